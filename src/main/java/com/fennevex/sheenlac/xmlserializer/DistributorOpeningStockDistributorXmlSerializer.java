/*
 * Builds a DstLst document with one Dst element per distributor, taking the id from each array.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorOpeningStockDistributorXmlSerializer {


		public String buildDistributorManualRequestXml(
				List<String[]> distributorIdList)
				throws Exception {

			XmlSerializer xmlSerializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();

			xmlSerializer.setOutput(writer);

			xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "DstLst");

			for (String[] distributorId : distributorIdList) {
				xmlSerializer.startTag("", "Dst");
				// Only index 0 of each array is read, so further entries are ignored and a
				// one-element array is enough; an empty array throws
				// ArrayIndexOutOfBoundsException.
				xmlSerializer.attribute("", "Id", distributorId[0]);
				xmlSerializer.endTag("", "Dst");
			}

			xmlSerializer.endTag("", "DstLst");
			xmlSerializer.endDocument();
			return writer.toString();
		}
}
