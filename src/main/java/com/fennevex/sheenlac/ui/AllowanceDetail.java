/*
 * Lets a salesman review and submit allowance details for one date and city. onCreate picks
 * today's date, or a saved one, and starts an AllowanceSync through performTask, which is given
 * the handler below. The handler fills the comment and the city spinner, and choosing a city or a
 * date starts the sync again. Message shows one allowance type, in a side DetailFragment on large
 * screens or in a separate DetailActivity on small and normal ones. Submitting collects the
 * per-type values kept by SetDataForTADA and writes them and their photos to the local database in
 * a background task, then starts the Upload service.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.sheenlac.AlertDialogManager;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.SetDataForTADA;
import com.fennevex.sheenlac.adapter.AllowanceSync;
import com.fennevex.sheenlac.adapter.ScreenTest;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.AllowanceDetailCityDao;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.CustomSpinner;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AllowanceDetail extends FragmentActivity implements
		AllowanceList.OnItemSelectedListener, android.view.View.OnClickListener,
		ScreenTest {

	/**
	 * Request code shared by showDialog in onClick and the switch in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 998;
	private EditText _comment = null;
	private Button _date = null;
	private Button _submit = null;

	private SoloApplication app = null;
	private DBManager db = null;

	List<PhotoDAO> surveyPhotoList = null;

	private CustomSpinner citySelector = null;
	LayoutInflater inflater = null;
	/**
	 * Selected date in yyyy-MM-dd form; syncs and SetDataForTADA receive this form, while the date
	 * button shows dd-MM-yyyy.
	 */
	String mDob;
	/**
	 * Allowance types loaded once in onCreate; index 0 is the type opened by default after a sync
	 * or a city change.
	 */
	List<TagDAO> _alwntype;

	/**
	 * True for small and normal screen layouts, which get portrait orientation and open details in
	 * DetailActivity instead of a side fragment.
	 */
	boolean isSmallDevice = false;

	private int count = 0;
	/**
	 * While false, the next updateCityList fills the city spinner and sets this flag; once it is
	 * set, later calls reopen the first allowance type instead. The date listener resets it so a
	 * new date refills the list.
	 */
	boolean isAlreadyGotError = false;
	DetailFragment detailfragment_ = null;

	/**
	 * Kept from onCreate so Message can put back the fragment saved under mContent; clearState
	 * drops it.
	 */
	Bundle savedInstanceState_ = null;
	private int mSelectedCityPos_ = -1;
	/**
	 * While true, Message on a small device does not start DetailActivity, so a sync or a city
	 * change does not open a screen by itself. clearState sets it false.
	 */
	boolean isFirstTimeOpened = true;

	/**
	 * Receives sync results. arg1 1001 carries the comment and optionally one fixed city; arg1
	 * 1005 is handled by checking the selected date against today. Any exception is printed and
	 * otherwise ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				count = 0;
				String comment = msg.getData().getString("cmt");

				if (msg.arg1 == 1001) {

					_comment.setText(comment);
					String city_id = msg.getData().getString("city_id");

					// No city in the result means the user must choose one, so the spinner is
					// filled from today's cities.
					if (city_id == null || city_id.length() <= 0) {

						updateCityList();

					} else {
						String city_name = msg.getData().getString("city_name");

						AllowanceDetailCityDao city = new AllowanceDetailCityDao();
						city.setCityId(city_id);
						city.setCityName(city_name);

						ArrayList<AllowanceDetailCityDao> al_city = new ArrayList<AllowanceDetailCityDao>();
						al_city.add(city);

						// A city from the result is offered as the only choice, and the listener
						// is removed so selecting it cannot start another sync.
						CityAdapter adapter = new CityAdapter(
								AllowanceDetail.this,
								android.R.layout.simple_list_item_1, al_city);
						citySelector.setAdapter(adapter);
						citySelector.setOnItemSelectedListener(null);

						// 2 is Configuration.ORIENTATION_LANDSCAPE; only then is the first type
						// opened automatically, selecting the first list row when the list
						// fragment is present.
						if (getResources().getConfiguration().orientation == 2) {
							if (!isSmallDevice) {

								AllowanceList fragment = (AllowanceList) getSupportFragmentManager()
										.findFragmentById(R.id.list_Fragment);
								fragment.setSelection(0);
							}
							List<TagDAO> tagallownType = db
									.getTagallownType("");
							Message(tagallownType.get(0).getTagDesc(),
									tagallownType.get(0).getTagId());
						}

					}
				}

				if (msg.arg1 == 1005) {

					try {
						SimpleDateFormat formator = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						// Parsing, formatting and parsing again keeps only the calendar day, so
						// the time of day does not affect the comparison; today itself does not
						// count as before.
						Date d1 = formator.parse(formator.format(formator
								.parse(mDob)));
						Date d2 = formator.parse(formator.format(new Date()));

						// A past date: a dialog says nothing can be submitted, the activity closes
						// on OK, and the city spinner is emptied.
						if (d1.before(d2)) {
							_comment.setText(comment);

							ProjectUtil.showDilaog(AllowanceDetail.this,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}, "",
									"Data not found. You can't submit details.");
							ArrayList<AllowanceDetailCityDao> al_city = new ArrayList<AllowanceDetailCityDao>();

							CityAdapter adapter = new CityAdapter(
									AllowanceDetail.this,
									android.R.layout.simple_list_item_1,
									al_city);
							citySelector.setAdapter(adapter);

						} else {
							// The selected date is today or later, so today's cities are offered.
							updateCityList();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * The first call after isAlreadyGotError is cleared fills the spinner with today's cities;
	 * later calls reopen the first allowance type instead. Every call attaches the city selection
	 * listener again.
	 */
	void updateCityList() {
		ArrayList<AllowanceDetailCityDao> al_city = db.getCitiesForToday();

		if (!isAlreadyGotError) {

			isAlreadyGotError = true;

			CityAdapter adapter = new CityAdapter(AllowanceDetail.this,
					android.R.layout.simple_list_item_1, al_city);
			citySelector.setAdapter(adapter);

		} else {

			if (_alwntype != null && _alwntype.size() > 0) {

				if (!isSmallDevice) {
					AllowanceList fragment = (AllowanceList) getSupportFragmentManager()
							.findFragmentById(R.id.list_Fragment);
					fragment.setSelection(0);
				}

				Message(_alwntype.get(0).getTagDesc(), _alwntype.get(0)
						.getTagId());
			}

		}
		// Picking a city discards the values saved for the previous city (the date stays), reopens
		// the first type and syncs again.
		citySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				isFirstTimeOpened = true;

				SetDataForTADA.clearSavedAllownace(app);
				SetDataForTADA.setTadaDate(app, mDob);

				Message(_alwntype.get(0).getTagDesc(), _alwntype.get(0)
						.getTagId());

				// The chosen city's ID replaces the empty city ID that the first sync for this
				// date used.
				performTask(mDob,
						((AllowanceDetailCityDao) citySelector
								.getSelectedItem()).getCityId());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		savedInstanceState_ = savedInstanceState;

		// Defaults to false when the extra is absent, which lets Message start DetailActivity on
		// small devices.
		isFirstTimeOpened = getIntent().getBooleanExtra(
				"isFirstTimeStarted", false);

		// Small and normal layouts are treated alike, as are large, extra-large and unknown ones;
		// all use the same layout file and differ only in orientation and isSmallDevice.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			isSmallDevice = true;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			isSmallDevice = true;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			isSmallDevice = false;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		default:

			isSmallDevice = false;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		inflater = getLayoutInflater();
		app = (SoloApplication) getApplication();
		db = app.getDbManager();

		_comment = (EditText) findViewById(R.id.ed_comment);
		_date = (Button) findViewById(R.id.btn_date);
		_submit = (Button) findViewById(R.id.btn_saveallData);
		citySelector = (CustomSpinner) findViewById(R.id.city_selector);

		_date.setOnClickListener(this);
		_submit.setOnClickListener(this);

		surveyPhotoList = new ArrayList<PhotoDAO>();
		app = (SoloApplication) getApplication();
		_alwntype = db.getTagallownType("");

		// Per-type values saved earlier are cleared before the first sync starts.
		SetDataForTADA.clearSavedAllownace(AllowanceDetail.this);

		if (savedInstanceState_ != null) {

			String lastsavedDate = savedInstanceState_.getString("date");

			if (lastsavedDate != null && !lastsavedDate.equals("")) {

				if (_date != null) {
					try {
						SimpleDateFormat inputFormat = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								"dd-MM-yyyy");

						// The formatted text is discarded; the parse only rejects a malformed
						// saved date, whose ParseException skips both the restore and the sync.
						outputFormat.format(inputFormat.parse(lastsavedDate));

						mDob = lastsavedDate;
						// Here the button shows the stored yyyy-MM-dd text; initData, run later
						// through onRestoreInstanceState, rewrites it as dd-MM-yyyy.
						_date.setText(mDob);
						SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
						performTask(mDob, "");

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd-MM-yyyy");

			_date.setText(dateFormat.format(new Date()));

			SimpleDateFormat dateFormat_ = new SimpleDateFormat(
					"yyyy-MM-dd");

			// Today in both forms: dd-MM-yyyy on the button and yyyy-MM-dd in mDob.
			mDob = dateFormat_.format(new Date());
			try {
				SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);

				performTask(mDob, "");
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		// Submit is hidden whenever SetDataForTADA returns no date at this point.
		if (SetDataForTADA.getTadaDate(AllowanceDetail.this) == null) {

			_submit.setVisibility(View.GONE);
		}

		// Tapping the comment and giving it focus both switch the window to adjust-resize, so the
		// keyboard shrinks the layout instead of covering the field.
		_comment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AllowanceDetail.this
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		});

		_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					AllowanceDetail.this
							.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}
		});
		LinearLayout linMainTaDa = (LinearLayout) findViewById(R.id.lin_main_ta_da);

		linMainTaDa.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	/**
	 * On large screens a new retained DetailFragment gets the type name and tag ID, unless a saved
	 * instance state exists, in which case the fragment stored under mContent by
	 * onSaveInstanceState is put back. commitAllowingStateLoss lets this run from the sync handler
	 * even after state has been saved. On small devices DetailActivity is started with the same
	 * extras unless isFirstTimeOpened is set.
	 */
	@Override
	public void Message(String tagName, String tagID) {

		if (!isSmallDevice) {
			if (savedInstanceState_ == null) {

				detailfragment_ = new DetailFragment();

				Bundle args = new Bundle();
				args.putString("type", tagName);
				args.putString("tagID", tagID);

				detailfragment_.setArguments(args);
				detailfragment_.setRetainInstance(true);

			} else {
				detailfragment_ = (DetailFragment) getSupportFragmentManager()
						.getFragment(savedInstanceState_, "mContent");
			}

			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.detail_Fragment, detailfragment_);
			fragmentTransaction.commitAllowingStateLoss();
		}

		else {
			if(!isFirstTimeOpened){
				Intent myIntent = new Intent(AllowanceDetail.this,
						DetailActivity.class);
				Bundle b = new Bundle();
				b.putString("type", tagName);
				b.putString("tagID", tagID);
				myIntent.putExtras(b);
				startActivity(myIntent);
			}

		}
	}

	/**
	 * Clears the server ID before each sync, so until something sets it again, a submit takes the
	 * insert path in checkToSaveDataToServer. An empty cityId is passed until the user picks a
	 * city.
	 */
	private void performTask(String date, String cityId) {
		app.clearServerID();
		for (int i = 0; i < _alwntype.size(); i++) {

			String allownceName = _alwntype.get(i).getTagId();
		}

		AllowanceSync mas = new AllowanceSync(AllowanceDetail.this, date,
				cityId, handler);
		mas.execute();
	}

	/**
	 * Builds the date picker opened by the date button, starting on today and limited to dates up
	 * to the current moment.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		GregorianCalendar cal = new GregorianCalendar();
		Calendar c = Calendar.getInstance();
		int yearP = c.get(Calendar.YEAR);
		int monthP = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:

			DatePickerDialog d = new DatePickerDialog(this, datePickerListener,
					yearP, monthP, day);

			DatePicker datePicker = null;

			// read the dialog's private picker to restrict the selectable dates
			try {
				// Older DatePickerDialog versions have no public way to get their picker, so the
				// private field is read through reflection to limit the dates.
				Field datePickerField = d.getClass().getDeclaredField("mDatePicker");
				datePickerField.setAccessible(true);
				datePicker = (DatePicker) datePickerField.get(d);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// From API 11 the dialog's public picker takes a maximum date directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				d.getDatePicker().setMaxDate(new java.util.Date().getTime());
			} else if (datePicker != null) {

				// Older devices: any change to a date after cal, the moment the dialog was built,
				// snaps the picker back to that day.
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day_ = cal.get(Calendar.DAY_OF_MONTH);
				datePicker.init(year, month, day_, new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year1,
							int month1, int day1) {
						Calendar calendarWithMaxDate = Calendar.getInstance();
						calendarWithMaxDate.set(year1, month1, day1);
						if (cal.before(calendarWithMaxDate)) {
							view.init(year, month, day_, this);
						}
					}
				});
				Log.w("", "API Level < 11 so not restricting date range...");
			}

			return d;
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_date:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_saveallData:

			// Saving needs a selected city; otherwise a dialog says the details cannot be
			// submitted.
			if (citySelector.getSelectedItemPosition() >= 0) {
				new SaveAllowanceData().execute();
			} else {
				ProjectUtil
						.showDilaog(
								this,
								"",
								"You can't submit allowance details.");
			}

			break;

		}

	}

	/**
	 * Builds the allowance header and its details, writes them locally, and returns the database
	 * result that SaveAllowanceData reads as success when it is non-zero. The details are the
	 * entered values when a server ID is set or when values were entered; with no server ID and
	 * nothing entered, the rows of the temporary allowance table are used instead.
	 */
	private long checkToSaveDataToServer() {
		long return_;
		AllowanceDAONew sdo = new AllowanceDAONew();

		ArrayList<AllowanceDetailDAO> allowances = getAllowanceDetailDAO();
		ArrayList<AllowanceDetailDAO> allowances_new = new ArrayList<AllowanceDetailDAO>();

		boolean isServerDbOpened = false;

		if (app.getServerID() == null || app.getServerID().equals("")) {
			isServerDbOpened = false;
		} else {
			isServerDbOpened = true;
		}

		if (isServerDbOpened || allowances == null || allowances.size() <= 0) {

			if (isServerDbOpened) {
				allowances_new.addAll(allowances);
			} else {
				allowances_new
						.addAll(db.getDataFromAllAllowanceTemptable());

				for (int main = 0; main < allowances.size(); main++) {

					boolean isFound = false;
					for (int sub = 0; sub < allowances_new.size(); sub++) {

						if (allowances.get(main).getAllowanceType()
								.equalsIgnoreCase(allowances_new.get(sub).getAllowanceType())) {

							allowances_new.get(sub).setAmt(
									allowances.get(main).getAmt());
							allowances_new.get(sub).setRemarksBill(
									allowances.get(main).getRemarksBill());

							isFound = true;

							break;
						}
					}

					if (!isFound) {
						allowances_new.add(allowances.get(main));
					}

				}
			}

		} else {
			allowances_new.addAll(allowances);
		}

		String currentDate = new Utility(app).getCurrentDate();
		String currentTime = Utility.getCurrentTime();

		sdo.setAppDate(currentDate);
		sdo.setAppTime(currentTime);
		sdo.setComment(_comment.getText().toString());
		sdo.setSalesmanId(app.getSalesmanId());
		sdo.setSts("A");
		sdo.setSelectedCityId(((AllowanceDetailCityDao) citySelector
				.getSelectedItem()).getCityId());
		sdo.setDetails(allowances_new);

		// With a server ID, the local record is updated with that ID as its parent ID. Without
		// one, the salesman's earlier allowances are removed first and a new record is inserted.
		if (!(app.getServerID()).equals("")) {
			sdo.setParentID(app.getServerID());
			return_ = Long.valueOf(db.updateAllowanceTable(sdo,
					(ArrayList<PhotoDAO>) surveyPhotoList));
		} else {
			// delete all previous entries
			db.deleteAllAllowancesOfSalesman(app.getSalesmanId());
			return_ = db.insertIntoAllowanceTable(sdo,
					(ArrayList<PhotoDAO>) surveyPhotoList);
		}

		return return_;
	}

	/**
	 * Collects one detail for each allowance type that SetDataForTADA holds values for, and queues
	 * that type's photo. Tag IDs are parsed as integers for the photo; a non-numeric ID throws,
	 * the exception is logged, and the details gathered so far are returned.
	 */
	private ArrayList<AllowanceDetailDAO> getAllowanceDetailDAO() {
		ArrayList<AllowanceDetailDAO> details = new ArrayList<AllowanceDetailDAO>();
		try {

			for (int i = 0; i < _alwntype.size(); i++) {

				AllowanceDetailDAO dao = new AllowanceDetailDAO();
				String allownceName = _alwntype.get(i).getTagId();
				// if there is any data previously saved
				if (SetDataForTADA.getTagId(AllowanceDetail.this,
						allownceName) != 0) {
					dao.setAllowanceType(_alwntype.get(i).getTagId());
					dao.setAmt(SetDataForTADA.getTagamount(AllowanceDetail.this,
							allownceName));
					dao.setRemarksBill(SetDataForTADA.getTagremark(
							AllowanceDetail.this, allownceName));
					details.add(dao);

					addToSurveyPhotoList(SetDataForTADA.getTagphoto(
							AllowanceDetail.this, allownceName),
							Integer.valueOf(allownceName));
				}
			}
		} catch (Exception e) {
			Log.printStackTrack(e);
		}
		return details;
	}

	/**
	 * Keeps at most one photo per tag: an entry with the same tag ID is replaced, so adding tag 3
	 * twice leaves one PhotoDAO holding the second base64 string. Each photo is stamped with the
	 * current date as yyyy-MM-dd and the time as HH:mm.
	 */
	public void addToSurveyPhotoList(String base64, int tag_id) {

		Date currentDate = new Date();
		PhotoDAO photoDAO = new PhotoDAO();

		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.getDefault());
		String currentDateStr = dateFormatter.format(currentDate);

		SimpleDateFormat timeFormatter = new SimpleDateFormat(
				"HH:mm", Locale.getDefault());
		String currentTimeStr = timeFormatter.format(currentDate);

		photoDAO.setBase64(base64);

		photoDAO.setTagId(String.valueOf(tag_id));

		photoDAO.setSalesmanId(app.getSalesmanId());

		photoDAO.setPhotoDate(currentDateStr);
		photoDAO.setPhotoTime(currentTimeStr);
		photoDAO.setPhotoType("10");
		photoDAO.setPhotoStatus("102");

		int position = -1;
		for (int i = 0; i < surveyPhotoList.size(); i++) {

			if (surveyPhotoList.get(i).getTagId().equalsIgnoreCase(tag_id + "")) {
				position = i;
				break;
			}
		}

		if (position != -1) {
			surveyPhotoList.set(position, photoDAO);
		} else {
			surveyPhotoList.add(photoDAO);
		}
	}

	/**
	 * Runs checkToSaveDataToServer off the UI thread behind a progress dialog the user cannot
	 * dismiss, then starts the Upload service once the local write has returned.
	 */
	public class SaveAllowanceData extends AsyncTask<Void, Void, Long> {
		private ProgressDialog pSendAllowance = null;

		public SaveAllowanceData() {
			super();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pSendAllowance = new ProgressDialog(AllowanceDetail.this);
			pSendAllowance.setMessage("Please wait....... ");
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();
		}

		@Override
		protected Long doInBackground(Void... params) {

			try {
				Long result = checkToSaveDataToServer();

				Intent uploadAlowances_ = new Intent(AllowanceDetail.this, Upload.class);
				AllowanceDetail.this.startService(uploadAlowances_);

				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only after an exception, and onPostExecute shows the error message for null;
			// if the save itself threw, the upload service was not started.
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			// The dismiss call is wrapped because it can throw once the activity's window is gone.
			if (pSendAllowance != null && pSendAllowance.isShowing()) {
				try {

					pSendAllowance.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// null means an exception, 0 means a failed write, and any other value means success.
			if (result == null) {
				AlertDialogManager.showSyncStatusDialog("",
						"Error Occured...", AllowanceDetail.this);
			} else {

				if (result != 0) {
					AlertDialogManager.showSyncStatusDialog("",
							"Successfully saved...", AllowanceDetail.this);
				} else {
					AlertDialogManager.showSyncStatusDialog("",
							"Saved failed", AllowanceDetail.this);
				}
			}

		}

	}

	/**
	 * Turns the picked date into mDob and the button text, then starts a fresh sync for it. The
	 * picker's month is zero-based, so month index 2 and day 5 become "03" and "05".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			selectedMonth = selectedMonth + 1;
			String year = selectedYear + "";
			String month = selectedMonth + "";
			if (month.length() == 1) {
				month = "0" + month;
			}
			String day = selectedDay + "";
			if (day.length() == 1) {
				day = "0" + day;
			}
			mDob = year + "-" + month + "-" + day;
			SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
			_date.setText(day + "-" + month + "-" + year + " ");
			SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
			// A new date clears the comment, shows submit again, and resets isAlreadyGotError so
			// the sync result refills the city list rather than reopening a type.
			_comment.setText("");
			_submit.setVisibility(View.VISIBLE);

			try {
               isAlreadyGotError = false;
				performTask(mDob, "");
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Spinner adapter showing each city's name. The context must be an Activity and the root of
	 * city_name_container must be a TextView, because both are cast. Row views are inflated fresh
	 * each time rather than reused.
	 */
	class CityAdapter extends ArrayAdapter<AllowanceDetailCityDao> {

		ArrayList<AllowanceDetailCityDao> cities;

		public CityAdapter(Context context, int textViewResourceId,
				ArrayList<AllowanceDetailCityDao> objects_) {
			super(context, textViewResourceId, objects_);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AllowanceDetailCityDao city = getItem(position);
			View v = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.city_name_container, parent, false);
			((TextView) v).setText(city.getCityName());
			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			AllowanceDetailCityDao city = getItem(position);

			View v = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.city_name_container, parent, false);
			((TextView) v).setText(city.getCityName());
			v.setTag(position);
			return v;
		}

	}

	/**
	 * Saves the yyyy-MM-dd date, the trimmed comment, the city position and, when one exists, the
	 * detail fragment under mContent, which onCreate and Message read back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("date", mDob);
		outState.putString("comment", _comment.getText().toString().trim());
		outState.putInt("selected_pos", mSelectedCityPos_);

		if (detailfragment_ != null) {
			getSupportFragmentManager().putFragment(outState, "mContent",
					detailfragment_);

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		initData(savedInstanceState);

	}

	/**
	 * Restores the saved date as dd-MM-yyyy on the button, the comment and the city position.
	 * getInt returns 0 for a missing key, so only an explicit -1 leaves mSelectedCityPos_
	 * unchanged.
	 */
	void initData(Bundle savedInstanceState_) {

		if (savedInstanceState_ != null) {

			String lastsavedDate = savedInstanceState_.getString("date");

			String testingTobeRemoved = savedInstanceState_.getString("comment");
			int lastsavedPos = savedInstanceState_.getInt("selected_pos");

			if (lastsavedDate != null && !lastsavedDate.equals("")) {

				if (_date != null) {
					try {

						SimpleDateFormat inputFormat = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								"dd-MM-yyyy");

						_date.setText(outputFormat.format(inputFormat
								.parse(lastsavedDate)));

					} catch (ParseException e) {

						e.printStackTrace();
					}
				}
			}

			if (testingTobeRemoved != null && _comment != null) {
				_comment.setText(testingTobeRemoved);
			}
			if (lastsavedPos != -1 && citySelector != null) {
				mSelectedCityPos_ = lastsavedPos;
			}
		}

	}

	/**
	 * ScreenTest callback with no arguments: it only hides the submit button, unlike the private
	 * overload that starts a sync.
	 */
	@Override
	public void performTask() {
		_submit.setVisibility(View.GONE);
	}

	/**
	 * After this, Message builds new fragments instead of restoring the saved one, and on small
	 * devices it opens DetailActivity.
	 */
	@Override
	public void clearState() {
		if (savedInstanceState_ != null) {
			savedInstanceState_.clear();
		}
		savedInstanceState_ = null;
		isFirstTimeOpened = false;

	}

}
