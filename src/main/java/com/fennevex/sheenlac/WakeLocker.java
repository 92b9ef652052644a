/*
 * Holds at most one static wake lock that turns the screen on. acquire releases any lock already
 * held before taking a new one, so locks never stack.
 */
package com.fennevex.sheenlac;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a wake lock that wakes up the screen
 */

public abstract class WakeLocker 
{
	private static PowerManager.WakeLock wakeLock;
	public static void acquire(Context context)
	{
		if (wakeLock != null) 
			wakeLock.release();
		
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
		// keeps it on briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}
	
	public static void release()
	{
		if (wakeLock != null) 
			wakeLock.release();
		// Nulling the field makes a second release call do nothing.
		wakeLock = null;
	}
}
