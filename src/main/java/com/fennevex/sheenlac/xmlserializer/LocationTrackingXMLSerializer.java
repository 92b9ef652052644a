/*
 * Serializes one location-tracking sample into XML: a Solo root with one Sal element whose
 * attributes carry the salesman id, address, coordinates, mode, accuracy, time and date read from
 * the bean.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.LocationTrackBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationTrackingXMLSerializer {
	public String writeUsingXMLSerializer(LocationTrackBean locationTrackBean)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Sal");

		// All attributes must be written while the Sal start tag is still open. The XmlPull
		// serializer accepts attributes only before any content or end tag, so the sequence of
		// start tag, attributes, then end tag cannot be reordered.
		xmlSerializer.attribute("", "srId", locationTrackBean.getLocSalesmanId());
		xmlSerializer.attribute("", "add", locationTrackBean.getAddress()); 
		
		xmlSerializer.attribute("", "lat", locationTrackBean.getLocLat());
		xmlSerializer.attribute("", "lng", locationTrackBean.getLocLong());
		xmlSerializer.attribute("", "mode", locationTrackBean.getMode());
		xmlSerializer.attribute("", "accLvl",
				locationTrackBean.getLocAccuracy());
		xmlSerializer.attribute("", "time", locationTrackBean.getLocTime());
		xmlSerializer.attribute("", "date", locationTrackBean.getLocDate());
		
		xmlSerializer.endTag("", "Sal");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
