package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.dao.TroubleTicketsDAO;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method catches its own exceptions and returns an empty or default result instead of
 * throwing, so callers cannot tell "no data" from "failed".
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Newest tickets come first. On failure the list holds whatever rows were read before the
     * exception, possibly none.
     */
    public List<TroubleTicketsDAO> getTroubleTicketsList(String SalesmanID) {
        Log.i("DBManager", " getTroubleTicketList:: Start");
        List<TroubleTicketsDAO> troubleTicketsList = new ArrayList<TroubleTicketsDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc";

            database = getReadableDatabase();
            cursor = database.rawQuery(query, new String[]{SalesmanID});
            while (cursor.moveToNext()) {
                TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
                // getColumnIndex gives -1 for a missing column, and getString(-1) throws. That
                // exception lands in the catch below and ends the loop early.
                troubleTicketsDAO.setTroubleTicketId(cursor.getString(cursor.getColumnIndex("trouble_ticket_id")));
                troubleTicketsDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("trouble_ticket_salesman_id")));
                troubleTicketsDAO.setDate(cursor.getString(cursor.getColumnIndex("trouble_ticket_date")));
                troubleTicketsDAO.setMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_message")));
                troubleTicketsDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")));
                troubleTicketsDAO.setStatus(cursor.getString(cursor.getColumnIndex("trouble_ticket_status")));
                troubleTicketsList.add(troubleTicketsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Lock state and thread id are logged to help trace failures caused by another thread
            // holding the database.
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Only the cursor is closed. The database from getReadableDatabase is the helper's
            // shared instance, and closing it here would close it for other callers too.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTroubleTicketList:: Stop");

        }

        return troubleTicketsList;
    }

    /**
     * This updates rows and never inserts them. It matches on both ticket id and salesman id, so a
     * ticket with no stored row is silently dropped.
     */
    public boolean insertReplyMessageIntoTroubleTicketsTable(TroubleTicketsDAO troubleTicketsDAO) {
        Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Start");

        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();


            contentValues.put("trouble_ticket_reply_message", troubleTicketsDAO.getReplyMessage());
            contentValues.put("trouble_ticket_reply_message_status", troubleTicketsDAO.getReplyMessageStatus());
            contentValues.put("trouble_ticket_status", troubleTicketsDAO.getStatus());
            database.update("trouble_tickets", contentValues, "trouble_ticket_id=? and trouble_ticket_salesman_id=?", new String[]{troubleTicketsDAO.getTroubleTicketId(), troubleTicketsDAO.getSalesmanId()});
            Log.d("DBManager", "  UpdateReplyMessageIntoTroubleTicketsTable Trouble Ticket ID = " + troubleTicketsDAO.getTroubleTicketId());


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Stop");
        }

        // This is reached even after a caught exception, so callers always get true.
        return true;
    }

    /**
     * Only the ticket id and reply text are filled in. All other fields keep the bean's defaults.
     */
    public List<TroubleTicketsDAO> getPendingReplyMessagesFromTroubleTicketsList() {
        Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Start");
        List<TroubleTicketsDAO> troubleTicketsList = new ArrayList<TroubleTicketsDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            String query = "select * from trouble_tickets where trouble_ticket_reply_message_status = 'pending'";


            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
                troubleTicketsDAO.setTroubleTicketId(cursor.getString(cursor.getColumnIndex("trouble_ticket_id")));
                troubleTicketsDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")));
                troubleTicketsList.add(troubleTicketsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Stop");
        }

        return troubleTicketsList;
    }

    public List<PaymentCollectionBean> getPaymentCollectionList() {
        Log.i("DBManager", " getPaymentCollectionList:: Start");
        List<PaymentCollectionBean> paymentCollectionList = new ArrayList<PaymentCollectionBean>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // There is no filter, so every payment row is returned, for all salesmen and types.
            // Every column, including the amounts, is read as a string.
            String query = "select * from pay_table";


            database = getReadableDatabase();
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                PaymentCollectionBean paymentCollectionBean = new PaymentCollectionBean();

                paymentCollectionBean.setPaymentId(cursor.getString(cursor.getColumnIndex("py_id")));
                paymentCollectionBean.setPayRetailerId(cursor.getString(cursor.getColumnIndex("py_rt_id")));
                paymentCollectionBean.setPayThousand(cursor.getString(cursor.getColumnIndex("py_ths")));
                paymentCollectionBean.setPayFiveHundred(cursor.getString(cursor.getColumnIndex("py_fiv_hund")));
                paymentCollectionBean.setPayHundred(cursor.getString(cursor.getColumnIndex("py_hund")));
                paymentCollectionBean.setPayFifty(cursor.getString(cursor.getColumnIndex("py_fif")));
                paymentCollectionBean.setPayTwenty(cursor.getString(cursor.getColumnIndex("py_twn")));
                paymentCollectionBean.setPayTen(cursor.getString(cursor.getColumnIndex("py_ten")));
                paymentCollectionBean.setPayFive(cursor.getString(cursor.getColumnIndex("py_fiv")));
                paymentCollectionBean.setPayTwo(cursor.getString(cursor.getColumnIndex("py_two")));
                paymentCollectionBean.setPayOne(cursor.getString(cursor.getColumnIndex("py_one")));
                paymentCollectionBean.setPayDate(cursor.getString(cursor.getColumnIndex("py_dt")));
                paymentCollectionBean.setPayTime(cursor.getString(cursor.getColumnIndex("py_tim")));
                paymentCollectionBean.setPaySalesmanId(cursor.getString(cursor.getColumnIndex("py_sal_id")));
                paymentCollectionBean.setPayType(cursor.getString(cursor.getColumnIndex("py_type")));
                paymentCollectionBean.setPayBankName(cursor.getString(cursor.getColumnIndex("py_bnk_nam")));
                paymentCollectionBean.setPayChequeNo(cursor.getString(cursor.getColumnIndex("py_chq_no")));
                paymentCollectionBean.setPayChequeAmount(cursor.getString(cursor.getColumnIndex("py_chq_amount")));
                paymentCollectionBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
                paymentCollectionList.add(paymentCollectionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getPaymentCollectionList:: Stop");

        }

        return paymentCollectionList;
    }

    public List<ChequeImageBean> getChequeImageList() {
        Log.i("DBManager", " getChequeImageList:: Start");
        List<ChequeImageBean> chequeImageList = new ArrayList<ChequeImageBean>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();

            // Only rows with image_status "1" are returned, which are the ones updateChequeImage
            // has marked. Only the id is filled in; use getChequeImageInfoList for the full
            // record.
            cursor = database.query("img_cheque_table", null, "image_status = ?"
                    , new String[]{"1"}, null, null, null);
            while (cursor.moveToNext()) {
                ChequeImageBean chequeImageBean = new ChequeImageBean();
                chequeImageBean.setImageId(cursor.getString(cursor.getColumnIndex("image_id")));
                chequeImageList.add(chequeImageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getChequeImageList:: Stop");


        }

        return chequeImageList;
    }

    /**
     * Returns a new empty bean, never null, when no row matches or the query fails. If several
     * rows share the id, the last row read wins, because each pass overwrites the same bean.
     */
    public ChequeImageBean getChequeImageInfoList(String imageID) {
        Log.i("DBManager", " getChequeImageInfoList:: Start");
        ChequeImageBean chequeImageBean = new ChequeImageBean();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query("img_cheque_table", null, "image_id = ? "
                    , new String[]{imageID}, null, null, null);
            while (cursor.moveToNext()) {

                chequeImageBean.setImageId(cursor.getString(cursor.getColumnIndex("image_id")));
                chequeImageBean.setImageBase64(cursor.getString(cursor.getColumnIndex("image_base")));
                chequeImageBean.setImageDate(cursor.getString(cursor.getColumnIndex("image_date")));
                chequeImageBean.setImageTime(cursor.getString(cursor.getColumnIndex("image_time")));
                chequeImageBean.setImageTranId(cursor.getString(cursor.getColumnIndex("image_ref_id")));
                chequeImageBean.setImageType(cursor.getString(cursor.getColumnIndex("image_type")));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getChequeImageInfoList:: Stop");

        }

        return chequeImageBean;
    }


    public boolean updateTroubleTicketReplyMessageStatus(String troubleTicketId) {
        Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Start");
        SQLiteDatabase database = null;
        try {

            database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            // Setting "uploaded" takes the row out of the 'pending' filter in
            // getPendingReplyMessagesFromTroubleTicketsList, so each reply is picked up once.
            contentValues.put("trouble_ticket_reply_message_status", "uploaded");

            // This matches on ticket id alone, so every salesman's row with that id is marked.
            database.update("trouble_tickets", contentValues,
                    "trouble_ticket_id=?", new String[]{
                            troubleTicketId});

            Log.i("DBManager", "Trouble Tickets table updated TroubleTicketId : " + troubleTicketId + ", Reply message status : uploaded");


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Stop");
        }
        return true;
    }

    /**
     * Returns false only if an exception is thrown. A true result does not mean any row was
     * updated.
     */
    public boolean updateChequeImage(String imageReferenceId, String chequeReferenceId, String chequeType) {
        Log.i("DBManager", "updateChequeImageStatus :: Start");
        SQLiteDatabase database = null;
        try {

            database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            // The row is found by the old reference (chequeReferenceId) and its image_ref_id is
            // replaced with imageReferenceId. After this it can only be found by the new id. The
            // "" prefix turns a null id into the text "null".
            contentValues.put("image_ref_id", "" + imageReferenceId);
            contentValues.put("image_status", "1");

            // image_status!=1 skips rows already marked, so a second call with the same arguments
            // changes nothing. The result still reports true when zero rows match.
            database.update("img_cheque_table", contentValues,
                    "image_ref_id=? and image_status!=1 and image_type=?",
                    new String[]{chequeReferenceId, chequeType});

            Log.i("DBManager", "CHEQUE IMAGE table updated refrenceIf : " + imageReferenceId);


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateChequeImageStatus :: Stop");
        }
        return true;
    }

    public String getLastUpdatedDateFromTroubleTicketsTable(String SalesmanID) {
        Log.i("DBManager", " getLastUpdatedDateFromTroubleTicketsTable:: Start");
        String lastUpdatedDate = "";
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Sorting descending with LIMIT 0, 1 keeps just the newest row, so the loop runs at
            // most once.
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc LIMIT 0, 1";

            database = getReadableDatabase();
            cursor = database.rawQuery(query, new String[]{SalesmanID});
            while (cursor.moveToNext()) {
                lastUpdatedDate = cursor.getString(cursor.getColumnIndex("trouble_ticket_date"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getLastUpdatedDateFromTroubleTicketsTable:: Stop");

        }

        // This is an empty string when the salesman has no tickets or the query failed.
        return lastUpdatedDate;
    }

    /**
     * This uses the database passed in rather than calling getWritableDatabase. Plain "create
     * table" throws if the table already exists, so it must run only once per schema. Every value
     * column, including amounts and quantities, is text.
     */
    void createOrderComboDiscountTempTable(SQLiteDatabase db) {
        Log.i("DBManager", "createOrderComboDiscountTempTable :: Start");
        db.execSQL("create table order_combo_discount_temp(order_combo_discount_temp_id integer primary key autoincrement,order_combo_discount_temp_order_id text,order_combo_discount_temp_discount_id text,order_combo_discount_temp_item_id text,order_combo_discount_temp_discount_type text,order_combo_discount_temp_discount_amount text,order_combo_discount_temp_discount_percentage text,order_combo_discount_temp_free_item_id text,order_combo_discount_temp_free_item_quantity text,order_combo_discount_temp_discount_desc text,order_combo_discount_temp_total_value_of_items text);");
        Log.i("DBManager", "createOrderComboDiscountTempTable :: Stop");
    }


}
