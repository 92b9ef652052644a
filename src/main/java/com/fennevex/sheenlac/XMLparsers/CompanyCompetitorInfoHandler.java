/*
 * Extracts the status code and a competitor record id from a competitor info response during SAX
 * parsing. startDocument creates the status before any element arrives, and the "Sts" element
 * fills in its code. A "competitor" element supplies the com_id that getCompetitorInfoId returns.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompanyCompetitorInfoHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Package-private, unlike status, and stays null until a "competitor" element is seen.
	 */
	String competitor_info_id;

	public String getCompetitorInfoId() {
		return competitor_info_id;
	}

	public CompanyCompetitorInfoHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		status = new ResponseStatus();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			int iCode = 0;
			String strStatusCode = attributes.getValue("Code");
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
					// A non-numeric Code is printed to standard output and the code stays 0.
					System.out.println(e);
				}
			}
			status.setStatusCode(iCode);		
		} 
		else if(localName.equalsIgnoreCase("competitor")){
			competitor_info_id = attributes.getValue("com_id");
		}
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

	public ResponseStatus getStatus() {
		return status;
	}

}
