/*
 * Lets the user photograph a retailer's shop or rack display, keeps the photos in memory, and
 * saves them with a location record to the local database. Each camera result is Base64-encoded by
 * SavePhotoInList, tagged from its request code, and stamped with the date and time of the best
 * available location fix. The fix comes from trackers shared through SoloApplication;
 * checkGPSAndSaveInLocally sets them up and setFinalLocationBean chooses one of them. Saving needs
 * at least four photos: SaveActivityPicture inserts one MGB row, links the photo rows to its id,
 * clears the list and then starts the Upload service. activityPhotoList, requestCode,
 * img_str_base64 and locationBean are state shared between the UI thread and these tasks.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.MGBDao;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MgbActivity extends Activity {

	static final String TAG = "MgbActivity";
	LinearLayout headerBackground;
	SoloApplication app;
	Connection con;
	/**
	 * Copied from the application in onCreate; stays empty until then and is written onto every
	 * PhotoDAO and the MGB record.
	 */
	String retailerId = "";
	String salesmanId = "";
	/**
	 * The fix chosen by setFinalLocationBean; the local and main beans hold the latest details
	 * from the survey tracker and the app-wide tracker it chooses between.
	 */
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;

	/**
	 * The only store of captured photos before saving; it is emptied after a successful save or a
	 * confirmed cancel, and its size drives the count label, the four-photo minimum and the back
	 * and cancel checks.
	 */
	private List<PhotoDAO> activityPhotoList = new ArrayList<PhotoDAO>();
	Button takePicture;
	/**
	 * Request codes for CameraActivity; SavePhotoInList.onPostExecute turns each one into the tag
	 * id stored on the photo.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	static final int CAMERA_PIC_OUTERVIEW = 2505;
	ImageView checkImg;
	/**
	 * Holds the request code of the latest camera result; SavePhotoInList reads it when the task
	 * finishes, not when it starts.
	 */
	int requestCode;

	ConnectivityManager connectivityManager;
	/**
	 * Keeps the result of the last IsInternetAvailable call, so the previous value is returned if
	 * that check throws.
	 */
	boolean connected = false;
	
	/**
	 * Shared by every dialog that inflates alert_custom_dialog_confirm; each such dialog reassigns
	 * them before wiring its buttons.
	 */
	TextView setAlertTitle,setAlertMessage;
	Button setAlertYesBtn, setAlertNoBtn;

	/**
	 * Null until the first photo is processed by checkGPSAndSaveInLocally; saving needs four
	 * photos, so both are set by the time SaveActivityPicture reads them.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	DBManager db;
	ImageButton home;
	TextView txt_header;
	/**
	 * Request code for the system location settings screen; onActivityResult drops any result that
	 * carries it.
	 */
	static final int GPS_SETTING = 1001;
	TextView  photoCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");

		// Large screens and any unrecognised size get landscape and the tinted header; normal and
		// small screens get portrait. headerBackground is looked up only in the landscape
		// branches, so it stays null in portrait.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		 {
		 case Configuration.SCREENLAYOUT_SIZE_LARGE:

		  setContentView(R.layout.activity_mgb_layout);
		  this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		  headerBackground = (LinearLayout) findViewById(R.id.ll_header_background);
		  headerBackground.setBackgroundDrawable(getResources().getDrawable(R.color.header_all_color));
		  break;
		 case Configuration.SCREENLAYOUT_SIZE_NORMAL:

		  setContentView(R.layout.activity_mgb_layout);
		  this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		  break;
		 case Configuration.SCREENLAYOUT_SIZE_SMALL:

		  setContentView(R.layout.activity_mgb_layout);
		  this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		  break;
		 default:
		  setContentView(R.layout.activity_mgb_layout);
		  this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		  headerBackground = (LinearLayout) findViewById(R.id.ll_header_background);
		  headerBackground.setBackgroundDrawable(getResources().getDrawable(R.color.header_all_color));
		  break;
		 }
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		home = (ImageButton) findViewById(R.id.home);
		checkImg = (ImageView) findViewById(R.id.gsb_check);
		photoCount  =  (TextView) findViewById(R.id.txt_photo_count);
		// The check image is hidden at start and again after each front-view photo.
		checkImg.setVisibility(View.INVISIBLE);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		// Starts as an empty bean and is replaced only when setFinalLocationBean finds a matching
		// provider; otherwise the last choice stays.
		locationBean = new LocationBean();

		txt_header = (TextView) findViewById(R.id.text_header);
		// An MGB type of "shop" selects the shop title; any other value, including an unexpected
		// one, shows the rack title.
		if(app.getMgbType().equals("shop")){
			txt_header.setText(R.string.shop_display);
		}else{
			txt_header.setText(R.string.rack_display);
		}
		 
		
		takePicture = (Button) findViewById(R.id.survey_btnFrontView);
		takePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a double tap cannot launch the camera twice; onResume enables it
				// again when the user comes back.
				takePicture.setEnabled(false);
				Intent i = new Intent(MgbActivity.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_FRONTVIEW);
			}
		});
		
		findViewById(R.id.survey_btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no photos taken there is nothing to lose, so the screen closes without
				// asking.
				if (activityPhotoList == null || activityPhotoList.size() == 0) {
					finish();
				} else {
					 showCancelDialog();
				}
			}
		});

		findViewById(R.id.survey_btnPreview).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPhotoPreview(activityPhotoList);
			}
		});

		findViewById(R.id.survey_btnSave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// With three photos, for example, only the reminder dialog appears and nothing is
				// saved.
				if(activityPhotoList.size() < 4){
					View v = LayoutInflater.from(MgbActivity.this).inflate(R.layout.dialog_confirm, null, false);
					final Dialog openCheckInAlert = new Dialog(MgbActivity.this);
					openCheckInAlert.setContentView(v);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(openCheckInAlert.getWindow().getAttributes());
					lp.width=LayoutParams.FILL_PARENT;
					lp.height=LayoutParams.WRAP_CONTENT;
					openCheckInAlert.getWindow().setAttributes(lp);

					TextView title =  (TextView) v.findViewById(R.id.tv_title);
					TextView message = (TextView) v.findViewById(R.id.tv_message);
					Button ok = (Button) v.findViewById(R.id.btn_ok);

					if (openCheckInAlert.getWindow() != null) {
						openCheckInAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					}

					title.setText("Message");
					message.setText("Please Take Minimum 4 Photos");
					
					ok.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {

							openCheckInAlert.dismiss();
						}
					});
					openCheckInAlert.setCancelable(false);
					openCheckInAlert.show();
				}else{
					
				// Disabled so a second tap cannot start a second save; only the No button enables
				// it again, since Yes leads to finishing the activity.
				findViewById(R.id.survey_btnSave).setEnabled(false);
				
				View v = LayoutInflater.from(MgbActivity.this).inflate(R.layout.alert_custom_dialog_confirm, null, false);
				final Dialog openCheckInAlert = new Dialog(MgbActivity.this);
				openCheckInAlert.setContentView(v);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(openCheckInAlert.getWindow().getAttributes());
				lp.width=LayoutParams.FILL_PARENT;
				lp.height=LayoutParams.WRAP_CONTENT;
				openCheckInAlert.getWindow().setAttributes(lp);

				setAlertTitle =  (TextView) v.findViewById(R.id.tv_title);
				setAlertMessage = (TextView) v.findViewById(R.id.tv_message);
				setAlertYesBtn = (Button) v.findViewById(R.id.btn_yes);
				setAlertNoBtn = (Button) v.findViewById(R.id.btn_no);

				if (openCheckInAlert.getWindow() != null) {
					openCheckInAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}

				setAlertTitle.setText("Confirm...");
				if(app.getMgbType().equals("shop"))
					setAlertMessage.setText("Do You Want To Save Shop Display ?");
				else
					setAlertMessage.setText("Do You Want To Save Rack Display ?");

				setAlertYesBtn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {
						// The task captures location and writes the database off the UI thread;
						// the confirm dialog closes straight away while its progress dialog shows.
						new  SaveActivityPicture().execute();
						openCheckInAlert.cancel();
					}
				});

				setAlertNoBtn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {
						findViewById(R.id.survey_btnSave).setEnabled(true);
						openCheckInAlert.cancel();
					}
				});
				openCheckInAlert.setCancelable(false);
				openCheckInAlert.show();
			}
		}
		});

		

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// Runs after returning from CameraActivity, possibly before SavePhotoInList has added the
		// new photo, so the front-view branch of that task refreshes the count again.
		takePicture.setEnabled(true);
		photoCount.setText(activityPhotoList.size() + "");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart", "onStart");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart", "onRestart");

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("onStop", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}

	/**
	 * Carries the Base64 text of the latest photo from the background step of SavePhotoInList to
	 * its UI step.
	 */
	String img_str_base64;
	
	
	
	/**
	 * Opens CameraActivity under the same front view request code,
	 * but only if location finding can start. Otherwise it offers the location settings.
	 */
	public void onTakePhoto(View view) {
		// A fresh tracker is created here only to test whether location finding can start; it is
		// not stored on the application.
		MyLocation location = new MyLocation();
		SoloApplication app = (SoloApplication) getApplication();
		
		if (location.startFindingLocation(getBaseContext())) {
			Intent i = new Intent(MgbActivity.this, CameraActivity.class);
			i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(i, CAMERA_PIC_FRONTVIEW);
		} else {
			dialogNoProvider();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Results from the location settings screen carry no photo and are ignored; any other
		// request code is kept for SavePhotoInList.
		if(requestCode != GPS_SETTING){
			this.requestCode = requestCode;
			 // Only a result code of 1 with data starts processing; a cancelled or empty camera
			 // result adds no photo.
			 if(resultCode == 1 && data != null){
				new SavePhotoInList().execute(data);
			} 
		}
	}
	
	/**
	 * Encodes the camera bytes off the UI thread, then on the UI thread tags the photo and appends
	 * it to the list.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MgbActivity.this,R.style.MyAlertDialogStyle);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Intent... data) {
			Intent innerData = data[0];
			if (innerData != null && innerData.getExtras() != null){
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// CameraActivity is expected to return the image as a byte array under the "data"
				// extra.
				byte[] bb = (byte[]) innerData.getExtras().get("data");
				try{
					System.gc();
					// Base64.DEFAULT inserts line breaks; PhotoGripAdapter decodes with the same
					// flag, so the round trip matches.
					img_str_base64 = Base64.encodeToString(bb, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// The dismiss is guarded and wrapped because the dialog's window may already be gone;
			// failures are only logged.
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
			
			// Maps request codes to tag ids: front 1, inner left 2, outer 3, inner right 13,
			// visiting card 14, other 15. PhotoGripAdapter maps the same ids back to titles. An
			// unknown code adds no photo.
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
				checkImg.setVisibility(View.INVISIBLE);
				// Only the front-view branch updates the button text, the check image and the
				// count label.
				takePicture.setText("Add More " + getString(R.string.add_picture1));
				photoCount.setText(activityPhotoList.size() + "");
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				break;

			case CAMERA_PIC_INNERLEFT:
				checkGPSAndSaveInLocally(img_str_base64, 2);
				break;

			case CAMERA_PIC_INNERRIGHT:
				checkGPSAndSaveInLocally(img_str_base64, 13);
				break;

			case CAMERA_PIC_OTHERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 15);
				break;

			case CAMERA_PIC_OUTERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 3);
				break;

			case CAMERA_PIC_VISITINGCARD:
				checkGPSAndSaveInLocally(img_str_base64, 14);
				break;
			default:
				break;
			}			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Writes one MGB record and all held photos to the database, empties the list, and then shows
	 * the success dialog that starts the upload.
	 */
	class SaveActivityPicture extends AsyncTask<Void, Void, Void>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MgbActivity.this,R.style.MyAlertDialogStyle);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... voids) {
			String accuracy = "";
			String latitude  ="";
			String longitude = "";
			String locationProvider = "";
			String date = "";
			String time = "";
			
			DBManager dbManager = app.getDbManager();

			MGBDao s = new MGBDao();
			// Location is chosen again at save time rather than reusing the choice made for the
			// last photo.
			setFinalLocationBean();
			
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
			
			
			// An accuracy of "0.0" leaves accuracy, latitude, longitude and provider as empty
			// strings. Both branches stamp the current date and time, unlike photos, which take
			// the fix time.
			if(locationBean.getAccuracy().equals("0.0")){
				date = sdfDate.format(new Date());
				time = sdftime.format(new Date());
			} else {
				date = sdfDate.format(new Date());
				time = sdftime.format(new Date());
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}
			
			// Once the record is being saved, survey location updates are stopped.
			MyLocation myLoc = app.getSurveyLocation();
			if (myLoc != null) {
				myLoc.removeUpdates();
			}
			s.setAccuracy(accuracy);
			s.setLatitude(latitude);
			s.setLongtitude(longitude);
			s.setLocationProvider(locationProvider);

			s.setRetailerId(retailerId);
			s.setDate(date);
			s.setTime(time);
			s.setStatus("new");
			s.setCustomerType(app.getCustomerType());
			s.setMgbType(app.getMgbType());
			// For customer type "D" the retailer id is used directly as the server id; for others
			// it is looked up in the database.
			if (app.getCustomerType().equals("D")) {
				s.setServerRetailerId(retailerId);
			} else {
				s.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(retailerId));
			}
			s.setPhotoCount(String.valueOf(activityPhotoList.size()));

			// The MGB row is inserted first so its returned id can link each photo row to it.
			final long mgbId = dbManager.insertIntoMGBTable(s);
			dbManager.insertIntoPhotoTable(activityPhotoList, mgbId);
			// The list is emptied here, in the background, which is what lets onPostExecute show
			// the success dialog.
			activityPhotoList.clear();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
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
			super.onPostExecute(result);
			// The list is empty after doInBackground finishes normally, so this dialog is the
			// success path.
			if(activityPhotoList.size() == 0){
				View v = LayoutInflater.from(MgbActivity.this).inflate(R.layout.dialog_confirm, null, false);
				final Dialog openCheckInAlert = new Dialog(MgbActivity.this);
				openCheckInAlert.setContentView(v);
				openCheckInAlert.setCancelable(false);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(openCheckInAlert.getWindow().getAttributes());
				lp.width=LayoutParams.FILL_PARENT;
				lp.height=LayoutParams.WRAP_CONTENT;
				openCheckInAlert.getWindow().setAttributes(lp);

				TextView title =  (TextView) v.findViewById(R.id.tv_title);
				TextView message = (TextView) v.findViewById(R.id.tv_message);
				Button ok = (Button) v.findViewById(R.id.btn_ok);

				if (openCheckInAlert.getWindow() != null) {
					openCheckInAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}

				title.setText("Message");
				if(app.getMgbType().equals("shop"))
					message.setText("Shop Display Saved Successfully");
				else
					message.setText("Rack Display Saved Successfully");
				
				ok.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {

						openCheckInAlert.dismiss();
						// Sets result 0, starts the Upload service to send the new rows, then
						// finishes the screen.
						setResult(0);
						Intent startUpload = new Intent(MgbActivity.this, Upload.class);
						startService(startUpload);
						
						finish();
					}
				});
				openCheckInAlert.setCancelable(false);
				openCheckInAlert.show();
			}
		}
		
	}

	/**
	 * Chooses locationBean in priority order: a GPS fix from the survey tracker; then a GPS fix
	 * from the main tracker with non-zero accuracy that passes the age check; then a Network fix
	 * from the survey tracker. If none matches, the previous bean stays. Example: now
	 * 1,000,000,000 ms and timeOfGPS 998,500,000 gives 1,500,000 ≤ 1,800,000, so the main fix is
	 * used. Null trackers or an unparsable time throw, are logged, and leave locationBean
	 * unchanged.
	 */
	private void setFinalLocationBean(){
		
		try{
			
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long currentTime = Calendar.getInstance().getTimeInMillis();
			
			// Provider names are compared exactly, so "Gps" and "Network" must match in case.
			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				
				locationBean = locationBeanLocal;
			}else if(locationBeanMain.getLocationProvider().equals("Gps") && locationBeanMain.getAccuracy().equals("0.0") == false
					&& Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000){
				// main GPS fix is used only when it is at most 30 minutes old
				locationBean = locationBeanMain;
			}else if(locationBeanLocal.getLocationProvider().equals("Network")){
				
				locationBean = locationBeanLocal;
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	/**
	 * Reuses the application-wide trackers when they exist; otherwise it creates, starts and
	 * registers them, so later photos and the save step share the same trackers.
	 */
	private void checkGPSAndSaveInLocally(String img_str_base64,int tagId) {

		if(app.getSurveyLocation() != null){
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(MgbActivity.this);
			app.setSurveyLocation(locationLocal);
		}
		
		if(app.getAppMainLocation() != null){
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(MgbActivity.this);
			app.setAppMainLocation(locationMain);
		}
		setFinalLocationBean();
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
		String date;
		String time;

		// With accuracy "0.0" the photo gets the current date and time; otherwise it gets the fix
		// time, read from timeOfGPS as milliseconds, so a fix taken ten minutes earlier dates the
		// photo ten minutes back.
		if(locationBean.getAccuracy().equals("0.0")){
			date = sdfDate.format(new Date());
			time = sdftime.format(new Date());
		} else {
			date = sdfDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			time = sdftime.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}
		
		addToSurveyPhotoList(date, time, img_str_base64, tagId);
	}

	/**
	 * Builds one PhotoDAO with the retailer and salesman ids, fixed photo type and status codes,
	 * and the tag id as text. It appends without checking for duplicates.
	 */
	public void addToSurveyPhotoList(String date,
			String time, String img_str_base64,int tagId) {
		PhotoDAO p = new PhotoDAO();
		p.setRefId(retailerId);
		p.setSalesmanId(salesmanId);
		p.setPhotoDate(date);
		p.setPhotoType("11");
		p.setPhotoStatus("102");
		p.setPhotoTime(time);
		p.setBase64(img_str_base64);
		p.setTagId(String.valueOf(tagId));
		activityPhotoList.add(p);
	}
	
	/**
	 * The title view is hidden even though its text is set. Yes opens the system location settings
	 * under GPS_SETTING, whose result onActivityResult ignores, so the user must tap to take a
	 * photo again afterwards.
	 */
	private void dialogNoProvider(){
		
		LayoutInflater inflater = LayoutInflater.from(MgbActivity.this);
		View vv = inflater.inflate(R.layout.alert_custom_dialog_confirm, null, false);
		final Dialog dialog = new Dialog(MgbActivity.this);
		dialog.setContentView(vv);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width=LayoutParams.FILL_PARENT;
		lp.height=LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		setAlertTitle =  (TextView) vv.findViewById(R.id.tv_title);
		setAlertTitle.setVisibility(View.GONE);
		setAlertMessage = (TextView) vv.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) vv.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button)vv.findViewById(R.id.btn_no);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		setAlertTitle.setText("Confirm...");
		setAlertMessage.setText("Your location services seems to be disabled.\n"
				+ "For better location accuracy, please enable all the options of the location services.\n"
				+ "Do you want to enable it?");

		setAlertYesBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent,GPS_SETTING);
				dialog.cancel();
			}
		});

		setAlertNoBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {

				dialog.cancel();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Yes discards all held photos, stops survey location updates, sets RouteRetailer's back-press
	 * flag, shows its retailer detail view on non-large screens, and finishes. No only closes the
	 * dialog.
	 */
	void showCancelDialog() {
		  LayoutInflater inflater =LayoutInflater.from(MgbActivity.this);
		  View vv = inflater.inflate(R.layout.alert_custom_dialog_confirm, null ,false);
		  final Dialog dialog = new Dialog(MgbActivity.this);
		  dialog.setContentView(vv);
		  dialog.setCancelable(false);
		  WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		  lp.copyFrom(dialog.getWindow().getAttributes());
		  lp.width=LayoutParams.FILL_PARENT;
		  lp.height=LayoutParams.WRAP_CONTENT;
		  dialog.getWindow().setAttributes(lp);

		  setAlertTitle =  (TextView) vv.findViewById(R.id.tv_title);
		  setAlertMessage = (TextView) vv.findViewById(R.id.tv_message);
		  setAlertYesBtn = (Button) vv.findViewById(R.id.btn_yes);
		  setAlertNoBtn = (Button)vv.findViewById(R.id.btn_no);

		  if (dialog.getWindow() != null) {
			  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		  }

		  setAlertTitle.setText("Confirm...");
		  setAlertMessage.setText("Do You Want to Cancel, Your Merchandising Details Will Get Lose");

		  setAlertYesBtn.setOnClickListener(new OnClickListener(){
			  @Override
			  public void onClick(View view) {

				  MyLocation myLoc = app.getSurveyLocation();
				  if(myLoc != null){
					  myLoc.removeUpdates();
				  }
				  activityPhotoList.clear();
				  dialog.dismiss();
				  
				  RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
				  if(!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance()!=null){
		              RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		          }
				  finish();
			  }
		  });

		  setAlertNoBtn.setOnClickListener(new OnClickListener(){
			  @Override
			  public void onClick(View view) {

				  dialog.cancel();
			  }
		  });
		  dialog.setCancelable(false);
		  dialog.show();
	  }
	
	@Override
	public void onBackPressed() {

		// With no photos the screen does the same cleanup as a confirmed cancel, but leaves
		// through the default back handling; otherwise it asks first.
		if(activityPhotoList == null || activityPhotoList.size() == 0){ 
			  MyLocation myLoc = app.getSurveyLocation();
				if(myLoc != null){
					myLoc.removeUpdates();
				}
				RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
				if(!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance()!=null){
		              RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		          }
		  super.onBackPressed();
		}else
			showCancelDialog();
	}
	
	/**
	 * Resets session fields on the application and marks the salesman as logged out; it is called
	 * after a successful logout.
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
	 * Fetches the logout response as XML through the connection, parses it with LogoutHandler into
	 * a ResponseStatus, and then acts on the status code on the UI thread.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MgbActivity.this, R.style.MyAlertDialogStyle);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		protected ResponseStatus doInBackground(Void... parms) {
			ResponseStatus status = null;
			try {
				String xml = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Turns off external general and parameter entities, so the parser does not load
				// entities from outside the response text.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				InputSource inStream = new InputSource(new StringReader(xml));
				xr.parse(inStream);
				status = logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Protocol and I/O failures open the error screen from the background thread;
				// status stays null, so onPostExecute does nothing more.
				Intent errorIntent = new Intent(MgbActivity.this,ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent errorIntent = new Intent(MgbActivity.this,ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return status;
		}

		 @Override
		 protected void onPostExecute(ResponseStatus status) {
			 // Dismiss ProgressDialog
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
				
			 if (status != null) {
				 // Status 0 opens the dashboard with CLEAR_TOP and NEW_TASK and the LOGOUT extra,
				 // clears the daily sync checkpoint table, finishes and resets the session. Any
				 // other code shows its ErrorCode description.
				 if (status.getStatusCode() == 0) {
					 Intent i = new Intent(MgbActivity.this, Dashboard.class);
					 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 i.putExtra("LOGOUT", true);
					 startActivity(i);
					 DBManager dbManager = app.getDbManager();
					 dbManager.clearDailySyncCheckPointTable();
					 finish();
					 /*** Clearing shared Preferences ***/
					 clearSharedPreferences();

				} else {
					ErrorCode codes = new ErrorCode();
					String description = codes.getErrorString(status.getStatusCode());
					Intent errorIntent = new Intent(MgbActivity.this,ErrorScreen.class);
					errorIntent.putExtra("title", "Message");
					errorIntent.putExtra("description", description);
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);
				}
			}
		}
	}
	
	/**
	 * Reports true only when an active network exists, is available and is connected or
	 * connecting. It also stores the result in the connected field.
	 */
	public boolean IsInternetAvailable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {

                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }
	
	/**
	 * Fills the preview grid with a downsampled image of each photo and a title from its tag id,
	 * using ViewHolder to reuse the inflated cells.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		public PhotoGripAdapter(Context context, int resource,
				List<PhotoDAO> photoLists) {
			super(context, resource, photoLists);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) convertView
						.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.dialog_photo_grid_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				Options options;
				Bitmap bmp;
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					options = new Options();
					// A sample size of 4 decodes a quarter of each dimension, so 2048x1536 becomes
					// 512x384, one sixteenth of the pixels.
					options.inSampleSize = 4;
					byte[] bb = Base64.decode(getItem(position).getBase64(),
							Base64.DEFAULT);
					bmp = BitmapFactory.decodeByteArray(bb, 0, bb.length,
							options);
					holder.img.setImageBitmap(bmp);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				// retry with a stronger downsampling
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					Options options = new Options();
					// On OutOfMemoryError it decodes again at one eighth per side, so 2048x1536
					// becomes 256x192; a second failure here is not caught.
					options.inSampleSize = 8;
					byte[] bb = Base64.decode(getItem(position).getBase64(),
							Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(bb, 0,
							bb.length, options);
					holder.img.setImageBitmap(bmp);
				}
			}

			// A tag id that does not parse stays 15, and any number without a case keeps the
			// default other-view title.
			int tagId = 15;

			try {
				tagId = Integer.parseInt(getItem(position).getTagId());
			} catch (Exception e) {
				e.printStackTrace();

				Log.printStackTrack(e);
			}
			String tagTitle = "PHOTO_OTHER_VIEW";

			switch (tagId) {
			case 1:
				tagTitle = "PHOTO_FRONT_VIEW";
				break;
			case 2:
				tagTitle = "PHOTO_INNER_LEFT_VIEW";
				break;
			case 3:
				tagTitle = "PHOTO_OUTER_VIEW";
				break;
			case 13:
				tagTitle = "PHOTO_INNER_RIGHT_VIEW";
				break;
			case 14:
				tagTitle = "PHOTO_VISITING_CARD";
				break;
			case 15:
				tagTitle = "PHOTO_OTHER_VIEW";
				break;
			}
			holder.txtTitle.setText(tagTitle);
			
			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}
	}

	/**
	 * Shows held photos in a full-screen grid. An empty list shows a single disabled,
	 * non-clickable message cell instead, and OutOfMemoryError or other exceptions are printed and
	 * the preview is skipped.
	 */
	void showPhotoPreview(List<PhotoDAO> photoLists) {
		try {
			Dialog dialog;
			if (photoLists.size() != 0) {
				dialog = new Dialog(MgbActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView1 = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				PhotoGripAdapter photoGripAdapter = new PhotoGripAdapter(MgbActivity.this,R.layout.dialog_photo_grid_item,photoLists);
				gridView1.setAdapter(photoGripAdapter);
				dialog.show();
			} else {
				dialog = new Dialog(MgbActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView1 = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				gridView1.setNumColumns(1);
				gridView1.setClickable(false);
				gridView1.setEnabled(false);
				gridView1.setAdapter(new ArrayAdapter<String>(MgbActivity.this,android.R.layout.simple_list_item_1, new String[] { "No Photo taken to display" }));
				dialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
