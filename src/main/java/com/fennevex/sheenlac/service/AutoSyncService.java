/*
 * Background service started by intent. Each start command launches an AsyncTask that, off the
 * main thread, obtains the application's DB manager and the SyncManager singleton and discards
 * both.
 */
package com.fennevex.sheenlac.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.network.SyncManager;

public class AutoSyncService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new SendAutoSyncModules().execute();
        return super.onStartCommand(intent, flags, startId);
    }

    class SendAutoSyncModules extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {

            ((SoloApplication)getApplication()).getDbManager();
            SyncManager.getInstance();

            return null;
        }
    }

}
