/*
 * SAX handler for the branch master list. It reads the status from Sts and builds one
 * BranchItemStockDao per Branch element, setting only the branch id, code and name. Branch rows
 * need an earlier Sts with status 0, which creates the list; otherwise getBranchList returns null.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BranchMasterHandler extends DefaultHandler
{
private ResponseStatus status;
	
	private List<BranchItemStockDao> mBranchList;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("Sts")) {
			// A missing, empty or non-numeric Code leaves the status at 0, which still creates the
			// list.
			String code = attributes.getValue("Code");
			int statusCode = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				} catch (Exception e) {}
			}
			status.setStatusCode(statusCode);
			if(statusCode == 0)
			{
				mBranchList = new ArrayList<BranchItemStockDao>();
			}
		}
		
		else if(localName.equalsIgnoreCase("Branch"))
		{
			// The stock class is reused for branches, so its item and stock fields stay unset for
			// these rows.
			BranchItemStockDao branchMaster = new BranchItemStockDao();
			branchMaster.setBranchId(attributes.getValue("branchID"));
			branchMaster.setBranchCode(attributes.getValue("branchCode"));
			branchMaster.setBranchName(attributes.getValue("branchName"));
			mBranchList.add(branchMaster);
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
	
	public ResponseStatus getStatus()
	{
		return status;
	}
	
	public List<BranchItemStockDao> getBranchList()
	{
		return mBranchList;
	}
}
