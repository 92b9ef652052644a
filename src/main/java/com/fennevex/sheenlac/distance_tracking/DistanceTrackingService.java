package com.fennevex.sheenlac.distance_tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.sheenlac.location_tracking_supported_class.GPSCallback;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that adds up the distance between successive GPS fixes for the current day
 * and writes the day's total, in km, to distance_tracking at the submitting interval (minutes,
 * intent extra "distance_submittimg_interval_time") and when it stops.
 */
public class DistanceTrackingService extends Service implements GPSCallback {
	public static final String TAG = "DistanceTrackingService";

	SoloApplication app;
	DBManager db;
	SharedPreferences sp;
	LocationManager lm;
	Timer timer;

	// The minimum time between updates in milliseconds
	long minimumTimeLocation = 30000; // 30 secs
	// The minimum distance between updates in meters
	float minimumDistanceLocation = 20;
	// Used when the interval extra is empty or not a positive number of minutes
	long defaultTimerInterval = 900000; // 15 minutes

	// Tracking type of the settings, read at the start: the stop receiver clears the settings
	// before the last row is written
	String trackingType;
	// Day the total belongs to, the total in km and the last fix it was measured from
	String trackingDate;
	double totalDistance;
	Location lastLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		app = (SoloApplication) this.getApplication();
		db = app.getDbManager();
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startMyOwnForeground();
		}

		trackingType = sp.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE, "");
		// Continue today's total if a row for today already exists.
		trackingDate = Utility.getTodayDate();
		totalDistance = 0;
		for (DistanceAndLocationTrackingDataBean bean : db.getDistanceTrackingData()) {
			if (app.getSalesmanId().equals(bean.getStr_salesman_id()) && trackingDate.equals(bean.getStr_current_date())) {
				totalDistance = Double.parseDouble(bean.getStr_tot_distance_traveled());
			}
		}

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerGps);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startMyOwnForeground() {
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
		startForeground(3, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long timerInterval = getTimerInterval(intent.getStringExtra(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL));

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				insertDistanceIntoLocalDatabase();
			}
		}, timerInterval, timerInterval);

		// Redelivered after the process is killed, so the interval extra is still there.
		return START_REDELIVER_INTENT;
	}

	private long getTimerInterval(String minutes) {
		try {
			long interval = Long.parseLong(minutes.trim()) * 60 * 1000;
			if (interval > 0) {
				return interval;
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "interval is not a number: " + minutes);
		}
		return defaultTimerInterval;
	}

	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {
			onGPSUpdate(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
			Log.d(TAG, "GPS location listener enabled");
		}

		public void onProviderDisabled(String provider) {
			Log.d(TAG, "GPS location listener disabled");
		}
	};

	@Override
	public synchronized void onGPSUpdate(Location location) {
		String today = Utility.getTodayDate();
		if (!today.equals(trackingDate)) {
			// A new day: close the previous day's row and start again from zero.
			insertDistanceIntoLocalDatabase();
			trackingDate = today;
			totalDistance = 0;
			lastLocation = null;
		}
		if (lastLocation != null) {
			totalDistance += lastLocation.distanceTo(location) * DistanceTrackingConstants.UNIT_MULTIPLIERS[DistanceTrackingConstants.INDEX_KM];
		}
		lastLocation = location;
	}

	/**
	 * Writes the day's row (one per salesman and date) with the total and the last fix. Nothing is
	 * written before the first fix.
	 */
	private synchronized void insertDistanceIntoLocalDatabase() {
		if (lastLocation == null) {
			return;
		}
		DistanceAndLocationTrackingDataBean bean = new DistanceAndLocationTrackingDataBean();
		bean.setStr_salesman_id(app.getSalesmanId());
		bean.setStr_tracking_type(trackingType);
		bean.setStr_current_date(trackingDate);
		bean.setStr_curr_time(Utility.getCurrentTime());
		bean.setStr_lat(String.valueOf(lastLocation.getLatitude()));
		bean.setStr_lng(String.valueOf(lastLocation.getLongitude()));
		bean.setStr_gps_accuracy(String.valueOf(lastLocation.getAccuracy()));
		bean.setStr_gps_provider("Gps");
		bean.setStr_tot_distance_traveled(String.valueOf(totalDistance));
		// Not sent yet; sendDistanceTrackingData sets it to "Y".
		bean.setStr_data_send_to_server("N");
		db.insertIntoDistanceTrackingTable(bean);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		try {
			lm.removeUpdates(locationListenerGps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		insertDistanceIntoLocalDatabase();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
