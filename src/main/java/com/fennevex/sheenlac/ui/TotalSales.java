/*
 * Shows the current day's sales as a list of order line items, with a grand invoice total below
 * it. onCreate sets the layout and views and starts FetchOrderDetailsHistoryList. In the
 * background, that task reads from the local database the daily-sync date, the salesman's order
 * headers for that date and the order detail lines for that date. Back on the UI thread, it binds
 * the detail lines to the list and sums the headers' invoice amounts into the total. With no
 * detail lines, it hides the total row and shows a message whose OK closes the screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.OrderSalesAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;

import java.util.List;

public class TotalSales extends Activity {

	SoloApplication app;
	ListView listView;
	/**
	 * Order headers, used only to compute the grand total.
	 */
	List<OrderHistoryDAO> mOrderHistory;
	OrderSalesAdapter mOrderSalesAdatper = null;
	/**
	 * Order detail lines shown in the list; whether there are any decides between the list and the
	 * no-sales message.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;

	int resource;
	ProgressDialog pd;
	TextView grandInvoiceTotal;
	LinearLayout llGrandTotal;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		int screenSize = this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.today_sales);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.today_sales);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.today_sales);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.today_sales);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.today_sales);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		grandInvoiceTotal = (TextView) findViewById(R.id.order_details_history_grand_total);
		llGrandTotal = ((LinearLayout) findViewById(R.id.row_invoice_grand_total));
		resource = R.layout.order_sales_details;

		new FetchOrderDetailsHistoryList().execute();
	}

	class FetchOrderDetailsHistoryList extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TotalSales.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			DBManager db = app.getDbManager();
			String sync_date = db.getDateOfSync("checkpoint_daily_sync");
			String salesmanID = app.getSalesmanId();
			// Headers are filtered by salesman and date, while detail lines are filtered by date
			// alone.
			mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesmanID, sync_date);
			mOrderDetailsHistoryList = db.getOrderDetailsHistoryListForSales(sync_date);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}

			// A screen closed or recreated meanwhile shows nothing.
			if (isFinishing() || isDestroyed()) {
				return;
			}

			// Null and empty both mean no sales; the alert's OK finishes the activity, and the
			// total row is hidden behind it.
			if (mOrderDetailsHistoryList == null || mOrderDetailsHistoryList.size() == 0) {

				AlertDialog alert = new AlertDialog.Builder(TotalSales.this)
						.create();
				alert.setTitle("Message");
				alert.setMessage("Today total sales is not available...");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alert.show();
				llGrandTotal.setVisibility(View.GONE);
			
			} else {
				mOrderSalesAdatper = new OrderSalesAdapter(TotalSales.this, resource,mOrderDetailsHistoryList);
				listView.setAdapter(mOrderSalesAdatper);

				// With no headers the list still shows, and the total keeps the text set by the
				// layout.
				if (mOrderHistory == null || mOrderHistory.size() == 0) {
					
				} else {
					// Amounts are summed as doubles, skipping null or empty ones. For example,
					// "120.5", "" and "79.5" sum to 200.0, shown as "200.00" by the default-locale
					// format. A non-numeric amount makes parseDouble throw.
					double totalInvoiceTotal = 0.00;
					for (int i = 0; i < mOrderHistory.size(); i++) {
						if (mOrderHistory.get(i).getAcctotalInvoiceAmt() == null
								|| mOrderHistory.get(i).getAcctotalInvoiceAmt()
										.equals("")) {
						} else {
							totalInvoiceTotal += Double.parseDouble(mOrderHistory.get(i)
									.getAcctotalInvoiceAmt());

						}
					}
					String tempString = String.format("%.2f", totalInvoiceTotal);
					grandInvoiceTotal.setText(tempString);
				}
			}
			super.onPostExecute(result);
		}
	}

}
