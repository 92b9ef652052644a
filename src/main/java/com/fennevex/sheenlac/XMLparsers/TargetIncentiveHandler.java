/*
 * Collects target-incentive rows from a SAX-parsed server reply into a list of TargetIncentiveDAO
 * objects, together with a ResponseStatus. The parser drives it: startDocument makes a fresh
 * status, an Sts element sets the status code and, when that code is 0, starts a new list, and
 * each later T_I element adds one row built from its attributes. Callers read getStatus and
 * getTargetIncentiveList after parsing ends.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TargetIncentiveDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveHandler extends DefaultHandler {
    /**
     * Only the Sts branch with code 0 creates this list, so it stays null until such an element
     * arrives. startDocument does not clear it, so a reused handler keeps its last list until a
     * new code-0 status comes in.
     */
    private List<TargetIncentiveDAO> mTargetIncentiveList;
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
            // A missing, empty or non-numeric code ends as 0. For example, Code="7" gives 7,
            // Code="" skips parsing, and Code="x" throws NumberFormatException, which is caught,
            // giving 0.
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
                mTargetIncentiveList = new ArrayList<TargetIncentiveDAO>();
            }
        } else if (localName.equalsIgnoreCase("T_I")) {
            // Each attribute is copied as a raw string, with no parsing of ids, amounts or dates.
            // Attributes.getValue returns null for any attribute the element lacks, so that field
            // stays null.
            TargetIncentiveDAO dao = new TargetIncentiveDAO();
            dao.setTargetIncentiveId(attributes.getValue("TI_id"));
            dao.setSalesmanId(attributes.getValue("srId"));
            dao.setDesc(attributes.getValue("desc"));
            dao.setType(attributes.getValue("TI_Type"));
            dao.setTypeId(attributes.getValue("TypeId"));
            dao.setDurationId(attributes.getValue("DurId"));
            dao.setSecondaryValues(attributes.getValue("Sec_val"));
            dao.setPrimaryValues(attributes.getValue("Pri_val"));
            dao.setRewardAmount(attributes.getValue("rew_amt"));
            dao.setPartyId(attributes.getValue("ptyId"));
            dao.setAppliedIncentiveId(attributes.getValue("AppIncId"));
            dao.setStartDate(attributes.getValue("sdt"));
            dao.setEndDate(attributes.getValue("edt"));
            dao.setStatus(attributes.getValue("sts"));


            // Appends to the list made in the Sts branch, so T_I rows rely on an earlier Sts
            // element with code 0.
            mTargetIncentiveList.add(dao);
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

    public List<TargetIncentiveDAO> getTargetIncentiveList() {
        return mTargetIncentiveList;
    }
}
