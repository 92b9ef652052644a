package com.fennevex.sheenlac.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the table names, column names and stored code values used with the app's SQLite database.
 * Many columns in different tables share one name (for example "retailer_id", "status",
 * "start_date", "name"), and each table gets its own constant even when the strings are equal.
 * Changing a value only changes what new SQL text says. Tables and columns already created on a
 * device keep their old names.
 */
public class DBManager extends SQLiteOpenHelper {
	/**
	 * Payment collection columns use short "py_" names.
	 */
	public static final String PAY_TYPE = "py_type";
	public static final String PAY_SALEMAN_ID = "py_sal_id";
	public static final String PAY_RETAILER_ID = "py_rt_id";
	public static final String PAY_TIME = "py_tim";
	public static final String PAY_THOUSAND = "py_ths";
	public static final String PAY_TWENTY = "py_twn";
	public static final String PAY_TEN = "py_ten";
	public static final String PAY_TWO = "py_two";
	public static final String PAY_ONE = "py_one";
	public static final String PAY_STATUS = "py_status";

	/**
	 * Several constants here and below resolve to the same "retailer_id" string: the retailer,
	 * discount, route-retailer, location, PTR and survey tables. Renaming through one constant
	 * leaves the others unchanged.
	 */
	public static final String RETAILER_ID = "retailer_id";
	public static final String RETAILER_AUTO_LOCAL_ID = "retailerLocalId";
	public static final String RETAILER_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String RETAILER_CODE = "retailer_code";
	public static final String RETAILER_NAME = "name";
	public static final String RETAILER_ADDRESS = "address";
	public static final String RETAILER_ADDRESS_2 = "address2";
	public static final String RETAILER_PHONE_NUMBER = "phone_number";
	public static final String RETAILER_PHONE_NUMBER_2 = "phone_number2";
	public static final String RETAILER_CONTACT_PERSON_NAME = "contact_person_name";
	public static final String RETAILER_CONTACT_PERSON_NAME_2 = "contact_person_name2";
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER = "contact_person_phone_number";
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER_2 = "contact_person_phone_number2";
	public static final String RETAILER_EMAIL = "email";
	public static final String RETAILER_LANDLINE = "landline";
	public static final String RETAILER_CITY_ID = "city_id";
	public static final String RETAILER_CITY_NAME = "city_name";
	public static final String RETAILER_STATE_ID = "state_id";
	public static final String RETAILER_STATE_NAME = "state_name";
	public static final String RETAILER_CHANNEL_ID = "retailer_channel_id";
	public static final String RETAILER_PINCODE = "pincode";
	public static final String RETAILER_START_DATE = "start_date";
	public static final String RETAILER_END_DATE = "end_date";
	public static final String RETAILER_STATUS = "status";
	public static final String RETAILER_SURVEY_STATUS = "survey_status";
	public static final String RETAILER_LAST_UPDATED_DATE = "last_updated_date";
	public static final String RETAILER_DISPLAY_OUTLET = "retailer_display_outlet";
	public static final String RETAILER_DOB = "date_of_birth";
	public static final String RETAILER_GST_NO = "gst_no";
	public static final String RETAILER_GST_PHOTO_COUNT = "gst_photo_count";
	public static final String RETAILER_EDITED = "edited";
	/**
	 * This is the stored marker value for the RETAILER_EDITED column, a lowercase "y".
	 */
	public static final String RETAILER_EDITED_TRUE = "y";
	public static final String RETAILER_BRANCH_ID = "retailer_branch_id";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailer_distributor_id";
	public static final String RETAILER_ROUTE_ID = "retailer_route_id";

	public static final String RETAILER_DISCOUNT_DISCOUNT_ID = "discount_id";
	public static final String RETAILER_DISCOUNT_RETAILER_ID = "retailer_id";

	public static final String RETAILER_LOCATION = "location";
	public static final String RETAILER_LATITUDE = "latitude";
	public static final String RETAILER_LONGITUTE = "longitude";
	public static final String RETAILER_PROVIDER = "provider";
	public static final String RETAILER_ACCURACY = "accuracy";
	public static final String RETAILER_ADDED_BY = "added_by_salesmanid";

	public static final String ROUTE_DATE = "date";
	public static final String ROUTE_RETAILER_ROUTE_ID = "route_id";
	public static final String ROUTE_RETAILER_RETAILER_ID = "retailer_id";
	/**
	 * This is a stored value, not a column name. As text, "10" sorts before "2" and "3".
	 */
	public static final String PHOTOTYPE_TADA = "10";

	public static final String ROUTE_RETAILER_OR_DISTRIBUTOR_TYPE = "retailer_distributor_type";

	/**
	 * SALESMAN_ID, SALESMAN_CATEGORY_SALESMAN_ID, ROUTE_SALESMAN_ID and SURVEY_SALESMAN_ID are all
	 * "salesman_id".
	 */
	public static final String SALESMAN_ID = "salesman_id";
	public static final String SALESMAN_CATEGORY_SALESMAN_ID = "salesman_id";
	public static final String SALESMAN_CATEGORY_CATEGORY_ID = "category_id";

	public static final String SURVEY_TIME = "survey_time";

	/**
	 * This is a tag string, not a table. The table named "tag" is TABLE_TAG.
	 */
	public static final String TAG = "DBManager";

	/**
	 * Sync status values are stored as text and compared with SQLite's default case-sensitive
	 * collation. "New", "Update", "Delete", "Deleted" and "downloaded" must be written exactly as
	 * here, including case. "Delete" and "Deleted" are different values.
	 */
	public static final String STATUS_PENDING = "New";

	public static final String STATUS_UPDATE = "Update";

	public static final String STATUS_DELETE = "Delete";

	public static final String STATUS_DOWNLOADED = "downloaded";

	/**
	 * Checkpoint rows use their own pair of status values. These are separate from the
	 * New/Update/Delete set above.
	 */
	public static final String STATUS_CHECKPOINT_PENDING = "incomplete";
	public static final String STATUS_CHECKPOINT_COMPLETED = "completed";

	public static final String ROUTE_SALESMAN_ID = "salesman_id";

	public static final String RETAILER_LOCATION_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String RETAILER_LOCATION_STATUS = "location_status";
	public static final String RETAILER_LOCATION_MARKET = "retailer_market";

	/**
	 * These predefined-task column names and the table name below are private, so only this class
	 * can build SQL with them. The detail-table columns further down are public.
	 */
	private static final String PREDEFINED_TASK_TIME = "time";
	private static final String PREDEFINED_TASK_DATE = "date";
	private static final String PREDEFINED_TASK_PROVIDER = "provider";
	private static final String PREDEFINED_TASK_ACCURACY = "accuracy";
	private static final String PREDEFINED_TASK_STATUS = "status";
	private static final String PREDEFINED_TASK_LONG = "long";
	private static final String PREDEFINED_TASK_LAT = "lat";
	private static final String PREDEFINED_TASK_LOCAL_ID = "id";
	public static final String PREDEFINED_TASK_DETAILS_LOCAL_ID = "detail_id";
	public static final String PREDEFINED_TASK_DETAILS_TASK_ID = "task_id";
	public static final String PREDEFINED_TASK_DETAILS_REMARKS = "remarks";
	public static final String PREDEFINED_TASK_DETAILS_STATUS_ID = "task_status_id";

	private static final String TABLE_PREDEFINED_TASK_TRANSECTION = "tbl_predefined_task_trans";

	public static final String RETAILER_MARGIN_ID = "rt_mrg_id";
	public static final String RET_ID = "ret_id";

	public static final String TABLE_RETAILER_LOCATION = "retailer_location";
	/**
	 * This table's key column is named "_id", unlike the other tables' keys.
	 */
	public static final String RETAILER_LOCATION_ID = "_id";
	public static final String RETAILER_LOCATION_RETAILER_ID = "retailer_id";
	public static final String RETAILER_LOCATION_LATITUDE = "latitude";
	public static final String RETAILER_LOCATION_LONGITUTE = "longitude";
	public static final String RETAILER_LOCATION_MODE = "mode";
	public static final String RETAILER_LOCATION_ACCURACY = "accuracy";
	/**
	 * The single quotes are part of the value, so it can be pasted straight into SQL text as a
	 * literal. Passed as a bound selection argument it would instead be compared against the three
	 * characters 'A' including the quotes, and would not match a stored A.
	 */
	public static final String STATUS_ACTIVE = "'A'";
	public static final String STATUS_IN_ACTIVE = "'I'";

	public static final String REMARKS_BILL = "remarks_bill";
	public static final String REASON_STATUS = "reason_status";
	public static final String REASON_ID = "reason_id";
	public static final String REASON_NAME = "reason_name";

	public static final String SALES_RETURN_TEMP_ID = "sr_id";
	public static final String SALES_RETURN_TEMP_SALESMAN_ID = "sr_slsmn_id";
	public static final String SALES_RETURN_TEMP_DIVISION_ID = "division_id";
	public static final String SALES_RETURN_TEMP_RETAILER_ID = "sr_retailer_id";
	public static final String SALES_RETURN_TEMP_SERVER_RETAILER_ID = "sr_server_retailer_id";
	public static final String SALES_RETURN_TEMP_DATE = "sr_dt";
	public static final String SALES_RETURN_TEMP_STATUS = "sr_sts";
	public static final String SALES_RETURN_TEMP_TIME = "sr_tim";
	public static final String SALES_RETURN_TEMP_START_TIME = "sr_start_time";
	public static final String SALES_RETURN_TEMP_CUSTOMER_TYPE = "customer_type";
	public static final String SALES_RETURN_TEMP_TYPE = "sr_type";

	public static final String SALES_RETURN_TEMP_TOTAL_INVOICE_AMOUNT = "sr_ttl_invoc_amnt";

	/**
	 * The detail row links to its parent sales return through this column. The parent table uses
	 * SALES_RETURN_TEMP_ID ("sr_id") for its own key.
	 */
	public static final String SALES_RETURN_DETAIL_TEMP_SALES_RETURN_ID = "sr_sr_id";
	public static final String SALES_RETURN_DETAIL_TEMP_ID = "sr_d_id";
	public static final String SALES_RETURN_DETAIL_ITEM_ID = "sr_itm_id";
	public static final String SALES_RETURN_DETAIL_TEMP_QUANTITY = "sr_qnt";
	public static final String SALES_RETURN_DETAIL_TEMP_STATUS = "sr_start_time";
	public static final String SALES_RETURN_DETAIL_TEMP_TYPE = "sr_typ";
	public static final String SALES_RETURN_DETAIL_TEMP_COMMENT = "sr_cmt";
	public static final String SALES_RETURN_DETAIL_TEMP_PRICE_ID = "prc_id";
	public static final String SALES_RETURN_DETAIL_TEMP_PRICE_TYPE = "sr_pr_typ";
	public static final String SALES_RETURN_DETAIL_TEMP_REASON = "sr_rsn";
	public static final String SALES_RETURN_DETAIL_TEMP_TOTAL = "sr_ttl";

	/**
	 * This shares the value "sr_cmt" with SALES_RETURN_DETAIL_TEMP_COMMENT, one in each sales
	 * return table.
	 */
	public static final String SALES_RETURN_TEMP_COMMENT = "sr_cmt";
	public static final String SALES_RETURN_TEMP_LAT = "sr_lat";
	public static final String SALES_RETURN_TEMP_LONG = "sr_long";
	public static final String SALES_RETURN_TEMP_ACCURACY = "sr_acc";
	public static final String SALES_RETURN_TEMP_LOCATION_PROVIDER = "sr_loc_prv";

	public static final String TABLE_DISTRIBUTOR_STOCK_TEMP = "ds_table";
	public static final String TABLE_DISTRIBUTOR_STOCK_DETAIL_TEMP = "ds_detail_table";
	public static final String TABLE_SALES_RETURN_TEMP = "sr_table";
	public static final String TABLE_SALES_RETURN_DETAIL_TEMP = "sr_detail_table";

	/* flags **/
	public static final String STATUS_DELETED = "Deleted";
	public static final String STATUS_NAME = "status_name";
	public static final String TASK_ID = "task_id";
	public static final String TASK_STATUS_ID = "status_id";
	public static final String TASK_REMARK = "remark";
	public static final String TASK_NAME = "task_description";

	public static final String TABLE_TASK_STATUS_MASTER = "tbl_status_master";
	public static final String TABLE_PREDEFINED_TASK_DETAILS = "tbl_predefined_task_trans_details";
	public static final String TABLE_PREDEFINED_TASK_MASTER = "tbl_predefined_task_master";
	public static final String TABLE_MGB = "tbl_mgb";
	public static final String TABLE_ALW_TYPE = "alw_type";
	public static final String TABLE_FOC_DETAIL = "foc_detail";
	public static final String TABLE_STOCK = "stock_ndc_dis";
	public static final String TABLE_MATER_RETAILER_DUE_AMOUNT = "tbl_mst_ret_due_amt";
	public static final String TABLE_MATER_CATEGORY_MARGIN = "tbl_mst_cat_mrgin";
	public static final String TABLE_RATAILER_MARGIN = "tbl_ret_mrgin";
	public static final String TABLE_BRANCH_MASTER = "tbl_branch_master";
	public static final String TABLE_DIVISION_MASTER = "tbl_division_master";
	public static final String TABLE_BRANCH_ITEM_STOCK = "tbl_branch_item_stock";
	/**
	 * This is an ordinary column named "row_id". It is not SQLite's built-in rowid or its
	 * "_rowid_" alias, so it does not track the row's internal key.
	 */
	public static final String STOCK_ROW_ID = "row_id";
	public static final String STOCK_TOTAL = "stc_ttl";
	public static final String TABLE_TARGETS_INCENTIVES_ACHIEVED_MASTER = "table_targets_incentives_achieved_master";
	/**
	 * Every column in this table carries the full table prefix. This keeps the names distinct from
	 * the similarly named columns of TABLE_TARGETS_INCENTIVES_MASTER, so the two tables never
	 * share a column name.
	 */
	public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_achieved_master_target_incentive_id";
	public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DATE = "targets_incentives_achieved_master_date";
	public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DURATION_ID = "targets_incentives_achieved_master_duration_id";
	public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_ACH_VALUE = "targets_incentives_achieved_master_ach_value";
	public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_SALESMAN_ID = "targets_incentives_achieved_master_salesman_id";

	public static final String TABLE_TARGETS_INCENTIVES_MASTER = "table_targets_incentives_master";
	public static final String TABLE_CHECK_POINT_MANUAL_SYNC = "checkpoint_manual_sync";
	public static final String TABLE_CHECK_POINT_DAILY_SYNC = "checkpoint_daily_sync";
	public static final String TABLE_DELETED_CUSTOMER = "table_deleted_customer";
	public static final String TABLE_TEMP_CUSTOMER = "table_temp_customer";
	public static final String TABLE_OTHER_TASK = "tbl_other_task";
	public static final String TABLE_OTHER_TASK_DETAIL = "tbl_other_task_details";
	public static final String SURVEY_SERVER_ID = "server_survey_id";
	public static final String SURVEY_STATUS = "status";
	/**
	 * The value is "server_Id", with a capital I.
	 */
	public static final String SERVER_ID = "server_Id";

	public static final String TABLE_CUSTOMER_TYPE_MASTER = "tbl_customer_type_master";
	public static final String TABLE_CHECKIN_REASON_MASTER = "tbl_check_in_reason_master";
	public static final String TABLE_DELETE_REASON_MASTER = "tbl_delete_reason_master";
	public static final String TABLE_DISTANCE_TRACKING = "distance_tracking";
	public static final String TABLE_ATTENDANCE = "attendance";

	public static final String TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_master_target_incentive_id";
	public static final String TARGETS_INCENTIVES_MASTER_DATE = "targets_incentives_master_date";
	public static final String TARGETS_INCENTIVES_MASTER_DURATION_ID = "targets_incentives_master_duration_id";
	public static final String TARGETS_INCENTIVES_MASTER_START_DATE = "targets_incentives_master_start_date";
	public static final String TARGETS_INCENTIVES_MASTER_END_DATE = "targets_incentives_master_end_date";
	public static final String TARGETS_INCENTIVES_MASTER_SALESMAN_ID = "targets_incentives_master_salesman_id";
	public static final String TARGETS_INCENTIVES_MASTER_TYPE = "targets_incentives_master_type";
	public static final String TARGETS_INCENTIVES_MASTER_SHORT_DESC = "targets_incentives_master_short_desc";
	public static final String TARGETS_INCENTIVES_MASTER_LONG_DESC = "targets_incentives_master_long_desc";
	public static final String TARGETS_INCENTIVES_MASTER_DURATION = "targets_incentives_master_duration";
	public static final String TARGETS_INCENTIVES_MASTER_REWARD_AMOUNT = "targets_incentives_master_reward_amount";
	public static final String TARGETS_INCENTIVES_MASTER_MINIMUM_VALUE = "targets_incentives_master_minimum_value";

	public static final String TABLE_RETAILER_CHECKINOUT = "table_retailer_check";

	/*----------------------------Payment Collection------------------------------------*/
	public static final String TABLE_PAYMENT_COLLECTION = "pay_table";

	public static final String TABLE_GCM_MESSAGES = "gcm_messages";
	public static final String TABLE_CUSTOMER_SURVEY = "survey_customer";

	public static final String TABLE_SURVEY = "survey";
	public static final String TABLE_TROUBLE_TICKETS = "trouble_tickets";
	public static final String TROUBLE_TICKET_DATE = "trouble_ticket_date";
	public static final String TABLE_PRICE_MASTER = "ot_price";

	public static final String PRICE_ITEM_ID = "item_id";
	public static final String PRICE_ID = "price_id";
	public static final String PRICE_START_DATE = "start_date";
	public static final String PRICE_END_DATE = "end_date";
	public static final String PRICE_MRP = "price_mrp";
	public static final String PRICE_DP = "price_dp";
	/**
	 * Price type codes are text digits. They are distinct values, not column names.
	 */
	public static final String PRICE_TYPE_MRP = "1";
	public static final String PRICE_TYPE_DP = "2";
	public static final String PRICE_TYPE_PTR = "3";
	public static final String TABLE_PTR_DETAILS = "ot_ptr_details";

	public static final String PTR_ID = "ptr_id";
	public static final String PTR_RETAILER_ID = "retailer_id";
	public static final String PTR_ITEM_ID = "item_id";
	public static final String PTR_PRICE = "price";
	public static final String PTR_CITY_ID = "city_id";
	public static final String PTR_START_DATE = "start_date";
	public static final String PTR_END_DATE = "end_date";
	public static final String PTR_STATUS = "status";
	public static final String PTR_LAST_UPDATED_DATE = "lastUpdatedDate";
	public static final String TABLE_FOR_ALL_IMAGE = "img_cheque_table";

	/**
	 * Despite the _ID suffix, this is the table name. The column inside it is TEMP_TRANSACTION_ID
	 * below.
	 */
	public static final String TABLE_TEMP_TRANSACTION_ID = "temp_transaction";
	public static final String TEMP_TRANSACTION_ID = "temp_transaction_id";

	public static final String TABLE_TEMP_TRANSACTION_DISCOUNT = "manual_temp_transaction_discount";
	public static final String TEMP_TRANSACTION_DISCOUNT_STATUS = "temp_transaction_discount_status";
	public static final String TEMP_TRANSACTION_DISCOUNT_ID = "temp_transaction_discount_id";
	public static final String TEMP_TRANSACTION_TYPE = "temp_transaction_type";

	public static final String TABLE_PRICE_CITY_APPLICABLE = "ot_price_city_applicable";

	public static final String PRICE_CITY_APPLICABLE_CITY_ID = "city_id";
	public static final String PRICE_CITY_APPLICABLE_PRICE_TYPE = "price_type";
	/**
	 * SQLite matches identifiers case-insensitively, so in SQL this names the same column as
	 * "lastUpdatedDate" would. The spelling still has to match whatever the table's create
	 * statement used when code reads the name back from a cursor.
	 */
	public static final String PRICE_CITY_APPLICABLE_LAST_UPDATED_DATE = "lastupdateddate";
	public static final String PRICE_DIVISION_ID = "division_id";
	public static final String PRICE_STATUS = "status";
	public static final String PRICE_LAST_UPDATED_DATE = "price_last_updated_date";

	/**
	 * Type codes are stored and compared as text, and each must stay distinct. Ordering on them
	 * sorts by text, not by number. These are listed out of order: RET is "1".
	 */
	public static final String TRANSACTION_TYPE_CITY = "2";
	public static final String TRANSACTION_TYPE_DISTRIBUTOR = "3";
	public static final String TRANSACTION_TYPE_CATEGORY = "4";
	public static final String TRANSACTION_TYPE_ITEM = "5";
	public static final String TRANSACTION_TYPE_TARGETS_AND_INCENTIVES = "6";
	public static final String TRANSACTION_TYPE_RET = "1";

	public static final String TABLE_LOCATION_TRACKER = "location_tracker";
	public static final String TABLE_DISTRIBUTOR_CATEGORY = "ot_distributor_category";

	public static final String TABLE_CITY = "city";
	public static final String TABLE_DISTRIBUTOR_RETAILER_CATEGORY_WISE = "ot_distributor_retailer_category_wise";
	public static final String TABLE_ORDER_TEMP = "ot_order_temp";
	public static final String TABLE_ORDER_DETAILS_TEMP = "ot_order_details_temp";
	public static final String TABLE_ORDER_HISTORY = "ot_order_history";

	public static final String TABLE_CURRENT_ORDER_TRANSACTION_TEMP = "ot_current_order_transaction_temp";
	/**
	 * The stored table name is "ot_current_sales_transaction_temp". Look the table up by this
	 * value, not by the constant's name.
	 */
	public static final String TABLE_CURRENT_SALES_RETURN_TRANSACTION_TEMP = "ot_current_sales_transaction_temp";
	/**
	 * The value is spelled "opning". Changing it would point at a different table name from the
	 * one already on devices.
	 */
	public static final String TABLE_CURRENT_OPENING_STOCK_TRANSACTION_TEMP = "ot_current_opning_transaction_temp";
	public static final String TABLE_CURRENT_DISTRIBUTOR_STOCK_TRANSACTION_TEMP = "ot_current_distributor_stock_transaction_temp";

	public static final String START_DATE = "str_dt";
	public static final String STATUS = "sts";
	public static final String STATUS_ID = "status_id";
	public static final String TIME = "time";
	public static final String TABLE_CATEGORY = "ot_category";
	public static final String SIZE_ID = "size_id";
	public static final String SIZE_CODE = "size_code";

	public static final String TABLE_ITEM_COLOR = "ot_item_color";
	public static final String TABLE_ITEM_COLOR_MASTER = "ot_item_color_master";

	public static final String TABLE_ORDER_COMBO_DISCOUNT_TEMP = "order_combo_discount_temp";

	public static final String TABLE_ORDER_COMBO_DISCOUNT_HISTORY = "order_combo_discount_history";

	/*-----------------Check In/Out - Table Section [START]-----------------*/
	public static final String TABLE_CHECKINOUT = "table_check";
	/*-----------------Check In/Out - Table Section [END]-----------------*/

	/*-----------------Photo - Table Section [START]-----------------*/
	public static final String TABLE_PHOTO = "ot_photo";

	public static final String PHOTO_ID = "photo_id";
	public static final String PHOTO_STATUS = "status";
	public static final String PHOTO_REF_ID = "ref_id";
	public static final String PHOTO_TYPE = "type";
	public static final String PHOTO_BASE_64 = "base_64";
	public static final String PHOTO_TIME = "time";
	public static final String PHOTO_DATE = "date";
	public static final String PHOTO_TAG_ID = "tag_id";
	/*-----------------Photo - Table Section [END]-----------------*/

	public static final String TABLE_STATE = "state";
	/**
	 * State columns are camelCase ("stateId", "stateName"), unlike the snake_case names used
	 * elsewhere.
	 */
	public static final String STATE_ID = "stateId";

	public static final String STATE_NAME = "stateName";

	public static final String TABLE_ROUTE = "ot_route";
	public static final String ROUTE_ID = "route_id";
	public static final String ROUTE_NAME = "name";
	public static final String TABLE_ROUTE_RETAILER = "ot_route_retailer";

	public static final String TABLE_DISCOUNT = "discount";
	public static final String TABLE_DISCOUNT_DETAIL = "discount_detail";
	public static final String TABLE_DISCOUNT_ITEM = "discount_item";
	public static final String TABLE_ORDER_DETAILS_HISTORY = "ot_order_details_history";
	public static final String TABLE_FILES = "table_files";
	public static final String TABLE_FILE_CATEGORY = "table_file_category";

	public static final String TABLE_INVOICE_HISTORY = "ot_invoice_history";

	public static final String TABLE_TADA = "ta_da";

	public static final String TABLE_RETAILER_TO_DISTRIBUTOR = "retailer_to_distributor_map";
	public static final String TABLE_SALESMAN_CATEGORY = "ot_salesman_category";
	public static final String TABLE_DISCOUNT_PARTY = "discount_party";
	public static final String TABLE_RETAILERS = "ot_retailers";
	public static final String TABLE_ITEM = "ot_item";
	public static final String TABLE_TAG = "tag";
	public static final String TAG_ID = "tagId";
	public static final String TAG_TYPE = "tagType";
	public static final String TAG_DESC = "description";
	public static final String TAG_STATUS = "status";
	public static final String TABLE_LOCATION_TRACKING = "location_tracking";

	public static final String TABLE_DISTRIBUTOR_MASTER = "ot_distributor_master";
	public static final String SURVEY_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String SURVEY_CUSTOMER_TYPE = "survey_customer_type";
	public static final String SURVEY_RETAILER_ID = "retailer_id";
	public static final String SURVEY_DATE = "survey_date";
	public static final String SURVEY_SALESMAN_ID = "salesman_id";
	public static final String SURVEY_LAT = "lat";
	public static final String SURVEY_LONG = "long";
	public static final String SURVEY_ACCURACY = "accuracy";
	public static final String SURVEY_ID = "survey_id";
	public static final String SURVEY_LOCATION_PROVIDER = "survey_location_provider";

}
