/*
 * Runs a retailer survey screen where the user captures photos of a shop, previews them and saves
 * them with a location fix to the local database. Each photo button starts CameraActivity with its
 * own request code. onActivityResult stores that code in the requestCode field and hands the
 * returned bytes to SavePhotoInList, which Base64-encodes them in the background, maps the code to
 * a tag id and adds or replaces the entry in surveyPhotoList. Saving runs SaveSurvey, which picks
 * a location through setFinalLocationBean, writes the survey and its photos only when a usable fix
 * exists, and then starts the Upload service. Location trackers are shared through
 * SoloApplication, so this screen reuses, stops and recreates them there, while LogoutTask parses
 * the server's XML logout reply with SAX.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.SurveyDAO;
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

/**
 * Keeps all survey state in fields: surveyPhotoList holds at most one PhotoDAO per tag id,
 * requestCode and img_str_base64 carry data from onActivityResult through SavePhotoInList, and
 * locationLocal and locationMain point at the trackers stored in SoloApplication.
 */
public class Survey extends Activity {
	
	static final String TAG="Survey";

	/**
	 * Request codes for CameraActivity. SavePhotoInList maps each to a tag id (front 1, inner left
	 * 2, outer 3, inner right 13, visiting card 14, other 15), and PhotoGripAdapter turns those
	 * same ids back into titles.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	static final int CAMERA_PIC_OUTERVIEW = 2505;
	/**
	 * Request code for the system location settings screen; onActivityResult ignores the result
	 * that comes back with it.
	 */
	static final int GPS_SETTING=1001;
	/**
	 * Read from the "DistRet" intent extra and never null after onCreate. The value "D" makes
	 * SaveSurvey use retailerId directly as the server id and update the distributor table instead
	 * of the retailer table.
	 */
	String customerType;

	Button home, logout;
	TextView txtRetailerName;
	SoloApplication app;
	String retailerId = "",salesmanId = "";
	private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();
	/**
	 * locationBean is the chosen fix read by checkGPSAndSaveInLocally and SaveSurvey. It starts as
	 * an empty LocationBean and keeps its last value whenever setFinalLocationBean finds no
	 * matching fix.
	 */
	LocationBean locationBean,locationBeanLocal,locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Request code of the latest camera result. It is written by onActivityResult before
	 * SavePhotoInList starts and read in that task's onPostExecute to choose the tag.
	 */
	int requestCode ;
	ConnectivityManager connectivityManager;
	Connection con;
	/**
	 * Read only by addToSurveyPhotoList, where it chooses photo type "4" instead of "3".
	 */
	boolean isNewRetailer =false;
	/**
	 * Last connectivity result. IsInternetAvailable returns it unchanged when its own check
	 * throws.
	 */
	boolean connected=false;
	/**
	 * Written in SavePhotoInList.doInBackground and read in its onPostExecute, so it passes the
	 * encoded photo between the background thread and the UI thread.
	 */
	String img_str_base64;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		
		// Masks the screen-size bits of the configuration. Large screens and any size not listed,
		// such as xlarge, lock landscape, while normal and small screens lock portrait; the layout
		// is the same in every case.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		
		
		case Configuration.SCREENLAYOUT_SIZE_LARGE: 
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		app = (SoloApplication) getApplication();
		// Built once here and used by LogoutTask to fetch the logout XML.
		con = new Connection(app);
		/********************** Initialize and assign home button **********************/

		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);

		locationBean = new LocationBean();

		/********************** Initialize and assign home button **********************/

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Survey.this, Dashboard.class);
				// CLEAR_TOP brings an existing Dashboard forward and removes the activities above
				// it, this screen included.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		logout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Logout needs the server, so without a connection only a toast is shown and no
				// confirmation dialog opens.
				if (IsInternetAvailable(Survey.this)) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Survey.this);
					alertDialog.setTitle("Confirm...");
					alertDialog.setMessage("Are you sure want to logout?");

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();
						}
					});

					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					alertDialog.show();

				} else {
					Toast.makeText(Survey.this,
							"No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		/**********************
		 * Initialize and assign Views
		 **********************/

		txtRetailerName = (TextView) findViewById(R.id.survey_retailer_name);
		// The route name is appended in brackets only when it is set, for example "Store A (Route
		// 5)"; otherwise only the retailer name is shown.
		if(app.getRouteName()!=null && !app.getRouteName().equals("")){
			txtRetailerName.setText(app.getRetailerName() + " ("+app.getRouteName()+")");
		}else{
			txtRetailerName.setText(app.getRetailerName());
		}
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		// A missing extra becomes an empty string so that SaveSurvey can call equals on it without
		// a null check.
		customerType = getIntent().getStringExtra("DistRet");
		if(customerType ==null){
			customerType="";
		}
		findViewById(R.id.survey_btnFrontView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The six photo buttons differ only in their request code; each passes false for
				// KEY_PHOTO_RESIZED_OR_NOT to CameraActivity in the same way.
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_FRONTVIEW);
			}
		});

		findViewById(R.id.survey_btnOuterView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_OUTERVIEW);
			}
		});
		findViewById(R.id.survey_btnInnerLeft).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_INNERLEFT);
			}
		});
		findViewById(R.id.survey_btnInnerRight).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_INNERRIGHT);
			}
		});
		findViewById(R.id.survey_btnOtherView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_OTHERVIEW);
			}
		});
		findViewById(R.id.survey_btnVisitingCard).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itn = new Intent(Survey.this,CameraActivity.class);
		        itn.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        startActivityForResult(itn, CAMERA_PIC_VISITINGCARD);
			}
		});

		findViewById(R.id.survey_btnCancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing captured there is nothing to lose, so the screen closes without
				// asking. Unlike onBackPressed, this path does not stop the survey location
				// tracker.
				if (surveyPhotoList == null || surveyPhotoList.size() == 0) {
					finish();
					return;
				}
				showCancelDialog();
			}
		});

		findViewById(R.id.survey_btnPreview).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhotoPreview(surveyPhotoList);
			}
		});

		findViewById(R.id.survey_btnSave).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The warning is shown only for a non-null empty list; every other case goes on to
				// the save confirmation.
				if (surveyPhotoList != null && surveyPhotoList.size() == 0) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Survey.this);
					alertDialogBuilder.setTitle("Attention");
					alertDialogBuilder.setMessage("No Photo taken to save...").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Survey.this);
					alertDialogBuilder.setTitle("Confirm...");
					alertDialogBuilder.setMessage("Do you want to save survey?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									//REMOVE PREVIOUS UPDATES
									MyLocation loc = app.getSurveyLocation();
									if (null != loc) {
										loc.removeUpdates();
									}
									
									MyLocationAppMain appLoc = app.getAppMainLocation();
									if (null != appLoc) {
										appLoc.removeUpdates();
									}
									
									//GET LATEST LOCATION
									if (app.getSurveyLocation() != null) {
										locationLocal = app.getSurveyLocation();
									} else {
										locationLocal = new MyLocation();
										locationLocal.startFindingLocation(Survey.this);
										app.setSurveyLocation(locationLocal);
									}
									
									if (app.getAppMainLocation() != null) {
										locationMain = app.getAppMainLocation();
									} else {
										locationMain = new MyLocationAppMain();
										locationMain.startFindingLocation(Survey.this);
										app.setAppMainLocation(locationMain);
									}
									// SaveSurvey is started only after locationLocal and
									// locationMain are set, because setFinalLocationBean
									// dereferences both of them.
									new SaveSurvey().execute();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				
			}
		});

		super.onCreate(savedInstanceState);
		((RelativeLayout) findViewById(R.id.rel_survay)).setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The cast holds because the list is always an ArrayList here: the field starts as one,
		// and onRestoreInstanceState refills it from getParcelableArrayList.
		outState.putParcelableArrayList("surveyPhotoList", (ArrayList) surveyPhotoList);
		Log.e("onSaveInstanceState", "onSaveInstanceState");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Replaces the list with the saved photos so that a rotation or recreation keeps them. If
		// the key were missing this would yield null, a case the cancel and back handlers check
		// for.
		surveyPhotoList = savedInstanceState.getParcelableArrayList("surveyPhotoList");
		Log.e("onRestoreInstanceState", "onRestoreInstanceState");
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
	 * Opens the camera for the front view only when startFindingLocation on a new tracker returns
	 * true; otherwise it offers the location settings. This tracker is not stored in
	 * SoloApplication.
	 */
	public void onTakePhoto(View v) {

		MyLocation locationSurvey = new MyLocation();
		SoloApplication app = (SoloApplication) getApplication();

		if (locationSurvey.startFindingLocation(getBaseContext())) {

			Intent cameraIntent = new Intent(Survey.this, CameraActivity.class);
			cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(cameraIntent, CAMERA_PIC_FRONTVIEW);
		} else {

			dialogNoProvider();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The settings screen returns here with GPS_SETTING; only camera results go on to be
		// processed.
		if(requestCode==GPS_SETTING){
			// returning from the location settings screen: nothing to save
		}else{
		this.requestCode = requestCode;
		// Only result code 1 with non-null data is processed. The request code is stored before
		// the task starts because SavePhotoInList reads it after its background work has finished.
		if (resultCode == 1) {
			if(data ==null)
				return;
			new SavePhotoInList().execute(data);
			
		}}
	}

	/**
	 * Chooses locationBean in priority order. First comes a survey-tracker fix with provider
	 * "Gps". Next is an app-tracker "Gps" fix whose accuracy is not "0.0" and that is at most
	 * 1,800,000 ms (30 minutes) old. Last is a survey-tracker "Network" fix. Example: if the
	 * survey tracker reports "Network" and the app tracker has a "Gps" fix from 600,000 ms ago
	 * with accuracy "12.0", the app fix wins. If nothing matches or a call throws, locationBean
	 * keeps its previous value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			// Both times are parsed from strings into doubles, so getTimeOfGPS must hold epoch
			// milliseconds as digits; otherwise the parse throws into the catch below.
			long tMils =Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps") ) {

				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && (!locationBeanMain.getAccuracy().equals("0.0")) && (Double.parseDouble(String.valueOf(tMils)) - Double.parseDouble( locationBeanMain.getTimeOfGPS())) <= 1800000L) {

				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network") ) {

				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * The filePath parameter carries the Base64 photo text from SavePhotoInList. The method makes
	 * sure both shared trackers exist and refreshes locationBean. It then stamps the photo with
	 * the fix's time when accuracy is not "0.0", or with the device's current time otherwise, and
	 * stores the photo under tagId.
	 */
	private void checkGPSAndSaveInLocally(String filePath, int tagId) {

		if(app.getSurveyLocation()!=null){
			locationLocal = app.getSurveyLocation();
		}else{
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(Survey.this);
			app.setSurveyLocation(locationLocal);
		}
		
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(Survey.this);
			app.setAppMainLocation(locationMain);
		}

		setFinalLocationBean();

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String date;
		String time;
		if (locationBean.getAccuracy().equals("0.0")) {
			date = sdf1.format(new Date());
			time = sdf2.format(new Date());
		} else {
			// getTimeOfGPS is parsed as epoch milliseconds and formatted as yyyy-MM-dd and HH:mm
			// in the device's default time zone.
			date = sdf1.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			time = sdf2.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}

		addToSurveyPhotoList(date, time, filePath, tagId);
		showMessage("Image is successfully saved", "100");
	}

	/**
	 * Builds a PhotoDAO with status "102", the current retailer id as refId and the current
	 * salesman id, then inserts it into the list, or replaces the entry with the same tag.
	 */
	public void addToSurveyPhotoList(String date, String time, String base64, int tag) {
		PhotoDAO objPhotoDAO = new PhotoDAO();
		objPhotoDAO.setRefId(retailerId);
		objPhotoDAO.setSalesmanId(salesmanId);
		objPhotoDAO.setPhotoDate(date);
		if(!isNewRetailer)
			objPhotoDAO.setPhotoType("3");
		else
			objPhotoDAO.setPhotoType("4");
		objPhotoDAO.setPhotoStatus("102");
		objPhotoDAO.setPhotoTime(time);
		objPhotoDAO.setBase64(base64);
		objPhotoDAO.setTagId(String.valueOf(tag));

		// a new photo replaces an earlier one with the same tag
		int existingIndex = -1;

		// Linear search by tag, compared as text. Taking the front view twice leaves one entry
		// with tag "1": the list size stays the same and the newer Base64 replaces the old one at
		// its position.
		for (int i = 0; i < surveyPhotoList.size(); i++) {
			if (surveyPhotoList.get(i).getTagId().equalsIgnoreCase(String.valueOf(tag))) {
				existingIndex = i;
				break;
			}
		}

		if (existingIndex != -1) {
			surveyPhotoList.set(existingIndex, objPhotoDAO);
		} else {

			surveyPhotoList.add(objPhotoDAO);
		}

	}

	/**************************************************************************************************************************
	 * Dialog that pops up when location provider is not enabled.
	 * 
	 **************************************************************************************************************************/

	private void dialogNoProvider() {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage(
						"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The settings screen's result comes back with GPS_SETTING and is ignored,
						// so nothing is retried automatically when the user returns.
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent,GPS_SETTING);

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * On Yes, stops only the survey tracker while the app tracker keeps running, and drops every
	 * captured photo. It then sets RouteRetailer's static flag and, on screens that are not large,
	 * shows RouteRetailer's retailer detail scroll view again before finishing.
	 */
	void showCancelDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Survey.this);
		alertDialogBuilder.setTitle("Confirm : Cancel Survey");
		alertDialogBuilder.setMessage("Do you want to cancel, your survey details will get lose").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						// Stop location finding, if not stopped yet.
						MyLocation loc = app.getSurveyLocation();
						if (null != loc) {
							loc.removeUpdates();
						}

						surveyPhotoList.clear();
						dialog.dismiss();
						RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
						if(!RouteRetailer.isScreenIsLarge){
						if(RouteRetailer.getInstance()!=null)
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void showMessage(final String message, final String code) {
	}
	
	// BUTTON BACK SOFTWARE CLICK AND KEY BACK PRESS CALLED
	public void onBackPressed() {

		// Performs the same cleanup as the cancel dialog's Yes path, but without asking when the
		// list is empty; when photos exist, the dialog decides.
		if (surveyPhotoList == null || surveyPhotoList.size() == 0) {

			// Stop location finding, if not stopped yet.
			MyLocation loc = app.getSurveyLocation();
			if (null != loc) {
				loc.removeUpdates();
			}
			RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
			if(!RouteRetailer.isScreenIsLarge){
			if(RouteRetailer.getInstance()!=null)
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);}
			super.onBackPressed();
		} else {
			showCancelDialog();
		}
	}
	
	/**
	 * Resets the session fields held by SoloApplication; it is called only after a successful
	 * logout.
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
	 * Reports true when the active network is available and either connected or connecting. A null
	 * active network, as in airplane mode, gives false.
	 */
	public boolean IsInternetAvailable(Context ctx) {

		try {

			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			@SuppressWarnings("deprecation")
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception em) {
			Log.d("connectivity", em.toString());
		}
		return connected;
	}
	
	/**
	 * Fetches the logout XML off the UI thread and parses it with LogoutHandler. doInBackground
	 * returns the parsed status, or null after starting an ErrorScreen, and onPostExecute acts
	 * only on a non-null status.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			ResponseStatus status = null;
			try {
				String xml = con.getLogoutXML();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				// do not resolve external entities in the server response
				try {
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException unsupported) {
					Log.d("xml", unsupported.toString());
				}
				LogoutHandler handler = new LogoutHandler();
				xmlreader.setContentHandler(handler);
				InputSource inputSource = new InputSource(new StringReader(xml));

				xmlreader.parse(inputSource);
				status = handler.getStatus();

				return status;
			} catch (ClientProtocolException exe) {
				exe.printStackTrace();
				Log.printStackTrack(exe);
				Intent n = new Intent(Survey.this, ErrorScreen.class);
				n.putExtra("title", "Unable to Connect to Server");
				n.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				n.putExtra("savedCode", "");
				// The error screen is started from the background thread. The task still returns
				// null, so onPostExecute only closes the progress dialog.
				startActivity(n);
			} catch (IOException exe) {
				exe.printStackTrace();
				Log.printStackTrack(exe);

				Intent n = new Intent(Survey.this, ErrorScreen.class);
				n.putExtra("title", "Unable to Connect to Server");
				n.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				n.putExtra("savedCode", "");
				startActivity(n);
			} catch (ParserConfigurationException exe) {
				exe.printStackTrace();
				Log.printStackTrack(exe);
				showLogoutErrorScreen();
			} catch (SAXException exe) {
				exe.printStackTrace();
				Log.printStackTrack(exe);
				showLogoutErrorScreen();
			} catch (Exception exe) {
				exe.printStackTrace();
				Log.printStackTrack(exe);
				showLogoutErrorScreen();
			}

			return null;
		}

		private void showLogoutErrorScreen() {
			Intent n = new Intent(Survey.this, ErrorScreen.class);
			n.putExtra("title", "Message");
			n.putExtra("description", "Unable to logout. Please try again.");
			n.putExtra("savedCode", "");
			startActivity(n);
		}

		@Override
		protected void onPostExecute(ResponseStatus responseCodes) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (responseCodes != null) {
				// Status code 0 counts as success. In that order, the Dashboard is started with
				// the LOGOUT extra, the daily sync checkpoint table is cleared, this screen
				// finishes and the session fields are reset. Any other code is turned into text by
				// ErrorCode and shown on ErrorScreen.
				if (responseCodes.getStatusCode() == 0) {
					Intent i = new Intent(Survey.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String errorString = errorCode.getErrorString(responseCodes.getStatusCode());
					Intent n = new Intent(Survey.this, ErrorScreen.class);
					n.putExtra("title", "Message");
					n.putExtra("description", errorString);
					n.putExtra("savedCode", "");
					startActivity(n);
				}
			}
		}
	}
	
	/**
	 * Writes the survey only when setFinalLocationBean yields a fix whose accuracy is not "0.0".
	 * Success reaches onPostExecute as an emptied surveyPhotoList, because the list is cleared
	 * right after the rows are inserted.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager dbManager = app.getDbManager();

			String surveyDate;
			String surveyTime;
			String accuracy = "";
			String latitude = "";
			String longtitude = "";
			String locationProvider = "";

			SurveyDAO surveyDAO = new SurveyDAO();
			
			// Runs on the background thread and reads the trackers that the Save button's Yes
			// handler set up.
			setFinalLocationBean();

			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
			if (locationBean.getAccuracy().equals("0.0")) {
				surveyDate = sdf1.format(new Date());
				surveyTime = sdf2.format(new Date());
			} else {
				surveyDate = sdf1.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
				surveyTime = sdf2.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longtitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}

			// Example: with three photos and accuracy "0.0", nothing is written, the list still
			// holds three entries, and onPostExecute shows "Location Not Found".
			if (!locationBean.getAccuracy().equals("0.0")) {
				// Stop location finding, if not stopped yet.
				MyLocation loc = app.getSurveyLocation();
				if (null != loc) {
					loc.removeUpdates();
				}

				surveyDAO.setAccuracy(accuracy);
				surveyDAO.setLatitude(latitude);
				surveyDAO.setLongtitude(longtitude);
				surveyDAO.setLocationProvider(locationProvider);
				surveyDAO.setRetailerId(retailerId);
				surveyDAO.setSalesmanId(salesmanId);
				surveyDAO.setSurveyDate(surveyDate);
				surveyDAO.setSurveyTime(surveyTime);
				surveyDAO.setStatus("");
				if(customerType.equals("D")){
					
					surveyDAO.setServerRetailerId(retailerId);
				}else{
					// For customers other than "D", the server-side retailer id is looked up from
					// the local retailer id.
					String serverRetID = dbManager.getServerRetailerIdByRetailerId(retailerId);
					surveyDAO.setServerRetailerId(serverRetID);
				}
				surveyDAO.setCustomerType(customerType);
				// The new survey row id links the photos inserted next, so the survey row must be
				// inserted first.
				long surveyId = dbManager.insertIntoSurveyTable(surveyDAO);
				dbManager.insertIntoPhotoTable(surveyPhotoList, surveyId);
				surveyPhotoList.clear();

				if(customerType.equals("D")){
					
					dbManager.updateSurveyStatusInDistributorTableByDistributorId(retailerId, latitude, longtitude);
				}
				else
					dbManager.UpdateSurveyStatusInRetailerTableByRetailerId(retailerId, latitude, longtitude);
				
				// The saved coordinates and the survey status "C" are also stored on
				// SoloApplication.
				app.setRetailerLat(latitude);
				app.setRetailerLong(longtitude);
				app.setNewRetailerSurveyStatus("C");
				app.setRetailerSurveyStatus("C");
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
			super.onPostExecute(result);
			// A non-empty list here means doInBackground wrote nothing, so the user is asked to
			// retry with new trackers.
			if (!(surveyPhotoList.size() == 0)) {
				// Stopped trackers cannot start again, so new ones look for the next try.
				locationLocal = new MyLocation();
				locationLocal.startFindingLocation(Survey.this);
				app.setSurveyLocation(locationLocal);
				locationMain = new MyLocationAppMain();
				locationMain.startFindingLocation(Survey.this);
				app.setAppMainLocation(locationMain);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Survey.this);
				alertDialogBuilder.setTitle("Location Not Found");
				alertDialogBuilder.setMessage("Please enable data connection or \ngo to open air").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Survey.this);
				alertDialogBuilder.setTitle("Success...");
				alertDialogBuilder.setMessage("Survey Saved Successfully").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// RESULT_CANCELED is set before the screen finishes, and the
								// Upload service is started just before that.
								Survey.this.setResult(RESULT_CANCELED);
								Intent uploadService = new Intent(Survey.this, Upload.class);
								startService(uploadService);
								finish();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Encodes the camera's byte[] extra "data" to Base64 in the background. Then, on the UI
	 * thread, it maps requestCode to a tag id and stores the photo through
	 * checkGPSAndSaveInLocally.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... data) {
			Intent intent = data[0];
			if (intent == null || intent.getExtras() == null)
				return null;

			Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
			byte[] imageInBytes = (byte[]) intent.getExtras().get("data");
			
			try {
				System.gc();
				// Base64.DEFAULT inserts line breaks into the output; PhotoGripAdapter decodes
				// with the same flag.
				img_str_base64 = Base64.encodeToString(imageInBytes, Base64.DEFAULT);
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
			} catch (Exception e) {
				e.printStackTrace();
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
			// A request code without a case falls through the switch, and nothing is stored.
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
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

			case CAMERA_PIC_VISITINGCARD:
				checkGPSAndSaveInLocally(img_str_base64, 14);
				break;

			case CAMERA_PIC_OUTERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 3);
				break;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shows the photos full screen in a grid. For an empty list it shows a single disabled column
	 * with one message instead. Any exception or OutOfMemoryError while building the dialog is
	 * only printed.
	 */
	void showPhotoPreview(List<PhotoDAO> list) {
		try {
			final Dialog dialog;

			GridView gridviewPhotoPreview;

			if (list.size() != 0) {
				dialog = new Dialog(Survey.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);

				gridviewPhotoPreview = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);

				gridviewPhotoPreview.setAdapter(new PhotoGripAdapter(Survey.this, R.layout.dialog_photo_grid_item, list));
				dialog.show();
			} else {

				dialog = new Dialog(Survey.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);

				gridviewPhotoPreview = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				gridviewPhotoPreview.setNumColumns(1);
				gridviewPhotoPreview.setClickable(false);
				gridviewPhotoPreview.setEnabled(false);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Survey.this, android.R.layout.simple_list_item_1,
						new String[] { "No Photo taken to display" });
				gridviewPhotoPreview.setAdapter(adapter);
				dialog.show();
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grid adapter for the preview dialog. Each cell decodes the stored Base64 back into a
	 * downsampled bitmap and labels it by its tag id.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}

		public PhotoGripAdapter(Context context, int textViewResourceId, List<PhotoDAO> photos) {
			super(context, textViewResourceId, photos);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// View-holder pattern: the view lookups run only when a cell is first inflated, and
			// recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) convertView.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.dialog_photo_grid_item_title);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 4 decodes at a quarter of each side, so a 2048x1536 photo becomes
				// 512x384, one sixteenth of the pixels. The retry below with 8 gives 256x192.
				options.inSampleSize = 4;
				System.gc();
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					byte[] imageBytes = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
					holder.img.setImageBitmap(bmp);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				// retry with a stronger downsampling
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// On OutOfMemoryError the decode is retried once with a larger sample size of
					// 8.
					options.inSampleSize = 8;

					byte[] imageBytes = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
					holder.img.setImageBitmap(bmp);
				}
			}

			// The title defaults to the other-view label with id 15, so a tag that fails to parse,
			// or has no case below, is shown as PHOTO_OTHER_VIEW.
			String title = "PHOTO_OTHER_VIEW";
			int id = 15;
			try {
				id = Integer.parseInt(getItem(position).getTagId());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}

			switch (id) {
			case 1:
				title = "PHOTO_FRONT_VIEW";
				break;
			case 2:
				title = "PHOTO_INNER_LEFT_VIEW";
				break;
			case 13:
				title = "PHOTO_INNER_RIGHT_VIEW";
				break;
			case 15:
				title = "PHOTO_OTHER_VIEW";
				break;
			case 14:
				title = "PHOTO_VISITING_CARD";
				break;
			case 3:
				title = "PHOTO_OUTER_VIEW";
				break;
			}

			holder.txtTitle.setText(title);
			return convertView;
		}

	}
}
