/*
 * Shows a splash screen with a ten-second countdown in its title, followed by an alert that leads
 * on to the next screen. cancelProgressDialogAfterTimeout, called from onCreate, starts a
 * CountDownTimer for the visible seconds. It also starts a Timer whose task posts to the
 * main-thread handler after TIMEOUT to show that alert. Pressing OK opens MainActivity when no
 * userId is saved in the default preferences, and Dashboard otherwise, then finishes. onDestroy
 * cancels the Timer and clears the handler queue.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.utility.MyLocation;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
	
	public static final String TAG = "SplashScreen";
	private static final long SPLASH_WAIT = 2000;
	TextView txtSplashTitle;
	Handler handler;
	
	public static int RC_GPS = 1001;
	MyLocation myLocation;
	
	Timer	_timerCancelLoc;
	private static final long TIMEOUT = 10000;
	ProgressBar prgBar;
	/**
	 * Set to true when the timeout alert fires; reset to false on every onResume.
	 */
	boolean isTimeOut = false;
	
	@Override
	 protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);
		
		myLocation = new MyLocation();
		
		prgBar = (ProgressBar)findViewById(R.id.splashProgressBar);
		txtSplashTitle = (TextView)findViewById(R.id.splashTitle);
		
		prgBar.setMax(100);
		
		handler = new Handler();
		cancelProgressDialogAfterTimeout();
	}
	
	
	@Override
	protected void onResume()
	{
		
		isTimeOut = false;
		
		super.onResume();
		
		
	}
	
	@Override
	protected void onDestroy()
	{
		// A closed screen shows no timeout dialog.
		_timerCancelLoc.cancel();
		// Drops an alert runnable that the timer task has already posted but that has not run yet;
		// cancelling the Timer alone would not stop it.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	void cancelProgressDialogAfterTimeout()
	{
		// Ticks every second and shows whole remaining seconds, for example 9500 ms shows "9
		// secs". It is not kept in a field, so onDestroy does not cancel it.
		new CountDownTimer(10000, 1000) { 
			   
			   public void onTick(long millisUntilFinished) {
				   
				   txtSplashTitle.setText("Please Wait ("+millisUntilFinished / 1000+" secs ).. Getting Your Location Details");
			   }

			   public void onFinish() {
			   }
			}.start();
			
		_timerCancelLoc = new Timer();
		_timerCancelLoc.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on a background thread, so the dialog is posted to the handler
				// that was created on the main thread in onCreate.
				handler.post(new Runnable() {
					@Override
					public void run() {
						
						isTimeOut = true;
						showAlertDialog(SplashScreen.this, "Unable to fetch location details", "Please Come to open air", true);
					}
				});
			}
		}, TIMEOUT);
	}
	
	/**
	 * Showing No GPS provider Dialog
	 */
	private void dialogNoProvider() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Enable Location Setting");
		
		builder.setMessage("For Accuracy Enable All CheckBox of Location Settings")
		.setCancelable(false).setPositiveButton("Location Setting", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Opens the system location settings, tagged with RC_GPS; onActivityResult only
				// passes the result on to super.
				startActivityForResult(intent,RC_GPS);
				
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}	
	
	
	public void showAlertDialog(Context context,String title,String message,Boolean isSuccess)
	{
		@SuppressWarnings("deprecation")
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
     	alertDialog.setTitle(title);
     	alertDialog.setMessage(message);
     	alertDialog.setCancelable(false);
     	alertDialog.setPositiveButton("OK",
     		new DialogInterface.OnClickListener() {
     		public void onClick(DialogInterface dialog,int which) 
     		{
     			String userId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("userId", "");
				Intent intent = new Intent();
	    		// An empty or absent userId leads to MainActivity; any saved value leads to
	    		// Dashboard. finish() keeps back navigation from returning to the splash.
	    		if(userId.equalsIgnoreCase(""))
	    		{
	    			intent.setClass(SplashScreen.this, MainActivity.class);
	    		}
	    		else
	    		{
	    			intent.setClass(SplashScreen.this, Dashboard.class);
	    		}
				dialog.dismiss();
	    		startActivity(intent);
	    		finish();				
			}
		});
     		
     	alertDialog.show();  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		 
		super.onActivityResult(requestCode, resultCode, data);
	}
}
