/*
 * Collects message records from an XML reply as a SAX handler. startDocument creates a fresh
 * status, an Sts element sets its code, and each Message element becomes one GcmMessageDAO
 * appended to the list. The list is created only when the Sts code is 0, so Message elements
 * depend on a successful Sts arriving earlier in the document. startDocument resets only the
 * status and not the list, so on a fresh handler the list is null until a Sts code of 0 is seen.
 * After parsing, callers read getStatus and getGcmMessagesList.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GcmMessagesHandler  extends DefaultHandler {

	private ResponseStatus status;
	private List<GcmMessageDAO> mGcmMessagesList;
		
	public GcmMessagesHandler()
	{
		
	}

	public void startDocument() throws SAXException {
		// A new ResponseStatus is made for every parse, so a reused handler does not carry the old
		// code forward; the message list is not reset here.
		status= new ResponseStatus();
	
		super.startDocument();		
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Element names are compared with localName ignoring case, so "STS" and "sts" match too.
		if (localName.equalsIgnoreCase("Sts")) {
		
			String statusCode= attributes.getValue("Code");
			// A missing or empty Code, or one that Integer.parseInt rejects such as "abc", leaves
			// statusValue at 0, and the branch below then treats it the same as a real 0.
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
         	
        
         	// Only a code of 0 creates a fresh list; for example Code="3" leaves the list as it
         	// was.
         	if(statusValue == 0)
         	{
         		mGcmMessagesList = new ArrayList<GcmMessageDAO>();
         	}
         	         	         	
	    }else if (localName.equalsIgnoreCase("Message")) {
	    	
	    	// Each Message element yields one DAO. Plain attributes that are absent come back null
	    	// from getValue and are stored as null.
	    	GcmMessageDAO guide = new GcmMessageDAO();
			guide.setMessageId(attributes.getValue("msgId"));
			guide.setSalesmanId(attributes.getValue("srId"));
			guide.setDate(attributes.getValue("dt"));
			guide.setTime(attributes.getValue("tym"));
			// sub and msg are HTML-unescaped, e.g. "a &amp; b" becomes "a & b"; other attributes
			// stay raw.
			guide.setSubject(StringEscapeUtils.unescapeHtml(attributes.getValue("sub")).toString());
			guide.setMessage(StringEscapeUtils.unescapeHtml(attributes.getValue("msg")).toString());
			guide.setTakePhotoOfSampleBagStatus(attributes.getValue("Img"));
			guide.setStatus(attributes.getValue("sts"));
			guide.setReplyMessage(attributes.getValue("rply"));
			
			mGcmMessagesList.add(guide);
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
	    
	    /**
	     * Returns the list field itself, so changes made by the caller show up in the handler's
	     * list.
	     */
	    public List<GcmMessageDAO> getGcmMessagesList() {
			return mGcmMessagesList;
		}
	    
}
