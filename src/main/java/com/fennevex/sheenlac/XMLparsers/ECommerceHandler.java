/*
 * Reads two e-commerce links, one for retailers and one for distributors, out of an XML reply that
 * carries a status. The Sts element sets the status code and, for code 0, resets both links to
 * empty strings. An ecommUrl element then overwrites them from its Url and DealerUrl attributes.
 * If several ecommUrl elements occur, the last one wins.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ECommerceHandler extends DefaultHandler {
    private ResponseStatus status;
    /**
     * Both stay null unless code 0 arrives or an ecommUrl element is seen. An ecommUrl with no
     * DealerUrl attribute sets the distributor link to null.
     */
    private String eCommUrlForRetailer, eCommUrlForDistributor;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            String data = attributes.getValue("Code");
            int value = 0;
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            // With code 0 and no ecommUrl element, callers get "" rather than null for both links.
            if (value == 0) {
                eCommUrlForRetailer = new String();
                eCommUrlForDistributor = new String();
            }
        } else if (localName.equalsIgnoreCase("ecommUrl")) {
            // This branch does not depend on the Sts branch having run, so the links are set even
            // after a non-zero code.
            eCommUrlForRetailer = attributes.getValue("Url");
            eCommUrlForDistributor = attributes.getValue("DealerUrl");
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


    public String geteCommUrlForRetailer() {
        return eCommUrlForRetailer;
    }


    public String geteCommUrlForDistributor() {
        return eCommUrlForDistributor;
    }
}
