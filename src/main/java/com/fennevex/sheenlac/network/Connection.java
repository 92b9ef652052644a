package com.fennevex.sheenlac.network;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.log.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every exchange with the server. Each method posts its arguments as form fields to its own service,
 * URLUtility.BASE_URL + the method's name, together with the salesman id, session id and device id
 * that the application holds, and returns the body of the answer.
 */
public class Connection {

	private SoloApplication app;

	public Connection(Application app) {
		this.app = (SoloApplication) app;
	}

	private String post(String service, String... nameValues) throws ClientProtocolException, IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			pairs.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
			names.add(nameValues[i]);
		}
		// who asks, unless the call names it itself (login, feature list)
		if (!names.contains("salesmanId"))
			pairs.add(new BasicNameValuePair("salesmanId", app.getSalesmanId()));
		if (!names.contains("sessionId"))
			pairs.add(new BasicNameValuePair("sessionId", app.getSessionId()));
		if (!names.contains("deviceId"))
			pairs.add(new BasicNameValuePair("deviceId", app.getDeviceId_2()));
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(URLUtility.BASE_URL + service);
			httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String answer = responseHandler.handleResponse(response);
			Log.i("Connection", service + " : " + answer);
			return answer;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	public String getLoginXML(String userId, String password, String deviceId) throws ClientProtocolException, IOException {
		return post("getLoginXML", "userId", userId, "password", password, "deviceId", deviceId);
	}

	public String getFeatureListXML(String salesmanId, String sessionId) throws ClientProtocolException, IOException {
		return post("getFeatureListXML", "salesmanId", salesmanId, "sessionId", sessionId);
	}

	public String getLogoutXML() throws ClientProtocolException, IOException {
		return post("getLogoutXML");
	}

	public String getLatestApkVersionDetailsXML() throws ClientProtocolException, IOException {
		return post("getLatestApkVersionDetailsXML");
	}

	public String getRouteXML() throws ClientProtocolException, IOException {
		return post("getRouteXML");
	}

	public String getRouteRetailerXML() throws ClientProtocolException, IOException {
		return post("getRouteRetailerXML");
	}

	public String getRetailerXML(String retailerIds, String mode) throws ClientProtocolException, IOException {
		return post("getRetailerXML", "retailerIds", retailerIds, "mode", mode);
	}

	public String getNewRetailers() throws ClientProtocolException, IOException {
		return post("getNewRetailers");
	}

	public String getDistributorRetailerCategory(String xml) throws ClientProtocolException, IOException {
		return post("getDistributorRetailerCategory", "xml", xml);
	}

	public String getRetailerMarginString(String retailerIds, String mode, String lastUpdate) throws ClientProtocolException, IOException {
		return post("getRetailerMarginString", "retailerIds", retailerIds, "mode", mode, "lastUpdate", lastUpdate);
	}

	public String getRetailerDueAmountDetails(String lastUpdate, String mode, String retailerIds) throws ClientProtocolException, IOException {
		return post("getRetailerDueAmountDetails", "lastUpdate", lastUpdate, "mode", mode, "retailerIds", retailerIds);
	}

	public String getRetailerToDistributorMap() throws ClientProtocolException, IOException {
		return post("getRetailerToDistributorMap");
	}

	public String getUpdateRetailerToDistributorMap(String xml) throws ClientProtocolException, IOException {
		return post("getUpdateRetailerToDistributorMap", "xml", xml);
	}

	public String getChannelMasterForRetailer() throws ClientProtocolException, IOException {
		return post("getChannelMasterForRetailer");
	}

	public String getCustomerTypeMasterList() throws ClientProtocolException, IOException {
		return post("getCustomerTypeMasterList");
	}

	public String getDeleteReasonMasterList() throws ClientProtocolException, IOException {
		return post("getDeleteReasonMasterList");
	}

	public String getStateCity() throws ClientProtocolException, IOException {
		return post("getStateCity");
	}

	public String getTempCustomerList() throws ClientProtocolException, IOException {
		return post("getTempCustomerList");
	}

	public String getCheckInReason() throws ClientProtocolException, IOException {
		return post("getCheckInReason");
	}

	public String getSalesmanCategory() throws ClientProtocolException, IOException {
		return post("getSalesmanCategory");
	}

	public String getCategoryXML(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getCategoryXML", "xml", xml, "mode", mode);
	}

	public String getItemXML(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getItemXML", "xml", xml, "mode", mode);
	}

	public String getPriceXML(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getPriceXML", "xml", xml, "mode", mode);
	}

	public String getNewItemPriceXml(String xml) throws ClientProtocolException, IOException {
		return post("getNewItemPriceXml", "xml", xml);
	}

	public String getItemColor(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getItemColor", "xml", xml, "mode", mode);
	}

	public String getColorMaster(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getColorMaster", "lastUpdated", lastUpdated);
	}

	public String getMasterCategory(String lastUpdate, String mode) throws ClientProtocolException, IOException {
		return post("getMasterCategory", "lastUpdate", lastUpdate, "mode", mode);
	}

	public String getPriceCityApplicable(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getPriceCityApplicable", "xml", xml, "mode", mode);
	}

	public String getPtrDetails(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getPtrDetails", "xml", xml, "mode", mode);
	}

	public String getDistributorCategory(String xml, String mode) throws ClientProtocolException, IOException {
		return post("getDistributorCategory", "xml", xml, "mode", mode);
	}

	public String getDistributorDetails(String distributorIds, String mode) throws ClientProtocolException, IOException {
		return post("getDistributorDetails", "distributorIds", distributorIds, "mode", mode);
	}

	public String getDistributorDetailsStateWise(String xml) throws ClientProtocolException, IOException {
		return post("getDistributorDetailsStateWise", "xml", xml);
	}

	public String getDiscountMasterXml(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getDiscountMasterXml", "lastUpdated", lastUpdated);
	}

	public String getDiscountDetailXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountDetailXml", "xml", xml);
	}

	public String getDiscountFocDetailXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountFocDetailXml", "xml", xml);
	}

	public String getDiscountItemXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountItemXml", "xml", xml);
	}

	public String getDiscountPartyXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountPartyXml", "xml", xml);
	}

	public String getTagTable(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getTagTable", "lastUpdated", lastUpdated);
	}

	public String getAllowanceTable(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getAllowanceTable", "lastUpdated", lastUpdated);
	}

	public String getBranchMasterList() throws ClientProtocolException, IOException {
		return post("getBranchMasterList");
	}

	public String getDivisionList() throws ClientProtocolException, IOException {
		return post("getDivisionList");
	}

	public String getCompetitorCompanyInfo() throws ClientProtocolException, IOException {
		return post("getCompetitorCompanyInfo");
	}

	public String getCompetitorInfoForProduct() throws ClientProtocolException, IOException {
		return post("getCompetitorInfoForProduct");
	}

	public String getStockDetails(String lastUpdate, String mode, List<String> distributorIds) throws ClientProtocolException, IOException {
		return post("getStockDetails", "lastUpdate", lastUpdate, "mode", mode, "distributorIds", TextUtils.join(",", distributorIds));
	}

	public String getBranchItemStock() throws ClientProtocolException, IOException {
		return post("getBranchItemStock");
	}

	public String getBranchItemStockByItemId(String branchId, String matarialId, String itemCode) throws ClientProtocolException, IOException {
		return post("getBranchItemStockByItemId", "branchId", branchId, "matarialId", matarialId, "itemCode", itemCode);
	}

	public String getOrderHistory(String xml) throws ClientProtocolException, IOException {
		return post("getOrderHistory", "xml", xml);
	}

	public String getOrderHistoryMonthlyWise() throws ClientProtocolException, IOException {
		return post("getOrderHistoryMonthlyWise");
	}

	public String getOrderHistoryRetailerWise(String fromdate, String todate, String distributorid, String retailerid, String stateId) throws ClientProtocolException, IOException {
		return post("getOrderHistoryRetailerWise", "fromdate", fromdate, "todate", todate, "distributorid", distributorid, "retailerid", retailerid, "stateId", stateId);
	}

	public String getSAPInvoiceHistoryList() throws ClientProtocolException, IOException {
		return post("getSAPInvoiceHistoryList");
	}

	public String getMTDInvoiceByUserType(String userType, String empCode) throws ClientProtocolException, IOException {
		return post("getMTDInvoiceByUserType", "userType", userType, "empCode", empCode);
	}

	public String getMTDInvoiceItemList(String invoiceNo, String empCode) throws ClientProtocolException, IOException {
		return post("getMTDInvoiceItemList", "invoiceNo", invoiceNo, "empCode", empCode);
	}

	public String getAttendanceReportList(String date) throws ClientProtocolException, IOException {
		return post("getAttendanceReportList", "date", date);
	}

	public String getTargetsIncentivesMasterXml(String currentDate) throws ClientProtocolException, IOException {
		return post("getTargetsIncentivesMasterXml", "currentDate", currentDate);
	}

	public String getTargetsIncentivesAchievedMasterXml(String currentDate) throws ClientProtocolException, IOException {
		return post("getTargetsIncentivesAchievedMasterXml", "currentDate", currentDate);
	}

	public String getCheckInHistory() throws ClientProtocolException, IOException {
		return post("getCheckInHistory");
	}

	public String getRetailerCheckInHistory() throws ClientProtocolException, IOException {
		return post("getRetailerCheckInHistory");
	}

	public String getAllowanceList(String date, String serverID) throws ClientProtocolException, IOException {
		return post("getAllowanceList", "date", date, "serverID", serverID);
	}

	public String sendRetailerAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendRetailerAndGetResponse", "xml", xml);
	}

	public String sendEditedRetailer(String xml) throws ClientProtocolException, IOException {
		return post("sendEditedRetailer", "xml", xml);
	}

	public String sendSurveyAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendSurveyAndGetResponse", "xml", xml);
	}

	public String uploadPhoto(String xml) throws ClientProtocolException, IOException {
		return post("uploadPhoto", "xml", xml);
	}

	public String sendOrderAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendOrderAndGetResponse", "xml", xml);
	}

	public String uploadTADA(String xml) throws ClientProtocolException, IOException {
		return post("uploadTADA", "xml", xml);
	}

	public String sendRetailerLocation(String xml) throws ClientProtocolException, IOException {
		return post("sendRetailerLocation", "xml", xml);
	}

	public String getStartAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return post("getStartAttendanceXML", "xml", xml);
	}

	public String getEndAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return post("getEndAttendanceXML", "xml", xml);
	}

	public String apply_LeaveXml(String xml) throws ClientProtocolException, IOException {
		return post("apply_LeaveXml", "xml", xml);
	}

	public String sendGcmReplyMessageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendGcmReplyMessageAndGetResponse", "xml", xml);
	}

	public String sendTroubleTicketsReplyMessageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendTroubleTicketsReplyMessageAndGetResponse", "xml", xml);
	}

	public String sendPaymentCollectionAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendPaymentCollectionAndGetResponse", "xml", xml);
	}

	public String sendChequeImageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendChequeImageAndGetResponse", "xml", xml);
	}

	public String sendSalesReturnAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendSalesReturnAndGetResponse", "xml", xml);
	}

	public String sendOpeningStockAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendOpeningStockAndGetResponse", "xml", xml);
	}

	public String sendDistributorStockAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendDistributorStockAndGetResponse", "xml", xml);
	}

	public String communication(String xml) throws ClientProtocolException, IOException {
		return post("communication", "xml", xml);
	}

	public String sendMarketIntelligenceDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendMarketIntelligenceDetail", "xml", xml);
	}

	public String sendCompetitorInfoDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendCompetitorInfoDetail", "xml", xml);
	}

	public String sendMGBDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendMGBDetail", "xml", xml);
	}

	public String sendDeletedCustomerDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendDeletedCustomerDetailsAndGetResponse", "xml", xml);
	}

	public String sendTempCustomerDetailsAndGetResponse(String json) throws ClientProtocolException, IOException {
		return post("sendTempCustomerDetailsAndGetResponse", "json", json);
	}

	public String sendTempCustomerSurveyAndGetResponse(String json) throws ClientProtocolException, IOException {
		return post("sendTempCustomerSurveyAndGetResponse", "json", json);
	}

	public String sendCheckInOutDetailsAndGetResponse(String json) throws ClientProtocolException, IOException {
		return post("sendCheckInOutDetailsAndGetResponse", "json", json);
	}

	public String sendRetailerCheckInOutDetailsAndGetResponse(String json) throws ClientProtocolException, IOException {
		return post("sendRetailerCheckInOutDetailsAndGetResponse", "json", json);
	}

	public String getDistributorLoginXML(String userId, String password, String deviceId, String lat, String lng, String provider, String accuracy, String time, String date) throws ClientProtocolException, IOException {
		return post("getDistributorLoginXML", "userId", userId, "password", password, "deviceId", deviceId, "lat", lat, "lng", lng, "provider", provider, "accuracy", accuracy, "time", time, "date", date);
	}

	public String getDistributorLogoutXML(String distId, String lat, String lng, String provider, String accuracy, String time, String date) throws ClientProtocolException, IOException {
		return post("getDistributorLogoutXML", "distId", distId, "lat", lat, "lng", lng, "provider", provider, "accuracy", accuracy, "time", time, "date", date);
	}

	public String sendOrderUpdateByDistributorAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendOrderUpdateByDistributorAndGetResponse", "xml", xml);
	}

	public String updateDispatchOrder(String xml) throws ClientProtocolException, IOException {
		return post("updateDispatchOrder", "xml", xml);
	}

	public String getDistributorInvoiceByDistributorId(String id) throws ClientProtocolException, IOException {
		return post("getDistributorInvoiceByDistributorId", "id", id);
	}

	public String getDistributorInvoiceByInvoiceId(String invoiceId) throws ClientProtocolException, IOException {
		return post("getDistributorInvoiceByInvoiceId", "invoiceId", invoiceId);
	}

	public String getDistributorOpeningStockDetails(String xml) throws ClientProtocolException, IOException {
		return post("getDistributorOpeningStockDetails", "xml", xml);
	}

	public String getTaskManagementPredefinedTaskList() throws ClientProtocolException, IOException {
		return post("getTaskManagementPredefinedTaskList");
	}

	public String getTaskManagementTaskStatusList() throws ClientProtocolException, IOException {
		return post("getTaskManagementTaskStatusList");
	}

	public String sendPredefinedTaskDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendPredefinedTaskDetail", "xml", xml);
	}

	public String sendTaskManagementOtherTaskDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendTaskManagementOtherTaskDetail", "xml", xml);
	}

	public String getEmployeeList() throws ClientProtocolException, IOException {
		return post("getEmployeeList");
	}

	public String getEmployeePredefinedTaskList(String employeeCode) throws ClientProtocolException, IOException {
		return post("getEmployeePredefinedTaskList", "employeeCode", employeeCode);
	}

	public String getManagerAttendanceTypeList() throws ClientProtocolException, IOException {
		return post("getManagerAttendanceTypeList");
	}

	public String getEmployeeTaskApprovalList(String xml) throws ClientProtocolException, IOException {
		return post("getEmployeeTaskApprovalList", "xml", xml);
	}

	public String sendEmployeePredefinedTaskListCreateByManager(String xml) throws ClientProtocolException, IOException {
		return post("sendEmployeePredefinedTaskListCreateByManager", "xml", xml);
	}

	public String sendManagerPredefinedTaskListCreateByManager(String xml) throws ClientProtocolException, IOException {
		return post("sendManagerPredefinedTaskListCreateByManager", "xml", xml);
	}

	public String getFileCategory(String lastUpdate) throws ClientProtocolException, IOException {
		return post("getFileCategory", "lastUpdate", lastUpdate);
	}

	public String getFiles(String lastUpdate) throws ClientProtocolException, IOException {
		return post("getFiles", "lastUpdate", lastUpdate);
	}

	public String getDistanceAndLocationTrackingData() throws ClientProtocolException, IOException {
		return post("getDistanceAndLocationTrackingData");
	}

	public String sendDistanceTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendDistanceTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String sendLocationTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendLocationTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String sendLocationDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendLocationDetailsAndGetResponse", "xml", xml);
	}

	public String getSalesmanCurrentLocation() throws ClientProtocolException, IOException {
		return post("getSalesmanCurrentLocation");
	}

	public String getEcommerceUrlForRetailerTakeOrder() throws ClientProtocolException, IOException {
		return post("getEcommerceUrlForRetailerTakeOrder");
	}

	public String getCheckInDistance() throws ClientProtocolException, IOException {
		return post("getCheckInDistance");
	}

	public String getTempCustomerFeature() throws ClientProtocolException, IOException {
		return post("getTempCustomerFeature");
	}

	public String getGcmMessagesXML() throws ClientProtocolException, IOException {
		return post("getGcmMessagesXML");
	}

	public String getTroubleTicketsXML(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getTroubleTicketsXML", "lastUpdated", lastUpdated);
	}

	public String verifyGSTNumber(String gstNo) throws ClientProtocolException, IOException {
		return post("verifyGSTNumber", "gstNo", gstNo);
	}

	/**
	 * Sends the log file that the app writes on the storage card, if there is one.
	 */
	public String uploadFile() throws ClientProtocolException, IOException {
		File file = new File(Log.LOG_FILE_STORAGE_PATH);
		if (!file.exists()) {
			return null;
		}
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					data = Arrays.copyOf(data, read);
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return post("uploadFile", "fileName", file.getName(), "file", Base64.encodeToString(data, Base64.NO_WRAP));
	}
}
