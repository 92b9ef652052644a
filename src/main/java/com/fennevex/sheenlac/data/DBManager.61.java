package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the check-in/check-out entries and the temporary customers in local SQLite tables. Each
 * write runs in its own transaction.
 */
public class DBManager extends SQLiteOpenHelper {

	Utility utility;
	SoloApplication app;

	public boolean updateIntoCheckInOutTable(String check_Id,
			String checkInServerId) {

		Log.i("DBManager", "updateIntoCheckInOutTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();
			contentValues.put("status", "send");
			contentValues.put("check_in_server_id", checkInServerId);
			// Marks the entry as sent and stores the id assigned by the server. Any exception
			// rolls back, because setTransactionSuccessful is not reached.
			int updateCount = db.update("table_check", contentValues,
					"check_id=? ", new String[] { check_Id });
			Log.d("DBManager",
					"updateIntoCheckInOutTable No of  Rows updated = "
							+ updateCount);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != db)
				db.endTransaction();
			Log.i("DBManager", "updateIntoCheckInOutTable :: Stop");
		}
		// Returns true whether or not any row was updated or the update failed.
		return true;

	}

	/**
	 * Returns a DAO with no fields set when no entry exists or the query fails. It never returns
	 * null.
	 */
	public CheckInCheckOutDAO getCheckInOutData(String forCustomerId,
			String givenDate) {
		Log.i("DBManager", " getCheckInOutData:: Start");
		CheckInCheckOutDAO dao = new CheckInCheckOutDAO();
		Cursor cursor = null;
		String selectQuery = "select check_id, customer_id, check_type, check_date,status  from table_check"
				+ " WHERE check_date = ? AND customer_id = ?"
				+ " ORDER BY check_id DESC LIMIT 1";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { givenDate,
					forCustomerId });
			while (cursor.moveToNext()) {

				dao.setCheckLocalId(cursor.getString(cursor
						.getColumnIndex("check_id")));
				dao.setCustomerId(cursor.getString(cursor
						.getColumnIndex("customer_id")));
				dao.setDate(cursor.getString(cursor
						.getColumnIndex("check_date")));
				dao.setCheckInCheckOutTYPE(cursor.getString(cursor
						.getColumnIndex("check_type")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", " getCheckInOutData:: Stop");
		}
		return dao;
	}

//**************************** TEMP CUSTOMER ***********************************************	

	void createTempCustomerTable(SQLiteDatabase db) {

		Log.i("DBManager", "createTempCustomerTable :: Start");
		// cust_local_id is the only integer column. Every other value, ids included, is kept as
		// text.
		String createTable = "create table table_temp_customer"
				+ "(cust_local_id integer primary key autoincrement,"
				+ "cust_id text,"
				+ "salesman_id text,"
				+ "name text,"
				+ "phone text,"
				+ "state_id text,"
				+ "city_id text,"
				+ "address text,"
				+ "remark text,"
				+ "photo_count text,"
				+ "lat text,"
				+ "lng text,"
				+ "accuracy text,"
				+ "loc_provider text,"
				+ "survey_status text,"
				+ "date text,"
				+ "time text,"
				+ "server_cust_id text,"
				+ "status text);";
		db.execSQL(createTable);
		Log.i("DBManager", "createTempCustomerTable :: Stop");
	}

	/**
	 * Wraps a single bean in a list and returns its new local row id, or -1.
	 */
	public long addNewCustomer(TempCustomerBean customerDetailDAO) {
		Log.i("DBManager", "addNewCustomer :: Start");
		List<TempCustomerBean> lstCustomers = new ArrayList<TempCustomerBean>(1);
		lstCustomers.add(customerDetailDAO);
		long newRowId = insertIntoTempCustomerTable(lstCustomers);
		Log.i("DBManager", "addNewCustomer :: Stop");
		return newRowId;
	}

	/**
	 * Writes all entries in one transaction. Returns the new local row id only when a "New" entry
	 * was inserted.
	 */
	public long insertIntoTempCustomerTable(List<TempCustomerBean> lstCustomers) {
		Log.i("DBManager", "insertIntoCustomerTable :: Start");

		utility.getCurrentDate();
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			long newRowId;
			for (TempCustomerBean customerDetailDAO : lstCustomers) {

				ContentValues contentValues = new ContentValues();
				contentValues.put("cust_id",
						customerDetailDAO.getCustomerId());
				contentValues.put("salesman_id",
						app.getSalesmanId());
				contentValues.put("name",
						customerDetailDAO.getName());
				contentValues.put("phone",
						customerDetailDAO.getPhoneNumber());
				contentValues.put("address",
						customerDetailDAO.getAddress());
				contentValues.put("state_id",
						customerDetailDAO.getStateId());
				contentValues.put("city_id",
						customerDetailDAO.getCityId());
				contentValues.put("remark",
						customerDetailDAO.getRemark());
				contentValues.put("photo_count",
						customerDetailDAO.getPhotoCount());
				contentValues.put("lat",
						customerDetailDAO.getLatitude());
				contentValues.put("lng",
						customerDetailDAO.getLongitude());
				contentValues.put("accuracy",
						customerDetailDAO.getAccuracy());
				contentValues.put("loc_provider",
						customerDetailDAO.getProvider());
				contentValues.put("date",
						customerDetailDAO.getDate());
				contentValues.put("time",
						customerDetailDAO.getTime());
				contentValues.put("survey_status",
						customerDetailDAO.getSurveyStatus());
				contentValues.put("server_cust_id",
						customerDetailDAO.getServerCustomerId());
				contentValues.put("status", customerDetailDAO.getStatus());
				

				// Rows whose status is "New" in any letter case take this branch. A null status
				// throws here, so the whole batch rolls back and -1 is returned.
				if (customerDetailDAO.getStatus().equalsIgnoreCase("New")) {

					// A new customer takes its local row id as customer id
					newRowId = db.insertOrThrow("table_temp_customer",
							null, contentValues);

					contentValues.clear();
					// cust_id is a TEXT column, so a row id of 7 is stored as "7". Later lookups
					// with String.valueOf(7) match it.
					contentValues.put("cust_id", newRowId);

					db.update(
							"table_temp_customer", contentValues,
							"cust_local_id=?",
							new String[] { String.valueOf(newRowId) });

					// This is marked successful before returning so that endTransaction in the
					// finally block commits both the insert and the update.
					db.setTransactionSuccessful();
					return newRowId;

				} else {
					// A non-"New" entry is matched by server_cust_id against its own customer id.
					// If it has not been stored before, it is inserted as a fresh row instead.
					int updateCount = db.update(
							"table_temp_customer",
							contentValues,
							"server_cust_id=?",
							new String[] { customerDetailDAO.getCustomerId() });

					if (updateCount == 0) {
						db.insertOrThrow(
								"table_temp_customer", null,
								contentValues);
					}

				}

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != db)
				db.endTransaction();
			Log.i("DBManager", "insertIntoCustomerTable :: Stop");
		}
		// -1 is returned on failure, and also when the list holds no "New" entry. In that second
		// case the updates and inserts above are still committed.
		return -1;
	}

	/**
	 * Failures roll the delete back and are only logged. Callers get no result.
	 */
	public void deleteTempCustomerRow(String row_status) {
		Log.i("DBManager", "deleteTempCustomerRow :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();

			db.beginTransaction();
			// Removes every temp customer row that has the given status, not just one row.
			db.delete("table_temp_customer", "status=?",
					new String[] { row_status });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != db)
				db.endTransaction();

			Log.i("DBManager", "deleteTempCustomerRow :: Stop");
		}

	}

	public List<TempCustomerBean> getTempCustomerList() {
		Log.i("DBManager", " getTempCustomerList:: Start");
		List<TempCustomerBean> arTempCustomer = new ArrayList<TempCustomerBean>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();

			// The match is case-sensitive. A row saved as "new" is treated as new on insert but is
			// not returned here.
			cursor = db.rawQuery(
					"select * from table_temp_customer where status='New'",
					null);

			while (cursor.moveToNext()) {
				TempCustomerBean dao = new TempCustomerBean();

				dao.setCustomerId(cursor.getString(cursor
						.getColumnIndex("cust_id")));
				dao.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				dao.setName(cursor.getString(cursor.getColumnIndex("name")));
				dao.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone")));
				dao.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				dao.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				dao.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				dao.setRemark(cursor.getString(cursor
						.getColumnIndex("remark")));
				dao.setPhotoCount(cursor.getString(cursor
						.getColumnIndex("photo_count")));
				dao.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				dao.setLongitude(cursor.getString(cursor
						.getColumnIndex("lng")));
				dao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				dao.setProvider(cursor.getString(cursor
						.getColumnIndex("loc_provider")));
				dao.setSurveyStatus(cursor.getString(cursor
						.getColumnIndex("survey_status")));
				dao.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				dao.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				dao.setServerCustomerId(cursor.getString(cursor
						.getColumnIndex("server_cust_id")));
				dao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

				arTempCustomer.add(dao);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();

			Log.i("DBManager", " getTempCustomerList:: Stop");
		}
		return arTempCustomer;
	}

	public boolean updateIntoTempCustomerTable(String checkId,
			String serverCustId) {

		Log.i("DBManager", "updateIntoTempCustomerTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();
			// Any status other than 'New' drops the row from getTempCustomerList, so this row will
			// not be listed again.
			contentValues.put("status", "A");
			contentValues
					.put("server_cust_id", serverCustId);
			contentValues.put("cust_id", serverCustId);

			// The row is found by its current cust_id, and then cust_id itself is replaced with
			// the server id. After this call the customer can only be looked up by the server id.
			int updateCount = db.update("table_temp_customer",
					contentValues, "cust_id=? ",
					new String[] { checkId });
			Log.d("DBManager",
					"updateIntoTempCustomerTable No of  Rows updated = "
							+ updateCount);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != db)
				db.endTransaction();
			Log.i("DBManager", "updateIntoTempCustomerTable :: Stop");
		}
		// Returns true even when the update failed or matched no rows. Only the log shows the
		// count.
		return true;

	}

	/**
	 * Returns "" when no row matches, and null when the stored server_cust_id is null.
	 */
	public String getServerCustomerIdByCustomerId(String customerId) {
		Log.i("DBManager", "getServerCustomerIdByCustomerId :: Start");
		String server_cust_id = "";
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = getReadableDatabase();

			cursor = db.query("table_temp_customer",
					new String[] { "server_cust_id" }, "cust_id=?",
					new String[] { customerId }, null, null,
					null);

			// If several rows share the cust_id, the last one read wins. If none match, the empty
			// string is returned.
			while (cursor.moveToNext()) {
				server_cust_id = cursor.getString(cursor
						.getColumnIndex("server_cust_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getServerCustomerIdByCustomerId :: Stop");
		}
		return server_cust_id;
	}

	public List<TempCustomerBean> getTempCustomerListbyCustomerId(
			String customerId) {
		Log.i("DBManager", "getTempCustomerListNew :: Start");
		List<TempCustomerBean> lstCustomerDetail = new ArrayList<TempCustomerBean>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = getReadableDatabase();
			// The read runs inside a transaction that is ended in the finally block.
			db.beginTransaction();
			String query = "select * from table_temp_customer where cust_id=?";
			cursor = db.rawQuery(query, new String[] { customerId });

			while (cursor.moveToNext()) {
				TempCustomerBean customerDetailDAO = new TempCustomerBean();

				customerDetailDAO.setCustomerId(cursor.getString(cursor
						.getColumnIndex("cust_id")));
				customerDetailDAO.setServerCustomerId(cursor.getString(cursor
						.getColumnIndex("server_cust_id")));
				customerDetailDAO.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				customerDetailDAO.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				customerDetailDAO.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone")));
				customerDetailDAO.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				customerDetailDAO.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				customerDetailDAO.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				customerDetailDAO.setRemark(cursor.getString(cursor
						.getColumnIndex("remark")));
				customerDetailDAO.setProvider(cursor.getString(cursor
						.getColumnIndex("loc_provider")));
				customerDetailDAO.setSurveyStatus(cursor.getString(cursor
						.getColumnIndex("survey_status")));
				customerDetailDAO.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				customerDetailDAO.setLongitude(cursor.getString(cursor
						.getColumnIndex("lng")));
				customerDetailDAO.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				customerDetailDAO.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				customerDetailDAO.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				customerDetailDAO.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

				lstCustomerDetail.add(customerDetailDAO);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();

			// This closes the helper's shared database. The next getReadableDatabase or
			// getWritableDatabase call reopens it.
			if (null != db && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			Log.i("DBManager", "getTempCustomerListNew :: Stop");
		}
		return lstCustomerDetail;
	}

}
