/*
 * Builds a response status and a list of CategoryBean records from a category XML response as a
 * SAX parser streams it. The "Sts" element sets the status code and, for code 0, creates the list.
 * Each "Cat" element then appends one bean built from its attributes, and callers read both
 * results through the getters once parsing ends.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.text.Html;

import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<CategoryBean> mCategoryList;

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
			// A missing, empty or non-numeric Code leaves 0. For example, Code="abc" fails in
			// parseInt, the error is ignored and 0 is stored.
			int iCode = 0;
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {

				}
			}
			status.setStatusCode(iCode);

			// Only code 0 creates the list, so "Sts" must come before any "Cat". With any other
			// code getCategoryList returns null.
			if (iCode == 0)
				mCategoryList = new ArrayList<>();

		} else if (localName.equalsIgnoreCase("Cat")) {
			CategoryBean pCatBean = new CategoryBean();
			pCatBean.setCategoryId(attributes.getValue("catId"));
			// fromHtml decodes entities, so "A &amp; B" is stored as "A & B".
			pCatBean.setName(Html.fromHtml(attributes.getValue("catNm"))
					.toString());
			pCatBean.setStatus(attributes.getValue("sts"));
			pCatBean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			pCatBean.setCatCode(attributes.getValue("catcode"));
			pCatBean.setParentCatId(attributes.getValue("parentID"));
			mCategoryList.add(pCatBean);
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

	public List<CategoryBean> getCategoryList() {
		return mCategoryList;
	}
}
