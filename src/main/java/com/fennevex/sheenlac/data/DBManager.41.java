package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store built on SQLiteOpenHelper. It holds cheque images, sales-return headers and details,
 * and a temporary table for the sales-return lines currently being entered.
 */
public class DBManager extends SQLiteOpenHelper {

	Utility utility;

	/**
	 * Inserts one cheque image row in its own transaction. Returns the new row id, or -1 if
	 * anything throws; the exception is logged, not rethrown.
	 */
	public long insertIntoChequeImageTable(ChequeImageBean chequeImageBean) {
		Log.i("DBManager", "insertIntoChequeImageTable :: Start");
		SQLiteDatabase database = null;
		long rowId = -1;
		/* Current Date */
		utility.getCurrentDate();
		try {
			// database stays null if opening fails, so the finally block only ends a transaction
			// that was actually begun.
			database = getWritableDatabase();
			database.beginTransaction();
			// Values or columns
			ContentValues contentValues = new ContentValues();

			contentValues.put("image_ref_id", chequeImageBean.getImageTranId());
			contentValues.put("image_date", chequeImageBean.getImageDate());
			contentValues.put("image_time", chequeImageBean.getImageTime());
			contentValues.put("image_base", chequeImageBean.getImageBase64());
			// Every new image row starts with status "0" whatever the bean holds.
			contentValues.put("image_status", "0");
			contentValues.put("image_type", chequeImageBean.getImageType());

			// Insert into the table row
			rowId = database.insertOrThrow("img_cheque_table", null, contentValues);
			Log.d("DBManager", "Added New ChequeImage:New Row Inserted: RowId= " + rowId);
			// Sets the current transaction successful, updating the database
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			rowId = -1;
		} finally {
			if (database != null) {
				// Without setTransactionSuccessful having run, endTransaction rolls the insert
				// back.
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoChequeImageTable :: Stop");
		}
		return rowId;
	}

	/**
	 * Uses the handle it is given rather than getWritableDatabase(). All data columns are text, so
	 * ids, amounts and coordinates are stored as strings.
	 */
	private void createSalesReturnTable(SQLiteDatabase database){
		Log.i("DBManager","createSalesReturnTable :: Start");
		String srTableCreate = "create table sr_table("
				+ "sr_id integer primary key autoincrement,"
				+ "sr_slsmn_id text,sr_retailer_id text,sr_server_retailer_id text,"
				+ "sr_dt text,sr_tim text,"
				+ "sr_lat text,sr_long text,sr_acc text,"
				+ "sr_cmt text,sr_sts text,"
				+ "sr_start_time text,sr_loc_prv text,sr_ttl_invoc_amnt text,"
				+ "sr_type text,customer_type text,division_id text);";
		// Fails if sr_table already exists, since the statement has no "if not exists".
		database.execSQL(srTableCreate);

		Log.i("DBManager","createSalesReturnTable :: Stop");
	}

	private void createSalesReturnDetailTable(SQLiteDatabase database){
		Log.i("DBManager","createSalesReturnDetailTable :: Start");

		String srDetailTableCreate = "create table "
				+ "sr_detail_table("
				+ "sr_d_id"
				+ " integer primary key autoincrement,"
				+ "sr_sr_id text,"
				+ "prc_id text,"
				+ "sr_itm_id text,"
				+ "sr_qnt text,"
				+ "sr_ttl text,"
				+ "sr_start_time text,"
				+ "sr_typ text,"
				+ "sr_rsn text,"
				+ "sr_cmt text,"
				+ "sr_pr_typ text);";
		database.execSQL(srDetailTableCreate);

		Log.i("DBManager","createSalesReturnDetailTable :: Stop");
	}

	/**
	 * Column names here must match the keys used by insertIntoCurrentSalesReturnTempTable and the
	 * getColumnIndex lookups in getSalesReturnList.
	 */
	private void createSalesReturnCurrentTransactionTable(SQLiteDatabase database){
		Log.i("DBManager","createSalesReturnCurrentTransactionTable :: Start");
		String SR_CURRENT_TABLE_CREATE = "create table "
				+ "ot_current_sales_transaction_temp("
				+ "t_sr_id"
				+ " integer primary key autoincrement,"
				+ "t_cat_id"
				+ " text,"
				+ "t_itm_id"
				+ " text,"
				+ "t_itm_nm_id"
				+ " text,"
				+ "t_itm_cd"
				+ " text,"
				+ "t_ttl_qty"
				+ " text,"
				+ "t_prc"
				+ " text,"
				+ "t_ttl_prc"
				+ " text,"
				+ "t_typ"
				+ " text,"
				+ "t_reas"
				+ " text,"
				+ "t_cmt"
				+ " text,"
				+ "t_ret_id"
				+ " text);";
		database.execSQL(SR_CURRENT_TABLE_CREATE);
		Log.i("DBManager","createSalesReturnCurrentTransactionTable :: Stop");
	}

	/**
	 * Inserts all beans in a single transaction. If any insertOrThrow fails, none of the rows are
	 * kept, because setTransactionSuccessful is then skipped. An empty list commits nothing.
	 */
	public boolean insertIntoCurrentSalesReturnTempTable(List<CurrentOrderTempBean> orderTempBeans,Boolean isUserWantTOReplaceItemWithNewItem)
	{
		Log.i("DBManager","insertIntoCurrentSalesReturnTempTable :: Start");
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			// Insert order follows the list, so autoincrement ids rise in list order.
			database.beginTransaction();
			for(CurrentOrderTempBean currentOrderTempBean:orderTempBeans)
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put("t_cat_id", currentOrderTempBean.getCategoryId());
				contentValues.put("t_itm_id", currentOrderTempBean.getItemId());
				contentValues.put("t_itm_nm_id", currentOrderTempBean.getItemName());
				contentValues.put("t_itm_cd", currentOrderTempBean.getItemCode());
				contentValues.put("t_ttl_qty", currentOrderTempBean.getTotalQuantity());
				contentValues.put("t_prc", currentOrderTempBean.getPrice());
				contentValues.put("t_ttl_prc", currentOrderTempBean.getTotalPrice());
				contentValues.put("t_typ", currentOrderTempBean.getType());
				contentValues.put("t_ret_id", currentOrderTempBean.getRetailerId());
				contentValues.put("t_reas", currentOrderTempBean.getReasonType());
				contentValues.put("t_cmt", currentOrderTempBean.getCommentForSalesRetrun());
				long rowId = database.insertOrThrow("ot_current_sales_transaction_temp", null, contentValues);
				Log.d("DBManager", "insertIntoCurrentSalesReturnTempTable  RowId= " + rowId);
			}
			database.setTransactionSuccessful();
		} catch (Exception exception)
		{
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally
		{
			if (database != null)
			{
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Stop");
		}
		return true;
	}

	/**
	 * Returns the number of temp rows as a decimal string, for example "3", or "0" when the table
	 * is empty. If the query throws, the initial empty string is returned instead.
	 */
	public String isSalesReturnTransactionDataIsAvaialable()
	{
		Log.i("DBManager","isSalesReturnTransactionDataIsAvaialable :: Start");
		SQLiteDatabase database = null;

		Cursor cursor = null;
		String rowCount = "";
		try {
			database = getWritableDatabase();
			String selectQuery = "select * from "
					+ "ot_current_sales_transaction_temp";

			cursor = database.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			rowCount = String.valueOf(cursor.getCount());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager","isSalesReturnTransactionDataIsAvaialable :: Stop");
		}
		return rowCount;
	}

	/**
	 * When isFromSearch is true every temp row is returned and searchString is ignored. Otherwise
	 * only rows whose t_cat_id equals searchString are returned. An empty result gives an empty
	 * list, never null.
	 */
	public List<OrderOfParticularCategoryBean> getSalesReturnList(String searchString,boolean isFromSearch) {
		Log.i("DBManager","getSalesReturnList :: Start");
		SQLiteDatabase database = null;
		List<OrderOfParticularCategoryBean> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			database = getWritableDatabase();
			if(isFromSearch)
				cursor = database.rawQuery("select * from "
					+ "ot_current_sales_transaction_temp", null);
			else
				// category id is bound as an argument rather than concatenated into the SQL
				cursor = database.rawQuery("select * from "
						+ "ot_current_sales_transaction_temp"+" where t_cat_id=?", new String[]{searchString});
			// moveToNext from the initial position before the first row visits every row,
			// including the first.
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
				// getColumnIndex depends on the exact names created in
				// createSalesReturnCurrentTransactionTable. t_typ is not copied into the bean.
				orderOfParticularCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("t_cat_id")));
				orderOfParticularCategoryBean.setItemId(cursor.getString(cursor.getColumnIndex("t_itm_id")));
				orderOfParticularCategoryBean.setItemName(cursor.getString(cursor.getColumnIndex("t_itm_nm_id")));
				orderOfParticularCategoryBean.setItemCode(cursor.getString(cursor.getColumnIndex("t_itm_cd")));
				orderOfParticularCategoryBean.setItemQuantity(cursor.getString(cursor.getColumnIndex("t_ttl_qty")));
				orderOfParticularCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("t_prc")));
				orderOfParticularCategoryBean.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("t_ttl_prc")));
				orderOfParticularCategoryBean.setRetailerId(cursor.getString(cursor.getColumnIndex("t_ret_id")));
				orderOfParticularCategoryBean.setReasonType(cursor.getString(cursor.getColumnIndex("t_reas")));
				orderOfParticularCategoryBean.setCommentForSalesRetrun(cursor.getString(cursor.getColumnIndex("t_cmt")));
				list.add(orderOfParticularCategoryBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager","getSalesReturnList :: Stop");
		}
		return list;
	}

	/**
	 * Returns the temp row count. It returns 0 both for an empty table and when the query throws,
	 * because the exception is caught here despite the throws clause.
	 */
	public int getCurrentSalesReturnTransactionTemp() throws Exception {
		Log.i("DBManager","getCurrentSalesReturnTransactionTemp :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			database = getWritableDatabase();
			cursor = database.query("ot_current_sales_transaction_temp",null,null,null,null,null,null);
			if (cursor.moveToFirst()) {
				int rowCount = cursor.getCount();
				return rowCount;
			}
		} catch (Exception exception){
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager","getCurrentSalesReturnTransactionTemp :: Stop");
		}
		return 0;
	}

	/**
	 * Clears the whole temp table with no transaction. Unlike the readers, failures are logged and
	 * then rethrown to the caller.
	 */
	public void deleteAllRowOfCurrentSalesReturnTemp() throws Exception
	{
		Log.i("DBManager","deleteAllRowOfCurrentSalesReturnTemp :: Start");
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			database.delete("ot_current_sales_transaction_temp", null, null);
		} catch (Exception exception)
		{
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally
		{
			Log.i("DBManager","deleteAllRowOfCurrentSalesReturnTemp :: Stop");
		}
	}

	/**
	 * Removes every temp row with this item id, so duplicates of one item all go. No matching row
	 * is not an error.
	 */
	public void deleteCurrentSalesReturnTempByItemId(String itemId) throws Exception{
		Log.i("DBManager","deleteCurrentSalesReturnTempByItemId :: Start");
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			database.delete("ot_current_sales_transaction_temp", "t_itm_id"+"=?", new String[]{itemId});
		} catch (Exception exception)
		{
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally
		{
			Log.i("DBManager","deleteCurrentSalesReturnTempByItemId :: Stop");
		}
	}

	/**
	 * Inserts one sales-return header into sr_table and returns its row id. On failure it returns
	 * 0, not -1 as insertIntoChequeImageTable does, so callers must test for 0.
	 */
	public long insertIntoSalesReturnTempTable(OrderTempDAO orderTempDAO) {
		Log.i("DBManager","insertIntoSalesReturnTempTable :: Start");
		SQLiteDatabase database = null;
		long rowId = 0;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();

			contentValues.put("sr_slsmn_id", orderTempDAO.getSalesmanId());

			contentValues.put("sr_retailer_id", orderTempDAO.getRetailerId());
			contentValues.put("sr_server_retailer_id", orderTempDAO.getServerRetailerId());

			contentValues.put("sr_dt", orderTempDAO.getDateOfOrder());
			contentValues.put("sr_tim", orderTempDAO.getTimeOfOrder());
			contentValues.put("sr_start_time", orderTempDAO.getStartTimeOfOrder());

			contentValues.put("sr_lat", orderTempDAO.getLatitude());
			contentValues.put("sr_long", orderTempDAO.getLongitude());

			contentValues.put("sr_acc", orderTempDAO.getAccuracyLevel());
			contentValues.put("sr_cmt", orderTempDAO.getComments());
			// New headers always start with an empty status string.
			contentValues.put("sr_sts", "");
			contentValues.put("sr_loc_prv", orderTempDAO.getLocationProvider());

			// Concatenation turns the type into text for the text column. sr_ttl_invoc_amnt is not
			// set here and stays null.
			contentValues.put("sr_type", orderTempDAO.getType() + "");
			contentValues.put("customer_type", orderTempDAO.getCustomerType());
			contentValues.put("division_id", orderTempDAO.getDivisionId());

			rowId = database.insertOrThrow("sr_table", null, contentValues);

			Log.d("DBManager", "insertIntoSalesReturnTempTable "
					+ "RowId= " + rowId
					+ " DATE " + orderTempDAO.getDateOfOrder()
					+ " TIME " + orderTempDAO.getTimeOfOrder());
			// Sets the current transaction successful, updating the database
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			rowId = 0;
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager","insertIntoSalesReturnTempTable :: Stop");
		}
		return rowId;
	}

}
