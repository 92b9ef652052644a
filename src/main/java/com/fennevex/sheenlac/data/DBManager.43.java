package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper around the app's SQLite tables for the current opening-stock and distributor-stock
 * working sets. Every method opens the database through getWritableDatabase, even for reads, and
 * logs lock state and thread id on failure to help trace locking problems.
 */
public class DBManager extends SQLiteOpenHelper {

	// Opening stock table
	// Start-----------------------------------------//

	public void deleteAllRowOfCurrentOpeningStockTemp() throws Exception {
		// Clears every row of the opening-stock temp table. Failures are logged and rethrown, so
		// the caller must handle them.
		Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Start");

		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("ot_current_opning_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// A null database means getWritableDatabase itself failed, so there is no lock state
			// to report.
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			// Rethrown so the caller learns the delete did not happen. The count and list reads
			// swallow errors instead.
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Stop");
		}

	}

	public void deleteCurrentOpeningStockTempByItemId(String itemId)
			throws Exception {
		// Removes every row whose t_itm_id matches, not just one, and does nothing if none match.
		Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("ot_current_opning_transaction_temp", "t_itm_id"
					+ "=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Stop");
		}

	}

	public int getCurrentOpeningStockTransactionTemp() throws Exception {
		// Returns the number of rows in the opening-stock temp table. Errors are logged and
		// swallowed, so 0 means either an empty table or a failed query.
		Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int count = 0;
		try {
			database = getWritableDatabase();
			cursor = database.query("ot_current_opning_transaction_temp", null, null,
					null, null, null, null);
			// On an empty table moveToFirst is false and count stays 0.
			if (cursor.moveToFirst()){
				count = cursor.getCount();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// The cursor is closed on both the success and the error path.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Stop");
		}
		return count;

	}
	
	// End-----------------------------------------//
	// Current Distributor Stock
	// Start-----------------------------------------//

	private void createDistributorStockCurrentTransactionTable(
			SQLiteDatabase sqLiteDatabase) {
		// All stock columns are text, so quantities are stored and returned as strings. Ordering
		// or summing them in SQL compares text, not numbers.
		Log
				.i("DBManager",
						"createDistributorStockCurrentTransactionTable :: Start");
		StringBuffer query = new StringBuffer();
		query.append("create table ");
		query.append("ot_current_distributor_stock_transaction_temp");
		query.append("(");

		// This autoincrement key is never reused after a delete, and it is not copied into the
		// beans read back.
		query.append("t_ds_id integer primary key autoincrement,");
		query.append("t_cat_id text,");
		query.append("t_itm_id text,");
		query.append("t_itm_nm text,");
		query.append("t_itm_cd text,");
		query.append("t_typ text,");
		query.append("t_opening_stock text,");
		query.append("t_primary_stock text,");
		query.append("t_so_secondary_stock text,");
		query.append("t_dist_secondary_stock text,");
		query.append("t_distributor_id text");
		query.append(");");
		sqLiteDatabase.execSQL(query.toString());
		Log
				.i("DBManager",
						"createDistributorStockCurrentTransactionTable :: Stop");
	}

	public boolean insertIntoCurrentDistributorStockTempTable(
			List<CurrentOrderTempBean> currentOrderTempBeans,
			Boolean isDeleteEarlierData) {
		// Inserts all beans in one transaction, so either every row lands or none does.
		Log.i("DBManager",
				"insertIntoCurrentDistributorStockTempTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			for (CurrentOrderTempBean currentOrderTempBean : currentOrderTempBeans) {
				ContentValues contentValues = new ContentValues();

				contentValues.put("t_cat_id", currentOrderTempBean
						.getCategoryId());
				contentValues.put("t_itm_id", currentOrderTempBean.getItemId());
				contentValues.put("t_itm_nm", currentOrderTempBean
						.getItemName());
				contentValues.put("t_itm_cd", currentOrderTempBean
						.getItemCode());
				contentValues.put("t_typ", currentOrderTempBean.getType());
				// The bean's total quantity is stored as the opening stock.
				// getDistributorStockList reads it back as the item quantity.
				contentValues.put("t_opening_stock", currentOrderTempBean
						.getTotalQuantity());
				contentValues.put("t_primary_stock", currentOrderTempBean
						.getItemPrimaryStock());
				contentValues.put("t_so_secondary_stock", currentOrderTempBean
						.getItemSoSecondaryVolume());
				contentValues.put("t_dist_secondary_stock",
						currentOrderTempBean.getItemDistSecondaryVolume());
				contentValues.put("t_distributor_id", currentOrderTempBean
						.getDistributorId());
				// insertOrThrow raises on a failed row. That skips setTransactionSuccessful, and
				// endTransaction then rolls back the rows already inserted in this call.
				long rowId = database.insertOrThrow(
						"ot_current_distributor_stock_transaction_temp", null,
						contentValues);
				Log.d("DBManager", "insertIntoCurrentDistributorStockTempTable  RowId= " + rowId);

			}
			// Reached only after every bean was inserted. It marks the batch for commit.
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Commits if the transaction was marked successful, otherwise rolls back. It is
			// skipped only when no database was obtained.
			if (database != null)
				database.endTransaction();
			Log.i("DBManager",
					"insertIntoCurrentDistributorStockTempTable :: Stop");
		}
		return true;
	}

	public List<OrderOfParticularCategoryBean> getDistributorStockList(
			String categoryId, boolean isAllData) {
		// Returns an empty list rather than null when nothing matches. On a query error it returns
		// whatever was collected before the failure.
		Log.i("DBManager", "getDistributorStockList :: Start");

		List<OrderOfParticularCategoryBean> allOtItemStockList = new ArrayList<OrderOfParticularCategoryBean>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = getWritableDatabase();
			// With isAllData true, categoryId is ignored and every row is returned. Otherwise rows
			// are filtered by t_cat_id through a bound argument.
			if (isAllData) {
				cursor = database.rawQuery("select * from "
						+ "ot_current_distributor_stock_transaction_temp", null);
			} else {
				cursor = database.rawQuery("select * from "
						+ "ot_current_distributor_stock_transaction_temp"
						+ " where t_cat_id" + "=?", new String[] { categoryId });
			}
			// A fresh cursor starts before the first row, so moveToNext visits every row,
			// including the first.
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
				orderOfParticularCategoryBean.setCategoryId(cursor
						.getString(cursor.getColumnIndex("t_cat_id")));
				orderOfParticularCategoryBean.setItemId(cursor
						.getString(cursor.getColumnIndex("t_itm_id")));
				orderOfParticularCategoryBean.setItemName(cursor
						.getString(cursor.getColumnIndex("t_itm_nm")));
				orderOfParticularCategoryBean.setItemCode(cursor
						.getString(cursor.getColumnIndex("t_itm_cd")));
				// t_opening_stock fills the item quantity. updateItemOpeningStock therefore
				// changes what this list reports as quantity.
				orderOfParticularCategoryBean.setItemQuantity(cursor
						.getString(cursor.getColumnIndex("t_opening_stock")));
				orderOfParticularCategoryBean.setItemPrimaryStock(cursor
						.getString(cursor.getColumnIndex("t_primary_stock")));
				orderOfParticularCategoryBean
						.setItemSoSecondaryVolume(cursor.getString(cursor
								.getColumnIndex("t_so_secondary_stock")));
				orderOfParticularCategoryBean
						.setItemDistSecondaryVolume(cursor.getString(cursor
								.getColumnIndex("t_dist_secondary_stock")));
				orderOfParticularCategoryBean.setDistributorId(cursor
						.getString(cursor.getColumnIndex("t_distributor_id")));
				allOtItemStockList.add(orderOfParticularCategoryBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getDistributorStockList :: Stop");
		}
		return allOtItemStockList;

	}

	public void deleteAllRowOfCurrentDistributorStockTemp() throws Exception {
		// Clears the whole distributor-stock temp table and rethrows any failure.
		Log.i("DBManager",
				"deleteAllRowOfCurrentDistributorStockTemp :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("ot_current_distributor_stock_transaction_temp", null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager",
					"deleteAllRowOfCurrentDistributorStockTemp :: Stop");
		}

	}

	public void deleteCurrentDistributorStockTempByItemId(String itemId)
			throws Exception {
		// Deletes every row for this item id, across all categories.
		Log
				.i("DBManager",
						"deleteCurrentDistributorStockTempByItemId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("ot_current_distributor_stock_transaction_temp",
					"t_itm_id" + "=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log
					.i("DBManager",
							"deleteCurrentDistributorStockTempByItemId :: Stop");
		}

	}

	public int getCurrentDistributorStockTransactionTemp() throws Exception {
		// Same counting rule as the opening-stock count: 0 for an empty table and also for a
		// swallowed error.
		Log.i("DBManager", "getCurrentDistributorStockTransactionTemp :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int count = 0;
		try {
			database = getWritableDatabase();

			cursor = database.query("ot_current_distributor_stock_transaction_temp",
					null, null, null, null, null, null);
			if (cursor.moveToFirst()){
				count = cursor.getCount();
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager",
					"getCurrentDistributorStockTransactionTemp :: Stop");
		}
		return count;
	}

	public boolean updateItemOpeningStock(String itemId, String qty) {
		// Sets t_opening_stock on every row with this item id. It returns true whenever no
		// exception occurred, including when no row matched.
		Log.i("DBManager", "updateItemOpeningStock :: Start");
		boolean isDataUpdate = false;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("t_opening_stock", qty);
			// update returns the number of rows changed, not a row id. For example, an item stored
			// under two categories gives 2.
			long rowId = database.update(
					"ot_current_distributor_stock_transaction_temp", values,
					"t_itm_id" + "=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
			isDataUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateItemOpeningStock :: Stop");
		}
		return isDataUpdate;
	}

	public boolean updateItemPrimaryStock(String itemId, String qty) {
		// Same pattern as updateItemOpeningStock, applied to t_primary_stock.
		Log.i("DBManager", "updateItemPrimaryStock :: Start");
		boolean isDataUpdate = false;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("t_primary_stock", qty);
			long rowId = database.update(
					"ot_current_distributor_stock_transaction_temp", values,
					"t_itm_id" + "=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
			isDataUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateItemPrimaryStock :: Stop");
		}
		return isDataUpdate;
	}

	public boolean updateItemSoSecondary(String itemId, String qty) {
		// Same pattern, applied to t_so_secondary_stock.
		Log.i("DBManager", "updateItemSoSecondary :: Start");
		boolean isDataUpdate = false;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("t_so_secondary_stock", qty);
			long rowId = database.update(
					"ot_current_distributor_stock_transaction_temp", values,
					"t_itm_id" + "=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
			isDataUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateItemSoSecondary :: Stop");
		}
		return isDataUpdate;
	}

	public boolean updateItemDistSecondary(String itemId, String qty) {
		// Same pattern, applied to t_dist_secondary_stock.
		Log.i("DBManager", "updateItemDistSecondary :: Start");
		boolean isDataUpdate = false;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("t_dist_secondary_stock", qty);
			long rowId = database.update(
					"ot_current_distributor_stock_transaction_temp", values,
					"t_itm_id" + "=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
			isDataUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateItemDistSecondary :: Stop");
		}
		return isDataUpdate;
	}

	// End-----------------------------------------//

	// Distributor Table
	// Start-----------------------------------------//

	private void createDistributorStockTable(
			SQLiteDatabase sqLiteDatabase) {
		// Creates ds_table. Date, time, coordinates and accuracy are all kept as text, so they are
		// stored exactly as the caller formats them.
		Log
				.i("DBManager",
						"createDistributorStockTable :: Start");
		StringBuffer query = new StringBuffer();
		query.append("create table ");
		query.append("ds_table");
		query.append("(");

		query.append("ds_id integer primary key autoincrement,");
		query.append("ds_distributor_id text,");
		query.append("ds_dt text,");
		query.append("ds_tim text,");
		query.append("ds_lat text,");
		query.append("ds_long text,");
		query.append("ds_acc text,");
		query.append("ds_sts text,");
		query.append("ds_start_time text,");
		// Last column, so there is no trailing comma before the closing parenthesis.
		query.append("ds_loc_prv text"); 
		query.append(");");
		sqLiteDatabase.execSQL(query.toString());
		Log
				.i("DBManager",
						"createDistributorStockTable :: Stop");
	}

	// End-----------------------------------------//
}
