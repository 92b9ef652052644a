/*
 * Builds opening stock XML for one header and its item rows: an OdrLst root holding one odr
 * element with header attributes from the OrderTempDAO. After those attributes come one odrDtls
 * child per details entry, in list order, each with details id, order id, item id and quantity.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OpeningStockXMLSerializer {

	public String writeUsingXMLSerializer(OrderTempDAO orderTempDAO,
			List<OrderDetailsTempDAO> orderDetailsTempDAO) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", orderTempDAO.getOrderId());
		xmlSerializer.attribute("", "srId", orderTempDAO.getSalesmanId());

		// Customer type must be non-null. For "D", the server retailer id goes to dstId and retId
		// is empty; for any other type it is the reverse. Both attributes are always present.
		if (orderTempDAO.getCustomerType().equals("D")) {
			xmlSerializer.attribute("", "dstId",
					orderTempDAO.getServerRetailerId());
			xmlSerializer.attribute("", "retId", "");
		} else {
			xmlSerializer.attribute("", "dstId", "");
			xmlSerializer.attribute("", "retId",
					orderTempDAO.getServerRetailerId());
		}

		xmlSerializer.attribute("", "dtOdr", orderTempDAO.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", orderTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr",
				orderTempDAO.getStartTimeOfOrder());

		xmlSerializer.attribute("", "lat", orderTempDAO.getLatitude());
		xmlSerializer.attribute("", "lng", orderTempDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl", orderTempDAO.getAccuracyLevel());
		// Comments are always empty and odrType is fixed to YES for this message, whatever the DAO
		// holds.
		xmlSerializer.attribute("", "com", "");

		xmlSerializer.attribute("", "odrType", "YES");

		xmlSerializer.attribute("", "locPvd",
				orderTempDAO.getLocationProvider());

		xmlSerializer.attribute("", "ostype", orderTempDAO.getCustomerType());
		xmlSerializer.attribute("", "divisionId", orderTempDAO.getDivisionId());

		// The loop runs only after every odr attribute has been written, because the serializer
		// rejects attributes once a child tag has started. An empty list gives an odr element with
		// no children.
		for (int i = 0; i < orderDetailsTempDAO.size(); i++) {

			xmlSerializer.startTag("", "odrDtls");

			xmlSerializer.attribute("", "odrdtlsId", orderDetailsTempDAO
					.get(i).getOrderDetailsId());

			xmlSerializer.attribute("", "odrId",
					orderDetailsTempDAO.get(i).getOrderId());

			xmlSerializer.attribute("", "itmId", orderDetailsTempDAO.get(i)
					.getItemId());

			xmlSerializer.attribute("", "qty",
					orderDetailsTempDAO.get(i).getQuantity());

			xmlSerializer.endTag("", "odrDtls");
		}

		xmlSerializer.endTag("", "odr");

		xmlSerializer.endTag("", "OdrLst");

		xmlSerializer.endDocument();

		return writer.toString();

	}
}
