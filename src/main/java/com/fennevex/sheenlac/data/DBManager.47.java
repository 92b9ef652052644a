package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.AllowanceDAO;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Database manager.
 * It creates the database tables and handles Insert / Update / Delete / select operations
 * on the individual tables.
 */
public class DBManager extends SQLiteOpenHelper {
/**
 * Apart from the autoincrement key, every column is text, including dates, times, amounts and ids.
 */
String sql_create_table_allowance="create table allowance_table(allowance_id integer primary key autoincrement,allowance_sr_id text ,allowance_comment text ,allowance_app_date text ,allowance_app_time text ,allowance_city_id text ,allowance_city_name text ,server_Id text ,allowance_status text )";
    /**
     * allowance_id is text with no foreign key. Any link to allowance_table is kept only by the
     * code that writes it.
     */
    String sql_create_table_allowance_detail="create table allowance_detail_table(allowance_detail_id integer primary key autoincrement,allowance_id text ,allowanceType text ,allwns_cat_id text ,is_allowance_default text ,allowance_amt text ,remarks_bill text )";
    /**
     * The temp table has no allowance_id or remarks_bill column, so its rows belong to no
     * particular allowance.
     */
    String sql_create_table_allowance_detail_temp="create table allowance_detail_table_temp(allowance_detail_id integer primary key autoincrement,allowanceType text ,allwns_cat_id text ,is_allowance_default text ,allowance_amt text)";

       ////////////////////////////T&DA SAVE
        public long insert_tada(AllowanceDAO allowanceDao,String salesmanId){
        // Date and time are formatted from one Date object, so the photo's date and time always
        // describe the same instant.
        Date dNow = new Date();
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dNow);
        String todayTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dNow);

        long rowId=0;
        SQLiteDatabase sqlDb = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("allowanceType", allowanceDao.getAllowanceType());
            contentValues.put("amount", allowanceDao.getAmount());
            contentValues.put("comment", allowanceDao.getComment());
            contentValues.put("sts", allowanceDao.getSts());
            // insertOrThrow raises an error instead of returning -1. On failure rowId stays 0 and
            // no photo is saved.
            rowId = sqlDb.insertOrThrow("ta_da", null, contentValues);
            // Only an empty string skips the photo. A null photo still reaches the photo insert.
            if (rowId != 0 && !"".equals(allowanceDao.getTakephoto())) {
                PhotoDAO photodao = new PhotoDAO();

                photodao.setRefId(String.valueOf(rowId));
                photodao.setBase64(allowanceDao.getTakephoto());
                // Type "10" marks an allowance photo, the same type that updatePhoto selects.
                photodao.setPhotoType("10");
                photodao.setPhotoStatus("0");
                photodao.setSalesmanId(salesmanId);
                photodao.setPhotoDate(todayDate);
                photodao.setPhotoTime(todayTime);
                // The photo is written outside any transaction, so a failed photo insert does not
                // undo the ta_da row.
                insertIntoPhotoTable(photodao);
            }

        }catch (Exception e){
            Log.e("exception",e.toString());
        }
        return rowId;
    }
    public List<AllowanceDAO> getTADA(){
        List<AllowanceDAO> allow_list=new ArrayList<>();
        try{
            SQLiteDatabase sqdb = this.getReadableDatabase();
            String sqlQuery = "select * from ta_da";

            Cursor cursor = sqdb.rawQuery(sqlQuery, null);
            if(cursor.getCount() < 0){
                return allow_list;
            }
            if(cursor.moveToFirst()){
                do {
                    AllowanceDAO tadadao=new AllowanceDAO();
                    tadadao.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
                    tadadao.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    tadadao.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                    tadadao.setSts(cursor.getString(cursor.getColumnIndex("sts")));
                    // The id is read as an integer and kept as its decimal string, for example 7
                    // becomes "7".
                    tadadao.setId(""+cursor.getInt(cursor.getColumnIndex("id")));

                    allow_list.add(tadadao);
                }while(cursor.moveToNext());
            }

        }catch(Exception e){
            Log.e("exception",e.toString());
        }

        return allow_list;

    }
    public void deleteAllowanceRow(String rowid) {
        Log.i("DBManager", "deletePhotoRow :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            // Deleting an id that does not exist removes 0 rows without raising an error.
            int row = sqLiteDatabase.delete("ta_da", "id=?", new String[]{
                    rowid
            });
            Log.d("DBManagerTABLE_PHOTO", "Deleted:" + rowid + ":Rows:" + row);
            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            //Marking the transaction complete
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "deletePhotoRow :: Stop");
        }
    }

    /*
    *Moves allowance photos (type 10, status 102) from the old ref id to the new one and sets their status to 101
    */
    public void updatePhoto(String photoStatusOld, String photoStatusnew){
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        values.put("ref_id", photoStatusnew);
        values.put("status", "101");


        // Only photos still in status "102" with type "10" are moved. Photos already at status
        // "101" are not touched again.
        db.update("ot_photo", values,
                "ref_id= ? And status= ? And type = ?",
                new String[]{photoStatusOld,"102","10"});

        db.close();
    }
    /////////TAG ALLOWNCE INSERT
    public boolean insertIntoallownceTable(final List<TagDAO> tagDAOList){
        Log.i("DBManager", "insertIntoTagTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try{
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            int rows=0;
            for(TagDAO tagDAO:tagDAOList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tagId", tagDAO.getTagId());
                contentValues.put("description", tagDAO.getTagDesc());
                contentValues.put("tagType", tagDAO.getTagType());
                contentValues.put("status", tagDAO.getTagStatus());
                // This is an upsert keyed on tagId: update first, and insert only when no row
                // matched. Repeating the same list never creates duplicates.
                rows = sqLiteDatabase.update("alw_type", contentValues, "tagId=?", new String[]{tagDAO.getTagId()});
                if (rows == 0) {
                    //if no row was updated then insert
                    sqLiteDatabase.insertOrThrow("alw_type", null, contentValues);
                    Log.d("DBManager", "tag Inserted: RowId= " + tagDAO.getTagId());
                }

                Log.d("DBManager", "tag Row Updated: RowId= " + tagDAO.getTagId());
            }
            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            //Marking the transaction complete
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoTagTable :: Stop");
        }
        // The result is true even when the transaction was rolled back. A failure shows only in
        // the log.
        return true;

    }
    /**
     * This method will fetch the List of allowance types whose status is 'A'
     * If query will fail then it will return null list(Not empty list)
     * <p/>
     */
    public List<TagDAO> getTagallownType(String photoStatus){
        Log.i("DBManager", "getTagByType :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor= null;

        List<TagDAO> tagDAOList = new ArrayList<>();
        try {
            sqLiteDatabase = this.getReadableDatabase();
            // Only allowance types with status 'A' are returned. The method parameter does not
            // affect the query.
            String sqlQuery = "select * from alw_type where status='A'";
            cursor =sqLiteDatabase.rawQuery(sqlQuery,null);
            DatabaseUtils.dumpCursorToString(cursor);

            // A fresh cursor starts before the first row, so moveToNext visits every row and an
            // empty result skips the loop.
            while (cursor.moveToNext()) {
                TagDAO tagDAO = new TagDAO();
                tagDAO.setTagDesc(cursor.getString(cursor.getColumnIndex("description")));
                tagDAO.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                tagDAO.setTagStatus(cursor.getString(cursor.getColumnIndex("status")));
                tagDAO.setTagType(cursor.getString(cursor.getColumnIndex("tagType")));


                tagDAOList.add(tagDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // A failed query returns null, while a query with no matching rows returns an empty
            // list. Callers must tell these two cases apart.
            tagDAOList = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTagByType :: Stop");
        }
        return tagDAOList;

    }
    /**
     * This method delete all data of alw_type Table
     *
     * @throws Exception
     */
    public void deleteAllRowOfAllown() throws Exception{
        Log.i("DBManager", "deleteAllRowOfTag :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // A null where clause deletes every row in the table.
            sqLiteDatabase.delete("alw_type", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // The exception is rethrown after logging, so a caller that clears and reloads the
            // table can stop before reloading.
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfTag :: Stop");
        }
    }

    /**
     * These plain create statements fail if a table already exists, so this may only run against a
     * database that lacks all three tables.
     */
    public void createAllowanceRelatedTables(SQLiteDatabase db)
    {
        db.execSQL(sql_create_table_allowance);
        db.execSQL(sql_create_table_allowance_detail);
        db.execSQL(sql_create_table_allowance_detail_temp);
    }

    public long insertIntoAllowanceTable(AllowanceDAONew allowanceDAONew,ArrayList<PhotoDAO> photoDAOArrayList) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // If an exception is thrown before the insert runs, the method returns this 1007
        // unchanged. Otherwise it returns the value of insert, which is -1 when the row could not
        // be written.
        long rowId = 1007;
        try {
            //Begin Transaction
            sqLiteDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("allowance_sr_id", allowanceDAONew.getSalesmanId());
            contentValues.put("allowance_comment", allowanceDAONew.getComment());
            contentValues.put("allowance_app_date", allowanceDAONew.getAppDate());
            contentValues.put("allowance_app_time", allowanceDAONew.getAppTime());
            contentValues.put("allowance_status", allowanceDAONew.getSts());
            contentValues.put("allowance_city_id", allowanceDAONew.getSelectedCityId());
            contentValues.put("allowance_city_name", allowanceDAONew.getSelectedCityName());
            contentValues.put("server_Id", allowanceDAONew.getParentID());

            rowId = sqLiteDatabase.insert("allowance_table", null, contentValues);
            // A non-empty server id means the allowance already exists on the server. The detail
            // rows are keyed by that id, which must parse as an integer or the whole insert is
            // abandoned, and no photos are attached in that case.
            if(allowanceDAONew.getParentID()!=null && !allowanceDAONew.getParentID().equals("")){

                //update Allowance Details Table
                int id=Integer.valueOf(allowanceDAONew.getParentID());
                // The detail methods open their own transaction on the same helper database, so
                // their rows are nested inside this one. They are kept only if this outer
                // transaction is also marked successful.
                insertIntoAllowanceDetail(allowanceDAONew.getDetails(),id);
            }else if (rowId != 0) {
                if(photoDAOArrayList!=null){
                    for(PhotoDAO photodao:photoDAOArrayList){
                        // A new local allowance links its photos and detail rows by the local
                        // autoincrement id, not by a server id.
                        photodao.setRefId(String.valueOf(rowId));

                        insertIntoPhotoTable(photodao);
                    }

                }
                //  Adding Allowance Details Table

                insertIntoAllowanceDetail(allowanceDAONew.getDetails(),rowId);
            }
            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();
            //Marking the transaction complete
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
           Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }

        return rowId;

    }

    public int updateAllowanceTable(AllowanceDAONew allowanceDAONew, ArrayList<PhotoDAO> photoDAOArrayList) {
        SQLiteDatabase sqLiteDatabase = null;
        int rows = 0;
        try {
            sqLiteDatabase = this.getWritableDatabase();
                //Begin Transaction
            sqLiteDatabase.beginTransaction();

            ContentValues contentValues = new ContentValues();
            contentValues.put("allowance_sr_id", allowanceDAONew.getSalesmanId());
            contentValues.put("allowance_comment", allowanceDAONew.getComment());
            contentValues.put("allowance_app_date", allowanceDAONew.getAppDate());
            contentValues.put("allowance_app_time", allowanceDAONew.getAppTime());
            contentValues.put("allowance_city_id", allowanceDAONew.getSelectedCityId());
            contentValues.put("allowance_status", allowanceDAONew.getSts());

            //Update Allownce Table
            rows = sqLiteDatabase.update("allowance_table", contentValues, "server_Id=?",
                    new String[]{allowanceDAONew.getParentID()});

            for(PhotoDAO photodao:photoDAOArrayList){
                // Unlike a new insert, photos added here are linked by the server id. A null photo
                // list throws, and nothing in this update is kept.
                photodao.setRefId(String.valueOf(allowanceDAONew.getParentID()));
                /*   Adding Photo Table */
                insertIntoPhotoTable(photodao);
            }
            updateIntoAllowanceDetail(allowanceDAONew.getDetails(),allowanceDAONew.getParentID());

            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            //Marking the transaction complete
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoTagTable :: Stop");
        }
        return rows;
    }

    public void updateIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allowanceDetailDAOList,String allow_id) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            //Begin Transaction
            sqLiteDatabase.beginTransaction();
            int row=0;
            for (AllowanceDetailDAO allowanceDetailDAO : allowanceDetailDAOList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("allowanceType", allowanceDetailDAO.getAllowanceType());
                contentValues.put("allowance_amt", allowanceDetailDAO.getAmt());
                contentValues.put("remarks_bill", allowanceDetailDAO.getRemarksBill());

                String where="allowance_id=? and allowanceType=?";
                // An update changes only type, amount and remarks. The category id and default
                // flag of an existing row are left as they were.
                row = sqLiteDatabase.update("allowance_detail_table", contentValues, where,
                       new String[]{allow_id, allowanceDetailDAO.getAllowanceType()});

                // A row inserted here has no allwns_cat_id or is_allowance_default value, so both
                // columns are null.
                if (row == 0) {
                    //if no row was updated then insert
                    contentValues.put("allowance_id", String.valueOf(allow_id));
                    contentValues.put("allowanceType", allowanceDetailDAO.getAllowanceType());
                    contentValues.put("allowance_amt", allowanceDetailDAO.getAmt());
                    contentValues.put("remarks_bill", allowanceDetailDAO.getRemarksBill());
                    sqLiteDatabase.insert("allowance_detail_table", null, contentValues);

                }
            }
            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            //Marking the transaction complete
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }
    }

    public void insertIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allowanceDetailDAOList,long allow_id) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            //Begin Transaction
            sqLiteDatabase.beginTransaction();
            int row=0;
            for (AllowanceDetailDAO allowanceDetailDAO : allowanceDetailDAOList) {
                ContentValues contentValues = new ContentValues();
                // allowance_id is a text column, so the id is written and matched as a string, for
                // example 42 becomes "42".
                contentValues.put("allowance_id", String.valueOf(allow_id));
                contentValues.put("allowanceType", allowanceDetailDAO.getAllowanceType());
                contentValues.put("allowance_amt", allowanceDetailDAO.getAmt());
                contentValues.put("allwns_cat_id", allowanceDetailDAO.getAllwns_cat_id());
                contentValues.put("remarks_bill", allowanceDetailDAO.getRemarksBill());
                // A default detail row is stored as "A" and any other as "I".
                contentValues.put("is_allowance_default", allowanceDetailDAO.isDefault()?"A":"I");
                String where="allowance_id=? and allowanceType=?";
                // The key is allowance_id plus allowanceType. If the list holds the same type
                // twice, the later entry overwrites the earlier row instead of adding a second
                // one.
                row = sqLiteDatabase.update("allowance_detail_table", contentValues, where,
                        new String[]{String.valueOf(allow_id), allowanceDetailDAO.getAllowanceType()});

                if (row == 0) {
                    //if no row was updated then insert
                    sqLiteDatabase.insert("allowance_detail_table", null, contentValues);
                }
            }
            //Making the transaction successful
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            //Marking the transaction complete
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }
    }

}
