package com.fennevex.sheenlac.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.sheenlac.XMLparsers.ColorMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorOpeningStockHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.FocDetailHandler;
import com.fennevex.sheenlac.XMLparsers.ItemColorHandler;
import com.fennevex.sheenlac.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.sheenlac.XMLparsers.PtrDetailsHandler;
import com.fennevex.sheenlac.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ColorMasterBean;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.ItemColorBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.PriceCityApplicable;
import com.fennevex.sheenlac.dao.PtrDetails;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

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

public class SyncManager {
	SoloApplication app;
	/**
	 * Several methods use this field directly while others fetch the manager from app, so both
	 * fields must be set before any sync method runs.
	 */
	DBManager dbMgr;
	private String salesmanId;
	/**
	 * Used to stamp the last-update dates stored in the shared preferences.
	 */
	Utility utility;

	/*
	 * Parses the PTR details response and replaces the stored PTR details.
	 * Returns 0 on success, the server status code on failure, or 1007 if
	 * parsing fails.
	 */
	private int setPtrDetails(String response) {
		Log.i("SyncManager", "setPtrDetails::start");

		// 1007 is what is returned when no server status was read, for example when creating the
		// parser or parsing throws.
		int result = 1007;

		try {

			// A new factory, parser and handler are made for each call, so no parser state is
			// shared between responses.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PtrDetailsHandler ptrDetailsHandler = new PtrDetailsHandler();
			xr.setContentHandler(ptrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = ptrDetailsHandler.getStatus();
			// The handler's status must be non-null after a parse. Otherwise the
			// NullPointerException is caught below and 1007 is returned.
			if (respStaus.getStatusCode() == 0) {
				// result is set to 0 before the database work. An exception thrown by the delete
				// or insert below is caught and logged, and the method still returns 0.
				result = 0;

				List<PtrDetails> list = ptrDetailsHandler.getPtrDetailsList();

				DBManager dbmngr = app.getDbManager();
				// The table is cleared and then filled from the response, so an empty list leaves
				// it with no rows.
				dbmngr.deleteAllRowOfPtrDetails();
				dbmngr.insertIntoPtrDetailsTable(list);
			} else
				result = respStaus.getStatusCode();
		} catch (IOException e) {
			// All four handlers only log, and the specific types must come before Exception to
			// compile. After a catch, the method returns whatever result held when the exception
			// was thrown.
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
		Log.i("SyncManager", "setPtrDetails::stop");
		return result;
	}

	/*
	 * Parses the manually requested PTR details response and updates the
	 * stored PTR details.
	 */
	private int setPTRDetailsManual(String responseXml) {
		Log.i("SyncManager", "setPTRDetailsManual::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PtrDetailsManualHandler handler = new PtrDetailsManualHandler();
			xr.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PtrDetails> list = handler.getPtrDetailsList();
				DBManager dbmngr = app.getDbManager();
				// Rows are updated in place; nothing is deleted before this call.
				dbmngr.updateIntoPtrDetailsTable(list);
			} else
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return result;
	}
	
	/*
	 * Parses the price city applicable response and replaces the stored rows;
	 * in mode "2" the city ids are also recorded as transaction temp ids.
	 */
	private int setPriceCityApplicable(String responseXml, String mode) {
		Log.i("SyncManager", "setPriceCityApplicable::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PriceCityApplicableHandler priceCityApplicableHandler = new PriceCityApplicableHandler();
			xr.setContentHandler(priceCityApplicableHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus respStaus = priceCityApplicableHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<PriceCityApplicable> alist = priceCityApplicableHandler
						.getPriceCityApplicableList();

				DBManager dbmngr = app.getDbManager();
				dbmngr.deleteAllRowOfPriceCityApplicable();
				// mode must be non-null. By this point the table has already been cleared, so a
				// null mode throws after the delete and before the insert.
				if (mode.equals("2")) {
					List<String> itemIdList = new ArrayList<String>();
					for (PriceCityApplicable priceCityApplicable : alist) {

						// City ids are collected in response order, and duplicates are kept.
						itemIdList.add(priceCityApplicable.getCityId());
					}
					// The temp ids are recorded before the rows are inserted. A failure in that
					// insert leaves the ids stored and the table empty.
					dbmngr.insertIntoTransactionTempId(itemIdList, "2");
				}

				dbmngr.insertIntoPriceCityApplicableTable(alist);

			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return result;
	}
	
	/*
	 * Parses the color master response, stores the colors and records the
	 * date of this update in the shared preferences.
	 */
	private int setColorMaster(String responseXml) {
		Log.i("SyncManager", "setColorMaster::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ColorMasterHandler colorMasterHandler = new ColorMasterHandler();
			xr.setContentHandler(colorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus respStaus = colorMasterHandler.getStatus();
			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ColorMasterBean> colorList = colorMasterHandler
						.getColorList();
				SoloApplication solo = (SoloApplication) app;
				DBManager dbMngr = solo.getDbManager();
				// No delete comes first, so the received colors are added to whatever rows are
				// already there.
				dbMngr.insertIntoColorMasterTable(colorList);

				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(solo);

				SharedPreferences.Editor edit = sp.edit();
				// The update date is written only when the server status is 0. commit() writes
				// synchronously on the calling thread.
				edit.putString("lstupdateColormaster", utility.getCurrentDate());
				edit.commit();
			}

			else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setColorMaster::stop");
		return result;
	}
	
	/*
	 * Parses the item color response and stores it; in mode "2" the existing
	 * colors of the received items are deleted first.
	 */
	private int setItemColor(String response, String mode) {
		Log.i("SyncManager", "setItemColor::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ItemColorHandler itemColorHandler = new ItemColorHandler();
			xr.setContentHandler(itemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = itemColorHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ItemColorBean> list = itemColorHandler.getItemColorList();
				
	            // In mode "2", only the colors of the item ids present in the response are removed
	            // before the insert. Rows for other items stay.
	            if(mode.equals("2")){
	            	List<String> itemIdList = new ArrayList<String>(2);
	            	for (ItemColorBean itemColorBean : list) {
						
	            		itemIdList.add(itemColorBean.getItemId());
	                  }
	               dbMgr.deleteRowOfItemColor(itemIdList);
	            }
				dbMgr.insertIntoItemColorTable(list);
			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setItemColor::stop");
		return result;
	}
	
	/*
	 * Parses the item color response for new items and stores it.
	 */
	private int setItemColorforNewItem(String response) {
		Log.i("SyncManager", "setItemColorforNewItem::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ItemColorHandler itemColorHandler = new ItemColorHandler();
			xr.setContentHandler(itemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = itemColorHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ItemColorBean> list = itemColorHandler.getItemColorList();

				// Rows are inserted without removing any existing colors for the same items.
				dbMgr.insertIntoItemColorTable(list);
			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setItemColorforNewItem::stop");
		return result;
	}
	
	/*
	 * Parses the distributor stock history response and stores each stock
	 * entry with the detail rows whose distributor id matches its retailer id.
	 */
	private int setDistributorStockHistory(String response) {
		Log.i("SyncManager", "setDistributorStockHistory::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorOpeningStockHandler openingStock = new DistributorOpeningStockHandler();
			xr.setContentHandler(openingStock);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = openingStock.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<OrderTempDAO> list1 = openingStock.getOrderHistoryList();

				List<OrderOfParticularCategoryBean> list2 = openingStock
						.getOrderDetailsHistoryList();
                                
				// Each stock entry is inserted first, and its generated row id becomes the key of
				// its detail rows. For entries with retailer ids A and B and detail rows with
				// distributor ids A, A and B, two entries and three detail rows are stored. Detail
				// rows whose id matches no entry are never stored.
				for (int i = 0; i < list1.size(); i++) {
					// The header insert has to happen before its detail inserts, because the
					// detail rows need the id it returns.
					long orderId = dbMgr
							.insertIntoDistributorStockTempTable(list1.get(i));

					for (int j = 0; j < list2.size(); j++) {
						// The retailer id of each stock entry must be non-null, or the comparison
						// throws.
						if (list1.get(i).getRetailerId()
								.equals(list2.get(j).getDistributorId())) {
							dbMgr.insertIntoDistributorStockDetailsTempTable(
									String.valueOf(orderId), list2.get(j));
						}

					}
				}

			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setDistributorStockHistory::stop");
		return result;
	}

	/*
	 * Parses the distributor master response and replaces the stored
	 * distributors.
	 */
	private int setDistributorMaster(String xml1, String mode) {
		Log.i("SyncManager", "setDistributorMaster::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			xr.setContentHandler(distributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml1));
			xr.parse(is);

			ResponseStatus respStaus = distributorMasterHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<DistributorMasterBean> mList = distributorMasterHandler
						.getDistributorList();

				// mode is not read here. Every call replaces the whole distributor table.
				dbMgr.deleteAllRowOfDistributorMaster();
				dbMgr.insertIntoDistributorMasterTable(mList);

			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setDistributorMaster::stop");
		return result;
	}

	/*
	 * Parses the state-wise distributor response ('#' characters removed),
	 * updates the distributors, syncs their categories and records the date of
	 * this update. Any non-zero server status yields 1007.
	 */
	private int setDistributorMasterStateWise(String xml1) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");

		int result = 1007;

		try {

			// Every '#' is stripped from the whole response before parsing, so a '#' inside any
			// element value is lost as well, not just one in the markup.
			xml1 = xml1.replaceAll("#", "");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorMasterHandler DistributorMasterHandler = new DistributorMasterHandler();
			xr.setContentHandler(DistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml1));
			xr.parse(is);

			ResponseStatus respStaus = DistributorMasterHandler.getStatus();
			// Unlike the other methods, a non-zero server status is not passed back here; the
			// caller gets 1007, the same as for a parse failure.
			if (respStaus.getStatusCode() != 0) {
				Log.i("SyncManager", "setDistributorMasterStateWise::stop");
				return result;
			}

			result = 0;

			List<DistributorMasterBean> mList = DistributorMasterHandler
					.getDistributorList();

			// Only the distributors in the response are passed on to the category sync below. The
			// ids are collected in response order.
			dbMgr.updateIntoDistributorMasterTable(mList);

			List<String> distributorIdList = new ArrayList<String>();

			for (int i = 0; i < mList.size(); i++) {
				DistributorMasterBean bean = mList.get(i);
				distributorIdList.add(bean.getDistributorId());
			}

			// The method's return value is replaced by the category sync result, so a successful
			// distributor update can still return a non-zero code from that call.
			result = syncDistributorCategoryManual(distributorIdList);

			SoloApplication solo = (SoloApplication) app;

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(solo);

			SharedPreferences.Editor edit = sp.edit();
		 
			// Written only after the distributor update and the category sync call both return
			// without throwing; if either throws, the date of the previous update stays in place.
			edit.putString("lstupdateDistributorStateWise2",
					utility.getCurrentDate());
			edit.commit();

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
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return result;
	}
	
	/*
	 * Parses the distributor category response and replaces the stored
	 * categories; in mode "2" the rows of the received distributors are
	 * deleted first.
	 */
	private int setDistributorCategory(String response, String mode) {
		Log.i("SyncManager", "setDistributorCategory::start");

		int result = 1007;

		
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorCategoryHandler distributorCategoryHandler = new DistributorCategoryHandler();
			xr.setContentHandler(distributorCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
            
			ResponseStatus respStaus = distributorCategoryHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<DistributorCategoryBean> list = distributorCategoryHandler
						.getDistributorCategoryList();

				// The mode "2" delete runs before the delete of all rows, so after both calls the
				// table holds only the received categories.
				if(mode.equals("2")){
	            	List<String> itemIdList = new ArrayList<String>(2);
	            	for (DistributorCategoryBean distrobutorCategory : list) {
						itemIdList.add(distrobutorCategory.getDistributorId());
	                  }
	               dbMgr.deleteRowOfDistributorCategory(itemIdList);
	            }
				
				dbMgr.deleteAllRowOfDistributorCategory();
				dbMgr.insertIntoDistributorCategoryTable(list);
			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setDistributorCategory::stop");
		return result;
	}
    
	/*
	 * Parses the distributor retailer category response and replaces the
	 * stored rows for the current salesman.
	 */
	private int setDistributorRetailerCategory(String response, String mode) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");

		int result = 1007;

	
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorRetailerCategoryHandler distRetailerCategoryHandler = new DistributorRetailerCategoryHandler();

			xr.setContentHandler(distRetailerCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = distRetailerCategoryHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;
				 List<DistributorRetailerCategoryBean> distributorList= distRetailerCategoryHandler
							.getDistributorRetailerCategoryList();
				DBManager dbmngr = app.getDbManager();

				// The received list is passed as it is, and the rows are then stored under the
				// current salesmanId.
				if(mode.equals("2")){
	            	
	            	dbmngr.deleteRowOfDistributorRetailerCategory(distributorList);
	            }
				
				 dbmngr.deleteAllRowOfDistributorRetailerCategory(); 
				 // salesmanId must be set before this runs, because every inserted row takes it.
				 dbmngr.insertIntoDistributorRetailerCategoryTable(distributorList, salesmanId);
		
			} else{ 
				result = respStaus.getStatusCode();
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
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return result;
		
	}
	
	/*
	 * Parses the FOC detail response and stores it.
	 */
	private int setFocDetailData(String response) {
		Log.i("SyncManager", "setFocDetailData::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			FocDetailHandler focHandler = new FocDetailHandler();

			xr.setContentHandler(focHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = focHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<FocDetailData> list = focHandler.getFocDetailList();

				DBManager dbmngr = app.getDbManager();
				// Rows are inserted without clearing the table first.
				dbmngr.inserIntoFocTable(list);
			} else
				result = respStaus.getStatusCode();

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
		Log.i("SyncManager", "setFocDetailData::stop");
		return result;
	}

        
}
