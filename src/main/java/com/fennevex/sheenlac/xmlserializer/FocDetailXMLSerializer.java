/*
 * Lists the given ids as XML, one child element per id under a FocLst root, keeping list order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class FocDetailXMLSerializer {
	public String writeUsingXMLSerializer(
			List<String> focIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "FocLst");

		// Each id becomes the Id attribute of its own element; an empty list gives a FocLst root
		// with no children.
		for (String focId : focIdList) {
			xmlSerializer.startTag("", "Foc ");
			xmlSerializer.attribute("", "Id", focId);
			xmlSerializer.endTag("", "Foc ");
		}

		xmlSerializer.endTag("", "FocLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}


	
}
