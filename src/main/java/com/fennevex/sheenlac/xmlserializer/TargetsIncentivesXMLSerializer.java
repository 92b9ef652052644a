/*
 * Serializes a list of id strings into a TILst XML string, one child element per id in list order
 * with that id as its Id attribute. An empty list gives only the TILst root.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class TargetsIncentivesXMLSerializer {

    public TargetsIncentivesXMLSerializer() {
    }

    public String writeUsingXMLSerializer(List<String> tiLst) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "TILst");

        for (String ti : tiLst) {
            serializer.startTag("", "TI ");
            serializer.attribute("", "Id", ti);
            serializer.endTag("", "TI ");
        }
        serializer.endTag("", "TILst");
        serializer.endDocument();
        return writer.toString();
    }
}
