/*
 * Marks one sync task complete after a fixed delay. run holds the monitor of the SyncManager_old
 * passed in, sleeps sleepTime milliseconds, then reports STATE_TASK_COMPLETE for taskId, so
 * runnables sharing one manager finish one at a time.
 */
package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.log.Log;

public class DBRunnable implements Runnable {

    private static final String TAG = "SyncManagerDBRunnable";
	int sleepTime;
	SyncManager_old sSyncManager; 
	int taskId;
	
	public DBRunnable(int sleepTime, SyncManager_old keepEmUpdated, int taskId) {
		this.sleepTime = sleepTime;
		this.sSyncManager = keepEmUpdated;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		synchronized (sSyncManager) {
			try {
				Log.i(TAG, "taskId " + taskId + " DB started");
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag; the task is still reported complete below.
					Thread.currentThread().interrupt();
					Log.i(TAG, "taskId " + taskId + " DB wait interrupted");
				}
				SyncManager_old.getInstance().updateTaskState(taskId, SyncManager_old.STATE_TASK_COMPLETE, null);
			} catch (Exception e) {
				Log.i(TAG, "taskId " + taskId + " DB state update failed: " + e);
			}
		}
	}
}
