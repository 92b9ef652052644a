package com.fennevex.sheenlac.data;
import android.database.sqlite.SQLiteOpenHelper;

// SQLite helper; the string constants name the database columns and related values.
public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * Each value here is a column or table name in the stored schema. Changing one renames it only
	 * in new databases. Databases already on a device keep the old name unless the
	 * SQLiteOpenHelper upgrade path changes them too. This value "l_up_date" is also distinct from
	 * LAST_UPDATED_DATE ("last_update_date") and ITEM_LAST_UPDATED_DATE ("lastUpdatedDate").
	 */
	public static final String LAST_UPDATE_DATE = "l_up_date";
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_NAME = "name";
	public static final String ITEM_CODE = "code";
	public static final String ITEM_CATEGORY_ID = "category_id";
	public static final String ITEM_ITEM_SIZE = "itemSize";
	public static final String ITEM_DIVISION_ID = "division_id";
	public static final String ITEM_LAST_UPDATED_DATE = "lastUpdatedDate";
	public static final String ITEM_STATUS = "status";
	
	/**
	 * This shares the value "item_id" with ITEM_ID, and the next constant shares "color_id" with
	 * ITEM_COLOR_MASTER_COLOR_ID. A join across these tables must qualify the column with a table
	 * name or alias, or SQLite rejects it as ambiguous.
	 */
	public static final String ITEM_COLOR_ITEM_ID = "item_id";
	public static final String ITEM_COLOR_COLOR_ID = "color_id";
	
	public static final String ITEM_COLOR_MASTER_COLOR_ID = "color_id";
	public static final String ITEM_COLOR_MASTER_COLOR_DESC = "color_desc";
	public static final String ITEM_COLOR_MASTER_COLOR_CODE = "color_code";
	
	public static final String ORDER_TEMP_ID = "order_id";
	public static final String ORDER_TEMP_SALESMAN_ID = "salesman_id";
	public static final String ORDER_TEMP_RETAILER_ID = "retailer_id";
	public static final String ORDER_TEMP_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String ORDER_TEMP_DATE_OF_ORDER = "date_of_order";
	public static final String ORDER_TEMP_START_TIME_OF_ORDER = "start_time_of_order";
	public static final String ORDER_TEMP_TIME_OF_ORDER = "time_of_order";
	public static final String ORDER_TEMP_LAT = "lat";
	/**
	 * "long" is shared with MGB_LONG. Location columns elsewhere use prefixed names such as
	 * "loc_track_long" and "longitude".
	 */
	public static final String ORDER_TEMP_LONG = "long";
	public static final String ORDER_TEMP_LOCATION_PROVIDER = "location_provider";
	public static final String ORDER_TEMP_ACCURACY_LEVEL = "accuracy_level";
	public static final String ORDER_TEMP_DIVISION_ID = "division_id";
	public static final String ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_TEMP_TYPE = "type";
	public static final String ORDER_TEMP_BILLING_TYPE = "billing_type";
	public static final String ORDER_TEMP_BILLING_TYPE_VALUE = "billing_value";
	public static final String ORDER_TEMP_DISCOUNT_ID = "discount_id";
	public static final String ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_TEMP_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_TEMP_STATUS = "status";
	public static final String ORDER_TEMP_TAG_ID = "tag_id";
	public static final String ORDER_TEMP_TAG_VALUE = "tag_value";
	public static final String ORDER_TEMP_COMMENTS = "comments";
	public static final String ORDER_TEMP_CUSTOMER_TYPE = "customer_type";
	public static final String ORDER_TEMP_TOTAL_INVOICE_AMOUNT = "total_invoice_amount";
	
	public static final String ORDER_DETAILS_TEMP_ID = "order_details_id";
	/**
	 * The order link is "details_order_id", so it does not clash with ORDER_TEMP_ID ("order_id")
	 * in a join. Discount, status and type columns still share names with the order table.
	 */
	public static final String ORDER_DETAILS_TEMP_ORDER_ID = "details_order_id";
	public static final String ORDER_DETAILS_TEMP_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_TEMP_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_TEMP_TOTAL = "total";
	public static final String ORDER_DETAILS_TEMP_PRICE = "price";
	public static final String ORDER_DETAILS_TEMP_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_ID = "discount_id";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_TEMP_STATUS = "status";
	public static final String ORDER_DETAILS_TEMP_TYPE = "type";
	public static final String ORDER_DETAILS_TEMP_USER_SCHEME_DESC = "user_scheme_desc";
	public static final String ORDER_DETAILS_TEMP_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_TEMP_COLOR_TYPE = "color_type";
	
	public static final String ORDER_HISTORY_BILL_NO="bill_no";
	public static final String ORDER_HISTORY_BILL_DATE="bill_date";
	public static final String ORDER_HISTORY_DATE_OF_ORDER = "date_of_order";
	public static final String ORDER_HISTORY_TIME_OF_ORDER = "time_of_order";
	public static final String ORDER_HISTORY_ACCEPTED_INVOICE_TOTAL = "accepted_invoice_total";
	public static final String ORDER_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	
	/**
	 * These compact camelCase names hold the accepted discount and free-item values. They are
	 * separate columns from the discount_* and free_item_* ones of the same group below.
	 */
	public static final String ORDER_HISTORY_ACC_DIS_PER = "accdisPer";
	public static final String ORDER_HISTORY_ACC_DIS_TYPE = "accdisType";
	public static final String ORDER_HISTORY_ACC_DIS_AMT = "accdisAmt";
	public static final String ORDER_HISTORY_ACC_FREE_ITEM_QTY = "accfrItmQty";
	public static final String ORDER_HISTORY_ACC_DIS_ID = "accdisId";
	public static final String ORDER_HISTORY_ACC_FREE_ITEMID = "accfrItmId";

	public static final String ORDER_HISTORY_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_HISTORY_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_HISTORY_STATUS = "status";
	public static final String ORDER_HISTORY_COMMENTS = "comments";
	public static final String ORDER_HISTORY_TOTAL_INVOICE_AMOUNT = "total_invoice_amount";
	public static final String ORDER_HISTORY_TAG_ID = "tag_id";
	public static final String ORDER_HISTORY_TAG_VALUE = "tag_value";
	public static final String ORDER_HISTORY_TYPE = "type";
	/**
	 * The value is "custmer_type", not the "customer_type" used by ORDER_TEMP_CUSTOMER_TYPE,
	 * INVOICE_HISTORY_CUSTOMER_TYPE and PAY_CUSTOMER_TYPE. Copying a row between tables therefore
	 * has to map this column through the constants and cannot rely on matching names.
	 */
	public static final String ORDER_HISTORY_CUSTOMER_TYPE = "custmer_type";
	public static final String ORDER_HISTORY_RETAILER_ID = "retailer_id";
	public static final String ORDER_HISTORY_SALESMAN_ID = "salesman_id";
	public static final String ORDER_HISTORY_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_HISTORY_LAST_UPDATE_STATUS = "last_update_status";
	/**
	 * This is "lstUpdateDate", the same value as ORDER_DETAILS_HISTORY_LST_UPD_DATE. It differs
	 * from LAST_UPDATE_DATE and LAST_UPDATED_DATE.
	 */
	public static final String ORDER_HISTORY_LST_UPD_DATE = "lstUpdateDate";
	public static final String ORDER_HISTORY_SERVER_ORDER_ID = "server_order_id";	
	
	/**
	 * The server ids carry distinct names ("details_server_order_id", "order_server_details_id"),
	 * while the remaining details-history columns reuse the plain names of the temp details table.
	 */
	public static final String ORDER_DETAILS_HISTORY_SERVER_ORDER_ID = "details_server_order_id";
	public static final String ORDER_DETAILS_HISTORY_SERVER_DETAILS_ID = "order_server_details_id";
	/**
	 * The accepted quantity, total and tag use camelCase ("acceptedQty", "tagId"), unlike the
	 * snake_case columns around them.
	 */
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_QTY = "acceptedQty";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TOTAL= "acceptedTotal";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_ID="tagId";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_VALUE="tagValue";
	
	public static final String ORDER_DETAILS_HISTORY_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_HISTORY_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_HISTORY_TOTAL = "total";
	public static final String ORDER_DETAILS_HISTORY_PRICE = "price";
	public static final String ORDER_DETAILS_HISTORY_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_HISTORY_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_HISTORY_STATUS = "status";
	public static final String ORDER_DETAILS_HISTORY_TYPE = "type";
	public static final String ORDER_DETAILS_HISTORY_USER_SCHEME_DESC = "user_scheme_desc";
	public static final String ORDER_DETAILS_HISTORY_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_HISTORY_COLOR_TYPE = "color_type";
	public static final String ORDER_DETAILS_HISTORY_LAST_UPDATE_STATUS = "last_update_status";
	public static final String ORDER_DETAILS_HISTORY_LST_UPD_DATE = "lstUpdateDate";

	/**
	 * Every combo-discount column carries its full table prefix. A join with the order or details
	 * tables therefore never clashes on discount or item column names.
	 */
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ID="order_combo_discount_temp_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ORDER_ID="order_combo_discount_temp_order_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_ID="order_combo_discount_temp_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_DESC="order_combo_discount_temp_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_PERCENTAGE="order_combo_discount_temp_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_TYPE="order_combo_discount_temp_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_AMOUNT="order_combo_discount_temp_discount_amount";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_ID="order_combo_discount_temp_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_QUANTITY="order_combo_discount_temp_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ITEM_ID="order_combo_discount_temp_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_TOTAL_VALUE_OF_ITEMS="order_combo_discount_temp_total_value_of_items";

	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_ORDER_ID="order_combo_discount_history_server_order_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID="order_combo_discount_history_server_details_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_ID="order_combo_discount_history_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_DESC="order_combo_discount_history_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_PERCENTAGE="order_combo_discount_history_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_TYPE="order_combo_discount_history_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_AMOUNT="order_combo_discount_history_discount_amount";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_ID="order_combo_discount_history_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_QUANTITY="order_combo_discount_history_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ITEM_ID="order_combo_discount_history_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_TOTAL_VALUE_OF_ITEMS="order_combo_discount_history_total_value_of_items";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS="order_combo_discount_history_status";

	/**
	 * The accepted values sit in their own columns beside the requested ones above. Reading an
	 * accepted value means using these constants, not the matching non-accepted ones.
	 */
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_ID="order_combo_discount_history_accepted_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_DESC="order_combo_discount_history_accepted_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_PERCENTAGE="order_combo_discount_history_accepted_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_TYPE="order_combo_discount_history_accepted_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_AMOUNT="order_combo_discount_history_accepted_discount_amount";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_ID="order_combo_discount_history_accepted_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_QUANTITY="order_combo_discount_history_accepted_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_ITEM_ID="order_combo_discount_history_accepted_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_TOTAL_VALUE_OF_ITEMS="order_combo_discount_history_accepted_total_value_of_items";

	public static final String MESSAGE = "message";
	public static final String IS_ROUTE = "isRoute";
	
	public static final String FILE_ID = "file_id";
	public static final String FILE_NAME = "file_name";
	public static final String FILE_TYPE = "file_type";
	public static final String FILE_EXTENSION = "file_extension";
	public static final String FILE_DESCRIPTION = "file_description";
	public static final String FILE_SIZE = "file_size";
	public static final String DOWNLOAD_LINK = "download_link";
	public static final String FILE_CATEGORY_ID = "file_category_id";
	
	public static final String FILE_CATEGORY_NAME = "file_category_name";
	public static final String PARENT_CATEGORY_NAME = "prnt_cat_name";
	/**
	 * This is "prnt_cat_id". PARENT_CAT_ID further down is the different string "prn_cat_id", so
	 * the two do not name the same column.
	 */
	public static final String PARENT_CATEGORY_ID = "prnt_cat_id";
	
	/**
	 * FILE_STATUS and FILE_CATEGORY_STATUS both resolve to "status", as do the status constants of
	 * several other tables. Joined queries need table qualifiers to pick the right one.
	 */
	public static final String FILE_STATUS = "status";
	public static final String FILE_CATEGORY_STATUS = "status";
	public static final String LAST_FILE_UPDATED_DATE = "last_updated_date";
	/**
	 * This differs from LAST_FILE_UPDATED_DATE only by a "d" ("last_update_date" against
	 * "last_updated_date"). Swapping the two constants still gives valid SQL but names the other
	 * column.
	 */
	public static final String LAST_UPDATED_DATE = "last_update_date";
	public static final String LAST_FILE_UPDATED_STATUS = "last_updated_status";
	/**
	 * This has the same value as ORDER_HISTORY_LAST_UPDATE_STATUS and
	 * ORDER_DETAILS_HISTORY_LAST_UPDATE_STATUS, while LAST_FILE_UPDATED_STATUS uses
	 * "last_updated_status".
	 */
	public static final String LAST_UPDATED_STATUS = "last_update_status";

	
	public static final String FOR_ALL_IMAGE_ID = "image_id";
	public static final String FOR_ALL_IMAGE_REF_ID = "image_ref_id";
	public static final String FOR_ALL_IMAGE_TYPE = "image_type";
	public static final String FOR_ALL_IMAGAE_BASE64 = "image_base";
	public static final String FOR_ALL_IMAGAE_DATE = "image_date";
	public static final String FOR_ALL_IMAGAE_TIME = "image_time";
	public static final String FOR_ALL_IMAGAE_STATUS = "image_status";
	
	public static final String INVOICE_HISTORY_INVOICE_ID = "invoice_id";
	public static final String INVOICE_HISTORY_INVOICE_DATE = "invoice_date";
	public static final String INVOICE_HISTORY_INVOICE_TIME = "invoice_time";
	public static final String INVOICE_HISTORY_INVOICE_AMOUNT = "invoice_total_amount";
	public static final String INVOICE_HISTORY_INVOICE_PENDING_AMOUNT = "invoice_pending_amount";
	public static final String INVOICE_HISTORY_SAP_INVOICE_NO = "sap_invoice_no";
	public static final String INVOICE_HISTORY_RETAILER_ID = "retailer_id";
	public static final String INVOICE_HISTORY_CUSTOMER_TYPE = "customer_type";
	
	
	public static final String LOCATION_TRACKER_ID = "loc_track_id";
	public static final String LOCATION_TRACKER_LAT = "loc_track_lat";
	public static final String LOCATION_TRACKER_LONG = "loc_track_long";
	public static final String LOCATION_TRACKER_ACCURACY = "loc_track_accuracy";
	public static final String LOCATION_TRACKER_MODE = "loc_track_mode";
	public static final String LOCATION_TRACKER_DATE = "loc_track_date";
	public static final String LOCATION_TRACKER_TIME = "loc_track_time";
	public static final String LOCATION_TRACKER_SALEMAN_ID = "loc_track_salesman_id";
	public static final String LOCATION_TRACKER_SERVER_TIME = "loc_track_server_time";
	
	
	public static final String MGB_ID = "mgb_id";
	/**
	 * This reuses "retailer_id" and "server_retailer_id", the same values as the order temp
	 * columns. Joins with that table need qualifiers.
	 */
	public static final String MGB_RETAILER_ID = "retailer_id";
	public static final String MGB_SERVER_RETAILER_ID = "server_retailer_id";
	/**
	 * The customer type is stored in the column "type". MGB_TYPE below names the separate column
	 * "mgb_type", so the two constants are not interchangeable.
	 */
	public static final String MGB_CUSTOMER_TYPE = "type";
	public static final String MGB_LAT = "lat";
	public static final String MGB_LONG = "long";
	public static final String MGB_LOCATION_PROVIDER = "location_provider";
	public static final String MGB_ACCURACY = "accuracy";
	public static final String MGB_PHOTO_COUNT = "photo_count";
	public static final String MGB_TYPE = "mgb_type";
	public static final String MGB_STATUS = "status";
	public static final String MGB_DATE = "date";
	public static final String MGB_TIME = "time";
	public static final String MGB_SERVER_ID = "mgb_server_id";
	
	
	public static final String FOC_DETAIL_ID = "foc_id";
	public static final String FOC_DETAIL_FREE_ITEM_ID = "free_item_id";
	public static final String FOC_DETAIL_FREE_ITEM_NAME = "free_item_name";
	public static final String FOC_DETAIL_FREE_ITEM_QUANTITY = "free_item_quantity";
	
	
	public static final String GCM_MESSAGES_ID="gcm_message_id";
	public static final String GCM_MESSAGES_MESSAGE="gcm_messages_message";
	public static final String GCM_MESSAGES_DATE="gcm_messages_date";
	public static final String GCM_MESSAGES_TIME="gcm_messages_time";
	public static final String GCM_MESSAGES_STATUS="gcm_messages_status";
	public static final String GCM_MESSAGES_SUBJECT="gcm_messages_subject";
	public static final String GCM_MESSAGES_SALESMAN_ID="gcm_messages_salesman_id";
	public static final String GCM_MESSAGES_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS="gcm_messages_take_photo_status";
	public static final String GCM_MESSAGES_REPLY_MESSAGE="gcm_messages_reply_message";
	public static final String GCM_MESSAGES_REPLY_MESSAGE_STATUS="gcm_messages_reply_message_status";
	
	
	/**
	 * The task key column is the bare "id". DETAIL_ID ("detail_id") is a different column.
	 */
	public static final String OTHER_TASK_ID="id";
	public static final String OTHER_TASK_DETAIL_ID="detail_id";
	public static final String OTHER_TASK_DESCRIPTION="task_desc";
	public static final String OTHER_TASK_STATUS="status";
	public static final String OTHER_TASK_COMMENTS="comments";
	public static final String OTHER_TASK_LATITUDE="latitude";
	public static final String OTHER_TASK_LONGITUDE="longitude";
	public static final String OTHER_TASK_ACCURACY_LEVEL="accuracy_level";
	public static final String OTHER_TASK_NETWORK_MODE="network_mode";
	public static final String OTHER_TASK_DATE="date";
	public static final String OTHER_TASK_TIME="time";
	
	
	public static final String MARGIN_ID="mrg_id";
	public static final String MARGIN_VALUE="mrg_val";
	
	public static final String DUE_AMOUNT_ID="due_amt_id";
	public static final String DUE_AMOUNT="due_amount";
	public static final String NDC_STOCK_VALUE="ndc_stc_vl";
	public static final String DISTRIBUTOR_STOCK_VALUE="dis_stc_vl";
	public static final String END_DATE="end_dt";
	
	public static final String PAY_ID="py_id";
	public static final String PAY_DATE="py_dt";
	public static final String PAY_DISTRIBUTOR_ID="py_dis_id";
	public static final String PAY_CUSTOMER_TYPE="customer_type";
	public static final String PAY_CHEQUE_AMOUNT="py_chq_amount";
	public static final String PAY_CHEQUE_NO="py_chq_no";
	public static final String PAY_BANK_NAME="py_bnk_nam";
	public static final String PAY_FIVE_HUND="py_fiv_hund";
	public static final String PAY_FIF="py_fif";
	public static final String PAY_HUND="py_hund";
	public static final String PAY_FIVE="py_fiv";
	
	public static final String IS_ALLOWANCE_DEFAULT="is_allowance_default";

	public static final String DIVISION_ID = "division_id";
	/**
	 * The division name is stored under "branch_name", while DIVISION_ID uses "division_id".
	 */
	public static final String DIVISION_NAME = "branch_name";
	
	
	/**
	 * This constant is a table name, not a column name. SQLite matches identifiers
	 * case-insensitively, so the mixed case does not make it distinct from an all-lowercase name.
	 */
	public static final String MARKET_INTELLIGENCE_TABLE="market_Inte_table";
	public static final String MARKET_RET_ID="ret_id";
	public static final String MARKET_COMP="company";
	public static final String MARKET_CAT="category";
	public static final String MARKET_SUB_CAT="sub_cat";
	/**
	 * "desc" is an SQLite keyword, so SQL text built from this constant needs the name quoted to
	 * parse as a column.
	 */
	public static final String MARKET_DESC="desc";
	public static final String MARKET_INTELL_ID="comm_id";
	/**
	 * This constant is a value rather than a column name. Because it is a String, comparisons with
	 * it need equals(), since == tests identity.
	 */
	public static final String PARTICULAR_CATEGORY="2";

	
	/**
	 * This is "prn_cat_id", not the "prnt_cat_id" of PARENT_CATEGORY_ID.
	 */
	public static final String PARENT_CAT_ID="prn_cat_id";
}
