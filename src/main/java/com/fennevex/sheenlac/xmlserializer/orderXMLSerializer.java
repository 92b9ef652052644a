/*
 * Builds one XML document in memory from a pending order, its line items and any combo discounts,
 * and returns it as a string. The single method opens a root OdrLst element holding one odr
 * element. That element's attributes come from the order header plus two caller-supplied values.
 * It then nests one odrDtls child per line item and one comDtls child per combo discount, closing
 * tags in reverse order. Every tag and attribute uses an empty namespace, and the declaration
 * names UTF-8 with standalone set to no.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class orderXMLSerializer {

    /**
     * catId and marVal come straight from the caller and become the first two attributes of odr,
     * while the order header supplies the rest. Serializer exceptions pass to the caller
     * unhandled. list must be non-null because its size is read directly, but comlist may be null
     * or empty, in which case no comDtls element appears.
     */
    public String writeUsingXMLSerializer(OrderTempDAO orderdao, List<OrderDetailsTempDAO> list, List<OrderComboDiscountTempDAO> comlist, String catId, String marVal) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        // Output goes to a StringWriter so the finished text can be returned through toString at
        // the end without any file or stream.
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "OdrLst");
        // All order attributes must be written after this startTag and before the first child
        // startTag, since XmlSerializer rejects attributes once content has begun; that is why
        // every header field sits above the loops.
        serializer.startTag("", "odr");
        serializer.attribute("", "catId", catId);
        serializer.attribute("", "marval", marVal);
        serializer.attribute("", "odrId", orderdao.getOrderId());
        serializer.attribute("", "srId", orderdao.getSalesmanId());
        serializer.attribute("", "dstId", orderdao.getDistributorId());
        serializer.attribute("", "retId", orderdao.getServerRetailerId());
        serializer.attribute("", "dtOdr", orderdao.getDateOfOrder());
        serializer.attribute("", "tymOdr", orderdao.getTimeOfOrder());
        serializer.attribute("", "tymOdrStr", orderdao.getStartTimeOfOrder());
        serializer.attribute("", "lat", orderdao.getLatitude());
        serializer.attribute("", "lng", orderdao.getLongitude());
        serializer.attribute("", "accLvl", orderdao.getAccuracyLevel());
        serializer.attribute("", "com", orderdao.getComments());
        serializer.attribute("", "odrType", orderdao.getOrderType());
        serializer.attribute("", "locPvd", orderdao.getLocationProvider());
        serializer.attribute("", "tagId", orderdao.getTagId());
        serializer.attribute("", "tagDesc", orderdao.getTagValue());
        // The eight optional discount and free-item fields are added only when non-null and
        // non-empty, so a plain order carries none of them. For example, a getDisAmount of ""
        // omits disAmt entirely, while "50" writes disAmt="50".
        if (orderdao.getTotalInvoiceAmount() != null && !orderdao.getTotalInvoiceAmount().equals(""))
            serializer.attribute("", "ttlInvAmt", orderdao.getTotalInvoiceAmount());
        if (orderdao.getDisType() != null && !orderdao.getDisType().equals(""))
            serializer.attribute("", "disType", orderdao.getDisType());
        if (orderdao.getDisAmount() != null && !orderdao.getDisAmount().equals(""))
            serializer.attribute("", "disAmt", orderdao.getDisAmount());
        if (orderdao.getDisPercentage() != null && !orderdao.getDisPercentage().equals(""))
            serializer.attribute("", "disPer", orderdao.getDisPercentage());
        if (orderdao.getDisDescription() != null && !orderdao.getDisDescription().equals(""))
            serializer.attribute("", "disDesc", orderdao.getDisDescription());
        if (orderdao.getFreeItemId() != null && !orderdao.getFreeItemId().equals(""))
            serializer.attribute("", "frItmId", orderdao.getFreeItemId());
        if (orderdao.getFreeItemQty() != null && !orderdao.getFreeItemQty().equals(""))
            serializer.attribute("", "frItmQty", orderdao.getFreeItemQty());
        if (orderdao.getDiscountId() != null && !orderdao.getDiscountId().equals(""))
            serializer.attribute("", "disId", orderdao.getDiscountId());
        // These trailing fields, like those above the optional block, get no null or empty check
        // and reach the serializer exactly as the DAO returns them.
        serializer.attribute("", "billTyp", orderdao.getBillingType());
        serializer.attribute("", "billDet", orderdao.getBillingTypeValue());
        serializer.attribute("", "customer_type", orderdao.getCustomerType());
        serializer.attribute("", "divisionId", orderdao.getDivisionId());
        // Each line item becomes an empty odrDtls element inside odr. It takes odrId from the item
        // itself, so nothing here forces it to match the header's odrId. Line-level discount
        // fields are written unconditionally, unlike the header's.
        for (int count = 0; count < list.size(); count++) {
            serializer.startTag("", "odrDtls");
            serializer.attribute("", "odrdtlsId", list.get(count).getOrderDetailsId());
            serializer.attribute("", "odrId", list.get(count).getOrderId());
            serializer.attribute("", "itmId", list.get(count).getItemId());
            serializer.attribute("", "qty", list.get(count).getQuantity());
            serializer.attribute("", "prc", list.get(count).getPriceValue());
            serializer.attribute("", "ttl", list.get(count).getTotal());
            serializer.attribute("", "disDesc", list.get(count).getDisDescription());
            serializer.attribute("", "colId", list.get(count).getColorId());
            serializer.attribute("", "colType", list.get(count).getColorType());
            serializer.attribute("", "type", list.get(count).getType());
            serializer.attribute("", "prcType", list.get(count).getPriceType());
            serializer.attribute("", "frItmId", list.get(count).getFreeItemId());
            serializer.attribute("", "disId", list.get(count).getDiscountId());
            serializer.attribute("", "disType", list.get(count).getDiscountType());
            serializer.attribute("", "disAmt", list.get(count).getDiscountAmount());
            serializer.attribute("", "disPer", list.get(count).getDiscountPercentage());
            serializer.attribute("", "ttlFrQty", list.get(count).getTotalFreeQuantity());
            serializer.endTag("", "odrDtls");
        }
        // The null test comes first so size is never called on a missing list; a zero-length list
        // writes nothing either way.
        if (comlist != null && comlist.size() != 0) {
            for (int count = 0; count < comlist.size(); count++) {
                serializer.startTag("", "comDtls");
                serializer.attribute("", "comdtlsId", comlist.get(count).getOrderComboDiscountDetailsId());
                serializer.attribute("", "appitmId", comlist.get(count).getItemId());
                serializer.attribute("", "appAmt", comlist.get(count).getTotalValueOfItems());
                serializer.attribute("", "disId", comlist.get(count).getDiscountId());
                serializer.attribute("", "disDesc", comlist.get(count).getDiscountDesc());
                serializer.attribute("", "disType", comlist.get(count).getDiscountType());
                serializer.attribute("", "disAmt", comlist.get(count).getDiscountAmount());
                serializer.attribute("", "disPer", comlist.get(count).getDiscountPercentage());
                serializer.attribute("", "frItmId", comlist.get(count).getFreeItemId());
                serializer.attribute("", "ttlFrQty", comlist.get(count).getTotalFreeQuantity());
                serializer.endTag("", "comDtls");
            }
        }
        // Tags close innermost first, odr before OdrLst. endDocument then closes anything still
        // open and flushes output, so the writer holds the complete text only after that call.
        serializer.endTag("", "odr");
        serializer.endTag("", "OdrLst");
        serializer.endDocument();
        return writer.toString();
    }
}
