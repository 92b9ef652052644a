/*
 * Turns an order history XML response into a status object and three flat lists: orders, order
 * line details, and combo discount details. startDocument creates the status. An Sts element sets
 * the code, and a code of 0 creates all three lists together. After that, each OdrLst, odrDtls or
 * comDtls element adds one record to its list, matched by element name ignoring case. The handler
 * keeps no record of which element is the parent. Detail and combo records link to their order
 * only through the odrId attribute value each one carries. Callers read the four getters after
 * parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Every field is filled only by the SAX callbacks below, so the getters are meaningful only after
 * a parse has run.
 */
public class OrderHistoryHandler extends DefaultHandler {

    private ResponseStatus status;
    /**
     * One record per OdrLst element, in document order.
     */
    private List<OrderHistoryDAO> mOrderHistoryList;
    /**
     * One record per odrDtls element. Records from different orders sit in the same list, and the
     * odrId value tells them apart.
     */
    private List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;
    /**
     * One record per comDtls element, mixed across orders in the same way and linked through
     * odrId.
     */
    private List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList;

    @Override
    public void startDocument() throws SAXException {

        status = new ResponseStatus();

        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {

            // Only the capitalised "Code" attribute is read, because attribute lookup is exact.
            String temp = attributes.getValue("Code");
            int status_code = 0;
            try {
                // An empty, missing or non-numeric code gives 0. For example, Code="1a" makes
                // parseInt throw, the exception is ignored, and the lists are still created.
                if ((temp != null) && !(temp.equals("")))
                    status_code = Integer.parseInt(temp);
            } catch (Exception e) {
            }
            status.setStatusCode(status_code);

            // Any non-zero code leaves all three lists null. A repeated Sts with code 0 replaces
            // them and discards records already read.
            if (status_code == 0) {
                mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
                mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
                mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
            }
        } else if (localName.equalsIgnoreCase("OdrLst")) {

            // Needs an earlier Sts with code 0, because mOrderHistoryList is created only there.
            OrderHistoryDAO order = new OrderHistoryDAO();

            order.setServerOrderId(attributes
                    .getValue("odrId"));
            order.setSalesmanId(attributes
                    .getValue("srId"));
            order.setDistributorId(attributes
                    .getValue("dstId"));
            order.setRetailerId(attributes
                    .getValue("retId"));
            order.setDateOfOrder(attributes
                    .getValue("dtOdr"));
            order.setTimeOfOrder(attributes
                    .getValue("tymOdr"));
            order.setComments(attributes
                    .getValue("com"));
            order.setOrderType(attributes
                    .getValue("odrType"));
            // The tag pair is stored from tagId and tagDesc. tagDesc lands in the tag value field.
            order.setTagId(attributes.getValue("tagId"));
            order.setTagValue(attributes.getValue("tagDesc"));
            order.setTotalInvoiceAmount(attributes
                    .getValue("ttlInvAmt"));
            // These discount fields come from attributes named without the acc prefix. The
            // acc-prefixed group below fills a separate set of fields.
            order.setDisType(attributes.getValue("disType"));
            order.setDisAmount(attributes.getValue("disAmt"));
            order.setDisPercentage(attributes
                    .getValue("disPer"));
            order.setDisDescription(attributes
                    .getValue("disDesc"));
            order.setFreeItemId(attributes
                    .getValue("frItmId"));
            order.setFreeItemQty(attributes
                    .getValue("frItmQty"));
            order.setDiscountId(attributes
                    .getValue("disId"));

            // The acc-prefixed attributes fill the Acc fields, so each order carries both sets of
            // values side by side.
            order.setAcctotalInvoiceAmt(attributes
                    .getValue("accttlInvAmt"));
            order.setAccDisType(attributes
                    .getValue("accdisType"));
            order.setAccDisAmt(attributes
                    .getValue("accdisAmt"));
            order.setAccDisPer(attributes
                    .getValue("accdisPer"));
            order.setAccFreeItmId(attributes
                    .getValue("accfrItmId"));
            order.setAccFreeItmQty(attributes
                    .getValue("accfrItmQty"));
            order.setAccDisId(attributes
                    .getValue("accdisId"));

            // "sts" here is a per-order attribute and is separate from the Sts element's code read
            // above.
            order.setStatus(attributes.getValue("sts"));
            order.setCustomerType(attributes
                    .getValue("type"));
            order.setLastUpdatedStatus(attributes
                    .getValue("lstUpdtSts"));

            mOrderHistoryList.add(order);
        } else if (localName.equalsIgnoreCase("odrDtls")) {
            // Reuses the name order for a detail record. The same attribute names, such as disAmt
            // and disType, map to the detail's own setters.
            OrderDetailsHistoryDAO order = new OrderDetailsHistoryDAO();

            order.setColorId(attributes.getValue("colId"));
            order.setColorType(attributes
                    .getValue("colType"));
            order.setDiscountAmount(attributes
                    .getValue("disAmt"));
            order.setDiscountId(attributes
                    .getValue("disId"));
            order.setDiscountPercentage(attributes
                    .getValue("disPer"));
            order.setDiscountType(attributes
                    .getValue("disType"));
            order.setDisDescription(attributes
                    .getValue("disDesc"));
            order.setFreeItemId(attributes
                    .getValue("frItmId"));
            order.setItemId(attributes.getValue("itmId"));
            order.setPriceType(attributes
                    .getValue("prcType"));
            order.setPriceValue(attributes
                    .getValue("prc"));
            order.setQuantity(attributes.getValue("qty"));
            order.setAcceptedQty(attributes
                    .getValue("accqty"));
            order.setServerOrderDetailsId(attributes
                    .getValue("odrdtlsId"));
            // odrId is the only link from this line back to its order.
            order.setServerOrderId(attributes
                    .getValue("odrId"));
            order.setStatus(attributes.getValue("sts"));
            order.setTotal(attributes.getValue("ttl"));
            // The accttlFrQty attribute fills the total free quantity field of the detail record.
            order.setTotalFreeQuantity(attributes
                    .getValue("accttlFrQty"));
            order.setType(attributes.getValue("type"));
            // The tagId attribute on a detail element fills the accepted tag id field.
            order.setAcceptedTagId(attributes
                    .getValue("tagId"));
            order.setAcceptedTotal(attributes
                    .getValue("accttl"));

            mOrderDetailsHistoryList.add(order);
        } else if (localName.equalsIgnoreCase("comDtls")) {
            // Combo discount records are built the same way. Each plain attribute pairs with an
            // acc-prefixed one for the accepted value.
            OrderComboDiscountHistoryDAO comboDiscount = new OrderComboDiscountHistoryDAO();

            comboDiscount.setServerOrderComboDiscountDetailsId(attributes
                    .getValue("comdtlsId"));
            // odrId ties this combo entry to its order, the same way as in the detail records.
            comboDiscount.setServerOrderId(attributes
                    .getValue("odrId"));
            comboDiscount.setDiscountId(attributes
                    .getValue("disId"));
            comboDiscount.setAcceptedDiscountId(attributes
                    .getValue("accdisId"));
            // The item ids come from appitmId and accappitmId, not from itmId.
            comboDiscount.setItemId(attributes
                    .getValue("appitmId"));
            comboDiscount.setAcceptedItemId(attributes
                    .getValue("accappitmId"));
            comboDiscount.setDiscountType(attributes
                    .getValue("disType"));
            comboDiscount.setAcceptedDiscountType(attributes
                    .getValue("accdisType"));
            comboDiscount.setDiscountAmount(attributes
                    .getValue("disAmt"));
            comboDiscount.setAcceptedDiscountAmount(attributes
                    .getValue("accdisAmt"));
            comboDiscount.setDiscountPercentage(attributes
                    .getValue("disPer"));
            comboDiscount
                    .setAcceptedDiscountPercentage(attributes
                            .getValue("accdisPer"));
            comboDiscount.setFreeItemId(attributes
                    .getValue("frItmId"));
            comboDiscount.setAcceptedFreeItemId(attributes
                    .getValue("accfrItmId"));
            comboDiscount
                    .setTotalFreeQuantity(attributes
                            .getValue("ttlFrQty"));
            comboDiscount
                    .setAcceptedTotalFreeQuantity(attributes
                            .getValue("accttlFrQty"));
            // The total value of items comes from appAmt, and its accepted counterpart from
            // accappAmt.
            comboDiscount
                    .setTotalValueOfItems(attributes
                            .getValue("appAmt"));
            comboDiscount
                    .setAcceptedTotalValueOfItems(attributes
                            .getValue("accappAmt"));
            comboDiscount
                    .setDiscountDesc(attributes
                            .getValue("disDesc"));
            comboDiscount
                    .setAcceptedDiscountDesc(attributes
                            .getValue("accdisDesc"));
            comboDiscount.setStatus(attributes
                    .getValue("sts"));

            // Like the other branches, this depends on the lists having been created by a
            // successful Sts.
            mOrderComboDiscountHistoryList.add(comboDiscount);
        }

        // DefaultHandler's startElement does nothing, so this call only keeps the chain to the
        // superclass.
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {

        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    /**
     * Returns null if the response had a non-zero code.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryList() {
        return mOrderDetailsHistoryList;
    }

    /**
     * Returns null unless an Sts with code 0 was parsed.
     */
    public List<OrderHistoryDAO> getOrderHistoryList() {
        return mOrderHistoryList;
    }

    /**
     * Returns null on a failed status, or an empty list if no comDtls elements came.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryList() {
        return mOrderComboDiscountHistoryList;
    }
}
