/*
 * Uploads stored location-tracking data whenever the service is started and the device has an
 * active network, then restarts location tracking if the app says it should be running but it is
 * not. Each start launches an UploadLocationTrackingToServer task whose upload body is serialized
 * on a shared lock and asks SyncManager for the upload. Session codes 1004 or 1001 from that task
 * open the session-expired ErrorScreen on the main thread. The tracking check runs only when a
 * non-empty session id exists, using the app's location-service flag and timer task.
 */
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
import android.os.Build;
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

public class WithoutProgressDataUpload extends Service{

	SoloApplication app;
	DBManager db;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Monitor shared by upload tasks so only one task's upload body runs at a time, even when
	 * starts arrive back to back.
	 */
	private String uploadLock = "";
	private static final String TAG = "Upload";

	public void onCreate() {
		this.app = ((SoloApplication) getApplication());
		db = app.getDbManager();
		super.onCreate();
	}


	public int onStartCommand(Intent paramIntent, int paramInt1, int startId) {

		if (paramIntent != null)
		{
			// The NETWORK extra is only logged; no other code here reads it.
			String status = paramIntent.getStringExtra("NETWORK");
			Log.i(TAG, "onStartCommand Called Connected Network: " + status);
		}
		if (IsInternetAvailable(getApplicationContext())) {
			// On API 11 and later the thread pool executor is used so this upload does not wait
			// behind other AsyncTasks on the default serial executor.
			if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB)
			{
				new UploadLocationTrackingToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
			else
			{
				new UploadLocationTrackingToServer().execute(new String[0]);
			}
			try {

				// The tracking check needs a logged-in session; any exception here, including a
				// null session id, is logged and swallowed so the start still completes.
				if (!app.getSessionId().toString().equals("")) {
					isLocationServiceRunning();

				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		return super.onStartCommand(paramIntent, paramInt1, startId);
	}

	/**
	 * Check Internet Connection Availability
	 **/
	public boolean IsInternetAvailable(Context context) {

		// The result is kept in the connected field, so if an exception is thrown the previous
		// value is returned (false on first call).
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// Counts as online only when an active network exists, is available, and is connected
			// or connecting.
			connected = activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnectedOrConnecting();

		} catch (Exception ex) {
			Log.d("connectivity", ex.toString());
		}
		return connected;
	}

	/**
	 * This method is used to clear all shared preference.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);

	}

	private boolean isLocationServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Passing Integer.MAX_VALUE lists every running service; the scan stops at the first one
		// whose class name matches the Dashboard constant.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			android.util.Log.i ("My service="+Dashboard.LOCATION_SERVICE_CLASS_NAME, service.service.getClassName()+"");
			if (Dashboard.LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
				Log.i("SERVICE RUNNING", "Location Tracker " + "SERVICE");
				return true;
			}
		}
		// Reached only when tracking is not running; if the app flag says tracking was never
		// started, nothing is restarted.
		if(app.isLocationServiceStart()){
			try {
				// Cancels the old timer first so it does not keep firing alongside the new
				// tracker.
				if(app.getTimerTask()!=null)
					app.getTimerTask().cancel();
			} catch(Exception e){
				e.printStackTrace();
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			 
			{ MyLocation jobSchedulingTrackingLocation = new MyLocation();
				jobSchedulingTrackingLocation.startFindingLocation(this);

					app.setJobSchedulingTrackingLocation(jobSchedulingTrackingLocation);

				 // The job is scheduled only if Utility reports it is not already set up; job id
				 // 555 identifies it, so scheduling the same id again replaces the existing job.
				 if (!Boolean.valueOf(Utility.isJobServiceForLocationTracking(WithoutProgressDataUpload.this))) {		JobScheduler jobScheduler = (JobScheduler) getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) ;
					ComponentName jobService = new ComponentName(getApplication(), JobScheduleLocationTrackingService.class);
					PersistableBundle mJobExtras = new PersistableBundle();
					// periodic job every 15 minutes
					JobInfo jobInfo = new JobInfo.Builder(555, jobService)
							.setPeriodic(900000L)
							.setExtras(mJobExtras)
							.build();
					jobScheduler.schedule(jobInfo);
				}
			} else {
				// Before Lollipop, tracking falls back to starting LocationTrackingService
				// directly.
				Intent service = new Intent(this, LocationTrackingService.class );
					startService(service) ;
			}
				app.setLocationServiceStart(true);
				Log.i("SERVICE AGAIN RUNNING", "Upload");
			
		}
		// Returns false even after a restart; onStartCommand ignores the result.
		return false;
	}

	public class UploadLocationTrackingToServer extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 when the salesman is not logged in, so no upload is tried and no error
			// screen follows.
			int status=0;

			try{
				Log.i(TAG,"UploadLocationTrackingToServer Started");

				synchronized (uploadLock) {
					Log.i(TAG,"UploadLocationTrackingToServer  block");

					try {
						SyncManager mSyncManager = SyncManager.getInstance();

						if (app.isSalesmanLoggedIn()) {
							if (!app.getSessionId().toString().equals("")) {

								status = mSyncManager.uploadLocationTrackDataToServer();
							}
							else{
								// Logged in but with an empty session id is treated as a session
								// error, which leads to the session-expired screen.
								status = 1001;
							}
						}
						// 1004 and 1001 are the session error codes
						if (status == 1004  || 
								status ==  1001 ) {

							// Returning inside the synchronized block releases the lock for the
							// next task.
							return status; //End on Session Expired...
						}
						else{
							Log.i(TAG,"UploadLocationTrackingToServer end");
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
					Log.i(TAG,"Exiting UploadLocationTrackingToServer synchronized block");
				}
				Log.i(TAG,"UploadLocationTrackingToServer End");

			} catch(Exception e){
				Log.i(TAG,"Exception in UploadLocationTrackingToServer");
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Intent errorIntent;


			// Runs on the main thread; FLAG_ACTIVITY_NEW_TASK is needed because the activity is
			// started from a Service context.
			if(result!=null && ( result.intValue() == 1004 || result.intValue() == 1001)){
				errorIntent = new Intent(WithoutProgressDataUpload.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Error");
				errorIntent.putExtra("description", "Your session has been expired.");
				errorIntent.putExtra("savedCode", "103");
				errorIntent.putExtra("errorButtonText","Login Again");
				errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WithoutProgressDataUpload.this.startActivity(errorIntent);
			}
		}
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}
}
