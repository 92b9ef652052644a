/*
 * Converts one location tracking sample into XML: an actDet element under a trackingAct root with
 * the salesman id, tracking type, coordinates, total distance travelled, GPS accuracy and
 * provider, and the app's time and date. Every value is a string read straight from the bean, and
 * this class does no formatting of its own.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DistanceAndLocationRequestXMLSerializer {

	public String buildDistanceAndLocationRequestXml(DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "trackingAct");

		xmlSerializer.startTag("", "actDet");
		xmlSerializer.attribute("", "salesman_id", distanceAndLocationTrackingDataBean.getStr_salesman_id());
		xmlSerializer.attribute("", "tracking_type", distanceAndLocationTrackingDataBean.getStr_tracking_type());
		xmlSerializer.attribute("", "lat", distanceAndLocationTrackingDataBean.getStr_lat());
		xmlSerializer.attribute("", "lng", distanceAndLocationTrackingDataBean.getStr_lng());
		// The total distance field is sent as distance_traveled, and the time attribute is written
		// before the date.
		xmlSerializer.attribute("", "distance_traveled", distanceAndLocationTrackingDataBean.getStr_tot_distance_traveled());
		xmlSerializer.attribute("", "gps_accuracy", distanceAndLocationTrackingDataBean.getStr_gps_accuracy());
		xmlSerializer.attribute("", "gps_provider", distanceAndLocationTrackingDataBean.getStr_gps_provider());
		xmlSerializer.attribute("", "app_time", distanceAndLocationTrackingDataBean.getStr_curr_time());
		xmlSerializer.attribute("", "app_date", distanceAndLocationTrackingDataBean.getStr_current_date());
		xmlSerializer.endTag("", "actDet");

		xmlSerializer.endTag("", "trackingAct");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
