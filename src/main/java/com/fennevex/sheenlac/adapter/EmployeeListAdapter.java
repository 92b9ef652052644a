package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.EmployeeListDao;

import java.util.List;

/**
 * Spinner adapter of the manager's screens: shows each employee's name in the closed view and in
 * the drop-down list. The position of a row is the index into the list it was given.
 */
public class EmployeeListAdapter extends ArrayAdapter<EmployeeListDao>
{
	Context context;
	int textViewResourceId;

	public EmployeeListAdapter(Context context, int textViewResourceId, List<EmployeeListDao> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		TextView row = (TextView) layoutInflater.inflate(textViewResourceId, parent, false);
		row.setText(getItem(position).getEmployeeName());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		TextView row = (TextView) layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		row.setPadding(10, 5, 5, 5);
		row.setText(getItem(position).getEmployeeName());
		return row;
	}
}
