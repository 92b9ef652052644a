/*
 * Drives a chain of numbered sync tasks through a lazily created singleton. startSyncing claims
 * the next task id and starts a DownloadRunnable thread. When a download is reported as
 * STATE_DOWNLOAD_COMPLETE, the next download is launched and a DBRunnable thread is started. That
 * thread later reports STATE_TASK_COMPLETE, which notifies the registered ProgressCallback. Task
 * ids come from a counter that only grows, so the chain stops once it passes the limit in
 * startNextDownload.
 */
package com.fennevex.sheenlac.network;

import android.content.ContentValues;
import android.preference.PreferenceManager;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.log.Log;

import java.io.InputStream;
import java.util.List;

/**
 * This class can be used to manage dependant downloads & local db operations. 
 *
 * Use startSyncing() to start.
 *
 */

public class SyncManager_old {

    private static final String TAG = "SyncManager";
    public static final String TASK_DESC_LOGIN = "Login";
    public static final String TASK_DESC_ROUTE_LIST = "Route List";
    public static final String TASK_DESC_RETAILER_LIST = "Route Retailer";
    
    public static final int TASK_LOGIN=0;
    public static final int TASK_ROUTE_LIST=1;
    public static final int TASK_ROUTE_RETAILER_LIST=2;

    static SyncManager_old sSyncManager;
    List<ContentValues> mTaskIdList;
    ProgressCallback mProgressCallback;
	
	public interface ProgressCallback {
		void onTaskCompleted(int taskId);	
	}
	
    /**
     * These four states are the values updateTaskState switches on; any other value is ignored.
     */
    static final int STATE_DOWNLOAD_PENDING = 2001;
    static final int STATE_DOWNLOAD_COMPLETE = 1001;
    
    static final int STATE_TASK_PENDING = 2002;
    static final int STATE_TASK_COMPLETE = 1002;
	
    public static SyncManager_old getInstance() {

        if (sSyncManager == null) {
            sSyncManager = new SyncManager_old();
        }
        return sSyncManager;
    }
    
    int mTaskPosition = 0;

    private SyncManager_old() {
    } // No outside instantation

    SoloApplication mApp;

    public void initialize(SoloApplication app) {
        this.mApp = app;
        PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("check_point_table_created", false);
    }

    /**
     * Synchronized so that threads finishing downloads at the same moment never receive the same
     * id. Post-increment returns the old value, so the first call yields 0.
     */
    synchronized int getNextTaskId() {
        return mTaskPosition++;
    }

    void updateCheckPoint(int taskId, int state) {
    }

    void updateTaskState(int taskId, int state, InputStream inputStream) {
        switch (state) {
            case STATE_DOWNLOAD_COMPLETE:
                Log.i(TAG, "Task Id " + taskId + " Downld completed");
                // The next download starts before this task's DB step, so downloads and DB commits
                // overlap.
                startNextDownload();
                commitToDB(taskId, inputStream);
                updateCheckPoint(taskId, state);
                break;

            case STATE_TASK_COMPLETE:
                updateCheckPoint(taskId, state);
                // Completion is only reported if a callback was set through setProgressCallback.
                if (mProgressCallback != null) {
                    mProgressCallback.onTaskCompleted(taskId);
                }
                Log.i(TAG, "Task Id " + taskId + " task completed");
                break;

            default:
                break;
        }
    }

    public void startSyncing() {
        startNextDownload();
    }

    public void syncTaskId(int taskId) {
    }

    public void syncTaskId(int taskIds[]) {
    }

    void startNextDownload() {
        final int nextTaskId = getNextTaskId();

        // Ids 0 through 3 each start one download thread; from the fifth call on the counter is 4
        // or more and nothing starts.
        if (nextTaskId < 4) {
            new Thread(new DownloadRunnable(nextTaskId, "", null)).start();
        }
    }

    public void commitToDB(int taskId, InputStream inputStream) {
        // Each commit runs on its own thread and waits 500 ms under the singleton's lock before
        // the task is marked complete.
        new Thread(new DBRunnable(500, getInstance(), taskId)).start();
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.mProgressCallback = callback;
    }

    public void firstTimeSync() {

    }

}
