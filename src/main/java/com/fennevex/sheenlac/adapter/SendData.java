/*
 * Sends one attendance record to the server on whatever thread runs it, then reports the outcome
 * through a Handler. The record is serialized to XML and sent to an endpoint chosen by its type:
 * "1" goes to start, "2" to end and "3" to the leave request. The XML reply is then read with a
 * SAX parser into AttendanceHandler. The resulting status code is posted as message.what with the
 * record type as message.obj. If any step throws, EXCEPTION_OCCUR is posted instead.
 */
package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennevex.sheenlac.XMLparsers.AttendanceHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.xmlserializer.AttendanceXMLSerializer;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SendData implements Runnable {

	private AttendanceDAO mAttendance;
	private Context context;
	private String data;
	private Handler handler;

	/**
	 * Used as both message.what and the return value whenever any step of sending or parsing
	 * throws.
	 */
	static final int EXCEPTION_OCCUR = 100001;

	public SendData(AttendanceDAO attendance, Handler handler, Context context) {
		this.mAttendance = attendance;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {

		 // The int result is discarded; callers learn the outcome only from the Handler message.
		 sendAttendance();
	}

	private int sendAttendance() {

		SoloApplication mApplication = (SoloApplication) context.getApplicationContext();
		Connection mConnection = new Connection(mApplication);
		// One Message serves both paths. If the failure comes after obj is set, the failure
		// message still carries the record type; if serialization throws first, obj stays null.
		Message message = new Message();

		AttendanceXMLSerializer mAttendanceSerializer = new AttendanceXMLSerializer();
		String requestData;
		String responseData;
		int status = -1;
		try {

			requestData = mAttendanceSerializer.writeUsingXMLSerializer(mAttendance);
			responseData = "";
			message.obj = mAttendance.getType();
			data = mAttendance.getType();
			// A type other than "1", "2" or "3" leaves responseData as "". Parsing that empty
			// input throws, so such records end in EXCEPTION_OCCUR. A null type throws earlier and
			// gives the same result.
			if (mAttendance.getType().equals("1")) {

				responseData =mConnection.getStartAttendanceXML(requestData);

			} else if (mAttendance.getType().equals("2")) {

				responseData =mConnection.getEndAttendanceXML(requestData);
			} else if (mAttendance.getType().equals("3")) {
				responseData = mConnection.apply_LeaveXml(requestData);
			}

			SAXParserFactory sProvFact = SAXParserFactory.newInstance();
			SAXParser sp = sProvFact.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// do not resolve external entities from the response, where the parser supports it
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}

			AttendanceHandler resHandler = new AttendanceHandler();
			xr.setContentHandler(resHandler);
			xr.parse(new InputSource(new StringReader(responseData)));
			// The parsed status code goes to the Handler unchanged as message.what.
			status = resHandler.getStatus().getStatusCode();
			message.what = status;
			handler.sendMessage(message); 
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status = EXCEPTION_OCCUR;
			message.what = EXCEPTION_OCCUR;
			handler.sendMessage(message);
		}
		return status;
	}

}
