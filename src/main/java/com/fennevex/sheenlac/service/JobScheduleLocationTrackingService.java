/*
 * Periodically records the device location for a logged-in salesman. onStartJob acts only when the
 * session id is non-empty and location tracking is switched on. insertLocationIntoLocalDatabase
 * then reuses or starts the two location finders kept on the application object, and
 * setFinalLocationBean picks one reading. A usable reading is written to the local tracker table
 * before the Upload service is started. All of this runs synchronously inside onStartJob.
 */
package com.fennevex.sheenlac.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.PersistableBundle;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * START LOCATION TRACKING
 */
public class JobScheduleLocationTrackingService extends JobService {

    boolean gps_enabled = false;
    boolean network_enabled = false;
    double NETWORK_LATITUDE;
    double NETWORK_LONGITUDE;
    double NETWORK_ACCURACY;
    long NETWORK_TIME;
    double GPS_LATITUDE;
    double GPS_LONGITUDE;
    double GPS_ACCURACY;
    long GPS_TIME;
    /**
     * Only UPDATED_ACCURACY gets an initial value; the other UPDATED_ strings start as null.
     */
    String UPDATED_LATITUDE, UPDATED_LONGITUDE, UPDATED_MODE, UPDATED_ACCURACY = "0.0", UPDATED_TIME;
    LocationBean locationBean, locationBeanLocal, locationBeanMain;
    public static final String TAG = "Job Scheduler Location Tracking Service";
    LocationManager lm;
    LocationListener locationListenerGps, locationListenerNetwork;
    private static final String CHANNEL_ID = "channelId";
    public static final int JOB_TYPE_LOCATION_TRACKING_PROGRAMS = 555;
    DBManager db;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    SoloApplication app;
    long minimumTimeLocation = 30000;
    float minimumDistanceLocation = 0;


    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG, "onStartJob called");
        app = (SoloApplication) getApplication();
        db = app.getDbManager();

        if (!app.getSessionId().equals("")) {
            if (app.isLocationServiceStart()) {
                insertLocationIntoLocalDatabase();
            }
        }

        // The work above is done when this returns, so false tells JobScheduler the job has
        // finished; the periodic job runs again in its next period.
        return false;
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e(TAG, "onStopJob called");
        // Marks the job finished without a retry, while returning true asks JobScheduler to
        // reschedule it according to its retry policy.
        jobFinished(params, false);
        return true;
    }

    /**
     * Returns a builder that still needs its timing set and must be built and passed to
     * JobScheduler. The fixed id 555 means scheduling it again replaces the existing job, and
     * setPersisted keeps the job across reboots.
     */
    private static JobInfo.Builder scheduleJob(Context context, int channelId) {
        ComponentName componentName = new ComponentName(context, JobScheduleLocationTrackingService.class);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt(CHANNEL_ID, channelId);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_TYPE_LOCATION_TRACKING_PROGRAMS, componentName);
        builder.setPersisted(true);
        builder.setExtras(bundle);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        return builder;
    }


    public void insertLocationIntoLocalDatabase() {
        // The finders are cached on the application, so they keep running between job runs; only
        // the first run creates and starts them.
        if (app.getJobSchedulingTrackingLocation() != null) {
            locationLocal = app.getJobSchedulingTrackingLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setJobSchedulingTrackingLocation(locationLocal);
        }
        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // This fresh bean is kept if no branch in setFinalLocationBean matches or if that method
        // throws.
        locationBean = new LocationBean();
        setFinalLocationBean();
        SimpleDateFormat mdyFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat hmsFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            // An accuracy of "0.0" is treated as no fix: nothing is stored, and only the GPS and
            // network fields are cleared.
            if (locationBean.getAccuracy().equals("0.0")) {
                setEmptyAllGlobalVariables();
            } else {
                UPDATED_LATITUDE = String.valueOf(locationBean.getLatitude());
                UPDATED_LONGITUDE = String.valueOf(locationBean.getLongitude());
                UPDATED_ACCURACY = String.valueOf(locationBean.getAccuracy());
                UPDATED_MODE = String.valueOf(locationBean.getLocationProvider());

                // Date and time come from the same Date, so the two columns describe one instant.
                Date d = new Date();
                String date_ = mdyFormat.format(d);
                String time_ = hmsFormat.format(d);
                db.insertIntoLocationTrackerTable(UPDATED_LATITUDE, UPDATED_LONGITUDE, time_, date_, UPDATED_ACCURACY, UPDATED_MODE, app.getSalesmanId());
                setEmptyAllGlobalVariables();
                sendJobScheduleLocationTrackingDetailsToServer();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Resets only the GPS_ and NETWORK_ numbers; the UPDATED_ strings keep their last values.
     */
    public void setEmptyAllGlobalVariables() {
        GPS_LATITUDE = 0.0;
        GPS_LONGITUDE = 0.0;
        GPS_ACCURACY = 0.0;
        GPS_TIME = 0;

        NETWORK_LATITUDE = 0.0;
        NETWORK_LONGITUDE = 0.0;
        NETWORK_ACCURACY = 0.0;
        NETWORK_TIME = 0;
    }

    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            long currentTimeUsingCalendar = Calendar.getInstance().getTimeInMillis();

            // The order of preference is local GPS first, then the app's main GPS reading if its
            // accuracy is nonzero and it is at most 1,800,000 ms (30 minutes) old, then local
            // network. Example: a current time of 1,000,000,000,000 and a timeOfGPS of
            // 999,998,500,000 give an age of 1,500,000, so the main reading is used; an age of
            // 2,000,000 falls through to the network check.
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && (Double.parseDouble(String.valueOf(currentTimeUsingCalendar)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }
        } catch (Exception e) {
            // A failure, such as a null bean from a finder, leaves locationBean unchanged. The
            // failure is also written to the log file when file logging is on.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    public void sendJobScheduleLocationTrackingDetailsToServer() {
        startService(new Intent(this, Upload.class));
    }

}
