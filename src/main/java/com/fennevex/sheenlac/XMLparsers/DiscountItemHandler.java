/*
 * Builds a list of discount-item records from an XML response as SAX callbacks arrive.
 * startDocument creates a fresh ResponseStatus, an sts element sets its code, and each disItm
 * element becomes a DiscountItem added to a list that only a code of 0 creates. Callers run the
 * parse first and then read getStatus and getDiscountItemList; the list stays null when no sts
 * element with code 0 was seen.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DiscountItem;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DiscountItemHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<DiscountItem> mDiscountItemList;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("sts"))
		{
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// A missing or empty Code, or one Integer.parseInt rejects such as "abc",
					// leaves stsCode at 0 and so counts as success; Code="3" gives 3 and no list
					// is created.
					stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0)
			{
				mDiscountItemList = new ArrayList<DiscountItem>();
			}
		}
		else if (localName.equalsIgnoreCase("disItm"))
		{
			DiscountItem bean = new DiscountItem();
			bean.setCategoryId(attributes.getValue("catId"));
			bean.setDiscountId(attributes.getValue("disId"));
			bean.setItemId(attributes.getValue("itmId"));

			// Relies on a code-0 sts element coming earlier in the document, since that is the
			// only place the list is created.
			mDiscountItemList.add(bean);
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
	public List<DiscountItem> getDiscountItemList() {
		return mDiscountItemList;
	}


}
