package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Writes one location row inside its own transaction so that a failed insert leaves nothing
	 * behind.
	 */
	public boolean insertIntoRetailerLocationTable(RetailerLocationBean obj) {
		Log.i("DBManager", "insertIntoRetailerLocationTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("retailer_id", obj.getRetailerId());
			values.put("server_retailer_id",
					obj.getServerRetailerId());
			values.put("accuracy", obj.getAccuracy());
			values.put("latitude", obj.getLatitude());
			values.put("mode", obj.getMode());
			values.put("location_status", obj.getStatus());
			values.put("longitude", obj.getLongitude());
			// insertOrThrow raises on a constraint failure instead of returning -1, so the catch
			// below handles it and the transaction is not marked successful.
			long rowID = database.insertOrThrow("retailer_location", null,
					values);

			Log.d("DBManager", "New Row Inserted: " + "RowId= " + rowID);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// endTransaction must run on every path to release the transaction. When
			// setTransactionSuccessful was not reached, the insert is rolled back.
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", "insertIntoRetailerLocationTable :: Stop");
		}

		// Always true; a failed insert is only logged, so the return value does not report
		// success.
		return true;

	}

	/**
	 * Deletes the row whose _id equals keyId; location_status is not written. Always returns true,
	 * even when no row matched or the delete threw.
	 */
	public boolean updateRetailerLocationTable(String keyId) {
		Log.i("DBManager", "updateRetailerLocationTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			ContentValues value = new ContentValues();
			value.put("location_status", "sent");
			database.delete("retailer_location", "_id=?",
					new String[] { keyId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateRetailerLocationTable :: Stop");
		}

		return true;
	}

	public List<RetailerLocationBean> getRetailerLocationData() {
		Log.i("DBManager", "getRetailerLocationData :: Start");
		List<RetailerLocationBean> locationDataList = new ArrayList<RetailerLocationBean>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = this.getReadableDatabase();
			// The != comparison drops rows whose server_retailer_id is the empty string and also
			// rows where it is NULL, since comparing NULL is never true.
			cursor = database.query("retailer_location", null,
					"server_retailer_id" + "!=?",
					new String[] { "" }, null,
					null, null);
			while (cursor.moveToNext()) {
				RetailerLocationBean locatioBean = new RetailerLocationBean();
				locatioBean.setPrimaryKeyId(cursor.getString(cursor
						.getColumnIndex("_id")));
				locatioBean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				locatioBean
						.setServerRetailerId(cursor.getString(cursor
								.getColumnIndex("server_retailer_id")));
				locatioBean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				locatioBean
						.setLongitude(cursor.getString(cursor
								.getColumnIndex("longitude")));
				locatioBean.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				locatioBean.setMode(cursor.getString(cursor
						.getColumnIndex("mode")));
				locatioBean.setStatus(cursor.getString(cursor
						.getColumnIndex("location_status")));
				locationDataList.add(locatioBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// Returns null on any error but an empty list when no rows match, so callers must
			// check for both.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getRetailerLocationData :: Stop");
		}

		return locationDataList;
	}

	public List<String[]> getOrder_NewAndProcessed() {
		Log.i("DBManager", "getOrder_NewAndProcessed :: Start");
		List<String[]> lsOrderHistory = new ArrayList<String[]>();
		String columns[] = new String[] { "server_order_id", "lstUpdateDate" };

		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			String selection = "status" + " != ? ";

			// Specify the arguments in placeholder order.
			String[] selectionArgs = { "D" };
			// Rows with status 'D' are excluded, and so are rows whose status is NULL. Each array
			// holds server_order_id then lstUpdateDate, following the order of columns.
			cursor = database.query("ot_order_history", columns,
					selection, selectionArgs, null, null, null);
			while (cursor.moveToNext()) {
				String strings[] = new String[2];

				strings[0] = cursor.getString(0);
				strings[1] = cursor.getString(1);

				lsOrderHistory.add(strings);

			}

			return lsOrderHistory;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// Returns null on failure but an empty list when nothing matches.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getOrder_NewAndProcessed :: Stop");
		}
	}

	public void deletePhotoRow(String strPhotoId) {
		Log.i("DBManager", "deletePhotoRow :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// The delete and its log happen in one transaction. When the delete throws,
			// endTransaction rolls it back.
			db.beginTransaction();
			long intDeletedRows = db.delete("ot_photo",
					"photo_id" + "=?",
					new String[] { strPhotoId });
			Log.d("DBManager" + "TABLE_PHOTO",
					"Deleted:" + strPhotoId
							+ ":Rows:" + intDeletedRows);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}

	}

	/**
	 * Removes every photo row sharing strRefId, so one call may delete several rows.
	 */
	public void deletePhotoByRefId(String strRefId) {
		Log.i("DBManager", "deletePhotoRow :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			long intDeletedRows = db.delete("ot_photo",
					"ref_id" + "=?",
					new String[] { strRefId });
			Log.d("DBManager" + "TABLE_PHOTO",
					"Deleted:" + strRefId
							+ ":Rows:" + intDeletedRows);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}

	}

	public List<String[]> getOrderHistoryOrderIdList(String slmID) {
		Log.i("DBManager", " getOrderHistoryOrderIdList:: Start");
		List<String[]> lsOrderHistory = new ArrayList<String[]>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			// AND binds tighter than OR in SQL, so this matches status 'A' rows for any salesman,
			// while only status 'I' rows are limited to slmID. String.valueOf turns a null slmID
			// into the text "null", which is then matched literally.
			cursor = database
					.query("ot_order_history",
							new String[] { "server_order_id",
									"lstUpdateDate", "status" },
							"status" + "='"
									+ "A"
									+ "' or "
									+ "status"
									+ "='"
									+ "I"
									+ "' and "
									+ "salesman_id" + "=?",
							new String[] { String.valueOf(slmID) }, null, null, null);
			while (cursor.moveToNext()) {
				String strings[] = null;
				strings = new String[3];
				// The index order here follows the projection: server_order_id, lstUpdateDate,
				// status.
				strings[0] = cursor.getString(0);
				strings[1] = cursor.getString(1);
				strings[2] = cursor.getString(2);
				lsOrderHistory.add(strings);

			}

			return lsOrderHistory;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// On failure this returns whatever rows were collected before the exception, not null,
			// so callers cannot tell a partial read from a complete one.
			return lsOrderHistory;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", " getOrderHistoryOrderIdList:: Stop");
		}
	}

	/**
	 * Returns the number of ot_retailers rows whose server_retailer_id matches, so 0 means either
	 * no match or an error.
	 */
	public long editRetailer(RetailerBean retailerBean) {

		Log.i("DBManager", "editRetailer :: Start");

		SQLiteDatabase db = null;
		long intUpdateRows = 0;
		try {

			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("address",
					retailerBean.getAddress());
			values.put("contact_person_phone_number",
					retailerBean.getContactPersonPhoneNumber());
			values.put("contact_person_phone_number2",
					retailerBean.getContactPersonPhoneNumber2());
			values.put("phone_number",
					retailerBean.getPhoneNumber());
			values.put("phone_number2",
					retailerBean.getPhoneNumber2());
			values.put("landline",
					retailerBean.getLandline());
			values.put("email", retailerBean.getEmail());
			values.put("added_by_salesmanid",
					retailerBean.getAddedBySalesmanId());
			// The "y" flag is cleared back to the empty string by
			// editRetailerUploadedChangeStatus.
			values.put("edited",
					"y");
			values.put("contact_person_name2",retailerBean.getContactPersonName2());
			// updating row
			intUpdateRows = db.update(
					"ot_retailers",

			values, "server_retailer_id" + "=?",
					new String[] { retailerBean.getServerRetailerId() });

			return intUpdateRows;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return 0;
		}

		finally {

			Log.i("DBManager", "editRetailer :: Stop");
		}

	}

	/**
	 * Resets the edited flag to the empty string for the matching retailer. Returns the rows
	 * updated, or 0 on error.
	 */
	public long editRetailerUploadedChangeStatus(RetailerBean retailerBean) {

		Log.i("DBManager", " editRetailerUploadedChangeStatus:: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("edited",
					"");

			// updating row
			return db.update("ot_retailers",
					values, "server_retailer_id" + "=?",
					new String[] { retailerBean.getServerRetailerId() });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return 0;
		} finally {

			Log.i("DBManager", " editRetailerUploadedChangeStatus:: Stop");
		}

	}

	public List<String> getRetailerIdNotInOrderHistoryTable() {
		Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Start");
		List<String> data = new ArrayList<String>();
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = this.getReadableDatabase();
			// If any server_retailer_id in the subquery is NULL, NOT IN evaluates to unknown for
			// every row and the result is empty.
			cursor = database
					.rawQuery(
							" select distinct retailer_id from ot_order_history where retailer_id NOT IN "
									+ " (select server_retailer_id from ot_retailers )",
							null);
			while (cursor.moveToNext()) {
				data.add(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Stop");
		}

		// After an exception this still returns the list built so far, so it may be partial rather
		// than null.
		return data;
	}

	public List<String> getRouteDistributorId() {

		Log.i("DBManager", "getRouteDistributorId :: Start");
		List<String> data = new ArrayList<String>();
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = this.getReadableDatabase();
			// Only route rows of type 'D' count here, and only if their id is absent from
			// ot_distributor_master. The same NULL rule for NOT IN applies.
			cursor = database
					.rawQuery(
							" select distinct retailer_id from ot_route_retailer where retailer_id"
									+ " NOT IN  ( select distributor_id from ot_distributor_master ) and retailer_distributor_type='D'",
							null);
			while (cursor.moveToNext()) {
				data.add(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getRouteDistributorId :: Stop");
		}

		return data;
	}


	public List<String> getDistinctDistributorIdfor()
	{

		List <String> distinctDistrubutor = new ArrayList<String>();

		String selectQuery = "SELECT DISTINCT distributor_id "+" FROM ot_distributor_category";
		String distId="";
		Cursor cursor=null;
		SQLiteDatabase datebase=null;
		try{
			datebase=this.getReadableDatabase();
			cursor=datebase.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{

				distId=cursor.getString(0);
				distinctDistrubutor.add(distId);
			}
			return distinctDistrubutor;

		}catch(Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(datebase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+datebase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+datebase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			// Returns null on error and an empty list when the table has no rows.
			return null;
		}finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}

	}

}
