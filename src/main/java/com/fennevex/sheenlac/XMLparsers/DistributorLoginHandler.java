/*
 * Reads a distributor login reply into a single DistributorLoginBean during a SAX parse. An Sts
 * element sets the status code and, only for code 0, creates the bean; a later Login element fills
 * in the distributor id, name and phone number. getLoginList returns that bean, which is null when
 * no code-0 Sts element was seen.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistributorLoginBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorLoginHandler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Created only by a code-0 Sts element; a second such element would replace it with an empty
	 * bean.
	 */
	DistributorLoginBean mLogin;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	/**
	 * Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	
	{

		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// An empty, missing or non-numeric Code gives 0.
					stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0)
			{
				mLogin = new DistributorLoginBean();
			}
		}else if (localName.equalsIgnoreCase("Login"))
		{
			// Fills the bean made by the earlier Sts element, so the Sts element has to come
			// before Login; a repeated Login overwrites the fields.
			mLogin.setDistributorId(attributes.getValue("dstId"));
			mLogin.setDistributorName(attributes.getValue("dstNm"));
			mLogin.setDistributorPhoneNumber(attributes.getValue("phn"));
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
	public DistributorLoginBean getLoginList() {
		return mLogin;
	}
	
	
}
