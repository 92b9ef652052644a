/*
 * Shows the temporary customer currently selected in the shared application object and gates three
 * actions on it: survey, check-in and check-out. Each button first creates a MyLocation, stores it
 * in the application and asks it to start finding a location. When that returns false, a dialog
 * offers the device's location settings instead. Check-in needs survey status "C" and no other
 * customer left checked in today, looked up through DBManager; check-in and check-out both open
 * CheckInCheckOutActivity with a type extra. The enabled state of the two check buttons is
 * recomputed from today's stored record on creation and on every resume.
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
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NewTempCustomerDetail extends Activity{
	TextView tvCustomerName,tvCustomerAddress,tvCustomerContact;
	/**
	 * Copies of the application's temp customer values, taken once in initView; onResume
	 * redisplays these copies rather than re-reading the application.
	 */
	String customerName="",customerAddress="",customerPhone="",customerId="";
	Button btnSurvey,btnCheckIn, btnCheckOut;
	SoloApplication app;
	DBManager db;
	/**
	 * Filled by FetchCustomerList on a background thread and read in its onPostExecute on the UI
	 * thread.
	 */
	private List<TempCustomerBean> temp;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		db= app.getDbManager();
		// initView reads the customer values and survey status through app, so app must be set
		// before this call.
		initView();
	};

	void initView() {
		// small and normal screens run in portrait, larger ones in landscape
		switch (getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.new_customer_details_list);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_customer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_customer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_customer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.new_customer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		btnCheckIn = (Button)findViewById(R.id.btn_check_in);
		btnCheckOut = (Button)findViewById(R.id.btn_check_out);
		btnSurvey=(Button)findViewById(R.id.btn_survey);
		tvCustomerName=(TextView)findViewById(R.id.customer_details_name);
		tvCustomerAddress=(TextView)findViewById(R.id.customer_details_address);
		tvCustomerContact=(TextView)findViewById(R.id.customer_details_phone_number);

		customerId=app.getTempCustomerId();
		customerName=app.getTempCustomerName();
		customerAddress=app.getTempCustomerAddress();
		customerPhone=app.getTempCustomerPhone();

		tvCustomerName.setText(customerName);
		tvCustomerAddress.setText(customerAddress);
		tvCustomerContact.setText(customerPhone);
		hideSoftKeyboard();

		// Only status "C" hides the survey button; any other value leaves it visible.
		if (app.getNewCustomerSurveyStatus().equals("C")) {
			
			btnSurvey.setVisibility(View.INVISIBLE);
		}

		btnSurvey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyLocation myLocation = new MyLocation();
				// The application keeps this location object, which is stored before
				// startFindingLocation runs whether or not that call succeeds.
				app.setSurveyLocation(myLocation);
				if (myLocation.startFindingLocation(NewTempCustomerDetail.this)) {					
					// Only an empty, non-null id shows the toast; a null id goes to the else
					// branch and opens the survey screen.
					if ((app.getTempCustomerId()!=null)&&(app.getTempCustomerId().equals(""))) {
						Toast.makeText(NewTempCustomerDetail.this, "Please Select Temp Customer",Toast.LENGTH_LONG).show();
					}
					else
					{
						Intent _intent=new Intent( NewTempCustomerDetail.this , SurveyTempCustomer.class);				
						startActivity(_intent);
					}
					


				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}		
			}
		});	


		btnCheckIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyLocation myLocation = new MyLocation();

				app.setSurveyLocation(myLocation);
				if (myLocation.startFindingLocation(NewTempCustomerDetail.this)) {
					// check-in is only allowed after the survey is completed and no other customer is pending check-out today

					if (app.getNewCustomerSurveyStatus().equals("C")) {
						// The branches are tried in order and any match starts check-in. For
						// example, with a pending check-in today for customer "17" and "17"
						// selected, the first branch fires; if nothing is pending today,
						// getCheckInRetailerId returns "" and the second fires.
						if(app.getTempCustomerId().equals(getCheckInRetailerId())){
							checkInOutStart(1);
						}else if(getCheckInRetailerId().equals("")){
							checkInOutStart(1);
						}else if(app.getCustomerCheckOutId()==null&&app.getCustomerCheckOutDate()==null){
							checkInOutStart(1);
						}else if(app.getTempCustomerId().equals(app.getCustomerCheckOutId())&&
								app.getCustomerCheckOutDate().equals(Utility.getTodayDate())){
							checkInOutStart(1);
						}else if(app.getCustomerCheckOutId().equals("")&&app.getCustomerCheckOutDate().equals("")){
							checkInOutStart(1);
						}else if(!app.getCustomerCheckOutDate().equals(Utility.getTodayDate())){
							checkInOutStart(1);
						}else{
							// Reached only when every branch above fails; the name comes from the
							// pending record, or is empty if none is found.
							ProjectUtil.showDilaog(NewTempCustomerDetail.this, "Message...", "Please First Check Out \n Customer Name : "+getRetailerNameByCheckInRetailerId(getCheckInRetailerId()));
						}
					}else{
						ProjectUtil.showDilaog(NewTempCustomerDetail.this, "Message...", "Please Complete Survey First");
					}

				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}		
			}

			// Looks up the customer of the pending check-out and returns its name, or "" when no
			// record or no name is found.
			private String getRetailerNameByCheckInRetailerId(String checkInRetailerId) {
				TempCustomerBean bean = app.getDbManager().getCusotmerInfoForPendingCheckoutByCustomerId(checkInRetailerId);
				if(bean!=null&&bean.getName()!=null){
					return bean.getName();
				}
				return "";
			}

			// Each call queries the database for today's pending check-out and returns its
			// customer id, or "" when there is none; one click can run this query up to three
			// times.
			private String getCheckInRetailerId() {
				String checkInRetailerId = "";
				String todayDate = Utility.getTodayDate();
				CheckInCheckOutDAO bean = app.getDbManager().getPendingCheckOutDataByTodayDate(todayDate);
				if(bean!=null&&bean.getCustomerId()!=null){
					checkInRetailerId = bean.getCustomerId();
				}
				return checkInRetailerId;
			}
		});
		btnCheckOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyLocation myLocation = new MyLocation();


				app.setSurveyLocation(myLocation);
				if (myLocation.startFindingLocation(NewTempCustomerDetail.this)) {


					// As with the survey button, only an empty non-null id is rejected; check-out
					// then opens with type 2 without looking at the survey status.
					if ((app.getTempCustomerId()!=null)&&(app.getTempCustomerId().equals(""))) {
						Toast.makeText(NewTempCustomerDetail.this, "Please Select a Customer",Toast.LENGTH_LONG).show();
					}
					else
					{
						checkInOutStart(2);
					}					





				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}		
			}
		});

		// Runs after the listeners are attached so the buttons start in the state that today's
		// stored record implies.
		enableDisableAllButtonAfterCheckInOut();
	}

	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();
		// Recomputed on every resume, so a record changed while another screen was open is
		// reflected here.
		enableDisableAllButtonAfterCheckInOut();

		if (app.getNewCustomerSurveyStatus().equals("C")) {
			btnSurvey.setVisibility(View.INVISIBLE);
		}
		// These are the copies taken in initView, not fresh values from the application.
		tvCustomerName.setText(customerName);
		tvCustomerAddress.setText(customerAddress);
		tvCustomerContact.setText(customerPhone);
	};

	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NewTempCustomerDetail.this);
		// The dialog cannot be dismissed by back or outside touch; Yes opens the system location
		// settings and No just closes it.
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void hideSoftKeyboard() {
		// Without a focused view there is no window token to pass, so nothing is done.
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
	}

	/**
	 * Starts the check-in / check-out screen
	 * 
	 * @param checkType 1 for check-in, 2 for check-out
	 */
	private void checkInOutStart(int checkType) {
		
		Intent intent = new Intent( NewTempCustomerDetail.this ,   CheckInCheckOutActivity.class);
		// Only the type goes in the intent; the customer itself is not passed here.
		intent.putExtra("check_type", checkType);
		
		startActivity(intent);
	}

	/**
	 * Enables check-out only while the customer is checked in today, otherwise enables check-in
	 */
	private void enableDisableAllButtonAfterCheckInOut() {
		
		DBManager db = app.getDbManager();
		// The lookup key is today's date formatted as yyyy-MM-dd.
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatTime =  new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		String currentDate = formatDate.format(calendar.getTime());
		String currentTime = formatTime.format(calendar.getTime());
		
		CheckInCheckOutDAO bean = db.getCheckInOutData(app.getTempCustomerId(), currentDate);
		
		// Only a CHECK_IN record disables check-in and enables check-out; a CHECK_OUT record, any
		// other type, a null type or no record all enable check-in and disable check-out.
		if(bean!=null&& bean.getCheckInCheckOutTYPE()!=null){
			if(bean.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_IN)){				
				btnCheckIn.setEnabled(false);
				btnCheckOut.setEnabled(true);
			}else if(bean.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_OUT)){
				allDisableButtonAfterCheckInOut();
			}else{
				allDisableButtonAfterCheckInOut();
			}
		}else{
			allDisableButtonAfterCheckInOut();
		}
	}

	/**
	 * Sets check-in enabled and check-out disabled, the fallback state for every case except an
	 * open check-in.
	 */
	private void allDisableButtonAfterCheckInOut() {
		
		btnCheckIn.setEnabled(true);
		btnCheckOut.setEnabled(false);
	}
	
	/**
	 * Loads the selected temp customer's list entry off the UI thread, then copies its first entry
	 * into the application's temp customer fields.
	 */
	class FetchCustomerList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NewTempCustomerDetail.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new customers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Uses a local application reference rather than the outer field; the result goes to
			// the outer temp field, which onPostExecute reads after this returns.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			temp=db.getTempCustomerListNew(app.getTempCustomerId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismisses only a dialog that is still showing; a failure there is logged and the
			// results below are still applied.
			if(pd!=null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Only the first entry is used; a null or empty list leaves the application values
			// untouched.
			if (temp!=null&&temp.size()!=0) {
					
					app.setTempCustomerName(temp.get(0).getName());
					app.setTempCustomerAddress(temp.get(0).getAddress());	
					app.setTempCustomerPhone(temp.get(0).getPhoneNumber());
					app.setNewCustomerSurveyStatus(temp.get(0).getSurveyStatus());
					app.setCustomerLat(temp.get(0).getLatitude());
					app.setCustomerLong(temp.get(0).getLongitude());
					
					// The application id becomes the server id when one is set and the local id
					// otherwise; for example, server id "" with local id "T5" stores "T5", while
					// server id "1042" stores "1042".
					if (temp.get(0).getServerCustomerId().equals("")) {
						
						app.setTempCustomerStatus(temp.get(0).getStatus());
						app.setTempCustomerId(temp.get(0).getCustomerId());
					}
					else
					{
						app.setTempCustomerStatus(temp.get(0).getStatus());
						app.setTempCustomerId(temp.get(0).getServerCustomerId());
					}
							
				
			}
			super.onPostExecute(result);
		}

	}
}
