package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Helper;
import java.util.ArrayList;
import java.util.List;

public class DistributorOrderList extends Activity {

	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	ListView mLvOrderDetails;

	ListView mLvOrderComboDiscountDetails;
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	ProgressDialog pd;
	SoloApplication app;
	RetailerBean mSelectedRet;
	String mRetName = "", mRetPhone = "", mRetAddr = "";
	TextView txtRetName, txtRetPhone, txtRetAddr;
	Button btnSave;
	String selectedOrderId;
	String selectedRetailerId;
	String selectedRetailerCityId;
	String selectedRetailerStateId;
	LinearLayout layoutComboSchemes;

	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		public OrderDetailsListAdapter(Context context, int textViewResourceId, List<DistributorOrderDetailsBean> objects) {
			super(context, textViewResourceId, objects);
		}

		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtStatus;
			public TextView txtItemTotalPrice;

			public LinearLayout layoutScheme;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemName;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;

			public Button btnItemAccQty;
			public Button btnItemColor;

			public Button btnAccept;
			public Button btnReject;
		}
	}

	/**
	 * Loads the combo discount schemes for selectedOrderId and shows or hides the combo section.
	 */
	class FetchComboSchemesDetailsListByOrderId extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... args) {
			DBManager dbManager = app.getDbManager();
			mOrderComboDiscountList = dbManager.getOrderComboDiscountListByOrderId(selectedOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissing can throw if the window is gone, so failures are logged rather than
			// allowed to end the task.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null combo list leaves the combo section's visibility as it was. Only an empty
			// list hides it.
			if (mOrderComboDiscountList != null) {
				if (mOrderComboDiscountList.size() > 0) {
					layoutComboSchemes.setVisibility(View.VISIBLE);
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_combo, mOrderComboDiscountList);
					mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				} else {
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads an order's item lines and its retailer off the UI thread, then fills the screen.
	 */
	class GetOrderDetails extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Save stays disabled until a non-empty detail list has loaded.
			btnSave.setEnabled(false);
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		}

		// args[0]: order id, args[1]: retailer id
		@Override
		protected Void doInBackground(String... args) {
			DBManager dbManager = app.getDbManager();
			mOrderDetailsList = dbManager.getOrderListByOrderId(args[0]);
			// selectedOrderId is set here and read later by FetchComboSchemesDetailsListByOrderId,
			// which must not start before this runs.
			selectedOrderId = args[0];
			recalculateTotalQuantityAndTotalPriceOfItems();
			mSelectedRet = dbManager.getRetailerDetail(args[1]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// If the retailer is not found, the retailer fields keep their previous text.
			if (mSelectedRet != null) {
				selectedRetailerId = mSelectedRet.getRetailerId();
				selectedRetailerCityId = mSelectedRet.getCityId();
				selectedRetailerStateId = mSelectedRet.getStateId();

				mRetAddr = mSelectedRet.getAddress();
				mRetName = mSelectedRet.getName();
				mRetPhone = mSelectedRet.getPhoneNumber();

				txtRetAddr.setText(mRetAddr);
				txtRetName.setText(mRetName);
				txtRetPhone.setText(mRetPhone);
			}

			// There are three outcomes: rows found, an empty result (nothing to process), or null
			// (the fetch failed). Save is enabled only in the first.
			if (mOrderDetailsList != null && mOrderDetailsList.size() > 0) {
				mLvOrderDetails.setAdapter(new OrderDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_item, mOrderDetailsList));
				Helper.getListViewSize(mLvOrderDetails);
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Rows whose item id contains a comma do not start a new load when tapped.
						if (!(mOrderDetailsList.get(position).getItemId().contains(","))) {
							new GetOrderDetails().execute(((OrderHistoryDAO) parent.getItemAtPosition(position)).getServerOrderId());
						}
					}
				});
				btnSave.setEnabled(true);
				// The combo fetch starts only after the order details have loaded, so
				// selectedOrderId is set. Its onPostExecute dismisses the progress dialog opened
				// in onPreExecute.
				new FetchComboSchemesDetailsListByOrderId().execute();
			} else if (mOrderDetailsList != null && mOrderDetailsList.size() == 0) {
				btnSave.setEnabled(false);
				showErrorDialog("Message", "No order details to process");
			} else {
				btnSave.setEnabled(false);
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order details list");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Lists order headers and supports filtering them by retailer name.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {
		private int selectedPos = 0;
		private int selectedOrderPos = 0;
		private ArrayList<OrderHistoryDAO> orderList;
		private ArrayList<OrderHistoryDAO> originalList;
		private CustomerFilter filter;
		String retailerName;

		public OrderListAdapter(Context context, int textViewResourceId, List<OrderHistoryDAO> objects) {
			super(context, textViewResourceId, objects);

			// orderList and originalList are copies of the caller's list. originalList is never
			// changed, so clearing the filter can always restore every order.
			this.orderList = new ArrayList<OrderHistoryDAO>();
			this.orderList.addAll(objects);
			this.originalList = new ArrayList<OrderHistoryDAO>();
			this.originalList.addAll(orderList);
		}

		/**
		 * Only the row at this position is drawn highlighted. The default of 0 highlights the
		 * first row.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.distributor_order_list_item, null);
				ViewHolder holder = new ViewHolder();

				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) convertView.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.distributor_order_list_item_order_status);

				holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.distributor_order_list_item_rlRoot);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			OrderHistoryDAO orderHdr = getItem(position);
			String substr = orderHdr.getDateOfOrder() + " " + orderHdr.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + substr);
			holder.txtOrderNo.setText("Order No : " + orderHdr.getServerOrderId());
			if (orderHdr.getStatus().equals("A"))
				holder.txtOrderStatus.setText("Status : New");
			else if (orderHdr.getStatus().equals("I"))
				holder.txtOrderStatus.setText("Status : Processed");
			else if (orderHdr.getStatus().equals("D"))
				holder.txtOrderStatus.setText("Status : Dispatched");
			holder.txtRetailerName.setText("Retailer : " + orderHdr.getRetailerName());
			// Both branches set every colour because rows are recycled and would otherwise keep
			// the previous row's highlight.
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}

			return convertView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtOrderDateTime;
			public TextView txtOrderNo;
			public TextView txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		@Override
		public Filter getFilter() {
			// One filter instance is created on first use and reused afterwards.
			if (filter == null)
				filter = new CustomerFilter();
			return filter;
		}

		private class CustomerFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				// An empty constraint restores the full original list.
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName() != null) {
							// This is a case-insensitive substring match on the retailer name, so
							// "house" matches "Paint House". Orders with no retailer name never
							// match a non-empty constraint.
							if (order.getRetailerName().toLowerCase().contains(constraint))
								filteredItems.add(order);
						}
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					synchronized (this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// clear() empties the adapter's own backing list, not orderList, which is either
				// the filtered copy or originalList, so the loop can still copy its rows back in.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = orderList.size(); i < l; i++)
					add(orderList.get(i));
				notifyDataSetInvalidated();
			}
		}

	}

}
