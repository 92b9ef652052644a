/*
 * Lists RouteBean items by name using the layout resource given to the constructor, which must
 * contain route_name and route_list_item_root. Views are inflated only when convertView is null,
 * and their looked-up children are cached in a ViewHolder stored as the view's tag. Recycled views
 * are refilled from that holder.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.RouteBean;

import java.util.List;

public class RouteListAdatper extends ArrayAdapter<RouteBean>{
	
	Context context; 
    int resource;
    /**
     * Overwritten on every getView call, so it only ever holds the name of the row bound most
     * recently.
     */
    String routeName;

	public RouteListAdatper(Context context, int resource, List<RouteBean> routeBeans) 
	{
		super(context, resource, routeBeans);
		this.context = context; 
		this.resource = resource;
	}
	 @Override 
     public View getView(int position, View convertView, ViewGroup parent)
	 {
		 ViewHolder viewHolder;
		 if (convertView == null)
		 {
			 viewHolder = new ViewHolder();
			 LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			 convertView = (View) inflater.inflate(resource, parent, false);
			 viewHolder.txtRouteName = (TextView) convertView.findViewById(R.id.route_name);
			 viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.route_list_item_root);
			 convertView.setTag(viewHolder);
		 }
		 else
		 {
			 // A recycled view always carries the ViewHolder set when it was first inflated.
			 viewHolder = (ViewHolder) convertView.getTag();
		 }
		 
		 routeName = getItem(position).getName();
		 viewHolder.txtRouteName.setText(routeName);
		 return convertView;
    }

    static class ViewHolder 
    {
	   public TextView txtRouteName;
	   public RelativeLayout root;
    }
}
