package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.dao.RouteRetailerBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
    SoloApplication app;
    Utility utility;

    public boolean isTableExists(String tableName, SQLiteDatabase db) {
        // Looks the name up in sqlite_master. DISTINCT folds the index and trigger entries that
        // carry the same tbl_name into one row.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        if (cursor != null) {
            // The cursor is closed on both branches before returning.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Plain create table, so this throws if alw_type already exists; isTableExists can be checked
     * first.
     */
    void createAlwnTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTagTable :: Start");
        db.execSQL("create table alw_type(tagId text,description text,tagType text,status text);");
        Log.i("DBManager", "createTagTable :: Stop");
    }

    /**
     * All routes go in one transaction, so a failure on any row leaves none of them stored. Every
     * row takes the salesman id from app, not from the bean.
     */
    public boolean insertIntoRouteTable(List<RouteBean> list) {
        Log.i("DBManager", " insertIntoRouteTable:: Start");
        SQLiteDatabase db = null;
        try {
            // If opening the database throws, db stays null and no transaction is begun, so none
            // is ended.
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (RouteBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("route_id", bean.getRouteId());
                values.put("name", bean.getName());
                values.put("date", bean.getDate());
                // app must be set before this runs, or the loop throws and the batch is rolled
                // back.
                values.put("salesman_id", app.getSalesmanId());


                db.insertOrThrow("ot_route", null, values);
                Log.d("DBManager", "  insertIntoRouteTable Route ID =  " + bean.getRouteId() + " Route Name = " + bean.getName() + " ROUTE_DATE " + bean.getDate());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                // Commits only if setTransactionSuccessful was reached; after an exception this
                // rolls back.
                db.endTransaction();
            }
        }
        Log.i("DBManager", " insertIntoRouteTable:: Stop");
        // Always reports success; failures are only logged
        return true;
    }

    /**
     * All links go in one transaction; one failed insert discards the whole list.
     */
    public boolean insertIntoRouteRetailerTable(List<RouteRetailerBean> list) {
        Log.i("DBManager", " insertIntoRouteRetailerTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (RouteRetailerBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("route_id", bean.getRouteId());
                values.put("retailer_id", bean.getRetailerId());
                values.put("retailer_distributor_type", bean.getType());

                db.insertOrThrow("ot_route_retailer", null, values);
                Log.d("DBManager", "  insertIntoRouteRetailerTable Route ID =  " + bean.getRouteId() + " Retailer Id = " + bean.getRetailerId());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        Log.i("DBManager", " insertIntoRouteRetailerTable:: Stop");
        // Always reports success; failures are only logged
        return true;
    }

    // Returns the row id of the first new retailer inserted (the transaction stops there), -1 otherwise
    public long insertIntoRetailerTable(List<RetailerBean> list) {
        Log.i("DBManager", "insertIntoRetailerTable :: Start");
        // Read once, so every row in the batch gets the same last_updated_date.
        String lastUpdatedDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (RetailerBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("retailer_id", bean.getRetailerId());
                values.put("server_retailer_id", bean.getServerRetailerId());

                //date_of_birth
                values.put("date_of_birth", bean.getDob());
                values.put("address", bean.getAddress());
                values.put("address2", bean.getAddress2());
                values.put("city_name", bean.getCityName());
                values.put("state_name", bean.getStateName());
                values.put("city_id", bean.getCityId());
                values.put("state_id", bean.getStateId());
                values.put("provider", bean.getProvider());
                values.put("contact_person_name", bean.getContactPersonName());
                values.put("contact_person_phone_number", bean.getContactPersonPhoneNumber());
                values.put("contact_person_name2", bean.getContactPersonName2());
                values.put("contact_person_phone_number2", bean.getContactPersonPhoneNumber2());
                values.put("name", bean.getName());
                values.put("phone_number", bean.getPhoneNumber());
                values.put("phone_number2", bean.getPhoneNumber2());
                values.put("pincode", bean.getPincode());
                values.put("latitude", bean.getLatitude());
                values.put("longitude", bean.getLongitude());
                values.put("location", bean.getLocation());
                values.put("last_updated_date", lastUpdatedDate);
                values.put("landline", bean.getLandline());
                values.put("email", bean.getEmail());
                values.put("status", bean.getStatus());
                values.put("survey_status", bean.getSurveyStatus());
                values.put("retailer_channel_id", bean.getRetailerChannelId());
                values.put("retailer_display_outlet", bean.getRetailerDisplayOutlet());

                values.put("retailer_route_id", bean.getRetailerRouteId());
                //Retailer_branch_id
                values.put("retailer_branch_id", bean.getRetailerBranchId());
                values.put("gst_no", bean.getGstNo());
                values.put("gst_photo_count", bean.getGstPhotoConut());
                values.put("retailer_code", bean.getRetailerCode());
                // A null status throws here; the catch rolls back every row already inserted in
                // this batch and the method returns -1.
                if(bean.getStatus().equalsIgnoreCase("New")) {
                    values.put("customer_type", bean.getCustomerType());
                    values.put("accuracy", bean.getAccuracy());
                    values.put("provider", bean.getProvider());
                    values.put("retailer_distributor_id", bean.getRetailerDistributorId());
                    values.put("added_by_salesmanid", bean.getAddedBySalesmanId());
                    // On a constraint failure this throws, the catch logs it, and the whole batch
                    // is rolled back, so -1 is returned.
                    long lastInsertedId = db.insertOrThrow("ot_retailers", null, values);
                    Log.d("DBManager", "Added New Retailer:New Row Inserted: RowId= " + lastInsertedId + " RETAILER_NAME " + bean.getName());
                    values.clear();
                    // Sets retailer_id to the new row id, so a locally added retailer gets an id
                    // even though none came from the bean.
                    values.put("retailer_id",lastInsertedId);
                    // This only works if retailerLocalId holds the same value as the row id
                    // returned by insertOrThrow; otherwise no row matches and retailer_id stays as
                    // inserted.
                    db.update("ot_retailers", values, "retailerLocalId=?", new String[]{String.valueOf(lastInsertedId)});
                    // Must run before the return, because the finally block still calls
                    // endTransaction and would otherwise roll back this insert and all earlier
                    // rows.
                    db.setTransactionSuccessful();
                    return lastInsertedId;
                }else {
                    db.insertOrThrow("ot_retailers", null, values);
                    Log.d("DBManager", "  insertIntoRetailerTable Retailer ID =  " + bean.getRetailerId() + " Retailer Name = " + bean.getName());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return -1L;
    }

    /**
     * Marks the survey as C and stores the given coordinates. An id with no row updates nothing
     * and raises no error.
     */
    public void UpdateSurveyStatusInRetailerTableByRetailerId(String retailerId, String latitude, String longitude) {
        Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues updatedRetailerSurveyValues = new ContentValues();
            updatedRetailerSurveyValues.put("survey_status", "C");
            updatedRetailerSurveyValues.put("latitude", latitude);
            updatedRetailerSurveyValues.put("longitude", longitude);
            // Single statement, but the transaction still ensures endTransaction discards it if
            // setTransactionSuccessful is not reached.
            db.update("ot_retailers", updatedRetailerSurveyValues, "retailer_id=?",
                    new String[]{retailerId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Stop");
        }

    }

    /**
     * Same as the retailer update, but on ot_distributor_master keyed by distributor_id. An
     * unknown id changes nothing.
     */
    public void updateSurveyStatusInDistributorTableByDistributorId(String DistributorId, String latitude, String longitude) {
        Log.i("DBManager", "updateSurveyStatusInDistributorTableByDistributorId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues updatedDistributorSurveyValues = new ContentValues();
            updatedDistributorSurveyValues.put("survey_status", "C");
            updatedDistributorSurveyValues.put("latitude", latitude);
            updatedDistributorSurveyValues.put("longitude", longitude);
            db.update("ot_distributor_master", updatedDistributorSurveyValues, "distributor_id=?",
                    new String[]{DistributorId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateSurveyStatusInDistributorTableByDistributorId :: Stop");
        }

    }

    /**
     * Writes the batch in one transaction. All rows are committed together, or none are if any row
     * fails. Every row is stamped with the given salesman id rather than the bean's own.
     */
    public void insertIntoRetailerNew(List<RetailerBean> list, String adedBySalesmanId) {
        Log.i("DBManager", "insertIntoRetailerNew :: Start");
        // Read once, so every row in the batch gets the same last_updated_date.
        String lastUpdatedDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (RetailerBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("retailer_id", bean.getRetailerId());
                values.put("server_retailer_id", bean.getServerRetailerId());
                values.put("date_of_birth", bean.getDob());
                values.put("address", bean.getAddress());
                values.put("address2", bean.getAddress2());
                values.put("city_name", bean.getCityName());
                values.put("state_name", bean.getStateName());
                values.put("city_id", bean.getCityId());
                values.put("state_id", bean.getStateId());
                values.put("provider", bean.getProvider());
                values.put("contact_person_name", bean.getContactPersonName());
                values.put("contact_person_phone_number", bean.getContactPersonPhoneNumber());
                values.put("contact_person_name2", bean.getContactPersonName2());
                values.put("contact_person_phone_number2", bean.getContactPersonPhoneNumber2());
                values.put("name", bean.getName());
                values.put("phone_number", bean.getPhoneNumber());
                values.put("phone_number2", bean.getPhoneNumber2());
                values.put("pincode", bean.getPincode());
                values.put("latitude", bean.getLatitude());
                values.put("longitude", bean.getLongitude());
                values.put("location", bean.getLocation());
                values.put("last_updated_date", lastUpdatedDate);
                values.put("added_by_salesmanid", adedBySalesmanId);
                values.put("survey_status", bean.getSurveyStatus());
                values.put("gst_no", bean.getGstNo());
                values.put("gst_photo_count", bean.getGstPhotoConut());
                values.put("retailer_code", bean.getRetailerCode());
                if(bean.getStatus().equals("I"))values.put("status", "pending");
                else if(bean.getStatus().equals("D"))values.put("status", "D");
                // Update first, insert only if no row matched. Rows are matched on
                // server_retailer_id equal to the bean's retailer id, so a bean with retailer id
                // 123 overwrites the row whose server_retailer_id is 123.
                int count_row = db.update("ot_retailers", values, "server_retailer_id=?", new String[]{bean.getRetailerId()});
                if(count_row==0) {
                    db.insertOrThrow("ot_retailers", null, values);
                    Log.d("DBManager", "  insertIntoRetailerTable Retailer ID =  " + bean.getRetailerId() + " Retailer Name = " + bean.getName());
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerNew :: Stop");
        }
    }

    /**
     * Returns true when at least one retailer matches all four fields. Returns false on no match
     * and also when the query fails.
     */
    public boolean checkRetailerExistOrNot(String retailerName, String phoneNo, String stateId, String cityId) {
        Log.i("DBManager", "check retailer exists or not :: Start");
        SQLiteDatabase db = null;
        boolean result = false;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            // Only the name is compared case-insensitively; phone, city and state must match
            // exactly.
            cursor = db.rawQuery("select * from ot_retailers where name COLLATE NOCASE  = ? COLLATE NOCASE  and phone_number = ? and city_id = ? and state_id = ?",
                    new String[]{retailerName, phoneNo, cityId, stateId});
            if (cursor.getCount() >= 1) result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Closed here so the cursor is released on both the success and the failure path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "check retailer exists or not :: Stop");
        }
        return result;
    }


}
