/*
 * Reads the server ids for a submitted order from an XML response. An Sts element with code 0
 * resets the order id to an empty string and creates two empty id lists. An odr element then sets
 * the order id, and each odrDtls or comDtls element adds its id to the matching list. Callers read
 * the status and the ids through the getters after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderIdHandler extends DefaultHandler {

    private ResponseStatus status;
    /**
     * Three states are possible. It is null if no successful Sts was seen, empty if Sts succeeded
     * but no odr element followed, or holds the odrId value.
     */
    private String serverOrderId;
    /**
     * One list holds odrdtlsId values and the other comdtlsId values, each in document order.
     */
    private List<String> mServerOrderDetailsIdList, mServerOrderComboDiscountDetailsIdList;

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
                if ((temp != null) && !(temp.equals("")))
                    status_code = Integer.parseInt(temp);
            } catch (Exception e) {
            }
            status.setStatusCode(status_code);

            if (status_code == 0) {
                // Starting from an empty string lets callers tell a success with no odr element
                // apart from a failure, which stays null.
                serverOrderId = new String();
                mServerOrderDetailsIdList = new ArrayList<String>();
                mServerOrderComboDiscountDetailsIdList = new ArrayList<String>();
            }
        } else if (localName.equalsIgnoreCase("odr")) {
            // This branch does not depend on the lists, so it works even without a prior Sts. A
            // later odr element overwrites the id.
            serverOrderId = attributes.getValue("odrId");
        } else if (localName.equalsIgnoreCase("odrDtls")) {
            // An odrDtls element without the attribute adds null to the list, because getValue
            // returns null for a missing attribute.
            mServerOrderDetailsIdList.add(attributes.getValue("odrdtlsId"));
        }else if (localName.equalsIgnoreCase("comDtls")) {
            // Like the branch above, this needs the list created by an Sts with code 0 earlier in
            // the document.
            mServerOrderComboDiscountDetailsIdList.add(attributes.getValue("comdtlsId"));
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

    public String getServerOrderId() {
        return serverOrderId;
    }
    
    public List<String> getServerOrderDetailsIdList() {
        return mServerOrderDetailsIdList;
    }
    
    public List<String> getServerOrderComboDiscountDetailsIdList() {
        return mServerOrderComboDiscountDetailsIdList;
    }

}
