package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {



	

	// ///////////////////// RETAILER_CHECK_IN /////////////
	
	public CheckInCheckOutDAO getRetailerCheckInOutData(String retailerId, String checkInDate) {
		Log.i("DBManager", " getRetailerCheckInOutData:: Start");
		// When no row matches, or on any exception, this object comes back with its fields unset.
		// Callers cannot tell "no check record" from a failure.
		CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Descending check_id with LIMIT 1 gives at most the newest row for that date and
			// retailer, so the loop runs zero or one time. A null argument is bound as the text
			// "null" by String.valueOf.
			c = db.rawQuery(
					"select check_id, retailer_id, check_type, check_date,status "
							+" from table_retailer_check"
							+ " WHERE check_date = ?"
							+ " AND retailer_id = ?"
							+ " ORDER BY check_id DESC LIMIT 1"
							, new String[]{String.valueOf(checkInDate), String.valueOf(retailerId)});

			while (c.moveToNext()) {
				checkInCheckOutDAO.setCheckLocalId(c.getString(c.getColumnIndex("check_id")));
				checkInCheckOutDAO.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
				checkInCheckOutDAO.setDate(c.getString(c.getColumnIndex("check_date")));
				checkInCheckOutDAO.setCheckInCheckOutTYPE(c.getString(c.getColumnIndex("check_type")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);

		}finally {
			
			// c stays null if getReadableDatabase or rawQuery threw, so it is checked before
			// closing.
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", " getRetailerCheckInOutData:: Stop");
		}

		return checkInCheckOutDAO;
	}


	void createSurveyCustomerTable(SQLiteDatabase db) {
		Log.i("DBManager", "createSurveyCustomerTable :: Start");
		// Every column except survey_id is text, so ids, coordinates and status values are
		// compared as strings everywhere below. server_survey_id is not set at insert and stays
		// NULL until updateSurveyCustomerServerId fills it.
		db.execSQL("create table survey_customer(survey_id"
				+ " integer primary key autoincrement,retailer_id" +
				" text,server_retailer_id" +
				" text,salesman_id text,"
				+ "survey_date text,"
				+ "survey_time text,"
					+"lat text,"
					+"long text,"
					+"survey_location_provider text,"
					+"status text,"
			+"server_survey_id text,"
					+"accuracy text,"
					+ "survey_customer_type text"+");");

		Log.i("DBManager", "createSurveyCustomerTable :: Stop");
	}
	
	
	////////////////////////////// Survey TABLE ////////////////////////////////
	
	public long insertIntoSurveyCustomerTable(SurveyDAO surveyDAO ) { 
		// Returns the new survey_id, or -1 when the insert fails. insertOrThrow turns a failed
		// insert into an exception, so -1 only comes from the catch.
		Log.i("DBManager", "insertIntoSurveyTable :: Start");
		SQLiteDatabase db = null;
		long insertedRowId  = -1;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDAO.getAccuracy());
			values.put("survey_date", surveyDAO.getSurveyDate());
			values.put("lat", surveyDAO.getLatitude());
			values.put("long", surveyDAO.getLongtitude());
			values.put("retailer_id", surveyDAO.getRetailerId());
			values.put("server_retailer_id", surveyDAO.getServerRetailerId());
			
			values.put("salesman_id", surveyDAO.getSalesmanId());
			values.put("survey_time", surveyDAO.getSurveyTime());
			values.put("status", surveyDAO.getStatus());
			values.put("survey_location_provider", surveyDAO.getLocationProvider());
			values.put("survey_customer_type", surveyDAO.getCustomerType());




			insertedRowId =db.insertOrThrow("survey_customer", null, values);			
			// Without this call, endTransaction in finally rolls the insert back.
			db.setTransactionSuccessful();

		} catch ( Exception e) { 
			e.printStackTrace();		
			Log.printStackTrack(e);

			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			// db stays null if getWritableDatabase threw, and in that case no transaction was
			// begun.
			if(db!=null){
				db.endTransaction();
			}

			Log.i("DBManager", "insertIntoSurveyTable :: Stop");
		}	
		return insertedRowId;
	}
	
	
	/**
	 * Returns null on error and an empty list when no row matches.
	 */
	public List<SurveyDAO> getSurveyCustomer (String slaesmanID){
		Log.i("DBManager", "getSurvey :: Start");
		Cursor c = null;
		List<SurveyDAO> surveys = new ArrayList<SurveyDAO>();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// In SQL, != is never true against NULL. So rows whose server_retailer_id or status is
			// NULL are left out, along with empty server retailer ids and status "2".
			c = db.query("survey_customer", null, "salesman_id = ? and server_retailer_id!=? and status!=?", new String[]{slaesmanID,"","2"}, null, null, null);
	
			while (c.moveToNext()) {
				SurveyDAO surveyDAO = new SurveyDAO();
				surveyDAO.setAccuracy(c.getString(c.getColumnIndex("accuracy")));
				surveyDAO.setLatitude(c.getString(c.getColumnIndex("lat")));
				surveyDAO.setLongtitude(c.getString(c.getColumnIndex("long")));
				surveyDAO.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
				surveyDAO.setServerRetailerId(c.getString(c.getColumnIndex("server_retailer_id")));
				surveyDAO.setSalesmanId(c.getString(c.getColumnIndex("salesman_id")));
				surveyDAO.setSurveyDate(c.getString(c.getColumnIndex("survey_date")));
				surveyDAO.setSurveyId(c.getString(c.getColumnIndex("survey_id")));
				surveyDAO.setSurveyTime(c.getString(c.getColumnIndex("survey_time")));
				surveyDAO.setStatus(c.getString(c.getColumnIndex("status")));
				surveyDAO.setSurveyServerId(c.getString(c.getColumnIndex("server_survey_id")));
				surveyDAO.setLocationProvider(c.getString(c.getColumnIndex("survey_location_provider")));
				surveyDAO.setCustomerType(c.getString(c.getColumnIndex("survey_customer_type")));


				surveys.add(surveyDAO);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}

			return null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "getSurvey :: Stop");
		}
		return surveys;
	}
	
	/**
	 * Nothing is deleted here. Every row with this server_survey_id is marked status "2", which
	 * hides it from getSurveyCustomer and updateSurveyCustomerStatusForPhoto. Returns true
	 * whenever no exception is thrown, even if no row matched.
	 */
	public boolean deleteSurveyCustomerRow(String surveyID){
        Log.i("DBManager", " deleteSurveyRow:: Start");
        boolean isLessThan24Hrs = false;
        SQLiteDatabase db = null;
        try{
            db = getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("status", "2");
            db.update("survey_customer" , values, "server_survey_id=?", new String[]{surveyID});
            db.setTransactionSuccessful();
            isLessThan24Hrs = true;
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(db!=null){
                db.endTransaction();
            }
            Log.i("DBManager", " deleteSurveyRow:: Stop");
        }
        return isLessThan24Hrs;
    }
	
	/**
     * Delete the row from the survey customer table
     * @param surveyID: Id of the row which we want to delete
     * @return : If we successfully delete then you will get true otherwise false.
     */

	public boolean deleteTempCustomerSurveyRow(String surveyID){
        // This removes the row by local survey_id, whereas deleteSurveyCustomerRow matches the
        // server id and only sets a flag. Returns true even when no row had that id.
        Log.i("DBManager", " deleteTempCustomerSurveyRow:: Start");
        boolean isLessThan24Hrs = false;
        SQLiteDatabase db = null;
        try{
            db = getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("server_survey_id", "2");
            db.delete("survey_customer" , "survey_id=?", new String[]{surveyID});
            db.setTransactionSuccessful();
            isLessThan24Hrs = true;
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(db!=null){
                db.endTransaction();
            }
            Log.i("DBManager", " deleteTempCustomerSurveyRow:: Stop");
        }
        return isLessThan24Hrs;
    }
	
	
	/**
     * updateSurveyServerId
     * @param surveyId: Id of the row which we want to update
     * @param serverSurveyId : Server id we updated in
     * @return : If we successfully update then you will get true otherwise false.
     */
    public boolean updateSurveyCustomerServerId(String surveyId, String serverSurveyId){
        // No transaction is used, and the single update is atomic on its own. The changed-row
        // count is only logged, so true can also mean that zero rows matched.
        Log.i("DBManager", "updateSurveyServerId :: Start");
        SQLiteDatabase db = null;
        int status = 0;
        boolean isOperationSucceeded = false;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_survey_id", serverSurveyId);
            status = db.update("survey_customer" , values, "survey_id=?", new String[]{surveyId});
            Log.i("DBManager", "Survey updated localId : " + surveyId + " serverSurveyId : " + serverSurveyId + "Status : " + status);
            isOperationSucceeded = true;
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        } finally{
            Log.i("DBManager", "updateSurveyServerId :: Stop");
        }
        return isOperationSucceeded;
    }
	
	
	
    /**
     * updateSurveyStatusForPhoto Marks every survey that has no photo left in the photo table with status "2".
     * @return true on success, false if an error occurred
     */
    public boolean updateSurveyCustomerStatusForPhoto(){
        Log.i("DBManager", "updateSurveyStatusForPhoto :: Start");
        SQLiteDatabase db = null;
        boolean isOperationSucceeded = true;
        Cursor cursor = null;
        Cursor recoredcursor = null;
        // No transaction wraps this work. Rows flagged "2" before an exception keep that status,
        // even though the method then returns false.
        try {
            db = getWritableDatabase();
            // All ids are copied into a list before any update runs, so the updates below never
            // change rows this cursor is still reading.
            cursor = db.query("survey_customer", new String[]{"server_survey_id"}, "status != ?", new String[]{"2"}, null, null, null);
            List<String> listValues =  new ArrayList<String>();
            while(cursor.moveToNext()){
                /** Get the server id of those surveys whose status is not "2"   */
                String serveId = cursor.getString(0);
                listValues.add(serveId);
            }

            ContentValues values;
            int status;
            for (int i = 0; i < listValues.size(); i++) {
                /** For this server id look up the photos that still refer to it */
                recoredcursor = db.query("ot_photo", new String[]{"photo_id"}, "ref_id = ?", new String[]{listValues.get(i)}, null, null,null);
                if (recoredcursor.getCount() == 0) {
                    /** No photo left for this survey: mark it with status "2" */
                    values = new ContentValues();
                    values.put("status", "2");
                    // This matches on the server id, so every row sharing it is flagged, not only
                    // the row that was read.
                    status = db.update("survey_customer", values, "server_survey_id=?", new String[]{listValues.get(i)});
                    Log.i("DBManager", "Survey updated SENT : " + listValues.get(i) + "   " + status);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
            isOperationSucceeded = false;
        } finally{

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if(recoredcursor!=null && !recoredcursor.isClosed()){
                recoredcursor.close();
            }
            Log.i("DBManager", "updateSurveyStatusForPhoto :: Stop");
        }
        return isOperationSucceeded;
    }
    
    
    
    /**
     * Sets the server retailer id and status "A" on the surveys of a retailer
     * @param retailerId: local retailer id of the rows which we want to update
     * @param serverRetailerId : server retailer id we update in
     * @return : always true
     */
    public boolean updateSurveyCustomerId(String retailerId, String serverRetailerId){
        // The update has no status filter, so rows of this retailer already flagged "2" are set
        // back to "A". They then show up again in getSurveyCustomer, because server_retailer_id is
        // now set. Any exception is swallowed, and the method still returns true.
        Log.i("DBManager", "updateSurveyCustomerId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("server_retailer_id", serverRetailerId);
            values.put("status", "A");
            int retailerStatus = db.update("survey_customer" ,values,"retailer_id=? ", new String[]{retailerId});
            Log.d("DBManager","updateSurveyCustomerId No of  Rows updated = "+retailerStatus);
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(db!=null){
                db.endTransaction();
            }
            Log.i("DBManager", "updateSurveyCustomerId :: Stop");
        }
        return true;
    }
    
    /**
     * Marks the survey of the temp customer as completed ("C") and stores its location
     * @param customerId
     */
    public void UpdateSurveyStatusInTempCustomerTableByCustomerId(String customerId,String lat,String lng){
        // This writes to table_temp_customer, whose longitude column is lng, not long as in
        // survey_customer. Failures are rolled back and only logged, and the caller gets no
        // signal.
        Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("survey_status", "C");
            values.put("lat", lat);
            values.put("lng", lng);
            db.update("table_temp_customer" ,values, "cust_id=?",new String[]{customerId});
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(db!=null){
                db.endTransaction();
            }
            Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Stop");
        }
    }
}
