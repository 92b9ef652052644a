/*
 * Turns an XML response into a list of distributor-category links during a SAX parse.
 * startDocument resets the ResponseStatus, an Sts element sets its code, and each DstCat element
 * becomes a DistributorCategoryBean with distributor, category and parent category ids. The list
 * is created only when the code is 0, so after parsing getDistributorCategoryList is null unless
 * such an Sts element was seen.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorCategoryHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<DistributorCategoryBean> mDistributorCategoryList;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// Code="" or an unparsable value gives 0; Code="2" gives 2 and leaves the list
					// uncreated.
					stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0)
			{
				mDistributorCategoryList = new ArrayList<DistributorCategoryBean>();
			}
		}
		else if (localName.equalsIgnoreCase("DstCat"))
		{
			DistributorCategoryBean bean = new DistributorCategoryBean();

			bean.setDistributorId(attributes.getValue("dstId"));
			bean.setCategoryId(attributes.getValue("catId"));
			// The parent id comes from the attribute spelled parentID, with that exact casing.
			bean.setParentCatId(attributes.getValue("parentID"));

			// Depends on a code-0 Sts element having created the list earlier in the document.
			mDistributorCategoryList.add(bean);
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
	public List<DistributorCategoryBean> getDistributorCategoryList() {
		return mDistributorCategoryList;
	}


}
