/*
 * Shows a grid of distributors read from the local database and opens
 * DistributorStockSalesActivity for the one tapped. onCreate sets the column count and orientation
 * from the screen size and wires the search box and item clicks. It then starts
 * FetchDistributorList. When that task finishes, it either builds the adapter or shows a dialog
 * that closes the screen. The search watcher and the click handler both rely on
 * mDistributorListAdatper and mRetailerToDistributorMapList, and these stay null until the fetch
 * completes.
 */
package com.fennevex.sheenlac.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.DistributorListAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DistributorStockActivity extends Activity {

	GridView gridview;
	DistributorListAdapter mDistributorListAdatper = null;
	/**
	 * Filled by FetchDistributorList on the worker thread. The click handler looks rows up in it
	 * by the tapped grid position.
	 */
	List<DistributorMasterBean> mRetailerToDistributorMapList = null;
	AutoCompleteTextView distributorSearch;
	/**
	 * Row layout handed to the adapter. It is set here in onCreate, before the fetch starts.
	 */
	int resource;
	SoloApplication app;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// Masking screenLayout keeps only the size bucket. Small and normal screens get one
		// portrait column; large and every other size get two landscape columns.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (size) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_stock_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.distributor_list_gridview);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.distributor_stock_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.distributor_list_gridview);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.distributor_stock_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.distributor_list_gridview);

			gridview.setNumColumns(2);

			break;
		default: // xlarge and any other size

			setContentView(R.layout.distributor_stock_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.distributor_list_gridview);

			gridview.setNumColumns(2);

			break;
		}

		resource = R.layout.distributor_stock_list_item;
		distributorSearch = (AutoCompleteTextView) findViewById(R.id.customer_search);

		// Distributor search
		distributorSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The adapter is null until the fetch finishes, so text typed earlier is not
				// filtered here. onPostExecute applies that text once the adapter exists.
				if (mDistributorListAdatper != null) {
					mDistributorListAdatper.getFilter().filter(s.toString());
				}
			}

		});

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position and the start time are stored on the shared application
				// object before the next screen opens.
				app.setSelectedRetailerPosition(position);
				// The stock screen's start time, as its save reads it.
				app.setTimeInMillisecondsOfOpeningStockStart(Calendar.getInstance().getTimeInMillis());
				// The same moment is also kept as a 24-hour hours:minutes string, for example
				// "14:05".
				app.setTimeOfOpeningStockStart(new SimpleDateFormat("HH:mm").format(new Date()));
				Intent stockOrderIntent = new Intent(
						DistributorStockActivity.this,
						DistributorStockSalesActivity.class);
				// The id and name are taken from the unfiltered list using the grid position.
				stockOrderIntent.putExtra("distributor_id",
						mRetailerToDistributorMapList.get(position)
								.getDistributorId());
				stockOrderIntent.putExtra("distributor_name",
						mRetailerToDistributorMapList.get(position).getName());
				startActivity(stockOrderIntent);

			}
		});
		RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rel_distributor_stock_activity);
		rlMain.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Loading runs off the UI thread, and the dialog shown in onPreExecute covers the wait.
		new FetchDistributorList().execute();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * This is a non-static inner class, so it writes the activity's list field and touches its
	 * views directly.
	 */
	class FetchDistributorList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			DBManager dbManager = app.getDbManager();
			// Assigned on the worker thread and first read in onPostExecute, which runs back on
			// the UI thread.
			mRetailerToDistributorMapList = dbManager
					.getDistributorMasterListByRouteRetailerStateWise();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					// A failing dismiss is only logged, so the result below is still handled.
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Null and empty lists are treated the same way. The dialog cannot be cancelled, so OK
			// is the only way out, and it finishes the activity.
			if (mRetailerToDistributorMapList == null
					|| mRetailerToDistributorMapList.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DistributorStockActivity.this);
				builder.setTitle("Message");
				builder.setMessage("No Distributor available");
				builder.setCancelable(false);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
			} else {
				mDistributorListAdatper = new DistributorListAdapter(
						DistributorStockActivity.this, resource,
						mRetailerToDistributorMapList);
				gridview.setAdapter(mDistributorListAdatper);
				gridview.setSelected(true);
				// Applies any search text typed while the list was loading, because
				// afterTextChanged skipped it while there was no adapter.
				if (!distributorSearch.getText().toString().equals("")) {

					if (mDistributorListAdatper != null) {
						mDistributorListAdatper.getFilter().filter(
								distributorSearch.getText().toString());
					}
					gridview.setSelected(true);
				}
			}

			super.onPostExecute(result);
		}

	}
}
