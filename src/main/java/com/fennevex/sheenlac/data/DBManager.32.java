package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method logs Start and Stop, opens the database through this helper and closes its own
 * cursors. On an exception it logs the lock state and thread id.
 */
public class DBManager extends SQLiteOpenHelper {

	/* Table: ot_order_history */

	/**
	 * Returns the orders with status 'D' of the given distributor and salesman.
	 *
	 * @return Orders with status 'D', or null on error.
	 */
	public List<OrderHistoryDAO> getOrderHistoryDispatchedList(String distributorId, String salesmanId) {

		Log.i("DBManager", "getOrderHistoryDispatchedList :: Start");

		// Stays empty when no dispatched order matches.
		List<OrderHistoryDAO> mList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			// The left join keeps orders with no matching retailer. CAST sorts server_order_id as
			// a number, so "10" comes before "9" in descending order, where text order would put
			// "9" first.
			cursor = db.rawQuery("select oh.*, ret.name from ot_order_history as oh left join ot_retailers"
					+ " as ret on oh.retailer_id = ret.server_retailer_id"
					+ " where oh.distributor_id = ? and oh.salesman_id = ? and oh.status = 'D' order by CAST( server_order_id AS INTEGER) desc",
					new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});

			while (cursor.moveToNext()) {

				OrderHistoryDAO mOrderHistoryDAO = new OrderHistoryDAO();

				mOrderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
				mOrderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
				mOrderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				mOrderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				mOrderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
				mOrderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
				mOrderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
				mOrderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				mOrderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				mOrderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				mOrderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				mOrderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				mOrderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				mOrderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				mOrderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				mOrderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				mOrderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				mOrderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				mOrderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				mOrderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				mOrderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				mOrderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				mOrderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				mOrderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				mOrderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				mOrderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				// "name" comes from the joined ot_retailers row. It is null for orders whose
				// retailer_id has no match.
				mOrderHistoryDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));
				mOrderHistoryDAO.setBillDate(cursor.getString(cursor.getColumnIndex("bill_date")));
				mOrderHistoryDAO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));

				// Add the final object to ArrayList
				mList.add(mOrderHistoryDAO);
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			// Lock state and thread id are logged so that a failure caused by another thread
			// holding the database can be traced.
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			// Null signals a failure. A query that matches nothing still returns an empty list.
			return null;

		} finally {
			// Only the cursor is closed. The database comes from this helper and stays open for
			// other callers.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderHistoryDispatchedList :: Stop");
		}

		return mList;
	}


	// Order Details History
	public void updateOrderDetailsHistory(List<OrderDetailsHistoryDAO> orderDetailsHistoryList) {

		Log.i("DBManager", "updateOrderDetailsHistory :: Start");

		SQLiteDatabase db = null;

		try {

			// All status updates share one transaction. endTransaction in finally commits only if
			// setTransactionSuccessful was reached, so an exception partway through the list rolls
			// back every earlier update in it.
			db = this.getWritableDatabase();

			// Use in All Place where Data is changed //
			db.beginTransaction();

			/* Table: ot_order_details_history */

			for (OrderDetailsHistoryDAO orderDetailsHistoryDAO : orderDetailsHistoryList) {

				// Only the status column is written. Every other column of the row keeps its
				// value.
				ContentValues values = new ContentValues();
				values.put("status", orderDetailsHistoryDAO.getStatus());

				// An id that matches no row updates nothing and raises no error. An empty list
				// commits an empty transaction.
				db.update("ot_order_details_history", values, "order_server_details_id = ?",
						new String[]{orderDetailsHistoryDAO.getServerOrderDetailsId()});
			}

			// Use in All Place where Data is changed //
			db.setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateOrderDetailsHistory :: Stop");
		}
	}






	public RetailerBean getRetailerDetail(String retailerId) {

		Log.i("DBManager", "getRetailerDetail :: Start");

		RetailerBean retailerBean = new RetailerBean();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			cursor = db.query("ot_retailers", null, "server_retailer_id= ? ", new String[]{retailerId}, null, null, null);

			// The result of moveToNext is not checked. With no matching retailer the getString
			// calls throw and the method returns null. With several matches only the first row is
			// read.
			cursor.moveToNext();

			retailerBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
			retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
			retailerBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
			retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
			retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			return null;

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerDetail :: Stop");
		}

		return retailerBean;
	}

	/**
	 * Returns all category id for given salesman id.
	 *
	 * @param salesmanId Salesman Id
	 * @return List of category id.
	 */
	public List<String> getSalesmanAllCategoryId(String salesmanId) {

		Log.i("DBManager", "getSalesmanAllCategoryId :: Start");

		List<String> categoryIdList = new ArrayList<String>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = this.getReadableDatabase();

			// Only category_id is selected, which is why column index 0 is read below.
			cursor = db.query("ot_salesman_category", new String[]{"category_id"}, "salesman_id = ?", new String[]{salesmanId}, null, null, null);

			while (cursor.moveToNext()) {
				categoryIdList.add(cursor.getString(0));
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			return null;

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSalesmanAllCategoryId :: Stop");
		}

		return categoryIdList;

	}

	/**
	 * Returns all category id of given salesman which are not present in ot_category.
	 *
	 * @param salesmanId Salesman Id
	 * @return List of category id.
	 */
	public List<String> getSalesmanCategoryId(String salesmanId) {

		Log.i("DBManager", "getSalesmanCategoryId :: Start");

		List<String> categoryIdList = new ArrayList<String>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = this.getReadableDatabase();


			// Under SQL rules, a null category_id anywhere in ot_category makes NOT IN true for no
			// row, and the list comes back empty.
			String ALL_SALESMAN_CATEGORY_ID = " select category_id from ot_salesman_category where salesman_id = ?"
					+ " and category_id not in ( select category_id from ot_category )";


			cursor = db.rawQuery(ALL_SALESMAN_CATEGORY_ID, new String[]{String.valueOf(salesmanId)});

			while (cursor.moveToNext()) {
				categoryIdList.add(cursor.getString(0));
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			return null;

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSalesmanCategoryId :: Stop");
		}

		return categoryIdList;

	}

	/**
	 * @return Distinct distributor ids of retailer_to_distributor_map.
	 */
	public List<String[]> getDistributorIdForDistributorOpeningStock() {

		Log.i("DBManager", "getDistributorIdForDistributorOpeningStock :: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		List<String[]> distributorId = new ArrayList<String[]>();

		try {
			sqLiteDatabase = this.getReadableDatabase();


			// Each id is wrapped in a one-element array so the result has the same shape as
			// getDistributorIdandDate. There is no ORDER BY, so the order is whatever SQLite
			// returns.
			cursor = sqLiteDatabase.rawQuery("select distinct distributor_id from retailer_to_distributor_map", null);

			while (cursor.moveToNext()) {
				distributorId.add(new String[]{cursor.getString(0)});
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			// Unlike the other readers, this returns the ids collected so far on error, never
			// null. Callers cannot tell a failure from a short result.
			return distributorId;

		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getDistributorIdForDistributorOpeningStock :: Stop");
		}

		return distributorId;
	}

	/**
	 * This method will return distributor id and last updated date of all existing distributor. Also returns
	 * all those distributor id and empty date which are currently available in distributor retailer category
	 * wise but not available in distributor master.
	 *
	 * @return String Array { distributor id , last updated date }
	 */
	public List<String[]> getDistributorIdandDate() {

		Log.i("DBManager", "getDistributorIdandDate :: Start");

		Cursor cursor = null, cursor2 = null;
		SQLiteDatabase sqLiteDatabase = null;
		List<String[]> distributorIdandDate = new ArrayList<String[]>();

		try {


			sqLiteDatabase = this.getReadableDatabase();

			cursor = sqLiteDatabase.rawQuery(" select distributor_id , distributor_last_updated_date from ot_distributor_master", null);

			while (cursor.moveToNext()) {
				// Master rows come first, in the order SQLite returns them. The date is null where
				// the column is null.
				distributorIdandDate.add(new String[]{cursor.getString(0), cursor.getString(1)});

			}

			// checking for distributor_id which is there in ot_distributor_retailer_category_wise
			// but not there in ot_distributor_master
			cursor2 = sqLiteDatabase.rawQuery("select distinct distributor_id"
					+ " from ot_distributor_retailer_category_wise"
					+ " where distributor_id not in ( select distributor_id from ot_distributor_master )", null);

			while (cursor2.moveToNext()) {
				// A distributor found only in the category-wise table gets an empty date string in
				// place of a last updated date.
				distributorIdandDate.add(new String[]{cursor2.getString(0), ""});
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			// On error this returns whatever was gathered before the failure. That may be only the
			// master rows, or nothing.
			return distributorIdandDate;

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (cursor2 != null && !cursor2.isClosed()) {
				cursor2.close();
			}
			Log.i("DBManager", "getDistributorIdandDate :: Stop");
		}

		return distributorIdandDate;
	}

}
