package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the Sts status and the serverRetailerId of the Retailer element.
 */
public class RetailerIdHandler extends DefaultHandler {

	private ResponseStatus status;
	private String serverRetailerId;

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
		} else if (localName.equalsIgnoreCase("Retailer")) {
			serverRetailerId = attributes.getValue("serverRetailerId");
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getServerRetailerId() {
		return serverRetailerId;
	}
}
