package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads return lists or beans built from cursors and log, rather than throw, on failure. The
 * delete methods log and then rethrow.
 */
public class DBManager extends SQLiteOpenHelper {


    public List<DistributorMasterBean> GetDistributorMasterList(String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        Cursor cursor = null;
        List<DistributorMasterBean> distributorMasterBeanList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();
            // Rows whose status is NULL fail both comparisons, so they are excluded as well as 'I'
            // rows.
            String query = "select * from ot_distributor_master where state_id = ? and (status != 'I' or status = '')";
            // A null stateId cannot be bound as a query argument. The resulting exception is
            // caught below, and an empty list is returned.
            cursor = sqLiteDatabase.rawQuery(query, new String[]{stateId});
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                // getColumnIndex gives -1 for a column the table lacks. getString then throws, and
                // the catch returns the rows collected so far.
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                distributorMasterBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                distributorMasterBeanList.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                // Lock state and thread id are logged to help trace failures caused by another
                // thread holding the database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The database itself is left open. It is the helper's shared instance that other
            // methods reuse.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorMasterBeanList;
    }


    /**
     * Returns a single bean, never null. With no matching row its fields stay unset. With several
     * matching rows, the last row read overwrites the earlier ones.
     */
    public RetailerBean getRetailerListForStateCityMarket(String retailerId) {
        Log.i("DBManager", "getRetailerListForStateCityMarket :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        RetailerBean retailerBean = new RetailerBean();
        try {
            sqLiteDatabase = this.getReadableDatabase();
            String query = "select * from ot_retailers where retailer_id=?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{retailerId});
            while (cursor.moveToNext()) {
                retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                retailerBean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                retailerBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerListForStateCityMarket :: Stop");
        }
        return retailerBean;
    }


    public List<DistributorMasterBean> getDistributorMasterMarketList(String location) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        Cursor cursor = null;
        List<DistributorMasterBean> distributorMasterBeanList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();

            String query = "select * from ot_distributor_master where distributor_location = ? and (status != 'I' or status = '')";

            // A null location becomes the text "null" and is matched literally, rather than
            // failing when bound.
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(location)});

            // The count itself is discarded; the call only makes the cursor run its query before
            // the loop.
            cursor.getCount();

            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                distributorMasterBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                distributorMasterBean.setDistributorLocation(cursor.getString(cursor.getColumnIndex("distributor_location")));
                distributorMasterBeanList.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorMasterBeanList;
    }


    public List<DistributorMasterBean> getDistributorMasterCityList(String city) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<DistributorMasterBean> distributorMasterBeanList = new ArrayList<>();
        try {
            sqLiteDatabase = this.getReadableDatabase();
            String query = "select * from ot_distributor_master where city = ? and (status != 'I' or status = '')";
            // Same conversion as the location lookup: a null city is searched as the text "null".
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(city)});
            cursor.getCount();
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
                distributorMasterBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                distributorMasterBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                distributorMasterBean.setCity(cursor.getString(cursor.getColumnIndex("city")));
                distributorMasterBeanList.add(distributorMasterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorMasterBeanList;
    }


    public List<DistributorRetailerCategoryBean> getdefaultDistributorIdForCategoryIdByRetailerId(String retailerId, String salesmanId) {
        Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<DistributorRetailerCategoryBean> distributorRetailerCategoryBeanList = new ArrayList<>();
        try {
            sqLiteDatabase = this.getReadableDatabase();

            // Rows must match both the retailer and the salesman. Each row becomes one entry, so
            // one retailer can yield several category and distributor pairs.
            String query = "select * from ot_distributor_retailer_category_wise where retailer_id=? and salesman_id=?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{retailerId, salesmanId});

            while (cursor.moveToNext()) {
                DistributorRetailerCategoryBean distributorRetailerCategoryBean = new DistributorRetailerCategoryBean();
                distributorRetailerCategoryBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                distributorRetailerCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                distributorRetailerCategoryBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                distributorRetailerCategoryBeanList.add(distributorRetailerCategoryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Stop");
        }
        return distributorRetailerCategoryBeanList;
    }


    /**
     * The only synchronized method here, so it is serialized only against other calls to itself on
     * this instance. The left join yields one row per distributor and category pair, so a
     * distributor with three categories appears three times, and a distributor with no category
     * appears once with a null category id.
     */
    public synchronized List<DistributorMasterCategoryBean> getDistributorMasterCategoryList(String stateId) {
        Log.i("DBManager", " getDistributorMasterCategoryList:: Start");
        List<DistributorMasterCategoryBean> distributorMasterCategoryBeans = new ArrayList<>();
        try {
            // A row whose status is NULL is left out, because both comparisons evaluate to NULL
            // for it.
            String query = "select dm.distributor_id,dm.name,dm.address,dc.category_id from ot_distributor_master dm left join ot_distributor_category dc on dm.distributor_id = dc.distributor_id where dm.state_id = ? and (dm.status != 'I' or dm.status = '')";
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // This cursor is closed only when the loop finishes; there is no finally block for it.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{stateId});

            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean distributorMasterCategoryBean = new DistributorMasterCategoryBean();
                String distributorId = cursor.getString(cursor.getColumnIndex("distributor_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
                distributorMasterCategoryBean.setDistributorId(distributorId);
                distributorMasterCategoryBean.setDistributorName(name);
                distributorMasterCategoryBean.setDistributorAddress(address);
                distributorMasterCategoryBean.setCategoryId(categoryId);
                distributorMasterCategoryBeans.add(distributorMasterCategoryBean);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            Log.e("getDistributorMasterCategoryList", e.toString());
        } finally {
            Log.i("DBManager", " getDistributorMasterCategoryList:: Stop");
        }
        return distributorMasterCategoryBeans;
    }


    /**
     * One entry per ot_item_color row for the item. An unknown item id gives an empty list, not
     * null.
     */
    public List<SubCategoryBean.Color> getItemColorCodeListByItemId(String itemId) {
        Log.i("DBManager", "getItemColorCodeListByItemId :: Start");
        List<SubCategoryBean.Color> colors = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();

            // With the left join, a color id that has no master row still comes back, with a null
            // color code.
            String query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{itemId});
            while (cursor.moveToNext()) {
                SubCategoryBean.Color color = new SubCategoryBean.Color();
                color.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                color.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));
                colors.add(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemColorCodeListByItemId :: Stop");
        }
        return colors;
    }


    /**
     * Fills each bean's color list in place. The return value is null when the input list is
     * empty. After a failure it is the list of the item being read when the failure happened.
     */
    public List<SubCategoryBean.Color> getItemColorCodeListByItemId2(List<SubCategoryBean> subCategoryBeans) {
        Log.i("DBManager", "getItemColorCodeListByItemId2 :: Start");
        List<SubCategoryBean.Color> colors = null;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();

            // Each item gets its own color list; the list of the last item handled is returned
            for (int i = 0; i < subCategoryBeans.size(); i++) {
                // A new list for every item, so no two beans share one color list.
                colors = new ArrayList<>();
                String query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";
                cursor = sqLiteDatabase.rawQuery(query, new String[]{subCategoryBeans.get(i).getItemId()});
                while (cursor.moveToNext()) {
                    SubCategoryBean.Color color = new SubCategoryBean.Color();
                    color.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                    color.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));
                    colors.add(color);
                }
                // Closed inside the loop because the next iteration assigns a new cursor to the
                // same variable.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // Set only after the item's cursor has been fully read, so a bean never holds a
                // half-filled list unless a read fails partway.
                subCategoryBeans.get(i).setColor(colors);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "getItemColorCodeListByItemId2 :: Stop");
        }
        return colors;
    }


    /**
     * A null where clause removes every row of ot_route. Rows in ot_route_retailer are untouched
     * and are cleared by their own method.
     */
    public void deleteAllRowOfRoute() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRoute :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("ot_route", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Rethrown, unlike the read methods, so callers see that the clear failed.
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfRoute :: Stop");
        }
    }


    public void deleteAllRowOfRouteRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("ot_route_retailer", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Stop");
        }
    }


    public void deleteAllRowOfRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRetailer :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // Clears all of ot_retailers. Afterwards the retailer lookup above returns a bean with
            // no fields set.
            sqLiteDatabase.delete("ot_retailers", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfRetailer :: Stop");
        }
    }

}
