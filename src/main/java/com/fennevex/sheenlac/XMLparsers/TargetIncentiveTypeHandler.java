/*
 * Reads TIType elements from a SAX stream into TargetIncentiveTypeDAO pairs of incentive id and
 * reference id, with a ResponseStatus alongside. startDocument sets up the status, and the Sts
 * element supplies the code and, when the code is 0, a new list that later TIType elements fill.
 * The getters return both after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TargetIncentiveTypeDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveTypeHandler extends DefaultHandler {
    /**
     * Created only when the Sts code is 0, otherwise left null. It is kept across parses because
     * startDocument does not touch it.
     */
    private List<TargetIncentiveTypeDAO> mTargetIncentiveTypeList;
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
            // For example, Code="4" gives 4, while Code="", Code="four" or no Code attribute all
            // give 0.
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
                mTargetIncentiveTypeList = new ArrayList<TargetIncentiveTypeDAO>();
            }
        } else if (localName.equalsIgnoreCase("TIType")) {
            // Both values are stored as raw strings, or null if the attribute is absent.
            TargetIncentiveTypeDAO dao = new TargetIncentiveTypeDAO();
            dao.setTargetIncentiveId(attributes.getValue("TI_id"));
            dao.setRefId(attributes.getValue("refId"));
            // Needs the list from the code-0 Sts branch to exist already.
            mTargetIncentiveTypeList.add(dao);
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

    public List<TargetIncentiveTypeDAO> getTargetIncentiveTypeList() {
        return mTargetIncentiveTypeList;
    }
}
