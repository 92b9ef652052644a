/*
 * Collects free-item lines from an XML reply that carries a status. Document start makes a new
 * ResponseStatus. The sts element sets its Code and creates an empty list only for 0. Each disItm
 * element then adds one FocDetailData with its focId, free item id and free quantity. The quantity
 * is kept as the attribute string and is not parsed.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FocDetailHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<FocDetailData> mFocDetailList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Names match ignoring case, so this lowercase spelling also matches Sts.
        if (localName.equalsIgnoreCase("sts")) {
            String data = attributes.getValue("Code");
            int value = 0;
            // Missing, empty or non-numeric codes give 0; for example Code="1" stores 1 and leaves
            // the list null.
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mFocDetailList = new ArrayList<FocDetailData>();
            }
        } else if (localName.equalsIgnoreCase("disItm")) {
            FocDetailData mFocData = new FocDetailData();
            mFocData.setFocId(attributes.getValue("focId"));
            mFocData.setFreeItemId(attributes.getValue("frItmId"));
            mFocData.setFreeQty(attributes.getValue("frItmQty"));
            // disItm elements must follow an sts with code 0, the only place the list is created.
            mFocDetailList.add(mFocData);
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

    /**
     * Returns null if no sts with code 0 was parsed.
     */
    public List<FocDetailData> getFocDetailList() {
        return mFocDetailList;
    }

}
