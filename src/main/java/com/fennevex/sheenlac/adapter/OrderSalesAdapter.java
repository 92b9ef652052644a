/*
 * Shows order lines as simple sales rows: item name, price, quantity and total, each written as
 * stored with no formatting. Row views are inflated once and cached in a ViewHolder tag for reuse.
 * Row data is read from the list reference the constructor keeps, which is the same list handed to
 * ArrayAdapter, so positions line up with getItem. A selected position can be stored and read
 * back, and setting it asks the list to redraw.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderSalesAdapter extends ArrayAdapter<OrderDetailsHistoryDAO> {

	/**
	 * Defaults to the first row until setSelectedPosition is called.
	 */
	private int selectedPos = 0;
	int resource;
	Context context;

	/**
	 * Per-row scratch values, overwritten each time getView binds a row.
	 */
	String itemName;
	String itemPrice;
	String itemQty;
	String totalPrice;
	String retailerLocation;
	private List<OrderDetailsHistoryDAO> retailerList;

	public OrderSalesAdapter(Context context, int resource,
			List<OrderDetailsHistoryDAO> mRetailerList) {
		super(context, resource, mRetailerList);
		this.context = context;
		this.resource = resource;
		this.retailerList = mRetailerList;
	}

	/**
	 * Stores the index and calls notifyDataSetChanged so every visible row is rebound.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TextView txtItemName;
		TextView txtItemPrice;
		TextView txtItemQty;
		TextView txtTotalPrice;

		if (convertView == null) {

			ViewHolder viewHolder = new ViewHolder();

			// The cast requires the adapter's context to be an Activity.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			

			txtItemName = convertView.findViewById(R.id.order_details_history_item_name);
			
			txtItemPrice = convertView.findViewById(R.id.order_details_history_item_price);
			txtItemQty = convertView.findViewById(R.id.order_details_history_item_quantity);
			txtTotalPrice = convertView.findViewById(R.id.order_details_history_item_total);

		
			viewHolder.txtItemName = txtItemName;		
			
			viewHolder.txtItemPrice = txtItemPrice;
			viewHolder.txtItemQty = txtItemQty;
			viewHolder.txtTotalPrice = txtTotalPrice;
			

			convertView.setTag(viewHolder);

		}

		
		// Reads through the list kept by the constructor rather than getItem; both refer to the
		// same list object.
		itemName = retailerList.get(position).getItemName();
		itemPrice = retailerList.get(position).getPriceValue();
		itemQty = retailerList.get(position).getQuantity();
		totalPrice = retailerList.get(position).getTotal();

		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.txtItemName.setText(itemName);
		
		holder.txtItemPrice.setText(itemPrice);
		holder.txtItemQty.setText(itemQty);	
		holder.txtTotalPrice.setText(totalPrice);

		
		return convertView;

	}

	class ViewHolder {
		public TextView txtItemName;
		public TextView txtItemPrice;
		public TextView txtItemQty;
		public TextView txtTotalPrice;
	}

}
