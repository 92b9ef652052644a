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
import java.util.List;

public class DistributorOrderList extends Activity
{
	private static final String TAG = "DistributorOrderList";
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	public static final String ITEM_STATUS_NEW = "1";
	public static final String ITEM_STATUS_ACCEPT = "2";
	public static final String ITEM_STATUS_REJECT = "3";
	
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;
	
	public static final String STATUS_DISCOUNT_APPLICABLE = "4";
	public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";
	private static final String TagType = "2";
	private static final String ORDER_TYPE_NORMAL = "1";
	private static final String ORDER_TYPE_DISCOUNT = "2";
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
	List<OrderHistoryDAO> mOrderList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	OrderListAdapter mOrderListAdapter;
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	String mDistributor_id;
	int selectedListItemIdOfOrderList;
	String selectedOrderId;
	RetailerBean mSelectedRet;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	ProgressDialog pd;	
	TextView txtGrandTotalPrice;
	EditText orderSearch;
	TextView txtNetTotalPrice;
	TextView txtFreeItemName;
	TextView txtFreeItemCode;
	TextView txtFreeItemQuantity;
	TextView txtSchemeTotalPrice;
	List<DiscountDAO> mComboDiscountDAOList;
	List<DiscountDAO> mDiscountDAOCategoryWiseList;
	List<DiscountDAO> mDiscountDAOItemWiseList;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList;
	List<TagDAO> mTagList = null;
	int whichLayoutOpen;
	
	LinearLayout firstLayout;
	RelativeLayout twoLayout;
	
	String selectedRetailerId;
	String selectedRetailerCityId;
	String selectedRetailerStateId;
	String selectedTagId;
	String selectedTagDesc;
	String selectedItemId;
	String selectedItemQuantity;
	String selectedDiscountId;
	String[] disapproveComments;
	String selectedCategoryID;
	String selectedCategoryId;
	String selectedDiscountIdOfTotalInvoiceAmount;
	int positionOfCategoryItem;
	
	String mRetName = "";
	String mRetPhone = "";
	String mRetAddr = "";
	Boolean isOrderSelected = true;
	boolean isSmallLayoutActivated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
    	// Only the size bits of screenLayout are kept, so the switch compares against the
    	// SCREENLAYOUT_SIZE_* values alone.
    	int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
    	
		switch(screenSize) 
		{
		   	case Configuration.SCREENLAYOUT_SIZE_LARGE:
		   		setContentView(R.layout.distributor_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		        break;
		    // Normal and small screens are forced to portrait and use setLayoout to swap panes.
		    // firstLayout and twoLayout are only looked up here, so they stay null on large and
		    // other sizes.
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		    	setContentView(R.layout.distributor_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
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
	
		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();
		mTagList = new ArrayList<TagDAO>();
		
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
		// Saving stays disabled until enabled elsewhere, so this handler assumes an order is
		// selected and mOrderList is loaded.
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// This is cleared before the connectivity check, so it is false even when no
				// dialog to save is shown.
				isOrderSelected = false;
				if(IsInternetAvailable(DistributorOrderList.this))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Confirm");
					
					builder.setMessage("Do you want to save this order?");
					builder.setPositiveButton("SAVE",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int which) {
									
									// The send is asynchronous, so on small layouts the switch
									// back to the list pane happens before the server replies.
									sendOrderApprovalToServer();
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
		btnSave.setEnabled(false);
		txtRetAddr = (TextView) findViewById(R.id.distributor_order_details_list_txtRetAddr);
		
		txtRetName = (TextView) findViewById(R.id.distributor_order_details_list_txtRetName);
		
		txtRetPhone = (TextView) findViewById(R.id.distributor_order_details_list_txtRetPhone);
		
		orderSearch = (EditText) findViewById(R.id.distributor_order_search);
		// Filtering is skipped until the adapter exists, since the list loads asynchronously after
		// FetchTagList starts.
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
		new FetchTagList().execute();
		super.onCreate(savedInstanceState);
		( (LinearLayout)findViewById(R.id.lin_dis_order_list)).setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	/**
	 * send updated order details to server
	 */
	private void sendOrderApprovalToServer()

	{
		// The selected order is marked "I". Every item still NEW becomes ACCEPT, while REJECT
		// items keep their status. Requires selectedListItemIdOfOrderList to be a valid index into
		// mOrderList.
		mOrderList.get(selectedListItemIdOfOrderList).setStatus("I");
		if(mOrderDetailsList!=null)
		{
			for (int i = 0; i < mOrderDetailsList.size(); i++)
			{
				
				if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW))
				{
					mOrderDetailsList.get(i).setStatus(ITEM_STATUS_ACCEPT);
				}

			}
		}
		new SendOrderUpdation().execute();		
	}		
	
	/**
	 * Update the order, order details and combo discount history tables
	 */
	private void updateOrderHistory()
	{
		// The three tables are written in order. An exception from any call skips the remaining
		// ones and is only logged, so callers see no failure.
		try
		{
			DBManager dbManager = app.getDbManager();
			dbManager.updateOrderHistoryTableByDistributor(mOrderList.get(selectedListItemIdOfOrderList));
			dbManager.UpdateOrderDetailsHistoryTableByDistributor(mOrderDetailsList);
			dbManager.UpdateOrderComboDiscountHistoryTableByDistributor(mOrderComboDiscountList);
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
		txtFreeItemName.setText("-");
		txtFreeItemCode.setText("-");
		txtFreeItemQuantity.setText("-");
		txtSchemeTotalPrice.setText("-");
	}
	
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
		if(mOrderList.get(itemId).getAccDisId()!=null)
		{
			if(!mOrderList.get(itemId).getAccDisId().equals(""))
			{
				// The net total shown is the amount before the invoice discount, rebuilt by adding
				// the discount back. For example, an invoice amount of 900 with a discount of 100
				// shows net 1000.00, scheme -100.00 and grand 900.00. Both values must parse as
				// numbers, or parsing throws.
				mtotalInvoiceAmount = String.valueOf((Double.parseDouble(mOrderList.get(itemId).getAcctotalInvoiceAmt().toString()) + Double.parseDouble(mOrderList.get(itemId).getAccDisAmt().toString())));
				accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
				accDisAmt = mOrderList.get(itemId).getAccDisAmt();
				accFreeItmQty = mOrderList.get(itemId).getAccFreeItmQty();
				accDisType = mOrderList.get(itemId).getAccDisType();
				accDisPer = mOrderList.get(itemId).getAccDisPer();
				
				DBManager dbManager = app.getDbManager();
				ItemBean ib = null;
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
				// With no invoice discount, net and grand total are the same stored amount.
				// accDisType stays empty, so the first branch below is taken.
				mtotalInvoiceAmount = mOrderList.get(itemId).getAcctotalInvoiceAmt();
				accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
			}
		}
		else
		{
			mtotalInvoiceAmount = mOrderList.get(itemId).getAcctotalInvoiceAmt();
			accTotalInvoiceAmt = mOrderList.get(itemId).getAcctotalInvoiceAmt();
		}
		
		// A discount type other than 1, 2 or 3 fills in only the totals, and the free item fields
		// keep the "-" from clearInvoiceAmountTextView.
		if(accDisType==null || accDisType.equals(""))
		{
			txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(mtotalInvoiceAmount)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(accTotalInvoiceAmt)));
		}
		else
		{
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
	
	private void recalculateTotalQuantityAndTotalPriceOfItems()
	{
		// Only the first row of each run of equal item ids is recalculated, so rows for one item
		// must be adjacent. Because tempItemId starts at "0", a first row whose item id is "0" is
		// skipped.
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
				
				for(int j=0; j<mOrderDetailsList.get(i).getColor().size();j++)
				{
					// The ordered quantity always sums every colour, whatever the item status.
					tempItemQuantity = tempItemQuantity + Integer.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorQuantity());
					
					// A NEW item takes the full colour prices. An ACCEPT item takes only the
					// accepted colour prices and quantities.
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
				
				if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW))
				{
					mOrderDetailsList.get(i).setItemTotalPrice(String.valueOf(tempItemTotalPrice));
					// Until a NEW item is reviewed, its accepted quantity equals the ordered
					// quantity.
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
	
	private void calculateInvoiceAmount()
	{
		double checkTotalDisc = 0,checkComboDisc=0;
		double totalInvoiceAmount = 0;
		for (int i = 0; i < mOrderDetailsList.size(); i++)
		{
			//Add Item value to the main Invoice Amount
			totalInvoiceAmount = totalInvoiceAmount + Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
			
			// An item discount counts only when an amount is present and its status is "4". The
			// amount check comes first so a null amount is never parsed.
			if(mOrderDetailsList.get(i).getTotalDiscountAmount()!=null && mOrderDetailsList.get(i).getDiscountStatus().equals(STATUS_DISCOUNT_APPLICABLE))
			{
				checkTotalDisc+=Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
			}
		}
		
		// Item discounts are taken off before combo discounts, and both are plain subtractions
		// from the same running total.
		totalInvoiceAmount = totalInvoiceAmount - checkTotalDisc;
		if(mOrderComboDiscountList!=null && mOrderComboDiscountList.size()!=0)
		{
			for(int i = 0; i<mOrderComboDiscountList.size(); i++)
			{
				if(mOrderComboDiscountList.get(i).getStatus().equals(STATUS_DISCOUNT_APPLICABLE))
				{
					// Combo discount types use the same codes as DISCOUNT_TYPE_*: "1" percentage,
					// "2" cash, "3" free item.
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
						// A percentage combo is applied to the accepted value of its own items,
						// not to the invoice. For example, 5% of 2000 takes 100 off.
						double discAmount = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedTotalValueOfItems())*Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountPercentage())/100;
						checkComboDisc+=discAmount;
					}
				}
			}
		}
		
		totalInvoiceAmount = totalInvoiceAmount - checkComboDisc;
		
		// The recalculated amount is written back into the selected order, so updateOrderHistory
		// later stores it.
		mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.valueOf(totalInvoiceAmount));
		
		// Net and grand total show the same value here, since no invoice-level discount has been
		// applied yet.
		txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));//Calculating invoice amount here
		txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));
		
		if(selectedDiscountIdOfTotalInvoiceAmount!=null && !selectedDiscountIdOfTotalInvoiceAmount.equals(""))
		{
			// Any invoice-wide scheme is checked only after combo discounts are deducted, using
			// the final amount.
			CheckInvoiceSchemes(String.valueOf(totalInvoiceAmount));//If an invoice scheme is selected, recheck it against the recalculated invoice amount
		}
	}
	
	//END of PAYMENT TABS HELPING FUNCTIONS////////////////

}
