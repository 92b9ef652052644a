package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.RetailerBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RouteRetailerTest extends AppTestCase {

	/** Signs in, lets the first daily sync finish and returns the Dashboard. */
	static Dashboard syncedDashboard(Context app, String user) throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class,
				LoginTest.nextScreen(LoginTest.signIn(user, user + "pass"))).setup().get();
		DashboardTest.waitForSync();
		return dashboard;
	}

	/** Clicks the view and builds the activity that it starts. */
	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		return next(from, screen);
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Dashboard, route "Kochi Central", retailers: the visit screen of the retailer named. */
	static RouteRetailer visitRetailer(Dashboard dashboard, String name) throws Exception {
		RouteActivity routes = open(dashboard, R.id.route, RouteActivity.class);
		AdapterView<?> grid = (AdapterView<?>) routes.findViewById(R.id.route_list);
		waitFor(() -> grid.getAdapter() != null);
		clickRow(grid, 0);
		CustomerType type = next(routes, CustomerType.class);
		RouteRetailer retailers = open(type, R.id.type_retailer, RouteRetailer.class);
		ListView list = (ListView) retailers.findViewById(R.id.listView_route_retailer);
		for (int i = 0; i < list.getCount(); i++) {
			if (((RetailerBean) list.getItemAtPosition(i)).getName().equals(name)) {
				clickRow(list, i);
			}
		}
		return retailers;
	}

	@Test
	public void routeCustomerTypeAndRetailerLeadToTheRetailersVisitScreen() throws Exception {
		Dashboard dashboard = syncedDashboard(app, "sales1");
		RouteRetailer retailers = visitRetailer(dashboard, "Colour House");

		ListView list = (ListView) retailers.findViewById(R.id.listView_route_retailer);
		assertEquals(2, list.getCount());
		assertEquals("401", app.getRouteId());
		assertEquals("302", app.getRetailerId());
		assertEquals("R", app.getCustomerType());
		assertEquals("1", app.getStateId());
		assertEquals("11", app.getCityId());
		assertEquals(View.VISIBLE, retailers.getScroll_retailer_detail().getVisibility());
		assertEquals(View.VISIBLE, retailers.findViewById(R.id.btn_take_order).getVisibility());
		assertEquals(View.GONE, retailers.findViewById(R.id.route_retailer_list_panel).getVisibility());

		// back shows the list again; the ad-hoc order lists every customer, distributors too
		retailers.onBackPressed();
		assertEquals(View.VISIBLE, retailers.findViewById(R.id.route_retailer_list_panel).getVisibility());
		RouteRetailer adhoc = open(dashboard, R.id.adhoc_order, RouteRetailer.class);
		ListView all = (ListView) adhoc.findViewById(R.id.listView_route_retailer);
		// the route's three retailers, then the distributors
		assertEquals("R", ((RetailerBean) all.getItemAtPosition(2)).getCustomerType());
		clickRow(all, 3);
		assertEquals("D", app.getCustomerType());
		assertEquals("2", app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder());
		assertTrue(adhoc.getScroll_retailer_detail().getVisibility() == View.VISIBLE);
	}
}
