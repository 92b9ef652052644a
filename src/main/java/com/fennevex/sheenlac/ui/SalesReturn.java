/*
 * Drives a sales-return screen for the current retailer. It loads the salesman's categories from
 * the local database, then the items of the chosen category into code and name autocomplete boxes,
 * and stores each entered item with its quantity, reason and comment in a current sales-return
 * temp table, which a list shows with edit and delete controls. Confirm opens a dialog that needs
 * at least one photo; Send then resolves a location, copies the rows and photos into the
 * sales-return temp tables and starts the Upload service. Background tasks chain through shared
 * fields: FetchCategoryList starts FetchSubCategoryList, which fills the item arrays and then
 * starts FetchOrderListOfParticularCategory, the refresh that most actions end with.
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
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.CategoryListAdatper;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteAdapter;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteItemNameAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.LocationBean;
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
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * All screen state lives in fields that the view listeners and the AsyncTask inner classes read
 * and write. The parallel item arrays share one index per entry of mSubCategoryList, so the same
 * index gives an item's name, code, price, id and category.
 */
public class SalesReturn extends Activity {

	public final String IS_NEW_RETAILER_SR = "new_retailer"; 
	public final String NEW_RETAILER_ID_SR = "new_retailerId"; 

	private final String TAG = "SalesReturn";

	SoloApplication app;
	/**
	 * Filled from SoloApplication in onCreate. sendRetailerId is copied from retailerId only when
	 * saving starts in checkGPSAndSaveInLocally, and the insert methods read it from there.
	 */
	String salesmanId, retailerId, retailerName, cityId, stateId, sendRetailerId;
	/**
	 * Comes from the "DistRet" intent extra and becomes "" when that extra is absent. The value
	 * "D" makes a saved row use the retailer id itself as the server retailer id; any other value
	 * looks the server id up through DBManager.
	 */
	public String customerType;

	Button btnSchemes;
	Connection con;

	public final int COLOR_TYPE_NO_COLOR_SR = 1;
	public final int COLOR_TYPE_ASSORTED_SR = 2;
	public final int COLOR_TYPE_MULTI_COLOR_SR = 3;

	public final int ITEM_TYPE_NORMAL_SR = 1;
	public final int ITEM_TYPE_FREE_SR = 2;

	public final String ITEM_NEW_SR = "new";
	public final String ITEM_EXISTING_SR = "existing";

	public final String DISCOUNT_TYPE_PERCENTAGE_SR = "1";
	public final String DISCOUNT_TYPE_CASH_SR = "2";
	public final String DISCOUNT_TYPE_FOC_SR = "3";

	public final String DISCOUNT_TYPE_EXCLUSIVE_SR = "1";
	public final String DISCOUNT_TYPE_NON_EXCLUSIVE_SR = "2";

	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_SR;

	Button takeOrderBtnConfirm;

	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory;
	CategoryListAdatper mCategoryListAdapter = null;

	/**
	 * selectedCategoryId "0" stands for the "All" pseudo-category that FetchCategoryList puts
	 * first. The selectedItem fields describe the item last picked in the autocomplete boxes.
	 * txtReason holds the text chosen in the reason spinner.
	 */
	String selectedDistributorId, selectedDistributorIdForAllCategory = "", selectedCategoryId = "", 
			selecteditemId = null, selectedItemName, selectedItemCode, selectedPrice, selectedTotalPrice, 
			selectedCategoryName,txtReason;
	/**
	 * priceType comes from getPriceTypeByCityId, with 0 replaced by 1. It filters the item query
	 * and is stored on updated rows.
	 */
	int positionOfdefaultDistributorId, selectedItemQuantity, priceType, totalColorOfParticularItem;
	/**
	 * True whenever selectedCategoryId is "0". It changes how distributor ids are resolved and is
	 * passed through to the DBManager insert calls.
	 */
	boolean checkForAllCategory;

	String selectedObjectNumberOfSubCategory, defaultDistributorId, selectedDistributorIdOfDialog;
	String selectedOrderNo;
	/**
	 * dialogOpenOrNot is true while the confirm dialog is up, so that quantity edits and deletes
	 * from its list dismiss it before the list is reloaded.
	 */
	boolean itemCodeExists, itemNameExists, dialogOpenOrNot = false;

	/**
	 * Rebuilt together by FetchSubCategoryList. Entry i of every array describes item i.
	 * itemObjectNumber[i] is simply i as text, which lets a selection be traced back to its
	 * position in mSubCategoryList.
	 */
	String[] itemName, itemCode, itemPrice, itemId, categoryId, itemObjectNumber;
	AutoCompleteTextView inputItemCode;
	AutoCompleteTextView inputItemName;
	TextView inputPrice;
	EditText inputItemQty;
	Button inputBtnAdd;

	CustomAutoCompleteAdapter adapterItemCode;
	CustomAutoCompleteItemNameAdapter adapterItemName;
	List<HashMap<String, String>> hashMapList;
	List<HashMap<String, String>> hashMapSelectedColorList;

	TextView txtTotalDiscountPrice, txtBillAmount, txtBillAmountAfterDiscount, txtTotalInvoiceAmount;
	LinearLayout mainLayout;
	TextView txtRetailerName;
	ListView listviewCategory ;
	/**
	 * totalGrossPrice is recomputed from zero on each list reload as the sum of the row totals.
	 * totalNetPrice is only reset.
	 */
	double  totalGrossPrice, totalNetPrice;

	LocationBean locationBeanMain, locationBeanLocal, locationBean;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	Spinner spinnerChangeDistributor;
	Button btnConfirmAndSend;

	Button sendOrder;

	ListView OrderCategoryList;

	RelativeLayout firstLayout, middleLayout, thirdLayout;
	ListView listviewConfirmOrderItemList;
	TextView txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtItemName, txtItemQuantity, 
	txtItemColor, txtItemCode;

	Dialog dialogOrderConfirm;
	/**
	 * The rows shown in the confirm dialog. The insert methods write exactly this list to the
	 * sales-return details table, so it must be loaded before Send.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;
	ListView comboSchemesList;
	Spinner sppinerReason;
	ArrayList<String> mReasonMasterList;
	EditText txtComment;


	ConnectivityManager connectivityManager;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	int selectedPositionOfInvoiceScheme, selectedPositionOfItemScheme;
	LinearLayout comboSchemesLayout;
	String selectedDistributorIdOfOrder;

	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx;
	List<DiscountDAO> discountDAOListComboWise;
	String isSalesReturnTransactionDataAvailable;
	boolean firstTimeSpinner = true;

	/**
	 * The location poll runs every INTERVAL ms until elapsed reaches TIMEOUT. At 2000 ms a tick
	 * and 300000 ms in total, that is at most 150 ticks (five minutes).
	 */
	long INTERVAL = 2000, TIMEOUT = 300 * 1000, elapsed = 0;

	int colorType = 2;
	boolean isNewRetailer = false;
	boolean connected = false;

	/**
	 * setLayoout sets isSmallLayoutActivated the first time it runs, so it stays false on large
	 * and default screens. whichLayoutOpen records the panel shown (1, 2 or 3) and steers
	 * onBackPressed.
	 */
	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1;

	/**
	 * Stored as the type of every header row this screen saves.
	 */
	String TYPE = "SR";

	/**
	 * When true, the next FetchOrderListOfParticularCategory finishes by running
	 * FetchDistinctDistributorDataListOfOrderConfirm. That task resets it to false.
	 */
	boolean isConfirmNext = false;



	/**
	 * Request codes for the three camera launches. Each is paired with a Base64 string that stays
	 * "" until that photo is taken.
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_ONE = 201;
	String img_str_base641 = "";
	
	public final int CAMERA_PIC_TAKE_PHOTO_TWO = 202;
	String img_str_base642 = "";
	
	public final int CAMERA_PIC_TAKE_PHOTO_THREE = 203;
	String img_str_base643 = "";
	
	Button btnPhotoOne, btnPhotoTwo, btnPhotoThree;
	
	/**
	 * Holds a five-character length filter for the quantity dialog, so at most 99999 can be typed
	 * and the value always fits an int.
	 */
	InputFilter[] filterArray = new InputFilter[1];
	
	/**
	 * Bundle keys used to carry the three photos and the camera flag across recreation of the
	 * activity.
	 */
	public final String KEY_FOR_PIC_1 = "key_for_pic_1";
	public final String KEY_FOR_PIC_2 = "key_for_pic_2";
	public final String KEY_FOR_PIC_3 = "key_for_pic_3";
	public final String KEY_FOR_CONFIRM_DIALOG_SHOWN = "key_for_confirm_dialog_shown";
	
	
	/**
	 * All four screen-size cases inflate the same layout and wire the reason spinner the same way.
	 * They differ only in orientation. Normal and small screens also register the three panels and
	 * show the middle one, and that switches on the small-layout behaviour used by back handling
	 * and confirmation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masking screenLayout leaves only the size bucket, so the switch can compare it with the
		// SCREENLAYOUT_SIZE constants.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			txtComment = (EditText)findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason  = (Spinner)findViewById(R.id.TakeOrder_Spinner_Reason);
			// The spinner position indexes mReasonMasterList, which setSpinnerListAddapter fills
			// just below. A position outside that list fails inside the try and is only printed.
			sppinerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int i = parent.getSelectedItemPosition();
					try {
						txtReason= mReasonMasterList.get(i).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			setSpinnerListAddapter();
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// The panels must be looked up before setLayoout, because setLayoout changes their
			// layout params and visibility.
			layoutRegisterForHideAndShow();
			setLayoout(2);
			txtComment = (EditText)findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason  = (Spinner)findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int i = parent.getSelectedItemPosition();
					try {
						txtReason= mReasonMasterList.get(i).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			setSpinnerListAddapter();
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:


			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			txtComment = (EditText)findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason  = (Spinner)findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int i = parent.getSelectedItemPosition();
					try {
						txtReason= mReasonMasterList.get(i).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			setSpinnerListAddapter();



			break;

		default:

			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			txtComment = (EditText)findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason  = (Spinner)findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int i = parent.getSelectedItemPosition();
					try {
						txtReason= mReasonMasterList.get(i).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			setSpinnerListAddapter();
			break;
		}





		super.onCreate(savedInstanceState);


		app = (SoloApplication) getApplication();

		con = new Connection(app);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();

		customerType = getIntent().getStringExtra("DistRet");
		if(customerType == null)
			customerType	=	"";

		// Comment accepts only letters, digits, whitespace and - / , .
		InputFilter commentFilter=new InputFilter() {
			// The filter checks the whole inserted chunk at once. Returning "" drops all of it if
			// any character fails, so pasting "ab#c" inserts nothing, while returning null keeps
			// the input as typed.
			public CharSequence filter(CharSequence  source, int start,int end,
					Spanned dest, int dstart, int dend) {
				if(!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")){
					return "";
				}
				return null;
			}};
			txtComment.setFilters(new InputFilter[]{commentFilter});


			mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
			OrderCategoryList = (ListView) findViewById(R.id.order_category_list);

			mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
			txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);

			inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
			inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
			inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
			inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
			inputBtnAdd = (Button) findViewById(R.id.input_btn_add);

			// The route name is appended in brackets only when the app holds a non-empty one.
			if(app.getRouteName() == null || app.getRouteName().equals(""))
				txtRetailerName.setText(retailerName);
			else
				txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");

			btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
			txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

			listviewCategory = (ListView) findViewById(R.id.listView_category);


			// Picking a suggestion sets the code box, which fires the code TextWatcher. That
			// watcher clears the name box and then restores it from the arrays, after which this
			// listener overwrites the selection fields from the picked map.
			inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);

					inputPrice.setText(map.get("ITEM_PRICE"));
					inputItemCode.setText(map.get("ITEM_CODE"));

					selecteditemId = map.get("ITEM_ID");
					selectedItemName = map.get("ITEM_NAME");
					selectedItemCode = map.get("ITEM_CODE");
					selectedPrice = map.get("ITEM_PRICE");
					selectedCategoryId = map.get("CATEGORY_ID");
					selectedObjectNumberOfSubCategory = map.get("ITEM_OBJECT_NUMBER");

					// The total is worked out only when a quantity is already typed: quantity "5"
					// at price "120.5" gives 602.5. If either value fails to parse, price is
					// forced to 0 and the quantity is cleared, so the total stored is 0.0 and an
					// error screen opens.
					if(!inputItemQty.getText().toString().equals("")){
						double price = 0;
						int quantity = 0;
						try{
							price = Double.parseDouble(inputPrice.getText().toString());
							quantity = Integer.parseInt(inputItemQty.getText().toString());
						} catch(Exception ex){
							price = 0;
							inputItemQty.setText("");
							Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

						double totalPrice = (double) quantity * price;

						selectedTotalPrice = String.valueOf(totalPrice);
					}

					changeFocusToQtyBox();


				}
			});

			// Every edit of the code box clears the name box and then scans the code array for an
			// exact, case-sensitive match. On a match it restores the name, price and selection
			// fields, so typing a full code behaves like picking it.
			inputItemCode.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					try{
						if(!inputItemName.getText().toString().equals("")) {
							inputItemName.setText("");
							inputItemName.setError(null);
						}
					}
					catch (Exception e) {
					}
					boolean exists = false;
					if(itemId != null)
						for(int i=0; i<itemId.length; i++){

							if(itemCode[i].equals(inputItemCode.getText().toString())){

								inputPrice.setText(itemPrice[i]);
								inputItemName.setText(itemName[i]);

								selecteditemId = itemId[i];
								selectedItemName = itemName[i];
								selectedItemCode = itemCode[i];
								selectedPrice = itemPrice[i];
								selectedCategoryId = categoryId[i];
								selectedObjectNumberOfSubCategory = itemObjectNumber[i];
								exists = true;
								break;
							}
						}

					if(exists){
						if(!inputItemQty.getText().toString().equals("")){
							double price = 0;
							int quantity = 0;
							try{
								price = Double.parseDouble(inputPrice.getText().toString());
								quantity = Integer.parseInt(inputItemQty.getText().toString());
							} catch(Exception ex){
								price = 0;
								inputItemQty.setText("");
								Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
								intent.putExtra("title", "Number error");
								intent.putExtra("description", "Quantity too large to process");
								intent.putExtra("savedCode", "");
								startActivity(intent);
							}

							double totalPrice = (double) quantity * price;

							selectedTotalPrice = String.valueOf(totalPrice);
						}
					}
				}
			});

			// Mirrors the name-box pick: it fills the name and price from the chosen map and moves
			// focus to the quantity box.
			inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);

					inputPrice.setText(map.get("ITEM_PRICE"));
					inputItemName.setText(map.get("ITEM_NAME"));

					selecteditemId = map.get("ITEM_ID");
					selectedItemName = map.get("ITEM_NAME");
					selectedItemCode = map.get("ITEM_CODE");
					selectedPrice = map.get("ITEM_PRICE");
					selectedCategoryId = map.get("CATEGORY_ID");
					selectedObjectNumberOfSubCategory = map.get("ITEM_OBJECT_NUMBER");

					if(!inputItemQty.getText().toString().equals("")){

						double price = 0;
						int quantity = 0;
						try{
							price = Double.parseDouble(inputPrice.getText().toString());
							quantity = Integer.parseInt(inputItemQty.getText().toString());
						} catch(Exception ex){
							price = 0;
							inputItemQty.setText("");
							Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

						double totalPrice = (double) quantity * price;

						selectedTotalPrice = String.valueOf(totalPrice);
					}

					changeFocusToQtyBox();

				}
			});

			// Enter or D-pad centre runs a case-insensitive code lookup through
			// getItemNameAndUpdateEditBoxes and moves to the quantity box. Returning true consumes
			// the key so it does not also reach the text field.
			inputItemCode.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if((event.getAction() == KeyEvent.ACTION_DOWN) &&
							((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)))
					{

						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();
						return true;
					}
					return false;
				}
			});

			// Keeps selectedTotalPrice in step with the quantity while a price is shown. Text past
			// int range, such as "3000000000", fails to parse, clears the box and opens an error
			// screen. The clear fires this watcher again with empty text, which it skips.
			inputItemQty.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if(!inputItemQty.getText().toString().equals("") &&
							!inputPrice.getText().toString().equals(""))
					{
						try{
							double price = Double.parseDouble(inputPrice.getText().toString());
							int quantity = Integer.parseInt(inputItemQty.getText().toString());

							double totalPrice = (double) quantity * price;

							selectedTotalPrice = String.valueOf(totalPrice);
						}
						catch (Exception e) {
							inputItemQty.setText("");
							Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
							return;
						}
					}
				}
			});

			// Enter on the quantity box adds the item the same way as the Add button.
			// isConfirmNext is cleared first so the add does not go on into the confirm step.
			inputItemQty.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if((event.getAction() == KeyEvent.ACTION_DOWN) &&
							((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)))
					{
						isConfirmNext = false;
						validateAndAddOrder();
						return true;
					}
					return false;
				}
			});

			inputBtnAdd.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
					isConfirmNext = false;
					validateAndAddOrder();
				}
			});

			// Confirm button opens the confirmation dialog of the current sales return
			btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					new FetchDistinctDistributorDataListOfOrder().execute();
				}
			});


			// Built once here and applied to every quantity dialog the list adapter opens.
			filterArray[0] = new InputFilter.LengthFilter(5);


			//for transparent background
			mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

			// After recreation, the photos and the camera flag come back from the Bundle.
			// FetchOrderListOfParticularCategory checks that flag and reopens the confirm dialog
			// once the list has reloaded.
			if(savedInstanceState != null)
			{
				img_str_base641 		= (String) savedInstanceState.getString(KEY_FOR_PIC_1);
				img_str_base642 		= (String) savedInstanceState.getString(KEY_FOR_PIC_2);
				img_str_base643 		= (String) savedInstanceState.getString(KEY_FOR_PIC_3);
				
				isOpennedCameraActivity_ = savedInstanceState.getBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN);
			}

			// Starts the loading chain: categories first, then the items of the first category,
			// then the current sales-return list.
			new FetchCategoryList().execute();

		}

		/**
		 * Applies the shared background colour to a freshly inflated list row.
		 */
		private void setBackground(View convertView) {
			LinearLayout linearSubCategoryList = (LinearLayout) convertView.findViewById(R.id.sales_return_item);
			linearSubCategoryList.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}

		private void setBackgrounOfDialog(Dialog dialog){

			LinearLayout linearlayoutqty = (LinearLayout) dialog.findViewById(R.id.quantity_dialog);
			linearlayoutqty.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}

		/**
		 * Each return to the screen puts focus back on the item code box for the next entry.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			inputItemCode.requestFocus();
		}

		/**
		 * Reuses location trackers kept in SoloApplication, so a tracker started earlier keeps
		 * running across screens, and starts new ones only when none are stored.
		 * setFinalLocationBean picks the best fix. An accuracy of "0.0" means no fix: the salesman
		 * is sent back to RouteRetailer and a timer saves the return later. Otherwise the return
		 * is saved and uploaded straight away.
		 */
		public void checkGPSAndSaveInLocally(){

			if(app.getSalesReturnLocation() != null){
				locationLocal = app.getSalesReturnLocation();
			} else {
				locationLocal = new MyLocation();
				locationLocal.startFindingLocation(this);
				app.setSalesReturnLocation(locationLocal);
			}

			if(app.getAppMainLocation() != null) {
				locationMain = app.getAppMainLocation();
			} else {
				locationMain = new MyLocationAppMain();
				locationMain.startFindingLocation(this);
				app.setAppMainLocation(locationMain);
			}


			locationBean = new LocationBean();
			setFinalLocationBean();


			sendRetailerId = retailerId;

			// Accuracy is compared as text, so only the exact string "0.0" counts as no fix.
			if((locationBean.getAccuracy()).equals("0.0")){
				AlertDialog alertDialog = new AlertDialog.Builder(SalesReturn.this).create();
				// Setting Dialog Title
				alertDialog.setTitle("Location not found");
				// Setting Dialog Message
				alertDialog.setMessage("Please enable data connection or "+'\n'+"go to open air");
				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	
						// Stores the moment the wait ends, now plus 300000 ms, the same five
						// minutes as TIMEOUT. It is set back to 0 once the timer has saved the
						// return.
						long currentTime = Calendar.getInstance().getTimeInMillis();
						app.setSalesReturnTimerStartTime(currentTime + 300000L);
						finish();
						Intent i = new Intent(SalesReturn.this, RouteRetailer.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);

						Log.d(TAG, "Timer starts");

						// TimerTask runs on the Timer's own thread, so the saves and uploads below
						// run off the UI thread after this activity has finished.
						final Timer timer = new Timer();
						// Polls for a location fix and saves the sales return once found or on timeout
						TimerTask scanTask = new TimerTask() {
							public void run() {
								// Past TIMEOUT the return is saved anyway: with the latest fix if
								// one arrived in the meantime, or with no location when accuracy
								// is still "0.0".
								elapsed += INTERVAL;
								if(elapsed >= TIMEOUT){
									setFinalLocationBean();
									app.setSalesReturnTimerStartTime(Long.parseLong("0"));

									if(locationBean.getAccuracy().equals("0.0"))
									{
										insertIntoOrderTempTableWithoutLocationInfo();
										showMessage("Last sales retrun is successfully saved", "10001");
										sendOrderToServerFunction();
									}
									else
									{
										insertIntoOrderTempTableWithLocationInfo();
										showMessage("Last sales retrun is successfully saved", "10001");
										sendOrderToServerFunction();
									}
									cancel();
									timer.cancel();
								}
								else {
									// Before the timeout, any accuracy above 0.0 counts as a fix.
									// The return is saved at once and both the task and the timer
									// are cancelled so the save happens once.
									setFinalLocationBean();
									double checkAccuracyForWhichLoc_NetOrGPS = Double.parseDouble(locationBean.getAccuracy().toString());
									if(checkAccuracyForWhichLoc_NetOrGPS > 0.0)
									{
										insertIntoOrderTempTableWithLocationInfo();
										showMessage("Last sales retrun is successfully saved", "10001");
										sendOrderToServerFunction();

										app.setSalesReturnTimerStartTime(Long.parseLong("0"));
										cancel();
										timer.cancel();
									}
								}
							}
						};
						// The first check runs INTERVAL ms after scheduling and then every
						// INTERVAL ms.
						timer.scheduleAtFixedRate(scanTask, INTERVAL, INTERVAL);
					}
				});
				// Showing Alert Message
				alertDialog.show();  
			}
			else{
				// With a fix already present the return is saved and the upload started before
				// showMessage, because showMessage finishes this activity.
				insertIntoOrderTempTableWithLocationInfo();
				sendOrderToServerFunction();
				showMessage("Last sales retrun is successfully saved", "10001");
			}
		}

		/**
		 * Priority order: this screen's GPS fix; then the app-wide GPS fix if its accuracy is not
		 * "0.0" and it is at most 1800000 ms (30 minutes) old; then this screen's network fix. If
		 * none applies, locationBean keeps its previous value. Any exception, for example from a
		 * missing provider, is logged and also leaves it unchanged.
		 */
		private void setFinalLocationBean() {
			try {
				locationBeanLocal = this.locationLocal.getLocationDetails();
				locationBeanMain = this.locationMain.getLocationDetails();

				double appMainGPS_locationTimer_inMiliseconds = 0.0;
				Calendar mCalendar = Calendar.getInstance();
				// The current time in milliseconds is turned into a double so it can be compared
				// with the GPS time parsed the same way.
				appMainGPS_locationTimer_inMiliseconds = Double.parseDouble(String.valueOf(mCalendar.getTimeInMillis()));


				if(locationBeanLocal.getLocationProvider().equals("Gps")) //GPS of Current Activity
					locationBean = locationBeanLocal;
				else if((locationBeanMain.getLocationProvider().equals("Gps")) //GPS of App Main
						&& !(locationBeanMain.getAccuracy().equals("0.0"))
						&& (appMainGPS_locationTimer_inMiliseconds - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000L))
					locationBean = locationBeanMain;
				else if(locationBeanLocal.getLocationProvider().equals("Network")) //N/W of Current Activity
					locationBean = locationBeanLocal;  
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
		}

		/**
		 * Opens ErrorScreen with the message and code, then finishes this activity, so callers
		 * make it their last UI step.
		 */
		public void showMessage(String message, String savedCode) {
			Intent intent = new Intent(this, ErrorScreen.class);
			intent.putExtra("title", "Message");
			intent.putExtra("description", message);
			intent.putExtra("savedCode", savedCode);
			startActivity(intent);
			finish();
		}

		/**
		 * Starts the Upload service, which picks up what the insert methods wrote.
		 */
		public void sendOrderToServerFunction() {
			Intent uploadService = new Intent(this, Upload.class);
			startService(uploadService);
		}

		/**
		 * Uses the GPS clock rather than the tablet clock: the date comes from the GPS time, and
		 * the start and end times are shifted by the GPS–tablet offset. Example: GPS 10:05:00 with
		 * tablet 10:00:00 gives an offset of 300000 ms, so an order finished at tablet 10:20 is
		 * recorded as 10:25.
		 */
		public void insertIntoOrderTempTableWithLocationInfo() {
			Log.d(TAG, "Order saved with location information.");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_TIME = new SimpleDateFormat("HH:mm");
			String dateOfOrder = sdf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));


			long gpsTime = Long.parseLong(locationBean.getTimeOfGPS());
			long tabletTime = Long.parseLong(locationBean.getTimeOfTablet());
			long timeOfOrderstarts = app.getTimeInMillisecondsOfSalesReturnStart();
			long timeOfOrderInMilliseconds = Calendar.getInstance().getTimeInMillis();

			long adjustedTimeOfOrderstarts = timeOfOrderstarts;
			long adjustedTimeOfOrder = timeOfOrderInMilliseconds;

			// Shift the tablet times by the offset between GPS time and tablet time
			if(gpsTime > tabletTime)
			{
				long diff = gpsTime - tabletTime;
				adjustedTimeOfOrderstarts = timeOfOrderstarts + diff;
				adjustedTimeOfOrder = timeOfOrderInMilliseconds + diff;
			}
			else if(gpsTime < tabletTime)
			{
				long diff = tabletTime - gpsTime;
				adjustedTimeOfOrderstarts = timeOfOrderstarts - diff;
				adjustedTimeOfOrder = timeOfOrderInMilliseconds - diff;
			}

			timeOfOrderstarts = adjustedTimeOfOrderstarts;
			String timeOfOrderstarts_adjusted = sdf_TIME.format(new Date(timeOfOrderstarts));

			timeOfOrderInMilliseconds = adjustedTimeOfOrder;
			String timeOfOrder_adjusted = sdf_TIME.format(new Date(timeOfOrderInMilliseconds));


			String salesmanId = SalesReturn.this.salesmanId;
			String latitude = locationBean.getLatitude();
			String longitude = locationBean.getLongitude();
			String accuracyLevel = locationBean.getAccuracy();
			String locationPermissionProvider = locationBean.getLocationProvider();

			//removing updates from the location listeners
			locationLocal.removeUpdates();

			List<OrderOfParticularCategoryBean> getOrderFromTempTable = this.getOrderFromTempTable;

			// Rows are written only when the confirm list is non-empty. The header insert returns
			// the row id, which links the detail rows and the photos to it, so the header must be
			// written first.
			if((getOrderFromTempTable != null) && (getOrderFromTempTable.size() != 0))
			{
				OrderTempDAO mOrderTempDAO = new OrderTempDAO();
				mOrderTempDAO.setSalesmanId(salesmanId);
				mOrderTempDAO.setRetailerId(sendRetailerId);
				mOrderTempDAO.setDateOfOrder(dateOfOrder);
				mOrderTempDAO.setTimeOfOrder(timeOfOrder_adjusted);

				mOrderTempDAO.setStartTimeOfOrder(timeOfOrderstarts_adjusted);

				mOrderTempDAO.setLatitude(latitude);
				mOrderTempDAO.setLongitude(longitude);
				mOrderTempDAO.setAccuracyLevel(accuracyLevel);
				mOrderTempDAO.setComments("");
				mOrderTempDAO.setType(TYPE);

				mOrderTempDAO.setStatus("");
				mOrderTempDAO.setCustomerType(customerType);
				mOrderTempDAO.setLocationProvider(locationPermissionProvider);



				com.fennevex.sheenlac.data.DBManager dbManager = app.getDbManager();
				// A distributor customer ("D") keeps its own id as the server retailer id; other
				// customers have it looked up from the local retailer id.
				if(customerType.equals("D"))
				{
					mOrderTempDAO.setServerRetailerId(sendRetailerId);
				}
				else
					mOrderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));


				long ID_FROM_ORDER_TEMP_TABLE = dbManager.insertIntoSalesReturnTempTable(mOrderTempDAO);


				dbManager.insertIntoSalesReturnDetailsTempTable(ID_FROM_ORDER_TEMP_TABLE+"", getOrderFromTempTable);


				// Adding the captured images to DB under the transaction id
				insertAllImageIntoTable(ID_FROM_ORDER_TEMP_TABLE+"", dateOfOrder, timeOfOrder_adjusted, dbManager);

			}

			// The current temp rows are cleared whether or not anything was written, so a new
			// return starts empty.
			try {
				app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Used when no fix arrived within the timeout. Date and end time come from the tablet
		 * clock, the start time is the app's stored string as it is, and the location fields are
		 * empty.
		 */
		public void insertIntoOrderTempTableWithoutLocationInfo() {
			Log.d(TAG, "Order saved without location information.");

			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_TIME = new SimpleDateFormat("HH:mm");
			String dateOfOrder = sdf.format(date);
			String timeOfOrderstarts = app.getTimeOfSalesReturnStart();
			String timeOfOrder = sdf_TIME.format(date);

			String salesmanId = SalesReturn.this.salesmanId;

			//removing updates from the location listeners
			locationLocal.removeUpdates();

			List<OrderOfParticularCategoryBean> getOrderFromTempTable = this.getOrderFromTempTable;

			if((getOrderFromTempTable != null) && (getOrderFromTempTable.size() != 0))
			{
				OrderTempDAO mOrderTempDAO = new OrderTempDAO();
				mOrderTempDAO.setSalesmanId(salesmanId);
				mOrderTempDAO.setRetailerId(sendRetailerId);
				mOrderTempDAO.setDateOfOrder(dateOfOrder);
				mOrderTempDAO.setTimeOfOrder(timeOfOrder);
				mOrderTempDAO.setStartTimeOfOrder(timeOfOrderstarts);
				mOrderTempDAO.setLatitude("");
				mOrderTempDAO.setLongitude("");
				mOrderTempDAO.setAccuracyLevel("");
				mOrderTempDAO.setComments("");
				mOrderTempDAO.setType(TYPE);
				mOrderTempDAO.setLocationProvider("");
				mOrderTempDAO.setStatus("");
				mOrderTempDAO.setCustomerType(customerType);

				com.fennevex.sheenlac.data.DBManager dbManager = app.getDbManager();
				if(customerType.equals("D"))
					mOrderTempDAO.setServerRetailerId(sendRetailerId);
				else
					mOrderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

				long ID_FROM_ORDER_TEMP_TABLE = dbManager.insertIntoSalesReturnTempTable(mOrderTempDAO);

				dbManager.insertIntoSalesReturnDetailsTempTable(ID_FROM_ORDER_TEMP_TABLE+"", getOrderFromTempTable);


				// Adding the captured images to DB under the transaction id
				insertAllImageIntoTable(ID_FROM_ORDER_TEMP_TABLE+"", dateOfOrder, timeOfOrder, dbManager);
			}

			try {
				app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Hands the action, item id and category id to InsertSelectedItemInDataBase as params 0 to
		 * 2. The quantity argument is not passed on; the quantity is read from the input box
		 * instead.
		 */
		public void CheckSchemesAndSaveInDB(String itemId ,String quantity,String action,String categoryId) {
			new InsertSelectedItemInDataBase().execute(action ,itemId,categoryId);
		}



		/**
		 * Copies the current selection into mOrder. The total is whatever selectedTotalPrice
		 * holds, as last computed by the quantity or selection listeners.
		 */
		public void getSelectedItemDetails(){

			mOrder = new OrderOfParticularCategoryBean();
			mOrder.setItemId(selecteditemId);
			mOrder.setItemName(selectedItemName);
			mOrder.setItemCode(selectedItemCode);
			mOrder.setItemPrice(selectedPrice);
			mOrder.setItemTotalPrice(selectedTotalPrice);
			mOrder.setItemQuantity(inputItemQty.getText().toString());

		}

		/**
		 * Writes one row for the selected item together with the reason and comment. Joining with
		 * "" turns a null reason into the text "null".
		 */
		public void insertSelectedItemInDB(){
			List<CurrentOrderTempBean> mCurrentOrderTemp = new ArrayList<CurrentOrderTempBean>();
			CurrentOrderTempBean bean = new CurrentOrderTempBean();
			bean.setCategoryId(selectedCategoryId);
			bean.setItemId(mOrder.getItemId());
			bean.setItemName(mOrder.getItemName());
			bean.setItemCode(mOrder.getItemCode());
			bean.setTotalQuantity(mOrder.getItemQuantity());
			bean.setPrice(mOrder.getItemPrice());

			bean.setTotalPrice(mOrder.getItemTotalPrice());
			bean.setRetailerId(app.getSalesmanId());
			bean.setReasonType(""+txtReason);
			bean.setCommentForSalesRetrun(""+txtComment.getText().toString());
			bean.setType(0);

			mCurrentOrderTemp.add(bean);
			app.getDbManager().insertIntoCurrentSalesReturnTempTable(mCurrentOrderTemp,checkForAllCategory);
		}



		/**
		 * Runs only for the ITEM_EXISTING_SR action. It finds the loaded row whose item id equals
		 * position as text; if none matches, index 0 is used. It writes one row per colour of that
		 * item, or a single row with empty colour fields when the item has no colour list, into
		 * the current order temp table.
		 */
		public void UpdateSelectedItemInDB(int position, String categoryId) {

			if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0){

				int intColorCount = 0;

				p1:for(int i = 0; i<  mOrderOfParticularCategory.size(); i++)
				{
					if(mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(position)))
					{
						intColorCount =  i;
						break p1;
					}
				}

				List<CurrentOrderTempBean> mCurrentOrderTemp = new ArrayList<CurrentOrderTempBean>();

				if(mOrderOfParticularCategory.get(intColorCount).getColor() != null) {
					for(int j = 0; j< mOrderOfParticularCategory.get(intColorCount).getColor().size(); j++)
					{
						CurrentOrderTempBean bean = new CurrentOrderTempBean();
						bean.setCategoryId(categoryId);
						bean.setItemId(mOrderOfParticularCategory.get(intColorCount).getItemId());
						bean.setItemName(mOrderOfParticularCategory.get(intColorCount).getItemName());
						bean.setItemCode(mOrderOfParticularCategory.get(intColorCount).getItemCode());

						bean.setColorId(mOrderOfParticularCategory.get(intColorCount).getColor().get(j).getColorId());
						bean.setColorCode(mOrderOfParticularCategory.get(intColorCount).getColor().get(j).getColorCode());
						bean.setColorQuantity(mOrderOfParticularCategory.get(intColorCount).getColor().get(j).getColorQuantity());
						bean.setColorType(String.valueOf(mOrderOfParticularCategory.get(intColorCount).getItemColorType()));
						// The colour-wise total is the colour quantity times the item price: 3 ×
						// 45.0 gives "135.0". An empty colour quantity leaves the total empty.
						if(!mOrderOfParticularCategory.get(intColorCount).getColor().get(j).getColorQuantity().equals(""))
						{
							double price = Double.parseDouble(mOrderOfParticularCategory.get(intColorCount).getItemPrice().toString());
							int quantity = Integer.parseInt(mOrderOfParticularCategory.get(intColorCount).getColor().get(j).getColorQuantity().toString());
							double totalPrice = (double) quantity * price;
							bean.setColorWiseTotalPrice(String.valueOf(totalPrice));
						}
						else
							bean.setColorWiseTotalPrice("");

						bean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(intColorCount).getColor().size()));


						bean.setTotalQuantity(mOrderOfParticularCategory.get(intColorCount).getItemQuantity());
						bean.setPrice(mOrderOfParticularCategory.get(intColorCount).getItemPrice());
						bean.setTotalPrice(mOrderOfParticularCategory.get(intColorCount).getItemTotalPrice());
						bean.setPriceType(String.valueOf(priceType));

						bean.setType(1);

						// Under "All", the distributor is the first mDistributorCategory entry for
						// this category, or selectedDistributorIdForAllCategory when none is
						// found. Otherwise, a non-"0" selected distributor is replaced by the
						// lookup for selectedCategoryId, which may itself give "0".
						if(checkForAllCategory){

							String distributorIdOfUpdate = "0";

							for(int i=0; i<mDistributorCategory.size(); i++){
								if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
								{
									distributorIdOfUpdate = mDistributorCategory.get(i).getDistributorId();
									break;
								}
							}

							if(!distributorIdOfUpdate.equals("0"))
							{
								bean.setDistributorId(distributorIdOfUpdate);
							}
							else{
								bean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
						else{

							if(!selectedDistributorId.equals("0")){

								String distributorIdOfUpdate = "0";

								for(int i=0; i<mDistributorCategory.size(); i++){
									if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
									{
										distributorIdOfUpdate = mDistributorCategory.get(i).getDistributorId();
										break;
									}
								}

								bean.setDistributorId(distributorIdOfUpdate);

							}
							else{
								bean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}

						bean.setDiscountDesc("");
						bean.setFreeItemId("");
						bean.setDiscountId("");
						bean.setUserSchemeDesc("");
						bean.setDiscountType("");
						bean.setDiscountAmount("");
						bean.setDiscountPercentage("");
						bean.setFreeQuantity("");
						bean.setTotalFreeQuantity("");

						mCurrentOrderTemp.add(bean);

					}
				}
				else {

					// No colour list: one row carries the item totals, with every colour field
					// blank.
					CurrentOrderTempBean bean = new CurrentOrderTempBean();
					bean.setCategoryId(categoryId);
					bean.setItemId(mOrderOfParticularCategory.get(intColorCount).getItemId());
					bean.setItemName(mOrderOfParticularCategory.get(intColorCount).getItemName());
					bean.setItemCode(mOrderOfParticularCategory.get(intColorCount).getItemCode());

					bean.setColorId("");
					bean.setColorCode("");
					bean.setColorQuantity("");
					bean.setColorType(String.valueOf(mOrderOfParticularCategory.get(intColorCount).getItemColorType()));
					bean.setColorWiseTotalPrice("");
					bean.setTotalColorsOfParticularItem("");

					bean.setTotalQuantity(mOrderOfParticularCategory.get(intColorCount).getItemQuantity());
					bean.setPrice(mOrderOfParticularCategory.get(intColorCount).getItemPrice());
					bean.setTotalPrice(mOrderOfParticularCategory.get(intColorCount).getItemTotalPrice());
					bean.setPriceType(String.valueOf(priceType));
					bean.setType(1);


					if(checkForAllCategory){

						String distributorIdOfUpdate = "0";

						for(int i=0; i<mDistributorCategory.size(); i++){
							if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
							{
								distributorIdOfUpdate = mDistributorCategory.get(i).getDistributorId();
								break;
							}
						}

						if(!distributorIdOfUpdate.equals("0"))
						{
							bean.setDistributorId(distributorIdOfUpdate);
						}
						else{
							bean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}
					else{

						if(!selectedDistributorId.equals("0")){

							String distributorIdOfUpdate = "0";

							for(int i=0; i<mDistributorCategory.size(); i++){
								if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
								{
									distributorIdOfUpdate = mDistributorCategory.get(i).getDistributorId();
									break;
								}
							}

							bean.setDistributorId(distributorIdOfUpdate);

						}
						else{
							bean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}

					bean.setDiscountDesc("");
					bean.setFreeItemId("");
					bean.setDiscountId("");
					bean.setUserSchemeDesc("");
					bean.setDiscountType("");
					bean.setDiscountAmount("");
					bean.setDiscountPercentage("");
					bean.setFreeQuantity("");
					bean.setTotalFreeQuantity("");

					mCurrentOrderTemp.add(bean);
				}

				app.getDbManager().insertIntoCurrentOrderTempTable(mCurrentOrderTemp,checkForAllCategory);
			}
		}

		/**
		 * On the small layout, back from the third panel only returns to the middle panel. From
		 * any other panel, or on a large screen, it goes to destroyTempOrder, which asks before
		 * discarding entered rows.
		 */
		@Override
		public void onBackPressed() {
			if(isSmallLayoutActivated){
				if(whichLayoutOpen == 1) // first layout back button pessing
				{
					destroyTempOrder();
				} else if(whichLayoutOpen == 2) // middle layout back button pessing
				{
					destroyTempOrder();
				}else if(whichLayoutOpen == 3) // third layout back button pessing
				{
					setLayoout(2); // two layout
				}
			} else{
				destroyTempOrder();
			}

		}

		/**
		 * Blanks the session fields in SoloApplication after a successful logout.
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
		 * Stores the ConnectivityManager and the result in fields. If the lookup throws, the
		 * previous value of connected is returned.
		 */
		public boolean IsInternetAvailable(Context context)
		{
			try
			{  
				NetworkInfo networkInfo = (connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				connected = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting());
			} catch(Exception e) { 
				Log.d("connectivity", e.toString());
			}
			return connected;   
		}



		/**
		 * Shown when no category is assigned. It cannot be cancelled, and OK closes the screen.
		 */
		void showErrorDialog() {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("Please Contact Admininstrator");
				builder.setMessage("No Category Assigned to you");
				builder.setCancelable(false);
				builder.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
		}



		/**
		 * Makes the quantity box focusable in touch mode before requesting focus, so focus can
		 * move there after an item is picked.
		 */
		void changeFocusToQtyBox() {

			inputItemQty.setFocusableInTouchMode(true);
			inputItemQty.setFocusable(true);
			inputItemQty.requestFocus();

			Log.i(TAG, "current "+inputItemQty.findFocus());
			Log.i(TAG, "qty "+inputItemQty.toString());

		}

		/**
		 * Checks run in order: code, name and quantity must be non-empty and the quantity
		 * non-zero. A quantity that does not parse stays 0 and gets "Invalid quantity". The name
		 * (trimmed) and the code must each match some loaded item, ignoring case. A rejected item
		 * gets an error on its field; an item id already in the list opens an error screen.
		 * Returns true only when the async insert was started.
		 */
		boolean validateAndAddOrder() {
			itemNameExists = false;
			itemCodeExists = false;
			int quantity = 0;
			boolean isGoodToAdd = false;

			try{
				quantity = Integer.parseInt(inputItemQty.getText().toString());
			} catch(Exception ex){
				ex.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(ex);
			}

			if(inputItemCode.getText().toString().equals("")){
				inputItemCode.setError(getErrorString("Select item code"));
				itemCodeExists = false;
				itemNameExists = false;
			}else if(inputItemName.getText().toString().equals("")){
				inputItemName.setError(getErrorString("Select item name"));
				itemCodeExists = false;
				itemNameExists = false;
			}else if(inputItemQty.getText().toString().equals("")){
				inputItemQty.setError(getErrorString("Please fill quantity"));
				itemCodeExists = false;
				itemNameExists = false;
			}else if(quantity ==0){
				inputItemQty.setError(getErrorString("Invalid quantity"));
				itemCodeExists = false;
				itemNameExists = false;
			}
			else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")){

				// The two matches are checked separately, so they need not be the same array
				// entry. Only the name is trimmed before comparing.
				for(int i=0; itemName != null && i< itemName.length ; i++){
					if(itemName[i].equalsIgnoreCase(inputItemName.getText().toString().trim())){
						itemNameExists = true;
						break;
					}
				}

				for(int i=0; itemCode != null && i< itemCode.length ; i++){
					if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())){
						itemCodeExists = true;
						break;
					}
				}

				if(!itemNameExists)
					inputItemName.setError(getErrorString("Item name does not exists"));
				else if(!itemCodeExists)
					inputItemCode.setError(getErrorString("Item name does not exists"));

			}

			if(itemNameExists && itemCodeExists) {

				boolean nowAdding = true;

				if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0){
					for(int i=0; i< mOrderOfParticularCategory.size() ; i++){

						if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
						{
							Intent intent = new Intent(this, ErrorScreen.class);
							intent.putExtra("title", "Not saved");
							intent.putExtra("description", "You have already added this item.");
							intent.putExtra("savedCode", "");
							startActivity(intent);
							nowAdding = false;
						}
					}
				}

				if(nowAdding){
					// Starting the insert resets the field errors and puts focus back on the code
					// box. The inputs themselves are cleared when the insert finishes.
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), ITEM_NEW_SR, selectedCategoryId);

					inputItemName.setError(null);
					inputItemCode.setError(null);
					inputItemQty.setError(null);
					inputItemCode.requestFocus();


					isGoodToAdd = true;
				}
			}


			return isGoodToAdd;
		}

		/**
		 * Case-insensitive counterpart of the code TextWatcher, run on Enter. Beyond filling the
		 * selection fields, it records how many colours the matched item has.
		 */
		private void getItemNameAndUpdateEditBoxes(){
			inputItemName.setText("");
			inputItemName.setError(null);
			boolean exists = false;
			if(itemId != null)
				for(int i=0; i<itemId.length; i++){
					if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())){
						inputPrice.setText(itemPrice[i]);
						inputItemName.setText(itemName[i]);

						selecteditemId = itemId[i];
						selectedItemName = itemName[i];
						selectedItemCode = itemCode[i];
						selectedPrice = itemPrice[i];
						selectedCategoryId = categoryId[i];
						selectedObjectNumberOfSubCategory = itemObjectNumber[i];

						exists = true;
						break;
					}
				}


			if(exists){
				// itemObjectNumber holds the item's index in mSubCategoryList, so parsing it gives
				// the entry whose colour list is counted.
				if(mCategoryList != null && mSubCategoryList.size() != 0){
					totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
				}

				if(!inputItemQty.getText().toString().equals("")){

					double price = 0;
					int quantity = 0;
					try{
						price = Double.parseDouble(inputPrice.getText().toString());
						quantity = Integer.parseInt(inputItemQty.getText().toString());
					} catch(Exception ex){
						price = 0;
						inputItemQty.setText("");
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}

					double totalPrice = (double) quantity * price;

					selectedTotalPrice = String.valueOf(totalPrice);
				}
			}
		}



		/**
		 * Colours the whole prompt black so setError text is readable on the error popup.
		 */
		SpannableStringBuilder getErrorString(String prompt) {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(prompt);
			ssbuilder.setSpan(fgcspan, 0, prompt.length(), 0);
			return ssbuilder;
		}



		/**
		 * Shows the loaded sales-return rows with name, code, a quantity button, the total and a
		 * delete button. It is bound to mOrderOfParticularCategory itself, so removing from that
		 * list and calling notifyDataSetChanged updates the view.
		 */
		public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {

			Context ctx;
			int mResource;

			public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
				super(context, resource, objects);
				ctx = context;
				mResource = resource;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {

				final ViewHolder holder;

				// Rows are inflated once and reused, with their views cached in a ViewHolder tag.
				if(convertView == null){
					holder = new ViewHolder();
					Activity activity = (Activity) getContext();
					LayoutInflater layoutInflater = activity.getLayoutInflater();
					convertView = layoutInflater.inflate(mResource, parent, false);

					holder.txtItemName = (TextView) convertView.findViewById(R.id.list_item_txt_name);
					holder.txtItemCode = (TextView) convertView.findViewById(R.id.list_item_txt_code);
					holder.btnItemQty = (Button) convertView.findViewById(R.id.list_item_btn_qty);
					holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.list_item_txt_total_price);
					holder.btnDelete = (Button) convertView.findViewById(R.id.list_item_btn_delete);
					convertView.setTag(holder);
					setBackground(convertView);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());


				// Parsing and formatting again normalises the stored quantity, so "007" is shown
				// as "7". A non-numeric quantity throws here.
				holder.btnItemQty.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));

				try {
					// Totals are shown with two decimals: 602.5 becomes "602.50". An empty total
					// leaves the field as it was.
					if(!getItem(position).getItemTotalPrice().equals(""))
						holder.txtItemTotalPrice.setText(String.format( "%.2f", Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// *** Set Button Clickable
				holder.btnItemQty.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {

						/*open up a dialog box for number of items to order.*/
						final Dialog quantity_dialog = new Dialog(SalesReturn.this);
						quantity_dialog.setContentView(R.layout.quantity_dialog);
						quantity_dialog.setTitle("Fill Quantity");

						//to set background to dialog 
						setBackgrounOfDialog(quantity_dialog);

						final EditText edQuantity = (EditText) quantity_dialog.findViewById(R.id.quantity_et);

						edQuantity.setText(""+String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));

						edQuantity.setFilters(filterArray);

						Button btnOK = (Button) quantity_dialog.findViewById(R.id.btn_ok);

						btnOK.setOnClickListener( new Button.OnClickListener() {
							@Override
							public void onClick(View v) {

								if(edQuantity.getText().toString().trim().equals("")){
									edQuantity.setError("Please enter quantity");
								}
								else if(Integer.parseInt(edQuantity.getText().toString().trim()) == 0){
									edQuantity.setError("Please enter correct quantity");
								}
								else {
									// The new total is quantity times price, so 4 at 25.0 gives
									// "100.0". The database row is updated, then the local row is
									// dropped and the whole list is reloaded from the database.
									getItem(position).setItemQuantity(""+String.valueOf(Integer.parseInt(edQuantity.getText().toString())));

									getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));

									getItem(position).getCategoryId();

									DBManager dbManager = app.getDbManager();

									try {
										dbManager.updateSalesReturnItemQuantity(getItem(position).getItemId(),edQuantity.getText().toString(),getItem(position).getItemTotalPrice());
									} catch (Exception e) {
										e.printStackTrace();
									}

									mOrderOfParticularCategory.remove(position);

									OrderCategoryListAdatper.this.notifyDataSetChanged();

									// Dismissing the confirm dialog also fires its dismiss
									// listener, which starts its own reload in addition to the one
									// started here.
									if(dialogOpenOrNot){
										dialogOrderConfirm.dismiss();
										new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
									}
									else
										new FetchOrderListOfParticularCategory().execute(selectedCategoryId);


									quantity_dialog.dismiss();
								}
							}
						});

						quantity_dialog.show();
					}
				});


				// After confirmation the row is deleted from the database by item id.
				// isConfirmNext is set so that, once the list reloads, the small-layout confirm
				// task runs.
				holder.btnDelete.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {

						AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(SalesReturn.this);
						deleteBuilder.setTitle("Confirm Delete...");
						deleteBuilder.setMessage("Are you sure want to delete ?");
						deleteBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								DBManager dbManager = app.getDbManager();
								try {
									dbManager.deleteCurrentSalesReturnTempByItemId(getItem(position).getItemId());

								} catch (Exception e) {
									e.printStackTrace();
								}

								mOrderOfParticularCategory.remove(position);

								OrderCategoryListAdatper.this.notifyDataSetChanged();

								if(dialogOpenOrNot){
									dialogOrderConfirm.dismiss();

									isConfirmNext = true;
									new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
								}
								else{
									isConfirmNext = true;
									new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
								}


							}
						});


						deleteBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						deleteBuilder.show();
					}
				});

				return convertView;
			}
			class ViewHolder {
				public TextView txtItemName;
				public TextView txtItemCode;
				public Button btnItemQty;
				public TextView txtItemTotalPrice;
				public Button btnDelete;
				public Button btnItemColor;

			}
		}

		/**
		 * Fills the confirm dialog's list and sizes it to its content through Helper. On an empty
		 * result it only returns the small layout to the middle panel.
		 */
		class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... arg0) {

				try {
					SoloApplication app = (SoloApplication) getApplication();
					DBManager mDbManager = app.getDbManager();
					mOrderOfParticularCategory = mDbManager.getSalesReturnList(arg0[0],true);



				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				return null;
			}


			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}


				if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0)
				{
					listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					Helper.getListViewSize(listviewConfirmOrderItemList);

					totalGrossPrice = 0; // initialized when fetching price
					totalNetPrice = 0;  // initialized when fetching price
				}   else {

					if(isSmallLayoutActivated)
						setLayoout(2);
				}
				super.onPostExecute(result);
			}
		}

		/**
		 * The central refresh: it reloads the current rows for the category, rebinds the main list
		 * and shows the total. It then either continues into confirmation or reopens the confirm
		 * dialog after a camera return.
		 */
		class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...fetch order list of particular category");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... arg0) {

				try {
					SoloApplication app = (SoloApplication) getApplication();
					com.fennevex.sheenlac.data.DBManager mDbManager = app.getDbManager();
					mOrderOfParticularCategory = mDbManager.getSalesReturnList(arg0[0],true);



				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				return null;
			}


			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}


				if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0)
				{
					OrderCategoryList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					totalGrossPrice = 0; // initialized when fetching price
					totalNetPrice = 0;  // initialized when fetching price

					// Rows with a null or empty total are skipped: totals 100.0 and 602.5 show
					// "702.50".
					for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

						if( (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) &&
								(!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals("")))
							totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());

					}
					txtTotalInvoiceAmount.setText(String.format("%.2f", totalGrossPrice));
				}  else {
					// An empty or failed load still rebinds the list, so stale rows disappear, and
					// the total shows "0".
					OrderCategoryList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					txtTotalInvoiceAmount.setText("0");
				}

				// The confirm task and the camera reopen do not both run: the camera branch is
				// checked only when isConfirmNext is false.
				if(isConfirmNext){
					new FetchDistinctDistributorDataListOfOrderConfirm().execute();
				}


				// Reopen the confirm dialog after returning from the camera
				if(!isConfirmNext)
					if(isOpennedCameraActivity_)
					{
						isOpennedCameraActivity_ = false;
						new FetchDistinctDistributorDataListOfOrder().execute();
					}
					
					
				super.onPostExecute(result);
			}
		}

		/**
		 * Loads the category's items for the current price type, city, today's date and salesman,
		 * then adds the colour lists to those same item objects. onPostExecute rebuilds the
		 * parallel arrays and the suggestion maps, whose ITEM_... keys the autocomplete listeners
		 * read.
		 */
		class FetchSubCategoryList extends AsyncTask<String, Void, Void>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...SubCategory");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... categoryId) {

				try {
					SoloApplication app = (SoloApplication) getApplication();

					com.fennevex.sheenlac.data.DBManager mDbManager = app.getDbManager();

					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String todayDate = sdf.format(d);
					mSubCategoryList = mDbManager.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForSalesReturn(categoryId[0], priceType, cityId,todayDate.toString(), salesmanId,"");
					Log.i(TAG, "start"+Calendar.getInstance().getTime());
					mDbManager.getItemColorCodeListByItemId2(mSubCategoryList);
					Log.i(TAG, "stop"+Calendar.getInstance().getTime());


				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				// The map list is always recreated, so an empty category still gets adapters and
				// stale suggestions are replaced.
				hashMapList = new ArrayList<HashMap<String,String>>();

				if(mSubCategoryList != null && mSubCategoryList.size() != 0)
				{
					int userlen = mSubCategoryList.size();

					itemName = new String[userlen];
					itemCode = new String[userlen];
					itemPrice = new String[userlen];
					itemId = new String[userlen];
					categoryId = new String[userlen];
					itemObjectNumber = new String[userlen];

					for( int i = 0; i < userlen; i ++ ){

						itemName[i] = mSubCategoryList.get(i).getItemName();
						itemCode[i] = mSubCategoryList.get(i).getItemCode();
						itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
						itemId[i] = mSubCategoryList.get(i).getItemId();
						categoryId[i] = mSubCategoryList.get(i).getCategoryId();
						itemObjectNumber[i] = String.valueOf(i);
					}

					for(int i=0; i<userlen; i++){
						HashMap<String,String> temp = new HashMap<String,String>();
						temp.put("ITEM_NAME", itemName[i]);
						temp.put("ITEM_CODE", itemCode[i]);
						temp.put("ITEM_PRICE", itemPrice[i]);
						temp.put("ITEM_ID", itemId[i]);
						temp.put("CATEGORY_ID", categoryId[i]);
						temp.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);

						hashMapList.add(temp);
					}

					adapterItemName = new CustomAutoCompleteItemNameAdapter(SalesReturn.this,
							android.R.layout.simple_list_item_2, 
							android.R.id.text1,
							hashMapList);

					adapterItemCode = new CustomAutoCompleteAdapter(SalesReturn.this,
							android.R.layout.simple_list_item_1, 
							android.R.id.text1,
							hashMapList);
				}
				else{
					//none item
					adapterItemName = new CustomAutoCompleteItemNameAdapter(SalesReturn.this,
							android.R.layout.simple_list_item_2, 
							android.R.id.text1,
							hashMapList);

					adapterItemCode = new CustomAutoCompleteAdapter(SalesReturn.this,
							android.R.layout.simple_list_item_1, 
							android.R.id.text1,
							hashMapList);

					Toast.makeText(SalesReturn.this, "No item in this category", Toast.LENGTH_SHORT).show();
				}

				// Suggestions appear after one typed character.
				inputItemName.setThreshold(1);
				inputItemCode.setThreshold(1);

				inputItemName.setAdapter(adapterItemName);
				inputItemCode.setAdapter(adapterItemCode);

				// Continues the chain by loading the current rows for the selected category.
				new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

				super.onPostExecute(result);
			}
		}



		/**
		 * Runs the insert or update off the UI thread, then clears the inputs and reloads the
		 * list. params[0] is compared by reference with ==, so callers must pass the ITEM_NEW_SR
		 * or ITEM_EXISTING_SR value itself rather than an equal string built at run time.
		 */
		class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected String[] doInBackground(String... params) {

				try {

					if(params[0] == ITEM_NEW_SR)
					{
						getSelectedItemDetails();
						insertSelectedItemInDB();
					}
					else if(params[0] == ITEM_EXISTING_SR)
						UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]); // update

				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
				return params;	
			}

			@Override
			protected void onPostExecute(String[] params) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				// Clearing the code box fires its TextWatcher, which finds no match and leaves the
				// selection fields as they were.
				inputItemName.setText("");
				inputItemCode.setText("");
				inputPrice.setText("0");
				inputItemQty.setText("");
				txtComment.setText("");

				new FetchOrderListOfParticularCategory().execute(selectedCategoryId);



				super.onPostExecute(params);
			}
		}

		/**
		 * Prepends an "All" entry with id "0", but only when the salesman has categories, so an
		 * empty result leaves mCategoryList empty.
		 */
		class FetchCategoryList extends AsyncTask<String, Void, Void>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... arg0) {

				try {
					SoloApplication app = (SoloApplication) getApplication();
					com.fennevex.sheenlac.data.DBManager mDbManager = app.getDbManager();
					mCategoryList = new ArrayList<CategoryBean>();

					List<CategoryBean> categoryList  = mDbManager.getNewCategoryListForShow(salesmanId);
					if(categoryList != null && categoryList.size() != 0){
						CategoryBean allCategory = new CategoryBean();
						allCategory.setCategoryId("0");
						allCategory.setName("All");
						mCategoryList.add(allCategory);
						mCategoryList.addAll(categoryList);
					}

					// A stored price type of 0 becomes 1, so 0 survives only when the query throws
					// first.
					priceType = mDbManager.getPriceTypeByCityId(cityId);

					if(priceType == 0)
						priceType = 1; // fall back to the default price type

				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

				return null;
			}


			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
				// priceType is still 0 here only when the query above threw before assigning it,
				// because 0 is otherwise replaced with 1.
				if(priceType == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(SalesReturn.this);
					builder.setTitle("Please Sync Again...");
					builder.setMessage("Unable to get price type." + '\n' + "Contact Administrator.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
								finish();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					builder.show();
				} else {

					if(mCategoryList != null && mCategoryList.size() != 0){
						mCategoryListAdapter = new CategoryListAdatper(SalesReturn.this, R.layout.category_list_item, mCategoryList);
						listviewCategory.setAdapter(mCategoryListAdapter);

						// With a non-empty list, the first entry is always "All", so the screen
						// starts in all-category mode.
						selectedCategoryId = mCategoryList.get(0).getCategoryId();
						selectedCategoryName = mCategoryList.get(0).getName();

						if(selectedCategoryId.equals("0"))
							checkForAllCategory = true;
						else
							checkForAllCategory = false;

						// Choosing a category resets the inputs, clears and rebinds the current
						// list, highlights the row and loads that category's items. On the small
						// layout it also switches to the middle panel.
						listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View selectedView, int position,
									long arg3) {


								selectedCategoryId = mCategoryList.get(position).getCategoryId();
								selectedCategoryName = mCategoryList.get(position).getName();

								if(selectedCategoryId.equals("0"))
									checkForAllCategory = true;
								else
									checkForAllCategory = false;

								// Under "All", the distributor chosen for all categories becomes
								// the active one.
								if(checkForAllCategory){
									selectedDistributorId = selectedDistributorIdForAllCategory;
								}


								inputItemName.setText("");
								inputItemCode.setText("");
								inputPrice.setText("0");
								inputItemQty.setText("");

								mOrderOfParticularCategory.clear();
								OrderCategoryList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));

								mCategoryListAdapter.setSelectedPosition(position);
								new	FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());

								if(isSmallLayoutActivated)
									setLayoout(2);

							}
						});

						// select first item of the listview

						new	FetchSubCategoryList().execute(selectedCategoryId);
					}
					else{
						// With no categories, a single "No Category" row is shown and the error
						// dialog closes the screen.
						listviewCategory.setAdapter(new ArrayAdapter<String>(SalesReturn.this, android.R.layout.simple_list_item_1, new String[]{"No Category"}));
						showErrorDialog();
					}
				}
				super.onPostExecute(result);
			}
		}

		/**
		 * Loads the current rows into getOrderFromTempTable and builds the confirm dialog:
		 * retailer name, item list, three photo buttons and Send. An empty load shows a "No sales
		 * return to send" message instead.
		 */
		class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void>{

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...");
				if (pd != null) 
					pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... arg0) 
			{
				try {

					SoloApplication app = (SoloApplication) getApplication();
					com.fennevex.sheenlac.data.DBManager mDbManager = app.getDbManager();
					getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
					getOrderFromTempTable = mDbManager.getSalesReturnList(selectedCategoryId,true);

				}catch (Exception e) 
				{
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				} 
				return null;
			}

			@Override
			protected void onPostExecute(Void result) 
			{
				try 
				{
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}


				if(getOrderFromTempTable != null && getOrderFromTempTable.size() != 0){

					dialogOpenOrNot = true;

					if(isSmallLayoutActivated){
						// Small screens get a full-screen light theme; larger ones get a plain
						// dialog with its title bar removed.
						dialogOrderConfirm = new Dialog(SalesReturn.this, android.R.style.Theme_Light_NoTitleBar);
					} else {
						dialogOrderConfirm = new Dialog(SalesReturn.this);
						dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					}

					// Back closes the dialog and clears the camera flag, so the dialog is not
					// reopened by the next list reload.
					dialogOrderConfirm.setOnKeyListener(new Dialog.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
							if (keyCode == android.view.KeyEvent.KEYCODE_BACK) 
							{
								isOpennedCameraActivity_ = false;
								dialogOrderConfirm.dismiss();
								return true;
							}
							return false;
						}
					});
					dialogOrderConfirm.setContentView(R.layout.sales_return_confirm);
					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
					txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
					txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);

					txtConfirmOrderRetailerName.setText(retailerName);

					sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

					
					btnPhotoOne    = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_one);
					btnPhotoTwo    = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_two);
					btnPhotoThree  = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_three);
					
					
					// A grey button marks a photo already held, including photos kept across
					// recreation.
					if(!img_str_base641.equals(""))
					{
						btnPhotoOne.setBackgroundColor(Color.LTGRAY);
					}
					
					if(!img_str_base642.equals(""))
					{
						btnPhotoTwo.setBackgroundColor(Color.LTGRAY);
					}
					
					if(!img_str_base643.equals(""))
					{
						btnPhotoThree.setBackgroundColor(Color.LTGRAY);
					}

					

					btnPhotoOne.setOnClickListener(new View.OnClickListener() {

					
						public void onClick(View v) {
							// The flag makes the list reload that follows the camera return reopen
							// this dialog. It also survives recreation through
							// onSaveInstanceState.
							isOpennedCameraActivity_ = true;
							
							Intent in_Photo = new Intent(SalesReturn.this, CameraActivity.class);
							in_Photo.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(in_Photo, CAMERA_PIC_TAKE_PHOTO_ONE);
						}
					});

					btnPhotoTwo.setOnClickListener(new View.OnClickListener() {

					
						public void onClick(View v) {
							isOpennedCameraActivity_ = true;
							
							Intent in_Photo = new Intent(SalesReturn.this, CameraActivity.class);
							in_Photo.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(in_Photo, CAMERA_PIC_TAKE_PHOTO_TWO);
						}
					});

					btnPhotoThree.setOnClickListener(new View.OnClickListener() {

					
						public void onClick(View v) {
							isOpennedCameraActivity_ = true;
							
							Intent in_Photo = new Intent(SalesReturn.this, CameraActivity.class);
							in_Photo.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(in_Photo, CAMERA_PIC_TAKE_PHOTO_THREE);
						}
					});
					
					
					
					
					// Closing the dialog always reloads the main list.
					dialogOrderConfirm.setOnDismissListener(new Dialog.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							dialogOpenOrNot = false;
							new	FetchOrderListOfParticularCategory().execute(selectedCategoryId);
						}
					});

					// Nothing happens until at least one photo exists. Send then runs the location
					// and save flow and disables itself so a second tap cannot save the rows
					// twice. The dialog reference is dropped without dismissing the dialog.
					sendOrder.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) 
						{

							if(isAnyImageCapture())
							{
								if(getOrderFromTempTable != null && getOrderFromTempTable.size() != 0){
									
										checkGPSAndSaveInLocally();
										sendOrder.setEnabled(false);
										if(dialogOrderConfirm != null){
											dialogOpenOrNot = false;
											dialogOrderConfirm = null;
										}
									
								}
							}
						}
					});
					
					
					
					dialogOrderConfirm.show();

					// Fills the dialog's list once it is on screen.
					new FetchOrderListOfParticularDistributor().execute("1");	
				}
				else{

					AlertDialog.Builder builder = new AlertDialog.Builder(SalesReturn.this);
					builder.setTitle("Message.");
					builder.setMessage("No sales return to send");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(isSmallLayoutActivated)
								setLayoout(2);
							dialog.dismiss();
						}
					});
					builder.show();			        	  


				}

				super.onPostExecute(result);
			}

		}


		/** logout from server
		 *****************************************************************************/
		class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> 
		{
			ProgressDialog pd;

			protected void onPreExecute()
			{
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setTitle("Logout...");
				pd.setMessage("Please wait...");
				pd.show();

				super.onPreExecute();
			}

			@Override
			protected ResponseStatus doInBackground(Void... params) 
			{
				try 
				{
					// Fetches the logout XML and parses it with LogoutHandler to get a status.
					// Connection and IO errors open ErrorScreen from the background thread. Every
					// failure returns null, which onPostExecute ignores apart from dismissing the
					// progress dialog.
					String responseLogout = con.getLogoutXML();

					SAXParserFactory saxFactory = SAXParserFactory.newInstance();
					XMLReader xmlReader = saxFactory.newSAXParser()
							.getXMLReader();

					LogoutHandler handler = new LogoutHandler();
					xmlReader.setContentHandler(handler);
					xmlReader.parse(new InputSource(new StringReader(
							responseLogout)));

					return handler.getStatus();
				} 
				catch (ClientProtocolException e) {
					e.printStackTrace();

					Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();

					Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}

				return null;
			}

			protected void onPostExecute(ResponseStatus result) 
			{
				try {
					if (pd != null && pd.isShowing()) {
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
				// Status 0 returns to Dashboard with the LOGOUT extra, finishes and clears the
				// session. Any other code is turned into text by ErrorCode and shown.
				if (result != null) {
					if (result.getStatusCode() == 0) 
					{
						Intent intent = new Intent(SalesReturn.this,
								Dashboard.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("LOGOUT", true);
						startActivity(intent);
						finish();

						clearSharedPreferences();
					} 
					else 
					{
						ErrorCode errorCode = new ErrorCode();
						String strErrorCode = errorCode.getErrorString(result
								.getStatusCode());

						Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
						intent.putExtra("title", "Message");
						intent.putExtra("description", strErrorCode);
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}
		}


		/************** Small screen layout switching ****************************************************/
		public void layoutRegisterForHideAndShow(){



			// Looks up the three panels and wires the small-layout Confirm button, which either
			// adds the typed item and then confirms, or goes straight to confirmation.
			firstLayout 		=	(RelativeLayout)findViewById(R.id.firstLayout);  
			middleLayout 	=	(RelativeLayout)findViewById(R.id.middleLayout); 
			thirdLayout			=	(RelativeLayout)findViewById(R.id.thirdLayout);

			takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);

			takeOrderBtnConfirm.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Every branch except the last adds the typed item with isConfirmNext set, so
					// a successful add runs insert, then reload, then the confirm task. Only when
					// items are loaded and all three boxes are empty does it go straight to the
					// confirm task. A failed validation leaves isConfirmNext true until a later
					// reload uses it.
					int aaa = itemCode == null ? 0 : itemCode.length;
					System.out.println(aaa);
					if(aaa==0)
					{
						if(isAllFieldValidToConfirm())
						{
							isConfirmNext = true;
							validateAndAddOrder();
						}
						else{
							isConfirmNext = true;
							validateAndAddOrder();
						}
					}
					else{
						if(isAllFieldValidToConfirm()){
							isConfirmNext = true;
							validateAndAddOrder();
						}
						else
						{
							if(!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							} 
							else if(!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							}
							else if(!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)){
								isConfirmNext = true;
								validateAndAddOrder();
							}
							else{
								new	FetchDistinctDistributorDataListOfOrderConfirm().execute();
							}
						}
					}
				}
			});
		}


		/**
		 * layoutRegisterForHideAndShow() must be called first.
		 * 
		 * case 1 : First Layout
		 * case 2 : Middle Layout
		 * case 3 : Third Layout
		 * */
		public void setLayoout(int whichLayoutOpen){
			
			
			// Any call, even with an unknown panel number, marks the small layout active. Each
			// valid case shows one panel at weight 10 with zero width and hides the other two.
			isSmallLayoutActivated = true;
			switch (whichLayoutOpen) {
			case 1: //first layout

				this.whichLayoutOpen = whichLayoutOpen;

				LinearLayout.LayoutParams params_first = new LinearLayout.LayoutParams(
						0,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 10f
						);
				firstLayout.setLayoutParams(params_first);
				firstLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.GONE);
				break;

			case 2: //middle layout

				this.whichLayoutOpen = whichLayoutOpen;

				LinearLayout.LayoutParams params_middle = new LinearLayout.LayoutParams(
						0,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 10f
						);
				middleLayout.setLayoutParams(params_middle);
				middleLayout.setVisibility(View.VISIBLE);
				firstLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.GONE);

				break;
			case 3: //third layout

				this.whichLayoutOpen = whichLayoutOpen;

				LinearLayout.LayoutParams params_third = new LinearLayout.LayoutParams(
						0,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 10f
						);
				thirdLayout.setLayoutParams(params_third);
				thirdLayout.setVisibility(View.VISIBLE);
				firstLayout.setVisibility(View.GONE);
				middleLayout.setVisibility(View.GONE);

				break;

			default:
				break;
			}
		}


		/*
		 * Loads the current sales return when Confirm is clicked on the small layout
		 */
		class	FetchDistinctDistributorDataListOfOrderConfirm	extends AsyncTask<String, Void, Void>
		{
			/**
			 * Clears isConfirmNext in the background, then reloads the current rows. A non-empty
			 * result shows the third panel on the small layout; an empty one shows a message whose
			 * OK returns to the middle panel.
			 */
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(SalesReturn.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setMessage("Please wait...");
				if (pd != null) 
					pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... arg0) 
			{
				try 
				{
					isConfirmNext = false;
					SoloApplication app = (SoloApplication) getApplication();
					com.fennevex.sheenlac.data.DBManager mDbManager = app.getDbManager();
					mOrderOfParticularCategory = mDbManager.getSalesReturnList("12",true);
				}catch (Exception e) 
				{
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				} 
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					if (pd != null && pd.isShowing()) 
					{
						try {
							pd.dismiss();
						} catch (final Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}

			if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0)
				{
					if(isSmallLayoutActivated)
						setLayoout(3);
				}else{

						if(isSmallLayoutActivated){
						AlertDialog.Builder builder = new AlertDialog.Builder(SalesReturn.this);
						builder.setTitle("Message.");
						builder.setMessage("No sales return to send");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(isSmallLayoutActivated)
									setLayoout(2);
								dialog.dismiss();
							}
						});
						builder.show();	
					}						
				}


				super.onPostExecute(result);

			}

		}


		/**
		 * Calling equals(null) on a String always returns false, so only the empty-text checks
		 * decide the result: true when code, name and quantity are all filled.
		 */
		public boolean isAllFieldValidToConfirm()
		{
			
			if((!inputItemCode.getText().toString().equals("")) && (!inputItemCode.getText().toString().equals(null))
					&& (!inputItemName.getText().toString().equals("")) && (!inputItemName.getText().toString().equals(null))
					&& (!inputItemQty.getText().toString().equals("")) && (!inputItemQty.getText().toString().equals(null))
					)
			{
				
				return true;
			}
			
			return false;
		}

		/**
		 * Counts the current transaction rows; if reading the count throws, it stays 0. A non-zero
		 * count asks first, and YES deletes the current sales-return rows, stops this screen's
		 * tracker and finishes. A zero count clears the current order temp rows, stops the tracker
		 * and finishes without asking.
		 */
		private void destroyTempOrder()
		{
			final DBManager db = app.getDbManager();
			int temp = 0;
			try
			{
				temp = db.getCurrentSalesReturnTransactionTemp();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if(temp != 0)
			{
			
			
				AlertDialog.Builder builder = new AlertDialog.Builder(SalesReturn.this);
	        	builder.setTitle("Confirm...");
		        builder.setMessage("Your sales return will be destroyed...");
		        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	try 
		            	{
		            		db.deleteAllRowOfCurrentSalesReturnTemp();
		                	
		                	MyLocation location = app.getSalesReturnLocation();
		                	if(location != null)
		                	{
		                		location.removeUpdates();
		                	
		                	}
						}
		            	catch (Exception e) 
		            	{
							e.printStackTrace();
						}
		            	
		            	finish();
		            }
		        });
		        
		        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.cancel();
		            }
		        });
		        builder.show();
			}
			else
			{
				try {
					db.deleteAllRowOfCurrentOrderTemp();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	MyLocation location = app.getSalesReturnLocation();
            	if(location != null)
            	{
            		location.removeUpdates();
            	
            	}
            	finish();

			}
			
			
		
	}
		/**
		 * Two fixed reasons. Their order sets the positions that the spinner listener maps to
		 * txtReason.
		 */
		private void setSpinnerListAddapter() {

			mReasonMasterList = new ArrayList<String>();
			mReasonMasterList.add("Replacements");
			mReasonMasterList.add("Issue with retailers");



			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, mReasonMasterList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sppinerReason.setAdapter(adapter);
		}
		
		
		/*
		 * Begin
		 * 
		 * All the Images Code Here
		 * 
		 * */
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// The camera screen returns the photo bytes in the "data" extra. They are
			// Base64-encoded into the slot for the request code and the matching button is greyed.
			// A missing byte array fails inside the try and is only logged.
			if(data != null)
			{
				if(data.getExtras() != null) 
				{
					
						if(CAMERA_PIC_TAKE_PHOTO_ONE == requestCode)
						{
							
							byte[] bt = (byte[]) data.getExtras().get("data");
							try
							{
								img_str_base641 = Base64.encodeToString(bt, Base64.DEFAULT);
								btnPhotoOne.setBackgroundColor(Color.LTGRAY);
								
							}
							catch (Exception e)
							{
								e.printStackTrace();
								com.fennevex.sheenlac.log.Log.printStackTrack(e);
							}
							
							
						}
						
						if(CAMERA_PIC_TAKE_PHOTO_TWO == requestCode)
						{
							
							byte[] bt = (byte[]) data.getExtras().get("data");
							try
							{
								img_str_base642 = Base64.encodeToString(bt, Base64.DEFAULT);
								btnPhotoTwo.setBackgroundColor(Color.LTGRAY);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								com.fennevex.sheenlac.log.Log.printStackTrack(e);
							}
						}
						
						if(CAMERA_PIC_TAKE_PHOTO_THREE == requestCode)
						{
							
							byte[] bt = (byte[]) data.getExtras().get("data");
							try
							{
								img_str_base643 = Base64.encodeToString(bt, Base64.DEFAULT);
								btnPhotoThree.setBackgroundColor(Color.LTGRAY);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								com.fennevex.sheenlac.log.Log.printStackTrack(e);
							}
						}
					
					
				}
			}
			
			// This request code with result 0 passes result 0 back to the caller and closes this
			// screen.
			if(requestCode == 10001 && resultCode == 0)
			{
				setResult(0);
				finish();
			}
			
			
		}
		
		
		/**
		 * Send is blocked with a toast until at least one of the three photo strings is non-empty.
		 */
		private boolean isAnyImageCapture()
		{
			if(img_str_base641.equals("") && img_str_base642.equals("") && img_str_base643.equals(""))
			{
				
				Toast.makeText(SalesReturn.this, "Please take photo..", Toast.LENGTH_LONG).show();
				return false;
			}
			else
			{
				return true;
			}
			
		}
		
		/**
		 * Writes one image row per non-empty photo, linked to the header id with the same date and
		 * time. Each string is reset to "" after its insert, so a photo is written only once.
		 */
		private void insertAllImageIntoTable(String ID_FROM_ORDER_TEMP_TABLE, String dateOfOrder, String timeOfOrder_adjusted, DBManager dbManager)
		{
			
			if(!img_str_base641.equals(""))
			{
				ChequeImageBean chqUpdown = new ChequeImageBean();
				chqUpdown.setImageTranId(""+ID_FROM_ORDER_TEMP_TABLE);
				chqUpdown.setImageDate(""+dateOfOrder);
				chqUpdown.setImageTime(""+timeOfOrder_adjusted);
				chqUpdown.setImageBase64(""+img_str_base641);
				chqUpdown.setImageType("8");
				
				dbManager.insertIntoChequeImageTable(chqUpdown);
				img_str_base641 = "";
			}
			
			if(!img_str_base642.equals(""))
			{
				ChequeImageBean chqUpdown = new ChequeImageBean();
				chqUpdown.setImageTranId(""+ID_FROM_ORDER_TEMP_TABLE);
				chqUpdown.setImageDate(""+dateOfOrder);
				chqUpdown.setImageTime(""+timeOfOrder_adjusted);
				chqUpdown.setImageBase64(""+img_str_base642);
				chqUpdown.setImageType("8");
				
				dbManager.insertIntoChequeImageTable(chqUpdown);
				img_str_base642 = "";
			}
			
			if(!img_str_base643.equals(""))
			{
				ChequeImageBean chqUpdown = new ChequeImageBean();
				chqUpdown.setImageTranId(""+ID_FROM_ORDER_TEMP_TABLE);
				chqUpdown.setImageDate(""+dateOfOrder);
				chqUpdown.setImageTime(""+timeOfOrder_adjusted);
				chqUpdown.setImageBase64(""+img_str_base643);
				chqUpdown.setImageType("8");
				
				dbManager.insertIntoChequeImageTable(chqUpdown);
				img_str_base643 = "";
			}
		}
		
		/*
		 * End
		 * 
		 * All the Images Code
		 * */
		
		/*
		 * ON rotation
		 * */
		
		@Override
		protected void onSaveInstanceState(Bundle outState)
		{
			// Saves the three photos and the camera flag so a rotation during the camera step
			// loses neither.
			super.onSaveInstanceState(outState);
			
			outState.putString(KEY_FOR_PIC_1, img_str_base641);
			outState.putString(KEY_FOR_PIC_2, img_str_base642);
			outState.putString(KEY_FOR_PIC_3, img_str_base643);
			outState.putBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN, isOpennedCameraActivity_);
			
		}
		
		/*
		 * Set when the camera was opened from the confirm dialog, so the dialog is shown again afterwards
		 */
		public boolean isOpennedCameraActivity_ = false;
	}
