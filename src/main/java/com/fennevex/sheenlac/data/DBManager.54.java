package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.ProductCategoryDao;
import com.fennevex.sheenlac.dao.ProductDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for product groups, categories, products and competitor entries. Read methods
 * return an empty list when nothing matches and null when anything throws, so callers must check
 * for both.
 */
public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * These names are concatenated straight into SQL text, so each must hold a plain identifier
	 * before any query runs; a null one becomes the word "null" in the statement.
	 */
	String TABLE_PRODUCT_GROUP;
	String PRODUCT_GROUP_ID;
	String PRODUCT_GROUP_NAME;
	String COMPANY_ID;
	
	String TABLE_PRODUCT_CATEGORY;
	String PRODUCT_CATEGORY_ID;
	String PRODUCT_CATEGORY_NAME;
	
	
	String TABLE_PRODUCT;
	String PRODUCT_ID;
	String PRODUCT_NAME;
	String PRODUCT_PRICE;
	String GROUP_ID;
	String PRODUCT_SIZE;
	
	
	
	public List<ProductGroupDao> getProductGroupDataByCompanyId(String companyId) {
		Log.i("DBManager", "getProductGroupDataByCompanyId :: Start");

		List<ProductGroupDao> productGroupList = new ArrayList<ProductGroupDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getReadableDatabase();
			// String.valueOf turns a null companyId into the text "null", so a null argument
			// matches rows whose company id is that literal text.
			cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_PRODUCT_GROUP +
					" where " + COMPANY_ID + " = ?", new String[] { String.valueOf(companyId) });
			while (cursor.moveToNext()) {

				ProductGroupDao productGroupDao = new ProductGroupDao();
				productGroupDao.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
				productGroupDao.setProductGroupId(cursor.getString(cursor.getColumnIndex(PRODUCT_GROUP_ID)));
				productGroupDao.setProductGroupName(cursor.getString(cursor.getColumnIndex(PRODUCT_GROUP_NAME)));
				

				productGroupList.add(productGroupDao);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				// Lock state and thread id are logged to help trace failures caused by another
				// thread holding the database.
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Null, not an empty list, marks a failed read. This includes a missing column, since
			// getColumnIndex then gives -1 and getString throws.
			productGroupList = null;
		} finally {
			// Only the cursor is closed here; the database handle stays open.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getProductGroupDataByCompanyId :: Stop");
		}
		return productGroupList;
	}
	
	public List<ProductGroupDao> getProductGroupData() {
		Log.i("DBManager", "getProductGroupData :: Start");

		List<ProductGroupDao> productGroupList = new ArrayList<ProductGroupDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_PRODUCT_GROUP, null);
			while (cursor.moveToNext()) {

				ProductGroupDao productGroupDao = new ProductGroupDao();
				productGroupDao.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
				productGroupDao.setProductGroupId(cursor.getString(cursor.getColumnIndex(PRODUCT_GROUP_ID)));
				productGroupDao.setProductGroupName(cursor.getString(cursor.getColumnIndex(PRODUCT_GROUP_NAME)));
				

				productGroupList.add(productGroupDao);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			productGroupList = null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getProductGroupData :: Stop");
		}
		return productGroupList;
	}
	
	
	
	/**
	 * All columns are text with no key or unique constraint, so inserting the same list twice
	 * stores duplicate rows. execSQL throws if the table already exists.
	 */
	void createProductCategoryTable(SQLiteDatabase sqLiteDatabase) {
		Log.i("DBManager", "createProductCategoryTable :: Start");
		String sql = "create table " + TABLE_PRODUCT_CATEGORY + "("
				+ PRODUCT_GROUP_ID + " text," + PRODUCT_CATEGORY_ID + " text,"
				+ PRODUCT_CATEGORY_NAME + " text);";
		sqLiteDatabase.execSQL(sql);
		Log.i("DBManager", "createProductCategoryTable :: Stop");
	}
	
	/**
	 * Inserts every row in one transaction. insertOrThrow raises on the first failed row, which
	 * skips setTransactionSuccessful, so endTransaction rolls back the whole batch. An empty list
	 * commits nothing and returns -1; a null list throws inside the try and is only logged.
	 */
	public long insertIntoProductCategoryTable(List<ProductCategoryDao> productCategoryDaoList) {
		Log.i("DBManager", "insertIntoProductCategoryTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		long longVal = -1;
		try {
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			for (ProductCategoryDao dao : productCategoryDaoList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put(PRODUCT_GROUP_ID, dao.getProductGroupId());
				contentValues.put(PRODUCT_CATEGORY_ID, dao.getProductCategoryId());
				contentValues.put(PRODUCT_CATEGORY_NAME, dao.getProductCategoryName());
				longVal = sqLiteDatabase.insertOrThrow(TABLE_PRODUCT_CATEGORY, null, contentValues);
			}
			// Reached only when every insert succeeded; without this call endTransaction discards
			// the rows.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// If getWritableDatabase threw, no transaction was begun, so endTransaction must not
			// run.
			if (sqLiteDatabase != null)
				sqLiteDatabase.endTransaction();
			Log.i("DBManager", "insertIntoProductCategoryTable :: Stop");
		}
		return (longVal);
	}
	
	
	public List<ProductCategoryDao> getProductCategoryDataByGroupId(String groupId) {
		Log.i("DBManager", "getProductCategoryDataByGroupId :: Start");

		List<ProductCategoryDao> productCategoryList = new ArrayList<ProductCategoryDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_PRODUCT_CATEGORY +
					" where " + PRODUCT_GROUP_ID + " = ?", new String[] { String.valueOf(groupId) });
			while (cursor.moveToNext()) {

				ProductCategoryDao productCategoryDao = new ProductCategoryDao();
				productCategoryDao.setProductGroupId(cursor.getString(cursor.getColumnIndex(PRODUCT_GROUP_ID)));
				productCategoryDao.setProductCategoryId(cursor.getString(cursor.getColumnIndex(PRODUCT_CATEGORY_ID)));
				productCategoryDao.setProductCategoryName(cursor.getString(cursor.getColumnIndex(PRODUCT_CATEGORY_NAME)));
				productCategoryList.add(productCategoryDao);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			productCategoryList = null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getProductCategoryDataByGroupId :: Stop");
		}
		return productCategoryList;
	}
	
	
	
	/**
	 * Price and size are stored as text, so any comparison or sort in SQL is by string, not
	 * number.
	 */
	void createProductTable(SQLiteDatabase sqLiteDatabase) {
		Log.i("DBManager", "createProductTable :: Start");
		String sql = "create table " + TABLE_PRODUCT + "("
				+ PRODUCT_CATEGORY_ID + " text," + PRODUCT_ID + " text,"
				+ PRODUCT_NAME + " text," + PRODUCT_PRICE + " text,"
				+ COMPANY_ID + " text," + GROUP_ID + " text,"
				+ PRODUCT_SIZE + " text);";
		sqLiteDatabase.execSQL(sql);
		Log.i("DBManager", "createProductTable :: Stop");
	}
	
	
	/**
	 * Each delete runs on its own with no surrounding transaction. If a later table fails, the
	 * earlier tables stay emptied. A null where clause removes every row.
	 */
	public void deleteAllCompanyInfoForProducts() {
		Log.i("DBManager", "deleteAllCompanyInfoForProducts :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.delete(TABLE_PRODUCT_GROUP, null, null);
			sqLiteDatabase.delete(TABLE_PRODUCT_CATEGORY, null, null);
			sqLiteDatabase.delete(TABLE_PRODUCT, null, null);

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "deleteAllCompanyInfoForProducts :: Stop");
		}
	}
	
	
	/**
	 * Runs three separate batches in the order groups, categories, products. Each commits or rolls
	 * back on its own, so a failure in one leaves the earlier ones stored. Always returns -1L
	 * whatever happens, so the result says nothing about success.
	 */
	public long insertIntoCompanyInfoForProducts(List<ProductGroupDao> productGroupList,  
			List<ProductCategoryDao> productCategoryList, List<ProductDao> productList) {
		Log.i("DBManager", "insertIntoCompanyInfoForProducts :: Start");
		try {
			insertIntoProductGroupTable(productGroupList);
			insertIntoProductCategoryTable(productCategoryList);
			insertIntoProductTable(productList);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		} finally {
			Log.i("DBManager", "insertIntoCompanyInfoForProducts :: Stop");
		}
		return -1L;
	}
	
	
	/**
	 * Same transaction rules as insertIntoProductCategoryTable: all rows commit together or none
	 * do, and the return value is the row id of the last insert, or -1 for an empty list.
	 */
	public long insertIntoProductTable(List<ProductDao> productDaoList) {
		Log.i("DBManager", "insertIntoProductTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		long longVal = -1;
		try {
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			for (ProductDao dao : productDaoList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put(PRODUCT_CATEGORY_ID, dao.getProductCategoryId());
				contentValues.put(PRODUCT_ID, dao.getProductId());
				contentValues.put(PRODUCT_NAME, dao.getProductName());
				contentValues.put(PRODUCT_PRICE, dao.getProductPrice());
				contentValues.put(COMPANY_ID, dao.getCompanyId());
				contentValues.put(GROUP_ID, dao.getGroupId());
				contentValues.put(PRODUCT_SIZE, dao.getProductSize());
				longVal = sqLiteDatabase.insertOrThrow(TABLE_PRODUCT, null, contentValues);
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.endTransaction();
			Log.i("DBManager", "insertIntoProductTable :: Stop");
		}
		return (longVal);
	}
	
	
	/**
	 * A row must match company, group and category at once. Each null argument becomes the text
	 * "null" in the match.
	 */
	public List<ProductDao> getProductDataByProductCategoryId(String companyId, String groupId, String categoryId) {
		Log.i("DBManager", "getProductDataByProductCategoryId :: Start");

		List<ProductDao> productList = new ArrayList<ProductDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery("Select * from " + TABLE_PRODUCT + " where " + COMPANY_ID + 
					"=? and " + GROUP_ID + "=? and " + PRODUCT_CATEGORY_ID + "=?",
					new String[] { String.valueOf(companyId), String.valueOf(groupId), String.valueOf(categoryId) });
			while (cursor.moveToNext()) {

				// Only id, name, price and size are filled in; the company, group and category ids
				// are left unset on the returned objects.
				ProductDao productDao = new ProductDao();
				productDao.setProductId(cursor.getString(cursor.getColumnIndex(PRODUCT_ID)));
				productDao.setProductName(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
				productDao.setProductPrice(cursor.getString(cursor.getColumnIndex(PRODUCT_PRICE)));
				productDao.setProductSize(cursor.getString(cursor.getColumnIndex(PRODUCT_SIZE)));
				productList.add(productDao);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			productList = null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getProductDataByProductCategoryId :: Stop");
		}
		return productList;
	}
	
	
	
	String TABLE_COMPETITOR_INFO;
	String COMPETITOR_INFO_ID;
	String COMPETITOR_INFO_SALESMAN_ID;
	String COMPETITOR_INFO_RETAILER_ID;
	String COMPETITOR_INFO_SERVER_RETAILER_ID;
	String COMPETITOR_INFO_DATE;
	String COMPETITOR_INFO_TIME;
	String COMPETITOR_INFO_LAT;
	String COMPETITOR_INFO_LONG;
	String COMPETITOR_INFO_ACCURACY_LEVEL;
	String COMPETITOR_INFO_LOCATION_PROVIDER;
	String COMPETITOR_INFO_COMPANY_ID;
	String COMPETITOR_INFO_PRODUCT_GROUP_ID;
	String COMPETITOR_INFO_PRODUCT_CATEGORY_ID;
	String COMPETITOR_INFO_PRODUCT_ID;
	String COMPETITOR_INFO_PRODUCT_PRICE;
	String COMPETITOR_INFO_PRODUCT_TOTAL_PRICE;
	String COMPETITOR_INFO_FROM_DATE;
	String COMPETITOR_INFO_TO_DATE;
	String COMPETITOR_INFO_UOM;
	String COMPETITOR_INFO_QUANTITY;
	String COMPETITOR_INFO_COMMENT;
	String COMPETITOR_INFO_CUSTOMER_TYPE;
	
	
	
	/**
	 * The integer primary key with autoincrement makes SQLite assign ids that are never reused
	 * after deletes. Every other column, including coordinates, dates, price and quantity, is
	 * stored as text.
	 */
	void createCompetitorInfoTable(SQLiteDatabase sqLiteDatabase) {
		Log.i("DBManager", "createCompetitorInfoTable :: Start");
		String sql = "create table " + TABLE_COMPETITOR_INFO + "("
				+ COMPETITOR_INFO_ID + " integer primary key" + " autoincrement,"
				+ COMPETITOR_INFO_SALESMAN_ID + " text,"
				+ COMPETITOR_INFO_RETAILER_ID + " text,"
				+ COMPETITOR_INFO_SERVER_RETAILER_ID + " text,"
				+ COMPETITOR_INFO_DATE + " text,"
				+ COMPETITOR_INFO_TIME + " text,"
				+ COMPETITOR_INFO_LAT + " text,"
				+ COMPETITOR_INFO_LONG + " text,"
				+ COMPETITOR_INFO_ACCURACY_LEVEL + " text,"
				+ COMPETITOR_INFO_LOCATION_PROVIDER + " text,"
				+ COMPETITOR_INFO_COMPANY_ID + " text,"
				+ COMPETITOR_INFO_PRODUCT_GROUP_ID + " text,"
				+ COMPETITOR_INFO_PRODUCT_CATEGORY_ID + " text,"
				+ COMPETITOR_INFO_PRODUCT_ID + " text,"
				+ COMPETITOR_INFO_PRODUCT_PRICE + " text,"
				+ COMPETITOR_INFO_PRODUCT_TOTAL_PRICE + " text,"
				+ COMPETITOR_INFO_FROM_DATE + " text,"
				+ COMPETITOR_INFO_TO_DATE + " text,"
				+ COMPETITOR_INFO_UOM + " text,"
				+ COMPETITOR_INFO_QUANTITY + " text,"
				+ COMPETITOR_INFO_COMMENT + " text,"
				+ COMPETITOR_INFO_CUSTOMER_TYPE + " text);";
		sqLiteDatabase.execSQL(sql);
		Log.i("DBManager", "createCompetitorInfoTable :: Stop");
	}
	


	
}
