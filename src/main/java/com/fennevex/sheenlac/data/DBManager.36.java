package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.dao.LocationTrackBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for GCM reply messages, attendance, and location and distance tracking rows. Every
 * method catches its own exceptions, so callers never see a database failure. Failures show up
 * only in the log and in the return value.
 */
public class DBManager extends SQLiteOpenHelper {

	public boolean insertReplyMessageIntoGcmMessageTable(GcmMessageDAO objDao) {
		Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Start");
		SQLiteDatabase mDb = null;
		try {
			mDb = this.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("gcm_messages_reply_message",
					objDao.getReplyMessage());
			initialValues.put("gcm_messages_reply_message_status",
					objDao.getReplyMessageStatus());
			// Matches on both message id and salesman id, so the same message id under another
			// salesman is not touched. Only the reply text and its status are written.
			mDb.update("gcm_messages", initialValues,
					"gcm_message_id=? and gcm_messages_salesman_id=?",
					new String[] { objDao.getMessageId(),
							objDao.getSalesmanId() });
			Log.d("DBManager",
					"  UpdateReplyMessageIntoGcmMessageTable Message ID = "
							+ objDao.getMessageId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Stop");
		}
		// Returns true even when the update throws or matches no row, so callers cannot use the
		// result as a success flag.
		return true;
	}

	public List<GcmMessageDAO> getPendingReplyMessagesFromGcmMessagesList() {
		Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Start");
		List<GcmMessageDAO> arrPendingMessages = new ArrayList<GcmMessageDAO>();
		SQLiteDatabase mDb = null;
		Cursor cursor = null;
		try {
			mDb = this.getReadableDatabase();
			// Only rows whose status is exactly 'pending' are returned.
			// updateGcmReplyMessageStatus moves rows to 'uploaded', which drops them from this
			// query.
			cursor = mDb.rawQuery(
					"select * from gcm_messages where gcm_messages_reply_message_status = 'pending'",
					null);
			while (cursor.moveToNext()) {
				GcmMessageDAO objDao = new GcmMessageDAO();
				// Only the message id and reply text are filled in. Other fields of the returned
				// objects, including the salesman id, stay unset.
				objDao.setMessageId(cursor.getString(cursor
						.getColumnIndex("gcm_message_id")));
				objDao.setReplyMessage(cursor.getString(cursor
						.getColumnIndex("gcm_messages_reply_message")));
				arrPendingMessages.add(objDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// The cursor is closed here so it is released even when reading a row throws. The
			// database itself is left open: the helper hands out one shared instance, and closing
			// it would affect other callers.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Stop");
		}
		return arrPendingMessages;
	}

	public boolean updateGcmReplyMessageStatus(String messageId) {
		Log.i("DBManager", "updateGcmReplyMessageStatus :: Start");
		boolean isUpdated = false;
		SQLiteDatabase mDb = null;
		try {
			mDb = this.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("gcm_messages_reply_message_status",
					"uploaded");
			// Matches on message id only, so every salesman's row with this id is marked uploaded.
			mDb.update("gcm_messages", initialValues, "gcm_message_id=?",
					new String[] { messageId });
			Log.i("DBManager", "Gcm messages table updated messageId : "
					+ messageId + ", Reply message status : uploaded");
			// Set whenever update() returns without throwing, including when zero rows matched.
			isUpdated = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateGcmReplyMessageStatus :: Stop");
		}
		return isUpdated;
	}

	public boolean insertIntoAttendanceTable(AttendanceDAO objDao) {
		Log.i("DBManager", " insertIntoAttendanceTable:: Start");
		SQLiteDatabase mDb = null;
		try {
			mDb = this.getWritableDatabase();
			// The insert runs in a transaction. If the insert throws, setTransactionSuccessful is
			// skipped and endTransaction in the finally block rolls it back.
			mDb.beginTransaction();
			ContentValues initialValues = new ContentValues();
			// "attendace_latitude" must match the schema spelling exactly. getAttendanceList reads
			// the same name.
			initialValues.put("attendace_latitude", objDao.getLatitude());
			initialValues.put("attendance_longitude", objDao.getLongitude());
			initialValues.put("attendance_accuracy", objDao.getAccuracy());
			initialValues.put("attendance_location_provider",
					objDao.getLocationProvider());
			initialValues.put("attendance_date", objDao.getDate());
			initialValues.put("attendance_time", objDao.getTime());
			initialValues.put("attendance_base64", objDao.getBase64());
			initialValues.put("attendance_type", objDao.getType());
			// insertOrThrow is used so a constraint failure raises an exception and reaches the
			// rollback path, rather than returning -1 silently.
			long id = mDb.insertOrThrow("attendance", null, initialValues);
			Log.d("DBManager", "  insert into attendance table: attendance ID = "
					+ id);
			mDb.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// mDb is null only when getWritableDatabase threw. In that case no transaction was
			// started, so none is ended.
			if (mDb != null) {
				mDb.endTransaction();
			}
			Log.i("DBManager", " insertIntoAttendanceTable:: Stop");
		}
		// Reached only after an exception, so a failed insert also returns true.
		return true;
	}

	public List<AttendanceDAO> getAttendanceList() {
		Log.i("DBManager", " getAttendanceList:: Start");
		List<AttendanceDAO> arrAttendance = new ArrayList<AttendanceDAO>();
		SQLiteDatabase mDb = null;
		Cursor cursor = null;
		try {
			mDb = this.getReadableDatabase();
			// All columns are read with getString, so numeric values such as coordinates or
			// accuracy come back as their text form.
			cursor = mDb.rawQuery("select * from attendance", null);
			while (cursor.moveToNext()) {
				AttendanceDAO objDao = new AttendanceDAO();
				objDao.setAttendanceId(cursor.getString(cursor
						.getColumnIndex("attendance_id")));
				objDao.setLatitude(cursor.getString(cursor
						.getColumnIndex("attendace_latitude")));
				objDao.setLongitude(cursor.getString(cursor
						.getColumnIndex("attendance_longitude")));
				objDao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("attendance_accuracy")));
				objDao.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("attendance_location_provider")));
				objDao.setDate(cursor.getString(cursor
						.getColumnIndex("attendance_date")));
				objDao.setTime(cursor.getString(cursor
						.getColumnIndex("attendance_time")));
				objDao.setBase64(cursor.getString(cursor
						.getColumnIndex("attendance_base64")));
				objDao.setType(cursor.getString(cursor
						.getColumnIndex("attendance_type")));
				arrAttendance.add(objDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getAttendanceList:: Stop");
		}
		return arrAttendance;
	}

	public List<LocationTrackBean> getLocTrackList() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<LocationTrackBean> arrAttendance = new ArrayList<LocationTrackBean>();
		SQLiteDatabase mDb = null;
		Cursor cursor = null;
		try {
			mDb = this.getReadableDatabase();
			// A query with all-null arguments returns every row and column of location_tracker, in
			// no defined order.
			cursor = mDb.query("location_tracker", null, null, null, null, null,
					null);
			while (cursor.moveToNext()) {
				LocationTrackBean objDao = new LocationTrackBean();
				objDao.setRowId(cursor.getString(cursor
						.getColumnIndex("loc_track_id")));
				objDao.setLocLat(cursor.getString(cursor
						.getColumnIndex("loc_track_lat")));
				objDao.setLocLong(cursor.getString(cursor
						.getColumnIndex("loc_track_long")));
				objDao.setLocDate(cursor.getString(cursor
						.getColumnIndex("loc_track_date")));
				objDao.setLocTime(cursor.getString(cursor
						.getColumnIndex("loc_track_time")));
				objDao.setLocAccuracy(cursor.getString(cursor
						.getColumnIndex("loc_track_accuracy")));
				objDao.setMode(cursor.getString(cursor
						.getColumnIndex("loc_track_mode")));
				objDao.setLocSalesmanId(cursor.getString(cursor
						.getColumnIndex("loc_track_salesman_id")));
				arrAttendance.add(objDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		return arrAttendance;
	}

	// distance track
	public List<DistanceAndLocationTrackingDataBean> getDistanceTrackingData() {
		// The log tags here and below reuse the getLocTrackList name, so log lines alone do not
		// tell these three methods apart.
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> arrAttendance = new ArrayList<DistanceAndLocationTrackingDataBean>();
		SQLiteDatabase mDb = null;
		Cursor cursor = null;
		try {
			mDb = this.getReadableDatabase();
			cursor = mDb.query("distance_tracking", null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				DistanceAndLocationTrackingDataBean objDao = new DistanceAndLocationTrackingDataBean();
				objDao.setStr_tracking_id(cursor.getString(cursor
						.getColumnIndex("dis_track_id")));
				objDao.setStr_salesman_id(cursor.getString(cursor
						.getColumnIndex("dis_track_salesman_id")));
				objDao.setStr_tracking_type(cursor.getString(cursor
						.getColumnIndex("dis_track_type")));
				objDao.setStr_curr_time(cursor.getString(cursor
						.getColumnIndex("dis_track_app_time")));
				objDao.setStr_current_date(cursor.getString(cursor
						.getColumnIndex("dis_track_app_date")));
				objDao.setStr_lat(cursor.getString(cursor
						.getColumnIndex("dis_track_lat")));
				objDao.setStr_lng(cursor.getString(cursor
						.getColumnIndex("dis_track_lng")));
				objDao.setStr_gps_accuracy(cursor.getString(cursor
						.getColumnIndex("dis_track_gps_accuracy")));
				objDao.setStr_gps_provider(cursor.getString(cursor
						.getColumnIndex("dis_track_gps_provider")));
				objDao.setStr_tot_distance_traveled(cursor.getString(cursor
						.getColumnIndex("dis_track_distance_traveled")));
				arrAttendance.add(objDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		return arrAttendance;
	}

	// location track
	public List<DistanceAndLocationTrackingDataBean> getLocationTrackingData() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> arrAttendance = new ArrayList<DistanceAndLocationTrackingDataBean>();
		SQLiteDatabase mDb = null;
		Cursor cursor = null;
		try {
			mDb = this.getReadableDatabase();
			// Reads location_tracking with the same dis_track_* column names as distance_tracking,
			// so both tables must share that column layout.
			cursor = mDb.query("location_tracking", null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				DistanceAndLocationTrackingDataBean objDao = new DistanceAndLocationTrackingDataBean();
				objDao.setStr_tracking_id(cursor.getString(cursor
						.getColumnIndex("dis_track_id")));
				objDao.setStr_salesman_id(cursor.getString(cursor
						.getColumnIndex("dis_track_salesman_id")));
				objDao.setStr_tracking_type(cursor.getString(cursor
						.getColumnIndex("dis_track_type")));
				objDao.setStr_curr_time(cursor.getString(cursor
						.getColumnIndex("dis_track_app_time")));
				objDao.setStr_current_date(cursor.getString(cursor
						.getColumnIndex("dis_track_app_date")));
				objDao.setStr_lat(cursor.getString(cursor
						.getColumnIndex("dis_track_lat")));
				objDao.setStr_lng(cursor.getString(cursor
						.getColumnIndex("dis_track_lng")));
				objDao.setStr_gps_accuracy(cursor.getString(cursor
						.getColumnIndex("dis_track_gps_accuracy")));
				objDao.setStr_gps_provider(cursor.getString(cursor
						.getColumnIndex("dis_track_gps_provider")));
				objDao.setStr_tot_distance_traveled(cursor.getString(cursor
						.getColumnIndex("dis_track_distance_traveled")));
				arrAttendance.add(objDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		return arrAttendance;
	}
}
