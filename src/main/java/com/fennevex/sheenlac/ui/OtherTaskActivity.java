/*
 * Collects a free-text remark for an "other task" and saves it as a pending row with the current
 * location. On submit it reuses or starts the two location trackers kept in SoloApplication, then
 * picks one fix from them. If a fix is ready, it saves the row, starts the Upload service and
 * shows the result screen. If not, it shows a dialog and closes, and a Timer keeps polling every 2
 * seconds for up to 5 minutes before saving with or without location. The local tracker is stopped
 * and cleared from the application after each save and on back press.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.OtherTaskDao;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OtherTaskActivity extends Activity {

	private static final String TAG = "OtherTaskActivity";
	String date;
	ImageButton home;

	SoloApplication app;

	Button btnSubmit;
	EditText edComments;

	OtherTaskDao mDao;
	
	LocationBean	locationBean, locationBeanLocal, locationBeanMain;
	MyLocation	locationLocal;
	MyLocationAppMain	locationMain;
	
	String	latitude, longitude, accuracy, locationProvider, salesmanId;
	
	LinearLayout	llBackground;
	LinearLayout mainLayout;
	TextView txt_header;
	
	long	INTERVAL	= 2000;
	long	TIMEOUT 	= 5*60*1000;
	long	elapsed	= 0;
	boolean	isSmallLayout = false;
	
	/**
	 * Regex handed to the CharacterValidation input filter on the comment box.
	 */
	String	pattern = "^[a-zA-Z0-9\\s-/,.]*$";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen size uses the same layout. Small and normal screens are locked to portrait.
		// Large and bigger screens are locked to landscape and also get the header background
		// colour.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.other_task_activity);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isSmallLayout = true;
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.other_task_activity);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isSmallLayout = true;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.other_task_activity);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				llBackground = (LinearLayout) findViewById(R.id.ll_header_background);
                llBackground.setBackgroundDrawable(getResources().getDrawable(R.color.header_all_color));
				break;
			default:
				setContentView(R.layout.other_task_activity);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				llBackground = (LinearLayout) findViewById(R.id.ll_header_background);
                llBackground.setBackgroundDrawable(getResources().getDrawable(R.color.header_all_color));
				break;
		}
		
		home	= (ImageButton)findViewById(R.id.home);
		txt_header	= (TextView)findViewById(R.id.text_header);
		txt_header.setText(R.string.other_task);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				finish();
			}
		});
		mainLayout	= (LinearLayout)findViewById(R.id.suggestion_layout);
		edComments	= (EditText)findViewById(R.id.edt_comment);
		btnSubmit	= (Button)findViewById(R.id.btn_submit);
		btnSubmit.setEnabled(true);
		// The application object holds the shared location trackers, the database manager and the
		// salesman id used across this screen.
		app	= (SoloApplication)getApplication();
		
		salesmanId	= app.getSalesmanId();
		edComments.setFilters(new InputFilter[]{new CharacterValidation(pattern)});
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean	flag	= true;
				// The check trims the text, so a comment of only spaces counts as empty. The error
				// text is built black by getErrorString.
				if (edComments.getText().toString().trim().equals(""))
				{
					edComments.setError(getErrorString("Mandatory Field"));
					flag	= false;
				}
				if (flag) {
					// Disabling the button blocks a second submit while one is in progress. Only
					// cancelling the "Location not found" dialog turns it back on, since the other
					// paths finish the activity.
					btnSubmit.setEnabled(false);
					submitOtherTaskData();
				}
			}
		});
	}
	
	void submitOtherTaskData()
	{
		// Any exception from resolving or saving leads to the failure screen, and showMessage also
		// closes this activity.
		try
		{
			// resolves the location and saves the other task
			checkGPSAndSaveInLocally();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Other Task is not saved\nPlease try again...", "");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus to the container on each resume.
		mainLayout.requestFocus();
	}
	
	private void hideSoftKeyboard() {
		View view = btnSubmit;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Picks one fix in a fixed order. A local GPS fix wins first. Next comes the app-wide GPS fix,
	 * but only if its accuracy is not "0.0" and it is at most 1,800,000 ms old. Last comes a local
	 * network fix. If none of these applies, or anything throws, locationBean keeps whatever it
	 * held before. Example: now = 10,000,000 and timeOfGPS = 8,000,000 gives 2,000,000 >
	 * 1,800,000, so the app-wide fix is skipped.
	 */
	private void setFinalLocationBean()
	{
		try 
		{
			locationBeanLocal	= locationLocal.getLocationDetails();
			locationBeanMain	= locationMain.getLocationDetails();
			Calendar calender = Calendar.getInstance();
			long currentTime = calender.getTimeInMillis();
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean = locationBeanLocal;
			}
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30*60*1000)
				// GPS fixes older than 30 minutes are not used
			{
				locationBean = locationBeanMain;
			}
			else if(locationBeanLocal.getLocationProvider().equals("Network"))
			{
				locationBean = locationBeanLocal;
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	// Saves the other task with the current location. If no location is known, shows a dialog and
	// polls for a location for up to 5 minutes before saving without one.
	public void checkGPSAndSaveInLocally()
	{
		// Reusing the tracker stored in the application avoids starting a second one on a repeated
		// submit. A new tracker is registered there so the insert methods and onBackPressed can
		// stop it later.
		if(app.getOtherTaskLocation() != null){
			locationLocal	= app.getOtherTaskLocation();
		}
		else{
			locationLocal	= new MyLocation();
			locationLocal.startFindingLocation(OtherTaskActivity.this);
			app.setOtherTaskLocation(locationLocal);
		}
		
		if(app.getAppMainLocation() != null){
			locationMain	= app.getAppMainLocation();
		}
		else{
			locationMain	= new MyLocationAppMain();
			locationMain.startFindingLocation(OtherTaskActivity.this);
			app.setAppMainLocation(locationMain);
		}
		// Resetting first means a bean from an earlier attempt is not reused when
		// setFinalLocationBean finds no qualifying source.
		locationBean = new LocationBean();
		setFinalLocationBean();
		// The code treats an accuracy of "0.0" as having no usable fix.
		if (locationBean.getAccuracy().equals("0.0")) 
		{
			LayoutInflater inflator = LayoutInflater.from(OtherTaskActivity.this);
			View rowView = inflator.inflate(R.layout.dialog_confirm, null, false);
			final Dialog otherTaskLocTraverseDialog	= new Dialog(OtherTaskActivity.this);
			otherTaskLocTraverseDialog.setContentView(rowView);
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(otherTaskLocTraverseDialog.getWindow().getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			otherTaskLocTraverseDialog.getWindow().setAttributes(layoutParams);
			TextView tvTitle, tvMessage;
			Button btn_ok;
			tvTitle = (TextView)rowView.findViewById(R.id.tv_title);
			tvMessage = (TextView)rowView.findViewById(R.id.tv_message);
			btn_ok = (Button)rowView.findViewById(R.id.btn_ok);
			
			if (otherTaskLocTraverseDialog.getWindow() != null)
				otherTaskLocTraverseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			otherTaskLocTraverseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});
			
			tvTitle.setText("Location not found");
			tvMessage.setText("Please enable data connection or \ngo to open air");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Calendar calender = Calendar.getInstance();
					long	time = calender.getTimeInMillis();
					// Stores the poll deadline, now plus 300,000 ms. It is set back to 0 once the
					// timer saves.
					app.setOtherTaskTimerStartTime(time+5*60*1000);
					otherTaskLocTraverseDialog.dismiss();
					// The activity closes at once, while the Timer below keeps running on its own
					// thread and does the save later.
					finish();
					com.fennevex.sheenlac.log.Log.d(TAG, "Timer starts");
					final Timer t = new Timer();
					TimerTask timerTask = new TimerTask() {

						@Override
						public void run() {
							// Each tick adds INTERVAL. With 2,000 ms ticks and a 300,000 ms
							// TIMEOUT, the deadline branch runs on the 150th tick.
							elapsed += INTERVAL;
							if(elapsed >= TIMEOUT)
							{
								// At the deadline the row is saved either way: with location if a
								// fix turned up, otherwise with empty location fields.
								setFinalLocationBean();
								app.setOtherTaskTimerStartTime(Long.parseLong("0"));
								if (locationBean.getAccuracy().equals("0.0")) 
								{
									insertIntoOtherTaskTableWithoutLocationInfo();
									showMessage("Other Task is successfully saved", "10001");// 1st param is description, 2nd is savedCode
									sendOrderToServerFunction();
								}
								else
								{
									insertIntoOtherTaskTableWithLocationInfo();
									showMessage("Other Task is successfully saved", "10001");// 1st param is description, 2nd is savedCode
									sendOrderToServerFunction();
								}
								// Cancelling the task and the timer, then returning, stops the
								// accuracy check below from saving a second time on this tick.
								cancel();
								t.cancel();
								return;
							}
							setFinalLocationBean();
							// The accuracy string is parsed here, and any value above zero is
							// taken as a usable fix.
							if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0) 
							{
								insertIntoOtherTaskTableWithLocationInfo();
								showMessage("Other Task is successfully saved", "10001");// 1st param is description, 2nd is savedCode
								sendOrderToServerFunction();
								app.setOtherTaskTimerStartTime(Long.parseLong("0"));
								cancel();
								t.cancel();
							}
						}
					};
					// The first run comes after one INTERVAL, and later runs follow every
					// INTERVAL.
					t.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
				}
			});
			otherTaskLocTraverseDialog.show();
		}
		else
		{
			// A fix is already known, so the row is saved and the upload started without waiting.
			insertIntoOtherTaskTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Other Task is successfully saved", "10001");// 1st param is description, 2nd is savedCode
		}
	}
	
	// starts the upload service
	public void sendOrderToServerFunction()
	{
		Intent intent_upload = new Intent(OtherTaskActivity.this, Upload.class);
		startService(intent_upload);
	}
	
	public void insertIntoOtherTaskTableWithLocationInfo()
	{
		// Stops the local tracker and clears it from the application, so the next submit starts a
		// new one. The app-wide tracker is left running.
		locationLocal.removeUpdates();
		app.setOtherTaskLocation(null);
		// The date is stored as yyyy-MM-dd and the time as 24-hour HH:mm, for example "2" then
		// "14:05" for a quarter past two in the afternoon's row time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date = sdf.format(new Date());
		latitude	= locationBean.getLatitude();
		longitude	= locationBean.getLongitude();
		accuracy	= locationBean.getAccuracy();
		locationProvider	= locationBean.getLocationProvider();
		
		Date	date	= new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		String	time	= sdf1.format(date);
		mDao	= new OtherTaskDao();
		mDao.setAppDate(this.date);
		mDao.setAppTime(time);
		mDao.setLatitude(latitude);
		mDao.setLongitude(longitude);
		mDao.setAccuracy_level(accuracy);
		mDao.setNetwork_mode(locationProvider);
		mDao.setComments(edComments.getText().toString());
		mDao.setStatus("pending");
		app.getDbManager().insertIntoOtherTaskTable(mDao);
	}
	
	// saves the other task with empty location fields when no location was found
	public void insertIntoOtherTaskTableWithoutLocationInfo()
	{
		// Same row as the located variant, but all four location fields are empty strings. Date
		// and time come from one Date, so they always agree.
		locationLocal.removeUpdates();
		app.setOtherTaskLocation(null);
		Date	date	= new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String	strDate	= sdf.format(date);
		sdf = new SimpleDateFormat("HH:mm");
		String	time	= sdf.format(date);
		mDao	= new OtherTaskDao();
		mDao.setAppDate(strDate);
		mDao.setAppTime(time);
		mDao.setLatitude("");
		mDao.setLongitude("");
		mDao.setAccuracy_level("");
		mDao.setNetwork_mode("");
		mDao.setComments(edComments.getText().toString());
		mDao.setStatus("pending");
		app.getDbManager().insertIntoOtherTaskTable(mDao);
	}
	
	/**
	 * Wraps the message in a black ForegroundColorSpan over its full length, for use with
	 * EditText.setError.
	 */
	SpannableStringBuilder getErrorString( String msg ) {
        int textColor = Color.BLACK;
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(textColor);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(  msg );
        ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);        
        return ssbuilder;
    }
	
	/**
	 * Opens ErrorScreen with the given text, then finishes this activity. Success passes savedCode
	 * "10001" and failure passes an empty code.
	 */
	public void showMessage(String description, String savedCode)
	{
		
		Intent	intent	= new Intent(OtherTaskActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
		
	}
	
	@Override
	public void onBackPressed() {
		// Stops and clears the shared local tracker so it does not keep running after the user
		// backs out.
		MyLocation	location	= app.getOtherTaskLocation();
		if(location != null)
			location.removeUpdates();
		app.setOtherTaskLocation(null);
		super.onBackPressed();
	}
}
