package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RouteBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Route rows (routeId, name, date) into RouteBean objects after the Sts status.
 */
public class RouteHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RouteBean> mRouteList;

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
				mRouteList = new ArrayList<RouteBean>();
			}
		} else if (localName.equalsIgnoreCase("Route")) {
			RouteBean route = new RouteBean();
			route.setRouteId(attributes.getValue("routeId"));
			route.setName(attributes.getValue("name"));
			route.setDate(attributes.getValue("date"));
			mRouteList.add(route);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<RouteBean> getRouteList() {
		return mRouteList;
	}
}
