package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store for attendance, invoice history and distributor stock rows, built on
 * SQLiteOpenHelper. The attendance table and column names are read from instance fields, so they
 * must be set before any attendance method runs.
 */
public class DBManager extends SQLiteOpenHelper {
	
	String TABLE_ATTENDANCE_REPORT;
		String COL_ATTENDANCE_DATE;
		String COL_ATTENDANCE_MORNING_TIME;
		String COL_ATTENDANCE_EVENING_TIME;
		String COL_ATTENDANCE_LEAVE_TIME;
		String COL_SERVER_ATTENDANCE_MORNING_TIME;
		String COL_SERVER_ATTENDANCE_EVENING_TIME;
	
		Utility utility;
		
		public List<OrderDetailsTempDAO> getDistributorStockListByDistributorIdAndItemId(String distributorId) {
			Log.i("DBManager", "getDistributorStockListByDistributorIdAndItemId :: Start");
			List<OrderDetailsTempDAO> arrayOfRetailerCallReport = new ArrayList<OrderDetailsTempDAO>();

			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = getReadableDatabase();
				String query_select = "select * from ds_detail_table ds_d_id where ds_d_id=?";
				// String.valueOf turns a null id into the text "null". A null id therefore matches
				// only rows that store that text, and it does not throw.
				cursor = database.rawQuery(query_select, new String[] { String.valueOf(distributorId) });
				while (cursor.moveToNext()) {
					OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
					
					// getColumnIndex returns -1 for a missing column, and getString then throws.
					// That ends the loop and returns the rows collected so far.
					orderDetailsTempDAO.setQuantity(cursor.getString(cursor.getColumnIndex("ds_os_qty")));
					orderDetailsTempDAO.setItemPrimaryStock(cursor.getString(cursor.getColumnIndex("ds_ps_qty")));
					orderDetailsTempDAO.setItemSoSecondaryVolume(cursor.getString(cursor.getColumnIndex("ds_so_s_qty")));
					orderDetailsTempDAO.setItemDistSecondaryVolume(cursor.getString(cursor.getColumnIndex("ds_dist_s_qty")));
					
					arrayOfRetailerCallReport.add(orderDetailsTempDAO);
				}
			} catch (Exception e) {
				// Logs whether this thread holds the database lock, plus the thread id, to help
				// trace lock contention. The exception is then dropped, and whatever list was
				// built is returned.
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				Log.i("DBManager", "getDistributorStockListByDistributorIdAndItemId :: Stop");
			}
			return arrayOfRetailerCallReport;
		}
		
		
		/***************Attendance report************/
		
		public void createTableOfAttendanceReport(SQLiteDatabase db) {

			Log.i("DBManager", "createTableOfAttendanceReport :: Start");

			// Every column is text, so times and dates are stored and compared as strings.
			String AttendanceReport = "create table " + TABLE_ATTENDANCE_REPORT
					+ "(" + COL_ATTENDANCE_DATE + " text, "
					+ COL_ATTENDANCE_MORNING_TIME + " text, "
					+ COL_ATTENDANCE_EVENING_TIME + " text,"
					+ COL_ATTENDANCE_LEAVE_TIME + " text, "
					+ COL_SERVER_ATTENDANCE_MORNING_TIME + " text, "
					+ COL_SERVER_ATTENDANCE_EVENING_TIME + " text );";
			db.execSQL(AttendanceReport);

			Log.i("DBManager", "createTableOfAttendanceReport :: Stop");
		}
		
		public void deleteAllRowOfAttendanceReport() throws Exception {

			Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Start");
			SQLiteDatabase database = null;
			try {
				database = getWritableDatabase();
				database.delete(TABLE_ATTENDANCE_REPORT, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
				// Rethrown after logging, so callers can tell that the rows were not deleted.
				throw e;
			} finally {
				if (database != null) {
					// Closes the helper's shared database after the delete. The next
					// getWritableDatabase call reopens it.
					database.close();
					database = null;
				}
				Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Stop");
			}
		}
		
		public void insertIntoAttendanceReportTable(List<AttendanceDAO> arrayOfAttendanceDAO) {

			Log.i("DBManager", " insertIntoAttendanceReportTable:: Start");

			SQLiteDatabase database = null;
			
			try {
				database = getWritableDatabase();
				database.beginTransaction();
				// One ContentValues is reused for every row. This is sound only because all six
				// keys are overwritten on each pass; a key set for only some rows would carry over
				// to later ones.
				ContentValues value = new ContentValues();
				long id = 0;
				for (AttendanceDAO attendanceDao : arrayOfAttendanceDAO) {

					value.put(COL_ATTENDANCE_MORNING_TIME,
							attendanceDao.getMorningAttendanceTime());
					value.put(COL_ATTENDANCE_EVENING_TIME,
							attendanceDao.getEveningAttendanceTime());
					value.put(COL_ATTENDANCE_LEAVE_TIME,
							attendanceDao.getLeaveAttendanceTime());
					value.put(COL_ATTENDANCE_DATE,
							attendanceDao.getAttendanceDate());
					value.put(
							COL_SERVER_ATTENDANCE_MORNING_TIME,
							attendanceDao
									.getServerMorningAttendaceTime());
					value.put(
							COL_SERVER_ATTENDANCE_EVENING_TIME,
							attendanceDao
									.getServerEveningAttendaceTime());
					// insertOrThrow makes any failed row throw, so setTransactionSuccessful is
					// skipped and endTransaction rolls back the whole batch. No partial list is
					// ever committed, and the exception stops here.
					id = database.insertOrThrow(
							TABLE_ATTENDANCE_REPORT, null, value);
					Log.d("DBManager", "  insert into attendance table: attendance ID = "
							+ id);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				if (database != null) {
					// Runs on both paths: it commits if the transaction was marked successful and
					// rolls back otherwise. It must run once for each beginTransaction.
					database.endTransaction();
					database = null;
				}
				Log.i("DBManager", " insertIntoAttendanceReportTable:: Stop");
			}
		}
		
		public List<AttendanceDAO> getAllAttendanceReport() {

			List<AttendanceDAO> arrayOfAttendanceDAO = new ArrayList<AttendanceDAO>();

			SQLiteDatabase database = getReadableDatabase();
			String getAll = "select * from " + TABLE_ATTENDANCE_REPORT + ";";
			// Opening the database and running the query sit outside the try block, so errors
			// there reach the caller. Errors while reading rows are caught, and the rows read so
			// far are returned.
			Cursor cursor = database.rawQuery(getAll, null);
			try {
				while (cursor.moveToNext()) {
					AttendanceDAO attendanceDao = new AttendanceDAO();
					attendanceDao
							.setAttendanceDate(cursor.getString(cursor
									.getColumnIndex(COL_ATTENDANCE_DATE)));
					attendanceDao
							.setMorningAttendanceTime(cursor.getString(cursor
									.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
					attendanceDao
							.setEveningAttendanceTime(cursor.getString(cursor
									.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
					attendanceDao
							.setServerMorningAttendaceTime(cursor.getString(cursor
									.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
					attendanceDao
							.setServerEveningAttendaceTime(cursor.getString(cursor
									.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));
					arrayOfAttendanceDAO.add(attendanceDao);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					if (!cursor.isClosed()) {
						cursor.close();
						cursor = null;
					}
				}
				if (database != null) {
					if (database.isOpen()) {
						// Closing here also closes the helper's shared connection, so no other
						// caller may still be using it.
						database.close();
						database = null;
					}
				}
			}
			return arrayOfAttendanceDAO;
		}
		public List<AttendanceDAO> getAllAttendanceReportBYDate(String date){
			List<AttendanceDAO> arrayOfAttendanceDAO = new ArrayList<AttendanceDAO>();

			SQLiteDatabase database = getReadableDatabase();
			// The filter column is written literally here, not taken from COL_ATTENDANCE_DATE.
			// That field must hold exactly "attendanceDate", or the query fails and an empty list
			// is returned.
			String getAll = "select * from " + TABLE_ATTENDANCE_REPORT + " where attendanceDate=?";
			// As in getAllAttendanceReport, a null date becomes the text "null" rather than an SQL
			// NULL match.
			Cursor cursor = database.rawQuery(getAll, new String[] { String.valueOf(date) });
			try {
				while (cursor.moveToNext()) {
					AttendanceDAO attendanceDao = new AttendanceDAO();
					attendanceDao
									.setAttendanceDate(cursor.getString(cursor
											.getColumnIndex(COL_ATTENDANCE_DATE)));
					attendanceDao.setMorningAttendanceTime(cursor
									.getString(cursor
											.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
					attendanceDao.setEveningAttendanceTime(cursor
									.getString(cursor
											.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
					
					attendanceDao.setLeaveAttendanceTime(cursor
									.getString(cursor
											.getColumnIndex(COL_ATTENDANCE_LEAVE_TIME)));		
					
					attendanceDao
							.setServerMorningAttendaceTime(cursor.getString(cursor
									.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
					attendanceDao
							.setServerEveningAttendaceTime(cursor.getString(cursor
									.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));

				
					arrayOfAttendanceDAO.add(attendanceDao);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					if (!cursor.isClosed()) {
						cursor.close();
						cursor = null;
					}
				}
				if (database != null) {
					if (database.isOpen()) {
						database.close();
						database = null;
					}
				}
			}
			return arrayOfAttendanceDAO;
		}
		
		
		/***************Invoice History************************/
		
		public void createTableOfInvoiceHistory(SQLiteDatabase db) {

			Log.i("DBManager", "createTableOfInvoiceHistory :: Start");

			// Amounts are stored as text, so any arithmetic on them needs parsing first.
			// invoice_time is declared here but never filled by insertIntoInvoiceHistoryTableSync.
			String InvoiceHistory = "create table ot_invoice_history(invoice_id text,sap_invoice_no text,retailer_id text,invoice_date text,invoice_time text,invoice_total_amount text,invoice_pending_amount text,customer_type text);";
			db.execSQL(InvoiceHistory);

			Log.i("DBManager", "createTableOfInvoiceHistory :: Stop");
		}
		
		public void deleteAllRowOfInvoiceHistoryTable() throws Exception {

			Log.i("DBManager", "deleteAllRowOfInvoiceHistoryTable :: Start");
			SQLiteDatabase database = null;
			try {
				database = getWritableDatabase();
				database.delete("ot_invoice_history", null, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
				throw e;
			} finally {
				Log.i("DBManager", "deleteAllRowOfInvoiceHistoryTable :: Stop");
			}
		}
		public boolean insertIntoInvoiceHistoryTableSync(List<InvoiceHistoryDao> newInvoiceHistoryList) {

			Log.i("DBManager", "insertIntoInvoiceHistoryTableSync :: Start");
			
			ContentValues value;
			long id;
			utility.getCurrentDate();
			SQLiteDatabase database = null;
			try {
				database = getWritableDatabase();
				database.beginTransaction();
				for(InvoiceHistoryDao  invoiceHistoryDao: newInvoiceHistoryList){
					value = new ContentValues();
					value.put("invoice_id",invoiceHistoryDao.getInvoiceId());
					value.put("sap_invoice_no",invoiceHistoryDao.getInvoiceSapNo());
					value.put("retailer_id",invoiceHistoryDao.getInvoiceRetailerId());
					value.put("invoice_date",invoiceHistoryDao.getInvoiceDate());
					value.put("invoice_total_amount",invoiceHistoryDao.getInvoiceTotalAmount());
					value.put("invoice_pending_amount",invoiceHistoryDao.getInvoicePendingAmount());
					value.put("customer_type",invoiceHistoryDao.getInvoiceCustomerType());
					// A failure on any row rolls back every invoice in the list. The method still
					// returns true, so the failure is visible only in the log.
					id = database.insertOrThrow("ot_invoice_history" , null, value);
					Log.d("DBManager", "insertIntoInvoiceHistoryTableSync RowId= "+id+" INVOICE_HISTORY_INVOICE_ID= "+invoiceHistoryDao.getInvoiceId());
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				if (database != null) {
					database.endTransaction();
					database = null;
				}
				Log.i("DBManager", "insertIntoInvoiceHistoryTableSync :: Stop");
			}
			// Always true, whether the batch was committed or rolled back.
			return true;
		}
		public List<InvoiceHistoryDao> getInvoiceHistoryListByRetailerId(String retailerId) {
			Log.i("DBManager", "getInvoiceHistoryListByRetailerId :: Start");
			List<InvoiceHistoryDao> arrayOfRetailerCallReport = new ArrayList<InvoiceHistoryDao>();

			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = getWritableDatabase();
				// invoice_date is a text column, so rows sort by string, not by date. The order is
				// chronological only if dates are stored year first, for example "2024-03-09".
				// Day-first strings sort by day before month.
				String getAll = "select * from ot_invoice_history where retailer_id =? order by invoice_date";
				cursor = database.rawQuery(getAll, new String[] { String.valueOf(retailerId) });
				while (cursor.moveToNext()) {
					InvoiceHistoryDao invoiceHistoryDao = new InvoiceHistoryDao();
					
					invoiceHistoryDao.setInvoiceId(cursor.getString(cursor.getColumnIndex("invoice_id")));
					invoiceHistoryDao.setInvoiceSapNo(cursor.getString(cursor.getColumnIndex("sap_invoice_no")));
					invoiceHistoryDao.setInvoiceRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
					invoiceHistoryDao.setInvoiceDate(cursor.getString(cursor.getColumnIndex("invoice_date")));
					invoiceHistoryDao.setInvoiceTotalAmount(cursor.getString(cursor.getColumnIndex("invoice_total_amount")));
					invoiceHistoryDao.setInvoicePendingAmount(cursor.getString(cursor.getColumnIndex("invoice_pending_amount")));
					invoiceHistoryDao.setInvoiceCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
					arrayOfRetailerCallReport.add(invoiceHistoryDao);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				Log.i("DBManager", "getInvoiceHistoryListByRetailerId :: Stop");
			}
			return arrayOfRetailerCallReport;
		}
}
