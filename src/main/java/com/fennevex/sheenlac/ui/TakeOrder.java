/*
 * Runs the order-taking screen for one retailer: it loads distributors, categories and item lists,
 * lets the salesman add items with quantities, colors and item schemes, and keeps the running
 * order in a current-order temporary table through DBManager. Startup is a chain of AsyncTasks:
 * FetchDataForDistributor, then FetchCategoryList, whose spinners lead to FetchSubCategoryList,
 * which ends by refreshing the order list. Confirming groups the order by distributor and totals
 * item, combo and invoice discounts into the shared lists comboSchemeListForAllOrderToSend and
 * invoiceSchemeListForAllOrderToSend. Sending saves one order per distributor with location data
 * and starts the Upload service.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.sheenlac.adapter.CategoryListAdatper;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteAdapter;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteItemNameAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.fennevex.sheenlac.dao.OrderDetailsTempDAO;
import com.fennevex.sheenlac.dao.OrderTempDAO;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.utility.DiscountEngine;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import android.text.Html;
import com.fennevex.sheenlac.adapter.BranchItemStockListAdapter;
import com.fennevex.sheenlac.adapter.DivisionAdapter;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;
import java.io.Serializable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.utility.ProjectUtil;
import android.os.AsyncTask;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.ErrorCode;
import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import com.fennevex.sheenlac.utility.Helper;
import android.widget.ListAdapter;

/**
 * Most state lives in package-level fields shared by the UI thread, the AsyncTasks and the save
 * timer. mOrderOfParticularCategory in particular is reassigned by several tasks, so whichever
 * task finished last decides which order rows the adapters and totals see.
 */
public class TakeOrder extends Activity {

    protected static final String TAG = "TakeOrder";
    SoloApplication app;
    CustomAutoCompleteAdapter adapterItemCode;
    CustomAutoCompleteItemNameAdapter adapterItemName;
    /**
     * One entry per distributor present in the current order, filled by
     * FetchDistinctDistributorDataListOfOrder. Both save methods and
     * FetchOrderListOfAllDistributor loop over it, so it must be loaded before confirming or
     * sending.
     */
    List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
    /**
     * Snapshot of retailerId taken when sending starts; the save methods write this value, not
     * retailerId, into every order row.
     */
    String sendRetailerId;
    ConnectivityManager connectivityManager;
    Connection con;
    protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";
    /**
     * Set to false after an item is deleted outside the confirm dialog. Only then does an empty
     * category list in the small layout raise the "No order to send" alert, whose OK button sets
     * it back to true.
     */
    protected boolean isDialogOpenFirstTime = true;

    /**
     * True when the pseudo-category "All" (id "0") is selected. It switches distributor lookups
     * from the per-category spinner value to selectedDistributorIdForAllCategory, and it is passed
     * to the db insert and query methods.
     */
    boolean checkForAllCategory;
    /**
     * Column count for the color dialog: 1 in the single-panel small layout, 4 otherwise. It is
     * set each time the quantity button of a row is pressed.
     */
    int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

    String selectedOrderNo;
    /**
     * Quantity that validateAndAddOrder compares with the typed quantity before a multi-color item
     * is saved; it is reset to 0 after each save.
     */
    int selectedItemQuantity;
    /**
     * Price type read for the retailer's city by FetchCategoryList; a stored 0 becomes 1
     * (ITEM_TYPE_NORMAL). It is written as text into every item row and passed to the item-list
     * queries.
     */
    int priceType;
    String defaultDistributorId;
    int positionOfdefaultDistributorId;
    String selectedDistributorIdOfOrder;
    int totalColorOfParticularItem;

    List<HashMap<String, String>> hashMapList;
    /**
     * Color entries for the item being added, each map holding ITEM_COLOR_ID, ITEM_COLOR_CODE and
     * ITEM_COLOR_QUANTITY. getSelectedItemDetails reads the list and then clears it, and picking
     * another item also clears it, so entries never carry over to the next item.
     */
    List<HashMap<String, String>> hashMapSelectedColorList;
    Button branchItemStock;
    String city;
    String market;

    /**
     * Filled from the db after a branch stock sync and shown in the branch stock dialog.
     */
    List<BranchItemStockDao> mBranchItemStockList = new ArrayList<BranchItemStockDao>();
    List<DivisionDao> mDivisionList = new ArrayList<DivisionDao>();
    /**
     * Division chosen in the company-code spinner, where "0" is the placeholder row. It is saved
     * on every order header and used by the item-list query.
     */
    String selectedDivisionId = "";
    AutoCompleteTextView inputItemCode, inputItemName;
    TextView txtRetailerName;
    TextView txtTotalInvoiceAmount;
    ListView listviewConfirmOrderList, listviewConfirmOrderItemList;
    HorizontalListView horiz_listview_small_screen;

    ListView listviewCategory;
    LinearLayout mainLayout, comboSchemesLayout;
    DecimalFormat decimalFormatter;

    /**
     * Working values for the open (user-entered) invoice discount: tempNetPrice is the net amount
     * the discount applies to, tempDis the discount and tempGrndPrice the result.
     * showOpenDiscountDialog computes them and calculateGrandAmtOnOpen displays them.
     */
    double tempNetPrice = 0.0, tempDis = 0.0, tempGrndPrice = 0.0;

    Dialog dialogOrderConfirm;
    /**
     * Parallel arrays built by FetchSubCategoryList from mSubCategoryList, where index i describes
     * the same item in each array. itemObjectNumber[i] holds i as text so a chosen item can be
     * found again in mSubCategoryList.
     */
    String[] categoryId, itemId, itemName, itemPrice, itemCode, itemObjectNumber, itemSize;

    ListView comboSchemesList;
    Button sendOrder;

    /**
     * True while the confirm-order dialog is open. It decides whether item changes refresh every
     * distributor's totals (FetchOrderListOfAllDistributor) or only the category list.
     */
    boolean dialogOpenOrNot = false;

    /**
     * Index into discountDAOListInvoiceWiseAfterCheckingExNonEx of the invoice scheme the user
     * picked. insertInvoiceSchemeInBean reads it, so it must be set before that call.
     */
    int selectedPositionOfInvoiceScheme = 0;
    List<DiscountDAO> discountDAOList;
    /**
     * Combo schemes the engine returned for the distributor being processed; checkComboSchemesAll
     * overwrites it for each distributor.
     */
    List<DiscountDAO> discountDAOListComboWise = null;

    /**
     * Per-distributor invoice totals and chosen invoice schemes, read by the save methods to fill
     * each order header. It is cleared whenever the confirm dialog is rebuilt or dismissed.
     */
    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    /**
     * Combo schemes for every distributor of the order. Entries with status "1"
     * (COMBO_SCHEME_STATUS_APPLY) count toward totals and are saved; deleting a combo row sets
     * status "2" instead of removing the entry.
     */
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
    int selectedPositionOfItemScheme = 0;

    boolean itemCodeExists, itemNameExists;
    boolean firstTimeSpinner = true;

    /**
     * Percentage typed in the open-discount dialog; insertInvoiceSchemeInBean stores it on the
     * bean when the Percentage option was chosen.
     */
    double openPercentageEnter = 0.0;

    /**
     * Save timer settings: the task runs every INTERVAL ms and stops at TIMEOUT ms, counted in
     * elapsed. elapsed is a field, so it keeps accumulating across timer ticks; 300000 / 2000
     * gives at most 150 polls.
     */
    long INTERVAL = 2000; //every 2 seconds
    long TIMEOUT = 300000;//5 minute
    LocationBean locationBean;
    long elapsed = 0;

    // Constants for getting price type
    public static final int ITEM_TYPE_NORMAL = 1;
    /**
     * priceType falls back to ITEM_TYPE_NORMAL's value when the city has none stored.
     */
    public static final int ITEM_TYPE_FREE = 2;

    // Constants for getting color type
    public static final int COLOR_TYPE_NO_COLOR = 1;
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;
    /**
     * Color mode of the item being entered, one of the COLOR_TYPE constants. Picking an item
     * resets it to COLOR_TYPE_ASSORTED, and validateAndAddOrder takes the multi-color path only
     * when it is COLOR_TYPE_MULTI_COLOR.
     */
    int colorType = COLOR_TYPE_ASSORTED;

    // Constants for item por new item
    public static final String ITEM_NEW = "new";
    public static final String ITEM_EXISTING = "existing";

    // Constants for check weather retailer is new or old
    public static final String IS_NEW_RETAILER = "new_retailer";
    public static final String NEW_RETAILER_ID = "new_retailerId";
    boolean isNewRetailer = false;
    boolean connected = false;

    // Constants for scheme screen
    public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
    /**
     * Discount type strings as compared throughout the screen: "1" percentage, "2" cash, "3" free
     * items. Open schemes are recognised by their isOpenType value rather than by a discount type
     * here.
     */
    public static final String DISCOUNT_TYPE_CASH = "2";
    public static final String DISCOUNT_TYPE_FOC = "3";
    public static final String DISCOUNT_TYPE_OPEN = "4";

    /**
     * Exclusive type "2" is the only one kept when an order already carries item or combo schemes.
     */
    public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
    public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";

    /**
     * An isOpenType of "1" marks an open scheme, whose amount is typed in the confirm dialog.
     */
    public static final String IS_OPEN_SCHEME = "1";
    public static final String IS_NOT_OPEN_SCHEME = "2";

    // Combo Scheme status
    public static final String COMBO_SCHEME_STATUS_APPLY = "1";
    /**
     * Status strings stored on ComboSchemeBean entries and compared as literals in the adapters
     * and save code.
     */
    public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";

    /**
     * True once setLayoout has run, which only happens on small and normal screens. It enables the
     * one-panel-at-a-time mode and the back-button panel navigation.
     */
    boolean isSmallLayoutActivated = false;

    /**
     * Panel currently shown in single-panel mode, 1 to 3, as last passed to setLayoout.
     */
    int whichLayoutOpen = 1;

    ProgressDialog pdBranchItemStockSync;

    /**
     * Guard against opening a second color or quantity dialog from a row. The row buttons return
     * early while it is false and set it to false before opening a dialog; constructing a new row
     * adapter sets it back to true.
     */
    public boolean is_Color_dialog_open_or_not = true;
    public boolean color_dialog_state = false;
    public boolean iscallFromConfirm = false;
    private int confirmorder_selectd_distributor_position = 0;

    List<CategoryBean> mCategoryList = null;
    List<SubCategoryBean> mSubCategoryList = null;
    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
    List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
    List<DistributorMasterBean> mDistributorMasterList = null;
    List<DiscountDAO> mDiscountDAOItemWiseList = null;
    List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
    OrderOfParticularCategoryBean mOrder = null;
    List<DistributorCategoryBean> mDistributorCategory = null;
    CategoryListAdatper mCategoryListAdapter = null;
    RetailerBean mRetailerItem = null;
    RetailerToDistriburorMapDao mRetailer = null;

    List<StockBean> mSelectedItemStockList = null;
    List<StockBean> mSelectedItemModifyStockList = null;
    /**
     * Cleared by the row adapter when any row's quantity exceeds its stock. While it is false, the
     * Confirm and Send button shows the stock error instead of opening the confirm dialog. Each
     * order-list reload sets it back to true before the rows are drawn again.
     */
    boolean confirmOrderScreenShouldOpen = true;
    /**
     * Counts out-of-stock rows drawn since the last reload, so the stock error screen opens only
     * for the first one.
     */
    int countforOrder = 0;
    /**
     * Screen switches read from the view configuration for screen id 10003, keyed by parameter
     * number. initView reads keys "14" and "29", and the category and item queries read key "11".
     */
    HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
    /**
     * Set from parameter "14"; when true the row adapter never marks a quantity as exceeding
     * stock.
     */
    boolean isOpenOrder = false;
    /**
     * Set from parameter "29" and only passed on to the color dialogs.
     */
    private boolean _isStockApplicable = false;

    // accepts digits only
    InputFilter quantityFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Called for each edit: returning "" drops the whole inserted text and returning null
            // keeps it. Typing "7" passes, while pasting "12a" is rejected as a block because the
            // regex must match the entire source.
            if (!source.toString().matches("^[0-9]*$")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Quantity filters handed to the color dialogs: slot 0 is quantityFilter and slot 1 a length
     * limit, both filled in onCreate.
     */
    InputFilter[] filters = new InputFilter[2];

    DBManager db = null;
    /**
     * Row of the distributor list selected in the confirm dialog. It is reset to 0 when Confirm
     * and Send is pressed and clamped when the list shrinks.
     */
    int mSelectedDistributorForConfirmDialog = 0;
    /**
     * Billing type code ("APC", "AC" or "FP") and the reference or cheque number typed for it;
     * both are written on every saved order header.
     */
    String billingType = "";
    String billingTypeValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize filters array
        filters[0] = quantityFilter;
        // The customer type comes from the "DistRet" extra and defaults to "", so later
        // customerType.equals("D") checks never see null. It must be set before initView, which
        // reads it.
        customerType = getIntent().getStringExtra("DistRet");
        if (customerType == null) {
            customerType = "";
        }

        // Nine digits keep any quantity entered through these filters at most 999,999,999, below
        // the int limit of 2,147,483,647, so Integer.parseInt on it cannot overflow.
        int maxLength = 9;
        filters[1] = new InputFilter.LengthFilter(maxLength);

        //--------------------------------INITIALIZE VIEWS---------------------------------
        initView(savedInstanceState);
    }

    /**
     * Builds the color dialog title: with remainSize "3" and totalSize "10" it reads "Fill
     * Quantity Color Wise", tabs, then "Remains: 3" and "Total: 10".
     */
    protected String getColorDialogTitle(String remainSize, String totalSize) {
        return "Fill Quantity Color Wise\t\t\t " + "Remains: " + remainSize + "\t " + "Total: " + totalSize;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor back in the item-code box whenever the screen returns, such as after an
        // error screen closes.
        inputItemCode.requestFocus();

    }

    //region setter of variables on screen loas
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Each value is restored only when present, so a missing key keeps the value initView
        // already read from the application object.
        if (savedInstanceState.getString("stateID") != null)
            stateId = savedInstanceState.getString("stateID");
        if (savedInstanceState.getString("salesmanId") != null)
            salesmanId = savedInstanceState.getString("salesmanId");
        if (savedInstanceState.getString("retailerID") != null)
            retailerId = savedInstanceState.getString("retailerID");
    }
    //endregion

    //--------------------------------GET LOCATION---------------------------------
    //region FIND LOCATION OF CLIENT

    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    LocationBean locationBeanLocal;
    LocationBean locationBeanMain;

    /**
     * Chooses the location to save with the order and stores it in locationBean. A GPS reading
     * from the local tracker wins. Next comes the app-wide tracker's GPS reading if its accuracy
     * is not "0.0" and it is at most 30 minutes old, and last a network reading from the local
     * tracker. When none applies, locationBean keeps its previous value, and any exception is
     * logged and leaves it unchanged.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") &&
                    Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) { // 1000 * 60 * 30 = 30 Minutes
                // Example: at 10:40 a GPS time of 10:05 is 35 minutes, or 2,100,000 ms, old, so
                // this reading is skipped and the network branch is tried.
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }


    /**
     * Called from the Send button. Reuses the two location trackers kept on the application,
     * starting and storing them on first use so later orders share them. If no location is
     * available (accuracy "0.0"), it tells the user, leaves for the route screen and lets a timer
     * save the order later; otherwise it saves the order at once, starts the upload and closes the
     * screen with a confirmation.
     */
    public void checkGPSAndSaveInLocally() {
        String OrderSavedMessage = "Last order is successfully saved";
        if (app.getTakeOrderLocation() != null) {
            locationLocal = app.getTakeOrderLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setTakeOrderLocation(locationLocal);
        }

        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // A fresh bean is set first so that a location kept from an earlier order is not reused
        // when setFinalLocationBean finds nothing.
        locationBean = new LocationBean();
        setFinalLocationBean();
        // The retailer id is copied before the activity may finish, because the timer task saves
        // using sendRetailerId later.
        sendRetailerId = retailerId;

        // An accuracy of "0.0" is treated as no usable location, and the order is then held until
        // the timer below finds one.
        if (locationBean.getAccuracy().equals("0.0")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Location not found");
            alertDialog.setMessage("Please enable data connection or \ngo to open air");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    long oTime = Calendar.getInstance().getTimeInMillis();
                    // Records on the application a moment five minutes ahead while the delayed
                    // save is pending; both exits of the timer task reset it to 0.
                    app.setOrderTimerStartTime(oTime + 300000); // 5 min

                    // The activity finishes before the timer starts, so the timer task keeps using
                    // this instance's fields and database after the screen has closed.
                    finish();

                    Intent takeOrderIntent = new Intent(TakeOrder.this, RouteRetailer.class);
                    takeOrderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    takeOrderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(takeOrderIntent);
                    Log.d(TAG, "Timer starts");

                    // polls the location until it is found, then saves and sends the order
                    final Timer t = new Timer();
                    TimerTask scanTask = new TimerTask() {
                        public void run() {
                            // The first run comes after 2 s. After 150 runs elapsed reaches 300000
                            // and the timeout branch saves the order, even without a location.
                            elapsed += INTERVAL;
                            // we will call this TimerTask once per INTERVAL (2 seconds)
                            // and stop after TIMEOUT (5 minutes)
                            if (elapsed >= TIMEOUT) {
                                // On timeout the location is tried one last time. The order is
                                // saved with location if the accuracy is now something other than
                                // "0.0" and without location otherwise, and it is sent either way.
                                setFinalLocationBean();
                                app.setOrderTimerStartTime(Long.parseLong("0"));

                                if(locationBean.getAccuracy().equals("0.0")){
                                    insertIntoOrderTempTableWithoutLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                } else {
                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                }
                                // Both the task and its Timer are cancelled so no further polls
                                // run after the order is saved.
                                this.cancel();
                                t.cancel();
                            }  else {
                                setFinalLocationBean();
                                // Any positive accuracy counts as found: the order is saved with
                                // location and sent, and the pending time is cleared. A value of
                                // "0.0" leaves the task polling.
                                if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0) {
                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                    app.setOrderTimerStartTime(Long.parseLong("0"));
                                    this.cancel();
                                    t.cancel();
                                }
                            }
                        }
                    };
                    // Fixed-rate schedule: the first run comes after INTERVAL and each later run
                    // INTERVAL after the previous one.
                    t.scheduleAtFixedRate(scanTask, INTERVAL, INTERVAL);
                }
            });

            alertDialog.show();

        } else {
            // Immediate path: save, start the upload, then show the confirmation, which also
            // finishes this screen.
            insertIntoOrderTempTableWithLocationInfo();
            sendOrderToServerFunction();
            showMessage(OrderSavedMessage, "");
        }
    }


    /**
     * Shows the ErrorScreen activity as a plain message screen and finishes this one, so anything
     * shown after it belongs to the next screen. callFrom is passed as the savedCode extra.
     */
    public void showMessage(String des, String callFrom) {
        Intent myIntentt = new Intent(this, ErrorScreen.class);
        myIntentt.putExtra("title", "Message");
        myIntentt.putExtra("description", des);
        myIntentt.putExtra("savedCode", callFrom);
        startActivity(myIntentt);
        finish();
    }

    //region Service CALLS
    public void sendOrderToServerFunction() {
        // starts the upload service that sends the saved orders
        Intent i = new Intent(TakeOrder.this, Upload.class);
        startService(i);
    }

	/**
	 * Saves the current order with the chosen location. Each distributor in
	 * distinctDistributorDataListOfOrder gets one order header, followed by its item and scheme
	 * lines and its combo rows, and then the current-order table is emptied. The order date comes
	 * from the GPS time rather than the device clock.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		
		Log.d("TakeOrder", "Order saved with location information.");

		SimpleDateFormat simpleDateFormatForDispatchDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm");
		String dateOfOrder = simpleDateFormatForDispatchDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

		long timeStamp = 0, timeStamp1 = 0;
		long timeOfOrderStamp = Calendar.getInstance().getTimeInMillis();
		long timeStartOfOrderStamp = app.getTimeInMillisecondsOfTakeOrderStart();

		// Shift the tablet clock times by the offset between GPS time and tablet time
		if(Long.parseLong(locationBean.getTimeOfGPS()) > Long.parseLong(locationBean.getTimeOfTablet())) {
			// Example: GPS time 1,000,300,000 and tablet time 1,000,000,000 give an offset of
			// 300,000 ms, so a start stamp of 09:50 becomes 09:55 and the order time also moves
			// five minutes forward. When the tablet is ahead the offset is subtracted instead, and
			// equal times leave both unchanged.
			timeStamp = Long.parseLong(locationBean.getTimeOfGPS()) - Long.parseLong(locationBean.getTimeOfTablet());
			timeStamp1 = timeStartOfOrderStamp + timeStamp;
			timeStartOfOrderStamp = timeStamp1;
			timeOfOrderStamp += timeStamp;
		}
		else if(Long.parseLong(locationBean.getTimeOfGPS()) < Long.parseLong(locationBean.getTimeOfTablet())) {
			timeStamp = Long.parseLong(locationBean.getTimeOfTablet()) - Long.parseLong(locationBean.getTimeOfGPS());
			timeStamp1 = timeStartOfOrderStamp - timeStamp;

			timeStartOfOrderStamp = timeStamp1;
			timeOfOrderStamp -= timeStamp;
		}

		String startTimeOfOrder = simpleDateFormatForTime.format(new Date(timeStartOfOrderStamp));
		String timeOfOrder = simpleDateFormatForTime.format(new Date(timeOfOrderStamp));

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracyLevel = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		// Stops the local tracker's updates once the location has been read, so it does not keep
		// running after the order is stored.
		locationLocal.removeUpdates();

		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			
			// Position of this distributor's invoice entry. It stays 0 when no entry has the same
			// distributor id, and the first entry's amounts are used then.
			int matchedPositionForInvoiceScheme = 0;

			for (int k = 0; k < invoiceSchemeListForAllOrderToSend.size(); k++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(k).getDistributorId())) {
					matchedPositionForInvoiceScheme = k;
					break;
				}
			}

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());			
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracyLevel);
			orderTempDAO.setComments("");

			// An application order type of "2" is stored as "Adhoc"; any other value is stored as
			// "Yes".
			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}

			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			// Invoice totals and the chosen invoice scheme come from the matched
			// invoiceSchemeListForAllOrderToSend entry, which the confirm dialog filled.
			orderTempDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountDesc());
			orderTempDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getFreeItemId());
			orderTempDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountId());
			// For customer type "D" the retailer id itself is stored as the server retailer id;
			// for other types it is looked up through db.getServerRetailerIdByRetailerId.
			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}
			orderTempDAO.setBillingType(billingType);
			orderTempDAO.setBillingTypeValue(billingTypeValue);
			orderTempDAO.setCustomerType(customerType);

			orderTempDAO.setDivisionId(selectedDivisionId);
			// The header is inserted first and its id read back with
			// getLastOrderIdFromOrderTempList, so the item and combo rows can point to it. The
			// read must follow the insert with no other header insert in between.
			db.insertIntoOrderTempTable(orderTempDAO);
			
			String orderIdFromOrderTempTable = db.getLastOrderIdFromOrderTempList();
			
			insertIntoOrderDetailsTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());

            insertIntoOrderComboDiscountTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());
		}
		
		// The working cart is emptied only after every distributor's order is written. A failure
		// here is printed and the saved orders remain.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the with-location save, except that the date and time come from the device clock,
	 * the start time is the text kept on the application, and latitude, longitude, accuracy and
	 * provider are left empty.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		Log.d("TakeOrder", "Order saved without location information.");

		String dateOfOrder, timeOfOrder;

		SimpleDateFormat simpleDateFormatForDispatchDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		dateOfOrder = simpleDateFormatForDispatchDate.format(date);
		timeOfOrder = simpleDateFormatForTime.format(date);

		// The start time is the stored text from the application, not a GPS-shifted value as in
		// the with-location save.
		String startTimeOfOrder = app.getTimeOfTakeOrderStart();

		locationLocal.removeUpdates();

		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			
			int matchedPositionForInvoiceScheme = 0;
			
			for (int k = 0; k < invoiceSchemeListForAllOrderToSend.size(); k++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(k).getDistributorId())) {
					matchedPositionForInvoiceScheme = k;
					break;
				}
			}

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());			
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setComments("");

			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}

			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider("");
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			orderTempDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountDesc());
			orderTempDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getFreeItemId());
			orderTempDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(matchedPositionForInvoiceScheme).getDiscountId());
			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}

			if(customerType.equals("D")) {
				orderTempDAO.setServerRetailerId(sendRetailerId);
			} else {
				orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			}
			orderTempDAO.setBillingType(billingType);
			orderTempDAO.setBillingTypeValue(billingTypeValue);
			orderTempDAO.setCustomerType(customerType);

			orderTempDAO.setDivisionId(selectedDivisionId);
			db.insertIntoOrderTempTable(orderTempDAO);
			
			String orderIdFromOrderTempTable = db.getLastOrderIdFromOrderTempList();
			
			insertIntoOrderDetailsTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());

            insertIntoOrderComboDiscountTempTable(orderIdFromOrderTempTable, distinctDistributorDataListOfOrder.get(i).getDistributorId());
		}
		
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies one distributor's current-order rows into order-detail rows linked to
	 * orderIdFromOrderTemp and inserts them in one call. Each item gives a type 1 line, and an
	 * item with a discount id also gives a type 2 scheme line carrying the free item, free
	 * quantity and discount values. Color types 1 and 2 produce a single item line; color type 3
	 * produces one line per color.
	 */
	public void insertIntoOrderDetailsTempTable(String orderIdFromOrderTemp, String distributorId) {

		List<OrderDetailsTempDAO> orderDetailsTempList = new ArrayList<>();

		// Reloads this distributor's rows from the current-order table, replacing the shared
		// mOrderOfParticularCategory.
		mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);
		
		for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
			
			// Color type 1 (no color): one priced line with the whole quantity, plus the scheme
			// line when the item has a non-empty discount id.
			if (mOrderOfParticularCategory.get(j).getItemColorType() == 1) {

				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
				orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
				orderDetailsTempDAO.setFreeItemId("");
				orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getItemQuantity());
				orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
				orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getItemTotalPrice());
				orderDetailsTempDAO.setUserSchemeDesc("");
				orderDetailsTempDAO.setDisDescription("");
				orderDetailsTempDAO.setStatus("");
				orderDetailsTempDAO.setColorId("");
				orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
				orderDetailsTempDAO.setType(String.valueOf(1));
				orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
				orderDetailsTempDAO.setDiscountId("");
				orderDetailsTempDAO.setDiscountType("");
				orderDetailsTempDAO.setDiscountAmount("");
				orderDetailsTempDAO.setDiscountPercentage("");
				orderDetailsTempDAO.setTotalFreeQuantity("");

				orderDetailsTempList.add(orderDetailsTempDAO);

				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}

			}
			else if (mOrderOfParticularCategory.get(j).getItemColorType() == 2) {

				OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
				orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
				orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
				orderDetailsTempDAO.setFreeItemId("");
				orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getItemQuantity());
				orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
				orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getItemTotalPrice());
				orderDetailsTempDAO.setUserSchemeDesc("");
				orderDetailsTempDAO.setDisDescription("");
				orderDetailsTempDAO.setStatus("");
				orderDetailsTempDAO.setColorId("");
				orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
				orderDetailsTempDAO.setType(String.valueOf(1));
				orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
				orderDetailsTempDAO.setDiscountId("");
				orderDetailsTempDAO.setDiscountType("");
				orderDetailsTempDAO.setDiscountAmount("");
				orderDetailsTempDAO.setDiscountPercentage("");
				orderDetailsTempDAO.setTotalFreeQuantity("");

				orderDetailsTempList.add(orderDetailsTempDAO);

				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}
			}
			else if (mOrderOfParticularCategory.get(j).getItemColorType() == 3) {

				if(mOrderOfParticularCategory.get(j).getColor() != null) {
					for (int k = 0; k < mOrderOfParticularCategory.get(j).getColor().size(); k++) {

						if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorQuantity().equals("")) {

							OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
							orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
							orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
							orderDetailsTempDAO.setFreeItemId("");
							orderDetailsTempDAO.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorQuantity());
							orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(j).getItemPrice());
							orderDetailsTempDAO.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorWiseTotalPrice());
							orderDetailsTempDAO.setUserSchemeDesc("");
							orderDetailsTempDAO.setDisDescription("");
							orderDetailsTempDAO.setStatus("");
							orderDetailsTempDAO.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(j).getColor().get(k)).getColorId());
							orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(j).getItemColorType()));
							orderDetailsTempDAO.setType(String.valueOf(1));
							orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
							orderDetailsTempDAO.setDiscountId("");
							orderDetailsTempDAO.setDiscountType("");
							orderDetailsTempDAO.setDiscountAmount("");
							orderDetailsTempDAO.setDiscountPercentage("");
							orderDetailsTempDAO.setTotalFreeQuantity("");

							orderDetailsTempList.add(orderDetailsTempDAO);
						}
					}
				}

				// The scheme line for a multi-color item is written once per item, after all its
				// color lines.
				if(mOrderOfParticularCategory.get(j).getDiscountId() != null && !mOrderOfParticularCategory.get(j).getDiscountId().equals("")) {

					OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
					orderDetailsTempDAO.setOrderId(orderIdFromOrderTemp);
					orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(j).getItemId());
					orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(j).getFreeItemId());
					orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());
					orderDetailsTempDAO.setPriceValue("");
					orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
					orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(j).getUserSchemeDesc());
					orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(j).getDiscountDesc());
					orderDetailsTempDAO.setStatus("");
					orderDetailsTempDAO.setColorId("");
					orderDetailsTempDAO.setColorType("");
					orderDetailsTempDAO.setType(String.valueOf(2));
					orderDetailsTempDAO.setPriceType("");
					orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(j).getDiscountId());
					orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()));
					orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(j).getDiscountAmount());
					orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(j).getDiscountPercentage());
					orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(j).getFreeItemTotalQuantity());

					orderDetailsTempList.add(orderDetailsTempDAO);
				}
			}
		}

		// All lines of this distributor go to the db in a single call.
		db.insertIntoOrderDetailsTempTable(orderDetailsTempList);
	}
	/**
	 * selectedDistributorIdOfDialog is the distributor shown in the confirm dialog;
	 * selectedCategoryId is the category picked on the main screen, with "0" meaning All.
	 */
	String selectedDistributorIdOfDialog,selectedCategoryId="";
	/**
	 * tempDiscountDaoForId holds the open invoice schemes found by CheckInvoiceSchemes and is
	 * consulted later to choose the discount id for a percentage or cash entry.
	 * discountDAOListInvoiceWiseAfterCheckingExNonEx holds the invoice schemes allowed after the
	 * exclusivity check.
	 */
	List<DiscountDAO> tempDiscountDaoForId,discountDAOListInvoiceWiseAfterCheckingExNonEx=null;
	
	// custom adapter for showing list of schemes for on invoice
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO>{
		public SchemesOnInvoiceAdapter(Context context, int textViewResourceId,
				List<DiscountDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Rows reuse a single-choice list item as a TextView. Open schemes (isOpenType "1") show
		 * "Open Scheme." instead of their description, because their amount is entered later. The
		 * same adapter also serves the item scheme picker.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.layout_customized_textview,
						null);
				convertView = vi.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}

			final DiscountDAO item = getItem(position);

			TextView textView = (TextView) convertView;
			textView.setText(item.getUserSchemeDescription());

			if (item.getIsOpenType().equals("1"))
				textView.setText("Open Scheme.");
			textView.setTextColor(getResources().getColor(R.color.txt_color));
			return convertView;
		}
		
	}
		
	// insert data in ORDER_COMBO_DISCOUNT_TEMPORARY table
	public void insertIntoOrderComboDiscountTempTable(String orderId,String distributorId){
		// A null list means no combo data was gathered, and nothing is written. Otherwise only
		// this distributor's entries with status "1" are copied and linked to the new order id; an
		// empty list is still passed to the db.
		List<OrderComboDiscountTempDAO> orderComboDiscountTempList=null;
		if(comboSchemeListForAllOrderToSend!=null){
			orderComboDiscountTempList=new ArrayList<OrderComboDiscountTempDAO>();
			for (int k = 0; k < comboSchemeListForAllOrderToSend.size(); k++) {
				if(comboSchemeListForAllOrderToSend.get(k).getDistributorId().equals(distributorId) && comboSchemeListForAllOrderToSend.get(k).getStatus().equals("1")){
					OrderComboDiscountTempDAO orderComboDiscountTempDAO=new OrderComboDiscountTempDAO();
					orderComboDiscountTempDAO.setOrderId(orderId);
					orderComboDiscountTempDAO.setDiscountId(comboSchemeListForAllOrderToSend.get(k).getDiscountId());
					orderComboDiscountTempDAO.setItemId(comboSchemeListForAllOrderToSend.get(k).getItemId());
					orderComboDiscountTempDAO.setDiscountType(comboSchemeListForAllOrderToSend.get(k).getDiscountType());
					orderComboDiscountTempDAO.setDiscountAmount(comboSchemeListForAllOrderToSend.get(k).getDiscountAmount());
					orderComboDiscountTempDAO.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(k).getDiscountPercentage());
					orderComboDiscountTempDAO.setFreeItemId(comboSchemeListForAllOrderToSend.get(k).getFreeItemId());
					orderComboDiscountTempDAO.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(k).getTotalFreeQuantity());
					orderComboDiscountTempDAO.setDiscountDesc(comboSchemeListForAllOrderToSend.get(k).getDiscountDesc());
					orderComboDiscountTempDAO.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(k).getTotalValueOfItems());
					orderComboDiscountTempList.add(orderComboDiscountTempDAO);
				}
			}
			db.insertIntoOrderComboDiscountTempTable(orderComboDiscountTempList);
		}
		
	}
	
	// This method will check particular item is eligible for discount or not
	public void CheckSchemesAndSaveInDB(String categoryId,String itemId,String orderId,String itemPrice){
		
		DiscountEngine discountEngine=new DiscountEngine((SoloApplication)getApplication());
		
		
		try {
			// An engine failure is only printed, and the list field is not reset here.
			mDiscountDAOItemWiseList=discountEngine.getSchemeOnItem(categoryId, app.getStateId(), app.getCityId(), retailerId, selectedCategoryId, itemId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
        // Fills each scheme's user description so the scheme picker in
        // InsertSelectedItemInDataBase has text to show.
        generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList, selectedItemName, selectedItemCode);
        InsertSelectedItemInDataBase insertSelectedItemDataBase=new InsertSelectedItemInDataBase();
		insertSelectedItemDataBase.execute(orderId,categoryId,itemPrice);
	}
	
	// Checking Invoice Schemes
	public void CheckInvoiceSchemes(String totalNetAmount){
		String totalNetPriceForInvoiceScheme=totalNetAmount;
		
		
		DiscountEngine discountEngine=new DiscountEngine((SoloApplication)getApplication());
		try {
			mDiscountDAOInvoiceWiseList=discountEngine.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(), app.getCityId(),retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		
		// An empty or null result skips the dialog and records the net amount with no scheme.
		if (mDiscountDAOInvoiceWiseList!=null && mDiscountDAOInvoiceWiseList.size()!=0) {
			// set when an item scheme or an active combo scheme is already applied
			boolean discountFlag=false;
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
					discountFlag=true;
				}
			}
			
			if(!discountFlag && comboSchemeListForAllOrderToSend!=null){
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog) && !comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2")){
						discountFlag=true;
						break;
					}
				}
			}
			
			discountDAOListInvoiceWiseAfterCheckingExNonEx=new ArrayList<DiscountDAO>();
			// When the order already carries an item scheme or an active combo scheme, only
			// non-exclusive schemes (exclusive type "2") remain; otherwise every returned scheme
			// is offered.
			if(discountFlag){
				for (int k = 0; k < mDiscountDAOInvoiceWiseList.size(); k++) {
					if(mDiscountDAOInvoiceWiseList.get(k).getExclusiveType().equals("2")){
						DiscountDAO discountDAO=new DiscountDAO();
						discountDAO=mDiscountDAOInvoiceWiseList.get(k);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
					}
				}
			}else{
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			
			
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx!=null && discountDAOListInvoiceWiseAfterCheckingExNonEx.size()!=0){
				final Dialog dialog=new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				dialog.setCancelable(false);
				ListView schemesListView=(ListView) dialog.findViewById(R.id.schemes_listview);
				// Open schemes are collected so that only the first of them is offered, moved to
				// the end: for [A open, B, C open] the list becomes [B, A]. The collected list
				// still keeps C, which insertInvoiceSchemeInBean and the open dialog use to find a
				// percentage or cash scheme id.
				tempDiscountDaoForId=new ArrayList<DiscountDAO>();
				for (int k = 0; k < discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); k++) {
					DiscountDAO discountDAO=discountDAOListInvoiceWiseAfterCheckingExNonEx.get(k);
				
					if(discountDAO.getIsOpenType().equals("1")){
						tempDiscountDaoForId.add(discountDAO);
					}
				}
				// keep only the first open scheme, moved to the end of the list
				for (int k = 0; k < tempDiscountDaoForId.size(); k++) {
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(k)))
						discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(k));
				}
				if(tempDiscountDaoForId.size()>0)
					discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
				schemesListView.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this, android.R.layout.simple_list_item_single_choice,discountDAOListInvoiceWiseAfterCheckingExNonEx));
				// The first row starts checked and selectedPositionOfInvoiceScheme starts at 0, so
				// pressing OK without tapping picks the first scheme.
				schemesListView.setItemChecked(0, true);
				selectedPositionOfInvoiceScheme=0;
				schemesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
						selectedPositionOfInvoiceScheme=position;
					}
				});
				Button okBtn=(Button) dialog.findViewById(R.id.schemes_btn_ok);
				okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The net amount is shown and kept in tempNetPrice, which the
						// open-discount dialog uses as its base.
						txtBillAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
						tempNetPrice=Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
						// Tapping the scheme name reopens the open-discount dialog; it is made
						// clickable only while an open scheme is chosen.
						txtItemName.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showOpenDiscountDialog();
							}
						});
						// Open scheme: the entered value is cleared, and the open-discount dialog
						// asks for a percentage or cash amount, which then fills the invoice row
						// and bean.
						if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
							openDialogTextValue="";
							showOpenDiscountDialog();
							txtItemName.setClickable(true);
							txtItemName.setTextColor(Color.BLUE);
							
						}else{
							txtItemName.setClickable(false);
							txtItemName.setTextColor(Color.WHITE);
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
									
									txtItemName.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()+"% Off");
									txtItemCode.setText("-");
									txtItemColor.setText("-");
									txtItemQuantity.setText("-");
									// Example: net 1000.00 at 5% gives 50.00 off and a bill of
									// 950.00. The discount is rounded to two decimals before being
									// subtracted, so the bill matches the shown discount.
									double totalDiscountValue=(Double.parseDouble(totalNetPriceForInvoiceScheme)*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
									txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue))));
									double billAmountAfterDiscount=Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue))));
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(billAmountAfterDiscount))));
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(billAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue)))));
								}else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
									txtItemName.setText("Rs. "+String.format("%.2f", Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())))+" Off");
									txtItemCode.setText("-");
									txtItemColor.setText("-");
									txtItemQuantity.setText("-");
									txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()))));
									// Cash scheme: the scheme's total discount amount is
									// subtracted unchanged, so net 1000 with 150 off gives 850.00.
									double billAmountAfterDiscount=Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(billAmountAfterDiscount))));
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(billAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
								}else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
									// Free-of-charge scheme: the first free item's name, code and
									// quantity are shown and nothing is subtracted, so the bill
									// stays at the net amount.
									txtItemColor.setText("-");
									txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
									txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
									txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
									txtTotalDiscountPrice.setText("-0");
									
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,totalNetPriceForInvoiceScheme,String.valueOf(0));
								}
							}
						}
						
						Log.d("", ""+invoiceSchemeListForAllOrderToSend);
					}
				});
				
				dialog.show();
			}else{
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				// No allowed scheme: a blank entry still records this distributor's net amount,
				// which the save reads as the order's total invoice amount.
				InvoiceSchemeBean invoiceSchemeBean=new InvoiceSchemeBean();
				invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
				invoiceSchemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				invoiceSchemeBean.setDiscountType("");
				invoiceSchemeBean.setDiscountAmount("");
				invoiceSchemeBean.setDiscountPercentage("");
				invoiceSchemeBean.setFreeItemId("");
				invoiceSchemeBean.setTotalFreeQuantity("");
				invoiceSchemeBean.setDiscountDesc("");
				invoiceSchemeBean.setUserSchemeDesc("");
				invoiceSchemeBean.setDiscountId("");
				invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
			}
		}else{
			txtItemName.setText("");
			txtItemCode.setText("");
			txtItemColor.setText("");
			txtItemQuantity.setText("");
			txtTotalDiscountPrice.setText("");
			
			InvoiceSchemeBean invoiceSchemeBean=new InvoiceSchemeBean();
			invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
			invoiceSchemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			invoiceSchemeBean.setDiscountType("");
			invoiceSchemeBean.setDiscountAmount("");
			invoiceSchemeBean.setDiscountPercentage("");
			invoiceSchemeBean.setFreeItemId("");
			invoiceSchemeBean.setTotalFreeQuantity("");
			invoiceSchemeBean.setDiscountDesc("");
			invoiceSchemeBean.setUserSchemeDesc("");
			invoiceSchemeBean.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
		}
	}

    /**
     * Background counterpart of CheckInvoiceSchemes, run by FetchOrderListOfAllDistributor for
     * each distributor with the same eligibility rules. With no dialog, it always takes the first
     * allowed scheme and records it with insertInvoiceSchemeInBean, or records a blank entry when
     * none is allowed.
     */
    public void CheckInvoiceSchemesAll(String totalAmount, String distributorId) {
        boolean orderHaveSchemeComboWise = false;
        DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());
        try {
            mDiscountDAOInvoiceWiseList = discountEngine.getSchemeOnInvoice(totalAmount, app.getStateId(), app.getCityId(), retailerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

        if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    orderHaveSchemeComboWise = true;
                    break;
                }
            }
            // Any combo entry stored for the distributor counts here, whatever its status;
            // checkComboSchemesAll added those entries with status "1" earlier in the same
            // distributor loop.
            if (!orderHaveSchemeComboWise) {
                if (comboSchemeListForAllOrderToSend != null) {
                    for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                        if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                            orderHaveSchemeComboWise = true;
                            break;
                        }
                    }
                }
            }
            discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<>();
            if (orderHaveSchemeComboWise) {
                // an order that already has an item or combo scheme only keeps invoice schemes of exclusive type "2"
                for (int j = 0; j < mDiscountDAOInvoiceWiseList.size(); j++) {
                    if (mDiscountDAOInvoiceWiseList.get(j).getExclusiveType().equals("2")) {
                        DiscountDAO ex = new DiscountDAO();
                        ex = mDiscountDAOInvoiceWiseList.get(j);
                        discountDAOListInvoiceWiseAfterCheckingExNonEx.add(ex);
                    }
                }

            } else {
                discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
            }

            if (discountDAOListInvoiceWiseAfterCheckingExNonEx != null && discountDAOListInvoiceWiseAfterCheckingExNonEx.size() != 0) {
                // The first allowed scheme is taken. Percentage example: 2000 at 10% gives 200.00
                // off, and 1800.0 is stored as the invoice total.
                selectedPositionOfInvoiceScheme = 0;
                if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(0) != null) {
                    if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")) {
                        double r = Double.parseDouble(totalAmount);
                        double d = Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                        double dis = (r * d) / 100;
                        double total_amount = Double.parseDouble(totalAmount) - Double.parseDouble(String.format("%.2f",
                                Double.parseDouble(String.valueOf(dis))));
                        insertInvoiceSchemeInBean(distributorId, String.valueOf(total_amount),
                                String.valueOf(String.format("%.2f",
                                        Double.parseDouble(String.valueOf(dis)))));
                    } else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")) {
                        insertInvoiceSchemeInBean(distributorId,
                                String.valueOf(Double.parseDouble(totalAmount) - Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())),
                                String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
                    } else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")) {
                        insertInvoiceSchemeInBean(distributorId, totalAmount, String.valueOf(0));
                    }
                }
            } else {
                InvoiceSchemeBean obj = new InvoiceSchemeBean();
                obj.setDistributorId(distributorId);
                obj.setTotalInvoiceAmount(totalAmount);
                obj.setDiscountType("");
                obj.setDiscountAmount("");
                obj.setDiscountPercentage("");
                obj.setFreeItemId("");
                obj.setTotalFreeQuantity("");
                obj.setDiscountDesc("");
                obj.setUserSchemeDesc("");
                obj.setDiscountId("");
                invoiceSchemeListForAllOrderToSend.add(obj);
            }
        } else {
            InvoiceSchemeBean obj = new InvoiceSchemeBean();
            obj.setDistributorId(distributorId);
            obj.setTotalInvoiceAmount(totalAmount);
            obj.setDiscountType("");
            obj.setDiscountAmount("");
            obj.setDiscountPercentage("");
            obj.setFreeItemId("");
            obj.setTotalFreeQuantity("");
            obj.setDiscountDesc("");
            obj.setUserSchemeDesc("");
            obj.setDiscountId("");
            invoiceSchemeListForAllOrderToSend.add(obj);
        }
    }

    /**
     * Builds the combo-scheme candidates for one distributor from the current order rows and
     * records them with insertComboSchemeInBean. Only rows with a null discount id are offered to
     * the engine, so items that already carry an item scheme do not take part in combos.
     */
    public void checkComboSchemesAll(String totalAmount, String distributorId) {
        DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());
        try {
            List<PurchasedOrderBean> purchasedOrderBeanArrayList = new ArrayList<>();
            if (mOrderOfParticularCategory != null) {
                for (OrderOfParticularCategoryBean c : mOrderOfParticularCategory) {
                    if (c.getDiscountId() == null) {
                        PurchasedOrderBean purchasedOrderBean = new PurchasedOrderBean();
                        purchasedOrderBean.setItemId(c.getItemId());
                        purchasedOrderBean.setItemCode(c.getItemCode());
                        purchasedOrderBean.setItemName(c.getItemName());
                        purchasedOrderBean.setItemTotalPrice(c.getItemTotalPrice());
                        purchasedOrderBeanArrayList.add(purchasedOrderBean);
                    }
                }
            }

            discountDAOListComboWise = discountEngine.getComboScheme(app.getStateId(), app.getCityId(), retailerId, purchasedOrderBeanArrayList);
            generateUserSchemeDescriptionOfInvoice(discountDAOListComboWise);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the engine call throws, recording whatever discountDAOListComboWise holds
        // at that point.
        insertComboSchemeInBean(distributorId);
    }

    /**
     * Stores the engine's combo schemes for one distributor in comboSchemeListForAllOrderToSend.
     * When the list is empty or has no entry yet for the distributor, every scheme is appended.
     * Otherwise the distributor's old entries are removed first, so repeated calls replace rather
     * than duplicate. Every stored entry starts with status "1".
     */
    public void insertComboSchemeInBean(String distributorId) {
        if (comboSchemeListForAllOrderToSend.size() == 0) {
            if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                    ComboSchemeBean obj = new ComboSchemeBean();
                    obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                    if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                        // The combo items' ids are joined with commas and no trailing comma: items
                        // 11, 12 and 13 give "11,12,13".
                        StringBuilder tempItemId = new StringBuilder();
                        for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                            if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                            } else {
                                tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                tempItemId.append(",");
                            }
                        }
                        obj.setItemId(tempItemId.toString());
                    } else {
                        obj.setItemId("");
                    }
                    obj.setDistributorId(distributorId);
                    obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                    // Percentage combos store the computed amount, so a combo worth 1500 at 10%
                    // stores "150.00"; other types store the engine's total discount amount.
                    if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                        double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                        double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                        double f = (d * e) / 100;
                        obj.setDiscountAmount(String.format("%.2f",
                                Double.parseDouble(String.valueOf(f))));
                    } else {
                        obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                    }
                    obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                    // Free item fields come from the first free-item entry only. Without one, id
                    // and quantity are blank and name and code are left unset.
                    if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                            && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                        obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                        obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                        obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                        obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                    } else {
                        obj.setFreeItemId("");
                        obj.setTotalFreeQuantity("");
                    }
                    obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                    obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                    obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                    obj.setStatus("1");
                    comboSchemeListForAllOrderToSend.add(obj);
                }
            }

        } else if (comboSchemeListForAllOrderToSend.size() > 0) {
            // Decides between appending and replacing: any entry with this distributor id means
            // replace.
            boolean canAdd = true;
            for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                    for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                        ComboSchemeBean obj = new ComboSchemeBean();
                        obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                        if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                            StringBuilder tempItemId = new StringBuilder();
                            for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                                if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                } else {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                    tempItemId.append(",");
                                }
                            }
                            obj.setItemId(tempItemId.toString());
                        } else {
                            obj.setItemId("");
                        }
                        obj.setDistributorId(distributorId);
                        obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                        if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                            double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                            double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                            double f = (d * e) / 100;
                            obj.setDiscountAmount(String.format("%.2f",
                                    Double.parseDouble(String.valueOf(f))));
                        } else {
                            obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                        }
                        obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                        if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                                && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                            obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                            obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                            obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                            obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                        } else {
                            obj.setFreeItemId("");
                            obj.setTotalFreeQuantity("");
                        }
                        obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                        obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                        obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                        obj.setStatus("1");
                        comboSchemeListForAllOrderToSend.add(obj);
                    }
                }

            } else {
                // replace the combo schemes already stored for this distributor
                for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                    if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                        comboSchemeListForAllOrderToSend.remove(i);
                        i--;
                    }
                }
                if (discountDAOListComboWise != null && discountDAOListComboWise.size() != 0) {
                    for (int n = 0; n < discountDAOListComboWise.size(); n++) {
                        ComboSchemeBean obj = new ComboSchemeBean();
                        obj.setDiscountId(discountDAOListComboWise.get(n).getDiscountId());
                        if (discountDAOListComboWise.get(n).getComboitemList() != null && discountDAOListComboWise.get(n).getComboitemList().size() != 0) {
                            StringBuilder tempItemId = new StringBuilder();
                            for (int p = 0; p < discountDAOListComboWise.get(n).getComboitemList().size(); p++) {
                                if (p == (discountDAOListComboWise.get(n).getComboitemList().size() - 1)) {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                } else {
                                    tempItemId.append(((ComboItemList) discountDAOListComboWise.get(n).getComboitemList().get(p)).getItemId());
                                    tempItemId.append(",");
                                }
                            }
                            obj.setItemId(tempItemId.toString());
                        } else {
                            obj.setItemId("");
                        }
                        obj.setDistributorId(distributorId);
                        obj.setDiscountType(discountDAOListComboWise.get(n).getDiscountType());
                        if (discountDAOListComboWise.get(n).getDiscountType().equals("1")) {
                            double d = Double.parseDouble(discountDAOListComboWise.get(n).getTotalValue());
                            double e = Double.parseDouble(discountDAOListComboWise.get(n).getDiscountPercentage());
                            double f = (d * e) / 100;
                            obj.setDiscountAmount(String.format("%.2f",
                                    Double.parseDouble(String.valueOf(f))));
                        } else {
                            obj.setDiscountAmount(discountDAOListComboWise.get(n).getTotalDiscountAmount());
                        }
                        obj.setDiscountPercentage(discountDAOListComboWise.get(n).getDiscountPercentage());
                        if (discountDAOListComboWise.get(n).getFocDetailObjList() != null
                                && discountDAOListComboWise.get(n).getFocDetailObjList().size() != 0) {
                            obj.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemId());
                            obj.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getTotalFreeQty());
                            obj.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemName());
                            obj.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(n).getFocDetailObjList().get(0)).getFreeItemCode());
                        } else {
                            obj.setFreeItemId("");
                            obj.setTotalFreeQuantity("");
                        }
                        obj.setDiscountDesc(discountDAOListComboWise.get(n).getDiscountDesc());
                        obj.setUserSchemeDesc(discountDAOListComboWise.get(n).getUserSchemeDescription());
                        obj.setTotalValueOfItems(discountDAOListComboWise.get(n).getTotalValue());
                        obj.setStatus("1");
                        comboSchemeListForAllOrderToSend.add(obj);
                    }
                }
            }
        }
    }

    /**
     * Creates or updates the invoice entry for one distributor from the scheme at
     * selectedPositionOfInvoiceScheme, storing subTotalAmount as the invoice total and
     * totalDiscount as the discount. Callers must set
     * discountDAOListInvoiceWiseAfterCheckingExNonEx and that position first. The chosen scheme
     * must have at least one free-item entry, because free item fields are read from index 0 for
     * every discount type.
     */
    public void insertInvoiceSchemeInBean(String mDistributorId, String subTotalAmount, String totalDiscount) {

        boolean insertNewRecordInBean = false;

        if (invoiceSchemeListForAllOrderToSend.size() == 0) {

            InvoiceSchemeBean slotInvoiceScheme = new InvoiceSchemeBean();

            slotInvoiceScheme.setDistributorId(mDistributorId);
            slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

            slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
            slotInvoiceScheme.setDiscountAmount(totalDiscount);

            // For an open scheme the stored values depend on the open dialog: Percentage stores
            // openPercentageEnter and Cash stores "0". The discount id comes from the first open
            // scheme when its type matches the chosen option, otherwise from the second one if it
            // exists. With open schemes [cash, percentage] and Percentage chosen, the second one's
            // id is used.
            if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {

                if (dialogRadioButtonSelected.equals("Percentage")) {

                    slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));

                    if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                    } else {
                        if (tempDiscountDaoForId.size() > 1) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                        }
                    }

                } else if (dialogRadioButtonSelected.equals("Cash")) {

                    //In case of cash no percentage will be there
                    slotInvoiceScheme.setDiscountPercentage("0");

                    if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                    } else {
                        if (tempDiscountDaoForId.size() > 1) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                        }
                    }
                }

            } else {
                // A fixed scheme copies the scheme's own percentage and id.
                slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                slotInvoiceScheme.setDiscountId(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountId());
            }

            slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
            slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());

            slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());

            slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

            invoiceSchemeListForAllOrderToSend.add(slotInvoiceScheme);
        } else if (invoiceSchemeListForAllOrderToSend.size() > 0) {

            // Any entry with the same distributor id stops the scan with false (update), so the
            // flag ends true only if no entry matches. For [D1, D2] and D2: i=0 sets true, then
            // i=1 sets false and stops.
            for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {
                if (invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(mDistributorId)) {
                    insertNewRecordInBean = false;//Update
                    break;
                } else {
                    insertNewRecordInBean = true;//Insert
                }
            }

            if (insertNewRecordInBean) {//Insert
                InvoiceSchemeBean slotInvoiceScheme = new InvoiceSchemeBean();

                slotInvoiceScheme.setDistributorId(mDistributorId);
                slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

                slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                        .getDiscountType());
                slotInvoiceScheme.setDiscountAmount(totalDiscount);

                if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType()
                        .equals("1")) {

                    if (dialogRadioButtonSelected.equals("Percentage")) {

                        slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));


                        if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                        } else {
                            if (tempDiscountDaoForId.size() > 1) {
                                slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                            }
                        }

                    } else if (dialogRadioButtonSelected.equals("Cash")) {

                        //In case of cash no percentage will be there
                        slotInvoiceScheme.setDiscountPercentage("0");


                        if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                            slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                        } else {
                            if (tempDiscountDaoForId.size() > 1) {
                                slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                            }
                        }
                    }
                } else {
                    slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
                            .get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                    slotInvoiceScheme.setDiscountId(discountDAOListInvoiceWiseAfterCheckingExNonEx
                            .get(selectedPositionOfInvoiceScheme).getDiscountId());
                }

                slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
                slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
                slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
                                                    .get(selectedPositionOfInvoiceScheme).getDiscountDesc());
                slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
                        .get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

                invoiceSchemeListForAllOrderToSend.add(slotInvoiceScheme);
            } else { //Update

                // Update path: the matching entry is changed in place and set back at the same
                // index, and other distributors' entries are untouched.
                for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {
                    if (invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(mDistributorId)) {
                        InvoiceSchemeBean slotInvoiceScheme = invoiceSchemeListForAllOrderToSend.get(i);

                        slotInvoiceScheme.setDistributorId(mDistributorId);
                        slotInvoiceScheme.setTotalInvoiceAmount(subTotalAmount);

                        slotInvoiceScheme.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getDiscountType());
                        slotInvoiceScheme.setDiscountAmount(totalDiscount);


                        if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType()
                                .equals("1")) {

                            if (dialogRadioButtonSelected.equals("Percentage")) {

                                slotInvoiceScheme.setDiscountPercentage(String.valueOf(openPercentageEnter));


                                if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
                                    slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                                } else {
                                    if (tempDiscountDaoForId.size() > 1) {
                                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                                    }
                                }

                            } else if (dialogRadioButtonSelected.equals("Cash")) {

                                //In case of cash no percentage will be there
                                slotInvoiceScheme.setDiscountPercentage("0");


                                if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
                                    slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
                                } else {
                                    if (tempDiscountDaoForId.size() > 1) {
                                        slotInvoiceScheme.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
                                    }
                                }
                            }

                        } else {
                            slotInvoiceScheme.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
                            slotInvoiceScheme.setDiscountId(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountId());
                        }

                        slotInvoiceScheme.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getFocDetailObjList().get(0)).getFreeItemId());
                        slotInvoiceScheme.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getFocDetailObjList().get(0)).getTotalFreeQty());

                        slotInvoiceScheme.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).
                                getDiscountDesc());

                        slotInvoiceScheme.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
                                .getUserSchemeDescription());

                        invoiceSchemeListForAllOrderToSend.set(i, slotInvoiceScheme);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds mOrder, the bean for the item being added, from the selected item fields and the
     * typed quantity, then attaches color and stock data. The color type becomes 1 when the item
     * has no colors and 2 when it has colors. It becomes 3 as soon as one of its colors appears in
     * hashMapSelectedColorList.
     */
    public void getSelectedItemDetails() {

        mOrder = new OrderOfParticularCategoryBean();

        mOrder.setItemId(selecteditemId);
        mOrder.setItemName(selectedItemName);
        mOrder.setItemCode(selectedItemCode);
        mOrder.setItemPrice(selectedPrice);
        mOrder.setItemTotalPrice(selectedTotalPrice);
        mOrder.setItemQuantity(inputItemQty.getText().toString());


        // selectedObjectNumberOfSubCategory is the item's index in mSubCategoryList as text, so
        // the list must be the one the index was taken from.
        if (mSubCategoryList.get((Integer.parseInt(selectedObjectNumberOfSubCategory))).getColor() != null) {
            List<SubCategoryBean.Color> slotColor = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor();

            if (slotColor != null) {
                if (slotColor.size() > 0) {
                    mOrder.setItemColorType(2);//Means Additional colors
                } else if (slotColor.size() == 0) {
                    mOrder.setItemColorType(1);//Means No color
                }

                List<OrderOfParticularCategoryBean.Color> colorList = null;
                colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();


                // Every available color gets an entry: colors found in hashMapSelectedColorList
                // take their id, code and quantity from there, and the rest get an empty quantity.
                // Stock figures come from the stock row whose size code equals the color code,
                // ignoring case. With several matches the last one wins, because the scan does not
                // stop.
                for (int i = 0; i < slotColor.size(); i++) {
                    int flag = 0;
                    OrderOfParticularCategoryBean.Color slotOrderColor = new OrderOfParticularCategoryBean.Color();
                    for (int j = 0; j < hashMapSelectedColorList.size(); j++) {
                        if (hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID").equals(slotColor.get(i).getColorId())) {//AFTER enter color quantity
                            //Already updated
                            slotOrderColor.setColorId(hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID"));
                            slotOrderColor.setColorCode(hashMapSelectedColorList.get(j).get("ITEM_COLOR_CODE"));
                            slotOrderColor.setColorQuantity(hashMapSelectedColorList.get(j).get("ITEM_COLOR_QUANTITY"));

                            for (int stock = 0; stock < mSelectedItemStockList.size(); stock++) {
                                if (slotOrderColor.getColorCode()
                                        .equalsIgnoreCase(mSelectedItemStockList.get(stock).getSizeCodeStock())) {

                                    slotOrderColor.setSizeIdStock(mSelectedItemStockList.get(stock).getSizeIdStock());
                                    slotOrderColor.setSizeCodeStock(mSelectedItemStockList.get(stock).getSizeCodeStock());

                                    slotOrderColor.setDistributorStockQuantity(mSelectedItemStockList.get(stock)
                                            .getDistributorStockQuantity());
                                    slotOrderColor.setNdcStockQunatity(mSelectedItemStockList.get(stock).getNdcStockQunatity());

                                    slotOrderColor.setStockTotalQuantity(mSelectedItemStockList.get(stock).getStockTotalQuantity());
                                }
                            }

                            mOrder.setItemColorType(3); //Means Additonal color is selected and corresponding color quantity is filled
                            flag = 1;
                            break;
                        }
                    }
                    // No quantity entered for this color yet
                    if (flag == 0) {
                        slotOrderColor = new OrderOfParticularCategoryBean.Color();
                        slotOrderColor.setColorId(slotColor.get(i).getColorId());
                        slotOrderColor.setColorCode(slotColor.get(i).getColorCode());
                        slotOrderColor.setColorQuantity("");

                        for (int stock = 0; stock < mSelectedItemStockList.size(); stock++) {
                            if (slotOrderColor.getColorCode()
                                    .equalsIgnoreCase(mSelectedItemStockList.get(stock).getSizeCodeStock())) {

                                slotOrderColor.setSizeIdStock(mSelectedItemStockList.get(stock).getSizeIdStock());
                                slotOrderColor.setSizeCodeStock(mSelectedItemStockList.get(stock).getSizeCodeStock());

                                slotOrderColor.setDistributorStockQuantity(mSelectedItemStockList.get(stock)
                                        .getDistributorStockQuantity());
                                slotOrderColor.setNdcStockQunatity(mSelectedItemStockList.get(stock).getNdcStockQunatity());

                                slotOrderColor.setStockTotalQuantity(mSelectedItemStockList.get(stock).getStockTotalQuantity());
                            }
                        }
                    }

                    // With an empty color list the loop never runs and mOrder keeps no color list,
                    // which insertSelectedItemInDB treats as an item without colors.
                    colorList.add(slotOrderColor);
                    mOrder.setColor(colorList);
                }

            }
        }
        // Cleared so color quantities entered for this item cannot leak into the next one.
        hashMapSelectedColorList.clear();
    }

    /**
     * Writes mOrder to the current-order table as type 1 (item) rows: one per color when the bean
     * has a color list, or a single row with blank color fields. Scheme fields are left blank
     * because item schemes are saved as separate type 2 rows by insertSchemesForSelectedItemInDB.
     */
    public void insertSelectedItemInDB() {
        List<CurrentOrderTempBean> currentOrderTempList = new ArrayList<CurrentOrderTempBean>();
        List<OrderOfParticularCategoryBean.Color> list = mOrder.getColor();

        if (list != null) {
            for (int i = 0; i < mOrder.getColor().size(); i++) {
                CurrentOrderTempBean mCurrentOrderTempBean = new CurrentOrderTempBean();

                mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
                mCurrentOrderTempBean.setItemId(mOrder.getItemId());
                mCurrentOrderTempBean.setItemName(mOrder.getItemName());
                mCurrentOrderTempBean.setItemCode(mOrder.getItemCode());

                mCurrentOrderTempBean.setColorId(mOrder.getColor().get(i).getColorId());
                mCurrentOrderTempBean.setColorCode(mOrder.getColor().get(i).getColorCode());
                mCurrentOrderTempBean.setColorQuantity(mOrder.getColor().
                        get(i).getColorQuantity());

                mCurrentOrderTempBean.setColorType(String.valueOf(mOrder.getItemColorType()));

                mCurrentOrderTempBean.setSizeIdStock(mOrder.getColor().get(i).getSizeIdStock());
                mCurrentOrderTempBean.setSizeCodeStock(mOrder.getColor().get(i).getSizeCodeStock());
                mCurrentOrderTempBean.setNdcStockQunatity(mOrder.getColor().get(i).getNdcStockQunatity());
                mCurrentOrderTempBean.setDistributorStockQuantity(mOrder.getColor().get(i).getDistributorStockQuantity());
                mCurrentOrderTempBean.setStockTotalQuantity(mOrder.getColor().get(i).getStockTotalQuantity());

                // The per-color total is price times that color's quantity: price 125.5 and
                // quantity 4 give "502.0". An empty quantity leaves the total blank.
                if (!mOrder.getColor().get(i).getColorQuantity().equals("")) {
                    mCurrentOrderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrder.getItemPrice().toString()) * Integer.parseInt(mOrder.getColor().get(i).getColorQuantity().toString())));
                } else {
                    mCurrentOrderTempBean.setColorWiseTotalPrice("");
                }

                mCurrentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));

                mCurrentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());
                mCurrentOrderTempBean.setPrice(mOrder.getItemPrice());
                mCurrentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
                mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
                mCurrentOrderTempBean.setType(1);

                // Distributor choice: in All mode the category's mapping in mDistributorCategory
                // wins, with selectedDistributorIdForAllCategory as the fallback. In a single
                // category, a spinner value other than "0" means the category's mapping is used,
                // which may itself be "0"; a spinner value of "0" falls back to the All-mode
                // distributor.
                if (checkForAllCategory) {
                    String selectedDistributorId = "0";
                    for (int j = 0; j < mDistributorCategory.size(); j++) {
                        if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                            selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                            break;
                        }
                    }
                    if (!selectedDistributorId.equals("0")) {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                    } else {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                    }

                } else {
                    // The outer test reads the field selectedDistributorId; the local variable
                    // declared inside shadows it only within the block.
                    if (!selectedDistributorId.equals("0")) {

                        String selectedDistributorId = "0";
                        for (int j = 0; j < mDistributorCategory.size(); j++) {
                            if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                                selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                                break;
                            }
                        }
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                    } else {
                        mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                    }
                }

                mCurrentOrderTempBean.setDiscountDesc("");
                mCurrentOrderTempBean.setFreeItemId("");
                mCurrentOrderTempBean.setDiscountId("");
                mCurrentOrderTempBean.setUserSchemeDesc("");

                mCurrentOrderTempBean.setDiscountType("");
                mCurrentOrderTempBean.setDiscountAmount("");
                mCurrentOrderTempBean.setDiscountPercentage("");
                mCurrentOrderTempBean.setFreeQuantity("");
                mCurrentOrderTempBean.setTotalFreeQuantity("");

                currentOrderTempList.add(mCurrentOrderTempBean);
            }
        } else {
            CurrentOrderTempBean mCurrentOrderTempBean = new CurrentOrderTempBean();
            mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
            mCurrentOrderTempBean.setItemId(mOrder.getItemId());
            mCurrentOrderTempBean.setItemName(mOrder.getItemName());
            mCurrentOrderTempBean.setItemCode(mOrder.getItemCode());

            mCurrentOrderTempBean.setColorId("");
            mCurrentOrderTempBean.setColorCode("");
            mCurrentOrderTempBean.setColorQuantity("");

            mCurrentOrderTempBean.setColorType(String.valueOf(mOrder.getItemColorType()));
            mCurrentOrderTempBean.setColorWiseTotalPrice("");
            mCurrentOrderTempBean.setTotalColorsOfParticularItem("");

            mCurrentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());

            mCurrentOrderTempBean.setPrice(mOrder.getItemPrice());
            mCurrentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
            mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
            mCurrentOrderTempBean.setType(1);

            if (checkForAllCategory) {
                String selectedDistributorId = "0";
                for (int j = 0; j < mDistributorCategory.size(); j++) {
                    if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                        selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                        break;
                    }
                }
                if (!selectedDistributorId.equals("0")) {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                } else {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                }
            } else {
                if (!selectedDistributorId.equals("0")) {
                    String selectedDistributorId = "0";
                    for (int j = 0; j < mDistributorCategory.size(); j++) {
                        if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                            selectedDistributorId = mDistributorCategory.get(j).getDistributorId();
                            break;
                        }
                    }
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorId);
                } else {
                    mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
                }
            }

            mCurrentOrderTempBean.setDiscountDesc("");
            mCurrentOrderTempBean.setFreeItemId("");
            mCurrentOrderTempBean.setDiscountId("");
            mCurrentOrderTempBean.setUserSchemeDesc("");

            mCurrentOrderTempBean.setDiscountType("");
            mCurrentOrderTempBean.setDiscountAmount("");
            mCurrentOrderTempBean.setDiscountPercentage("");
            mCurrentOrderTempBean.setFreeQuantity("");
            mCurrentOrderTempBean.setTotalFreeQuantity("");

            currentOrderTempList.add(mCurrentOrderTempBean);

        }

        // checkForAllCategory is passed to the db together with the rows.
        db.insertIntoCurrentOrderTempTable(currentOrderTempList, checkForAllCategory);

    }
	/**
	 * Writes one type 2 (scheme) row for the item scheme at positionSchemeList of
	 * mDiscountDAOItemWiseList. For status "new" the row belongs to the item just added; for
	 * "existing" it belongs to the given itemId and categoryId. The distributor is chosen with the
	 * same rules as the item rows.
	 */
	public void insertSchemesForSelectedItemInDB(int positionSchemeList,String status,String itemId,String categoryId)
	{
		List<CurrentOrderTempBean> list=new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
		if(status=="new")
		{
			mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
			mCurrentOrderTempBean.setItemId(selecteditemId);
		}
		else if(status=="existing")
		{	
			mCurrentOrderTempBean.setCategoryId(categoryId);
			mCurrentOrderTempBean.setItemId(itemId);	
		}
		// The scheme's first free-item entry, which must exist, supplies the row's item name,
		// code, free item id and free quantities, so the scheme row displays the free item.
		mCurrentOrderTempBean.setItemName(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemName());
		mCurrentOrderTempBean.setItemCode(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemCode());
		mCurrentOrderTempBean.setColorId("");
		mCurrentOrderTempBean.setColorCode("");
		mCurrentOrderTempBean.setColorQuantity("");
		mCurrentOrderTempBean.setColorType("");
		mCurrentOrderTempBean.setColorWiseTotalPrice("");
		mCurrentOrderTempBean.setTotalColorsOfParticularItem("");
		mCurrentOrderTempBean.setTotalQuantity("");
		mCurrentOrderTempBean.setPrice("");
		mCurrentOrderTempBean.setTotalPrice("");
		mCurrentOrderTempBean.setPriceType("");
		mCurrentOrderTempBean.setType(2);
		mCurrentOrderTempBean.setDiscountDesc(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountDesc());
		mCurrentOrderTempBean.setUserSchemeDesc(mDiscountDAOItemWiseList.get(positionSchemeList).getUserSchemeDescription());
		String distributorId="0";
		if(status=="new")
		{	
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		}
		else if(status=="existing")
		{	
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		}
		mCurrentOrderTempBean.setFreeItemId(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemId());
		mCurrentOrderTempBean.setDiscountId(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountId());
		mCurrentOrderTempBean.setDiscountType(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountType());
		mCurrentOrderTempBean.setDiscountPercentage(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountPercentage());
		mCurrentOrderTempBean.setFreeQuantity(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeQty());
		mCurrentOrderTempBean.setTotalFreeQuantity(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getTotalFreeQty());
		mCurrentOrderTempBean.setDiscountExNonExType(mDiscountDAOItemWiseList.get(positionSchemeList).getExclusiveType());
		// Percentage schemes are priced on selectedTotalPrice, the total of the item just entered:
		// 800 at 5% stores "40.0" as both discount amount and total discount. Other types copy the
		// scheme's own amounts.
		if(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountType().equals("1"))
		{
			double discountAmount=(Double.parseDouble(selectedTotalPrice)*Double.parseDouble(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountPercentage()))/100;
			mCurrentOrderTempBean.setDiscountAmount(String.valueOf(discountAmount));
			mCurrentOrderTempBean.setTotalDiscountAmount(String.valueOf(discountAmount));
		}
		else
		{
			mCurrentOrderTempBean.setDiscountAmount(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountAmount());
			mCurrentOrderTempBean.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(positionSchemeList).getTotalDiscountAmount());
		}
		
		list.add(mCurrentOrderTempBean);
		db.insertIntoCurrentOrderTempTable(list,checkForAllCategory);
	}
	/**
	 * Rewrites the current-order rows of an item already in mOrderOfParticularCategory. The
	 * position argument is compared with each row's item id as text, and row 0 is used if no row
	 * matches. Rows are rebuilt from that bean as in insertSelectedItemInDB, with categoryId used
	 * for All-mode lookups and selectedCategoryId for single-category lookups.
	 */
	public void UpdateSelectedItemInDB(int position,String categoryId)
	{
		// updateDistributorId runs first so mDistributorCategory holds the current category and
		// spinner distributor before the lookups below.
		updateDistributorId();
		// There is nothing to update when the order list is empty or not loaded.
		if(mOrderOfParticularCategory==null || mOrderOfParticularCategory.size()==0)
		{
			return;
		}
		int selectedItemIntPosition=0;
		for(int i=0;i<mOrderOfParticularCategory.size();i++)
		{
			if(mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(position)))
			{
				selectedItemIntPosition=i;
				break;
			}
		}
		
		
		List<CurrentOrderTempBean> list=new ArrayList<CurrentOrderTempBean>();
		String distributorId="0";
		if(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor()!=null)
		{
			for(int j=0;j<mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().size();j++)
			{
				CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
				mCurrentOrderTempBean.setCategoryId(categoryId);
				mCurrentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemId());
				mCurrentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemName());
				mCurrentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemCode());
				mCurrentOrderTempBean.setColorId(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorId());
				mCurrentOrderTempBean.setColorCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorCode());
				mCurrentOrderTempBean.setColorQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity());
				mCurrentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemColorType()));
				if(!mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity().equals(""))
				{
					mCurrentOrderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice().toString())*Integer.parseInt(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity().toString())));
				}
				else
				{
					mCurrentOrderTempBean.setColorWiseTotalPrice("");
				}
				mCurrentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().size()));
				mCurrentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemQuantity());
				mCurrentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice());
				mCurrentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemTotalPrice());
				mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
				mCurrentOrderTempBean.setType(1);
				if(checkForAllCategory)
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					if(!distributorId.equals("0"))
					{
						mCurrentOrderTempBean.setDistributorId(distributorId);
					}
					else
					{
						// A null All-mode distributor leaves the row's distributor unset rather
						// than storing null.
						if(selectedDistributorIdForAllCategory!=null)
						{
							mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);	
						}
					}
				}
				else
				{
					if(!selectedDistributorId.equals("0"))
					{
						for(int i=0;i<mDistributorCategory.size();i++)
						{
							if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
							{
								distributorId=mDistributorCategory.get(i).getDistributorId();
								break;
							}
						}
						mCurrentOrderTempBean.setDistributorId(distributorId);
					}
					else
					{
						if(selectedDistributorIdForAllCategory!=null)
						{
							mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);	
						}
					}
				}		
				mCurrentOrderTempBean.setDiscountDesc("");
				mCurrentOrderTempBean.setFreeItemId("");
				mCurrentOrderTempBean.setDiscountId("");
				mCurrentOrderTempBean.setUserSchemeDesc("");
				mCurrentOrderTempBean.setDiscountType("");
				mCurrentOrderTempBean.setDiscountAmount("");
				mCurrentOrderTempBean.setDiscountPercentage("");
				mCurrentOrderTempBean.setFreeQuantity("");
				mCurrentOrderTempBean.setTotalFreeQuantity("");
				list.add(mCurrentOrderTempBean);
			}
		}
		else
		{
			CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
			mCurrentOrderTempBean.setCategoryId(categoryId);
			mCurrentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemId());
			mCurrentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemName());
			mCurrentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemCode());
			mCurrentOrderTempBean.setColorId("");
			mCurrentOrderTempBean.setColorCode("");
			mCurrentOrderTempBean.setColorQuantity("");
			mCurrentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemColorType()));
			mCurrentOrderTempBean.setColorWiseTotalPrice("");
			mCurrentOrderTempBean.setTotalColorsOfParticularItem("");
			mCurrentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemQuantity());
			mCurrentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice());
			mCurrentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemTotalPrice());
			mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
			mCurrentOrderTempBean.setType(1);
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			mCurrentOrderTempBean.setDiscountDesc("");
			mCurrentOrderTempBean.setFreeItemId("");
			mCurrentOrderTempBean.setDiscountId("");
			mCurrentOrderTempBean.setUserSchemeDesc("");
			mCurrentOrderTempBean.setDiscountType("");
			mCurrentOrderTempBean.setDiscountAmount("");
			mCurrentOrderTempBean.setDiscountPercentage("");
			mCurrentOrderTempBean.setFreeQuantity("");
			mCurrentOrderTempBean.setTotalFreeQuantity("");
			list.add(mCurrentOrderTempBean);
		}
		db.insertIntoCurrentOrderTempTable(list,checkForAllCategory);
	}
	/**
	 * Fills the distributor spinner for the selected category and selects the retailer's default
	 * distributor. It first makes sure mDefaultDistributorCategoryList has an entry for this
	 * retailer and category, adding one with distributor "0" when missing. Setting the selection
	 * fires the spinner listener, which writes the distributor to the db and reloads the
	 * category's order list.
	 */
	public void fillSpinner()
	{
		try
		{
			firstTimeSpinner=true;
			// With no distributors at all, an alert is shown and the spinner is left as it was.
			if(mDistributorMasterCategoryList==null || mDistributorMasterCategoryList.size()==0)
			{
				AlertDialog.Builder alert=new AlertDialog.Builder(this);
				alert.setTitle("Please contact administrator");
				alert.setMessage("No distributor found");
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
					try {
						dialog.dismiss();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
				});
				alert.show();
				return;
			}
			mDistributorMasterCategoryListOfParticularCategory=new ArrayList<DistributorMasterCategoryBean>();
			DistributorMasterCategoryBean mDistributorMasterCategory2=new DistributorMasterCategoryBean();
			mDistributorMasterCategory2.setDistributorId("0");
			mDistributorMasterCategory2.setDistributorName("Select Distributor");
			mDistributorMasterCategory2.setDistributorAddress("");
			boolean checkForDefaultDistributorEntry=true;
			if(mDefaultDistributorCategoryList!=null && mDefaultDistributorCategoryList.size()!=0)
			{
				
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						checkForDefaultDistributorEntry=false;
					}
				}
			}
			else
			{
				if(mDefaultDistributorCategoryList==null)
				{
					mDefaultDistributorCategoryList=new ArrayList<DistributorRetailerCategoryBean>();
				}
				DistributorRetailerCategoryBean mDistributorRetailerCategory=new DistributorRetailerCategoryBean();
				mDistributorRetailerCategory.setRetailerId(retailerId);
				mDistributorRetailerCategory.setCategoryId(selectedCategoryId);
				mDistributorRetailerCategory.setDistributorId("0");
				mDefaultDistributorCategoryList.add(mDistributorRetailerCategory);
			}
			if(checkForDefaultDistributorEntry)
			{
				DistributorRetailerCategoryBean mDistributorRetailerCategory=new DistributorRetailerCategoryBean();
				mDistributorRetailerCategory.setRetailerId(retailerId);
				mDistributorRetailerCategory.setCategoryId(selectedCategoryId);
				mDistributorRetailerCategory.setDistributorId("0");
				mDefaultDistributorCategoryList.add(mDistributorRetailerCategory);
			}
			// All mode lists every master distributor, while a single category lists the
			// distributors mapped to that category. Every entry of mDistributorMasterCategoryList
			// is then appended after that block.
			if(checkForAllCategory)
			{
				if(mDistributorMasterList!=null && mDistributorMasterList.size()!=0)
				{
					for(int i=0;i<mDistributorMasterList.size();i++)
					{
						DistributorMasterCategoryBean mDistributorMasterCategory=new DistributorMasterCategoryBean();
						mDistributorMasterCategory.setDistributorId(mDistributorMasterList.get(i).getDistributorId());
						mDistributorMasterCategory.setDistributorName(mDistributorMasterList.get(i).getName());
						mDistributorMasterCategory.setDistributorAddress(mDistributorMasterList.get(i).getAddress());
						mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategory);
					}
				}
			}
			else
			{
				for(int i=0;i<mDistributorMasterCategoryList.size();i++)
				{
					if(!selectedCategoryId.equals("") && mDistributorMasterCategoryList.get(i).getCategoryId()!=null && mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						DistributorMasterCategoryBean mDistributorMasterCategory=new DistributorMasterCategoryBean();
						mDistributorMasterCategory.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
						mDistributorMasterCategory.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
						mDistributorMasterCategory.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());
						mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategory);
					}
				}
			}
			for(int i=0;i<mDistributorMasterCategoryList.size();i++)
			{
				mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));
			}
			
			
			DistributorAdapter mDistributorAdapter=new DistributorAdapter(TakeOrder.this,android.R.layout.simple_spinner_item,mDistributorMasterCategoryListOfParticularCategory);
			spinnerChangeDistributor.setAdapter(mDistributorAdapter);
			// All mode selects the distributor chosen for All, and a single category selects the
			// default stored for it. positionOfdefaultDistributorId keeps its previous value when
			// no entry matches.
			if(checkForAllCategory)
			{
				selectedDistributorId=selectedDistributorIdForAllCategory;
				for(int i=0;i<mDistributorMasterCategoryListOfParticularCategory.size();i++)
				{
					if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(selectedDistributorId))
					{
						positionOfdefaultDistributorId=i;
						break;
					}
				}
				spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
			}
			else
			{
				// The last matching default entry wins, and it also becomes selectedDistributorId.
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						defaultDistributorId=mDefaultDistributorCategoryList.get(i).getDistributorId();
						selectedDistributorId=defaultDistributorId;
					}
				}
				for(int i=0;i<mDistributorMasterCategoryListOfParticularCategory.size();i++)
				{
					if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(defaultDistributorId))
					{
						positionOfdefaultDistributorId=i;
						break;
					}
				}
			}
			spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	String customerType,selectedCategoryName;

	/**
	 * Reloads the division list for the customer and puts a "Select Company Code" row with id "0"
	 * first, so the spinner starts on a placeholder. Choosing any other row locks the spinner.
	 */
	public void fillDivision()
	{
		try
		{
			mDivisionList.clear();
			mDivisionList = db.getDivisionListByCustomer(customerType,retailerId);
			DivisionDao divisionDao = new DivisionDao();
			divisionDao.setDivisionId("0");
			divisionDao.setDivisionName("Select Company Code");
			mDivisionList.add(0, divisionDao);

			DivisionAdapter divisionAdapter = new DivisionAdapter(
					TakeOrder.this,
					android.R.layout.simple_spinner_item, mDivisionList);
			spnDivision.setAdapter(divisionAdapter);
		}
		catch (Exception e) {
			e.printStackTrace();

			Log.printStackTrack(e);
		}

	}
	/////////////////////////////////////////////////////////////////////////
	public void showDialog(String title, String subTitle)
	{
		// Simple alert whose OK button closes the screen; it is used when required data could not
		// be loaded.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrder.this);
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(subTitle);

		// On pressing OK the screen is closed
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try
				{
					finish();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
				});
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// In single-panel mode, back from the order panel (3) returns to the item panel (2). From
		// panels 1 and 2, or on large screens, it asks whether to discard the order.
		if(isSmallLayoutActivated)
		{
			if(whichLayoutOpen==1)
				destroyTempOrder();
			else if(whichLayoutOpen==2)
				destroyTempOrder();
			else if(whichLayoutOpen==3)
				setLayoout(2);
		}
		else
			destroyTempOrder();
	}


	/**
	 * Builds the text shown in the View All Schemes dialog and also stores it on each scheme as
	 * its user description. Mode "1" schemes read "Buy N qty of ...", other modes read "On total
	 * invoice of Rs. ...", and applicable-on "4" adds the combo item list. Percentage, cash and
	 * free-item types differ only in their closing phrase.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(
			List<DiscountDAO> discountListObj) {

		List<String> userSchemeList = new ArrayList<String>();
		StringBuilder comboItemName;
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				comboItemName = new StringBuilder();
				String tempStr = "";
				if (discountObj.getMode().equals("1")) {

					// What the scheme applies to: "2" gives "any item of" plus the category name,
					// or the item id when one is set; "1" gives any item; "3" gives the item or
					// category name; an empty value gives the item being entered, such as "Item A
					// (A100)".
					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";

					
					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");
						
						boolean firstcall=true;
					
						// Free items are listed as quantity and name joined by ", and ": 2 Brush
						// and 1 Roller give "2 Brush, and 1 Roller".
						if (discountObj.getFocDetailObjList() != null) {
							// free items are joined with ", and " after the first one
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {
								
								if(firstcall){
									
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{
									
									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}
				}

				// mode other than 1
				else {
					

					if (discountObj.getDiscountApplicableOn().equals("4")) {
						List<ComboItemList> comboitemlist = (List<ComboItemList>) discountObj
								.getComboitemList();
						
						// Combo items are numbered one per line after a fixed lead-in, with code
						// and name separated by tabs.
						comboItemName.append(", on purchasing of these items:- \n\n");
						for (int i = 0; i < comboitemlist.size(); i++) {
							comboItemName
							.append((i + 1)
									+ ")"
									+ "\t"
									+ comboitemlist
									.get(i)
									.getItemCode()
									+ "\t"
									+ comboitemlist
									.get(i)
									.getItemName() + "\n");
						}
						
						
					}
					

				    if (discountObj.getDiscountType().equals("2")) {
				    	
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						// The minimum invoice value is floored, then formatted with "##.00":
						// 2499.75 prints as "2499.00", and a value below 1 such as 0.5 prints as
						// ".00".
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {
						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						boolean firstcall=true;
						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));    
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get ");
						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {
								
								if(firstcall){
								
								
								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
								firstcall=false;
								}
								else{
									
									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									
									
								}
							}
						}

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}

				}

			}

		}
		return userSchemeList;
	}

	/**
	 * Shows the synced branch stock rows in a dialog. The list view is found from the content view
	 * before the dialog shows, and its adapter is set just after.
	 */
	public void branchItemStockDialogItemWise(List<BranchItemStockDao> branchItemStockDaoList) {
		final Dialog branchItemStockDialog = new Dialog(TakeOrder.this);
		branchItemStockDialog.setTitle("Branch Item Stock");
		branchItemStockDialog.setContentView(R.layout.branch_item_stock_list_dialog);
		ListView branchItemStockListView = (ListView) branchItemStockDialog.findViewById(R.id.item_stock_list);
		Button btnOk = (Button) branchItemStockDialog.findViewById(
				R.id.btn_ok);
		btnOk.setTextAppearance(TakeOrder.this,
				R.style.blue_button_style);
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				branchItemStockDialog.dismiss();
			}
		});


		branchItemStockDialog.show();
		BranchItemStockListAdapter branchItemStockListAdapter = new BranchItemStockListAdapter(branchItemStockDaoList, R.layout.branch_item_stock_list, TakeOrder.this);

		branchItemStockListView.setAdapter(branchItemStockListAdapter);

	}

	/**
	 * Invoice-scheme variant of the description builder, used by the confirm dialog and the combo
	 * checks. Unlike the category version, it shows cash amounts with two decimals, it shows the
	 * scheme's total value as given rather than a floored minimum in invoice-based texts, and it
	 * shows each free item's total free quantity.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice(
			List<DiscountDAO> discountListObj) {

		List<String> userSchemeList = new ArrayList<String>();
		StringBuilder comboItemName;
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				comboItemName = new StringBuilder();
				String tempStr = "";
    			String invoiceValue="";
				if (discountObj.getMode().equals("1")) {

					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";


					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get Rs ");
						// A non-numeric discount amount makes Double.parseDouble throw, which ends
						// the whole call.
						builder.append(String.format("%.2f", (Double.parseDouble(String.valueOf(discountObj.getDiscountAmount())))));

						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {


						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");

						boolean firstcall=true;

						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {

								if(firstcall){

									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{

									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}

     					discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}
				}

				// mode other than 1
				else {

                 	if (discountObj.getDiscountApplicableOn().equals("4")) {
						List<ComboItemList> comboitemlist = (List<ComboItemList>) discountObj
								.getComboitemList();

						comboItemName.append(", on purchasing of these items:- \n\n");
						for (int i = 0; i < comboitemlist.size(); i++) {
							comboItemName
									.append((i + 1)
											+ ")"
											+ "\t"
											+ comboitemlist
											.get(i)
											.getItemCode()
											+ "\t"
											+ comboitemlist
											.get(i)
											.getItemName() + "\n");
						}
						// Both branches take the invoice value from getTotalValue, so combo and
						// plain invoice schemes show the same figure.
						invoiceValue=discountObj.getTotalValue();

					}else{

						invoiceValue=discountObj.getTotalValue();

					}  


					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						builder.append(invoiceValue);
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get Rs ");
						builder.append(String.format("%.2f", (Double.parseDouble(String.valueOf(discountObj.getTotalDiscountAmount())))));

						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else {

						boolean firstcall=true;

						if (discountObj.getDiscountType().equals("1")) {

							builder.append("Scheme Title : ");
							builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
							builder.append(" \nDetails: On total invoice of Rs. ");
							builder.append(invoiceValue);
							builder.append(" ");
							builder.append(comboItemName);
							builder.append("\n");
							builder.append("and you will get ");
							builder.append(discountObj.getDiscountPercentage());
							builder.append("% less on total value.");

							discountObj.setUserSchemeDescription(builder.toString());
							userSchemeList.add(discountObj.getUserSchemeDescription());

						} else if (discountObj.getDiscountType().equals("3")) {

							builder.append("Scheme Title : ");
							builder.append(Html.fromHtml(
									discountObj.getDiscountDesc()).toString());
							builder.append(" \nDetails: On total invoice of Rs. ");
							builder.append(invoiceValue);
							builder.append(" ");
							builder.append(comboItemName);
							builder.append("\n");
							builder.append("and you will get ");
							if (discountObj.getFocDetailObjList() != null) {
								for (FocDetailData forFreeBrand : discountObj
										.getFocDetailObjList()) {

									if(firstcall){


										if (discountObj.getDiscountApplicableOn().equals("4")) {
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

											firstcall=false;

										}else{

											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

											firstcall=false;

										}



									}else{

										if (discountObj.getDiscountApplicableOn().equals("4")) {

											builder.append(", and ");
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

										}else{


											builder.append(", and ");
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

										}
									}
								}
							}

							discountObj.setUserSchemeDescription(builder.toString());
							userSchemeList.add(discountObj.getUserSchemeDescription());
						}

					}
				}

			}

		}
		return userSchemeList;
	}

	/**
	 * Item-scheme variant: the item name and code come from parameters that shadow the fields of
	 * the same names, so the text matches the item being saved. Non-mode-1 schemes here have no
	 * combo list, and their text uses "you get".
	 */
	private List<String> generateUserSchemeDescriptionOfItem(
			List<DiscountDAO> discountListObj, String selectedItemName, String selectedItemCode) {

		List<String> userSchemeList = new ArrayList<String>();
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				if (discountObj.getMode().equals("1")) {

					String tempStr = "";
					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");

						boolean firstcall=true;

						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {

								if(firstcall){

									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{

									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}

				} else if (discountObj.getDiscountType().equals("2")) {
					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(
							discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj
							.getMinimumValue()))));
					builder.append(" you get Rs ");
					builder.append(discountObj.getDiscountAmount());
					builder.append(" less on total value.");

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());

				} else if (discountObj.getDiscountType().equals("1")) {
					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(
							discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj
							.getMinimumValue()))));
					builder.append(" you get ");
					builder.append(discountObj.getDiscountPercentage());
					builder.append("% less on total value.");

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());

				} else if (discountObj.getDiscountType().equals("3")) {

					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
					builder.append(" and you will get ");

					boolean  firstcall=true;

					if (discountObj.getFocDetailObjList() != null) {
						for (FocDetailData forFreeBrand : discountObj.getFocDetailObjList()) {

							if(firstcall){

								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
								firstcall=false;
							}else{

								builder.append(", and ");
								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
							}
						}
					}

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());
				}

			}

		}
		return userSchemeList;
	}
	TextView inputItemSize, inputPrice;
	Button inputBtnColor, takeOrderBtnConfirm;

	String selectedTotalPrice, retailerId, salesmanId, stateId,
			selectedItemCode, selectedItemName, selectedPrice;

	RelativeLayout firstLayout, middleLayout, thirdLayout;

	/**
	 * Shows the given descriptions in a list. An empty list gets a single "No Scheme Available"
	 * row added, which changes the caller's list.
	 */
	void showAllSchemeDialog(List<String> schemeArray) {
		final Dialog dialog = new Dialog(TakeOrder.this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		ListView listView = (ListView) dialog
				.findViewById(R.id.scheme_details_dialog_listview);
		if (schemeArray.size() == 0) {
			schemeArray.add("No Scheme Available");
		}
		listView.setAdapter(new ArrayAdapter<String>(
				TakeOrder.this, R.layout.layout_customized_textview,
				schemeArray));
		Button btnSchemeDialogOk = (Button) dialog
				.findViewById(R.id.scheme_details_dialog_btnOk);
		btnSchemeDialogOk.setTextAppearance(TakeOrder.this,
				R.style.blue_button_style);
		btnSchemeDialogOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnSchemeDialogOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Clears the salesman session values kept on the application; LogoutTask calls it after a
	 * successful logout.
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
	 * Checks the active network. connected is a field, so after an exception the previous result
	 * is returned.
	 */
	public boolean IsInternetAvailable(final Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Non-cancelable alert whose OK button closes the screen.
	 */
	void showErrorDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TakeOrder.this);
			builder.setTitle("Please Contact Admininstrator");
			builder.setMessage("No Category Assigned to you");
			builder.setCancelable(false);
			builder.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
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
	 * Makes the quantity box focusable in touch mode before requesting focus, so it takes focus
	 * after an item is picked from the suggestions.
	 */
	protected void changeFocusToQtyBox() {

		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		Log.i("TakeOrder", "qty " + inputItemQty.toString());
	}

	/**
	 * Validates the entry row and saves the item. Checks run in order (code, name, empty quantity,
	 * zero quantity) and stop at the first error; then the typed name (trimmed, ignoring case) and
	 * code must exist in the loaded item arrays. An item already in the category's order is
	 * refused with an error screen. Multi-color entries go through the quantity check below, and
	 * other entries save directly.
	 */
	boolean validateAndAddOrder() {
		/**
		 * Validating for empty item name and code .... and also maintaining
		 * with itemId
		 */
		boolean is_order_added = false;
		itemNameExists = itemCodeExists = false;
		int itemQTY = 0;
		try {
			// A non-numeric quantity leaves itemQTY at 0, which is then reported as an invalid
			// quantity.
			itemQTY = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (itemQTY == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// checking if entered item name and code exists
			for (int i = 0; i < itemName.length; i++) {
				if (itemName[i].trim().equalsIgnoreCase(
						inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}
			for (int i = 0; i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					itemCodeExists = true;
					break;
				}
			}
			if (!itemNameExists) {
				inputItemName
						.setError(getErrorString("Item name does not exists"));
			} else if (!itemCodeExists) {
				inputItemCode
						.setError(getErrorString("Item name does not exists"));
			}
		}

		if (itemNameExists && itemCodeExists) {
			boolean isDuplicateAdded = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
					if (mOrderOfParticularCategory.get(j).getItemId()
							.equals(selecteditemId)) {
						isDuplicateAdded = false;
						Intent errorIntent = new Intent(TakeOrder.this,
								ErrorScreen.class);
						errorIntent.putExtra("title", "Not saved");
						errorIntent.putExtra("description", "You have already added this item.");
						errorIntent.putExtra("savedCode", "");
						startActivity(errorIntent);
					}
				}
			}

			if (isDuplicateAdded) {
				// Multi-color path: a selectedItemQuantity of 0 saves right away. Otherwise the
				// typed quantity must equal selectedItemQuantity: 10 against 10 saves, while 9
				// against 10 asks for the color quantities again.
				if (colorType == 3) {
					if (selectedItemQuantity == 0) {
						if (selecteditemId != null) {
							colorType = 2;
							selectedItemQuantity = 0;
							CheckSchemesAndSaveInDB(selecteditemId,
									inputItemQty.getText().toString(), "new",
									selectedCategoryId);
						}
					} else {
						if (!inputItemQty.getText().toString()
								.equals(String.valueOf(selectedItemQuantity)))
							Toast.makeText(TakeOrder.this,
									"Please select again color quantity",
									Toast.LENGTH_SHORT).show();
						else {
							if (selecteditemId != null) {
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(),
										"new", selectedCategoryId);
								Toast.makeText(TakeOrder.this,
										"Item info successfully saved!",
										Toast.LENGTH_SHORT).show();
								is_order_added = true;
							}
						}
					}
				} else {
					selectedItemQuantity = 0;
					// The third argument "new" reaches the save task as its status, so a fresh
					// item row is inserted.
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty
							.getText().toString(), "new", selectedCategoryId);
					Toast.makeText(TakeOrder.this,
							"Item info successfully saved!", Toast.LENGTH_SHORT)
							.show();
					is_order_added = true;
				}

				// Errors are cleared and focus returns to the code box for the next item.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}
		}
		return is_order_added;
	}

	// updating values on basis of item code

	private void getItemNameAndUpdateEditBoxes() {
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean isCodeFind = false;
		if (itemId != null)
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemSize.setText(itemSize[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];
					isCodeFind = true;
					break;
				}
			}

		if (isCodeFind) {
			// The item's color count decides the color button: a count of 0 disables it and labels
			// it "No Color".
			if (mCategoryList != null && mSubCategoryList.size() != 0) {
				totalColorOfParticularItem = mSubCategoryList.get(
						Integer.parseInt(selectedObjectNumberOfSubCategory))
						.getColor().size();

				if (totalColorOfParticularItem == 0) {
					inputBtnColor.setText("No Color");
					inputBtnColor.setEnabled(false);
				} else {
					inputBtnColor.setText("Color");
					inputBtnColor.setEnabled(true);
				}
			}
			// The line total is rate times quantity, e.g. 45.5 × 3 = 136.5. If parsing fails, the
			// quantity is cleared, the error screen opens and the total is set to 0.0.
			if (!inputItemQty.getText().toString().equals("")) {
				double totalTempPrice = 0.0;
				try {
					double rate = Double.parseDouble(inputPrice.getText()
							.toString());
					int qty = Integer.parseInt((inputItemQty.getText()
							.toString()));
					totalTempPrice=rate*qty;
				} catch (Exception e) {
					inputItemQty.setText("");
					Intent in = new Intent(TakeOrder.this,ErrorScreen.class);
					in.putExtra("title", "");
					in.putExtra("description", "Quantity entered is more than available stock");
					in.putExtra("savedCode", "");
					startActivity(in);
				}
				selectedTotalPrice = String.valueOf(totalTempPrice);
			}
		}
	}

	/**
	 * Wraps error text in a black color span so the EditText error popup shows readable text.
	 */
	SpannableStringBuilder getErrorString(String text) {
		String color = "#000000";
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color
				.parseColor(color));
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(text);
		ssbuilder.setSpan(fgcspan, 0, text.length(), 0);
		return ssbuilder;
	}

	// ///////////// hiding and showing screen

	public void layoutRegisterForHideAndShow() {
		// Finds the three panels and the confirm button used by single-panel mode; this must run
		// before setLayoout.
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
	}

	/**
	 * Shows only panel layNo, giving it weight 10 in the parent LinearLayout and hiding the other
	 * two. Any other value only sets isSmallLayoutActivated.
	 */
	public void setLayoout(int layNo) {

		isSmallLayoutActivated = true;
		switch (layNo) {
		case 1:
			whichLayoutOpen = layNo;// if first layout open
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layNo;// if second layout open
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = layNo;// if third layout open
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * True only when code, name and quantity all have text.
	 */
	public boolean isAllFieldValidToConfirm() {

		if (inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("")
				|| inputItemName.getText().toString().equals(null)
				|| inputItemQty.getText().toString().equals("")
				|| inputItemQty.getText().toString().equals(null)) {
			return false;
		}
		return true;
	}

	/*
	 * true when the item code or the item name is empty
	 */
	protected boolean ischeckField() {
		if (inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("")
				|| inputItemName.getText().toString().equals(null)) {

			return true;
		}

		return false;
	}

	/**
	 * Discards the current order. When the current-order table has rows, the user must confirm
	 * first; otherwise it is cleared at once. Both paths stop the order location tracker stored on
	 * the application and finish the screen.
	 */
	private void destroyTempOrder() {

		int value = 0;

		try {
			value = db.getCurrentTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value != 0) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					TakeOrder.this);
			// set tilte of this dialog
			alertDialogBuilder.setTitle("Confirm...");

			// set message
			alertDialogBuilder.setMessage("Your order will be destroyed...");

			// set listeners
			alertDialogBuilder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// if this button is clicked, destroy the temp order
							try {
								db.deleteAllRowOfCurrentOrderTemp();
								MyLocation location = app
										.getTakeOrderLocation();
								if (location != null) {
									location.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finish();
						}
					});

			alertDialogBuilder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// if this button is clicked, just close
							// the dialog box
							dialog.cancel();
						}
					});

			alertDialogBuilder.show();

		} else {
			try {
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation location = app.getTakeOrderLocation();
			if (location != null) {
				location.removeUpdates();
			}

			finish();
		}
	}

	/**
	 * These keys match the ones read back in onRestoreInstanceState and initView.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putString("selecteditemId", selecteditemId);
		outState.putString("stateID", stateId);
		outState.putString("salesmanId", salesmanId);
		outState.putString("retailerID", retailerId);

		// The list is stored as Serializable, so its runtime class and elements must be
		// serializable when the state is written.
		outState.putSerializable("distributormastercategorylist",
				(Serializable) mDistributorMasterCategoryList);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Opens the multi-size color dialog for the entry row through ColorDialogController, passing
	 * the quantity box, color button, stock list and item index it works on.
	 */
	public void setMultiSizeLayout() {
		ColorDialogController colorDialogController = new ColorDialogController();
		colorDialogController.setMultiSizeLayout(TakeOrder.this, db, filters,
				isSmallLayoutActivated, inputItemQty, inputBtnColor,
				_isStockApplicable, mSelectedItemModifyStockList,
				mSubCategoryList, selectedObjectNumberOfSubCategory,
				isOpenOrder);
	}
	Button inputBtnAdd,btnConfirmAndSend,btnSchemes;
	Spinner spinnerChangeDistributor,spnDivision;
	String retailerName,cityId;
	String selectedDistributorId,
	selectedObjectNumberOfSubCategory;
	/**
	 * selectedDistributorIdForAllCategory is the distributor picked while All is selected and the
	 * fallback for categories without their own choice. selecteditemId is the item being entered
	 * or edited, and it is null until one is picked.
	 */
	String selectedDistributorIdForAllCategory = "",selecteditemId = null;
	/**
	 * Values passed by the launching screen: retDistributorId, checkId and checkId1.
	 * FetchDataForDistributor uses the first two to choose which distributor list to load.
	 */
	String retailerDistributorId = "",checkId = "",checkId1="";
	/**
	 * Builds the screen: it picks layout and orientation by screen size, reads configuration and
	 * session values from the application, creates the working lists and finds the views. It then
	 * wires every listener and finally starts FetchDataForDistributor, the first task of the
	 * loading chain.
	 */
	protected void initView(Bundle savedInstanceState) {
		
		int screenSize = getResources().getConfiguration().screenLayout &
		Configuration.SCREENLAYOUT_SIZE_MASK;

		// Small and normal screens run in portrait with one panel at a time, starting on the item
		// panel (2); large, extra large and other sizes use landscape with all panels.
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
		// Extra large is handled the same as large and default.
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		decimalFormatter = new DecimalFormat("##.00");             
		if(savedInstanceState != null){			
			selecteditemId = savedInstanceState.getString("selecteditemId");	
		}
		app = (SoloApplication)getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		// Parameters "14" and "29" must exist in the configuration, because booleanValue is called
		// on the looked-up value.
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
		retailerDistributorId = intent.getStringExtra("retDistributorId");		
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");


		// The working lists are created empty here so later code can add to them before any task
		// has run.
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
		// When a route name is set, it is shown after the retailer name in brackets.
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
		inputBtnColor.setEnabled(false);

		// For customer type "D" the distributor spinner is hidden, and FetchDataForDistributor
		// gives it a single entry built from the retailer itself.
		if(customerType.equals("D")){
			spinnerChangeDistributor.setVisibility(View.INVISIBLE);
		}else{
			spinnerChangeDistributor.setVisibility(View.VISIBLE);
		}
		listviewCategory =  (ListView) findViewById(R.id.listView_category);

		// Handles a distributor choice, including the one fired by setSelection in fillSpinner. It
		// records the distributor as the category's default and stores it for All mode or in
		// mDistributorCategory. It then writes it to the current-order rows through the db,
		// reloads the selected item's stock and refreshes the category's order list.
		spinnerChangeDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory.get(position).getDistributorId();
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++){
					if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
						mDefaultDistributorCategoryList.get(i).setDistributorId(selectedDistributorId);
					}
				}
				if(checkForAllCategory){
					selectedDistributorIdForAllCategory = selectedDistributorId;  
				}
				else{
					updateDistributorId();
				}
				if(!checkForAllCategory){
					// Choosing the "0" row in a single category clears that category's mapping and
					// reassigns its rows to the All-mode distributor.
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
					// Stock is read for the selected item and distributor. Errors are ignored so
					// the list refresh below still runs.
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

				// Any real division locks the spinner so the division cannot change mid-order,
				// while the placeholder "0" keeps it open. The item list is reloaded either way.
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

		// Picking a suggested name fills the code, price and size, records the item as selected
		// and resets the color mode to assorted. It also loads the item's stock when it has colors
		// and recomputes the line total before moving focus to the quantity.
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hashMapSelectedColorList.clear();

				// Each suggestion is a map built by FetchSubCategoryList with the ITEM_* keys read
				// here.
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
				colorType = 2;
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

		// Typing in the code box clears the name and looks for an exact, case-sensitive code match
		// after each change; a match fills the name, price and selected-item fields. Unlike a
		// suggestion pick, it does not load stock or change the color mode.
		inputItemCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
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


		// Picking a suggested code mirrors the name suggestion: it fills the other fields, resets
		// the color mode, loads stock for colored items and recomputes the total.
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


		// Enter or the D-pad center in the code box runs the case-insensitive lookup and jumps to
		// the quantity; the key is consumed.
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode)
					{                    
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();
						return true;
					}
				return false;
			}
		});

		// The color dialog opens only after the same checks as saving, so the item must be valid
		// and not yet in the order.
		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isItemSelectedForQuantityChange()){
					setMultiSizeLayout();
				}
			}
		});


		// Keeps selectedTotalPrice equal to price times quantity on every edit, so 45.5 and 3 give
		// "136.5". An empty box or empty price leaves the previous total. A number too large for
		// int makes parseInt throw, which clears the box and opens the error screen.
		inputItemQty.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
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


		// Enter in the quantity box saves the item.
		inputItemQty.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode)
					{                    
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						validateAndAddOrder();
						return true;
					}
				return false;
			}
		});


		// Opens the confirm flow only while no row exceeds its stock; otherwise it shows the stock
		// error again.
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				// Loads and shows the scheme descriptions for the selected category, or for every
				// category in All mode.
				new FetchAllSchemes().execute();
			}
		});

		branchItemStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Branch stock needs a data connection and a selected item; otherwise a message
				// says which one is missing.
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

		// Saved values override the ones just read from the application when the screen is
		// recreated.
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
		new FetchDataForDistributor().execute();
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	ListView OrderCategoryList;
	String dialogRadioButtonSelected="",openDialogTextValue="";


	/**
	 * Both list views get an adapter over the list object that mOrderOfParticularCategory holds at
	 * that moment. A later reassignment of the field is not seen until an adapter is set again.
	 */
	protected void setOrderCategoryListAdapter() {
		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(
				TakeOrder.this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));
	}

	protected void setConfirmOrderListAdapter() {
		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				TakeOrder.this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));
	}

	/**
	 * Paints a row's layout_main with the screen background color.
	 */
	public void setTakeOrderListitemBackgrond(View convertView) {
		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.layout_main);
		ll.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}
	/**
	 * Validation before opening the color dialog, with the same checks as validateAndAddOrder but
	 * no save. A zero quantity still shows an error, but the check passes when name and code are
	 * filled. It returns false, after opening the error screen, when the item is already in the
	 * order.
	 */
	boolean isItemSelectedForQuantityChange() {
		boolean bReturn = false;
		int quatity = 0;
		String itemNameToCompaire = "";

		itemNameExists = false;
		itemCodeExists = false;

		try{
			quatity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		}else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (quatity == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
				itemNameExists = true;
				itemCodeExists = true;
			}
		}else if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
			for (int i = 0; i < itemName.length; i++) {
				itemNameToCompaire = itemName[i];
				if (itemNameToCompaire.trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for (int i = 0; i < itemCode.length; i++) {
				itemNameToCompaire = itemCode[i];
				if (itemNameToCompaire.equalsIgnoreCase(inputItemCode
						.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}

			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
			}else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item code does not exists"));
			}
		}

		if (itemNameExists && itemCodeExists) {

			if (mOrderOfParticularCategory == null
					|| mOrderOfParticularCategory.size() == 0) {
				bReturn = true;
			} else {

				bReturn = true;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {

					Intent in = new Intent(TakeOrder.this, ErrorScreen.class);  
					in.putExtra("title", "Not saved");
					in.putExtra("description", "You have already added this item.");
					in.putExtra("savedCode", "");
					startActivity(in);

					bReturn = false;
				}
			}
			}
		}
		return bReturn;

	}


	/**
	 * Leaves mDistributorCategory holding exactly one entry, the selected category with the
	 * selected spinner distributor, because the list is emptied before the check.
	 */
	public void updateDistributorId(){
		DistributorCategoryBean dcBean = new DistributorCategoryBean();
		dcBean.setCategoryId(selectedCategoryId);
		dcBean.setDistributorId(selectedDistributorId);

		mDistributorCategory.clear();
		boolean bInsert = true;
		if(mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {
				if (mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId)) {
					bInsert = false;
					break;
				}
			}
		}

		if(bInsert)
			mDistributorCategory.add(dcBean);
	}


	/**
	 * Shows the open discount already computed in tempDis and tempGrndPrice in the invoice row,
	 * both rounded to two decimals. percentage is the label, such as "5%" or "Rs 100.0".
	 */
	void calculateGrandAmtOnOpen(String percentage)
	{
		txtItemColor.setText("-");
		txtItemName.setText(percentage+" Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");

		String roundOff = String.format("%.2f", Double.parseDouble(String.valueOf(tempDis)));
		txtTotalDiscountPrice.setText("-"+roundOff);

		String roundOffTotal = String.format("%.2f", Double.parseDouble(String.valueOf(tempGrndPrice)));
		txtBillAmountAfterDiscount.setText(roundOffTotal);

	}

	/**
	 * Asks for an open invoice discount as a percentage or a cash amount. The last choice and
	 * value are shown again, and with only one open scheme the option it does not support is
	 * dimmed and unclickable. OK validates the value, computes the discount from tempNetPrice,
	 * shows it and records it with insertInvoiceSchemeInBean.
	 */
	void showOpenDiscountDialog()
	{
		final Dialog dialog = new Dialog(TakeOrder.this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");

		final RadioGroup group= (RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText=(TextView) dialog.findViewById(R.id.txt_open_per);
		final RadioButton radio_per=(RadioButton) dialog.findViewById(R.id.rb_persentage);
		final RadioButton radio_rs=(RadioButton) dialog.findViewById(R.id.rb_cash);

		if(dialogRadioButtonSelected.equals("Percentage")) {
			radio_per.setChecked(true);
			valueText.setText("Discount %");
		} else if(dialogRadioButtonSelected.equals("Cash")) {
			radio_rs.setChecked(true);
			valueText.setText("Discount Rs.");
		} else if(tempDiscountDaoForId.size()==1) {
			if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
				radio_per.setChecked(true);
				valueText.setText("Discount %");
				radio_rs.setClickable(false);
				radio_rs.setAlpha((float) 0.5);
			} else if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
				radio_rs.setChecked(true);
				valueText.setText("Discount Rs.");
				radio_per.setClickable(false);
				radio_per.setAlpha((float) 0.5);
			}
		}

		final EditText enter_value_text=(EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);	
		final Button dialogOKbtn=(Button) dialog.findViewById(R.id.btn_open_ok);

		group.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
						enter_value_text.setEnabled(true);
						dialogOKbtn.setEnabled(true);

						// Switching options re-enables the input, then disables it again with a
						// toast when the single open scheme does not match the chosen option.
						if(checkedId==R.id.rb_persentage) {
								valueText.setText("Discount %");
								if(!tempDiscountDaoForId.get(0).getDiscountType().equals("1") && tempDiscountDaoForId.size()<=1){
									enter_value_text.setEnabled(false);
									dialogOKbtn.setEnabled(false);
									Toast.makeText(getApplicationContext(), "No Scheme for Percentage",Toast.LENGTH_LONG).show();
								}

						} else if(checkedId==R.id.rb_cash) {
								valueText.setText("Discount Rs.");
							if(!tempDiscountDaoForId.get(0).getDiscountType().equals("2") && tempDiscountDaoForId.size()<=1){
								enter_value_text.setEnabled(false);
								dialogOKbtn.setEnabled(false);
								Toast.makeText(getApplicationContext(), "No Scheme for Cash", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RadioButton rb;
				int selectedId = group.getCheckedRadioButtonId();
				rb = (RadioButton) dialog.findViewById(selectedId);
				dialogRadioButtonSelected=rb.getText().toString();
				openDialogTextValue=String.valueOf(enter_value_text.getText());

				// Percentage: values up to 100 are accepted, so 10 on a net of 1200 gives 120.0
				// off and 1080.0. The value must be a whole number, since Integer.valueOf throws
				// for 12.5; the exception is printed and the dialog stays open.
				if(dialogRadioButtonSelected.equals("Percentage")){
					try{
						if(Integer.valueOf(openDialogTextValue)<=100){
							openPercentageEnter=Double.valueOf(openDialogTextValue.toString());
							tempDis =(tempNetPrice*openPercentageEnter)/100;
							tempGrndPrice=tempNetPrice-tempDis;
							calculateGrandAmtOnOpen(openDialogTextValue.toString()+"%");
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, String.valueOf(tempGrndPrice), String.valueOf(tempDis));
							dialog.dismiss();
						} else{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >100",Toast.LENGTH_LONG).show();
						}

					}catch(Exception e){
						e.printStackTrace();
					}
				} else if(dialogRadioButtonSelected.equals("Cash")) {
					try{
						// Cash: a whole amount up to tempNetPrice is subtracted directly, so 150
						// on 1200 gives 1050.0.
						if(Integer.valueOf(openDialogTextValue)<=tempNetPrice){

							tempDis =Double.valueOf(openDialogTextValue.toString());
							tempGrndPrice=tempNetPrice-tempDis;
							calculateGrandAmtOnOpen("Rs "+tempDis);
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, String.valueOf(tempGrndPrice), String.valueOf(tempDis));
							dialog.dismiss();
						} else{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >Net Price",Toast.LENGTH_LONG).show();
						}

					}catch(Exception e){
						e.printStackTrace();
					}

				}
			}
		});
		dialog.show();
	}


	/**
	 * Skips the alert when the screen is finishing, because an alert cannot be shown on a window
	 * that is going away.
	 */
	void showSyncStatusDialog(String str,String strMessage) {
		if (!TakeOrder.this.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
			builder.setTitle(str);
			builder.setMessage(strMessage)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Row click in the vertical distributor list of the confirm dialog: it remembers the row,
	 * shows that distributor's name and loads its order lines and totals.
	 */
	private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d("", position + "");
			mSelectedDistributorForConfirmDialog = position;
			if (TakeOrder.this.distinctDistributorDataListOfOrder != null
					&& TakeOrder.this.distinctDistributorDataListOfOrder.size() != 0) {

				selectedDistributorIdOfDialog=distinctDistributorDataListOfOrder.get(position).getDistributorId();
				// code to show selected distiributor
				if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
					for (int i = 0; i < mDistributorMasterList.size(); i++) {
						if (mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)) {
							txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}
				}
				// End of code to show selected distiributor

				new FetchOrderListOfParticularDistributor().execute(TakeOrder.this.distinctDistributorDataListOfOrder.get(position).getDistributorId());
			}
		}
	}

	/**
	 * Loads the distinct distributors of the order and switches to panel 3 when each has a
	 * distributor or the customer type is "D". Otherwise it shows a toast, or a "No order to send"
	 * alert when the list is empty.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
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

			boolean bCorrectMessage = true;

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				// a missing distributor is only allowed for distributor customers
				for(int i = 0; i< distinctDistributorDataListOfOrder.size(); i++){
					// An entry with distributor "" or "0" blocks the switch for customers other
					// than type "D".
					if(distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("")||distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")){
						if(!customerType.equals("D")) {
							bCorrectMessage = false;
							Toast.makeText(TakeOrder.this, "Please select distributor", Toast.LENGTH_LONG).show();
							break;
						}
					}

				}

				if(bCorrectMessage){
					setLayoout(3);
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Sends a logout request and parses the XML reply with LogoutHandler. On status 0 it returns
	 * to the dashboard with the LOGOUT flag and clears the session values, and other codes are
	 * shown as messages through ErrorCode. A null result, from any failure, does nothing after the
	 * progress dialog closes.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try
			{
				String strResponse=con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance(); 
				SAXParser sp = spf.newSAXParser(); 
				XMLReader xr = sp.getXMLReader(); 
				// Do not resolve external entities in the server response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				//create a instance of ParserHandler
				LogoutHandler myXMLHandler = new LogoutHandler(); 
				xr.setContentHandler(myXMLHandler); 
				xr.parse(new InputSource(new StringReader(strResponse)));
				return myXMLHandler.getStatus();
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);
			} catch (IOException e) {
				e.printStackTrace();
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);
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
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(result!=null)
			{
				if(result.getStatusCode()==0)
				{
					Intent intent=new Intent (TakeOrder.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					TakeOrder.this.finish();
					clearSharedPreferences();
				}
				else
				{
					ErrorCode errCode=new ErrorCode();
					String strMessage=errCode.getErrorString(result.getStatusCode());
					Intent intent=new Intent(TakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description",strMessage);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Fetches category schemes in the background and shows their descriptions.
	 */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... params) {
			
			DiscountEngine engin = new DiscountEngine(
					(SoloApplication) getApplication());

			List<DiscountDAO> alllDiscountDAOs = null;

			try {
				
					if (checkForAllCategory) {

						// All mode sets selectedCategoryId to "0" and asks for the schemes of
						// every loaded category, including the "All" row itself.
						selectedCategoryId = "0";
						String catIds[] = new String[mCategoryList.size()];

						for (int i = 0; i < mCategoryList.size(); i++)
							catIds[i] = mCategoryList.get(i).getCategoryId();

						alllDiscountDAOs = engin.getSchemeOnCategory(catIds,
								app.getStateId(), app.getCityId(), retailerId);

					} else {
						alllDiscountDAOs = engin.getSchemeOnCategory(
								new String[] { selectedCategoryId },
								app.getStateId(), app.getCityId(), retailerId);
						}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The description builder accepts null, so an engine failure still shows the dialog
			// with the "No Scheme Available" row.
			return generateUserSchemeDescriptionOfCategory(alllDiscountDAOs);

		}

		@Override
		protected void onPostExecute(List<String> result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			showAllSchemeDialog(result);
			super.onPostExecute(result);
		}

	}

	/**
	 * Spinner adapter that shows distributor names; its dropdown uses a local item layout in
	 * single-panel mode and the platform layout otherwise.
	 */
	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int textViewResourceId, List<DistributorMasterCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
			}
			final DistributorMasterCategoryBean item = (DistributorMasterCategoryBean) getItem(position);
			((TextView) convertView).setText(item.getDistributorName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater   inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				}else{
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			final DistributorMasterCategoryBean item = (DistributorMasterCategoryBean) getItem(position);
			((TextView) convertView).setText(item.getDistributorName());
			return convertView;
		}
	}

	/**
	 * Syncs the selected item's stock across branches and shows the result.
	 */
	class BranchItemStockSync extends
			AsyncTask<Integer, Integer, Integer> {

		private final static String TAG = "BranchItemStockSync";

		@Override
		protected void onPreExecute() {
			pdBranchItemStockSync = new ProgressDialog(TakeOrder.this);
			// With a data connection the progress dialog cannot be dismissed; offline the user can
			// dismiss it.
			if (NativeHelper.isDataConnectionAvailable(TakeOrder.this)) {
				pdBranchItemStockSync.setTitle("Downloading Stock");
				pdBranchItemStockSync.setCanceledOnTouchOutside(false);
				pdBranchItemStockSync.setCancelable(false);
			} else {
				pdBranchItemStockSync.setTitle("Fetch Stock Data");
				pdBranchItemStockSync.setCanceledOnTouchOutside(true);
				pdBranchItemStockSync.setCancelable(true);
			}
			pdBranchItemStockSync.setMessage("Please wait...");
			pdBranchItemStockSync.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The sync runs only with a data connection. Offline, 0 is returned without contacting
			// the server.
			SyncManager syncManager = SyncManager.getInstance();
			try {
				if (NativeHelper.isDataConnectionAvailable(TakeOrder.this)) {
					syncManager
							.initialize((SoloApplication) getApplication());
					Log.i(TAG, "BranchItemStockSync "
							+ "TStart: "
							+ Calendar.getInstance().getTime().toString());
					
					// The stock of the item (material) in every branch ("" asks for all branches).
					int responseCode = syncManager.syncBranchItemStockItemWise("", selecteditemId, selectedItemCode);
					Log.i(TAG, "BranchItemStockSync "
							+ "TStop: "
							+ Calendar.getInstance().getTime().toString());
					return responseCode;
				} else {
					return 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pdBranchItemStockSync != null && pdBranchItemStockSync.isShowing()) {
				try {
					pdBranchItemStockSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Result handling: null (an exception) reports a failure, and 0 or 1005 reads the
			// synced rows for this item and retailer from the db and shows them. 1004 or 1001
			// opens the session-expired screen and closes this one, 1007 asks to retry, and
			// anything else reports an incomplete sync. Offline the result is 0, so the stored
			// rows are shown.
			if (result == null) {
				Log.i(TAG, "Stock Sync not completed");
				showSyncStatusDialog("Stock Syncing Failed", "No Internet Connection ...");
			} else if (result == 0 || result == 1005) {
				mBranchItemStockList = db.getBranchItemStockByItemId(selecteditemId, retailerId, customerType);
				
				branchItemStockDialogItemWise(mBranchItemStockList);
			} else if (result == 1004 || result == 1001) {
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Error");
				errorScreen.putExtra("description","Your session has been expired.");
				errorScreen.putExtra("savedCode", "102");
				errorScreen.putExtra("errorButtonText", "Login Again");
				startActivity(errorScreen);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else {
				showSyncStatusDialog("Stock Syncing not completed", "");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Row adapter for the order lines, used on the main screen and in the confirm dialog. Each row
	 * looks up the item's stock and turns the quantity button red when a color quantity exceeds
	 * it, unless open orders are allowed. It also shows the attached item scheme and wires buttons
	 * to edit colors or quantity, delete the scheme or delete the line.
	 */
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		Context context;
		int resource;
		Dialog dialog = null;

		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListAdatper(Context context, int layoutResourceId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, layoutResourceId, mOrderOfParticularCategoryBean);
			this.context = context;
			this.resource = layoutResourceId;
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
			Log.e("TakeOrder", "in parent");
			// A new adapter re-enables the row dialog buttons.
			is_Color_dialog_open_or_not = true;
		}

		@Override
		public View getView(final int position, View contentView,
				ViewGroup parent) {

			ViewHolder holder = null;
			View viewItemslist = contentView;

			if (viewItemslist == null) {

				holder = new ViewHolder();
				viewItemslist = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				// for normal item

				holder.txtItemName = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_name);

				holder.txtItemCode = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_code);

				holder.btnItemColor = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_color);

				holder.btnItemQty = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_qty);

				holder.txtItemTotalPrice = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_total_price);

				holder.btnDelete = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_delete);

				// for free item

				holder.txtFreeItemName = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_name);

				holder.txtFreeItemCode = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_code);

				holder.txtFreeItemTotalQuantity = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_total_qty);

				holder.txtFreeItemTotalPrice = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_total_price);

				// for scheme delete button

				holder.btnSchemeDelete = (Button) viewItemslist
						.findViewById(R.id.free_list_item_btn_delete);

				holder.layoutScheme = (LinearLayout) viewItemslist
						.findViewById(R.id.layout_scheme);

				viewItemslist.setTag(holder);

				setTakeOrderListitemBackgrond(viewItemslist);

			} else {

				holder = (ViewHolder) viewItemslist.getTag();

			}

			try {

				// Stock is queried on the UI thread for every row drawn, and rows with no stock
				// under their distributor use the rows stored under distributor "0".
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());

				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {

					// fall back to stock stored under distributor id "0"

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}

				Log.i("Adapter", mSelectedItemModifyStockList + "");

			} catch (Exception e) {
			}

			// --------------- ORDER OF PARTICULAR CATEGORY -------------------

			holder.txtItemName.setText(getItem(position).getItemName());

			holder.txtItemCode.setText(getItem(position).getItemCode());

			boolean isAnySizeOutOfStock = false;

			if (getItem(position).getColor() != null) {

				for (int i = 0; i < getItem(position).getColor().size(); i++) {

					// No stock rows at all: each color gets a zero-stock placeholder, and any
					// positive quantity counts as out of stock. A quantity that is not a number is
					// ignored.
					if (mSelectedItemModifyStockList == null
							|| mSelectedItemModifyStockList.size() == 0) {

						if (mSelectedItemModifyStockList == null) {
							mSelectedItemModifyStockList = new ArrayList<StockBean>();
						}

						StockBean bean = new StockBean();
						bean.setDistributorIdStock(getItem(position)
								.getDistributorId());
						bean.setItemIdStock(getItem(position).getItemId());
						bean.setCategoryIdStock(getItem(position)
								.getCategoryId());
						bean.setSizeIdStock(getItem(position)
								.getColor().get(i).getColorId());
						bean.setSizeCodeStock(getItem(position)
								.getColor().get(i).getColorCode());
						bean.setNdcStockQunatity("0");
						bean.setDistributorStockQuantity("0");
						bean.setStockTotalQuantity("0");

						// adding N/A size to modify stock list

						mSelectedItemModifyStockList.add(bean);

						try {

							if (Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) == 0) {

							} else if (Integer.parseInt(getItem(position)
									.getColor().get(i).getColorQuantity()) > 0) {

								if (!isOpenOrder) {

									isAnySizeOutOfStock = true;
								}
							}

						} catch (Exception e) {
						}

					} else {

						boolean isIdFound = false;

						// With stock rows, a color is out of stock when its quantity is greater
						// than the stock total of the row with the same size id, so quantity 12
						// against stock 10 marks the row red. A color with no matching row gets a
						// zero-stock placeholder and is treated as in the case above.
						for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {

							if (getItem(position).getColor().get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(k)
											.getSizeIdStock())) {

								try {

									if (!isOpenOrder) {

										if (Integer
												.parseInt(getItem(position)
														.getColor().get(i)
														.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(k)
														.getStockTotalQuantity())) {
											isAnySizeOutOfStock = true;
										}
									}

								} catch (Exception e) {
								}

								isIdFound = true;
							}
						}

						if (!isIdFound) {

							StockBean bean = new StockBean();
							bean.setDistributorIdStock(getItem(position)
									.getDistributorId());
							bean.setItemIdStock(getItem(position).getItemId());
							bean.setCategoryIdStock(getItem(position)
									.getCategoryId());
							bean.setSizeIdStock(getItem(position).getColor()
									.get(i).getColorId());
							bean.setSizeCodeStock(getItem(position)
									.getColor().get(i).getColorCode());
							bean.setNdcStockQunatity("0");
							bean.setDistributorStockQuantity("0");
							bean.setStockTotalQuantity("0");

							// adding N/A size to modify stock list

							mSelectedItemModifyStockList.add(bean);

							try {

								if (Integer.parseInt(getItem(position)
										.getColor().get(i).getColorQuantity()) == 0) {

								} else if (Integer.parseInt(getItem(position)
										.getColor().get(i).getColorQuantity()) > 0) {

									if (!isOpenOrder) {

										isAnySizeOutOfStock = true;
									}
								}

							} catch (Exception e) {
							}
						}

					}
				}
			}

			if (isAnySizeOutOfStock) {

				holder.btnItemQty.setBackgroundColor(Color.RED);
				// The regex strips leading zeros but keeps a single zero: "007" shows as "7" and
				// "000" as "0".
				holder.btnItemQty.setText(getItem(position)
						.getItemQuantity().replaceFirst("^0+(?!$)", ""));

				// keep the confirm order screen from opening while quantity exceeds stock

				confirmOrderScreenShouldOpen = false;

				// Only the first out-of-stock row since the last reload opens the error screen;
				// the count is reset when the list is reloaded.
				if (countforOrder == 0) {

					Intent intent = new Intent(TakeOrder.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Quantity entered is more than available stock"
									+ "\n"
									+ " Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				countforOrder++;

			} else {

				holder.btnItemQty.setText(getItem(position)
						.getItemQuantity().replaceFirst("^0+(?!$)", ""));
			}

			if (!getItem(position).getItemTotalPrice()
					.equals("")) {
				holder.txtItemTotalPrice
						.setText(String.format(
								"%.2f",
								Double.parseDouble(getItem(
										position).getItemTotalPrice()
										.toString())));
			}

			// A null discount id hides the scheme area; any other value, even an empty one, shows
			// it.
			if (getItem(position).getDiscountId() == null) {

				holder.layoutScheme.setVisibility(View.GONE);

			} else {

				holder.layoutScheme.setVisibility(View.VISIBLE);

				if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"1")) {
					// The percentage scheme amount is recomputed from the line total, so 2000 at
					// 5% shows "-100.00".
					double result = (Double
							.parseDouble(getItem(position)
									.getItemTotalPrice()) * Double
							.parseDouble(getItem(position)
									.getDiscountPercentage())) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");

					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");

					// setting discount amount for percent discount type.

					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String.valueOf(result))));

				} else if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"2")) {

					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position)
									.getTotalDiscountAmount() + " Off");

					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");

					// setting discount amount for flat amount discount type.

					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getTotalDiscountAmount()
											.toString())));

				} else if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"3")) {

					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity
							.setText(getItem(position)
									.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}

			}

			// delete scheme

			holder.btnSchemeDelete
					.setOnClickListener(new View.OnClickListener() {

						// Deleting a scheme removes it from the item's rows and then refreshes.
						// With the confirm dialog open, every distributor's combo and invoice
						// schemes are rebuilt; otherwise only the category list reloads.
						@Override
						public void onClick(View v) {

							// remove promotion from all order.

							try {
								db.deleteSchemeOfParticularItemByItemId(getItem(
										position).getItemId());

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (dialogOpenOrNot) {

								comboSchemeListForAllOrderToSend.clear();
								invoiceSchemeListForAllOrderToSend.clear();

								new FetchOrderListOfAllDistributor()
										.execute();

							} else {

								new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);

							}
						}
					});

			// Color types 1, 2 and 3 map to the labels No Color, Assorted and MultiColor.
			if (getItem(position).getItemColorType() == 1) {

				holder.btnItemColor.setText("No Color");

			} else if (getItem(position).getItemColorType() == 2) {

				holder.btnItemColor.setText("Assorted");

			} else if (getItem(position).getItemColorType() == 3) {

				holder.btnItemColor.setText("MultiColor");
			}

			// getting Stock list

			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The row's item and distributor become the selection before the dialog opens,
					// so the dialog and later saves work on this row.
					selecteditemId = getItem(position).getItemId();
					String distributorId = getItem(position)
							.getDistributorId();

					selectedDistributorId = getItem(position)
							.getDistributorId();

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(selecteditemId,
									distributorId);

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() == 0) {

						// fall back to stock stored under distributor id "0"

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, "0");

					}

					// Stock is reloaded even when a dialog is already open; only the opening of a
					// second dialog is blocked.
					if (!is_Color_dialog_open_or_not) {
						return;
					}

					is_Color_dialog_open_or_not = false;

					Log.i("getStock", mSelectedItemModifyStockList + "");

					if (getItem(position).getItemColorType() == 1) {
						new ColorDialogController().showNoColorDialog(
								TakeOrder.this, db, position,
								mOrderOfParticularCategoryBean, filters);
					} else if (getItem(position).getItemColorType() == 2) {
						new ColorDialogController().showAssortedDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								isOpenOrder);
					} else if (getItem(position).getItemColorType() == 3) {
						new ColorDialogController().showMultiColorDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								selecteditemId, selectedCategoryId,
								selectedDistributorId, isOpenOrder);
					}
				}
			});

			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (!is_Color_dialog_open_or_not) {
						return;
					}

					is_Color_dialog_open_or_not = false;

					// Columns per row in the color dialog: one on small screens and four
					// otherwise.
					if (isSmallLayoutActivated) {

						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					} else {

						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}

					selecteditemId = getItem(position).getItemId();
					String distributorId = getItem(position)
							.getDistributorId();

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(selecteditemId,
									distributorId);

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() == 0) {

						// fall back to stock stored under distributor id "0"

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, "0");

					}
					Log.i("getStock", mSelectedItemModifyStockList + "");

					if (getItem(position).getItemColorType() == 1) {
						new ColorDialogController().showNoColorDialog(
								TakeOrder.this, db, position,
								mOrderOfParticularCategoryBean, filters);
					} else if (getItem(position).getItemColorType() == 2) {
						new ColorDialogController().showAssortedDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								isOpenOrder);
					} else if (getItem(position).getItemColorType() == 3) {
						new ColorDialogController().showMultiColorDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								selecteditemId, selectedCategoryId,
								selectedDistributorId, isOpenOrder);
					}
				}
			});

			// Deleting a line removes its rows from the db and from the list, then refreshes.
			// Inside the confirm dialog, the dialog is closed and rebuilt from the remaining
			// distributors.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							TakeOrder.this);
					alert.setTitle("Confirm Delete...");
					alert.setMessage("Are you sure want to delete ?");
					alert.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									try {
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());

									} catch (Exception e) {
										e.printStackTrace();
									}

									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();

									if (dialogOpenOrNot) {

										dialogOrderConfirm.dismiss();

										new FetchDistinctDistributorDataListOfOrder()
												.execute();

									} else {

										isDialogOpenFirstTime = false;
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}
								}
							});

					alert.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							});
					alert.show();

				}
			});

			return viewItemslist;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtFreeItemCode,
					txtFreeItemName, txtFreeItemTotalPrice,
					txtFreeItemTotalQuantity, txtItemTotalPrice;

			public Button btnItemColor, btnItemQty, btnDelete,
					btnSchemeDelete;

			public LinearLayout layoutScheme;
		}

	}
	
	/**
	 * Row adapter for the combo schemes shown in the confirm dialog. It reuses the order row
	 * layout with the item part hidden, and only status "1" entries show their scheme area.
	 */
	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean>{

		Context context;
		
		int resource;
	
		public ComboSchemesListAdatper(Context context, int resource,
				List<ComboSchemeBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}
		
		class ViewHolder{
			public LinearLayout layoutNormal;
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
		    public Button btnSchemeDelete;
		     public LinearLayout layoutScheme;
		}
		
		@Override
		 public View getView(final int position, View convertView, ViewGroup parent) {
		        View row = convertView;
		        ViewHolder holder = null;
		        

                if (row == null) {
                    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                    row = inflater.inflate(resource, parent, false);
                    holder = new ViewHolder();
                    
                    holder.layoutNormal = (LinearLayout) row.findViewById(R.id.layout_normal);
                    holder.txtFreeItemName = (TextView) row.findViewById(R.id.free_list_item_txt_name);
                    holder.txtFreeItemCode = (TextView) row.findViewById(R.id.free_list_item_txt_code);
                    holder.txtFreeItemTotalQuantity = (TextView) row.findViewById(R.id.free_list_item_txt_total_qty);
                    holder.txtFreeItemTotalPrice = (TextView) row.findViewById(R.id.free_list_item_txt_total_price);
                    holder.btnSchemeDelete = (Button) row.findViewById(R.id.free_list_item_btn_delete);
                    holder.layoutScheme = (LinearLayout) row.findViewById(R.id.layout_scheme);
                    

                    row.setTag(holder);

                } else {

                    holder = (ViewHolder) row.getTag();

                }
                
                
                holder.layoutNormal.setVisibility(View.GONE);
				if (getItem(position).getStatus().equals("1")) 
				{
					holder.layoutScheme.setVisibility(View.VISIBLE);
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) 
				{
					// The percentage combo amount is recomputed from the combined item value, so
					// 1500 at 10% shows "-150.00".
					double discountPercentageAmount = (Double.parseDouble(getItem(position).getTotalValueOfItems())*Double.parseDouble(getItem(position).getDiscountPercentage()))/100;
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemCode.setText(getItem(position).getDiscountPercentage() + "% Off");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(discountPercentageAmount))));
				}
				else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) 
				{
					
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemCode.setText("Rs. "+ String.format("%.2f", Double.parseDouble(getItem(position).getDiscountAmount().toString())) + " Off");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getDiscountAmount().toString())));
				}
				else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) 
				{
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
				}else {
					holder.layoutScheme.setVisibility(View.GONE);
				}
				
				// Removing a combo sets the first entry with the same discount id to status "2",
				// which drops it from totals and from the saved order, and then reloads the
				// distributor. A later rebuild of the combo list, such as after adding an item,
				// can add it again with status "1".
				holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) 
						{
							if (comboSchemeListForAllOrderToSend.get(i).getDiscountId().equals(getItem(position).getDiscountId())) 
							{
								comboSchemeListForAllOrderToSend.get(i).setStatus("2");
								break;
							}
						}
	
						new FetchOrderListOfParticularDistributor().execute(getItem(position).getDistributorId());
					}
				});
				
				return row;
			}
		
	}
  /**
   * Background pass over every distributor in the order, run whenever the confirm dialog's scheme
   * lists are rebuilt; each caller clears both lists first. For each distributor it totals gross
   * and item-scheme discounts, records combo schemes, subtracts them and records the first allowed
   * invoice scheme. Example: gross 1000 with 50 of item discount gives 950, and a 100 combo leaves
   * 850, on which invoice schemes are checked.
   */
  class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			try
			{
				SoloApplication app = (SoloApplication)getApplication();
				
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) 
				{
					mOrderOfParticularCategory=db.getOrderListByDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
					if (mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0) 
					{
						// totalGrossPrice and totalNetPrice are fields shared with other tasks,
						// and each distributor starts from zero.
						totalGrossPrice = 0;
						totalNetPrice=0;
						double totalDiscount =0;
						for (int j = 0; j < mOrderOfParticularCategory.size(); j++) 
						{
							if (mOrderOfParticularCategory.get(j).getItemTotalPrice()!=null) 
							{
								if (!mOrderOfParticularCategory.get(j).getItemTotalPrice().equals("")) 
								{
									totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(j).getItemTotalPrice().toString());
								}
								// Item discounts: cash adds the stored total, free items add
								// nothing, and percentage adds line total times percentage over
								// 100.
								if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("2")) 
								{
									totalDiscount = totalDiscount + Double.parseDouble(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
								}
								else if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("3")) 
								{
									totalDiscount= totalDiscount + 0;
								}
								else if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("1")) 
								{
									double	discountPercentageAmount = (Double.parseDouble(mOrderOfParticularCategory.get(j).getItemTotalPrice())*Double.parseDouble(mOrderOfParticularCategory.get(j).getDiscountPercentage()))/100;
									totalDiscount = totalDiscount + discountPercentageAmount;
								}
							}
							
						}
						
						
						
						totalNetPrice = totalGrossPrice-totalDiscount;
						
					     checkComboSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(i).getDistributorId());
					     
					     double totalDiscountOfComboScheme=0;
					     if (comboSchemeListForAllOrderToSend != null) 
						{
							for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++)
							{
								if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(distinctDistributorDataListOfOrder.get(i).getDistributorId())) 
								{
									if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("2")) 
									{
										totalDiscountOfComboScheme = totalDiscountOfComboScheme + Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountAmount());
									}
									else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("3")) 
									{
										totalDiscountOfComboScheme= totalDiscountOfComboScheme + 0;
									}
									else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("1")) 
									{
										double discountPercentageAmount = (Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getTotalValueOfItems())*Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountPercentage()))/100;
										totalDiscountOfComboScheme = totalDiscountOfComboScheme + discountPercentageAmount;
									}
								}
								
							}
						}
						
					     
					     totalNetPrice = totalNetPrice-  totalDiscountOfComboScheme;
					    
					     CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(i).getDistributorId());
					     
					}
					
				}
				
			}
			catch(Exception e)
			{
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
			
			// After all distributors are done, the one selected in the dialog is loaded for
			// display.
			new FetchOrderListOfParticularDistributor().execute(selectedDistributorIdOfDialog);
			super.onPostExecute(result);
		}
	}
  
  /**
   * Loads one distributor's order lines for the confirm dialog and shows them with the active
   * combo schemes. It then computes the net bill and runs CheckInvoiceSchemes, which may open the
   * invoice scheme chooser.
   */
  class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>
  {
  	ProgressDialog pd;
  	@Override
  	protected void onPreExecute() {
  		pd = new ProgressDialog(TakeOrder.this);
  		pd.setCanceledOnTouchOutside(false);
  		pd.setCancelable(false);
  		pd.setMessage("Please wait...");
  		pd.show();
  		super.onPreExecute();
  	}
  	
  	@Override
  	protected Void doInBackground(String... params) {
  		try
  		{
  			SoloApplication app = (SoloApplication)getApplication();
			mOrderOfParticularCategory=db.getOrderListByDistributorId(params[0]);
  		}
  		catch(Exception e)
  		{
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

			// Nothing is redrawn when the distributor has no lines.
			if (mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				confirmOrderScreenShouldOpen=true;
				countforOrder = 0;
	    		setConfirmOrderListAdapter();
				Helper.getListViewSize(listviewConfirmOrderItemList);
			
				
				totalGrossPrice = 0;
				totalNetPrice=0;
				double totalDiscount =0;
				double totalDiscountOfComboScheme=0;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) 
				{
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice()!=null) 
					{
						if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
						{
							totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
						}
						if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2")) 
						{
							totalDiscount = totalDiscount + Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
						}
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3")) 
						{
							totalDiscount= totalDiscount + 0;
						}
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")) 
						{
							double discountPercentageAmount = (Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice())*Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage()))/100;
							totalDiscount = totalDiscount + discountPercentageAmount;
						}
					}
				}
				
			
				
				totalNetPrice = totalGrossPrice-totalDiscount;
				
				 // Only combos with status "1" for the distributor in the dialog reduce the bill.
				 if (comboSchemeListForAllOrderToSend != null) 
				{
					for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++)
					{
						if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog) && 
								comboSchemeListForAllOrderToSend.get(j).getStatus().equals("1")) 
						{
							if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("2")) 
							{
								totalDiscountOfComboScheme = totalDiscountOfComboScheme + Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountAmount());
							}
							else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("3")) 
							{
								totalDiscountOfComboScheme= totalDiscountOfComboScheme + 0;
							}
							else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("1")) 
							{
								double discountPercentageAmount = (Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getTotalValueOfItems())*Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountPercentage()))/100;
								totalDiscountOfComboScheme = totalDiscountOfComboScheme + discountPercentageAmount;
							}
						}
						
					}
				}
				
				if (comboSchemeListForAllOrderToSend != null) 
				{
					//Set combo scheme data
					List<ComboSchemeBean> comboSchemeList = new ArrayList<ComboSchemeBean>();
					for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++) 
					{
						if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog) &&
								comboSchemeListForAllOrderToSend.get(j).getStatus().equals("1")) 
						{
							comboSchemeList.add(comboSchemeListForAllOrderToSend.get(j));
						}
					}
					
					if (comboSchemeList.size()>0) 
					{
						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(TakeOrder.this,R.layout.take_order_list_item, comboSchemeList));
						Helper.getListViewSize(comboSchemesList);
					}
					else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
					
				}
				
				   totalNetPrice = totalNetPrice-  totalDiscountOfComboScheme;
				
				// The net bill and grand total start equal; CheckInvoiceSchemes then shows any
				// invoice discount.
				txtBillAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
				
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
				
			
			}
  		super.onPostExecute(result);
  	}
  }

	double totalGrossPrice, totalNetPrice;

	/**
	 * Reloads the selected category's order lines (all categories in All mode) for the main list
	 * and shows the net total after item discounts. Combo and invoice schemes are not counted
	 * here.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute();

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
		}

		@Override
		protected Void doInBackground ( String... params )
		{
			try {
				// Global application variable
				SoloApplication mApplication = ((SoloApplication) getApplication());

				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory );							
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute ( Void result )
		{
			try {
				if(pd != null && pd.isShowing())
				{
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// Reloading resets the stock flags so the adapter can raise them again for the new
			// rows.
			if((mOrderOfParticularCategory!=null)&& (mOrderOfParticularCategory.size()!=0))
			{
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				setOrderCategoryListAdapter();
				totalGrossPrice = 0;
				totalNetPrice = 0;   
				double totalDiscountAmount = 0;
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					if (mOrderOfParticularCategory.get(i)
							.getItemTotalPrice() != null) {
						if(!mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))
							totalGrossPrice = totalGrossPrice
							+ Double.parseDouble(mOrderOfParticularCategory
									.get(i).getItemTotalPrice()
									.toString());
						if ((String.valueOf(mOrderOfParticularCategory.get(i)
								.getDiscountType()).equals("2"))) {
							totalDiscountAmount += 
								Double.parseDouble((mOrderOfParticularCategory.get(i)
										.getTotalDiscountAmount()));
						} 
						else if ((String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3"))) {
							totalDiscountAmount += 0;
						} else if ((String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1"))) {
							totalDiscountAmount += (Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
											* Double.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage()) / 100);
						}

						
					}
				}
				totalNetPrice = totalGrossPrice
				- totalDiscountAmount;
				txtTotalInvoiceAmount
				.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			}
			else
			{
					confirmOrderScreenShouldOpen = true;
					countforOrder = 0;
					// With no lines, the single-panel screen shows a disabled placeholder row;
					// otherwise an empty adapter is set. The "No order to send" alert appears only
					// in single-panel mode after a delete has emptied the list.
					if(isSmallLayoutActivated && whichLayoutOpen>1)
					{
						String[] noItem = new String[1];
						noItem[0] = "No item is added for this category";
						ArrayAdapter<String> noOrderAdapter = new ArrayAdapter<String>(TakeOrder.this, android.R.layout.simple_list_item_1, noItem){
							@Override
							public boolean isEnabled(int position)
							{
								return false;
							}	             
						};
						OrderCategoryList.setAdapter(noOrderAdapter);
					}
					else
						setOrderCategoryListAdapter();
					txtTotalInvoiceAmount
					.setText("0");
					if(!isDialogOpenFirstTime && isSmallLayoutActivated)
					{
						AlertDialog.Builder ad = new AlertDialog.Builder(TakeOrder.this);
				        ad.setTitle( "Message." );
				        ad.setMessage("No order to send");
				        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int arg1) {
				        	  isDialogOpenFirstTime = true;
				        	  if(isSmallLayoutActivated)
				        		  setLayoout(2);
				        	  dialog.dismiss();
				          }
				        });
				        ad.show();
					}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the item list for the category in params[0]; the division used is the
	 * selectedDivisionId field, and today's date is passed to the query. It then rebuilds the
	 * parallel item arrays and autocomplete adapters and ends by reloading the category's order
	 * lines.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute();

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
		}

		@Override
		protected Void doInBackground ( String... params )
		{
			try {
				// Global application variable
				SoloApplication mApplication = ((SoloApplication) getApplication());
				Date todaydate = new Date();
				SimpleDateFormat postFormater = new SimpleDateFormat(
				"yyyy-MM-dd");
				String newDateStr = postFormater.format(todaydate);
				// Parameter "11" chooses the query by parent category instead of the query by
				// division.
				if(configurableParameters.get("11"))
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, newDateStr.toString(), salesmanId,mApplication.getParentCategoryId());
				else 
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType,
							cityId, newDateStr.toString(), salesmanId,selectedDivisionId);
				
				Log.i("TakeOrder", "start"+Calendar.getInstance().getTime()+mSubCategoryList.toString());
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder", "stop"+Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute ( Void result )
		{
			if(pd != null && pd.isShowing())
			{
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}


			hashMapList = new ArrayList<HashMap<String, String>>();


			// The arrays are rebuilt together so index i means the same item everywhere;
			// itemObjectNumber[i] is i as text, e.g. "2" for the third item.
			if((mSubCategoryList!=null)&& (mSubCategoryList.size()!=0))
			{
				HashMap<String, String> stringHashMap = null;
				itemName = new String[mSubCategoryList.size()];
				itemCode = new String[mSubCategoryList.size()];
				itemPrice = new String[mSubCategoryList.size()];
				itemId = new String[mSubCategoryList.size()];
				categoryId = new String[mSubCategoryList.size()];
				itemObjectNumber = new String[mSubCategoryList.size()];
				itemSize = new String[mSubCategoryList.size()];
				for(int i=0;i<mSubCategoryList.size();i++)
				{

					itemName[i] = mSubCategoryList.get(i)
					.getItemName();
					itemCode[i] = mSubCategoryList.get(i)
					.getItemCode();
					itemPrice[i] = mSubCategoryList
					.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i)
					.getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					itemObjectNumber[i] = String.valueOf(i);
					itemSize[i] = mSubCategoryList.get(i).getItemSize();


				}

				for(int i=0;i< mSubCategoryList.size();i++)
				{
					stringHashMap = new HashMap<String, String>();
					stringHashMap.put("ITEM_NAME", itemName[i]);
					stringHashMap.put("ITEM_CODE", itemCode[i]);
					stringHashMap.put("ITEM_PRICE", itemPrice[i]);
					stringHashMap.put("ITEM_ID", itemId[i]);
					stringHashMap.put("CATEGORY_ID", categoryId[i]);
					stringHashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					stringHashMap.put("ITEM_SIZE", itemSize[i]);
					hashMapList.add(stringHashMap);
				}
				adapterItemName = new CustomAutoCompleteItemNameAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				adapterItemCode = new CustomAutoCompleteAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
			}else
			{
				// With no items, all arrays share one empty array, so lookups find nothing instead
				// of failing on null. A toast reports the empty division unless it is the
				// placeholder.
				itemName = itemCode = itemPrice = itemId = categoryId = itemObjectNumber = itemSize = new String[0];
				adapterItemName = new CustomAutoCompleteItemNameAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				adapterItemCode = new CustomAutoCompleteAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				if(!selectedDivisionId.equals("0"))
					Toast.makeText(TakeOrder.this, "No item in this company code", Toast.LENGTH_SHORT).show();
			}

			// Suggestions start after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the retailer's default distributor per category and the distributor master list, then
	 * starts FetchCategoryList.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				
				mDefaultDistributorCategoryList = db.getdefaultDistributorIdForCategoryIdByRetailerId(
						retailerId, salesmanId);

				// Any non-null checkId other than "AD" loads distributors for retDistributorId. A
				// null checkId or "AD" loads by the retailer's own distributor id, which "AD"
				// replaces with retDistributorId.
				if (checkId != null && (checkId.equals("N")
						|| !checkId.equals("AD"))) {
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();

					mDistributorMasterCategoryList = db
					.getDistributorMasterList(retailerDistributorId);

					DistributorMasterCategoryBean newItemdistributor = new DistributorMasterCategoryBean();
					newItemdistributor.setDistributorId(retailerId);
					newItemdistributor.setDistributorName(retailerName);
					newItemdistributor.setDistributorAddress("");

					// For customer type "D" the list becomes a single entry made from the
					// retailer's own id and name.
					if (customerType.equals("D")) {
						mDistributorMasterCategoryList.clear();
					}

					if (mDistributorMasterCategoryList.size() == 0
							&& customerType.equals("D")) {
						mDistributorMasterCategoryList.add(newItemdistributor);
					}
					
					
				} else {
					mRetailer = db.getDistributorId(retailerId);
					String distributorId = mRetailer.getDstId();

					if (checkId!=null && checkId.equals("AD")) {
						distributorId = retailerDistributorId;
					}

					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();

					mDistributorMasterCategoryList = db
					.getDistributorMasterList(distributorId);

					DistributorMasterCategoryBean newItemdistributor = new DistributorMasterCategoryBean();
					newItemdistributor.setDistributorId(retailerId);
					newItemdistributor.setDistributorName(retailerName);
					newItemdistributor.setDistributorAddress("");

					if (customerType.equals("D")) {
						mDistributorMasterCategoryList.clear();
					}

					if (mDistributorMasterCategoryList.size() == 0
							&& customerType.equals("D")) {
						mDistributorMasterCategoryList.add(newItemdistributor);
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
			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the salesman's categories, puts an "All" row with id "0" first and reads the price
	 * type, then fills the category list and selects All. Clicking a category resets the entry row
	 * and the order list, refills both spinners and reloads the item list.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication myApp = (SoloApplication) getApplication();
				mCategoryList = new ArrayList<>();
				List<CategoryBean> mTemp;
				// configurable parameter "11" selects which category query is used
				if (configurableParameters.get("11"))
					mTemp = db.getCategoryListForShow(salesmanId, myApp.getParentCategoryId());
				else {
					mTemp = db.getNewCategoryListForShow(salesmanId);
				}
				// The "All" row and the price type are only set when categories exist, so an empty
				// result leads to the closing alert.
				if (mTemp != null && mTemp.size() != 0) {
					CategoryBean categoryBean = new CategoryBean();
					categoryBean.setCategoryId("0");
					categoryBean.setName("All");
					mCategoryList.add(categoryBean);
					mCategoryList.addAll(mTemp);
					priceType = db.getPriceTypeByCityId(cityId);
					if (priceType == 0) {
						priceType = 1;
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
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			if (mCategoryList.size() == 0) {
				showDialog("Message", "Unable to get category.\nContact Administrator.");
				return;
			}
			if (priceType == 0) {
				showDialog("Please Sync Again...", "Unable to get price type.\nContact Administrator.");
				return;
			}
			if (mCategoryList == null || mCategoryList.size() == 0) {
				listviewCategory.setAdapter(new ArrayAdapter<String>(TakeOrder.this,
						android.R.layout.simple_list_item_1, new String[] { "No Category" }));
				showErrorDialog();
			} else {
				mCategoryListAdapter = new CategoryListAdatper(TakeOrder.this, R.layout.category_list_item,
						mCategoryList);
				listviewCategory.setAdapter(mCategoryListAdapter);

				// The first row is "All", so the screen starts in All mode.
				selectedCategoryId = mCategoryList.get(0).getCategoryId();
				selectedCategoryName = mCategoryList.get(0).getName();
				if (selectedCategoryId.equals("0")) {
					checkForAllCategory = true;
				} else
					checkForAllCategory = false;

				listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
						selectedCategoryId = mCategoryList.get(position).getCategoryId();
						selectedCategoryName = mCategoryList.get(position).getName();
						if (selectedCategoryId.equals("0")) {
							checkForAllCategory = true;
						} else
							checkForAllCategory = false;

						// In All mode, the All-mode distributor becomes the current distributor
						// before the spinner is refilled.
						if (checkForAllCategory) {
							selectedDistributorId = selectedDistributorIdForAllCategory;
						}

						inputItemName.setText("");
						inputItemCode.setText("");
						inputPrice.setText("0");
						inputItemQty.setText("");
						inputBtnColor.setEnabled(false);
						inputItemSize.setText("");

						mOrderOfParticularCategory.clear();
						confirmOrderScreenShouldOpen = true;
						countforOrder = 0;

						setOrderCategoryListAdapter();
						mCategoryListAdapter.setSelectedPosition(position);//update color of selected category
						fillSpinner();
						fillDivision();
						new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());
						if (isSmallLayoutActivated) {
							colorType = 2;
							setLayoout(2);
						}
					}
				});
				fillSpinner();
				fillDivision();
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Opens the confirm-order dialog. It loads the distinct distributors of the order, and each
	 * must have a distributor id other than "" or "0" unless the customer type is "D". The dialog
	 * layout depends on the screen size, and its distributor list shows "Order n" with the
	 * distributor name. Opening it clears both scheme lists and starts
	 * FetchOrderListOfAllDistributor to rebuild them.
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication myApp = (SoloApplication) getApplication();
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}
			if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
			{
				boolean isEverythingFine = false;
				// For customers other than type "D", the first entry without a distributor stops
				// the check with a toast; otherwise the flag ends true.
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++)
				{
					if (!distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("") && !distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0"))//Registered
					{
						isEverythingFine = true;
					}
					else
					//Unregistered
					{
						if(!customerType.equals("D"))
						{
							isEverythingFine = false;
							Toast toast = Toast.makeText(TakeOrder.this, "Please select distributor",Toast.LENGTH_LONG);
							toast.show();
							break;
						}
						else
							isEverythingFine = true;
					}

				}
				if (isEverythingFine)
				{
					dialogOpenOrNot = true;
					if (isSmallLayoutActivated)
						dialogOrderConfirm = new Dialog(TakeOrder.this, android.R.style.Theme_Light_NoTitleBar);
					else
						dialogOrderConfirm = new Dialog(TakeOrder.this, android.R.style.Theme_Light_NoTitleBar);

					// small and normal screens get the horizontal distributor list, the rest the vertical one
					switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					{
						case Configuration.SCREENLAYOUT_SIZE_NORMAL:
							try
							{
								// The horizontal list is tried first; if that layout fails, the
								// vertical one is used.
								dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

								horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id)
									{
										Log.d("", "" + position);
										mSelectedDistributorForConfirmDialog = position;
										if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
										{
											selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();
											if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
											{
												for (int i = 0; i < mDistributorMasterList.size(); i++)
												{
													if (mDistributorMasterList.get(i).getDistributorId()
															.equals(selectedDistributorIdOfDialog))
														txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
												}
											}
											new FetchOrderListOfParticularDistributor()
													.execute(new String[]{distinctDistributorDataListOfOrder.get(position).getDistributorId()});
										}

									}
								});

								LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
								lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							catch (Exception e)
							{
								e.printStackTrace();
								dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
								listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

								LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
								lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							billingTypeDropdown(dialogOrderConfirm);
							break;
						case Configuration.SCREENLAYOUT_SIZE_LARGE:

							dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
							listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
							listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

							LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
							lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							billingTypeDropdown(dialogOrderConfirm);
							break;
						default:

							dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
							listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
							listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

							LinearLayout lin_config_xml1 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
							lin_config_xml1.setBackgroundColor(getResources().getColor(R.color.bg_color));
							billingTypeDropdown(dialogOrderConfirm);
							break;
						case Configuration.SCREENLAYOUT_SIZE_SMALL:

							try
							{
								dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

								horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id)
									{
										Log.d("", "" + position);
										mSelectedDistributorForConfirmDialog = position;
										if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
										{
											selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();
											if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
											{
												for (int i = 0; i < mDistributorMasterList.size(); i++)
												{
													if (mDistributorMasterList.get(i).getDistributorId()
															.equals(selectedDistributorIdOfDialog))
														txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
												}
											}
											new FetchOrderListOfParticularDistributor()
													.execute(new String[]{distinctDistributorDataListOfOrder.get(position).getDistributorId()});
										}

									}
								});

								LinearLayout lin_config_xml2 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
								lin_config_xml2.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							catch (Exception e)
							{
								e.printStackTrace();
								System.out.println("catch block is calledddddddddddddddd");
								dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
								listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

								LinearLayout lin_config_xml3 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
								lin_config_xml3.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							billingTypeDropdown(dialogOrderConfirm);
							break;
					}

					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
					comboSchemesList =
							(ListView) dialogOrderConfirm.findViewById(R.id.listview_combo_schemes);
					comboSchemesLayout =
							(LinearLayout) dialogOrderConfirm.findViewById(R.id.combo_schemes_layout);
					txtBillAmount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_net_total_price);
					txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_grand_total);
					txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
					txtItemCode = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_code);
					txtItemColor = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_color);
					txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);
					txtTotalDiscountPrice = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_total_scheme_price);

					txtConfirmOrderRetailerName.setText(retailerName);

					sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

					// Closing the dialog clears the scheme lists and reloads the main order list,
					// so the next confirm starts from empty scheme lists.
					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener()
					{

						@Override
						public void onDismiss(DialogInterface dialog)
						{
							dialogOpenOrNot = false;
							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();
							new FetchOrderListOfParticularCategory()
									.execute(new String[]{selectedCategoryId});

						}
					});

					sendOrder.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// The billing value is read again at send time, so edits made after
							// choosing the billing type are kept.
							billingTypeValue = edBilligTypeValue.getText().toString();
							if(distinctDistributorDataListOfOrder!=null && distinctDistributorDataListOfOrder.size()!=0)
							{
								checkGPSAndSaveInLocally();
								// The Send button is disabled right after the save starts, so a
								// second tap cannot save the order twice.
								sendOrder.setEnabled(false);

								if (dialogOrderConfirm != null)
								{
									dialogOpenOrNot = false;
									dialogOrderConfirm = null;
								}
							}
						}
					});

					dialogOrderConfirm.show();

					String order = "";
					List<String> distinctOrderId = new ArrayList<String>();
					// Labels read "Order 1" with the distributor name on the next line. When no
					// spinner entry matches, the previous label's name is reused (null for the
					// first).
					String distributorName = null;
					for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++)
					{
						for (int z = 0; z < mDistributorMasterCategoryListOfParticularCategory
								.size(); z++)
						{
							if (mDistributorMasterCategoryListOfParticularCategory
									.get(z)
									.getDistributorId()
									.equals(distinctDistributorDataListOfOrder.get(i)
											.getDistributorId()))
							{
								distributorName = mDistributorMasterCategoryListOfParticularCategory
										.get(z).getDistributorName();
							}
						}
						order = "Order " + (i + 1) + "\n" + distributorName;

						distinctOrderId.add(order);
					}

					if (listviewConfirmOrderList != null)
					{
						ListAdapter listAdapter = new ArrayAdapter<String>(TakeOrder.this,
								R.layout.confirm_order_distributor, distinctOrderId);
						listviewConfirmOrderList.setAdapter(listAdapter);
					}
					else if (horiz_listview_small_screen != null)
					{
						ListAdapter listAdapter = new ArrayAdapter<String>(TakeOrder.this,
								R.layout.horizontal_confirm_order_distributor, distinctOrderId);
						horiz_listview_small_screen.setAdapter(listAdapter);
					}

					// The remembered row is reset to 0 when the list has shrunk below it, e.g. row
					// 2 with only two distributors left.
					if (mSelectedDistributorForConfirmDialog > (distinctDistributorDataListOfOrder.size() - 1))
						mSelectedDistributorForConfirmDialog = 0;

					selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(mSelectedDistributorForConfirmDialog).getDistributorId();
					if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
					{
						for (int i = 0; i < mDistributorMasterList.size(); i++)
						{
							if (mDistributorMasterList.get(i).getDistributorId()
									.equals(selectedDistributorIdOfDialog))
								txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}

					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor()
							.execute(new String[]{});

				}
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) {
						if (isSmallLayoutActivated)
							setLayoout(1);
						dialog.dismiss();
					}
				});

				AlertDialog alert11 = builder.create();
				if (isSmallLayoutActivated)
					alert11.setCanceledOnTouchOutside(false);
				alert11.show();
			}
			super.onPostExecute(result);
		}

		/**
		 * Fills the billing type spinner with three choices mapped to the codes APC, AC and FP,
		 * and sets a matching hint for the reference or cheque number.
		 */
		private void billingTypeDropdown(final Dialog d){

			Spinner spinnerBillingType  = (Spinner)d.findViewById(R.id.spn_billingType);

			edBilligTypeValue = (EditText) d.findViewById(R.id.edt_billing_type_value);

			billingTypeValue = edBilligTypeValue.getText().toString();

			List<String> list = new ArrayList<String>();

			list.add("Advance Payment Collection (APC)");
			list.add("Advance Cheque");
			list.add("Flexible Plan (FP)");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TakeOrder.this, android.R.layout.simple_spinner_item,list);

			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerBillingType.setAdapter(dataAdapter);

			spinnerBillingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

					if(pos == 0){
						billingTypeValue = edBilligTypeValue.getText().toString();
						edBilligTypeValue.setHint("Enter Refrence No");
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "APC";
					}
					else if(pos == 1){
						billingTypeValue = edBilligTypeValue.getText().toString();
						edBilligTypeValue.setHint("Enter Cheque No");
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "AC";
					}
					else{
						edBilligTypeValue.setHint("");
						billingTypeValue = edBilligTypeValue.getText().toString();
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "FP";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			d.show();
		}


	}

	TextView txtConfirmOrderRetailerName, txtTotalDiscountPrice, txtBillAmount, txtBillAmountAfterDiscount, txtItemName, txtItemCode, txtItemColor, txtItemQuantity,
			txtConfirmOrderDistributorName;
	EditText inputItemQty,edBilligTypeValue;
	
	/**
	 * Saves the item row off the UI thread and then applies any item scheme. The params are the
	 * status ("new" or "existing"), an item id and a category id: "new" builds and inserts mOrder,
	 * and "existing" rewrites the rows of the given item. The params are returned unchanged so
	 * onPostExecute can pass them to insertSchemesForSelectedItemInDB.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {

			try {
				if (params[0] == "new") {

					getSelectedItemDetails();

					insertSelectedItemInDB();
				} else if (params[0] == "existing") {
					
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}

			} 
			catch (Exception e) {

				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return params;
		}

		@Override
		protected void onPostExecute(final String[] result) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {

						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			// The entry row is reset for the next item before schemes are handled.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);
			inputItemSize.setText("");
			
			// No scheme means refresh only, and a single scheme is applied without asking. With
			// more than one, the user picks one in a non-cancelable dialog, so a scheme is always
			// applied. The refresh then rebuilds every distributor when the confirm dialog is
			// open, or just the category list otherwise.
			if(mDiscountDAOItemWiseList==null || mDiscountDAOItemWiseList.size()==0){
				if(dialogOpenOrNot){
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor().execute();
				}
				else{
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}
			}
			else if(mDiscountDAOItemWiseList.size()==1){

				// The single scheme is applied using the returned params in order: status, item id
				// and category id.
				insertSchemesForSelectedItemInDB(0,result[0],result[1],result[2]);
				if(dialogOpenOrNot){
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor().execute();
				}
				else{
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}

			}
			else if(mDiscountDAOItemWiseList.size() > 1){

				final Dialog d = new Dialog(TakeOrder.this);
				d.setContentView(R.layout.schemes_dialog);
				d.setTitle("Choose Item Scheme");
				ListView lv = (ListView)d.findViewById(R.id.schemes_listview);
				List<DiscountDAO> mData = mDiscountDAOItemWiseList; 
				SchemesOnInvoiceAdapter adapter = new SchemesOnInvoiceAdapter(TakeOrder.this, android.R.layout.simple_list_item_single_choice,mData);
				lv.setAdapter(adapter);
				Button btnOk = (Button)d.findViewById(R.id.schemes_btn_ok);
				// The first scheme starts selected, matching the checked row, so OK without a tap
				// applies it.
				selectedPositionOfItemScheme = 0;
				lv.setItemChecked(0, true);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						selectedPositionOfItemScheme = position;
					}
				});
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						d.dismiss();
						int pos = selectedPositionOfItemScheme;
						insertSchemesForSelectedItemInDB(pos,result[0],result[1],result[2]);
						if(dialogOpenOrNot){
							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();
							new FetchOrderListOfAllDistributor().execute();
						}
						else{
							new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
						}
					}
				});
				d.setCancelable(false);
				d.setCanceledOnTouchOutside(false);
				d.show();
			}
			super.onPostExecute(result);
		}		
	}
    //endregion
}
