package com.fennevex.sheenlac.ui;

import android.app.Activity;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the scheme results for an order, one distributor at a time, into
 * invoiceSchemeListForAllOrderToSend and comboSchemeListForAllOrderToSend.
 */
public class TakeOrder extends Activity {

    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
    int selectedPositionOfInvoiceScheme = 0;
    List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
    List<DiscountDAO> discountDAOListComboWise = null;
    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
    String retailerId;
    SoloApplication app;

    /**
     * Works out the invoice scheme for one distributor's order and appends exactly one
     * InvoiceSchemeBean to invoiceSchemeListForAllOrderToSend, or none when the chosen scheme has
     * a type other than "1", "2" or "3" or the first filtered entry is null.
     * mOrderOfParticularCategory and invoiceSchemeListForAllOrderToSend must already be set.
     */
    public void CheckInvoiceSchemesAll(String totalAmount, String distributorId) {
        boolean orderHaveSchemeComboWise = false;
        DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());
        try {
            // A failure here is only printed, so mDiscountDAOInvoiceWiseList keeps whatever it
            // held before this call.
            mDiscountDAOInvoiceWiseList = discountEngine.getSchemeOnInvoice(totalAmount, app.getStateId(), app.getCityId(), retailerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

        if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
            // Any line item carrying a non-empty discount id counts as an item scheme; null and ""
            // both count as none.
            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    orderHaveSchemeComboWise = true;
                    break;
                }
            }
            if (!orderHaveSchemeComboWise) {
                // Combo beans stored earlier for this distributor also count, so
                // checkComboSchemesAll for the same distributor has to run before this method for
                // that rule to take effect.
                if (comboSchemeListForAllOrderToSend != null) {
                    for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                        if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                            orderHaveSchemeComboWise = true;
                            break;
                        }
                    }
                }
            }
            // Rebuilt on every call, so it only ever holds the schemes for the current
            // distributor.
            discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<>();
            if (orderHaveSchemeComboWise) {
                // an order that already has an item or combo scheme only keeps invoice schemes of exclusive type "2"
                for (int j = 0; j < mDiscountDAOInvoiceWiseList.size(); j++) {
                    // Only exclusive type "2" schemes may stack on an order that already has an
                    // item or combo scheme.
                    if (mDiscountDAOInvoiceWiseList.get(j).getExclusiveType().equals("2")) {
                        DiscountDAO ex = new DiscountDAO();
                        ex = mDiscountDAOInvoiceWiseList.get(j);
                        discountDAOListInvoiceWiseAfterCheckingExNonEx.add(ex);
                    }
                }

            } else {
                discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
            }

            // When filtering leaves no scheme, a placeholder bean with empty scheme fields is sent
            // in its place.
            if (discountDAOListInvoiceWiseAfterCheckingExNonEx != null && discountDAOListInvoiceWiseAfterCheckingExNonEx.size() != 0) {
                // Only the first remaining scheme is applied; the others are not used.
                selectedPositionOfInvoiceScheme = 0;
                if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(0) != null) {
                    // Type "1" is a percentage of the total. The discount is rounded to two
                    // decimals before it is subtracted, e.g. total "1000" at "2.5" gives a
                    // discount of "25.00" and a net of "975.0", since the net goes through
                    // String.valueOf and not the format.
                    if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")) {
                        double r = Double.parseDouble(totalAmount);
                        double d = Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                        double dis = (r * d) / 100;
                        double total_amount = Double.parseDouble(totalAmount) - Double.parseDouble(String.format("%.2f",
                                Double.parseDouble(String.valueOf(dis))));
                        insertInvoiceSchemeInBean(distributorId, String.valueOf(total_amount),
                                String.valueOf(String.format("%.2f",
                                        Double.parseDouble(String.valueOf(dis)))));
                    } else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")) {
                        // Type "2" subtracts the scheme's flat total discount amount, e.g. "1000"
                        // less "150" is sent as "850.0".
                        insertInvoiceSchemeInBean(distributorId,
                                String.valueOf(Double.parseDouble(totalAmount) - Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())),
                                String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
                    } else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")) {
                        // Type "3" leaves the invoice amount as given and records a discount of
                        // "0".
                        insertInvoiceSchemeInBean(distributorId, totalAmount, String.valueOf(0));
                    }
                }
            } else {
                InvoiceSchemeBean obj = new InvoiceSchemeBean();
                obj.setDistributorId(distributorId);
                obj.setTotalInvoiceAmount(totalAmount);
                obj.setDiscountType("");
                obj.setDiscountAmount("");
                obj.setDiscountPercentage("");
                obj.setFreeItemId("");
                obj.setTotalFreeQuantity("");
                obj.setDiscountDesc("");
                obj.setUserSchemeDesc("");
                obj.setDiscountId("");
                invoiceSchemeListForAllOrderToSend.add(obj);
            }
        } else {
            // No invoice scheme at all still yields one bean per distributor, carrying only the
            // distributor id and total, with every scheme field set to "".
            InvoiceSchemeBean obj = new InvoiceSchemeBean();
            obj.setDistributorId(distributorId);
            obj.setTotalInvoiceAmount(totalAmount);
            obj.setDiscountType("");
            obj.setDiscountAmount("");
            obj.setDiscountPercentage("");
            obj.setFreeItemId("");
            obj.setTotalFreeQuantity("");
            obj.setDiscountDesc("");
            obj.setUserSchemeDesc("");
            obj.setDiscountId("");
            invoiceSchemeListForAllOrderToSend.add(obj);
        }
    }

    /**
     * Gathers the order lines that have no item scheme, asks for matching combo schemes and stores
     * them against this distributor.
     */
    public void checkComboSchemesAll(String totalAmount, String distributorId) {
        DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());
        try {
            List<PurchasedOrderBean> purchasedOrderBeanArrayList = new ArrayList<>();
            if (mOrderOfParticularCategory != null) {
                for (OrderOfParticularCategoryBean c : mOrderOfParticularCategory) {
                    // Only a null discount id is left out of the check, so lines with an
                    // empty-string id are sent as well.
                    if (c.getDiscountId() == null) {
                        PurchasedOrderBean purchasedOrderBean = new PurchasedOrderBean();
                        purchasedOrderBean.setItemId(c.getItemId());
                        purchasedOrderBean.setItemCode(c.getItemCode());
                        purchasedOrderBean.setItemName(c.getItemName());
                        purchasedOrderBean.setItemTotalPrice(c.getItemTotalPrice());
                        purchasedOrderBeanArrayList.add(purchasedOrderBean);
                    }
                }
            }

            discountDAOListComboWise = discountEngine.getComboScheme(app.getStateId(), app.getCityId(), retailerId, purchasedOrderBeanArrayList);
            generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        insertComboSchemeInBean(distributorId);
    }

    /**
     * Keeps at most one set of combo beans per distributor. An empty list or a new distributor
     * gets the results appended, and a distributor already present has its old beans replaced.
     * comboSchemeListForAllOrderToSend must not be null. All three branches build the same bean
     * from each result.
     */
    public void insertComboSchemeInBean(String distributorId) {
        if (comboSchemeListForAllOrderToSend.size() == 0) {
            // With no combo results nothing is added, and in the replace branch the distributor's
            // earlier beans are still removed.
            if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                    ComboSchemeBean obj = new ComboSchemeBean();
                    obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                    if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                        // Combo item ids are joined with commas and no trailing comma, e.g.
                        // "11,12,13".
                        StringBuilder tempItemId = new StringBuilder();
                        for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                            if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                            } else {
                                tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                tempItemId.append(",");
                            }
                        }
                        obj.setItemId(tempItemId.toString());
                    } else {
                        obj.setItemId("");
                    }
                    obj.setDistributorId(distributorId);
                    obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                    // Type "1" takes the percentage of the combo's total value, rounded to two
                    // decimals, e.g. "800" at "5" gives "40.00". Every other type uses the
                    // scheme's total discount amount unchanged.
                    if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                        double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                        double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                        double f = (d * e) / 100;
                        obj.setDiscountAmount(String.format("%.2f",
                                Double.parseDouble(String.valueOf(f))));
                    } else {
                        obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                    }
                    obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                    // Only the first free-item entry is copied. Without one, the free item id and
                    // quantity become "" while name and code stay unset.
                    if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                            && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                        obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                        obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                        obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                        obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                    } else {
                        obj.setFreeItemId("");
                        obj.setTotalFreeQuantity("");
                    }
                    obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                    obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                    obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                    // Every combo bean is stored with status "1".
                    obj.setStatus("1");
                    comboSchemeListForAllOrderToSend.add(obj);
                }
            }

        } else if (comboSchemeListForAllOrderToSend.size() > 0) {
            // canAdd stays true only when no stored bean belongs to this distributor.
            boolean canAdd = true;
            for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                    for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                        ComboSchemeBean obj = new ComboSchemeBean();
                        obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                        if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                            StringBuilder tempItemId = new StringBuilder();
                            for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                                if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                } else {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                    tempItemId.append(",");
                                }
                            }
                            obj.setItemId(tempItemId.toString());
                        } else {
                            obj.setItemId("");
                        }
                        obj.setDistributorId(distributorId);
                        obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                        if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                            double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                            double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                            double f = (d * e) / 100;
                            obj.setDiscountAmount(String.format("%.2f",
                                    Double.parseDouble(String.valueOf(f))));
                        } else {
                            obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                        }
                        obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                        if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                                && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                            obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                            obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                            obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                            obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                        } else {
                            obj.setFreeItemId("");
                            obj.setTotalFreeQuantity("");
                        }
                        obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                        obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                        obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                        obj.setStatus("1");
                        comboSchemeListForAllOrderToSend.add(obj);
                    }
                }

            } else {
                // replace the combo schemes already stored for this distributor
                for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                    if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                        // Removing shifts the later beans left, so the index steps back to check
                        // the bean now at position i.
                        comboSchemeListForAllOrderToSend.remove(i);
                        i--;
                    }
                }
                if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                    for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                        ComboSchemeBean obj = new ComboSchemeBean();
                        obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                        if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                            StringBuilder tempItemId = new StringBuilder();
                            for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                                if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                } else {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                    tempItemId.append(",");
                                }
                            }
                            obj.setItemId(tempItemId.toString());
                        } else {
                            obj.setItemId("");
                        }
                        obj.setDistributorId(distributorId);
                        obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                        if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                            double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                            double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                            double f = (d * e) / 100;
                            obj.setDiscountAmount(String.format("%.2f",
                                    Double.parseDouble(String.valueOf(f))));
                        } else {
                            obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                        }
                        obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                        if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                                && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                            obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                            obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                            obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                            obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                        } else {
                            obj.setFreeItemId("");
                            obj.setTotalFreeQuantity("");
                        }
                        obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                        obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                        obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                        obj.setStatus("1");
                        comboSchemeListForAllOrderToSend.add(obj);
                    }
                }
            }
        }
    }

}
