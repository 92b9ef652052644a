package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.ColorMasterBean;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.ItemColorBean;
import com.fennevex.sheenlac.dao.PriceCityApplicable;
import com.fennevex.sheenlac.dao.PtrDetails;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.List;

/**
 * Batch writers for the local SQLite tables. Each list method runs all of its rows in one
 * transaction, so a batch is committed entirely or not at all.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Must be set before any method that stamps a date runs. getCurrentDate() is called outside
     * the try block, so a failure there reaches the caller instead of being logged.
     */
    Utility utility;

/**
 * Inserts every PTR row with plain inserts. A row that breaks a table constraint throws, and the
 * rows already inserted in this call are rolled back. The method returns true either way, and an
 * empty list commits an empty transaction.
 */
public boolean insertIntoPtrDetailsTable(List<PtrDetails> Objlist) {
        Log.i("DBManager", "insertIntoPtrDetailsTable :: Start");
        SQLiteDatabase sqliteDBobj=null;
        // Read once, so every row in the batch carries the same lastUpdatedDate.
        String sCurrentDate = utility.getCurrentDate();

        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(PtrDetails objPtrdet:Objlist){
                ContentValues values=new ContentValues();
                values.put("ptr_id",objPtrdet.getPtrId());
                values.put("item_id",objPtrdet.getItemId());
                values.put("price",objPtrdet.getPrice());
                values.put("city_id", objPtrdet.getCityId());
                values.put("start_date", objPtrdet.getStartDate());
                values.put("end_date", objPtrdet.getEndDate());
                values.put("status", objPtrdet.getStatus());
                values.put("lastUpdatedDate", sCurrentDate);
                values.put("retailer_id",objPtrdet.getRetailerId());

                sqliteDBobj.insertOrThrow("ot_ptr_details",null,values);
                Log.d("DBManager", "insert PTR Details : PTR_ID  = "+objPtrdet.getPtrId());

            }
            // Reached only when every insert succeeded. Without it, endTransaction below discards
            // the batch.
            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            // The exception is logged and not rethrown, so callers see no failure.
            e.printStackTrace();
            Log.printStackTrack(e);

            if(sqliteDBobj!=null){
                // Logged with the stack trace to show whether this thread still holds the database
                // lock when the batch fails.
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            // Null only when getWritableDatabase() threw, and in that case no transaction was
            // begun.
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", "insertIntoPtrDetailsTable :: Stop");
        }
        return true;

    }




    /**
     * All-or-nothing insert of city price types. One failing row discards the whole list, and true
     * is still returned.
     */
    public boolean insertIntoPriceCityApplicableTable(List<PriceCityApplicable> Objlist) {
        Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Start");
        SQLiteDatabase sqliteDBobj=null;
        String sCurrentDate = utility.getCurrentDate();

        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(PriceCityApplicable objpriceCityApp:Objlist){
                ContentValues values=new ContentValues();
                values.put("city_id",objpriceCityApp.getCityId());
                values.put("price_type",objpriceCityApp.getPriceType());
                values.put("lastupdateddate", sCurrentDate);

                sqliteDBobj.insertOrThrow("ot_price_city_applicable",null,values);
                Log.d("DBManager", "insertIntoPriceCityApplicableTable : CITY_ID = "+objpriceCityApp.getCityId());

            }
            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);

            if(sqliteDBobj!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
          }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Stop");
        }
        return true;

    }






    /**
     * Applies colour rows by their last-updated status. "New" inserts; "Update" updates by
     * color_id and inserts when no row matched. Rows with any other status are skipped. A null
     * status throws and rolls back the batch.
     */
    public boolean insertIntoColorMasterTable(List<ColorMasterBean> Objlist) {
        Log.i("DBManager", "insertIntoColorMasterTable :: Start");
        SQLiteDatabase sqliteDBobj=null;


        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(ColorMasterBean objColorBean:Objlist){
                ContentValues values=new ContentValues();
                values.put("color_id",objColorBean.getColorId());
                values.put("color_code",objColorBean.getColorCode());
                values.put("color_desc",objColorBean.getColorDesc());


                    // A "New" row is inserted without checking for an existing color_id.
                    if ( objColorBean.getLastUpdatedStatus().toString().equals("New")) {
                        sqliteDBobj.insertOrThrow("ot_item_color_master", null, values);
                        Log.d("DBManager", "insertIntoColorMasterTable: COLOR-ID = " + objColorBean.getColorId());
                    } else
                    if ( objColorBean.getLastUpdatedStatus().toString().equals("Update")) {
                        int row = 0;
                        row = sqliteDBobj.update("ot_item_color_master", values, "color_id=?", new String[]{objColorBean.getColorId()});
                        // Zero rows updated means the colour is not stored yet, so the update
                        // falls back to an insert.
                        if (row == 0) {
                            sqliteDBobj.insertOrThrow("ot_item_color_master", null, values);
                            Log.d("DBManager", "insertIntoColorMasterTable: COLOR-ID = " + objColorBean.getColorId());
                        } else{
                            Log.d("DBManager", "Update : insertIntoColorMasterTable: COLOR-ID = " + objColorBean.getColorId());
                        }
                    }





            }

            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);

            if(sqliteDBobj!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", "insertIntoColorMasterTable :: Stop");
        }
        return true;

    }

    /**
     * Adds item-colour pairs only when absent. The update writes the same values it matches on, so
     * it works purely as an existence check.
     */
    public boolean insertIntoItemColorTable(List<ItemColorBean> Objlist) {
        Log.i("DBManager", "insertIntoItemColorTable :: Start");
        SQLiteDatabase sqliteDBobj=null;


        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(ItemColorBean  objItemColor:Objlist){
                ContentValues values=new ContentValues();
                values.put("item_id",objItemColor.getItemId());
                values.put("color_id",objItemColor.getColorId());



                int row = 0;
                row=sqliteDBobj.update("ot_item_color", values, "item_id=? and color_id=?", new String[]{objItemColor.getItemId(),objItemColor.getColorId()});
                // Duplicate pairs within one list insert only once, because the first insert is
                // visible to later updates in the same transaction.
                if(row == 0){

                    long rowid=sqliteDBobj.insertOrThrow("ot_item_color",null,values);
                    Log.d("DBManager", "TABLE_ITEM_COLOR: New Row Inserted: RowId= "+rowid);

                }

            }

            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);

            if(sqliteDBobj!=null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", "insertIntoItemColorTable :: Stop");
        }
        return true;

    }


    /**
     * Upsert keyed on distributor_id. Existing rows get every column rewritten, including the date
     * stamp, and unknown ids are inserted.
     */
    public boolean updateIntoDistributorMasterTable(List<DistributorMasterBean> Objlist) {
        Log.i("DBManager", "updateIntoDistributorMasterTable :: Start");
        SQLiteDatabase sqliteDBobj=null;
        String sCurrentDate = utility.getCurrentDate();


        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(DistributorMasterBean objDistMaster:Objlist){
                ContentValues values=new ContentValues();
                values.put("distributor_id",objDistMaster.getDistributorId());
                values.put("name",objDistMaster.getName());
                values.put("address",objDistMaster.getAddress());
                values.put("address2",objDistMaster.getAddress2());
                values.put("city", objDistMaster.getCity());
                values.put("state",objDistMaster.getState());
                values.put("distributor_last_updated_date",sCurrentDate);
                values.put("state_id", objDistMaster.getStateId());
                values.put("status",objDistMaster.getStatus());
                values.put("distributor_location",objDistMaster.getDistributorLocation());
                values.put("phone_number",objDistMaster.getPhoneNo());
                values.put("contact_person_phone_number",objDistMaster.getContactPersonNo());
                values.put("city_id",objDistMaster.getCity_id());
                values.put("latitude",objDistMaster.getLatitude());
                values.put("longitude",objDistMaster.getLongitude());
                values.put("survey_status",objDistMaster.getSurveyStatus());
                values.put("distributor_branch_id", objDistMaster.getDistributorBranchId());
                values.put("distributor_group", objDistMaster.getCustomerGroup());
                values.put("distributor_code", objDistMaster.getDistributorCode());

                int row = 0;
                // Matches on distributor_id, which is also among the written values, so the key
                // itself never changes.
                row = sqliteDBobj.update("ot_distributor_master", values, "distributor_id=?", new String[]{objDistMaster.getDistributorId()});
                if (row == 0) {
                    long rowid=sqliteDBobj.insertOrThrow("ot_distributor_master", null, values);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= "+rowid);

                }


            }

            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if(sqliteDBobj!=null){

                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", "updateIntoDistributorMasterTable :: Stop");
        }
        return true;

    }

    /**
     * Plain insert of every distributor. Unlike updateIntoDistributorMasterTable, a stored id is
     * not updated; any failing row rolls back the whole list.
     */
    public boolean insertIntoDistributorMasterTable(List<DistributorMasterBean> Objlist) {
        Log.i("DBManager", " insertIntoDistributorMasterTable:: Start");
        SQLiteDatabase sqliteDBobj=null;
        String sCurrentDate = utility.getCurrentDate();

        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(DistributorMasterBean objDistMaster:Objlist){
                ContentValues values=new ContentValues();
                values.put("distributor_id",objDistMaster.getDistributorId());
                values.put("name",objDistMaster.getName());
                values.put("address",objDistMaster.getAddress());
                values.put("address2",objDistMaster.getAddress2());
                values.put("city", objDistMaster.getCity());
                values.put("state",objDistMaster.getState());
                values.put("distributor_last_updated_date",sCurrentDate);
                values.put("state_id", objDistMaster.getStateId());
                values.put("status",objDistMaster.getStatus());
                values.put("distributor_location",objDistMaster.getDistributorLocation());
                values.put("phone_number",objDistMaster.getPhoneNo());
                values.put("contact_person_phone_number",objDistMaster.getContactPersonNo());
                values.put("city_id",objDistMaster.getCity_id());
                values.put("latitude",objDistMaster.getLatitude());
                values.put("longitude",objDistMaster.getLongitude());
                values.put("survey_status",objDistMaster.getSurveyStatus());
                values.put("distributor_branch_id", objDistMaster.getDistributorBranchId());
                values.put("distributor_group", objDistMaster.getCustomerGroup());
                values.put("distributor_code", objDistMaster.getDistributorCode());

                long rowid=sqliteDBobj.insertOrThrow("ot_distributor_master", null, values);
                Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= "+rowid);


            }

            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if(sqliteDBobj!=null){

                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();
            }
            Log.i("DBManager", " insertIntoDistributorMasterTable:: Stop");
        }
        return true;

    }


    /**
     * Clears the table outside a transaction. Unlike the batch methods, it rethrows the failure to
     * the caller.
     */
    public   void deleteAllRowOfDistributorCategory() throws Exception{
        Log.i("DBManager", "deleteAllRowOfDistributorCategory :: Start");
        SQLiteDatabase sqliteDBobj=null;

		try{
		 sqliteDBobj=this.getWritableDatabase();
		   // A null where clause deletes every row.
		   sqliteDBobj.delete("ot_distributor_category", null, null);

		}catch(Exception e){
			e.printStackTrace();
            Log.printStackTrack(e);
            if(sqliteDBobj!=null){

                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
			   throw e;
		}finally{
            Log.i("DBManager", "deleteAllRowOfDistributorCategory :: Stop");
		}

	}

    /**
     * Plain insert of distributor-category rows in one transaction. A failing row discards the
     * list, and the method still returns true.
     */
    public boolean insertIntoDistributorCategoryTable(List<DistributorCategoryBean> Objlist) {
        Log.i("DBManager", "insertIntoDistributorCategoryTable :: Start");
        SQLiteDatabase sqliteDBobj=null;

        try{

            sqliteDBobj = this.getWritableDatabase();
            sqliteDBobj.beginTransaction();
            for(DistributorCategoryBean objDistCat:Objlist){
                ContentValues values=new ContentValues();
                values.put("distributor_id",objDistCat.getDistributorId());
                values.put("category_id",objDistCat.getCategoryId());
                values.put("prn_cat_id",objDistCat.getParentCatId());

                objDistCat.getDistributorId();
                objDistCat.getCategoryId();

                long rowid=sqliteDBobj.insertOrThrow("ot_distributor_category", null, values);
                Log.d("DBManager", "TABLE_DISTRIBUTOR_CATEGORY: New Row Inserted: RowId= "+rowid);

            }

            sqliteDBobj.setTransactionSuccessful();

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if(sqliteDBobj!=null){

                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqliteDBobj.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
            }
        }finally{
            if(sqliteDBobj!=null){
                sqliteDBobj.endTransaction();

            }
            Log.i("DBManager", "insertIntoDistributorCategoryTable :: Stop");
        }
        return true;

    }
}
