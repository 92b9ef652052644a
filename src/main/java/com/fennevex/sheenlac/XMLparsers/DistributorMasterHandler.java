/*
 * Parses a distributor master list from an XML response through SAX callbacks. startDocument
 * resets the ResponseStatus, an Sts element sets its code, and for code 0 an empty list is
 * created; each DstMtr element then becomes a DistributorMasterBean with location, contact, status
 * and coordinate fields. Name and address are passed through Android's Html.fromHtml to turn HTML
 * markup and entities into plain text. Every text chunk between tags is also logged. getStatus and
 * getDistributorList are read after the parse; the list is null unless a code-0 Sts element was
 * seen.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.text.Html;

import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorMasterHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<DistributorMasterBean> mDistributorList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {
            String statusCode = attributes.getValue("Code");

            int stsCode = 0;
            if (statusCode != null) {
                try {
                    // A Code that is missing, empty or not a number leaves stsCode at 0, which
                    // counts as success.
                    stsCode = statusCode.equals("") ? 0 : Integer
                            .parseInt(statusCode);
                } catch (Exception e) {
                }
            }
            status.setStatusCode(stsCode);

            if (stsCode == 0) {
                mDistributorList = new ArrayList<DistributorMasterBean>();
            }
        } else if (localName.equalsIgnoreCase("DstMtr")) {
            DistributorMasterBean bean = new DistributorMasterBean();
            try {
                bean.setDistributorId(attributes.getValue("dstId"));

                // Only the name and first address line are decoded as HTML; the second address
                // line and other fields are stored as received.
                bean.setName(decodeHtml(attributes.getValue("dstNm")));
                bean.setCity(attributes.getValue("city"));
                bean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
                bean.setStateId(attributes.getValue("stId"));
                bean.setStatus(attributes.getValue("sts"));
                bean.setAddress(decodeHtml(attributes.getValue("dstAdd")));
                bean.setAddress2(attributes.getValue("dstAdd2"));
                bean.setDistributorLocation(attributes.getValue("dstLoc"));
                bean.setPhoneNo(attributes.getValue("phnNo"));
                bean.setContactPersonNo(attributes.getValue("cntNo"));
                bean.setCity_id(attributes.getValue("ctId"));
                // Latitude and longitude stay strings; no numeric conversion happens here.
                bean.setLatitude(attributes.getValue("lat"));
                bean.setLongitude(attributes.getValue("lng"));
                bean.setSurveyStatus(attributes.getValue("survey_sts"));
                bean.setState(attributes.getValue("state"));
                bean.setDistributorBranchId(attributes.getValue("dstBranch"));
                bean.setCustomerGroup(attributes.getValue("c_group"));
                bean.setDistributorCode(attributes.getValue("dstCode"));
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                // Runs whether or not filling succeeded, so every DstMtr element yields one list
                // entry, given the list was created by a code-0 Sts element.
                mDistributorList.add(bean);
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
            // Logs each character chunk the parser delivers; a single text node may arrive in
            // several chunks.
            Log.i("Distributor", new String(ch, start, length));
        super.characters(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();

    }

    /**
     * Keeps null as null so absent attributes do not reach Html.fromHtml; otherwise returns the
     * rendered text, e.g. "A &amp; B" becomes "A & B".
     */
    private static String decodeHtml(String value) {
        return value == null ? null : Html.fromHtml(value).toString();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public List<DistributorMasterBean> getDistributorList() {
        return mDistributorList;
    }
}
