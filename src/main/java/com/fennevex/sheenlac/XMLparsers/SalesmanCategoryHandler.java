package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.SalesmanCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects SalesmanCategory rows (salesmanId, categoryId) into SalesmanCategoryBean objects.
 */
public class SalesmanCategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<SalesmanCategoryBean> mSalesmanCategoryList;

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
				mSalesmanCategoryList = new ArrayList<SalesmanCategoryBean>();
			}
		} else if (localName.equalsIgnoreCase("SalesmanCategory")) {
			SalesmanCategoryBean salesmanCategory = new SalesmanCategoryBean();
			salesmanCategory.setSalesmanId(attributes.getValue("salesmanId"));
			salesmanCategory.setCategoryId(attributes.getValue("categoryId"));
			mSalesmanCategoryList.add(salesmanCategory);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<SalesmanCategoryBean> getSalesmanCategoryList() {
		return mSalesmanCategoryList;
	}
}
