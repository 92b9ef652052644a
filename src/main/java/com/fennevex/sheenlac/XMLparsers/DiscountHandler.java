/*
 * Parses a discount master response into a response status and a list of Discount headers, one per
 * "dis" element, during SAX parsing. The "sts" element records the code and, only when it is 0,
 * creates the list that the "dis" elements append to, so it must appear before them. Each header
 * keeps its id, start and end values, type fields, status, update state and open flag as raw
 * attribute strings.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.Discount;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DiscountHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<Discount> mDiscountPerItem;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("sts")) {
			
			// A missing, blank or non-numeric Code is stored as 0.
			String strStatusCode = attributes.getValue("Code");
			int iCode = 0;
			if (strStatusCode != null) {				
				try{				
				if (!strStatusCode.equals(""))
					iCode = Integer.parseInt(strStatusCode);
				}catch(Exception e){
					
				}				
			}			
			status.setStatusCode(iCode);
			
			if (iCode == 0)
				mDiscountPerItem = new ArrayList<Discount>();
		}
		else if(localName.equalsIgnoreCase("dis")){
			Discount discount = new Discount();
			discount.setDiscountId(attributes.getValue("disId"));
			// The values passed to setEndDate and setStartDate are copied as raw strings, with no
			// parsing or checking here.
			discount.setEndDate(attributes.getValue("edt"));
			discount.setExclusiveType(attributes.getValue("ex"));
			discount.setItemType(attributes.getValue("itmType"));
			discount.setMode(attributes.getValue("mod"));
			discount.setPartyType(attributes.getValue("ptyType"));
			discount.setStartDate(attributes.getValue("sdt"));
			discount.setStatus(attributes.getValue("sts"));
			discount.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
			discount.setIsOpenType(attributes.getValue("isOpen"));
			
			mDiscountPerItem.add(discount);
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
	 * Null unless an "sts" element with code 0 was parsed.
	 */
	public List<Discount> getDiscountList() {
		return mDiscountPerItem;
	}

	
}
