package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * contains the method to update database table;
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * contains method to fetch list of state from ot_retailers table(fetch the
	 * unique state_id);
	 */
	public List<String> getStateListFromRetailer_String() {
		Log.i("DBManager", "getStateListFromRetailer_String :: Start");
		List<String> lstState = new ArrayList<String>();
		Cursor cursor = null;
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getReadableDatabase();
			// The first argument asks for DISTINCT, so each state_id comes back once. A NULL
			// state_id is kept as a single null entry.
			cursor = sqlDB.query(true, "ot_retailers",
					new String[] { "state_id" }, null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				lstState.add(cursor.getString(0));
			}
			return lstState;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// A null return means the read failed, while an empty list means the table has no
			// rows. Callers must tell these apart.
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getStateListFromRetailer_String :: Stop");
		}
	}

	/**
	 * fetches category ids with their last updated date, followed by the
	 * category ids used in ot_item and discount_item that are missing from
	 * ot_category (with an empty date); on error the rows read so far are
	 * returned.
	 */
	public List<String[]> getCategoryIdandDate() {
		Log.i("DBManager", "getCategoryIdandDate :: Start");
		List<String[]> lstCategory = new ArrayList<String[]>();
		SQLiteDatabase sqlDB = null;
		Cursor cursor = null;
		Cursor cursor1 = null;
		Cursor cursor2 = null;
		try {
			sqlDB = getReadableDatabase();
			// The list is ordered: all ot_category rows come first with their dates, then the
			// ot_item ids, then the discount_item ids, both with "" as the date. An id missing
			// from ot_category that is used in both ot_item and discount_item appears twice,
			// because each query is distinct only on its own.
			cursor = sqlDB
					.rawQuery(
							" select category_id , category_last_updated_date from ot_category",
							null);
			while (cursor.moveToNext()) {
				String[] catID_date = { cursor.getString(0),
						cursor.getString(1) };
				lstCategory.add(catID_date);
			}

			// If ot_category holds a NULL category_id, NOT IN matches nothing, and this query and
			// the next one return no rows.
			cursor1 = sqlDB
					.rawQuery(
							"select distinct category_id from ot_item where category_id not in ( select category_id from ot_category )",
							null);
			while (cursor1.moveToNext()) {
				String[] catID_date = { cursor1.getString(0), "" };
				lstCategory.add(catID_date);
			}

			cursor2 = sqlDB
					.rawQuery(
							"select distinct category_id from discount_item where category_id != '0' and category_id not in ( select category_id from ot_category )",
							null);
			while (cursor2.moveToNext()) {
				String[] catID_date = { cursor2.getString(0), "" };
				lstCategory.add(catID_date);
			}
			return lstCategory;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the other readers, an error here returns the rows gathered so far, so the
			// caller cannot tell a partial list from a full one.
			return lstCategory;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

			if (null != cursor1 && !cursor1.isClosed()) {
				cursor1.close();
			}

			if (null != cursor2 && !cursor2.isClosed()) {
				cursor2.close();
			}
			Log.i("DBManager", "getCategoryIdandDate :: Stop");
		}
	}

	/**
	 * contains method to insert data into temp_transaction table;
	 */
	public void insertIntoTransactionTempId(List<String> lstTransIds,
			String strTransType) {
		Log.i("DBManager", "insertIntoTransactionTempId :: Start");
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getWritableDatabase();
			// All inserts commit together or not at all. insertOrThrow throws on the first
			// rejected row, which skips setTransactionSuccessful, so endTransaction rolls back the
			// whole batch. An empty list commits nothing.
			sqlDB.beginTransaction();
			for (String trans_id : lstTransIds) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("temp_transaction_id", trans_id);
				contentValues.put("temp_transaction_type", strTransType);
				sqlDB.insertOrThrow("temp_transaction", null,
						contentValues);
			}
			sqlDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// If getWritableDatabase threw, no transaction was begun and sqlDB is still null, so
			// endTransaction is skipped.
			if (null != sqlDB) {

				sqlDB.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempId :: Stop");
		}
	}

	/**
	 * contains method to get temp_transaction_id from table temp_transaction
	 * according to type;
	 */
	public List<String> getTransactionTempId(String strTransType) {
		Log.i("DBManager", "getTransactionTempId :: Start");
		SQLiteDatabase dB = null;
		Cursor cursorTemp = null;
		List<String> lstListID = new ArrayList<String>();
		try {
			dB = getReadableDatabase();
			// Only rows of the given type are read. A type with no rows gives an empty list, and a
			// failed read gives null.
			cursorTemp = dB.query("temp_transaction",
					new String[] { "temp_transaction_id" },
					"temp_transaction_type = ?", new String[] { strTransType }, null,
					null, null);
			while (cursorTemp.moveToNext()) {
				lstListID.add(cursorTemp.getString(0));
			}
			return lstListID;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + dB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + dB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (null != cursorTemp && !cursorTemp.isClosed()) {
				cursorTemp.close();
			}
			Log.i("DBManager", "getTransactionTempId :: Stop");
		}
	}

	/**
	 * contains method to delete data from temp_transaction table at particular
	 * type;
	 */
	public void clearTransactionTempId(String strTransType) {
		Log.i("DBManager", "clearTransactionTempId :: Start");
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getWritableDatabase();
			// Only rows of the given type are removed. Errors are logged and not passed on.
			sqlDB.delete("temp_transaction", "temp_transaction_type=?",
					new String[] { strTransType });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "clearTransactionTempId :: Stop");
		}
	}

	/**
	 * contains method to insert data into manual_temp_transaction_discount
	 * table;
	 */
	public void insertIntoTransactionTempDiscount(List<String[]> lstRetailerIds) {
		Log.i("DBManager", "insertIntoTransactionTempDiscount :: Start");
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getWritableDatabase();
			sqlDB.beginTransaction();
			// Each array must hold at least two elements: index 0 is the id and index 1 is the
			// status. A shorter array or a null element throws, and the whole batch is rolled
			// back.
			for (String[] retailer_Ids : lstRetailerIds) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("temp_transaction_discount_id",
						retailer_Ids[0].toString());
				contentValues.put("temp_transaction_discount_status",
						retailer_Ids[1].toString());
				sqlDB.insertOrThrow("manual_temp_transaction_discount", null,
						contentValues);
			}
			sqlDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != sqlDB) {
				sqlDB.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempDiscount :: Stop");
		}
	}

	/**
	 * contains method to get value from manual_temp_transaction_discount table;
	 * on error the ids read so far are returned.
	 */
	public List<String> getValueFromTransactionDiscount(String strType) {
		Log.i("DBManager", "getValueFromTransactionDiscount :: Start");
		SQLiteDatabase sqlDB = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		try {
			sqlDB = getReadableDatabase();
			// Passing null as the column list selects every column, so the id is looked up by name
			// rather than by position.
			cursor = sqlDB.query("manual_temp_transaction_discount", null,
					"temp_transaction_discount_status=?",
					new String[] { strType }, null, null, null);

			while (cursor.moveToNext()) {
				list.add(cursor
						.getString(cursor
								.getColumnIndex("temp_transaction_discount_id")));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return list;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getValueFromTransactionDiscount :: Stop");
		}
	}

	/**
	 * contains method to delete data at particular type from
	 * manual_temp_transaction_discount table;
	 */
	public void clearDataFromTempTransactionDiscount(String strType) {
		Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Start");
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getWritableDatabase();
			sqlDB.delete("manual_temp_transaction_discount",
					"temp_transaction_discount_status=?", new String[] { strType });
		} catch (Exception e) {
			e.printStackTrace();
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Stop");
		}

	}

	/**
	 * get Distinct distributor id from ot_retailers and
	 * retailer_to_distributor_map;
	 */
	public List<String> getUpdatedDistinctDistributorId() {
		 Log.i("DBManager", "getUpdatedDistinctDistributorId :: Start");
		 List<String> lstDistributor = new ArrayList<String>();
		 Cursor cursor = null;
		 SQLiteDatabase sqlDB = null;
		 try {
			sqlDB = getReadableDatabase();
			// The IS NOT NULL filter drops retailers with no mapping row, so only distributor ids
			// reachable from a retailer in ot_retailers are returned, each once.
			cursor = sqlDB
					.rawQuery(
							"select distinct rtd.distributor_id from "
									+ "ot_retailers as ot left join retailer_to_distributor_map as rtd on rtd.retailer_id = ot.retailer_id where rtd.distributor_id IS NOT NULL",
							null);
			while (cursor.moveToNext()) {
				lstDistributor.add(cursor.getString(0));
			}
			return lstDistributor;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		Log.i("DBManager", "getUpdatedDistinctDistributorId :: Stop");
		}
	}

	/**
	 * contains method to fetch distinct distributor ids from
	 * ot_distributor_category that are missing from ot_distributor_master;
	 */
	public List<String> getDistinctDistributorId() {
		Log.i("DBManager", "getDistinctDistributorId :: Start");
		List<String> lstDis = new ArrayList<String>();
		Cursor cursor = null;
		SQLiteDatabase sqlDB = null;
		try {
			sqlDB = getReadableDatabase();
			// A NULL distributor_id in ot_distributor_master makes NOT IN match nothing, and the
			// list comes back empty.
			cursor = sqlDB
					.rawQuery(
							"select distinct distributor_id from ot_distributor_category  where distributor_id not in ( select distributor_id from ot_distributor_master )",
							null);
			while (cursor.moveToNext()) {
				lstDis.add(cursor.getString(0));
			}
			return lstDis;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqlDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}
	}
}
