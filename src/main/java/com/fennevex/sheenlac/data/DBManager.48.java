package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;
import com.fennevex.sheenlac.dao.FeatureConfigurationDAO;
import com.fennevex.sheenlac.dao.RetailerMarginDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Helper that owns the allowance, allowance-detail, retailer-margin and view-configuration tables,
 * and reads the user's role from app when building view visibility.
 */
public class DBManager extends SQLiteOpenHelper {
	
	SoloApplication app;

	
	/**
	 * method used for inserting data into the Allowance Detail Temp Table
	 * @param allowanceDetailsList
	 */
	public void insertIntoAllowanceDetailTemp(
			ArrayList<AllowanceDetailDAO> allowanceDetailsList) {
		// The inserts share one transaction, and endTransaction in finally commits only if
		// setTransactionSuccessful was reached. On an exception every row rolls back. The
		// exception is only logged, so the caller cannot tell this apart from success.
		SQLiteDatabase writableDatabase = null;
		try {
			writableDatabase = this.getWritableDatabase();
			writableDatabase.beginTransaction();
			ContentValues values = null;
			for (AllowanceDetailDAO allowanceDetail : allowanceDetailsList) {
				values = new ContentValues();
				values.put("allowanceType",
						allowanceDetail.getAllowanceType());
				values.put("allowance_amt", allowanceDetail.getAmt());
				values.put("allwns_cat_id",
						allowanceDetail.getAllwns_cat_id());

				// "A" marks the default allowance and "I" any other. The readers treat only "A"
				// (any case) as default.
				String status = "I";
				if (allowanceDetail.isDefault()) {
					status = "A";
				}
				values.put("is_allowance_default", status);
				writableDatabase.insert(
						"allowance_detail_table_temp", null, values);
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (writableDatabase != null) {

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ writableDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ writableDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (writableDatabase != null) {
				writableDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}
	
	
	/**
	 * method used for get Allowance Detail Data from Allowance Detail Temp Table
	 * @param allowanceTypeId
	 */
	public AllowanceDetailDAO getDataFromAllowanceTemptable(
			String allowanceTypeId) {
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		AllowanceDetailDAO allwnsDetail = new AllowanceDetailDAO();
		Cursor cursor = readableDatabase
				.rawQuery("select * from allowance_detail_table_temp where allowanceType=?",
						new String[] { String.valueOf(allowanceTypeId) });
		// A new DAO is returned even with no matching row, never null. With several rows, the last
		// one read wins.
		while (cursor.moveToNext()) {
			allwnsDetail.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			allwnsDetail
					.setAllowanceType(cursor.getString(cursor
							.getColumnIndex("allowanceType")));
			allwnsDetail
					.setAllowanceId(cursor.getString(cursor
							.getColumnIndex("allowanceType")));
			allwnsDetail
					.setAllwns_cat_id(cursor.getString(cursor
							.getColumnIndex("allwns_cat_id")));
			// A null is_allowance_default throws here. getAllowanceDetails guards this case
			// instead.
			allwnsDetail
					.setDefault(cursor
							.getString(
									cursor.getColumnIndex("is_allowance_default"))
							.equalsIgnoreCase("A") ? true : false);
		}
		if (cursor != null) {
			cursor.close();
		}
		return allwnsDetail;
	}
	
	
	public ArrayList<AllowanceDetailDAO> getDataFromAllAllowanceTemptable() {
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		ArrayList<AllowanceDetailDAO> allowanceDetail = new ArrayList<AllowanceDetailDAO>();
		Cursor cursor = readableDatabase
				.rawQuery("select * from allowance_detail_table_temp", null);
		while (cursor.moveToNext()) {

			AllowanceDetailDAO allwnsDetail = new AllowanceDetailDAO();
			allwnsDetail.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			allwnsDetail
					.setAllowanceType(cursor.getString(cursor
							.getColumnIndex("allowanceType")));
			allwnsDetail
					.setAllowanceId(cursor.getString(cursor
							.getColumnIndex("allowanceType")));
			allwnsDetail
					.setAllwns_cat_id(cursor.getString(cursor
							.getColumnIndex("allwns_cat_id")));
			allwnsDetail
					.setDefault(cursor
							.getString(
									cursor.getColumnIndex("is_allowance_default"))
							.equalsIgnoreCase("A") ? true : false);
			allowanceDetail.add(allwnsDetail);
		}
		if (cursor != null) {
			cursor.close();
		}
		return allowanceDetail;
	}
	
	public void deleteAllowanceDetailTemp() {
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		writableDatabase.delete("allowance_detail_table_temp", null,
				null);
	}
	
	public AllowanceDetailDAO getDataFromAllowancetable(String selectedDate,
			String allowanceTypeId) {
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		AllowanceDetailDAO dao = null;
		Cursor cursor = readableDatabase
				.rawQuery(
						"SELECT ADT.*,TA.allowance_app_date  FROM allowance_table AS TA LEFT OUTER JOIN allowance_detail_table AS ADT ON ADT.allowance_id = TA.server_Id WHERE TA.allowance_app_date = ? and ADT.allowanceType =?",
						new String[] { String.valueOf(selectedDate), String.valueOf(allowanceTypeId) });
		// Never null. Without a matching row the caller gets an empty DAO, and with several the
		// last row read wins.
		dao = new AllowanceDetailDAO();
		while (cursor.moveToNext()) {
			dao.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			dao.setRemarksBill(cursor.getString(cursor
					.getColumnIndex("remarks_bill")));
			dao.setAllowanceId(cursor.getString(cursor
					.getColumnIndex("allowance_id")));
			dao.setAllowanceType(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			dao.setAllwns_cat_id(cursor.getString(cursor
					.getColumnIndex("allwns_cat_id")));
			dao.setDefault(cursor
					.getString(
							cursor.getColumnIndex("is_allowance_default"))
					.equalsIgnoreCase("A") ? true : false);
		}
		if (cursor != null) {
			cursor.close();
		}
		return dao;
	}
	
	
	/**
	 * method used for get saved data from the Allowance Parent Table by server id
	 * 
	 * @param serverId
	 */
	public AllowanceDAONew getDataFromAllowanceparenttable(String serverId) {
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		AllowanceDAONew dao = new AllowanceDAONew();
		try {
			// A null or empty serverId skips the query and returns an empty DAO. Any exception is
			// swallowed, leaving whatever fields were already set.
			if (serverId != null && !serverId.equalsIgnoreCase("")) {
				Cursor cursor = readableDatabase
						.rawQuery(
								"select * from allowance_table where server_Id=?",
								new String[] { serverId });
				while (cursor.moveToNext()) {

					dao.setComment(cursor.getString(cursor
							.getColumnIndex("allowance_comment")));

					dao.setAppTime(cursor.getString(cursor
							.getColumnIndex("allowance_app_time")));

					dao.setAppDate(cursor.getString(cursor
							.getColumnIndex("allowance_app_date")));

					dao.setSelectedCityId(cursor.getString(cursor
							.getColumnIndex("allowance_city_id")));

					dao.setSelectedCityName(cursor.getString(cursor
							.getColumnIndex("allowance_city_name")));
				}
				if (cursor != null) {
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dao;
	}
	
	/**
	 * Detail rows go first, then the parent. The two deletes are not in one transaction.
	 */
	public void deleteAllowanceById(String allowanceId){
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		writableDatabase.delete("allowance_detail_table",
				"allowance_id" + "=?", new String[] { allowanceId });
		writableDatabase.delete("allowance_table", "allowance_id" + "=?",
					new String[] { allowanceId });
	}
	
	public void deleteAllowanceByServerId(String serverId) {
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		// Here the detail rows are matched by the server id, the key used once an allowance is
		// synced (see getAllowancesBySalesmanId).
		writableDatabase.delete("allowance_detail_table",
				"allowance_id" + "=?", new String[] { serverId });
		writableDatabase.delete("allowance_table", "server_Id" + "=?",
				new String[] { serverId });
	}

	public void deleteAllAllowancesOfSalesman(String salesmanId){
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		// The allowance ids are read before the parent rows are deleted. Parent rows are the only
		// link from a salesman to detail rows, so this order must stay.
		Cursor query = writableDatabase.query("allowance_table", new String[]{"allowance_id"},"allowance_sr_id" + "=?", new String[]{salesmanId}, null, null, null);
		while(query.moveToNext()){
			writableDatabase.delete("allowance_detail_table",
					"allowance_id" + "=?", new String[] { query.getString(0) });
		}
		writableDatabase.delete("allowance_table", "allowance_sr_id" + "=?",
				new String[] { salesmanId});
		if(query!=null&&!query.isClosed()){
			query.close();
		}
	}
	
	public void deleteAllAllowances(){
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		writableDatabase.delete("allowance_table", null, null);
		writableDatabase.delete("allowance_detail_table", null, null);
	}
	
	public ArrayList<AllowanceDAONew> getAllowancesBySalesmanId(String salesmanId){
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		ArrayList<AllowanceDAONew> allowancesBySalesman = new ArrayList<AllowanceDAONew>();
		// Only allowances with status "A" are returned.
		Cursor query = writableDatabase.query("allowance_table", null,
				"allowance_sr_id" + "=? and " + "allowance_status" + "=?",
				new String[] { salesmanId,"A"}, null, null, null);
		while(query.moveToNext()){
			AllowanceDAONew dao = new AllowanceDAONew();
			dao.setId(query.getString(query.getColumnIndex("allowance_id")));
			dao.setComment(query.getString(query.getColumnIndex("allowance_comment")));
			dao.setSalesmanId(query.getString(query.getColumnIndex("allowance_sr_id")));
			dao.setSts(query.getString(query.getColumnIndex("allowance_status")));
			dao.setAppDate(query.getString(query.getColumnIndex("allowance_app_date")));
			dao.setAppTime(query.getString(query.getColumnIndex("allowance_app_time")));
			dao.setSelectedCityId(query.getString(query.getColumnIndex("allowance_city_id")));
			dao.setParentID(query.getString(query.getColumnIndex("server_Id")));
			// details are stored under the server id once synced, otherwise under the local id
			ArrayList<AllowanceDetailDAO> allowanceDetails = getAllowanceDetails((dao.getParentID()!=null&&!dao.getParentID().equalsIgnoreCase("")) ? dao.getParentID() : dao.getId());
			dao.setDetails(allowanceDetails);
			allowancesBySalesman.add(dao);
		}
		if(query!=null&&!query.isClosed()){
			query.close();
		}
		return allowancesBySalesman;
	}
	
	/**
	 * allowanceId may be a server id or a local id, depending on which one the details were stored
	 * under.
	 */
	public ArrayList<AllowanceDetailDAO> getAllowanceDetails(String allowanceId){
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		ArrayList<AllowanceDetailDAO> allowanceDetails = new ArrayList<AllowanceDetailDAO>();
		Cursor query = writableDatabase.query("allowance_detail_table", null, "allowance_id" + "=?", new String[]{allowanceId}, null, null, null);
		while(query.moveToNext()){
			String detailId = query.getString(query.getColumnIndex("allowance_detail_id"));
			String ADTAllowanceId = query.getString(query.getColumnIndex("allowance_id"));
			String type = query.getString(query.getColumnIndex("allowanceType"));
			String amount = query.getString(query.getColumnIndex("allowance_amt"));
			String remarksAtBill = query.getString(query.getColumnIndex("remarks_bill"));
			String allwns_cat_id = query.getString(query.getColumnIndex("allwns_cat_id"));
			AllowanceDetailDAO allowanceDetail = new AllowanceDetailDAO();
			allowanceDetail.setAllowanceId(ADTAllowanceId);
			allowanceDetail.setAllowanceType(type);
			allowanceDetail.setAmt(amount);
			allowanceDetail.setRemarksBill(remarksAtBill);
			allowanceDetail.setDetailId(detailId);
			// A null is_allowance_default would throw on equalsIgnoreCase. Catching it leaves the
			// flag unset and still keeps the row.
			try{
			allowanceDetail.setDefault(query.getString(query.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A") ? true : false);
			}catch(Exception e){
				e.printStackTrace();
			}
			allowanceDetail.setAllwns_cat_id(allwns_cat_id);
			allowanceDetails.add(allowanceDetail);
		}
		if(query!=null&&!query.isClosed()){
			query.close();
		}
		return allowanceDetails;
	}
	
	
	/**
	 * Method for deleting all Retailer margin
	 */
	public void deleteAllRowOfRetailerMargin() throws Exception {
		Log.i("DBManager", "deleteAllRowOfRetailerMargin :: Start");
		SQLiteDatabase writableDatabase = null;
		try {
			writableDatabase = this.getWritableDatabase();
			
			writableDatabase.delete("tbl_ret_mrgin", null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (writableDatabase != null) {

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ writableDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ writableDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally {

			Log.i("DBManager", "deleteAllRowOfRetailerMargin :: Stop");
		}
	}
	
	
	/**
	 * Method used to insert new Retailer margin data
	 * @param retailerMarginList
	 */
	public void insertIntoRetailerMarginTable(List<RetailerMarginDAO> retailerMarginList) {
		
		// SQLiteDatabase.insert returns -1 instead of throwing on an SQL error. A failing row is
		// skipped, and the rest are still committed.
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		writableDatabase.beginTransaction();

		for (RetailerMarginDAO retailerMarginDAO : retailerMarginList) {
			
			ContentValues values=new ContentValues();
			values.put("rt_mrg_id", retailerMarginDAO.getRetMarId());
			values.put("retailer_id", retailerMarginDAO.getRetId());
			values.put("category_id", retailerMarginDAO.getMasCatId());
			values.put("mrg_val", retailerMarginDAO.getRetMarVal());
			values.put("sts", retailerMarginDAO.getRetMarSts());
			
			writableDatabase.insert("tbl_ret_mrgin", null, values);
		values.clear();
		}
		
		writableDatabase.setTransactionSuccessful();
		writableDatabase.endTransaction();
	}
	
	
	/**
	 * Method used to get all the retailer margin by retailer id
	 * @param retailerId
	 */
	public ArrayList<RetailerMarginDAO> getRetailerMarginById(String retailerId){
		
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<RetailerMarginDAO> retailerMarginList = new ArrayList<RetailerMarginDAO>();
		// Only margins with status "A" are returned. An empty list means none is active.
		Cursor cursor = database.query("tbl_ret_mrgin", null,	"retailer_id" + "=? and " + "sts" + "=?", new String[] { retailerId,"A"}, null, null, null);
		while(cursor.moveToNext()){
			
			String retailerMarginId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
			String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
			String masCatId = cursor.getString(cursor.getColumnIndex("category_id"));
			String retMarVal = cursor.getString(cursor.getColumnIndex("mrg_val"));
			String retMarSts = cursor.getString(cursor.getColumnIndex("sts"));
			
			RetailerMarginDAO retailerMarginDAO = new RetailerMarginDAO();
			retailerMarginDAO.setRetMarId(retailerMarginId);
			retailerMarginDAO.setRetId(retId);
			retailerMarginDAO.setMasCatId(masCatId);
			retailerMarginDAO.setRetMarVal(retMarVal);
			retailerMarginDAO.setRetMarSts(retMarSts);
			retailerMarginList.add(retailerMarginDAO);
		}
		if(cursor!=null){
			cursor.close();
			}
		return retailerMarginList;
	}
	
	
	/**
	 * Method used to get all the retailer margin by retailer id and category id
	 * @param retailerId
	 * @param categoryId
	 */
	public ArrayList<RetailerMarginDAO> getRetailerMarginByRetIdAndCatID(String retailerId,String categoryId){
		
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<RetailerMarginDAO> retailerMarginList = new ArrayList<RetailerMarginDAO>();
		Cursor cursor = database.query("tbl_ret_mrgin", null,	"retailer_id" + "=? and " + "sts" + "=? and " + "category_id" + "=?", new String[] { retailerId,"A",categoryId}, null, null, null);
		while(cursor.moveToNext()){
			
			String retailerMarginId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
			String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
			String masCatId = cursor.getString(cursor.getColumnIndex("category_id"));
			String retMarVal = cursor.getString(cursor.getColumnIndex("mrg_val"));
			String retMarSts = cursor.getString(cursor.getColumnIndex("sts"));
			
			RetailerMarginDAO retailerMarginDAO = new RetailerMarginDAO();
			retailerMarginDAO.setRetMarId(retailerMarginId);
			retailerMarginDAO.setRetId(retId);
			retailerMarginDAO.setMasCatId(masCatId);
			retailerMarginDAO.setRetMarVal(retMarVal);
			retailerMarginDAO.setRetMarSts(retMarSts);
			retailerMarginList.add(retailerMarginDAO);
		}
		if(cursor!=null){
			cursor.close();
			}
		return retailerMarginList;
	}
	
	
	
	/**
	 * getting margin value by retailer and master category id
	 * @param retailerId
	 * @param MasterCatId
	 * @return String
	 */
	
	public String getRetailerMarginByRetIdAndMasterCatID(String retailerId,String MasterCatId){
		SQLiteDatabase database = this.getReadableDatabase();
		// Returns "" when no active margin matches. If several match, the last row read wins.
		String marginValue="";
		Cursor cursor = database.query("tbl_ret_mrgin", new String[]{"mrg_val"},	"retailer_id" + "=? and " + "sts" + "=? and " + "category_id" + "=?", new String[] { retailerId,"A",MasterCatId}, null, null, null);
		while(cursor.moveToNext()){
			marginValue = cursor.getString(cursor.getColumnIndex("mrg_val"));
		}
		if(cursor!=null){
			cursor.close();
		}
		return marginValue;
	}
	
	
	/**
	 * The table has no key or unique constraint, so repeated inserts add duplicate rows per view
	 * id. getViewConfiguration keeps whichever duplicate it reads last.
	 */
	public void createViewConfigurationTable(SQLiteDatabase database) {
		database.execSQL("create table "
				+ "view_config_table" + "("
				+ "view_logical_id" + " text,"
				+ "status_to_show" + " text"
				+ ");");
	}
	

	public HashMap<String, Boolean> getViewConfiguration() {
		// LinkedHashMap keeps the order in which table rows are read. The role values put below
		// overwrite table values, but a key already present keeps its first position.
		HashMap<String, Boolean> status = new LinkedHashMap<String, Boolean>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = getReadableDatabase();
			cursor = database.query("view_config_table", null, null,
					null, null, null, null, null);
			while (cursor.moveToNext()) {
				status.put(cursor.getString(cursor
						.getColumnIndex("view_logical_id")),
						cursor.getString(
								cursor.getColumnIndex("status_to_show"))
								.equalsIgnoreCase("1"));
			}
		} catch (Exception exception) {
			// The exception is logged only while the database is open. Otherwise it is dropped
			// silently.
			if (database != null && database.isOpen()) {
				Log.e("exception", exception.toString());
			}
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
		// fixed visibility of some views depending on the user's role
		if(app.getNonSalesUser().equalsIgnoreCase("Yes")){
			if(app.getIsManager().equalsIgnoreCase("1")){
				status.put("55", false);
				status.put("56", false);
				status.put("1", false);
				status.put("2", false);
				status.put("3", false);
				status.put("4", false);
				status.put("5", true);
				status.put("57", true);
				status.put("58", true);
				status.put("59", true);
				status.put("60", true);
				status.put("101", false);
				return status;
			}else{
				status.put("55", false);
				status.put("56", false);
				status.put("1", false);
				status.put("2", false);
				status.put("3", false);
				status.put("4", false);
				status.put("5", true);
				status.put("57", true);
				status.put("60", true);
				status.put("58", false);
				status.put("59", false);
				status.put("101", false);
				return status;
			}
			
		}
		// Sales users keep the table values for keys 1 to 5 and 5 is not forced.
		status.put("55", true);
		status.put("56", false);
		status.put("57", false);
		status.put("60", true);
		status.put("58", false);
		status.put("59", false);
		status.put("101", true);
		
		return status;
	}

	public void insertIntoViewConfigurationTable(ArrayList<FeatureConfigurationDAO> feaConfigDao){
		Log.i("DBManager", "inserting into "
				+ "view_config_table" + " started");
		SQLiteDatabase database=null;
		try {
			 database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues values;
			for (FeatureConfigurationDAO feaConfigData : feaConfigDao) {
				values = new ContentValues();
				values.put("view_logical_id", feaConfigData.getViewLogicalId());
				values.put("status_to_show", feaConfigData.getViewVisibilityStatus());
				// insertOrThrow makes any failing row throw. That skips setTransactionSuccessful,
				// so the whole batch rolls back and the error is only logged.
				database.insertOrThrow("view_config_table", null, values);
				values.clear();
			}
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			Log.e("insertIntoViewConfigurationTable", exception.toString());
		} finally {
			if(database!=null)
			{
				// The transaction must end before close. Closing drops the helper's open database,
				// so the next get*Database call reopens it.
				database.endTransaction();
				
				if(database.isOpen()){
					database.close();
				}}
			Log.i("DBManager", "inserting into "
					+ "view_config_table" + " end");
		}
	}

	
}
