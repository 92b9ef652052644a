package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.ComboDAO;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Shared by both FOC-reading queries. Columns are read back by name, so the free_item_id alias
     * must stay freeItemId, and every name read from the cursor must appear here.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

    public List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String invoiceValue, String state_id, String city_id,
                                                                   String retailer_id, Boolean... isInvoice) throws Exception{
        Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DiscountDAO> discountDAOList = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // A transaction is opened even though nothing is written. endTransaction in finally
            // must follow every beginTransaction, or the connection stays locked.
            db.beginTransaction();//beginTransaction

            // Today's date is taken in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat.format(new Date()); // set to todays date


            String query;
            // Any trailing argument, even Boolean.FALSE, selects the query without the date and
            // status filters. Only its presence is checked, never its value.
            if (isInvoice.length != 0) {
                // party_type '1' is excluded and combos (item_type 4) are left out. Only tiers
                // whose minimum_value is at or below the passed value are returned.
                query = "select " + columnforinvoice + " from discount as d"
                        + " inner join discount_party as dp on dp.discount_id"
                        + " = d.discount_id"
                        + " inner join discount_detail as ddt on ddt."
                        + "discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd."
                        + "foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id"
                        + " = fd.free_item_id"
                        + " where ddt.minimum_value <= ?"
                        + " and  d.mode = " + " '2' "
                        + " and d.party_type != " + " '1' " + " and (dp.retailer_id = ?"
                        + " or dp.city_id = ? or dp."
                        + "state_id = ? )  and d."
                        + "item_type != 4";

            } else {
                // The date is compared as text, which follows calendar order only because
                // yyyy-MM-dd is zero-padded. So start_date and end_date must be stored in the same
                // form. BETWEEN includes both the start and the end day.
                query = "select " + columnforinvoice + " from discount as d"
                        + " inner join discount_party as dp on dp.discount_id"
                        + " = d.discount_id"
                        + " inner join discount_detail as ddt on ddt."
                        + "discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd."
                        + "foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id"
                        + " = fd.free_item_id"
                        + " where ddt.minimum_value <= ?"
                        + " and  d.mode = " + " '2' "
                        + " and d.party_type != " + " '1' " + " and (dp.retailer_id = ?"
                        + " or dp.city_id = ? or dp."
                        + "state_id = ? )"
                        + " and '" + currentDate + "' between d.start_date"
                        + " and d.end_date"
                        + " and d.status = " + " 'A' " + " and d."
                        + "item_type != 4";
            }
            // invoice value, retailer, city and state ids are bound in the order of their placeholders
            cursor = db.rawQuery(query, new String[]{invoiceValue, retailer_id, city_id, state_id});

            // Each joined row becomes its own DiscountDAO with a one-element FOC list. A discount
            // with several detail tiers or FOC items, or one matching more than one party row (say
            // by retailer and by city), appears once per row and is never merged.
            while (cursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();
                List<FocDetailData> focDetailObjList = new ArrayList<>();
                FocDetailData focDetailData = new FocDetailData();

                focDetailData
                        .setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(
                        cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(
                        cursor.getString(cursor.getColumnIndex("free_item_quantity")));

                focDetailObjList.add(focDetailData);

                discountDAO.setFocDetailObjList(focDetailObjList);
                discountDAO.setDiscountAmount(
                        cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(
                        cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO
                        .setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(
                        cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(
                        cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO
                        .setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                discountDAO.setMinimumValue(
                        cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO
                        .setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
                discountDAOList.add(discountDAO);
                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode()
                        + " disType = " + discountDAO.getDiscountType() + " disDesc = "
                        + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId()
                        + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = "
                        + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
            }
            // Without this call, endTransaction rolls back, which is harmless here since nothing
            // was written.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging. The finally block still closes the cursor and ends the
            // transaction first.
            throw e;
        } finally {
            // Also covers an exception thrown before the cursor was assigned, when it is still
            // null.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (db != null) db.endTransaction();
        }
        Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Stop");
        return discountDAOList;
    }

    /**
     * Marks mode '2' discounts that have discount_item rows as item_type 4. Both scheme queries
     * use this mark to tell combos apart from the rest. Failures are only printed, and true is
     * returned either way.
     */
    public boolean setItemTypeCombo() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sqlQuery = "update discount set item_type = 4"
                    + " where mode=  '2' "
                    + " and discount_id in ( select discount_id"
                    + " from discount_item )";
            db.execSQL(sqlQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    //Get Combo Scheme
    public List<ComboDAO> getAllComboScheme(String state_id, String city_id, String retailer_id, Boolean... isInvoice)
            throws Exception {

        List<String> discountIdList = new ArrayList<>();
        List<String> minAmountList = new ArrayList<>();

        Cursor dis_cursor = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = getReadableDatabase();

            String query;

            // Same yyyy-MM-dd text form as the stored start and end dates, so the string
            // comparison follows calendar order.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat.format(new Date());// Set to Today's Date


            // The left join keeps party_type '1' discounts that have no discount_party row. With
            // several matching party or detail rows, a discount id appears more than once.
            if(isInvoice.length != 0){
                query = " select td.discount_id, tdd.minimum_value from "
                        + "discount as td inner join discount_detail"
                        + " as tdd on td.discount_id = tdd.discount_id"
                        + " left join discount_party as tdp on tdp."
                        + "discount_id = td.discount_id where td."
                        + "item_type = 4 and td.mode"
                        + " =  '2' " + " and ( ( td.party_type =  '1'  " + ") or ( tdp."
                        + "state_id = ? or tdp.city_id = ?"
                        + " or tdp.retailer_id = ? )) ";
            } else {
                query = " select td.discount_id, tdd.minimum_value from "
                        + "discount as td inner join discount_detail"
                        + " as tdd on td.discount_id = tdd.discount_id"
                        + " left join discount_party as tdp on tdp."
                        + "discount_id = td.discount_id where td."
                        + "item_type = 4 and td.mode"
                        + " =  '2' " + " and ( ( td.party_type =  '1'  " + ") or ( tdp."
                        + "state_id = ? or tdp.city_id = ?"
                        + " or tdp.retailer_id = ? )) "
                        + "and '" + currentDate + "' between td.start_date and td."
                        + "end_date and td.status =  'A' ";
            }

            // Binding is state, city, retailer here, which is not the order used for the invoice
            // query above.
            cursor = db.rawQuery(query, new String[]{state_id, city_id, retailer_id});

            // Sized from the row count, since exactly one ComboDAO is built per row.
            List<ComboDAO> comboDAOList = new ArrayList<>(cursor.getCount());

            // Ids and minimums are kept in parallel lists, and index i of one pairs with index i
            // of the other.
            while (cursor.moveToNext()) {

                String dicount_id = cursor.getString(0);
                String minimumAmount = cursor.getString(1);

                discountIdList.add(dicount_id);
                minAmountList.add(minimumAmount);
            }

            for (int i = 0; i < discountIdList.size(); i++) {
                ComboDAO comboDAO = new ComboDAO();

                List<String> itemIdList = new ArrayList<>();

                comboDAO.setDiscountID(discountIdList.get(i));
                comboDAO.setMinimumDiscountAmount(minAmountList.get(i));

                // One extra query runs per discount row, so a duplicated discount id loads its
                // item list again.
                dis_cursor = db.rawQuery(" select item_id from discount_item where "
                        + "discount_id = ?", new String[]{discountIdList.get(i)});

                while (dis_cursor.moveToNext()){
                    itemIdList.add(dis_cursor.getString(0));
                }
                // Closed each pass so only one item cursor is open. The finally block covers the
                // one left open if a read throws mid-loop.
                dis_cursor.close();

                comboDAO.setItemList(itemIdList);
                comboDAOList.add(comboDAO);

            }
            return comboDAOList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Reached only when an item query threw before its own close.
            if (dis_cursor != null && !dis_cursor.isClosed()){
                dis_cursor.close();
            }
        }
    }

    /**
     * Each row overwrites every field, so with several detail rows the result holds the last row's
     * values and only that row's FOC entry. If no row matches, or an exception is logged and
     * swallowed, an unset DAO comes back instead of null.
     */
    public DiscountDAO getDiscountDetailForComboScheme(String discountId) {

        DiscountDAO discountDAO = new DiscountDAO();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            db.beginTransaction();//beginTransaction

            cursor = db.rawQuery("select " + columnforinvoice + " from discount as d "
                    + " inner join discount_detail as ddt on ddt.discount_id"
                    + " = d.discount_id"
                    + " left join foc_detail"
                    + " as fd on fd.foc_id = ddt.foc_id"
                    + " left join ot_item"
                    + " as it on it.item_id = fd.free_item_id"
                    + " where d.discount_id = ?", new String[]{discountId});

            while (cursor.moveToNext()) {

                List<FocDetailData> focDetailObjList = new ArrayList<>();
                FocDetailData focDetailData = new FocDetailData();

                focDetailData
                        .setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(
                        cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(
                        cursor.getString(cursor.getColumnIndex("free_item_quantity")));

                focDetailObjList.add(focDetailData);

                discountDAO.setFocDetailObjList(focDetailObjList);
                discountDAO.setDiscountAmount(
                        cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(
                        cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO
                        .setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(
                        cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(
                        cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO
                        .setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                discountDAO.setMinimumValue(
                        cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO
                        .setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode()
                        + " disType = " + discountDAO.getDiscountType() + " disDesc = "
                        + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId()
                        + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = "
                        + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
            }
            // Reached only when every row was read without an exception.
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            // Runs even after a swallowed exception, so the lock taken by beginTransaction is
            // always released.
            if (db != null)
                db.endTransaction();
        }
        return discountDAO;
    }

    /**
     * Returns rows still marked 'incomplete', in ascending taskId order. An empty list means
     * nothing is pending or the query failed, because errors are only logged.
     */
    public List<ContentValues> getPendingTaskofDailySync() {
        Log.i("DBManager", "getPendingTaskofDailySync :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ContentValues> contentValuesList = new ArrayList<>();
        try {
            ContentValues contentValues;
            db = getReadableDatabase();
            // The whole row is fetched, but only these four columns are copied out.
            cursor = db.query("checkpoint_daily_sync", null,
                    "download_status = 'incomplete'", null, null, null,
                    "taskId asc ");
            while (cursor.moveToNext()) {
                contentValues = new ContentValues();
                contentValues.put("date_time",
                        cursor.getString(cursor.getColumnIndex("date_time")));
                contentValues.put("download_status",
                        cursor.getString(cursor.getColumnIndex("download_status")));
                contentValues.put("taskId",
                        cursor.getString(cursor.getColumnIndex("taskId")));
                contentValues.put("taskName",
                        cursor.getString(cursor.getColumnIndex("taskName")));
                contentValuesList.add(contentValues);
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getPendingTaskofDailySync :: Stop");
        }
        return contentValuesList;
    }

    /**
     * The four tasks go back to 'incomplete' so they are picked up again. dailysync gets an empty
     * status, so getPendingTaskofDailySync never lists it. All dates are cleared.
     */
    public void clearDailySyncCheckPointTable() {
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Start");
        updateCheckPointofDailySync("Retailer", "incomplete", "");
        updateCheckPointofDailySync("Category", "incomplete", "");
        updateCheckPointofDailySync("Scheme", "incomplete", "");
        updateCheckPointofDailySync("Tag", "incomplete", "");
        updateCheckPointofDailySync("dailysync", "", "");
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Stop");
    }

    /**
     * Update only. If no row has this taskName, nothing is written and no row is added. Errors are
     * logged and not passed on.
     */
    public void updateCheckPointofDailySync(String taskName, String downloadStatus, String datetime) {
        Log.i("DBManager", "updateCheckPointofDailySync :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date_time", datetime);
            contentValues.put("download_status", downloadStatus);
            contentValues.put("taskName", taskName);
            // taskName is both the match key and a value written, so the row keeps the same name.
            db.update("checkpoint_daily_sync", contentValues, "taskName=?", new String[]{taskName});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateCheckPointofDailySync :: Stop");
        }
    }

}
