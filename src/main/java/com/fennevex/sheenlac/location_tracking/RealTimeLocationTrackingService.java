package com.fennevex.sheenlac.location_tracking;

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
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that keeps the latest GPS and network fix and, at the submitting interval
 * (minutes, intent extra "location_submittimg_interval_time"), writes the more accurate one to
 * location_tracking together with the distance travelled between the recorded points, in km.
 */
public class RealTimeLocationTrackingService extends Service {
	public static final String TAG = "RealTimeLocationTrackingService";

	SoloApplication app;
	DBManager db;
	SharedPreferences sp;
	LocationManager lm;
	Timer timer;

	// The minimum time between updates in milliseconds
	long minimumTimeLocation = 30000; // 30 secs
	// The minimum distance to change Updates in meters
	float minimumDistanceLocation = 0;
	// Used when the interval extra is empty or not a positive number of minutes
	long defaultTimerInterval = 900000; // 15 minutes

	// Latest fix of each provider since the last recorded point; null means no fix
	Location gpsLocation;
	Location networkLocation;
	// Last recorded point and the distance travelled between the recorded points, in km
	Location lastRecordedLocation;
	double totalDistance;

	@Override
	public void onCreate() {
		super.onCreate();
		app = (SoloApplication) this.getApplication();
		db = app.getDbManager();
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startMyOwnForeground();
		}

		totalDistance = Double.parseDouble(sp.getString(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING, "0.0"));

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerGps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerNetwork);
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
		startForeground(4, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long timerInterval = getTimerInterval(intent.getStringExtra(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL));

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				insertLocationIntoLocalDatabase();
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
			synchronized (RealTimeLocationTrackingService.this) {
				gpsLocation = location;
			}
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

	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {
			synchronized (RealTimeLocationTrackingService.this) {
				networkLocation = location;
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

	/**
	 * Records the more accurate of the two latest fixes (network on a tie) as one location_tracking
	 * row. Nothing is written when no fix arrived since the last recorded point.
	 */
	private synchronized void insertLocationIntoLocalDatabase() {
		Location location;
		String provider;
		if (gpsLocation == null && networkLocation == null) {
			return;
		} else if (gpsLocation == null) {
			location = networkLocation;
			provider = "Network";
		} else if (networkLocation == null) {
			location = gpsLocation;
			provider = "Gps";
		} else if (gpsLocation.getAccuracy() < networkLocation.getAccuracy()) {
			location = gpsLocation;
			provider = "Gps";
		} else {
			location = networkLocation;
			provider = "Network";
		}

		if (lastRecordedLocation != null) {
			totalDistance += lastRecordedLocation.distanceTo(location) * DistanceTrackingConstants.UNIT_MULTIPLIERS[DistanceTrackingConstants.INDEX_KM];
		}
		lastRecordedLocation = location;
		SharedPreferences.Editor e = sp.edit();
		e.putString(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING, String.valueOf(totalDistance));
		e.commit();

		DistanceAndLocationTrackingDataBean bean = new DistanceAndLocationTrackingDataBean();
		bean.setStr_salesman_id(app.getSalesmanId());
		bean.setStr_tracking_type(sp.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE, ""));
		bean.setStr_current_date(Utility.getTodayDate());
		bean.setStr_curr_time(Utility.getCurrentTime());
		bean.setStr_lat(String.valueOf(location.getLatitude()));
		bean.setStr_lng(String.valueOf(location.getLongitude()));
		bean.setStr_gps_accuracy(String.valueOf(location.getAccuracy()));
		bean.setStr_gps_provider(provider);
		bean.setStr_tot_distance_traveled(String.valueOf(totalDistance));
		db.insertIntoLocationTrackingTable(bean);

		gpsLocation = null;
		networkLocation = null;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		try {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
