/*
 * Turns a SAX-parsed reply into a list of TargetIncentiveMasterDAO records plus a ResponseStatus.
 * startDocument resets the status, an Sts element records its numeric code and opens a new list
 * when the code is 0, and each TILst element after that appends one record copied from its
 * attributes. Element names are matched case-insensitively. The two getters expose the results
 * once the parse has finished.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TargetIncentiveMasterDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveMasterHandler extends DefaultHandler {
    /**
     * Stays null until an Sts element with code 0 has been read. startDocument leaves it alone, so
     * on reuse the previous parse's list survives unless a new code-0 status replaces it.
     */
    private List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList;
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
            // The default of 0 also covers a Code attribute that is absent, blank or not a number.
            // For example, Code="12" gives 12 and Code="abc" gives 0 through the catch.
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
                mTargetIncentiveMasterList = new ArrayList<TargetIncentiveMasterDAO>();
            }
        } else if (localName.equalsIgnoreCase("TILst")) {
            // One record is made per TILst element, and every field is the attribute string as
            // sent, or null when the attribute is absent.
            TargetIncentiveMasterDAO dao = new TargetIncentiveMasterDAO();
            dao.setTargetIncentiveId(attributes.getValue("TI_id"));
            dao.setType(attributes.getValue("TI_Type"));
            dao.setShortDesc(attributes.getValue("sht_desc"));
            dao.setLongDesc(attributes.getValue("lng_desc"));
            dao.setDurationId(attributes.getValue("durId"));
            dao.setSalesmanId(attributes.getValue("srId"));
            dao.setMinimumValue(attributes.getValue("min_val"));
            dao.setDuration(attributes.getValue("dur"));
            dao.setStartDate(attributes.getValue("sdt"));
            dao.setEndDate(attributes.getValue("edt"));
            dao.setRewardAmount(attributes.getValue("rew_amt"));
            dao.setDate(attributes.getValue("dt"));

            // This depends on the list opened by the Sts branch, so TILst rows must follow an Sts
            // element whose code is 0.
            mTargetIncentiveMasterList.add(dao);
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

    public List<TargetIncentiveMasterDAO> getTargetIncentiveMasterList() {
        return mTargetIncentiveMasterList;
    }
}
