/*
 * Binds invoice history records to rows showing invoice number, date, total and pending amount.
 * Views are cached in a ViewHolder kept as the row's tag, and each bind rebuilds the number text
 * as a SpannableString whose label colour depends on which layout resource the adapter was built
 * with.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;

import java.util.List;

public class InvoiceHistoryListAdapter extends ArrayAdapter<InvoiceHistoryDao> {
	Context context;
	int resource;

	public InvoiceHistoryListAdapter(Context context, int resource,
			List<InvoiceHistoryDao> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
	}

	/**
	 * Shared scratch fields, reassigned on each getView call.
	 */
	String invoiceDate = null;
	String invoiceTotalAmount = null;
	String invoicePendingAmount = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);

			holder.txtSapInvoiceNo = (TextView) convertView.findViewById(R.id.sap_invoice_id);
			
			holder.txtInvoiceDate = (TextView) convertView.findViewById(R.id.invoice_date);
			
			holder.txtInvoiceAmount = (TextView) convertView.findViewById(R.id.invoice_total_amt);
			
			holder.txtPendingAmount = (TextView) convertView.findViewById(R.id.invoice_pending_amt);
			
			convertView.setTag(holder);
		}

		String sapInvoiceNo = "Invoice No : "
				+ getItem(position).getInvoiceSapNo();

		// The span covers characters 0 to 10, which is exactly "Invoice No" in "Invoice No : 123";
		// the separator and number keep the TextView's own colour. The final 0 passes no span
		// flags.
		SpannableString Sspannable = new SpannableString(sapInvoiceNo);
		// With invoice_history_list_item the label uses the txt_color_white resource; any other
		// layout gets the fixed hex colour below.
		if(resource == R.layout.invoice_history_list_item)
		{
			Sspannable.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.txt_color_white)), 0, 10, 0);
		}
		else
		{
			Sspannable.setSpan(new ForegroundColorSpan(Color.parseColor("#7FB305")), 0, 10, 0);
		}
		
		

		invoiceDate = getItem(position).getInvoiceDate();
		invoiceTotalAmount = getItem(position).getInvoiceTotalAmount();
		invoicePendingAmount = getItem(position).getInvoicePendingAmount();

		// The holder comes from the tag set at inflation, so each row's TextViews are looked up
		// only once.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtSapInvoiceNo.setText(Sspannable);
		holder.txtInvoiceDate.setText("Invoice Date : " + invoiceDate);
		holder.txtInvoiceAmount.setText("Amount : " + invoiceTotalAmount);
		holder.txtPendingAmount.setText("Pending Amount : " + invoicePendingAmount);

		return convertView;
	}

	static class ViewHolder {
		public TextView txtSapInvoiceNo, txtInvoiceDate, txtInvoiceAmount,
				txtPendingAmount;
	}
}
