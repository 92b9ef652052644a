/*
 * Reads only the status code from the XML reply to submitted tracking data. startDocument creates
 * a fresh ResponseStatus and each Sts element overwrites its code; all other elements pass through
 * to DefaultHandler unchanged, so getStatus, read after parsing, is the sole result.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistanceTrackSubmittingingDataHandler extends DefaultHandler
{
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	/**
	 * Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException 

	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// Missing, empty or non-numeric codes all give 0, so a reply without a usable
					// code reads as success.
					stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);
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
}
