/*
 * Extracts only the result code of an edit request: the handler keeps a ResponseStatus made at
 * document start and sets it from the Code attribute of each Sts element, ignoring every other
 * element.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EditRetailerHandler extends DefaultHandler {
    private ResponseStatus status;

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
            // Absent, empty or non-numeric codes become 0. If several Sts elements appear, the
            // last one sets the code.
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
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

    /**
     * Null until startDocument has run; after a parse, the status holds whatever the last Sts
     * element set.
     */
    public ResponseStatus getStatus() {
        return status;
    }
}
