/*
 * SAX handler for branch item stock. It reads the status from Sts and builds one
 * BranchItemStockDao per ItmStk element. The list exists only after an Sts whose Code gives 0, so
 * stock rows must come after it; for any other code, getBranchItemStockList returns null.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BranchItemStockHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<BranchItemStockDao> mBranchItemStockList;
	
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
				// Every parse that reaches a status-0 Sts starts a new empty list, so rows from an
				// earlier parse are not carried over.
				mBranchItemStockList = new ArrayList<BranchItemStockDao>();
			}
		}
		else if(localName.equalsIgnoreCase("ItmStk"))
		{
			BranchItemStockDao branchItemStockDao = new BranchItemStockDao();
			branchItemStockDao.setBranchStockId(attributes.getValue("branchStkID"));
			branchItemStockDao.setBranchId(attributes.getValue("branchID"));
			branchItemStockDao.setBranchCode(attributes.getValue("branchCode"));
			branchItemStockDao.setBranchName(attributes.getValue("branchName"));
			branchItemStockDao.setBranchItemId(attributes.getValue("itemID"));
			// The total stock is kept as the raw attribute text; no number is parsed here.
			branchItemStockDao.setBranchItemStock(attributes.getValue("ttlstk"));
			mBranchItemStockList.add(branchItemStockDao);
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
	
	public List<BranchItemStockDao> getBranchItemStockList()
	{
		return mBranchItemStockList;
	}	
}
