/*
 * Reads a status code and an allowance id from the XML reply to a submission. The Sts element's
 * Code is stored in the ResponseStatus that startDocument creates, and an allownce element's
 * allownce_id is kept as a string whether or not the code is 0. Both are read through getStatus
 * and getAllownce_id once parsing ends.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationTrackSubmittingingDataHandler extends DefaultHandler{

	private ResponseStatus status;
	/**
	 * Survives across parses because startDocument resets only the status.
	 */
	private String allownce_id;
	public LocationTrackSubmittingingDataHandler() 
	{
		
	}
	
	public void startDocument() throws SAXException {
		status= new ResponseStatus();
		
		super.startDocument();		
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
			
			String statusCode= attributes.getValue("Code");
			// Falls back to 0 when Code is absent, blank or not an integer such as "7x".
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
         	         		         	            	
	    }
		else if(localName.equalsIgnoreCase("allownce"))
	    {
	    	// Overwritten by each allownce element; null when the attribute is missing.
	    	allownce_id=attributes.getValue("allownce_id");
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
	    
	    public String getAllownce_id() {
			return allownce_id;
		}
}
