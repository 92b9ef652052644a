package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * Get All CheckIn reason List from DB
	 * 
	 * @return the reasons, or null on a database error
	 */
	public List<DeleteReasonDAO> getAllCheckInReason() {
		Log.i("DBManager", "getAllCheckInReason :: Start");
		List<DeleteReasonDAO> brandList = new ArrayList<DeleteReasonDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// The caller can tell an empty table (empty list) from a database error (null).
			db = this.getReadableDatabase();
			cursor = db.rawQuery("select * from tbl_check_in_reason_master", null);
			while (cursor.moveToNext()) {
				DeleteReasonDAO dao = new DeleteReasonDAO();
				dao.setReasonId(cursor.getString(cursor.getColumnIndex("reason_id")));
				dao.setReasonName(cursor.getString(cursor.getColumnIndex("reason_name")));
				dao.setReasonStatus(cursor.getString(cursor.getColumnIndex("reason_status")));
				brandList.add(dao);
			}
			return brandList;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				// Lock diagnostics: whether this thread holds the database lock, and its thread
				// id.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			return null;
		} finally {
			// Only the cursor is closed; the database object belongs to the helper and stays open
			// for later calls.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getAllCheckInReason :: Stop");
		}
	}

	/**
	 * Create Check IN/Out Table
	 * 
	 * @param db
	 * 
	 */
	void createCheckInOutTable(SQLiteDatabase db) {
		Log.i("DBManager", "createCheckInOutTable :: Start");
		// Every column except check_id is text, including coordinates, accuracy and photo count,
		// so they are stored and compared as strings.
		StringBuilder strQuery = new StringBuilder("create table table_check(");
		strQuery.append("check_id integer primary key autoincrement,");
		strQuery.append("customer_id text,");
		strQuery.append("customer_type text,");
		strQuery.append("check_type text,");
		strQuery.append("check_latitude text,");
		strQuery.append("check_longitude text,");
		strQuery.append("check_accuracy text,");
		strQuery.append("check_location_provider text,");
		strQuery.append("check_date text,");
		strQuery.append("check_time text,");
		strQuery.append("check_base64 text,");
		strQuery.append("reason_id text,");
		strQuery.append("remark text,");
		strQuery.append("photo_count text,");
		strQuery.append("server_customer_id text,");
		strQuery.append("check_in_server_id text,");
		strQuery.append("status text);");
		db.execSQL(strQuery.toString());
		Log.i("DBManager", "createCheckInOutTable :: Stop");
	}
	
	/**
	 * Sets the server customer-id of the check records of a local customer-id
	 * 
	 * @param custId
	 * @param serverCustId
	 */

	public boolean updateCheckInCustomerId(String custId, String serverCustId) {
		Log.i("DBManager", "updateCheckInCustomerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues value = new ContentValues();
			value.put("server_customer_id", serverCustId);
			// Every row of this local customer gets check_base64 replaced with "A" in the same
			// update, so its previous value on those rows is lost.
			value.put("check_base64", "A");
			// Updates every check record of the local customer, not just one; zero matching rows
			// still counts as success.
			int id = db.update("table_check", value, "customer_id=? ", new String[] { custId });
			Log.d("DBManager", "updateCheckInCustomerId No of  Rows updated = " + id);
			// Marking success before endTransaction commits the update; if an exception skips this
			// line, endTransaction in finally rolls it back.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateCheckInCustomerId :: Stop");
		}
	}

	/**
	 * Insert into CheckInOut TABLE
	 * 
	 * @param chkData
	 * @return the row id, or 0 if nothing was inserted
	 */
	public long insertIntoCheckInOutTable(CheckInCheckOutDAO chkData) {
		Log.i("DBManager", " insertIntoCheckInOutTable:: Start");
		// Starts at 0 so that a failed insert returns 0, since insertOrThrow throws instead of
		// returning -1.
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues value = new ContentValues();
			value.put("customer_id", chkData.getCustomerId());
			value.put("server_customer_id", chkData.getServerCustomerId());
			value.put("check_latitude", chkData.getLatitute());
			value.put("check_longitude", chkData.getLongitute());
			value.put("check_accuracy", chkData.getAccuracy());
			value.put("check_location_provider", chkData.getNetworkMode());
			value.put("check_date", chkData.getDate());
			value.put("check_time", chkData.getTime());
			value.put("check_base64", chkData.getBase64());
			value.put("check_type", chkData.getCheckInCheckOutTYPE());
			value.put("status", chkData.getStatus());
			value.put("customer_type", chkData.getCustomerType());
			value.put("reason_id", chkData.getReasonId());
			value.put("remark", chkData.getRemark());
			value.put("check_in_server_id", chkData.getCheckInServerId());
			value.put("photo_count", chkData.getPhotoCount());
			// The row id comes from the autoincrement check_id, which is what getCheckInOutList
			// later returns as the local id.
			id = db.insertOrThrow("table_check", null, value);
			Log.d("DBManager", "  insert into checkInout table:  ID = " + id);
			db.setTransactionSuccessful();
			return id;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			return id;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoCheckInOutTable:: Stop");
		}
	}

	/**
	 * Return List of pending CheckInOut data that has a server customer-id
	 * 
	 * @return the pending records
	 */
	public List<CheckInCheckOutDAO> getCheckInOutList() {
		Log.i("DBManager", " getCheckInOutList:: Start");
		List<CheckInCheckOutDAO> list = new ArrayList<CheckInCheckOutDAO>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			// Both conditions must hold: status exactly "pending" and a non-empty server
			// customer-id. In SQL a NULL server_customer_id also fails "!=", so rows whose id was
			// never set are left out as well as rows holding "".
			c = db.query("table_check", null, "status=? and server_customer_id!=?", new String[] { "pending", "" }, null, null, null);
			while (c.moveToNext()) {
				CheckInCheckOutDAO dao = new CheckInCheckOutDAO();
				dao.setCheckLocalId(c.getString(c.getColumnIndex("check_id")));
				dao.setCustomerId(c.getString(c.getColumnIndex("customer_id")));
				dao.setServerCustomerId(c.getString(c.getColumnIndex("server_customer_id")));
				dao.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
				dao.setLatitute(c.getString(c.getColumnIndex("check_latitude")));
				dao.setLongitute(c.getString(c.getColumnIndex("check_longitude")));
				dao.setAccuracy(c.getString(c.getColumnIndex("check_accuracy")));
				dao.setNetworkMode(c.getString(c.getColumnIndex("check_location_provider")));
				dao.setDate(c.getString(c.getColumnIndex("check_date")));
				dao.setTime(c.getString(c.getColumnIndex("check_time")));
				dao.setBase64(c.getString(c.getColumnIndex("check_base64")));
				dao.setCheckInCheckOutTYPE(c.getString(c.getColumnIndex("check_type")));
				dao.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
				dao.setReasonId(c.getString(c.getColumnIndex("reason_id")));
				dao.setRemark(c.getString(c.getColumnIndex("remark")));
				dao.setCheckInServerId(c.getString(c.getColumnIndex("check_in_server_id")));
				dao.setPhotoCount(c.getString(c.getColumnIndex("photo_count")));
				list.add(dao);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			// Returns whatever rows were read before the failure, so on error the list may be
			// partial rather than empty.
			return list;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", " getCheckInOutList:: Stop");
		}
	}

	/**
	 * Get the customer-id of the latest check-in of the given date, preferring the server
	 * customer-id over the local one
	 * 
	 * @param presentDate
	 * @return a record holding the customer-id
	 */
	public CheckInCheckOutDAO getPendingCheckOutDataByTodayDate(String presentDate) {
		Log.i("DBManager", " getPendingCheckOutDataByTodayDate:: Start");
		CheckInCheckOutDAO daoObj = new CheckInCheckOutDAO();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			// check_id is autoincrement, so ordering by it descending picks the most recently
			// inserted check-in of that date; LIMIT 1 means the loop body runs at most once.
			c = db.rawQuery("select server_customer_id from table_check WHERE check_date = ? and check_type='in' ORDER BY check_id DESC LIMIT 1", new String[] { String.valueOf(presentDate) });
			while (c.moveToNext()) {
				daoObj.setCustomerId(c.getString(c.getColumnIndex("server_customer_id")));
			}
			// When the latest check-in's server id is empty, the same row is read again for its
			// local customer_id instead.
			if (daoObj.getCustomerId().equals("")) {
				// Same filter and ordering as the first query, so both reads target the same row.
				c = db.rawQuery("select customer_id from table_check WHERE check_date = ? and check_type='in' ORDER BY check_id DESC LIMIT 1", new String[] { String.valueOf(presentDate) });
				while (c.moveToNext()) {
					daoObj.setCustomerId(c.getString(c.getColumnIndex("customer_id")));
				}
			}
			return daoObj;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			return daoObj;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", " getPendingCheckOutDataByTodayDate:: Stop");
		}
	}
	
	/**
	 * Get Customer name From Temp TABLE by server customer-id, falling back to the local
	 * customer-id
	 * 
	 * @param customerId
	 * @return a bean holding the customer name
	 */
	public TempCustomerBean getCusotmerInfoForPendingCheckoutByCustomerId(String customerId) {
		Log.i("DBManager", "getCusotmerInfoForPendingCheckoutByCustomerId :: Start");
		TempCustomerBean customer = new TempCustomerBean();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery("select * from table_temp_customer where server_cust_id = ?", new String[] { String.valueOf(customerId) });
			while (cursor.moveToNext()) {
				customer.setName(cursor.getString(cursor.getColumnIndex("name")));
			}
			// The same id is tried first as a server id and then as a local id. If several rows
			// match, the last row's name is the one kept.
			if (customer.getName().equals("")) {
				cursor = db.rawQuery("select * from table_temp_customer where cust_id = ?", new String[] { String.valueOf(customerId) });
				while (cursor.moveToNext()) {
					customer.setName(cursor.getString(cursor.getColumnIndex("name")));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			return customer;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getCusotmerInfoForPendingCheckoutByCustomerId :: Stop");
		}
		return customer;
	}
	
	/**
	 * Inserting check In Reason master
	 * @param list
	 */
	public void insertIntoCheckInReasonMasterTable(List<DeleteReasonDAO> list){
		Log.i("DBManager", "insertIntoCheckInReasonMasterTable :: Start");
		SQLiteDatabase db = null;
		DeleteReasonDAO obj = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// All reasons are inserted in one transaction. If any insert throws, the whole list is
			// rolled back and none of it is stored. An empty list commits nothing.
			for (int i = 0; i < list.size(); i++) {
				obj = list.get(i);
				ContentValues value = new ContentValues();
				value.put("reason_id", obj.getReasonId());
				value.put("reason_name", obj.getReasonName());
				value.put("reason_status", obj.getReasonStatus());
				long id = db.insertOrThrow("tbl_check_in_reason_master", null, value);
				Log.d("DBManager", " insertIntoCheckInReasonMasterTable :  ID = "+ id);
			}
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoCheckInReasonMasterTable :: Stop");
		}
	}

	
}
