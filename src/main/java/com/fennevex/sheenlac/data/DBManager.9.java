package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.List;

/** This class handles all Database */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Provides the current date written to lstUpdateDate; the update and history-insert methods
     * use it before their try blocks.
     */
    Utility utility;

    /**
     * Insert DistributorRetailerCategoryBean Data into DB
     *
     * @param distributorCategoryDAOList
     */

    public boolean insertIntoDistributorRetailerCategoryTable(List<DistributorRetailerCategoryBean> distributorCategoryDAOList, String salesmanId) {
        // Rows for the whole list commit together or not at all, and an empty list commits
        // nothing. The same salesman id is stamped on every row. The result is true whether or not
        // the rows were committed.
        Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values;
            for (DistributorRetailerCategoryBean logDAO : distributorCategoryDAOList) {
                values = new ContentValues();
                values.put("distributor_id", logDAO.getDistributorId());
                values.put("retailer_id", logDAO.getRetailerId());
                values.put("category_id", logDAO.getCategoryId());
                values.put("salesman_id", salesmanId);
                Log.d("DBManager", "New Row Inserted: RowId= "
                        + db.insertOrThrow("ot_distributor_retailer_category_wise", null, values) + "");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                // Ending without setTransactionSuccessful rolls the batch back. db stays null only
                // when getWritableDatabase failed, in which case no transaction was begun.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Stop");
        }
        return true;
    }

    /**
     * Insert CurrentOrderTempBean Data into DB
     *
     * @param currentOrder
     */

    public boolean insertIntoCurrentOrderTempTable(List<CurrentOrderTempBean> currentOrder, Boolean add) {
        // All items are inserted in one transaction, so any exception, including one from
        // insertOrThrow, rolls back the whole list. An empty list commits nothing. The method
        // returns true either way, so the result does not tell whether rows were written.
        Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (CurrentOrderTempBean currentOrderData : currentOrder) {
                ContentValues values = new ContentValues();

                values.put("category_id", currentOrderData.getCategoryId());
                values.put("item_id", currentOrderData.getItemId());
                values.put("item_name", currentOrderData.getItemName());
                values.put("item_code", currentOrderData.getItemCode());
                values.put("color_id", currentOrderData.getColorId());
                values.put("color_code", currentOrderData.getColorCode());
                values.put("color_quantity", currentOrderData.getColorQuantity());
                values.put("color_type", currentOrderData.getColorType());
                values.put("color_wise_total_price", currentOrderData.getColorWiseTotalPrice());
                values.put("total_colors_of_particular_item", currentOrderData.getTotalColorsOfParticularItem());
                values.put("total_quantity", currentOrderData.getTotalQuantity());
                values.put("price", currentOrderData.getPrice());
                values.put("total_price", currentOrderData.getTotalPrice());
                values.put("price_type", currentOrderData.getPriceType());
                values.put("type", Integer.valueOf(currentOrderData.getType()));

                values.put("discount_desc", currentOrderData.getDiscountDesc());

                values.put("free_item_id", currentOrderData.getFreeItemId());
                values.put("discount_id", currentOrderData.getDiscountId());
                values.put("user_scheme_desc", currentOrderData.getUserSchemeDesc());
                values.put("discount_type", currentOrderData.getDiscountType());
                values.put("discount_amount", currentOrderData.getDiscountAmount());
                values.put("discount_percentage", currentOrderData.getDiscountPercentage());
                values.put("free_quantity", currentOrderData.getFreeQuantity());
                values.put("total_free_quantity", currentOrderData.getTotalFreeQuantity());
                values.put("total_discount_amount", currentOrderData.getTotalDiscountAmount());
                values.put("exclusive_non_exclusive_type", currentOrderData.getDiscountExNonExType());
                values.put("size_stk", currentOrderData.getSizeIdStock());
                values.put("size_cod_stk", currentOrderData.getSizeCodeStock());
                values.put("ndc_qunt_stk", currentOrderData.getNdcStockQunatity());
                values.put("dis_qnt_stk", currentOrderData.getDistributorStockQuantity());
                values.put("ttl_qnt_stk", currentOrderData.getStockTotalQuantity());
                if (add) {
                    // Reuse the distributor already chosen for this category in the temp table, if any
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    // The whole temp table is queried again for every item, so rows inserted
                    // earlier in this same batch are seen as well; the open transaction makes its
                    // own uncommitted rows visible on this connection.
                    cursor = db.query(
                            "ot_current_order_transaction_temp", null, null,
                            null, null, null, null);
                    String distributor_id;
                    boolean contains = false;
                    cursor.moveToFirst();
                    int count = cursor.getCount();
                    if (count > 0) {
                        do {

                            // A row flagged "2" in the same category wins, and its distributor is
                            // reused for the new item. The first such row found ends the scan.
                            if (cursor.getString(cursor
                                    .getColumnIndex("flag_for_distributor_id")).equals("2") &&
                                    cursor.getString(cursor
                                            .getColumnIndex("category_id")).equals(
                                            currentOrderData.getCategoryId())) {
                                distributor_id = cursor.getString(cursor
                                        .getColumnIndex("distributor_id"));
                                contains = true;
                                break;
                            } else {
                                distributor_id = currentOrderData
                                        .getDistributorId();
                            }
                        } while (cursor.moveToNext());
                    } else {
                        distributor_id = currentOrderData
                                .getDistributorId();
                    }
                    // Flag "2" marks a distributor carried over from an earlier row of the same
                    // category; flag "1" marks the item's own distributor. For example, if
                    // category 5 already holds a row with distributor 12 and flag "2", a new
                    // category 5 item is stored with distributor 12 and flag "2", whatever
                    // distributor the item carried.
                    if (contains) {
                        values.put("distributor_id",
                                distributor_id);
                        values.put("flag_for_distributor_id",
                                "2");
                    } else {
                        values.put("distributor_id",
                                distributor_id);
                        values.put("flag_for_distributor_id",
                                "1");
                    }

                } else if (!currentOrderData.getDistributorId().equals("") &&
                        !currentOrderData.getDistributorId().equals("0")) {
                    // Without add, a distributor id other than "" or "0" counts as already chosen
                    // and gets flag "2"; "" or "0" is stored as given with flag "1".
                    values.put("distributor_id", currentOrderData.getDistributorId());
                    values.put("flag_for_distributor_id",
                            "2");
                } else {
                    values.put("distributor_id", currentOrderData.getDistributorId());
                    values.put("flag_for_distributor_id",
                            "1");
                }


                Log.d("DBManager", "insertIntoCurrentOrderTempTable  RowId= "
                        + db.insertOrThrow("ot_current_order_transaction_temp", null, values) + "");

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            // Closed before the transaction ends; this covers the cursor left open after the last
            // item and one left open when an exception interrupted the scan.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Stop");
        }
        return true;
    }

    /**
     * Insert Order Data into DB
     *
     * @param orderTempDAO OrderTempDAO
     */

    public long insertIntoOrderTempTable(OrderTempDAO orderTempDAO) {
        // Returns the row id of the new ot_order_temp row, or 0 when opening the database or the
        // insert fails, so callers can treat 0 as not saved.
        Log.i("DBManager", "insertIntoOrderTempTable :: Start");
        SQLiteDatabase db = null;
        long rowID = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("salesman_id", orderTempDAO.getSalesmanId());
            values.put("distributor_id", orderTempDAO.getDistributorId());
            values.put("retailer_id", orderTempDAO.getRetailerId());
            values.put("server_retailer_id", orderTempDAO.getServerRetailerId());
            values.put("date_of_order", orderTempDAO.getDateOfOrder());
            values.put("time_of_order", orderTempDAO.getTimeOfOrder());
            values.put("start_time_of_order", orderTempDAO.getStartTimeOfOrder());
            values.put("lat", orderTempDAO.getLatitude());
            values.put("long", orderTempDAO.getLongitude());
            values.put("accuracy_level", orderTempDAO.getAccuracyLevel());
            values.put("comments", orderTempDAO.getComments());
            values.put("type", orderTempDAO.getOrderType());
            values.put("status", orderTempDAO.getStatus());
            values.put("location_provider", orderTempDAO.getLocationProvider());
            values.put("tag_value", orderTempDAO.getTagValue());
            values.put("tag_id", orderTempDAO.getTagId());
            values.put("total_invoice_amount", orderTempDAO.getTotalInvoiceAmount());

            values.put("discount_type", orderTempDAO.getDisType());
            values.put("discount_amount", orderTempDAO.getDisAmount());
            values.put("discount_percentage", orderTempDAO.getDisPercentage());
            values.put("free_item_id", orderTempDAO.getFreeItemId());
            values.put("free_item_quantity", orderTempDAO.getFreeItemQty());
            values.put("discount_id", orderTempDAO.getDiscountId());
            values.put("discount_desc", orderTempDAO.getDisDescription());
            values.put("billing_type", orderTempDAO.getBillingType());
            values.put("billing_value", orderTempDAO.getBillingTypeValue());
            values.put("customer_type", orderTempDAO.getCustomerType());
            values.put("division_id", orderTempDAO.getDivisionId());


            rowID = db.insertOrThrow("ot_order_temp", null, values);
            Log.d("DBManager",
                    "insertIntoOrderTempTable RowId= " + rowID + " DATE " + orderTempDAO.getDateOfOrder() + " TIME " + orderTempDAO.getTimeOfOrder() + " TOTAL_INVOICE_AMOUNT " + orderTempDAO.getTotalInvoiceAmount() + " SERVER_RETAILER_ID " + orderTempDAO.getServerRetailerId());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Reset so that a failure after the insert, which rolls that insert back, still
            // returns 0 rather than the id of a row that was never committed.
            rowID = 0;
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderTempTable :: Stop");
        }
        return rowID;
    }

    /**
     * Update Order History Table by Distributor.
     *
     * @param orderHistoryDAO
     */

    public boolean updateOrderHistoryTableByDistributor(OrderHistoryDAO orderHistoryDAO) {
        // Runs without a transaction, so the single update applies at once. Every row whose
        // server_order_id matches is changed; no match changes nothing and is not an error. The
        // method always returns true.
        Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Start");
        // utility must be assigned before this runs. This call sits outside the try, so a failure
        // here reaches the caller instead of being logged.
        String currentUpdateDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("lstUpdateDate", currentUpdateDate);
            values.put("bill_date", orderHistoryDAO.getBillDate());
            values.put("bill_no", orderHistoryDAO.getBillNo());
            values.put("accepted_invoice_total", orderHistoryDAO.getAcctotalInvoiceAmt());
            values.put("accdisType", orderHistoryDAO.getAccDisType());
            values.put("accdisAmt", orderHistoryDAO.getAccDisAmt());
            values.put("accdisPer", orderHistoryDAO.getAccDisPer());
            values.put("accfrItmId", orderHistoryDAO.getAccFreeItmId());
            values.put("accfrItmQty", orderHistoryDAO.getAccFreeItmQty());
            values.put("accdisId", orderHistoryDAO.getAccDisId());
            values.put("status", orderHistoryDAO.getStatus());

            // update returns the number of rows changed, not a row id; 0 means no order history
            // row had this server order id.
            int rowID = db.update("ot_order_history", values, "server_order_id = ?",
                    new String[]{orderHistoryDAO.getServerOrderId()});
            Log.d("DBManager",
                    "Row Updated:ORDER_HISTORY RowId= " + rowID + " SERVER_ORDER_ID " + orderHistoryDAO.getServerOrderId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Stop");
        }
        return true;
    }

    public boolean updateOrderHistoryTableStatusDispatch(String orderId, String billDate, String billNumber) {
        // Sets status "D" with the bill date, bill number and current date on every row with this
        // server order id. No transaction is used, and true is returned even when nothing matched
        // or the update failed. utility is used outside the try here as well.
        Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Start");
        String currentUpdateDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("lstUpdateDate", currentUpdateDate);
            values.put("status", "D");
            values.put("bill_date", billDate);
            values.put("bill_no", billNumber);
            int rowID = db.update("ot_order_history", values, "server_order_id = ?",
                    new String[]{orderId});
            Log.d("DBManager",
                    "updateOrderHistoryTableStatusDispatch updated= " + rowID + " " + "SERVER_ORDER_ID " + orderId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Stop");
        }
        return true;
    }

    /**
     * Insert Order Data into DB
     *
     * @param orderHistoryDAO OrderHistoryDAO
     */

    public boolean insertIntoOrderHistoryTable(OrderHistoryDAO orderHistoryDAO) {
        // Inserts one history row inside a transaction; a failure rolls it back and is only
        // logged, and the method still returns true. lstUpdateDate records the date of this
        // insert.
        Log.i("DBManager", " insertIntoOrderHistoryTable:: Start");
        String currentUpdateDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("lstUpdateDate", currentUpdateDate);
            values.put("server_order_id", orderHistoryDAO.getServerOrderId());
            values.put("salesman_id", orderHistoryDAO.getSalesmanId());
            values.put("distributor_id", orderHistoryDAO.getDistributorId());
            values.put("retailer_id", orderHistoryDAO.getRetailerId());
            values.put("date_of_order", orderHistoryDAO.getDateOfOrder());
            values.put("time_of_order", orderHistoryDAO.getTimeOfOrder());
            values.put("comments", orderHistoryDAO.getComments());
            values.put("type", orderHistoryDAO.getOrderType());
            values.put("status", orderHistoryDAO.getStatus());
            values.put("tag_value", orderHistoryDAO.getTagValue());
            values.put("tag_id", orderHistoryDAO.getTagId());
            values.put("total_invoice_amount", orderHistoryDAO.getTotalInvoiceAmount());

            values.put("discount_type", orderHistoryDAO.getDisType());
            values.put("discount_amount", orderHistoryDAO.getDisAmount());
            values.put("discount_percentage", orderHistoryDAO.getDisPercentage());
            values.put("free_item_id", orderHistoryDAO.getFreeItemId());
            values.put("free_item_quantity", orderHistoryDAO.getFreeItemQty());
            values.put("discount_desc", orderHistoryDAO.getDisDescription());
            values.put("discount_id", orderHistoryDAO.getDiscountId());
            values.put("last_update_status", orderHistoryDAO.getLastUpdatedStatus());
            values.put("accdisAmt", orderHistoryDAO.getAccDisAmt());
            values.put("accdisId", orderHistoryDAO.getAccDisId());
            values.put("accdisPer", orderHistoryDAO.getAccDisPer());
            values.put("accdisType", orderHistoryDAO.getAccDisType());
            values.put("accfrItmId", orderHistoryDAO.getAccFreeItmId());
            values.put("accfrItmQty", orderHistoryDAO.getAccFreeItmQty());
            values.put("accepted_invoice_total", orderHistoryDAO.getAcctotalInvoiceAmt());
            // ot_order_history takes this value under the column name custmer_type, while
            // ot_order_temp uses customer_type.
            values.put("custmer_type", orderHistoryDAO.getCustomerType());

            long rowID = db.insertOrThrow("ot_order_history", null, values);
            Log.d("DBManager",
                    "New Row Inserted:ORDER_HISTORY RowId= " + rowID + " DATE " + orderHistoryDAO.getDateOfOrder() + " TIME " + orderHistoryDAO.getTimeOfOrder() + " SERVER_ORDER_ID " + orderHistoryDAO.getServerOrderId() + " TOTAL_INVOICE_AMOUNT " + orderHistoryDAO.getTotalInvoiceAmount());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoOrderHistoryTable:: Stop");
        }
        return true;
    }

}
