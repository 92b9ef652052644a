package com.fennevex.sheenlac.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import java.util.List;

/*
 * Take-order screen variant that can work without stock: when stock is not applicable
 * it uses its own list adapter and multi-size layout instead of the stock-based ones.
 */
public class TakeOrderConfigurable extends TakeOrder {
    /**
     * Defaults to false, so the without-stock adapters are used unless this is set.
     */
    private boolean _isStockApplicable = false;

    class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper {
        private boolean is_Color_dialog_open_or_not = true;
        Dialog dialog = null;

        public OrderCategoryListWithoutStockAdapter(Context context, int layoutResourceId, List<OrderOfParticularCategoryBean> data) {
            super(context, layoutResourceId, data);
            Log.e("TakeOrder", "in child");
        }
    }

    public void setConfirmOrderListAdapter() {
        if (this._isStockApplicable) {
            super.setConfirmOrderListAdapter();
        } else {
            // Both adapters are built over the same mOrderOfParticularCategory list.
            this.listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, this.mOrderOfParticularCategory));
        }
    }

    public void setOrderCategoryListAdapter() {
        if (this._isStockApplicable) {
            super.setOrderCategoryListAdapter();
        } else {
            this.OrderCategoryList.setAdapter(new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, this.mOrderOfParticularCategory));
        }
    }

    boolean validateAndAddOrder() {
        boolean saved = false;
        this.itemNameExists = false;
        this.itemCodeExists = false;
        int quantity;
        // Unparseable or empty quantity text becomes 0, which the quantity check below rejects as
        // invalid.
        try {
            quantity = Integer.parseInt(this.inputItemQty.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            quantity = 0;
        }
        if (this.inputItemCode.getText().toString().equals("")) {
            this.inputItemCode.setError(getErrorString("Select item code"));
        } else if (this.inputItemName.getText().toString().equals("")) {
            this.inputItemName.setError(getErrorString("Select item name"));
        } else if (this.inputItemName.getText().toString().equals("")) {
            this.inputItemName.setError(getErrorString("Select item name"));
        } else if (this.inputItemQty.getText().toString().equals("")) {
            this.inputItemQty.setError(getErrorString("Please fill quantity"));
        } else if (quantity == 0) {
            this.inputItemQty.setError(getErrorString("Invalid quantity"));
        } else if (!(this.inputItemName.getText().toString().equals("") || this.inputItemCode.getText().toString().equals(""))) {
            // Name and code are each matched case-insensitively against their own arrays. Each is
            // checked separately, so a name and a code from different items both pass.
            for (int i = 0; i < this.itemName.length; i++) {
                if (this.itemName[i].equalsIgnoreCase(this.inputItemName.getText().toString())) {
                    this.itemNameExists = true;
                    break;
                }
            }
            for (int i = 0; i < this.itemCode.length; i++) {
                if (this.itemCode[i].equalsIgnoreCase(this.inputItemCode.getText().toString())) {
                    this.itemCodeExists = true;
                    break;
                }
            }
            if (!this.itemNameExists) {
                this.inputItemName.setError(getErrorString("Item name does not exists"));
            } else if (!this.itemCodeExists) {
                this.inputItemCode.setError(getErrorString("Item code does not exists"));
            }
        }
        // Both flags were cleared at the start, so any earlier validation failure leaves them
        // false and nothing is saved.
        if (this.itemNameExists && this.itemCodeExists) {
            boolean canSave = true;
            if (this.mOrderOfParticularCategory != null && this.mOrderOfParticularCategory.size() != 0) {
                for (int i = 0; i < this.mOrderOfParticularCategory.size(); i++) {
                    // Any existing line with the same item id blocks the save. The loop does not
                    // stop at the first match.
                    if (this.mOrderOfParticularCategory.get(i).getItemId().equals(this.selecteditemId)) {
                        Intent intent = new Intent(this, ErrorScreen.class);
                        intent.putExtra("title", "Not saved");
                        intent.putExtra("description", "You have already added this item.");
                        intent.putExtra("savedCode", "");
                        startActivity(intent);
                        canSave = false;
                    }
                }
            }
            if (canSave) {
                // On the colour path the typed quantity must equal selectedItemQuantity as text. A
                // selected 12 saves for "12" but not for "012".
                if (this.colorType != 3) {
                    this.colorType = 2;
                    // Clears the colour selection state before saving, so the next item starts
                    // with colorType 2 and no selected quantity.
                    this.selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    Toast.makeText(this, "Item info successfully saved!", 0).show();
                    saved = true;
                } else if (this.selectedItemQuantity == 0) {
                    if (this.selecteditemId != null) {
                        this.colorType = 2;
                        this.selectedItemQuantity = 0;
                        CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    }
                } else if (!this.inputItemQty.getText().toString().equals(String.valueOf(this.selectedItemQuantity))) {
                    Toast.makeText(this, "Please select again color quantity", 0).show();
                } else if (this.selecteditemId != null) {
                    this.colorType = 2;
                    this.selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    Toast.makeText(this, "Item info successfully saved!", 0).show();
                    saved = true;
                }
                // Errors are cleared and focus returns to the code box whenever the duplicate
                // check passes, even if nothing was saved.
                this.inputItemName.setError(null);
                this.inputItemCode.setError(null);
                this.inputItemQty.setError(null);
                this.inputItemCode.requestFocus();
            }
        }
        // This is true only on the two paths that show the success toast.
        return saved;
    }

    public void changeFocusToQtyBox() {
        // In touch mode requestFocus fails on a view that is not focusable in touch mode, so both
        // flags are set first.
        this.inputItemQty.setFocusableInTouchMode(true);
        this.inputItemQty.setFocusable(true);
        this.inputItemQty.requestFocus();
    }

    private void checkStockOrWithoutStock() {
        if (isItemSelectedForQuantityChange()) {
            this.color_dialog_state = true;
            this.mSelectedItemModifyStockList = this.db.getStockListByItemIdAndDistributorId(this.selecteditemId, this.selectedDistributorId);
            // A null result skips the fallback, and only an empty list triggers it.
            if (this.mSelectedItemModifyStockList != null && this.mSelectedItemModifyStockList.size() == 0) {
                // Fall back to the stock list that is not tied to a distributor
                this.mSelectedItemModifyStockList = this.db.getStockListByItemIdAndDistributorId(this.selecteditemId, "0");
            }
            // When stock is applicable, super forces the base layout and bypasses any override of
            // setMultiSizeLayout.
            if (this._isStockApplicable) {
                super.setMultiSizeLayout();
            } else {
                setMultiSizeLayout();
            }
        }
    }
}
