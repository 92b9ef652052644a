/*
 * Holds process-wide state for the app in its single Application object. onCreate installs the
 * crash handler, opens the preference store, database and sync manager, and fills the URLUtility
 * server addresses from a bundled properties asset before publishing the instance through
 * getAppCtrl. Most getter/setter pairs write through to the default SharedPreferences with a
 * synchronous commit and read back on every get, so their fields only mirror the last value read
 * or written. Other pairs, such as the per-flow MyLocation slots, timer start times and current
 * retailer details, live only in fields and are lost with the process. The remaining methods
 * check, start and stop the distance and location tracking services and record a shared flag in
 * preferences as they do.
 */
package com.fennevex.sheenlac.application;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.fennevex.sheenlac.dao.LatestApkVersionDetailsDAO;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.distance_tracking.DistanceTrackingService;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.errorhandling.UnCaughtException;
import com.fennevex.sheenlac.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.network.URLUtility;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimerTask;

/**
 * Extends MultiDexApplication so multidex support is installed when the process attaches its base
 * context; onCreate stores this instance in the static field that getAppCtrl returns.
 */
public class SoloApplication extends MultiDexApplication {
	
	/**
	 * Names of the keys used in the default SharedPreferences. The accessors below pass the same
	 * strings as literals rather than these constants, so renaming a key here alone leaves the
	 * stored key unchanged. Keys such as "registration_id", "EnableDisableLog2",
	 * "tracking_start_based_on_attendance" and the two interval keys have no constant.
	 */
	public static final String PREF_KEY_APPLY_LEAVE = "apply_leave";
	public static final String PREF_KEY_APPLY_SERVERID = "serverID";
	public static final String PREF_KEY_APP_VER_NAME = "app_ver_name";
	public static final String PREF_KEY_CATEGORY_MARGIN = "cat_mar";
	public static final String PREF_KEY_CITY_ID = "city_id";
	public static final String PREF_KEY_CURRENT_DATE = "current_date";
	public static final String PREF_KEY_CUSTOMER_CHECK_OUT_DATE = "check_out_date";
	public static final String PREF_KEY_CUSTOMER_CHECK_OUT_ID = "check_out_id";
	public static final String PREF_KEY_CUSTOMER_CHECK_OUT_NAME = "check_out_name";
	public static final String PREF_KEY_CUSTOMER_FIXED_DISTANCE = "customer_fixed_distance";
	public static final String PREF_KEY_CUSTOMER_LAT = "customer_lat";
	public static final String PREF_KEY_CUSTOMER_LONG = "customer_long";
	public static final String PREF_KEY_CUSTOMER_TYPE = "customer_type";
	public static final String PREF_KEY_DEVICE_BRAND_MODEL_NAME = "device_brand_model_name";
	public static final String PREF_KEY_DEVICE_ID = "device_id";
	public static final String PREF_KEY_DIVISION_ID = "division_id";
	public static final String PREF_KEY_EVENING_ATTENDANCE = "evening_attendance";
	public static final String PREF_KEY_E_COMMERCE = "eCommerce";
	public static final String PREF_KEY_E_COMMERCE_FOR_DISTRIBUTOR = "eCommerceDistributor";
	public static final String PREF_KEY_FEATURE_LIST_SYNC = "feature_list_sync";
	public static final String PREF_KEY_GST_NUMBER = "gst_number";
	public static final String PREF_KEY_IS_APP_VERSION_AVAILABLE = "is_new_app_ver_available";
	public static final String PREF_KEY_LOCATION_SERVICE_START = "is_location_service_start";
	public static final String PREF_KEY_MASTER_CATEGORY = "master_category";
	public static final String PREF_KEY_MGB = "mgb_type";
	public static final String PREF_KEY_MORNING_ATTENDANCE = "morning_attendance";
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_URL = "download_url";
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_VERSION = "download_version";
	public static final String PREF_KEY_NEW_CUSTOMER_SURVEY_STATUS = "new_cust_survey_status";
	public static final String PREF_KEY_NEW_RETAILER_SURVEY_STATUS = "new_retailer_survey_status";
	public static final String PREF_KEY_NON_SALES_USER = "isNonSalesUser";
	public static final String PREF_KEY_NON_SALES_USER_MANAGER = "isManager";
	public static final String PREF_KEY_OTHER_TASK = "other_task_done";
	public static final String PREF_KEY_PARENT_CATEGORY_ID = "parent_cat";
	/**
	 * The retailer check-out date is stored under the bare key "date", which
	 * getRetailerCheckOutDate and setRetailerCheckOutDate use.
	 */
	public static final String PREF_KEY_RETAILER_CHECK_OUT_DATE = "date";
	public static final String PREF_KEY_RETAILER_CHECK_OUT_ID = "retailer_check_out_id";
	public static final String PREF_KEY_RETAILER_CHECK_OUT_NAME = "retailer_check_out_name";
	public static final String PREF_KEY_RETAILER_DUE_AMOUNT = "ret_due_amt";
	public static final String PREF_KEY_RETAILER_FIXED_DISTANCE = "retailer_fixed_distance";
	public static final String PREF_KEY_RETAILER_LAT = "retailer_lat";
	public static final String PREF_KEY_RETAILER_LONG = "retailer_long";
	public static final String PREF_KEY_RETAILER_PAGE_TYPE = "retailer_page_type";
	public static final String PREF_KEY_RETAILER_SURVEY_STATUS = "ret_survey_status";
	public static final String PREF_KEY_RET_MARGIN_LST_UPDATE_DATE = "ret_margin";
	public static final String PREF_KEY_ROUTE_ID = "route_id";
	public static final String PREF_KEY_ROUTE_NAME = "route_name";
	public static final String PREF_KEY_SALESMAN_ID = "salesman_id";
	public static final String PREF_KEY_SALESMAN_LOGGED_IN = "salesman_logged_in";
	public static final String PREF_KEY_SALESMAN_NAME = "salesman_name";
	public static final String PREF_KEY_SALESMAN_PHONE_NUMBER = "salesman_phone_number";
	public static final String PREF_KEY_SELECTED_RETAILER_ID = "selected_retailer_id";
	public static final String PREF_KEY_SESSION_ID = "session_id";
	public static final String PREF_KEY_STOCK = "stock_dist_ndc";
	public static final String PREF_KEY_TEMP_CUSTOMER_ADDRESS = "temp_customer_address";
	public static final String PREF_KEY_TEMP_CUSTOMER_FEATURE = "temp_customer_feature";
	public static final String PREF_KEY_TEMP_CUSTOMER_ID = "temp_customer_id";
	public static final String PREF_KEY_TEMP_CUSTOMER_NAME = "temp_customer_name";
	public static final String PREF_KEY_TEMP_CUSTOMER_PHONE = "temp_customer_phone";
	public static final String PREF_KEY_TEMP_CUSTOMER_STATUS = "temp_customer_status";
	public static final String PREF_KEY_USER_ID = "user_id";
	public static final String PREF_KEY_USER_PASSWORD = "password";

    /**
     * Assigned as the last step of onCreate and never cleared; until then getAppCtrl returns null.
     */
    private static SoloApplication _appObj;
	/**
	 * Filled in onCreate and refilled lazily by getDbManager if it is ever null.
	 */
	private DBManager dbManager;
	/**
	 * Default shared preferences, assigned in onCreate. Every preference-backed accessor
	 * dereferences it, so none of them may run before onCreate has assigned it.
	 */
	SharedPreferences sp ;
	/**
	 * For each field below whose getter reads sp, the field is only a cache: the getter overwrites
	 * it from preferences on every call, so reading the field directly can return a stale value.
	 */
	private String salesmanId;
	private String gstNo = "";
	private String customerType;
	private String salesmanDivisionId;
	private String salesmanName;
	private String salesmanPhoneNumber;
	private String sessionId;
	private String registrationId;
	/**
	 * Timer and start-time fields are held in memory only; they start at 0 or null and are not
	 * restored after the process is restarted.
	 */
	private long timeInMillisecondsOfTakeOrderStart;
	private long timeInMillisecondsOfNoOrderStart;
	private long attendanceTimerStartTime;
    private String timeOfTakeOrderStart;
    private String timeOfNoOrderStart;
    private long orderTimerStartTime;
    private long noOrderTimerStartTime;
	/**
	 * Memory-only; null until setRetailerlocationdata is called.
	 */
	private RetailerLocationBean retailerlocationdata;
	private String retailerId;
	private String distributorId;
	private String cityId;
	private String stateId;
	/**
	 * One MyLocation slot per flow. Each getter/setter pair touches only its own slot, so storing
	 * a location for one flow never changes another, and every slot is null until its setter runs.
	 */
	private MyLocationAppMain appMainLocation;
	private MyLocation takeOrderLocation;
	private MyLocation noOrderLocation;
	private MyLocation surveyLocation;
	private MyLocation distributorLocation ;
	private MyLocation attendanceLocation ;
	private MyLocation newRetailerLocation	;
	private MyLocation jobSchedulingTrackingLocation ;
	private MyLocation newCustomerLocation ;
	private MyLocation checkLocation ;
	private String routeId				;
	private String routeName			;
	private String retailerName				;
	private String retailerAddress			;
	private String retailerContactPhone			;
	private String retailerMarket			;
	/**
	 * Persisted under "retailer_page_type"; the getter re-reads it each time.
	 */
	private String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	/**
	 * Memory-only list position; an int field, so it reads 0 until set.
	 */
	private int selectedRetailerPosition;
	private String retailerSearchText;
	private String morningAttendance;
	private String eveningAttendance;
	private String applyForLeave;
	private String newRetailerSurveyStatus;
	private boolean salesmanLoggedIn;
	private boolean isLocationServiceStart;
	private String appVerName;
	private String deviceId;
	private String deviceBrandModelName;
	private TimerTask timerTask;
	private LatestApkVersionDetailsDAO latestApkVersionDetails;
	private String stockLastUpdateDate;
	private String masterCategoryLastUpdateDate;
	private String parentCategoryId;
	private String categoryMargin;
	private String retailerMarginLstDate;
	private String selectedRetailerId;
	private boolean isFeatureListSynced;
	/**
	 * Replaced in onCreate by the map that getAppUrlInfo builds, which is empty if the asset could
	 * not be read.
	 */
	HashMap<String, String> appUrlInfo = new HashMap<String, String>();
	/**
	 * Property names looked up in that map; only BASE_URL_KEY is read in onCreate.
	 */
	String BASE_URL_KEY = "base_url";
	String VERIFY_URL_KEY = "verify_url";
	/**
	 * Running total kept in memory only; the float literal 0f widens to 0.0 and the value resets
	 * to it whenever the process restarts.
	 */
	private double	tot_distance_travel=0f;

	
	private String retailerDistributorId;
	
	private MyLocation competitorInfoLocation;
	private long competitorInfoTimerStartTime;

	private MyLocation openingStockLocation;
	private MyLocation salesReturnLocation;
	
	private long timeInMillisecondsOfSalesReturnStart;
	private long timeInMillisecondsOfOpeningStockStart;

	private long salesReturnTimerStartTime;
	private long openingStockTimerStartTime;

    private String timeOfSalesReturnStart;
    private String timeOfOpeningStockStart;
    
    private String userId;
    private String userPassword;

	private String eCommerceUrl;
	private String eCommerceUrlDistributor;
	private MyLocation otherTaskLocation;
	private long otherTaskTimerStartTime;
	private String isNonSalesUser;
	private String isManager;
	/**
	 * Memory-only; reads 0 until setApiStatusCode is called.
	 */
	private int apiStatusCode;
	private String otherTaskDone;
	private String mgbType;
	private String _serverID;
	private String lastSyncDate;

	/**
	 * The initial false is overwritten from "is_new_app_ver_available" on every call to
	 * isNewVersionAvailable.
	 */
	private boolean newVersionAvailable=false;
	/**
	 * Memory-only, unlike the temp customer fields after it, and starts as "" rather than null.
	 */
	private String customerGroup ="";
	private String tempCustomerStatus;
	private String tempCustomerId;
	private String tempCustomerName;
	private String tempCustomerAddress;
	private String tempCustomerPhone;
	private String tempCustomerFeature="";
	private  String customerCheckOutDate;
	private  String customerCheckOutId;
	private  String customerCheckOutName;

	private String retailerCheckOutDate;
	private String retailerCheckOutId;
	private String retailerCheckOutName;

	private String newCustomerSurveyStatus;
	/**
	 * These "" initial values are overwritten by their getters, which use "" as the preference
	 * default as well, so an unset value and an empty stored value look the same to callers.
	 */
	private String retailerLat ="";
	private String retailerLong="";
	private String retailerFixedDistance="";
	private String customerLat ="";
	private String customerLong="";
	private String customerFixedDistance="";
	private String retailerSurveyStatus;

	private String retailerDueAmountLastUpdateDate;

	/**
	 * The sales return and opening stock slots below are memory-only plain accessors with no
	 * preference backing.
	 */
	public MyLocation getSalesReturnLocation() {
		return salesReturnLocation;
	}
	public void setSalesReturnLocation(MyLocation salesReturnLocation) {
		this.salesReturnLocation = salesReturnLocation;
	}
	public MyLocation getOpeningStockLocation() {
		return openingStockLocation;
	}
	public void setOpeningStockLocation(MyLocation openingStockLocation) {
		this.openingStockLocation = openingStockLocation;
	}
	
	/**
	 * Static access to the running Application instance; returns null if called before onCreate
	 * has reached its last line.
	 */
	public static SoloApplication getAppCtrl() {
        return _appObj;
    }
	/**
	 * Epoch-millisecond start and the timer start time are separate slots, each set independently
	 * by its caller; nothing here keeps them in step.
	 */
	public long getTimeInMillisecondsOfSalesReturnStart() {
		return timeInMillisecondsOfSalesReturnStart;
	}
	public void setTimeInMillisecondsOfSalesReturnStart(
			long timeInMillisecondsOfSalesReturnStart) {
		this.timeInMillisecondsOfSalesReturnStart = timeInMillisecondsOfSalesReturnStart;
	}
	public long getTimeInMillisecondsOfOpeningStockStart() {
		return timeInMillisecondsOfOpeningStockStart;
	}
	public void setTimeInMillisecondsOfOpeningStockStart(
			long timeInMillisecondsOfOpeningStockStart) {
		this.timeInMillisecondsOfOpeningStockStart = timeInMillisecondsOfOpeningStockStart;
	}
	public long getSalesReturnTimerStartTime() {
		return salesReturnTimerStartTime;
	}
	public void setSalesReturnTimerStartTime(long salesReturnTimerStartTime) {
		this.salesReturnTimerStartTime = salesReturnTimerStartTime;
	}
	public long getOpeningStockTimerStartTime() {
		return openingStockTimerStartTime;
	}
	public void setOpeningStockTimerStartTime(long openingStockTimerStartTime) {
		this.openingStockTimerStartTime = openingStockTimerStartTime;
	}
	public String getTimeOfSalesReturnStart() {
		return timeOfSalesReturnStart;
	}
	public void setTimeOfSalesReturnStart(String timeOfSalesReturnStart) {
		this.timeOfSalesReturnStart = timeOfSalesReturnStart;
	}
	public String getTimeOfOpeningStockStart() {
		return timeOfOpeningStockStart;
	}
	public void setTimeOfOpeningStockStart(String timeOfOpeningStockStart) {
		this.timeOfOpeningStockStart = timeOfOpeningStockStart;
	}
	public long getCompetitorInfoTimerStartTime() {
		return competitorInfoTimerStartTime;
	}
	public void setCompetitorInfoTimerStartTime(long competitorInfoTimerStartTime) {
		this.competitorInfoTimerStartTime = competitorInfoTimerStartTime;
	}
	public MyLocation getCompetitorInfoLocation() {
		return competitorInfoLocation;
	}
	public void setCompetitorInfoLocation(MyLocation competitorInfoLocation) {
		this.competitorInfoLocation = competitorInfoLocation;
	}
	public String getRetailerDistributorId() {
		return retailerDistributorId;
	}
	public void setRetailerDistributorId(String retailerDistributorId) {
		this.retailerDistributorId = retailerDistributorId;
	}

	/**
	 * Memory-only total distance; set and read as a raw double with no unit conversion.
	 */
	public double getTot_distance_travel() {
		return tot_distance_travel;
	}
	public void setTot_distance_travel(double tot_distance_travel) {
		this.tot_distance_travel = tot_distance_travel;
	}


	
	/**
	 * Reads "app_ver_name" with "" as the default, caches it in the field and returns it. The
	 * other preference-backed getters follow this same pattern with their own key.
	 */
	public String getAppVerName() {
		appVerName=sp.getString("app_ver_name", "");
		return appVerName;
	}
	public void setAppVerName(String appVerName) 
	{
		// Setter pattern shared by the preference-backed setters: commit writes synchronously
		// before returning, so a getter called immediately afterwards sees the new value; the
		// field is updated only after the write.
		SharedPreferences.Editor e = sp.edit();
		e.putString("app_ver_name", appVerName);
		e.commit();
		
		this.appVerName = appVerName;
	}
	/**
	 * Paired with setDeviceId below; both use the key "device_id".
	 */
	public String getDeviceId_2() 
	{
		deviceId =sp.getString("device_id", "");
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putString("device_id", deviceId);
		e.commit();
		
		this.deviceId = deviceId;
	}
	public String getDeviceBrandModelName() {
		deviceBrandModelName=sp.getString("device_brand_model_name", "");
		return deviceBrandModelName;
	}
	public void setDeviceBrandModelName(String deviceBrandModelName) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("device_brand_model_name", deviceBrandModelName);
		e.commit();
		this.deviceBrandModelName = deviceBrandModelName;
	}
	@Override
    public void onCreate() {
        // Installed first so that an exception thrown during the rest of initialization already
        // reaches UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Must be assigned before any accessor is used; setSalesmanId and the others dereference
		// sp without a null check.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Stores the DBManager singleton so getDbManager can return it without going through
		// getInstance again.
		setDbManager(DBManager.getInstance(this));
		// Initialized with this Application before the URLUtility fields are assigned below.
		SyncManager.getInstance().initialize(this);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value defaults to "Log Enabled" when absent. Whichever branch is taken,
        // initializeLogState receives false.
        if(sp.getString("EnableDisableLog2", "Log Enabled").equals("Log Enabled"))
        {
        	Log.initializeLogState(false);
        }else
        {
        	Log.initializeLogState(false);
        }
		
		// Server URLs come from the bundled properties asset
		appUrlInfo = getAppUrlInfo("app_info.properties");
		// When the asset lacks "base_url" or failed to load, the three URLUtility fields keep
		// whatever values they held before this method ran.
		if(appUrlInfo.containsKey(BASE_URL_KEY))
		{
			// Plain string concatenation adds no separator: a base of "X/" gives "X/services/",
			// while a base of "X" gives "Xservices/". The APK and file URLs take the base
			// unchanged.
			URLUtility.BASE_URL = appUrlInfo.get(BASE_URL_KEY)+"services/";
			URLUtility.BASE_URL_APK = appUrlInfo.get(BASE_URL_KEY);
			URLUtility.BASE_FILE_URL = appUrlInfo.get(BASE_URL_KEY);
		}
        // The framework onCreate is called after the setup above, and _appObj is published last,
        // so a failure anywhere earlier leaves getAppCtrl returning null.
        super.onCreate();
        _appObj = this;
    }


	/**
	 * Android does not call onTerminate on production devices, so endLogToSdcard here only runs in
	 * emulated processes.
	 */
	@Override
	public void onTerminate() {
		Log.endLogToSdcard();
		super.onTerminate();
	}

	/**
	 * Lazily falls back to DBManager.getInstance when the field is null, for example after
	 * setDbManager(null); otherwise returns the instance stored in onCreate.
	 */
	public DBManager getDbManager() {
    	if(dbManager==null){
    		dbManager=DBManager.getInstance(this);
    	}
		return dbManager;
	}

	/**
	 * Replaces the stored manager; passing null makes the next getDbManager call fetch the
	 * singleton again.
	 */
	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns "" when no salesman id has been stored yet.
	 */
	public String getSalesmanId() {
		salesmanId = sp.getString("salesman_id", "");
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("salesman_id", salesmanId);
		e.commit();
		
		// Besides the id, each call stamps today's date under "current_date" in a second commit;
		// getLastLoggedInDate returns that stamp, so it reflects the last setSalesmanId call, not
		// a login check.
		e.putString("current_date", Utility.getTodayDate());
		e.commit();
		this.salesmanId = salesmanId;
	}
	/**
	 * Returns "" until setSalesmanId has run at least once; the format is whatever
	 * Utility.getTodayDate produced.
	 */
	public String getLastLoggedInDate() {
		return sp.getString("current_date", "");
	}
	public String getSalesmanName() {
		salesmanName=sp.getString("salesman_name", "");
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("salesman_name", salesmanName);
		e.commit();
		
		this.salesmanName = salesmanName;
	}

	public String getSalesmanPhoneNumber() {
		salesmanPhoneNumber=sp.getString("salesman_phone_number", "");
		return salesmanPhoneNumber;
	}

	public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("salesman_phone_number", salesmanPhoneNumber);
		e.commit();
		
		this.salesmanPhoneNumber = salesmanPhoneNumber;
	}

	public String getSessionId() {
		sessionId = sp.getString("session_id", "");
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("session_id", sessionId);
		e.commit();
		
		this.sessionId = sessionId;
	}

	public String getSalesmanDivisionId() {
		salesmanDivisionId = sp.getString("division_id", "");
		return salesmanDivisionId;
	}

	public void setSalesmanDivisionId(String salesmanDivisionId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("division_id", salesmanDivisionId);
		e.commit();
		
		this.salesmanDivisionId = salesmanDivisionId;
	}

	public String getCityId() {
		cityId = sp.getString("city_id", "");
		return cityId;
	}

	public void setCityId(String cityId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("city_id", cityId);
		e.commit();
		
		this.cityId = cityId;
	}

	

	

	
	/**
	 * The order, no-order and survey location slots are memory-only and null until set.
	 */
	public MyLocation getTakeOrderLocation() {
		return takeOrderLocation;
	}

	public void setTakeOrderLocation(MyLocation takeOrderLocation) {
		this.takeOrderLocation = takeOrderLocation;
	}

	public MyLocation getNoOrderLocation() {
		return noOrderLocation;
	}

	public void setNoOrderLocation(MyLocation noOrderLocation) {
		this.noOrderLocation = noOrderLocation;
	}

	public MyLocation getSurveyLocation() {
		return surveyLocation;
	}

	public void setSurveyLocation(MyLocation surveyLocation) {
		this.surveyLocation = surveyLocation;
	}

	/**
	 * Memory-only and separate from selectedRetailerId, which is persisted under
	 * "selected_retailer_id"; setting one does not change the other.
	 */
	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public MyLocation getNewRetailerLocation() {
		return newRetailerLocation;
	}

	public void setNewRetailerLocation(MyLocation myLocation) {
		this.newRetailerLocation = myLocation;
	}



	/**
	 * Memory-only; 0 means no start time has been stored in this process.
	 */
	public long getOrderTimerStartTime() {
		return orderTimerStartTime;
	}

	public void setOrderTimerStartTime(long orderTimerStartTime) {
		this.orderTimerStartTime = orderTimerStartTime;
	}
	
	public long getNoOrderTimerStartTime() {
		return noOrderTimerStartTime;
	}

	public void setNoOrderTimerStartTime(long noOrderTimerStartTime) {
		this.noOrderTimerStartTime = noOrderTimerStartTime;
	}
	
	

	/**
	 * Memory-only attendance timer start; 0 until set.
	 */
	public long getAttendanceTimerStartTime() {
		return attendanceTimerStartTime;
	}
	public void setAttendanceTimerStartTime(long attendanceTimerStartTime) {
		this.attendanceTimerStartTime = attendanceTimerStartTime;
	}
	
	

	

	/**
	 * Route id and route name are persisted as separate keys with separate commits, so writing one
	 * leaves the other unchanged.
	 */
	public String getRouteId() {
        routeId = sp.getString("route_id", "");
		return routeId;
	}

	public void setRouteId(String routeId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("route_id", routeId);
		e.commit();
		
		this.routeId = routeId;
	}

	public String getRouteName() {
		 routeName= sp.getString("route_name", "");
		return routeName;
	}

	public void setRouteName(String routeName) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("route_name", routeName);
		e.commit();
		
		this.routeName = routeName;
	}
	
	
	
	/**
	 * Persisted under "gst_number"; the field's "" initializer is overwritten on each read.
	 */
	public String getGSTNo() {
		 gstNo= sp.getString("gst_number", "");
		return gstNo;
	}

	public void setGSTNo(String  gstNo) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("gst_number", gstNo);
		e.commit();
		
		this.gstNo = gstNo;
	}
	
	public String getCustomerType() {
		customerType= sp.getString("customer_type", "");
		return customerType;
	}

	public void setCustomerType(String customerType) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("customer_type", customerType);
		e.commit();
		
		this.customerType = customerType;
	}

	

	/**
	 * Memory-only retailer location bean, null until set.
	 */
	public RetailerLocationBean getRetailerlocationdata() {
		return retailerlocationdata;
	}

	public void setRetailerlocationdata(RetailerLocationBean retailerlocationdata) {
		this.retailerlocationdata = retailerlocationdata;
	}

	/**
	 * Stored under "retailer_page_type"; returns "" when no page type has been saved.
	 */
	public String getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder() {
		 typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder= sp.getString("retailer_page_type", "");
		return typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	}

	public void setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_page_type", typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder);
		e.commit();
		
		this.typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	}
	
	

	/**
	 * Memory-only, unlike cityId, which is persisted under "city_id".
	 */
	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	/**
	 * The retailer name, address, phone and market fields are memory-only and read null until set
	 * in this process.
	 */
	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getRetailerAddress() {
		return retailerAddress;
	}

	public void setRetailerAddress(String retailerAddress) {
		this.retailerAddress = retailerAddress;
	}

	public String getRetailerContactPhone() {
		return retailerContactPhone;
	}

	public void setRetailerContactPhone(String retailerContactPhone) {
		this.retailerContactPhone = retailerContactPhone;
	}

	public String getRetailerMarket() {
		return retailerMarket;
	}

	public void setRetailerMarket(String retailerMarket) {
		this.retailerMarket = retailerMarket;
	}

	/**
	 * Memory-only and independent of retailerDistributorId; each has its own accessor pair.
	 */
	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	/**
	 * Memory-only int, 0 until set; this class places no bounds on it.
	 */
	public int getSelectedRetailerPosition() {
		return selectedRetailerPosition;
	}

	public void setSelectedRetailerPosition(int selectedRetailerPosition) {
		this.selectedRetailerPosition = selectedRetailerPosition;
	}

	
	
	/**
	 * Start time of the take-order flow in milliseconds, held separately from orderTimerStartTime.
	 */
	public long getTimeInMillisecondsOfTakeOrderStart() {
		return timeInMillisecondsOfTakeOrderStart;
	}

	public void setTimeInMillisecondsOfTakeOrderStart(
			long timeInMillisecondsOfTakeOrderStart) {
		this.timeInMillisecondsOfTakeOrderStart = timeInMillisecondsOfTakeOrderStart;
	}

	public long getTimeInMillisecondsOfNoOrderStart() {
		return timeInMillisecondsOfNoOrderStart;
	}

	public void setTimeInMillisecondsOfNoOrderStart(
			long timeInMillisecondsOfNoOrderStart) {
		this.timeInMillisecondsOfNoOrderStart = timeInMillisecondsOfNoOrderStart;
	}

	/**
	 * String form of the take-order start time, stored as given with no parsing or formatting
	 * here.
	 */
	public String getTimeOfTakeOrderStart() {
		return timeOfTakeOrderStart;
	}

	public void setTimeOfTakeOrderStart(String timeOfTakeOrderStart) {
		this.timeOfTakeOrderStart = timeOfTakeOrderStart;
	}

	public String getTimeOfNoOrderStart() {
		return timeOfNoOrderStart;
	}

	public void setTimeOfNoOrderStart(String timeOfNoOrderStart) {
		this.timeOfNoOrderStart = timeOfNoOrderStart;
	}

	
	
	/**
	 * Memory-only; null until set.
	 */
	public String getRetailerSearchText() {
		return retailerSearchText;
	}

	public void setRetailerSearchText(String retailerSearchText) {
		this.retailerSearchText = retailerSearchText;
	}

	/**
	 * Memory-only MyLocationAppMain reference; null until set.
	 */
	public MyLocationAppMain getAppMainLocation() {
		return appMainLocation;
	}

	public void setAppMainLocation(MyLocationAppMain appMainLocation) {
		this.appMainLocation = appMainLocation;
	}

	public MyLocation getDistributorLocation() {
		return distributorLocation;
	}

	public void setDistributorLocation(MyLocation distributorLocation) {
		this.distributorLocation = distributorLocation;
	}

	/**
	 * Uses the key "registration_id", which has no PREF_KEY constant; returns "" when unset.
	 */
	public String getRegistrationId() {
		registrationId= sp.getString("registration_id", "");
		return registrationId;
		
	}

	public void setRegistrationId(String registrationId)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("registration_id", registrationId);
		e.commit();
		
		this.registrationId = registrationId;
	}
	
	public MyLocation getAttendanceLocation() {
		return attendanceLocation;
	}

	public void setAttendanceLocation(MyLocation myLocation) {
		this.attendanceLocation = myLocation;
	}

	
	/**
	 * Morning, evening and leave values are stored as strings; "" means nothing has been stored
	 * for that key.
	 */
	public String getMorningAttendance() {
		morningAttendance= sp.getString("morning_attendance", "");
		return morningAttendance;
	}

	public void setMorningAttendance(String morningAttendance)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("morning_attendance", morningAttendance);
		e.commit();
		
		this.morningAttendance = morningAttendance;
	}
	
	public String getEveningAttendance() {
		eveningAttendance= sp.getString("evening_attendance", "");
		return eveningAttendance;
	}

	public void setEveningAttendance(String eveningAttendance)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("evening_attendance", eveningAttendance);
		e.commit();
		
		this.eveningAttendance = eveningAttendance;
	}
	
	public String getApplyForLeave() {
		applyForLeave= sp.getString("apply_leave", "");
		return applyForLeave;
	}

	public void setApplyForLeave(String applyForLeave)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("apply_leave", applyForLeave);
		e.commit();
		
		this.applyForLeave = applyForLeave;
	}
	
	

	public String getNewRetailerSurveyStatus() {
		newRetailerSurveyStatus= sp.getString("new_retailer_survey_status", "");
		return newRetailerSurveyStatus;
	}

	public void setNewRetailerSurveyStatus(String newRetailerSurveyStatus)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("new_retailer_survey_status", newRetailerSurveyStatus);
		e.commit();
		
		this.newRetailerSurveyStatus = newRetailerSurveyStatus;
	}
	
	/**
	 * Reads "salesman_logged_in" with false as the default, so a fresh install reports logged out.
	 */
	public boolean isSalesmanLoggedIn() {
		
		salesmanLoggedIn=sp.getBoolean("salesman_logged_in", false);
		return salesmanLoggedIn;
	}

	public void setSalesmanLoggedIn(boolean salesmanLoggedIn) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("salesman_logged_in", salesmanLoggedIn);
		e.commit();
		
		this.salesmanLoggedIn = salesmanLoggedIn;
	}
	
	
	/**
	 * Backed by "is_location_service_start", which only setLocationServiceStart writes; the start
	 * and stop methods below write a different key.
	 */
	public boolean isLocationServiceStart() {
		
		isLocationServiceStart=sp.getBoolean("is_location_service_start", false);
		return isLocationServiceStart;
	}

	public void setLocationServiceStart(boolean isLocationServiceStart) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("is_location_service_start", isLocationServiceStart);
		e.commit();
		
		this.isLocationServiceStart = isLocationServiceStart;
	}

	/**
	 * Only stores the reference; nothing in this class schedules or cancels the task.
	 */
	public TimerTask getTimerTask() {
		return timerTask;
	}

	public void setTimerTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}

	/**
	 * Both download getters return "" until setLatestApkVersionDetails has stored values.
	 */
	public String getLatestApkVersionDetailsOfDownloadingUrl() {
		return sp.getString("download_url", "");
	}

	public String getLatestApkVersionDetailsOfDownloadingVersion() {
		return sp.getString("download_version", "");
	}

	/**
	 * Takes the version and link from the DAO and writes them in two separate commits, version
	 * first; a null argument throws before anything is written.
	 */
	public void setLatestApkVersionDetails(LatestApkVersionDetailsDAO latestApkVersionDetails) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putString("download_version", latestApkVersionDetails.getVersion());
		e.commit();
		
		e.putString("download_url", latestApkVersionDetails.getLink());
		e.commit();
		
		this.latestApkVersionDetails = latestApkVersionDetails;
	}

	
	/**
	 * Returns false until setNewVersionAvailable(true) has been committed.
	 */
	public boolean isNewVersionAvailable() {
		
		newVersionAvailable=sp.getBoolean("is_new_app_ver_available", false);
		return newVersionAvailable;
	}

	public void setNewVersionAvailable(boolean newVersionAvailable) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("is_new_app_ver_available", newVersionAvailable);
		e.commit();
		
		this.newVersionAvailable = newVersionAvailable;
	}
	
	/**
	 * Persisted under "stock_dist_ndc"; "" means no stock update date has been recorded.
	 */
	public String getStockLastUpdateDate() 
	{
        stockLastUpdateDate=sp.getString("stock_dist_ndc", "");
		return stockLastUpdateDate;
	}
	public void setStockLastUpdateDate(String stockLastUpdateDate) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("stock_dist_ndc", stockLastUpdateDate);
		e.commit();
		
		this.stockLastUpdateDate = stockLastUpdateDate;
	}
	
	/**
	 * Master category date, parent category id and category margin each use their own key and
	 * commit.
	 */
	public String getMasterCategoryLastUpdateDate() 
	{
        masterCategoryLastUpdateDate=sp.getString("master_category", "");
		return masterCategoryLastUpdateDate;
	}
	public void setMasterCategoryLastUpdateDate(String masterCategoryLastUpdateDate) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("master_category", masterCategoryLastUpdateDate);
		e.commit();
		
		this.masterCategoryLastUpdateDate = masterCategoryLastUpdateDate;
	}
	
	public String getParentCategoryId() 
	{
        parentCategoryId=sp.getString("parent_cat", "");
		return parentCategoryId;
	}
	public void setParentCategoryId(String parentCategoryId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("parent_cat", parentCategoryId);
		e.commit();
		
		this.parentCategoryId = parentCategoryId;
	}
	
	public String getCategoryMargin() 
	{
        categoryMargin=sp.getString("cat_mar", "");
		return categoryMargin;
	}
	public void setCategoryMargin(String categoryMargin) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("cat_mar", categoryMargin);
		e.commit();
		
		this.categoryMargin = categoryMargin;
	}
	
	
	/**
	 * Pairs with setRetailerMarginLastUpdateDate; both use the key "ret_margin".
	 */
	public String getRetatilerMarginLastUpdateDate() 
	{
        retailerMarginLstDate=sp.getString("ret_margin", "");
		return retailerMarginLstDate;
	}
	public void setRetailerMarginLastUpdateDate(String retailerMarginLstDate) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("ret_margin", retailerMarginLstDate);
		e.commit();
		
		this.retailerMarginLstDate = retailerMarginLstDate;
	}
	
	/**
	 * Persisted, so the selected retailer survives a process restart, unlike retailerId.
	 */
	public String getSelectedRetailerId() 
	{
		selectedRetailerId=sp.getString("selected_retailer_id", "");
		return selectedRetailerId;
	}
	public void setSelectedRetailerId(String selectedRetailerId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("selected_retailer_id", selectedRetailerId);
		e.commit();
		
		this.selectedRetailerId = selectedRetailerId;
	}
	
	/**
	 * Pairs with setFeatureListSynced; both use "feature_list_sync", defaulting to false.
	 */
	public boolean isFeatureAlreadySync() {
		
		isFeatureListSynced=sp.getBoolean("feature_list_sync", false);
		return isFeatureListSynced;
	}

	public void setFeatureListSynced(boolean isFeatureListSynced) {
		
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("feature_list_sync", isFeatureListSynced);
		e.commit();
		
		this.isFeatureListSynced = isFeatureListSynced;
	}

	/**
	 * Copies every entry of a properties file in assets into a new map. On an IOException the
	 * stack trace is printed and the map is returned as it stands, which is empty because entries
	 * are copied only after load and close succeed.
	 */
	HashMap<String, String> getAppUrlInfo(String pathToFile) {
		HashMap<String, String> temp = new HashMap<String, String>();
		try {
			// Opens the file from the app's assets; a missing file throws IOException, which the
			// catch below handles.
			InputStream rawResource = getAssets().open(pathToFile);
			Properties properties = new Properties();
			properties.load(rawResource);
			rawResource.close();
			// Later duplicates of a key in the file replace earlier ones during load, so each key
			// appears once here.
			Enumeration<Object> enuKeys = properties.keys();
			while (enuKeys.hasMoreElements()) 
			{
				// The cast holds because Properties.load only stores String keys.
				String key = (String) enuKeys.nextElement();
				String value = properties.getProperty(key);
				temp.put(key, value);
			}
		} catch (IOException e) 
		{
			// Failure is only printed; onCreate then sees an empty map and leaves URLUtility
			// unchanged.
			e.printStackTrace();
		}
		return temp;
	}
	
	
	/**
	 * Linear scan of running services, returning true on the first entry whose component class
	 * name equals DistanceTrackingService's canonical name.
	 */
	public boolean isDistanceTrackingServiceServiceRunning()
	{
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every entry. On newer Android versions this call returns only
		// the caller's own services, which still covers this app's tracking services.
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
		{
			if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) 
			{
			    return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as the method above, matched against RealTimeLocationTrackingService instead.
	 */
	public boolean isLocationTrackingServiceServiceRunning()
	{
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
		{
			if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) 
			{
			    return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Starts DistanceTrackingService only if the scan above finds it not running, so repeated
	 * calls start it at most once; both paths log, the first one to the SD card.
	 */
	public void startDistanceTrackingService()
	{
		// The first log line is written before the running check, so every call leaves a trace,
		// whether or not the service is started.
		WriteToSdCard write=new WriteToSdCard(this);
		write.writeToSdCard("Out side condition startDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
		if(!isDistanceTrackingServiceServiceRunning())
		{
			write.writeToSdCard("In side condition startDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
			
			Intent i=new Intent(this, DistanceTrackingService.class);
			// Passes the stored interval as a string extra; it is "" when the preference has never
			// been set.
			i.putExtra("distance_submittimg_interval_time", sp.getString("distance_submittimg_interval_time", ""));
			startService(i);
			
			SharedPreferences.Editor e = sp.edit();
			// This flag is shared with the location tracking start and stop methods, so the most
			// recent start or stop of either service decides its value.
			e.putBoolean("tracking_start_based_on_attendance", true);
			e.commit();
		}else
			Log.i("SoloApplication:", "Disatnce Tracking is already activited");
	}
	/**
	 * Same guard and flag as startDistanceTrackingService, but with no SD card logging.
	 */
	public void startLocationTrackingService()
	{
		if(!isLocationTrackingServiceServiceRunning())
		{
			Intent i=new Intent(this, RealTimeLocationTrackingService.class);
			i.putExtra("location_submittimg_interval_time", sp.getString("location_submittimg_interval_time", ""));
			startService(i);
			
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("tracking_start_based_on_attendance", true);
			e.commit();
			
		}else
			Log.i("SoloApplication:", "Location Tracking is already activited");
	}
	
	/**
	 * Stops the service only when the scan finds it running and clears the shared flag in that
	 * case; otherwise the flag is left as it was.
	 */
	public void stopDistanceTrackingService()
	{
		WriteToSdCard write=new WriteToSdCard(this);
		write.writeToSdCard("Out side condition stopDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
		
		if(isDistanceTrackingServiceServiceRunning()){
			write.writeToSdCard("In side condition stopDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
			Intent i=new Intent(this, DistanceTrackingService.class);
			stopService(i);
			
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("tracking_start_based_on_attendance", false);
			e.commit();
			Log.i("SoloApplication:", "Disatnce Tracking has been stopped");
		}else
			Log.i("SoloApplication:", "Disatnce Tracking is not activited");
	}
	/**
	 * Clears the same shared flag as the distance stop, even if the distance tracking service is
	 * still running.
	 */
	public void stopLocationTrackingService()
	{
		if(isLocationTrackingServiceServiceRunning())
		{
			Intent i=new Intent(this, RealTimeLocationTrackingService.class);
			stopService(i);
			
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("tracking_start_based_on_attendance", false);
			e.commit();
			
			Log.i("SoloApplication:", "Location Tracking has been stopped");
		}else
			Log.i("SoloApplication:", "Location Tracking is not activited");
	}
	
	
	/**
	 * Persisted under "ret_due_amt"; "" when no update date has been stored.
	 */
	public String getRetailerDueAmountLastUpdateDate() 
	{
        retailerDueAmountLastUpdateDate=sp.getString("ret_due_amt", "");
		return retailerDueAmountLastUpdateDate;
	}
	public void setRetailerDueAmountLastUpdateDate(String retailerDueAmountLastUpdateDate) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("ret_due_amt", retailerDueAmountLastUpdateDate);
		e.commit();
		
		this.retailerDueAmountLastUpdateDate = retailerDueAmountLastUpdateDate;
	}
	
	/**
	 * Reads "serverID"; after clearServerID this returns "".
	 */
	public String getServerID() {
		_serverID = sp.getString("serverID", "");
		return _serverID;
	}
	public void setServerID(String serverId) 
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("serverID", serverId);
		e.commit();
		
		_serverID = serverId;
	}
	/**
	 * Removes the key instead of writing ""; the _serverID field keeps its old value until the
	 * next getServerID call re-reads it.
	 */
	public void clearServerID() 
	{
		SharedPreferences.Editor e = sp.edit();
		e.remove("serverID");
		e.commit();
		
	}
	
	
	/**
	 * The only key whose accessors go through a constant rather than a literal.
	 */
	public static final String PREF_LAST_COMPLETE_SYNCING_DATE = "last_complete_syncing_date";
	public String getLastCompleteSyncingDate() {
		lastSyncDate = sp.getString(PREF_LAST_COMPLETE_SYNCING_DATE,"");
		return lastSyncDate;
	}
	/**
	 * Writes only the preference; lastSyncDate is refreshed on the next get.
	 */
	public void setLastCompleteSyncingDate(String lastCompleteSyncingDate)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString(PREF_LAST_COMPLETE_SYNCING_DATE, lastCompleteSyncingDate);
		e.commit();		
	}
	
	
	
	
	public MyLocation getJobSchedulingTrackingLocation() {
		return jobSchedulingTrackingLocation;
	}

	public void setJobSchedulingTrackingLocation(MyLocation myLocation) {
		this.jobSchedulingTrackingLocation = myLocation;
	}
	
	
	
	/**
	 * Paired with setUserId; both use "user_id".
	 */
	public String getUserId_2() {
		userId = sp.getString("user_id", "");
		return userId;
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("user_id", userId);
		e.commit();
		
		this.userId = userId;
	}
	
	public String getUserPassword() {
		userPassword = sp.getString("password", "");
		return userPassword;
	}

	/**
	 * Stored under "password" with the same write-through pattern as the other setters.
	 */
	public void setUserPassword(String userPassword) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("password", userPassword);
		e.commit();
		
		this.userPassword = userPassword;
	}
	
	/**
	 * The two eCommerce values use separate keys, "eCommerce" and "eCommerceDistributor", so each
	 * can be set on its own.
	 */
	public String getECommerceUrl() {
		eCommerceUrl = sp.getString("eCommerce", "");
		return eCommerceUrl;
	}

	public void setECommerceUrl(String eCommerceUrl) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("eCommerce", eCommerceUrl);
		e.commit();
		
		this.eCommerceUrl = eCommerceUrl;
	}
	
	public String getECommerceUrlForDistributor() {
		eCommerceUrlDistributor = sp.getString("eCommerceDistributor", "");
		return eCommerceUrlDistributor;
	}

	public void setECommerceUrlForDistributor(String eCommerceUrlDistributor) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("eCommerceDistributor", eCommerceUrlDistributor);
		e.commit();
		
		this.eCommerceUrlDistributor = eCommerceUrlDistributor;
	}
	
	
	public long getOtherTaskTimerStartTime() {
		return otherTaskTimerStartTime;
	}
	public void setOtherTaskTimerStartTime(long otherTaskTimerStartTime) {
		this.otherTaskTimerStartTime = otherTaskTimerStartTime;
	}
	
	public MyLocation getOtherTaskLocation() {
		return otherTaskLocation;
	}
	public void setOtherTaskLocation(MyLocation otherTaskLocation) {
		this.otherTaskLocation = otherTaskLocation;
	}
	

	/**
	 * Returns the stored string, not a boolean; "" means nothing has been saved.
	 */
	public String getNonSalesUser() {
		isNonSalesUser = sp.getString("isNonSalesUser", "");
		return isNonSalesUser;
	}

	public void setNonSalesUser(String isNonSalesUser)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("isNonSalesUser", isNonSalesUser);
		e.commit();
		
		this.isNonSalesUser = isNonSalesUser;
	}

	/**
	 * Also string-valued, read from "isManager".
	 */
	public String getIsManager() {
		isManager = sp.getString("isManager", "");
		return isManager;
	}

	public void setIsManager(String isManager)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("isManager", isManager);
		e.commit();

		this.isManager = isManager;
	}

	/**
	 * Memory-only; 0 until setApiStatusCode runs in this process.
	 */
	public int getApiStatusCode() {
		return apiStatusCode;
	}
	public void setApiStatusCode(int apiStatusCode) {
		this.apiStatusCode = apiStatusCode;
	}

	/**
	 * Persisted under "other_task_done"; "" when unset.
	 */
	public String getOtherTaskDone() {
		otherTaskDone = sp.getString("other_task_done", "");
		return otherTaskDone;
	}

	public void setOtherTaskDone(String otherTaskDone)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("other_task_done", otherTaskDone);
		e.commit();
		
		this.otherTaskDone = otherTaskDone;
	}
	
	
	/**
	 * Persisted under "mgb_type".
	 */
	public String getMgbType() {
		mgbType = sp.getString("mgb_type", "");
		return mgbType;
	}

	public void setMgbType(String mgbType)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("mgb_type", mgbType);
		e.commit();
		
		this.mgbType = mgbType;
	}


	/**
	 * Memory-only; starts as "" and is lost on restart.
	 */
	public String getCustomerGroup() {
		return customerGroup;
	}

	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
	}

	/**
	 * Temp customer status, id, name, address, phone and feature each persist under their own
	 * "temp_customer_*" key.
	 */
	public String getTempCustomerStatus() {
		tempCustomerStatus= sp.getString("temp_customer_status", "");
		return tempCustomerStatus;
	}

	public void setTempCustomerStatus(String tempCustomerStatus)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_status", tempCustomerStatus);
		e.commit();

		this.tempCustomerStatus = tempCustomerStatus;
	}

	public String getTempCustomerId() {
		tempCustomerId= sp.getString("temp_customer_id", "");
		return tempCustomerId;
	}

	public void setTempCustomerId(String tempCustomerId)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_id", tempCustomerId);
		e.commit();

		this.tempCustomerId = tempCustomerId;
	}

	public String getTempCustomerName() {
		tempCustomerName= sp.getString("temp_customer_name", "");
		return tempCustomerName;
	}

	public void setTempCustomerName(String tempCustomerName) {
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_name", tempCustomerName);
		e.commit();

		this.tempCustomerName = tempCustomerName;
	}

	public String getTempCustomerAddress() {
		tempCustomerAddress = sp.getString("temp_customer_address", "");
		return tempCustomerAddress;
	}

	public void setTempCustomerAddress(String tempCustomerAddress)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_address", tempCustomerAddress);
		e.commit();

		this.tempCustomerAddress = tempCustomerAddress;
	}

	public String getTempCustomerPhone() {
		tempCustomerPhone = sp.getString("temp_customer_phone", "");
		return tempCustomerPhone;
	}

	public void setTempCustomerPhone(String tempCustomerPhone)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_phone", tempCustomerPhone);
		e.commit();

		this.tempCustomerPhone = tempCustomerPhone;
	}

	/**
	 * Reads and writes the newCustomerLocation slot; memory-only and null until set.
	 */
	public MyLocation getCustomerLocation()
	{
		return newCustomerLocation;
	}
	public void setCustomerLocation(MyLocation customerLocation)
	{
		this.newCustomerLocation = customerLocation;
	}

	public String getCustomerCheckOutDate() {
		customerCheckOutDate = sp.getString("check_out_date", "");
		return customerCheckOutDate;
	}
	/**
	 * Customer check-out setters write only the preference; the matching fields are refreshed by
	 * the getters.
	 */
	public void setCustomerCheckOutDate(String date)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("check_out_date", date);
		e.commit();
	}
	public String getCustomerCheckOutId() {
		customerCheckOutId = sp.getString("check_out_id", "");
		return customerCheckOutId;
	}
	/**
	 * The value passed in is stored under "check_out_id" exactly as given.
	 */
	public void setCustomerCheckOutId(String latLong)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("check_out_id", latLong);
		e.commit();
	}
	public String getCustomerCheckOutName() {
		customerCheckOutName = sp.getString("check_out_name", "");
		return customerCheckOutName;
	}
	/**
	 * The value passed in is stored under "check_out_name" exactly as given.
	 */
	public void setCustomerCheckOutName(String location)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("check_out_name", location);
		e.commit();
	}
	/**
	 * Memory-only; null until setCheckLocation runs.
	 */
	public MyLocation getCheckLocation()
	{
		return checkLocation;
	}
	public void setCheckLocation(MyLocation checkLocation)
	{
		this.checkLocation = checkLocation;
	}

	public String getTempCustomerFeature() {
		tempCustomerFeature = sp.getString("temp_customer_feature", "");
		return tempCustomerFeature;
	}

	public void setTempCustomerFeature(String tempCustomerFeature)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("temp_customer_feature", tempCustomerFeature);
		e.commit();

		this.tempCustomerFeature = tempCustomerFeature;
	}

	/**
	 * Reads the bare key "date".
	 */
	public String getRetailerCheckOutDate() {
		retailerCheckOutDate = sp.getString("date", "");
		return retailerCheckOutDate;
	}
	public void setRetailerCheckOutDate(String date)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("date", date);
		e.commit();
	}
	public String getRetailerCheckOutId() {
		retailerCheckOutId = sp.getString("retailer_check_out_id", "");
		return retailerCheckOutId;
	}
	/**
	 * Stores the value under "retailer_check_out_id"; only the preference is written.
	 */
	public void setRetailerCheckOutId(String latLong)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_check_out_id", latLong);
		e.commit();
	}
	public String getRetailerCheckOutName() {
		retailerCheckOutName = sp.getString("retailer_check_out_name", "");
		return retailerCheckOutName;
	}
	public void setRetailerCheckOutName(String location)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_check_out_name", location);
		e.commit();
	}

	/**
	 * Persisted under "new_cust_survey_status", separate from the retailer survey keys.
	 */
	public String getNewCustomerSurveyStatus() {
		newCustomerSurveyStatus = sp.getString("new_cust_survey_status", "");
		return newCustomerSurveyStatus;
	}

	public void setNewCustomerSurveyStatus(String newCustomerSurveyStatus)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("new_cust_survey_status", newCustomerSurveyStatus);
		e.commit();

		this.newCustomerSurveyStatus = newCustomerSurveyStatus;
	}

	/**
	 * Latitude, longitude and fixed distance are kept as strings; "" means unset, so callers that
	 * parse them as numbers must handle "".
	 */
	public String getRetailerLat() {
		retailerLat = sp.getString("retailer_lat", "");
		return retailerLat;
	}
	public void setRetailerLat(String retailerLat)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_lat", retailerLat);
		e.commit();

		this.retailerLat = retailerLat;
	}
	public String getRetailerLong() {
		retailerLong = sp.getString("retailer_long", "");
		return retailerLong;
	}
	public void setRetailerLong(String retailerLong)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_long", retailerLong);
		e.commit();

		this.retailerLong = retailerLong;
	}
	public String getRetailerFixedDistance() {
		retailerFixedDistance = sp.getString("retailer_fixed_distance", "");
		return retailerFixedDistance;
	}
	/**
	 * The value passed in is stored under "retailer_fixed_distance" and mirrored into
	 * retailerFixedDistance.
	 */
	public void setRetailerFixedDistance(String retailerLong)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("retailer_fixed_distance", retailerLong);
		e.commit();

		this.retailerFixedDistance = retailerLong;
	}
	public String getCustomerLat() {
		customerLat = sp.getString("customer_lat", "");
		return customerLat;
	}
	public void setCustomerLat(String customerLat)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("customer_lat", customerLat);
		e.commit();

		this.customerLat = customerLat;
	}
	public String getCustomerLong() {
		customerLong = sp.getString("customer_long", "");
		return customerLong;
	}
	public void setCustomerLong(String customerLong)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("customer_long", customerLong);
		e.commit();

		this.customerLong = customerLong;
	}
	/**
	 * Customer fixed distance follows the same string pattern as the retailer one, under
	 * "customer_fixed_distance".
	 */
	public String getCustomerFixedDistance() {
		customerFixedDistance = sp.getString("customer_fixed_distance", "");
		return customerFixedDistance;
	}
	public void setCustomerFixedDistance(String customerFixedDistance)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("customer_fixed_distance", customerFixedDistance);
		e.commit();

		this.customerFixedDistance = customerFixedDistance;
	}

	/**
	 * Persisted under "ret_survey_status", a different key from "new_retailer_survey_status".
	 */
	public String getRetailerSurveyStatus() {
		retailerSurveyStatus = sp.getString("ret_survey_status", "");
		return retailerSurveyStatus;
	}

	public void setRetailerSurveyStatus(String retailerSurveyStatus)
	{
		SharedPreferences.Editor e = sp.edit();
		e.putString("ret_survey_status", retailerSurveyStatus);
		e.commit();

		this.retailerSurveyStatus = retailerSurveyStatus;
	}
}
