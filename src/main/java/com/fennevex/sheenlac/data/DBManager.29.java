package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the app's SQLite database. Each method catches Exception itself, so callers see
 * failure only through the return value: false, or null for the lookups.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Marks as status "2" every survey not already "2" that has no ot_photo row whose ref_id
	 * equals its server_survey_id. The updates run without a transaction, so each one commits on
	 * its own and an exception midway keeps the surveys already marked. Returns false only if an
	 * exception was caught.
	 */
	public boolean updateSurveyStatusForPhoto() {
		Log.i("DBManager", "updateSurveyStatusForPhoto :: Start");
		boolean isTransSucess = true;
		Cursor cur_photos = null, cursorSurvey = null;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Collect server survey ids of surveys whose status is not "2"
			String where = "status != ?";
			String[] whereArgs = { "2" };
			cursorSurvey = database.query("survey",
					new String[] { "server_survey_id" }, where, whereArgs,
					null, null, null);
			// The query has no DISTINCT, so an id can appear more than once; a repeat only reruns
			// the same update.
			List<String> distinctSurveyids = new ArrayList<String>();
			while (cursorSurvey.moveToNext()) {
				String survey_server_id = cursorSurvey.getString(0);
				distinctSurveyids.add(survey_server_id);
			}

			for (int iCnt = 0; iCnt < distinctSurveyids.size(); iCnt++) {
				// A survey without photo rows left in ot_photo gets status "2"
				if (cur_photos != null && !cur_photos.isClosed()) {
					cur_photos.close();
				}

				// Only photo_id is fetched because the row count alone decides the update. The
				// cursor from the previous pass is closed first, and the finally block closes the
				// last one.
				cur_photos = database.query("ot_photo",
						new String[] { "photo_id" }, "ref_id = ?",
						new String[] { distinctSurveyids.get(iCnt) }, null,
						null, null);
				if (cur_photos.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put("status", "2");
					int isUpdate = database.update("survey", values,
							"server_survey_id=?",
							new String[] { distinctSurveyids.get(iCnt) });
					Log.i("DBManager",
							"Survey updated SENT : "
									+ distinctSurveyids.get(iCnt) + "   "
									+ isUpdate);
				}
			}

		} catch (Exception ex) {
			isTransSucess = false;
			ex.printStackTrace();
			Log.printStackTrack(ex);

			// Lock state and thread id are logged with the stack trace; the same block repeats in
			// every catch below.
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}

		} finally {

			if (cursorSurvey != null && cursorSurvey.isClosed() == false) {
				cursorSurvey.close();
				cursorSurvey = null;
			}

			if (cur_photos != null && cur_photos.isClosed() == false) {
				cur_photos.close();
				cur_photos = null;
			}

			Log.i("DBManager", "updateSurveyStatusForPhoto :: Stop");
		}

		return isTransSucess;
	}


	/**
	 * Sets server_retailer_id on surveys that carry the temporary retailer id. It then looks up
	 * surveys whose retailer_id equals newServerId and sets status "101" on the photos of the
	 * first one found. Returns true even when nothing matched.
	 */
	public boolean updateSurveyRetailerId(String temperoryId,
			String newServerId) {
		Log.i("DBManager", "updateSurveyRetailerId :: Start");
		boolean isUpdateTransactionDone = true;
		Cursor cursor = null;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("server_retailer_id", newServerId);

			ssDatabase.update("survey", values, "retailer_id=?",
					new String[] { temperoryId });

			String[] columns = { "survey_id" };

			cursor = ssDatabase.query("survey", columns, "retailer_id=?",
					new String[] { newServerId }, null, null, null);

			String serverSurveyId = "";
			if (cursor != null && cursor.moveToNext()) {
				if (cursor.getCount() != 0) {
					serverSurveyId = cursor.getString(0);
					// Closed before the nested call so no cursor stays open while that method runs
					// its own transaction. Setting it to null keeps the finally block from closing
					// it again.
					cursor.close();
					cursor = null;

					// This call catches its own errors, so its failure does not change the result
					// here.
					updatePhotoSurveyRetailerUpdated(serverSurveyId);

				}
			}

		} catch (Exception exception) {
			isUpdateTransactionDone = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}

			Log.i("DBManager", "updateSurveyRetailerId :: Stop");
		}

		return isUpdateTransactionDone;
	}

	/**
	 * Returns true whether or not any row matched; only an exception gives false.
	 */
	public boolean updateOrderTempRetailerId(String temperoryId,
			String newServerId) {
		Log.i("DBManager", "updateOrderTempRetailerId :: Start");
		boolean isUpdateTransactionDone = false;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("server_retailer_id", newServerId);

			ssDatabase.update("ot_order_temp", values, "retailer_id=?",
					new String[] { temperoryId });

			isUpdateTransactionDone = true;

		} catch (Exception exception) {
			isUpdateTransactionDone = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {

			Log.i("DBManager", "updateOrderTempRetailerId :: Stop");
		}

		return isUpdateTransactionDone;
	}

	/**
	 * Same rule as updateOrderTempRetailerId: zero matched rows still return true.
	 */
	public boolean updateRetailerLocationRetailerId(
			String temperoryId, String newServerId) {
		Log.i("DBManager", "updateRetailerLocationRetailerId :: Start");
		boolean isUpdateTransactionDone = false;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("server_retailer_id", newServerId);

			ssDatabase.update("retailer_location", values, "retailer_id=?",
					new String[] { temperoryId });

			isUpdateTransactionDone = true;

		} catch (Exception exception) {
			isUpdateTransactionDone = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {

			Log.i("DBManager", "updateRetailerLocationRetailerId :: Stop");
		}

		return isUpdateTransactionDone;
	}

	/**
	 * Reads all photo rows whose status is not "102", ordered by ref_id.
	 * 
	 * @return the photo rows, or null on error
	 */
	public List<PhotoDAO> getPhotoRow() {
		Log.i("DBManager", "getPhotoRow :: Start");
		List<PhotoDAO> photoList = new ArrayList<PhotoDAO>();
		Cursor cursor = null;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getReadableDatabase();

			String whereClause = "status != ?";
			String[] whereArgs = { "102" };

			String orderBy = "ref_id";

			// The null projection reads every column, so each getColumnIndex below finds its
			// column. A name absent from ot_photo makes the read throw, and the method then
			// returns null.
			cursor = ssDatabase.query("ot_photo", null, whereClause, whereArgs,
					null, null, orderBy);
			int columnId = 0;

			while (cursor.moveToNext()) {
				PhotoDAO photodao = new PhotoDAO();
				columnId = cursor.getColumnIndex("photo_id");
				photodao.setPhotoId(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("base_64");
				photodao.setBase64(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("date");
				photodao.setPhotoDate(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("time");
				photodao.setPhotoTime(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("type");
				photodao.setPhotoType(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("ref_id");
				photodao.setRefId(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("salesman_id");
				photodao.setSalesmanId(cursor.getString(columnId));

				columnId = cursor.getColumnIndex("tag_id");
				photodao.setTagId(cursor.getString(columnId));

				photoList.add(photodao);
			}

		} catch (Exception exception) {
			photoList = null;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}

			Log.i("DBManager", "getPhotoRow :: Stop");
		}

		return photoList;
	}

	/**
	 * Returns the category_id of the last matching ot_item row, "" when no row matches and null on
	 * error.
	 */
	public String getCategoryIdByItemId(String itemId) {
		Log.i("DBManager", "getCategoryIdByItemId :: Start");
		Cursor cursor = null;
		String categoryId = "";
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getReadableDatabase();

			String whereClause = "item_id =?";
			String[] whereArgs = { itemId };

			cursor = ssDatabase.query("ot_item", null, whereClause, whereArgs,
					null, null, null);

			while (cursor.moveToNext()) {

				int columnId = 0;
				columnId = cursor.getColumnIndex("category_id");
				categoryId = cursor.getString(columnId);
			}
		} catch (Exception exception) {
			categoryId = null;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}

			Log.i("DBManager", "getCategoryIdByItemId :: Stop");
		}

		return categoryId;
	}

	/**
	 * Deletes every ot_photo row whose ref_id equals tempRetailerId. The delete commits only if it
	 * returns normally. An exception skips setTransactionSuccessful, and endTransaction then rolls
	 * the delete back.
	 */
	public boolean deleteSurveyPhotoRow(String tempRetailerId) {
		Log.i("DBManager", "deleteSurveyPhotoRow :: Start");
		boolean isTransSuccess = true;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();
			ssDatabase.beginTransaction();
			ssDatabase.delete("ot_photo", "ref_id=?",
					new String[] { tempRetailerId });

			ssDatabase.setTransactionSuccessful();

		} catch (Exception exception) {
			isTransSuccess = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			// Guarded because getWritableDatabase can throw before any transaction is begun, and
			// then there is nothing to end.
			if (ssDatabase != null) {
				ssDatabase.endTransaction();
			}

			Log.i("DBManager", "deleteSurveyPhotoRow :: Stop");
		}

		return isTransSuccess;
	}

	/**
	 * Removes exactly the set getPhotoRow reads, rows with status other than "102". This includes
	 * any such row added after that read.
	 */
	public boolean deleteUploadedPhotoRows() {
		Log.i("DBManager", "deleteUploadedPhotoRows :: Start");
		boolean isTransSuccess = true;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ssDatabase.beginTransaction();

			ssDatabase.delete("ot_photo", "status!=?",
					new String[] { "102" });

			ssDatabase.setTransactionSuccessful();

		} catch (Exception exception) {
			isTransSuccess = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			if (ssDatabase != null) {
				ssDatabase.endTransaction();
			}

			Log.i("DBManager", "deleteUploadedPhotoRows :: Stop");
		}

		return isTransSuccess;
	}

	/**
	 * Moves photo rows from a temporary survey id to the server survey id
	 * and sets their status to "101".
	 * 
	 * @param surveyIdTemp
	 * @param surveyIdServer
	 * @return false on error
	 */
	public boolean updatePhotoSurveyRowId(String surveyIdTemp,
			String surveyIdServer) {
		Log.i("DBManager", "updatePhotoSurveyRowId :: Start");
		boolean isTransSuccess = false;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ContentValues values = new ContentValues();
			// ref_id and status change in one UPDATE, so a row never has the server id with the
			// old status. If no row has surveyIdTemp, nothing changes and true is still returned.
			values.put("ref_id", surveyIdServer);
			values.put("status", "101");

			ssDatabase.update("ot_photo", values, "ref_id=?",
					new String[] { surveyIdTemp });

			isTransSuccess = true;

		} catch (Exception exception) {
			isTransSuccess = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			Log.i("DBManager", "updatePhotoSurveyRowId :: Stop");
		}

		return isTransSuccess;
	}

	/**
	 * Changes the ref_id of photo rows of a no-order entry and sets their
	 * status to "101".
	 * 
	 * @param surveyIdTemp
	 * @param surveyIdServer
	 * @return false on error
	 */
	public boolean updateNoOrderPhotoRowId(String surveyIdTemp,
			String surveyIdServer) {
		Log.i("DBManager", "updateNoOrderPhotoRowId :: Start");
		boolean isTransSuccess = false;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ContentValues values = new ContentValues();
			// Same statement as updatePhotoSurveyRowId; both return true when no row matched.
			values.put("ref_id", surveyIdServer);
			values.put("status", "101");

			ssDatabase.update("ot_photo", values, "ref_id=?",
					new String[] { surveyIdTemp });

			isTransSuccess = true;

		} catch (Exception exception) {
			isTransSuccess = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			Log.i("DBManager", "updateNoOrderPhotoRowId :: Stop");
		}

		return isTransSuccess;
	}

	/**
	 * Sets the status of the photo rows of a survey to "101".
	 * 
	 * @param surveyIdTemp
	 * @return false on error
	 */
	public boolean updatePhotoSurveyRetailerUpdated(String surveyIdTemp) {
		Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Start");
		boolean isTransSuccess = false;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();

			ssDatabase.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("status", "101");

			ssDatabase.update("ot_photo", values, "ref_id=?",
					new String[] { surveyIdTemp });

			ssDatabase.setTransactionSuccessful();

			isTransSuccess = true;

		} catch (Exception exception) {
			isTransSuccess = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {

			if (ssDatabase != null) {
				ssDatabase.endTransaction();
			}
			Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Stop");
		}

		return isTransSuccess;
	}

	/**
	 * Updates each tag row by tagId, inserting it when no row matched.
	 * Errors are logged only; the result is always true.
	 * 
	 * @param tagList
	 * @return true
	 */
	public boolean insertIntoTagTable(List<TagDAO> tagList) {
		Log.i("DBManager", "insertIntoTagTable :: Start");
		boolean isTransSuccess = true;
		SQLiteDatabase ssDatabase = null;
		try {
			ssDatabase = getWritableDatabase();
			ssDatabase.beginTransaction();
			// A null tagList throws here and is caught, and an empty list commits an empty
			// transaction; both return true.
			for (TagDAO tagdao : tagList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("tagId", tagdao.getTagId());
				contentValues.put("description", tagdao.getTagDesc());
				contentValues.put("tagType", tagdao.getTagType());
				contentValues.put("status", tagdao.getTagStatus());

				// update returns the number of rows changed, so 0 means no tag with this tagId
				// exists yet. Duplicate tagIds in tagList work because each entry runs in the same
				// transaction and sees the row the earlier one inserted. Example: [A, A] with A
				// absent gives one insert, then one update.
				long rowId = ssDatabase.update("tag", contentValues,
						"tagId=?", new String[] { tagdao.getTagId() });
				if (rowId == 0) {
					// insertOrThrow throws on a constraint failure. setTransactionSuccessful is
					// then skipped, and endTransaction discards every tag written in this call,
					// yet the method still returns true.
					ssDatabase.insertOrThrow("tag", null,
							contentValues);
					Log.d("DBManager", "tag Inserted: RowId= " + tagdao.getTagId());
				}
				Log.d("DBManager", "tag Row Updated: RowId= " + tagdao.getTagId());
			}
			ssDatabase.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);

			if (ssDatabase != null) {

				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ ssDatabase.isDbLockedByCurrentThread());
				int threadId = android.os.Process.myTid();
				Log.i("DBManager", "Thread Id ::" + threadId);
			}
		} finally {
			if (ssDatabase != null) {
				ssDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoTagTable :: Stop");
		}

		return isTransSuccess;
	}

}
