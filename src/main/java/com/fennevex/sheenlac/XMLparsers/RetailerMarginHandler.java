package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerMarginDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects RetailerMargin rows into RetailerMarginDAO objects.
 */
public class RetailerMarginHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RetailerMarginDAO> mRetailerMarginList;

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
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(iCode);
			if (iCode == 0) {
				mRetailerMarginList = new ArrayList<RetailerMarginDAO>();
			}
		} else if (localName.equalsIgnoreCase("RetailerMargin")) {
			RetailerMarginDAO retailerMargin = new RetailerMarginDAO();
			retailerMargin.setRetMarId(attributes.getValue("retMarId"));
			retailerMargin.setRetId(attributes.getValue("retId"));
			retailerMargin.setMasCatId(attributes.getValue("masCatId"));
			retailerMargin.setRetMarVal(attributes.getValue("retMarVal"));
			retailerMargin.setRetMarSts(attributes.getValue("retMarSts"));
			mRetailerMarginList.add(retailerMargin);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<RetailerMarginDAO> getRetailerMarginList() {
		return mRetailerMarginList;
	}
}
