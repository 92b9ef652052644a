/*
 * Parses an XML reply that pairs items with colours into ItemColorBean objects. The Sts element
 * fixes the status code and, on 0, opens a new list; each later ItmCol element appends a bean
 * holding its itmId, colId and lstUpdtSts strings. ItmCol elements rely on that list already
 * existing. After the parse, getStatus and getItemColorList return the results.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ItemColorBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemColorHandler extends DefaultHandler {
	
	private ResponseStatus status;
	
	private List<ItemColorBean> mItemColorList;
	
	public ItemColorHandler() {
		
	}
	
	public void startDocument() throws SAXException {
		status= new ResponseStatus();
		
		super.startDocument();		
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
		
			String statusCode= attributes.getValue("Code");
			// A missing, blank or unparsable Code counts as 0 and therefore also opens a new list.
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
         		// A new list is made for each Sts with code 0, so any beans gathered before a
         		// second such Sts are replaced.
         		mItemColorList = new ArrayList<ItemColorBean>();
         	}
         	   
         	
	    }else if(localName.equalsIgnoreCase("ItmCol"))
	    {
	    	ItemColorBean bean = new ItemColorBean();
				      
			bean.setItemId(attributes.getValue("itmId"));
			bean.setColorId(attributes.getValue("colId"));
			bean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			
	        
	        // Needs the list from an earlier Sts code of 0, since mItemColorList is null on a
	        // fresh handler until then.
	        mItemColorList.add(bean);
	        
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
	    
	    public List<ItemColorBean> getItemColorList() {
			return mItemColorList;
		}

}
