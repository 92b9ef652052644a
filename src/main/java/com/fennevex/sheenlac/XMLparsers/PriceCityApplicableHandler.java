/*
 * Parses a response listing which price type applies to which city into a status and a list of
 * records. startDocument creates the status. Sts sets the code from its Code attribute, and only a
 * code of 0 creates the list. Each PrcCityApp element then adds one record holding the cityId and
 * prcType strings.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.PriceCityApplicable;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for Price City Applicable web service
 */
public class PriceCityApplicableHandler extends DefaultHandler {

	/**
	 * Null before the first parse. Each startDocument replaces it, so results are per document.
	 */
	private ResponseStatus status;
	private List<PriceCityApplicable> mPriceCityApplicableList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// Only the exact attribute name "Code" is read. A lowercase "code" would be ignored
			// and the code would count as 0.
			String temp = attributes.getValue("Code");
			int status_code = 0;
			try {
				// A missing or empty value skips parsing, and a non-numeric one is swallowed by
				// the catch. Both leave 0.
				if ((temp != null) && !(temp.equals("")))
					status_code = Integer.parseInt(temp);
			} catch (Exception e) {
			}
			status.setStatusCode(status_code);
			// For a code such as 2, the list stays null. A second successful Sts would start a new
			// empty list.
			if (status_code == 0) {
				mPriceCityApplicableList = new ArrayList<PriceCityApplicable>();
			}
		} else if (localName.equalsIgnoreCase("PrcCityApp")) {

			PriceCityApplicable price_city_applicable = new PriceCityApplicable();
			// The values are stored as raw strings, and either one may be null if its attribute is
			// absent.
			price_city_applicable.setCityId(attributes.getValue("cityId"));
			price_city_applicable.setPriceType(attributes.getValue("prcType"));
			// The list is created only after a successful Sts, so PrcCityApp elements have to come
			// after that element.
			mPriceCityApplicableList.add(price_city_applicable);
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

	/**
	 * Returns null when the status was non-zero or no Sts element was read.
	 */
	public List<PriceCityApplicable> getPriceCityApplicableList() {
		return mPriceCityApplicableList;
	}

}
