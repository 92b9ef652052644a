/*
 * Builds the XML for one sales return: an OdrLst root holding one odr element whose attributes
 * describe the return header. The odr element has one odrDtls child per returned item, carrying
 * its quantity, reason and comment.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SalesReturnXMLSerializer {

    public SalesReturnXMLSerializer() {}

    public String writeUsingXMLSerializer(OrderTempDAO orderHeaderBean, List<OrderDetailsTempDAO> detailsBeans) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "OdrLst");

        serializer.startTag("", "odr");
        serializer.attribute("", "odrId", orderHeaderBean.getOrderId());
        serializer.attribute("", "srId", orderHeaderBean.getSalesmanId());
        // The customer type decides which id attribute receives the server retailer id. For "D" it
        // goes into dstId and retId is left empty; for any other value, lowercase "d" included,
        // the reverse happens. Both attributes are always written, and a null customer type throws
        // NullPointerException here.
        if(orderHeaderBean.getCustomerType().equals("D")) {
            serializer.attribute("", "dstId", orderHeaderBean.getServerRetailerId());
            serializer.attribute("", "retId", "");
        } else {
            serializer.attribute("", "dstId", "");
            serializer.attribute("", "retId", orderHeaderBean.getServerRetailerId());
        }
        serializer.attribute("", "dtOdr", orderHeaderBean.getDateOfOrder());
        serializer.attribute("", "tymOdr", orderHeaderBean.getTimeOfOrder());
        serializer.attribute("", "tymOdrStr", orderHeaderBean.getStartTimeOfOrder());

        serializer.attribute("", "lat", orderHeaderBean.getLatitude());
        serializer.attribute("", "lng", orderHeaderBean.getLongitude());
        serializer.attribute("", "accLvl", orderHeaderBean.getAccuracyLevel());
        // In this output the com attribute is always empty and odrType is always YES, whatever the
        // header holds.
        serializer.attribute("", "com", "");

        serializer.attribute("", "odrType", "YES");

        serializer.attribute("", "locPvd", orderHeaderBean.getLocationProvider());
        serializer.attribute("", "ostype", orderHeaderBean.getCustomerType());

        // All odr attributes are written before this loop, because an XmlPull serializer accepts
        // attributes only while the start tag is open. The details become children of odr, which
        // is closed only after the loop.
        for(int i = 0; i < detailsBeans.size(); i++) {
            serializer.startTag("", "odrDtls");
            serializer.attribute("", "odrdtlsId", detailsBeans.get(i).getOrderDetailsId());
            serializer.attribute("", "odrId", detailsBeans.get(i).getOrderId());
            serializer.attribute("", "itmId", detailsBeans.get(i).getItemId());
            serializer.attribute("", "qty", detailsBeans.get(i).getQuantity());
            serializer.attribute("", "reason", detailsBeans.get(i).getReasonType());
            serializer.attribute("", "cmnts", detailsBeans.get(i).getCommentWithReason());
            serializer.endTag("", "odrDtls");
        }
        serializer.endTag("", "odr");

        serializer.endTag("", "OdrLst");
        serializer.endDocument();
        return writer.toString();
    }
}
