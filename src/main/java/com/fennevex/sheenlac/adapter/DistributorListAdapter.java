package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.DistributorMasterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of distributors (name, city and phone) for the distributor stock screen, filtered by a
 * case-insensitive part of the name. Every filter pass searches the full list it was built with.
 */
public class DistributorListAdapter extends ArrayAdapter<DistributorMasterBean> {
	private int resource;
	private ArrayList<DistributorMasterBean> originalList;
	private DistributorFilter filter;

	public DistributorListAdapter(Context context, int resource, List<DistributorMasterBean> distributors) {
		super(context, resource, new ArrayList<DistributorMasterBean>(distributors));
		this.resource = resource;
		this.originalList = new ArrayList<DistributorMasterBean>(distributors);
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.txtName = (TextView) view.findViewById(R.id.distributor_list_item_name);
			holder.txtCity = (TextView) view.findViewById(R.id.distributor_list_item_city);
			holder.txtPhone = (TextView) view.findViewById(R.id.distributor_list_item_phone);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		DistributorMasterBean distributor = getItem(position);
		holder.txtName.setText(distributor.getName());
		holder.txtCity.setText(distributor.getCity());
		holder.txtPhone.setText(distributor.getPhoneNo());
		return view;
	}

	public Filter getFilter() {
		if (filter == null) {
			filter = new DistributorFilter();
		}
		return filter;
	}

	static class ViewHolder {
		public TextView txtName, txtCity, txtPhone;
	}

	private class DistributorFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String query = constraint.toString().toLowerCase();
			ArrayList<DistributorMasterBean> filteredItems = new ArrayList<DistributorMasterBean>();
			for (DistributorMasterBean distributor : originalList) {
				if (distributor.getName() != null && distributor.getName().toLowerCase().contains(query))
					filteredItems.add(distributor);
			}
			FilterResults result = new FilterResults();
			result.values = filteredItems;
			result.count = filteredItems.size();
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			clear();
			addAll((ArrayList<DistributorMasterBean>) results.values);
			notifyDataSetChanged();
		}
	}
}
