package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method here catches all exceptions and only logs them, so callers never see a
 * failure directly. They get a default result instead: null, an empty list, false or -1, depending
 * on the method.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Reads the stored date for one checkpoint table; where must be "checkpoint_daily_sync" or
	 * "checkpoint_manual_sync". Any other value, or null, leaves no cursor, ends in the catch
	 * block and returns null.
	 */
	public String getDateOfSync(String where) {
		Log.i("DBManager", "getDateOfSync :: Start");
		String sync_date = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			if (where.equals("checkpoint_daily_sync"))
				cursor = db.query("checkpoint_daily_sync",
						new String[] { "date_time" },
						"taskName=?", new String[] { "dailysync" }, null, null,
						null);
			else if (where.equals("checkpoint_manual_sync"))
				cursor = db.query("checkpoint_manual_sync",
						new String[] { "date_manual_sync" },
						"taskName_manual_sync=?",
						new String[] { "manual_sync" }, null, null, null);
			// Only the first matching row is read; if there is none, the result stays null.
			if (cursor.moveToNext()) {
				sync_date = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			// On failure, logs whether this thread holds the database lock and which thread it is,
			// to help trace locking problems between threads.
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getDateOfSync :: Stop");
		}
		return sync_date;
	}

	/**
	 * Returns the manual-sync checkpoint rows still marked 'incomplete', ordered by task id, with
	 * each column copied as a string. Returns an empty list (never null), both when nothing is
	 * pending and when the query fails.
	 */
	public List<ContentValues> getPendingTaskofManualSync() {
		Log.i("DBManager", "getPendingTaskofManualSync :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<ContentValues> pending_task = new ArrayList<ContentValues>();
		try {
			db = getReadableDatabase();
			cursor = db.query("checkpoint_manual_sync", null,
					"download_status_manual_sync" + " ='incomplete'",
					null, null, null, "taskId_manual_sync" + " asc ");
			while (cursor.moveToNext()) {
				ContentValues temp = new ContentValues();
				temp.put("date_manual_sync",
						cursor.getString(cursor
								.getColumnIndex("date_manual_sync")));
				temp.put("download_status_manual_sync", cursor
						.getString(
								cursor.getColumnIndex(
										"download_status_manual_sync")));
				temp.put("taskId_manual_sync",
						cursor.getString(
								cursor.getColumnIndex(
										"taskId_manual_sync")));
				temp.put("taskName_manual_sync",
						cursor.getString(
								cursor.getColumnIndex(
										"taskName_manual_sync")));
				pending_task.add(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getPendingTaskofManualSync :: Stop");
		}
		return pending_task;
	}

	/**
	 * Marks the four manual-sync tasks 'incomplete' with an empty date. It also blanks both status
	 * and date on the overall "manual_sync" row, so getDateOfSync("checkpoint_manual_sync") then
	 * returns "" rather than null. Rows that do not exist yet are not created.
	 */
	public void clearManualSyncCheckPointTable() {
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Start");
		updateCheckPointofManualSync("Retailer", "incomplete", "");
		updateCheckPointofManualSync("Category", "incomplete", "");
		updateCheckPointofManualSync("Scheme", "incomplete", "");
		updateCheckPointofManualSync("Tag", "incomplete", "");
		updateCheckPointofManualSync("manual_sync", "", "");
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Stop");
	}

	/**
	 * Updates the existing row whose task name equals TaskName. If no row matches, nothing is
	 * written and no error is raised. Putting the name back into the values leaves it unchanged.
	 */
	public void updateCheckPointofManualSync(String TaskName,
			String Download_Status, String Date) {
		Log.i("DBManager", "updateCheckPointofManualSync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("date_manual_sync", Date);
			values.put("download_status_manual_sync", Download_Status);
			values.put("taskName_manual_sync", TaskName);
			db.update("checkpoint_manual_sync", values, /* updated value */
					"taskName_manual_sync" + "=?", new String[] { TaskName });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager", "updateCheckPointofManualSync :: Stop");
		}
	}

	/**
	 * With flagforall true, CategoryID is ignored: every row already flagged "1" gets the new
	 * distributor, whatever its category. With false, only that category's rows change and are
	 * flagged "2", which takes them out of later "all" updates. A null flagforall fails on
	 * unboxing and is only logged.
	 */
	public void updateDistributorIdByCategoryId(String CategoryID,
			String DistributorId, Boolean flagforall) {
		Log.i("DBManager", "updateDistributorIdByCategoryId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			if (flagforall) {
				values.put("distributor_id", DistributorId);
				values.put("flag_for_distributor_id", "1");

				db.update("ot_current_order_transaction_temp",
						values, "flag_for_distributor_id"
								+ "=?", new String[] { "1" });
			} else {
				values.put("distributor_id", DistributorId);
				values.put("flag_for_distributor_id", "2");

				db.update("ot_current_order_transaction_temp",
						values, "category_id" + "=?",
						new String[] { CategoryID });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryId :: Stop");
		}
	}

	/**
	 * Flags the category's rows "1" again, so later calls with flagforall true reach them as well.
	 */
	public void updateDistributorIdByCategoryIdWhenParticularChangedToAll(
			String CategoryID, String DistributorId) {
		Log.i("DBManager",
				"updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("distributor_id", DistributorId);
			values.put("flag_for_distributor_id", "1");

			db.update("ot_current_order_transaction_temp", values,
					"category_id" + "=?",
					new String[] { CategoryID });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager",
					"updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Stop");
		}
	}

	/**
	 * The create methods take the open database from the caller and run plain CREATE TABLE
	 * statements, with no "if not exists". Calling one when its table already exists throws.
	 */
	void createAttendanceTable(final SQLiteDatabase db) {
		Log.i("DBManager", "createAttendanceTable :: Start");
		String table_attendance = "create table " + "attendance" + "("
				+ "attendance_id"
				+ " integer primary key autoincrement,"
				+ "attendace_latitude" + " text," + "attendance_longitude"
				+ " text," + "attendance_accuracy" + " text,"
				+ "attendance_location_provider" + " text," + "attendance_date"
				+ " text," + "attendance_time" + " text,"
				+ "attendance_base64" + " text," + "attendance_type" + " text"
				+ ");";
		db.execSQL(table_attendance);
		Log.i("DBManager", "createAttendanceTable :: Stop");

	}

	void createSurveyTable(final SQLiteDatabase db) {
		Log.i("DBManager", "createSurveyTable :: Start");
		String table_survey = "create table " + "survey" + "(" + "survey_id"
				+ " integer primary key autoincrement,"
				+ "retailer_id" + " text," + "server_retailer_id" + " text,"
				+ "salesman_id" + " text," + "survey_date" + " text,"
				+ "survey_time" + " text," + "lat" + " text," + "long" + " text,"
				+ "survey_location_provider" + " text," + "status" + " text,"
				+ "server_survey_id" + " text," + "accuracy" + " text,"
				+ "survey_customer_type" + " text" + ");";
		db.execSQL(table_survey);
		Log.i("DBManager", "createSurveyTable :: Stop");
	}

	void createTagTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTagTable :: Start");
		// There is no key on this table, so the same tagId can be stored more than once.
		String table_tag = "create table " + "tag" + "("
				+ "tagId" + " text," + "description" + " text,"
				+ "tagType" + " text," + "status" + " text" + ");";
		db.execSQL(table_tag);
		Log.i("DBManager", "createTagTable :: Stop");
	}

	void createGcmMessagesTable(SQLiteDatabase db) {
		Log.d("DBManager", "createGcmMessagesTable :: Start");
		String table_gcm_messages = "create table " + "gcm_messages" + "("
				+ "gcm_message_id" + " text," + "gcm_messages_salesman_id"
				+ " text," + "gcm_messages_date" + " text,"
				+ "gcm_messages_time" + " text," + "gcm_messages_subject"
				+ " text," + "gcm_messages_message" + " text,"
				+ "gcm_messages_take_photo_status" + " text,"
				+ "gcm_messages_reply_message" + " text,"
				+ "gcm_messages_reply_message_status" + " text,"
				+ "gcm_messages_status" + " text"
				+ ");";
		db.execSQL(table_gcm_messages);
		Log.d("DBManager", "createGcmMessagesTable :: Stop");
	}

	void createLocationTrackerTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackerTable :: Start");
		String table_tracker = "create table " + "location_tracker" + "("
				+ "loc_track_id" + " integer primary key autoincrement,"
				+ "loc_track_lat" + " text," + "loc_track_long" + " text,"
				+ "loc_track_mode" + " text," + "loc_track_date" + " text,"
				+ "loc_track_time" + " text," + "loc_track_salesman_id"
				+ " text," + "loc_track_accuracy" + " text"
				+ ");";
		db.execSQL(table_tracker);
		Log.i("DBManager", "createLocationTrackerTable :: Stop");

	}

	void createDistanceTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createDistanceTrackingTable :: Start");
		String table_tracking = "create table " + "distance_tracking" + "("
				+ "dis_track_id" + " integer primary key autoincrement,"
				+ "dis_track_salesman_id" + " text," + "dis_track_type"
				+ " text," + "dis_track_app_time" + " text,"
				+ "dis_track_app_date" + " text," + "dis_track_lat" + " text,"
				+ "dis_track_lng" + " text," + "dis_track_gps_accuracy"
				+ " text," + "dis_track_gps_provider" + " text,"
				+ "dis_send_to_server" + " text,"
				+ "dis_track_distance_traveled" + " text" + ");";
		db.execSQL(table_tracking);
		Log.i("DBManager", "createDistanceTrackingTable :: Stop");

	}

	void createLocationTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackingTable :: Start");
		// Reuses the dis_track_ column names of distance_tracking but has no dis_send_to_server
		// column.
		String table_tracking = "create table " + "location_tracking" + "("
				+ "dis_track_id"
				+ " integer primary key autoincrement,"
				+ "dis_track_salesman_id" + " text," + "dis_track_type"
				+ " text," + "dis_track_app_time" + " text,"
				+ "dis_track_app_date" + " text," + "dis_track_lat" + " text,"
				+ "dis_track_lng" + " text," + "dis_track_gps_accuracy"
				+ " text," + "dis_track_gps_provider" + " text,"
				+ "dis_track_distance_traveled" + " text" + ");";
		db.execSQL(table_tracking);
		Log.i("DBManager", "createLocationTrackingTable :: Stop");

	}

	/**
	 * Returns the new survey_id, or -1 if the insert fails. insertOrThrow sends any failure to the
	 * catch block, where endTransaction without setTransactionSuccessful rolls the insert back.
	 * server_survey_id stays null until updateSurveyServerId sets it.
	 */
	public long insertIntoSurveyTable(SurveyDAO surveyDao) {
		Log.i("DBManager", "insertIntoSurveyTable :: Start");
		long lastInsertRowId = -1;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDao.getAccuracy());

			values.put("survey_date",
					surveyDao.getSurveyDate());
			values.put("lat", surveyDao.getLatitude());
			values.put("long", surveyDao.getLongtitude());
			values.put("retailer_id", surveyDao.getRetailerId());
			values.put("server_retailer_id",
					surveyDao.getServerRetailerId());
			values.put("salesman_id", surveyDao.getSalesmanId());
			values.put("survey_time", surveyDao.getSurveyTime());
			values.put("status", surveyDao.getStatus());
			values.put("survey_location_provider",
					surveyDao.getLocationProvider());
			values.put("survey_customer_type", surveyDao.getCustomerType());
			lastInsertRowId = db.insertOrThrow("survey", null,
					values);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoSurveyTable :: Stop");
		}
		return lastInsertRowId;
	}

	/**
	 * Returns this salesman's surveys whose server_retailer_id is not empty and whose status is
	 * not "2". In SQL, "!=" against NULL is not true, so rows with a null server_retailer_id or a
	 * null status are left out as well. Returns null if the query fails, and an empty list if
	 * nothing matches.
	 */
	public List<SurveyDAO> getSurvey(String salesmanId) {
		Log.i("DBManager", "getSurvey :: Start");
		List<SurveyDAO> surveyDAOList = new ArrayList<SurveyDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("survey", null,
					"salesman_id" + " = ? and "
							+ "server_retailer_id" + "!=? and " + "status" + "!=?", new String[] {
							salesmanId, "", "2" }, null, null, null);
			while (cursor.moveToNext()) {
				SurveyDAO surveyDao = new SurveyDAO();
				surveyDao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				surveyDao.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				surveyDao.setLongtitude(cursor.getString(cursor
						.getColumnIndex("long")));
				surveyDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				surveyDao.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				surveyDao.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				surveyDao.setSurveyDate(cursor.getString(cursor
						.getColumnIndex("survey_date")));
				surveyDao.setSurveyId(cursor.getString(cursor
						.getColumnIndex("survey_id")));
				surveyDao.setSurveyTime(cursor.getString(cursor
						.getColumnIndex("survey_time")));
				surveyDao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				surveyDao.setSurveyServerId(cursor.getString(cursor
						.getColumnIndex("server_survey_id")));
				surveyDao.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("survey_location_provider")));
				surveyDao.setCustomerType(cursor.getString(cursor
						.getColumnIndex("survey_customer_type")));
				surveyDAOList.add(surveyDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSurvey :: Stop");
		}
		return surveyDAOList;
	}

	/**
	 * Removes the row outright. Returns true even when no row has that id; only an exception gives
	 * false.
	 */
	public boolean deleteSurveyRow(String surveyId) {
		Log.i("DBManager", " deleteSurveyRow:: Start");
		SQLiteDatabase db = null;
		boolean status = false;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", "2");
			db.delete("survey", "survey_id" + "=?",
			new String[] { surveyId });
			db.setTransactionSuccessful();
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " deleteSurveyRow:: Stop");
		}
		return status;
	}

	/**
	 * Returns true even when no row has surveyLocalId. The number of updated rows is only logged.
	 */
	public boolean updateSurveyServerId(String surveyLocalId,
			String surveyServerId) {
		Log.i("DBManager", "updateSurveyServerId :: Start");
		SQLiteDatabase db = null;
		boolean status = false;
		try {
			db = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("server_survey_id", surveyServerId);
			int statuss = db.update("survey", values,
					"survey_id" + "=?", new String[] { surveyLocalId });
			Log.i("DBManager", "Survey updated localId : " + surveyLocalId
					+ " serverSurveyId : " + surveyServerId + "Status : "
					+ statuss);
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager", "updateSurveyServerId :: Stop");
		}
		return status;
	}

}
