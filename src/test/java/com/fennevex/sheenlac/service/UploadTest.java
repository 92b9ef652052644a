package com.fennevex.sheenlac.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.ui.Dashboard;
import com.fennevex.sheenlac.ui.LoginTest;
import com.fennevex.sheenlac.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The background upload (Upload, with WithoutProgressDataUpload for the tracker points) and the
 * 15-minute location tracking that the start of the day sets off.
 */
public class UploadTest extends AppTestCase {

	/** Signs in, opens the Dashboard and waits for its first daily sync. */
	public static Dashboard openDashboard(String user, String password) throws Exception {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn(user, password)))
				.setup().get();
		waitFor(() -> "Sync completed successfully.".equals(ShadowToast.getTextOfLatestToast()));
		return dashboard;
	}

	/** The device gets a GPS fix. */
	public static void gpsFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps "start day" on the Dashboard, confirms and waits until the server has the attendance. */
	public static void startDay(Dashboard dashboard) throws InterruptedException {
		gpsFix(12.97, 77.59);
		ShadowToast.reset();
		dashboard.findViewById(R.id.start_day).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Attendance submitted successfully.".equals(ShadowToast.getTextOfLatestToast()));
	}


	/** Queues an order of 3 of an item for a retailer the way the order screen saves it. */
	void queueOrder(String retailerId, String itemId) throws Exception {
		DBManager db = app.getDbManager();
		OrderTempDAO order = blank(new OrderTempDAO());
		order.setSalesmanId(app.getSalesmanId());
		order.setDistributorId("201");
		order.setRetailerId(retailerId);
		order.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
		order.setDateOfOrder(Utility.getTodayDate());
		order.setTimeOfOrder(Utility.getCurrentTime());
		order.setOrderType("Yes");
		order.setCustomerType("R");
		order.setTotalInvoiceAmount("300");
		db.insertIntoOrderTempTable(order);
		OrderDetailsTempDAO line = blank(new OrderDetailsTempDAO());
		line.setOrderId(db.getLastOrderIdFromOrderTempList());
		line.setItemId(itemId);
		line.setQuantity("3");
		line.setPriceValue("100");
		line.setTotal("300");
		line.setType("1");
		db.insertIntoOrderDetailsTempTable(Collections.singletonList(line));
	}

	/** Queues a no-order visit and a cheque payment the way the no-order and payment screens save them. */
	void queueNoOrderAndPayment(String retailerId) throws Exception {
		DBManager db = app.getDbManager();
		OrderTempDAO noOrder = blank(new OrderTempDAO());
		noOrder.setSalesmanId(app.getSalesmanId());
		noOrder.setRetailerId(retailerId);
		noOrder.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
		noOrder.setDateOfOrder(Utility.getTodayDate());
		noOrder.setOrderType("No");
		noOrder.setComments("shop closed");
		noOrder.setCustomerType("R");
		db.insertIntoOrderTempTable(noOrder);
		PaymentCollectionBean payment = blank(new PaymentCollectionBean());
		payment.setPaySalesmanId(app.getSalesmanId());
		payment.setPayRetailerId(retailerId);
		payment.setPayType("2");
		payment.setPayDate(Utility.getTodayDate());
		payment.setPayBankName("State Bank");
		payment.setPayChequeNo("123456");
		payment.setPayChequeAmount("2500");
		payment.setCustomerType("R");
		db.insertIntoPaymentCollectionTable(payment);
	}

	/** Queues a retailer check-in with its photo the way the check-in screen saves them. */
	void queueCheckInWithPhoto(String retailerId) throws Exception {
		DBManager db = app.getDbManager();
		CheckInCheckOutDAO checkIn = blank(new CheckInCheckOutDAO());
		checkIn.setSalesmanId(app.getSalesmanId());
		checkIn.setRetailerId(retailerId);
		checkIn.setDate(Utility.getTodayDate());
		checkIn.setTime(Utility.getCurrentTime());
		checkIn.setStatus("pending");
		checkIn.setCustomerType("R");
		checkIn.setCheckInCheckOutTYPE(CheckInCheckOutDAO.CHECK_IN);
		PhotoDAO photo = blank(new PhotoDAO());
		photo.setSalesmanId(app.getSalesmanId());
		photo.setPhotoDate(Utility.getTodayDate());
		photo.setPhotoType("32");
		photo.setPhotoStatus("102");
		photo.setBase64("aGVsbG8=");
		photo.setTagId("28");
		db.insertIntoPhotoTable(Collections.singletonList(photo), db.insertIntoRetailerCheckInOutTable(checkIn));
	}

	/** Every text field of a row that the screen fills is at least empty. */
	static <T> T blank(T row) throws Exception {
		for (Method setter : row.getClass().getMethods()) {
			if (setter.getName().startsWith("set") && setter.getParameterCount() == 1
					&& setter.getParameterTypes()[0] == String.class) {
				setter.invoke(row, "");
			}
		}
		return row;
	}

	public static int count(String table) {
		Cursor cursor = ((SoloApplication) RuntimeEnvironment.getApplication()).getDbManager().getReadableDatabase().rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void theUploadSendsTheQueuedRowsInOrderAndClearsThem() throws Exception {
		openDashboard("sales1", "sales1pass");
		queueOrder("301", "501");
		queueNoOrderAndPayment("303");
		queueCheckInWithPhoto("302");

		Robolectric.buildService(Upload.class, new Intent(app, Upload.class)).create().startCommand(0, 1);
		waitFor(() -> count("ot_photo") == 0);

		Map<String, String> order = server.rows("order").get(0);
		assertEquals("101", order.get("srId"));
		assertEquals("Yes", order.get("odrType"));
		Map<String, String> line = server.rows("orderDetail").get(0);
		assertEquals(order.get("odrId"), line.get("odrId"));
		assertEquals("501", line.get("itmId"));
		assertEquals("3", line.get("qty"));
		assertEquals(0, count("ot_order_details_temp"));
		Cursor history = app.getDbManager().getReadableDatabase()
				.rawQuery("select server_order_id, status from ot_order_history where server_order_id=?", new String[] { order.get("odrId") });
		assertTrue(history.moveToFirst());
		assertEquals("A", history.getString(1));
		history.close();
		// the no-order goes with the orders, then the payment, the check-in and last its photo
		Map<String, String> noOrder = server.rows("order").get(1);
		assertEquals("No", noOrder.get("odrType"));
		assertEquals("shop closed", noOrder.get("com"));
		Map<String, String> payment = server.rows("payment").get(0);
		assertEquals("2500", payment.get("amount"));
		Map<String, String> checkIn = server.rows("retailerCheckIn").get(0);
		assertEquals("302", checkIn.get("retailerId"));
		Map<String, String> photo = server.rows("photo").get(0);
		assertEquals(checkIn.get("checkinId"), photo.get("refId"));
		assertTrue(Integer.parseInt(noOrder.get("odrId")) < Integer.parseInt(payment.get("serverId")));
		assertTrue(Integer.parseInt(payment.get("serverId")) < Integer.parseInt(checkIn.get("checkinId")));
		assertTrue(Integer.parseInt(checkIn.get("checkinId")) < Integer.parseInt(photo.get("serverId")));
		assertEquals(0, count("table_retailer_check where status='pending'"));
	}

	@Test
	public void anExpiredSessionStopsTheUploadAndOpensTheErrorScreen() throws Exception {
		openDashboard("sales1", "sales1pass");
		queueOrder("301", "501");
		// the server forgets its sessions
		server.stop();
		server = StubServer.start(8765);

		Robolectric.buildService(Upload.class, new Intent(app, Upload.class)).create().startCommand(0, 1);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(ErrorScreen.class.getName()));

		assertEquals("103", next[0].getStringExtra("savedCode"));
		assertEquals(1, count("ot_order_temp"));
		assertTrue(server.rows("order").isEmpty());
	}

	@Test
	public void theStartedDayIsTrackedEveryFifteenMinutesAndThePointReachesTheServer() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		startDay(dashboard);
		assertTrue(app.isLocationServiceStart());

		// the start of the day starts the upload, which schedules the tracking job
		runUpload();
		JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
		assertEquals(1, jobs.size());
		assertEquals(555, jobs.get(0).getId());
		assertEquals(900000, jobs.get(0).getIntervalMillis());
		assertEquals(JobScheduleLocationTrackingService.class.getName(), jobs.get(0).getService().getClassName());

		// the salesman has moved; fifteen minutes later the job runs
		gpsFix(12.98, 77.60);
		JobScheduleLocationTrackingService job = Robolectric.buildService(JobScheduleLocationTrackingService.class).create().get();
		assertFalse(job.onStartJob(null));
		assertEquals(1, count("location_tracker"));

		// the job hands the point to the upload, which passes it on to WithoutProgressDataUpload
		runUpload();
		Robolectric.buildService(WithoutProgressDataUpload.class, nextStarted(WithoutProgressDataUpload.class)).create().startCommand(0, 1);
		waitFor(() -> !server.rows("trackPoint").isEmpty());

		Map<String, String> point = server.rows("trackPoint").get(0);
		assertEquals("101", point.get("srId"));
		assertEquals("12.98", point.get("lat"));
		assertEquals("77.6", point.get("lng"));
		// the device here has no geocoder, so the address looked up is empty
		assertEquals("", point.get("add"));
		waitFor(() -> count("location_tracker") == 0);
	}

	@Test
	public void theTrackingJobRecordsNothingBeforeTheDayStartsNorWithoutAFix() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		gpsFix(12.97, 77.59);
		Robolectric.buildService(JobScheduleLocationTrackingService.class).create().get().onStartJob(null);
		assertEquals(0, count("location_tracker"));

		// the day starts, but the job's own location search has had no fix yet: no point, no upload
		startDay(dashboard);
		while (shadowOf(app).getNextStartedService() != null) {
			// the services that the start of the day started
		}
		Robolectric.buildService(JobScheduleLocationTrackingService.class).create().get().onStartJob(null);
		assertEquals(0, count("location_tracker"));
		assertNull(shadowOf(app).getNextStartedService());
	}
}
