/*
 * Turns one allowance record into XML: a single allow element inside an allowLst root, with the
 * type, amount, comment and from and to dates as attributes.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.AllowanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializer {
	public String writeUsingXMLSerializer(AllowanceDAO allowanceDAO)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "allowLst");

		xmlSerializer.startTag("", "allow");
		xmlSerializer.attribute("", "alw_type",
				allowanceDAO.getAllowanceType());
		xmlSerializer.attribute("", "amt", allowanceDAO.getAmount());
		xmlSerializer.attribute("", "cmt", allowanceDAO.getComment());
		xmlSerializer.attribute("", "frmdate", allowanceDAO.getFrmdate());
		xmlSerializer.attribute("", "todate", allowanceDAO.getTodate());
		xmlSerializer.endTag("", "allow");

		xmlSerializer.endTag("", "allowLst");
		// Ending the document closes any tag still open and flushes the serializer, which has to
		// happen before the writer's text is read.
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
