/*
 * Lets a manager pick an employee, load that employee's predefined tasks from the server, edit or
 * add task descriptions, and send them back with a location fix and timestamp. onCreate wires the
 * views and starts FetchEmployeesListSync, which fills the spinner. Choosing a real employee, or
 * pressing View Task, runs FetchSelectedEmployeeTaskListSync; it replaces employeeTaskList and
 * rebuilds the adapter through setEmployeeTaskAdapter. Add Task puts a blank row at the top of
 * that list, and Save runs onSave, which checks the rows and then starts SavePreDefinedTaskDetail
 * to serialize, post and parse the result. The selectedEmployeeId sentinel "0" and the shared
 * employeeTaskList tie the steps together. Each background task sends the user to ErrorScreen when
 * the application reports status 1004 or 1001.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.adapter.EmployeeListAdapter;
import com.fennevex.sheenlac.adapter.PreDefinedTaskRecycleAdapter;
import com.fennevex.sheenlac.adapter.PredefinedTaskByManagerRecycleAdapter;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.EmployeeListDao;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.LocationBean;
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
import com.fennevex.sheenlac.xmlserializer.PredefinedTaskListForManagerSerializer;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaskListForManagerLogin extends Activity {

    ImageView homeButton;
    TextView textHeader;
    PreDefinedTaskRecycleAdapter preDefinedTaskRecycleAdapter;
    PredefinedTaskByManagerRecycleAdapter preDefinedTaskByManagerRecycleAdapter;
    RecyclerView mRecyclerView;
    Button btnSave, btnViewTask, btnAddTask;
    DBManager dbMgr;
    String retailerId, salesmanId;
    /**
     * "0" is the id of the placeholder spinner row and is also the starting value. The spinner
     * listener and all three action buttons test for it before doing any network work.
     */
    String selectedEmployeeId = "0";
    SoloApplication app;
    EmployeeListAdapter employeeListAdapter;
    /**
     * Filled by onSave with the rows that passed validation. The save task serializes this list,
     * not employeeTaskList, so a row added after validation is not sent.
     */
    List<EmployeeTaskDescriptionDao> mFinalSelectedTaskList = new ArrayList<EmployeeTaskDescriptionDao>();
    /**
     * Rebuilt with exactly two entries, A/Active and I/Inactive, on every setEmployeeTaskAdapter
     * call, and handed to the task adapter. Because it is static, every instance of this activity
     * shares it.
     */
    public static List<PreDefinedTaskStatusMasterDao> mTaskStatusList = new ArrayList<PreDefinedTaskStatusMasterDao>();
    List<EmployeeListDao> employeeList = new ArrayList<EmployeeListDao>();
    /**
     * Backing list of the task adapter. The fetch task replaces this reference, while Add Task
     * inserts into it in place. After a fetch the adapter therefore has to be rebuilt, because
     * notifying the old adapter is not enough.
     */
    List<EmployeeTaskDescriptionDao> employeeTaskList = new ArrayList<EmployeeTaskDescriptionDao>();
    Spinner spnEmployee;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    /**
     * locationBean is the fix chosen by setFinalLocationBean from the two trackers. It keeps its
     * previous value when no rule matches.
     */
    LocationBean locationBeanLocal, locationBeanMain, locationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_task_list);
            app = (SoloApplication) getApplication();
            dbMgr = app.getDbManager();
            retailerId = app.getRetailerId();
            salesmanId = app.getSalesmanId();

            homeButton = (ImageView) findViewById(R.id.home);
            spnEmployee = (Spinner) findViewById(R.id.spnEmp);

            spnEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes employeeList, which is the list the spinner adapter was
                    // built from. Index 0 is the placeholder with id "0" only when more than one
                    // employee came back. With a single employee there is no placeholder, so that
                    // employee's tasks are fetched as soon as the spinner reports its first
                    // selection.
                    selectedEmployeeId = employeeList.get(position).getEmployeeId();
                    if (!selectedEmployeeId.equals("0")) {
                        if (NativeHelper.isDataConnectionAvailable(TaskListForManagerLogin.this)) {
                            FetchSelectedEmployeeTaskListSync fetchSelectedEmployeeTaskListSync = new FetchSelectedEmployeeTaskListSync();
                            fetchSelectedEmployeeTaskListSync.execute();
                        } else {
                            ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectUtil.hideSoftKeyboard(TaskListForManagerLogin.this);
                    finish();
                }
            });
            textHeader = (TextView) findViewById(R.id.text_header);
            textHeader.setText(R.string.task_list);

            mRecyclerView = (RecyclerView) findViewById(R.id.feedback_recycler);

            btnSave = (Button) findViewById(R.id.btn_save);
            // Connectivity is checked before the employee selection, so an offline user sees the
            // connection message even when no employee is chosen.
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NativeHelper.isDataConnectionAvailable(TaskListForManagerLogin.this)) {
                        if (!selectedEmployeeId.equals("0")) {
                            onSave();
                        } else {
                            ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Please Select Employee");
                        }
                    } else {
                        ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
                    }
                }
            });

            btnViewTask = (Button) findViewById(R.id.btn_view_task);
            btnViewTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same task fetch as a spinner selection, which reloads the list from
                    // the server and discards unsaved edits.
                    if (NativeHelper.isDataConnectionAvailable(TaskListForManagerLogin.this)) {
                        if (!selectedEmployeeId.equals("0")) {
                            FetchSelectedEmployeeTaskListSync fetchSelectedEmployeeTaskListSync = new FetchSelectedEmployeeTaskListSync();
                            fetchSelectedEmployeeTaskListSync.execute();
                        } else {
                            ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Please Select Employee");
                        }
                    } else {
                        ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
                    }
                }
            });

            btnAddTask = (Button) findViewById(R.id.btn_add_task);
            btnAddTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NativeHelper.isDataConnectionAvailable(TaskListForManagerLogin.this)) {
                        if (!selectedEmployeeId.equals("0")) {
                            // Blocks a new row while any existing row has an empty description.
                            // The check is exact here, while onSave trims. For example, rows
                            // "Visit" and "" stop the add, but a row of one space passes.
                            Boolean isEnterdTaskDescription = true;
                            for (int i = 0; i < employeeTaskList.size(); i++) {
                                if (employeeTaskList.get(i).getTaskDescription().equals("")) {
                                    isEnterdTaskDescription = false;
                                    break;
                                }
                            }
                            if (isEnterdTaskDescription) {

                                EmployeeTaskDescriptionDao employeeTaskDescriptionDao = new EmployeeTaskDescriptionDao();
                                employeeTaskDescriptionDao.setTaskId("");
                                employeeTaskDescriptionDao.setTaskDescription("");
                                // A new row starts with an empty task id and status "A", the first
                                // entry of the status list built in setEmployeeTaskAdapter.
                                employeeTaskDescriptionDao.setTaskStatus("A");
                                // Inserting at index 0 puts the new row at the top of the
                                // RecyclerView.
                                employeeTaskList.add(0, employeeTaskDescriptionDao);
                                // A size of 1 means the list was empty before this insert, so the
                                // adapter may never have been built and is created now instead of
                                // notified.
                                if (employeeTaskList.size() == 1) {
                                    setEmployeeTaskAdapter();
                                } else {
                                    preDefinedTaskByManagerRecycleAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Refreshes the rows before the warning so that the blank
                                // description being reported is shown.
                                preDefinedTaskByManagerRecycleAdapter.notifyDataSetChanged();
                                ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Please Enter Task Description First");
                            }
                        } else {
                            ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Please Select Employee");
                        }
                    } else {
                        ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The employee list fetch runs after the try block, once the spinner and buttons are
        // wired, so its result has a spinner to fill.
        if (NativeHelper.isDataConnectionAvailable(TaskListForManagerLogin.this)) {
            FetchEmployeesListSync fetchEmployeesListSync = new FetchEmployeesListSync();
            fetchEmployeesListSync.execute();
        } else {
            ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "No Internet Connection Available . Please Check Internet Setting.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showGuidelineDialog() {

        // Inflates the shared confirm layout and fills its title, message and single OK button.
        // The dialog cannot be dismissed with Back and closes only through OK.
        final View alertLayout = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null, false);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(alertLayout);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's existing attributes, so only the width and height below are
        // overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        TextView tv_title = alertLayout.findViewById(R.id.tv_title);
        TextView tv_message = alertLayout.findViewById(R.id.tv_message);
        Button btn_ok = alertLayout.findViewById(R.id.btn_ok);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        tv_title.setText("Message");
        tv_message.setText("Please Click On View Task For Show Employee Task List");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();
    }

    /**
     * Opens ErrorScreen with a fixed "Message" title and passes type through as savedCode for that
     * screen to act on.
     */
    public void showMessage(String message, String type) {

        Intent i = new Intent(TaskListForManagerLogin.this, ErrorScreen.class);
        i.putExtra("title", "Message");
        i.putExtra("description", message);
        i.putExtra("savedCode", type);
        startActivity(i);

    }

    /**
     * Builds a fresh status list and a new adapter over the current employeeTaskList reference,
     * then attaches a vertical layout manager. Call it again whenever that reference has been
     * replaced.
     */
    private void setEmployeeTaskAdapter() {
        mTaskStatusList.clear();
        PreDefinedTaskStatusMasterDao preDefinedTaskStatusMasterDao = new PreDefinedTaskStatusMasterDao();
        preDefinedTaskStatusMasterDao.setStatusId("A");
        preDefinedTaskStatusMasterDao.setStatusName("Active");
        mTaskStatusList.add(preDefinedTaskStatusMasterDao);

        PreDefinedTaskStatusMasterDao preDefinedTaskStatusMasterDao2 = new PreDefinedTaskStatusMasterDao();
        preDefinedTaskStatusMasterDao2.setStatusId("I");
        preDefinedTaskStatusMasterDao2.setStatusName("Inactive");
        mTaskStatusList.add(preDefinedTaskStatusMasterDao2);

        preDefinedTaskByManagerRecycleAdapter = new PredefinedTaskByManagerRecycleAdapter(TaskListForManagerLogin.this, employeeTaskList, mTaskStatusList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                manager.getOrientation());
        // This method runs on every fetch and on validation failure, so the count check stops
        // dividers from stacking up.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }
        mRecyclerView.setAdapter(preDefinedTaskByManagerRecycleAdapter);
    }

    /**
     * Makes sure both location trackers exist and are stored on the application before validation,
     * so that setFinalLocationBean in the save task can read them. A tracker created here has only
     * just started finding a location.
     */
    void onSave() {
        {
            if (app.getSurveyLocation() != null) {
                locationLocal = app.getSurveyLocation();
            } else {
                locationLocal = new MyLocation();
                locationLocal.startFindingLocation(TaskListForManagerLogin.this);
                app.setSurveyLocation(locationLocal);
            }

            if (app.getAppMainLocation() != null) {
                locationMain = app.getAppMainLocation();
            } else {
                locationMain = new MyLocationAppMain();
                locationMain.startFindingLocation(TaskListForManagerLogin.this);
                app.setAppMainLocation(locationMain);
            }

            Boolean isValidated = true;
            mFinalSelectedTaskList.clear();
            // Stops at the first row whose trimmed description is blank. Rows before it are
            // copied, but isValidated is false, so nothing is sent. For example, "A", "  ", "B"
            // copies only "A" and then shows the "Please Enter Task Description" message.
            for (int i = 0; i < employeeTaskList.size(); i++) {
                if (employeeTaskList.get(i).getTaskDescription().trim().equals("")) {
                    isValidated = false;
                    break;
                } else {
                    mFinalSelectedTaskList.add(employeeTaskList.get(i));
                }
            }

            // An empty task list also fails here, because at least one validated row is required
            // to send.
            if (isValidated && mFinalSelectedTaskList.size() > 0) {
                SavePreDefinedTaskDetail savePreDefinedTaskDetail = new SavePreDefinedTaskDetail();
                savePreDefinedTaskDetail.execute();
            } else {
                if (employeeTaskList.size() > 0) {
                    // Rebuilds the adapter before the warning so the list shows the current rows.
                    setEmployeeTaskAdapter();
                    ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Please Enter Task Description");
                } else {
                    ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Employee Task List Not Available");
                }
            }
        }


    }

    private void showErrorMessage(String error) {
        // Same ErrorScreen launch as showMessage with an empty savedCode.
        Intent i = new Intent(TaskListForManagerLogin.this, ErrorScreen.class);
        i.putExtra("title", "Message");
        i.putExtra("description", error);
        i.putExtra("savedCode", "");
        startActivity(i);
    }

    /**
     * Picks the fix in priority order. First a local GPS fix; then a main GPS fix whose accuracy
     * is not "0.0" and which is at most thirty minutes old; then a local Network fix. For example,
     * if the main fix is 1,200,000 ms old, that is within 1,800,000, so it is used. Any exception,
     * such as a tracker returning no details, is logged and leaves locationBean unchanged.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            long currentMilis = Calendar.getInstance().getTimeInMillis();
            // 30 minutes × 60 s × 1000 ms = 1,800,000 ms. It is compared against the current time
            // minus the main fix's recorded GPS time.
            double ThirtyMinutesInMilis = 1800000;
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && Double.parseDouble(String.valueOf(currentMilis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= ThirtyMinutesInMilis) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
        }
    }

    /**
     * Loads the employees for the spinner behind a modal progress dialog, then either builds the
     * spinner adapter or reports that no list is available.
     */
    class FetchEmployeesListSync extends AsyncTask<Void, Void, List<EmployeeListDao>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TaskListForManagerLogin.this, R.style.MyAlertDialogStyle);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected List<EmployeeListDao> doInBackground(Void... params) {
            SyncManager orderSync = SyncManager.getInstance();
            try {
                orderSync.initialize(app);
                // Clearing empties the old list, but the fetch result then replaces the reference.
                // If the fetch throws, employeeList stays the cleared, empty list and "Employee
                // List Not Available" is shown.
                employeeList.clear();
                EmployeeListDao employeeListDao = new EmployeeListDao();
                employeeListDao.setEmployeeCode("0");
                employeeListDao.setEmployeeId("0");
                employeeListDao.setEmployeeName("Please Select Employee");
                employeeList = orderSync.fetchEmployeeList();
                // The placeholder is added only when more than one employee returns. For example,
                // three employees give four rows with "Please Select Employee" at index 0, while
                // one employee gives a single row and no placeholder.
                if (employeeList.size() > 1) {
                    employeeList.add(0, employeeListDao);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return employeeList;
        }

        /**
         * In this Method Dialog cancel here.
         * set Employee Adapter
         */
        @Override
        protected void onPostExecute(List<EmployeeListDao> mQuestionList) {
            // The dismiss is guarded because the dialog may already be gone if the activity window
            // was torn down while the task ran.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // Session expiry is checked before the list result and returns early once finish()
            // is called.
            if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {
                Intent i = new Intent(TaskListForManagerLogin.this, ErrorScreen.class);
                i.putExtra("title", "Error");
                i.putExtra("description", "Your session has been expired.");
                i.putExtra("savedCode", "102");
                i.putExtra("errorButtonText", "Login Again");
                startActivity(i);
                finish();
                return;
            }
            if (null != mQuestionList && mQuestionList.size() > 0) {
                // The adapter is built over the employeeList field, which holds the same list as
                // mQuestionList, so the spinner positions match the indexes used in
                // onItemSelected.
                employeeListAdapter = new EmployeeListAdapter(TaskListForManagerLogin.this, android.R.layout.simple_list_item_1, employeeList);
                spnEmployee.setAdapter(employeeListAdapter);

            } else {
                ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Employee List Not Available");
            }


            super.onPostExecute(mQuestionList);
        }
    }

    /**
     * Loads the chosen employee's tasks into employeeTaskList using the selectedEmployeeId current
     * when doInBackground runs.
     */
    class FetchSelectedEmployeeTaskListSync extends AsyncTask<Void, Void, List<EmployeeTaskDescriptionDao>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TaskListForManagerLogin.this, R.style.MyAlertDialogStyle);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected List<EmployeeTaskDescriptionDao> doInBackground(Void... params) {
            SyncManager orderSync = SyncManager.getInstance();
            try {
                orderSync.initialize(app);
                // A fresh empty list is assigned first, so if the fetch throws the result is empty
                // rather than the previous employee's tasks, and the "not available" message is
                // shown.
                employeeTaskList = new ArrayList<EmployeeTaskDescriptionDao>();
                employeeTaskList = orderSync.fetchEmployeeTaskList(selectedEmployeeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return employeeTaskList;
        }


        @Override
        protected void onPostExecute(List<EmployeeTaskDescriptionDao> mQuestionList) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // The same session-expired handling as the employee fetch.
            if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {
                Intent i = new Intent(TaskListForManagerLogin.this, ErrorScreen.class);
                i.putExtra("title", "Error");
                i.putExtra("description", "Your session has been expired.");
                i.putExtra("savedCode", "102");
                i.putExtra("errorButtonText", "Login Again");
                startActivity(i);
                finish();
                return;
            }
            // On success the View Task button and the spinner are disabled, so the employee cannot
            // change while their tasks are being edited and saved.
            if (null != mQuestionList && mQuestionList.size() > 0) {
                setEmployeeTaskAdapter();
                btnViewTask.setEnabled(false);
                spnEmployee.setEnabled(false);
            } else {
                ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Employee Task List Not Available");
            }


            super.onPostExecute(mQuestionList);
        }
    }

    /**
     * Sends the validated rows with location, date and time for selectedEmployeeId, then reads the
     * server status from the XML reply.
     */
    class SavePreDefinedTaskDetail extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        ResponseStatus mStatus;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TaskListForManagerLogin.this, R.style.MyAlertDialogStyle);
            pd.setTitle("Saving... Please Wait");
            // setCancelable is applied after show, so the dialog cannot be dismissed for the rest
            // of the save.
            pd.show();
            pd.setCancelable(false);
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            PredefinedTaskTransectionDao predefinedTaskTransectionDao = new PredefinedTaskTransectionDao();

            // Chooses locationBean on the background thread, just before the request is built.
            setFinalLocationBean();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");

            String accuracy = "", latitude = "", longitude = "", locationProvider = "", currentDate = "", currentTime = "";
            // without a usable location fix the location fields are sent empty
            if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
                // Date and time are always sent, as yyyy-MM-dd and HH:mm in the device's default
                // time zone, whether or not there is a fix.
                currentDate = simpleDateFormat.format(new Date());
                currentTime = simpleTimeFormat.format(new Date());
            } else {
                currentDate = simpleDateFormat.format(new Date());
                currentTime = simpleTimeFormat.format(new Date());
                accuracy = locationBean.getAccuracy();
                latitude = locationBean.getLatitude();
                longitude = locationBean.getLongitude();
                locationProvider = locationBean.getLocationProvider();
            }
            {
                // After the fix is read, updates on the application's survey tracker are stopped.
                // This local variable shadows the locationLocal field.
                MyLocation locationLocal = app.getSurveyLocation();
                if (locationLocal != null) {
                    locationLocal.removeUpdates();
                }
            }

            predefinedTaskTransectionDao.setAccuracy(accuracy);
            predefinedTaskTransectionDao.setLatitude(latitude);
            predefinedTaskTransectionDao.setLongitude(longitude);
            predefinedTaskTransectionDao.setLocationProvider(locationProvider);
            predefinedTaskTransectionDao.setDate(currentDate);
            predefinedTaskTransectionDao.setTime(currentTime);
            predefinedTaskTransectionDao.setEmployeeId(selectedEmployeeId);

            PredefinedTaskListForManagerSerializer predefinedTaskSerializer = new PredefinedTaskListForManagerSerializer();
            try {
                // The request XML combines the header DAO with mFinalSelectedTaskList as validated
                // in onSave.
                String requestString = predefinedTaskSerializer.writeUsingXMLSerializer(predefinedTaskTransectionDao, mFinalSelectedTaskList);

                Log.d("Manager Task Sending xml", "" + requestString);
                Log.d("Manager Task Details Size", "" + mFinalSelectedTaskList.size());
                String response = new Connection(app).sendEmployeePredefinedTaskListCreateByManager(requestString);

                Log.d("Manager Task response xml", "" + response);
                // OrderIdHandler reads the response status while the reply is parsed. A network,
                // parse or null-response exception is printed and leaves mStatus null, which
                // onPostExecute treats as a failure.
                SAXParserFactory XMLFactory = SAXParserFactory.newInstance();
                SAXParser xmlParser = null;
                xmlParser = XMLFactory.newSAXParser();
                XMLReader reader = xmlParser.getXMLReader();
                OrderIdHandler recordHandler = new OrderIdHandler();
                reader.setContentHandler(recordHandler);
                InputSource inStream = new InputSource();
                inStream.setCharacterStream(new StringReader(response));
                reader.parse(inStream);
                mStatus = recordHandler.getStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * In this Method Dialog cancel here.
         */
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
            // Status code 0 is the only success case. Session expiry (1004 or 1001) is checked
            // only on the failure path, and it sends the user to the login error screen and
            // finishes this activity.
            if (mStatus != null && mStatus.getStatusCode() == 0) {
                ProjectUtil.showCustomDialogWithFinishActivity(TaskListForManagerLogin.this,"Success...", "Data Saved Successfully");
            } else {
                if (app.getApiStatusCode() == 1004
                        || app.getApiStatusCode() == 1001) {
                    Intent i = new Intent(TaskListForManagerLogin.this, ErrorScreen.class);
                    i.putExtra("title", "Error");
                    i.putExtra("description", "Your session has been expired.");
                    i.putExtra("savedCode", "102");
                    i.putExtra("errorButtonText", "Login Again");
                    startActivity(i);
                    finish();
                } else {
                    ProjectUtil.showCustomDialog(TaskListForManagerLogin.this, "Message", "Data Not Saved \n Please Try Again !");
                }
            }

        }
    }


}
