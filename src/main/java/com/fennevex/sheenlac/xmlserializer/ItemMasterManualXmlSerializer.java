/*
 * Builds an ItemLst XML string from arrays of item details, with one Item element per array in
 * list order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemMasterManualXmlSerializer {

	public String writeUsingXMLSerializer(List<String[]> itemDetails)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "ItemLst");

		// Each array must hold at least two entries: index 0 becomes Id and index 1 becomes dt. A
		// shorter array throws ArrayIndexOutOfBoundsException partway through the document.
		for (String[] id : itemDetails) {
			xmlSerializer.startTag("", "Item");
			xmlSerializer.attribute("", "Id", id[0]);
			xmlSerializer.attribute("", "dt", id[1]);
			xmlSerializer.endTag("", "Item");
		}

		xmlSerializer.endTag("", "ItemLst");

		xmlSerializer.endDocument();

		return writer.toString();
	}
}
