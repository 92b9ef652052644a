package com.fennevex.sheenlac.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that keeps the latest GPS and network fix. Every timerInterval it writes the
 * more accurate one to the local database and starts Upload. It stops itself once the session ends
 * or tracking is switched off.
 */
public class LocationTrackingService extends Service{
    SoloApplication app;
    DBManager db;
    LocationManager lm;

    /**
     * An accuracy of 0.0 means "no fix since the last reset". Both listeners and
     * insertLocationIntoLocalDatabase depend on this sentinel.
     */
    double NETWORK_LATITUDE;
    double NETWORK_LONGITUDE;
    double NETWORK_ACCURACY;
    long NETWORK_TIME;
    double GPS_LATITUDE;
    double GPS_LONGITUDE;
    double GPS_ACCURACY;
    long GPS_TIME;
    public static final String TAG = "Location Tracking Service";
    boolean gps_enabled = false;
    boolean network_enabled = false;

    // The minimum time between updates in milliseconds
    long minimumTimeLocation = 30000; // 30 secs
    // The minimum distance to change Updates in meters
    float minimumDistanceLocation = 0;

    String UPDATED_LATITUDE, UPDATED_LONGITUDE, UPDATED_ACCURACY, UPDATED_TIME, UPDATED_MODE;

    TimerTask task;
    Handler mHandler;

    /**
     * 900000 ms is 15 minutes. The first tick also waits one full interval, so nothing is stored
     * during the first 15 minutes after a start.
     */
    long timerInterval = 900000; // 15 minutes


    @Override
    public void onCreate() {
        app = (SoloApplication)this.getApplication();
        db = app.getDbManager();


        // The foreground notification is posted only from Android O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
        super.onCreate();
    }

    private void startMyOwnForeground(){
        String NOTIFICATION_CHANNEL_ID = "com.fennevex.sheenlac";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.app_icon)
            .setPriority(Notification.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build();
        // The notification id passed to startForeground must be non-zero.
        startForeground(2, notification);

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
            // lm is reused across repeated starts. The teardown below sets it to null, so a later
            // start fetches it again.
            if (lm == null) {
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            // Each check and request has its own try, so a provider that is missing or not
            // permitted does not block the other. Updates are requested below whatever these flags
            // hold.
            try {
                //exceptions will be thrown if provider is not permitted.
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                Log.e(TAG, " gps network error " + ex.getMessage());
            }

            try {
                //exceptions will be thrown if provider is not permitted.
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                Log.e(TAG, "network error " + ex.getMessage());
            }

        try {
            // 30 s minimum interval with 0 m minimum distance, so a stationary device still gets
            // fixes.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerGps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerNetwork);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every call builds a new task and a new Timer. The task is registered with the
        // application so Upload can cancel it before restarting tracking.
        task = new TimerTask() {
            @Override
            public void run() {
                // Re-registered on each tick so app.getTimerTask() always returns the task that is
                // actually running.
                app.setTimerTask(task);
                // An empty session id means nobody is logged in. Both branches then run the same
                // teardown.
                if (!app.getSessionId().equals("")) {
                    if (app.isLocationServiceStart()) {
                        insertLocationIntoLocalDatabase();
                    } else {
                        try {
                            if (lm != null) {
                                lm.removeUpdates(locationListenerGps);
                                lm.removeUpdates(locationListenerNetwork);

                                // Setting lm to null makes the teardown run only once. Later ticks
                                // skip the block.
                                lm = null;

                                stopSelf();
                                task.cancel();
                                app.setTimerTask(null);
                            }
                            // The listeners are cleared only after removeUpdates, because
                            // removeUpdates needs the same references that were registered.
                            if (locationListenerGps != null)
                                locationListenerGps = null;
                            if (locationListenerNetwork != null)
                                locationListenerNetwork = null;
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                } else {

                    try {
                        if (lm != null) {
                            lm.removeUpdates(locationListenerGps);
                            lm.removeUpdates(locationListenerNetwork);

                            lm = null;

                            stopSelf();
                            task.cancel();
                            app.setTimerTask(null);
                        }
                        if (locationListenerGps != null)
                            locationListenerGps = null;
                        if (locationListenerNetwork != null)
                            locationListenerNetwork = null;
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        };

        Timer timer = new Timer();
        timer.scheduleAtFixedRate(task, timerInterval, timerInterval);

        return super.onStartCommand(intent, flags, startId);
    }

    // Define a listener that responds to location updates
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Called when a new location is found by the GPS location provider.
            if (location.getAccuracy() != 0.0) {
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = location.getAccuracy();
                GPS_TIME = location.getTime();
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
            Log.d(TAG,"GPS location listener enabled");
        }

        public void onProviderDisabled(String provider) {
            Log.d(TAG,"GPS location listener disabled");
        }

    };



    // Define a listener that responds to location
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Called when a new location is found by the network location
            // provider.
            if (location.getAccuracy() != 0.0) {
                NETWORK_LATITUDE= location.getLatitude();
                NETWORK_LONGITUDE = location.getLongitude();
                NETWORK_ACCURACY = location.getAccuracy();
                NETWORK_TIME = location.getTime();
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
            Log.d(TAG, "Network location listener enabled");
        }

        public void onProviderDisabled(String provider) {
            Log.d(TAG, "Network location listener disabled");
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Chooses the source to store. If GPS has no fix, network is used. If network has no fix, GPS
     * is used. If both have a fix, the smaller accuracy radius wins. Example: GPS 12.0 vs network
     * 35.0 stores "Gps". A tie stores "Network".
     */
    public void insertLocationIntoLocalDatabase() {
        if (GPS_ACCURACY == 0.0) {
            UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
            UPDATED_TIME = String.valueOf(NETWORK_TIME);
            UPDATED_MODE = "Network";
        } else if (NETWORK_ACCURACY == 0.0) {
            UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
            UPDATED_TIME = String.valueOf(GPS_TIME);
            UPDATED_MODE = "Gps";
        } else {
            if (GPS_ACCURACY < NETWORK_ACCURACY) {
                // Insert GPS location
                UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
                UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
                UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
                UPDATED_TIME = String.valueOf(GPS_TIME);
                UPDATED_MODE = "Gps";
            } else {
                // Insert NETWORK location
                UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
                UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
                UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
                UPDATED_TIME = String.valueOf(NETWORK_TIME);
                UPDATED_MODE = "Network";
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            // This is "0.0" only when neither provider reported a fix since the last reset. In
            // that case nothing is stored and nothing is uploaded.
            if (UPDATED_ACCURACY.equals("0.0")) {
                setEmptyAllGlobalVariables();
            } else {
                // The date and time are those of the fix itself, not of the tick, formatted in the
                // device's default time zone.
                String currentDate = dateFormat
                        .format(new Date(Long.parseLong(UPDATED_TIME)));
                String currentTime = timeFormat
                        .format(new Date(Long.parseLong(UPDATED_TIME)));

                db.insertIntoLocationTrackerTable(UPDATED_LATITUDE,
                        UPDATED_LONGITUDE, currentTime, currentDate, UPDATED_ACCURACY,
                        UPDATED_MODE, app.getSalesmanId());
                // The reset happens after the insert, so the same fix is not stored again on the
                // next tick unless a new one arrives.
                setEmptyAllGlobalVariables();
                // Upload is started only after a row has been inserted.
                sendLocationTrackingDetailsToServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to the 0.0 / 0L "no fix" state.
     */
    public void setEmptyAllGlobalVariables() {
        GPS_LATITUDE = 0.0;
        GPS_LONGITUDE = 0.0;
        GPS_ACCURACY = 0.0;
        GPS_TIME = 0L;
        NETWORK_LATITUDE = 0.0;
        NETWORK_LONGITUDE = 0.0;
        NETWORK_ACCURACY = 0.0;
        NETWORK_TIME = 0L;
    }

    /**
     * Upload also restarts location tracking when it is not running.
     */
    public void sendLocationTrackingDetailsToServer() {
        Intent l = new Intent(LocationTrackingService.this, Upload.class);
        startService(l);
    }


}
