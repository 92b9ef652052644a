/*
 * Turns an XML reply of invoice records into a list of InvoiceHistoryDao objects with SAX. An Sts
 * element sets the status code and, when that code is 0, starts a new list; each Ret element then
 * adds one DAO built from its attributes. Ret elements therefore need a successful Sts earlier in
 * the document. Callers read getStatus and getInvoiceHistoryList once parsing is done.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InvoiceHistoryHandler extends DefaultHandler{

	private ResponseStatus status;
	
	private List<InvoiceHistoryDao> mInvoiceHistoryList;
	public InvoiceHistoryHandler(){
		
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Only the status is reset per document; the invoice list is replaced only when a Sts code
		// of 0 is seen.
		status= new ResponseStatus();
		
		super.startDocument();		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
	
		if (localName.equalsIgnoreCase("Sts")) {
			
			String statusCode= attributes.getValue("Code");
			// Defaults to 0 when Code is missing, empty or not an int such as "12a", because the
			// parse error is swallowed.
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
         		mInvoiceHistoryList= new ArrayList<InvoiceHistoryDao>();
         	}
         	         	         	
	    }
		else if(localName.equalsIgnoreCase("Ret"))
		{
			// Amounts and dates are kept as the raw attribute strings; for example amt="1500.50"
			// is stored as "1500.50" with no number parsing.
			InvoiceHistoryDao dao= new InvoiceHistoryDao();
			
			dao.setInvoiceId(attributes.getValue("invId"));
			dao.setInvoiceSapNo(attributes.getValue("sapInvId"));
			dao.setInvoiceRetailerId(attributes.getValue("retId"));
			dao.setInvoiceDate(attributes.getValue("invDt"));
			dao.setInvoiceTotalAmount(attributes.getValue("amt"));
			dao.setInvoicePendingAmount(attributes.getValue("pendingAmt"));
			dao.setInvoiceCustomerType(attributes.getValue("customerType"));
			
			mInvoiceHistoryList.add(dao);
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
	
	/**
	 * Returns the handler's own list object, not a copy.
	 */
	public List<InvoiceHistoryDao> getInvoiceHistoryList() {
		return mInvoiceHistoryList;
	}
}
