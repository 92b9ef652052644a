/*
 * Reads a payment collection response for its status code and the transaction id the server gave.
 * Sts sets the code, and a code of 0 sets the stored id to an empty string. A payCollect element
 * then stores its trans_id value. getStatus and getServerPayId return the results after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for payment collection web service
 */
public class PaymentCollectionHandler extends DefaultHandler{
    private ResponseStatus status;
    /**
     * This holds the payCollect trans_id value, which getServerPayId returns.
     */
    private String serverOrderId;
    
    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {

            String temp = attributes.getValue("Code");
            int status_code = 0;
            try {
                // A blank, absent or non-numeric Code attribute becomes 0 and is treated as
                // success.
                if ((temp != null) && !(temp.equals("")))
                    status_code = Integer.parseInt(temp);
            } catch (Exception e) {
            }
            status.setStatusCode(status_code);

            if (status_code == 0) {
                // An empty string marks success with no id yet. A non-zero code leaves the field
                // as it was, which is null on a fresh handler.
                serverOrderId = new String();
            }
        } else if (localName.equalsIgnoreCase("payCollect")) {
            // This runs whatever the status was, so an id can be stored even when the code is
            // non-zero. If several payCollect elements appear, the last one wins.
            serverOrderId = attributes.getValue("trans_id");
        }

        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {

        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    /**
     * Returns null, an empty string, or the trans_id value, depending on which elements were seen.
     */
    public String getServerPayId() {
        return serverOrderId;
    }

}
