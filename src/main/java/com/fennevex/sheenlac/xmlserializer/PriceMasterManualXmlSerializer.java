/*
 * Builds PriceLst XML request strings from lists of item entries, one Item element per entry in
 * list order. The two methods differ only in whether each Item carries a dt attribute beside its
 * Id.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceMasterManualXmlSerializer {
    public PriceMasterManualXmlSerializer() {
    }

    /**
     * Each array supplies Id from index 0 and dt from index 1. Every array therefore needs at
     * least two elements, or the call throws ArrayIndexOutOfBoundsException.
     */
    public String buildCategoryRequestXml(List<String[]> stringList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "PriceLst");

        for(String[] strings : stringList) {
            serializer.startTag("", "Item");
            serializer.attribute("", "Id", strings[0]);
            serializer.attribute("", "dt", strings[1]);
            serializer.endTag("", "Item");
        }

        serializer.endTag("", "PriceLst");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Each string becomes the Id of one Item, with no dt attribute.
     */
    public String buildPriceRequestXml(List<String> stringList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "PriceLst");

        for(String strings : stringList) {
            serializer.startTag("", "Item");
            serializer.attribute("", "Id", strings);
            serializer.endTag("", "Item");
        }

        serializer.endTag("", "PriceLst");
        serializer.endDocument();
        return writer.toString();
    }
}
