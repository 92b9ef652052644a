package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass that builds and reads the division, predefined task, task status and
 * task transaction tables. Every method catches its own exceptions and logs them, so failures
 * surface only through return values, except deleteAllRowOfTaskStatusMasterTable, which rethrows.
 */
public class DBManager extends SQLiteOpenHelper {
    public ArrayList<DivisionDao> getDivisionListByCustomer(String type,String customerId) {
        Log.i("DBManager"," getDivisionListByCustomer :: Start");
        ArrayList<DivisionDao> divisionList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Grouping by division_id returns each division once even when it has several rows.
            // branch_name comes from one row of the group.
            String selectQuery = "select * from tbl_division_master where ret_id =? and  type =? group by division_id ";
            // String.valueOf turns a null argument into the text "null" instead of a null bind
            // value. A null id or type therefore matches no row and does not throw.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerId), String.valueOf(type)});
            while (cursor.moveToNext()) {
                DivisionDao divisionDao = new DivisionDao();
                String divisionId = cursor.getString(cursor.getColumnIndex("division_id"));
                String divisionName = cursor.getString(cursor.getColumnIndex("branch_name"));
                divisionDao.setDivisionId(divisionId);
                divisionDao.setDivisionName(divisionName);
                divisionList.add(divisionDao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            // db stays null when opening the database itself threw. Otherwise the lock state and
            // thread id are logged to help trace locking failures.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }finally {
            // Only the cursor is closed here. The database handle stays open, and the helper
            // returns that same instance on the next getReadableDatabase or getWritableDatabase
            // call.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getDivisionListByCustomer :: Stop");
        }
        return divisionList;
    }

    /**
     * The table has no key or unique constraint, so duplicate task_id rows are allowed. There is
     * no "if not exists", so running this when the table already exists throws. It works on the
     * handle passed in rather than opening one itself.
     */
    public void createTableOfPredefinedTaskMaster(SQLiteDatabase db){
        Log.i("DBManager","createTableOfPredefinedTaskMaster :: Start");
        String createTask = "create table tbl_predefined_task_master(" +
                "task_id text," +
                "task_description text," +
                "status_id text," +
                "remark text" +
                ");";
        db.execSQL(createTask);
        Log.i("DBManager","createTableOfPredefinedTaskMaster :: Stop");
    }

    /**
     * A null where clause deletes every row. Errors are swallowed, so the caller cannot tell
     * whether the table was emptied.
     */
    public void deleteAllPredefinedTaskMaster() {
        Log.i("DBManager", "deleteAllPredefinedTaskMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_predefined_task_master", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "deleteAllPredefinedTaskMaster :: Stop");
        }
    }

    public boolean insertIntoPredefinedTaskMaster(List<PredefinedTaskTransectionDao> transectionDaoList) {
        Log.i("DBManager", "insertIntoPredefinedTaskMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All rows go in one transaction. If any insertOrThrow fails, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row of the batch, so the table never
            // holds half a list.
            db.beginTransaction();
            // A null list throws inside the try and is caught. An empty list commits nothing and
            // the table stays as it was.
            for (PredefinedTaskTransectionDao transectionDao : transectionDaoList) {
                ContentValues predefinedTaskMasterCV = new ContentValues();
                predefinedTaskMasterCV.put("task_id", transectionDao.getTaskId());
                predefinedTaskMasterCV.put("task_description", transectionDao.getTaskDescription());
                predefinedTaskMasterCV.put("status_id", transectionDao.getTaskStatusId());
                predefinedTaskMasterCV.put("remark", transectionDao.getComment());
                long rowId = db.insertOrThrow("tbl_predefined_task_master", null, predefinedTaskMasterCV);
                Log.d("DBManager", "insertIntoPredefinedTaskMaster RowId= " +rowId + " TASK_ID "+ transectionDao.getTaskId() );
            }
            db.setTransactionSuccessful();
            return true;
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
            Log.i("DBManager", "insertIntoPredefinedTaskMaster :: Stop");
        }
        return true;
    }

    public ArrayList<PredefinedTaskTransectionDao> getPredefinedTaskList() {
        Log.i("DBManager"," getPredefinedTaskList :: Start");
        ArrayList<PredefinedTaskTransectionDao> predefinedTpdTransectionDaoList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The table has no key, so repeated loads can leave duplicate task_id rows. Grouping
            // returns one row per task_id. SQLite takes the other columns from one row of the
            // group, so which row they come from is unspecified.
            String selectQuery = "select * from tbl_predefined_task_master group by task_id";
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                PredefinedTaskTransectionDao predefinedTaskTransactionDao = new PredefinedTaskTransectionDao();
                predefinedTaskTransactionDao.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
                predefinedTaskTransactionDao.setTaskDescription(cursor.getString(cursor.getColumnIndex("task_description")));
                predefinedTaskTransactionDao.setTaskStatusId(cursor.getString(cursor.getColumnIndex("status_id")));
                predefinedTaskTransactionDao.setComment(cursor.getString(cursor.getColumnIndex("remark")));
                predefinedTpdTransectionDaoList.add(predefinedTaskTransactionDao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getPredefinedTaskList :: Stop");
        }
        return predefinedTpdTransectionDaoList;
    }

    void createTaskStatusMasterTable(SQLiteDatabase db) {
        Log.i("DBManager","createTaskStatusMasterTable :: Start");
        String createPrdfsTaskMastTableQ = "create table tbl_status_master(" +
                "status_id text," +
                "status_name text," +
                "status text" +
                ");";
        db.execSQL(createPrdfsTaskMastTableQ);
        Log.i("DBManager","createTaskStatusMasterTable :: Stop");
    }

    /**
     * Unlike deleteAllPredefinedTaskMaster, this rethrows after logging, so a caller can stop
     * before inserting fresh rows on top of old ones.
     */
    public void deleteAllRowOfTaskStatusMasterTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTaskStatusMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_status_master", null, null);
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
            Log.i("DBManager", "deleteAllRowOfTaskStatusMasterTable :: Stop");
        }
    }

    /**
     * Same all-or-nothing rule as insertIntoPredefinedTaskMaster: one failed row rolls back the
     * whole list. The caller gets no result either way.
     */
    public void insertIntoTaskStatusMasterTable(List<PreDefinedTaskStatusMasterDao> taskStatusMasterDaoList) {
        Log.i("DBManager", "insertIntoTaskStatusMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < taskStatusMasterDaoList.size(); i++) {
                PreDefinedTaskStatusMasterDao predefinedTaskMaster = taskStatusMasterDaoList.get(i);
                ContentValues taskTransactionCV = new ContentValues();
                taskTransactionCV.put("status_id", predefinedTaskMaster.getStatusId());
                taskTransactionCV.put("status_name", predefinedTaskMaster.getStatusName());
                taskTransactionCV.put("status", predefinedTaskMaster.getStatus());
                long id = db.insertOrThrow("tbl_status_master", null, taskTransactionCV);
                Log.d("DBManager", " insertIntoTaskStatusMasterTable :  ID = " +id );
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
            Log.i("DBManager", " insertIntoTaskStatusMasterTable :: Stop");
        }
    }

    /**
     * Returns an empty list when the table has no rows and null when the read fails, so callers
     * must check for null. The status column is not copied into the returned objects.
     */
    public List<PreDefinedTaskStatusMasterDao> getAllTaskStatus() {
        Log.i("DBManager","getAllTaskStatus :: Start");
        List<PreDefinedTaskStatusMasterDao> listTaskStatusMasterDao = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select * from tbl_status_master" , null);
            while (cursor.moveToNext()) {
                PreDefinedTaskStatusMasterDao taskMaster = new PreDefinedTaskStatusMasterDao();
                taskMaster.setStatusId(cursor.getString(cursor.getColumnIndex("status_id")));
                taskMaster.setStatusName(cursor.getString(cursor.getColumnIndex("status_name")));
                listTaskStatusMasterDao.add(taskMaster);
            }
            return listTaskStatusMasterDao;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getAllTaskStatus :: Stop");
        }
        // Reached only on failure
        return null;
    }

    void createPredefinedTaskTransectionTable(SQLiteDatabase db) {
        Log.i("DBManager","createPredefinedTaskTransectionTable :: Start");
        // id is the only key. It increases with each insert and is the value passed back to
        // updatePredefinedTaskTransectionStatus.
        String CREATE_PrdfdTaskTransTable = "create table tbl_predefined_task_trans("+
                "id integer primary key autoincrement,"+
                "date text,"+
                "time text,"+
                "lat text,"+
                "long text,"+
                "provider text,"+
                "accuracy text,"+
                "status text)";
        db.execSQL(CREATE_PrdfdTaskTransTable);
        Log.i("DBManager","createPredefinedTaskTransectionTable :: Stop");
    }

    public long insertInToPredefinedTaskTransectionTable(PredefinedTaskTransectionDao predefinedTaskTransectionDao) {
        Log.i("DBManager","insertInToPredefinedTaskTransectionTable :: Start");
        // insertOrThrow throws rather than returning -1, so -1 reaches the caller only through the
        // catch block. Any other value is the new row's id.
        long prefdTaskTransId = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The transaction means a failed insert leaves no partial row.
            db.beginTransaction();
            ContentValues taskTransactionCV = new ContentValues();
            taskTransactionCV.put("date", predefinedTaskTransectionDao.getDate());
            taskTransactionCV.put("time", predefinedTaskTransectionDao.getTime());
            taskTransactionCV.put("lat", predefinedTaskTransectionDao.getLatitude());
            taskTransactionCV.put("long", predefinedTaskTransectionDao.getLongitude());
            taskTransactionCV.put("accuracy", predefinedTaskTransectionDao.getAccuracy());
            taskTransactionCV.put("provider", predefinedTaskTransectionDao.getLocationProvider());
            // The stored status decides visibility: only 'new' rows are picked up by
            // getPredefinedTaskTransectionData.
            taskTransactionCV.put("status", predefinedTaskTransectionDao.getStatus());
            prefdTaskTransId = db.insertOrThrow("tbl_predefined_task_trans", null, taskTransactionCV);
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
            Log.i("DBManager","insertInToPredefinedTaskTransectionTable :: Stop");
        }
        return prefdTaskTransId;
    }

    /**
     * Returns the unsent rows, an empty list when there are none, or null when the read fails.
     */
    public List<PredefinedTaskTransectionDao> getPredefinedTaskTransectionData() {
        Log.i("DBManager","getPredefinedTaskTransectionData :: Start");
        List<PredefinedTaskTransectionDao> taskTransectionDaoList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Only rows whose status is exactly 'new' come back, so a row inserted with any other
            // status is never returned here. Rows marked 'send' by
            // updatePredefinedTaskTransectionStatus drop out of later calls.
            cursor = db.rawQuery("select * from tbl_predefined_task_trans where status='new'" , null);
            while (cursor.moveToNext()) {
                PredefinedTaskTransectionDao taskTrans = new PredefinedTaskTransectionDao();
                taskTrans.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                taskTrans.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                taskTrans.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                taskTrans.setLocationProvider(cursor.getString(cursor.getColumnIndex("provider")));
                taskTrans.setDate(cursor.getString(cursor.getColumnIndex("date")));
                taskTrans.setTime(cursor.getString(cursor.getColumnIndex("time")));
                // The id is read as text so it can be passed directly to
                // updatePredefinedTaskTransectionStatus, which binds it as a string.
                taskTrans.setId(cursor.getString(cursor.getColumnIndex("id")));
                taskTrans.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                taskTransectionDaoList.add(taskTrans);
            }
            return taskTransectionDaoList;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getPredefinedTaskTransectionData :: Stop");
        }
        // Reached only on failure
        return null;
    }

    public boolean updatePredefinedTaskTransectionStatus(String prdTaskTransId) {
        Log.i("DBManager","updatePredefinedTaskTransectionStatus :: Start");
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues updateValues = new ContentValues();
            // This value must differ from 'new', or the row would keep coming back from
            // getPredefinedTaskTransectionData.
            updateValues.put("status", "send");
            // The count of updated rows is ignored, so true means only that no exception was
            // thrown. An id that matches no row still returns true. A null id cannot be bound, so
            // the exception is caught and false is returned.
            db.update("tbl_predefined_task_trans", updateValues, "id=?", new String[]{prdTaskTransId});
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }finally {
            Log.i("DBManager","updatePredefinedTaskTransectionStatus :: Stop");
        }
        return result;
    }
}
