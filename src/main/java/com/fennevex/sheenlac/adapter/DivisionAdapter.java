package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.DivisionDao;

import java.util.List;

/**
 * Spinner adapter of the company codes (divisions): each row shows the division's name in the
 * row layout's android.R.id.text1; the dropdown rows use the platform's dropdown layout.
 */
public class DivisionAdapter extends ArrayAdapter<DivisionDao> {

	public DivisionAdapter(Context context, int resource, List<DivisionDao> divisions) {
		super(context, resource, android.R.id.text1, divisions);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return named(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return named(super.getDropDownView(position, convertView, parent), position);
	}

	private View named(View row, int position) {
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getDivisionName());
		return row;
	}
}
