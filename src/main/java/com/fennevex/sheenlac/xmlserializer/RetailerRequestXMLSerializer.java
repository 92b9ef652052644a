/*
 * Serializes a list of retailer ids into a RetLst XML string holding one Ret element per id, in
 * list order, each with that id as its Id attribute. An empty list yields only the RetLst root.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestXMLSerializer {

    public String writeUsingXMLSerializer(List<String> retailerLst) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "RetLst");

        for(String retailer : retailerLst) {
            serializer.startTag("", "Ret");
            serializer.attribute("", "Id", retailer);
            serializer.endTag("", "Ret");
        }

        serializer.endTag("", "RetLst");
        serializer.endDocument();
        return writer.toString();
    }
}
