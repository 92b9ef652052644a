/*
 * Lists past orders, one row per order, showing a partly coloured "Order No:" label, the order
 * date and time, and a marker for no-order or adhoc visits. Recycled rows reuse a ViewHolder
 * stored in the view's tag. The marker view keeps its layout text in its own tag, so it can be
 * restored after an "Adhoc" row has overwritten it. The label colour depends on which layout id
 * the adapter was built with.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;

import java.util.List;

public class OrderHistoryListAdatper extends ArrayAdapter<OrderHistoryDAO> {

	int resource;
	Context context;
	/**
	 * Scratch fields overwritten on every getView call; they hold only the current row's date and
	 * time.
	 */
	String orderDate = null;
	String orderTime = null;
	

	public OrderHistoryListAdatper(Context context, int resource,
			List<OrderHistoryDAO> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;

	}

	/**
	 * Builds the spannable order number first, then binds date and time, then sets the marker's
	 * visibility and text from the order type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView txtOrderId;
		TextView txtOrderDate;
		TextView txtOrderTime;
		TextView txtNoOrder;
	
		
		if (convertView == null) {

			ViewHolder viewHolder = new ViewHolder();

			// The cast requires the adapter's context to be an Activity.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);

			txtOrderId =  convertView
					.findViewById(R.id.order_history_order_id);
			txtOrderDate =  convertView
					.findViewById(R.id.order_history_date);
			txtOrderTime =  convertView
					.findViewById(R.id.order_history_time);
			txtNoOrder =  convertView
					.findViewById(R.id.order_history_no_order);

			

			viewHolder.txtOrderId = txtOrderId;
			viewHolder.txtOrderDate = txtOrderDate;
			viewHolder.txtOrderTime = txtOrderTime;
			viewHolder.txtNoOrder = txtNoOrder;
			// Saves the layout's own marker text before any row changes it, so "No" rows can put
			// it back after reuse by an "Adhoc" row.
			txtNoOrder.setTag(txtNoOrder.getText());
			

			convertView.setTag(viewHolder);

		}

		// For example, server order id 1045 gives "Order No: 1045". The span range 0 to 10 covers
		// exactly the ten characters of "Order No: ".
		String str1 = "Order No: " + getItem(position).getServerOrderId();
		SpannableString str2 = new SpannableString(str1);
		
		// colour the "Order No: " label
		if (resource == R.layout.order_history_list_item) {
			// The order_history_list_item layout gets the white text colour resource; any other
			// layout gets the fixed ARGB value in the else branch.
			str2.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.txt_color_white)), 0, 10, 0);
		} else {
			str2.setSpan(new ForegroundColorSpan(0xff7fb305), 0, 10, 0);
		}
		
		orderDate = getItem(position).getDateOfOrder();
		orderTime = getItem(position).getTimeOfOrder();
		

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtOrderId.setText(str2);
		holder.txtOrderDate.setText(orderDate);
		holder.txtOrderTime.setText(orderTime);
		
		// "Yes" hides the marker, "No" shows it with the saved layout text, and "Adhoc" shows it
		// reading "Adhoc Order".
		if(getItem(position).getOrderType()
				.equals("Yes")){
			holder.txtNoOrder.setVisibility(View.GONE);
		}else if(getItem(position).getOrderType()
				.equals("No")){
			holder.txtNoOrder.setVisibility(View.VISIBLE);
			holder.txtNoOrder.setText((CharSequence) holder.txtNoOrder.getTag());
		}else if(getItem(position).getOrderType()
				.equals("Adhoc")){
			holder.txtNoOrder.setVisibility(View.VISIBLE);
			holder.txtNoOrder.setText("Adhoc Order");
		}
		
		

		return convertView;

	}

	static class ViewHolder {
		
		public TextView txtOrderId;
		public TextView txtOrderDate;
		public TextView txtOrderTime;
		public TextView txtNoOrder;
	}
}
