/*
 * Turns one message record into XML: a Message element under a Root root with the text, date,
 * time, reason, sub-reason, type and an id written as retid.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.CommunicationDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CommunicationSerilizer {
	public String writeUsingXMLSerializer(
			CommunicationDao communicationDao)
			throws IllegalArgumentException, IllegalStateException, IOException {
		
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Root");
		xmlSerializer.startTag("", "Message");
		xmlSerializer.attribute("", "msg", communicationDao.getMsg());
		xmlSerializer.attribute("", "date", communicationDao.getDate());
		xmlSerializer.attribute("", "time", communicationDao.getTime());
		// A null reason or sub-reason is written as an empty value, so both attributes always
		// appear; the other fields are passed through unchanged.
		xmlSerializer
				.attribute(
						"",
						"reason",
						communicationDao.getReason() != null ? communicationDao
								.getReason() : "");

		xmlSerializer.attribute(
				"",
				"subreason",
				communicationDao.getSubReason() != null ? communicationDao
						.getSubReason() : "");

		xmlSerializer
				.attribute(
						"",
						"type",
						communicationDao
								.getType());
		// The id from getId is what goes out under the name retid.
		xmlSerializer
		.attribute(
				"",
				"retid",
				communicationDao
						.getId());
		
		xmlSerializer.endTag("", "Message");
		xmlSerializer.endTag("", "Root");

		xmlSerializer.endDocument();

		return writer.toString();
		
	}
}
