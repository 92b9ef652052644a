package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.TargetsIncentivesListAdatper;
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;
import com.fennevex.sheenlac.dao.OrderDetailsHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.TargetsIncentivesShowDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;


import stubserver.StubServer;
public class ReportsTest extends AppTestCase {

	Dashboard dashboard;

	/**
	 * Signs in as sales1, lets the first daily sync run and takes an order of 5 x Silk Emulsion 1 L
	 * (Rs 2100) at Sree Paints on the order screen; the upload sends it and the manual sync then
	 * brings what the server counts of it.
	 */
	void signInSyncAndOrder() throws Exception {
		dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		// the order screen straight away, without the parent-category step
		app.getDbManager().getWritableDatabase().execSQL("update view_config_table set status_to_show = '0' where view_logical_id = '11'");
		takeOrder(visitSreePaints(), server);
		ShadowToast.reset();
		dashboard.findViewById(R.id.manual_sync).performClick();
		DashboardTest.waitForSync();
	}

	/**
	 * Takes an order of 5 x Silk Emulsion 1 L at the visit screen's customer on the order screen (the
	 * parent-category step off); the upload sends it.
	 */
	static void takeOrder(RouteRetailer visit, StubServer server) throws Exception {
		TakeOrderColorDialogManage order = RouteRetailerTest.open(visit, R.id.btn_take_order, TakeOrderColorDialogManage.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) visit.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		TakeOrderTest.chooseCategory(order, "All");
		TakeOrderTest.enterItem(order, "Silk Emulsion 1 L", "5");
		order.findViewById(R.id.input_btn_add).performClick();
		TakeOrderTest.settle();
		order.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		TakeOrderTest.confirmation().findViewById(R.id.confirm_order_btn_send).performClick();
		int sent = server.rows("orderDetail").size();
		TakeOrderTest.upload(order);
		waitFor(() -> server.rows("orderDetail").size() > sent);
	}

	/** The adapter of the screen's list once its load has run. */
	static ListAdapter loaded(Activity screen, int list) throws InterruptedException {
		AbsListView view = (AbsListView) screen.findViewById(list);
		waitFor(() -> view.getAdapter() != null);
		return view.getAdapter();
	}

	/** Taps a row of the screen's list and builds the screen that it opens. */
	static <T extends Activity> T tapRow(Activity screen, int list, int position, Class<T> next) {
		RouteRetailerTest.clickRow((AdapterView<?>) screen.findViewById(list), position);
		return RouteRetailerTest.next(screen, next);
	}

	/** The visit screen of Sree Paints (retailer 301 of route Kochi Central). */
	RouteRetailer visitSreePaints() throws Exception {
		RouteRetailer visit = RouteRetailerTest.visitRetailer(dashboard, "Sree Paints");
		assertEquals("301", app.getRetailerId());
		return visit;
	}

	static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	@Test
	public void todaysReportListsTheCustomersVisitedTodayTheirOrdersAndTheSalesByItem() throws Exception {
		signInSyncAndOrder();
		TodayReport report = RouteRetailerTest.open(dashboard, R.id.today_report, TodayReport.class);

		TodayCalls calls = RouteRetailerTest.open(report, R.id.today_calls, TodayCalls.class);
		ListAdapter visited = loaded(calls, R.id.listView_visited_retailer);
		assertEquals(1, visited.getCount());
		assertEquals("Sree Paints", ((OrderHistoryDAO) visited.getItem(0)).getRetailerName());
		assertEquals("Today Productive Calls : 1 / 1", text(calls, R.id.ttl_productive_calls));
		TodayOrderHistoryActivity orders = tapRow(calls, R.id.listView_visited_retailer, 0, TodayOrderHistoryActivity.class);
		ListAdapter todays = loaded(orders, R.id.order_history_gridview);
		assertEquals(1, todays.getCount());
		assertEquals(server.rows("order").get(0).get("odrId"), ((OrderHistoryDAO) todays.getItem(0)).getServerOrderId());
		OrderDetailsHistoryActivity lines = tapRow(orders, R.id.order_history_gridview, 0, OrderDetailsHistoryActivity.class);
		assertEquals(1, loaded(lines, R.id.order_details_history_list_large).getCount());

		TotalSales sales = RouteRetailerTest.open(report, R.id.today_sales, TotalSales.class);
		ListAdapter items = loaded(sales, R.id.listView_visited_retailer);
		assertEquals(1, items.getCount());
		OrderDetailsHistoryDAO item = (OrderDetailsHistoryDAO) items.getItem(0);
		assertEquals("501", item.getItemId());
		assertEquals("5", item.getQuantity());
		assertEquals("2100.00", text(sales, R.id.order_details_history_grand_total));
	}

	@Test
	public void onADayWithoutOrdersTheReportScreensSaySoAndCloseOnOk() throws Exception {
		dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		TodayReport report = RouteRetailerTest.open(dashboard, R.id.today_report, TodayReport.class);

		TodayCalls calls = RouteRetailerTest.open(report, R.id.today_calls, TodayCalls.class);
		AlertDialog none = waitForDialog("Today Visited Customers not available...");
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(calls.isFinishing());

		TotalSales sales = RouteRetailerTest.open(report, R.id.today_sales, TotalSales.class);
		none = waitForDialog("Today total sales is not available...");
		assertEquals(View.GONE, sales.findViewById(R.id.row_invoice_grand_total).getVisibility());
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sales.isFinishing());
	}

	@Test
	public void aReportScreenClosedBeforeItsLoadEndsShowsNoDialog() throws Exception {
		dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		TodayReport report = RouteRetailerTest.open(dashboard, R.id.today_report, TodayReport.class);
		int shown = ShadowDialog.getShownDialogs().size();

		closeBeforeItsLoadEnds(report, R.id.today_calls, TodayCalls.class);
		closeBeforeItsLoadEnds(report, R.id.today_sales, TotalSales.class);
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			assertTrue(dialog instanceof ProgressDialog);
		}
	}

	/** Opens the screen, whose load waits until the salesman has left it, and lets the load end. */
	static void closeBeforeItsLoadEnds(Activity from, int button, Class<? extends Activity> screen) throws Exception {
		CountDownLatch left = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				left.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		from.findViewById(button).performClick();
		Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().pause().stop().destroy();
		left.countDown();
		CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		loaded.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alert with this message, once the screen's load has shown it. */
	static AlertDialog waitForDialog(String message) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& message.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * After an order, opens an invoice screen from Sree Paints' visit screen, checks that it lists
	 * one invoice and opens it: the adapters of both lists.
	 */
	ListAdapter[] oneInvoiceAndItsLines(int button, Class<? extends Activity> invoicesScreen,
			Class<? extends Activity> linesScreen) throws Exception {
		signInSyncAndOrder();
		Activity invoices = RouteRetailerTest.open(visitSreePaints(), button, invoicesScreen);
		ListAdapter list = loaded(invoices, R.id.order_history_gridview);
		assertEquals(1, list.getCount());
		ListAdapter lines = loaded(tapRow(invoices, R.id.order_history_gridview, 0, linesScreen), R.id.order_history_gridview);
		assertEquals(1, lines.getCount());
		return new ListAdapter[] { list, lines };
	}

	@Test
	public void monthToDateInvoicesOfTheCustomerAndOneInvoicesLines() throws Exception {
		ListAdapter[] shown = oneInvoiceAndItsLines(R.id.btn_mtd_invoice, MTDInvoiceHistoryActivity.class,
				MTDInvoiceDetailHistoryActivity.class);

		Map<String, String> invoice = server.rows("mtdInvoice").get(0);
		assertEquals(invoice.get("invoice_number"), ((MTDInvoiceDao) shown[0].getItem(0)).getInvoice_number());
		assertEquals(invoice.get("total_amount"), ((MTDInvoiceDao) shown[0].getItem(0)).getTotal_amount());
		assertEquals(server.rows("mtdInvoiceItem").get(0).get("item_name"), ((MTDInvoiceDetailDao) shown[1].getItem(0)).getItem_name());
	}

	@Test
	public void dealerInvoicesOfTheCustomerAndOneInvoicesGstLines() throws Exception {
		ListAdapter[] shown = oneInvoiceAndItsLines(R.id.btn_dealer_invoice, DistributorInvoiceActivity.class,
				DistributorInvoiceDetailActivity.class);

		assertEquals("DI-1301", ((DistributorInvoiceDao) shown[0].getItem(0)).getInvoiceNo());
		assertEquals(server.rows("dealerInvoiceItem").get(0).get("amount"), ((DistributorInvoiceDetailDao) shown[1].getItem(0)).getAmount());
		View row = shown[1].getView(0, null, new FrameLayout(dashboard));
		assertEquals("SGST 9% : 598.50", ((TextView) row.findViewById(R.id.dist_invoice_sgst)).getText().toString());
		assertEquals("CGST 9% : 598.50", ((TextView) row.findViewById(R.id.dist_invoice_cgst)).getText().toString());
	}

	@Test
	public void withoutADataConnectionTheInvoiceScreensSaySoAndAskNothing() throws Exception {
		dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		RouteRetailer visit = visitSreePaints();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);

		int[] buttons = { R.id.btn_mtd_invoice, R.id.btn_dealer_invoice };
		Class<?>[] screens = { MTDInvoiceHistoryActivity.class, DistributorInvoiceActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			ShadowToast.reset();
			Activity invoices = RouteRetailerTest.open(visit, buttons[i], screens[i].asSubclass(Activity.class));

			assertEquals("No Internet Connection Available . Please Check Internet Setting.", ShadowToast.getTextOfLatestToast());
			assertNull(((AbsListView) invoices.findViewById(R.id.order_history_gridview)).getAdapter());
		}
	}

	/**
	 * Robolectric's tab host keeps the tabs without putting their indicators into the tab widget,
	 * where a device has them (the tab screen sizes them there); this one moves them there too.
	 */
	@Implements(TabHost.class)
	public static class TabHostWithIndicators extends ShadowTabHost {
		@RealObject
		TabHost host;

		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
			host.removeView(indicator);
			getTabWidget().addView(indicator);
		}
	}

	/** Builds the list screen that the current tab of the tab screen holds. */
	static Activity currentTab(TabHost host) {
		ShadowTabHost tabs = Shadow.extract(host);
		Intent content = ((ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
		return Robolectric.buildActivity(TargetIncentiveListActivity.class, content).setup().get();
	}

	@Test
	@Config(shadows = TabHostWithIndicators.class)
	public void targetsAndIncentivesOfTheSyncedTablesAndOneTargetsDetails() throws Exception {
		signInSyncAndOrder();

		TargetsIncentivesActivity tabs = RouteRetailerTest.open(dashboard, R.id.targets_incentives, TargetsIncentivesActivity.class);

		TabHost host = tabs.getTabHost();
		Activity list = currentTab(host);
		ListAdapter targets = loaded(list, R.id.target_incentive_list);
		assertTrue(targets instanceof TargetsIncentivesListAdatper);
		assertEquals(1, targets.getCount());
		TargetsIncentivesShowDAO target = (TargetsIncentivesShowDAO) targets.getItem(0);
		assertEquals("Monthly sales", target.getShortDesc());
		assertEquals("50000", target.getMinimumValue());
		// the server counts the order just sent towards the target
		assertEquals(2100.0, Double.parseDouble(target.getAchievedValue()), 0.001);

		host.setCurrentTab(1);
		ListAdapter incentives = loaded(currentTab(host), R.id.target_incentive_list);
		assertEquals(1, incentives.getCount());
		assertEquals("Emulsion push", ((TargetsIncentivesShowDAO) incentives.getItem(0)).getShortDesc());
		assertEquals("2000", ((TargetsIncentivesShowDAO) incentives.getItem(0)).getRewardAmount());

		View row = targets.getView(0, null, (AbsListView) list.findViewById(R.id.target_incentive_list));
		row.findViewById(R.id.target_incentive_root).performClick();
		TargetsIncentivesDetailsActivity detail = RouteRetailerTest.next(list, TargetsIncentivesDetailsActivity.class);
		String text = ((TextView) detail.findViewById(R.id.txt_targets_incentives_description)).getText().toString();
		assertTrue(text.startsWith("Monthly sales\nEffective from "));
		assertTrue(text.contains(" on Monthly basis.\n\nSell for Rs 50000 this period"));
	}
}
