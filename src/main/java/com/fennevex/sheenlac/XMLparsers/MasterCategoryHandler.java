/*
 * Parses a master category response into a status object and a list of category margin records.
 * The Sts code goes into the status, and a code of 0 creates the list. Each MasCat element then
 * adds a record with the category id and name, margin id and value, and status.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.MasterCategoryMarginDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for master category web service
 */
public class MasterCategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<MasterCategoryMarginDao> mMasterCategoryList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// The attribute name is the lowercase "code" and must match exactly. An absent
			// attribute leaves the code at 0.
			String temp = attributes
					.getValue("code");
			int status_code = 0;

			try {
				// The empty check avoids a parse of "". Any other bad value such as "x1" is
				// swallowed by the catch, again giving 0.
				if ((temp != null) && !(temp.equals("")))
					status_code = Integer.parseInt(temp);
			} catch (Exception e) {
			}

			status.setStatusCode(status_code);
			// With a non-zero code the list stays null, and so does getMasterCategorykList.
			if (status_code == 0) {
				mMasterCategoryList = new ArrayList<MasterCategoryMarginDao>();
			}

		} else if (localName.equalsIgnoreCase("MasCat")) {
			// All five values are copied as raw strings. Nothing here converts or checks the
			// margin value.
			MasterCategoryMarginDao Dao = new MasterCategoryMarginDao();
			Dao.setParentCatId(attributes
					.getValue("mscatId"));
			Dao.setParentCatName(attributes
					.getValue("mstcatNm"));
			Dao.setMarginId(attributes
					.getValue("mstcatMarId"));
			Dao.setMarginValue(attributes
					.getValue("mstcatMarVal"));
			Dao.setStatus(attributes
					.getValue("mastcatSts"));
			// MasCat elements need a prior Sts with code 0, because only that step creates the
			// list.
			mMasterCategoryList.add(Dao);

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

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<MasterCategoryMarginDao> getMasterCategorykList() {
		return mMasterCategoryList;
	}
}
