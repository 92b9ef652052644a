/*
 * Reads distributor opening stock from an XML response into two lists during a SAX parse. An Sts
 * element sets the status code and, only for code 0, creates both lists. Each DstLst element adds
 * an OrderTempDAO header keyed by the distributor id and remembers that id; each following StkLst
 * element adds an OrderOfParticularCategoryBean tagged with the most recently remembered id. The
 * order of elements therefore matters, and callers read getStatus, getOrderHistoryList and
 * getOrderDetailsHistoryList after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorOpeningStockHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<OrderOfParticularCategoryBean> mOrderDetailsHistoryList;
	private List<OrderTempDAO> mOrderHistoryList;
	/**
	 * Distributor id of the latest DstLst element, carried over to the StkLst rows after it; null
	 * until the first DstLst.
	 */
	String disId;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}



	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode = attributes.getValue("Code");

			int stsCode = 0;
			if (statusCode != null) {
				try {
					// Empty, missing or unparsable codes count as 0, the case that creates both
					// lists.
					stsCode = statusCode.equals("") ? 0 : Integer
							.parseInt(statusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(stsCode);

			if (stsCode == 0) {
				mOrderHistoryList = new ArrayList<OrderTempDAO>();
				mOrderDetailsHistoryList = new ArrayList<OrderOfParticularCategoryBean>();
			}
		} else if (localName.equalsIgnoreCase("DstLst") ) {
			OrderTempDAO mOrder= new OrderTempDAO();
			disId=attributes.getValue("dstId");
			mOrder.setRetailerId(attributes.getValue("dstId"));
			// The header stores the distributor id in the retailer id field and blanks its date,
			// time, location and accuracy values, with status set to "send".
			mOrder.setDateOfOrder("");
			mOrder.setTimeOfOrder("");
			mOrder.setStartTimeOfOrder("");
			mOrder.setLatitude("");
			mOrder.setLongitude("");
			mOrder.setAccuracyLevel("");
			mOrder.setStatus("send");
			mOrder.setLocationProvider("");

			mOrderHistoryList.add(mOrder);
		} else if (localName.equalsIgnoreCase("StkLst")) {
			OrderOfParticularCategoryBean bean = new OrderOfParticularCategoryBean();

			// Links the stock row to its distributor by position: with DstLst A, StkLst x, DstLst
			// B, StkLst y, row x gets A and row y gets B.
			bean.setDistributorId(disId);
			bean.setItemId(attributes.getValue("itmId"));
			// Opening, primary, SO secondary and distributor secondary quantities are kept as raw
			// attribute strings.
			bean.setItemQuantity(attributes.getValue("opQty"));
			bean.setItemPrimaryStock(attributes.getValue("priQty"));
			bean.setItemSoSecondaryVolume(attributes.getValue("soQty"));
			bean.setItemDistSecondaryVolume(attributes.getValue("distQty"));

			mOrderDetailsHistoryList.add(bean);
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
	public List<OrderOfParticularCategoryBean> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<OrderTempDAO> getOrderHistoryList()
	{
		return mOrderHistoryList;
	}

}
