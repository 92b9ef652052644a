/*
 * Lets the user enter several task remarks in a list and saves them together as one "other task"
 * entry. The list starts with one empty row, and each new row is inserted at the top. Before a row
 * can be added or the list saved, every row must have a non-blank remark. Saving resolves a
 * location from the two trackers shared through SoloApplication and writes one pending header row.
 * It then writes the remarks as detail rows linked to that row's id, stops the local tracker,
 * starts the Upload service and records today as done.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.OtherTaskRecycleAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.OtherTaskDao;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OtherTaskListActivity extends Activity {

	SoloApplication app;
	ImageView homeButton;
	DBManager	dbMgr;
	Button btnSave, btnAddTask;
	TextView textHeader;
	RecyclerView mRecyclerView;
	/**
	 * Rebuilt on every save from the rows in display order, and passed to the detail-table insert.
	 */
	List< EmployeeTaskDescriptionDao> mFinalSelectedTaskList = new ArrayList<>();
	/**
	 * The same list object is given to the adapter, so rows added here appear once
	 * notifyDataSetChanged is called.
	 */
	List<EmployeeTaskDescriptionDao> employeeTaskList = new ArrayList<>();
	OtherTaskRecycleAdapter otherTaskRecycleAdapter;
	String salesmanId;

	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.other_task_list_activity);


			app = (SoloApplication) getApplication();
			dbMgr = app.getDbManager();
			salesmanId = app.getSalesmanId();

			homeButton = findViewById(R.id.home);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ProjectUtil.hideSoftKeyboard(OtherTaskListActivity.this);
					finish();
				}
			});

			textHeader = findViewById(R.id.text_header);
			textHeader.setText(R.string.other_task);

			mRecyclerView = findViewById(R.id.feedback_recycler);
			btnSave = findViewById(R.id.btn_save);
			btnSave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onSave();
				}
			});

			btnAddTask = (Button) findViewById(R.id.btn_add_task);
			btnAddTask.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Boolean flag = true;
					// Adding is refused while any row's trimmed remark is empty. Because onCreate
					// adds one empty row, that row must be filled before a second can be added.
					for (int i = 0; i < employeeTaskList.size(); i++) {
						if (employeeTaskList.get(i).getTaskDescription().trim().equals("")) {
							flag = false;
							break;
						}
					}
					if (flag) {
						addMoreTask();
					} else {
						if (employeeTaskList.size() == 0) {
							ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Add Task First");
						} else {
							otherTaskRecycleAdapter.notifyDataSetChanged();
							ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Enter Task Remark First");
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try, so the first empty row and the adapter are set up even if view
		// setup threw.
		addTask();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void addMoreTask() {

		EmployeeTaskDescriptionDao employeeTaskDescriptionDao = new EmployeeTaskDescriptionDao();
		employeeTaskDescriptionDao.setTaskId("");
		employeeTaskDescriptionDao.setTaskDescription("");
		// Index 0 puts the new row at the top of the list.
		employeeTaskList.add(0,employeeTaskDescriptionDao);
		otherTaskRecycleAdapter.notifyDataSetChanged();
	}

	private void addTask() {

		EmployeeTaskDescriptionDao employeeTaskDescriptionDao = new EmployeeTaskDescriptionDao();
		employeeTaskDescriptionDao.setTaskId("");
		employeeTaskDescriptionDao.setTaskDescription("");
		employeeTaskList.add(0,employeeTaskDescriptionDao);
		// Only the first row creates and attaches the adapter. Later rows just notify the adapter
		// that already exists.
		if (employeeTaskList.size() == 1) {
			setEmployeeTaskAdapter();
		} else
			otherTaskRecycleAdapter.notifyDataSetChanged();

	}

	/**
	 * Opens ErrorScreen with a title and text but, unlike the single-remark screen, does not
	 * finish this activity.
	 */
	public void showMessage(String description, String savedCode) {

		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);

	}

	private void setEmployeeTaskAdapter() {
		otherTaskRecycleAdapter = new OtherTaskRecycleAdapter(this, employeeTaskList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(OtherTaskListActivity.this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
				mRecyclerView.getContext(), layoutManager.getOrientation());
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setAdapter(otherTaskRecycleAdapter);
	}

	void onSave() {

		// Uses the other-task tracker that TaskManagementActivity started. It is stopped after
		// the save in doInBackground.
		if (app.getOtherTaskLocation() != null) {
			locationLocal = app.getOtherTaskLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(OtherTaskListActivity.this);
			app.setOtherTaskLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(OtherTaskListActivity.this);
			app.setAppMainLocation(locationMain);
		}

		Boolean flag = true;
		// Clearing first stops rows from an earlier save attempt from being written twice.
		mFinalSelectedTaskList.clear();
		// The loop stops at the first blank row. Example: remarks ["Visit", "  "] copy "Visit" and
		// then fail on the second row, so the "Please Enter Task Remark First" dialog is shown and
		// nothing is saved.
		for (int i = 0; i < employeeTaskList.size(); i++) {
			// Trimmed here, so a remark made only of spaces fails this check.
			if (employeeTaskList.get(i).getTaskDescription().trim().equals("")) {
				flag = false;
				break;
			} else {
				mFinalSelectedTaskList.add(employeeTaskList.get(i));
			}
		}
		if (flag) {
			// With every row filled, the copy matches the whole list. It can only be empty when
			// the list itself is empty.
			if (mFinalSelectedTaskList.size() > 0) {
				SaveOtherTaskDetail saveOtherTaskDetail = new SaveOtherTaskDetail();
				saveOtherTaskDetail.execute();
			} else {
				if (employeeTaskList.size() == 0) {
					ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Add Task First");
				} else {
					otherTaskRecycleAdapter.notifyDataSetChanged();
					ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Enter Task Remark First");
				}
			}
		} else {
			if (employeeTaskList.size() == 0) {
				ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Add Task First");
			} else {
				otherTaskRecycleAdapter.notifyDataSetChanged();
				ProjectUtil.showCustomDialog(OtherTaskListActivity.this, "Message", "Please Enter Task Remark First");
			}
		}
	}

	private void showErrorMessage(String description) {

		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", "");
		startActivity(intent);

	}

	/**
	 * Picks a fix in this order: local GPS, then app-wide GPS with accuracy not "0.0" and at most
	 * 1,800,000 ms old, then local network. If none applies or anything throws, locationBean keeps
	 * its prior value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar calender = Calendar.getInstance();
			long currentTime = calender.getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000)
			// GPS fixes older than 30 minutes are not used
			{
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void sendOrderToServerFunction() {
		Intent intent_upload = new Intent(this, Upload.class);
		startService(intent_upload);
	}

	// save all the data into database in background
	class SaveOtherTaskDetail extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pd = new ProgressDialog(OtherTaskListActivity.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			OtherTaskDao otherMdao = new OtherTaskDao();
			// Reset before choosing, so a fix from an earlier save is not reused when no source
			// qualifies.
			locationBean = new LocationBean();
			setFinalLocationBean();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			String date;
			String time;
			String accuracy = "";
			String latitude = "";
			String longitude = "";
			String locationProvider = "";
			// An accuracy of "0.0" leaves the four location fields as empty strings. Date and time
			// are filled in either way.
			if (locationBean.getAccuracy().equals("0.0")) {
				date = sdf.format(new Date());
				time = sdf1.format(new Date());
			} else {
				date = sdf.format(new Date());
				time = sdf1.format(new Date());
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}
			// Stops the shared local tracker and clears it here, once the fix has been read.
			MyLocation location = app.getOtherTaskLocation();
			if (location != null)
				location.removeUpdates();
			app.setOtherTaskLocation(null);
			otherMdao.setAccuracy_level(accuracy);
			otherMdao.setLatitude(latitude);
			otherMdao.setLongitude(longitude);
			otherMdao.setNetwork_mode(locationProvider);
			otherMdao.setAppDate(date);
			otherMdao.setAppTime(time);
			otherMdao.setStatus("pending");
			// The header row's comment is empty because the remarks are stored as detail rows.
			otherMdao.setComments("");

			DBManager dbManger = app.getDbManager();
			// The id returned for the header row is the key that ties each detail row in
			// mFinalSelectedTaskList to it.
			long rowId = dbManger.insertIntoOtherTaskTable(otherMdao);
			dbManger.insertIntoOtherTaskDetailsTable(mFinalSelectedTaskList, rowId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);
			// Runs on the UI thread after the insert. It starts the upload, stores today's date as
			// the other-task-done marker, and shows a dialog that finishes the activity.
			sendOrderToServerFunction();
			app.setOtherTaskDone(Utility.getTodayDate());
			ProjectUtil.showCustomDialogWithFinishActivity(OtherTaskListActivity.this, "Success...", "Other Activities Saved Successfully");
		}
	}
}
