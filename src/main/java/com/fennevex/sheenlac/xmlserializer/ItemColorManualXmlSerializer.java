/*
 * Builds an ItemLst XML string with one empty Item element per id in the given list, in list
 * order, each carrying that id in its Id attribute.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemColorManualXmlSerializer {

	public String writeUsingXMLSerializer(List<String> itemId) throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "ItemLst");

		// An empty list yields just an empty ItemLst root.
		for (String id : itemId) {
			xmlSerializer.startTag("", "Item");
			xmlSerializer.attribute("", "Id", id);
			xmlSerializer.endTag("", "Item");
		}

		xmlSerializer.endTag("", "ItemLst");

		xmlSerializer.endDocument();

		return writer.toString();

	}
}
