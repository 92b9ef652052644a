/*
 * Reads a status code and one allowance id from an XML reply via SAX. The Code of the Sts element
 * goes into a ResponseStatus created in startDocument, and the allownce_id attribute of an
 * allownce element is kept as a string. The two are independent, so the id is taken whatever the
 * status code is. getStatus and getAllownce_id return them after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationTrackFetchingDataHandler extends DefaultHandler{

	private ResponseStatus status;
	/**
	 * Not reset in startDocument, so a reused handler returns the previous id when the new reply
	 * has no allownce element.
	 */
	private String allownce_id;
	
	public LocationTrackFetchingDataHandler() 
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
			// Defaults to 0 for a missing, empty or non-integer Code.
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
         	         		         	            	
	    }else if(localName.equalsIgnoreCase("allownce"))
	    {
	    	// The last allownce element wins; the id is null if that element lacks the attribute.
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
