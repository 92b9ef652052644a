/*
 * Shows the line items of one invoice, whose id arrives in the "invoice_id" intent extra, as rows
 * of a one-column grid. onCreate sets the layout and orientation, prepares a dim-screen wake lock
 * and, only when a data connection exists, starts DistributorInvoiceDetailSync. That task shows a
 * blocking progress dialog and holds the wake lock. It downloads the rows through SyncManager on a
 * background thread into the shared list field. Back on the UI thread it releases both and binds
 * either the detail adapter or a single message row.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.fennevex.sheenlac.adapter.DistributorInvoiceDetailAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DistributorInvoiceDetailActivity extends Activity{
	
	
	SoloApplication app;
	String retailerId=null;
	Context mContext;
	GridView gridview;
	DistributorInvoiceDetailAdapter adapter;
	ProgressDialog pdInvoiceDataSync;
	/**
	 * Shared between threads: doInBackground overwrites this field, and onPostExecute reads the
	 * field rather than its result parameter.
	 */
	List<DistributorInvoiceDetailDao> mtdInvoiveDetailList = new ArrayList<DistributorInvoiceDetailDao>();
	public String invoiceId;
	public String customerType;
	int resource;
	PowerManager.WakeLock wl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();

		
		
		retailerId=app.getRetailerId();
		
		// Masking keeps only the size bucket. XLARGE and any unrecognised value take the default
		// branch (landscape), NORMAL and SMALL are portrait, and every branch uses the same layout
		// and one column.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		default:
			setContentView(R.layout.invoice_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.invoice_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.invoice_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.invoice_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		}
		TextView ttt = (TextView) findViewById(R.id.ttt);
		ttt.setText("Invoice Detail");
		// Row layout handed to DistributorInvoiceDetailAdapter once the download succeeds.
		resource = R.layout.distributor_invoice_detail_item;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but acquired only in onPreExecute and released in onPostExecute, so the
		// screen stays on (dimmed) just while the download runs.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.sheenlac");

		
		Intent data = getIntent();
		invoiceId = data.getStringExtra("invoice_id");
		customerType = data.getStringExtra("customer_type");
		// Missing extras become empty strings, so the sync call always receives a non-null id.
		if (invoiceId == null) {
			invoiceId = "";
		}if (customerType == null) {
			customerType = "";
		}
	
		mContext=this;
		// The listener does nothing; onPostExecute removes it when it shows the message row
		// instead of data.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
			}
		});
		
		RelativeLayout background = (RelativeLayout)findViewById(R.id.rel_order_history_activity);
		background.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		
		
		// Without a connection no task starts, so the grid stays empty and only the toast is
		// shown.
		if(NativeHelper.isDataConnectionAvailable(this)){
			new DistributorInvoiceDetailSync().execute();
			
		}else {
			Toast.makeText(this,"No Internet Connection Available . Please Check Internet Setting.",
			Toast.LENGTH_LONG).show();
		}
	}

	class DistributorInvoiceDetailSync extends AsyncTask<Integer, Integer, List<DistributorInvoiceDetailDao>> {
		private static final String TAG = "DistributorInvoiceDetailSync";
		/**
		 * 0 means the sync returned normally; doInBackground sets -1 when it threw.
		 */
		int resultCode = 0;
		@Override
		protected void onPreExecute() {
			pdInvoiceDataSync = new ProgressDialog(DistributorInvoiceDetailActivity.this);
			pdInvoiceDataSync.setTitle("Downloading Data");
			pdInvoiceDataSync.setMessage("Please wait...");
			// The dialog cannot be dismissed by the user; only onPostExecute closes it, after the
			// download ends.
			pdInvoiceDataSync.setCanceledOnTouchOutside(false);
			pdInvoiceDataSync.setCancelable(false);
			pdInvoiceDataSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected List<DistributorInvoiceDetailDao> doInBackground(Integer... params) {
			SyncManager syncManager = SyncManager.getInstance();
			try {

				// Runs on the background thread and must precede the sync call so the manager has
				// the application object.
				syncManager.initialize((SoloApplication)getApplication());

				Log.i(TAG, "DistributorInvoiceDetailSync TStart: " + Calendar.getInstance().getTime().toString());
				mtdInvoiveDetailList = syncManager.syncDistributorInvoiceDetails(invoiceId);
				Log.i(TAG, "DistributorInvoiceDetailSync TStop: " + Calendar.getInstance().getTime().toString());
				return mtdInvoiveDetailList;

			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
				// The field keeps its previous contents (initially an empty list), but resultCode
				// -1 makes onPostExecute show the error row anyway.
				resultCode = -1;
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<DistributorInvoiceDetailDao> result) {
			// Any exception from dismiss is logged so the wake lock is still released and the grid
			// still populated.
			if (pdInvoiceDataSync != null && pdInvoiceDataSync.isShowing()) {
				try {
					pdInvoiceDataSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);


				}
			}
			// The isHeld check avoids releasing a lock that is not held, which makes release
			// throw.
			if (wl != null && wl.isHeld()) {
				wl.release();
			}
			// A null or empty list shows a single row, "Data not available" or a download error
			// message if the sync failed, and removes the click listener.
			if (resultCode == 0 && mtdInvoiveDetailList != null && mtdInvoiveDetailList.size() > 0) {		

				adapter = new DistributorInvoiceDetailAdapter(DistributorInvoiceDetailActivity.this,resource, mtdInvoiveDetailList);

				gridview.setAdapter(adapter);
			} else {	
				// Example: an exception in the sync gives resultCode -1 and "Unable to download
				// data..."; a successful sync returning zero rows gives "Data not available".
				String[] error = { resultCode != 0 ? "Unable to download data. Please try again." : "Data not available" };
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(DistributorInvoiceDetailActivity.this,
						android.R.layout.simple_list_item_1, error);
				gridview.setAdapter(adapter);
				gridview.setOnItemClickListener(null);
			}
			super.onPostExecute(result);

		}

	}

	
}
