package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.CameraSteps;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The travel allowance claim and the complaint, from a retailer's visit screen, against the server stand-in. */
public class VisitClaimsTest extends AppTestCase {

	@Before
	public void selectAsOnADevice() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void selectAsBefore() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Waits until the allowance download that the screen started last has answered. */
	static void waitForAllowanceDownload() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aTravelAllowanceClaimIsSubmittedAndComesBackFromTheServer() throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		RouteRetailer visit = RouteRetailerTest.visitRetailer(dashboard, "Colour House");
		AllowanceDetail claim = TaskScreensTest.tapAndOpen(visit, R.id.btn_ta_da, AllowanceDetail.class);

		// no claim for today yet: the route's cities are offered; picking one asks the server again
		Spinner cities = claim.findViewById(R.id.city_selector);
		waitFor(() -> cities.getAdapter() != null);
		waitForAllowanceDownload();
		RouteRetailerTest.clickRow((ListView) claim.findViewById(R.id.tada_list), 0);
		DetailActivity travel = RouteRetailerTest.next(claim, DetailActivity.class);
		((EditText) travel.findViewById(R.id.ed_amt)).setText("450");
		((EditText) travel.findViewById(R.id.ed_remarks)).setText("Bus fare");
		travel.findViewById(R.id.savedetail).performClick();
		assertTrue(travel.isFinishing());
		((EditText) claim.findViewById(R.id.ed_comment)).setText("Kochi route visit");
		claim.findViewById(R.id.btn_saveallData).performClick();
		runUpload();

		waitFor(() -> !server.rows("allowanceDetail").isEmpty());
		Map<String, String> sent = server.rows("allowance").get(0);
		assertEquals("101", sent.get("srId"));
		assertEquals(Utility.getTodayDate(), sent.get("app_date"));
		assertEquals("Kochi route visit", sent.get("cmt"));
		assertEquals(((com.fennevex.sheenlac.dao.AllowanceDetailCityDao) cities.getSelectedItem()).getCityId(), sent.get("city_id"));
		List<Map<String, String>> lines = server.rows("allowanceDetail");
		assertEquals(1, lines.size());
		assertEquals("1", lines.get(0).get("alw_type"));
		assertEquals("450", lines.get(0).get("amt"));
		assertEquals("Bus fare", lines.get(0).get("rmark"));

		// opened again, the day's claim comes from the server; a day without one can't be claimed
		AllowanceDetail again = TaskScreensTest.tapAndOpen(visit, R.id.btn_ta_da, AllowanceDetail.class);
		waitForAllowanceDownload();
		assertEquals("Kochi route visit", ((EditText) again.findViewById(R.id.ed_comment)).getText().toString());
		again.findViewById(R.id.btn_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog
				|| ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Data not found. You can't submit details.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aComplaintWithItsPhotoReachesTheServer() throws Exception {
		Dashboard dashboard = RouteRetailerTest.syncedDashboard(app, "sales1");
		RouteRetailer visit = RouteRetailerTest.visitRetailer(dashboard, "Colour House");
		CommFeed complaint = TaskScreensTest.tapAndOpen(visit, R.id.btn_comm_feed, CommFeed.class);

		((Spinner) complaint.findViewById(R.id.spinner_tags)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) complaint.findViewById(R.id.spinner_sub_tags)).setSelection(1);
		((EditText) complaint.findViewById(R.id.commfeed_ed_comment)).setText("Signboard faded, needs a new one");
		complaint.findViewById(R.id.commfeed_btn_takephoto).performClick();
		CameraSteps.takePhoto(complaint);
		complaint.findViewById(R.id.commfeed_btn_submit).performClick();
		runUpload();

		waitFor(() -> !server.rows("communication").isEmpty() && !server.rows("photo").isEmpty());
		Map<String, String> sent = server.rows("communication").get(0);
		assertEquals("Signboard faded, needs a new one", sent.get("msg"));
		assertEquals("Visibility", sent.get("reason"));
		assertEquals("Signboard needed", sent.get("subreason"));
		assertEquals("302", sent.get("retid"));
		Map<String, String> photo = server.rows("photo").get(0);
		assertEquals("12", photo.get("phtType"));
		assertEquals(sent.get("serverId"), photo.get("refId"));
		assertFalse(photo.get("bs64").isEmpty());
		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("Successfully saved...", shadowOf((AlertDialog) saved).getMessage().toString());
	}
}
