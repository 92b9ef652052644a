/*
 * Shows the retailer held in SoloApplication state and starts the take-order, no-order and survey
 * flows for it. onCreate loads a configuration map of enabled actions before building views,
 * because initView and onResume both read that map. onResume then builds a one-row list from the
 * retailer fields that initView copied. Take-order and no-order both refuse to start while the
 * application holds a nonzero timer value, and show the remaining time on an error screen.
 * Otherwise they record a start time and a MyLocation in the application and move on, or offer the
 * system location settings when location finding cannot start.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewRetailerDetail extends Activity{
	
	public static final String RETAILER_NAME = "RetailerName";
	public static final String RETAILER_ADRESS = "RetailerAddress";
	public static final String RETAILER_CONTACT = "RetailerContact";
	public static final String RETAILER_LOCATION = "RetailerLocation";
	public static final String RETAILER_ID = "RetailerID";
	public static final String RETAILER_DISTRIBUTOR_ID="retailerDistributorId";

	SoloApplication app;
	EditText retailerSearch;
	DBManager db;
	ListView listview;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerContact;
	Button takeOrder;
	Button noOrder;
	Button survey;
	String surveyStatus;
	String customerType;
	
	/**
	 * Maps configuration ids to an enabled flag. initConfiguraton replaces this empty map before
	 * any view code reads it, and the button and take-order logic look up ids in it.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Holds the entries of parameters whose flag is true, filled by getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();
	public static final String KEY_SURVEY_STATUS = "survey_status";
	
	/**
	 * Backs the list adapter. onResume rebuilds it with exactly one entry, and the item click
	 * listener reads it by position.
	 */
	List<RetailerBean> mRetailerList = null;
	String retailerName = "";
	String retailerAddress = "";
	String retailerContact = "";
	String retailerLocation = "";
	String retailerId = "";
	String retailerDistributorId="";

	RetailersListAdatper mRetailersListAdatper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// Stores this screen's order-type code in shared application state before any order flow
		// can start from here.
		app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("3");
		db = app.getDbManager();
		// Must run before initView, which reads parameters to decide button visibility.
		initConfiguraton();
		initView();

		// added for check whether this screen is called from Distributor screen.
		customerType = getIntent().getStringExtra("DistRet");

		// Falls back to the application's customer type when the launching Intent has no DistRet
		// extra. The value is forwarded as DistRet to NoOrder, Survey and
		// TakeOrderColorDialogManage.
		if (customerType==null){
			customerType = app.getCustomerType();
		}

	}

	@SuppressWarnings("deprecation")
	void initView() {
		// Masks screenLayout down to its size bits. Every case inflates the same layout and
		// differs only in orientation: large and unrecognised sizes lock landscape, while normal
		// and small lock portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			break;		

		default:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			break;
		}

		getIntent();

		takeOrder = (Button) findViewById(R.id.btn_check_in);
		noOrder = (Button) findViewById(R.id.btn_check_out);
		survey = (Button) findViewById(R.id.survey);

		// Copies the current retailer from application state into fields. onResume reuses these
		// copies, so later changes to the application's retailer are not seen until the activity
		// is created again.
		this.retailerId = app.getRetailerId();
		this.retailerName = app.getRetailerName();
		this.retailerAddress = app.getRetailerAddress();
		this.retailerContact = app.getRetailerContactPhone();
		this.retailerLocation = app.getRetailerMarket();
		this.retailerDistributorId = app.getRetailerDistributorId();



		txtretailerName = (TextView) findViewById(R.id.customer_details_name);
		txtretailerAddress = (TextView) findViewById(R.id.customer_details_address);
		txtretailerContact = (TextView) findViewById(R.id.customer_details_phone_number);

		txtretailerName.setText(this.retailerName);
		txtretailerAddress.setText(this.retailerAddress);
		txtretailerContact.setText(this.retailerContact);

		this.retailerSearch = (EditText) findViewById(R.id.customer_search);

		// Configuration ids 40, 41 and 15 are looked up to set the visibility of the take-order,
		// no-order and survey buttons.
		if(this.parameters.get("40")) {
			takeOrder.setVisibility(View.VISIBLE);
		} else {
			takeOrder.setVisibility(View.GONE);
		}

		takeOrder.setVisibility(View.GONE);		
		hideSoftKeyboard();

		takeOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				setTakeOrder();
			}
		});

		if(this.parameters.get("41")) {
			noOrder.setVisibility(View.VISIBLE);
		} else {
			noOrder.setVisibility(View.GONE);
		}

		noOrder.setVisibility(View.GONE);	
		noOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// remaining is the time from now until the stored no-order timer value. Any
				// nonzero stored value blocks a new no-order. The wait is written as days, hours,
				// minutes and seconds, and each unit is appended only when the remainder exceeds
				// it. For example, 90062000 ms gives "1 days 1 hours 1 minutes 2 seconds ".
				Calendar startTime = Calendar.getInstance();
				long start = startTime.getTimeInMillis();
				long nextStart = app.getNoOrderTimerStartTime();
				long remaining = nextStart - start;
				if(nextStart!=0){

					StringBuffer time = new StringBuffer("");
					if(remaining > 24*60*60*1000){
						time.append(remaining / (24*60*60*1000));
						remaining = remaining %(24*60*60*1000);
						time.append(" days ");
					}
					if(remaining > 60*60*1000){
						time.append(remaining / (60*60*1000));
						remaining = remaining %(60*60*1000);
						time.append(" hours ");
					}
					if(remaining > 60*1000){
						time.append(remaining / (60*1000));
						remaining = remaining %(60*1000);
						time.append(" minutes ");
					}
					if(remaining > 1000){
						time.append(remaining / (1000) );
						remaining = remaining %(1000);
						time.append(" seconds ");
					}

					Intent errorIntent = new Intent(NewRetailerDetail.this, ErrorScreen.class);
					errorIntent.putExtra("title", "Try after "+time);
					errorIntent.putExtra("description", "last order is not saved till now");
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);
				}else{
					// Records the no-order start both as epoch milliseconds and as an HH:mm string
					// in the device's default time zone, before location is checked.
					Calendar orderStartTime = Calendar.getInstance();
					long timeInMilliseconds = orderStartTime.getTimeInMillis();
					app.setTimeInMillisecondsOfNoOrderStart(timeInMilliseconds);

					Date date = new Date();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
					String formattedTime = timeFormat.format(date);
					app.setTimeOfNoOrderStart(formattedTime);

					// The MyLocation is put into application state before startFindingLocation is
					// called. NoOrder is started only when that call returns true; otherwise the
					// location settings dialog is shown, and any exception from it is logged.
					final MyLocation location =new MyLocation();
					app.setNoOrderLocation(location);
					boolean state;
					state = location.startFindingLocation(NewRetailerDetail.this);
					Intent intent = new Intent(NewRetailerDetail.this, NoOrder.class);
					if(state){

						intent.putExtra("DistRet",customerType);


						startActivity(intent);
					}else{
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
				}
			}
		});
	
		if(this.parameters.get("15")) {
			survey.setVisibility(View.VISIBLE);
		} else {
			survey.setVisibility(View.GONE);
		}

		survey.setVisibility(View.GONE);
		survey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// Follows the same location pattern as no-order: the instance is stored as the
				// survey location, and Survey opens only if finding can start.
				final MyLocation location =new MyLocation();
				app.setSurveyLocation(location);
				boolean state;
				state = location.startFindingLocation(NewRetailerDetail.this);
				Intent intent = new Intent(NewRetailerDetail.this, Survey.class);
				if(state){
					intent.putExtra("DistRet",customerType);

					startActivity(intent);
				}else{
					try{
						dialogNoProvider();
					}catch(Exception e){
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
		});

		this.listview = (ListView) findViewById(R.id.listView_route_retailer);
		
		// Copies the tapped row's name, address and phone into the header fields and moves the
		// highlight. With the one-row list built in onResume, pos is 0.
		this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int pos, long id) {
				txtretailerName.setText(mRetailerList.get(pos).getName());
				txtretailerAddress.setText(mRetailerList.get(pos).getAddress());
				txtretailerContact.setText(mRetailerList.get(pos).getPhoneNumber());
				mRetailersListAdatper.setSelectedPosition(pos);
			}
		});

		LinearLayout backgroundLinearLayout = (LinearLayout)findViewById(R.id.lin_new_retailer_detail_list);
		backgroundLinearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}


	/**
	 * Rebuilds the one-row adapter from the fields copied in initView each time the activity
	 * resumes. This also resets the highlight to row 0. It then styles the survey button from the
	 * application's survey status.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();
			
			txtretailerName.setText(retailerName);
			txtretailerAddress.setText(retailerAddress);
			txtretailerContact.setText(retailerContact);
			
			RetailerBean rb = new RetailerBean();
			rb.setName(retailerName);
			rb.setAddress(retailerAddress);
			rb.setPhoneNumber(retailerContact);
			rb.setLocation(retailerLocation);
			rb.setRetailerDistributorId(retailerDistributorId);

			mRetailerList = new ArrayList<RetailerBean>(1);
			mRetailerList.add(rb);
			
			mRetailersListAdatper = new RetailersListAdatper(this,R.layout.route_retailer_list_item,mRetailerList);
			listview.setAdapter(mRetailersListAdatper);
			
			// Status mapping: C hides the button, N gives it a red background, and I, empty or
			// null give it a green background.
			surveyStatus=app.getNewRetailerSurveyStatus();
			if(this.surveyStatus!=null){
				if(this.surveyStatus.equals("C")){
					survey.setVisibility(View.GONE);
				}else if(this.surveyStatus.equals("I")){
					if(this.parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.GONE);
					}
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				}else if(this.surveyStatus.equals("N")){
					if(this.parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.GONE);
					}
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_button_bg));
				}else if(this.surveyStatus.equals("")){
					if(this.parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.GONE);
					}
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				}
				
				survey.setVisibility(View.GONE);
			}else{
				if(this.parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				
			survey.setVisibility(View.GONE);
			}
		
	}


	
	/**
	 * Shows a dialog that cannot be cancelled. Yes opens the system location-source settings and
	 * No only dismisses it. Nothing is retried afterwards, so the user must press the button again
	 * after enabling location.
	 */
	private void dialogNoProvider() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")

		.setCancelable(false)

		.setPositiveButton("Yes", new DialogInterface.OnClickListener()

		{

			public void onClick(DialogInterface dialog, int id)

			{

				Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

				startActivity(callGPSSettingIntent);

			}

		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener()

		{

			public void onClick(final DialogInterface dialog, final int id)
			{
				dialog.cancel();
		}

		});
		AlertDialog alert = builder.create();

		alert.show();

	}


	
	/**
	 * Writes the name currently shown in the header back to the application first. It then applies
	 * the same pending-timer check as the no-order button, but against the order timer.
	 */
	private void setTakeOrder(){
		app.setRetailerName(txtretailerName.getText().toString());
		Calendar startTime = Calendar.getInstance();
		long start = startTime.getTimeInMillis();
		long nextStart = app.getOrderTimerStartTime();
		long remaining = nextStart - start;
		if(nextStart!=0){

			StringBuffer time = new StringBuffer("");
			if(remaining > 24*60*60*1000){
				time.append(remaining / (24*60*60*1000));
				remaining = remaining %(24*60*60*1000);
				time.append(" days ");
			}
			if(remaining > 60*60*1000){
				time.append(remaining / (60*60*1000));
				remaining = remaining %(60*60*1000);
				time.append(" hours ");
			}
			if(remaining > 60*1000){
				time.append(remaining / (60*1000));
				remaining = remaining %(60*1000);
				time.append(" minutes ");
			}
			if(remaining > 1000){
				time.append(remaining / (1000) );
				remaining = remaining %(1000);
				time.append(" seconds ");
			}

			Intent errorIntent = new Intent(NewRetailerDetail.this, ErrorScreen.class);
			errorIntent.putExtra("title", "Try after "+time);
			errorIntent.putExtra("description", "last order is not saved till now");
			errorIntent.putExtra("savedCode", "");
			startActivity(errorIntent);
		}else{

			// Stores the take-order start as epoch milliseconds and as an HH:mm string, mirroring
			// the no-order path.
			Calendar orderStartTime = Calendar.getInstance();
			long timeInMilliseconds = orderStartTime.getTimeInMillis();
			app.setTimeInMillisecondsOfTakeOrderStart(timeInMilliseconds);
			
			Date date = new Date();
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			String formattedTime = timeFormat.format(date);
			app.setTimeOfTakeOrderStart(formattedTime);

			final MyLocation location =new MyLocation();
			app.setTakeOrderLocation(location);
			boolean state;
			state = location.startFindingLocation(NewRetailerDetail.this);
			if(state){
				// Only a non-null empty retailer id is rejected with a toast; a null id passes on
				// to the order screens.
				if(app.getRetailerId()!=null&&app.getRetailerId().equals("")){
					Toast.makeText(NewRetailerDetail.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
				}else{
					try{
						// Clears the temporary current-order rows before a new order screen opens.
						// If this fails, the stack trace is printed and the flow still continues.
						app.getDbManager().deleteAllRowOfCurrentOrderTemp();
					}catch(Exception e){
						e.printStackTrace();
					}
					// Configuration id 11 chooses ParentCategoryList. Otherwise
					// TakeOrderColorDialogManage is opened with the retailer's distributor id,
					// checkId N and the customer type.
					if(parameters.get("11")){
						Intent intent = new Intent(NewRetailerDetail.this, ParentCategoryList.class);
						startActivity(intent);
					}
					else{
						Intent intent = new Intent(NewRetailerDetail.this,
								TakeOrderColorDialogManage.class);
						intent.putExtra("retDistributorId",this.retailerDistributorId);
						intent.putExtra("checkId","N");
						intent.putExtra("DistRet",customerType);
						startActivity(intent);
					}
					
				}
			}else{
				try{
					dialogNoProvider();
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}


	/**
	 * Fills parameters from the database view configuration for the given screen id, then derives
	 * activeEntries from it. The order matters, because getActiveActions reads parameters.
	 */
	void initConfiguraton() {
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10009);
		activeEntries = getActiveActions();
	}

	/**
	 * Walks parameters in its iteration order and keeps the entries whose value is true, in a
	 * LinkedHashSet that preserves that order. For example, {40=true, 41=false, 15=true} yields
	 * the entries for 40 and 15.
	 */
	Set<Map.Entry<String, Boolean>> getActiveActions() {
		HashMap<String, Boolean> data = new LinkedHashMap<String, Boolean>();
		Set<Map.Entry<String, Boolean>> list = this.parameters.entrySet();
		Set<Map.Entry<String, Boolean>> activeSet = new LinkedHashSet<Map.Entry<String, Boolean>>();
		for(Map.Entry<String, Boolean> map:list ) {
			if(map.getValue()) {
				activeSet.add(map);
				data.put(map.getKey(), map.getValue());
			}
		}
		return activeSet;
	}


	/**
	 * Renders each RetailerBean as name, address and location, and highlights the row at
	 * selectedPos.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {
		String retailerName;
		String retailerAddress;
		String retailerLocation;
		
		/**
		 * Starts at 0, so the first row is highlighted until setSelectedPosition changes it.
		 */
		private int selectedPos = 0;

		/**
		 * notifyDataSetChanged makes the list call getView again, so the new highlight is drawn at
		 * once.
		 */
		public void setSelectedPosition(int pos){
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();

		}

		Context context;
		int resource;

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a fresh view is inflated and given a ViewHolder. A recycled view keeps its
			// holder in the tag, so the findViewById lookups run once per view.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();

				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();

				convertView = inflater.inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView
						.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.retailer_list_item_root);
				convertView.setTag(holder);

			}

			// The item's fields are stored in adapter-wide fields and then copied into the row's
			// views. Only their latest values are kept.
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			// Both branches set the background and all three text colours, because a recycled view
			// may still carry the selected styling from another position.
			if(selectedPos == position){
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
			}else{
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color));
			}

			return convertView;
		}

		/**
		 * Caches one row's child views so getView can reach them through the tag without searching
		 * again.
		 */
		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;			
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}

	}

	/**
	 * Does nothing when no view has focus, because the window token is taken from the focused
	 * view. It is called from initView and again in onResume.
	 */
	public void hideSoftKeyboard() {
		if(getCurrentFocus()!=null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
}
