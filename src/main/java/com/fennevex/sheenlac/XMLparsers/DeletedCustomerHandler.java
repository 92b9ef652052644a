/*
 * Reads the reply to a customer deletion: a status code from the "Sts" element and a key from the
 * "customer" element's serverKey attribute. startDocument creates the status that the "Sts" branch
 * fills, and both values are read through getters after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeletedCustomerHandler extends DefaultHandler {

	private ResponseStatus status;
	private String serverDeletedCustomerId;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// Missing, empty or non-numeric Code values are stored as 0.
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

		} else if (localName.equalsIgnoreCase("customer")) {

			serverDeletedCustomerId = attributes.getValue("serverKey");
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

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null if no "customer" element was parsed. With several, it holds the last one's key.
	 */
	public String getServerDeletedCustomerId() {
		return serverDeletedCustomerId;
	}

}
