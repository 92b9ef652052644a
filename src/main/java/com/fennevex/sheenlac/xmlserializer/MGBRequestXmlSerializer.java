/*
 * Builds the request XML for one MGB entry: an mgbList root holding a single mgb element. Its
 * attributes carry the retailer id, date, time, photo count, customer type, location fields and
 * display type.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.MGBDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MGBRequestXmlSerializer {
	public String buildSurveyRequestXml(MGBDao mgb) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "mgbList");
		
		xmlSerializer.startTag("", "mgb");
		
		xmlSerializer.attribute("", "retailer_id", mgb.getServerRetailerId());
		xmlSerializer.attribute("", "date", mgb.getDate());
		xmlSerializer.attribute("", "time", mgb.getTime());
		// Photo count, customer type and display type are the only guarded fields. A null becomes
		// an empty attribute value, while the other getters are passed through as they are.
		xmlSerializer.attribute("", "photo_count", mgb.getPhotoCount()==null? "" : mgb.getPhotoCount());
		xmlSerializer.attribute("", "type", mgb.getCustomerType()==null? "" : mgb.getCustomerType());
		xmlSerializer.attribute("", "lat", mgb.getLatitude());
		xmlSerializer.attribute("", "lng", mgb.getLongtitude());
		xmlSerializer.attribute("", "accuracy_level", mgb.getAccuracy());
		xmlSerializer.attribute("", "location_provider", mgb.getLocationProvider());
		xmlSerializer.attribute("", "mgb_display_type", mgb.getMgbType()==null? "" : mgb.getMgbType());
		
		xmlSerializer.endTag("", "mgb");
		
		xmlSerializer.endTag("", "mgbList");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
