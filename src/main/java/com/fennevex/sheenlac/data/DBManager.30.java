package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method logs its start and stop and swallows exceptions. The read methods signal failure by
 * returning null, while the write methods give no failure signal.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns only active tags (status 'A') of the given type, giving an empty list when none
	 * match and null on any error.
	 */
	public List<TagDAO> getTagByType(String tagType)
	{
		Log.i("DBManager","getTagByType :: Start" );

		List<TagDAO> tags = new ArrayList<TagDAO>();
		SQLiteDatabase db = null;

		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			// tag type is bound as an argument instead of being concatenated into the query
			String selectQuery = "select * from tag where tagType=? and status='A'";

			// The tag type is a String, so String.valueOf(Object) is used. A null argument becomes
			// the text "null" and matches only rows holding that literal, instead of failing at
			// bind time.
			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(tagType) });

			DatabaseUtils.dumpCursorToString(cursor);

			// A new cursor sits before the first row, so this loop visits every row and runs zero
			// times on an empty result.
			while (cursor.moveToNext()) {

				TagDAO tag = new TagDAO();
				tag.setTagDesc(cursor.getString(cursor
						.getColumnIndex("description")));
				tag.setTagId(cursor.getString(cursor
						.getColumnIndex("tagId")));
				tag.setTagStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				tag.setTagType(cursor.getString(cursor
						.getColumnIndex("tagType")));

				tags.add(tag);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			// Returning null rather than the partly filled list lets callers tell a failed read
			// from a type with no active tags.
			return null;

		}finally
		{
			// Runs on both the normal path and the early null return, so the cursor is released
			// either way.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
			}
			Log.i("DBManager","getTagByType :: Stop" );
		}
		return tags;

	}

	/**
	 * Writes every photo in one transaction, so either all rows are stored or none are. Failures
	 * are logged and swallowed, and the caller gets no signal.
	 */
	public void insertIntoPhotoTable(List<PhotoDAO> photoList,long photoID)
	{
		Log.i("DBManager","insertIntoPhotoTable :: Start" );

		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (PhotoDAO photoDAO : photoList) {
				ContentValues contentValues = new ContentValues();

				contentValues.put("base_64", photoDAO.getBase64());
				contentValues.put("date", photoDAO.getPhotoDate());
				contentValues.put("ref_id", photoID);
				contentValues.put("tag_id", photoDAO.getTagId());
				contentValues.put("time", photoDAO.getPhotoTime());
				contentValues.put("type", photoDAO.getPhotoType());
				// For type "4" photos, status is forced to "102" and ref_id is replaced by the
				// photo's own ref id, overriding the photoID put just above. Other types keep
				// photoID and get no status. A null photo type throws here and rolls back the
				// whole batch.
				if(photoDAO.getPhotoType().equals("4")){

					contentValues.put("status", "102");
					contentValues.put("ref_id", photoDAO.getRefId());
				}
				contentValues.put("salesman_id", photoDAO.getSalesmanId());

				// insertOrThrow is used so that a failed row raises an exception and skips
				// setTransactionSuccessful, and no partial batch is kept.
				db.insertOrThrow("ot_photo", null, contentValues);
			}
			db.setTransactionSuccessful();


		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}

		}finally
		{
			// endTransaction commits only if setTransactionSuccessful was reached and otherwise
			// rolls back. db stays null when getWritableDatabase failed, and then no transaction
			// was begun.
			if(db!=null)
				db.endTransaction();
			Log.i("DBManager","insertIntoPhotoTable :: Stop" );
		}
	}

	/**
	 * Stores one photo with the status and ref id taken from the DAO itself. The new row id is
	 * only logged, not returned.
	 */
	public void insertIntoNoOrderPhotoTable(PhotoDAO photoDAO)
	{
		Log.i("DBManager","insertIntoNoOrderPhotoTable :: Start" );

		SQLiteDatabase db = null;

		long photo_id=0;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();

			contentValues.put("base_64", photoDAO.getBase64());
			contentValues.put("date", photoDAO.getPhotoDate());
			contentValues.put("ref_id", photoDAO.getRefId());
			contentValues.put("tag_id", photoDAO.getTagId());
			contentValues.put("time", photoDAO.getPhotoTime());
			contentValues.put("type", photoDAO.getPhotoType());
			contentValues.put("status", photoDAO.getPhotoStatus());

			contentValues.put("salesman_id", photoDAO.getSalesmanId());

			// photo_id stays 0 if the insert throws, so a logged 0 means no row was written.
			photo_id=db.insertOrThrow("ot_photo", null, contentValues);

			db.setTransactionSuccessful();
			Log.i("No order photo Id", ""+photo_id);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}

		}finally
		{
			if(db!=null)
				db.endTransaction();
			Log.i("DBManager","insertIntoNoOrderPhotoTable :: Stop" );
		}
	}

	/**
	 * Same insert as the no-order photo, keeping the DAO's own status and ref id.
	 */
	public void insertIntoMessagePhotoTable(PhotoDAO photoDAO)
	{
		Log.i("DBManager","insertIntoNoOrderPhotoTable :: Start" );

		SQLiteDatabase db = null;

		long photo_id=0;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();

			contentValues.put("base_64", photoDAO.getBase64());
			contentValues.put("date", photoDAO.getPhotoDate());
			contentValues.put("ref_id", photoDAO.getRefId());
			contentValues.put("tag_id", photoDAO.getTagId());
			contentValues.put("time", photoDAO.getPhotoTime());
			contentValues.put("type", photoDAO.getPhotoType());
			contentValues.put("status", photoDAO.getPhotoStatus());

			contentValues.put("salesman_id", photoDAO.getSalesmanId());

			photo_id=db.insertOrThrow("ot_photo", null, contentValues);

			db.setTransactionSuccessful();
			Log.i("No order photo Id", ""+photo_id);

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}

		}finally
		{
			if(db!=null)
				db.endTransaction();
			Log.i("DBManager","insertIntoNoOrderPhotoTable :: Stop" );
		}
	}

	/**
	 * Same single-row insert, logged under the competitor info label.
	 */
	public void insertIntoCompetitorInfoPhotoTable(PhotoDAO photoDAO)
	{
		Log.i("DBManager","insertIntoCompetitorInfoPhotoTable :: Start" );

		SQLiteDatabase db = null;

		long photo_id=0;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();

			contentValues.put("base_64", photoDAO.getBase64());
			contentValues.put("date", photoDAO.getPhotoDate());
			contentValues.put("ref_id", photoDAO.getRefId());
			contentValues.put("tag_id", photoDAO.getTagId());
			contentValues.put("time", photoDAO.getPhotoTime());
			contentValues.put("type", photoDAO.getPhotoType());
			contentValues.put("status", photoDAO.getPhotoStatus());

			contentValues.put("salesman_id", photoDAO.getSalesmanId());

			photo_id=db.insertOrThrow("ot_photo", null, contentValues);

			db.setTransactionSuccessful();
			Log.i("Competitor Info photo Id", ""+photo_id);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}

		}finally
		{
			if(db!=null)
				db.endTransaction();
			Log.i("DBManager","insertIntoCompetitorInfoPhotoTable :: Stop" );
		}
	}

	/**
	 * Reuses the batch retailer insert by wrapping the single bean in a one-element list.
	 */
	public long addNewRetailer(RetailerBean retailerBean) {
		Log.i("DBManager", "addNewRetailer :: Start");

		List<RetailerBean> retailerBeanList = new ArrayList<RetailerBean>(1);
		retailerBeanList.add(retailerBean);

		long row_id = insertIntoRetailerTable(retailerBeanList);
		Log.i("DBManager", "addNewRetailer :: Stop");
		return row_id;
	}

	/**
	 * Returns every retailer still in status "New", with all stored columns copied into the bean.
	 */
	public List<RetailerBean> getNewAddedRetailerList() {
		Log.i("DBManager", "getNewAddedRetailerList :: Start");

		List<RetailerBean> listRetailer = new ArrayList<RetailerBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.query("ot_retailers", null, "status"
					+ "=?", new String[] { "New" }, null, null, null);
			while (cursor.moveToNext()) {

				RetailerBean retailerBean = new RetailerBean();
				retailerBean
						.setAddress(cursor.getString(cursor
								.getColumnIndex("address")));

				retailerBean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));

				retailerBean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));

				retailerBean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));

				retailerBean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));

				retailerBean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));

				retailerBean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				retailerBean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));

				retailerBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));

				retailerBean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));

				retailerBean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));

				retailerBean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));

				retailerBean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_id")));

				retailerBean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

				retailerBean.setLocalRetailerId(cursor.getString(cursor
						.getColumnIndex("retailerLocalId")));

				retailerBean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				retailerBean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				retailerBean.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));

				retailerBean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				retailerBean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				retailerBean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				retailerBean
						.setContactPersonPhoneNumber2(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number2")));
				retailerBean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				retailerBean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				retailerBean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				retailerBean
						.setAddedBySalesmanId(cursor.getString(cursor
								.getColumnIndex("added_by_salesmanid")));
				retailerBean.setRetailerChannelId(cursor.getString(cursor
						.getColumnIndex("retailer_channel_id")));
				retailerBean
						.setRetailerDisplayOutlet(cursor.getString(cursor
								.getColumnIndex("retailer_display_outlet")));
				retailerBean
						.setRetailerDistributorId(cursor.getString(cursor
								.getColumnIndex("retailer_distributor_id")));
				retailerBean.setRetailerRouteId(cursor.getString(cursor
						.getColumnIndex("retailer_route_id")));
				retailerBean.setCustomerType(cursor.getString(cursor
						.getColumnIndex("customer_type")));
				retailerBean.setGstNo(cursor.getString(cursor
						.getColumnIndex("gst_no")));
				retailerBean.setGstPhotoConut(cursor.getString(cursor
						.getColumnIndex("gst_photo_count")));
				listRetailer.add(retailerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			// Null marks a failed read, while an empty list means no retailer has status "New".
			listRetailer  = null;
		}
		finally{
			if(cursor != null){
				if(!cursor.isClosed()){
					cursor.close();
					cursor = null;
				}
			}
			Log.i("DBManager", "getNewAddedRetailerList :: Stop");
		}
		return listRetailer;
	}

	/**
	 * Returns retailers whose edited flag is "y". Only the server id, contact and phone fields are
	 * filled, and every other field keeps its RetailerBean default.
	 */
	public List<RetailerBean> getEditedRetailerList() {
		Log.i("DBManager", "getEditedRetailerList :: Start");

		List<RetailerBean> listRetailer = new ArrayList<RetailerBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.query("ot_retailers", null, "edited"
					+ "=?", new String[] { "y" }, null, null, null);
			while (cursor.moveToNext()) {

				RetailerBean retailerBean = new RetailerBean();

				retailerBean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				retailerBean
						.setAddress(cursor.getString(cursor
								.getColumnIndex("address")));

				retailerBean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				retailerBean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));

				retailerBean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				retailerBean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));

				retailerBean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				retailerBean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				retailerBean.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("added_by_salesmanid")));
				retailerBean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));

				listRetailer.add(retailerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			// Null marks a failed read, while an empty list means no retailer is flagged as
			// edited.
			listRetailer  = null;
		}
		finally{
			if(cursor != null){
				if(!cursor.isClosed()){
					cursor.close();
					cursor = null;
				}
			}
			Log.i("DBManager", "getEditedRetailerList :: Stop");
		}
		return listRetailer;
	}

	/**
	 * Stores the server id and moves the row from "New" to "pending", so getNewAddedRetailerList
	 * no longer returns it. If no row has the given local id, nothing changes and no error is
	 * raised.
	 */
	public void updateNewAddedRetailer(String localRetailerId,
			String serverRetailerid) {
		Log.i("DBManager", "updateNewAddedRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("server_retailer_id", serverRetailerid);
			contentValues.put("status", "pending");
			// The transaction starts only after the values are built. If getWritableDatabase
			// throws, db is still null and the finally block skips endTransaction.
			db.beginTransaction();

			db.update("ot_retailers", contentValues, "retailerLocalId"
					+ "=?", new String[] { localRetailerId });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally{
			if(db != null){
				db.endTransaction();
			}
			Log.i("DBManager", "updateNewAddedRetailer :: Stop");
		}

	}



}
