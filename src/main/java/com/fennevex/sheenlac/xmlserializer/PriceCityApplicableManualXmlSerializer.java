/*
 * Serializes a list of city entries into a CityLst XML string, with one element per entry carrying
 * an Id and a dt attribute.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableManualXmlSerializer {

    public String writeUsingXMLSerializer(List<String[]> cityLst) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "CityLst");

        // Index 0 of each array becomes Id and index 1 becomes dt; further elements are ignored.
        // An array shorter than two throws ArrayIndexOutOfBoundsException.
        for(String[] city : cityLst) {
            serializer.startTag("", "City ");
            serializer.attribute("", "Id", city[0]);
            serializer.attribute("", "dt", city[1]);
            serializer.endTag("", "City ");
        }

        serializer.endTag("", "CityLst");
        serializer.endDocument();
        return writer.toString();
    }
}
