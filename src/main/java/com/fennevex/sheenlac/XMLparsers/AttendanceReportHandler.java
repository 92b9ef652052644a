/*
 * SAX handler for an attendance report. It reads the status from Sts, then adds one AttendanceDAO
 * per AttendanceList element. The list is created only when the status is 0, so rows are collected
 * only after an Sts with code 0, and getMasterAttendanceList returns null otherwise.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceReportHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<AttendanceDAO> mMasterAttendanceList;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
			// This handler reads the lowercase "code" attribute. When it is missing, empty or
			// non-numeric, the status stays 0.
			String code = attributes.getValue("code");
			int statusCode = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				} catch (Exception e) {}
			}
			status.setStatusCode(statusCode);
			// Status 0, which also results from a missing code, is the only case that creates the
			// list. Any other code leaves the list null.
			if(statusCode == 0)
			{
				mMasterAttendanceList = new ArrayList<AttendanceDAO>();
			}
		}
		else if(localName.equalsIgnoreCase("AttendanceList"))
		{
			AttendanceDAO attendanceDAO = new AttendanceDAO();
			attendanceDAO.setAttendanceDate(attributes.getValue("activityDate"));
			attendanceDAO.setMorningAttendanceTime(attributes.getValue("startAttendance"));
			attendanceDAO.setEveningAttendanceTime(attributes.getValue("endAttendance"));
			attendanceDAO.setLeaveAttendanceTime(attributes.getValue("leaveAttendance"));
			attendanceDAO.setServerMorningAttendaceTime(attributes.getValue("serverStartAttendance"));
			attendanceDAO.setServerEveningAttendaceTime(attributes.getValue("serverEndAttendance"));
			// Rows are appended in document order and require the list created by an earlier Sts
			// with status 0.
			mMasterAttendanceList.add(attendanceDAO);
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
	 * Despite its name, this returns the whole ResponseStatus object, not just the number.
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	public List<AttendanceDAO> getMasterAttendanceList()
	{
		return mMasterAttendanceList;
	}
	
	
	
}
