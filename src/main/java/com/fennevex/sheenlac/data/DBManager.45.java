package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.sheenlac.dao.TargetIncentiveMasterDAO;
import com.fennevex.sheenlac.dao.TargetsIncentivesShowDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the target and incentive tables and the stock_ndc_dis table. The app and
 * utility fields must be set before insertIntoStockTable runs, because that method reads from both
 * of them.
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;
    Utility utility;

    /**
     * Removes every ds_detail_table row with the given ds_id. Errors are logged and then rethrown
     * to the caller.
     */
    public void deleteDistributorStockDetailsTempByDistributorStockId(String dsId) throws Exception {
        Log.i("DBManager", "deleteDistributorStockDetailsTempByDistributorStockId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String WHERE_TOKEN = "ds_id=?";
            db.delete("ds_detail_table", WHERE_TOKEN, new String[]{dsId});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            Log.i("DBManager", "deleteDistributorStockDetailsTempByDistributorStockId :: Stop");
        }
    }

    /**
     * Every column is text and there is no primary key or unique constraint. Duplicate rows are
     * accepted, and dates and values compare as strings.
     */
    void createTargetsIncentivesMasterTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Start");
        String createTableString = "create table table_targets_incentives_master(" +
                "targets_incentives_master_target_incentive_id text," +
                "targets_incentives_master_type text," +
                "targets_incentives_master_short_desc text," +
                "targets_incentives_master_long_desc text," +
                "targets_incentives_master_duration_id text," +
                "targets_incentives_master_salesman_id text," +
                "targets_incentives_master_minimum_value text," +
                "targets_incentives_master_duration text," +
                "targets_incentives_master_start_date text," +
                "targets_incentives_master_end_date text," +
                "targets_incentives_master_reward_amount text," +
                "targets_incentives_master_date text);";
        db.execSQL(createTableString);
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Stop");
    }

    /**
     * No key here either. getTargetIncentiveListBySalesmanId joins this table to the master table
     * on the duration_id and salesman_id columns.
     */
    void createTargetsIncentivesAchievedMasterTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Start");
        String createTableString = "create table table_targets_incentives_achieved_master(" +
                "targets_incentives_achieved_master_target_incentive_id text," +
                "targets_incentives_achieved_master_duration_id text," +
                "targets_incentives_achieved_master_salesman_id text," +
                "targets_incentives_achieved_master_ach_value text," +
                "targets_incentives_achieved_master_date text);";
        db.execSQL(createTableString);
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Stop");
    }

    /**
     * Inserts all rows in one transaction. Either the whole list is stored or, if any
     * insertOrThrow fails, none of it is. An empty list commits an empty transaction.
     */
    public boolean insertIntoTargetsIncentivesMasterTable(List<TargetIncentiveMasterDAO> targetIncentiveMasterDAOs) {
        Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (TargetIncentiveMasterDAO targetIncentiveMasterDAO : targetIncentiveMasterDAOs) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("targets_incentives_master_target_incentive_id", targetIncentiveMasterDAO.getTargetIncentiveId());
                localContentValues.put("targets_incentives_master_type", targetIncentiveMasterDAO.getType());
                localContentValues.put("targets_incentives_master_short_desc", targetIncentiveMasterDAO.getShortDesc());
                localContentValues.put("targets_incentives_master_long_desc", targetIncentiveMasterDAO.getLongDesc());
                localContentValues.put("targets_incentives_master_duration_id", targetIncentiveMasterDAO.getDurationId());
                localContentValues.put("targets_incentives_master_salesman_id", targetIncentiveMasterDAO.getSalesmanId());
                localContentValues.put("targets_incentives_master_minimum_value", targetIncentiveMasterDAO.getMinimumValue());
                localContentValues.put("targets_incentives_master_duration", targetIncentiveMasterDAO.getDuration());
                localContentValues.put("targets_incentives_master_start_date", targetIncentiveMasterDAO.getStartDate());
                localContentValues.put("targets_incentives_master_end_date", targetIncentiveMasterDAO.getEndDate());
                localContentValues.put("targets_incentives_master_reward_amount", targetIncentiveMasterDAO.getRewardAmount());
                localContentValues.put("targets_incentives_master_date", targetIncentiveMasterDAO.getDate());
                long RowId = db.insertOrThrow("table_targets_incentives_master", null, localContentValues);
                Log.d("DBManager", "insertIntoTargetsIncentivesMasterTable RowId= "
                        + RowId + " TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID "
                        + targetIncentiveMasterDAO.getTargetIncentiveId());
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Stop");
        }
        return true;
    }

    /**
     * Same all-or-nothing rule as the master insert. The rows carry no key, so inserting the same
     * list twice stores every entry twice.
     */
    public boolean insertIntoTargetsIncentivesAchievedMasterTable(List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterDAOs) {
        Log.i("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (TargetIncentiveAchievedMasterDAO targetIncentiveAchievedMasterDAO : targetIncentiveAchievedMasterDAOs) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("targets_incentives_achieved_master_target_incentive_id", targetIncentiveAchievedMasterDAO.getTargetIncentiveId());
                localContentValues.put("targets_incentives_achieved_master_duration_id", targetIncentiveAchievedMasterDAO.getDurationId());
                localContentValues.put("targets_incentives_achieved_master_salesman_id", targetIncentiveAchievedMasterDAO.getSalesmanId());
                localContentValues.put("targets_incentives_achieved_master_ach_value", targetIncentiveAchievedMasterDAO.getAchVal());
                localContentValues.put("targets_incentives_achieved_master_date", targetIncentiveAchievedMasterDAO.getDate());
                long RowId = db.insertOrThrow("table_targets_incentives_achieved_master", null, localContentValues);
                Log.d("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable RowId= "
                        + RowId + " TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID "
                        + targetIncentiveAchievedMasterDAO.getTargetIncentiveId());
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable :: Stop");
        }
        return true;
    }

    /**
     * Removes every row, with no filter. A caller that wants to replace the master data calls this
     * before insertIntoTargetsIncentivesMasterTable.
     */
    public void deleteAllRowOfTargetIncentiveMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTargetIncentiveMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("table_targets_incentives_master", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            Log.i("DBManager", "deleteAllRowOfTargetIncentiveMaster :: Stop");
        }
    }

    public void deleteAllRowOfTargetIncentiveAchievedMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTargetIncentiveAchievedMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("table_targets_incentives_achieved_master", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            Log.i("DBManager", "deleteAllRowOfTargetIncentiveAchievedMaster :: Stop");
        }
    }

    /**
     * Returns the master rows for one salesman, date and type, each paired with an achieved value.
     * All three arguments are matched as text against text columns, so they must use the same
     * format as the stored values. On any exception the method logs it and returns whatever rows
     * were collected up to that point, which may be an empty list.
     */
    public List<TargetsIncentivesShowDAO> getTargetIncentiveListBySalesmanId(
            String salesmanId, String currentDate, String type) {
        Log.i("DBManager", "getTargetIncentiveListBySalesmanId :: Start");
        List<TargetsIncentivesShowDAO> targetsIncentivesShowDAOList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The left join keeps master rows that have no achieved row, and for those the
            // achieved value is null. The join matches on duration and salesman only, not on
            // target_incentive_id. If two achieved rows share a duration and salesman, each
            // matching master row therefore appears twice in the result.
            String sql = "select tim.*, tiam.targets_incentives_achieved_master_ach_value from " +
                    "table_targets_incentives_master as tim left join " +
                    "table_targets_incentives_achieved_master as tiam on " +
                    "tim.targets_incentives_master_duration_id = " +
                    "tiam.targets_incentives_achieved_master_duration_id and " +
                    "tim.targets_incentives_master_salesman_id = " +
                    "tiam.targets_incentives_achieved_master_salesman_id where " +
                    "tim.targets_incentives_master_salesman_id = ? and " +
                    "tim.targets_incentives_master_date = ? and " +
                    "tim.targets_incentives_master_type = ?";
            // The arguments are bound to the placeholders in the order salesman, date, type,
            // matching the order of the where clause.
            cursor = db.rawQuery(sql, new String[]{salesmanId, currentDate, type});
            while (cursor.moveToNext()) {
                TargetsIncentivesShowDAO targetsIncentivesShowDAO = new TargetsIncentivesShowDAO();
                // getColumnIndex returns -1 for a column that is not in the result, so renaming
                // any of these columns in the create statements breaks this read.
                targetsIncentivesShowDAO.setShortDesc(cursor.getString(cursor.getColumnIndex("targets_incentives_master_short_desc")));
                targetsIncentivesShowDAO.setLongDesc(cursor.getString(cursor.getColumnIndex("targets_incentives_master_long_desc")));
                targetsIncentivesShowDAO.setType(cursor.getString(cursor.getColumnIndex("targets_incentives_master_type")));
                targetsIncentivesShowDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("targets_incentives_master_minimum_value")));
                targetsIncentivesShowDAO.setRewardAmount(cursor.getString(cursor.getColumnIndex("targets_incentives_master_reward_amount")));
                targetsIncentivesShowDAO.setStartDate(cursor.getString(cursor.getColumnIndex("targets_incentives_master_start_date")));
                targetsIncentivesShowDAO.setEndDate(cursor.getString(cursor.getColumnIndex("targets_incentives_master_end_date")));
                targetsIncentivesShowDAO.setAchievedValue(cursor.getString(cursor.getColumnIndex("targets_incentives_achieved_master_ach_value")));
                targetsIncentivesShowDAO.setDuration(cursor.getString(cursor.getColumnIndex("targets_incentives_master_duration")));
                targetsIncentivesShowDAOList.add(targetsIncentivesShowDAO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Close Cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTargetIncentiveListBySalesmanId :: Stop");
        }
        return targetsIncentivesShowDAOList;
    }

    public void createTableOfStockOfNdcAndDistributor(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Start");
        // Only row_id is a key. The rule of one row per item, distributor and size is kept by
        // insertIntoStockTable's update path, not by the schema.
        String sql = "create table stock_ndc_dis(" +
                "row_id integer primary key autoincrement," +
                "item_id text," +
                "code text," +
                "size_id text," +
                "size_code text," +
                "ndc_stc_vl text," +
                "dis_stc_vl text," +
                "dis_id text," +
                "stc_ttl text," +
                "l_up_date text," +
                "category_id text," +
                "prn_cat_id text);";
        db.execSQL(sql);
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Stop");
    }

    /**
     * Writes a batch of stock rows in a single transaction. setTransactionSuccessful is only
     * reached after the whole loop, so if any insert or update throws, endTransaction rolls back
     * every row in the batch.
     */
    public boolean insertIntoStockTable(List<StockBean> stockBeans) {
        Log.i("DBManager", "insertIntoStockTable :: Start");
        // The date is read once, so every row written in this batch carries the same l_up_date.
        String currentDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            // The stored date is also read once, before the loop. Setting it inside the loop
            // therefore cannot move later rows of the same batch onto the update path.
            String date = app.getStockLastUpdateDate();
            for (StockBean stockBean : stockBeans) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("item_id", stockBean.getItemIdStock());
                contentValues.put("code", stockBean.getItemCodeStock());
                contentValues.put("size_id", stockBean.getSizeIdStock());
                contentValues.put("size_code", stockBean.getSizeCodeStock());
                contentValues.put("ndc_stc_vl", stockBean.getNdcStockQunatity());
                contentValues.put("dis_stc_vl", stockBean.getDistributorStockQuantity());
                contentValues.put("dis_id", stockBean.getDistributorIdStock());
                contentValues.put("stc_ttl", stockBean.getStockTotalQuantity());
                contentValues.put("l_up_date", currentDate);
                contentValues.put("category_id", stockBean.getCategoryIdStock());
                contentValues.put("prn_cat_id", stockBean.getParentCategoryIdStock());
                // When the stored date is empty, every row is a plain insert with no key check.
                // The table has no unique constraint on item_id, dis_id and size_id, so rows that
                // share those three values are all kept.
                if (date.equals("")) {
                    long RowId = db.insertOrThrow("stock_ndc_dis", null, contentValues);
                    app.setStockLastUpdateDate(currentDate);
                    Log.d("DBManager", "insertIntoStockTable : ITEM_ID = " + stockBean.getItemIdStock() + " rowID " + RowId);
                } else {
                    // Upsert keyed on item, distributor and size. If the update matches 0 rows,
                    // the row is inserted. If earlier plain inserts left several rows with the
                    // same key, all of them get updated.
                    String UPDATE_WHERE_TOKEN = "item_id =? and dis_id =? and size_id =? ";
                    long RowId = db.update("stock_ndc_dis", contentValues, UPDATE_WHERE_TOKEN, new String[]{stockBean.getItemIdStock(), stockBean.getDistributorIdStock(), stockBean.getSizeIdStock()});
                    if (RowId == 0) {
                        RowId = db.insertOrThrow("stock_ndc_dis", null, contentValues);
                        Log.d("DBManager", "insertIntoStockTable : ITEM_ID = " + stockBean.getItemIdStock() + " rowID " + RowId);
                    } else {
                        Log.d("DBManager", "Update : insertIntoStockTable :  ITEM_ID = " + stockBean.getItemIdStock() + " rowID " + RowId);
                    }
                }
            }
            // The last-update date is stored here, before the transaction is committed.
            app.setStockLastUpdateDate(currentDate);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoStockTable :: Stop");
        }
        return true;
    }

    /**
     * getWritableDatabase runs outside the try, so an error while opening the database reaches the
     * caller without the lock and thread logging.
     */
    public void deleteStock() throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        Log.i("DBManager", "deleteAll Stocks :: Start");
        try {
            db.delete("stock_ndc_dis", null, null);
            // The close happens only on success. A later getWritableDatabase call on this helper
            // opens the database again.
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            Log.i("DBManager", "deleteAll Stocks :: Stop");
        }
    }
}
