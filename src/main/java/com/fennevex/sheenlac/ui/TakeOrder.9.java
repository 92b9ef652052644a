package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.ProjectUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Order-entry screen for the retailer held in SoloApplication. The user picks an item by name or
 * code, enters a quantity, optionally picks colors, and chooses a distributor per category or one
 * distributor for all categories.
 */
public class TakeOrder extends Activity{

	ListView OrderCategoryList;
	ListView listviewCategory;
	LinearLayout mainLayout;
	TextView txtRetailerName;
	AutoCompleteTextView inputItemName,inputItemCode;
	Button inputBtnColor;
	TextView inputPrice,inputItemSize;
	EditText inputItemQty;
	TextView txtTotalInvoiceAmount;
	Button inputBtnAdd,btnConfirmAndSend,btnSchemes;
	Spinner spinnerChangeDistributor,spnDivision;
	String retailerName,retailerId,salesmanId,stateId,cityId;
	String	itemName []; 
	String	itemCode [];
	String	itemPrice [];
	String	itemId [];
	String	itemObjectNumber [];
	String	categoryId [];
	String selectedItemName,selectedItemCode,selectedPrice,selectedTotalPrice,selectedDistributorId,
	selectedObjectNumberOfSubCategory;
	List<CategoryBean>  mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList= null;
	List<DistributorMasterBean> mDistributorMasterList=null;
	List<DistributorCategoryBean> mDistributorCategory=null;
	Connection con;
	SoloApplication app;
	boolean checkForAllCategory;
	String selectedDistributorIdForAllCategory = "",selectedCategoryId = "",selecteditemId = null;
	String retailerDistributorId = "",checkId = "",checkId1="";
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	int totalColorOfParticularItem;
	int colorType = 2;
	Button branchItemStock;
	List<StockBean> mSelectedItemStockList = null;
	DecimalFormat decimalFormatter;
	List<DivisionDao> mDivisionList = new ArrayList<DivisionDao>();
	String selectedDivisionId = "";
	boolean confirmOrderScreenShouldOpen = true;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	boolean isOpenOrder = false ;
	private boolean _isStockApplicable = false;
	DBManager db = null;
	List<HashMap<String, String>> hashMapSelectedColorList;
	String customerType;
	int mSelectedDistributorForConfirmDialog = 0;
	/**
	 * Builds the screen, loads the configuration for screen 10003, registers every listener, and
	 * only then starts FetchDataForDistributor. This way no spinner callback or restored id is
	 * missing when the data arrives.
	 */
	protected void initView(Bundle savedInstanceState) {
		
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class. Small and
		// normal screens get portrait plus the hide/show layout and setLayoout(2). Every other
		// size gets landscape only.
		int screenSize = getResources().getConfiguration().screenLayout &
		Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		// 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE. It is handled the same as
		// large and default.
		case 4:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		// Always prints two decimals with an optional integer part: 12.5 gives "12.50" and 0.5
		// gives ".50".
		decimalFormatter = new DecimalFormat("##.00");             
		// Restores the item id before any listener is registered, so that stock lookups triggered
		// by the distributor spinner can use it.
		if(savedInstanceState != null){			
			selecteditemId = savedInstanceState.getString("selecteditemId");	
		}
		app = (SoloApplication)getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		// Keys "14" (open order) and "29" (stock applicable) must both be present in the map.
		// Unboxing a missing key throws.
		configurableParameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),10003);
		if(configurableParameters.get("14").booleanValue()) {
			isOpenOrder = true;
		}

		if(configurableParameters.get("29").booleanValue()) {
			_isStockApplicable = true;
		}

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();

		Intent intent = getIntent();
		// Each of these extras is null if the starting intent did not supply it.
		retailerDistributorId = intent.getStringExtra("retDistributorId");		
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");


		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();
		hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();

		OrderCategoryList = (ListView)findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout)findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView)findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView)findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView)findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button)findViewById(R.id.input_btn_color);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button)findViewById(R.id.input_btn_add);
		inputItemSize = (TextView)findViewById(R.id.input_txt_item_uom);
		branchItemStock = (Button)findViewById(R.id.branch_item_stock);
		inputItemQty.setText("");
		// With a route name the header reads "Shop (North)", or " (North)" when there is no
		// retailer name. Without a route it shows the name alone.
		if(app.getRouteName()!=null&&!app.getRouteName().equals("")){
			if(retailerName!=null){
				txtRetailerName.setText(retailerName+" ("+app.getRouteName()+")");
			}else{
				txtRetailerName.setText(" ("+app.getRouteName()+")");
			}
		}else{
			if(retailerName!=null){
				txtRetailerName.setText(retailerName);
			}else{
				txtRetailerName.setText(retailerName);
			}
		}
		btnConfirmAndSend = (Button)findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button)findViewById(R.id.take_order_btn_schemes);
		spinnerChangeDistributor = (Spinner)findViewById(R.id.take_order_spinner_change_distributor);
		spnDivision = (Spinner)findViewById(R.id.spn_division);
		txtTotalInvoiceAmount = (TextView)findViewById(R.id.take_order_total_invoice_amount);
		// Stays disabled until an item with at least one color is selected.
		inputBtnColor.setEnabled(false);

		// customerType must be non-null here. For "D" the spinner is INVISIBLE, so it still takes
		// its layout space.
		if(customerType.equals("D")){
			spinnerChangeDistributor.setVisibility(View.INVISIBLE);
		}else{
			spinnerChangeDistributor.setVisibility(View.VISIBLE);
		}
		listviewCategory =  (ListView) findViewById(R.id.listView_category);

		spinnerChangeDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mDistributorMasterCategoryListOfParticularCategory, so the
				// spinner adapter must be built from that list in the same order.
				selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory.get(position).getDistributorId();
				// Updates every default entry of the current category. The mDistributorCategory
				// loop below stops at the first match.
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++){
					if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
						mDefaultDistributorCategoryList.get(i).setDistributorId(selectedDistributorId);
					}
				}
				// In all-category mode the choice is remembered for every category. Otherwise only
				// the current category is rewritten through updateDistributorId.
				if(checkForAllCategory){
					selectedDistributorIdForAllCategory = selectedDistributorId;  
				}
				else{
					updateDistributorId();
				}
				if(!checkForAllCategory){
					// Distributor "0" puts this category back on the all-category distributor. The
					// local entry becomes "0" and the database gets
					// selectedDistributorIdForAllCategory.
					if(selectedDistributorId.equals("0")){
						for(int i=0;i<mDistributorCategory.size();i++){
							if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId)){
								mDistributorCategory.get(i).setDistributorId("0");
								break;
							}
						}	 
						db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(selectedCategoryId,selectedDistributorIdForAllCategory);	
					}
					else{
						db.updateDistributorIdByCategoryId(selectedCategoryId,selectedDistributorId,checkForAllCategory);   
					}
				}
				else{
					db.updateDistributorIdByCategoryId(selectedCategoryId,selectedDistributorIdForAllCategory,checkForAllCategory);
				}
				try
				{
					// Reloads stock for the newly chosen distributor only when an item is
					// selected. Any exception is swallowed, leaving the previous stock list in
					// place.
					if(selecteditemId != null && !selecteditemId.equals("")){
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
						// fall back to the stock of distributor "0" when the selected one has none
						if(mSelectedItemStockList !=null && mSelectedItemStockList.size() == 0)
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId,"0");

						Log.i("getStock", mSelectedItemStockList+"");
					}
				}catch(Exception e){
				}

				try
				{
					// Reloads the order lines of the category so they reflect the new distributor.
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}catch(Exception e){

				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Any division other than "0" locks the spinner, so the division cannot change
				// afterwards. The sub-category list is then reloaded for the category and
				// division.
				selectedDivisionId = mDivisionList.get(position).getDivisionId();

				if(!selectedDivisionId.equals("0")){
					spnDivision.setEnabled(false);
				}

				new FetchSubCategoryList().execute(selectedCategoryId,selectedDivisionId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new item discards colors picked for the previous one.
				hashMapSelectedColorList.clear();

				@SuppressWarnings("unchecked")
				HashMap<String,String> tempHeaderMap = (HashMap<String, String>) parent.getAdapter().getItem(position);

				inputPrice.setText(tempHeaderMap.get("ITEM_PRICE"));
				inputItemCode.setText(tempHeaderMap.get("ITEM_CODE"));
				inputItemSize.setText(tempHeaderMap.get("ITEM_SIZE"));
				selecteditemId = tempHeaderMap.get("ITEM_ID");
				selectedItemName = tempHeaderMap.get("ITEM_NAME");
				selectedItemCode = tempHeaderMap.get("ITEM_CODE");
				selectedPrice = tempHeaderMap.get("ITEM_PRICE");
				selectedCategoryId = tempHeaderMap.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = tempHeaderMap.get("ITEM_OBJECT_NUMBER");
				// Each newly picked item starts from colorType 2.
				colorType = 2;
				// ITEM_OBJECT_NUMBER is parsed as an index into mSubCategoryList and must be
				// within its bounds. Stock is looked up only for items that have colors.
				if(mCategoryList!=null && mSubCategoryList.size()!=0){
					totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
					if(totalColorOfParticularItem!=0){
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
						if(mSelectedItemStockList !=null && mSelectedItemStockList.size() == 0)
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId,"0");

						Log.i("getStock", mSelectedItemStockList+"");
					}
					if(totalColorOfParticularItem==0){
						inputBtnColor.setText("No Color");
						inputBtnColor.setEnabled(false);
					}else{
						inputBtnColor.setText("Assorted");
						inputBtnColor.setEnabled(true);
					}
				}


				// Recomputes the line total for the current quantity: price 12.5 and quantity 4
				// give "50.0". A non-numeric quantity, or one above 2147483647, fails
				// Integer.parseInt. The quantity is then cleared, an error screen opens, and the
				// total becomes "0.0".
				if(!inputItemQty.getText().toString().equals("")){
					double finalPrice =0;
					try
					{
						double price = Double.parseDouble(inputPrice.getText().toString());
						int itemQty = Integer.parseInt(inputItemQty.getText().toString());
						finalPrice = price * itemQty;

					}catch(Exception e){
						inputItemQty.setText("");				
						Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);				
					}
					selectedTotalPrice = String.valueOf(finalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		inputItemCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every keystroke clears the name. It is refilled only on an exact, case-sensitive
				// code match, and the first match wins. itemCode, itemPrice, itemName, categoryId
				// and itemObjectNumber must be at least as long as itemId.
				inputItemName.setText("");
				inputItemName.setError(null);

				boolean exists = false;
				if(itemId != null){
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText().toString())) {
							exists = true;
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							break;
						}
					}				
				}

				if(exists) {
					if(mCategoryList!=null && mSubCategoryList.size()!=0){
						// When the sub-category has no color list, the color count from the
						// previous item is kept. This path labels the button "Color" and does no
						// stock lookup.
						if(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor()!=null){
							totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();		    	        	
						}
						if(totalColorOfParticularItem==0){
							inputBtnColor.setText("No Color");
							inputBtnColor.setEnabled(false);
						}else{
							inputBtnColor.setText("Color");
							inputBtnColor.setEnabled(true);
						}        		 
					}
					if(!inputItemQty.getText().toString().equals("")){
						double finalPrice =0;
						try
						{
							double price = Double.parseDouble(inputPrice.getText().toString());
							int itemQty = Integer.parseInt(inputItemQty.getText().toString());
							finalPrice = price * itemQty;
						}catch(Exception e){
							inputItemQty.setText("");					
							Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
							intent.putExtra("title", "");
							intent.putExtra("description", "Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							startActivity(intent);				
						}
						selectedTotalPrice = String.valueOf(finalPrice);
					}      		 
				}
			}
		});


		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hashMapSelectedColorList.clear();

				@SuppressWarnings("unchecked")
				HashMap<String,String> tempHeaderMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(tempHeaderMap.get("ITEM_PRICE"));
				inputItemName.setText(tempHeaderMap.get("ITEM_NAME"));
				inputItemSize.setText(tempHeaderMap.get("ITEM_SIZE"));
				colorType = 2;
				selecteditemId = tempHeaderMap.get("ITEM_ID");
				selectedItemName = tempHeaderMap.get("ITEM_NAME");
				selectedItemCode = tempHeaderMap.get("ITEM_CODE");
				selectedPrice = tempHeaderMap.get("ITEM_PRICE");
				selectedCategoryId = tempHeaderMap.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = tempHeaderMap.get("ITEM_OBJECT_NUMBER");

				// Same color and stock handling as selecting by name, except that a null color
				// list is skipped.
				if(mCategoryList!=null && mSubCategoryList.size()!=0){
					if(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor()!=null){
						totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
						if(totalColorOfParticularItem!=0){
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
							if(mSelectedItemStockList !=null && mSelectedItemStockList.size() == 0)
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId,"0");

							Log.i("getStock", mSelectedItemStockList+"");
						}
					}
					if(totalColorOfParticularItem==0){
						inputBtnColor.setText("No Color");
						inputBtnColor.setEnabled(false);
					}else{
						inputBtnColor.setText("Assorted");
						inputBtnColor.setEnabled(true);
					}
				}                
				if(!inputItemQty.getText().toString().equals("")){
					double finalPrice =0;
					try
					{
						double price = Double.parseDouble(inputPrice.getText().toString());
						int itemQty = Integer.parseInt(inputItemQty.getText().toString());
						finalPrice = price * itemQty;

					}catch(Exception e){
						inputItemQty.setText("");				
						Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);				
					}	
					selectedTotalPrice = String.valueOf(finalPrice);
				}
				changeFocusToQtyBox();
			}
		});


		inputItemCode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter or D-pad center is consumed. Other keys and actions
				// fall through and return false.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode)
					{                    
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						inputItemCode.clearFocus();
						// Resolves the typed code before moving focus, so the quantity box
						// receives focus with the item fields already filled.
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();
						return true;
					}
				return false;
			}
		});

		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isItemSelectedForQuantityChange()){
					setMultiSizeLayout();
				}
			}
		});


		inputItemQty.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The total updates only when both quantity and price are non-empty. Otherwise the
				// previous selectedTotalPrice stays.
				if(!inputItemQty.getText().toString().equals("") && !inputPrice.getText().toString().equals("")){
					try
					{
						double price = Double.parseDouble(inputPrice.getText().toString());
						int itemQty = Integer.parseInt(inputItemQty.getText().toString());
						double finalPrice = price * itemQty;
						selectedTotalPrice = String.valueOf(finalPrice);
					}
					catch(Exception e)
					{
						inputItemQty.setText("");				
						Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Number Error");
						intent.putExtra("savedCode", "");
						startActivity(intent);				
					}				
				}
			}
		});


		inputItemQty.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode)
					{                    
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// Enter in the quantity box adds the line, the same as the Add flow.
						validateAndAddOrder();
						return true;
					}
				return false;
			}
		});


		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm screen is blocked while confirmOrderScreenShouldOpen is false.
				// Before each fetch the dialog's distributor index restarts at 0.
				if(confirmOrderScreenShouldOpen) {
					mSelectedDistributorForConfirmDialog = 0;
					new FetchDistinctDistributorDataListOfOrder().execute();
				}
				else {
					Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Quantity entered is more than available stock\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		});

		//btnSchemes
		btnSchemes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new FetchAllSchemes().execute();
			}
		});

		branchItemStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A remote stock sync needs a data connection and a selected item. The connection
				// is checked first.
				if(NativeHelper.isDataConnectionAvailable(TakeOrder.this)){
					if(selecteditemId == null)
						showSyncStatusDialog("Message","Please Select Item");
					else
						new BranchItemStockSync().execute();

				}else{
					showSyncStatusDialog("Message","Please Connect to Internet");
				}
			}
		});

		// Non-null saved ids override the values just taken from the application. Null ones leave
		// them unchanged.
		if(savedInstanceState != null){                     
			if(savedInstanceState.getString("stateID") != null){
				stateId = savedInstanceState.getString("stateID");
			}
			if(savedInstanceState.getString("salesmanId") != null){
				salesmanId = savedInstanceState.getString("salesmanId");
			}
			if(savedInstanceState.getString("retailerID") != null){
				retailerId = savedInstanceState.getString("retailerID");
			}                        
		}
		// Started last, after all listeners exist and the saved ids have been restored.
		new FetchDataForDistributor().execute();
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

}
