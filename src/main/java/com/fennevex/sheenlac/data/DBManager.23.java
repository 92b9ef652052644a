package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.Discount;
import com.fennevex.sheenlac.dao.DiscountDetailData;
import com.fennevex.sheenlac.dao.DiscountItem;
import com.fennevex.sheenlac.dao.DiscountParty;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.log.Log;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Creates both checkpoint tables and seeds five rows in each: Retailer, Category, Scheme, Tag
     * and the overall sync row. The create statements sit outside the try, so a failure there
     * propagates to the caller.
     */
    public void createCheckPointTable(SQLiteDatabase database) {
        Log.i("DBManager", "createCheckPointTable :: Start");
        /*
         * Checkpoint for Daily Sync
         */
        database.execSQL("create table checkpoint_daily_sync(taskId integer primary key autoincrement,date_time text," +
                "taskName text," +
                "download_status text);");
        /*
         * Checkpoint for Manual Sync
         */

        database.execSQL("create table checkpoint_manual_sync(taskId_manual_sync integer primary key autoincrement," +
                "date_manual_sync text," +
                "taskName_manual_sync text," +
                "download_status_manual_sync text);");
        try {
            ContentValues cv = new ContentValues();

            /*
              Initial Values for daily sync
             */
            cv.put("date_time", "");
            // Each task row starts as "incomplete". The sync rows "dailysync" and "manual_sync"
            // start with an empty status instead.
            cv.put("download_status", "incomplete");
            cv.put("taskName", "Retailer");
            // SQLiteDatabase.insert returns -1 on failure rather than throwing, so a failed seed
            // row is not caught below and goes unnoticed.
            database.insert("checkpoint_daily_sync", null, cv);
            cv.clear();

            cv.put("date_time", "");
            cv.put("download_status", "incomplete");
            cv.put("taskName", "Category");
            database.insert("checkpoint_daily_sync", null, cv);

            cv.clear();
            cv.put("date_time", "");
            cv.put("download_status", "incomplete");
            cv.put("taskName", "Scheme");
            database.insert("checkpoint_daily_sync", null, cv);

            cv.clear();
            cv.put("date_time", "");
            cv.put("download_status", "incomplete");
            cv.put("taskName", "Tag");
            database.insert("checkpoint_daily_sync", null, cv);

            cv.clear();
            cv.put("date_time", "");
            cv.put("download_status", "");
            cv.put("taskName", "dailysync");
            database.insert("checkpoint_daily_sync", null, cv);

            /*
              Initial Values for manual_sync
             */

            cv.clear();
            // The clear just above matters here: this table's columns have different names, so
            // leftover daily-sync keys would go into this insert and make it fail.
            cv.put("date_manual_sync", "");
            cv.put("download_status_manual_sync", "incomplete");
            cv.put("taskName_manual_sync", "Retailer");
            database.insert("checkpoint_manual_sync", null, cv);

            cv.clear();
            cv.put("date_manual_sync", "");
            cv.put("download_status_manual_sync", "incomplete");
            cv.put("taskName_manual_sync", "Category");
            database.insert("checkpoint_manual_sync", null, cv);

            cv.clear();
            cv.put("date_manual_sync", "");
            cv.put("download_status_manual_sync", "incomplete");
            cv.put("taskName_manual_sync", "Scheme");
            database.insert("checkpoint_manual_sync", null, cv);

            cv.clear();
            cv.put("date_manual_sync", "");
            cv.put("download_status_manual_sync", "incomplete");
            cv.put("taskName_manual_sync", "Tag");
            database.insert("checkpoint_manual_sync", null, cv);

            cv.clear();
            cv.put("date_manual_sync", "");
            cv.put("download_status_manual_sync", "");
            cv.put("taskName_manual_sync", "manual_sync");
            database.insert("checkpoint_manual_sync", null, cv);
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "createCheckPointTable :: Stop");
        }
    }

    /**
     * Writes the discount headers in one transaction.
     */
    public boolean inserIntoDiscountTable(List<Discount> discounts) {
        Log.i("DBManager", "inserIntoDiscountTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            // cv is reused across iterations. Every column is put again on each pass, so no value
            // from the previous discount is carried over.
            for (Discount discount : discounts) {
                cv.put("discount_id", discount.getDiscountId());
                cv.put("exclusive", discount.getExclusiveType());
                cv.put("party_type", discount.getPartyType());
                cv.put("item_type", discount.getItemType());
                cv.put("mode", discount.getMode());
                cv.put("start_date", discount.getStartDate());
                cv.put("end_date", discount.getEndDate());
                cv.put("status", discount.getStatus());
                cv.put("updatedStatus", discount.getLastUpdateStatus());
                cv.put("isopen_type", discount.getIsOpenType());
                // All three statuses take the same update-then-insert path. "Delete" does not
                // remove the row; it is stored with updatedStatus "Delete". A discount with any
                // other status is skipped. A null status throws, which rolls back the whole batch.
                if (discount.getLastUpdateStatus().equals("New")) {
                    // Upsert keyed on discount_id. If the update touches no row, the row is
                    // inserted.
                    int RowsUpdated = database.update("discount", cv, "discount_id=?", new String[]{discount.getDiscountId()});
                    Log.d("DBManager", "inserIntoDiscountTable Updated: = " + RowsUpdated);
                    if (RowsUpdated == 0) {
                        Log.d("DBManager", "inserIntoDiscountTable: RowId= " + database.insertOrThrow("discount", null, cv));
                    }
                } else if (discount.getLastUpdateStatus().equals("Update")) {
                    int RowsUpdated = database.update("discount", cv, "discount_id=?", new String[]{discount.getDiscountId()});
                    Log.d("DBManager", "inserIntoDiscountTable (UPDATE)No of Row Updated: = " + RowsUpdated);
                    if (RowsUpdated == 0) {
                        Log.d("DBManager", "inserIntoDiscountTable Inserted: RowId= " + database.insertOrThrow("discount", null, cv));
                    }
                } else if (discount.getLastUpdateStatus().equals("Delete")) {
                    int RowsUpdated = database.update("discount", cv, "discount_id=?", new String[]{discount.getDiscountId()});
                    Log.d("DBManager", "inserIntoDiscountTable(DELETE)No of Row Updated: = " + RowsUpdated);
                    if (RowsUpdated == 0) {
                        Log.d("DBManager", "inserIntoDiscountTable RowId= " + database.insertOrThrow("discount", null, cv));
                    }
                }
            }
            // Without this call, endTransaction rolls back every row of the batch. So one failing
            // insertOrThrow or a null field discards the whole list, not just that row.
            database.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in Discount Table**************Discount");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                // Runs on success and on failure. It commits only if setTransactionSuccessful was
                // reached.
                database.endTransaction();
            }
            Log.i("DBManager", "inserIntoDiscountTable :: Stop");
        }
        // Returns true even when the batch was rolled back, so the caller cannot tell a failed
        // sync from a good one.
        return true;
    }

    /**
     * Writes discount detail rows in one transaction, as an upsert on discount_id.
     */
    public boolean insertIntoDiscountDetailtable(List<DiscountDetailData> discountDetailDatas) {
        Log.i("DBManager", "insertIntoDiscountDetailtable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            for (DiscountDetailData discountDetailData : discountDetailDatas) {
                cv.put("discount_id", discountDetailData.getDiscountId());
                cv.put("foc_id", discountDetailData.getFocId());
                cv.put("discount_amount", discountDetailData.getDiscountAmount());
                cv.put("discount_desc", discountDetailData.getDiscountDesc());
                cv.put("discount_percentage", discountDetailData.getDiscountPercentage());
                cv.put("discount_type", discountDetailData.getDiscountType());
                cv.put("minimum_value", discountDetailData.getMinimumValue());
                // Matching is on discount_id alone, so this rewrites every detail row of that
                // discount. Two entries for discount D1 in one batch leave one row: the first
                // inserts it and the second overwrites it.
                int RowsUpdated = database.update("discount_detail", cv, "discount_id=?", new String[]{discountDetailData.getDiscountId()});
                Log.d("DBManager", "No of Row Updated: = " + RowsUpdated);
                if (RowsUpdated == 0) {
                    Log.d("DBManager", "New Row Inserted: RowId= " + database.insertOrThrow("discount_detail", null, cv));
                }
            }
            database.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountDetail Table**************DiscountDetail");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountDetailtable :: Stop");
        }
        return true;
    }

    /**
     * Changes only discount_desc of rows that already exist. A discount with no detail row gets no
     * new row; the count of 0 is only logged.
     */
    public boolean updateIntoDiscountDetailTable(List<DiscountDetailData> discountDetailData) {
        int RowsUpdated;
        Log.i("DBManager", "updateIntoDiscountDetailTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (DiscountDetailData data : discountDetailData) {
                // A fresh ContentValues per item, so only discount_desc is ever written.
                ContentValues cv = new ContentValues();
                cv.put("discount_desc", data.getDiscountDesc());
                RowsUpdated = database.update("discount_detail", cv, "discount_id=? ", new String[]{data.getDiscountId()});
                Log.d("DBManager", "updateIntoDiscountDetailTable No of  Rows updated = " + RowsUpdated);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "updateIntoDiscountDetailTable :: Stop");
        }
        return true;
    }

    /**
     * Writes free-item rows in one transaction, as an upsert on foc_id.
     */
    public boolean inserIntoFocTable(List<FocDetailData> focDetailData) {
        Log.i("DBManager", "inserIntoFocTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            for (FocDetailData data : focDetailData) {
                cv.put("foc_id", data.getFocId());
                cv.put("free_item_id", data.getFreeItemId());
                cv.put("free_item_quantity", data.getFreeQty());
                // Upsert keyed on foc_id. Entries that repeat a foc_id in one batch overwrite each
                // other, and the last one wins.
                int result = database.update("foc_detail", cv, "foc_id=?", new String[]{data.getFocId()});
                Log.d("DBManager", "inserIntoFocTable No of Row Updated: = " + result);
                if (result == 0) {
                    Log.d("DBManager", "inserIntoFocTable New Row Inserted: RowId= " + database.insertOrThrow("foc_detail", null, cv));
                }
            }
            database.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in FocTable Table**************FocTable");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "inserIntoFocTable :: Stop");
        }
        return true;
    }

    /**
     * Adds discount-party rows in one transaction.
     */
    public boolean insertIntoDiscountPartyTable(List<DiscountParty> list) {
        Log.i("DBManager", "insertIntoDiscountPartyTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            for (DiscountParty discountParty : list) {
                cv.put("discount_id", discountParty.getDiscountId());
                cv.put("city_id", discountParty.getCityId());
                cv.put("state_id", discountParty.getStateId());
                cv.put("retailer_id", discountParty.getRetailerId());
                // The key covers all four columns and the update writes those same four values. In
                // effect a row is inserted only when that exact combination is absent.
                int RowsUpdated = database.update("discount_party", cv, "discount_id=? and city_id=? and state_id=? and retailer_id=?", new String[]{discountParty.getDiscountId(), discountParty.getCityId(), discountParty.getStateId(), discountParty.getRetailerId()});
                if (RowsUpdated == 0) {
                    Log.d("DBManager", "insertIntoDiscountPartyTable New Row Inserted: RowId= " + database.insertOrThrow("discount_party", null, cv));
                }
            }
            database.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountParty Table**************DiscountParty");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountPartyTable :: Stop");
        }
        return true;
    }

    /**
     * Adds discount-item rows in one transaction, filling category_id from ot_item when the item
     * is known.
     */
    public boolean insertIntoDiscountItemTable(List<DiscountItem> discountItems) {
        Log.i("DBManager", "insertIntoDiscountItemTable :: Start");
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            cursor = null;
            ContentValues cv = new ContentValues();
            for (DiscountItem discountItem : discountItems) {
                cv.put("discount_id", discountItem.getDiscountId());
                cv.put("item_id", discountItem.getItemId());
                cv.put("category_id", discountItem.getCategoryId());
                // An item_id of "0" keeps the category_id sent with the discount. Any other id
                // takes its category from ot_item, and keeps the sent one when ot_item has no such
                // item.
                if (!discountItem.getItemId().equals("0")) {
                    // the item's own category overrides the one sent with the discount
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    cursor = database.rawQuery(" select category_id from ot_item where item_id = ?", new String[]{discountItem.getItemId()});
                    if (cursor.moveToNext()) {
                        // Only the first matching ot_item row is used.
                        cv.put("category_id", cursor.getString(0));
                    }
                }
                // The key is taken from cv after the category override, so it matches the row that
                // the insert below would write.
                int RowsUpdated = database.update("discount_item", cv, "discount_id=? and item_id=? and category_id=?", new String[]{cv.getAsString("discount_id"), cv.getAsString("item_id"), cv.getAsString("category_id")});
                if (RowsUpdated == 0) {
                    Log.d("DBManager", "insertIntoDiscountItemTable New Row Inserted: RowId= " + database.insertOrThrow("discount_item", null, cv));
                }
            }
            database.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountItem Table**************DiscountItem");
            // The cursor is closed before endTransaction, on the success path and on both failure
            // paths.
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
            return true;
        } catch (Throwable th) {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
            throw th;
        }
    }
}
