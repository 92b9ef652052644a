package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.sheenlac.dao.TroubleTicketsDAO;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.List;

/**
 * Each method opens the database itself. Some close it when done while others leave it open, so a
 * later call may have to reopen it.
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;

    /**
     * Inserts one row per call with no duplicate check. It returns true on every path, including
     * after a caught exception, so the result does not tell callers whether the row was stored.
     */
    public boolean insertIntoLocationTrackerTable(String str_lat, String str_lng, String str_time, String str_date, String str_accuracy, String str_mode, String str_cur_user_id) {

        Log.i("DBManager", " insertIntoLocationTrackerTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("loc_track_lat", str_lat);
            cv.put("loc_track_long", str_lng);
            cv.put("loc_track_date", str_date);
            cv.put("loc_track_time", str_time);
            cv.put("loc_track_accuracy", str_accuracy);
            cv.put("loc_track_mode", str_mode);
            cv.put("loc_track_salesman_id", str_cur_user_id);
            long P = db.insertOrThrow("location_tracker", null, cv);
            Log.d("DBManager", "New Row Inserted: RowId= " + P);

            db.setTransactionSuccessful();
            return true;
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
                // If setTransactionSuccessful was not reached, ending the transaction here rolls
                // the insert back.
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoLocationTrackerTable:: Stop");
        }
        return true;

    }

    /**
     * A row is added only when no row matches this salesman and date; otherwise the matching row
     * is overwritten with all of the bean's values, including dis_send_to_server. Like the other
     * inserts, it returns true even after a failure.
     */
    public boolean insertIntoDistanceTrackingTable(DistanceAndLocationTrackingDataBean distanceTrackDataBean) {

        Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("dis_track_salesman_id", distanceTrackDataBean.getStr_salesman_id());
            cv.put("dis_track_type", distanceTrackDataBean.getStr_tracking_type());
            cv.put("dis_track_app_date", distanceTrackDataBean.getStr_current_date());
            cv.put("dis_track_app_time", distanceTrackDataBean.getStr_curr_time());
            cv.put("dis_track_lat", distanceTrackDataBean.getStr_lat());
            cv.put("dis_track_lng", distanceTrackDataBean.getStr_lng());
            cv.put("dis_track_gps_accuracy", distanceTrackDataBean.getStr_gps_accuracy());
            cv.put("dis_track_gps_provider", distanceTrackDataBean.getStr_gps_provider());
            cv.put("dis_track_distance_traveled", distanceTrackDataBean.getStr_tot_distance_traveled());
            cv.put("dis_send_to_server", distanceTrackDataBean.getStr_data_send_to_server());

            String where = "dis_track_salesman_id=? and dis_track_app_date=?";
            long iQty = db.update("distance_tracking", cv, where, new String[]{distanceTrackDataBean.getStr_salesman_id(), distanceTrackDataBean.getStr_current_date()});

            // No row for this salesman and date yet
            if (iQty == 0) {
                long P = db.insertOrThrow("distance_tracking", null, cv);
                Log.d("DBManager", "New Row Inserted: RowId= " + P);
            }

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            // endTransaction is skipped if the database is already closed. The database is closed
            // after every call here.
            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
        }
        return true;

    }

    //To Fetch total distance travelled from db at last corresponding to particular salesman.
    public double getTotalTraveledDistance(String strSalesmanId) {


        // Having no rows for the salesman gives 0.0. With several rows, the loop keeps whichever
        // row the cursor returns last, and the query sets no order.
        SQLiteDatabase db = null;
        Cursor dbCur = null;
        String str = "0.0";
        try {
            db = this.getReadableDatabase();
            String query = "select dis_track_distance_traveled from distance_tracking where dis_track_salesman_id = ?";
            dbCur = db.rawQuery(query, new String[]{strSalesmanId});
            while (dbCur.moveToNext()) {
                str = dbCur.getString(dbCur.getColumnIndex("dis_track_distance_traveled"));
            }

        } catch (Exception e) {
            e.printStackTrace();


        } finally {
            if (dbCur != null && !dbCur.isClosed()) {
                dbCur.close();
            }
            if (db != null)
                db.close();
        }

        WriteToSdCard w = new WriteToSdCard(app);
        if (str == null || str.equals("")) {
            str = "0.0";
            w.writeToSdCard("str is null or blank." + "Salesman ID is: " + strSalesmanId + " Fetched Traveled distance from server is :" + str, Utility.getCurrentTime(), Utility.getTodayDate());
        }
        // This line is written on every call, even after the blank-value line above.
        w.writeToSdCard("str has some value " + strSalesmanId + "  " + str, Utility.getCurrentTime(), Utility.getTodayDate());


        // A null or blank value has already become 0.0 above. Any other non-numeric text makes
        // parseDouble throw, and this call is outside the try.
        return Double.parseDouble(str);
    }

    //Insert into location_tracking data.
    public boolean insertIntoLocationTrackingTable(DistanceAndLocationTrackingDataBean distanceTrackDataBean) {

        // Unlike distance_tracking, this table gets a new row on every call and no
        // dis_send_to_server value. The log lines reuse the distance tracking method's name.
        Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("dis_track_salesman_id", distanceTrackDataBean.getStr_salesman_id());
            cv.put("dis_track_type", distanceTrackDataBean.getStr_tracking_type());
            cv.put("dis_track_app_date", distanceTrackDataBean.getStr_current_date());
            cv.put("dis_track_app_time", distanceTrackDataBean.getStr_curr_time());
            cv.put("dis_track_lat", distanceTrackDataBean.getStr_lat());
            cv.put("dis_track_lng", distanceTrackDataBean.getStr_lng());
            cv.put("dis_track_gps_accuracy", distanceTrackDataBean.getStr_gps_accuracy());
            cv.put("dis_track_gps_provider", distanceTrackDataBean.getStr_gps_provider());
            cv.put("dis_track_distance_traveled", distanceTrackDataBean.getStr_tot_distance_traveled());


            long P = db.insertOrThrow("location_tracking", null, cv);
            Log.d("DBManager", "New Row Inserted: RowId= " + P);

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
        }
        return true;

    }

    /**
     * Errors are logged and rethrown. The delete runs outside any transaction and leaves the
     * database open. An id with no match deletes nothing and raises no error.
     */
    public void deleteLocationByLocTrackId(String locTrackId) throws Exception {

        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("location_tracker", "loc_track_id=?", new String[]{locTrackId});

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw e;
        } finally {
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }

    }

    public void deleteDistanceTrackingTableRecord(String strDate) {

        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // Only the current salesman's rows dated strictly before strDate are removed; rows on
            // strDate itself stay. The dates compare as SQLite orders the stored value against the
            // bound string.
            int deletedRows = sqLiteDatabase.delete("distance_tracking", "dis_track_app_date < ? and dis_track_salesman_id=?", new String[]{strDate, app.getSalesmanId()});
            String result = deletedRows + "";
            Log.e("cursor val", result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }


    }

    /**
     * The argument is matched against dis_track_salesman_id, so every row of that salesman is
     * marked "Y", whatever its date. The log lines reuse the delete method's name.
     */
    public void updateStatusSendDataToServerTrackId(String disTrackId) throws Exception {

        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("dis_send_to_server", "Y");

            String where = "dis_track_salesman_id=?";
            db.update("distance_tracking", cv, where, new String[]{disTrackId});

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw e;
        } finally {
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }

    }

    /**
     * The last row the cursor returns for the current salesman decides the result. No rows, a null
     * value or anything other than "Y" (in any letter case) gives false, and so does a caught
     * error.
     */
    public boolean isDistanceTrackingDataSendToServer() {

        Log.i("DBManager", " isDistanceTrackingDataSendToServer:: Start");
        SQLiteDatabase db = null;
        Cursor dbCur = null;
        boolean isSendToServer = false;
        try {
            db = this.getReadableDatabase();
            String query = "select dis_send_to_server from distance_tracking where dis_track_salesman_id = ?";
            dbCur = db.rawQuery(query, new String[]{app.getSalesmanId()});
            String str = "";
            while (dbCur.moveToNext()) {
                str = dbCur.getString(dbCur.getColumnIndex("dis_send_to_server"));
            }
            if (str != null && str.equalsIgnoreCase("Y")) {
                isSendToServer = true;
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
            if (dbCur != null && !dbCur.isClosed()) {
                dbCur.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
            Log.i("DBManager", "isDistanceTrackingDataSendToServer:: Stop");
        }
        return isSendToServer;
    }

    public void deleteLocationTrackingByTrackId(String disTrackId) throws Exception {

        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("location_tracking", "dis_track_id=?", new String[]{disTrackId});

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw e;
        } finally {
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }

    }

    /**
     * The table has no key or unique constraint. One row per ticket id and salesman holds only
     * while rows arrive through the update-then-insert in insertIntoTroubleTicketsTable.
     */
    void createTroubleTicketTable(SQLiteDatabase db) {


        Log.i("DBManager", "createTroubleTicketTable :: Start");

        String createTroubleTicketTableQue = "create table trouble_tickets(trouble_ticket_id text,trouble_ticket_salesman_id text,trouble_ticket_date text,"
                + "trouble_ticket_message text,trouble_ticket_reply_message text,trouble_ticket_reply_message_status text,"
                + "trouble_ticket_status text );";

        db.execSQL(createTroubleTicketTableQue);
        Log.i("DBManager", "createTroubleTicketTable :: Stop");
    }

    //Update the given trouble tickets, inserting those not yet stored.
    public boolean insertIntoTroubleTicketsTable(List<TroubleTicketsDAO> ticketsDAOs) {

        // The whole list runs in one transaction, so one failing ticket rolls back every ticket.
        // An empty list commits nothing and still returns true, and so does a caught failure.
        Log.i("DBManager", " insertIntoTroubleTicketsTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (TroubleTicketsDAO ticketsDAO : ticketsDAOs) {
                ContentValues cv = new ContentValues();


                cv.put("trouble_ticket_id", ticketsDAO.getTroubleTicketId());
                cv.put("trouble_ticket_salesman_id", ticketsDAO.getSalesmanId());
                cv.put("trouble_ticket_date", ticketsDAO.getDate());
                cv.put("trouble_ticket_message", ticketsDAO.getMessage());
                cv.put("trouble_ticket_status", ticketsDAO.getStatus());


                // With a null or blank reply, an update leaves the stored reply and its status as
                // they were, and an insert leaves both columns null.
                if (ticketsDAO.getReplyMessage() != null && !ticketsDAO.getReplyMessage().equals("")) {
                    cv.put("trouble_ticket_reply_message", ticketsDAO.getReplyMessage());
                    cv.put("trouble_ticket_reply_message_status", "uploaded");
                }

                String where = "trouble_ticket_id=? and trouble_ticket_salesman_id=?";
                long iQty = db.update("trouble_tickets", cv, where,
                        new String[]{ticketsDAO.getTroubleTicketId(), ticketsDAO.getSalesmanId()});
                Log.d("DBManager", "  UpdateIntoTroubleTicketsTable TroubleTicket ID = "
                        + ticketsDAO.getTroubleTicketId());
                // Insert only when no row matched the ticket id and salesman pair.
                if (iQty < 1) {

                    db.insertOrThrow("trouble_tickets", null, cv);
                    Log.d("DBManager", "  insertIntoTroubleTicketsTable TroubleTicket ID = " + ticketsDAO.getTroubleTicketId());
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoTroubleTicketsTable:: Stop");
        }
        return true;

    }
}
