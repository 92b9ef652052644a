/*
 * Shows the sign-in screen, checks that both fields are filled, then runs LoginTask off the main
 * thread. The task sends the credentials and deviceId through Connection, parses the XML reply
 * with LoginHandler and, if features have not yet been synced, fetches and stores the feature
 * list. On status code 0, onPostExecute copies the salesman details into SoloApplication,
 * initializes SyncManager and opens Dashboard; other outcomes start ErrorScreen. onResume runs
 * before any tap and fills deviceId, which the task reads. On Android R and later it first shows a
 * location disclosure whose ACCEPT button re-enters onResume on the permission path.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.FeaturesParser;
import com.fennevex.sheenlac.XMLparsers.LoginHandler;
import com.fennevex.sheenlac.XMLparsers.FennevexServerTestHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FeatureConfigurationDAO;
import com.fennevex.sheenlac.dao.LoginBean;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Login extends Activity
{

	ProgressDialog pd;
	FennevexServerTestHandler mFennevexServerResponse;
	MyLocationAppMain myLocationMain;
	/**
	 * Set in doInBackground and read in onPostExecute, so it holds the parser from the latest
	 * LoginTask run.
	 */
	LoginHandler mLoginHandler;
	boolean checkProviderMain;
	/**
	 * Last result of IsInternetAvailable; if the lookup throws, the previous value is returned
	 * unchanged.
	 */
	boolean connected = false;
	String returnXML = null;
	private String deviceId;
	TelephonyManager telephonyManager;
	Button login;
	EditText userId, password;
	/**
	 * Reset to 0 at the start of each login call and set to 1 when a field is blank; only 0 lets
	 * the task start.
	 */
	private static int flag = 0;
	Connection con;
	ConnectivityManager connectivityManager;
	SoloApplication app;
	DBManager db;
	private static final int PERMISSION_REQUEST_CODE = 100;
	/**
	 * While true, onResume shows the disclosure dialog; it becomes false below Android R or after
	 * ACCEPT, which switches onResume to the permission path.
	 */
	Boolean valid = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Masks out the size bits of screenLayout. For example, SIZE_NORMAL gives portrait, while
		// XLARGE or an undefined size falls to default and gives landscape; every case inflates
		// the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize)
		{
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);
		login = (Button) findViewById(R.id.login);
		userId = (EditText) findViewById(R.id.user_id);
		password = (EditText) findViewById(R.id.password);

		password.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{

				// Only ACTION_DOWN is matched, so the matching key-up event does not start a
				// second login.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)))
				{
					login();
					return true;
				}
				return false;
			}
		});

		// Assumes the manifest's application class is SoloApplication; otherwise this cast throws.
		app = (SoloApplication) getApplication();

		con = new Connection(app);
		db = app.getDbManager();

		// ---------------Stop location tracking-----------------------------
		app.stopLocationTrackingService();
		// Both tracking services are stopped every time this screen is created.
		app.stopDistanceTrackingService();
		// ---------------Stop location tracking-----------------------------

		login.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				login();
			}

		});
		RelativeLayout rel_login_screen = findViewById(R.id.rel_login_screen);
		rel_login_screen.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * Hides the keyboard for the window of each field before the progress dialog appears.
	 */
	private void hideSoftKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userId.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
	}

	/**
	 * The user id is checked first, so if both fields are blank only the user id shows an error.
	 * Example: "" and "" sets the error on userId, flag becomes 1 and no task starts.
	 */
	void login()
	{
		flag = 0;
		if (this.userId.getText().length() == 0)
		{
			this.userId.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		}
		else if (this.password.getText().length() == 0)
		{
			this.password.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		}
		if (flag == 0)
		{
			hideSoftKeyboard();
			LoginTask l = new LoginTask();
			l.execute();
		}

	}

	/**
	 * Colours the whole message black so the setError popup text uses that colour.
	 */
	SpannableStringBuilder getErrorString(String errorString)
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorString);
		ssbuilder.setSpan(fgcspan, 0, errorString.length(), 0);
		return ssbuilder;
	}

	/**
	 * A null result means failure; any error screen has already been started from doInBackground.
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		/**
		 * Shadows the activity's pd, so only this task's dialog is shown and dismissed.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(Login.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// The dialog cannot be dismissed by the user while the request runs; onPostExecute
			// closes it.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params)
		{
			ResponseStatus status = null;
			try
			{
				// With no active network, ErrorScreen is started below and the method falls
				// through to return null.
				if (IsInternetAvailable(Login.this))
				{

					// Reads the EditText text on the background thread; deviceId is whatever
					// onResume last stored.
					String resultXML = con.getLoginXML(userId.getText().toString(), password.getText().toString(), deviceId);
					SAXParser mSaxParser = SAXParserFactory.newInstance().newSAXParser();
					XMLReader mXmlReader = mSaxParser.getXMLReader();
					mLoginHandler = new LoginHandler();

					mXmlReader.setContentHandler(mLoginHandler);

					mXmlReader.parse(new InputSource(new StringReader(resultXML)));
					// Status may be null if the reply carries none, which onPostExecute treats as
					// silent failure.
					status = mLoginHandler.getStatus();

					// Feature-sync errors are caught here, so a failed feature download never
					// cancels a successful login.
					try
					{

						// check for feature sync
						if (!app.isFeatureAlreadySync() && status != null && status.getStatusCode() == 0)
						{
							// get feature
							resultXML = con.getFeatureListXML(mLoginHandler.getLoginList().getSalesmanId(), mLoginHandler.getLoginList().getSessionId());
							// A new parser is built for the second XML document.
							mSaxParser = SAXParserFactory.newInstance().newSAXParser();
							mXmlReader = mSaxParser.getXMLReader();
							FeaturesParser mFeatureParser = new FeaturesParser();
							mXmlReader.setContentHandler(mFeatureParser);
							mXmlReader.parse(new InputSource(new StringReader(resultXML)));

							// parse feature list
							ResponseStatus featureStatus = mFeatureParser.getStatus();
							if (featureStatus != null)
							{
								// Only status code 0 stores the features; any other code leaves
								// the sync flag unset, so the next successful login tries again.
								if (featureStatus.getStatusCode() == 0)
								{
									// insert into view configuration table
									app.getDbManager().insertIntoViewConfigurationTable(mFeatureParser.getFeatureList());
									// Marks features synced so later logins skip this block. The
									// tracking preference is true only when the view configuration
									// maps the tracking key to Boolean.TRUE; a missing key gives
									// false.
									app.setFeatureListSynced(true);
									// the real-time tracking feature lets the sync download the tracking settings
									PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(DistanceTrackingConstants.PREF_KEY_IS_TRACKING_FEATURES_ENABLE,
											Boolean.TRUE.equals(app.getDbManager().getViewConfiguration().get(String.valueOf(FeatureConfigurationDAO.KEY_REAL_TIME_TRACKING)))).commit();

								}
							}

						}
					}
					catch (Exception e)
					{
						// Only printed; the login status is still returned below.
						e.printStackTrace();
					}
					// Returned whether or not the feature sync succeeded.
					return status;

				}
				else
				{
					Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
					goToErrorScreen.putExtra("title", "");
					goToErrorScreen.putExtra("description", "Looks like your internet connection is not working.");
					goToErrorScreen.putExtra("savedCode", "");
					startActivity(goToErrorScreen);
				}
			}
			catch (ClientProtocolException e)
			{
				// ClientProtocolException extends IOException, so it has to be caught first; both
				// show the connection message.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
				goToErrorScreen.putExtra("title", "");
				goToErrorScreen.putExtra("description", "Looks like your internet connection is not working.");
				goToErrorScreen.putExtra("savedCode", "");
				startActivity(goToErrorScreen);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
				goToErrorScreen.putExtra("title", "");
				goToErrorScreen.putExtra("description", "Looks like your internet connection is not working.");
				goToErrorScreen.putExtra("savedCode", "");
				startActivity(goToErrorScreen);
			}
			catch (ParserConfigurationException e)
			{
				// Parser setup and malformed XML both report that the response could not be read.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
				goToErrorScreen.putExtra("title", "Authentication Failed");
				goToErrorScreen.putExtra("description", "Unable to read the response from the server. Please try again.");
				goToErrorScreen.putExtra("savedCode", "");
				startActivity(goToErrorScreen);
			}
			catch (SAXException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
				goToErrorScreen.putExtra("title", "Authentication Failed");
				goToErrorScreen.putExtra("description", "Unable to read the response from the server. Please try again.");
				goToErrorScreen.putExtra("savedCode", "");
				startActivity(goToErrorScreen);
			}
			catch (Exception e)
			{
				// Also catches runtime errors, such as a null resultXML making StringReader throw
				// NullPointerException.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent goToErrorScreen = new Intent(Login.this, ErrorScreen.class);
				goToErrorScreen.putExtra("title", "Authentication Failed");
				goToErrorScreen.putExtra("description", "Unable to read the response from the server. Please try again.");
				goToErrorScreen.putExtra("savedCode", "");
				startActivity(goToErrorScreen);
			}
			// Reached only after an error screen was started.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result)
		{
			// Dismiss is wrapped in a try because it can throw if the dialog's window has already
			// gone.
			if (pd != null && pd.isShowing())
			{

				try
				{
					pd.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null && result.getStatusCode() == 0)
			{

				// mLoginHandler was filled by this same task's background run.
				LoginBean l = mLoginHandler.getLoginList();
				app.setSalesmanId(l.getSalesmanId());
				app.setSalesmanName(l.getSalesmanName());
				app.setSalesmanPhoneNumber(l.getSalesmanPhoneNumber());
				app.setSessionId(l.getSessionId());
				app.setSalesmanDivisionId(l.getDivisionId());
				app.setUserId(userId.getText().toString());
				app.setUserPassword(password.getText().toString());
				app.setNonSalesUser(l.getIsNonSalesUser());
				app.setIsManager(l.getIsManager());
				// SyncManager is initialized with the application before the logged-in flag is
				// set.
				SyncManager.getInstance().initialize((SoloApplication) getApplication());
				app.setSalesmanLoggedIn(true);

				// ----------Getting app version name------------
				String appVerName = null;
				try
				{
					// If the package lookup fails, the device id and brand/model setters below are
					// skipped, because they share this try block.
					appVerName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					app.setAppVerName("" + appVerName);
					app.setDeviceId(deviceId);
					String brand = Build.BRAND;
					String model = Build.MODEL;
					// Brand and model are joined by one space; for example, brand "acme" and model
					// "X1" give "acme X1".
					app.setDeviceBrandModelName(brand + " " + model);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				Intent toView = new Intent(Login.this, Dashboard.class);
				startActivity(toView);
				// Finishing removes this screen, so Back from Dashboard does not return to it.
				finish();
			}
			else
			{

				// A non-null, non-zero status is turned into text by ErrorCode; null shows nothing
				// here.
				if (result != null)
				{
					ErrorCode e = new ErrorCode();
					String error = e.getErrorString(result.getStatusCode());
					Intent i = new Intent(Login.this, ErrorScreen.class);
					i.putExtra("title", "Authentication Failed");
					i.putExtra("description", error);
					i.putExtra("savedCode", "");
					startActivity(i);
				}

			}

		}

	}

	/**
	 * True only when the active network is available and connected or connecting; no active
	 * network gives false.
	 */
	public boolean IsInternetAvailable(Context context)
	{
		try
		{
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting())
				connected = true;
			else
				connected = false;
		}
		catch (Exception e)
		{
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Below Android R the disclosure is skipped and permission is handled directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
			valid = false;

		if (valid)
		{

			setDialogForLocationDialog(this, "Message", "This App collects location data to enable Route Visit, Adhoc Order & Attendance even when the app is closed or not in use.");

		}
		else
		{

			// A permission dialog pauses and resumes the activity, so this branch runs again while
			// valid stays false.
			runtimePermission();

			// Location lookup starts with this activity as its context.
			myLocationMain = new MyLocationAppMain();
			checkProviderMain = myLocationMain.startFindingLocation(this);
			checkProviderMain = true;
			if (!checkProviderMain)
			{
				try
				{
					dialogNoProvider();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

		}

		try
		{
			// ANDROID_ID is read on every resume; if the read throws, the earlier value is kept.
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ok opens the system location settings; No cancels and runs onResume again.
	 */
	private void dialogNoProvider()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				Intent varIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(varIntent);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				onResume();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The positive button is labelled DENY and finishes the activity; the negative button is
	 * labelled ACCEPT and re-enters onResume with valid false.
	 */
	public void setDialogForLocationDialog(Context mContext, String Titile, String body)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Titile);
		builder.setMessage(body);
		builder.setCancelable(false);
		builder.setCancelable(false).setPositiveButton("DENY", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				dialog.dismiss();

				// valid stays true, so the disclosure appears again if this screen is resumed.
				valid = true;

				finish();
			}
		});
		builder.setNegativeButton("ACCEPT", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();

				valid = false;

				onResume();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Each branch tests only the coarse grant. R and Q request coarse location, while P and
	 * earlier request fine location.
	 */
	private void runtimePermission()
	{

		int locPermpPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			if (locPermpPermission != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);

		}
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
		{
			if (locPermpPermission != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);

		}
		else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
		{

			if (locPermpPermission != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);

		}
	}

	/**
	 * When given null, reads a system property through reflection and falls back to the Wi-Fi
	 * connection's MAC address; reflection failures are only logged.
	 */
	private void getDeviceID(String deviceId)
	{
		if (deviceId == null)
		{
			try
			{
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				deviceId = (String) get.invoke(c, new String("ro.gsm.imei"));
				if (deviceId == null)
				{
					WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

					deviceId = wm.getConnectionInfo().getMacAddress();
				}
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

}
