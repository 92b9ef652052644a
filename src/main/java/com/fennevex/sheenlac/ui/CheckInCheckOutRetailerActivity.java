/*
 * Records a salesman's check-in or check-out at a retailer from the activity started with a
 * "check_type" extra. A check-in first takes a photo through CameraActivity. SavePhotoInList
 * encodes the photo and adds it to activityPhotoList, then runs checkGpsAndSaveInLocally. That
 * method picks a location fix and compares its distance to the retailer against an allowed radius.
 * It either saves the record through saveData or ends with a location-mismatch dialog, asking the
 * server for detail when online. A check-out skips the photo and distance test and saves as soon
 * as the screen opens.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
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

public class CheckInCheckOutRetailerActivity extends Activity {

	private static final String TAG = "Check inout";
	SoloApplication app;
	String salesmanId;
	/**
	 * Holds the same value as CHECK_OUT and CHECK_IN's counterpart CAMERA_PIC_CHECK_IN, so these
	 * constants cannot be told apart by value.
	 */
	static final int CAMERA_PIC_CHECK_OUT = 2;
	static final int CHECK_OUT = 2;

	static final int CAMERA_PIC_CHECK_IN = 1;
	static final int CHECK_IN = 1;
	static final int CAMERA_PIC_PHOTO = 2590;
	String retailerId;
	DBManager db;

	/**
	 * Kept from the last distance test so the server-status dialog can show it.
	 */
	double currentDistance;

	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	CheckInCheckOutDAO checkInDAO;

	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * Photos waiting to be stored with the next check-in row; they are cleared once inserted.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();
	Button btnPhoto;
	int check_type = 0;
	/**
	 * Written by SavePhotoInList on a background thread and read in its onPostExecute; it keeps
	 * the previous photo's text if encoding fails.
	 */
	String img_str_base64 = "";
	/**
	 * Copied from onActivityResult so SavePhotoInList.onPostExecute can tell whether the result
	 * came from the photo request.
	 */
	int requestCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Each branch sets the same layout; only orientation differs. Large screens and any size
		// not listed (such as extra large) get landscape, while normal and small get portrait.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.retailer_check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.retailer_check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.retailer_check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.retailer_check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		db = app.getDbManager();
		Bundle b = getIntent().getExtras();
		// The extras bundle must be present, since it is read without a null check; a missing key
		// yields 0, which takes the check-out branch below.
		check_type = b.getInt("check_type");

		btnPhoto = (Button) findViewById(R.id.take_photo);

		if (check_type == CHECK_IN) {
			btnPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					ProjectUtil.hideSoftKeyboard(CheckInCheckOutRetailerActivity.this);
					ProjectUtil.hideKeyboard(CheckInCheckOutRetailerActivity.this);
					// At most ten photos are allowed per check-in; an eleventh tap only shows the
					// limit message.
					if (activityPhotoList != null && activityPhotoList.size() < 10) {
						Intent cameraPicUri = new Intent(CheckInCheckOutRetailerActivity.this, CameraActivity.class);
						cameraPicUri.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraPicUri, CAMERA_PIC_PHOTO);
					} else {
						ProjectUtil.showDilaog(CheckInCheckOutRetailerActivity.this, "Message", "Maximum 10 Photo Allowed ");
					}

				}
			});

		} else {
			// Check-out needs no photo, so the record is saved as soon as the screen is created.
			btnPhoto.setVisibility(View.INVISIBLE);
			checkGpsAndSaveInLocally(CHECK_OUT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int request_Code, int resultCode, Intent data) {

		requestCode = request_Code;
		// Only RESULT_FIRST_USER with data is processed; an ordinary RESULT_OK or a cancel is
		// ignored.
		if (resultCode == RESULT_FIRST_USER) {
			if (data != null) {
			    new SavePhotoInList().execute(data);
			}
		}
	}

	public void checkGpsAndSaveInLocally(int check) {
		// Any existing location trackers have their updates stopped first. They stay stored in the
		// application and are reused below; new trackers are started only when none exist.
		MyLocation findLoc = app.getSurveyLocation();
		if (findLoc != null) {
			findLoc.removeUpdates();
		}
		MyLocationAppMain findMainLoc = app.getAppMainLocation();
		if (findMainLoc != null)
			findMainLoc.removeUpdates();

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

		if (check == CHECK_IN) {
			// Blank retailer coordinates become "0" so the parseDouble calls below do not fail on
			// an empty string.
			if (app.getRetailerLat().equals("")) {
				app.setRetailerLat("0");
			}
			if (app.getRetailerLong().equals("")) {
				app.setRetailerLong("0");
			}

			double locFixedDist = 0;

			// A blank allowed radius means 0 metres, so any nonzero distance counts as too far.
			if (!app.getRetailerFixedDistance().equals("")) {
				String fixedDist = app.getRetailerFixedDistance();
				locFixedDist = Double.parseDouble(fixedDist);
			} else {
				locFixedDist = Double.parseDouble("0");
			}

			// An accuracy of "0.0" means no usable fix was chosen. The raw local tracker is tried
			// first, then the main tracker.
			if (locationBean.getAccuracy().equals("0.0")) {
				locationBean.setLatitude(locationLocal.getLocationDetails().getLatitude());
				locationBean.setLongitude(locationLocal.getLocationDetails().getLongitude());
				locationBean.setAccuracy(locationLocal.getLocationDetails().getAccuracy());
				locationBean.setLocationProvider(locationLocal.getLocationDetails().getLocationProvider());
				if (locationBean.getAccuracy().equals("0.0")) {
					locationBean.setLatitude(locationMain.getLocationDetails().getLatitude());
					locationBean.setLongitude(locationMain.getLocationDetails().getLongitude());
					locationBean.setAccuracy(locationMain.getLocationDetails().getAccuracy());
					locationBean.setLocationProvider(locationMain.getLocationDetails().getLocationProvider());
				}
			}

			if (locationBean.getAccuracy().equals("0.0")) {
				ProjectUtil.showCustomDialogWithFinishActivity(this, "Location Not Found",
						"Please enable data connection or \ngo to open air");

			} else {
				double salesmanLat = Double.parseDouble(locationBean.getLatitude());
				double salesmanLong = Double.parseDouble(locationBean.getLongitude());

				double retailerLat = Double.parseDouble(app.getRetailerLat());
				double retailerLong = Double.parseDouble(app.getRetailerLong());

				currentDistance = distance(salesmanLat, salesmanLong, retailerLat, retailerLong);

				// Example: a distance of 150 m against a 100 m radius fails the check. Online, the
				// server is asked for a status that picks the wording of the mismatch dialog;
				// offline, the short message appears. In both cases nothing is saved.
				if (currentDistance > locFixedDist) {
					if (NativeHelper.isDataConnectionAvailable(this)) {
						new FetchSalesmanLocationStatus().execute();
					} else {
						ProjectUtil.showCustomDialogWithFinishActivity(this, "Message",
								"Your Location doesn't Match the Retailer's");
					}
				} else {
					saveData(check);
				}
			}
		} else {
			// Check-out records the current fix without any distance test.
			saveData(check);
		}
	}

	private void setFinalLocationBean() {
		try {
			// 30 minutes in milliseconds, which is 1,800,000.
			int backTime = 30 * 60 * 1000;

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal = Calendar.getInstance();
			long timeOfLocal = cal.getTimeInMillis();

			// Priority order: a GPS fix from the local tracker, then a GPS fix from the main
			// tracker that is nonzero and at most 30 minutes old, then a network fix from the
			// local tracker. If none applies, or anything throws, locationBean stays the empty
			// bean the caller created.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
				return;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(timeOfLocal)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= backTime) {
				locationBean = locationBeanMain;
				return;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void insertIntoCheckInOut_WithLocationInfo(String check) {
		locationLocal.removeUpdates();

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

		String latitude = locationBean.getLatitude();
		String longititude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		Calendar c = Calendar.getInstance();

		String strDate = sdfDate.format(c.getTime());
		String strTime = sdfTime.format(c.getTime());

		checkInDAO = new CheckInCheckOutDAO();

		checkInDAO.setSalesmanId(salesmanId);
		checkInDAO.setRetailerId(retailerId);
		checkInDAO.setDate(strDate);
		checkInDAO.setTime(strTime);
		checkInDAO.setLatitute(latitude);
		checkInDAO.setLongitute(longititude);
		checkInDAO.setAccuracy(accuracy);
		checkInDAO.setNetworkMode(locationProvider);
		checkInDAO.setAddress("");
		// Rows start as "pending" with empty address and image fields. The Upload service started
		// after this insert is what sends them.
		checkInDAO.setStatus("pending");
		// The customer type is copied only when it is "R" or "D"; any other value is left unset on
		// the DAO.
		if (app.getCustomerType().equals("R"))
			checkInDAO.setCustomerType("R");
		else if (app.getCustomerType().equals("D"))
			checkInDAO.setCustomerType("D");
		checkInDAO.setBase64("");

		checkInDAO.setCheckInCheckOutTYPE(check);

		// The value returned by the insert is passed to insertIntoPhotoTable to link the photos to
		// this check-in row.
		long status = db.insertIntoRetailerCheckInOutTable(checkInDAO);
		if(check.equals(CheckInCheckOutDAO.CHECK_IN)){
			db.insertIntoPhotoTable(activityPhotoList, status);
			activityPhotoList.clear();
		}
		
	}

	public void sendDataToServerFunction() {
		startService(new Intent(this, Upload.class));
	}

	public void showMessage(String message, String status) {
		Intent pointErorScreen = new Intent(this, ErrorScreen.class);
		pointErorScreen.putExtra("title", "Message");
		pointErorScreen.putExtra("description", message);
		pointErorScreen.putExtra("savedCode", status);
		startActivity(pointErorScreen);
		// Finishing here removes this screen from the back stack after the result screen is
		// opened.
		finish();
	}

	void saveData(int check) {
		if (check == CHECK_IN) {
			insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
			sendDataToServerFunction();
			// A check-in stores this retailer as the one awaiting check-out; a check-out clears
			// those fields.
			app.setRetailerCheckOutId(app.getRetailerId());
			app.setRetailerCheckOutName(app.getRetailerName());
			app.setRetailerCheckOutDate(Utility.getTodayDate());
			showMessage("Data Saved Successfully", "100");
		} else if (check == CHECK_OUT) {
			insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
			sendDataToServerFunction();
			app.setRetailerCheckOutId("");
			app.setRetailerCheckOutName("");
			app.setRetailerCheckOutDate("");
			showMessage("Data Saved Successfully", "100");
		}
	}

	class FetchSalesmanLocationStatus extends AsyncTask<Void, Void, String> {
		ProgressDialog pd;
		String locationStatus;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CheckInCheckOutRetailerActivity.this, R.style.MyAlertDialogStyle);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			SyncManager manager = SyncManager.getInstance();
			try {
				// Any exception leaves locationStatus null. onPostExecute then treats null like
				// any result other than "1".
				manager.initialize(app);
				locationStatus = manager.fetchSalesmanLocationStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return locationStatus;
		}

		@Override
		protected void onPostExecute(String result) {
			// Status codes 1004 and 1001 open the session-expired screen and finish this activity.
			// The code below still runs and dismisses the progress dialog.
			if (app.getApiStatusCode() == 1004 || app.getApiStatusCode() == 1001) {
				Intent pointErorScreen = new Intent(CheckInCheckOutRetailerActivity.this, ErrorScreen.class);
				pointErorScreen.putExtra("title", "Error");
				pointErorScreen.putExtra("description", "Your session has been expired.");
				pointErorScreen.putExtra("savedCode", "102");
				pointErorScreen.putExtra("errorButtonText", "Login Again");
				startActivity(pointErorScreen);
				finish();
			}

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);
			try {
				// A result of "1" gives a detailed mismatch report with the coordinates, accuracy,
				// distance and app version. Any other result gives the short message.
				if ("1".equals(result)) {

					String description;
					description = "Your Location doesn't Match the Retailer's\n" + "App version : " + app.getAppVerName() + "\n" + "Retailer Id : " + app.getRetailerId() + "\n" + "Retailer Name : " + app.getRetailerName() + "\n"
							+ "Location Provider : " + locationBean.getLocationProvider() + "\n" + "Accuracy Level : " + locationBean.getAccuracy() + "\n" + "Current Lat : " + locationBean.getLatitude() + "\n"
							+ "Current Long : " + locationBean.getLongitude() + "\n\n" + "Distance : " + currentDistance + "\n" + "Retailer Lat : " + app.getRetailerLat() + "\n" + "Retailer Long : "
							+ app.getRetailerLong();
					ProjectUtil.showCustomDialogWithFinishActivity(CheckInCheckOutRetailerActivity.this, "Message", description);

				} else {
					ProjectUtil.showCustomDialogWithFinishActivity(CheckInCheckOutRetailerActivity.this, "Message", "Your Location doesn't Match the Retailer's");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CheckInCheckOutRetailerActivity.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... dataArr) {
			Intent data = dataArr[0];
			
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// The camera result carries the photo as a byte array under the "data" extra; it
				// is turned into Base64 text for storage.
				byte[] byteArray = (byte[]) data.getExtras().get("data");
				try {
						System.gc();
						img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
						Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());

				} catch (Exception e) {
					e.printStackTrace();
				}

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
			if (requestCode == CAMERA_PIC_PHOTO) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// The photo is added to the list first, so that the check-in insert started next
				// stores it with the row.
				checkGPSAndSaveInLocally(img_str_base64, CHECK_IN);
				// Every photo result therefore runs the full check flow right away, using the
				// check type the screen was opened with.
				if (check_type == CHECK_IN) {
					checkGpsAndSaveInLocally(CHECK_IN);
				} else {
					checkGpsAndSaveInLocally(CHECK_OUT);
				}
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			}
			super.onPostExecute(result);
		}
	}

	private void checkGPSAndSaveInLocally(String baseImg, int check) {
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
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		String loc_date = "";
		String loc_time = "";
		// A photo is stamped with the chosen fix's own time when a fix exists, and otherwise with
		// the current time.
		if (locationBean.getAccuracy().equals("0.0")) {
			loc_date = date.format(new Date());
			loc_time = time.format(new Date());
		} else {
			loc_date = date.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			loc_time = time.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}
		addToSurveyPhotoList(loc_date, loc_time, baseImg, check);
	}
	public void addToSurveyPhotoList(String strDate, String strTime, String base64Image, int check) {
		PhotoDAO photoDAO = new PhotoDAO();
		photoDAO.setRefId("");
		photoDAO.setSalesmanId(app.getSalesmanId());
		photoDAO.setPhotoDate(strDate);
		photoDAO.setPhotoType("32");
		photoDAO.setPhotoStatus("102");
		photoDAO.setPhotoTime(strTime);
		photoDAO.setBase64(base64Image);

		// The tag follows the check_type field rather than the check argument passed in.
		if (check_type == CHECK_IN) {
			photoDAO.setTagId("28");
		} else {
			photoDAO.setTagId("29");
		}
		activityPhotoList.add(photoDAO);
	}

	// Great-circle distance in metres (one nautical mile per minute of arc)
	private double distance(double lat1, double lng1, double lat2, double lng2) {
		// The spherical law of cosines gives the cosine of the central angle between the two
		// points.
		double sindLat = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2));
		double cosLat = Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2));
		double cosLng = Math.cos(deg2rad(lng1 - lng2));

		// acos gives the central angle in radians; rounding can push its argument slightly above 1
		// for identical points, which would give NaN.
		double dist = Math.acos(sindLat + cosLat * cosLng);

		// The angle in degrees times 60 gives minutes of arc, and each minute is 1852 m. Example:
		// a 0.01° latitude gap is 0.6 minutes, which is 1111.2 m.
		dist = rad2deg(dist) * 60 * 1852.0;

		return dist;
	}

	private double deg2rad(double val) {
		return val * Math.PI / 180.0;
	}

	private double rad2deg(double val) {
		return val * 180.0 / Math.PI;
	}

}
