package com.fennevex.sheenlac.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read helpers over the local tables. Each method swallows any exception and returns the rows
 * gathered up to that point, so callers get an empty or partial list rather than an error.
 */
public class DBManager extends SQLiteOpenHelper{
	public List<RetailerBean> getRetailerList()
	{
		Log.i("DBManager", "getRetailerList :: Start");
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try
		{
			db = this.getReadableDatabase();
			cr = db.query("ot_retailers", null, null, null, null, null, null);
	
			while ( cr.moveToNext())
			{
				RetailerBean bean = new RetailerBean();
				bean.setRetailerId(cr.getString(cr.getColumnIndex("retailer_id")));
				bean.setName(cr.getString(cr.getColumnIndex("name")));
				bean.setDob(cr.getString(cr.getColumnIndex("date_of_birth")));
				bean.setPhoneNumber(cr.getString(cr.getColumnIndex("phone_number")));
				bean.setPhoneNumber2(cr.getString(cr.getColumnIndex("phone_number2")));
				bean.setAddress(cr.getString(cr.getColumnIndex("address")));
				bean.setAddress2(cr.getString(cr.getColumnIndex("address2")));
				bean.setCityName(cr.getString(cr.getColumnIndex("city_name")));
				bean.setStateName(cr.getString(cr.getColumnIndex("state_name")));
				bean.setCityId(cr.getString(cr.getColumnIndex("city_id")));
				bean.setStateId(cr.getString(cr.getColumnIndex("state_id")));
				bean.setProvider(cr.getString(cr.getColumnIndex("provider")));
				bean.setLatitude(cr.getString(cr.getColumnIndex("latitude")));
				bean.setLongitude(cr.getString(cr.getColumnIndex("longitude")));
				bean.setLocation(cr.getString(cr.getColumnIndex("location")));
				bean.setPincode(cr.getString(cr.getColumnIndex("pincode")));

				bean.setContactPersonName(cr.getString(cr.getColumnIndex("contact_person_name")));
				bean.setContactPersonPhoneNumber(cr.getString(cr.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonName2(cr.getString(cr.getColumnIndex("contact_person_name2")));
				bean.setContactPersonPhoneNumber2(cr.getString(cr.getColumnIndex("contact_person_phone_number2")));
				bean.setStatus(cr.getString(cr.getColumnIndex("status")));
				bean.setGstNo(cr.getString(cr.getColumnIndex("gst_no")));
				bean.setGstPhotoConut(cr.getString(cr.getColumnIndex("gst_photo_count")));

				retailerList.add(bean);
			}
		}
		catch (Exception ex)
		{
			
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+	Process.myTid());
			}
			
		}
		finally
		{
			// The cursor is closed on every path, including when the read failed partway.
			if (cr != null && !cr.isClosed())
			{
				cr.close();
			}
			Log.i("DBManager", "getRetailerList :: Stop");
		}
		
		return retailerList;
	}
	
	public List<String[]> getRetailerIdandDate() {
		Log.i("DBManager", "getRetailerIdandDate :: Start");
		String[] columns = { "server_retailer_id",
				"last_updated_date" };
		List<String[]> retIdDateList = new ArrayList<String[]>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();

			// The first argument true makes this a DISTINCT query, so repeated id and date pairs
			// appear only once.
			cursor = db.query(true, "ot_retailers", columns, null, null,
					null, null, null, null);

			while (cursor.moveToNext()) {

				// Values are read by position, so index 0 is server_retailer_id and 1 is
				// last_updated_date, matching the order in columns.
				String id = cursor.getString(0);
				String date = cursor.getString(1);
				
				String[] idAdate = new String[] { id, date };
				retIdDateList.add(idAdate);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+	Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerIdandDate :: Stop");
		}

		return retIdDateList;
	}
	
	public List<String[]> getRetailerIdandDateforSurveyStatus() {
		
		Log.i("DBManager", "getRetailerIdandDate :: Start");
		
		List<String[]> retIdDateList = new ArrayList<String[]>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			
			// Today's date is formatted in the device's default time zone. The text comparison
			// below only works if last_updated_date is stored in this same yyyy-MM-dd form.
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String formattedDate = sdf.format(date);
			db = this.getReadableDatabase();
			// Route retailers whose details were not updated today
			String query = "select rrt.retailer_id, rt.last_updated_date "
					+ "from ot_route_retailer as rrt "
					+ "inner join ot_retailers as rt "
					+ "on  rrt.retailer_id= rt.server_retailer_id "
					+ "where rt.last_updated_date!='"+formattedDate+"'";
			// The inner join drops route retailers that have no ot_retailers row. Rows with a NULL
			// last_updated_date are also excluded, because NULL != x is never true in SQL.
			cursor = db.rawQuery(query, null);
			while (cursor.moveToNext()) {

				String id = cursor.getString(0);
				String last_date = cursor.getString(1);
				
				String[] data = new String[] { id, last_date };
				retIdDateList.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+	Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerIdandDate :: Stop");
		}

		return retIdDateList;
	}
	
	public List<String[]> getPriceIdandDate(){
		Log.i("DBManager", " getPriceIdandDate:: Start");
		String[] columns = { "item_id",
				"price_last_updated_date" };
		 
		List<String[]>retIdDateList = new ArrayList<String[]>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try
		{
			db = this.getReadableDatabase();
			// endTransaction in the finally block must be paired with this call. The transaction
			// is marked successful only after every row has been read.
			db.beginTransaction();
			cursor = db.query(true, "ot_price", columns, null, null, null, null, null, null);
			while (cursor.moveToNext()) 
			{
			String[]idAdate = new String[] { cursor.getString(0), cursor.getString(1) };
			retIdDateList.add(idAdate);
			}
			db.setTransactionSuccessful();
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+	Process.myTid());
			}
		}
		finally
		{
			if(cursor!=null && !cursor.isClosed())
			{
				cursor.close();
			}
			// A non-null db means the transaction was begun, so it is ended here after the cursor
			// is closed.
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager", " getPriceIdandDate:: Stop");
		}

		return retIdDateList;
	}
	
	public List<String[]> getItemIdandDate(){
		Log.i("DBManager", "getItemIdandDate :: Start");
		String[] columns = { "item_id",
				"lastUpdatedDate" };
		List<String[]> retIdDateList = new ArrayList<String[]>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		Cursor discountItemCursor = null;

		try
		{
			db = this.getReadableDatabase();

			// This query is not DISTINCT, so ot_item rows are returned as stored.
			cursor = db.query("ot_item", columns, null, null, null, null, null);
			while (cursor.moveToNext())
			{
			String[]idAdate = new String[] { cursor.getString(0), cursor.getString(1) };
			retIdDateList.add(idAdate);
			}
			// Discounted items missing from ot_item are added with an empty date
			String query = "select distinct item_id from discount_item where item_id != '0' and item_id not in ( select item_id from ot_item )";
			discountItemCursor =	db.rawQuery(query, null);   

			while(discountItemCursor.moveToNext())
			{
				String itemId = discountItemCursor.getString(0);
				// The empty date marks items that have no ot_item row. They are appended after the
				// ot_item entries, and item_id '0' is never included.
				retIdDateList.add(new String[]{itemId, ""});
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+	db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+	Process.myTid());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			if (discountItemCursor != null && !discountItemCursor.isClosed())
			{
				discountItemCursor.close();
			}
			Log.i("DBManager", "getItemIdandDate :: Stop");
		}

		return retIdDateList;
		
	}

	public List<String[]> getCityIdAndDateFromPtr()
	{
		Log.i("DBManager", "getCityIdAndDateFromPtr :: Start");

		String[] columns = {"city_id","lastUpdatedDate"};
		List<String[]> retIdDateList = new ArrayList();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try
		{
			db = this.getReadableDatabase();

			// DISTINCT query. The columns are then looked up by name rather than by position.
			cursor = db.query(true, "ot_ptr_details", columns, null, null, null, null, null, null);
			while (cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("city_id"));
				String date = cursor.getString(cursor.getColumnIndex("lastUpdatedDate"));
				String[] idAdate = { id, date };
				retIdDateList.add(idAdate);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager", "getCityIdAndDateFromPtr :: Stop");
		}
		return retIdDateList;
	}
	}
