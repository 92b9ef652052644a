/*
 * Lists the retailers and distributors the salesman visited on the current sync date and shows a
 * productive-calls ratio. onCreate picks the orientation and starts FetchTodayCalls, whose
 * background step reads the sync date and salesman id and fills this activity's fields from
 * DBManager. onPostExecute closes the progress dialog, then either shows the merged list or an
 * alert that closes the screen. Row clicks index the same merged list given to the adapter, so
 * they line up only once the task has finished.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.VisitedRetailersListAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.data.DBManager;

import java.util.ArrayList;
import java.util.List;

public class TodayCalls extends Activity {
	
	VisitedRetailersListAdapter  mRetailersListAdatper =null;	
	List<RetailerBean> mRetailerList = null;
	List<OrderHistoryDAO> mOrderHistory;

	String totalProductiveCalls;

	ListView listView;
	TextView productiveCalls;
	
	/**
	 * These lists are replaced wholesale in doInBackground; the initial empty lists matter only
	 * before the task completes.
	 */
	List<OrderHistoryDAO> order_history_ret_id=new ArrayList<OrderHistoryDAO>();
	List<OrderHistoryDAO> order_history_ditribuor_id=new ArrayList<OrderHistoryDAO>();
	SoloApplication app;
	
	/**
	 * Merged visit list with retailers first and distributors appended after them; it backs both
	 * the adapter and the click handler.
	 */
	ArrayList<OrderHistoryDAO> order_history_ret_name=new ArrayList<OrderHistoryDAO>();
	ArrayList<OrderHistoryDAO> order_history_distributor_name=new ArrayList<OrderHistoryDAO>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every branch loads the same layout: large and default (extra large or undefined) sizes
		// get landscape, normal and small get portrait.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.today_calls);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.today_calls);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			break;
		
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.today_calls);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
			
		default:

			setContentView(R.layout.today_calls);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		
		}
		this.listView = (ListView) findViewById(R.id.listView_visited_retailer);
		productiveCalls=(TextView)findViewById(R.id.ttl_productive_calls);
			
		 new FetchTodayCalls().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
			{
				Intent detailOrderHistory = new Intent(TodayCalls.this,TodayOrderHistoryActivity.class);
				
				// The position indexes the merged list, which is the adapter's data, so the row
				// order matches, and the row's retailer id goes out as the "retailerId" extra.
				detailOrderHistory.putExtra("retailerId",  order_history_ret_name.get(position).getRetailerId());
				startActivity(detailOrderHistory);
				
			}
		});
	
		
	}

	class FetchTodayCalls extends AsyncTask<String,Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			
			pd = new ProgressDialog(TodayCalls.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			
			// Runs off the main thread and writes the activity's fields directly; the views are
			// touched only later, in onPostExecute.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			
			String currentSyncDate = dbManager.getDateOfSync("checkpoint_daily_sync");
			
			String salesmanId = app.getSalesmanId();
			
			totalProductiveCalls = dbManager
					.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(
							salesmanId, currentSyncDate);
			
			// The same query run with "R" and then "D" fills the retailer and distributor id
			// lists, which are then resolved to named rows.
			order_history_ret_id = dbManager.getTotalCallByOrderHistoryListBySalesmanIdByTodayDate
					(salesmanId, currentSyncDate,"R");
			order_history_ditribuor_id = dbManager.getTotalCallByOrderHistoryListBySalesmanIdByTodayDate
					(salesmanId, currentSyncDate,"D");
			// The casts require these DAO methods to return ArrayList instances; otherwise a
			// ClassCastException ends the task.
			order_history_ret_name = (ArrayList<OrderHistoryDAO>) dbManager.getVisitedRetailersOrderHistoryListByRetailerId(order_history_ret_id);
			order_history_distributor_name = (ArrayList<OrderHistoryDAO>) dbManager.getVisitedDistributorsOrderHistoryListByDistributorId(order_history_ditribuor_id);
			
			order_history_ret_name.addAll(order_history_distributor_name);
			
			mOrderHistory = dbManager.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId,currentSyncDate);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			 // Dismissal is guarded so that an error is logged instead of crashing the callback.
			 if(pd!=null && pd.isShowing())
			 {
				 try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			 }
			 // A screen closed or recreated meanwhile shows nothing.
			 if (isFinishing() || isDestroyed()) {
				 return;
			 }
			// A missing or empty list shows an alert whose OK button finishes this activity.
			if(order_history_ret_name == null || order_history_ret_name.size() == 0)

			{
				final AlertDialog alertDialog = new AlertDialog.Builder(TodayCalls.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Today Visited Customers not available...");
			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						}
					});
			    alertDialog.show();
			}
			else
				{

					
					mRetailersListAdatper = new VisitedRetailersListAdapter( TodayCalls.this,
							R.layout.route_retailer_list_item, order_history_ret_name);
					
					listView.setAdapter(mRetailersListAdatper);
					
				
				
				// Example: a totalProductiveCalls of "3" with five order-history rows gives "Today
				// Productive Calls : 3 / 5"; with no rows the label keeps whatever the layout set.
				if(mOrderHistory == null || mOrderHistory.size() == 0){
					
				}else{
					int totalCalls = mOrderHistory.size();
					productiveCalls.setText("Today Productive Calls : "+totalProductiveCalls+" / "+totalCalls);
						
				}
			}
			
			super.onPostExecute(result);
		}
		
	}
}
