package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.PriceMaster;
import com.fennevex.sheenlac.dao.PtrDetails;
import com.fennevex.sheenlac.dao.SalesmanCategoryBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes server master data (categories, items, salesman categories, prices, PTR details) into
 * local tables, one transaction per batch. Every method calls setTransactionSuccessful only after
 * the whole loop, so the endTransaction in each finally either commits the full batch or rolls all
 * of it back.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    /**
     * Upserts categories by category_id: update first, insert only when nothing matched. An empty
     * list opens and commits an empty transaction.
     */
    public boolean insertIntoCategoryTable(List<CategoryBean> categoryBeanList) {

        Log.i("DBManager", "insertIntoCategoryTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase(); // open database.
            db.beginTransaction(); // database object has method for start
            // transaction called.
            ContentValues contentValues;

            // Read once, so every row in the batch gets the same last-updated date.
            String currentDate = utility.getCurrentDate();

            for (CategoryBean categoryBean : categoryBeanList) {
                contentValues = new ContentValues();
                contentValues.put("category_id", categoryBean.getCategoryId());
                contentValues.put("category_name", categoryBean.getName());
                contentValues.put("status", categoryBean.getStatus());
                contentValues.put("category_code", categoryBean.getCatCode());
                contentValues.put("category_last_updated_date", currentDate);
                contentValues.put("prn_cat_id", categoryBean.getParentCatId());

                // update returns the number of matched rows. 1 means an existing category was
                // overwritten; 0 falls through to the insert below.
                int rowAffected = db.update("ot_category", contentValues, "category_id=?",
                        new String[] { categoryBean.getCategoryId() });

                Log.d("DBManager", "  Update : insertIntoCategoryTable CATEGORY_ID = "
                        + categoryBean.getCategoryId() + "CATEGORY_NAME = " + categoryBean.getName());

                // no existing row was updated, so insert a new one
                if(rowAffected == 0) {
                    db.insertOrThrow("ot_category", null, contentValues);

                    Log.d("DBManager", "  insertIntoCategoryTable CATEGORY_ID = "
                            + categoryBean.getCategoryId() + "CATEGORY_NAME = " + categoryBean.getName());
                }
            }
            // Without this call, endTransaction rolls back every row written above.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                // Runs even after the return in the try, so the commit or rollback happens before
                // the caller gets the result.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoCategoryTable :: Stop");
        }
        return true;
    }

    /**
     * Inserts only items whose item_id is not already in ot_item and returns those ids. Existing
     * rows are left untouched. Unlike insertIntoItemTable, prn_cat_id and division_id are not
     * written here.
     */
    public List<String> insertNewItemIntoItemTable(List<ItemBean> itemBeanList) {

        Log.i("DBManager", "insertNewItemIntoItemTable :: Start");
        SQLiteDatabase db = null;
        ContentValues contentValues = null;
        // Evaluated outside the try, so an exception here reaches the caller instead of being
        // logged.
        String currentDate = utility.getCurrentDate();
        // 2 is only the starting capacity; the list grows with every inserted id.
        List<String> newItemAdded = new ArrayList<String>(2);
        try {

            db = getWritableDatabase(); // open database.
            db.beginTransaction(); // database object has method for start
            // transaction called.
            for (ItemBean itemBean : itemBeanList) {

                Cursor itemCursor = null;
                String selectQuery = " select name from ot_item where item_id = ?";
                try {
                    // The id is bound as a string argument, matching how rawQuery takes selection
                    // args.
                    itemCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(itemBean.getItemId()) });
                    // only items not yet present are inserted
                    if (itemCursor.getCount() == 0) {
                        contentValues = new ContentValues();
                        contentValues.put("item_id", itemBean.getItemId());
                        contentValues.put("category_id", itemBean.getCategoryId());
                        contentValues.put("name", itemBean.getName());
                        contentValues.put("code", itemBean.getCode());
                        contentValues.put("itemSize", itemBean.getItemSize());
                        contentValues.put("status", itemBean.getStatus());
                        contentValues.put("lastUpdatedDate", currentDate);

                        db.insertOrThrow("ot_item", null, contentValues);

                        Log.d("DBManager", "Inserted ITEM NAME = " + itemBean.getName() + " ITEM ID =  "
                                + itemBean.getItemId());
                        newItemAdded.add(itemBean.getItemId());
                    }

                } catch (Exception e) {
                    // A failure on one item is printed and the loop goes on. The batch is still
                    // marked successful, so earlier and later items stay committed and this item's
                    // id is not returned.
                    e.printStackTrace();
                } finally {
                    if (itemCursor != null && !itemCursor.isClosed()) {
                        // Closed on every pass so cursors do not pile up over a long list.
                        itemCursor.close();
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertNewItemIntoItemTable :: Stop");
        }
        return newItemAdded;
    }

    /**
     * Plain insert of every item with no existence check. If any insertOrThrow fails, for example
     * on a constraint, the outer catch skips setTransactionSuccessful and the whole batch is
     * rolled back.
     */
    public boolean insertIntoItemTable(List<ItemBean> itemBeanList) {

        Log.i("DBManager", "insertIntoItemTable :: Start");
        SQLiteDatabase db = null;
        ContentValues contentValues;
        // Evaluated outside the try, so an exception here reaches the caller.
        String currentDate = utility.getCurrentDate();

        try {
            db = getWritableDatabase(); // open database.
            db.beginTransaction(); // database object has method for start
            // transaction called.

            for (ItemBean itemBean : itemBeanList) {

                contentValues = new ContentValues();
                contentValues.put("item_id", itemBean.getItemId());
                contentValues.put("category_id", itemBean.getCategoryId());
                contentValues.put("name", itemBean.getName());
                contentValues.put("code", itemBean.getCode());
                contentValues.put("itemSize", itemBean.getItemSize());
                contentValues.put("status", itemBean.getStatus());
                contentValues.put("lastUpdatedDate", currentDate);
                contentValues.put("prn_cat_id", itemBean.getParentCatId());
                contentValues.put("division_id", itemBean.getDivisionId());

                db.insertOrThrow("ot_item", null, contentValues);

                Log.d("DBManager", "Inserted ITEM NAME = " + itemBean.getName() + " ITEM ID =  "
                        + itemBean.getItemId());

            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoItemTable :: Stop");
        }
        return true;
    }

    /**
     * Inserts salesman/category pairs as given. Any single failed insert rolls back all pairs in
     * the list.
     */
    public boolean insertIntoSalesmanCategoryTable(List<SalesmanCategoryBean> salesmanCategoryBeanList) {

        Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Start");

        ContentValues contentValues;
        SQLiteDatabase db = null;
        try {

            db = getWritableDatabase(); // open database.
            db.beginTransaction(); // database object has method for start
            // transaction called.
            for (SalesmanCategoryBean salesmanCategoryBean : salesmanCategoryBeanList) {
                contentValues = new ContentValues();
                contentValues.put("salesman_id", salesmanCategoryBean.getSalesmanId());
                contentValues.put("category_id", salesmanCategoryBean.getCategoryId());

                db.insertOrThrow("ot_salesman_category", null, contentValues);

                Log.d("DBManager", "  insertIntoSalesmanCategoryTable SALESMAN_CATEGORY_SALESMAN_ID = "
                        + salesmanCategoryBean.getSalesmanId() + "SALESMAN_CATEGORY_CATEGORY_ID = "
                        + salesmanCategoryBean.getCategoryId());
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Stop");
        }

        return true;
    }

    /**
     * Upserts prices by price_id, but only for entries whose last-updated status is "New" or
     * "Update". Both branches do the same update-then-insert. Any other status is skipped
     * silently. division_id is not in the values, so an update keeps the stored division_id, and
     * an inserted row gets none from here.
     */
    public boolean updateIntoPriceMaster(List<PriceMaster> priceMasterLis) {
        Log.i("DBManager", "updateIntoPriceMaster :: Start");
        SQLiteDatabase db = null;
        ContentValues contentValues;
        // Evaluated outside the try, so an exception here reaches the caller.
        String currentDate = utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            int rowAffected;
            for (PriceMaster priceMaster : priceMasterLis) {
                contentValues = new ContentValues();
                contentValues.put("price_id", priceMaster.getPriceId());
                contentValues.put("item_id", priceMaster.getItemId());
                contentValues.put("price_mrp", priceMaster.getPriceMRP());
                contentValues.put("price_dp", priceMaster.getPriceDP());
                contentValues.put("start_date", priceMaster.getStartDate());
                contentValues.put("end_date", priceMaster.getEndDate());
                contentValues.put("status", priceMaster.getStatus());
                contentValues.put("price_last_updated_date", currentDate);

                // A null status throws NullPointerException, which the outer catch handles by
                // rolling back the whole batch.
                if (priceMaster.getLastUpdatedStatus().toString().equals("New")) {
                    // The price_id match decides between overwrite (1 row) and insert (0 rows).
                    rowAffected = db.update("ot_price", contentValues, "price_id=?",
                            new String[] { priceMaster.getPriceId() });
                    if (rowAffected == 0) {
                        db.insertOrThrow("ot_price", null, contentValues);

                        Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = "
                                + priceMaster.getPriceId());
                    }else{
                        Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = "
                                + priceMaster.getPriceId());
                    }
                } else if (priceMaster.getLastUpdatedStatus().toString().equals("Update")) {
                    rowAffected = db.update("ot_price", contentValues, "price_id=?",
                            new String[] { priceMaster.getPriceId() });
                    if (rowAffected == 0) {
                        db.insertOrThrow("ot_price", null, contentValues);

                        Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = "
                                + priceMaster.getPriceId());
                    }else{
                        Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = "
                                + priceMaster.getPriceId());
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoPriceMaster :: Stop");
        }
        return true;
    }

    /**
     * Plain insert of every price row, including division_id. A duplicate or otherwise failing row
     * rolls back the whole list.
     */
    public boolean insertIntoPriceMasterTable(List<PriceMaster> priceMasterList) {
        Log.i("DBManager", "insertIntoPriceMasterTable :: Start");
        SQLiteDatabase db = null;
        ContentValues contentValues;
        // Evaluated outside the try, so an exception here reaches the caller.
        String currentDate = utility.getCurrentDate();
        try {

            db = getWritableDatabase();
            db.beginTransaction();

            for (PriceMaster priceMaster : priceMasterList) {
                contentValues = new ContentValues();
                contentValues.put("price_id", priceMaster.getPriceId());
                contentValues.put("item_id", priceMaster.getItemId());
                contentValues.put("price_mrp", priceMaster.getPriceMRP());
                contentValues.put("price_dp", priceMaster.getPriceDP());
                contentValues.put("start_date", priceMaster.getStartDate());
                contentValues.put("end_date", priceMaster.getEndDate());
                contentValues.put("status", priceMaster.getStatus());
                contentValues.put("price_last_updated_date", currentDate);
                contentValues.put("division_id", priceMaster.getDivisionId());

                db.insertOrThrow("ot_price", null, contentValues);

                Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = " + priceMaster.getPriceId());
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPriceMasterTable :: Stop");
        }
        return true;
    }

    /**
     * Upserts PTR rows by ptr_id for entries whose status is "New" or "Update". Both branches
     * behave the same. Entries with any other status are skipped, and a null status rolls back the
     * batch.
     */
    public boolean updateIntoPtrDetailsTable(List<PtrDetails> ptrDetailsList) {
        Log.i("DBManager", "updateIntoPtrDetailsTable :: Start");
        SQLiteDatabase db = null;
        ContentValues contentValues;
        // Evaluated outside the try, so an exception here reaches the caller.
        String currentDate = utility.getCurrentDate();
        try {

            db = getWritableDatabase();
            db.beginTransaction();

            for (PtrDetails ptrDetails : ptrDetailsList) {
                contentValues = new ContentValues();
                contentValues.put("ptr_id", ptrDetails.getPtrId());
                contentValues.put("item_id", ptrDetails.getItemId());
                contentValues.put("price", ptrDetails.getPrice());
                contentValues.put("city_id", ptrDetails.getCityId());
                contentValues.put("start_date", ptrDetails.getStartDate());
                contentValues.put("end_date", ptrDetails.getEndDate());
                contentValues.put("status", ptrDetails.getStatus());
                contentValues.put("lastUpdatedDate", currentDate);
                if (ptrDetails.getLastUpdatedStatus().toString().equals("New")) {

                    // A row count of 0 means no row has this ptr_id yet, so one is inserted.
                    int rowAffected = db.update("ot_ptr_details", contentValues, "ptr_id=?",
                            new String[] { ptrDetails.getPtrId() });
                    if (rowAffected == 0) {
                        db.insertOrThrow("ot_ptr_details", null, contentValues);

                        Log.d("DBManager", "insert PTR Details : PTR_ID  = " + ptrDetails.getPtrId());
                    }else{
                        Log.d("DBManager", "Update PTR Details : PTR_ID  = " + ptrDetails.getPtrId());
                    }
                } else if (ptrDetails.getLastUpdatedStatus().toString().equals("Update")) {

                    int rowAffected = db.update("ot_ptr_details", contentValues, "ptr_id=?",
                            new String[]{ptrDetails.getPtrId()});
                    if (rowAffected == 0) {
                        db.insertOrThrow("ot_ptr_details", null, contentValues);

                        Log.d("DBManager", "insert PTR Details : PTR_ID  = " + ptrDetails.getPtrId());
                    }else{
                        Log.d("DBManager", "Update PTR Details : PTR_ID  = " + ptrDetails.getPtrId());
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoPtrDetailsTable :: Stop");
        }
        return true;
    }

}
