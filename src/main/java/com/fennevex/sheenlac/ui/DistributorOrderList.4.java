package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.Helper;
import java.util.List;

/**
 * Shows a distributor's order lines, lets each line be accepted, rejected or edited by quantity,
 * and recomputes schemes and the invoice after each change.
 */
public class DistributorOrderList extends Activity {

    List<DistributorOrderDetailsBean> mOrderDetailsList;
    ListView mLvOrderDetails;
    ListView mLvOrderComboDiscountDetails;
    OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;

    /**
     * Scratch state shared by all rows. Each accept or reject writes the current row's item,
     * quantity and discount here before the scheme checks.
     */
    String selectedItemId, selectedItemQuantity, selectedDiscountId;

    TextView txtFreeItemName, txtFreeItemCode;

    /**
     * Switches the quantity dialogs to wider labels and smaller text.
     */
    boolean isSmallLayoutActivated = false;

    /**
     * List adapter for order lines. Each row shows item data, status and scheme details, and
     * carries the accept, reject and quantity buttons.
     */
    public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {
        int resource;

        public OrderDetailsListAdapter(Context _context, int _resource) {
            super(_context, _resource);
            resource = _resource;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row and a new holder, so no state carries over from an
            // earlier row.
            ViewHolder holder = new ViewHolder();

            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
            convertView = layoutInflater.inflate(resource, parent, false);
            holder.txtItemName = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtitemname);
            holder.txtItemCode = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtitemcode);
            holder.btnItemColor = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btn_color);
            holder.btnItemAccQty = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnApprQty);
            holder.txtItemTotalPrice = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txt_total_price);
            holder.txtStatus = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtstatus);
            holder.btnAccept = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnAccept);
            holder.btnReject = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnReject);
            holder.txtFreeItemName = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisItemname);
            holder.txtFreeItemCode = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisItemcode);
            holder.txtFreeItemTotalQuantity = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisqty);
            holder.txtFreeItemTotalPrice = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
            holder.layoutScheme = (LinearLayout) convertView
                    .findViewById(R.id.distributor_order_details_layout_scheme);

            convertView.setTag(holder);

            holder.txtItemName.setText(getItem(position).getItemName());
            holder.txtItemCode.setText(getItem(position).getItemCode());
            holder.btnItemAccQty.setText(getItem(position).getItemQuantityAccepted());
            // Status codes are "1" new, "2" accepted and "3" rejected. Any other value leaves the
            // status text as inflated.
            if (getItem(position).getStatus().equals("1")) {
                holder.txtStatus.setText("New");

            } else if (getItem(position).getStatus().equals("2")) {
                holder.txtStatus.setText("Acc");
            } else if (getItem(position).getStatus().equals("3")) {
                holder.txtStatus.setText("Rej");
            }

            // Color types are 1 no color, 2 assorted and 3 multicolor. For each, the button shows
            // the ordered quantity on a second line and is disabled. Other types leave the button
            // as inflated.
            if (getItem(position).getItemColorType() == 1) {
                holder.btnItemColor.setText("No Color" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            } else if (getItem(position).getItemColorType() == 2) {
                holder.btnItemColor.setText("Assorted" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            } else if (getItem(position).getItemColorType() == 3) {
                holder.btnItemColor.setText("MultiColor" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            }
            // A null or empty total leaves the price text as inflated. Any other value must parse
            // as a double, and "212.5" is shown as "212.50".
            if ((getItem(position).getItemTotalPrice() != null)
                    && (!getItem(position).getItemTotalPrice().equals(""))) {
                holder.txtItemTotalPrice.setText(String.format("%.2f",
                        Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
            }

            // A rejected row hides the scheme panel whatever its discount fields hold.
            if (getItem(
                    position).getStatus()
                    .equals("3")) {

                holder.layoutScheme
                        .setVisibility(View.GONE);
            } else if ((getItem(position).getDiscountId() != null)
                    && (!getItem(position).getDiscountId().equals(""))) {

                // DiscountStatus "4" shows the scheme panel and "5" hides it. Any other value
                // leaves the panel visibility as inflated.
                if (getItem(
                        position).getDiscountStatus()
                        .equals("4")) {

                    holder.layoutScheme
                            .setVisibility(View.VISIBLE);

                    // The discount type is compared as text. "1" is a percentage off the line
                    // total, "2" is a fixed amount off, and "3" is a free item.
                    if (String.valueOf(getItem(
                            position).getDiscountType()).equals("1")) {

                        double itemTotalPrice = 0;
                        double percentageDiscountCalculate = 0;
                        // If either value fails to parse, percentageDiscountCalculate stays 0 and
                        // the row shows "-0.00". A total of 1200 at "10" percent gives 120.0,
                        // displayed as "-120.00".
                        try {
                            itemTotalPrice = Double.parseDouble(getItem(
                                    position).getItemTotalPrice());
                            percentageDiscountCalculate = Double.parseDouble(getItem(
                                    position).getDiscountPercentage());
                            percentageDiscountCalculate = itemTotalPrice
                                    * percentageDiscountCalculate
                                    / 100;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        holder.txtFreeItemCode
                                .setText("-");
                        holder.txtFreeItemName
                                .setText(getItem(
                                        position)
                                        .getDiscountPercentage()
                                        + "% Off");
                        holder.txtFreeItemTotalQuantity
                                .setText("-");
                        holder.txtFreeItemTotalPrice
                                .setText("-" + String.format("%.2f",
                                        Double.parseDouble(String.valueOf(percentageDiscountCalculate))));
                    } else if (String.valueOf(getItem(
                            position).getDiscountType()).equals("2")) {

                        holder.txtFreeItemCode
                                .setText("-");
                        holder.txtFreeItemName
                                .setText("Rs. "
                                        + getItem(
                                        position)
                                        .getTotalDiscountAmount()
                                        + " Off");
                        holder.txtFreeItemTotalQuantity
                                .setText("-");
                        // TotalDiscountAmount must be non-null and parse as a double here, or this
                        // throws.
                        holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f",
                                Double.parseDouble(getItem(position).getTotalDiscountAmount().toString())));
                    } else if (String.valueOf(getItem(
                            position).getDiscountType()).equals("3")) {

                        holder.txtFreeItemName
                                .setText(getItem(
                                        position)
                                        .getFreeItemName());
                        holder.txtFreeItemCode
                                .setText(getItem(
                                        position)
                                        .getFreeItemCode());
                        holder.txtFreeItemTotalQuantity
                                .setText(getItem(
                                        position)
                                        .getFreeItemTotalQuantity());
                        holder.txtFreeItemTotalPrice
                                .setText("-");
                    }
                } else if (getItem(
                        position).getDiscountStatus()
                        .equals("5")) {

                    holder.layoutScheme
                            .setVisibility(View.GONE);
                }
            } else {
                holder.layoutScheme.setVisibility(View.GONE);
            }

            holder.btnAccept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only a rejected row is fully rebuilt from its ordered quantities. Any other
                    // status is simply marked accepted, and its totals and accepted quantities are
                    // kept as they were.
                    if (getItem(position).getStatus().equals("3")) {
                        getItem(position).setStatus("2");
                        double itemQuantity, itemPrice;
                        // ItemQuantity must be an integer string and ItemPrice a decimal string. A
                        // quantity of "5" at "42.5" stores "212.5" as the total.
                        itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                        itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                        getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                        getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                        // The accept path reads getColor() without a null check, so the bean must
                        // carry a color list, even an empty one.
                        for (int i = 0; i < getItem(position).getColor().size(); i++) {
                            double colorQuantity, itemPrice2;
                            itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                            colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                            getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                            getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                            // A full accept clears any accepted tag per color, since every color
                            // is now at its ordered quantity.
                            getItem(position).getColor().get(i).setAcceptedTagId("");
                            getItem(position).getColor().get(i).setAcceptedTagValue("");
                        }
                        if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                            // The selected* fields are shared by all rows. They are overwritten
                            // with this row's values right before checkSchemesOfItem(position)
                            // runs.
                            selectedItemId = getItem(position).getItemId();
                            selectedItemQuantity = getItem(position).getItemQuantity();
                            selectedDiscountId = getItem(position).getDiscountId();

                            checkSchemesOfItem(position);
                            // The discount is marked applied after the scheme check runs, not
                            // before.
                            getItem(position).setDiscountStatus("4");
                        }
                        if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                            chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                        }
                        // Combo schemes are recomputed after this item's totals change. setAdapter
                        // then makes the combo list rebuild its rows from
                        // orderComboDiscountDetailsListAdapter.
                        CheckComboSchemes();
                        mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                        Helper.getListViewSize(mLvOrderComboDiscountDetails);
                        // The invoice amount is computed after all line and scheme totals above
                        // have been updated.
                        calculateInvoiceAmount();
                        notifyDataSetChanged();
                        Helper.getListViewSize(mLvOrderDetails);

                    } else {
                        getItem(position).setStatus("2");
                        notifyDataSetChanged();
                        Helper.getListViewSize(mLvOrderDetails);
                    }
                }
            });
            holder.btnReject.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    // Rejecting zeroes the line total and every color total, whatever the row held
                    // before.
                    getItem(position).setStatus("3");
                    getItem(position).setItemTotalPrice("0.00");
                    // The null and size checks guard only this loop. The type-3 branch below still
                    // calls getColor() directly.
                    if (getItem(position).getColor() != null) {
                        if (getItem(position).getColor().size() > 0) {
                            for (int k = 0; k < getItem(position).getColor().size(); k++) {
                                getItem(position).getColor().get(k).setColorWiseTotalPrice("0.00");
                            }
                        }
                    }
                    if (getItem(position).getItemColorType() == 1) {
                        getItem(position).setItemQuantityAccepted("0");
                    } else if (getItem(position).getItemColorType() == 2) {
                        getItem(position).setItemQuantityAccepted("0");
                    } else if (getItem(position).getItemColorType() == 3) {
                        // For multicolor items the item's accepted quantity is reset inside the
                        // loop. With an empty color list it keeps its previous value.
                        for (int m = 0; m < getItem(position).getColor().size(); m++) {
                            getItem(position).setItemQuantityAccepted("0");
                            getItem(position).getColor().get(m).setColorQuantityAccepted("0");
                        }
                    }
                    // The disapprove dialog is requested before schemes are recomputed, and the
                    // recomputation below still runs in the same click.
                    showDisapproveDialog(position);
                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                        selectedItemId = getItem(position).getItemId();
                        selectedItemQuantity = getItem(position).getItemQuantity();
                        selectedDiscountId = getItem(position).getDiscountId();

                        checkSchemesOfItem(position);
                        // After a rejection the discount is marked "5", which hides the scheme
                        // panel on the next render.
                        getItem(position).setDiscountStatus("5");
                    }
                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                    }
                    CheckComboSchemes();
                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                    calculateInvoiceAmount();
                    notifyDataSetChanged();
                    Helper.getListViewSize(mLvOrderDetails);
                }
            });
            // Tapping the accepted-quantity button opens a different editor for each color type. A
            // rejected row first asks whether to accept it again.
            holder.btnItemAccQty.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    // Multicolor items get one quantity field per color, laid out in columns.
                    if (getItem(position).getItemColorType() == 3) {

                        // A rejected row cannot be edited directly. Answering YES restores the
                        // full ordered quantities, the same as the accept button.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);

                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // NO only closes the confirmation and changes nothing on the
                                    // row.
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            // The color_dialog layout is shared by all three color types. The
                            // visibility changes below choose the multicolor panel and hide the
                            // controls this type does not use.
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity Color Wise");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            linearlayout_assorted.setVisibility(View.GONE);
                            linearlayout_multicolor.setVisibility(View.VISIBLE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final int totalColorOfParticularItem;
                            totalColorOfParticularItem = getItem(position).getColor().size();
                            // The three arrays have one slot per color, in the bean's color order,
                            // and index i refers to the same color in all of them.
                            final LinearLayout[] ll_itemColorQuantity = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] txtItemColorCode = new TextView[totalColorOfParticularItem];
                            final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                            InputFilter filterColorQty = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    // Any inserted chunk containing a non-digit is dropped whole,
                                    // so pasting "12a" adds nothing. Returning null keeps the
                                    // input unchanged.
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            try {
                                edItemColorQuantity[totalColorOfParticularItem].setFilters(new InputFilter[]{filterColorQty});
                            } catch (Exception e) {

                            }


                            // Color fields are laid out in vertical columns; a new column starts at nextStartingPoint
                            LinearLayout containerLayout = null;
                            int demoCheckPoint, nextStartingPoint;
                            demoCheckPoint = 2;
                            nextStartingPoint = 4;
                            boolean isContainerLayoutCreated = false;
                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                ll_itemColorQuantity[i] = new LinearLayout(DistributorOrderList.this);
                                ll_itemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                LinearLayout.LayoutParams param;
                                // The small layout uses wider labels (150 against 80) and smaller
                                // text (15 against 20).
                                if (isSmallLayoutActivated) {
                                    param = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    param = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                param.setMargins(20, 0, 0, 0);
                                txtItemColorCode[i] = new TextView(DistributorOrderList.this);
                                txtItemColorCode[i].setLayoutParams(param);
                                if (isSmallLayoutActivated) {
                                    txtItemColorCode[i].setTextSize(15);
                                } else {
                                    txtItemColorCode[i].setTextSize(20);
                                }
                                edItemColorQuantity[i] = new EditText(DistributorOrderList.this);
                                edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                edItemColorQuantity[i].setRawInputType(Configuration.KEYBOARD_12KEY);
                                edItemColorQuantity[i].setSingleLine();
                                edItemColorQuantity[i].setTag(i);

                                InputFilter filter = new InputFilter() {
                                    @Override
                                    public CharSequence filter(CharSequence source, int start, int end,
                                                               Spanned dest, int dstart, int dend) {
                                        if (!source.toString().matches("^[0-9]*$")) {
                                            return "";
                                        }
                                        return null;
                                    }
                                };
                                edItemColorQuantity[i].setSingleLine(false);
                                edItemColorQuantity[i].setFilters(new InputFilter[]{filter});
                                // The label shows the color code with its ordered quantity, such
                                // as "RED(6)" for a color ordered as 6.
                                txtItemColorCode[i].setText(getItem(position)
                                        .getColor().get(i).getColorCode()
                                        + "("
                                        + getItem(
                                        position)
                                        .getColor().get(i)
                                        .getColorQuantity()
                                        + ")");
                                // The field is prefilled with the color's accepted quantity, so
                                // reopening the dialog shows the last accepted values.
                                edItemColorQuantity[i].setText(getItem(
                                        position)
                                        .getColor().get(i)
                                        .getColorQuantityAccepted());

                                ll_itemColorQuantity[i].addView(txtItemColorCode[i]);
                                ll_itemColorQuantity[i].addView(edItemColorQuantity[i]);
                                // The first column is created on the first iteration, and focus
                                // goes to the first color's field.
                                if (!isContainerLayoutCreated) {
                                    edItemColorQuantity[0].requestFocus();
                                    containerLayout = new LinearLayout(DistributorOrderList.this);
                                    containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    containerLayout.setOrientation(LinearLayout.VERTICAL);
                                    isContainerLayoutCreated = true;
                                }


                                // In the normal layout each column holds four fields. The first
                                // column takes indices 0 to 3 and is attached once index 3 is
                                // added. Index 4 starts a new column and moves nextStartingPoint
                                // to demoCheckPoint * 4 = 8, then demoCheckPoint becomes 3.
                                // Indices 5 to 7 join that column, and index 8 starts the next one
                                // with nextStartingPoint 12. With six colors the columns are
                                // {0,1,2,3} and {4,5}.
                                if (i < nextStartingPoint) {
                                    containerLayout.addView(ll_itemColorQuantity[i]);
                                    boolean isContainerPending;
                                    if (i == (nextStartingPoint - 1)) {
                                        linearlayout_multicolor.addView(containerLayout);
                                        isContainerPending = false;
                                    } else {
                                        isContainerPending = true;
                                    }
                                    // A column that is still short is attached when the last color
                                    // is reached. Without this, the trailing column of a partly
                                    // filled layout would never be added to
                                    // linearlayout_multicolor.
                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isContainerPending) {
                                            linearlayout_multicolor.addView(containerLayout);
                                        }
                                    }
                                } else {
                                    containerLayout = new LinearLayout(DistributorOrderList.this);
                                    containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    containerLayout.setOrientation(LinearLayout.VERTICAL);
                                    containerLayout.addView(ll_itemColorQuantity[i]);
                                    if (isSmallLayoutActivated) {
                                        nextStartingPoint = demoCheckPoint * 1;
                                    } else {
                                        nextStartingPoint = demoCheckPoint * 4;
                                    }
                                    demoCheckPoint++;
                                    // A new column whose only field is also the last color has no
                                    // later iteration to attach it, so it is attached here.
                                    if (i == totalColorOfParticularItem - 1) {
                                        linearlayout_multicolor.addView(containerLayout);
                                    }
                                }


                                // Each field gets its own watcher, which carries the row position
                                // and the color index.
                                edItemColorQuantity[i].addTextChangedListener(new EditTextWatcher(position, i));
                            }
                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // true while every entered quantity is valid
                                    boolean isErrorInEdittext = true;
                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                        edItemColorQuantity[i].setError(null);
                                    }
                                    // The validation loop stops at the first bad field, so only
                                    // one error message is shown at a time. The flag can end up
                                    // false only through one of the two breaks.
                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                        if (!edItemColorQuantity[i]
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            try {
                                                int sanctionedQty = Integer.parseInt(getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .getColorQuantity());
                                                int typedQty = Integer.parseInt(edItemColorQuantity[i]
                                                        .getText().toString());
                                                // Each color is checked against its own ordered
                                                // quantity, not the item total. If a color was
                                                // ordered as 6 and 7 is typed, that field is flagged
                                                // and the loop stops.
                                                if (typedQty > sanctionedQty) {
                                                    isErrorInEdittext = false;
                                                    edItemColorQuantity[i].setError(getErrorString("Quantity greater than total quantity"));
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                Intent errorIntent = new Intent(
                                                        DistributorOrderList.this,
                                                        ErrorScreen.class);
                                                errorIntent.putExtra("title", "Number error");
                                                errorIntent.putExtra("description", "Quantity too large to process");
                                                errorIntent.putExtra("savedCode", "");
                                                startActivity(errorIntent);
                                            }
                                        } else {
                                            isErrorInEdittext = false;
                                            edItemColorQuantity[i].setError(getErrorString("Pls fill quantity or 0"));
                                            break;
                                        }
                                        // Reaching this line means field i passed its check. The
                                        // flag is set back to true so that a passing field leaves
                                        // it true.
                                        isErrorInEdittext = true;
                                    }

                                    if (isErrorInEdittext) {

                                        // The dialog only gets this far when every field passed
                                        // validation. Each color's accepted quantity is stored
                                        // before it is read back for pricing and for the sum.
                                        int colorWiseTotalQty = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (edItemColorQuantity[i]
                                                    .getText()
                                                    .toString()
                                                    .equals("")) {
                                                getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .setColorQuantityAccepted("0");
                                            } else {
                                                getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .setColorQuantityAccepted(edItemColorQuantity[i]
                                                                .getText().toString());
                                            }

                                            double colorQuantity, itemPrice2;
                                            itemPrice2 = Double.parseDouble(getItem(
                                                    position)
                                                    .getItemPrice());
                                            colorQuantity = Integer.parseInt(getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .getColorQuantityAccepted());
                                            // The per-color price is the item unit price times
                                            // that color's accepted quantity. A price of 40.0 and
                                            // 3 accepted gives "120.0".
                                            getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));

                                            colorWiseTotalQty += Integer.parseInt(getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .getColorQuantityAccepted());

                                        }
                                        // If every color is accepted as 0, the item is treated as
                                        // a rejection and the user is asked to confirm. This also
                                        // happens when the item has no colors at all, because the
                                        // arrays are empty and the sum stays 0.
                                        if (colorWiseTotalQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // These two writes go through mOrderDetailsList,
                                                    // while the rest use getItem(position). Both must
                                                    // point to the same bean, which holds only while the
                                                    // adapter rows follow mOrderDetailsList order.
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).setItemQuantityAccepted("0");
                                                        getItem(position).getColor().get(i).setColorQuantityAccepted("0");
                                                    }


                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    // Confirming the rejection also closes the quantity
                                                    // dialog. Choosing NO leaves it open so the
                                                    // quantities can be edited.
                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    // This dialog parameter shadows the outer quantity
                                                    // dialog, so cancel closes only the confirmation.
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();

                                        } else {
                                            // The accepted item quantity is the sum of the
                                            // accepted color quantities. Colors accepted as 3 and
                                            // 2 at a price of 40.0 give accepted "5" and a total
                                            // of "200.0".
                                            getItem(
                                                    position)
                                                    .setItemQuantityAccepted(String.valueOf(colorWiseTotalQty));

                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(
                                                    position)
                                                    .getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(
                                                    position)
                                                    .getItemQuantityAccepted());

                                            getItem(
                                                    position)
                                                    .setItemTotalPrice(String.valueOf(itemPrice
                                                            * itemQuantityAccepted));
                                            selectedItemId = getItem(position).getItemId();
                                            // Unlike the full-accept paths, which pass the ordered
                                            // quantity, this passes the accepted total. Scheme
                                            // checks therefore see the partly accepted amount.
                                            selectedItemQuantity = String.valueOf(colorWiseTotalQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            // Schemes are checked only for items that carry a
                                            // discount id.
                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);


                                            dialog.dismiss();

                                        }
                                    }
                                }
                            });

                            dialog.show();
                        }
                    } else if (getItem(position).getItemColorType() == 2) {

                        // Assorted items are edited as one total quantity. A rejected row first
                        // asks whether to accept it again.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);

                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            // The assorted panel holds a single label and field, built below.
                            linearlayout_assorted.setVisibility(View.VISIBLE);
                            linearlayout_multicolor.setVisibility(View.GONE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final TextView txtAssortedColor = new TextView(DistributorOrderList.this);
                            if (isSmallLayoutActivated) {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(180,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(15);
                            } else {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(150,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(20);
                            }
                            // The label shows the ordered quantity, such as "Assorted(10)".
                            txtAssortedColor.setText("Assorted" + "("
                                    + getItem(position).getItemQuantity().toString() + ")");
                            txtAssortedColor.setTextColor(Color.BLACK);
                            final EditText edAssortedColorQuantity = new EditText(DistributorOrderList.this);
                            edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
                            edAssortedColorQuantity.setSingleLine();
                            // The field is prefilled with the current accepted quantity.
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantityAccepted().toString());

                            InputFilter filter = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            edAssortedColorQuantity.setFilters(new InputFilter[]{filter});
                            linearlayout_assorted.addView(txtAssortedColor);
                            linearlayout_assorted.addView(edAssortedColorQuantity);

                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {

                                        int availableQty = Integer.parseInt(getItem(position).getItemQuantity().toString());
                                        // The value -1 marks an empty field. It matches none of
                                        // the branches below, so the error stays on the field and
                                        // the dialog stays open.
                                        int assignedQty = -1;
                                        if (edAssortedColorQuantity
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Pls fill quantity or 0"));
                                        } else {
                                            assignedQty = Integer.parseInt(edAssortedColorQuantity
                                                    .getText().toString());
                                        }
                                        // Accepting more than was ordered is refused. For example,
                                        // 12 against an ordered 10 sets the error and keeps the
                                        // dialog open.
                                        if (assignedQty > availableQty) {
                                            edAssortedColorQuantity.setError(getErrorString("Quantity greater than total quantity"));
                                        } else if (assignedQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // The writes go through mOrderDetailsList, so it
                                                    // must hold the same bean as getItem(position).
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    getItem(position).setItemQuantityAccepted("0");

                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    // Confirming closes the quantity dialog as well. NO
                                                    // leaves it open.
                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();


                                        } else if (assignedQty > 0) {
                                            getItem(position).setItemQuantityAccepted(String.valueOf(assignedQty));

                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(position).getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(position).getItemQuantityAccepted());
                                            getItem(position).setItemTotalPrice(String.valueOf((itemPrice * itemQuantityAccepted)));
                                            selectedItemId = getItem(position).getItemId();
                                            selectedItemQuantity = String.valueOf(assignedQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                                // The discount is marked applied ("4") only when the
                                                // accepted quantity is at least the ordered
                                                // quantity. Accepting 8 of 10 leaves DiscountStatus
                                                // as it was.
                                                if (((getItem(position).getItemQuantity() != null)) && (!getItem(position).getItemQuantity().equals(""))
                                                        && ((getItem(position).getItemQuantityAccepted() != null)) && (!getItem(position).getItemQuantityAccepted().equals(""))
                                                        && Integer.parseInt(getItem(position).getItemQuantity()) <= Integer.parseInt(getItem(position).getItemQuantityAccepted())) {
                                                    getItem(position).setDiscountStatus("4");
                                                }

                                            }
                                            if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);

                                            dialog.dismiss();

                                        }
                                    } catch (Exception e) {
                                        Intent errorIntent = new Intent(
                                                DistributorOrderList.this,
                                                ErrorScreen.class);
                                        errorIntent.putExtra("title", "Number error");
                                        errorIntent.putExtra("description", "Quantity too large to process");
                                        errorIntent.putExtra("savedCode", "");
                                        startActivity(errorIntent);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    } else if (getItem(position).getItemColorType() == 1) {

                        // No-color items use the same single-field editor as assorted items, with
                        // a "Quantity" label.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);
                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            linearlayout_assorted.setVisibility(View.VISIBLE);
                            linearlayout_multicolor.setVisibility(View.GONE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final TextView txtAssortedColor = new TextView(DistributorOrderList.this);
                            if (isSmallLayoutActivated) {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(180,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(15);
                            } else {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(150,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(20);
                            }
                            // The label reads "Quantity" with the ordered count, such as
                            // "Quantity(10)".
                            txtAssortedColor.setText("Quantity" + "("
                                    + getItem(position).getItemQuantity().toString() + ")");
                            txtAssortedColor.setTextColor(Color.BLACK);
                            final EditText edAssortedColorQuantity = new EditText(DistributorOrderList.this);
                            edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
                            edAssortedColorQuantity.setSingleLine();
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantityAccepted().toString());

                            InputFilter filter = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            edAssortedColorQuantity.setFilters(new InputFilter[]{filter});
                            linearlayout_assorted.addView(txtAssortedColor);
                            linearlayout_assorted.addView(edAssortedColorQuantity);

                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        int availableQty = Integer.parseInt(getItem(position).getItemQuantity().toString());
                                        int assignedQty = -1;
                                        if (edAssortedColorQuantity
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Pls fill quantity or 0"));
                                        } else {
                                            assignedQty = Integer.parseInt(edAssortedColorQuantity
                                                    .getText().toString());
                                        }
                                        // Same rules as the assorted dialog. An empty field leaves
                                        // assignedQty at -1, and no branch runs.
                                        if (assignedQty > availableQty) {
                                            edAssortedColorQuantity.setError(getErrorString("Quantity greater than total quantity"));
                                        } else if (assignedQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Rejecting through a zero quantity zeroes the line
                                                    // and color totals and the accepted quantity.
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    getItem(position).setItemQuantityAccepted("0");

                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    // Confirming the rejection also closes the quantity
                                                    // dialog.
                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();

                                        } else if (assignedQty > 0) {
                                            // A partial or full acceptance stores the typed
                                            // quantity, then prices it as the unit price times
                                            // that quantity.
                                            getItem(position).setItemQuantityAccepted(String.valueOf(assignedQty));
                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(position).getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(position).getItemQuantityAccepted());

                                            getItem(position).setItemTotalPrice(String.valueOf((itemPrice * itemQuantityAccepted)));
                                            selectedItemId = getItem(position).getItemId();
                                            selectedItemQuantity = String.valueOf(assignedQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                                // The discount is marked applied ("4") only when the
                                                // accepted quantity covers the full ordered
                                                // quantity.
                                                if (((getItem(position).getItemQuantity() != null)) && (!getItem(position).getItemQuantity().equals(""))
                                                        && ((getItem(position).getItemQuantityAccepted() != null)) && (!getItem(position).getItemQuantityAccepted().equals(""))
                                                        && Integer.parseInt(getItem(position).getItemQuantity()) <= Integer.parseInt(getItem(position).getItemQuantityAccepted())) {
                                                    getItem(position).setDiscountStatus("4");
                                                }
                                            }
                                            if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);

                                            dialog.dismiss();

                                        }
                                    } catch (Exception e) {
                                        Intent errorIntent = new Intent(
                                                DistributorOrderList.this,
                                                ErrorScreen.class);
                                        errorIntent.putExtra("title", "Number error");
                                        errorIntent.putExtra("description", "Quantity too large to process");
                                        errorIntent.putExtra("savedCode", "");
                                        startActivity(errorIntent);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            });

            // The returned row carries listeners bound to this position.
            return convertView;
        }

        /**
         * Holds the views of one inflated row of the order details layout.
         */
        class ViewHolder {
            public TextView txtItemName, txtItemCode, txtItemTotalPrice, txtStatus;
            public Button btnItemColor, btnItemAccQty, btnAccept, btnReject;
            public TextView txtFreeItemName, txtFreeItemCode, txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
            public LinearLayout layoutScheme;

        }

    }


}
