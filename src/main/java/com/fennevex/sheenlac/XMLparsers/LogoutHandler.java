/*
 * Reads the outcome of a logout reply as a status code. startDocument makes a new ResponseStatus,
 * each Sts element writes its Code into it, and getStatus reads it later; no other data from the
 * reply is kept.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LogoutHandler extends DefaultHandler {

	ResponseStatus status;
	
	public LogoutHandler()
	{
	}
	
	public void startDocument() throws SAXException {
		
		status= new ResponseStatus(); 
		
		super.startDocument();		
	}

	

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
			
			String statusCode= attributes.getValue("Code");
			// A missing, empty or non-numeric Code becomes 0; with several Sts elements, the last
			// one decides.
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
	
	
}
