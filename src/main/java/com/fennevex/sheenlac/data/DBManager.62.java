package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    // Read table_temp_customer rows for a salesman, newest first.
    public List<TempCustomerBean> getTempCustomerListNew(String salesManId) {
        Log.i("DBManager", "getTempCustomerListNew :: Start");
        List<TempCustomerBean> data = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor c1 = null;

        try {
            database = this.getReadableDatabase();
            // The read runs inside a transaction, which the finally block always ends. On any
            // error the list comes back empty or partly filled rather than the exception being
            // thrown.
            database.beginTransaction();
            // Sorting by cust_local_id descending puts the most recently added local rows first.
            c1 = database.rawQuery("select * from table_temp_customer where salesman_id = ? order by cust_local_id desc", new String[]{salesManId});
            while (c1.moveToNext()) {
                TempCustomerBean temp = new TempCustomerBean();
                temp.setCustomerId(c1.getString(c1.getColumnIndex("cust_id")));
                temp.setServerCustomerId(c1.getString(c1.getColumnIndex("server_cust_id")));
                temp.setAddedBySalesmanId(c1.getString(c1.getColumnIndex("salesman_id")));
                temp.setName(c1.getString(c1.getColumnIndex("name")));
                temp.setPhoneNumber(c1.getString(c1.getColumnIndex("phone")));
                temp.setAddress(c1.getString(c1.getColumnIndex("address")));
                temp.setStateId(c1.getString(c1.getColumnIndex("state_id")));
                temp.setCityId(c1.getString(c1.getColumnIndex("city_id")));
                temp.setRemark(c1.getString(c1.getColumnIndex("remark")));
                temp.setProvider(c1.getString(c1.getColumnIndex("loc_provider")));
                temp.setSurveyStatus(c1.getString(c1.getColumnIndex("survey_status")));
                temp.setLatitude(c1.getString(c1.getColumnIndex("lat")));
                temp.setLongitude(c1.getString(c1.getColumnIndex("lng")));
                temp.setAccuracy(c1.getString(c1.getColumnIndex("accuracy")));
                temp.setDate(c1.getString(c1.getColumnIndex("date")));
                temp.setTime(c1.getString(c1.getColumnIndex("time")));
                temp.setStatus(c1.getString(c1.getColumnIndex("status")));
                data.add(temp);
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c1 != null && !c1.isClosed())
                c1.close();
            if (database != null && database.isOpen()) {
                // Ending the transaction before closing matters: closing first would leave the
                // transaction open. An error before beginTransaction still reaches this line,
                // which is why the call is guarded only by isOpen.
                database.endTransaction();
                // This closes the shared helper database, unlike the other readers here, which
                // leave it open.
                database.close();
            }
            Log.i("DBManager", "getTempCustomerListNew :: Stop");
        }
        return data;
    }

    public boolean checkCustomerExistOrNot(String phone) {

        Log.i("DBManager", "check Customer exists or not :: Start");
        SQLiteDatabase db = null;
        boolean flag = false;

        Cursor c = null;
        try {
            // The database is opened writable but never closed here; only the cursor is released.
            db = this.getWritableDatabase();
            // This counts every column of every matching row only to test for existence. An
            // exception leaves flag false, so a failed lookup reads as "not found".
            c = db.rawQuery("select * from table_temp_customer where phone=?", new String[]{phone});
            if (c.getCount() >= 1) {
                flag = true;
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
            if (c != null && !c.isClosed())
                c.close();
            Log.i("DBManager", "check Customer exists or not :: Stop");
        }
        return flag;
    }

    /**
     * create Table Retailer Check In Or Check Out
     */
    void createRetailerCheckInOutTable(SQLiteDatabase db) {
        Log.i("DBManager", "createRetailerCheckInOutTable :: Start");
        // Every column except check_id is text, including coordinates, accuracy, date and time.
        // Comparisons on them are string comparisons, and callers convert values themselves.
        String query = "create table table_retailer_check(check_id integer primary key autoincrement,retailer_id text,check_type text,check_latitude text,check_longitude text,check_accuracy text,check_location_provider text,check_date text,check_time text,check_base64 text,check_in_server_id text,customer_type text,status text);";
        db.execSQL(query);
        Log.i("DBManager", "createRetailerCheckInOutTable :: Stop");
    }

    //Insert into Table Retailer Check In Or Check Out
    public long insertIntoRetailerCheckInOutTable(CheckInCheckOutDAO checkInCheckOutData) {

        Log.i("DBManager", " insertIntoRetailerCheckInOutTable:: Start");
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("retailer_id", checkInCheckOutData.getRetailerId());
            cv.put("check_latitude", checkInCheckOutData.getLatitute());
            cv.put("check_longitude", checkInCheckOutData.getLongitute());
            cv.put("check_accuracy", checkInCheckOutData.getAccuracy());
            cv.put("check_location_provider", checkInCheckOutData.getNetworkMode());
            cv.put("check_date", checkInCheckOutData.getDate());
            cv.put("check_time", checkInCheckOutData.getTime());
            cv.put("check_base64", checkInCheckOutData.getBase64());
            cv.put("check_type", checkInCheckOutData.getCheckInCheckOutTYPE());
            cv.put("status", checkInCheckOutData.getStatus());
            cv.put("customer_type", checkInCheckOutData.getCustomerType());
            cv.put("check_in_server_id", checkInCheckOutData.getCheckInServerId());

            // insertOrThrow throws rather than returning -1. On failure id therefore stays 0, and
            // the transaction is rolled back because setTransactionSuccessful is skipped. On
            // success id is the new check_id, because check_id is an integer primary key.
            id = db.insertOrThrow("table_retailer_check", null, cv);
            Log.d("DBManager", "  insert into checkInout table:  ID = " + id);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                // Read the return value of this method in your Logcat
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // This is reached even if getWritableDatabase failed, hence the null check. The
            // database itself is left open.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoRetailerCheckInOutTable:: Stop");
        }
        return id;
    }

    //Get Check In Out list
    public List<CheckInCheckOutDAO> getRetailerCheckInOutList() {
        Log.i("DBManager", " getRetailerCheckInOutList:: Start");
        List<CheckInCheckOutDAO> checkInCheckOutDataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = this.getReadableDatabase();
            // Only unsent rows are returned. The status column is not copied into the DAO, so
            // every returned item is implicitly pending.
            c = db.rawQuery("select * from table_retailer_check where status='pending'", null);
            while (c.moveToNext()) {
                CheckInCheckOutDAO checkInCheckOutData = new CheckInCheckOutDAO();
                checkInCheckOutData.setCheckLocalId(c.getString(c.getColumnIndex("check_id")));
                checkInCheckOutData.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                checkInCheckOutData.setLatitute(c.getString(c.getColumnIndex("check_latitude")));
                checkInCheckOutData.setLongitute(c.getString(c.getColumnIndex("check_longitude")));
                checkInCheckOutData.setAccuracy(c.getString(c.getColumnIndex("check_accuracy")));
                checkInCheckOutData.setNetworkMode(c.getString(c.getColumnIndex("check_location_provider")));
                checkInCheckOutData.setDate(c.getString(c.getColumnIndex("check_date")));
                checkInCheckOutData.setTime(c.getString(c.getColumnIndex("check_time")));
                checkInCheckOutData.setBase64(c.getString(c.getColumnIndex("check_base64")));
                checkInCheckOutData.setCheckInCheckOutTYPE(c.getString(c.getColumnIndex("check_type")));
                checkInCheckOutData.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
                checkInCheckOutData.setCheckInServerId(c.getString(c.getColumnIndex("check_in_server_id")));
                checkInCheckOutDataList.add(checkInCheckOutData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                // Read the return value of this method in your Logcat
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
            Log.i("DBManager", " getRetailerCheckInOutList:: Stop");
        }
        return checkInCheckOutDataList;
    }

    //Get the retailer of the latest check-in on the given date
    public CheckInCheckOutDAO getPendingRetailerCheckOutDataByTodayDate(String todaydate) {
        Log.i("DBManager", " getPendingRetailerCheckOutDataByTodayDate:: Start");
        CheckInCheckOutDAO checkInCheckOutData = new CheckInCheckOutDAO();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = this.getReadableDatabase();
            // This picks the check-in with the highest check_id on that date. It does not look at
            // whether a later 'out' row exists. check_date is text, so the match is exact string
            // equality: the caller must pass the date in the same format it was stored with.
            c = db.rawQuery("select retailer_id from table_retailer_check WHERE check_date = ? and check_type='in' ORDER BY check_id DESC LIMIT 1", new String[]{todaydate});
            // With no matching row the returned DAO is new and its retailer id is never set.
            // Callers must treat that as "no pending check-in".
            while (c.moveToNext()) {
                checkInCheckOutData.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                // Read the return value of this method in your Logcat
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
            Log.i("DBManager", " getPendingRetailerCheckOutDataByTodayDate:: Stop");
        }
        return checkInCheckOutData;
    }

    public RetailerBean getRetailerInfoForPendingCheckoutByRetailerId(String retailerId,String typeCheck) {

        Log.i("DBManager", "getRetailerInfoForPendingCheckoutByRetailerId :: Start");
        RetailerBean retailerBean = new RetailerBean();
        SQLiteDatabase db = null;
        Cursor c = null;

        try {
            db = this.getReadableDatabase();

            // "D" looks up a distributor, anything else a retailer
            if(!typeCheck.equals("D")) {
                c = db.rawQuery("select * from ot_retailers where retailer_id = ?", new String[]{retailerId});
                // When several rows match, the last row's name wins.
                while (c.moveToNext()) {
                    retailerBean.setName(c.getString(c.getColumnIndex("name")));
                }
                // A missing local id falls back to server_retailer_id, so the caller may pass
                // either the local or the server retailer id. The first cursor is closed before c
                // is reused so it is not left open.
                if (retailerBean.getName().equals("")){
                    c.close();
                    c = db.rawQuery("select * from ot_retailers where server_retailer_id = ?", new String[]{retailerId});
                    while (c.moveToNext()) {
                        retailerBean.setName(c.getString(c.getColumnIndex("name")));
                    }
                }
            }else {
                c = db.rawQuery("select * from ot_distributor_master where distributor_id = ?", new String[]{retailerId});
                while (c.moveToNext()) {
                    retailerBean.setName(c.getString(c.getColumnIndex("name")));
                }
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
            if (c != null && !c.isClosed())
                c.close();
            Log.i("DBManager", "getRetailerInfoForPendingCheckoutByRetailerId :: Stop");
        }
        return retailerBean;
    }

    //Update into Table Retailer Check In Or Check Out
    public boolean updateIntoRetailerCheckInOutTable(String checkLocalId, String checkInServerId) {
        Log.i("DBManager", "updateIntoCheckInOutTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            // Setting status to "send" removes the row from getRetailerCheckInOutList, which
            // returns only 'pending' rows.
            cv.put("status", "send");
            cv.put("check_in_server_id", checkInServerId);
            int noOfRows = db.update("table_retailer_check", cv, "check_id=? ", new String[]{checkLocalId});

            Log.d("DBManager", "updateIntoCheckInOutTable" + " No of  Rows updated = " + noOfRows);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                // Read the return value of this method in your Logcat
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "updateIntoCheckInOutTable :: Stop");
        }
        // This always returns true, even when the update throws or matches no rows. Read the
        // logged row count to tell.
        return true;
    }

    // ###################  Table Retailer Check In Or Check Out + Stop  ############################

}
