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
import android.view.View;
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

	/** From the Dashboard's new-customer entry to the retailer form past a checked GST number. */
	AddNewRetailer openRetailerForm(String gstNo) throws InterruptedException {
		dashboard.findViewById(R.id.add_retailer).performClick();
		RecentNewRetDashboard recent = next(dashboard, RecentNewRetDashboard.class);
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		GSTNoVerification gst = next(recent, GSTNoVerification.class);
		type(gst, R.id.et_gst_no, gstNo);
		gst.findViewById(R.id.gst_no_verification).performClick();
		return next(gst, AddNewRetailer.class);
	}

	@Test
	public void aNewRetailerIsCheckedSavedUploadedAndListed() throws Exception {
		fix();
		AddNewRetailer form = openRetailerForm("32ABCDE1234F1Z9");
		assertEquals("32ABCDE1234F1Z9", ((EditText) form.findViewById(R.id.new_retailer_gst_No)).getText().toString());
		select(form, R.id.spn_customer_type, 1);
		select(form, R.id.new_retailer_spnRoute, 1);
		type(form, R.id.new_customer_name, "NEW PAINT MART");
		type(form, R.id.new_customer_phoneNo, "9876543210");
		type(form, R.id.new_retailer_edContactPersonName, "Ravi");
		((RadioGroup) form.findViewById(R.id.radio_display_outlet)).getChildAt(0).performClick();
		for (int i = 0; i < 4; i++) {
			takePhoto(form, R.id.btn_gst_photo);
		}
		fix();
		form.findViewById(R.id.new_customer_btnRegister).performClick();
		next(form, NewRetailerDetail.class);
		runUpload();
		waitFor(() -> row(server.rows("retailer"), "name", "NEW PAINT MART") != null);

		Map<String, String> held = row(server.rows("retailer"), "name", "NEW PAINT MART");
		assertEquals("32ABCDE1234F1Z9", held.get("gstNo"));
		assertEquals("9876543210", held.get("contactPersonPhoneNumber"));
		assertEquals("1", held.get("customerType"));
		assertEquals("4", held.get("gstPhotoConut"));
		// channel, route and distributor come from the synced lists; the route chosen is the second
		String[] saved = new String[6];
		waitFor(() -> {
			// the background sync closes the database now and then: the reading is tried again
			try (Cursor row = app.getDbManager().getReadableDatabase().rawQuery("select server_retailer_id,"
					+ " retailer_channel_id, retailer_route_id, retailer_distributor_id, retailer_display_outlet, latitude"
					+ " from ot_retailers where name = ?", new String[] { "NEW PAINT MART" })) {
				row.moveToFirst();
				for (int i = 0; i < saved.length; i++) {
					saved[i] = row.getString(i);
				}
				return held.get("serverRetailerId").equals(saved[0]);
			} catch (IllegalStateException closed) {
				return false;
			}
		});
		assertEquals("1", saved[1]);
		assertEquals("402", saved[2]);
		assertEquals("201", saved[3]);
		assertEquals("Y", saved[4]);
		assertEquals("12.97", saved[5]);

		dashboard.findViewById(R.id.add_retailer).performClick();
		RecentNewRetDashboard recent = next(dashboard, RecentNewRetDashboard.class);
		ListView list = (ListView) recent.findViewById(R.id.new_ret_dashboard_recent_list);
		assertEquals("NEW PAINT MART", ((RetailerBean) list.getAdapter().getItem(0)).getName());
		list.performItemClick(null, 0, 0);
		NewRetailerDetail detail = next(recent, NewRetailerDetail.class);
		assertEquals("R", detail.getIntent().getStringExtra("DistRet"));
		assertEquals("NEW PAINT MART", ((TextView) detail.findViewById(R.id.customer_details_name)).getText().toString());
	}

	@Test
	public void aGstNumberTheServerHoldsOrOfAWrongLengthGoesNoFurther() throws Exception {
		dashboard.findViewById(R.id.add_retailer).performClick();
		RecentNewRetDashboard recent = next(dashboard, RecentNewRetDashboard.class);
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		GSTNoVerification gst = next(recent, GSTNoVerification.class);

		type(gst, R.id.et_gst_no, "32AAAAA0301");
		gst.findViewById(R.id.gst_no_verification).performClick();
		assertEquals("Invalid Number", ((EditText) gst.findViewById(R.id.et_gst_no)).getError().toString());

		type(gst, R.id.et_gst_no, "32AAAAA0301A1Z5");
		gst.findViewById(R.id.gst_no_verification).performClick();
		settle();
		assertEquals("This GST Number Already Exist", message());
		assertNull(shadowOf(gst).getNextStartedActivity());
	}

	@Test
	public void aRetailerWithoutNameOrEnoughPhotosIsNotSaved() throws Exception {
		AddNewRetailer form = openRetailerForm("32ABCDE1234F1Z9");
		select(form, R.id.spn_customer_type, 1);
		type(form, R.id.new_customer_phoneNo, "9876543210");
		type(form, R.id.new_retailer_edContactPersonName, "Ravi");
		takePhoto(form, R.id.btn_gst_photo);

		form.findViewById(R.id.new_customer_btnRegister).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Mandatory Field", ((EditText) form.findViewById(R.id.new_customer_name)).getError().toString());
		assertEquals("Please Take Minimum 4 Photos", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertEquals("Invalid Inputs Please check red icons...", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getDbManager().getRetailerListNew("101").isEmpty());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** The deletion form, with Sree Paints picked from the suggestions of its name field. */
	DeleteCustomer deletionOfSreePaints() throws Exception {
		fix();
		dashboard.findViewById(R.id.add_retailer).performClick();
		RecentNewRetDashboard recent = next(dashboard, RecentNewRetDashboard.class);
		recent.findViewById(R.id.delete_customer).performClick();
		DeleteCustomer delete = next(recent, DeleteCustomer.class);
		select(delete, R.id.spn_customer_type, 1);
		AutoCompleteTextView customer = (AutoCompleteTextView) delete.findViewById(R.id.customer_name);
		customer.requestFocus();
		customer.setText("sree");
		waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() == 1);
		// the salesman picks the one suggestion of the drop-down list
		ListView suggestions = new ListView(delete);
		suggestions.setAdapter(customer.getAdapter());
		customer.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
		return delete;
	}

	/** Gives the deletion its reason and four photos, and submits it. */
	void submitDeletion(DeleteCustomer delete) throws Exception {
		select(delete, R.id.spn_delete_reason, 1);
		type(delete, R.id.reason, "Shop shut for good");
		for (int i = 0; i < 4; i++) {
			takePhoto(delete, R.id.btn_photo);
		}
		delete.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void aDeletionRequestWithReasonAndPhotosReachesTheServer() throws Exception {
		DeleteCustomer delete = deletionOfSreePaints();
		assertEquals("Sree Paints ( R301 )", ((AutoCompleteTextView) delete.findViewById(R.id.customer_name)).getText().toString());
		submitDeletion(delete);
		confirm();
		settle();
		assertEquals("Delete Customer Data Saved Successfully", message());
		runUpload();
		waitFor(() -> !server.rows("deletedCustomer").isEmpty());

		Map<String, String> held = server.rows("deletedCustomer").get(0);
		assertEquals("R301", held.get("custCode"));
		assertEquals("R", held.get("custType"));
		assertEquals("1", held.get("reason_type"));
		assertEquals("Shop shut for good", held.get("reason"));
		assertEquals("4", held.get("photo_count"));
	}

	@Test
	public void aCustomerNameTypedOverThePickedOneIsNotSavedForDeletion() throws Exception {
		DeleteCustomer delete = deletionOfSreePaints();
		AutoCompleteTextView customer = (AutoCompleteTextView) delete.findViewById(R.id.customer_name);
		// the salesman types another customer's name over it and picks no suggestion
		customer.setText("Colour House");
		submitDeletion(delete);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Customer Code Not Available...", String.valueOf(customer.getError()));
	}

	/** Saves the temporary customer's survey, answers both questions and waits until the server holds it. */
	void saveSurvey(SurveyTempCustomer survey, String customerId) throws Exception {
		survey.findViewById(R.id.survey_btnSave).performClick();
		confirm();
		settle();
		confirm();
		runUpload();
		waitFor(() -> row(server.rows("tempSurvey"), "retId", customerId) != null);
	}

	@Test
	public void aSurveySavedBeforeTheLocationIsFoundIsSavedWhenTriedAgainWithAFix() throws Exception {
		dashboard.findViewById(R.id.temp_customer).performClick();
		RecentNewTempCustomer recent = next(dashboard, RecentNewTempCustomer.class);
		((ListView) recent.findViewById(R.id.new_ret_dashboard_recent_list)).performItemClick(null, 0, 0);
		NewTempCustomerDetail detail = next(recent, NewTempCustomerDetail.class);
		detail.findViewById(R.id.btn_survey).performClick();
		SurveyTempCustomer survey = next(detail, SurveyTempCustomer.class);
		takePhoto(survey, R.id.survey_btnFrontView);
		survey.findViewById(R.id.survey_btnSave).performClick();
		confirm();
		settle();
		assertEquals("Location Not Found", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		confirm();

		fix();
		saveSurvey(survey, "1701");
	}

	@Test
	public void aTemporaryCustomerIsAddedSurveyedCheckedInAndOut() throws Exception {
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.temp_customer).getVisibility());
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
		runUpload();
		waitFor(() -> row(server.rows("tempCustomer"), "name", "Lakshmi Traders") != null);
		String serverId = row(server.rows("tempCustomer"), "name", "Lakshmi Traders").get("custId");
		waitFor(() -> serverId.equals(app.getTempCustomerId()));

		detail.findViewById(R.id.btn_survey).performClick();
		SurveyTempCustomer survey = next(detail, SurveyTempCustomer.class);
		takePhoto(survey, R.id.survey_btnFrontView);
		fix();
		saveSurvey(survey, serverId);
		assertEquals("C", row(server.rows("tempCustomer"), "custId", serverId).get("survey_status"));

		detail.findViewById(R.id.btn_check_in).performClick();
		CheckInCheckOutActivity checkIn = next(detail, CheckInCheckOutActivity.class);
		select(checkIn, R.id.spn_reason, 1);
		takePhoto(checkIn, R.id.btn_check_photo);
		fix();
		checkIn.findViewById(R.id.new_customer_btnRegister).performClick();
		next(checkIn, com.fennevex.sheenlac.errorhandling.ErrorScreen.class);
		runUpload();
		waitFor(() -> server.rows("checkIn").size() == 1);

		detail.findViewById(R.id.btn_check_out).performClick();
		next(detail, CheckInCheckOutActivity.class);
		runUpload();
		waitFor(() -> server.rows("checkIn").size() == 2);

		List<Map<String, String>> held = server.rows("checkIn");
		assertEquals(serverId, held.get(0).get("retailerId"));
		assertEquals("1", held.get(0).get("reasonId"));
		assertEquals(serverId, held.get(1).get("retailerId"));
		assertFalse(held.get(0).get("checkinType").equals(held.get(1).get("checkinType")));
	}
}
