/*
 * Starts DistanceTrackingService when this broadcast arrives, but only if the activity manager
 * does not already list that service as running. Each receipt passes a log message with the
 * current time and date to WriteToSdCard. onReceive then stores the context in a field that
 * isDistanceTrackingServiceServiceRunning reads, so that check has to run after the assignment.
 * The start intent carries the stored submitting-interval preference string, or an empty string
 * when none is saved.
 */
package com.fennevex.sheenlac.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.sheenlac.distance_tracking.DistanceTrackingService;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.utility.Utility;

/**
 * Distance Tracking Service Start Receiver for Time Based
 */
public class DistanceTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {
	private SharedPreferences mSharedPreferences;
	WriteToSdCard mWriteToSdCard;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must come before the running check, which reads this field to look up the activity
		// manager.
		this.context = context;
		 mWriteToSdCard = new WriteToSdCard(context);
		if (mWriteToSdCard != null)
	      mWriteToSdCard.writeToSdCard("Out side condition  DistanceTrackingServiceStartReceiverTimeBased is called  ",Utility.getCurrentTime() , Utility.getTodayDate());
		// Start only if distance tracking service is not running
		if (!isDistanceTrackingServiceServiceRunning()) {
			if (mWriteToSdCard != null)
	    	  mWriteToSdCard.writeToSdCard("Inside condition DistanceTrackingServiceStartReceiverTimeBased is called  ", Utility.getCurrentTime(), Utility.getTodayDate()); 
			
			
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        	Intent i = new Intent(context, DistanceTrackingService.class);
        	// The extra key and the preference key are the same string, and an unset preference
        	// passes "" to the service.
        	i.putExtra("distance_submittimg_interval_time", mSharedPreferences.getString("distance_submittimg_interval_time", ""));
        	context.startService(i);
		} else {
            System.out.println("DistanceTrackingServiceStartReceiverTimeBased else part is called");
        }
	}
	
	private Context context;
	/* Is Distance Tracking Service running ? */
	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service entry, so a match anywhere in the list
		// counts as running.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (DistanceTrackingService.class.getCanonicalName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
