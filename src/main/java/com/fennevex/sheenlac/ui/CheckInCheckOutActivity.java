/*
 * Lets a salesman record a check-in or check-out at the current customer, stamped with the device
 * location, and queues the records for upload. The launching intent's "check_type" extra picks the
 * path. Check-in shows a reason spinner, a remark field and a camera button, and saves only when
 * the device is within the customer's fixed distance. Check-out hides that layout and saves at
 * once. Location trackers, customer coordinates and check-out state are shared through the
 * SoloApplication object, and both paths end by starting the Upload service and opening a message
 * screen.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;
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

public class CheckInCheckOutActivity extends Activity {

	/**
	 * Request code of the last camera result, stored by onActivityResult and read later by
	 * SavePhotoInList.onPostExecute.
	 */
	int requestCode;
	static final int CAMERA_PIC_CHECK_IN = 1;
	static final int CAMERA_PIC_CHECK_OUT = 2;
	static final int CHECK_IN = 1;
	static final int CHECK_OUT = 2;
	/**
	 * Request code sent to CameraActivity; a photo is added to the list only when the stored
	 * requestCode equals it.
	 */
	static final int CAMERA_PIC_PHOTO = 2590;
	/**
	 * Photos taken on this screen; they are written to the database with the check-in row and then
	 * cleared.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();
	/**
	 * Either CHECK_IN or CHECK_OUT, read from the launching intent.
	 */
	int check_type = 0;
	String customerId;
	DBManager db;
	CheckInCheckOutDAO checkInDAO;
	Spinner spnReason;
	TextView etRemark;
	DeleteReasonDAO mReason;
	SoloApplication app;
	LinearLayout llRoot;
	String photoBase64 = "", img_str_base64 = "";
	Button btnPhoto, btnSubmit;
	String mRemark = "";
	List<DeleteReasonDAO> reasonList = new ArrayList<DeleteReasonDAO>();
	/**
	 * Holds "0" while the placeholder reason is selected, and submit rejects that value.
	 */
	String selectedReasonId = "";
	String salesmanId;
	/**
	 * Kept after the range check so the diagnostic dialog in FetchSalesmanLocationStatus can show
	 * it.
	 */
	double currentDistance;

	// Gps Code
	private static final String TAG = "Check inout";
	MyLocation locationLocal;
	LocationBean locationBeanLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanMain;
	/**
	 * The fix used for the distance check and the saved record; setFinalLocationBean chooses it
	 * from the two trackers.
	 */
	LocationBean locationBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*****************************************************
		 * Check mobile resolution is small, medium, large, or Xlarge
		 ****************************************************/
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();

		customerId = app.getTempCustomerId();
		db = app.getDbManager();

		// Get the check-In-ChheckOut Type
		Bundle extras = getIntent().getExtras();
		// getExtras() is dereferenced directly, so the activity must be started with the
		// "check_type" extra.
		check_type = extras.getInt("check_type");

		llRoot = (LinearLayout) findViewById(R.id.ll_check_root);

		// Only check-in needs the form; check-out skips straight to saving.
		if (check_type == CHECK_IN) {
			spnReason = (Spinner) findViewById(R.id.spn_reason);
			etRemark = (EditText) findViewById(R.id.new_customer_remark);
			btnPhoto = (Button) findViewById(R.id.btn_check_photo);
			btnSubmit = (Button) findViewById(R.id.new_customer_btnRegister);

			llRoot.setVisibility(View.VISIBLE);

			// load reason master
			new LoadReasonMaster().execute();

			// Select the reason from spinner
			spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					mReason = (DeleteReasonDAO) parent.getSelectedItem();
					SoloApplication app = (SoloApplication) getApplicationContext();
					selectedReasonId = mReason.getReasonId();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Camera photo list
			btnPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProjectUtil.hideSoftKeyboard(CheckInCheckOutActivity.this);
					ProjectUtil.hideKeyboard(CheckInCheckOutActivity.this);

					// Caps the list at 10 photos; the Photo button is also disabled after each
					// photo is added.
					if (activityPhotoList != null && activityPhotoList.size() < 10) {
						Intent cameraIntent = new Intent(CheckInCheckOutActivity.this, CameraActivity.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent, CAMERA_PIC_PHOTO);
					} else {
						ProjectUtil.showDilaog(CheckInCheckOutActivity.this, "Message", "Maximum 10 Photo Allowed ");
					}
				}
			});

			// save the Data on sqlite
			btnSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mRemark = etRemark.getText().toString().trim();
					// "0" is the id of the placeholder row added by LoadReasonMaster, so the user
					// must choose a real reason.
					if (selectedReasonId.equals("0")) {
						ProjectUtil.showDilaog(CheckInCheckOutActivity.this, "Message", "Please Select Reason");
					} else if (activityPhotoList.size() < 1) {
						ProjectUtil.showDilaog(CheckInCheckOutActivity.this, "Message", "Please Take Photo");
					} else {
						checkGpsAndSaveInLocally(CHECK_IN);
					}
				}
			});
		} else {
			// Check-out shows no form and runs the location step and save immediately in onCreate.
			llRoot.setVisibility(View.INVISIBLE);
			checkGpsAndSaveInLocally(CHECK_OUT);
		}

	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.requestCode = requestCode;

		// Only result code 1 with a non-null intent is handled; any other result is ignored and no
		// photo is added.
		if (resultCode == 1) {
			if (intent != null) {
				new SavePhotoInList().execute(intent);
			}
		}
	}

	/**
	 * Picks the best current fix and saves. For check-in it first checks that the device is within
	 * the customer's fixed distance. An out-of-range device with a data connection asks the server
	 * for the salesman's location status; without a connection, or with no fix at all, a dialog
	 * closes the activity.
	 */
	public void checkGpsAndSaveInLocally(int checktype) {
		// For stop checking the Gps late

		MyLocation Location = app.getSurveyLocation();
		// Existing trackers are stopped here, but the application still holds them, so the
		// branches below reuse the same objects rather than creating new ones.
		if (Location != null) {
			Location.removeUpdates();
		}

		MyLocationAppMain AppMainLocation = app.getAppMainLocation();
		if (AppMainLocation != null) {
			AppMainLocation.removeUpdates();
		}

		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSurveyLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();
		setFinalLocationBean();

		if (checktype == CHECK_IN) {

			// write new code for check distance
			if (app.getCustomerLat().equals("")) {
				app.setCustomerLat("0");
			}
			if (app.getCustomerLong().equals("")) {
				app.setCustomerLong("0");
			}

			// An empty fixed distance becomes 0 meters, so any positive distance counts as out of
			// range.
			double fixedDistance = app.getCustomerFixedDistance().equals("") ? Double
					.parseDouble("0") : Double.parseDouble(app
					.getCustomerFixedDistance());

			// An accuracy of "0.0" means no usable fix. The fallback tries the local tracker, then
			// the main tracker, and overwrites the bean in place.
			if (locationBean.getAccuracy().equals("0.0")) {
				locationBean.setLatitude(locationLocal.getLocationDetails()
						.getLatitude());
				locationBean.setLongitude(locationLocal.getLocationDetails()
						.getLongitude());
				locationBean.setAccuracy(locationLocal.getLocationDetails()
						.getAccuracy());
				locationBean.setLocationProvider(locationLocal
						.getLocationDetails().getLocationProvider());

				if (locationBean.getAccuracy().equals("0.0")) {
					locationBean.setLatitude(locationMain.getLocationDetails()
							.getLatitude());
					locationBean.setLongitude(locationMain.getLocationDetails()
							.getLongitude());
					locationBean.setAccuracy(locationMain.getLocationDetails()
							.getAccuracy());
					locationBean.setLocationProvider(locationMain
							.getLocationDetails().getLocationProvider());
				}
			}

			// Device position against the stored customer position, in meters; see distance for a
			// worked value.
			currentDistance = distance(
					Double.parseDouble(locationBean.getLatitude()),
					Double.parseDouble(locationBean.getLongitude()),
					Double.parseDouble(app.getCustomerLat()),
					Double.parseDouble(app.getCustomerLong()));

			// If both fallbacks still give accuracy "0.0", the check-in is refused and the dialog
			// closes the activity.
			if (locationBean.getAccuracy().equals("0.0")) {

				ProjectUtil
						.showCustomDialogWithFinishActivity(
								CheckInCheckOutActivity.this,
								"Location Not Found",
								"Please enable data connection or \ngo to open air");
			} else if (currentDistance > fixedDistance) {
				// go out of range
				if (NativeHelper.isDataConnectionAvailable(this)) {
					new FetchSalesmanLocationStatus().execute();
				} else {
					ProjectUtil
							.showCustomDialogWithFinishActivity(
									CheckInCheckOutActivity.this,
									"Message",
									"Your Location doesn't Match the Customer's");
				}
			} else {
				saveData(checktype);
			}

		} else {
			saveData(checktype);
		}

	}

	/**
	 * Chooses locationBean by provider. A "Gps" fix from the local tracker wins first. Next comes
	 * a "Gps" fix from the main tracker, but only if it has non-zero accuracy and is at most
	 * 1800000 ms (30 minutes) old. A "Network" fix from the local tracker is the last choice.
	 * Otherwise the empty bean created by the caller remains, and any exception leaves whatever
	 * was set so far.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal = Calendar.getInstance();
			long timenow = cal.getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")) {
				if (!locationBeanMain.getAccuracy().equals("0.0")
						&& (Double.parseDouble(String.valueOf(timenow)) - Double
								.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000) {
					locationBean = locationBeanMain;
				} else {
					if (locationBeanLocal.getLocationProvider().equals("Network")) {
						locationBean = locationBeanLocal;
					}
				}
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Builds one pending check-in or check-out row from locationBean and the device clock, with
	 * date as yyyy-MM-dd and time as HH:mm. It inserts the row and, for check-in, writes the photo
	 * list against the returned row id. The server customer id is looked up from the local
	 * customer id.
	 */
	public void insertIntoCheckInOut_WithLocationInfo(String check_type) {
		locationLocal.removeUpdates();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
		String latitude = locationBean.getLatitude(),
				longitude = locationBean.getLongitude(),
				mAccuracy = locationBean.getAccuracy(),
				NetworkMode = locationBean.getLocationProvider();

		Calendar cal = Calendar.getInstance();

		String date = sdf.format(cal.getTime());
		String time = stf.format(cal.getTime());

		checkInDAO = new CheckInCheckOutDAO();
		checkInDAO.setSalesmanId(salesmanId);
		checkInDAO.setCustomerId(customerId);
		checkInDAO.setDate(date);
		checkInDAO.setTime(time);
		checkInDAO.setLatitute(latitude);
		checkInDAO.setLongitute(longitude);
		checkInDAO.setAccuracy(mAccuracy);
		checkInDAO.setNetworkMode(NetworkMode);
		checkInDAO.setAddress("");
		checkInDAO.setStatus("pending");
		checkInDAO.setCustomerType("");

		checkInDAO.setServerCustomerId(db
				.getServerCustomerIdByCustomerId(customerId));

		checkInDAO.setBase64(app.getTempCustomerStatus());

		// Reason and remark are kept only for check-in; check-out rows get empty strings.
		if (check_type.equals(CheckInCheckOutDAO.CHECK_IN)) {
			checkInDAO.setReasonId(selectedReasonId);
			checkInDAO.setRemark(mRemark);
		} else {
			checkInDAO.setReasonId("");
			checkInDAO.setRemark("");
		}

		checkInDAO.setCheckInCheckOutTYPE(check_type);
		long checkInId = db.insertIntoCheckInOutTable(checkInDAO);

		if (check_type.equals(CheckInCheckOutDAO.CHECK_IN)) {
			db.insertIntoPhotoTable(activityPhotoList, checkInId);
			// Cleared after insertion so the same photos cannot be written again with a later row.
			activityPhotoList.clear();
		}
	}

	/**
	 * Starts the Upload service after each local save so pending rows can be sent.
	 */
	public void sendDataToServerFunction() {
		Intent service = new Intent(CheckInCheckOutActivity.this, Upload.class);
		startService(service);
	}

	/**
	 * Opens ErrorScreen as a message page with the given code, and finishes this activity so Back
	 * does not return to the form.
	 */
	public void showMessage(String msg, String savedCode) {
		Intent intent = new Intent(CheckInCheckOutActivity.this,
				ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	/**
	 * Check-in saves the row and remembers this customer on the application as the one awaiting
	 * check-out, with today's date. Check-out saves the row and clears those three values.
	 */
	void saveData(final int checktype) {
		if (checktype == CHECK_IN) {
			// check in
			insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
			sendDataToServerFunction();
			app.setCustomerCheckOutId(app.getTempCustomerId());
			app.setCustomerCheckOutName(app.getTempCustomerName());
			app.setCustomerCheckOutDate(Utility.getTodayDate());
			showMessage("Data Saved Successfully", "100");

		} else if (checktype == CHECK_OUT) {
			// check out
			insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
			sendDataToServerFunction();
			app.setCustomerCheckOutId("");
			app.setCustomerCheckOutName("");
			app.setCustomerCheckOutDate("");
			showMessage("Data Saved Successfully", "100");
		}

	}

	/**
	 * Stamps a newly taken photo with a date and time and adds it to the list. The fix's GPS time,
	 * read as epoch milliseconds, is used when accuracy is not "0.0"; otherwise the current time
	 * is used. Unlike checkGpsAndSaveInLocally, it does not stop the trackers before reusing them.
	 */
	private void checkGPSAndSaveInLocally(String photoBase64, int check_Type) {
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSurveyLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();
		setFinalLocationBean();

		String date = "", time = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

		if (locationBean.getAccuracy().equals("0.0")) {
			date = sdf.format(new Date());
			time = stf.format(new Date());
		} else {
			date = sdf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			time = stf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}

		addToSurveyPhotoList(date, time, photoBase64, check_Type);
	}

	/**
	 * Builds a PhotoDAO with the fixed type, status and tag codes shown and an empty ref id. The
	 * photo is linked to its check-in only when insertIntoCheckInOut_WithLocationInfo writes the
	 * list.
	 */
	public void addToSurveyPhotoList(String date, String time, String base64, int check_Type) {

		PhotoDAO photoDAO = new PhotoDAO();
		photoDAO.setRefId("");
		photoDAO.setSalesmanId(app.getSalesmanId());
		photoDAO.setPhotoDate(date);
		photoDAO.setPhotoType("31");
		photoDAO.setPhotoStatus("102");
		photoDAO.setPhotoTime(time);
		photoDAO.setBase64(base64);
		photoDAO.setTagId("30");
		activityPhotoList.add(photoDAO);
	}

	/*:::	Great-circle distance in meters between two points given as			 :*/
	/*:::	latitude/longitude in decimal degrees.								 :*/
	private double distance(double lat1, double lon1, double lat2, double lon2) {

		// Spherical law of cosines. Example: points at latitudes 10 and 11 on the same meridian
		// give theta 0, so dist is cos(1°). acos and rad2deg turn that into 1 degree, and 1 × 60 ×
		// 1852 = 111120 m.
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		// A degree of arc is 60 nautical miles and one nautical mile is 1852 meters.
		dist = dist * 60 * 1852.0;

		return (dist);
	}

	/************************************************************************	 :*/
	/*:::	This function converts decimal degrees to radians						 :*/
	/************************************************************************	 :*/
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	/************************************************************************	 :*/
	/*:::	This function converts radians to decimal degrees						 :*/
	/************************************************************************	 :*/
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	/**
	 * Spinner adapter that shows each reason's name; both methods inflate a new view on every call
	 * and never reuse rowView.
	 */
	class ReasonAdapter extends ArrayAdapter<DeleteReasonDAO> {

		public ReasonAdapter(Context context, int res, List<DeleteReasonDAO> listObjects) {
			super(context, res, listObjects);
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			DeleteReasonDAO item = getItem(position);

			rowView = ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
					parent, false);

			((TextView) rowView).setText(item.getReasonName());
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View rowView, ViewGroup parent) {

			DeleteReasonDAO item = getItem(position);

			rowView = ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item,
							parent, false);

			((TextView) rowView).setText(item.getReasonName());
			return rowView;
		}

	}

	/**
	 * Rebuilds reasonList from the database, with the placeholder first, then attaches it to the
	 * spinner on the UI thread.
	 */
	class LoadReasonMaster extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CheckInCheckOutActivity.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// fetch data from db
			DBManager db = app.getDbManager();
			// Cleared first so a repeated load does not duplicate entries.
			reasonList.clear();

			DeleteReasonDAO deleteReasonDAO = new DeleteReasonDAO();
			deleteReasonDAO.setReasonId("0");
			deleteReasonDAO.setReasonName("Please Select Reason");
			reasonList.add(deleteReasonDAO);
			reasonList.addAll(db.getAllCheckInReason());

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
						Log.printStackTrack(e);
					}
				}
			}

			if (reasonList != null) {
				spnReason.setAdapter(new ReasonAdapter(CheckInCheckOutActivity.this,
						android.R.layout.simple_list_item_1, reasonList));
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Reads the camera's JPEG bytes from the "data" extra, Base64-encodes them off the UI thread
	 * into img_str_base64, then adds the photo to the list on the UI thread.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CheckInCheckOutActivity.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... intent) {
			if (intent[0] != null && intent[0].getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				byte[] TempByteArray = (byte[]) intent[0].getExtras().get("data");

				try {
					// A garbage collection is requested before encoding, since the Base64 copy of
					// a full photo is large.
					System.gc();
					img_str_base64 = Base64.encodeToString(TempByteArray, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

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
						Log.printStackTrack(e);
					}
				}
			}

			// Uses the requestCode saved by onActivityResult, because the task itself receives
			// only the intent.
			if (requestCode == CAMERA_PIC_PHOTO) {
				// Once a photo is added the Photo button stays disabled, so later photos cannot be
				// taken from this screen.
				btnPhoto.setEnabled(false);
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				checkGPSAndSaveInLocally(img_str_base64, CHECK_IN);
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Runs only for an out-of-range check-in with a data connection. It asks the server for the
	 * salesman's location status, and every outcome ends in a dialog that closes the activity
	 * without saving.
	 */
	class FetchSalesmanLocationStatus extends AsyncTask<Void, Void, String> {

		ProgressDialog pd;
		String locationStatus;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CheckInCheckOutActivity.this,
					R.style.MyAlertDialogStyle);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			SyncManager sm = SyncManager.getInstance();
			try {
				sm.initialize(app);
				// On failure the exception is swallowed and locationStatus stays null, which
				// reaches onPostExecute as the plain mismatch case.
				locationStatus = sm.fetchSalesmanLocationStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return locationStatus;
		}

		@Override
		protected void onPostExecute(final String result) {
			// API status 1004 or 1001 is treated as an expired session and opens ErrorScreen with
			// code "102" and a Login Again button. The dialog code below still runs afterwards.
			if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {
				// session expire
				Intent intent = new Intent(CheckInCheckOutActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description",
						"Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			}

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			super.onPostExecute(result);
			try {
				// Status "1" shows a detailed mismatch message with the fix, distance and customer
				// coordinates; any other value, including null, shows the short message.
				if ("1".equals(result)) {
					// location doesn't match

					ProjectUtil
							.showCustomDialogWithFinishActivity(
									CheckInCheckOutActivity.this,
									"Message",
									"Your Location doesn't Match the Customer's\n"
											+ "App version : "
											+ app.getAppVerName()
											+ "\nCustomer Id : "
											+ app.getTempCustomerId()
											+ "\nCustomer Name : "
											+ app.getTempCustomerName()
											+ "\nLocation Provider : "
											+ locationBean.getLocationProvider()
											+ "\nAccuracy Level : "
											+ locationBean.getAccuracy()
											+ "\nCurrent Lat : "
											+ locationBean.getLatitude()
											+ "\nCurrent Long : "
											+ locationBean.getLongitude()
											+ "\n\nDistance : "
											+ currentDistance
											+ "\nCustomer Lat : "
											+ app.getCustomerLat()
											+ "\nCustomer Long : "
											+ app.getCustomerLong());
				} else {
					ProjectUtil
							.showCustomDialogWithFinishActivity(
									CheckInCheckOutActivity.this,
									"Message",
									"Your Location doesn't Match the Customer's");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
