/*
 * Lists the invoice history of the retailer held by the application, filtered by the customer type
 * passed in the "DistRet" extra. onCreate sizes the grid and orientation for the screen, then
 * starts FetchInvoiceHistoryListByRetailerId once; that task queries DBManager in the background
 * into mInvoiceHistoryList and, on the main thread, either binds a grid adapter or shows a
 * blocking alert. Leaving by Back or by the alert's OK both set RouteRetailer's
 * isBackPressedCalledFromParentCategoryList flag and, on screens that are not large, make its
 * retailer detail scroll view visible again.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.InvoiceHistoryListAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.util.List;

public class InvoiceHistoryActivity extends Activity {
	SoloApplication app;
	GridView gridview;
	List<InvoiceHistoryDao> mInvoiceHistoryList = null;
	/**
	 * Read from the application in onCreate before the fetch task starts, so the background query
	 * sees a set value.
	 */
	String retailerId = null;
	/**
	 * Row layout handed to the adapter; assigned in onCreate.
	 */
	int  resource;

	public String customerType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		app=(SoloApplication)getApplication();
		// Must be read before the task is executed at the end of onCreate.
		retailerId = app.getRetailerId();
		
		/* Determine the screen size */
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.invoice_history_list);
			/* Landscape with two columns for large screens */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.invoice_history_list);
			/* Landscape with two columns for extra large screens */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			/* Portrait with one column for small screens */
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			/* Portrait with one column for normal screens */
			setContentView(R.layout.invoice_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		default:
			setContentView(R.layout.invoice_history_list);
			/* Landscape with two columns for any other screen size */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		}
		
		
	
		resource = R.layout.invoice_history_list_item;
		// A missing extra becomes "", so the query always receives a non-null customer type.
		customerType = getIntent().getStringExtra("DistRet");
		if (customerType == null)
			customerType = "";

		

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});
		/**
		 * Setting background color for layout
		 */
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		relLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Unlike the message list, this fetch runs only from onCreate, so returning to the screen
		// does not reload the grid.
		new FetchInvoiceHistoryListByRetailerId().execute();

	}

	@Override
	public void onBackPressed() {

		/* Show the retailer details again on small screens */
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance()!=null){
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		super.onBackPressed();

	}
	
	
	class FetchInvoiceHistoryListByRetailerId extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(InvoiceHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Runs off the main thread, using app, retailerId and customerType fixed in onCreate.
			DBManager dbManager = app.getDbManager();
			mInvoiceHistoryList = dbManager.getInvoiceHistoryListByCustomerIdAndCustomerType(retailerId,customerType);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss only while showing; a dismiss failure is logged so the result handling below
			// still runs.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception exp) {
					exp.printStackTrace();
					Log.printStackTrack(exp);
				}

			}

			// A null result and an empty list are handled alike; the OK handler repeats the
			// onBackPressed steps before finishing, so RouteRetailer is left in the same state
			// either way.
			if ((mInvoiceHistoryList == null) || (mInvoiceHistoryList.size() == 0)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceHistoryActivity.this);
				builder.setTitle("Message");
				builder.setMessage("No  data available");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if (!RouteRetailer.isScreenIsLarge
								&& RouteRetailer.getInstance() != null) {
							RouteRetailer.getInstance()
									.getScroll_retailer_detail()
									.setVisibility(View.VISIBLE);
						}
						finish();
					}

				});
				AlertDialog alert = builder.create();
				alert.show();
				// With cancel and outside-touch both disabled, OK is the only way to close the
				// alert.
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);

			} else {
				
				// Rows use the invoice_history_list_item layout stored in resource.
				gridview.setAdapter(new InvoiceHistoryListAdapter( InvoiceHistoryActivity.this,
						resource, mInvoiceHistoryList));
			}

			super.onPostExecute(result);
		}

	}


}
