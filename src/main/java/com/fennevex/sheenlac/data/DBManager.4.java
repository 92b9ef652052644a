package com.fennevex.sheenlac.data;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

/**
 * One SQLiteOpenHelper shared across the app through getInstance. The static helper field keeps a
 * single instance, so every caller uses the same underlying connection.
 */
public class DBManager extends SQLiteOpenHelper {

    public static final String TROUBLE_TICKET_MESSAGE = "trouble_ticket_message";
    public static final String UPLOADED_BY = "uploaded_by";
    public static final String UPLOADED_USER_ID = "uploaded_user_id";
    static DBManager helper;
    Context context;

    public DBManager(SoloApplication application) {

        // The schema version is 45. SQLiteOpenHelper runs onCreate only when the database file
        // does not exist yet. An install already at a lower version goes through onUpgrade
        // instead. A table added only to onCreate therefore never reaches existing installs unless
        // this number is raised and the upgrade creates it too.
        super(application, "order_taking.db", null, 45);
        this.app = application;
        this.utility = new Utility(app);

    }

    /**
     * The method is synchronized so two threads calling at the same time on first use cannot build
     * two helpers. After the first call the application argument is ignored and the cached
     * instance is returned.
     */
    public static synchronized DBManager getInstance(SoloApplication application) {
        if (helper == null) {
            helper = new DBManager(application);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        Log.i("DBManager", " onCreate:: Start");

        database.execSQL("create table ot_route(route_id text,salesman_id text,name text,date text);");
        database.execSQL("create table ot_route_retailer(route_id text,retailer_id text,retailer_distributor_type text);");
        createAllowanceRelatedTables(database);
        // retailerLocalId is the local autoincrement key. server_retailer_id is a separate text
        // column, so one row can exist before the server has assigned an id.
        database.execSQL("create table ot_retailers(retailerLocalId integer primary key autoincrement,retailer_id text ,name text,address text,address2 text,date_of_birth text,phone_number text,phone_number2 text,location text,city_name text,state_name text,city_id text,state_id text,provider text,latitude text,longitude text,accuracy text,pincode text,contact_person_name text,contact_person_phone_number text,contact_person_name2 text,contact_person_phone_number2 text,last_updated_date text,server_retailer_id text,added_by_salesmanid text,landline text,email text,edited text,survey_status text,status text,retailer_channel_id text,retailer_distributor_id text,retailer_display_outlet text,retailer_route_id text,retailer_branch_id text,customer_type text,retailer_code text,gst_no text,gst_photo_count text);");
        // category_id is the primary key, so inserting an existing category id conflicts instead
        // of adding a second row. ot_item below has no key, so duplicate item rows are accepted.
        database.execSQL("create table ot_category(category_id text primary key,category_name text,category_code text,category_last_updated_date text, prn_cat_id text, status text);");
        database.execSQL("create table ot_item(item_id text ,category_id text,name text,code text,itemSize text,lastUpdatedDate text,prn_cat_id text,status text,division_id text);");
        database.execSQL("create table ot_price(price_id text,item_id text,price_mrp text,price_dp text,start_date text,end_date text,price_last_updated_date text , status text , division_id text);");
        database.execSQL("create table ot_ptr_details(ptr_id text primary key,item_id text,city_id text,price text,start_date text,end_date text,lastUpdatedDate text,status text,retailer_id text);");
        database.execSQL("create table ot_price_city_applicable(city_id text primary key,lastupdateddate text,price_type text);");
        database.execSQL("create table ot_item_color(item_id text,color_id text);");
        // ot_item_color has no key. This index is what keeps lookups by item_id from scanning the
        // whole table.
        database.execSQL("CREATE INDEX index_color ON ot_item_color (item_id)");
        database.execSQL("create table ot_item_color_master(color_id text primary key,color_desc text,color_code text);");
        database.execSQL("create table ot_photo(photo_id integer primary key autoincrement,ref_id text,date text,time text,tag_id text,base_64 text,type text,status text,salesman_id text);");
        database.execSQL("create table ot_order_details_temp(order_details_id integer primary key autoincrement,details_order_id text,price text,item_id text,quantity text,total text,status text,discount_desc text,color_id text,color_type text,type text,price_type text,free_item_id text,user_scheme_desc text,discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text);");
        database.execSQL("create table ot_order_details_history(order_server_details_id text,details_server_order_id text,price text,item_id text,free_item_id text,quantity text,total text,status text,discount_desc text,color_id text,color_type text,type text,price_type text,user_scheme_desc text,discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text,lstUpdateDate text,acceptedQty text,tagId text,tagValue text,acceptedTotal text,last_update_status text);");
        database.execSQL("create table ot_order_temp(order_id integer primary key autoincrement,salesman_id text,distributor_id text,retailer_id text,server_retailer_id text,date_of_order text,time_of_order text,start_time_of_order text,lat text,long text,accuracy_level text,location_provider text,comments text,type text,status text,tag_id text,tag_value text,total_invoice_amount text,discount_type text,discount_amount text,discount_percentage text,free_item_id text,free_item_quantity text,discount_id text,discount_desc text,billing_type text,billing_value text,customer_type text,division_id text);");
        database.execSQL("create table ot_order_history(server_order_id text,salesman_id text,distributor_id text,retailer_id text,date_of_order text,time_of_order text,comments text,type text,status text,tag_value text,tag_id text,total_invoice_amount text,discount_type text,discount_amount text,discount_percentage text,free_item_id text,free_item_quantity text,discount_desc text,discount_id text,lstUpdateDate text,accepted_invoice_total text,accdisAmt text,accdisId text,accdisPer text,accdisType text,accfrItmQty text,accfrItmId text,bill_date text,bill_no text,last_update_status text,custmer_type text);");
        database.execSQL("create table ot_current_order_transaction_temp(order_temp_id integer primary key autoincrement,category_id text,item_id text,item_name text,item_code text,color_id text,color_code text,color_quantity text,color_type text,color_wise_total_price text,total_colors_of_particular_item text,total_quantity text,price text,total_price text,price_type text,type text,discount_desc text,distributor_id text,free_item_id text,discount_id text,user_scheme_desc text,discount_type text,discount_amount text,discount_percentage text,free_quantity text,total_free_quantity text,total_discount_amount text,exclusive_non_exclusive_type text,size_stk text,size_cod_stk text,ndc_qunt_stk text,dis_qnt_stk text,ttl_qnt_stk text,flag_for_distributor_id text);");

        database.execSQL("create table discount(discount_id text,exclusive text,party_type text,item_type text,mode text,isopen_type text,start_date text,end_date text,updatedStatus text,status text );");
        // minimum_value has numeric affinity while most columns in this schema are text.
        // Comparisons on it are numeric, so 9 < 10. In a text column "10" sorts before "9".
        database.execSQL("create table discount_detail(discount_id text,foc_id text,discount_type text,discount_desc text ,discount_percentage text,discount_amount text,minimum_value numeric );");
        database.execSQL("create table foc_detail(foc_id text,free_item_id text,free_item_quantity text);");
        // This and the other sql_create_* strings are instance fields, assigned only after super()
        // returns. onCreate can rely on them because SQLiteOpenHelper opens the database lazily on
        // the first getReadableDatabase or getWritableDatabase call, not in its constructor.
        database.execSQL(sql_create_table_ta_da);
        database.execSQL("create table discount_party(discount_id text,city_id text,retailer_id text,state_id text);");
        database.execSQL("create table discount_item(discount_id text,item_id text,category_id text );");

        database.execSQL("create table ot_salesman_category(salesman_id text,category_id text);");
        database.execSQL("create table ot_distributor_category(distributor_id text,prn_cat_id text,category_id text);");
        database.execSQL("create table ot_distributor_retailer_category_wise(retailer_id text,category_id text,distributor_id text,salesman_id text);");
        database.execSQL("create table ot_distributor_master(distributor_id text primary key,name text,address2 text,city text,city_id text,distributor_last_updated_date text,address text,status text,state_id text,state text,distributor_location text,phone_number text,contact_person_phone_number text,latitude text,longitude text,distributor_branch_id text,distributor_group text,distributor_code text,survey_status text);");

        database.execSQL(" create table temp_transaction (temp_transaction_id text,temp_transaction_type text );");
        database.execSQL(" create table manual_temp_transaction_discount (temp_transaction_discount_id text,temp_transaction_discount_status text );");
        database.execSQL("create table retailer_location(_id integer primary key autoincrement,retailer_id text,server_retailer_id text,latitude text,accuracy text,mode text,location_status text,longitude text );");

        createSurveyTable(database);
        createTagTable(database);

        createAlwnTable(database);
        createCheckPointTable(database);
        createGcmMessagesTable(database);
        createAttendanceTable(database);
        createLocationTrackerTable(database);
        createTroubleTicketTable(database);
        createOrderComboDiscountTempTable(database);
        createOrderComboDiscountHistoryTable(database);
        createPaymentCollectionTable(database);
        createChequeImageTable(database);
        createSalesReturnCurrentTransactionTable(database);
        createSalesReturnTable(database);
        createSalesReturnDetailTable(database);

        createOpeningStockCurrentTransactionTable(database);
        createTargetsIncentivesMasterTable(database);
        createTargetsIncentivesAchievedMasterTable(database);
        createTableOfStockOfNdcAndDistributor(database);
        createTableOfMasterCategoryMargins(database);
        createTableOfRetailerMargins(database);
        createFileCategoryTable(database);
        createFileTable(database);

        createDistanceTrackingTable(database);
        createLocationTrackingTable(database);
        createViewConfigurationTable(database);
        createTableOfRetailerDueAmount(database);

        createStateTable(database);
        createCityTable(database);
        createRetailerToDistributorTable(database);

        createTableOfMasterChannelType(database);
        createDistributorStockCurrentTransactionTable(database);
        createDistributorStockTable(database);
        createDistributorStockDetailTable(database);

        database.execSQL(sql_create_table_comm);
        database.execSQL(sql_create_table_market_intell);
        createTableOfAttendanceReport(database);
        createTableOfInvoiceHistory(database);
        createTableOfBranchItemStock(database);
        createCompanyTable(database);
        createProductGroupTable(database);
        createProductCategoryTable(database);
        createProductTable(database);
        createCompetitorInfoTable(database);
        createTableOfBranchMaster(database);
        createTableOfDivisionMaster(database);

        createTableOfPredefinedTaskMaster(database);
        createTaskStatusMasterTable(database);
        createPredefinedTaskTransectionTable(database);
        createPredefinedTaskDetailTable(database);
        createOtherTaskTable(database);
        createOtherTaskDetailsTable(database);


        createMGBTable(database);
        createCustomerTypeMasterTable(database);
        createDeletedCustomerTable(database);
        createDeleteReasonMasterTable(database);
        createCheckInReasonMasterTable(database);
        createCheckInOutTable(database);
        createTempCustomerTable(database);
        createRetailerCheckInOutTable(database);
        createSurveyCustomerTable(database);

    }

    private final String TABLE_VIEW_CONFIGURATION = "view_config_table";
    private final String FEATURE_LOGICAL_ID = "view_logical_id";
    private final String STATUS_TO_SHOW = "status_to_show";
    public static final String TYPE = "type";
    /**
     * The value is the text "0", not a number, matching the text-typed status columns.
     */
    private static final String mystatus = "0";
    public static final String TROUBLE_TICKET_ID = "trouble_ticket_id";
    public static final String TROUBLE_TICKET_SALESMAN_ID = "trouble_ticket_salesman_id";
    public static final String TROUBLE_TICKET_STATUS = "trouble_ticket_status";
    public static final String TROUBLE_TICKET_REPLY_MESSAGE = "trouble_ticket_reply_message";
    public static final String TROUBLE_TICKET_REPLY_MESSAGE_STATUS = "trouble_ticket_reply_message_status";

    /**
     * amount is stored as text, so any sum or comparison on it needs a cast in SQL or parsing in
     * Java.
     */
    String sql_create_table_ta_da = "create table ta_da(id integer primary key autoincrement,"
                    + "allowanceType text ,"
                    + "amount text ,"
                    + "comment text ,"
                    + "sts text "
                    + ")";

    String sql_create_table_allowance = "create table allowance_table(allowance_id integer primary key autoincrement,"
                    + "allowance_sr_id text ,"
                    + "allowance_comment text ,"
                    + "allowance_app_date text ,"
                    + "allowance_app_time text ,"
                    + "allowance_city_id text ,"
                    + "allowance_city_name text ,"
                    + "server_Id text ,"
                    + "allowance_status text "
                    + ")";

    String sql_create_table_allowance_detail = "create table allowance_detail_table(allowance_detail_id integer primary key autoincrement,"
                    + "allowance_id text ,"
                    + "allowanceType text ,"
                    + "allwns_cat_id text ,"
                    + "is_allowance_default text ,"
                    + "allowance_amt text ,"
                    + "remarks_bill text "
                    + ")";
    /**
     * Unlike allowance_detail_table, this table has no allowance_id column, so its rows are not
     * linked to any allowance_table row.
     */
    String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp(allowance_detail_id integer primary key autoincrement,"
                    + "allowanceType text ,"
                    + "allwns_cat_id text ,"
                    + "is_allowance_default text ,"
                    + "allowance_amt text"
                + ")";


    String TABLE_MASTER_CHANNEL_TYPE = "table_channel_master";
    String COL_CHANNEL_NAME = "channelName";
    String COL_CHANNEL_STATUS = "channelStatus";

    String sql_create_table_comm = "create table comm_table(comm_id integer primary key autoincrement,"
            + "message text ,"
            + "date text ,"
            + "type text ,"
            + "reason text ,"
            + "sub_reason text ,"
            + "ret_sal_id text ,"
            + "time text "
            + ")";

    String sql_create_table_market_intell = "create table market_Inte_table(comm_id integer primary key autoincrement,"
            + "desc text ,"
            + "date text ,"
            + "company text ,"
            + "category text ,"
            + "sub_cat text ,"
            + "ret_id text ,"
            + "time text "
            + ")";
    String TABLE_ATTENDANCE_REPORT = "table_attendance_report";
    String COL_ATTENDANCE_DATE = "attendanceDate";
    String COL_ATTENDANCE_MORNING_TIME = "morningTime";
    String COL_ATTENDANCE_EVENING_TIME = "eveningTime";
    String COL_ATTENDANCE_LEAVE_TIME = "leaveTime";
    String COL_SERVER_ATTENDANCE_MORNING_TIME = "servermorningTime";
    String COL_SERVER_ATTENDANCE_EVENING_TIME = "servereveningTime";
    String TABLE_COMPANY = "company";
    String COMPANY_ID = "companyId";
    String COMPANY_NAME = "companyName";

    String TABLE_PRODUCT_GROUP = "product_group";
    String PRODUCT_GROUP_ID = "productGroupId";
    String PRODUCT_GROUP_NAME = "productGroupName";


    String TABLE_PRODUCT_CATEGORY = "product_category";
    String PRODUCT_CATEGORY_ID = "productCategoryId";
    String PRODUCT_CATEGORY_NAME = "productCategoryName";

    String TABLE_PRODUCT = "product";
    String PRODUCT_ID = "productId";
    String PRODUCT_NAME = "productName";
    String PRODUCT_PRICE = "productPrice";
    String GROUP_ID = "groupId";
    String PRODUCT_SIZE = "productSize";


    String TABLE_COMPETITOR_INFO = "tbl_competitor_info";
    String COMPETITOR_INFO_ID = "competitor_info_id";
    String COMPETITOR_INFO_SALESMAN_ID = "salesman_id";
    String COMPETITOR_INFO_RETAILER_ID = "retailer_id";
    String COMPETITOR_INFO_SERVER_RETAILER_ID = "server_retailer_id";
    String COMPETITOR_INFO_DATE = "date";
    String COMPETITOR_INFO_TIME = "time";
    String COMPETITOR_INFO_LAT = "lat";
    String COMPETITOR_INFO_LONG = "long";
    String COMPETITOR_INFO_ACCURACY_LEVEL = "accuracy_level";
    String COMPETITOR_INFO_LOCATION_PROVIDER = "location_provider";
    String COMPETITOR_INFO_COMPANY_ID = "company_id";
    String COMPETITOR_INFO_PRODUCT_GROUP_ID = "product_group_id";
    String COMPETITOR_INFO_PRODUCT_CATEGORY_ID = "product_category_id";
    String COMPETITOR_INFO_PRODUCT_ID = "product_id";
    String COMPETITOR_INFO_PRODUCT_PRICE = "product_price";
    String COMPETITOR_INFO_PRODUCT_TOTAL_PRICE = "product_total_price";
    String COMPETITOR_INFO_FROM_DATE = "from_date";
    String COMPETITOR_INFO_TO_DATE = "to_date";
    String COMPETITOR_INFO_UOM = "uom";
    String COMPETITOR_INFO_QUANTITY = "quantity";
    String COMPETITOR_INFO_COMMENT = "comment";
    String COMPETITOR_INFO_CUSTOMER_TYPE = "customer_type";


    SoloApplication app;
    Utility utility;

    /**
     * This is a select list, not a full query. The query using it must define the aliases d, di,
     * ddt, fd and it. di.item_id and fd.free_item_id are renamed, so cursors must read them as
     * "itemid" and "freeItemId", not by their table column names.
     */
    String column = " d.discount_id , "
            + "d.isopen_type , "
            + "d.exclusive , "
            + "d.mode , "
            + "di." + "item_id" + " as itemid "
            + " , di." + "category_id"
            + " , ddt." + "discount_type"
            + " , ddt." + "discount_desc"
            + " , ddt." + "discount_percentage"
            + " , ddt." + "discount_amount"
            + " , ddt." + "minimum_value"
            + " , ddt." + "foc_id"
            + " , fd." + "free_item_id" + " as freeItemId "
            + " , fd." + "free_item_quantity"
            + " , it." + "name"
            + " , it." + "code";


    /**
     * Column list used for getting category discounts.
     */
    String columnforcategory =
            " d." + "discount_id"
                    + " , d." + "isopen_type"
                    + " , d." + "exclusive"
                    + " , d." + "mode"
                    + " , d." + "item_type"
                    + " , di." + "item_id" + " as itemid "
                    + " , di." + "category_id"
                    + " , ddt." + "discount_type"
                    + " , ddt." + "discount_desc"
                    + " , ddt." + "discount_percentage"
                    + " , ddt." + "discount_amount"
                    + " , ddt." + "minimum_value"
                    + " , ddt." + "foc_id"
                    + " , fd." + "free_item_id" + " as freeItemId "
                    + " , fd." + "free_item_quantity"
                    + " , it." + "name"
                    + " , it." + "code"
                    + " , ot." + "name" + " as itemname "
                    + " , ot." + "code" + " as itemcode ";




    /**
     * This list reads no di columns, so a query using it need not join discount_item. Cursors get
     * no itemid or category_id column from it.
     */
    String columnforinvoice = " d." + "discount_id" + " , "
            + "d." + "exclusive" + " , "
            + "d." + "mode" + " , "
            + "d." + "isopen_type"
            + " , " + "ddt." + "discount_type"
            + " , " + "ddt." + "discount_desc"
            + " , " + "ddt." + "discount_percentage"
            + " , " + "ddt." + "discount_amount"
            + " , " + "ddt." + "minimum_value"
            + " , " + "ddt." + "foc_id"
            + " , " + "fd." + "free_item_id" + " as freeItemId "
            + " , " + "fd." + "free_item_quantity"
            + " , " + "it." + "name"
            + " , " + "it." + "code";

}
