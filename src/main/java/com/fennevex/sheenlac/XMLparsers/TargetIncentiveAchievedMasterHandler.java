package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TargetIncentiveAchievedMasterDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects TargetAchieved rows into TargetIncentiveAchievedMasterDAO objects.
 */
public class TargetIncentiveAchievedMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList;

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
				mTargetIncentiveAchievedMasterList = new ArrayList<TargetIncentiveAchievedMasterDAO>();
			}
		} else if (localName.equalsIgnoreCase("TargetAchieved")) {
			TargetIncentiveAchievedMasterDAO targetAchieved = new TargetIncentiveAchievedMasterDAO();
			targetAchieved.setTargetIncentiveId(attributes.getValue("targetIncentiveId"));
			targetAchieved.setDurationId(attributes.getValue("durationId"));
			targetAchieved.setSalesmanId(attributes.getValue("salesmanId"));
			targetAchieved.setAchVal(attributes.getValue("achVal"));
			targetAchieved.setDate(attributes.getValue("date"));
			mTargetIncentiveAchievedMasterList.add(targetAchieved);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TargetIncentiveAchievedMasterDAO> getTargetIncentiveAchievedMasterList() {
		return mTargetIncentiveAchievedMasterList;
	}
}
