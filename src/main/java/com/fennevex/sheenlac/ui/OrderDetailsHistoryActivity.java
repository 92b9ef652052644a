/*
 * Shows the lines of one past order, read from the local database, together with the order's
 * totals and scheme, which arrive as Intent extras. onCreate reads the extras, picks the screen
 * orientation, and fills the header text views. It then starts
 * FetchOrderDetailsHistoryListByOrderId, which loads the item rows and the combo discount rows
 * into two shared list fields on a background thread. When loading ends, the task closes the
 * progress dialog and attaches orderBaseAdapter. The adapter reads both list fields directly: item
 * rows come first in the ListView and combo discount rows follow them.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.util.List;

/**
 * Screen for one order's history details; every value it shows comes from the launching Intent or
 * from the two database queries keyed by serverOrderId.
 */
public class OrderDetailsHistoryActivity extends Activity {

	// for no color,assorted,multicolor Constants
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/**
	 * colorType codes are compared against the parsed result of getColorType() in getView; a null
	 * colorType is treated as COLOR_TYPE_NO_COLOR.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	/**
	 * Labels written into the color column for no-color and assorted items; multi-color items show
	 * their own color name instead.
	 */
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color";
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

	// Discount Type Constants
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	/**
	 * Discount codes are matched against String.valueOf(getDiscountType()), so that value's string
	 * form must be exactly "1", "2" or "3". The header scheme in onCreate is compared against the
	 * same literals directly, not through these constants.
	 */
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Both lists are assigned in doInBackground and read by the adapter on the UI thread. The
	 * adapter is attached only after the task finishes and only when this list is non-empty, so
	 * getCount can call size() on it without a null check.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	/**
	 * May be null; getCount then counts zero combo rows, so the combo branch of getView is never
	 * reached.
	 */
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	ListView listview;
	ScrollView scrollView;
	/**
	 * Created and shown in onPreExecute, dismissed in onPostExecute.
	 */
	ProgressDialog pd;
	/**
	 * Row layout inflated for each new list row in getView.
	 */
	int resource;
	SoloApplication app;
	/**
	 * Key for both database queries; stays null when the extra is absent.
	 */
	String serverOrderId = null;
	TextView txtDistributorName, txtNetTotalPrice, txtGrandTotalPrice, txtSchemeTotalPrice, txtFreeItemName,
			txtFreeItemCode, txtFreeItemQuantity;
	/**
	 * The empty-string starting values are overwritten in onCreate by whatever getStringExtra
	 * returns for each key.
	 */
	String distributorName = "", netTotalPrice = "", grandTotalPrice = "", schemeTotalPrice = "", freeItemName = "",
			freeItemCode = "", freeItemQuantity = "", schemeType = "", schemePercentage = "";
	private String check = "";

	// Order info intent
	public static final String KEY_ORDER_ID = "order_id";
	/**
	 * Extra keys a caller must use when starting this activity; onCreate reads each one.
	 */
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";

	// Constants for order status
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	/**
	 * Display labels for the status codes below; getView maps "1", "2" and "3" to them, and any
	 * other code leaves the status text null.
	 */
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";
	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get Application instance
		app = (SoloApplication) getApplication();

		// Get data from previous activity
		Intent i = getIntent();
		if (i != null) {
			serverOrderId = i.getStringExtra(KEY_ORDER_ID);
			distributorName = i.getStringExtra(KEY_DISTRIBUTOR_NAME);
			netTotalPrice = i.getStringExtra(KEY_NET_TOTAL_PRICE);
			grandTotalPrice = i.getStringExtra(KEY_GRAND_TOTAL_PRICE);
			schemeTotalPrice = i.getStringExtra(KEY_SCHEME_TOTAL_PRICE);
			freeItemName = i.getStringExtra(KEY_SCHEME_ITEM_NAME);
			freeItemCode = i.getStringExtra(KEY_SCHEME_ITEM_CODE);
			freeItemQuantity = i.getStringExtra(KEY_SCHEME_ITEM_QUANTITY);
			schemeType = i.getStringExtra(KEY_SCHEME_TYPE);
			schemePercentage = i.getStringExtra(KEY_SCHEME_PERCENTAGE);
		}

		// To set Orientation of Screen according to screen size and also
		// the size of a generalized screen
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Every case loads the same layout; only orientation differs. Small and normal screens are
		// locked to portrait, while large, xlarge and any unrecognised size are locked to
		// landscape.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.order_details_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.order_details_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.order_details_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		default:
			setContentView(R.layout.order_details_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// Set Resource
		resource = R.layout.order_details_history_list_item;

		// Initialize Variables
		listview = (ListView) findViewById(R.id.order_details_history_list_large);
		// These views come from the layout just set, so this must run after setContentView.
		txtDistributorName = (TextView) findViewById(R.id.order_details_history_distributor_name);
		txtNetTotalPrice = (TextView) findViewById(R.id.order_details_history_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.order_details_history_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.order_details_history_total_scheme_price);

		// Show info of Order
		if (schemeType != null && !schemeType.equals("")) {
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
			// Type "1" shows the percentage, e.g. "10" gives "10% Off". Type "2" shows the scheme
			// total as cash, e.g. "50" gives "Rs. 50.00 Off". Type "3" fills the free item's name,
			// code and quantity. Any other type leaves those views unchanged.
			if (schemeType.equals("1"))
				txtFreeItemName.setText(schemePercentage + "% Off");
			else if (schemeType.equals("2")) {
				txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(schemeTotalPrice)) + " Off");
			} else if (schemeType.equals("3")) {
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		} else {
			// Without a scheme, the scheme total column shows "-" and no scheme-item views are
			// written.
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
		}
		// The distributor name view is written only when the name is not empty.
		if (!distributorName.equals("")) {
			txtDistributorName.setText(distributorName);
		}

		// listener for OnItemClick in ListView
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Row taps have no effect.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});
		RelativeLayout rel_main = (RelativeLayout) findViewById(R.id.rel_order_detail_history);
		// The background color comes from resources, so it follows the app's color definitions.
		rel_main.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Started last, after every view is bound, so listview already exists when onPostExecute
		// sets the adapter.
		new FetchOrderDetailsHistoryListByOrderId().execute();
	}

	/**
	 * Positions 0 to n-1 map to mOrderDetailsHistoryList and positions from n onward map to the
	 * combo list. For example, 3 items and 2 combo rows give a count of 5, and position 4 maps to
	 * combo index 4 - 3 = 1.
	 */
	public class orderBaseAdapter extends BaseAdapter {

		// ViewHolder class
		class ViewHolder {
			public LinearLayout llRoot;
			public TextView txtItemName, txtItemCode, txtItemColor, txtItemPrice, txtItemQuantity,
					txtItemQuantityAccepted, txtItemTotal, txtItemStatus, txtComboSchemes;
		}

		@Override
		public int getCount() {
			// A null combo list counts as zero rows, so the total is just the item count.
			int comboDisCount = mOrderComboDiscountHistoryList != null ? mOrderComboDiscountHistoryList.size() : 0;
			return mOrderDetailsHistoryList.size() + comboDisCount;
		}

		@Override
		public Object getItem(int arg0) {
			// Both getItem and getItemId return placeholders; nothing in this screen looks rows up
			// by item or id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new view is inflated and its holder stored as the tag only when
			// convertView is null. A recycled view keeps the texts, colors and visibility from its
			// last row, so each branch below sets the fields it shows.
			View v = convertView;
			String status = null;
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				v = getLayoutInflater().inflate(resource, parent, false);
				LinearLayout llOrderBg = (LinearLayout) v.findViewById(R.id.lin_order_details_history_list_item);
				// The row background is set once per inflated view; recycled views keep it.
				llOrderBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_bg));
				viewHolder.llRoot = (LinearLayout) v.findViewById(R.id.order_details_history_root);
				viewHolder.txtItemName = (TextView) v.findViewById(R.id.order_details_history_item_name);
				viewHolder.txtItemCode = (TextView) v.findViewById(R.id.order_details_history_item_code);
				viewHolder.txtItemColor = (TextView) v.findViewById(R.id.order_details_history_item_color);
				viewHolder.txtItemPrice = (TextView) v.findViewById(R.id.order_details_history_item_price);
				viewHolder.txtItemQuantity = (TextView) v.findViewById(R.id.order_details_history_item_quantity);
				viewHolder.txtItemQuantityAccepted = (TextView) v
						.findViewById(R.id.order_details_history_item_quantity_accepted);
				viewHolder.txtItemTotal = (TextView) v.findViewById(R.id.order_details_history_item_total);
				viewHolder.txtItemStatus = (TextView) v.findViewById(R.id.order_details_history_item_status);
				viewHolder.txtComboSchemes = (TextView) v.findViewById(R.id.order_details_history_combo_txt);
				v.setTag(viewHolder);
			}
			// Holds for both fresh and recycled views, because the tag is set whenever a view is
			// inflated.
			viewHolder = (ViewHolder) v.getTag();
			// Item branch: the combo-schemes heading is hidden because it belongs only to the
			// first combo row.
			if (position < mOrderDetailsHistoryList.size()) {
				viewHolder.txtComboSchemes.setVisibility(View.GONE);
				// Maps the stored status code to its label; an unknown code leaves status null.
				if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW)) {
					status = SHOW_ORDER_STATUS_NEW;
				} else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED)) {
					status = SHOW_ORDER_STATUS_ACCEPTED;
				} else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED)) {
					status = SHOW_ORDER_STATUS_REJECTED;
				}

				// Item rows of type "2" are discount lines inside the item list and are drawn
				// entirely in red. Type is compared as a string.
				if (mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(2))) {
					viewHolder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
					viewHolder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));
					// Percentage discount: the name reads "N% Off" and the total is shown as
					// negative. A non-empty accepted total wins over the original total, e.g. an
					// accepted total of "25" shows "-25.00".
					if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType())
							.equals(DISCOUNT_TYPE_PERCENTAGE)) {
						viewHolder.txtItemColor.setText("-");
						viewHolder.txtItemName
								.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage() + "% Off");
						viewHolder.txtItemCode.setText("-");
						viewHolder.txtItemStatus.setText("-");
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(
									"-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList
											.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText("-" + String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					} else if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType())
							.equals(DISCOUNT_TYPE_CASH)) {
						viewHolder.txtItemColor.setText("-");
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemName.setText(
									"Rs. " + mOrderDetailsHistoryList.get(position).getAcceptedTotal() + " Off");
						} else {
							viewHolder.txtItemName
									.setText("Rs. " + mOrderDetailsHistoryList.get(position).getTotal() + " Off");
						}
						viewHolder.txtItemCode.setText("-");
						viewHolder.txtItemStatus.setText("-");
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(
									"-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList
											.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText("-" + String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					} else if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType())
							.equals(DISCOUNT_TYPE_FOC)) {
						viewHolder.txtItemColor.setText("-");
						viewHolder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						viewHolder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						viewHolder.txtItemStatus.setText("-");
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(
									"-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList
											.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText("-" + String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					}
				} else if (mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(1))) {
					int color = getResources().getColor(R.color.txt_color);
					viewHolder.txtItemColor.setTextColor(color);
					viewHolder.txtItemName.setTextColor(color);
					viewHolder.txtItemCode.setTextColor(color);
					viewHolder.txtItemStatus.setTextColor(color);
					viewHolder.txtItemPrice.setTextColor(color);
					viewHolder.txtItemQuantity.setTextColor(color);
					viewHolder.txtItemQuantityAccepted.setTextColor(color);
					viewHolder.txtItemTotal.setTextColor(color);
					int colorType;
					// A null colorType falls back to no color; a non-numeric one would make
					// Integer.parseInt throw.
					if (mOrderDetailsHistoryList.get(position).getColorType() != null) {
						colorType = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					} else {
						colorType = COLOR_TYPE_NO_COLOR;
					}

					// For all three color types the total prefers the accepted total when it is
					// non-empty, formatted to two decimals, e.g. "1200" becomes "1200.00".
					if (colorType == COLOR_TYPE_NO_COLOR) {
						viewHolder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						viewHolder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						viewHolder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						viewHolder.txtItemStatus.setText(status);

						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(String.format("%.2f", Double
									.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText(String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					} else if (colorType == COLOR_TYPE_ASSORTED) {
						viewHolder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						viewHolder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						viewHolder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						viewHolder.txtItemStatus.setText(status);
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(String.format("%.2f", Double
									.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText(String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					} else if (colorType == COLOR_TYPE_MULTI_COLOR) {
						// Multi-color items show their actual color name rather than a fixed
						// label.
						viewHolder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						viewHolder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						viewHolder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						viewHolder.txtItemStatus.setText(status);
						if (mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							viewHolder.txtItemTotal.setText(String.format("%.2f", Double
									.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							viewHolder.txtItemTotal.setText(String.format("%.2f",
									Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}
					}
				}
				// Price and ordered quantity are written for every item row, whatever its type.
				viewHolder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
				viewHolder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				// The accepted-quantity column depends on type. Type "1" shows the accepted
				// quantity, or the ordered quantity when none is recorded. Type "2" shows the
				// total free quantity, or the ordered quantity when that is empty.
				if (mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))) {
					if (mOrderDetailsHistoryList.get(position).getAcceptedQty() != null
							&& !mOrderDetailsHistoryList.get(position).getAcceptedQty().equals("")) {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
					} else {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}
				} else if (mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))) {
					if (mOrderDetailsHistoryList.get(position).getTotalFreeQuantity() != null
							&& !mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals("")) {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
					} else {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}
				}

			} else {
				// Show combo discount rows after the order items.
				int k = position - mOrderDetailsHistoryList.size();// discount
																	// start
																	// index.
				if (k == 0)
					viewHolder.txtComboSchemes.setVisibility(View.VISIBLE);
				else
					viewHolder.txtComboSchemes.setVisibility(View.GONE);

				// Combo rows, at combo index k = position minus the item count, are always red.
				// Only k == 0 shows the combo-schemes heading, so the heading appears once above
				// the first combo row.
				viewHolder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				viewHolder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));
				// Percentage combo: every column except name and total is dashed. The total is the
				// accepted discount amount when non-empty, else the discount amount, shown
				// negative, e.g. "30" gives "-30.00".
				if (String.valueOf(mOrderComboDiscountHistoryList.get(k).getDiscountType())
						.equals(DISCOUNT_TYPE_PERCENTAGE)) {
					viewHolder.txtItemColor.setText("-");
					viewHolder.txtItemName
							.setText(mOrderComboDiscountHistoryList.get(k).getDiscountPercentage() + "% Off");
					viewHolder.txtItemCode.setText("-");
					viewHolder.txtItemStatus.setText("-");
					viewHolder.txtItemPrice.setText("-");
					viewHolder.txtItemQuantity.setText("-");
					viewHolder.txtItemQuantityAccepted.setText("-");
					if (mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount().equals("")) {
						viewHolder.txtItemTotal.setText(
								"-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(k)
										.getAcceptedDiscountAmount())));
					} else {
						viewHolder.txtItemTotal
								.setText("-" + String.format("%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList.get(k).getDiscountAmount()))

						);
					}
				} else if (String.valueOf(mOrderComboDiscountHistoryList.get(k).getDiscountType())
						.equals(DISCOUNT_TYPE_CASH)) {
					viewHolder.txtItemColor.setText("-");
					viewHolder.txtItemCode.setText("-");
					viewHolder.txtItemStatus.setText("-");
					viewHolder.txtItemPrice.setText("-");
					viewHolder.txtItemQuantity.setText("-");
					viewHolder.txtItemQuantityAccepted.setText("-");
					if (mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount().equals("")) {
						viewHolder.txtItemName.setText("Rs." + String.format("%.2f",
								Double.parseDouble(mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount()))
								+ " Off");
						viewHolder.txtItemTotal.setText(
								"-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(k)
										.getAcceptedDiscountAmount())));
					} else {
						viewHolder.txtItemName
								.setText("Rs." + String.format("%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList.get(k).getDiscountAmount()))
										+ " Off");
						viewHolder.txtItemTotal.setText(
								"-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(k)
										.getDiscountAmount())));
					}
				} else if (String.valueOf(mOrderComboDiscountHistoryList.get(k).getDiscountType())
						.equals(DISCOUNT_TYPE_FOC)) {
					viewHolder.txtItemColor.setText("-");
					viewHolder.txtItemName.setText(mOrderComboDiscountHistoryList.get(k).getFreeItemName());
					viewHolder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(k).getFreeItemCode());
					viewHolder.txtItemStatus.setText("-");
					viewHolder.txtItemPrice.setText("-");
					if (mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(k).getAcceptedDiscountAmount().equals("")) {
						viewHolder.txtItemTotal.setText(
								"-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(k)
										.getAcceptedDiscountAmount())));
					} else {
						viewHolder.txtItemTotal
								.setText("-" + String.format("%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList.get(k).getDiscountAmount()))

						);
					}
					// The accepted column prefers the accepted free quantity, while the quantity
					// column always shows the total free quantity.
					if (mOrderComboDiscountHistoryList.get(k).getAcceptedTotalFreeQuantity() != null
							&& !mOrderComboDiscountHistoryList.get(k).getAcceptedTotalFreeQuantity().equals("")) {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(k).getAcceptedTotalFreeQuantity());
					} else {
						viewHolder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(k).getTotalFreeQuantity());
					}
					viewHolder.txtItemQuantity
							.setText(mOrderComboDiscountHistoryList.get(k).getTotalFreeQuantity());
				}
			}
			// The same view is returned whether it was inflated or recycled.
			return v;
		}

	}

	// AsyncTask class to fill listview with data.
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void> {

		/**
		 * Runs off the UI thread. The params are unused because execute() is called with none.
		 * Both lists are fetched here with the same order id.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// get DBManager instance
			DBManager dbManager = app.getDbManager();
			// Both assignments finish before onPostExecute runs, so the adapter never sees one
			// list loaded and the other still pending.
			mOrderDetailsHistoryList = dbManager.getOrderDetailsHistoryListByOrderId(serverOrderId);
			mOrderComboDiscountHistoryList = dbManager.getOrderComboDiscountHistoryListByOrderId(serverOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is closed only if it exists and is showing. A failure while closing it is
			// printed and logged rather than thrown, so the adapter still gets attached.
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// An order with no item rows gets no adapter, so its combo rows are not shown either.
			if (mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0) {
				listview.setAdapter(new orderBaseAdapter());
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so pd is set before onPostExecute
			// checks it.
			pd = new ProgressDialog(OrderDetailsHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

	}
}
