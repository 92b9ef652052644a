/*
 * Parses a list of distributor invoice headers from an XML response with SAX. startDocument resets
 * the ResponseStatus, an Sts element sets its code, and each invoice element becomes a
 * DistributorInvoiceDao with id, number, date and total amount. The list is created only for code
 * 0, so getDistributorInvoiceList returns null when no such Sts element was seen.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistributorInvoiceDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorInvoiceHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<DistributorInvoiceDao> mInvoiceList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// A Code that is empty, missing or fails Integer.parseInt becomes 0 and is
					// treated as success.
					stsCode = statusCode.equals("") ? 0 : Integer
							.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0) {
				mInvoiceList = new ArrayList<DistributorInvoiceDao>();
			}
		} else if (localName.equalsIgnoreCase("invoice")) {
			DistributorInvoiceDao bean = new DistributorInvoiceDao();

			// Date and total amount are stored as the raw attribute strings without any parsing.
			bean.setInvoiceId(attributes.getValue("invoiceId"));
			bean.setInvoiceNo(attributes.getValue("invoiceNo"));
			bean.setInvoiceDate(attributes.getValue("invoiceDate"));
			bean.setTotalAmount(attributes.getValue("totalAmount"));
			// Assumes a code-0 Sts element already created the list.
			mInvoiceList.add(bean);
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

	public List<DistributorInvoiceDao> getDistributorInvoiceList() {
		return mInvoiceList;
	}

}
