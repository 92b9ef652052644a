package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite access for orders, combo discount history and payment collection. Each method asks
 * the helper for the database on every call and never closes it, because the helper keeps and
 * reuses the same open instance.
 */
public class DBManager  extends SQLiteOpenHelper
{
    Utility utility;

    /**
     * Reads the combo discount history of one server order, together with the name and code of the
     * free item. Returns an empty list, never null, when nothing matches or the read fails.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryListByOrderId(String order_id) {
        Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> list = new ArrayList<OrderComboDiscountHistoryDAO>();
        SQLiteDatabase myDB = null;
        Cursor mcursor = null;
        try {
            // Opened writable although this method only reads, so it shares the one cached
            // instance with the writers.
            myDB = this.getWritableDatabase();
            // The left join keeps discount rows whose free item id has no match in ot_item, or is
            // null; name and code are then null. Rows whose status is '5' are left out, and the
            // status is compared as text.
            String query = "select ocdh.*, itm.name , itm.code"
                    +" from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                    " where ocdh.order_combo_discount_history_server_order_id = ?"
                    + " and ocdh.order_combo_discount_history_status != '5'";
            mcursor = myDB.rawQuery(query, new String[]{order_id});
            while (mcursor.moveToNext()) {
                OrderComboDiscountHistoryDAO orderComboDiscountDAO = new OrderComboDiscountHistoryDAO();
                orderComboDiscountDAO.setServerOrderComboDiscountDetailsId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_server_details_id")));
                orderComboDiscountDAO.setServerOrderId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_server_order_id")));
                orderComboDiscountDAO.setDiscountId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_id")));
                orderComboDiscountDAO.setItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_item_id")));
                orderComboDiscountDAO.setAcceptedItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                orderComboDiscountDAO.setDiscountType(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_type")));
                orderComboDiscountDAO.setDiscountAmount(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_amount")));
                orderComboDiscountDAO.setDiscountPercentage(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
                orderComboDiscountDAO.setFreeItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_free_item_id")));
                orderComboDiscountDAO.setTotalFreeQuantity(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                orderComboDiscountDAO.setDiscountDesc(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_desc")));
                orderComboDiscountDAO.setAcceptedDiscountDesc(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                orderComboDiscountDAO.setAcceptedDiscountId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                orderComboDiscountDAO.setAcceptedDiscountType(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                orderComboDiscountDAO.setAcceptedDiscountAmount(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                orderComboDiscountDAO.setAcceptedDiscountPercentage(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                orderComboDiscountDAO.setAcceptedFreeItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
               orderComboDiscountDAO.setAcceptedTotalFreeQuantity(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                orderComboDiscountDAO.setTotalValueOfItems(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                orderComboDiscountDAO.setAcceptedTotalValueOfItems(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                orderComboDiscountDAO.setStatus(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_status")));
                orderComboDiscountDAO.setFreeItemName(mcursor.getString(mcursor.getColumnIndex("name")));
                orderComboDiscountDAO.setFreeItemCode(mcursor.getString(mcursor.getColumnIndex("code")));
                list.add(orderComboDiscountDAO);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed. A failed read returns the entries read before the
            // failure, possibly none, so it looks the same as an order with no matching rows.
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
            if (myDB != null) {
                // Records whether this thread holds the database lock, together with the thread
                // id, so a lock conflict can be told apart from other failures in the log.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The cursor is closed on success and on error. The database stays open for later
            // calls.
            if (mcursor != null && !mcursor.isClosed()) {
                mcursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Stop");
        }
        return list;
    }

    /**
     * Same rows and fields as getOrderComboDiscountHistoryListByOrderId, except for the status set
     * below.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountListByOrderId(String order_id) {
        Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> list = new ArrayList<OrderComboDiscountHistoryDAO>();
        SQLiteDatabase myDB = null;
        Cursor mcursor = null;
        try {
            myDB = this.getWritableDatabase();
            String query = "select ocdh.*, itm.name , itm.code"
                    +" from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                            " where ocdh.order_combo_discount_history_server_order_id = ?"
                            + " and ocdh.order_combo_discount_history_status != '5'";
            mcursor = myDB.rawQuery(query, new String[]{order_id});
            while (mcursor.moveToNext()) {
                OrderComboDiscountHistoryDAO orderComboDiscountDAO = new OrderComboDiscountHistoryDAO();
                orderComboDiscountDAO.setServerOrderComboDiscountDetailsId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_server_details_id")));
                orderComboDiscountDAO.setServerOrderId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_server_order_id")));
                orderComboDiscountDAO.setDiscountId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_id")));
                orderComboDiscountDAO.setItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_item_id")));
                orderComboDiscountDAO.setAcceptedItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                orderComboDiscountDAO.setDiscountType(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_type")));
                orderComboDiscountDAO.setDiscountAmount(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_amount")));
                orderComboDiscountDAO.setDiscountPercentage(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
                orderComboDiscountDAO.setFreeItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_free_item_id")));
                orderComboDiscountDAO.setTotalFreeQuantity(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                orderComboDiscountDAO.setDiscountDesc(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_discount_desc")));
                orderComboDiscountDAO.setAcceptedDiscountDesc(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                orderComboDiscountDAO.setAcceptedDiscountId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                orderComboDiscountDAO.setAcceptedDiscountType(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                orderComboDiscountDAO.setAcceptedDiscountAmount(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                orderComboDiscountDAO.setAcceptedDiscountPercentage(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                orderComboDiscountDAO.setAcceptedFreeItemId(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
                orderComboDiscountDAO.setAcceptedTotalFreeQuantity(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                orderComboDiscountDAO.setTotalValueOfItems(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                orderComboDiscountDAO.setAcceptedTotalValueOfItems(mcursor.getString(mcursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                // Every entry from this method carries status "4", whatever the row stores.
                // getOrderComboDiscountHistoryListByOrderId runs the same query and returns the
                // stored status instead.
                orderComboDiscountDAO.setStatus("4");
                orderComboDiscountDAO.setFreeItemName(mcursor.getString(mcursor.getColumnIndex("name")));
                orderComboDiscountDAO.setFreeItemCode(mcursor.getString(mcursor.getColumnIndex("code")));
                list.add(orderComboDiscountDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
            if (myDB != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (mcursor != null && !mcursor.isClosed()) {
                mcursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Stop");
        }
        return list;
    }

    /**
     * Removes every temporary combo discount row of the given order id. Any exception is passed on
     * to the caller.
     */
    public void deleteOrderComboDiscountTempByOrderId(String orderId) throws Exception {
        Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Start");
        SQLiteDatabase myDB = null;
        try {
            myDB = this.getWritableDatabase();
            myDB.delete("order_combo_discount_temp",
                    "order_combo_discount_temp_order_id" + "=?",
                    new String[]{orderId});
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
            if (myDB != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Unlike the read methods, the failure is rethrown after logging, so the caller sees
            // it. Deleting zero rows is not an error and returns normally.
            throw e;
        } finally {
            Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Stop");
        }
    }

    /**
     * Overwrites the history row of each entry, matched by its server details id. The server order
     * id and the details id themselves are never changed.
     */
    public boolean UpdateOrderComboDiscountHistoryTableByDistributor(
            List<OrderComboDiscountHistoryDAO> historyTableDAOList) {
        Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Start");
        SQLiteDatabase myDB = null;
        try {
            myDB = this.getWritableDatabase();
            // All updates share one transaction. An exception on any entry skips
            // setTransactionSuccessful, so endTransaction in finally rolls back every update in
            // the list, including the ones already done.
            myDB.beginTransaction();
            // A null list throws inside the try and is handled like any other failure. An empty
            // list commits an empty transaction.
            for (int i = 0; i < historyTableDAOList.size(); i++) {
                // The details id is the only match key. Two entries with the same id both apply,
                // and the later one wins.
                String where = "order_combo_discount_history_server_details_id" + " = ?";
                String serverOrderComboDiscountDetailsId = historyTableDAOList.get(i).getServerOrderComboDiscountDetailsId();
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_discount_id",
                        historyTableDAOList.get(i).getDiscountId());
                values.put("order_combo_discount_history_item_id",
                        historyTableDAOList.get(i).getItemId());
                values.put("order_combo_discount_history_accepted_item_id",
                        historyTableDAOList.get(i).getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type",
                        historyTableDAOList.get(i).getDiscountType());
                values.put("order_combo_discount_history_discount_amount",
                        historyTableDAOList.get(i).getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage",
                        historyTableDAOList.get(i).getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id",
                        historyTableDAOList.get(i).getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity",
                        historyTableDAOList.get(i).getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc",
                        historyTableDAOList.get(i).getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc",
                        historyTableDAOList.get(i).getAcceptedDiscountDesc());

                values.put("order_combo_discount_history_accepted_discount_id",
                        historyTableDAOList.get(i).getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type",
                        historyTableDAOList.get(i).getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount",
                        historyTableDAOList.get(i).getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage",
                        historyTableDAOList.get(i).getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id",
                        historyTableDAOList.get(i).getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity",
                        historyTableDAOList.get(i).getAcceptedTotalFreeQuantity());

                values.put("order_combo_discount_history_total_value_of_items",
                        historyTableDAOList.get(i).getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items",
                        historyTableDAOList.get(i).getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status",
                        historyTableDAOList.get(i).getStatus());
                String[] whereargs = new String[]{serverOrderComboDiscountDetailsId};

                // update returns the number of rows matched, not a row id. It is 0 when no history
                // row has this server details id, and no row is inserted in that case.
                long id = myDB.update("order_combo_discount_history", values, where, whereargs);
                Log.d("DBManager", "Row Updated: RowId= " + id);
            }
            myDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
            if(myDB!=null)
            {
                com.fennevex.sheenlac.log.Log.i("DBManager","isDbLockedByCurrentThread()::"+myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager","isDbLockedByCurrentThread()::"+myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
        } finally {
            // myDB is null only when getWritableDatabase threw before beginTransaction, so
            // endTransaction runs only after a transaction was begun.
            if (myDB != null) {
                myDB.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Stop");
        }
        // Always returns true, also when an update threw and the whole transaction was rolled
        // back, so the result cannot tell a caller whether any row changed.
        return true;
    }

    /**
     * Called with the database passed in, so it runs on the connection that creates the schema and
     * not through getWritableDatabase.
     */
    private void createPaymentCollectionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPaymentCollectionTable :: Start");
        // Every column except py_id is text, so note counts and amounts are stored and compared as
        // strings. With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
        db.execSQL("create table " + "pay_table" + "("
                + "py_id" + " integer primary key autoincrement,"
                + "py_rt_id" + " text,"
                + "py_ths" + " text,"
                + "py_fiv_hund" + " text,"
                + "py_hund" + " text,"
                + "py_fif"
                + " text,"
                + "py_twn" + " text,"
                + "py_ten" + " text,"
                + "py_fiv" + " text,"
                + "py_two" + " text,"
                + "py_one" + " text,"
                + "py_dt" + " text,"
                + "py_tim" + " text,"
                + "py_sal_id" + " text,"
                + "py_dis_id" + " text,"
                + "py_status" + " text,"
                + "py_chq_amount" + " text,"
                + "py_bnk_nam" + " text,"
                + "py_chq_no" + " text,"
                + "py_type" + " text,"
                + "customer_type" + " text"
                + ");");
        Log.i("DBManager", "createPaymentCollectionTable :: Stop");
    }

    /**
     * Stores one payment collection as a new pay_table row, inside its own transaction.
     */
    public long insertIntoPaymentCollectionTable(PaymentCollectionBean paymentCollectionBean) {
        Log.i("DBManager", "insertIntoPaymentCollectionTable :: Start");
        long id = 0;
        utility.getCurrentDate();
        SQLiteDatabase myDB = null;
        try {
            myDB = this.getWritableDatabase();
            myDB.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("py_rt_id", paymentCollectionBean.getPayRetailerId());
            values.put("py_ths", paymentCollectionBean.getPayThousand());
            values.put("py_fiv_hund", paymentCollectionBean.getPayFiveHundred());
            values.put("py_hund", paymentCollectionBean.getPayHundred());
            values.put("py_fif", paymentCollectionBean.getPayFifty());
            values.put("py_twn", paymentCollectionBean.getPayTwenty());
            values.put("py_ten", paymentCollectionBean.getPayTen());
            values.put("py_fiv", paymentCollectionBean.getPayFive());
            values.put("py_two", paymentCollectionBean.getPayTwo());
            values.put("py_one", paymentCollectionBean.getPayOne());
            values.put("py_dt", paymentCollectionBean.getPayDate());
            values.put("py_tim", paymentCollectionBean.getPayTime());
            values.put("py_sal_id", paymentCollectionBean.getPaySalesmanId());
            values.put("py_dis_id", paymentCollectionBean.getPayDistributorId());
            values.put("py_type", paymentCollectionBean.getPayType());
            values.put("py_bnk_nam", paymentCollectionBean.getPayBankName());
            values.put("py_chq_no", paymentCollectionBean.getPayChequeNo());
            values.put("py_chq_amount", paymentCollectionBean.getPayChequeAmount());
            // py_status is not written here, so a newly inserted row has it as NULL.
            values.put("customer_type", paymentCollectionBean.getCustomerType());
            // Inserting Row
            id = myDB.insertOrThrow("pay_table", null, values);
            Log.d("DBManager", "Added New Payment:New Row Inserted: RowId= " + id);
            myDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
            if(myDB!=null)
            {
                com.fennevex.sheenlac.log.Log.i("DBManager","isDbLockedByCurrentThread()::"+myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager","isDbLockedByCurrentThread()::"+myDB.isDbLockedByCurrentThread());
                com.fennevex.sheenlac.log.Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
        } finally {
            if (myDB != null) {
                myDB.endTransaction();
            }
            Log.i("DBManager", "insertIntoPaymentCollectionTable :: Stop");
        }
        // The new py_id on success, -1 on any failure inside the try.
        return id;
    }

    private void createChequeImageTable(SQLiteDatabase db) {
        Log.i("DBManager", "createChequeImageTable :: Start");
        // All columns except image_id are text. With AUTOINCREMENT, ids of deleted rows are not
        // reused.
        db.execSQL("create table " + "img_cheque_table" + "("
                + "image_id" + " integer primary key autoincrement,"
                + "image_ref_id" + " text,"
                + "image_date" + " text,"
                + "image_time" + " text,"
                + "image_base" + " text,"
                + "image_type" + " text,"
                + "image_status" + " text"
                + ");");
        Log.i("DBManager", "createChequeImageTable :: Stop");
    }

}
