/*
 * Collects a new temporary customer's name, phone, address and remark, a state and city from
 * spinners filled from the local database, and at least one camera photo, then stores them locally
 * and starts an upload service. onCreate starts the state load, and choosing a state loads that
 * state's cities; each selection records its id in a field that validation and the save task read.
 * Each photo returned by CameraActivity is Base64-encoded on a background thread, then stamped
 * with a date and time and added to activityPhotoList. Saving validates the input, checks the
 * phone against existing customers, writes the customer and its photos in a background task, then
 * passes name, address and phone through the application object and opens NewTempCustomerDetail.
 * Location providers are reused from the shared application object or created and stored there, so
 * a fix can be attached to photos and to the customer.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddTempCustomer extends Activity {

	EditText etName, etAddress, etRemark, etPhoneNo;

	Button btnGSTPhoto, btnSave;

	/**
	 * Trimmed snapshots of the edit fields taken by validateAndSaveCustomer before SaveNewCustomer
	 * starts; the task reads them on its background thread and again in onPostExecute.
	 */
	String mName, mAddress, mRemark, mPhoneNo;

	SoloApplication app;

	/**
	 * Ids of the current spinner choices. The placeholder entries carry id "0", which validation
	 * rejects; both fields stay empty until a spinner reports a selection.
	 */
	String selectedStateId = "";
	String selectedCityId = "";

	/**
	 * Each load task replaces these lists with new ones whose first entry is the placeholder with
	 * id "0".
	 */
	List<CityDAO> cityList;
	List<StateDAO> stateList;

	Spinner spnState, spnCity;
	CityDAO mCity;
	StateDAO mState;

	ScrollView scrollView;

	/**
	 * locationBean is the fix chosen by setFinalLocationBean from the local and main beans; if no
	 * rule matches or an exception occurs, it keeps its previous value, which may be null.
	 */
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * Photos taken on this screen and waiting for the save; SaveNewCustomer clears the list only
	 * after a successful customer insert.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();

	/**
	 * Passed to startActivityForResult and compared again in SavePhotoInList.onPostExecute.
	 */
	static final int CAMERA_PIC_GST_PHOTO = 2590;

	/**
	 * Kept in fields because SavePhotoInList finishes after onActivityResult returns: requestCode
	 * is set there, and img_str_base64 is written on the background thread and read in
	 * onPostExecute.
	 */
	int requestCode;
	String img_str_base64;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every size gets the same layout and only the locked orientation differs: large screens
		// and any unlisted size (such as xlarge) go landscape, normal and small screens go
		// portrait.
		int scrrenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (scrrenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.temp_customer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.temp_customer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.temp_customer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.temp_customer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplicationContext();

		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		etName = (EditText) findViewById(R.id.new_customer_name);
		etAddress = (EditText) findViewById(R.id.new_custmer_edAddress);
		etRemark = (EditText) findViewById(R.id.new_customer_remark);
		etPhoneNo = (EditText) findViewById(R.id.new_customer_phoneNo);

		btnGSTPhoto = (Button) findViewById(R.id.btn_gst_photo);

		btnSave = (Button) findViewById(R.id.new_customer_btnRegister);

		// A touch on the scroll area clears focus from whichever edit field has it. Returning
		// false leaves the touch unconsumed, so the ScrollView still scrolls.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus()) {
					etName.clearFocus();
				}
				if (etPhoneNo.hasFocus()) {
					etPhoneNo.clearFocus();
				}
				if (etAddress.hasFocus()) {
					etAddress.clearFocus();
				}
				if (etRemark.hasFocus()) {
					etRemark.clearFocus();
				}

				return false;
			}
		});

		// The task is started before spnState is looked up, but its onPostExecute runs on the main
		// thread only after onCreate has returned, so the spinner field is set by then.
		new LoadStateListData().execute();
		spnState = (Spinner) findViewById(R.id.new_retailer_spnStateList);
		spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Every selection, the placeholder included, records the state id and starts a
				// fresh city load for it.
				mState = (StateDAO) parent.getSelectedItem();
				selectedStateId = mState.getStateId();
				// selectedCityId keeps its old value until the new city adapter reports a
				// selection.
				new LoadCityListData(mState.getStateId()).execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnCity = (Spinner) findViewById(R.id.new_retailer_spnCityList);
		spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mCity = (CityDAO) parent.getSelectedItem();
				selectedCityId = mCity.getCityId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnGSTPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops repeat taps from launching a second camera activity; onResume re-enables
				// the button when this screen comes back.
				btnGSTPhoto.setEnabled(false);
				ProjectUtil.hideSoftKeyboard(AddTempCustomer.this);
				ProjectUtil.hideKeyboard(AddTempCustomer.this);
				// The limit counts photos already in the list: with 10 stored, size() is 10, so
				// the dialog is shown instead of the camera.
				if (activityPhotoList != null && activityPhotoList.size() < 10) {

					Intent intent = new Intent(AddTempCustomer.this,
							CameraActivity.class);
					intent.putExtra(
							CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
					startActivityForResult(intent, CAMERA_PIC_GST_PHOTO);
				} else {
					ProjectUtil.showDilaog(AddTempCustomer.this, "Message",
							"Maximum 10 Photo Allowed ");
				}
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateAndSaveCustomer();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// Re-enables the camera button that its click handler disabled.
		btnGSTPhoto.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Saved for SavePhotoInList to check later. Only result code 1 is handled, so RESULT_OK
		// (-1) and RESULT_CANCELED (0) add nothing.
		this.requestCode = requestCode;
		if (resultCode == 1) {
			if (data != null)
				new SavePhotoInList().execute(data);
		}

	}

	/**
	 * Reuses the survey and main location providers stored on the application object, or creates,
	 * starts and stores them. It then stamps the photo with the chosen fix's time when that fix
	 * has non-zero accuracy, and with the device clock otherwise.
	 */
	private void checkGPSAndSaveInLocally(String base64img, int typeFlag) {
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

		setFinalLocationBean();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormat_time = new SimpleDateFormat("HH:mm");
		String dateTime = "";
		String currentDateString = "";

		// Accuracy "0.0" is treated as no fix. getTimeOfGPS is parsed as epoch milliseconds; a
		// non-numeric value would throw NumberFormatException, which is not caught here.
		if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
			currentDateString = dateFormat.format(new Date());
			dateTime = dateFormat_time.format(new Date());
		} else {
			currentDateString = dateFormat.format(new Date(Long
					.parseLong(locationBean.getTimeOfGPS())));
			dateTime = dateFormat_time.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}
		addToSurveyPhotoList(currentDateString, dateTime, base64img, typeFlag);
	}

	/**
	 * Builds a photo row with an empty reference id. The list is later passed together with the
	 * new customer's row id to insertIntoPhotoTable. The only caller passes 1 as the tag id.
	 */
	public void addToSurveyPhotoList(String photoCurrentDate, String dateTime,
			String base64, int tagId) {

		PhotoDAO photoData = new PhotoDAO();
		photoData.setRefId("");
		photoData.setSalesmanId(app.getSalesmanId());
		photoData.setPhotoDate(photoCurrentDate);
		photoData.setPhotoType("30");
		photoData.setPhotoStatus("102");
		photoData.setPhotoTime(dateTime);
		photoData.setBase64(base64);
		photoData.setTagId("" + tagId);
		activityPhotoList.add(photoData);
	}

	/**
	 * Field checks run in order and stop at the first failure, each marking its field and showing
	 * a toast. Only when all pass are the spinner choices and the photo count checked, each by a
	 * dialog, and finally the phone number is checked for an existing customer.
	 */
	void validateAndSaveCustomer() {
		boolean validateFlag = false;
		mName = etName.getText().toString().trim();
		mAddress = etAddress.getText().toString().trim();
		mRemark = etRemark.getText().toString().trim();
		mPhoneNo = etPhoneNo.getText().toString().trim();

		if (mName.trim().equals("")) {
			etName.setError(getErrorString("Mandatory Field"));
			Toast.makeText(this, "Invalid Inputs Please check red icons...",
					Toast.LENGTH_LONG).show();
		} else if (mPhoneNo.equals("")) {
			etPhoneNo.setError(getErrorString("Mandatory Field"));
			Toast.makeText(this, "Invalid Inputs Please check red icons...",
					Toast.LENGTH_LONG).show();
		} else if (mPhoneNo.length() < 10) {
			etPhoneNo.setError(getErrorString("Please enter 10 digits"));
			Toast.makeText(this, "Invalid Inputs Please check red icons...",
					Toast.LENGTH_LONG).show();
		} else {
			validateFlag = true;
		}

		if (validateFlag) {
			// Only the placeholder id "0" is rejected by these checks.
			if (selectedStateId.equals("0")) {
				ProjectUtil.showDilaog(AddTempCustomer.this, "Message",
						"Please Select State");
			} else if (selectedCityId.equals("0")) {
				ProjectUtil.showDilaog(AddTempCustomer.this, "Message",
						"Please Select City");
			} else if (activityPhotoList.size() < 1) {
				ProjectUtil.showDilaog(AddTempCustomer.this, "Message",
						"Please Take Photo");
			} else {

				DBManager dbManager = app.getDbManager();

				// True means the phone number is already in the database; an alert is then shown
				// and nothing is saved.
				boolean check = dbManager.checkCustomerExistOrNot(mPhoneNo);

				// The customer location provider is reused or started before the save, so
				// setFinalLocationBean inside the task has providers to read. SaveNewCustomer
				// later stops it and clears it from the application.
				if (app.getCustomerLocation() != null) {
					locationLocal = app.getCustomerLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(this);
					app.setCustomerLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();
				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(this);
					app.setAppMainLocation(locationMain);
				}

				if (check) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Message");
					builder.setMessage("This customer is already exist")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {
					new SaveNewCustomer().execute();
				}
			}
		}
	}

	/**
	 * Chooses the fix by priority: local GPS first, then main-service GPS with non-zero accuracy
	 * and at most 30 minutes old, then local network. Any exception, such as a null bean or an
	 * unparsable time, is logged and leaves locationBean unchanged.
	 */
	private void setFinalLocationBean() {

		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			long currentTime = cal.getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;

			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					// main service fix is used only if it is at most 30 minutes old
					&& Double.parseDouble(String.valueOf(currentTime))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000L) {
				// Reached when, for example, the fix is 1,200,000 ms old (20 minutes, within the
				// 1,800,000 ms limit); at 2,000,000 ms this branch is skipped and the network
				// check runs instead.
				locationBean = locationBeanMain;

			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
		}
	}

	/**
	 * Writes the customer and its photos off the main thread. onPostExecute then records the new
	 * id, stops the customer location, starts Upload and opens the detail screen.
	 */
	class SaveNewCustomer extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddTempCustomer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			// Reads the providers again so the customer gets the fix available at save time; this
			// call runs on the background thread.
			setFinalLocationBean();
			String latitude = "", geoAccuracy = "";
			String longitude = "", locationProvider = "";
			String currentDateString = "";
			String dateTime = "";

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateFormat_time = new SimpleDateFormat("HH:mm");

			// The date and time always come from the device clock in both branches. The location
			// fields stay empty strings when there is no usable fix.
			if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
				currentDateString = dateFormat.format(new Date());
				dateTime = dateFormat_time.format(new Date());
			} else {
				currentDateString = dateFormat.format(new Date());
				dateTime = dateFormat_time.format(new Date());
				geoAccuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}

			TempCustomerBean bean = new TempCustomerBean();
			bean.setName(mName);
			bean.setPhoneNumber(mPhoneNo);
			bean.setAddress(mAddress);
			bean.setRemark(mRemark);
			bean.setStateId(selectedStateId);
			bean.setCityId(selectedCityId);
			// Counted before the list is cleared below, so the count matches the photos passed
			// with the customer.
			bean.setPhotoCount(String.valueOf(activityPhotoList.size()));
			bean.setLatitude(latitude);
			bean.setLongitude(longitude);
			bean.setAccuracy(geoAccuracy);
			bean.setProvider(locationProvider);
			bean.setDate(currentDateString);
			bean.setTime(dateTime);
			bean.setServerCustomerId("");
			bean.setAddedBySalesmanId(app.getSalesmanId());
			bean.setStatus("New");
			bean.setSurveyStatus("I");

			DBManager db = app.getDbManager();
			// -1 is treated as a failed insert: the photos stay in the list and no temp customer
			// id is recorded, yet onPostExecute still moves on to the detail screen.
			long id = db.addNewCustomer(bean);

			if (id != -1) {
				db.insertIntoPhotoTable(activityPhotoList, id);
				// Clearing after the insert keeps these photos from being attached to another
				// customer.
				activityPhotoList.clear();
			}

			return id;
		}
		@Override
		protected void onPostExecute(Long result) {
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
			Intent intent = null;
			if (result != -1) {
				app.setTempCustomerId(String.valueOf(result));
			}
			// Stops the provider set in validateAndSaveCustomer and removes it from the
			// application, so the next customer gets a new one.
			locationLocal.removeUpdates();
			app.setCustomerLocation(null);
			// The Upload service is started whether or not the insert succeeded.
			intent = new Intent(AddTempCustomer.this, Upload.class);
			AddTempCustomer.this.startService(intent);
			intent = new Intent(AddTempCustomer.this,
					NewTempCustomerDetail.class);
			// The detail screen gets name, address and phone through the application object rather
			// than intent extras; they are set before startActivity.
			app.setTempCustomerName(mName);
			app.setTempCustomerAddress(mAddress);
			app.setTempCustomerPhone(mPhoneNo);
			startActivity(intent);
			ProjectUtil.hideSoftKeyboard(AddTempCustomer.this);
			finish();
			super.onPostExecute(result);
		}
	}

	/**
	 * Rebuilds cityList with the "0" placeholder first, followed by the cities the database
	 * returns for the given state, then installs a new adapter on the city spinner.
	 */
	class LoadCityListData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		String stateID;

		public LoadCityListData(String stateID) {
			this.stateID = stateID;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddTempCustomer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			// A new list each run, so the adapter on screen keeps its old list until onPostExecute
			// replaces the adapter.
			cityList = new ArrayList<CityDAO>();
			cityList.clear();
			CityDAO city = new CityDAO();
			city.setCityId("0");
			city.setCityName("Please Select City");
			cityList.add(city);
			cityList.addAll(dbManager.getCityListFromRetailer(stateID));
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

			if (cityList != null) {
				spnCity.setAdapter(new CityAdapter(AddTempCustomer.this,
						android.R.layout.simple_list_item_1, cityList));

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same pattern as the city loader: the "0" placeholder first, then all states from the
	 * database, then a new adapter on the state spinner.
	 */
	class LoadStateListData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddTempCustomer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			stateList = new ArrayList<StateDAO>();
			stateList.clear();
			StateDAO state = new StateDAO();
			state.setStateId("0");
			state.setStateName("Please Select State");
			stateList.add(state);
			stateList.addAll(dbManager.getStateListFromRetailer());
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

			if (stateList != null) {
				spnState.setAdapter(new StateAdapter(AddTempCustomer.this,
						android.R.layout.simple_list_item_1, stateList));

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Inflates a new row on every call without reusing convertView, and shows only the city name.
	 * The closed spinner uses simple_list_item_1 and the open list simple_spinner_dropdown_item;
	 * both layouts have a TextView root, which the casts rely on.
	 */
	class CityAdapter extends ArrayAdapter<CityDAO> {

		public CityAdapter(Context context, int textViewResourceId,
				List<CityDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityDAO spnCity = getItem(position);

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row = inflater.inflate(android.R.layout.simple_list_item_1,
					parent, false);

			TextView label = (TextView) row;
			label.setText(spnCity.getCityName());

			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			CityDAO cityList = getItem(position);

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

			TextView label = (TextView) row;
			label.setText(cityList.getCityName());

			return row;
		}
	}

	/**
	 * Mirrors CityAdapter for states: a new row per call, with only the state name shown.
	 */
	class StateAdapter extends ArrayAdapter<StateDAO> {

		public StateAdapter(Context context, int textViewResourceId,
				List<StateDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StateDAO spnState = getItem(position);

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row = inflater.inflate(android.R.layout.simple_list_item_1,
					parent, false);

			TextView label = (TextView) row;
			label.setText(spnState.getStateName());

			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			StateDAO stateList = getItem(position);

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

			TextView label = (TextView) row;
			label.setText(stateList.getStateName());

			return row;
		}
	}

	/**
	 * Encodes the camera's byte array to Base64 in the background, then on the main thread adds it
	 * to the photo list if the saved request code matches.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddTempCustomer.this,
					R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... data) {

			Intent intent = data[0];
			if (intent != null) {
				if (intent.getExtras() != null) {
					Log.i("Bitmap:Start", Calendar.getInstance().getTime()
							.toString());

						// The photo arrives as a byte array under the "data" extra. Flag 0 is
						// Base64.DEFAULT, which wraps the output with line breaks.
						byte[] bytes= (byte[]) intent.getExtras().get("data");
						try {
							System.gc();
							img_str_base64 = Base64.encodeToString(bytes,0);

							Log.i("Bitmap:End", Calendar.getInstance().getTime()
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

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
                        com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
				}
			}

			// Only the camera request is handled here; the 1 passed below becomes the photo's tag
			// id.
			if (requestCode == AddTempCustomer.CAMERA_PIC_GST_PHOTO) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime()
						.toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
				// After the first photo the button label changes to invite more photos.
				btnGSTPhoto.setText("Add More "
						+ getString(R.string.add_picture1));
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			}

			super.onPostExecute(result);
		}

	}

	@Override
	public void onBackPressed() {
		// This text is not trimmed, so a name of only spaces still triggers the confirmation
		// dialog.
		mName = etName.getText().toString();

		if (mName != null && !mName.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Confirm...");
			builder.setMessage("Are you sure want to leave without adding customer ?");
			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AddTempCustomer.this.finish();
						}
					});

			builder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Wraps the message in a black foreground span across all of it, so setError shows black text;
	 * for "Mandatory Field" the span runs from 0 to 15.
	 */
	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder str = new SpannableStringBuilder(msg);
		str.setSpan(fgcspan, 0, msg.length(), 0);
		return str;
	}
}
