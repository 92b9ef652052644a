/*
 * SAX handler that reads only the numeric Code attribute of Sts elements into a ResponseStatus,
 * which is created afresh on each startDocument.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceHandler extends DefaultHandler
{
	
	ResponseStatus status;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		if(localName.equalsIgnoreCase("Sts"))
		{
			// A missing, empty or unparsable Code gives 0. When several Sts elements appear, the
			// last one sets the status.
			String code =  attributes.getValue("Code");
			int statusCode = 0;
			if (code != null) 
			{
				try
				{
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				} catch (Exception e) {}
			}
			status.setStatusCode(statusCode);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	public ResponseStatus getStatus()
	{
		return status;
	}
	
	
}
