/*
 * Lets the user take up to six labelled photos of a temporary customer, keeps them in memory as
 * Base64 text, and stores them with a location-stamped survey record in the local database. Each
 * camera button starts CameraActivity with its own request code. onActivityResult saves that code
 * in a field and passes the returned data to SavePhotoInList, which encodes the bytes in the
 * background. Back on the UI thread it turns the code into a tag id and adds or replaces the photo
 * in the list. Saving stops the location trackers shared through SoloApplication, then runs
 * SaveSurvey. SaveSurvey writes only when the chosen location's accuracy is not "0.0", and the
 * list being empty afterwards tells onPostExecute whether to report success or ask for a better
 * location.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SurveyTempCustomer extends Activity{
	
	/**
	 * Camera request codes; SavePhotoInList.onPostExecute maps them to tag ids 2500→1, 2501→2,
	 * 2502→13, 2503→15, 2504→14 and 2505→3, which the preview adapter turns back into titles.
	 */
	static final int	CAMERA_PIC_FRONT_VIEW		= 2500;
	static final int	CAMERA_PIC_INNER_LEFT		= 2501;
	static final int	CAMERA_PIC_INNER_RIGHT		= 2502;
	static final int	CAMERA_PIC_OTHER_VIEW		= 2503;
	static final int	CAMERA_PIC_VISITING_CARD	= 2504;
	static final int	CAMERA_PIC_OUTER_VIEW		= 2505;
	
	/**
	 * Photos waiting to be saved, with at most one per tag id because addToSurveyPhotoList
	 * replaces a match; it is cleared by a successful save or a confirmed cancel.
	 */
	private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();
	
	SoloApplication	app;
	Connection		con;
	/**
	 * Last request code given to onActivityResult, kept here because SavePhotoInList reads it
	 * later on the UI thread to pick the photo tag.
	 */
	int				requestCode;
	/**
	 * Written by SavePhotoInList.doInBackground and read in its onPostExecute, so the encoded
	 * photo passes between the two threads through this field.
	 */
	String			imgStrBase64;
	
	TextView		txtCustomerName;
	/**
	 * Both ids are copied from the application in onCreate and stamped on every photo and on the
	 * survey row.
	 */
	String			customerId			= "";
	String			salesmanId			= "";
	MyLocation			locationLocal;
	MyLocationAppMain	locationMain;
	/**
	 * The location chosen by setFinalLocationBean; the Local and Main beans are the latest
	 * snapshots from the survey tracker and the app-wide tracker.
	 */
	LocationBean			locationBean;
	LocationBean			locationBeanLocal;
	LocationBean			locationBeanMain;
	Button					home;
	Button					logout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		// All branches load the same layout; only orientation changes, with portrait for small and
		// normal screens and landscape for large, xlarge and any other size.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.survey_take_photo);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.survey_take_photo);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.survey_take_photo);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				setContentView(R.layout.survey_take_photo);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.survey_take_photo);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
		// The application object carries the temporary customer's name and id, the salesman id and
		// the shared location trackers.
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		home = (Button) this.findViewById(R.id.home);
		// Home and logout are hidden, so leaving goes through cancel, back or save.
		home.setVisibility(View.INVISIBLE);
		logout = (Button) this.findViewById(R.id.logout);
		logout.setVisibility(View.INVISIBLE);
		
		// Starts as an empty bean and is replaced when setFinalLocationBean finds a provider that
		// fits.
		locationBean = new LocationBean();
		
		txtCustomerName = (TextView) this.findViewById(R.id.survey_retailer_name);
		txtCustomerName.setText(app.getTempCustomerName());
		salesmanId = app.getSalesmanId();
		customerId = app.getTempCustomerId();
		
		findViewById(R.id.survey_btnFrontView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// All six camera buttons send the same extra and differ only in the request code,
				// which later decides the photo tag.
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_FRONT_VIEW);
				
			}
		});
		
		findViewById(R.id.survey_btnOuterView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_OUTER_VIEW);
				
			}
		});
		
		findViewById(R.id.survey_btnInnerLeft).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_INNER_LEFT);
				
			}
		});
		findViewById(R.id.survey_btnInnerRight).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_INNER_RIGHT);
				
			}
		});
		findViewById(R.id.survey_btnOtherView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_OTHER_VIEW);
				
			}
		});
		findViewById(R.id.survey_btnVisitingCard).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(SurveyTempCustomer.this,CameraActivity.class);
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(i, CAMERA_PIC_VISITING_CARD);
				
			}
		});
		
		this.findViewById(R.id.survey_btnCancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves at once when there is nothing to lose; otherwise asks before throwing
				// away the taken photos.
				if (surveyPhotoList != null) {
					if (surveyPhotoList.size() == 0) {
						finish();
					} else {
						showCancelDialog();
					}
				} else {
					finish();
				}
				
			}
		});
		
		this.findViewById(R.id.survey_btnPreview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPhotoPreview(surveyPhotoList);
			}
		});
		
		this.findViewById(R.id.survey_btnSave).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (surveyPhotoList != null) {
					if (surveyPhotoList.size() == 0) {
						AlertDialog.Builder b = new AlertDialog.Builder(SurveyTempCustomer.this);
						b.setTitle("Attention");
						b.setMessage("No Photo taken to save...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						b.create().show();
					} else {
						AlertDialog.Builder b = new AlertDialog.Builder(SurveyTempCustomer.this);
						b.setTitle("Confirm...");
						b.setMessage("Do you want to save survey?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// Both trackers get removeUpdates before saving; the references
								// stay in the application, so the branches below normally reuse
								// them and start new trackers only when none is stored.
								MyLocation loc = app.getSurveyLocation();
								//called to make sure that gps service is stopped
								if (loc != null) {
									loc.removeUpdates();
								}
								
								MyLocationAppMain locMain = app.getAppMainLocation();
								//called to make sure that gps service is stopped
								if (locMain != null) {
									locMain.removeUpdates();
								}
								
								if (app.getSurveyLocation() != null) {
									locationLocal = app.getSurveyLocation();
								} else {
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(SurveyTempCustomer.this);
									app.setSurveyLocation(locationLocal);
								}
								
								if (app.getAppMainLocation() != null) {
									locationMain = app.getAppMainLocation();
								} else {
									locationMain = new MyLocationAppMain();
									locationMain.startFindingLocation(SurveyTempCustomer.this);
									app.setAppMainLocation(locationMain);
								}
								
								// Location choice and database writes happen in SaveSurvey off the
								// UI thread.
								new SaveSurvey().execute();
							}
							
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								
							}
						});
						b.create().show();
					}
				} else {
					AlertDialog.Builder b = new AlertDialog.Builder(SurveyTempCustomer.this);
					b.setTitle("Attention");
					b.setMessage("No Photo taken to save...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					b.create().show();
				}
				
			}
		});
		
		super.onCreate(savedInstanceState);
		((RelativeLayout) this.findViewById(R.id.rel_survay)).setBackgroundColor(getResources().getColor(R.color.bg_color));
		
	}
	
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stored before the result check, so the field holds the code of the latest result even
		// when that result is ignored.
		this.requestCode = requestCode;
		// Only result code 1 with non-null data counts as a photo; any other result, such as a
		// cancelled capture, is dropped.
		if (resultCode == 1) {
			if (data != null) {
				new SavePhotoInList().execute(data);
			}
		}
	}
	
	/**
	 * Picks locationBean by priority: a survey fix from "Gps", then an app-wide "Gps" fix with
	 * non-zero accuracy taken within the last 30 minutes, then a survey fix from "Network". If
	 * none matches, or an exception is thrown (for example an unparsable time), locationBean keeps
	 * its earlier value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			// Compared with timeOfGPS as doubles in milliseconds; with now = 10,000,000 and a fix
			// at 8,500,000 the gap is 1,500,000, within 30 × 60 × 1000 = 1,800,000, so the
			// app-wide fix is used.
			long CurrentTimeInMillis = Calendar.getInstance().getTimeInMillis();
			
			// Provider names are matched case-sensitively against "Gps" and "Network".
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& ((Double.parseDouble(String.valueOf(CurrentTimeInMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= (30 * 60 * 1000))) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.sheenlac.log.Log.printStackTrack(e);
		}
		
	}
	
	/**
	 * Makes sure both trackers exist, choosing a location and dating the photo before adding it to
	 * the list; tracker creation and setFinalLocationBean run on the UI thread here because the
	 * caller is onPostExecute.
	 */
	private void checkGPSAndSaveInLocally(String imgStrBase64, int photoTag) {
		
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(SurveyTempCustomer.this);
			app.setSurveyLocation(locationLocal);
		}
		
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(SurveyTempCustomer.this);
			app.setAppMainLocation(locationMain);
		}
		
		setFinalLocationBean();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
		
		
			String pDate = "";
			String pTime = "";
			
			// Accuracy "0.0" is treated as no fix, so the device clock dates the photo; otherwise
			// the fix time, parsed as epoch milliseconds, is formatted as "yyyy-MM-dd" and "HH:mm"
			// in the default time zone.
			if (locationBean.getAccuracy().equals("0.0")) {
				pDate = format.format(new Date());
				pTime = format2.format(new Date());
				
			} else {
				Date date = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
				pDate = format.format(date);
				pTime = format2.format(date);
				
			}
			
			
		addToSurveyPhotoList(pDate, pTime, imgStrBase64, photoTag);
		
	}
	
	/**
	 * Builds a PhotoDAO with fixed type "33" and status "102" and the tag as a string, then
	 * replaces any photo with the same tag in place or appends. Example: after front (1) and inner
	 * left (2), retaking the front view leaves two entries with the new front photo still at index
	 * 0.
	 */
	public void addToSurveyPhotoList(String pDate, String pTime, String imgStrBase64, int photoTag) {
		
		PhotoDAO p = new PhotoDAO();
		p.setRefId(customerId);
		p.setSalesmanId(salesmanId);
		p.setPhotoDate(pDate);
		p.setPhotoType("33");
		p.setPhotoStatus("102");
		p.setPhotoTime(pTime);
		p.setBase64(imgStrBase64);
		p.setTagId(String.valueOf(photoTag));
		int tagIdFound = -1;
		
		for (int i = 0; i < surveyPhotoList.size(); i++) {
			if (surveyPhotoList.get(i).getTagId().equalsIgnoreCase(String.valueOf(photoTag))) { //tag id matches an already taken photo
				tagIdFound = i;
				break;
			}
		}
		
		if (tagIdFound != -1) {
			surveyPhotoList.set(tagIdFound, p); //replace the existing object
		} else {
			surveyPhotoList.add(p); // add the new element to the end
		}
		
		
	}
	
	/**
	 * On Yes it stops the survey tracker, empties the list and closes; the app-wide tracker is not
	 * touched here.
	 */
	void showCancelDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Confirm : Cancel Survey");
		b.setMessage("Do you want to cancel, your survey details will get lose").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MyLocation loc = app.getSurveyLocation();
				//called to make sure that gps service is stopped
				if (loc != null) {
					loc.removeUpdates();
				}
				surveyPhotoList.clear();
				dialog.dismiss();
				finish();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		});
		b.create().show();
	}
	
	/**
	 * Behaves like the cancel button, and also stops the survey tracker before leaving when there
	 * are no photos.
	 */
	@Override
	public void onBackPressed() {
		if (surveyPhotoList != null) {
			if (surveyPhotoList.size() == 0) {
				MyLocation loc = app.getSurveyLocation();
				//called to make sure that gps service is stopped
				if (loc != null) {
					loc.removeUpdates();
				}
				super.onBackPressed();
			} else {
				showCancelDialog();
			}
		} else {
			MyLocation loc = app.getSurveyLocation();
			//called to make sure that gps service is stopped
			if (loc != null) {
				loc.removeUpdates();
			}
			super.onBackPressed();
		}
	}
	
	/**
	 * Shows a full-screen grid of the taken photos; with an empty list it shows a single disabled
	 * one-column cell holding a message instead. Memory errors while building it are caught and
	 * printed, so no dialog appears.
	 */
	void showPhotoPreview(List<PhotoDAO> list) {
		try {
			if (list.size() != 0) {
				Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				
				PhotoGripAdapter pga = new PhotoGripAdapter(this, R.layout.dialog_photo_grid_item, list);
				gridView.setAdapter(pga);
				
				
				dialog.show();
			} else {
				Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				gridView.setNumColumns(1);
				gridView.setClickable(false);
				gridView.setEnabled(false);
				
				String strGridList[] = new String[1];
				strGridList[0] = "No Photo taken to display";
				
				ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strGridList);
				gridView.setAdapter(adp);
				dialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a progress dialog while the returned photo bytes are Base64-encoded off the UI thread,
	 * then files the photo under the tag that matches the stored request code.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {
		ProgressDialog	pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SurveyTempCustomer.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Intent... i) {
			Intent data = i[0];
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				Bundle b = data.getExtras();
				
				// The "data" extra is cast straight to a byte array, so CameraActivity must put
				// the photo there as bytes.
				Object obj = b.get("data");
				byte[] byt = (byte[]) obj;
				try {
					System.gc();
					imgStrBase64 = Base64.encodeToString(byt, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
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
			
			// Example: CAMERA_PIC_INNER_RIGHT (2502) saves with tag 13; an unknown request code
			// adds nothing.
			switch (requestCode) {
				case CAMERA_PIC_FRONT_VIEW:
					Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
					checkGPSAndSaveInLocally(imgStrBase64, 1);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
					break;
				
				case CAMERA_PIC_INNER_LEFT:
					checkGPSAndSaveInLocally(imgStrBase64, 2);
					break;
				
				case CAMERA_PIC_INNER_RIGHT:
					checkGPSAndSaveInLocally(imgStrBase64, 13);
					break;
				
				case CAMERA_PIC_OTHER_VIEW:
					checkGPSAndSaveInLocally(imgStrBase64, 15);
					break;
				
				case CAMERA_PIC_VISITING_CARD:
					checkGPSAndSaveInLocally(imgStrBase64, 14);
					break;
				
				case CAMERA_PIC_OUTER_VIEW:
					checkGPSAndSaveInLocally(imgStrBase64, 3);
					break;
				
				default:
					break;
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Chooses a location, and when it has non-zero accuracy inserts the survey row and all listed
	 * photos, then clears the list; onPostExecute reports success or asks the user to find a
	 * location and save again.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void> {
		ProgressDialog	pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SurveyTempCustomer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... v) {
			
			DBManager db = app.getDbManager();
			SurveyDAO sDao = new SurveyDAO();
			
			LocationBean l = null;
			
		
			// Location choice runs here on the background thread, reading the trackers set up when
			// Save was confirmed.
			setFinalLocationBean();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
			
			l = locationBean;
			
			String date = "";
			String time = "";
			
			String accuracy = l.getAccuracy();
			String latitude = l.getLatitude();
			String longtitude = l.getLongitude();
			String locationProvider = l.getLocationProvider();
			
			// The same rule as for photos: a "0.0" accuracy dates the survey with the device
			// clock, otherwise with the fix time.
			if (l.getAccuracy().equals("0.0")) {
				date = format.format(new Date());
				time = format2.format(new Date());
				
			} else {
				Date d = new Date(Long.parseLong(l.getTimeOfGPS()));
				date = format.format(d);
				time = format2.format(d);
				
			}
			
			// Without a real fix nothing is written and the photo list stays, which onPostExecute
			// reads as a failed save.
			if (!l.getAccuracy().equals("0.0")) {
				MyLocation loc = app.getSurveyLocation();
				//called to make sure that gps service is stopped
				if (loc != null) {
					loc.removeUpdates();
				}
				sDao.setAccuracy(accuracy);
				sDao.setLatitude(latitude);
				sDao.setLongtitude(longtitude);
				sDao.setLocationProvider(locationProvider);
				sDao.setRetailerId(customerId);
				sDao.setSalesmanId(salesmanId);
				sDao.setSurveyDate(date);
				sDao.setSurveyTime(time);
				sDao.setStatus(app.getTempCustomerStatus());
				// The server-side customer id is looked up from the local customer id through
				// DBManager.
				sDao.setServerRetailerId(db.getServerCustomerIdByCustomerId(customerId));
				sDao.setCustomerType("");
				
				// The new survey row id links every photo inserted next to this survey.
				long surveyId = db.insertIntoSurveyCustomerTable(sDao);
				db.insertIntoPhotoTable(surveyPhotoList, surveyId);
				surveyPhotoList.clear();
				
				// The temporary customer row is updated with the saved coordinates; the
				// application then marks the survey status "C" and keeps the same latitude and
				// longitude.
				db.UpdateSurveyStatusInTempCustomerTableByCustomerId(customerId, latitude, longtitude);
				
				app.setNewCustomerSurveyStatus("C");
				app.setCustomerLat(latitude);
				app.setCustomerLong(longtitude);
			}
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
			
				// the photo list is only cleared once the survey has been stored
				if (surveyPhotoList.size() == 0) {
					AlertDialog.Builder b = new AlertDialog.Builder(SurveyTempCustomer.this);
					b.setTitle("Success...");
					b.setMessage("Survey Saved Successfully").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Result code 0 equals Activity.RESULT_CANCELED; the Upload service is
							// started before the screen closes.
							setResult(0);
							Intent i = new Intent(SurveyTempCustomer.this, Upload.class);
							startService(i);
							finish();
						}
					});
					b.create().show();
				} else {
					// Stopped trackers cannot start again, so new ones look for the next try.
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(SurveyTempCustomer.this);
					app.setSurveyLocation(locationLocal);
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(SurveyTempCustomer.this);
					app.setAppMainLocation(locationMain);
					AlertDialog.Builder b = new AlertDialog.Builder(SurveyTempCustomer.this);
					b.setTitle("Location Not Found");
					b.setMessage("Please enable data connection or \ngo to open air").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					b.create().show();
				}
		}
	}
	
	
	/**
	 * Grid adapter for the preview that shows each photo's decoded thumbnail and a title taken
	 * from its tag id.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {
		
		public PhotoGripAdapter(Context context, int textViewResourceId, List<PhotoDAO> objects) {
			super(context, textViewResourceId, objects);
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// New rows get a ViewHolder stored as the row tag, and recycled rows get theirs back
			// from the tag, so both paths read the holder on the next step.
			ViewHolder holder = null;
			
			View row = convertView;
			
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) row.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) row.findViewById(R.id.dialog_photo_grid_item_title);
				row.setTag(holder);
			}
			
			holder = (ViewHolder) row.getTag();
			
			try {
				
				System.gc();
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 shrinks each side by four, so a 3264×2448 photo decodes at
					// 816×612; after an OutOfMemoryError it retries at 8, giving 408×306.
					options.inSampleSize = 4;
					
					byte[] byteSaleCheck = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap bm = BitmapFactory.decodeByteArray(byteSaleCheck, 0, byteSaleCheck.length, options);
					holder.img.setImageBitmap(bm);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 8;
					
					byte[] byteSaleCheck = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap bm = BitmapFactory.decodeByteArray(byteSaleCheck, 0, byteSaleCheck.length, options);
					holder.img.setImageBitmap(bm);
				}
			}
			
			// The title defaults to the other-view title, so an unparsable tag or an unknown tag
			// number falls back to it.
			String photoTitle = "PHOTO_OTHER_VIEW";
			
			int tagId = 15;
			
			try {
				tagId = Integer.parseInt(getItem(position).getTagId());
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.sheenlac.log.Log.printStackTrack(e);
			}
			
			switch (tagId) {
				case 1:
					photoTitle = "PHOTO_FRONT_VIEW";
					break;
				case 2:
					photoTitle = "PHOTO_INNER_LEFT_VIEW";
					break;
				case 3:
					photoTitle = "PHOTO_OUTER_VIEW";
					break;
				
				case 13:
					photoTitle = "PHOTO_INNER_RIGHT_VIEW";
					break;
				case 14:
					photoTitle = "PHOTO_VISITING_CARD";
					break;
				case 15:
					photoTitle = "PHOTO_OTHER_VIEW";
					break;
					
				default:
					break;
			}
			
			holder.txtTitle.setText(photoTitle);
			
			return row;
			
		}
		
		/**
		 * Caches the row's image and title views so a recycled row does not search its children
		 * again.
		 */
		class ViewHolder {
			ImageView	img;
			TextView	txtTitle;
		}
	}
	
}
