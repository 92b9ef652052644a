/*
 * Reads a channel master XML response into a status and a list of ChannelMasterDao entries during
 * SAX parsing. The "Sts" element fixes the status code and, when it is 0, opens the list. Each
 * following "channel" element adds one entry to that list, and getStatusCode and
 * getMasterChannelList expose the results after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ChannelMasterDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelMasterHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<ChannelMasterDao> mMasterChannelList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			// The attribute is looked up by its exact name, lowercase "code" here. An absent,
			// blank or unparsable value leaves the code at 0.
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
			// No list is made for a nonzero code, so getMasterChannelList then returns null.
			if (iCode == 0)
				mMasterChannelList = new ArrayList<>();

		} else if (localName.equalsIgnoreCase("channel")) {

			ChannelMasterDao channelMaster = new ChannelMasterDao();
			channelMaster.setChannelId(attributes.getValue("channel_id"));
			channelMaster.setChannelName(attributes.getValue("channel_name"));
			channelMaster.setSts(attributes.getValue("sts"));
			mMasterChannelList.add(channelMaster);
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

	public List<ChannelMasterDao> getMasterChannelList() {
		return mMasterChannelList;
	}
}
