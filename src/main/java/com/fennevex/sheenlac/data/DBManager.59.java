package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
  public List<DeleteCustomerDAO> getDeletedCustomer(String salesmanId) {
    Log.i("DBManager", "getDeletedCustomer :: Start");
    List<DeleteCustomerDAO> deletedCustomerList = new ArrayList<>();
    DeleteCustomerDAO deleteCustomer;
    Cursor cursor = null;
    SQLiteDatabase db = null;
    try {
      db = this.getReadableDatabase();
      cursor = db.query("table_deleted_customer", null,
          "salesman_id = ? and retailer_id!=? and status!=?",
          new String[] {salesmanId, "", "2"}, null, null, null);

      // If a named column is absent, getColumnIndex gives -1 and getString throws. The catch then
      // returns null rather than a partial list.
      while (cursor.moveToNext()) {
        deleteCustomer = new DeleteCustomerDAO();
        // add values
        deleteCustomer.setDeletedCustomerId(
            cursor.getString(cursor.getColumnIndex("del_id")));
        deleteCustomer.setSalesmanId(
            cursor.getString(cursor.getColumnIndex("salesman_id")));
        deleteCustomer.setRetailerId(
            cursor.getString(cursor.getColumnIndex("retailer_id")));
        deleteCustomer.setCustomerId(
            cursor.getString(cursor.getColumnIndex("customer_id")));
        deleteCustomer.setCustomerName(
            cursor.getString(cursor.getColumnIndex("customer_name")));
        deleteCustomer.setCustomerCode(
            cursor.getString(cursor.getColumnIndex("customer_code")));
        deleteCustomer.setCustomerType(
            cursor.getString(cursor.getColumnIndex("customer_type")));
        deleteCustomer.setPhotoCount(
            cursor.getString(cursor.getColumnIndex("photo_count")));
        deleteCustomer.setDate(cursor.getString(cursor.getColumnIndex("date")));
        deleteCustomer.setTime(cursor.getString(cursor.getColumnIndex("time")));
        deleteCustomer.setLocationProvider(
            cursor.getString(cursor.getColumnIndex("location_provider")));
        deleteCustomer.setLat(cursor.getString(cursor.getColumnIndex("lat")));
        // The stored column is named "long" but fills the lng field.
        deleteCustomer.setLng(cursor.getString(cursor.getColumnIndex("long")));
        deleteCustomer.setAccuracy(
            cursor.getString(cursor.getColumnIndex("accuracy")));
        deleteCustomer.setStatus(
            cursor.getString(cursor.getColumnIndex("status")));
        deleteCustomer.setReason(
            cursor.getString(cursor.getColumnIndex("reason")));
        deleteCustomer.setReasonId(
            cursor.getString(cursor.getColumnIndex("reason_id")));
        deletedCustomerList.add(deleteCustomer);
      }
      return deletedCustomerList;
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      // The lock and thread details are logged only when a database handle was obtained. If
      // getReadableDatabase itself failed, db is still null and only the stack trace is written.
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // A failure gives null, while an empty result gives an empty list, so callers must check for
      // null before iterating.
      return null;
    } finally {
      // Only the cursor is closed here. The database handle stays open because it belongs to the
      // helper and is reused by other calls.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "getDeletedCustomer :: Stop");
    }
  }

  /**
   * Despite the name, this removes the row whose del_id matches rather than updating it.
   */
  public void updateDeletedCustomerRow(String deleteCustomerRowId)
      throws Exception {
    Log.i("DBManager", "updateDeletedCustomerRow :: Start");

    SQLiteDatabase db = null;
    try {
      db = this.getWritableDatabase();
      db.delete("table_deleted_customer", "del_id=?",
          new String[] {deleteCustomerRowId});
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // The exception is rethrown so the caller learns that the row may still be present.
      throw e;
    } finally {
      Log.i("DBManager", "updateDeletedCustomerRow :: Stop");
    }
  }

  /**
   * Moves every ot_photo row from the old ref_id to newRowId and marks it status "101" in one
   * update, so the link and the status change together.
   */
  public boolean updatePhotoDeletedCustomerRowId(String deleteCustomerRowId,
      String newRowId) {
    Log.i("DBManager", "updatePhotoDeletedCustomerRowId :: Start");

    SQLiteDatabase db = null;
    boolean isUpdated = false;
    try {
      db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("ref_id", newRowId);
      values.put("status", "101");
      db.update("ot_photo", values, "ref_id=?",
          new String[] {deleteCustomerRowId});
      // This is true whenever no exception occurs, even if no photo row matched. It is false only
      // on failure.
      isUpdated = true;
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updatePhotoDeletedCustomerRowId :: Stop");
    }
    return isUpdated;
  }

  public List<RetailerBean> getAllRetailerList() {
    Log.i("DBManager", "getAllRetailerList :: Start");
    Cursor cursor = null;
    RetailerBean retailer;
    List<RetailerBean> retailerList = new ArrayList<>();
    SQLiteDatabase database = null;
    try {
      database = this.getReadableDatabase();
      // Only retailers with status 'A' are returned.
      cursor =
          database.rawQuery("select * from ot_retailers where status='A'",
              null);
      while (cursor.moveToNext()) {
        retailer = new RetailerBean();

        //Storing value in "retailer" variable
        retailer.setRetailerId(
            cursor.getString(cursor.getColumnIndex("retailer_id")));
        retailer.setServerRetailerId(
            cursor.getString(cursor.getColumnIndex("server_retailer_id")));
        retailer.setName(cursor.getString(cursor.getColumnIndex("name")));
        retailer.setPhoneNumber(
            cursor.getString(cursor.getColumnIndex("phone_number")));
        retailer.setPhoneNumber2(
            cursor.getString(cursor.getColumnIndex("phone_number2")));
        retailer.setDob(
            cursor.getString(cursor.getColumnIndex("date_of_birth")));
        retailer.setAddress(
            cursor.getString(cursor.getColumnIndex("address")));
        retailer.setAddress2(
            cursor.getString(cursor.getColumnIndex("address2")));
        retailer.setCityName(
            cursor.getString(cursor.getColumnIndex("city_name")));
        retailer.setStateName(
            cursor.getString(cursor.getColumnIndex("state_name")));
        retailer.setCityId(
            cursor.getString(cursor.getColumnIndex("city_id")));
        retailer.setStateId(
            cursor.getString(cursor.getColumnIndex("state_id")));
        retailer.setProvider(
            cursor.getString(cursor.getColumnIndex("provider")));
        retailer.setLatitude(
            cursor.getString(cursor.getColumnIndex("latitude")));
        retailer.setLongitude(
            cursor.getString(cursor.getColumnIndex("longitude")));
        retailer.setLocation(
            cursor.getString(cursor.getColumnIndex("location")));
        retailer.setPincode(
            cursor.getString(cursor.getColumnIndex("pincode")));
        retailer.setContactPersonName(
            cursor.getString(cursor.getColumnIndex("contact_person_name")));
        retailer.setContactPersonPhoneNumber(cursor.getString(
            cursor.getColumnIndex("contact_person_phone_number")));
        retailer.setContactPersonName2(
            cursor.getString(cursor.getColumnIndex("contact_person_name2")));
        retailer.setContactPersonPhoneNumber2(cursor.getString(
            cursor.getColumnIndex("contact_person_phone_number2")));
        retailer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        retailer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        retailer.setLandline(
            cursor.getString(cursor.getColumnIndex("landline")));
        retailer.setRetailerDistributorId(cursor.getString(
            cursor.getColumnIndex("retailer_distributor_id")));
        // Rows from ot_retailers are always typed "R", and the customer group is always empty,
        // regardless of what the table holds.
        retailer.setCustomerType("R");
        retailer.setSurveyStatus(
            cursor.getString(cursor.getColumnIndex("survey_status")));
        retailer.setGstNo(cursor.getString(cursor.getColumnIndex("gst_no")));
        retailer.setGstPhotoConut(
            cursor.getString(cursor.getColumnIndex("gst_photo_count")));
        retailer.setCustomerGroup("");
        retailer.setRetailerCode(
            cursor.getString(cursor.getColumnIndex("retailer_code")));

        retailerList.add(retailer);
      }
      return retailerList;
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (database != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // Unlike getDeletedCustomer, a failure returns the list as built so far. The caller may get
      // some rows without knowing that reading stopped early.
      return retailerList;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "getAllRetailerList :: Stop");
    }
  }

  public List<DistributorMasterBean> GetAllDistributorMasterList() {
    Log.i("DBManager", "GetDistributorMasterList :: Start");
    Cursor cursor = null;
    DistributorMasterBean distributorMasterBean;
    List<DistributorMasterBean> distributorMasterList = new ArrayList<>();
    SQLiteDatabase database = null;
    try {
      database = this.getReadableDatabase();
      String query =
          "select * from ot_distributor_master where status='A'";
      cursor = database.rawQuery(query, null);
      while (cursor.moveToNext()) {
        distributorMasterBean = new DistributorMasterBean();

        distributorMasterBean.setDistributorId(
            cursor.getString(cursor.getColumnIndex("distributor_id")));
        distributorMasterBean.setName(
            cursor.getString(cursor.getColumnIndex("name")));
        distributorMasterBean.setDistributorCode(
            cursor.getString(cursor.getColumnIndex("distributor_code")));

        distributorMasterList.add(distributorMasterBean);
      }

      return distributorMasterList;

    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (database != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // On failure this returns whatever rows were read before the error, never null.
      return distributorMasterList;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "GetDistributorMasterList :: Stop");
    }
  }

  /**
   * Runs on the database it is given rather than opening one itself. The table has no key, so
   * duplicate reason_id values are accepted. A plain "create table" fails if the table already
   * exists.
   */
  void createDeleteReasonMasterTable(SQLiteDatabase db) {
    Log.i("DBManager", "createDeleteReasonMasterTable :: Start");

    String CREATE_TABLE = "create table " +
        "tbl_delete_reason_master" + "(" +
        "reason_id" + " text," +
        "reason_name" + " text," +
        "reason_status" + " text" + ");";

    db.execSQL(CREATE_TABLE);
    Log.i("DBManager", "createDeleteReasonMasterTable :: Stop");
  }

  /**
   * Clears every reason row. Failures are rethrown so the caller knows the old rows may remain.
   */
  public void deleteAllRowOfDeleteReasonMasterTable() throws Exception {
    Log.i("DBManager", "deleteAllRowOfDeleteReasonMasterTable :: Start");
    SQLiteDatabase database = null;

    try {
      database = this.getWritableDatabase();
      database.delete("tbl_delete_reason_master", null, null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (database != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteAllRowOfDeleteReasonMasterTable :: Stop");
    }
  }

  /**
   * Inserts all reasons in one transaction. An empty list commits nothing and leaves the table as
   * it was.
   */
  public void insertIntoDeleteReasonMasterTable(
      List<DeleteReasonDAO> deleteReasonList) {
    Log.i("DBManager", "insertIntoDeleteReasonMasterTable :: Start");

    SQLiteDatabase db = null;

    try {
      db = this.getWritableDatabase();
      db.beginTransaction();

      ContentValues contentValues;
      for (int i = 0; i < deleteReasonList.size(); i++) {
        DeleteReasonDAO data = deleteReasonList.get(i);
        contentValues = new ContentValues();
        contentValues.put("reason_id", data.getReasonId());
        contentValues.put("reason_name", data.getReasonName());
        contentValues.put("reason_status", data.getReasonStatus());

        // insertOrThrow makes any rejected row throw. This skips setTransactionSuccessful, so
        // endTransaction rolls back every row inserted so far, and the table gets all of the list
        // or none of it.
        long rowId = db.insertOrThrow(
            "tbl_delete_reason_master", null, contentValues);
        Log.d("DBManager", " insertIntoDeleteReasonMasterTable :  ID = " + rowId);
      }
      // This must come after the loop: marking success earlier would commit a partial list when a
      // later insert fails.
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      // If getWritableDatabase failed, db is null and no transaction was begun, so endTransaction
      // is skipped.
      if (db != null) {
        db.endTransaction();
      }
      Log.i("DBManager", " insertIntoDeleteReasonMasterTable :: Stop");
    }
  }

  /**
   * Returns every row of the reason table with no status filter, in the order SQLite yields them.
   */
  public List<DeleteReasonDAO> getAllDeleteReason() {
    Log.i("DBManager", "getAllDeleteReason :: Start");
    Cursor cursor = null;
    DeleteReasonDAO deleteReasonBean;
    List<DeleteReasonDAO> deleteReasonList = new ArrayList<>();
    SQLiteDatabase database = null;
    try {
      database = this.getReadableDatabase();
      cursor =
          database.rawQuery("select * from tbl_delete_reason_master", null);
      while (cursor.moveToNext()) {
        deleteReasonBean = new DeleteReasonDAO();
        deleteReasonBean.setReasonId(
            cursor.getString(cursor.getColumnIndex("reason_id")));
        deleteReasonBean.setReasonName(
            cursor.getString(cursor.getColumnIndex("reason_name")));
        deleteReasonBean.setReasonStatus(
            cursor.getString(cursor.getColumnIndex("reason_status")));
        deleteReasonList.add(deleteReasonBean);
      }
      return deleteReasonList;

    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (database != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // A failure returns null, while an empty table gives an empty list.
      return null;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "getAllDeleteReason :: Stop");
    }
  }

  /**
   * Same three-column layout as the delete-reason table, with the same rules: no key, and creation
   * fails if the table exists.
   */
  void createCheckInReasonMasterTable(SQLiteDatabase db) {
    Log.i("DBManager", "createCheckInReasonMasterTable :: Start");

    String CREATE_TABLE = "create table " +
        "tbl_check_in_reason_master" + "(" +
        "reason_id" + " text," +
        "reason_name" + " text," +
        "reason_status" + " text" + ");";
    db.execSQL(CREATE_TABLE);
    Log.i("DBManager", "createCheckInReasonMasterTable :: Stop");
  }

  /**
   * Clears every check-in reason row and rethrows on failure, so the caller knows the old rows may
   * remain.
   */
  public void deleteAllRowOfCheckInReasonMasterTable() throws Exception {
    Log.i("DBManager", "deleteAllRowOfCheckInReasonMasterTable :: Start");
    SQLiteDatabase database = null;

    try {
      database = this.getWritableDatabase();
      database.delete("tbl_check_in_reason_master", null, null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (database != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" +
            database.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteAllRowOfCheckInReasonMasterTable :: Stop");
    }
  }

}
