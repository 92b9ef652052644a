/*
 * Lists the invoices fetched for the retailer id held by the application and lets a row open that
 * invoice's details. onCreate sets up the one-column grid, reads the customer type from the
 * "DistRet" extra and, with a data connection, starts MTDINvoiceSync. That task shows a progress
 * dialog and holds a wake lock while SyncManager downloads the list. On completion the list is
 * bound through MTDInvoiceHistoryAdapter, or a single "Data not available" row replaces it.
 * Tapping an invoice starts MTDInvoiceDetailHistoryActivity with that invoice's id and the same
 * customer type.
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
import com.fennevex.sheenlac.adapter.MTDInvoiceHistoryAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.MTDInvoiceDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MTDInvoiceHistoryActivity extends Activity {

	GridView gridview;
	MTDInvoiceHistoryAdapter adapter;
	Context mContext;
	ProgressDialog pdMtdDataSync;
	/**
	 * Replaced by the downloaded list in doInBackground. The click listener indexes it by grid
	 * position, which lines up with the rows because the adapter is built from this same list
	 * object.
	 */
	List<MTDInvoiceDao> mtdInvoiveList = new ArrayList<MTDInvoiceDao>();
	PowerManager.WakeLock wl;
	SoloApplication app;
	String retailerId = null;
	int resource;
	public String customerType;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		app = (SoloApplication) getApplication();
		// Sent together with customerType to the invoice sync in doInBackground.
		retailerId = app.getRetailerId();

		// Every branch loads the same layout and a one-column grid; extra-large, large and
		// unmatched sizes are locked to landscape, while normal and small are locked to portrait.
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
		tv.setText("MTD Invoice Summary");
		
		resource = R.layout.mtd_invoice_list;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.sheenlac");

		Intent it = getIntent();
		// A missing "DistRet" extra becomes an empty string, and the value is forwarded unchanged
		// as "customer_type" to the detail screen.
		customerType = it.getStringExtra("DistRet");
		if (customerType == null)
			customerType = "";
		
		
		mContext = this;
		// position is the grid row, so tapping the third row sends the id from
		// mtdInvoiveList.get(2). The listener is cleared when only the message row is shown, so
		// tapping that row does not index an empty list.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent it = new Intent(MTDInvoiceHistoryActivity.this, MTDInvoiceDetailHistoryActivity.class);
				it.putExtra("invoice_id", mtdInvoiveList.get(position).getInvId());
				it.putExtra("customer_type", customerType);
				startActivity(it);
				
			}
		});
		
		RelativeLayout relMtdActivity = (RelativeLayout)findViewById(R.id.rel_order_history_activity);
		relMtdActivity.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		// Without a connection only a toast appears; no download runs and the grid is left without
		// rows.
		if (!NativeHelper.isDataConnectionAvailable(this)) {
			Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
		} else {
			new MTDINvoiceSync().execute();
		}
		
	}

	/**
	 * Shows a non-cancelable alert with one Ok button, but only while the activity is not
	 * finishing. Pressing Ok dismisses the alert and releases the wake lock if it is still held.
	 */
	void showSyncStatusDialog(String title, String message) {
		if (mContext != null && !((Activity) mContext).isFinishing()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);

			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							if(wl != null && wl.isHeld())
								wl.release();
						}
					});
			AlertDialog alert = builder.create();

			alert.show();
		}

	}
	
	
	class MTDINvoiceSync extends AsyncTask<Integer, Integer, List<MTDInvoiceDao>> {
		private static final String TAG = "MTDINvoiceSync";
		int resultCode = 0;

		protected void onPreExecute() {
			pdMtdDataSync = new ProgressDialog(MTDInvoiceHistoryActivity.this);
			pdMtdDataSync.setTitle("Downloading Data");
			pdMtdDataSync.setMessage("Please wait...");
			pdMtdDataSync.setCanceledOnTouchOutside(false);
			pdMtdDataSync.setCancelable(false);
			pdMtdDataSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected List<MTDInvoiceDao> doInBackground(Integer... ints) {
			List<MTDInvoiceDao> output = null;
			SyncManager client = SyncManager.getInstance();
			try {
				client.initialize((SoloApplication) getApplication());
				Log.i(TAG, "MTD Sync TStart: " + Calendar.getInstance().getTime().toString());
				// Runs on the worker thread; the returned list replaces the field so that the
				// click listener can look up invoice ids later.
				mtdInvoiveList = client.syncMTDInvoice(customerType, retailerId);
				Log.i(TAG, "MTD Sync TStop: " + Calendar.getInstance().getTime().toString());
				output = mtdInvoiveList;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return output;
		}

		@Override
		protected void onPostExecute(List<MTDInvoiceDao> ret) {

			if (pdMtdDataSync != null && pdMtdDataSync.isShowing()) {
				try {
					pdMtdDataSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// Both a null result from a failed sync and an empty list fall through to the message
			// row.
			if (ret != null && ret.size() > 0) {
				adapter = new MTDInvoiceHistoryAdapter(MTDInvoiceHistoryActivity.this, resource,
						ret);
				gridview.setAdapter(adapter);
			} else {
				String[] se = new String[] { "Data not available" };
	            ArrayAdapter<String> tesadp = new ArrayAdapter<String>(MTDInvoiceHistoryActivity.this, android.R.layout.simple_list_item_1, se);
	            gridview.setAdapter(tesadp);
	            gridview.setOnItemClickListener(null);
			}
			// Released after the grid is bound, whichever branch ran, and only if the lock is
			// still held.
			if (wl != null && wl.isHeld())
				wl.release();
			super.onPostExecute(ret);
		}

	}
	
	
}
