/*
 * Reads a status code and a server key from an XML reply. The element matched is Status, not Sts:
 * its Code becomes the status code, and its serverKey attribute is kept as the id returned by
 * getServerMGBId. Both come from the same element, so the last Status element seen sets both.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MGBHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Set only from a Status element and null if that element lacks serverKey; startDocument does
	 * not clear it.
	 */
	private String serverMGBId;
	public MGBHandler()
	{
	}
	
	public void startDocument() throws SAXException {
		
		status= new ResponseStatus();
				
		super.startDocument();	
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Status")) {
			
			String statusCode= attributes.getValue("Code");
			// A missing, blank or unparsable Code is stored as 0.
			int statusValue=0;				
         	try{
         		if(statusCode != null)
         		{
         			if(!statusCode.equals("")){
         				statusValue= Integer.parseInt(statusCode);
         			}
         		}
         			
         	}catch(Exception ex){}		
         	
         	status.setStatusCode(statusValue);     	
         	// the server key is read whatever the status code is
         	serverMGBId = attributes.getValue("serverKey");
         	
	    }
		super.startElement(uri, localName, qName, attributes);
	}
	
	public void endElement(String uri, String localName, String qName)
	            throws SAXException {
	       
	        super.endElement(uri, localName, qName);
	    }
	
	public void endDocument() throws SAXException {
	      
	        super.endDocument();
	    }
	
	public ResponseStatus getStatus() {
		return status;
	}
	
	public String getServerMGBId() {
		return serverMGBId;
	}
	
}
