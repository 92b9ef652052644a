/*
 * Renders each order line of an order's detail history as one list row, reusing recycled row views
 * through a ViewHolder kept in the view's tag. Each row takes one of two layouts of text, chosen
 * by the item's type. Type "2" rows are discount or free-goods lines: they are drawn in red, and
 * their total is shown negated. Type "1" rows are ordered products: they are drawn in the app's
 * text colour and labelled by colour type and status. For either type, the total column uses the
 * accepted total when one is present and falls back to the ordered total otherwise, always
 * formatted to two decimals.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderDetailsHistoryListAdatper extends ArrayAdapter<OrderDetailsHistoryDAO> {
	/**
	 * Discount type codes are matched against String.valueOf(getDiscountType()), so a stored value
	 * whose string form is "1", "2" or "3" selects percentage, cash or free-of-charge.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Colour type codes are compared with the integer parsed from getColorType(); getView treats a
	 * null colour type as 1.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;


	/**
	 * Layout id inflated for every new row; context is kept to read the colour resource used on
	 * type "1" rows.
	 */
	int resource;
	Context context;


	public OrderDetailsHistoryListAdatper(Context context, int resource,
			List<OrderDetailsHistoryDAO> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;

	}

	/**
	 * Fills one row for the item at position, in a fixed order. First it maps the status code to a
	 * label. Then it sets text colours and the name, code, colour, status and total columns
	 * according to type. Finally it sets price, quantity and the accepted quantity column. Both
	 * type branches reset all eight text colours, because a recycled view still carries the
	 * previous row's colours.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout llRoot;
		final TextView txtItemName;
		TextView txtItemCode;
		TextView txtItemColor;
		TextView txtItemPrice;
		TextView txtItemQuantity;
		TextView txtItemQuantityAccepted;
		TextView txtItemTotal;
		TextView txtItemStatus;

		String status = null;

		// Only a freshly inflated row looks up its views; the holder is stored with setTag, so
		// recycled rows skip findViewById.
		if (convertView == null) {

			ViewHolder viewHolder = new ViewHolder();

			// The cast requires the adapter's context to be an Activity; any other Context throws
			// ClassCastException here.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			llRoot= convertView.findViewById(R.id.order_details_history_root);
			txtItemName = convertView
					.findViewById(R.id.order_details_history_item_name);
			txtItemCode = convertView
					.findViewById(R.id.order_details_history_item_code);
			txtItemColor = convertView
					.findViewById(R.id.order_details_history_item_color);
			txtItemPrice = convertView
					.findViewById(R.id.order_details_history_item_price);
			txtItemQuantity = convertView
					.findViewById(R.id.order_details_history_item_quantity);
			txtItemQuantityAccepted = convertView
					.findViewById(R.id.order_details_history_item_quantity_accepted);
			txtItemTotal = convertView
					.findViewById(R.id.order_details_history_item_total);

			
			txtItemStatus = convertView.findViewById(R.id.order_details_history_item_status);


			viewHolder.llRoot = llRoot;
			viewHolder.txtItemName = txtItemName;
			viewHolder.txtItemCode = txtItemCode;
			viewHolder.txtItemColor = txtItemColor;
			viewHolder.txtItemPrice = txtItemPrice;
			viewHolder.txtItemQuantity = txtItemQuantity;
			viewHolder.txtItemQuantityAccepted = txtItemQuantityAccepted;
			viewHolder.txtItemTotal = txtItemTotal;
			viewHolder.txtItemStatus = txtItemStatus;
			convertView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// Status codes "1", "2" and "3" become New, Accepted and Rejected; any other code leaves
		// status null. The label is written only on type "1" rows.
		if (getItem(position).getStatus().equals("1")) {
			status = "New";
		} else if (getItem(position).getStatus().equals("2")) {
			status = "Accepted";
		} else if (getItem(position).getStatus().equals("3")) {
			status = "Rejected";
		}

		// Type "2" marks a discount or free-goods line; every column turns red before the discount
		// type picks what to show.
		if (getItem(position).getType().toString()
				.equals(String.valueOf(2))) {
			holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

			// Percentage discount: getDiscountPercentage() of 10 shows "10% Off" as the name, and
			// the colour, code and status columns show "-".
			if (String.valueOf(getItem(position).getDiscountType()).equals(
					DISCOUNT_TYPE_PERCENTAGE)) {

				holder.txtItemColor.setText("-");
				holder.txtItemName.setText(getItem(position)
								.getDiscountPercentage() + "% Off");
				holder.txtItemCode.setText("-");
				holder.txtItemStatus.setText("-");

				// The accepted total wins only when it is non-null and non-empty. For example,
				// "250" becomes "-250.00". A non-numeric value makes parseDouble throw
				// NumberFormatException.
				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(
													position).getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(
													position).getTotal())));
				}

			} else if (String.valueOf(getItem(position).getDiscountType())
					.equals(DISCOUNT_TYPE_CASH)) {
				// Cash discount: the name shows the amount unformatted, e.g. "Rs. 250 Off", while
				// the total column shows the same amount as "-250.00".
				holder.txtItemColor.setText("-");

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemName.setText("Rs. "
									+ getItem(position).getAcceptedTotal()
									+ " Off");
				} else {
					holder.txtItemName.setText("Rs. "
									+ getItem(position).getTotal() + " Off");
				}
				holder.txtItemCode.setText("-");
				holder.txtItemStatus.setText("-");

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(
													position).getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(
													position).getTotal())));
				}

			} else if (String.valueOf(getItem(position).getDiscountType())
					.equals(DISCOUNT_TYPE_FOC)) {
				// Free-of-charge lines keep the real item name and code but still show the total
				// negated.
				holder.txtItemColor.setText("-");
				holder.txtItemName.setText(getItem(position)
						.getItemName());
				holder.txtItemCode.setText(getItem(position)
						.getItemCode());
				holder.txtItemStatus.setText("-");

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(
													position).getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText("-"
							+ String.format(
							"%.2f",
							Double.parseDouble(getItem(
									position).getTotal())));
				}
			}

		} else if (getItem(position).getType().toString()
				.equals(String.valueOf(1))) {
			// Type "1" rows use the txt_color resource for all columns, undoing any red left by a
			// recycled discount row.
			int randomColor = context.getResources().getColor(R.color.txt_color);
			holder.txtItemColor.setTextColor(randomColor);
			holder.txtItemName.setTextColor(randomColor);
			holder.txtItemCode.setTextColor(randomColor);
			holder.txtItemStatus.setTextColor(randomColor);
			holder.txtItemPrice.setTextColor(randomColor);
			holder.txtItemQuantity.setTextColor(randomColor);
			holder.txtItemQuantityAccepted.setTextColor(randomColor);
			holder.txtItemTotal.setTextColor(randomColor);
			// A null colour type defaults to 1 (no colour); a non-numeric string makes parseInt
			// throw NumberFormatException.
			int colorType = 1;
			if (getItem(position).getColorType() != null) {
				colorType = Integer.parseInt(getItem(position).getColorType());
			}
			// Plain product: the colour column reads "No Color", and the total is positive, e.g.
			// "1200" shows as "1200.00".
			if (colorType == COLOR_TYPE_NO_COLOR) {
				holder.txtItemColor.setText("No Color");
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText(status);

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText(String.format("%.2f", Double
							.parseDouble(getItem(position).getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText(String.format("%.2f", Double
							.parseDouble(getItem(position).getTotal())));
				}

			} else if (colorType == COLOR_TYPE_ASSORTED) {
				holder.txtItemColor.setText("Assorted");
				holder.txtItemName.setText(getItem(position)
						.getItemName());
				holder.txtItemCode.setText(getItem(position)
						.getItemCode());
				holder.txtItemStatus.setText(status);

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText(String.format(
							"%.2f",
							Double.parseDouble(getItem(position)
									.getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText(String.format(
							"%.2f",
							Double.parseDouble(getItem(position)
									.getTotal())));
				}

			} else if (colorType == COLOR_TYPE_MULTI_COLOR) {
				// Multi-colour items show the item's own colour name in place of a fixed label.
				holder.txtItemColor.setText(getItem(position).getItemColorName());
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText(status);

				if (getItem(position).getAcceptedTotal() != null
						&& !getItem(position).getAcceptedTotal().equals("")) {
					holder.txtItemTotal.setText(String.format(
							"%.2f",
							Double.parseDouble(getItem(position)
									.getAcceptedTotal())));
				} else {
					holder.txtItemTotal.setText(String.format(
							"%.2f",
							Double.parseDouble(getItem(position)
									.getTotal())));
				}

			}
		}

		// Price and ordered quantity are shown as stored, with no formatting, for every row type.
		holder.txtItemPrice.setText(getItem(position).getPriceValue());
		holder.txtItemQuantity.setText(getItem(position).getQuantity());


		// The accepted-quantity column depends on type. Type "1" shows the accepted quantity, or
		// the ordered quantity if none is set. Type "2" shows the total free quantity, with the
		// same fallback.
		if (getItem(position).getType().equals(String.valueOf(1))) {
			if (getItem(position).getAcceptedQty() != null
					&& !getItem(position).getAcceptedQty().equals("")) {
				holder.txtItemQuantityAccepted.setText(getItem(position).getAcceptedQty());
			} else {
				holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
			}
		} else if (getItem(position).getType().equals(String.valueOf(2))) {
			if (getItem(position).getTotalFreeQuantity() != null
					&& !getItem(position).getTotalFreeQuantity().equals("")) {
				holder.txtItemQuantityAccepted.setText(getItem(position).getTotalFreeQuantity());
			} else {
				holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
			}
		}





		return convertView;

	}

	/**
	 * Holds the row's view references so getView can rebind a recycled row without searching the
	 * layout again.
	 */
	static class ViewHolder {
		public LinearLayout llRoot;
		public TextView txtItemName;
		public TextView txtItemCode;
		public TextView txtItemColor;
		public TextView txtItemPrice;
		public TextView txtItemQuantity;
		public TextView txtItemQuantityAccepted;
		public TextView txtItemTotal;
		public TextView txtItemStatus;
	}
	

	
}
