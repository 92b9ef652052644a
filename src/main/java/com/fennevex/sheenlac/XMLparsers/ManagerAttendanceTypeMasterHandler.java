/*
 * Reads the attendance types used for manager attendance from an XML response into a
 * ResponseStatus and a list of type records. The Sts element's code goes into the status, and only
 * a code of 0 creates the list. Each AttendanceType element after that adds one record holding its
 * id and title. The getters expose both results after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ManagerAttendanceTypeDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses Attendance Types to be used by Salesman for Manager Attendance
 */
public class ManagerAttendanceTypeMasterHandler extends DefaultHandler {

    /**
     * Replaced with a new object at every startDocument, so a handler reused for a second document
     * forgets the earlier status.
     */
    private ResponseStatus status;
    private List<ManagerAttendanceTypeDao> mMasterManagerAttendanceList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {
            // Reads the lowercase attribute "code". Attribute lookup is exact, so a response that
            // sends "Code" leaves status_code at 0.
            String temp = attributes.getValue("code");
            int status_code = 0;

            try {
                // An absent, empty or unparsable value falls through to 0, and that counts as
                // success.
                if ((temp != null) && !(temp.equals("")))
                    status_code = Integer.parseInt(temp);
            } catch (Exception e) {
            }

            status.setStatusCode(status_code);
            // Any other code keeps the list null, and getMasterManagerAttendanceTypeList then
            // returns null.
            if (status_code == 0) {
                mMasterManagerAttendanceList = new ArrayList<ManagerAttendanceTypeDao>();
            }
        } else if (localName.equalsIgnoreCase("AttendanceType")) {
            ManagerAttendanceTypeDao daoManAtd = new ManagerAttendanceTypeDao();
            daoManAtd.setAttendanceTypeId(attributes.getValue("attendanceTypeId"));
            daoManAtd.setAttendanceTypeTitle(attributes.getValue("attendanceTypeTitle"));
            // AttendanceType elements depend on an earlier Sts with code 0, because that is where
            // the list is created.
            mMasterManagerAttendanceList.add(daoManAtd);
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

    /**
     * Despite its name, this returns the whole ResponseStatus object, not an int.
     */
    public ResponseStatus getStatusCode() {
        return status;
    }

    public List<ManagerAttendanceTypeDao> getMasterManagerAttendanceTypeList() {
        return mMasterManagerAttendanceList;
    }
}
