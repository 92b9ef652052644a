package com.fennevex.sheenlac.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each query method here returns an empty list when no rows match and null when any exception is
 * thrown, so callers must handle both cases separately.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * This fetch cities for all retailers from ot_retailers and ot_distributor_master
     */
    public List<CityDAO> getCityListFromRetailer(String stateId) {

        Log.i("DBManager", "getCityListFromRetailer :: Start");

        List<CityDAO> cityList = new ArrayList<CityDAO>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try {
            sqLiteDatabase = this.getReadableDatabase();
            // String.valueOf turns a null stateId into the text "null", so the bound argument is
            // never null. A null id then matches only rows whose state_id holds that text.
            cursor = sqLiteDatabase.rawQuery("select distinct city_id,city_name from ot_retailers where city_id !='' and city_name !='' and state_id=?",
                    new String[]{String.valueOf(stateId)});

            // moveToNext starts before the first row, so an empty result skips the loop and leaves
            // the list empty.
            while (cursor.moveToNext()) {
                CityDAO cityDAO = new CityDAO();
                cityDAO.setCityId(cursor.getString(0));
                cityDAO.setCityName(cursor.getString(1));
                cityList.add(cityDAO);
            }

            // The distributor table is read only when the retailer table gave no rows. Its query
            // has no state filter, so the fallback lists every distributor city whatever stateId
            // was passed.
            if (cityList.size() <= 0) {
                // The first cursor must be closed before the variable is reassigned, because the
                // finally block closes only the cursor the variable holds at the end.
                cursor.close();
                // The distributor table names its column city rather than city_name, and it is
                // read by position into the same field.
                cursor = sqLiteDatabase.rawQuery("select distinct city_id,city from ot_distributor_master where city_id !='' and city !=''", null);
                while (cursor.moveToNext()) {
                    CityDAO cityDAO = new CityDAO();
                    cityDAO.setCityId(cursor.getString(0));
                    cityDAO.setCityName(cursor.getString(1));
                    cityList.add(cityDAO);
                }
            }

            return cityList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                // The thread id is logged together with the lock state to help trace database lock
                // conflicts between threads.
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // A failed query returns null, which callers can tell apart from the empty list that
            // means nothing matched.
            return null;
        } finally {
            // If the fallback rawQuery throws, the variable still holds the cursor already closed
            // above. The isClosed check stops it being closed a second time.
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            Log.i("DBManager", "getCityListFromRetailer :: Stop");
        }

    }

    /**
     * This fetch state for all retailers form ot_retailers and ot_distributor_master
     */

    public List<StateDAO> getStateListFromRetailer() {
        Log.i("DBManager", "getStateListFromRetailer :: Start");
        List<StateDAO> stateList = new ArrayList<StateDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select distinct state_id,state_name from ot_retailers where state_id !='' and state_name !=''", null);
            while (cursor.moveToNext()) {
                StateDAO stateDAO = new StateDAO();
                stateDAO.setStateId(cursor.getString(0));
                stateDAO.setStateName(cursor.getString(1));
                stateList.add(stateDAO);
            }

            // This is the same fallback rule as for cities: distributor states are read only when
            // no retailer rows were found, and without any filter.
            if (stateList.size() <= 0) {
                // The first cursor is closed before reassignment so it is not leaked.
                cursor.close();
                // The distributor table uses state rather than state_name, and it is read by
                // position.
                cursor = db.rawQuery("select distinct state_id,state from ot_distributor_master where state_id !='' and state !=''", null);
                while (cursor.moveToNext()) {
                    StateDAO stateDAO = new StateDAO();
                    stateDAO.setStateId(cursor.getString(0));
                    stateDAO.setStateName(cursor.getString(1));
                    stateList.add(stateDAO);
                }
            }

            return stateList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // null signals failure, and an empty list means no states were found in either table.
            return null;
        } finally {
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            Log.i("DBManager", "getStateListFromRetailer :: Stop");
        }
    }

    /**
     * This fetch geographical locations from ot_retailers and ot_distributor_master for each city
     */

    public List<String> getLocationListFromRetailer(String cityId) {
        Log.i("DBManager", "getLocationListFromRetailer :: Start");
        List<String> locationList = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery("select distinct location from ot_retailers where location!='' and city_id=?",
                    new String[]{String.valueOf(cityId)});

            while (cursor.moveToNext()) {
                locationList.add(cursor.getString(0));
            }

            // Unlike the city and state fallbacks, this fallback still filters by cityId, so an
            // unknown city yields an empty list.
            if (locationList.size() <= 0) {
                // The first cursor is closed here so only one cursor stays open when finally runs.
                cursor.close();
                cursor = db.rawQuery("select distinct distributor_location from ot_distributor_master where distributor_location !='' and city_id=?",
                        new String[]{String.valueOf(cityId)});
                while (cursor.moveToNext()) {
                    locationList.add(cursor.getString(0));
                }
            }

            return locationList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // null signals failure, and an empty list means no locations were found for this city.
            return null;
        } finally {
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            Log.i("DBManager", "getLocationListFromRetailer :: Stop");
        }
    }


    /**
     * Gets active orders from ot_order_history
     *
     * @return OrderHistoryDAO list
     */
    public List<OrderHistoryDAO> getOrderHistoryList(String distributorId, String loggedInsalesmanId) {
        Log.i("DBManager", "getOrderHistoryList :: Start");
        List<OrderHistoryDAO> orderHistories = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();
            // Although this is a left join, the WHERE test on ret.status is false when no retailer
            // matches, so orders without an active retailer are dropped.
            cursor = db.rawQuery("select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ? and oh.status = 'A' and ret.status = 'A' order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{String.valueOf(distributorId), String.valueOf(loggedInsalesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO order = new OrderHistoryDAO();
                // getColumnIndex returns -1 for a missing column, and getString(-1) throws. The
                // catch block then makes the whole call return null rather than a partial list.
                order.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                order.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                order.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                order.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                order.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                order.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                order.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                order.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                order.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                order.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                order.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                order.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                order.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                order.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                order.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                order.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                order.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                order.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                order.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                order.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                order.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                order.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                order.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                order.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                // This is the order's status, because only name is selected from the retailer
                // table.
                order.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                order.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                // name comes from ret.name and is null when the join found no retailer row.
                order.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

                orderHistories.add(order);
            }
            return orderHistories;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // null signals a failed query or a missing column, and an empty list means no active
            // orders.
            return null;
        } finally {
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            Log.i("DBManager", "getOrderHistoryList :: Stop");
        }
    }

    /**
     * Gets processed orders (status 'I') from ot_order_history
     *
     * @return OrderHistoryDAO list
     */

    public List<OrderHistoryDAO> getOrderHistoryProcessedList(String distributorId, String loggedInsalesmanId) {
        Log.i("DBManager", "getOrderHistoryProcessedList :: Start");
        List<OrderHistoryDAO> orderHistories = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();
            // Unlike the active list, there is no retailer status condition here. Processed orders
            // are kept even without a matching retailer, and their name is then null.
            cursor = db.rawQuery("select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ? and oh.status = 'I' order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{String.valueOf(distributorId), String.valueOf(loggedInsalesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO order = new OrderHistoryDAO();
                order.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                order.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                order.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                order.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                order.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                order.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                order.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                order.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                order.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                order.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                order.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                order.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                order.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                order.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                order.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                order.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                order.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                order.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                order.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                order.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                order.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                order.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                order.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                order.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                order.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                order.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                order.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

                orderHistories.add(order);
            }
            return orderHistories;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // null signals a failed query or a missing column, and an empty list means no
            // processed orders.
            return null;
        } finally {
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            Log.i("DBManager", "getOrderHistoryProcessedList :: Stop");
        }
    }

}
