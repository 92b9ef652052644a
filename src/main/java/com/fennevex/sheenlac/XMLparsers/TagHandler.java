package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TagDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Tag rows (tagId, tagDesc, tagType, tagStatus) into TagDAO objects.
 */
public class TagHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TagDAO> mTagList;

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
				mTagList = new ArrayList<TagDAO>();
			}
		} else if (localName.equalsIgnoreCase("Tag")) {
			TagDAO tag = new TagDAO();
			tag.setTagId(attributes.getValue("tagId"));
			tag.setTagDesc(attributes.getValue("tagDesc"));
			tag.setTagType(attributes.getValue("tagType"));
			tag.setTagStatus(attributes.getValue("tagStatus"));
			mTagList.add(tag);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TagDAO> getTagList() {
		return mTagList;
	}
}
