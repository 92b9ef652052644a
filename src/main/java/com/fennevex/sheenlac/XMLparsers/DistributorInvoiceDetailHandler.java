/*
 * Parses the line items of a distributor invoice from an XML response with SAX. startDocument
 * resets the ResponseStatus, an Sts element sets its code, and each itemDetail element becomes a
 * DistributorInvoiceDetailDao holding item identity, quantity, amount and the SGST, CGST and IGST
 * rate and amount pairs. The list exists only after an Sts with code 0, so getInvoiceDetailList
 * returns null otherwise.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorInvoiceDetailHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<DistributorInvoiceDetailDao> mInvoiceDetailList;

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
					// An empty, missing or non-numeric Code is taken as 0, the success case that
					// creates the list.
					stsCode = statusCode.equals("") ? 0 : Integer
							.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0) {
				mInvoiceDetailList = new ArrayList<DistributorInvoiceDetailDao>();
			}
		} else if (localName.equalsIgnoreCase("itemDetail")) {
			DistributorInvoiceDetailDao bean = new DistributorInvoiceDetailDao();

			// All values, including quantities, amounts and tax figures, are kept as the raw
			// attribute strings; no number is parsed or checked here, and a missing attribute
			// gives null.
			bean.setItemId(attributes.getValue("itemId"));
			bean.setItemName(attributes.getValue("itemName"));
			bean.setItemCode(attributes.getValue("itemCode"));
			bean.setItemUnitCode(attributes.getValue("itemUnitCode"));
			bean.setItemQuantity(attributes.getValue("itemQuantity"));
			bean.setAmount(attributes.getValue("amount"));

			bean.setSgstRate(attributes.getValue("sgstRate"));
			bean.setSgstAmount(attributes.getValue("sgstAmount"));

			bean.setCgstRate(attributes.getValue("cgstRate"));
			bean.setCgstAmount(attributes.getValue("cgstAmount"));

			bean.setIgstRate(attributes.getValue("igstRate"));
			bean.setIgstAmount(attributes.getValue("igstAmount"));

			// Requires the list created by an earlier code-0 Sts element.
			mInvoiceDetailList.add(bean);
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

	public List<DistributorInvoiceDetailDao> getInvoiceDetailList() 
	{
		return mInvoiceDetailList;
	}

}
