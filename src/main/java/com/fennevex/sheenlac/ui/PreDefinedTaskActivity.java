/*
 * Loads predefined tasks and task statuses from the local database, shows them in a list where
 * each task can be given a status, and saves the tasks that have one as a single transaction
 * stamped with date, time and location. onCreate wires the views and starts
 * FetchPredefinedTaskList, which fills the shared status list (with a placeholder of id "0" first)
 * and the task list off the UI thread, then either builds the adapter or shows a "Data Not
 * Available" dialog that closes the screen. onSave keeps the tasks whose status id is not "0",
 * makes sure the two location trackers are running, and starts SavePreDefinedTaskDetail. That task
 * picks a location through setFinalLocationBean, writes one header row plus a detail row and a
 * status update per task, and on OK starts the Upload service and finishes the activity.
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.PreDefinedTaskRecycleAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreDefinedTaskActivity extends Activity {

    DBManager dbMgr;
    SoloApplication app;
    ImageView homeButton;
    TextView textHeader;
    Button btnSave;
    String photoBase64;
    int position;
    String retailerId, salesmanId, promotionId;
    /**
     * Static, so every instance of this screen shares one list, and each fetch clears and refills
     * it; it is passed to the adapter by reference, and index 0 always holds the placeholder
     * status with id "0".
     */
    public static List<PreDefinedTaskStatusMasterDao> mTaskStatusList = new ArrayList<>();
    RecyclerView mRecyclerView;
    PreDefinedTaskRecycleAdapter preDefinedTaskRecycleAdapter;
    private final int CAMERA_RESULT = 1;

    /**
     * The same list object is handed to the adapter, so onSave reads each row's task status id
     * from here at save time.
     */
    List<PredefinedTaskTransectionDao> mPreDefinedTaskList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every save, so tasks chosen in an earlier attempt don't carry over.
     */
    List<PredefinedTaskTransectionDao> mFinalSelectedTaskList = new ArrayList<>();

    Connection con;

    LocationBean locationBeanLocal;
    LocationBean locationBeanMain;
    LocationBean locationBean;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;

    private List<PhotoDAO> promotionPhotos = new ArrayList<PhotoDAO>();

    int check_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_feedback);

            app = (SoloApplication) getApplication();
            dbMgr = app.getDbManager();
            retailerId = app.getRetailerId();
            salesmanId = app.getSalesmanId();

            homeButton = (ImageView) findViewById(R.id.home);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectUtil.hideSoftKeyboard(PreDefinedTaskActivity.this);
                    finish();
                }
            });

            textHeader = (TextView) findViewById(R.id.text_header);
            textHeader.setText(R.string.predefine_task);
            mRecyclerView = findViewById(R.id.feedback_recycler);
            btnSave = findViewById(R.id.btn_save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the fetch still starts if view setup threw, though the adapter
        // then needs mRecyclerView to have been found.
        new FetchPredefinedTaskList().execute();
    }
    // Function to open the camera
    private void openCamera() {
        Intent photoIntent = new Intent(this, CameraActivity.class);
        photoIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
        startActivityForResult(photoIntent, CAMERA_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            // Any result that carries extras is handled here, whatever its request or result code;
            // the byte array under "data" is encoded with Base64.DEFAULT, which inserts line
            // breaks into long output.
            photoBase64 = Base64.encodeToString((byte[]) data.getExtras().get("data"), Base64.DEFAULT);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            // Date uses the yyyy-MM-dd pattern and time the 24-hour HH:mm pattern, both from the
            // device clock; tag id 1 is stored as the string "1".
            addToDynamicMGBPhotoList(sdf.format(new Date()), sdfTime.format(new Date()), photoBase64, 1);
            showMessage("Image is successfully saved", "100");
        }
    }

    /**
     * Unlike showErrorMessage, which sends an empty savedCode, this passes the caller's code on to
     * ErrorScreen, such as "100" after a photo is captured.
     */
    public void showMessage(String msg, String savedCode) {
        Intent intent = new Intent(this, ErrorScreen.class);
        intent.putExtra("title", "Message");
        intent.putExtra("description", msg);
        intent.putExtra("savedCode", savedCode);
        startActivity(intent);
    }

    /**
     * Builds a photo record tied to the current retailer and salesman with status "102" and keeps
     * it in memory in promotionPhotos; nothing in this method writes it to the database.
     */
    public void addToDynamicMGBPhotoList(String date, String time, String base64, int tagId) {
        PhotoDAO _photo = new PhotoDAO();
        _photo.setRefId(retailerId);
        _photo.setSalesmanId(salesmanId);
        _photo.setPhotoDate(date);
        _photo.setPhotoStatus("102");
        _photo.setPhotoTime(time);
        _photo.setBase64(base64);
        _photo.setTagId(String.valueOf(tagId));
        promotionPhotos.add(_photo);
    }

    /**
     * Adds a new divider decoration on each call, so it is meant to run once, after the fetch has
     * filled both lists.
     */
    private void setAdapter() {

        preDefinedTaskRecycleAdapter = new PreDefinedTaskRecycleAdapter(PreDefinedTaskActivity.this, mPreDefinedTaskList, mTaskStatusList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(preDefinedTaskRecycleAdapter);
    }

    void onSave() {

        // Reuses the trackers kept on the application object and starts a new one only when none
        // exists, storing it back so later saves and other screens share the same instance.
        if (app.getSurveyLocation() != null)
            locationLocal = app.getSurveyLocation();
        else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(PreDefinedTaskActivity.this);
            app.setSurveyLocation(locationLocal);
        }

        if (app.getAppMainLocation() != null)
            locationMain = app.getAppMainLocation();
        else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(PreDefinedTaskActivity.this);
            app.setAppMainLocation(locationMain);
        }

        mFinalSelectedTaskList.clear();
        // A status id of "0" is the placeholder, meaning the user left that task unset; only rows
        // with a real status are saved.
        for (int i = 0; i < mPreDefinedTaskList.size(); i++) {
            if (!mPreDefinedTaskList.get(i).getTaskStatusId().equals("0")) {
                mFinalSelectedTaskList.add(mPreDefinedTaskList.get(i));
            }
        }

        // With nothing selected, no transaction row is written and the user only sees the error
        // screen.
        if (mFinalSelectedTaskList.size() > 0) {
            new SavePreDefinedTaskDetail().execute();
        } else {
            showErrorMessage("Please Select At Least One Task Status");
        }
    }

    private void showErrorMessage(String msg) {
        Intent intent = new Intent(this, ErrorScreen.class);
        intent.putExtra("title", "Message");
        intent.putExtra("description", msg);
        intent.putExtra("savedCode", "");
        startActivity(intent);
    }

    /**
     * Runs the database writes off the UI thread behind a progress dialog, then shows a success
     * dialog whose OK button triggers the upload.
     */
    class SavePreDefinedTaskDetail extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(PreDefinedTaskActivity.this, R.style.MyAlertDialogStyle);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            DBManager dbManager = app.getDbManager();
            PredefinedTaskTransectionDao predefinedTaskTransectionDao = new PredefinedTaskTransectionDao();
            // Sets the locationBean field; if every rule fails, it keeps its value from an earlier
            // save, or stays null on the first one.
            setFinalLocationBean();
            String accuracy = "";
            String latitude = "";
            String longitude = "";
            String loctionProvider = "";
            String date = "";
            String time = "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

            // An accuracy of "0.0" is treated as no fix, so all four location fields are saved
            // empty while date and time are still filled in.
            if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
                date = sdf.format(new Date());
                time = sdfTime.format(new Date());
                accuracy = "";
                latitude = "";
                longitude = "";
                loctionProvider = "";
            } else {
                date = sdf.format(new Date());
                time = sdfTime.format(new Date());
                accuracy = locationBean.getAccuracy();
                latitude = locationBean.getLatitude();
                longitude = locationBean.getLongitude();
                loctionProvider = locationBean.getLocationProvider();
            }
            // Survey location updates are stopped once a fix has been chosen, so the next save
            // starts that tracker again only if the app object has lost it.
            MyLocation mLocation = app.getSurveyLocation();
            if (mLocation != null)
                mLocation.removeUpdates();

            predefinedTaskTransectionDao.setAccuracy(accuracy);
            predefinedTaskTransectionDao.setLatitude(latitude);
            predefinedTaskTransectionDao.setLongitude(longitude);
            predefinedTaskTransectionDao.setLocationProvider(loctionProvider);
            predefinedTaskTransectionDao.setDate(date);
            predefinedTaskTransectionDao.setTime(time);
            predefinedTaskTransectionDao.setStatus("new");
            // The returned row id links every detail row written below to this one transaction.
            long predefinedTranscationId = dbManager.insertInToPredefinedTaskTransectionTable(predefinedTaskTransectionDao);

            // For each selected task: one detail row keyed by the transaction id as a string, then
            // an update of that task's status and remarks in its own table.
            for (int i = 0; i < mFinalSelectedTaskList.size(); i++) {
                dbManager.insertPredefinedTaskDetailTable(mFinalSelectedTaskList.get(i), String.valueOf(predefinedTranscationId));
                dbManager.updatePreDefinedTaskStatusAndRemarksByTaskId(mFinalSelectedTaskList.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.fennevex.sheenlac.log.Log.printStackTrack(e);
                    }
                }
            }
            super.onPostExecute(result);

            LayoutInflater inflater = LayoutInflater.from(PreDefinedTaskActivity.this);
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View dialogView = inflater.inflate(R.layout.dialog_confirm, null, false);

            // Not cancelable, so only the OK button can close it; that is the one path that starts
            // the upload and closes the screen.
            Dialog dialog = new Dialog(PreDefinedTaskActivity.this);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the window's current attributes before changing width keeps the other
            // settings, and MATCH_PARENT makes the dialog span the screen width.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            TextView textMessage = dialogView.findViewById(R.id.tv_message);
            Button btnOK = dialogView.findViewById(R.id.btn_ok);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            tvTitle.setText("Success...");
            textMessage.setText("Data Saved Successfully");

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss before finish so the dialog window is not leaked; the Upload service
                    // is started before the activity goes away.
                    dialog.dismiss();
                    sendDataToServerFunction();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Chooses the fix in priority order: the survey tracker's GPS fix with no accuracy check; else
     * the app-main GPS fix if its accuracy is not "0.0" and it is at most 1800000 ms old; else the
     * survey tracker's network fix. For example, with now at 10,000,000 ms and a timeOfGPS of
     * 8,500,000 the age is 1,500,000, so it is used, while 8,000,000 gives 2,000,000 and is
     * rejected. Any exception, such as a null bean or an unparsable time, is logged and leaves
     * locationBean unchanged.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            boolean isDataSet = false;

            long current_time_mills = Calendar.getInstance().getTimeInMillis();
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
                isDataSet = true;
            }

            if (!isDataSet && locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")) {
                // Both times are milliseconds; timeOfGPS is stored as a string, so it is parsed to
                // compare against the current time.
                if (Double.parseDouble(String.valueOf(current_time_mills)) - Double
                        .parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) {
                    locationBean = locationBeanMain;
                    isDataSet = true;
                }
            }

            if (!isDataSet && locationBeanLocal.getLocationProvider().equals("Network"))
                locationBean = locationBeanLocal;
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
        }
    }

    /**
     * Loads both lists in the background while a non-cancelable progress dialog blocks input, then
     * decides on the UI thread whether to show the list or close the screen.
     */
    class FetchPredefinedTaskList extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(PreDefinedTaskActivity.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                DBManager dbManager = app.getDbManager();
                // The placeholder is inserted first so the status at index 0 is "Please Select
                // Status" with id "0", which is the value onSave treats as unset.
                mTaskStatusList.clear();
                PreDefinedTaskStatusMasterDao predefinedTaskMasterDao = new PreDefinedTaskStatusMasterDao();
                predefinedTaskMasterDao.setStatusId("0");
                predefinedTaskMasterDao.setStatusName("Please Select Status");
                mTaskStatusList.add(predefinedTaskMasterDao);
                mTaskStatusList.addAll(dbManager.getAllTaskStatus());
                mPreDefinedTaskList.clear();
                // If a query throws, the exception is only logged and the lists keep whatever was
                // added before it, so an empty task list leads to the "Data Not Available" dialog.
                mPreDefinedTaskList.addAll(dbManager.getPredefinedTaskList());
            } catch (Exception e) {
                e.printStackTrace();
                com.fennevex.sheenlac.log.Log.printStackTrack(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.fennevex.sheenlac.log.Log.printStackTrack(e);
                    }
                }
            }

            // The adapter is built only when at least one task was loaded.
            if (mPreDefinedTaskList != null && mPreDefinedTaskList.size() != 0) {
                setAdapter();
            }

            // With no tasks, a non-cancelable dialog is shown whose OK button closes the activity,
            // so the user cannot reach the save button on an empty list.
            if (mPreDefinedTaskList.size() == 0) {
                // Create the LayoutInflater instance and the dialog
                LayoutInflater inflater = LayoutInflater.from(PreDefinedTaskActivity.this);

                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dialogView = inflater.inflate(R.layout.dialog_confirm, null, false);

                Dialog dialog = new Dialog(PreDefinedTaskActivity.this);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                TextView textMessage = dialogView.findViewById(R.id.tv_message);
                Button btnOK = dialogView.findViewById(R.id.btn_ok);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCancelable(false);
                tvTitle.setText("Message");
                textMessage.setText("Data Not Available");

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreDefinedTaskActivity.this.finish();
                    }
                });
                dialog.show();
            }
            super.onPostExecute(result);
        }
    }

    public interface OnSubmitCall {
        void OnSubmitClick();
    }

    /**
     * Starts the Upload service with a bare intent and no extras; what it sends is decided by the
     * service from what is stored.
     */
    public void sendDataToServerFunction() {
        Intent intent = new Intent(PreDefinedTaskActivity.this, Upload.class);
        startService(intent);  // Service is started
    }
}
