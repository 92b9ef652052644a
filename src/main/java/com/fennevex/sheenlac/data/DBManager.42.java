package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Manage all database operations
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Insert records into sales return details table
	 * 
	 * @param salesReturnId
	 * @param salesReturnDetailsRecordBeen
	 * @return always true, also when inserting fails
	 */
	public boolean insertIntoSalesReturnDetailsTempTable(String salesReturnId, List<OrderOfParticularCategoryBean> salesReturnDetailsRecordBeen) {
		Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Start");

		long rowId = -1;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Every row of the batch is inserted inside one transaction. If any insert throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
			// For example, 5 entries whose 3rd insert fails leave 0 rows, not 2.
			database.beginTransaction();
			// A null list throws inside the try, so nothing is inserted. An empty list commits an
			// empty transaction.
			for (OrderOfParticularCategoryBean salesReturnDetailsRecord : salesReturnDetailsRecordBeen) {
				ContentValues values = new ContentValues();

				// Every detail row of this call gets the same parent id. That id is the key later
				// used to read and delete these details.
				values.put("sr_sr_id", salesReturnId);
				values.put("sr_itm_id", salesReturnDetailsRecord.getItemId());
				values.put("sr_qnt", salesReturnDetailsRecord.getItemQuantity());
				values.put("sr_rsn", salesReturnDetailsRecord.getReasonType());
				values.put("sr_cmt", salesReturnDetailsRecord.getCommentForSalesRetrun());

				// insertOrThrow throws on a constraint failure instead of returning -1, and that
				// throw is what triggers the rollback of the batch.
				rowId = database.insertOrThrow("sr_detail_table", null, values);
				Log.d("DBManager", "insertIntoSalesReturnDetailsTempTable RowId= " + rowId + " SALES_RETURN_ID " + rowId);
			}

			database.setTransactionSuccessful();

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				// endTransaction commits only if setTransactionSuccessful was reached. The null
				// check covers getWritableDatabase failing before any transaction began.
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Stop");
		}
		return true;
	}

	/**
	 * Update sales return server retailer id
	 * 
	 * @param retailerId
	 * @param serverRetailerId
	 * @return
	 */
	public boolean updateRetailerSalesReturnRetailerId(String retailerId, String serverRetailerId) {
		Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("sr_server_retailer_id", serverRetailerId);
			// This sets the server id on every sales return row of this local retailer, whether
			// that is zero, one or many rows. A match count of zero still returns true.
			database.update("sr_table", values, "sr_retailer_id=?", new String[] { retailerId });
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// False means only that an exception was thrown, not that no row matched.
			return false;
		} finally {
			Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Stop");
		}
		return true;
	}

	/**
	 * Get temp sales return list for given type
	 * 
	 * @return
	 */
	public List<OrderTempDAO> getSalesRetrunTempList(String type) {
		Log.i("DBManager", "getSalesRetrunTempList :: Start");
		List<OrderTempDAO> listOrderTempDAO = new ArrayList<OrderTempDAO>();
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = getWritableDatabase();
			// A NULL in SQL never satisfies "!=", so rows whose sr_server_retailer_id is NULL are
			// skipped here as well as rows equal to the empty argument. Rows appear here only
			// after updateRetailerSalesReturnRetailerId has filled that column.
			cursor = database.query("sr_table", null, "sr_server_retailer_id!=? AND sr_type=?", new String[] { "", type }, null, null, null);
			// An empty result gives an empty list. If a row fails partway, the rows read before it
			// are still returned and the list is never null.
			while (cursor.moveToNext()) {
				OrderTempDAO orderTempDAO = new OrderTempDAO();
				// getColumnIndex returns -1 for a name the table lacks, and reading that index
				// fails the loop. The names here must match the sr_table columns.
				orderTempDAO.setOrderId(cursor.getString(cursor.getColumnIndex("sr_id")));
				orderTempDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("sr_slsmn_id")));
				orderTempDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("sr_retailer_id")));
				orderTempDAO.setServerRetailerId(cursor.getString(cursor.getColumnIndex("sr_server_retailer_id")));
				orderTempDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("sr_dt")));
				orderTempDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("sr_tim")));
				orderTempDAO.setStartTimeOfOrder(cursor.getString(cursor.getColumnIndex("sr_start_time")));
				orderTempDAO.setLatitude(cursor.getString(cursor.getColumnIndex("sr_lat")));
				orderTempDAO.setLongitude(cursor.getString(cursor.getColumnIndex("sr_long")));
				orderTempDAO.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("sr_acc")));
				orderTempDAO.setComments(cursor.getString(cursor.getColumnIndex("sr_cmt")));
				orderTempDAO.setLocationProvider(cursor.getString(cursor.getColumnIndex("sr_loc_prv")));
				orderTempDAO.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
				orderTempDAO.setDivisionId(cursor.getString(cursor.getColumnIndex("division_id")));
				listOrderTempDAO.add(orderTempDAO);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				// Only the cursor is closed. The database stays open and is held by the helper for
				// reuse.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getSalesRetrunTempList :: Stop");
		}
		return listOrderTempDAO;
	}

	/**
	 * Get sales return details list for given sales return id
	 * 
	 * @param orderId
	 * @return
	 */
	public List<OrderDetailsTempDAO> getSalesReturnDetailsTempListBySalesReturnId(String orderId) {
		Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Start");
		List<OrderDetailsTempDAO> listOrderDetailsTempDAO = new ArrayList<OrderDetailsTempDAO>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = getWritableDatabase();
			// The parent id is bound as a string parameter, so it must match the text stored in
			// sr_sr_id by insertIntoSalesReturnDetailsTempTable.
			cursor = database.query("sr_detail_table", null, "sr_sr_id = ?", new String[] { orderId }, null, null, null);
			while (cursor.moveToNext()) {
				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("sr_d_id")));
				orderDetailsTempDAO.setOrderId(cursor.getString(cursor.getColumnIndex("sr_sr_id")));
				orderDetailsTempDAO.setItemId(cursor.getString(cursor.getColumnIndex("sr_itm_id")));
				orderDetailsTempDAO.setQuantity(cursor.getString(cursor.getColumnIndex("sr_qnt")));
				orderDetailsTempDAO.setReasonType(cursor.getString(cursor.getColumnIndex("sr_rsn")));
				orderDetailsTempDAO.setCommentWithReason(cursor.getString(cursor.getColumnIndex("sr_cmt")));
				listOrderDetailsTempDAO.add(orderDetailsTempDAO);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Stop");
		}
		return listOrderDetailsTempDAO;
	}

	/**
	 * Delete sales return from temp table for given sales return id
	 * 
	 * @throws Exception
	 */
	public void deleteSalesReturnTempBySalesReturnId(String salesReturnId) throws Exception {
		Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// This removes only rows of sr_table. Detail rows keyed by sr_sr_id are removed by
			// deleteSalesReturnDetailsTempBySalesReturnId. The two deletes run in separate
			// statements without a shared transaction.
			database.delete("sr_table", "sr_id=?", new String[] { salesReturnId });
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the update methods, which return false, delete failures are rethrown so the
			// caller can stop before removing related rows.
			throw exception;
		} finally {
			Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Stop");
		}
	}

	/**
	 * Delete sales return details from temp sales return table for given sales return id
	 * 
	 * @param salesReturnId
	 * @throws Exception
	 */
	public void deleteSalesReturnDetailsTempBySalesReturnId(String salesReturnId) throws Exception {
		Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("sr_detail_table", "sr_sr_id=?", new String[] { salesReturnId });
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally {
			Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Stop");
		}
	}

	/**
	 * Update Item Quantity for Item
	 * 
	 * @param itemId
	 * @param quantity
	 * @return
	 */
	public boolean updateItemQuantity(String itemId, String quantity, String price) {
		Log.i("DBManager", "updateItemQuantity :: Start");
		long rowId = -1;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("t_ttl_qty", quantity);
			values.put("t_ttl_prc", price);
			// The value returned by update is the number of rows changed. Every row with this item
			// id gets the same quantity and price, and zero matches still returns true.
			rowId = database.update("ot_current_opning_transaction_temp", values, "t_itm_id=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateItemQuantity :: Stop");
		}
		return true;
	}

	/**
	 * Same as updateItemQuantity but on ot_current_sales_transaction_temp. The log lines carry the
	 * updateItemQuantity labels.
	 */
	public boolean updateSalesReturnItemQuantity(String itemId, String quantity, String price) {
		Log.i("DBManager", "updateItemQuantity :: Start");
		long rowId = -1;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("t_ttl_qty", quantity);
			values.put("t_ttl_prc", price);
			rowId = database.update("ot_current_sales_transaction_temp", values, "t_itm_id=?", new String[] { itemId });
			Log.i("UpdateQunatity", "" + rowId);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateItemQuantity :: Stop");
		}
		return true;
	}

	// ------------------------------Opening Stock with Current Tansaction Table---------------------------------------------
	private void createOpeningStockCurrentTransactionTable(SQLiteDatabase database) {
		Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Start");
		StringBuilder createTable = new StringBuilder();
		// Plain "create table" throws if the table already exists, so this must run only while the
		// table is absent. Every column except the key is text, so quantities and prices sort and
		// compare as strings in SQL.
		createTable.append("create").append(" table ").append("ot_current_opning_transaction_temp").append("(");

		// Primary Key
		createTable.append("t_sr_id").append(" integer primary key autoincrement").append(",");

		createTable.append("t_cat_id").append(" ").append("text").append(",");
		createTable.append("t_itm_id").append(" ").append("text").append(",");
		createTable.append("t_itm_nm_id").append(" ").append("text").append(",");
		createTable.append("t_itm_cd").append(" ").append("text").append(",");
		createTable.append("t_ttl_qty").append(" ").append("text").append(",");
		createTable.append("t_prc").append(" ").append("text").append(",");
		createTable.append("t_ttl_prc").append(" ").append("text").append(",");
		createTable.append("t_typ").append(" ").append("text").append(",");
		createTable.append("t_reas").append(" ").append("text").append(",");
		createTable.append("t_cmt").append(" ").append("text").append(",");
		createTable.append("t_ret_id").append(" ").append("text");
		createTable.append(");");
		database.execSQL(createTable.toString());
		Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Stop");
	}

	/**
	 * Insert entries into opening stock temp table
	 * 
	 * @param entries
	 * @return always true, also when inserting fails
	 */
	public boolean insertIntoCurrentOpeningStockTempTable(List<CurrentOrderTempBean> entries, Boolean isReset) {
		Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Start");
		long rowId = -1;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// As with the sales return details, all entries share one transaction, so a failing
			// entry discards every entry of this call.
			database.beginTransaction();
			for (CurrentOrderTempBean entry : entries) {
				ContentValues values = new ContentValues();

				values.put("t_cat_id", entry.getCategoryId());
				values.put("t_itm_id", entry.getItemId());
				values.put("t_itm_nm_id", entry.getItemName());
				values.put("t_itm_cd", entry.getItemCode());
				values.put("t_ttl_qty", entry.getTotalQuantity());
				values.put("t_prc", entry.getPrice());
				values.put("t_ttl_prc", entry.getTotalPrice());
				// The t_typ column has text affinity, so SQLite stores this number as its text
				// form. It must be compared as text when read back.
				values.put("t_typ", Integer.valueOf(entry.getType()));
				values.put("t_ret_id", entry.getRetailerId());
				values.put("t_reas", entry.getReasonType());
				values.put("t_cmt", entry.getCommentForSalesRetrun());

				rowId = database.insertOrThrow("ot_current_opning_transaction_temp", null, values);

				Log.d("DBManager", "insertIntoCurrentOpeningStockTempTable  RowId= " + rowId);
			}

			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Stop");
		}
		return true;
	}

	/**
	 * Get Opening Stock List
	 * 
	 * @return
	 */
	public List<OrderOfParticularCategoryBean> getOpeningStockList(String categoryId, boolean isViewAll) {
		Log.i("DBManager", "getOpeningStockList :: Start");
		List<OrderOfParticularCategoryBean> entries = new ArrayList<OrderOfParticularCategoryBean>();
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = getWritableDatabase();
			// categoryId is read only when isViewAll is false. Otherwise every row of the table is
			// returned.
			if (isViewAll) {
				cursor = database.rawQuery("select * from ot_current_opning_transaction_temp", null);
			} else {
				cursor = database.rawQuery("select * from ot_current_opning_transaction_temp where t_cat_id=?", new String[] { categoryId });
			}
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean entry = new OrderOfParticularCategoryBean();
				entry.setCategoryId(cursor.getString(cursor.getColumnIndex("t_cat_id")));
				entry.setItemId(cursor.getString(cursor.getColumnIndex("t_itm_id")));
				entry.setItemName(cursor.getString(cursor.getColumnIndex("t_itm_nm_id")));
				entry.setItemCode(cursor.getString(cursor.getColumnIndex("t_itm_cd")));
				// Quantity, price and total price come back as the stored text, with no numeric
				// conversion.
				entry.setItemQuantity(cursor.getString(cursor.getColumnIndex("t_ttl_qty")));
				entry.setItemPrice(cursor.getString(cursor.getColumnIndex("t_prc")));
				entry.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("t_ttl_prc")));
				entry.setRetailerId(cursor.getString(cursor.getColumnIndex("t_ret_id")));
				entry.setReasonType(cursor.getString(cursor.getColumnIndex("t_reas")));
				entry.setCommentForSalesRetrun(cursor.getString(cursor.getColumnIndex("t_cmt")));
				entries.add(entry);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getOpeningStockList :: Stop");
		}
		return entries;
	}

}
