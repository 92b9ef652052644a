package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CompanyDao;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager  extends SQLiteOpenHelper {
    String TABLE_COMPANY;
    String COMPANY_ID;
    String COMPANY_NAME;
    String TABLE_PRODUCT_GROUP;
    String PRODUCT_GROUP_ID;
    String PRODUCT_GROUP_NAME;
    Utility utility;

    /**
     * Returns the customer's invoices, newest first. Any failure is logged and yields the rows
     * read so far, never null.
     */
    public List<InvoiceHistoryDao> getInvoiceHistoryListByCustomerIdAndCustomerType(String customerId, String customerType) {
        Log.i("DBManager", "getInvoiceHistoryListByCustomerIdAndCustomerType :: Start");
        List<InvoiceHistoryDao> invoiceHistoryArrayList = new ArrayList<InvoiceHistoryDao>();
        Cursor cursor = null;
        SQLiteDatabase  db = null;
        try {
            db = this.getWritableDatabase();
            String query = "select * " +
                    "from ot_invoice_history"
                    + " where retailer_id = ?"
                    + " and customer_type = ?"
                    + " order by invoice_date DESC";
            cursor = db.rawQuery(query, new String[]{customerId, customerType});
            while (cursor.moveToNext()) {
                InvoiceHistoryDao invoiceHistoryItem = new InvoiceHistoryDao();
                invoiceHistoryItem.setInvoiceId(cursor.getString(cursor.getColumnIndex("invoice_id")));
                invoiceHistoryItem.setInvoiceSapNo(cursor.getString(cursor.getColumnIndex("sap_invoice_no")));
                invoiceHistoryItem.setInvoiceRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                invoiceHistoryItem.setInvoiceDate(cursor.getString(cursor.getColumnIndex("invoice_date")));
                invoiceHistoryItem.setInvoiceTotalAmount(cursor.getString(cursor.getColumnIndex("invoice_total_amount")));
                invoiceHistoryItem.setInvoicePendingAmount(cursor.getString(cursor.getColumnIndex("invoice_pending_amount")));
                invoiceHistoryItem.setInvoiceCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
                invoiceHistoryArrayList.add(invoiceHistoryItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Closed in finally so the cursor is released whether the read finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getInvoiceHistoryListByCustomerIdAndCustomerType :: Stop");
        }
        return invoiceHistoryArrayList;
    }

    /**
     * The table has no key or constraint, so inserting the same list twice stores every row twice.
     * Clearing it is done by deleteAllRowOfBranchItemStockTable.
     */
    public void createTableOfBranchItemStock(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfBranchItemStock :: Start");
        String table = "create table tbl_branch_item_stock(" +
                "branch_id text," +
                "branch_stock_id text," +
                "branch_code text," +
                "branch_name text," +
                "branch_item_id text," +
                "branch_item_stock text" +
                ");";
        db.execSQL(table);
        Log.i("DBManager", "createTableOfBranchItemStock :: Stop");
    }

    /**
     * Unlike the company delete, this rethrows after logging, so callers learn when the table was
     * not cleared.
     */
    public void deleteAllRowOfBranchItemStockTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfBranchItemStockTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_branch_item_stock", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw  e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfBranchItemStockTable :: Stop");
        }
    }

    /**
     * All rows go in under one transaction, so the batch is all-or-nothing. If any insert fails,
     * endTransaction runs without setTransactionSuccessful, and every row of the list rolls back.
     */
    public boolean insertIntoBranchItemStockTableSync(List<BranchItemStockDao> list) {
        Log.i("DBManager", "insertIntoBranchItemStockTableSync :: Start");
        utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (BranchItemStockDao item : list) {
                ContentValues values = new ContentValues();
                values.put("branch_stock_id", item.getBranchStockId());
                values.put("branch_code", item.getBranchCode());
                values.put("branch_id", item.getBranchId());
                values.put("branch_name", item.getBranchName());
                values.put("branch_item_id", item.getBranchItemId());
                values.put("branch_item_stock", item.getBranchItemStock());
                // insertOrThrow raises on a failed row instead of returning -1. That sends control
                // to the catch, so the loop never goes on past a bad row.
                long rowId = db.insertOrThrow("tbl_branch_item_stock", null, values);
                Log.d("DBManager", "insertIntoBranchItemStockTableSync RowId= " + rowId + " BRANCH_STOCK_ID " + item.getBranchStockId());
            }
            // This must stay the last statement in the try. Anything that throws after it would
            // still see the batch committed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                // Commits or rolls back depending on whether setTransactionSuccessful was reached.
                // It is skipped only when the database could not be opened, and then no
                // transaction was begun.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoBranchItemStockTableSync :: Stop");
        }
        // The result is true on every path, including a rolled-back batch.
        return true;
    }

    /**
     * Returns the stock rows for the item, ordered by branch name. If none exist, it falls back to
     * the customer's own branch and then to every branch, both with stock "0". For example, an
     * item with no stock rows for a retailer whose branch is "X" yields one entry, "X" with "0".
     * Only branch name and stock are filled in each result.
     */
    public List<BranchItemStockDao> getBranchItemStockByItemId(String itemId, String retailerId, String retailerCustomerType) {
        Log.i("DBManager", "getBranchItemStockByItemId :: Start");
        List<BranchItemStockDao> selectedList = new ArrayList<BranchItemStockDao>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            String query = "select branch_name, branch_item_stock"
                    + " from tbl_branch_item_stock"
                    + " where branch_item_id = ?"
                    + " order by branch_name ";
            cursor = db.rawQuery(query, new String[]{itemId});
            while (cursor.moveToNext()) {
                BranchItemStockDao itemStockDao = new BranchItemStockDao();
                itemStockDao.setBranchName(cursor.getString(cursor.getColumnIndex("branch_name")));
                itemStockDao.setBranchItemStock(cursor.getString(cursor.getColumnIndex("branch_item_stock")));
                selectedList.add(itemStockDao);
            }
            // No stock rows: list the customer's branch with zero stock
            if (selectedList.size() == 0) {
                // Customer type "D" is looked up as a distributor. Any other value is looked up as
                // a retailer. The value must be non-null once the first query comes back empty.
                // Otherwise equals throws, the catch logs it, and an empty list is returned.
                if (retailerCustomerType.equals("D")) {
                    query = "select branch_name from tbl_branch_master as tbm inner join " +
                            "ot_distributor_master as odm on odm.distributor_branch_id==tbm.branch_id" +
                            "  where distributor_id = ? order by branch_name";
                } else {
                    query = "select branch_name from tbl_branch_master as tbm inner join ot_retailers as ors on ors.retailer_branch_id==tbm.branch_id" +
                            "  where retailer_id= ? order by branch_name";
                }
                // The same retailerId is bound either as distributor_id or as retailer_id,
                // depending on the branch taken above.
                cursor = db.rawQuery(query, new String[]{retailerId});
                while (cursor.moveToNext()) {
                    BranchItemStockDao itemStockDao = new BranchItemStockDao();
                    itemStockDao.setBranchName(cursor.getString(cursor.getColumnIndex("branch_name")));
                    itemStockDao.setBranchItemStock("0");
                    selectedList.add(itemStockDao);
                }
            }
            // Still nothing: list every branch with zero stock
            if (selectedList.size() == 0) {
                // Distinct keeps a branch name that appears on several master rows from being
                // listed more than once.
                query = "select distinct branch_name from tbl_branch_master order by branch_name ";
                cursor = db.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    BranchItemStockDao itemStockDao = new BranchItemStockDao();
                    itemStockDao.setBranchName(cursor.getString(cursor.getColumnIndex("branch_name")));
                    itemStockDao.setBranchItemStock("0");
                    selectedList.add(itemStockDao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getBranchItemStockByItemId :: Stop");
        }

        return selectedList;
    }

    void createCompanyTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCompanyTable :: Start");
        // The table and column names are concatenated straight into SQL. They must hold plain
        // identifiers before this or any other company method runs.
        String table = "create table " + TABLE_COMPANY + "(" +
                COMPANY_ID + " text," +
                COMPANY_NAME + " text" +
                ");";
        db.execSQL(table);
        Log.i("DBManager", "createCompanyTable :: Stop");
    }

    /**
     * Failures are logged and swallowed. Callers cannot tell whether the company table was
     * emptied.
     */
    public void deleteAllCompanyDataForCompetitorInfo() {
        Log.i("DBManager", "deleteAllCompanyDataForCompetitorInfo :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete(TABLE_COMPANY, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "deleteAllCompanyDataForCompetitorInfo :: Stop");
        }
    }

    /**
     * Inserts all companies in one transaction. Returns the row id of the last insert, or -1 for
     * an empty list or when the database could not be opened.
     */
    public long insertIntoCompanyDataForCompetitorInfo(List<CompanyDao> list) {
        Log.i("DBManager", "insertIntoCompanyDataForCompetitorInfo :: Start");
        long rowId = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (CompanyDao item : list) {
                ContentValues values = new ContentValues();
                values.put(COMPANY_ID, item.getCompanyId());
                values.put(COMPANY_NAME, item.getCompanyName());
                rowId = db.insertOrThrow(TABLE_COMPANY, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoCompanyDataForCompetitorInfo :: Stop");
        }
        return rowId;
    }

    /**
     * Returns a possibly empty list on success, and null only when the read failed.
     */
    public List<CompanyDao> getCompanyData() {
        Log.i("DBManager", "getCompanyData :: Start");
        List<CompanyDao> list = new ArrayList<CompanyDao>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "Select * from " + TABLE_COMPANY;
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                CompanyDao item = new CompanyDao();
                item.setCompanyId(cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
                item.setCompanyName(cursor.getString(cursor.getColumnIndex(COMPANY_NAME)));
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCompanyData :: Stop");
        }
        return null;
    }

    void createProductGroupTable(SQLiteDatabase db) {
        Log.i("DBManager", "createProductGroupTable :: Start");
        // Each product group row carries the company id alongside its own id and name, linking it
        // to the company table.
        String table = "create table " + TABLE_PRODUCT_GROUP + "(" +
                COMPANY_ID + " text," +
                PRODUCT_GROUP_ID + " text," +
                PRODUCT_GROUP_NAME + " text" +
                ");";
        db.execSQL(table);
        Log.i("DBManager", "createProductGroupTable :: Stop");
    }

    /**
     * Same all-or-nothing batch as the company insert. The return value is the last row id, or -1
     * for an empty list.
     */
    public long insertIntoProductGroupTable(List<ProductGroupDao> list) {
        Log.i("DBManager", "insertIntoProductGroupTable :: Start");
        long rowId = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (ProductGroupDao item : list) {
                ContentValues values = new ContentValues();
                values.put(COMPANY_ID, item.getCompanyId());
                values.put(PRODUCT_GROUP_ID, item.getProductGroupId());
                values.put(PRODUCT_GROUP_NAME, item.getProductGroupName());
                rowId = db.insertOrThrow(TABLE_PRODUCT_GROUP, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoProductGroupTable :: Stop");
        }
        return rowId;
    }

}
