package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.DistributorMasterBean;

import java.util.List;

/**
 * Spinner adapter of distributors: the closed spinner and its drop-down show each distributor's
 * name. The row layout's root must be a TextView.
 */
public class DistributorAdapter extends ArrayAdapter<DistributorMasterBean> {

	public DistributorAdapter(Context context, int resource, List<DistributorMasterBean> distributors) {
		super(context, resource, distributors);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showName(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showName(super.getDropDownView(position, convertView, parent), position);
	}

	private View showName(View row, int position) {
		((TextView) row).setText(getItem(position).getName());
		return row;
	}
}
