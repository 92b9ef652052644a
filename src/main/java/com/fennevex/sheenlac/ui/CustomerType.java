/*
 * Lets the user choose distributor or retailer before route ordering. Each of the two listeners
 * stores the customer type ("D" or "R") and the route-order mode on SoloApplication, then opens
 * RouteRetailer with the same values as intent extras. Later screens can therefore read the choice
 * either from the application object or from the intent.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;

public class CustomerType extends Activity 
{
	Button type_distributor,type_retalier,type_add_customer;
	/**
	 * This value is both sent as the RouteRetailer mode extra and stored as the application's
	 * order mode.
	 */
	public static final String ROUTE_ORDER = "1";
	
	SoloApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		int size = this.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		// The same layout is used for every size; large screens and unlisted size classes are
		// locked to landscape, normal and small screens to portrait.
		switch(size) 
		{
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
		    setContentView(R.layout.customer_type);
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.customer_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.customer_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		default:
			setContentView(R.layout.customer_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		}
		
		type_distributor=(Button)findViewById(R.id.type_distributor);
		type_retalier=(Button)findViewById(R.id.type_retailer);
		type_add_customer=(Button)findViewById(R.id.type_add_customer);
		
		app=(SoloApplication)getApplication();
		type_distributor.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// The customer type is stored on the shared application object before navigation,
				// so screens opened later can read it without the intent.
				app.setCustomerType("D");
				
				Intent intent  = new Intent(CustomerType.this, RouteRetailer.class);
				intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,ROUTE_ORDER);
				// "DistRet" repeats the customer type for RouteRetailer; it must match the value
				// stored on the application just above.
				intent.putExtra("DistRet","D");
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
				startActivity(intent);	
				
			}
		});
		type_retalier.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				app.setCustomerType("R");
				
				Intent intent  = new Intent(CustomerType.this, RouteRetailer.class);
				intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,ROUTE_ORDER);
				intent.putExtra("DistRet","R");
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
				startActivity(intent);		
				
				
			}
		});
	
	}
	
}
