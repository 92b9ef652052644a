/*
 * Builds the employee master list from an XML reply that carries a status, using SAX callbacks.
 * Document start makes a new ResponseStatus. An Sts element stores its Code and, when that is 0,
 * opens an empty list. Each later Employee element contributes one EmployeeListDao holding its
 * employeeId, employeeName and employeeCode attributes. The getters expose the status and the
 * filled list once parsing is done.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.EmployeeListDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EmployeeListHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<EmployeeListDao> mMasterEmpList;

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
            // Missing, empty and non-numeric Code values all give 0; a code such as 2 is stored
            // and leaves the list null.
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mMasterEmpList = new ArrayList<EmployeeListDao>();
            }
        } else if (localName.equalsIgnoreCase("Employee")) {
            EmployeeListDao employeeListDao = new EmployeeListDao();
            employeeListDao.setEmployeeId(attributes.getValue("employeeId"));
            employeeListDao.setEmployeeName(attributes.getValue("employeeName"));
            employeeListDao.setEmployeeCode(attributes.getValue("employeeCode"));
            // Employee elements must come after an Sts with code 0, since only that creates the
            // list.
            mMasterEmpList.add(employeeListDao);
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
     * Returns the whole ResponseStatus object, not just the code.
     */
    public ResponseStatus getStatusCode() {
        return status;
    }

    /**
     * Null if no Sts with code 0 was parsed.
     */
    public List<EmployeeListDao> getMasterEmplyyeeList() {
        return mMasterEmpList;
    }
}
