/*
 * Builds an OdrLst XML string with one odr element per array in the list, in list order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderHistoryXMLSerializer {

	public String writeUsingXMLSerializer(List<String[]> orderHistoryDAO)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		// Each array needs at least three entries: index 0 goes to Id, index 2 to s and index 1 to
		// d, so the attribute order differs from the array order.
		for(String[] i:orderHistoryDAO){
			xmlSerializer.startTag("", "odr");
			xmlSerializer.attribute("", "Id", i[0]);
			xmlSerializer.attribute("", "s", i[2]);
			xmlSerializer.attribute("", "d", i[1]);
			xmlSerializer.endTag("", "odr");
		}
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
