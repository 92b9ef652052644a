/*
 * Wraps one attendance record in XML: an Att element under a Solo root that holds the position,
 * its accuracy and source, the date and time, and the record's base64 text as attributes.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.AttendanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AttendanceXMLSerializer {
	public String writeUsingXMLSerializer(AttendanceDAO attendanceDAO)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "Att");
		xmlSerializer.attribute("", "lat", attendanceDAO.getLatitude());
		xmlSerializer.attribute("", "lng", attendanceDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl", attendanceDAO.getAccuracy());
		xmlSerializer
				.attribute("", "locPvd", attendanceDAO.getLocationProvider());
		xmlSerializer.attribute("", "dt", attendanceDAO.getDate());
		xmlSerializer.attribute("", "tym", attendanceDAO.getTime());
		// The base64 text is carried as an attribute, so it sits inline in the returned string
		// alongside the other fields.
		xmlSerializer.attribute("", "bs64", attendanceDAO.getBase64());
		xmlSerializer.endTag("", "Att");

		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
