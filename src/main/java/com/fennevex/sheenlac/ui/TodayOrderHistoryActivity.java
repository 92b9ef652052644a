/*
 * Lists one retailer's orders and no-order visits for the current day in a grid, and sends a tap
 * to the matching detail screen. onCreate picks the orientation and column count, wires the sync
 * button and item clicks, then starts FetchOrderHistoryListByRetailerId. That task reads rows from
 * the local database for the retailer id in the launching intent, the salesman and the daily-sync
 * date, and fills mOrderHistoryList. The sync button runs SyncOrderHistory, which downloads order
 * history from the server and, on success, runs the fetch again. Leaving by back or by an empty
 * result sets a static flag on RouteRetailer and re-shows its retailer detail panel on screens
 * that are not large.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.OrderHistoryListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.List;

public class TodayOrderHistoryActivity extends Activity {

	GridView gridview;
	int resource;
	Button btnSyncOrderHistory;
	SoloApplication app;
	/**
	 * Filled by the fetch task on its background thread and read by the click handler; it stays
	 * null until the first fetch finishes.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	/**
	 * Progress dialog of the sync task only; the fetch task keeps its own dialog in a field of the
	 * same name.
	 */
	ProgressDialog pd;
	String retailerId = null;
	/**
	 * Values compared against getOrderType(): "Yes" and "Adhoc" open order details, and any other
	 * value is treated as a no-order visit.
	 */
	public static final String TYPE_ADHOC_ORDER = "Adhoc";
	public static final String TYPE_ORDER = "Yes";
	public static final String TYPE_NO_ORDER = "No";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		Intent in = getIntent();
		retailerId = in.getStringExtra("retailerId");
		int screenSize = this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		// Large, extra-large and unknown sizes get landscape with two columns; normal and small
		// get portrait with one column. Every branch inflates the same layout, so gridview is set
		// whichever case runs.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.order_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.order_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);

			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.order_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);

			break;

		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.order_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);

			break;

		default:
			setContentView(R.layout.order_history_list);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);

		}

		// Row layout handed to the adapter when the list is shown.
		resource = R.layout.order_history_list_item;

		btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);
		btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task object is made on each click, since one AsyncTask instance can run
				// only once.
				new SyncOrderHistory().execute();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Taps only arrive once an adapter is set, which happens only for a non-empty
				// list, so position indexes a loaded row.
				if (mOrderHistoryList.get(position).getOrderType().equals(TYPE_ORDER) 
						|| mOrderHistoryList.get(position).getOrderType()
						.equals(TYPE_ADHOC_ORDER)) {
					Intent orderHistory = new Intent(TodayOrderHistoryActivity.this,
							OrderDetailsHistoryActivity.class);
					orderHistory.putExtra("order_id", mOrderHistoryList.get(position)
							.getServerOrderId());
					orderHistory.putExtra("distributor_name", mOrderHistoryList
							.get(position).getDistributorName());

					// Three pricing cases. With no discount id, "0.0" totals and empty scheme
					// fields are sent. With an empty discount id, the invoice amount is sent as
					// both totals. Otherwise the scheme details are sent and the net total adds
					// the discount back.
					if (mOrderHistoryList.get(position).getDiscountId() != null) {
						if (!mOrderHistoryList.get(position).getDiscountId()
								.equals("")) {
							// Net total is invoice plus discount, or the invoice alone when the
							// discount amount is null or empty. For example, invoice "450" and
							// discount "50" give 450.0 + 50.0 = 500.0, sent as the string "500.0".
							// A non-numeric amount makes parseDouble throw.
							orderHistory
									.putExtra(
											"net_total_price",
											String.valueOf((mOrderHistoryList
													.get(position)
													.getAccDisAmt() == null || mOrderHistoryList
													.get(position)
													.getAccDisAmt().toString()
													.equals("")) ? Double
													.parseDouble(mOrderHistoryList
															.get(position)
															.getAcctotalInvoiceAmt()
															.toString())
													: Double.parseDouble(mOrderHistoryList
															.get(position)
															.getAcctotalInvoiceAmt()
															.toString())
															+ Double.parseDouble(mOrderHistoryList
																	.get(position)
																	.getAccDisAmt()
																	.toString())));

							orderHistory.putExtra("grand_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());

							orderHistory.putExtra("scheme_total_price",
									mOrderHistoryList.get(position)
											.getAccDisAmt());

							orderHistory.putExtra("scheme_item_quantity",
									mOrderHistoryList.get(position)
											.getAccFreeItmQty());

							orderHistory.putExtra("scheme_type",
									mOrderHistoryList.get(position)
											.getAccDisType());

							orderHistory.putExtra("scheme_percentage",
									mOrderHistoryList.get(position)
											.getAccDisPer());

							// The free scheme item is looked up in the local database only when an
							// id is present; with no id or no match, name and code are sent as
							// empty strings.
							DBManager db = app.getDbManager();

							ItemBean item = null;
							if (mOrderHistoryList.get(position)
									.getAccFreeItmId() != null
									&& !mOrderHistoryList.get(position)
											.getAccFreeItmId().equals("")) {
								item = db
										.getItemListByItemId(mOrderHistoryList
												.get(position)
												.getAccFreeItmId().toString());
							}
							if (item != null) {
								orderHistory.putExtra("scheme_item_name",
										item.getName());
								orderHistory.putExtra("scheme_item_code",
										item.getCode());
							} else {
								orderHistory.putExtra("scheme_item_name", "");
								orderHistory.putExtra("scheme_item_code", "");
							}
						} else {
							orderHistory.putExtra("net_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());

							orderHistory.putExtra("grand_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());
							orderHistory.putExtra("scheme_total_price", "");
							orderHistory.putExtra("scheme_item_quantity", "");
							orderHistory.putExtra("scheme_type", "");
							orderHistory.putExtra("scheme_percentage", "");
							orderHistory.putExtra("scheme_item_name", "");
							orderHistory.putExtra("scheme_item_code", "");
						}
					} else {
						orderHistory.putExtra("net_total_price", "0.0");
						orderHistory.putExtra("grand_total_price", "0.0");
						orderHistory.putExtra("scheme_total_price", "");
						orderHistory.putExtra("scheme_item_quantity", "");
						orderHistory.putExtra("scheme_type", "");
						orderHistory.putExtra("scheme_percentage", "");
						orderHistory.putExtra("scheme_item_name", "");
						orderHistory.putExtra("scheme_item_code", "");
					}

					startActivity(orderHistory);
				} else {
					// This order is No order
					Intent noOrderHistory = new Intent(
							TodayOrderHistoryActivity.this,
							NoOrderHistory.class);
					// The no-order screen gets only the visit comments and the reason tag value.
					noOrderHistory.putExtra("comments",
							mOrderHistoryList.get(position).getComments()
									.toString());
					noOrderHistory.putExtra("reason",
							mOrderHistoryList.get(position).getTagValue()
									.toString());
					startActivity(noOrderHistory);
				}
			}
		});

		RelativeLayout relativlayout = (RelativeLayout) this
				.findViewById(R.id.rel_order_history_activity);
		relativlayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		// First load of the grid; it runs after the views and listeners above exist.
		new FetchOrderHistoryListByRetailerId().execute();
	}

	/**
	 * Downloads this retailer's order history from the server. A null result means the call threw,
	 * and the error dialog is shown. Any non-null count counts as success and triggers a reload
	 * from the database.
	 */
	class SyncOrderHistory extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TodayOrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Order History...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// The retailer id here comes from the application, while the fetch task uses the
				// id from the launching intent.
				return SyncManager.getInstance().syncOrderHistoryTableRetailerWise(
						app.getRetailerId());
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer flag) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}
			AlertDialog alert = new AlertDialog.Builder(
					TodayOrderHistoryActivity.this).create();
			if (flag == null) {
				alert.setTitle("Error... Please try again later");
				alert.setMessage("Problem occured while download retailer order summary ...");
			} else {
				alert.setTitle("Success..");
				alert.setMessage("Order Summary Downloaded from server successfully");

				// The reload runs while the success dialog is shown, so the grid refreshes behind
				// it.
				new FetchOrderHistoryListByRetailerId().execute();
			}

			alert.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
			super.onPostExecute(flag);
		}
	}

	/**
	 * Reads today's rows for the retailer, salesman and daily-sync date from the local database in
	 * the background. It then binds them to the grid or, when there are none, shows a blocking
	 * message that closes the screen.
	 */
	class FetchOrderHistoryListByRetailerId extends
	AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TodayOrderHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// The date stored for the daily-sync checkpoint is the day the query treats as today.
			String sync_date = db.getDateOfSync("checkpoint_daily_sync");
			mOrderHistoryList = db
					.getTodayOrderHistoryListByRetailerId(retailerId,
							app.getSalesmanId(), sync_date);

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
			// Null and empty both count as no data. The dialog can't be cancelled by back or by an
			// outside touch, so OK is the only way out. OK does the same RouteRetailer steps as
			// onBackPressed, then finishes.
			if (mOrderHistoryList == null || mOrderHistoryList.size() == 0) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						TodayOrderHistoryActivity.this);
				dialog.setTitle("Message").setMessage("No data available")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if(!RouteRetailer.isScreenIsLarge){
							if (RouteRetailer.getInstance()!= null) {
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
							}
						}
						finish();
					}
				});
				AlertDialog alertdialog = dialog.create();
				alertdialog.show();

				alertdialog.setCancelable(false);
				alertdialog.setCanceledOnTouchOutside(false);
			} else {
				// A new adapter is set on every fetch, so a reload after sync replaces the shown
				// rows.
				gridview.setAdapter(new OrderHistoryListAdatper(
						TodayOrderHistoryActivity.this, resource,
						mOrderHistoryList));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Marks on RouteRetailer that back was pressed. When its screen is not large and an instance
	 * exists, its retailer detail scroll view is made visible again before the normal back
	 * handling runs.
	 */
	public void onBackPressed() {
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge){
			if (RouteRetailer.getInstance()!= null) {
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}


}
