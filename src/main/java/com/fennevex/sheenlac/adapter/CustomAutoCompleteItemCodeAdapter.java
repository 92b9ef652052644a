package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suggestions of customers for an auto-complete field. Each customer is a map with the keys
 * CUST_ID, CUST_CODE and CUST_NAME; a suggestion shows the name over the code, and the typed text
 * matches any part of either, ignoring case. The row layout holds android.R.id.text1 and,
 * optionally, android.R.id.text2.
 */
public class CustomAutoCompleteItemCodeAdapter extends ArrayAdapter<HashMap<String, String>> {

	private final List<HashMap<String, String>> allCustomers;
	private final Filter customerFilter = new CustomerFilter();

	public CustomAutoCompleteItemCodeAdapter(Context context, int resource, int textViewResourceId,
			List<HashMap<String, String>> customers) {
		super(context, resource, textViewResourceId, new ArrayList<HashMap<String, String>>(customers));
		allCustomers = new ArrayList<HashMap<String, String>>(customers);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		HashMap<String, String> customer = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(customer.get("CUST_NAME"));
		TextView code = (TextView) row.findViewById(android.R.id.text2);
		if (code != null) {
			code.setText(customer.get("CUST_CODE"));
		}
		return row;
	}

	@Override
	public Filter getFilter() {
		return customerFilter;
	}

	static boolean contains(String value, String typed) {
		return value != null && value.toLowerCase().contains(typed);
	}

	private class CustomerFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence typed) {
			String text = typed == null ? "" : typed.toString().toLowerCase();
			List<HashMap<String, String>> found = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> customer : allCustomers) {
				if (contains(customer.get("CUST_CODE"), text) || contains(customer.get("CUST_NAME"), text)) {
					found.add(customer);
				}
			}
			FilterResults results = new FilterResults();
			results.count = found.size();
			results.values = found;
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence typed, FilterResults results) {
			setNotifyOnChange(false);
			clear();
			addAll((List<HashMap<String, String>>) results.values);
			notifyDataSetChanged();
		}

		@SuppressWarnings("unchecked")
		@Override
		public CharSequence convertResultToString(Object customer) {
			return ((HashMap<String, String>) customer).get("CUST_NAME");
		}
	}
}
