/*
 * Extracts only the status code from an XML reply. startDocument makes a new ResponseStatus, and
 * each Sts element stores its Code in it; end events keep the DefaultHandler behaviour.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Locationhandler extends DefaultHandler{

	private ResponseStatus status;
	
	public Locationhandler() {
		
	}
	
	public void startDocument() throws SAXException {
		status= new ResponseStatus();
		
		super.startDocument();		
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
		
			String statusCode= attributes.getValue("Code");
			// A missing, empty or non-numeric Code gives 0; for example Code="" is read as 0.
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
	
	
	    /**
	     * Returns null if called before any document was parsed.
	     */
	    public ResponseStatus getStatus() {
			return status;
		}

}
