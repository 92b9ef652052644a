package com.fennevex.sheenlac.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.RouteBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBManagerTest extends AppTestCase {

	private static final List<String> TABLES_OF_ON_CREATE = Arrays.asList("ot_route", "ot_retailers",
			"ot_order_temp", "ot_order_details_temp", "discount", "ot_distributor_master", "state", "city",
			"comm_table", "market_Inte_table", "tbl_branch_master", "tbl_division_master",
			"tbl_predefined_task_master");

	private static Set<String> tables(SQLiteDatabase database) {
		Set<String> names = new HashSet<String>();
		Cursor cursor = database.rawQuery("select name from sqlite_master where type = ?", new String[] { "table" });
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}

	@Test
	public void theAppOpensItsDatabaseWithEveryTable() {
		Set<String> names = tables(DBManager.getInstance(app).getReadableDatabase());

		assertTrue(names.toString(), names.containsAll(TABLES_OF_ON_CREATE));
		// the 94 tables of onCreate, android_metadata and sqlite_sequence
		assertEquals(96, names.size());
	}

	@Test
	public void upgradeFromAnOlderVersionAddsTheTablesItLacks() {
		DBManager dbManager = DBManager.getInstance(app);
		SQLiteDatabase database = dbManager.getWritableDatabase();
		database.execSQL("drop table state");
		database.execSQL("drop table comm_table");
		database.execSQL("drop table tbl_predefined_task_master");

		dbManager.onUpgrade(database, 44, DBManager.DATABASE_VERSION);

		assertTrue(tables(database).containsAll(TABLES_OF_ON_CREATE));
	}

	@Test
	public void aQueuedOrderIsWhatTheUploadReadsBackAndOnlyWithAServerRetailer() {
		DBManager db = app.getDbManager();
		OrderTempDAO order = new OrderTempDAO();
		order.setSalesmanId("101");
		order.setRetailerId("7");
		order.setServerRetailerId("501");
		order.setDistributorId("201");
		order.setDateOfOrder("2026-12-17");
		order.setTotalInvoiceAmount("250.0");
		String orderId = String.valueOf(db.insertIntoOrderTempTable(order));
		OrderTempDAO offline = new OrderTempDAO();
		offline.setRetailerId("8");
		offline.setServerRetailerId("");
		db.insertIntoOrderTempTable(offline);
		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderId(orderId);
		line.setItemId("11");
		line.setQuantity("5");
		line.setPriceValue("50.0");
		line.setTotal("250.0");
		List<OrderDetailsTempDAO> lines = new ArrayList<OrderDetailsTempDAO>();
		lines.add(line);
		db.insertIntoOrderDetailsTempTable(lines);

		List<OrderTempDAO> queued = db.getOrderTempList();
		assertEquals(1, queued.size());
		assertEquals(orderId, queued.get(0).getOrderId());
		assertEquals("501", queued.get(0).getServerRetailerId());
		assertEquals("250.0", queued.get(0).getTotalInvoiceAmount());
		List<OrderDetailsTempDAO> details = db.getOrderDetailsTempListByOrderId(orderId);
		assertEquals(1, details.size());
		assertEquals("11", details.get(0).getItemId());
		assertEquals("5", details.get(0).getQuantity());
	}

	@Test
	public void routesStoredByTheSyncAreTheRoutesTheRouteScreenLists() {
		app.setSalesmanId("101");
		RouteBean route = new RouteBean();
		route.setRouteId("1");
		route.setName("North Market");
		route.setDate("2026-12-17");
		List<RouteBean> routes = new ArrayList<RouteBean>();
		routes.add(route);

		app.getDbManager().insertIntoRouteTable(routes);

		List<RouteBean> listed = app.getDbManager().getRouteList();
		assertEquals(1, listed.size());
		assertEquals("North Market", listed.get(0).getName());
	}
}
