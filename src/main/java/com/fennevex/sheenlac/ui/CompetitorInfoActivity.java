/*
 * Records a competitor product observation for the current retailer, with a photo and, when one
 * can be found, a location fix. The user picks company, product group, category and product from
 * spinners. Each pick loads the next list from the local database in an AsyncTask, and text
 * watchers keep a total price equal to price times quantity. Submitting first validates the form
 * and then opens CameraActivity. The returned photo is Base64-encoded, the best location is chosen
 * from two trackers cached on the application object, and one record plus its photo row is saved.
 * The Upload service is then started. If no fix exists, a timer keeps polling in the background
 * and saves once a fix appears or the timeout passes.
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
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.CompanyAdapter;
import com.fennevex.sheenlac.adapter.CompetitorProductAdapter;
import com.fennevex.sheenlac.adapter.ProductCategoryAdapter;
import com.fennevex.sheenlac.adapter.ProductGroupAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CompanyDao;
import com.fennevex.sheenlac.dao.CompetitorInfoDao;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.ProductCategoryDao;
import com.fennevex.sheenlac.dao.ProductDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.DecimalDigitsInputFilter;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields below are shared by the UI listeners, the fetch tasks, the timer thread and the
 * insert methods. Their values persist between those steps rather than being passed as arguments.
 */
public class CompetitorInfoActivity extends Activity 
{
	private static final String TAG = "Competitor Info";
	ImageView toDateImg, fromDateImg;
	TextView fromDate, toDate;
	Spinner spinnerCompany,spn_product_group,spn_product_category,spn_product;
	EditText edUom,edQuantity,edComments,edtProductPrice,edProductTotalPrice;
	/**
	 * Each list is replaced by its fetch task and then handed to a spinner adapter. The selection
	 * listeners index into these lists by position, so a list must be the same one its spinner is
	 * showing.
	 */
	List<CompanyDao> mCompanyList = null;
	List<ProductGroupDao> mProductGroupList = null;
	List<ProductCategoryDao> mProductCategoryList = null;
	List<ProductDao> mProductList = null;
	String salesmanId,retailerId,selectedProductSize;
	SoloApplication app;
	/**
	 * "0" means nothing is selected. Validation rejects "0" for each of the four ids, and the
	 * fetch tasks reset ids to "0" when a list comes back empty.
	 */
	String selectedCompanyId="0",selectedProductGroupId = "0",
			selectedProductCategoryId = "0",selectedProductId = "0",
			mUOM, mQuantity, mComment,selectedProductPrice,selectedProductTotalPrice;
	Button btnSubmit;
	public String customerType;
	LinearLayout mainLayout;
	/**
	 * Request code sent with the camera intent. onActivityResult saves whenever the result carries
	 * photo data, whatever the request code.
	 */
	static final int CAMERA_PIC_COMPETITOR_INFO = 101;
	/**
	 * Rebuilt from scratch by whichever insert method runs, so it only holds the most recent
	 * record.
	 */
	CompetitorInfoDao competitorInfoDAO,savedCompetitorInfoDAO;

	/**
	 * These are filled from the chosen location bean only on the with-location save path.
	 */
	String locationProvider;
	String accuracy;
	String date,sendStartTime,sendEndTime;
	String latitude;
	String longitude;

	String sendRetailerId;
	/**
	 * Set from the camera result. insertIntoPhotoTable writes a photo row only when this is
	 * non-null.
	 */
	String img_str_base64;


	/**
	 * locationBeanLocal and locationBeanMain hold the latest details from the two trackers.
	 * locationBean is the one chosen by setFinalLocationBean and used for saving.
	 */
	LocationBean locationBean,locationBeanLocal,locationBeanMain;
	MyLocation locationLocal ;
	MyLocationAppMain locationMain ;
	/**
	 * The timer polls every 2000 ms.
	 */
	long INTERVAL = 2000;
	/**
	 * The timer gives up after 300000 ms (5 minutes), which is 150 polls of 2000 ms.
	 */
	long TIMEOUT = 300000;
	/**
	 * Accumulated by the timer thread and never reset, starting at 0 for each activity instance.
	 */
	long elapsed = 0;
	/**
	 * Must be true both for the submit button to open the camera and for a photo row to be
	 * written.
	 */
	private boolean _ischeckphotoornot = true;
	
	/**
	 * True only for normal and small screens, which are also the screens locked to portrait.
	 */
	boolean isSmallLayout=false;
	
	/**
	 * Applied through CharacterValidation filters to the UOM and comment fields. The trailing star
	 * lets an empty value match.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	/**
	 * Every screen-size branch loads the same layout. Only the orientation lock and isSmallLayout
	 * differ: large and unrecognised sizes go landscape, normal and small go portrait.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Masking keeps only the size bits of screenLayout, so the switch can compare against the
		// SCREENLAYOUT_SIZE constants.
		int screenSize = getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
	    case Configuration.SCREENLAYOUT_SIZE_LARGE:
	    	this.setContentView(R.layout.competitor_info);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	    	this.setContentView(R.layout.competitor_info);
	    	isSmallLayout=true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_SMALL:
	    	this.setContentView(R.layout.competitor_info);
			isSmallLayout=true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    default:
	    	this.setContentView(R.layout.competitor_info);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
		}
		
		mainLayout=(LinearLayout)findViewById(R.id.competitor_info_main_layout);
		spinnerCompany = (Spinner) findViewById(R.id.spn_company_name);
		spn_product_group = (Spinner) findViewById(R.id.spn_product_group);
		spn_product_category = (Spinner) findViewById(R.id.spn_product_category);
		spn_product = (Spinner) findViewById(R.id.spn_product);

		edUom = (EditText) findViewById(R.id.edt_uom);
		edtProductPrice = (EditText) findViewById(R.id.edt_product_price);
		// The price and total start at "0.0". The price text is set before its watcher is
		// attached, so this does not trigger a recompute.
		edtProductPrice.setText("0.0");
		edProductTotalPrice = (EditText) findViewById(R.id.edt_total_price);
		edProductTotalPrice.setText("0.0");

		edQuantity = (EditText) findViewById(R.id.edt_qty);
		// Keeps the total equal to price times quantity. For example, price "12.5" with quantity
		// "4" gives "50.0".
		edQuantity.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// If either field is empty the total falls back to "0.0". This also runs when the
				// catch blocks below clear the quantity, because that setText fires this watcher
				// again.
				if(edQuantity.getText().toString().equals("") || edtProductPrice.getText().toString().equals("")) {
					selectedProductTotalPrice = String.valueOf(0.0);
					edProductTotalPrice.setText(selectedProductTotalPrice);
				}else
				{
					try {
						double value1= Double.parseDouble(edtProductPrice.getText().toString());
						// Quantity must parse as a whole number. An entry such as "2.5" makes
						// parseInt throw, so the quantity is cleared and ErrorScreen opens with
						// "Number Error".
						int value2= Integer.parseInt(edQuantity.getText().toString());
						double val = value1 * value2;
						try{
							selectedProductTotalPrice = String.valueOf(val);
							edProductTotalPrice.setText(selectedProductTotalPrice);
						}catch (Exception e) {
							// Clearing the quantity re-enters this watcher through the empty
							// branch, which resets the total to "0.0".
							edQuantity.setText("");
							Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
							it.putExtra("title", "");
							it.putExtra("description", "Number Error");
							it.putExtra("savedCode", "");
							startActivity(it);
						}                    
					}catch (Exception e) {
						edQuantity.setText("");
						Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
						it.putExtra("title", "");
						it.putExtra("description", "Number Error");
						it.putExtra("savedCode", "");
						startActivity(it);
					}
				}

			}
		});

		// Restricts what can be typed into the price field through DecimalDigitsInputFilter with
		// arguments 5 and 2.
		edtProductPrice.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(5,2) });
		// Recomputes the total whenever the price changes, including when a product selection
		// writes its price into the field.
		edtProductPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An empty price gives a total of "0.0". A price with an empty quantity is treated
				// as quantity 1, so price "12.5" shows a total of "12.5".
				if(edQuantity.getText().toString().equals("") || edtProductPrice.getText().toString().equals("")) {
					if(edtProductPrice.getText().toString().equals("")) {
						selectedProductTotalPrice = String.valueOf(0.0);
						edProductTotalPrice.setText(selectedProductTotalPrice);
					}else{
						try {
							double value1= Double.parseDouble(edtProductPrice.getText().toString());
							// A fixed quantity of 1, used while the quantity field is empty.
							int value2= Integer.parseInt("1");
							double val = value1 * value2;
							try{
								selectedProductTotalPrice = String.valueOf(val);
								edProductTotalPrice.setText(selectedProductTotalPrice);
							}catch (Exception e) {
								edQuantity.setText("");
								// Clearing both fields re-fires both watchers through their empty
								// branches, leaving the total at "0.0".
								edtProductPrice.setText("");
								Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
								it.putExtra("title", "");
								it.putExtra("description", "Number Error");
								it.putExtra("savedCode", "");
								startActivity(it);
							}                    
						}catch (Exception e) {
							edQuantity.setText("");
							edtProductPrice.setText("");
							Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
							it.putExtra("title", "");
							it.putExtra("description", "Number Error");
							it.putExtra("savedCode", "");
							startActivity(it);
						}
					}
				}else
				{
					// Both fields are present, so the same price times quantity rule as the
					// quantity watcher applies.
					try {
						double value1= Double.parseDouble(edtProductPrice.getText().toString());
						int value2= Integer.parseInt(edQuantity.getText().toString());
						double val = value1 * value2;
						try{
							selectedProductTotalPrice = String.valueOf(val);
							edProductTotalPrice.setText(selectedProductTotalPrice);
						}catch (Exception e) {
							edQuantity.setText("");
							Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
							it.putExtra("title", "");
							it.putExtra("description", "Number Error");
							it.putExtra("savedCode", "");
							startActivity(it);
						}                    
					}catch (Exception e) {
						edQuantity.setText("");
						Intent it = new Intent(CompetitorInfoActivity.this,ErrorScreen.class);
						it.putExtra("title", "");
						it.putExtra("description", "Number Error");
						it.putExtra("savedCode", "");
						startActivity(it);
					}
				}
			}
		});

		edComments = (EditText) findViewById(R.id.ed_competitor_info_comment);
		toDateImg = (ImageView) findViewById(R.id.cal_exp);
		fromDateImg = (ImageView) findViewById(R.id.cal_mfg);
		// These are EditText widgets held as TextView. The "to" field is the exp_date view and the
		// "from" field is the mfg_date view.
		toDate = (EditText) findViewById(R.id.exp_date);
		fromDate = (EditText) findViewById(R.id.mfg_date);
		btnSubmit = (Button) findViewById(R.id.competitor_info_submit);
		btnSubmit.setEnabled(true);

		// salesmanId and retailerId are read once here. retailerId later becomes sendRetailerId,
		// while the insert methods read the salesman and retailer ids from app again.
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		mCompanyList = new ArrayList<CompanyDao>();
		mProductGroupList = new ArrayList<ProductGroupDao>();
		mProductCategoryList = new ArrayList<ProductCategoryDao>();
		mProductList = new ArrayList<ProductDao>();

		// A missing "DistRet" extra becomes "", so later equals("D") checks never meet null.
		customerType = getIntent().getStringExtra("DistRet");
		if (customerType == null) {
			customerType = "";
		}
		app.getDbManager();
		btnSubmit.setText(getResources().getString(R.string.no_order_btn_photo));

		edUom.setFilters(new InputFilter[] { new CharacterValidation(pattern) });
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });

		// The two click flags tell the shared datePickerListener which field to fill. Dialog id 1
		// is for "to" and id 2 is for "from".
		toDateImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mToDateClick = true;
				mFromDateClick = false;
				showDialog(1);
			}
		});
		fromDateImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mToDateClick = false;
				mFromDateClick = true;
				showDialog(2);
			}
		});

		// Starts the cascade. When the new group adapter reports a selection, it loads categories,
		// and a category selection in turn loads products. The group query takes no company
		// argument.
		spinnerCompany.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedCompanyId = mCompanyList.get(pos).getCompanyId();
				new FetchProductGroupList().execute();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spn_product_group.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedProductGroupId = mProductGroupList.get(pos).getProductGroupId();
				new FetchProductCategoryList().execute();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spn_product_category.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedProductCategoryId = mProductCategoryList.get(pos).getProductCategoryId();
				new FetchProductList().execute();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Copies the chosen product's price and size into the form. Setting the price text fires
		// the price watcher, which refreshes the total.
		spn_product.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedProductId = mProductList.get(pos).getProductId();
				selectedProductPrice = mProductList.get(pos).getProductPrice();
				selectedProductSize = mProductList.get(pos).getProductSize();
				// This overwrites any price the user typed before choosing the product.
				edtProductPrice.setText(selectedProductPrice);
				edUom.setText(selectedProductSize);
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// Nothing is saved here. Validation must pass before the camera opens, and saving happens
		// only when the camera result arrives in onActivityResult.
		btnSubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// validateAndSaveCompetitorInfo also copies the form values into the fields that
				// the insert methods read later, so it must run before any save.
				if (_ischeckphotoornot && validateAndSaveCompetitorInfo()) {
					hideSoftKeyboard();
					Intent cameraIntent = new Intent(CompetitorInfoActivity.this,CameraActivity.class);
					cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
					startActivityForResult(cameraIntent,CAMERA_PIC_COMPETITOR_INFO);
				}

			}
		});
		// set background color
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Loading companies first drives the whole spinner cascade.
		new FetchCompanyList().execute();
		
		
	}

	/**
	 * Dates are stored as yyyy-MM-dd and stay empty until picked. Validation requires both.
	 */
	String mFromDate = "", mToDate = "";
	/**
	 * Only one flag is true while a picker is open. The listener clears it after writing the date.
	 */
	boolean mFromDateClick = false, mToDateClick = false;
	int count = 0;
	/**
	 * Builds a zero-padded ISO date. Month is zero-based, so monthOfYear 2 with dayOfMonth 7 gives
	 * month "03" and day "07".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String month = String.valueOf(monthOfYear + 1);
			if (month.length() == 1) {
				month = "0" + month;
			}
			String day = String.valueOf(dayOfMonth);
			if (day.length() == 1) {
				day = "0" + day;
			}
			try {
				if (mFromDateClick) {
					// The ISO form is kept for saving, while Utility.getShowDateOnUi formats the
					// text shown in the field.
					mFromDate = year + "-" + month + "-" + day;
					fromDate.setText(Utility.getShowDateOnUi(mFromDate));
					mFromDateClick = false;
				} else if (mToDateClick) {
					mToDate = year + "-" + month + "-" + day;
					toDate.setText(Utility.getShowDateOnUi(mToDate));
					mToDateClick = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Managed dialogs from showDialog are created once per id and then reused. The picker
	 * therefore starts on today only the first time, and later openings keep the last choice. Ids
	 * 1 and 2 are built identically, and any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dp = null;
		// cal is a snapshot of now. It is used as the lower bound when dates are restricted.
		final Calendar cal = new GregorianCalendar();
		// get system date details.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePicker dPicker = null;
		// Picks a date from today onward and sends it to datePickerListener.
		dp = new DatePickerDialog(CompetitorInfoActivity.this,
				datePickerListener, mYear, mMonth, mDay);
		switch (id) {
			case 1:
				try {
					// Reads the dialog's private mDatePicker field by reflection. If the lookup
					// fails, dPicker stays null.
					Field f = dp.getClass().getDeclaredField("mDatePicker");
					f.setAccessible(true);
					dPicker = (DatePicker) f.get(dp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The minimum-date restriction is applied only below API 11.
				if (Build.VERSION.SDK_INT < 11) {
					final int minYear = cal.get(Calendar.YEAR);
					final int minMonth = cal.get(Calendar.MONTH);
					final int minDay = cal.get(Calendar.DAY_OF_MONTH);
					dPicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							Calendar date = Calendar.getInstance();
							date.set(year, monthOfYear, dayOfMonth);
							// Any date earlier than now snaps the picker back to today. A date on
							// today passes, because date keeps the current time of day, which is
							// later than cal.
							if (cal.after(date)) {
								view.init(minYear, minMonth, minDay, this);
							}
						}
					});
					Log.w("", "API Level < 11 so not restricting date range...");
				}
				break;
			case 2:
				try {
					Field f = dp.getClass().getDeclaredField("mDatePicker");
					f.setAccessible(true);
					dPicker = (DatePicker) f.get(dp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (Build.VERSION.SDK_INT < 11) {
					final int minYear = cal.get(Calendar.YEAR);
					final int minMonth = cal.get(Calendar.MONTH);
					final int minDay = cal.get(Calendar.DAY_OF_MONTH);
					dPicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {

						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							Calendar date = Calendar.getInstance();
							date.set(year, monthOfYear, dayOfMonth);
							if (cal.after(date)) {
								view.init(minYear, minMonth, minDay, this);
							}
						}
					});
					Log.w("", "API Level < 11 so not restricting date range...");
				}

				break;
			default:
				dp = null;
				break;
		}
		return dp;
	}

	/**
	 * The selection and date checks run in order, and only the first failure shows a dialog. The
	 * price and quantity checks then always run and mark their fields. For example, with
	 * everything chosen and quantity "0", the result starts true and ends false with a field
	 * error.
	 */
	Boolean validateAndSaveCompetitorInfo() {

		Boolean isDataOk = false;

		// These copies are what the insert methods later save. The price copy replaces the value
		// set by product selection with whatever is typed in the field.
		mUOM = edUom.getText().toString();
		mQuantity = edQuantity.getText().toString();
		mComment = edComments.getText().toString();
		selectedProductPrice = edtProductPrice.getText().toString();

		// "0" is the unselected marker set by the initial field values and by the fetch tasks.
		if (selectedCompanyId.equals("0")) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "No Company Name Available");
		} else if (selectedProductGroupId.equals("0")) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "No Product Group Available");
		} else if (selectedProductCategoryId.equals("0")) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "No Product Category Available");
		} else if (selectedProductId.equals("0")) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "No Product Available");
		}
		else if (mFromDate.length() == 0) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "Please Select From Date");
		}
		else if (mToDate.length() == 0) {
			isDataOk = false;
			ProjectUtil.showDilaog(CompetitorInfoActivity.this, "Message", "Please Select To Date");
		}
		else 
		isDataOk=true;
		
		// These field errors can apply even when a dialog was already shown above.
		if(selectedProductPrice.length() == 0) {
			edtProductPrice.setError(getErrorString("Mandatory Field"));
			isDataOk = false;
		}
		
		if (mQuantity.length() == 0) {
			edQuantity.setError(getErrorString("Mandatory Field"));
			isDataOk = false;
		}

		// Only the exact text "0" is rejected here. An empty quantity is caught by the check
		// above.
		if (mQuantity.equals("0")) {
			edQuantity.setError(getErrorString("Please Enter Valid Quantity"));
			isDataOk = false;
		}
		// The toast appears only when the result is false and the quantity is empty.
		if (!isDataOk) {
			if (mQuantity.length() == 0)
				Toast.makeText(CompetitorInfoActivity.this,
						"Invalid Inputs Please check red icons...",
						Toast.LENGTH_LONG).show();
		}
		return isDataOk;

	}

	/**
	 * Any exception from location lookup or saving shows the not-saved message, which also
	 * finishes this screen.
	 */
	void submitCompetitorInfoData() 
	{
		try {
			checkGPSAndSaveInLocally();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last Competitor Info is not saved\nPlease try again...", "");
		}
	}

	/**
	 * Saving is driven by the presence of photo bytes under the "data" extra, not by the request
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Encoding and saving share this try block, so a failure in either shows the not-saved
		// message.
		if (data != null && data.getExtras() != null) {
			byte[] byteArray = (byte[]) data.getExtras().get("data");
			try {

				img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
				submitCompetitorInfoData();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showMessage("Last Competitor Info is not saved\nPlease try again...", "10001");
			}
		}

		// Result code 0 is Activity.RESULT_CANCELED. A cancelled result on request 10001 closes
		// this screen with the same code.
		if (requestCode == 10001) {
			if (resultCode == 0) {
				setResult(0);
				finish();
			}
		} else {
			// Re-enabled after results with any other request code.
			btnSubmit.setEnabled(true);
		}
	}

	/**
	 * Moving focus to the main layout leaves no input field focused when the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		edComments.clearFocus();
		mainLayout.requestFocus();
	}

	/**
	 * Uses the submit button's window token to hide the keyboard before the camera opens.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/**
	 * Chooses locationBean in priority order: local GPS first, then a recent main GPS fix with
	 * non-zero accuracy, then local Network. For example, a main fix from 1500000 ms ago passes
	 * the age limit. If no rule matches or an exception occurs, locationBean keeps its previous
	 * value.
	 */
	private void setFinalLocationBean(){
		try{
			locationBeanLocal = locationLocal.getLocationDetails();

			locationBeanMain = locationMain.getLocationDetails();

			Calendar calendar = Calendar.getInstance();
			long timeInMilisec = calendar.getTimeInMillis();

			// String comparisons on provider names are case-sensitive, so only exactly "Gps" and
			// "Network" match.
			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			}else if (locationBeanMain.getLocationProvider().equals("Gps")&&!locationBeanMain.getAccuracy().equals("0.0")&&Double.parseDouble(String.valueOf(timeInMilisec)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) {
				// main location fix is used only if it is at most 30 minutes old
				locationBean = locationBeanMain;
			}else if(locationBeanLocal.getLocationProvider().equals("Network")){

				// The local network fix is used only when neither GPS rule matched.
				locationBean = locationBeanLocal;
			}

		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Reuses the trackers cached on app, or creates and starts them. It then picks the best fix
	 * and either saves at once or hands the save to a background timer.
	 */
	public void checkGPSAndSaveInLocally() 
	{


		// Caching on app lets a later visit reuse a tracker that is already running instead of
		// starting a new search.
		if (app.getCompetitorInfoLocation() != null) {
			locationLocal = app.getCompetitorInfoLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(CompetitorInfoActivity.this);
			app.setCompetitorInfoLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();

		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(CompetitorInfoActivity.this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean is set first so that setFinalLocationBean has a value to keep when no rule
		// matches.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// Snapshot of the retailer id taken at create time, used to resolve the server retailer
		// id.
		sendRetailerId = retailerId;


		// An accuracy of "0.0" is treated as no fix. The user is told, and the save is moved to
		// the timer below.
		if (locationBean.getAccuracy().equals("0.0")) {

			AlertDialog alertDialog = new AlertDialog.Builder(CompetitorInfoActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {

					// Stores a time 5 * 60 * 1000 = 300000 ms ahead, the same span as TIMEOUT, and
					// later resets it to 0 once the timer saves.
					Calendar calendar2 = Calendar.getInstance();
					long timeInMilisec2 = calendar2.getTimeInMillis();
					app.setCompetitorInfoTimerStartTime(timeInMilisec2 + 5* 60 * 1000);
					// The activity finishes before the timer starts. The TimerTask still uses this
					// instance's fields and methods after the screen is gone.
					finish();
					
					// CLEAR_TOP with NEW_TASK returns to the route retailer screen.
					Intent it = new Intent(CompetitorInfoActivity.this,RouteRetailer.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);

					Log.d(TAG, "Timer starts");
					// A java.util.Timer runs its tasks on its own background thread, not on the UI
					// thread.
					final Timer t = new Timer();
					// poll for a location fix; save without location once TIMEOUT is reached
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							// Each run adds 2000 ms, so after 150 runs elapsed reaches 300000 and
							// the final branch runs.
							elapsed += INTERVAL;
							// On timeout, one last lookup decides between saving with or without
							// location. Either way, a record is saved and upload starts.
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								app.setCompetitorInfoTimerStartTime(Long.parseLong("0"));

								// An accuracy of "0.0" at the final attempt saves a record with
								// empty location fields and the device's current date and time.
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoCompetitorInfoTableWithoutLocationInfo();
									showMessage("Last Competitor Info is successfully saved", "10001");
									sendCompetitorInfoToServerFunction();
								} else {
									insertIntoCompetitorInfoTableWithLocationInfo();
									showMessage("Last Competitor Info is successfully saved", "10001");
									sendCompetitorInfoToServerFunction();
								}
								this.cancel();
								t.cancel();
								return;
							}

							// This is the regular poll. It saves as soon as the chosen bean
							// reports a positive accuracy.
							setFinalLocationBean();
							// If the accuracy text does not parse as a number, the exception
							// escapes run().
							if(Double.parseDouble(locationBean.getAccuracy().toString()) > 0) {
								insertIntoCompetitorInfoTableWithLocationInfo();
								showMessage("Last Competitor Info is successfully saved", "10001");
								sendCompetitorInfoToServerFunction();
								app.setCompetitorInfoTimerStartTime(Long.parseLong("0"));
								// Cancelling both the task and the timer stops further polls after
								// a successful save.
								this.cancel();
								t.cancel();
							}
						}
					};


					// The first run is after 2000 ms, and runs repeat every 2000 ms after that.
					t.scheduleAtFixedRate(tt, INTERVAL, INTERVAL);

				}
			});

			alertDialog.show();
		}
		else {
			// A fix is already available, so the record is saved immediately, upload starts, and
			// showMessage ends the screen.
			insertIntoCompetitorInfoTableWithLocationInfo();
			sendCompetitorInfoToServerFunction();
			showMessage("Last Competitor Info is successfully saved", "10001");
		}

	}

	/**
	 * Starts the Upload service with no extras.
	 */
	public void sendCompetitorInfoToServerFunction() {

		Intent it = new Intent(CompetitorInfoActivity.this, Upload.class);
		startService(it);
	}

	/**
	 * Saves a record stamped with the fix's own time. The date comes from the GPS time, and the
	 * record time is the current time shifted by the gap between GPS and tablet clocks.
	 */
	public void insertIntoCompetitorInfoTableWithLocationInfo() {
		
		// Stops local location updates before saving.
		locationLocal.removeUpdates();

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpletimeformat = new SimpleDateFormat("HH:mm");
		// getTimeOfGPS must be a millisecond value in text form, because Long.parseLong fails on
		// anything else.
		date = simpledateformat.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

		// timeOfNoOrderStart comes from app and is the base for the start time.
		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfNoOrderTablet = Long.parseLong(locationBean.getTimeOfTablet());
		long timeOfNoOrderStart = app.getTimeInMillisecondsOfNoOrderStart();
		long startTimeLongValue=0;
		long endTimeLongValue=0;
		Calendar calendar = Calendar.getInstance();

		long currentTimeInMillis = calendar.getTimeInMillis();

		// shift tablet times by the offset between GPS time and tablet time
		if (timeOfGPS > timeOfNoOrderTablet) {

			// Worked example: a GPS time 30000 ms ahead of tablet time gives an offset of +30000,
			// so start and end each move 30000 ms later. When the two times are equal, the second
			// branch runs with a zero offset.
			startTimeLongValue = timeOfNoOrderStart + (timeOfGPS - timeOfNoOrderTablet);
			endTimeLongValue = currentTimeInMillis+ (timeOfGPS - timeOfNoOrderTablet);
		} else {
			// This is the case where the tablet is ahead. A tablet time 30000 ms later than GPS
			// time moves both start and end 30000 ms earlier.
			startTimeLongValue = timeOfNoOrderStart - (timeOfNoOrderTablet - timeOfGPS);
			endTimeLongValue = currentTimeInMillis - (timeOfNoOrderTablet - timeOfGPS);
		}

		// Only HH:mm is kept, so the shifted times lose seconds and the date.
		sendStartTime = simpletimeformat.format(new Date(startTimeLongValue));
		sendEndTime = simpletimeformat.format(new Date(endTimeLongValue));

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		competitorInfoDAO = new CompetitorInfoDao();
		competitorInfoDAO.setSalesmanId(app.getSalesmanId());
		competitorInfoDAO.setRetailerId(app.getRetailerId());
		competitorInfoDAO.setDate(date);

		// The record's time is the shifted end time, not the start time.
		competitorInfoDAO.setTime(sendEndTime);

		competitorInfoDAO.setLatitude(latitude);
		competitorInfoDAO.setLongitude(longitude);
		competitorInfoDAO.setAccuracyLevel(accuracy);
		competitorInfoDAO.setLocationProvider(locationProvider);
		competitorInfoDAO.setCustomerType(customerType);
		
		competitorInfoDAO.setCompanyId(selectedCompanyId);
		competitorInfoDAO.setProductGroupId(selectedProductGroupId);
		competitorInfoDAO.setProductCategoryId(selectedProductCategoryId);
		competitorInfoDAO.setProductId(selectedProductId);
		competitorInfoDAO.setProductPrice(selectedProductPrice);
		competitorInfoDAO.setProductTotalPrice(selectedProductTotalPrice);
		competitorInfoDAO.setProductFromDate(mFromDate);
		competitorInfoDAO.setProductToDate(mToDate);
		competitorInfoDAO.setProductUOM(mUOM);
		competitorInfoDAO.setProductQuantitySold(mQuantity);
		competitorInfoDAO.setComments(mComment);

		// Customer type "D" uses the local retailer id as the server id. Any other type looks the
		// id up through DBManager.
		DBManager dbManager = app.getDbManager();
		if(customerType.equals("D")){
			competitorInfoDAO.setServerRetailerId(sendRetailerId);
		}else{
			competitorInfoDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));
		}
		// The row id returned by the insert becomes the photo's reference id, which links the
		// photo to this record.
		long competitorInfoId = dbManager.insertIntoCompetitorInfoTable(competitorInfoDAO);
		insertIntoPhotoTable(date,sendEndTime, String.valueOf(competitorInfoId));

	}

	/**
	 * Saves with empty location fields. Date and time come from the device clock at the moment of
	 * saving.
	 */
	public void insertIntoCompetitorInfoTableWithoutLocationInfo() { 
		locationLocal.removeUpdates();
		long competitorInfoId;
		Date d = new Date();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
		// These locals hide the date field, so the date field is left unchanged on this path.
		String date = simpleDateFormat.format(d);
		String time = simpleTimeFormat.format(d);
		app.getTimeOfNoOrderStart();

		competitorInfoDAO = new CompetitorInfoDao();
		competitorInfoDAO.setSalesmanId(app.getSalesmanId());
		competitorInfoDAO.setRetailerId(app.getRetailerId());
		competitorInfoDAO.setDate(date);
		competitorInfoDAO.setTime(time);
		competitorInfoDAO.setLatitude("");
		competitorInfoDAO.setLongitude("");
		competitorInfoDAO.setAccuracyLevel("");
		competitorInfoDAO.setLocationProvider("");
		competitorInfoDAO.setCustomerType(customerType);
		competitorInfoDAO.setCompanyId(selectedCompanyId);
		competitorInfoDAO.setProductGroupId(selectedProductGroupId);
		competitorInfoDAO.setProductCategoryId(selectedProductCategoryId);
		competitorInfoDAO.setProductId(selectedProductId);
		competitorInfoDAO.setProductPrice(selectedProductPrice);
		competitorInfoDAO.setProductTotalPrice(selectedProductTotalPrice);
		competitorInfoDAO.setProductFromDate(mFromDate);
		competitorInfoDAO.setProductToDate(mToDate);
		competitorInfoDAO.setProductUOM(mUOM);
		competitorInfoDAO.setProductQuantitySold(mQuantity);
		competitorInfoDAO.setComments(mComment);
		
		DBManager dbManager = app.getDbManager();
		if(customerType.equals("D")){
			competitorInfoDAO.setServerRetailerId(sendRetailerId);
		}else{
			competitorInfoDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));
		}
		competitorInfoId = dbManager.insertIntoCompetitorInfoTable(competitorInfoDAO);
		insertIntoPhotoTable(date, time, String.valueOf(competitorInfoId));

	}

	/**
	 * Writes the photo linked to the given record id. Nothing is written when no photo was
	 * encoded.
	 */
	public void insertIntoPhotoTable(String date, String timeSend, String no_order_id) {
		if (_ischeckphotoornot && img_str_base64 != null) 
		{
			PhotoDAO photoDAO = new PhotoDAO();
			photoDAO.setRefId(no_order_id);
			photoDAO.setSalesmanId(app.getSalesmanId());
			photoDAO.setPhotoDate(date);
			// Fixed type and status codes are stored on every photo row.
			photoDAO.setPhotoType("10");
			photoDAO.setPhotoStatus("102");
			photoDAO.setPhotoTime(timeSend);
			photoDAO.setBase64(img_str_base64);
			photoDAO.setTagId("");
			
			DBManager manager = app.getDbManager();
			manager.insertIntoCompetitorInfoPhotoTable(photoDAO);
		}
	}

	/**
	 * Every call opens ErrorScreen and then finishes this activity, so each save path ends the
	 * screen through here.
	 */
	public void  showMessage(String description, String savedCode) {
		Intent it = new Intent(CompetitorInfoActivity.this, ErrorScreen.class);
		it.putExtra("title", "Message");
		it.putExtra("description", description);
		it.putExtra("savedCode", savedCode);
		startActivity(it);
		// Finishing here leaves ErrorScreen showing.
		finish();
	}

	/**
	 * Stops the no-order location tracker, if one exists, and flags RouteRetailer that back was
	 * pressed. On screens that are not large, it also shows the retailer detail panel again on the
	 * live RouteRetailer instance.
	 */
	@Override
	public void onBackPressed() {
		MyLocation locationZero = app.getNoOrderLocation();
		if (locationZero != null) {
			locationZero.removeUpdates();
		}
		// A static flag on RouteRetailer that this screen sets before returning.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		// This is only done on non-large screens, and only when a RouteRetailer instance exists.
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			} else {
				System.out.println("RouteRetailer.getInstance() is null");
			}
		}

		super.onBackPressed();

	}

	/**
	 * Wraps the message in a black foreground span covering the whole text, for use with setError.
	 */
	SpannableStringBuilder getErrorString(String msg){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		return ssbuilder;
	}
	
	/**
	 * Loads products for the current company, group and category, then refills the product
	 * spinner.
	 */
	class FetchProductList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CompetitorInfoActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread. AsyncTask makes the list assigned here visible to onPostExecute.
		 */
		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager manager = app.getDbManager();
			mProductList = manager.getProductDataByProductCategoryId(selectedCompanyId, selectedProductGroupId, selectedProductCategoryId);
			return null;
		}

		/**
		 * The progress dialog is dismissed inside try/catch, so a failed dismiss is only logged.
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
			// Results are applied only when the query returned a list.
			if (mProductList != null)
			{
				// Clearing quantity fires the quantity watcher, which sets the total to "0.0".
				edQuantity.setText("");
				// An empty product list resets price, total, UOM and the product id, so validation
				// blocks submission.
				if(mProductList.size()==0) {
					edtProductPrice.setText("0.0");
					edProductTotalPrice.setText("0.0");
					edUom.setText("");
					selectedProductId="0";
				}

				spn_product.setAdapter(new CompetitorProductAdapter(CompetitorInfoActivity.this,android.R.layout.simple_spinner_item, mProductList));	
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads categories for the selected group. An empty result resets both the category and
	 * product ids to "0".
	 */
	class FetchProductCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CompetitorInfoActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager manager = app.getDbManager();
			mProductCategoryList = manager.getProductCategoryDataByGroupId(selectedProductGroupId);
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
			if (mProductCategoryList != null)
			{
				// The product spinner is not refilled here, so the product id is reset by hand.
				if(mProductCategoryList.size()==0) {
					selectedProductCategoryId="0";
					selectedProductId="0";
				}
				spn_product_category.setAdapter(new ProductCategoryAdapter(CompetitorInfoActivity.this,android.R.layout.simple_spinner_item, mProductCategoryList));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads every product group with no filter argument and refills the group spinner. The group
	 * id is not reset when the list is empty.
	 */
	class FetchProductGroupList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CompetitorInfoActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager manager = app.getDbManager();
			// The query takes no company id, so the groups do not depend on the company chosen.
			mProductGroupList = manager.getProductGroupData();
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
			// Applied only for a non-null list.
			if (mProductGroupList != null)
			{
				spn_product_group.setAdapter(new ProductGroupAdapter(CompetitorInfoActivity.this,android.R.layout.simple_spinner_item, mProductGroupList));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Runs once from onCreate. Filling the company spinner starts the chain of selections and
	 * fetches.
	 */
	class FetchCompanyList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CompetitorInfoActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager manager = app.getDbManager();
			mCompanyList = manager.getCompanyData();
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
			// Results are applied only when the query returned a list.
			if (mCompanyList != null)
			{
				spinnerCompany.setAdapter(new CompanyAdapter(CompetitorInfoActivity.this,android.R.layout.simple_spinner_item, mCompanyList));	
				// Clears any quantity so that the total restarts at "0.0" for a new company list.
				edQuantity.setText("");
			}

			super.onPostExecute(result);
		}
	}
}
