package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.SendData;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.FeatureConfigurationDAO;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.service.AutoSyncService;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The salesman's home screen: daily and manual sync, attendance (start of day, end of day,
 * leave), the new-version prompt and logout. Started with the boolean extra "LOGOUT" set to true
 * it only opens Login and closes.
 */
public class Dashboard extends Activity {

	/**
	 * Full class name of the tracking service that Upload and WithoutProgressDataUpload look for
	 * among the running services.
	 */
	public static final String LOCATION_SERVICE_CLASS_NAME = "com.fennevex.sheenlac.service.LocationTrackingService";

	/**
	 * Attendance types sent to the server: "1" starts the day, "2" ends it and "3" applies for
	 * leave.
	 */
	private static final String TYPE_START_DAY = "1";
	private static final String TYPE_END_DAY = "2";
	private static final String TYPE_APPLY_LEAVE = "3";

	SoloApplication app;
	DBManager db;
	Connection con;
	Button manualSync, dailySync, startDay, endDay, applyLeave, logout;
	LinearLayout attendanceLayout;
	ProgressDialog attendanceProgress;

	/**
	 * Receives the one message SendData sends per attendance record: what is the status code
	 * and obj the attendance type.
	 */
	Handler attendanceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (attendanceProgress != null && attendanceProgress.isShowing()) {
				try {
					attendanceProgress.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			String error = new ErrorCode().getErrorString(msg.what);
			// 1010 and 1011 mean the server already holds this attendance, so it counts as
			// marked as well.
			if (msg.what == 0) {
				attendanceMarked((String) msg.obj);
				Toast.makeText(Dashboard.this, "Attendance submitted successfully.", Toast.LENGTH_LONG).show();
			} else if (msg.what == 1010 || msg.what == 1011) {
				attendanceMarked((String) msg.obj);
				Toast.makeText(Dashboard.this, error, Toast.LENGTH_LONG).show();
			} else if (msg.what == 1001 || msg.what == 1004) {
				showSessionExpired(error);
			} else {
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Message");
				intent.putExtra("description", error);
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		app = (SoloApplication) getApplication();

		// The screens that log out have already cleared the session; this only leads to Login.
		if (getIntent().getBooleanExtra("LOGOUT", false)) {
			openLogin();
			return;
		}

		db = app.getDbManager();
		con = new Connection(app);
		// the tracking settings that the sync downloads are stored and their alarms set
		SyncManager.getInstance().setOnGetDistanceAndLocationDataRegister(new DistanceAndLocationTrackingSettings(app));
		startService(new Intent(this, AutoSyncService.class));

		manualSync = (Button) findViewById(R.id.manual_sync);
		dailySync = (Button) findViewById(R.id.daily_sync);
		startDay = (Button) findViewById(R.id.start_day);
		endDay = (Button) findViewById(R.id.end_day);
		applyLeave = (Button) findViewById(R.id.apply_leave);
		logout = (Button) findViewById(R.id.logout);
		attendanceLayout = (LinearLayout) findViewById(R.id.attendance_layout);

		manualSync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startSync(true);
			}
		});
		dailySync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startSync(false);
			}
		});
		startDay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAttendance(TYPE_START_DAY, "Do you want to start your day?");
			}
		});
		endDay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAttendance(TYPE_END_DAY, "Do you want to end your day?");
			}
		});
		applyLeave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAttendance(TYPE_APPLY_LEAVE, "Do you want to apply for leave today?");
			}
		});
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmLogout();
			}
		});

		// The attendance buttons are shown only when the feature configuration stored at login
		// allows them.
		HashMap<String, Boolean> screenIds = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10001);
		if (screenIds.get(String.valueOf(FeatureConfigurationDAO.KEY_DASHBOARD_ATTANDANCE))) {
			attendanceLayout.setVisibility(View.VISIBLE);
			startAttendanceLocation();
		} else {
			attendanceLayout.setVisibility(View.GONE);
		}
		setAttendanceButtons();
		joinTaskScreens(screenIds);
		showFeatureButton(screenIds, FeatureConfigurationDAO.KEY_ROUTE, R.id.route, new Intent(this, RouteActivity.class));
		Intent adhocOrder = new Intent(this, RouteRetailer.class);
		adhocOrder.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, RouteRetailer.ADHOC_ORDER);
		showFeatureButton(screenIds, FeatureConfigurationDAO.KEY_ADHOC_ORDER, R.id.adhoc_order, adhocOrder);
		showFeatureButton(screenIds, FeatureConfigurationDAO.KEY_DASHBOARD_MESSAGES, R.id.messages, new Intent(this, GcmMessagesListActivity.class));
		// the document library's key is not one of the Dashboard's
		joinScreen(R.id.files_and_folders, db.getViewConfiguration().get(String.valueOf(FeatureConfigurationDAO.KEY_FILES_AND_FOLDERS)), FileCategories.class);

		// Targets and incentives share one screen, shown when either feature is on.
		HashMap<String, Boolean> features = db.getViewConfiguration();
		joinScreen(R.id.targets_incentives, Boolean.TRUE.equals(features.get(String.valueOf(FeatureConfigurationDAO.KEY_TARGET)))
				|| Boolean.TRUE.equals(features.get(String.valueOf(FeatureConfigurationDAO.KEY_INCENTIVE))), TargetsIncentivesActivity.class);
		joinScreen(R.id.today_report, true, TodayReport.class);
		showFeatureButton(screenIds, FeatureConfigurationDAO.KEY_STOCK_TAKING, R.id.distributor_stock, new Intent(this, DistributorStockActivity.class));
		showFeatureButton(screenIds, FeatureConfigurationDAO.KEY_DISTRIBUTOR_LOGIN, R.id.distributor_login, new Intent(this, DistributorLogin.class));

		joinScreen(R.id.add_retailer, screenIds.get(String.valueOf(FeatureConfigurationDAO.KEY_ADD_RETAILER)), RecentNewRetDashboard.class);
		// Temporary customers come with the feature that the sync stores ("1" = on).
		showTempCustomerEntry();

		// A daily sync that has not finished since login (or was cut off) continues on its own.
		if (!db.getPendingTaskofDailySync().isEmpty() && NativeHelper.isDataConnectionAvailable(this)) {
			new SyncTask(false).execute();
		} else {
			showNewVersionDialog();
		}
	}

	/** Shows the button when its feature key is on in group 10001; it opens the screen given. */
	void showFeatureButton(HashMap<String, Boolean> screenIds, int featureKey, int buttonId, Intent screen) {
		joinScreen(buttonId, screenIds.get(String.valueOf(featureKey)), screen);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.getBooleanExtra("LOGOUT", false)) {
			openLogin();
		}
	}

	@Override
	protected void onDestroy() {
		MyLocation attendanceLocation = app.getAttendanceLocation();
		if (attendanceLocation != null) {
			attendanceLocation.removeUpdates();
			app.setAttendanceLocation(null);
		}
		super.onDestroy();
	}

	void openLogin() {
		Intent intent = new Intent(Dashboard.this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Status 1001 or 1004: ErrorScreen with savedCode "102" clears the session and opens Login.
	 */
	void showSessionExpired(String error) {
		Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", error);
		intent.putExtra("savedCode", "102");
		intent.putExtra("errorButtonText", "Login Again");
		startActivity(intent);
		finish();
	}

	void startSync(boolean isManualSync) {
		if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
			new SyncTask(isManualSync).execute();
		} else {
			Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The first check-point still 'incomplete' (Retailer 1, Category 2, Scheme 3, Tag 4); when
	 * none is, the sync starts from the beginning.
	 */
	int getFirstPendingTask(List<ContentValues> pendingTasks, String taskIdColumn) {
		if (pendingTasks.isEmpty()) {
			return 1;
		}
		return pendingTasks.get(0).getAsInteger(taskIdColumn);
	}

	/**
	 * Runs the manual or the daily sync from its first incomplete check-point, with the progress
	 * (1 to 4) shown in a dialog. 0 and 1005 are success.
	 */
	class SyncTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog pd;
		boolean isManualSync;

		SyncTask(boolean isManualSync) {
			this.isManualSync = isManualSync;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboard.this);
			pd.setTitle(isManualSync ? "Manual Sync" : "Daily Sync");
			pd.setMessage("Please wait....Syncing");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMax(4);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				if (isManualSync) {
					return SyncManager.getInstance().mannualSync(getFirstPendingTask(db.getPendingTaskofManualSync(), "taskId_manual_sync"), pd);
				}
				return SyncManager.getInstance().dailySync(getFirstPendingTask(db.getPendingTaskofDailySync(), "taskId"), pd);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer status) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (status == 0 || status == 1005) {
				String date = Utility.getTodayDate();
				// A finished manual sync starts from its first check-point next time.
				if (isManualSync) {
					db.clearManualSyncCheckPointTable();
				}
				// The report screens take "today" from this date.
				db.updateCheckPointofDailySync(SyncManager.TASK_DAILY_SYNC, "completed", date);
				app.setLastCompleteSyncingDate(date);
				// The sync stops the tracking services; a started day keeps being tracked.
				if (isDayRunning()) {
					startTracking();
				}
				showTempCustomerEntry();
				Toast.makeText(Dashboard.this, "Sync completed successfully.", Toast.LENGTH_LONG).show();
				showNewVersionDialog();
			} else if (status == 1001 || status == 1004) {
				showSessionExpired(new ErrorCode().getErrorString(status));
			} else {
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Sync Failed");
				intent.putExtra("description", new ErrorCode().getErrorString(status));
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}
		}
	}

	void showTempCustomerEntry() {
		joinScreen(R.id.temp_customer, "1".equals(app.getTempCustomerFeature()), RecentNewTempCustomer.class);
	}

	/**
	 * Attendance states hold the date they were marked, so a new day starts with nothing marked.
	 */
	boolean isDayRunning() {
		String today = Utility.getTodayDate();
		return today.equals(app.getMorningAttendance()) && !today.equals(app.getEveningAttendance());
	}

	void setAttendanceButtons() {
		String today = Utility.getTodayDate();
		boolean dayStarted = today.equals(app.getMorningAttendance());
		boolean dayEnded = today.equals(app.getEveningAttendance());
		boolean onLeave = today.equals(app.getApplyForLeave());
		startDay.setEnabled(!dayStarted && !onLeave);
		endDay.setEnabled(dayStarted && !dayEnded);
		applyLeave.setEnabled(!dayStarted && !onLeave);
	}

	/**
	 * Starts looking for the location that goes with the attendance, so a fix is there by the
	 * time a button is tapped.
	 */
	void startAttendanceLocation() {
		if (app.getAttendanceLocation() == null) {
			app.setAttendanceLocation(new MyLocation());
		}
		try {
			app.getAttendanceLocation().startFindingLocation(Dashboard.this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	void confirmAttendance(final String type, String question) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
		builder.setTitle("Attendance");
		builder.setMessage(question);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				markAttendance(type);
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Sends the attendance with the current location through SendData; the answer comes back to
	 * attendanceHandler.
	 */
	void markAttendance(String type) {
		if (!NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
			Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
			return;
		}
		LocationBean locationBean = app.getAttendanceLocation().getLocationDetails();
		// An accuracy of "0.0" means no fix yet; the search is started again for the next try.
		if (locationBean.getAccuracy().equals("0.0")) {
			startAttendanceLocation();
			ProjectUtil.showDilaog(Dashboard.this, "Location not found", "Please enable data connection or \ngo to open air");
			return;
		}
		AttendanceDAO attendance = new AttendanceDAO();
		attendance.setLatitude(locationBean.getLatitude());
		attendance.setLongitude(locationBean.getLongitude());
		attendance.setAccuracy(locationBean.getAccuracy());
		attendance.setLocationProvider(locationBean.getLocationProvider());
		attendance.setDate(Utility.getTodayDate());
		attendance.setTime(Utility.getCurrentTime());
		attendance.setBase64("");
		attendance.setType(type);

		attendanceProgress = new ProgressDialog(Dashboard.this);
		attendanceProgress.setTitle("Attendance");
		attendanceProgress.setMessage("Please wait...");
		attendanceProgress.setCancelable(false);
		attendanceProgress.show();
		new Thread(new SendData(attendance, attendanceHandler, Dashboard.this)).start();
	}

	/**
	 * Keeps the attendance state on the application. Starting the day starts tracking; ending it
	 * stops tracking.
	 */
	void attendanceMarked(String type) {
		String today = Utility.getTodayDate();
		if (type.equals(TYPE_START_DAY)) {
			app.setMorningAttendance(today);
			app.setEveningAttendance("");
			startTracking();
		} else if (type.equals(TYPE_END_DAY)) {
			app.setEveningAttendance(today);
			app.setLocationServiceStart(false);
			app.stopLocationTrackingService();
			app.stopDistanceTrackingService();
		} else if (type.equals(TYPE_APPLY_LEAVE)) {
			app.setApplyForLeave(today);
		}
		setAttendanceButtons();
	}

	void startTracking() {
		app.setLocationServiceStart(true);
		// Upload schedules the 15-minute location tracking while the flag above is set
		startService(new Intent(this, Upload.class));
		// each service starts with the day only when the sync enabled it based on attendance
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		if (sp.getBoolean(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE, false)
				&& "attendance".equals(sp.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON, ""))) {
			app.startLocationTrackingService();
		}
		if (sp.getBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE, false)
				&& "attendance".equals(sp.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON, ""))) {
			app.startDistanceTrackingService();
		}
	}

	/**
	 * Shown when the last sync found a newer version of the app; "Download" opens its link.
	 */
	void showNewVersionDialog() {
		final String url = app.getLatestApkVersionDetailsOfDownloadingUrl();
		if (!app.isNewVersionAvailable() || url.equals("")) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
		builder.setTitle("New Version Available");
		builder.setMessage("Version " + app.getLatestApkVersionDetailsOfDownloadingVersion() + " of the app is available. Please download and install it.");
		builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	void confirmLogout() {
		// Logout contacts the server, so it is offered only when a network is active.
		if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
			builder.setTitle("Confirm...");
			builder.setMessage("Are you sure want to logout?");
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					new LogoutTask().execute();
				}
			});
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		} else {
			Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
		}
	}

	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String xml = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(xml)));
				return logoutHandler.getStatus();
			} catch (IOException e) {
				// ClientProtocolException is an IOException: the server could not be reached.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Message");
				intent.putExtra("description", "Unable to logout. Please try again.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				if (result.getStatusCode() == 0) {
					db.clearDailySyncCheckPointTable();
					clearSharedPreferences();
					openLogin();
				} else {
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", new ErrorCode().getErrorString(result.getStatusCode()));
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * The task screens: task management for non-sales users and managers (57), the manager's task
	 * list (58) and task approval (59), each shown as the feature configuration says.
	 */
	void joinTaskScreens(HashMap<String, Boolean> screenIds) {
		joinScreen(R.id.task_management, screenIds.get("57"), TaskManagementActivity.class);
		joinScreen(R.id.task_list, screenIds.get("58"), TaskListForManagerLogin.class);
		joinScreen(R.id.task_approval, screenIds.get("59"), TaskApprovalForManagerLogin.class);
	}

	void joinScreen(int buttonId, Boolean shown, Class<?> screen) {
		joinScreen(buttonId, shown, new Intent(this, screen));
	}

	void joinScreen(int buttonId, Boolean shown, final Intent screen) {
		View button = findViewById(buttonId);
		button.setVisibility(shown != null && shown ? View.VISIBLE : View.GONE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(screen);
			}
		});
	}
}
