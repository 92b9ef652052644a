package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

public class DashboardTest extends AppTestCase {

	/** Signs in as the given salesman and opens the Dashboard that Login starts. */
	Dashboard openDashboard(String user, String password) throws Exception {
		// the device's location is on
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn(user, password)))
				.setup().get();
	}

	int count(String table) {
		SQLiteDatabase database = app.getDbManager().getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	static void waitForSync() throws InterruptedException {
		waitFor(() -> "Sync completed successfully.".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The device gets a GPS fix. */
	static void gpsFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	/** Gives the device a GPS fix, then taps a button of the Dashboard and confirms its question. */
	void tapAndConfirm(Dashboard dashboard, int button) {
		gpsFix();
		ShadowToast.reset();
		dashboard.findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDailySyncOfTheFirstOpeningFillsTheMasterTables() throws Exception {
		openDashboard("sales1", "sales1pass");
		waitForSync();

		assertTrue(count("ot_route") > 0);
		assertTrue(count("ot_retailers") > 0);
		assertTrue(count("ot_category") > 0);
		assertTrue(count("ot_item") > 0);
		assertTrue(count("ot_price") > 0);
		assertTrue(count("discount") > 0);
		assertTrue(count("tag") > 0);
		assertEquals(Utility.getTodayDate(), app.getLastCompleteSyncingDate());
	}

	@Test
	public void theManualSyncFillsTheMasterTables() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		waitForSync();
		app.getDbManager().getWritableDatabase().execSQL("delete from ot_item");
		ShadowToast.reset();

		dashboard.findViewById(R.id.manual_sync).performClick();
		waitForSync();

		assertTrue(count("ot_item") > 0);
	}

	@Test
	public void startAndEndOfTheDayReachTheServer() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		waitForSync();

		tapAndConfirm(dashboard, R.id.start_day);
		waitFor(() -> "Attendance submitted successfully.".equals(ShadowToast.getTextOfLatestToast()));
		tapAndConfirm(dashboard, R.id.end_day);
		waitFor(() -> "Attendance submitted successfully.".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> day = server.rows("attendance").get(0);
		assertEquals("101", day.get("srId"));
		assertEquals(Utility.getTodayDate(), day.get("activityDate"));
		assertFalse(day.get("startAttendance").isEmpty());
		assertFalse(day.get("endAttendance").isEmpty());
		assertFalse(dashboard.findViewById(R.id.end_day).isEnabled());
	}

	@Test
	public void leaveReachesTheServerAndTheDayCannotStartAfterIt() throws Exception {
		Dashboard dashboard = openDashboard("sales2", "sales2pass");
		waitForSync();

		tapAndConfirm(dashboard, R.id.apply_leave);
		waitFor(() -> "Attendance submitted successfully.".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> day = server.rows("attendance").get(0);
		assertEquals("102", day.get("srId"));
		assertFalse(day.get("leaveAttendance").isEmpty());
		assertFalse(dashboard.findViewById(R.id.start_day).isEnabled());
	}

	@Test
	public void logoutEndsTheSessionAndOpensLogin() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		waitForSync();
		String session = app.getSessionId();

		tapAndConfirm(dashboard, R.id.logout);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);

		assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
		assertEquals("", app.getSessionId());
		app.setSessionId(session);
		assertEquals(1001, SyncManager.getInstance().mannualSync(1, null));
	}

	@Test
	public void anExpiredSessionLeadsThroughTheErrorScreenToLogin() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		waitForSync();
		// the server forgets its sessions
		server.stop();
		server = StubServer.start(8765);

		dashboard.findViewById(R.id.manual_sync).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
		assertEquals(ErrorScreen.class.getName(), next[0].getComponent().getClassName());
		ErrorScreen error = Robolectric.buildActivity(ErrorScreen.class, next[0]).setup().get();
		error.findViewById(R.id.error_ok).performClick();

		assertEquals(Login.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", app.getSessionId());
	}
}
