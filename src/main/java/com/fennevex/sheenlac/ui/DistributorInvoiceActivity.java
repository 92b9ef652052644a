/*
 * Lists invoices for the retailer id held on the application object. On creation it sets up a
 * one-column grid and, if a data connection is available, starts a background download that holds
 * a screen-dim wake lock while it runs. The downloaded list replaces mInvoiveList. The item click
 * listener reads that list by position to open the detail screen with the invoice id and the
 * customer type from the launching intent. An empty or failed download shows a single placeholder
 * row and removes the click listener.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.DistributorInvoiceAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DistributorInvoiceActivity extends Activity {

    SoloApplication app;
    DistributorInvoiceAdapter adapter;
    GridView gridview;
    String retailerId = null;
    /**
     * Row layout for the invoice adapter, assigned in onCreate before any download can finish.
     */
    int resource;
    /**
     * Acquired in the download task's onPreExecute and released in its onPostExecute or from the
     * status dialog. The isHeld checks make sure it is released only while still held.
     */
    PowerManager.WakeLock wl;
    ProgressDialog pdInvoiceDataSync;
    /**
     * Starts empty and is replaced by the background task with the downloaded list. The click
     * listener indexes into it, so positions line up with the adapter rows only when the download
     * returned data.
     */
    List<DistributorInvoiceDao> mInvoiveList = new ArrayList<DistributorInvoiceDao>();
    public String customerType;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (SoloApplication) getApplication();

        retailerId = app.getRetailerId();

        // Every size bucket uses the same layout and a single grid column. Only small and normal
        // screens are locked to portrait.
        int screenLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.invoice_history_list);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;


            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.invoice_history_list);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setContentView(R.layout.invoice_history_list);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;
            default:
                setContentView(R.layout.invoice_history_list);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;

        }

        TextView ttt = (TextView) findViewById(R.id.ttt);
        ttt.setText(R.string.dealer_invoice);
        resource = R.layout.mtd_invoice_list;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-dim wake lock tagged with the package name. It is created here but acquired only
        // while the download runs.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.sheenlac");

        // A missing DistRet extra becomes an empty string, so the detail screen always receives a
        // non-null customer type.
        customerType = getIntent().getStringExtra("DistRet");
        if (customerType == null) {
            customerType = "";
        }
        mContext = this;
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent invoiceDetail = new Intent(DistributorInvoiceActivity.this, DistributorInvoiceDetailActivity.class);
                invoiceDetail.putExtra("invoice_id", mInvoiveList.get(position).getInvoiceId());
                invoiceDetail.putExtra("customer_type", customerType);

                startActivity(invoiceDetail);

            }
        });

        RelativeLayout linearlay = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
        linearlay.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // Without a data connection no download starts, so the grid stays without an adapter and
        // the wake lock is never acquired.
        if (NativeHelper.isDataConnectionAvailable(DistributorInvoiceActivity.this)) {
            new DistributorInvoiceSync().execute();
        } else {
            Toast.makeText(DistributorInvoiceActivity.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
        }

    }

    class DistributorInvoiceSync extends AsyncTask<Integer, Integer, List<DistributorInvoiceDao>> {

        private static final String TAG = "DistributorInvoiceSync";
        int resultCode = 0;

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            pdInvoiceDataSync = new ProgressDialog(DistributorInvoiceActivity.this);
            pdInvoiceDataSync.setTitle("Downloading Data");
            pdInvoiceDataSync.setMessage("Please wait...");
            pdInvoiceDataSync.setCanceledOnTouchOutside(false);
            pdInvoiceDataSync.setCancelable(false);
            pdInvoiceDataSync.show();
            // Acquired after the dialog is shown so the screen stays on during the download.
            // onPostExecute releases it whether or not the download succeeded.
            wl.acquire();

            super.onPreExecute();
        }

        @Override
        protected List<DistributorInvoiceDao> doInBackground(Integer... params) {

            SyncManager dms = SyncManager.getInstance();

            try {
                // The singleton is initialized with the application before the sync call.
                dms.initialize(app);

                Log.i(TAG, "MTD Sync TStart: " + Calendar.getInstance().getTime().toString());
                // Assigns the shared field from the background thread. An exception leaves the
                // field unchanged and makes the task return null.
                mInvoiveList = dms.syncDistributorInvoice(retailerId);
                Log.i(TAG, "MTD Sync TStop: " + Calendar.getInstance().getTime().toString());

                return mInvoiveList;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(List<DistributorInvoiceDao> mInvoiceList) {
            if (pdInvoiceDataSync != null && pdInvoiceDataSync.isShowing()) {
                try {
                    pdInvoiceDataSync.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.printStackTrack(ex);
                }
            }
            if (wl != null && wl.isHeld()) {
                wl.release();
            }
            // Non-empty results go to the invoice adapter. A null or empty result shows one
            // placeholder row, and the click listener is cleared so tapping that row does not
            // index into the list.
            if (mInvoiceList != null && mInvoiceList.size() > 0) {

                adapter = new DistributorInvoiceAdapter(DistributorInvoiceActivity.this, resource, mInvoiceList);
                gridview.setAdapter(adapter);
            } else {
                String[] values = new String[]{
                        "Data not available"
                };
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(DistributorInvoiceActivity.this,
                        android.R.layout.simple_list_item_1, values);

                // Show the placeholder text in the grid
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(null);
            }
            super.onPostExecute(mInvoiceList);
        }

    }

    /**
     * Shows a non-cancelable dialog only while the activity is not finishing. mContext must be an
     * Activity for the cast to work. Its Ok button also releases the wake lock if it is still
     * held.
     */
    void showSyncStatusDialog(String title, String msg) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (wl != null && wl.isHeld()) {
                        wl.release();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

}
