package com.fennevex.sheenlac.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Column, table and file names for the local SQLite store. Tables and queries use these strings
 * directly, so changing a value renames a stored column. Existing installs then need
 * DATABASE_VERSION raised and a matching upgrade step.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Holds a value, not a column name.
     */
    public static final String ALL_CATEGORY = "1";

    // Distributor Retailer Category wise
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_SALESMAN_ID = "salesman_id";
    /**
     * These strings repeat in the category, distributor category and current order groups.
     * Changing one constant's value affects only code that uses that constant, not the others
     * sharing the string.
     */
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_CATEGORY_ID = "category_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_RETAILER_ID = "retailer_id";

    // Category
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_CODE = "category_code";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_LAST_UPDATED_DATE = "category_last_updated_date";
    /**
     * "status" is also the value of ACTIVE_STATUS, CHECK_STATUS, DISCOUNT_STATUS,
     * DISTRIBUTOR_MASTER_STATUS, CUST_STATUS and DEL_STATUS.
     */
    public static final String CATEGORY_STATUS = "status";

    // Distributor Category
    public static final String DISTRIBUTOR_CATEGORY_CATEGORY_ID = "category_id";
    public static final String DISTRIBUTOR_CATEGORY_DISTRIBUTOR_ID = "distributor_id";

    // Distributor LAst Updated Date
    public static final String DISTRIBUTOR_LAST_UPDATED_DATE = "distributor_last_updated_date";

    // Distributor Branch
    public static final String DISTRIBUTOR_BRANCH_ID = "distributor_branch_id";
    public static final String BRANCH_NAME = "branch_name";
    public static final String BRANCH_CODE = "branch_code";

    // Current Order
    public static final String CURRENT_ORDER_TEMP_PRICE_TYPE = "price_type";
    public static final String CURRENT_ORDER_TEMP_ID = "order_temp_id";
    public static final String CURRENT_ORDER_TEMP_TYPE = "type";
    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
    public static final String CURRENT_ORDER_TEMP_ITEM_ID = "item_id";
    public static final String CURRENT_ORDER_TEMP_ITEM_NAME = "item_name";
    public static final String CURRENT_ORDER_TEMP_ITEM_CODE = "item_code";
    public static final String CURRENT_ORDER_TEMP_PRICE = "price";
    public static final String CURRENT_ORDER_TEMP_USER_SCHEME_DESC = "user_scheme_desc";
    public static final String CURRENT_ORDER_TEMP_TOTAL_PRICE = "total_price";
    public static final String CURRENT_ORDER_TEMP_COLOR_WISE_TOTAL_PRICE = "color_wise_total_price";
    public static final String CURRENT_ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
    public static final String CURRENT_ORDER_TEMP_COLOR_CODE = "color_code";
    public static final String CURRENT_ORDER_TEMP_COLOR_ID = "color_id";
    public static final String CURRENT_ORDER_TEMP_COLOR_TYPE = "color_type";
    public static final String CURRENT_ORDER_TEMP_COLOR_QUANTITY = "color_quantity";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY = "total_quantity";
    public static final String CURRENT_ORDER_TEMP_CATEGORY_ID = "category_id";
    public static final String CURRENT_ORDER_TEMP_FREE_QUANTITY = "free_quantity";
    public static final String CURRENT_ORDER_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_ID = "discount_id";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
    public static final String CURRENT_ORDER_TEMP_TOTAL_DISCOUNT_AMOUNT = "total_discount_amount";
    public static final String CURRENT_ORDER_TEMP_FLAG_FOR_DISTRIBUTOR_ID = "flag_for_distributor_id";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_EX_NONEX_TYPE = "exclusive_non_exclusive_type";
    public static final String CURRENT_ORDER_TEMP_TOTAL_COLORS_OF_PARTICULAR_ITEM = "total_colors_of_particular_item";
    /**
     * The stock columns use short names spelled exactly as given. For example, "ndc_qunt_stk"
     * differs from the pattern of "dis_qnt_stk" and "ttl_qnt_stk", so always refer to them through
     * these constants.
     */
    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_QUANTITY_STOCK = "dis_qnt_stk";
    public static final String CURRENT_ORDER_TEMP_NDC_QUANTITY_STOCK = "ndc_qunt_stk";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY_STOCK = "ttl_qnt_stk";
    public static final String CURRENT_ORDER_TEMP_SIZE_ID_STOCK = "size_stk";
    public static final String CURRENT_ORDER_TEMP_SIZE_CODE_STOCK = "size_cod_stk";

    // Current Opening Stock
    public static final String CURRENT_OPENING_STOCK_TEMP_ID = "t_sr_id";
    /**
     * Every string in this group, including the id "t_sr_id" above, repeats one in the
     * sales-return group. Editing one group alone makes the two tables' column names diverge.
     */
    public static final String CURRENT_OPENING_STOCK_TEMP_TYPE = "t_typ";
    public static final String CURRENT_OPENING_STOCK_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_ID = "t_itm_id";
    /**
     * The item name is stored under "t_itm_nm_id", not a name built from the constant's name.
     */
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_OPENING_STOCK_TEMP_PRICE = "t_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_OPENING_STOCK_TEMP_REASON = "t_reas";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_CATEGORY_ID = "t_cat_id";

    // Current Distributor Stock
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_ID = "t_ds_id";
    /**
     * "t_typ", "t_itm_id", "t_itm_cd" and "t_cat_id" also appear in the opening-stock and
     * sales-return groups. The item name here is "t_itm_nm", unlike their "t_itm_nm_id".
     */
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_TYPE = "t_typ";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_DISTRIBUTOR_ID = "t_distributor_id";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_ITEM_NAME = "t_itm_nm";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_CATEGORY_ID = "t_cat_id";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_OPENING_STOCK_QTY = "t_opening_stock";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_PRIMARY_STOCK_QTY = "t_primary_stock";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_DIST_SECONDARY_QTY = "t_dist_secondary_stock";
    public static final String CURRENT_DISTRIBUTOR_STOCK_TEMP_SO_SECONDARY_QTY = "t_so_secondary_stock";


    // Curent SalesReturn
    public static final String CURRENT_SALES_RETURN_TEMP_ID = "t_sr_id";
    /**
     * Same strings as the opening-stock group above. Keep the two groups in step.
     */
    public static final String CURRENT_SALES_RETURN_TEMP_TYPE = "t_typ";
    public static final String CURRENT_SALES_RETURN_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_SALES_RETURN_TEMP_PRICE = "t_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_SALES_RETURN_TEMP_REASON = "t_reas";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_CATEGORY_ID = "t_cat_id";

    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_PRICE_TYPE = "ds_pr_typ";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_TOTAL = "ds_ttl";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_ID = "ds_d_id";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_TYPE = "ds_typ";
    /**
     * Same string as DISTRIBUTOR_STOCK_TEMP_ID ("ds_id"), so both constants name the same column.
     */
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_DISTRIBUTOR_STOCK_ID = "ds_id";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_STATUS = "ds_start_time";
    public static final String DISTRIBUTOR_STOCK_DETAIL_ITEM_ID = "ds_itm_id";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_OPENING_STOCK_QTY = "ds_os_qty";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_PRIMARY_STOCK_QTY = "ds_ps_qty";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_DIST_SECONDARY_QTY = "ds_dist_s_qty";
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_SO_SECONDARY_QTY = "ds_so_s_qty";
    /**
     * The only detail column without the "ds_" prefix.
     */
    public static final String DISTRIBUTOR_STOCK_DETAIL_TEMP_PRICE_ID = "prc_id";

    public static final String DISTRIBUTOR_STOCK_TEMP_ID = "ds_id";
    private static final String DATA_ID = "id";
    public static final String DISTRIBUTOR_STOCK_TEMP_DISTRIBUTOR_ID = "ds_distributor_id";
    public static final String DISTRIBUTOR_STOCK_TEMP_DATE = "ds_dt";
    public static final String DISTRIBUTOR_STOCK_TEMP_TIME = "ds_tim";
    public static final String DISTRIBUTOR_STOCK_TEMP_LAT = "ds_lat";
    public static final String DISTRIBUTOR_STOCK_TEMP_LONG = "ds_long";
    public static final String DISTRIBUTOR_STOCK_TEMP_LOCATION_PROVIDER = "ds_loc_prv";
    public static final String DISTRIBUTOR_STOCK_TEMP_ACCURACY = "ds_acc";
    public static final String DISTRIBUTOR_STOCK_TEMP_STATUS = "ds_sts";
    public static final String DISTRIBUTOR_STOCK_TEMP_START_TIME = "ds_start_time";
    public static final String CUSTOMER_TYPE = "customer_type";
    private static final String ALLOWANCE_TYPE = "allowanceType";

    // Attendance
    public static final String ATTENDANCE_ID = "attendance_id";
    public static final String ATTENDANCE_TYPE = "attendance_type";
    public static final String ATTENDANCE_DATE = "attendance_date";
    public static final String ATTENDANCE_TIME = "attendance_time";
    /**
     * The stored name is spelled "attendace_latitude". A name rebuilt from the constant's name
     * finds no such column.
     */
    public static final String ATTENDANCE_LATITUDE = "attendace_latitude";
    public static final String ATTENDANCE_LONGITUDE = "attendance_longitude";
    public static final String ATTENDANCE_LOCATION_PROVIDER = "attendance_location_provider";
    public static final String ATTENDANCE_ACCURACY = "attendance_accuracy";
    public static final String ATTENDANCE_BASE64 = "attendance_base64";

    // Check in
    public static final String CHECK_ID = "check_id";
    public static final String CHECK_RETAILER_ID = "retailer_id";
    public static final String CHECK_TYPE = "check_type";
    public static final String CHECK_DATE = "check_date";
    public static final String CHECK_TIME = "check_time";
    public static final String CHECK_STATUS = "status";
    public static final String CHECK_REMARK = "remark";
    public static final String CHECK_REASON_ID = "reason_id";
    public static final String CHECK_LATITUDE = "check_latitude";
    public static final String CHECK_LONGITUDE = "check_longitude";
    public static final String CHECK_LOCATION_PROVIDER = "check_location_provider";
    public static final String CHECK_ACCURACY = "check_accuracy";
    public static final String CHECK_BASE64 = "check_base64";
    /**
     * Same string as CUSTOMER_TYPE and DEL_CUSTOMER_TYPE ("customer_type").
     */
    public static final String CHECK_CUSTOMER_TYPE = "customer_type";
    public static final String CHECK_CUSTOMER_ID = "customer_id";
    public static final String CHECK_IN_SERVER_ID = "check_in_server_id";
    public static final String ALLOWANCE_ID = "allowance_id";
    public static final String ALLOWANCE_DETAIL_ID = "allowance_detail_id";
    public static final String CHECK_SERVER_CUSTOMER_ID = "server_customer_id";
    public static final String CHECK_PHOTO_COUNT = "photo_count";

    // Allowance type
    public static final String ALLOWANCE_CAT_ID = "allwns_cat_id";
    public static final String ALLOWANCE_CITY_ID = "allowance_city_id";
    public static final String ALLOWANCE_CITY_NAME = "allowance_city_name";
    public static final String ALLOWANCE_SR_ID = "allowance_sr_id";
    /**
     * Table names, not column names, kept among the allowance column constants.
     */
    public static final String ALLOWANCE_DETAIL_TABLE = "allowance_detail_table";
    public static final String ALLOWANCE_DETAIL_TABLE_TEMP = "allowance_detail_table_temp";
    /**
     * Same string as ALLOWANCE_ID ("allowance_id"); both constants name one column.
     */
    public static final String ALLOWANCE_PARENT_ID = "allowance_id";
    public static final String ALLOWANCE_APP_TIME = "allowance_app_time";
    public static final String ALLOWANCE_APP_DATE = "allowance_app_date";
    public static final String ALLOWANCE_AMT = "allowance_amt";
    public static final String ALLOWANCE_COMMENT = "allowance_comment";

    // Allowance
    public static final String ALLOWANCE_STATUS = "allowance_status";
    /**
     * Table name, not a column.
     */
    public static final String ALLOWANCE_TABLE = "allowance_table";

    public static final String COMM_ID = "comm_id";
    /**
     * Table name, not a column. COMM_TYPE below is "type", the same string as
     * CURRENT_ORDER_TEMP_TYPE.
     */
    public static final String COMM_TABLE = "comm_table";
    public static final String COMM_RET_SAL_ID = "ret_sal_id";
    public static final String COMM_TYPE = "type";
    public static final String COMM_REASON = "reason";
    public static final String COMM_SUB_REASON = "sub_reason";
    private static final String AMOUNT = "amount";

    // miscellaneous

    public static final String ACTIVE_STATUS = "status";
    private static final String COMMENT = "comment";

    // Distance Tracking
    public static final String DISTANCE_TRACKING_ID = "dis_track_id";
    public static final String DISTANCE_TRACKING_TYPE = "dis_track_type";
    public static final String DISTANCE_TRACKING_SALESMAN_ID = "dis_track_salesman_id";
    public static final String DISTANCE_TRACKING_APP_DATE = "dis_track_app_date";
    public static final String DISTANCE_TRACKING_APP_TIME = "dis_track_app_time";
    public static final String DISTANCE_TRACKING_LAT = "dis_track_lat";
    public static final String DISTANCE_TRACKING_LNG = "dis_track_lng";
    public static final String DISTANCE_TRACKING_GPS_PROVIDER = "dis_track_gps_provider";
    public static final String DISTANCE_TRACKING_GPS_ACCURACY = "dis_track_gps_accuracy";
    public static final String DISTANCE_TRACKING_DISTANCE_TRAVELED = "dis_track_distance_traveled";
    /**
     * Unlike the other tracking columns, this name has no "dis_track_" prefix.
     */
    public static final String DISTANCE_TRACKING_DATA_SEND_TO_SERVER = "dis_send_to_server";

    // Cities
    public static final String CITY_NAME = "cityName";
    public static final String CITY_ID = "cityId";

    // Task
    public static final String COL_TASK_ID = "taskId";
    public static final String COL_TASK_NAME = "taskName";

    /**
     * Same task columns as above, with a "_manual_sync" suffix so both sets can sit side by side
     * without name clashes.
     */
    public static final String COL_TASK_ID_MANUAL_SYNC = "taskId_manual_sync";
    public static final String COL_TASK_NAME_MANUAL_SYNC = "taskName_manual_sync";
    public static final String COL_DATE_MANUAL_SYNC = "date_manual_sync";
    public static final String COL_DOWNLD_STATUS_MANUAL_SYNC = "download_status_manual_sync";

    // Discount
    public static final String DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_MODE = "mode";
    public static final String DISCOUNT_EXCLUSIVE = "exclusive";
    public static final String DISCOUNT_STATUS = "status";
    public static final String DISCOUNT_START_DATE = "start_date";
    public static final String DISCOUNT_END_DATE = "end_date";
    public static final String DISCOUNT_UPDATE_STATUS = "updatedStatus";
    /**
     * These two hold values, not column names.
     */
    public static final String DISCOUNT_UPDATE_STATUS_UPDATE = "Update";
    public static final String DISCOUNT_UPDATE_STATUS_NEW = "New";
    public static final String DISCOUNT_ISOPEN_TYPE = "isopen_type";

    // discount_party
    public static final String DISCOUNT_PARTY_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_PARTY_TYPE = "party_type";
    public static final String DISCOUNT_PARTY_STATE_ID = "state_id";
    public static final String DISCOUNT_PARTY_CITY_ID = "city_id";
    public static final String DISCOUNT_PARTY_RETAILER_ID = "retailer_id";

    // discount_item
    public static final String DISCOUNT_ITEM_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_ITEM_TYPE = "item_type";
    public static final String DISCOUNT_ITEM_CATEGORY_ID = "category_id";
    public static final String DISCOUNT_ITEM_ID = "item_id";
    /**
     * Same string as DISCOUNT_ITEM_ID ("item_id"), so either constant reaches the same column.
     */
    public static final String DISCOUNT_ITEM_ITEM_ID = "item_id";

    // discount_detail
    public static final String DISCOUNT_DETAIL_ID = "discount_id";
    /**
     * The detail id above is stored as "discount_id", the same string as DISCOUNT_ID,
     * DISCOUNT_PARTY_DISCOUNT_ID and DISCOUNT_ITEM_DISCOUNT_ID.
     */
    public static final String DISCOUNT_DETAIL_MINIMUM_VALUE = "minimum_value";
    public static final String DISCOUNT_DETAIL_DISCOUNT_TYPE = "discount_type";
    public static final String DISCOUNT_DETAIL_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String DISCOUNT_DETAIL_DISCOUNT_AMOUNT = "discount_amount";
    public static final String DISCOUNT_DETAIL_DISCOUNT_DESC = "discount_desc";
    public static final String DISCOUNT_DETAIL_FOC_ID = "foc_id";


    // Distributor
    public static final String DISTRIBUTOR_ID = "dis_id";
    /**
     * DISTRIBUTOR_ID above is "dis_id", while the master distributor id below is "distributor_id".
     * The two constants name different columns and are not interchangeable.
     */
    public static final String DISTRIBUTOR_CODE = "distributor_code";
    public static final String DISTRIBUTOR_MASTER_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_MASTER_NAME = "name";
    public static final String DISTRIBUTOR_MASTER_ADDRESS = "address";
    public static final String DISTRIBUTOR_MASTER_ADDRESS2 = "address2";
    public static final String DISTRIBUTOR_MASTER_CITY = "city";
    public static final String DISTRIBUTOR_MASTER_STATE = "state";
    public static final String DISTRIBUTOR_MASTER_CITY_ID = "city_id";
    public static final String DISTRIBUTOR_MASTER_STATE_ID = "state_id";
    public static final String DISTRIBUTOR_MASTER_PHONE_NO = "phone_number";
    public static final String DISTRIBUTOR_MASTER_CONTACT_PERSON_NAME_NO = "contact_person_phone_number";
    public static final String DISTRIBUTOR_MASTER_STATUS = "status";
    public static final String DISTRIBUTOR_MASTER_LATITUDE = "latitude";
    public static final String DISTRIBUTOR_MASTER_LONGITUDE = "longitude";
    public static final String DISTRIBUTOR_MASTER_GROUP = "distributor_group";
    public static final String DISTRIBUTOR_MASTER_LOCATION = "distributor_location";
    public static final String DISTRIBUTOR_MASTER_SURVEY_STATUS = "survey_status";

    // CUSTOMER
    public static final String CUST_ID = "cust_id";
    public static final String CUST_LOCAL_ID = "cust_local_id";
    public static final String CUST_NAME = "name";
    public static final String CUST_ADDRESS = "address";
    public static final String CUST_TYPE_ID = "cust_type_id";
    public static final String CUST_CITY_ID = "city_id";
    public static final String CUST_STATE_ID = "state_id";
    public static final String CUST_PHONE = "phone";
    public static final String CUST_TIME = "time";
    public static final String CUST_DATE = "date";
    public static final String CUST_LAT = "lat";
    public static final String CUST_LONG = "lng";
    public static final String CUST_REMARK = "remark";
    public static final String CUST_STATUS = "status";
    public static final String CUST_ACCURACY = "accuracy";
    public static final String CUST_LOCATION_PROVIDER = "loc_provider";
    /**
     * The stored names are spelled "cust_tpye_name" and "cust_tpye_status". Use the constants
     * rather than retyping them.
     */
    public static final String CUST_TYPE_NAME = "cust_tpye_name";
    public static final String CUST_TYPE_STATUS = "cust_tpye_status";
    /**
     * Same string as CHECK_PHOTO_COUNT and DEL_PHOTO_COUNT.
     */
    public static final String CUST_PHOTO_COUNT = "photo_count";
    public static final String CUST_SALESMAN_ID = "salesman_id";
    public static final String CUST_SERVER_CUSTOMER_ID = "server_cust_id";
    public static final String CUST_SURVEY_STATUS = "survey_status";

    // Delete
    public static final String DEL_ID = "del_id";
    public static final String DEL_CUSTOMER_TYPE = "customer_type";
    public static final String DEL_CUSTOMER_ID = "customer_id";
    public static final String DEL_CUSTOMER_CODE = "customer_code";
    public static final String DEL_CUSTOMER_NAME = "customer_name";
    public static final String DEL_DATE = "date";
    public static final String DEL_TIME = "time";
    public static final String DEL_LAT = "lat";
    public static final String DEL_LONG = "long";
    public static final String DEL_LOCATION_PROVIDER = "location_provider";
    public static final String DEL_ACCURACY = "accuracy";
    public static final String DEL_REASON_ID = "reason_id";
    public static final String DEL_REASON = "reason";
    public static final String DEL_STATUS = "status";
    public static final String DEL_SALESMAN_ID = "salesman_id";
    public static final String DEL_RETAILER_ID = "retailer_id";
    public static final String DEL_PHOTO_COUNT = "photo_count";

    // Task Table
    public static final String COL_DATE = "date_time";
    public static final String COL_DOWNLD_STATUS = "download_status";
    public static final String COL_RET_ID = "retailer_id";
    public static final String COL_DIS_ID = "distributor_id";
    /**
     * The bare name "id" is shared with the private DATA_ID.
     */
    public static final String COL_ID = "id";

    public static final String DATE = "date";

    public static final String BRANCH_ID = "branch_id";
    public static final String BRANCH_STOCK_ID = "branch_stock_id";
    public static final String BRANCH_ITEM_STOCK = "branch_item_stock";
    public static final String BRANCH_ITEM_ID = "branch_item_id";

    /**
     * Changing the file name opens a new, empty database. Data in the old file stays on the device
     * and is not read again.
     */
    public static final String DATABASE_NAME = "order_taking.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it runs
     * onUpgrade on existing installs. Lowering it runs onDowngrade, which throws by default. Raise
     * it for every schema change, even a single renamed string below.
     */
    public static final int DATABASE_VERSION = 45;
}
