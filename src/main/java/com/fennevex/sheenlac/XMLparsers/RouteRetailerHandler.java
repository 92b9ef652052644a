package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RouteRetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects RouteRetailer rows (routeId, retailerId, type) into RouteRetailerBean objects.
 */
public class RouteRetailerHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RouteRetailerBean> mRouteRetailerList;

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
				mRouteRetailerList = new ArrayList<RouteRetailerBean>();
			}
		} else if (localName.equalsIgnoreCase("RouteRetailer")) {
			RouteRetailerBean routeRetailer = new RouteRetailerBean();
			routeRetailer.setRouteId(attributes.getValue("routeId"));
			routeRetailer.setRetailerId(attributes.getValue("retailerId"));
			routeRetailer.setType(attributes.getValue("type"));
			mRouteRetailerList.add(routeRetailer);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<RouteRetailerBean> getRouteRetailerList() {
		return mRouteRetailerList;
	}
}
