/*
 * Stops DistanceTrackingService when this broadcast arrives, but only if the activity manager
 * lists it as running, and then resets the distance tracking preference values through
 * DistanceAndLocationTrackingSettings. Each receipt passes a log message with the current time and
 * date to WriteToSdCard. onReceive saves the context into a field before it calls
 * isDistanceTrackingServiceServiceRunning, which depends on it. The running check compares the
 * canonical class name with every entry the system returns.
 */
package com.fennevex.sheenlac.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.sheenlac.distance_tracking.DistanceTrackingService;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.sheenlac.utility.Utility;

/**
 * Distance Tracking Service Stop Receiver for Time Based
 */
public class DistanceTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {
	
	WriteToSdCard mWriteToSdCard;

	@Override
	public void onReceive(Context context, Intent intent) {
		mWriteToSdCard = new WriteToSdCard(context);
		// Assigned before the running check because that method reads this field.
		this.context = context;
		if (mWriteToSdCard != null)
		      mWriteToSdCard.writeToSdCard("Out side condition DistanceTrackingServiceStopReceiverTimeBased is called  ",Utility.getCurrentTime() , Utility.getTodayDate());
		// stop only if distance tracking service is running
		if (isDistanceTrackingServiceServiceRunning()) {
			if (mWriteToSdCard != null)
		    	  mWriteToSdCard.writeToSdCard("Inside condition DistanceTrackingServiceStopReceiverTimeBased is called  ", Utility.getCurrentTime(), Utility.getTodayDate()); 

			context.stopService(new Intent(context,
					DistanceTrackingService.class));
			// Runs after the stop request, so preferences are reset only when the service was
			// found running; otherwise they are left as they are.
			DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(context);
			System.out.println("DistanceTrackingServiceStopReceiverTimeBased if part is called");
		}else {
            System.out.println("DistanceTrackingServiceStopReceiverTimeBased else part is called");
        }
	}

	Context context;
	/* Is Distance Tracking Service running ? */
	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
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
