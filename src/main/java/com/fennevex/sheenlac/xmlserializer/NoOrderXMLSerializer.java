/*
 * Builds an order XML record with no detail rows: an OdrLst root containing one odr element. Its
 * attributes carry the order and salesman ids, customer ids, timing, location, comments, order
 * type, optional tag, invoice total and discount fields from one OrderTempDAO. Nothing is nested
 * inside odr, unlike the opening stock serializer, which adds odrDtls children.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.OrderTempDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class NoOrderXMLSerializer {

	public String writeUsingXMLSerializer(OrderTempDAO orderTempDAO) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", orderTempDAO.getOrderId());
		xmlSerializer.attribute("", "srId", orderTempDAO.getSalesmanId());
		
		// getCustomerType must not return null, because equals is called on it. When the type is
		// "D", the server retailer id fills both dstId and retId; any other type leaves dstId
		// empty. Either way both attributes are written.
		if (orderTempDAO.getCustomerType().equals("D")) {
			xmlSerializer.attribute("", "dstId",
					orderTempDAO.getServerRetailerId());
			xmlSerializer.attribute("", "retId",
					orderTempDAO.getServerRetailerId());
		} else {
			xmlSerializer.attribute("", "dstId", "");
			xmlSerializer.attribute("", "retId",
					orderTempDAO.getServerRetailerId());
		}

		xmlSerializer.attribute("", "dtOdr", orderTempDAO.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", orderTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr",orderTempDAO.getStartTimeOfOrder());

		xmlSerializer.attribute("", "lat", orderTempDAO.getLatitude());
		xmlSerializer.attribute("", "lng", orderTempDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl",orderTempDAO.getAccuracyLevel());
		xmlSerializer.attribute("", "com", orderTempDAO.getComments());
		xmlSerializer.attribute("", "odrType", orderTempDAO.getOrderType());
		
		xmlSerializer.attribute("", "locPvd",orderTempDAO.getLocationProvider());
		

		// tagId and tagDesc are the only attributes left out when null, so they may be missing
		// from the output rather than empty.
		if (null != orderTempDAO.getTagId())
			xmlSerializer.attribute("", "tagId", orderTempDAO.getTagId());
		if (null != orderTempDAO.getTagValue())
			xmlSerializer.attribute("", "tagDesc", orderTempDAO.getTagValue());

		xmlSerializer.attribute("", "ttlInvAmt",orderTempDAO.getTotalInvoiceAmount());
		
		xmlSerializer.attribute("", "disType",orderTempDAO.getDisType());
		xmlSerializer.attribute("", "disAmt", orderTempDAO.getDisAmount());
		xmlSerializer.attribute("", "disPer",orderTempDAO.getDisPercentage());
		
		xmlSerializer.attribute("", "disDesc", orderTempDAO.getDisDescription());
		xmlSerializer.attribute("", "frItmId",orderTempDAO.getFreeItemId());
		xmlSerializer.attribute("", "frItmQty", orderTempDAO.getFreeItemQty());
		xmlSerializer.attribute("", "disId",orderTempDAO.getDiscountId());
		// The raw customer type is sent last, so the receiver sees the same value that chose the
		// dstId branch above.
		xmlSerializer.attribute("", "customer_type",orderTempDAO.getCustomerType());
		
		xmlSerializer.endTag("", "odr");
		
		xmlSerializer.endTag("", "OdrLst");
		
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
