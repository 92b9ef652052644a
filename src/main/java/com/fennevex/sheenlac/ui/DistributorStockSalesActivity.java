/*
 * Records a distributor's stock per item for a salesman: opening stock, primary stock, SO
 * secondary and DIST secondary, with closing stock shown as opening + primary − (SO secondary +
 * DIST secondary). onCreate starts FetchCategoryList, which chains to FetchSubCategoryList (item
 * arrays and autocomplete adapters) and then FetchOrderListOfParticularCategory (rows already held
 * in the current distributor stock temp table). Adding goes validateAndAddOrder →
 * InsertSelectedItemInDataBase → list reload, and sending goes
 * FetchDistinctDistributorDataListOfOrder → confirm dialog → checkGPSAndSaveInLocally, which
 * writes the stock with or without location and starts the Upload service. The AsyncTasks share
 * activity fields such as the selected* values, mOrderOfParticularCategory, dialogOpenOrNot and
 * isConfirmNext, so they rely on running in this chained order. On normal and small screens
 * setLayoout shows one of three panels at a time.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.CategoryListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.Helper;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorStockSalesActivity extends Activity {

	public final String NEW_RETAILER_ID_OS = "new_retailerId";
	private final String TAG = "DistributorStockSales";
	ListView OrderCategoryList;
	AutoCompleteTextView inputItemName, inputItemCode;
	TextView inputPrice;
	EditText inputItemQtyOpening,inputItemQtyPrimary,inputItemQtySoSecondary,inputItemQtyDistSecondary;
	Button inputBtnAdd;
	LinearLayout mainLayout;
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	/**
	 * Set in getItemNameAndUpdateEditBoxes to the size of the color list of the matched entry in
	 * mSubCategoryList.
	 */
	int totalColorOfParticularItem;
	SoloApplication app;
	Connection con;
	TextView txtItemName, txtItemQuantity, txtItemCode,txtRetailerName, txtItemColor;
	List<HashMap<String, String>> hashMapList, hashMapSelectedColorList;
	String retailerId, retailerName, salesmanId, cityId, stateId,isSalesReturnTransactionDataAvailable;
	LinearLayout comboSchemesLayout;
	ListView comboSchemesList;
	Button btnConfirmAndSend, btnSchemes,takeOrderBtnConfirm;
	Dialog dialogOrderConfirm;
	TextView txtBillAmount, txtBillAmountAfterDiscount,txtTotalDiscountPrice, txtTotalInvoiceAmount,txtConfirmOrderDistributorName;
	double totalGrossPrice, totalNetPrice;
	ListView listviewConfirmOrderItemList;
	TextView txtConfirmOrderRetailerName;
	/**
	 * Rows loaded by FetchDistinctDistributorDataListOfOrder for the confirm dialog; both save
	 * methods write them as detail rows, and a null or empty list writes no header at all.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	String sendRetailerId;
	String selectedCategoryName, selectedCategoryId;
	Button sendOrder;
	/**
	 * Passed to the item query in FetchSubCategoryList and stored on each row built by
	 * UpdateSelectedItemInDB.
	 */
	int priceType;
	int selectedItemQuantity,positionOfdefaultDistributorId;
	String selectedTotalPrice, selectedPrice, selectedItemName, selectedItemCode;
	String selectedOrderNo;
	ArrayList<String> mReasonMasterList;
	/**
	 * Parallel arrays rebuilt together by FetchSubCategoryList, so index i in each refers to the
	 * same item. They start at length 0, so every code or name lookup fails until a category's
	 * items have loaded.
	 */
	String[] itemName = new String[0], itemCode = new String[0], itemPrice = new String[0], itemId = new String[0],categoryId = new String[0];

	ListView listviewCategory;

	/**
	 * True when the selected category id is "0", the synthetic "All" entry that FetchCategoryList
	 * puts first.
	 */
	boolean itemNameExists, itemCodeExists,checkForAllCategory;

	SimpleAdapter adapterItemName, adapterItemCode;
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder,mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null,mDiscountDAOInvoiceWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;
	String selecteditemId;
	/**
	 * Fallback distributor used when no category-to-distributor mapping is found; starts as an
	 * empty string.
	 */
	String selectedDistributorId,selectedDistributorIdForAllCategory = "";
	List<DistributorCategoryBean> mDistributorCategory = null;
	public final int COLOR_TYPE_NO_COLOR_OS = 1;
	public final int COLOR_TYPE_ASSORTED_OS = 2;
	public final int COLOR_TYPE_MULTI_COLOR_OS = 3;
	public final int ITEM_TYPE_NORMAL_OS = 1;
	public final int ITEM_TYPE_FREE_OS = 2;
	/**
	 * These strings are passed as the action through CheckSchemesAndSaveInDB and compared with ==
	 * in InsertSelectedItemInDataBase. The branch is matched by reference, so the action must be
	 * this same field (or an equal literal, which Java interns); a string built at runtime would
	 * match neither branch. ITEM_NEW_OS is also the status saved on a located stock header.
	 */
	public final String ITEM_NEW_OS = "new";
	public final String ITEM_EXISTING_OS = "existing";
	public final String DISCOUNT_TYPE_PERCENTAGE_OS = "1";
	public final String DISCOUNT_TYPE_CASH_OS = "2";
	public final String DISCOUNT_TYPE_FOC_OS = "3";
	public final String DISCOUNT_TYPE_EXCLUSIVE_OS = "1";
	public final String DISCOUNT_TYPE_NON_EXCLUSIVE_OS = "2";
	CategoryListAdatper mCategoryListAdapter = null;

	String[] itemObjectNumber;

	String selectedObjectNumberOfSubCategory;
	/**
	 * Reset at the start of validateAndAddOrder and set true per input box once that box holds
	 * text; all four must be true before a row is added.
	 */
	boolean isEnteredQuantity = false,isEnteredPrimaryStock = false,isEnteredSoSecondary = false,isEnteredDISTSecondary = false;

	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_OS;
	String selectedDistributorIdOfDialog;
	String selectedDistributorIdOfOrder;
	String defaultDistributorId;
	/**
	 * Working buffer for the computed opening stock. The item-name listener copies it into the
	 * opening box and then resets it to "0", so a later pick with no saved stock starts from 0.
	 * distributorId and distributorName stay empty strings when the intent has no extras.
	 */
	String totalOpeningStock = "0",distributorId = "",distributorName = "";

	/**
	 * True while the confirm dialog is shown. Reloads after an edit, delete or insert then refresh
	 * the dialog instead of the category list.
	 */
	boolean dialogOpenOrNot = false;

	int selectedPositionOfInvoiceScheme = 0;

	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null,discountDAOListComboWise = null;

	int selectedPositionOfItemScheme = 0;
	boolean firstTimeSpinner = true;
	/**
	 * The location poll in checkGPSAndSaveInLocally adds INTERVAL to elapsed on each tick and
	 * gives up waiting once elapsed reaches TIMEOUT: 300000 / 2000 = 150 ticks.
	 */
	long INTERVAL = 2000; // 2 seconds

	long TIMEOUT = 300000; // 5 minutes

	long elapsed = 0;
	int colorType = 2;
	boolean isNewRetailer = false;
	ConnectivityManager connectivityManager;
	Spinner spinnerChangeDistributor;

	/**
	 * Keeps its last value when IsInternetAvailable catches an exception.
	 */
	boolean connected = false;
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_DISTRIBUTOR_ID = "distributor_id";
	boolean isSmallLayoutActivated = false;
	/**
	 * Panel shown in small-screen mode (1, 2 or 3); onBackPressed reads it to decide whether Back
	 * goes to panel 2 or leaves the screen.
	 */
	int whichLayoutOpen = 1;
	String TYPE = "SR";
	/**
	 * Asks for the confirm check to follow the next list reload.
	 * FetchOrderListOfParticularCategory starts FetchDistinctDistributorDataListOfOrderConfirm
	 * when it is set, and that task clears it first so the chain runs once.
	 */
	boolean isConfirmNext = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masking the screen layout leaves only the size class. Large screens and any unlisted
		// size go landscape with all panels visible. Normal and small go portrait in panel mode,
		// starting on panel 2.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:{
			setContentView(R.layout.distributor_stock_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:{
			setContentView(R.layout.distributor_stock_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// layoutRegisterForHideAndShow must run before setLayoout, because setLayoout uses the
			// panel views it looks up; in landscape those fields stay null.
			layoutRegisterForHideAndShow();
			setLayoout(2);
		}
		break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:{
			setContentView(R.layout.distributor_stock_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
		}					
		break;
		default:{
			setContentView(R.layout.distributor_stock_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		break;
		}
		
		
		
		super.onCreate(savedInstanceState);	
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		
		// Distributor id and name come from intent extras; the name is shown where the layout
		// labels the retailer.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			distributorId = bundle.getString(KEY_DISTRIBUTOR_ID);		
			distributorName = bundle.getString(KEY_DISTRIBUTOR_NAME);
		}
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQtyOpening = (EditText) findViewById(R.id.input_ed_item_qty);
		inputItemQtyPrimary = (EditText) findViewById(R.id.input_ed_item_primary);
		inputItemQtySoSecondary = (EditText) findViewById(R.id.input_ed_item_so_secondary);
		inputItemQtyDistSecondary = (EditText) findViewById(R.id.input_ed_item_dist_secondary);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		txtRetailerName.setText(distributorName); 
		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);
		listviewCategory = (ListView) findViewById(R.id.listView_category);
		
		// Picking a suggestion copies that item's map into the selected* fields. The keys are the
		// ones FetchSubCategoryList puts into each map.
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				HashMap<String, String> value = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(value.get("ITEM_PRICE"));
				inputItemCode.setText(value.get("ITEM_CODE"));
				selecteditemId = value.get("ITEM_ID");
				selectedItemName = value.get("ITEM_NAME");
				selectedItemCode = value.get("ITEM_CODE");
				selectedPrice = value.get("ITEM_PRICE");
				selectedCategoryId = value.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = value.get("ITEM_OBJECT_NUMBER");

				// Recomputes the line total only when a quantity is already typed. Example: price
				// 12.5 and quantity 4 give 50.0, stored as "50.0". If parsing fails, for example a
				// quantity beyond int range, the box is cleared, an error screen opens and the
				// total is stored as "0.0".
				if (!inputItemQtyOpening.getText().toString().equals("")) {
					double totalPrice = 0.0;
					try {
						double price = Double.parseDouble(inputPrice.getText().toString());
						int itemQuantity = Integer.parseInt(inputItemQtyOpening.getText().toString());
						totalPrice = price * itemQuantity;
					} catch (Exception e) {
						inputItemQtyOpening.setText("");
						Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					} 
					selectedTotalPrice = String.valueOf(totalPrice);
				}

				
				// Prefills the opening box with stock computed from saved distributor stock for
				// this distributor and item, then resets the buffer for the next pick.
				insertOpeningStock();
				inputItemQtyOpening.setText(totalOpeningStock);
				totalOpeningStock = "0";
				changeFocusToQtyBox();
			}

			// Looks up the stock detail ids for distributorId and the picked item, then loads each
			// detail's stock list and computes opening + primary − (SO secondary + DIST
			// secondary). With no matching rows the buffer keeps its current value, "0" after a
			// reset.
			private void insertOpeningStock(){
				DBManager dbManager = app.getDbManager();
				List<OrderDetailsTempDAO> distributorStockDetailIds = dbManager.getDistributorStockDetailIdDistributorIdAndItemId(distributorId,selecteditemId);
				for(int i = 0 ; i < distributorStockDetailIds.size();i++){
					List<OrderDetailsTempDAO> distributorStockList = dbManager.getDistributorStockListByDistributorIdAndItemId(distributorStockDetailIds.get(i).getOrderDetailsId());
					for(int j = 0 ; j < distributorStockList.size() ; j++){
						String quantity = distributorStockList.get(0).getQuantity();
					    String itemPrimaryStock = distributorStockList.get(0).getItemPrimaryStock();
					    String itemSoSecondaryVolume = distributorStockList.get(0).getItemSoSecondaryVolume();
					    String itemDistSecondaryVolume = distributorStockList.get(0).getItemDistSecondaryVolume();
					    // Empty values count as "0" so Integer.parseInt does not throw on them.
					    if(quantity.equals("")){
					    	quantity = "0";
					    }
					    if(itemPrimaryStock.equals("")){
					    	itemPrimaryStock = "0";
					    }
					    if(itemSoSecondaryVolume.equals("")){
					    	itemSoSecondaryVolume = "0";
					    }
					    if(itemDistSecondaryVolume.equals("")){
					    	itemDistSecondaryVolume = "0";
					    }
					    // A decimal quantity keeps only its whole part; "10.0" becomes "10".
					    if(quantity.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	quantity = firstpart;
					    }
					    
					    if(itemPrimaryStock.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemPrimaryStock = firstpart;
					    }
					    
					    if(itemSoSecondaryVolume.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemSoSecondaryVolume = firstpart;
					    }
					    
					    if(itemDistSecondaryVolume.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemDistSecondaryVolume = firstpart;
					    }
					    
					    // Example: quantity 10, primary 5, SO secondary 3 and DIST secondary 2
					    // give 10 + 5 − (3 + 2) = 10.
					    int openingStock = Integer.parseInt(quantity) + Integer.parseInt(itemPrimaryStock) - (Integer.parseInt(itemSoSecondaryVolume) + Integer.parseInt(itemDistSecondaryVolume));
						totalOpeningStock = String.valueOf(openingStock);
						inputItemQtyOpening.setText(totalOpeningStock);
					}
				}
				// Written once more after the loops so the box is set even when no rows matched.
				inputItemQtyOpening.setText(totalOpeningStock);
			}
			
			
		});

		inputItemCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int before,int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int start, int count,int after) {
			}

			// Each edit of the code box clears the name box first, so a name stays only while the
			// code exactly matches an item.
			@Override
			public void afterTextChanged(Editable arg0) {
				try {
					if (!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				} catch (Exception e) {
				}

				// itemId stays empty until a subcategory load brings items, so nothing matches
				// before then. The lookup is exact and case-sensitive, and every array is read at the
				// same index because they are filled in parallel.
				boolean isCodeFound = false;
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText().toString())) {
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							isCodeFound = true;
							break;
						}
					}
				}
				// Same line-total computation as the name pick, and it runs only after a code
				// match.
				if (isCodeFound) {
					if (!inputItemQtyOpening.getText().toString().equals("")) {
						double totalPrice = 0.0;
						try {
							double price = Double.parseDouble(inputPrice.getText().toString());
							int itemQuantity = Integer.parseInt(inputItemQtyOpening .getText().toString());
							totalPrice = price * itemQuantity;
						} catch (Exception e) {
							inputItemQtyOpening.setText("");
							Intent intent = new Intent(DistributorStockSalesActivity.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						} 
						selectedTotalPrice = String.valueOf(totalPrice);
					} 

				}
			}
		});
		// Item Code
		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Picking a code suggestion fills the same selection fields as a name pick but
				// does not prefill opening stock; it only resets the buffer and moves focus.
				HashMap<String, String> value = (HashMap<String, String>) parent.getAdapter().getItem(position);
				
				inputPrice.setText(value.get("ITEM_PRICE"));
				inputItemName.setText(value.get("ITEM_NAME"));
				selecteditemId = value.get("ITEM_ID");
				selectedItemName = value.get("ITEM_NAME");
				selectedItemCode = value.get("ITEM_CODE");
				selectedPrice = value.get("ITEM_PRICE");
				selectedCategoryId = value.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = value.get("ITEM_OBJECT_NUMBER");
				
				if (!inputItemQtyOpening.getText().toString().equals("")) {
					double totalPrice = 0.0;
					try {
						double price = Double.parseDouble(inputPrice.getText().toString());
						int itemQuantity = Integer.parseInt(inputItemQtyOpening.getText().toString());
						totalPrice = price * itemQuantity;
					} catch (Exception e) {
						inputItemQtyOpening.setText("");
						Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					} 
					selectedTotalPrice = String.valueOf(totalPrice);
				}
				totalOpeningStock = "0";
				changeFocusToQtyBox();

			}
			
			private void insertOpeningStock(){
				DBManager dbManager = app.getDbManager();
				List<OrderDetailsTempDAO> distributorStockDetailIds = dbManager.getDistributorStockDetailIdDistributorIdAndItemId(distributorId,selecteditemId);
				for(int i = 0 ; i < distributorStockDetailIds.size();i++){
					List<OrderDetailsTempDAO> distributorStockList = dbManager.getDistributorStockListByDistributorIdAndItemId(distributorStockDetailIds.get(i).getOrderDetailsId());
					for(int j = 0 ; j < distributorStockList.size() ; j++){
						String quantity = distributorStockList.get(0).getQuantity();
					    String itemPrimaryStock = distributorStockList.get(0).getItemPrimaryStock();
					    String itemSoSecondaryVolume = distributorStockList.get(0).getItemSoSecondaryVolume();
					    String itemDistSecondaryVolume = distributorStockList.get(0).getItemDistSecondaryVolume();
					    if(quantity.equals("")){
					    	quantity = "0";
					    }
					    if(itemPrimaryStock.equals("")){
					    	itemPrimaryStock = "0";
					    }
					    if(itemSoSecondaryVolume.equals("")){
					    	itemSoSecondaryVolume = "0";
					    }
					    if(itemDistSecondaryVolume.equals("")){
					    	itemDistSecondaryVolume = "0";
					    }
					    if(quantity.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	quantity = firstpart;
					    }
					    
					    if(itemPrimaryStock.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemPrimaryStock = firstpart;
					    }
					    
					    if(itemSoSecondaryVolume.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemSoSecondaryVolume = firstpart;
					    }
					    
					    if(itemDistSecondaryVolume.contains(".")){
					    	String firstpart = quantity.split("\\.")[0];
					    	itemDistSecondaryVolume = firstpart;
					    }
					    
					    int openingStock = Integer.parseInt(quantity) + Integer.parseInt(itemPrimaryStock) - (Integer.parseInt(itemSoSecondaryVolume) + Integer.parseInt(itemDistSecondaryVolume));
						totalOpeningStock = String.valueOf(openingStock);
						inputItemQtyOpening.setText(totalOpeningStock);
					}
				}
				inputItemQtyOpening.setText(totalOpeningStock);
			}
		});
		
		// Enter or DPAD center on the code box runs the case-insensitive lookup and moves focus to
		// the opening box. Only ACTION_DOWN is handled, so one key press acts once, and returning
		// true consumes the key so its default action does not also run.
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))){
					inputItemCode.clearFocus();
					getItemNameAndUpdateEditBoxes();
					changeFocusToQtyBox();
					return true;
				}else return false;
			}
		});

		// Quantity
		inputItemQtyOpening.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			// Keeps selectedTotalPrice equal to price × opening quantity while either is typed; it
			// does nothing while either box is empty.
			@Override
			public void afterTextChanged(Editable s) {
				if (inputItemQtyOpening.getText().toString().equals("") || inputPrice.getText().toString().equals("")){
				}else {
					try{
						double price = Double.parseDouble(inputPrice.getText().toString());
						int quantity = Integer.parseInt(inputItemQtyOpening.getText().toString());
						double totalPrice = price * quantity;
						selectedTotalPrice = String.valueOf(totalPrice);
					} catch(Exception e){
						// Clearing the box calls this watcher again, but the empty text then takes
						// the first branch, so it does not loop.
						inputItemQtyOpening.setText("");
						Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					
				}
			}
		});

		inputItemQtyOpening.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the opening box is consumed and only clears isConfirmNext; it does not
				// add the row.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
					isConfirmNext = false;
					return true;
				} else
					return false;
			}
		});
		
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isConfirmNext = false;
				// isConfirmNext is cleared so a plain add reloads the list without the confirm
				// step.
				validateAndAddOrder();
			}
		});
		
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the confirm dialog if there are stock rows, otherwise shows "No
				// distributor stock to send".
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
		});

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Starts the load chain: categories, then items, then saved stock rows.
		new FetchCategoryList().execute();
	}

	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel for request code 10001 is passed on to this activity's caller, and this screen
		// closes.
		if (requestCode == 10001 && resultCode == RESULT_CANCELED) {
			setResult(RESULT_CANCELED);
			finish();
		} 
	}

	/**
	 * The row layout must contain the sales_return_item view, since the lookup result is used
	 * without a null check.
	 */
	private void setBackground(View v) {
		LinearLayout linearLayout = (LinearLayout) v
				.findViewById(R.id.sales_return_item);
		linearLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

	}

	private void setBackgrounOfDialog(Dialog v) {
		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.quantity_dialog);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Focus starts on the item code box each time the screen returns to the front.
		inputItemCode.requestFocus();
	}

	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar calendar = Calendar.getInstance();
			long tabRuntimeMilis = calendar.getTimeInMillis();
			// Picks a fix in priority order: a local GPS fix, then a main GPS fix with accuracy
			// not "0.0", then a local network fix. Example for the age test: tablet time
			// 10,000,000 ms and GPS time 8,500,000 ms differ by 1,500,000, within 1000 × 60 × 30 =
			// 1,800,000, so the main fix is accepted. If no case matches or an exception is
			// thrown, locationBean keeps its previous value.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(tabRuntimeMilis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= (1000 * 60 * 30)) {
				// main GPS fix is used only if it is less than 30 minutes old
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
		}
	}

	public void checkGPSAndSaveInLocally() {

		// Location trackers are kept on the application object and reused when present; otherwise
		// a new one is started and stored there, so tracking carries across screens.
		if (app.getOpeningStockLocation() != null) {
			locationLocal = app.getOpeningStockLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(DistributorStockSalesActivity.this);
			app.setOpeningStockLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(DistributorStockSalesActivity.this);
			app.setAppMainLocation(locationMain);
		}

		// locationBean is reset before choosing, so a fix left from an earlier call is not reused.
		locationBean = new LocationBean();
		setFinalLocationBean();
		// The save methods use sendRetailerId to look up the server retailer id.
		sendRetailerId = retailerId;
		// An accuracy of "0.0" is treated as no usable fix. The user is then sent to the Dashboard
		// while a Timer keeps trying, and the stock is saved later from the Timer's thread.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(DistributorStockSalesActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final Calendar c = Calendar.getInstance();
					long tabStartTimeOfOpeningStock = c.getTimeInMillis();
					
					// This screen closes and the Dashboard opens on top with
					// FLAG_ACTIVITY_CLEAR_TOP before the poll starts, so the user does not wait
					// for the fix.
					finish();
					Intent intent = new Intent(DistributorStockSalesActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					Log.d(TAG,"Timer starts");
					// keeps polling for a location fix and saves the stock once found or on timeout
					final Timer t = new Timer();
					TimerTask timerTask = new TimerTask() {
						@Override
						public void run() {
							// Example: on tick 150, elapsed is 150 × 2000 = 300000, which reaches
							// TIMEOUT. The stock is then saved with whatever location the last
							// selection gives, or without location if accuracy is still "0.0".
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage("Last distributor stock is successfully saved.","10001");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last distributor stock is successfully saved.","10001");
									sendOrderToServerFunction();
								}
								// Both the task and the Timer are cancelled so the stock is saved
								// and uploaded only once.
								cancel();
								t.cancel();

							} else {
								setFinalLocationBean();
								// Any positive accuracy before the timeout is taken as a fix and
								// ends the poll.
								double accuracy = Double.parseDouble(locationBean.getAccuracy().toString());
								if (accuracy > 0.0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last distributor stock is successfully saved.","10001");
									sendOrderToServerFunction();
									cancel();
									t.cancel();
								}
							}
						}
					};

					// The first tick comes after 2 s, then one tick every 2 s.
					t.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);

				}
			});
			alertDialog.show();
		} else {
			// A fix was available at once: the stock is saved, the Upload service is started, and
			// the message screen replaces this one.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last distributor stock is successfully saved.","10001");
		}
	}

	/**
	 * ErrorScreen also shows plain messages; savedCode is passed through unchanged. finish()
	 * closes this activity after the screen is launched.
	 */
	public void showMessage(String description,String savedCode) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	/**
	 * Only starts the Upload service; the sending of saved rows happens there.
	 */
	public void sendOrderToServerFunction() {
		Intent intent = new Intent(this, Upload.class);
		startService(intent);
	}

	/**
	 * Saves the confirm dialog's rows under a new stock header stamped with the chosen fix.
	 * Afterwards the current temp stock is always cleared, even when no rows were written.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		Log.d(TAG, "Order saved with location information.");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		// The order date comes from GPS time, not from the tablet clock.
		String date = sdf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

		long gpsRuntimeMilis = Long.parseLong(locationBean.getTimeOfGPS());
		long tabRuntimeMilis = Long.parseLong(locationBean.getTimeOfTablet());
		long tabStartTimeOfOpeningStock = app.getTimeInMillisecondsOfOpeningStockStart();
		long tabEndTimeOfOpeningStock = Calendar.getInstance().getTimeInMillis();
		long tabStartTimeOfOpeningStockCorrected = 0;
		long tabEndTimeOfOpeningStockCorrected = 0;
		long difffMillis = 0;

		// shift the tablet times by the offset between GPS time and tablet time
		if (gpsRuntimeMilis > tabRuntimeMilis) {
			// Example: GPS time 1,000,060,000 and tablet time 1,000,000,000 give an offset of
			// 60,000 ms, so the start and end times each move 60 s later before formatting as
			// HH:mm.
			difffMillis = (gpsRuntimeMilis - tabRuntimeMilis);
			tabStartTimeOfOpeningStockCorrected = tabStartTimeOfOpeningStock + difffMillis;
			tabEndTimeOfOpeningStockCorrected = tabEndTimeOfOpeningStock + difffMillis;
		} else {
			difffMillis = (tabRuntimeMilis - gpsRuntimeMilis);
			tabStartTimeOfOpeningStockCorrected = tabStartTimeOfOpeningStock - difffMillis;
			tabEndTimeOfOpeningStockCorrected = tabEndTimeOfOpeningStock - difffMillis;
		}
		// The corrected start time becomes the start time of the order and the corrected end time,
		// taken now, becomes the time of the order.
		String timeOfOrderSend = sdf2.format(new Date(tabStartTimeOfOpeningStockCorrected));
		String timeOfOrder = sdf2.format(new Date(tabEndTimeOfOpeningStockCorrected));

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracyLevel = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();
		// Location updates for the opening-stock tracker stop once the fix has been used.
		locationLocal.removeUpdates();

		if (getOrderFromTempTable == null || getOrderFromTempTable.size() == 0) {

		} else {
			OrderTempDAO order = new OrderTempDAO();
			order.setSalesmanId(salesmanId);
			order.setDistributorId(distributorId);
			// Both the distributor and retailer fields hold the distributor id, so the stock
			// header is keyed by the distributor.
			order.setRetailerId(distributorId);
			order.setDateOfOrder(date);
			order.setTimeOfOrder(timeOfOrder);
			order.setStartTimeOfOrder(timeOfOrderSend);
			order.setLatitude(latitude);
			order.setLongitude(longitude);
			order.setAccuracyLevel(accuracyLevel);
			order.setComments("");
			order.setStatus(ITEM_NEW_OS);// status new
			order.setLocationProvider(locationProvider);
			DBManager db = app.getDbManager();
			String serverRetailerId = db.getServerRetailerIdByRetailerId(sendRetailerId);
			order.setServerRetailerId(serverRetailerId);
			// The header insert returns the new row id, which becomes the parent id of every
			// detail row.
			long orderId = db.insertIntoDistributorStockTempTable(order);
			db.insertIntoDistributorStockDetailsTempTable("" + orderId, getOrderFromTempTable);
		}

		// Failures while clearing the temp table are only printed, so a failed delete leaves the
		// temp rows in place.
		try {
			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentDistributorStockTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used when no fix was found by the timeout. Date and time come from the tablet clock, the
	 * start time comes from the application, and the location fields are empty.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		Log.d(TAG, "Order saved without location information.");
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String todayDate = sdf.format(date);
		String tabCurrentTime = sdf2.format(date);

		String timeOfOrderSend = app.getTimeOfOpeningStockStart();
		locationLocal.removeUpdates();

		if (getOrderFromTempTable == null || getOrderFromTempTable.size() == 0) {

		} else {
			OrderTempDAO order = new OrderTempDAO();
			order.setSalesmanId(salesmanId);
			order.setDistributorId(distributorId);
			order.setRetailerId(distributorId);
			order.setDateOfOrder(todayDate);
			order.setTimeOfOrder(tabCurrentTime);
			order.setStartTimeOfOrder(timeOfOrderSend);
			order.setLatitude("");
			order.setLongitude("");
			order.setAccuracyLevel("");
			order.setComments("");
			// Unlike the located save, this header gets type "OP" and an empty status.
			order.setType("OP");// OP
			order.setLocationProvider("");
			order.setStatus("");
			DBManager db = app.getDbManager();
			String serverRetailerId = db.getServerRetailerIdByRetailerId(sendRetailerId);
			order.setServerRetailerId(serverRetailerId);
			long orderId = db.insertIntoDistributorStockTempTable(order);

			db.insertIntoDistributorStockDetailsTempTable("" + orderId, getOrderFromTempTable);
		}

		try {
			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentDistributorStockTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only forwards the action, item id and category id to InsertSelectedItemInDataBase in that
	 * order; the quantity argument is not passed on.
	 */
	public void CheckSchemesAndSaveInDB(String position, String quantity, String action, String mCategoryID) {
		new InsertSelectedItemInDataBase().execute(new String[] { action,position, mCategoryID });
	}

	/**
	 * Takes a snapshot of the current selection and the four input boxes into mOrder;
	 * insertSelectedItemInDB reads mOrder, so this must run first.
	 */
	public void getSelectedItemDetails() {
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQtyOpening.getText().toString());
		mOrder.setItemPrimaryStock(inputItemQtyPrimary.getText().toString());
		mOrder.setItemSoSecondaryVolume(inputItemQtySoSecondary.getText().toString());
		mOrder.setItemDistSecondaryVolume(inputItemQtyDistSecondary.getText().toString());
	}

	/**
	 * Builds a single row of type 0 under this screen's distributorId and writes it to the current
	 * distributor stock temp table. Price and total are not set on this row.
	 */
	public void insertSelectedItemInDB() {
		
			List<CurrentOrderTempBean> currentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();

			CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
			currentOrderTempBean.setCategoryId(selectedCategoryId);
			currentOrderTempBean.setItemId(mOrder.getItemId());
			currentOrderTempBean.setItemName(mOrder.getItemName());
			currentOrderTempBean.setItemCode(mOrder.getItemCode());
			currentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());
			currentOrderTempBean.setItemPrimaryStock(mOrder.getItemPrimaryStock());
			currentOrderTempBean.setItemSoSecondaryVolume(mOrder.getItemSoSecondaryVolume());
			currentOrderTempBean.setItemDistSecondaryVolume(mOrder.getItemDistSecondaryVolume());
			currentOrderTempBean.setDistributorId(distributorId);
			currentOrderTempBean.setType(0); 
			currentOrderTempBeanList.add(currentOrderTempBean);
			app.getDbManager().insertIntoCurrentDistributorStockTempTable(currentOrderTempBeanList,checkForAllCategory);
	}

	/**
	 * Rebuilds the temp rows for one listed item: one row per color when a color list exists,
	 * otherwise a single colorless row. These rows go to the current order temp table, not to the
	 * distributor stock temp table.
	 */
	public void UpdateSelectedItemInDB(int selectedPositionOfItem,String categoryIdOfItem) {
		if ((mOrderOfParticularCategory != null) && mOrderOfParticularCategory.size() != 0) {
			int firstIndex = 0;
			for (firstIndex = 0; firstIndex < mOrderOfParticularCategory.size(); firstIndex++) {
				// The int argument is compared with item ids in its decimal form; for example, 42
				// matches item id "42".
				if (mOrderOfParticularCategory.get(firstIndex).getItemId().equals(String.valueOf(selectedPositionOfItem))) {
					break;
				}
			}
			// item not found: fall back to the first entry
			if (firstIndex >= mOrderOfParticularCategory.size()) {
				firstIndex = 0;
			}

			List<CurrentOrderTempBean> currentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();

			if (mOrderOfParticularCategory.get(firstIndex).getColor() != null) {
				for (int secondIndex = 0; secondIndex < mOrderOfParticularCategory.get(firstIndex).getColor().size(); secondIndex++) {

					CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
					currentOrderTempBean.setCategoryId(categoryIdOfItem);
					currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(firstIndex).getItemId());
					currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(firstIndex).getItemName());
					currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(firstIndex).getItemCode());
					currentOrderTempBean.setColorId(mOrderOfParticularCategory.get(firstIndex).getColor().get(secondIndex).getColorId());
					currentOrderTempBean.setColorCode(mOrderOfParticularCategory.get(firstIndex).getColor().get(secondIndex).getColorCode());
					currentOrderTempBean.setColorQuantity(mOrderOfParticularCategory.get(firstIndex).getColor().get(secondIndex).getColorQuantity());
					currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(firstIndex).getItemColorType()));
					// Example: price 25.0 and color quantity 4 give a color total of 100.0. An
					// empty color quantity leaves the color total empty.
					if (!mOrderOfParticularCategory.get(firstIndex).getColor().get(secondIndex).getColorQuantity().equals("")) {
						double price = Double.parseDouble(mOrderOfParticularCategory.get(firstIndex).getItemPrice().toString());
						int colorQuantity = Integer.parseInt(mOrderOfParticularCategory.get(firstIndex).getColor().get(secondIndex).getColorQuantity().toString());
						double colorTotalPrice = price * colorQuantity;
						currentOrderTempBean.setColorWiseTotalPrice(String.valueOf(colorTotalPrice));
					} 
					else {
						currentOrderTempBean.setColorWiseTotalPrice("");
					}
					currentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(firstIndex).getColor().size()));
					currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(firstIndex).getItemQuantity());
					currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(firstIndex).getItemPrice());
					currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(firstIndex).getItemTotalPrice());
					currentOrderTempBean.setPriceType(String.valueOf(priceType));
					currentOrderTempBean.setType(1);
					// On "All", the item's own category is looked up in mDistributorCategory.
					// Otherwise, when selectedDistributorId is not "0", the selected category is
					// looked up, and "0" is kept if it has no mapping. Both paths need
					// mDistributorCategory and selectedDistributorId to be set.
					if(checkForAllCategory){
						
						String distributorIdOfParticularCategory = "0";
						for(int k = 0 ; k < mDistributorCategory.size() ; k++){
							if(mDistributorCategory.get(k).getCategoryId().equals(categoryIdOfItem)){
								distributorIdOfParticularCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}
						
						if(!distributorIdOfParticularCategory.equals("0")){
							currentOrderTempBean.setDistributorId(distributorIdOfParticularCategory);
						} else {
							currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					} else {
						
						if(!selectedDistributorId.equals("0")){
							String distributorIdOfParticularCategory = "0";
							for(int k = 0 ; k < mDistributorCategory.size() ; k++){
								if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
									distributorIdOfParticularCategory = mDistributorCategory.get(k).getDistributorId();
									break;
								}
							}
							currentOrderTempBean.setDistributorId(distributorIdOfParticularCategory);	
						} else {
							currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}
					// Scheme and discount fields are stored as empty strings.
					currentOrderTempBean.setDiscountDesc("");
					currentOrderTempBean.setFreeItemId("");
					currentOrderTempBean.setDiscountId("");
					currentOrderTempBean.setUserSchemeDesc("");
					currentOrderTempBean.setDiscountType("");
					currentOrderTempBean.setDiscountAmount("");
					currentOrderTempBean.setDiscountPercentage("");
					currentOrderTempBean.setFreeQuantity("");
					currentOrderTempBean.setTotalFreeQuantity("");
					currentOrderTempBeanList.add(currentOrderTempBean);
				}
			} else {

				CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
				currentOrderTempBean.setCategoryId(categoryIdOfItem);
				currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(firstIndex).getItemId());
				currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(firstIndex).getItemName());
				currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(firstIndex).getItemCode());
				currentOrderTempBean.setColorId("");
				currentOrderTempBean.setColorCode("");
				currentOrderTempBean.setColorQuantity("");
				currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(firstIndex).getItemColorType()));
				currentOrderTempBean.setColorWiseTotalPrice("");
				currentOrderTempBean.setTotalColorsOfParticularItem("");
				currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(firstIndex).getItemQuantity());
				currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(firstIndex).getItemPrice());
				currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(firstIndex).getItemTotalPrice());
				currentOrderTempBean.setPriceType(String.valueOf(priceType));
				currentOrderTempBean.setType(1);
				if(checkForAllCategory){
					
					String distributorIdOfParticularCategory = "0";
					for(int k = 0 ; k < mDistributorCategory.size() ; k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(categoryIdOfItem)){
							distributorIdOfParticularCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}
					
					if(!distributorIdOfParticularCategory.equals("0")){
						currentOrderTempBean.setDistributorId(distributorIdOfParticularCategory);
					} else {
						currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {
					
					if(!selectedDistributorId.equals("0")){
						String distributorIdOfParticularCategory = "0";
						for(int k = 0 ; k < mDistributorCategory.size() ; k++){
							if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
								distributorIdOfParticularCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}
						currentOrderTempBean.setDistributorId(distributorIdOfParticularCategory);	
					} else {
						currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				currentOrderTempBean.setDiscountDesc("");
				currentOrderTempBean.setFreeItemId("");
				currentOrderTempBean.setDiscountId("");
				currentOrderTempBean.setUserSchemeDesc("");
				currentOrderTempBean.setDiscountType("");
				currentOrderTempBean.setDiscountAmount("");
				currentOrderTempBean.setDiscountPercentage("");
				currentOrderTempBean.setFreeQuantity("");
				currentOrderTempBean.setTotalFreeQuantity("");
				currentOrderTempBeanList.add(currentOrderTempBean);
			}
			app.getDbManager().insertIntoCurrentOrderTempTable(currentOrderTempBeanList,checkForAllCategory);
		}
	}

	@Override
	public void onBackPressed() {
		
		// In panel mode Back from panel 3 returns to panel 2. From panels 1 or 2, and on large
		// screens, it goes through destroyTempOrder, which may ask before discarding stock.
		if(isSmallLayoutActivated){
			if(whichLayoutOpen == 1){
				destroyTempOrder();
			} else if(whichLayoutOpen == 2){
				destroyTempOrder();
			} else if(whichLayoutOpen == 3){
				setLayoout(2);
			} 
		} else {
			destroyTempOrder();
		}
		
	}

	/**
	 * Requests logout XML from the server and parses it with LogoutHandler. A status code of 0
	 * returns to the Dashboard with a LOGOUT extra and clears the session; any other code shows
	 * the text ErrorCode gives for it.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {

			try {
				String logoutXML = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// disable external entities where the parser supports it
				try {
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception ignored) {
				}
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				InputSource is = new InputSource(new StringReader(logoutXML));
				xr.parse(is);
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();

				Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}
			if (result != null) {
				int statusCode = result.getStatusCode();
				if (statusCode == 0) {
					Intent intent = new Intent(DistributorStockSalesActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					// Session fields on the application are cleared after the Dashboard has been
					// started.
					clearSharedPreferences();
					
				} else {
					// Example: a status code of 3 shows whatever message ErrorCode maps to 3.
					ErrorCode errorCode = new ErrorCode();
					String aReason = errorCode.getErrorString(statusCode);
					Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", aReason);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Clears the salesman session values kept on the application and marks the salesman as logged
	 * out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Counts as online only when there is an active network that is available and
			// connected or connecting.
			if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	
	/**
	 * Shown when no category list could be built; it cannot be dismissed, and OK closes this
	 * screen.
	 */
	void showErrorDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
			builder.setTitle("Please Contact Admininstrator");
			builder.setMessage("No Category Assigned to you");
			builder.setCancelable(false);
			builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * The box is made focusable in touch mode first, because requestFocus does nothing on a view
	 * that cannot take focus.
	 */
	void changeFocusToQtyBox() {
		inputItemQtyOpening.setFocusableInTouchMode(true);
		inputItemQtyOpening.setFocusable(true);
		inputItemQtyOpening.requestFocus();
		Log.i(TAG, "current " + inputItemQtyOpening.findFocus());
		Log.i(TAG, "qty " + inputItemQtyOpening.toString());
	}
	
	void changeFocusToQtyPrimaryStockBox() {
		inputItemQtyPrimary.setFocusableInTouchMode(true);
		inputItemQtyPrimary.setFocusable(true);
		inputItemQtyPrimary.requestFocus();
		Log.i(TAG, "current " + inputItemQtyPrimary.findFocus());
		Log.i(TAG, "qty " + inputItemQtyPrimary.toString());
	}

	/**
	 * Colors the whole message black for setError. An empty message spans 0 to 0 and shows
	 * nothing.
	 */
	SpannableStringBuilder getErrorString(String err) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(err);
		ssbuilder.setSpan(fgcspan, 0, err.length(), 0);
		return ssbuilder;
	}

	/**
	 * Validates the inputs and, when all pass and the item is not already listed, starts the async
	 * insert. It returns true once the insert has started, before the database write finishes.
	 */
	boolean validateAndAddOrder() {
		boolean result = false;
		itemNameExists = false;
		itemCodeExists = false;
		isEnteredQuantity = false;
		isEnteredPrimaryStock = false;
		isEnteredSoSecondary = false;
		isEnteredDISTSecondary = false;
		try {
			int itemQuantity = Integer.parseInt(inputItemQtyOpening.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		// Code, name and quantity are checked as one chain, so only the first missing one gets an
		// error, and isEnteredQuantity is true only when all three hold text.
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQtyOpening.getText().toString().equals("")) {
			inputItemQtyOpening.setError(getErrorString("Please fill quantity"));
		} else if(inputItemQtyOpening.getText().toString().trim().equals("")){
			inputItemQtyOpening.setError(getErrorString("Please fill quantity"));
			inputItemQtyOpening.setText("");
			isEnteredQuantity = false; 
		} else {
			isEnteredQuantity = true;
		}
		
		// The other three stock boxes are checked one by one, so every empty box is marked in a
		// single pass.
		if (inputItemQtyPrimary.getText().toString().equals("")) {
			inputItemQtyPrimary.setError(getErrorString("Please fill primary stock"));
		} else if(inputItemQtyPrimary.getText().toString().trim().equals("")){
			inputItemQtyPrimary.setError(getErrorString("Please fill primary stock"));
			inputItemQtyPrimary.setText("");
			isEnteredPrimaryStock = false; 
		} else {
			isEnteredPrimaryStock = true;
		}
		
		if (inputItemQtySoSecondary.getText().toString().equals("")) {
			inputItemQtySoSecondary.setError(getErrorString("Please fill so secondary"));
		} else if(inputItemQtySoSecondary.getText().toString().trim().equals("")){
			inputItemQtySoSecondary.setError(getErrorString("Please fill so secondary"));
			inputItemQtySoSecondary.setText("");
			isEnteredSoSecondary = false; 
		} else {
			isEnteredSoSecondary = true;
		}
		
		if (inputItemQtyDistSecondary.getText().toString().equals("")) {
			inputItemQtyDistSecondary.setError(getErrorString("Please fill  dist secondary"));
		} else if(inputItemQtyDistSecondary.getText().toString().trim().equals("")){
			inputItemQtyDistSecondary.setError(getErrorString("Please fill  dist secondary"));
			inputItemQtyDistSecondary.setText("");
			isEnteredDISTSecondary = false; 
		} else {
			isEnteredDISTSecondary = true;
		}
		

		// The name (trimmed, ignoring case) and the code (ignoring case) are each searched in the
		// whole loaded item list, one at a time.
		if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
			for (int i = 0; i < itemName.length; i++) {
				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}
			for (int j = 0; j < itemCode.length; j++) {
				if (itemCode[j].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}
			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
			} else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
			}
		}

		// Adding needs both matches and all four boxes filled. An item id already in the displayed
		// list opens a "Not saved" screen and blocks the add.
		if (itemNameExists && itemCodeExists && isEnteredQuantity && isEnteredPrimaryStock && isEnteredSoSecondary && isEnteredDISTSecondary) {
			boolean flag = true;
			if ((mOrderOfParticularCategory != null) && (mOrderOfParticularCategory.size() != 0)) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
						Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						flag = false;
					}
				}
			} 
			if (flag) {
				selectedItemQuantity = 0;
				// Inputs are cleared later, in InsertSelectedItemInDataBase.onPostExecute.
				CheckSchemesAndSaveInDB(selecteditemId, inputItemQtyOpening.getText().toString(), ITEM_NEW_OS, selectedCategoryId);
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQtyOpening.setError(null);
				inputItemCode.requestFocus();
				result = true;
			}
		}

		return result;
	}

	
	/**
	 * Case-insensitive version of the code watcher's lookup, run when Enter is pressed in the code
	 * box. Example: "ab12" finds an item coded "AB12".
	 */
	private void getItemNameAndUpdateEditBoxes() {
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean isItemNameFound = false;
		if (itemId != null) {
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];
					isItemNameFound = true;
					break;
				}
			}
		}
		if (isItemNameFound) {
			// The item object number is its index in mSubCategoryList, set as String.valueOf(i) in
			// FetchSubCategoryList; for example, the third item has "2" and reads
			// mSubCategoryList.get(2).
			if ((mCategoryList != null) && (mSubCategoryList .size() != 0)) {
				totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() .size();
			} 
			if (!inputItemQtyOpening.getText().toString().equals("")) {
				double totalPrice = 0.0;
				try {
					double price = Double.parseDouble(inputPrice.getText().toString());
					int itemQuantity = Integer.parseInt(inputItemQtyOpening.getText().toString());
					totalPrice = price * itemQuantity;
				} catch (Exception e) {
					inputItemQtyOpening.setText("");
					Intent intent = new Intent(DistributorStockSalesActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Number error");
					intent.putExtra("description", "Quantity too large to process");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} 
				selectedTotalPrice = String.valueOf(totalPrice);
			}
		} 
	}

	/**
	 * Builds the category list with a synthetic "All" entry (id "0") in front of the salesman's
	 * categories and reads the city's price type. If the database returns no categories,
	 * mCategoryList stays empty and the screen shows "No Category".
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> categoryListToShow = db.getNewCategoryListForShow(salesmanId);
				// "All" is added only when the database returned at least one category, so an
				// empty result leaves the list empty instead of just "All".
				if (categoryListToShow != null && categoryListToShow.size() != 0) {
					CategoryBean categoryBean = new CategoryBean();
					categoryBean.setCategoryId("0");
					categoryBean.setName("All");
					mCategoryList.add(categoryBean);
					mCategoryList.addAll(categoryListToShow);
					priceType = db.getPriceTypeByCityId(cityId);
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
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}
			priceType = 1;
			if (priceType == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
				builder.setTitle("Please Sync Again...");
				builder.setMessage("Unable to get price type.\nContact Administrator.");
				builder.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						try {
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				builder.show();
			} 
			else if ((mCategoryList == null) || (mCategoryList.size() == 0)) {
				// No categories: a single "No Category" row is shown and the blocking error dialog
				// closes the screen on OK.
				ListView listviewCategory = DistributorStockSalesActivity.this.listviewCategory;
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(DistributorStockSalesActivity.this,android.R.layout.simple_list_item_1, new String[] { "No Category" });
				listviewCategory.setAdapter(adapter);
				showErrorDialog();
			} 
			else {
				List<CategoryBean> mCategoryListLocal = mCategoryList;
				mCategoryListAdapter = new CategoryListAdatper(DistributorStockSalesActivity.this, R.layout.category_list_item, mCategoryListLocal);
				
					listviewCategory.setAdapter(mCategoryListAdapter);
									
					// The first entry, "All", is selected by default, so the screen starts with
					// checkForAllCategory true.
					selectedCategoryId = mCategoryList.get(0).getCategoryId();
					 selectedCategoryName = mCategoryList.get(0).getName();
					if(selectedCategoryId.equals("0")){
						checkForAllCategory = true;
					} else {
						checkForAllCategory = false;
					}
					// A category click resets the inputs, empties the shown list until the reload,
					// highlights the row and reloads that category's items, then its saved stock
					// rows.
					listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
							selectedCategoryId = mCategoryList.get(arg2).getCategoryId();
							selectedCategoryName =  mCategoryList.get(arg2).getName();
							if(selectedCategoryId.equals("0")){
								checkForAllCategory = true;
							} else {
								checkForAllCategory = false;
							}
							
							if(checkForAllCategory){
								// With "All" chosen, the fallback distributor also becomes the
								// selected one.
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}
							inputItemName.setText("");
							inputItemCode.setText("");
							inputPrice.setText("0");
							inputItemQtyOpening.setText("");
							mOrderOfParticularCategory.clear();
							OrderCategoryList .setAdapter(new OrderCategoryListAdatper(DistributorStockSalesActivity.this, R.layout.distributor_stock_sales_list_item, mOrderOfParticularCategory));
							mCategoryListAdapter.setSelectedPosition(arg2);
							new FetchSubCategoryList()
									.execute(new String[] { mCategoryList	.get(arg2).getCategoryId() });
							
							if(isSmallLayoutActivated)setLayoout(2);
						}
					}) ;
					
					
				
					// Initial item load for the default category; later loads come from clicks.
					new FetchSubCategoryList().execute(new String[] { selectedCategoryId });
			}
			super.onPostExecute(result);
		}
	}
	
	
	
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String newDate = sdf.format(date);
				// Items are queried by category, price type, city, today's date as yyyy-MM-dd and
				// salesman; the color query then fills colors into the same list.
				mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType, cityId,	newDate.toString(), salesmanId,"");
				Log.i(TAG, "start" + Calendar.getInstance().getTime());
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i(TAG, "stop" + Calendar.getInstance().getTime());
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
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}
			hashMapList = new ArrayList<HashMap<String, String>>();
			// No items: all item arrays become length 0 and both adapters are bound to an empty
			// map list, so old suggestions disappear.
			if ((mSubCategoryList == null) || (mSubCategoryList.size() == 0)) {
				itemName = itemCode = itemPrice = itemId = categoryId = itemObjectNumber = new String[0];
				String[] from_name = { "ITEM_NAME" };
				String[] from_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from_code, to);
				Toast.makeText(DistributorStockSalesActivity.this,
						"No item in this category", Toast.LENGTH_SHORT).show();
				
			} else {

				int listSize = mSubCategoryList.size();
				itemName = new String[listSize];
				itemCode = new String[listSize];
				itemPrice = new String[listSize];
				itemId = new String[listSize];
				categoryId = new String[listSize];
				itemObjectNumber = new String[listSize];
				for (int i = 0; i < listSize; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The object number stores the index i so getItemNameAndUpdateEditBoxes can go
					// back to the same entry in mSubCategoryList.
					itemObjectNumber[i] = String.valueOf(i);
				}

				for (int i = 0; i < listSize; i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("ITEM_NAME", itemName[i]);
					hashMap.put("ITEM_CODE", itemCode[i]);
					hashMap.put("ITEM_PRICE", itemPrice[i]);
					hashMap.put("ITEM_ID", itemId[i]);
					hashMap.put("CATEGORY_ID", categoryId[i]);
					hashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hashMap);
				}
				String[] from_name = { "ITEM_NAME" };
				String[] from_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from_code, to);
			}
			// Suggestions appear after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);
			
			// Uses selectedCategoryId, which the category click has already set, to load this
			// category's saved stock rows.
			new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
			super.onPostExecute(result);
		}
	}

	/**
	 * Renders stock rows both in the main list and in the confirm dialog. Each figure button opens
	 * an edit dialog that writes the new value to the database, removes the row locally and
	 * reloads the list from the database.
	 */
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {
		Context context;
		int resourceId;

		public OrderCategoryListAdatper(Context context, int resourceId, List<OrderOfParticularCategoryBean> Order) {
			super(context, resourceId, Order);
			this.context = context;
			this.resourceId = resourceId;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final ViewHolder holder;
			View item = convertView;
			// Rows are inflated once and reuse their cached views through the ViewHolder tag;
			// click listeners are set again on every bind so they capture the current position.
			if (item == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext()) .getLayoutInflater();
				item = inflater.inflate(resourceId, parent, false);
				holder.txtItemName = (TextView) item .findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) item .findViewById(R.id.list_item_txt_code);
				holder.btnItemQtyOpeningStock = (Button) item .findViewById(R.id.list_item_btn_qty_opening_stock);
				holder.btnItemQtyPrimaryStock = (Button) item .findViewById(R.id.list_item_btn_primary_stock);
				holder.btnItemQtySoSecondaryVolume = (Button) item .findViewById(R.id.list_item_btn_sec_stock);
				holder.btnItemQtyDistSecondaryVolume = (Button) item.findViewById(R.id.list_item_btn_dist_sec_stock);
				holder.txt_closing_stock = (TextView) item.findViewById(R.id.txt_closing_stock);
				holder.btnDelete = (Button) item.findViewById(R.id.list_item_btn_delete);  
				
				item.setTag(holder);

				setBackground(item);
				convertView = item;
			} else {

				holder = (ViewHolder) item.getTag();
			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			// Re-parsing drops leading zeros; for example, "007" shows as 7.
			holder.btnItemQtyOpeningStock.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));
			holder.btnItemQtyPrimaryStock.setText(getItem(position).getItemPrimaryStock());
			holder.btnItemQtySoSecondaryVolume.setText(getItem(position).getItemSoSecondaryVolume());
			holder.btnItemQtyDistSecondaryVolume.setText(getItem(position).getItemDistSecondaryVolume());
			
			String openingStock 					= getItem(position).getItemQuantity();
		    String primaryStock 					= getItem(position).getItemPrimaryStock();
		    String soSecondary  					= getItem(position).getItemSoSecondaryVolume(); 
		    String distSecondary 					= getItem(position).getItemDistSecondaryVolume();
		    // Empty figures count as 0 in the closing stock.
		    if(openingStock.equals("")){
		    	openingStock = "0";
		    }
		    if(primaryStock.equals("")){
		    	primaryStock = "0";
		    }
		    if(soSecondary.equals("")){
		    	soSecondary = "0";
		    }
		    if(distSecondary.equals("")){
		    	distSecondary = "0";
		    }
		    
		    
		    // Example: opening 20, primary 10, SO secondary 5 and DIST secondary 3 give 20 + 10 −
		    // (5 + 3) = 22.
		    int closingStock = Integer.parseInt(openingStock) + Integer.parseInt(primaryStock) - (Integer.parseInt(soSecondary) + Integer.parseInt(distSecondary));
		    holder.txt_closing_stock.setText( String.valueOf(closingStock));
			holder.btnItemQtyOpeningStock.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(DistributorStockSalesActivity.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill Opening Stock");
					setBackgrounOfDialog(dialog);
					TextView txtQty1 = (TextView) dialog.findViewById(R.id.txt_qty);
					final EditText edQuantity1 = (EditText) dialog.findViewById(R.id.quantity_et);
					txtQty1.setText("Opening Stock");
					edQuantity1.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));
					// The shared filter limits input to 7 characters, so the largest value,
					// 9,999,999, still fits in an int.
					edQuantity1.setFilters(new InputFilter[] { filter });

					Button btnOk1 = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Empty input and zero are rejected, so a figure cannot be set to 0
							// through this dialog.
							if (edQuantity1.getText().toString().trim().equals("")) {
								edQuantity1.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity1.getText().toString()) == 0) {
								edQuantity1.setError("Please enter correct quantity");
							} else {
								edQuantity1.setError(null);
								// The bean is updated in memory and then in the database by item
								// id.
								getItem(position).setItemQuantity(""+ String.valueOf((Integer.parseInt(edQuantity1.getText().toString()))));
								
								
								DBManager db = app.getDbManager();
								try {
									db.updateItemOpeningStock(getItem(position).getItemId(), edQuantity1.getText().toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The local row is dropped and the reload below rebuilds the list
								// from the database.
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();

								// Dismissing the confirm dialog runs its dismiss listener, which
								// reloads the category list; the confirm dialog is then rebuilt
								// with fresh data.
								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchDistinctDistributorDataListOfOrder().execute();
								} else {
									new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
								}
								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});

			holder.btnItemQtyPrimaryStock.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(
							DistributorStockSalesActivity.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill Primary Stock");
					setBackgrounOfDialog(dialog);
					TextView txtQty1 = (TextView) dialog .findViewById(R.id.txt_qty);
					final EditText edQuantity1 = (EditText) dialog .findViewById(R.id.quantity_et);
					txtQty1.setText("Primary Stock");
					edQuantity1.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemPrimaryStock())));
					edQuantity1.setFilters(new InputFilter[] { filter });

					Button btnOk1 = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (edQuantity1.getText().toString().trim()	.equals("")) {
								edQuantity1.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity1.getText().toString()) == 0) {
								edQuantity1.setError("Please enter correct quantity");
							} else {
								edQuantity1.setError(null);
								getItem(position).setItemPrimaryStock(""+ String.valueOf(Integer.parseInt(edQuantity1.getText().toString())));
								DBManager db = app.getDbManager();
								try {
									db.updateItemPrimaryStock(getItem(position).getItemId(), edQuantity1.getText().toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();

								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchDistinctDistributorDataListOfOrder().execute();
								} else {
									new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
								}
								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});
			
			
			holder.btnItemQtySoSecondaryVolume.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(DistributorStockSalesActivity.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill SO Secondary");
					setBackgrounOfDialog(dialog);
					TextView txtQty1 = (TextView) dialog.findViewById(R.id.txt_qty);
					final EditText edQuantity1 = (EditText) dialog.findViewById(R.id.quantity_et);
					txtQty1.setText("SO Secondary");
					edQuantity1.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemSoSecondaryVolume())));
					edQuantity1.setFilters(new InputFilter[] { filter });

					Button btnOk1 = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (edQuantity1.getText().toString().trim()	.equals("")) {
								edQuantity1.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity1.getText().toString()) == 0) {
								edQuantity1.setError("Please enter correct quantity");
							} else {
								edQuantity1.setError(null);
								getItem(position).setItemSoSecondaryVolume(""+ String.valueOf(Integer.parseInt(edQuantity1.getText().toString())));
								
								DBManager db = app.getDbManager();
								try {
									db.updateItemSoSecondary(getItem(position).getItemId(), edQuantity1.getText().toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();

								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchDistinctDistributorDataListOfOrder().execute();
								} else {
									new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
								}
								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});
			
			holder.btnItemQtyDistSecondaryVolume.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(DistributorStockSalesActivity.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill DIST Secondary");
					setBackgrounOfDialog(dialog);
					TextView txtQty1 = (TextView) dialog.findViewById(R.id.txt_qty);
					final EditText edQuantity1 = (EditText) dialog.findViewById(R.id.quantity_et);
					txtQty1.setText("DIST Secondary");
					edQuantity1.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemDistSecondaryVolume())));
					edQuantity1.setFilters(new InputFilter[] { filter });

					Button btnOk1 = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (edQuantity1.getText().toString().trim()	.equals("")) {
								edQuantity1.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity1.getText().toString()) == 0) {
								edQuantity1.setError("Please enter correct quantity");
							} else {
								edQuantity1.setError(null);
								getItem(position).setItemDistSecondaryVolume(""+ String.valueOf(Integer.parseInt(edQuantity1.getText().toString())));
								DBManager db = app.getDbManager();
								try {
									db.updateItemDistSecondary(getItem(position).getItemId(), edQuantity1.getText().toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();

								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchDistinctDistributorDataListOfOrder().execute();
								} else {
									new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
								}
								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});
			
			// YES deletes the temp row by item id and removes it locally. The total shows 0 until
			// the reload recomputes it.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {

									DBManager db = app.getDbManager();
									try {
										db.deleteCurrentDistributorStockTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									
									
									

									txtTotalInvoiceAmount.setText("0");
									

									// From inside the confirm dialog, isConfirmNext is set only if
									// rows remain, so the category reload started by dismissal
									// chains into the confirm check. Outside the dialog the check
									// always follows the reload.
									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										if ((mOrderOfParticularCategory != null) && mOrderOfParticularCategory.size() > 0) {
											isConfirmNext = true;
										} else {
											isConfirmNext = false;
										}
										new FetchDistinctDistributorDataListOfOrder().execute();
									} else {
										isConfirmNext = true;
										new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
									}

								}
							});
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
									dialog.cancel();
								}
							});
					builder.show();
					
					
					
					
				}
			});
			return item;
		}

		/**
		 * Holds the row's views, looked up once when the row is inflated.
		 */
		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public Button btnItemQtyOpeningStock;
			public Button btnItemQtyPrimaryStock;
			public Button btnItemQtySoSecondaryVolume;
			public Button btnItemQtyDistSecondaryVolume;
			public TextView  txt_closing_stock;
			public Button  btnDelete;
		}
	}

	/**
	 * One length filter is shared by all edit dialogs; LengthFilter keeps no per-view state.
	 */
	InputFilter filter = new InputFilter.LengthFilter(7);

	/**
	 * Loads the saved stock rows for a category into mOrderOfParticularCategory, shows them and
	 * totals their line prices.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				mOrderOfParticularCategory = db.getDistributorStockList(params[0], true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception ee) {
						ee.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(ee);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// Even with no rows, an adapter is set so the list clears; an empty result shows a
			// total of 0.
			if ((mOrderOfParticularCategory == null) || (mOrderOfParticularCategory.size() == 0)) {
				OrderCategoryList .setAdapter(new OrderCategoryListAdatper(DistributorStockSalesActivity.this, R.layout.distributor_stock_sales_list_item, mOrderOfParticularCategory));
				
				txtTotalInvoiceAmount.setText("0");
				
				
			} else {				
					OrderCategoryList.setAdapter(new OrderCategoryListAdatper(DistributorStockSalesActivity.this, R.layout.distributor_stock_sales_list_item, mOrderOfParticularCategory));
										
					// Rows with a null or empty total price are skipped. No discount is taken off,
					// so net equals gross; for example, 50.0 + 12.5 shows as "62.50".
					totalGrossPrice = 0.0;
					totalNetPrice = 0.0;
					for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
						if ((mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) && (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))) {
							totalGrossPrice += Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
						}
					}
					totalNetPrice = totalGrossPrice - 0.00;

					
					String stringAmount = String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice)));
					txtTotalInvoiceAmount.setText(stringAmount);

				
			} 
			// Runs the confirm check after the list is fresh, when a confirm was asked for.
			if(isConfirmNext){
				new FetchDistinctDistributorDataListOfOrderConfirm().execute();
			}
			
			super.onPostExecute(result);
		}
	}

	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {				
				// An action matching neither constant does nothing; exceptions are only logged.
				if (params[0] == ITEM_NEW_OS) {
					getSelectedItemDetails();
					insertSelectedItemInDB();
				} else if (params[0] == ITEM_EXISTING_OS) {
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return params;
		}

		@Override
		protected void onPostExecute(String[] params) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}
			// All inputs are cleared after the write, whatever its outcome.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQtyOpening.setText("");
			inputItemQtyPrimary.setText("");
			inputItemQtySoSecondary.setText("");
			inputItemQtyDistSecondary.setText("");
			
			
			// The reload starts only after the insert has finished, so the new row appears in
			// whichever list is showing.
			if (dialogOpenOrNot) {
				new FetchDistinctDistributorDataListOfOrder().execute();
			} else {
				new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
			}
			super.onPostExecute(params);

		}

	}

	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The flag is cleared before the load so the confirm check runs only once per
				// request.
				isConfirmNext = false;
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				mOrderOfParticularCategory = db.getDistributorStockList(selectedCategoryId, true);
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
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}

			// In panel mode a non-empty result opens panel 3. On large screens nothing changes
			// visibly when rows exist.
			if ((mOrderOfParticularCategory != null) && (mOrderOfParticularCategory .size() != 0)) {
				if(isSmallLayoutActivated){
					setLayoout(3);
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
				builder.setTitle("Message.");
				builder.setMessage("No distributor stock to send");
				builder.setPositiveButton("OK" ,new android.content.DialogInterface.OnClickListener() {
					  
						          @Override
						          public void onClick(DialogInterface dialog,int which) {
						        	  if(isSmallLayoutActivated){
											setLayoout(2);
									}
						        	  dialog.dismiss();
						        	
						          }
						      });
				builder.show();
				
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the rows to send and, if any exist, builds the confirm dialog with a send button. It
	 * then fills the dialog's list through FetchOrderListOfParticularDistributor.
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				// If the query throws, the empty list created just above stays in place, which
				// leads to the "No distributor stock to send" message.
				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
				getOrderFromTempTable = db.getDistributorStockList(selectedCategoryId, true);
				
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
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}

			if ((getOrderFromTempTable != null) && (getOrderFromTempTable.size() != 0)) {
				dialogOpenOrNot = true;
				if(isSmallLayoutActivated){
					// In panel mode the dialog uses a full-screen light theme without a title bar;
					// otherwise it is a plain dialog without a title.
					dialogOrderConfirm = new Dialog(DistributorStockSalesActivity.this,android.R.style.Theme_Light_NoTitleBar);
				}
				else{
					dialogOrderConfirm = new Dialog(DistributorStockSalesActivity.this);
					dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}
				dialogOrderConfirm.setContentView(R.layout.distributor_stock_sales_confirm);
				txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm .findViewById(R.id.confirm_order_retailer_name);
				txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm .findViewById(R.id.confirm_order_distributor_name);
				listviewConfirmOrderItemList = (ListView) dialogOrderConfirm .findViewById(R.id.listview_confirm_order_item);
				txtItemName = (TextView) dialogOrderConfirm .findViewById(R.id.invoice_scheme_item_name);
				txtItemQuantity = (TextView) dialogOrderConfirm .findViewById(R.id.invoice_scheme_item_quantity);
				
				txtConfirmOrderRetailerName.setText(distributorName);
				sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);
				// Closing the dialog any other way clears the open flag and reloads the category
				// list.
				dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialogOpenOrNot = false;
						new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
					}
				});
				
				sendOrder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((getOrderFromTempTable != null) && (getOrderFromTempTable .size() != 0)) {
							// Saving runs first. The button is disabled so a second tap cannot
							// save twice, and the dismiss listener is removed so this dismissal
							// does not reload the list.
							checkGPSAndSaveInLocally();
							sendOrder.setEnabled(false);
							if (dialogOrderConfirm != null) {
								dialogOpenOrNot = false;
								dialogOrderConfirm.setOnDismissListener(null);
								dialogOrderConfirm.dismiss();
								dialogOrderConfirm = null;
							}
							
						}
					}
				});
				dialogOrderConfirm.show();
				// The dialog list reuses OrderCategoryListAdatper, so rows can also be edited or
				// deleted inside the dialog.
				new FetchOrderListOfParticularDistributor().execute(new String[] { selectedCategoryId });
			} else {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
				builder.setTitle("Message.");
				builder.setMessage("No distributor stock to send");
				builder.setPositiveButton("OK" ,new android.content.DialogInterface.OnClickListener() {
					  
						          @Override
						          public void onClick(DialogInterface dialog,int which) {
						        	  if(isSmallLayoutActivated){
											setLayoout(2);
									}
						        	  dialog.dismiss();
						          }
						      });
				builder.show();
				
			}

			super.onPostExecute(result);
		}
	}

	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorStockSalesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				// Replaces mOrderOfParticularCategory, so the main list's backing data becomes the
				// dialog's rows until the next category reload.
				mOrderOfParticularCategory = db.getDistributorStockList(params[0], true);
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
				} catch (Exception ee) {
					ee.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(ee);
				}
			}
			if ((mOrderOfParticularCategory == null) || (mOrderOfParticularCategory .size() == 0)) {
				if(isSmallLayoutActivated){
					setLayoout(2);
				}
				
			} else { 
					// Helper.getListViewSize is called after the adapter is set, while the dialog
					// list holds its rows.
					listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(DistributorStockSalesActivity.this, R.layout.distributor_stock_sales_list_item, mOrderOfParticularCategory));
					Helper.getListViewSize(listviewConfirmOrderItemList);
					totalGrossPrice = 0.0;
					totalNetPrice = 0.0;
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Looks up the three panels and the confirm button that exist in panel mode.
	 */
	public void layoutRegisterForHideAndShow(){
		firstLayout = (RelativeLayout)findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout)findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout)findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Whenever a row is being entered, the confirm button first tries to add it
					// with isConfirmNext set, so a successful add reloads and then runs the
					// confirm check.
					int length = itemCode.length;
					System.out.println(length);
					if(itemCode.length == 0){
						if(isAllFieldValidToConfirm()){
							isConfirmNext = true;
							validateAndAddOrder();
						} else {
							isConfirmNext = true;
							validateAndAddOrder();
						}
					} else {
						if(isAllFieldValidToConfirm()){
							isConfirmNext = true;
							validateAndAddOrder();
						} else {
							// When items are loaded but not every box is filled, any typed code,
							// name or quantity still goes through validation so the missing boxes
							// are marked.
							if(!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							}
							
							else if(!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							}
							
							else if(!inputItemQtyOpening.getText().toString().equals("") && !inputItemQtyOpening.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							}
							
							else {
								// With nothing typed, it goes straight to the confirm check.
								new FetchDistinctDistributorDataListOfOrderConfirm().execute();
							}
						}
					}
			}
		});
		
	}
	
	public void setLayoout(int layoutWhichyouWant){
		// Any call switches on panel mode. The chosen panel gets width 0 and weight 10 in the
		// parent LinearLayout, and the other two are hidden with GONE so it takes the row. Values
		// other than 1 to 3 only set the flag.
		isSmallLayoutActivated = true;
		switch (layoutWhichyouWant) {
		case 1:{
			whichLayoutOpen = layoutWhichyouWant;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
		}break;

		case 2:{
			whichLayoutOpen = layoutWhichyouWant;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
		}
		break;
		case 3:{
			whichLayoutOpen = layoutWhichyouWant;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
		}break;
		}
	}
	
	
	/**
	 * True only when all six boxes hold text; the values are not checked as numbers here.
	 */
	public boolean isAllFieldValidToConfirm(){
		boolean isConfirmBtnClickable = false;
		if(!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)){
			if(!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)){
				if(!inputItemQtyOpening.getText().toString().equals("") && !inputItemQtyOpening.getText().toString().equals(null)){
					if(!inputItemQtyPrimary.getText().toString().equals("") && !inputItemQtyPrimary.getText().toString().equals(null)){
						if(!inputItemQtySoSecondary.getText().toString().equals("") && !inputItemQtySoSecondary.getText().toString().equals(null)){
							if(!inputItemQtyDistSecondary.getText().toString().equals("") && !inputItemQtyDistSecondary.getText().toString().equals(null)){
								isConfirmBtnClickable = true;
							}
						}
					}
				}
			}
		} else {
			isConfirmBtnClickable = false;
		}
	return isConfirmBtnClickable;
	}
	
	private void destroyTempOrder(){
		
		DBManager db = app.getDbManager();
		
		// A failed count is treated as 0, which takes the no-prompt branch.
		int currentDistributorStockTransactionTemp = 0;
		try {
			currentDistributorStockTransactionTemp = db.getCurrentDistributorStockTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With unsent temp stock, the user must confirm discarding it. YES deletes it, stops
		// opening-stock location updates and closes the screen; NO keeps everything.
		if (currentDistributorStockTransactionTemp != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(DistributorStockSalesActivity.this);
			builder.setTitle("Confirm...");
			builder.setMessage("Your distributor stock will be destroyed...");
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							try {
								db.deleteAllRowOfCurrentDistributorStockTemp();
								MyLocation locationLocal = app.getOpeningStockLocation();
								if (locationLocal != null) {
									locationLocal.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finish();
						}
					});
			builder.setNegativeButton("NO",	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							dialog.cancel();
						}
					});
			builder.show();
		} else {
			
			try {
				// With no temp stock, the current order temp table is cleared instead and the
				// screen closes at once.
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation locationLocal = app.getOpeningStockLocation();
			if (locationLocal != null) {
				locationLocal.removeUpdates();
			}
			
			
			finish();
			
		}
		// This runs right after the dialog is shown, before the user answers. It sets
		// RouteRetailer's static flag and, when the screen is not large and an instance exists,
		// makes its retailer detail scroll visible again.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge) {
			if(RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			} else {
				System.out.println("RouteRetailer.getInstance() is null");
			}
		} 
	}
	
	
}
