/*
 * Binds invoice line items to rows showing item name, code, unit size, quantity and total amount.
 * getView inflates the row layout only when no recycled view is supplied, caches the five
 * TextViews in a ViewHolder kept as the tag, then sets each text straight from the item's getters
 * without formatting.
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
import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;

import java.util.List;

public class MTDInvoiceDetailHistoryAdapter extends
		ArrayAdapter<MTDInvoiceDetailDao> {
	Context context;
	int resource;

	public MTDInvoiceDetailHistoryAdapter(Context context, int resource,
			List<MTDInvoiceDetailDao> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
	}

	/**
	 * Scratch fields holding the last bound item's values; each getView overwrites all five.
	 */
	String itemName = null;
	String itemCode = null;
	String size = null;
	String qty = null;
	String amt = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			// The cast needs the adapter's context to be an Activity; inflating against parent
			// with attachToRoot false lets the list apply its layout params without adding the row
			// itself.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);

			holder.txtItemName = (TextView) convertView.findViewById(R.id.item_name);
			holder.txtItemCode = (TextView) convertView.findViewById(R.id.item_code);
			
			holder.txtSize = (TextView) convertView.findViewById(R.id.size);
			holder.txtQty = (TextView) convertView.findViewById(R.id.qty);
			
			holder.txtAmount = (TextView) convertView.findViewById(R.id.amt);
			
			convertView.setTag(holder);
		}

		itemName =getItem(position).getItem_name();
		itemCode = getItem(position).getItem_code();
		size = getItem(position).getUnit_size();
		qty = getItem(position).getQuantity();
		amt = getItem(position).getTotal_amount();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtItemName.setText(itemName);
		holder.txtItemCode.setText(itemCode);
		holder.txtSize.setText(size);
		holder.txtQty.setText(qty);
		holder.txtAmount.setText(amt);

		return convertView;
	}

	static class ViewHolder {
		public TextView txtItemName, txtItemCode, txtSize, txtQty,
				txtAmount;
	}

}
