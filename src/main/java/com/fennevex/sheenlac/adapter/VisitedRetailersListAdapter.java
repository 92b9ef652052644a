package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;

import java.util.List;

/**
 * The customers visited today, one per row of the customer row layout: name and location, with
 * "Retailer" or "Distributor" by the customer type the database gave the row.
 */
public class VisitedRetailersListAdapter extends ArrayAdapter<OrderHistoryDAO> {
	int resource;

	public VisitedRetailersListAdapter(Context context, int resource, List<OrderHistoryDAO> visited) {
		super(context, resource, visited);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
		}
		OrderHistoryDAO customer = getItem(position);
		((TextView) convertView.findViewById(R.id.retailer_name)).setText(customer.getRetailerName());
		((TextView) convertView.findViewById(R.id.retailer_address)).setText(
				"D".equals(customer.getCustomerType()) ? R.string.distributor : R.string.retailer);
		((TextView) convertView.findViewById(R.id.retailer_location)).setText(customer.getRetailerLocation());
		return convertView;
	}
}
