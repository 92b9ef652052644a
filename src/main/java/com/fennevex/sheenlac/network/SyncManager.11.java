package com.fennevex.sheenlac.network;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import com.fennevex.sheenlac.XMLparsers.AllowanceListHandler;
import com.fennevex.sheenlac.XMLparsers.ChannelMasterHandler;
import com.fennevex.sheenlac.XMLparsers.CommunicationHandler;
import com.fennevex.sheenlac.XMLparsers.FileCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.FileHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerMarginHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.sheenlac.XMLparsers.State_CityHandler;
import com.fennevex.sheenlac.XMLparsers.TagHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.ChannelMasterDao;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.CommunicationDao;
import com.fennevex.sheenlac.dao.FileDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerDueAmountDao;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.DownloadManager;
import com.fennevex.sheenlac.utility.FileManager;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.CommunicationSerilizer;
import com.fennevex.sheenlac.xmlserializer.RetailerRequestXMLSerializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
 * Pulls master and transactional data from the server, parses each XML reply with a SAX handler
 * and stores the result locally. Each set method returns 0 on success, the server status code on a
 * server error, or 1007 on an exception.
 */
public class SyncManager {

	/**
	 * Holds the allowance last-update date. Other dates are kept in default shared preferences or
	 * on the application object.
	 */
	SharedPreferences sharedpref;
	SoloApplication app;
	/**
	 * Used by some methods, while others fetch the manager from app each time.
	 */
	DBManager dbMgr;
	Connection con;
	Utility utility;

	
	//------------------- Saving file ---------------------
	
	private int setFileCategoryMannual(String xml) {
		Log.i("SyncManager", "setFileCategoryMannual::start");
		// 1007 is returned whenever parsing or storing throws, because every exception is caught
		// here. Otherwise the handler's status code is returned.
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			FileCategoryHandler fileCategoryHandler = new FileCategoryHandler();
			reader.setContentHandler(fileCategoryHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = fileCategoryHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				
				ArrayList list = (ArrayList) fileCategoryHandler.getFileCategoryList();
				Log.i("SyncManager", "Sync File Category Downloaded: "+list.size());
				dbMgr.insertOrUpdateIntoFileCategory(list);
				
				//Updating last file category updation date after successfully stored all records.
				Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFileCategory", utility.getCurrentDate());
				editor.commit();
				
			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return statusCode;
	}
	
	// Sync file
		public int syncFile() throws Exception {

			Log.i("SyncManager", "Sync File :: start");
			int STATUS_CODE;
			String response;

			// Get last file updation date from setting table.
			String lastUpdateFile = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateFile", "");

			response = con.getFiles(lastUpdateFile);

			Log.i("SyncManager", "Sync File :: end");
			STATUS_CODE = setFileMannual(response);
			
			return STATUS_CODE;
		}
		

	/**
	 * Stores the file list from the server, then downloads or deletes the local files, and records
	 * the sync date last.
	 */
	private int setFileMannual(String xml) {
		Log.i("SyncManager", "setFileMannual::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			FileHandler fileHandler = new FileHandler();
			reader.setContentHandler(fileHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = fileHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				ArrayList<FileDAO> list = (ArrayList<FileDAO>) fileHandler.getFileList();
				Log.i("SyncManager", "Sync File Downloaded: "+list.size());
				// Rows are inserted before downloadFiles runs, because downloadFiles changes the
				// download status of those same rows by file id.
				dbMgr.insertOrUpdateIntoFile(list);
				downloadFiles(list);
				
				//Updating last file updation date after successfully stored all records.
				Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setFileMannual::stop");
		return statusCode;
	}

	/**
	 * Uses its own FileManager, DownloadManager and DBManager taken from app for this pass.
	 */
	void downloadFiles(ArrayList<FileDAO> fileList) {
		
		FileManager fileMgr = new FileManager(app);
		DownloadManager dwnldMgr = new DownloadManager(app);
		DBManager dbMgr = app.getDbManager();
		for(FileDAO fileDAO : fileList) {
			// Entries whose name fails isPlainFileName are skipped before any download, delete or
			// status change. They still stay in the file table inserted by the caller.
			if(!isPlainFileName(fileDAO.getFileName())) {
				Log.i("SyncManager", "Skipped File="+fileDAO.getFileName());
				continue;
			}
			// "New" entries are downloaded. Otherwise, only an entry whose sts is "D" is acted on,
			// by deleting its local file.
			if(fileDAO.getLstUpdtSts().equalsIgnoreCase("New")) {
				String url = URLUtility.BASE_FILE_URL+fileDAO.getFileUrl();
				// Starts true so that a file already on disk is still marked as downloaded without
				// being fetched again.
				boolean success = true;
				if(!fileMgr.isPresentationExists(fileDAO.getFileName())) {
					try {
							InputStream fileIputStream = dwnldMgr.getFileInputStream(url);
							success = fileMgr.saveFile(fileIputStream, fileDAO.getFileName());
					} catch(Exception e) {
						Log.i("SyncManager", "File download error "+fileDAO.getFileName());
						// Removes whatever part of the file was written before the failure, so
						// isPresentationExists does not see a partial file on a later run.
						try {
							fileMgr.deleteFile(fileDAO.getFileName());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						success = false;
					}
				} else {
					Log.i("SyncManager", "Skipped File="+fileDAO.getFileName());
				}
				
				// The download status is changed only when the file was saved or was already
				// present. A failed download leaves the row's status untouched.
				if(success) {
					dbMgr.changeFileDownloadStatus(fileDAO.getFileId(), fileDAO.getSts(), fileDAO.getLstUpdtSts());
					Log.i("SyncManager", "Downloaded File="+url);
				}
				
			} else if (fileDAO.getSts().equalsIgnoreCase("D")) {
				try {
					// The row is marked only when the file was actually deleted.
					if(fileMgr.deleteFile(fileDAO.getFileName())) {
						dbMgr.changeFileDownloadStatus(fileDAO.getFileId(), fileDAO.getSts(), fileDAO.getLstUpdtSts());
						Log.i("SyncManager", "Deleted Presentation="+fileDAO.getFileName());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	/**
	 * Accepts only a bare file name. Null, empty, "." and ".." are rejected, and File.getName()
	 * returns only the last path segment, so any name with a directory part fails the equality
	 * check. For example, "docs/a.pdf" gives "a.pdf" and is rejected.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0
				&& !name.equals(".") && !name.equals("..")
				&& new File(name).getName().equals(name);
	}



	private int syncDailyAllownaceTable() {
		
		Log.i("SyncManager", "syncDailyTagTable::start");
		int returnCode = 0;
		
		try{
			
			// Empty until the first successful allowance sync.
			String lastUpdateDate =sharedpref.getString("alwnclastUpdateddate", "");
			Editor editor = sharedpref.edit();
			
			returnCode = synAllownaceTable(lastUpdateDate);
			
			// 1005 is accepted like 0 and also advances the stored date. Any other code returns at
			// once and keeps the old date.
			if((returnCode == 0 || returnCode == 1005)){
				editor.putString("alwnclastUpdateddate", utility.getCurrentDate());
				editor.commit();
			}else{
				 return returnCode;
			}
			
			
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		
		Log.i("SyncManager", "syncDailyTagTable::stop");
		return returnCode;
	}
	
	int synAllownaceTable(String lastUpdateDate) throws Exception{
		
		Log.i("SyncManager", "synTagTable::start");
		
		String response ;
		response = con.getAllowanceTable(lastUpdateDate);
		
		Log.i("SyncManager", "synTagTable::stop");
		return setAllowance(response);
	}
	
	private int setAllowance(String xml){
		
		Log.i("SyncManager", "setTag::start");
		int statusCode = 1007;
		
		try {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			TagHandler tagHandler = new TagHandler();
			reader.setContentHandler(tagHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = tagHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<TagDAO> tagList = tagHandler.getTagList();
				app.getDbManager().insertIntoallownceTable(tagList);

			} else {
				statusCode = status.getStatusCode();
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
		return statusCode;
	}
	
	
	int  syncRetailerMargins(List<String> list) throws Exception{
		
		Log.i("SyncManager", "syncRetailerMarginsDetails::start");
		String response;
		String ids="";
		// Joins the ids with commas and no trailing comma. ["4","7","9"] becomes "4,7,9", and an
		// empty list sends "".
		for(int i=0;i<list.size();i++){
			if(i!=list.size()-1)
				ids=ids+list.get(i)+",";
			else
				ids=ids+list.get(i);
		}
		response = con.getRetailerMarginString(ids,"1",app.getRetatilerMarginLastUpdateDate());
		Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
		return (setRetailerMargins(response,"1"));
		
	}
	
	private int setRetailerMargins(String xml, String type)
	{
		Log.i("SyncManager", "setRetailerMargins::start");
		int statusCode = 1007;

		try 
		{			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			RetailerMarginHandler retailerHandler = new RetailerMarginHandler();
			reader.setContentHandler(retailerHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);
			
			ResponseStatus status = retailerHandler.getStatus();
			
			if(status.getStatusCode() == 0)
			{
				statusCode = 0;
				List list = retailerHandler.getRetailerMarginList();
				Log.i("SyncManager", "Sync Retailer Downloaded: "+list.size());
				DBManager dbMgr = app.getDbManager();

				// Full replace: every margin row is deleted before the downloaded list is
				// inserted, even when that list is empty.
				dbMgr.deleteAllRowOfRetailerMargin();
				dbMgr.insertIntoRetailerMarginTable(list);
				Utility utility = new Utility(app);
				// The margin date is advanced only after the delete and insert succeed.
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
			}
			else
			{
				statusCode = status.getStatusCode();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (ParserConfigurationException e) 
		{				
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerMargins::stop");
		return statusCode;
	}
	
	
	int syncRetailerDueAmount() throws Exception
	{
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		String response;
		
		DBManager dbMgr = app.getDbManager();		
		String lastUpdatedDate = app.getRetailerDueAmountLastUpdateDate();
		// String concatenation sends the retailer id list as its toString() form.
		response = con.getRetailerDueAmountDetails(lastUpdatedDate, "1", "" + dbMgr.getRetailerIdList());
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		
		
		return setRetailerDueAmount(response, "1");
		
	}
	
	private int setRetailerDueAmount(String xml, String type)
	{
		Log.i("SyncManager", "setStock::start");
		int statusCode = 1007;

		try 
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			reader.setContentHandler(retailerDueAmountHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);
			
			ResponseStatus responseStatus = retailerDueAmountHandler.getStatusCode();
			
			
			if(responseStatus.getStatusCode() == 0)
			{
				statusCode = 0;
				List<RetailerDueAmountDao> mRetailerDueAmountListList = retailerDueAmountHandler.getmRetailerDueAmountListList();
				DBManager dbMgr = app.getDbManager();
				// Due amounts are inserted only when the response has rows. Nothing is deleted
				// here.
				if(mRetailerDueAmountListList!=null && mRetailerDueAmountListList.size()>0)
					dbMgr.insertIntoRetailerDueAmountTable(mRetailerDueAmountListList);
			}
			else
			{
				statusCode = responseStatus.getStatusCode();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (ParserConfigurationException e) 
		{				
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return statusCode;
	}
	
	public int syncAllowanclistData(String date,String serverID) throws Exception{
		
		Log.i("SyncManager", "syncAllowanclistData::start");
		
		int STATUS_CODE;
		
		 try {
			 STATUS_CODE = syncAllowancMaster(date,serverID);
		
			// 0 and 1005 fall through to the normal return, and other codes return early. An
			// exception from the request or parse is turned into 1007 rather than rethrown.
			if(STATUS_CODE != 0 && STATUS_CODE != 1005) {
				return STATUS_CODE;
			}
			
		 } catch (Exception e) {
			STATUS_CODE = 1007;
			Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
		}
		Log.i("SyncManager", "syncAllowanclistData::stop");
		return STATUS_CODE;
	}
	
	private int syncAllowancMaster(String date,String serverID) throws Exception{
		
		Log.i("SyncManager", "syncAllowancMaster::start");
		String response;
		
		response = con.getAllowanceList(date, serverID);
		
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(response);
	}
	
	
	private int syncStateCityList() throws Exception {
		String response = con.getStateCity();
		return setStateCity(response);
	}
	
	int syncAllownaceList(String xml){
		
		Log.i("SyncManager", "syncAllownaceList::Start");
		int statusCode = 0;
		try {
		
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			AllowanceListHandler allowanceList = new AllowanceListHandler();
			reader.setContentHandler(allowanceList);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = allowanceList.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				AllowanceDAONew adn = allowanceList.getAdn();
				DBManager dbMgr = app.getDbManager();
				// Rows for this parent id are removed first, so re-syncing the same parent does
				// not keep its old allowance rows.
				dbMgr.deleteAllowanceByServerId(adn.getParentID());
				// The parent id from the reply becomes the application's current server id.
				app.setServerID(adn.getParentID());
				dbMgr.insertIntoAllowanceTable(adn, null);
			} else {
				statusCode = status.getStatusCode();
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

		Log.i("SyncManager", "syncAllownaceList::stop");
		return statusCode;
	}
	
	private int setStateCity(String xml) {
		Log.i("SyncManager", "setTag::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			State_CityHandler tagHandler = new State_CityHandler();
			reader.setContentHandler(tagHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = tagHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<StateDAO> stateList = tagHandler.getStateList();
				List<CityDAO> cityList = tagHandler.getCityList();

				DBManager dbMgr = app.getDbManager();
				// Delete all rows from state and city table.
				dbMgr.deleteDatastateCity();
				dbMgr.insertIntoStateTable(stateList, cityList);
			} else {
				statusCode = status.getStatusCode();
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
		return statusCode;
	}
	
	
	int syncRetailerToDistributorMap() throws Exception {
		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String response;
		
		response = con.getRetailerToDistributorMap();
		
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(response);
	}
	
	int syncUpdateRetailerToDistributorMap(List<String> list) throws Exception {
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::start");
		String response;
		
		// The retailer ids are sent as an XML request body.
		RetailerRequestXMLSerializer serializer=new RetailerRequestXMLSerializer();
		String xml=serializer.writeUsingXMLSerializer(list);
		
		// The reply is handled like the full map download, so a non-empty reply replaces the whole
		// retailer-to-distributor table.
		response = con.getUpdateRetailerToDistributorMap(xml);
		
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(response);
	}
	
	
	

	private int setRetailerToDistributorMap(String xml) {
			Log.i("SyncManager", "setRetailerToDistributorMap::start");
			int statusCode = 1007;
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();

				RetailerToDistributorMapHandler handler = new RetailerToDistributorMapHandler();
				reader.setContentHandler(handler);
				InputSource input = new InputSource();
				input.setCharacterStream(new StringReader(xml));
				reader.parse(input);

				ResponseStatus status = handler.getStatus();
				if (status.getStatusCode() == 0) {
					statusCode = 0;

					List<RetailerToDistriburorMapDao> list = handler.getRetToDistributorList();

					
					// The table is replaced only when the response has rows. An empty success
					// keeps the previous mapping.
					if(list != null && list.size() > 0) {
						// Deleting all rows from Retailer distributor table table.
						dbMgr.deleteRetailerToDistributorTable();
						dbMgr.insertIntoRetailerToDistributorTable(list);
					}
				} else {
					statusCode = status.getStatusCode();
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
			Log.i("SyncManager", "setRetailerToDistributorMap::stop");
			return statusCode;

	
}
	

	int syncChannelMasterForRetailer() throws Exception {

		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String response;
		
		response = con.getChannelMasterForRetailer();
		
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(response);
}

	private int setChannelMasterForRetailer(String xml)
	{
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int statusCode = 1007;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			ChannelMasterHandler handler = new ChannelMasterHandler();
			reader.setContentHandler(handler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus responseObject = handler.getStatusCode();
			if (responseObject.getStatusCode() == 0) {
				statusCode = 0;

				List<ChannelMasterDao> list = handler.getMasterChannelList();
				// The channel table is replaced only for a non-empty list. An empty success keeps
				// the old rows.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(list);
				}

			} else {
				statusCode = responseObject.getStatusCode();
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

		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return statusCode;
	}

	private int uploadComm(List<CommunicationDao> cmmArr) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		String request, response;
		ResponseStatus status;
		// A new Connection is used here instead of the field con.
		Connection con = new Connection(app);
		CommunicationSerilizer serObj = new CommunicationSerilizer();
		// Each communication is sent on its own. A failure or exception on one item is logged and
		// the loop moves on to the next.
		for (CommunicationDao cmmObj : cmmArr) {
			try {

				request = serObj.writeUsingXMLSerializer(cmmObj);
				response = con.communication(request);

				// Convert response string to xml, parse it and load the
				// content handler,
				// Get the response code
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				CommunicationHandler handler = new CommunicationHandler();
				reader.setContentHandler(handler);
				InputSource input = new InputSource();
				input.setCharacterStream(new StringReader(response));
				reader.parse(input);

				status = handler.getStatus();
				// On success the local communication row is removed, and the photo is linked to
				// the id returned by the server.
				if (status.getStatusCode() == 0) {
					dbMgr.deleteCommById(cmmObj.getCommId());
					dbMgr.updatePhoto(cmmObj.getCommId(), handler.getComm_id(), "12");
					
				} else if(status.getStatusCode() == 1004 ||
                        status.getStatusCode() == 1001){

					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		// 0 is returned whenever the loop was not stopped by 1004 or 1001, even if some items
		// failed.
		return 0;
	}
	

}
