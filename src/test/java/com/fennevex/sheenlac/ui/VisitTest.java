package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.CameraSteps;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/**
 * The records of a retailer visit other than the order, each from the visit screen of RouteRetailer
 * through the screen that keeps it, the upload and the server stand-in.
 */
public class VisitTest extends AppTestCase {

	/** The device's GPS reports the salesman standing at the given place. */
	void standAt(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(6f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as sales1 and opens the visit screen of Colour House (302, route Kochi Central). */
	RouteRetailer visit() throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		return RouteRetailerTest.visitRetailer(dashboard, "Colour House");
	}

	/** Taps a button of the visit screen with the salesman at the retailer; returns the screen it opens. */
	<T extends Activity> T openFromVisit(RouteRetailer visit, int button, Class<T> screen) {
		visit.findViewById(button).performClick();
		standAt(9.9700, 76.2800);
		return RouteRetailerTest.next(visit, screen);
	}

	/** Runs the upload that the screen started, until the stand-in holds what it waits for. */
	void upload(Activity screen, java.util.function.BooleanSupplier received) throws InterruptedException {
		runUpload();
		waitFor(received);
	}

	/** The message screen that the screen opened says this. */
	static void saysMessage(Activity screen, String message) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(message, next.getStringExtra("description"));
	}

	/** The no-order screen of the visit with the second reason and the comment "Shop closed early". */
	NoOrder noOrderShopClosedEarly() throws Exception {
		NoOrder noOrder = openFromVisit(visit(), R.id.btn_no_order, NoOrder.class);
		Spinner reasons = (Spinner) noOrder.findViewById(R.id.no_order_spinner_reason);
		waitFor(() -> reasons.getAdapter() != null);
		reasons.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Shop closed early");
		return noOrder;
	}

	@Test
	public void aNoOrderWithReasonCommentAndPhotoReachesTheServer() throws Exception {
		NoOrder noOrder = noOrderShopClosedEarly();
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();
		CameraSteps.takePhoto(noOrder);

		saysMessage(noOrder, "Last no order is successfully saved");
		upload(noOrder, () -> server.rows("order").size() == 1 && server.rows("photo").size() == 1);
		Map<String, String> sent = server.rows("order").get(0);
		assertEquals("No", sent.get("odrType"));
		assertEquals("302", sent.get("retId"));
		assertEquals("5", sent.get("tagId"));
		assertEquals("Owner not available", sent.get("tagDesc"));
		assertEquals("Shop closed early", sent.get("com"));
		assertEquals("9.97", sent.get("lat"));
	}

	@Test
	public void aNoOrderScreenRecreatedFromItsStateSendsTheReasonAndCommentChosenAfterwards() throws Exception {
		NoOrder first = noOrderShopClosedEarly();
		Bundle state = new Bundle();
		first.onSaveInstanceState(state);
		NoOrder noOrder = Robolectric.buildActivity(NoOrder.class, first.getIntent()).setup(state).get();
		Spinner reasons = (Spinner) noOrder.findViewById(R.id.no_order_spinner_reason);
		waitFor(() -> reasons.getAdapter() != null);
		reasons.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Owner on leave");
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();
		CameraSteps.takePhoto(noOrder);

		saysMessage(noOrder, "Last no order is successfully saved");
		upload(noOrder, () -> server.rows("order").size() == 1);
		Map<String, String> sent = server.rows("order").get(0);
		assertEquals("4", sent.get("tagId"));
		assertEquals("Owner on leave", sent.get("com"));
	}

	@Test
	public void withoutThePhotoThatTheNoOrderAsksForNothingIsSaved() throws Exception {
		RouteRetailer visit = visit();
		NoOrder noOrder = openFromVisit(visit, R.id.btn_no_order, NoOrder.class);
		waitFor(() -> ((Spinner) noOrder.findViewById(R.id.no_order_spinner_reason)).getAdapter() != null);
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();
		assertFalse(noOrder.findViewById(R.id.no_order_btn_submit).isEnabled());
		// the salesman backs out of the camera
		Intent camera = shadowOf(noOrder).getNextStartedActivityForResult().intent;
		CameraActivity back = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
		back.onBackPressed();
		shadowOf(noOrder).receiveResult(camera, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());

		assertTrue(noOrder.findViewById(R.id.no_order_btn_submit).isEnabled());
		assertFalse(noOrder.isFinishing());
		assertEquals(0, app.getDbManager().getOrderTempList().size());
	}

	@Test
	public void aChequeWithItsPhotoReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		PaymentCollection payment = openFromVisit(visit, R.id.btn_payment_collection, PaymentCollection.class);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) payment.findViewById(R.id.bank_name_editText)).setText("State Bank");
		((EditText) payment.findViewById(R.id.cheque_no_editText)).setText("12345");
		((EditText) payment.findViewById(R.id.cheque_amount_editText)).setText("2500");
		payment.findViewById(R.id.TakeOrder_done).performClick();
		// a cheque number has six digits
		assertEquals("Invalid cheque No.", ((EditText) payment.findViewById(R.id.cheque_no_editText)).getError().toString());
		((EditText) payment.findViewById(R.id.cheque_no_editText)).setText("123456");
		payment.findViewById(R.id.chequePhotoButton).performClick();
		CameraSteps.takePhoto(payment);
		payment.findViewById(R.id.TakeOrder_done).performClick();

		saysMessage(payment, "Payment Collection info is successfully saved");
		upload(payment, () -> server.rows("chequeImage").size() == 1);
		Map<String, String> sent = server.rows("payment").get(0);
		assertEquals("302", sent.get("retailer_id"));
		assertEquals("2", sent.get("trans_type"));
		assertEquals("State Bank", sent.get("iss_bank"));
		assertEquals("123456", sent.get("chq_no"));
		assertEquals("2500", sent.get("amount"));
		Map<String, String> image = server.rows("chequeImage").get(0);
		assertEquals(sent.get("serverId"), image.get("refId"));
		assertEquals("7", image.get("phtType"));
		assertFalse(image.get("bs64").isEmpty());
	}

	@Test
	public void aSurveyWithItsPhotosReachesTheServerAndMarksTheRetailerSurveyed() throws Exception {
		RouteRetailer visit = visit();
		Survey survey = openFromVisit(visit, R.id.btn_survey, Survey.class);
		survey.findViewById(R.id.survey_btnFrontView).performClick();
		CameraSteps.takePhoto(survey);
		waitFor(() -> !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				|| !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		survey.findViewById(R.id.survey_btnVisitingCard).performClick();
		CameraSteps.takePhoto(survey);
		waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		survey.findViewById(R.id.survey_btnSave).performClick();
		confirm();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
				&& "Survey Saved Successfully".equals(shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage()));
		confirm();

		upload(survey, () -> server.rows("photo").size() == 2);
		Map<String, String> sent = server.rows("survey").get(0);
		assertEquals("302", sent.get("retId"));
		assertEquals("C", server.rows("retailer").get(1).get("surveyStatus"));
		assertEquals("C", app.getRetailerSurveyStatus());
	}

	/** Taps the positive button of the dialog on top. */
	static void confirm() {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void competitorInfoWithItsPhotoReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		CompetitorInfoActivity info = openFromVisit(visit, R.id.btn_competitor_info, CompetitorInfoActivity.class);
		Spinner products = (Spinner) info.findViewById(R.id.spn_product);
		waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) info.findViewById(R.id.edt_qty)).setText("3");
		for (int calendar : new int[] { R.id.cal_mfg, R.id.cal_exp }) {
			info.findViewById(calendar).performClick();
			((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
					.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		info.findViewById(R.id.competitor_info_submit).performClick();
		CameraSteps.takePhoto(info);

		upload(info, () -> !server.rows("competitorInfo").isEmpty() && !server.rows("photo").isEmpty());
		Map<String, String> sent = server.rows("competitorInfo").get(0);
		assertTrue(sent.containsValue("302"));
		assertTrue(sent.containsValue("3"));
		assertTrue(sent.containsValue("1480.00"));
	}

	@Test
	public void aShopDisplayOfFourPhotosReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		MGBType type = openFromVisit(visit, R.id.btn_mgb, MGBType.class);
		MgbActivity mgb = RouteRetailerTest.open(type, R.id.btn_shop_display, MgbActivity.class);
		for (int i = 0; i < 4; i++) {
			mgb.findViewById(R.id.survey_btnFrontView).performClick();
			CameraSteps.takePhoto(mgb);
			int taken = i + 1;
			waitFor(() -> ((android.widget.TextView) mgb.findViewById(R.id.txt_photo_count)).getText().toString()
					.equals(String.valueOf(taken)));
		}
		mgb.findViewById(R.id.survey_btnSave).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		// the photos sent are all of the same picture, which the server keeps once
		upload(mgb, () -> !server.rows("photo").isEmpty() && app.getDbManager().getPhotoRow().isEmpty());
		Map<String, String> sent = server.rows("mgb").get(0);
		assertTrue(sent.containsValue("302"));
		assertEquals("shop", sent.get("mgb_display_type"));
		assertEquals("4", sent.get("photo_count"));
	}

	/**
	 * The location check: without a fix it asks for one; then it shows where the salesman stands on
	 * the map and sends it.
	 */
	void checkLocation(RouteRetailer visit) throws Exception {
		visit.findViewById(R.id.btn_verify_location).performClick();
		saysMessage(visit, "Please enable data connection or \ngo to open air");
		standAt(9.9712, 76.2811);
		VerifyLocation map = RouteRetailerTest.open(visit, R.id.btn_verify_location, VerifyLocation.class);
		map.findViewById(R.id.verify_and_send).performClick();
		upload(map, () -> server.rows("retailerLocation").size() == 1);
		assertEquals("9.9712", server.rows("retailerLocation").get(0).get("lat"));
	}

	@Test
	public void theRetailersLocationCheckInWithPhotoAndCheckOutReachTheServer() throws Exception {
		RouteRetailer visit = visit();
		// the location check shows where the salesman stands, once it is found, and sends it as the retailer's
		checkLocation(visit);
		assertEquals("9.9712", server.rows("retailer").get(1).get("latitude"));
		// the retailer stands where the salesman is
		app.setRetailerLat("9.97");
		app.setRetailerLong("76.28");
		CheckInCheckOutRetailerActivity checkIn = openFromVisit(visit, R.id.btn_check_in, CheckInCheckOutRetailerActivity.class);
		checkIn.findViewById(R.id.take_photo).performClick();
		CameraSteps.takePhoto(checkIn);
		waitFor(() -> checkIn.isFinishing());
		saysMessage(checkIn, "Data Saved Successfully");
		upload(checkIn, () -> server.rows("retailerCheckIn").size() == 1 && server.rows("photo").size() == 1);
		assertEquals("302", app.getRetailerCheckOutId());

		CheckInCheckOutRetailerActivity checkOut = openFromVisit(visit, R.id.btn_check_out, CheckInCheckOutRetailerActivity.class);
		saysMessage(checkOut, "Data Saved Successfully");
		upload(checkOut, () -> server.rows("retailerCheckIn").size() == 2);
		assertEquals("302", server.rows("retailerCheckIn").get(1).get("retailerId"));
		assertEquals("", app.getRetailerCheckOutId());

	}

	@Test
	public void theLocationCheckFindsTheSalesmanByGpsWhenNetworkLocationIsOff() throws Exception {
		RouteRetailer visit = visit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		checkLocation(visit);
	}

	@Test
	public void theOrderHistoryComesFromTheServerWithLinesAndNoOrderReasonsAndTheInvoiceHistoryFromTheSync() throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		// an order sent from the order screen (without the parent-category step), and a no-order
		app.getDbManager().getWritableDatabase().execSQL("update view_config_table set status_to_show = '0' where view_logical_id = '11'");
		RouteRetailer visit = RouteRetailerTest.visitRetailer(dashboard, "Colour House");
		ReportsTest.takeOrder(visit, server);
		NoOrder noOrder = openFromVisit(visit, R.id.btn_no_order, NoOrder.class);
		waitFor(() -> ((Spinner) noOrder.findViewById(R.id.no_order_spinner_reason)).getAdapter() != null);
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();
		CameraSteps.takePhoto(noOrder);
		upload(noOrder, () -> server.rows("order").size() == 2);
		// the device forgets its history; the sync brings it back from the server
		app.getDbManager().getWritableDatabase().execSQL("delete from ot_order_history");

		OrderHistoryActivity history = RouteRetailerTest.open(visit, R.id.btn_order_history, OrderHistoryActivity.class);
		history.findViewById(R.id.order_history_btnSync).performClick();
		android.widget.GridView grid = (android.widget.GridView) history.findViewById(R.id.order_history_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			RouteRetailerTest.clickRow(grid, i);
			Intent next = shadowOf(history).peekNextStartedActivity();
			if (next.getComponent().getClassName().equals(NoOrderHistory.class.getName())) {
				NoOrderHistory reason = RouteRetailerTest.next(history, NoOrderHistory.class);
				assertEquals("Enough stock in shop",
						((android.widget.TextView) reason.findViewById(R.id.no_order_history_reason)).getText().toString());
			} else {
				// the order's lines: 5 x Silk Emulsion 1 L
				OrderDetailsHistoryActivity lines = RouteRetailerTest.next(history, OrderDetailsHistoryActivity.class);
				assertEquals(1, ReportsTest.loaded(lines, R.id.order_details_history_list_large).getCount());
			}
		}

		InvoiceHistoryActivity invoices = RouteRetailerTest.open(visit, R.id.btn_invoice_history, InvoiceHistoryActivity.class);
		android.widget.GridView invoiceGrid = (android.widget.GridView) invoices.findViewById(R.id.order_history_gridview);
		waitFor(() -> invoiceGrid.getAdapter() != null);
		assertEquals(1, invoiceGrid.getAdapter().getCount());
	}

	@Test
	public void aSalesReturnWithItsLinesAndPhotoReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		SalesReturn salesReturn = openFromVisit(visit, R.id.btn_sales_return, SalesReturn.class);
		android.widget.ListView categories = (android.widget.ListView) salesReturn.findViewById(R.id.listView_category);
		waitFor(() -> categories.getAdapter() != null && categories.getCount() > 1);
		android.widget.AutoCompleteTextView name = (android.widget.AutoCompleteTextView) salesReturn.findViewById(R.id.input_atxt_item_name);
		waitFor(() -> name.getAdapter() != null && name.getAdapter().getCount() > 0);
		TakeOrderTest.settle();
		android.widget.ListAdapter items = name.getAdapter();
		((android.widget.Filterable) items).getFilter().filter("Silk Emulsion 1 L");
		int[] found = { -1 };
		waitFor(() -> (found[0] = TakeOrderTest.position(items, "Silk Emulsion 1 L")) >= 0);
		android.widget.ListView suggestions = new android.widget.ListView(salesReturn);
		suggestions.setAdapter(items);
		name.setText("Silk Emulsion 1 L");
		name.getOnItemClickListener().onItemClick(suggestions, null, found[0], found[0]);
		((EditText) salesReturn.findViewById(R.id.input_ed_item_qty)).setText("2");
		salesReturn.findViewById(R.id.input_btn_add).performClick();
		TakeOrderTest.settle();
		assertEquals("840.00", ((android.widget.TextView) salesReturn.findViewById(R.id.take_order_total_invoice_amount)).getText().toString());
		salesReturn.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		android.app.Dialog[] shown = new android.app.Dialog[1];
		waitFor(() -> (shown[0] = TakeOrderTest.dialogWith(R.id.confirm_order_btn_send)) != null);
		TakeOrderTest.settle();
		shown[0].findViewById(R.id.btn_photo_one).performClick();
		CameraSteps.takePhoto(salesReturn);
		TakeOrderTest.settle();
		if (TakeOrderTest.dialogWith(R.id.confirm_order_btn_send) == null)
			salesReturn.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		waitFor(() -> (shown[0] = TakeOrderTest.dialogWith(R.id.confirm_order_btn_send)) != null);
		shown[0].findViewById(R.id.confirm_order_btn_send).performClick();

		upload(salesReturn, () -> !server.rows("salesReturnDetail").isEmpty());
		Map<String, String> sent = server.rows("salesReturn").get(0);
		assertEquals("302", sent.get("retId"));
		assertEquals("2", server.rows("salesReturnDetail").get(0).get("qty"));
	}

	@Test
	public void anOpeningStockOfItemsReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		OpeningStockActivity stock = openFromVisit(visit, R.id.btn_opening_stock, OpeningStockActivity.class);
		android.widget.ListView categories = (android.widget.ListView) stock.findViewById(R.id.listView_category);
		waitFor(() -> categories.getAdapter() != null && categories.getCount() > 1);
		TakeOrderTest.settle();
		Spinner division = (Spinner) stock.findViewById(R.id.spn_division);
		if (division.getAdapter() != null && division.getAdapter().getCount() > 1)
			division.setSelection(1);
		android.widget.AutoCompleteTextView name = (android.widget.AutoCompleteTextView) stock.findViewById(R.id.input_atxt_item_name);
		waitFor(() -> name.getAdapter() != null && name.getAdapter().getCount() > 0);
		TakeOrderTest.settle();
		android.widget.ListAdapter items = name.getAdapter();
		((android.widget.Filterable) items).getFilter().filter("Gloss Enamel 1 L");
		int[] found = { -1 };
		waitFor(() -> (found[0] = TakeOrderTest.position(items, "Gloss Enamel 1 L")) >= 0);
		android.widget.ListView suggestions = new android.widget.ListView(stock);
		suggestions.setAdapter(items);
		name.setText("Gloss Enamel 1 L");
		name.getOnItemClickListener().onItemClick(suggestions, null, found[0], found[0]);
		((EditText) stock.findViewById(R.id.input_ed_item_qty)).setText("7");
		stock.findViewById(R.id.input_btn_add).performClick();
		TakeOrderTest.settle();
		stock.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		android.app.Dialog[] shown = new android.app.Dialog[1];
		waitFor(() -> (shown[0] = TakeOrderTest.dialogWith(R.id.confirm_order_btn_send)) != null);
		TakeOrderTest.settle();
		shown[0].findViewById(R.id.confirm_order_btn_send).performClick();

		upload(stock, () -> !server.rows("openingStockDetail").isEmpty());
		assertEquals("302", server.rows("openingStock").get(0).get("retId"));
		assertEquals("7", server.rows("openingStockDetail").get(0).get("qty"));
	}
}
