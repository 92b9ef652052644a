/*
 * Reads the latest app version details from an XML reply into one LatestApkVersionDetailsDAO. An
 * Sts element sets the status code and, when it is 0, creates the DAO; an App element then fills
 * in its link, mandatory and version strings. The App element relies on that DAO already existing,
 * so it must follow a successful Sts. If several App elements appear, each overwrites the same
 * object, leaving the last one's values.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.LatestApkVersionDetailsDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LatestApkVersionDetailsHandler extends DefaultHandler{

	private ResponseStatus status;
	/**
	 * Null on a fresh handler until a Sts code of 0 is seen; startDocument does not clear it.
	 */
	LatestApkVersionDetailsDAO mLatestApkVersionDetails;
	
	public LatestApkVersionDetailsHandler() {
	}
	
	@Override
	public void startDocument() throws SAXException {
		status= new ResponseStatus();
		
		super.startDocument();		
	}
	

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
			
			String statusCode= attributes.getValue("Code");
			// An absent, empty or non-numeric Code defaults to 0.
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
         	
        
         	if(statusValue == 0)
         	{
         		mLatestApkVersionDetails= new LatestApkVersionDetailsDAO();
         	}
         	         	         	
	    }
		else if(localName.equalsIgnoreCase("App"))
		{
			// Values are stored exactly as given; for example mandatory="true" stays the string
			// "true".
			mLatestApkVersionDetails.setLink(attributes.getValue("link"));
			mLatestApkVersionDetails.setMandatory(attributes.getValue("mandatory"));
			mLatestApkVersionDetails.setVersion(attributes.getValue("version"));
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
	public LatestApkVersionDetailsDAO getLatestApkVersionDetails() {
		return mLatestApkVersionDetails;
	}
}
