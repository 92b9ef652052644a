package com.fennevex.sheenlac.network;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import com.fennevex.sheenlac.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.sheenlac.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.CategoryRequestXMLSerializer;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager {

    SoloApplication app;

    SharedPreferences sharedpref;


    Utility utility;
    DBManager dbMgr;
    Connection con;

    private String salesmanId;

    IGetDistanceAndLocationData iGetDistanceAndLocationData;

    public int dailySync(int checkpoint, final ProgressDialog progressDialog) throws Exception {

        Log.i("SyncManager", "dailySync::start");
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

                // Non-sales users replace the route update and tracking uploads of this stage with
                // the task management call.
                if (app.getNonSalesUser().equalsIgnoreCase("Yes")) {

                    status = forNonSalesUserTaskManagementAPICalling(status);

                    if (status != 0 && status != 1005) return status;

                } else {

                    status = synDailyRouteTransactionalUpdate();
                    if (status != 0 && status != 1005)
                        return status;

                    // Tracking services stop and their preferences reset before the collected
                    // distance and location data is sent.
                    app.stopDistanceTrackingService();
                    app.stopLocationTrackingService();
                    DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                    DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);


                    // This reads the field dbMgr, not the local one declared at the top of this
                    // method. Distance data goes out only when it is not yet flagged as sent.
                    if (!this.dbMgr.isDistanceTrackingDataSendToServer()) {
                        status = sendDistanceTrackingData();
                        if (status != 0 && status != 1005)
                            return status;
                    }

                    status = sendLocationTrackingData();
                    if (status != 0 && status != 1005)
                        return status;

                }

            case 2:

                {
                    // progressDialog may be null; each stage moves it one step, from 1 to 4.
                    if (progressDialog != null)
                        progressDialog.setProgress(1);
                }

                // Checkpoints are written only when the previous stage passed. Recording
                // "Retailer" here marks stage 1 as done, so a later call starting at checkpoint 2
                // skips it.
                dbMgr.updateCheckPointofDailySync("Retailer", "completed", utility.getCurrentDate());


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

                    status = syncOrderHistoryTableMonthlyWise();
                    if (status != 0 && status != 1005)
                        return status;

                }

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

                    // The result is not checked, so this call never stops the sync.
                    syncOrderHistoryFullTable();

                }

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


                if (!app.getNonSalesUser().equalsIgnoreCase("Yes")) {
                    status = SyncLatestApkVersionDetails();
                    if (status != 0 && status != 1005)
                        return status;

                    status = syncTroubleTickets();
                    if (status != 0 && status != 1005)
                        return status;

                    // Exceptions are caught inside, so this step never stops the sync.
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


                    // This block runs only when the preference is set. Today's distance rows are
                    // deleted before the server copy is fetched. A non-zero server status ends the
                    // sync before the "Tag" checkpoint is written.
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
                        // Tracking stops and its preferences are reset only on a zero status. The
                        // parsed handler then goes to the listener, if one is set.
                        if (responseStatus.getStatusCode() == 0) {
                            app.stopDistanceTrackingService();
                            app.stopLocationTrackingService();
                            DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                            DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);

                            if (iGetDistanceAndLocationData != null) {
                                iGetDistanceAndLocationData.getDistanceAndLocationData(dataHandler);
                            }
                        }
                        if (responseStatus.getStatusCode() != 0) {
                            return responseStatus.getStatusCode();
                        }

                    }
                }

                // Reached by every user type. Non-sales users skip all of the block above.
                dbMgr.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());

                if (progressDialog != null)
                    progressDialog.setProgress(4);

        }
        Log.i("SyncManager", "dailySync::stop");

        return status;
    }

    /**
     * Logs and drops any exception from setItemTypeCombo.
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
     * Syncs new items for every category of salesmanId. Color and price requests go only to the
     * item ids left under temp type "5".
     */
    private int syncNewItem() throws Exception {

        Log.i("SyncManager", "syncNewItem::start");
        String xmlString;
        DBManager dbMgr = app.getDbManager();
        int status = 0;

        try {

            // get all category_id from database
            final List<String> categoryIdList = dbMgr.getSalesmanAllCategoryId(salesmanId);

            CategoryRequestXMLSerializer xmlSerializer = new CategoryRequestXMLSerializer();
            xmlString = xmlSerializer.buildCategoryRequestXml(categoryIdList);

            // sync new items for these categories
            status = syncNewItem(xmlString);
            if (status != 0 && status != 1005)
                return status;

            final List<String> itemIdList = dbMgr.getTransactionTempId("5");

            // A null or empty list skips color and price sync, but type "5" is still cleared
            // below.
            if (itemIdList != null && itemIdList.size() > 0) {

                status = syncNewItemColor(itemIdList);
                if (status != 0 && status != 1005)
                    return status;

                status = syncPriceOfNewItems(itemIdList);
                if (status != 0 && status != 1005)
                    return status;
            }

            // Reached only when every step above passed. An early return keeps the ids for retry.
            dbMgr.clearTransactionTempId("5");


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }

        Log.i("SyncManager", "syncNewItem::stop");
        return status;

    }


    /**
     * Each step returns at once on a status other than 0 or 1005, leaving the TransactionTemp rows
     * for later steps uncleared.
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
            if (status != 0 && status != 1005) {
                return status;
            }

            // 3. Sync price city applicable data when no city is pending in TransactionTemp.
            cityIdListFromPriceCityOrder = dbMgr.getTransactionTempId("2");
            // A null list skips this step as well as a non-empty one. Only a list that is present
            // but empty triggers the manual price city sync.
            if (cityIdListFromPriceCityOrder != null && cityIdListFromPriceCityOrder.size() == 0) {
                cityListFromPriceCityApplicable = dbMgr.getCityListFromPriceCityApplicable();
                status = syncPriceCityApplicableManual(cityListFromPriceCityApplicable);
                if (status != 0 && status != 1005) {
                    return status;
                }
            }
            // 4. Get cityId from PTR and sync PTR details.
            cityIdListToUpdatePTRManual = dbMgr.getCityIdForPtr();
            status = syncPTRDetails(cityIdListToUpdatePTRManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // Type "2" is cleared only after the PTR details sync passed.
            dbMgr.clearTransactionTempId("2");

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
     * Syncs item master, colors, categories, prices and colors master in that order, then the
     * distributor categories pending under type "3".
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
            // The item master is fetched from per-item dates only when no new item ids are pending
            // under type "5".
            if (itemIdList != null && itemIdList.size() == 0) {

                itemIdAndDateList = dbMgr.getItemIdandDate();
                status = syncItemMasterManual(itemIdAndDateList);
                if (status != 0 && status != 1005) {
                    return status;
                }
                itemIdList = dbMgr.getTransactionTempId("5");


            }
            // Type "5" is cleared whether or not the branch above ran.
            dbMgr.clearTransactionTempId("5");
            // 2. Sync item colors for all items.

            itemIdListToUpdateItemColorManual = dbMgr.getItemIdAll();

            status = syncItemColorManual(itemIdListToUpdateItemColorManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // 3.
            categoryIdListToUpdateCategoryManual = dbMgr.getCategoryIdandDate();

            status = syncCategoryManual(categoryIdListToUpdateCategoryManual);
            if (status != 0 && status != 1005) {
                return status;
            }

            // 4. Sync price master
            itemIdListToUpdatePriceMasterManual = dbMgr.getPriceIdandDate();
            status = syncPriceMasterManual(itemIdListToUpdatePriceMasterManual);
            if (status != 0 && status != 1005) {
                return status;
            }


            status = syncColorMaster();
            if (status != 0 && status != 1005) {
                return status;
            }

            // 5. Sync distributor categories for the category ids pending in TransactionTemp.
            categoryIdListToUpdateDistributorCategoryManual = dbMgr.getTransactionTempId("3");
            if (categoryIdListToUpdateDistributorCategoryManual != null && categoryIdListToUpdateDistributorCategoryManual.size() > 0) {
                status = syncDistributorCategoryManual(categoryIdListToUpdateDistributorCategoryManual);
                if (status != 0 && status != 1005) {
                    return status;
                }
                // Uses the field dbMgr. Type "3" is cleared only after its sync passed.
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

    private int synDailySchemeTransactionalUpdate() throws Exception {
        // 1007 is returned when syncDiscountMaster throws before assigning status. Unlike the
        // other sync methods, exceptions here are only logged and not rethrown, so a later throw
        // returns whatever the last step left in status.
        int status = 1007;

        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::start");
        DBManager dbMgr = app.getDbManager();

        // An empty string is passed on when no last-update date has been stored yet.
        String schemelastUpdatedDate = sharedpref.getString("SchemelastUpdateddate", "");


        try {


            status = syncDiscountMaster(schemelastUpdatedDate);
            if (status != 0 && status != 1005) {
                return status;
            }

            // Get the Scheme Transaction (New scheme) data Temp Table.

            List<String> schemeTransaction_newEnter = dbMgr.getValueFromTransactionDiscount("New");
            // Both lists are read before any syncing, so "Update" entries come from the table as
            // it was before the "New" pass ran.
            final List<String> schemeTransaction_updateEnter = dbMgr.getValueFromTransactionDiscount("Update");
            if (schemeTransaction_newEnter != null && schemeTransaction_newEnter.size() > 0) {
                status = syncDiscountDetail(schemeTransaction_newEnter, "New");
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncFocDetail(dbMgr.focIdforOrderBean("New"));
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncDiscountParty(dbMgr.fetchDiscountIdforServerRequest("discount_party", "New"), "New");
                if (status != 0 && status != 1005) {
                    return status;
                }

                status = syncDiscountItem(dbMgr.fetchDiscountIdforServerRequest("discount_item", "New"));
                if (status != 0 && status != 1005) {
                    return status;
                }
                // The "New" temp rows are cleared only after all four steps succeed. An early
                // return keeps them for the next attempt.
                dbMgr.clearDataFromTempTransactionDiscount("New");
            }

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
                // Cleared only after all four "Update" steps succeed.
                dbMgr.clearDataFromTempTransactionDiscount("Update");
            }
        } catch (Exception e) {
            Log.e("SyncManager.java :: synDailySchemeTransactionalUpdate() :: ", e.toString());
        }
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::stop");
        return status;
    }




}
