package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.widget.EditText;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeOrder extends Activity {

    int priceType;
    String selectedItemName, selectedItemCode, selectedPrice, selectedTotalPrice, selectedDistributorId;
    String selectedObjectNumberOfSubCategory, selecteditemId = null;
    String selectedDistributorIdForAllCategory = "", selectedCategoryId = "";     //To check that whether distributor is selected for All category
    List<SubCategoryBean> mSubCategoryList = null;
    OrderOfParticularCategoryBean mOrder = null;
    List<DistributorCategoryBean> mDistributorCategory = null;
    EditText inputItemQty;
    /**
     * Each map is read by the keys ITEM_COLOR_ID, ITEM_COLOR_CODE and ITEM_COLOR_QUANTITY. The
     * list is emptied after every getSelectedItemDetails call.
     */
    List<HashMap<String, String>> hashMapSelectedColorList;
    boolean checkForAllCategory;

    /**
     * Index into discountDAOListInvoiceWiseAfterCheckingExNonEx of the scheme that
     * insertInvoiceSchemeInBean reads.
     */
    int selectedPositionOfInvoiceScheme = 0;
    List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
    /**
     * Holds at most one scheme entry per distributor id, and must be non-null before
     * insertInvoiceSchemeInBean runs.
     */
    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<DiscountDAO> tempDiscountDaoForId;
    double openPercentageEnter = 0;
    /**
     * Compared literally with "Percentage" and "Cash", and the empty default matches neither.
     */
    String dialogRadioButtonSelected = "";

    //only to check the Stock
    List<StockBean> mSelectedItemStockList = null;

    DBManager db = null;

    /**
     * Records the selected invoice scheme for one distributor. It adds an entry the first time
     * that distributor id is seen and overwrites that entry on later calls. Amounts are stored as
     * the strings passed in.
     */
    public void insertInvoiceSchemeInBean(String mDistributorId, String subTotalAmount, String totalDiscount) {

        boolean insertNewRecordInBean = false;

        // With an empty list the scan below never runs, so the flag would stay false and nothing
        // would be added. The first entry is therefore inserted directly.
        if (invoiceSchemeListForAllOrderToSend.size() == 0) {

            InvoiceSchemeBean slotInvoiceScheme = new InvoiceSchemeBean();

            slotInvoiceScheme.setDistributorId(mDistributorId);
            slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

            // Every read below uses selectedPositionOfInvoiceScheme, which must be a valid index
            // into discountDAOListInvoiceWiseAfterCheckingExNonEx.
            slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
            slotInvoiceScheme.setDiscountAmount(totalDiscount);

            // An open-type scheme takes its value from the dialog. Percentage stores the entered
            // percentage and Cash stores "0". Any other dialogRadioButtonSelected value leaves
            // both percentage and discount id unset. tempDiscountDaoForId needs at least one entry
            // here, or get(0) throws.
            if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {

                if (dialogRadioButtonSelected.equals("Percentage")) {

                    slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));

                    // The id comes from the first candidate when its type is "1", the type paired
                    // with Percentage. Otherwise it comes from the second candidate if there is
                    // one. With a single non-matching candidate no id is set.
                    if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                    } else {
                        if (tempDiscountDaoForId.size() > 1) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                        }
                    }

                } else if (dialogRadioButtonSelected.equals("Cash")) {

                    //In case of cash no percentage will be there
                    slotInvoiceScheme.setDiscountPercentage("0");

                    // This mirrors the Percentage rule, with type "2" paired with Cash.
                    if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                    } else {
                        if (tempDiscountDaoForId.size() > 1) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                        }
                    }
                }

            } else {
                // A fixed scheme copies the scheme's own percentage, and this method sets no
                // discount id for it.
                slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
            }

            // Only the first free-item entry is used, so the selected scheme needs a non-empty FOC
            // list. Its elements are cast to FocDetailData.
            slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
            slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());

            slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());

            slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

            invoiceSchemeListForAllOrderToSend.add(slotInvoiceScheme);
        } else if (invoiceSchemeListForAllOrderToSend.size() > 0) {

            // The flag ends true only when no entry has this distributor id, because a match
            // resets it to false and stops the scan. The list thus keeps at most one scheme per
            // distributor.
            for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {
                if (invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(mDistributorId)) {
                    insertNewRecordInBean = false;//Update
                    break;
                } else {
                    insertNewRecordInBean = true;//Insert
                }
            }

            if (insertNewRecordInBean) {//Insert
                InvoiceSchemeBean slotInvoiceScheme = new InvoiceSchemeBean();

                slotInvoiceScheme.setDistributorId(mDistributorId);
                slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

                slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                        .getDiscountType());
                slotInvoiceScheme.setDiscountAmount(totalDiscount);

                if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType()
                        .equals("1")) {

                    if (dialogRadioButtonSelected.equals("Percentage")) {

                        slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));


                        if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                        } else {
                            if (tempDiscountDaoForId.size() > 1) {
                                slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                            }
                        }

                    } else if (dialogRadioButtonSelected.equals("Cash")) {

                        //In case of cash no percentage will be there
                        slotInvoiceScheme.setDiscountPercentage("0");


                        if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                        } else {
                            if (tempDiscountDaoForId.size() > 1) {
                                slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                            }
                        }
                    }
                } else {
                    slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
                            .get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                }

                slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
                slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
                slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
                                                    .get(selectedPositionOfInvoiceScheme).getDiscountDesc());
                slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

                invoiceSchemeListForAllOrderToSend.add(slotInvoiceScheme);
            } else { //Update

                // This finds the entry the scan above matched and overwrites every scheme field on
                // it in place. set() stores the same object back at the same index.
                for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {
                    if (invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(mDistributorId)) {
                        InvoiceSchemeBean slotInvoiceScheme = invoiceSchemeListForAllOrderToSend.get(i);

                        slotInvoiceScheme.setDistributorId(mDistributorId);
                        slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

                        slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getDiscountType());
                        slotInvoiceScheme.setDiscountAmount(totalDiscount);


                        if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType()
                                .equals("1")) {

                            if (dialogRadioButtonSelected.equals("Percentage")) {

                                slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));


                                if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                                    slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                                } else {
                                    if (tempDiscountDaoForId.size() > 1) {
                                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                                    }
                                }

                            } else if (dialogRadioButtonSelected.equals("Cash")) {

                                //In case of cash no percentage will be there
                                slotInvoiceScheme.setDiscountPercentage("0");


                                if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                                    slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                                } else {
                                    if (tempDiscountDaoForId.size() > 1) {
                                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                                    }
                                }
                            }

                        } else {
                            slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                        }

                        slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getFocDetailObjList().get(0)).getFreeItemId());
                        slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getFocDetailObjList().get(0)).getTotalFreeQty());

                        slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).
                                getDiscountDesc());

                        slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getUserSchemeDescription());

                        invoiceSchemeListForAllOrderToSend.set(i, slotInvoiceScheme);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds mOrder for the selected item from the selection fields and the typed quantity. It
     * attaches one color entry per subcategory color, with any quantity the user entered and its
     * stock figures.
     */
    public void getSelectedItemDetails() {

        mOrder = new OrderOfParticularCategoryBean();

        mOrder.setItemId(selecteditemId);
        mOrder.setItemName(selectedItemName);
        mOrder.setItemCode(selectedItemCode);
        mOrder.setItemPrice(selectedPrice);
        mOrder.setItemTotalPrice(selectedTotalPrice);
        mOrder.setItemQuantity(inputItemQty.getText().toString());


        // selectedObjectNumberOfSubCategory is the subcategory index held as a string, and a
        // non-numeric value throws NumberFormatException. When the subcategory has no color list,
        // mOrder gets no colors and insertSelectedItemInDB writes a single row without color.
        if (mSubCategoryList.get((Integer.parseInt(selectedObjectNumberOfSubCategory))).getColor() != null) {
            List<SubCategoryBean.Color> slotColor = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor();

            if (slotColor != null) {
                // Color type 1 means no colors and 2 means colors are offered. Below, it is raised
                // to 3 as soon as any color has an entered quantity.
                if (slotColor.size() > 0) {
                    mOrder.setItemColorType(2);//Means Additional colors
                } else if (slotColor.size() == 0) {
                    mOrder.setItemColorType(1);//Means No color
                }

                List<OrderOfParticularCategoryBean.Color> colorList = null;
                colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();


                // setColor is only called inside this loop, so an empty color list leaves the
                // order without colors. The same list is passed on each pass, so the order ends
                // with one entry per subcategory color, in subcategory order.
                for (int i = 0; i < slotColor.size(); i++) {
                    int flag = 0;
                    OrderOfParticularCategoryBean.Color slotOrderColor = new OrderOfParticularCategoryBean.Color();
                    // The first selection entry whose ITEM_COLOR_ID matches this color wins.
                    for (int j = 0; j < hashMapSelectedColorList.size(); j++) {
                        if (hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID").equals(slotColor.get(i).getColorId())) {//AFTER enter color quantity
                            //Already updated
                            slotOrderColor.setColorId(hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID"));
                            slotOrderColor.setColorCode(hashMapSelectedColorList.get(j).get("ITEM_COLOR_CODE"));
                            slotOrderColor.setColorQuantity(hashMapSelectedColorList.get(j).get("ITEM_COLOR_QUANTITY"));

                            // Stock rows are matched by comparing the color code with the stock
                            // size code, ignoring case. The loop does not stop at a match, so with
                            // duplicates the last matching row's figures are kept. With no match
                            // the stock fields stay unset.
                            for (int stock = 0; stock < mSelectedItemStockList.size(); stock++) {
                                if (slotOrderColor.getColorCode()
                                        .equalsIgnoreCase(mSelectedItemStockList.get(stock).getSizeCodeStock())) {

                                    slotOrderColor.setSizeIdStock(mSelectedItemStockList.get(stock).getSizeIdStock());
                                    slotOrderColor.setSizeCodeStock(mSelectedItemStockList.get(stock).getSizeCodeStock());

                                    slotOrderColor.setDistributorStockQuantity(mSelectedItemStockList.get(stock)
                                            .getDistributorStockQuantity());
                                    slotOrderColor.setNdcStockQunatity(mSelectedItemStockList.get(stock).getNdcStockQunatity());

                                    slotOrderColor.setStockTotalQuantity(mSelectedItemStockList.get(stock).getStockTotalQuantity());
                                }
                            }

                            mOrder.setItemColorType(3); //Means Additonal color is selected and corresponding color quantity is filled
                            flag = 1;
                            break;
                        }
                    }
                    // No quantity entered for this color yet
                    if (flag == 0) {
                        slotOrderColor = new OrderOfParticularCategoryBean.Color();
                        slotOrderColor.setColorId(slotColor.get(i).getColorId());
                        slotOrderColor.setColorCode(slotColor.get(i).getColorCode());
                        // An empty quantity marks a color with nothing entered, and
                        // insertSelectedItemInDB writes an empty color-wise price for it.
                        slotOrderColor.setColorQuantity("");

                        for (int stock = 0; stock < mSelectedItemStockList.size(); stock++) {
                            if (slotOrderColor.getColorCode()
                                    .equalsIgnoreCase(mSelectedItemStockList.get(stock).getSizeCodeStock())) {

                                slotOrderColor.setSizeIdStock(mSelectedItemStockList.get(stock).getSizeIdStock());
                                slotOrderColor.setSizeCodeStock(mSelectedItemStockList.get(stock).getSizeCodeStock());

                                slotOrderColor.setDistributorStockQuantity(mSelectedItemStockList.get(stock)
                                        .getDistributorStockQuantity());
                                slotOrderColor.setNdcStockQunatity(mSelectedItemStockList.get(stock).getNdcStockQunatity());

                                slotOrderColor.setStockTotalQuantity(mSelectedItemStockList.get(stock).getStockTotalQuantity());
                            }
                        }
                    }

                    colorList.add(slotOrderColor);
                    mOrder.setColor(colorList);
                }

            }
        }
        // This is cleared on every call, including items without colors, so entered color
        // quantities never carry over to the next item.
        hashMapSelectedColorList.clear();
    }

    /**
     * Writes the current mOrder to the temporary order table. It writes one row per color, or a
     * single row with empty color fields when the order has no color list. Item quantity, price
     * and total price are repeated on every color row, and all rows are passed to the database in
     * one call.
     */
    public void insertSelectedItemInDB() {
        List<CurrentOrderTempBean> currentOrderTempList = new ArrayList<CurrentOrderTempBean>();
        List<OrderOfParticularCategoryBean.Color> list = mOrder.getColor();

        if (list != null) {
            for (int i = 0; i < mOrder.getColor().size(); i++) {
                CurrentOrderTempBean mCurrentOrderTempBean = new CurrentOrderTempBean();

                mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
                mCurrentOrderTempBean.setItemId(mOrder.getItemId());
                mCurrentOrderTempBean.setItemName(mOrder.getItemName());
                mCurrentOrderTempBean.setItemCode(mOrder.getItemCode());

                mCurrentOrderTempBean.setColorId(mOrder.getColor().get(i).getColorId());
                mCurrentOrderTempBean.setColorCode(mOrder.getColor().get(i).getColorCode());
                mCurrentOrderTempBean.setColorQuantity(mOrder.getColor().
                        get(i).getColorQuantity());

                mCurrentOrderTempBean.setColorType(String.valueOf(mOrder.getItemColorType()));

                mCurrentOrderTempBean.setSizeIdStock(mOrder.getColor().get(i).getSizeIdStock());
                mCurrentOrderTempBean.setSizeCodeStock(mOrder.getColor().get(i).getSizeCodeStock());
                mCurrentOrderTempBean.setNdcStockQunatity(mOrder.getColor().get(i).getNdcStockQunatity());
                mCurrentOrderTempBean.setDistributorStockQuantity(mOrder.getColor().get(i).getDistributorStockQuantity());
                mCurrentOrderTempBean.setStockTotalQuantity(mOrder.getColor().get(i).getStockTotalQuantity());

                // Color-wise price is item price times color quantity; for example, price "120.5"
                // and quantity "4" give "482.0". The price must parse as a double and the quantity
                // as an int, or NumberFormatException is thrown.
                if (!mOrder.getColor().get(i).getColorQuantity().equals("")) {
                    mCurrentOrderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrder.getItemPrice().toString()) * Integer.parseInt(mOrder.getColor().get(i).getColorQuantity().toString())));
                } else {
                    mCurrentOrderTempBean.setColorWiseTotalPrice("");
                }

                mCurrentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));

                mCurrentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());
                mCurrentOrderTempBean.setPrice(mOrder.getItemPrice());
                mCurrentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
                mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
                mCurrentOrderTempBean.setType(1);

                // For all-category ordering, the distributor mapped to selectedCategoryId is used,
                // taking the first mapping found. If none is found the local stays "0", and
                // selectedDistributorIdForAllCategory is written instead.
                if (checkForAllCategory) {
                    String selectedDistributorId = "0";
                    for (int j = 0; j < mDistributorCategory.size(); j++) {
                        if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                            selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                            break;
                        }
                    }
                    if (!selectedDistributorId.equals("0")) {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                    } else {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                    }

                } else {
                    // This tests the field selectedDistributorId; the local of the same name
                    // declared on the next line shadows the field only inside this block. When the
                    // field is not "0", the category's mapped distributor is written, and "0" is
                    // written if selectedCategoryId has no mapping.
                    if (!selectedDistributorId.equals("0")) {

                        String selectedDistributorId = "0";
                        for (int j = 0; j < mDistributorCategory.size(); j++) {
                            if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                                selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                                break;
                            }
                        }
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                    } else {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                    }
                }

                // Discount and free-item fields are written as empty strings on every item row,
                // since this method sets no scheme data.
                mCurrentOrderTempBean.setDiscountDesc("");
                mCurrentOrderTempBean.setFreeItemId("");
                mCurrentOrderTempBean.setDiscountId("");
                mCurrentOrderTempBean.setUserSchemeDesc("");

                mCurrentOrderTempBean.setDiscountType("");
                mCurrentOrderTempBean.setDiscountAmount("");
                mCurrentOrderTempBean.setDiscountPercentage("");
                mCurrentOrderTempBean.setFreeQuantity("");
                mCurrentOrderTempBean.setTotalFreeQuantity("");

                currentOrderTempList.add(mCurrentOrderTempBean);
            }
        } else {
            CurrentOrderTempBean mCurrentOrderTempBean = new CurrentOrderTempBean();
            mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
            mCurrentOrderTempBean.setItemId(mOrder.getItemId());
            mCurrentOrderTempBean.setItemName(mOrder.getItemName());
            mCurrentOrderTempBean.setItemCode(mOrder.getItemCode());

            mCurrentOrderTempBean.setColorId("");
            mCurrentOrderTempBean.setColorCode("");
            mCurrentOrderTempBean.setColorQuantity("");

            mCurrentOrderTempBean.setColorType(String.valueOf(mOrder.getItemColorType()));
            mCurrentOrderTempBean.setColorWiseTotalPrice("");
            mCurrentOrderTempBean.setTotalColorsOfParticularItem("");

            mCurrentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());

            mCurrentOrderTempBean.setPrice(mOrder.getItemPrice());
            mCurrentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
            mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
            mCurrentOrderTempBean.setType(1);

            if (checkForAllCategory) {
                String selectedDistributorId = "0";
                for (int j = 0; j < mDistributorCategory.size(); j++) {
                    if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                        selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                        break;
                    }
                }
                if (!selectedDistributorId.equals("0")) {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                } else {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                }
            } else {
                // The rule is the same as for color rows. The field is tested here, and the local
                // declared below shadows it only inside the block.
                if (!selectedDistributorId.equals("0")) {
                    String selectedDistributorId = "0";
                    for (int j = 0; j < mDistributorCategory.size(); j++) {
                        if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                            selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                            break;
                        }
                    }
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                } else {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                }
            }

            mCurrentOrderTempBean.setDiscountDesc("");
            mCurrentOrderTempBean.setFreeItemId("");
            mCurrentOrderTempBean.setDiscountId("");
            mCurrentOrderTempBean.setUserSchemeDesc("");

            mCurrentOrderTempBean.setDiscountType("");
            mCurrentOrderTempBean.setDiscountAmount("");
            mCurrentOrderTempBean.setDiscountPercentage("");
            mCurrentOrderTempBean.setFreeQuantity("");
            mCurrentOrderTempBean.setTotalFreeQuantity("");

            currentOrderTempList.add(mCurrentOrderTempBean);

        }

        db.insertIntoCurrentOrderTempTable(currentOrderTempList, checkForAllCategory);

    }
}
