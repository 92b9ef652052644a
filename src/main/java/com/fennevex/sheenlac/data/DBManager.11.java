package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Used for maintain DB entries calls
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * This is used for the date stamp in insertIntoOrderDetailsHistoryTableSync and must be set
     * before that call.
     */
    Utility utility;

    public boolean insertIntoOrderDetailsHistoryTableSync(
            List<OrderDetailsHistoryDAO> orderDetailsHistoryDAOs) {
        Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Start");
        // This is read once before the try, so every row in the batch gets the same lstUpdateDate.
        // A failure here reaches the caller rather than the catch below.
        final String currentDate = utility.getCurrentDate();
        SQLiteDatabase objSQLiteDatabase = null;
        try {
            objSQLiteDatabase = getWritableDatabase();
            // All rows share one transaction. If any row throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back every row of this batch, not just the failing
            // one.
            objSQLiteDatabase.beginTransaction();
            // An empty list commits an empty transaction and returns true. A null list throws into
            // the catch below.
            for (OrderDetailsHistoryDAO dao : orderDetailsHistoryDAOs) {
                ContentValues values = new ContentValues();
                values.put("lstUpdateDate",
                        currentDate);
                values.put("order_server_details_id",
                        dao.getServerOrderDetailsId());
                values.put("details_server_order_id",
                        dao.getServerOrderId());
                values.put("item_id", dao.getItemId());
                values.put("free_item_id",
                        dao.getFreeItemId());
                values.put("quantity",
                        dao.getQuantity());
                values.put("acceptedQty",
                        dao.getAcceptedQty());
                values.put("price",
                        dao.getPriceValue());
                values.put("total",
                        dao.getTotal());
                values.put("acceptedTotal",
                        dao.getAcceptedTotal());
                values.put("status", dao.getStatus());
                values.put("discount_desc",
                        dao.getDisDescription());
                values.put("color_id",
                        dao.getColorId());
                values.put("color_type",
                        dao.getColorType());
                values.put("type",
                        dao.getType());
                values.put("price_type",
                        dao.getPriceType());
                values.put("user_scheme_desc",
                        dao.getUserSchemeDesc());
                values.put("discount_id",
                        dao.getDiscountId());
                values.put("discount_type",
                        dao.getDiscountType());
                values.put("discount_amount",
                        dao.getDiscountAmount());
                values.put("discount_percentage",
                        dao.getDiscountPercentage());
                values.put("total_free_quantity",
                        dao.getTotalFreeQuantity());
                values.put("last_update_status",
                        dao.getLastUpdateStatus());
                // This is an upsert keyed on order_server_details_id. update returns the number of
                // rows changed, so zero means no row with that id exists yet and the row is
                // inserted instead.
                final int updated_rowId = objSQLiteDatabase
                        .update("ot_order_details_history", values,
                                "order_server_details_id = ?",
                                new String[]{dao.getServerOrderDetailsId()});
                if (updated_rowId == 0) {
                    // insertOrThrow raises on a constraint failure, which rolls back the batch
                    // through the catch.
                    long insert_rowID = objSQLiteDatabase.insertOrThrow("ot_order_details_history",
                            null, values);
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync Inserted:"
                                    + " RowId= " + insert_rowID
                                    + " SERVER_ORDER_ID " + dao.getServerOrderId());
                } else {
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync updated:"
                                    + " RowId= " + updated_rowId + " SERVER_ORDER_ID " + dao.getServerOrderId());
                }
            }
            // This is reached only when every row succeeded. Without it, endTransaction discards
            // the whole batch.
            objSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (objSQLiteDatabase != null) {
                // The null check covers getWritableDatabase throwing before any transaction has
                // begun.
                objSQLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Stop");
        }
        // The result is true on every path, including a rolled-back batch, so a failed batch shows
        // only in the log.
        return true;
    }

    public String getServerRetailerIdByRetailerId(String mRetailerId) {
        Log.i("DBManager", "getServerRetailerIdByRetailerId :: Start");
        String retailerId = "";
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {

            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase.query(
                    "ot_retailers", new String[]{
                            "server_retailer_id"},
                    "retailer_id=?",
                    new String[]{mRetailerId}, null, null, null);
            // If several rows match, the last one read wins. No match or an error leaves the empty
            // string, and a NULL column yields null.
            while (objCursor.moveToNext()) {
                retailerId = objCursor.getString(objCursor
                        .getColumnIndex("server_retailer_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            // Only the cursor is closed here. The database stays open, since SQLiteOpenHelper
            // hands back the same instance on later calls.
            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getServerRetailerIdByRetailerId :: Stop");
        }


        return retailerId;
    }

    public List<String> getNewRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: Start");
        List<String> listRetailers = new ArrayList<String>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            " select distinct retailer_id from ot_route_retailer "
                                    + "where retailer_id NOT IN  (select retailer_id from ot_retailers ) "
                                    + "and retailer_distributor_type='R'", null);
            // On an exception the list keeps the rows read before the failure, so callers can
            // receive a partial list.
            while (objCursor.moveToNext()) {
                listRetailers.add(objCursor.getString(objCursor
                        .getColumnIndex("retailer_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getNewRetailerId :: Stop");
        }
        return listRetailers;

    }

    public List<String> getRetailerIdForRetailerToDistributorMapOrder() {
        Log.i("DBManager", "getRetailerIdForRetailerToDistributorMapOrder :: Start");
        List<String> listRetailers = new ArrayList<String>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            // This returns every retailer in ot_retailers, with duplicates collapsed by distinct.
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            "select distinct retailer_id from ot_retailers ", null);
            while (objCursor.moveToNext()) {
                listRetailers.add(objCursor.getString(objCursor
                        .getColumnIndex("retailer_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getRetailerIdForRetailerToDistributorMapOrder :: Stop");
        }
        return listRetailers;

    }

    public List<String> getAllRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: Start");
        List<String> listRetailers = new ArrayList<String>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            " select distinct retailer_id from ot_route_retailer "
                                    + "where retailer_distributor_type='R'", null);
            while (objCursor.moveToNext()) {
                listRetailers.add(objCursor.getString(objCursor
                        .getColumnIndex("retailer_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getNewRetailerId :: Stop");
        }
        return listRetailers;

    }

    public List<String> getNewCityid() {
        Log.i("DBManager", "getNewCityid :: Start");
        List<String> cityId = new ArrayList<String>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            " select distinct city_id from ot_retailers "
                                    + "where city_id not in "
                                    + "(select distinct city_id from ot_price_city_applicable )",
                            null);
            while (objCursor.moveToNext()) {
                cityId.add(objCursor.getString(objCursor
                        .getColumnIndex("city_id")));
            }
        } catch (Exception e) {
            Log.e("DBManager.java :: getNewCityid() :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getNewCityid :: Stop");
        }
        return cityId;

    }

    public List<String[]> getCityListFromPriceCityApplicable() {
        Log.i("DBManager", "getCityListFromPriceCityApplicable :: Start");
        List<String[]> cityId = new ArrayList<String[]>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            " select city_id , "
                                    + "lastupdateddate from ot_price_city_applicable",
                            null);

            while (objCursor.moveToNext()) {

                // Columns are read by position, so index 0 is city_id and index 1 is
                // lastupdateddate. Reordering the select list swaps them in every array.
                cityId.add(new String[]{objCursor.getString(0),
                        objCursor.getString(1)});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", "getCityListFromPriceCityApplicable :: Stop");
        }
        return cityId;

    }

    // Gets city list for ptr
    public List<String> getCityIdForPtr() {
        Log.i("DBManager", " getCityIdForPtr:: Start");
        List<String> cityId = new ArrayList<String>();
        SQLiteDatabase objSQLiteDatabase = null;
        Cursor objCursor = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            objCursor = objSQLiteDatabase
                    .rawQuery(
                            " select city_id from ot_price_city_applicable where "
                                    + "price_type = '3' and city_id not in ( select "
                                    + "distinct city_id from ot_ptr_details )",
                            null);
            while (objCursor.moveToNext()) {
                cityId.add(objCursor.getString(objCursor
                        .getColumnIndex("city_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (objCursor != null && !objCursor.isClosed())
                objCursor.close();

            Log.i("DBManager", " getCityIdForPtr:: Stop");
        }
        return cityId;

    }

    public String getLastOrderIdFromOrderTempList() {
        Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Start");
        String orderTempId = null;
        Cursor cursor = null;
        SQLiteDatabase objSQLiteDatabase = null;
        try {
            objSQLiteDatabase = getReadableDatabase();
            // The DESC order makes the first row the one with the highest order_id.
            cursor = objSQLiteDatabase.query(
                    "ot_order_temp", null, null, null, null,
                    null, "order_id DESC");
            // With an empty table, moveToFirst returns false and getString throws. The catch then
            // leaves the result null.
            cursor.moveToFirst();

            orderTempId = cursor.getString(cursor
                    .getColumnIndex("order_id"));

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (objSQLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + objSQLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Stop");
        }
        return orderTempId;

    }

}
