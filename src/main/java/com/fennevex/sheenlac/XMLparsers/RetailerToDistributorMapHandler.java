package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects RetailerToDistributor rows (retId, dstId) into RetailerToDistriburorMapDao objects.
 */
public class RetailerToDistributorMapHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RetailerToDistriburorMapDao> mRetToDistributorList;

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
				mRetToDistributorList = new ArrayList<RetailerToDistriburorMapDao>();
			}
		} else if (localName.equalsIgnoreCase("RetailerToDistributor")) {
			RetailerToDistriburorMapDao retailerToDistributor = new RetailerToDistriburorMapDao();
			retailerToDistributor.setRetId(attributes.getValue("retId"));
			retailerToDistributor.setDstId(attributes.getValue("dstId"));
			mRetToDistributorList.add(retailerToDistributor);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<RetailerToDistriburorMapDao> getRetToDistributorList() {
		return mRetToDistributorList;
	}
}
