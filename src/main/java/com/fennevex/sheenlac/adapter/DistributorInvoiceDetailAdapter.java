package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;

import java.util.List;

/**
 * Shows one line of a dealer invoice per row: the item, its unit, quantity and amount, and the
 * SGST, CGST and IGST rates with their amounts.
 */
public class DistributorInvoiceDetailAdapter extends ArrayAdapter<DistributorInvoiceDetailDao> {
	Context context;
	int resource;

	public DistributorInvoiceDetailAdapter(Context context, int resource, List<DistributorInvoiceDetailDao> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			holder.txtItemName = (TextView) convertView.findViewById(R.id.dist_invoice_item_name);
			holder.txtItemCode = (TextView) convertView.findViewById(R.id.dist_invoice_item_code);
			holder.txtUnit = (TextView) convertView.findViewById(R.id.dist_invoice_item_unit);
			holder.txtQty = (TextView) convertView.findViewById(R.id.dist_invoice_item_qty);
			holder.txtAmount = (TextView) convertView.findViewById(R.id.dist_invoice_item_amount);
			holder.txtSgst = (TextView) convertView.findViewById(R.id.dist_invoice_sgst);
			holder.txtCgst = (TextView) convertView.findViewById(R.id.dist_invoice_cgst);
			holder.txtIgst = (TextView) convertView.findViewById(R.id.dist_invoice_igst);
			convertView.setTag(holder);
		}
		DistributorInvoiceDetailDao line = getItem(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtItemName.setText(line.getItemName());
		holder.txtItemCode.setText(line.getItemCode());
		holder.txtUnit.setText(line.getItemUnitCode());
		holder.txtQty.setText(line.getItemQuantity());
		holder.txtAmount.setText(line.getAmount());
		holder.txtSgst.setText("SGST " + line.getSgstRate() + "% : " + line.getSgstAmount());
		holder.txtCgst.setText("CGST " + line.getCgstRate() + "% : " + line.getCgstAmount());
		holder.txtIgst.setText("IGST " + line.getIgstRate() + "% : " + line.getIgstAmount());
		return convertView;
	}

	static class ViewHolder {
		public TextView txtItemName, txtItemCode, txtUnit, txtQty, txtAmount, txtSgst, txtCgst, txtIgst;
	}
}
