package com.fennevex.sheenlac.network;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import com.fennevex.sheenlac.XMLparsers.DiscountDetailHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountItemHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountPartyHandler;
import com.fennevex.sheenlac.XMLparsers.GcmMessagesHandler;
import com.fennevex.sheenlac.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.sheenlac.XMLparsers.OrderHistoryHandler;
import com.fennevex.sheenlac.XMLparsers.RouteHandler;
import com.fennevex.sheenlac.XMLparsers.TagHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.Discount;
import com.fennevex.sheenlac.dao.DiscountDetailData;
import com.fennevex.sheenlac.dao.DiscountItem;
import com.fennevex.sheenlac.dao.DiscountParty;
import com.fennevex.sheenlac.dao.LatestApkVersionDetailsDAO;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {

	SharedPreferences sharedpref;
	private String salesmanId;
	Connection con;
	SoloApplication app;

	Utility utility;

	DBManager dbMgr;

	// Application Preference constants
	private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;

	Geocoder geocoder;

	public int getTargetList(String department) {
		Log.i("SyncManager", "getTargetList::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			RouteHandler routeHandler = new RouteHandler();
			xr.setContentHandler(routeHandler);

			AssetManager assetManager = app.getAssets();
			InputStream istr = assetManager.open("route.xml");
			xr.parse(new InputSource(istr));
			ResponseStatus status = routeHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<RouteBean> routeList = routeHandler.getRouteList();
				DBManager dbManager = app.getDbManager();
				dbManager.deleteAllRowOfRoute();
				dbManager.insertIntoRouteTable(routeList);

				List<RouteBean> dd = dbManager.getRouteList();
				Iterator<RouteBean> lt  = dd.iterator();
				while (lt.hasNext())
				{
					RouteBean rb = (RouteBean) lt.next();
					Log.i("SyncManager","RouteId = " + rb.getRouteId());
				}
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "getTargetList::stop");
		return errorCode;
	}


	private int setDiscountData(String xmlString){

		Log.i("SyncManager", "setDiscountData::start");
		// 1007 only while parsing; failures after a good status still return 0
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountHandler discountHandler = new DiscountHandler();
			xr.setContentHandler(discountHandler);
			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<Discount> discountList = discountHandler.getDiscountList();

				DBManager dbMgr = app.getDbManager();
				dbMgr.inserIntoDiscountTable(discountList);

				List<String[]> idWithStatus = new ArrayList<String[]>();
				for(Discount discount : discountList) {
					String arr[] = new String[] {discount.getDiscountId(), discount.getLastUpdateStatus()};
					idWithStatus.add(arr);
				}
				dbMgr.insertIntoTransactionTempDiscount(idWithStatus);

				
				SharedPreferences.Editor editor = sharedpref.edit();
				String lastupdateddate = utility.getCurrentDate();
				editor.putString("SchemelastUpdateddate", lastupdateddate);
				editor.commit();

				
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountData::stop");
		return errorCode;
	}

	
	private int setDiscountDetailData(String xmlString,String dateType){
		Log.i("SyncManager", "setDiscountDetailData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountDetailHandler discountDetailHandler = new DiscountDetailHandler();
			xr.setContentHandler(discountDetailHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountDetailHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountDetailData> discountDetailList = discountDetailHandler.getDiscountDetailList();
				DBManager dbMgr = app.getDbManager();
				if(dateType.equals("New"))
					dbMgr.insertIntoDiscountDetailtable(discountDetailList);	
				else if(dateType.equals("Update"))
					dbMgr.insertIntoDiscountDetailtable(discountDetailList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return errorCode;
	}


	private int setDiscountPartyData(String xmlString,String dateType){
		Log.i("SyncManager", "setDiscountPartyData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountPartyHandler discountPartyHandler = new DiscountPartyHandler();
			xr.setContentHandler(discountPartyHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountPartyHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountParty> discountPartyList = discountPartyHandler.getDiscountPartyList();
				DBManager dbMgr = app.getDbManager();
				if(dateType.equals("Update"))
					dbMgr.deleteRowOfDiscountParty(discountPartyList);	
				dbMgr.insertIntoDiscountPartyTable(discountPartyList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return errorCode;
	}

	private int setDiscountItemData(String xmlString){
		Log.i("SyncManager", "setDiscountItemData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountItemHandler discountItemHandler = new DiscountItemHandler();
			xr.setContentHandler(discountItemHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountItemHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountItem> discountItemList = discountItemHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoDiscountItemTable(discountItemList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountItemData::stop");
		return errorCode;
	}

	
	private int setTag(String xmlString){
		Log.i("SyncManager", "setTag::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			TagHandler tagHandler = new TagHandler();
			xr.setContentHandler(tagHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = tagHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoTagTable(tagList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setTag::stop");
		return errorCode;
	}

	private int setOrderHistory(String xmlString){
		Log.i("SyncManager", "setOrderHistory::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xr.setContentHandler(orderHistoryHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<OrderHistoryDAO> orderHistoryList  = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList  =  orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();

				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setOrderHistory::stop");
		return errorCode;
	}


	private int setOrderHistoryRetailer(String xmlString){

		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xr.setContentHandler(orderHistoryHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);

			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<OrderHistoryDAO> orderHistoryList  = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList  =  orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();

				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			} else {
				errorCode = status.getStatusCode();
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
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return errorCode;
	}

	public int syncOrderHistoryFullTable() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		DBManager dbMgr = this.dbMgr;
		boolean updateAllOrderHistroyTableRow = sharedpref.getBoolean("updateAllOrderHistroyTableRow", true);
		if(updateAllOrderHistroyTableRow){
			List<String[]> orderIdWithDateList = new ArrayList<String[]>();
			orderIdWithDateList.add(new String[] {"0","",""});
			int errorCode = syncOrderHistory(orderIdWithDateList);
			if (errorCode == 0 || errorCode == 1005) {
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putBoolean("updateAllOrderHistroyTableRow", false);
				editor.commit();

				dbMgr.getRetailerIdNotInOrderHistoryTable();

			} else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return errorCode;
			}
		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}

	public int syncOrderHistoryTableMonthlyWise() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		int errorCode = syncOrderHistoryMonthlyWise();
		if (errorCode == 0 || errorCode == 1005) {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return 0;
		} else {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return errorCode;
		}
	}

	public int syncOrderHistoryTable() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTable::start");
		DBManager dbMgr = this.dbMgr;
		List<String[]> orderIdWithDateList = dbMgr.getOrderHistoryOrderIdList(salesmanId);
		if(orderIdWithDateList.size() == 0){
			orderIdWithDateList.add(new String[] {"0","",""});
		}
		int errorCode = syncOrderHistory(orderIdWithDateList);
		if (errorCode == 0 || errorCode == 1005) {

			List<String> retailerFromOrderHistory = dbMgr.getRetailerIdNotInOrderHistoryTable();
			errorCode = syncRetailerDetails(retailerFromOrderHistory);
			if (errorCode == 0 || errorCode == 1005)
				Log.i("SyncManager", "syncOrderHistoryTable::stop");
			else
				return errorCode; 
		} else {
			return errorCode;
		}
		return errorCode;
	}

	public int syncOrderHistoryTableRetailerWise(String retailerId) throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		String toDate = utility.getCurrentDate();
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		int  errorCode = syncOrderHistoryRetailer(retailerId,fromDate,toDate,"","");

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return errorCode;
	}

	public int syncGcmMessages() throws Exception {
		String xmlStr = con.getGcmMessagesXML();
		int errorCode = setGcmMessages(xmlStr);
		return errorCode;
	}

	private int setGcmMessages(String xmlString) {
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			GcmMessagesHandler gcmHandler = new GcmMessagesHandler();
			xr.setContentHandler(gcmHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = gcmHandler.getStatus();

			DBManager dbMgr = app.getDbManager();
			if(status.getStatusCode() == 0) {
				dbMgr.insertIntoGcmMessageTable(gcmHandler.getGcmMessagesList());
				return 0;
			} else {
				return status.getStatusCode();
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
		return 1007;
	}

	/**
	 * Looks up the address for a location; when none is found, retries once
	 * with the last digit dropped from latitude and longitude.
	 */
	public String getAddress(double currentLatitude, double currentLongitude) {

		String addressString = "";
		boolean retry = true;
		int counter = 0;

		while(retry) {

			try {
				List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
				if(addresses != null && addresses.size() > 0 ){
					Address address = addresses.get(0);
					StringBuilder strAddress = new StringBuilder("");

					for(int i=0; i<=address.getMaxAddressLineIndex(); i++) {
						strAddress.append(address.getAddressLine(i)).append("\n");
					}
					addressString = strAddress.toString();
					Log.w("My Current location address ", ""
							+ strAddress.toString());
					retry = false;
				}else{
					Log.w("My Current location address ", "No Address returned!");
					addressString = "";
					
					counter++;
					try {
						String temp_latitude = currentLatitude + "";
						temp_latitude = temp_latitude.substring(0, temp_latitude.length() - counter);
						String temp_longitude = currentLongitude + "";
						temp_longitude = temp_longitude.substring(0, temp_longitude.length() - counter);

						currentLatitude = Double.parseDouble(temp_latitude);
						currentLongitude = Double.parseDouble(temp_longitude);
					} catch(Exception e) {
						e.printStackTrace();
					}
					if(counter >= 2) {
						retry = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("My Current location address",  "Cannot get Address!");
				retry = false;
			}
		} 
		
		
		addressString = Html.fromHtml(addressString).toString();
		addressString = addressString.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");

		return addressString;
	}

	
	public int SyncLatestApkVersionDetails() {
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");

		Connection con1 =  new Connection(app);
		try {
			String xmlData = con1.getLatestApkVersionDetailsXML();
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			LatestApkVersionDetailsHandler latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xr.setContentHandler(latestApkVersionDetailsHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlData);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = latestApkVersionDetailsHandler.getStatus();

			if(status.getStatusCode() == 0) {

				LatestApkVersionDetailsDAO latestApkVersionDetails = latestApkVersionDetailsHandler.getLatestApkVersionDetails();
				app.setLatestApkVersionDetails(latestApkVersionDetails);


				if(latestApkVersionDetails != null) {
					if(latestApkVersionDetails.getVersion() != null) {
						if(isNewVersion(latestApkVersionDetails.getVersion())) {							
							app.setNewVersionAvailable(true);
						} else {							
							app.setNewVersionAvailable(false);
						}
					}
				}	
			} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
				return status.getStatusCode();
			}

		} catch (final Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return 0;
	}
}
