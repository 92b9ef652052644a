package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.StockBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Stock rows, one per item and distributor, into StockBean objects.
 */
public class StockHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<StockBean> mStockList;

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
				mStockList = new ArrayList<StockBean>();
			}
		} else if (localName.equalsIgnoreCase("Stock")) {
			StockBean stock = new StockBean();
			stock.setItemIdStock(attributes.getValue("itemIdStock"));
			stock.setItemCodeStock(attributes.getValue("itemCodeStock"));
			stock.setSizeIdStock(attributes.getValue("sizeIdStock"));
			stock.setSizeCodeStock(attributes.getValue("sizeCodeStock"));
			stock.setNdcStockQunatity(attributes.getValue("ndcStockQunatity"));
			stock.setDistributorStockQuantity(attributes.getValue("distributorStockQuantity"));
			stock.setDistributorIdStock(attributes.getValue("distributorIdStock"));
			stock.setStockTotalQuantity(attributes.getValue("stockTotalQuantity"));
			stock.setCategoryIdStock(attributes.getValue("categoryIdStock"));
			stock.setParentCategoryIdStock(attributes.getValue("parentCategoryIdStock"));
			mStockList.add(stock);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<StockBean> getStockList() {
		return mStockList;
	}
}
