/*
 * Reads only the status code from a SAX-parsed reply to a trouble-ticket reply message and exposes
 * it through getStatus. startDocument creates the ResponseStatus, and each Sts element overwrites
 * its code. All other elements pass through to DefaultHandler.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TroubleTicketsReplyMessageHandler extends DefaultHandler {

    /**
     * A new object is assigned at each startDocument, so getStatus returns null before the first
     * parse.
     */
    ResponseStatus status;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            String statusCodeStr = attributes.getValue("Code");
            // A missing, empty or non-numeric Code becomes 0. For example, "1" gives 1 and "ok"
            // gives 0 through the catch.
            int statusCode = 0;
            if (statusCodeStr != null) {
                try {
                    if (!statusCodeStr.equals(""))
                        statusCode = Integer.parseInt(statusCodeStr);
                } catch (Exception e) {
                    statusCode = 0;
                }
            }
            status.setStatusCode(statusCode);
        }

        super.startElement(uri, localName, qName, attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }
}
