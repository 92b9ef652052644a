/*
 * Lists the given discount ids as XML, one child element per id under a DisLst root, keeping list
 * order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DiscountDetailXMLSerializer {
	public String writeUsingXMLSerializer(
			List<String> discountIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "DisLst");

		// Each id becomes the Id attribute of its own element; an empty list gives a DisLst root
		// with no children.
		for (String discountId : discountIdList) {
			xmlSerializer.startTag("", "Dis ");
			xmlSerializer.attribute("", "Id", discountId);
			xmlSerializer.endTag("", "Dis ");
		}

		xmlSerializer.endTag("", "DisLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	
}
