/*
 * Binds invoice summary records to rows with number, date, total amount and type. It uses the same
 * holder and spannable-label scheme as the invoice history rows: the number label's colour depends
 * on whether the adapter was built with the mtd_invoice_list layout, and the row views are looked
 * up once per inflated view.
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
import com.fennevex.sheenlac.dao.MTDInvoiceDao;

import java.util.List;

public class MTDInvoiceHistoryAdapter extends ArrayAdapter<MTDInvoiceDao> {
	Context context;
	int resource;

	public MTDInvoiceHistoryAdapter(Context context, int resource,
			List<MTDInvoiceDao> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
	}

	/**
	 * Scratch fields; invoicePendingAmount here holds the item's invoice type, which is shown in
	 * the pending-amount TextView with a "Type : " prefix.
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
				+ getItem(position).getInvoice_number();

		// The span from 0 to 10 colours only "Invoice No"; for "Invoice No : 55" the " : 55" part
		// keeps the default text colour.
		SpannableString Sspannable = new SpannableString(sapInvoiceNo);
		// mtd_invoice_list takes the txt_color_white resource; any other layout falls back to the
		// fixed hex colour.
		if(resource == R.layout.mtd_invoice_list)
		{
			Sspannable.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.txt_color_white)), 0, 10, 0);
		}
		else
		{
			Sspannable.setSpan(new ForegroundColorSpan(Color.parseColor("#7FB305")), 0, 10, 0);
		}
		
		

		invoiceDate = getItem(position).getInvoice_date();
		invoiceTotalAmount = getItem(position).getTotal_amount();
		invoicePendingAmount = getItem(position).getInvoice_type();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtSapInvoiceNo.setText(Sspannable);
		holder.txtInvoiceDate.setText("Date : " + invoiceDate);
		holder.txtInvoiceAmount.setText("Amount : " + invoiceTotalAmount);
		holder.txtPendingAmount.setText("Type : " + invoicePendingAmount);

		return convertView;
	}

	static class ViewHolder {
		public TextView txtSapInvoiceNo, txtInvoiceDate, txtInvoiceAmount,
				txtPendingAmount;
	}

}
