package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.dao.RouteRetailerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read helpers over the local order, item and route tables. Every reader swallows exceptions: it
 * logs the stack trace, the lock state and the thread id, then returns what it has collected.
 * Callers therefore get an empty or partial list, or null, instead of an exception.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Loads the detail lines of one order, matched on details_server_order_id, with item name,
     * code and colour code joined in. Lines with status "5" are left out.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Start");
        List<OrderDetailsHistoryDAO> dbData = new ArrayList<OrderDetailsHistoryDAO>();
        // The status is compared as text against '5', so the column must hold that exact string
        // form. Grouping by itm.item_id returns one row per item, even when the order has several
        // detail lines for that item.
        String query = "select od.*, itm.name ,itm.code ,itcm.color_code from "
                + "ot_order_details_history" + " as od "
                + "left join " + "ot_item" + " as itm on od."
                + "item_id" + " = itm."
                + "item_id"
                + " left join "
                + "ot_item_color_master"
                + " as itcm on od."
                + "color_id"
                + " = itcm."
                + "color_id"
                + " where od."
                + "details_server_order_id"
                + " = ?"
                + " and od."
                + "status"
                + " != '"
                + "5" + "'"
                + " group by itm.item_id";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The order id is passed as a bound argument, not spliced into the SQL text, so quotes
            // in it cannot change the statement.
            cursor = db.rawQuery(query, new String[]{orderId});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO objDetailsDAO = new OrderDetailsHistoryDAO();
                // Columns are looked up by name. If a name is absent from the result,
                // getColumnIndex returns -1 and the read throws. The catch below then returns the
                // rows gathered so far.
                objDetailsDAO.setServerOrderDetailsId(cursor.getString(cursor
                        .getColumnIndex("details_server_order_id")));
                objDetailsDAO.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("details_server_order_id")));
                objDetailsDAO.setPriceValue(cursor.getString(cursor
                        .getColumnIndex("price")));
                objDetailsDAO.setItemId(cursor.getString(cursor
                        .getColumnIndex("item_id")));
                objDetailsDAO.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                objDetailsDAO.setQuantity(cursor.getString(cursor
                        .getColumnIndex("quantity")));
                objDetailsDAO.setAcceptedQty(cursor.getString(cursor
                        .getColumnIndex("acceptedQty")));
                objDetailsDAO.setTotal(cursor.getString(cursor
                        .getColumnIndex("total")));
                objDetailsDAO.setAcceptedTotal(cursor.getString(cursor
                        .getColumnIndex("acceptedTotal")));
                objDetailsDAO.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                objDetailsDAO
                        .setLastUpdateStatus(cursor.getString(cursor
                                .getColumnIndex("last_update_status")));
                objDetailsDAO.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                objDetailsDAO.setColorId(cursor.getString(cursor
                        .getColumnIndex("color_id")));
                objDetailsDAO.setColorType(cursor.getString(cursor
                        .getColumnIndex("color_type")));
                objDetailsDAO.setType(cursor.getString(cursor
                        .getColumnIndex("type")));
                objDetailsDAO.setPriceType(cursor.getString(cursor
                        .getColumnIndex("price_type")));
                objDetailsDAO
                        .setUserSchemeDesc(cursor.getString(cursor
                                .getColumnIndex("user_scheme_desc")));
                objDetailsDAO.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                objDetailsDAO.setDiscountType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                objDetailsDAO
                        .setDiscountAmount(cursor.getString(cursor
                                .getColumnIndex("discount_amount")));
                objDetailsDAO
                        .setDiscountPercentage(cursor.getString(cursor
                                .getColumnIndex("discount_percentage")));
                objDetailsDAO
                        .setTotalFreeQuantity(cursor.getString(cursor
                                .getColumnIndex("total_free_quantity")));
                objDetailsDAO.setItemName(cursor.getString(cursor
                        .getColumnIndex("name")));
                objDetailsDAO.setItemCode(cursor.getString(cursor
                        .getColumnIndex("code")));
                objDetailsDAO.setItemColorName(cursor.getString(cursor
                        .getColumnIndex("color_code")));

                // For free-item rows, show the name and code of the free item instead
                if (!objDetailsDAO.getType().equals(
                        String.valueOf(1)) && !objDetailsDAO.getFreeItemId().equals(""))
                {
                    // This runs on the same database while the outer cursor is still open. If no
                    // ot_item row matches the free item id, the name and code from the join are
                    // kept.
                    Cursor freeItemCursor = db.rawQuery("select name,code from " + "ot_item"
                            + " where item_id=?"
                            , new String[]{objDetailsDAO.getFreeItemId()});
                    if (freeItemCursor.moveToNext()) {
                        objDetailsDAO.setItemName(freeItemCursor.getString(freeItemCursor.getColumnIndex("name")));
                        objDetailsDAO.setItemCode(freeItemCursor.getString(freeItemCursor.getColumnIndex("code")));
                    }
                    // This cursor is closed on every row, so a long order does not leave one open
                    // cursor per free-item line.
                    if (freeItemCursor != null && !freeItemCursor.isClosed()) {
                        freeItemCursor.close();
                    }
                }

                dbData.add(objDetailsDAO);
            }
        } catch (Exception e) {
            // An exception ends the loop early. Rows added before it are still returned, so a
            // failed read can give a partial list rather than an error.
            e.printStackTrace();
            Log.printStackTrack(e);
            // db is still null only if getReadableDatabase itself threw, so lock state is logged
            // only when a connection was obtained.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is closed here. The database returned by getReadableDatabase is left
            // open for the helper's later calls.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Stop");
        }
        return dbData;
    }

    /**
     * Loads the detail lines of every order dated on the given day, with item name, code and
     * colour code joined in. Unlike the per-order query, no status is excluded here.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListForSales(
            String date) {
        Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Start");
        List<OrderDetailsHistoryDAO> dbData = new ArrayList<OrderDetailsHistoryDAO>();
        // The where clause on ord.date_of_order drops detail lines with no matching row in
        // ot_order_history, so that left join behaves as an inner join. The date is matched as
        // stored text, so the argument must have exactly the stored format.
        String query = "select od.*, itm.name ,itm.code ,itcm.color_code ,ord."
                + "date_of_order"
                + " from "
                + "ot_order_details_history"
                + " as od "
                + "left join "
                + "ot_item"
                + " as itm on od."
                + "item_id"
                + " = itm."
                + "item_id"
                + " left join "
                + "ot_item_color_master"
                + " as itcm on od."
                + "color_id"
                + " = itcm."
                + "color_id"
                + " left join "
                + "ot_order_history"
                + " as ord on"
                + " od."
                + "details_server_order_id"
                + " = ord."
                + "server_order_id"
                + " where ord."
                + "date_of_order"
                + " = ?"
                + " group by itm.item_id";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The date is a bound argument; an empty or unmatched date simply yields an empty
            // list.
            cursor = db.rawQuery(query, new String[]{date});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO objDetailsDAO = new OrderDetailsHistoryDAO();
                objDetailsDAO.setServerOrderDetailsId(cursor.getString(cursor
                        .getColumnIndex("details_server_order_id")));
                objDetailsDAO.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("details_server_order_id")));
                objDetailsDAO.setPriceValue(cursor.getString(cursor
                        .getColumnIndex("price")));
                objDetailsDAO.setItemId(cursor.getString(cursor
                        .getColumnIndex("item_id")));
                objDetailsDAO.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                objDetailsDAO.setQuantity(cursor.getString(cursor
                        .getColumnIndex("quantity")));
                objDetailsDAO.setAcceptedQty(cursor.getString(cursor
                        .getColumnIndex("acceptedQty")));
                objDetailsDAO.setTotal(cursor.getString(cursor
                        .getColumnIndex("total")));
                objDetailsDAO.setAcceptedTotal(cursor.getString(cursor
                        .getColumnIndex("acceptedTotal")));
                objDetailsDAO.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                objDetailsDAO
                        .setLastUpdateStatus(cursor.getString(cursor
                                .getColumnIndex("last_update_status")));
                objDetailsDAO.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                objDetailsDAO.setColorId(cursor.getString(cursor
                        .getColumnIndex("color_id")));
                objDetailsDAO.setColorType(cursor.getString(cursor
                        .getColumnIndex("color_type")));
                objDetailsDAO.setType(cursor.getString(cursor
                        .getColumnIndex("type")));
                objDetailsDAO.setPriceType(cursor.getString(cursor
                        .getColumnIndex("price_type")));
                objDetailsDAO
                        .setUserSchemeDesc(cursor.getString(cursor
                                .getColumnIndex("user_scheme_desc")));
                objDetailsDAO.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                objDetailsDAO.setDiscountType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                objDetailsDAO
                        .setDiscountAmount(cursor.getString(cursor
                                .getColumnIndex("discount_amount")));
                objDetailsDAO
                        .setDiscountPercentage(cursor.getString(cursor
                                .getColumnIndex("discount_percentage")));
                objDetailsDAO
                        .setTotalFreeQuantity(cursor.getString(cursor
                                .getColumnIndex("total_free_quantity")));
                objDetailsDAO.setItemName(cursor.getString(cursor
                        .getColumnIndex("name")));
                objDetailsDAO.setItemCode(cursor.getString(cursor
                        .getColumnIndex("code")));
                objDetailsDAO.setItemColorName(cursor.getString(cursor
                        .getColumnIndex("color_code")));

                // For free-item rows, show the name and code of the free item instead
                if (!objDetailsDAO.getType().equals(
                        String.valueOf(1)) && !objDetailsDAO.getFreeItemId().equals(""))
                {
                    // This is the same free-item lookup as in the per-order query. Name and code
                    // are replaced only when the free item id exists in ot_item.
                    Cursor freeItemCursor = db.rawQuery("select name,code from " + "ot_item"
                                    + " where item_id=?"
                            , new String[]{objDetailsDAO.getFreeItemId()});
                    if (freeItemCursor.moveToNext()){
                        objDetailsDAO.setItemName(freeItemCursor.getString(freeItemCursor.getColumnIndex("name")));
                        objDetailsDAO.setItemCode(freeItemCursor.getString(freeItemCursor.getColumnIndex("code")));
                    }
                    if (freeItemCursor != null && !freeItemCursor.isClosed()) {
                        freeItemCursor.close();
                    }
                }

                dbData.add(objDetailsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed even when the loop threw, because this block runs on both
            // paths.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Stop");
        }
        return dbData;
    }

    /**
     * Returns every row of ot_route, unfiltered and in whatever order SQLite yields them. An empty
     * table gives an empty list.
     */
    public List<RouteBean> getRouteList() {
        Log.i("DBManager", " getRouteList:: Start");
        List<RouteBean> bean = new ArrayList<RouteBean>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_route", null, null, null,
                    null, null, null);

            while (cursor.moveToNext()) {

                RouteBean objRetailerDAO = new RouteBean();
                objRetailerDAO.setRouteId(cursor.getString(cursor
                        .getColumnIndex("route_id")));
                objRetailerDAO
                        .setName(cursor.getString(cursor
                                .getColumnIndex("name")));
                objRetailerDAO.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                objRetailerDAO.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));

                bean.add(objRetailerDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getRouteList:: Stop");
        }
        return bean;
    }

    /**
     * Returns the date of the first ot_route row. No ordering is requested, so with several routes
     * the row used is whichever one SQLite yields first. Returns null when the table is empty or
     * the read fails.
     */
    public String getRouteDate() {
        Log.i("DBManager", "getRouteDate :: Start");
        String date = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_route", null, null, null,
                    null, null, null);

            if (cursor.moveToFirst()) {
                date = cursor.getString(cursor
                        .getColumnIndex("date"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRouteDate :: Stop");
        }
        return date;
    }

    /**
     * Returns all rows of ot_route_retailer as route id and retailer id pairs, unfiltered and
     * unordered. An empty table gives an empty list.
     */
    public List<RouteRetailerBean> getRouteRetailerList() {
        Log.i("DBManager", " getRouteRetailerList:: Start");
        List<RouteRetailerBean> bean = new ArrayList<RouteRetailerBean>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_route_retailer", null, null,
                    null, null, null, null);

            while (cursor.moveToNext()) {

                RouteRetailerBean objRetailerDAO = new RouteRetailerBean();
                objRetailerDAO.setRouteId(cursor.getString(cursor
                        .getColumnIndex("route_id")));
                objRetailerDAO.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));

                bean.add(objRetailerDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getRouteRetailerList:: Stop");
        }
        return bean;
    }

}
