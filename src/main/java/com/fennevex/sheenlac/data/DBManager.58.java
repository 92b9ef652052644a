package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.MGBDao;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local SQLite tables for MGB entries, photos, customer types and deleted
 * customers. Failures are logged, then turned into -1, false or null.
 * deleteAllRowOfCustomerTypeMasterTable is the one exception and rethrows.
 */
public class DBManager extends SQLiteOpenHelper {

	public long insertIntoMGBTable(MGBDao mgbDao) {
		Log.i("DBManager", "insertIntoMGBTable :: Start");
		long lastInsertRowID = -1;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues cValues = new ContentValues();
			cValues.put("date", mgbDao.getDate());
			cValues.put("time", mgbDao.getTime());
			cValues.put("lat", mgbDao.getLatitude());
			cValues.put("long", mgbDao.getLongtitude());
			cValues.put("accuracy", mgbDao.getAccuracy());
			cValues.put("location_provider", mgbDao.getLocationProvider());
			cValues.put("retailer_id", mgbDao.getRetailerId());
			cValues.put("server_retailer_id", mgbDao.getServerRetailerId());
			cValues.put("status", mgbDao.getStatus());
			cValues.put("type", mgbDao.getCustomerType());
			cValues.put("mgb_type", mgbDao.getMgbType());
			cValues.put("photo_count", mgbDao.getPhotoCount());

			// insertOrThrow throws on a constraint failure instead of returning -1, so every
			// failure ends in the catch block.
			lastInsertRowID = db.insertOrThrow("tbl_mgb", null, cValues);
			db.setTransactionSuccessful();
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				// Records whether this thread holds the database lock, along with its thread id,
				// to help trace lock contention behind the failure.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
		} finally {
			if (db != null) {
				// Ending without setTransactionSuccessful rolls the insert back, so on any
				// exception nothing is stored and -1 is returned.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoMGBTable :: Stop");
		}
		return lastInsertRowID;
	}

	public List<MGBDao> getMGBDetails() {
		Log.i("DBManager", "getMGBDetails :: Start");
		SQLiteDatabase db = null;
		List<MGBDao> mgbModels = new ArrayList<MGBDao>();
		Cursor pCursor = null;
		try {
			db = getReadableDatabase();
			pCursor = db.rawQuery(
					"select * from tbl_mgb where status='new'", null);
			while (pCursor.moveToNext()) {
				MGBDao mgbDao = new MGBDao();
				mgbDao.setLocationProvider(pCursor.getString(pCursor
						.getColumnIndex("location_provider")));
				mgbDao.setAccuracy(pCursor.getString(pCursor
						.getColumnIndex("accuracy")));
				mgbDao.setLatitude(pCursor.getString(pCursor
						.getColumnIndex("lat")));
				mgbDao.setLongtitude(pCursor.getString(pCursor
						.getColumnIndex("long")));
				mgbDao.setRetailerId(pCursor.getString(pCursor
						.getColumnIndex("retailer_id")));
				mgbDao.setServerRetailerId(pCursor.getString(pCursor
						.getColumnIndex("server_retailer_id")));
				mgbDao.setId(pCursor.getString(pCursor
						.getColumnIndex("mgb_id")));
				mgbDao.setDate(pCursor.getString(pCursor
						.getColumnIndex("date")));
				mgbDao.setTime(pCursor.getString(pCursor
						.getColumnIndex("time")));
				mgbDao.setStatus(pCursor.getString(pCursor
						.getColumnIndex("status")));
				mgbDao.setPhotoCount(pCursor.getString(pCursor
						.getColumnIndex("photo_count")));
				mgbDao.setCustomerType(pCursor.getString(pCursor
						.getColumnIndex("type")));
				mgbDao.setMgbType(pCursor.getString(pCursor
						.getColumnIndex("mgb_type")));
				mgbModels.add(mgbDao);
			}
		} catch (Exception pExp) {
			// Null, not a partial list, so callers can tell an error apart from having no rows.
			mgbModels = null;
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
		} finally {
			// Closing the cursor in finally releases it even when row mapping throws part way
			// through.
			if (pCursor != null && !pCursor.isClosed()) {
				pCursor.close();
			}
			Log.i("DBManager", "getMGBDetails :: Stop");
		}
		return mgbModels;
	}

	public boolean updateMGBServerIdAndStatus(String mgbId, String serverMGBId) {
		Log.i("DBManager", "updateMGBServerIdAndStatus :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("mgb_server_id", serverMGBId);
			values.put("status", "send");
			// Setting status to "send" removes the row from getMGBDetails, which only returns rows
			// whose status is 'new'. Returns true even when no row has this mgb_id; the matched
			// row count i is only logged.
			int i = db.update("tbl_mgb", values, "mgb_id=?",
					new String[] { mgbId });
			Log.i("DBManager", "updateMGBServerIdAndStatus localMGBId : "+mgbId+" serverMGBId : "+serverMGBId+""+i);
			return true;
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateMGBServerIdAndStatus :: Stop");
		}
	}

	public boolean updatePhotoMGBRowId(String mobileMGBId, String serverMGBId) {
		SQLiteDatabase db = null;
		Log.i("DBManager", "updatePhotoMGBRowId :: Start");
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ref_id", serverMGBId);
			values.put("status", "101");
			// Repoints photos from the local MGB id to the server id. Afterwards no row matches
			// mobileMGBId, so repeating the call updates nothing but still returns true. Rows are
			// matched by ref_id alone.
			db.update("ot_photo", values, "ref_id=?",
					new String[] { mobileMGBId });
			return true;
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updatePhotoMGBRowId :: Stop");
		}

	}

	// code for GST section starts here
	public boolean updateGSTPhotoRowId(String mobileGSTId, String serverGSTId) {
		SQLiteDatabase db = null;
		Log.i("DBManager", "updateGSTPhotoRowId :: Start");
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ref_id", serverGSTId);
			values.put("status", "101");
			// Same rewrite as updatePhotoMGBRowId on the same ot_photo table, keyed only by
			// ref_id, so a GST id equal to an MGB id would touch both sets of photos.
			db.update("ot_photo", values, "ref_id=?",
					new String[] { mobileGSTId });
			return true;
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateGSTPhotoRowId :: Stop");
		}

	}

	//End
	
	/**
	 * code for Creating or Updating Customer
	 */

	/**
	 * Creating Customer Type Master table
	 * 
	 * @param db database to create the table in
	 */
	void createCustomerTypeMasterTable(SQLiteDatabase db) {
		Log.i("DBManager", "createCustomerTypeMasterTable :: Start");
		// The table has no key, so inserting the same cust_type_id twice stores two rows.
		// deleteAllRowOfCustomerTypeMasterTable is the only method here that clears it.
		db.execSQL("create table "
				+ "tbl_customer_type_master"
				+ "("
				+ "cust_type_id text"
				+ ",cust_tpye_name text"
				+ ",cust_tpye_status text"
				+ ");");
		Log.i("DBManager", "createCustomerTypeMasterTable :: Stop");

	}
	public void deleteAllRowOfCustomerTypeMasterTable() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCustomerTypeMasterTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("tbl_customer_type_master", null, null);
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
			// Unlike the other methods here, this one rethrows, so callers must handle the
			// failure.
			throw pExp;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCustomerTypeMasterTable :: Stop");
		}
	}
	
	/**
	 * Inserting data into Customer Type Master table
	 * 
	 * @param listCustomerTypeMasterDao customer types to insert
	 */

	public void insertIntoCustomerTypeMasterTable(List<CustomerTypeMasterDAO> listCustomerTypeMasterDao) {
		Log.i("DBManager", "insertIntoCustomerTypeMasterTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows go in one transaction. If any row fails, every row from this call is rolled
			// back. The failure is only logged, and the caller gets no signal. An empty list
			// commits nothing.
			db.beginTransaction();
			for(int i=0;i<listCustomerTypeMasterDao.size();i++){
				CustomerTypeMasterDAO customerTypeMasterDAO = listCustomerTypeMasterDao.get(i);

				ContentValues cValues = new ContentValues();
				// The column names must match createCustomerTypeMasterTable character for
				// character, or insertOrThrow fails.
				cValues.put("cust_type_id",
						customerTypeMasterDAO.getCustomerTypeId());
				cValues.put("cust_tpye_name",
						customerTypeMasterDAO.getCustomerTypeName());
				cValues.put("cust_tpye_status",
						customerTypeMasterDAO.getCustomerTypeStatus());
				long id = db.insertOrThrow("tbl_customer_type_master", null, cValues);
				Log.d("DBManager", " insertIntoCustomerTypeMasterTable :  ID = " + id);	
			}
			
			db.setTransactionSuccessful();
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoCustomerTypeMasterTable :: Stop");
		}

	}

	/**
	 * Getting Customer Type details from Customer Type Master table
	 * 
	 * @return all customer types, or null on error
	 */
	public List<CustomerTypeMasterDAO> getAllCustomerType() {
		Log.i("DBManager", "getAllCustomerType :: Start");
		SQLiteDatabase db = null;
		CustomerTypeMasterDAO customerTypeMasterDAO = null;
		List<CustomerTypeMasterDAO> listCustTypeMasterDao = new ArrayList<CustomerTypeMasterDAO>();
		Cursor pCursor = null;
		try {
			db = getReadableDatabase();
			pCursor = db.rawQuery("select * from "
					+ "tbl_customer_type_master", null);
			while (pCursor.moveToNext()) {
				customerTypeMasterDAO = new CustomerTypeMasterDAO();
				// If a column name is not found, getColumnIndex returns -1, getString throws, and
				// the whole result becomes null.
				customerTypeMasterDAO.setCustomerTypeId(pCursor
						.getString(pCursor.getColumnIndex("cust_type_id")));
				customerTypeMasterDAO.setCustomerTypeName(pCursor
						.getString(pCursor.getColumnIndex("cust_tpye_name")));
				customerTypeMasterDAO.setCustomerTypeStatus(pCursor
						.getString(pCursor.getColumnIndex("cust_tpye_status")));
				listCustTypeMasterDao.add(customerTypeMasterDAO);
			}
		} catch (Exception pExp) {
			// Null marks an error. An empty list means the table has no rows.
			listCustTypeMasterDao = null;
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
		} finally {
			if (pCursor != null && !pCursor.isClosed()) {
				pCursor.close();
			}
			Log.i("DBManager", "getAllCustomerType :: Stop");
		}
		return listCustTypeMasterDao;

	}

	void createDeletedCustomerTable(SQLiteDatabase db) {
		Log.i("DBManager", "createDeletedCustomerTable :: Start");
		// del_id is an INTEGER PRIMARY KEY, so the value returned by insertOrThrow in
		// insertIntoDeletedCustomerTable equals the new del_id.
		db.execSQL("create table " + "table_deleted_customer" + "("
				+ "del_id integer primary key autoincrement" + ","
				+ "retailer_id text" + "," + "salesman_id text" + ","
				+ "customer_id text" + "," + "customer_name text" + ","
				+ "customer_code text" + "," + "reason text" + ","
				+ "customer_type text" + "," + "photo_count text" + ","
				+ "date text" + "," + "time text" + ","
				+ "location_provider text" + "," + "lat text" + ","
				+ "long text" + "," + "accuracy text" + "," + "reason_id text"
				+ "," + "status text" + ");");
		Log.i("DBManager", "createDeletedCustomerTable :: Stop");

	}

	public long insertIntoDeletedCustomerTable(
			DeleteCustomerDAO deleteCustomerDao) {
		Log.i("DBManager", "insertIntoDeletedCustomerTable :: Start");
		long lastInsertRowID = -1;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues cValues = new ContentValues();
			cValues.put("retailer_id", deleteCustomerDao.getRetailerId());
			cValues.put("salesman_id", deleteCustomerDao.getSalesmanId());
			cValues.put("customer_id", deleteCustomerDao.getCustomerId());
			cValues.put("customer_name", deleteCustomerDao.getCustomerName());
			cValues.put("customer_code", deleteCustomerDao.getCustomerCode());
			cValues.put("reason", deleteCustomerDao.getReason());
            cValues.put("customer_type",deleteCustomerDao.getCustomerType());
			cValues.put("photo_count", deleteCustomerDao.getPhotoCount());
			cValues.put("date", deleteCustomerDao.getDate());
			cValues.put("time", deleteCustomerDao.getTime());
			cValues.put("location_provider",
					deleteCustomerDao.getLocationProvider());
			cValues.put("lat", deleteCustomerDao.getLat());
			cValues.put("long", deleteCustomerDao.getLng());
			cValues.put("accuracy", deleteCustomerDao.getAccuracy());
			cValues.put("status", deleteCustomerDao.getStatus());
			cValues.put("reason_id", deleteCustomerDao.getReasonId());

			lastInsertRowID = db.insertOrThrow("table_deleted_customer", null,
					cValues);
			db.setTransactionSuccessful();
		} catch (Exception pExp) {
			pExp.printStackTrace();
			Log.printStackTrack(pExp);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDeletedCustomerTable :: Stop");
		}
		return lastInsertRowID;
	}
	
}
