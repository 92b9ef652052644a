/*
 * Parses a customer type master response into a status and a list of CustomerTypeMasterDAO records
 * during SAX parsing. The "Sts" element must come first: it records the code and creates the list
 * only for 0. Each following "customer_type" element appends one record with its id, name and
 * status.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CustomerTypeMasterHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<CustomerTypeMasterDAO> mStatusList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// The status attribute is read by its exact name, lowercase "code". Missing, blank or
			// non-numeric values all yield 0.
			String strStatusCode = attributes.getValue("code");
			int iCode = 0;
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {

				}
			}
			status.setStatusCode(iCode);
			// For a nonzero code the list is never created and getStatusList returns null.
			if (iCode == 0)
				mStatusList = new ArrayList<>();

		} else if (localName.equalsIgnoreCase("customer_type")) {

			CustomerTypeMasterDAO statusMaster = new CustomerTypeMasterDAO();
			statusMaster.setCustomerTypeId(attributes.getValue("type_id"));
			statusMaster.setCustomerTypeName(attributes.getValue("type_name"));
			statusMaster.setCustomerTypeStatus(attributes.getValue("sts"));
			mStatusList.add(statusMaster);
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

	/**
	 * Returns the whole status object, not just the code.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<CustomerTypeMasterDAO> getStatusList() {
		return mStatusList;
	}
}
