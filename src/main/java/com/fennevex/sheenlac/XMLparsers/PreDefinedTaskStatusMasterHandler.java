/*
 * Syncs the master list of predefined task statuses from an XML response. The Sts element's
 * lowercase code attribute sets the response status, and only a code of 0 creates the list. Each
 * Status element after that adds a record with its id, title and status flag. The getters hand
 * both results to the caller.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser to sync pre-defined task status details
 */
public class PreDefinedTaskStatusMasterHandler extends DefaultHandler {

	/**
	 * A new object is made at each startDocument, so a handler can be reused for another parse.
	 */
	private ResponseStatus status;
	private List<PreDefinedTaskStatusMasterDao> mStatusList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Attribute names are case-sensitive. Only "code" in lowercase is read, and anything
			// else leaves the code at 0.
			String temp = attributes.getValue("code");
			int status_code = 0;

			try {
				// A value like "ok" fails parseInt inside the try, the catch ignores it, and
				// status_code stays 0.
				if ((temp != null) && !(temp.equals("")))
					status_code = Integer.parseInt(temp);
			} catch (Exception e) {
			}

			status.setStatusCode(status_code);
			// Any non-zero code leaves mStatusList null, and getStatusList returns null.
			if (status_code == 0) {
				mStatusList = new ArrayList<PreDefinedTaskStatusMasterDao>();
			}
		} else if (localName.equalsIgnoreCase("Status")) {
			PreDefinedTaskStatusMasterDao daoTaskStatus = new PreDefinedTaskStatusMasterDao();
			daoTaskStatus.setStatusId(attributes.getValue("status_id"));
			// The status_title attribute fills the status name field.
			daoTaskStatus.setStatusName(attributes.getValue("status_title"));
			daoTaskStatus.setStatus(attributes.getValue("status"));
			// This needs a prior Sts with code 0, because the list is created only in that branch.
			mStatusList.add(daoTaskStatus);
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
	 * Returns the ResponseStatus object itself, whatever the method name suggests.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<PreDefinedTaskStatusMasterDao> getStatusList() {
		return mStatusList;
	}
}
