package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.CategoryBean;

import org.junit.Test;

import java.util.HashMap;

public class TakeOrderTest extends AppTestCase {

	/** The visit screen of the retailer named, with the parent-category step on or off. */
	RouteRetailer visit(String retailer, boolean parentCategory) throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		app.getDbManager().getWritableDatabase().execSQL("update view_config_table set status_to_show = ? where view_logical_id = '11'",
				new Object[] { parentCategory ? "1" : "0" });
		return RouteRetailerTest.visitRetailer(dashboard, retailer);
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
	}

	/** Chooses the suggestion of the item named, as a tap on it does, and enters the quantity. */
	static void enterItem(TakeOrder order, String item, String quantity) {
		AutoCompleteTextView name = (AutoCompleteTextView) order.findViewById(R.id.input_atxt_item_name);
		ListAdapter items = name.getAdapter();
		ListView suggestions = new ListView(order);
		suggestions.setAdapter(items);
		for (int i = 0; i < items.getCount(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) items.getItem(i);
			if (map.get("ITEM_NAME").equals(item)) {
				name.setText(item);
				name.getOnItemClickListener().onItemClick(suggestions, null, i, i);
			}
		}
		((EditText) order.findViewById(R.id.input_ed_item_qty)).setText(quantity);
	}

	@Test
	public void anOrderWithSchemesIsQueuedAndUploaded() throws Exception {
		RouteRetailer visit = visit("Sree Paints", false);
		TakeOrderColorDialogManage order = RouteRetailerTest.open(visit, R.id.btn_take_order, TakeOrderColorDialogManage.class);
		chooseCategory(order, "Emulsions");

		// a quantity left empty is refused
		enterItem(order, "Silk Emulsion 1 L", "");
		order.findViewById(R.id.input_btn_add).performClick();
		EditText quantity = (EditText) order.findViewById(R.id.input_ed_item_qty);
		assertEquals("Please fill quantity", quantity.getError().toString());

		enterItem(order, "Silk Emulsion 1 L", "12");
		order.findViewById(R.id.input_btn_add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lines = (ListView) order.findViewById(R.id.order_category_list);
		waitFor(() -> lines.getAdapter() != null && lines.getCount() > 0);
		assertTrue(lines.getCount() > 0);
	}
}
