// Stand-in for the back-end server of the field-sales app (package com.fennevex.sheenlac), which
// can't be had here. It answers every request that network.Connection sends: an HTTP POST of form
// fields to <base_url>services/<method>, answered with the XML or JSON that the app's parser for
// that method reads. It serves the files the app downloads under <base_url>files/.
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The server. Its master data comes from stubs/stubserver/seed.xml (relative to the working
 * directory), one element per row, the element name being the table name. Everything the app
 * uploads is kept in tables too, in memory, and later answers are computed from what is held.
 *
 * Tables filled by uploads (see rows()): order, orderDetail, orderCombo, retailer (new retailers
 * are added with status I), retailerEdit, survey, photo, allowance, allowanceDetail,
 * retailerLocation, attendance (one row per salesman and day), attendanceUpload, payment,
 * chequeImage, salesReturn, salesReturnDetail, openingStock, openingStockDetail,
 * distributorStock, distributorStockDetail, communication, marketIntelligence, competitorInfo,
 * mgb, deletedCustomer, tempCustomer, tempSurvey, checkIn, retailerCheckIn, taskUpdate,
 * otherTask, task, taskApproval, attendanceByManager, distanceTrack, locationTrack, trackPoint,
 * login, distributorLogin, distributorLogout, logFile.
 */
public class StubServer {

	public static final int DEFAULT_PORT = 8765;

	static final String SEED = "stubs/stubserver/seed.xml";
	static final String FILES = "stubs/stubserver/files";

	/** Uploads: a payload received twice from the same salesman is stored once. */
	private static final Set<String> UPLOADS = new HashSet<String>(Arrays.asList("sendRetailerAndGetResponse",
			"sendEditedRetailer", "sendSurveyAndGetResponse", "uploadPhoto", "sendOrderAndGetResponse", "uploadTADA",
			"sendRetailerLocation", "getStartAttendanceXML", "getEndAttendanceXML", "apply_LeaveXml",
			"sendGcmReplyMessageAndGetResponse", "sendTroubleTicketsReplyMessageAndGetResponse",
			"sendPaymentCollectionAndGetResponse", "sendChequeImageAndGetResponse", "sendSalesReturnAndGetResponse",
			"sendOpeningStockAndGetResponse", "sendDistributorStockAndGetResponse", "communication",
			"sendMarketIntelligenceDetail", "sendCompetitorInfoDetail", "sendMGBDetail",
			"sendDeletedCustomerDetailsAndGetResponse", "sendTempCustomerDetailsAndGetResponse",
			"sendTempCustomerSurveyAndGetResponse", "sendCheckInOutDetailsAndGetResponse",
			"sendRetailerCheckInOutDetailsAndGetResponse", "sendOrderUpdateByDistributorAndGetResponse",
			"updateDispatchOrder", "sendPredefinedTaskDetail", "sendTaskManagementOtherTaskDetail",
			"sendEmployeePredefinedTaskListCreateByManager", "sendManagerPredefinedTaskListCreateByManager",
			"sendDistanceTrackingDetailsAndGetResponse", "sendLocationTrackingDetailsAndGetResponse",
			"sendLocationDetailsAndGetResponse"));

	/** Uploads whose callers take 1012 (DUPLICATE_ENTRY) as "already received". */
	private static final Set<String> DUPLICATE_ENTRY = new HashSet<String>(Arrays.asList("sendRetailerAndGetResponse",
			"sendSurveyAndGetResponse", "sendOrderAndGetResponse", "sendChequeImageAndGetResponse",
			"sendPredefinedTaskDetail", "sendTempCustomerDetailsAndGetResponse", "sendTempCustomerSurveyAndGetResponse",
			"sendCheckInOutDetailsAndGetResponse", "sendRetailerCheckInOutDetailsAndGetResponse"));

	/** Methods answered with JSON. */
	private static final Set<String> JSON = new HashSet<String>(Arrays.asList("getTempCustomerList", "getCheckInReason",
			"getCheckInHistory", "getRetailerCheckInHistory", "sendTempCustomerDetailsAndGetResponse",
			"sendTempCustomerSurveyAndGetResponse", "sendCheckInOutDetailsAndGetResponse",
			"sendRetailerCheckInOutDetailsAndGetResponse", "getCheckInDistance", "getTempCustomerFeature"));

	/** Methods whose handler reads the status from a Status element instead of Sts. */
	private static final Set<String> STATUS_ELEMENT = new HashSet<String>(Arrays.asList(
			"sendLocationDetailsAndGetResponse", "sendMGBDetail"));

	private final HttpServer http;
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, String> answered = new HashMap<String, String>();
	private long lastId = 10000;

	private static class Session {
		String salesmanId;
		long lastUse;
	}

	/**
	 * Loads the seed and listens on 127.0.0.1 at the given port (0 = any free port).
	 */
	public StubServer(int port) throws Exception {
		loadSeed();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/services/", this::service);
		http.createContext("/files/", this::file);
	}

	public static StubServer start(int port) throws Exception {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * A copy of the rows of a table (seed or uploads), in the order they were added.
	 */
	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table))
			copy.add(new LinkedHashMap<String, String>(row));
		return copy;
	}

	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stub server listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------------------------------
	// HTTP

	private void service(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/services/".length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			answer = answer(method, Payload.form(body));
		} catch (Exception e) {
			e.printStackTrace();
			answer = null;
		}
		if (answer == null) {
			send(exchange, 404, "text/plain", "unknown service or bad request: " + method);
		} else {
			send(exchange, 200, JSON.contains(method) ? "application/json" : "text/xml", answer);
		}
	}

	private void file(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		Path path = Paths.get(FILES, name);
		if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(path)) {
			send(exchange, 404, "text/plain", "no such file: " + name);
			return;
		}
		byte[] data = Files.readAllBytes(path);
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(code, data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	// ---------------------------------------------------------------------------------------
	// Dispatch

	private synchronized String answer(String method, Map<String, String> form) throws Exception {
		if (method.equals("getLoginXML"))
			return login(form);
		String salesmanId = value(form, "salesmanId");
		String deviceId = value(form, "deviceId");
		if (!sessionValid(salesmanId, value(form, "sessionId")))
			return refused(method, 1001);
		String payload = form.containsKey("json") ? form.get("json") : value(form, "xml");
		String key = method + "\n" + salesmanId + "\n" + payload;
		if (UPLOADS.contains(method) && answered.containsKey(key)) {
			String earlier = answered.get(key);
			if (!DUPLICATE_ENTRY.contains(method))
				return earlier;
			return earlier.replaceFirst("Code=\"0\" code=\"0\"", "Code=\"1012\" code=\"1012\"").replaceFirst("\"code\":0", "\"code\":1012");
		}
		String answer = answer(method, form, salesmanId, deviceId, payload);
		if (answer != null && UPLOADS.contains(method))
			answered.put(key, answer);
		return answer;
	}

	private String answer(String method, Map<String, String> form, String salesmanId, String deviceId, String payload)
			throws Exception {
		switch (method) {
		// login, session, configuration
		case "getFeatureListXML":
			return featureList();
		case "getLogoutXML":
			sessions.remove(value(form, "sessionId"));
			return new Answer(0).toString();
		case "getLatestApkVersionDetailsXML":
			return latestApk();
		case "getEcommerceUrlForRetailerTakeOrder":
			return new Answer(0).row("ecommUrl", config(), "Url=ecommUrl", "DealerUrl=dealerUrl").toString();
		case "getCheckInDistance":
			return Answer.json(0, "ret_distance", Answer.quote(config().get("retailerCheckInDistance")), "cust_distance",
					Answer.quote(config().get("customerCheckInDistance")));
		case "getTempCustomerFeature":
			return Answer.json(0, "feature", Answer.quote(config().get("tempCustomerFeature")));
		case "getDistanceAndLocationTrackingData":
			return list("Feature", table("trackingSetting"), "tracking_type", "tracking_based_on", "interval_val",
					"start_time", "ends_time", "status");
		case "verifyGSTNumber":
			return verifyGstNumber(value(form, "gstNo"));
		case "uploadFile":
			add("logFile", "srId", salesmanId, "fileName", value(form, "fileName"), "file", value(form, "file"), "size",
					String.valueOf(Base64.getDecoder().decode(value(form, "file")).length), "received", now());
			return new Answer(0).toString();

		// routes, retailers, customers
		case "getRouteXML":
			return routes(salesmanId);
		case "getRouteRetailerXML":
			return routeRetailers(salesmanId);
		case "getRetailerXML":
			return retailers(salesmanId, value(form, "retailerIds"));
		case "getNewRetailers":
			return newRetailers(salesmanId);
		case "getDistributorRetailerCategory":
			return distributorRetailerCategories(salesmanId, payload);
		case "getRetailerMarginString":
			return retailerMargins(salesmanId, value(form, "retailerIds"));
		case "getRetailerDueAmountDetails":
			return dueAmounts(salesmanId, value(form, "retailerIds"));
		case "getRetailerToDistributorMap":
			return retailerDistributors(routeCustomerIds(salesmanId, "R"));
		case "getUpdateRetailerToDistributorMap":
			return retailerDistributors(ids(payload, "Ret"));
		case "getChannelMasterForRetailer":
			return list("channel", table("channel"), "channel_id", "channel_name", "sts");
		case "getCustomerTypeMasterList":
			return list("customer_type", table("customerType"), "type_id", "type_name", "sts");
		case "getDeleteReasonMasterList":
			return list("ColMtr", table("deleteReason"), "id", "reason");
		case "getStateCity":
			return new Answer(0).rows("State", table("state"), "stateId", "stateName")
					.rows("City", table("city"), "state_id", "cityId", "cityName").toString();
		case "getTempCustomerList":
			return tempCustomers(salesmanId);
		case "getCheckInReason":
			return Answer.json(0, "Reason", Answer.jsonArray(table("checkInReason"), "reasonId", "reason", "status"));
		case "getDivisionList":
			return list("RouteRet", table("division"), "divisionId", "divisionName", "retId", "type", "is_route");
		case "getBranchMasterList":
			return list("Branch", table("branch"), "branchID", "branchCode", "branchName");

		// categories, items, prices
		case "getSalesmanCategory":
			return list("SalesmanCategory", where("salesmanCategory", "salesmanId", salesmanId), "salesmanId", "categoryId");
		case "getCategoryXML":
			return categories(salesmanId, payload, value(form, "mode"));
		case "getItemXML":
			return items(salesmanId, payload, value(form, "mode"));
		case "getPriceXML":
			return prices(salesmanId, payload, value(form, "mode"));
		case "getNewItemPriceXml":
			return prices(salesmanId, payload, "1");
		case "getItemColor":
			return itemColors(salesmanId, payload);
		case "getColorMaster":
			return changes("ColMtr", "colour", value(form, "lastUpdated"), "colId", "colCode", "coldesc", "lstUpdtSts='New'");
		case "getMasterCategory":
			return list("MasCat", table("masterCategory"), "mscatId", "mstcatNm", "mstcatMarId", "mstcatMarVal", "mastcatSts");
		case "getPriceCityApplicable":
			return priceCities(payload);
		case "getPtrDetails":
			return ptrs(payload, value(form, "mode"));

		// distributors
		case "getDistributorCategory":
			return distributorCategories(payload);
		case "getDistributorDetails":
			return distributors(value(form, "distributorIds"), null);
		case "getDistributorDetailsStateWise":
			return distributors("", ids(payload, "State"));
		case "getDistributorLoginXML":
			return distributorLogin(form, deviceId);
		case "getDistributorLogoutXML":
			add("distributorLogout", "dstId", value(form, "distId"), "srId", salesmanId, "lat", value(form, "lat"), "lng",
					value(form, "lng"), "provider", value(form, "provider"), "accuracy", value(form, "accuracy"), "time",
					value(form, "time"), "date", value(form, "date"), "received", now());
			return new Answer(0).toString();
		case "sendOrderUpdateByDistributorAndGetResponse":
			return distributorDecision(Payload.xml(payload));
		case "updateDispatchOrder":
			return dispatch(Payload.xml(payload));
		case "getDistributorInvoiceByDistributorId":
			return list("invoice", where("dealerInvoice", "customerId", value(form, "id")), "invoiceId", "invoiceNo",
					"invoiceDate", "totalAmount");
		case "getDistributorInvoiceByInvoiceId":
			return list("itemDetail", where("dealerInvoiceItem", "invoiceId", value(form, "invoiceId")), "itemId",
					"itemName", "itemCode", "itemUnitCode", "itemQuantity", "amount", "sgstRate", "sgstAmount", "cgstRate",
					"cgstAmount", "igstRate", "igstAmount");
		case "getDistributorOpeningStockDetails":
			return distributorOpeningStock(ids(payload, "Dst"));

		// schemes
		case "getDiscountMasterXml":
			return schemes(value(form, "lastUpdated"));
		case "getDiscountDetailXml":
			return list("disDtls", in(table("schemeDetail"), "disId", ids(payload, "Dis")), "disId", "disType", "disDesc",
					"disPer", "focId", "minQty", "minAmt", "disAmt");
		case "getDiscountFocDetailXml":
			return list("disItm", in(table("schemeFoc"), "focId", ids(payload, "Foc")), "focId", "frItmId", "frItmQty");
		case "getDiscountItemXml":
			return list("disItm", in(table("schemeItem"), "disId", ids(payload, "Dis")), "catId", "disId", "itmId");
		case "getDiscountPartyXml":
			return list("disPty", in(table("schemeParty"), "disId", ids(payload, "Dis")), "cityId", "disId", "retId", "stId");

		// other masters and stock
		case "getTagTable":
			return changes("Tag", "tag", value(form, "lastUpdated"), "tagId", "tagDesc", "tagType", "tagStatus");
		case "getAllowanceTable":
			return changes("Tag", "allowanceType", value(form, "lastUpdated"), "tagId", "tagDesc", "tagType", "tagStatus");
		case "getCompetitorCompanyInfo":
			return list("Company", table("competitorCompany"), "companyId", "companyName");
		case "getCompetitorInfoForProduct":
			return new Answer(0).rows("ProductGroup", table("productGroup"), "groupId", "groupName")
					.rows("ProductCategory", table("productCategory"), "groupID", "categoryId", "categoryName")
					.rows("Product", table("product"), "companyID", "groupID", "categoryID", "productSize", "productId",
							"productName", "productPrice").toString();
		case "getStockDetails":
			return stock(value(form, "distributorIds"));
		case "getBranchItemStock":
			return list("ItmStk", table("branchStock"), "branchStkID", "branchID", "branchCode", "branchName", "itemID", "ttlstk");
		case "getBranchItemStockByItemId":
			return branchStockOfItem(value(form, "branchId"), value(form, "matarialId"));

		// reports and history
		case "getOrderHistory":
			return orderHistory(salesmanId, Payload.xml(payload));
		case "getOrderHistoryMonthlyWise":
			return orderHistory(ordersOf(salesmanId, LocalDate.now().minusMonths(1).toString(), today(), "", ""));
		case "getOrderHistoryRetailerWise":
			return orderHistory(ordersOf(salesmanId, value(form, "fromdate"), value(form, "todate"),
					value(form, "distributorid"), value(form, "retailerid")));
		case "getSAPInvoiceHistoryList":
			return sapInvoices(salesmanId);
		case "getMTDInvoiceByUserType":
			return mtdInvoices(value(form, "userType"), value(form, "empCode"));
		case "getMTDInvoiceItemList":
			return mtdInvoiceItems(value(form, "invoiceNo"));
		case "getAttendanceReportList":
			return attendanceReport(salesmanId, value(form, "date"));
		case "getTargetsIncentivesMasterXml":
			return targets(salesmanId, value(form, "currentDate"));
		case "getTargetsIncentivesAchievedMasterXml":
			return targetsAchieved(salesmanId, value(form, "currentDate"));
		case "getCheckInHistory":
			return checkInHistory("checkIn", salesmanId, deviceId);
		case "getRetailerCheckInHistory":
			return checkInHistory("retailerCheckIn", salesmanId, deviceId);
		case "getAllowanceList":
			return allowanceList(salesmanId, value(form, "date"), value(form, "serverID"));

		// uploads
		case "sendRetailerAndGetResponse":
			return newRetailer(salesmanId, deviceId, Payload.xml(payload));
		case "sendEditedRetailer":
			return editedRetailer(salesmanId, Payload.xml(payload));
		case "sendSurveyAndGetResponse":
			return survey(salesmanId, Payload.xml(payload));
		case "uploadPhoto":
			return photo(salesmanId, Payload.xml(payload));
		case "sendOrderAndGetResponse":
			return order(salesmanId, deviceId, Payload.xml(payload));
		case "uploadTADA":
			return allowance(salesmanId, Payload.xml(payload));
		case "sendRetailerLocation":
			return retailerLocation(salesmanId, Payload.xml(payload));
		case "getStartAttendanceXML":
			return attendance(salesmanId, Payload.xml(payload), "start");
		case "getEndAttendanceXML":
			return attendance(salesmanId, Payload.xml(payload), "end");
		case "apply_LeaveXml":
			return attendance(salesmanId, Payload.xml(payload), "leave");
		case "sendGcmReplyMessageAndGetResponse":
			return messageReply(salesmanId, Payload.xml(payload));
		case "sendTroubleTicketsReplyMessageAndGetResponse":
			return ticketReply(salesmanId, Payload.xml(payload));
		case "sendPaymentCollectionAndGetResponse":
			return payment(salesmanId, Payload.xml(payload));
		case "sendChequeImageAndGetResponse":
			store("chequeImage", salesmanId, Payload.xml(payload).all("photo"));
			return new Answer(0).toString();
		case "sendSalesReturnAndGetResponse":
			return stockMovement("salesReturn", salesmanId, Payload.xml(payload));
		case "sendOpeningStockAndGetResponse":
			return stockMovement("openingStock", salesmanId, Payload.xml(payload));
		case "sendDistributorStockAndGetResponse":
			return stockMovement("distributorStock", salesmanId, Payload.xml(payload));
		case "communication":
			return new Answer(0).element("survey", "comm_id",
					store("communication", salesmanId, Payload.xml(payload).all("Message")).get("serverId")).toString();
		case "sendMarketIntelligenceDetail":
			return new Answer(0).element("survey", "market_intelligence_id",
					store("marketIntelligence", salesmanId, Payload.xml(payload).all("MktIntl")).get("serverId")).toString();
		case "sendCompetitorInfoDetail":
			return new Answer(0).element("competitor", "com_id",
					store("competitorInfo", salesmanId, Payload.xml(payload).all("competitor")).get("serverId")).toString();
		case "sendMGBDetail":
			return new Answer("Status", 0, "serverKey",
					store("mgb", salesmanId, Payload.xml(payload).all("mgb")).get("serverId")).toString();
		case "sendDeletedCustomerDetailsAndGetResponse":
			return new Answer(0).element("customer", "serverKey",
					store("deletedCustomer", salesmanId, Payload.xml(payload).all("Ret")).get("serverId")).toString();
		case "sendTempCustomerDetailsAndGetResponse":
			return tempCustomer(salesmanId, deviceId, Payload.json(payload));
		case "sendTempCustomerSurveyAndGetResponse":
			return tempSurvey(salesmanId, Payload.json(payload));
		case "sendCheckInOutDetailsAndGetResponse":
			return checkIn("checkIn", "custId", salesmanId, deviceId, Payload.json(payload));
		case "sendRetailerCheckInOutDetailsAndGetResponse":
			return checkIn("retailerCheckIn", "retId", salesmanId, deviceId, Payload.json(payload));
		case "sendDistanceTrackingDetailsAndGetResponse":
			store("distanceTrack", salesmanId, Payload.xml(payload).all("actDet"));
			return new Answer(0).toString();
		case "sendLocationTrackingDetailsAndGetResponse":
			store("locationTrack", salesmanId, Payload.xml(payload).all("actDet"));
			return new Answer(0).toString();
		case "sendLocationDetailsAndGetResponse":
			store("trackPoint", salesmanId, Payload.xml(payload).all("Sal"));
			return new Answer("Status", 0).toString();
		case "getSalesmanCurrentLocation":
			return new Answer(0).element("SalesmanLocation", "locationStatus",
					where(where("trackPoint", "srId", salesmanId), "date", today()).isEmpty() ? "0" : "1").toString();

		// tasks
		case "getTaskManagementPredefinedTaskList":
			return list("Tasks", activeTasks(salesmanId), "task_id=taskId", "task_description=taskDescription",
					"status_id=statusId", "remark");
		case "getTaskManagementTaskStatusList":
			return list("Status", table("taskStatus"), "status_id", "status_title", "status");
		case "sendPredefinedTaskDetail":
			return taskUpdate(salesmanId, Payload.xml(payload));
		case "sendTaskManagementOtherTaskDetail":
			return otherTask(salesmanId, Payload.xml(payload));
		case "getEmployeeList":
			return list("Employee", where("salesman", "reportingTo", salesmanId), "employeeId=srId", "employeeName=sr",
					"employeeCode");
		case "getEmployeePredefinedTaskList":
			return employeeTasks(value(form, "employeeCode"));
		case "getManagerAttendanceTypeList":
			return list("AttendanceType", table("attendanceType"), "attendanceTypeId", "attendanceTypeTitle");
		case "getEmployeeTaskApprovalList":
			return taskApprovalList(Payload.xml(payload).all("task").get(0));
		case "sendEmployeePredefinedTaskListCreateByManager":
			return tasksByManager(salesmanId, Payload.xml(payload));
		case "sendManagerPredefinedTaskListCreateByManager":
			return approvalByManager(salesmanId, Payload.xml(payload));

		// files, messages
		case "getFileCategory":
			return changes("FileCat", "fileCategory", value(form, "lastUpdate"), "fcatId", "fcatdesc", "sts", "lstUpdtSts='New'");
		case "getFiles":
			return changes("Files", "file", value(form, "lastUpdate"), "fileId", "fcatId", "fileDesc", "fileName", "fileExt",
					"fileUrl", "sts", "lstUpdtSts='New'");
		case "getGcmMessagesXML":
			return list("Message", where("message", "srId", salesmanId), "msgId", "srId", "dt", "tym", "sub", "msg", "Img",
					"sts", "rply");
		case "getTroubleTicketsXML":
			return troubleTickets(salesmanId, value(form, "lastUpdated"));
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------------------------------
	// Login and session

	private String login(Map<String, String> form) {
		Map<String, String> salesman = null;
		for (Map<String, String> row : table("salesman")) {
			if (row.get("userId").equals(value(form, "userId")) && row.get("password").equals(value(form, "password")))
				salesman = row;
		}
		if (salesman == null)
			return new Answer(1002).toString();
		Session session = new Session();
		session.salesmanId = salesman.get("srId");
		session.lastUse = System.currentTimeMillis();
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, session);
		add("login", "srId", session.salesmanId, "deviceId", value(form, "deviceId"), "sessionId", sessionId, "date", today(),
				"time", now());
		Map<String, String> login = new LinkedHashMap<String, String>(salesman);
		login.put("SesId", sessionId);
		return new Answer(0).row("Login", login, "srId", "sr", "phn", "SesId", "divisionId", "IsNonSalesUser", "isManager")
				.toString();
	}

	/**
	 * A session is valid for the salesman it was opened for, until logout or until it has not
	 * been used for the configured number of minutes.
	 */
	private boolean sessionValid(String salesmanId, String sessionId) {
		Session session = sessions.get(sessionId);
		if (session == null || !session.salesmanId.equals(salesmanId))
			return false;
		long now = System.currentTimeMillis();
		if (now - session.lastUse > Long.parseLong(config().get("sessionMinutes")) * 60000L) {
			sessions.remove(sessionId);
			return false;
		}
		session.lastUse = now;
		return true;
	}

	private static String refused(String method, int code) {
		if (JSON.contains(method))
			return Answer.json(code);
		if (STATUS_ELEMENT.contains(method))
			return new Answer("Status", code).toString();
		return new Answer(code).toString();
	}

	private String featureList() {
		return list("Feature", table("feature"), "featureid", "status");
	}

	private String latestApk() {
		Map<String, String> config = config();
		return new Answer(0).element("App", "link", "http://127.0.0.1:" + getPort() + "/files/" + config.get("apkFile"), "mandatory",
				config.get("apkMandatory"), "version", config.get("apkVersion")).toString();
	}

	private String verifyGstNumber(String gstNo) {
		if (!where("retailer", "gstNo", gstNo).isEmpty())
			return new Answer(1005).toString();
		return new Answer(0).element("verify_gst", "gstNo", gstNo).toString();
	}

	// ---------------------------------------------------------------------------------------
	// Routes, retailers, customers

	private List<Map<String, String>> routesOf(String salesmanId) {
		return where("route", "salesmanId", salesmanId);
	}

	private List<String> routeCustomerIds(String salesmanId, String type) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> route : routesOf(salesmanId)) {
			for (Map<String, String> link : where("routeRetailer", "routeId", route.get("routeId"))) {
				if (link.get("type").equals(type) && !ids.contains(link.get("retailerId")))
					ids.add(link.get("retailerId"));
			}
		}
		return ids;
	}

	/**
	 * The salesman's routes, planned for today.
	 */
	private String routes(String salesmanId) {
		Answer answer = new Answer(0);
		for (Map<String, String> route : routesOf(salesmanId))
			answer.element("Route", "routeId", route.get("routeId"), "name", route.get("name"), "date", today());
		return answer.toString();
	}

	private String routeRetailers(String salesmanId) {
		Answer answer = new Answer(0);
		for (Map<String, String> route : routesOf(salesmanId)) {
			for (Map<String, String> link : where("routeRetailer", "routeId", route.get("routeId")))
				answer.row("RouteRetailer", link, "routeId", "retailerId", "type");
		}
		return answer.toString();
	}

	private static final String[] RETAILER = { "retailerId", "serverRetailerId", "dob", "address", "address2", "cityName",
			"stateName", "cityId", "stateId", "provider", "contactPersonName", "contactPersonPhoneNumber",
			"contactPersonName2", "contactPersonPhoneNumber2", "name", "phoneNumber", "phoneNumber2", "pincode", "latitude",
			"longitude", "location", "landline", "email", "status", "surveyStatus", "retailerChannelId",
			"retailerDisplayOutlet", "retailerRouteId", "retailerBranchId", "gstNo", "gstPhotoConut", "retailerCode",
			"customerType", "accuracy", "retailerDistributorId", "addedBySalesmanId" };

	/**
	 * The active retailers on the salesman's routes, or the listed ones.
	 */
	private String retailers(String salesmanId, String retailerIds) {
		List<String> ids = retailerIds.isEmpty() ? routeCustomerIds(salesmanId, "R") : split(retailerIds);
		return list("Retailer", where(in(table("retailer"), "retailerId", ids), "status", "A"), RETAILER);
	}

	/**
	 * The retailers the salesman added: status I until approved, D when deleted.
	 */
	private String newRetailers(String salesmanId) {
		List<Map<String, String>> added = new ArrayList<Map<String, String>>();
		for (Map<String, String> retailer : where("retailer", "addedBySalesmanId", salesmanId)) {
			if (!retailer.get("status").equals("A"))
				added.add(retailer);
		}
		return list("Retailer", added, RETAILER);
	}

	private String distributorRetailerCategories(String salesmanId, String payload) throws Exception {
		List<String> ids = ids(payload, "Ret");
		if (ids.isEmpty())
			ids = routeCustomerIds(salesmanId, "R");
		return list("DstRetCat", in(table("distributorRetailerCategory"), "retId", ids), "dstId", "retId", "catId");
	}

	private String retailerMargins(String salesmanId, String retailerIds) {
		List<String> ids = retailerIds.isEmpty() ? routeCustomerIds(salesmanId, "R") : split(retailerIds);
		return list("RetailerMargin", in(table("retailerMargin"), "retId", ids), "retMarId", "retId", "masCatId",
				"retMarVal", "retMarSts");
	}

	/**
	 * What each retailer still owes: the pending amounts of its invoices less the payments
	 * collected from it since.
	 */
	private String dueAmounts(String salesmanId, String retailerIds) {
		List<String> ids = retailerIds.isEmpty() ? routeCustomerIds(salesmanId, "R") : split(retailerIds);
		Answer answer = new Answer(0);
		for (String id : ids) {
			double due = 0;
			for (Map<String, String> invoice : where("sapInvoice", "retId", id))
				due += number(invoice.get("pendingAmt"));
			for (Map<String, String> payment : where("payment", "retailer_id", id))
				due -= number(payment.get("amount"));
			answer.element("RetailerDueAmount", "retailerId", id, "dueAmount", String.format("%.2f", Math.max(due, 0)));
		}
		return answer.toString();
	}

	private String retailerDistributors(List<String> retailerIds) {
		return list("RetailerToDistributor", in(table("retailerDistributor"), "retId", retailerIds), "id", "retId", "dstId");
	}

	private String tempCustomers(String salesmanId) {
		return Answer.json(0, "Customers", Answer.jsonArray(where("tempCustomer", "srId", salesmanId), "custId", "name",
				"phone_no", "address", "stateId", "cityId", "lat", "lng", "accuracy_level", "network_mode", "remark",
				"app_date", "app_time", "survey_status", "status"));
	}

	// ---------------------------------------------------------------------------------------
	// Categories, items, prices

	/**
	 * The category ids of a request: the Cat ids sent, or all categories of the salesman.
	 */
	private List<String> categoryIds(String salesmanId, Payload request) {
		List<String> ids = new ArrayList<String>();
		for (Payload category : request.all("Cat"))
			ids.add(category.get("Id"));
		if (ids.isEmpty()) {
			for (Map<String, String> row : where("salesmanCategory", "salesmanId", salesmanId))
				ids.add(row.get("categoryId"));
		}
		return ids;
	}

	/**
	 * The items of a request: the Item ids sent (item lists), else the items of the categories.
	 */
	private List<Map<String, String>> requestedItems(String salesmanId, Payload request) {
		List<String> itemIds = new ArrayList<String>();
		for (Payload item : request.all("Item"))
			itemIds.add(item.get("Id"));
		if (!itemIds.isEmpty())
			return in(table("item"), "itmId", itemIds);
		return in(table("item"), "catId", categoryIds(salesmanId, request));
	}

	private String categories(String salesmanId, String payload, String mode) throws Exception {
		return list("Cat", in(table("category"), "catId", categoryIds(salesmanId, Payload.xml(payload))), "catId", "catNm",
				"sts", "lstUpdtSts='" + (mode.equals("2") ? "Update" : "New") + "'", "catcode", "parentID");
	}

	private String items(String salesmanId, String payload, String mode) throws Exception {
		Answer answer = new Answer(0);
		for (Map<String, String> item : requestedItems(salesmanId, Payload.xml(payload))) {
			answer.row("Itm", withParent(item), "itmId", "catId", "itmNm", "itmCode", "itmSize", "sts",
					"lstUpdtSts='" + (mode.equals("2") ? "Update" : "New") + "'", "parentID", "divisionId");
		}
		return answer.toString();
	}

	/**
	 * The item with the master category of its category as parentID.
	 */
	private Map<String, String> withParent(Map<String, String> item) {
		Map<String, String> row = new LinkedHashMap<String, String>(item);
		Map<String, String> category = find("category", "catId", item.get("catId"));
		row.put("parentID", category == null ? "" : category.get("parentID"));
		return row;
	}

	private String prices(String salesmanId, String payload, String mode) throws Exception {
		List<String> itemIds = new ArrayList<String>();
		for (Map<String, String> item : requestedItems(salesmanId, Payload.xml(payload)))
			itemIds.add(item.get("itmId"));
		return list("Price", in(table("price"), "itemId", itemIds), "priceId", "itemId", "priceMRP", "priceDP",
				"startDate", "endDate", "status", "divisionId", "lastUpdatedStatus='" + (mode.equals("2") ? "Update" : "New") + "'");
	}

	private String itemColors(String salesmanId, String payload) throws Exception {
		List<String> itemIds = new ArrayList<String>();
		for (Map<String, String> item : requestedItems(salesmanId, Payload.xml(payload)))
			itemIds.add(item.get("itmId"));
		return list("ItmCol", in(table("itemColour"), "itmId", itemIds), "itmId", "colId", "lstUpdtSts='New'");
	}

	private String priceCities(String payload) throws Exception {
		List<String> cityIds = ids(payload, "City");
		return list("PrcCityApp", cityIds.isEmpty() ? table("priceCity") : in(table("priceCity"), "cityId", cityIds),
				"cityId", "prcType");
	}

	private String ptrs(String payload, String mode) throws Exception {
		List<String> cityIds = ids(payload, "City");
		return list("Ptr", cityIds.isEmpty() ? table("ptr") : in(table("ptr"), "cityId", cityIds), "ptrId", "itemId",
				"price", "cityId", "startDate", "endDate", "status", "retailerId",
				"lastUpdatedStatus='" + (mode.equals("2") ? "Update" : "New") + "'");
	}

	// ---------------------------------------------------------------------------------------
	// Distributors

	/**
	 * Mode 1 sends category ids and state ids, mode 2 distributor ids.
	 */
	private String distributorCategories(String payload) throws Exception {
		Payload request = Payload.xml(payload);
		List<Map<String, String>> rows = table("distributorCategory");
		List<String> distributorIds = new ArrayList<String>();
		for (Payload distributor : request.all("Dst"))
			distributorIds.add(distributor.get("Id"));
		if (!distributorIds.isEmpty()) {
			rows = in(rows, "dstId", distributorIds);
		} else {
			List<String> categoryIds = new ArrayList<String>();
			for (Payload category : request.all("Cat"))
				categoryIds.add(category.get("Id"));
			List<String> stateIds = new ArrayList<String>();
			for (Payload state : request.all("State"))
				stateIds.add(state.get("Id"));
			if (!categoryIds.isEmpty())
				rows = in(rows, "catId", categoryIds);
			if (!stateIds.isEmpty()) {
				List<String> inStates = new ArrayList<String>();
				for (Map<String, String> distributor : in(table("distributor"), "stId", stateIds))
					inStates.add(distributor.get("dstId"));
				rows = in(rows, "dstId", inStates);
			}
		}
		Answer answer = new Answer(0);
		for (Map<String, String> row : rows) {
			Map<String, String> category = find("category", "catId", row.get("catId"));
			answer.element("DstCat", "dstId", row.get("dstId"), "catId", row.get("catId"), "parentID",
					category == null ? "" : category.get("parentID"));
		}
		return answer.toString();
	}

	private String distributors(String distributorIds, List<String> stateIds) {
		List<Map<String, String>> rows = table("distributor");
		if (!distributorIds.isEmpty())
			rows = in(rows, "dstId", split(distributorIds));
		if (stateIds != null)
			rows = in(rows, "stId", stateIds);
		return list("DstMtr", rows, "dstId", "dstNm", "city", "lstUpdtSts='New'", "stId", "sts", "dstAdd", "dstAdd2", "dstLoc",
				"phnNo", "cntNo", "ctId", "lat", "lng", "survey_sts", "state", "dstBranch", "c_group", "dstCode");
	}

	private String distributorLogin(Map<String, String> form, String deviceId) {
		Map<String, String> distributor = null;
		for (Map<String, String> row : table("distributor")) {
			if (row.get("userId").equals(value(form, "userId")) && row.get("password").equals(value(form, "password")))
				distributor = row;
		}
		if (distributor == null)
			return new Answer(1002).toString();
		add("distributorLogin", "dstId", distributor.get("dstId"), "srId", value(form, "salesmanId"), "deviceId", deviceId,
				"lat", value(form, "lat"), "lng", value(form, "lng"), "provider", value(form, "provider"), "accuracy",
				value(form, "accuracy"), "time", value(form, "time"), "date", value(form, "date"), "received", now());
		return new Answer(0).row("Login", distributor, "dstId", "dstNm", "phn=phnNo").toString();
	}

	/**
	 * The distributor's decision on an order: accepted quantities and totals per line (a line
	 * with an empty qty carries the line's scheme), accepted combo schemes, and the new status.
	 */
	private String distributorDecision(Payload request) {
		for (Payload sent : request.all("odr")) {
			Map<String, String> order = find("order", "odrId", sent.get("odrId"));
			if (order == null)
				continue;
			order.put("sts", sent.get("sts"));
			order.put("accttlInvAmt", sent.get("ttlInvAmt"));
			order.put("accdisType", sent.get("disType"));
			order.put("accdisAmt", sent.get("disAmt"));
			order.put("accdisPer", sent.get("disPer"));
			order.put("accfrItmId", sent.get("frItmId"));
			order.put("accfrItmQty", sent.get("frItmQty"));
			order.put("accdisId", sent.get("disId"));
			order.put("lstUpdtSts", "Update");
			order.put("lstUpdt", today());
			for (Payload line : sent.all("odrDtls")) {
				Map<String, String> detail = find("orderDetail", "odrdtlsId", line.get("odrdtlsId"));
				if (detail == null)
					continue;
				if (line.get("qty").isEmpty()) {
					detail.put("disId", line.get("disId"));
					detail.put("disType", line.get("disType"));
					detail.put("disAmt", line.get("disAmt"));
					detail.put("disPer", line.get("disPer"));
					detail.put("frItmId", line.get("frItmId"));
					detail.put("accttlFrQty", line.get("ttlFrQty"));
					detail.put("accttl", line.get("ttl"));
					detail.put("disSts", line.get("sts"));
				} else {
					detail.put("accqty", line.get("qty"));
					detail.put("accttl", line.get("ttl"));
					detail.put("sts", line.get("sts"));
					detail.put("tagId", line.get("tagId"));
				}
			}
			for (Payload line : sent.all("comDtls")) {
				Map<String, String> combo = find("orderCombo", "comdtlsId", line.get("comdtlsId"));
				if (combo == null)
					continue;
				combo.put("accappitmId", line.get("appitmId"));
				combo.put("accappAmt", line.get("appAmt"));
				combo.put("accdisId", line.get("disId"));
				combo.put("accdisDesc", line.get("disDesc"));
				combo.put("accdisType", line.get("disType"));
				combo.put("accdisAmt", line.get("disAmt"));
				combo.put("accdisPer", line.get("disPer"));
				combo.put("accfrItmId", line.get("frItmId"));
				combo.put("accttlFrQty", line.get("ttlFrQty"));
				combo.put("sts", line.get("sts"));
			}
		}
		return new Answer(0).toString();
	}

	private String dispatch(Payload request) {
		for (Payload sent : request.all("odr")) {
			Map<String, String> order = find("order", "odrId", sent.get("odrId"));
			if (order == null)
				continue;
			order.put("sts", sent.get("sts"));
			order.put("billDate", sent.get("bill_date"));
			order.put("billNo", sent.get("bill_no"));
			order.put("lstUpdtSts", "Update");
			order.put("lstUpdt", today());
		}
		return new Answer(0).toString();
	}

	/**
	 * The stock last reported for each distributor, item by item.
	 */
	private String distributorOpeningStock(List<String> distributorIds) {
		Answer answer = new Answer(0);
		for (String distributorId : distributorIds) {
			answer.open("DstLst", Map.of("dstId", distributorId), "dstId");
			Map<String, Map<String, String>> latest = new LinkedHashMap<String, Map<String, String>>();
			for (Map<String, String> report : where("distributorStock", "dstId", distributorId)) {
				for (Map<String, String> line : where("distributorStockDetail", "serverId", report.get("serverId")))
					latest.put(line.get("itmId"), line);
			}
			for (Map<String, String> line : latest.values())
				answer.row("StkLst", line, "itmId", "opQty", "priQty", "soQty", "distQty");
			answer.close("DstLst");
		}
		return answer.toString();
	}

	/**
	 * Item stock per distributor: the company (NDC) stock from the seed, the distributor's stock
	 * as last reported by a stock upload (closing = opening + primary - secondary sales), else as
	 * seeded.
	 */
	private String stock(String distributorIds) {
		Answer answer = new Answer(0);
		for (Map<String, String> row : in(table("stock"), "distributorIdStock", split(distributorIds))) {
			Map<String, String> line = new LinkedHashMap<String, String>(row);
			for (Map<String, String> report : where("distributorStock", "dstId", row.get("distributorIdStock"))) {
				for (Map<String, String> reported : where("distributorStockDetail", "serverId", report.get("serverId"))) {
					if (reported.get("itmId").equals(row.get("itemIdStock"))) {
						line.put("distributorStockQuantity", String.valueOf(Math.round(number(reported.get("opQty"))
								+ number(reported.get("priQty")) - number(reported.get("soQty")) - number(reported.get("distQty")))));
					}
				}
			}
			Map<String, String> item = withParent(find("item", "itmId", row.get("itemIdStock")));
			line.put("itemCodeStock", item.get("itmCode"));
			line.put("categoryIdStock", item.get("catId"));
			line.put("parentCategoryIdStock", item.get("parentID"));
			line.put("stockTotalQuantity", String.valueOf(Math.round(number(line.get("ndcStockQunatity"))
					+ number(line.get("distributorStockQuantity")))));
			answer.row("Stock", line, "itemIdStock", "itemCodeStock", "sizeIdStock", "sizeCodeStock", "ndcStockQunatity",
					"distributorStockQuantity", "distributorIdStock", "stockTotalQuantity", "categoryIdStock",
					"parentCategoryIdStock");
		}
		return answer.toString();
	}

	private String branchStockOfItem(String branchId, String materialId) {
		List<Map<String, String>> branches = branchId.isEmpty() ? table("branchStock") : where("branchStock", "branchID", branchId);
		return list("ItmStk", where(branches, "itemID", materialId), "branchStkID",
				"branchID", "branchCode", "branchName", "itemID", "ttlstk");
	}

	// ---------------------------------------------------------------------------------------
	// Schemes

	/**
	 * The schemes changed after the given date; all of them, as New, when no date is given.
	 * (The app inserts the scheme details of every scheme it gets, so a scheme must not come
	 * twice unless it changed.)
	 */
	private String schemes(String lastUpdated) {
		Answer answer = new Answer(0);
		for (Map<String, String> scheme : table("scheme")) {
			if (lastUpdated.isEmpty())
				answer.row("dis", scheme, "disId", "edt", "ex", "itmType", "mod", "ptyType", "sdt", "sts", "lstUpdtSts='New'",
						"isOpen");
			else if (scheme.get("updated").compareTo(lastUpdated) > 0)
				answer.row("dis", scheme, "disId", "edt", "ex", "itmType", "mod", "ptyType", "sdt", "sts",
						"lstUpdtSts='Update'", "isOpen");
		}
		return answer.toString();
	}

	// ---------------------------------------------------------------------------------------
	// Reports and history

	private List<Map<String, String>> ordersOf(String salesmanId, String from, String to, String distributorId,
			String retailerId) {
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		for (Map<String, String> order : where("order", "srId", salesmanId)) {
			if (order.get("dtOdr").compareTo(from) >= 0 && order.get("dtOdr").compareTo(to) <= 0
					&& (distributorId.isEmpty() || order.get("dstId").equals(distributorId))
					&& (retailerId.isEmpty() || order.get("retId").equals(retailerId)))
				orders.add(order);
		}
		return orders;
	}

	/**
	 * Id 0 asks for all orders of the salesman, other ids for those orders.
	 */
	private String orderHistory(String salesmanId, Payload request) {
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		for (Payload asked : request.all("odr")) {
			if (asked.get("Id").equals("0"))
				orders = where("order", "srId", salesmanId);
		}
		if (orders.isEmpty()) {
			for (Payload asked : request.all("odr")) {
				Map<String, String> order = find("order", "odrId", asked.get("Id"));
				if (order != null)
					orders.add(order);
			}
		}
		return orderHistory(orders);
	}

	private String orderHistory(List<Map<String, String>> orders) {
		Answer answer = new Answer(0);
		for (Map<String, String> order : orders)
			answer.row("OdrLst", order, "odrId", "srId", "dstId", "retId", "dtOdr", "tymOdr", "com", "odrType", "tagId",
					"tagDesc", "ttlInvAmt", "disType", "disAmt", "disPer", "disDesc", "frItmId", "frItmQty", "disId",
					"accttlInvAmt", "accdisType", "accdisAmt", "accdisPer", "accfrItmId", "accfrItmQty", "accdisId", "sts",
					"type", "lstUpdtSts");
		for (Map<String, String> order : orders) {
			for (Map<String, String> detail : where("orderDetail", "odrId", order.get("odrId")))
				answer.row("odrDtls", detail, "colId", "colType", "disAmt", "disId", "disPer", "disType", "disDesc", "frItmId",
						"itmId", "prcType", "prc", "qty", "accqty", "odrdtlsId", "odrId", "sts", "ttl", "accttlFrQty", "type",
						"tagId", "accttl");
			for (Map<String, String> combo : where("orderCombo", "odrId", order.get("odrId")))
				answer.row("comDtls", combo, "comdtlsId", "odrId", "disId", "accdisId", "appitmId", "accappitmId", "disType",
						"accdisType", "disAmt", "accdisAmt", "disPer", "accdisPer", "frItmId", "accfrItmId", "ttlFrQty",
						"accttlFrQty", "appAmt", "accappAmt", "disDesc", "accdisDesc", "sts");
		}
		return answer.toString();
	}

	private String sapInvoices(String salesmanId) {
		List<String> customers = routeCustomerIds(salesmanId, "R");
		customers.addAll(routeCustomerIds(salesmanId, "D"));
		return list("Ret", in(table("sapInvoice"), "retId", customers), "invId", "sapInvId", "retId", "invDt", "amt",
				"pendingAmt", "customerType");
	}

	/**
	 * The invoices of this month up to today of the customer empCode of type userType.
	 */
	private String mtdInvoices(String userType, String customerId) {
		String monthStart = LocalDate.now().withDayOfMonth(1).toString();
		Answer answer = new Answer(0);
		for (Map<String, String> invoice : where(where("mtdInvoice", "customerId", customerId), "customerType", userType)) {
			if (invoice.get("invoice_date").compareTo(monthStart) >= 0 && invoice.get("invoice_date").compareTo(today()) <= 0)
				answer.row("InvoiceList", invoice, "invId", "invoice_number", "invoice_date", "total_amount", "invoice_type");
		}
		return answer.toString();
	}

	private String mtdInvoiceItems(String invoice) {
		Map<String, String> found = find("mtdInvoice", "invoice_number", invoice);
		if (found == null)
			found = find("mtdInvoice", "invId", invoice);
		List<Map<String, String>> lines = found == null ? new ArrayList<Map<String, String>>()
				: where("mtdInvoiceItem", "invId", found.get("invId"));
		return list("InvoiceItem", lines, "invoice_detail_id", "item_id", "quantity", "total_amount", "item_name",
				"item_code", "unit_size");
	}

	private String attendanceReport(String salesmanId, String date) {
		String monthStart = date.substring(0, 8) + "01";
		Answer answer = new Answer(0);
		for (Map<String, String> day : where("attendance", "srId", salesmanId)) {
			if (day.get("activityDate").compareTo(monthStart) >= 0 && day.get("activityDate").compareTo(date) <= 0)
				answer.row("AttendanceList", day, "activityDate", "startAttendance", "endAttendance", "leaveAttendance",
						"serverStartAttendance", "serverEndAttendance");
		}
		return answer.toString();
	}

	private List<Map<String, String>> targetsOn(String salesmanId, String date) {
		List<Map<String, String>> targets = new ArrayList<Map<String, String>>();
		for (Map<String, String> target : where("target", "srId", salesmanId)) {
			if (target.get("sdt").compareTo(date) <= 0 && target.get("edt").compareTo(date) >= 0)
				targets.add(target);
		}
		return targets;
	}

	/**
	 * The targets and incentives running on that date, as of that date.
	 */
	private String targets(String salesmanId, String date) {
		Answer answer = new Answer(0);
		for (Map<String, String> target : targetsOn(salesmanId, date)) {
			Map<String, String> row = new LinkedHashMap<String, String>(target);
			row.put("dt", date);
			answer.row("TILst", row, "TI_id", "TI_Type", "sht_desc", "lng_desc", "durId", "srId", "min_val", "dur", "sdt",
					"edt", "rew_amt", "dt");
		}
		return answer.toString();
	}

	/**
	 * The value achieved against each target: the accepted value of the salesman's orders in
	 * the target's period.
	 */
	private String targetsAchieved(String salesmanId, String date) {
		Answer answer = new Answer(0);
		for (Map<String, String> target : targetsOn(salesmanId, date)) {
			double achieved = 0;
			for (Map<String, String> order : ordersOf(salesmanId, target.get("sdt"), target.get("edt"), "", "")) {
				if (!order.get("odrType").equals("No"))
					achieved += number(order.get("accttlInvAmt"));
			}
			answer.element("TargetAchieved", "targetIncentiveId", target.get("TI_id"), "durationId", target.get("durId"),
					"salesmanId", salesmanId, "achVal", String.format("%.2f", achieved), "date", date);
		}
		return answer.toString();
	}

	/**
	 * The salesman's check-ins of today that this device does not hold yet (the app inserts
	 * every row it gets).
	 */
	private String checkInHistory(String table, String salesmanId, String deviceId) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> checkIn : where(where(table, "srId", salesmanId), "checkinDate", today())) {
			List<String> devices = split(checkIn.get("deliveredTo"));
			if (!devices.contains(deviceId)) {
				rows.add(checkIn);
				devices.add(deviceId);
				checkIn.put("deliveredTo", String.join(",", devices));
			}
		}
		return Answer.json(0, "CheckInOutData", Answer.jsonArray(rows, "checkinId", "checkinType", "retailerId",
				"checkinDate", "checkinTime", "lat", "lng", "accLvl", "locPvd"));
	}

	/**
	 * The allowance claimed on that date (for that city, when given); 1005 when there is none.
	 */
	private String allowanceList(String salesmanId, String date, String cityId) {
		Map<String, String> found = null;
		for (Map<String, String> claim : where(where("allowance", "srId", salesmanId), "app_date", date)) {
			if (cityId.isEmpty() || claim.get("city_id").equals(cityId))
				found = claim;
		}
		if (found == null)
			return new Answer(1005).toString();
		Map<String, String> city = find("city", "cityId", found.get("city_id"));
		Map<String, String> row = new LinkedHashMap<String, String>(found);
		row.put("city_name", city == null ? "" : city.get("cityName"));
		Answer answer = new Answer(0).open("allow", row, "app_date", "srId", "cmt", "allwsId=serverId", "city_id",
				"city_name");
		for (Map<String, String> detail : where("allowanceDetail", "serverId", found.get("serverId")))
			answer.row("allowDtls", detail, "alw_type", "amt", "rmark", "allwns_cat_id", "flag");
		return answer.close("allow").toString();
	}

	private String troubleTickets(String salesmanId, String lastUpdated) {
		List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
		for (Map<String, String> ticket : where("ticket", "srId", salesmanId)) {
			if (ticket.get("dt").compareTo(lastUpdated) >= 0)
				tickets.add(ticket);
		}
		return list("TrblTkt", tickets, "TrblId", "srId", "dt", "msg", "rply", "sts");
	}

	// ---------------------------------------------------------------------------------------
	// Uploads

	private String newRetailer(String salesmanId, String deviceId, Payload request) {
		Payload sent = request.all("Ret").get(0);
		String id = id();
		Map<String, String> city = find("city", "cityId", sent.get("cityId"));
		Map<String, String> state = find("state", "stateId", sent.get("stId"));
		add("retailer", "retailerId", id, "serverRetailerId", id, "name", sent.get("nm"), "address", sent.get("add"),
				"address2", "", "dob", "", "cityId", sent.get("cityId"), "cityName", city == null ? "" : city.get("cityName"),
				"stateId", sent.get("stId"), "stateName", state == null ? "" : state.get("stateName"), "provider",
				sent.get("mode"), "accuracy", sent.get("accuracy_level"), "contactPersonName", sent.get("contPrsnNm"),
				"contactPersonPhoneNumber", sent.get("contPrsnPhn"), "contactPersonName2", sent.get("contPrsnNm2"),
				"contactPersonPhoneNumber2", sent.get("contPrsnPhn2"), "phoneNumber", sent.get("phn"), "phoneNumber2",
				sent.get("phn2"), "pincode", sent.get("pin"), "latitude", sent.get("lat"), "longitude", sent.get("lng"),
				"location", city == null ? "" : city.get("cityName"), "landline", sent.get("land"), "email",
				sent.get("email"), "status", "I", "surveyStatus", "P", "retailerChannelId", "", "retailerDisplayOutlet", "",
				"retailerRouteId", "", "retailerBranchId", "", "gstNo", sent.get("gst_no"), "gstPhotoConut",
				sent.get("gst_photo_count"), "retailerCode", "", "customerType", sent.get("cusType"),
				"retailerDistributorId", "", "addedBySalesmanId", sent.get("sId").isEmpty() ? salesmanId : sent.get("sId"),
				"deviceId", deviceId, "received", now());
		return new Answer(0).element("Retailer", "serverRetailerId", id).toString();
	}

	private String editedRetailer(String salesmanId, Payload request) {
		for (Payload sent : request.all("Ret")) {
			store("retailerEdit", salesmanId, List.of(sent));
			Map<String, String> retailer = find("retailer", "retailerId", sent.get("retId"));
			if (retailer == null)
				continue;
			retailer.put("address", sent.get("add"));
			retailer.put("contactPersonPhoneNumber", sent.get("contPrsnPhn"));
			retailer.put("contactPersonPhoneNumber2", sent.get("contPrsnPhn2"));
			retailer.put("contactPersonName2", sent.get("contPrsnNm2"));
			retailer.put("phoneNumber", sent.get("phn"));
			retailer.put("phoneNumber2", sent.get("phn2"));
			retailer.put("email", sent.get("email"));
			retailer.put("landline", sent.get("land"));
		}
		return new Answer(0).toString();
	}

	/**
	 * A survey marks the retailer (or distributor) as surveyed at the surveyed position.
	 */
	private String survey(String salesmanId, Payload request) {
		Map<String, String> survey = store("survey", salesmanId, request.all("survey"));
		Map<String, String> retailer = find("retailer", "retailerId", survey.get("retId"));
		if (retailer != null) {
			retailer.put("surveyStatus", "C");
			retailer.put("latitude", survey.get("lat"));
			retailer.put("longitude", survey.get("lng"));
		}
		Map<String, String> distributor = find("distributor", "dstId", survey.get("retId"));
		if (distributor != null) {
			distributor.put("survey_sts", "C");
			distributor.put("lat", survey.get("lat"));
			distributor.put("lng", survey.get("lng"));
		}
		return new Answer(0).element("Survey", "serverSurveyId", survey.get("serverId")).toString();
	}

	private String photo(String salesmanId, Payload request) {
		Map<String, String> photo = store("photo", salesmanId, request.all("photo"));
		return new Answer(0).element("Survey", "serverSurveyId", photo.get("serverId")).toString();
	}

	/**
	 * An order or a no-order visit. Each line and each combo scheme gets a server id, answered
	 * in the order they were sent.
	 */
	private String order(String salesmanId, String deviceId, Payload request) {
		Answer answer = new Answer(0);
		for (Payload sent : request.all("odr")) {
			String orderId = id();
			Map<String, String> order = add("order", sent.attributes);
			order.put("localOdrId", sent.get("odrId"));
			order.put("odrId", orderId);
			order.put("srId", sent.get("srId").isEmpty() ? salesmanId : sent.get("srId"));
			order.put("accttlInvAmt", sent.get("ttlInvAmt"));
			order.put("accdisType", sent.get("disType"));
			order.put("accdisAmt", sent.get("disAmt"));
			order.put("accdisPer", sent.get("disPer"));
			order.put("accfrItmId", sent.get("frItmId"));
			order.put("accfrItmQty", sent.get("frItmQty"));
			order.put("accdisId", sent.get("disId"));
			order.put("sts", sent.get("odrType").equals("No") ? "" : "A");
			order.put("type", sent.get("customer_type"));
			order.put("lstUpdtSts", "New");
			order.put("lstUpdt", today());
			order.put("deviceId", deviceId);
			order.put("received", now());
			answer.element("odr", "odrId", orderId);
			for (Payload line : sent.all("odrDtls")) {
				Map<String, String> detail = add("orderDetail", line.attributes);
				detail.put("localOdrdtlsId", line.get("odrdtlsId"));
				detail.put("odrdtlsId", id());
				detail.put("odrId", orderId);
				detail.put("accqty", line.get("qty"));
				detail.put("accttl", line.get("ttl"));
				detail.put("accttlFrQty", line.get("ttlFrQty"));
				detail.put("sts", "1");
				detail.put("tagId", "");
				answer.element("odrDtls", "odrdtlsId", detail.get("odrdtlsId"));
			}
			for (Payload line : sent.all("comDtls")) {
				Map<String, String> combo = add("orderCombo", line.attributes);
				combo.put("localComdtlsId", line.get("comdtlsId"));
				combo.put("comdtlsId", id());
				combo.put("odrId", orderId);
				combo.put("accappitmId", line.get("appitmId"));
				combo.put("accappAmt", line.get("appAmt"));
				combo.put("accdisId", line.get("disId"));
				combo.put("accdisDesc", line.get("disDesc"));
				combo.put("accdisType", line.get("disType"));
				combo.put("accdisAmt", line.get("disAmt"));
				combo.put("accdisPer", line.get("disPer"));
				combo.put("accfrItmId", line.get("frItmId"));
				combo.put("accttlFrQty", line.get("ttlFrQty"));
				combo.put("sts", "4");
				answer.element("comDtls", "comdtlsId", combo.get("comdtlsId"));
			}
		}
		return answer.toString();
	}

	/**
	 * A TA/DA claim. A claim that names the server id of an earlier one replaces it.
	 */
	private String allowance(String salesmanId, Payload request) {
		Payload sent = request.all("allow").get(0);
		Map<String, String> earlier = sent.get("server_allwsID").isEmpty() ? null
				: find("allowance", "serverId", sent.get("server_allwsID"));
		String serverId;
		if (earlier == null) {
			serverId = store("allowance", salesmanId, List.of(sent)).get("serverId");
		} else {
			serverId = earlier.get("serverId");
			earlier.putAll(sent.attributes);
			table("allowanceDetail").removeAll(where("allowanceDetail", "serverId", serverId));
		}
		for (Payload line : sent.all("allowDtls")) {
			Map<String, String> detail = add("allowanceDetail", line.attributes);
			detail.put("serverId", serverId);
		}
		return new Answer(0).element("allownce", "allownce_id", serverId).toString();
	}

	private String retailerLocation(String salesmanId, Payload request) {
		for (Payload sent : request.all("Ret")) {
			store("retailerLocation", salesmanId, List.of(sent));
			Map<String, String> retailer = find("retailer", "retailerId", sent.get("ret_id"));
			if (retailer != null) {
				retailer.put("latitude", sent.get("lat"));
				retailer.put("longitude", sent.get("lng"));
				retailer.put("accuracy", sent.get("accuracy_level"));
			}
		}
		return new Answer(0).toString();
	}

	/**
	 * Start, end or leave for the day of the upload: 1010 when the day was already started (or
	 * taken as leave), 1011 when it was already ended.
	 */
	private String attendance(String salesmanId, Payload request, String type) {
		Payload sent = request.all("Att").get(0);
		Map<String, String> upload = store("attendanceUpload", salesmanId, List.of(sent));
		upload.put("type", type);
		Map<String, String> day = null;
		for (Map<String, String> row : where("attendance", "srId", salesmanId)) {
			if (row.get("activityDate").equals(sent.get("dt")))
				day = row;
		}
		if (day == null)
			day = add("attendance", "srId", salesmanId, "activityDate", sent.get("dt"), "startAttendance", "",
					"endAttendance", "", "leaveAttendance", "", "serverStartAttendance", "", "serverEndAttendance", "");
		if (type.equals("start")) {
			if (!day.get("startAttendance").isEmpty() || !day.get("leaveAttendance").isEmpty())
				return new Answer(1010).toString();
			day.put("startAttendance", sent.get("tym"));
			day.put("serverStartAttendance", now());
		} else if (type.equals("end")) {
			if (!day.get("endAttendance").isEmpty())
				return new Answer(1011).toString();
			day.put("endAttendance", sent.get("tym"));
			day.put("serverEndAttendance", now());
		} else {
			if (!day.get("startAttendance").isEmpty() || !day.get("leaveAttendance").isEmpty())
				return new Answer(1010).toString();
			day.put("leaveAttendance", sent.get("tym"));
		}
		return new Answer(0).toString();
	}

	private String messageReply(String salesmanId, Payload request) {
		for (Payload sent : request.all("Message")) {
			for (Map<String, String> message : where(where("message", "srId", salesmanId), "msgId", sent.get("msgId")))
				message.put("rply", sent.get("rply"));
		}
		return new Answer(0).toString();
	}

	private String ticketReply(String salesmanId, Payload request) {
		for (Payload sent : request.all("TrblTkt")) {
			for (Map<String, String> ticket : where(where("ticket", "srId", salesmanId), "TrblId", sent.get("TrblId")))
				ticket.put("rply", sent.get("rply"));
		}
		return new Answer(0).toString();
	}

	private String payment(String salesmanId, Payload request) {
		Map<String, String> payment = store("payment", salesmanId, request.all("payCollect"));
		return new Answer(0).element("payCollect", "trans_id", payment.get("serverId")).toString();
	}

	/**
	 * Sales return, opening stock or distributor stock: a head row and its lines.
	 */
	private String stockMovement(String table, String salesmanId, Payload request) {
		Answer answer = new Answer(0);
		for (Payload sent : request.all("odr")) {
			Map<String, String> head = store(table, salesmanId, List.of(sent));
			for (Payload line : sent.all("odrDtls")) {
				Map<String, String> detail = add(table + "Detail", line.attributes);
				detail.put("serverId", head.get("serverId"));
			}
			answer.element("odr", "odrId", head.get("serverId"));
		}
		return answer.toString();
	}

	private String tempCustomer(String salesmanId, String deviceId, Map<String, String> sent) {
		String id = id();
		add("tempCustomer", "custId", id, "srId", salesmanId, "name", value(sent, "name"), "phone_no", value(sent, "phn_no"),
				"address", value(sent, "address"), "stateId", value(sent, "stateId"), "cityId", value(sent, "cityId"), "lat",
				value(sent, "lat"), "lng", value(sent, "lng"), "accuracy_level", value(sent, "acc_lvl"), "network_mode",
				value(sent, "mode"), "remark", value(sent, "remark"), "app_date", value(sent, "dt"), "app_time",
				value(sent, "tym"), "survey_status", "P", "status", "A", "deviceId", deviceId, "received", now());
		return Answer.json(0, "custId", Answer.quote(id));
	}

	private String tempSurvey(String salesmanId, Map<String, String> sent) {
		Map<String, String> survey = add("tempSurvey", sent);
		String id = id();
		survey.put("serverId", id);
		survey.put("srId", salesmanId);
		survey.put("received", now());
		Map<String, String> customer = find("tempCustomer", "custId", value(sent, "retId"));
		if (customer != null)
			customer.put("survey_status", "C");
		return Answer.json(0, "surveyId", Answer.quote(id));
	}

	/**
	 * A check-in or check-out at a temporary customer (customer key custId) or at a retailer or
	 * distributor (key retId).
	 */
	private String checkIn(String table, String customerKey, String salesmanId, String deviceId, Map<String, String> sent) {
		Map<String, String> checkIn = add(table, sent);
		String id = id();
		checkIn.put("checkinId", id);
		checkIn.put("srId", salesmanId);
		checkIn.put("checkinType", value(sent, "chck_type"));
		checkIn.put("retailerId", value(sent, customerKey));
		checkIn.put("checkinDate", value(sent, "dt"));
		checkIn.put("checkinTime", value(sent, "tym"));
		checkIn.put("accLvl", value(sent, "acc_lvl"));
		checkIn.put("locPvd", value(sent, "mode"));
		checkIn.put("deliveredTo", deviceId);
		checkIn.put("received", now());
		return Answer.json(0, "checkinId", Answer.quote(id));
	}

	// ---------------------------------------------------------------------------------------
	// Tasks

	private List<Map<String, String>> activeTasks(String employeeId) {
		return where(where("task", "employeeId", employeeId), "taskStatus", "A");
	}

	private String taskUpdate(String salesmanId, Payload request) {
		Payload visit = request.all("task").get(0);
		for (Payload status : request.all("status")) {
			Map<String, String> task = find("task", "taskId", status.get("taskId"));
			if (task != null) {
				task.put("statusId", status.get("taskStatus"));
				task.put("remark", status.get("remarks"));
			}
			Map<String, String> update = add("taskUpdate", visit.attributes);
			update.putAll(status.attributes);
			update.put("employeeId", salesmanId);
			update.put("received", now());
		}
		return new Answer(0).toString();
	}

	private String otherTask(String salesmanId, Payload request) {
		Payload visit = request.all("task").get(0);
		for (Payload description : request.all("desc")) {
			Map<String, String> task = add("otherTask", visit.attributes);
			task.put("taskId", id());
			task.put("employeeId", salesmanId);
			task.put("taskDescription", description.get("taskDescription"));
			task.put("received", now());
		}
		return new Answer(0).toString();
	}

	private Map<String, String> employee(String codeOrId) {
		Map<String, String> employee = find("salesman", "employeeCode", codeOrId);
		return employee != null ? employee : find("salesman", "srId", codeOrId);
	}

	private String employeeTasks(String employeeCode) {
		Map<String, String> employee = employee(employeeCode);
		Answer answer = new Answer(0);
		if (employee != null) {
			Map<String, String> manager = find("salesman", "srId", employee.get("reportingTo"));
			for (Map<String, String> task : where("task", "employeeId", employee.get("srId"))) {
				answer.element("Task", "employeeId", employee.get("srId"), "employeeName", employee.get("sr"), "employeeCode",
						employee.get("employeeCode"), "taskId", task.get("taskId"), "employeeDesignation",
						employee.get("designation"), "reportingPersonName", manager == null ? "" : manager.get("sr"),
						"taskDescription", task.get("taskDescription"), "taskStatus", task.get("taskStatus"));
			}
		}
		return answer.toString();
	}

	/**
	 * A manager assigns tasks to an employee: a task id the server doesn't know makes a new task.
	 */
	private String tasksByManager(String salesmanId, Payload request) {
		String employeeId = request.all("Att").get(0).get("employeeId");
		for (Payload sent : request.all("task")) {
			Map<String, String> task = find("task", "taskId", sent.get("taskId"));
			if (task == null) {
				add("task", "taskId", id(), "employeeId", employeeId, "taskDescription", sent.get("taskDescription"),
						"statusId", table("taskStatus").get(0).get("status_id"), "remark", "", "taskStatus",
						sent.get("taskStatus").isEmpty() ? "A" : sent.get("taskStatus"), "createdBy", salesmanId, "received",
						now());
			} else {
				task.put("taskStatus", sent.get("taskStatus"));
				if (!sent.get("taskDescription").isEmpty())
					task.put("taskDescription", sent.get("taskDescription"));
			}
		}
		return new Answer(0).toString();
	}

	/**
	 * An employee's tasks on a day: what the employee reported on each, and what the manager
	 * decided; the attendance the manager set and the employee's own.
	 */
	private String taskApprovalList(Payload asked) {
		String employeeId = asked.get("employeeId");
		String date = LocalDate.parse(asked.get("date"), DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
		Answer answer = new Answer(0);
		for (Map<String, String> task : activeTasks(employeeId)) {
			Map<String, String> reported = null;
			for (Map<String, String> update : where("taskUpdate", "taskId", task.get("taskId"))) {
				if (update.get("dt").equals(date))
					reported = update;
			}
			String empStatus = "Not Filled";
			if (reported != null) {
				Map<String, String> status = find("taskStatus", "status_id", reported.get("taskStatus"));
				empStatus = status == null ? reported.get("taskStatus") : status.get("status_title");
			}
			Map<String, String> decision = approval(task.get("taskId"), date);
			answer.element("task", "taskType", "predefined", "taskId", task.get("taskId"), "taskDescription",
					task.get("taskDescription"), "empStatus", empStatus, "empRemark",
					reported == null ? "" : reported.get("remarks"), "managerStatus",
					decision == null ? "" : decision.get("managerStatus"), "managerRemark",
					decision == null ? "" : decision.get("managerRemark"));
		}
		for (Map<String, String> task : where(where("otherTask", "employeeId", employeeId), "dt", date)) {
			Map<String, String> decision = approval(task.get("taskId"), date);
			answer.element("task", "taskType", "other", "taskId", task.get("taskId"), "taskDescription",
					task.get("taskDescription"), "empStatus", "Filled", "empRemark", "", "managerStatus",
					decision == null ? "" : decision.get("managerStatus"), "managerRemark",
					decision == null ? "" : decision.get("managerRemark"));
		}
		Map<String, String> byManager = null;
		for (Map<String, String> row : where("attendanceByManager", "employeeId", employeeId)) {
			if (row.get("date").equals(date))
				byManager = row;
		}
		answer.element("attendanceByManager", "attendance", byManager == null ? "" : byManager.get("attendanceTypeId"),
				"canEditAttendance", date.compareTo(today()) <= 0 ? "1" : "0");
		Map<String, String> day = null;
		for (Map<String, String> row : where("attendance", "srId", employeeId)) {
			if (row.get("activityDate").equals(date))
				day = row;
		}
		answer.element("employeeAttendance", "inTime", day == null ? "" : day.get("startAttendance"), "outTime",
				day == null ? "" : day.get("endAttendance"));
		return answer.toString();
	}

	private Map<String, String> approval(String taskId, String date) {
		for (Map<String, String> row : where("taskApproval", "taskId", taskId)) {
			if (row.get("date").equals(date))
				return row;
		}
		return null;
	}

	private String approvalByManager(String salesmanId, Payload request) {
		Payload head = request.all("task").get(0);
		String date = LocalDate.parse(head.get("taskDate"), DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
		for (Payload status : request.all("status")) {
			Map<String, String> decision = approval(status.get("taskId"), date);
			if (decision == null)
				decision = add("taskApproval", "taskId", status.get("taskId"), "date", date, "employeeId",
						head.get("employeeId"));
			decision.put("managerStatus", status.get("managerStatus"));
			decision.put("managerRemark", status.get("managerRemark"));
			decision.put("managerId", salesmanId);
		}
		Map<String, String> byManager = null;
		for (Map<String, String> row : where("attendanceByManager", "employeeId", head.get("employeeId"))) {
			if (row.get("date").equals(date))
				byManager = row;
		}
		if (byManager == null)
			byManager = add("attendanceByManager", "employeeId", head.get("employeeId"), "date", date);
		byManager.put("attendanceTypeId", head.get("attendanceTypeId"));
		byManager.put("managerId", salesmanId);
		return new Answer(0).toString();
	}

	// ---------------------------------------------------------------------------------------
	// Tables

	/**
	 * Reads the seed: each element below the root is a row of the table named like the
	 * element. A value "today", "today-N" or "today+N" is the date that many days from today.
	 */
	private void loadSeed() throws Exception {
		Payload seed = Payload.xml(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		for (Payload row : seed.children) {
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> entry : row.attributes.entrySet()) {
				String value = entry.getValue();
				if (value.matches("today([+-][0-9]+)?"))
					value = LocalDate.now().plusDays(value.length() == 5 ? 0 : Long.parseLong(value.substring(5).replace("+", "")))
							.toString();
				values.put(entry.getKey(), value);
			}
			table(row.name).add(values);
		}
	}

	private List<Map<String, String>> table(String name) {
		List<Map<String, String>> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<Map<String, String>>();
			tables.put(name, table);
		}
		return table;
	}

	private Map<String, String> config() {
		return table("config").get(0);
	}

	private Map<String, String> add(String table, String... nameValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2)
			row.put(nameValues[i], nameValues[i + 1]);
		table(table).add(row);
		return row;
	}

	private Map<String, String> add(String table, Map<String, String> values) {
		Map<String, String> row = new LinkedHashMap<String, String>(values);
		table(table).add(row);
		return row;
	}

	/**
	 * Keeps each sent element as a row with a server id, the salesman and the time received;
	 * returns the last row.
	 */
	private Map<String, String> store(String table, String salesmanId, List<Payload> sent) {
		Map<String, String> row = null;
		for (Payload element : sent) {
			row = add(table, element.attributes);
			row.put("serverId", id());
			row.put("srId", row.containsKey("srId") && !row.get("srId").isEmpty() ? row.get("srId") : salesmanId);
			row.put("received", now());
		}
		return row;
	}

	private Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(key)))
				return row;
		}
		return null;
	}

	private List<Map<String, String>> where(String table, String key, String value) {
		return where(table(table), key, value);
	}

	private static List<Map<String, String>> where(List<Map<String, String>> rows, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (value.equals(row.get(key)))
				found.add(row);
		}
		return found;
	}

	private static List<Map<String, String>> in(List<Map<String, String>> rows, String key, List<String> values) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (values.contains(row.get(key)))
				found.add(row);
		}
		return found;
	}

	/**
	 * A code-0 answer with one element per row.
	 */
	/**
	 * The rows of a master table changed after the client's last update date (all of them on a first
	 * request; a seed row without an updated date is older than any date), or 1005 when nothing is new.
	 */
	private String changes(String element, String table, String lastUpdated, String... names) {
		if (lastUpdated == null || lastUpdated.isEmpty())
			return list(element, table(table), names);
		List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (row.get("updated") != null && row.get("updated").compareTo(lastUpdated) > 0)
				changed.add(row);
		}
		return changed.isEmpty() ? new Answer(1005).toString() : list(element, changed, names);
	}

	private static String list(String element, List<Map<String, String>> rows, String... names) {
		return new Answer(0).rows(element, rows, names).toString();
	}

	/**
	 * The Id attributes of the elements of that name in an XML request.
	 */
	private static List<String> ids(String payload, String element) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Payload found : Payload.xml(payload).all(element))
			ids.add(found.get("Id"));
		return ids;
	}

	private static List<String> split(String commaSeparated) {
		List<String> values = new ArrayList<String>();
		if (commaSeparated == null)
			return values;
		for (String value : commaSeparated.split(",")) {
			if (!value.trim().isEmpty())
				values.add(value.trim());
		}
		return values;
	}

	private static String value(Map<String, String> fields, String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	private String id() {
		return String.valueOf(++lastId);
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static String now() {
		return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
	}
}
