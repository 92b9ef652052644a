/*
 * Android screen that collects a new retailer's details, checks them, stores the retailer and its
 * captured photos in the local database and then opens the retailer detail screen. onCreate wires
 * the form, its input filters and the spinners, and starts a chain of background loads: customer
 * types first, then states; picking a state loads its cities, and picking a city loads market
 * suggestions and distributors, while channels and routes are fetched separately. Each camera
 * result is Base64-encoded into activityPhotoList and dated from the best available location fix.
 * Saving runs validateAndSaveRetailer, which checks every field, rejects duplicates and starts
 * SaveNewRetailer to write the retailer and its photos and start the upload service.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.ChannelTypeAdapter;
import com.fennevex.sheenlac.adapter.DistributorAdapter;
import com.fennevex.sheenlac.adapter.NewRetailerRouteAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ChannelMasterDao;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.RouteBean;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Fields below are shared between UI callbacks and the AsyncTask inner classes; the m-prefixed
 * strings are filled by validateAndSaveRetailer and read later by SaveNewRetailer, so they must be
 * assigned before that task starts.
 */
public class AddNewRetailer extends Activity {
	/**
	 * Request code passed to CameraActivity; onActivityResult stores it, and SavePhotoInList adds
	 * the photo to the list only when the stored code equals this value.
	 */
	static final int CAMERA_PIC_GST_PHOTO = 2590;
	/**
	 * Id handed to showDialog by the date button and matched in onCreateDialog to build the date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 999;
	EditText etName, etMobile, etAddress, etContName, etContPhone,etEmail,etPincode,etContName2,etLandline1,etLandline2,etContPhone2,etGSTNo;
	AutoCompleteTextView etMarket;
	RadioButton radioYesNoButton;
	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	Button btnSave, btnDob,btnGSTPhoto;
	/**
	 * Last request code seen by onActivityResult, read afterwards in
	 * SavePhotoInList.onPostExecute.
	 */
	int requestCode;
	ScrollView scrollView;
	/**
	 * locationBeanLocal and locationBeanMain hold the latest details from the two trackers;
	 * setFinalLocationBean copies one of them into locationBean, which dates photos and supplies
	 * the saved coordinates.
	 */
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	SoloApplication app;
	ChannelMasterDao mChannelMaster = new ChannelMasterDao();
	DistributorMasterBean mDistributorMaster = new DistributorMasterBean();
	StateDAO mState;
	CityDAO mCity;
	CustomerTypeMasterDAO mCustomerType;
	RadioGroup radioDisplayOutletGroup;
	/**
	 * First character of the checked display-outlet radio button's label, set by the save button;
	 * stays empty while nothing is checked.
	 */
	String displayOutletYN = "";
	List<RouteBean> mRouteList = new ArrayList<RouteBean>();
	RouteBean routeBean;
	
	List<ChannelMasterDao> mChannelTypeList = new ArrayList<ChannelMasterDao>();
	List<DistributorMasterBean> mDistributorMasterList = new ArrayList<DistributorMasterBean>();
	ChannelTypeAdapter channelTypeAdapter;
	DistributorAdapter distributorAdapter;
	NewRetailerRouteAdapter routeAdapter;
	Connection con;
	ConnectivityManager connectivityManager;
	Spinner spnChannelMaster, spnDistributor, spnRoute,spnState,spnCity,spnCustomerType;
	List<StateDAO> stateList;
	List<CityDAO> cityList;
	List<String> locationList;
	boolean connected = false;
	String mName, mMobile, mAddress, mMarket, mContPhone,mContPhone2, mPincode,mContName,mContName2,mEmail,mLandline1,mLandline2,mDob;
	/**
	 * Ids recorded by the spinner listeners; selectedCustomerType is "0" while the placeholder row
	 * is chosen, which validation rejects.
	 */
	String selectedStateId, selectedCityId,selectedCustomerType;
	/**
	 * Photos captured on this screen: the photo button allows taking one only while fewer than 10
	 * are held, saving needs at least 4, and the list is cleared once they are written to the
	 * database.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();
	/**
	 * Base64 text of the latest camera image, written on the background thread of SavePhotoInList
	 * and read in its onPostExecute.
	 */
	String img_str_base64 ;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	List<CustomerTypeMasterDAO> customerTypeMasterDAOS = new ArrayList<CustomerTypeMasterDAO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** Code for setting the orientation for tablets and Mobiles */

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation(0);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation(1);
			break;
		default:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation(0);
			break;

		}
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Touching the scroll area drops focus from the listed text fields; returning false lets
		// the scroll view still handle the touch and scroll.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus()) {
					etName.clearFocus();
				}
				if (etMobile.hasFocus()) {
					etMobile.clearFocus();
				}
				if (etMarket.hasFocus()) {
					etMarket.clearFocus();
				}
				if (etContName.hasFocus()) {
					etContName.clearFocus();
				}
				if (etContPhone.hasFocus()) {
					etContPhone.clearFocus();
				}
				if (etLandline1.hasFocus()) {
					etLandline1.clearFocus();
				}
				if (etLandline2.hasFocus()) {
					etLandline2.clearFocus();
				}
				return false;
			}
		});

		spnCity = (Spinner) findViewById(R.id.new_retailer_spnCityList);
		// Each city pick stores the city id on the application object, which LoadLocationListData
		// reads, clears the market text because its suggestions belong to the previous city, and
		// records selectedCityId before the distributor load uses it.
		spnCity.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mCity =  (CityDAO )parent.getSelectedItem();
				SoloApplication application = (SoloApplication)getApplicationContext();
				application.setCityId(mCity.getCityId());
				etMarket.setText("");
				selectedCityId = mCity.getCityId();
				// The market suggestions and the distributors depend on the chosen city.
				new LoadLocationListData().execute();
				new FetchDataForDistributor().execute();

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spnCustomerType = (Spinner) findViewById(R.id.spn_customer_type);
		// Records the chosen customer type id; the placeholder row added by LoadCustomerTypeMaster
		// yields "0".
		spnCustomerType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				mCustomerType = (CustomerTypeMasterDAO) parent.getSelectedItem();
				SoloApplication application = (SoloApplication)getApplicationContext();
				selectedCustomerType = mCustomerType.getCustomerTypeId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spnState = (Spinner) findViewById(R.id.new_retailer_spnStateList);
		// The state id is stored on the application object before LoadCityListData starts, because
		// that task queries cities through app.getStateId(); the city spinner it fills then
		// cascades into markets and distributors.
		spnState.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mState = (StateDAO) parent.getSelectedItem();
				SoloApplication application = (SoloApplication)getApplicationContext();
				application.setStateId(mState.getStateId());
				selectedStateId = mState.getStateId();
				new LoadCityListData(mState.getStateId()).execute();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spnChannelMaster = (Spinner) findViewById(R.id.new_retailer_spnRetailerChannelList);
		spnChannelMaster.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Keeps the selected channel object; SaveNewRetailer reads its channel id when
			// building the retailer.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				mChannelMaster = (ChannelMasterDao) parent.getSelectedItem();
				String channelId = mChannelMaster.getChannelId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spnDistributor = (Spinner) findViewById(R.id.new_retailer_spnDistributorList);
		// Keeps the selected distributor; FetchDataForDistributor replaces it with an empty bean
		// when the chosen city has no distributors, and SaveNewRetailer reads its id.
		spnDistributor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				mDistributorMaster = (DistributorMasterBean) parent.getSelectedItem();
				String distributorId = mDistributorMaster.getDistributorId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		radioDisplayOutletGroup = (RadioGroup) findViewById(R.id.radio_display_outlet);
		// These adapters wrap the member lists themselves, so the fetch tasks refill the lists in
		// place and only need notifyDataSetChanged afterwards.
		channelTypeAdapter = new ChannelTypeAdapter
				(this, android.R.layout.simple_list_item_1, mChannelTypeList);
		spnChannelMaster.setAdapter(channelTypeAdapter);

		distributorAdapter = new DistributorAdapter(this, android.R.layout.simple_list_item_1, mDistributorMasterList);
		spnDistributor.setAdapter(distributorAdapter);

		spnRoute = (Spinner) findViewById(R.id.new_retailer_spnRoute);
		// routeBean is set only through this listener; SaveNewRetailer reads its route id, and
		// FetchRouteList closes the screen when no route is available.
		spnRoute.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				routeBean = (RouteBean) parent.getSelectedItem();
				String routeId = routeBean.getRouteId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		routeAdapter = new NewRetailerRouteAdapter
				(this, android.R.layout.simple_list_item_1, mRouteList);
		spnRoute.setAdapter(routeAdapter);
		etName = (EditText) findViewById(R.id.new_customer_name);
		etContName = (EditText) findViewById(R.id.new_retailer_edContactPersonName);
		etContName2 = (EditText) findViewById(R.id.new_retailer_edContactPersonName2);
		etGSTNo = (EditText) findViewById(R.id.new_retailer_gst_No);
		// The GST number comes from the application object and is shown read-only; SaveNewRetailer
		// reads it again from the application object rather than from this field.
		if (app.getGSTNo() != null) {
			etGSTNo.setText(app.getGSTNo());
		} else {
			etGSTNo.setText("");
		}
		etGSTNo.setEnabled(false);
		btnGSTPhoto = (Button) findViewById(R.id.btn_gst_photo);
		btnGSTPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button stops a second tap from launching the camera twice;
				// onResume enables it again when the user comes back, whether or not a photo was
				// taken.
				btnGSTPhoto.setEnabled(false);
				ProjectUtil.hideSoftKeyboard(AddNewRetailer.this);
				ProjectUtil.hideKeyboard(AddNewRetailer.this);
				// With fewer than 10 photos the camera opens without resizing; at 10 a message is
				// shown instead and the button stays disabled until the next onResume.
				if(activityPhotoList!=null && activityPhotoList.size()<10){
					Intent intent = new Intent(AddNewRetailer.this, CameraActivity.class);
					intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,false);
					startActivityForResult(intent,CAMERA_PIC_GST_PHOTO);
				}else{
					ProjectUtil.showDilaog(AddNewRetailer.this,"Message","Maximum 10 Photo Allowed ");
				}
			}
		});
		// Rejects a whole insertion when any character in it is not a letter, digit or whitespace:
		// returning null keeps the input and an empty string drops it, so pasting AB#1 inserts
		// nothing at all.
		InputFilter alphaNumericFilter	= new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regex = "^[a-zA-Z0-9\\s]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";
			}
		};
		// Filters run in array order, so AllCaps uppercases the text before the alphanumeric check
		// sees it; the contact name fields get a 50-character limit instead of uppercasing.
		InputFilter filters[] 			= new InputFilter[] {new InputFilter.AllCaps(),alphaNumericFilter};
		InputFilter contactName[]  		= new InputFilter[] {new InputFilter.LengthFilter(50),alphaNumericFilter};
		etName.setFilters(filters);
		etContName.setFilters(contactName);
		etContName2.setFilters(contactName);
		etEmail = (EditText) findViewById(R.id.new_retailer_edEmail);
		// Allows only letters, digits, dot, underscore and at-sign, dropping any insertion that
		// contains anything else, such as a space.
		InputFilter emailFilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regex = "^[a-zA-Z0-9\\._@]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";
			}
		};
		InputFilter email[] = new InputFilter[] {emailFilter};
		etEmail.setFilters(email);

		etAddress = (EditText) findViewById(R.id.new_custmer_edAddress);
		// Address input is checked per insertion in the same way as the name filter, with slash,
		// comma and dot also permitted.
		InputFilter addressFilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regex = "^[a-zA-Z0-9\\s-/,.]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";
			}
		};
		InputFilter chracters[] = new InputFilter[] {addressFilter};
		etAddress.setFilters(chracters);
		etContPhone = (EditText) findViewById(R.id.new_retailer_edContactPersonPhone);
		etContPhone2 = (EditText) findViewById(R.id.new_customer_remark);
		etMobile = (EditText) findViewById(R.id.new_customer_phoneNo);
		// Digits only, paired below with a 10-character limit and shared by the mobile field and
		// both contact phone fields.
		InputFilter numbers = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String regex = "^[0-9]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";

			}
		};
		InputFilter filterArray2[] = new InputFilter[] {
				new InputFilter.LengthFilter(10), numbers };

		etMobile.setFilters(filterArray2);

		etContPhone.setFilters(filterArray2);
		etContPhone2.setFilters(filterArray2);
		etLandline1 = (EditText) findViewById(R.id.new_retailer_phoneNo2);
		etLandline2 = (EditText) findViewById(R.id.new_retailer_landline);

		etPincode = (EditText) findViewById(R.id.new_retailer_edPincode);
		// Digits only with a 6-character limit, matching the pincode length that
		// validateAndSaveRetailer accepts.
		InputFilter numbers2 = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String regex = "^[0-9]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";

			}
		};
		InputFilter filterArray22[] = new InputFilter[] {
				new InputFilter.LengthFilter(6), numbers2 };

		etPincode.setFilters(filterArray22);
	   
		etMarket = (AutoCompleteTextView) findViewById(R.id.new_retailer_edMarket);
		Color color = new Color();
		etMarket.setTextColor(Color.parseColor("#000000"));
		// Market text allows brackets, braces, slash, comma and dot in addition to letters, digits
		// and whitespace.
		InputFilter textFilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String regex = "^[a-zA-Z0-9\\s-(){}/,.]*$";
				if (source.toString().matches(regex)) {
					return null;
				}
				return "";

			}
		};
		InputFilter filterArray[] = new InputFilter[] { textFilter };

		etMarket.setFilters(filterArray);
		// Accepts digits, whitespace and hyphens only while the field already holds at most 10
		// characters, so typing one character at a time stops after the 11th; both landline fields
		// share it.
		InputFilter landlineType = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String regex = "^[0-9\\s-]*$";
				if (source.toString().matches(regex) && dest.length() <= 10) {
					return null;
				}
				return "";

			}
		};
		InputFilter filterArray3[] = new InputFilter[] {  landlineType };

		etLandline1.setFilters(filterArray3);
		etLandline2.setFilters(filterArray3);
		btnDob = (Button) findViewById(R.id.new_retailer_btnDob);
		// The button label shows today's date in display form; a formatting failure is only
		// printed and leaves the label from the layout.
		try {
			btnDob.setText(Utility.getShowDateOnUi(Utility.getTodayDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mDob starts as today's date in yyyy-MM-dd form and is replaced by onDateSet when the
		// user picks a date.
		mDob = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Suggestions from the market adapter appear after the first typed character; the Next
		// keyboard action jumps straight to the contact name field.
		etMarket.setThreshold(1);
		etMarket.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					etContName.requestFocus();
					return true;
				}
				return false;
			}

		});

		etPincode.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Key codes 23 and 66 are the D-pad centre and Enter keys; acting only on
				// ACTION_DOWN gives one submit per press. This path does not read the radio group
				// as the save button does, so displayOutletYN keeps its previous value.
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == 23 || keyCode==66)) {
					validateAndSaveRetailer();
					return true;
				}
				return false;
			}
		});
		btnDob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// Typing in a field clears any error icon set by validation; the watchers that follow do
		// the same for their own fields.
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etName.getError() != null) {
					etName.setError(null);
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
		etMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit of the mobile number is copied into the contact phone field,
				// overwriting whatever was typed there; that field's own watcher then clears its
				// error too.
				if (etMobile.getError() != null) {
					etMobile.setError(null);
				}
				if (s != null) {
					etContPhone.setText(s.toString());
				}
			}
		});

		etMarket.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etMarket.getError() != null) {
					etMarket.setError(null);
				}
			}
		});

		etContName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etContName.getError() != null) {
					etContName.setError(null);
				}
			}
		});
		etContPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etContPhone.getError() != null) {
					etContPhone.setError(null);
				}
			}
		});

		etLandline1.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etLandline1.getError() != null) {
					etLandline1.setError(null);
				}
			}
		});

		etLandline2.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (etLandline2.getError() != null) {
					etLandline2.setError(null);
				}
			}
		});

		btnSave = (Button) findViewById(R.id.new_customer_btnRegister);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCheckedRadioButtonId returns -1 when nothing is checked, so the label is read
				// only for a real selection and its first character becomes displayOutletYN.
				int selectedId = radioDisplayOutletGroup.getCheckedRadioButtonId();
				if (selectedId > 0) {
					radioYesNoButton = (RadioButton) findViewById(selectedId);
					displayOutletYN = String.valueOf(radioYesNoButton.getText().toString().substring(0, 1));
				}
				validateAndSaveRetailer();
			}
		});
		// Customer types load first and their onPostExecute starts the state load; channels and
		// routes are fetched on their own tasks.
		new LoadCustomerTypeMaster().execute();
		new FetchMasterChannelList().execute();
		new FetchRouteList().execute();
		((LinearLayout)findViewById(R.id.lin_new_customer)).setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume","onResume");
		btnGSTPhoto.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is kept in a field because SavePhotoInList checks it after the encoding
		// finishes; only result code 1 with a result intent starts that task.
		this.requestCode = requestCode;
		if(resultCode==1){
			if(data!=null){
				new SavePhotoInList().execute(data);
			}
		}
	}

	/**
	 * Converts the camera result to Base64 off the main thread, then on the main thread adds it to
	 * activityPhotoList when the request was the GST photo and relabels the button.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {
			Intent data =params[0];
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
					// The camera screen returns raw image bytes under the data extra;
					// Base64.DEFAULT output includes line breaks every 76 characters.
					byte[] imageData = (byte[]) extras.get("data");
					try{
						System.gc();
						img_str_base64 = Base64.encodeToString(imageData, Base64.DEFAULT);
						Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if(pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(requestCode == CAMERA_PIC_GST_PHOTO){
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// The photo is tagged 1 and dated through checkGPSAndSaveInLocally, which uses the
				// location trackers held on the application object.
				checkGPSAndSaveInLocally(img_str_base64,1);
				btnGSTPhoto.setText("Add More "+getString(R.string.add_picture1));
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			}
			super.onPostExecute(aVoid);
		}
	}


	/**
	 * Reuses or starts the survey and main location trackers, storing new ones on the application
	 * object so later photos share them, then picks a fix with setFinalLocationBean. A missing fix
	 * or an accuracy of 0.0 dates the photo with the device clock; otherwise the fix's millisecond
	 * timestamp is formatted as yyyy-MM-dd and HH:mm.
	 */
	private void checkGPSAndSaveInLocally(String bitmap,int photoStatus) {
		if(app.getSurveyLocation() != null){
			locationLocal = app.getSurveyLocation();
		}else{
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(AddNewRetailer.this);
			app.setSurveyLocation(locationLocal);
		}

		if(app.getAppMainLocation() != null){
			locationMain = app.getAppMainLocation();
		}else{
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(AddNewRetailer.this);
			app.setAppMainLocation(locationMain);
		}

		setFinalLocationBean();
		SimpleDateFormat form1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat form2 = new SimpleDateFormat("HH:mm");
		String date, time;
		if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
			date = form1.format(new Date());
			time = form2.format(new Date());
		} else {
			date = form1.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
			time = form2.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
		}
		addToSurveyPhotoList(date, time, bitmap,photoStatus);
	}

	/**
	 * Builds a photo record with fixed type and status codes and an empty reference id; the
	 * retailer's row id is linked later when SaveNewRetailer passes it to insertIntoPhotoTable.
	 */
	public void addToSurveyPhotoList(String date, String time, String bitmap,int photoStatus) {
		PhotoDAO photoBean = new PhotoDAO();
		photoBean.setRefId("");
		photoBean.setSalesmanId(app.getSalesmanId());
		photoBean.setPhotoDate(date);
		photoBean.setPhotoType("21");
		photoBean.setPhotoStatus("102");
		photoBean.setPhotoTime(time);
		photoBean.setBase64(bitmap);
		photoBean.setTagId(String.valueOf(photoStatus));
		activityPhotoList.add(photoBean);
	}


	/**
	 * Returns true when every character is a letter, digit, space, hyphen or comma, and also for
	 * an empty string; for example A-1, B passes and A/1 fails.
	 */
	boolean validateInput(String input) {

		for (int i = 0; i < input.length(); i++) {
			if (!Character.isLetterOrDigit(input.charAt(i))
					&& input.charAt(i) != ' ' 
					&& input.charAt(i) != '-' 
					&& input.charAt(i) != ','
					) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads every field into the m-prefixed members, then runs all checks without returning early,
	 * so each failing field shows its error at once and flag ends at 0 if any check failed. On
	 * success it looks for a retailer with the same name, mobile, state and city; a match shows a
	 * message, otherwise the location trackers are obtained and SaveNewRetailer starts. mState and
	 * mCity must already be set by the spinners.
	 */
	void validateAndSaveRetailer() {
		mName = etName.getText().toString();
		mEmail = etEmail.getText().toString();
		mAddress = etAddress.getText().toString();
		mPincode = etPincode.getText().toString();
		mContName = etContName.getText().toString();
		mContName2 = etContName2.getText().toString();
		mContPhone = etContPhone.getText().toString();
		mContPhone2 = etContPhone2.getText().toString();
		mMobile = etMobile.getText().toString();
		mLandline1 = etLandline1.getText().toString();
		mLandline2 = etLandline2.getText().toString();
		mMarket = etMarket.getText().toString();
		int flag = 1;
		if(mName.trim().equals("")){
			etName.setError(getErrorString("Mandatory Field"));
			flag = 0;
		}

		 if(mMobile.length()==0){
			etMobile.setError(getErrorString("Mandatory Field"));
			flag = 0;
		}

		// The placeholder customer type has id 0, so leaving the spinner on it blocks saving.
		if(selectedCustomerType.equals("0")){
			ProjectUtil.showDilaog(AddNewRetailer.this,"Message","Please Select Customer Type");
			flag = 0;
		}

		 // An empty mobile also fails this check, and this later setError replaces the Mandatory
		 // Field message; a 5-digit entry shows Please enter 10 digits.
		 if(mMobile.length()<10){
			etMobile.setError(getErrorString("Please enter 10 digits"));
			flag = 0;
		}
		// Three photos fail this check; a fourth one lets the save continue.
		if(activityPhotoList.size() < 4){
			ProjectUtil.showDilaog(AddNewRetailer.this,"Message","Please Take Minimum 4 Photos");
			flag = 0;
		}

		if (!mMobile.toString().matches("^[0-9]*$")){
			etMobile.setError(getErrorString("Invalid Number"));
			flag = 0;
		}
		if (!mLandline1.toString().matches("^[0-9\\s-]*$")){
			etLandline1.setError(getErrorString("Invalid Number"));
			flag = 0;
		}

		if (!mLandline2.toString().matches("^[0-9\\s-]*$")){
			etLandline2.setError(getErrorString("Invalid Number"));
			flag = 0;
		}

		mEmail = mEmail.trim();

			// Email is optional; a non-empty trimmed value must match EMAIL_REGEX.
			if(!mEmail.equals("") && !Pattern.matches(EMAIL_REGEX, mEmail)){
					etEmail.setError(getErrorString("Invalid email address"));
					flag = 0;
			}

		// contact person name required and not allowed special characters
		if(mContName.trim().equals("")){
			// Only an empty contact name blocks saving in this block; the special-character
			// messages are set only inside it.
			etContName.setError(getErrorString("Mandatory Field"));
			if (!mContName.matches("^[a-zA-Z0-9\\s]*$")){
				etContName.setError(getErrorString("Special characters not allowed"));
			}

			if(mContName2.length() != 0){
				if (!mContName2.matches("^[a-zA-Z0-9\\s]*$")){
					etContName2.setError(getErrorString("Special characters not allowed"));
				}
			}

			flag = 0;
		}

		// Contact phone follows the same empty, length and digit checks as the mobile number; the
		// second contact phone is optional but must be digits when filled.
		if(mContPhone.length() == 0){
			etContPhone.setError(getErrorString("Mandatory Field"));
			flag = 0;
		}

		 if(mContPhone.length()<10){
			etContPhone.setError(getErrorString("Please enter 10 digits"));
			flag = 0;
		}
		 if (!mContPhone.toString().matches("^[0-9]*$")){
				etContPhone.setError(getErrorString("Invalid Number"));
				flag = 0;
			}
		 if ((!mContPhone2.equals("")) && !mContPhone2.toString().matches("^[0-9]*$")){
			 etContPhone2.setError(getErrorString("Invalid Number"));
				flag = 0;
			}
	
		 // Pincode is optional, but a non-empty value must be exactly 6 digits, so a 4-digit value
		 // is rejected.
		 if (mPincode.length()!=0 && mPincode.length()!=6){
				etPincode.setError(getErrorString("Invalid Pincode"));
				flag = 0;
		 }
		if (flag != 0) {
			DBManager manager = app.getDbManager();
			boolean flagRetailerExist ;
			// Duplicate check uses the entered name and mobile with the ids of the selected state
			// and city.
			flagRetailerExist = manager.checkRetailerExistOrNot(mName,mMobile,mState.getStateId(),mCity.getCityId());
			if(flagRetailerExist){
				AlertDialog.Builder alertCustomerExistDialog =  new  AlertDialog.Builder(AddNewRetailer.this);
				alertCustomerExistDialog.setTitle("Message");
				alertCustomerExistDialog.setMessage("This customer is already exist").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				AlertDialog dialog = alertCustomerExistDialog.create();
				dialog.show();
			}else{

				// Reuses the new-retailer tracker held by the application or starts one;
				// SaveNewRetailer reads it through setFinalLocationBean and stops it after a
				// successful save.
				if (app.getNewRetailerLocation() != null) {
					locationLocal = app.getNewRetailerLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(AddNewRetailer.this);
					app.setNewRetailerLocation(locationLocal);
				}

				if(app.getAppMainLocation() != null){
					locationMain = app.getAppMainLocation();
				}else{
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(AddNewRetailer.this);
					app.setAppMainLocation(locationMain);
				}
				new SaveNewRetailer().execute();
			}
		} else {
			Toast toast = Toast.makeText(AddNewRetailer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Chooses locationBean in order: a local GPS fix; else the main tracker's GPS fix if its
	 * accuracy is not 0.0 and it is at most 1,800,000 ms old; else a local network fix. If none
	 * applies, locationBean keeps its value, and an exception, such as a tracker with no details
	 * yet, is logged with the same result. A main fix 1,200,000 ms old qualifies; one 2,400,000 ms
	 * old does not.
	 */
	private void setFinalLocationBean() {
		try{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar calender = Calendar.getInstance();
			long timeInMilliSecond = calender.getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(timeInMilliSecond))-Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= (1000 * 60 * 30)) {
				// main GPS fix is used only if it is at most 30 minutes old
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
	}

	/**
	 * Builds a RetailerBean from the validated fields, spinner selections and chosen location,
	 * inserts it, and links the captured photos to the new row id.
	 */
	class SaveNewRetailer extends AsyncTask<Void, Void, Long> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... arg) {
			// Inserting new retailer
			locationBean = new LocationBean();
			// locationBean was just replaced by a fresh bean, so when no fix qualifies the
			// retailer is saved with that fresh bean's values rather than a fix left from an
			// earlier photo.
			setFinalLocationBean();
			RetailerBean retailerBean = new RetailerBean();
			retailerBean.setAddress(mAddress);
			retailerBean.setCityId(mCity.getCityId());
			retailerBean.setCityName(mCity.getCityName());
			retailerBean.setContactPersonName(mContName);
			retailerBean.setContactPersonPhoneNumber(mContPhone);
			retailerBean.setDob("");
			retailerBean.setLocation("");
			retailerBean.setLatitude(locationBean.getLatitude());
			retailerBean.setLongitude(locationBean.getLongitude());
			retailerBean.setAccuracy(locationBean.getAccuracy());
			retailerBean.setName(mName);
			retailerBean.setPhoneNumber(mMobile);	
			retailerBean.setPincode(mPincode);			
			retailerBean.setStateId(mState.getStateId());
			retailerBean.setStateName(mState.getStateName());
			retailerBean.setProvider(locationBean.getLocationProvider());
			retailerBean.setStatus("New");
			retailerBean.setServerRetailerId("");
			retailerBean.setAddedBySalesmanId(app.getSalesmanId());
			retailerBean.setEmail(mEmail);
			retailerBean.setContactPersonName2(mContName2);
			retailerBean.setContactPersonPhoneNumber2(mContPhone2);			
			retailerBean.setLandline(mLandline2);
			retailerBean.setPhoneNumber2(mLandline1);
			retailerBean.setSurveyStatus("I");
			retailerBean.setRetailerChannelId(mChannelMaster.getChannelId());
			retailerBean.setRetailerDistributorId(mDistributorMaster.getDistributorId());
			retailerBean.setRetailerDisplayOutlet(displayOutletYN);
			retailerBean.setRetailerRouteId(routeBean.getRouteId());
			retailerBean.setCustomerType(selectedCustomerType);
			if (app.getGSTNo() != null) {
				retailerBean.setGstNo(app.getGSTNo());
			} else {
				retailerBean.setGstNo("");
			}
			// Photo count is the whole activityPhotoList size, taken before the list is cleared
			// below.
			retailerBean.setGstPhotoConut(String.valueOf(activityPhotoList.size()));
			/*Inserting in Database*/
			DBManager dbManager = app.getDbManager();
			long retailerId = dbManager.addNewRetailer(retailerBean);
			// -1 signals a failed insert; photos are written and the list cleared only after a
			// successful one, so a failed save keeps them for another attempt.
			if (retailerId != -1) {
				dbManager.insertIntoPhotoTable(activityPhotoList,retailerId);
				activityPhotoList.clear();
			}
			return retailerId;
		}
		@Override
		protected void onPostExecute(Long retailId) {
			if(pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(retailId!=-1){
				app.setRetailerId(String.valueOf(retailId));
			} else {
				Toast.makeText(AddNewRetailer.this, "Unable to save customer... Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			app.setCustomerType("R");
			locationLocal.removeUpdates();
			app.setNewRetailerLocation(null);
			Intent intent = new Intent(AddNewRetailer.this, Upload.class);
			startService(intent);

			Intent retailerDetail = new Intent(AddNewRetailer.this, NewRetailerDetail.class);
			app.setNewRetailerSurveyStatus("I");
			app.setRetailerName(mName);
			app.setRetailerAddress(mAddress);
			app.setRetailerContactPhone(mContPhone);
			app.setRetailerMarket(mMarket);
			app.setRetailerDistributorId(mDistributorMaster.getDistributorId());
			retailerDetail.putExtra("DistRet", app.getCustomerType());
			startActivity(retailerDetail);
			ProjectUtil.hideSoftKeyboard(AddNewRetailer.this);
			finish();
			super.onPostExecute(retailId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePickerDialog = new DatePickerDialog(this, 3,
						datePickerListener, year, month, day);
				datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				return datePickerDialog;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// called when a date is set in the dialog
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {

			// The picker's month is zero-based, hence +1; values are not zero-padded, so day 5 of
			// the first month gives year-1-5 in mDob and 5-1-year on the button.
			mDob =selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay;
			btnDob.setText(selectedDay + "-"+ (selectedMonth + 1) + "-" + selectedYear + " ");
		}
	};

	/**
	 * Requests logout XML from the server, parses its status with LogoutHandler, and on status 0
	 * returns to the dashboard with a LOGOUT flag and clears session data; other codes open
	 * ErrorScreen with the matching message.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String xmlString = con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				try {
					// These two features turn off resolution of external general and parameter
					// entities for this reader before parsing.
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support these features
				}
				LogoutHandler logoutHandler = new LogoutHandler();
				xmlR.setContentHandler(logoutHandler);
				xmlR.parse(new InputSource(new StringReader(xmlString)));
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intentErrorScreen = new Intent(AddNewRetailer.this,ErrorScreen.class);
				intentErrorScreen.putExtra("title","Unable to Connect to Server");
				intentErrorScreen.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intentErrorScreen.putExtra("savedCode","");
				startActivity(intentErrorScreen);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intentErrorScreen = new Intent(AddNewRetailer.this,ErrorScreen.class);
				intentErrorScreen.putExtra("title","Unable to Connect to Server");
				intentErrorScreen.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intentErrorScreen.putExtra("savedCode","");
				startActivity(intentErrorScreen);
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
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if(pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				if(result.getStatusCode()==0){
					Intent intent = new Intent(AddNewRetailer.this, Dashboard.class);
					// CLEAR_TOP with NEW_TASK removes activities above the dashboard; the sync
					// checkpoint table and session values are cleared after the dashboard is
					// started.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);					
					app.getDbManager().clearDailySyncCheckPointTable(); 
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String errorString = errorCode.getErrorString(result.getStatusCode());
					Intent intentErrorScreen = new Intent(AddNewRetailer.this,ErrorScreen.class);
					intentErrorScreen.putExtra("title", "Message");
					intentErrorScreen.putExtra("description", errorString);
					intentErrorScreen.putExtra("savedCode", "");
					startActivity(intentErrorScreen);
				}
			}
		}
	}

	/**
	 * Blanks the salesman name, session id, retailer id and both attendance values on the
	 * application object and marks the salesman logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Stores the result in the connected field; if the lookup throws, the previous value of
	 * connected is returned.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo =connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable()&& networkInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	@Override
	public void onBackPressed() {
		mName = etName.getText().toString();

		if (mName != null && !mName.equals("")) {
			AlertDialog.Builder alertSyncDialog = new AlertDialog.Builder(this);
			alertSyncDialog.setTitle("Confirm...");
			alertSyncDialog.setMessage("Are you sure want to leave without adding customer ?");
			alertSyncDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					return;
				}
			});
			alertSyncDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					return;
				}
			});
			alertSyncDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Loads states on a background thread and installs a new StateAdapter; the resulting selection
	 * fires the state listener, which starts the city load.
	 */
	class LoadStateListData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			DBManager dbManager = app.getDbManager();
			stateList = dbManager.getStateListFromRetailer();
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

			if (stateList != null) {
				spnState.setAdapter(new StateAdapter(AddNewRetailer.this,android.R.layout.simple_list_item_1, stateList));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shows each state's name in both the closed spinner and its drop-down, inflating a new row on
	 * every call.
	 */
	class StateAdapter extends ArrayAdapter<StateDAO> {
		public StateAdapter(Context context, int resource,List<StateDAO> arrayList) {
			super(context, resource, arrayList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			StateDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_list_item_1,parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getStateName());
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			StateDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getStateName());
			return rowView;
		}
	}

	/**
	 * Shows each customer type's name, including the placeholder row, in the spinner and its
	 * drop-down.
	 */
	class CustomerTypeAdapter extends ArrayAdapter<CustomerTypeMasterDAO> {
		public CustomerTypeAdapter(Context context, int resource, List<CustomerTypeMasterDAO> arrayList) {
			super(context, resource, arrayList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			CustomerTypeMasterDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_list_item_1,parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getCustomerTypeName());
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			CustomerTypeMasterDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getCustomerTypeName());
			return rowView;
		}
	}

	/**
	 * Receives a state id but queries cities through app.getStateId(), which the state listener
	 * sets just before starting this task.
	 */
	class LoadCityListData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		String stateID;

		public LoadCityListData(String stateId) {
			this.stateID = stateId;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			DBManager dbManager = app.getDbManager();
			cityList = dbManager.getCityListFromRetailer(app.getStateId());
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

			if (cityList != null) {
				spnCity.setAdapter(new CityAdapter(AddNewRetailer.this,android.R.layout.simple_list_item_1, cityList));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shows each city's name in the spinner and its drop-down; a new adapter is built for every
	 * city list loaded.
	 */
	class CityAdapter extends ArrayAdapter<CityDAO> {
		public CityAdapter(Context context, int resource,List<CityDAO> arrayList) {
			super(context, resource, arrayList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			CityDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_list_item_1,parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getCityName());
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			CityDAO date = getItem(position);
			View rowView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,parent, false);
			TextView textView = (TextView) rowView;
			textView.setText(date.getCityName());
			return rowView;
		}
	}

	/**
	 * Loads market names for app.getCityId() and hands them to the market field as a plain string
	 * adapter for auto-completion; a null list leaves the old suggestions in place.
	 */
	class LoadLocationListData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			DBManager dbManager = app.getDbManager();
			locationList = dbManager.getLocationListFromRetailer(app.getCityId());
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

			if (locationList != null) {

				etMarket.setAdapter(new ArrayAdapter<String>(
						AddNewRetailer.this, android.R.layout.simple_list_item_1,
						locationList));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Rebuilds the customer type list with a placeholder of id 0 at position 0 followed by the
	 * database types, so the spinner starts on the placeholder. Its onPostExecute then starts
	 * LoadStateListData, so states load only after customer types.
	 */
	class LoadCustomerTypeMaster extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			DBManager dbManager = app.getDbManager();
			customerTypeMasterDAOS.clear();
			CustomerTypeMasterDAO temp = new CustomerTypeMasterDAO();
			temp.setCustomerTypeId("0");
			temp.setCustomerTypeName("Please Select Customer Type");
			customerTypeMasterDAOS.add(temp);
			customerTypeMasterDAOS.addAll(dbManager.getAllCustomerType());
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

			if (customerTypeMasterDAOS != null) {
				spnCustomerType.setAdapter(new CustomerTypeAdapter(AddNewRetailer.this,
						android.R.layout.simple_list_item_1, customerTypeMasterDAOS));
			}
			super.onPostExecute(result);
			new LoadStateListData().execute();
		}
	}

	/**
	 * Refills mChannelTypeList in place; exceptions are dropped silently and an empty result skips
	 * the adapter refresh.
	 */
	class FetchMasterChannelList extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null) {
				dialog = new ProgressDialog(AddNewRetailer.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				DBManager manager = app.getDbManager();
				mChannelTypeList.clear();
				mChannelTypeList.addAll(manager.getAllMasterChannelType());
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (mChannelTypeList != null && mChannelTypeList.size() != 0) {
				channelTypeAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Reloads distributors for the selected city and state. When none are found and the salesman's
	 * division id is 1, the distributor with id 1 is added instead; errors are logged and leave
	 * the list as filled so far.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			// The dialog cannot be dismissed by the user, so the form stays blocked until the
			// distributor list is ready.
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
				mDistributorMasterList.clear();
				mDistributorMasterList.addAll(dbManager.getAllDistributorMasterList(selectedCityId, selectedStateId));
				if (mDistributorMasterList.size() == 0) {
					if (app.getSalesmanDivisionId().equals("1")) {
						mDistributorMasterList.addAll(dbManager.getDistributorDetailByDistributorId("1"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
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
			// The adapter wraps mDistributorMasterList itself, so it is refreshed for every result;
			// an empty result also drops the previous selection.
			if (mDistributorMasterList != null) {
				distributorAdapter.notifyDataSetChanged();
				if (mDistributorMasterList.size() == 0) {
					mDistributorMaster = new DistributorMasterBean();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads all routes into mRouteList; with none, a dialog is shown whose OK button closes the
	 * screen.
	 */
	class FetchRouteList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			DBManager manager = ((SoloApplication) getApplication()).getDbManager();
			mRouteList.clear();
			mRouteList.addAll(manager.getRouteList());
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
			if (mRouteList != null && mRouteList.size() != 0) {
				routeAdapter.notifyDataSetChanged();
			} else {
				AlertDialog alertDialogshowcounter = new AlertDialog.Builder(AddNewRetailer.this).create();
				alertDialogshowcounter.setTitle("Message");
				alertDialogshowcounter.setMessage("Today Route is not available...");
				alertDialogshowcounter.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialogshowcounter.show();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Wraps an error message in a black foreground colour span over its full length; every
	 * setError call on this screen passes its text through here.
	 */
	SpannableStringBuilder getErrorString(String errorMsg){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK); 
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
		ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
		return ssbuilder;
	}

	/**
	 * Returns false for null; otherwise the platform EMAIL_ADDRESS pattern must match the whole
	 * string.
	 */
	boolean isEmailValid(String email) {
		if(email==null){
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
