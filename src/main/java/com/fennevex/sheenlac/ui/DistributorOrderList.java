package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.utility.DiscountEngine;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RadioButton;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.Helper;
import android.widget.AdapterView;
import android.widget.Filter;
import com.fennevex.sheenlac.XMLparsers.DistributorOrderHandler;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.xmlserializer.OrderDistributorXMLSerializer;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Holds all screen state in package-private fields shared by the listeners, adapters and
 * AsyncTasks declared inside it. Only the doInBackground methods run off the main thread; they
 * write mTagList, mOrderList, mOrderDetailsList, selectedOrderId, mSelectedRet and
 * mOrderComboDiscountList, which the matching onPostExecute then reads on the main thread.
 */
public class DistributorOrderList extends Activity
{
	private static final String TAG = "DistributorOrderList";
	/**
	 * Values of getItemColorType on a detail line. OrderDetailsListAdapter compares against the
	 * literals 1, 2 and 3 rather than these constants, so the numbers here and there must stay the
	 * same; 3 opens the per-color dialog, while 2 and 1 open a single-quantity dialog.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	/**
	 * Line status codes as strings. sendOrderApprovalToServer and
	 * recalculateTotalQuantityAndTotalPriceOfItems use these constants, while the detail adapter
	 * and its dialogs write and test the literals "1", "2" and "3" directly and show them as New,
	 * Acc and Rej.
	 */
	public static final String ITEM_STATUS_NEW = "1";
	public static final String ITEM_STATUS_ACCEPT = "2";
	public static final String ITEM_STATUS_REJECT = "3";
	
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;
	
	/**
	 * Discount status of a line or combo row: "4" means its scheme still applies and its amount is
	 * subtracted in calculateInvoiceAmount, "5" means it no longer applies. Apart from
	 * calculateInvoiceAmount, the scheme checks and adapters use the literals "4" and "5".
	 */
	public static final String STATUS_DISCOUNT_APPLICABLE = "4";
	public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";
	private static final String TagType = "2";
	private static final String ORDER_TYPE_NORMAL = "1";
	private static final String ORDER_TYPE_DISCOUNT = "2";
	/**
	 * Codes for the accepted invoice discount type, matched in showInvoiceAmountAndSchemes to pick
	 * how the scheme row reads: a percentage, a cash amount, or a free item with code and
	 * quantity.
	 */
	private static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	private static final String DISCOUNT_TYPE_CASH = "2";
	private static final String DISCOUNT_TYPE_FOC = "3";
	private static final String DISTRIBUTOR_ID = "dist_Id";
	
	SoloApplication app;
	ListView mLvOrder,mLvOrderDetails;
	ListView mLvOrderComboDiscountDetails;
	LinearLayout layoutComboSchemes;
	TextView txtRetAddr,txtRetName,txtRetPhone;
	Button btnSave;
	/**
	 * Every order loaded by GetOrderList, in the order the database returned them.
	 * selectedListItemIdOfOrderList indexes this list, not the filtered adapter, and the accepted
	 * invoice fields of the chosen entry are rewritten by calculateInvoiceAmount and
	 * CheckInvoiceSchemes.
	 */
	List<OrderHistoryDAO> mOrderList;
	/**
	 * Lines of the order currently shown, replaced wholesale by each GetOrderDetails run. The
	 * detail adapter is built on this same list, so edits made through getItem land here and are
	 * what SendOrderUpdation serializes.
	 */
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	OrderListAdapter mOrderListAdapter;
	/**
	 * Built in FetchComboSchemesDetailsListByOrderId when the order has combo rows; the edit
	 * handlers set it on the combo ListView again after CheckComboSchemes so the rows redraw with
	 * their new statuses.
	 */
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	String mDistributor_id;
	/**
	 * Index into mOrderList of the order whose details are on screen. The order list handlers set
	 * it only after any upload they start has taken its snapshot, so a save started from the
	 * switch prompt still reads the previous order.
	 */
	int selectedListItemIdOfOrderList;
	/**
	 * Server order id of the lines on screen, set in GetOrderDetails.doInBackground and read by
	 * FetchComboSchemesDetailsListByOrderId, which therefore has to run after it.
	 */
	String selectedOrderId;
	/**
	 * Retailer of the shown order; GetOrderDetails copies its id, city and state into the
	 * selectedRetailer fields used as DiscountEngine context.
	 */
	RetailerBean mSelectedRet;
	/**
	 * Combo discount rows of the shown order. CheckComboSchemes rewrites their accepted fields and
	 * status, calculateInvoiceAmount subtracts the applicable ones, and SendOrderUpdation sends
	 * them.
	 */
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	/**
	 * Progress dialog shared by GetOrderDetails and FetchComboSchemesDetailsListByOrderId: the
	 * first shows it and the second dismisses it, or the first dismisses it itself when no lines
	 * come back. FetchTagList, GetOrderList and SendOrderUpdation each use their own field of the
	 * same name instead.
	 */
	ProgressDialog pd;
	EditText orderSearch;
	/**
	 * Results of the latest DiscountEngine queries for combo, category-wide, single-item and
	 * invoice schemes. Each is overwritten on every check and read only inside the method that
	 * filled it.
	 */
	List<DiscountDAO> mComboDiscountDAOList;
	List<DiscountDAO> mDiscountDAOCategoryWiseList;
	List<DiscountDAO> mDiscountDAOItemWiseList;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList;
	/**
	 * Rejection reasons, reloaded in FetchTagList. Positions here line up with disapproveComments,
	 * which is how the reason dialogs map a checked row back to a tag id.
	 */
	List<TagDAO> mTagList = null;
	/**
	 * Which pane is visible on normal and small screens: 1 is the order list, 2 the order details.
	 * Read by onBackPressed to decide between leaving and going back to the list.
	 */
	int whichLayoutOpen;
	
	/**
	 * The two panes, bound only for normal and small screens, where setLayoout shows one at a
	 * time. On large and other sizes they stay null and onCreate does not call setLayoout.
	 */
	LinearLayout firstLayout;
	RelativeLayout twoLayout;
	/**
	 * Labels for the single-choice reason dialogs, filled from mTagList in FetchTagList; left null
	 * when no tags are found.
	 */
	String[] disapproveComments;
	/**
	 * Row in mOrderDetailsList of the comma-separated line found by
	 * isSelectedItemExistInCategoryWiseList; checkCategoryWiseScheme writes its discount results
	 * to this row, so that search has to run first.
	 */
	int positionOfCategoryItem;
	/**
	 * True while the shown order may hold unsaved edits. On wide layouts, tapping another order
	 * while it is true asks whether to save first; confirming a save from the button sets it
	 * false.
	 */
	Boolean isOrderSelected = true;
	/**
	 * Set true by setLayoout, which only the normal and small branches of onCreate call at
	 * start-up. It switches the single-pane back and save behaviour and picks wider labels with
	 * smaller text in the quantity dialogs.
	 */
	boolean isSmallLayoutActivated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
    	// Keeps only the size bits of screenLayout, giving one of the SCREENLAYOUT_SIZE values
    	// compared below.
    	int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
    	
		// All branches load the same layout. Large and unknown sizes are locked to landscape and
		// leave pane visibility as the layout defines it; normal and small are locked to portrait
		// and start on the order list pane, showing one pane at a time.
		switch(screenSize) 
		{
		   	case Configuration.SCREENLAYOUT_SIZE_LARGE:
		   		setContentView(R.layout.distributor_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		        break;
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		    	setContentView(R.layout.distributor_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
				// The pane views have to be bound before setLayoout, which sets their layout
				// params and visibility.
				firstLayout = (LinearLayout) findViewById(R.id.layout_first);
				twoLayout = (RelativeLayout) findViewById(R.id.layout_two);	
				setLayoout(1);
		    	break;
		    case Configuration.SCREENLAYOUT_SIZE_SMALL:
		    	setContentView(R.layout.distributor_order_list);			
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
				firstLayout = (LinearLayout) findViewById(R.id.layout_first);
				twoLayout = (RelativeLayout) findViewById(R.id.layout_two);	
				setLayoout(1);
		        break;
	
	    	default:
	    		setContentView(R.layout.distributor_order_list);			
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        break;
		}
	
		// The distributor id from the application object scopes the order query in GetOrderList.
		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();
		mTagList = new ArrayList<TagDAO>();
		
		// Invoice summary fields; showInvoiceAmountAndSchemes, calculateInvoiceAmount and
		// CheckInvoiceSchemes all write them, and clearInvoiceAmountTextView resets the scheme
		// parts to "-".
		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_order_list_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_order_list_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_order_list_total_scheme_price);
				
		mLvOrder = (ListView) findViewById(R.id.distributor_order_list);
		mLvOrderDetails = (ListView) findViewById(R.id.distributor_order_details_list);
		mLvOrderComboDiscountDetails = (ListView) findViewById(R.id.distributor_order_details_list_combo_schemes_details);
		layoutComboSchemes = (LinearLayout) findViewById(R.id.distributor_order_details_combo_scheme_list_layout);
		btnSave = (Button) findViewById(R.id.distributor_order_details_list_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Save needs a network connection. The check runs before the confirm dialog, and a
				// missing connection only shows a notice and changes nothing.
				if(IsInternetAvailable(DistributorOrderList.this))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Confirm");
					
					builder.setMessage("Do you want to save this order?");
					// On SAVE the shown order is marked processed, its new lines become accepted
					// and the upload starts; the local tables are updated later, from
					// SendOrderUpdation, only once the server reports success and the user presses
					// OK.
					builder.setPositiveButton("SAVE",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int which) {
									
									// Cleared only once the user confirms the save.
									isOrderSelected = false;
									sendOrderApprovalToServer();
									// On single-pane screens the view goes back to the order list
									// right away, without waiting for the upload result.
									if(isSmallLayoutActivated)
									{
										setLayoout(1); 
									}
								}
							});

					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

					builder.show();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
				    builder.setTitle("Internet Not Available");
				    builder.setMessage("Try Again Later");
					builder.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
				    	public void onClick(final DialogInterface dialog, int which) {
				    		dialog.dismiss();
				    	}
					});
					 builder.show();
				}
			}
		});
		// Save stays disabled until GetOrderDetails has loaded at least one line, so the button
		// can't be pressed before an order and its lines are in place.
		btnSave.setEnabled(false);
		txtRetAddr = (TextView) findViewById(R.id.distributor_order_details_list_txtRetAddr);
		
		txtRetName = (TextView) findViewById(R.id.distributor_order_details_list_txtRetName);
		
		txtRetPhone = (TextView) findViewById(R.id.distributor_order_details_list_txtRetPhone);
		
		orderSearch = (EditText) findViewById(R.id.distributor_order_search);
		// Filters the order list by retailer name as the user types. The adapter is created by
		// GetOrderList, so text typed before that finishes filters nothing.
		orderSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(mOrderListAdapter!=null)
				{
					mOrderListAdapter.getFilter().filter(s.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// Starts the load chain: reasons first, then orders, then the first order's lines and
		// combo rows.
		new FetchTagList().execute();
		// The framework only requires super.onCreate to be called before onCreate returns, so
		// placing it after the view wiring is allowed.
		super.onCreate(savedInstanceState);
		( (LinearLayout)findViewById(R.id.lin_dis_order_list)).setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	/**
	 * send updated order details to server
	 */
	private void sendOrderApprovalToServer()

	{
		// Marks the shown order "I", which the order list shows as Processed, before the upload,
		// so the object handed to SendOrderUpdation already carries the new status. If the upload
		// fails, this change stays in memory.
		mOrderList.get(selectedListItemIdOfOrderList).setStatus("I");
		if(mOrderDetailsList!=null)
		{
			// Lines still new are accepted as they stand; rejected and already accepted lines keep
			// their status and quantities.
			for (int i = 0; i < mOrderDetailsList.size(); i++)
			{
				
				if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW))
				{
					mOrderDetailsList.get(i).setStatus(ITEM_STATUS_ACCEPT);
				}

			}
		}
		// The upload task takes its snapshot of the order, lines and combo rows in onPreExecute,
		// which runs inside this execute call on the main thread, before any caller changes the
		// selection.
		new SendOrderUpdation().execute();		
	}		
	
	/**
	 * Update the order, order details and combo discount history tables
	 */
	private void updateOrderHistory(OrderHistoryDAO order, List<DistributorOrderDetailsBean> details,
			List<OrderComboDiscountHistoryDAO> combos)
	{
		// Writes the order, its lines and its combo rows to the local history tables in that
		// order, using the objects that were sent. An exception in one write skips the writes
		// after it and is only logged.
		try
		{
			DBManager dbManager = app.getDbManager();
			dbManager.updateOrderHistoryTableByDistributor(order);
			dbManager.UpdateOrderDetailsHistoryTableByDistributor(details);
			dbManager.UpdateOrderComboDiscountHistoryTableByDistributor(combos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
		}
	}
	
	
	//////////PAYMENT TABS HELPING FUNCTIONS////////////////
	private void clearInvoiceAmountTextView()
	{
		// Resets the four scheme fields so values from a previously shown order or scheme don't
		// stay visible; the net and grand totals are left for the caller to set.
		txtFreeItemName.setText("-");
		txtFreeItemCode.setText("-");
		txtFreeItemQuantity.setText("-");
		txtSchemeTotalPrice.setText("-");
	}
	
	/**
	 * Shows the stored accepted invoice values of the order at itemId in mOrderList without
	 * recalculating anything; the order list handlers call it when an order is selected, before
	 * its lines are loaded.
	 */
	private void showInvoiceAmountAndSchemes(int itemId)
	{
		clearInvoiceAmountTextView();
		
		String accTotalInvoiceAmt="";
		String accDisAmt = "";
		String accFreeItmQty = "";
		String accDisType = "";
		String accDisPer = "";
		
		String freeItmCode = "";
		String freeItmDesc = "";
		
		Log.d("TAG",""+mOrderList.get(itemId));
		String mtotalInvoiceAmount="";
		// With an accepted discount id, the stored accepted total is already net of the discount,
		// so the net figure adds the discount back. Example: accepted total 900 and discount 100
		// give net 1000.00, scheme -100.00 and grand 900.00.
		if(mOrderList.get(itemId).getAccDisId()!=null)
		{
			if(!mOrderList.get(itemId).getAccDisId().equals(""))
			{
				mtotalInvoiceAmount = String.valueOf((Double.parseDouble(mOrderList.get(itemId).getAcctotalInvoiceAmt().toString()) + Double.parseDouble(mOrderList.get(itemId).getAccDisAmt().toString())));
				accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
				accDisAmt = mOrderList.get(itemId).getAccDisAmt();
				accFreeItmQty = mOrderList.get(itemId).getAccFreeItmQty();
				accDisType = mOrderList.get(itemId).getAccDisType();
				accDisPer = mOrderList.get(itemId).getAccDisPer();
				
				DBManager dbManager = app.getDbManager();
				ItemBean ib = null;
				// The free item is looked up only when an id is stored; without one the free item
				// name and code stay empty strings.
				if(mOrderList.get(itemId).getAccFreeItmId() != null && !mOrderList.get(itemId).getAccFreeItmId().equals(""))
				{
					ib = dbManager.getItemListByItemId(mOrderList.get(itemId).getAccFreeItmId().toString());
				}
				
				if(ib != null)
				{
					freeItmDesc = ib.getName();
					freeItmCode = ib.getCode();
				}
			}
			else
			{
				// An empty discount id means no invoice scheme is accepted, so net and grand show
				// the same stored total.
				mtotalInvoiceAmount = mOrderList.get(itemId).getAcctotalInvoiceAmt();
				accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
			}
		}
		else
		{
			mtotalInvoiceAmount = mOrderList.get(itemId).getAcctotalInvoiceAmt();
			accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
		}
		
		// No discount type means no scheme line: only the totals are shown and the scheme total
		// stays "-".
		if(accDisType==null || accDisType.equals(""))
		{
			txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(mtotalInvoiceAmount)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(accTotalInvoiceAmt)));
		}
		else
		{
			// The scheme total is shown with a leading minus, as a deduction from the net figure.
			txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(mtotalInvoiceAmount)));
			txtSchemeTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(accDisAmt)));
			txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(accTotalInvoiceAmt)));
			if(accDisType.equals(DISCOUNT_TYPE_PERCENTAGE))//Discount Type 1 => Percentage
			{
				txtFreeItemName.setText(accDisPer+"% Off");
			}
			else if(accDisType.equals(DISCOUNT_TYPE_CASH))//Discount Type 2=> Cash Amount
			{
				txtFreeItemName.setText("Rs. "+String.format("%.2f",Double.parseDouble(accDisAmt))+" Off");
			}
			else if(accDisType.equals(DISCOUNT_TYPE_FOC))//Discount Type 3 FOC
			{
				txtFreeItemName.setText(freeItmDesc);
				txtFreeItemCode.setText(freeItmCode);
				txtFreeItemQuantity.setText(accFreeItmQty);
			}
		}
	}
	
	/**
	 * Runs inside GetOrderDetails.doInBackground to rebuild each line's ordered quantity, accepted
	 * quantity and total price from its color rows; these totals feed the adapter text and
	 * calculateInvoiceAmount.
	 */
	private void recalculateTotalQuantityAndTotalPriceOfItems()
	{
		// A line is skipped when its item id equals that of the last line processed, so only the
		// first of a run of adjacent lines with the same item id is totalled.
		String tempItemId = "0";
		for (int i = 0; i < mOrderDetailsList.size(); i++)
		{
			
			if(!tempItemId.equals(mOrderDetailsList.get(i).getItemId()))
			{
				tempItemId = mOrderDetailsList.get(i).getItemId();
				
				int tempItemQuantity = 0;
				double tempItemTotalPrice = 0;
				
				int tempItemQuantityAccepted = 0;
				double tempItemTotalPriceAccepted = 0;
				
				// Ordered quantity sums every color. Price depends on status: new lines sum the
				// ordered color totals, accepted lines sum the accepted color totals and
				// quantities, rejected lines sum nothing. Example: a new line with colors of
				// quantity 3 and 2 and totals 30 and 20 gets quantity 5, total price 50.0 and
				// accepted quantity 5.
				for(int j=0; j<mOrderDetailsList.get(i).getColor().size();j++)
				{
					tempItemQuantity = tempItemQuantity + Integer.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorQuantity());
					
					if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW))
					{
						tempItemTotalPrice = tempItemTotalPrice+Double.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorWiseTotalPrice());
					}
					else if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_ACCEPT))
					{
						tempItemTotalPriceAccepted = tempItemTotalPriceAccepted + Double.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorWiseTotalPriceAccepted());
						tempItemQuantityAccepted = tempItemQuantityAccepted + Integer.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorQuantityAccepted());
					}
				}
				
				mOrderDetailsList.get(i).setItemQuantity(String.valueOf(tempItemQuantity));
				
				// A new line counts as fully accepted, so its accepted quantity equals its ordered
				// quantity.
				if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW))
				{
					mOrderDetailsList.get(i).setItemTotalPrice(String.valueOf(tempItemTotalPrice));
					mOrderDetailsList.get(i).setItemQuantityAccepted(String.valueOf(tempItemQuantity));
				}
				else if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_ACCEPT))
				{
					mOrderDetailsList.get(i).setItemTotalPrice(String.valueOf(tempItemTotalPriceAccepted));
					mOrderDetailsList.get(i).setItemQuantityAccepted(String.valueOf(tempItemQuantityAccepted));
				}
				else if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_REJECT))
				{
					mOrderDetailsList.get(i).setItemTotalPrice("0.00");
					mOrderDetailsList.get(i).setItemQuantityAccepted("0");
				}
			}
		}
	}
	
	/**
	 * Recomputes the selected order's invoice after a line change: the sum of line totals, minus
	 * applicable item discounts, minus applicable combo discounts. The result is stored as the
	 * order's accepted total, shown as both net and grand total, and then re-tested against an
	 * invoice scheme.
	 */
	private void calculateInvoiceAmount()
	{
		double checkTotalDisc = 0,checkComboDisc=0;
		double totalInvoiceAmount = 0;
		for (int i = 0; i < mOrderDetailsList.size(); i++)
		{
			//Add Item value to the main Invoice Amount
			totalInvoiceAmount = totalInvoiceAmount + Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
			
			// Item discounts count only for lines whose discount status is "4";
			// checkSchemesOfItem, checkCategoryWiseScheme and the adapter handlers set that status
			// beforehand.
			if(mOrderDetailsList.get(i).getTotalDiscountAmount()!=null && mOrderDetailsList.get(i).getDiscountStatus().equals(STATUS_DISCOUNT_APPLICABLE))
			{
				checkTotalDisc+=Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
			}
		}
		
		totalInvoiceAmount = totalInvoiceAmount - checkTotalDisc;
		// The combo list is null until FetchComboSchemesDetailsListByOrderId finishes; with no
		// combo rows only item discounts are subtracted.
		if(mOrderComboDiscountList!=null && mOrderComboDiscountList.size()!=0)
		{
			for(int i = 0; i<mOrderComboDiscountList.size(); i++)
			{
				if(mOrderComboDiscountList.get(i).getStatus().equals(STATUS_DISCOUNT_APPLICABLE))
				{
					// Fixed-amount combos subtract their accepted amount, and free-item combos
					// subtract nothing.
					if(mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals("2"))//Amount
					{
						double tempAmount = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountAmount());
						checkComboDisc+=tempAmount;
					}
					else if(mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals("3"))//FOC
					{
						//Perform Nothing
						checkComboDisc+=0;
					}
					else if(mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals("1"))//Percentage
					{
						// Percentage combos are recomputed from their accepted value and
						// percentage rather than read from the accepted amount. Example: a value
						// of 2000 at 5 percent gives 100.
						double discAmount = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedTotalValueOfItems())*Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountPercentage())/100;
						checkComboDisc+=discAmount;
					}
				}
			}
		}
		
		// Example: lines of 500 and 300, an item discount of 50 and a cash combo of 40 give 500 +
		// 300 - 50 - 40 = 710.
		totalInvoiceAmount = totalInvoiceAmount - checkComboDisc;
		
		mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.valueOf(totalInvoiceAmount));
		
		txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));//Calculating invoice amount here
		txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));
		
		// The invoice scheme is re-tested only when the selected order was placed with one;
		// selectedDiscountIdOfTotalInvoiceAmount holds that order's original discount id, set when
		// it was selected.
		if(selectedDiscountIdOfTotalInvoiceAmount!=null && !selectedDiscountIdOfTotalInvoiceAmount.equals(""))
		{
			CheckInvoiceSchemes(String.valueOf(totalInvoiceAmount));//If an invoice scheme is selected, recheck it against the recalculated invoice amount
		}
	}
    /* Screen bindings for UI controls */
    TextView txtNetTotalPrice, txtSchemeTotalPrice, txtGrandTotalPrice;
    TextView txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity;
    /**
     * Context for DiscountEngine calls: the item fields are set by the detail handlers just before
     * checkSchemesOfItem, the retailer fields by GetOrderDetails, and
     * selectedDiscountIdOfTotalInvoiceAmount by the order selection.
     */
    String selectedItemId, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity, selectedDiscountId, selectedDiscountIdOfTotalInvoiceAmount;

    // This function calls invoice-wide discount logic for the given invoice amount and updates order list values.
    public void CheckInvoiceSchemes(String summedTotalPrice) {
        // Scheme fields are cleared first, so when no matching scheme is found they stay "-" while
        // the net and grand totals already shown by calculateInvoiceAmount remain.
        clearInvoiceAmountTextView();

        SoloApplication application = (SoloApplication) getApplication();
        DiscountEngine mDiscountEngine = new DiscountEngine(application);

        try {
            /* Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOInvoiceWiseList */

            mDiscountDAOInvoiceWiseList = mDiscountEngine.getSchemeOnInvoice(summedTotalPrice, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, (Boolean.valueOf(true)));
            Log.d("DistributorOrderList", selectedDiscountIdOfTotalInvoiceAmount);
            if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() > 0) {

                /*
                 * Code for setting the values determined based on Scheme and
                 * TotalValueOfItems(total value of all the purchased items) for
                 * the selected Order in mOrderList
                 */

				/* Finding the index(m) of the scheme being applied */

                int m = 0;
                boolean flag = false;
                // Only the scheme the order was placed with can be kept; any other scheme the
                // engine offers is ignored. After the break, m is that scheme's index.
                for (m = 0; m < mDiscountDAOInvoiceWiseList.size(); m++) {
                    if (mDiscountDAOInvoiceWiseList.get(m).getDiscountId().equals(selectedDiscountIdOfTotalInvoiceAmount)) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                            /*
                             * Creating separate Code blocks for each Scheme
                             * Type.
                             */
                    /* 1.Percentage(%) Off scheme block */

                    if (mDiscountDAOInvoiceWiseList.get(m).getDiscountType().equals("1")) {

                        // Percentage scheme: discount = base x percentage / 100 and grand total =
                        // summed price - discount.
                        double mScheme = 0.0;
                        double totalDiscountAmount = 0.0;
                        double grandTotal = 0.0;

                        // When the applicable-on code is "4", the base is the scheme's own total
                        // value instead of the summed price. Example: summed 1200 and a scheme
                        // total of 1000 at 10 percent give discount 100 and grand 1100; otherwise
                        // the base is 1200, the discount 120 and the grand 1080.
                        if (mDiscountDAOInvoiceWiseList.get(m)
                                .getDiscountApplicableOn().equals("4")) {
                            mScheme = Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getTotalValue());
                            totalDiscountAmount = (mScheme * Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getDiscountPercentage())) / 100; // getting
                            // discount
                            // amount
                            // by
                            // calculating
                            // discount
                            // percentage
                            // which
                            // is
                            // given
                            // by
                            // the
                            // scheme
                            // for
                            // a
                            // particular
                            // item
                            grandTotal = (Double
                                    .parseDouble(summedTotalPrice) - totalDiscountAmount);
                        } else {
                            mScheme = Double.parseDouble(summedTotalPrice);
                            totalDiscountAmount = (mScheme * Double
                                    .parseDouble(mDiscountDAOInvoiceWiseList
                                            .get(m).getDiscountPercentage())) / 100; // getting
                            // discount
                            // amount
                            // by
                            // calculating
                            // discount
                            // percentage
                            // which
                            // is
                            // given
                            // by
                            // the
                            // scheme
                            // for
                            // a
                            // particular
                            // item
                            grandTotal = (Double
                                    .parseDouble(summedTotalPrice) - totalDiscountAmount);

                        }
                        // Stored as two-decimal strings on the order, these become the accepted
                        // values that SendOrderUpdation sends.
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", grandTotal));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", (totalDiscountAmount)));

                        // The accepted id, percentage, type and free item fields are copied from
                        // the order's originally placed values, not from the scheme found, so only
                        // the amounts change here.
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalDiscountAmount))));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(grandTotal))));

                        // The label uses the order's own percentage string, matching the accepted
                        // percentage just copied.
                        txtFreeItemName.setText(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage() + "% Off");

                    }
					/* 2.Fixed Amount Off scheme block */

                    else if (mDiscountDAOInvoiceWiseList.get(m)
                            .getDiscountType().equals("2")) {
                        String mTotalDiscountAmount = mDiscountDAOInvoiceWiseList
                                .get(m).getTotalDiscountAmount(); // fetching
                        // total
                        // discount
                        // amount(say
                        // 100)
                        // which
                        // will
                        // be
                        // displayed
                        // to
                        // user
                        double grandTotal = (Double
                                .parseDouble(summedTotalPrice) - (Double
                                .parseDouble(mDiscountDAOInvoiceWiseList.get(m)
                                        .getTotalDiscountAmount())));
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", grandTotal));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)));

                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(grandTotal))));

                        txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(mTotalDiscountAmount)) + " Off");

                    }
					/* 3.Free Item Off scheme block */

                    else if (mDiscountDAOInvoiceWiseList.get(m)
                            .getDiscountType().equals("3")) {
                        // fetching quantity for applied scheme for a
                        // particular item
                        String mFreeQuantity = ((FocDetailData) mDiscountDAOInvoiceWiseList
                                .get(m).getFocDetailObjList().get(0))
                                .getTotalFreeQty();
                        // Free-item scheme: the invoice amount is unchanged and the discount is
                        // 0.00; the free quantity, name and code come from the first free item
                        // detail of the scheme.
                        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble("0")));
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mFreeQuantity);

                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
                        mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());

                        txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));
                        txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble("0")));
                        txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(summedTotalPrice)));

                        txtFreeItemQuantity.setText(mFreeQuantity);
                        txtFreeItemName.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(m).getFocDetailObjList().get(0)).getFreeItemName());
                        txtFreeItemCode.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(m).getFocDetailObjList().get(0)).getFreeItemCode());


                    }

                } else {

                    // The order's scheme is not among those the engine returned, so every accepted
                    // discount field is cleared to an empty string and the accepted total is the
                    // summed price. showInvoiceAmountAndSchemes later reads the empty type as no
                    // scheme.
                    mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", (Double.parseDouble(String.valueOf(summedTotalPrice)))));
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");

                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
                    mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
                }


            } else {
                // No invoice scheme fits the total at all, so the accepted fields are cleared the
                // same way.
                mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", (Double.parseDouble(String.valueOf(summedTotalPrice)))));
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");

                mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
                mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
            }

        } catch (Exception e) {
            // A failure part way, such as an unparsable number, leaves whatever fields were
            // already written and is only printed.
            e.printStackTrace();
        }

    }

    // This function checks combo schemes for purchased items and updates mOrderComboDiscountList.
    public void CheckComboSchemes() {

        SoloApplication application = (SoloApplication) getApplication();
        DiscountEngine mDiscountEngine = new DiscountEngine(application);


        try {

            /*Code to Prepare PurchasedOrderBean list for Checking schemes for multiple items together (Combo Offers)*/

            List<PurchasedOrderBean> mPurchasedOrderBeanList = new ArrayList<PurchasedOrderBean>();
            // Only lines free to join a combo are offered to the engine: lines with a null
            // discount id, and lines whose own scheme has status "5". Lines whose own scheme still
            // applies are left out, while rejected lines go in with their 0.00 total.
            if (mOrderDetailsList != null) {
                for (DistributorOrderDetailsBean mOrderDetail : mOrderDetailsList) {

                    if (mOrderDetail.getDiscountId() == null) {
                        PurchasedOrderBean mPurchasedOrderBean = new PurchasedOrderBean();
                        mPurchasedOrderBean.setItemId(mOrderDetail.getItemId());
                        mPurchasedOrderBean.setItemCode(mOrderDetail.getItemCode());
                        mPurchasedOrderBean.setItemName(mOrderDetail.getItemName());
                        mPurchasedOrderBean.setItemTotalPrice(mOrderDetail.getItemTotalPrice());
                        mPurchasedOrderBeanList.add(mPurchasedOrderBean);
                    } else {
                        if (mOrderDetail.getDiscountStatus().equals("5")) {
                            PurchasedOrderBean mPurchasedOrderBean = new PurchasedOrderBean();
                            mPurchasedOrderBean.setItemId(mOrderDetail.getItemId());
                            mPurchasedOrderBean.setItemCode(mOrderDetail.getItemCode());
                            mPurchasedOrderBean.setItemName(mOrderDetail.getItemName());
                            mPurchasedOrderBean.setItemTotalPrice(mOrderDetail.getItemTotalPrice());
                            mPurchasedOrderBeanList.add(mPurchasedOrderBean);
                        }
                    }


                }
            }


            /*Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOList*/

            List<DiscountDAO> mDiscountDAOList = mDiscountEngine.getComboScheme(selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, mPurchasedOrderBeanList, true);

            // The engine returns the combo schemes the offered lines still qualify for; the result
            // is kept for the loops below.
            mComboDiscountDAOList = mDiscountDAOList;
            if (mComboDiscountDAOList != null && mComboDiscountDAOList.size() > 0) {

                // Each combo row the order was placed with is matched by discount id against the
                // qualifying schemes.
                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {


                    /*Finding the index(j) of the scheme being applied*/

                    boolean isComboOrderExists = false;
                    for (int j = 0; j < mComboDiscountDAOList.size(); j++) {
                        if (mComboDiscountDAOList.get(j).getDiscountId().equals(mOrderComboDiscountList.get(i).getDiscountId())) {
                            isComboOrderExists = true;
                            // The accepted item ids are the scheme's combo items joined by commas
                            // with no trailing comma. Example: items 11 and 12 give "11,12".
                            if (mComboDiscountDAOList.get(j).getComboitemList() != null &&
                                    mComboDiscountDAOList.get(j).getComboitemList().size() != 0) {
                                StringBuilder acceptedItemIds = new StringBuilder();
                                for (int l = 0; l < mComboDiscountDAOList.get(j).getComboitemList().size(); l++) {
                                    if (l == mComboDiscountDAOList.get(j).getComboitemList().size() - 1) {
                                        acceptedItemIds.append(((ComboItemList) mComboDiscountDAOList.get(j)
                                                .getComboitemList().get(l)).getItemId());
                                    } else {
                                        acceptedItemIds.append(((ComboItemList) mComboDiscountDAOList.get(j)
                                                .getComboitemList().get(l)).getItemId());
                                        acceptedItemIds.append(",");
                                    }
                                }
                                mOrderComboDiscountList.get(i).setAcceptedItemId(acceptedItemIds.toString());
                            } else mOrderComboDiscountList.get(i).setAcceptedItemId("");

                            // The accepted fields are copied from the qualifying scheme; the free
                            // item id and quantity come from its first free item detail, whatever
                            // the scheme type.
                            mOrderComboDiscountList.get(i).setAcceptedDiscountId(mComboDiscountDAOList.get(j).getDiscountId());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountPercentage(mComboDiscountDAOList.get(j).getDiscountPercentage());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountDesc(mComboDiscountDAOList.get(j).getDiscountDesc());
                            mOrderComboDiscountList.get(i).setAcceptedDiscountType(mComboDiscountDAOList.get(j).getDiscountType());
                            mOrderComboDiscountList.get(i).setAcceptedFreeItemId(((FocDetailData) mComboDiscountDAOList.get(j)
                                    .getFocDetailObjList().get(0)).getFreeItemId());
                            mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity(((FocDetailData) mComboDiscountDAOList.get(j)
                                    .getFocDetailObjList().get(0)).getTotalFreeQty());
                            mOrderComboDiscountList.get(i).setAcceptedTotalValueOfItems(mComboDiscountDAOList.get(j).getTotalValue());


                    /*Setting calculated Discount Amounts*/

                            if (mComboDiscountDAOList.get(j).getDiscountType().equals("1")) {
                                // Percentage combos store value x percentage / 100, so 2000 at 5
                                // percent stores "100.00"; other types store the scheme's total
                                // discount amount rounded to two places.
                                double totalDiscountAmount = (Double.parseDouble(mComboDiscountDAOList.get(j).getTotalValue())
                                        * Double.parseDouble(mComboDiscountDAOList.get(j).getDiscountPercentage())) / 100;
                                mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", (Double.parseDouble(String.valueOf(totalDiscountAmount)))));
                            } else {
                                mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(mComboDiscountDAOList.get(j).getTotalDiscountAmount().toString())));
                            }

                            // Marks the row applicable, so calculateInvoiceAmount subtracts it and
                            // the combo adapter shows its scheme panel.
                            mOrderComboDiscountList.get(i).setStatus("4");


                        }
                    }

                    // A combo that no longer qualifies is marked "5" with a zero amount and zero
                    // free quantity, which drops it from the invoice and hides its scheme panel.
                    if (!isComboOrderExists) {
                        mOrderComboDiscountList.get(i).setStatus("5");
                        mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
                        mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");

                    }

                }
            } else {
                // With no qualifying combos at all, every row is marked not applicable the same
                // way.
                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
                    mOrderComboDiscountList.get(i).setStatus("5");
                    mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
                    mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");

                }
            }


            // The combo panel is shown only while at least one combo row is applicable.
            if (mOrderComboDiscountList != null &&
                    mOrderComboDiscountList.size() != 0) {
                boolean isComboSchemeExists = false;

                for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
                    if (mOrderComboDiscountList.get(i).getStatus().equals("4")) {
                        isComboSchemeExists = true;
                        break;
                    }
                }

                if (!isComboSchemeExists)
                    layoutComboSchemes.setVisibility(View.GONE);
                else layoutComboSchemes.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // An exception stops the update part way; rows already processed keep their new
            // values.
            e.printStackTrace();
        }

    }

    // This function applies the selected discount (if any) for a particular item and sets relevant discount amounts.
    private void checkSchemesOfItem(int selectedPosition) {

        SoloApplication application = ((SoloApplication) getApplication());

        // The item's category is part of the scheme lookup, so it is read from the database for
        // selectedItemId.
        selectedCategoryId = application.getDbManager().getCategoryIdByItemId(selectedItemId);
        DiscountEngine mDiscountEngine = new DiscountEngine(application);

        // The lookup uses the selectedItem fields set by the caller just before; the quantity
        // passed is the ordered quantity on accept and reject, and the accepted quantity after a
        // quantity edit.
        try {
            /* Fetching DiscountDAO objects using DiscountEngine and assigning it to mDiscountDAOItemWiseList */
            mDiscountDAOItemWiseList = mDiscountEngine.getSchemeOnItem(selectedItemId, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity, true);
            Log.d("DistributorOrderList", selectedDiscountId);
            if (mDiscountDAOItemWiseList != null && mDiscountDAOItemWiseList.size() > 0) {

                /*
                 * Code for setting the values determined based on Scheme and
                 * selectedItemTotalPrice(price of currently selected item * quantity of currently selected item) for
                 * the selected item in mOrderDetailsList
                 */


                /*Finding the index(m) of the scheme being applied*/
                mOrderDetailsList.get(selectedPosition).setDiscountStatus("4");
                // The line's status was set to "4" as soon as any scheme came back and is reset to
                // "5" below if its own scheme is not among them. Callers that set the status
                // straight after this call override the result.
                boolean flag = false;
                int m = 0;
                for (m = 0; m < mDiscountDAOItemWiseList.size(); m++) {
                    if (mDiscountDAOItemWiseList.get(m).getDiscountId().equals(selectedDiscountId)) {
                        flag = true;
                        break;
                    }

                }

                if (flag) {

                    /*
                     * Creating separate Code blocks for each Scheme Type.
                     */

                    /*1.Percentage(%) Off scheme block*/

                    if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("1")) {
                        // Percentage: the discount is recomputed from the line's current total.
                        // Example: a total of 1200 at 10 percent gives 120.0.
                        mOrderDetailsList.get(selectedPosition).setDiscountPercentage(mDiscountDAOItemWiseList.get(m).getDiscountPercentage()); //fetching percent value(say 10)
                        double totalDiscountAmount = (Double.parseDouble(mOrderDetailsList.get(selectedPosition).getItemTotalPrice()) * Double.parseDouble(mOrderDetailsList.get(selectedPosition).getDiscountPercentage())) / 100; //getting discount amount by calculating discount percentage which is given by the scheme for a particular item
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount(String.valueOf(totalDiscountAmount));
                    } /*2.Fixed Amount Off scheme block*/
                    else if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("2")) {
                        // Fixed amount: the engine's total discount amount is stored unchanged.
                        mOrderDetailsList.get(selectedPosition).setDiscountAmount(mDiscountDAOItemWiseList.get(m).getDiscountAmount()); //fetching total discount amount(say 100) which will be displayed to user
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount(mDiscountDAOItemWiseList.get(m).getTotalDiscountAmount());
                    } /*3.Free Item Off scheme block*/
                    else if (mDiscountDAOItemWiseList.get(m).getDiscountType().equals("3")) {
                        // Free item: only the free quantity changes; the cash discount is zero.
                        mOrderDetailsList.get(selectedPosition).setFreeItemTotalQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(m).getFocDetailObjList().get(0)).getTotalFreeQty()); //fetching quantity for applied scheme for a particular item
                        mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
                    }
                } else {

                    // The line's own scheme no longer qualifies, so its cash discount amounts are
                    // zeroed.
                    mOrderDetailsList.get(selectedPosition).setDiscountStatus("5");
                    mOrderDetailsList.get(selectedPosition).setDiscountAmount("0");
                    mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
                }
            } else {

                mOrderDetailsList.get(selectedPosition).setDiscountStatus("5");
                mOrderDetailsList.get(selectedPosition).setDiscountAmount("0");
                mOrderDetailsList.get(selectedPosition).setTotalDiscountAmount("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	String selectedTagId, selectedTagDesc;
	String selectedCategoryID;


	/**
	 * Wraps a message in a black text span across its full length; the quantity dialogs pass the
	 * result to setError.
	 */
	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcs = new ForegroundColorSpan(Color.BLACK);// Span to set text color to black
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcs, 0, msg.length(), 0);
		return ssbuilder;
	}
	
	/**
	 * Asks for a rejection reason and stamps its tag id and text on every color row of the given
	 * line. show returns at once, so the reject handlers go on recalculating while the dialog is
	 * still open.
	 */
	void showDisapproveDialog(final int adapterPosition){
		AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

		DialogInterface.OnClickListener answerOperation = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				final ListView selected = ((AlertDialog)dialog).getListView();
				// Nothing is recorded when no row is checked.
				if (selected == null || selected.getCheckedItemPosition() == ListView.INVALID_POSITION) {
					return;
				}
				int selectedItem = selected.getCheckedItemPosition();

				// The checked position indexes mTagList because disapproveComments was built from
				// it in the same order.
				selectedTagId = mTagList.get(selectedItem).getTagId();
				selectedTagDesc = mTagList.get(selectedItem).getTagDesc();

				if (mOrderDetailsList.get(adapterPosition).getColor() != null && mOrderDetailsList.get(adapterPosition).getColor().size() > 0){
					for (int i = 0; i < mOrderDetailsList.get(adapterPosition).getColor().size(); i++){
						mOrderDetailsList.get(adapterPosition).getColor().get(i).setAcceptedTagId(selectedTagId);
						mOrderDetailsList.get(adapterPosition).getColor().get(i).setAcceptedTagValue(selectedTagDesc);
					}
				}
			}
		};

		// Row 0 starts checked and the dialog can't be cancelled, so pressing OK records the first
		// reason unless another one is picked.
		builder.setSingleChoiceItems(disapproveComments, 0, null)
		.setPositiveButton("OK", answerOperation)
		.setCancelable(false)
		.show();
	}
	
	/**
	 * Same reason dialog, but the tag lands on a single color row, pos2 of line pos1; used when a
	 * color's accepted quantity is typed as 0 and the user agrees to reject.
	 */
	void showDisapproveDialogForAcceptedQuantityIsZero(final int pos1, final int pos2){
		AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

		DialogInterface.OnClickListener answerOperation = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				final ListView selected = ((AlertDialog)dialog).getListView();
				if (selected == null || selected.getCheckedItemPosition() == ListView.INVALID_POSITION) {
					return;
				}
				int selectedItem = selected.getCheckedItemPosition();

				selectedTagId = mTagList.get(selectedItem).getTagId();
				selectedTagDesc = mTagList.get(selectedItem).getTagDesc();

				mOrderDetailsList.get(pos1).getColor().get(pos2).setAcceptedTagId(selectedTagId);
				mOrderDetailsList.get(pos1).getColor().get(pos2).setAcceptedTagValue(selectedTagDesc);

			}
		};

		builder.setSingleChoiceItems(disapproveComments, 0, null)
		.setPositiveButton("OK", answerOperation)
		.setCancelable(false)
		.show();
	}

	/**
	 * Shows a non-cancellable message whose Close button ends the activity; used when there are no
	 * orders or lines, or loading them failed.
	 */
	void showErrorDialog(String header, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(header);
		builder.setMessage(text).setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DistributorOrderList.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * Loads the rejection reasons and then starts GetOrderList, so the reasons are ready before
	 * any order can be edited.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		/**
		 * Its own progress dialog, separate from the activity's pd.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			
			SoloApplication mSoloApplication = (SoloApplication) getApplication();
			DBManager mDBManager = mSoloApplication.getDbManager();
			
			// Only tags of type "2" are loaded; they feed both disapprove dialogs.
			mTagList = mDBManager.getTagByType("2");
			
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
			
			// With no tags, disapproveComments keeps its previous value, which is null on the
			// first load.
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = mTagList.get(i).getTagDesc();
				}
			}
			
			// Chained here so the order list loads only after the reasons.
			new GetOrderList().execute();
			
			super.onPostExecute(result);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		
		// On single-pane screens Back from the details pane returns to the order list and Back
		// from the list leaves; on other screens Back leaves.
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) {
				super.onBackPressed();
			}
			if (whichLayoutOpen == 2) {
				setLayoout(1);
			}
		} else {
			super.onBackPressed();
		}
		
	}


	/**
	 * True only when an active network exists and reports itself available and connected or
	 * connecting; any exception gives false. It reports link state, not whether the server can be
	 * reached.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean isInternet = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
				isInternet = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return isInternet;
	}
	
	
	/**
	 * Shows pane 1, the order list, or pane 2, the details, and hides the other. firstLayout and
	 * twoLayout have to be bound, which onCreate does only for normal and small screens. Any other
	 * number only sets isSmallLayoutActivated.
	 */
	public void setLayoout(int setLayoutNumber) {
		
		isSmallLayoutActivated = true;
		
		switch (setLayoutNumber) {
		case 1:
			whichLayoutOpen = setLayoutNumber;
			// Zero width with weight 1 lets the shown pane take the free width of its LinearLayout
			// parent.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);			
			firstLayout.setLayoutParams(localLayoutParams);
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);			
			break;

		case 2:
			whichLayoutOpen = setLayoutNumber;
			LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);			
			twoLayout.setLayoutParams(localLayoutParams1);
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);			
			break;		
		}
	}
	
	/**
	 * Example: rows "11,12,13" and "20" with mItemID "12" set positionOfCategoryItem to the first
	 * row and return true; mItemID "1" or "112" returns false.
	 */
	public boolean isSelectedItemExistInCategoryWiseList(String mItemID) {

		// Only combo rows, whose item id holds a comma, are searched. The test is an exact match
		// against one of the ids in that list, and the first match wins.
		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			if (mOrderDetailsList.get(i).getItemId().contains(",")) {

				if (Arrays.asList(mOrderDetailsList.get(i).getItemId().split(",")).contains(mItemID)) {

					positionOfCategoryItem = i;
					return true;
				}
			}

		}
		return false;

	}

	/**
	 * Gathers the single-item lines in the same category as mItemID that are not rejected and
	 * carry no scheme of their own, then checks a category-wide scheme for their ids and combined
	 * accepted quantity. The result is written to the row at positionOfCategoryItem, so callers
	 * run isSelectedItemExistInCategoryWiseList first.
	 */
	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(String mItemID) {

		SoloApplication mSoloApplication = (SoloApplication) getApplication();
		DBManager mDBManager = mSoloApplication.getDbManager();

		// The category of the changed item decides which other lines are pooled with it.
		selectedCategoryID = mDBManager.getCategoryIdByItemId(mItemID);
		String mItemIds = "";
		int mItemAcceptedQuantity = 0;

		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			// Rows holding a comma-separated id are category rows themselves and are not pooled.
			if (mOrderDetailsList.get(i).getItemId().contains(",") == false) {

				if (mOrderDetailsList.get(i).getStatus().equals("3") == false) {


					if (mOrderDetailsList.get(i).getDiscountId() == null || mOrderDetailsList.get(i).getDiscountId().equals("")) {

						String itemCategoryId = mDBManager.getCategoryIdByItemId(mOrderDetailsList.get(i).getItemId());

						if (itemCategoryId.equals(selectedCategoryID)) {

							if (mItemIds.equals("")) {

								mItemIds = mItemIds + mOrderDetailsList.get(i).getItemId();
							} else {

								mItemIds = mItemIds + "," + mOrderDetailsList.get(i).getItemId();
							}
							mItemAcceptedQuantity = mItemAcceptedQuantity + Integer.parseInt(mOrderDetailsList.get(i).getItemQuantityAccepted());
						}
					}

				}
			}
		}

		// Nothing is checked if no line qualifies or their accepted quantities sum to zero; the
		// category row's discount fields keep their earlier values then.
		if (mItemIds.equals("") == false && mItemAcceptedQuantity != 0) {

			checkCategoryWiseScheme(mItemIds, "" + mItemAcceptedQuantity, selectedCategoryID);

		}
	}

	/**
	 * Applies a category-wide scheme to the row at positionOfCategoryItem, using the joined ids
	 * and the summed quantity.
	 */
	public void checkCategoryWiseScheme(String mItemID, String mItemQuantity, String categoryID) {

		SoloApplication mSoloApplication = (SoloApplication) getApplication();
		mSoloApplication.getDbManager();

		DiscountEngine mDiscountEngineObj = new DiscountEngine(mSoloApplication);

		try {

			// Only a comma-separated id list is sent to the engine; a single id counts as no
			// scheme, which marks the row not applicable below. Example: "11,12" is checked, "11"
			// is not.
			if (mItemID.contains(",")) {
				mDiscountDAOCategoryWiseList = mDiscountEngineObj.getSchemeOnItem(mItemID, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, categoryID, mItemQuantity, true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}

			if (mDiscountDAOCategoryWiseList != null && mDiscountDAOCategoryWiseList.size() > 0) {

				// As in checkSchemesOfItem, the status becomes "4" when any scheme comes back and
				// "5" when the row's own discount id is not among them.
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("4");

				boolean isDiscountIdExist = false;
				int position = 0;
				for (int i = 0; i < mDiscountDAOCategoryWiseList.size(); i++) {

					if (mDiscountDAOCategoryWiseList.get(i).getDiscountId().equals(mOrderDetailsList.get(positionOfCategoryItem).getDiscountId())) {
						isDiscountIdExist = true;
						position = i;
						break;
					}
				}

				if (isDiscountIdExist) {

					
					// Percentage: the row's current total x percentage / 100, so 3000 at 5 percent
					// gives 150.0.
					if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("1")) {

						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(mDiscountDAOCategoryWiseList.get(position).getDiscountPercentage());

						double totalDiscountAmount = Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getItemTotalPrice());
						totalDiscountAmount = (totalDiscountAmount * Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getDiscountPercentage())) / 100;

						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(String.valueOf(totalDiscountAmount));

					}

					else if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("2")) {

						// The fixed-amount and free-item branches copy the engine's values, as for
						// single items.
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(mDiscountDAOCategoryWiseList.get(position).getDiscountAmount());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(mDiscountDAOCategoryWiseList.get(position).getTotalDiscountAmount());
					}

					else if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("3")) {

						mOrderDetailsList.get(positionOfCategoryItem).setFreeItemTotalQuantity(
								mDiscountDAOCategoryWiseList.get(position).getFocDetailObjList().get(0).getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
					}

					
				} else {

					// The row's own category scheme no longer qualifies, so its cash discount
					// amounts are zeroed.
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
					mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
					
				}

			} else {

				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	//........... ArrayAdapter of Order Combo Discount Details List ........//
	public class OrderComboDiscountDetailsListAdapter extends ArrayAdapter<OrderComboDiscountHistoryDAO> {

		/**
		 * Adapter for the combo rows of the shown order; it shows each row's accepted scheme and
		 * reuses row views through ViewHolder.
		 */
		Context context;
		int resource;

		public OrderComboDiscountDetailsListAdapter(Context context, int resource, List<OrderComboDiscountHistoryDAO> list) {
			super(context, resource, list);

			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated and its children looked up once, then reused through the view
			// tag.
			if (convertView == null) {

				ViewHolder holder = new ViewHolder();
				LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

				convertView = layoutInflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemname);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemcode);
				holder.btnItemColor = (Button) convertView.findViewById(R.id.distributor_order_details_item_btn_color);
				holder.btnItemAccQty = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnApprQty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txt_total_price);
				holder.txtStatus = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtstatus);
				holder.btnAccept = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnAccept);
				holder.btnReject = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnReject);

				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemname);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisqty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);


				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.distributor_order_details_layout_scheme);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Hidden first so a reused view from an applicable row does not keep showing its
			// panel.
			holder.layoutScheme.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("4")) {

				holder.layoutScheme.setVisibility(View.VISIBLE);



				// The branch follows the row's discount type while the text comes from the
				// accepted fields filled by CheckComboSchemes. Example: an accepted 5 percent with
				// an amount of 100 shows "5% Off" and "-100.00".
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {

					holder.txtFreeItemName.setText(getItem(position).getAcceptedDiscountPercentage() + "% Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));

				} 

				else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {

					holder.txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))) + " Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));

				} 

				else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {

					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}

			} else if (getItem(position).getStatus().equals("5")) {

				// Status "5" keeps the scheme panel hidden.
				holder.layoutScheme.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		class ViewHolder {

			public LinearLayout layoutScheme;

			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			public TextView txtStatus;

			public Button btnItemColor;
			public Button btnItemAccQty;
			public Button btnAccept;
			public Button btnReject;

			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
		}
	}
	//.......... End of ArrayAdapter of Order Combo Discount Details List .........//


	//...... Accepted Quantity Text Watcher: asks to reject the item when the quantity is 0 .......//
	private class EditTextWatcher implements TextWatcher {
		/**
		 * Watches one color's accepted-quantity field in the multi-color dialog, identified by
		 * line and color position. Only the exact text "0" prompts: YES asks for a reason for that
		 * color, NO restores the stored accepted quantity into the field.
		 */
		int itemPosition, colorPosition;

		public EditTextWatcher(int position1, int position2) {
			this.itemPosition = position1;
			this.colorPosition = position2;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(final Editable mEditable) {

			// Compared as text, so "00" or an empty field does not prompt.
			if (mEditable.toString().equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

				builder.setTitle("Confirm...");
				builder.setMessage("Do you want to reject this item");

				builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDisapproveDialogForAcceptedQuantityIsZero(itemPosition, colorPosition);
					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The restored value is the one stored on the color before this dialog
						// opened, since only the OK handler writes new quantities to the line.
						mEditable.clear();
						mEditable.append(mOrderDetailsList.get(itemPosition).getColor().get(colorPosition).getColorQuantityAccepted());
						dialog.cancel();
					}
				});

				builder.show();
			}
		}
	}
	//........ End of Accepted Quantity Text Watcher.........//


	//......... ArrayAdapter of Order Details List.........//
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		Context context;
		int resource;

		/**
		 * Adapter for the order's lines that also owns their edit handlers. Each handler changes a
		 * line through getItem, runs the recalculation sequence, redraws itself with
		 * notifyDataSetChanged and then calls Helper.getListViewSize on the list.
		 */
		public OrderDetailsListAdapter(Context context, int resource, List<DistributorOrderDetailsBean> alBookData) {
			super(context, resource, alBookData);

			this.context = context;
			this.resource = resource;
		}

        public OrderDetailsListAdapter(Context _context, int _resource) {
            super(_context, _resource);
            resource = _resource;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row and ignores convertView, so each row's listeners are
            // bound freshly to its current position.
            ViewHolder holder = new ViewHolder();

            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
            convertView = layoutInflater.inflate(resource, parent, false);
            holder.txtItemName = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtitemname);
            holder.txtItemCode = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtitemcode);
            holder.btnItemColor = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btn_color);
            holder.btnItemAccQty = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnApprQty);
            holder.txtItemTotalPrice = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txt_total_price);
            holder.txtStatus = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtstatus);
            holder.btnAccept = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnAccept);
            holder.btnReject = (Button) convertView
                    .findViewById(R.id.distributor_order_details_item_btnReject);
            holder.txtFreeItemName = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisItemname);
            holder.txtFreeItemCode = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisItemcode);
            holder.txtFreeItemTotalQuantity = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisqty);
            holder.txtFreeItemTotalPrice = (TextView) convertView
                    .findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
            holder.layoutScheme = (LinearLayout) convertView
                    .findViewById(R.id.distributor_order_details_layout_scheme);

            convertView.setTag(holder);

            holder.txtItemName.setText(getItem(position).getItemName());
            holder.txtItemCode.setText(getItem(position).getItemCode());
            // The quantity button shows the accepted quantity and opens the editing dialog for the
            // line.
            holder.btnItemAccQty.setText(getItem(position).getItemQuantityAccepted());
            if (getItem(position).getStatus().equals("1")) {
                holder.txtStatus.setText("New");

            } else if (getItem(position).getStatus().equals("2")) {
                holder.txtStatus.setText("Acc");
            } else if (getItem(position).getStatus().equals("3")) {
                holder.txtStatus.setText("Rej");
            }

            // The color button only displays the type and the ordered quantity; it is disabled for
            // all three types.
            if (getItem(position).getItemColorType() == 1) {
                holder.btnItemColor.setText("No Color" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            } else if (getItem(position).getItemColorType() == 2) {
                holder.btnItemColor.setText("Assorted" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            } else if (getItem(position).getItemColorType() == 3) {
                holder.btnItemColor.setText("MultiColor" + "\n(" + getItem(position).getItemQuantity()
                        + ")");
                holder.btnItemColor.setEnabled(false);
            }
            // The total stays blank if the line has none.
            if ((getItem(position).getItemTotalPrice() != null)
                    && (!getItem(position).getItemTotalPrice().equals(""))) {
                holder.txtItemTotalPrice.setText(String.format("%.2f",
                        Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
            }

            // Rejected lines and lines without a scheme never show the scheme panel; a scheme with
            // status "4" shows it and status "5" hides it.
            if (getItem(
                    position).getStatus()
                    .equals("3")) {

                holder.layoutScheme
                        .setVisibility(View.GONE);
            } else if ((getItem(position).getDiscountId() != null)
                    && (!getItem(position).getDiscountId().equals(""))) {

                if (getItem(
                        position).getDiscountStatus()
                        .equals("4")) {

                    holder.layoutScheme
                            .setVisibility(View.VISIBLE);

                    if (String.valueOf(getItem(
                            position).getDiscountType()).equals("1")) {

                        // The percentage discount is recomputed for display from the current
                        // total; a parse failure leaves 0 and shows "-0.00".
                        double itemTotalPrice = 0;
                        double percentageDiscountCalculate = 0;
                        try {
                            itemTotalPrice = Double.parseDouble(getItem(
                                    position).getItemTotalPrice());
                            percentageDiscountCalculate = Double.parseDouble(getItem(
                                    position).getDiscountPercentage());
                            percentageDiscountCalculate = itemTotalPrice
                                    * percentageDiscountCalculate
                                    / 100;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        holder.txtFreeItemCode
                                .setText("-");
                        holder.txtFreeItemName
                                .setText(getItem(
                                        position)
                                        .getDiscountPercentage()
                                        + "% Off");
                        holder.txtFreeItemTotalQuantity
                                .setText("-");
                        holder.txtFreeItemTotalPrice
                                .setText("-" + String.format("%.2f",
                                        Double.parseDouble(String.valueOf(percentageDiscountCalculate))));
                    } else if (String.valueOf(getItem(
                            position).getDiscountType()).equals("2")) {

                        // The fixed-amount label shows the total discount amount as stored, while
                        // the price column formats it to two places.
                        holder.txtFreeItemCode
                                .setText("-");
                        holder.txtFreeItemName
                                .setText("Rs. "
                                        + getItem(
                                        position)
                                        .getTotalDiscountAmount()
                                        + " Off");
                        holder.txtFreeItemTotalQuantity
                                .setText("-");
                        holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f",
                                Double.parseDouble(getItem(position).getTotalDiscountAmount().toString())));
                    } else if (String.valueOf(getItem(
                            position).getDiscountType()).equals("3")) {

                        holder.txtFreeItemName
                                .setText(getItem(
                                        position)
                                        .getFreeItemName());
                        holder.txtFreeItemCode
                                .setText(getItem(
                                        position)
                                        .getFreeItemCode());
                        holder.txtFreeItemTotalQuantity
                                .setText(getItem(
                                        position)
                                        .getFreeItemTotalQuantity());
                        holder.txtFreeItemTotalPrice
                                .setText("-");
                    }
                } else if (getItem(
                        position).getDiscountStatus()
                        .equals("5")) {

                    holder.layoutScheme
                            .setVisibility(View.GONE);
                }
            } else {
                holder.layoutScheme.setVisibility(View.GONE);
            }

            // Accept on a rejected line restores the full ordered quantity on the line and every
            // color, clears the rejection tags and reprices at the item price. Accept on a line
            // that isn't rejected only changes its status; quantities and totals stay as they are
            // and nothing is recalculated.
            holder.btnAccept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem(position).getStatus().equals("3")) {
                        getItem(position).setStatus("2");
                        double itemQuantity, itemPrice;
                        // Example: ordered 10 at 25.5 gives a total of "255.0"; each color gets
                        // its ordered quantity times the same price.
                        itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                        itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                        getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                        getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                        for (int i = 0; i < getItem(position).getColor().size(); i++) {
                            double colorQuantity, itemPrice2;
                            itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                            colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                            getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                            getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                            getItem(position).getColor().get(i).setAcceptedTagId("");
                            getItem(position).getColor().get(i).setAcceptedTagValue("");
                        }
                        // The line's scheme is re-tested with the ordered quantity and then forced
                        // to "4", whatever checkSchemesOfItem decided.
                        if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                            selectedItemId = getItem(position).getItemId();
                            selectedItemQuantity = getItem(position).getItemQuantity();
                            selectedDiscountId = getItem(position).getDiscountId();

                            checkSchemesOfItem(position);
                            getItem(position).setDiscountStatus("4");
                        }
                        // If the item belongs to a comma-separated category row, that row's
                        // category scheme is re-tested too.
                        if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                            chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                        }
                        // Order matters: the combo check uses the discount statuses set above, and
                        // calculateInvoiceAmount then subtracts the combo amounts
                        // CheckComboSchemes wrote. The combo adapter is set again so its rows
                        // redraw.
                        CheckComboSchemes();
                        mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                        Helper.getListViewSize(mLvOrderComboDiscountDetails);
                        calculateInvoiceAmount();
                        notifyDataSetChanged();
                        Helper.getListViewSize(mLvOrderDetails);

                    } else {
                        getItem(position).setStatus("2");
                        notifyDataSetChanged();
                        Helper.getListViewSize(mLvOrderDetails);
                    }
                }
            });
            // Reject zeroes the line's total and every color's total, sets the accepted quantity
            // to 0, opens the reason dialog, and recalculates schemes and invoice straight away
            // without waiting for the reason.
            holder.btnReject.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    getItem(position).setStatus("3");
                    getItem(position).setItemTotalPrice("0.00");
                    if (getItem(position).getColor() != null) {
                        if (getItem(position).getColor().size() > 0) {
                            for (int k = 0; k < getItem(position).getColor().size(); k++) {
                                getItem(position).getColor().get(k).setColorWiseTotalPrice("0.00");
                            }
                        }
                    }
                    // For all three types the line's accepted quantity becomes "0"; multi-color
                    // lines also zero each color's accepted quantity.
                    if (getItem(position).getItemColorType() == 1) {
                        getItem(position).setItemQuantityAccepted("0");
                    } else if (getItem(position).getItemColorType() == 2) {
                        getItem(position).setItemQuantityAccepted("0");
                    } else if (getItem(position).getItemColorType() == 3) {
                        for (int m = 0; m < getItem(position).getColor().size(); m++) {
                            getItem(position).setItemQuantityAccepted("0");
                            getItem(position).getColor().get(m).setColorQuantityAccepted("0");
                        }
                    }
                    showDisapproveDialog(position);
                    // The scheme is re-tested and then forced to "5", so the line's own discount
                    // drops out of the invoice.
                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                        selectedItemId = getItem(position).getItemId();
                        selectedItemQuantity = getItem(position).getItemQuantity();
                        selectedDiscountId = getItem(position).getDiscountId();

                        checkSchemesOfItem(position);
                        getItem(position).setDiscountStatus("5");
                    }
                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                    }
                    CheckComboSchemes();
                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                    calculateInvoiceAmount();
                    notifyDataSetChanged();
                    Helper.getListViewSize(mLvOrderDetails);
                }
            });
            // Opens the quantity editor that suits the line's color type.
            holder.btnItemAccQty.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    if (getItem(position).getItemColorType() == 3) {

                        // A rejected line first asks whether to accept it, and YES restores it
                        // exactly as the Accept button does.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);

                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            // Per-color editor: one digit-only field per color, prefilled with its
                            // accepted quantity and labelled with its color code and ordered
                            // quantity.
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity Color Wise");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            // Only the multi-color container is used; the radio buttons and
                            // remaining and total rows of the shared layout stay hidden.
                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            linearlayout_assorted.setVisibility(View.GONE);
                            linearlayout_multicolor.setVisibility(View.VISIBLE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final int totalColorOfParticularItem;
                            totalColorOfParticularItem = getItem(position).getColor().size();
                            // Arrays sized to the color count; the OK handler reads the fields
                            // back using the same index as getColor.
                            final LinearLayout[] ll_itemColorQuantity = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] txtItemColorCode = new TextView[totalColorOfParticularItem];
                            final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                            InputFilter filterColorQty = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            try {
                                edItemColorQuantity[totalColorOfParticularItem].setFilters(new InputFilter[]{filterColorQty});
                            } catch (Exception e) {

                            }


                            // Color fields are laid out in vertical columns; a new column starts at nextStartingPoint
                            LinearLayout containerLayout = null;
                            // The first four colors form column one. After that, wide screens
                            // start a new column every four colors (next starts at 8, 12 and so
                            // on), while single-pane screens start a new column for each further
                            // color. Example on a wide screen with 6 colors: colors 0 to 3 in
                            // column one, 4 and 5 in column two, attached at color 5 because it is
                            // the last.
                            int demoCheckPoint, nextStartingPoint;
                            demoCheckPoint = 2;
                            nextStartingPoint = 4;
                            boolean isContainerLayoutCreated = false;
                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                ll_itemColorQuantity[i] = new LinearLayout(DistributorOrderList.this);
                                ll_itemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                LinearLayout.LayoutParams param;
                                // Single-pane screens get wider labels and smaller text.
                                if (isSmallLayoutActivated) {
                                    param = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    param = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                param.setMargins(20, 0, 0, 0);
                                txtItemColorCode[i] = new TextView(DistributorOrderList.this);
                                txtItemColorCode[i].setLayoutParams(param);
                                if (isSmallLayoutActivated) {
                                    txtItemColorCode[i].setTextSize(15);
                                } else {
                                    txtItemColorCode[i].setTextSize(20);
                                }
                                edItemColorQuantity[i] = new EditText(DistributorOrderList.this);
                                edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                // The 12-key raw input type asks for a numeric keypad; the filter
                                // below still rejects any non-digit text typed or pasted.
                                edItemColorQuantity[i].setRawInputType(Configuration.KEYBOARD_12KEY);
                                edItemColorQuantity[i].setSingleLine();
                                edItemColorQuantity[i].setTag(i);

                                // Refuses any insertion containing a character other than 0 to 9
                                // by replacing it with nothing.
                                InputFilter filter = new InputFilter() {
                                    @Override
                                    public CharSequence filter(CharSequence source, int start, int end,
                                                               Spanned dest, int dstart, int dend) {
                                        if (!source.toString().matches("^[0-9]*$")) {
                                            return "";
                                        }
                                        return null;
                                    }
                                };
                                edItemColorQuantity[i].setSingleLine(false);
                                edItemColorQuantity[i].setFilters(new InputFilter[]{filter});
                                txtItemColorCode[i].setText(getItem(position)
                                        .getColor().get(i).getColorCode()
                                        + "("
                                        + getItem(
                                        position)
                                        .getColor().get(i)
                                        .getColorQuantity()
                                        + ")");
                                // Prefilled with the accepted quantity, so opening the dialog and
                                // pressing OK keeps the current values.
                                edItemColorQuantity[i].setText(getItem(
                                        position)
                                        .getColor().get(i)
                                        .getColorQuantityAccepted());

                                ll_itemColorQuantity[i].addView(txtItemColorCode[i]);
                                ll_itemColorQuantity[i].addView(edItemColorQuantity[i]);
                                // The first column container is created with the first field,
                                // which also takes focus.
                                if (!isContainerLayoutCreated) {
                                    edItemColorQuantity[0].requestFocus();
                                    containerLayout = new LinearLayout(DistributorOrderList.this);
                                    containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    containerLayout.setOrientation(LinearLayout.VERTICAL);
                                    isContainerLayoutCreated = true;
                                }


                                // Fields below nextStartingPoint join the current column, and that
                                // column is attached when it fills or when the last color is
                                // reached.
                                if (i < nextStartingPoint) {
                                    containerLayout.addView(ll_itemColorQuantity[i]);
                                    boolean isContainerPending;
                                    if (i == (nextStartingPoint - 1)) {
                                        linearlayout_multicolor.addView(containerLayout);
                                        isContainerPending = false;
                                    } else {
                                        isContainerPending = true;
                                    }
                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isContainerPending) {
                                            linearlayout_multicolor.addView(containerLayout);
                                        }
                                    }
                                } else {
                                    containerLayout = new LinearLayout(DistributorOrderList.this);
                                    containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    containerLayout.setOrientation(LinearLayout.VERTICAL);
                                    containerLayout.addView(ll_itemColorQuantity[i]);
                                    if (isSmallLayoutActivated) {
                                        nextStartingPoint = demoCheckPoint * 1;
                                    } else {
                                        nextStartingPoint = demoCheckPoint * 4;
                                    }
                                    demoCheckPoint++;
                                    // A new column that is already full, or whose only field is
                                    // also the last color, has no later iteration to attach it, so
                                    // it is attached here.
                                    if (i == totalColorOfParticularItem - 1 || i >= nextStartingPoint - 1) {
                                        linearlayout_multicolor.addView(containerLayout);
                                    }
                                }


                                // Each field gets its own watcher bound to this line and color,
                                // which prompts for rejection when 0 is typed.
                                edItemColorQuantity[i].addTextChangedListener(new EditTextWatcher(position, i));
                            }
                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // true while every entered quantity is valid
                                    boolean isErrorInEdittext = true;
                                    // Old errors are cleared first so only the current problem
                                    // shows.
                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                        edItemColorQuantity[i].setError(null);
                                    }
                                    // The validation loop stops at the first bad field, so only
                                    // one error message is shown at a time. The flag can end up
                                    // false only through one of the breaks.
                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                        if (!edItemColorQuantity[i]
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            try {
                                                // A typed quantity may not exceed what was ordered
                                                // for that color.
                                                int sanctionedQty = Integer.parseInt(getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .getColorQuantity());
                                                int typedQty = Integer.parseInt(edItemColorQuantity[i]
                                                        .getText().toString());
                                                if (typedQty > sanctionedQty) {
                                                    isErrorInEdittext = false;
                                                    edItemColorQuantity[i].setError(getErrorString("Quantity greater than total quantity"));
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                // A number too large for an int lands here and opens
                                                // the error screen instead of an inline error.
                                                Intent errorIntent = new Intent(
                                                        DistributorOrderList.this,
                                                        ErrorScreen.class);
                                                errorIntent.putExtra("title", "Number error");
                                                errorIntent.putExtra("description", "Quantity too large to process");
                                                errorIntent.putExtra("savedCode", "");
                                                startActivity(errorIntent);
                                                isErrorInEdittext = false;
                                                break;
                                            }
                                        } else {
                                            isErrorInEdittext = false;
                                            edItemColorQuantity[i].setError(getErrorString("Pls fill quantity or 0"));
                                            break;
                                        }
                                        isErrorInEdittext = true;
                                    }

                                    // All fields passed: each color's accepted quantity and total
                                    // price are written and the accepted quantities summed.
                                    // Example: price 20 with accepted 3 and 0 gives color totals
                                    // 60.0 and 0.0 and a sum of 3.
                                    if (isErrorInEdittext) {

                                        int colorWiseTotalQty = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (edItemColorQuantity[i]
                                                    .getText()
                                                    .toString()
                                                    .equals("")) {
                                                getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .setColorQuantityAccepted("0");
                                            } else {
                                                getItem(
                                                        position)
                                                        .getColor().get(i)
                                                        .setColorQuantityAccepted(edItemColorQuantity[i]
                                                                .getText().toString());
                                            }

                                            double colorQuantity, itemPrice2;
                                            itemPrice2 = Double.parseDouble(getItem(
                                                    position)
                                                    .getItemPrice());
                                            colorQuantity = Integer.parseInt(getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .getColorQuantityAccepted());
                                            getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));

                                            colorWiseTotalQty += Integer.parseInt(getItem(
                                                    position)
                                                    .getColor().get(i)
                                                    .getColorQuantityAccepted());

                                        }
                                        // Zero across all colors means the whole line is to be
                                        // rejected, but only after confirmation; NO leaves the
                                        // zero quantities already written on the colors and keeps
                                        // the quantity dialog open.
                                        if (colorWiseTotalQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // YES marks the line rejected with zero totals, asks
                                                    // for a reason, re-tests its scheme and forces it to
                                                    // "5", then reruns the combo and invoice steps and
                                                    // closes the quantity dialog.
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).setItemQuantityAccepted("0");
                                                        getItem(position).getColor().get(i).setColorQuantityAccepted("0");
                                                    }


                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();

                                        } else {
                                            // Otherwise the line's accepted quantity is the color
                                            // sum and its total is price x sum; price 20 and sum 3
                                            // give "60.0".
                                            getItem(
                                                    position)
                                                    .setItemQuantityAccepted(String.valueOf(colorWiseTotalQty));

                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(
                                                    position)
                                                    .getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(
                                                    position)
                                                    .getItemQuantityAccepted());

                                            getItem(
                                                    position)
                                                    .setItemTotalPrice(String.valueOf(itemPrice
                                                            * itemQuantityAccepted));
                                            selectedItemId = getItem(position).getItemId();
                                            // Here the scheme is tested with the accepted sum
                                            // rather than the ordered quantity, and its result is
                                            // left as checkSchemesOfItem set it.
                                            selectedItemQuantity = String.valueOf(colorWiseTotalQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);


                                            dialog.dismiss();

                                        }
                                    }
                                }
                            });

                            dialog.show();
                        }
                    } else if (getItem(position).getItemColorType() == 2) {

                        // Assorted lines take one quantity for the whole line; the color rows are
                        // not edited here, except that accepting or rejecting the line rewrites
                        // their totals.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);

                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            linearlayout_assorted.setVisibility(View.VISIBLE);
                            linearlayout_multicolor.setVisibility(View.GONE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final TextView txtAssortedColor = new TextView(DistributorOrderList.this);
                            if (isSmallLayoutActivated) {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(180,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(15);
                            } else {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(150,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(20);
                            }
                            txtAssortedColor.setText("Assorted" + "("
                                    + getItem(position).getItemQuantity().toString() + ")");
                            txtAssortedColor.setTextColor(Color.BLACK);
                            final EditText edAssortedColorQuantity = new EditText(DistributorOrderList.this);
                            edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
                            edAssortedColorQuantity.setSingleLine();
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantityAccepted().toString());

                            InputFilter filter = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            edAssortedColorQuantity.setFilters(new InputFilter[]{filter});
                            linearlayout_assorted.addView(txtAssortedColor);
                            linearlayout_assorted.addView(edAssortedColorQuantity);

                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {

                                        // The limit is the line's ordered quantity.
                                        int availableQty = Integer.parseInt(getItem(position).getItemQuantity().toString());
                                        // Empty input leaves assignedQty at -1, which matches none
                                        // of the branches below, so only the inline error shows
                                        // and the dialog stays open.
                                        int assignedQty = -1;
                                        if (edAssortedColorQuantity
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Pls fill quantity or 0"));
                                        } else {
                                            assignedQty = Integer.parseInt(edAssortedColorQuantity
                                                    .getText().toString());
                                        }
                                        // Example with 10 ordered: typing 12 shows the error,
                                        // typing 0 asks to reject, typing 8 updates the line.
                                        if (assignedQty > availableQty) {
                                            edAssortedColorQuantity.setError(getErrorString("Quantity greater than total quantity"));
                                        } else if (assignedQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    getItem(position).setItemQuantityAccepted("0");

                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();


                                        } else if (assignedQty > 0) {
                                            // The line total becomes price x accepted quantity, so
                                            // 8 at 12.5 gives "100.0".
                                            getItem(position).setItemQuantityAccepted(String.valueOf(assignedQty));

                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(position).getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(position).getItemQuantityAccepted());
                                            getItem(position).setItemTotalPrice(String.valueOf((itemPrice * itemQuantityAccepted)));
                                            selectedItemId = getItem(position).getItemId();
                                            selectedItemQuantity = String.valueOf(assignedQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                                // The scheme is forced back to "4" only when the
                                                // full ordered quantity is accepted; for a partial
                                                // quantity checkSchemesOfItem's result stands.
                                                // Example: ordered 10 and accepted 10 forces "4";
                                                // accepted 8 keeps the engine's answer.
                                                if (((getItem(position).getItemQuantity() != null)) && (!getItem(position).getItemQuantity().equals(""))
                                                        && ((getItem(position).getItemQuantityAccepted() != null)) && (!getItem(position).getItemQuantityAccepted().equals(""))
                                                        && Integer.parseInt(getItem(position).getItemQuantity()) <= Integer.parseInt(getItem(position).getItemQuantityAccepted())) {
                                                    getItem(position).setDiscountStatus("4");
                                                }

                                            }
                                            if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);

                                            dialog.dismiss();

                                        }
                                    } catch (Exception e) {
                                        // Any failure, including a number too large for an int,
                                        // opens the error screen; the line keeps whatever was
                                        // already written.
                                        Intent errorIntent = new Intent(
                                                DistributorOrderList.this,
                                                ErrorScreen.class);
                                        errorIntent.putExtra("title", "Number error");
                                        errorIntent.putExtra("description", "Quantity too large to process");
                                        errorIntent.putExtra("savedCode", "");
                                        startActivity(errorIntent);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    } else if (getItem(position).getItemColorType() == 1) {

                        // Lines without colors use the same single-field editor, labelled Quantity
                        // instead of Assorted, with the same validation and updates.
                        if (getItem(position).getStatus().equals("3")) {

                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                            confirmDialog.setTitle("Rejected Item");

                            confirmDialog.setMessage("Do you want to accept this item");
                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    getItem(position).setStatus("2");
                                    double itemQuantity, itemPrice;
                                    itemQuantity = Integer.parseInt(getItem(position).getItemQuantity());
                                    itemPrice = Double.parseDouble(getItem(position).getItemPrice());
                                    getItem(position).setItemTotalPrice(String.valueOf((itemQuantity * itemPrice)));
                                    getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());

                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                        double colorQuantity, itemPrice2;
                                        itemPrice2 = Double.parseDouble(getItem(position).getItemPrice());
                                        colorQuantity = Integer.parseInt(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setColorWiseTotalPrice(String.valueOf((itemPrice2 * colorQuantity)));
                                        getItem(position).getColor().get(i).setColorQuantityAccepted(getItem(position).getColor().get(i).getColorQuantity());
                                        getItem(position).getColor().get(i).setAcceptedTagId("");
                                        getItem(position).getColor().get(i).setAcceptedTagValue("");
                                    }

                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                        selectedItemId = getItem(position).getItemId();
                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                        selectedDiscountId = getItem(position).getDiscountId();

                                        checkSchemesOfItem(position);
                                        getItem(position).setDiscountStatus("4");
                                    }
                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                    }
                                    CheckComboSchemes();
                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                    calculateInvoiceAmount();
                                    notifyDataSetChanged();
                                    Helper.getListViewSize(mLvOrderDetails);
                                }
                            });

                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            confirmDialog.show();

                        } else {
                            final Dialog dialog = new Dialog(DistributorOrderList.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.setTitle("Fill Quantity");
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
                                    .findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(
                                    R.color.bg_color));
                            final RadioButton rb_assorted = (RadioButton) dialog
                                    .findViewById(R.id.rb_assorted);
                            final RadioButton rb_multicolor = (RadioButton) dialog
                                    .findViewById(R.id.rb_multicolor);
                            final LinearLayout linearlayout_assorted = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_assorted);
                            final LinearLayout linearlayout_multicolor = (LinearLayout) dialog
                                    .findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
                                    .findViewById(R.id.color_dialog_ll_total);
                            TextView color_dialog_txt_remains = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_remains);
                            TextView color_dialog_txt_total = (TextView) dialog
                                    .findViewById(R.id.color_dialog_txt_total);

                            rb_assorted.setVisibility(View.GONE);
                            rb_multicolor.setVisibility(View.GONE);
                            linearlayout_assorted.setVisibility(View.VISIBLE);
                            linearlayout_multicolor.setVisibility(View.GONE);
                            color_dialog_ll_remains.setVisibility(View.GONE);
                            color_dialog_ll_total.setVisibility(View.GONE);
                            color_dialog_txt_remains.setVisibility(View.GONE);
                            color_dialog_txt_total.setVisibility(View.GONE);

                            final TextView txtAssortedColor = new TextView(DistributorOrderList.this);
                            if (isSmallLayoutActivated) {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(180,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(15);
                            } else {
                                txtAssortedColor.setLayoutParams(new ViewGroup.LayoutParams(150,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                txtAssortedColor.setTextSize(20);
                            }
                            txtAssortedColor.setText("Quantity" + "("
                                    + getItem(position).getItemQuantity().toString() + ")");
                            txtAssortedColor.setTextColor(Color.BLACK);
                            final EditText edAssortedColorQuantity = new EditText(DistributorOrderList.this);
                            edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
                            edAssortedColorQuantity.setSingleLine();
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantityAccepted().toString());

                            InputFilter filter = new InputFilter() {

                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {
                                    if (!source.toString().matches("^[0-9]*$")) {
                                        return "";
                                    }
                                    return null;
                                }
                            };
                            edAssortedColorQuantity.setFilters(new InputFilter[]{filter});
                            linearlayout_assorted.addView(txtAssortedColor);
                            linearlayout_assorted.addView(edAssortedColorQuantity);

                            // Ok Button Click Event
                            Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
                            btn_color_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Same checks as the assorted editor: an empty field
                                        // leaves -1 and only shows the inline error.
                                        int availableQty = Integer.parseInt(getItem(position).getItemQuantity().toString());
                                        int assignedQty = -1;
                                        if (edAssortedColorQuantity
                                                .getText()
                                                .toString()
                                                .equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Pls fill quantity or 0"));
                                        } else {
                                            assignedQty = Integer.parseInt(edAssortedColorQuantity
                                                    .getText().toString());
                                        }
                                        if (assignedQty > availableQty) {
                                            edAssortedColorQuantity.setError(getErrorString("Quantity greater than total quantity"));
                                        } else if (assignedQty == 0) {

                                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(DistributorOrderList.this);
                                            confirmDialog.setTitle("Confirm...");

                                            confirmDialog.setMessage("Do you want to reject this item");
                                            confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Rejecting here also re-tests the item's category
                                                    // row before the combo and invoice steps.
                                                    mOrderDetailsList.get(position).setStatus("3");
                                                    mOrderDetailsList.get(position).setItemTotalPrice("0.00");

                                                    for (int i = 0; i < getItem(position).getColor().size(); i++) {
                                                        getItem(position).getColor().get(i).setColorWiseTotalPrice("0.00");
                                                    }

                                                    getItem(position).setItemQuantityAccepted("0");

                                                    showDisapproveDialog(position);
                                                    if (((getItem(position).getDiscountId() != null)) && (!getItem(position).getDiscountId().equals(""))) {
                                                        selectedItemId = getItem(position).getItemId();
                                                        selectedItemQuantity = getItem(position).getItemQuantity();
                                                        selectedDiscountId = getItem(position).getDiscountId();

                                                        checkSchemesOfItem(position);
                                                        getItem(position).setDiscountStatus("5");
                                                    }
                                                    if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                        chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                                    }
                                                    CheckComboSchemes();
                                                    mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                                    Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                                    calculateInvoiceAmount();
                                                    notifyDataSetChanged();
                                                    Helper.getListViewSize(mLvOrderDetails);

                                                    dialog.dismiss();
                                                }
                                            });

                                            confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            confirmDialog.show();

                                        } else if (assignedQty > 0) {
                                            getItem(position).setItemQuantityAccepted(String.valueOf(assignedQty));
                                            double itemPrice, itemQuantityAccepted;
                                            itemPrice = Double.parseDouble(getItem(position).getItemPrice().toString());
                                            itemQuantityAccepted = Integer.parseInt(getItem(position).getItemQuantityAccepted());

                                            getItem(position).setItemTotalPrice(String.valueOf((itemPrice * itemQuantityAccepted)));
                                            selectedItemId = getItem(position).getItemId();
                                            selectedItemQuantity = String.valueOf(assignedQty);
                                            selectedDiscountId = getItem(position).getDiscountId();

                                            if (selectedDiscountId != null && !selectedDiscountId.equals("")) {
                                                checkSchemesOfItem(position);
                                                // Same rule as the assorted editor: "4" is forced
                                                // only when the accepted quantity reaches the
                                                // ordered quantity.
                                                if (((getItem(position).getItemQuantity() != null)) && (!getItem(position).getItemQuantity().equals(""))
                                                        && ((getItem(position).getItemQuantityAccepted() != null)) && (!getItem(position).getItemQuantityAccepted().equals(""))
                                                        && Integer.parseInt(getItem(position).getItemQuantity()) <= Integer.parseInt(getItem(position).getItemQuantityAccepted())) {
                                                    getItem(position).setDiscountStatus("4");
                                                }
                                            }
                                            if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
                                                chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(position).getItemId());
                                            }
                                            CheckComboSchemes();
                                            mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
                                            Helper.getListViewSize(mLvOrderComboDiscountDetails);
                                            calculateInvoiceAmount();
                                            notifyDataSetChanged();
                                            Helper.getListViewSize(mLvOrderDetails);

                                            dialog.dismiss();

                                        }
                                    } catch (Exception e) {
                                        Intent errorIntent = new Intent(
                                                DistributorOrderList.this,
                                                ErrorScreen.class);
                                        errorIntent.putExtra("title", "Number error");
                                        errorIntent.putExtra("description", "Quantity too large to process");
                                        errorIntent.putExtra("savedCode", "");
                                        startActivity(errorIntent);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView txtItemName, txtItemCode, txtItemTotalPrice, txtStatus;
            public Button btnItemColor, btnItemAccQty, btnAccept, btnReject;
            public TextView txtFreeItemName, txtFreeItemCode, txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
            public LinearLayout layoutScheme;

        }
	}
	/**
	 * Retailer text from the latest GetOrderDetails result, shown in the header.
	 */
	String mRetName = "", mRetPhone = "", mRetAddr = "";

	/**
	 * Loads the combo rows for selectedOrderId after GetOrderDetails has set it, and closes the
	 * progress dialog that GetOrderDetails opened.
	 */
	class FetchComboSchemesDetailsListByOrderId extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... args) {
			DBManager dbManager = app.getDbManager();
			mOrderComboDiscountList = dbManager.getOrderComboDiscountListByOrderId(selectedOrderId);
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
			// A null result leaves the panel and adapter of the previous order in place; an empty
			// list hides the panel.
			if (mOrderComboDiscountList != null) {
				if (mOrderComboDiscountList.size() > 0) {
					layoutComboSchemes.setVisibility(View.VISIBLE);
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_combo, mOrderComboDiscountList);
					mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				} else {
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads one order's lines, rebuilds their totals, and fills the retailer header and the
	 * DiscountEngine context.
	 */
	class GetOrderDetails extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Save stays disabled until the new lines are in place.
			btnSave.setEnabled(false);
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		}

		// args[0]: order id, args[1]: retailer id
		@Override
		protected Void doInBackground(String... args) {
			DBManager dbManager = app.getDbManager();
			mOrderDetailsList = dbManager.getOrderListByOrderId(args[0]);
			selectedOrderId = args[0];
			// Totals are rebuilt off the main thread before the adapter exists, so the first draw
			// already shows them.
			recalculateTotalQuantityAndTotalPriceOfItems();
			mSelectedRet = dbManager.getRetailerDetail(args[1]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Without a retailer the header and the selectedRetailer fields keep the previous
			// order's values.
			if (mSelectedRet != null) {
				selectedRetailerId = mSelectedRet.getRetailerId();
				selectedRetailerCityId = mSelectedRet.getCityId();
				selectedRetailerStateId = mSelectedRet.getStateId();

				mRetAddr = mSelectedRet.getAddress();
				mRetName = mSelectedRet.getName();
				mRetPhone = mSelectedRet.getPhoneNumber();

				txtRetAddr.setText(mRetAddr);
				txtRetName.setText(mRetName);
				txtRetPhone.setText(mRetPhone);
			}

			if (mOrderDetailsList != null && mOrderDetailsList.size() > 0) {
				mLvOrderDetails.setAdapter(new OrderDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_item, mOrderDetailsList));
				Helper.getListViewSize(mLvOrderDetails);
				// Tapping a single-item line reloads the selected order from the database, which
				// replaces mOrderDetailsList and drops edits not yet sent; rows whose id holds a
				// comma do nothing.
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (!(mOrderDetailsList.get(position).getItemId().contains(","))) {
							OrderHistoryDAO order = mOrderList.get(selectedListItemIdOfOrderList);
							new GetOrderDetails().execute(order.getServerOrderId(), order.getRetailerId());
						}
					}
				});
				btnSave.setEnabled(true);
				// The combo load also dismisses pd.
				new FetchComboSchemesDetailsListByOrderId().execute();
			} else if (mOrderDetailsList != null && mOrderDetailsList.size() == 0) {
				// No lines, or a failed load, ends with a dialog whose Close finishes the
				// activity.
				btnSave.setEnabled(false);
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				showErrorDialog("Message", "No order details to process");
			} else {
				btnSave.setEnabled(false);
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order details list");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Order list with a retailer-name filter; it keeps an unfiltered copy in originalList and
	 * highlights the row at selectedPos.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {
		/**
		 * Position among the rows currently shown, possibly filtered, not an index into
		 * mOrderList; it is not adjusted when the filter changes.
		 */
		private int selectedPos = 0;
		private int selectedOrderPos = 0;
		private ArrayList<OrderHistoryDAO> orderList;
		private ArrayList<OrderHistoryDAO> originalList;
		private CustomerFilter filter;
		String retailerName;

		public OrderListAdapter(Context context, int textViewResourceId, List<OrderHistoryDAO> objects) {
			super(context, textViewResourceId, objects);

			// Copies keep filtering from touching the list passed in. GetOrderList also passes a
			// fresh copy of mOrderList, so the clear and add in publishResults leave mOrderList
			// intact.
			this.orderList = new ArrayList<OrderHistoryDAO>();
			this.orderList.addAll(objects);
			this.originalList = new ArrayList<OrderHistoryDAO>();
			this.originalList.addAll(orderList);
		}

		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused; children are looked up once and kept in the tag.
			LayoutInflater inflater = getLayoutInflater();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.distributor_order_list_item, null);
				ViewHolder holder = new ViewHolder();

				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) convertView.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.distributor_order_list_item_order_status);

				holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.distributor_order_list_item_rlRoot);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			OrderHistoryDAO orderHdr = getItem(position);
			String substr = orderHdr.getDateOfOrder() + " " + orderHdr.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + substr);
			holder.txtOrderNo.setText("Order No : " + orderHdr.getServerOrderId());
			// Status "A" shows New, "I" Processed and "D" Dispatched; any other status leaves the
			// reused status text as it was.
			if (orderHdr.getStatus().equals("A"))
				holder.txtOrderStatus.setText("Status : New");
			else if (orderHdr.getStatus().equals("I"))
				holder.txtOrderStatus.setText("Status : Processed");
			else if (orderHdr.getStatus().equals("D"))
				holder.txtOrderStatus.setText("Status : Dispatched");
			holder.txtRetailerName.setText("Retailer : " + orderHdr.getRetailerName());
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}

			return convertView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtOrderDateTime;
			public TextView txtOrderNo;
			public TextView txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new CustomerFilter();
			return filter;
		}

		private class CustomerFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching is a case-insensitive substring test on the retailer name. Example:
				// "st" keeps every order whose retailer name contains "st", "St" or "ST"; orders
				// without a name are dropped while a filter is active.
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName() != null) {
							if (order.getRetailerName().toLowerCase().contains(constraint))
								filteredItems.add(order);
						}
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					// An empty filter brings back every order from originalList.
					synchronized (this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// The adapter's rows are replaced by clearing and re-adding the results, then list
				// views are told the data is invalid so they rebind.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = orderList.size(); i < l; i++)
					add(orderList.get(i));
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Loads the orders for this distributor and salesman, builds the list adapter and its click
	 * handling, and selects the first order.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "GetOrderList";
		ProgressDialog pd;

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			mOrderList = dbManager.getOrderHistoryList(mDistributor_id, app.getSalesmanId());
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

			if (mOrderList != null && mOrderList.size() > 0) {
				// A copy of mOrderList backs the adapter so filtering never changes the positions
				// held in mOrderList.
				mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this,
						R.layout.distributor_order_list_item, new ArrayList<OrderHistoryDAO>(mOrderList));
				mLvOrder.setAdapter(mOrderListAdapter);
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(final AdapterView<?> adapterView, final View view,
							final int listPos, long id) {
						// The adapter shows a filtered copy, so the tapped row is mapped back to
						// its index in mOrderList.
						final int pos = mOrderList.indexOf(adapterView.getItemAtPosition(listPos));
						// Wide screens ask about unsaved changes before switching; single-pane
						// screens switch straight to the details pane.
						if (!isSmallLayoutActivated) {
							if (isOrderSelected) {
								AlertDialog.Builder dialogCompleted = new AlertDialog.Builder(
										DistributorOrderList.this);
								dialogCompleted.setTitle("Your last changes is not saved till now");
								dialogCompleted.setMessage("Do you want to save this order?");
								// SAVE uploads the order still shown, then selects the tapped one.
								// The upload snapshot is taken inside execute, before
								// selectedListItemIdOfOrderList changes, so the previous order is
								// what gets sent.
								dialogCompleted.setPositiveButton("SAVE",
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												// isOrderSelected becomes true again for the newly
												// selected order.
												isOrderSelected = true;
												sendOrderApprovalToServer();

												mOrderListAdapter.setSelectedPosition(listPos);
												OrderHistoryDAO order = (OrderHistoryDAO) adapterView
														.getItemAtPosition(listPos);

												// The stored invoice figures are shown first, then
												// the invoice discount id and index are set, and
												// only then are the lines loaded, because
												// calculateInvoiceAmount and the scheme checks read
												// both.
												showInvoiceAmountAndSchemes(pos);
												selectedDiscountIdOfTotalInvoiceAmount = mOrderList
														.get(pos).getDiscountId();
												selectedListItemIdOfOrderList = pos;
												new GetOrderDetails().execute(new String[] {
														order.getServerOrderId(),
														order.getRetailerId() });

											}
										});
								// NO copies the tapped order's placed invoice amount, discount and
								// free-item values into its accepted fields and then selects it.
								// The edits of the order left behind stay in memory, unsent.
								dialogCompleted.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												isOrderSelected = true;
												dialog.cancel();

												/*
												 * Reset the accept fields of the selected order to its ordered values
												 */
												mOrderList.get(pos).setAcctotalInvoiceAmt(
														mOrderList.get(pos).getTotalInvoiceAmount());
												mOrderList.get(pos).setAccDisAmt(
														mOrderList.get(pos).getDisAmount());
												mOrderList.get(pos).setAccDisId(
														mOrderList.get(pos).getDiscountId());
												mOrderList.get(pos).setAccDisPer(
														mOrderList.get(pos).getDisPercentage());
												mOrderList.get(pos).setAccDisType(
														mOrderList.get(pos).getDisType());
												mOrderList.get(pos).setAccFreeItmId(
														mOrderList.get(pos).getFreeItemId());
												mOrderList.get(pos).setAccFreeItmQty(
														mOrderList.get(pos).getFreeItemQty());

												mOrderListAdapter.setSelectedPosition(listPos);
												OrderHistoryDAO order = (OrderHistoryDAO) adapterView
														.getItemAtPosition(listPos);

												showInvoiceAmountAndSchemes(pos);
												selectedDiscountIdOfTotalInvoiceAmount = mOrderList
														.get(pos).getDiscountId();
												selectedListItemIdOfOrderList = pos;
												new GetOrderDetails().execute(new String[] {
														order.getServerOrderId(),
														order.getRetailerId() });
											}
										});
								dialogCompleted.show();

							} else {
								isOrderSelected = true;
								mOrderListAdapter.setSelectedPosition(listPos);
								OrderHistoryDAO order = (OrderHistoryDAO) adapterView.getItemAtPosition(listPos);

								showInvoiceAmountAndSchemes(pos);
								selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos)
										.getDiscountId();
								selectedListItemIdOfOrderList = pos;
								new GetOrderDetails()
										.execute(new String[] { order.getServerOrderId(),
												order.getRetailerId() });
							}
						} else {
							isOrderSelected = true;
							mOrderListAdapter.setSelectedPosition(listPos);
							OrderHistoryDAO order = (OrderHistoryDAO) adapterView.getItemAtPosition(listPos);

							showInvoiceAmountAndSchemes(pos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos)
									.getDiscountId();
							selectedListItemIdOfOrderList = pos;
							if (isSmallLayoutActivated)
								setLayoout(2);
							new GetOrderDetails()
									.execute(new String[] { order.getServerOrderId(),
											order.getRetailerId() });
						}
					}
				});
				// The first order is shown without a tap; its index is set before GetOrderDetails
				// so later edits write to it.
				showInvoiceAmountAndSchemes(0);
				selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(0).getDiscountId();
				selectedListItemIdOfOrderList = 0;
				new GetOrderDetails().execute(new String[] { mOrderList.get(0).getServerOrderId(),
						mOrderList.get(0).getRetailerId() });

			} else if (mOrderList != null && mOrderList.size() == 0) {
				// No orders, or a failed load, ends with a dialog whose Close finishes the
				// activity.
				showErrorDialog("Message", "No new Order to process");
			} else {
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order list");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

	}

	/**
	 * Sends the snapshot taken in onPreExecute as XML and reads a status code from the reply. The
	 * code decides the next step: 0 is success, 1001 and 1004 lead to the session-expired screen,
	 * and null or any other code to an error dialog.
	 */
	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {
		private static final String TAG = "Send Order Updation";
		ProgressDialog pd;
		OrderHistoryDAO sentOrder;
		List<DistributorOrderDetailsBean> sentDetails;
		List<OrderComboDiscountHistoryDAO> sentCombos;

		@Override
		protected Integer doInBackground(Void... params) {
			// Stays null when serializing, sending or parsing throws, which onPostExecute reports
			// as a server error.
			Integer statusCode = null;
			try {
				// Serializes the order taken in onPreExecute together with its detail lines and
				// combo discounts.
				String xmlString = new OrderDistributorXMLSerializer().writeUsingXMLSerializer(
						sentOrder, sentDetails, sentCombos);
				Log.d(TAG, xmlString);
				Connection con = new Connection(getApplication());
				String responseXML = con.sendOrderUpdateByDistributorAndGetResponse(xmlString);
				Log.d("Distributor Order response xml", "" + responseXML);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Do not resolve external entities in the server response
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				DistributorOrderHandler orderHandler = new DistributorOrderHandler();
				xr.setContentHandler(orderHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responseXML));
				// The handler parses the reply, and its status object gives the code.
				xr.parse(is);
				statusCode = orderHandler.getStatus().getStatusCode();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return statusCode;
		}

		@Override
		protected void onPostExecute(Integer statusCode) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			try {
				if (statusCode == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Server Error");
					builder.setMessage("Problem occured while communication with server\n Please try again later");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				} else if (statusCode.intValue() == 0) {
					// On success the local history tables are written only when OK is pressed; the
					// order list then reloads and selects its first order again.
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Message");
					builder.setMessage("Successfully sent");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Writes the same objects that were sent, not whatever the screen
							// shows by then.
							updateOrderHistory(sentOrder, sentDetails, sentCombos);
							dialog.dismiss();
							new GetOrderList().execute();

						}
					});
					builder.show();
				} else if (statusCode.intValue() == 1004 || statusCode.intValue() == 1001) {
					// The session-expired screen opens in a new task and this activity finishes;
					// nothing is written locally.
					Intent i = new Intent(DistributorOrderList.this, ErrorScreen.class);
					i.putExtra("title", "Error");
					i.putExtra("description", "Salesman session has been expired.");
					i.putExtra("savedCode", "103");
					i.putExtra("errorButtonText", "Salesman Login Again");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DistributorOrderList.this.startActivity(i);
					finish();
				} else {
					// Any other code leaves the local tables untouched; the order's "I" status and
					// the accepted line statuses stay in memory.
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Error");
					builder.setMessage("Not successfully sent!\n" + "Please approve order again");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			super.onPostExecute(statusCode);
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			// The progress dialog can't be cancelled while the request runs.
			pd.setCancelable(false);
			pd.setTitle("Sending... Please Wait");
			// The order and its lines are taken here, on the UI thread, before the selection
			// can move on.
			sentOrder = mOrderList.get(selectedListItemIdOfOrderList);
			sentDetails = mOrderDetailsList;
			sentCombos = mOrderComboDiscountList;
			pd.show();
			super.onPreExecute();
		}
	}
	
	//END of PAYMENT TABS HELPING FUNCTIONS////////////////



	//....... End of ArrayAdapter of Order Details List.........//

}
