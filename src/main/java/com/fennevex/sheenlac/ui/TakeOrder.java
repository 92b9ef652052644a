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

public class TakeOrder extends Activity {

    protected static final String TAG = "TakeOrder";
    SoloApplication app;
    CustomAutoCompleteAdapter adapterItemCode;
    CustomAutoCompleteItemNameAdapter adapterItemName;
    List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
    List<DiscountDAO> tempDiscountDaoForId;
    String sendRetailerId;
    String retailerId;
    String salesmanId;
    ConnectivityManager connectivityManager;
    Connection con;
    double totalGrossPrice;
    double totalNetPrice;
    protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";
    protected boolean isDialogOpenFirstTime = true;

    boolean checkForAllCategory;
    int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

    String selectedDistributorId, selectedTotalPrice, selectedOrderNo;
    int selectedItemQuantity;
    String selectedPrice;
    String selectedDistributorIdOfDialog;
    int priceType;
    String defaultDistributorId;
    String retailerName;
    int positionOfdefaultDistributorId;
    String selectedDistributorIdOfOrder;
    String selectedCategoryName;
    String selectedObjectNumberOfSubCategory;
    int totalColorOfParticularItem;
    String customerType;

    List<HashMap<String, String>> hashMapList;
    List<HashMap<String, String>> hashMapSelectedColorList;
    Button branchItemStock;
    String stateId;
    String cityId;
    String city;
    String market;

    List<BranchItemStockDao> mBranchItemStockList = new ArrayList<BranchItemStockDao>();
    List<DivisionDao> mDivisionList = new ArrayList<DivisionDao>();
    String selectedDivisionId = "";

    RelativeLayout firstLayout;
    RelativeLayout middleLayout;
    RelativeLayout thirdLayout;
    Button inputBtnAdd;
    AutoCompleteTextView inputItemCode, inputItemName;
    EditText inputItemQty;
    Button inputBtnColor;
    String selectedItemCode, selectedItemName;
    TextView txtRetailerName;
    TextView txtTotalInvoiceAmount;
    TextView txtTotalDiscountPrice;
    TextView inputItemSize;
    TextView inputPrice;
    TextView txtBillAmount;
    TextView txtBillAmountAfterDiscount;
    TextView txtConfirmOrderRetailerName;
    TextView txtConfirmOrderDistributorName;
    TextView txtItemCode;
    TextView txtItemColor;
    TextView txtItemName;
    TextView txtItemQuantity;
    ListView listviewConfirmOrderList, listviewConfirmOrderItemList;
    ListView OrderCategoryList;
    HorizontalListView horiz_listview_small_screen;

    ListView listviewCategory;
    LinearLayout mainLayout, comboSchemesLayout;
    Button btnConfirmAndSend, btnSchemes;
    EditText edBilligTypeValue;
    DecimalFormat decimalFormatter;

    double tempNetPrice = 0.0, tempDis = 0.0, tempGrndPrice = 0.0;
    String selectedDistributorIdForAllCategory = "";
    String selectedCategoryId = "";

    Dialog dialogOrderConfirm;
    String[] categoryId, itemId, itemName, itemPrice, itemCode, itemObjectNumber, itemSize;
    String selecteditemId = null;
    String retailerDistributorId = "";

    ListView comboSchemesList;
    Button sendOrder;
    Button takeOrderBtnConfirm;
    Spinner spinnerChangeDistributor;
    Spinner spnDivision;

    String checkId = "";
    String checkId1 = "";

    boolean dialogOpenOrNot = false;

    int selectedPositionOfInvoiceScheme = 0;
    List<DiscountDAO> discountDAOList;
    List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
    List<DiscountDAO> discountDAOListComboWise = null;

    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
    int selectedPositionOfItemScheme = 0;

    boolean itemCodeExists, itemNameExists;
    boolean firstTimeSpinner = true;

    double openPercentageEnter = 0.0;

    long INTERVAL = 2000; //every 2 seconds
    long TIMEOUT = 300000;//5 minute
    LocationBean locationBean;
    long elapsed = 0;

    // Constants for getting price type
    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_FREE = 2;

    // Constants for getting color type
    public static final int COLOR_TYPE_NO_COLOR = 1;
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;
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
    public static final String DISCOUNT_TYPE_CASH = "2";
    public static final String DISCOUNT_TYPE_FOC = "3";
    public static final String DISCOUNT_TYPE_OPEN = "4";

    /**
     * Separate value set from the discount types above. "1" and "2" here mean exclusive or
     * non-exclusive, not percentage or cash.
     */
    public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
    public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";

    public static final String IS_OPEN_SCHEME = "1";
    public static final String IS_NOT_OPEN_SCHEME = "2";

    // Combo Scheme status
    public static final String COMBO_SCHEME_STATUS_APPLY = "1";
    public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";

    boolean isSmallLayoutActivated = false;

    int whichLayoutOpen = 1;
    String dialogRadioButtonSelected = "";

    ProgressDialog pdBranchItemStockSync;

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
    boolean confirmOrderScreenShouldOpen = true;
    int countforOrder = 0;
    HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
    boolean isOpenOrder = false;
    private boolean _isStockApplicable = false;

    // accepts digits only
    InputFilter quantityFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!source.toString().matches("^[0-9]*$")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Two slots, filled in onCreate: the digits-only filter and a length cap.
     */
    InputFilter[] filters = new InputFilter[2];

    DBManager db = null;
    int mSelectedDistributorForConfirmDialog = 0;
    String billingType = "";
    String billingTypeValue = "";
    String openDialogTextValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize filters array
        filters[0] = quantityFilter;
        customerType = getIntent().getStringExtra("DistRet");
        // A missing extra becomes "" so later string comparisons on customerType do not throw.
        if (customerType == null) {
            customerType = "";
        }

        // Nine digits at most keeps a quantity within int range: 999,999,999 is below
        // 2,147,483,647.
        int maxLength = 9;
        filters[1] = new InputFilter.LengthFilter(maxLength);

        //--------------------------------INITIALIZE VIEWS---------------------------------
        initView(savedInstanceState);
    }

    /**
     * Example: remainSize "4", totalSize "10" gives "Fill Quantity Color Wise", three tabs,
     * "Remains: 4", a tab, "Total: 10".
     */
    protected String getColorDialogTitle(String remainSize, String totalSize) {
        return "Fill Quantity Color Wise\t\t\t " + "Remains: " + remainSize + "\t " + "Total: " + totalSize;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, the cursor goes back to the item code field.
        inputItemCode.requestFocus();

    }

    //region setter of variables on screen loas
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only keys present in the saved state overwrite the fields. Absent keys leave the current
        // values in place.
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
     * Picks the fix in a fixed order: a GPS fix from the screen's own tracker, then a GPS fix from
     * the app-wide tracker if its accuracy is not "0.0" and it is at most 30 minutes old, then a
     * network fix from the screen's own tracker. If none match, locationBean keeps its previous
     * value. Any exception is logged and swallowed, so callers cannot tell a failure from "no fix
     * yet".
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
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }


    public void checkGPSAndSaveInLocally() {
        String OrderSavedMessage = "Last order is successfully saved";
        // Trackers are stored on the application object, so later screens reuse the same tracker
        // instead of starting a new one each time.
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
        // Reset before choosing, so a fix left over from an earlier call never carries into this
        // order.
        locationBean = new LocationBean();
        setFinalLocationBean();
        sendRetailerId = retailerId;

        // An accuracy of exactly "0.0" is treated as "no fix". The check is a string comparison,
        // so "0" or "0.00" would count as a fix.
        if (locationBean.getAccuracy().equals("0.0")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Location not found");
            alertDialog.setMessage("Please enable data connection or \ngo to open air");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    long oTime = Calendar.getInstance().getTimeInMillis();
                    // Records when the background retry is due to end: now + 300000 ms, the same 5
                    // minutes as TIMEOUT. It is set back to 0 once the task saves the order.
                    app.setOrderTimerStartTime(oTime + 300000); // 5 min

                    // The screen closes before the timer starts. From here on the TimerTask is the
                    // only thing that saves and sends this order.
                    finish();

                    Intent takeOrderIntent = new Intent(TakeOrder.this, RouteRetailer.class);
                    takeOrderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    takeOrderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(takeOrderIntent);
                    Log.d(TAG, "Timer starts");

                    // polls the location until it is found, then saves and sends the order
                    TimerTask scanTask = new TimerTask() {
                        public void run() {
                            // elapsed is an instance field and is not reset here. The timeout
                            // counts from whatever value it already holds.
                            elapsed += INTERVAL;
                            // we will call this TimerTask once per INTERVAL (2 seconds)
                            // and stop after TIMEOUT (5 minutes)
                            if (elapsed >= TIMEOUT) {
                                setFinalLocationBean();
                                app.setOrderTimerStartTime(Long.parseLong("0"));

                                // After the timeout, a missing fix no longer blocks the order. It
                                // is stored without location data.
                                if(locationBean.getAccuracy().equals("0.0")){
                                    insertIntoOrderTempTableWithoutLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                } else {
                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                }
                                this.cancel();
                            }  else {
                                setFinalLocationBean();
                                // Any positive accuracy counts as a fix. The order is saved with
                                // location and the retry ends early. parseDouble throws on a
                                // non-numeric accuracy string.
                                if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0) {
                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage(OrderSavedMessage, "");
                                    sendOrderToServerFunction();
                                    app.setOrderTimerStartTime(Long.parseLong("0"));
                                    this.cancel();
                                }
                            }
                        }
                    };
                    Timer t = new Timer();
                    // The first run is 2 seconds after scheduling, then every 2 seconds. It runs
                    // on the Timer's own thread, not the UI thread.
                    t.scheduleAtFixedRate(scanTask, INTERVAL, INTERVAL);
                }
            });

            alertDialog.show();

        } else {
            // A fix already exists, so the order is saved with location right away. No timer is
            // needed.
            insertIntoOrderTempTableWithLocationInfo();
            sendOrderToServerFunction();
            showMessage(OrderSavedMessage, "");
        }
    }


    /**
     * Always closes this screen after opening the message screen. Callers must not touch this
     * screen's views afterwards.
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
    //endregion
}
