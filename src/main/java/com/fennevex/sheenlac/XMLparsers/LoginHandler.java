/*
 * Parses a login reply into a status code and a single LoginBean. The Sts element sets the code
 * and, for 0, creates the bean. The Login element then copies the user's id, name, phone, session
 * id, division and role flags into it as strings, so Login must follow a successful Sts.
 * getLoginList returns that single bean, not a list.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.LoginBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Null on a fresh handler until a Sts code of 0 is parsed; startDocument does not clear it.
	 */
	LoginBean mLogin;
	
	public LoginHandler()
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
			// A missing, empty or non-numeric Code is taken as 0, which also creates the bean.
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
         		mLogin = new LoginBean();
         	}         	 
         	
	    }else if(localName.equalsIgnoreCase("Login")){
	    	mLogin.setSalesmanId(attributes.getValue("srId"));
	    	mLogin.setSalesmanName(attributes.getValue("sr"));
	    	mLogin.setSalesmanPhoneNumber(attributes.getValue("phn"));
	    	mLogin.setSessionId(attributes.getValue("SesId"));
	    	mLogin.setDivisionId(attributes.getValue("divisionId"));
	    	// Flags such as IsNonSalesUser and isManager are kept as raw strings with no boolean
	    	// parsing, and getValue matches names case-sensitively, so their differing capitals
	    	// must match the XML.
	    	mLogin.setIsNonSalesUser(attributes.getValue("IsNonSalesUser"));
	    	mLogin.setIsManager(attributes.getValue("isManager"));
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
	    
	    public LoginBean getLoginList() {
			return mLogin;
		}
}
