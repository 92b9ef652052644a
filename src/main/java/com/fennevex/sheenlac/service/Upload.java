package com.fennevex.sheenlac.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PersistableBundle;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.ui.Dashboard;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.Utility;

/**
 * Each start runs one sync pass when a network is available. If a session exists, it also restarts
 * location tracking when that is not running.
 */
public class Upload extends Service {

	SoloApplication app;
	DBManager db;

	private static final String TAG = "Upload";
	ConnectivityManager connectivityManager;
	boolean connected = false;

	/**
	 * Overlapping sync passes serialise on this lock.
	 */
	private String uploadLock = "";

	@Override
	public void onCreate() {
		app = (SoloApplication)this.getApplication();
		db = app.getDbManager();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			com.fennevex.sheenlac.log.Log.i(TAG, "onStartCommand Called Connected Network: " + intent.getStringExtra("NETWORK"));
		}
		// When offline, a start does nothing. The next start tries again.
		if (IsInternetAvailable(getApplicationContext())) {

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// Runs on the thread pool so the pass does not wait behind other AsyncTasks. The
				// lock above still allows only one sync at a time.
				new UploadToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new UploadToServer().execute();
			}

			try {
				if (!app.getSessionId().toString().equals("")) {
					// restarts location tracking if it is not running
					isLocationServiceRunning();
				}
			} catch (Exception e) {
				e.printStackTrace();
                com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public class UploadToServer extends AsyncTask<String, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... v) {
			int syncResult = 0;
			try {
				com.fennevex.sheenlac.log.Log.i(TAG, "Uploading Started");
				synchronized (uploadLock) {
					com.fennevex.sheenlac.log.Log.i(TAG, "Uploading Inside synchronized block");
					try {
						SyncManager m = SyncManager.getInstance();
						// When not logged in, syncResult stays 0, so no error screen is shown.
						if (app.isSalesmanLoggedIn()) {
							// An empty session returns 1001 without calling the server.
							if (!app.getSessionId().toString().equals(""))
								syncResult = m.autoSyncSurvey();
							else
								syncResult = 1001;
						}

						// 1004 and 1001 mean the session is no longer valid
						if (syncResult == 1004 || syncResult == 1001) {
							return syncResult;
						}

						com.fennevex.sheenlac.log.Log.i(TAG, "autoSyncSurvey end");
					} catch (Exception e) {
						e.printStackTrace();
	                    com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
					com.fennevex.sheenlac.log.Log.i(TAG, "Exiting Uploading synchronized block");
				}
				com.fennevex.sheenlac.log.Log.i(TAG, "Uploading End");
			} catch (Exception e) {
				com.fennevex.sheenlac.log.Log.i(TAG, "Exception in upload");
				e.printStackTrace();
                com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
			return syncResult;
		}

		@Override
		protected void onPostExecute(Integer s) {
			// Only 1001 and 1004 open the login-again screen. Every other result is silent.
			if (s != null && (s == 1004 || s == 1001)) {
					Intent i=new Intent(Upload.this, ErrorScreen.class);
					i.putExtra("title","Error");
					i.putExtra("description",
							"Your session has been expired.");
					i.putExtra("savedCode", "103");	//103 -LOGIN AGAIN
					i.putExtra("errorButtonText", "Login Again");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
			}
		}
	}

	/**
	 * A thrown exception returns the result of the previous call, because connected is a field
	 * that keeps its last value.
	 */
	public boolean IsInternetAvailable(Context context) {

		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}

		} catch (Exception ex) {
			Log.d("connectivity", ex.toString());
			return connected;
		}
		return connected;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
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
	 * Returns true, and does nothing else, when a running service's class name equals
	 * Dashboard.LOCATION_SERVICE_CLASS_NAME. Otherwise it restarts tracking if the application
	 * flag asks for it, and returns false either way.
	 */
	private boolean isLocationServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			android.util.Log.i("My service=" + Dashboard.LOCATION_SERVICE_CLASS_NAME, "" + service.service.getClassName());
			if (Dashboard.LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
				com.fennevex.sheenlac.log.Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
				return true;
			}
		}
		if (app.isLocationServiceStart()) {

			try {
				// The old timer task is cancelled so it stops ticking beside the restarted
				// tracking.
				if (app.getTimerTask() != null)
					app.getTimerTask().cancel();
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				//For starting location tracking service using JobScheduler
				MyLocation myJobService = new MyLocation();
				myJobService.startFindingLocation(this);
				app.setJobSchedulingTrackingLocation(myJobService);

				Boolean isTrackingJobServiceRunning = Utility.isJobServiceForLocationTracking(this);
				if (!isTrackingJobServiceRunning) {

					JobScheduler jobScheduler = (JobScheduler) getApplication().getSystemService(JOB_SCHEDULER_SERVICE);

					ComponentName componentName = new ComponentName(getApplication(), JobScheduleLocationTrackingService.class);


					PersistableBundle bundle = new PersistableBundle();

					// Job id 555 is fixed, so scheduling again replaces the existing job. The
					// period is 900000 ms, 15 minutes, the same as the service's timer interval.
					JobInfo trackingInfo = new JobInfo.Builder(555, componentName)
							.setPeriodic(900000)
							.setExtras(bundle)
							.build();

					jobScheduler.schedule(trackingInfo);
				}
			} else {
				Intent l = new Intent(Upload.this, LocationTrackingService.class);
				startService(l);
			}
			// This must be true, or LocationTrackingService's next tick tears tracking down
			// instead of storing a location.
			app.setLocationServiceStart(true);
			com.fennevex.sheenlac.log.Log.i("SERVICE AGAIN RUNNING", "Upload");
		}
		return false;
	}

}
