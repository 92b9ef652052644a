package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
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
	static final int[] VIEWS = { R.id.dist_invoice_item_name, R.id.dist_invoice_item_code, R.id.dist_invoice_item_unit,
			R.id.dist_invoice_item_qty, R.id.dist_invoice_item_amount, R.id.dist_invoice_sgst, R.id.dist_invoice_cgst,
			R.id.dist_invoice_igst };
	int resource;

	public DistributorInvoiceDetailAdapter(Context context, int resource, List<DistributorInvoiceDetailDao> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
		}
		DistributorInvoiceDetailDao line = getItem(position);
		String[] values = { line.getItemName(), line.getItemCode(), line.getItemUnitCode(), line.getItemQuantity(),
				line.getAmount(), "SGST " + line.getSgstRate() + "% : " + line.getSgstAmount(),
				"CGST " + line.getCgstRate() + "% : " + line.getCgstAmount(),
				"IGST " + line.getIgstRate() + "% : " + line.getIgstAmount() };
		for (int i = 0; i < VIEWS.length; i++) {
			((TextView) convertView.findViewById(VIEWS[i])).setText(values[i]);
		}
		return convertView;
	}
}
