package com.fennevex.sheenlac.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the temporary order tables into beans. Each method catches and logs its own failures, so
 * callers get an empty or partial list, or 0, instead of an exception.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Returns every row of ot_order_details_temp with no filter. There is no ORDER BY, so the row
     * order is whatever SQLite yields.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempList() {
        Log.i(DBManager.class.getSimpleName(), "getOrderDetailsTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> dataList = new ArrayList<OrderDetailsTempDAO>();
        try {
            db = getReadableDatabase();
            // A null column list selects all columns. The getColumnIndex lookups below depend on
            // every named column being present.
            cursor = db.query("ot_order_details_temp", null, null, null, null, null,
                    null);

            // moveToNext starts before the first row, so an empty table skips the loop and returns
            // an empty list.
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO currentBean = new OrderDetailsTempDAO();
                // getColumnIndex returns -1 for a missing column, and getString(-1) throws. The
                // catch then returns the beans added so far, so a renamed column shows up as a
                // shorter list rather than an error.
                currentBean.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                currentBean.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                currentBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                currentBean.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                currentBean.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                currentBean.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                currentBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                currentBean.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                currentBean.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                currentBean.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                currentBean.setType(cursor.getString(cursor.getColumnIndex("type")));
                currentBean.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                currentBean.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                currentBean.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                currentBean.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                currentBean.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                currentBean.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                currentBean.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                currentBean.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                dataList.add(currentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Lock state and thread id are logged only when the database was opened. A failure
            // inside getReadableDatabase leaves db null.
            if (db != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is released here. The database object belongs to the helper and
            // stays open.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i(DBManager.class.getSimpleName(), "getOrderDetailsTempList :: Start");
        }
        return dataList;
    }

    /**
     * Returns the detail rows whose details_order_id equals orderId. If no rows match, the list is
     * empty.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempListByOrderId(String orderId) {
        Log.i(DBManager.class.getSimpleName(), "getOrderDetailsTempListByOrderId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> dataList = new ArrayList<OrderDetailsTempDAO>();
        try {
            db = getWritableDatabase();
            // The id is passed as a bind argument instead of being concatenated into the SQL. A
            // null orderId makes Android's bind step throw, and the catch turns that into an empty
            // list.
            cursor = db.query("ot_order_details_temp", null, "details_order_id = ?", new String[]{orderId}, null, null,
                    null);

            while (cursor.moveToNext()) {
                OrderDetailsTempDAO currentBean = new OrderDetailsTempDAO();
                currentBean.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                currentBean.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                currentBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                currentBean.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                currentBean.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                currentBean.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                currentBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                currentBean.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                currentBean.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                currentBean.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                currentBean.setType(cursor.getString(cursor.getColumnIndex("type")));
                currentBean.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                currentBean.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                currentBean.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                currentBean.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                currentBean.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                currentBean.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                currentBean.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                currentBean.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                dataList.add(currentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i(DBManager.class.getSimpleName(), "getOrderDetailsTempListByOrderId :: Stop");
        }
        return dataList;
    }

    /**
     * Returns only orders that carry a server retailer id.
     */
    public List<OrderTempDAO> getOrderTempList() {
        Log.i(DBManager.class.getSimpleName(), "getOrderTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderTempDAO> dataList = new ArrayList<OrderTempDAO>();
        try {
            db = getWritableDatabase();
            // A NULL server_retailer_id makes the comparison unknown under SQL rules. Rows holding
            // NULL are therefore skipped along with rows holding an empty string.
            cursor = db.query("ot_order_temp", null, "server_retailer_id!=?", new String[]{""},
                    null, null, null);

            while (cursor.moveToNext()) {
                OrderTempDAO currentBean = new OrderTempDAO();
                currentBean.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                currentBean.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                currentBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                currentBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                currentBean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                currentBean.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                currentBean.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                currentBean.setStartTimeOfOrder(cursor.getString(cursor.getColumnIndex("start_time_of_order")));
                currentBean.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                // "long" is the stored name of the longitude column and must match exactly.
                currentBean.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                currentBean.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                currentBean.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                currentBean.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                currentBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                currentBean.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                currentBean.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                currentBean.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                currentBean.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                currentBean.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                currentBean.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                currentBean.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                currentBean.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                currentBean.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                currentBean.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                currentBean.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                currentBean.setBillingType(cursor.getString(cursor.getColumnIndex("billing_type")));
                currentBean.setBillingTypeValue(cursor.getString(cursor.getColumnIndex("billing_value")));
                currentBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
                currentBean.setDivisionId(cursor.getString(cursor.getColumnIndex("division_id")));
                dataList.add(currentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i(DBManager.class.getSimpleName(), "getOrderTempList :: Stop");
        }
        return dataList;
    }

    // Returns the number of rows in the current order transaction temp table.
    public int getCurrentTransactionTemp() throws Exception {

        Log.i(DBManager.class.getSimpleName(), "getCurrentTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Every column is fetched even though only the row count is used.
            db = getWritableDatabase();
            cursor = db.query("ot_current_order_transaction_temp", null, null, null, null, null, null);
            // On an empty table moveToFirst is false and the method returns 0. Otherwise getCount
            // is the full row count, so 3 rows give 3, not 1.
            if (cursor.moveToFirst()) {
                int distributorCount = cursor
                        .getCount();
                return distributorCount;
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
            // The throws clause is never exercised from this catch. A read failure is reported as
            // 0, the same value as an empty table.
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i(DBManager.class.getSimpleName(), "getCurrentTransactionTemp :: Stop");
        }
    }

    /**
     * Builds one bean per distinct distributor_id among rows with type 1. Only the distributor id
     * is filled in.
     */
    public List<DistributorMasterCategoryBean> GetDistinctDistributorDataOfOrder() {
        Log.i(DBManager.class.getSimpleName(), "GetDistinctDistributorDataOfOrder :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterCategoryBean> dataList = new ArrayList<DistributorMasterCategoryBean>();

        try {
            db = getReadableDatabase();
            // DISTINCT collapses repeated ids, so three type 1 rows for one distributor yield a
            // single bean. The type test compares against the number 1.
            cursor = db.rawQuery("select distinct distributor_id from ot_current_order_transaction_temp where type=1", null);


            while (cursor.moveToNext()) {

                DistributorMasterCategoryBean currentBean = new DistributorMasterCategoryBean();
                currentBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                dataList.add(currentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i(DBManager.class.getSimpleName(), "GetDistinctDistributorDataOfOrder :: Stop");
        }
        return dataList;

    }
}
