/*
 * Handles distributor sign-in. onCreate sets the orientation and routes both the login button and
 * Enter/D-pad centre on the password field to login(). login checks that both fields are filled,
 * reuses or starts two location trackers kept on the application object, then runs LoginTask. On a
 * background thread the task picks a location fix, formats its date and time, sends credentials,
 * device id and location through Connection, and parses the XML reply with
 * DistributorLoginHandler. onPostExecute opens the dashboard on status 0 and otherwise opens
 * ErrorScreen. Request failures open ErrorScreen from the background thread and return null.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.DistributorLoginHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorLoginBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorLogin extends Activity {
	
	@Override
protected void onCreate(Bundle savedInstanceState) {
	
		// Only the size bucket matters: XLARGE and unrecognised sizes go landscape, NORMAL and
		// SMALL portrait; the layout is the same in every case.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		default:
			setContentView(R.layout.activity_distributor_login);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_distributor_login);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_distributor_login);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_distributor_login);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		
	app = (SoloApplication) getApplication();
	// Read once here and sent with every login request from this screen.
	deviceId = app.getDeviceId_2();
	edUserId = (EditText) findViewById(R.id.distributor_edId);
	password = (EditText) findViewById(R.id.distributor_edPassword);
	password.setOnKeyListener(new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacting only to ACTION_DOWN makes one key press trigger one login rather than two
			// (down and up); returning true consumes the key.
			if ((event.getAction() == KeyEvent.ACTION_DOWN) &&((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)|| (keyCode == KeyEvent.KEYCODE_ENTER))) {
				login();
				return true;
			}

			return false;
		}
	});
	
	btnLogin = (Button) findViewById(R.id.distributor_btnLogin);
	btnLogin.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			login();
					}
	});
	super.onCreate(savedInstanceState);

	RelativeLayout background = (RelativeLayout)findViewById(R.id.rel_distributer_login);
	background.setBackgroundColor(getResources().getColor(R.color.bg_color));
}
/**
 * locationBean is what the request sends; doInBackground replaces it with a new LocationBean
 * before setFinalLocationBean may overwrite it.
 */
LocationBean locationBeanLocal,locationBeanMain,locationBean;
MyLocation locationLocal;
private String deviceId;
SoloApplication app;
Button btnLogin;
EditText edUserId,password;
MyLocationAppMain locationMain;

private void login(){
	
	// The user id is checked first, so when both fields are empty only the user id field shows the
	// error.
	boolean cancel  = false;
	
	if (edUserId.getText().length()==0) {
		cancel = true;
		edUserId.setError(getErrorString("Required fields can not be left blank"));
		} else if (password.getText().length()==0) {
			
				cancel = true;
				password.setError(getErrorString("Required fields can not be left blank"));
			}
			
	
	if (!cancel) {
		
		// Trackers are cached on the application so repeated attempts reuse them. A newly created
		// one only starts searching here and may have no fix yet when LoginTask reads it.
		if(app.getDistributorLocation()!=null){
			locationLocal = app.getDistributorLocation();
		}
		else{
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(DistributorLogin.this);
			app.setDistributorLocation(locationLocal);
		}
		
		if(app.getAppMainLocation()!=null){
			locationMain = app.getAppMainLocation();
		}
		else{
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(DistributorLogin.this);
			app.setAppMainLocation(locationMain);
		}
		
		new LoginTask().execute();
	}
	
}
	
/**
 * Picks the fix to send, in order: a local GPS fix, then a recent app-wide GPS fix with nonzero
 * accuracy, then a local network fix. If none matches, or reading the fixes throws (logged),
 * locationBean stays as the caller set it.
 */
private void setFinalLocationBean(){
	
	   try {
		locationBeanLocal = locationLocal.getLocationDetails();
		locationBeanMain = locationMain.getLocationDetails();
		   
		   // Current time in epoch milliseconds, compared with the fix time below. Example: a fix
		   // 20 minutes old gives 1,200,000 ≤ 1,800,000 and is used, while one 31 minutes old
		   // gives 1,860,000 and is skipped.
		   long l = Calendar.getInstance().getTimeInMillis();
		   
	
		  if(locationBeanLocal.getLocationProvider().equals("Gps")){
			  locationBean = locationBeanLocal;
		   }
		   // fall back to the app-wide GPS fix only if it is at most 30 minutes old
		   else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")  && ((Double.parseDouble(String.valueOf(l))-Double.parseDouble((locationBeanMain.getTimeOfGPS()))))<=1800*1000){
			   
			  locationBean = locationBeanMain;
		   }
		   else if(locationBeanLocal.getLocationProvider().equals("Network")){
			   
			   locationBean = locationBeanLocal;  
		   }
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
	}
	 
}
	/**
	 * Wraps the message in a black span over its whole length; used as the text passed to
	 * setError.
	 */
	SpannableStringBuilder getErrorString(String str){
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		ssb.setSpan(fcs, 0, str.length(), 0);
		return ssb;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Called from doInBackground's catch blocks, so the error screen is started from the
	 * background thread.
	 */
	private void showLoginError() {
		Intent error = new Intent(DistributorLogin.this,ErrorScreen.class);
		error.putExtra("title", "Authentication Failed");
		error.putExtra("description","Unable to process the server response. Please try again.");
		error.putExtra("savedCode","");
		startActivity(error);
	}
	
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog  pd;
		/**
		 * Kept as a field so onPostExecute can read the parsed login bean after doInBackground
		 * returns the status.
		 */
		DistributorLoginHandler mLoginHandler;
		@Override
		protected void onPreExecute() {
			
			pd = new ProgressDialog(DistributorLogin.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// Set after show; the dialog ignores outside touches but stays cancelable with Back.
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}
		
		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {
				
				Connection api = new Connection(app); 
				
				locationBean = new LocationBean();
				setFinalLocationBean();
				
				
				String latt=null,lonn=null,locationProvider=null,accuracy=null,timeGPS=null;
				String dateStr = null;

				Date currDate = null;

				 SimpleDateFormat  sdfStartTime = new SimpleDateFormat("yyyy-MM-dd");

				 SimpleDateFormat  sdfCurrTime = new SimpleDateFormat("HH:mm");
				
				// Accuracy "0.0" is treated as having no fix: location fields are sent empty and
				// date/time come from the current clock. Otherwise the fix time, parsed as epoch
				// milliseconds, supplies the date (yyyy-MM-dd) and time (HH:mm).
				if(locationBean.getAccuracy().equals("0.0")){
					
					
					 dateStr = sdfStartTime.format(new Date());
					 timeGPS = sdfCurrTime.format(new Date());
					 
					 latt = "";
					 lonn = "";
					 locationProvider = "";
					 accuracy = "";


				}
				else{
				
					currDate = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
					
					 dateStr = sdfStartTime.format(currDate);
					 timeGPS = sdfCurrTime.format(currDate);
					 
					 accuracy = locationBean.getAccuracy();
					 latt = locationBean.getLatitude();
					 lonn = locationBean.getLongitude();
					 locationProvider = locationBean.getLocationProvider();
				}
				
				
				// The returned string is the server's reply text, which is parsed as XML directly
				// below.
				String url = api.getDistributorLoginXML(edUserId.getText().toString(), password.getText().toString(),deviceId,latt,lonn,locationProvider,accuracy,timeGPS,dateStr);

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				mLoginHandler = new DistributorLoginHandler();
				

				xr.setContentHandler(mLoginHandler);

				xr.parse(new InputSource(new StringReader(url)));
				// The handler's status decides the outcome in onPostExecute; the handler itself is
				// kept for the login data.
				return mLoginHandler.getStatus();
			

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				
				Intent netError = new Intent(DistributorLogin.this,ErrorScreen.class);
				netError.putExtra("title", "Unable to Connect to Server");
				netError.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				netError.putExtra("savedCode","");
				startActivity(netError);
			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				
				Intent netError = new Intent(DistributorLogin.this,ErrorScreen.class);
				netError.putExtra("title", "Unable to Connect to Server");
				netError.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				netError.putExtra("savedCode","");
				startActivity(netError);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				showLoginError();
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				showLoginError();
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				showLoginError();
			} 
			// Reached only after a catch block has already opened an error screen; a null status
			// makes onPostExecute just close the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}
			if (status != null) {
				if (status != null && status.getStatusCode() == 0) {
					
					// The distributor id is stored on the application object for later screens.
					// This screen then finishes, so Back from the dashboard does not return here.
					DistributorLoginBean mLoginBean = mLoginHandler.getLoginList();
					
					app.setDistributorId(mLoginBean.getDistributorId());
					
					Intent i = new Intent(new Intent(DistributorLogin.this,DistributorDashboard.class));
					startActivity(i);
					ProjectUtil.hideSoftKeyboard(DistributorLogin.this);
					finish();

				} else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
					
						Intent errorScreen = new Intent(DistributorLogin.this,ErrorScreen.class);
						errorScreen.putExtra("title","Error");
						errorScreen.putExtra("description","Salesman session has been expired.");
						errorScreen.putExtra("savedCode","103");
						errorScreen.putExtra("errorButtonText", "Salesman Login Again");
						errorScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(errorScreen);
						finish();
						
				}else if (status != null) {

					// Any other code is turned into text by ErrorCode. This screen stays open
					// underneath, so the user can retry after closing the error.
					String errorMessage = new ErrorCode().getErrorString(status.getStatusCode());
					Intent errorScreen = new Intent(DistributorLogin.this,ErrorScreen.class);
					errorScreen.putExtra("title", "Authentication Failed");
					errorScreen.putExtra("description",errorMessage);
					errorScreen.putExtra("savedCode","");
					startActivity(errorScreen);
				}
			}
			
		}
		

	}
	
}
