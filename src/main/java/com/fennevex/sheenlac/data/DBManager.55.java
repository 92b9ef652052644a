package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CompetitorInfoDao;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Table and column names for competitor info are held in instance fields. Every competitor-info
 * method builds SQL and ContentValues from them, so they must be set before any of these methods
 * run.
 */
public class DBManager extends SQLiteOpenHelper{

	/***  For TABLE COMPETITOR_INFO - START **/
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
	
	
	Utility utility;

	
	
	public long insertIntoCompetitorInfoTable(CompetitorInfoDao competitorInfo) {
		Log.i("DBManager", "insertIntoCompetitorInfoTable :: Start");
		// A return of 0 means nothing was stored. Any exception resets it to 0, so callers test
		// for a positive row id.
		long rowId = 0;
		SQLiteDatabase myWritableDb = null;
		try {
			myWritableDb = getWritableDatabase();
			myWritableDb.beginTransaction();

		
			ContentValues contentValues = new ContentValues();
			contentValues.put(COMPETITOR_INFO_SALESMAN_ID, competitorInfo.getSalesmanId());
			contentValues.put(COMPETITOR_INFO_RETAILER_ID, competitorInfo.getRetailerId());
			contentValues.put(COMPETITOR_INFO_SERVER_RETAILER_ID, competitorInfo.getServerRetailerId());
			contentValues.put(COMPETITOR_INFO_DATE, competitorInfo.getDate());
			contentValues.put(COMPETITOR_INFO_TIME, competitorInfo.getTime());
			contentValues.put(COMPETITOR_INFO_LAT, competitorInfo.getLatitude());
			contentValues.put(COMPETITOR_INFO_LONG, competitorInfo.getLongitude());
			contentValues.put(COMPETITOR_INFO_ACCURACY_LEVEL, competitorInfo.getAccuracyLevel());
			contentValues.put(COMPETITOR_INFO_LOCATION_PROVIDER, competitorInfo.getLocationProvider());

			
			contentValues.put(COMPETITOR_INFO_COMPANY_ID, competitorInfo.getCompanyId());
			contentValues.put(COMPETITOR_INFO_PRODUCT_GROUP_ID, competitorInfo.getProductGroupId());
			contentValues.put(COMPETITOR_INFO_PRODUCT_CATEGORY_ID, competitorInfo.getProductCategoryId());
			contentValues.put(COMPETITOR_INFO_PRODUCT_ID, competitorInfo.getProductId());
			
			contentValues.put(COMPETITOR_INFO_PRODUCT_PRICE, competitorInfo.getProductPrice());
			contentValues.put(COMPETITOR_INFO_PRODUCT_TOTAL_PRICE, competitorInfo.getProductTotalPrice());
			
			contentValues.put(COMPETITOR_INFO_FROM_DATE, competitorInfo.getProductFromDate());
			contentValues.put(COMPETITOR_INFO_TO_DATE, competitorInfo.getProductToDate());
			contentValues.put(COMPETITOR_INFO_UOM, competitorInfo.getProductUOM());
			contentValues.put(COMPETITOR_INFO_QUANTITY, competitorInfo.getProductQuantitySold());
			contentValues.put(COMPETITOR_INFO_COMMENT, competitorInfo.getComments());
			contentValues.put(COMPETITOR_INFO_CUSTOMER_TYPE, competitorInfo.getCustomerType());

			
			// insertOrThrow throws instead of returning -1. A failed insert therefore skips
			// setTransactionSuccessful and is rolled back in the finally block.
			rowId = myWritableDb.insertOrThrow(TABLE_COMPETITOR_INFO, null, contentValues);
			Log.d("DBManager", "insertIntoCompetitorInfoTable RowId= "
					+ rowId
					+ " DATE "
					+ competitorInfo.getDate()
					+ " TIME "
					+ competitorInfo.getTime()
					
					+ " TOTAL_PRODUCT_TOTAL_PRICE "
					+ competitorInfo.getProductTotalPrice()
					+ " SERVER_RETAILER_ID "
					+ competitorInfo.getServerRetailerId());

			// This must stay the last statement in the try. Anything that throws after it would
			// still let endTransaction commit.
			myWritableDb.setTransactionSuccessful();
		} catch (Exception e) {
			// Any failure reports no inserted row
			rowId = 0;
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				// The lock state and thread id are logged only to diagnose contention. They have
				// no effect on the outcome.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (myWritableDb != null) {
				// endTransaction commits only if the transaction was marked successful, otherwise
				// it rolls back. It must run on every path, or the connection stays locked by this
				// thread.
				myWritableDb.endTransaction();
			}

			Log.i("DBManager", "insertIntoCompetitorInfoTable :: Stop");
		}

		return rowId;
	}

	/**
	 * Returns a list that is never null. It is empty when nothing matches and partial when reading
	 * fails part way. Errors are logged, never thrown.
	 */
	public List<CompetitorInfoDao> getCompetitorListInfo() {
		Log.i("DBManager", "getCompetitorListInfo :: Start");
		List<CompetitorInfoDao> competitorListInfo = new ArrayList<CompetitorInfoDao>();
		SQLiteDatabase myWritableDb = null;
		Cursor attendanceListCursor = null;
		try {
			myWritableDb = getWritableDatabase();
			// The filter keeps only rows whose server retailer id is non-empty. Under SQL
			// comparison rules a NULL id also fails "!=", so rows with NULL or '' are both left
			// out.
			attendanceListCursor = myWritableDb.query(TABLE_COMPETITOR_INFO,
					null, COMPETITOR_INFO_SERVER_RETAILER_ID + "!=?",
					new String[] { "" }, null, null, null);
			// The cursor starts before the first row, so moveToNext visits every row exactly once.
			// An empty result leaves the list empty.
			while (attendanceListCursor.moveToNext()) {
				CompetitorInfoDao competitorInfo = new CompetitorInfoDao();
				// getColumnIndex returns -1 for a column the table lacks, and getString(-1)
				// throws. The catch below then ends the loop, and the method returns only the rows
				// read before the failure.
				competitorInfo.setCompetitorInfoId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_ID)));
				
				// /****************** COMPETITOR_INFORMATION
				// -START**************************
				competitorInfo.setSalesmanId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_SALESMAN_ID)));
				competitorInfo.setRetailerId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_RETAILER_ID)));
				competitorInfo.setServerRetailerId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_SERVER_RETAILER_ID)));
				
				competitorInfo.setDate(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_DATE)));
				competitorInfo.setTime(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_TIME)));
				competitorInfo.setLatitude(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_LAT)));
				competitorInfo.setLongitude(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_LONG)));
				competitorInfo.setAccuracyLevel(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_ACCURACY_LEVEL)));
				competitorInfo.setLocationProvider(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_LOCATION_PROVIDER)));

				
				competitorInfo.setCompanyId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_COMPANY_ID)));
				competitorInfo.setProductGroupId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_PRODUCT_GROUP_ID)));
				competitorInfo.setProductCategoryId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_PRODUCT_CATEGORY_ID)));
				competitorInfo.setProductId(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_PRODUCT_ID)));
				
				competitorInfo.setProductPrice(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_PRODUCT_PRICE)));
				competitorInfo.setProductTotalPrice(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_PRODUCT_TOTAL_PRICE)));
				
				competitorInfo.setProductFromDate(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_FROM_DATE)));
				competitorInfo.setProductToDate(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_TO_DATE)));
				competitorInfo.setProductUOM(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_UOM)));
				competitorInfo.setProductQuantitySold(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_QUANTITY)));
				
				competitorInfo.setComments(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_COMMENT)));
				competitorInfo.setCustomerType(attendanceListCursor
						.getString(attendanceListCursor
								.getColumnIndex(COMPETITOR_INFO_CUSTOMER_TYPE)));
				
				// /****************** COMPETITOR_INFORMATION - STOP**************************
				
				
				competitorListInfo.add(competitorInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			// Only the cursor is closed here. The database handle belongs to the helper and is
			// left open for later calls.
			if (attendanceListCursor != null && !attendanceListCursor.isClosed()) {
				attendanceListCursor.close();
			}

			Log.i("DBManager", "getCompetitorListInfo :: Stop");
		}
		return competitorListInfo;
	}
	
	/**
	 * Failures are logged and then rethrown, so the caller learns that the row was not deleted.
	 * Deleting an id with no matching row is not an error.
	 */
	public void deleteCompetitorInfoByCompetitorInfoId(
			String id) throws Exception{
		Log.i("DBManager",
				"deleteCompetitorInfoByCompetitorInfoId :: Start");
		SQLiteDatabase myWritableDb = null;
		try {
			myWritableDb = getWritableDatabase();
			myWritableDb.delete(TABLE_COMPETITOR_INFO, COMPETITOR_INFO_ID + "=?",
					new String[] { id});
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			
			throw e;
		} finally {
			Log.i("DBManager",
					"deleteCompetitorInfoByCompetitorInfoId :: Stop");
		}
	}
	
	/**
	 * Matches ot_photo rows whose ref_id equals imageName. In those rows ref_id is replaced by
	 * refId and status is set to "101". Returns true whenever update did not throw, even if zero
	 * rows matched.
	 */
	public boolean updateCompetitorInfoPhotoRowId(String imageName,
			String refId) {
		Log.i("DBManager",
				"updateCompetitorInfoPhotoRowId :: Start");
		boolean flag = false;
		SQLiteDatabase myWritableDb = null;
		try {
			myWritableDb = getWritableDatabase();

			ContentValues contentValues = new ContentValues();
			contentValues.put("ref_id", refId);
			contentValues.put("status", "101");
			// The where argument is imageName, not refId. Swapping the two would match rows by
			// their new value instead of their current one.
			myWritableDb.update("ot_photo", contentValues, "ref_id=?", new String[]{imageName});
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager",
					"updateCompetitorInfoPhotoRowId :: Stop");
		}
		return flag;
	}
	/** Table of Competitor Info -- STOP **/
	
	
	
	
	/** Table of Branch Master Info -- START **/

	public void createTableOfBranchMaster(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfBranchMaster :: Start");
		String CREATE_TABLE_BRANCH_MASTER = "create table tbl_branch_master(branch_id text,branch_code text,branch_name text);";

		db.execSQL(CREATE_TABLE_BRANCH_MASTER);
		Log.i("DBManager", "createTableOfBranchMaster :: Stop");
	}

	/**
	 * A null where clause removes every row. Errors are rethrown so the caller can abort a refresh
	 * rather than insert over stale rows.
	 */
	public void deleteAllRowOfBranchMasterTable() throws Exception {
		Log.i("DBManager",
				"deleteAllRowOfBranchItemStockTable :: Start");
		SQLiteDatabase myWritableDb = null;
		try {
			myWritableDb = getWritableDatabase();
			myWritableDb.delete("tbl_branch_master", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			
			throw e;
					
		} finally {
			Log.i("DBManager",
					"deleteAllRowOfBranchItemStockTable :: Stop");
		}
	}

	/**
	 * All rows go in one transaction, so one failing row rolls back the whole batch. The method
	 * still returns true in that case, so the result does not signal success.
	 */
	public boolean insertIntoBranchMasterTableSync(
			List<BranchItemStockDao> lstBranchItemStockDao) {
		Log.i("DBManager", "insertIntoBranchMasterTableSync :: Start");
		utility.getCurrentDate();
		SQLiteDatabase myWritableDb = null;
		try {
			myWritableDb = getWritableDatabase();
			myWritableDb.beginTransaction();

			// An empty list commits an empty transaction. A null list throws here, is caught, and
			// still ends with true.
			for (BranchItemStockDao branchItem : lstBranchItemStockDao) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("branch_id",
						branchItem.getBranchId());
				contentValues.put("branch_code",
						branchItem.getBranchCode());
				contentValues.put("branch_name",
						branchItem.getBranchName());
				
				long id = myWritableDb.insertOrThrow("tbl_branch_master", null,
						contentValues);
				Log.d("DBManager", "insertIntoBranchMasterTableSync RowId= "
						+ id + " BRANCH_ID " + branchItem.getBranchId());
			}

			myWritableDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (myWritableDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (myWritableDb != null) {
				myWritableDb.endTransaction();
			}

			Log.i("DBManager", "insertIntoBranchMasterTableSync :: Stop");
		}

		return true;
	}
	/** Table of Branch Master Info -- STOP **/
	
	
	/** Table of Division Info -- START **/

		public void createTableOfDivisionMaster(SQLiteDatabase db) {
			Log.i("DBManager", "createTableOfDivisionMaster :: Start");
			// The division name is kept in a column called branch_name. Reads must use that column
			// name, not a division-name column.
			String CREATE_TABLE_DIVISION_MASTER = "create table tbl_division_master(division_id text,branch_name text,ret_id text,type text,isRoute text);";
			db.execSQL(CREATE_TABLE_DIVISION_MASTER);
			Log.i("DBManager", "createTableOfDivisionMaster :: Stop");
		}

		/**
		 * Unlike deleteAllRowOfBranchMasterTable, failures here are only logged and never reach
		 * the caller.
		 */
		public void deleteAllDivisionMaster() {
			Log.i("DBManager",
					"deleteAllDivisionMaster :: Start");
			SQLiteDatabase myWritableDb = null;
			try {
				myWritableDb = getWritableDatabase();
				myWritableDb.delete("tbl_division_master", null, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
				if (myWritableDb != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				Log.i("DBManager",
						"deleteAllDivisionMaster :: Stop");
			}
		}
		
		/**
		 * Same batch rule as the branch master insert: one failing row rolls back every row, and
		 * the method returns true regardless.
		 */
		public boolean insertIntoDivisionMaster (
				List<DivisionDao> lstDivisionDao) {
			Log.i("DBManager", "insertIntoDivisionMaster :: Start");
			SQLiteDatabase myWritableDb = null;
			try {
				myWritableDb = getWritableDatabase();
				myWritableDb.beginTransaction();

				for (DivisionDao divisionDao : lstDivisionDao) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("division_id",
							divisionDao.getDivisionId());
					// getDivisionName is stored under branch_name to match the table layout above.
					contentValues.put("branch_name",
							divisionDao.getDivisionName());
					contentValues.put("ret_id",
							divisionDao.getRetId());
					contentValues.put("type",
							divisionDao.getType());
					contentValues.put("isRoute",
							divisionDao.getIsRoute());
					long id = myWritableDb.insertOrThrow("tbl_division_master", null,
							contentValues);
					Log.d("DBManager", "insertIntoDivisionMasterTableSync RowId= "
							+ id + " DIVISION_ID " + divisionDao.getDivisionId());
				}
				// Marked successful only after every row has been inserted. An exception in the
				// loop leaves it unmarked, so endTransaction discards the batch.
				myWritableDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
				if (myWritableDb != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+myWritableDb.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				if (myWritableDb != null) {
					myWritableDb.endTransaction();
				}

				Log.i("DBManager", "insertIntoDivisionMaster :: Stop");
			}

			return true;
		}

}
