/*
 * Turns one reply message into a small XML string: a Solo root holding a single Message element
 * whose msgId and rply attributes come from the DAO.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.GcmMessageDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GcmReplyMessageXMLSerializer {

	public String writeUsingXMLSerializer(GcmMessageDAO gcmReplyMessageDAO)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Message");
		xmlSerializer.attribute("", "msgId", gcmReplyMessageDAO.getMessageId());
		xmlSerializer.attribute("", "rply", gcmReplyMessageDAO.getReplyMessage());
		xmlSerializer.endTag("", "Message");
		
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();

		// The writer is read only after endDocument, which flushes any pending output into it.
		return writer.toString();

	}
}
