package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class DistributorTest extends AppTestCase {

	/** The salesman's Dashboard after sign-in and the first daily sync. */
	Dashboard salesmanDashboard() throws Exception {
		return salesmanDashboard("sales1");
	}

	Dashboard salesmanDashboard(String user) throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class,
				LoginTest.nextScreen(LoginTest.signIn(user, user + "pass"))).setup().get();
		DashboardTest.waitForSync();
		return dashboard;
	}

	static Intent next(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the distributor sign-in from the Dashboard's entry and signs in. */
	DistributorLogin distributorSignIn(Dashboard dashboard, String user, String password) {
		dashboard.findViewById(R.id.distributor_login).performClick();
		DistributorLogin login = Robolectric.buildActivity(DistributorLogin.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.distributor_edId)).setText(user);
		((EditText) login.findViewById(R.id.distributor_edPassword)).setText(password);
		login.findViewById(R.id.distributor_btnLogin).performClick();
		return login;
	}

	/** The distributor's dashboard, with the order history synced. */
	DistributorDashboard distributorDashboard(Dashboard dashboard) throws Exception {
		Intent intent = next(distributorSignIn(dashboard, "dist1", "dist1pass"));
		DistributorDashboard distributor = Robolectric.buildActivity(DistributorDashboard.class, intent).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return distributor;
	}

	/** The distributor's new orders, shown once the first order's lines have loaded. */
	DistributorOrderList newOrders(Dashboard dashboard) throws Exception {
		DistributorDashboard distributor = distributorDashboard(dashboard);
		distributor.findViewById(R.id.distributor_btnNew).performClick();
		DistributorOrderList orders = Robolectric.buildActivity(DistributorOrderList.class, next(distributor)).setup().get();
		waitFor(() -> orders.findViewById(R.id.distributor_order_details_list_btnSave).isEnabled());
		return orders;
	}

	/** Waits for the message that the distributor's decision reached the server. */
	static void waitForSent() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "Successfully sent".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
	}

	/**
	 * The order that sales1's phone uploads for retailer 301 to distributor 201: item 501 in two
	 * colours (6 + 6, with its 10% scheme) and item 503 (2). Returns the server's order id.
	 */
	String salesmanOrder(String phoneOrderId) throws Exception {
		String line = "<odrDtls odrdtlsId=\"%s\" odrId=\"" + phoneOrderId + "\" itmId=\"%s\" qty=\"%s\" prc=\"%s\" ttl=\"%s\" disDesc=\"%s\""
				+ " colId=\"%s\" colType=\"%s\" type=\"%s\" prcType=\"1\" frItmId=\"\" disId=\"%s\" disType=\"%s\""
				+ " disAmt=\"%s\" disPer=\"%s\" ttlFrQty=\"\"/>";
		String xml = "<OdrLst><odr catId=\"1\" marval=\"4\" odrId=\"" + phoneOrderId + "\" srId=\"101\" dstId=\"201\" retId=\"301\" dtOdr=\""
				+ Utility.getTodayDate() + "\" tymOdr=\"10:05\" tymOdrStr=\"10:00\" lat=\"\" lng=\"\" accLvl=\"\" com=\"\""
				+ " odrType=\"Yes\" locPvd=\"\" tagId=\"\" tagDesc=\"\" ttlInvAmt=\"5316.00\" disType=\"\" disAmt=\"\""
				+ " disPer=\"\" disDesc=\"\" frItmId=\"\" frItmQty=\"\" disId=\"\" billTyp=\"\" billDet=\"\""
				+ " customer_type=\"R\" divisionId=\"1\">"
				+ String.format(line, "1", "501", "6", "420.00", "2520.00", "", "1", "3", "1", "", "", "", "")
				+ String.format(line, "2", "501", "6", "420.00", "2520.00", "", "2", "3", "1", "", "", "", "")
				+ String.format(line, "3", "501", "", "420.00", "504.00", "10% off on 10 or more", "", "3", "2", "801", "1",
						"504.00", "10")
				+ String.format(line, "4", "503", "2", "390.00", "780.00", "", "1", "3", "1", "", "", "", "")
				+ "</odr></OdrLst>";
		new Connection(app).sendOrderAndGetResponse(xml);
		List<Map<String, String>> orders = server.rows("order");
		return orders.get(orders.size() - 1).get("odrId");
	}

	/** The distributor's earlier decision on every line of the order: 2 accepted, 3 rejected. */
	void processed(String orderId, String lineStatus) throws Exception {
		StringBuilder decision = new StringBuilder("<OdrLst><odr odrId=\"" + orderId + "\" ttlInvAmt=\"5316.00\" sts=\"I\">");
		for (Map<String, String> line : server.rows("orderDetail")) {
			if (line.get("odrId").equals(orderId) && !line.get("qty").isEmpty())
				decision.append("<odrDtls odrdtlsId=\"" + line.get("odrdtlsId") + "\" qty=\"" + line.get("qty") + "\" ttl=\""
						+ line.get("ttl") + "\" sts=\"" + lineStatus + "\" tagId=\"\"/>");
		}
		new Connection(app).sendOrderUpdateByDistributorAndGetResponse(decision + "</odr></OdrLst>");
	}

	List<Map<String, String>> lines(String orderId, String item) {
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		for (Map<String, String> line : server.rows("orderDetail")) {
			if (line.get("odrId").equals(orderId) && line.get("itmId").equals(item))
				lines.add(line);
		}
		return lines;
	}

	String orderStatus(String orderId) {
		Cursor cursor = app.getDbManager().getReadableDatabase()
				.rawQuery("select status from ot_order_history where server_order_id = ?", new String[] { orderId });
		cursor.moveToFirst();
		String status = cursor.getString(0);
		cursor.close();
		return status;
	}

	static void confirm(String button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A row of a list as its adapter draws it; its buttons act on the adapter's own item. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aDistributorSignsInFromTheDashboardAndLogsOut() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.distributor_login).getVisibility());

		Intent error = next(distributorSignIn(dashboard, "dist1", "wrong"));
		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("Authentication Failed", error.getStringExtra("title"));

		DistributorDashboard distributor = distributorDashboard(dashboard);
		assertEquals("201", app.getDistributorId());
		Map<String, String> login = server.rows("distributorLogin").get(0);
		assertEquals("201", login.get("dstId"));
		assertEquals("9774d56d682e549c", login.get("deviceId"));

		distributor.onBackPressed();
		confirm("YES");
		waitFor(distributor::isFinishing);
		assertEquals("201", server.rows("distributorLogout").get(0).get("dstId"));
	}

	@Test
	public void newOrderLinesAreAcceptedChangedOrRejectedAndTheDecisionReachesTheServer() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		String orderId = salesmanOrder("1");
		DistributorOrderList orders = newOrders(dashboard);
		ListView details = (ListView) orders.findViewById(R.id.distributor_order_details_list);
		assertEquals(2, details.getAdapter().getCount());
		// tapping a line loads the order's lines again
		details.performItemClick(row(details, 0), 0, 0);
		waitFor(() -> orders.findViewById(R.id.distributor_order_details_list_btnSave).isEnabled()
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, details.getAdapter().getCount());

		// item 501: 4 of each colour are accepted, 8 in all, below the 10 its scheme needs
		row(details, 0).findViewById(R.id.distributor_order_details_item_btnApprQty).performClick();
		Dialog colours = ShadowDialog.getLatestDialog();
		ViewGroup fields = (ViewGroup) ((ViewGroup) colours.findViewById(R.id.linearlayout_multicolor)).getChildAt(0);
		for (int i = 0; i < 2; i++)
			((EditText) ((ViewGroup) fields.getChildAt(i)).getChildAt(1)).setText("4");
		colours.findViewById(R.id.btn_color_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// item 503 is rejected for the first reason of the tags, "Out of stock"
		row(details, 1).findViewById(R.id.distributor_order_details_item_btnReject).performClick();
		confirm("OK");

		orders.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
		confirm("SAVE");
		waitForSent();
		confirm("OK");

		assertEquals("I", server.rows("order").get(0).get("sts"));
		List<Map<String, String>> accepted = lines(orderId, "501");
		assertEquals("4", accepted.get(0).get("accqty"));
		assertEquals("4", accepted.get(1).get("accqty"));
		assertEquals("2", accepted.get(0).get("sts"));
		// the scheme no longer applies to the accepted quantity: its amount is worked out again as 0
		assertEquals("5", accepted.get(2).get("disSts"));
		assertEquals("0", accepted.get(2).get("accttl"));
		Map<String, String> rejected = lines(orderId, "503").get(0);
		assertEquals("3", rejected.get("sts"));
		assertEquals("2", rejected.get("tagId"));
		assertEquals("I", orderStatus(orderId));
	}

	@Test
	public void aColourQuantityTooLargeForANumberOpensTheErrorScreenAndKeepsTheDialog() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		salesmanOrder("1");
		DistributorOrderList orders = newOrders(dashboard);
		ListView details = (ListView) orders.findViewById(R.id.distributor_order_details_list);

		row(details, 0).findViewById(R.id.distributor_order_details_item_btnApprQty).performClick();
		Dialog colours = ShadowDialog.getLatestDialog();
		ViewGroup fields = (ViewGroup) ((ViewGroup) colours.findViewById(R.id.linearlayout_multicolor)).getChildAt(0);
		((EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("99999999999");
		((EditText) ((ViewGroup) fields.getChildAt(1)).getChildAt(1)).setText("4");
		colours.findViewById(R.id.btn_color_ok).performClick();

		assertEquals("Number error", next(orders).getStringExtra("title"));
		assertTrue(colours.isShowing());
	}

	@Test
	public void theOrderShownIsSavedAfterASearchThatFindsNoOrder() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		String orderId = salesmanOrder("1");
		DistributorOrderList orders = newOrders(dashboard);
		ListView list = (ListView) orders.findViewById(R.id.distributor_order_list);

		((EditText) orders.findViewById(R.id.distributor_order_search)).setText("Colour House");
		waitFor(() -> list.getAdapter().getCount() == 0);
		orders.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
		confirm("SAVE");
		waitForSent();

		assertEquals("I", server.rows("order").get(0).get("sts"));
		assertEquals(orderId, server.rows("order").get(0).get("odrId"));
	}

	@Test
	@Config(qualifiers = "large")
	public void savingOnOpeningAnotherOrderSendsAndStoresTheOrderThatWasShown() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		salesmanOrder("1");
		salesmanOrder("2");
		DistributorOrderList orders = newOrders(dashboard);
		ListView list = (ListView) orders.findViewById(R.id.distributor_order_list);
		String shown = ((OrderHistoryDAO) list.getAdapter().getItem(0)).getServerOrderId();
		String tapped = ((OrderHistoryDAO) list.getAdapter().getItem(1)).getServerOrderId();

		// the wide screen asks to save the shown order before it opens the tapped one
		list.performItemClick(row(list, 1), 1, 0);
		confirm("SAVE");
		waitForSent();
		confirm("OK");
		// the list is loaded again: only the tapped order is left
		waitFor(() -> list.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing()
				&& orders.findViewById(R.id.distributor_order_details_list_btnSave).isEnabled());

		for (Map<String, String> order : server.rows("order"))
			assertEquals(order.get("odrId").equals(shown), "I".equals(order.get("sts")));
		assertEquals("I", orderStatus(shown));
		assertEquals("A", orderStatus(tapped));
	}

	/** Opens the distributor's processed orders from his dashboard. */
	static DistributorProcessedOrderHistory processedOrders(DistributorDashboard distributor) throws Exception {
		distributor.findViewById(R.id.distributor_btnProcessed).performClick();
		return Robolectric.buildActivity(DistributorProcessedOrderHistory.class, next(distributor)).setup().get();
	}

	/** The distributor types the bill number of the shown order and dispatches it; the server confirms. */
	static void dispatch(DistributorProcessedOrderHistory processed, String bill) throws Exception {
		EditText billNo = (EditText) processed.findViewById(R.id.distributor_processed_etBillno);
		// the distributor types into the bill number field
		shadowOf(processed).setCurrentFocus(billNo);
		billNo.setText(bill);
		processed.findViewById(R.id.distributor_processed_btnDispatch).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "Order Dispatched and updated successfully"
				.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		confirm("OK");
	}

	@Test
	public void aProcessedOrderIsDispatchedWithItsBillAndShowsAmongTheDispatched() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		String orderId = salesmanOrder("1");
		// the distributor has already accepted the order as it stands
		processed(orderId, "2");
		DistributorDashboard distributor = distributorDashboard(dashboard);

		DistributorProcessedOrderHistory processed = processedOrders(distributor);
		waitFor(() -> processed.findViewById(R.id.distributor_processed_btnDispatch).isEnabled());
		ListView processedOrders = (ListView) processed.findViewById(R.id.distributor_process_order_list);
		processedOrders.performItemClick(row(processedOrders, 0), 0, 0);
		waitFor(() -> processed.findViewById(R.id.distributor_processed_btnDispatch).isEnabled());
		dispatch(processed, "B-1001");

		Map<String, String> order = server.rows("order").get(0);
		assertEquals("D", order.get("sts"));
		assertEquals("B-1001", order.get("billNo"));
		assertEquals(Utility.getTodayDate(), order.get("billDate"));
		assertEquals("D", orderStatus(orderId));

		distributor.findViewById(R.id.distributor_btnDispatched).performClick();
		DistributorDispatchedOrderHistory dispatched = Robolectric
				.buildActivity(DistributorDispatchedOrderHistory.class, next(distributor)).setup().get();
		ListView list = (ListView) dispatched.findViewById(R.id.distributor_process_order_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("B-1001", ((EditText) dispatched.findViewById(R.id.distributor_processed_etBillno)).getText().toString());
	}

	@Test
	public void aDispatchedOrderStaysOffTheListWhenTheDistributorSearches() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		processed(salesmanOrder("1"), "2");
		processed(salesmanOrder("2"), "2");
		DistributorDashboard distributor = distributorDashboard(dashboard);
		DistributorProcessedOrderHistory processed = processedOrders(distributor);
		ListView orders = (ListView) processed.findViewById(R.id.distributor_process_order_list);
		waitFor(() -> processed.findViewById(R.id.distributor_processed_btnDispatch).isEnabled());
		assertEquals(2, orders.getAdapter().getCount());
		dispatch(processed, "B-1002");
		waitFor(() -> orders.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());

		// the distributor searches for the retailer
		boolean[] searched = new boolean[1];
		orders.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onInvalidated() {
				searched[0] = true;
			}
		});
		((EditText) processed.findViewById(R.id.distributor_process_order_search)).setText("sree");
		waitFor(() -> searched[0]);
		assertEquals(1, orders.getAdapter().getCount());
	}

	/** sales2's Distributor Stock list, loaded. */
	DistributorStockActivity stockDistributors() throws Exception {
		Dashboard dashboard = salesmanDashboard("sales2");
		dashboard.findViewById(R.id.distributor_stock).performClick();
		DistributorStockActivity distributors = Robolectric.buildActivity(DistributorStockActivity.class, next(dashboard))
				.setup().get();
		GridView grid = (GridView) distributors.findViewById(R.id.distributor_list_gridview);
		waitFor(() -> grid.getAdapter() != null);
		return distributors;
	}

	/** The stock screen of the first distributor of the list, once its first category has loaded. */
	static DistributorStockSalesActivity stockOfTheFirst(DistributorStockActivity distributors) throws Exception {
		GridView grid = (GridView) distributors.findViewById(R.id.distributor_list_gridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		DistributorStockSalesActivity stock = Robolectric.buildActivity(DistributorStockSalesActivity.class,
				next(distributors)).setup().get();
		AutoCompleteTextView code = (AutoCompleteTextView) stock.findViewById(R.id.input_atxt_item_code);
		waitFor(() -> code.getAdapter() != null && ShadowDialog.getLatestDialog() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
		return stock;
	}

	@Test
	public void aDistributorsStockIsQueuedWithItsLocationAndUploaded() throws Exception {
		// sales2's sync brings a retailer without a route id of its own in Tamil Nadu: its distributors are offered
		DistributorStockActivity distributors = stockDistributors();
		GridView grid = (GridView) distributors.findViewById(R.id.distributor_list_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Kovai Colour Agencies", ((DistributorMasterBean) grid.getAdapter().getItem(0)).getName());
		DistributorStockSalesActivity stock = stockOfTheFirst(distributors);
		AutoCompleteTextView code = (AutoCompleteTextView) stock.findViewById(R.id.input_atxt_item_code);

		ListView categories = (ListView) stock.findViewById(R.id.listView_category);
		int emulsions = 0;
		while (!"Emulsions".equals(((CategoryBean) categories.getAdapter().getItem(emulsions)).getName()))
			emulsions++;
		categories.performItemClick(row(categories, emulsions), emulsions, 0);
		waitFor(() -> code.getAdapter().getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		code.setText("EMU-S1");
		((EditText) stock.findViewById(R.id.input_ed_item_qty)).setText("50");
		((EditText) stock.findViewById(R.id.input_ed_item_primary)).setText("20");
		((EditText) stock.findViewById(R.id.input_ed_item_so_secondary)).setText("15");
		((EditText) stock.findViewById(R.id.input_ed_item_dist_secondary)).setText("5");
		stock.findViewById(R.id.input_btn_add).performClick();
		ListView entered = (ListView) stock.findViewById(R.id.order_category_list);
		waitFor(() -> entered.getAdapter() != null && entered.getAdapter().getCount() == 1);
		assertEquals("50", ((TextView) row(entered, 0).findViewById(R.id.txt_closing_stock)).getText().toString());

		stock.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		Dialog[] confirmation = new Dialog[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog.findViewById(R.id.confirm_order_btn_send) != null)
					confirmation[0] = dialog;
			return confirmation[0] != null && !ShadowDialog.getLatestDialog().isShowing();
		});
		confirmation[0].findViewById(R.id.confirm_order_btn_send).performClick();
		// no fix yet: the stock waits for one while the Dashboard is back
		confirm("OK");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(9.98);
		fix.setLongitude(76.28);
		fix.setAccuracy(6f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		runUpload();
		waitFor(() -> !server.rows("distributorStockDetail").isEmpty());

		Map<String, String> head = server.rows("distributorStock").get(0);
		assertEquals("202", head.get("dstId"));
		assertEquals("9.98", head.get("lat"));
		Map<String, String> line = server.rows("distributorStockDetail").get(0);
		assertEquals("501", line.get("itmId"));
		assertEquals("50", line.get("opQty"));
		assertEquals("20", line.get("priQty"));
		assertEquals("15", line.get("soQty"));
		assertEquals("5", line.get("distQty"));
	}

	@Test
	public void confirmingTheStockBeforeAnItemIsChosenAsksForTheItem() throws Exception {
		DistributorStockSalesActivity stock = stockOfTheFirst(stockDistributors());
		AutoCompleteTextView code = (AutoCompleteTextView) stock.findViewById(R.id.input_atxt_item_code);

		// the first category, "All", has no items
		stock.findViewById(R.id.take_order_btn_confirm).performClick();
		assertEquals("Select item code", String.valueOf(code.getError()));
	}

	@Test
	public void anOrderWithEveryLineRejectedCannotBeDispatchedNorOneWithoutABillNumber() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		String rejected = salesmanOrder("1");
		processed(rejected, "3");
		String accepted = salesmanOrder("2");
		processed(accepted, "2");
		DistributorDashboard distributor = distributorDashboard(dashboard);
		DistributorProcessedOrderHistory processed = processedOrders(distributor);
		ListView orders = (ListView) processed.findViewById(R.id.distributor_process_order_list);
		View dispatch = processed.findViewById(R.id.distributor_processed_btnDispatch);
		waitFor(() -> orders.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, orders.getAdapter().getCount());

		int rejectedRow = ((OrderHistoryDAO) orders.getAdapter().getItem(0)).getServerOrderId().equals(rejected) ? 0 : 1;
		orders.performItemClick(row(orders, rejectedRow), rejectedRow, 0);
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(dispatch.isEnabled());
		assertEquals("All Items in this order are rejected", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		orders.performItemClick(row(orders, 1 - rejectedRow), 1 - rejectedRow, 0);
		waitFor(dispatch::isEnabled);
		dispatch.performClick();

		assertEquals("Bill No. is blank", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		for (Map<String, String> order : server.rows("order"))
			assertEquals("I", order.get("sts"));
	}

	@Test
	public void anExpiredSalesmanSessionLeadsToTheSalesmansLoginAgain() throws Exception {
		Dashboard dashboard = salesmanDashboard();
		// the server forgets its sessions
		server.stop();
		server = StubServer.start(8765);

		Intent error = next(distributorSignIn(dashboard, "dist1", "dist1pass"));
		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("103", error.getStringExtra("savedCode"));
		assertTrue(server.rows("distributorLogin").isEmpty());
	}
}
