/*
 * Parses a list of employee tasks from an XML reply that carries a status. A new ResponseStatus is
 * made at document start. The Sts element sets its code and, for code 0, opens an empty list. Each
 * Task element then becomes one EmployeeTaskDescriptionDao. Besides copying the employee and task
 * attributes, the handler derives an Active or Inactive label from the one-letter taskStatus and
 * keeps the raw code as well.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EmployeeTaskListHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<EmployeeTaskDescriptionDao> mMasterEmpTaskList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            // Reads the lowercase code attribute, since attribute names are matched
            // case-sensitively. A missing, empty or non-numeric value gives 0.
            String data = attributes.getValue("code");
            int value = 0;
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mMasterEmpTaskList = new ArrayList<EmployeeTaskDescriptionDao>();
            }
        } else if (localName.equalsIgnoreCase("Task")) {
            EmployeeTaskDescriptionDao mEmployeeTaskDescriptionDao = new EmployeeTaskDescriptionDao();
            mEmployeeTaskDescriptionDao.setEmployeeId(attributes.getValue("employeeId"));
            mEmployeeTaskDescriptionDao.setEmployeeName(attributes.getValue("employeeName"));
            mEmployeeTaskDescriptionDao.setEmployeeCode(attributes.getValue("employeeCode"));
            mEmployeeTaskDescriptionDao.setTaskId(attributes.getValue("taskId"));
            mEmployeeTaskDescriptionDao.setEmployeeDesignation(attributes.getValue("employeeDesignation"));
            mEmployeeTaskDescriptionDao.setReportingPersonName(attributes.getValue("reportingPersonName"));
            mEmployeeTaskDescriptionDao.setTaskDescription(attributes.getValue("taskDescription"));
            // Only the exact value "A" maps to "Active"; "a", "I" or an empty value all give
            // "Inactive". The taskStatus attribute must be present, since equals is called on it.
            if (attributes.getValue("taskStatus").equals("A")) {
                mEmployeeTaskDescriptionDao.setTaskStatusId("Active");
            } else {
                mEmployeeTaskDescriptionDao.setTaskStatusId("Inactive");
            }
            // The raw code is stored next to the label, so callers can test either one.
            mEmployeeTaskDescriptionDao.setTaskStatus(attributes.getValue("taskStatus"));
            // Task elements need the list created by an Sts with code 0.
            mMasterEmpTaskList.add(mEmployeeTaskDescriptionDao);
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

    public ResponseStatus getStatusCode() {
        return status;
    }

    /**
     * Null when no Sts with code 0 was parsed.
     */
    public List<EmployeeTaskDescriptionDao> getMasterEmployeeTaskList() {
        return mMasterEmpTaskList;
    }
}
