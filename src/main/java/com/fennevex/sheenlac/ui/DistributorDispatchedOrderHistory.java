/*
 * Shows a distributor's dispatched orders as a list of orders beside the selected order's line
 * items and invoice summary. GetOrderList loads the orders from DBManager in the background,
 * builds OrderListAdapter and selects the first order. Selecting an order, by click or at load,
 * fills the bill number and date, calls updateInvoiceUI for the totals, then runs
 * FetchOrderDetailsHistoryListByOrderId. That task reads mSelectedServerOrderId, so the field must
 * be set before it starts, and refills the shared lists that orderBaseAdapter reads directly. On
 * small and normal screens the two panes are shown one at a time through setLayoout, and back
 * returns from the details pane to the list.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns every piece of shared state used by the inner adapters and tasks; both
 * adapters and both tasks read and write its fields directly rather than receiving data through
 * parameters.
 */
public class DistributorDispatchedOrderHistory extends Activity {

	SoloApplication app;
	/**
	 * Layout id used by orderBaseAdapter to inflate detail rows; onCreate sets it before any fetch
	 * task can create that adapter.
	 */
	int resource;
	String mDistributor_id ;
	/**
	 * Replaced in place by FetchOrderDetailsHistoryListByOrderId and read directly by
	 * orderBaseAdapter, whose getCount expects it to be non-null by the time the adapter is
	 * attached.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	/**
	 * Combo discount rows for the selected order, shown after the line items; a null list counts
	 * as zero rows in getCount.
	 */
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	ListView listview,mLvOrder;
	/**
	 * Server order id of the selected order; the fetch task reads this field when its background
	 * work runs and ignores its execute arguments, so it must be assigned before execute is
	 * called.
	 */
	String mSelectedServerOrderId = null;
	orderBaseAdapter mOrderBaseAdapter;
	/**
	 * Same list object that OrderListAdapter is built on, so the adapter's clear and add during
	 * filtering change its contents; updateInvoiceUI indexes into it by the clicked row position.
	 */
	List<OrderHistoryDAO> mOrderList;
	OrderListAdapter mOrderListAdapter;

	/**
	 * Invoice summary views; updateInvoiceUI clears all six and then refills them for the selected
	 * order.
	 */
	TextView txtNetTotalPrice, txtGrandTotalPrice, txtFreeItemName,	txtFreeItemCode, txtFreeItemQuantity, txtSchemeTotalPrice;
	/**
	 * Item colour kinds compared against the parsed colour type of item rows; a null colour type
	 * is treated as COLOR_TYPE_NO_COLOR.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	/**
	 * Status codes of detail rows, mapped in getView to the SHOW_ORDER_STATUS texts; any other
	 * code leaves the status text null.
	 */
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_REJECTED = "3";
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";
	String distributorName = "";
	/**
	 * Working values overwritten by each updateInvoiceUI call; between calls they hold the last
	 * selected order's figures as strings.
	 */
	String netTotalPrice ="";
	String grandTotalPrice = "";
	String schemeTotalPrice = "";
	String freeItemName = "";
	String freeItemCode = "";
	String freeItemQuantity = "";
	String schemeType = "";
	String schemePercentage = "";
	/* Invoice Table Keys */
	public static final String KEY_DISTRIBUTOR_NAME 			= "distributor_name";
	public static final String KEY_NET_TOTAL_PRICE 				= "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE 			= "grand_total_price";
	public static final String KEY_SCHEME_ITEM_NAME 			= "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE 			= "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY 		= "scheme_item_quantity";
	public static final String KEY_SCHEME_TOTAL_PRICE 			= "scheme_total_price";
	public static final String KEY_SCHEME_TYPE 			= "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE 			= "scheme_percentage";
	public static final String KEY_ORDER_ID 			= "order_id";
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color";
	
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";
	/**
	 * Discount kinds compared with the order-level scheme type, with each line's discount type,
	 * and with each line's type, where "2" marks a scheme row and "1" an ordinary item row.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE 	= "1";
	public static final String DISCOUNT_TYPE_CASH 			= "2";
	public static final String DISCOUNT_TYPE_FOC 			= "3";
	
	/**
	 * Pane views and mode flags used only on small and normal screens; the pane views are looked
	 * up only in those onCreate branches and stay null otherwise.
	 */
	RelativeLayout twoLayout;
	int whichLayoutOpen;
	/**
	 * Becomes true only inside setLayoout, so code guarded by it can rely on firstLayout and
	 * twoLayout having been found.
	 */
	boolean isSmallLayoutActivated = false;
	LinearLayout firstLayout;
	private static final int DATE_DIALOG_ID = 0;
	EditText etBillNo,etRetailerFilter;
	Button btnBillDate,btnDispatch;
	private String billDate;

	/**
	 * Chooses orientation from the screen size bucket, binds the views, attaches the retailer
	 * filter and starts loading orders. The same layout is used for every size; only normal and
	 * small sizes get the one-pane-at-a-time mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = ((SoloApplication) getApplication());
		mDistributor_id=app.getDistributorId();

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bucket bits, so the
		// switch sees one of the SCREENLAYOUT_SIZE constants or an undefined value that falls to
		// the default.
		final int screenSize = getResources().getConfiguration().screenLayout &	Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// Pane views must be found before setLayoout, which changes their layout params and
			// visibility.
			firstLayout=(LinearLayout) findViewById(R.id.layout_first);
			twoLayout=(RelativeLayout) findViewById(R.id.layout_two);

			setLayoout(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			firstLayout=(LinearLayout) findViewById(R.id.layout_first);
			twoLayout=(RelativeLayout) findViewById(R.id.layout_two);

			setLayoout(1); // small screens start on the order list pane
			break;
		default:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// Detail rows inflate from this layout; it is set before GetOrderList starts, so any
		// adapter created later finds it.
		resource=R.layout.distributor_order_details_history_list_item;
		listview=(ListView) findViewById(R.id.distributor_process_list_large);
		mLvOrder=(ListView)findViewById(R.id.distributor_process_order_list);
		
		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);

		btnBillDate=(Button) findViewById(R.id.distributor_processed_btnBillDate);
		etBillNo=(EditText) findViewById(R.id.distributor_processed_etBillno);
		etRetailerFilter=(EditText)findViewById(R.id.distributor_dispatch_order_search);
		// Filters the order list by retailer name on every edit; filtering is asynchronous and its
		// results are applied in CustomerFilter.publishResults.
		etRetailerFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// The adapter exists only after orders have loaded, so text typed earlier filters
				// nothing until the next edit.
				if(mOrderListAdapter!=null){
					mOrderListAdapter.getFilter().filter(s.toString());
				}
				
			}
		});
		LinearLayout main=(LinearLayout) findViewById(R.id.lin_dist_dispatch_order);
		main.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Loading starts only after every view is bound, because onPostExecute writes into those
		// views.
		new GetOrderList().execute();
	}

	/**
	 * Loads the dispatched orders for the current distributor and salesman off the main thread,
	 * then shows them and selects the first one.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void>{

		ProgressDialog pd;
		private static final String TAG = "Distributor:GetOrderList";
		@Override
		protected void onPreExecute() {
			// The progress dialog is created and shown on the main thread before the database
			// query starts.
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setTitle("Loading  Orders... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager dbManager = app.getDbManager();
			// Result goes straight into the activity field; onPostExecute treats null as a failed
			// fetch and an empty list as no orders.
			mOrderList = dbManager.getOrderHistoryDispatchedList(mDistributor_id, app.getSalesmanId());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissal is guarded and wrapped in try, so a dialog that is not showing or cannot
			// be dismissed does not stop the list from being filled.
			if(pd != null){
				if(pd.isShowing()){
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// Three outcomes: orders shown, a "no dispatched order" dialog, or an error dialog.
			// Both dialogs finish the activity when closed.
			if (mOrderList != null && mOrderList.size() > 0) {
				
				// Plain alias, not a copy; the adapter is built on the same list as mOrderList.
				List<OrderHistoryDAO> mOrderList2 = mOrderList;
				mOrderListAdapter = new OrderListAdapter(
						DistributorDispatchedOrderHistory.this, R.layout.distributor_order_list_item, mOrderList2);

				mLvOrder.setAdapter(mOrderListAdapter);

				
				mLvOrder
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Moves the highlight first; setSelectedPosition redraws the list.
								mOrderListAdapter.setSelectedPosition(position);
								// Taken from the adapter, so after filtering it is the order shown
								// in that row, not the one at that index of the full list.
								OrderHistoryDAO selectedItem = (OrderHistoryDAO)parent.getItemAtPosition(position);
								
								// Must be set before the fetch task below is executed, since its
								// background work reads this field.
								mSelectedServerOrderId = selectedItem.getServerOrderId();
								
								try {
									etBillNo.setText(selectedItem.getBillNo());
									
									// Stored year-month-day is shown as day-month-year. An
									// unparsable date is shown as stored; a null date makes parse
									// throw NullPointerException and leaves blank spaces.
									SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
									SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
									// Same conversion as the first-order setup after the click
									// listener; both paths keep the same fallbacks.
									btnBillDate.setText(format.format(format1.parse(selectedItem.getBillDate())));
									
								} catch (ParseException e) {
									e.printStackTrace();
									btnBillDate.setText(selectedItem.getBillDate());
								}catch (NullPointerException e) {
									e.printStackTrace();
									btnBillDate.setText("      ");
								}
								
								
								// position is an adapter position; because filtering rewrites
								// mOrderList through the adapter, the same index picks the
								// matching order here.
								updateInvoiceUI(position);
								// A new task runs for each click and shows its own progress dialog
								// while it loads that order's rows.
								new FetchOrderDetailsHistoryListByOrderId().execute();
								// On the one-pane layouts a click switches to the details pane;
								// the flag stays false on large screens, where both panes stay
								// visible.
								if(isSmallLayoutActivated){
									setLayoout(2);
								}
							}
						});
				// Repeats the click handling for the first order so the screen opens with order 0
				// filled in; selectedPos in the adapter already starts at 0, so its row is
				// highlighted.
				try {
					etBillNo.setText(mOrderList.get(0).getBillNo());
					SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
					SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
					btnBillDate.setText(format.format(format1.parse(mOrderList.get(0).getBillDate())));
				} catch (ParseException e) {
					e.printStackTrace();
					btnBillDate.setText(mOrderList.get(0).getBillDate());
				}catch (NullPointerException e) {
					e.printStackTrace();
					btnBillDate.setText("      ");
				}
				
				updateInvoiceUI(0);
				
				// Set before the fetch task for the same reason as in the click handler.
				mSelectedServerOrderId=mOrderList.get(0).getServerOrderId();
				
				new FetchOrderDetailsHistoryListByOrderId().execute();
			}
			else if(mOrderList != null && mOrderList.size()==0)
			{
				// Two-argument form: custom title with the given message.
				showErrorDialog("Message","No Dispatched Order found");
			}
			else
			{
				showErrorDialog("Unable to fetch order list");
			}

			super.onPostExecute(result);
		}
	}


	/**
	 * Non-cancelable error dialog with a fixed title; its Close button dismisses it and also
	 * finishes the activity, so the user leaves this screen.
	 */
	void showErrorDialog(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same as the one-argument form but with a caller-chosen title; Close likewise finishes the
	 * activity.
	 */
	void showErrorDialog(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Fills the invoice summary for the order at position in mOrderList. When
	 * getAcctotalInvoiceAmt is non-empty the accepted values (Acc fields) are used, otherwise the
	 * ordered ones. With a scheme, the net total is the invoice total plus the discount, the
	 * amount before discount: invoice 900 and discount 100 give net 1000.0, grand 900 and scheme
	 * 100.
	 */
	void updateInvoiceUI(int position){
		// Everything is blanked first, so a view not set further down, such as the free-item
		// fields for an unknown scheme type, shows nothing instead of the previous order's values.
		txtFreeItemName.setText("");
		txtFreeItemCode.setText("");
		txtFreeItemQuantity.setText("");
		txtSchemeTotalPrice.setText("");
		txtNetTotalPrice.setText("");
		txtGrandTotalPrice.setText("");
		Double netOrderTotalPrice = 0.0;
		// An empty discount id means the order has no scheme; the id is expected to be non-null,
		// since equals is called on it.
		if(!mOrderList.get(position).getDiscountId().equals("")){
			DBManager dbManager = app.getDbManager();
			ItemBean objItemBean = null;

			// An empty accepted total means the order was not changed on acceptance, so the
			// ordered invoice and discount fields are used.
			if(mOrderList.get(position).getAcctotalInvoiceAmt().equals("")){

				// Both strings must be numeric; an empty or non-numeric discount amount makes
				// parseDouble throw NumberFormatException.
				netOrderTotalPrice = Double.parseDouble(mOrderList.get(position).getTotalInvoiceAmount())+Double.parseDouble(mOrderList.get(position).getDisAmount());	
				grandTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
				schemeTotalPrice =mOrderList.get(position).getDisAmount();
				freeItemQuantity =mOrderList.get(position).getFreeItemQty();
				schemeType = mOrderList.get(position).getDisType();
				schemePercentage = mOrderList.get(position).getDisPercentage();

				// The free item is looked up in the item table only when an id is present; when it
				// is missing or not found, name and code are set to empty strings.
				if (mOrderList.get(position).getFreeItemId() != null	&& !mOrderList.get(position).getFreeItemId().equals("")) {
					objItemBean = dbManager.getItemListByItemId(mOrderList.get(position).getFreeItemId().toString());
				}
				if (objItemBean != null) {
					freeItemName=objItemBean.getName();
					freeItemCode=objItemBean.getCode();
				}else{
					freeItemName="";
					freeItemCode="";
				}
			}else {
				// A missing accepted discount leaves the net equal to the accepted total; accepted
				// total 450 and accepted discount 50 give a net of 500.0.
				netOrderTotalPrice = (mOrderList.get(position).getAccDisAmt() == null || mOrderList.get(position).getAccDisAmt().equals("") ? Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt())
						: Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt()) + Double.parseDouble(mOrderList.get(position).getAccDisAmt()));
				grandTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
				schemeTotalPrice =mOrderList.get(position).getAccDisAmt();
				freeItemQuantity =mOrderList.get(position).getAccFreeItmQty();
				schemeType = mOrderList.get(position).getAccDisType();
				schemePercentage = mOrderList.get(position).getAccDisPer();
				
				if (mOrderList.get(position).getAccFreeItmId() != null	&& !mOrderList.get(position).getAccFreeItmId().equals("")) {
					objItemBean = dbManager.getItemListByItemId(mOrderList.get(position).getAccFreeItmId().toString());
				}
				if (objItemBean != null) {
					freeItemName=objItemBean.getName();
					freeItemCode=objItemBean.getCode();
				}else{
					freeItemName="";
					freeItemCode="";
				}
			}

			// String.valueOf of the Double gives text such as "1000.0"; it is parsed again and
			// shown with two decimals below.
			netTotalPrice =String.valueOf(netOrderTotalPrice);
		}else{
			// Without a scheme, net and grand total are the same figure, accepted if present,
			// otherwise ordered, and every scheme field is emptied.
			if(mOrderList.get(position).getAcctotalInvoiceAmt().equals("")){
				netTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
				grandTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
			}else{
				netTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
				grandTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
			}
			schemeTotalPrice = "";
			freeItemQuantity = "";
			schemeType = "";
			schemePercentage = "";
			freeItemName = "";
			freeItemCode = "";
		}
		// Display is chosen by scheme type, not discount id, so an order with a discount id but an
		// empty type is shown as a plain order.
		if (schemeType != null && !schemeType.equals("")) {
			
			
			// With a scheme type set, all three totals must parse as numbers; "1000.0" is shown as
			// "1000.00".
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));

			// Percentage schemes show the stored percentage as, for example, "10% Off", with
			// dashes for code and quantity.
			if (schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
				txtFreeItemName.setText(schemePercentage + "% Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			} else if (schemeType.equals(DISCOUNT_TYPE_CASH)) {
				// Cash schemes show the discount amount, for example "Rs. 100.00 Off" for a stored
				// "100".
				txtFreeItemName.setText("Rs. "+ String.format("%.2f", Double.parseDouble(schemeTotalPrice))+ " Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			} else if (schemeType.equals(DISCOUNT_TYPE_FOC)) {
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		} else {
			// Plain orders show both totals and a dash in every scheme field.
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");
		}
	}
	/**
	 * Views of one detail row, found once when the row is inflated and kept as the row's tag so
	 * recycled rows skip the lookups.
	 */
	class ViewHolder {
		public TextView txtItemName;
		public TextView txtItemCode;
		public TextView txtItemColor;
		public TextView txtItemPrice;
		public TextView txtItemQuantity;
		public TextView txtItemTotal;
		public TextView txtItemStatus;
		public TextView txtItemQuantityAccepted;
		public TextView txtComboSchemes;
		public LinearLayout llRoot;
	}

	/**
	 * Single list of the selected order's line items followed by its combo discount rows.
	 * Positions below the line item count are line items; the rest map to combo rows. With 3 line
	 * items and 2 combos, getCount is 5 and positions 3 and 4 show combos 0 and 1. getItem always
	 * returns null and getItemId 0, so nothing here can rely on them.
	 */
	public class orderBaseAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			// A null combo list counts as zero rows; the line item list itself is not checked for
			// null.
			int combo_list_size = (mOrderComboDiscountHistoryList != null ? mOrderComboDiscountHistoryList.size():0);
			return mOrderDetailsHistoryList.size() +combo_list_size;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so each branch below sets text colours and header visibility
			// itself rather than relying on a fresh view.
			View view = convertView;
			ViewHolder holder = null;

			if (view == null) {
				holder = new ViewHolder();

				view = getLayoutInflater().inflate(resource, parent, false);
				
				// Row background is set only when the row is inflated; recycled rows keep it.
				LinearLayout operl=(LinearLayout) view.findViewById(R.id.lin_dist_process_order_listView);
				operl.setBackgroundColor(getResources().getColor(R.color.bg_color));
				
				holder.txtItemName = (TextView) view.findViewById(R.id.order_details_history_item_name);
				holder.txtItemCode = (TextView) view.findViewById(R.id.order_details_history_item_code);
				holder.txtItemColor = (TextView) view.findViewById(R.id.order_details_history_item_color);
				holder.txtItemPrice = (TextView) view.findViewById(R.id.order_details_history_item_price);
				holder.txtItemQuantity = (TextView) view.findViewById(R.id.order_details_history_item_quantity);
				holder.txtItemQuantityAccepted = (TextView) view.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder.txtItemTotal = (TextView) view.findViewById(R.id.order_details_history_item_total);
				holder.txtItemStatus = (TextView) view.findViewById(R.id.order_details_history_item_status);
				holder.txtComboSchemes = (TextView) view.findViewById(R.id.order_details_history_combo_txt);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Line item row; the combo header is hidden because only the first combo row shows it.
			if(position < mOrderDetailsHistoryList.size()){
				holder.txtComboSchemes.setVisibility(View.GONE);
				String statusText = null;

				if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW)) {
					statusText = SHOW_ORDER_STATUS_NEW;
				} else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED)) {
					statusText = SHOW_ORDER_STATUS_ACCEPTED;
				} else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED)) {
					statusText = SHOW_ORDER_STATUS_REJECTED;
				}
				// Type "2" lines are scheme lines, drawn in red, with the discount type choosing
				// the texts. Their total shows the accepted total when present, otherwise the
				// ordered total, as a negative: a total of "50" shows "-50.00".
				if(mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(DISCOUNT_TYPE_CASH))){

					holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

					if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)){
						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage()+"% Off");
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}
					}else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)){
						holder.txtItemColor.setText("-");
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							// The cash amount in the name column is the stored string as it is,
							// not reformatted; only the total column uses two decimals.
							holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getTotal()+" Off");
						}else{
							holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getAcceptedTotal()+" Off");
						}
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}
					}else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)){

						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText("-");

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}
					}
				} else if(mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(DISCOUNT_TYPE_PERCENTAGE))){

					// A null colour type defaults to no colour; a non-numeric one makes parseInt
					// throw NumberFormatException.
					Integer colorType_Integer = null;
					if(mOrderDetailsHistoryList.get(position).getColorType() != null){
						colorType_Integer = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					}else{
						colorType_Integer = 1;
					}

					int normal_text_color = getResources().getColor(R.color.txt_color);

					holder.txtItemColor.setTextColor(normal_text_color);
					holder.txtItemName.setTextColor(normal_text_color);
					holder.txtItemCode.setTextColor(normal_text_color);
					holder.txtItemStatus.setTextColor(normal_text_color);
					holder.txtItemPrice.setTextColor(normal_text_color);
					holder.txtItemQuantity.setTextColor(normal_text_color);
					holder.txtItemQuantityAccepted.setTextColor(normal_text_color);
					holder.txtItemTotal.setTextColor(normal_text_color);
					// Colour types other than 1, 2 or 3 set only the text colours, leaving name,
					// code, status and total as the row last held.
					if(colorType_Integer == COLOR_TYPE_NO_COLOR){
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusText);

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}
					}else if (colorType_Integer == COLOR_TYPE_ASSORTED) {
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusText);

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}

					} else if (colorType_Integer == COLOR_TYPE_MULTI_COLOR) {
						holder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusText);

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal()==null || mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")){
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}else{
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						}
					}
				}

				// Price and ordered quantity are set for every line item, whatever its type.
				holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
				holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				// For item lines the accepted column shows the accepted quantity, falling back to
				// the ordered quantity; for scheme lines it shows the total free quantity with the
				// same fallback.
				if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(DISCOUNT_TYPE_PERCENTAGE))){
					if(mOrderDetailsHistoryList.get(position).getAcceptedQty()!=null && !mOrderDetailsHistoryList.get(position).getAcceptedQty().equals("")){
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
					}else{
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}
				}else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(DISCOUNT_TYPE_CASH))){
					if(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity()!=null && !mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals("")){
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
					}else{
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}
				} 

			}else{
				// Index into the combo list: with 3 line items, position 3 gives combo_position 0.
				int combo_position = position - mOrderDetailsHistoryList.size();
				// The combo header is shown only above the first combo row, so the section label
				// appears once.
				if(combo_position == 0){ 
					holder.txtComboSchemes.setVisibility(View.VISIBLE);
				} else {
					holder.txtComboSchemes.setVisibility(View.GONE);
				}

				holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

				// Percentage combos show "N% Off" with dashes elsewhere; the negative total uses
				// the accepted discount amount when present, otherwise the ordered amount.
				if(String.valueOf(mOrderComboDiscountHistoryList.get(combo_position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)){

					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(combo_position).getDiscountPercentage()+"% Off");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					if(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount()==null || mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount().equals("")){
						holder.txtItemTotal.setText("-"+String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getDiscountAmount())));
					}else{
						holder.txtItemTotal.setText("-"+String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount())));
					}

				}else if(String.valueOf(mOrderComboDiscountHistoryList.get(combo_position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)){

					holder.txtItemColor.setText("-");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					if(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount()==null || mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount().equals("")){
						holder.txtItemName.setText("Rs."+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getDiscountAmount())))+" Off");
						holder.txtItemTotal.setText("-"+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getDiscountAmount()))));
					}else{
						holder.txtItemName.setText("Rs."+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount())))+" Off");
						holder.txtItemTotal.setText("-"+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount()))));
					}
				}else if(String.valueOf(mOrderComboDiscountHistoryList.get(combo_position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)){

					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(combo_position).getFreeItemName());
					holder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(combo_position).getFreeItemCode());
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");

					if(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount()==null || mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount().equals("")){
						holder.txtItemTotal.setText("-"+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getDiscountAmount()))));
					}else{
						holder.txtItemTotal.setText("-"+(String.format("%.2f",Double.parseDouble(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedDiscountAmount()))));
					}

					if(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedTotalFreeQuantity()==null || mOrderComboDiscountHistoryList.get(combo_position).getAcceptedTotalFreeQuantity().equals("")){
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(combo_position).getTotalFreeQuantity());
					}else{
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(combo_position).getAcceptedTotalFreeQuantity());
					}
					holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList.get(combo_position).getTotalFreeQuantity());
				}
			}

			return view;
		}
	}

	/**
	 * Loads the line items and combo discounts of mSelectedServerOrderId off the main thread,
	 * copies them into the activity's shared lists, then shows them through orderBaseAdapter or a
	 * placeholder.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		/**
		 * Results are held here while the query runs and are copied into the shared lists only in
		 * onPostExecute, on the main thread where the list view reads them.
		 */
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... server_order_ids) {
			
			DBManager dbManager = app.getDbManager();
			// The order id comes from the activity field at the time the work runs; the execute
			// arguments are never read.
			tempOrderDetailsHistoryList = dbManager.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			tempOrderComboDiscountHistoryList = dbManager.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if(pd != null){
				if(pd.isShowing()){
					try {
						pd.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// The existing list objects are refilled in place rather than replaced, so an adapter
			// already reading them sees the new rows.
			if (mOrderDetailsHistoryList != null) {
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}else{
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}
			
			if (mOrderComboDiscountHistoryList != null) {
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}else{
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}
			

			// Only the line item count decides; if an order has combo rows but no line items, the
			// placeholder is shown and the combo rows are not.
			if (mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0) {

				// Once created, the same adapter instance is reused and set again, since a
				// placeholder may have replaced it; it reads the activity fields directly.
				if (mOrderBaseAdapter != null) {
					// Tells the attached list that the shared lists changed before the same
					// adapter is set again.
					mOrderBaseAdapter.notifyDataSetInvalidated();
					mOrderBaseAdapter.notifyDataSetChanged();
					listview.setAdapter(mOrderBaseAdapter);
				} else {
					mOrderBaseAdapter = new orderBaseAdapter();
					listview.setAdapter(mOrderBaseAdapter);
				}
			} else {
				// Placeholder adapter with a single "No Item Found" row; the next order with line
				// items brings back orderBaseAdapter.
				listview.setAdapter(new ArrayAdapter<String>(
						DistributorDispatchedOrderHistory.this,
						android.R.layout.simple_list_item_1, new String[] { "No Item Found" }));
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Views of one order list row, stored as the row's tag by OrderListAdapter.
	 */
	class ViewHolder1 {
		public RelativeLayout rlRoot;
		public TextView txtOrderDateTime;
		public TextView txtOrderNo;
		public TextView txtOrderStatus;
		public TextView txtRetailerName;
	}
	
	/**
	 * Order list adapter with retailer-name filtering and one highlighted row. The list passed to
	 * the constructor is the adapter's backing list, while originalList keeps a separate copy of
	 * every order so clearing filters can restore them all.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		String retailerName;

		private ArrayList<OrderHistoryDAO> orderList;
		private ArrayList<OrderHistoryDAO> originalList;
		private CustomerFilter filter;
		private int selectedOrderPos=0;
		/**
		 * Adapter position of the highlighted row; it starts at 0 to match the first order
		 * selected after loading, and filtering does not reset it.
		 */
		private int selectedPos=0;
		
		/**
		 * super receives the caller's list as the backing store; orderList and originalList are
		 * new lists, so later clear and add calls on the adapter leave originalList whole.
		 */
		public OrderListAdapter(Context context, int textViewResourceId,List<OrderHistoryDAO> objects) {

			super(context, textViewResourceId, objects);
			orderList = new ArrayList<OrderHistoryDAO>();

			orderList.addAll(objects);

			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);

		}
		/**
		 * Records the highlighted position and redraws, so the old highlight is cleared and the
		 * new one drawn.
		 */
		public void setSelectedPosition(int pos){
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder1 holder;

			LayoutInflater layoutInflater = getLayoutInflater();

			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.distributor_order_list_item, null);
				holder = new ViewHolder1();

				holder.txtRetailerName 	= (TextView) convertView.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo 		= (TextView) convertView.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus 	= (TextView) convertView.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot 			= (RelativeLayout) convertView.findViewById(R.id.distributor_order_list_item_rlRoot);

				convertView.setTag(holder);
			}

			holder = (ViewHolder1) convertView.getTag();
			// getItem reads the backing list, so after filtering rows show the filtered orders.
			OrderHistoryDAO item = getItem(position);
			String orderDateTime = item.getDateOfOrder()+" "+item.getTimeOfOrder();
			
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + orderDateTime);

			holder.txtOrderNo.setText("Order No : "+ item.getServerOrderId());

			// Status letters map to labels: "A" New, "I" Processed, "D" Dispatched; any other
			// letter leaves the status text unchanged.
			if (item.getStatus().equals("A")) {

				holder.txtOrderStatus.setText("Status : New");

			} else if (item.getStatus().equals("I")) { 

				holder.txtOrderStatus.setText("Status : Processed");
			} else if (item.getStatus().equals("D")) {

				holder.txtOrderStatus.setText("Status : Dispatched");
			}
			holder.txtRetailerName.setText( "Retailer : " + item.getRetailerName());

			// The highlighted row gets the selected background and white text; every other row is
			// reset to the normal colours, which recycled rows need.
			if(selectedPos==position){
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
			}else{
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}
			return convertView;
		}
		@Override
		public Filter getFilter() {
			if (filter == null){
				filter = new CustomerFilter();
			}
			return filter;
		}

		// Filter Class
		private class CustomerFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Both the search text and each retailer name are lowercased, so matching ignores
				// case.
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();

				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO partnerModal = originalList.get(i);
						if (partnerModal.getRetailerName().toLowerCase().contains(constraint)){
							filteredItems.add(partnerModal);
						}
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else{

					// An empty search returns originalList itself, so every order comes back.
					synchronized(this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Runs on the main thread: the adapter is cleared and refilled with the results,
				// which rewrites the backing list shared with mOrderList, so click positions and
				// updateInvoiceUI keep pointing at the same orders.
				orderList = (ArrayList<OrderHistoryDAO>)results.values;
				notifyDataSetChanged();

				clear();

				for(int i = 0, l = orderList.size(); i < l; i++){
					add(orderList.get(i));
				}
				notifyDataSetInvalidated();		
			}
		}
	}
	/* SMALL MODEL CODE*/
	/* WORK FOR TWO SCREEN VIEW IN SMALL MODEL */
	public void setLayoout(int val)
	{
		// Each call sets the one-pane flag; 1 shows the order list and 2 the details, giving the
		// shown pane weight 1 at width 0 and hiding the other. Other values change only the flag.
		isSmallLayoutActivated=true;
		switch (val) {
		case 1:
			whichLayoutOpen=val;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen=val;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * In one-pane mode, back from the details pane returns to the order list instead of leaving;
	 * from the list pane, or on larger screens, back behaves as usual.
	 */
	@Override
	public void onBackPressed()
	{
		if(isSmallLayoutActivated){
			// Checked as two separate ifs; switching to pane 1 in the second does not reach the
			// first again during the same press.
			if(whichLayoutOpen==1)
			{
				super.onBackPressed();
			}
			if(whichLayoutOpen==2)
			{
				setLayoout(1);
			}
		}else{
			super.onBackPressed();
		}
	}

	/* CHECK PHONE INTERNET AVAILABILITY */
	
	public boolean IsInternetAvailable(Context context) {
		// Returns true only when there is an active network that is available and connected or
		// connecting; a missing network or any exception during the check gives false.
		boolean isNetworkAvailable = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				isNetworkAvailable = (info.isAvailable() && info
						.isConnectedOrConnecting());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return isNetworkAvailable;

	}
	
}
