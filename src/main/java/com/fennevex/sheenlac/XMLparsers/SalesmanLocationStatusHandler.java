package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the Sts status and the locationStatus of the SalesmanLocation element ("0" when there is none).
 */
public class SalesmanLocationStatusHandler extends DefaultHandler {

	private ResponseStatus status;
	private String locationStatus = "0";

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String strStatusCode = attributes.getValue("Code");
			int iCode = 0;
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(iCode);
		} else if (localName.equalsIgnoreCase("SalesmanLocation")) {
			locationStatus = attributes.getValue("locationStatus");
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public String getLocationStatus() {
		return locationStatus;
	}
}
