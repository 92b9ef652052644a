/*
 * Describes one customer removal as XML: a Ret element under a Solo root that names the customer
 * by type, code and id, with the reason text and reason id, position, date, time, photo count,
 * location source and accuracy.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.DeleteCustomerDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DeletedCustomerSerializer {
	public String writeUsingXMLSerializer(DeleteCustomerDAO deleteCustomerDAO)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "Ret");
		xmlSerializer.attribute("", "custType",
				deleteCustomerDAO.getCustomerType());
		xmlSerializer.attribute("", "custCode",
				deleteCustomerDAO.getCustomerCode());
		xmlSerializer.attribute("", "custId", deleteCustomerDAO.getCustomerId());
		xmlSerializer.attribute("", "reason", deleteCustomerDAO.getReason());
		xmlSerializer.attribute("", "lat", deleteCustomerDAO.getLat());
		xmlSerializer.attribute("", "lng", deleteCustomerDAO.getLng());
		xmlSerializer.attribute("", "app_date", deleteCustomerDAO.getDate());
		xmlSerializer.attribute("", "app_time", deleteCustomerDAO.getTime());
		// photo_count is written as whatever string the record returns; nothing here checks that
		// it is a number.
		xmlSerializer.attribute("", "photo_count",
				deleteCustomerDAO.getPhotoCount());
		// The location provider is sent under the name mode, and the reason id under reason_type
		// below.
		xmlSerializer.attribute("", "mode",
				deleteCustomerDAO.getLocationProvider());
		xmlSerializer
				.attribute("", "accuracy_level", deleteCustomerDAO.getAccuracy());
		xmlSerializer.attribute("", "reason_type", deleteCustomerDAO.getReasonId());
		xmlSerializer.endTag("", "Ret");

		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
