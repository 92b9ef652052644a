/*
 * Shows an error title, description and button text taken from intent extras, and the saved-code
 * extra decides what the button, the back press and pausing do. Codes "102" and "103" send the
 * user to Login, or to Dashboard with a LOGOUT flag, and reset the session values held by
 * SoloApplication. "101" opens Login, the redirect code sets RESULT_CANCELED and finishes, and
 * every other value just finishes. LogoutTask parses a logout response from Connection on a
 * background thread and, on status 0, follows the same Dashboard path.
 */
package com.fennevex.sheenlac.errorhandling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.ui.Dashboard;
import com.fennevex.sheenlac.ui.Login;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ErrorScreen extends Activity {
	LinearLayout ll_background;
	String title;
	String description;
	String savedCode;
	String btnText;
	TextView txtTitle, txtDescription;
	Button btnOK;
	/**
	 * Passing this as the saved code makes the button report RESULT_CANCELED to the calling
	 * activity before finishing.
	 */
	public static final String RESULT_CODE_REDIRCT = "10001";
	public static final String ERROR_TITLE = "title";
	public static final String ERROR_DESCRIPTION = "description";
	public static final String ERROR_SAVED_CODE = "savedCode";
	public static final String ERROR_BUTTON_TEXT = "errorButtonText";
	Connection con;
	SoloApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every size bucket uses the same layout and only the orientation differs: portrait for
		// small and normal screens, landscape for large and every other value.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.error_screen_large);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.error_screen_large);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.error_screen_large);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.error_screen_large);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The saved-code and title extras are dereferenced with equals below, so callers must
		// supply both. An empty title hides the title view, and a missing button text keeps the
		// layout's label.
		Intent i = getIntent();
		title = i.getStringExtra(ERROR_TITLE);
		description = i.getStringExtra(ERROR_DESCRIPTION);
		savedCode = i.getStringExtra(ERROR_SAVED_CODE);
		btnText = i.getStringExtra(ERROR_BUTTON_TEXT);
		con = new Connection(getApplication());
		app = (SoloApplication) getApplication();
		ll_background = (LinearLayout) findViewById(R.id.error_screen_background);
		// Only code "102" gets the bg_color background; other codes keep the layout's default.
		if (savedCode.equals("102")) {
			ll_background.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}
		txtTitle = (TextView) findViewById(R.id.error_title);
		txtDescription = (TextView) findViewById(R.id.error_description);
		if (title.equals("")) {
			txtTitle.setVisibility(TextView.GONE);
		} else {
			txtTitle.setVisibility(TextView.VISIBLE);
			txtTitle.setText(title);
		}
		txtDescription.setText(description);
		Button okButton = (Button) findViewById(R.id.error_ok);
		if (btnText != null)
			okButton.setText(btnText);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Button actions by code: "100" closes this screen, "101" opens Login on a cleared
				// task, "102" and "103" also reset session values, and the redirect code returns
				// RESULT_CANCELED.
				if (savedCode.equals("100")) {
					finish();
				} else if (savedCode.equals("101")) {
					Intent intent = new Intent(ErrorScreen.this, Login.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (savedCode.equals("102")) {
					Intent intent = new Intent(ErrorScreen.this, Login.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// Unlike "101", which only navigates, "102" also empties the daily sync
					// checkpoint table and the session values.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
					
				} else if (savedCode.equals("103")) {
					Intent intent = new Intent(ErrorScreen.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// LOGOUT is set true on every Dashboard redirect in this class, both for code
					// "103" and for a successful LogoutTask.
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					clearSharedPreferences();
					app.getDbManager().clearDailySyncCheckPointTable();
				} else if (savedCode.equals(RESULT_CODE_REDIRCT)) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				} else {
					finish();
				}
			}
		});
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden whenever this window is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		try {
			if (savedCode.equals("102")) {
				Intent intent = new Intent(ErrorScreen.this, Login.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				app.getDbManager().clearDailySyncCheckPointTable();
				finish();
				clearSharedPreferences();
			} else if (savedCode.equals("103")) {
				Intent intent = new Intent(ErrorScreen.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("LOGOUT", true);
				startActivity(intent);
				finish();
				clearSharedPreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
		}
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		if (savedCode.equals("102")) {
			Intent intent = new Intent(ErrorScreen.this, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			app.getDbManager().clearDailySyncCheckPointTable();
			finish();
			clearSharedPreferences();
		} else if (savedCode.equals("103")) {
			Intent intent = new Intent(ErrorScreen.this, Dashboard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("LOGOUT", true);
			startActivity(intent);
			finish();
			clearSharedPreferences();
		}else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Resets the session fields held by SoloApplication to empty strings and marks the salesman as
	 * logged out; no database table is touched here.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Runs the logout request off the main thread, with a progress dialog shown from onPreExecute
	 * until onPostExecute.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute()
		{
			pd=new ProgressDialog(ErrorScreen.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// Connection returns the logout response as XML text, and LogoutHandler collects a
				// ResponseStatus while the SAX reader parses it.
				String xml = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);

				xr.parse(new InputSource(new StringReader(xml)));
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				Intent intent = new Intent(ErrorScreen.this, ErrorScreen.class);
				intent.putExtra(ErrorScreen.ERROR_TITLE, "Unable to Connect to Server");
				intent.putExtra(ErrorScreen.ERROR_DESCRIPTION, "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra(ErrorScreen.ERROR_SAVED_CODE, "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				Intent intent = new Intent(ErrorScreen.this, ErrorScreen.class);
				intent.putExtra(ErrorScreen.ERROR_TITLE, "Unable to Connect to Server");
				intent.putExtra(ErrorScreen.ERROR_DESCRIPTION, "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra(ErrorScreen.ERROR_SAVED_CODE, "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
			// Reached after any caught exception; onPostExecute does nothing with null except
			// dismiss the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus respStatus) {
			// Dismissal errors are caught so the result handling below still runs.
			if(pd!=null&&pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			if (respStatus != null) {
				// Status 0 opens Dashboard with LOGOUT and clears the checkpoint table and session
				// values. Any other status is turned into text by ErrorCode and shown in a new
				// ErrorScreen with an empty saved code.
				if(respStatus.getStatusCode() == 0){ // successful
					Intent intent = new Intent(ErrorScreen.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				}
				else {
					String errMsg =  new com.fennevex.sheenlac.utility.ErrorCode().getErrorString(respStatus.getStatusCode());
					Intent intent = new Intent(ErrorScreen.this, ErrorScreen.class);
					intent.putExtra(ErrorScreen.ERROR_TITLE, "Message");
					intent.putExtra(ErrorScreen.ERROR_DESCRIPTION, errMsg);
					intent.putExtra(ErrorScreen.ERROR_SAVED_CODE, "");
					startActivity(intent);
				}
			} 
		}
	}
}
