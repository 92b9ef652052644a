package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every read opens the database through getWritableDatabase. Each method closes its cursors but
 * leaves the database open.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Each entry's getRetailerId() value is looked up as a distributor_id, and every match is
     * returned tagged as customer type "D". The result never is null: empty input gives an empty
     * list without any query, and a failure part way returns the rows gathered before it.
     */
    public List<OrderHistoryDAO> getVisitedDistributorsOrderHistoryListByDistributorId(List<OrderHistoryDAO> listOrderTakenRetailersIds) {
        Log.i("DBManager", "getVisitedDistributorsOrderHistoryListByDistributorId :: Start");
        List<OrderHistoryDAO> visitedDistributerList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursorDistributers = null;
        try {
            database = getWritableDatabase();
            for (int i = 0; i < listOrderTakenRetailersIds.size(); i++) {
                // One query runs per input entry, so results follow input order. DISTINCT removes
                // repeats only within one id's rows, so an id listed twice adds its distributor
                // twice.
                cursorDistributers = database.rawQuery("select distinct name,distributor_location," +
                        "distributor_id from ot_distributor_master " +
                        "where distributor_id=?", new String[]{String.valueOf(listOrderTakenRetailersIds.get(i).getRetailerId())});
                while (cursorDistributers.moveToNext()) {
                    OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                    orderHistoryDAO.setRetailerName(cursorDistributers.getString(cursorDistributers.getColumnIndex("name")));
                    orderHistoryDAO.setRetailerLocation(cursorDistributers.getString(cursorDistributers.getColumnIndex("distributor_location")));
                    orderHistoryDAO.setRetailerId(cursorDistributers.getString(cursorDistributers.getColumnIndex("distributor_id")));
                    // "D" marks these rows as distributors so callers can tell them from retailer
                    // rows in a combined list.
                    orderHistoryDAO.setCustomerType("D");
                    visitedDistributerList.add(orderHistoryDAO);
                }
                // each id opens a new cursor, so the previous one is closed here
                cursorDistributers.close();
            }
        } catch (Exception e) {
            // The lock state and thread id are logged to help trace failures caused by database
            // locking across threads. The method still returns normally afterwards.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Reached with an open cursor only when an exception stopped the loop mid-way; on
            // normal exit the last cursor was already closed inside the loop.
            if (cursorDistributers != null && !cursorDistributers.isClosed())
                cursorDistributers.close();
            Log.i("DBManager", "getVisitedDistributorsOrderHistoryListByDistributorId :: Stop");
        }
        return visitedDistributerList;
    }

    /**
     * Returns all orders for one retailer and salesman, newest server_order_id first, with the
     * distributor name joined in. The result never is null, and an exception yields the rows read
     * so far.
     */
    public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String retailerId, String salesmanId) {
        Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            // CAST makes the sort numeric, so "10" comes before "9" in descending order, where a
            // text sort would put "9" first. SQLite casts a value with no leading digits to 0, so
            // such orders sort last.
            cursor = database.rawQuery("select oh.*, dm.name from ot_order_history as oh " +
                    "left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id " +
                    "where oh.retailer_id = ? and oh.salesman_id = ? order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{String.valueOf(retailerId), String.valueOf(salesmanId)});
            // A column absent from the result makes getColumnIndex return -1, and getString then
            // throws. The catch below turns that into a partial list instead of a crash.
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                orderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                orderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                // "name" comes from the LEFT JOIN, so it is null when no ot_distributor_master row
                // matches the order's distributor_id. The order is still returned.
                orderHistoryDAO.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                orderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                orderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                orderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                orderHistoryDAO.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                orderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                orderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                orderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                orderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                orderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                orderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                orderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The cursor is null here when getWritableDatabase or rawQuery threw before a cursor
            // was assigned.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");
        }
        return orderHistoryDAOList;
    }

    /**
     * Same as getOrderHistoryListByRetailerId, with an added match on customer type. The same null
     * and partial-result rules apply.
     */
    public List<OrderHistoryDAO> getOrderHistoryListByRetailerIdAndCustomerType(String retailerId, String salesmanId, String customerType) {
        Log.i("DBManager", "getOrderHistoryListByRetailerIdAndCustomerType :: Start");
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            // The filter column is spelled custmer_type here, and the query must match that
            // spelling.
            cursor = database.rawQuery("select oh.*, dm.name from ot_order_history as oh " +
                    "left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id " +
                    "where oh.retailer_id = ? and oh.salesman_id = ? and oh.custmer_type = ? order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{String.valueOf(retailerId), String.valueOf(salesmanId), String.valueOf(customerType)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                orderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                orderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                orderHistoryDAO.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                orderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                orderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                orderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                orderHistoryDAO.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                orderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                orderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                orderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                orderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                orderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                orderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                orderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getOrderHistoryListByRetailerIdAndCustomerType :: Stop");
        }
        return orderHistoryDAOList;
    }

    /**
     * Same as getOrderHistoryListByRetailerId, limited to one order date.
     */
    public List<OrderHistoryDAO> getTodayOrderHistoryListByRetailerId(String retailerId, String salesmanId, String orderDate) {
        Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            // date_of_order is compared as exact text, so orderDate must use the same format as
            // the stored value. The "today" in the name is whatever date the caller passes.
            cursor = database.rawQuery("select oh.*, dm.name from ot_order_history as oh " +
                    "left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id " +
                    "where oh.retailer_id = ? and oh.salesman_id = ? and oh.date_of_order = ? order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{String.valueOf(retailerId), String.valueOf(salesmanId), String.valueOf(orderDate)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                orderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                orderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                orderHistoryDAO.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                orderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                orderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                orderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                orderHistoryDAO.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                orderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                orderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                orderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                orderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                orderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                orderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                orderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Stop");
        }
        return orderHistoryDAOList;
    }

}
