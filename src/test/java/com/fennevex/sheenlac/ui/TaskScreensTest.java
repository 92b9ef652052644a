package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The task screens, from the Dashboard, against the server stand-in. */
public class TaskScreensTest extends AppTestCase {

	/** A spinner tells its listener of a new selection at its next layout, as on a device. */
	@Before
	public void selectAsOnADevice() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void selectAsBefore() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	Dashboard openDashboard(String user, String password) throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn(user, password)))
				.setup().get();
		DashboardTest.waitForSync();
		return dashboard;
	}

	/** Taps a button and builds the screen that it starts. */
	static <T extends Activity> T tapAndOpen(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static View row(Activity screen, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((RecyclerView) screen.findViewById(R.id.feedback_recycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	static int count(Activity screen) {
		RecyclerView recycler = screen.findViewById(R.id.feedback_recycler);
		return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
	}

	/** Picks staff1 (employee 104) in the employee spinner once the list has come from the server. */
	static void pickStaff1(Activity screen) throws InterruptedException {
		Spinner employees = screen.findViewById(R.id.spnEmp);
		waitFor(() -> employees.getAdapter() != null);
		employees.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen shows its dialog with the message. */
	static void waitForMessage(String message) throws InterruptedException {
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_message);
			return text != null && message.equals(text.getText().toString());
		});
	}

	static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
		for (Map<String, String> row : rows) {
			if (value.equals(row.get(column)))
				return row;
		}
		throw new AssertionError("no row with " + column + "=" + value);
	}

	int count(String table, String where) {
		Cursor cursor = app.getDbManager().getReadableDatabase().rawQuery("select count(*) from " + table + " where " + where, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void theDaysPredefinedTasksGetTheirStatusAndReachTheServer() throws Exception {
		Dashboard dashboard = openDashboard("staff1", "staff1pass");
		assertEquals(View.GONE, dashboard.findViewById(R.id.task_list).getVisibility());
		TaskManagementActivity tasks = tapAndOpen(dashboard, R.id.task_management, TaskManagementActivity.class);
		PreDefinedTaskActivity screen = tapAndOpen(tasks, R.id.btn_predefine_task, PreDefinedTaskActivity.class);

		waitFor(() -> count(screen) == 2);
		((Spinner) row(screen, 0).findViewById(R.id.spnTaskStatus)).setSelection(3);
		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("Checked 6 dealers");
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_save).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		assertEquals(1, count("tbl_predefined_task_trans", "1"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		runUpload();

		waitFor(() -> count("tbl_predefined_task_trans", "1") == 0);
		Map<String, String> done = find(server.rows("taskUpdate"), "remarks", "Checked 6 dealers");
		assertEquals("1401", done.get("taskId"));
		assertEquals("3", done.get("taskStatus"));
		assertEquals(Utility.getTodayDate(), done.get("dt"));
		assertEquals("3", find(server.rows("task"), "taskId", "1401").get("statusId"));
		// the other task keeps the status it had, and goes with it
		assertEquals("1", find(server.rows("task"), "taskId", "1402").get("statusId"));
	}

	@Test
	public void savingAgainAfterCancellingTheProgressSavesEachTaskOnce() throws Exception {
		Dashboard dashboard = openDashboard("staff1", "staff1pass");
		TaskManagementActivity tasks = tapAndOpen(dashboard, R.id.task_management, TaskManagementActivity.class);
		PreDefinedTaskActivity screen = tapAndOpen(tasks, R.id.btn_predefine_task, PreDefinedTaskActivity.class);
		waitFor(() -> count(screen) == 2);
		((Spinner) row(screen, 0).findViewById(R.id.spnTaskStatus)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();

		screen.findViewById(R.id.btn_save).performClick();
		// the user backs out of the progress and taps Save again before the first save reports back
		ShadowDialog.getLatestDialog().cancel();
		for (int i = 0; i < 500 && count("tbl_predefined_task_trans_details", "1") == 0; i++)
			Thread.sleep(20);
		screen.findViewById(R.id.btn_save).performClick();
		Dialog saving = ShadowDialog.getLatestDialog();

		waitFor(() -> !saving.isShowing());
		assertEquals(2, count("tbl_predefined_task_trans", "1"));
		assertEquals(2, count("tbl_predefined_task_trans_details", "task_id='1401'"));
	}

	@Test
	public void otherTasksWithTheirRemarksReachTheServer() throws Exception {
		Dashboard dashboard = openDashboard("staff1", "staff1pass");
		TaskManagementActivity tasks = tapAndOpen(dashboard, R.id.task_management, TaskManagementActivity.class);
		OtherTaskListActivity screen = tapAndOpen(tasks, R.id.btn_new_task, OtherTaskListActivity.class);

		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("Met the new dealer at Aluva");
		screen.findViewById(R.id.btn_add_task).performClick();
		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("Delivered shade cards");
		screen.findViewById(R.id.btn_save).performClick();
		waitFor(() -> count("tbl_other_task", "status='pending'") == 1);
		assertEquals(2, count("tbl_other_task_details", "1"));
		runUpload();

		waitFor(() -> count("tbl_other_task", "status='pending'") == 0);
		assertEquals(2, server.rows("otherTask").size());
		Map<String, String> first = find(server.rows("otherTask"), "taskDescription", "Met the new dealer at Aluva");
		assertEquals("104", first.get("employeeId"));
		assertEquals(Utility.getTodayDate(), first.get("dt"));
		find(server.rows("otherTask"), "taskDescription", "Delivered shade cards");
	}

	@Test
	public void aNewTaskWaitsForTheRunningOneAndEveryRemarkMustBeFilled() throws Exception {
		Dashboard dashboard = openDashboard("staff1", "staff1pass");
		TaskManagementActivity tasks = tapAndOpen(dashboard, R.id.task_management, TaskManagementActivity.class);
		// another task's five minutes are running: two minutes are left
		app.setOtherTaskTimerStartTime(System.currentTimeMillis() + 2 * 60 * 1000 + 30000);
		tasks.findViewById(R.id.btn_new_task).performClick();
		Intent error = shadowOf(tasks).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("Other Task running", error.getStringExtra("description"));
		assertTrue(error.getStringExtra("title").startsWith("Try after 2 minutes "));

		app.setOtherTaskTimerStartTime(0);
		OtherTaskListActivity screen = tapAndOpen(tasks, R.id.btn_new_task, OtherTaskListActivity.class);
		screen.findViewById(R.id.btn_add_task).performClick();
		assertEquals(1, count(screen));
		assertEquals("Please Enter Task Remark First",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("   ");
		screen.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Task Remark First",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
		assertEquals(0, count("tbl_other_task", "1"));
	}

	@Test
	public void theManagerChangesAnEmployeesTaskListAndTheServerHoldsIt() throws Exception {
		Dashboard dashboard = openDashboard("manager1", "manager1pass");
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.task_list).getVisibility());
		TaskListForManagerLogin screen = tapAndOpen(dashboard, R.id.task_list, TaskListForManagerLogin.class);

		pickStaff1(screen);
		waitFor(() -> count(screen) == 2);
		row(screen, 1).findViewById(R.id.btn_status).performClick();
		screen.findViewById(R.id.btn_add_task).performClick();
		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("Train new dealers on tinting");
		screen.findViewById(R.id.btn_save).performClick();

		waitForMessage("Data Saved Successfully");
		Map<String, String> added = find(server.rows("task"), "taskDescription", "Train new dealers on tinting");
		assertEquals("104", added.get("employeeId"));
		assertEquals("103", added.get("createdBy"));
		assertEquals("I", find(server.rows("task"), "taskId", "1402").get("taskStatus"));
		assertEquals("A", find(server.rows("task"), "taskId", "1401").get("taskStatus"));
	}

	@Test
	public void theManagerApprovesTasksAndAttendanceOfADayAndTheServerHoldsIt() throws Exception {
		Dashboard dashboard = openDashboard("manager1", "manager1pass");
		TaskApprovalForManagerLogin screen = tapAndOpen(dashboard, R.id.task_approval, TaskApprovalForManagerLogin.class);

		pickStaff1(screen);
		screen.findViewById(R.id.btn_view_task).performClick();
		waitFor(() -> count(screen) == 2);
		// task 1401 was reported yesterday, task 1402 was not (and needs no decision)
		((Spinner) row(screen, 0).findViewById(R.id.spnTaskMgrStatus)).setSelection(3);
		((EditText) row(screen, 0).findViewById(R.id.edt_comment)).setText("Well done");
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_save).performClick();
		Dialog approval = ShadowDialog.getLatestDialog();
		((Spinner) approval.findViewById(R.id.spnManagerAttendance)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		approval.findViewById(R.id.btn_submit).performClick();

		waitForMessage("Data Saved Successfully");
		String yesterday = Utility.getPreviousDateByTodaydate(Utility.getTodayDate());
		Map<String, String> decision = find(server.rows("taskApproval"), "taskId", "1401");
		assertEquals("3", decision.get("managerStatus"));
		assertEquals("Well done", decision.get("managerRemark"));
		assertEquals(yesterday, decision.get("date"));
		Map<String, String> attendance = server.rows("attendanceByManager").get(0);
		assertEquals("104", attendance.get("employeeId"));
		assertEquals("1", attendance.get("attendanceTypeId"));
		assertEquals("103", attendance.get("managerId"));
	}
}
