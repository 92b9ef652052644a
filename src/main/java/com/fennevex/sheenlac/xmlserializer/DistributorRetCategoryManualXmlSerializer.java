/*
 * Writes the retailer ids from a list of arrays as Ret elements inside a RetLst root, one per
 * array in list order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorRetCategoryManualXmlSerializer {
    public String writeUsingXMLSerializer(List<String[]> retailerList) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "RetLst");
        for (String[] retailer : retailerList) {
            xmlSerializer.startTag("", "Ret");
            // Only the first entry of each array is used; an empty array would throw
            // ArrayIndexOutOfBoundsException.
            xmlSerializer.attribute("", "Id", retailer[0]);
            xmlSerializer.endTag("", "Ret");
        }
        xmlSerializer.endTag("", "RetLst");
        xmlSerializer.endDocument();
        return writer.toString();
    }
}
