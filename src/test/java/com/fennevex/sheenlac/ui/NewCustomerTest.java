package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.CameraSteps;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.service.Upload;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * New retailers, deletion requests and temporary customers, each from the Dashboard of salesman
 * sales1 against the server stand-in.
 */
public class NewCustomerTest extends AppTestCase {

	Dashboard dashboard;

	@Before
	public void openDashboard() throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		dashboard = Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn("sales1", "sales1pass")))
				.setup().get();
		DashboardTest.waitForSync();
	}

	/** The device gets a GPS fix. */
	static void fix() {
		DashboardTest.gpsFix();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until no progress dialog is showing any more. */
	static void settle() throws InterruptedException {
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
		});
	}

	/** Builds the activity that the given one started, from the Intent it started it with. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next[0]).setup().get();
		settle();
		return activity;
	}

	/** Taps the photo button and takes a photo on the camera screen it opens. */
	static void takePhoto(Activity activity, int button) throws InterruptedException {
		activity.findViewById(button).performClick();
		CameraSteps.takePhoto(activity);
		assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		settle();
	}

	/** Runs the upload service that the screens started. */
	void upload() {
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!Upload.class.getName().equals(service.getComponent().getClassName()));
		Robolectric.buildService(Upload.class, service).create().startCommand(0, 1);
	}

	static void select(Activity activity, int spinner, int position) throws InterruptedException {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	static void type(Activity activity, int field, String text) {
		((TextView) activity.findViewById(field)).setText(text);
	}

	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the app's own dialog that shows last. */
	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
	}

	static Map<String, String> row(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void aTemporaryCustomerIsAddedSurveyedCheckedInAndOut() throws Exception {
		assertEquals(0, dashboard.findViewById(R.id.temp_customer).getVisibility());
		dashboard.findViewById(R.id.temp_customer).performClick();
		RecentNewTempCustomer recent = next(dashboard, RecentNewTempCustomer.class);
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		AddTempCustomer add = next(recent, AddTempCustomer.class);
		select(add, R.id.new_retailer_spnStateList, 1);
		select(add, R.id.new_retailer_spnCityList, 1);
		type(add, R.id.new_customer_name, "Lakshmi Traders");
		type(add, R.id.new_customer_phoneNo, "9123456780");
		takePhoto(add, R.id.btn_gst_photo);
		fix();
		add.findViewById(R.id.new_customer_btnRegister).performClick();
		settle();
		NewTempCustomerDetail detail = next(add, NewTempCustomerDetail.class);
		upload();
		waitFor(() -> row(server.rows("tempCustomer"), "name", "Lakshmi Traders") != null);
		String serverId = row(server.rows("tempCustomer"), "name", "Lakshmi Traders").get("custId");
		waitFor(() -> serverId.equals(app.getTempCustomerId()));

		detail.findViewById(R.id.btn_survey).performClick();
		SurveyTempCustomer survey = next(detail, SurveyTempCustomer.class);
		takePhoto(survey, R.id.survey_btnFrontView);
		fix();
		survey.findViewById(R.id.survey_btnSave).performClick();
		confirm();
		settle();
		confirm();
		upload();
		waitFor(() -> row(server.rows("tempSurvey"), "retId", serverId) != null);
		assertEquals("C", row(server.rows("tempCustomer"), "custId", serverId).get("survey_status"));

		detail.findViewById(R.id.btn_check_in).performClick();
		CheckInCheckOutActivity checkIn = next(detail, CheckInCheckOutActivity.class);
		select(checkIn, R.id.spn_reason, 1);
		takePhoto(checkIn, R.id.btn_check_photo);
		fix();
		checkIn.findViewById(R.id.new_customer_btnRegister).performClick();
		next(checkIn, com.fennevex.sheenlac.errorhandling.ErrorScreen.class);
		upload();
		waitFor(() -> server.rows("checkIn").size() == 1);

		detail.findViewById(R.id.btn_check_out).performClick();
		next(detail, CheckInCheckOutActivity.class);
		upload();
		waitFor(() -> server.rows("checkIn").size() == 2);

		List<Map<String, String>> held = server.rows("checkIn");
		assertEquals(serverId, held.get(0).get("retailerId"));
		assertEquals("1", held.get(0).get("reasonId"));
		assertEquals(serverId, held.get(1).get("retailerId"));
		assertFalse(held.get(0).get("checkinType").equals(held.get(1).get("checkinType")));
	}
}
