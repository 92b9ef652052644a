/*
 * Serializes a list of city ids into a CityLst XML string with one element per id, in list order,
 * each carrying that id as its Id attribute. An empty list yields only the CityLst root.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableXMLSerializer {

    public String writeUsingXMLSerializer(List<String> cityLst) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "CityLst");

        for(String city : cityLst) {
            serializer.startTag("", "City ");
            serializer.attribute("", "Id", city);
            serializer.endTag("", "City ");
        }

        serializer.endTag("", "CityLst");
        serializer.endDocument();
        return writer.toString();
    }
}
