/*
 * Collects discount detail rows from an XML response into DiscountDetailData objects alongside a
 * response status while a SAX parser streams the document. The "sts" element sets the code and,
 * for 0, creates the list. Each "disDtls" element then adds one row, whose minimum value is taken
 * from either its quantity or its amount threshold.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DiscountDetailData;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DiscountDetailHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<DiscountDetailData> mDiscountDetailList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("sts")) {
			
			// Any missing, blank or non-numeric Code leaves 0 and so still creates the list.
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
				mDiscountDetailList = new ArrayList<DiscountDetailData>();
		}
		else if(localName.equalsIgnoreCase("disDtls")){
			DiscountDetailData disData = new DiscountDetailData();
			disData.setDiscountId(attributes.getValue("disId"));
			disData.setDiscountType(attributes.getValue("disType"));
			disData.setDiscountDesc(attributes.getValue("disDesc"));
			disData.setDiscountPercentage(attributes.getValue("disPer"));
			disData.setFocId(attributes.getValue("focId"));
			// A minQty other than "0" becomes the minimum. Otherwise a minAmt other than "0.00" is
			// used, and if both are zero no minimum is set. Example: minQty="0" with
			// minAmt="250.00" stores "250.00", while minQty="5" stores "5" whatever minAmt holds.
			// The comparisons are exact string matches, so "0.0" counts as non-zero.
			if(!attributes.getValue("minQty").equals("0")){
				disData.setMinimumValue(attributes.getValue("minQty"));
			}else if(!attributes.getValue("minAmt").equals("0.00")){
				disData.setMinimumValue(attributes.getValue("minAmt"));
			}
			disData.setDiscountAmount(attributes.getValue("disAmt"));
			mDiscountDetailList.add(disData);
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

	public List<DiscountDetailData> getDiscountDetailList() {
		return mDiscountDetailList;
	}

	
}
