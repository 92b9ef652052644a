/*
 * Collects invoice line items from an XML reply into MTDInvoiceDetailDao objects. An Sts element
 * stores the status code and, when the code is 0, starts a fresh list. Each InvoiceItem element
 * after it adds one DAO with the item's id, quantity, amount, name, code and unit size as strings,
 * so InvoiceItem elements depend on that list existing. getStatus and getMTDInvoiceDetailList
 * return the results once parsing ends.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MTDInvoiceDetailHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<MTDInvoiceDetailDao> mMTDInvoiceDetailList;
	
	public MTDInvoiceDetailHandler()
	{
		
	}
	public void startDocument() throws SAXException {
		// The status resets per document; the list does not, and is replaced only by a Sts code of
		// 0.
		status = new ResponseStatus();
		super.startDocument();		
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode = attributes.getValue("Code");
			// Stays 0 if Code is missing, empty or fails Integer.parseInt, for example Code="2.5".
			int statusValue = 0;				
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
         		mMTDInvoiceDetailList= new ArrayList<MTDInvoiceDetailDao>();
         	}
         	         	         	
	    } else if(localName.equalsIgnoreCase("InvoiceItem")) {
			// Quantity and amounts are not parsed; for example quantity="10" is stored as the
			// string "10".
			MTDInvoiceDetailDao dao = new MTDInvoiceDetailDao();
			
			dao.setInvoice_detail_id(attributes.getValue("invoice_detail_id"));
			dao.setItem_id(attributes.getValue("item_id"));
			dao.setQuantity(attributes.getValue("quantity"));
			dao.setTotal_amount(attributes.getValue("total_amount"));
			dao.setItem_name(attributes.getValue("item_name"));
			dao.setItem_code(attributes.getValue("item_code"));
			dao.setUnit_size(attributes.getValue("unit_size"));
			mMTDInvoiceDetailList.add(dao);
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
	 * Returns the handler's own list object, so caller changes affect it.
	 */
	public List<MTDInvoiceDetailDao> getMTDInvoiceDetailList() {
		return mMTDInvoiceDetailList;
	}
	
}
