package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for cities, distributors and the retailer-to-distributor map. Most methods log an
 * exception and return an empty or partial result rather than throwing. They also log the lock
 * state and thread id to help trace database locking.
 */
public class DBManager extends SQLiteOpenHelper {

    public List<CityDAO> getCity(String stateId) {
        Log.i("DBManager", "getSurvey :: Start");
        List<CityDAO> city = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "Select * from city where stateId=?";

            // String.valueOf turns a null stateId into the text "null", so a null id matches no
            // real row instead of throwing.
            cursor = db.rawQuery(query, new String[]{String.valueOf(stateId)});
            while (cursor.moveToNext()) {
                CityDAO cityDAO = new CityDAO();
                cityDAO.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                cityDAO.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                cityDAO.setState_id(cursor.getString(cursor.getColumnIndex("stateId")));
                city.add(cityDAO);
            }
            // No matching rows gives an empty list. Null is returned only after an exception.
            return city;
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurvey :: Stop");
        }
        return null;
    }

    public long insertIntoCityTable(List<CityDAO> cityDAOList) {
        Log.i("DBManager", "insertIntoCityTable :: Start");
        long insertId = -1L;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // One transaction for the whole list, so the cities are stored all or nothing and
            // written in one commit rather than one per row.
            database.beginTransaction();
            for (CityDAO city : cityDAOList) {
                ContentValues cv = new ContentValues();
                cv.put("stateId", city.getState_id());
                cv.put("cityId", city.getCityId());
                cv.put("cityName", city.getCityName());
                // insertOrThrow makes a bad row throw, which skips setTransactionSuccessful so
                // endTransaction rolls back the whole list. Only the last row's id is kept, and an
                // empty list returns -1.
                insertId = database.insertOrThrow("city", null, cv);
            }
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
            }
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                // endTransaction commits only if setTransactionSuccessful was reached and
                // otherwise rolls back. The null check covers getWritableDatabase failing before
                // any transaction began.
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoCityTable :: Stop");
        }

        return insertId;
    }

    /**
     * Works on the handle passed in instead of opening one. The statement has no IF NOT EXISTS, so
     * execSQL throws if the table is already there.
     */
    void createRetailerToDistributorTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createRetailerToDistributorTable :: Start");
        // Only id is a key. The same retailer can be mapped more than once, and getDistributorId
        // then sees several rows.
        String query = "create table retailer_to_distributor_map(id integer primary key autoincrement," +
                "retailer_id text," +
                "distributor_id text);";
        sqLiteDatabase.execSQL(query);
        Log.i("DBManager", "createRetailerToDistributorTable :: Stop");
    }

    public void insertIntoRetailerToDistributorTable(List<RetailerToDistriburorMapDao> list) {
        Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (RetailerToDistriburorMapDao l : list) {
                ContentValues cvc = new ContentValues();
                cvc.put("retailer_id", l.getRetId());
                cvc.put("distributor_id", l.getDstId());
                // Same all-or-nothing rule as the city insert: one failing pair rolls back every
                // pair in the list.
                long rowId = database.insertOrThrow("retailer_to_distributor_map", null, cvc);
                Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
            }
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
            }
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Stop");
        }
    }

    public void deleteRetailerToDistributorTable() throws Exception {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("retailer_to_distributor_map", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Unlike the other methods, the delete rethrows after logging so the caller learns the
            // map was not cleared.
            throw e;
        } finally {
            if (db != null) {
                // The helper's database is closed after the delete. Later calls reopen it through
                // getReadableDatabase or getWritableDatabase.
                db.releaseReference();
                db.close();
            }
        }
    }

    public RetailerToDistriburorMapDao getDistributorId(String retailerId) {
        Log.i("DBManager", "getDistributorId :: Start");
        Cursor cursor = null;
        // A new object is always returned, never null. When nothing matches or the query fails,
        // its distributor id is simply never set.
        RetailerToDistriburorMapDao d = new RetailerToDistriburorMapDao();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from retailer_to_distributor_map where retailer_id=?";
            cursor = db.rawQuery(query, new String[]{String.valueOf(retailerId)});
            // Each matching row overwrites the previous one, so with several mappings the last row
            // read wins.
            while (cursor.moveToNext()) {
                d.setDstId(cursor.getString(cursor.getColumnIndex("distributor_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorId :: Stop");
        }
        return d;
    }

    public List<RetailerToDistriburorMapDao> getAllDistinctDistributorMasterList() {
        List<RetailerToDistriburorMapDao> list = new ArrayList<>();
        // DISTINCT gives one entry per distributor even when it serves many retailers.
        String query = "select distinct distributor_id from retailer_to_distributor_map;";
        // The database is opened and queried outside the try, so a failure here reaches the caller
        // instead of being swallowed.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                RetailerToDistriburorMapDao distributorMasterBean = new RetailerToDistriburorMapDao();
                distributorMasterBean.setDstId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                list.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This reader closes the shared database afterwards, while the other readers leave it
            // open.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return list;
    }

    public List<DistributorMasterBean> getAllDistributorMasterList(String cityId, String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        Cursor cursor = null;
        List<DistributorMasterBean> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from ot_distributor_master where city_id=? and (status != 'I' or status != '' )";
            // The state fallback is ordered by name, while the city query has no ORDER BY and
            // comes back in table order.
            String query1 = "select * from ot_distributor_master where state_id=? and (status != 'I' or status != '' ) order by name asc ";

            cursor = db.rawQuery(query, new String[]{String.valueOf(cityId)});
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(distributorMasterBean);
            }
            // City matches take precedence. The state query runs only when the city gave no rows,
            // so the two sets are never mixed.
            if (list.size() > 0) return list;
            // No distributor in the city: fall back to the whole state
            cursor.close();
            // The first cursor is closed before reuse. The finally block only closes whichever
            // cursor the variable holds last.
            cursor = db.rawQuery(query1, new String[]{String.valueOf(stateId)});
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return list;
    }

    /**
     * Always returns a list, which is empty when the id matches nothing or the query fails.
     */
    public List<DistributorMasterBean> getDistributorDetailByDistributorId(String distributorId) {
        Log.i("DBManager", "getDistributorDetailByDistributorId :: Start");
        List<DistributorMasterBean> distributorMasterBeanList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from ot_distributor_master where distributor_id=? and (status != 'I' or status != '' )";

            cursor = db.rawQuery(query, new String[]{String.valueOf(distributorId)});
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                distributorMasterBeanList.add(distributorMasterBean);
            }

            return distributorMasterBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorDetailByDistributorId :: Stop");
        }
        return distributorMasterBeanList;
    }

    public List<DistributorMasterBean> getDistributorMasterListMapToRetailerInRoute() {
        Log.i("DBManager", "getDistributorMasterListMapToRetailerInRoute :: Start");
        List<DistributorMasterBean> distributorMasterBeanList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The subquery keeps only distributors mapped to at least one retailer. Distributors
            // with no retailer never appear.
            String query = "select * from ot_distributor_master where distributor_id " +
                    "in (select distinct distributor_id from retailer_to_distributor_map )" +
                    " order by name asc";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                distributorMasterBeanList.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            }
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorMasterListMapToRetailerInRoute :: Stop");
        }
        return distributorMasterBeanList;
    }

}
