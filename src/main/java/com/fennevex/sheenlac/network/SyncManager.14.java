package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.XMLparsers.DeletedCustomerHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorInvoiceDetailHandler;
import com.fennevex.sheenlac.XMLparsers.SalesmanLocationStatusHandler;
import com.fennevex.sheenlac.XMLparsers.VerifyGSTNoHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.json_parser.CheckInDistanceParser;
import com.fennevex.sheenlac.json_parser.CheckInHistoryParser;
import com.fennevex.sheenlac.json_parser.CheckInReasonParser;
import com.fennevex.sheenlac.json_parser.CheckInTransactionParser;
import com.fennevex.sheenlac.json_parser.RetailerCheckInHistoryParser;
import com.fennevex.sheenlac.json_parser.TempCustomerFeatureParser;
import com.fennevex.sheenlac.json_parser.TempCustomerMasterParser;
import com.fennevex.sheenlac.json_parser.TempCustomerSurveyTransactionParser;
import com.fennevex.sheenlac.json_parser.TempCustomerTransactionParser;
import com.fennevex.sheenlac.json_serializer.CheckInTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.RetailerCheckInTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.TempCustomerTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.TempSurveyTransactionSerializer;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.xmlserializer.DeletedCustomerSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Exchanges data with the server through Connection, parses the XML or JSON replies and writes the
 * results to DBManager or SoloApplication. A status code of 0 means success everywhere, and 1007
 * is the local fallback when a request or parse throws.
 */
public class SyncManager {
	SoloApplication app;
	/**
	 * The sync and fetch methods use this shared connection, so it must be assigned before they
	 * are called. The send methods and verifyGSTNo build their own Connection instead.
	 */
	Connection con;
	/**
	 * The send methods write through this field, while the set methods call app.getDbManager().
	 * Both must be usable.
	 */
	DBManager dbMgr;

	/**
	 * External general and parameter entities and external DTD loading are switched off, so a
	 * server reply cannot make the parser read outside files or URLs. setFeature throws if the
	 * platform parser does not recognise one of these features, and every caller treats that as a
	 * parse failure.
	 */
	private static SAXParserFactory newSAXParserFactory()
			throws ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return spf;
	}

	/**
	 * The empty list is returned unless parsing succeeds with status 0. Every exception is logged
	 * and swallowed.
	 */
	private List<DistributorInvoiceDetailDao> setDistributorInvoiceDetails(
			String string) {
		List<DistributorInvoiceDetailDao> list = new ArrayList<DistributorInvoiceDetailDao>();
		try {

			SAXParserFactory spf = newSAXParserFactory();

			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			DistributorInvoiceDetailHandler salesInvHandler = new DistributorInvoiceDetailHandler();

			xr.setContentHandler(salesInvHandler);
			InputSource ips = new InputSource();

			ips.setCharacterStream(new StringReader(string));
			xr.parse(ips);

			ResponseStatus status = salesInvHandler.getStatus();

			app.getDbManager();
			if (status.getStatusCode() == 0) {
				list = salesInvHandler.getInvoiceDetailList();
			} else {
				status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return list;
	}

	/**
	 * Verify GST Number
	 * 
	 * @param gstNo
	 * @return
	 */
	public int verifyGSTNo(String gstNo) throws Exception {
		Log.i("SyncManager", "verifyGSTNo::start");
		Connection con = new Connection(app);
		int statusCode = 1007;
		try {
			String resp = con.verifyGSTNumber(gstNo);
			SAXParserFactory spf = newSAXParserFactory();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			VerifyGSTNoHandler gstHandler = new VerifyGSTNoHandler();
			xr.setContentHandler(gstHandler);
			InputSource ips = new InputSource();
			ips.setCharacterStream(new StringReader(resp));
			xr.parse(ips);
			ResponseStatus status = gstHandler.getStatus();
			String serverGSTNo = gstHandler.getServerGSTNo();
			if (status.getStatusCode() == 0) {
				app.setGSTNo(serverGSTNo);
				statusCode = status.getStatusCode();
			} else if (status.getStatusCode() == 1005) {
				statusCode = status.getStatusCode();
			} else if (status.getStatusCode() == 1004
					|| status.getStatusCode() == 1001) {
				statusCode = status.getStatusCode();
			}

		} catch (Exception e) {
			Log.i("SyncManager", "Problem in Vetify GST Numner: ");
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "verifyGSTNo::stop");
		return statusCode;
	}

	/**
	 * Send Deleted Customer Details
	 * 
	 * @param deletedCustomer
	 * @throws Exception
	 */
	private int sendDeletedCustomerDetails(DeleteCustomerDAO deletedCustomer)
			throws Exception {
		Log.i("SyncManager", "sendDeletedCustomerDetails::start");
		Connection con = new Connection(app);
		DeletedCustomerSerializer customerSyncSerializer = new DeletedCustomerSerializer();
		String str = customerSyncSerializer
				.writeUsingXMLSerializer(deletedCustomer);
		Log.i("SyncManager", "New Deleted Customer sent: " + str);
		String string = con.sendDeletedCustomerDetailsAndGetResponse(str);
		Log.i("SyncManager", "New Deleted Customer Resp: " + string);

		SAXParserFactory spf = newSAXParserFactory();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		DeletedCustomerHandler custHandler = new DeletedCustomerHandler();
		xr.setContentHandler(custHandler);
		InputSource ips = new InputSource();

		ips.setCharacterStream(new StringReader(string));
		xr.parse(ips);
		ResponseStatus status = custHandler.getStatus();
		if (status.getStatusCode() == 0) {
			// The server id is read first so the photo rows can be re-keyed from the local
			// deleted-customer id to it.
			String serverId = custHandler.getServerDeletedCustomerId();
			dbMgr.updateDeletedCustomerRow(deletedCustomer.getDeletedCustomerId());
			dbMgr.updatePhotoDeletedCustomerRowId(deletedCustomer.getDeletedCustomerId(),serverId);
		} else if (status.getStatusCode() == 1012) {
			dbMgr.updateDeletedCustomerRow(deletedCustomer.getDeletedCustomerId());
			dbMgr.deletePhotoByRefId(deletedCustomer.getDeletedCustomerId());
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}

		Log.i("SyncManager", "sendDeletedCustomerDetails::stop");
		return 0;
	}

	/**
	 * Sync CheckIn Reason List
	 * 
	 * @throws Exception
	 */
	int syncCheckInReason() throws Exception {
		Log.i("SyncManager", "syncCheckInReason::start");
		String string = con.getCheckInReason();
		Log.i("SyncManager", "syncCheckInReason::stop");
		return setCheckInReasonJson(string);
	}

	/**
	 * Set CheckIn Reason Data into master table.
	 * 
	 * @param string
	 */
	private int setCheckInReasonJson(String string) {
		Log.i("SyncManager", "setCheckInReasonJson::start");
		int statusCode = 0;
		DBManager dbmgr = app.getDbManager();

		List<DeleteReasonDAO> masterList = new ArrayList<DeleteReasonDAO>();
		CheckInReasonParser reasonParser = new CheckInReasonParser(string);
		masterList = reasonParser.getMasterList();
		if (reasonParser.getStatusCode() == 0) {
			statusCode = 0;
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
				dbmgr.insertIntoCheckInReasonMasterTable(masterList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
			statusCode = reasonParser.getStatusCode();
		}
		Log.i("SyncManager", "setCheckInReasonJson::End");
		return statusCode;
	}

	/**
	 * Sync Temp Customer List
	 * 
	 * @throws Exception
	 */
	int syncTempCustomerList() throws Exception {
		Log.i("SyncManager", "syncTempCustomerList::start");
		String string = con.getTempCustomerList();
		Log.i("SyncManager", "syncTempCustomerList::stop");
		return setTempCustomerMasterJson(string);
	}

	/**
	 * Set Temp Customer Data into temp customer table.
	 * 
	 * @param string
	 */
	private int setTempCustomerMasterJson(String string) {
		Log.i("SyncManager", "setTempCustomerMasterJson::start");
		int statusCode = 0;
		DBManager dbmgr = app.getDbManager();

		List<TempCustomerBean> masterList = new ArrayList<TempCustomerBean>();
		TempCustomerMasterParser reasonParser = new TempCustomerMasterParser(
				string);
		masterList = reasonParser.getMasterList();
		if (reasonParser.getStatusCode() == 0) {
			statusCode = 0;
			try {
				dbmgr.deleteTempCustomerRow("A");
				dbmgr.insertIntoTempCustomerTable(masterList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
			statusCode = reasonParser.getStatusCode();
		}
		Log.i("SyncManager", "setTempCustomerMasterJson::End");
		return statusCode;
	}

	/**
	 * Sync CheckIn History
	 * 
	 * @throws Exception
	 */
	int syncCheckInHistory() throws Exception {
		Log.i("SyncManager", "syncCheckInHistory::start");
		String string = con.getCheckInHistory();
		Log.i("SyncManager", "syncCheckInHistory::stop");
		return setCheckInHistory(string);
	}

	/**
	 * Set CheckIn History Data into check-in/out table.
	 * 
	 * @param string
	 */
	private int setCheckInHistory(String string) {
		Log.i("SyncManager", "setCheckInHistory::start");
		int statusCode = 0;

		try {
			List<CheckInCheckOutDAO> masterList = new ArrayList<CheckInCheckOutDAO>();
			CheckInHistoryParser reasonParser = new CheckInHistoryParser(string);
			masterList = reasonParser.getHistoryCheckInList();
			if (reasonParser.getStatusCode() == 0) {
				statusCode = 0;
				try {
					DBManager dbmgr = app.getDbManager();
					for (int i = 0; i < masterList.size(); i++) {
						CheckInCheckOutDAO dao = masterList.get(i);
						dbmgr.insertIntoCheckInOutTable(dao);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				statusCode = reasonParser.getStatusCode();
			}
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInHistory::stop");
		return statusCode;
	}

	/**
	 * SendTemp Customer Details
	 * 
	 * @param customerBean
	 * @throws Exception
	 */
	private int sendTempCustomerDetails(TempCustomerBean customerBean)
			throws Exception {
		Log.i("SyncManager", "sendTempCustomerDetails::start");
		Connection con = new Connection(app);
		TempCustomerTransactionSerializer transactionSerializer = new TempCustomerTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(customerBean);
		Log.i("SyncManager", "New Temp Customer sent: " + str);

		String string = con.sendTempCustomerDetailsAndGetResponse(str);
		Log.i("SyncManager", "New Temp Customer Resp: " + string);
		TempCustomerTransactionParser customerParser = new TempCustomerTransactionParser(
				string);
		// Every update below is keyed by the local customer id, so they must all run before
		// anything else replaces that id.
		if (customerParser.getStatusCode() == 0) {
			String serverId = customerParser.getServerCustomerId();
			app.setTempCustomerStatus("A");
			app.setTempCustomerId(serverId);
			dbMgr.updateIntoTempCustomerTable(customerBean.getCustomerId(), serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(customerBean.getCustomerId(),serverId);
			dbMgr.updateSurveyCustomerId(customerBean.getCustomerId(),serverId);
			dbMgr.updateCheckInCustomerId(customerBean.getCustomerId(),serverId);
		} else if (customerParser.getStatusCode() == 1012) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateIntoTempCustomerTable(customerBean.getCustomerId(), serverId);
			dbMgr.updateSurveyCustomerId(customerBean.getCustomerId(),serverId);
			dbMgr.deletePhotoByRefId(customerBean.getCustomerId());
			dbMgr.updateCheckInCustomerId(customerBean.getCustomerId(),serverId);
		} else if (customerParser.getStatusCode() == 1004
				|| customerParser.getStatusCode() == 1001) {
			return customerParser.getStatusCode();
		}

		Log.i("SyncManager", "sendTempCustomerDetails::stop");
		return 0;
	}

	/**
	 * Send Customer Check-In/Out Details
	 * 
	 * @param checkInOutDao
	 * @throws Exception
	 */
	private int sendCheckInOutDetails(CheckInCheckOutDAO checkInOutDao)
			throws Exception {
		Log.i("SyncManager", "sendCheckInOutDetails::start");
		Connection con = new Connection(app);
		CheckInTransactionSerializer transactionSerializer = new CheckInTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(checkInOutDao);
		Log.i("SyncManager", "New CheckInOut sent: " + str);

		String string = con.sendCheckInOutDetailsAndGetResponse(str);
		Log.i("SyncManager", "New CheckInOut Resp: " + string);
		CheckInTransactionParser transactionParser = new CheckInTransactionParser(
				string);
		if (transactionParser.getStatusCode() == 0) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(checkInOutDao.getCheckLocalId(),serverId);
		} else if (transactionParser.getStatusCode() == 1012) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.deletePhotoByRefId(checkInOutDao.getCheckLocalId());
		} else if (transactionParser.getStatusCode() == 1004
				|| transactionParser.getStatusCode() == 1001) {
			return transactionParser.getStatusCode();
		}

		Log.i("SyncManager", "sendCheckInOutDetails::stop");
		return 0;
	}
	/**
	 * syncTempCustomerFeature
	 * @throws Exception 
	 */
	int syncTempCustomerFeature() throws Exception {
		Log.i("SyncManager", "syncTempCustomerFeature::start");
		String string = con.getTempCustomerFeature();

		Log.i("SyncManager", "syncTempCustomerFeature::stop");
		return setTempCustomerFeature(string);
	}

	/**
	 * setTempCustomerFeature
	 * @param string
	 * @return
	 */
	private int setTempCustomerFeature(String string) {
		Log.i("SyncManager", "setTempCustomerFeature::start");
		int statusCode = 1007;
		try {

			TempCustomerFeatureParser tempFeatureParser = new TempCustomerFeatureParser(
					string);

			String strFeature = tempFeatureParser.getFeatureString();

			if (tempFeatureParser.getStatusCode() == 0) {
				statusCode = 0;
				app.setTempCustomerFeature(strFeature);
			} else {
				// Cleared so that a failed feature sync does not leave an earlier feature string
				// active.
				app.setTempCustomerFeature("");
				statusCode = tempFeatureParser.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("SyncManager", "setTempCustomerFeature::stop");
		return statusCode;
	}

	/**
	 * SendRetailerCheckIn Details
	 * 
	 * @param checkInOutDao
	 * @throws Exception
	 */
	private int sendRetailerCheckInOutDetails(CheckInCheckOutDAO checkInOutDao)
			throws Exception {
		Log.i("SyncManager", "sendRetailerCheckInOutDetails::start");
		Connection con = new Connection(app);
		RetailerCheckInTransactionSerializer transactionSerializer = new RetailerCheckInTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(checkInOutDao);
		Log.i("SyncManager", "New CheckInOut sent: " + str);

		String string = con.sendRetailerCheckInOutDetailsAndGetResponse(str);
		Log.i("SyncManager", "New CheckInOut Resp: " + string);
		CheckInTransactionParser transactionParser = new CheckInTransactionParser(
				string);
		if (transactionParser.getStatusCode() == 0) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoRetailerCheckInOutTable( checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(checkInOutDao.getCheckLocalId(),serverId);
		} else if (transactionParser.getStatusCode() == 1012) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoRetailerCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.deletePhotoByRefId(checkInOutDao.getCheckLocalId());
		} else if (transactionParser.getStatusCode() == 1004
				|| transactionParser.getStatusCode() == 1001) {
			return transactionParser.getStatusCode();
		}

		Log.i("SyncManager", "sendRetailerCheckInOutDetails::stop");
		return 0;
	}
	/**
	 * syncRetailerCheckInHistory
	 * @throws Exception 
	 */
	int syncRetailerCheckInHistory() throws Exception {
		Log.i("SyncManager", "syncRetailerCheckInHistory::start");
		String string = con.getRetailerCheckInHistory();
		Log.i("SyncManager", "syncRetailerCheckInHistory::stop");
		return setRetailerCheckInHistory(string);
	}
	/**
	 * setRetailerCheckInHistory
	 * @param string
	 * @return
	 */
	private int setRetailerCheckInHistory(String string) {
		Log.i("SyncManager", "setCheckInHistory::start");
		int statusCode = 0;

		try {
			List<CheckInCheckOutDAO> masterList = new ArrayList<CheckInCheckOutDAO>();
			RetailerCheckInHistoryParser reasonParser = new RetailerCheckInHistoryParser(string);
			masterList = reasonParser.getHistoryCheckInList();
			if (reasonParser.getStatusCode() == 0) {
				statusCode = 0;
				try {
					DBManager dbmgr = app.getDbManager();
					for (int i = 0; i < masterList.size(); i++) {
						CheckInCheckOutDAO dao = masterList.get(i);
						dbmgr.insertIntoRetailerCheckInOutTable(dao);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				statusCode = reasonParser.getStatusCode();
			}
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInHistory::stop");
		return statusCode;
	}
	/**
	 * Send Temp Customer Survey
	 * 
	 * @param surveyDao
	 * @throws Exception
	 */
	private int sendTempCustomerSurvey(SurveyDAO surveyDao) throws Exception {
		Log.i("SyncManager", "sendTempCustomerSurvey::start");
		Connection con = new Connection(app);
		TempSurveyTransactionSerializer transactionSerializer = new TempSurveyTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(surveyDao);
		Log.i("SyncManager", "New Temp Customer sent: " + str);

		String string = con.sendTempCustomerSurveyAndGetResponse(str);
		Log.i("SyncManager", "New Temp Customer Resp: " + string);
		TempCustomerSurveyTransactionParser customerParser = new TempCustomerSurveyTransactionParser(
				string);
		int statusCode;
		if (customerParser.getStatusCode() == 0) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateSurveyCustomerServerId(surveyDao.getSurveyId(), serverId);
			dbMgr.updatePhotoSurveyRowId(surveyDao.getSurveyId(), serverId);
			dbMgr.deleteTempCustomerSurveyRow(surveyDao.getSurveyId());
			statusCode = customerParser.getStatusCode();
		} else if (customerParser.getStatusCode() == 1012) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateSurveyCustomerServerId(surveyDao.getSurveyId(), serverId);
			dbMgr.updatePhotoSurveyRowId(surveyDao.getSurveyId(), serverId);
			dbMgr.deleteTempCustomerSurveyRow(surveyDao.getSurveyId());
			statusCode = customerParser.getStatusCode();
		} else if (customerParser.getStatusCode() == 1004
				|| customerParser.getStatusCode() == 1001) {
			return customerParser.getStatusCode();
		} else {
			statusCode = 0;
		}

		Log.i("SyncManager", "sendTempCustomerSurvey::stop");
		return statusCode;
	}
	
	/**
	 * Sync CheckIn Distance
	 * @throws Exception 
	 */
	int syncCheckInDistance() throws Exception {
		Log.i("SyncManager", "syncCheckInDistance::start");
		String string = con.getCheckInDistance();

		Log.i("SyncManager", "syncCheckInDistance::stop");
		return setCheckInDistance(string);
	}
	/**
	 * Set CheckIn Fixed Distance
	 * @param string
	 * @return
	 */
	private int setCheckInDistance(String string) {
		Log.i("SyncManager", "setCheckInDistance::start");
		int statusCode = 1007;
		try {

			CheckInDistanceParser tempFeatureParser = new CheckInDistanceParser(
					string);

			String retailer = tempFeatureParser.getRetailerDistance();
			String customer = tempFeatureParser.getCustomerDistance();

			if (tempFeatureParser.getStatusCode() == 0) {
				statusCode = 0;
				app.setRetailerFixedDistance(retailer);
				app.setCustomerFixedDistance(customer);
			} else {
				app.setRetailerFixedDistance("");
				app.setCustomerFixedDistance("");
				statusCode = tempFeatureParser.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInDistance::stop");
		return statusCode;
	}
	/**
	 * Fetch Salesman Current Location Status
	 */
	public String fetchSalesmanLocationStatus() throws Exception {
		Log.i("SyncManager", "fetchSalesmanLocationStatus::start");
		String string = null;
		string = con.getSalesmanCurrentLocation();
		Log.i("SyncManager", "fetchSalesmanLocationStatus::stop");
		return setSalesmanLocationStatus(string);
		
	}
	/**
	 * Set Salesman Location Status
	 * @param string
	 */
	private String setSalesmanLocationStatus(String string) {
		Log.i("SyncManager", "setSalesmanLocationStatus::start");
		String locationStatus="0";
		try {
			SAXParserFactory spf = newSAXParserFactory();

			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			SalesmanLocationStatusHandler locationHandler = new SalesmanLocationStatusHandler();
			xr.setContentHandler(locationHandler);

			InputSource ips = new InputSource();

			ips.setCharacterStream(new StringReader(string));
			xr.parse(ips);

			ResponseStatus status;
			status = locationHandler.getStatusCode();

			if (status.getStatusCode() == 0) {

				locationStatus = locationHandler.getLocationStatus();				
				app.setApiStatusCode(0);

			} else {
				int error = status.getStatusCode();				
				locationStatus = locationHandler.getLocationStatus();				
				app.setApiStatusCode(error);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSalesmanLocationStatus::stop");
		return locationStatus;
	}	
	
}
