/*
 * Builds a list of TargetIncentivePartyDAO rows and a ResponseStatus from a SAX parse. Each parse
 * begins with a new status in startDocument. An Sts element stores its code and, only for code 0,
 * creates the list, and every TIPty element then contributes one row of party, incentive, city and
 * state ids. getStatus and getTargetIncentivePartyList return the outcome.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TargetIncentivePartyDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentivePartyHandler extends DefaultHandler {
    /**
     * Null until an Sts element with code 0 is seen, and not reset by startDocument.
     */
    private List<TargetIncentivePartyDAO> mTargetIncentivePartyList;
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
            // A Code of "3" yields 3, while a missing, empty or unparsable value yields 0, the
            // same as an explicit 0.
            int statusCode = 0;
            if (statusCodeStr != null) {
                try {
                    if (!statusCodeStr.equals("")) {
                        statusCode = Integer.parseInt(statusCodeStr);
                    }
                } catch (Exception e) {
                    statusCode = 0;
                }
            }
            status.setStatusCode(statusCode);

            if (statusCode == 0) {
                mTargetIncentivePartyList = new ArrayList<TargetIncentivePartyDAO>();
            }
        } else if (localName.equalsIgnoreCase("TIPty")) {
            // The four ids are kept as strings. getValue gives null for any id the element omits.
            TargetIncentivePartyDAO dao = new TargetIncentivePartyDAO();
            dao.setPartyId(attributes.getValue("ptyId"));
            dao.setTargetIncentiveId(attributes.getValue("TI_id"));
            dao.setCityId(attributes.getValue("cityId"));
            dao.setStateId(attributes.getValue("stId"));
            // The add needs the list created by an earlier code-0 Sts element.
            mTargetIncentivePartyList.add(dao);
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

    public List<TargetIncentivePartyDAO> getTargetIncentivePartyList() {
        return mTargetIncentivePartyList;
    }
}
