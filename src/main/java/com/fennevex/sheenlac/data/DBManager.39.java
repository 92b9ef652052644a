package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    void createOrderComboDiscountHistoryTable(SQLiteDatabase database) {
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Start");
        // Every column is text and there is no key or unique constraint, so duplicates of a server
        // details id are accepted here. Amounts, percentages and quantities are stored as text, so
        // ordering them in SQL compares strings: "10" sorts before "9".
        String orderComboDiscountHistoryTableQry = "create table "
                + "order_combo_discount_history" + "("
                + "order_combo_discount_history_server_details_id" + " text,"
                + "order_combo_discount_history_server_order_id" + " text,"
                + "order_combo_discount_history_discount_id" + " text,"
                + "order_combo_discount_history_item_id" + " text,"
                + "order_combo_discount_history_accepted_item_id" + " text,"
                + "order_combo_discount_history_discount_type" + " text,"
                + "order_combo_discount_history_discount_amount" + " text,"
                + "order_combo_discount_history_discount_percentage" + " text,"
                + "order_combo_discount_history_free_item_id" + " text,"
                + "order_combo_discount_history_free_item_quantity" + " text,"
                + "order_combo_discount_history_discount_desc" + " text,"
                + "order_combo_discount_history_accepted_discount_desc" + " text,"
                + "order_combo_discount_history_accepted_discount_id" + " text,"
                + "order_combo_discount_history_accepted_discount_type" + " text,"
                + "order_combo_discount_history_accepted_discount_amount" + " text,"
                + "order_combo_discount_history_accepted_discount_percentage" + " text,"
                + "order_combo_discount_history_accepted_free_item_id" + " text,"
                + "order_combo_discount_history_accepted_free_item_quantity" + " text,"
                + "order_combo_discount_history_total_value_of_items" + " text,"
                + "order_combo_discount_history_accepted_total_value_of_items" + " text,"
                + "order_combo_discount_history_status" + " text"
                + ");";
        // Plain "create table" throws if the table already exists, so this must run only where the
        // table is known to be absent.
        database.execSQL(orderComboDiscountHistoryTableQry);
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Stop");
    }
    
    /**
     * Inserts the list of discount order product details
     */
    public boolean insertIntoOrderComboDiscountTempTable(final List<OrderComboDiscountTempDAO> tempDiscountList) {
        // Inserts every item as a new row of order_combo_discount_temp inside one transaction.
        Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // One transaction for the whole list makes the batch all or nothing and avoids a
            // commit per row.
            db.beginTransaction();
            long rId;
            // An empty list begins and commits an empty transaction and writes nothing.
            for (OrderComboDiscountTempDAO objDiscountTemp : tempDiscountList) {
                // A new ContentValues for each row keeps values from the previous item out of this
                // insert.
                final ContentValues contentValues = new ContentValues();
                contentValues.put("order_combo_discount_temp_order_id", objDiscountTemp.getOrderId());
                contentValues.put("order_combo_discount_temp_discount_id", objDiscountTemp.getDiscountId());
                contentValues.put("order_combo_discount_temp_item_id", objDiscountTemp.getItemId());
                contentValues.put("order_combo_discount_temp_discount_type", objDiscountTemp.getDiscountType());
                contentValues.put("order_combo_discount_temp_discount_amount", objDiscountTemp.getDiscountAmount());
                contentValues.put("order_combo_discount_temp_discount_percentage", objDiscountTemp.getDiscountPercentage());
                contentValues.put("order_combo_discount_temp_free_item_id", objDiscountTemp.getFreeItemId());
                contentValues.put("order_combo_discount_temp_free_item_quantity", objDiscountTemp.getTotalFreeQuantity());
                contentValues.put("order_combo_discount_temp_discount_desc", objDiscountTemp.getDiscountDesc());
                contentValues.put("order_combo_discount_temp_total_value_of_items", objDiscountTemp.getTotalValueOfItems());
                rId = db.insertOrThrow("order_combo_discount_temp", null, contentValues);
                Log.d("DBManager", "insertIntoOrderComboDiscountTempTable RowId= " + rId + " ORDER_ID " + objDiscountTemp.getOrderId());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // On failure, logs whether this thread held the database lock and the thread id,
                // to help trace lock errors.
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            // db stays null when getWritableDatabase throws; no transaction was begun then, so
            // endTransaction must be skipped.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Stop");
        }
        return true;
    }

    /**
     * Inserts the list of discount order product details
     */
    public boolean insertIntoOrderComboDiscountHistoryTable(final List<OrderComboDiscountHistoryDAO> tempDiscountList) {
        // Always inserts, without checking whether a row with the same server details id is
        // already stored; insertIntoOrderComboDiscountHistoryTableSync is the variant that
        // replaces existing rows.
        Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            long rId;
            for (OrderComboDiscountHistoryDAO objDiscountTemp : tempDiscountList) {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("order_combo_discount_history_server_details_id", objDiscountTemp.getServerOrderComboDiscountDetailsId());
                contentValues.put("order_combo_discount_history_server_order_id", objDiscountTemp.getServerOrderId());
                contentValues.put("order_combo_discount_history_discount_id", objDiscountTemp.getDiscountId());
                contentValues.put("order_combo_discount_history_item_id", objDiscountTemp.getItemId());
                contentValues.put("order_combo_discount_history_accepted_item_id", objDiscountTemp.getAcceptedItemId());
                contentValues.put("order_combo_discount_history_discount_type", objDiscountTemp.getDiscountType());
                contentValues.put("order_combo_discount_history_discount_amount", objDiscountTemp.getDiscountAmount());
                contentValues.put("order_combo_discount_history_discount_percentage", objDiscountTemp.getDiscountPercentage());
                contentValues.put("order_combo_discount_history_free_item_id", objDiscountTemp.getFreeItemId());
                contentValues.put("order_combo_discount_history_free_item_quantity", objDiscountTemp.getTotalFreeQuantity());
                contentValues.put("order_combo_discount_history_discount_desc", objDiscountTemp.getDiscountDesc());
                contentValues.put("order_combo_discount_history_accepted_discount_desc", objDiscountTemp.getAcceptedDiscountDesc());
                contentValues.put("order_combo_discount_history_accepted_discount_id", objDiscountTemp.getAcceptedDiscountId());
                contentValues.put("order_combo_discount_history_accepted_discount_type", objDiscountTemp.getAcceptedDiscountType());
                contentValues.put("order_combo_discount_history_accepted_discount_amount", objDiscountTemp.getAcceptedDiscountAmount());
                contentValues.put("order_combo_discount_history_accepted_discount_percentage", objDiscountTemp.getAcceptedDiscountPercentage());
                contentValues.put("order_combo_discount_history_accepted_free_item_id", objDiscountTemp.getAcceptedFreeItemId());
                contentValues.put("order_combo_discount_history_accepted_free_item_quantity", objDiscountTemp.getAcceptedTotalFreeQuantity());
                contentValues.put("order_combo_discount_history_total_value_of_items", objDiscountTemp.getTotalValueOfItems());
                contentValues.put("order_combo_discount_history_accepted_total_value_of_items", objDiscountTemp.getAcceptedTotalValueOfItems());
                contentValues.put("order_combo_discount_history_status", objDiscountTemp.getStatus());
                rId = db.insertOrThrow("order_combo_discount_history", null, contentValues);
                Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTable RowId= " + rId + " ORDER_ID " + objDiscountTemp.getServerOrderComboDiscountDetailsId());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Stop");
        }
        return true;
    }

    /**
     * Updates the discount order product details by server details id, inserting those not yet stored
     */
    public boolean insertIntoOrderComboDiscountHistoryTableSync(final List<OrderComboDiscountHistoryDAO> tempDiscountList) {
        // Writes each item by server details id within one transaction: existing rows are updated,
        // missing ones inserted.
        Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            long rId;
            for (OrderComboDiscountHistoryDAO objDiscountTemp : tempDiscountList) {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("order_combo_discount_history_server_details_id", objDiscountTemp.getServerOrderComboDiscountDetailsId());
                contentValues.put("order_combo_discount_history_server_order_id", objDiscountTemp.getServerOrderId());
                contentValues.put("order_combo_discount_history_discount_id", objDiscountTemp.getDiscountId());
                contentValues.put("order_combo_discount_history_item_id", objDiscountTemp.getItemId());
                contentValues.put("order_combo_discount_history_accepted_item_id", objDiscountTemp.getAcceptedItemId());
                contentValues.put("order_combo_discount_history_discount_type", objDiscountTemp.getDiscountType());
                contentValues.put("order_combo_discount_history_discount_amount", objDiscountTemp.getDiscountAmount());
                contentValues.put("order_combo_discount_history_discount_percentage", objDiscountTemp.getDiscountPercentage());
                contentValues.put("order_combo_discount_history_free_item_id", objDiscountTemp.getFreeItemId());
                contentValues.put("order_combo_discount_history_free_item_quantity", objDiscountTemp.getTotalFreeQuantity());
                contentValues.put("order_combo_discount_history_discount_desc", objDiscountTemp.getDiscountDesc());
                contentValues.put("order_combo_discount_history_accepted_discount_desc", objDiscountTemp.getAcceptedDiscountDesc());
                contentValues.put("order_combo_discount_history_accepted_discount_id", objDiscountTemp.getAcceptedDiscountId());
                contentValues.put("order_combo_discount_history_accepted_discount_type", objDiscountTemp.getAcceptedDiscountType());
                contentValues.put("order_combo_discount_history_accepted_discount_amount", objDiscountTemp.getAcceptedDiscountAmount());
                contentValues.put("order_combo_discount_history_accepted_discount_percentage", objDiscountTemp.getAcceptedDiscountPercentage());
                contentValues.put("order_combo_discount_history_accepted_free_item_id", objDiscountTemp.getAcceptedFreeItemId());
                contentValues.put("order_combo_discount_history_accepted_free_item_quantity", objDiscountTemp.getAcceptedTotalFreeQuantity());
                contentValues.put("order_combo_discount_history_total_value_of_items", objDiscountTemp.getTotalValueOfItems());
                contentValues.put("order_combo_discount_history_accepted_total_value_of_items", objDiscountTemp.getAcceptedTotalValueOfItems());
                contentValues.put("order_combo_discount_history_status", objDiscountTemp.getStatus());
                // Update first and insert only when no row matched, so repeated syncs of the same
                // server details id replace the stored row instead of adding another. The update
                // touches every row holding that id, so copies written earlier by
                // insertIntoOrderComboDiscountHistoryTable are all overwritten with the same
                // values. If the list holds the id twice, the first entry inserts and the second
                // updates that row, so the later entry wins. A null server details id fails when
                // bound as a query argument, which rolls back the whole batch.
                int rowsAffected = db.update("order_combo_discount_history", contentValues, "order_combo_discount_history_server_details_id"+" = ?", new String[]{objDiscountTemp.getServerOrderComboDiscountDetailsId()});
                if (rowsAffected == 0) {
                    rId = db.insertOrThrow("order_combo_discount_history", null, contentValues);
                    Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTableSync RowId= " + rId + " ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID " + objDiscountTemp.getServerOrderComboDiscountDetailsId());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Stop");
        }
        return true;
    }

    /**
     * fetch all order discount product details by orderid
     */
    public List<OrderComboDiscountTempDAO> getOrderComboDiscountTempListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Start");
        final List<OrderComboDiscountTempDAO> tempDiscountList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // A null projection returns all columns, and each value is then read by column name,
            // so the reads do not depend on column order.
            cursor = db.query("order_combo_discount_temp", null, "order_combo_discount_temp_order_id" + " = ?",
                    new String[]{orderId}, null, null, null);
            // No matching rows leaves the list empty; the method returns an empty list rather than
            // null.
            while (cursor.moveToNext()) {
                final OrderComboDiscountTempDAO objDiscountTemp = new OrderComboDiscountTempDAO();
                objDiscountTemp.setOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_id")));
                objDiscountTemp.setOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_order_id")));
                objDiscountTemp.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_id")));
                objDiscountTemp.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_item_id")));
                objDiscountTemp.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_type")));
                objDiscountTemp.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_amount")));
                objDiscountTemp.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_percentage")));
                objDiscountTemp.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_id")));
                objDiscountTemp.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_quantity")));
                objDiscountTemp.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_desc")));
                objDiscountTemp.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_total_value_of_items")));
                tempDiscountList.add(objDiscountTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed here on both the normal and the failure path; the database
            // itself stays open because the helper owns it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Stop");
        }
        return tempDiscountList;
    }


}
