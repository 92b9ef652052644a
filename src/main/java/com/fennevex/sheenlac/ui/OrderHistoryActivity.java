/*
 * Lists a retailer's order history in a grid and opens a detail screen for the tapped entry.
 * onCreate reads the retailer id from the application and the customer type from the "DistRet"
 * extra, builds the layout, wires the sync button and item clicks, then starts
 * FetchOrderHistoryListByRetailerId. That task loads mOrderHistoryList from DBManager off the UI
 * thread and either binds it to the grid or shows a dialog that closes the screen.
 * SyncOrderHistory downloads history through SyncManager and, on success, runs the fetch again.
 * Back press and the empty-list dialog both update RouteRetailer's static state before leaving.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.OrderHistoryListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ItemBean;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.SyncManager;

import java.util.List;

public class OrderHistoryActivity extends Activity {
	/**
	 * Written by the fetch task's background thread and read by the click listener; grid positions
	 * index into it because the adapter is built from this same list.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	String retailerId = null;
	GridView gridview;
	int resource;
	/**
	 * Progress dialog used by SyncOrderHistory; the fetch task keeps its own pd field instead.
	 */
	ProgressDialog pd;
	SoloApplication app;
    Button btnSyncOrderHistory;
    public String customerType;
	
	/**
	 * Compared with each entry's getOrderType(): "Yes" and "Adhoc" open order details, and any
	 * other value opens NoOrderHistory.
	 */
	public static final String TYPE_ORDER = "Yes";
	public static final String TYPE_NO_ORDER = "No";
	public static final String TYPE_ADHOC_ORDER = "Adhoc";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();
		
		customerType = getIntent().getStringExtra("DistRet");
		
		// An absent extra becomes an empty string so the database query always receives a non-null
		// customer type filter.
		if(customerType==null)
		{
			customerType= "";
		}
		
		// layout, orientation and column count depend on screen size
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.order_history_list);
    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	    gridview = (GridView) findViewById(R.id.order_history_gridview);
        	// Large and xlarge screens use landscape with two columns; normal and small use
        	// portrait with one column.
        	gridview.setNumColumns(2); 
        	break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.order_history_list);
    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	    gridview = (GridView) findViewById(R.id.order_history_gridview);
        	gridview.setNumColumns(1);
        	break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	setContentView(R.layout.order_history_list);
    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	    gridview = (GridView) findViewById(R.id.order_history_gridview);
            gridview.setNumColumns(1);
        	break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        default:
        	setContentView(R.layout.order_history_list);
    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	    gridview = (GridView) findViewById(R.id.order_history_gridview);
        	gridview.setNumColumns(2); 
        	break;
        }
		
		resource = R.layout.order_history_list_item;
        // Looked up after the switch; every branch sets the same layout, so this view exists
        // whichever size was matched.
        btnSyncOrderHistory=(Button) findViewById(R.id.order_history_btnSync);
        btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh task is created on each click because an AsyncTask instance can be
				// executed only once.
				new SyncOrderHistory().execute();
			}
		});

        
        // open order details or no-order details for the clicked entry
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				
				if(mOrderHistoryList.get(position).getOrderType().equals(TYPE_ORDER) || mOrderHistoryList.get(position).getOrderType().equals(TYPE_ADHOC_ORDER))
				{			
					//view order details
					Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailsHistoryActivity.class);
					intent.putExtra("order_id", mOrderHistoryList.get(position).getServerOrderId());
					intent.putExtra("distributor_name", mOrderHistoryList.get(position).getDistributorName());
					// Three cases fill the price extras. A null discount id gives "0.0" totals and
					// empty scheme fields; an empty id makes net and grand both the invoice
					// amount; otherwise net is invoice plus discount, e.g. invoice 900 and
					// discount 100 give net "1000.0" and grand 900.
					if(mOrderHistoryList.get(position).getDiscountId() != null)
					{
						if(!mOrderHistoryList.get(position).getDiscountId().equals(""))
						{
							//net total price
							Double accTotalInvAmt = 0.0 ;
							// When the discount amount is null or empty, nothing is added and net
							// equals the invoice amount.
							if(mOrderHistoryList.get(position).getAccDisAmt() != null && !mOrderHistoryList.get(position).getAccDisAmt().toString().equals(""))
								accTotalInvAmt = Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString()) + Double.parseDouble(mOrderHistoryList.get(position).getAccDisAmt().toString());
							else
								accTotalInvAmt = Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString());
							
							intent.putExtra("net_total_price",String.valueOf(accTotalInvAmt));
							//grand total price
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							//scheme total price
							intent.putExtra("scheme_total_price", mOrderHistoryList.get(position).getAccDisAmt());
							//scheme item quantity
							intent.putExtra("scheme_item_quantity", mOrderHistoryList.get(position).getAccFreeItmQty());
							//scheme type
							intent.putExtra("scheme_type", mOrderHistoryList.get(position).getAccDisType());
							//scheme percentage
							intent.putExtra("scheme_percentage", mOrderHistoryList.get(position).getAccDisPer());
							//scheme item name and code
							ItemBean item = null;
							DBManager dbManager = app.getDbManager();
							// The free item is looked up only for a non-empty free item id; if no
							// item is found, name and code are sent as empty strings.
							if(mOrderHistoryList.get(position).getAccFreeItmId() != null && !mOrderHistoryList.get(position).getAccFreeItmId().equals(""))
								
								item = dbManager.getItemListByItemId(mOrderHistoryList.get(position).getAccFreeItmId().toString());
							
							if(item != null){
								//scheme item name
								intent.putExtra("scheme_item_name", item.getName());
								//scheme item code
								intent.putExtra("scheme_item_code", item.getCode());
							}else{
								//scheme item name
								intent.putExtra("scheme_item_name", "");
								//scheme item code
								intent.putExtra("scheme_item_code", "");
							}
						}
						else
						{
							//net total price
							intent.putExtra("net_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							//grand total price
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							//scheme total price
							intent.putExtra("scheme_total_price", "");
							//scheme item quantity
							intent.putExtra("scheme_item_quantity", "");	
							//scheme type
							intent.putExtra("scheme_type", "");
							//scheme percentage
							intent.putExtra("scheme_percentage", "");
							//scheme item name
							intent.putExtra("scheme_item_name", "");
							//scheme item code
							intent.putExtra("scheme_item_code", "");
						}
					}
					else
					{
						//net total price
						intent.putExtra("net_total_price","0.0");
						//grand total price
						intent.putExtra("grand_total_price","0.0");
						//scheme total price
						intent.putExtra("scheme_total_price","");
						//scheme item quantity
						intent.putExtra("scheme_item_quantity","");
						//scheme type
						intent.putExtra("scheme_type","");
						//scheme percentage
						intent.putExtra("scheme_percentage","");
						//scheme item name
						intent.putExtra("scheme_item_name","");
						//scheme item code
						intent.putExtra("scheme_item_code","");	
					}
					// Every branch sets the same eight price and scheme keys besides order_id and
					// distributor_name, so the detail screen receives the same set of extras each
					// time.
					startActivity(intent);
				}
				else
				{
					//view no order history details
					Intent intent = new Intent(OrderHistoryActivity.this, NoOrderHistory.class);
					// Comments and tag value are passed under NoOrderHistory's keys, where the tag
					// value is shown as the reason.
					intent.putExtra(NoOrderHistory.KEY_COMMENTS, mOrderHistoryList.get(position).getComments().toString());
					intent.putExtra(NoOrderHistory.KEY_REASON, mOrderHistoryList.get(position).getTagValue().toString());
					startActivity(intent);
				}
			}
		});
		
		
		RelativeLayout mRel=(RelativeLayout) findViewById(R.id.rel_order_history_activity);
		mRel.setBackgroundColor(getResources().getColor(R.color.bg_color)); 
		// Started last, after the grid and its listeners exist, because onPostExecute sets the
		// adapter on gridview.
		new FetchOrderHistoryListByRetailerId().execute();
	}
	
	@Override
	public void onBackPressed() {
		// Flags RouteRetailer that back was pressed and, on non-large screens, makes its retailer
		// detail scroll visible again if an instance exists, before the default back handling
		// closes this screen.
		RouteRetailer.isBackPressedCalledFromParentCategoryList=true;	
		if(!RouteRetailer.isScreenIsLarge){	
		if(RouteRetailer.getInstance()!=null){
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		}		
		super.onBackPressed();
	
	}
	
/**
 * Loads this retailer's history for the salesman and customer type into mOrderHistoryList, then
 * binds it or reports that nothing was found.
 */
class FetchOrderHistoryListByRetailerId extends AsyncTask<String, Void, Void> {
		
		/**
		 * Shadows the activity's pd, so this task's dialog is separate from the sync task's.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			
			DBManager dbManager = app.getDbManager();
			// Runs on the background thread; the result is only read in onPostExecute on the UI
			// thread.
			mOrderHistoryList = dbManager.getOrderHistoryListByRetailerIdAndCustomerType(retailerId,app.getSalesmanId(), customerType);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissal errors are caught and logged so the list is still bound or the empty-list
			// dialog still shown.
			if(pd!=null && pd.isShowing()){
				try{pd.dismiss();}
				catch(Exception e){e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);}
			}

			// A null or empty list shows a dialog whose OK repeats the back-press steps on
			// RouteRetailer and then finishes the activity.
			if (mOrderHistoryList == null || mOrderHistoryList.size() == 0) {
				
				AlertDialog.Builder b = new AlertDialog.Builder(OrderHistoryActivity.this);
				b.setTitle("Message");
				b.setMessage("No data available");
				b.setCancelable(false);
				
				b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
						if(!RouteRetailer.isScreenIsLarge){
						if(RouteRetailer.getInstance()!=null){
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
						}
						OrderHistoryActivity.this.finish();
					}
				});
				AlertDialog d = b.create();
				d.show();
				// Set non-cancelable on both builder and dialog and not closable by outside touch,
				// so only OK leaves it.
				d.setCancelable(false);
				d.setCanceledOnTouchOutside(false);
			} else {
				
				// The adapter wraps the same list object the click listener reads, keeping
				// positions aligned.
				gridview.setAdapter(new OrderHistoryListAdatper(OrderHistoryActivity.this, resource, mOrderHistoryList));
			}

			super.onPostExecute(result);
		}
	}

/**
 * Downloads this retailer's order history from the server, reports the outcome in a dialog, and
 * refreshes the grid on success.
 */
class SyncOrderHistory extends AsyncTask<Void, Void, Integer>{

	@Override
	protected void onPreExecute() {
		// Assigns the activity's pd field rather than a local one.
		pd=new ProgressDialog(OrderHistoryActivity.this);
		pd.setTitle("Please wait...");
		pd.setMessage("Downloading Order History...");
		pd.show();
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		Integer res;
		try {
			// Reads the retailer id from the application again at run time instead of using the
			// retailerId field.
			res=SyncManager.getInstance().syncOrderHistoryTableRetailerWise(app.getRetailerId());
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
			// null signals a failed sync
			res=null;
		}
		
		// Any non-null value counts as success in onPostExecute; its numeric value is not checked.
		return res;
	}
	

	@Override
	protected void onPostExecute(Integer result) {
		
		if(pd!=null && pd.isShowing()){
			try{pd.dismiss();}
			catch(Exception e){e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);}
		}
		
		AlertDialog d=new AlertDialog.Builder(OrderHistoryActivity.this).create();
		
		if(result==null){
			
			d.setTitle("Error... Please try again later");
			d.setMessage("Problem occured while download retailer order summary ...");
		}
		else{
			
			d.setTitle("Success..");
			d.setMessage("Order Summary Downloaded from server successfully");
			
			// Reloads from the database so the grid reflects the downloaded rows; the fetch shows
			// its own progress dialog alongside this result dialog.
			new FetchOrderHistoryListByRetailerId().execute();
		}
		
		// The OK button only dismisses the dialog; the screen stays open in both the success and
		// failure cases.
		d.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		d.show();
		super.onPostExecute(result);
	}
}
	
}
