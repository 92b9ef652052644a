package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads retailers, distributors and categories from the local SQLite store. Each read method
 * catches every exception, logs it and returns the rows collected so far, so callers get a partial
 * or empty list, never null.
 */
public class DBManager extends SQLiteOpenHelper{
	/**
	 * Returns every active retailer first, then the route-enabled distributors, in one list.
	 * searchType does not affect the result.
	 */
	public List<RetailerBean> getRetailerListForShow(String searchType) {
		Log.i("DBManager", "getRetailerListForShow :: Start");
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		List<RetailerBean> lstRetailer = new ArrayList<>();
		try {
			db = getReadableDatabase();
			// Only status 'A' retailers are listed.
			mCursor = db.rawQuery("select * from ot_retailers where status='A'", null);
			while (mCursor.moveToNext()) {
				RetailerBean customerBean = new RetailerBean();
				customerBean.setRetailerId(mCursor.getString(mCursor.getColumnIndex("retailer_id")));
				customerBean.setServerRetailerId(mCursor.getString(mCursor.getColumnIndex("server_retailer_id")));
				customerBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
				customerBean.setPhoneNumber(mCursor.getString(mCursor.getColumnIndex("phone_number")));
				customerBean.setPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("phone_number2")));
				customerBean.setDob(mCursor.getString(mCursor.getColumnIndex("date_of_birth")));
				customerBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
				customerBean.setAddress2(mCursor.getString(mCursor.getColumnIndex("address2")));
				customerBean.setCityName(mCursor.getString(mCursor.getColumnIndex("city_name")));
				customerBean.setStateName(mCursor.getString(mCursor.getColumnIndex("state_name")));
				customerBean.setCityId(mCursor.getString(mCursor.getColumnIndex("city_id")));
				customerBean.setStateId(mCursor.getString(mCursor.getColumnIndex("state_id")));
				customerBean.setProvider(mCursor.getString(mCursor.getColumnIndex("provider")));
				customerBean.setLatitude(mCursor.getString(mCursor.getColumnIndex("latitude")));
				customerBean.setLongitude(mCursor.getString(mCursor.getColumnIndex("longitude")));
				customerBean.setLocation(mCursor.getString(mCursor.getColumnIndex("location")));
				customerBean.setPincode(mCursor.getString(mCursor.getColumnIndex("pincode")));
				customerBean.setContactPersonName(mCursor.getString(mCursor.getColumnIndex("contact_person_name")));
				customerBean.setContactPersonPhoneNumber(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")));
				customerBean.setContactPersonName2(mCursor.getString(mCursor.getColumnIndex("contact_person_name2")));
				customerBean.setContactPersonPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number2")));
				customerBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
				customerBean.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
				customerBean.setLandline(mCursor.getString(mCursor.getColumnIndex("landline")));
				customerBean.setRetailerDistributorId(mCursor.getString(mCursor.getColumnIndex("retailer_distributor_id")));
				// Retailer rows are tagged "R" and given an empty group. Distributor rows below
				// are tagged "D" and carry distributor_group.
				customerBean.setCustomerType("R");
				customerBean.setSurveyStatus(mCursor.getString(mCursor.getColumnIndex("survey_status")));
				customerBean.setGstNo(mCursor.getString(mCursor.getColumnIndex("gst_no")));
				customerBean.setGstPhotoConut(mCursor.getString(mCursor.getColumnIndex("gst_photo_count")));
				customerBean.setCustomerGroup("");
				lstRetailer.add(customerBean);
			}

			// Close the first cursor before reusing the variable. The finally block only sees the
			// last cursor assigned, so without this the retailer cursor would leak.
			mCursor.close();
			// WHERE filters on cd columns, so distributors with no division row of type 'D' and
			// isRoute=1 are dropped, as with an inner join. GROUP BY collapses the several
			// division rows a distributor may match into one row per distributor_id.
			mCursor = db.rawQuery("select * from ot_distributor_master dm left " +
					"join tbl_division_master cd  on cd.ret_id=dm.distributor_id where " +
					"cd.type='D' and cd.isRoute=1 group by dm.distributor_id", null );
			while (mCursor.moveToNext()) {
				RetailerBean customerBean = new RetailerBean();
				customerBean.setRetailerId(mCursor.getString(mCursor.getColumnIndex("distributor_id")));
				// Distributors have no separate server id, so distributor_id fills both id fields.
				customerBean.setServerRetailerId(mCursor.getString(mCursor.getColumnIndex("distributor_id")));
				customerBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
				// Distributor phone numbers turn null into "", while retailer rows pass null
				// through unchanged.
				customerBean.setPhoneNumber(mCursor.getString(mCursor.getColumnIndex("phone_number"))==null?"":mCursor.getString(mCursor.getColumnIndex("phone_number")));
				customerBean.setPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number"))==null?"":mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")));
				customerBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
				customerBean.setCityName(mCursor.getString(mCursor.getColumnIndex("city")));
				customerBean.setStateName(mCursor.getString(mCursor.getColumnIndex("state")));
				customerBean.setCityId(mCursor.getString(mCursor.getColumnIndex("city_id")));
				customerBean.setLatitude(mCursor.getString(mCursor.getColumnIndex("latitude")));
				customerBean.setLongitude(mCursor.getString(mCursor.getColumnIndex("longitude")));
				customerBean.setCustomerType("D");
				customerBean.setSurveyStatus(mCursor.getString(mCursor.getColumnIndex("survey_status")));
				customerBean.setCustomerGroup(mCursor.getString(mCursor.getColumnIndex("distributor_group")));
				lstRetailer.add(customerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Logs lock ownership and thread id to diagnose failures, for example when the
			// database is locked by another thread.
			if(db != null) {
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager" , "Thread Id ::"+Process.myTid());
			}
		} finally {
			// If rawQuery for distributors throws, mCursor still points at the retailer cursor
			// closed above. The isClosed check stops a second close.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
		}
		Log.i("DBManager", "getRetailerListForShow :: Stop");
		return lstRetailer;
	}
    /**
     * Returns categories with status "A" in whatever order SQLite yields, since no ORDER BY is
     * given.
     */
    public List<CategoryBean> getCategoryList(){
        Log.i("DBManager", " getCategoryList:: Start");
        SQLiteDatabase db = null ;
        Cursor mCursor = null ;
        List<CategoryBean> mList = new ArrayList<>();
        try {
            db = getReadableDatabase() ;
            // The status is bound as a parameter. Only "A" rows are returned.
            mCursor = db.query("ot_category", null, "status = ? " , new String[]{"A"}, null , null , null);

            while(mCursor.moveToNext()){
                CategoryBean obj =  new CategoryBean();
                obj.setCategoryId(mCursor.getString(mCursor.getColumnIndex("category_id")));
                obj.setName(mCursor.getString(mCursor.getColumnIndex("category_name")));
                obj.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                obj.setCatCode(mCursor.getString(mCursor.getColumnIndex("category_code")));

                mList.add(obj);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db != null) {
                Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager" , "Thread Id ::"+Process.myTid());
            }
        }finally {
            if(mCursor!=null && !mCursor.isClosed()){
                mCursor.close();
            }
        }

        Log.i("DBManager", " getCategoryList:: Stop");
        return mList ;
    }
	/**
	 * Returns retailers added by loginUserId whose status is exactly "New" or "pending", sorted by
	 * name. The match is case-sensitive.
	 */
	public List<RetailerBean> getRetailerListNew(String loginUserId) {
		Log.i("DBManager", "getRetailerListNew :: Start");
		SQLiteDatabase mSqLiteDatabase = null;
		Cursor mCursor = null;
		List<RetailerBean> lstRetailer = new ArrayList<RetailerBean>();
		String filter = "added_by_salesmanid = ? and (status = ? or status = ? )";
		try {
			mSqLiteDatabase = getReadableDatabase();
			// A transaction wraps a read-only query. Nothing is written, so the rollback that
			// follows an exception changes no data.
			mSqLiteDatabase.beginTransaction();
			mCursor = mSqLiteDatabase.query("ot_retailers", null, filter, new String[]{loginUserId, "New", "pending"}, null, null, "name");
			while (mCursor.moveToNext()) {
				RetailerBean customerBean = new RetailerBean();
				customerBean.setRetailerId(mCursor.getString(mCursor.getColumnIndex("retailer_id")));
				customerBean.setServerRetailerId(mCursor.getString(mCursor.getColumnIndex("server_retailer_id")));
				customerBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
				customerBean.setPhoneNumber(mCursor.getString(mCursor.getColumnIndex("phone_number")));
				customerBean.setPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("phone_number2")));
				customerBean.setDob(mCursor.getString(mCursor.getColumnIndex("date_of_birth")));
				customerBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
				customerBean.setAddress2(mCursor.getString(mCursor.getColumnIndex("address2")));
				customerBean.setCityName(mCursor.getString(mCursor.getColumnIndex("city_name")));
				customerBean.setStateName(mCursor.getString(mCursor.getColumnIndex("state_name")));
				customerBean.setCityId(mCursor.getString(mCursor.getColumnIndex("city_id")));
				customerBean.setStateId(mCursor.getString(mCursor.getColumnIndex("state_id")));
				customerBean.setProvider(mCursor.getString(mCursor.getColumnIndex("provider")));
				customerBean.setLatitude(mCursor.getString(mCursor.getColumnIndex("latitude")));
				customerBean.setLongitude(mCursor.getString(mCursor.getColumnIndex("longitude")));
				customerBean.setLocation(mCursor.getString(mCursor.getColumnIndex("location")));
				customerBean.setPincode(mCursor.getString(mCursor.getColumnIndex("pincode")));
				customerBean.setContactPersonName(mCursor.getString(mCursor.getColumnIndex("contact_person_name")));
				customerBean.setContactPersonPhoneNumber(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")));
				customerBean.setContactPersonName2(mCursor.getString(mCursor.getColumnIndex("contact_person_name2")));
				customerBean.setContactPersonPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number2")));
				customerBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
				customerBean.setSurveyStatus(mCursor.getString(mCursor.getColumnIndex("survey_status")));
				customerBean.setRetailerDistributorId(mCursor.getString(mCursor.getColumnIndex("retailer_distributor_id")));
				customerBean.setGstNo(mCursor.getString(mCursor.getColumnIndex("gst_no")));
				customerBean.setGstPhotoConut(mCursor.getString(mCursor.getColumnIndex("gst_photo_count")));
				lstRetailer.add(customerBean);
			}
			mSqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(mSqLiteDatabase != null) {
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+mSqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+mSqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager" , "Thread Id ::"+Process.myTid());
			}
		} finally {
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
			// endTransaction must run before close, and only on an open database, or it throws.
			// This method closes the helper's database when it finishes. The other read methods
			// leave it open.
			if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
				mSqLiteDatabase.endTransaction();
				mSqLiteDatabase.close();
			}
		}
		Log.i("DBManager", "getRetailerListNew :: Stop");
		return lstRetailer;
	}
    /**
     * customerType "D" reads ot_distributor_master. Any other value reads ot_retailers and must
     * equal the retailer_distributor_type stored in ot_route_retailer for that route. If
     * customerType is null, equals throws inside the try, and the method logs the error and
     * returns an empty list.
     */
    public List<RetailerBean> getRetailerListByRouteIdForShow(String routeId,String customerType) {
		Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		List<RetailerBean> lstRetailer = new ArrayList<RetailerBean>();
		try {
			db = getReadableDatabase();
			db.beginTransaction();
            if (customerType.equals("D")) {
                // The WHERE on b.route_id keeps only rows linked to the route, as with an inner
                // join. It is a left join in form only.
                mCursor = db.rawQuery("select a.* from ot_distributor_master a left join ot_route_retailer b on a.distributor_id = b.retailer_id  "
                        + "where b.route_id = ? and ( a.status = 'A') and b.retailer_distributor_type = ?", new String[]{routeId, customerType});
            } else {
                mCursor = db.rawQuery("select a.* from ot_retailers a left join ot_route_retailer b on a.retailer_id = b.retailer_id  "
                        + "where b.route_id = ? and ( a.status = 'A') and b.retailer_distributor_type = ?", new String[]{routeId, customerType});
            }
			while (mCursor.moveToNext()) {
				RetailerBean customerBean = new RetailerBean();
                // This test must match the one that chose the query. If the distributor columns
                // are read from a retailer cursor, getColumnIndex returns -1 and getString fails.
                if (customerType.equals("D")) {
                    // Distributor
                    customerBean.setRetailerId(mCursor.getString(mCursor.getColumnIndex("distributor_id")));
                    customerBean.setServerRetailerId(mCursor.getString(mCursor.getColumnIndex("distributor_id")));
                    customerBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
                    customerBean.setPhoneNumber(mCursor.getString(mCursor.getColumnIndex("phone_number")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("phone_number")));
                    customerBean.setPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")));
                    customerBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
                    customerBean.setCustomerType("D");
                    customerBean.setCityName(mCursor.getString(mCursor.getColumnIndex("city")));
                    customerBean.setCityId(mCursor.getString(mCursor.getColumnIndex("city_id")));
                    customerBean.setStateId(mCursor.getString(mCursor.getColumnIndex("state_id")));
                    customerBean.setStateName(mCursor.getString(mCursor.getColumnIndex("state")));
                    // Distributor location comes from distributor_location. Retailers use
                    // location.
                    customerBean.setLocation(mCursor.getString(mCursor.getColumnIndex("distributor_location")));
                    customerBean.setLatitude(mCursor.getString(mCursor.getColumnIndex("latitude")));
                    customerBean.setLongitude(mCursor.getString(mCursor.getColumnIndex("longitude")));
                    customerBean.setSurveyStatus(mCursor.getString(mCursor.getColumnIndex("survey_status")));
					customerBean.setCustomerGroup(mCursor.getString(mCursor.getColumnIndex("distributor_group")));
                } else {
                    // Retailer
                    customerBean.setRetailerId(mCursor.getString(mCursor.getColumnIndex("retailer_id")));
                    customerBean.setServerRetailerId(mCursor.getString(mCursor.getColumnIndex("server_retailer_id")));
                    customerBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
                    customerBean.setPhoneNumber(mCursor.getString(mCursor.getColumnIndex("phone_number")));
                    customerBean.setPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("phone_number2")));
                    customerBean.setDob(mCursor.getString(mCursor.getColumnIndex("date_of_birth")));
                    customerBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
                    customerBean.setAddress2(mCursor.getString(mCursor.getColumnIndex("address2")));
                    customerBean.setCityName(mCursor.getString(mCursor.getColumnIndex("city_name")));
                    customerBean.setStateName(mCursor.getString(mCursor.getColumnIndex("state_name")));
                    customerBean.setCityId(mCursor.getString(mCursor.getColumnIndex("city_id")));
                    customerBean.setStateId(mCursor.getString(mCursor.getColumnIndex("state_id")));
                    customerBean.setProvider(mCursor.getString(mCursor.getColumnIndex("provider")));
                    customerBean.setLatitude(mCursor.getString(mCursor.getColumnIndex("latitude")));
                    customerBean.setLongitude(mCursor.getString(mCursor.getColumnIndex("longitude")));
                    customerBean.setLocation(mCursor.getString(mCursor.getColumnIndex("location")));
                    customerBean.setPincode(mCursor.getString(mCursor.getColumnIndex("pincode")));
                    customerBean.setContactPersonName(mCursor.getString(mCursor.getColumnIndex("contact_person_name")));
                    customerBean.setContactPersonPhoneNumber(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number")));
                    customerBean.setContactPersonName2(mCursor.getString(mCursor.getColumnIndex("contact_person_name2")));
                    customerBean.setContactPersonPhoneNumber2(mCursor.getString(mCursor.getColumnIndex("contact_person_phone_number2")));
                    customerBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                    customerBean.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
                    customerBean.setLandline(mCursor.getString(mCursor.getColumnIndex("landline")));
                    customerBean.setSurveyStatus(mCursor.getString(mCursor.getColumnIndex("survey_status")));
                    customerBean.setCustomerType("R");
                    customerBean.setRetailerDistributorId(mCursor.getString(mCursor.getColumnIndex("retailer_distributor_id")));
					customerBean.setCustomerGroup("");
					customerBean.setGstNo(mCursor.getString(mCursor.getColumnIndex("gst_no")));
					customerBean.setGstPhotoConut(mCursor.getString(mCursor.getColumnIndex("gst_photo_count")));
                }
				lstRetailer.add(customerBean);
			}
			// Marks the transaction successful so endTransaction commits, not rolls back. No rows
			// are written either way.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null) {
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager" , "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager" , "Thread Id ::"+Process.myTid());
			}
		} finally {
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
			// The transaction is ended but the database is left open, unlike in
			// getRetailerListNew.
			if (db != null ) {
				db.endTransaction();
			}
		}
		Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");

		return lstRetailer;
	}



}
