/*
 * Supplies route names to a spinner-style widget, showing RouteBean.getName() in the platform
 * simple list item when closed and in the spinner dropdown item when open.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.RouteBean;

import java.util.List;

public class NewRetailerRouteAdapter extends ArrayAdapter<RouteBean>
{
	List<RouteBean> route;
	Context context;
	int textViewResourceId;
	
	public NewRetailerRouteAdapter(Context context, int textViewResourceId, List<RouteBean> items)
	{
		super(context, textViewResourceId, items);
		
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.route = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a new row and never reuses convertView; the root of
		// simple_list_item_1 is a TextView, so the cast holds.
		RouteBean dao = getItem(position);
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		
		View row = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		TextView txtUserName = (TextView) row;
		txtUserName.setText(dao.getName());
		
		return row;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// position indexes the adapter's list, the same one stored in route.
		RouteBean dao = getItem(position);
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		
		View row = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		TextView txtUserNameDropDown = (TextView) row;
		// Padding values are pixels, left 10 and 5 elsewhere, overriding the layout's own padding.
		txtUserNameDropDown.setPadding(10, 5, 5, 5);
		txtUserNameDropDown.setText(dao.getName());
		
		return row;
	}
}
