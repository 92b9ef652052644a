/*
 * Reads a market intelligence response to get a status code and the id of the survey. Sts sets the
 * status code, and each survey element overwrites the stored id. Callers read getStatus and
 * getmI_id after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses Market Intelligence surveys
 * 
 */
public class MarketIntellgenceHandler extends DefaultHandler{
	
	private ResponseStatus status;
	
	/**
	 * Package-private and not reset by startDocument, so a reused handler keeps the previous id
	 * until a survey element arrives.
	 */
	String mI_id;
	
	
	  public String getmI_id() {
		return mI_id;
	}


	@Override
	  public void startDocument () throws SAXException	{
		  super.startDocument();
		  status = new ResponseStatus();
	  }

	  @Override
	  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException	{
		  
		  // DefaultHandler's startElement does nothing, so calling it first does not change the
		  // result.
		  super.startElement(uri, localName, qName, attributes);
		  
		  if(localName.equalsIgnoreCase("Sts")){
			  	
			  	String temp = attributes.getValue("Code");
			  	int status_code = 0;
			  	try{
			  	if((temp!=null)&&!(temp.equals("")))
			  		status_code = Integer.parseInt(temp);
			  	}catch (Exception e) {
					// An unparsable code is printed to standard output and status_code stays 0.
					System.out.println(e);
				}
				status.setStatusCode(status_code);
		  } else if(localName.equalsIgnoreCase("survey")){
			  // If there are several survey elements, the last one wins. A missing attribute
			  // stores null.
			  mI_id = attributes.getValue("market_intelligence_id");
		  }

	  }

	  @Override
	  public void endElement (String uri, String localName, String qName) throws SAXException	{

		  super.endElement(uri, localName, qName);
	  }

	  @Override
	  public void endDocument () throws SAXException	{

		  super.endDocument();
	  }


		public ResponseStatus getStatus() {
			return status;
		}
}
