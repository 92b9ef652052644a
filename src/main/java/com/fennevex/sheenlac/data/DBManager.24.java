package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DiscountItem;
import com.fennevex.sheenlac.dao.DiscountParty;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    // Errors are logged and swallowed; the method reports true in every case except a non-Exception throwable.
    public boolean updateDiscountItemCategoryIdForItem()
    {
        Log.i("DBManager","updateDiscountItemCategoryIdForItem() :: Start");
        SQLiteDatabase sqLiteDatabase=null;;
        Cursor cursorItem=null;
        Cursor cursorM=null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();

            // All rows are read into memory first, so the updates below never change discount_item
            // while its cursor is still being walked.
            List<DiscountItem> discountItemList=new ArrayList<>();
            // Rows with item_id "0" are left out, so category-only rows keep the category they
            // already have.
            cursorItem=sqLiteDatabase.query("discount_item", null, "item_id != ?", new String[] { "0" },
                    null, null,null);
            while (cursorItem.moveToNext())
            {
                DiscountItem discountItem=new DiscountItem();
                discountItem.setCategoryId(cursorItem.getString(cursorItem.getColumnIndex("category_id")));
                discountItem.setDiscountId(cursorItem.getString(cursorItem.getColumnIndex("discount_id")));
                discountItem.setItemId(cursorItem.getString(cursorItem.getColumnIndex("item_id")));
                discountItemList.add(discountItem);
            }

            for (DiscountItem discountItem:discountItemList)
            {
                // The row's current category is put first, so an item with no ot_item match is
                // written back unchanged.
                ContentValues item = new ContentValues();
                item.put("discount_id", discountItem.getDiscountId());
                item.put("item_id", discountItem.getItemId());
                item.put("category_id", discountItem.getCategoryId());
                if(!discountItem.getItemId().equals("0"))
                {
                    // take the category from the item master
                    cursorM = sqLiteDatabase.rawQuery(" select category_id from ot_item where item_id = ?", new String[]{discountItem.getItemId()});
                    if (cursorM.moveToNext()) {
                        item.put("category_id", cursorM.getString(0));
                    }
                }

                // Keyed on discount_id and item_id together. Every row sharing that pair gets the
                // same category.
                long i=sqLiteDatabase.update("discount_item",item,"discount_id=? and item_id=? ",new String[]{item.getAsString("discount_id"),item.getAsString("item_id")});
                Log.d("DBManager","DiscountItem Table Category updated**************DiscountItem:"+i);
            }
            // Only reached when every update succeeded. Otherwise endTransaction in finally rolls
            // back all of them, yet the method still returns true.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase!=null)
            {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                long id= Process.myTid();
                Log.i("DBManager","Thread Id ::"+id);
            }
        } finally {
            if(cursorM!=null && !cursorM.isClosed()){
                cursorM.close();
            }
            if(cursorItem!=null && !cursorItem.isClosed()){
                cursorItem.close();
            }
            if (sqLiteDatabase!=null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager","updateDiscountItemCategoryIdForItem() :: Stop");
        }
        return true;
    }
    public void deleteAllRowOfDiscountMaster() throws Exception
    {
        Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Start");
        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            // A null where clause removes every row in the table. No transaction is used, and the
            // error is rethrown after logging.
            sqLiteDatabase.delete("discount", null, null);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Stop");
        }
    }

    public void deleteAllRowOfDiscountDetail() throws Exception
    {
        Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Start");
        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("discount_detail", null, null);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Stop");
        }
    }

    public void deleteAllRowOfDiscountItem() throws Exception
    {
        Log.i("DBManager", "deleteAllRowOfDiscountItem :: Start");
        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("discount_item", null, null);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            Log.i("DBManager", "deleteAllRowOfDiscountItem :: Stop");
        }
    }

    public void deleteRowOfDiscountParty(List<DiscountParty> discountPartyList) throws Exception
    {
        Log.i("DBManager","deleteRowOfDiscountParty :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        // Ids are collected only when they differ from the previous one, starting from "0". So
        // [5,5,7,5] gives [5,7,5], and 5 is deleted twice; the second delete removes nothing.
        // [0,0,3] gives only [3], so rows for a leading id "0" are kept. A null id fails in equals
        // and is rethrown.
        List<String> tempDiscountId = new ArrayList<>(2);
        String discountId = "0";
        // An empty list leaves tempDiscountId empty, and nothing is deleted.
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // collect each discount id once per run of equal ids
            for(int k=0;k<discountPartyList.size();k++)
            {
                String discountPartyCurrentId = discountPartyList.get(k).getDiscountId();
                if (!discountPartyCurrentId.equals(discountId)) {
                    discountId = discountPartyCurrentId;
                    tempDiscountId.add(discountId);
                }
            }
            String[] strings = new String[tempDiscountId.size()];
            strings = tempDiscountId.toArray(strings);
            // Each delete runs on its own with no transaction. If one fails, the ids already
            // deleted stay deleted.
            for (int i=0;i < strings.length;i++)
            {
                sqLiteDatabase.delete("discount_party", "discount_id=?", new String[]{strings[i]});
            }
        }

        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            Log.i("DBManager", "deleteRowOfDiscountParty :: Stop");
        }
    }

    public void deleteAllRowOfFocTable() throws Exception
    {
        Log.i("DBManager","deleteAllRowOfFocTable :: Start");
        SQLiteDatabase sqLiteDatabase=null;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("foc_detail", null, null);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase!=null)
            {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                long id= Process.myTid();
                Log.i("DBManager","Thread Id ::"+id);
            }
            throw ex;
        }
        finally
        {
            Log.i("DBManager","deleteAllRowOfFocTable :: Stop");
        }
    }

    public List<String> fetchDiscountIdforServerRequest(String discountTableName, String discountTableStatus) throws Exception
    {
        Log.i("DBManager", "fetchDiscountIdforServerRequest :: Start");
        List<String> discountIdForServerRequest = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try {
            sqLiteDatabase = this.getReadableDatabase();

            String query = "";
            String[] queryArgs = null;

            // A null table name throws here. A name other than the three below leaves query as ""
            // and queryArgs as null.
            if(discountTableName.equals("discount_detail"))
            {
                query = "select distinct discount_id from discount where updatedStatus = ?";
                // String.valueOf on a null String returns "null", so a null status matches the
                // literal text "null" rather than failing.
                queryArgs = new String[]{String.valueOf(discountTableStatus)};
            }
            else if(discountTableName.equals("discount_item"))
            {
                // Only discounts whose item_type is not '1' are picked. These ids come from the
                // temp transaction table, not from discount.updatedStatus.
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.item_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                queryArgs = new String[]{String.valueOf(discountTableStatus)};
            }
            else if(discountTableName.equals("discount_party"))
            {
                // Same as the item branch, but it filters on party_type instead of item_type.
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.party_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                queryArgs = new String[]{String.valueOf(discountTableStatus)};
            }
            cursor = sqLiteDatabase.rawQuery(query, queryArgs);
            while (cursor.moveToNext())
            {
                discountIdForServerRequest.add(cursor.getString(cursor.getColumnIndex("discount_id")));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            // The cursor is closed on both success and failure. The returned list is fully built
            // before that.
            if (cursor!=null  &&  cursor.isClosed()==false) {
                cursor.close();
            }
            Log.i("DBManager", "fetchDiscountIdforServerRequest :: Stop");
        }
        return discountIdForServerRequest;
    }

    public List<String> focIdforOrderBean(String tempDiscountStatus) throws Exception
    {
        Log.i("DBManager", "focIdforOrderBean :: Start");
        List<String> FOCP = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try {
            sqLiteDatabase = this.getReadableDatabase();
            String query_foc = "";

             // Only discount_detail rows of type '3' carry a foc_id here. distinct keeps one entry
             // per foc_id even when it is shared by several discounts.
             query_foc = "select distinct foc_id from discount_detail as ddt inner join manual_temp_transaction_discount as dis on ddt.discount_id = dis.temp_transaction_discount_id where ddt.discount_type = '3' and dis.temp_transaction_discount_status = ?";

            cursor = sqLiteDatabase.rawQuery(query_foc, new String[]{String.valueOf(tempDiscountStatus)});
            while (cursor.moveToNext()) {
                FOCP.add(cursor.getString(cursor.getColumnIndex("foc_id")));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            if (cursor != null && cursor.isClosed()==false) {
                cursor.close();
            }
            Log.i("DBManager", "focIdforOrderBean :: Stop");
        }
        return  FOCP;
    }

    public List<DiscountDAO> getSchemeOnAllParties(String productCategoryId) throws Exception
    {
        Log.i("DBManager", "getSchemeOnAllParties :: Start");
        List <DiscountDAO> schemeOnAllParties = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        String query = "";
        String[] queryArgs = null;

        try {
            sqLiteDatabase = this.getReadableDatabase();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat.format(new Date());

            // "0" means no category filter. That branch has no placeholder, so queryArgs stays
            // null. Otherwise a row passes when mode is '2', when item_type is '1', or when its
            // item's category matches.
            if (!productCategoryId.equals("0")) {
                 // The date is spliced in as text and BETWEEN compares text. Results are right
                 // only while start_date and end_date hold the same zero-padded yyyy-MM-dd form.
                 // The date comes from the device's default time zone.
                 query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where  d.party_type =  '1'  and (d.mode =  '2'  or (d.item_type =  '1'  or di.category_id = ? )) and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
                 queryArgs = new String[]{productCategoryId};
            } else {
                 query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where d.party_type =  '1'  and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
            }

            cursor = sqLiteDatabase.rawQuery(query, queryArgs);
            // getCount fills the cursor window before iteration starts.
            Log.d("Cursor Count =**********************", ""+cursor.getCount());
            // One DAO is built per joined row, with no merging by discount_id. A discount with 2
            // item rows and 3 foc_detail rows for one detail yields 6 entries, each holding a
            // single FocDetailData.
            while(cursor.moveToNext())
            {
                DiscountDAO discountDAO  = new DiscountDAO();
                List <FocDetailData> focDetailObjList = new ArrayList<>();
                FocDetailData focDetailData = new FocDetailData();
                // When no foc_detail row joins, the left join leaves these columns null. The
                // FocDetailData is still added with null fields.
                focDetailData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                focDetailObjList.add(focDetailData);
                discountDAO.setFocDetailObjList(focDetailObjList);

                discountDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                // These names must come out of columnforcategory. A missing one makes
                // getColumnIndex return -1, and getString then throws, which is logged and
                // rethrown.
                discountDAO.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
                discountDAO.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
                discountDAO.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
                discountDAO.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
                discountDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
                schemeOnAllParties.add(discountDAO);
                Log.i("Discount *************","disId = "+discountDAO.getDiscountId()+" mode = "+discountDAO.getMode()+" disType = "+discountDAO.getDiscountType()+" disDesc = "+discountDAO.getDiscountDesc()+" focData :::: FocId = "+focDetailData.getFocId()+" freeitemid = "+focDetailData.getFreeItemId()+" freeitemname = "+focDetailData.getFreeItemName()+" freeItemQty = "+focDetailData.getFreeQty());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                long id = Process.myTid();
                Log.i("DBManager", "Thread Id ::" + id);
            }
            throw ex;
        }
        finally
        {
            if (cursor != null && cursor.isClosed()==false) {
                cursor.close();
            }
            Log.i("DBManager", "getSchemeOnAllParties :: Stop");
        }
        return  schemeOnAllParties;
    }
}
