/*
 * Chooses the first screen at launch: on API 30 and above with no session, a location disclosure
 * dialog is shown first, and otherwise the app routes straight on. Routing checks the GCM setup,
 * registers a message receiver and, when online with no stored registration id, fetches or
 * requests one. It then opens Dashboard if a session id exists or Login if not, and finishes
 * itself. LogoutTask fetches logout XML, parses it with a SAX handler, and on status 0 returns to
 * Login and clears local session data; other codes open ErrorScreen.
 */
package com.fennevex.sheenlac.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.fennevex.sheenlac.ConnectionDetector;
import com.fennevex.sheenlac.WakeLocker;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.ui.Dashboard;
import com.fennevex.sheenlac.ui.Login;
import com.fennevex.sheenlac.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SplashActivity extends Activity {
	ConnectionDetector cd;
	SoloApplication app;
	/**
	 * Whether the disclosure dialog must be shown; onResume only ever clears it, so once false the
	 * activity routes on every later resume.
	 */
	Boolean valid =true;

	ConnectivityManager connectivityManager;
	boolean connected = false;

	/**
	 * Handles DISPLAY_MESSAGE broadcasts by reading the message extra without using it and briefly
	 * acquiring and releasing a wake lock.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};


	public void onCreate(Bundle paramBundle) {
		// Orientation is set before super.onCreate: large screens get landscape; normal, small and
		// any other size class, such as xlarge, get portrait.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		super.onCreate(paramBundle);
		this.app = ((SoloApplication) getApplication());
		

	}

	@Override
	protected void onResume() {
		super.onResume();
	
		// For example, an API 29 device skips the dialog, while an API 30 device with an empty
		// session id shows it.
		if (Build.VERSION.SDK_INT < 30){
			valid =false;
		}
			this.app = ((SoloApplication) getApplication());
			if(!app.getSessionId().equals("")){
				valid=false;
			}

		if(valid){
			setDialogForLocationDialog(this,"Message","This App collects location data to identify nearby location spots.");
		}else{
			cd = new ConnectionDetector(getApplicationContext());

			try {
				// Make sure the device has the proper dependencies.
				GCMRegistrar.checkDevice(this);
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Make sure the manifest was properly set.
			try {
				GCMRegistrar.checkManifest(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Registered only on the routing path; onDestroy unregisters it.
			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.fennevex.sheenlac.DISPLAY_MESSAGE"));


			if(IsInternetAvailable(this)){
				// Only when online and no id is stored: the id from GCMRegistrar is saved even if
				// empty, and an empty one starts a registration request.
				if(app.getRegistrationId().equals("")){
					String	registrationId=GCMRegistrar.getRegistrationId(this);
					
					app.setRegistrationId(registrationId);
					
					if(registrationId.equals("")){
						GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");	
					}
					if(!app.getSessionId().equals("")){
						Intent localIntent2 = new Intent(this, Dashboard.class);
						startActivity(localIntent2);
						finish();
					}else{
						// With no session, the location and distance tracking services are stopped
						// before Login is shown; the other Login branches do not stop them.
						app.stopLocationTrackingService();
						app.stopDistanceTrackingService();
						Intent localIntent2 = new Intent(this, Login.class);
						startActivity(localIntent2);
						finish();
					}

				}else{
					if(app.getSessionId().equals("")){

						Intent localIntent2 = new Intent(this, Login.class);
						startActivity(localIntent2);
						finish();

					}else{
						Intent localIntent2 = new Intent(this, Dashboard.class);
						startActivity(localIntent2);
						finish();

					}
				}
			}else{
				// Offline, routing depends only on the session id and registration is skipped.
				if(app.getSessionId().equals("")){

					Intent localIntent2 = new Intent(this, Login.class);
					startActivity(localIntent2);
					finish();

				}else{
					Intent localIntent2 = new Intent(this, Dashboard.class);
					startActivity(localIntent2);
					finish();

				}
			}
		}
	}

	public void setDialogForLocationDialog(Context context, String title, String description ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(description);
		// Non-cancelable, so the user must press a button; note the positive button is labelled
		// DENY and the negative button ACCEPT.
		builder.setCancelable(false);
		builder.setCancelable(false)
		.setPositiveButton("DENY", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				valid =true;
				// DENY leaves valid true and closes the splash without routing.
				finish();
			} });
		builder.setNegativeButton("ACCEPT", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();	
				valid =false;
				// Calling onResume directly reruns the whole method, including super.onResume, and
				// with valid now false it takes the routing path.
				onResume();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	protected void onDestroy() {
		try {
			// If the receiver was never registered, for example after DENY, unregisterReceiver
			// throws; the catch logs it so super.onDestroy still runs.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	public void clearSharedPreferences() {
		// Resets the session-related values on the application object, so later session checks see
		// an empty session id; called after a successful logout.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);

	}

	/**
	 * Check Internet Connection Availability
	 **/
	public boolean IsInternetAvailable(Context context) {

		// As in the upload service, an exception leaves connected unchanged and its previous value
		// is returned.
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnectedOrConnecting();

		} catch (Exception ex) {
			Log.d("connectivity", ex.toString());
		}
		return connected;
	}



	/**
	 * Runs logout against the server: a progress dialog, then fetching and parsing on a background
	 * thread, then navigation on the UI thread.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd ;

		@Override
		protected void onPreExecute() {

			// Shown on the UI thread before background work starts; onPostExecute dismisses it.
			pd = new ProgressDialog(SplashActivity.this);
			pd.setTitle("");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			Connection conn;
			String xmlString;
			try {
				conn = new Connection(SplashActivity.this.getApplication());
				xmlString = conn.getLogoutXML();
				/** SAX Parser **/
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// do not resolve external entities
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// External general and parameter entities are switched off so parsing the server
				// response does not load or expand external content.
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser sp;
				sp = spf.newSAXParser();
				/** Get the XMLReader of the SAXParser we created. **/
				XMLReader xr = sp.getXMLReader();
				/** Create a new ContentHandler and apply it to the XML-Reader **/
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				/** Parse the xml-data. **/
				xr.parse(new InputSource(new StringReader(xmlString)));
				/** Parsing has finished. **/
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// On network failure an ErrorScreen is started and the method falls through to
				// return null, so onPostExecute only dismisses the dialog.
				Intent errIntent = new Intent(SplashActivity.this, ErrorScreen.class);
				errIntent.putExtra("title", "Unable to Connect to Server");
				errIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errIntent.putExtra("savedCode", "");
				SplashActivity.this.startActivity(errIntent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent errIntent = new Intent(SplashActivity.this, ErrorScreen.class);
				errIntent.putExtra("title", "Unable to Connect to Server");
				errIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errIntent.putExtra("savedCode", "");
				SplashActivity.this.startActivity(errIntent);
			} catch (ParserConfigurationException e) {
				// Parser setup and parse errors are only logged; null is returned and no screen is
				// shown.
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e){
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
		}

		protected void onPostExecute(ResponseStatus status) {

			// The showing check and try block guard against dismissing a dialog that is already
			// gone.
			if(pd!=null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(status!=null){
				int statusCode = status.getStatusCode();

				// Status 0 is success: Login is started, the checkpoint table cleared, the splash
				// finished and session values reset; finish only schedules teardown, so
				// clearSharedPreferences still runs.
				if(statusCode == 0){
					Intent localIntent2 = new Intent(SplashActivity.this, Login.class); 
             		SplashActivity.this.startActivity(localIntent2);
             		
             		// clear the Daily Sync Checkpoint table
             		app.getDbManager().clearDailySyncCheckPointTable();
             		SplashActivity.this.finish();
					clearSharedPreferences();
				}
				else{
					// Any other code is mapped to text by ErrorCode and shown in ErrorScreen, and
					// the splash stays open.
					ErrorCode mErrorCode = new ErrorCode();
					String error = mErrorCode.getErrorString(statusCode);
					Intent errIntent = new Intent(SplashActivity.this, ErrorScreen.class);
					errIntent.putExtra("title", "Message");
					errIntent.putExtra("description", error);
					errIntent.putExtra("savedCode", "");
					SplashActivity.this.startActivity(errIntent);
				}
			}
		}

	}

}
