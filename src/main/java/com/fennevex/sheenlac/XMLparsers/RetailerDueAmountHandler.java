package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerDueAmountDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects RetailerDueAmount rows (retailerId, dueAmount) into RetailerDueAmountDao objects.
 */
public class RetailerDueAmountHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RetailerDueAmountDao> mRetailerDueAmountList;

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
				mRetailerDueAmountList = new ArrayList<RetailerDueAmountDao>();
			}
		} else if (localName.equalsIgnoreCase("RetailerDueAmount")) {
			RetailerDueAmountDao retailerDueAmount = new RetailerDueAmountDao();
			retailerDueAmount.setRetailerId(attributes.getValue("retailerId"));
			retailerDueAmount.setDueAmount(attributes.getValue("dueAmount"));
			mRetailerDueAmountList.add(retailerDueAmount);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<RetailerDueAmountDao> getmRetailerDueAmountListList() {
		return mRetailerDueAmountList;
	}
}
