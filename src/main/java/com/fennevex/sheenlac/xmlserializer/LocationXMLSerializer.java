/*
 * Serializes one retailer location into XML: a Transaction root wrapping a single Ret element
 * whose attributes hold the server retailer id, latitude, longitude, mode and accuracy level from
 * the bean.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.RetailerLocationBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationXMLSerializer {
	public String writeUsingXMLSerializer(RetailerLocationBean retailerLocationBean)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		// Unlike the Solo-rooted tracking message, this one uses Transaction as its root and
		// snake_case names such as ret_id and accuracy_level, which the receiver must match
		// exactly.
		xmlSerializer.startTag("", "Transaction");
		xmlSerializer.startTag("", "Ret");

		xmlSerializer.attribute("", "ret_id",
				retailerLocationBean.getServerRetailerId());
		xmlSerializer.attribute("", "lat", retailerLocationBean.getLatitude());
		xmlSerializer.attribute("", "lng", retailerLocationBean.getLongitude());
		xmlSerializer.attribute("", "mode", retailerLocationBean.getMode());
		xmlSerializer.attribute("", "accuracy_level",
				retailerLocationBean.getAccuracy());

		xmlSerializer.endTag("", "Ret");
		xmlSerializer.endTag("", "Transaction");
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
