package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DBManager.
 * 
 * @category Database Services
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 *  The method to get getOrderHistoryListByRetailerId .
	 *
	 * @param retailerId: the retailerId
	 * @return List<OrderHistoryDAO>
	 * @category Database Services
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(
			final String retailerId) {
		// Returns every order of one retailer, each with its distributor name. It never returns
		// null, and on any failure it returns the rows mapped before the failure.
		Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		// The list is created before the try so callers always get a list, even when the query
		// fails before any row is read.
		List<OrderHistoryDAO> orderHistoryDAOs = new ArrayList<OrderHistoryDAO>();

		try {
			sqLiteDatabase = this.getWritableDatabase();

			// The left join keeps orders whose distributor has no master row, and their
			// distributor name is then null. String.valueOf turns a null id into the text "null",
			// so binding does not throw and the query matches only rows stored with that text.
			cursor = sqLiteDatabase
					.rawQuery(
							"select oh.*, dm.name from ot_order_history as oh left join "
									+ "ot_distributor_master as dm on oh.distributor_id =  "
									+ "dm.distributor_id where oh.retailer_id = ?",
							new String[] { String.valueOf(retailerId) });

			while (cursor.moveToNext()) {

				OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();

				// getColumnIndex gives -1 for a column the query lacks, and getString then throws.
				// Renaming a column therefore empties the whole result instead of leaving one
				// field blank.
				orderHistoryDAO.setServerOrderId(cursor.getString(cursor
						.getColumnIndex("server_order_id")));
				orderHistoryDAO.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				orderHistoryDAO.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				// "name" is the only column read from the distributor master table; every other
				// column comes from the order history row.
				orderHistoryDAO.setDistributorName(cursor.getString(cursor
						.getColumnIndex("name")));
				orderHistoryDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				orderHistoryDAO.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("date_of_order")));
				orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("time_of_order")));
				orderHistoryDAO.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));
				orderHistoryDAO.setOrderType(cursor.getString(cursor
						.getColumnIndex("type")));
				orderHistoryDAO.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				orderHistoryDAO.setTagValue(cursor.getString(cursor
						.getColumnIndex("tag_value")));
				orderHistoryDAO.setTagId(cursor.getString(cursor
						.getColumnIndex("tag_id")));
				orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor
						.getColumnIndex("total_invoice_amount")));
				orderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				orderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				orderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				orderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				orderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				orderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				orderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				//Accepted Order
				orderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				orderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				orderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				orderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
						
				orderHistoryDAOs.add(orderHistoryDAO);
			}

		} catch (Exception exception) {
			// Failures are logged, not rethrown, so callers cannot tell an error from a short
			// result. The lock state and thread id are logged to trace access from several
			// threads.
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Only the cursor is closed here; the database obtained from the helper stays open for
			// later calls.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");
		}
		return orderHistoryDAOs;
	}

	/**
	 * The method to get today's orders .
	 * 
	 * @param salesManId
	 *            the salesman id.
	 * @param today_date
	 *            the string of current date in sql date format.
	 * @return List<OrderHistoryDAO>
	 * @category Database Services
	 */
	public List<OrderHistoryDAO> getOrderHistoryListBySalesmanIdByTodayDate(
			final String salesManId, final String today_date) {
		// Returns all of one salesman's orders for a date. The date must match the stored text
		// exactly, since the query uses equality, not a range.
		Log.i("DBManager",
				" getOrderHistoryListBySalesmanIdByTodayDate:: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		List<OrderHistoryDAO> orderHistoryDAOs = new ArrayList<OrderHistoryDAO>();

		try {
			sqLiteDatabase = this.getWritableDatabase();

			cursor = sqLiteDatabase.rawQuery(
					"select * from " + "ot_order_history where salesman_id=?"
							+ " and date_of_order=?",
					new String[] { String.valueOf(salesManId),
							String.valueOf(today_date) });

			while (cursor.moveToNext()) {

				OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();

				// This query has no join, so the distributor name is never set on these objects.
				orderHistoryDAO.setServerOrderId(cursor.getString(cursor
						.getColumnIndex("server_order_id")));
				orderHistoryDAO.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				orderHistoryDAO.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				orderHistoryDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				orderHistoryDAO.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("date_of_order")));
				orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("time_of_order")));
				orderHistoryDAO.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));
				orderHistoryDAO.setOrderType(cursor.getString(cursor
						.getColumnIndex("type")));
				orderHistoryDAO.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				orderHistoryDAO.setTagValue(cursor.getString(cursor
						.getColumnIndex("tag_value")));
				orderHistoryDAO.setTagId(cursor.getString(cursor
						.getColumnIndex("tag_id")));
				orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor
						.getColumnIndex("total_invoice_amount")));
				orderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				orderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				orderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				orderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				orderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				orderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				orderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				//Accepted Order
				orderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				orderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				orderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				orderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				orderHistoryDAOs.add(orderHistoryDAO);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getOrderHistoryListBySalesmanIdByTodayDate:: Stop");
		}
		return orderHistoryDAOs;
	}

	/**
	 * The method to get total productive calls by salesmanId.
	 * 
	 * @param salesmanId
	 *            the salesManId.
	 * @param today_date
	 *            the string of current date in sql date format.
	 * @return String
	 * @category Database Services
	 */
	public String getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(
			final String salesmanId, final String today_date) {
		// Counts order rows, not retailers, so a retailer with two qualifying orders counts twice.
		// Returns "" on failure and "0" when nothing matches.
		Log.i("DBManager",
				"getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		String totalProductiveCalls = "";

		try {
			sqLiteDatabase = this.getWritableDatabase();

			// Rows whose type is NULL are excluded as well, because NULL != 'No' is not true in
			// SQL.
			cursor = sqLiteDatabase.rawQuery(
					"select * from " + "ot_order_history where salesman_id=?"
							+ " and date_of_order=?"
							+ " and type!='No'",
					new String[] { String.valueOf(salesmanId),
							String.valueOf(today_date) });

			cursor.moveToFirst();
			// getCount covers the whole result whatever the cursor position. For example, two 'No'
			// visits and three other orders on the day give "3".
			totalProductiveCalls = String.valueOf(cursor.getCount());

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalProductiveCalls;
	}

	/**
	 * The method to get total calls by salesmanId count .
	 * 
	 * @param salesmanId
	 *            the salesManId.
	 * @param today_date
	 *            the string of current date in sql date format.
	 * @return String
	 * @category Database Services
	 */
	public String getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(
			final String salesmanId, final String today_date) {
		// Counts distinct retailers rather than orders. For example, retailer A with three orders
		// and retailer B with one give "2". All NULL retailer ids together add one more distinct
		// value.
		Log.i("DBManager",
				"getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		String totalCallsCount = "";

		try {
			sqLiteDatabase = this.getWritableDatabase();

			cursor = sqLiteDatabase.rawQuery(
					"select distinct retailer_id from "
							+ "ot_order_history where salesman_id=?"
							+ " and date_of_order=?",
					new String[] { String.valueOf(salesmanId),
							String.valueOf(today_date) });

			cursor.moveToFirst();
			// Returns "" on failure and "0" when the salesman has no rows for that date.
			totalCallsCount = String.valueOf(cursor.getCount());

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalCallsCount;
	}

	/**
	 * The method to get total calls by salesmanId .
	 * 
	 * @param salesmanId
	 *            the salesManId.
	 * @param today_date
	 *            the string of current date in sql date format.
	 * @param customerType
	 *            the customer type
	 * @return List<OrderHistoryDAO>
	 * @category Database Services
	 */
	public List<OrderHistoryDAO> getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(
			final String salesmanId, final String today_date,
			final	String customerType) {
		// Only retailer_id is filled on each returned object; every other field keeps its default.
		// The filter column is named custmer_type, as it stands in the table.
		Log.i("DBManager",
				"getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Start");

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		List<OrderHistoryDAO> orderHistoryDAOs = new ArrayList<OrderHistoryDAO>();

		try {
			sqLiteDatabase = this.getWritableDatabase();

			cursor = sqLiteDatabase.rawQuery(
					"select distinct retailer_id from "
							+ "ot_order_history where salesman_id=?"
							+ " and date_of_order=?"
							+ " and custmer_type=?",
					new String[] { String.valueOf(salesmanId),
							String.valueOf(today_date),
							String.valueOf(customerType) });

			while (cursor.moveToNext()) {

				OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();

				orderHistoryDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				orderHistoryDAOs.add(orderHistoryDAO);
			}
		} catch (Exception exceptione) {
			exceptione.printStackTrace();
			Log.printStackTrack(exceptione);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return orderHistoryDAOs;
	}

	/**
	 * The method to get Visited Retailers
	 * 
	 * @param orderHistoryLists
	 *            the List of orderHistoryLists.
	 * @return List<OrderHistoryDAO>.
	 * @category Database Services
	 */
	public List<OrderHistoryDAO> getVisitedRetailersOrderHistoryListByRetailerId(
			final	List<OrderHistoryDAO> orderHistoryLists) {
		// Looks up name and location in ot_retailers for each given order's retailer, and marks
		// every result as customer type "R".
		Log.i("DBManager",
				"getVisitedRetailersOrderHistoryListByRetailerId :: Start");

		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<OrderHistoryDAO> visitedRetailersList = new ArrayList<OrderHistoryDAO>();

		try {

			sqLiteDatabase = this.getWritableDatabase();

			// Runs one query per entry. Duplicate ids give duplicate results, and ids without a
			// retailer row add nothing. A null list throws inside the try, so an empty list comes
			// back.
			for (int i = 0; i < orderHistoryLists.size(); i++) {

				cursor = sqLiteDatabase
						.rawQuery(
								"select distinct name,location,retailer_id from ot_retailers where retailer_id=?",
								new String[] { String.valueOf(orderHistoryLists.get(i)
										.getRetailerId()) });

				while (cursor.moveToNext()) {

					OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
					orderHistoryDAO.setRetailerName(cursor.getString(cursor
							.getColumnIndex("name")));
					orderHistoryDAO.setRetailerLocation(cursor.getString(cursor
							.getColumnIndex("location")));
					orderHistoryDAO.setRetailerId(cursor.getString(cursor
							.getColumnIndex("retailer_id")));
					orderHistoryDAO.setCustomerType("R");
					visitedRetailersList.add(orderHistoryDAO);
				}
				// The cursor variable is replaced on each pass, so each cursor must be closed
				// here. The finally block only reaches the last one.
				cursor.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getVisitedRetailersOrderHistoryListByRetailerId :: Stop");
		}
		return visitedRetailersList;
	}

}
