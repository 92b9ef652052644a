package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.log.Log;

/**
 * Holds the app's SQLite schema. onUpgrade adds whatever tables and columns an older database
 * lacks and leaves existing data in place.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * These fields hold table names and CREATE statements used by the existence checks at the end
     * of onUpgrade. Each must be set before an upgrade runs.
     */
    String TABLE_MASTER_CHANNEL_TYPE;
    String sql_create_table_comm;
    String sql_create_table_market_intell;
    String TABLE_ATTENDANCE_REPORT;
    String TABLE_COMPANY;
    String TABLE_PRODUCT_GROUP;
    String TABLE_PRODUCT_CATEGORY;
    String TABLE_PRODUCT;
    String TABLE_COMPETITOR_INFO;

    // Brings an older schema up to date: adds missing columns and creates missing tables.
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int dbversion, int newVersion) {
        // SQLiteOpenHelper runs onUpgrade inside one transaction. If any statement here throws,
        // every change rolls back and the stored version stays old, so the next open runs the
        // whole method again. Each step except the dbversion < 12 block checks the schema as it is
        // now, not the old version number. That lets the method start from any older database and
        // do only the work still missing.
        Log.i("DBManager", " onUpgrade:: Start");
        // Querying a table that does not exist throws, so survey must already exist when this
        // runs. Passing null for the columns selects all of them, so getColumnIndex returns -1
        // exactly when the column is absent. The index is read before the cursor is closed.
        Cursor cursor19 = database.query("survey", null, null, null, null, null, null);
        int column_Index3 = cursor19.getColumnIndex("server_survey_id");
        if (!(cursor19 == null || cursor19.isClosed())) {
            cursor19.close();
        }
        if (column_Index3 < 0) {
            // ADD with no DEFAULT leaves the new column NULL in every existing row. Code reading
            // server_survey_id from older rows has to accept NULL.
            database.execSQL("ALTER TABLE survey ADD server_survey_id TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " ALTER TABLE survey ADD server_survey_id TEXT");
        }
        Cursor cursor20 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index4 = cursor20.getColumnIndex("added_by_salesmanid");
        if (!(cursor20 == null || cursor20.isClosed())) {
            cursor20.close();
        }
        if (column_Index4 < 0) {
            String query2 = "ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT";
            database.execSQL("ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query2);
        }
        Cursor cursor21 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index5 = cursor21.getColumnIndex("email");
        if (!(cursor21 == null || cursor21.isClosed())) {
            cursor21.close();
        }
        // Only email is checked, but both email and landline are added here. The two columns are
        // treated as a pair: if email is already present, neither ALTER runs.
        if (column_Index5 < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD email TEXT");
            database.execSQL("ALTER TABLE ot_retailers ADD landline TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " ALTER TABLE ot_retailers ADD landline TEXT");
        }
        Cursor cursor22 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index6 = cursor22.getColumnIndex("edited");
        if (!(cursor22 == null || cursor22.isClosed())) {
            cursor22.close();
        }
        if (column_Index6 < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD edited TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " ALTER TABLE ot_retailers ADD edited TEXT");
        }
        Cursor cursor23 = database.query("ot_order_history", null, null, null, null, null, null);
        int column_Index7 = cursor23.getColumnIndex("accdisAmt");
        if (!(cursor23 == null || cursor23.isClosed())) {
            cursor23.close();
        }
        // accdisAmt stands in for all six accdis/accfr columns. They are added together in this
        // order or not at all, so a new column for this group needs its own check.
        if (column_Index7 < 0) {
            database.execSQL("ALTER TABLE ot_order_history ADD accdisAmt TEXT");
            String query3 = "ALTER TABLE ot_order_history ADD accdisAmt TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query3);
            database.execSQL("ALTER TABLE ot_order_history ADD accdisId TEXT");
            String query4 = "ALTER TABLE ot_order_history ADD accdisId TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query4);
            database.execSQL("ALTER TABLE ot_order_history ADD accdisPer TEXT");
            String query5 = "ALTER TABLE ot_order_history ADD accdisPer TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query5);
            database.execSQL("ALTER TABLE ot_order_history ADD accdisType TEXT");
            String query6 = "ALTER TABLE ot_order_history ADD accdisType TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query6);
            database.execSQL("ALTER TABLE ot_order_history ADD accfrItmQty TEXT");
            String query7 = "ALTER TABLE ot_order_history ADD accfrItmQty TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query7);
            database.execSQL("ALTER TABLE ot_order_history ADD accfrItmId TEXT");
            String query8 = "ALTER TABLE ot_order_history ADD accfrItmId TEXT";
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + query8);
        }
        Cursor cursor24 = database.query("ot_order_temp", null, null, null, null, null, null);
        int column_Index8 = cursor24.getColumnIndex("start_time_of_order");
        if (!(cursor24 == null || cursor24.isClosed())) {
            cursor24.close();
        }
        if (column_Index8 < 0) {
            String str2 = "ALTER TABLE ot_order_temp ADD start_time_of_order TEXT";
            database.execSQL(str2);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str2);
        }
        Cursor cursor25 = database.query("survey", null, null, null, null, null, null);
        int column_Index9 = cursor25.getColumnIndex("survey_location_provider");
        if (!(cursor25 == null || cursor25.isClosed())) {
            cursor25.close();
        }
        if (column_Index9 < 0) {
            String str3 = "ALTER TABLE survey ADD survey_location_provider TEXT";
            database.execSQL(str3);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str3);
        }
        Cursor cursor26 = database.query("ot_distributor_master", null, null, null, null, null, null);
        int column_Index10 = cursor26.getColumnIndex("status");
        if (!(cursor26 == null || cursor26.isClosed())) {
            cursor26.close();
        }
        if (column_Index10 < 0) {
            String str4 = "ALTER TABLE ot_distributor_master ADD status TEXT";
            database.execSQL(str4);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str4);
            // This blanks distributor_last_updated_date on every distributor row. It runs only in
            // the pass that first adds status, so it happens once per database, not on every
            // upgrade.
            ContentValues cv = new ContentValues();
            cv.put("distributor_last_updated_date", "");
            database.update("ot_distributor_master", cv, null, null);
        }
        // sqlite_master holds one row for the table plus one per index or trigger on it, all with
        // the same tbl_name. DISTINCT folds those into one row, so the count is 0 when the table
        // is missing and 1 when it exists.
        Cursor cursor27 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'gcm_messages'", null);
        if (cursor27 != null) {
            if (cursor27.getCount() <= 0) {
                createGcmMessagesTable(database);
                Log.d("DBManager", "Gcm Messages table created");
            }
            // The inner null check repeats the one above. The cursor is closed whether or not the
            // table had to be created.
            if (cursor27 != null && !cursor27.isClosed()) {
                cursor27.close();
            }
        }
        Cursor cursor28 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'attendance'", null);
        if (cursor28 != null) {
            if (cursor28.getCount() <= 0) {
                createAttendanceTable(database);
                Log.d("DBManager", "Attendance table created");
            }
            if (cursor28 != null && !cursor28.isClosed()) {
                cursor28.close();
            }
        }
        Cursor cursor29 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index11 = cursor29.getColumnIndex("survey_status");
        if (!(cursor29 == null || cursor29.isClosed())) {
            cursor29.close();
        }
        if (column_Index11 < 0) {
            String str5 = "ALTER TABLE ot_retailers ADD survey_status TEXT";
            database.execSQL(str5);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str5);
        }
        Cursor cursor30 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index12 = cursor30.getColumnIndex("gst_no");
        if (!(cursor30 == null || cursor30.isClosed())) {
            cursor30.close();
        }
        if (column_Index12 < 0) {
            String str6 = "ALTER TABLE ot_retailers ADD gst_no TEXT";
            database.execSQL(str6);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str6);
        }
        Cursor cursor31 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index13 = cursor31.getColumnIndex("gst_photo_count");
        if (!(cursor31 == null || cursor31.isClosed())) {
            cursor31.close();
        }
        if (column_Index13 < 0) {
            String str7 = "ALTER TABLE ot_retailers ADD gst_photo_count TEXT";
            database.execSQL(str7);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str7);
        }
        // This is the only step tied to the old version number. An upgrade from 11 to any later
        // version blanks last_updated_date on every retailer row. An upgrade that starts at 12 or
        // above skips it, and the column checks above do not affect it.
        if (dbversion < 12) {
            ContentValues cv2 = new ContentValues();
            cv2.put("last_updated_date", "");
            database.update("ot_retailers", cv2, null, null);
        }
        Cursor cursor32 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracker'", null);
        if (cursor32 != null) {
            if (cursor32.getCount() <= 0) {
                createLocationTrackerTable(database);
                Log.d("DBManager", "Location tracker table created");
            }
            if (cursor32 != null && !cursor32.isClosed()) {
                cursor32.close();
            }
        }
        // This probe needs gcm_messages, which the block above creates when it is missing. The
        // probe must stay after that block, or a database without the table fails here.
        Cursor cursor33 = database.query("gcm_messages", null, null, null, null, null, null);
        int column_Index14 = cursor33.getColumnIndex("gcm_messages_reply_message");
        if (!(cursor33 == null || cursor33.isClosed())) {
            cursor33.close();
        }
        // The reply message column also decides whether the reply status column is added. Both
        // come in the same pass, and only the second statement is logged.
        if (column_Index14 < 0) {
            String str8 = "ALTER TABLE gcm_messages ADD gcm_messages_reply_message TEXT";
            database.execSQL(str8);
            String str9 = "ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT";
            database.execSQL(str9);
            Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + " " + str9);
        }
        Cursor cursor34 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'trouble_tickets'", null);
        if (cursor34 != null) {
            if (cursor34.getCount() <= 0) {
                createTroubleTicketTable(database);
                Log.d("DBManager", "Trouble Tickets table created");
            }
            if (cursor34 != null && !cursor34.isClosed()) {
                cursor34.close();
            }
        }
        Cursor cursor35 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_temp'", null);
        if (cursor35 != null) {
            if (cursor35.getCount() <= 0) {
                createOrderComboDiscountTempTable(database);
                Log.d("DBManager", "Order combo discount temp table created");
            }
            if (cursor35 != null && !cursor35.isClosed()) {
                cursor35.close();
            }
        }
        Cursor cursor36 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_history'", null);
        if (cursor36 != null) {
            if (cursor36.getCount() <= 0) {
                createOrderComboDiscountHistoryTable(database);
                Log.d("DBManager", "Order combo discount history table created");
            }
            if (cursor36 != null && !cursor36.isClosed()) {
                cursor36.close();
            }
        }
        Cursor cursor37 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'pay_table'", null);
        if (cursor37 != null) {
            if (cursor37.getCount() <= 0) {
                createPaymentCollectionTable(database);
                Log.d("DBManager", "Payment Collection table created");
            }
            if (cursor37 != null && !cursor37.isClosed()) {
                cursor37.close();
            }
        }
        Cursor cursor38 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'img_cheque_table'", null);
        if (cursor38 != null) {
            if (cursor38.getCount() <= 0) {
                createChequeImageTable(database);
                Log.d("DBManager", "cheque image table created");
            }
            if (cursor38 != null && !cursor38.isClosed()) {
                cursor38.close();
            }
        }
        Cursor cursor39 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_table'", null);
        if (cursor39 != null) {
            if (cursor39.getCount() <= 0) {
                createSalesReturnTable(database);
                Log.d("DBManager", "SalesReturn table created");
            }
            if (cursor39 != null && !cursor39.isClosed()) {
                cursor39.close();
            }
        }
        Cursor cursor40 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_detail_table'", null);
        if (cursor40 != null) {
            if (cursor40.getCount() <= 0) {
                createSalesReturnDetailTable(database);
                Log.d("DBManager", "SalesReturn Detail table created");
            }
            if (cursor40 != null && !cursor40.isClosed()) {
                cursor40.close();
            }
        }
        Cursor cursor41 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_sales_transaction_temp'", null);
        if (cursor41 != null) {
            if (cursor41.getCount() <= 0) {
                createSalesReturnCurrentTransactionTable(database);
                Log.d("DBManager", "SalesReturn Transaction table created");
            }
            if (cursor41 != null && !cursor41.isClosed()) {
                cursor41.close();
            }
        }
        Cursor cursor42 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_opning_transaction_temp'", null);
        if (cursor42 != null) {
            if (cursor42.getCount() <= 0) {
                createOpeningStockCurrentTransactionTable(database);
                Log.d("DBManager", "curOpeningStockTransaction  table created");
            }
            if (cursor42 != null && !cursor42.isClosed()) {
                cursor42.close();
            }
        }
        Cursor cursor43 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_master'", null);
        if (cursor43 != null) {
            if (cursor43.getCount() <= 0) {
                createTargetsIncentivesMasterTable(database);
                Log.d("DBManager", "Targets incentives master table created");
            }
            if (cursor43 != null && !cursor43.isClosed()) {
                cursor43.close();
            }
        }
        Cursor cursor44 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_achieved_master'", null);
        if (cursor44 != null) {
            if (cursor44.getCount() <= 0) {
                createTargetsIncentivesAchievedMasterTable(database);
                Log.d("DBManager", "Targets incentives achieved master table created");
            }
            if (cursor44 != null && !cursor44.isClosed()) {
                cursor44.close();
            }
        }
        Cursor cursor45 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'stock_ndc_dis'", null);
        if (cursor45 != null) {
            if (cursor45.getCount() <= 0) {
                createTableOfStockOfNdcAndDistributor(database);
                Log.d("DBManager", "Stock table created");
            }
            if (cursor45 != null && !cursor45.isClosed()) {
                cursor45.close();
            }
        }
        Cursor cursor46 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_cat_mrgin'", null);
        if (cursor46 != null) {
            if (cursor46.getCount() <= 0) {
                createTableOfMasterCategoryMargins(database);
                Log.d("DBManager", "category Margin table created");
            }
            if (cursor46 != null && !cursor46.isClosed()) {
                cursor46.close();
            }
        }
        Cursor cursor47 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_ret_mrgin'", null);
        if (cursor47 != null) {
            if (cursor47.getCount() <= 0) {
                createTableOfRetailerMargins(database);
                Log.d("DBManager", "Retailer Mangin table created");
            }
            if (cursor47 != null && !cursor47.isClosed()) {
                cursor47.close();
            }
        }
        Cursor cursor48 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'view_config_table'", null);
        if (cursor48 != null) {
            if (cursor48.getCount() <= 0) {
                createViewConfigurationTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor48 != null && !cursor48.isClosed()) {
                cursor48.close();
            }
        }
        Cursor cursor49 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index15 = cursor49.getColumnIndex("retailer_branch_id");
        if (!(cursor49 == null || cursor49.isClosed())) {
            cursor49.close();
        }
        if (column_Index15 < 0) {
            // From here on, columns are added without logging. Existing rows get NULL in
            // retailer_branch_id and in the columns added below.
            database.execSQL("ALTER TABLE ot_retailers ADD retailer_branch_id TEXT");
        }
        // tbl_mgb is queried here, so it must exist at this point. An exception here rolls back
        // the whole upgrade.
        Cursor cursor50 = database.query("tbl_mgb", null, null, null, null, null, null);
        int column_Index16 = cursor50.getColumnIndex("mgb_type");
        if (!(cursor50 == null || cursor50.isClosed())) {
            cursor50.close();
        }
        if (column_Index16 < 0) {
            database.execSQL("ALTER TABLE tbl_mgb ADD mgb_type TEXT");
        }
        Cursor cursor51 = database.query("ot_distributor_master", null, null, null, null, null, null);
        int column_Index17 = cursor51.getColumnIndex("distributor_branch_id");
        if (!(cursor51 == null || cursor51.isClosed())) {
            cursor51.close();
        }
        if (column_Index17 < 0) {
            // In SQLite, ADD COLUMN and plain ADD are the same statement. The keyword is optional.
            database.execSQL("ALTER TABLE ot_distributor_master ADD COLUMN distributor_branch_id TEXT");
        }
        Cursor cursor52 = database.query("ot_distributor_master", null, null, null, null, null, null);
        int column_Index18 = cursor52.getColumnIndex("distributor_group");
        if (!(cursor52 == null || cursor52.isClosed())) {
            cursor52.close();
        }
        if (column_Index18 < 0) {
            database.execSQL("ALTER TABLE ot_distributor_master ADD COLUMN distributor_group TEXT");
        }
        Cursor cursor53 = database.query("ot_distributor_master", null, null, null, null, null, null);
        int column_Index19 = cursor53.getColumnIndex("distributor_code");
        if (!(cursor53 == null || cursor53.isClosed())) {
            cursor53.close();
        }
        if (column_Index19 < 0) {
            database.execSQL("ALTER TABLE ot_distributor_master ADD COLUMN distributor_code TEXT");
        }
        Cursor cursor54 = database.query("ot_retailers", null, null, null, null, null, null);
        int column_Index20 = cursor54.getColumnIndex("retailer_code");
        if (!(cursor54 == null || cursor54.isClosed())) {
            cursor54.close();
        }
        if (column_Index20 < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD COLUMN retailer_code TEXT");
        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + "  New Version: " + newVersion);
        // distance_tracking is handled differently from the other table checks. An existing table
        // only gets dis_send_to_server added if that column is missing. A missing table is built
        // by createDistanceTrackingTable and gets no column check in this pass.
        Cursor cursor55 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'distance_tracking'", null);
        if (cursor55 != null) {
            if (cursor55.getCount() > 0) {
                Cursor distanceTrackingCursor = database.query("distance_tracking", null, null, null, null, null, null);
                int columId_distanceTracking = distanceTrackingCursor.getColumnIndex("dis_send_to_server");
                if (!(distanceTrackingCursor == null || distanceTrackingCursor.isClosed())) {
                    distanceTrackingCursor.close();
                }
                if (columId_distanceTracking < 0) {
                    database.execSQL("ALTER TABLE distance_tracking ADD dis_send_to_server TEXT");
                }
            } else {
                createDistanceTrackingTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor55 != null && !cursor55.isClosed()) {
                cursor55.close();
            }
        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + "  New Version: " + newVersion);
        // A table created here is not reopened or probed for extra columns during this upgrade.
        Cursor cursor56 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracking'", null);
        if (cursor56 != null) {
            if (cursor56.getCount() <= 0) {
                createLocationTrackingTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor56 != null && !cursor56.isClosed()) {
                cursor56.close();
            }
        }
        String query10 = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_ret_due_amt'";
        Cursor cursor57 = database.rawQuery(query10, null);
        if (cursor57 != null) {
            if (cursor57.getCount() <= 0) {
                createTableOfRetailerDueAmount(database);
                Log.d("DBManager", "retailer due table created");
            }
            if (cursor57 != null && !cursor57.isClosed()) {
                cursor57.close();
            }
        }
        Cursor cursor58 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_distributor_stock_transaction_temp'", null);
        if (cursor58 != null) {
            if (cursor58.getCount() <= 0) {
                createDistributorStockCurrentTransactionTable(database);
                Log.d("DBManager", "curDistributorStockTransaction  table created");
            }
            if (cursor58 != null && !cursor58.isClosed()) {
                cursor58.close();
            }
        }
        Cursor cursor59 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ds_table'", null);
        if (cursor59 != null) {
            if (cursor59.getCount() <= 0) {
                createDistributorStockTable(database);
                Log.d("DBManager", "curDistributorStockTemp  table created");
            }
            if (cursor59 != null && !cursor59.isClosed()) {
                cursor59.close();
            }
        }
        Cursor cursor60 = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ds_detail_table'", null);
        if (cursor60 != null) {
            if (cursor60.getCount() <= 0) {
                createDistributorStockDetailTable(database);
                Log.d("DBManager", "curDistributorStockDetailTemp  table created");
            }
            if (cursor60 != null && !cursor60.isClosed()) {
                cursor60.close();
            }
        }
        Cursor cursor61 = database.query("ot_item_color", null, null, null, null, null, null);
        cursor61.getColumnIndex("item_id");
        if (!(cursor61 == null || cursor61.isClosed())) {
            cursor61.close();
        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + dbversion + "  New Version: " + newVersion);
        // From here on, each table is looked up through isTableExists instead of an inline
        // sqlite_master query. Each create helper runs only when its table is missing, so running
        // the upgrade again adds nothing twice.
        if (!isTableExists("state", database)) {
            createStateTable(database);
        }
        if (!isTableExists("city", database)) {
            createCityTable(database);
        }
        if (!isTableExists("retailer_to_distributor_map", database)) {
            createRetailerToDistributorTable(database);
        }
        // The TABLE_* fields and the sql_create_* statements must already hold their values when
        // onUpgrade runs. They are passed on exactly as stored, and the lookup and the CREATE both
        // depend on them.
        if (!isTableExists(this.TABLE_MASTER_CHANNEL_TYPE, database)) {
            createTableOfMasterChannelType(database);
        }
        if (!isTableExists("comm_table", database)) {
            // The whole CREATE text comes from sql_create_table_comm, and it runs only when
            // comm_table is missing. The name checked here and the table that statement creates
            // have to match. Otherwise every upgrade runs the CREATE again.
            database.execSQL(this.sql_create_table_comm);
        }
        if (!isTableExists("market_Inte_table", database)) {
            // The same rule applies here: sql_create_table_market_intell has to create exactly
            // market_Inte_table, or the check above never finds it.
            database.execSQL(this.sql_create_table_market_intell);
        }
        if (!isTableExists(this.TABLE_ATTENDANCE_REPORT, database)) {
            createTableOfAttendanceReport(database);
        }
        if (!isTableExists("ot_invoice_history", database)) {
            createTableOfInvoiceHistory(database);
        }
        if (!isTableExists("tbl_branch_item_stock", database)) {
            createTableOfBranchItemStock(database);
        }
        // Company, product group, category and product tables are created in this order when
        // missing. Each is checked on its own, so any subset of them may already exist.
        if (!isTableExists(this.TABLE_COMPANY, database)) {
            createCompanyTable(database);
        }
        if (!isTableExists(this.TABLE_PRODUCT_GROUP, database)) {
            createProductGroupTable(database);
        }
        if (!isTableExists(this.TABLE_PRODUCT_CATEGORY, database)) {
            createProductCategoryTable(database);
        }
        if (!isTableExists(this.TABLE_PRODUCT, database)) {
            createProductTable(database);
        }
        if (!isTableExists(this.TABLE_COMPETITOR_INFO, database)) {
            createCompetitorInfoTable(database);
        }
        if (!isTableExists("tbl_branch_master", database)) {
            createTableOfBranchMaster(database);
        }
        if (!isTableExists("tbl_division_master", database)) {
            createTableOfDivisionMaster(database);
        }
        if (!isTableExists("tbl_predefined_task_master", database)) {
            createTableOfPredefinedTaskMaster(database);
        }
        if (!isTableExists("tbl_status_master", database)) {
            createTaskStatusMasterTable(database);
        }
        if (!isTableExists("tbl_customer_type_master", database)) {
            createCustomerTypeMasterTable(database);
        }
        // The predefined task transaction table and its details table are checked separately. A
        // database can end up with one and not the other, and each is filled in on its own.
        if (!isTableExists("tbl_predefined_task_trans", database)) {
            createPredefinedTaskTransectionTable(database);
        }
        if (!isTableExists("tbl_predefined_task_trans_details", database)) {
            createPredefinedTaskDetailTable(database);
        }
        if (!isTableExists("tbl_other_task", database)) {
            createOtherTaskTable(database);
        }
        if (!isTableExists("tbl_other_task_details", database)) {
            createOtherTaskDetailsTable(database);
        }
        if (!isTableExists("tbl_mgb", database)) {
            createMGBTable(database);
        }
        if (!isTableExists("table_deleted_customer", database)) {
            createDeletedCustomerTable(database);
        }
        if (!isTableExists("tbl_delete_reason_master", database)) {
            createDeleteReasonMasterTable(database);
        }
        if (!isTableExists("tbl_check_in_reason_master", database)) {
            createCheckInReasonMasterTable(database);
        }
        if (!isTableExists("table_check", database)) {
            createCheckInOutTable(database);
        }
        if (!isTableExists("table_temp_customer", database)) {
            createTempCustomerTable(database);
        }
        if (!isTableExists("table_retailer_check", database)) {
            createRetailerCheckInOutTable(database);
        }
        if (!isTableExists("survey_customer", database)) {
            createSurveyCustomerTable(database);
        }
        Log.i("DBManager", " onUpgrade:: Stop");
    }

}
