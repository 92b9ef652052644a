/*
 * Turns an XML reply that carries a status into a list of DivisionDao entries through SAX
 * callbacks. A fresh ResponseStatus is made at document start. The Sts element records its numeric
 * Code and starts an empty list only for code 0. Each RouteRet element then adds one entry copied
 * from its divisionId, divisionName, retId, type and is_route attributes, and any absent attribute
 * is passed on as null.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DivisionMasterHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<DivisionDao> mDivisionList;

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
            // Absent, empty and non-numeric codes all end as 0, which counts as success here and
            // opens the list.
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mDivisionList = new ArrayList<DivisionDao>();
            }
        } else if (localName.equalsIgnoreCase("RouteRet")) {
            DivisionDao divisionDao = new DivisionDao();
            divisionDao.setDivisionId(attributes.getValue("divisionId"));
            divisionDao.setDivisionName(attributes.getValue("divisionName"));
            divisionDao.setRetId(attributes.getValue("retId"));
            divisionDao.setType(attributes.getValue("type"));
            divisionDao.setIsRoute(attributes.getValue("is_route"));
            // RouteRet rows are only accepted after an Sts with code 0 has created the list.
            mDivisionList.add(divisionDao);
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
     * Null when no Sts with code 0 was parsed; otherwise the list the parse filled.
     */
    public List<DivisionDao> getDivisionList() {
        return mDivisionList;
    }
}
