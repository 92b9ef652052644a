package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    public List<CategoryBean> getCategoryListForShow(String salesmanId, String parentCategoryId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");
        List<CategoryBean> categoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The filter on sc.salesman_id drops categories that have no ot_salesman_category row.
            // Only categories that are mapped to this salesman, sit under this parent, have status
            // 'A' and have at least one ot_item row come back, sorted by name.
            cursor = db.rawQuery("select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where c.prn_cat_id = ? and sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name", new String[]{parentCategoryId, salesmanId});
            while (cursor.moveToNext()) {
                CategoryBean categoryBean = new CategoryBean();
                // select * returns category_id from both joined tables. The join makes them equal,
                // so whichever column getColumnIndex picks gives the same value.
                categoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                categoryBean.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                categoryBean.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                categoryList.add(categoryBean);
            }
        } catch (Exception e) {

            // Failures are swallowed. The caller gets the rows read before the error, or an empty
            // list, and cannot tell this apart from having no data.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                // Lock ownership and thread id are logged to help trace database-lock errors from
                // concurrent access.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            // Only the cursor is closed here. The database from getReadableDatabase stays open for
            // the helper to reuse.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return categoryList;
    }

    public List<CategoryBean> getNewCategoryListForShow(String salesmanId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");
        List<CategoryBean> categoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // This uses the same filters as getCategoryListForShow but without the parent
            // category, so mapped categories at every level are returned.
            cursor = db.rawQuery("select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name", new String[]{salesmanId});
            while (cursor.moveToNext()) {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                categoryBean.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                categoryBean.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                categoryList.add(categoryBean);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return categoryList;
    }

    public List<ItemBean> getItemList() {
        Log.i("DBManager", " getItemList:: Start");
        List<ItemBean> itemList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // There is no selection or ordering here: every ot_item row is returned, inactive ones
            // included, in whatever order SQLite yields.
            cursor = db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ItemBean itemBean = new ItemBean();
                itemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                itemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                itemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                itemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                itemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                itemList.add(itemBean);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getItemList:: Stop");
        }
        return itemList;
    }

    public List<String> getItemIdAll() {
        Log.i("DBManager", "getItemIdAll :: Start");
        List<String> itemIdAll = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                itemIdAll.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemIdAll :: Stop");
        }
        return itemIdAll;
    }

    public ItemBean getItemListByItemId(String itemId) {
        Log.i("DBManager", "getItemListByItemId :: Start");
        // The bean is created before the query, so an unknown itemId or a failure returns an empty
        // bean, never null. If several rows match, the last one read wins.
        ItemBean itemBean = new ItemBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select * from ot_item where item_id = ?", new String[]{itemId});
            while (cursor.moveToNext()) {
                itemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                itemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                itemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                itemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                itemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByItemId :: Stop");
        }
        return itemBean;
    }

    public int getPriceTypeByCityId(String cityId) {
        Log.i("DBManager", "getPriceTypeByCityId :: Start");
        // 0 is returned when the city has no row, the value is null or not numeric, or the query
        // fails. The sales-return lookup builds a query only for 1, 2 and 3, so 0 matches none of
        // them.
        int priceType = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select price_type from ot_price_city_applicable where city_id=?", new String[]{cityId});
            // Only the first matching row is used if a city has several.
            if (cursor.moveToFirst()) {
                priceType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("price_type")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getPriceTypeByCityId :: Stop");
        }
        return priceType;
    }

    /*This query used for sales return*/
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForSalesReturn(String categoryId, int priceType, String cityId, String billingDate, String salesmanId, String previousBillNo) {
        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForSalesReturn :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> itemList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = null;
            String[] args = null;

            // categoryId "0" means every category assigned to the salesman; any other value
            // restricts the result to that one category. A null categoryId throws here and ends in
            // the catch with an empty list.
            if (categoryId.equals("0")) {
                // priceType picks the price source. 1 is price_mrp and 2 is price_dp from
                // ot_price, and 3 is price from ot_ptr_details for the given city. Any other value
                // leaves query null.
                if (priceType == 1) {
                    // The conditions on p.status and the dates drop items with no price row
                    // despite the left join. billingDate is bound as text and compared with
                    // BETWEEN, so it must use the same format as start_date and end_date.
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where " +
                            "p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? ) group by i.item_id";
                    // Argument order must follow the order of the ? placeholders in the query.
                    args = new String[]{billingDate, salesmanId};
                } else if (priceType == 2) {
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where " +
                            "p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? ) group by i.item_id";
                    args = new String[]{billingDate, salesmanId};
                } else if (priceType == 3) {
                    // This branch has no group by, so an item with several ptr rows valid on
                    // billingDate for the city appears once per row.
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where " +
                            "p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{billingDate, cityId, salesmanId};
                }
            } else {
                if (priceType == 1) {
                    // Without group by, an item appears once for each active price row covering
                    // billingDate. Only the two all-category ot_price queries collapse to one row
                    // per item.
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where " +
                            "i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, billingDate, salesmanId};
                } else if (priceType == 2) {
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where " +
                            "i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, billingDate, salesmanId};
                } else if (priceType == 3) {
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where " +
                            "i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, billingDate, cityId, salesmanId};
                }
            }
            cursor = db.rawQuery(query, args);
            Log.d("Items", "test");
            while (cursor.moveToNext()) {
                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                subCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                subCategoryBean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // A null code throws here, and the catch then returns only the items read so far.
                subCategoryBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
                subCategoryBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));


                // The column read here must be the price column selected for the same priceType.
                // Otherwise getColumnIndex finds no column and the read fails.
                if (priceType == 1) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                } else if (priceType == 2) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                } else if (priceType == 3) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                itemList.add(subCategoryBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForSalesReturn :: Stop");
        }
        return itemList;
    }

}
