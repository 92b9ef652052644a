package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.PriceMaster;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Price rows of a full price download, with their division, into PriceMaster objects.
 */
public class PriceMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PriceMaster> mPriceList;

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
				mPriceList = new ArrayList<PriceMaster>();
			}
		} else if (localName.equalsIgnoreCase("Price")) {
			PriceMaster priceMaster = new PriceMaster();
			priceMaster.setPriceId(attributes.getValue("priceId"));
			priceMaster.setItemId(attributes.getValue("itemId"));
			priceMaster.setPriceMRP(attributes.getValue("priceMRP"));
			priceMaster.setPriceDP(attributes.getValue("priceDP"));
			priceMaster.setStartDate(attributes.getValue("startDate"));
			priceMaster.setEndDate(attributes.getValue("endDate"));
			priceMaster.setStatus(attributes.getValue("status"));
			priceMaster.setDivisionId(attributes.getValue("divisionId"));
			mPriceList.add(priceMaster);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<PriceMaster> getPriceList() {
		return mPriceList;
	}
}
