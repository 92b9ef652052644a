/*
 * Builds a list of DeleteReasonDAO entries and a response status from a delete-reason XML response
 * as SAX reports its elements. The "Sts" element sets the code and, for 0, creates the list. Each
 * "ColMtr" element then adds one reason from its "id" and "reason" attributes.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeleteReasonMasterHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<DeleteReasonDAO> mStatusList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// Reads lowercase "code". An absent, blank or unparsable value is stored as 0.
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
			if (iCode == 0)
				mStatusList = new ArrayList<>();

		} else if (localName.equalsIgnoreCase("ColMtr")) {

			DeleteReasonDAO statusMaster = new DeleteReasonDAO();
			statusMaster.setReasonId(attributes.getValue("id"));
			statusMaster.setReasonName(attributes.getValue("reason"));
			// No status attribute is read for a reason, so every entry gets an empty string.
			statusMaster.setReasonStatus("");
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null unless a "Sts" element with code 0 was parsed.
	 */
	public List<DeleteReasonDAO> getStatusList() {
		return mStatusList;
	}
}
