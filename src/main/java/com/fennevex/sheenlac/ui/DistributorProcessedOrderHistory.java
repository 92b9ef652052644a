/*
 * Lists a distributor's processed orders from the local database and lets the user dispatch one by
 * sending a bill number and bill date to the server. onCreate picks a one-pane or two-pane mode
 * from the screen size, then GetOrderList fills mOrderList, which backs OrderListAdapter. Picking
 * an order sets mSelectedServerOrderId, fills the invoice totals through updateInvoiceUI, and runs
 * FetchOrderDetailsHistoryListByOrderId, which loads line items and combo discounts into the lists
 * that orderBaseAdapter draws. Dispatch runs SendDispatchOrderDetails; on success it marks the
 * order locally and reloads the list. On small and normal screens setLayoout toggles between the
 * list pane and the detail pane, and onBackPressed follows whichLayoutOpen.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.DistributorOrderHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.xmlserializer.OrderDistributorXMLSerializer;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DistributorProcessedOrderHistory extends Activity {

	/**
	 * Detail list for the selected order's line items and combo discounts; it shows
	 * orderBaseAdapter, or a single "No Item Found" row when the order has no items.
	 */
	ListView listview;
	/**
	 * Row layout that orderBaseAdapter inflates for every detail row.
	 */
	int resource;
	orderBaseAdapter mOrderBaseAdapter;

	/**
	 * List of orders on the left or first pane; its adapter is created on the first non-empty load
	 * in GetOrderList.
	 */
	ListView mLvOrder;

	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";

	/**
	 * Discount type codes, compared as strings against the DAO discount types and against
	 * schemeType in updateInvoiceUI.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Display labels that orderBaseAdapter shows for the status codes ORDER_STATUS_NEW,
	 * ORDER_STATUS_ACCEPTED and ORDER_STATUS_REJECTED below.
	 */
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";

	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";

	/**
	 * These ints serve two purposes: as row types (compared through String.valueOf with a DAO's
	 * getType) and as color types (parsed from getColorType). Type "1" marks an item row and "2"
	 * marks a discount row.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Size";
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

	/**
	 * Shared with orderBaseAdapter. FetchOrderDetailsHistoryListByOrderId creates each list once
	 * and later refills it in place, so the adapter always reads the current order's rows.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	/**
	 * Server id of the order currently shown. Selection sets it, and the fetch and dispatch tasks
	 * read it when they run.
	 */
	String mSelectedServerOrderId = null, mDistributor_id;

	Button btnBillDate, btnDispatch;
	EditText etBillNo;

	TextView txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity,
			txtSchemeTotalPrice, txtNetTotalPrice, txtGrandTotalPrice;

	/**
	 * Scratch values written by updateInvoiceUI for the selected order and then formatted into the
	 * invoice TextViews.
	 */
	String distributorName = "", netTotalPrice = "", grandTotalPrice = "",
			schemeTotalPrice = "", freeItemName = "", freeItemCode = "",
			freeItemQuantity = "", schemeType = "", schemePercentage = "";
	/**
	 * Bill date in year-month-day form, sent to the server on dispatch. It starts as today and is
	 * replaced when a date is picked.
	 */
	private String billDate;

	/**
	 * True when the current order has no accepted item rows. It disables dispatch and can trigger
	 * the rejected-order alert.
	 */
	boolean mRejectedOrder = false;
	/**
	 * Becomes true on the first setLayoout call, which onCreate makes only for small and normal
	 * screens, so it marks two-pane mode.
	 */
	boolean isSmallLayoutActivated = false;
	/**
	 * 1 when the order list pane is visible and 2 when the detail pane is visible; it is only
	 * meaningful in two-pane mode.
	 */
	int whichLayoutOpen;
	LinearLayout firstLayout;
	RelativeLayout twoLayout;

	OrderListAdapter mOrderListAdapter;
	
	SoloApplication app;
	private static final int DATE_DIALOG_ID = 0;
	List<OrderHistoryDAO> mOrderList;
	private boolean isGetOrderList = false;
	EditText etRetailerFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();
		
		// Masks the size bits out of screenLayout to get one of the SCREENLAYOUT_SIZE_* constants.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		// Small and normal screens lock to portrait and show one pane at a time. firstLayout and
		// twoLayout are looked up only here, so setLayoout may only be called on these sizes.
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			setLayoout(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			setLayoout(1);
			break;
		// Large, extra-large and unknown sizes lock to landscape and show both panes. firstLayout
		// and twoLayout stay null on this path.
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		resource = R.layout.distributor_order_details_history_list_item;
		listview = (ListView) findViewById(R.id.distributor_process_list_large);
		mLvOrder = (ListView) findViewById(R.id.distributor_process_order_list);

		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);

		
		btnDispatch = (Button) findViewById(R.id.distributor_processed_btnDispatch);
		// Stays disabled until FetchOrderDetailsHistoryListByOrderId finds that the selected order
		// has at least one accepted item row.
		btnDispatch.setEnabled(false);

		btnBillDate = (Button) findViewById(R.id.distributor_processed_btnBillDate);
		etBillNo = (EditText) findViewById(R.id.distributor_processed_etBillno);
		etRetailerFilter = (EditText) findViewById(R.id.distributor_process_order_search);
		
		// Filters the order list by retailer name on every edit. The null check is needed because
		// the adapter only exists after GetOrderList's first non-empty load.
		etRetailerFilter.addTextChangedListener(new TextWatcher() {
			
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
				if(mOrderListAdapter != null)
					mOrderListAdapter.getFilter().filter(s.toString());
			}
		});

		// timestamp
		java.util.Date dt = new java.util.Date();
		// The button shows today as day-month-year, while billDate below keeps the same day as
		// year-month-day for the server. The two formats stay separate until the date picker
		// overwrites both.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"dd-MM-yyyy");
		String currentTime = sdf.format(dt);
		btnBillDate.setText(currentTime);

		btnBillDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd");
		billDate = sdfe.format(new Date());

		// Starts the asynchronous load. The list, the first order's invoice and its details all
		// appear from GetOrderList.onPostExecute.
		new GetOrderList().execute();

		btnDispatch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				final String billno = etBillNo.getText().toString();
				// Only an exactly empty bill number is refused here. The alert returns focus to
				// the bill number field.
				if (billno.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorProcessedOrderHistory.this);
					builder.setTitle("Please update Bill No.");
					builder.setMessage("Bill No. is blank");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									etBillNo.requestFocus();
								}
							});
					builder.show();
					return;
				} else {
					// Checks connectivity before any network work, so the offline case shows a
					// local alert instead of a failed request.
					if (IsInternetAvailable(DistributorProcessedOrderHistory.this)) {
						// hide soft keyboard
						InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								DistributorProcessedOrderHistory.this
										.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

						// update dispatch status in server
						new SendDispatchOrderDetails()
								.execute(mSelectedServerOrderId, billDate,
										billno);

						// In two-pane mode this returns the user to the order list right away,
						// before the server has answered.
						if (isSmallLayoutActivated)
							setLayoout(1);

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								DistributorProcessedOrderHistory.this);
						builder.setTitle("Internet Not Available");
						builder.setMessage("Try Again Later");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								});
						builder.show();
					}
				}
			}
		});
		
		// Applies the app background color to the root layout.
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.lin_dist_processed_order);
		backLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	// to show error dialog
	void showErrorDialog(String message) {
		// Non-cancelable dialog whose Close button also finishes the activity, so it is only for
		// errors that end this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								DistributorProcessedOrderHistory.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns false as soon as any item row (type "1") has status accepted ("2"), and true
	 * otherwise. Rows of other types are ignored, so an empty list or a list of only discount rows
	 * counts as rejected. Example: rows [type 1 status 3, type 1 status 2] give false; [type 1
	 * status 3, type 2 status 2] give true.
	 */
	public boolean isRejectedOrder(List<OrderDetailsHistoryDAO> list) {
		for (OrderDetailsHistoryDAO histo_dao : list) {
			if (histo_dao.getType().equals(String.valueOf(COLOR_TYPE_NO_COLOR))) {
				if (!histo_dao.getStatus().equals(ORDER_STATUS_ACCEPTED))
					continue;
				else
					return false;
			}
		}
		return true;
	}

	// to show error dialog (another signature)
	void showErrorDialog(String title, String message) {
		// Same closing dialog as the one-argument version, with a caller-chosen title.
		// GetOrderList uses it for the case where no orders are found.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								DistributorProcessedOrderHistory.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Fills the invoice panel for mOrderList[position]. Accepted amounts (the Acc* getters) are
	 * used when the accepted invoice total is non-empty, and ordered amounts otherwise. With a
	 * discount, the net total is the invoice plus the discount: invoice 900 and discount 100 give
	 * net 1000.0, grand 900 and scheme 100. Without a discount, net and grand are both the invoice
	 * total.
	 */
	void updateInvoiceUI(int position) {

		// Reset
		txtFreeItemName.setText("");
		txtFreeItemCode.setText("");
		txtFreeItemQuantity.setText("");
		txtSchemeTotalPrice.setText("");
		txtNetTotalPrice.setText("");
		txtGrandTotalPrice.setText("");

		double netTotalPrice2;
		// A non-empty discount id means a scheme applies to the whole order, so net, scheme and
		// free-item values are derived below.
		if (!mOrderList.get(position).getDiscountId().equals("")) {

			DBManager dbManager = app.getDbManager();
			ItemBean ibean = null;

			// No accepted invoice total, so the ordered amounts are used. getDisAmount must parse
			// as a number here.
			if (mOrderList.get(position).getAcctotalInvoiceAmt().equals("")) {
				netTotalPrice2 = Double.parseDouble(mOrderList.get(position)
						.getTotalInvoiceAmount())
						+ Double.parseDouble(mOrderList.get(position)
								.getDisAmount());
				grandTotalPrice = mOrderList.get(position)
						.getTotalInvoiceAmount();
				schemeTotalPrice = mOrderList.get(position).getDisAmount();
				freeItemQuantity = mOrderList.get(position).getFreeItemQty();

				schemeType = mOrderList.get(position).getDisType();
				schemePercentage = mOrderList.get(position).getDisPercentage();

				// The free item's name and code come from the local item table. With no free item
				// id, ibean stays null and both are blank.
				if (mOrderList.get(position).getFreeItemId() != null
						&& !mOrderList.get(position).getFreeItemId().equals(""))
					ibean = dbManager.getItemListByItemId(mOrderList.get(
							position).getFreeItemId().toString());
				if (ibean != null) {
					freeItemName = ibean.getName();
					freeItemCode = ibean.getCode();
				} else {
					freeItemName = "";
					freeItemCode = "";
				}
			} else {

				// A missing accepted discount makes the net equal the accepted invoice total, with
				// nothing added back.
				if (mOrderList.get(position).getAccDisAmt() == null
						|| (mOrderList.get(position).getAccDisAmt().equals(""))) {
					netTotalPrice2 = Double.parseDouble(mOrderList.get(
							position).getAcctotalInvoiceAmt());
				} else {
					netTotalPrice2 = Double
							.parseDouble(mOrderList.get(position)
									.getAcctotalInvoiceAmt())
							+ Double.parseDouble(mOrderList.get(position)
									.getAccDisAmt());
				}
				grandTotalPrice = mOrderList.get(position)
						.getAcctotalInvoiceAmt();
				schemeTotalPrice = mOrderList.get(position).getAccDisAmt();
				freeItemQuantity = mOrderList.get(position).getAccFreeItmQty();

				schemeType = mOrderList.get(position).getAccDisType();
				schemePercentage = mOrderList.get(position).getAccDisPer();

				if (mOrderList.get(position).getAccFreeItmId() != null
						&& !mOrderList.get(position).getAccFreeItmId()
								.equals(""))
					ibean = dbManager.getItemListByItemId(mOrderList.get(
							position).getAccFreeItmId().toString());
				if (ibean != null) {
					freeItemName = ibean.getName();
					freeItemCode = ibean.getCode();
				} else {
					freeItemName = "";
					freeItemCode = "";
				}
			}
			// String.valueOf on the double yields text such as "1000.0", which is parsed again and
			// formatted to two decimals below.
			netTotalPrice = String.valueOf(netTotalPrice2);
		} else {

			// With no discount, net equals grand, and every scheme field is cleared so values from
			// a previously shown order do not carry over.
			if (mOrderList.get(position).getAcctotalInvoiceAmt().equals("")) {
				netTotalPrice = mOrderList.get(position)
						.getTotalInvoiceAmount();
				grandTotalPrice = mOrderList.get(position)
						.getTotalInvoiceAmount();
			} else {
				netTotalPrice = mOrderList.get(position)
						.getAcctotalInvoiceAmt();
				grandTotalPrice = mOrderList.get(position)
						.getAcctotalInvoiceAmt();
			}
			schemeTotalPrice = "";
			freeItemQuantity = "";
			schemeType = "";
			schemePercentage = "";
			freeItemName = "";
			freeItemCode = "";
		}

		// A non-empty scheme type selects the free-item columns: "1" shows "N% Off", "2" shows the
		// cash amount off, and "3" shows the free item. Any other non-empty type fills the totals
		// but leaves the free-item columns blank from the reset above.
		if (schemeType != null && !schemeType.equals("")) {
			txtNetTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(grandTotalPrice)));

			if (schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
				txtFreeItemName.setText(schemePercentage + "% Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");

			} else if (schemeType.equals(DISCOUNT_TYPE_CASH)) {
				txtFreeItemName.setText("Rs. "
						+ String.format("%.2f",
								Double.parseDouble(schemeTotalPrice)) + " Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");

			} else if (schemeType.equals(DISCOUNT_TYPE_FOC)) {
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		} else {
			txtNetTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(grandTotalPrice)));
			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");
		}
	}

	/**
	 * Called through the legacy showDialog API, which caches the dialog per id. The picker
	 * therefore opens on today the first time and keeps the last chosen date after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int cyear = c.get(Calendar.YEAR);
			int cmonth = c.get(Calendar.MONTH);
			int cday = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, cyear,
					cmonth, cday);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// The picker's month is zero-based, so 1 is added. The parts are not zero-padded:
			// month 2 and day 5 become "-3-5", unlike the padded yyyy-MM-dd value set in onCreate.
			billDate = (selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);
			btnBillDate.setText(selectedDay + "-" + (selectedMonth + 1) + "-"
					+ selectedYear + " ");
		}

	};
	
	/**
	 * Reports true only for an active network that is available and connected or connecting. Any
	 * exception while querying is logged and counts as no network.
	 */
	public boolean IsInternetAvailable(Context ctx) {

		boolean ret = false;

		try {

			ConnectivityManager conmgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conmgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnectedOrConnecting())
				ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}

		return ret;
	}

	/**
	 * Shows pane 1 (the order list) or pane 2 (the details) at full weight and hides the other.
	 * Any call, even with another number, sets isSmallLayoutActivated. Values other than 1 and 2
	 * change nothing else.
	 */
	public void setLayoout(int onLayoutNo) {

		isSmallLayoutActivated = true;
		switch (onLayoutNo) {
		case 1:
			whichLayoutOpen = onLayoutNo;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen = onLayoutNo;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;

		}

	}
	
	/**
	 * Draws the selected order's rows: first every entry of mOrderDetailsHistoryList, then every
	 * combo discount. It is only attached once the detail list is non-null and non-empty, which
	 * getCount relies on.
	 */
	public class orderBaseAdapter extends BaseAdapter {

		class ViewHolder {

			public TextView txtItemColor, txtItemCode, txtItemName, txtItemPrice,
					txtItemQuantity, txtItemQuantityAccepted, txtItemTotal,
					txtItemStatus, txtComboSchemes;
			public LinearLayout llRoot;
		}

		/**
		 * Detail rows plus combo rows. For example, 5 detail rows and 2 combos give 7, and
		 * positions 5 and 6 map to combo indexes 0 and 1 in getView.
		 */
		public int getCount() {

			int comboTotal = 0;
			if (mOrderComboDiscountHistoryList != null)
				comboTotal = mOrderComboDiscountHistoryList.size();

			return mOrderDetailsHistoryList.size() + comboTotal;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Rows are recycled through ViewHolder. Every branch sets text colors again because a
		 * reused view may still carry the red used for discount rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder reuses rows for list view
			ViewHolder holder = null;
			// create a new view of my layout and inflate it in the row
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = (View) getLayoutInflater().inflate(resource,
						parent, false);

				// cache the views for the item
				LinearLayout llRoot = (LinearLayout) convertView
						.findViewById(R.id.lin_dist_process_order_listView);
				// The background is set only when the row is inflated; recycled rows keep it.
				llRoot.setBackgroundColor(getResources().getColor(R.color.bg_color));
				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.order_details_history_item_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.order_details_history_item_code);
				holder.txtItemColor = (TextView) convertView
						.findViewById(R.id.order_details_history_item_color);
				holder.txtItemPrice = (TextView) convertView
						.findViewById(R.id.order_details_history_item_price);
				holder.txtItemQuantity = (TextView) convertView
						.findViewById(R.id.order_details_history_item_quantity);
				holder.txtItemQuantityAccepted = (TextView) convertView
						.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder.txtItemTotal = (TextView) convertView
						.findViewById(R.id.order_details_history_item_total);
				holder.txtItemStatus = (TextView) convertView
						.findViewById(R.id.order_details_history_item_status);
				holder.txtComboSchemes = (TextView) convertView
						.findViewById(R.id.order_details_history_combo_txt);

				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();

			// Positions below the detail list size are detail rows; the rest are combo rows.
			if (position < mOrderDetailsHistoryList.size()) {

				// The combo header appears only on the first combo row, so a recycled view must
				// hide it here.
				holder.txtComboSchemes.setVisibility(View.GONE);

				// Stays null for any status code other than 1, 2 or 3.
				String orderStatus = null;

				if (mOrderDetailsHistoryList
						.get(position)
						.getStatus()
						.equals(ORDER_STATUS_NEW)) {
					orderStatus = SHOW_ORDER_STATUS_NEW;
				} else if (mOrderDetailsHistoryList
						.get(position)
						.getStatus()
						.equals(ORDER_STATUS_ACCEPTED)) {
					orderStatus = SHOW_ORDER_STATUS_ACCEPTED;
				} else if (mOrderDetailsHistoryList
						.get(position)
						.getStatus()
						.equals(ORDER_STATUS_REJECTED)) {
					orderStatus = SHOW_ORDER_STATUS_REJECTED;
				}

				// Type "2" rows are discounts and are drawn in red. Their total is shown negated,
				// taken from the accepted total when present and from the ordered total otherwise.
				if (mOrderDetailsHistoryList.get(position).getType()
						.toString()
						.equals(String.valueOf(COLOR_TYPE_ASSORTED))) {
					holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));

					holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantityAccepted
							.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

					// String.valueOf turns a null discount type into "null", which matches none of
					// the codes.
					if (String.valueOf(mOrderDetailsHistoryList.get(position)
							.getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {
						holder.txtItemColor.setText("-");
						holder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position)
										.getDiscountPercentage() + "% Off");
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));

					} else if (String.valueOf(
							mOrderDetailsHistoryList.get(position)
									.getDiscountType()).equals(
							DISCOUNT_TYPE_CASH)) {
						// For cash discounts, the name shows the raw total text without
						// two-decimal formatting.
						holder.txtItemColor.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals(""))
							holder.txtItemName.setText("Rs. "
									+ mOrderDetailsHistoryList.get(position)
											.getAcceptedTotal() + " Off");
						else
							holder.txtItemName.setText("Rs. "
									+ mOrderDetailsHistoryList.get(position)
											.getTotal() + " Off");

						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));

					} else if (String.valueOf(
							mOrderDetailsHistoryList.get(position)
									.getDiscountType()).equals(
							DISCOUNT_TYPE_FOC)) {
						holder.txtItemColor.setText("-");
						holder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemName());
						holder.txtItemCode
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemCode());
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-"
									+ String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
					}

				} else if (mOrderDetailsHistoryList.get(position).getType()
						.toString()
						.equals(String.valueOf(COLOR_TYPE_NO_COLOR))) {
					int color = getResources().getColor(R.color.txt_color);
					holder.txtItemColor.setTextColor(color);
					holder.txtItemName.setTextColor(color);
					holder.txtItemCode.setTextColor(color);
					holder.txtItemStatus.setTextColor(color);

					holder.txtItemPrice.setTextColor(color);
					holder.txtItemQuantity.setTextColor(color);
					holder.txtItemQuantityAccepted
							.setTextColor(color);
					holder.txtItemTotal.setTextColor(color);

					// A missing color type defaults to 1 (no size). A non-null value must be an
					// integer string, or parseInt throws.
					int colorType = 1;
					if (mOrderDetailsHistoryList.get(position).getColorType() != null)
						colorType = Integer.parseInt(mOrderDetailsHistoryList
								.get(position).getColorType());

					switch (colorType) {
					case COLOR_TYPE_NO_COLOR:
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						holder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemName());
						holder.txtItemCode
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemCode());
						holder.txtItemStatus.setText(orderStatus);

						// Shows the accepted total when the server has set one, and the ordered
						// total otherwise.
						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal()
										.equals(""))
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal
									.setText(String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						break;

					case COLOR_TYPE_ASSORTED:
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						holder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemName());
						holder.txtItemCode
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemCode());
						holder.txtItemStatus.setText(orderStatus);

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal()
										.equals(""))
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal
									.setText(String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						break;

					case COLOR_TYPE_MULTI_COLOR:
						holder.txtItemColor.setText(mOrderDetailsHistoryList
								.get(position).getItemColorName());
						holder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemName());
						holder.txtItemCode
								.setText(mOrderDetailsHistoryList.get(position)
										.getItemCode());
						holder.txtItemStatus.setText(orderStatus);

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal()
										.equals(""))
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						else
							holder.txtItemTotal
									.setText(String.format("%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						break;
					}
				}

				// Price and ordered quantity are set for every detail row, discount rows included.
				holder.txtItemPrice
						.setText(mOrderDetailsHistoryList.get(position)
								.getPriceValue());
				holder.txtItemQuantity
						.setText(mOrderDetailsHistoryList.get(position)
								.getQuantity());

				// Item rows show the accepted quantity, falling back to the ordered quantity.
				// Discount rows show the total free quantity, with the same fallback.
				if (mOrderDetailsHistoryList.get(position).getType()
						.equals(String.valueOf(COLOR_TYPE_NO_COLOR))) {

					if (mOrderDetailsHistoryList.get(position).getAcceptedQty() != null
							&& !mOrderDetailsHistoryList.get(position)
									.getAcceptedQty().equals(""))
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getAcceptedQty());
					else
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getQuantity());

				} else if (mOrderDetailsHistoryList.get(position).getType()
						.equals(String.valueOf(COLOR_TYPE_ASSORTED))) {

					if (mOrderDetailsHistoryList.get(position)
							.getTotalFreeQuantity() != null
							&& !mOrderDetailsHistoryList.get(position)
									.getTotalFreeQuantity().equals(""))
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getTotalFreeQuantity());
					else
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getQuantity());

				}
			} else {

				// Index into the combo list. For example, with 5 detail rows, position 6 gives
				// comboPos 1.
				int comboPos = position - mOrderDetailsHistoryList.size();

				if (comboPos == 0)
					holder.txtComboSchemes.setVisibility(View.VISIBLE);
				else
					holder.txtComboSchemes.setVisibility(View.GONE);

				// Combo rows are always red. Percentage and cash combos show dashes in every
				// column except name and total.
				holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));

				holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantityAccepted
						.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

				if (String.valueOf(
						mOrderComboDiscountHistoryList.get(comboPos)
								.getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {
					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList
							.get(comboPos).getDiscountPercentage() + "% Off");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");

					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					if (mOrderComboDiscountHistoryList.get(comboPos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(comboPos)
									.getAcceptedDiscountAmount().equals(""))
						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getAcceptedDiscountAmount())));
					else
						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getDiscountAmount())));

				} else if (String.valueOf(
						mOrderComboDiscountHistoryList.get(comboPos)
								.getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {
					holder.txtItemColor.setText("-");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");

					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					if (mOrderComboDiscountHistoryList.get(comboPos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(comboPos)
									.getAcceptedDiscountAmount().equals("")) {
						// Cash combo names use the accepted discount amount when one exists,
						// formatted to two decimals, and the total shows the same amount negated.
						holder.txtItemName.setText("Rs."
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getAcceptedDiscountAmount()))
								+ " Off");

						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getAcceptedDiscountAmount())));
					} else {

						holder.txtItemName.setText("Rs."
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getDiscountAmount()))
								+ " Off");

						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getDiscountAmount())));
					}

				} else if (String.valueOf(
						mOrderComboDiscountHistoryList.get(comboPos)
								.getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList
							.get(comboPos).getFreeItemName());
					holder.txtItemCode.setText(mOrderComboDiscountHistoryList
							.get(comboPos).getFreeItemCode());
					holder.txtItemStatus.setText("-");

					holder.txtItemPrice.setText("-");

					// Free-of-charge combos show the negated discount amount as the total, the
					// accepted free quantity (or the ordered one) in the accepted column, and the
					// ordered free quantity in the quantity column.
					if (mOrderComboDiscountHistoryList.get(comboPos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(comboPos)
									.getAcceptedDiscountAmount().equals(""))
						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getAcceptedDiscountAmount())));
					else
						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(comboPos)
												.getDiscountAmount())));

					if (mOrderComboDiscountHistoryList.get(comboPos)
							.getAcceptedTotalFreeQuantity() != null
							&& !mOrderComboDiscountHistoryList.get(comboPos)
									.getAcceptedTotalFreeQuantity().equals(""))
						holder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(
										comboPos).getAcceptedTotalFreeQuantity());
					else
						holder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(
										comboPos).getTotalFreeQuantity());

					holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList
							.get(comboPos).getTotalFreeQuantity());
				}

			}
			return convertView;
		}
	}
	
	/**
	 * Loads the processed orders for the current distributor and salesman off the UI thread, then
	 * rebuilds the list, selects the first order, and starts fetching its details. It runs from
	 * onCreate and again after each successful dispatch.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "Distributor:GetOrderList";
		ProgressDialog pd;
		List<OrderHistoryDAO> loadedList;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Loading  Orders... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute replaces mOrderList's contents in place, so an
			// existing adapter keeps working on the same list object.
			loadedList = app.getDbManager().getOrderHistoryProcessedList(mDistributor_id,app.getSalesmanId());
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// The dismiss is wrapped in try/catch so a failure while closing the progress dialog
			// is logged and does not stop the rest of this method.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Refills mOrderList in place rather than replacing it, so the list object held by the
			// adapter stays the same.
			if (mOrderList != null) {
				mOrderList.clear();
				mOrderList.addAll(loadedList);
			} else {
				mOrderList = new ArrayList<OrderHistoryDAO>();
				mOrderList.addAll(loadedList);
			}

			if (mOrderList != null && mOrderList.size() > 0) {

				// The existing adapter already shares mOrderList; its search copy and highlight
				// follow the reload.
				if (mOrderListAdapter != null) {
					// After a reload, the highlight resets to the first row to match the first
					// order, which is preselected below.
					mOrderListAdapter.originalList = new ArrayList<OrderHistoryDAO>(mOrderList);
					mOrderListAdapter.setSelectedPosition(0);
					mOrderListAdapter.notifyDataSetInvalidated();
					mOrderListAdapter.notifyDataSetChanged();
				} else {
					List<OrderHistoryDAO> list = mOrderList;
					mOrderListAdapter = new OrderListAdapter(DistributorProcessedOrderHistory.this,
							R.layout.distributor_order_list_item, list);
					mLvOrder.setAdapter(mOrderListAdapter);
				}

				// The listener is set again on every load and replaces the previous one. Positions
				// refer to the adapter's current rows. Because ArrayAdapter edits the list it was
				// built with, the filter's clear() and add() keep mOrderList aligned with what is
				// shown, so updateInvoiceUI(position) reads the clicked row.
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mOrderListAdapter.setSelectedPosition(position);
						OrderHistoryDAO orderDAO = (OrderHistoryDAO) parent.getItemAtPosition(position);
						mSelectedServerOrderId = orderDAO.getServerOrderId();
						updateInvoiceUI(position);
						isGetOrderList = true;
						new FetchOrderDetailsHistoryListByOrderId().execute();

						// In two-pane mode, tapping an order switches to the detail pane.
						if (isSmallLayoutActivated)
							setLayoout(2);
					}
				});

				// The first order is shown by default. Its id must be set before the fetch task
				// runs, because that task reads mSelectedServerOrderId.
				updateInvoiceUI(0);
				mSelectedServerOrderId = mOrderList.get(0).getServerOrderId();
				new FetchOrderDetailsHistoryListByOrderId().execute();
			} else if (mOrderList != null && mOrderList.size() == 0) {
				// An empty result shows a dialog whose Close button finishes this screen.
				showErrorDialog("Message", "No Processed Orders to Dispatch");
			} else {
				showErrorDialog("Unable to fetch order list");
			}
			super.onPostExecute(result);
		}
	}
	
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {
		
		/**
		 * selectedPos is the row index drawn as highlighted. It is a position, so after the list
		 * is filtered it marks whichever row sits at that index.
		 */
		private int selectedOrderPos = 0, selectedPos = 0;
		
		/**
		 * Holds the most recent filter results, which publishResults copies into the adapter.
		 */
		private ArrayList<OrderHistoryDAO> orderList; 
		
		private CustomerFilter filter;
		/**
		 * Base list that every search runs against; GetOrderList replaces it after a reload.
		 */
		private ArrayList<OrderHistoryDAO> originalList;
		String retailerName;
		
		/**
		 * Triggers a redraw so the highlight moves right away.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		/**
		 * Takes copies for orderList and originalList, while the list passed to super stays the
		 * adapter's live data.
		 */
		public OrderListAdapter(Context context, int textViewResourceId,
				List<OrderHistoryDAO> objects) {
			super(context, textViewResourceId, objects);
			orderList = new ArrayList<OrderHistoryDAO>();
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		class ViewHolder {
			public TextView txtOrderNo, txtRetailerName, txtOrderDateTime,
					txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			LayoutInflater inflater = getLayoutInflater();

			if (convertView == null) {

				// Inflated without a parent, so any layout params set in the row's root XML are
				// not applied.
				convertView = inflater.inflate(R.layout.distributor_order_list_item, null);

				holder = new ViewHolder();

				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_datetime);

				holder.txtOrderNo = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot = (RelativeLayout) convertView
						.findViewById(R.id.distributor_order_list_item_rlRoot);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			OrderHistoryDAO orderDAO = (OrderHistoryDAO) this.getItem(position);
			String dateTime = orderDAO.getDateOfOrder() + " "
					+ orderDAO.getTimeOfOrder();
			retailerName = ((OrderHistoryDAO) getItem(position)).getRetailerName();

			holder.txtOrderDateTime.setText("Date : " + dateTime);
			holder.txtOrderNo.setText("Order No : "
					+ orderDAO.getServerOrderId());

			if (orderDAO.getStatus().equals("A"))
				holder.txtOrderStatus.setText("Status : New");
			else if (orderDAO.getStatus().equals("I"))
				holder.txtOrderStatus.setText("Status : Processed");
			else if (orderDAO.getStatus().equals("D"))
				holder.txtOrderStatus.setText("Status : Dispatched");

			holder.txtRetailerName.setText("Retailer : "
					+ orderDAO.getRetailerName());

			// The highlighted row gets the selected background and white text; other rows get the
			// normal background and text colors.
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(
						R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(
						R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(
						R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(
						R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(
						R.color.txt_color_white));
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(
						R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(
						R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(
						R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(
						R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(
						R.color.txt_color));
			}

			return convertView;
		}
		
		/**
		 * Creates the filter once and returns the same instance on later calls.
		 */
		@Override
		public Filter getFilter() {
            if (filter == null){
                filter = new CustomerFilter();
            }
            return filter;
        }
        
        private class CustomerFilter extends Filter {
 
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
            	// We implement here the filter logic
                constraint = constraint.toString().toLowerCase();
                // The search is a case-insensitive substring match on retailer name: "abc" matches
                // "XABC Traders". An empty query returns originalList itself.
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0)   {
                    // We perform filtering operation
                    ArrayList<OrderHistoryDAO> filterList = new ArrayList<OrderHistoryDAO>();
                    OrderHistoryDAO dao; 
                    // The search always runs against originalList, the copy taken when the adapter
                    // was built or the order list last reloaded. Narrowing a search and then
                    // widening it again brings the hidden rows back.
                    for (int i = 0; i < originalList.size(); i++) {
                    	dao = originalList.get(i);
                        if (dao.getRetailerName().toLowerCase().contains(constraint))  {
                            filterList.add(dao);
                        }
                    }
                    result.count = filterList.size();
                    result.values = filterList;
                } else {
                	// No items to filter, show all 
                    synchronized (this) {
                        result.values = originalList;
                        result.count = originalList.size();
                    }
                }
                return result;
            }
 
            /**
             * Runs on the UI thread with the worker's results. It replaces orderList, then clears
             * the adapter and re-adds each result so the shown rows match the search.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,FilterResults results) {
                //We publish the filtered data
                orderList = (ArrayList<OrderHistoryDAO>) results.values;
                OrderListAdapter.this.notifyDataSetChanged();
                clear();
                for (int i = 0, l = orderList.size(); i < l; i++)
                    add(orderList.get(i));
                OrderListAdapter.this.notifyDataSetInvalidated();
            }
        }
	}
	
	/**
	 * Loads the selected order's line items and combo discounts from the local database. It reads
	 * mSelectedServerOrderId when it runs and ignores its parameters. Afterwards it sets the
	 * dispatch controls and refreshes the detail list.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = app.getDbManager();
			tempOrderDetailsHistoryList = dbManager
					.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			tempOrderComboDiscountHistoryList = dbManager
					.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Both lists are filled in place so that orderBaseAdapter, which reads these fields
			// directly, sees the new order.
			if (mOrderDetailsHistoryList != null) {
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			} else {
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}
			if (mOrderComboDiscountHistoryList != null) {
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList
						.addAll(tempOrderComboDiscountHistoryList);
			} else {
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList
						.addAll(tempOrderComboDiscountHistoryList);
			}

			// Dispatch, bill number and bill date are enabled only when the order has at least one
			// accepted item row.
			mRejectedOrder = isRejectedOrder(mOrderDetailsHistoryList);
			btnDispatch.setEnabled(!mRejectedOrder);
			etBillNo.setEnabled(!mRejectedOrder);
			btnBillDate.setEnabled(!mRejectedOrder);

			// In two-pane mode, the rejected alert appears only while the detail pane is open. At
			// startup the list pane is showing, so the automatic first fetch shows no alert.
			if (isSmallLayoutActivated) {
				mRejectedOrder = mRejectedOrder && (whichLayoutOpen == 2);
			}

			if (mRejectedOrder) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DistributorProcessedOrderHistory.this);
				builder.setTitle("Can't Dispatch Rejected Order");
				builder.setMessage("All Items in this order are rejected")
						.setCancelable(false)
						.setPositiveButton("Close",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}

			// An empty order swaps in a one-row placeholder adapter. The next non-empty order sets
			// orderBaseAdapter on the list again, which is why the existing adapter is re-attached
			// as well as notified.
			if (mOrderDetailsHistoryList == null
					|| mOrderDetailsHistoryList.size() == 0) {
				listview.setAdapter(new ArrayAdapter<String>(
						DistributorProcessedOrderHistory.this,
						android.R.layout.simple_list_item_1, new String[] {
								"No Item Found", }));
			} else {
				if (mOrderBaseAdapter != null) {
					mOrderBaseAdapter.notifyDataSetInvalidated();
					mOrderBaseAdapter.notifyDataSetChanged();
					listview.setAdapter(mOrderBaseAdapter);
				} else {
					mOrderBaseAdapter = new orderBaseAdapter();
					listview.setAdapter(mOrderBaseAdapter);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the dispatch for one order to the server and returns the server's status code. Status
	 * 0 means success, and -1 is returned for any exception.
	 */
	class SendDispatchOrderDetails extends AsyncTask<String, Void, Integer> {
		private static final String TAG = "Distributor:SendDispatchOrderDetails";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Updating server... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			Connection connection = new Connection(app);
			// Request fields in order: order id, bill date, bill number, and the fixed status "D",
			// which OrderListAdapter shows as Dispatched.
			String[] orderDetails = new String[4];
			orderDetails[0] = params[0];
			orderDetails[1] = params[1];
			orderDetails[2] = params[2];
			orderDetails[3] = "D";
			try {
				String xmlResponse = OrderDistributorXMLSerializer
						.createOrderDispatchXML(orderDetails);
				Log.i(TAG, "Dispatch Order : Req :  " + xmlResponse);
				xmlResponse = connection.updateDispatchOrder(xmlResponse);
				Log.i(TAG, "Dispatch Order : Res :  " + xmlResponse);

				// The XML reply is parsed with DistributorOrderHandler to extract the status code.
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				DistributorOrderHandler dispatchHandler = new DistributorOrderHandler();

				xr.setContentHandler(dispatchHandler);
				InputSource inStream = new InputSource();
				inStream.setCharacterStream(new StringReader(xmlResponse));
				xr.parse(inStream);
				int status = dispatchHandler.getStatus().getStatusCode();

				// Only a zero status records the dispatch in the local order history. It uses the
				// bill date and bill number that were sent, keyed by the currently selected order
				// id.
				if (status == 0) {
					DBManager dbManager = app.getDbManager();
					dbManager.updateOrderHistoryTableStatusDispatch(
							mSelectedServerOrderId, params[1], params[2]);
				}

				return status;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// On success, pressing OK clears the bill number and reloads the order list.
			if (result == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DistributorProcessedOrderHistory.this);
				builder.setTitle("Success");
				builder.setMessage("Order Dispatched and updated successfully");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								InputMethodManager inputManager = (InputMethodManager) getSystemService(
										INPUT_METHOD_SERVICE);
								inputManager
										.hideSoftInputFromWindow(
												DistributorProcessedOrderHistory.this
														.getCurrentFocus()
														.getWindowToken(),
												InputMethodManager.HIDE_NOT_ALWAYS);

								etBillNo.setText("");
								etBillNo.clearFocus();
								dialog.dismiss();

								new GetOrderList().execute();
							}
						});
				builder.setCancelable(false);
				try {
					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(DistributorProcessedOrderHistory.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description",
						"Salesman session has been expired.");
				intent.putExtra("savedCode", "103");
				intent.putExtra("errorButtonText", "Salesman Login Again");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DistributorProcessedOrderHistory.this);
				builder.setTitle("Error");
				builder.setMessage("Not successfully sent!\nPlease dispatch order again");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								InputMethodManager inputManager = (InputMethodManager) getSystemService(
										INPUT_METHOD_SERVICE);
								inputManager
										.hideSoftInputFromWindow(
												DistributorProcessedOrderHistory.this
														.getCurrentFocus()
														.getWindowToken(),
												InputMethodManager.HIDE_NOT_ALWAYS);
								dialog.dismiss();
							}
						});
				builder.setCancelable(false);
				builder.show();
			}

			super.onPostExecute(result);
		}
	}
	
	/**
	 * In two-pane mode, Back from the detail pane returns to the list pane, and Back from the list
	 * pane leaves the screen. In single-pane mode it always leaves.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1)
				super.onBackPressed();
			if (whichLayoutOpen == 2)
				setLayoout(1);
		} else
			super.onBackPressed();
	}
}
