/*
 * Collects colour master records from an XML response into a status and a list of ColorMasterBean
 * objects as a SAX parser reports each element. The "Sts" element sets the code and creates the
 * list when it is 0. Every "ColMtr" element after it adds one bean holding the colour id, code,
 * description and update state.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ColorMasterBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ColorMasterHandler extends DefaultHandler{
	
	private ResponseStatus status;
	private List<ColorMasterBean> mColorList;
	
	public ColorMasterHandler(){
		super();
	}
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			
			String strStatusCode = attributes.getValue("Code");
			int iCode = 0;
			if (strStatusCode != null) {				
				try{				
				// Blank, missing or non-numeric "Code" values all leave iCode at 0, which is also
				// the value that opens the list.
				if (!strStatusCode.equals(""))
					iCode = Integer.parseInt(strStatusCode);
				}catch(Exception e){
					
				}				
			}			
			status.setStatusCode(iCode);
			
			// Any "ColMtr" element must follow a "Sts" with code 0, since that is the only place
			// the list is created.
			if (iCode == 0)
				mColorList = new ArrayList<>();
				
		}
		else if(localName.equalsIgnoreCase("ColMtr")){
			ColorMasterBean mClrBean = new ColorMasterBean();
			mClrBean.setColorId(attributes.getValue("colId"));
			mClrBean.setColorCode(attributes.getValue("colCode"));
			mClrBean.setColorDesc(attributes.getValue("coldesc"));
			mClrBean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mColorList.add(mClrBean);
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

	public List<ColorMasterBean> getColorList() {
		return mColorList;
	}
	
	

}
