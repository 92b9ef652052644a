/*
 * Builds a list of ItemBean product records from an XML reply using SAX callbacks. An Sts element
 * records the status code and, for 0, starts a new list; every Itm element after it becomes one
 * bean. The item name is converted from HTML to text with Android's Html.fromHtml, so this handler
 * needs the Android framework, while the other fields are copied as raw strings. getStatus and
 * getItemList expose the results.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.text.Html;

import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemHandler extends DefaultHandler{

	private ResponseStatus status;
	
	private List<ItemBean> mItemList;
	
	
	public ItemHandler() {
		
	}
	
	public void startDocument() throws SAXException {
		// Reset per parse; mItemList is not, so a reused handler keeps its old list until a new
		// Sts code of 0 arrives.
		status= new ResponseStatus();
		
		super.startDocument();		
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
		
			String statusCode= attributes.getValue("Code");
			// Stays 0 when Code is absent, empty or not an integer, for example Code="x1".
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
         		mItemList = new ArrayList<ItemBean>();
         	}
         	   
         	
	    }
		else if(localName.equalsIgnoreCase("Itm"))
	    {
	    	// One bean is made per Itm element and added in document order.
	    	ItemBean bean = new ItemBean();
				      
			bean.setItemId(attributes.getValue("itmId"));
			bean.setCategoryId(attributes.getValue("catId"));
			// Html.fromHtml turns itmNm into plain text, so "A &amp; B" is stored as "A & B" and
			// tags are dropped.
			bean.setName(Html.fromHtml(attributes.getValue("itmNm")).toString());
			bean.setCode(attributes.getValue("itmCode"));
			bean.setItemSize(attributes.getValue("itmSize"));
			bean.setStatus(attributes.getValue("sts"));
			bean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			
			// getValue matches attribute names exactly, so the capital "ID" in parentID must match
			// the XML as sent.
			bean.setParentCatId(attributes.getValue("parentID"));
			bean.setDivisionId(attributes.getValue("divisionId"));
	        
	        mItemList.add(bean);
	        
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
	    
	    public List<ItemBean> getItemList() {
			return mItemList;
		}
}
