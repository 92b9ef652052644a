/*
 * Records a "no order" visit for the current retailer. A reason comes from tags loaded in the
 * background, with an optional comment and, when screen parameter "20" is set, a photo taken
 * through CameraActivity. Both submit paths fill the shared noOrderDAO and then call
 * checkGPSAndSaveInLocally. That method picks a location from the two trackers held by the
 * application. With a usable fix it writes an order-temp row (plus a photo row), starts Upload and
 * shows the result screen. Without one, it leaves for RouteRetailer and a Timer polls every
 * INTERVAL for up to TIMEOUT, saving once a fix appears or the time runs out.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.NoOrderDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoOrder extends Activity {
	private static final String TAG = "No Order";
	/**
	 * Tag type passed to getTagByType to load the list of no-order reasons.
	 */
	private static final String TagType = "3";
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_VALUE_TAG_ID = "selectedTagId";
	private static final String KEY_VALUE_TAG_DESC = "selectedTagDesc";
	private static final String KEY_VALUE_COMMENTS = "savedComments";
	/**
	 * Set only by the spinner listener; they stay null until a reason is selected.
	 */
	String selectedTagId, selectedTagDesc;
	/**
	 * An empty string means nothing was restored, so submit falls back to the live selection and
	 * comment text.
	 */
	String selectedSavedTagId, selectedSavedTagDesc, savedComments;
	Spinner spinnerReason;
	Button btnSubmit;
	OrderTempDAO orderTempDAO;
	NoOrderDAO noOrderDAO;
	public String customerType;
	EditText edComments;
	LinearLayout mainLayout;

	String salesmanId;
	String retailerId, sendRetailerId;
	SoloApplication app;
	List<TagDAO> mTagList = null;
	String latitude, longitude, accuracy, locationProvider,
			date, sendStartTime, sendEndTime;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	/**
	 * INTERVAL is the timer period in ms. TIMEOUT (300000 ms, five minutes) is both the stored
	 * deadline offset and the polling limit.
	 */
	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	/**
	 * Instance field that each timer tick adds INTERVAL to; it is not reset inside this class.
	 */
	long elapsed = 0;
	/**
	 * Replaced in onCreate by the screen configuration for id 10004; keys are string ids.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Set from parameter "20"; it routes submit through the camera and allows the photo row
	 * insert.
	 */
	private boolean isPhotoRequired = false;
	/**
	 * True for normal and small screens; picks the app's own spinner item layouts instead of the
	 * platform ones.
	 */
	boolean isSmallLayout = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null bundle is a fresh start, so the restored values are set to the empty "nothing
		// saved" marker.
		if (savedInstanceState == null) {
			selectedSavedTagId = "";
			selectedSavedTagDesc = "";
			savedComments = "";
		} else {
			selectedSavedTagId = savedInstanceState.getString(KEY_VALUE_TAG_ID);
			selectedSavedTagDesc = savedInstanceState.getString(KEY_VALUE_TAG_DESC);
			savedComments = savedInstanceState.getString(KEY_VALUE_COMMENTS);
		}
		// Masking keeps only the screen-size bucket bits of screenLayout.
		final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every case inflates the same layout; only the orientation and isSmallLayout differ
		// (large/other landscape, normal/small portrait).
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		default:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
		edComments = (EditText) findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		mTagList = new ArrayList<TagDAO>();
		// A null extra becomes "", so the later customerType.equals("D") checks cannot throw.
		customerType = getIntent().getStringExtra("DistRet");
		if (customerType == null) {
			customerType = "";
		}

		DBManager dbManager = app.getDbManager();
		parameters = ProjectUtil.getScreenIds(dbManager.getViewConfiguration(), 10004);

		if (parameters.get("20")) {
			btnSubmit.setText(getResources().getString(R.string.no_order_btn_photo));
			isPhotoRequired = true;
		}

		// The field initializer for pattern has already run at construction, so it is set here
		// even though it is declared below.
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });

		spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mTagList, the same list the adapter was built on in
				// FetchTagList.
				selectedTagId = mTagList.get(position).getTagId();
				selectedTagDesc = mTagList.get(position).getTagDesc();
				// Choosing a reason drops the restored values, so submit then uses selectedTag*
				// and the current comment text.
				selectedSavedTagId = "";
				selectedSavedTagDesc = "";
				savedComments = "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled until onActivityResult re-enables it, so a second tap cannot start a
				// second submission meanwhile.
				btnSubmit.setEnabled(false);

				if (isPhotoRequired) {
					// hide soft keyboard
					hideSoftKeyboard();

					Intent i = new Intent(NoOrder.this, CameraActivity.class);
					i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
					// The photo comes back through onActivityResult under request code
					// CAMERA_PIC_NO_ORDER.
					startActivityForResult(i, CAMERA_PIC_NO_ORDER);

				} else {
					submitNoOrderData();
				}
			}

		});
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// The spinner has no adapter, and so no selection, until this task finishes.
		new FetchTagList().execute();
	}

	/**
	 * Anchored with * over the whole string, so empty input also passes the filter.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	/**
	 * Shows a progress dialog on the UI thread, queries tags in the background, then binds the
	 * spinner back on the UI thread.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NoOrder.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			// Replaces the empty list made in onCreate; the result may be null or empty.
			mTagList = dbManager.getTagByType(TagType);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A failed dismiss is only logged, so the adapter is still bound below.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// With no tags the spinner stays unbound, and submit sends a null tag id and
			// description unless restored values exist.
			if (mTagList == null || mTagList.size() == 0) {
			} else {
				if (isSmallLayout) {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this, R.layout.simple_spinner_item, mTagList));
				} else {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this, android.R.layout.simple_spinner_item, mTagList));
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds noOrderDAO for the no-photo path; any exception sends the user to the message screen
	 * with an empty savedCode.
	 */
	void submitNoOrderData() {
		try {
			noOrderDAO = new NoOrderDAO();
			noOrderDAO.setRetailerId(retailerId);
			noOrderDAO.setSalesmanId(salesmanId);
			// A non-empty value restored from saved state is used until a reason is picked, instead
			// of the spinner selection and comment text. A null restored value leaves that field
			// unset on the DAO.
			if (selectedSavedTagId != null) {
				if (selectedSavedTagId.equals("")) {
					noOrderDAO.setTagId(selectedTagId);
				} else {
					noOrderDAO.setTagId(selectedSavedTagId);
				}
			}
			if (selectedSavedTagDesc != null) {
				if (selectedSavedTagDesc.equals("")) {
					noOrderDAO.setTagDesc(selectedTagDesc);
				} else {
					noOrderDAO.setTagDesc(selectedSavedTagDesc);
				}
			}
			if (savedComments != null) {
				if (savedComments.equals("")) {
					noOrderDAO.setComments(edComments.getText().toString());
				} else {
					noOrderDAO.setComments(savedComments);
				}
			}
			noOrderDAO.setOrderType("No");
			// Must run after noOrderDAO is filled, since the insert methods read it.
			checkGPSAndSaveInLocally();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last no order is not saved successfully\nPlease try again...", "");
		}
	}

	/**
	 * Request code for the camera result; onActivityResult does not compare against it.
	 */
	static final int CAMERA_PIC_NO_ORDER = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with extras is treated as a photo. If "data" is missing, b is null, encoding
		// throws and the catch shows the failure message.
		if (data != null && data.getExtras() != null) {
			// capture image for no order
			Bundle extras = data.getExtras();
			byte[] b = (byte[]) extras.get("data");
			try {
				noOrderDAO = new NoOrderDAO();
				noOrderDAO.setRetailerId(retailerId);
				noOrderDAO.setSalesmanId(salesmanId);
				if (selectedSavedTagId != null) {
					if (selectedSavedTagId.equals("")) {
						noOrderDAO.setTagId(selectedTagId);
					} else {
						noOrderDAO.setTagId(selectedSavedTagId);
					}
				}
				if (selectedSavedTagDesc != null) {
					if (selectedSavedTagDesc.equals("")) {
						noOrderDAO.setTagDesc(selectedTagDesc);
					} else {
						noOrderDAO.setTagDesc(selectedSavedTagDesc);
					}
				}
				if (savedComments != null) {
					if (savedComments.equals("")) {
						noOrderDAO.setComments(edComments.getText().toString());
					} else {
						noOrderDAO.setComments(savedComments);
					}
				}
				noOrderDAO.setOrderType("No");
				// Base64.DEFAULT inserts line breaks into the encoded text; the string is stored
				// as produced.
				String base64 = Base64.encodeToString(b, Base64.DEFAULT);
				noOrderDAO.setBase64(base64);
				checkGPSAndSaveInLocally();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showMessage("Last no order is not saved successfully\nPlease try again...", "10001");

			}

		}
		// For request code 10001, a result of 0 (RESULT_CANCELED) closes this screen with the same
		// result; for any other request code the submit button is re-enabled.
		if (requestCode == 10001) {
			if (resultCode == 0) {
				setResult(0);
				finish();
			}
		} else {
			btnSubmit.setEnabled(true);
		}
	}

	/**
	 * Shows each TagDAO by its description; both views cast the row root to TextView, so the item
	 * layouts must have a TextView root.
	 */
	class TagAdapter extends ArrayAdapter<TagDAO> {

		public TagAdapter(Context context, int textViewResourceId, List<TagDAO> mTagList) {
			super(context, textViewResourceId, mTagList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; it inflates only when convertView is null.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
				}
			}
			TagDAO data = getItem(position);
			((TextView) convertView).setText(data.getTagDesc());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			TagDAO data = getItem(position);
			((TextView) convertView).setText(data.getTagDesc());
			return convertView;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// super keeps the framework's view state; the keys below add the selection and comment.
		super.onSaveInstanceState(savedInstanceState);
		// These are read back in onCreate as the selectedSaved values, which submit uses until a
		// reason is picked.
		savedInstanceState.putString(KEY_VALUE_TAG_ID, selectedTagId);
		savedInstanceState.putString(KEY_VALUE_TAG_DESC, selectedTagDesc);
		savedInstanceState.putString(KEY_VALUE_COMMENTS, edComments.getText().toString());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus off the comment field onto the main layout each time the screen resumes.
		edComments.clearFocus();
		mainLayout.requestFocus();
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Uses the button's window token, which belongs to the same window as the comment field.
		inputMethodManager.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);

	}

	/**
	 * Picks locationBean in priority order: local GPS, then a main GPS fix with nonzero accuracy
	 * no older than 30 minutes, then local Network. If none match or anything throws, locationBean
	 * keeps its previous value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long cTime = Calendar.getInstance().getTimeInMillis();

			// A local GPS fix wins even if it is older than a main one.
			if ((locationBeanLocal).getLocationProvider().equals("Gps")) {
				locationBean = (locationBeanLocal);
			}

			// main GPS fix is used only if it has an accuracy and is at most 30 minutes old
			else if ((locationBeanMain).getLocationProvider().equals("Gps")
					&& !((locationBeanMain).getAccuracy().equals("0.0") || (Double.parseDouble(String.valueOf(cTime)) - Double.parseDouble((locationBeanMain)
							.getTimeOfGPS()) > 30 * 60000))) {
				// Example: now 10,000,000 ms with a main GPS time of 8,000,000 gives an age of
				// 2,000,000 > 1,800,000, so this branch is skipped.
				locationBean = (locationBeanMain);
			}

			else if ((locationBeanLocal).getLocationProvider().equals("Network")) {
				locationBean = (locationBeanLocal);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Reuses trackers kept on the application, or starts new ones and stores them, so later calls
	 * and onBackPressed see the same instances.
	 */
	public void checkGPSAndSaveInLocally() {
		if (app.getNoOrderLocation() != null) {
			locationLocal = app.getNoOrderLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(NoOrder.this);
			app.setNoOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(NoOrder.this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean, so a fix from an earlier attempt is not reused when setFinalLocationBean
		// matches no case.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// Copied into a field because the insert methods read it, including from the timer thread.
		sendRetailerId = retailerId;

		// An accuracy of "0.0" is treated as no fix, and saving is deferred to the timer.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog.Builder builder1;
			builder1 = new AlertDialog.Builder(NoOrder.this);
			AlertDialog alert = builder1.create();
			alert.setTitle("Location not found");
			alert.setMessage("Please enable data connection or " + "\ngo to open air");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					long cTime = Calendar.getInstance().getTimeInMillis();
					// Example: cTime 1,000,000 gives a stored deadline of 1,300,000.
					long setTimeForTimer = cTime + TIMEOUT;
					app.setNoOrderTimerStartTime(setTimeForTimer);
					// The activity finishes before the timer starts, yet the timer still uses this
					// instance's fields.
					NoOrder.this.finish();
					Intent i = new Intent(NoOrder.this, RouteRetailer.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					Log.d(TAG, "Timer starts");
					final Timer timer = new Timer();
					TimerTask task = new TimerTask() {

						// Runs on the Timer's background thread, not the UI thread.
						public void run() {
							elapsed += INTERVAL;
							// With 2000 ms ticks, the 150th tick brings elapsed to 300000 and
							// takes this branch.
							if (elapsed >= TIMEOUT) {

								setFinalLocationBean();
								// Zero clears the deadline stored on the application.
								app.setNoOrderTimerStartTime(Long.parseLong("0"));
								// Timed out: insert in order Temp Table with or without
								// location information
								if (locationBean.getAccuracy().equals("0.0")) {
									// After the timeout, a row is saved even without a fix, with
									// blank location fields.
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage("Last no order is successfully saved", "10001");
									sendOrderToServerFunction();

								} else {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last no order is successfully saved", "10001");
									sendOrderToServerFunction();
								}
								timer.cancel();
							} else {
								setFinalLocationBean();
								// Any positive accuracy counts as a fix and ends polling early.
								if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last no order is successfully saved", "10001");
									sendOrderToServerFunction();
									app.setNoOrderTimerStartTime(Long.parseLong("0"));
									timer.cancel();
								}
							}
						}
					};

					// The first run comes one INTERVAL after scheduling, then every INTERVAL. The
					// timer is cancelled once a row is saved, so each timer inserts at most one
					// row.
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);

				}
			});

			alert.show();
		} else {
			// Immediate path: there is a fix, so the row is saved, Upload is started and the
			// message screen closes this activity.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last no order is successfully saved", "10001");

		}
	}

	public void sendOrderToServerFunction() {
		// Starts the Upload service; nothing here waits for its result.
		startService(new Intent(this, Upload.class));
	}

	/**
	 * Saves a row stamped with GPS-based times and location. noOrderDAO, locationBean and
	 * locationLocal must already be set by checkGPSAndSaveInLocally.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		// Stops the local tracker's updates once a location has been taken.
		locationLocal.removeUpdates();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		// The date comes from the GPS time, parsed as epoch milliseconds; a non-numeric value
		// throws NumberFormatException.
		date = sdfDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		long timeGps = Long.parseLong(locationBean.getTimeOfGPS());
		long timeTablet = Long.parseLong(locationBean.getTimeOfTablet());
		long timeTabletSave = app.getTimeInMillisecondsOfNoOrderStart();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long finalOrderStartTime = 0;
		long finalOrderEndTime = 0;
		// correct tablet times by the difference between GPS and tablet clocks
		if (timeGps > timeTablet) {
			long difference = timeGps - timeTablet;
			finalOrderStartTime = timeTabletSave + difference;
			finalOrderEndTime = currentTime + difference;

		}

		else {
			long difference = timeTablet - timeGps;
			finalOrderStartTime = timeTabletSave - difference;
			finalOrderEndTime = currentTime - difference;
		}

		// HH:mm in the device's default time zone; seconds are dropped.
		sendStartTime = sdfTime.format(new Date(finalOrderStartTime));
		sendEndTime = sdfTime.format(new Date(finalOrderEndTime));

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(sendEndTime);
		orderTempDAO.setStartTimeOfOrder(sendStartTime);
		orderTempDAO.setLatitude(latitude);
		orderTempDAO.setLongitude(longitude);
		orderTempDAO.setAccuracyLevel(accuracy);
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setLocationProvider(locationProvider);
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());
		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");

		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");
		orderTempDAO.setCustomerType(customerType);
		DBManager dbManager = app.getDbManager();
		// For "D" customers the local id is sent as the server id; otherwise it is looked up in
		// the database.
		if (customerType.equals("D")) {
			orderTempDAO.setServerRetailerId(sendRetailerId);
		} else {
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));
		}
		// The row id returned here links the photo row to this order.
		long id = dbManager.insertIntoOrderTempTable(orderTempDAO);
		insertIntoPhotoTable(date, sendEndTime, String.valueOf(id));

	}

	/**
	 * Fallback save using only the tablet clock; the start time is taken as the stored string from
	 * the application, not corrected.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		locationLocal.removeUpdates();
		Date dt = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String date = sdfDate.format(dt);
		String time = sdfTime.format(dt);
		String tabletStartTime = app.getTimeOfNoOrderStart();

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(time);
		orderTempDAO.setStartTimeOfOrder(tabletStartTime);
		orderTempDAO.setLatitude("");
		orderTempDAO.setLongitude("");
		orderTempDAO.setAccuracyLevel("");
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setLocationProvider("");
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());
		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");

		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");
		orderTempDAO.setCustomerType(customerType);
		DBManager dbManager = app.getDbManager();
		if (customerType.equals("D")) {
			orderTempDAO.setServerRetailerId(sendRetailerId);
		} else {
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));
		}
		long id = dbManager.insertIntoOrderTempTable(orderTempDAO);
		insertIntoPhotoTable(date, time, String.valueOf(id));

	}

	/**
	 * Writes a photo row only when a photo is required and one was encoded. Base64 is set only in
	 * onActivityResult, so the no-photo path never inserts here.
	 */
	public void insertIntoPhotoTable(String currentDate, String currentTime, String unique_id_of_ordertemp) {
		if (isPhotoRequired) {
			String base64 = noOrderDAO.getBase64();
			if (base64 != null) {
				PhotoDAO photoDAO = new PhotoDAO();
				// refId links this photo to the order-temp row just inserted.
				photoDAO.setRefId(unique_id_of_ordertemp);
				photoDAO.setSalesmanId(noOrderDAO.getSalesmanId());
				photoDAO.setPhotoDate(currentDate);
				photoDAO.setPhotoType("2");
				photoDAO.setPhotoStatus("102");
				photoDAO.setPhotoTime(currentTime);
				photoDAO.setBase64(base64);
				photoDAO.setTagId("");
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoNoOrderPhotoTable(photoDAO);
			}
		}
	}

	/**
	 * Opens ErrorScreen with the given text and code, then finishes this activity. Callers pass
	 * "10001" after a save or a photo failure, and "" after a submit failure.
	 */
	public void showMessage(String desc, String savedCode) {
		Intent intent = new Intent(NoOrder.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", desc);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Stops only the local tracker; the main tracker kept on the application keeps running.
		MyLocation locationLocal = app.getNoOrderLocation();
		if (locationLocal != null) {
			locationLocal.removeUpdates();
		}
		boolean flag = RouteRetailer.isScreenIsLarge;
		// Static flag on RouteRetailer, set on every back press from this screen.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		// On non-large layouts, RouteRetailer's retailer detail scroll is made visible again if an
		// instance exists.
		if (flag == false) {

			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			} else {
				System.out.println("RouteRetailer.getInstance() is null");
			}
		}

		super.onBackPressed();
	}
}
