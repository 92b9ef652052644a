/*
 * Reads tracking settings from an XML response into DistanceTrackingBean records during a SAX
 * parse. An Sts element sets the status code and, only for code 0, creates the result list. A
 * Feature start tag fills a new bean held in a field, and the matching end tag adds that bean to
 * the list, so the bean is shared between the two callbacks. Callers read getStatus and
 * getmDistanceAndLocationTrackingList after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistanceTrackingBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistanceAndLocationTrackFetchingDataHandler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Holds the Feature bean between its start tag, which fills it, and its end tag, which stores
	 * it; each new Feature start replaces it.
	 */
	DistanceTrackingBean mDistanceAndLocation;
	private List<DistanceTrackingBean> mDistanceTrackingList;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	/**
	 * Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException

	{

			if (localName.equalsIgnoreCase("Sts"))
			{
				String statusCode = attributes.getValue("Code");

				int stsCode = 0;
				if (statusCode != null) {
					try {
						// A Code that is empty, missing or not a number leaves the status at 0.
						stsCode = statusCode.equals("") ? 0 : Integer.parseInt(statusCode);
					} catch (Exception e) {
					}
				}
				status.setStatusCode(stsCode);

				if (stsCode == 0)
				{
					mDistanceTrackingList = new ArrayList<DistanceTrackingBean>();
				}
			}else if (localName.equalsIgnoreCase("Feature")) {

				mDistanceAndLocation = new DistanceTrackingBean();
				// Attribute errors are logged and the partly filled bean is still added at the end
				// tag.
				try {
					mDistanceAndLocation.setStr_tracking_type(attributes.getValue("tracking_type"));
					mDistanceAndLocation.setStr_tracking_based_on(attributes.getValue("tracking_based_on"));
					mDistanceAndLocation.setStr_time_interval_val(attributes.getValue("interval_val"));
					mDistanceAndLocation.setStr_start_time(attributes.getValue("start_time"));
					mDistanceAndLocation.setStr_ends_time(attributes.getValue("ends_time"));
					mDistanceAndLocation.setStr_status(attributes.getValue("status"));
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				}
			super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The end tag is matched case-sensitively, so only a tag spelled exactly "Feature" adds
		// the bean, while the start tag matched any case.
		if (localName.equals("Feature"))
		{
			mDistanceTrackingList.add(mDistanceAndLocation);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

	}

	public ResponseStatus getStatus() {
		return status;
	}


	/**
	 * Null unless an Sts element with code 0 was parsed.
	 */
	public List<DistanceTrackingBean> getmDistanceAndLocationTrackingList() {
		return mDistanceTrackingList;
	}


}
