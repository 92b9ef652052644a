/*
 * Lets the user build a stock list for the current retailer or distributor, stage it in local temp
 * tables and queue it for upload with the device location. onCreate binds the views and starts
 * FetchCategoryList. That task fills the category list and the company-code spinner. A spinner or
 * category pick runs FetchSubCategoryList, which fills the parallel item arrays and the
 * autocomplete adapters, then chains FetchOrderListOfParticularCategory to redraw the staged lines
 * and their total. Adding goes validateAndAddOrder → CheckSchemesAndSaveInDB →
 * InsertSelectedItemInDataBase. Sending goes FetchDistinctDistributorDataListOfOrder → confirm
 * dialog → checkGPSAndSaveInLocally, which copies the staged lines into the sales-return temp
 * tables, clears the stage and starts the Upload service.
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

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.adapter.CategoryListAdatper;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteAdapter;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteItemNameAdapter;
import com.fennevex.sheenlac.adapter.DivisionAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DivisionDao;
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
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class OpeningStockActivity extends Activity
{
	public final String IS_NEW_RETAILER_OS = "new_retailer";
	public final String NEW_RETAILER_ID_OS = "new_retailerId";
	private final String TAG = "OpeningStock";
	Button sendOrder;
	int positionOfdefaultDistributorId,totalColorOfParticularItem,selectedItemQuantity;
	TextView inputPrice;
	EditText inputItemQty;
	Button inputBtnAdd;
	AutoCompleteTextView inputItemName,inputItemCode;
	CustomAutoCompleteAdapter adapterItemCode;
	CustomAutoCompleteItemNameAdapter adapterItemName;
	Button takeOrderBtnConfirm;
	ListView OrderCategoryList;
	Spinner spinnerChangeDistributor,spnDivision;
	String selectedDistributorIdOfOrder;
	String selectedDistributorIdOfDialog;
	String selectedDistributorId,defaultDistributorId;
	public String customerType;
	LinearLayout mainLayout;
	/**
	 * priceType is read per city in FetchCategoryList and passed to the item query; 0 means no
	 * usable price type. whichLayoutOpen records which of the three single-pane views (1, 2 or 3)
	 * setLayoout last showed, and onBackPressed reads it.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_OS,priceType,colorType = 2,whichLayoutOpen = 1;
	public final int COLOR_TYPE_NO_COLOR_OS = 1,COLOR_TYPE_ASSORTED_OS = 2,COLOR_TYPE_MULTI_COLOR_OS = 3;
	public final int ITEM_TYPE_NORMAL_OS = 1,ITEM_TYPE_FREE_OS = 2;
	public final String ITEM_NEW_OS = "new",ITEM_EXISTING_OS = "existing"; 
	public final String DISCOUNT_TYPE_PERCENTAGE_OS = "1",DISCOUNT_TYPE_CASH_OS = "2",DISCOUNT_TYPE_FOC_OS = "3",DISCOUNT_TYPE_EXCLUSIVE_OS = "1",DISCOUNT_TYPE_NON_EXCLUSIVE_OS = "2";
	/**
	 * Snapshot of the staged lines that FetchDistinctDistributorDataListOfOrder loads before
	 * showing the confirm dialog. Both insertIntoOrderTempTable methods copy exactly this list, so
	 * it must be loaded before a send starts; when it is null or empty, they write no header or
	 * detail rows.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;
	double totalGrossPrice, totalNetPrice;
	/**
	 * The selected* fields hold the item last picked by code, name or Enter key. The add path
	 * reads them later, from a background thread, to build the staged row. selectedCategoryId
	 * starts empty and becomes "0" when the synthetic All category is chosen.
	 */
	String selectedOrderNo,selectedItemCode,selectedItemName,selectedPrice,selectedCategoryName,salesmanId,retailerId,retailerName,cityId,stateId,selectedCategoryId = "",selecteditemId,selectedDistributorIdForAllCategory = "",isSalesReturnTransactionDataAvailable,selectedTotalPrice,selectedObjectNumberOfSubCategory,sendRetailerId;
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	ListView listviewCategory,comboSchemesList;
	/**
	 * Staged lines currently shown in the order list. The fetch tasks replace it wholesale, and
	 * the row adapter removes entries from it directly. validateAndAddOrder also checks it for
	 * duplicate item ids.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder,mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null,mDiscountDAOInvoiceWiseList = null;
	List<HashMap<String,String>> hashMapSelectedColorList,hashMapList;
	TextView txtItemCode,txtItemName,txtItemColor,txtItemQuantity,txtTotalInvoiceAmount,txtBillAmount,txtBillAmountAfterDiscount,txtTotalDiscountPrice,txtConfirmOrderRetailerName,txtConfirmOrderDistributorName,txtRetailerName;
	ListView listviewConfirmOrderItemList;
	Button btnSchemes,btnConfirmAndSend;
	LinearLayout comboSchemesLayout;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	CategoryListAdatper mCategoryListAdapter = null;
	Dialog dialogOrderConfirm;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanLocal,locationBeanMain,locationBean;
	ArrayList<String> mReasonMasterList;
	/**
	 * Parallel arrays rebuilt by FetchSubCategoryList. The same index describes one item in every
	 * array, and all six are null when no item list is loaded.
	 */
	String [] itemName,itemCode,itemPrice,itemId,categoryId,itemObjectNumber;
	/**
	 * checkForAllCategory is true when the selected category id is "0". dialogOpenOrNot marks the
	 * confirm dialog as showing, so refreshes go to it and not to the main list.
	 * isSmallLayoutActivated is set by the first setLayoout call. isConfirmNext asks the next
	 * category-list reload to open the confirm step.
	 */
	boolean itemNameExists,itemCodeExists,checkForAllCategory,isEnteredQuantity,dialogOpenOrNot,firstTimeSpinner = true,isNewRetailer,connected,isSmallLayoutActivated,isConfirmNext;
	int selectedPositionOfInvoiceScheme = 0,selectedPositionOfItemScheme;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null,discountDAOListComboWise;
	ConnectivityManager connectivityManager;
	SoloApplication app;
	RelativeLayout firstLayout,middleLayout,thirdLayout;
	/**
	 * The polling timer in checkGPSAndSaveInLocally adds INTERVAL (2000 ms) to elapsed on each
	 * tick. It takes the timeout path once elapsed reaches TIMEOUT (300000 ms), which from zero is
	 * after 150 ticks.
	 */
	long INTERVAL = 2000,TIMEOUT = 300000,elapsed = 0;
	Connection con;
	String TYPE = "SR";
	/**
	 * Caps the quantity dialog entry at five characters. The largest value, 99999, stays well
	 * inside Integer.parseInt's range.
	 */
	InputFilter filter = new InputFilter.LengthFilter(5);
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The screen-size bits pick the layout mode. Large and undefined sizes run landscape with
		// all panes visible. Normal and small sizes run portrait and show one pane at a time.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
				
				switch(screenSize) {
				    case Configuration.SCREENLAYOUT_SIZE_LARGE:
				    	setContentView(R.layout.opning_stock);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				        break;
				    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				    	setContentView(R.layout.opning_stock);
				    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    	// Must run before setLayoout, which reads firstLayout, middleLayout and
				    	// thirdLayout. Those fields are only bound here, so reversing the two
				    	// calls would dereference null views.
				    	layoutRegisterForHideAndShow();
				    	// Starts single-pane mode on the middle pane. This is also what sets
				    	// isSmallLayoutActivated, so every later pane switch and back-press branch
				    	// depends on this call.
				    	setLayoout(2);
				        break;
				    case Configuration.SCREENLAYOUT_SIZE_SMALL:
				    	setContentView(R.layout.opning_stock);
				    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    	layoutRegisterForHideAndShow();
				    	setLayoout(2);
				        break;
				     default:
				    	 setContentView(R.layout.opning_stock);
				    	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				        // The screen layout size is not large, normal or small            
				}
				super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		// The "DistRet" extra tells distributor ("D") from retailer customers. A missing extra
		// becomes "" so that later customerType.equals("D") checks do not throw.
		customerType = getIntent().getStringExtra("DistRet");
		if (customerType == null) {
			customerType = "";
		}
		cityId = app.getCityId();
		stateId = app.getStateId();
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		// Appends the route in brackets when one is set, e.g. retailer "Ravi Stores" on route
		// "North" shows "Ravi Stores (North)".
		if (app.getRouteName() != null && !app.getRouteName().equals("")) {
			txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
		}
		else {
			txtRetailerName.setText(retailerName);
		}
		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);
		listviewCategory = (ListView) findViewById(R.id.listView_category);
		spnDivision=(Spinner)findViewById(R.id.spn_division);
		// Position 0 is the "0" placeholder that fillDivision inserts. Choosing any real company
		// locks the spinner, so staged lines stay under one company. Each selection, the
		// placeholder included, reloads the item list for the current category and the chosen
		// company.
		spnDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedDivisionId=mDivisionList.get(position).getDivisionId();
				if(!selectedDivisionId.equals("0"))
				{
					spnDivision.setEnabled(false);
				}
				// FetchSubCategoryList only reads params[0]. It reads the company from the
				// selectedDivisionId field, which is assigned just above, so the two stay in step.
				new FetchSubCategoryList().execute(new String[] { selectedCategoryId,selectedDivisionId});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(
					AdapterView<?> parent, 
					View view, 
					int position, 
					long id)
			{
				// Each autocomplete entry is one of the HashMaps built in FetchSubCategoryList, so
				// these keys match the ones put there.
				HashMap<String, String> hm = (HashMap<String, String>)parent.getAdapter().getItem(position);
				double totalItemPrice = 0.0, price = 0.0;
				int quantity;

				inputPrice.setText(hm.get("ITEM_PRICE"));
				// Setting the code text fires the code box's watcher. The watcher clears this name
				// box, then refills it from the arrays when the code matches exactly, so the name
				// shown is re-derived from the code.
				inputItemCode.setText(hm.get("ITEM_CODE"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				// The line total is only recomputed when a quantity is already typed. For example,
				// price "12.5" and quantity "4" give 50.0, stored as "50.0". If parsing fails, the
				// quantity is cleared, an error screen opens, and selectedTotalPrice still becomes
				// "0.0".
				if (!inputItemQty.getText().toString().equals(""))
				{
					try
					{
						price = Double.parseDouble(inputPrice.getText().toString());
						quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalItemPrice = ((double) quantity) * price;
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						i.putExtra("title", "Number error");
						i.putExtra("description", "Quantity too large to process");
						i.putExtra("savedCode", "");
						OpeningStockActivity.this.startActivity(i);
					}
					selectedTotalPrice = String.valueOf(totalItemPrice);
				}
				// Moves the cursor to quantity so the user can type it straight after picking an
				// item.
				changeFocusToQtyBox();
			}
		});
		// Any edit of the code box first clears the name box. The name is filled back only on an
		// exact, case-sensitive match against the loaded codes. itemId is null until an item
		// list with rows has loaded.
		inputItemCode.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				double totalItemPrice = 0.0, value = 0.0;
				int quantity;
				boolean enableQty = false;
				try
				{
					if (!inputItemName.getText().toString().equals(""))
					{
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				}
				catch (Exception e)
				{

				}
				// Stays null until FetchSubCategoryList has loaded at least one item. While it is
				// null, typing a code fills nothing and leaves the quantity untouched.
				if (itemId != null)
				{
					for (int i = 0; i < itemId.length; i++)
					{
						if (itemCode[i].equals(inputItemCode.getText().toString()))
						{
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							enableQty = true;
							break;
						}
					}
				}
				// enableQty is only set by an exact code match, so a partial or unknown code never
				// changes selectedTotalPrice.
				if (enableQty)
				{
					if (!inputItemQty.getText().toString().equals(""))
					{
						try
						{
							value = Double.parseDouble(inputPrice.getText().toString());
							quantity = Integer.parseInt(inputItemQty.getText().toString());
							totalItemPrice = quantity * value;
						}
						catch (Exception e)
						{
							inputItemQty.setText("");
							Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
							i.putExtra("title", "Number error");
							i.putExtra("description", "Quantity too large to process");
							i.putExtra("savedCode", "");
							OpeningStockActivity.this.startActivity(i);
						}
						selectedTotalPrice = String.valueOf(totalItemPrice);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		// Picking from the code dropdown fills name, price and the selection fields from the
		// chosen map. The name box has no text watcher here, so setting it triggers nothing
		// further.
		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(
					AdapterView<?> parent, 
					View view, 
					int position, 
					long id)
			{

				double totalItemPrice = 0.0, price = 0.0;
				int quantity;

				HashMap<String, String> hm = (HashMap<String, String>)parent.getAdapter().getItem(position);
				
				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemName.setText(hm.get("ITEM_NAME"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				if (!inputItemQty.getText().toString().equals(""))
				{
					try
					{
						price = Double.parseDouble(inputPrice.getText().toString());
						quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalItemPrice = ((double) quantity) * price;
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						i.putExtra("title", "Number error");
						i.putExtra("description", "Quantity too large to process");
						i.putExtra("savedCode", "");
						OpeningStockActivity.this.startActivity(i);
					}
					selectedTotalPrice = String.valueOf(totalItemPrice);
				}
				changeFocusToQtyBox();

			}
		});
		// Enter or D-pad centre on the code box does a case-insensitive lookup through
		// getItemNameAndUpdateEditBoxes; the watcher matches exactly. Returning true consumes the
		// key, so the default Enter handling does not also move focus.
		inputItemCode.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if ((event.getAction() == KeyEvent.ACTION_DOWN))
				{
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
					{
						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();
						return true;
					}
				}
				return false;
			}
		});
		// Recomputes the line total on every quantity edit once both quantity and price hold text.
		// A value above 2147483647 or a non-digit entry makes parseInt fail, which clears the box
		// and opens the "Quantity too large" error screen.
		inputItemQty.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				double totalItemPrice,price;
				int quantity;

				if (!inputItemQty.getText().toString().equals("") && !inputPrice.getText().toString().equals(""))
				{
					try
					{
						price = Double.parseDouble(inputPrice.getText().toString());
						quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalItemPrice = ((double) quantity) * price;
						selectedTotalPrice = String.valueOf(totalItemPrice);
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						i.putExtra("title", "Number error");
						i.putExtra("description", "Quantity too large to process");
						i.putExtra("savedCode", "");
						OpeningStockActivity.this.startActivity(i);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}
		});
		// Enter on the quantity box adds the line but clears isConfirmNext, so the confirm step
		// does not follow.
		inputItemQty.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if ((event.getAction() == KeyEvent.ACTION_DOWN))
				{
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
					{
						isConfirmNext = false;
						validateAndAddOrder();
						return true;
					}
				}
				return false;
			}
		});
		// Adding is blocked while the spinner sits on the "0" placeholder. Otherwise the line is
		// validated and saved without moving on to confirmation.
		inputBtnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(selectedDivisionId.equals("0"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
					builder.setTitle("Message");
					builder.setMessage("Please Select Company Code");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int id)
						{
							dialog.dismiss();
						}
					});
		
					builder.show();
				}
				else
				{
				isConfirmNext = false;
				validateAndAddOrder();
				}
			}
		});
		// Opens the confirm-and-send dialog. That task loads the staged lines first, and shows a
		// message when there are none.
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
		});
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Starts the loading chain: categories, then company codes, then items and staged lines.
		new FetchCategoryList().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent imageGallery)
	{
		super.onActivityResult(requestCode, resultCode, imageGallery);
		// A result code of 0 for request 10001 passes 0 back to this activity's caller and closes
		// this screen too.
		if (requestCode == 10001 && resultCode == 0)
		{
			setResult(0);
			finish();
		}
	}

	/**
	 * Paints each inflated staged-line row with the app background colour.
	 */
	private void setBackground(View view)
	{
		LinearLayout hideOrShow = (LinearLayout) view.findViewById(R.id.sales_return_item);
		hideOrShow.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	private void setBackgrounOfDialog(Dialog view)
	{
		LinearLayout hideOrShow = (LinearLayout) view.findViewById(R.id.quantity_dialog);
		hideOrShow.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Returns the cursor to the item code box each time the screen comes back to the front.
		inputItemCode.requestFocus();
	}

	/**
	 * Chooses locationBean in this order of preference. First, a GPS fix from the local finder.
	 * Next, a GPS fix from the app-wide finder whose accuracy is not "0.0" and that is at most
	 * 1,800,000 ms (30 minutes) old. Last, a network fix from the local finder. For example,
	 * system time 10,000,000 and GPS time 8,500,000 differ by 1,500,000, so the app-wide fix is
	 * used. If no rule matches, locationBean keeps the value it had, and any exception is only
	 * logged.
	 */
	private void setFinalLocationBean()
	{
		try
		{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			String systemDate1 = String.valueOf(Calendar.getInstance().getTimeInMillis());

			if (locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean = locationBeanLocal;
			}
			else
			{
				if (locationBeanMain.getLocationProvider().equals("Gps"))
				{
					if (!locationBeanMain.getAccuracy().equals("0.0"))
					{
						if (Double.parseDouble(systemDate1) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000)
						{
							locationBean = locationBeanMain;
						}
						else
						{
							if (locationBeanLocal.getLocationProvider().equals("Network"))
							{
								locationBean = locationBeanLocal;
							}
						}
					}
					else
					{
						if (locationBeanLocal.getLocationProvider().equals("Network"))
						{
							locationBean = locationBeanLocal;
						}
					}
				}
				else
				{
					if (locationBeanLocal.getLocationProvider().equals("Network"))
					{
						locationBean = locationBeanLocal;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	// call this function and wait for 5 minutes..
	public void checkGPSAndSaveInLocally()
	{
		// Reuses the location finders kept on the application object, so repeated visits share one
		// running finder of each kind. A finder is only created and started when none is stored.
		if (app.getOpeningStockLocation() != null)
		{
			locationLocal = app.getOpeningStockLocation();
		}
		else
		{
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setOpeningStockLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null)
		{
			locationMain = app.getAppMainLocation();
		}
		else
		{
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}
		// A fresh bean is assigned before choosing. When no rule in setFinalLocationBean matches,
		// the accuracy test below sees this new bean's value.
		locationBean = new LocationBean();
		setFinalLocationBean();
		// Fixes the retailer id used by both insert methods now. A delayed timer save still stores
		// the customer this screen was opened for.
		sendRetailerId = retailerId;
		// An accuracy of "0.0" means no usable fix. The user is told and sent back to the route
		// screen, while a background timer keeps trying to save for up to five minutes.
		if (locationBean.getAccuracy().equals("0.0"))
		{
			AlertDialog AlertDialogBox = new AlertDialog.Builder(OpeningStockActivity.this).create();
			AlertDialogBox.setTitle("Location not found");
			AlertDialogBox.setMessage("Please enable data connection or \ngo to open air");
			AlertDialogBox.setButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					long oderStartTime = Calendar.getInstance().getTimeInMillis();
					// Stores a deadline five minutes ahead on the application object. Both timer
					// exits reset it to 0 once the save has happened.
					app.setOpeningStockTimerStartTime(oderStartTime + 300000);
					finish();
					Intent goToRouteScreen = new Intent(OpeningStockActivity.this,RouteRetailer.class);
					goToRouteScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					goToRouteScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goToRouteScreen);
					Log.d(TAG, "Timer starts");
					// The timer keeps running on its own thread after this activity has finished,
					// and it still uses this instance's fields and staged snapshot.
					final Timer tmr = new Timer();
					TimerTask tsk = new TimerTask()
					{

						@Override
						public void run()
						{
							elapsed += INTERVAL;
							// Timeout path: saves with location if a fix arrived on the last
							// check, and without it otherwise. Either way the send happens and
							// both the task and the timer stop.
							if (elapsed >= TIMEOUT)
							{
								setFinalLocationBean();
								app.setOpeningStockTimerStartTime(Long.parseLong("0"));
								{
									if (locationBean.getAccuracy().equals("0.0"))
									{
										insertIntoOrderTempTableWithoutLocationInfo();
										showMessage("Last current stock is successfully saved.", "10001");
										sendOrderToServerFunction();
									}
									else
									{
										insertIntoOrderTempTableWithLocationInfo();
										showMessage("Last current stock is successfully saved.", "10001");
										sendOrderToServerFunction();
									}
								}
								cancel();
								tmr.cancel();
							}
							else
							{
								setFinalLocationBean();
								// Any accuracy above zero counts as a fix: save with location,
								// start the upload, clear the deadline and stop polling early.
								if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0.0)
								{
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last current stock is successfully saved.", "10001");
									sendOrderToServerFunction();
									app.setOpeningStockTimerStartTime(Long.parseLong("0"));
									cancel();
									tmr.cancel();
								}
							}
						}
					};

					tmr.scheduleAtFixedRate(tsk, INTERVAL, INTERVAL);
				}
			});
			AlertDialogBox.show();
		}
		else
		{
			// A fix is already available, so the lines are saved at once. showMessage runs last
			// because it finishes this activity.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last current stock is successfully saved.", "10001");
		}
	}

	/**
	 * Uses the error screen as a general message screen, passing title, text and savedCode as
	 * extras. It then finishes this activity.
	 */
	public void showMessage(String message, String savedCode)
	{
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	public void sendOrderToServerFunction()
	{
		// Starts the Upload service; what it sends is decided there, not here.
		Intent uploadServiceIntent = new Intent(OpeningStockActivity.this, Upload.class);
		startService(uploadServiceIntent);
	}

	/**
	 * Writes one header row and its detail rows from getOrderFromTempTable. Times are shifted by
	 * the gap between the GPS clock and the device clock. For example, GPS 1,000,060,000 against
	 * device 1,000,000,000 is +60,000 ms, so both start and current time move one minute later
	 * before HH:mm formatting. The date comes from the GPS time itself.
	 */
	public void insertIntoOrderTempTableWithLocationInfo()
	{
		Log.d(TAG, "Order saved with location information.");
		SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatt1 = new SimpleDateFormat("HH:mm");
		String currentDate = "", currentTime = "", orderStartTime = "", latitude = "", longitude = "", accuracy = "", locProvider = "";
		long currentTimeInMillis, timeInMillisecondsOfOrderStart;
		long orderStartTimeInMilli = 0, currentTimeInMilli = 0, GPSMilli = 0, tabletMilli = 0;
		String currentGPSTime = "", tabletTime = "";

		currentGPSTime = (locationBean.getTimeOfGPS());
		tabletTime = (locationBean.getTimeOfTablet());
		currentDate = formatt.format(new Date(Long.parseLong(currentGPSTime)));
		GPSMilli = Long.parseLong(currentGPSTime);
		tabletMilli = Long.parseLong(tabletTime);
		timeInMillisecondsOfOrderStart = app.getTimeInMillisecondsOfOpeningStockStart();
		currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

		if (GPSMilli >= tabletMilli)
		{
			// Start time comes from the millisecond value the application recorded when stock
			// entry began, corrected by the same clock offset as the current time.
			orderStartTimeInMilli = (GPSMilli - tabletMilli) + timeInMillisecondsOfOrderStart;
			currentTimeInMilli = (GPSMilli - tabletMilli) + currentTimeInMillis;
		}
		else
		{
			if (GPSMilli < tabletMilli)
			{
				orderStartTimeInMilli = timeInMillisecondsOfOrderStart - (tabletMilli - GPSMilli);
				currentTimeInMilli = currentTimeInMillis - (tabletMilli - GPSMilli);
			}
		}

		orderStartTime = formatt1.format(new Date(orderStartTimeInMilli));
		currentTime = formatt1.format(new Date(currentTimeInMilli));

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locProvider = locationBean.getLocationProvider();
		// Stops the local finder once the fix has been taken, so it does not keep requesting
		// updates after the save.
		locationLocal.removeUpdates();
		if (getOrderFromTempTable != null)
		{
			if (getOrderFromTempTable.size() != 0)
			{
				// added entire order
				OrderTempDAO orderTempDAO = new OrderTempDAO();
				orderTempDAO.setSalesmanId(salesmanId);
				orderTempDAO.setRetailerId(sendRetailerId);
				orderTempDAO.setDateOfOrder(currentDate);
				orderTempDAO.setTimeOfOrder(currentTime);
				orderTempDAO.setStartTimeOfOrder(orderStartTime);
				orderTempDAO.setLatitude(latitude);
				orderTempDAO.setLongitude(longitude);
				orderTempDAO.setAccuracyLevel(accuracy);
				orderTempDAO.setComments("");
				// Type "OP" marks these rows in the shared sales-return temp tables.
				orderTempDAO.setType("OP");
				orderTempDAO.setStatus("");
				orderTempDAO.setCustomerType(customerType);
				orderTempDAO.setLocationProvider(locProvider);
				DBManager db = app.getDbManager();
				// Distributor customers ("D") use their own id as the server id. For other
				// customers it is looked up from the local retailer id.
				if (customerType.equals("D")) {
					orderTempDAO.setServerRetailerId(sendRetailerId);
				}
				else {
					orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
				}
				orderTempDAO.setDivisionId(selectedDivisionId);
				// The returned header row id becomes the key that ties the detail rows to this
				// header.
				long changedList = db.insertIntoSalesReturnTempTable(orderTempDAO);
				db.insertIntoSalesReturnDetailsTempTable(changedList + "", getOrderFromTempTable);

			}
		}
		// The staging table is emptied whether or not a header was written. After this, the staged
		// lines survive only in the sales-return temp tables.
		try
		{
			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentOpeningStockTemp();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same header and detail writes as the located version, but date and times come from the
	 * device clock. Start time is the stored string from the application, and latitude, longitude,
	 * accuracy and provider are blank.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo()
	{
		Log.d(TAG, "Order saved without location information.");
		String currentTime = "", currentDate = "", orderStartTime = "";
		Date date = new Date();
		SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatt1 = new SimpleDateFormat("HH:mm");
		currentDate = formatt.format(date);
		currentTime = formatt1.format(date);
		orderStartTime = app.getTimeOfOpeningStockStart();

		locationLocal.removeUpdates();
		if (getOrderFromTempTable != null)
		{
			if (getOrderFromTempTable.size() != 0)
			{
				// added entire order
				OrderTempDAO orderTempDAO = new OrderTempDAO();
				orderTempDAO.setSalesmanId(salesmanId);
				orderTempDAO.setRetailerId(sendRetailerId);
				orderTempDAO.setDateOfOrder(currentDate);
				orderTempDAO.setTimeOfOrder(currentTime);
				orderTempDAO.setStartTimeOfOrder(orderStartTime);
				orderTempDAO.setLatitude("");
				orderTempDAO.setLongitude("");
				orderTempDAO.setAccuracyLevel("");
				orderTempDAO.setComments("");
				orderTempDAO.setType("OP");
				orderTempDAO.setLocationProvider("");
				orderTempDAO.setStatus("");
				orderTempDAO.setCustomerType(customerType);
				DBManager db = app.getDbManager();
				if (customerType.equals("D")) {
					orderTempDAO.setServerRetailerId(sendRetailerId);
				}
				else {
					orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
				}
				orderTempDAO.setDivisionId(selectedDivisionId);
				long changedList = db.insertIntoSalesReturnTempTable(orderTempDAO);
				db.insertIntoSalesReturnDetailsTempTable(changedList + "", getOrderFromTempTable);

			}
		}
		try
		{
			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentOpeningStockTemp();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hands the work to a background task. The argument order (type, item id, category id) is what
	 * InsertSelectedItemInDataBase reads as params[0], [1] and [2].
	 */
	public void CheckSchemesAndSaveInDB(String itemid, String qty, String newOrexisting, String categoryId)
	{
		new InsertSelectedItemInDataBase().execute(new String[] { newOrexisting, itemid, categoryId });
	}

	/**
	 * Copies the current selection and the typed quantity into mOrder. insertSelectedItemInDB
	 * reads mOrder, so this must run first.
	 */
	public void getSelectedItemDetails()
	{
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());
	}

	/**
	 * Wraps the single new line in a one-element list with type 0 and a blank reason and comment.
	 * It passes checkForAllCategory along to the staging insert.
	 */
	public void insertSelectedItemInDB()
	{
		// add code to insert data in Tomp table..
		List<CurrentOrderTempBean> currentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
		currentOrderTempBean.setCategoryId(selectedCategoryId);
		currentOrderTempBean.setItemId(mOrder.getItemId());
		currentOrderTempBean.setItemName(mOrder.getItemName());
		currentOrderTempBean.setItemCode(mOrder.getItemCode());
		currentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());
		currentOrderTempBean.setPrice(mOrder.getItemPrice());
		currentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
		currentOrderTempBean.setRetailerId(app.getSalesmanId());
		currentOrderTempBean.setReasonType("");
		currentOrderTempBean.setCommentForSalesRetrun("");
		currentOrderTempBean.setType(0);
		currentOrderTempBeanList.add(currentOrderTempBean);
		DBManager db = app.getDbManager();
		db.insertIntoCurrentOpeningStockTempTable(currentOrderTempBeanList, checkForAllCategory);
	}

	/**
	 * Rebuilds staging rows for the staged line whose item id equals the given number as a string.
	 * If none matches, selectedPosition stays 0 and the first line is used. The second argument
	 * receives the category id from InsertSelectedItemInDataBase and is stored as each row's
	 * category. A null or empty staged list writes nothing.
	 */
	public void UpdateSelectedItemInDB(int clickedItemPosition, String NewOrExisting)
	{
		if (mOrderOfParticularCategory != null)
		{
			int a, i, j, selectedPosition = 0;
			if (mOrderOfParticularCategory.size() != 0)
			{
				for (a = 0; a < mOrderOfParticularCategory.size(); a++)
				{
					if (mOrderOfParticularCategory.get(a).getItemId().equals(String.valueOf(clickedItemPosition)))
					{
						selectedPosition = a;
						break;
					}
				}
				List<CurrentOrderTempBean> currentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();
				List<OrderOfParticularCategoryBean.Color> colorList = mOrderOfParticularCategory.get(selectedPosition).getColor();
				// With colours, one row is written per colour. Each carries that colour's quantity
				// and a colour total of item price × colour quantity, e.g. "25.0" × "3" gives
				// "75.0". A blank colour quantity gives a blank colour total.
				if (colorList != null)
				{

					for (i = 0; i < mOrderOfParticularCategory.get(selectedPosition).getColor().size(); i++)
					{
						CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
						currentOrderTempBean.setCategoryId(NewOrExisting);
						currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedPosition).getItemId());
						currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedPosition).getItemName());
						currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedPosition).getItemCode());
						currentOrderTempBean.setColorId(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorId());
						currentOrderTempBean.setColorCode(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorCode());
						currentOrderTempBean.setColorQuantity(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity());
						currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getItemColorType()));
						if (!mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity().equals(""))
						{
							currentOrderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(selectedPosition).getItemPrice()
									.toString())
									* Integer.parseInt(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity().toString())));
						}
						else
						{
							currentOrderTempBean.setColorWiseTotalPrice("");
						}
						currentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getColor().size()));
						currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedPosition).getItemQuantity());
						currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedPosition).getItemPrice());
						currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedPosition).getItemTotalPrice());
						currentOrderTempBean.setPriceType(String.valueOf(priceType));
						currentOrderTempBean.setType(1);
						String tempDistributorId = "0";
						// In the All category, the distributor mapped to this row's category wins,
						// and the all-category distributor is the fallback. With one category
						// chosen and a distributor set, the mapping for the selected category is
						// used, and an unmapped category stores "0".
						if (checkForAllCategory)
						{
							for (j = 0; j < mDistributorCategory.size(); j++)
							{
								if (mDistributorCategory.get(j).getCategoryId().equals(NewOrExisting))
								{
									tempDistributorId = mDistributorCategory.get(j).getDistributorId();
									break;
								}
								else
								{
									tempDistributorId = "0";
								}
							}
							if (!tempDistributorId.equals("0"))
							{
								currentOrderTempBean.setDistributorId(tempDistributorId);
							}
							else
							{
								currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
						else
						{
							if (!selectedDistributorId.equals("0"))
							{
								for (j = 0; j < mDistributorCategory.size(); j++)
								{
									if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId))
									{
										tempDistributorId = mDistributorCategory.get(j).getDistributorId();
										break;
									}
									else
									{
										tempDistributorId = "0";
									}
								}
								currentOrderTempBean.setDistributorId(tempDistributorId);
							}
							else
							{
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
				}
				else
				{
					CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
					currentOrderTempBean.setCategoryId(NewOrExisting);
					currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedPosition).getItemId());
					currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedPosition).getItemName());
					currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedPosition).getItemCode());
					currentOrderTempBean.setColorId("");
					currentOrderTempBean.setColorCode("");
					currentOrderTempBean.setColorQuantity("");
					currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getItemColorType()));
					currentOrderTempBean.setColorWiseTotalPrice("");
					currentOrderTempBean.setTotalColorsOfParticularItem("");
					currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedPosition).getItemQuantity());
					currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedPosition).getItemPrice());
					currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedPosition).getItemTotalPrice());
					currentOrderTempBean.setPriceType(String.valueOf(priceType));
					currentOrderTempBean.setType(1);
					String tempDistributorId = "0";
					if (checkForAllCategory)
					{
						for (i = 0; i < mDistributorCategory.size(); i++)
						{
							if (mDistributorCategory.get(i).getCategoryId().equals(NewOrExisting))
							{
								tempDistributorId = mDistributorCategory.get(i).getDistributorId();
								break;
							}
							else
							{
								tempDistributorId = "0";
							}
						}
						if (!tempDistributorId.equals("0"))
						{
							currentOrderTempBean.setDistributorId(tempDistributorId);
						}
						else
						{
							currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}
					else
					{
						if (!selectedDistributorId.equals("0"))
						{
							for (i = 0; i < mDistributorCategory.size(); i++)
							{
								if (mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
								{
									tempDistributorId = mDistributorCategory.get(i).getDistributorId();
									break;
								}
								else
								{
									tempDistributorId = "0";
								}
							}
							currentOrderTempBean.setDistributorId(tempDistributorId);
						}
						else
						{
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

				DBManager db = app.getDbManager();
				// Writes the whole list through the order staging call, passing
				// checkForAllCategory.
				db.insertIntoCurrentOrderTempTable(currentOrderTempBeanList, checkForAllCategory);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// In single-pane mode, pane 3 steps back to pane 2. Panes 1 and 2, and the wide layout, go
		// through destroyTempOrder, which may ask before discarding staged lines.
		if(isSmallLayoutActivated)
		{
			if(whichLayoutOpen == 1)
			{
				destroyTempOrder();
			}
			else if(whichLayoutOpen == 2)
			{
				destroyTempOrder();
			}
			else if(whichLayoutOpen == 3)
			{
				setLayoout(2);
			}
		}
		else
		{
			destroyTempOrder();
		}
	}
	
	/**
	 * Replaces the company list from the database for this customer and puts the "0" placeholder
	 * at index 0. When the spinner reports its first selection, the listener in onCreate starts
	 * the item load with that placeholder id. Any exception is only logged, leaving the spinner as
	 * it was.
	 */
	public void fillDivision()
	{
		try
		{
			mDivisionList.clear();
			DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
			mDivisionList = db.getDivisionListByCustomer(customerType, retailerId);
			DivisionDao div=new DivisionDao();
			div.setDivisionId("0");
			div.setDivisionName("Select Company Code");
			mDivisionList.add(0,div);
			DivisionAdapter customerAdapter = new DivisionAdapter(OpeningStockActivity.this, android.R.layout.simple_spinner_item, mDivisionList);
			spnDivision.setAdapter(customerAdapter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	/**
	 * Loads the categories and the price type off the UI thread. onPostExecute then decides
	 * between three outcomes: a blocking "sync again" dialog, the category list, or the
	 * no-category dialog.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> categoryListForShow = db.getNewCategoryListForShow(salesmanId);
				// The synthetic "All" entry with id "0" is added, and the price type read, only
				// when the database returns categories. A 0 from the lookup becomes 1, so a stored
				// 0 does not block entry.
				if (categoryListForShow != null && categoryListForShow.size() != 0)
				{
					CategoryBean categoryBean = new CategoryBean();
					categoryBean.setCategoryId("0");
					categoryBean.setName("All");
					mCategoryList.add(categoryBean);
					mCategoryList.addAll(categoryListForShow);
					priceType = db.getPriceTypeByCityId(cityId);
					if (priceType == 0)
					{
						priceType = 1;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			// priceType keeps its field default of 0 when no categories came back or the load
			// threw. In that case this dialog closes the screen instead of showing a list.
			if (priceType == 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
				builder.setTitle("Please Sync Again...");
				builder.setMessage("Unable to get price type.\nContact Administrator.");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog, final int id)
					{
						try
						{
							finish();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				builder.show();
			}
			else
			{
				if (mCategoryList != null)
				{
					if (mCategoryList.size() != 0)
					{
						mCategoryListAdapter = new CategoryListAdatper(OpeningStockActivity.this, R.layout.category_list_item, mCategoryList);
						listviewCategory.setAdapter(mCategoryListAdapter);
						// Starts on the first entry, which is "All" whenever categories loaded, so
						// checkForAllCategory begins true.
						selectedCategoryId = mCategoryList.get(0).getCategoryId();
						selectedCategoryName = mCategoryList.get(0).getName();

						if (selectedCategoryId.equals("0"))
						{
							checkForAllCategory = true;
						}
						else
						{
							checkForAllCategory = false;
						}

						// A category tap clears the inputs and the staged-line view and highlights
						// the row. It then reloads items for that category with the company taken
						// from selectedDivisionId. In single-pane mode it also switches to the
						// entry pane.
						listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							public void onItemClick(
									AdapterView<?> parent, 
									View view, 
									int position, 
									long id)
							{
								selectedCategoryId = mCategoryList.get(position).getCategoryId();
								selectedCategoryName = mCategoryList.get(position).getName();

								if (selectedCategoryId.equals("0"))
								{
									checkForAllCategory = true;
								}
								else
								{
									checkForAllCategory = false;
								}
								if (checkForAllCategory)
								{
									selectedDistributorId = selectedDistributorIdForAllCategory;
								}

								inputItemName.setText("");
								inputItemCode.setText("");
								inputPrice.setText("0");
								inputItemQty.setText("");
								mOrderOfParticularCategory.clear();
								OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
								mCategoryListAdapter.setSelectedPosition(position);
								new FetchSubCategoryList().execute(new String[] { mCategoryList.get(position).getCategoryId() });
								if(isSmallLayoutActivated)
								{
									setLayoout(2);
								}
							}
						});
						// Filled only once categories are in place. Every spinner selection starts
						// an item load, which needs selectedCategoryId set just above.
						fillDivision();
					}
					else
					{
						listviewCategory.setAdapter(new ArrayAdapter<String>(OpeningStockActivity.this, android.R.layout.simple_list_item_1, new String[] { "No Category" }));
						showErrorDialog();
					}
				}
				else
				{
					listviewCategory.setAdapter(new ArrayAdapter<String>(OpeningStockActivity.this, android.R.layout.simple_list_item_1, new String[] { "No Category" }));
					showErrorDialog();
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Fills the confirm dialog's list from the staged lines fetched with the key passed in. It
	 * resizes the list view to its rows and resets the running totals. With nothing staged in
	 * single-pane mode it returns to the entry pane.
	 */
	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				mOrderOfParticularCategory = db.getOpeningStockList(params[0], true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			if (mOrderOfParticularCategory != null)
			{
				if (mOrderOfParticularCategory.size() != 0)
				{
					listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					// Sets the list view's height from its rows, so all staged lines show inside
					// the dialog without a nested scroll.
					Helper.getListViewSize(listviewConfirmOrderItemList);
					totalGrossPrice = 0.0;
					totalNetPrice = 0.0;
				}
				else
				{
					if(isSmallLayoutActivated)
					{
						setLayoout(2);
					}
				}
			}
			else
			{
				if(isSmallLayoutActivated)
				{
					setLayoout(2);
				}
			}
			
			super.onPostExecute(result);
		}
	}

	/**
	 * Reloads the staged lines for a category and shows their total. If isConfirmNext is set, it
	 * then opens the confirm step, so an add or delete can flow straight into confirmation.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				mOrderOfParticularCategory = db.getOpeningStockList(params[0], true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			try
			{
				if (pd != null)
					if (pd.isShowing())
					{
						try
						{
							pd.dismiss();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			if (mOrderOfParticularCategory != null)
			{
				if (mOrderOfParticularCategory.size() != 0)
				{
					OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					totalGrossPrice = 0.0;
					totalNetPrice = 0.0;
					// Sums the line totals and skips null or blank ones. For example, "120.0" and
					// "35.5" give 155.50. The discount is fixed at 0, so the net figure equals the
					// gross.
					for (int i = 0; i < mOrderOfParticularCategory.size(); i++)
					{

						if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null)
						{
							if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
							{
								totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
							}
						}
					}
					double totalDiscount = 0;
					totalNetPrice = totalGrossPrice - totalDiscount;
					txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
				}
				else
				{
					OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
					txtTotalInvoiceAmount.setText("0");
				}
			}
			else
			{
				OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
				txtTotalInvoiceAmount.setText("0");
			}

			if (isConfirmNext)
			{
				new FetchDistinctDistributorDataListOfOrderConfirm().execute();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Draws one staged line per row, with a quantity button that edits the line and a delete
	 * button that removes it. Both actions write to the staging table first and then reload, so
	 * the list shown comes back from the database.
	 */
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean>
	{
		Context context;
		int resource;

		public OrderCategoryListAdatper(Context context, int resourceId, List<OrderOfParticularCategoryBean> objects)
		{
			super(context, resourceId, objects);
			this.context = context;
			this.resource = resourceId;
		}

		public View getView(final int position, View view, ViewGroup parent)
		{
			// INSERT THE ROW
			if (view == null)
			{
				ViewHolder holder = new ViewHolder();
				view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
				holder.txtItemName = (TextView) view.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) view.findViewById(R.id.list_item_txt_code);
				holder.btnItemQty = (Button) view.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) view.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) view.findViewById(R.id.list_item_btn_delete);
				view.setTag(holder);
				setBackground(view);
			}
			// END OF INSERTING THE ROW
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.txtItemName.setText((getItem(position)).getItemName());
			viewHolder.txtItemCode.setText((getItem(position)).getItemCode());
			// Parsing and reprinting drops leading zeros, e.g. "007" shows as 7. A non-numeric
			// stored quantity makes parseInt throw here.
			viewHolder.btnItemQty.setText("" + String.valueOf(Integer.parseInt((getItem(position)).getItemQuantity())));
			if (!(getItem(position)).getItemTotalPrice().equals(""))
			{
				viewHolder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble((getItem(position)).getItemTotalPrice().toString())));
			}
			viewHolder.btnItemQty.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					final Dialog dialog = new Dialog(OpeningStockActivity.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill Quantity");
					// set background of the dialog
					setBackgrounOfDialog(dialog);
					final EditText edQuantity = (EditText) dialog.findViewById(R.id.quantity_et);
					edQuantity.setText("" + String.valueOf(Integer.parseInt((getItem(position)).getItemQuantity())));
					edQuantity.setFilters(new InputFilter[]{filter});
					Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							int quantity = 0;
							// Blank input and 0 are refused with an error on the field. Anything
							// else replaces the quantity and recomputes the total, e.g. 4 × "12.5"
							// gives "50.0".
							if (edQuantity.getText().toString().trim().equals(""))
							{
								edQuantity.setError("Please enter quantity");
							}
							else
							{
								if (Integer.parseInt(edQuantity.getText().toString()) == 0)
								{
									edQuantity.setError("Please enter correct quantity");
								}
								else
								{
									edQuantity.setError(null);
									quantity = Integer.parseInt(edQuantity.getText().toString());
									(getItem(position)).setItemQuantity("" + String.valueOf(quantity));
									(getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edQuantity.getText().toString()) * Double.parseDouble((getItem(position)).getItemPrice().toString())));
									String categoryId = (getItem(position)).getCategoryId();
									DBManager db = app.getDbManager();
									try
									{
										db.updateItemQuantity((getItem(position)).getItemId(), edQuantity.getText().toString(), (getItem(position)).getItemTotalPrice());
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
									// The row is dropped locally only until the reload below
									// replaces the list from the staging table with the updated
									// quantity.
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									// With the confirm dialog open, it is closed and rebuilt so it
									// shows the new figures. Otherwise the main list for the
									// current category is reloaded.
									if (dialogOpenOrNot)
									{
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder().execute();
									}
									else
									{
										new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
									}
									dialog.dismiss();
								}
							}
						}
					});
					dialog.show();
				}
			});

			viewHolder.btnDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int id)
						{
							DBManager db = app.getDbManager();
							try
							{
								// The staged line is removed from the staging table by item id.
								// The shown total is zeroed until the reload recomputes it.
								db.deleteCurrentOpeningStockTempByItemId((getItem(position)).getItemId());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							mOrderOfParticularCategory.remove(position);
							notifyDataSetChanged();
							txtTotalInvoiceAmount.setText("0");
							// With the dialog open, it is rebuilt, and isConfirmNext records
							// whether lines remain. Otherwise isConfirmNext is set so the category
							// reload goes on to the confirm step, which shows "No current stock to
							// send" if the list is now empty.
							if (dialogOpenOrNot)
							{
								dialogOrderConfirm.dismiss();
								if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() > 0)
								{
									isConfirmNext = true;
								}
								else
								{
									isConfirmNext = false;
								}
								new FetchDistinctDistributorDataListOfOrder().execute();
							}
							else
							{
								isConfirmNext = true;
								new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
							}

						}
					});

					builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog,
								final int id)
						{
							dialog.cancel();
						}
					});

					builder.show();
				}
			});
			return view;
		}

		class ViewHolder
		{
			public TextView txtItemName, txtItemCode, txtItemTotalPrice;
			public Button btnItemQty, btnDelete, btnItemColor;
		}
	}

	/**
	 * Saves a new line (or rebuilds an existing one) off the UI thread, then clears the inputs and
	 * refreshes whichever list is on screen.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params)
		{
			try
			{
				// The type is compared by reference. That matches only because callers pass the
				// ITEM_NEW_OS or ITEM_EXISTING_OS field itself, so an equal but separately built
				// string would fall through both branches.
				if (params[0] == ITEM_NEW_OS)
				{
					getSelectedItemDetails();
					insertSelectedItemInDB();
				}
				else if (params[0] == ITEM_EXISTING_OS)
				{
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return params;
		}

		@Override
		protected void onPostExecute(String[] params)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			// Resetting the inputs sets the price to "0" so no stale price stays next to an empty
			// code box.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			if (dialogOpenOrNot)
			{
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
			else
			{
				new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
			}
			super.onPostExecute(params);
		}
	}

	/**
	 * Loads the staged lines for the selected category into getOrderFromTempTable, the exact list
	 * a send will save. If any exist it builds and shows the confirm dialog. Otherwise it shows a
	 * message and, in single-pane mode, returns to the entry pane.
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
			{
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
				getOrderFromTempTable = db.getOpeningStockList(selectedCategoryId, true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			if (getOrderFromTempTable != null && getOrderFromTempTable.size() != 0)
			{
				dialogOpenOrNot = true;
				// In single-pane mode the dialog uses a light theme without a title bar. In the
				// wide layout it is a plain dialog with its title feature removed.
				if(isSmallLayoutActivated)
				{
					dialogOrderConfirm = new Dialog(OpeningStockActivity.this, android.R.style.Theme_Light_NoTitleBar);
				}
				else
				{
					dialogOrderConfirm = new Dialog(OpeningStockActivity.this);
					dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}
				dialogOrderConfirm.setContentView(R.layout.opening_stock_confirm);
				txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
				txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
				listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
				txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
				txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);

				txtConfirmOrderRetailerName.setText(retailerName);
				sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

				// Closing the dialog by any route clears dialogOpenOrNot and redraws the main
				// list, so later edits target the list again.
				dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener()
				{

					@Override
					public void onDismiss(DialogInterface dialog)
					{
						dialogOpenOrNot = false;
						new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
					}
				});

				sendOrder.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (getOrderFromTempTable != null)
						{
							if (getOrderFromTempTable.size() != 0)
							{
								// Starts the save, which may finish this activity. The send button
								// is disabled at once so a second tap cannot start another save.
								checkGPSAndSaveInLocally();
								sendOrder.setEnabled(false);
								if (dialogOrderConfirm != null)
								{
									dialogOpenOrNot = false;
									// The dismiss listener is removed before dismissing, so
									// closing here does not start another list reload while the
									// save is under way.
									dialogOrderConfirm.setOnDismissListener(null);
									dialogOrderConfirm.dismiss();
									dialogOrderConfirm = null;
								}
							}
						}
					}
				});

				dialogOrderConfirm.show();

				// Fills the dialog's list once it is showing, using key "1".
				new FetchOrderListOfParticularDistributor().execute("1");
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
				builder.setTitle("Message.");
				builder.setMessage("No current stock to send");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog, final int id)
					{
						if(isSmallLayoutActivated)
						{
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
	 * Confirm step for single-pane mode. It clears isConfirmNext so the request is consumed once,
	 * then reloads the staged lines with key "12". If lines exist it shows pane 3; if not, it
	 * shows the "No current stock to send" message.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
			{
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				isConfirmNext = false;
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				mOrderOfParticularCategory = db.getOpeningStockList("12", true);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			if (mOrderOfParticularCategory == null || mOrderOfParticularCategory.size() == 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
				builder.setTitle("Message.");
				builder.setMessage("No current stock to send");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog, final int id)
					{
						if(isSmallLayoutActivated)
						{
							setLayoout(2);
						}
						dialog.dismiss();
					}
				});

				builder.show();
			}
			else
			{
				if(isSmallLayoutActivated)
				{
					setLayoout(3);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the items for one category (params[0]) under the selected company, price type, city,
	 * today's date (yyyy-MM-dd) and salesman. It then rebuilds the lookup arrays and the
	 * autocomplete adapters and chains the staged-line reload.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				DBManager db = ((SoloApplication) OpeningStockActivity.this.getApplication()).getDbManager();
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType, cityId, sdf.format(date).toString(), salesmanId,selectedDivisionId);
				Log.i("OpeningStock", "start"+Calendar.getInstance().getTime());
				// The colour lookup receives the loaded item list itself and returns nothing that
				// is kept here.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("OpeningStock", "stop"+Calendar.getInstance().getTime());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			int size = 0, i = 0;
			hashMapList = new ArrayList<HashMap<String, String>>();
			// Cleared first, so an empty or failed load leaves no items from an earlier category
			// available to the code lookups.
			itemName = itemCode = itemPrice = itemId = categoryId = itemObjectNumber = null;
			if (mSubCategoryList != null)
			{
				if (mSubCategoryList.size() != 0)
				{
					// The six arrays are parallel, and index i describes the same item in all of
					// them. itemObjectNumber holds i as a string so the item can be found again in
					// mSubCategoryList. A list without rows leaves them null.
					size = mSubCategoryList.size();
					itemName = new String[size];
					itemCode = new String[size];
					itemPrice = new String[size];
					itemId = new String[size];
					categoryId = new String[size];
					itemObjectNumber = new String[size];
					for (i = 0; i < size; i++)
					{
						itemName[i] = mSubCategoryList.get(i).getItemName();
						itemCode[i] = mSubCategoryList.get(i).getItemCode();
						itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
						itemId[i] = mSubCategoryList.get(i).getItemId();
						categoryId[i] = mSubCategoryList.get(i).getCategoryId();
						itemObjectNumber[i] = String.valueOf(i);
					}

					HashMap<String, String> hashMap;

					for (i = 0; i < size; i++)
					{
						hashMap = new HashMap<String, String>();
						hashMap.put("ITEM_NAME", itemName[i]);
						hashMap.put("ITEM_CODE", itemCode[i]);
						hashMap.put("ITEM_PRICE", itemPrice[i]);
						hashMap.put("ITEM_ID", itemId[i]);
						hashMap.put("CATEGORY_ID", categoryId[i]);
						hashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
						hashMapList.add(hashMap);
					}

					adapterItemName = new CustomAutoCompleteItemNameAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);// adapter with data
					adapterItemCode = new CustomAutoCompleteAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);// adapter with data
				}
				else
				{
					hashMapList.clear();
					adapterItemName = new CustomAutoCompleteItemNameAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);// adapter with data
					adapterItemCode = new CustomAutoCompleteAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, hashMapList);// adapter with data
				}
			}
			else
			{
				hashMapList.clear();
				adapterItemName = new CustomAutoCompleteItemNameAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);// adapter with data
				adapterItemCode = new CustomAutoCompleteAdapter(OpeningStockActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, hashMapList);// adapter with data
			}

			// Suggestions appear after one typed character in either box.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// Every item reload also redraws the staged lines and the total, including after a
			// company change.
			new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });

			super.onPostExecute(result);
		}
	}

	/**
	 * Starts as an empty list so fillDivision's first clear() has a list to work on.
	 * selectedDivisionId is "" until the spinner first reports, and "0" while the placeholder is
	 * selected.
	 */
	List<DivisionDao> mDivisionList=new ArrayList<DivisionDao>(); 
	String selectedDivisionId="";
	
	/**
	 * Fetches a logout reply, parses its status with LogoutHandler and acts on it. Network
	 * failures open an error screen from the background thread and return null, so onPostExecute
	 * then only closes the progress dialog.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(OpeningStockActivity.this);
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
				String xml = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// do not resolve external entities in the server response
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(xml)));
				ResponseStatus responseStatus = logoutHandler.getStatus();
				return responseStatus;
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
				Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				OpeningStockActivity.this.startActivity(i);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				OpeningStockActivity.this.startActivity(i);
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result)
		{
			if (pd != null)
				if (pd.isShowing())
				{
					try
					{
						pd.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			if (result != null)
			{
				// Status 0 sends the user to the dashboard with a LOGOUT flag and clears the
				// session values. Any other status is turned into text by ErrorCode and shown.
				if (result.getStatusCode() == 0)
				{
					Intent intent = new Intent(OpeningStockActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					clearSharedPreferences();
				}
				else
				{
					ErrorCode ec = new ErrorCode();
					String errorDescription = ec.getErrorString(result.getStatusCode());
					Intent intent = new Intent(OpeningStockActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorDescription);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Blanks five session values on the application object and marks the salesman as logged out.
	 */
	public void clearSharedPreferences()
	{
		((SoloApplication) getApplication()).setSalesmanName("");
		((SoloApplication) getApplication()).setSessionId("");
		((SoloApplication) getApplication()).setRetailerId("");
		((SoloApplication) getApplication()).setMorningAttendance("");
		((SoloApplication) getApplication()).setEveningAttendance("");
		((SoloApplication) getApplication()).setSalesmanLoggedIn(false);

	}

	/**
	 * Shown when no categories are available. It cannot be cancelled, and OK closes the screen.
	 */
	void showErrorDialog()
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Please Contact Admininstrator");
			builder.setMessage("No Category Assigned to you");
			builder.setCancelable(false);
			builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Caches the result in connected. If the lookup throws, the value from the previous call is
	 * returned.
	 */
	public boolean IsInternetAvailable(Context ctx)
	{
		try
		{
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable() && info.isConnectedOrConnecting())
				connected = true;
			else
				connected = false;

			return connected;
		}
		catch (Exception e)
		{
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	void changeFocusToQtyBox()
	{
		// Focus requests are ignored in touch mode for views not focusable in touch mode, so both
		// flags are set before asking.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i("OpeningStock", "current " + inputItemQty.findFocus());
		Log.i("OpeningStock", "qty " + inputItemQty.toString());
	}

	/**
	 * Checks code, name and quantity in order and puts a black error message on the first problem.
	 * It then checks the name (trimmed, case-insensitive) and the code (case-insensitive) against
	 * the loaded arrays. An item id already among the staged lines shows "already added" and saves
	 * nothing. It returns true only when a save task was started.
	 */
	boolean validateAndAddOrder()
	{
		// checking if all fields are correct
		boolean returnVal = false;
		itemNameExists = false;
		itemCodeExists = false;
		isEnteredQuantity = false;
		int enteredQty = 0;
		try
		{
			enteredQty = Integer.parseInt(inputItemQty.getText().toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		{
			if (inputItemCode.getText().toString().trim().equals(""))
			{
				inputItemCode.setError(getErrorString("Select item code"));
			}
			else if (inputItemName.getText().toString().trim().equals(""))
			{
				inputItemName.setError(getErrorString("Select item name"));
			}
			else if (inputItemQty.getText().toString().trim().equals(""))
			{
				inputItemQty.setError(getErrorString("Please fill quantity"));
			}
			else if (inputItemQty.getText().toString().trim().equals("") || Integer.valueOf(inputItemQty.getText().toString()).intValue() == 0)
			{
				inputItemQty.setError(getErrorString("Invalid quantity"));
				inputItemQty.setText("");
				isEnteredQuantity = false;
			}
			else
			{
				isEnteredQuantity = true;
			}
			// The existence checks need loaded arrays and both boxes filled. Otherwise both flags
			// stay false and nothing is saved.
			if (itemName != null && itemCode != null && !inputItemName.getText().toString().trim().equals("") && !inputItemCode.getText().toString().trim().equals(""))
			{
				for (int i = 0; i < itemName.length; i++)
				{
					if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim()))
					{
						itemNameExists = true;
						break;
					}
					else
					{
						itemNameExists = false;
					}
				}
				for (int i = 0; i < itemCode.length; i++)
				{
					if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString()))
					{
						itemCodeExists = true;
						break;
					}
					else
					{
						itemCodeExists = false;
					}
				}
				if (!itemNameExists)
				{
					inputItemName.setError(getErrorString("Item name does not exists"));
				}
				else if (!itemCodeExists)
				{
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}

			if (itemNameExists && itemCodeExists && isEnteredQuantity)
			{
				boolean validateItemCode = false;
				if (mOrderOfParticularCategory != null)
				{
					if (mOrderOfParticularCategory.size() != 0)
					{
						validateItemCode = true;
						// The loop does not stop at the first match, so every staged line with the
						// same id opens the "already added" screen.
						for (int i = 0; i < mOrderOfParticularCategory.size(); i++)
						{
							if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
							{
								validateItemCode = false;
								Intent intent = new Intent(this, ErrorScreen.class);
								intent.putExtra("title", "Not saved");
								intent.putExtra("description", "You have already added this item.");
								intent.putExtra("savedCode", "");
								startActivity(intent);
							}
						}
					}
					else
					{
						validateItemCode = true;
					}
				}
				else
				{
					validateItemCode = true;
				}

				if (validateItemCode)
				{
					selectedItemQuantity = 0;

					// The quantity is read again from the box inside the background task, not from
					// this call.
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), ITEM_NEW_OS, selectedCategoryId);
					inputItemName.setError(null);
					inputItemCode.setError(null);
					inputItemQty.setError(null);
					inputItemCode.requestFocus();
					returnVal = true;
				}
			}
		}
		return returnVal;
	}

	/**
	 * Looks up the typed code case-insensitively. It clears the name box first, so an unknown code
	 * leaves the name empty and the selection fields unchanged.
	 */
	private void getItemNameAndUpdateEditBoxes()
	{
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean itemCodeFound = false;
		if (itemId != null)
		{
			for (int i = 0; i < itemId.length; i++)
			{
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString()))
				{
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];
					itemCodeFound = true;
					break;
				}
			}
		}

		// On a match, counts the item's colours by turning its object number back into an index,
		// e.g. "3" reads mSubCategoryList.get(3). It then recomputes the line total when a
		// quantity is present.
		if (itemCodeFound)
		{
			if (mCategoryList != null)
			{

				if (mSubCategoryList.size() != 0)
				{
					totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
				}
			}
			double totalItemPrice = 0.0, value = 0.0;
			int quantity;

			if (!inputItemQty.getText().toString().equals(""))
			{
				try
				{
					value = Double.parseDouble(inputPrice.getText().toString());
					quantity = Integer.parseInt(inputItemQty.getText().toString());
					totalItemPrice = quantity * value;
				}
				catch (Exception e)
				{
					inputItemQty.setText("");
					Intent i = new Intent(OpeningStockActivity.this, ErrorScreen.class);
					i.putExtra("title", "Number error");
					i.putExtra("description", "Quantity too large to process");
					i.putExtra("savedCode", "");
					OpeningStockActivity.this.startActivity(i);
				}
				selectedTotalPrice = String.valueOf(totalItemPrice);
			}
		}
	}

	/**
	 * Wraps the message in a black foreground span over its full length, e.g. "Select item code"
	 * is spanned from 0 to 16, so the setError popup text is drawn black.
	 */
	SpannableStringBuilder getErrorString(String str)
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}
	
		/**
		 * Binds the three panes and the confirm button used only in single-pane mode.
		 */
		public void layoutRegisterForHideAndShow()
		{
			firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
			middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
			thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
			takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
			takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The confirm button first requires a real company. With items loaded, any
					// text in code, name or quantity is first validated and saved with
					// isConfirmNext set, so the confirm step follows the reload. With all three
					// empty it goes straight to the confirm step. With no item arrays loaded the
					// tap does nothing.
					if(selectedDivisionId.equals("0"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(OpeningStockActivity.this);
						builder.setTitle("Message");
						builder.setMessage("Please Select Company Code");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(final DialogInterface dialog, final int id)
							{
								dialog.dismiss();
							}
						});
			
						builder.show();
					}
					else if (itemCode != null)
					{
						int arrayLength = itemCode.length;
						System.out.println(arrayLength);

						if (itemCode.length == 0)
						{
							if (isAllFieldValidToConfirm())
							{
								isConfirmNext = true;
								validateAndAddOrder();
							}
							else
							{
								isConfirmNext = true;
								validateAndAddOrder();
							}
						}
						else
						{
							if (!isAllFieldValidToConfirm())
							{
								if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null))
								{
									isConfirmNext = true;
									validateAndAddOrder();
								}
								else if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null))
								{
									isConfirmNext = true;
									validateAndAddOrder();
								}
								else if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null))
								{
									isConfirmNext = true;
									validateAndAddOrder();
								}
								else
								{
									new FetchDistinctDistributorDataListOfOrderConfirm().execute();
								}
							}
							else
							{
								isConfirmNext = true;
								validateAndAddOrder();
							}
						}
					}
				}
			});
		}

		/**
		 * Shows one pane with weight 10 and hides the other two. Any call marks single-pane mode;
		 * values other than 1 to 3 change only that flag.
		 */
		public void setLayoout(int position)
		{
			isSmallLayoutActivated = true;
			switch (position)
			{
				case 1:
					whichLayoutOpen = position;
					LinearLayout.LayoutParams firstlayoutParams = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.WRAP_CONTENT, (float) 10.0);
					firstLayout.setLayoutParams(firstlayoutParams);
					firstLayout.setVisibility(View.VISIBLE);
					middleLayout.setVisibility(View.GONE);
					thirdLayout.setVisibility(View.GONE);
					break;
				case 2:
					whichLayoutOpen = position;
					LinearLayout.LayoutParams middlelayout = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.WRAP_CONTENT, (float) 10.0);
					middleLayout.setLayoutParams(middlelayout);
					middleLayout.setVisibility(View.VISIBLE);
					firstLayout.setVisibility(View.GONE);
					thirdLayout.setVisibility(View.GONE);
					break;
				case 3:
					whichLayoutOpen = position;
					LinearLayout.LayoutParams lpThirdlayout = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.WRAP_CONTENT, (float) 10.0);
					thirdLayout.setLayoutParams(lpThirdlayout);
					thirdLayout.setVisibility(View.VISIBLE);
					firstLayout.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
					break;
			}
		}

		/**
		 * True only when code, name and quantity all hold text. It checks presence, not whether
		 * the values are valid.
		 */
		public boolean isAllFieldValidToConfirm()
		{
			if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null))
			{
				if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null))
				{
					if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		
		/**
		 * With staged opening-stock lines, asks before deleting them. YES deletes them, stops the
		 * local location finder and finishes; NO keeps the screen. With none staged, it clears the
		 * order temp table and finishes. The RouteRetailer updates below run straight away, before
		 * any answer to the dialog.
		 */
		private void destroyTempOrder()
		{
			int tempOrderCtr = 0;
			final DBManager db = app.getDbManager();

			try
			{
				tempOrderCtr = db.getCurrentOpeningStockTransactionTemp();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (tempOrderCtr != 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Confirm...");
				builder.setMessage("Your current stock will be destroyed...");
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog, final int id)
					{
						try
						{
							db.deleteAllRowOfCurrentOpeningStockTemp();
							MyLocation myLocation = ((SoloApplication) OpeningStockActivity.this.getApplication()).getOpeningStockLocation();
							if (myLocation != null)
								myLocation.removeUpdates();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finish();
					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog, final int id)
					{
						dialog.cancel();
					}
				});

				builder.show();
			}
			else
			{
				try
				{
					db.deleteAllRowOfCurrentOrderTemp();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				MyLocation myLocation = ((SoloApplication) OpeningStockActivity.this.getApplication()).getOpeningStockLocation();
				if (myLocation != null)
					myLocation.removeUpdates();
				finish();
			}
			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			// On screens not flagged large, the retailer details on the route screen are made
			// visible again, when that screen's instance exists.
			if (!RouteRetailer.isScreenIsLarge)
			{
				if (RouteRetailer.getInstance() != null)
				{
					RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
					System.out.println("RouteRetailer.getInstance() is not null");
				}
				else
				{
					System.out.println("RouteRetailer.getInstance() is null");
				}
			}
		}
}
