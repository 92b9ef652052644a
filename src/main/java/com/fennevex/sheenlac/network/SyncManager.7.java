package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.XMLparsers.CategoryHandler;
import com.fennevex.sheenlac.XMLparsers.EditRetailerHandler;
import com.fennevex.sheenlac.XMLparsers.ItemHandler;
import com.fennevex.sheenlac.XMLparsers.PriceMasterHandler;
import com.fennevex.sheenlac.XMLparsers.PriceMasterManualHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerIdHandler;
import com.fennevex.sheenlac.XMLparsers.RouteHandler;
import com.fennevex.sheenlac.XMLparsers.RouteRetailerHandler;
import com.fennevex.sheenlac.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.SurveyIdHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.PriceMaster;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.RouteRetailerBean;
import com.fennevex.sheenlac.dao.SalesmanCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.xmlserializer.SurveyRequestXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

// Sends retailer and photo data to the server and stores parsed server
// responses in the local database.
public class SyncManager 
{
	DBManager dbMgr;
	SoloApplication app;

	private static SAXParserFactory newParserFactory()
	{
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Each feature is applied only if the parser accepts it. Together they turn off external
		// entities and external DTD loading for every server response parsed in this class.
		setFeatureIfSupported(parserFactory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
		setFeatureIfSupported(parserFactory, "http://xml.org/sax/features/external-general-entities", false);
		setFeatureIfSupported(parserFactory, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureIfSupported(parserFactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return parserFactory;
	}

	/**
	 * Both configuration exceptions are swallowed, so a parser that lacks a feature still gives a
	 * usable factory, just without that setting.
	 */
	private static void setFeatureIfSupported(SAXParserFactory parserFactory, String feature, boolean value)
	{
		try
		{
			parserFactory.setFeature(feature, value);
		}
		catch (ParserConfigurationException e)
		{
			// Feature not available in this parser implementation.
		}
		catch (SAXException e)
		{
			// Feature not available in this parser implementation.
		}
	}
	/**
	 * Returns 1001 or 1004 as received. Every other status, including ones not handled here,
	 * returns 0. Serialization, network and parse exceptions are not caught and reach the caller.
	 */
	private int uploadAndGetRetailerServerId(RetailerBean retailerBean) throws Exception 
	{
		Log.i("SyncManager", "uploadAndGetRetailerServerId::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml = serializer.buildRetailerRequestXml(retailerBean);
		Log.i("SyncManager", "New retailer sent: " + xml);
		String resp = con.sendRetailerAndGetResponse(xml);					
		Log.i("SyncManager", "New retailer Resp: " + resp);
		
		SAXParserFactory parserFactory = newParserFactory();
		SAXParser saxParser = parserFactory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		RetailerIdHandler signInHandler = new RetailerIdHandler();
		xmlReader.setContentHandler(signInHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(resp));
		xmlReader.parse(is);																				
		ResponseStatus status = signInHandler.getStatus(); 
		// Every update takes the local id from the bean, not from the table. Changing the retailer
		// row first therefore does not change the key the later dependent-table calls use.
		if (status.getStatusCode() == 0)
		{
			String serverRetId = signInHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), serverRetId);
			
			// Replace the local retailer id with the server id in all dependent tables.
			dbMgr.updateSurveyRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateOrderTempRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerLocationRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updatePhotoMGBRowId(retailerBean.getLocalRetailerId(), serverRetId);
		}
		else if (status.getStatusCode() == 1012) // Only the retailer entry itself is updated with the server id.
		{
			// With 1012 the survey, order, location, sales return and photo rows keep the local
			// retailer id.
			String serverRetId = signInHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), serverRetId);
		}
		else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
		{
			return status.getStatusCode();
		}  
		
		Log.i("SyncManager", "uploadAndGetRetailerServerId::stop");
		return 0;
	}
	
	/**
	 * Returns 1001 or 1004 as received. Any other non-zero status returns 0 with the retailer's
	 * uploaded state left unchanged. Exceptions are not caught here.
	 */
	private int uploadEditedRetailer(RetailerBean retailer) throws Exception 
	{
		Log.i("SyncManager", "uploadEditedRetailer::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml = serializer.buildEditedRetailerRequestXml(retailer) ;
		Log.i("SyncManager", "EditedRetailer sent: " + xml);   
		String resp = con.sendEditedRetailer(xml);					
		Log.i("SyncManager", "EditedRetailer Resp: " + resp);	
		SAXParserFactory parserFactory = newParserFactory();
		SAXParser saxParser = parserFactory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		EditRetailerHandler signInHandler = new EditRetailerHandler();
		xmlReader.setContentHandler(signInHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(resp));	
		xmlReader.parse(is);																				
		ResponseStatus status = signInHandler.getStatus();			
		if (status.getStatusCode() == 0)
		{
			Log.i("SyncManager", "Edited Retailer Saved in server successfully: Ret Id :"+ retailer.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailer);
		}						
		else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
		{
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadEditedRetailer::stop");
		return 0;
	}
	
	/**
	 * Photos go one at a time over a single Connection. An exception on one photo is logged and
	 * the loop moves on to the next. Status 1001 or 1004 returns at once, skipping the remaining
	 * photos and the status refresh below. An empty list sends nothing, still runs the refresh and
	 * returns 0.
	 */
	private int uploadPhoto(List<PhotoDAO> photoList) throws Exception 
	{
		
		Log.i("SyncManager", "uploadPhoto::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml;
		for(PhotoDAO photo : photoList) 
		{
			try
			{
				xml = serializer.buildPhotoUploadXml(photo);
				String resp = con.uploadPhoto(xml);															
				SAXParserFactory parserFactory = newParserFactory();
				SAXParser saxParser = parserFactory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				SurveyIdHandler signInHandler = new SurveyIdHandler();
				xmlReader.setContentHandler(signInHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(resp));
                
				xmlReader.parse(is);									
				ResponseStatus status = signInHandler.getStatus();	
				if (status.getStatusCode() == 0)
				{
					Log.i("SyncManager", "PHOTO SENT : " + photo.getPhotoId() + " and Ref Id : " +
												photo.getRefId() + " type : " + photo.getPhotoType());
					// Only a photo acknowledged with status 0 is deleted, so a photo with any
					// other status stays in the table and is sent again on a later upload.
					dbMgr.deletePhotoRow(photo.getPhotoId());
				}
				else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}				
			}	
			catch(Exception e) 
			{
				Log.i("SyncManager", "Problem in sending PHOTO id: " + photo.getPhotoId() + " and Ref Id : " +
										   photo.getRefId() + " type : " + photo.getPhotoType());
				e.printStackTrace();
				Log.printStackTrack(e);
			}
				
		}
		
		// Refresh the survey photo status after the upload.
	
		try
		{
			// Runs after the loop whether or not some photos failed. Its own errors are logged and
			// never change the returned 0.
			dbMgr.updateSurveyCustomerStatusForPhoto();
			dbMgr.updateSurveyStatusForPhoto();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager", "uploadPhoto::stop");
		
		return 0;

			
	}
	// This function refreshes the local Route table with the server
	// response.

	private int setRoute(String resp) {
		Log.i("SyncManager", "setRoute::start");
		// 1007 is returned only when an exception is thrown before the status has been read. Any
		// non-zero status from the response is returned as it is.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RouteHandler rouHandler = new RouteHandler();
			xmlReader.setContentHandler(rouHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = rouHandler.getStatus();

			// This local manager comes from app and hides the dbMgr field for the rest of the
			// method.
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				// result is already 0 before the table is touched, so if the delete or insert
				// below throws, the error is only logged and 0 is still returned, even though the
				// delete may already have run.
				result = 0;
				// deleting existing data from route table
				dbMgr.deleteAllRowOfRoute();
				// inserting values into route table
				dbMgr.insertIntoRouteTable(rouHandler.getRouteList());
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

		Log.i("SyncManager", "setRoute::stop");
		return result;
	}

	// This function refreshes the local Route Retailer table with the server
	// response.

	private int setRouteRetailer(String resp) {
		Log.i("SyncManager", "setRouteRetailer::start");
		// As in setRoute, 1007 covers exceptions before the status is read, and a database error
		// after result is set to 0 still returns 0.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RouteRetailerHandler rouHandler = new RouteRetailerHandler();
			xmlReader.setContentHandler(rouHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = rouHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<RouteRetailerBean> itemList = rouHandler
						.getRouteRetailerList();
				DBManager dbMgr = app.getDbManager();
				// Replace-all: old route retailer rows are dropped before the new list is
				// inserted, so an empty list leaves the table empty.
				dbMgr.deleteAllRowOfRouteRetailer();
				dbMgr.insertIntoRouteRetailerTable(itemList);

				dbMgr.getRouteRetailerList();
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

		Log.i("SyncManager", "setRouteRetailer::stop");
		return result;
	}

	// This function inserts new retailer list into database

	private int setRetailer(String resp, String mode) {
		Log.i("SyncManager", "setRetailer::start");
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<RetailerBean> itemList = retHandler.getRetailerList();
				Log.i("SyncManager", "Sync Retailer Downloaded: " + itemList.size());
				DBManager dbMgr = app.getDbManager();
				// The whole retailer table is replaced by the downloaded list. An empty list
				// leaves it empty.
				dbMgr.deleteAllRowOfRetailer();

				dbMgr.insertIntoRetailerTable(itemList);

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

		Log.i("SyncManager", "setRetailer::stop");
		return result;
	}

	// This function inserts manually added new retailer list into database

	private int setNewRetailerMannual(String resp) {
		Log.i("SyncManager", "setNewRetailerMannual::start");
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();
			if (status.getStatusCode() == 0) {
				result = 0;

				List<RetailerBean> itemList = retHandler.getRetailerList();
				Log.i("SyncManager", "Sync New Retailer Downloaded: " + itemList.size());
				// Uses the dbMgr field and the current salesman id. Nothing is deleted first, so
				// these rows are added to whatever the table already holds.
				dbMgr.insertIntoRetailerNew(itemList, app.getSalesmanId());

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

		Log.i("SyncManager", "setNewRetailerMannual::stop");
		return result;
	}

	// This function adds the retailers from the server response to the
	// retailer table without clearing it first

	private int updateRetailer(String resp) {
		Log.i("SyncManager", "updateRetailer::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;
				List<RetailerBean> itemList = retHandler.getRetailerList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoRetailerTable(itemList);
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
		Log.i("SyncManager", "updateRetailer::stop");
		return result;
	}

	// This function inserts new category list into database

	private int setCategory(String resp, String mode) {
		Log.i("SyncManager", "setCategory::start");
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			CategoryHandler catHandler = new CategoryHandler();
			xmlReader.setContentHandler(catHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = catHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<CategoryBean> itemList = catHandler.getCategoryList();
				DBManager dbMgr = app.getDbManager();
				// Categories are inserted without clearing the table, so repeated downloads go
				// into the same table on top of earlier rows.
				dbMgr.insertIntoCategoryTable(itemList);

				dbMgr.getCategoryList();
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

		Log.i("SyncManager", "setCategory::stop");
		return result;
	}

	// This function inserts new item list into database

	private int setNewItem(String resp) {
		Log.i("SyncManager", "setNewItem::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			ItemHandler itemHandler = new ItemHandler();
			xmlReader.setContentHandler(itemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = itemHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<ItemBean> itemList = itemHandler.getItemList();
				DBManager dbMgr = app.getDbManager();
				// now inform new temp item added to transection table
				List<String> newItemId = dbMgr
						.insertNewItemIntoItemTable(itemList);
				// The ids come from insertNewItemIntoItemTable, not from the downloaded list. Only
				// what that call returns is written with the tag "5".
				dbMgr.insertIntoTransactionTempId(newItemId,
						"5");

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

		Log.i("SyncManager", "setNewItem::stop");
		return result;
	}

	// This function refreshes the local item table with the server response.

	private int setItem(String resp, String mode) {
		Log.i("SyncManager", "setItem::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			ItemHandler itemHandler = new ItemHandler();
			xmlReader.setContentHandler(itemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = itemHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<ItemBean> itemList = itemHandler.getItemList();
				DBManager dbMgr = app.getDbManager();
				// deleting existing data from item tables
				dbMgr.deleteAllRowOfItem();
				// inserting values into item tables
				dbMgr.insertIntoItemTable(itemList);

				// In mode "2" the item ids are also added to the transaction table
				if (mode.equals("2")) {
					// The capacity of 2 is only a starting size, and the list grows to one id per
					// downloaded item. mode must not be null: a null mode throws only after the
					// item table has been rewritten, and 0 is still returned.
					List<String> newItemId = new ArrayList<String>(2);
					for (ItemBean temp : itemList)
						newItemId.add(temp.getItemId());
					dbMgr.insertIntoTransactionTempId(newItemId,
							"5");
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

		Log.i("SyncManager", "setItem::stop");
		return result;
	}

	// This function refreshes the local SalesmanCategory table with the server
	// response.

	private int setSalesmanCategory(String resp) {
		Log.i("SyncManager", "setSalesmanCategory::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			SalesmanCategoryHandler salCatHandler = new SalesmanCategoryHandler();
			xmlReader.setContentHandler(salCatHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = salCatHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<SalesmanCategoryBean> itemList = salCatHandler
						.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				// Replace-all: an empty list from a status 0 response leaves the table empty, the
				// same result as status 1005.
				dbMgr.deleteAllRowOfSalesmanCategory();
				dbMgr.insertIntoSalesmanCategoryTable(itemList);

			} // Status 1005 clears the salesman category table
			else if (status.getStatusCode() == 1005) {
				// result is still 1007 on this path, so the caller sees 1007 even though the table
				// was cleared, not 0 and not 1005.
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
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

		Log.i("SyncManager", "setSalesmanCategory::stop");
		return result;
	}

	// This function refreshes the local PriceMaster table with the server
	// response.

	private int setPriceMaster(String resp) {
		Log.i("SyncManager", "setPriceMaster::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			PriceMasterHandler priceMasterHandler = new PriceMasterHandler();
			xmlReader.setContentHandler(priceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = priceMasterHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PriceMaster> itemList = priceMasterHandler.getPriceList();
				// Uses the dbMgr field rather than app.getDbManager(), so the field must be set
				// before a price download.
				dbMgr.deleteAllRowOfPriceMaster();
				dbMgr.insertIntoPriceMasterTable(itemList);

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

		Log.i("SyncManager", "setPriceMaster::stop");
		return result;
	}

	// This function updates the local PriceMaster table with the server
	// response.

	private int setPriceMasterManual(String resp) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			PriceMasterManualHandler priceMasterManualHandler = new PriceMasterManualHandler();
			xmlReader.setContentHandler(priceMasterManualHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = priceMasterManualHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PriceMaster> itemList = priceMasterManualHandler
						.getPriceList();
				// Rows are updated in place. Nothing is deleted, so prices missing from the
				// response keep their current values.
				dbMgr.updateIntoPriceMaster(itemList);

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

		Log.i("SyncManager", "setPriceMasterManual::stop");
		return result;
	}

}
