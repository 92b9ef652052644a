/*
 * Lists routes read from the local database in a grid and lets the salesman pick one, go home or
 * log out. onCreate sets the orientation and column count from the screen size, wires the buttons
 * and grid, then starts FetchRouteList. The result that task stores in mRouteList backs both the
 * adapter and the click handler. Logout checks connectivity, asks for confirmation and runs
 * LogoutTask, which fetches and parses the server's logout response. A status code of 0 returns to
 * Dashboard and clears session values, while other codes or failures show an error screen or a
 * toast.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.RouteListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RouteActivity extends Activity {
	/**
	 * Filled by FetchRouteList and read by the grid click handler; clicks can only arrive after an
	 * adapter built from this list has been set.
	 */
	List<RouteBean> mRouteList = null;
	GridView gridview;
	LinearLayout lin_rought_list_;
	Connection con;
	SoloApplication app;
	Button home, logout;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable across calls, so a call that throws returns the
	 * previous value, initially false.
	 */
	boolean connected = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Small and normal screens get portrait with one column, and large or any other size gets
		// landscape with two. gridview is looked up in every branch because the item click
		// listener set below needs it.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;
		default:

			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
		}
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteActivity.this,
						Dashboard.class);
				// CLEAR_TOP with NEW_TASK brings an existing Dashboard forward and finishes the
				// activities above it instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout needs the server, so the confirmation dialog is only shown when a network
				// is available; YES starts LogoutTask and NO just closes the dialog.
				if (IsInternetAvailable(RouteActivity.this)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							RouteActivity.this);

					builder.setTitle("Confirm...");

					builder.setMessage("Are you sure want to logout?");

					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									new LogoutTask().execute();
								}
							});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					builder.show();

				} else {
					Toast.makeText(
							RouteActivity.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Resets the selected retailer position to 0 and stores the tapped route's id and
				// name on SoloApplication before CustomerType starts, so the next screen reads the
				// choice from there.
				app.setSelectedRetailerPosition(0);
				app.setRouteId(mRouteList.get(position).getRouteId());
				app.setRouteName(mRouteList.get(position).getName());
				Intent intent = new Intent(RouteActivity.this,
						CustomerType.class);
				startActivity(intent);
			}
		});
		lin_rought_list_ = (LinearLayout) findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		new FetchRouteList().execute();
	}

	/**
	 * Blanks the salesman name, session id, retailer id and both attendance values, and marks the
	 * salesman logged out. It is called only after a logout with status code 0.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	class FetchRouteList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbmanager = app.getDbManager();
			mRouteList = dbmanager.getRouteList();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
				}
			}
			// With no routes, a message is shown whose OK button finishes this activity and
			// returns to the previous screen.
			if (mRouteList == null || mRouteList.size() == 0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						RouteActivity.this);
				AlertDialog dialog = alertDialogBuilder.create();
				dialog.setTitle("Message");
				dialog.setMessage("Today Route is not available...");
				dialog.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.show();
			} else {
				gridview.setAdapter(new RouteListAdatper(RouteActivity.this,
						R.layout.route_list_item, mRouteList));
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Sends the logout request and returns the parsed ResponseStatus; every failure path returns
	 * null instead.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {
				// The raw XML response is parsed with SAX, and LogoutHandler collects the status
				// from the parse events.
				String xml = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler xmlHandler = new LogoutHandler();
				xr.setContentHandler(xmlHandler);

				xr.parse(new InputSource(new StringReader(xml)));

				return xmlHandler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				// Connection-level failures open ErrorScreen from the background thread and then
				// fall through to return null, so the failure toast in onPostExecute is also
				// shown.
				Intent intent = new Intent(RouteActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				Intent intent = new Intent(RouteActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				// Parser and other failures are only logged; the null result still produces the
				// failure toast.
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
				}
			}
			if (result != null) {
				// Status code 0 means success. Dashboard opens with the LOGOUT extra set, the
				// daily sync checkpoint table is cleared, this screen finishes and the session
				// values are blanked.
				if (result.getStatusCode() == 0) {
					Intent intent = new Intent(RouteActivity.this,
							Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					((SoloApplication) getApplicationContext()).getDbManager()
							.clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Any other code is turned into a user message by ErrorCode and shown on
					// ErrorScreen with an empty savedCode.
					String userMessage = new ErrorCode()
							.getErrorString(result.getStatusCode());
					Intent intent = new Intent(RouteActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", userMessage);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			} else {
				Toast.makeText(RouteActivity.this,
						"Logout failed. Please try again.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * A network counts as usable only when an active network exists that is both available and
	 * connected or still connecting; no active network gives false. The result is also stored in
	 * connected.
	 */
	public boolean IsInternetAvailable(Context context) {

		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkinfo != null) {
				if (networkinfo.isAvailable() && networkinfo.isConnectedOrConnecting()) {
					connected = true;
				} else {
					connected = false;

				}
			} else {
				connected = false;
			}

		} catch (Exception e) {

			Log.d("connectivity", e.toString());
		}
		return connected;

	}
}
