package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.OtherTaskDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Deletes only the parent row. Detail rows sharing this id remain until
     * deletePredefinedTaskDetailByTaskId is called with the same value.
     */
    public void deletePredefinedTaskTransectionByTransectionId(String transectionId)
            throws Exception {
        Log.i("DBManager", "deletePredefinedTaskTransectionByTransectionId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] conditionValues = new String[]{transectionId};
            db.delete("tbl_predefined_task_trans", "id=?", conditionValues);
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
            Log.i("DBManager", "deletePredefinedTaskTransectionByTransectionId :: Stop");
        }

    }


    /**
     * detail_id is the key, and id is a non-unique text link to the parent transaction, so one
     * transaction may own many detail rows.
     */
    void createPredefinedTaskDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPredefinedTaskDetailTable :: Start");
        String PREDEFINED_TASK_DETAILS_TABLE_CREATE = "create table "
                + "tbl_predefined_task_trans_details" + "("
                + "detail_id"
                + " integer primary key autoincrement,"
                + "id" + " text,"
                + "task_id" + " text,"
                + "task_status_id" + " text,"
                + "remarks" + " text);";
        db.execSQL(PREDEFINED_TASK_DETAILS_TABLE_CREATE);
        Log.i("DBManager", "createPredefinedTaskDetailTable :: Stop");
    }

    /**
     * Adds one detail row per call. Calling it again with the same transaction id adds another row
     * rather than replacing the first.
     */
    public long insertPredefinedTaskDetailTable(PredefinedTaskTransectionDao predefinedTaskTransectionDao, String predefinedTaskTransectionId) {
        Log.i("DBManager", "insertPredefinedTaskDetailTable :: Start");
        SQLiteDatabase db = null;
        // Stays -1 unless insertOrThrow succeeds, so -1 tells the caller nothing was stored.
        long rawId = -1;
        try {
            db = this.getWritableDatabase();
            // Without setTransactionSuccessful, the endTransaction in finally rolls the insert
            // back, so a failed call leaves no partial row.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("id", predefinedTaskTransectionId);
            cv.put("task_id",
                    predefinedTaskTransectionDao.getTaskId());
            cv.put("task_status_id",
                    predefinedTaskTransectionDao.getTaskStatusId());
            cv.put("remarks",
                    predefinedTaskTransectionDao.getComment());
            // Stores the comment under remarks, and getPredefinedTaskDetail reads it back from the
            // same column.
            rawId = db.insertOrThrow("tbl_predefined_task_trans_details", null,
                    cv);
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
            // db is null only if opening the database failed. In that case no transaction was
            // begun, so none may be ended.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertPredefinedTaskDetailTable :: Stop");
        }
        return rawId;
    }

    /**
     * Returns an empty list when nothing matches, but null when the query fails, so callers must
     * check for both.
     */
    public List<PredefinedTaskTransectionDao> getPredefinedTaskDetail(
            String predefinedTaskTransectionId) {
        Log.i("DBManager", "getPredefinedTaskDetail :: Start");
        List<PredefinedTaskTransectionDao> predefinedTaskTransectionDaoList = new ArrayList<PredefinedTaskTransectionDao>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String selectQuery = "select * from "
                    + "tbl_predefined_task_trans_details" + " where "
                    + "id" + "=?";
            // String.valueOf turns a null id into the text "null" rather than binding a null, so a
            // null id matches no rows instead of failing the query.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(predefinedTaskTransectionId)});
            while (cursor.moveToNext()) {
                PredefinedTaskTransectionDao predefinedTaskTransectionDao = new PredefinedTaskTransectionDao();
                predefinedTaskTransectionDao.setTaskId(cursor.getString(cursor
                        .getColumnIndex("task_id")));
                predefinedTaskTransectionDao.setTaskStatusId(cursor.getString(cursor
                        .getColumnIndex("task_status_id")));
                predefinedTaskTransectionDao.setComment(cursor.getString(cursor
                        .getColumnIndex("remarks")));
                predefinedTaskTransectionDao.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                predefinedTaskTransectionDaoList
                        .add(predefinedTaskTransectionDao);
            }
            return predefinedTaskTransectionDaoList;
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
            Log.i("DBManager", "getPredefinedTaskDetail :: Stop");
        }
        return null;
    }

    /**
     * Writes the status_id and remark columns of tbl_predefined_task_master, keyed by task_id.
     * Returns true whenever no exception occurred, even if no row had that task_id.
     */
    public boolean updatePreDefinedTaskStatusAndRemarksByTaskId(
            PredefinedTaskTransectionDao predefinedTaskTransectionDao) {
        Log.i("DBManager", "updatePreDefinedTaskStatusAndRemarksByTaskId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("status_id",
                    predefinedTaskTransectionDao.getTaskStatusId());
            cv.put("remark",
                    predefinedTaskTransectionDao.getComment());

            String[] conditionValues = new String[]{predefinedTaskTransectionDao
                    .getTaskId()};
            db.update("tbl_predefined_task_master", cv,
                    "task_id" + "=?", conditionValues);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePreDefinedTaskStatusAndRemarksByTaskId :: Stop");
        }
        return false;
    }

    /**
     * Despite the parameter name, this matches the id column, which holds the parent transaction
     * id, not task_id. It removes every detail row of that transaction.
     */
    public void deletePredefinedTaskDetailByTaskId(String preDefinedTaskId)
            throws Exception {
        Log.i("DBManager", "deletePredefinedTaskDetailByTaskId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] conditionValues = new String[]{preDefinedTaskId};
            db.delete("tbl_predefined_task_trans_details", "id=?", conditionValues);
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
            Log.i("DBManager", "deletePredefinedTaskDetailByTaskId :: Stop");
        }

    }

    /**
     * Every column except id is text, including the coordinates and accuracy, so values are stored
     * and returned as strings.
     */
    void createOtherTaskTable(SQLiteDatabase db) {
        Log.i("DBManager", "createOtherTaskTable :: Start");
        String CREATE_OTHER_TASK_TABLE = "create table " + "tbl_other_task"
                + "(" + "id" + " integer primary key autoincrement,"
                + "date" + " text," + "time" + " text,"
                + "latitude" + " text," + "longitude"
                + " text," + "accuracy_level" + " text," + "network_mode" + " text,"
                + "status" + " text," + "comments" + " text);";

        db.execSQL(CREATE_OTHER_TASK_TABLE);
        Log.i("DBManager", "createOtherTaskTable :: Stop");
    }

    public long insertIntoOtherTaskTable(OtherTaskDao otherTaskDao) {
        Log.i("DBManager", " insertIntoOtherTaskTable :: Start");
        SQLiteDatabase db = null;
        // Starts at 0 rather than -1. An autoincrement key begins at 1, so 0 is returned only when
        // the insert failed.
        long OtherTableId = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("date", otherTaskDao.getAppDate());
            values.put("time", otherTaskDao.getAppTime());
            values.put("latitude", otherTaskDao.getLatitude());
            values.put("longitude", otherTaskDao.getLongitude());
            values.put("accuracy_level", otherTaskDao.getAccuracy_level());
            values.put("network_mode", otherTaskDao.getNetwork_mode());

            // Whatever status is stored here decides visibility: only 'pending' rows are picked up
            // by getOtherTaskDetails.
            values.put("status", otherTaskDao.getStatus());
            values.put("comments", otherTaskDao.getComments());

            OtherTableId = db.insertOrThrow("tbl_other_task", null, values);
            Log.d("DBManager", " insert Into Other Task Table:  ID = " + OtherTableId);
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
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoOtherTaskTable:: Stop");
        }

        return OtherTableId;
    }

    /**
     * Never returns null. On a failure part-way through the cursor, the rows read so far are
     * returned, with nothing to show that the list is cut short.
     */
    public List<OtherTaskDao> getOtherTaskDetails() {
        Log.i("DBManager", " getOtherTaskDetails :: Start");
        List<OtherTaskDao> otherTaskDaoList = new ArrayList<OtherTaskDao>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = getReadableDatabase();
            // Only rows whose status is exactly 'pending' come back.
            // updateIntoOtherTaskDetailsTable sets status to 'send', which drops a row from this
            // list, so the two strings must stay in step.
            String selectQuery = "select * from " + "tbl_other_task" + " where " + "status" + "='pending'";
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                OtherTaskDao otherTaskDao = new OtherTaskDao();
                otherTaskDao.setId(cursor.getString(cursor.getColumnIndex("id")));
                otherTaskDao.setAppDate(cursor.getString(cursor.getColumnIndex("date")));
                otherTaskDao.setAppTime(cursor.getString(cursor.getColumnIndex("time")));
                otherTaskDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                otherTaskDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                otherTaskDao.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                otherTaskDao.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
                otherTaskDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                otherTaskDao.setComments(cursor.getString(cursor.getColumnIndex("comments")));

                otherTaskDaoList.add(otherTaskDao);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOtherTaskDetails:: Stop");
        }
        return otherTaskDaoList;
    }

    /**
     * Returns true on every path, including after a caught failure, so the result never shows
     * whether the row changed. The logged row count is the only sign that the id matched.
     */
    public boolean updateIntoOtherTaskDetailsTable(String otherTableId) {
        Log.i("DBManager", "updateIntoOtherTaskDetailsTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The transaction wraps a single update, so it only decides whether that update is
            // kept. Nothing else is grouped with it.
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("status", "send");

            // The trailing space in the where clause does not affect matching.
            int updateStatus = db.update("tbl_other_task", values, "id" + "=? ", new String[]{otherTableId});
            Log.d("DBManager", "updateIntoOtherTaskDetailsTable No of  Rows updated = " + updateStatus);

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
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "updateIntoOtherTaskDetailsTable :: Stop");
        }
        return true;
    }

    /**
     * id holds the parent tbl_other_task key as text, and one parent may have many description
     * rows.
     */
    void createOtherTaskDetailsTable(SQLiteDatabase db) {

        Log.i("DBManager", "createOtherTaskDetailsTable :: Start");
        String OTHER_TASK_DETAILS_TABLE_CREATE = "create table "
                + "tbl_other_task_details" + "("
                + "detail_id"
                + " integer primary key autoincrement,"
                + "id" + " text,"
                + "task_desc" + " text);";
        db.execSQL(OTHER_TASK_DETAILS_TABLE_CREATE);
        Log.i("DBManager", "createOtherTaskDetailsTable :: Stop");
    }

    /**
     * Removes every description row for the parent id and rethrows on failure. No transaction is
     * used, because this is a single statement.
     */
    public void deleteAllRowOfOtherTaskDetailsByTaskId(String otherTaskId)
            throws Exception {
        Log.i("DBManager", "deleteAllRowOfOtherTaskDetailsByTaskId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] conditionValues = new String[]{otherTaskId};
            db.delete("tbl_other_task_details", "id=?", conditionValues);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfOtherTaskDetailsByTaskId :: Stop");
        }
    }

    /**
     * Appends rows without removing earlier ones. To replace a parent's descriptions, call
     * deleteAllRowOfOtherTaskDetailsByTaskId first.
     */
    public void insertIntoOtherTaskDetailsTable(
            List<EmployeeTaskDescriptionDao> employeeTaskDescriptionDaoList,
            long otherTaskTableId) {
        Log.i("DBManager", "insertIntoOtherTaskDetailsTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // One transaction covers the whole list. If any insert throws, endTransaction rolls
            // back every row of this call, and the caller is not told. An empty list commits
            // nothing.
            db.beginTransaction();
            for (int i = 0; i < employeeTaskDescriptionDaoList.size(); i++) {
                EmployeeTaskDescriptionDao employeeTaskDescriptionDao = employeeTaskDescriptionDaoList
                        .get(i);
                ContentValues values = new ContentValues();
                // The long parent id goes into a text column and is stored as text. For example,
                // 42 becomes '42', which is why getAllOtherTaskDetailsByTaskId can match it by its
                // string form.
                values.put("id", otherTaskTableId);
                values.put("task_desc",
                        employeeTaskDescriptionDao.getTaskDescription());
                long id = db.insertOrThrow("tbl_other_task_details",
                        null, values);
                Log.d("DBManager", " insertIntoOtherTaskDetailsTable :  ID = " + id);
            }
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
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoOtherTaskDetailsTable :: Stop");
        }
    }

    /**
     * Like getPredefinedTaskDetail, this returns an empty list for no match and null on failure.
     * Only task_desc is read, so the returned objects carry no id.
     */
    public List<EmployeeTaskDescriptionDao> getAllOtherTaskDetailsByTaskId(
            String otherTaskTableId) {
        Log.i("DBManager", "getAllOtherTaskDetailsByTaskId :: Start");
        List<EmployeeTaskDescriptionDao> employeeTaskDescriptionDaoList = new ArrayList<EmployeeTaskDescriptionDao>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String selectQuery = "select * from "
                    + "tbl_other_task_details" + " where "
                    + "id" + "=?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(otherTaskTableId)});
            while (cursor.moveToNext()) {
                EmployeeTaskDescriptionDao employeeTaskDescriptionDao = new EmployeeTaskDescriptionDao();
                employeeTaskDescriptionDao.setTaskDescription(cursor
                        .getString(cursor
                                .getColumnIndex("task_desc")));
                employeeTaskDescriptionDaoList.add(employeeTaskDescriptionDao);

            }
            return employeeTaskDescriptionDaoList;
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
            Log.i("DBManager", "getAllOtherTaskDetailsByTaskId :: Stop");
        }
        return null;
    }


    /**
     * mgb_id is the local key, while mgb_server_id and server_retailer_id hold values kept next to
     * the local ones. Every other column, including photo_count, is text.
     */
    void createMGBTable(SQLiteDatabase db) {
        Log.i("DBManager", "createMGBTable :: Start");
        String createMgbTableQuery = "create table "
                + "tbl_mgb" + "("
                + "mgb_id" + " integer primary key autoincrement,"
                + "retailer_id" + " text,"
                + "server_retailer_id" + " text,"
                + "date" + " text,"
                + "time" + " text,"
                + "lat" + " text,"
                + "long" + " text,"
                + "location_provider" + " text,"
                + "accuracy" + " text,"
                + "status" + " text,"
                + "mgb_server_id" + " text,"
                + "type" + " text,"
                + "mgb_type" + " text,"
                + "photo_count" + " text);";

        db.execSQL(createMgbTableQuery);
        Log.i("DBManager", "createMGBTable :: Stop");
    }

}
