/*
 * Builds the XML for a reply to one trouble ticket: a Solo root holding a single TrblTkt element.
 * Its TrblId attribute names the ticket and its rply attribute carries the reply text, both taken
 * unchanged from the bean.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.TroubleTicketsDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class TroubleTicketsReplyMessageXMLSerializer {

    public TroubleTicketsReplyMessageXMLSerializer(){}

    public String writeUsingXMLSerializer(TroubleTicketsDAO troubleTicketBean) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "Solo");

        serializer.startTag("", "TrblTkt");
        serializer.attribute("", "TrblId", troubleTicketBean.getTroubleTicketId());
        serializer.attribute("", "rply", troubleTicketBean.getReplyMessage());
        serializer.endTag("", "TrblTkt");

        serializer.endTag("", "Solo");
        serializer.endDocument();
        return writer.toString();
    }
}
