package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.XMLparsers.Locationhandler;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.XMLparsers.SurveyIdHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.xmlserializer.LocationXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.orderXMLSerializer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Uploads locally queued orders, no-order visits, retailer locations and surveys, and moves
 * accepted records from the temp tables into the history tables. The fields app, dbMgr and
 * salesmanId must be set before any method runs, because each method uses them without a null
 * check.
 */
public class SyncManager {

	SoloApplication app;
	DBManager dbMgr;
	private String salesmanId;

	/**
	 * Sends every queued temp order and returns the first status of 1004 or 1001, which stops the
	 * rest of the batch. Otherwise it returns 0, even when an exception ended the loop early. Rows
	 * whose response has any other non-zero code stay in the temp tables and are sent again on the
	 * next sync.
	 */
	private int sendOrderOrNoOrder() {

		Log.i("SyncManager", "sendOrderOrNoOrder::start");

		try {
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();

			for (int i = 0; i < orderTempList.size(); i++) {

				// A null order type throws here, and the catch below ends the whole batch. Only
				// "Yes" and "Adhoc" carry item lines; every other type is sent as a no-order
				// visit.
				if (orderTempList.get(i).getOrderType().equals("Yes")
						|| orderTempList.get(i).getOrderType().equals("Adhoc")) {

					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr
							.getOrderDetailsTempListByOrderId(orderTempList
									.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr
							.getOrderComboDiscountTempListByOrderId(orderTempList
									.get(i).getOrderId());

					// An order with no detail rows is not sent and stays queued.
					if (orderDetailsTempList.size() != 0) {
						orderXMLSerializer serializer = new orderXMLSerializer();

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
						// A null response makes the StringReader constructor throw, and the catch
						// below then ends the batch with a return of 0.
						xmlReader.parse(inputObj);
						ResponseStatus responseStatus = serverOrderIdHandler
								.getStatus();

						// Status 0: the temp rows are removed and the order is rebuilt in the
						// history tables under the id the server assigned.
						if (responseStatus.getStatusCode() == 0) {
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
							// Sent orders are always stored with status "A". No-order visits keep
							// their own temp status instead.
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

							// Server detail ids are matched to local detail rows by position. The
							// response must list at least as many ids as there are detail rows, in
							// the same order as the rows were serialized, or get(j) throws.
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
								// The accepted quantity and accepted total start equal to the
								// submitted values.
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

							// Combo discount ids are also matched by position, so the list must be
							// at least as long as orderComboDiscountTempList.
							List<String> serverOrderComboDiscounDetailstIdList = serverOrderIdHandler
									.getServerOrderComboDiscountDetailsIdList();

							List<OrderComboDiscountHistoryDAO> orderCombdiscountlist = new ArrayList<OrderComboDiscountHistoryDAO>();

							// A null combo list skips the combo history insert. An empty list
							// still inserts an empty batch.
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

					// A no-order visit has no item lines, so only the header row goes to history.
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

						// Points the visit's stored photos at the server id. This works because
						// the local order id is still known at this point.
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
	 * Sends each stored retailer location. Accepted rows are marked through their primary key;
	 * rows with other non-zero codes stay unmarked and are retried on a later sync. It returns
	 * 1004 or 1001 when the server sends either code, and 0 otherwise, including when an exception
	 * ends the loop. One Connection is shared by all requests.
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
	 * Uploads one survey. Unlike the other senders, it lets exceptions reach the caller. It
	 * returns 1004 or 1001 when the server sends either code, and 0 otherwise. The stop line is
	 * not logged on the 1004/1001 path.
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

		// Status 0: it records the server id, deletes the survey row, and then re-links the
		// survey's photos to the server id, which is found through the local survey id.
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
	 * Re-links photos for every survey of the current salesman that already has a server id.
	 * Surveys whose server id is null or empty are skipped.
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
	 * Turns off external general entities, external parameter entities and external DTD loading,
	 * so a server response cannot make the parser fetch other files or URLs. setFeature throws if
	 * the parser does not recognise one of these names, and in that case nothing is parsed. The
	 * order and location senders then stop their batch, and uploadAndGetServerId passes the error
	 * on to its caller.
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


}
