/*
 * Downloads allowance data on a background thread while a progress dialog blocks the screen, then
 * turns the integer code returned by SyncManager into a UI action. Codes 0 and 1005 go back to the
 * caller through the supplied Handler, as a Message whose arg1 and Bundle carry the result. Codes
 * 1004 and 1001 open ErrorScreen and finish the calling activity, and every other code shows a
 * dialog. The date and cityId given to the constructor are passed unchanged to the sync call, and
 * the context must be an Activity for the session-expired path.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennevex.sheenlac.SetDataForTADA;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.util.Calendar;

public class AllowanceSync extends AsyncTask<Integer, Integer, Integer> {
    private static final String TAG = "AllowanceSync";
    private Context context;
    private String date;
    private ProgressDialog pd;
    private String cityId;
    private Handler handler;

    public AllowanceSync(Context context, String date, String cityId, Handler handler) {
        this.context = context;
        this.date = date;
        this.handler = handler;
        this.cityId = cityId;
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog cannot be cancelled by the user, so
     * it stays up until onPostExecute closes it.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(context);
        pd.setTitle("Downloading allwonce detail");
        pd.setMessage("Please wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The execute() arguments are ignored and all input comes from the fields. The singleton
        // is initialized with the application object on every run, before the sync call.
        SyncManager mManager = SyncManager.getInstance();
        try {
            mManager.initialize((SoloApplication) context.getApplicationContext());
            Log.i(TAG, "AllowanceSync TStart: " + (Calendar.getInstance().getTime().toString()));
            int mResponse = mManager.syncAllowanclistData(date, cityId);
            Log.i(TAG, "AllowanceSync TStop: " + (Calendar.getInstance().getTime().toString()));
            return mResponse;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        // Reached only when initialization or the sync call throws. A null result makes
        // onPostExecute show the no-connection dialog instead of messaging the handler.
        return null;
    }

    @Override
    protected void onPostExecute(Integer aResponse) {
        super.onPostExecute(aResponse);

        // Dismissing is wrapped in a try, so an exception from it is logged and the result
        // handling below still runs.
        if (pd != null && pd.isShowing()) {
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
        if (aResponse == null) {
            Log.i(TAG, "Reports Sync not completed");
            ProjectUtil.showDilaog(context, "Reports Syncing Failed", "No Internet Connection ...");
        } else {
            Message mReportMessage = new Message();
            Bundle mReportBundle = new Bundle();
            if (aResponse == 0 || aResponse == 1005) {
                if (aResponse == 1005) {
                    // For 1005 the active flag is cleared, and the handler gets arg1 1005 with an
                    // empty comment and no city fields.
                    SetDataForTADA.setActive(context, false);
                    mReportBundle.putString("cmt", "");
                    mReportMessage.setData(mReportBundle);
                    mReportMessage.arg1 = 1005;
                    handler.sendMessage(mReportMessage);
                } else {
                    // For 0 the flag is set, and if it then reads as active, the allowance parent
                    // record for the application's server ID is loaded from the database. Its
                    // comment, city id and city name are sent to the handler with arg1 1001.
                    SetDataForTADA.setActive(context, true);
                    if (SetDataForTADA.isActive(context)) {
                        SoloApplication mApplication = (SoloApplication) context.getApplicationContext();
                        AllowanceDAONew mAllowanceDao = mApplication.getDbManager().getDataFromAllowanceparenttable(mApplication.getServerID());

                        mReportBundle.putString("cmt", mAllowanceDao.getComment());
                        mReportBundle.putString("city_id", mAllowanceDao.getSelectedCityId());
                        mReportBundle.putString("city_name", mAllowanceDao.getSelectedCityName());

                        mReportMessage.setData(mReportBundle);
                        mReportMessage.arg1 = 1001;
                        handler.sendMessage(mReportMessage);
                    }
                }
            } else if (aResponse == 1004 || aResponse == 1001) {
                // Both 1004 and 1001 lead to the session-expired error screen with savedCode 102.
                // The cast below throws unless the context is an Activity.
                Intent i = new Intent(context, ErrorScreen.class);
                i.putExtra("title", "Error");
                i.putExtra("description", "Your session has been expired.");
                i.putExtra("savedCode", "102");
                i.putExtra("errorButtonText", "Login Again");
                context.startActivity(i);
                ((Activity) context).finish();
            } else if (aResponse == 1009) {
                ProjectUtil.showDilaog(context, "Today route is not assigned", "Please contact administrator...");
            } else if (aResponse == 1007) {
                ProjectUtil.showDilaog(context, "Error occured...", "Please try again");
            } else {
                ProjectUtil.showDilaog(context, "", "Reports syncing not completed successfully");
            }
        }
    }
}
