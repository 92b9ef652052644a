package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link SQLiteOpenHelper} subclass that provides access to the application database
 * 
 * This class has all the helper methods for accessing database and their tables.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Must be assigned before updateOrderHistoryRetailerWise runs; it supplies the date stamped on
     * each row.
     */
    Utility utility;

    /**
     * <p>
     * Get List of RetailerID for which order and order details will sync in
     * background
     * 
     * </p>
     */
    public List<String> getRetailerIdForOrderHistorySync() {
        Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Start");
        SQLiteDatabase db = null;
        Cursor cs = null;
        List<String> retailerIDList = new ArrayList<String>();
        try {
            db = this.getReadableDatabase();
            // Every retailer in ot_route_retailer is returned, with no filter; an empty table
            // gives an empty list.
            cs = db.query("ot_route_retailer", new String[] { "retailer_id" }, null, null, null, null, null);
            while (cs.moveToNext())
                retailerIDList.add(cs.getString(cs.getColumnIndex("retailer_id")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Logs whether this thread holds the database lock and which thread ran, to tell lock
            // contention apart from other failures.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The cursor is closed here on both paths; the database stays open for later calls
            // through this helper.
            if (cs != null && !cs.isClosed())
                cs.close();
            Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Stop");
        }
        // Never null; after a failure, holds the ids read before the exception.
        return retailerIDList;
    }

    /**
     * Delete the OrderHistory for given RetailerId and the OrderDetails of its
     * first order.
     * 
     * @param retailerId
     */
    public boolean deleteOrderHistoryAndDetailsForRetailerId(String retailerId) {
        Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            Cursor cs = db.query("ot_order_history", new String[] { "server_order_id" }, "retailer_id = ?", new String[] { retailerId }, null, null, null);
            cs.moveToFirst();
            String orderId = cs.getString(cs.getColumnIndex("server_order_id"));
            cs.close();

            // Details go first because their order id is looked up in ot_order_history, which the
            // next delete empties for this retailer.
            db.delete("ot_order_details_history", "details_server_order_id= ? ", new String[] { orderId });
            db.delete("ot_order_history", "retailer_id= ? ", new String[] { retailerId });
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Stop");
        }
        return true;
    }

    /**
     * Writes each server order into ot_order_history inside one transaction, updating existing
     * rows and inserting new ones.
     */
    public void updateOrderHistoryRetailerWise(List<OrderHistoryDAO> orderHistoryDAOList) {
        Log.i("DBManager", "updateOrderHistoryRetailerWise :: Start");

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Read once before the loop, so every row in this batch carries the same
            // lstUpdateDate. The utility field must be set before this call.
            String orderDate = utility.getCurrentDate();
            db.beginTransaction();
            for (OrderHistoryDAO orderHistoryDAO : orderHistoryDAOList) {
                ContentValues orderHistoryValues = new ContentValues();
                orderHistoryValues.put("lstUpdateDate", orderDate);
                orderHistoryValues.put("server_order_id", orderHistoryDAO.getServerOrderId());
                orderHistoryValues.put("salesman_id", orderHistoryDAO.getSalesmanId());
                orderHistoryValues.put("distributor_id", orderHistoryDAO.getDistributorId());
                orderHistoryValues.put("retailer_id", orderHistoryDAO.getRetailerId());
                orderHistoryValues.put("date_of_order", orderHistoryDAO.getDateOfOrder());
                orderHistoryValues.put("time_of_order", orderHistoryDAO.getTimeOfOrder());
                orderHistoryValues.put("comments", orderHistoryDAO.getComments());
                orderHistoryValues.put("type", orderHistoryDAO.getOrderType());
                orderHistoryValues.put("status", orderHistoryDAO.getStatus());
                orderHistoryValues.put("tag_value", orderHistoryDAO.getTagValue());
                orderHistoryValues.put("tag_id", orderHistoryDAO.getTagId());
                orderHistoryValues.put("total_invoice_amount", orderHistoryDAO.getTotalInvoiceAmount());
                orderHistoryValues.put("discount_type", orderHistoryDAO.getDisType());
                orderHistoryValues.put("discount_amount", orderHistoryDAO.getDisAmount());
                orderHistoryValues.put("discount_percentage", orderHistoryDAO.getDisPercentage());
                orderHistoryValues.put("free_item_id", orderHistoryDAO.getFreeItemId());
                orderHistoryValues.put("free_item_quantity", orderHistoryDAO.getFreeItemQty());
                orderHistoryValues.put("discount_desc", orderHistoryDAO.getDisDescription());
                orderHistoryValues.put("discount_id", orderHistoryDAO.getDiscountId());
                orderHistoryValues.put("last_update_status", orderHistoryDAO.getLastUpdatedStatus());
                orderHistoryValues.put("accdisAmt", orderHistoryDAO.getAccDisAmt());
                orderHistoryValues.put("accdisId", orderHistoryDAO.getAccDisId());
                orderHistoryValues.put("accdisPer", orderHistoryDAO.getAccDisPer());
                orderHistoryValues.put("accdisType", orderHistoryDAO.getAccDisType());
                orderHistoryValues.put("accfrItmId", orderHistoryDAO.getAccFreeItmId());
                orderHistoryValues.put("accfrItmQty", orderHistoryDAO.getAccFreeItmQty());
                orderHistoryValues.put("accepted_invoice_total", orderHistoryDAO.getAcctotalInvoiceAmt());
                // Upsert keyed on server_order_id: a row is inserted only when the update touched
                // none, so repeated syncs of the same order overwrite it instead of duplicating
                // it.
                long res = db.update("ot_order_history", orderHistoryValues, "server_order_id=?", new String[] { orderHistoryDAO.getServerOrderId() });
                if (res < 1l)
                    db.insertOrThrow("ot_order_history", null, orderHistoryValues);
            }
            // Any exception skips this line, so the whole list is rolled back in the finally
            // block; callers get no signal of the failure.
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
            // Guarded on db because getWritableDatabase itself can throw, leaving no transaction
            // to end.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "updateOrderHistoryRetailerWise :: Stop");
        }

    }

    /**
     * Insert or update the given Gcm Messages in the local DataBase; messages
     * with status "I" are deleted.
     * 
     * @param gcmMessageList
     * @return always true
     */
    public boolean insertIntoGcmMessageTable(List<GcmMessageDAO> gcmMessageList) {
        Log.i("DBManager", " insertIntoGcmMessagesTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            db.beginTransaction();

            for (GcmMessageDAO gcmMessageDAO : gcmMessageList) {
                final ContentValues cvGcmMessage = new ContentValues();
                cvGcmMessage.put("gcm_message_id", gcmMessageDAO.getMessageId());
                cvGcmMessage.put("gcm_messages_salesman_id", gcmMessageDAO.getSalesmanId());
                cvGcmMessage.put("gcm_messages_date", gcmMessageDAO.getDate());
                cvGcmMessage.put("gcm_messages_time", gcmMessageDAO.getTime());
                cvGcmMessage.put("gcm_messages_subject", gcmMessageDAO.getSubject());
                cvGcmMessage.put("gcm_messages_message", gcmMessageDAO.getMessage());
                cvGcmMessage.put("gcm_messages_take_photo_status", gcmMessageDAO.getTakePhotoOfSampleBagStatus());
                cvGcmMessage.put("gcm_messages_status", gcmMessageDAO.getStatus());

                String selectionGcmMessagesTable = "gcm_message_id=? and gcm_messages_salesman_id=?";
                final String[] selectionArgsGcmMessagesTable = { gcmMessageDAO.getMessageId(), gcmMessageDAO.getSalesmanId() };

                // Reply columns are set only when the incoming reply is non-empty, so an update
                // without a reply keeps the reply already stored and its "uploaded" status.
                if (gcmMessageDAO.getReplyMessage() != null && !gcmMessageDAO.getReplyMessage().equals("")) {
                    cvGcmMessage.put("gcm_messages_reply_message", gcmMessageDAO.getReplyMessage());
                    cvGcmMessage.put("gcm_messages_reply_message_status", "uploaded");
                }

                // Status "I" deletes by message id alone, for any salesman, while updates below
                // match both message id and salesman id. A null status throws here and rolls back
                // the whole batch, yet the method still returns true.
                if (gcmMessageDAO.getStatus().equals("I")) {

                    String whereClause = "gcm_message_id=?";
                    String[] whereArgs = new String[] { gcmMessageDAO.getMessageId() };
                    db.delete("gcm_messages", whereClause, whereArgs);

                } else {
                    // Update first and insert only when no row matched keeps one row per message
                    // id and salesman pair; insertOrThrow turns an insert failure into a rollback
                    // of the whole list.
                    long recordWritten = db.update("gcm_messages", cvGcmMessage, selectionGcmMessagesTable, selectionArgsGcmMessagesTable);
                    Log.d("DBManager", "  UpdateIntoGcmMessageTable Message ID = " + gcmMessageDAO.getMessageId());
                    if (recordWritten < 1) {
                        db.insertOrThrow("gcm_messages", null, cvGcmMessage);
                        Log.d("DBManager", "  insertIntoGcmMessageTable Message ID = " + gcmMessageDAO.getMessageId());
                    }
                }
            }
            // Reached only when every message was handled; otherwise endTransaction discards all
            // changes from this call.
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
            // Ends the transaction on both paths; without setTransactionSuccessful it rolls back.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoGcmMessagesTable:: Stop");
        }
        return true;

    }

    /**
     * Fetch GcmMessages From local Level Database
     * 
     * @param salesmanId
     * @return List of GcmMessages
     */
    public List<GcmMessageDAO> getGcmMessagesList(String salesmanId) {
        Log.i("DBManager", " getGcmMessagesList:: Start");

        SQLiteDatabase db = null;
        Cursor cs_gcm_message = null;

        List<GcmMessageDAO> gcmMessageList = new ArrayList<GcmMessageDAO>();

        try {

            db = this.getReadableDatabase();

            // Newest first, ordering by date and then time as text. gcm_messages_status is not
            // copied into the returned objects.
            String query = "select * from gcm_messages where gcm_messages_salesman_id = ? order by gcm_messages_date desc,gcm_messages_time desc";
            cs_gcm_message = db.rawQuery(query, new String[] { salesmanId });

            while (cs_gcm_message.moveToNext()) {
                GcmMessageDAO gcmMessage = new GcmMessageDAO();
                gcmMessage.setMessageId(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_message_id")));
                gcmMessage.setSalesmanId(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_salesman_id")));
                gcmMessage.setDate(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_date")));
                gcmMessage.setTime(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_time")));
                gcmMessage.setSubject(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_subject")));
                gcmMessage.setMessage(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_message")));
                gcmMessage.setReplyMessage(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_reply_message")));
                gcmMessage.setReplyMessageStatus(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_reply_message_status")));
                gcmMessage.setTakePhotoOfSampleBagStatus(cs_gcm_message.getString(cs_gcm_message.getColumnIndex("gcm_messages_take_photo_status")));
                gcmMessageList.add(gcmMessage);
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
            // Closed here so the cursor is released even when reading a row throws.
            if (cs_gcm_message != null && !cs_gcm_message.isClosed())
                cs_gcm_message.close();
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }
        // On a failure midway, the messages read so far are returned; on none, an empty list.
        return gcmMessageList;

    }

    /**
     * Fetch GCM Message From local Database With Message Id
     * 
     * @param salesmanId
     * @param messageId
     */
    public GcmMessageDAO getGcmMessagesDetailsByMessageId(String salesmanId, String messageId) {
        Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Start");

        SQLiteDatabase db = null;
        Cursor cs_gcm_message_detail = null;
        GcmMessageDAO gcmMessage = new GcmMessageDAO();
        try {

            db = this.getReadableDatabase();

            String query = "select * from gcm_messages where gcm_messages_salesman_id = ? and gcm_message_id = ?";
            cs_gcm_message_detail = db.rawQuery(query, new String[] { salesmanId, messageId });

            // With no matching row, moveToFirst fails and getString throws; the exception is
            // logged and an empty GcmMessageDAO comes back, so callers never get null from this
            // method.
            cs_gcm_message_detail.moveToFirst();

            // Only id, salesman, reply and reply status are filled; every other field stays unset.
            gcmMessage.setMessageId(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_message_id")));
            gcmMessage.setSalesmanId(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_salesman_id")));
            gcmMessage.setReplyMessage(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_reply_message")));
            gcmMessage.setReplyMessageStatus(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_reply_message_status")));

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (cs_gcm_message_detail != null && !cs_gcm_message_detail.isClosed())
                cs_gcm_message_detail.close();
            Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Stop");
        }

        return gcmMessage;
    }

    /**
     * Fetch the latest GCM Message of the salesman that asks for a photo of the
     * sample bag
     * 
     * @param salesmanId
     * @return the latest message, or null if there is none
     */
    public GcmMessageDAO getLatestGcmMessages(String salesmanId) {
        Log.i("DBManager", " getLatestGcmMessages:: Start");

        SQLiteDatabase db = null;
        Cursor cs_gcm_message_detail = null;
        GcmMessageDAO gcmMessage = null;
        try {

            db = this.getReadableDatabase();

            // LIMIT 0, 1 keeps at most the newest row, so the loop below runs once or not at all.
            // The match on 'Yes' is exact, and date and time sort as text, so the chosen message
            // is the latest only if stored values sort that way.
            String query = "select * from gcm_messages where gcm_messages_salesman_id = ? and gcm_messages_take_photo_status = 'Yes' order by gcm_messages_date desc,gcm_messages_time desc LIMIT 0, 1";

            cs_gcm_message_detail = db.rawQuery(query, new String[] { salesmanId });

            while (cs_gcm_message_detail.moveToNext()) {

                gcmMessage = new GcmMessageDAO();
                gcmMessage.setMessageId(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_message_id")));
                gcmMessage.setSalesmanId(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_salesman_id")));
                gcmMessage.setDate(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_date")));
                gcmMessage.setTime(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_time")));
                gcmMessage.setSubject(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_subject")));
                gcmMessage.setMessage(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_message")));
                gcmMessage.setReplyMessage(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_reply_message")));
                gcmMessage.setReplyMessageStatus(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_reply_message_status")));
                gcmMessage.setTakePhotoOfSampleBagStatus(cs_gcm_message_detail.getString(cs_gcm_message_detail.getColumnIndex("gcm_messages_take_photo_status")));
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
            if (cs_gcm_message_detail != null && !cs_gcm_message_detail.isClosed())
                cs_gcm_message_detail.close();
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }

        // Null when the salesman has no photo-request message or the query failed.
        return gcmMessage;
    }

}
