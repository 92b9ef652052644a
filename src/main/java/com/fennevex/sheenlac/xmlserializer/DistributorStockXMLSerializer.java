/*
 * Serializes a stock entry as an order-shaped document. One odr element under an OdrLst root
 * carries the header from the order record, and one odrDtls child follows for each detail record.
 * Each detail names the item and its quantities, written as opQty, priQty, soQty and distQty from
 * the detail getters.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorStockXMLSerializer
{
	public String writeUsingXMLSerializer(OrderTempDAO orderTempDAO,List<OrderDetailsTempDAO> orderDetailsTempDAOs) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", orderTempDAO.getOrderId());
		// The order record's retailer id is sent as the distributor id, dstId.
		xmlSerializer.attribute("", "dstId", orderTempDAO.getRetailerId());
		xmlSerializer.attribute("", "dtOdr", orderTempDAO.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", orderTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "lat", orderTempDAO.getLatitude());
		xmlSerializer.attribute("", "lng", orderTempDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl", orderTempDAO.getAccuracyLevel());
		xmlSerializer.attribute("", "locPvd", orderTempDAO.getLocationProvider());

		// The header attributes above must all be written before this loop, because the serializer
		// accepts attributes only right after a start tag and the first odrDtls child closes that
		// tag. An empty list yields an odr element with no children.
		for (int i = 0; i < orderDetailsTempDAOs.size(); i++)
		{

			xmlSerializer.startTag("", "odrDtls");
			xmlSerializer.attribute("", "odrdtlsId",orderDetailsTempDAOs.get(i).getOrderDetailsId());
			xmlSerializer.attribute("", "odrId",orderDetailsTempDAOs.get(i).getOrderId());
			xmlSerializer.attribute("", "itmId",orderDetailsTempDAOs.get(i).getItemId());
			xmlSerializer.attribute("", "opQty",orderDetailsTempDAOs.get(i).getQuantity());
			xmlSerializer.attribute("", "priQty",orderDetailsTempDAOs.get(i).getItemPrimaryStock());
			xmlSerializer.attribute("", "soQty",orderDetailsTempDAOs.get(i).getItemSoSecondaryVolume());
			xmlSerializer.attribute("", "distQty",orderDetailsTempDAOs.get(i).getItemDistSecondaryVolume());


			xmlSerializer.endTag("", "odrDtls");

		}

		xmlSerializer.endTag("", "odr");




		xmlSerializer.endTag("", "OdrLst");

		xmlSerializer.endDocument();

		return writer.toString();
	}

}
