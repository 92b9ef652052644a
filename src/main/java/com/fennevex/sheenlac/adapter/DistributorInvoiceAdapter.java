package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;

import java.util.List;

/**
 * Shows one dealer invoice per row (number, date and amount) in the invoice row layout that
 * DistributorInvoiceActivity passes in.
 */
public class DistributorInvoiceAdapter extends ArrayAdapter<DistributorInvoiceDao> {
	int resource;

	public DistributorInvoiceAdapter(Context context, int resource, List<DistributorInvoiceDao> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
			// the row layout's fourth line has nothing to show for a dealer invoice
			convertView.findViewById(R.id.invoice_pending_amt).setVisibility(View.GONE);
		}
		DistributorInvoiceDao invoice = getItem(position);
		SpannableString invoiceNo = new SpannableString("Invoice No : " + invoice.getInvoiceNo());
		invoiceNo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_color_white)), 0, 10, 0);
		((TextView) convertView.findViewById(R.id.sap_invoice_id)).setText(invoiceNo);
		((TextView) convertView.findViewById(R.id.invoice_date)).setText("Date : " + invoice.getInvoiceDate());
		((TextView) convertView.findViewById(R.id.invoice_total_amt)).setText("Amount : " + invoice.getTotalAmount());
		return convertView;
	}
}
