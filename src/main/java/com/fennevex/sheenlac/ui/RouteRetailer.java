package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FeatureConfigurationDAO;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The customers of a visit: the retailers (or distributors) of the chosen route, or every customer
 * for an ad-hoc order, and the visit screen of the one picked. Picking a customer sets it on the
 * application; the visit screen's buttons lead, with "DistRet", to the screens of the visit, each
 * shown when its feature key is on. Small screens show the list or the visit screen, large ones both.
 * The screens of a visit start it again with no extras; they then return to the chosen customer.
 */
public class RouteRetailer extends Activity {

	/** Extra: "1" route order, "2" ad-hoc order, "3" order of a new retailer. */
	public static final String TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = "type_route_order_or_adhoc_order_or_add_new_retailer_order";
	public static final String ADHOC_ORDER = "2";

	/** Set by a visit screen that returns here, so the visit screen stays open. */
	public static boolean isBackPressedCalledFromParentCategoryList = false;
	public static boolean isScreenIsLarge = false;
	private static RouteRetailer instance;

	SoloApplication app;
	DBManager db;
	String customerType;
	List<RetailerBean> allCustomers = new ArrayList<RetailerBean>();
	List<RetailerBean> shownCustomers = new ArrayList<RetailerBean>();
	CustomerListAdapter adapter;
	ListView listView;
	EditText search;
	View listPanel;
	ScrollView scroll_retailer_detail;
	TextView name, address, phone;
	/** Group 10002 of the feature configuration: the buttons of the visit screen. */
	HashMap<String, Boolean> parameters;
	HashMap<String, Boolean> allFeatures;

	public static RouteRetailer getInstance() {
		return instance;
	}

	public View getScroll_retailer_detail() {
		return scroll_retailer_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		isScreenIsLarge = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		setContentView(R.layout.route_retailer);
		listPanel = findViewById(R.id.route_retailer_list_panel);
		scroll_retailer_detail = (ScrollView) findViewById(R.id.scroll_retailer_detail);
		listView = (ListView) findViewById(R.id.listView_route_retailer);
		search = (EditText) findViewById(R.id.customer_search);
		name = (TextView) findViewById(R.id.customer_details_name);
		address = (TextView) findViewById(R.id.customer_details_address);
		phone = (TextView) findViewById(R.id.customer_details_phone_number);

		allFeatures = db.getViewConfiguration();
		parameters = ProjectUtil.getScreenIds(allFeatures, 10002);
		initVisitButtons();
		initVisitRecordButtons();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCustomer(position);
				showVisitScreen(true);
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				app.setRetailerSearchText(s.toString());
				filter();
			}
		});
		readIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntent(intent);
	}

	/**
	 * CustomerType passes the route order and "DistRet", the Dashboard the ad-hoc order; the visit
	 * screens come back with neither, and the values kept on the application hold.
	 */
	void readIntent(Intent intent) {
		String type = intent.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER);
		String distRet = intent.getStringExtra("DistRet");
		boolean newVisit = type != null;
		if (newVisit) {
			app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(type);
			app.setRetailerSearchText("");
			search.setText("");
		}
		if (distRet != null) {
			app.setCustomerType(distRet);
		}
		customerType = app.getCustomerType();
		TextView title = (TextView) findViewById(R.id.route_retailer_title);
		if (ADHOC_ORDER.equals(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder())) {
			allCustomers = db.getRetailerListForShow("");
			title.setText(R.string.adhoc_order);
		} else {
			allCustomers = db.getRetailerListByRouteIdForShow(app.getRouteId(), customerType);
			title.setText(app.getRouteName());
		}
		filter();
		if (newVisit) {
			app.setSelectedRetailerPosition(0);
			scroll_retailer_detail.setVisibility(View.GONE);
			showVisitScreen(false);
		} else {
			showChosenCustomer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A visit screen that closes shows the chosen customer's visit screen again.
		if (isBackPressedCalledFromParentCategoryList) {
			isBackPressedCalledFromParentCategoryList = false;
			showChosenCustomer();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!isScreenIsLarge && scroll_retailer_detail.getVisibility() == View.VISIBLE) {
			showVisitScreen(false);
		} else {
			super.onBackPressed();
		}
	}

	/** Shows the customers whose name holds the search text. */
	void filter() {
		String text = app.getRetailerSearchText() == null ? "" : app.getRetailerSearchText().toLowerCase();
		shownCustomers = new ArrayList<RetailerBean>();
		for (RetailerBean customer : allCustomers) {
			if (customer.getName() != null && customer.getName().toLowerCase().contains(text)) {
				shownCustomers.add(customer);
			}
		}
		adapter = new CustomerListAdapter();
		int chosen = -1;
		String chosenId = app.getRetailerId();
		for (int i = 0; chosenId != null && i < shownCustomers.size(); i++) {
			if (chosenId.equals(shownCustomers.get(i).getRetailerId())) {
				chosen = i;
				break;
			}
		}
		if (chosen >= 0) {
			app.setSelectedRetailerPosition(chosen);
		}
		adapter.setSelectedPosition(chosen);
		listView.setAdapter(adapter);
	}

	/** The customer picked becomes the application's customer, which the visit screens read. */
	void selectCustomer(int position) {
		RetailerBean customer = shownCustomers.get(position);
		app.setSelectedRetailerPosition(position);
		app.setRetailerId(customer.getRetailerId());
		app.setSelectedRetailerId(customer.getRetailerId());
		app.setRetailerName(customer.getName());
		app.setRetailerAddress(customer.getAddress());
		app.setRetailerContactPhone(customer.getPhoneNumber());
		app.setRetailerMarket(customer.getLocation());
		app.setStateId(customer.getStateId());
		app.setCityId(customer.getCityId());
		app.setRetailerDistributorId(customer.getRetailerDistributorId() == null ? "" : customer.getRetailerDistributorId());
		app.setRetailerLat(customer.getLatitude() == null ? "" : customer.getLatitude());
		app.setRetailerLong(customer.getLongitude() == null ? "" : customer.getLongitude());
		app.setRetailerSurveyStatus(customer.getSurveyStatus());
		app.setCustomerType(customer.getCustomerType());
		customerType = customer.getCustomerType();
		adapter.setSelectedPosition(position);
		name.setText(customer.getName());
		address.setText(customer.getAddress());
		phone.setText(customer.getPhoneNumber());
	}

	void showChosenCustomer() {
		int position = app.getSelectedRetailerPosition();
		if (app.getRetailerId() != null && !app.getRetailerId().equals("") && position < shownCustomers.size()
				&& app.getRetailerId().equals(shownCustomers.get(position).getRetailerId())) {
			selectCustomer(position);
			showVisitScreen(true);
		}
	}

	/** Large screens show the list and the visit screen side by side, small ones one of them. */
	void showVisitScreen(boolean show) {
		if (show) {
			scroll_retailer_detail.setVisibility(View.VISIBLE);
		}
		listPanel.setVisibility(isScreenIsLarge || !show ? View.VISIBLE : View.GONE);
		if (!isScreenIsLarge && !show) {
			scroll_retailer_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * The visit screen's buttons, each shown when its feature key is on. A screen of the visit adds its
	 * button here: visitButton(R.id.its_button, FeatureConfigurationDAO.ITS_KEY, ItsScreen.class), or
	 * with a listener where the button does more than open the screen.
	 */
	void initVisitButtons() {
		visitButton(R.id.btn_take_order, FeatureConfigurationDAO.KEY_RETIALER_TAKE_ORDER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTakeOrder();
			}
		});
		visitButton(R.id.btn_online_order, FeatureConfigurationDAO.KEY_RETIALER_TAKE_ORDER, TakeOrderLoginRequestActivity.class);
		// the customer's invoices of this month and its dealer invoices, asked of the server
		visitButton(R.id.btn_mtd_invoice, -1, MTDInvoiceHistoryActivity.class);
		visitButton(R.id.btn_dealer_invoice, -1, DistributorInvoiceActivity.class);
		visitButton(R.id.btn_comm_feed, FeatureConfigurationDAO.KEY_TROUBLE_TICKET, CommFeed.class);
		visitButton(R.id.btn_ta_da, FeatureConfigurationDAO.KEY_TADA, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RouteRetailer.this, AllowanceDetail.class).putExtra("isFirstTimeStarted", true));
			}
		});
	}

	/** A visit button that opens its screen with the customer type. */
	Button visitButton(int id, int featureKey, final Class<? extends Activity> screen) {
		return visitButton(id, featureKey, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVisitScreen(screen);
			}
		});
	}

	/** Shows the button when the feature key is on (a key below 0: always) and sets its action. */
	Button visitButton(int id, int featureKey, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setVisibility(featureKey < 0 || isFeatureOn(featureKey) ? View.VISIBLE : View.GONE);
		button.setOnClickListener(listener);
		return button;
	}

	/** Keys of group 10002 as ProjectUtil gives them; other keys as the configuration holds them. */
	boolean isFeatureOn(int featureKey) {
		Boolean on = parameters.get(String.valueOf(featureKey));
		if (on == null) {
			on = allFeatures.get(String.valueOf(featureKey));
		}
		return on != null && on;
	}

	/** Starts a screen of the visit with the customer type. */
	void openVisitScreen(Class<? extends Activity> screen) {
		Intent intent = new Intent(RouteRetailer.this, screen);
		intent.putExtra("DistRet", customerType);
		startActivity(intent);
	}

	/**
	 * A screen that saves in the background after its location is found keeps the time its
	 * waiting ends; until then the screen is not opened again, and this shows how long is left.
	 */
	boolean isLastSaveRunning(long timerStartTime) {
		if (timerStartTime == 0) {
			return false;
		}
		long remaining = Math.max(0, timerStartTime - System.currentTimeMillis()) / 1000;
		StringBuffer time = new StringBuffer();
		if (remaining >= 60) {
			time.append(remaining / 60).append(" minutes ");
		}
		time.append(remaining % 60).append(" seconds ");
		Intent errorIntent = new Intent(RouteRetailer.this, ErrorScreen.class);
		errorIntent.putExtra("title", "Try after " + time);
		errorIntent.putExtra("description", "last order is not saved till now");
		errorIntent.putExtra("savedCode", "");
		startActivity(errorIntent);
		return true;
	}

	/** Starts finding the location for a visit screen; false (with the settings offered) without a provider. */
	boolean startFindingLocation(MyLocation location) {
		if (location.startFindingLocation(RouteRetailer.this)) {
			return true;
		}
		new AlertDialog.Builder(this)
				.setMessage("Your location services seems to be disabled.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("No", null).show();
		return false;
	}

	/** "HH:mm" of now, the start time that the visit screens save with their record. */
	static String timeOfDay() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	void setTakeOrder() {
		if (isLastSaveRunning(app.getOrderTimerStartTime())) {
			return;
		}
		app.setTimeInMillisecondsOfTakeOrderStart(System.currentTimeMillis());
		app.setTimeOfTakeOrderStart(timeOfDay());
		MyLocation location = new MyLocation();
		app.setTakeOrderLocation(location);
		if (!startFindingLocation(location)) {
			return;
		}
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With the parent-category feature the order starts by choosing the parent category.
		if (isFeatureOn(FeatureConfigurationDAO.KEY_TAKE_ORDER_PARENT_CATEGORY)) {
			startActivity(new Intent(RouteRetailer.this, ParentCategoryList.class));
			return;
		}
		Intent intent = new Intent(RouteRetailer.this, TakeOrderColorDialogManage.class);
		// A retailer that names its own distributor orders from it ("N"); the others from the
		// distributor that the retailer-to-distributor map gives.
		if (!app.getRetailerDistributorId().equals("")) {
			intent.putExtra("retDistributorId", app.getRetailerDistributorId());
			intent.putExtra("checkId", "N");
		}
		intent.putExtra("DistRet", customerType);
		startActivity(intent);
	}

	/**
	 * The buttons of the visit's other records and histories. A key below 0: no feature key names the
	 * screen, so its button is always shown.
	 */
	void initVisitRecordButtons() {
		visitButton(R.id.btn_no_order, FeatureConfigurationDAO.KEY_RETAILER_NO_ORDER, new View.OnClickListener() {
			public void onClick(View v) {
				if (isLastSaveRunning(app.getNoOrderTimerStartTime())) {
					return;
				}
				app.setTimeInMillisecondsOfNoOrderStart(System.currentTimeMillis());
				app.setTimeOfNoOrderStart(timeOfDay());
				MyLocation location = new MyLocation();
				app.setNoOrderLocation(location);
				if (startFindingLocation(location)) {
					openVisitScreen(NoOrder.class);
				}
			}
		});
		visitButton(R.id.btn_survey, FeatureConfigurationDAO.KEY_RETAILER_SURVAY, new View.OnClickListener() {
			public void onClick(View v) {
				MyLocation location = new MyLocation();
				app.setSurveyLocation(location);
				if (startFindingLocation(location)) {
					openVisitScreen(Survey.class);
				}
			}
		});
		visitButton(R.id.btn_sales_return, FeatureConfigurationDAO.KEY_SALES_RETURN, new View.OnClickListener() {
			public void onClick(View v) {
				app.setTimeInMillisecondsOfSalesReturnStart(System.currentTimeMillis());
				app.setTimeOfSalesReturnStart(timeOfDay());
				MyLocation location = new MyLocation();
				app.setSalesReturnLocation(location);
				if (startFindingLocation(location)) {
					openVisitScreen(SalesReturn.class);
				}
			}
		});
		visitButton(R.id.btn_opening_stock, FeatureConfigurationDAO.KEY_OPENING_STOCK, new View.OnClickListener() {
			public void onClick(View v) {
				app.setTimeInMillisecondsOfOpeningStockStart(System.currentTimeMillis());
				app.setTimeOfOpeningStockStart(timeOfDay());
				MyLocation location = new MyLocation();
				app.setOpeningStockLocation(location);
				if (startFindingLocation(location)) {
					openVisitScreen(OpeningStockActivity.class);
				}
			}
		});
		visitButton(R.id.btn_payment_collection, FeatureConfigurationDAO.KEY_PAYMENT_COLLECTION, PaymentCollection.class);
		visitButton(R.id.btn_competitor_info, -1, new View.OnClickListener() {
			public void onClick(View v) {
				// the screen times its record from the no-order start
				app.setTimeInMillisecondsOfNoOrderStart(System.currentTimeMillis());
				app.setTimeOfNoOrderStart(timeOfDay());
				MyLocation location = new MyLocation();
				app.setCompetitorInfoLocation(location);
				if (startFindingLocation(location)) {
					openVisitScreen(CompetitorInfoActivity.class);
				}
			}
		});
		visitButton(R.id.btn_mgb, -1, MGBType.class);
		visitButton(R.id.btn_order_history, FeatureConfigurationDAO.KEY_RETAILER_ORDER_HISTORY, OrderHistoryActivity.class);
		visitButton(R.id.btn_invoice_history, -1, InvoiceHistoryActivity.class);
		visitButton(R.id.btn_check_in, -1, new View.OnClickListener() {
			public void onClick(View v) {
				checkInOrOut(CheckInCheckOutRetailerActivity.CHECK_IN);
			}
		});
		visitButton(R.id.btn_check_out, -1, new View.OnClickListener() {
			public void onClick(View v) {
				checkInOrOut(CheckInCheckOutRetailerActivity.CHECK_OUT);
			}
		});
		visitButton(R.id.btn_verify_location, FeatureConfigurationDAO.KEY_SHOW_ON_MAP, new View.OnClickListener() {
			public void onClick(View v) {
				verifyLocation();
			}
		});
	}

	void checkInOrOut(int checkType) {
		MyLocation location = new MyLocation();
		app.setSurveyLocation(location);
		if (!startFindingLocation(location)) {
			return;
		}
		Intent intent = new Intent(RouteRetailer.this, CheckInCheckOutRetailerActivity.class);
		intent.putExtra("check_type", checkType);
		startActivity(intent);
	}

	/** Finds where the salesman stands from the first tap of the location check on. */
	MyLocation locationToVerify;

	/**
	 * The customer's location is where the salesman stands: it is queued for the server and shown on the
	 * map, whose verify button sends it.
	 */
	void verifyLocation() {
		if (locationToVerify == null) {
			locationToVerify = new MyLocation();
			if (!startFindingLocation(locationToVerify)) {
				locationToVerify = null;
				return;
			}
		}
		LocationBean fix = locationToVerify.getLocationDetails();
		if (fix.getAccuracy().equals("0.0")) {
			Intent errorIntent = new Intent(RouteRetailer.this, ErrorScreen.class);
			errorIntent.putExtra("title", "Location not found");
			errorIntent.putExtra("description", "Please enable data connection or \ngo to open air");
			errorIntent.putExtra("savedCode", "");
			startActivity(errorIntent);
			return;
		}
		RetailerLocationBean location = new RetailerLocationBean();
		location.setRetailerId(app.getRetailerId());
		location.setServerRetailerId(customerType.equals("D") ? app.getRetailerId()
				: db.getServerRetailerIdByRetailerId(app.getRetailerId()));
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		location.setAccuracy(fix.getAccuracy());
		location.setMode(fix.getLocationProvider());
		location.setStatus("new");
		db.insertIntoRetailerLocationTable(location);
		app.setRetailerlocationdata(location);
		openVisitScreen(VerifyLocation.class);
	}

	/** Rows of route_retailer_list_item: name, address and location; the chosen one is highlighted. */
	class CustomerListAdapter extends ArrayAdapter<RetailerBean> {
		int selected;

		CustomerListAdapter() {
			super(RouteRetailer.this, R.layout.route_retailer_list_item, shownCustomers);
		}

		void setSelectedPosition(int position) {
			selected = position;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.route_retailer_list_item, parent, false);
			}
			RetailerBean customer = getItem(position);
			int text = getResources().getColor(position == selected ? R.color.txt_color_white : R.color.txt_color);
			row.findViewById(R.id.retailer_list_item_root).setBackgroundColor(getResources().getColor(
					position == selected ? R.color.color_list_item_selected : R.color.color_list_item_normal));
			int[] ids = { R.id.retailer_name, R.id.retailer_address, R.id.retailer_location };
			String[] values = { customer.getName(), customer.getAddress(), customer.getLocation() };
			for (int i = 0; i < ids.length; i++) {
				TextView view = (TextView) row.findViewById(ids[i]);
				view.setText(values[i]);
				view.setTextColor(text);
			}
			return row;
		}
	}
}
