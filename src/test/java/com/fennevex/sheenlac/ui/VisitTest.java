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
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.CameraSteps;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.service.Upload;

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
		Intent started = shadowOf(screen).getNextStartedService();
		while (!started.getComponent().getClassName().equals(Upload.class.getName()))
			started = shadowOf(screen).getNextStartedService();
		Robolectric.buildService(Upload.class, started).create().startCommand(0, 1);
		waitFor(received);
	}

	/** The message screen that the screen opened says this. */
	static void saysMessage(Activity screen, String message) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(message, next.getStringExtra("description"));
	}

	@Test
	public void aNoOrderWithReasonCommentAndPhotoReachesTheServer() throws Exception {
		RouteRetailer visit = visit();
		NoOrder noOrder = openFromVisit(visit, R.id.btn_no_order, NoOrder.class);
		Spinner reasons = (Spinner) noOrder.findViewById(R.id.no_order_spinner_reason);
		waitFor(() -> reasons.getAdapter() != null);
		reasons.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Shop closed early");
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
}
