/*
 * Extracts the status code and a GST number from a SAX-parsed verification reply. startDocument
 * creates a fresh ResponseStatus, an Sts element sets its code, and a verify_gst element supplies
 * the gstNo attribute. Callers read getStatus and getServerGSTNo after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VerifyGSTNoHandler extends DefaultHandler {
    /**
     * Set from the last verify_gst element seen, whatever the status code. It is null if no such
     * element or attribute is present, and it is not cleared by startDocument.
     */
    private String serverGSTNo;
    private ResponseStatus status;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {
            String statusCodeStr = attributes.getValue("Code");
            // For example, Code="6" gives 6, while an absent, empty or unparsable code gives 0.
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

        } else if (localName.equalsIgnoreCase("verify_gst")) {
            // If several verify_gst elements appear, each one overwrites the previous value.
            serverGSTNo = attributes.getValue("gstNo");
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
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

    public String getServerGSTNo() {
        return serverGSTNo;
    }
}
