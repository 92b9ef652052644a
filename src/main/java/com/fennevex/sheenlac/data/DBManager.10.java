package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.List;

/**
 * Writes synced and temporary order data to the local database. Each public method runs its whole
 * list in one transaction, so a batch is stored completely or not at all.
 */
public class DBManager extends SQLiteOpenHelper {

	Utility utility;

	/**
	 * Upserts order headers keyed by server_order_id. An empty list commits an empty transaction.
	 * One failing row rolls back every row in the list.
	 */
	public boolean insertIntoOrderHistoryTableSync(List<OrderHistoryDAO> orderList) {
		Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
		// The date is read once, so every row in the batch gets the same lstUpdateDate.
		String today = utility.getCurrentDate();
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (OrderHistoryDAO order : orderList) {
				ContentValues cv = new ContentValues();
				cv.put("lstUpdateDate", today);
				cv.put("server_order_id",
						order.getServerOrderId());
				cv.put("salesman_id",
						order.getSalesmanId());
				cv.put("distributor_id",
						order.getDistributorId());
				cv.put("retailer_id", order.getRetailerId());
				cv.put("date_of_order", order.getDateOfOrder());
				cv.put("time_of_order",
						order.getTimeOfOrder());
				cv.put("comments", order.getComments());
				cv.put("type", order.getOrderType());
				cv.put("status", order.getStatus());
				cv.put("tag_value", order.getTagValue());
				cv.put("tag_id", order.getTagId());
				cv.put("total_invoice_amount",
						order.getTotalInvoiceAmount());
				cv.put("discount_type", order.getDisType());
				cv.put("discount_amount",
						order.getDisAmount());
				cv.put("discount_percentage",
						order.getDisPercentage());
				cv.put("free_item_id", order.getFreeItemId());
				cv.put("free_item_quantity",
						order.getFreeItemQty());
				cv.put("discount_desc",
						order.getDisDescription());
				cv.put("discount_id",
						order.getDiscountId());

				cv.put("last_update_status",
						order.getLastUpdatedStatus());

				cv.put("accdisAmt",
						order.getAccDisAmt());
				cv.put("accdisId",
						order.getAccDisId());
				cv.put("accdisPer",
						order.getAccDisPer());
				cv.put("accdisType",
						order.getAccDisType());
				cv.put("accfrItmId",
						order.getAccFreeItmId());
				cv.put("accfrItmQty",
						order.getAccFreeItmQty());
				cv.put("accepted_invoice_total",
						order.getAcctotalInvoiceAmt());
				cv.put("custmer_type",
						order.getCustomerType());
				// Update the existing row first; insert only when none matched
				int updated = db.update("ot_order_history",
						cv, "server_order_id = ?",
						new String[] { order.getServerOrderId() });
				// update returns the number of matched rows. Zero means no row has this
				// server_order_id, so one is inserted. If several rows share the id, all of them
				// are updated and nothing is inserted.
				if (updated == 0) {
					Log.d("DBManager", "insertIntoOrderHistoryTableSync RowId= "
							+ db.insertOrThrow("ot_order_history",
									null, cv) + " SERVER_ORDER_ID "
							+ order.getServerOrderId() + " DATE "
							+ order.getDateOfOrder() + " TIME "
							+ order.getTimeOfOrder());
				}
			}
			// Without this mark, endTransaction in the finally block rolls back every update and
			// insert above.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// db is null only when getWritableDatabase itself threw, and then there is no
			// transaction to inspect or end.
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// endTransaction always runs. It commits only if setTransactionSuccessful was reached,
			// and rolls back on any exception.
			if (db != null)
				db.endTransaction();

			Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
		}
		return true;
	}

	/**
	 * Plain inserts with no existence check. Passing the same list twice stores every detail row
	 * twice.
	 */
	public boolean insertIntoOrderDetailsTempTable(
			List<OrderDetailsTempDAO> orderDetailsDao) {

		Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Start");

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (OrderDetailsTempDAO dao : orderDetailsDao) {
				ContentValues cv = new ContentValues();
				cv.put("details_order_id", dao.getOrderId());
				cv.put("item_id", dao.getItemId());
				cv.put("free_item_id",
						dao.getFreeItemId());
				cv.put("quantity", dao.getQuantity());
				cv.put("price", dao.getPriceValue());
				cv.put("total", dao.getTotal());
				cv.put("status", dao.getStatus());
				cv.put("discount_desc",
						dao.getDisDescription());
				cv.put("color_id", dao.getColorId());
				cv.put("color_type", dao.getColorType());
				cv.put("type", dao.getType());
				cv.put("price_type", dao.getPriceType());
				cv.put("free_item_id",
						dao.getFreeItemId());
				cv.put("user_scheme_desc",
						dao.getUserSchemeDesc());
				cv.put("discount_id",
						dao.getDiscountId());
				cv.put("discount_type",
						dao.getDiscountType());
				cv.put("discount_amount",
						dao.getDiscountAmount());
				cv.put("discount_percentage",
						dao.getDiscountPercentage());
				cv.put("total_free_quantity",
						dao.getTotalFreeQuantity());
				long rowId = db.insertOrThrow(
						"ot_order_details_temp", null, cv);
				Log.d("DBManager", "insertIntoOrderDetailsTempTable RowId= " + rowId
						+ " ORDER_ID " + dao.getOrderId());
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();

			Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Stop");
		}
		return true;
	}

	/**
	 * Update-only. Server details ids that are not in the table change nothing and raise no error.
	 * For each item, every color entry updates its own details row, then the item's own row is
	 * updated when it carries a discount.
	 */
	public boolean UpdateOrderDetailsHistoryTableByDistributor(
			List<DistributorOrderDetailsBean> orderDetailsList) {

		Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Start");
		String today = utility.getCurrentDate();

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			// An item whose color list is empty skips the color updates and goes straight to the
			// free-item check.
			for (int i = 0; i < orderDetailsList.size(); i++) {

				// Color Wise Split Row
				for (int j = 0; j < orderDetailsList.get(i).getColor().size(); j++) {
					String serverOrderDetailsId = orderDetailsList.get(i)
							.getColor().get(j).getServerOrderDetailsId();
					ContentValues cv = new ContentValues();
					cv.put("lstUpdateDate", today);

					// Color types 1 and 2 write item-level accepted quantity and total onto every
					// color row. Type 3 writes per-color values. Any other type writes only the
					// date and the cleared discount fields.
					if (orderDetailsList.get(i).getItemColorType() == 1) {
						cv.put("tagId",
								orderDetailsList.get(i).getColor().get(j)
										.getAcceptedTagId());
						cv.put("acceptedQty",
								orderDetailsList.get(i)
										.getItemQuantityAccepted());
						cv.put("acceptedTotal",
								orderDetailsList.get(i).getItemTotalPrice());
						cv.put("status",
								orderDetailsList.get(i).getStatus());
					} else if (orderDetailsList.get(i).getItemColorType() == 2) {
						cv.put("tagId",
								orderDetailsList.get(i).getColor().get(j)
										.getAcceptedTagId());
						cv.put("acceptedQty",
								orderDetailsList.get(i)
										.getItemQuantityAccepted());
						cv.put("acceptedTotal",
								orderDetailsList.get(i).getItemTotalPrice());
						cv.put("status",
								orderDetailsList.get(i).getStatus());
					} else if (orderDetailsList.get(i).getItemColorType() == 3) {
						cv.put("tagId",
								orderDetailsList.get(i).getColor().get(j)
										.getAcceptedTagId());
						cv.put("acceptedQty",
								orderDetailsList.get(i).getColor().get(j)
										.getColorQuantityAccepted());
						cv.put("acceptedTotal",
								orderDetailsList.get(i).getColor().get(j)
										.getColorWiseTotalPrice());
						// A per-color accepted quantity of exactly "0" forces status "3". The
						// comparison is on the string, so "0.0" or "00" keeps the item status. A
						// null quantity throws and rolls back the whole batch.
						if (orderDetailsList.get(i).getColor().get(j)
								.getColorQuantityAccepted().equals("0")) {
							cv.put("status",
									"3");
						} else {
							cv.put("status",
									orderDetailsList.get(i).getStatus());
						}
					}
					// Quantity Free Ids are Reset Initially
					cv.put("free_item_id", "");
					cv.put("discount_id", "");
					cv.put("discount_type", "");
					cv.put("discount_amount", "");
					cv.put("discount_percentage", "");
					cv.put("total_free_quantity", "");
					// Holds the count of rows changed, not a row id.
					int rowId = db.update(
							"ot_order_details_history", cv,
							"order_server_details_id = ?",
							new String[] { serverOrderDetailsId });
					Log.d("DBManager", "UpdateOrderDetailsHistoryTableByDistributor RowId= "
							+ rowId);
				}

				// Free Item Row
				if (orderDetailsList.get(i).getDiscountId() == null
						|| orderDetailsList.get(i).getDiscountId().equals("")) {

				} else {
					// Reached only when discountId is neither null nor empty. This targets the
					// item's own server details id, not a color's.
					String serverOrderDetailsId = orderDetailsList.get(i)
							.getServerOrderDetailsId();
					ContentValues cv = new ContentValues();
					cv.put("lstUpdateDate", today);

					cv.put("acceptedQty",
							orderDetailsList.get(i)
									.getFreeItemTotalQuantity());
					cv.put("acceptedTotal",
							orderDetailsList.get(i).getTotalDiscountAmount());
					cv.put("free_item_id",
							orderDetailsList.get(i).getFreeItemId());
					cv.put("discount_id",
							orderDetailsList.get(i).getDiscountId());
					cv.put("discount_type",
							String.valueOf(orderDetailsList.get(i)
									.getDiscountType()));
					cv.put("discount_amount",
							orderDetailsList.get(i).getDiscountAmount());
					cv.put("discount_percentage",
							orderDetailsList.get(i).getDiscountPercentage());
					// Status "4" stores the full free quantity and "5" stores "0". Any other
					// status leaves total_free_quantity as it was in the row. A null status throws
					// and rolls back the batch.
					if (orderDetailsList.get(i).getDiscountStatus()
							.equals("4")) {
						cv.put("total_free_quantity",
								orderDetailsList.get(i)
										.getFreeItemTotalQuantity());

					} else if (orderDetailsList.get(i).getDiscountStatus()
							.equals("5")) {
						cv.put("total_free_quantity",
								"0");
					}

					// The free-item row never keeps a tag.
					cv.put("tagId", "");
					cv.put("status",
							orderDetailsList.get(i).getDiscountStatus());
					int rowId = db.update(
							"ot_order_details_history", cv,
							"order_server_details_id = ?",
							new String[] { serverOrderDetailsId });
					Log.d("DBManager", "Row Updated: RowId= " + rowId);
				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();

			Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Stop");
		}
		return true;
	}

	/**
	 * Plain inserts keyed by nothing in code. If the table rejects a row, insertOrThrow throws and
	 * the whole list is rolled back.
	 */
	public boolean insertIntoOrderDetailsHistoryTable(
			List<OrderDetailsHistoryDAO> orderDetailsDao) {

		Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Start");
		String today = utility.getCurrentDate();

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (OrderDetailsHistoryDAO dao : orderDetailsDao) {
				ContentValues cv = new ContentValues();
				cv.put("lstUpdateDate", today);
				cv.put("order_server_details_id",
						dao.getServerOrderDetailsId());
				cv.put("details_server_order_id",
						dao.getServerOrderId());
				cv.put("item_id", dao.getItemId());
				cv.put("free_item_id",
						dao.getFreeItemId());
				cv.put("quantity", dao.getQuantity());
				cv.put("acceptedQty", dao.getAcceptedQty());
				cv.put("price", dao.getPriceValue());
				cv.put("total", dao.getTotal());
				cv.put("acceptedTotal", dao.getAcceptedTotal());
				cv.put("status", dao.getStatus());
				cv.put("discount_desc",
						dao.getDisDescription());
				cv.put("color_id", dao.getColorId());
				cv.put("color_type", dao.getColorType());
				cv.put("type", dao.getType());
				cv.put("price_type", dao.getPriceType());
				cv.put("user_scheme_desc",
						dao.getUserSchemeDesc());
				cv.put("discount_id",
						dao.getDiscountId());
				cv.put("discount_type",
						dao.getDiscountType());
				cv.put("discount_amount",
						dao.getDiscountAmount());
				cv.put("discount_percentage",
						dao.getDiscountPercentage());
				cv.put("total_free_quantity",
						dao.getTotalFreeQuantity());

				cv.put("last_update_status",
						dao.getLastUpdateStatus());

				long rowId = db.insertOrThrow(
						"ot_order_details_history", null, cv);
				Log.d("DBManager", "insertIntoOrderDetailsHistoryTable RowId= " + rowId
						+ " SERVER_ORDER_ID " + dao.getServerOrderId());
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());

				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();

			Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Stop");
		}
		return true;
	}

}
