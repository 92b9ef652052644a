package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.sheenlac.dao.ChannelMasterDao;
import com.fennevex.sheenlac.dao.CommunicationDao;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.MarketIntelliGenceDao;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database itself through SQLiteOpenHelper. Some methods close it when done
 * and some leave it open, so keep that in mind when reordering calls.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * These three names are concatenated straight into SQL text. They must be set before any
     * create, insert, delete or select below runs.
     */
    String TABLE_MASTER_CHANNEL_TYPE;
    String COL_CHANNEL_NAME;
    String COL_CHANNEL_STATUS;

public List<DistributorMasterBean> getDistributorMasterListByRouteRetailerStateWise() {
        Log.i("DBManager", "getDistributorMasterListByRouteRetailerStateWise :: Start");
        // Rows read before a failure are still returned.
        List<DistributorMasterBean> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            // Picks distributors in any state that has at least one retailer whose route id is the
            // empty string, sorted by name.
            cursor = database.rawQuery("select * from ot_distributor_master where state_id in (select distinct state_id from ot_retailers where retailer_route_id='') order by name asc", null);
            while (cursor.moveToNext()) {
                DistributorMasterBean bean = new DistributorMasterBean();
                bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setCity(cursor.getString(cursor.getColumnIndex("city")));
                bean.setDistributorLocation(cursor.getString(cursor.getColumnIndex("distributor_location")));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorMasterListByRouteRetailerStateWise :: Stop");
        }
        return list;
    }
    /**
     * Every column is text. The id column is always named "id", which getAllMasterChannelType
     * reads back by that literal name.
     */
    public void createTableOfMasterChannelType(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createTableOfMasterChannelType :: Start");
        sqLiteDatabase.execSQL("create table " + TABLE_MASTER_CHANNEL_TYPE
                + "(id text, " +
                COL_CHANNEL_NAME + " text, " +
                COL_CHANNEL_STATUS + " text );");
        Log.i("DBManager", "createTableOfMasterChannelType :: Stop");
    }

/**
 * Removes every row, since there is no where clause. Failures are logged and rethrown. The
 * database is closed either way.
 */
public void deleteAllRowOfMasterChannelType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.delete(TABLE_MASTER_CHANNEL_TYPE, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (database != null) {
                database.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Stop");
        }
    }

/**
 * All rows go in one transaction, so either every row is inserted or none are. An SQLException is
 * swallowed. An empty list commits nothing.
 */
public void insertIntoMasterChannelTable(List<ChannelMasterDao> channelList) {
        String INSERT_INTO_MASTER_CHANNEL_TABLE = "insert into " + TABLE_MASTER_CHANNEL_TYPE
                + "(id, " +
                COL_CHANNEL_NAME + ", " +
                COL_CHANNEL_STATUS + ") values (?,?,?);";
        SQLiteDatabase database = this.getWritableDatabase();
        SQLiteStatement statement = null;
        try {
            database.beginTransaction();
            statement = database.compileStatement(INSERT_INTO_MASTER_CHANNEL_TABLE);
            for (int j = 0; j < channelList.size(); j++) {
                ChannelMasterDao channelMasterDao = channelList.get(j);
                // bindString rejects null, so missing values are stored as "". Readers then get ""
                // back, not null.
                statement.bindString(1, channelMasterDao.getChannelId() == null ? "" : channelMasterDao.getChannelId());
                statement.bindString(2, channelMasterDao.getChannelName() == null ? "" : channelMasterDao.getChannelName());
                statement.bindString(3, channelMasterDao.getSts() == null ? "" : channelMasterDao.getSts());
                statement.executeInsert();
                // Clearing the bindings keeps one row's values from carrying over to the next.
                statement.clearBindings();
            }
            if (statement != null) {
                statement.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. Otherwise it
            // rolls back every row from this call.
            database.endTransaction();
            if (database != null && database.isOpen()) {
                database.close();
            }

        }
    }

    /**
     * On a read error the rows gathered so far are returned. Cursor and database are both closed
     * afterwards.
     */
    public List<ChannelMasterDao> getAllMasterChannelType() {
        List<ChannelMasterDao> channelList = new ArrayList<>();
        String SELECT_ALL_MASTER_CHANNEL_TABLE = "select * from " + TABLE_MASTER_CHANNEL_TYPE + ";";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(SELECT_ALL_MASTER_CHANNEL_TABLE, null);
        try {
            while (cursor.moveToNext()) {
                ChannelMasterDao masterDao = new ChannelMasterDao();
                masterDao.setChannelId(cursor.getString(cursor.getColumnIndex("id")));
                masterDao.setChannelName(cursor.getString(cursor.getColumnIndex(COL_CHANNEL_NAME)));
                masterDao.setSts(cursor.getString(cursor.getColumnIndex(COL_CHANNEL_STATUS)));
                channelList.add(masterDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return channelList;
    }

    public List<DistributorMasterCategoryBean> getDistributorMasterList(String routeId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        // Rows read before a failure are still returned.
        List<DistributorMasterCategoryBean> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            // The parameter is matched against distributor_id. Rows with status 'I' are excluded.
            // Rows with a NULL status are also excluded, since both comparisons then give NULL.
            cursor = database.rawQuery("select * from ot_distributor_master where distributor_id = ? and (status != 'I' or status = '')", new String[]{routeId});
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
                bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                bean.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return list;
    }


    /**
     * Inserts one comm_table row and, when asked, one linked photo row, inside a single
     * transaction. Exceptions are logged, not rethrown.
     */
    public long insertIntoCommTable(CommunicationDao commDao, PhotoDAO photoDao, boolean isPhotoIns) {
        SQLiteDatabase database = null;
        // This stays 0 only if an exception occurs before insert returns.
        long iComm = 0;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("message", commDao.getMsg());
            values.put("date", commDao.getDate());
            values.put("time", commDao.getTime());
            values.put("type", commDao.getType());
            values.put("reason", commDao.getReason());
            values.put("sub_reason", commDao.getSubReason());
            values.put("ret_sal_id", commDao.getId());
            iComm = database.insert("comm_table", null, values);
            // The new row id becomes the photo's ref_id, which ties the photo row to this comm
            // row.
            if (iComm != 0) {
                if (isPhotoIns) {
                    photoDao.setRefId(String.valueOf(iComm));
                    insertIntoPhotoTable(photoDao);
                }
            }
            // If the photo step throws, this is skipped and the transaction rolls back. The row id
            // already assigned is still returned.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return iComm;
    }

    /**
     * Returns every comm_table row. comm_id is read as a string so it can be passed back to
     * deleteCommById.
     */
    public ArrayList<CommunicationDao> getAllComm() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CommunicationDao> commList = new ArrayList<>();
        String SELECT_ALL_COMM = "select *  from comm_table";
        Cursor cursor = db.rawQuery(SELECT_ALL_COMM, null);
        while (cursor.moveToNext()) {
            CommunicationDao commDao = new CommunicationDao();
            commDao.setMsg(cursor.getString(cursor.getColumnIndex("message")));
            commDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
            commDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
            commDao.setCommId(cursor.getString(cursor.getColumnIndex("comm_id")));
            commDao.setReason(cursor.getString(cursor.getColumnIndex("reason")));
            commDao.setSubReason(cursor.getString(cursor.getColumnIndex("sub_reason")));
            commDao.setType(cursor.getString(cursor.getColumnIndex("type")));
            commDao.setId(cursor.getString(cursor.getColumnIndex("ret_sal_id")));
            commList.add(commDao);
        }
        return commList;
    }
    /**
     * Deletes the row whose comm_id matches. Nothing happens if none matches.
     */
    public void deleteCommById(String commId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("comm_table", "comm_id=?", new String[]{commId});
    }

    public void updatePhoto(String oldRefId, String newRefId, String type) {
        int c;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        values.put("ref_id", newRefId);
        values.put("status", "101");
        // Only photos still carrying status "102" with the given type and old ref_id are moved to
        // the new ref_id. They are marked "101" at the same time.
        c = db.update("ot_photo", values, "ref_id= ? And status= ? And type = ?",
                new String[]{oldRefId, "102", type});
        // Logs how many rows were changed. 0 means nothing matched.
        Log.e("row id", c + "");
        db.close();
    }
    /**
     * Same pattern as insertIntoCommTable, but writing to market_Inte_table. The message is stored
     * in the "desc" column.
     */
    public long insertIntoMarketIntelTable(MarketIntelliGenceDao commDao, PhotoDAO photoDao, boolean isPhotoIns) {
        SQLiteDatabase database = null;
        long iComm = 0;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("desc", commDao.getMsg());
            values.put("date", commDao.getDate());
            values.put("time", commDao.getTime());
            values.put("category", commDao.getCategory());
            values.put("sub_cat", commDao.getSub_cat());
            values.put("ret_id", commDao.getRet_id());
            values.put("company", commDao.getCompany());
            iComm = database.insert("market_Inte_table", null, values);
            if (iComm != 0) {
                if (isPhotoIns) {
                    photoDao.setRefId(String.valueOf(iComm));
                    insertIntoPhotoTable(photoDao);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return iComm;
    }
    public ArrayList<MarketIntelliGenceDao> getAllMIDetail() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MarketIntelliGenceDao> commList = new ArrayList<MarketIntelliGenceDao>();
        String SELECT_ALL_COMM = "select *  from market_Inte_table";
        Cursor cursor = db.rawQuery(SELECT_ALL_COMM, null);
        while (cursor.moveToNext()) {
            MarketIntelliGenceDao commDao = new MarketIntelliGenceDao();
            commDao.setMsg(cursor.getString(cursor.getColumnIndex("desc")));
            commDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
            commDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
            // comm_id is the row key that deleteMarketIntellById expects.
            commDao.setTab_id(cursor.getString(cursor.getColumnIndex("comm_id")));
            commDao.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            commDao.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            commDao.setSub_cat(cursor.getString(cursor.getColumnIndex("sub_cat")));
            commDao.setRet_id(cursor.getString(cursor.getColumnIndex("ret_id")));

            commList.add(commDao);
        }
        return commList;
    }
    /**
     * Deletes the market_Inte_table row whose comm_id matches. Nothing happens if none matches.
     */
    public void deleteMarketIntellById(String commId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("market_Inte_table", "comm_id=?", new String[]{commId});
    }

    public List<OrderDetailsTempDAO> getDistributorStockDetailIdDistributorIdAndItemId(String distributorId, String itemId) {
        Log.i("DBManager", "getDistributorStockDetailIdDistributorIdAndItemId :: Start");
        // Rows read before a failure are still returned.
        List<OrderDetailsTempDAO> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            // The WHERE test on dt.ds_itm_id drops distributor rows that have no matching detail
            // row, so only matched pairs remain. With a fixed item id the GROUP BY yields at most
            // one row. Example: detail ids 4, 9 and 7 give stock_id 9.
            cursor = database.rawQuery("SELECT ds.ds_distributor_id, MAX(dt.ds_d_id) AS stock_id, dt.ds_itm_id FROM ds_table as ds left join ds_detail_table as dt on dt.ds_id = ds.ds_id where ds.ds_distributor_id=? and dt.ds_itm_id= ? GROUP BY dt.ds_itm_id", new String[]{distributorId, itemId});
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO dao = new OrderDetailsTempDAO();
                // The highest detail id is returned as a string in the order-details id field. The
                // list is empty when nothing matches.
                dao.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("stock_id")));
                list.add(dao);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorStockDetailIdDistributorIdAndItemId :: Stop");
        }
        return list;
    }
}
