package com.fennevex.sheenlac.ui;

import android.app.Activity;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Saves the order being taken as one header row per distributor, each followed by its detail rows,
 * then clears the working rows of the current order. The distributor and scheme lists, ids, db and
 * app must all be set before either save method runs.
 */
public class TakeOrder extends Activity {

	String billingType = "";
	String billingTypeValue = "";

	MyLocation locationLocal;
	LocationBean locationBean;

	DBManager db = null;

	String salesmanId;
	String sendRetailerId;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	SoloApplication app;

	String customerType;
	String selectedDivisionId = "";

	int priceType;

	public void insertIntoOrderTempTableWithLocationInfo() {
		
		Log.d("TakeOrder", "Order saved with location information.");

		SimpleDateFormat simpleDateFormatForDispatchDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm");
		// The order date comes from the GPS time, not from the corrected tablet times, so near
		// midnight it can differ from the date of the order time. Both GPS and tablet times must
		// hold epoch milliseconds as decimal text, or parseLong throws NumberFormatException.
		String dateOfOrder = simpleDateFormatForDispatchDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

		long timeStamp = 0, timeStamp1 = 0;
		// Both stamps are on the tablet clock; only these two are shifted below.
		long timeOfOrderStamp = Calendar.getInstance().getTimeInMillis();
		long timeStartOfOrderStamp = app.getTimeInMillisecondsOfTakeOrderStart();

		// Shift the tablet clock times by the offset between GPS time and tablet time
		if(Long.parseLong(locationBean.getTimeOfGPS()) > Long.parseLong(locationBean.getTimeOfTablet())) {
			// GPS is ahead of the tablet, so the gap is added to both tablet-clock times. Example:
			// GPS 10:05:00 and tablet 10:00:00 give a 300000 ms gap, so a start of 09:40 becomes
			// 09:45 and an order time of 10:02 becomes 10:07.
			timeStamp = Long.parseLong(locationBean.getTimeOfGPS()) - Long.parseLong(locationBean.getTimeOfTablet());
			timeStamp1 = timeStartOfOrderStamp + timeStamp;
			timeStartOfOrderStamp = timeStamp1;
			timeOfOrderStamp += timeStamp;
		}
		else if(Long.parseLong(locationBean.getTimeOfGPS()) < Long.parseLong(locationBean.getTimeOfTablet())) {
			// Tablet is ahead of GPS, so the gap is subtracted. When the two readings are equal
			// neither branch runs and the tablet times are kept unchanged.
			timeStamp = Long.parseLong(locationBean.getTimeOfTablet()) - Long.parseLong(locationBean.getTimeOfGPS());
			timeStamp1 = timeStartOfOrderStamp - timeStamp;

			timeStartOfOrderStamp = timeStamp1;
			timeOfOrderStamp -= timeStamp;
		}

		// Only hours and minutes are kept, in the device's default time zone, so seconds from the
		// correction are dropped.
		String startTimeOfOrder = simpleDateFormatForTime.format(new Date(timeStartOfOrderStamp));
		String timeOfOrder = simpleDateFormatForTime.format(new Date(timeOfOrderStamp));

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracyLevel = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		// Updates stop only after the fix has been copied into locals; the rows below use those
		// copies.
		locationLocal.removeUpdates();

		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			
			// Falls back to index 0 when no scheme entry has this distributor id, so that
			// distributor gets the first entry's totals and discount. The scheme list must not be
			// empty or get(0) throws.
			int matchedPositionForInvoiceScheme = 0;

			for (int k = 0; k < invoiceSchemeListForAllOrderToSend.size(); k++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(k).getDistributorId())) {
					matchedPositionForInvoiceScheme = k;
					break;
				}
			}

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());			
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracyLevel);
			orderTempDAO.setComments("");

			// Type "2" is stored as "Adhoc"; every other value is stored as "Yes".
			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}

			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			orderTempDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountDesc());
			orderTempDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getFreeItemId());
			orderTempDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountId());
			// Customer type "D" stores the local retailer id as the server id; every other type is
			// mapped through the database.
			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}
			orderTempDAO.setBillingType(billingType);
			orderTempDAO.setBillingTypeValue(billingTypeValue);
			orderTempDAO.setCustomerType(customerType);

			orderTempDAO.setDivisionId(selectedDivisionId);
			// The header must be inserted before the id is read back: detail and combo rows are
			// keyed to that id, which is taken as the last order id, so nothing else may insert
			// into that table between these two calls.
			db.insertIntoOrderTempTable(orderTempDAO);
			
			String orderIdFromOrderTempTable = db.getLastOrderIdFromOrderTempList();
			
			insertIntoOrderDetailsTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());

            insertIntoOrderComboDiscountTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());
		}
		
		// Runs once, after every distributor has its header and detail rows; a failure here is
		// only printed and the rows already saved stay.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the same rows as the located version, but with blank coordinates, accuracy and
	 * provider. Date and time come from the device clock, the start time is used as the app
	 * already formatted it, and no GPS correction is applied.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		Log.d("TakeOrder", "Order saved without location information.");

		String dateOfOrder, timeOfOrder;

		SimpleDateFormat simpleDateFormatForDispatchDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		dateOfOrder = simpleDateFormatForDispatchDate.format(date);
		timeOfOrder = simpleDateFormatForTime.format(date);

		String startTimeOfOrder = app.getTimeOfTakeOrderStart();

		locationLocal.removeUpdates();

		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			
			int matchedPositionForInvoiceScheme = 0;
			
			for (int k = 0; k < invoiceSchemeListForAllOrderToSend.size(); k++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(k).getDistributorId())) {
					matchedPositionForInvoiceScheme = k;
					break;
				}
			}

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());			
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setComments("");

			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}

			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider("");
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			orderTempDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountDesc());
			orderTempDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getFreeItemId());
			orderTempDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountId());
			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}

			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}
			orderTempDAO.setBillingType(billingType);
			orderTempDAO.setBillingTypeValue(billingTypeValue);
			orderTempDAO.setCustomerType(customerType);

			orderTempDAO.setDivisionId(selectedDivisionId);
			db.insertIntoOrderTempTable(orderTempDAO);
			
			String orderIdFromOrderTempTable = db.getLastOrderIdFromOrderTempList();
			
			insertIntoOrderDetailsTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());

            insertIntoOrderComboDiscountTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());
		}
		
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds every detail row for one distributor's items and writes them in one batch. Colour
	 * types 1 and 2 give one item row (type 1) each, type 3 gives one item row per colour with a
	 * quantity, and items of any other colour type are skipped. An item with a non-empty discount
	 * id also gets one scheme row (type 2) after its item rows.
	 */
	public void insertIntoOrderDetailsTempTable(String orderIdFromOrderTemp, String distributorId) {

		List<OrderDetailsTempDAO> orderDetailsTempList = new ArrayList<>();

		// Replaced on every call, so after the caller's loop it holds only the last distributor's
		// items.
		mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);
		
		for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
			
			if (mOrderOfParticularCategory.get(j).getItemColorType() == 1) {

				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
				orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
				orderDetailsTempDAO.setFreeItemId("");
				orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getItemQuantity());
				orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
				orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getItemTotalPrice());
				orderDetailsTempDAO.setUserSchemeDesc("");
				orderDetailsTempDAO.setDisDescription("");
				orderDetailsTempDAO.setStatus("");
				orderDetailsTempDAO.setColorId("");
				orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
				orderDetailsTempDAO.setType(String.valueOf(1));
				orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
				orderDetailsTempDAO.setDiscountId("");
				orderDetailsTempDAO.setDiscountType("");
				orderDetailsTempDAO.setDiscountAmount("");
				orderDetailsTempDAO.setDiscountPercentage("");
				orderDetailsTempDAO.setTotalFreeQuantity("");

				orderDetailsTempList.add(orderDetailsTempDAO);

				// In the scheme row, quantity holds the free quantity, total holds the total
				// discount, and price is left blank.
				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}

			}
			else if (mOrderOfParticularCategory.get(j).getItemColorType() == 2) {

				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
				orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
				orderDetailsTempDAO.setFreeItemId("");
				orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getItemQuantity());
				orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
				orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getItemTotalPrice());
				orderDetailsTempDAO.setUserSchemeDesc("");
				orderDetailsTempDAO.setDisDescription("");
				orderDetailsTempDAO.setStatus("");
				orderDetailsTempDAO.setColorId("");
				orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
				orderDetailsTempDAO.setType(String.valueOf(1));
				orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
				orderDetailsTempDAO.setDiscountId("");
				orderDetailsTempDAO.setDiscountType("");
				orderDetailsTempDAO.setDiscountAmount("");
				orderDetailsTempDAO.setDiscountPercentage("");
				orderDetailsTempDAO.setTotalFreeQuantity("");

				orderDetailsTempList.add(orderDetailsTempDAO);

				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}
			}
			else if (mOrderOfParticularCategory.get(j).getItemColorType() == 3) {

				if(mOrderOfParticularCategory.get(j).getColor() != null) {
					for (int k = 0; k < mOrderOfParticularCategory.get(j).getColor().size(); k++) {

						// Colours with a blank quantity produce no row; a null quantity throws
						// here.
						if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorQuantity().equals("")) {

							OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
							orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
							orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
							orderDetailsTempDAO.setFreeItemId("");
							orderDetailsTempDAO.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorQuantity());
							orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
							orderDetailsTempDAO.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorWiseTotalPrice());
							orderDetailsTempDAO.setUserSchemeDesc("");
							orderDetailsTempDAO.setDisDescription("");
							orderDetailsTempDAO.setStatus("");
							orderDetailsTempDAO.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorId());
							orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
							orderDetailsTempDAO.setType(String.valueOf(1));
							orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
							orderDetailsTempDAO.setDiscountId("");
							orderDetailsTempDAO.setDiscountType("");
							orderDetailsTempDAO.setDiscountAmount("");
							orderDetailsTempDAO.setDiscountPercentage("");
							orderDetailsTempDAO.setTotalFreeQuantity("");

							orderDetailsTempList.add(orderDetailsTempDAO);
						}
					}
				}

				// Added once per item, after all its colour rows, not once per colour; it is
				// written even when no colour had a quantity.
				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}
			}
		}

		// Always called once per distributor, with an empty list if no item qualified.
		db.insertIntoOrderDetailsTempTable(orderDetailsTempList);
	}
}
