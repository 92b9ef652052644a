package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.CategoryBean;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class TakeOrderTest extends AppTestCase {

	/** The user's visit screen of the retailer named, with the parent-category step on or off. */
	RouteRetailer visit(String user, String retailer, boolean parentCategory) throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, user);
		app.getDbManager().getWritableDatabase().execSQL("update view_config_table set status_to_show = ? where view_logical_id = '11'",
				new Object[] { parentCategory ? "1" : "0" });
		return RouteRetailerTest.visitRetailer(dashboard, retailer);
	}

	/** The device finds its location. */
	void fix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(9.979);
		fix.setLongitude(76.28);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Waits for the order screen's loading and picks the category named and the first company code. */
	static void chooseCategory(TakeOrder order, String category) throws Exception {
		ListView categories = (ListView) order.findViewById(R.id.listView_category);
		waitFor(() -> categories.getAdapter() != null && categories.getCount() > 1);
		for (int i = 0; i < categories.getCount(); i++) {
			if (((CategoryBean) categories.getItemAtPosition(i)).getName().equals(category)) {
				RouteRetailerTest.clickRow(categories, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		Spinner division = (Spinner) order.findViewById(R.id.spn_division);
		division.setSelection(1);
		AutoCompleteTextView name = (AutoCompleteTextView) order.findViewById(R.id.input_atxt_item_name);
		waitFor(() -> name.getAdapter() != null && name.getAdapter().getCount() > 0 && !division.isEnabled());
		settle();
	}

	/** Types the item's name, taps its suggestion and enters the quantity. */
	static void enterItem(TakeOrder order, String item, String quantity) throws Exception {
		AutoCompleteTextView name = (AutoCompleteTextView) order.findViewById(R.id.input_atxt_item_name);
		ListAdapter items = name.getAdapter();
		((Filterable) items).getFilter().filter(item);
		int[] found = { -1 };
		waitFor(() -> (found[0] = position(items, item)) >= 0);
		ListView suggestions = new ListView(order);
		suggestions.setAdapter(items);
		name.setText(item);
		name.getOnItemClickListener().onItemClick(suggestions, null, found[0], found[0]);
		((EditText) order.findViewById(R.id.input_ed_item_qty)).setText(quantity);
	}

	/** Waits until the screen's work is done: no "Please wait" dialog is showing any more. */
	static void settle() throws Exception {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** The order line of the item: type 1 the item, 2 its scheme. */
	static Map<String, String> line(List<Map<String, String>> details, String item, String type) {
		return details.stream().filter(d -> d.get("itmId").equals(item) && d.get("type").equals(type)).findFirst().get();
	}

	int count(String table) {
		android.database.Cursor cursor = app.getDbManager().getReadableDatabase().rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	static void editTexts(View view, List<EditText> found) {
		if (view instanceof EditText) {
			found.add((EditText) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				editTexts(((android.view.ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	static Dialog dialogWith(int view) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(view) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** The order's confirmation, once the screen has filled its totals and schemes (it does so after showing it). */
	static Dialog confirmation() throws Exception {
		Dialog[] shown = new Dialog[1];
		waitFor(() -> (shown[0] = dialogWith(R.id.confirm_order_btn_send)) != null
				&& ((TextView) shown[0].findViewById(R.id.confirm_take_order_grand_total)).getText().length() > 0);
		return shown[0];
	}

	static int position(ListAdapter items, String item) {
		for (int i = 0; i < items.getCount(); i++) {
			if (((HashMap<?, ?>) items.getItem(i)).get("ITEM_NAME").equals(item)) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the upload that the screen started, until it has sent everything. */
	static void upload(android.app.Activity screen) throws Exception {
		runUpload();
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0);
	}

	@Test
	public void anOrderWithColoursItemSchemeAndFreeItemIsQueuedAndUploaded() throws Exception {
		RouteRetailer visit = visit("sales1", "Sree Paints", false);
		TakeOrderColorDialogManage order = RouteRetailerTest.open(visit, R.id.btn_take_order, TakeOrderColorDialogManage.class);
		fix();
		chooseCategory(order, "All");

		// a quantity left empty is refused
		enterItem(order, "Silk Emulsion 1 L", "");
		order.findViewById(R.id.input_btn_add).performClick();
		EditText quantity = (EditText) order.findViewById(R.id.input_ed_item_qty);
		assertEquals("Please fill quantity", quantity.getError().toString());

		// 12 of an item with a 10% scheme from 10, 5 enamels that bring a free primer
		ListView lines = (ListView) order.findViewById(R.id.order_category_list);
		enterItem(order, "Silk Emulsion 1 L", "12");
		// its three colours: 5, 4 and 3
		order.findViewById(R.id.input_btn_color).performClick();
		Dialog colours = dialogWith(R.id.linearlayout_multicolor);
		colours.findViewById(R.id.rb_multicolor).performClick();
		List<EditText> boxes = new java.util.ArrayList<EditText>();
		editTexts(colours.findViewById(R.id.linearlayout_multicolor), boxes);
		for (int i = 0; i < boxes.size(); i++) {
			boxes.get(i).setText(String.valueOf(5 - i));
		}
		colours.findViewById(R.id.btn_color_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		order.findViewById(R.id.input_btn_add).performClick();
		settle();
		enterItem(order, "Gloss Enamel 1 L", "5");
		order.findViewById(R.id.input_btn_add).performClick();
		settle();

		order.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		Dialog confirm = confirmation();
		// 5040 + 1950 less 10% of 5040; the exclusive invoice scheme does not add to item schemes
		assertEquals("6486.00", ((TextView) confirm.findViewById(R.id.confirm_take_order_grand_total)).getText().toString());
		confirm.findViewById(R.id.confirm_order_btn_send).performClick();
		upload(order);
		waitFor(() -> !server.rows("orderDetail").isEmpty());
		Map<String, String> sent = server.rows("order").get(0);
		assertEquals("301", sent.get("retId"));
		assertEquals("201", sent.get("dstId"));
		assertEquals("6486.0", sent.get("ttlInvAmt"));
		assertEquals("", sent.get("accdisAmt"));
		List<Map<String, String>> details = server.rows("orderDetail");
		assertEquals(6, details.size());
		// a line per colour of the item
		assertEquals("1:5 2:4 3:3", details.stream().filter(d -> d.get("itmId").equals("501") && d.get("type").equals("1"))
				.map(d -> d.get("colId") + ":" + d.get("qty")).collect(java.util.stream.Collectors.joining(" ")));
		assertEquals("504.0", line(details, "501", "2").get("ttl"));
		assertEquals("801", line(details, "501", "2").get("disId"));
		assertEquals("802", line(details, "503", "2").get("disId"));
		assertEquals("504", line(details, "503", "2").get("frItmId"));
		assertEquals("1", line(details, "503", "2").get("ttlFrQty"));
		// the queue is emptied
		assertEquals(0, count("ot_current_order_transaction_temp"));
	}

	@Test
	public void confirmWithALineThatIsNotAddedOpensNoConfirmation() throws Exception {
		TakeOrderColorDialogManage order = RouteRetailerTest.open(visit("sales1", "Sree Paints", false), R.id.btn_take_order,
				TakeOrderColorDialogManage.class);
		fix();
		chooseCategory(order, "All");
		enterItem(order, "Gloss Enamel 1 L", "5");
		order.findViewById(R.id.input_btn_add).performClick();
		settle();

		// a quantity of 0 is refused, so the order is not confirmed
		enterItem(order, "Silk Emulsion 1 L", "0");
		order.findViewById(R.id.take_order_btn_confirm).performClick();
		EditText quantity = (EditText) order.findViewById(R.id.input_ed_item_qty);
		waitFor(() -> quantity.getError() != null);
		assertEquals("Invalid quantity", quantity.getError().toString());
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0);
		Thread.sleep(3500);
		settle();
		assertEquals(View.GONE, order.findViewById(R.id.thirdLayout).getVisibility());
	}

	@Test
	public void theBranchStockOfTheChosenItemComesFromTheServer() throws Exception {
		TakeOrderColorDialogManage order = RouteRetailerTest.open(visit("sales1", "Sree Paints", false), R.id.btn_take_order,
				TakeOrderColorDialogManage.class);
		chooseCategory(order, "Emulsions");
		// without an item there is nothing to ask
		order.findViewById(R.id.branch_item_stock).performClick();
		assertTrue(dialogWith(R.id.item_stock_list) == null);

		enterItem(order, "Silk Emulsion 1 L", "");
		order.findViewById(R.id.branch_item_stock).performClick();
		Dialog[] shown = new Dialog[1];
		waitFor(() -> (shown[0] = dialogWith(R.id.item_stock_list)) != null);
		ListView branches = (ListView) shown[0].findViewById(R.id.item_stock_list);
		assertEquals(2, branches.getCount());
		View first = branches.getAdapter().getView(0, null, branches);
		assertEquals("Coimbatore Branch", ((TextView) first.findViewById(R.id.txt_branch_name)).getText().toString());
		assertEquals("250", ((TextView) first.findViewById(R.id.txt_branch_item_stock)).getText().toString());
		assertEquals(2, count("tbl_branch_item_stock"));
	}

	/** Orders one Silk Emulsion 4 L from the chosen category and returns the order that reached the server. */
	Map<String, String> sendOneSilkEmulsion(TakeOrderColorDialogManage order) throws Exception {
		enterItem(order, "Silk Emulsion 4 L", "1");
		order.findViewById(R.id.input_btn_add).performClick();
		settle();
		order.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		confirmation().findViewById(R.id.confirm_order_btn_send).performClick();
		upload(order);
		waitFor(() -> !server.rows("order").isEmpty());
		return server.rows("order").get(0);
	}

	/** Take Order at the salesman's retailer opens the parent categories; the device has a fix and they are loaded. */
	ParentCategoryList parentCategories(String user, String retailer) throws Exception {
		ParentCategoryList parents = RouteRetailerTest.open(visit(user, retailer, true), R.id.btn_take_order, ParentCategoryList.class);
		fix();
		GridView grid = (GridView) parents.findViewById(R.id.parent_cat_list);
		waitFor(() -> grid.getAdapter() != null);
		return parents;
	}

	@Test
	public void theParentCategoryAndItsMarginGoWithTheOrder() throws Exception {
		ParentCategoryList parents = parentCategories("sales1", "Sree Paints");
		GridView grid = (GridView) parents.findViewById(R.id.parent_cat_list);
		assertEquals(2, grid.getCount());
		// the retailer's stored margin, then a margin of 6 for this order
		View decorative = grid.getAdapter().getView(0, null, grid);
		assertEquals("Margin(4)", ((Button) decorative.findViewById(R.id.margin)).getText().toString());
		decorative.findViewById(R.id.margin).performClick();
		Dialog margin = dialogWith(R.id.margin_et);
		((EditText) margin.findViewById(R.id.margin_et)).setText("6");
		margin.findViewById(R.id.btn_ok).performClick();
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.route_list_item_root).performClick();
		TakeOrderColorDialogManage order = RouteRetailerTest.next(parents, TakeOrderColorDialogManage.class);

		// only the categories of the parent category are offered
		chooseCategory(order, "Emulsions");
		assertEquals(3, ((ListView) order.findViewById(R.id.listView_category)).getCount());
		Map<String, String> sent = sendOneSilkEmulsion(order);
		assertEquals("1", sent.get("catId"));
		assertEquals("6", sent.get("marval"));
	}

	@Test
	public void aClearedMarginFallsBackToTheCategoryMargin() throws Exception {
		ParentCategoryList parents = parentCategories("sales1", "Sree Paints");
		GridView grid = (GridView) parents.findViewById(R.id.parent_cat_list);
		// the retailer's margin of 4 is cleared: the category's own margin of 5 goes with the order
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.margin).performClick();
		Dialog margin = dialogWith(R.id.margin_et);
		((EditText) margin.findViewById(R.id.margin_et)).setText("");
		margin.findViewById(R.id.btn_ok).performClick();
		View decorative = grid.getAdapter().getView(0, null, grid);
		assertEquals("Margin(5)", ((Button) decorative.findViewById(R.id.margin)).getText().toString());
		decorative.findViewById(R.id.route_list_item_root).performClick();
		TakeOrderColorDialogManage order = RouteRetailerTest.next(parents, TakeOrderColorDialogManage.class);

		chooseCategory(order, "Emulsions");
		assertEquals("5", sendOneSilkEmulsion(order).get("marval"));
	}

	@Test
	public void aChosenFixedInvoiceSchemeGoesUpWithItsIdFromAPerCityPriceCustomer() throws Exception {
		ParentCategoryList parents = parentCategories("sales2", "City Hardware");
		GridView grid = (GridView) parents.findViewById(R.id.parent_cat_list);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.route_list_item_root).performClick();
		TakeOrderColorDialogManage order = RouteRetailerTest.next(parents, TakeOrderColorDialogManage.class);

		// "All" lists the parent category's items at Coimbatore's prices to retailer
		chooseCategory(order, "All");
		assertEquals(2, ((AutoCompleteTextView) order.findViewById(R.id.input_atxt_item_name)).getAdapter().getCount());
		enterItem(order, "Wall Primer 4 L", "10");
		order.findViewById(R.id.input_btn_add).performClick();
		settle();
		enterItem(order, "Red Oxide Primer 1 L", "6");
		order.findViewById(R.id.input_btn_add).performClick();
		settle();

		// 8900 + 1410 is above 10000: the Rs 600 invoice scheme is chosen
		order.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		Dialog confirm = confirmation();
		Dialog[] schemes = new Dialog[1];
		waitFor(() -> (schemes[0] = dialogWith(R.id.schemes_listview)) != null);
		ListView offered = (ListView) schemes[0].findViewById(R.id.schemes_listview);
		int rs600 = 0;
		while (!"807".equals(((com.fennevex.sheenlac.dao.DiscountDAO) offered.getItemAtPosition(rs600)).getDiscountId()))
			rs600++;
		offered.performItemClick(offered.getAdapter().getView(rs600, null, offered), rs600, rs600);
		schemes[0].findViewById(R.id.schemes_btn_ok).performClick();
		confirm.findViewById(R.id.confirm_order_btn_send).performClick();
		upload(order);
		waitFor(() -> !server.rows("orderDetail").isEmpty());
		Map<String, String> sent = server.rows("order").get(0);
		assertEquals("304", sent.get("retId"));
		assertEquals("2", sent.get("disType"));
		assertEquals("600.00", sent.get("disAmt"));
		assertEquals("807", sent.get("disId"));
	}
}
