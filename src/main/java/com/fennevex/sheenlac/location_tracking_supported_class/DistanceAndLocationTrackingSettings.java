package com.fennevex.sheenlac.location_tracking_supported_class;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Clears the stored distance and location tracking preferences.
 */
public class DistanceAndLocationTrackingSettings {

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
