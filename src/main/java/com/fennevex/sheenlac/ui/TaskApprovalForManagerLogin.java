/*
 * Lets a manager review one employee's predefined tasks for a chosen past date and submit an
 * approval with the manager's attendance choice and the device location. onCreate starts
 * FetchEmployeesListSync, which fills the employee spinner and the attendance type list. View Task
 * runs FetchSelectedEmployeeTaskListSync, which calls fetchEmployeeTaskApprovalList, and
 * setEmployeeTaskApprovalList fills the task and attendance lists and binds the recycler on the UI
 * thread. Save runs onSave, which starts location tracking, checks task statuses and opens the
 * approval dialog; Submit there runs SavePreDefinedTaskDetail, which picks a fix through
 * setFinalLocationBean and posts everything. The selected ids, the task date and the shared lists
 * link these steps, and API codes 1001 or 1004 send the user to a session-expired ErrorScreen.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.EmployeeTaskApprovalListHandler;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.adapter.EmployeeListAdapter;
import com.fennevex.sheenlac.adapter.ManagerAttendanceTypeAdapter;
import com.fennevex.sheenlac.adapter.PredefinedTaskApprovalByManagerRecycleAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.EmployeeListDao;
import com.fennevex.sheenlac.dao.EmployeeTaskApprovalListDao;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.ManagerAttendanceTypeDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.PredefinedTaskListForManagerSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaskApprovalForManagerLogin extends Activity {
	private static final String TAG = "TaskApprovalForManagerLogin";
	/**
	 * Location trackers are taken from the application object when it already holds them,
	 * otherwise created in onSave; setFinalLocationBean reads both and stores the chosen fix in
	 * locationBean, which can stay null.
	 */
	MyLocation locationLocal;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocationAppMain locationMain;

	TextView textHeader;
	RecyclerView mRecyclerView;
	ImageView homeButton;
	Button btnSave, btnSubmit, btnViewTask;

	Spinner spnEmployee, spnManagerAttendance;
	EmployeeListAdapter employeeListAdapter;
	ManagerAttendanceTypeAdapter mgrAttendanceListAdapter;
	TextView taskDate, txtEmpAttendance;
	/**
	 * An id of "0" is the placeholder meaning nothing is selected; View Task and Submit both
	 * refuse to proceed while their id is still "0". A date picked in the picker is stored as
	 * year-month-day without zero padding.
	 */
	String seletedTaskDate = "", salesmanId, retailerId, selectedEmployeeId = "0", selectedAttendanceId = "0";
	/**
	 * Replaced wholesale by the fetched list, and indexed by spinner position, so its order must
	 * match what the employee adapter shows.
	 */
	List<com.fennevex.sheenlac.dao.EmployeeListDao> employeeList = new ArrayList<>();
	List<ManagerAttendanceTypeDao> managerAttendanceList = new ArrayList<>();
	List<EmployeeTaskApprovalListDao> employeeTaskList = new ArrayList<>();
	List<EmployeeTaskApprovalListDao> attendanceByManagerList = new ArrayList<>();
	/**
	 * Only the first entries of attendanceByManagerList and attendanceEmployeeList are read, in
	 * openDialogForTaskApproval.
	 */
	List<EmployeeTaskApprovalListDao> attendanceEmployeeList = new ArrayList<>();
	ImageButton backBtn;
	PredefinedTaskApprovalByManagerRecycleAdapter preDefinedTaskByManagerRecycleAdapter;
	Connection con;
	DBManager dbMgr;
	SoloApplication app;
	/**
	 * Public and static, so it outlives this instance; setEmployeeTaskAdapter clears and rebuilds
	 * it before each bind and passes it to the recycler adapter.
	 */
	public static List<PreDefinedTaskStatusMasterDao> mTaskStatusList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_task_list);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		dbMgr = app.getDbManager();
		retailerId = app.getRetailerId();
		salesmanId = app.getSalesmanId();
		homeButton = findViewById(R.id.home);
		taskDate = findViewById(R.id.tv_task_date);
		try {
			// Both the shown and the stored date are derived from today through Utility; if either
			// call throws, seletedTaskDate keeps its empty initial value.
			taskDate.setText(Utility.getShowMonthPrevoiusDateOnUi(Utility.getTodayDate()));
			seletedTaskDate = Utility.getPreviousDateByTodaydate(Utility.getTodayDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		taskDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// showDialog hands DATE_DIALOG_ID to onCreateDialog; the Activity builds that
				// dialog on the first call and reuses it after that.
				showDialog(DATE_DIALOG_ID);
			}
		});
		spnEmployee = findViewById(R.id.spnEmp);

		spnEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// The position indexes employeeList directly, so the placeholder at index 0 yields
				// id "0", which View Task rejects.
				selectedEmployeeId = employeeList.get(position).getEmployeeId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectUtil.hideSoftKeyboard(TaskApprovalForManagerLogin.this);
				finish();
			}
		});
		textHeader = findViewById(R.id.text_header);
		textHeader.setText(R.string.task_approval);
		mRecyclerView = findViewById(R.id.feedback_recycler);
		btnSave = findViewById(R.id.btn_save);

		// Save stays disabled until FetchSelectedEmployeeTaskListSync loads a non-empty task list
		// for the selected employee.
		btnSave.setEnabled(false);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSave();

			}
		});
		btnViewTask = findViewById(R.id.btn_view_task);
		btnViewTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A task fetch needs both a data connection and a real employee, not the
				// placeholder.
				if (NativeHelper.isDataConnectionAvailable(TaskApprovalForManagerLogin.this)) {
					if (!selectedEmployeeId.equals("0")) {
						new FetchSelectedEmployeeTaskListSync().execute();
					} else
						ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "Please Select Employee");
				} else {
					ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
				}

			}
		});
		// The employee list is loaded once per creation; without a connection the spinner stays
		// without an adapter.
		if (NativeHelper.isDataConnectionAvailable(this)) {
			new FetchEmployeesListSync().execute();
		} else
			ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");

	}

	static final int DATE_DIALOG_ID = 999;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				final Calendar calendar = Calendar.getInstance();
				// The picker opens on today, while the maximum set below (now minus 86,400,000 ms,
				// which is 24 hours) moves the latest pickable day to yesterday.
				DatePickerDialog dialog = new DatePickerDialog(this, 3, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
				// only dates up to yesterday can be picked
				dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 86400000L);

				return dialog;
		}
		// Any other dialog id gets no dialog.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			// The month from the picker is zero-based, hence the +1; month index 2 and day 5 give
			// a string ending "-3-5".
			seletedTaskDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
			try {
				taskDate.setText(Utility.getShowMonthDateOnUi(seletedTaskDate));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Clears any error marker left on the date field once a valid date is chosen.
			taskDate.setError(null);

		}
	};

	/**
	 * Builds a full-width, non-cancelable dialog from dialog_confirm that tells the user to press
	 * View Task; only its OK button closes it.
	 */
	private void showGuidelineDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View subView = inflater.inflate(R.layout.dialog_confirm, null, false);

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(subView);
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so only width and height change.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		TextView tvTitle = subView.findViewById(R.id.tv_title);
		TextView tvMessage = subView.findViewById(R.id.tv_message);
		Button btnOk = subView.findViewById(R.id.btn_ok);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}
		dialog.setCancelable(false);
		tvTitle.setText("Message");
		tvMessage.setText("Please Click On View Task For Show Employee Task List");

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	///FETCH SELECTED EMPLOYEE TASK LIST FROM SERVER START//
	public List<EmployeeTaskApprovalListDao> fetchEmployeeTaskApprovalList(String selectedEmpId, String taskDate) throws Exception {
		Log.i(TAG, "fetchEmployeeTaskApprovalList::start");
		PredefinedTaskListForManagerSerializer employeeTaskListSerializer = new PredefinedTaskListForManagerSerializer();
		String requestXML = employeeTaskListSerializer.writeTaskDetailUsingXMLSerializer(selectedEmpId, taskDate);

		String responseXML = con.getEmployeeTaskApprovalList(requestXML);

		Log.i(TAG, "fetchEmployeeTaskApprovalList::stop");
		return setEmployeeTaskApprovalList(responseXML);
	}

	/**
	 * Parses the reply with EmployeeTaskApprovalListHandler. On status 0 it stores the task list
	 * and both attendance lists in fields, posts the recycler bind to the UI thread and returns
	 * the task list. On any other status the code is saved on the application object so the caller
	 * can detect 1001 or 1004; that case and any exception both return null.
	 */
	private List<EmployeeTaskApprovalListDao> setEmployeeTaskApprovalList(String responseXML) {
		Log.i(TAG, "setEmployeeTaskApprovalList::start");
		SAXParser parser;
		try {
			parser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			EmployeeTaskApprovalListHandler employeeTaskApproval = new EmployeeTaskApprovalListHandler();

			xmlReader.setContentHandler(employeeTaskApproval);
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(responseXML));
			xmlReader.parse(inStream);
			ResponseStatus rs = employeeTaskApproval.getStatusCode();

			if (rs.getStatusCode() == 0) {
				app.setApiStatusCode(0);
				employeeTaskList = employeeTaskApproval.getMasterEmployeeTaskList();
				attendanceByManagerList = employeeTaskApproval.getAttendanceByManagerList();
				attendanceEmployeeList = employeeTaskApproval.getEmployeeAttendanceList();
				// The fields are assigned before this post, so the bind on the main thread sees
				// the new lists; views may only be touched on that thread.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setEmployeeTaskAdapter();

					}
				});
				return employeeTaskApproval.getMasterEmployeeTaskList();

			} else {
				int statuscode = rs.getStatusCode();
				// The fields keep whatever the caller reset them to, so a failed reply leaves
				// empty attendance lists.
				app.setApiStatusCode(statuscode);
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i(TAG, "setEmployeeTaskApprovalList::stop");
		return null;
	}

	///FETCH SELECTED EMPLOYEE TASK LIST FROM SERVER END//
	public void openDialogForTaskApproval() {
		int empStatusId = attendanceByManagerList.size();
		int empAttendanceId = attendanceEmployeeList.size();
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.approval_task_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		txtEmpAttendance = dialog.findViewById(R.id.txt_emp_attendance);
		btnSubmit = dialog.findViewById(R.id.btn_submit);
		spnManagerAttendance = dialog.findViewById(R.id.spnManagerAttendance);
		spnManagerAttendance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Records the choice, then, when a saved manager attendance exists, moves the
				// spinner to it and locks the spinner and Submit. Example: if the saved id sits at
				// index 2, setSelection(2) changes the position and fires this listener again, so
				// selectedAttendanceId ends up as the saved id. An id that is missing or belongs
				// to the placeholder maps to 0 and keeps the user's choice.
				selectedAttendanceId = managerAttendanceList.get(position).getAttendanceTypeId();
				if (employeeTaskList.size() != 0 && attendanceByManagerList.size() != 0) {
					// Only applies the saved manager attendance when attendanceByManagerList has an entry.
					int selectedPosition = getSelectedAttendancePositionByAttendanceId(attendanceByManagerList.get(0).getAttendance());
					if (selectedPosition != 0) {
						spnManagerAttendance.setSelection(selectedPosition);
						spnManagerAttendance.setEnabled(false);
						btnSubmit.setEnabled(false);
					} else {
						spnManagerAttendance.setSelection(position);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The adapter shares managerAttendanceList, so listener positions index that list
		// directly.
		mgrAttendanceListAdapter = new ManagerAttendanceTypeAdapter(this, android.R.layout.simple_list_item_1, managerAttendanceList);
		spnManagerAttendance.setAdapter(mgrAttendanceListAdapter);
		if (attendanceEmployeeList.size() > 0) {
			// Tabs put a gap between the in time and the out time on one line.
			txtEmpAttendance.setText("In Time : " + attendanceEmployeeList.get(0).getInTime() + "\t\t\t\t\tOut Time : " + attendanceEmployeeList.get(0).getOutTime());
		} else txtEmpAttendance.setText("");
		if (attendanceByManagerList.size() > 0) {
			// Only "1" unlocks editing; any other value locks both the spinner and Submit.
			if (attendanceByManagerList.get(0).getCanEditAttendance().equals("1")) {
				spnManagerAttendance.setEnabled(true);
				btnSubmit.setEnabled(true);
			} else {
				btnSubmit.setEnabled(false);
				spnManagerAttendance.setEnabled(false);
			}
		}
		backBtn = dialog.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectUtil.hideSoftKeyboard(TaskApprovalForManagerLogin.this);
				dialog.dismiss();

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" is the placeholder attendance id inserted by FetchEmployeesListSync.
				if (!selectedAttendanceId.equals("0")) {
					new SavePreDefinedTaskDetail().execute();
				} else
					ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "Please Select Manager Attendance");

			}
		});
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header_color)));
		}
		dialog.show();

	}

	/**
	 * Shows the message on ErrorScreen and passes savedCode through as an intent extra.
	 */
	public void showMessage(String message, String savedCode) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
	}

	/**
	 * Rebuilds the static status list as a "0" placeholder followed by every status read from the
	 * local database via dbMgr, then binds a fresh adapter over employeeTaskList. The recycler is
	 * reused on every View Task, so the divider is added only when none is present, which stops
	 * dividers from stacking.
	 */
	private void setEmployeeTaskAdapter() {
		mTaskStatusList.clear();
		PreDefinedTaskStatusMasterDao taskStatus = new PreDefinedTaskStatusMasterDao();
		taskStatus.setStatusId("0");
		taskStatus.setStatusName("Please Select Status");
		mTaskStatusList.add(taskStatus);
		mTaskStatusList.addAll(dbMgr.getAllTaskStatus());

		preDefinedTaskByManagerRecycleAdapter = new PredefinedTaskApprovalByManagerRecycleAdapter(this, employeeTaskList, mTaskStatusList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), linearLayoutManager.getOrientation());
		if (mRecyclerView.getItemDecorationCount() == 0) {
			mRecyclerView.addItemDecoration(itemDecoration);
		}
		mRecyclerView.setAdapter(preDefinedTaskByManagerRecycleAdapter);
	}


	/**
	 * Ensures survey and main location trackers exist, reusing ones held by the application or
	 * starting new ones and storing them there. The fix is read only later, on Submit in
	 * SavePreDefinedTaskDetail, which gives the trackers time to get a fix. It then checks the
	 * manager statuses before opening the approval dialog.
	 */
	void onSave() {
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal
					.startFindingLocation(TaskApprovalForManagerLogin.this);

			app.setSurveyLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {

			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(TaskApprovalForManagerLogin.this);

			app.setAppMainLocation(locationMain);
		}
		Boolean flag = true;

		// every filled employee task needs a manager status
		for (int i = 0; i < employeeTaskList.size(); i++) {
			// A task blocks saving only when its employee status is filled and its manager status
			// is still "0"; a task whose employee status is "Not Filled" passes even with manager
			// status "0".
			if (employeeTaskList.get(i).getManagerStatus().equals("0") && !employeeTaskList.get(i).getEmpStatus().equals("Not Filled")) {
				flag = false;
			}
		}
		if (flag) {
			openDialogForTaskApproval();
		} else
			showErrorMessage("Please Select All Manager Task Status");
	}

	/**
	 * Same screen as showMessage, but with an empty savedCode.
	 */
	private void showErrorMessage(String msg) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", "");
		startActivity(intent);
	}

	/**
	 * Chooses the fix to send: a local GPS fix first, then a main GPS fix with non-zero accuracy
	 * taken within 1,800,000 ms (30 minutes), then a local network fix. Example: with a local
	 * network fix and a main GPS fix 1,200,000 ms old, main wins; at 2,400,000 ms old, the local
	 * network fix is used. If no branch matches, or anything throws, locationBean keeps its
	 * previous value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long currentTimeInMillisecond = Calendar.getInstance().getTimeInMillis();
			// prefer a local GPS fix, then a main GPS fix no older than 30 minutes, then a local network fix
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentTimeInMillisecond)) - Double
					.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000L) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Linear search for the first matching attendance id; returns 0 when nothing matches, the same
	 * index as the placeholder, so callers cannot tell the two cases apart.
	 */
	public int getSelectedAttendancePositionByAttendanceId(String itemId) {

		int position = 0;

		for (int index = 0; index < managerAttendanceList.size(); index++) {
			if (managerAttendanceList.get(index).getAttendanceTypeId().equals(itemId)) {
				position = index;
				break;
			}
		}

		return position;

	}

	/**
	 * Background submit of the manager approval: it builds a transaction from the selected ids,
	 * the task date, the current date and time and the chosen location, sends it with the task
	 * list, and reports the outcome.
	 */
	class SavePreDefinedTaskDetail extends
			AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		/**
		 * Stays null if building, sending or parsing throws, and onPostExecute treats null as not
		 * saved.
		 */
		ResponseStatus mStatus;

		protected void onPreExecute() {
			pd = new ProgressDialog(TaskApprovalForManagerLogin.this,
					R.style.MyAlertDialogStyle);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			pd.setCancelable(false);
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
		PredefinedTaskTransectionDao mPredefinedTaskTransectionDao = new PredefinedTaskTransectionDao();

		setFinalLocationBean();
			String selectedDate = "", selectedTime = "", latitude = "", longitude = "", accuracy = "", locationProvider = "";
			// Date and time always come from the device clock; only the location fields depend on
			// having a fix.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");

			// No location yet, or an accuracy of "0.0", is treated as no fix. Coordinates go out
			// blank, but date and time are still sent.
			if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
				selectedDate = simpleDateFormat.format(new Date());
				selectedTime = simpleTimeFormat.format(new Date());

				latitude = "";
				longitude = "";
				accuracy = "";
				locationProvider = "";

			} else {

				selectedDate = simpleDateFormat.format(new Date());
				selectedTime = simpleTimeFormat.format(new Date());

				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();

			}
			// Only the survey tracker is stopped here, once its fix has been read; the main
			// tracker is left running.
			MyLocation myLocation = app.getSurveyLocation();
			if (myLocation != null) {
				myLocation.removeUpdates();
			}
			mPredefinedTaskTransectionDao.setAccuracy(accuracy);
			mPredefinedTaskTransectionDao.setLatitude(latitude);
			mPredefinedTaskTransectionDao.setLongitude(longitude);
			mPredefinedTaskTransectionDao.setLocationProvider(locationProvider);
			mPredefinedTaskTransectionDao.setDate(selectedDate);
			mPredefinedTaskTransectionDao.setTime(selectedTime);
			mPredefinedTaskTransectionDao.setEmployeeId(selectedEmployeeId);
			mPredefinedTaskTransectionDao.setAttendanceTypeId(selectedAttendanceId);
			mPredefinedTaskTransectionDao.setTaskDate(seletedTaskDate);


			PredefinedTaskListForManagerSerializer taskListForManagerSerializer = new PredefinedTaskListForManagerSerializer();
			String requestXML;
			try {
				// employeeTaskList is the same list instance given to the recycler adapter in
				// setEmployeeTaskAdapter, and the whole list goes into the request.
				requestXML = taskListForManagerSerializer.writeManagerApprovedTaskXMLSerializer(mPredefinedTaskTransectionDao,employeeTaskList);
				Log.d("Manager Approved Task Sending xml",requestXML + "");
				Log.d("Manager Approved Task Details Size",employeeTaskList.size()+"");
				String response = new Connection(app).sendManagerPredefinedTaskListCreateByManager(requestXML);
				Log.d("Manager Approved Task response xml",response+"");
				SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				OrderIdHandler orderIdHandler = new OrderIdHandler();
				xmlReader.setContentHandler(orderIdHandler);
				InputSource inStream = new InputSource();
				inStream.setCharacterStream(new StringReader(response));
				xmlReader.parse(inStream);

				// The save reply is parsed with OrderIdHandler, whose status decides success.
				mStatus = orderIdHandler.getStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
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
			// Success shows a dialog that finishes the activity. Otherwise the session check reads
			// the code stored on the application object, not mStatus.
			if (mStatus != null && mStatus.getStatusCode() == 0) {//consider it success
				ProjectUtil.showCustomDialogWithFinishActivity(TaskApprovalForManagerLogin.this, "Success...", "Data Saved Successfully");
			} else if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {
				Intent intent = new Intent(TaskApprovalForManagerLogin.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} else {
				ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "Data Not Saved \n Please Try Again !");
			}
		}

	}

	/**
	 * Loads employees, syncs the task status master and loads attendance types in the background,
	 * prepending a "0" placeholder to each list only when it holds more than one entry. Example:
	 * one employee stays alone at position 0, so the spinner selects that real id straight away;
	 * three employees become four entries with the placeholder first.
	 */
	class FetchEmployeesListSync extends AsyncTask<Void, Void, List<EmployeeListDao>> {

		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(TaskApprovalForManagerLogin.this, R.style.MyAlertDialogStyle);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<EmployeeListDao> doInBackground(Void... params) {
			SyncManager manager = SyncManager.getInstance();

			try {
				manager.initialize(app);
				employeeList.clear();

				com.fennevex.sheenlac.dao.EmployeeListDao todoAdd = new com.fennevex.sheenlac.dao.EmployeeListDao();
				todoAdd.setEmployeeCode("0");
				todoAdd.setEmployeeId("0");
				todoAdd.setEmployeeName("Please Select Employee");

				// The cleared list is replaced by the fetched one, so the placeholder must be
				// inserted after this call.
				employeeList = manager.fetchEmployeeList();
				manager.syncTaskStatusMaster();
				ManagerAttendanceTypeDao taskStatus = new ManagerAttendanceTypeDao();
				taskStatus.setAttendanceTypeId("0");
				taskStatus.setAttendanceTypeTitle("Please Select Attendance");
				managerAttendanceList = manager.fetchManagerAttendanceTypeMasterList();

				if (employeeList.size() > 1) {
					employeeList.add(0, todoAdd);
				}
				if (managerAttendanceList.size() > 1) {
					managerAttendanceList.add(0, taskStatus);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			return employeeList;
		}

		@Override
		protected void onPostExecute(List<EmployeeListDao> employeeList) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// A session-expired code ends the activity before any spinner is bound.
			if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {

				Intent intent = new Intent(TaskApprovalForManagerLogin.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
				return;
			}
			if (employeeList != null && employeeList.size() > 0) {
				// Binds the field list, which is the same list doInBackground returned.
				employeeListAdapter = new EmployeeListAdapter(TaskApprovalForManagerLogin.this, android.R.layout.simple_list_item_1, TaskApprovalForManagerLogin.this.employeeList);
				spnEmployee.setAdapter(employeeListAdapter);

			} else
				ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "Employee List Not Available");

			super.onPostExecute(employeeList);
		}


	}

	/**
	 * Fetches the selected employee's tasks for seletedTaskDate and enables Save only when some
	 * were returned.
	 */
	class FetchSelectedEmployeeTaskListSync extends AsyncTask<Void, Void, List<EmployeeTaskApprovalListDao>> {

		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(TaskApprovalForManagerLogin.this, R.style.MyAlertDialogStyle);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();

		}

		@Override
		protected List<EmployeeTaskApprovalListDao> doInBackground(Void... params) {
			SyncManager manager = SyncManager.getInstance();

			try {
				manager.initialize(app);
				// Resets the lists first so a failed fetch cannot leave the previous employee's
				// tasks or attendance in place.
				employeeTaskList = new ArrayList<>();
				attendanceByManagerList.clear();
				attendanceEmployeeList.clear();
				// A failed parse returns null, so the field becomes null and onPostExecute checks
				// for that.
				employeeTaskList = fetchEmployeeTaskApprovalList(selectedEmployeeId, seletedTaskDate);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return employeeTaskList;
		}

		@Override
		protected void onPostExecute(List<EmployeeTaskApprovalListDao> employeeTaskList) {

			if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {

				Intent intent = new Intent(TaskApprovalForManagerLogin.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();

			}


			// Checks the field rather than the parameter. After a successful load the employee
			// spinner is locked, so Save applies to the employee whose tasks are shown.
			if (TaskApprovalForManagerLogin.this.employeeTaskList == null || TaskApprovalForManagerLogin.this.employeeTaskList.size() == 0) {
				btnSave.setEnabled(false);
				ProjectUtil.showCustomDialog(TaskApprovalForManagerLogin.this, "Message", "Employee Task List Not Available");
			} else {
				btnSave.setEnabled(true);
				spnEmployee.setEnabled(false);
			}
			// The progress dialog closes only after the buttons have been updated.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			super.onPostExecute(employeeTaskList);
		}
	}
}
