package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

public class DistributorOrderList extends Activity {
    /* Screen bindings for UI controls */
    TextView txtNetTotalPrice, txtSchemeTotalPrice, txtGrandTotalPrice;
    TextView txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity;

    LinearLayout layoutComboSchemes;

    /**
     * This is an index into mOrderList. It must be valid before CheckInvoiceSchemes runs, or every
     * branch throws and the catch swallows it.
     */
    int selectedListItemIdOfOrderList;
    String selectedItemId, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity, selectedDiscountId, selectedDiscountIdOfTotalInvoiceAmount;

    /* DAO Declaration */
    List<DiscountDAO> mDiscountDAOItemWiseList;
    List<DiscountDAO> mDiscountDAOInvoiceWiseList;
    List<DistributorOrderDetailsBean> mOrderDetailsList;
    List<OrderHistoryDAO> mOrderList;

    List<DiscountDAO> mComboDiscountDAOList;
    List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;

    // This function calls invoice-wide discount logic for the given invoice amount and updates order list values.
    public void CheckInvoiceSchemes(String summedTotalPrice) {
        // This runs before any branch because the no-match branches below write only the order
        // entry and never the text views.
        clearInvoiceAmountTextView();

        SoloApplication application = (SoloApplication) getApplication();
        DiscountEngine mDiscountEngine = new DiscountEngine(application);

        try {
            /* Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOInvoiceWiseList */

            mDiscountDAOInvoiceWiseList = mDiscountEngine.getSchemeOnInvoice(summedTotalPrice, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, (Boolean.valueOf(true)));
            Log.d("DistributorOrderList", selectedDiscountIdOfTotalInvoiceAmount);
            if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() > 0) {

                /*
                 * Code for setting the values determined based on Scheme and
                 * TotalValueOfItems(total value of all the purchased items) for
                 * the selected Order in mOrderList
                 */

				/* Finding the index(m) of the scheme being applied */

                int m = 0;
                boolean flag = false;
                // When no id matches, the loop leaves m equal to the list size, so flag must guard
                // every later get(m); never read get(m) without it.
                for (m = 0; m < mDiscountDAOInvoiceWiseList.size(); m++) {
                    // A null selected id simply matches nothing, but a scheme with a null id
                    // throws here.
                    if (mDiscountDAOInvoiceWiseList.get(m).getDiscountId().equals(selectedDiscountIdOfTotalInvoiceAmount)) {
                        flag = true;
                        break;
                    }
                }

                // A matched scheme whose type is not "1", "2" or "3" writes nothing to the order
                // entry and nothing to the text views.
                if (flag) {
                            /*
                             * Creating separate Code blocks for each Scheme
                             * Type.
                             */
                    /* 1.Percentage(%) Off scheme block */

                    if (mDiscountDAOInvoiceWiseList.get(m).getDiscountType().equals("1")) {

                        double mScheme = 0.0;
                        double totalDiscountAmount = 0.0;
                        double grandTotal = 0.0;

                        // Applicable-on "4" takes the percentage of the scheme's own total value
                        // but subtracts it from summedTotalPrice. For example, summed 1000, total
                        // value 800 and 10% give a discount of 80 and a grand total of 920.
                        if (mDiscountDAOInvoiceWiseList.get(m)
                                .getDiscountApplicableOn().equals("4")) {
                            mScheme = Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getTotalValue());
                            totalDiscountAmount = (mScheme * Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getDiscountPercentage())) / 100; // getting
                            // discount
                            // amount
                            // by
                            // calculating
                            // discount
                            // percentage
                            // which
                            // is
                            // given
                            // by
                            // the
                            // scheme
                            // for
                            // a
                            // particular
                            // item
                            grandTotal = (Double
                                    .parseDouble(summedTotalPrice) - totalDiscountAmount);
                        } else {
                            // Otherwise the percentage applies to the whole invoice. For example,
                            // 1000 at 10% gives a discount of 100 and a grand total of 900.
                            mScheme = Double.parseDouble(summedTotalPrice);
                            totalDiscountAmount = (mScheme * Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getDiscountPercentage())) / 100; // getting
                            // discount
                            // amount
                            // by
                            // calculating
                            // discount
                            // percentage
                            // which
                            // is
                            // given
                            // by
                            // the
                            // scheme
                            // for
                            // a
                            // particular
                            // item
                            grandTotal = (Double
                                    .parseDouble(summedTotalPrice) - totalDiscountAmount);

                        }
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", grandTotal));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", (totalDiscountAmount)));

                        // The accepted id, percentage, type and free item fields are copied from
                        // the order entry's own fields, not from the scheme found at m.
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalDiscountAmount))));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(grandTotal))));

                        // The label shows the order entry's percentage, not the matched scheme's
                        // percentage.
                        txtFreeItemName.setText(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage() + "% Off");

                    }
					/* 2.Fixed Amount Off scheme block */

                    else if (mDiscountDAOInvoiceWiseList.get(m)
                            .getDiscountType().equals("2")) {
                        // The fixed amount is subtracted as given, for example 1000 - 100 = 900.
                        // Nothing clamps the result, so a discount larger than the invoice gives a
                        // negative grand total.
                        String mTotalDiscountAmount = mDiscountDAOInvoiceWiseList
                                .get(m).getTotalDiscountAmount(); // fetching
                        // total
                        // discount
                        // amount(say
                        // 100)
                        // which
                        // will
                        // be
                        // displayed
                        // to
                        // user
                        double grandTotal = (Double
                                .parseDouble(summedTotalPrice) - (Double
                                .parseDouble(mDiscountDAOInvoiceWiseList.get(m)
                                        .getTotalDiscountAmount())));
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", grandTotal));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)));

                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(grandTotal))));

                        txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)) + " Off");

                    }
					/* 3.Free Item Off scheme block */

                    else if (mDiscountDAOInvoiceWiseList.get(m)
                            .getDiscountType().equals("3")) {
                        // fetching quantity for applied scheme for a
                        // particular item
                        String mFreeQuantity = ((FocDetailData) mDiscountDAOInvoiceWiseList
                                .get(m).getFocDetailObjList().get(0))
                                .getTotalFreeQty();
                        // Free-item schemes keep the invoice amount unchanged and record a
                        // discount of 0.00. The quantity above comes only from the first FOC
                        // entry. An empty FOC list throws before anything is written, and the
                        // catch ends the method.
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble("0")));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mFreeQuantity);

                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble("0")));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));

                        txtFreeItemQuantity.setText(mFreeQuantity);
                        txtFreeItemName.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(m).getFocDetailObjList().get(0)).getFreeItemName());
                        txtFreeItemCode.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(m).getFocDetailObjList().get(0)).getFreeItemCode());


                    }

                } else {

                    // When the selected id is not among the returned schemes, the invoice amount
                    // is the summed price and every accepted field is set to "" rather than "0",
                    // unlike the combo and item paths.
                    mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", (Double.parseDouble(String.valueOf(summedTotalPrice)))));
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");

                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
                }


            } else {
                // This is the same reset as above, for when the engine returns null or no schemes.
                mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", (Double.parseDouble(String.valueOf(summedTotalPrice)))));
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");

                mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
            }

        } catch (Exception e) {
            // Any parse failure, null field or bad index is printed and swallowed. Setters that
            // already ran stay applied, so an order entry can be updated while the text views are
            // not.
            e.printStackTrace();
        }

    }

    // This function checks combo schemes for purchased items and updates mOrderComboDiscountList.
    public void CheckComboSchemes() {

        SoloApplication application = (SoloApplication) getApplication();
        DiscountEngine mDiscountEngine = new DiscountEngine(application);


        try {

            /*Code to Prepare PurchasedOrderBean list for Checking schemes for multiple items together (Combo Offers)*/

            List<PurchasedOrderBean> mPurchasedOrderBeanList = new ArrayList<PurchasedOrderBean>();
            // A null details list still calls the engine, with an empty purchase list.
            if (mOrderDetailsList != null) {
                for (DistributorOrderDetailsBean mOrderDetail : mOrderDetailsList) {

                    // Only items with no item discount, or whose item discount was not applied
                    // (status "5", as set by checkSchemesOfItem), go to the combo check. Items at
                    // status "4" are left out. A non-null discount id with a null status throws
                    // and aborts the whole method.
                    if (mOrderDetail.getDiscountId() == null) {
                        PurchasedOrderBean mPurchasedOrderBean = new PurchasedOrderBean();
                        mPurchasedOrderBean.setItemId(mOrderDetail.getItemId());
                        mPurchasedOrderBean.setItemCode(mOrderDetail.getItemCode());
                        mPurchasedOrderBean.setItemName(mOrderDetail.getItemName());
                        mPurchasedOrderBean.setItemTotalPrice(mOrderDetail.getItemTotalPrice());
                        mPurchasedOrderBeanList.add(mPurchasedOrderBean);
                    } else {
                        if (mOrderDetail.getDiscountStatus().equals("5")) {
                            PurchasedOrderBean mPurchasedOrderBean = new PurchasedOrderBean();
                            mPurchasedOrderBean.setItemId(mOrderDetail.getItemId());
                            mPurchasedOrderBean.setItemCode(mOrderDetail.getItemCode());
                            mPurchasedOrderBean.setItemName(mOrderDetail.getItemName());
                            mPurchasedOrderBean.setItemTotalPrice(mOrderDetail.getItemTotalPrice());
                            mPurchasedOrderBeanList.add(mPurchasedOrderBean);
                        }
                    }


                }
            }


            /*Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOList*/

            List<DiscountDAO> mDiscountDAOList = mDiscountEngine.getComboScheme(selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, mPurchasedOrderBeanList, true);

            mComboDiscountDAOList = mDiscountDAOList;
            if (mComboDiscountDAOList != null && mComboDiscountDAOList.size() > 0) {

                // mOrderComboDiscountList is assumed non-null here. A null list throws, and the
                // catch skips the visibility update below even though the check at the end exists.
                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {


                    /*Finding the index(j) of the scheme being applied*/

                    boolean isComboOrderExists = false;
                    // There is no break after a match. If the engine returns the same id twice,
                    // the later scheme overwrites the earlier one's values.
                    for (int j = 0; j < mComboDiscountDAOList.size(); j++) {
                        if (mComboDiscountDAOList.get(j).getDiscountId().equals(mOrderComboDiscountList.get(i).getDiscountId())) {
                            isComboOrderExists = true;
                            if (mComboDiscountDAOList.get(j).getComboitemList() != null &&
                                    mComboDiscountDAOList.get(j).getComboitemList().size() != 0) {
                                // This builds a comma-joined id list with no trailing comma, for
                                // example "12,15,18". An empty or null combo list stores "".
                                StringBuilder acceptedItemIds = new StringBuilder();
                                for (int l = 0; l < mComboDiscountDAOList.get(j).getComboitemList().size(); l++) {
                                    if (l == mComboDiscountDAOList.get(j).getComboitemList().size() - 1) {
                                        acceptedItemIds.append(((ComboItemList) mComboDiscountDAOList.get(j)
                                                .getComboitemList().get(l)).getItemId());
                                    } else {
                                        acceptedItemIds.append(((ComboItemList) mComboDiscountDAOList.get(j)
                                                .getComboitemList().get(l)).getItemId());
                                        acceptedItemIds.append(",");
                                    }
                                }
                                mOrderComboDiscountList.get(i).setAcceptedItemId(acceptedItemIds.toString());
                            } else mOrderComboDiscountList.get(i).setAcceptedItemId("");

                            mOrderComboDiscountList.get(i).setAcceptedDiscountId(mComboDiscountDAOList.get(j).getDiscountId());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountPercentage(mComboDiscountDAOList.get(j).getDiscountPercentage());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountDesc(mComboDiscountDAOList.get(j).getDiscountDesc());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountType(mComboDiscountDAOList.get(j).getDiscountType());
                            // Only the first FOC entry is read, even for non-free-item types. An
                            // empty FOC list throws, which leaves entry i partly updated and skips
                            // all later entries.
                            mOrderComboDiscountList.get(i).setAcceptedFreeItemId(((FocDetailData) mComboDiscountDAOList.get(j)
                                    .getFocDetailObjList().get(0)).getFreeItemId());
                            mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity(((FocDetailData) mComboDiscountDAOList.get(j)
                                    .getFocDetailObjList().get(0)).getTotalFreeQty());
                            mOrderComboDiscountList.get(i).setAcceptedTotalValueOfItems(mComboDiscountDAOList.get(j).getTotalValue());


                    /*Setting calculated Discount Amounts*/

                            if (mComboDiscountDAOList.get(j).getDiscountType().equals("1")) {
                                // The percentage applies to the scheme's total value. For example,
                                // 2000 at 5% stores "100.00".
                                double totalDiscountAmount = (Double.parseDouble(mComboDiscountDAOList.get(j).getTotalValue())
                                        * Double.parseDouble(mComboDiscountDAOList.get(j).getDiscountPercentage())) / 100;
                                mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", (Double.parseDouble(String.valueOf(totalDiscountAmount)))));
                            } else {
                                // Every type other than "1", including free-item schemes, takes
                                // the engine's total discount amount, and a null amount throws.
                                mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(mComboDiscountDAOList.get(j).getTotalDiscountAmount().toString())));
                            }

                            // Status "4" marks an entry matched to a returned scheme, and "5"
                            // marks an unmatched one. The visibility check below depends on these
                            // values.
                            mOrderComboDiscountList.get(i).setStatus("4");


                        }
                    }

                    // Unmatched entries get status "5" with zero amount and quantity. Their other
                    // accepted fields keep whatever they held before.
                    if (!isComboOrderExists) {
                        mOrderComboDiscountList.get(i).setStatus("5");
                        mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
                        mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");

                    }

                }
            } else {
                // If the engine returns no combo schemes, every entry is marked unmatched the same
                // way.
                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
                    mOrderComboDiscountList.get(i).setStatus("5");
                    mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
                    mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");

                }
            }


            // The layout is shown only if at least one entry is at "4". An empty list leaves the
            // current visibility untouched.
            if (mOrderComboDiscountList != null &&
                    mOrderComboDiscountList.size() != 0) {
                boolean isComboSchemeExists = false;

                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
                    if (mOrderComboDiscountList.get(i).getStatus().equals("4")) {
                        isComboSchemeExists = true;
                        break;
                    }
                }

                if (!isComboSchemeExists)
                    layoutComboSchemes.setVisibility(View.GONE);
                else layoutComboSchemes.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // This function applies the selected discount (if any) for a particular item and sets relevant discount amounts.
    private void checkSchemesOfItem(int selectedPosition) {

        SoloApplication application = ((SoloApplication) getApplication());

        // The category is looked up first because getSchemeOnItem takes it as an argument.
        selectedCategoryId = application.getDbManager().getCategoryIdByItemId(selectedItemId);
        DiscountEngine mDiscountEngine = new DiscountEngine(application);

        try {
            /* Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOItemWiseList */
            mDiscountDAOItemWiseList = mDiscountEngine.getSchemeOnItem(selectedItemId, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity, true);
            Log.d("DistributorOrderList", selectedDiscountId);
            // Status "4" is set before matching. It is reset to "5" only on no match, so a matched
            // scheme of an unknown type stays at "4" with no amounts set.
            if (mDiscountDAOItemWiseList != null && mDiscountDAOItemWiseList.size() > 0) {

                /*
                 * Code for setting the values determined based on Scheme and
                 * selectedItemTotalPrice(price of currently selected item * quantity of currently selected item) for
                 * the selected item in mOrderDetailsList
                 */


                /*Finding the index(m) of the scheme being applied*/
                mOrderDetailsList.get(selectedPosition).setDiscountStatus("4");
                boolean flag = false;
                int m = 0;
                for (m = 0; m < mDiscountDAOItemWiseList.size(); m++) {
                    if (mDiscountDAOItemWiseList.get(m).getDiscountId().equals(selectedDiscountId)) {
                        flag = true;
                        break;
                    }

                }

                if (flag) {

                    /*
                     * Creating separate Code blocks for each Scheme Type.
                     */

                    /*1.Percentage(%) Off scheme block*/

                    if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("1")) {
                        mOrderDetailsList.get(selectedPosition).setDiscountPercentage(mDiscountDAOItemWiseList.get(m).getDiscountPercentage()); //fetching percent value(say 10)
                        // This is stored unformatted through String.valueOf, for example 250 at
                        // 10% becomes "25.0", unlike the "%.2f" strings used for invoices.
                        double totalDiscountAmount = (Double.parseDouble(mOrderDetailsList.get(selectedPosition).getItemTotalPrice()) * Double.parseDouble(mOrderDetailsList.get(selectedPosition).getDiscountPercentage())) / 100; //getting discount amount by calculating discount percentage which is given by the scheme for a particular item
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount(String.valueOf(totalDiscountAmount));
                    } /*2.Fixed Amount Off scheme block*/
                    else if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("2")) {
                        // Fixed-amount schemes copy both the discount amount and the total
                        // discount amount from the matched scheme.
                        mOrderDetailsList.get(selectedPosition).setDiscountAmount(mDiscountDAOItemWiseList.get(m).getDiscountAmount()); //fetching total discount amount(say 100) which will be displayed to user
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount(mDiscountDAOItemWiseList.get(m).getTotalDiscountAmount());
                    } /*3.Free Item Off scheme block*/
                    else if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("3")) {
                        // The free quantity comes from the first FOC entry only. The discount
                        // amount is not reset here and keeps any earlier value.
                        mOrderDetailsList.get(selectedPosition).setFreeItemTotalQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(m).getFocDetailObjList().get(0)).getTotalFreeQty()); //fetching quantity for applied scheme for a particular item
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
                    }
                } else {

                    // On no match, only the status and amounts are reset. Percentage and free
                    // quantity keep their previous values.
                    mOrderDetailsList.get(selectedPosition).setDiscountStatus("5");
                    mOrderDetailsList.get(selectedPosition).setDiscountAmount("0");
                    mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
                }
            } else {

                mOrderDetailsList.get(selectedPosition).setDiscountStatus("5");
                mOrderDetailsList.get(selectedPosition).setDiscountAmount("0");
                mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
            }

        } catch (Exception e) {
            // Exceptions are swallowed, so a failure after the status was set to "4" leaves it at
            // "4".
            e.printStackTrace();
        }

    }

}
