package com.fennevex.sheenlac.network;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import com.fennevex.sheenlac.XMLparsers.MasterCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.XMLparsers.StockHandler;
import com.fennevex.sheenlac.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TroubleTicketsHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.MasterCategoryMarginDao;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.sheenlac.dao.TargetIncentiveMasterDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.DistributorStockXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.SalesReturnXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pulls master and transactional data from the server into the local database and pushes locally
 * queued records. Each method reports an int status, where 0 means success and other values are
 * server codes or the 1007 fallback.
 */
public class SyncManager {
	Connection con;
	SoloApplication app;
	DBManager dbMgr;
	Utility utility;

	/**
	 * Returns true only when the server version is strictly higher than the installed versionName.
	 * A null server version, or any failure reading or parsing either version, gives false, so a
	 * bad value never prompts an update.
	 */
	boolean isNewVersion(String serverVersion) {
		if(serverVersion == null) {
			return false;
		}
		String appVersion;
		boolean answer = false;
		try {
			PackageManager manager = app.getPackageManager();
			PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
			appVersion = info.versionName;

			String[] roundOff1 = serverVersion.split("\\.");
			String[] roundOff2 = appVersion.split("\\.");
			System.out.println("Server Length is: "+roundOff1.length+" App Lenght is: "+roundOff2.length);

			// Join the version parts and pad the shorter one with zeros so both compare as integers
			String input1 = "";
			String input2 = "";
			for (int i = 0; i < roundOff1.length; i++) {
				input2 = input2+roundOff1[i];
			}
			for (int i = 0; i < roundOff2.length; i++) {
				input1 = input1 + roundOff2[i];
			}
			// Example: server "2.1" joins to "21" and app "1.0.5" to "105"; the server side is
			// padded to "210", and 105 < 210 means a newer version. Only digit count is matched,
			// so the parts are compared as one number and not part by part.
			if(input2.length() > input1.length()){
				int len = input2.length() - input1.length();
				for (int i = 0; i < len; i++) {
					input1 = input1 + "0";
				}
			}else if(input2.length() <= input1.length()){
				int len = input1.length() - input2.length();
				for (int i = 0; i < len; i++) {
					input2 = input2 + "0";
				}
			}

			// This local int hides the app field for the rest of the try block. A non-numeric
			// part, or a joined string past Integer.MAX_VALUE, throws NumberFormatException here,
			// and the catch turns that into false.
			int app = Integer.parseInt(input1);
			int server = Integer.parseInt(input2);
			// Starting to check Versions
			if(app < server)
				answer = true;
			else
				answer = false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return answer;
	}


	/**
	 * Fetches only tickets changed after the newest date already stored for this salesman, then
	 * stores them.
	 */
	public int syncTroubleTickets() throws Exception {
		String lastUpdatedDateFromTroubleTicketsTable = app.getDbManager().getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());
		return setTroubleTickets(con.getTroubleTicketsXML(lastUpdatedDateFromTroubleTicketsTable));
	}

	private int setTroubleTickets(String xml) {
		// Stays 1007 when parsing or the insert throws. Otherwise it is the server status code.
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TroubleTicketsHandler handler = new TroubleTicketsHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			// Rows are only inserted, never cleared, so each sync adds on top of what earlier
			// syncs stored.
			if(status.getStatusCode()==0){
				result = 0;
				mgr.insertIntoTroubleTicketsTable(handler.getTroubleTicketsList());
			}else{
				result = status.getStatusCode();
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

		return result;
	}


	// Sending Sales Return
		private int sendSalesReturn() {
			Log.i("SyncManager", "sendSalesReturn::start");
			try {
				List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("SR");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						SalesReturnXMLSerializer sl = new SalesReturnXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("sales return Sending xml", ""+ sendingXml);
						Log.d("sales return Details Size", ""+ orderDetailTempList.size());

						// A fresh Connection is built for each record, separate from the con field
						// used by the sync methods.
						Connection con = new Connection(app);

						String responseXml = con.sendSalesReturnAndGetResponse(sendingXml);

						Log.d("sales return response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						if (status.getStatusCode() == 0) {
							// delete order bean and list
							String serverOrderId = handler.getServerOrderId();

							// The server order id is recorded before the temp rows for this return
							// are deleted.
							dbMgr.updateChequeImage(serverOrderId, orderTempList.get(i).getOrderId(), "8");
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
							Log.i("SyncManager","sales return sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							String serverOrderId = handler.getServerOrderId();
							dbMgr.updateChequeImage(serverOrderId, orderTempList.get(i).getOrderId(), "8");
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch sales return details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendOrderOrNoOrder::stop");
			return 0;
		}
		
		// Sending Opening Stock
		private int sendOpeningStock() {
			Log.i("SyncManager", "sendOpeningStock::start");
			try {
				// Opening stock shares the sales return temp tables and is told apart only by the
				// "OP" type. Sales returns use "SR".
				List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("OP");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						OpeningStockXMLSerializer sl = new OpeningStockXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("OpeningStock Sending xml", ""+ sendingXml);
						Log.d("OpeningStock Details Size", ""+ orderDetailTempList.size());

						Connection con = new Connection(app);

						String responseXml = con.sendOpeningStockAndGetResponse(sendingXml);

						Log.d("OpeningStock response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						if (status.getStatusCode() == 0) {
							// delete order bean and list
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
							handler.getServerOrderId();
							Log.i("SyncManager","OpeningStock sent successfully : OrderId : "+ orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch OpeningStock details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendOpeningStock::stop");
			return 0;
		}

		// Sending Distributor Stock
		private int sendDistributorStock() {
			Log.i("SyncManager", "sendDistributorStock::start");
			try {
				List<OrderTempDAO> orderTempList = dbMgr.getDistributorStockTempList("new");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getDistributorStockDetailsTempListByDistributorStockId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						DistributorStockXMLSerializer sl = new DistributorStockXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("Distributor Stock Sending xml", ""+ sendingXml);
						Log.d("Distributor Stock Details Size", ""+ orderDetailTempList.size());

						Connection con = new Connection(app);

						String responseXml = con.sendDistributorStockAndGetResponse(sendingXml);

						Log.d("Distributor Stock response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						// Distributor stock rows are updated rather than deleted on success or
						// 1012. That update is what keeps them out of the next "new" list.
						if (status.getStatusCode() == 0) {
							dbMgr.updateDistributorStockTempByDistributorStockId(orderTempList.get(i).getOrderId());
							handler.getServerOrderId();
							Log.i("SyncManager","Distributor Stock sent successfully : OrderId : "+ orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							dbMgr.updateDistributorStockTempByDistributorStockId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch Distributor Stock details for DistributorStockId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendDistributorStock::stop");
			return 0;
		}


	/***********************
	 * Traget incentive Code Start here
	 ***************************************/
	public int synTargetsAndIncentivesCurrentData() throws Exception {
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");
		String currentDate = utility.getCurrentDate();
		int result = 1007;
		try {

			result = syncTargetsAndIncentivesMaster(currentDate);
			// 1005 counts as a non-fatal answer, so the achieved data is still fetched. Any other
			// non-zero code skips it and is returned.
			if (result != 0
					&& result != 1005) {
				return result;
			}
			result = syncTargetsAndIncentivesAchievedMaster(currentDate);
			if (result != 0
					&& result != 1005) {
				return result;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ",
					e.toString());
		}
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return result;
	}

	/***************
	 * Traget incentive Code Start here sync Target and incentive master data
	 *****************************************/
	int syncTargetsAndIncentivesMaster(String currentDate)
			throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
		String targetsAndIncentivesMasterXml = con
				.getTargetsIncentivesMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targetsAndIncentivesMasterXml);
	}

	/**
	 * Parses the targets master response and returns its status code, or 1007 when parsing or the
	 * database step throws.
	 */
	private int setTargetsAndIncentivesMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TargetIncentiveMasterHandler handler = new TargetIncentiveMasterHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<TargetIncentiveMasterDAO> targetIncentiveMasterList = handler
						.getTargetIncentiveMasterList();
				// On success the table is fully replaced, with old rows removed before the new
				// list is written.
				mgr.deleteAllRowOfTargetIncentiveMaster();
				mgr.insertIntoTargetsIncentivesMasterTable(targetIncentiveMasterList);
			} else if (status.getStatusCode() == 1005) {
				mgr.deleteAllRowOfTargetIncentiveMaster();
				result = status.getStatusCode();
			} else {
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return result;
	}

	/******************
	 * Traget incentive Code End sync Target and incentive master data
	 *****************************************/

	/**
	 * ******************** Traget incentive Code Start here sync Target and
	 * incentive Achieved master data ************************************\
	 */
	int syncTargetsAndIncentivesAchievedMaster(String currentDate)
			throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		String targetsAndIncentiveAchievedMasterXml = con
				.getTargetsIncentivesAchievedMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targetsAndIncentiveAchievedMasterXml);
	}

	private int setTargetsAndIncentivesAchievedMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TargetIncentiveAchievedMasterHandler handler = new TargetIncentiveAchievedMasterHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterList = handler
						.getTargetIncentiveAchievedMasterList();
				mgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				mgr.insertIntoTargetsIncentivesAchievedMasterTable(targetIncentiveAchievedMasterList);
			} else if (status.getStatusCode() == 1005) {
				mgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				result = status.getStatusCode();
			} else {
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return result;
	}

	/*********************
	 * ******************** Traget incentive Code End here sync Target and
	 * incentive Achieved master data ************************************\
	 */

	/*********************** Stock code start **************************/
	int syncStock() throws Exception {
		Log.i("SyncManager", "syncStock::start");
		// The request is limited by the stored last stock update date and by the distributor ids
		// read from the local database.
		String stockXml = con.getStockDetails(app.getStockLastUpdateDate(), "1",dbMgr.getDistinctDistributorIdfor());
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stockXml, "1");
	}

	/**
	 * userType is not read here. The status comes from the handler's getStatusCode.
	 */
	private int setStock(String xml, String userType) {
		Log.i("SyncManager", "setStock::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			StockHandler handler = new StockHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatusCode();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<StockBean> stockList = handler.getStockList();
				DBManager mgr = app.getDbManager();
				// An empty or missing stock list on success keeps the existing stock rows. Only a
				// non-empty list replaces them.
				if (stockList != null && stockList.size() > 0) {

					mgr.deleteStock();
					mgr.insertIntoStockTable(stockList);
				}
			} else {
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setStock::stop");
		return result;
	}

	/****************************** Stock code end ************************/
	
		/************************* Master Category code start **************************/
		int syncMasterCategory() throws Exception {
			Log.i("SyncManager", "syncMasterCategory::start");
			String masterStockXml = con.getMasterCategory(app.getMasterCategoryLastUpdateDate(), "1");
			Log.i("SyncManager", "syncMasterCategory::stop");
			return setMasterStock(masterStockXml, "1");
		}

		/**
		 * Parses the master category response and refreshes the local category table from it.
		 */
		private int setMasterStock(String xml, String userType) {
			Log.i("SyncManager", "setMasterStock::start");
			int result = 1007;
			try {
				// Parse xml response
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				MasterCategoryHandler handler = new MasterCategoryHandler();
				xr.setContentHandler(handler);
				InputSource inpt = new InputSource();
				inpt.setCharacterStream(new StringReader(xml));
				xr.parse(inpt);// sax closes stream automatically
				ResponseStatus status = handler.getStatusCode();
				if (status.getStatusCode() == 0) {
					result = 0;
					List<MasterCategoryMarginDao> masterCategorykList = handler.getMasterCategorykList();
					DBManager mgr = app.getDbManager();
					// Unlike stock, the category table is cleared on success even when the
					// returned list is empty.
					mgr.deleteAllRowOfCategoryMaster();
					if (masterCategorykList != null && masterCategorykList.size() > 0) {
						mgr.insertIntoMasterCategoryTable(masterCategorykList);
					}
				} else if(status.getStatusCode() == 1005){
					app.getDbManager().deleteAllRowOfCategoryMaster();
				} else {
					result = status.getStatusCode();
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
			Log.i("SyncManager", "setMasterStock::stop");
			return result;
		}
		/*********************** Master Category code end **************************/
		
		public int syncFileCategory() throws Exception {
			Log.i("SyncManager", "Sync File category:: start");
			// The last update time for file categories comes from default shared preferences. When
			// nothing has been stored under that key, it falls back to the empty string.
			String getLstupdateDate = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateFileCategory", "");
			String fileCategoryXml = con.getFileCategory(getLstupdateDate);
			Log.i("SyncManager", "Sync File category:: end");
			return setFileCategoryMannual(fileCategoryXml);
		}
}
