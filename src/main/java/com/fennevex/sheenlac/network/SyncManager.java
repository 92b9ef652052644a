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

/*
 * Runs the individual sync steps in order and stops at the first failing result.
 * A result of 0 or 1005 lets the sequence continue.
 */
public class SyncManager {

    private static final String TAG = "SyncManager";
    // Task name identifiers, declare here


    public static final String TASK_Retailer = "Retailer";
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
    private static final String TYPE_ORDER = "Yes";
    private static final String TYPE_NO_ORDER = "No";
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS=2;
    private static final int DUPLICATE_ENTRY = 1012;

    SoloApplication app;
    Connection con; // Connection used for the server requests
    DBManager dbMgr;
    SharedPreferences sharedpref;
    private String salesmanId;
    static SyncManager sSyncManager;
    IGetDistanceAndLocationData iGetDistanceAndLocationData;
    Utility utility;
    Geocoder geocoder;
    List[] disIdresult;

    Object uploadLock = new Object();



    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData iGetDistanceAndLocationData) {
        this.iGetDistanceAndLocationData = iGetDistanceAndLocationData;

    }


    public static SyncManager getInstance() {
        if (sSyncManager == null) {
            sSyncManager = new SyncManager();
        }
        return sSyncManager;
    }

    public void initialize(SoloApplication app) {
        Log.i(TAG, "::start");
        this.app = app;
        dbMgr = app.getDbManager();
        con = new Connection(app);
        this.sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(app);
        salesmanId = app.getSalesmanId();
    }

    public int mannualSync(int iTaskForOfflineFeature, ProgressDialog progress) throws Exception {
        Log.i(TAG, "mannualSync::start");
        int status = 0;
        ResponseStatus r;

        String downloadString;
        DBManager dbManager = app.getDbManager();
        // Each case falls through to the next one, so a lower task number runs all later steps too
        switch (iTaskForOfflineFeature) {
            case 1:
                status = syncTempCustomerFeature();
                if (status != 0 && status != 1005) {
                    return status;
                }
                status = syncCheckInDistance();
                if (status != 0 && status != 1005) {
                    return status;
                }

                if(app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
                {
                    int nonSalesStatus = forNonSalesUserTaskManagementAPICalling(status);
                    if (nonSalesStatus != 0 && nonSalesStatus != 1005) {
                        return nonSalesStatus;
                    }
                }
                else {
                    status = synDailyRouteTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = synManualRouteTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    app.stopDistanceTrackingService();
                    app.stopLocationTrackingService();

                    DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                    DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);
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
            case 2:

                if (progress != null) {
                    progress.setProgress(1);
                }
                dbManager.updateCheckPointofManualSync(TASK_Retailer, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());

                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER)) {
                    status = syncStateCityList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = synCategoryTransactionUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = synManualCategoryTransactionUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncMasterCategory();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncRetailerToDistributorMap();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncChannelMasterForRetailer();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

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

                    status = syncBranchMasterList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncDivisionList();
                    if (status != 0 && status != 1005) {
                        return status;
                    }


                    status = syncEcommerceUrlForRetailerTakeOrder();
                    if (status != 0 && status != 1005) {
                        return status;
                    }


                }

            case 3:

                if (progress != null) {
                    progress.setProgress(2);
                }
                dbManager.updateCheckPointofManualSync(TASK_Category, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER)) {
                    status = synDailySchemeTransactionalUpdate();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                }
            case 4:

                if (progress != null) {
                    progress.setProgress(3);
                }
                dbManager.updateCheckPointofManualSync(TASK_Scheme, "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());

                if(!app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
                {

                    status = syncDailyTagTable();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    status = syncDailyAllownaceTable();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

                    status = syncNewRetailers();
                    if (status != 0 && status != 1005) {
                        return status;
                    }
                    dbMgr.updateDiscountItemCategoryIdForItem();

                }

                status = autoSyncSurvey();
                if (status != 0 && status != 1005) {
                    return status;
                }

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

                    setComboTypeScheme();
                    status = syncOrderHistoryTableMonthlyWise();
                    if (status != 0 && status != 1005) {
                        return status;
                    }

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
                    if (isTrackingFeatureEnable) {
                        dbManager.deleteDistanceTrackingTableRecord(Utility.getTodayDate());
                        downloadString = con.getDistanceAndLocationTrackingData();
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        SAXParser parser = factory.newSAXParser();
                        XMLReader xr = parser.getXMLReader();
                        DistanceAndLocationTrackFetchingDataHandler distAndLocTrackHandler = new DistanceAndLocationTrackFetchingDataHandler();
                        xr.setContentHandler(distAndLocTrackHandler);
                        xr.parse(new InputSource(new StringReader(downloadString)));
                        r = distAndLocTrackHandler.getStatus();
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
                        @Override
                        public void run() {

                            try {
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


                    dbManager.updateCheckPointofManualSync(TASK_Tag, "completed", utility.getCurrentDate());
                    dbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());


                }
        }

        if(app.getNonSalesUser().equalsIgnoreCase(TYPE_ORDER))
        {
            status = forNonSalesUserTaskManagementAPICalling(status);
            if (status != 0 && status != 1005) {
                return status;
            }
        }

        if (progress != null) {
            progress.setProgress(4);
        }
        Log.i(TAG, "mannualSync::stop");
        return status;


    }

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


}
