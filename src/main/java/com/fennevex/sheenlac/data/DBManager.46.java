package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FileCategoryDAO;
import com.fennevex.sheenlac.dao.FileDAO;
import com.fennevex.sheenlac.dao.MasterCategoryMarginDao;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SQLite tables for stock, category margins, files and photos. app and utility must be
 * set before the insert methods run, since they are read without null checks.
 */
public class DBManager extends SQLiteOpenHelper {
	SoloApplication app;
	Utility utility;

	/**
	 * Returns every stock row for the item and distributor pair, with all values as strings, or an
	 * empty list when none match. On an exception the error is logged and the rows read so far are
	 * returned.
	 */
	public List<StockBean> getStockListByItemIdAndDistributorId(String itemId,
			String disdtributorId) {
		Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Start");
		List<StockBean> stockBeanList = new ArrayList<StockBean>();
		SQLiteDatabase db = null;

		Cursor c = null;
		try {
			db = getReadableDatabase();
			c = db.query("stock_ndc_dis", null,
					"item_id=? and dis_id=?", new String[] { itemId,
							disdtributorId }, null, null, null);
			while (c.moveToNext()) {
				StockBean stockBean = new StockBean();
				stockBean.setItemIdStock(c.getString(c
						.getColumnIndex("item_id")));
				stockBean.setItemCodeStock(c.getString(c
						.getColumnIndex("code")));
				stockBean.setSizeIdStock(c.getString(c
						.getColumnIndex("size_id")));
				stockBean.setSizeCodeStock(c.getString(c
						.getColumnIndex("size_code")));
				stockBean.setNdcStockQunatity(c.getString(c
						.getColumnIndex("ndc_stc_vl")));
				stockBean.setDistributorIdStock(c.getString(c
						.getColumnIndex("dis_id")));
				stockBean.setDistributorStockQuantity(c.getString(c
						.getColumnIndex("dis_stc_vl")));
				stockBean.setStockTotalQuantity(c.getString(c
						.getColumnIndex("stc_ttl")));
				stockBean.setCategoryIdStock(c.getString(c
						.getColumnIndex("category_id")));
				stockBean.setParentCategoryIdStock(c.getString(c
						.getColumnIndex("prn_cat_id")));
				stockBeanList.add(stockBean);
			}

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

			// Closed in finally so the cursor is released even when reading fails.
			if (c != null && !c.isClosed()) c.close();
			Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Stop");
		}

		return stockBeanList;
	}

	/**
	 * ******************************* RETAILER MARGIN
	 * ************************************************
	 */

	public void createTableOfMasterCategoryMargins(SQLiteDatabase db) {

		Log.i("DBManager", "createTableOfMasterCategoryMargins :: Start");
		// Plain "create table" fails if the table already exists, so this must run only once per
		// database. Margin values and dates are stored as text.
		String createMasterCategoryMarginTable = "create table tbl_mst_cat_mrgin(prnt_cat_id integer primary key ,prnt_cat_name text,mrg_id text,mrg_val text,str_dt text,end_dt text,sts text);";

		db.execSQL(createMasterCategoryMarginTable);

		Log.i("DBManager", "createTableOfMasterCategoryMargins :: Stop");
	}

	public void createTableOfRetailerMargins(SQLiteDatabase db) {

		Log.i("DBManager", "createTableOfRetailerMargins :: Start");
		// This also fails if the table exists. rt_mrg_id is the key, so each margin id can occur
		// only once.
		String createRetailerMarginTable = "create table tbl_ret_mrgin(rt_mrg_id text primary key ,retailer_id text,category_id text,mrg_val text,sts text);";

		db.execSQL(createRetailerMarginTable);

		Log.i("DBManager", "createTableOfRetailerMargins :: Stop");
	}

	/**
	 * ################### INSERTINTOMASTERCATEGORYMARGINTABLE
	 * ###############
	 */

	public boolean insertIntoMasterCategoryTable(
			List<MasterCategoryMarginDao> masterCateMarginList) {
		Log.i("DBManager", "insertIntoMasterCategoryTable :: Start");

		ContentValues initialValue1;
		SQLiteDatabase db = null;
		// Read before the try, so a null utility fails the call outright instead of being logged.
		// One date is shared by the whole batch.
		String lastUpdateDate = utility.getCurrentDate();
		try {

			db = getWritableDatabase();
			db.beginTransaction();
			app.getStockLastUpdateDate();
			for (final MasterCategoryMarginDao categoryMarginDao : masterCateMarginList) {
				initialValue1 = new ContentValues();
				initialValue1.put("prnt_cat_id",
						categoryMarginDao.getParentCatId());
				initialValue1.put("prnt_cat_name",
						categoryMarginDao.getParentCatName());
				initialValue1.put("mrg_id",
						categoryMarginDao.getMarginId());
				initialValue1.put("mrg_val",
						categoryMarginDao.getMarginValue());
				initialValue1.put("sts", categoryMarginDao.getStatus());
				// Update first and insert only when no row matched. update returns the number of
				// rows changed, so 0 means this parent category is new. prnt_cat_id is the primary
				// key, so at most one row is ever changed.
				long id = db.update("tbl_mst_cat_mrgin",
						initialValue1, "prnt_cat_id =?",
						new String[] { categoryMarginDao.getParentCatId() });
				if (id == 0) {
					db.insertOrThrow("tbl_mst_cat_mrgin", null,
							initialValue1);
					Log.d("DBManager",
							"insertIntoMasterCategoryTable : PARENT_CATEGORY_ID = "
									+ categoryMarginDao.getParentCatId());
				} else {
					Log.d("DBManager", "Update : insertIntoMasterCategoryTable :  ITEM_ID = "
							+ categoryMarginDao.getParentCatId());
				}
			}

			// Reached only after every row was written. On any exception this date stays unchanged
			// and endTransaction rolls back the whole batch, so the stored date and the table move
			// together.
			app.setMasterCategoryLastUpdateDate(lastUpdateDate);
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
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoMasterCategoryTable :: Stop");

		}
		return true;
	}

	public void deleteAllRowOfCategoryMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Start");

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause deletes every row. Unlike the readers, this rethrows failures to
			// the caller after logging.
			db.delete("tbl_mst_cat_mrgin", null, null);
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
			throw e;
		} finally {

			Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Stop");
		}
	}

	public List<MasterCategoryMarginDao> getMasterCategoryList() {
		Log.i("DBManager", "getMasterCategoryList :: Start");

		List<MasterCategoryMarginDao> masterCategoryMarginList = new ArrayList<MasterCategoryMarginDao>();
		SQLiteDatabase db = null;

		Cursor c = null;
		try {
			db = getReadableDatabase();
			// Only active margins are returned. Dates and status are not copied into the result
			// objects.
			c = db.rawQuery("select * from tbl_mst_cat_mrgin where sts = 'A'", null);
			while (c.moveToNext()) {
				MasterCategoryMarginDao masterCategoryMarginDao = new MasterCategoryMarginDao();
				masterCategoryMarginDao.setParentCatId(c.getString(c
						.getColumnIndex("prnt_cat_id")));
				masterCategoryMarginDao.setParentCatName(c.getString(c
						.getColumnIndex("prnt_cat_name")));
				masterCategoryMarginDao.setMarginId(c.getString(c
						.getColumnIndex("mrg_id")));
				masterCategoryMarginDao.setMarginValue(c.getString(c
						.getColumnIndex("mrg_val")));
				masterCategoryMarginList.add(masterCategoryMarginDao);

			}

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
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "getMasterCategoryList :: Stop");
		}
		return masterCategoryMarginList;
	}

	/*
	 * ///.......................FILE CATEGORY.........................///
	 */


	private void createFileCategoryTable(SQLiteDatabase db) {
		Log.i("DBManager", "createFileCategoryTable :: Start");

		// There is no primary key. One row per file_category_id is kept only by the
		// update-then-insert in insertOrUpdateIntoFileCategory.
		String createFileCategoryTable = "create table table_file_category(file_category_id text,file_category_name text,last_update_date text,last_update_status text,salesman_id text,status text);";
		db.execSQL(createFileCategoryTable);
		Log.i("DBManager", "createFileCategoryTable :: Stop");
	}

	private void createFileTable(SQLiteDatabase db) {
		// There is no primary key. One row per file_id is kept only by the update-then-insert in
		// insertOrUpdateIntoFile.
		String createFilesTable = "create table table_files(file_id text,file_category_id text,uploaded_by text,uploaded_user_id text,file_description text,file_name text,file_type text,file_extension text,file_size text,download_link text,last_updated_date text,last_updated_status text,salesman_id text,status text);";
		db.execSQL(createFilesTable);
	}

	/**
	 * in FILESCATEGORY TABLE:
	 * file_category_id
	 * file_category_name
	 * last_update_date
	 * last_update_status
	 * salesman_id
	 * status
	 */
	public void insertOrUpdateIntoFileCategory(ArrayList<FileCategoryDAO> fileCatLi) {
		Log.i("DBManager", "TABLE_FILE_CATEGORY :: start");
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues;

		// One timestamp for every category in this batch. A null utility throws here before any
		// transaction starts.
		String lastUpdateDate = utility.getCurrentDate();
		try {
			db.beginTransaction();
			for (final FileCategoryDAO fileDao : fileCatLi) {
				initialValues = new ContentValues();
				initialValues.put("file_category_id", fileDao.getfCatId());
				initialValues.put("file_category_name", fileDao.getfCatDesc());
				initialValues.put("last_update_date", lastUpdateDate);
				initialValues.put("last_update_status", fileDao.getLstUpdtSts());
				initialValues.put("status", fileDao.getSts());
				initialValues.put("salesman_id", app.getSalesmanId());

				// table_file_category has no key, so this update changes every row sharing the id.
				// A new row is inserted only when none matched.
				long id = db.update("table_file_category", initialValues, "file_category_id=?",
						new String[]{fileDao.getfCatId()});
				if (id == 0) {
					id = db.insertOrThrow("table_file_category", null, initialValues);
				}
				Log.i("DBManager", "update row id:" + id);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "TABLE_FILE_CATEGORY :: end");
		}
	}

	public ArrayList<FileCategoryDAO> getFileCategoriesForSalesman(String salesmanId) {
		FileCategoryDAO fileCatDAO;
		ArrayList<FileCategoryDAO> fileCatLi = new ArrayList<FileCategoryDAO>();
		Log.i("DBManager", "fetch TABLE_FILES :: start");
		SQLiteDatabase db = getReadableDatabase();
		// Only active ("A") categories are returned.
		Cursor cur = db.query("table_file_category", null, "status=?", new String[]{"A"}, null, null, null);
		while (null != cur && cur.moveToNext()) {
			fileCatDAO = new FileCategoryDAO();
			fileCatDAO.setfCatId(cur.getString(cur.getColumnIndex("file_category_id")));
			fileCatDAO.setfCatDesc(cur.getString(cur.getColumnIndex("file_category_name")));
			fileCatDAO.setLstUpdtSts(cur.getString(cur.getColumnIndex("last_update_status")));
			fileCatDAO.setSts(cur.getString(cur.getColumnIndex("status")));
			fileCatLi.add(fileCatDAO);
		}
		if (cur != null)
			cur.close();
		Log.i("DBManager", "fetch TABLE_FILES :: end");
		return fileCatLi;
	}

	/**
	 * in FILES TABLE
	 * <p/>
	 * file_id
	 * file_category_id
	 * file_description
	 * file_name
	 * file_extension
	 * download_link
	 * last_updated_date
	 * last_updated_status
	 * salesman_id
	 * status
	 */
	public void insertOrUpdateIntoFile(ArrayList<FileDAO> fileLi) {
		Log.i("DBManager", "TABLE_FILES :: start");
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues;

		String lastUpdateDate = utility.getCurrentDate();
		try {
			db.beginTransaction();
			for (final FileDAO fileDao : fileLi) {
				initialValues = new ContentValues();
				initialValues.put("file_id", fileDao.getFileId());
				initialValues.put("file_category_id", fileDao.getfCatId());
				initialValues.put("file_description", fileDao.getFileDesc());
				initialValues.put("file_name", fileDao.getFileName());
				initialValues.put("file_extension", fileDao.getFileExt());
				initialValues.put("download_link", fileDao.getFileUrl());

				initialValues.put("last_updated_date", lastUpdateDate);
				initialValues.put("last_updated_status", fileDao.getLstUpdtSts());

				initialValues.put("salesman_id", app.getSalesmanId());
				initialValues.put("status", fileDao.getSts());

				// As with categories, file_id is not a key, so rows with a duplicate id are all
				// updated together. A new row is added only on zero matches.
				long id = db.update("table_files", initialValues, "file_id=?", new String[]{fileDao.getFileId()});
				if (id == 0) {
					id = db.insertOrThrow("table_files", null, initialValues);
				}
				Log.i("DBManager", "update row id:" + id);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "TABLE_FILES :: end");
		}
	}


	/**
	 * Call after file status changes
	 *
	 * @param fileId
	 * @param fileStatus
	 * @param lastUpdatedStatus
	 */
	public void changeFileDownloadStatus(String fileId, String fileStatus, String lastUpdatedStatus) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", fileStatus);
		contentValues.put("last_updated_status", lastUpdatedStatus);

		try {
			// Runs outside a transaction and never inserts, so an unknown fileId changes nothing.
			db.update("table_files", contentValues, "file_id=?", new String[]{fileId});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public ArrayList<FileDAO> getFilesForCategoryId(String fileCategoryId) {
		Log.i("DBManager", "fetch TABLE_FILES :: start");
		ArrayList<FileDAO> filesLi = new ArrayList<FileDAO>();
		Cursor cur;
		FileDAO fileDao;
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "file_category_id=? AND status=?";
		// Only active ("A") files of the given category are returned. An unknown category gives an
		// empty list.
		cur = db.query("table_files", null, whereClause, new String[]{fileCategoryId, "A"}, null, null, null);
		while (null != cur && cur.moveToNext()) {
			fileDao = new FileDAO();
			fileDao.setFileId(cur.getString(cur.getColumnIndex("file_id")));
			fileDao.setfCatId(cur.getString(cur.getColumnIndex("file_category_id")));
			fileDao.setFileName(cur.getString(cur.getColumnIndex("file_name")));
			fileDao.setFileDesc(cur.getString(cur.getColumnIndex("file_description")));
			fileDao.setFileExt(cur.getString(cur.getColumnIndex("file_extension")));
			fileDao.setFileUrl(cur.getString(cur.getColumnIndex("download_link")));
			fileDao.setLstUpdtSts(cur.getString(cur.getColumnIndex("last_updated_status")));
			fileDao.setSts(cur.getString(cur.getColumnIndex("status")));

			filesLi.add(fileDao);
		}
		if (cur != null)
			cur.close();
		Log.i("DBManager", "fetch TABLE_FILES :: end");
		return filesLi;
	}


	// ====================== OT Photo
	// ================================================================= //

	public boolean insertIntoPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// A null or empty base64 skips the insert, yet the empty transaction still commits and
			// the method returns true.
			if (photoDAO.getBase64() != null && photoDAO.getBase64().length() > 0) {
				ContentValues photoContentValue1 = new ContentValues();
				photoContentValue1.put("base_64", photoDAO.getBase64());
				photoContentValue1.put("date", photoDAO.getPhotoDate());
				photoContentValue1.put("ref_id", photoDAO.getRefId());
				photoContentValue1.put("tag_id", photoDAO.getTagId());
				photoContentValue1.put("time", photoDAO.getPhotoTime());
				photoContentValue1.put("type", photoDAO.getPhotoType());
				photoContentValue1.put("status", photoDAO.getPhotoStatus());
				photoContentValue1.put("salesman_id", photoDAO.getSalesmanId());
				// captured stock photos get status "102"
				if (photoDAO.getPhotoType().equals("10")) {
					// Overrides the status put above, so type "10" rows never keep the caller's
					// status. A null photo type throws here and the method returns false.
					photoContentValue1.put("status", "102");
				}
				db.insertOrThrow("ot_photo", null, photoContentValue1);
			}
			Log.i("DBManager", "insertIntoPhotoTable PHOTO_TIME " + photoDAO.getPhotoTime());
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
			// The finally block still runs, so endTransaction rolls back without a commit before
			// false is returned.
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}

		return true;
	}

}
