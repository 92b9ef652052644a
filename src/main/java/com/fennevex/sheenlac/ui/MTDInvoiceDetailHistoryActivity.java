/*
 * Downloads the line items of one invoice and lists them in a single-column grid. onCreate picks
 * the orientation by screen size, reads the invoice id and customer type from the launching intent
 * and, when a data connection is available, starts MTDINvoiceSync. That task shows a blocking
 * progress dialog and holds a wake lock while SyncManager fetches the details off the main thread.
 * It then stores them in mtdInvoiveDetailList and binds either MTDInvoiceDetailHistoryAdapter or a
 * one-row message adapter to the grid.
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
import com.fennevex.sheenlac.adapter.MTDInvoiceDetailHistoryAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MTDInvoiceDetailHistoryActivity extends Activity {

	GridView gridview;
	MTDInvoiceDetailHistoryAdapter adapter;
	Context mContext;
	/**
	 * Taken from the "invoice_id" extra and replaced by an empty string when the extra is absent,
	 * so the sync call is not passed null.
	 */
	public String invoiceId;
	public String customerType;
	ProgressDialog pdMtdDataSync;
	/**
	 * Written by the background task with the server result and read by onPostExecute, which binds
	 * it to the grid only when it is non-empty.
	 */
	List<MTDInvoiceDetailDao> mtdInvoiveDetailList = new ArrayList<MTDInvoiceDetailDao>();
	/**
	 * Screen-dim wake lock acquired in onPreExecute and released in onPostExecute, so the device
	 * stays awake for the length of one download.
	 */
	PowerManager.WakeLock wl;
	SoloApplication app;
	String retailerId = null;
	int resource;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();

		// Every branch loads the same layout and a one-column grid, and only the orientation
		// differs: extra-large, large and unmatched sizes get landscape, while normal and small
		// get portrait.
		switch (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		default:
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
		}

		TextView tv = (TextView) findViewById(R.id.ttt);
		tv.setText("MTD Invoice Detail");

		resource = R.layout.mtd_invoice_details;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.sheenlac");

		Intent it = getIntent();
		invoiceId = it.getStringExtra("invoice_id");
		customerType = it.getStringExtra("customer_type");

		// Missing extras become empty strings; for example, a launch without "customer_type" syncs
		// with customerType equal to "".
		if (invoiceId == null)
			invoiceId = "";
		if (customerType == null)
			customerType = "";

		mContext = this;
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});

		RelativeLayout relMtdActivity = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		relMtdActivity.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Without a connection only a toast is shown and no task runs, so the grid stays empty
		// with no message row.
		if (!NativeHelper.isDataConnectionAvailable(this)) {
			Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
		} else {
			new MTDINvoiceSync().execute();
		}

	}

	/**
	 * Runs one detail download; execute() is called with no arguments and no progress is
	 * published.
	 */
	class MTDINvoiceSync extends AsyncTask<Integer, Integer, List<MTDInvoiceDetailDao>> {
		private static final String TAG = "MTDINvoiceSync";
		/**
		 * Stays 0 on success and becomes -1 if anything in the sync throws; onPostExecute uses it
		 * to choose between the error message and the empty-data message.
		 */
		int resultCode = 0;

		protected void onPreExecute() {
			pdMtdDataSync = new ProgressDialog(MTDInvoiceDetailHistoryActivity.this);
			pdMtdDataSync.setTitle("Downloading Data");
			pdMtdDataSync.setMessage("Please wait...");
			pdMtdDataSync.setCanceledOnTouchOutside(false);
			pdMtdDataSync.setCancelable(false);
			pdMtdDataSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected List<MTDInvoiceDetailDao> doInBackground(Integer... ints) {
			List<MTDInvoiceDetailDao> output = null;
			SyncManager client = SyncManager.getInstance();
			try {
				client.initialize((SoloApplication) getApplication());
				Log.i(TAG, "MTD Sync TStart: " + Calendar.getInstance().getTime().toString());
				// Runs on the worker thread and replaces the field's initial empty list. If
				// initialize or the sync throws, output stays null and resultCode is set instead.
				mtdInvoiveDetailList = client.syncMTDInvoiceDetails(invoiceId, customerType);
				Log.i(TAG, "MTD Sync TStop: " + Calendar.getInstance().getTime().toString());
				output = mtdInvoiveDetailList;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				resultCode = -1;
			}

			return output;
		}

		@Override
		protected void onPostExecute(List<MTDInvoiceDetailDao> mtdInvoiveDetailList) {
			if (wl.isHeld()) {
				wl.release();
			}

			// Dismissal is guarded and wrapped so that a dialog that is no longer showing, or a
			// failure while dismissing it, does not stop the grid from being filled.
			if (pdMtdDataSync != null && pdMtdDataSync.isShowing()) {
				try {
					pdMtdDataSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Checks the activity field, not the parameter. A null or empty list shows a single
			// row instead, "Data not available" or a download error message if the sync failed.
			if (resultCode == 0 && MTDInvoiceDetailHistoryActivity.this.mtdInvoiveDetailList != null
					&& MTDInvoiceDetailHistoryActivity.this.mtdInvoiveDetailList.size() > 0) {
				adapter = new MTDInvoiceDetailHistoryAdapter(MTDInvoiceDetailHistoryActivity.this, resource,
						MTDInvoiceDetailHistoryActivity.this.mtdInvoiveDetailList);
				gridview.setAdapter(adapter);
			} else {
				// For example, a thrown sync gives resultCode -1 and the row "Unable to download
				// data. Please try again.", while a successful but empty list gives "Data not
				// available".
				String[] se = new String[] { resultCode != 0 ? "Unable to download data. Please try again." : "Data not available" };
				ArrayAdapter<String> tesadp = new ArrayAdapter<String>(MTDInvoiceDetailHistoryActivity.this,
						android.R.layout.simple_list_item_1, se);
				gridview.setAdapter(tesadp);
				// The message row is not an invoice line, so taps on it are turned off.
				gridview.setOnItemClickListener(null);
			}
			super.onPostExecute(mtdInvoiveDetailList);
		}

	}
	
}
