package com.fennevex.sheenlac.network;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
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
import java.util.List;

/**
 * Each sync method builds a request, fetches XML through con and hands it to the matching setter.
 * The setter's return code is the method's result, with 0 and 1005 treated as success by the
 * callers here.
 */
public class SyncManager {
	/**
	 * Holds the tag table's last-updated date; the colour master date is read from the default
	 * preferences instead.
	 */
	SharedPreferences sharedpref;
	private String salesmanId;
	SoloApplication app;
	DBManager dbMgr;
	Utility utility;
	Connection con;

	private int synCategoryTransactionUpdate() throws Exception {
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		List<String> list;
		int ret = syncSalesmanCategory();
		// Both 0 and 1005 count as success throughout this class; any other code stops the chain
		// and is handed back to the caller unchanged.
		if (ret == 0 || ret == 1005) {
			// Category ids are kept under temp key "4" until the whole chain succeeds. A run that
			// returns early leaves them stored, and the next run reuses them instead of reading
			// the salesman categories again.
			list = dbMgr.getTransactionTempId("4");
			if (list != null && list.size() == 0) {
				list = dbMgr.getSalesmanCategoryId(salesmanId);
				dbMgr.insertIntoTransactionTempId(list, "4");
			}

			// With no category ids, the category, item, price, colour and distributor-category
			// steps are skipped, but the distributor and colour masters are still fetched.
			if (list.size() != 0) {
				// One request built from the category ids is reused for category, item, price and
				// colour, so all four cover the same categories.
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
			// The colour master's return code is ignored; its outcome never changes the 0 returned
			// below.
			syncColorMaster();
		} else {
			return ret;
		}

		// The temp ids are cleared only after every step above succeeded. An early return or an
		// exception keeps them for the next run.
		dbMgr.clearTransactionTempId("4");
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		return 0;
	}


	private int synDailyRouteTransactionalUpdate() throws Exception {
		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
		int result;
		List<String> list;
		// This local manager shadows the dbMgr field for the whole method.
		DBManager dbMgr = app.getDbManager();
		try {

			// The return value of the APK version check is not examined; it never stops the daily
			// sync.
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


			// The ids stored under key "1" are read here but not filled by this method.
			// syncRetailerDetails does not send them; only the distributor-retailer-category
			// request is built from them.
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
			result = syncRetailerDueAmount();
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}
			// The list is replaced with every retailer id, so margins cover all retailers, not
			// only those under key "1".
			list = dbMgr.getAllRetailerId();
			result = syncRetailerMargins(list);
			if (!(result == 0
					|| result == 1005)) {
				return result;
			}

			// Same resume pattern as key "4": new city ids are stored under key "2" and reused
			// until the run completes.
			list = dbMgr.getTransactionTempId("2");
			if (list != null && list.size() == 0) {
				list = dbMgr.getNewCityid();
				dbMgr.insertIntoTransactionTempId(list, "2");
			}
			if (list != null && list.size() != 0) {
				result = syncPriceCityApplicable(list);
				if (!(result == 0
						|| result == 1005)) {
					return result;
				}
			}

			// PTR city ids come from their own query, not from key "2"; the PTR step is skipped
			// when that query returns none.
			list = dbMgr.getCityIdForPtr();
			if (list != null && list.size() != 0) {
				result = syncPTRDetails(list);
				if (!(result == 0
						|| result == 1005)) {
					return result;
				}
			}
			// Temp keys "1" and "2" are cleared only when every step succeeded. An early return or
			// an exception keeps them, so the next run repeats the sync for the same ids.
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
	private int syncDailyTagTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int ret = 0;
		try {
			// On the first run the empty default is sent as the last-updated date.
			String lastUpdatedDate = sharedpref.getString("TaglastUpdateddate",
					"");
			SharedPreferences.Editor editor = sharedpref.edit();
			ret = synTagTable(lastUpdatedDate);

			if (ret == 0 || ret == 1005) {
				// The date is stored only after the tag sync succeeded, so a failed run asks again
				// from the previous date. The value is the date at completion.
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

	int synTagTable(String lastUpdatedDate)throws Exception {
		Log.i("SyncManager", "synTagTable::start");
		String syncTagXML = null;
		syncTagXML = con.getTagTable(lastUpdatedDate);
		Log.i("SyncManager", "synTagTable::stop");
		return setTag(syncTagXML);
	}

	int syncNewItemColor(List<String> listItemID) throws Exception {
		Log.i("SyncManager", "syncNewItemColor::start");
		String newItemColor;
		String newItemColorXml;
		newItemColor = new ItemColorManualXmlSerializer()
				.writeUsingXMLSerializer(listItemID);
		// The new-item colour request uses mode "2", as the manual colour sync does, but is stored
		// through a separate setter.
		newItemColorXml = con.getItemColor(newItemColor, "2");

		Log.i("SyncManager", "syncNewItemColor::stop");
		return setItemColorforNewItem(newItemColorXml);
	}

	/*********************************************** New Item Manual Sync *******************************************************************************/
	int syncNewItem(String listNewItem) throws Exception {
		// listNewItem is sent to the server as given, in mode "1", with no serializer applied.
		Log.i("SyncManager", "syncNewItem::start");
		String newItem;
		newItem = con.getItemXML(listNewItem, "1"); // getting the New item.
		Log.i("SyncManager", "syncNewItem::stop");
		return setNewItem(newItem); // parsing the new item.
	};

	int syncPriceOfNewItems(List<String> newItem2088) throws Exception {
		Log.i("SyncManager", "syncPriceOfNewItems::start");
		String builPriceReq;
		String syncPriceXML = null;
		// New-item prices use buildPriceRequestXml and are stored like the automatic price master,
		// not through setPriceMasterManual.
		builPriceReq = new PriceMasterManualXmlSerializer()
				.buildPriceRequestXml(newItem2088); // building the price
		// request xml for new item.
		syncPriceXML = con.getNewItemPriceXml(builPriceReq);
		Log.i("SyncManager", "syncPriceOfNewItems::stop");
		return setPriceMaster(syncPriceXML);
	}

	int syncRouteModule() throws Exception {
		Log.i("SyncManager", "syncRouteModule::start");
		String routeXML = con.getRouteXML();

		Log.i("SyncManager", "syncRouteModule::stop");
		return setRoute(routeXML);
	}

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
		// The empty request in mode "1" is what makes the server return every retailer.
		syncRetailerXml = con.getRetailerXML("", "1");

		Log.i("SyncManager", "syncRetailerDetails::stop");
		return setRetailer(syncRetailerXml, "1");
	}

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

	int syncPriceCityApplicable(List<String> cityID) throws Exception {
		Log.i("SyncManager", "syncPriceCityApplicable::start");
		String buildCityReq;
		String syncPriceCityXML = null;

		buildCityReq = new PriceCityApplicableXMLSerializer()
				.writeUsingXMLSerializer(cityID);
		// The mode passed to the server is passed to the setter as well; the two must match.
		syncPriceCityXML = con.getPriceCityApplicable(buildCityReq, "1");
		Log.i("SyncManager", "syncPriceCityApplicable::stop");
		return setPriceCityApplicable(syncPriceCityXML, "1");
	}

	int syncPTRDetails(List<String> cityID) throws Exception {
		Log.i("SyncManager", "syncPTRDetails::start");
		String syncPtr;
		String syncPTRXml = null;

		// PTR requests are built with the same city-id serializer as the price-city request.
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

		String buildCityReq = new PriceCityApplicableManualXmlSerializer()
				.writeUsingXMLSerializer(businessIdCityId2088);
		// Manual city sync uses mode "2" with a list of id pairs instead of plain city ids.
		syncPriceCityXml = con.getPriceCityApplicable(buildCityReq, "2");
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		return setPriceCityApplicable(syncPriceCityXml, "2");
	}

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
		builItemReq = new ItemMasterManualXmlSerializer()
				.writeUsingXMLSerializer(businessIdCategoryId2088);

		// The item request and the stored result both use mode "2".
		syncItemManualXML = con.getItemXML(builItemReq, "2");

		Log.i("SyncManager", "syncItemMasterManual::stop");
		return setItem(syncItemManualXML, "2");
	}

	int syncItemColorManual(List<String> listCatgID) throws Exception {
		Log.i("SyncManager", "syncItemColorManual::start");
		String syncItemColorXml, itemColor;

		itemColor = new ItemColorManualXmlSerializer()
				.writeUsingXMLSerializer(listCatgID);
		syncItemColorXml = con.getItemColor(itemColor, "2");

		Log.i("SyncManager", "syncItemColorManual::stop");
		return setItemColor(syncItemColorXml, "2");
	}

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

	int syncDistributorMasterManualStateWise() throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
		List<String> stateList = dbMgr.getStateListFromRetailer_String();
		// The request is built from the retailer state ids, with an empty second argument.
		String buildCatReq = new CategoryRequestXMLSerializer()
				.buildRetStateRequestXml(stateList, "");
		String syncDistXml = con.getDistributorDetailsStateWise(buildCatReq);

		Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
		return setDistributorMasterStateWise(syncDistXml);
	}

	int syncDistributorCategoryManual(List<String> listbusId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategoryManual::start");
		String builCatReq;

		builCatReq = new CategoryRequestXMLSerializer()
				.buildDistributorCategoryManualRequestXml(listbusId);
		// Manual distributor categories are built from the given ids alone, without retailer
		// states, in mode "2".
		String syncDistCatXML = con.getDistributorCategory(builCatReq, "2");
		Log.i("SyncManager", "syncDistributorCategoryManual::stop");
		return setDistributorCategory(syncDistCatXML, "2");
	}

	int syncSalesmanCategory() throws Exception {
		Log.i("SyncManager", "syncSalesmanCategory::start");
		String syncCategoryXML;
		syncCategoryXML = con.getSalesmanCategory();
		Log.i("SyncManager", "syncSalesmanCategory::stop");
		return setSalesmanCategory(syncCategoryXML);
	}

	int syncCategory(String syncParam) throws Exception {
		Log.i("SyncManager", "syncCategory::start");
		String syncCategoryXML;
		syncCategoryXML = con.getCategoryXML(syncParam, "1");
		Log.i("SyncManager", "syncCategory::stop");
		return setCategory(syncCategoryXML, "1");
	}

	int syncItemMaster(String syncParam) throws Exception {
		Log.i("SyncManager", "syncItemMaster::start");
		String syncItemXML;
		syncItemXML = con.getItemXML(syncParam, "1");

		Log.i("SyncManager", "syncItemMaster::stop");
		return setItem(syncItemXML, "1");

	}

	int syncPriceMaster(String syncParam) throws Exception {
		Log.i("SyncManager", "syncPriceMaster::start");
		String syncPriceXML;
		syncPriceXML = con.getPriceXML(syncParam, "1");
		Log.i("SyncManager", "syncPriceMaster::stop");
		return setPriceMaster(syncPriceXML);
	}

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
		// An empty request in mode "1" is sent.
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
		// This reads the default preferences of app, not the sharedpref field. The key is not
		// written in this class, and on a first run the empty default is sent.
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(app);
		String lastupdated = sharedPref.getString("lstupdateColormaster", "");
		syncColorXML = con.getColorMaster(lastupdated);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(syncColorXML);
	}

	int syncDiscountMaster(String paramstatecity) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		String syncDiscountXml;
		syncDiscountXml = con.getDiscountMasterXml(paramstatecity);

		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(syncDiscountXml);
	}

	int syncDiscountDetail(List<String> listSchemeId, String paramstatecity)
			throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		String discountId;
		String syncDiscountDetailXml;
		discountId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		// paramstatecity is not sent to the server; it only reaches the setter along with the
		// response.
		syncDiscountDetailXml = con.getDiscountDetailXml(discountId);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(syncDiscountDetailXml, paramstatecity);
	}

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

	int syncDiscountItem(List<String> listSchemeId) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		String discountItemId;
		String syncDisItemXml;
		// Item, detail and party requests share DiscountDetailXMLSerializer, so all three take the
		// same scheme-id list.
		discountItemId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncDisItemXml = con.getDiscountItemXml(discountItemId);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(syncDisItemXml);
	}

	int syncDiscountParty(List<String> listSchemeId, String paramstatecity)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		String disountPartyId;
		String syncDiscountPartyXml;

		disountPartyId = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		// As with the discount detail, paramstatecity only reaches the setter.
		syncDiscountPartyXml = con.getDiscountPartyXml(disountPartyId);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(syncDiscountPartyXml, paramstatecity);
	}

	int syncOrderHistory(List<String[]> listSchemeId) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		String orderHistoryId, syncOrderHistoryXml;
		orderHistoryId = new OrderHistoryXMLSerializer()
				.writeUsingXMLSerializer(listSchemeId);
		syncOrderHistoryXml = con.getOrderHistory(orderHistoryId);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(syncOrderHistoryXml);

	}
	int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		// The monthly history is stored through the same setter as the id-based order history.
		String syncOrderHistoryXml = con.getOrderHistoryMonthlyWise();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
		return setOrderHistory(syncOrderHistoryXml);

	}

	int syncOrderHistoryRetailer(String fromdate, String todate,
			String distributorid, String retailerid, String stateId)
			throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");
		String  syncOrderHistoryRetailerXml;
		// All five filters are sent exactly as given.
		syncOrderHistoryRetailerXml = con.getOrderHistoryRetailerWise(fromdate,
				todate, distributorid, retailerid, stateId);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
		return setOrderHistoryRetailer(syncOrderHistoryRetailerXml);

	}

	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		String syncRetailerXml=con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(syncRetailerXml);
	}

}
