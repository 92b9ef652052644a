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
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;

import java.util.List;

/**
 * Shows one dealer invoice per row (number, date and amount) in the invoice row layout that
 * DistributorInvoiceActivity passes in.
 */
public class DistributorInvoiceAdapter extends ArrayAdapter<DistributorInvoiceDao> {
	Context context;
	int resource;

	public DistributorInvoiceAdapter(Context context, int resource, List<DistributorInvoiceDao> items) {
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
			holder.txtInvoiceNo = (TextView) convertView.findViewById(R.id.sap_invoice_id);
			holder.txtInvoiceDate = (TextView) convertView.findViewById(R.id.invoice_date);
			holder.txtInvoiceAmount = (TextView) convertView.findViewById(R.id.invoice_total_amt);
			// the row layout's fourth line has nothing to show for a dealer invoice
			convertView.findViewById(R.id.invoice_pending_amt).setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		DistributorInvoiceDao invoice = getItem(position);
		SpannableString invoiceNo = new SpannableString("Invoice No : " + invoice.getInvoiceNo());
		invoiceNo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_color_white)), 0, 10, 0);

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtInvoiceNo.setText(invoiceNo);
		holder.txtInvoiceDate.setText("Date : " + invoice.getInvoiceDate());
		holder.txtInvoiceAmount.setText("Amount : " + invoice.getTotalAmount());
		return convertView;
	}

	static class ViewHolder {
		public TextView txtInvoiceNo, txtInvoiceDate, txtInvoiceAmount;
	}
}
