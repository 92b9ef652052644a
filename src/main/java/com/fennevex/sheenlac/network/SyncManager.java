/*
 * Synchronises the device database with the server. mannualSync and dailySync run numbered stages
 * in order; each stage calls fetch steps that read XML or JSON through a Connection, parse it with
 * SAX handlers or JSON parsers, and write the rows through DBManager. autoSyncSurvey runs inside
 * stage 4 and uploads locally queued records one at a time. Every step returns an int status: the
 * stage runners keep going on 0 or 1005 and return any other code at once, while the upload loops
 * stop only on 1004 or 1001. Steps share the single instance's fields, the last-update dates kept
 * in SharedPreferences, and TransactionTemp id lists under keys "1" to "5", which earlier steps
 * fill and later steps read and clear. initialize must be called before any sync method, because
 * it sets those fields.
 */
package com.fennevex.sheenlac.network;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.fennevex.sheenlac.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.sheenlac.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.fennevex.sheenlac.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.DistributorOpeningStockDistributorXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.OrderHistoryXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.RetailerRequestXMLSerializer;
import android.content.Intent;
import com.fennevex.sheenlac.XMLparsers.AllowanceHandler;
import com.fennevex.sheenlac.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.sheenlac.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.sheenlac.XMLparsers.PaymentCollectionHandler;
import com.fennevex.sheenlac.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.dao.MGBDao;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.dao.TroubleTicketsDAO;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.service.WithoutProgressDataUpload;
import com.fennevex.sheenlac.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.sheenlac.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import com.fennevex.sheenlac.XMLparsers.AttendanceHandler;
import com.fennevex.sheenlac.XMLparsers.LocationIdHandler;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.LocationTrackBean;
import com.fennevex.sheenlac.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.LocationTrackingXMLSerializer;
import java.util.Locale;
import com.fennevex.sheenlac.XMLparsers.Locationhandler;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.XMLparsers.SurveyIdHandler;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.xmlserializer.LocationXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.orderXMLSerializer;
import java.util.ArrayList;
import com.fennevex.sheenlac.XMLparsers.CategoryHandler;
import com.fennevex.sheenlac.XMLparsers.EditRetailerHandler;
import com.fennevex.sheenlac.XMLparsers.ItemHandler;
import com.fennevex.sheenlac.XMLparsers.PriceMasterHandler;
import com.fennevex.sheenlac.XMLparsers.PriceMasterManualHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerIdHandler;
import com.fennevex.sheenlac.XMLparsers.RouteHandler;
import com.fennevex.sheenlac.XMLparsers.RouteRetailerHandler;
import com.fennevex.sheenlac.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.PriceMaster;
import com.fennevex.sheenlac.dao.RouteRetailerBean;
import com.fennevex.sheenlac.dao.SalesmanCategoryBean;
import java.io.IOException;
import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.fennevex.sheenlac.XMLparsers.ColorMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorOpeningStockHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.FocDetailHandler;
import com.fennevex.sheenlac.XMLparsers.ItemColorHandler;
import com.fennevex.sheenlac.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.sheenlac.XMLparsers.PtrDetailsHandler;
import com.fennevex.sheenlac.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.sheenlac.dao.ColorMasterBean;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.ItemColorBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.PriceCityApplicable;
import com.fennevex.sheenlac.dao.PtrDetails;
import android.content.res.AssetManager;
import android.location.Address;
import android.text.Html;
import com.fennevex.sheenlac.XMLparsers.DiscountDetailHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountItemHandler;
import com.fennevex.sheenlac.XMLparsers.DiscountPartyHandler;
import com.fennevex.sheenlac.XMLparsers.GcmMessagesHandler;
import com.fennevex.sheenlac.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.sheenlac.XMLparsers.OrderHistoryHandler;
import com.fennevex.sheenlac.XMLparsers.TagHandler;
import com.fennevex.sheenlac.dao.Discount;
import com.fennevex.sheenlac.dao.DiscountDetailData;
import com.fennevex.sheenlac.dao.DiscountItem;
import com.fennevex.sheenlac.dao.DiscountParty;
import com.fennevex.sheenlac.dao.LatestApkVersionDetailsDAO;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.dao.TagDAO;
import java.io.InputStream;
import java.util.Iterator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.fennevex.sheenlac.XMLparsers.MasterCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.StockHandler;
import com.fennevex.sheenlac.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TroubleTicketsHandler;
import com.fennevex.sheenlac.dao.MasterCategoryMarginDao;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.sheenlac.dao.TargetIncentiveMasterDAO;
import com.fennevex.sheenlac.xmlserializer.DistributorStockXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.SalesReturnXMLSerializer;
import android.content.SharedPreferences.Editor;
import com.fennevex.sheenlac.XMLparsers.AllowanceListHandler;
import com.fennevex.sheenlac.XMLparsers.ChannelMasterHandler;
import com.fennevex.sheenlac.XMLparsers.CommunicationHandler;
import com.fennevex.sheenlac.XMLparsers.FileCategoryHandler;
import com.fennevex.sheenlac.XMLparsers.FileHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerMarginHandler;
import com.fennevex.sheenlac.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.sheenlac.XMLparsers.State_CityHandler;
import com.fennevex.sheenlac.dao.ChannelMasterDao;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.CommunicationDao;
import com.fennevex.sheenlac.dao.FileDAO;
import com.fennevex.sheenlac.dao.RetailerDueAmountDao;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.utility.DownloadManager;
import com.fennevex.sheenlac.utility.FileManager;
import com.fennevex.sheenlac.xmlserializer.CommunicationSerilizer;
import java.io.File;
import com.fennevex.sheenlac.XMLparsers.AttendanceReportHandler;
import com.fennevex.sheenlac.XMLparsers.BranchItemStockHandler;
import com.fennevex.sheenlac.XMLparsers.BranchMasterHandler;
import com.fennevex.sheenlac.XMLparsers.CompanyCompetitorInfoHandler;
import com.fennevex.sheenlac.XMLparsers.CompetitorCompanyHandler;
import com.fennevex.sheenlac.XMLparsers.CompetitorInfoHandler;
import com.fennevex.sheenlac.XMLparsers.DivisionMasterHandler;
import com.fennevex.sheenlac.XMLparsers.ECommerceHandler;
import com.fennevex.sheenlac.XMLparsers.InvoiceHistoryHandler;
import com.fennevex.sheenlac.XMLparsers.MTDInvoiceDetailHandler;
import com.fennevex.sheenlac.XMLparsers.MTDInvoiceHandler;
import com.fennevex.sheenlac.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CompanyDao;
import com.fennevex.sheenlac.dao.CompetitorInfoDao;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;
import com.fennevex.sheenlac.dao.MarketIntelliGenceDao;
import com.fennevex.sheenlac.dao.ProductCategoryDao;
import com.fennevex.sheenlac.dao.ProductDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.xmlserializer.CompetitorInfoSerializer;
import com.fennevex.sheenlac.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.sheenlac.XMLparsers.CustomerTypeMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DeleteReasonMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorInvoiceHandler;
import com.fennevex.sheenlac.XMLparsers.EmployeeListHandler;
import com.fennevex.sheenlac.XMLparsers.EmployeeTaskListHandler;
import com.fennevex.sheenlac.XMLparsers.MGBHandler;
import com.fennevex.sheenlac.XMLparsers.ManagerAttendanceTypeMasterHandler;
import com.fennevex.sheenlac.XMLparsers.PreDefinedTaskStatusMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TaskManagementPredefinedTaskHandler;
import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.dao.EmployeeListDao;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.ManagerAttendanceTypeDao;
import com.fennevex.sheenlac.dao.OtherTaskDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.xmlserializer.MGBRequestXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.OtherTaskXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PredefinedTaskTransectionSerializer;
import com.fennevex.sheenlac.XMLparsers.DeletedCustomerHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorInvoiceDetailHandler;
import com.fennevex.sheenlac.XMLparsers.SalesmanLocationStatusHandler;
import com.fennevex.sheenlac.XMLparsers.VerifyGSTNoHandler;
import com.fennevex.sheenlac.json_parser.CheckInDistanceParser;
import com.fennevex.sheenlac.json_parser.CheckInHistoryParser;
import com.fennevex.sheenlac.json_parser.CheckInReasonParser;
import com.fennevex.sheenlac.json_parser.CheckInTransactionParser;
import com.fennevex.sheenlac.json_parser.RetailerCheckInHistoryParser;
import com.fennevex.sheenlac.json_parser.TempCustomerFeatureParser;
import com.fennevex.sheenlac.json_parser.TempCustomerMasterParser;
import com.fennevex.sheenlac.json_parser.TempCustomerSurveyTransactionParser;
import com.fennevex.sheenlac.json_parser.TempCustomerTransactionParser;
import com.fennevex.sheenlac.json_serializer.CheckInTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.RetailerCheckInTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.TempCustomerTransactionSerializer;
import com.fennevex.sheenlac.json_serializer.TempSurveyTransactionSerializer;
import com.fennevex.sheenlac.xmlserializer.DeletedCustomerSerializer;

/*
 * Runs the individual sync steps in order and stops at the first failing result.
 * A result of 0 or 1005 lets the sequence continue.
 */
public class SyncManager {

    /**
     * Log tag used by initialize and mannualSync. Most other log calls in this class pass the
     * literal "SyncManager" instead, which is the same text, so both spellings end up under one
     * tag in the log.
     */
    private static final String TAG = "SyncManager";
    // Task name identifiers, declare here


    public static final String TASK_Retailer = "Retailer";
    /**
     * TASK_Retailer, TASK_Category, TASK_Scheme and TASK_Tag are the checkpoint names the stage
     * runners write as "completed" with today's date when a stage finishes. mannualSync writes
     * them to both the manual and the daily checkpoint tables; dailySync writes the same strings
     * as literals to the daily table only.
     */
    public static final String TASK_Category = "Category";
    public static final String TASK_SALESMAN_CATEGORY = "6";

    public static final String TASK_Item = "Item";
    public static final String TASK_Price = "Price";
    public static final String TASK_Scheme = "Scheme";
    public static final String TASK_Route = "Route";

    public static final String TASK_Tag = "Tag";

    //OrderHistoryData
    public static final String TASK_OrderHistoryForNew = "OrderHistoryForNew";

    public static final String TASK_OrderHistoryForUpdation = "OrderHistoryForUpdation";

    public static final String TASK_DataFororderHistoryNew = "DataFororderHistoryNew";

    public static final String TASK_DataFororderHistoryUpdation = "DataFororderHistoryUpdation";

    //Parent Task Id Declare Here
    public static final String TASK_ROUTE_ = "0";
    public static final String TASK_ROUTE_RETAILER = "1";

    public static final String TASK_DISTRIBUTOR_RETAILER_CATEGORY = "2";

    public static final String TASK_RETAILER = "3";
    public static final String TASK_PRICE_CITY_APPLICABLE = "4";
    public static final String TASK_PTR_DETAILS = "5";

    public static final String TASK_MANUAL_SYNC = "manual_sync";
    public static final String TASK_DAILY_SYNC = "dailysync";

    public static final String TASK_ITEM_MASTER = "8";
    public static final String TASK_CATEGORY = "7";
    public static final String TASK_ITEM_COLOR = "9";

    public static final String TASK_COLOR_MASTER = "10";
    public static final String TASK_DISTRIBUTOR_MASTER = "12";
    public static final String TASK_DISTRIBUTOR_CATEGORY = "11";

    //used for discounts
    public static final String TASK_DISCOUNT_MASTER = "13";
    public static final String TASK_DISCOUNT_DETAIL = "14";
    public static final String TASK_FOC_DETAIL = "15";
    public static final String TASK_DICOUNT_ITEM = "16";
    public static final String TASK_DISCOUNT_PARTY = "17";
    /**
     * Compared case-insensitively with app.getNonSalesUser(). A match selects the non-sales-user
     * path in mannualSync, which skips route, tracking and master-data downloads and runs the
     * task-management calls instead.
     */
    private static final String TYPE_ORDER = "Yes";
    private static final String TYPE_NO_ORDER = "No";
    /**
     * Number of months of retailer order history that syncOrderHistoryTableRetailerWise asks for.
     * Utility.getFromDate turns it into the start date of the window, and the window ends today.
     */
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS=2;
    /**
     * Holds 1012, the code that many upload loops below compare against as a literal and handle
     * like a success when cleaning up local rows.
     */
    private static final int DUPLICATE_ENTRY = 1012;

    /**
     * Application object set by initialize. It supplies the DBManager, the salesman id, user-type
     * flags, stored dates and URLs, and the Context that Connection, the preferences, Geocoder and
     * startService need.
     */
    SoloApplication app;
    Connection con; // Connection used for the server requests
    /**
     * DBManager captured once in initialize. Several methods also read app.getDbManager() into a
     * local variable of the same name, so code in this class uses both handles, and the field is
     * reached as this.dbMgr where a local shadows it.
     */
    DBManager dbMgr;
    /**
     * Default SharedPreferences of the app. They hold the incremental last-update dates
     * (TaglastUpdateddate, SchemelastUpdateddate, alwnclastUpdateddate, lstupdateColormaster) and
     * flags such as isTrackingFeaturesEnable and updateAllOrderHistroyTableRow.
     */
    SharedPreferences sharedpref;
    /**
     * Salesman id copied from app inside initialize. The shown code assigns it nowhere else, so a
     * later change of the app's salesman id takes effect here only after initialize is called
     * again.
     */
    private String salesmanId;
    /**
     * The single shared instance, created on first use by getInstance.
     */
    static SyncManager sSyncManager;
    /**
     * Optional listener set through setOnGetDistanceAndLocationDataRegister. When it is non-null,
     * both stage runners hand it the parsed tracking handler after a tracking download with status
     * 0.
     */
    IGetDistanceAndLocationData iGetDistanceAndLocationData;
    Utility utility;
    /**
     * Created in sendLocationTrackerDetails and read by getAddress, so getAddress needs that
     * method to have run at least once on this instance.
     */
    Geocoder geocoder;
    List[] disIdresult;

    Object uploadLock = new Object();



    /**
     * Registers the listener that mannualSync and dailySync notify with the parsed
     * DistanceAndLocationTrackFetchingDataHandler. Passing null turns the notification off,
     * because both callers check for null first.
     */
    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData iGetDistanceAndLocationData) {
        this.iGetDistanceAndLocationData = iGetDistanceAndLocationData;

    }


    /**
     * Returns the shared instance and creates it on the first call. A new instance has no app,
     * connection or database until initialize(app) is called on it.
     */
    public static SyncManager getInstance() {
        if (sSyncManager == null) {
            sSyncManager = new SyncManager();
        }
        return sSyncManager;
    }

    /**
     * Binds the instance to the application: it takes the DBManager, builds the Connection used by
     * most fetch steps, loads the default preferences and a Utility, and copies the salesman id.
     * Calling it again replaces all of these objects.
     */
    public void initialize(SoloApplication app) {
        Log.i(TAG, "::start");
        this.app = app;
        dbMgr = app.getDbManager();
        con = new Connection(app);
        this.sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(app);
        salesmanId = app.getSalesmanId();
    }

    /**
     * Runs the manual sync from stage iTaskForOfflineFeature (1 to 4) through the last stage and
     * returns the first status other than 0 or 1005, or the final status if every step passed. A
     * value outside 1 to 4 skips the whole switch, so only the non-sales tail runs. If progress is
     * given it is set to 1, 2, 3 and 4 as stages finish. Exceptions from the steps that throw
     * reach the caller.
     */
    public int mannualSync(int iTaskForOfflineFeature, ProgressDialog progress) throws Exception {
        Log.i(TAG, "mannualSync::start");
        // Holds the result of the most recent step; this is what the method returns when no step
        // fails.
        int status = 0;
        ResponseStatus r;

        String downloadString;
        // Local DBManager taken from app and used for the checkpoint writes. The field dbMgr
        // serves the other database calls in this method.
        DBManager dbManager = app.getDbManager();
        // Each case falls through to the next one, so a lower task number runs all later steps too
        switch (iTaskForOfflineFeature) {
            // Stage 1 fetches the temp-customer feature flag and the check-in distances first,
            // then splits on the user type.
            case 1:
                status = syncTempCustomerFeature();
                if (status != 0 && status != 1005) {
                    return status;
                }
                status = syncCheckInDistance();
                if (status != 0 && status != 1005) {
                    return status;
                }

                // Non-sales users, whose flag equals "Yes", get the task-management calls instead
                // of the route refresh and the tracking and location uploads.
                if(app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
                {
                    // The helper overwrites the status it receives, so only its return value
                    // matters. For a non-sales user starting at stage 1 the helper runs again
                    // after the switch.
                    int nonSalesStatus = forNonSalesUserTaskManagementAPICalling(status);
                    if (nonSalesStatus != 0 && nonSalesStatus != 1005) {
                        return nonSalesStatus;
                    }
                }
                else {
                    // The daily route refresh runs first and the manual route refresh second. See
                    // those two methods for the TransactionTemp id lists each one reads and
                    // clears.
                    status = synDailyRouteTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = synManualRouteTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    // Both tracking services are stopped and their preference values reset before
                    // the queued tracking rows are uploaded below.
                    app.stopDistanceTrackingService();
                    app.stopLocationTrackingService();

                    DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                    DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);
                    // Distance rows are sent only when DBManager reports they have not yet reached
                    // the server. Location rows are sent whatever that check says.
                    if (!dbMgr.isDistanceTrackingDataSendToServer()) {

                        status = sendDistanceTrackingData();
                        if ((status != 0 && status != 1005) || status == 1004 || status == 1001) {
                            return status;
                        }

                    }
                    status = sendLocationTrackingData();
                    if ((status != 0 && status != 1005) || status == 1004 || status == 1001) {
                        return status;
                    }
                }
            // Stage 2 marks the Retailer checkpoint complete in both checkpoint tables, then
            // refreshes master data for sales users.
            case 2:

                // progress is optional; a null dialog only skips the progress update.
                if (progress != null) {
                    progress.setProgress(1);
                }
                dbManager.updateCheckPointofManualSync(TASK_Retailer, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());

                // Sales users only. Non-sales users fall through to stage 3 without any
                // master-data call.
                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER)) {
                    // State and city lists come first. The calls below return early in this order,
                    // so a failure leaves every later master as it was before this run.
                    status = syncStateCityList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Category refresh through the salesman categories, then the manual category
                    // refresh. The manual step reads item ids under key "5" and category ids under
                    // key "3".
                    status = synCategoryTransactionUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = synManualCategoryTransactionUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    // Master category margins, requested from the last-update date that app keeps
                    // for them.
                    status = syncMasterCategory();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Retailer-to-distributor map and retailer channels. Each replaces its table
                    // only when the response holds rows.
                    status = syncRetailerToDistributorMap();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncChannelMasterForRetailer();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Invoice history, branch stock, competitor company data and product company
                    // data. Each replaces its whole table on status 0.
                    status = syncSAPInvoiceHistory();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncBranchItemStock();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncCompetitorCompanyInfo();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncCompanyInfoForProducts();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Branch and division masters, each replaced on status 0.
                    status = syncBranchMasterList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncDivisionList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }


                    // Stores the e-commerce URLs on app. This step returns 0 when parsing fails,
                    // so it can stop the sync only through a non-zero server status.
                    status = syncEcommerceUrlForRetailerTakeOrder();
                    if (status != 0 && status != 1005) {
                        return status;
                    }


                }

            // Stage 3 writes the Category checkpoint, then refreshes schemes for sales users.
            case 3:

                if (progress != null) {
                    progress.setProgress(2);
                }
                dbManager.updateCheckPointofManualSync(TASK_Category, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER)) {
                    // The scheme refresh catches its own exceptions, so it can stop the sequence
                    // here only through the status it returns.
                    status = synDailySchemeTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                }
            // Stage 4 writes the Scheme checkpoint, then runs the sales-user downloads, the full
            // upload pass, the check-in data, more masters and the optional tracking download.
            case 4:

                if (progress != null) {
                    progress.setProgress(3);
                }
                dbManager.updateCheckPointofManualSync(TASK_Scheme, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());

                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
                {

                    // Tags and allowance types are incremental; each is requested from its own
                    // last-update date in the preferences.
                    status = syncDailyTagTable();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncDailyAllownaceTable();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Retailers added on the server for this salesman. Of the two stage runners,
                    // only the manual sync fetches them.
                    status = syncNewRetailers();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    // Runs right after the new retailers are stored, and its result is not
                    // checked.
                    dbMgr.updateDiscountItemCategoryIdForItem();

                }

                // Uploads every locally queued record. This runs for both user types.
                status = autoSyncSurvey();
                if (status != 0 && status != 1005) {
                    return status;
                }

                // Check-in reasons, temp customers and both check-in histories are JSON downloads,
                // fetched for both user types.
                status = syncCheckInReason();
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncTempCustomerList();
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncCheckInHistory();
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncRetailerCheckInHistory();
                if (status != 0 && status != 1005) {
                    return status;
                }


                // GCM messages, version details and trouble tickets, for sales users only.
                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER)) {
                    status = syncGcmMessages();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = SyncLatestApkVersionDetails();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncTroubleTickets();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Marks combo item types before order history is loaded. Its exceptions are
                    // caught and only printed, so it never stops the sync.
                    setComboTypeScheme();
                    // Order history from the monthly request. The wrapper turns 1005 into 0.
                    status = syncOrderHistoryTableMonthlyWise();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // Targets and incentives for today, then the customer-type and delete-reason
                    // masters.
                    status = synTargetsAndIncentivesCurrentData();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncCustomerTypeMaster();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncDeleteReasonMaster();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    // File categories, then files, then stock. Files listed as new are downloaded
                    // inside syncFile before it returns.
                    status = syncFileCategory();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncFile();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncStock();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    Log.i(TAG, "Manual Sync Start");
                    //-----This is Auto Distance Track flow------------
                    boolean isTrackingFeatureEnable = sharedpref.getBoolean("isTrackingFeaturesEnable", false);
                    // The tracking download runs only when the isTrackingFeaturesEnable preference
                    // is true; the default is false.
                    if (isTrackingFeatureEnable) {
                        // Today's local distance rows are deleted before the server copy is
                        // fetched, so they are gone even if the fetch or the parse fails
                        // afterwards.
                        dbManager.deleteDistanceTrackingTableRecord(Utility.getTodayDate());
                        downloadString = con.getDistanceAndLocationTrackingData();
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        SAXParser parser = factory.newSAXParser();
                        XMLReader xr = parser.getXMLReader();
                        DistanceAndLocationTrackFetchingDataHandler distAndLocTrackHandler = new DistanceAndLocationTrackFetchingDataHandler();
                        xr.setContentHandler(distAndLocTrackHandler);
                        // An empty or malformed response makes parse throw. The exception leaves
                        // mannualSync, because this block has no catch.
                        xr.parse(new InputSource(new StringReader(downloadString)));
                        r = distAndLocTrackHandler.getStatus();
                        // Only status 0 stops the services, resets their preferences and hands the
                        // handler to the listener. Any other code, including 1005, is returned
                        // just below.
                        if (r.getStatusCode() == 0) {
                            //----stop the Distance Tracking Service---
                            app.stopDistanceTrackingService();
                            // --- stop the Auto Location Tracking Service---
                            app.stopLocationTrackingService();
                            // ---resetting the Distance Tracking Preference data------
                            DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                            // ---resetting the AutoLocation Tracking Preference data---
                            DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);
                            if (iGetDistanceAndLocationData != null) {

                                iGetDistanceAndLocationData.getDistanceAndLocationData(distAndLocTrackHandler);
                            }
                        }
                        if (r.getStatusCode() != 0) {
                            return r.getStatusCode();
                        }
                    }

                    // --- End of DistanceTrack download flow-----------

                    // Do upload of File in background
                    Runnable runnable = new Runnable() {
                        // The file upload runs on its own thread, so this method does not wait for
                        // it. Its result and its exceptions do not reach the returned status,
                        // because run catches everything and only logs it.
                        @Override
                        public void run() {

                            try {
                                   // Looper.prepare attaches a message queue to this worker thread
                                   // before uploadFile runs. Looper.loop then keeps the thread
                                   // processing messages until that looper is quit.
                                   Looper.prepare();
                                   con.uploadFile();
                                   Looper.loop();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.printStackTrack(e);

                            }
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();


                    // The Tag checkpoint is written for sales users only, and only after every
                    // stage-4 step has passed.
                    dbManager.updateCheckPointofManualSync(TASK_Tag, "completed", utility.getCurrentDate());
                    dbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());


                }
        }

        // Non-sales users run the task-management calls here on every path through the switch,
        // including a value outside 1 to 4.
        if(app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
        {
            status = forNonSalesUserTaskManagementAPICalling(status);
            if (status != 0 && status != 1005) {
                return status;
            }
        }

        // Progress 4 is set only when no step returned early.
        if (progress != null) {
            progress.setProgress(4);
        }
        Log.i(TAG, "mannualSync::stop");
        return status;


    }

    /**
     * Refreshes what a non-sales user needs: version details, the attendance report, predefined
     * tasks and task statuses, then runs the full upload pass. The parameter is overwritten by the
     * first call, so the value passed in has no effect. Returns the first status other than 0 or
     * 1005, otherwise the status of the upload pass.
     */
    private int forNonSalesUserTaskManagementAPICalling(int status) throws Exception {

        status = SyncLatestApkVersionDetails();
        if (status != 0 && status != 1005) {
            return status;
        }

        status = syncAttendanceReportList();
        if (status != 0 && status != 1005) {
            return status;
        }

        status = syncTaskManagementPredefinedTaskList();
        if (status != 0 && status != 1005) {
            return status;
        }

        status = syncTaskStatusMaster();
        if (status != 0 && status != 1005) {
            return status;
        }
        status = autoSyncSurvey();
        if (status != 0 && status != 1005) {
            return status;
        }
        return status;
    }

    /**
     * Daily version of mannualSync with the same stage fall-through. It skips the manual route and
     * category refreshes, the new-retailer fetch and the GCM message fetch. It loads order history
     * at the end of stage 2, runs a one-time full order-history load in stage 4, and writes only
     * the daily checkpoint table. The return rules match the manual run.
     */
    public int dailySync(int checkpoint, final ProgressDialog progressDialog) throws Exception {

        Log.i("SyncManager", "dailySync::start");
        // Local DBManager from app used for checkpoints. It shadows the field, which is reached as
        // this.dbMgr for the tracking check.
        DBManager dbMgr = app.getDbManager();
        int status = 0;

        // Each checkpoint falls through to the steps of all later checkpoints.
        switch (checkpoint) {

            case 1:
                status = syncTempCustomerFeature();
                if (status != 0 && status != 1005)
                    return status;


                status = syncCheckInDistance();
                if (status != 0 && status != 1005)
                    return status;

                // Same non-sales split as the manual run, compared with the literal "Yes".
                if (app.getNonSalesUser().equalsIgnoreCase("Yes")) {

                    status = forNonSalesUserTaskManagementAPICalling(status);

                    if (status != 0 && status != 1005) return status;

                } else {

                    status = synDailyRouteTransactionalUpdate();
                    if (status != 0 && status != 1005)
                        return status;

                    // Unlike the manual run, no manual route refresh happens here. Services stop
                    // and reset before the tracking uploads.
                    app.stopDistanceTrackingService();
                    app.stopLocationTrackingService();
                    DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                    DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);


                    if (!this.dbMgr.isDistanceTrackingDataSendToServer()) {
                        status = sendDistanceTrackingData();
                        if (status != 0 && status != 1005)
                            return status;
                    }

                    status = sendLocationTrackingData();
                    if (status != 0 && status != 1005)
                        return status;

                }

            // Stage 2 writes only the daily Retailer checkpoint.
            case 2:

                {
                    if (progressDialog != null)
                        progressDialog.setProgress(1);
                }

                dbMgr.updateCheckPointofDailySync("Retailer", "completed", utility.getCurrentDate());


                // Sales-user masters in the same order as the manual run, with the monthly order
                // history added at the end.
                if (!app.getNonSalesUser().equalsIgnoreCase("Yes")) {

                    status = syncStateCityList();
                    if (status != 0 && status != 1005)
                        return status;

                    status = synCategoryTransactionUpdate();
                    if (status != 0 && status != 1005)
                        return status;

                    if (status != 0 && status != 1005)
                        return status;

                    status = syncMasterCategory();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncRetailerToDistributorMap();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncChannelMasterForRetailer();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncSAPInvoiceHistory();
                    if (status != 0 && status != 1005)
                        return status;


                    status = syncBranchItemStock();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncCompetitorCompanyInfo();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncCompanyInfoForProducts();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncBranchMasterList();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncDivisionList();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncEcommerceUrlForRetailerTakeOrder();
                    if (status != 0 && status != 1005)
                        return status;

                    // The daily run fetches order history here in stage 2; the manual run does it
                    // in stage 4.
                    status = syncOrderHistoryTableMonthlyWise();
                    if (status != 0 && status != 1005)
                        return status;

                }

            // Stage 3 writes the daily Category checkpoint and refreshes schemes for sales users.
            case 3:
                {
                    if (progressDialog != null)
                        progressDialog.setProgress(2);

                }

                dbMgr.updateCheckPointofDailySync("Category", "completed", utility.getCurrentDate());

                if (!app.getNonSalesUser().equalsIgnoreCase("Yes")) {

                    status = synDailySchemeTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                }
            // Stage 4 writes the daily Scheme checkpoint, then runs tags, allowances and the
            // one-time history load for sales users.
            case 4:

                {
                    if (progressDialog != null)
                        progressDialog.setProgress(3);
                }

                dbMgr.updateCheckPointofDailySync("Scheme", "completed", utility.getCurrentDate());

                if (!app.getNonSalesUser().equalsIgnoreCase("Yes")) {

                    status = syncDailyTagTable();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncDailyAllownaceTable();
                    if (status != 0 && status != 1005)
                        return status;

                    // One-time full order-history load gated by a preference flag. Its status is
                    // discarded, so a failure here does not stop the daily run.
                    syncOrderHistoryFullTable();

                }

                // The upload pass and the JSON check-in downloads run for both user types.
                status = autoSyncSurvey();
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncCheckInReason();
                if (status != 0 && status != 1005)
                    return status;

                status = syncTempCustomerList();
                if (status != 0 && status != 1005)
                    return status;

                status = syncCheckInHistory();
                if (status != 0 && status != 1005)
                    return status;

                status = syncRetailerCheckInHistory();
                if (status != 0 && status != 1005)
                    return status;


                // Sales users get version details, trouble tickets, combo marking, targets,
                // masters, files, stock and the optional tracking download.
                if (!app.getNonSalesUser().equalsIgnoreCase("Yes")) {
                    status = SyncLatestApkVersionDetails();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncTroubleTickets();
                    if (status != 0 && status != 1005)
                        return status;

                    setComboTypeScheme();

                    status = synTargetsAndIncentivesCurrentData();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncCustomerTypeMaster();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncDeleteReasonMaster();
                    if (status != 0 && status != 1005)
                        return status;


                    status = syncFileCategory();
                    if (status != 0 && status != 1005)
                        return status;


                    status = syncFile();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncStock();
                    if (status != 0 && status != 1005)
                        return status;


                    // The tracking download works as in the manual run: today's local distance
                    // rows are deleted first, then the server copy is fetched and parsed.
                    if (sharedpref.getBoolean("isTrackingFeaturesEnable", false)) {
                        dbMgr.deleteDistanceTrackingTableRecord(Utility.getTodayDate());
                        String responseStr = con.getDistanceAndLocationTrackingData();
                        SAXParser parser;
                        parser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader reader = parser.getXMLReader();
                        // Resolve no external entities referenced by the server response
                        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                        DistanceAndLocationTrackFetchingDataHandler dataHandler = new DistanceAndLocationTrackFetchingDataHandler();
                        reader.setContentHandler(dataHandler);
                        reader.parse(new InputSource(new StringReader(responseStr)));

                        ResponseStatus responseStatus = dataHandler.getStatus();
                        // Status 0 stops and resets the tracking services and notifies the
                        // listener, if one is registered.
                        if (responseStatus.getStatusCode() == 0) {
                            app.stopDistanceTrackingService();
                            app.stopLocationTrackingService();
                            DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                            DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);

                            if (iGetDistanceAndLocationData != null) {
                                iGetDistanceAndLocationData.getDistanceAndLocationData(dataHandler);
                            }
                        }
                        // Any status other than 0, including 1005, is returned from dailySync
                        // here.
                        if (responseStatus.getStatusCode() != 0) {
                            return responseStatus.getStatusCode();
                        }

                    }
                }

                // The daily Tag checkpoint is written for both user types once stage 4 completes.
                // The manual run writes its Tag checkpoint for sales users only.
                dbMgr.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());

                if (progressDialog != null)
                    progressDialog.setProgress(4);

        }
        Log.i("SyncManager", "dailySync::stop");

        return status;
    }

    /**
     * Calls DBManager.setItemTypeCombo and catches any exception, so a failure only prints a stack
     * trace and the sync continues.
     */
    private void setComboTypeScheme() {
        try {
            DBManager dbMgr = app.getDbManager();
            dbMgr.setItemTypeCombo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the items newly added to the salesman's categories, then their colors and prices.
     * setNewItem stores the new item ids under TransactionTemp key "5". Those ids drive the color
     * and price requests, and the key is cleared at the end.
     */
    private int syncNewItem() throws Exception {

        Log.i("SyncManager", "syncNewItem::start");
        String xmlString;
        DBManager dbMgr = app.getDbManager();
        int status = 0;

        try {

            // get all category_id from database
            final List<String> categoryIdList = dbMgr.getSalesmanAllCategoryId(salesmanId);

            // The request lists every category id assigned to this salesman in the local database.
            CategoryRequestXMLSerializer xmlSerializer = new CategoryRequestXMLSerializer();
            xmlString = xmlSerializer.buildCategoryRequestXml(categoryIdList);

            // sync new items for these categories
            status = syncNewItem(xmlString);
            if (status != 0 && status != 1005)
                return status;

            // Reads back the ids that setNewItem stored under key "5".
            final List<String> itemIdList = dbMgr.getTransactionTempId("5");

            // The color and price requests are skipped when no new item came back, for example
            // when the list is null or empty.
            if (itemIdList != null && itemIdList.size() > 0) {

                status = syncNewItemColor(itemIdList);
                if (status != 0 && status != 1005)
                    return status;

                status = syncPriceOfNewItems(itemIdList);
                if (status != 0 && status != 1005)
                    return status;
            }

            // Reached only when no step returned early. An early return leaves the ids under key
            // "5" for the next run.
            dbMgr.clearTransactionTempId("5");


        } catch (Exception e) {
            // Errors are logged and rethrown, so the caller sees the original exception.
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }

        Log.i("SyncManager", "syncNewItem::stop");
        return status;

    }


    /**
     * Manual route refresh. It fetches distributor-retailer categories for the ids under
     * TransactionTemp key "1", price-city rows only when key "2" is empty, and PTR details for
     * every PTR city, then runs a date-based PTR update. Returns the first status other than 0 or
     * 1005; exceptions are logged and rethrown.
     */
    private int synManualRouteTransactionalUpdate() throws Exception {
        Log.i("SyncManager", "synManualRouteTransactionalUpdate::start");
        DBManager dbMgr = app.getDbManager();
        List<String> syncDistributorIDList = null;
        List<String> cityIdListFromPriceCityOrder = null;
        List<String[]> cityListFromPriceCityApplicable = null;
        List<String> cityIdListToUpdatePTRManual = null;
        List<String[]> cityIdAndDateListFromPtr = null;
        int status = 0;
        try {

            // 1. Get DistributorId From TransactionTemp table
            syncDistributorIDList = dbMgr.getTransactionTempId("1");

            // 2. Sync categories for these distributors.
            status = syncDistributorRetailerCategory(syncDistributorIDList, "2");
            // The categories were requested in mode "2", which deletes matching rows before the
            // table is refilled.
            if (status != 0 && status != 1005) {
                return status;
            }

            // 3. Sync price city applicable data when no city is pending in TransactionTemp.
            cityIdListFromPriceCityOrder = dbMgr.getTransactionTempId("2");
            // A null list skips this step; only an empty list means that no city is pending.
            if (cityIdListFromPriceCityOrder != null && cityIdListFromPriceCityOrder.size() == 0) {
                cityListFromPriceCityApplicable = dbMgr.getCityListFromPriceCityApplicable();
                // Each array pairs values for one city taken from the stored price-city rows. In
                // mode "2", setPriceCityApplicable records the returned city ids under key "2"
                // again.
                status = syncPriceCityApplicableManual(cityListFromPriceCityApplicable);
                if (status != 0 && status != 1005) {
                    return status;
                }
            }
            // 4. Get cityId from PTR and sync PTR details.
            cityIdListToUpdatePTRManual = dbMgr.getCityIdForPtr();
            // PTR details for every city in the PTR table. This call replaces the stored PTR rows.
            status = syncPTRDetails(cityIdListToUpdatePTRManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // Key "2" is cleared after the PTR step, which also removes any ids the price-city
            // step just recorded.
            dbMgr.clearTransactionTempId("2");

            // City ids paired with dates from the PTR table drive the manual PTR request. That
            // request updates rows in place instead of replacing the table.
            cityIdAndDateListFromPtr = dbMgr.getCityIdAndDateFromPtr();

            status = synPTRDetailsManual(cityIdAndDateListFromPtr);
            if (status != 0 && status != 1005) {
                return status;
            }
        }

        catch (Exception e) {
            Log.e("SyncManager.java :: synManualRouteTransactionalUpdate() :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }

        Log.i("SyncManager", "synManualRouteTransactionalUpdate::stop");
        return status;

    }


    /**
     * Manual category refresh. It fetches the item master when no item ids are pending under key
     * "5", colors for every local item, categories and prices from id/date pairs, the color
     * master, and distributor categories for the ids under key "3". Returns the first status other
     * than 0 or 1005; exceptions are logged and rethrown.
     */
    private int synManualCategoryTransactionUpdate() throws Exception {

        Log.i("SyncManager", "synManualCategoryTransactionUpdate::start");
        DBManager dbMgr = app.getDbManager();
        List<String> itemIdList = null;
        List<String[]> itemIdAndDateList = null;
        List<String> itemIdListToUpdateItemColorManual = null;
        List<String[]> categoryIdListToUpdateCategoryManual = null;
        List<String[]> itemIdListToUpdatePriceMasterManual = null;
        List<String> categoryIdListToUpdateDistributorCategoryManual = null;
        int status = 0;
        try {

            // 1. Get itemId From TransactionTemp table
            itemIdList = dbMgr.getTransactionTempId("5");
            // A null list skips the item refresh; only an empty list triggers it.
            if (itemIdList != null && itemIdList.size() == 0) {

                itemIdAndDateList = dbMgr.getItemIdandDate();
                // In mode "2", setItem replaces the item table and stores every returned item id
                // under key "5".
                status = syncItemMasterManual(itemIdAndDateList);
                if (status != 0 && status != 1005) {
                    return status;
                }
                itemIdList = dbMgr.getTransactionTempId("5");


            }
            // Key "5" is cleared whether or not the item refresh ran.
            dbMgr.clearTransactionTempId("5");
            // 2. Sync item colors for all items.

            itemIdListToUpdateItemColorManual = dbMgr.getItemIdAll();

            // Colors are requested for every item id in the local table. Mode "2" deletes each
            // returned item's old colors before inserting the new ones.
            status = syncItemColorManual(itemIdListToUpdateItemColorManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // 3.
            categoryIdListToUpdateCategoryManual = dbMgr.getCategoryIdandDate();

            // Category ids with their dates form the manual category request. The returned rows
            // are inserted without clearing the table.
            status = syncCategoryManual(categoryIdListToUpdateCategoryManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // 4. Sync price master
            itemIdListToUpdatePriceMasterManual = dbMgr.getPriceIdandDate();
            // Price rows come from id/date pairs, and setPriceMasterManual updates them in place.
            status = syncPriceMasterManual(itemIdListToUpdatePriceMasterManual);
            if (status != 0 && status != 1005) {
                return status;
            }


            // The color master is incremental on the lstupdateColormaster preference.
            status = syncColorMaster();
            if (status != 0 && status != 1005) {
                return status;
            }

            // 5. Sync distributor categories for the category ids pending in TransactionTemp.
            categoryIdListToUpdateDistributorCategoryManual = dbMgr.getTransactionTempId("3");
            // Runs only when key "3" holds ids, and clears that key through the field dbMgr once
            // the request has passed.
            if (categoryIdListToUpdateDistributorCategoryManual != null && categoryIdListToUpdateDistributorCategoryManual.size() > 0) {
                status = syncDistributorCategoryManual(categoryIdListToUpdateDistributorCategoryManual);
                if (status != 0 && status != 1005) {
                    return status;
                }
                this.dbMgr.clearTransactionTempId("3");
            }

        } catch (Exception e) {
            Log.e("SyncManager.java :: synManualCategoryTransactionUpdate() :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }
        Log.i("SyncManager", "synManualCategoryTransactionUpdate::stop");
        return status;
    }

    /**
     * Refreshes schemes. It first fetches the discount masters changed since
     * SchemelastUpdateddate, which also records each discount id with its New/Update status. For
     * each status group it then fetches details, FOC details, parties and items, and clears that
     * group. Exceptions are logged and swallowed. The result is the status of the last finished
     * step, or 1007 if the first call threw before assigning one.
     */
    private int synDailySchemeTransactionalUpdate() throws Exception {
        int status = 1007;

        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::start");
        DBManager dbMgr = app.getDbManager();

        // The empty default makes the first run request all schemes.
        String schemelastUpdatedDate = sharedpref.getString("SchemelastUpdateddate", "");


        try {


            // setDiscountData also moves SchemelastUpdateddate to today after storing the masters.
            status = syncDiscountMaster(schemelastUpdatedDate);
            if (status != 0 && status != 1005) {
                return status;
            }

            // Get the Scheme Transaction (New scheme) data Temp Table.

            List<String> schemeTransaction_newEnter = dbMgr.getValueFromTransactionDiscount("New");
            // Both groups are read before either is processed, so clearing the New group does not
            // change the Update list already read.
            final List<String> schemeTransaction_updateEnter = dbMgr.getValueFromTransactionDiscount("Update");
            // A null or empty group is skipped entirely.
            if (schemeTransaction_newEnter != null && schemeTransaction_newEnter.size() > 0) {
                status = syncDiscountDetail(schemeTransaction_newEnter, "New");
                if (status != 0 && status != 1005) {
                    return status;
                }

                // The FOC, party and item requests use ids that DBManager derives from the group's
                // stored rows, not the discount id list itself.
                status = syncFocDetail(dbMgr.focIdforOrderBean("New"));
                if (status != 0 && status != 1005) {
                    return status;
                }

                // The group label is passed through so that setDiscountPartyData deletes the
                // existing party rows first for Update.
                status = syncDiscountParty(dbMgr.fetchDiscountIdforServerRequest("discount_party", "New"), "New");
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncDiscountItem(dbMgr.fetchDiscountIdforServerRequest("discount_item", "New"));
                if (status != 0 && status != 1005) {
                    return status;
                }
                // The group is cleared only after all four steps pass; an early return keeps it
                // for the next run.
                dbMgr.clearDataFromTempTransactionDiscount("New");
            }

            // The Update group follows the same four steps. Its party step deletes the existing
            // party rows before inserting.
            if (schemeTransaction_updateEnter != null && schemeTransaction_updateEnter.size() > 0) {
                status = syncDiscountDetail(schemeTransaction_updateEnter, "Update");
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncFocDetail(dbMgr.focIdforOrderBean("Update"));
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncDiscountParty(dbMgr.fetchDiscountIdforServerRequest("discount_party", "Update"), "Update");
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncDiscountItem(dbMgr.fetchDiscountIdforServerRequest("discount_item", "Update"));
                if (status != 0 && status != 1005) {
                    return status;


                }
                dbMgr.clearDataFromTempTransactionDiscount("Update");
            }
        } catch (Exception e) {
            Log.e("SyncManager.java :: synDailySchemeTransactionalUpdate() :: ", e.toString());
        }
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::stop");
        return status;
    }

	/**
	 * Category chain. It first fetches the salesman's categories. Then, for the category ids under
	 * TransactionTemp key "4", it fetches categories, items, prices, item colors and distributor
	 * categories, each only if the step before returned 0 or 1005. Last come the distributor
	 * master and the color master. Returns 0 when everything ran, otherwise the first failing
	 * status.
	 */
	private int synCategoryTransactionUpdate() throws Exception {
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		List<String> list;
		int ret = syncSalesmanCategory();
		if (ret == 0 || ret == 1005) {
			// Uses the field dbMgr. Key "4" holds the category ids left by an earlier run that did
			// not finish.
			list = dbMgr.getTransactionTempId("4");
			// When nothing is pending, the salesman's category ids are loaded and stored under key
			// "4", so an interrupted run resumes with the same ids.
			if (list != null && list.size() == 0) {
				list = dbMgr.getSalesmanCategoryId(salesmanId);
				dbMgr.insertIntoTransactionTempId(list, "4");
			}

			// With no categories the per-category chain is skipped, and only the distributor and
			// color masters run.
			if (list.size() != 0) {
				// One request XML built from the id list is reused for the category, item, price
				// and color requests.
				String categoryXML = new CategoryRequestXMLSerializer()
						.buildCategoryRequestXml(list);
				ret = syncCategory(categoryXML);
				if (ret == 0 || ret == 1005) {
					ret = syncItemMaster(categoryXML);
					if (ret == 0 || ret == 1005) {
						ret = syncPriceMaster(categoryXML);
						if (ret == 0 || ret == 1005) {
							ret = syncItemColor(categoryXML);
							if (ret == 0 || ret == 1005) {
								// Distributor categories take the raw id list together with the
								// retailer states from the local database.
								ret = syncDistributorCategory(list);
								if (ret != 0 && ret != 1005) {
									return ret;
								}
							} else {
								return ret;
							}
						} else {
							return ret;
						}
					} else {
						return ret;
					}
				} else {
					return ret;
				}
			}
		} else {
			return ret;
		}
		ret = syncDistributorMaster();
		if (ret == 0 || ret == 1005) {
			// The color master's status is not checked, so a failure there still lets the method
			// return 0.
			syncColorMaster();
		} else {
			return ret;
		}

		// Key "4" is cleared only when every step above has passed.
		dbMgr.clearTransactionTempId("4");
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		return 0;
	}


	/**
	 * Daily route refresh. In order it fetches version details, the attendance report, routes,
	 * route retailers, retailer details, distributor-retailer categories, due amounts, margins,
	 * price-city rows and PTR details, and stops at the first status other than 0 or 1005. When
	 * everything passes it clears TransactionTemp keys "1" and "2" and returns 0; exceptions are
	 * rethrown.
	 */
	private int synDailyRouteTransactionalUpdate() throws Exception {
		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
		int result;
		List<String> list;
		DBManager dbMgr = app.getDbManager();
		try {

			// The version-check result is ignored here; that call also catches its own exceptions.
			SyncLatestApkVersionDetails();
			result = syncAttendanceReportList();
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}

			result = syncRouteModule();
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}

			result = syncRouteRetailer();
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}


			// The ids under key "1" are passed on. syncRetailerDetails ignores them, while the
			// distributor-retailer category request uses them.
			list = dbMgr.getTransactionTempId("1");
			result = syncRetailerDetails(list);
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}
			result = syncDistributorRetailerCategory(list, "1");
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}
			// Due amounts are requested from the last-update date that app keeps for them.
			result = syncRetailerDueAmount();
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}
			// Margins are requested for every local retailer id, not only the pending ones.
			list = dbMgr.getAllRetailerId();
			result = syncRetailerMargins(list);
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}

			list = dbMgr.getTransactionTempId("2");
			// An empty key "2" is filled with new city ids from DBManager, so an interrupted run
			// resumes with the same cities.
			if (list != null && list.size() == 0) {
				list = dbMgr.getNewCityid();
				dbMgr.insertIntoTransactionTempId(list, "2");
			}
			// A null or empty city list skips the price-city request.
			if (list != null && list.size() != 0) {
				result = syncPriceCityApplicable(list);
				if (!(result == 0
						|| result == 1005)) {
					return result;
				}
			}

			// PTR details for every city in the PTR table. This replaces the stored PTR rows.
			list = dbMgr.getCityIdForPtr();
			if (list != null && list.size() != 0) {
				result = syncPTRDetails(list);
				if (!(result == 0
						|| result == 1005)) {
					return result;
				}
			}
			// Both keys are cleared only after every step has passed.
			dbMgr.clearTransactionTempId("1");
			dbMgr.clearTransactionTempId("2");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::stop");
		return 0;
	}
	/**
	 * Fetches the tags changed since TaglastUpdateddate and, on 0 or 1005, moves that date to
	 * today. Exceptions are caught and logged, and the status held at that point is returned,
	 * which is 0 if synTagTable threw.
	 */
	private int syncDailyTagTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int ret = 0;
		try {
			String lastUpdatedDate = sharedpref.getString("TaglastUpdateddate",
					"");
			SharedPreferences.Editor editor = sharedpref.edit();
			ret = synTagTable(lastUpdatedDate);

			if (ret == 0 || ret == 1005) {
				// The date also moves forward on 1005, so the next request starts from today.
				editor.putString("TaglastUpdateddate",
						utility.getCurrentDate());
				editor.commit();
			} else {
				return ret;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncDailyTagTable::stop");
		return ret;
	}

	/**
	 * Fetches the tags updated after lastUpdatedDate and stores them through setTag. Network
	 * exceptions reach the caller.
	 */
	int synTagTable(String lastUpdatedDate)throws Exception {
		Log.i("SyncManager", "synTagTable::start");
		String syncTagXML = null;
		syncTagXML = con.getTagTable(lastUpdatedDate);
		Log.i("SyncManager", "synTagTable::stop");
		return setTag(syncTagXML);
	}

	/**
	 * Requests colors for the given new item ids in mode "2" and inserts them without deleting any
	 * existing color rows.
	 */
	int syncNewItemColor(List<String> listItemID) throws Exception {
		Log.i("SyncManager", "syncNewItemColor::start");
		String newItemColor;
		String newItemColorXml;
		newItemColor = new ItemColorManualXmlSerializer()
				.writeUsingXMLSerializer(listItemID);
		// Mode "2" is the manual color request, the same one syncItemColorManual sends.
		newItemColorXml = con.getItemColor(newItemColor, "2");

		Log.i("SyncManager", "syncNewItemColor::stop");
		return setItemColorforNewItem(newItemColorXml);
	}

	/*********************************************** New Item Manual Sync *******************************************************************************/
	int syncNewItem(String listNewItem) throws Exception {
		Log.i("SyncManager", "syncNewItem::start");
		String newItem;
		// Mode "1" item request built from the category XML. setNewItem inserts the items and
		// records their ids under key "5".
		newItem = con.getItemXML(listNewItem, "1"); // getting the New item.
		Log.i("SyncManager", "syncNewItem::stop");
		return setNewItem(newItem); // parsing the new item.
	}

	/**
	 * Builds a price request for the new item ids and stores the reply with setPriceMaster. That
	 * method clears the whole price master table first, so afterwards the table holds only the
	 * prices in this reply.
	 */
	int syncPriceOfNewItems(List<String> newItem2088) throws Exception {
		Log.i("SyncManager", "syncPriceOfNewItems::start");
		String builPriceReq;
		String syncPriceXML = null;
		builPriceReq = new PriceMasterManualXmlSerializer()
				.buildPriceRequestXml(newItem2088); // building the price
		// request xml for new item.
		syncPriceXML = con.getNewItemPriceXml(builPriceReq);
		Log.i("SyncManager", "syncPriceOfNewItems::stop");
		return setPriceMaster(syncPriceXML);
	}

	/**
	 * Downloads all routes. setRoute replaces the route table on status 0.
	 */
	int syncRouteModule() throws Exception {
		Log.i("SyncManager", "syncRouteModule::start");
		String routeXML = con.getRouteXML();

		Log.i("SyncManager", "syncRouteModule::stop");
		return setRoute(routeXML);
	}

	/**
	 * Downloads the route-retailer links. setRouteRetailer replaces that table on status 0.
	 */
	int syncRouteRetailer() throws Exception {
		Log.i("SyncManager", "syncRouteRetailer::start");
		String routeRetailerXML = con.getRouteRetailerXML();

		Log.i("SyncManager", "syncRouteRetailer::stop");
		return setRouteRetailer(routeRetailerXML);
	}

	/**
	 * Fetches the details of all retailers; the given id list is not sent
	 * to the server.
	 * @param listRetailerID
	 * @return
	 * @throws Exception
	 */
	int syncRetailerDetails(List<String> listRetailerID) throws Exception {
		Log.i("SyncManager", "syncRetailerDetails::start");
		String syncRetailerXml = "";
		// The request has an empty filter and mode "1". setRetailer then clears the retailer table
		// and inserts the whole reply.
		syncRetailerXml = con.getRetailerXML("", "1");

		Log.i("SyncManager", "syncRetailerDetails::stop");
		return setRetailer(syncRetailerXml, "1");
	}

	/**
	 * Sends the given ids as a retailer request. syncMode is passed on to
	 * setDistributorRetailerCategory, where "2" deletes matching rows before the full table is
	 * replaced.
	 */
	int syncDistributorRetailerCategory(List<String> listRetailerID,
			String syncMode) throws Exception {
		Log.i("SyncManager", "syncDistributorRetailerCategory::start");

		String builRetReq = new RetailerRequestXMLSerializer()
				.writeUsingXMLSerializer(listRetailerID);
		String syncDistributorRetCatXml = con
				.getDistributorRetailerCategory(builRetReq);

		Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
		return setDistributorRetailerCategory(syncDistributorRetCatXml,
				syncMode);
	}

	/**
	 * Requests price-city rows for the given city ids in mode "1". On status 0 the stored table is
	 * replaced.
	 */
	int syncPriceCityApplicable(List<String> cityID) throws Exception {
		Log.i("SyncManager", "syncPriceCityApplicable::start");
		String buildCityReq;
		String syncPriceCityXML = null;

		buildCityReq = new PriceCityApplicableXMLSerializer()
				.writeUsingXMLSerializer(cityID);
		syncPriceCityXML = con.getPriceCityApplicable(buildCityReq, "1");
		Log.i("SyncManager", "syncPriceCityApplicable::stop");
		return setPriceCityApplicable(syncPriceCityXML, "1");
	}

	/**
	 * Sends the city ids through the price-city serializer and replaces the PTR table with the
	 * reply.
	 */
	int syncPTRDetails(List<String> cityID) throws Exception {
		Log.i("SyncManager", "syncPTRDetails::start");
		String syncPtr;
		String syncPTRXml = null;

		syncPtr = new PriceCityApplicableXMLSerializer()
				.writeUsingXMLSerializer(cityID);
		syncPTRXml = con.getPtrDetails(syncPtr, "1");
		Log.i("SyncManager", "syncPTRDetails::stop");
		return setPtrDetails(syncPTRXml);
	}

	/**************************************** City Manual Sync ************************************/

	int syncPriceCityApplicableManual(List<String[]> businessIdCityId2088)
			throws Exception {
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		String syncPriceCityXml = null;

		// Each array in the list pairs values for one city. The manual serializer turns them into
		// the mode "2" request.
		String buildCityReq = new PriceCityApplicableManualXmlSerializer()
				.writeUsingXMLSerializer(businessIdCityId2088);
		syncPriceCityXml = con.getPriceCityApplicable(buildCityReq, "2");
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		return setPriceCityApplicable(syncPriceCityXml, "2");
	}

	/**
	 * Manual PTR request built from paired values. setPTRDetailsManual updates PTR rows instead of
	 * replacing the table.
	 */
	int synPTRDetailsManual(List<String[]> businessIdCityId2088)
			throws Exception {
		Log.i("SyncManager", "synPTRDetailsManual::start");
		String syncPtr;
		String syncPTRXml = null;

		syncPtr = new PriceCityApplicableManualXmlSerializer()
				.writeUsingXMLSerializer(businessIdCityId2088);
		syncPTRXml = con.getPtrDetails(syncPtr, "2");
		Log.i("SyncManager", "synPTRDetailsManual::stop");
		return setPTRDetailsManual(syncPTRXml);
	}

	/***************************************Item Manual Sync************************************/

	int syncItemMasterManual(List<String[]> businessIdCategoryId2088)
			throws Exception {
		Log.i("SyncManager", "syncItemMasterManual::start");
		String builItemReq, syncItemManualXML;
		// Manual item request built from id/date pairs and answered in mode "2". setItem then
		// replaces the item table and records the ids under key "5".
		builItemReq = new ItemMasterManualXmlSerializer()
				.writeUsingXMLSerializer(businessIdCategoryId2088);

		syncItemManualXML = con.getItemXML(builItemReq, "2");

		Log.i("SyncManager", "syncItemMasterManual::stop");
		return setItem(syncItemManualXML, "2");
	}

	/**
	 * Manual color request for the given item ids. Mode "2" deletes the returned items' old colors
	 * before inserting.
	 */
	int syncItemColorManual(List<String> listCatgID) throws Exception {
		Log.i("SyncManager", "syncItemColorManual::start");
		String syncItemColorXml, itemColor;

		itemColor = new ItemColorManualXmlSerializer()
				.writeUsingXMLSerializer(listCatgID);
		syncItemColorXml = con.getItemColor(itemColor, "2");

		Log.i("SyncManager", "syncItemColorManual::stop");
		return setItemColor(syncItemColorXml, "2");
	}

	/**
	 * Manual category request built from id/date pairs. setCategory inserts the rows without
	 * clearing the table first.
	 */
	int syncCategoryManual(List<String[]> businessIdCategoryId2088)
			throws Exception {
		Log.i("SyncManager", "syncCategoryManual::start");
		String syncCategoryXML;
		String catReq = new CategoryRequestXMLSerializer()
				.buildCategoryRequestManualXml(businessIdCategoryId2088);

		syncCategoryXML = con.getCategoryXML(catReq, "2");
		Log.i("SyncManager", "syncCategoryManual::stop");
		return setCategory(syncCategoryXML, "2");
	}

	/**
	 * Manual price request built from id/date pairs. The returned rows update the price master in
	 * place.
	 */
	int syncPriceMasterManual(List<String[]> businessIdCategoryId2088)
			throws Exception {
		Log.i("SyncManager", "syncPriceMasterManual::start");
		String builPriceReq;
		String syncPriceMasterXml = null;

		builPriceReq = new PriceMasterManualXmlSerializer()
				.buildCategoryRequestXml(businessIdCategoryId2088);
		syncPriceMasterXml = con.getPriceXML(builPriceReq, "2");
		Log.i("SyncManager", "syncPriceMasterManual::stop");
		return setPriceMasterManual(syncPriceMasterXml);
	}

	/**
	 * Requests distributor opening stock for the given values and stores it in the distributor
	 * stock temp tables through setDistributorStockHistory.
	 */
	int syncDistributorOpeningStockHistory(List<String[]> businessId2088)
			throws Exception {
		Log.i("SyncManager", "syncDistributorOpeningStockHistory::start");
		String buildCatReq;
		buildCatReq = new DistributorOpeningStockDistributorXmlSerializer()
				.buildDistributorManualRequestXml(businessId2088);

		String syncDistOpenStckXml = con
				.getDistributorOpeningStockDetails(buildCatReq);

		Log.i("SyncManager", "syncDistributorOpeningStockHistory::stop");
		return setDistributorStockHistory(syncDistOpenStckXml);
	}

	/**
	 * Requests distributors for the states found in the retailer table.
	 * setDistributorMasterStateWise then updates the distributors and chains a category request
	 * for them.
	 */
	int syncDistributorMasterManualStateWise() throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
		List<String> stateList = dbMgr.getStateListFromRetailer_String();
		String buildCatReq = new CategoryRequestXMLSerializer()
				.buildRetStateRequestXml(stateList, "");
		String syncDistXml = con.getDistributorDetailsStateWise(buildCatReq);

		Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
		return setDistributorMasterStateWise(syncDistXml);
	}

	/**
	 * Manual distributor-category request for the given ids, stored in mode "2".
	 */
	int syncDistributorCategoryManual(List<String> listbusId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategoryManual::start");
		String builCatReq;

		builCatReq = new CategoryRequestXMLSerializer()
				.buildDistributorCategoryManualRequestXml(listbusId);
		String syncDistCatXML = con.getDistributorCategory(builCatReq, "2");
		Log.i("SyncManager", "syncDistributorCategoryManual::stop");
		return setDistributorCategory(syncDistCatXML, "2");
	}

	/**
	 * Downloads the salesman's categories. setSalesmanCategory replaces the table on status 0 and
	 * empties it on 1005.
	 */
	int syncSalesmanCategory() throws Exception {
		Log.i("SyncManager", "syncSalesmanCategory::start");
		String syncCategoryXML;
		syncCategoryXML = con.getSalesmanCategory();
		Log.i("SyncManager", "syncSalesmanCategory::stop");
		return setSalesmanCategory(syncCategoryXML);
	}

	/**
	 * Mode "1" category request. The rows are inserted without clearing the table.
	 */
	int syncCategory(String syncParam) throws Exception {
		Log.i("SyncManager", "syncCategory::start");
		String syncCategoryXML;
		syncCategoryXML = con.getCategoryXML(syncParam, "1");
		Log.i("SyncManager", "syncCategory::stop");
		return setCategory(syncCategoryXML, "1");
	}

	/**
	 * Mode "1" item request. The item table is replaced on status 0.
	 */
	int syncItemMaster(String syncParam) throws Exception {
		Log.i("SyncManager", "syncItemMaster::start");
		String syncItemXML;
		syncItemXML = con.getItemXML(syncParam, "1");

		Log.i("SyncManager", "syncItemMaster::stop");
		return setItem(syncItemXML, "1");

	}

	/**
	 * Mode "1" price request. The price master table is replaced on status 0.
	 */
	int syncPriceMaster(String syncParam) throws Exception {
		Log.i("SyncManager", "syncPriceMaster::start");
		String syncPriceXML;
		syncPriceXML = con.getPriceXML(syncParam, "1");
		Log.i("SyncManager", "syncPriceMaster::stop");
		return setPriceMaster(syncPriceXML);
	}

	/**
	 * Mode "1" color request. Rows are inserted without deleting old colors.
	 */
	int syncItemColor(String syncParam) throws Exception {
		Log.i("SyncManager", "syncItemColor::start");
		String syncItemColorXml;
		syncItemColorXml = con.getItemColor(syncParam, "1");
		Log.i("SyncManager", "syncItemColor::stop");
		return setItemColor(syncItemColorXml, "1");
	}

	/**
	 * The request is built from the given category ids together with the
	 * retailer state ids from the local Db.
	 * 
	 * @param listCatgID
	 * @return
	 * @throws Exception
	 */
	int syncDistributorCategory(List<String> listCatgID) throws Exception {
		Log.i("SyncManager", "syncDistributorCategory::start");
		String syncDistCatXML;
		// Retailer states read through the field dbMgr are combined with the category ids into one
		// request.
		List<String> stateList = dbMgr.getStateListFromRetailer_String();
		String builCatReq = new CategoryRequestXMLSerializer()
				.buildCategoryWithRetStateRequestXml(listCatgID, stateList);
		syncDistCatXML = con.getDistributorCategory(builCatReq, "1");
		Log.i("SyncManager", "syncDistributorCategory::stop");
		return setDistributorCategory(syncDistCatXML, "1");
	}

	int syncDistributorMaster() throws Exception {
		Log.i("SyncManager", "syncDistributorMaster::start");
		String syncDistXML;
		// Downloads all distributors with an empty filter in mode "1". The table is replaced on
		// status 0.
		syncDistXML = con.getDistributorDetails("", "1");

		return setDistributorMaster(syncDistXML, "1");
	}

	/**
	 * Web-service parameter will be lastupdateddate of color master from shared
	 * preference.
	 * 
	 * @throws Exception
	 */
	int syncColorMaster() throws Exception {
		Log.i("SyncManager", "syncColorMaster::start");
		String syncColorXML = null;
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(app);
		// The empty default means a full color download. setColorMaster stores today's date under
		// this key after a successful insert.
		String lastupdated = sharedPref.getString("lstupdateColormaster", "");
		syncColorXML = con.getColorMaster(lastupdated);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(syncColorXML);
	}

	/**
	 * Despite its name, paramstatecity carries the last scheme update date passed by
	 * synDailySchemeTransactionalUpdate.
	 */
	int syncDiscountMaster(String paramstatecity) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		String syncDiscountXml;
		syncDiscountXml = con.getDiscountMasterXml(paramstatecity);

		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(syncDiscountXml);
	}

	/**
	 * The group label ("New" or "Update") is passed to setDiscountDetailData. Both labels insert
	 * the same way there.
	 */
	int syncDiscountDetail(List<String> listSchemeId, String paramstatecity)
			throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		String discountId;
		String syncDiscountDetailXml;
		discountId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncDiscountDetailXml = con.getDiscountDetailXml(discountId);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(syncDiscountDetailXml, paramstatecity);
	}

	/**
	 * The FOC ids are serialized into one request and the returned FOC rows inserted.
	 */
	int syncFocDetail(List<String> listSchemeId) throws Exception {
		Log.i("SyncManager", "syncFocDetail::start");
		String focId;
		String syncFocDetailXml;
		focId = new FocDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncFocDetailXml = con.getDiscountFocDetailXml(focId);
		Log.i("SyncManager", "syncFocDetail::stop");
		return setFocDetailData(syncFocDetailXml);

	}

	/**
	 * Reuses the discount-detail serializer for the item ids.
	 */
	int syncDiscountItem(List<String> listSchemeId) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		String discountItemId;
		String syncDisItemXml;
		discountItemId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncDisItemXml = con.getDiscountItemXml(discountItemId);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(syncDisItemXml);
	}

	/**
	 * Reuses the discount-detail serializer. The label decides whether existing party rows are
	 * deleted first.
	 */
	int syncDiscountParty(List<String> listSchemeId, String paramstatecity)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		String disountPartyId;
		String syncDiscountPartyXml;

		disountPartyId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncDiscountPartyXml = con.getDiscountPartyXml(disountPartyId);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(syncDiscountPartyXml, paramstatecity);
	}

	/**
	 * Each array describes one order with its dates. syncOrderHistoryFullTable passes the single
	 * entry {"0","",""}.
	 */
	int syncOrderHistory(List<String[]> listSchemeId) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		String orderHistoryId, syncOrderHistoryXml;
		orderHistoryId = new OrderHistoryXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncOrderHistoryXml = con.getOrderHistory(orderHistoryId);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(syncOrderHistoryXml);

	}
	/**
	 * Requests order history without any parameters from this side. The rows are inserted through
	 * the Sync insert methods.
	 */
	int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String syncOrderHistoryXml = con.getOrderHistoryMonthlyWise();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
		return setOrderHistory(syncOrderHistoryXml);

	}

	/**
	 * Requests one retailer's history between fromdate and todate.
	 * syncOrderHistoryTableRetailerWise passes empty strings for the distributor and state
	 * filters.
	 */
	int syncOrderHistoryRetailer(String fromdate, String todate,
			String distributorid, String retailerid, String stateId)
			throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");
		String  syncOrderHistoryRetailerXml;
		syncOrderHistoryRetailerXml = con.getOrderHistoryRetailerWise(fromdate,
				todate, distributorid, retailerid, stateId);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
		return setOrderHistoryRetailer(syncOrderHistoryRetailerXml);

	}

	/**
	 * Fetches new retailers for this salesman. setNewRetailerMannual inserts them under the
	 * current salesman id.
	 */
	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		String syncRetailerXml=con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(syncRetailerXml);
	}

	/**
	 * Uploads every pending local record in a fixed order. New retailers go first so that later
	 * records can be moved to the server retailer ids; then edited retailers, surveys, orders,
	 * allowances, locations, attendance, replies, payments, returns, stock, communications, market
	 * intelligence, competitor info, cheque images, tasks, MGB rows, deleted and temp customers,
	 * their surveys and check-ins. Photos go last. Only 1004 or 1001 stop the pass and are
	 * returned. The method is synchronized on this instance together with the other synchronized
	 * upload methods.
	 */
	public synchronized int autoSyncSurvey() throws Exception {
		Log.i("SyncManager", "autoSyncSurvey::start");
		int result;
		try {
			// Retailers created on the device. Each successful upload replaces the local retailer
			// id with the server id in the dependent tables.
			List<RetailerBean> retailers = dbMgr.getNewAddedRetailerList();
			for (RetailerBean retailerDAO : retailers) {
				result = uploadAndGetRetailerServerId(retailerDAO);
				if(result==1004 ||result==1001)
				{
					return result;
				}
				
			}
			// Edited retailers are sent one at a time; a status other than 1004 or 1001 leaves the
			// row for the next run.
			retailers=dbMgr.getEditedRetailerList();
			for (RetailerBean retailerDAO : retailers) {
				result = uploadEditedRetailer(retailerDAO);
				 if (result==1004 || result==1001){
				
					return result;
				 }
			}
			
			// Surveys of this salesman. Each success moves the server survey id onto the survey's
			// photos.
			List<SurveyDAO> surveyList = dbMgr.getSurvey(salesmanId);
			for (SurveyDAO survey : surveyList) {
				result = uploadAndGetServerId(survey);
				if(result==1004||result==1001) {
					return result;
				}
			}
			// Orders and no-orders. This helper catches its own exceptions and then returns 0.
			result=sendOrderOrNoOrder();
			if(result==1004||result==1001) {
				return result;
			}
			// Allowance rows for the salesman id currently held by app.
			result=uploadTADA(dbMgr.getAllowancesBySalesmanId(app.getSalesmanId()));
			if(result==1004||result==1001) {
				return result;
			}
			result=sendRetailerLocations();
			if(result==1004||result==1001) {
				return result;
			}
			result=sendAttendance();
			if(result==1004||result==1001) {
				return result;
			}
			// Starts the WithoutProgressDataUpload service and goes on without waiting for it.
			Intent i=new Intent(app, WithoutProgressDataUpload.class);
			app.startService(i);
			result = sendGcmReplyMessageDetails();
			if (result == 1004
					|| result == 1001) {
				return result; 
			}
			result = sendTroubleTicketsReplyMessageDetails();
			if (result == 1004
					|| result == 1001) {
				return result; 
			}
			result=sendPaymentCollectionInfo();
			if(result==1004||result==1001) {
				return result;
			}
			result = sendSalesReturn();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendOpeningStock();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendDistributorStock();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			
			// The communication, market-intelligence and competitor lists are read from DBManager
			// at the moment of each call.
			result = uploadComm(dbMgr.getAllComm());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = uploadMarketIntelligence(dbMgr.getAllMIDetail());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = uploadCompetitorInfo(dbMgr.getCompetitorListInfo());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendChequeImageInfo();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result=sendPreDefinedTaskTranscetionDetails();
			if(result==1004||result==1001) {
				return result;
			}
			result=sendOtherTaskDetailData();
			if(result==1004||result==1001) {
				return result;
			}
			
			// MGB rows. Each success stores the server MGB id and moves it onto the photos.
			List<MGBDao> mgbRows = dbMgr.getMGBDetails();
			for (MGBDao mgb : mgbRows) {
				result = uploadMGBAndGetMGBServerId(mgb);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			// Customers deleted by this salesman, sent one at a time.
			List<DeleteCustomerDAO> deleteCustomerRows = dbMgr.getDeletedCustomer(salesmanId);
			for (DeleteCustomerDAO deletedCustomer : deleteCustomerRows) {
				result = sendDeletedCustomerDetails(deletedCustomer);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			// Temp customers go before their surveys and check-ins, because each success writes
			// the server customer id into the survey and check-in tables.
			List<TempCustomerBean> temporaryCustomerRow = dbMgr.getTempCustomerList();
			for (TempCustomerBean tempCustomer : temporaryCustomerRow) {
				result = sendTempCustomerDetails(tempCustomer);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			List<SurveyDAO> tempCustomerSurveyList = dbMgr.getSurveyCustomer(salesmanId);
			for (SurveyDAO survey : tempCustomerSurveyList) {
				result = sendTempCustomerSurvey(survey);
				if(result==1004||result==1001) {
					return result;
				}
			}
			// check in check out
			
			List<CheckInCheckOutDAO> checkInCheckOutRow = dbMgr.getCheckInOutList();
			for (CheckInCheckOutDAO checkInCheckOut : checkInCheckOutRow) {
				result = sendCheckInOutDetails(checkInCheckOut);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			// Retailer check-ins follow the customer check-ins, using their own serializer and
			// table.
			List<CheckInCheckOutDAO> retailerCheckInCheckOutRow = dbMgr.getRetailerCheckInOutList();
			for (CheckInCheckOutDAO checkInCheckOut : retailerCheckInCheckOutRow) {
				result = sendRetailerCheckInOutDetails(checkInCheckOut);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			 // Photos go last, after the uploads above have moved their reference ids to server
			 // ids.
			 result=uploadPhoto(dbMgr.getPhotoRow());
			 if(result==1004||result==1001)
			 {
				return result;
			
			 }
			 Log.i("SyncManager", "autoSyncSurvey::stop");
			
			// Returns the photo upload's result, which is 0 when the whole pass finished.
			return result;
		} catch (Exception e) {
			// Rethrows the exception unchanged. An exception from any step that does not catch its
			// own ends the pass.
			throw e;
		}
	}
	
	/** Send/upload Distance Tracking data to server
	 * @return status **/
	
	public synchronized int sendDistanceTrackingData() {
		// Uploads each distance-tracking row and returns at the first 1004 or 1001, otherwise 0.
		// An exception ends the loop and is only logged, so the method returns 0.
		int result=0;
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> distance_tracking=dbMgr.getDistanceTrackingData();
		// A fresh Connection is made here instead of using the field con.
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer xmlSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean distanceTrackingBean : distance_tracking) {
				String xmlData = xmlSerializer.buildDistanceAndLocationRequestXml(distanceTrackingBean);
				Log.d("DistanceTrakingService","Distance Xml"+xmlData);

				String distanceTrackResponse = connection.sendDistanceTrackingDetailsAndGetResponse(xmlData);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				DistanceTrackSubmittingingDataHandler responseStatusHandler = new DistanceTrackSubmittingingDataHandler();
				reader.setContentHandler(responseStatusHandler);
				reader.parse(new InputSource(new StringReader(distanceTrackResponse)));
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// On success every row of the salesman is marked as sent, not only the current
					// one.
					dbMgr.updateStatusSendDataToServerTrackId(app.getSalesmanId());
					// Appends a line with the total travelled distance, the current time and
					// today's date to a file through WriteToSdCard.
					WriteToSdCard writeToSdCard = new WriteToSdCard(app);
					String total_distance = dbMgr.getTotalTraveledDistance(app.getSalesmanId())+"";
					writeToSdCard.writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is "+total_distance,Utility.getCurrentTime(),Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				// 1012 also marks the rows as sent and moves on to the next row.
				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.updateStatusSendDataToServerTrackId(app.getSalesmanId());
					continue;
				}
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendDistanceTrackingData::stop");
		return result;
	}
	
	/** Sendes Location tracking data to server **/
	public synchronized int sendLocationTrackingData() {
		// Uploads location-tracking rows one at a time. Each row accepted with 0 or 1012 is
		// deleted by its tracking id. Returns at the first 1004 or 1001, otherwise 0; an exception
		// ends the loop and yields 0.
		int result=0;
		Log.i("SyncManager", "sendLocationTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> distance_tracking=dbMgr.getLocationTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer xmlSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean locationTrackingBean : distance_tracking) {
				String xmlData = xmlSerializer.buildDistanceAndLocationRequestXml(locationTrackingBean);
				Log.d("DistanceTrakingService","Location Xml"+xmlData);

				// Same request format as distance tracking, sent through the location endpoint of
				// Connection.
				String locationTrackResponse = connection.sendLocationTrackingDetailsAndGetResponse(xmlData);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				DistanceTrackSubmittingingDataHandler responseStatusHandler = new DistanceTrackSubmittingingDataHandler();
				reader.setContentHandler(responseStatusHandler);
				reader.parse(new InputSource(new StringReader(locationTrackResponse)));
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					dbMgr.deleteLocationTrackingByTrackId(locationTrackingBean.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationTrackingByTrackId(locationTrackingBean.getStr_tracking_id());
					continue;
				}
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackingData::stop");
		return result;
	}
	
	/*** Upload TA/DA to server **/
	private int uploadTADA(List<AllowanceDAONew> allowanceList) throws Exception {
		// Uploads allowances. Each item has its own try, so a failure is logged and the loop goes
		// on to the next item. Only 1004 or 1001 stop it and are returned.
		int result = 0;
		Log.i("SyncManager", "uploadPhoto::start");
		Connection connection = new Connection(app);
		AllowanceXMLSerializerNew allowanceXMLSerializer = new AllowanceXMLSerializerNew();

		for (AllowanceDAONew allowanceDAO : allowanceList) {
			try {
				String xmlData = allowanceXMLSerializer.writeUsingXMLSerializer(allowanceDAO);
				String verifyPhotoResponse = connection.uploadTADA(xmlData);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				AllowanceHandler responseStatusHandler = new AllowanceHandler();
				reader.setContentHandler(responseStatusHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(verifyPhotoResponse));
				reader.parse(is);
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// On success the local allowance row is deleted and its photos are moved to
					// the server allowance id.
					dbMgr.deleteAllowanceById(allowanceDAO.getId());
					// When app holds a server id, set by syncAllownaceList, photos are looked up
					// by the returned allowance id; otherwise they are looked up by the local
					// allowance id.
					if (app.getServerID() != null && !app.getServerID().equals("")) {
						dbMgr.updatePhoto(responseStatusHandler.getAllownce_id(),responseStatusHandler.getAllownce_id());
					}else {
						dbMgr.updatePhoto(allowanceDAO.getId(), responseStatusHandler.getAllownce_id());
					}
				}
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					result = responseStatus.getStatusCode();
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return result;
	}
	
	/**
	 * Start Upload Location tracking data to server.
	 * 
	 * @return status. 
	 * @throws Exception
	 */
	public synchronized int uploadLocationTrackDataToServer() throws Exception{
		int result;
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		// Sends the queued GPS and network locations and returns the result; both branches return
		// the same value and differ only in logging.
		result = sendLocationTrackerDetails();
		if (result == 1004||result == 1001) {
			return result; 
		}else{
			Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");
			return result; 
		}		
	
	}
	/**
	 * Sends pending GCM reply messages and marks each one accepted with 0 or 1012 as replied.
	 * Returns 1004 or 1001 when seen, otherwise 0. An exception ends the loop and yields 0.
	 */
	private int sendGcmReplyMessageDetails() {
        int result = 0;
        Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
        List<GcmMessageDAO> gcmMessages = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
        Connection connection = new Connection(app);
        GcmReplyMessageXMLSerializer gcmReplyMessageXMLSerializer = new GcmReplyMessageXMLSerializer();
        try {
            for (GcmMessageDAO gcmMessageDAO : gcmMessages) {
                String xmlData = gcmReplyMessageXMLSerializer.writeUsingXMLSerializer(gcmMessageDAO);
                String verifyPhotoResponse = connection.sendGcmReplyMessageAndGetResponse(xmlData);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                GcmReplyMessageHandler responseStatusHandler = new GcmReplyMessageHandler();
                reader.setContentHandler(responseStatusHandler);
                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
                ResponseStatus responseStatus = null;
                responseStatus = responseStatusHandler.getStatus();
                if (responseStatus.getStatusCode() == 0) {
                    dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
                }

                if (responseStatus.getStatusCode() == 1012) {
                	dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
                    continue;
                } if (responseStatus.getStatusCode() == 1004
                        || responseStatus.getStatusCode() == 1001) {
                    result = responseStatus.getStatusCode();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
        return result;
    }
	
	 /**
	  * Same pattern as the GCM replies, for trouble-ticket replies keyed by trouble ticket id.
	  */
	 private int sendTroubleTicketsReplyMessageDetails() {
	        int result = 0;
	        Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");
	        List<TroubleTicketsDAO> gcmTroubleTicketsMessages = dbMgr.getPendingReplyMessagesFromTroubleTicketsList(); 
	        Connection connection = new Connection(app);
	        TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageXMLSerializer = new TroubleTicketsReplyMessageXMLSerializer();
	        try {
	            for (TroubleTicketsDAO troubleTicketsDAO : gcmTroubleTicketsMessages) {
	                String xmlData = troubleTicketsReplyMessageXMLSerializer.writeUsingXMLSerializer(troubleTicketsDAO);
	                String verifyPhotoResponse = connection.sendTroubleTicketsReplyMessageAndGetResponse(xmlData);
	                SAXParserFactory factory = SAXParserFactory.newInstance();
	                SAXParser parser = factory.newSAXParser();
	                XMLReader reader = parser.getXMLReader();
	                TroubleTicketsReplyMessageHandler responseStatusHandler = new TroubleTicketsReplyMessageHandler();
	                reader.setContentHandler(responseStatusHandler);
	                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
	                ResponseStatus responseStatus = null;
	                responseStatus = responseStatusHandler.getStatus();
	                // 0 and 1012 both mark the ticket reply as sent; 1004 and 1001 stop the loop.
	                if (responseStatus.getStatusCode() == 0) {
	                    dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
	                }

	                if (responseStatus.getStatusCode() == 1012) {
	                	dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
	                    continue;
	                }  if (responseStatus.getStatusCode() == 1004
	                        || responseStatus.getStatusCode() == 1001) {
	                    result = responseStatus.getStatusCode();
	                    return result;
	                }
	            }


	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.printStackTrack(e);
	        }

	        Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
	        return result;
	    }
	 /**
	  * Uploads payment collections. On 0 or 1012 the payment's cheque images are moved to the
	  * server payment id with type "7", and the payment rows are deleted. 1004 or 1001 stop the
	  * loop.
	  */
	 private int sendPaymentCollectionInfo() {
	        int result = 0;
	        Log.i("SyncManager", "sendPaymentCollectionInfo::start");
	        List<PaymentCollectionBean> list = dbMgr.getPaymentCollectionList();
	        Connection connection = new Connection(app);
	        PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();
	        try {
	            for (PaymentCollectionBean paymentCollectionBean : list) {
	                String xmlData = paymentCollectionXMLSerializer.writeUsingXMLSerializer(paymentCollectionBean);
	                String verifyPhotoResponse = connection.sendPaymentCollectionAndGetResponse(xmlData);
	                SAXParserFactory factory = SAXParserFactory.newInstance();
	                SAXParser parser = factory.newSAXParser();
	                XMLReader reader = parser.getXMLReader();
	                PaymentCollectionHandler responseStatusHandler = new PaymentCollectionHandler();
	                reader.setContentHandler(responseStatusHandler);
	                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
	                ResponseStatus responseStatus = responseStatusHandler.getStatus();
	                if (responseStatus.getStatusCode() == 0) {
	                	dbMgr.updateChequeImage(responseStatusHandler.getServerPayId(), paymentCollectionBean.getPaymentId(),"7");

	                	dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
	                }

	                if (responseStatus.getStatusCode() == 1012) {
	                	dbMgr.updateChequeImage(responseStatusHandler.getServerPayId(), paymentCollectionBean.getPaymentId(),"7");
	                	dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
	                    continue;
	                }
	                if (responseStatus.getStatusCode() == 1004
                            || responseStatus.getStatusCode() == 1001) {
	                    result = responseStatus.getStatusCode();
	                    return result;
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.printStackTrack(e);
	        }
	        Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
	        return result;
	    }

	/*
	 * The Function will send all the Cheque Image Details of the Order-Cheques
	 * to the Server
	 */
	private int sendChequeImageInfo() {
		Log.i("SyncManager", "sendChequeImageInfo::start");
		int statusCode;
		List<ChequeImageBean> imageList = dbMgr.getChequeImageList();
		// Nothing is sent and 0 is returned when no image is queued.
		if (imageList.size() > 0) {
			Connection conn = new Connection(app);
			try {
				for (ChequeImageBean chequeImageBean : imageList) {
					// Each list entry supplies only an image id; the full bean is read again from
					// DBManager.
					ChequeImageBean resultBean = dbMgr
							.getChequeImageInfoList(chequeImageBean
									.getImageId());
					String xml = new ChequeImageXMLSerializer()
							.writeUsingXMLSerializer(resultBean,
									app.getSalesmanId() + "");
					String result = conn.sendChequeImageAndGetResponse(xml);

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					// The reply is parsed with the payment-collection handler, which reads the
					// status.
					PaymentCollectionHandler myHandler = new PaymentCollectionHandler();
					xr.setContentHandler(myHandler);
					InputSource inSource = new InputSource(new StringReader(
							result));
					xr.parse(inSource);

					ResponseStatus responseStatus = myHandler.getStatus();
					if (responseStatus.getStatusCode() == 0)
						dbMgr.deleteAllRowOfChequeImage(resultBean
								.getImageId());

					// 1012 deletes the image rows just as 0 does.
					if (responseStatus.getStatusCode() == 1012)
						dbMgr.deleteAllRowOfChequeImage(resultBean
								.getImageId());

					// Status 1004 or 1001 stops the upload and is returned
					if (responseStatus.getStatusCode() == 1004
							|| responseStatus.getStatusCode() == 1001) {
						statusCode = responseStatus.getStatusCode();
						return statusCode;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");
		}
		// Returns 0 after the loop and after a caught exception; only 1004 or 1001 leave early.
		return 0;
	}

	/*
	 * The Function will send all the GPS & Network Details of the Salesmen's to
	 * the Server
	 */
	private int sendLocationTrackerDetails() {
		// Creates the Geocoder that getAddress uses, with the device's default locale.
		geocoder = new Geocoder(app, Locale.getDefault());
		Log.i("SyncManager", "sendLocationTrackerDetails::start");
		List<LocationTrackBean> locTrackList = dbMgr.getLocTrackList();
		Connection conn = new Connection(app);
		LocationTrackingXMLSerializer serializer = new LocationTrackingXMLSerializer();
		try {
			for (LocationTrackBean locTrackBean : locTrackList) {
				// Latitude and longitude stay 0.0 when the stored text does not parse.
				double lat = 0.0;
				try {
					lat = Double.parseDouble(locTrackBean.getLocLat());
				} catch (Exception e1) {
				}
				double lon = 0.0;
				try {
					lon = Double.parseDouble(locTrackBean.getLocLong());
				} catch (Exception e2) {

				}
				try {
					// Reverse geocoding is tried unless both coordinates are 0.0. For example
					// (12.97, 0.0) is still looked up, while a failed lookup only prints a trace
					// and the row is still sent.
					if (lat != 0.0 || lon != 0.0)
						locTrackBean.setAddress(getAddress(lat, lon));
					else
						locTrackBean.setAddress("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String xml = serializer
						.writeUsingXMLSerializer(locTrackBean);
				String result = conn
						.sendLocationDetailsAndGetResponse(xml);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LocationIdHandler locationIdHandler = new LocationIdHandler();
				xr.setContentHandler(locationIdHandler);
				InputSource inSource = new InputSource(new StringReader(result));
				xr.parse(inSource);
				ResponseStatus responseStatus = locationIdHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// The row is deleted by its row id on 0 or 1012.
					dbMgr.deleteLocationByLocTrackId(locTrackBean.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationByLocTrackId(locTrackBean.getRowId());
					continue;
				}

				// Status 1004 or 1001 stops the upload and is returned
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return 0;
	}

	

	/*
	 * The Function will send all the ATTENDANCE DETAILS to the SERVER
	 */
	private int sendAttendance() {
		// Uploads attendance rows. Type "1" uses the start request, "2" the end request and "3"
		// the leave request. Rows are deleted on 0, 1010 or 1011, and 1004 or 1001 stop the loop.
		Log.i("SyncManager", "sendAttendance::start");
		Log.i("SyncManager", "Sending attendance");
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		Connection conn = new Connection(app);
		AttendanceXMLSerializer serializer = new AttendanceXMLSerializer();
		try {
			for (AttendanceDAO attendanceDAO : attendanceList) {
				int statusCode;
				String result = "";
				String xml = serializer
						.writeUsingXMLSerializer(attendanceDAO);
				// Any other type leaves result empty. Parsing the empty string throws, which ends
				// the loop through the catch, and the method returns 0.
				if (attendanceDAO.getType().equals("1"))
					result = conn.getStartAttendanceXML(xml);
				else if (attendanceDAO.getType().equals("2"))
					result = conn.getEndAttendanceXML(xml);
				else if (attendanceDAO.getType().equals("3"))
					result = conn.apply_LeaveXml(xml);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				AttendanceHandler attendanceHandler = new AttendanceHandler();
				xr.setContentHandler(attendanceHandler);

				InputSource inSource = new InputSource(new StringReader(result));
				xr.parse(inSource);

				ResponseStatus responseStatus = attendanceHandler.getStatus();

				if (responseStatus.getStatusCode() == 0) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				if (responseStatus.getStatusCode() == 1010) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				if (responseStatus.getStatusCode() == 1011) {
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO
							.getAttendanceId());
					continue;
				}

				// Status 1004 or 1001 stops the upload and is returned
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					statusCode = responseStatus.getStatusCode();
					return statusCode;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return 0;
	}

	/**
	 * Uploads each temp order. Orders typed "Yes" or "Adhoc" are sent with their detail and
	 * combo-discount rows; every other type is sent as a no-order. On 0 the temp rows are removed
	 * and copied into the history tables with the server ids, and on 1012 the temp rows are
	 * removed. 1004 or 1001 are returned; an exception ends the loop and yields 0.
	 */
	private int sendOrderOrNoOrder() {

		Log.i("SyncManager", "sendOrderOrNoOrder::start");

		try {
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();

			for (int i = 0; i < orderTempList.size(); i++) {

				if (orderTempList.get(i).getOrderType().equals("Yes")
						|| orderTempList.get(i).getOrderType().equals("Adhoc")) {

					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr
							.getOrderDetailsTempListByOrderId(orderTempList
									.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr
							.getOrderComboDiscountTempListByOrderId(orderTempList
									.get(i).getOrderId());

					// An order with no detail rows is skipped and stays in the temp tables for the
					// next run.
					if (orderDetailsTempList.size() != 0) {
						orderXMLSerializer serializer = new orderXMLSerializer();

						// The parent category id and category margin from app are sent with each
						// order.
						String orderReqString = serializer
								.writeUsingXMLSerializer(orderTempList.get(i),
										orderDetailsTempList,
										orderComboDiscountTempList,
										app.getParentCategoryId(),
										app.getCategoryMargin());
						Log.d("Order Sending xml",
								orderReqString == null ? "null" : ""
										+ orderReqString);

						Log.d("Order Details Size",
								"" + orderDetailsTempList.size());

						Connection connection = new Connection(app);
						String orderResponseString = connection
								.sendOrderAndGetResponse(orderReqString);

						Log.d("Order response xml", ""
								+ orderResponseString);

						SAXParserFactory factory = SAXParserFactory
								.newInstance();
						// External entities and external DTD loading are turned off on this
						// factory before the reply is parsed.
						disableExternalEntities(factory);
						SAXParser saxParser;
						XMLReader xmlReader;

						saxParser = factory.newSAXParser();
						xmlReader = saxParser.getXMLReader();
						OrderIdHandler serverOrderIdHandler = new OrderIdHandler();
						xmlReader.setContentHandler(serverOrderIdHandler);

						InputSource inputObj = new InputSource();
						inputObj
								.setCharacterStream(new StringReader(
										orderResponseString));
						xmlReader.parse(inputObj);
						ResponseStatus responseStatus = serverOrderIdHandler
								.getStatus();

						if (responseStatus.getStatusCode() == 0) {
							// The temp order row is deleted first, then the detail and combo rows,
							// and only after that are the history rows built.
							dbMgr.deleteOrderTempByOrderId(orderTempList
									.get(i).getOrderId());

							String serverOrderId = serverOrderIdHandler
									.getServerOrderId();
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());

							dbMgr.deleteOrderComboDiscountTempByOrderId(orderTempList
									.get(i).getOrderId());

							OrderHistoryDAO orderHistoryObj = new OrderHistoryDAO();

							orderHistoryObj.setServerOrderId(serverOrderId);
							orderHistoryObj
									.setSalesmanId(orderTempList.get(i)
											.getSalesmanId());
							orderHistoryObj
									.setDistributorId(orderTempList.get(i)
											.getDistributorId());
							orderHistoryObj
									.setRetailerId(orderTempList.get(i)
											.getServerRetailerId());
							orderHistoryObj
									.setDateOfOrder(orderTempList.get(i)
											.getDateOfOrder());
							orderHistoryObj
									.setTimeOfOrder(orderTempList.get(i)
											.getTimeOfOrder());
							orderHistoryObj.setComments(orderTempList
									.get(i).getComments());
							orderHistoryObj.setOrderType(orderTempList
									.get(i).getOrderType());
							// A sent order enters history with status "A", and its accepted values
							// equal the submitted ones.
							orderHistoryObj.setStatus("A");
							orderHistoryObj.setTagId(orderTempList.get(i)
									.getTagId());
							orderHistoryObj.setTagValue(orderTempList
									.get(i).getTagValue());
							orderHistoryObj.setTotalInvoiceAmount(orderTempList
									.get(i).getTotalInvoiceAmount());
							orderHistoryObj.setDisType(orderTempList.get(i)
									.getDisType());
							orderHistoryObj.setDisAmount(orderTempList
									.get(i).getDisAmount());
							orderHistoryObj
									.setDisPercentage(orderTempList.get(i)
											.getDisPercentage());
							orderHistoryObj
									.setDisDescription(orderTempList.get(i)
											.getDisDescription());
							orderHistoryObj.setFreeItemId(orderTempList
									.get(i).getFreeItemId());
							orderHistoryObj.setFreeItemQty(orderTempList
									.get(i).getFreeItemQty());
							orderHistoryObj.setDiscountId(orderTempList
									.get(i).getDiscountId());
							// for accepted order table
							orderHistoryObj
									.setAcctotalInvoiceAmt(orderTempList
											.get(i).getTotalInvoiceAmount());
							orderHistoryObj.setAccDisType(orderTempList
									.get(i).getDisType());
							orderHistoryObj.setAccDisAmt(orderTempList
									.get(i).getDisAmount());
							orderHistoryObj.setAccDisPer(orderTempList
									.get(i).getDisPercentage());
							orderHistoryObj.setAccFreeItmId(orderTempList
									.get(i).getFreeItemId());
							orderHistoryObj.setAccFreeItmQty(orderTempList
									.get(i).getFreeItemQty());
							orderHistoryObj.setAccDisId(orderTempList.get(i)
									.getDiscountId());

							orderHistoryObj
									.setCustomerType(orderTempList.get(i)
											.getCustomerType());
							orderHistoryObj.setLastUpdatedStatus("New");

							dbMgr
									.insertIntoOrderHistoryTable(orderHistoryObj);

							// Server detail ids are matched to local detail rows by position: the
							// j-th id goes to the j-th row. The reply must therefore list them in
							// the order sent and at least as many as there are rows, or get(j)
							// throws.
							List<String> serverOrderDetailsIdList = serverOrderIdHandler
									.getServerOrderDetailsIdList();

							List<OrderDetailsHistoryDAO> orderDetailsSubmitedlist = new ArrayList<OrderDetailsHistoryDAO>();

							for (int j = 0; j < orderDetailsTempList.size(); j++) {

								OrderDetailsHistoryDAO orderDetailsHistoryObj = new OrderDetailsHistoryDAO();
								orderDetailsHistoryObj
										.setServerOrderDetailsId(serverOrderDetailsIdList
												.get(j));
								orderDetailsHistoryObj
										.setServerOrderId(serverOrderId);
								orderDetailsHistoryObj
										.setPriceValue(orderDetailsTempList
												.get(j).getPriceValue());
								orderDetailsHistoryObj
										.setItemId(orderDetailsTempList
												.get(j).getItemId());
								orderDetailsHistoryObj
										.setFreeItemId(orderDetailsTempList
												.get(j).getFreeItemId());
								orderDetailsHistoryObj
										.setQuantity(orderDetailsTempList
												.get(j).getQuantity());
								orderDetailsHistoryObj
										.setAcceptedQty(orderDetailsTempList
												.get(j).getQuantity());
								orderDetailsHistoryObj
										.setTotal(orderDetailsTempList
												.get(j).getTotal());
								orderDetailsHistoryObj
										.setAcceptedTotal(orderDetailsTempList
												.get(j).getTotal());
								orderDetailsHistoryObj.setStatus("1");

								orderDetailsHistoryObj
										.setDisDescription(orderDetailsTempList
												.get(j).getDisDescription());
								orderDetailsHistoryObj
										.setColorId(orderDetailsTempList
												.get(j).getColorId());
								orderDetailsHistoryObj
										.setColorType(orderDetailsTempList
												.get(j).getColorType());
								orderDetailsHistoryObj
										.setType(orderDetailsTempList
												.get(j).getType());
								orderDetailsHistoryObj
										.setPriceType(orderDetailsTempList
												.get(j).getPriceType());
								orderDetailsHistoryObj
										.setUserSchemeDesc(orderDetailsTempList
												.get(j)
												.getUserSchemeDesc());
								orderDetailsHistoryObj
										.setDiscountId(orderDetailsTempList
												.get(j).getDiscountId());
								orderDetailsHistoryObj
										.setDiscountType(orderDetailsTempList
												.get(j).getDiscountType());
								orderDetailsHistoryObj
										.setDiscountAmount(orderDetailsTempList
												.get(j).getDiscountAmount());
								orderDetailsHistoryObj
										.setDiscountPercentage(orderDetailsTempList
												.get(j)
												.getDiscountPercentage());
								orderDetailsHistoryObj
										.setTotalFreeQuantity(orderDetailsTempList
												.get(j)
												.getTotalFreeQuantity());

								orderDetailsHistoryObj
										.setLastUpdateStatus("New");
								orderDetailsSubmitedlist
										.add(orderDetailsHistoryObj);

							}

							dbMgr
									.insertIntoOrderDetailsHistoryTable(orderDetailsSubmitedlist);

							List<String> serverOrderComboDiscounDetailstIdList = serverOrderIdHandler
									.getServerOrderComboDiscountDetailsIdList();

							List<OrderComboDiscountHistoryDAO> orderCombdiscountlist = new ArrayList<OrderComboDiscountHistoryDAO>();

							// Combo ids are matched by position in the same way. A null combo list
							// writes no combo history.
							if (orderComboDiscountTempList != null) {
								for (int j = 0; j < orderComboDiscountTempList
										.size(); j++) {
									OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();
									orderComboDiscountHistoryDAO
											.setServerOrderComboDiscountDetailsId(serverOrderComboDiscounDetailstIdList
													.get(j));
									orderComboDiscountHistoryDAO
											.setServerOrderId(serverOrderId);
									orderComboDiscountHistoryDAO
											.setDiscountId(orderComboDiscountTempList
													.get(j).getDiscountId());
									orderComboDiscountHistoryDAO
											.setAcceptedDiscountId(orderComboDiscountTempList
													.get(j).getDiscountId());
									orderComboDiscountHistoryDAO
											.setItemId(orderComboDiscountTempList
													.get(j).getItemId());
									orderComboDiscountHistoryDAO
											.setAcceptedItemId(orderComboDiscountTempList
													.get(j).getItemId());
									orderComboDiscountHistoryDAO
											.setDiscountType(orderComboDiscountTempList
													.get(j)
													.getDiscountType());
									orderComboDiscountHistoryDAO
											.setAcceptedDiscountType(orderComboDiscountTempList
													.get(j)
													.getDiscountType());
									orderComboDiscountHistoryDAO
											.setDiscountAmount(orderComboDiscountTempList
													.get(j)
													.getDiscountAmount());
									orderComboDiscountHistoryDAO
											.setAcceptedDiscountAmount(orderComboDiscountTempList
													.get(j)
													.getDiscountAmount());
									orderComboDiscountHistoryDAO
											.setDiscountPercentage(orderComboDiscountTempList
													.get(j)
													.getDiscountPercentage());
									orderComboDiscountHistoryDAO
											.setAcceptedDiscountPercentage(orderComboDiscountTempList
													.get(j)
													.getDiscountPercentage());
									orderComboDiscountHistoryDAO
											.setFreeItemId(orderComboDiscountTempList
													.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO
											.setAcceptedFreeItemId(orderComboDiscountTempList
													.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO
											.setTotalFreeQuantity(orderComboDiscountTempList
													.get(j)
													.getTotalFreeQuantity());
									orderComboDiscountHistoryDAO
											.setAcceptedTotalFreeQuantity(orderComboDiscountTempList
													.get(j)
													.getTotalFreeQuantity());
									orderComboDiscountHistoryDAO
											.setTotalValueOfItems(orderComboDiscountTempList
													.get(j)
													.getTotalValueOfItems());
									orderComboDiscountHistoryDAO
											.setAcceptedTotalValueOfItems(orderComboDiscountTempList
													.get(j)
													.getTotalValueOfItems());
									orderComboDiscountHistoryDAO
											.setDiscountDesc(orderComboDiscountTempList
													.get(j).getDiscountDesc());
									orderComboDiscountHistoryDAO
											.setAcceptedDiscountDesc(orderComboDiscountTempList
													.get(j)
													.getDiscountDesc());
									orderComboDiscountHistoryDAO
											.setStatus("1");

									orderCombdiscountlist
											.add(orderComboDiscountHistoryDAO);
								}
								dbMgr
										.insertIntoOrderComboDiscountHistoryTable(orderCombdiscountlist);
							}

							Log.i("SyncManager",
									"Order sent successfully : OrderId : "
											+ orderTempList.get(i)
													.getOrderId());
						} else if (responseStatus.getStatusCode() == 1012) {
							dbMgr.deleteOrderTempByOrderId(orderTempList
									.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());
						} else if (responseStatus.getStatusCode() == 1004
								|| responseStatus.getStatusCode() == 1001) {
							return responseStatus.getStatusCode();
						}

					} else {
						Log.i("SyncManager",
								"Unable to fetch order details for OrderId : "
										+ orderTempList.get(i).getOrderId());

					}

				} else {

					// No-order path: only the order row is serialized and sent.
					NoOrderXMLSerializer noOrderXMLSerializer = new NoOrderXMLSerializer();
					String noOrderReqString = noOrderXMLSerializer
							.writeUsingXMLSerializer(orderTempList.get(i));

					Log.d("No Order Req xml", "Local OrderId"
							+ orderTempList.get(i).getOrderId() + "  "
							+ noOrderReqString);

					Connection connection = new Connection(app);
					String noOrderResponseString = connection
							.sendOrderAndGetResponse(noOrderReqString);
					Log.d("No Order Response xml", ""
							+ noOrderResponseString);

					SAXParserFactory factory = SAXParserFactory.newInstance();
					disableExternalEntities(factory);
					SAXParser saxParser;
					XMLReader xmlReader;

					saxParser = factory.newSAXParser();
					xmlReader = saxParser.getXMLReader();
					OrderIdHandler serverOrderIdHandler = new OrderIdHandler();
					xmlReader.setContentHandler(serverOrderIdHandler);

					InputSource inputObj = new InputSource();
					inputObj.setCharacterStream(new StringReader(
							noOrderResponseString));
					xmlReader.parse(inputObj);
					ResponseStatus responseStatus = serverOrderIdHandler
							.getStatus();
					Log.d("SyncManager", "No order response "
							+ responseStatus.getStatusCode());

					if (responseStatus.getStatusCode() == 0) {

						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());
						String serverOrderId = serverOrderIdHandler
								.getServerOrderId();

						// Photos of the no-order are moved to the server order id.
						dbMgr.updateNoOrderPhotoRowId(orderTempList.get(i)
								.getOrderId(), serverOrderId);

						OrderHistoryDAO orderHistoryObj = new OrderHistoryDAO();

						orderHistoryObj.setServerOrderId(serverOrderId);
						orderHistoryObj.setSalesmanId(orderTempList.get(i)
								.getSalesmanId());
						orderHistoryObj
								.setDistributorId(orderTempList.get(i)
										.getDistributorId());
						orderHistoryObj.setRetailerId(orderTempList.get(i)
								.getServerRetailerId());
						orderHistoryObj.setDateOfOrder(orderTempList.get(i)
								.getDateOfOrder());
						orderHistoryObj.setTimeOfOrder(orderTempList.get(i)
								.getTimeOfOrder());
						orderHistoryObj.setComments(orderTempList.get(i)
								.getComments());
						orderHistoryObj.setOrderType(orderTempList.get(i)
								.getOrderType());
						// A no-order history row keeps the temp row's own status instead of "A".
						orderHistoryObj.setStatus(orderTempList.get(i)
								.getStatus());
						orderHistoryObj.setTagId(orderTempList.get(i)
								.getTagId());
						orderHistoryObj.setTagValue(orderTempList.get(i)
								.getTagValue());
						orderHistoryObj
								.setTotalInvoiceAmount(orderTempList.get(i)
										.getTotalInvoiceAmount());
						orderHistoryObj.setDisType(orderTempList.get(i)
								.getDisType());
						orderHistoryObj.setDisAmount(orderTempList.get(i)
								.getDisAmount());
						orderHistoryObj.setDisPercentage(orderTempList
								.get(i).getDisPercentage());
						orderHistoryObj.setDisDescription(orderTempList
								.get(i).getDisDescription());
						orderHistoryObj.setFreeItemId(orderTempList.get(i)
								.getFreeItemId());
						orderHistoryObj.setFreeItemQty(orderTempList.get(i)
								.getFreeItemQty());
						orderHistoryObj.setDiscountId(orderTempList.get(i)
								.getDiscountId());
						orderHistoryObj.setLastUpdatedStatus("New");
						orderHistoryObj.setCustomerType(orderTempList
								.get(i).getCustomerType());

						dbMgr.insertIntoOrderHistoryTable(orderHistoryObj);

					} else if (responseStatus.getStatusCode() == 1012) {
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());
					} else if (responseStatus.getStatusCode() == 1004
							|| responseStatus.getStatusCode() == 1001) {
						return responseStatus.getStatusCode();
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}

	/**
	 * Uploads retailer locations. Each one accepted with 0 is marked in the location table. 1004
	 * or 1001 stop the loop; any other code, including 1012, leaves the row for the next run.
	 */
	private int sendRetailerLocations() {
		Log.i("SyncManager", "sendRetailerLocations::start");
		Log.i("SyncManager", "Sending Retailer Location");
		String requestString = "";
		String responseString = "";

		List<RetailerLocationBean> retaileLocationList = dbMgr
				.getRetailerLocationData();
		Connection connection = new Connection(app);
		LocationXMLSerializer locationSerializer = new LocationXMLSerializer();
		try {
			for (RetailerLocationBean locationBean : retaileLocationList) {

				requestString = locationSerializer
						.writeUsingXMLSerializer(locationBean);

				Log.i("SyncManager", "Retailer Location Request : "
						+ requestString);

				responseString = connection.sendRetailerLocation(requestString);

				Log.i("SyncManager", "Retailer Location Response : "
						+ responseString);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				disableExternalEntities(factory);
				SAXParser saxParser;
				XMLReader xmlReader;

				saxParser = factory.newSAXParser();
				xmlReader = saxParser.getXMLReader();
				Locationhandler locationHandler = new Locationhandler();
				xmlReader.setContentHandler(locationHandler);

				InputSource inputObj = new InputSource();
				inputObj.setCharacterStream(new StringReader(responseString));
				xmlReader.parse(inputObj);
				ResponseStatus responseStatus = locationHandler.getStatus();

				if (responseStatus.getStatusCode() == 0) {
					dbMgr.updateRetailerLocationTable(locationBean
							.getPrimaryKeyId());
				} else if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendRetailerLocations::stop");
		return 0;
	}

	/**
	 * Uploads one survey. On 0 or 1012 it stores the server id, deletes the survey row and moves
	 * its photos to the server id. Returns 1004 or 1001 when seen, otherwise 0; exceptions reach
	 * the caller.
	 */
	private int uploadAndGetServerId(SurveyDAO surveyDAO) throws Exception {

		Log.i("SyncManager", "uploadAndGetServerId::start");
		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String surveyRequestXml = serializer.buildSurveyRequestXml(surveyDAO);

		Log.i("SyncManager", "Survey request xml: " + surveyRequestXml);
		String surveyResponseXml = connection
				.sendSurveyAndGetResponse(surveyRequestXml);
		Log.i("SyncManager", "Survey response xml: " + surveyResponseXml);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		SAXParser saxParser;
		XMLReader xmlReader;
		saxParser = factory.newSAXParser();
		xmlReader = saxParser.getXMLReader();
		SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
		xmlReader.setContentHandler(surveyIdHandler);

		InputSource inputObj = new InputSource();
		inputObj.setCharacterStream(new StringReader(surveyResponseXml));
		xmlReader.parse(inputObj);
		ResponseStatus responseStatus = surveyIdHandler.getStatus();

		if (responseStatus.getStatusCode() == 0) {

			String serverSurveyId = surveyIdHandler.getServerSurveyId();
			dbMgr.updateSurveyServerId(surveyDAO.getSurveyId(), serverSurveyId);

			dbMgr.deleteSurveyRow(surveyDAO.getSurveyId());
			dbMgr.updatePhotoSurveyRowId(surveyDAO.getSurveyId(),
					serverSurveyId);

		} else if (responseStatus.getStatusCode() == 1012) {

			String serverSurveyId = surveyIdHandler.getServerSurveyId();
			dbMgr.deleteSurveyRow(surveyDAO.getSurveyId());
			dbMgr.updateSurveyServerId(surveyDAO.getSurveyId(), serverSurveyId);
			dbMgr.updatePhotoSurveyRowId(surveyDAO.getSurveyId(),
					serverSurveyId);

		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}
		Log.i("SyncManager", "uploadAndGetServerId::stop");
		return 0;

	}

	/**
	 * Moves the photos of each survey that already has a non-empty server id to that id.
	 */
	void updateSurveyIdinPhotoTableMannual() {
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> surveyList = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO survey : surveyList) {
			if (survey.getSurveyServerId() != null)
				if (!survey.getSurveyServerId().equals("")) {
					dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), survey
							.getSurveyServerId());
				}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");

	}

	/**
	 * Turns off external general and parameter entities and external DTD loading. Unlike
	 * setFeatureIfSupported, an unsupported feature makes this method throw.
	 */
	private static void disableExternalEntities(SAXParserFactory factory)
			throws Exception {
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false);
		factory.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
	}

	/**
	 * Builds a factory with secure processing on and external entities and DTD loading off. Any
	 * feature the parser does not support is skipped instead of failing.
	 */
	private static SAXParserFactory newParserFactory()
	{
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		setFeatureIfSupported(parserFactory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
		setFeatureIfSupported(parserFactory, "http://xml.org/sax/features/external-general-entities", false);
		setFeatureIfSupported(parserFactory, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureIfSupported(parserFactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return parserFactory;
	}

	/**
	 * Sets one parser feature and ignores the exception a parser raises when it does not recognise
	 * or support the feature.
	 */
	private static void setFeatureIfSupported(SAXParserFactory parserFactory, String feature, boolean value)
	{
		try
		{
			parserFactory.setFeature(feature, value);
		}
		catch (ParserConfigurationException e)
		{
			// Feature not available in this parser implementation.
		}
		catch (SAXException e)
		{
			// Feature not available in this parser implementation.
		}
	}
	/**
	 * Uploads one new retailer. On 0 the server id replaces the local id in the retailer, survey,
	 * temp order, location, sales-return and MGB-photo tables. On 1012 only the retailer row gets
	 * the server id. Returns 1004 or 1001 when seen, otherwise 0; exceptions reach the caller.
	 */
	private int uploadAndGetRetailerServerId(RetailerBean retailerBean) throws Exception 
	{
		Log.i("SyncManager", "uploadAndGetRetailerServerId::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml = serializer.buildRetailerRequestXml(retailerBean);
		Log.i("SyncManager", "New retailer sent: " + xml);
		String resp = con.sendRetailerAndGetResponse(xml);					
		Log.i("SyncManager", "New retailer Resp: " + resp);
		
		SAXParserFactory parserFactory = newParserFactory();
		SAXParser saxParser = parserFactory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		RetailerIdHandler retailerIdHandler = new RetailerIdHandler();
		xmlReader.setContentHandler(retailerIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(resp));
		xmlReader.parse(is);																				
		ResponseStatus status = retailerIdHandler.getStatus(); 
		// The dependent rows are changed only on 0, so after a 1012 those rows keep the local
		// retailer id.
		if (status.getStatusCode() == 0)
		{
			String serverRetId = retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), serverRetId);
			
			// Replace the local retailer id with the server id in all dependent tables.
			dbMgr.updateSurveyRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateOrderTempRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerLocationRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailerBean.getLocalRetailerId(), serverRetId);
			dbMgr.updatePhotoMGBRowId(retailerBean.getLocalRetailerId(), serverRetId);
		}
		else if (status.getStatusCode() == 1012) // Only the retailer entry itself is updated with the server id.
		{
			String serverRetId = retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), serverRetId);
		}
		else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
		{
			return status.getStatusCode();
		}  
		
		Log.i("SyncManager", "uploadAndGetRetailerServerId::stop");
		return 0;
	}
	
	/**
	 * Uploads one edited retailer. On 0 its local upload status is changed, on 1004 or 1001 that
	 * code is returned, and on any other code the row stays as it is.
	 */
	private int uploadEditedRetailer(RetailerBean retailer) throws Exception 
	{
		Log.i("SyncManager", "uploadEditedRetailer::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml = serializer.buildEditedRetailerRequestXml(retailer) ;
		Log.i("SyncManager", "EditedRetailer sent: " + xml);   
		String resp = con.sendEditedRetailer(xml);					
		Log.i("SyncManager", "EditedRetailer Resp: " + resp);	
		SAXParserFactory parserFactory = newParserFactory();
		SAXParser saxParser = parserFactory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		EditRetailerHandler editRetailerHandler = new EditRetailerHandler();
		xmlReader.setContentHandler(editRetailerHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(resp));	
		xmlReader.parse(is);																				
		ResponseStatus status = editRetailerHandler.getStatus();			
		if (status.getStatusCode() == 0)
		{
			Log.i("SyncManager", "Edited Retailer Saved in server successfully: Ret Id :"+ retailer.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailer);
		}						
		else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
		{
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadEditedRetailer::stop");
		return 0;
	}
	
	/**
	 * Uploads photos. Each photo has its own try, so a failure is logged and the loop goes on. A
	 * photo row is deleted on 0 only. After the loop, the photo status of surveys and survey
	 * customers is refreshed and 0 is returned.
	 */
	private int uploadPhoto(List<PhotoDAO> photoList) throws Exception 
	{
		
		Log.i("SyncManager", "uploadPhoto::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer serializer = new SurveyRequestXMLSerializer();
		String xml;
		for(PhotoDAO photo : photoList) 
		{
			try
			{
				xml = serializer.buildPhotoUploadXml(photo);
				String resp = con.uploadPhoto(xml);															
				SAXParserFactory parserFactory = newParserFactory();
				SAXParser saxParser = parserFactory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
				xmlReader.setContentHandler(surveyIdHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(resp));
                
				xmlReader.parse(is);									
				ResponseStatus status = surveyIdHandler.getStatus();	
				if (status.getStatusCode() == 0)
				{
					Log.i("SyncManager", "PHOTO SENT : " + photo.getPhotoId() + " and Ref Id : " +
												photo.getRefId() + " type : " + photo.getPhotoType());
					dbMgr.deletePhotoRow(photo.getPhotoId());
				}
				else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}				
			}	
			catch(Exception e) 
			{
				Log.i("SyncManager", "Problem in sending PHOTO id: " + photo.getPhotoId() + " and Ref Id : " +
										   photo.getRefId() + " type : " + photo.getPhotoType());
				e.printStackTrace();
				Log.printStackTrack(e);
			}
				
		}
		
		// Refresh the survey photo status after the upload.
	
		try
		{
			// These status refreshes run even when some photos failed, and their own exceptions
			// are only logged.
			dbMgr.updateSurveyCustomerStatusForPhoto();
			dbMgr.updateSurveyStatusForPhoto();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager", "uploadPhoto::stop");
		
		return 0;

			
	}
	// This function refreshes the local Route table with the server
	// response.

	private int setRoute(String resp) {
		Log.i("SyncManager", "setRoute::start");
		// 1007 is returned when parsing throws; otherwise the result is 0 or the server status.
		// The route table is cleared and refilled only on 0.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RouteHandler rouHandler = new RouteHandler();
			xmlReader.setContentHandler(rouHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = rouHandler.getStatus();

			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				result = 0;
				// deleting existing data from route table
				dbMgr.deleteAllRowOfRoute();
				// inserting values into route table
				dbMgr.insertIntoRouteTable(rouHandler.getRouteList());
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setRoute::stop");
		return result;
	}

	// This function refreshes the local Route Retailer table with the server
	// response.

	private int setRouteRetailer(String resp) {
		Log.i("SyncManager", "setRouteRetailer::start");
		// Same result rules as setRoute. On 0 the route-retailer table is cleared and refilled.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RouteRetailerHandler rouHandler = new RouteRetailerHandler();
			xmlReader.setContentHandler(rouHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = rouHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<RouteRetailerBean> itemList = rouHandler
						.getRouteRetailerList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfRouteRetailer();
				dbMgr.insertIntoRouteRetailerTable(itemList);

				dbMgr.getRouteRetailerList();
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}

		Log.i("SyncManager", "setRouteRetailer::stop");
		return result;
	}

	// This function inserts new retailer list into database

	private int setRetailer(String resp, String mode) {
		Log.i("SyncManager", "setRetailer::start");
		// 1007 if parsing throws. On 0 the whole retailer table is cleared and refilled with the
		// reply.
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<RetailerBean> itemList = retHandler.getRetailerList();
				Log.i("SyncManager", "Sync Retailer Downloaded: " + itemList.size());
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfRetailer();

				dbMgr.insertIntoRetailerTable(itemList);

			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setRetailer::stop");
		return result;
	}

	// This function inserts manually added new retailer list into database

	private int setNewRetailerMannual(String resp) {
		Log.i("SyncManager", "setNewRetailerMannual::start");
		// On 0 the retailers are added under the current salesman id, and nothing is deleted.
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();
			if (status.getStatusCode() == 0) {
				result = 0;

				List<RetailerBean> itemList = retHandler.getRetailerList();
				Log.i("SyncManager", "Sync New Retailer Downloaded: " + itemList.size());
				dbMgr.insertIntoRetailerNew(itemList, app.getSalesmanId());

			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setNewRetailerMannual::stop");
		return result;
	}

	// This function adds the retailers from the server response to the
	// retailer table without clearing it first

	private int updateRetailer(String resp) {
		Log.i("SyncManager", "updateRetailer::start");
		// On 0 the retailers from the reply are inserted without clearing the retailer table
		// first.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			RetailerHandler retHandler = new RetailerHandler();
			xmlReader.setContentHandler(retHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = retHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;
				List<RetailerBean> itemList = retHandler.getRetailerList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoRetailerTable(itemList);
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "updateRetailer::stop");
		return result;
	}

	// This function inserts new category list into database

	private int setCategory(String resp, String mode) {
		Log.i("SyncManager", "setCategory::start");
		// On 0 the categories are inserted; the table is not cleared first.
		int result = 1007;

		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			CategoryHandler catHandler = new CategoryHandler();
			xmlReader.setContentHandler(catHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = catHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<CategoryBean> itemList = catHandler.getCategoryList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoCategoryTable(itemList);

				dbMgr.getCategoryList();
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setCategory::stop");
		return result;
	}

	// This function inserts new item list into database

	private int setNewItem(String resp) {
		Log.i("SyncManager", "setNewItem::start");
		// On 0 the new items are inserted, and the ids DBManager returns are stored under key "5"
		// for the color and price follow-up in syncNewItem.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			ItemHandler itemHandler = new ItemHandler();
			xmlReader.setContentHandler(itemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = itemHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<ItemBean> itemList = itemHandler.getItemList();
				DBManager dbMgr = app.getDbManager();
				// now inform new temp item added to transection table
				List<String> newItemId = dbMgr
						.insertNewItemIntoItemTable(itemList);
				dbMgr.insertIntoTransactionTempId(newItemId,
						"5");

			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setNewItem::stop");
		return result;
	}

	// This function refreshes the local item table with the server response.

	private int setItem(String resp, String mode) {
		Log.i("SyncManager", "setItem::start");
		// On 0 the item table is cleared and refilled.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;

			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			ItemHandler itemHandler = new ItemHandler();
			xmlReader.setContentHandler(itemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = itemHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<ItemBean> itemList = itemHandler.getItemList();
				DBManager dbMgr = app.getDbManager();
				// deleting existing data from item tables
				dbMgr.deleteAllRowOfItem();
				// inserting values into item tables
				dbMgr.insertIntoItemTable(itemList);

				// In mode "2" the item ids are also added to the transaction table
				if (mode.equals("2")) {
					// Every item id in the reply is recorded under key "5" in mode "2", which
					// makes synManualCategoryTransactionUpdate see them as pending.
					List<String> newItemId = new ArrayList<String>(2);
					for (ItemBean temp : itemList)
						newItemId.add(temp.getItemId());
					dbMgr.insertIntoTransactionTempId(newItemId,
							"5");
				}
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setItem::stop");
		return result;
	}

	// This function refreshes the local SalesmanCategory table with the server
	// response.

	private int setSalesmanCategory(String resp) {
		Log.i("SyncManager", "setSalesmanCategory::start");
		// On 0 the salesman category table is replaced; on 1005 it is emptied.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			SalesmanCategoryHandler salCatHandler = new SalesmanCategoryHandler();
			xmlReader.setContentHandler(salCatHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = salCatHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<SalesmanCategoryBean> itemList = salCatHandler
						.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
				dbMgr.insertIntoSalesmanCategoryTable(itemList);

			} // Status 1005 clears the salesman category table
			else if (status.getStatusCode() == 1005) {
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setSalesmanCategory::stop");
		return result;
	}

	// This function refreshes the local PriceMaster table with the server
	// response.

	private int setPriceMaster(String resp) {
		Log.i("SyncManager", "setPriceMaster::start");
		// On 0 the price master table is cleared and refilled with the reply.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			PriceMasterHandler priceMasterHandler = new PriceMasterHandler();
			xmlReader.setContentHandler(priceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = priceMasterHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PriceMaster> itemList = priceMasterHandler.getPriceList();
				dbMgr.deleteAllRowOfPriceMaster();
				dbMgr.insertIntoPriceMasterTable(itemList);

			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setPriceMaster::stop");
		return result;
	}

	// This function updates the local PriceMaster table with the server
	// response.

	private int setPriceMasterManual(String resp) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		// On 0 the returned prices update existing rows; nothing is cleared.
		int result = 1007;
		try {
			SAXParserFactory parserFactory = newParserFactory();
			SAXParser saxParser;
			saxParser = parserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			PriceMasterManualHandler priceMasterManualHandler = new PriceMasterManualHandler();
			xmlReader.setContentHandler(priceMasterManualHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));
			xmlReader.parse(is);

			ResponseStatus status = priceMasterManualHandler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PriceMaster> itemList = priceMasterManualHandler
						.getPriceList();
				dbMgr.updateIntoPriceMaster(itemList);

			} else {
				result = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setPriceMasterManual::stop");
		return result;
	}

	/*
	 * Parses the PTR details response and replaces the stored PTR details.
	 * Returns 0 on success, the server status code on failure, or 1007 if
	 * parsing fails.
	 */
	private int setPtrDetails(String response) {
		Log.i("SyncManager", "setPtrDetails::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PtrDetailsHandler ptrDetailsHandler = new PtrDetailsHandler();
			xr.setContentHandler(ptrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = ptrDetailsHandler.getStatus();
			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<PtrDetails> list = ptrDetailsHandler.getPtrDetailsList();

				DBManager dbmngr = app.getDbManager();
				// The rows are deleted only after a successful parse and status 0, so a failed
				// request keeps the old PTR data.
				dbmngr.deleteAllRowOfPtrDetails();
				dbmngr.insertIntoPtrDetailsTable(list);
			} else
				result = respStaus.getStatusCode();
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPtrDetails::stop");
		return result;
	}

	/*
	 * Parses the manually requested PTR details response and updates the
	 * stored PTR details.
	 */
	private int setPTRDetailsManual(String responseXml) {
		Log.i("SyncManager", "setPTRDetailsManual::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PtrDetailsManualHandler handler = new PtrDetailsManualHandler();
			xr.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();

			if (status.getStatusCode() == 0) {
				result = 0;

				List<PtrDetails> list = handler.getPtrDetailsList();
				DBManager dbmngr = app.getDbManager();
				// Updates matching PTR rows instead of clearing the table.
				dbmngr.updateIntoPtrDetailsTable(list);
			} else
				result = status.getStatusCode();
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return result;
	}
	
	/*
	 * Parses the price city applicable response and replaces the stored rows;
	 * in mode "2" the city ids are also recorded as transaction temp ids.
	 */
	private int setPriceCityApplicable(String responseXml, String mode) {
		Log.i("SyncManager", "setPriceCityApplicable::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			PriceCityApplicableHandler priceCityApplicableHandler = new PriceCityApplicableHandler();
			xr.setContentHandler(priceCityApplicableHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus respStaus = priceCityApplicableHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<PriceCityApplicable> alist = priceCityApplicableHandler
						.getPriceCityApplicableList();

				DBManager dbmngr = app.getDbManager();
				// Cleared only after a successful parse with status 0, in both modes.
				dbmngr.deleteAllRowOfPriceCityApplicable();
				if (mode.equals("2")) {
					List<String> itemIdList = new ArrayList<String>();
					for (PriceCityApplicable priceCityApplicable : alist) {

						itemIdList.add(priceCityApplicable.getCityId());
					}
					dbmngr.insertIntoTransactionTempId(itemIdList, "2");
				}

				dbmngr.insertIntoPriceCityApplicableTable(alist);

			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return result;
	}
	
	/*
	 * Parses the color master response, stores the colors and records the
	 * date of this update in the shared preferences.
	 */
	private int setColorMaster(String responseXml) {
		Log.i("SyncManager", "setColorMaster::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ColorMasterHandler colorMasterHandler = new ColorMasterHandler();
			xr.setContentHandler(colorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(responseXml));
			xr.parse(is);

			ResponseStatus respStaus = colorMasterHandler.getStatus();
			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ColorMasterBean> colorList = colorMasterHandler
						.getColorList();
				// The colors are inserted without clearing the table, so the incremental reply
				// adds to what is stored.
				SoloApplication solo = (SoloApplication) app;
				DBManager dbMngr = solo.getDbManager();
				dbMngr.insertIntoColorMasterTable(colorList);

				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(solo);

				SharedPreferences.Editor edit = sp.edit();
				edit.putString("lstupdateColormaster", utility.getCurrentDate());
				edit.commit();
			}

			else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setColorMaster::stop");
		return result;
	}
	
	/*
	 * Parses the item color response and stores it; in mode "2" the existing
	 * colors of the received items are deleted first.
	 */
	private int setItemColor(String response, String mode) {
		Log.i("SyncManager", "setItemColor::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ItemColorHandler itemColorHandler = new ItemColorHandler();
			xr.setContentHandler(itemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = itemColorHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ItemColorBean> list = itemColorHandler.getItemColorList();
				
	            if(mode.equals("2")){
	            	List<String> itemIdList = new ArrayList<String>(2);
	            	for (ItemColorBean itemColorBean : list) {
						
	            		itemIdList.add(itemColorBean.getItemId());
	                  }
	               dbMgr.deleteRowOfItemColor(itemIdList);
	            }
				// Inserted after the optional mode "2" delete, so in mode "1" any existing colors
				// are kept.
				dbMgr.insertIntoItemColorTable(list);
			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setItemColor::stop");
		return result;
	}
	
	/*
	 * Parses the item color response for new items and stores it.
	 */
	private int setItemColorforNewItem(String response) {
		Log.i("SyncManager", "setItemColorforNewItem::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			ItemColorHandler itemColorHandler = new ItemColorHandler();
			xr.setContentHandler(itemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = itemColorHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<ItemColorBean> list = itemColorHandler.getItemColorList();

				// Inserts without deleting anything, unlike setItemColor in mode "2".
				dbMgr.insertIntoItemColorTable(list);
			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setItemColorforNewItem::stop");
		return result;
	}
	
	/*
	 * Parses the distributor stock history response and stores each stock
	 * entry with the detail rows whose distributor id matches its retailer id.
	 */
	private int setDistributorStockHistory(String response) {
		Log.i("SyncManager", "setDistributorStockHistory::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorOpeningStockHandler openingStock = new DistributorOpeningStockHandler();
			xr.setContentHandler(openingStock);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = openingStock.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<OrderTempDAO> list1 = openingStock.getOrderHistoryList();

				List<OrderOfParticularCategoryBean> list2 = openingStock
						.getOrderDetailsHistoryList();
                                
				for (int i = 0; i < list1.size(); i++) {
					// Each stock header is inserted first to obtain the local row id that its
					// detail rows refer to.
					long orderId = dbMgr
							.insertIntoDistributorStockTempTable(list1.get(i));

					for (int j = 0; j < list2.size(); j++) {
						// A header and its details are linked by comparing the header's retailer
						// id with the detail's distributor id. Every header scans every detail, so
						// the work grows with the number of headers times the number of details.
						if (list1.get(i).getRetailerId()
								.equals(list2.get(j).getDistributorId())) {
							dbMgr.insertIntoDistributorStockDetailsTempTable(
									String.valueOf(orderId), list2.get(j));
						}

					}
				}

			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorStockHistory::stop");
		return result;
	}

	/*
	 * Parses the distributor master response and replaces the stored
	 * distributors.
	 */
	private int setDistributorMaster(String xml1, String mode) {
		Log.i("SyncManager", "setDistributorMaster::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			xr.setContentHandler(distributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml1));
			xr.parse(is);

			ResponseStatus respStaus = distributorMasterHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<DistributorMasterBean> mList = distributorMasterHandler
						.getDistributorList();

				// The distributor table is cleared only after a successful parse with status 0.
				dbMgr.deleteAllRowOfDistributorMaster();
				dbMgr.insertIntoDistributorMasterTable(mList);

			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMaster::stop");
		return result;
	}

	/*
	 * Parses the state-wise distributor response ('#' characters removed),
	 * updates the distributors, syncs their categories and records the date of
	 * this update. Any non-zero server status yields 1007.
	 */
	private int setDistributorMasterStateWise(String xml1) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");

		int result = 1007;

		try {

			xml1 = xml1.replaceAll("#", "");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorMasterHandler DistributorMasterHandler = new DistributorMasterHandler();
			xr.setContentHandler(DistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml1));
			xr.parse(is);

			ResponseStatus respStaus = DistributorMasterHandler.getStatus();
			if (respStaus.getStatusCode() != 0) {
				Log.i("SyncManager", "setDistributorMasterStateWise::stop");
				return result;
			}

			result = 0;

			List<DistributorMasterBean> mList = DistributorMasterHandler
					.getDistributorList();

			// Updates the distributor rows instead of clearing the table.
			dbMgr.updateIntoDistributorMasterTable(mList);

			List<String> distributorIdList = new ArrayList<String>();

			for (int i = 0; i < mList.size(); i++) {
				DistributorMasterBean bean = mList.get(i);
				distributorIdList.add(bean.getDistributorId());
			}

			// The method's result becomes the category request's status. The preference date below
			// is written even when that status is a failure.
			result = syncDistributorCategoryManual(distributorIdList);

			SoloApplication solo = (SoloApplication) app;

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(solo);

			SharedPreferences.Editor edit = sp.edit();
		 
			// Stores today's date under lstupdateDistributorStateWise2.
			edit.putString("lstupdateDistributorStateWise2",
					utility.getCurrentDate());
			edit.commit();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return result;
	}
	
	/*
	 * Parses the distributor category response and replaces the stored
	 * categories; in mode "2" the rows of the received distributors are
	 * deleted first.
	 */
	private int setDistributorCategory(String response, String mode) {
		Log.i("SyncManager", "setDistributorCategory::start");

		int result = 1007;

		
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorCategoryHandler distributorCategoryHandler = new DistributorCategoryHandler();
			xr.setContentHandler(distributorCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
            
			ResponseStatus respStaus = distributorCategoryHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<DistributorCategoryBean> list = distributorCategoryHandler
						.getDistributorCategoryList();

				// Mode "2" deletes the rows of the received distributors, and the next call then
				// clears the whole table before the insert.
				if(mode.equals("2")){
	            	List<String> itemIdList = new ArrayList<String>(2);
	            	for (DistributorCategoryBean distrobutorCategory : list) {
						itemIdList.add(distrobutorCategory.getDistributorId());
	                  }
	               dbMgr.deleteRowOfDistributorCategory(itemIdList);
	            }
				
				dbMgr.deleteAllRowOfDistributorCategory();
				dbMgr.insertIntoDistributorCategoryTable(list);
			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorCategory::stop");
		return result;
	}
    
	/*
	 * Parses the distributor retailer category response and replaces the
	 * stored rows for the current salesman.
	 */
	private int setDistributorRetailerCategory(String response, String mode) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");

		int result = 1007;

	
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			DistributorRetailerCategoryHandler distRetailerCategoryHandler = new DistributorRetailerCategoryHandler();

			xr.setContentHandler(distRetailerCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = distRetailerCategoryHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;
				 List<DistributorRetailerCategoryBean> distributorList= distRetailerCategoryHandler
							.getDistributorRetailerCategoryList();
				DBManager dbmngr = app.getDbManager();

				if(mode.equals("2")){
	            	
	            	dbmngr.deleteRowOfDistributorRetailerCategory(distributorList);
	            }
				
				 dbmngr.deleteAllRowOfDistributorRetailerCategory(); 
				 // The rows are stored with this instance's salesman id.
				 dbmngr.insertIntoDistributorRetailerCategoryTable(distributorList, salesmanId);
		
			} else{ 
				result = respStaus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return result;
		
	}
	
	/*
	 * Parses the FOC detail response and stores it.
	 */
	private int setFocDetailData(String response) {
		Log.i("SyncManager", "setFocDetailData::start");

		int result = 1007;

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			FocDetailHandler focHandler = new FocDetailHandler();

			xr.setContentHandler(focHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus respStaus = focHandler.getStatus();

			if (respStaus.getStatusCode() == 0) {
				result = 0;

				List<FocDetailData> list = focHandler.getFocDetailList();

				DBManager dbmngr = app.getDbManager();
				// Inserts the FOC rows; nothing is deleted first.
				dbmngr.inserIntoFocTable(list);
			} else
				result = respStaus.getStatusCode();

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFocDetailData::stop");
		return result;
	}

	/**
	 * Loads routes from the bundled asset route.xml instead of the server. On 0 it replaces the
	 * route table and logs each stored route id.
	 */
	public int getTargetList(String department) {
		Log.i("SyncManager", "getTargetList::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			RouteHandler routeHandler = new RouteHandler();
			xr.setContentHandler(routeHandler);

			AssetManager assetManager = app.getAssets();
			// The asset stream is handed to the parser. A missing asset throws IOException, which
			// is caught and leaves 1007.
			InputStream istr = assetManager.open("route.xml");
			xr.parse(new InputSource(istr));
			ResponseStatus status = routeHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<RouteBean> routeList = routeHandler.getRouteList();
				DBManager dbManager = app.getDbManager();
				dbManager.deleteAllRowOfRoute();
				dbManager.insertIntoRouteTable(routeList);

				// Reads the routes back and logs each id.
				List<RouteBean> dd = dbManager.getRouteList();
				Iterator<RouteBean> lt  = dd.iterator();
				while (lt.hasNext())
				{
					RouteBean rb = (RouteBean) lt.next();
					Log.i("SyncManager","RouteId = " + rb.getRouteId());
				}
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "getTargetList::stop");
		return errorCode;
	}


	/**
	 * On 0 the discounts are stored, each id is paired with its last-update status and saved in
	 * the TransactionTemp discount table for synDailySchemeTransactionalUpdate, and
	 * SchemelastUpdateddate moves to today.
	 */
	private int setDiscountData(String xmlString){

		Log.i("SyncManager", "setDiscountData::start");
		// 1007 only while parsing; failures after a good status still return 0
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountHandler discountHandler = new DiscountHandler();
			xr.setContentHandler(discountHandler);
			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<Discount> discountList = discountHandler.getDiscountList();

				DBManager dbMgr = app.getDbManager();
				dbMgr.inserIntoDiscountTable(discountList);

				List<String[]> idWithStatus = new ArrayList<String[]>();
				for(Discount discount : discountList) {
					// Each pair is {discount id, last-update status}.
					String arr[] = new String[] {discount.getDiscountId(), discount.getLastUpdateStatus()};
					idWithStatus.add(arr);
				}
				dbMgr.insertIntoTransactionTempDiscount(idWithStatus);

				
				SharedPreferences.Editor editor = sharedpref.edit();
				String lastupdateddate = utility.getCurrentDate();
				editor.putString("SchemelastUpdateddate", lastupdateddate);
				editor.commit();

				
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountData::stop");
		return errorCode;
	}

	
	private int setDiscountDetailData(String xmlString,String dateType){
		Log.i("SyncManager", "setDiscountDetailData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountDetailHandler discountDetailHandler = new DiscountDetailHandler();
			xr.setContentHandler(discountDetailHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountDetailHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountDetailData> discountDetailList = discountDetailHandler.getDiscountDetailList();
				DBManager dbMgr = app.getDbManager();
				// Both labels call the same insert; any other label stores nothing.
				if(dateType.equals("New"))
					dbMgr.insertIntoDiscountDetailtable(discountDetailList);	
				else if(dateType.equals("Update"))
					dbMgr.insertIntoDiscountDetailtable(discountDetailList);
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return errorCode;
	}


	private int setDiscountPartyData(String xmlString,String dateType){
		Log.i("SyncManager", "setDiscountPartyData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountPartyHandler discountPartyHandler = new DiscountPartyHandler();
			xr.setContentHandler(discountPartyHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountPartyHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountParty> discountPartyList = discountPartyHandler.getDiscountPartyList();
				DBManager dbMgr = app.getDbManager();
				// For Update, the existing rows of these parties are deleted before the insert.
				if(dateType.equals("Update"))
					dbMgr.deleteRowOfDiscountParty(discountPartyList);	
				dbMgr.insertIntoDiscountPartyTable(discountPartyList);
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return errorCode;
	}

	/**
	 * On 0 the discount items are inserted; nothing is cleared.
	 */
	private int setDiscountItemData(String xmlString){
		Log.i("SyncManager", "setDiscountItemData::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			DiscountItemHandler discountItemHandler = new DiscountItemHandler();
			xr.setContentHandler(discountItemHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = discountItemHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<DiscountItem> discountItemList = discountItemHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoDiscountItemTable(discountItemList);
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountItemData::stop");
		return errorCode;
	}

	
	/**
	 * On 0 the tags are inserted; the table is not cleared first.
	 */
	private int setTag(String xmlString){
		Log.i("SyncManager", "setTag::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			TagHandler tagHandler = new TagHandler();
			xr.setContentHandler(tagHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = tagHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoTagTable(tagList);
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return errorCode;
	}

	/**
	 * On 0 the orders, details and combo discounts are written through the Sync insert methods.
	 * 1007 is returned if parsing throws.
	 */
	private int setOrderHistory(String xmlString){
		Log.i("SyncManager", "setOrderHistory::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xr.setContentHandler(orderHistoryHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<OrderHistoryDAO> orderHistoryList  = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList  =  orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();

				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistory::stop");
		return errorCode;
	}


	/**
	 * Same parsing and storage as setOrderHistory, used for the retailer-wise request.
	 */
	private int setOrderHistoryRetailer(String xmlString){

		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		int errorCode = 1007;
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xr.setContentHandler(orderHistoryHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);

			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0) {
				errorCode = 0;
				List<OrderHistoryDAO> orderHistoryList  = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList  =  orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();

				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			} else {
				errorCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return errorCode;
	}

	/**
	 * One-time full order-history load guarded by the updateAllOrderHistroyTableRow preference,
	 * which defaults to true. On 0 or 1005 the flag is set to false, so later runs skip the load;
	 * any other status is returned and the flag stays true.
	 */
	public int syncOrderHistoryFullTable() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		DBManager dbMgr = this.dbMgr;
		boolean updateAllOrderHistroyTableRow = sharedpref.getBoolean("updateAllOrderHistroyTableRow", true);
		if(updateAllOrderHistroyTableRow){
			List<String[]> orderIdWithDateList = new ArrayList<String[]>();
			// The single entry {"0","",""} is the request used for the whole history.
			orderIdWithDateList.add(new String[] {"0","",""});
			int errorCode = syncOrderHistory(orderIdWithDateList);
			if (errorCode == 0 || errorCode == 1005) {
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putBoolean("updateAllOrderHistroyTableRow", false);
				editor.commit();

				dbMgr.getRetailerIdNotInOrderHistoryTable();

			} else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return errorCode;
			}
		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}

	/**
	 * Maps 1005 to 0, so callers see success when the server returns that code.
	 */
	public int syncOrderHistoryTableMonthlyWise() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		int errorCode = syncOrderHistoryMonthlyWise();
		if (errorCode == 0 || errorCode == 1005) {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return 0;
		} else {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return errorCode;
		}
	}

	/**
	 * Requests history for the order ids already stored for this salesman, or uses the
	 * whole-history entry when none are stored, then refreshes retailer details.
	 */
	public int syncOrderHistoryTable() throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTable::start");
		DBManager dbMgr = this.dbMgr;
		List<String[]> orderIdWithDateList = dbMgr.getOrderHistoryOrderIdList(salesmanId);
		// An empty list gets the same {"0","",""} entry as the full load.
		if(orderIdWithDateList.size() == 0){
			orderIdWithDateList.add(new String[] {"0","",""});
		}
		int errorCode = syncOrderHistory(orderIdWithDateList);
		if (errorCode == 0 || errorCode == 1005) {

			// The retailer ids missing from history are passed on, but the retailer request does
			// not use them.
			List<String> retailerFromOrderHistory = dbMgr.getRetailerIdNotInOrderHistoryTable();
			errorCode = syncRetailerDetails(retailerFromOrderHistory);
			if (errorCode == 0 || errorCode == 1005)
				Log.i("SyncManager", "syncOrderHistoryTable::stop");
			else
				return errorCode; 
		} else {
			return errorCode;
		}
		return errorCode;
	}

	public int syncOrderHistoryTableRetailerWise(String retailerId) throws Exception{
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		String toDate = utility.getCurrentDate();
		// The window runs from today back SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS (2) months, as
		// computed by Utility.getFromDate.
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		int  errorCode = syncOrderHistoryRetailer(fromDate,toDate,"",retailerId,"");

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return errorCode;
	}

	/**
	 * Downloads GCM messages and inserts them on status 0.
	 */
	public int syncGcmMessages() throws Exception {
		String xmlStr = con.getGcmMessagesXML();
		int errorCode = setGcmMessages(xmlStr);
		return errorCode;
	}

	/**
	 * Returns 0 or the server status from inside the try.
	 */
	private int setGcmMessages(String xmlString) {
		try {
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			GcmMessagesHandler gcmHandler = new GcmMessagesHandler();
			xr.setContentHandler(gcmHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlString);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = gcmHandler.getStatus();

			DBManager dbMgr = app.getDbManager();
			if(status.getStatusCode() == 0) {
				dbMgr.insertIntoGcmMessageTable(gcmHandler.getGcmMessagesList());
				return 0;
			} else {
				return status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// Reached only after an exception was caught.
		return 1007;
	}

	/**
	 * Looks up the address for a location; when none is found, retries once
	 * with the last digit dropped from latitude and longitude.
	 */
	public String getAddress(double currentLatitude, double currentLongitude) {

		String addressString = "";
		// retry drives the loop; counter counts lookups that returned no address.
		boolean retry = true;
		int counter = 0;

		while(retry) {

			try {
				// Asks for at most one address. Any exception ends the loop with an empty result.
				List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
				if(addresses != null && addresses.size() > 0 ){
					Address address = addresses.get(0);
					StringBuilder strAddress = new StringBuilder("");

					for(int i=0; i<=address.getMaxAddressLineIndex(); i++) {
						strAddress.append(address.getAddressLine(i)).append("\n");
					}
					addressString = strAddress.toString();
					Log.w("My Current location address ", ""
							+ strAddress.toString());
					retry = false;
				}else{
					Log.w("My Current location address ", "No Address returned!");
					addressString = "";
					
					// A lookup with no result shortens both coordinates before the next try.
					counter++;
					try {
						String temp_latitude = currentLatitude + "";
						// Shortening works on the decimal text. With counter 1, "12.971598"
						// becomes "12.97159". On the second empty result two more characters are
						// cut from that text, but the loop stops before using it.
						temp_latitude = temp_latitude.substring(0, temp_latitude.length() - counter);
						String temp_longitude = currentLongitude + "";
						temp_longitude = temp_longitude.substring(0, temp_longitude.length() - counter);

						currentLatitude = Double.parseDouble(temp_latitude);
						currentLongitude = Double.parseDouble(temp_longitude);
					} catch(Exception e) {
						e.printStackTrace();
					}
					// The loop ends after the second empty result, so at most two lookups run: the
					// original point and one shortened retry.
					if(counter >= 2) {
						retry = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("My Current location address",  "Cannot get Address!");
				retry = false;
			}
		} 
		
		
		// Html.fromHtml turns the text into plain text, decoding entities and dropping tags.
		addressString = Html.fromHtml(addressString).toString();
		// Removes the listed punctuation. For example "12/A, Main St." becomes "12A, Main St.",
		// because commas and full stops are not in the set.
		addressString = addressString.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");

		return addressString;
	}

	
	/**
	 * Fetches the latest version details, stores them on app and sets the new-version flag by
	 * comparing them with the installed version. Returns 1004 or 1001 when the server sends them,
	 * otherwise 0, including after an exception.
	 */
	public int SyncLatestApkVersionDetails() {
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");

		// Uses its own Connection instead of the field con.
		Connection con1 =  new Connection(app);
		try {
			String xmlData = con1.getLatestApkVersionDetailsXML();
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			XMLReader xr=saxParser.getXMLReader();

			LatestApkVersionDetailsHandler latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xr.setContentHandler(latestApkVersionDetailsHandler);

			InputSource iStr = new InputSource();
			StringReader sReader = new StringReader(xmlData);
			iStr.setCharacterStream(sReader);
			xr.parse(iStr);
			ResponseStatus status = latestApkVersionDetailsHandler.getStatus();

			if(status.getStatusCode() == 0) {

				LatestApkVersionDetailsDAO latestApkVersionDetails = latestApkVersionDetailsHandler.getLatestApkVersionDetails();
				app.setLatestApkVersionDetails(latestApkVersionDetails);


				if(latestApkVersionDetails != null) {
					if(latestApkVersionDetails.getVersion() != null) {
						// The flag is left unchanged when the details or their version are null.
						if(isNewVersion(latestApkVersionDetails.getVersion())) {							
							app.setNewVersionAvailable(true);
						} else {							
							app.setNewVersionAvailable(false);
						}
					}
				}	
			} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
				return status.getStatusCode();
			}

		} catch (final Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return 0;
	}

	/**
	 * Compares dotted versions by joining their parts into digit strings, padding the shorter one
	 * with trailing zeros and comparing the results as ints. Example: server "1.2.10" gives "1210"
	 * and app "1.3" gives "13", padded to "1300". 1300 < 1210 is false, so false is returned. A
	 * null server version or any parse failure returns false.
	 */
	boolean isNewVersion(String serverVersion) {
		if(serverVersion == null) {
			return false;
		}
		String appVersion;
		boolean answer = false;
		try {
			PackageManager manager = app.getPackageManager();
			PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
			appVersion = info.versionName;

			// Split on the literal dot; "1.2.10" gives ["1","2","10"].
			String[] roundOff1 = serverVersion.split("\\.");
			String[] roundOff2 = appVersion.split("\\.");
			System.out.println("Server Length is: "+roundOff1.length+" App Lenght is: "+roundOff2.length);

			// Join the version parts and pad the shorter one with zeros so both compare as integers
			String input1 = "";
			String input2 = "";
			for (int i = 0; i < roundOff1.length; i++) {
				input2 = input2+roundOff1[i];
			}
			for (int i = 0; i < roundOff2.length; i++) {
				input1 = input1 + roundOff2[i];
			}
			// Padding makes the lengths equal: "13" against "1210" becomes "1300" against "1210".
			if(input2.length() > input1.length()){
				int len = input2.length() - input1.length();
				for (int i = 0; i < len; i++) {
					input1 = input1 + "0";
				}
			}else if(input2.length() <= input1.length()){
				int len = input1.length() - input2.length();
				for (int i = 0; i < len; i++) {
					input2 = input2 + "0";
				}
			}

			// Integer.parseInt throws for non-digits, for example "1.0-beta" joined as "10-beta",
			// or for values beyond the int range, and the catch then returns false.
			int app = Integer.parseInt(input1);
			int server = Integer.parseInt(input2);
			// Starting to check Versions
			if(app < server)
				answer = true;
			else
				answer = false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return answer;
	}


	/**
	 * Asks for the trouble tickets newer than the latest date in the local ticket table for this
	 * salesman.
	 */
	public int syncTroubleTickets() throws Exception {
		String lastUpdatedDateFromTroubleTicketsTable = app.getDbManager().getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());
		return setTroubleTickets(con.getTroubleTicketsXML(lastUpdatedDateFromTroubleTicketsTable));
	}

	/**
	 * On 0 the tickets are inserted. 1007 is returned if parsing throws.
	 */
	private int setTroubleTickets(String xml) {
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TroubleTicketsHandler handler = new TroubleTicketsHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			if(status.getStatusCode()==0){
				result = 0;
				mgr.insertIntoTroubleTicketsTable(handler.getTroubleTicketsList());
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return result;
	}


	// Sending Sales Return
		private int sendSalesReturn() {
			Log.i("SyncManager", "sendSalesReturn::start");
			try {
				// Sales returns and opening stock share the temp tables and are told apart by the
				// "SR" and "OP" type passed here.
				List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("SR");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						SalesReturnXMLSerializer sl = new SalesReturnXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("sales return Sending xml", ""+ sendingXml);
						Log.d("sales return Details Size", ""+ orderDetailTempList.size());

						Connection con = new Connection(app);

						String responseXml = con.sendSalesReturnAndGetResponse(sendingXml);

						Log.d("sales return response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						// A return with no detail rows is skipped and kept for the next run.
						if (status.getStatusCode() == 0) {
							// delete order bean and list
							String serverOrderId = handler.getServerOrderId();

							// The return's cheque images are moved to the server id with type "8"
							// before the temp rows are deleted.
							dbMgr.updateChequeImage(serverOrderId, orderTempList.get(i).getOrderId(), "8");
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
							Log.i("SyncManager","sales return sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							String serverOrderId = handler.getServerOrderId();
							dbMgr.updateChequeImage(serverOrderId, orderTempList.get(i).getOrderId(), "8");
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch sales return details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendOrderOrNoOrder::stop");
			return 0;
		}
		
		// Sending Opening Stock
		private int sendOpeningStock() {
			Log.i("SyncManager", "sendOpeningStock::start");
			try {
				// Opening stock uses the "OP" rows of the same temp tables as sales returns.
				List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("OP");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						OpeningStockXMLSerializer sl = new OpeningStockXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("OpeningStock Sending xml", ""+ sendingXml);
						Log.d("OpeningStock Details Size", ""+ orderDetailTempList.size());

						Connection con = new Connection(app);

						String responseXml = con.sendOpeningStockAndGetResponse(sendingXml);

						Log.d("OpeningStock response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						// On 0 or 1012 the opening-stock header and detail rows are deleted.
						if (status.getStatusCode() == 0) {
							// delete order bean and list
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
							handler.getServerOrderId();
							Log.i("SyncManager","OpeningStock sent successfully : OrderId : "+ orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
							dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch OpeningStock details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendOpeningStock::stop");
			return 0;
		}

		// Sending Distributor Stock
		private int sendDistributorStock() {
			Log.i("SyncManager", "sendDistributorStock::start");
			try {
				// Distributor stock rows with status "new". On 0 or 1012 they are updated instead
				// of deleted.
				List<OrderTempDAO> orderTempList = dbMgr.getDistributorStockTempList("new");
				for (int i = 0; i < orderTempList.size(); i++) {
					List orderDetailTempList = dbMgr
							.getDistributorStockDetailsTempListByDistributorStockId(orderTempList.get(i).getOrderId());

					if (orderDetailTempList.size() != 0) {
						DistributorStockXMLSerializer sl = new DistributorStockXMLSerializer();
						String sendingXml = sl.writeUsingXMLSerializer(orderTempList.get(i),orderDetailTempList);
						Log.d("Distributor Stock Sending xml", ""+ sendingXml);
						Log.d("Distributor Stock Details Size", ""+ orderDetailTempList.size());

						Connection con = new Connection(app);

						String responseXml = con.sendDistributorStockAndGetResponse(sendingXml);

						Log.d("Distributor Stock response xml", ""+ responseXml);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						OrderIdHandler handler = new OrderIdHandler();
						xr.setContentHandler(handler);
						InputSource inpt = new InputSource();
						inpt.setCharacterStream(new StringReader(
								responseXml));
						xr.parse(inpt);// sax closes stream automatically
						ResponseStatus status = handler.getStatus();

						if (status.getStatusCode() == 0) {
							dbMgr.updateDistributorStockTempByDistributorStockId(orderTempList.get(i).getOrderId());
							handler.getServerOrderId();
							Log.i("SyncManager","Distributor Stock sent successfully : OrderId : "+ orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1012) {
							dbMgr.updateDistributorStockTempByDistributorStockId(orderTempList.get(i).getOrderId());
						} else if (status.getStatusCode() == 1004
								|| status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} else {
						Log.i("SyncManager","Unable to fetch Distributor Stock details for DistributorStockId : "+ orderTempList.get(i).getOrderId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendDistributorStock::stop");
			return 0;
		}


	/***********************
	 * Traget incentive Code Start here
	 ***************************************/
	public int synTargetsAndIncentivesCurrentData() throws Exception {
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");
		String currentDate = utility.getCurrentDate();
		// Both target requests use today's date. 1007 remains only if the first call throws.
		int result = 1007;
		try {

			result = syncTargetsAndIncentivesMaster(currentDate);
			if (result != 0
					&& result != 1005) {
				return result;
			}
			result = syncTargetsAndIncentivesAchievedMaster(currentDate);
			if (result != 0
					&& result != 1005) {
				return result;
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed; result keeps the last value assigned.
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ",
					e.toString());
		}
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return result;
	}

	/***************
	 * Traget incentive Code Start here sync Target and incentive master data
	 *****************************************/
	int syncTargetsAndIncentivesMaster(String currentDate)
			throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
		// Targets for currentDate. setTargetsAndIncentivesMaster replaces the table on 0 and
		// empties it on 1005.
		String targetsAndIncentivesMasterXml = con
				.getTargetsIncentivesMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targetsAndIncentivesMasterXml);
	}

	/**
	 * On 1005 the table is emptied and 1005 is returned, which the callers treat as success.
	 */
	private int setTargetsAndIncentivesMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TargetIncentiveMasterHandler handler = new TargetIncentiveMasterHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<TargetIncentiveMasterDAO> targetIncentiveMasterList = handler
						.getTargetIncentiveMasterList();
				mgr.deleteAllRowOfTargetIncentiveMaster();
				mgr.insertIntoTargetsIncentivesMasterTable(targetIncentiveMasterList);
			} else if (status.getStatusCode() == 1005) {
				mgr.deleteAllRowOfTargetIncentiveMaster();
				result = status.getStatusCode();
			} else {
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return result;
	}

	/******************
	 * Traget incentive Code End sync Target and incentive master data
	 *****************************************/

	/**
	 * ******************** Traget incentive Code Start here sync Target and
	 * incentive Achieved master data ************************************\
	 */
	int syncTargetsAndIncentivesAchievedMaster(String currentDate)
			throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		// Achieved values for currentDate, stored in the same way as the targets.
		String targetsAndIncentiveAchievedMasterXml = con
				.getTargetsIncentivesAchievedMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targetsAndIncentiveAchievedMasterXml);
	}

	/**
	 * Same rules as the target master: replace on 0, empty on 1005, 1007 when parsing throws.
	 */
	private int setTargetsAndIncentivesAchievedMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TargetIncentiveAchievedMasterHandler handler = new TargetIncentiveAchievedMasterHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatus();
			DBManager mgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterList = handler
						.getTargetIncentiveAchievedMasterList();
				mgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				mgr.insertIntoTargetsIncentivesAchievedMasterTable(targetIncentiveAchievedMasterList);
			} else if (status.getStatusCode() == 1005) {
				mgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				result = status.getStatusCode();
			} else {
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return result;
	}

	/*********************
	 * ******************** Traget incentive Code End here sync Target and
	 * incentive Achieved master data ************************************\
	 */

	/*********************** Stock code start **************************/
	int syncStock() throws Exception {
		Log.i("SyncManager", "syncStock::start");
		// Incremental stock request from app's stock last-update date, for the distinct
		// distributor ids known locally.
		String stockXml = con.getStockDetails(app.getStockLastUpdateDate(), "1",dbMgr.getDistinctDistributorIdfor());
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stockXml, "1");
	}

	private int setStock(String xml, String userType) {
		Log.i("SyncManager", "setStock::start");
		int result = 1007;
		try {
			// Parse xml response
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			StockHandler handler = new StockHandler();
			xr.setContentHandler(handler);
			InputSource inpt = new InputSource();
			inpt.setCharacterStream(new StringReader(xml));
			xr.parse(inpt);// sax closes stream automatically
			ResponseStatus status = handler.getStatusCode();
			if (status.getStatusCode() == 0) {
				result = 0;
				List<StockBean> stockList = handler.getStockList();
				DBManager mgr = app.getDbManager();
				// The stock table is replaced only when the reply has rows, so a success with no
				// rows keeps the old stock.
				if (stockList != null && stockList.size() > 0) {

					mgr.deleteStock();
					mgr.insertIntoStockTable(stockList);
				}
			} else {
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return result;
	}

	/****************************** Stock code end ************************/
	
		/************************* Master Category code start **************************/
		int syncMasterCategory() throws Exception {
			Log.i("SyncManager", "syncMasterCategory::start");
			// Master categories changed since the last-update date that app keeps for them.
			String masterStockXml = con.getMasterCategory(app.getMasterCategoryLastUpdateDate(), "1");
			Log.i("SyncManager", "syncMasterCategory::stop");
			return setMasterStock(masterStockXml, "1");
		}

		private int setMasterStock(String xml, String userType) {
			Log.i("SyncManager", "setMasterStock::start");
			int result = 1007;
			try {
				// Parse xml response
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				MasterCategoryHandler handler = new MasterCategoryHandler();
				xr.setContentHandler(handler);
				InputSource inpt = new InputSource();
				inpt.setCharacterStream(new StringReader(xml));
				xr.parse(inpt);// sax closes stream automatically
				ResponseStatus status = handler.getStatusCode();
				if (status.getStatusCode() == 0) {
					result = 0;
					List<MasterCategoryMarginDao> masterCategorykList = handler.getMasterCategorykList();
					DBManager mgr = app.getDbManager();
					// On 0 the table is cleared even when the list is empty; on 1005 it is cleared
					// as well.
					mgr.deleteAllRowOfCategoryMaster();
					if (masterCategorykList != null && masterCategorykList.size() > 0) {
						mgr.insertIntoMasterCategoryTable(masterCategorykList);
					}
				} else if(status.getStatusCode() == 1005){
					app.getDbManager().deleteAllRowOfCategoryMaster();
				} else {
					result = status.getStatusCode();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "setMasterStock::stop");
			return result;
		}
		/*********************** Master Category code end **************************/
		
		public int syncFileCategory() throws Exception {
			Log.i("SyncManager", "Sync File category:: start");
			// The empty default requests all file categories. The date moves to today after a
			// successful store.
			String getLstupdateDate = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateFileCategory", "");
			String fileCategoryXml = con.getFileCategory(getLstupdateDate);
			Log.i("SyncManager", "Sync File category:: end");
			return setFileCategoryMannual(fileCategoryXml);
		}

	
	//------------------- Saving file ---------------------
	
	private int setFileCategoryMannual(String xml) {
		Log.i("SyncManager", "setFileCategoryMannual::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			FileCategoryHandler fileCategoryHandler = new FileCategoryHandler();
			reader.setContentHandler(fileCategoryHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = fileCategoryHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				
				ArrayList list = (ArrayList) fileCategoryHandler.getFileCategoryList();
				Log.i("SyncManager", "Sync File Category Downloaded: "+list.size());
				// Rows are inserted or updated, so the table keeps the entries the reply leaves
				// out.
				dbMgr.insertOrUpdateIntoFileCategory(list);
				
				//Updating last file category updation date after successfully stored all records.
				Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFileCategory", utility.getCurrentDate());
				editor.commit();
				
			} else {
				statusCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return statusCode;
	}
	
	// Sync file
		public int syncFile() throws Exception {

			Log.i("SyncManager", "Sync File :: start");
			int STATUS_CODE;
			String response;

			// Get last file updation date from setting table.
			String lastUpdateFile = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateFile", "");

			// Files changed since lstupdateFile. setFileMannual stores them, downloads the new
			// ones and moves the date forward.
			response = con.getFiles(lastUpdateFile);

			Log.i("SyncManager", "Sync File :: end");
			STATUS_CODE = setFileMannual(response);
			
			return STATUS_CODE;
		}
		

	private int setFileMannual(String xml) {
		Log.i("SyncManager", "setFileMannual::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			FileHandler fileHandler = new FileHandler();
			reader.setContentHandler(fileHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = fileHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				ArrayList<FileDAO> list = (ArrayList<FileDAO>) fileHandler.getFileList();
				Log.i("SyncManager", "Sync File Downloaded: "+list.size());
				dbMgr.insertOrUpdateIntoFile(list);
				// Downloads run inline before the date is written. A failed download of one file
				// stops neither the others nor the date update.
				downloadFiles(list);
				
				//Updating last file updation date after successfully stored all records.
				Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			} else {
				statusCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFileMannual::stop");
		return statusCode;
	}

	/**
	 * Processes the file list. Names that are not plain file names are skipped. Files marked "New"
	 * are downloaded unless a local copy exists, and files with status "D" are deleted locally.
	 * The download status in DBManager changes only after a successful save or delete.
	 */
	void downloadFiles(ArrayList<FileDAO> fileList) {
		
		FileManager fileMgr = new FileManager(app);
		DownloadManager dwnldMgr = new DownloadManager(app);
		DBManager dbMgr = app.getDbManager();
		for(FileDAO fileDAO : fileList) {
			// Skips any name that contains a path, as judged by isPlainFileName.
			if(!isPlainFileName(fileDAO.getFileName())) {
				Log.i("SyncManager", "Skipped File="+fileDAO.getFileName());
				continue;
			}
			if(fileDAO.getLstUpdtSts().equalsIgnoreCase("New")) {
				// The URL is the base file URL with the file's relative URL appended.
				String url = URLUtility.BASE_FILE_URL+fileDAO.getFileUrl();
				boolean success = true;
				// An existing local copy counts as success without a new download.
				if(!fileMgr.isPresentationExists(fileDAO.getFileName())) {
					try {
							InputStream fileIputStream = dwnldMgr.getFileInputStream(url);
							success = fileMgr.saveFile(fileIputStream, fileDAO.getFileName());
					} catch(Exception e) {
						// After any download or save exception the partly written file is deleted
						// and the row keeps its old status.
						Log.i("SyncManager", "File download error "+fileDAO.getFileName());
						try {
							fileMgr.deleteFile(fileDAO.getFileName());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						success = false;
					}
				} else {
					Log.i("SyncManager", "Skipped File="+fileDAO.getFileName());
				}
				
				if(success) {
					dbMgr.changeFileDownloadStatus(fileDAO.getFileId(), fileDAO.getSts(), fileDAO.getLstUpdtSts());
					Log.i("SyncManager", "Downloaded File="+url);
				}
				
			} else if (fileDAO.getSts().equalsIgnoreCase("D")) {
				try {
					// The status changes only when the delete returns true.
					if(fileMgr.deleteFile(fileDAO.getFileName())) {
						dbMgr.changeFileDownloadStatus(fileDAO.getFileId(), fileDAO.getSts(), fileDAO.getLstUpdtSts());
						Log.i("SyncManager", "Deleted Presentation="+fileDAO.getFileName());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	/**
	 * True only for a non-empty name that is neither "." nor ".." and equals its own last path
	 * element. For example "brochure.pdf" passes, while "docs/brochure.pdf" fails because
	 * File.getName gives "brochure.pdf".
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0
				&& !name.equals(".") && !name.equals("..")
				&& new File(name).getName().equals(name);
	}



	/**
	 * Fetches allowance types changed since alwnclastUpdateddate and, on 0 or 1005, moves that
	 * date to today. Exceptions are logged, and the status held at that point is returned.
	 */
	private int syncDailyAllownaceTable() {
		
		Log.i("SyncManager", "syncDailyTagTable::start");
		int returnCode = 0;
		
		try{
			
			String lastUpdateDate =sharedpref.getString("alwnclastUpdateddate", "");
			Editor editor = sharedpref.edit();
			
			returnCode = synAllownaceTable(lastUpdateDate);
			
			if((returnCode == 0 || returnCode == 1005)){
				editor.putString("alwnclastUpdateddate", utility.getCurrentDate());
				editor.commit();
			}else{
				 return returnCode;
			}
			
			
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		
		Log.i("SyncManager", "syncDailyTagTable::stop");
		return returnCode;
	}
	
	/**
	 * Downloads allowance types and stores them through setAllowance.
	 */
	int synAllownaceTable(String lastUpdateDate) throws Exception{
		
		Log.i("SyncManager", "synTagTable::start");
		
		String response ;
		response = con.getAllowanceTable(lastUpdateDate);
		
		Log.i("SyncManager", "synTagTable::stop");
		return setAllowance(response);
	}
	
	/**
	 * The reply is read with TagHandler and its tag list is inserted into the allowance table, so
	 * the allowance reply uses the same layout as the tag reply.
	 */
	private int setAllowance(String xml){
		
		Log.i("SyncManager", "setTag::start");
		int statusCode = 1007;
		
		try {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			TagHandler tagHandler = new TagHandler();
			reader.setContentHandler(tagHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = tagHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<TagDAO> tagList = tagHandler.getTagList();
				app.getDbManager().insertIntoallownceTable(tagList);

			} else {
				statusCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setTag::stop");
		return statusCode;
	}
	
	
	int  syncRetailerMargins(List<String> list) throws Exception{
		
		Log.i("SyncManager", "syncRetailerMarginsDetails::start");
		String response;
		String ids="";
		// Joins the ids with commas: ["7","9","12"] gives "7,9,12", and an empty list gives "".
		for(int i=0;i<list.size();i++){
			if(i!=list.size()-1)
				ids=ids+list.get(i)+",";
			else
				ids=ids+list.get(i);
		}
		// Mode "1" request with the margin last-update date kept on app.
		response = con.getRetailerMarginString(ids,"1",app.getRetatilerMarginLastUpdateDate());
		Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
		return (setRetailerMargins(response,"1"));
		
	}
	
	private int setRetailerMargins(String xml, String type)
	{
		Log.i("SyncManager", "setRetailerMargins::start");
		int statusCode = 1007;

		try 
		{			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			RetailerMarginHandler retailerHandler = new RetailerMarginHandler();
			reader.setContentHandler(retailerHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);
			
			ResponseStatus status = retailerHandler.getStatus();
			
			if(status.getStatusCode() == 0)
			{
				statusCode = 0;
				List list = retailerHandler.getRetailerMarginList();
				Log.i("SyncManager", "Sync Retailer Downloaded: "+list.size());
				DBManager dbMgr = app.getDbManager();

				// On 0 the margin table is replaced and app's margin last-update date moves to
				// today.
				dbMgr.deleteAllRowOfRetailerMargin();
				dbMgr.insertIntoRetailerMarginTable(list);
				Utility utility = new Utility(app);
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
			}
			else
			{
				statusCode = status.getStatusCode();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (ParserConfigurationException e) 
		{				
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerMargins::stop");
		return statusCode;
	}
	
	
	int syncRetailerDueAmount() throws Exception
	{
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		String response;
		
		DBManager dbMgr = app.getDbManager();		
		String lastUpdatedDate = app.getRetailerDueAmountLastUpdateDate();
		// The id list is joined into the request by string conversion, so its toString text is
		// what gets sent.
		response = con.getRetailerDueAmountDetails(lastUpdatedDate, "1", "" + dbMgr.getRetailerIdList());
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		
		
		return setRetailerDueAmount(response, "1");
		
	}
	
	private int setRetailerDueAmount(String xml, String type)
	{
		Log.i("SyncManager", "setStock::start");
		int statusCode = 1007;

		try 
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			reader.setContentHandler(retailerDueAmountHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);
			
			ResponseStatus responseStatus = retailerDueAmountHandler.getStatusCode();
			
			
			if(responseStatus.getStatusCode() == 0)
			{
				statusCode = 0;
				List<RetailerDueAmountDao> mRetailerDueAmountListList = retailerDueAmountHandler.getmRetailerDueAmountListList();
				DBManager dbMgr = app.getDbManager();
				// Due amounts are inserted only when the list has rows; nothing is deleted first.
				if(mRetailerDueAmountListList!=null && mRetailerDueAmountListList.size()>0)
					dbMgr.insertIntoRetailerDueAmountTable(mRetailerDueAmountListList);
			}
			else
			{
				statusCode = responseStatus.getStatusCode();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (ParserConfigurationException e) 
		{				
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return statusCode;
	}
	
	/**
	 * Fetches one allowance list for a date and server id. Any exception yields 1007.
	 */
	public int syncAllowanclistData(String date,String serverID) throws Exception{
		
		Log.i("SyncManager", "syncAllowanclistData::start");
		
		int STATUS_CODE;
		
		 try {
			 STATUS_CODE = syncAllowancMaster(date,serverID);
		
			if(STATUS_CODE != 0 && STATUS_CODE != 1005) {
				return STATUS_CODE;
			}
			
		 } catch (Exception e) {
			STATUS_CODE = 1007;
			Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
		}
		Log.i("SyncManager", "syncAllowanclistData::stop");
		return STATUS_CODE;
	}
	
	/**
	 * Downloads the allowance list and stores it through syncAllownaceList.
	 */
	private int syncAllowancMaster(String date,String serverID) throws Exception{
		
		Log.i("SyncManager", "syncAllowancMaster::start");
		String response;
		
		response = con.getAllowanceList(date, serverID);
		
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(response);
	}
	
	
	/**
	 * Downloads all states and cities. setStateCity replaces both tables on status 0.
	 */
	private int syncStateCityList() throws Exception {
		String response = con.getStateCity();
		return setStateCity(response);
	}
	
	int syncAllownaceList(String xml){
		
		Log.i("SyncManager", "syncAllownaceList::Start");
		// Starts at 0, so a parse exception returns 0 here, while most setters start at 1007.
		int statusCode = 0;
		try {
		
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			AllowanceListHandler allowanceList = new AllowanceListHandler();
			reader.setContentHandler(allowanceList);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = allowanceList.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				AllowanceDAONew adn = allowanceList.getAdn();
				DBManager dbMgr = app.getDbManager();
				// The parent id from the reply removes any stored allowance with that server id,
				// becomes app's server id (which uploadTADA reads), and the new allowance is
				// inserted.
				dbMgr.deleteAllowanceByServerId(adn.getParentID());
				app.setServerID(adn.getParentID());
				dbMgr.insertIntoAllowanceTable(adn, null);
			} else {
				statusCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "syncAllownaceList::stop");
		return statusCode;
	}
	
	private int setStateCity(String xml) {
		Log.i("SyncManager", "setTag::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			State_CityHandler stateCityHandler = new State_CityHandler();
			reader.setContentHandler(stateCityHandler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus status = stateCityHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<StateDAO> stateList = stateCityHandler.getStateList();
				List<CityDAO> cityList = stateCityHandler.getCityList();

				DBManager dbMgr = app.getDbManager();
				// Delete all rows from state and city table.
				dbMgr.deleteDatastateCity();
				// State and city rows are inserted together after both tables were cleared.
				dbMgr.insertIntoStateTable(stateList, cityList);
			} else {
				statusCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return statusCode;
	}
	
	
	/**
	 * Downloads the full retailer-to-distributor map.
	 */
	int syncRetailerToDistributorMap() throws Exception {
		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String response;
		
		response = con.getRetailerToDistributorMap();
		
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(response);
	}
	
	/**
	 * Requests the map for the given retailer ids only, but setRetailerToDistributorMap replaces
	 * the whole table with the reply.
	 */
	int syncUpdateRetailerToDistributorMap(List<String> list) throws Exception {
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::start");
		String response;
		
		RetailerRequestXMLSerializer serializer=new RetailerRequestXMLSerializer();
		String xml=serializer.writeUsingXMLSerializer(list);
		
		response = con.getUpdateRetailerToDistributorMap(xml);
		
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(response);
	}
	
	
	

	private int setRetailerToDistributorMap(String xml) {
			Log.i("SyncManager", "setRetailerToDistributorMap::start");
			int statusCode = 1007;
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();

				RetailerToDistributorMapHandler handler = new RetailerToDistributorMapHandler();
				reader.setContentHandler(handler);
				InputSource input = new InputSource();
				input.setCharacterStream(new StringReader(xml));
				reader.parse(input);

				ResponseStatus status = handler.getStatus();
				if (status.getStatusCode() == 0) {
					statusCode = 0;

					List<RetailerToDistriburorMapDao> list = handler.getRetToDistributorList();

					
					// A success with no rows keeps the existing map.
					if(list != null && list.size() > 0) {
						// Deleting all rows from Retailer distributor table table.
						dbMgr.deleteRetailerToDistributorTable();
						dbMgr.insertIntoRetailerToDistributorTable(list);
					}
				} else {
					statusCode = status.getStatusCode();
				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "setRetailerToDistributorMap::stop");
			return statusCode;

	
}
	

	int syncChannelMasterForRetailer() throws Exception {

		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String response;
		
		response = con.getChannelMasterForRetailer();
		
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(response);
}

	private int setChannelMasterForRetailer(String xml)
	{
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int statusCode = 1007;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			ChannelMasterHandler handler = new ChannelMasterHandler();
			reader.setContentHandler(handler);
			InputSource input = new InputSource();
			input.setCharacterStream(new StringReader(xml));
			reader.parse(input);

			ResponseStatus responseObject = handler.getStatusCode();
			if (responseObject.getStatusCode() == 0) {
				statusCode = 0;

				List<ChannelMasterDao> list = handler.getMasterChannelList();
				// The channel table is replaced only when rows arrive.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(list);
				}

			} else {
				statusCode = responseObject.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return statusCode;
	}

	/**
	 * Uploads communications. Each item has its own try. On 0 the local row is deleted and its
	 * photos moved to the server id with type "12". Only 1004 or 1001 stop the loop.
	 */
	private int uploadComm(List<CommunicationDao> cmmArr) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		String request, response;
		ResponseStatus status;
		Connection con = new Connection(app);
		CommunicationSerilizer serObj = new CommunicationSerilizer();
		for (CommunicationDao cmmObj : cmmArr) {
			try {

				request = serObj.writeUsingXMLSerializer(cmmObj);
				response = con.communication(request);

				// Convert response string to xml, parse it and load the
				// content handler,
				// Get the response code
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				CommunicationHandler handler = new CommunicationHandler();
				reader.setContentHandler(handler);
				InputSource input = new InputSource();
				input.setCharacterStream(new StringReader(response));
				reader.parse(input);

				status = handler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.deleteCommById(cmmObj.getCommId());
					dbMgr.updatePhoto(cmmObj.getCommId(), handler.getComm_id(), "12");
					
				} else if(status.getStatusCode() == 1004 ||
                        status.getStatusCode() == 1001){

					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}
	
// market intelligence
	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> daoList)throws Exception{
		Log.i("SyncManager", "uploadMI::start");
		Connection con=new Connection(app);
		MarketIntelligenceSerializer seri=new MarketIntelligenceSerializer();
		// Same pattern for market intelligence, with photo type "20". Any code other than 0, 1004
		// and 1001 leaves the row.
		for(MarketIntelliGenceDao dao:daoList){
			try{
				String xml=seri.writeUsingXMLSerializer(dao);
				String xmlResponse=con.sendMarketIntelligenceDetail(xml);
				
				SAXParserFactory factory = SAXParserFactory.newInstance();
		        SAXParser parser = factory.newSAXParser();
		        XMLReader xr = parser.getXMLReader();
		        // external entities are never resolved
		        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		        MarketIntellgenceHandler handler = new MarketIntellgenceHandler();
		        xr.setContentHandler(handler);
		        InputSource is = new InputSource();
		        is.setCharacterStream(new StringReader(xmlResponse));
		        xr.parse(is);
		        
		        ResponseStatus status= handler.getStatus();
		        if(status.getStatusCode()== 0){
		        	dbMgr.deleteMarketIntellById(dao.getTab_id());
		        	dbMgr.updatePhoto(dao.getTab_id(),handler.getmI_id(),"20" );
		        	
		        }else if(status.getStatusCode() == 1004 ||
		                status.getStatusCode() == 1001){
		            return status.getStatusCode();
		        }
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadMI::stop");
		return 0;
	}
	
// attendance
	public int syncAttendanceReportList() throws Exception {  
		Log.i("SyncManager", "syncAttendanceReport::start");
       
        // Attendance report for today's date.
        String date = utility.getCurrentDate();
        String xmlResponse=con.getAttendanceReportList(date);
       
        Log.i("SyncManager", "syncAttendanceReport::stop");
        return setAttendanceReportList(xmlResponse);

    }
	private int setAttendanceReportList(String xmlResponse){
		Log.i("SyncManager", "setAttendanceReportList::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        AttendanceReportHandler handler = new AttendanceReportHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatusCode();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<AttendanceDAO> attendanceDaoList=handler.getMasterAttendanceList();
	        	
	        // The report table is replaced only when the reply has rows.
	        if(attendanceDaoList!=null && attendanceDaoList.size()>0){
	        	dbMgr.deleteAllRowOfAttendanceReport();
	        	dbMgr.insertIntoAttendanceReportTable(attendanceDaoList);        
	        }
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setAttendanceReportList::stop");
		return st;
	}

// invoice history
	int syncSAPInvoiceHistory() throws Exception {  
		Log.i("SyncManager", "syncSAPInvoiceHistory::start");
        
        String xmlResponse=con.getSAPInvoiceHistoryList();
        
        Log.i("SyncManager", "syncSAPInvoiceHistory::stop");
        return setInvoiceHistory(xmlResponse);
    }
		
	/**
	 * On 0 the invoice history table is cleared and refilled.
	 */
	private int setInvoiceHistory(String xmlResponse){
		Log.i("SyncManager", "setInvoiceHistory::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        InvoiceHistoryHandler handler = new InvoiceHistoryHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<InvoiceHistoryDao> invoiceHistoryDaoList=handler.getInvoiceHistoryList();
	        	dbMgr.deleteAllRowOfInvoiceHistoryTable();
	        	dbMgr.insertIntoInvoiceHistoryTableSync(invoiceHistoryDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setInvoiceHistory::stop");
		return st;
	}

// branch stock
	int syncBranchItemStock() throws Exception {  
		Log.i("SyncManager", "syncBranchItemStock::start");
        
        String xmlResponse=con.getBranchItemStock();
        
        Log.i("SyncManager", "syncBranchItemStock::stop");
        return setBranchItemStock(xmlResponse);
	}
	/**
	 * Item-wise stock request for one branch and material or item code. setBranchItemStock clears
	 * the whole branch stock table before inserting, so afterwards the table holds only this
	 * reply's rows.
	 */
	public int syncBranchItemStockItemWise(String branchId,String matarialId,String itemCode) throws Exception {
    	Log.i("SyncManager", "syncBranchItemStockItemWise::start");
    	String xmlResponse=con.getBranchItemStockByItemId(branchId, matarialId, itemCode);
    	Log.i("SyncManager", "syncBranchItemStockItemWise::stop");
    	return setBranchItemStock(xmlResponse);
	}
	/**
	 * On 0 the branch item stock table is cleared and refilled.
	 */
	private int setBranchItemStock(String xmlResponse){
		Log.i("SyncManager", "setBranchItemStock::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        BranchItemStockHandler handler = new BranchItemStockHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<BranchItemStockDao> branchItemStockDaoList=handler.getBranchItemStockList();
	        	dbMgr.deleteAllRowOfBranchItemStockTable();
	        	dbMgr.insertIntoBranchItemStockTableSync(branchItemStockDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setBranchItemStock::stop");
		return st;
	}
	
// competitor
	private int syncCompetitorCompanyInfo() throws Exception {  
		Log.i("SyncManager", "syncCompetitorCompanyInfo::start");
        
        String xmlResponse=con.getCompetitorCompanyInfo();
       
        Log.i("SyncManager", "syncCompetitorCompanyInfo::stop");
        return setCompetitorCompanyInfo(xmlResponse);
	}
	/**
	 * On 0 the competitor company table is replaced.
	 */
	private int setCompetitorCompanyInfo(String xmlResponse){
		Log.i("SyncManager", "setCompetitorCompanyInfo::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        CompetitorCompanyHandler handler = new CompetitorCompanyHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<CompanyDao> companyDaoList=handler.getCompanyList();
	        	DBManager dbManager= app.getDbManager();
	        	dbManager.deleteAllCompanyDataForCompetitorInfo();
	        	dbManager.insertIntoCompanyDataForCompetitorInfo(companyDaoList);
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setCompetitorCompanyInfo::stop");
		return st;
	}
	/**
	 * Uploads competitor info. On 0 the row is deleted and its photos moved to the server id; on
	 * 1012 the row is only deleted. 1004 or 1001 stop the loop.
	 */
	private int uploadCompetitorInfo(List<CompetitorInfoDao> daoList)throws Exception{
		Log.i("SyncManager", "uploadCompetitorInfo::start");
		Connection con=new Connection(app);
		CompetitorInfoSerializer seri=new CompetitorInfoSerializer();
		for(CompetitorInfoDao dao:daoList){
			try{
				String xml=seri.writeUsingXMLSerializer(dao);
				String xmlResponse=con.sendCompetitorInfoDetail(xml);
				
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xr = parser.getXMLReader();
				xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				CompanyCompetitorInfoHandler handler = new CompanyCompetitorInfoHandler();
				xr.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xmlResponse));
				xr.parse(is);
				
				ResponseStatus status= handler.getStatus();
				if(status.getStatusCode()== 0){
					String competitorInfoId = handler.getCompetitorInfoId();
					dbMgr.deleteCompetitorInfoByCompetitorInfoId(dao.getCompetitorInfoId());
					dbMgr.updateCompetitorInfoPhotoRowId(dao.getCompetitorInfoId(), competitorInfoId );
				} else if(status.getStatusCode() == 1012) {
					dbMgr.deleteCompetitorInfoByCompetitorInfoId(dao.getCompetitorInfoId());

				}else if(status.getStatusCode() == 1004 ||
						status.getStatusCode() == 1001){
					return status.getStatusCode();
				}
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadCompetitorInfo::stop");
		return 0;
	}
	
// company info - competitor
	private int syncCompanyInfoForProducts() throws Exception {
		Log.i("SyncManager", "syncCompanyInfoForProducts::start");
		String xmlResponse=con.getCompetitorInfoForProduct();
		Log.i("SyncManager", "syncCompanyInfoForProducts::stop");
		return setCompanyInfoForProducts(xmlResponse);
	}	
	/**
	 * On 0 product groups, categories and products are cleared and stored together.
	 */
	private int setCompanyInfoForProducts(String xmlResponse){
		Log.i("SyncManager", "setCompanyInfoForProducts::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        CompetitorInfoHandler handler = new CompetitorInfoHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st = 0;
	        	List<ProductGroupDao> productGroupDaoList = handler.getProductGroupList();
	        	List<ProductCategoryDao> productCategoryDaoList = handler.getProductCategoryList();
	        	List<ProductDao> productDaoList = handler.getProductList();
	        	DBManager dbManager= app.getDbManager();
	        	dbManager.deleteAllCompanyInfoForProducts();
	        	dbManager.insertIntoCompanyInfoForProducts(productGroupDaoList, productCategoryDaoList, productDaoList);
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch(IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setCompanyInfoForProducts::stop");
		return st;
	}	

// branch master
	public int syncBranchMasterList() throws Exception {  
		Log.i("SyncManager", "syncBranchMasterList::start");
		String xmlResponse=con.getBranchMasterList();
       
        Log.i("SyncManager", "syncBranchMasterList::stop");
        return setBranchMaster(xmlResponse);
		
	}
	/**
	 * On 0 the branch master table is replaced.
	 */
	private int setBranchMaster(String xmlResponse){
		Log.i("SyncManager", "setBranchMaster::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        BranchMasterHandler handler = new BranchMasterHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<BranchItemStockDao> branchMasterDaoList=handler.getBranchList();
	        	dbMgr.deleteAllRowOfBranchMasterTable();
	        	dbMgr.insertIntoBranchMasterTableSync(branchMasterDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
        Log.i("SyncManager", "setBranchMaster::stop");
		return st;
		
	}

// division
	public int syncDivisionList() throws Exception{
		Log.i("SyncManager", "syncDivisionList::start");
		
		String xmlResponse=con.getDivisionList();
		
		Log.i("SyncManager", "syncDivisionList::stop");
		return setDivisionMaster(xmlResponse);
	}
	/**
	 * On 0 the division master table is replaced.
	 */
	private int setDivisionMaster(String xmlResponse){
		Log.i("SyncManager", "setDivisionMaster::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			DivisionMasterHandler handler = new DivisionMasterHandler();
			xr.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlResponse));
			xr.parse(is);
			ResponseStatus status= handler.getStatus();
			if(status.getStatusCode()== 0){
				st=0;
				List<DivisionDao> divisionDAOList=handler.getDivisionList();
				dbMgr.deleteAllDivisionMaster();
				dbMgr.insertIntoDivisionMaster(divisionDAOList);
				
			}else{
				st=status.getStatusCode();
			}
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		Log.i("SyncManager", "setDivisionMaster::stop");
		return st;
	}

// MTD invoice
	public List<MTDInvoiceDao> syncMTDInvoice(String userType, String empCode) throws Exception {
		String xmlResponse=con.getMTDInvoiceByUserType(userType, empCode);
		return setMTDInvoice(xmlResponse);
	}
	/**
	 * Returns the parsed invoices on 0 and an empty list otherwise; nothing is stored.
	 */
	private List<MTDInvoiceDao> setMTDInvoice(String xmlResponse){
		List<MTDInvoiceDao> mtdInvoiceDaoList = new ArrayList<MTDInvoiceDao>();
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        MTDInvoiceHandler handler = new MTDInvoiceHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	mtdInvoiceDaoList = handler.getMTDInvoiceList();
	        }else{
	        	status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return mtdInvoiceDaoList;
	}

	public List<MTDInvoiceDetailDao> syncMTDInvoiceDetails(String invoiceNo, String empCode) throws Exception {
		String xmlResponse=con.getMTDInvoiceItemList(invoiceNo, empCode);
		return setMTDInvoiceDetails(xmlResponse);
	}
	/**
	 * Returns the parsed invoice lines on 0 and an empty list otherwise; nothing is stored.
	 */
	private List<MTDInvoiceDetailDao> setMTDInvoiceDetails(String xmlResponse){
		List<MTDInvoiceDetailDao> mtdInvoiceDaoDetailList = new ArrayList<MTDInvoiceDetailDao>();
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        MTDInvoiceDetailHandler handler = new MTDInvoiceDetailHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	mtdInvoiceDaoDetailList = handler.getMTDInvoiceDetailList();
	        }else{
	        	status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return mtdInvoiceDaoDetailList;
	}

// e-commerce
	public int syncEcommerceUrlForRetailerTakeOrder() throws Exception {
		String xmlResponse=con.getEcommerceUrlForRetailerTakeOrder();
		return setEcommerceUrlForRetailerTakeOrder(xmlResponse);
	}
	private int setEcommerceUrlForRetailerTakeOrder(String xmlResponse){
		// Starts at 0, so a parse failure returns 0. Only a non-zero server status is returned. On
		// 0 both URLs are stored on app.
		int resultCode = 0;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        ECommerceHandler handler = new ECommerceHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        
	        ResponseStatus status= handler.getStatus();
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	String eCommerceUrl = handler.geteCommUrlForRetailer();
	        	String eCommerceUrlForDistributor = handler.geteCommUrlForDistributor();
	        	app.setECommerceUrl(eCommerceUrl);
	        	app.setECommerceUrlForDistributor(eCommerceUrlForDistributor);
	        }else{
	        	resultCode = status.getStatusCode();
	        }
        }catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {			
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return resultCode;
	}
	
// task management
	public int syncTaskManagementPredefinedTaskList() throws Exception {  
		Log.i("SyncManager", "syncTaskManagementPredefinedTaskList::start");
        
        String xmlResponse=con.getTaskManagementPredefinedTaskList();
       
        Log.i("SyncManager", "syncTaskManagementPredefinedTaskList::stop");
        return setTaskManagementPredefinedTaskList(xmlResponse);

    }

	/**
	 * Builds a reader with external entities and DTD loading off. Unlike newParserFactory, an
	 * unsupported feature throws.
	 */
	private static XMLReader newXmlReader()
			throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
		return factory.newSAXParser().getXMLReader();
	}

	private int setTaskManagementPredefinedTaskList(String masterTaskList) {
		Log.i("SyncManager", "setTaskManagementPredefinedTaskList::start");
		// 1007: unknown error, 0: response OK
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			TaskManagementPredefinedTaskHandler tmpHandler = new TaskManagementPredefinedTaskHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterTaskList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatus();
			// On 0 the predefined task master is replaced; on any other server status it is
			// emptied.
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<PredefinedTaskTransectionDao> predefinedTaskList = tmpHandler
						.getTaskList();
				dbMgr.deleteAllPredefinedTaskMaster();
				dbMgr.insertIntoPredefinedTaskMaster(predefinedTaskList);

			} else {
				dbMgr.deleteAllPredefinedTaskMaster();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTaskManagementPredefinedTaskList::stop");
		return responseCode;
	}

	/**
	 * Method to process Fetch Task Status Master HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncTaskStatusMaster() throws Exception {
		int responseCode = 1007;
		Log.i("SyncManager", "syncTaskStatusMaster::start");
		// process HTTP request
		String responseXml = con.getTaskManagementTaskStatusList();
		Log.i("SyncManager", "syncTaskStatusMaster::stop");
		// process HTTP response
		responseCode = setTaskStatusMaster(responseXml);
		return responseCode;

	}

	/**
	 * The table is cleared on every parsed reply and refilled only from a non-empty list.
	 */
	private int setTaskStatusMaster(String taskStatusMaster) {
		Log.i("SyncManager", "setTaskStatusMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			PreDefinedTaskStatusMasterHandler tmpHandler = new PreDefinedTaskStatusMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(taskStatusMaster);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<PreDefinedTaskStatusMasterDao> taskStatus = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfTaskStatusMasterTable();
				if (taskStatus != null && taskStatus.size() > 0)
					dbMgr.insertIntoTaskStatusMasterTable(taskStatus);
			} else {
				dbMgr.deleteAllRowOfTaskStatusMasterTable();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTaskStatusMaster::stop");
		return responseCode;

	}

	/**
	 * Method to Sync Customer type master
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncCustomerTypeMaster() throws Exception {
		int responseCode = 1007;
		Log.i("SyncManager", "syncCustomerTypeMaster::start");

		// process HTTP request
		String responseXml = con.getCustomerTypeMasterList();
		Log.i("SyncManager", "syncCustomerTypeMaster::stop");

		// process HTTP response
		responseCode = setCustomerTypeMaster(responseXml);
		return responseCode;
	}

	/**
	 * Same clear-then-fill rules for customer types.
	 */
	private int setCustomerTypeMaster(String customerTypeMasterList) {
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			CustomerTypeMasterHandler tmpHandler = new CustomerTypeMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(customerTypeMasterList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<CustomerTypeMasterDAO> custType = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfCustomerTypeMasterTable();
				if (custType != null && custType.size() > 0)
					dbMgr.insertIntoCustomerTypeMasterTable(custType);
			} else {
				dbMgr.deleteAllRowOfCustomerTypeMasterTable();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return responseCode;
	}

	/**
	 * Method to Sync Delete Reason Master
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncDeleteReasonMaster() throws Exception {
		int responseCode = 1007;
		Log.i("SyncManager", "syncDeleteReasonMaster::start");

		// process HTTP request
		String responseXml = con.getDeleteReasonMasterList();
		Log.i("SyncManager", "syncDeleteReasonMaster::stop");

		// process HTTP response
		responseCode = setDeleteReasonMaster(responseXml);
		return responseCode;
	}

	/**
	 * Same clear-then-fill rules for delete reasons.
	 */
	private int setDeleteReasonMaster(String deleteReasonMasterList) {
		Log.i("SyncManager", "setDeleteReasonMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			DeleteReasonMasterHandler tmpHandler = new DeleteReasonMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(deleteReasonMasterList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<DeleteReasonDAO> deleteRasonList = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfDeleteReasonMasterTable();
				if (deleteRasonList != null && deleteRasonList.size() > 0)
					dbMgr.insertIntoDeleteReasonMasterTable(deleteRasonList);

			} else {
				dbMgr.deleteAllRowOfDeleteReasonMasterTable();
				responseCode = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDeleteReasonMaster::stop");
		return responseCode;

	}

	/**********************************************************************
	 * ---------------- Predefined Master Details
	 ***********************************************************************************************/

	private int sendPreDefinedTaskTranscetionDetails() {
		// Returns 0 in every case, so autoSyncSurvey never stops on this step.
		int responseCode = 0;
		Log.i("SyncManager", "sendPreDefinedTaskTranscetionDetails :: start");
		try {

			List<PredefinedTaskTransectionDao> predefinedTaskTransectionData = dbMgr
					.getPredefinedTaskTransectionData();
			for (int i = 0; i < predefinedTaskTransectionData.size(); i++) {

				List orDetailList = dbMgr
						.getPredefinedTaskDetail(predefinedTaskTransectionData
								.get(i).getId());
				// Tasks with no detail rows are skipped and kept.
				if (orDetailList.size() != 0) {

					// prepare the predefined task detail XML
					PredefinedTaskTransectionSerializer PDTierializer = new PredefinedTaskTransectionSerializer();
					String xml = PDTierializer.writeUsingXMLSerializer(
							predefinedTaskTransectionData.get(i),
							orDetailList
									);
					Log.d("PreDefined Task Sending xml", "" + xml);
					Log.d("PreDefined Task  Details Size", ""
							+ orDetailList.size());

					// send predefined task detail xml to http
					Connection con = new Connection(this.app);
					String responseXml = con.sendPredefinedTaskDetail(xml);
					Log.d("PreDefined Task response xml", "" + responseXml);
					// process server response
					XMLReader reader = newXmlReader();
					OrderIdHandler orderHandler = new OrderIdHandler();
					reader.setContentHandler(orderHandler);
					InputSource source = new InputSource();
					source.setCharacterStream(new StringReader(responseXml));
					reader.parse(source);
					ResponseStatus rs = orderHandler.getStatus();

					// On 0 or 1012 the task and its details are deleted; other codes keep them for
					// the next run.
					if (rs.getStatusCode() == 0) {
						orderHandler.getServerOrderId();
						dbMgr.deletePredefinedTaskTransectionByTransectionId(predefinedTaskTransectionData
										.get(i).getId());
						dbMgr.deletePredefinedTaskDetailByTaskId(predefinedTaskTransectionData
										.get(i).getId());
					} else if (rs.getStatusCode() == 1012) {
						// 1012: already processed on the server
						dbMgr.deletePredefinedTaskTransectionByTransectionId(predefinedTaskTransectionData
										.get(i).getId());
						dbMgr.deletePredefinedTaskDetailByTaskId(predefinedTaskTransectionData
										.get(i).getId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendPreDefinedTaskTranscetionDetails :: stop");
		return responseCode;
	}

	/**
	 * Sends other-task details and returns 0 in every case.
	 */
	private int sendOtherTaskDetailData() {
		int responseCode = 0;
		List<OtherTaskDao> otherTaskDetailList = dbMgr.getOtherTaskDetails();
		Connection con = new Connection(this.app);
		OtherTaskXMLSerializer otherTaskSerializer = new OtherTaskXMLSerializer();
		try {
			for (OtherTaskDao otherTaskDetails : otherTaskDetailList) {
				if (otherTaskDetails.getId() != null
						&& !"".equals(otherTaskDetails.getId())) {
					// For each task that has an id, the inner loop reads detail rows for every
					// task in the list and sends each set paired with the outer task.
					for (int i = 0; i < otherTaskDetailList.size(); i++) {
						List<EmployeeTaskDescriptionDao> employeeTaskList = dbMgr
								.getAllOtherTaskDetailsByTaskId(otherTaskDetailList
										.get(i).getId());
						if (employeeTaskList.size() != 0) {
							Log.i("SyncManager",
									"sendOtherTaskDetailDatails::start");
							String xml = otherTaskSerializer
									.writeUsingXMLSerializer(
											otherTaskDetails,
											employeeTaskList
											);

							String responce = con
									.sendTaskManagementOtherTaskDetail(xml);
							XMLReader reader = newXmlReader();
							// The reply is parsed with OrderHistoryHandler only to read its
							// status.
							OrderHistoryHandler tmpHandler = new OrderHistoryHandler();
							reader.setContentHandler(tmpHandler);
							InputSource source = new InputSource();
							StringReader sReader = new StringReader(responce);
							source.setCharacterStream(sReader);
							reader.parse(source);
							ResponseStatus rs = tmpHandler.getStatus();
							// On 0 or 1012 the task is updated locally and its detail rows
							// deleted.
							if (rs.getStatusCode() == 0) {
								dbMgr.updateIntoOtherTaskDetailsTable(otherTaskDetails
										.getId());
								dbMgr.deleteAllRowOfOtherTaskDetailsByTaskId(otherTaskDetails
										.getId());
							} else if (rs.getStatusCode() == 1012) {
								dbMgr.updateIntoOtherTaskDetailsTable(otherTaskDetails
										.getId());
								dbMgr.deleteAllRowOfOtherTaskDetailsByTaskId(otherTaskDetails
										.getId());
							}
							Log.i("SyncManager",
									"sendOtherTaskDetailDatails::stop");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return responseCode;
	}

	/**
	 * Uploads an MGB entry and stores the server id returned for it
	 * 
	 * @param mgbDao
	 * @return
	 * @throws Exception
	 */
	private int uploadMGBAndGetMGBServerId(MGBDao mgbDao) throws Exception {
		int responseCode = 0;

		Log.i("SyncManager", "uploadMGBAndGetMGBServerId :: start");
		// process HTTP request
		Connection con = new Connection(this.app);

		MGBRequestXmlSerializer MGBSerializer = new MGBRequestXmlSerializer();
		String surveyRequestXml = MGBSerializer.buildSurveyRequestXml(mgbDao);
		Log.i("SyncManager", "MGB request xml: " + surveyRequestXml);

		String requestXML = con.sendMGBDetail(surveyRequestXml);
		Log.i("SyncManager", "MGB response xml: " + requestXML);

		// process server response
		XMLReader reader = newXmlReader();
		MGBHandler surveyHandler = new MGBHandler();
		reader.setContentHandler(surveyHandler);
		InputSource source = new InputSource();
		source.setCharacterStream(new StringReader(requestXML));
		reader.parse(source);

		// process response to obtain server instance row id
		ResponseStatus rs = surveyHandler.getStatus();
		// On 0 the server MGB id is stored and moved onto the photos; on 1012 an empty server id
		// is stored.
		if (rs.getStatusCode() == 0) {
			String serverSurveyRowId = surveyHandler.getServerMGBId();
			dbMgr.updateMGBServerIdAndStatus(mgbDao.getId(), serverSurveyRowId);
			dbMgr.updatePhotoMGBRowId(mgbDao.getId(), serverSurveyRowId);
		} else if (rs.getStatusCode() == 1012) {
			dbMgr.updateMGBServerIdAndStatus(mgbDao.getId(), "");
		}else if(rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001){
			return rs.getStatusCode();
		}

		Log.i("SyncManager", "uploadMGBAndGetMGBServerId :: stop");
		return responseCode;
	}

	/**
	 * Method to process Fetch Employee List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<EmployeeListDao> fetchEmployeeList() throws Exception {
		List<EmployeeListDao> responseList = null;
		Log.i("SyncManager", "fetchEmployeeList::start");
		// process HTTP request
		String responseXml = con.getEmployeeList();

		Log.i("SyncManager", "fetchEmployeeList::stop");

		// process HTTP response
		responseList = setEmployeeList(responseXml);
		return responseList;

	}

	/**
	 * Returns the parsed employees on 0 and null otherwise. A parsed status is recorded on app
	 * with setApiStatusCode, while a parse exception leaves the stored code unchanged.
	 */
	private List<EmployeeListDao> setEmployeeList(String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setEmployeeList::start");
		try {
			XMLReader reader = newXmlReader();
			EmployeeListHandler tmpHandler = new EmployeeListHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterEmplyyeeList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setEmployeeList::stop");
		return null;
	}

	/**
	 * Method to process Fetch Employee Task List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<EmployeeTaskDescriptionDao> fetchEmployeeTaskList(
			String employeeCode) throws Exception {
		List<EmployeeTaskDescriptionDao> responseList = null;
		Log.i("SyncManager", "fetchEmployeeTaskList::start");
		// process HTTP request
		String responseXml = con.getEmployeePredefinedTaskList(employeeCode);

		Log.i("SyncManager", "fetchEmployeeTaskList::stop");

		// process HTTP response
		responseList = setEmployeeTaskList(responseXml);
		return responseList;

	}

	/**
	 * Same pattern for an employee's task list: the list on 0, null otherwise, with the status
	 * recorded on app.
	 */
	private List<EmployeeTaskDescriptionDao> setEmployeeTaskList(
			String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setEmployeeTaskList::start");
		try {
			XMLReader reader = newXmlReader();
			EmployeeTaskListHandler tmpHandler = new EmployeeTaskListHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterEmployeeTaskList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setEmployeeTaskList::stop");
		return null;
	}

	/**
	 * Method to process Fetch Manager Attendance List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<ManagerAttendanceTypeDao> fetchManagerAttendanceTypeMasterList()
			throws Exception {
		List<ManagerAttendanceTypeDao> responseList = null;
		Log.i("SyncManager", "fetchManagerAttendanceTypeMasterList::start");
		// process HTTP request
		String attendanceXml = con.getManagerAttendanceTypeList();

		Log.i("SyncManager", "fetchManagerAttendanceTypeMasterList::stop");
		// process HTTP response
		responseList = setManagerAttendanceTypeMasterList(attendanceXml);
		return responseList;

	}

	/**
	 * Same pattern for manager attendance types.
	 */
	private List<ManagerAttendanceTypeDao> setManagerAttendanceTypeMasterList(
			String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setManagerAttendanceTypeMasterList::start");
		try {
			XMLReader reader = newXmlReader();
			ManagerAttendanceTypeMasterHandler tmpHandler = new ManagerAttendanceTypeMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterManagerAttendanceTypeList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setManagerAttendanceTypeMasterList::stop");
		return null;
	}

	public List<DistributorInvoiceDao> syncDistributorInvoice(String cid)
			throws Exception {
		List<DistributorInvoiceDao> responseList = null;
		// process HTTP request
		String responseXml = con.getDistributorInvoiceByDistributorId(cid);
		// process HTTP response
		responseList = setDistributorInvoice(responseXml);
		return responseList;
	}

	/**
	 * Returns the parsed invoices on 0 and an empty list otherwise.
	 */
	private List<DistributorInvoiceDao> setDistributorInvoice(
			String orderHistory) {
		List<DistributorInvoiceDao> list = new ArrayList<DistributorInvoiceDao>();
		try {
			XMLReader reader = newXmlReader();
			DistributorInvoiceHandler tmpHandler = new DistributorInvoiceHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(orderHistory);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatus();
			this.app.getDbManager();
			if (rs.getStatusCode() == 0) {
				list = tmpHandler.getDistributorInvoiceList();
			} else {
				rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return list;
	}

	public List<DistributorInvoiceDetailDao> syncDistributorInvoiceDetails(
			String distributorInvoiceId) throws Exception {
		List<DistributorInvoiceDetailDao> responseList = null;
		// process HTTP request
		String responseXml = con
				.getDistributorInvoiceByInvoiceId(distributorInvoiceId);
		// process HTTP response
		responseList = setDistributorInvoiceDetails(responseXml);
		return responseList;
	}

	/**
	 * Factory with external entities and DTD loading off. It throws if a feature is unsupported.
	 */
	private static SAXParserFactory newSAXParserFactory()
			throws ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return spf;
	}

	/**
	 * Returns the parsed invoice lines on 0 and an empty list otherwise.
	 */
	private List<DistributorInvoiceDetailDao> setDistributorInvoiceDetails(
			String string) {
		List<DistributorInvoiceDetailDao> list = new ArrayList<DistributorInvoiceDetailDao>();
		try {

			SAXParserFactory spf = newSAXParserFactory();

			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			DistributorInvoiceDetailHandler salesInvHandler = new DistributorInvoiceDetailHandler();

			xr.setContentHandler(salesInvHandler);
			InputSource ips = new InputSource();

			ips.setCharacterStream(new StringReader(string));
			xr.parse(ips);

			ResponseStatus status = salesInvHandler.getStatus();

			app.getDbManager();
			if (status.getStatusCode() == 0) {
				list = salesInvHandler.getInvoiceDetailList();
			} else {
				status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return list;
	}

	/**
	 * Verify GST Number
	 * 
	 * @param gstNo
	 * @return
	 */
	public int verifyGSTNo(String gstNo) throws Exception {
		Log.i("SyncManager", "verifyGSTNo::start");
		Connection con = new Connection(app);
		// 1007 stays for any status other than 0, 1005, 1004 and 1001, and after exceptions. On 0
		// the server GST number is stored on app.
		int statusCode = 1007;
		try {
			String resp = con.verifyGSTNumber(gstNo);
			SAXParserFactory spf = newSAXParserFactory();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			VerifyGSTNoHandler gstHandler = new VerifyGSTNoHandler();
			xr.setContentHandler(gstHandler);
			InputSource ips = new InputSource();
			ips.setCharacterStream(new StringReader(resp));
			xr.parse(ips);
			ResponseStatus status = gstHandler.getStatus();
			String serverGSTNo = gstHandler.getServerGSTNo();
			if (status.getStatusCode() == 0) {
				app.setGSTNo(serverGSTNo);
				statusCode = status.getStatusCode();
			} else if (status.getStatusCode() == 1005) {
				statusCode = status.getStatusCode();
			} else if (status.getStatusCode() == 1004
					|| status.getStatusCode() == 1001) {
				statusCode = status.getStatusCode();
			}

		} catch (Exception e) {
			Log.i("SyncManager", "Problem in Vetify GST Numner: ");
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "verifyGSTNo::stop");
		return statusCode;
	}

	/**
	 * Send Deleted Customer Details
	 * 
	 * @param deletedCustomer
	 * @throws Exception
	 */
	private int sendDeletedCustomerDetails(DeleteCustomerDAO deletedCustomer)
			throws Exception {
		Log.i("SyncManager", "sendDeletedCustomerDetails::start");
		Connection con = new Connection(app);
		DeletedCustomerSerializer customerSyncSerializer = new DeletedCustomerSerializer();
		String str = customerSyncSerializer
				.writeUsingXMLSerializer(deletedCustomer);
		Log.i("SyncManager", "New Deleted Customer sent: " + str);
		String string = con.sendDeletedCustomerDetailsAndGetResponse(str);
		Log.i("SyncManager", "New Deleted Customer Resp: " + string);

		SAXParserFactory spf = newSAXParserFactory();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		DeletedCustomerHandler custHandler = new DeletedCustomerHandler();
		xr.setContentHandler(custHandler);
		InputSource ips = new InputSource();

		ips.setCharacterStream(new StringReader(string));
		xr.parse(ips);
		ResponseStatus status = custHandler.getStatus();
		// On 0 the row is updated and its photos moved to the server id. On 1012 the row is
		// updated and its photos deleted.
		if (status.getStatusCode() == 0) {
			String serverId = custHandler.getServerDeletedCustomerId();
			dbMgr.updateDeletedCustomerRow(deletedCustomer.getDeletedCustomerId());
			dbMgr.updatePhotoDeletedCustomerRowId(deletedCustomer.getDeletedCustomerId(),serverId);
		} else if (status.getStatusCode() == 1012) {
			dbMgr.updateDeletedCustomerRow(deletedCustomer.getDeletedCustomerId());
			dbMgr.deletePhotoByRefId(deletedCustomer.getDeletedCustomerId());
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}

		Log.i("SyncManager", "sendDeletedCustomerDetails::stop");
		return 0;
	}

	/**
	 * Sync CheckIn Reason List
	 * 
	 * @throws Exception
	 */
	int syncCheckInReason() throws Exception {
		Log.i("SyncManager", "syncCheckInReason::start");
		String string = con.getCheckInReason();
		Log.i("SyncManager", "syncCheckInReason::stop");
		return setCheckInReasonJson(string);
	}

	/**
	 * Set CheckIn Reason Data into master table.
	 * 
	 * @param string
	 */
	private int setCheckInReasonJson(String string) {
		Log.i("SyncManager", "setCheckInReasonJson::start");
		// The parser is built from the JSON text. On 0 the reason table is replaced; on any other
		// code it is emptied and the parser's status is returned. Database exceptions are printed,
		// and the status stays 0.
		int statusCode = 0;
		DBManager dbmgr = app.getDbManager();

		List<DeleteReasonDAO> masterList = new ArrayList<DeleteReasonDAO>();
		CheckInReasonParser reasonParser = new CheckInReasonParser(string);
		masterList = reasonParser.getMasterList();
		if (reasonParser.getStatusCode() == 0) {
			statusCode = 0;
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
				dbmgr.insertIntoCheckInReasonMasterTable(masterList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
			statusCode = reasonParser.getStatusCode();
		}
		Log.i("SyncManager", "setCheckInReasonJson::End");
		return statusCode;
	}

	/**
	 * Sync Temp Customer List
	 * 
	 * @throws Exception
	 */
	int syncTempCustomerList() throws Exception {
		Log.i("SyncManager", "syncTempCustomerList::start");
		String string = con.getTempCustomerList();
		Log.i("SyncManager", "syncTempCustomerList::stop");
		return setTempCustomerMasterJson(string);
	}

	/**
	 * Set Temp Customer Data into temp customer table.
	 * 
	 * @param string
	 */
	private int setTempCustomerMasterJson(String string) {
		Log.i("SyncManager", "setTempCustomerMasterJson::start");
		int statusCode = 0;
		DBManager dbmgr = app.getDbManager();

		List<TempCustomerBean> masterList = new ArrayList<TempCustomerBean>();
		TempCustomerMasterParser reasonParser = new TempCustomerMasterParser(
				string);
		masterList = reasonParser.getMasterList();
		if (reasonParser.getStatusCode() == 0) {
			statusCode = 0;
			try {
				// On 0 the temp customers marked "A" are deleted and the list is inserted.
				dbmgr.deleteTempCustomerRow("A");
				dbmgr.insertIntoTempCustomerTable(masterList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbmgr.deleteAllRowOfCheckInReasonMasterTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
			statusCode = reasonParser.getStatusCode();
		}
		Log.i("SyncManager", "setTempCustomerMasterJson::End");
		return statusCode;
	}

	/**
	 * Sync CheckIn History
	 * 
	 * @throws Exception
	 */
	int syncCheckInHistory() throws Exception {
		Log.i("SyncManager", "syncCheckInHistory::start");
		String string = con.getCheckInHistory();
		Log.i("SyncManager", "syncCheckInHistory::stop");
		return setCheckInHistory(string);
	}

	/**
	 * Set CheckIn History Data into check-in/out table.
	 * 
	 * @param string
	 */
	private int setCheckInHistory(String string) {
		Log.i("SyncManager", "setCheckInHistory::start");
		int statusCode = 0;

		// On 0 each history row is inserted one at a time and nothing is deleted. A parser
		// exception yields 1007.
		try {
			List<CheckInCheckOutDAO> masterList = new ArrayList<CheckInCheckOutDAO>();
			CheckInHistoryParser reasonParser = new CheckInHistoryParser(string);
			masterList = reasonParser.getHistoryCheckInList();
			if (reasonParser.getStatusCode() == 0) {
				statusCode = 0;
				try {
					DBManager dbmgr = app.getDbManager();
					for (int i = 0; i < masterList.size(); i++) {
						CheckInCheckOutDAO dao = masterList.get(i);
						dbmgr.insertIntoCheckInOutTable(dao);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				statusCode = reasonParser.getStatusCode();
			}
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInHistory::stop");
		return statusCode;
	}

	/**
	 * SendTemp Customer Details
	 * 
	 * @param customerBean
	 * @throws Exception
	 */
	private int sendTempCustomerDetails(TempCustomerBean customerBean)
			throws Exception {
		Log.i("SyncManager", "sendTempCustomerDetails::start");
		Connection con = new Connection(app);
		TempCustomerTransactionSerializer transactionSerializer = new TempCustomerTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(customerBean);
		Log.i("SyncManager", "New Temp Customer sent: " + str);

		String string = con.sendTempCustomerDetailsAndGetResponse(str);
		Log.i("SyncManager", "New Temp Customer Resp: " + string);
		TempCustomerTransactionParser customerParser = new TempCustomerTransactionParser(
				string);
		// On 0 the server customer id is stored on app with status "A" and replaces the local id
		// in the temp customer, photo, survey and check-in tables. On 1012 the same ids change,
		// but the photos are deleted instead.
		if (customerParser.getStatusCode() == 0) {
			String serverId = customerParser.getServerCustomerId();
			app.setTempCustomerStatus("A");
			app.setTempCustomerId(serverId);
			dbMgr.updateIntoTempCustomerTable(customerBean.getCustomerId(), serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(customerBean.getCustomerId(),serverId);
			dbMgr.updateSurveyCustomerId(customerBean.getCustomerId(),serverId);
			dbMgr.updateCheckInCustomerId(customerBean.getCustomerId(),serverId);
		} else if (customerParser.getStatusCode() == 1012) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateIntoTempCustomerTable(customerBean.getCustomerId(), serverId);
			dbMgr.updateSurveyCustomerId(customerBean.getCustomerId(),serverId);
			dbMgr.deletePhotoByRefId(customerBean.getCustomerId());
			dbMgr.updateCheckInCustomerId(customerBean.getCustomerId(),serverId);
		} else if (customerParser.getStatusCode() == 1004
				|| customerParser.getStatusCode() == 1001) {
			return customerParser.getStatusCode();
		}

		Log.i("SyncManager", "sendTempCustomerDetails::stop");
		return 0;
	}

	/**
	 * Send Customer Check-In/Out Details
	 * 
	 * @param checkInOutDao
	 * @throws Exception
	 */
	private int sendCheckInOutDetails(CheckInCheckOutDAO checkInOutDao)
			throws Exception {
		Log.i("SyncManager", "sendCheckInOutDetails::start");
		Connection con = new Connection(app);
		CheckInTransactionSerializer transactionSerializer = new CheckInTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(checkInOutDao);
		Log.i("SyncManager", "New CheckInOut sent: " + str);

		String string = con.sendCheckInOutDetailsAndGetResponse(str);
		Log.i("SyncManager", "New CheckInOut Resp: " + string);
		CheckInTransactionParser transactionParser = new CheckInTransactionParser(
				string);
		// On 0 the server check-in id is stored and the photos moved to it; on 1012 the photos are
		// deleted.
		if (transactionParser.getStatusCode() == 0) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(checkInOutDao.getCheckLocalId(),serverId);
		} else if (transactionParser.getStatusCode() == 1012) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.deletePhotoByRefId(checkInOutDao.getCheckLocalId());
		} else if (transactionParser.getStatusCode() == 1004
				|| transactionParser.getStatusCode() == 1001) {
			return transactionParser.getStatusCode();
		}

		Log.i("SyncManager", "sendCheckInOutDetails::stop");
		return 0;
	}
	/**
	 * syncTempCustomerFeature
	 * @throws Exception 
	 */
	int syncTempCustomerFeature() throws Exception {
		Log.i("SyncManager", "syncTempCustomerFeature::start");
		String string = con.getTempCustomerFeature();

		Log.i("SyncManager", "syncTempCustomerFeature::stop");
		return setTempCustomerFeature(string);
	}

	/**
	 * setTempCustomerFeature
	 * @param string
	 * @return
	 */
	private int setTempCustomerFeature(String string) {
		Log.i("SyncManager", "setTempCustomerFeature::start");
		int statusCode = 1007;
		try {

			TempCustomerFeatureParser tempFeatureParser = new TempCustomerFeatureParser(
					string);

			String strFeature = tempFeatureParser.getFeatureString();

			// On 0 the feature string is stored on app; otherwise it is cleared to empty. 1007 is
			// returned only if the parser throws.
			if (tempFeatureParser.getStatusCode() == 0) {
				statusCode = 0;
				app.setTempCustomerFeature(strFeature);
			} else {
				app.setTempCustomerFeature("");
				statusCode = tempFeatureParser.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("SyncManager", "setTempCustomerFeature::stop");
		return statusCode;
	}

	/**
	 * SendRetailerCheckIn Details
	 * 
	 * @param checkInOutDao
	 * @throws Exception
	 */
	private int sendRetailerCheckInOutDetails(CheckInCheckOutDAO checkInOutDao)
			throws Exception {
		Log.i("SyncManager", "sendRetailerCheckInOutDetails::start");
		Connection con = new Connection(app);
		RetailerCheckInTransactionSerializer transactionSerializer = new RetailerCheckInTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(checkInOutDao);
		Log.i("SyncManager", "New CheckInOut sent: " + str);

		String string = con.sendRetailerCheckInOutDetailsAndGetResponse(str);
		Log.i("SyncManager", "New CheckInOut Resp: " + string);
		CheckInTransactionParser transactionParser = new CheckInTransactionParser(
				string);
		// Same as sendCheckInOutDetails, for retailer check-ins.
		if (transactionParser.getStatusCode() == 0) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoRetailerCheckInOutTable( checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.updatePhotoDeletedCustomerRowId(checkInOutDao.getCheckLocalId(),serverId);
		} else if (transactionParser.getStatusCode() == 1012) {
			String serverId = transactionParser.getServerCheckInId();
			dbMgr.updateIntoRetailerCheckInOutTable(checkInOutDao.getCheckLocalId(),serverId);
			dbMgr.deletePhotoByRefId(checkInOutDao.getCheckLocalId());
		} else if (transactionParser.getStatusCode() == 1004
				|| transactionParser.getStatusCode() == 1001) {
			return transactionParser.getStatusCode();
		}

		Log.i("SyncManager", "sendRetailerCheckInOutDetails::stop");
		return 0;
	}
	/**
	 * syncRetailerCheckInHistory
	 * @throws Exception 
	 */
	int syncRetailerCheckInHistory() throws Exception {
		Log.i("SyncManager", "syncRetailerCheckInHistory::start");
		String string = con.getRetailerCheckInHistory();
		Log.i("SyncManager", "syncRetailerCheckInHistory::stop");
		return setRetailerCheckInHistory(string);
	}
	/**
	 * setRetailerCheckInHistory
	 * @param string
	 * @return
	 */
	private int setRetailerCheckInHistory(String string) {
		Log.i("SyncManager", "setCheckInHistory::start");
		int statusCode = 0;

		try {
			List<CheckInCheckOutDAO> masterList = new ArrayList<CheckInCheckOutDAO>();
			RetailerCheckInHistoryParser reasonParser = new RetailerCheckInHistoryParser(string);
			masterList = reasonParser.getHistoryCheckInList();
			if (reasonParser.getStatusCode() == 0) {
				statusCode = 0;
				try {
					DBManager dbmgr = app.getDbManager();
					for (int i = 0; i < masterList.size(); i++) {
						CheckInCheckOutDAO dao = masterList.get(i);
						// On 0 the retailer check-ins are inserted one row at a time.
						dbmgr.insertIntoRetailerCheckInOutTable(dao);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				statusCode = reasonParser.getStatusCode();
			}
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInHistory::stop");
		return statusCode;
	}
	/**
	 * Send Temp Customer Survey
	 * 
	 * @param surveyDao
	 * @throws Exception
	 */
	private int sendTempCustomerSurvey(SurveyDAO surveyDao) throws Exception {
		Log.i("SyncManager", "sendTempCustomerSurvey::start");
		Connection con = new Connection(app);
		TempSurveyTransactionSerializer transactionSerializer = new TempSurveyTransactionSerializer();
		String str = transactionSerializer.TransactionSerializer(surveyDao);
		Log.i("SyncManager", "New Temp Customer sent: " + str);

		String string = con.sendTempCustomerSurveyAndGetResponse(str);
		Log.i("SyncManager", "New Temp Customer Resp: " + string);
		TempCustomerSurveyTransactionParser customerParser = new TempCustomerSurveyTransactionParser(
				string);
		// Returns 0 or 1012 as sent by the server after storing the server id, moving the photos
		// and deleting the row. 1004 or 1001 are returned as they are, and any other code becomes
		// 0.
		int statusCode;
		if (customerParser.getStatusCode() == 0) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateSurveyCustomerServerId(surveyDao.getSurveyId(), serverId);
			dbMgr.updatePhotoSurveyRowId(surveyDao.getSurveyId(), serverId);
			dbMgr.deleteTempCustomerSurveyRow(surveyDao.getSurveyId());
			statusCode = customerParser.getStatusCode();
		} else if (customerParser.getStatusCode() == 1012) {
			String serverId = customerParser.getServerCustomerId();
			dbMgr.updateSurveyCustomerServerId(surveyDao.getSurveyId(), serverId);
			dbMgr.updatePhotoSurveyRowId(surveyDao.getSurveyId(), serverId);
			dbMgr.deleteTempCustomerSurveyRow(surveyDao.getSurveyId());
			statusCode = customerParser.getStatusCode();
		} else if (customerParser.getStatusCode() == 1004
				|| customerParser.getStatusCode() == 1001) {
			return customerParser.getStatusCode();
		} else {
			statusCode = 0;
		}

		Log.i("SyncManager", "sendTempCustomerSurvey::stop");
		return statusCode;
	}
	
	/**
	 * Sync CheckIn Distance
	 * @throws Exception 
	 */
	int syncCheckInDistance() throws Exception {
		Log.i("SyncManager", "syncCheckInDistance::start");
		String string = con.getCheckInDistance();

		Log.i("SyncManager", "syncCheckInDistance::stop");
		return setCheckInDistance(string);
	}
	/**
	 * Set CheckIn Fixed Distance
	 * @param string
	 * @return
	 */
	private int setCheckInDistance(String string) {
		Log.i("SyncManager", "setCheckInDistance::start");
		int statusCode = 1007;
		try {

			CheckInDistanceParser tempFeatureParser = new CheckInDistanceParser(
					string);

			String retailer = tempFeatureParser.getRetailerDistance();
			String customer = tempFeatureParser.getCustomerDistance();

			// On 0 both distances are stored on app; otherwise both are cleared to empty.
			if (tempFeatureParser.getStatusCode() == 0) {
				statusCode = 0;
				app.setRetailerFixedDistance(retailer);
				app.setCustomerFixedDistance(customer);
			} else {
				app.setRetailerFixedDistance("");
				app.setCustomerFixedDistance("");
				statusCode = tempFeatureParser.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("SyncManager", "setCheckInDistance::stop");
		return statusCode;
	}
	/**
	 * Fetch Salesman Current Location Status
	 */
	public String fetchSalesmanLocationStatus() throws Exception {
		Log.i("SyncManager", "fetchSalesmanLocationStatus::start");
		String string = null;
		string = con.getSalesmanCurrentLocation();
		Log.i("SyncManager", "fetchSalesmanLocationStatus::stop");
		return setSalesmanLocationStatus(string);
		
	}
	/**
	 * Set Salesman Location Status
	 * @param string
	 */
	private String setSalesmanLocationStatus(String string) {
		Log.i("SyncManager", "setSalesmanLocationStatus::start");
		// Stays "0" when parsing throws. For a parsed reply the handler's value is returned
		// whatever the status, and the status is recorded on app.
		String locationStatus="0";
		try {
			SAXParserFactory spf = newSAXParserFactory();

			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			SalesmanLocationStatusHandler locationHandler = new SalesmanLocationStatusHandler();
			xr.setContentHandler(locationHandler);

			InputSource ips = new InputSource();

			ips.setCharacterStream(new StringReader(string));
			xr.parse(ips);

			ResponseStatus status;
			status = locationHandler.getStatusCode();

			if (status.getStatusCode() == 0) {

				locationStatus = locationHandler.getLocationStatus();				
				app.setApiStatusCode(0);

			} else {
				int error = status.getStatusCode();				
				locationStatus = locationHandler.getLocationStatus();				
				app.setApiStatusCode(error);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSalesmanLocationStatus::stop");
		return locationStatus;
	}


}
