package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
	Utility utility;

	/**
	 * Inserts one header row and returns its row id, or 0 when the insert throws. A thrown insert
	 * leaves the transaction unmarked, so endTransaction rolls it back.
	 */
	public long insertIntoDistributorStockTempTable(OrderTempDAO orderTempDAO) {
		Log.i("DBManager", "insertIntoDistributorStockTempTable :: Start");
		long rowId = 0;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("ds_distributor_id", orderTempDAO.getRetailerId());
			contentValues.put("ds_dt", orderTempDAO.getDateOfOrder());
			contentValues.put("ds_tim", orderTempDAO.getTimeOfOrder());
			contentValues.put("ds_start_time", orderTempDAO.getStartTimeOfOrder());
			contentValues.put("ds_lat", orderTempDAO.getLatitude());
			contentValues.put("ds_long", orderTempDAO.getLongitude());
			contentValues.put("ds_acc", orderTempDAO.getAccuracyLevel());
			contentValues.put("ds_sts", orderTempDAO.getStatus());
			contentValues.put("ds_loc_prv", orderTempDAO.getLocationProvider());
			rowId = mSQLiteDatabase.insertOrThrow("ds_table", null,contentValues);
			Log.d("DBManager", "insertIntoDistributorStockTempTable RowId= "+ rowId + " DATE " + orderTempDAO.getDateOfOrder() + " TIME "+ orderTempDAO.getTimeOfOrder());
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mSQLiteDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"	+ Process.myTid());
			}
			// Reset because a failure after insertOrThrow returned would otherwise leak a row id
			// that endTransaction has just rolled back.
			rowId = 0;
		} finally {

			// endTransaction sits in finally so the transaction is closed on both paths. It
			// commits only if setTransactionSuccessful was reached.
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}

			Log.i("DBManager", "insertIntoDistributorStockTempTable :: Stop");
		}
		return rowId;
	}

	/**
	 * Updates each order's row by its order id, or inserts it when nothing matched. An empty list
	 * commits an empty transaction.
	 */
	public boolean insertIntoDistributorStockTempTable(List<OrderTempDAO> allOrders) {

		Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
		utility.getCurrentDate();

		SQLiteDatabase mSQLiteDatabase = null;

		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.beginTransaction();

			for (OrderTempDAO orderTempDAO : allOrders) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("ds_distributor_id", orderTempDAO.getRetailerId());
				contentValues.put("ds_dt", orderTempDAO.getDateOfOrder());
				contentValues.put("ds_tim", orderTempDAO.getTimeOfOrder());
				contentValues.put("ds_start_time", orderTempDAO.getStartTimeOfOrder());
				contentValues.put("ds_lat", orderTempDAO.getLatitude());
				contentValues.put("ds_long", orderTempDAO.getLongitude());
				contentValues.put("ds_acc", orderTempDAO.getAccuracyLevel());
				contentValues.put("ds_sts", orderTempDAO.getStatus());
				contentValues.put("ds_loc_prv", orderTempDAO
						.getLocationProvider());

				// The order id serves only as the update key and is not among the values written,
				// so a row inserted after a missed update does not carry this id in ds_id.
				int iUpdateCount = mSQLiteDatabase.update("ds_table",
						contentValues, "ds_id" + " = ?",
						new String[] { orderTempDAO.getOrderId() });

				// Insert the row when no existing one was updated
				if (iUpdateCount == 0) {
					mSQLiteDatabase.insertOrThrow("ds_table", null,
							contentValues);
				}

			}

			mSQLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {
				Log
						.i(
								"DBManager",
								"isDbLockedByCurrentThread()::"
										+ mSQLiteDatabase
												.isDbLockedByCurrentThread());
				Log
						.i(
								"DBManager",
								"isDbLockedByCurrentThread()::"
										+ mSQLiteDatabase
												.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}

			Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
		}
		// Returns true on every path, including a rolled-back batch, so a failure shows only in
		// the log.
		return true;
	}

	public List<OrderTempDAO> getDistributorStockTempList(String status) {
		Log.i("DBManager", "getDistributorStockTempList :: Start");
		List<OrderTempDAO> allOrders = new ArrayList<OrderTempDAO>();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mCursor = mSQLiteDatabase.query("ds_table", null,
					"ds_distributor_id!=? AND ds_sts=?", new String[] { "",status }, null, null,	null);
			// The status column is not copied into the DAOs. If reading fails partway, the rows
			// read so far are still returned.
			while (mCursor.moveToNext()) {
				OrderTempDAO order = new OrderTempDAO();
				order.setOrderId(mCursor.getString(mCursor.getColumnIndex("ds_id")));
				order.setRetailerId(mCursor.getString(mCursor.getColumnIndex("ds_distributor_id")));
				order.setDateOfOrder(mCursor.getString(mCursor.getColumnIndex("ds_dt")));
				order.setTimeOfOrder(mCursor.getString(mCursor.getColumnIndex("ds_tim")));
				order.setStartTimeOfOrder(mCursor.getString(mCursor.getColumnIndex("ds_start_time")));
				order.setLatitude(mCursor.getString(mCursor.getColumnIndex("ds_lat")));
				order.setLongitude(mCursor.getString(mCursor.getColumnIndex("ds_long")));
				order.setAccuracyLevel(mCursor.getString(mCursor.getColumnIndex("ds_acc")));
				order.setLocationProvider(mCursor.getString(mCursor.getColumnIndex("ds_loc_prv")));
				allOrders.add(order);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {

				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}

		} finally {
			// Closed here on both paths. The database itself stays open for the helper to reuse.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
			Log.i("DBManager", "getDistributorStockTempList :: Stop");
		}
		return allOrders;
	}

	/**
	 * Unlike the other methods here, this rethrows after logging, so callers must handle the
	 * failure. The delete runs without an explicit transaction.
	 */
	public void deleteDistributorStockTempByDistributorStockId(String distributorStockId)throws Exception {
		Log.i("DBManager", "deleteDistributorStockTempByDistributorStockId :: Start");
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.delete("ds_table", "ds_id=?",  new String[] { distributorStockId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// Rethrowing inside catch still runs the finally block, so the Stop line is logged on
			// failure too.
			throw e;
		} finally {
			Log.i("DBManager", "deleteDistributorStockTempByDistributorStockId :: Stop");
		}
	}

	/**
	 * Marks one header row as "send". An id that matches no row updates nothing and raises no
	 * error.
	 */
	public void updateDistributorStockTempByDistributorStockId(String distributorStockId) {
		Log.i("DBManager", "updateDistributorStockTempByDistributorStockId :: Start");
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("ds_sts", "send");
			mSQLiteDatabase.update("ds_table", contentValues, "ds_id=?",  new String[] { distributorStockId });
			mSQLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {

				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}

		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}

			Log.i("DBManager","updateDistributorStockTempByDistributorStockId :: Stop");
		}
	}
	
	//distributor stock

	private void createDistributorStockDetailTable(SQLiteDatabase db) {
		Log.i("DBManager", "createDistributorStockDetailTable :: Start");
		db
				.execSQL("create table ds_detail_table(ds_d_id integer primary key autoincrement,"
						+ "ds_id text,"
						+ "ds_itm_id text,"
						+ "ds_os_qty text,"
						+ "ds_ps_qty text,"
						+ "ds_so_s_qty text,"
						+ "ds_dist_s_qty text"
						+ ");");
		Log.i("DBManager", "createSalesReturnDetailTable :: Stop");
	}
	
	

	/**
	 * Writes one detail row per item under the given stock id, all in one transaction. If any
	 * insert throws, none of the list is kept.
	 */
	public boolean insertIntoDistributorStockDetailsTempTable(String distributorStockId, List<OrderOfParticularCategoryBean> distOfParticularCategory) {
		Log.i("DBManager", "insertIntoDistributorStockDetailsTempTable :: Start");
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.beginTransaction();

			for (OrderOfParticularCategoryBean objPaticularCategoryParticularOrder : distOfParticularCategory) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("ds_id", distributorStockId);
				contentValues.put("ds_itm_id", objPaticularCategoryParticularOrder.getItemId());
				contentValues.put("ds_os_qty", objPaticularCategoryParticularOrder.getItemQuantity());
				contentValues.put("ds_ps_qty", objPaticularCategoryParticularOrder.getItemPrimaryStock());
				contentValues.put("ds_so_s_qty", objPaticularCategoryParticularOrder.getItemSoSecondaryVolume());
				contentValues.put("ds_dist_s_qty", objPaticularCategoryParticularOrder.getItemDistSecondaryVolume());
				long rowId = mSQLiteDatabase.insertOrThrow("ds_detail_table", null, contentValues);
				Log.d("DBManager", "insertIntoDistributorStockDetailsTempTable RowId= " + rowId + " DISTRIBUTOR_STOCK_ID " + rowId);
			}

			// Reached only if every insert succeeded. An empty list commits with no rows written.
			mSQLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"	+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"	+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}

			Log.i("DBManager", "insertIntoDistributorStockDetailsTempTable :: Stop");
		}
		// Returns true even when the batch was rolled back.
		return true;
	}
	
	
	/**
	 * Single-item form of the list method, with the same columns and the same rollback on failure.
	 */
	public boolean insertIntoDistributorStockDetailsTempTable(String distributorStockId, OrderOfParticularCategoryBean objPaticularCategoryParticularOrder) {
		Log.i("DBManager", "insertIntoDistributorStockDetailsTempTable :: Start");
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mSQLiteDatabase.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("ds_id", distributorStockId);
			contentValues.put("ds_itm_id", objPaticularCategoryParticularOrder.getItemId());
			contentValues.put("ds_os_qty", objPaticularCategoryParticularOrder.getItemQuantity());
			contentValues.put("ds_ps_qty", objPaticularCategoryParticularOrder.getItemPrimaryStock());
			contentValues.put("ds_so_s_qty", objPaticularCategoryParticularOrder.getItemSoSecondaryVolume());
			contentValues.put("ds_dist_s_qty", objPaticularCategoryParticularOrder.getItemDistSecondaryVolume());
			long rowId = mSQLiteDatabase.insertOrThrow("ds_detail_table", null, contentValues);
			Log.d("DBManager", "insertIntoDistributorStockDetailsTempTable RowId= " + rowId + " DISTRIBUTOR_STOCK_ID " + rowId);
			mSQLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}

		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}

			Log.i("DBManager", "insertIntoDistributorStockDetailsTempTable :: Stop");
		}
		// Returns true even when the insert was rolled back.
		return true;
	}

	/**
	 * Returns every detail row for one stock id. An unknown id gives an empty list, and a read
	 * error gives whatever rows were read before it.
	 */
	public List<OrderDetailsTempDAO> getDistributorStockDetailsTempListByDistributorStockId(String distributorStockId) {
		Log.i("DBManager", "getDistributorStockDetailsTempListByDistributorStockId :: Start");
		List<OrderDetailsTempDAO> allReturns = new ArrayList<OrderDetailsTempDAO>();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = getWritableDatabase();
			mCursor = mSQLiteDatabase.query("ds_detail_table", null,"ds_id = ?", new String[] { distributorStockId }, null, null, null);
			while (mCursor.moveToNext()) {
				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderDetailsId(mCursor.getString(mCursor.getColumnIndex("ds_d_id")));
				orderDetailsTempDAO.setOrderId(mCursor.getString(mCursor.getColumnIndex("ds_id")));
				orderDetailsTempDAO.setItemId(mCursor.getString(mCursor.getColumnIndex("ds_itm_id")));
				orderDetailsTempDAO.setQuantity(mCursor.getString(mCursor.getColumnIndex("ds_os_qty")));
				orderDetailsTempDAO.setItemPrimaryStock(mCursor.getString(mCursor.getColumnIndex("ds_ps_qty")));
				orderDetailsTempDAO.setItemSoSecondaryVolume(mCursor.getString(mCursor.getColumnIndex("ds_so_s_qty")));
				orderDetailsTempDAO.setItemDistSecondaryVolume(mCursor.getString(mCursor.getColumnIndex("ds_dist_s_qty")));
				allReturns.add(orderDetailsTempDAO);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mSQLiteDatabase != null) {

				Log.i("DBManager","isDbLockedByCurrentThread()::"+mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mSQLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+ Process.myTid());
			}

		} finally {
			// The cursor is closed in finally so it is released even when reading a column throws.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
			Log.i("DBManager", "getDistributorStockDetailsTempListByDistributorStockId :: Stop");
		}
		return allReturns;
	}
	
}
