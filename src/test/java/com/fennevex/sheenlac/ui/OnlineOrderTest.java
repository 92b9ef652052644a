package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;

import org.junit.Test;

public class OnlineOrderTest extends AppTestCase {

	@Test
	public void theVisitScreenOpensTheOrderingSiteSignedInForTheRetailer() throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		RouteRetailer retailers = RouteRetailerTest.visitRetailer(dashboard, "Colour House");

		TakeOrderLoginRequestActivity site = RouteRetailerTest.open(retailers, R.id.btn_online_order,
				TakeOrderLoginRequestActivity.class);

		// the site's address came with the sync; the screen shows it in a web view with its scripts on
		assertEquals("http://127.0.0.1:8765/shop/retailer", app.getECommerceUrl());
		assertTrue(site.webview.getSettings().getJavaScriptEnabled());
	}
}
