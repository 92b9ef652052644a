/*
 * Parses a competitor company list response into a status and CompanyDao records. During SAX
 * parsing the "Sts" element sets the code and, for 0, creates the list. Every "Company" element
 * after it adds one company id and name, and getStatus and getCompanyList return the outcome.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.util.Log;

import com.fennevex.sheenlac.dao.CompanyDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompetitorCompanyHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<CompanyDao> companyList;

	public CompetitorCompanyHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			int iCode = 0;
			String strStatusCode = attributes.getValue("Code");
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
					// Parse failures are logged under the tag "exception" and the code remains 0,
					// so a bad Code still creates the list below.
					Log.e("exception", e.toString());
				}
			}
			status.setStatusCode(iCode);

			// Without code 0 the list stays null and getCompanyList returns null.
			if (iCode == 0)
				companyList = new ArrayList<>();

		} else if (localName.equalsIgnoreCase("Company")) {

			CompanyDao mCompany = new CompanyDao();
			mCompany.setCompanyId(attributes.getValue("companyId"));
			mCompany.setCompanyName(attributes.getValue("companyName"));
			companyList.add(mCompany);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<CompanyDao> getCompanyList() {
		return companyList;
	}
}
