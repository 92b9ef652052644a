package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.PtrDetails;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Ptr rows of a full PTR download, with their retailer, into PtrDetails objects.
 */
public class PtrDetailsHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PtrDetails> mPtrDetailsList;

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
				mPtrDetailsList = new ArrayList<PtrDetails>();
			}
		} else if (localName.equalsIgnoreCase("Ptr")) {
			PtrDetails ptrDetails = new PtrDetails();
			ptrDetails.setPtrId(attributes.getValue("ptrId"));
			ptrDetails.setItemId(attributes.getValue("itemId"));
			ptrDetails.setPrice(attributes.getValue("price"));
			ptrDetails.setCityId(attributes.getValue("cityId"));
			ptrDetails.setStartDate(attributes.getValue("startDate"));
			ptrDetails.setEndDate(attributes.getValue("endDate"));
			ptrDetails.setStatus(attributes.getValue("status"));
			ptrDetails.setRetailerId(attributes.getValue("retailerId"));
			mPtrDetailsList.add(ptrDetails);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<PtrDetails> getPtrDetailsList() {
		return mPtrDetailsList;
	}
}
