/*
 * Serializes a list of retailer entries into a RetLst XML string, with one Ret element per entry
 * holding an Id and a dt attribute.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestManualXmlSerializer {

    public String writeUsingXMLSerializer(List<String[]> retailerLst) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "RetLst");

        // Index 0 of each array is the Id and index 1 the dt. An array with fewer than two
        // elements throws ArrayIndexOutOfBoundsException.
        for(String[] retailer : retailerLst) {
            serializer.startTag("", "Ret");
            serializer.attribute("", "Id", retailer[0]);
            serializer.attribute("", "dt", retailer[1]);
            serializer.endTag("", "Ret");
        }

        serializer.endTag("", "RetLst");
        serializer.endDocument();
        return writer.toString();
    }
}
