/*
 * Builds a list of discount-party records from an XML response during a SAX parse. startDocument
 * resets the ResponseStatus, an sts element sets its code, and each disPty element becomes a
 * DiscountParty added to a list that exists only once a code of 0 has been read. After parsing,
 * getStatus gives the code and getDiscountPartyList the records, or null if no sts element with
 * code 0 came first.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DiscountParty;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DiscountPartyHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<DiscountParty> mDiscountPartyList;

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
					// Empty, missing or non-numeric codes all end up as 0; only a code that parses
					// to 0 creates the list below.
					stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0)
			{
				mDiscountPartyList = new ArrayList<DiscountParty>();
			}
		}
		else if (localName.equalsIgnoreCase("disPty"))
		{
			DiscountParty bean = new DiscountParty();

			// Each bean carries its city, discount, retailer and state ids exactly as the
			// attribute strings, null where an attribute is absent.
			bean.setCityId(attributes.getValue("cityId"));
			bean.setDiscountId(attributes.getValue("disId"));
			bean.setRetailerId(attributes.getValue("retId"));
			bean.setStateId(attributes.getValue("stId"));

			// Assumes the code-0 sts element came first, so the list is already there.
			mDiscountPartyList.add(bean);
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
	public List<DiscountParty> getDiscountPartyList() {
		return mDiscountPartyList;
	}


}
