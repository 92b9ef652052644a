package com.fennevex.sheenlac.network;
import android.location.Geocoder;
import com.fennevex.sheenlac.XMLparsers.AttendanceHandler;
import com.fennevex.sheenlac.XMLparsers.LocationIdHandler;
import com.fennevex.sheenlac.XMLparsers.PaymentCollectionHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.LocationTrackBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.LocationTrackingXMLSerializer;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Each send method uploads queued rows one at a time and deletes a local row only when the
 * server's status code accepts it. Rows with any other code stay queued for the next sync. Status
 * 1004 or 1001 returns at once, and every other exit returns 0.
 */
public class SyncManager {
	SoloApplication app;
	DBManager dbMgr;
	Geocoder geocoder;

	/*
	 * The Function will send all the Cheque Image Details of the Order-Cheques
	 * to the Server
	 */
	private int sendChequeImageInfo() {
		Log.i("SyncManager", "sendChequeImageInfo::start");
		int statusCode;
		List<ChequeImageBean> imageList = dbMgr.getChequeImageList();
		// An empty queue opens no connection and returns 0.
		if (imageList.size() > 0) {
			Connection conn = new Connection(app);
			try {
				for (ChequeImageBean chequeImageBean : imageList) {
					ChequeImageBean resultBean = dbMgr
							.getChequeImageInfoList(chequeImageBean
									.getImageId());
					String xml = new ChequeImageXMLSerializer()
							.writeUsingXMLSerializer(resultBean,
									app.getSalesmanId() + "");
					String result = conn.sendChequeImageAndGetResponse(xml);

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					PaymentCollectionHandler myHandler = new PaymentCollectionHandler();
					xr.setContentHandler(myHandler);
					InputSource inSource = new InputSource(new StringReader(
							result));
					xr.parse(inSource);

					ResponseStatus responseStatus = myHandler.getStatus();
					// Both 0 and 1012 remove the image rows for this id. Only these codes drop the
					// row locally.
					if (responseStatus.getStatusCode() == 0)
						dbMgr.deleteAllRowOfChequeImage(resultBean
								.getImageId());

					if (responseStatus.getStatusCode() == 1012)
						dbMgr.deleteAllRowOfChequeImage(resultBean
								.getImageId());

					// Status 1004 or 1001 stops the upload and is returned
					if (responseStatus.getStatusCode() == 1004
							|| responseStatus.getStatusCode() == 1001) {
						statusCode = responseStatus.getStatusCode();
						return statusCode;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");
		}
		return 0;
	};

	/*
	 * The Function will send all the GPS & Network Details of the Salesmen's to
	 * the Server
	 */
	private int sendLocationTrackerDetails() {
		geocoder = new Geocoder(app, Locale.getDefault());
		Log.i("SyncManager", "sendLocationTrackerDetails::start");
		List<LocationTrackBean> locTrackList = dbMgr.getLocTrackList();
		Connection conn = new Connection(app);
		LocationTrackingXMLSerializer serializer = new LocationTrackingXMLSerializer();
		try {
			for (LocationTrackBean locTrackBean : locTrackList) {
				// A latitude or longitude that is missing or cannot be parsed stays 0.0.
				double lat = 0.0;
				try {
					lat = Double.parseDouble(locTrackBean.getLocLat());
				} catch (Exception e1) {
				}
				double lon = 0.0;
				try {
					lon = Double.parseDouble(locTrackBean.getLocLong());
				} catch (Exception e2) {

				}
				try {
					// The address is looked up only if either coordinate is non-zero. Both 0.0
					// sends an empty address.
					if (lat != 0.0 || lon != 0.0)
						locTrackBean.setAddress(getAddress(lat, lon));
					else
						locTrackBean.setAddress("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String xml = serializer
						.writeUsingXMLSerializer(locTrackBean);
				String result = conn
						.sendLocationDetailsAndGetResponse(xml);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LocationIdHandler locationIdHandler = new LocationIdHandler();
				xr.setContentHandler(locationIdHandler);
				InputSource inSource = new InputSource(new StringReader(result));
				xr.parse(inSource);
				ResponseStatus responseStatus = locationIdHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					dbMgr.deleteLocationByLocTrackId(locTrackBean.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				// 1012 removes the row as if accepted.
				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationByLocTrackId(locTrackBean.getRowId());
					continue;
				}

				// Status 1004 or 1001 stops the upload and is returned
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return 0;
	}

	

	/*
	 * The Function will send all the ATTENDANCE DETAILS to the SERVER
	 */
	private int sendAttendance() {
		Log.i("SyncManager", "sendAttendance::start");
		Log.i("SyncManager", "Sending attendance");
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		Connection conn = new Connection(app);
		AttendanceXMLSerializer serializer = new AttendanceXMLSerializer();
		try {
			for (AttendanceDAO attendanceDAO : attendanceList) {
				int statusCode;
				String result = "";
				String xml = serializer
						.writeUsingXMLSerializer(attendanceDAO);
				// Type "1" starts attendance, "2" ends it and "3" applies for leave. Any other
				// type leaves result empty, so the parse below throws. The catch then ends the
				// loop for this run.
				if (attendanceDAO.getType().equals("1"))
					result = conn.getStartAttendanceXML(xml);
				else if (attendanceDAO.getType().equals("2"))
					result = conn.getEndAttendanceXML(xml);
				else if (attendanceDAO.getType().equals("3"))
					result = conn.apply_LeaveXml(xml);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				AttendanceHandler attendanceHandler = new AttendanceHandler();
				xr.setContentHandler(attendanceHandler);

				InputSource inSource = new InputSource(new StringReader(result));
				xr.parse(inSource);

				ResponseStatus responseStatus = attendanceHandler.getStatus();

				// Codes 0, 1010 and 1011 all delete the attendance row. Each one continues with
				// the next row.
				if (responseStatus.getStatusCode() == 0) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				if (responseStatus.getStatusCode() == 1010) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				if (responseStatus.getStatusCode() == 1011) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				// Status 1004 or 1001 stops the upload and is returned
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					statusCode = responseStatus.getStatusCode();
					return statusCode;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return 0;
	}

	

}
