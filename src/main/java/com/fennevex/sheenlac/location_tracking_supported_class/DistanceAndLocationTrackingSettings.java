package com.fennevex.sheenlac.location_tracking_supported_class;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.sheenlac.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.sheenlac.dao.DistanceTrackingBean;
import com.fennevex.sheenlac.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.sheenlac.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;

import java.util.Calendar;

/**
 * Stores the tracking settings that the sync downloads and clears the stored distance and location
 * tracking preferences.
 */
public class DistanceAndLocationTrackingSettings implements IGetDistanceAndLocationData {

	Context context;

	public DistanceAndLocationTrackingSettings(Context context) {
		this.context = context;
	}

	/**
	 * Stores each downloaded setting: tracking_type "1" is distance tracking, "2" location tracking;
	 * status "A" enables it. Distance tracking based on "time" gets a daily alarm at its start time
	 * for the start receiver and one at its end time for the stop receiver.
	 */
	@Override
	public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler handler) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		for (DistanceTrackingBean bean : handler.getmDistanceAndLocationTrackingList()) {
			boolean enable = "A".equals(bean.getStr_status());
			if ("1".equals(bean.getStr_tracking_type())) {
				e.putBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE, enable);
				e.putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE, bean.getStr_tracking_type());
				e.putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_START_TIME_, bean.getStr_start_time());
				e.putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_END_TIME_, bean.getStr_ends_time());
				e.putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL, bean.getStr_time_interval_val());
				e.putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON, bean.getStr_tracking_based_on());
				if (enable && "time".equals(bean.getStr_tracking_based_on())) {
					setDailyAlarm(bean.getStr_start_time(), DistanceTrackingServiceStartReceiverTimeBased.class);
					setDailyAlarm(bean.getStr_ends_time(), DistanceTrackingServiceStopReceiverTimeBased.class);
				}
			} else if ("2".equals(bean.getStr_tracking_type())) {
				e.putBoolean(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE, enable);
				e.putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE, bean.getStr_tracking_type());
				e.putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_START_TIME_, bean.getStr_start_time());
				e.putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_END_TIME_, bean.getStr_ends_time());
				e.putString(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL, bean.getStr_time_interval_val());
				e.putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON, bean.getStr_tracking_based_on());
			}
		}
		e.commit();
	}

	/**
	 * A repeating daily alarm at "HH:mm" (the next one from now) that broadcasts to the receiver.
	 */
	void setDailyAlarm(String time, Class<?> receiver) {
		String[] hourAndMinute = time.split(":");
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMinute[0].trim()));
		at.set(Calendar.MINUTE, Integer.parseInt(hourAndMinute[1].trim()));
		at.set(Calendar.SECOND, 0);
		if (at.getTimeInMillis() <= System.currentTimeMillis()) {
			at.add(Calendar.DAY_OF_MONTH, 1);
		}
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
	}

	public static void resetDistanceTrackingPrefValue(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		e.remove(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE);
		e.remove(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE);
		e.remove(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_START_TIME_);
		e.remove(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_END_TIME_);
		e.remove(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL);
		e.remove(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON);
		e.remove(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_DISTANCE_TRACKING);
		e.remove(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_SEND_TO_SERVER);
		e.commit();
	}

	public static void resetLocationTrackingPrefValue(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		e.remove(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE);
		e.remove(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE);
		e.remove(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_START_TIME_);
		e.remove(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_END_TIME_);
		e.remove(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL);
		e.remove(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON);
		e.remove(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING);
		e.commit();
	}
}
