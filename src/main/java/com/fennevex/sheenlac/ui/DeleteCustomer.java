/*
 * Records a request to delete a retailer or distributor, with a typed reason, at least four photos
 * and the current location. On start, LoadCustomerTypeMaster reads the customer types, delete
 * reasons and this salesman's earlier delete requests from DBManager and fills the two spinners.
 * Choosing a type runs LoadCustomerListData, which feeds the customer autocomplete. Each photo
 * comes back from CameraActivity and is Base64-encoded by SavePhotoInList into activityPhotoList.
 * After validation and a confirm dialog, SaveDeletedCustomer writes one DeleteCustomerDAO row plus
 * its photos and starts the Upload service. The listeners, validation and the background tasks all
 * share the selected* fields and the lists held on the activity.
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
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteItemCodeAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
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
import java.util.HashMap;
import java.util.List;

/**
 * Fields here are written by UI listeners and by AsyncTask doInBackground methods and read from
 * both threads. Their values decide what validation accepts and what SaveDeletedCustomer stores.
 */
public class DeleteCustomer extends Activity {

	CustomerTypeMasterDAO mCustomerType;
	DeleteReasonDAO mDeleteReason;
	CustomAutoCompleteItemCodeAdapter myAdapter;
	Button btnPhoto, btnSubmit;

	/**
	 * SavePhotoInList.doInBackground sets this and its onPostExecute reads it, so only the most
	 * recent capture is held here.
	 */
	String img_str_base64;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	/**
	 * onActivityResult copies the request code here because SavePhotoInList.onPostExecute has no
	 * other access to it.
	 */
	int requestCode;

	Spinner spnCustomerType, spnDeleteReason;
	/**
	 * validation fills txtReason and txtCustomerCode. SaveDeletedCustomer stores txtReason, so
	 * validation must run before a save.
	 */
	String retailerId = "", salesmanId = "", txtReason = "", txtCustomerCode = "";

	EditText reason;
	AutoCompleteTextView customerName;
	/**
	 * LoadCustomerListData rebuilds these on each customer-type change: one HashMap per customer
	 * with keys CUST_CODE, CUST_ID and CUST_NAME, in database order.
	 */
	String[] customerCode, customerId, custName;
	List<HashMap<String, String>> hashMapList;
	List<RetailerBean> mRetailerList = new ArrayList<RetailerBean>();
	List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
	/**
	 * Set together when a suggestion is clicked, and cleared together by the text watcher once the
	 * field text no longer matches the chosen "name ( code )".
	 */
	String selectedCustomerId = "", selectedCustomerName = "", selectedCustomerCode = "";
	/**
	 * This salesman's existing delete requests. validation checks it so the same customer code
	 * cannot be submitted twice.
	 */
	List<DeleteCustomerDAO> deletedCustomerList = new ArrayList<DeleteCustomerDAO>();
	List<CustomerTypeMasterDAO> customerTypeMasterList = new ArrayList<CustomerTypeMasterDAO>();
	/**
	 * Empty while the placeholder type is selected, "R" for the type with id "1", and "D" for any
	 * other type id.
	 */
	String selectedCustomerType = "";
	List<DeleteReasonDAO> deleteReasonList = new ArrayList<DeleteReasonDAO>();
	/**
	 * Holds the id of the chosen reason. The placeholder row has id "0", which validation rejects.
	 */
	String selectedDeleteReason = "";

	/**
	 * Photos taken on this screen. The photo button caps the list at 10, validation requires at
	 * least 4, and the list is cleared after a save.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();

	SoloApplication app;
	/**
	 * Request code passed to CameraActivity and checked again in SavePhotoInList.onPostExecute.
	 */
	static final int CAMERA_PIC_PHOTO = 2590;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// Every branch loads the same layout. Only the orientation differs: large, xlarge and
		// unknown sizes are locked to landscape, and normal and small sizes to portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				setContentView(R.layout.delete_costomer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.delete_costomer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.delete_costomer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.delete_costomer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				setContentView(R.layout.delete_costomer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		locationBean = new LocationBean();

		salesmanId = app.getSalesmanId();

		spnCustomerType = (Spinner) findViewById(R.id.spn_customer_type);
		spnDeleteReason = (Spinner) findViewById(R.id.spn_delete_reason);
		customerName = (AutoCompleteTextView) findViewById(R.id.customer_name);
		reason = (EditText) findViewById(R.id.reason);
		btnPhoto = (Button) findViewById(R.id.btn_photo);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		// Stays disabled until a real customer type is chosen, because there is no suggestion list
		// before then.
		customerName.setEnabled(false);

		spnDeleteReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner's items are the DeleteReasonDAO objects from LoadCustomerTypeMaster,
				// so the cast matches that adapter.
				mDeleteReason = (DeleteReasonDAO) parent.getSelectedItem();
				SoloApplication app = (SoloApplication) getApplicationContext();
				selectedDeleteReason = mDeleteReason.getReasonId();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spnCustomerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mCustomerType = (CustomerTypeMasterDAO) parent.getSelectedItem();
				SoloApplication app = (SoloApplication) getApplicationContext();
				// The id decides the mode. "0" is the placeholder and locks the field. Every real
				// type clears any earlier pick and reloads the suggestion list for the new mode.
				if (mCustomerType.getCustomerTypeId().equals("0"))
				{
					selectedCustomerType = "";
					customerName.setText("");
					customerName.setEnabled(false);
				}
				else if (mCustomerType.getCustomerTypeId().equals("1"))
				{
					selectedCustomerType = "R";
					customerName.setEnabled(true);
					customerName.setText("");
					new LoadCustomerListData().execute();
				}
				else
				{
					selectedCustomerType = "D";
					customerName.setEnabled(true);
					customerName.setText("");
					new LoadCustomerListData().execute();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// With a threshold of 1, suggestions appear as soon as one character is typed.
		customerName.setThreshold(1);
		customerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter items are the HashMaps built in LoadCustomerListData, so the CUST_*
				// keys exist here.
				HashMap<String, String> hMap = (HashMap<String, String>) parent
						.getAdapter().getItem(position);

				selectedCustomerId = hMap.get("CUST_ID");
				selectedCustomerCode = hMap.get("CUST_CODE");
				selectedCustomerName = hMap.get("CUST_NAME");
				// The three fields are set before setText on purpose. setText fires the text
				// watcher, which keeps the pick only if the text equals this exact format. For
				// example, name "Alpha Traders" with code "C12" gives "Alpha Traders ( C12 )".
				customerName.setText(selectedCustomerName + " ( " + selectedCustomerCode + " )");
				reason.requestFocus();
			}
		});

		customerName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (customerName.getError() != null) {
					customerName.setError(null);
				}
				// Any edit after a pick, or free typing, empties the selection. validation then
				// reports "Customer Code Not Available..." instead of saving an unmatched name.
				if (!s.toString().equals(selectedCustomerName + " ( " + selectedCustomerCode + " )")) {
					selectedCustomerId = "";
					selectedCustomerCode = "";
					selectedCustomerName = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btnPhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProjectUtil.hideSoftKeyboard(DeleteCustomer.this);
				ProjectUtil.hideKeyboard(DeleteCustomer.this);
				// Taking a photo is allowed while fewer than 10 are held, so the list can grow to
				// at most 10.
				if (activityPhotoList != null && activityPhotoList.size() < 10) {
					Intent intent = new Intent(DeleteCustomer.this,
							CameraActivity.class);
					intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
					startActivityForResult(intent, CAMERA_PIC_PHOTO);
				} else {
					ProjectUtil.showDilaog(DeleteCustomer.this, "Message", "Maximum 10 Photo Allowed ");
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validation())
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DeleteCustomer.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do You Want To Save Customer Detail");
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							// Location trackers are reused from the application or started here.
							// This ensures setFinalLocationBean in SaveDeletedCustomer finds both
							// locationLocal and locationMain set.
							if (app.getSurveyLocation() != null) {

								locationLocal = app.getSurveyLocation();
							} else {

								locationLocal = new MyLocation();
								locationLocal.startFindingLocation(DeleteCustomer.this);
								app.setSurveyLocation(locationLocal);
							}

							if (app.getAppMainLocation() != null) {

								locationMain = app.getAppMainLocation();
							} else {

								locationMain = new MyLocationAppMain();
								locationMain.startFindingLocation(DeleteCustomer.this);
								app.setAppMainLocation(locationMain);
							}

							new SaveDeletedCustomer().execute();
						}
					});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			}
		});

		// The spinners stay empty until this task's onPostExecute attaches their adapters.
		new LoadCustomerTypeMaster().execute();
	}

	/**
	 * Back exits at once only when the reason, customer text, type and photos are all empty. Any
	 * entered data goes through the cancel confirmation instead.
	 */
	public void onBackPressed()
	{
		/* Stop survey location updates when leaving with nothing entered */
		if (reason.getText().toString().trim().equals("") && customerName.getText().toString().trim().equals("") && selectedCustomerType.equals("") && activityPhotoList.size() == 0)
		{
			MyLocation app_location = app.getSurveyLocation();
			if (app_location != null) {
				app_location.removeUpdates();
			}
			super.onBackPressed();
		}
		else
		{
			showCancelDialog();
		}
	}

	void showCancelDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(DeleteCustomer.this);
		builder.setTitle("Confirm...");
		builder.setMessage("Do you want to cancel, Selected Customer details will get lose");
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MyLocation app_location = app.getSurveyLocation();
						if (app_location != null) {
							app_location.removeUpdates();
						}
						finish();
					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Checks run in a fixed order, and only the first failure is reported. The duplicate-request
	 * scan runs only after every field check passes, and compares selectedCustomerCode with the
	 * code of each stored request.
	 */
	Boolean validation() {
		Boolean value = true;

		txtReason = reason.getText().toString().trim();
		txtCustomerCode = customerName.getText().toString().trim();

		if (selectedDeleteReason.equals("0"))
		{
			ProjectUtil.showDilaog(DeleteCustomer.this, "Message", "Please Select Reason");
			value = false;
		}
		else if (selectedCustomerType.equals(""))
		{
			ProjectUtil.showDilaog(DeleteCustomer.this, "Message", "Please Select Customer Type");
			value = false;
		}
		else if (txtCustomerCode.equals("")) {
			customerName.setError(getErrorString("Mandatory Field"));
			Toast toast = Toast.makeText(DeleteCustomer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG);
			toast.show();
			value = false;
		}
		else if (selectedCustomerCode.equals("")) {
			customerName.setError(getErrorString("Customer Code Not Available..."));
			Toast toast = Toast.makeText(DeleteCustomer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG);
			toast.show();
			value = false;
		}
		else if (txtReason.equals("")) {
			reason.setError(getErrorString("Mandatory Field"));
			Toast toast = Toast.makeText(DeleteCustomer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG);
			toast.show();
			value = false;
		}
		else if (activityPhotoList.size() < 4) {

			ProjectUtil.showDilaog(DeleteCustomer.this, "Message", "Please Take Minimum 4 Photos");
			value = false;
		}

		if (!value) {

		} else {
			if (deletedCustomerList != null && deletedCustomerList.size() > 0)
			{
				for (int i = 0; i < deletedCustomerList.size(); i++)
				{
					if (deletedCustomerList.get(i).getCustomerCode().equals(selectedCustomerCode))
					{
						ProjectUtil.showDilaog(DeleteCustomer.this, "Message", "You have Already Delete Request for this Customer.");
						value = false;
					}
				}
			}
		}
		return value;
	}

	/**
	 * Wraps the message in a black foreground span across its full length for the field's error
	 * popup.
	 */
	SpannableStringBuilder getErrorString(String errorText) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
		ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
		return ssbuilder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		// resultCode 1 is treated as a returned photo. 0, which equals Activity.RESULT_CANCELED,
		// and any other value are ignored.
		this.requestCode = requestCode;
		switch (resultCode) {
			case 1:
				if (imageReturnedIntent != null) {
					new SavePhotoInList().execute(imageReturnedIntent);

				}
				break;

			case 0:
				break;
		}
	}

	/**
	 * Makes sure both location trackers exist, chooses the location through setFinalLocationBean,
	 * and stamps the photo. When accuracy is not "0.0", the date and time come from the fix time,
	 * read as epoch milliseconds; otherwise they come from the device clock.
	 */
	private void checkGPSAndSaveInLocally(String base64, int photoType) {
		/* Check Local And Main App Location */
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

		SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");

		String date;
		String time;
		if (locationBean.getAccuracy().equals("0.0")) {
			date = formatter_date.format(new Date());
			time = formatter_time.format(new Date());
		} else {
			date = formatter_date.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
			time = formatter_time.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
		}

		addToSurveyPhotoList(date, time, base64, photoType);
	}

	/**
	 * Builds a PhotoDAO with an empty reference id. The row id from the later table insert is
	 * passed alongside the list in SaveDeletedCustomer. Type and status are fixed codes, and the
	 * tag id is the caller's photo type, which is 1 from SavePhotoInList.
	 */
	public void addToSurveyPhotoList(String date, String time, String photo,
			int tagId) {
		PhotoDAO mPhoto = new PhotoDAO();
		mPhoto.setRefId("");
		mPhoto.setSalesmanId(app.getSalesmanId());
		mPhoto.setPhotoDate(date);
		mPhoto.setPhotoType("22");
		mPhoto.setPhotoStatus("102");
		mPhoto.setPhotoTime(time);
		mPhoto.setBase64(photo);
		mPhoto.setTagId(String.valueOf(tagId));
		activityPhotoList.add(mPhoto);
	}

	/**
	 * Chooses the location in priority order: a local GPS fix first; then a main GPS fix with
	 * non-zero accuracy no older than 1000*60*30 = 1,800,000 ms; then a local network fix. A main
	 * fix 20 minutes old (1,200,000 ms) passes, while one 40 minutes old (2,400,000 ms) does not.
	 * If nothing matches or an exception is thrown, locationBean keeps its previous value, which
	 * starts as the empty bean from onCreate.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar calender = Calendar.getInstance();
			long currentTime = calender.getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentTime)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS())) <= (1000 * 60 * 30)) {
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
	 * Runs on every change to a real customer type. It reads selectedCustomerType on the worker
	 * thread and hands the rebuilt hashMapList to the autocomplete.
	 */
	class LoadCustomerListData extends AsyncTask<Void, Void, Void>
	{
		DBManager db = app.getDbManager();
		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(DeleteCustomer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			// A new list is built on each run, so a suggestion adapter from an earlier type keeps
			// its own list and does not see half-built data.
			hashMapList = new ArrayList<HashMap<String, String>>();
			hashMapList.clear();

			if (selectedCustomerType.equals("R"))
			{
				try
				{
					mRetailerList.clear();
					// If the query throws, the list stays cleared and the user gets no suggestions
					// rather than the previous type's customers.
					mRetailerList = db.getAllRetailerList();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
				
				customerCode = new String[mRetailerList.size()];
				customerId = new String[mRetailerList.size()];
				custName = new String[mRetailerList.size()];

				for (int i=0; i < mRetailerList.size(); i++)
				{
					customerCode[i] = mRetailerList.get(i).getRetailerCode();
					customerId[i] = mRetailerList.get(i).getRetailerId();
					custName[i] = mRetailerList.get(i).getName();
					
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("CUST_CODE", customerCode[i]);
					hashMap.put("CUST_ID", customerId[i]);
					hashMap.put("CUST_NAME", custName[i]);

					hashMapList.add(hashMap);
				}
			}
			else if (selectedCustomerType.equals("D"))
			{
				try
				{
					mDistributorList.clear();
					// Handled the same way as the retailer branch, using distributor code, id and
					// name under the same map keys so the click listener works for both types.
					mDistributorList = db.GetAllDistributorMasterList();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
				
				customerCode = new String[mDistributorList.size()];
				customerId = new String[mDistributorList.size()];
				custName = new String[mDistributorList.size()];

				for (int i = 0; i < mDistributorList.size(); i++)
				{
					customerCode[i] = mDistributorList.get(i).getDistributorCode();
					customerId[i] = mDistributorList.get(i).getDistributorId();
					custName[i] = mDistributorList.get(i).getName();
					
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("CUST_CODE", customerCode[i]);
					hashMap.put("CUST_ID", customerId[i]);
					hashMap.put("CUST_NAME", custName[i]);

					hashMapList.add(hashMap);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}
			if (hashMapList != null)
			{
				// The adapter is replaced each run. It shows the maps built above with the
				// two-line system list item layout.
				myAdapter = new CustomAutoCompleteItemCodeAdapter(DeleteCustomer.this,
						android.R.layout.simple_list_item_2,
						android.R.id.text1,
						hashMapList);
				customerName.setAdapter(myAdapter);
			}
			super.onPostExecute(unused);
		}
	}


	/**
	 * Encodes the camera's byte array extra "data" to Base64 on a worker thread. The record is
	 * then added on the UI thread once the progress dialog is dismissed.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void>
	{
		ProgressDialog pd;

		protected void onPreExecute() {
            pd = new ProgressDialog(DeleteCustomer.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {

			Intent imageReturnedIntent = params[0];

			if (imageReturnedIntent != null && imageReturnedIntent.getExtras() != null)
			{
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());

                // The extra is cast straight to byte[], so this relies on CameraActivity putting
                // raw image bytes under "data".
                byte[] imgData = (byte[]) imageReturnedIntent.getExtras().get("data");
                try
                {
                    System.gc();
                    img_str_base64 = Base64.encodeToString(imgData, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}

			// Only results for CAMERA_PIC_PHOTO add a photo. The button label changes to show that
			// more photos can be added.
			if (requestCode == CAMERA_PIC_PHOTO) {

				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());

				checkGPSAndSaveInLocally(img_str_base64, 1);
				btnPhoto.setText("Add More " + getString(R.string.add_picture1));

				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			}

			super.onPostExecute(unused);
		}
	}

	/**
	 * Creates a new view for every row without reusing convertView, and shows the customer type
	 * name in both the closed spinner and its dropdown.
	 */
	class CustomerTypeAdapter extends ArrayAdapter<CustomerTypeMasterDAO> {

		public CustomerTypeAdapter(Context context, int textViewResourceId,
								   List<CustomerTypeMasterDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CustomerTypeMasterDAO item = getItem(position);
			View view = ((Activity) getContext()).getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, parent, false);
			((TextView) view).setText(item.getCustomerTypeName());

			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			// Get the data item.
			CustomerTypeMasterDAO item = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);
			((TextView) view).setText(item.getCustomerTypeName());

			return view;
		}
	}

	/**
	 * Built the same way as CustomerTypeAdapter, but shows the reason name of each
	 * DeleteReasonDAO.
	 */
	class DeleteReasonAdapter extends ArrayAdapter<DeleteReasonDAO> {

		public DeleteReasonAdapter(Context context, int textViewResourceId,
								   List<DeleteReasonDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DeleteReasonDAO item = getItem(position);
			View view = ((Activity) getContext()).getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, parent, false);
			((TextView) view).setText(item.getReasonName());

			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			// Get the data item.
			DeleteReasonDAO item = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);
			((TextView) view).setText(item.getReasonName());

			return view;
		}
	}


	/**
	 * Puts a placeholder at index 0 of each spinner list, so each spinner starts on an entry that
	 * validation or the type listener treats as "nothing chosen".
	 */
	class LoadCustomerTypeMaster extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(DeleteCustomer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			DBManager db = app.getDbManager();

			customerTypeMasterList.clear();

			// The placeholder uses id "0", which the type listener maps to the disabled, empty
			// customer field.
			CustomerTypeMasterDAO mType = new CustomerTypeMasterDAO();
			mType.setCustomerTypeId("0");
			mType.setCustomerTypeName("Please Select Customer Type");
			customerTypeMasterList.add(mType);

			customerTypeMasterList.addAll(db.getAllCustomerType());

			//Get Delete Customer List ForBlock
			deletedCustomerList = db.getDeletedCustomer(salesmanId);

			deleteReasonList.clear();
			// The placeholder reason uses id "0", the value validation rejects with "Please Select
			// Reason".
			DeleteReasonDAO mReason = new DeleteReasonDAO();
			mReason.setReasonId("0");
			mReason.setReasonName("Please Select Reason");
			deleteReasonList.add(mReason);

			deleteReasonList.addAll(db.getAllDeleteReason());

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}

			// Attaching the adapters here, on the UI thread, is what first calls the spinner
			// listeners and sets the selection fields.
			if (customerTypeMasterList != null) {
				spnCustomerType.setAdapter(new CustomerTypeAdapter(
						DeleteCustomer.this, android.R.layout.simple_list_item_1,
						customerTypeMasterList));
			}

			if (deleteReasonList != null) {
				spnDeleteReason.setAdapter(new DeleteReasonAdapter(
						DeleteCustomer.this, android.R.layout.simple_list_item_1,
						deleteReasonList));
			}

			super.onPostExecute(unused);
		}
	}

	/**
	 * Saves the request and its photos in one background pass. It then confirms success and starts
	 * the upload service.
	 */
	class SaveDeletedCustomer extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;
		long activityId;

		protected void onPreExecute() {
			pd = new ProgressDialog(DeleteCustomer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			DBManager db = app.getDbManager();

			DeleteCustomerDAO mDelete = new DeleteCustomerDAO();

			Calendar calender;

			// The location is chosen again at save time, so the stored coordinates reflect the
			// moment of submission rather than of the last photo.
			setFinalLocationBean();

			calender = Calendar.getInstance();
			SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");

			String Accuracy = "", Lat = "", Lng = "", LocationProvider = "",
					date = "", time = "";

			// Both branches use the device clock for the date and time. Accuracy, latitude,
			// longitude and provider are stored only when the fix has non-zero accuracy; otherwise
			// they stay empty strings.
			if (locationBean.getAccuracy().equals("0.0")) {
				date = formatter_date.format(calender.getTime());
				time = formatter_time.format(calender.getTime());
			} else {
				date = formatter_date.format(calender.getTime());
				time = formatter_time.format(calender.getTime());

				Accuracy = locationBean.getAccuracy();
				Lat = locationBean.getLatitude();
				Lng = locationBean.getLongitude();
				LocationProvider = locationBean.getLocationProvider();
			}

			// Survey location updates stop here once the save location has been read, matching the
			// cancel and back paths.
			MyLocation app_location = app.getSurveyLocation();
			if (app_location != null) {
				app_location.removeUpdates();
			}


			// Both the retailer id and the customer id receive the selected id, whether the type
			// is "R" or "D".
			mDelete.setRetailerId(selectedCustomerId);
			mDelete.setSalesmanId(salesmanId);
			mDelete.setCustomerId(selectedCustomerId);
			mDelete.setCustomerName(selectedCustomerName);
			mDelete.setCustomerCode(selectedCustomerCode);
			mDelete.setCustomerType(selectedCustomerType);
			mDelete.setReasonId(selectedDeleteReason);
			mDelete.setReason(txtReason);
			mDelete.setPhotoCount(String.valueOf(activityPhotoList.size()));
			mDelete.setAccuracy(Accuracy);
			mDelete.setLat(Lat);
			mDelete.setLng(Lng);
			mDelete.setLocationProvider(LocationProvider);
			mDelete.setDate(date);
			mDelete.setTime(time);

			mDelete.setStatus("");
			// The returned row id links the photos to this request and is checked in
			// onPostExecute, where 0 means nothing is reported or uploaded.
			activityId = db.insertIntoDeletedCustomerTable(mDelete);

			db.insertIntoPhotoTable(activityPhotoList, activityId);
			// Clearing the list keeps these photos from being counted or inserted again if the
			// screen stays open.
			activityPhotoList.clear();

			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}


			super.onPostExecute(unused);
			// Only a non-zero row id shows the success dialog, which finishes the activity, sets
			// result 0, and starts Upload to send the pending data.
			if (activityId != 0) {
				
				ProjectUtil.showCustomDialogWithFinishActivity(DeleteCustomer.this, "Success...", "Delete Customer Data Saved Successfully");
				setResult(0);

				Intent uploadService = new Intent(DeleteCustomer.this,	Upload.class);
				startService(uploadService);
			}
		}

	}
}
