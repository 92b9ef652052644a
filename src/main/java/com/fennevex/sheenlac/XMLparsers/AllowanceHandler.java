/*
 * SAX handler for an allowance save response. It reads the status code from the Code attribute of
 * Sts and the allownce_id attribute of allownce. startDocument builds a fresh ResponseStatus, so
 * getStatus returns null until a parse has started.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllowanceHandler extends DefaultHandler
{
	private ResponseStatus status;
	private String allownce_id;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			
			// An empty Code becomes "blank", which fails to parse and leaves the status code at 0.
			// A Code of "42" gives 42.
			String  code = getNodeValue(attributes.getValue("Code"), "blank");
			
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
		
		else if (localName.equalsIgnoreCase("allownce")) 
		{	
				// If several allownce elements appear, the id from the last one is kept.
				allownce_id = attributes.getValue("allownce_id");			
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
	
	public ResponseStatus getStatus()
	{
		return status;
	}
	
	public String getAllownce_id() {
		return allownce_id;
	}
	
	/**
	 * Returns defVal for an empty string and the input otherwise; the initial " " is never
	 * returned.
	 */
	private String getNodeValue(String str, String defVal) 
	{
		String ret = " ";

		if (!str.equals(""))
		{
			ret = str;
		} else {
			ret = defVal;
		}

		return ret;
	}	
}
