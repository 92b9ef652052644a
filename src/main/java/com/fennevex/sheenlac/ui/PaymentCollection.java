/*
 * Records a payment either as counts of cash notes or as a cheque, checks the input, saves it to
 * the local database and starts the upload service. Each note-count field has a watcher that
 * writes that denomination's value, then recomputes the total note count and total amount while
 * the user types; the cheque fields only clear their error marks. Submitting through the done
 * button or Enter on the ones field runs sendPaymentData, which writes a PaymentCollectionBean.
 * For a cheque with the photo flag on, it also writes a ChequeImageBean keyed by the new payment
 * row id, whose image comes back through onActivityResult as Base64 text.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ChequeImageBean;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PaymentCollection extends Activity {
	RelativeLayout firstLayout;
	LinearLayout secondLayout;
	SoloApplication app;
	Spinner transactionSpinner;
	ScrollView scrollView;
	/**
	 * Only one entry, so the spinner can offer nothing but "Cheque"; print() and sendPaymentData
	 * compare the selection against these exact strings.
	 */
	String[] paymentType = { "Cheque" };
	Button TakeOrder_done;
	/**
	 * Note-count inputs, one per denomination, plus et_no_total (sum of counts) and tot_amount
	 * (sum of values), both filled by code.
	 */
	EditText et_no_total, tot_amount, et_no_one, et_no_two, et_no_five,
			et_no_ten, et_no_twenty, et_no_fifty, et_no_hund, et_no_five_hund,
			et_no_thousand;
	/**
	 * Per-denomination values, each count times its face value, kept as text so setTotalAmount can
	 * read them back and add them up.
	 */
	TextView tot_one, tot_two, tot_five, tot_ten, tot_twenty, tot_fifty,
			tot_hund, tot_fiv_hund, tot_thousand;
	/**
	 * Cheque inputs, checked in the order bank name, cheque number, amount when a cheque payment
	 * is submitted.
	 */
	EditText chequeNo, bankName, chequeAmount;
	/**
	 * Comes from the "DistRet" intent extra, or "" when it is absent, and is copied unchanged into
	 * every saved payment.
	 */
	public String customerType;
	Button chequePhotoButton;
	/**
	 * Camera Intent code for cheque image Snap
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE = 199;

	/**
	 * ImageByteStream in String form
	 */
	String img_str_base64 = "";

	/**
	 * Screen configuration flags for this screen.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

	/**
	 * Set from screen configuration flag "25"; when true, the photo button is shown, a cheque
	 * cannot be saved without a photo and a ChequeImageBean is written with it.
	 */
	private boolean _ischeckphotoornot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masks out only the size bits, so the switch compares against the SCREENLAYOUT_SIZE_*
		// constants.
		int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		System.out.println("Screen Size value is:" + screenLayout);
		// Every case loads the same layout; only orientation differs: portrait for small and
		// normal screens, landscape for large and for anything else, such as xlarge or undefined.
		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		// The content view is already set here, so init() below can find every widget by id.
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// init() must run before initListener(), which attaches watchers to the fields init()
		// looks up.
		init();
		initListener();
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (LinearLayout) findViewById(R.id.second_layout);

		scrollView = (ScrollView) findViewById(R.id.TakeOrder_listView);
		// Lets the scroll view take focus ahead of its children.
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);

		// A touch pulls focus to the scroll view, taking it off the edit texts; returning false
		// lets the touch go on to scroll normally.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		// Shows the cash panel first; the spinner listener below switches to the cheque panel
		// through print() once "Cheque" is the selection.
		setLayout(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, paymentType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Loads the flags configured for screen id 10005; key "25" controls the cheque photo
		// requirement.
		parameters = ProjectUtil.getScreenIds(app.getDbManager()
				.getViewConfiguration(), 10005);

		// Hidden by default and shown only when the flag is on.
		chequePhotoButton.setVisibility(View.GONE);
		if (parameters.get("25"))// "25" for cheque image....
		{
			chequePhotoButton.setVisibility(View.VISIBLE);
			_ischeckphotoornot = true;
		}

		transactionSpinner.setAdapter(adapter);
		transactionSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						print();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		((RelativeLayout) findViewById(R.id.rel_payment_collection_activity))
				.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Enter or D-pad centre on key-down in the ones field submits the form. Returning true
		// consumes the key so the field does not also handle it.
		et_no_one.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
					sendPaymentData();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Maps the spinner text to a panel: "Cash" gives panel 1 and "Cheque" gives panel 2. Any other
	 * text leaves the current panel as it is.
	 */
	private void print() {
		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			setLayout(1);
		}
		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {
			setLayout(2);
		}
	}

	/**
	 * Shows one panel and hides the other; a value other than 1 or 2 changes nothing.
	 */
	private void setLayout(int pos) {
		switch (pos) {
		case 1:
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);

			break;

		case 2:
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * Looks up every widget this screen uses and reads the customer type. It must run after
	 * setContentView, and before initListener and any total calculation.
	 */
	public void init() {
		et_no_thousand = (EditText) findViewById(R.id.et_no_thousand);
		et_no_five_hund = (EditText) findViewById(R.id.et_no_five_hund);
		et_no_hund = (EditText) findViewById(R.id.et_no_hund);
		et_no_fifty = (EditText) findViewById(R.id.et_no_fifty);
		et_no_twenty = (EditText) findViewById(R.id.et_no_twenty);
		et_no_ten = (EditText) findViewById(R.id.et_no_ten);
		et_no_five = (EditText) findViewById(R.id.et_no_five);
		et_no_two = (EditText) findViewById(R.id.et_no_two);
		et_no_one = (EditText) findViewById(R.id.et_no_one);
		et_no_total = (EditText) findViewById(R.id.et_no_total);
		tot_amount = (EditText) findViewById(R.id.tot_amount);

		tot_thousand = (TextView) findViewById(R.id.tot_thousand);
		tot_fiv_hund = (TextView) findViewById(R.id.tot_fiv_hund);
		tot_hund = (TextView) findViewById(R.id.tot_hund);
		tot_fifty = (TextView) findViewById(R.id.tot_fifty);
		tot_twenty = (TextView) findViewById(R.id.tot_twenty);
		tot_ten = (TextView) findViewById(R.id.tot_ten);
		tot_five = (TextView) findViewById(R.id.tot_five);
		tot_two = (TextView) findViewById(R.id.tot_two);
		tot_one = (TextView) findViewById(R.id.tot_one);

		TakeOrder_done = (Button) findViewById(R.id.TakeOrder_done);
		transactionSpinner = (Spinner) findViewById(R.id.transaction_type_spinner);

		bankName = (EditText) findViewById(R.id.bank_name_editText);
		chequeNo = (EditText) findViewById(R.id.cheque_no_editText);
		chequeAmount = (EditText) findViewById(R.id.cheque_amount_editText);
		chequePhotoButton = (Button) findViewById(R.id.chequePhotoButton);

		// Null becomes "" so the saved bean never carries a null customer type.
		customerType = getIntent().getStringExtra("DistRet");
		if (customerType == null) {
			customerType = "";
		}

	}

	/**
	 * Attaches the note-count watchers, which keep the totals current, the cheque-field watchers,
	 * which clear error marks, and the photo and done button handlers.
	 */
	public void initListener() {
		et_no_thousand.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Empty text sets the value to "0". Text that cannot be parsed as an int, such as
				// "3000000000", clears both the field and its value and opens the error screen.
				// Clearing the field runs this watcher again with empty text, which briefly sets
				// "0"; the outer call then overwrites it with "", so setTotalAmount skips the
				// field.
				try {
					if (!et_no_thousand.getText().toString().equals("")) {

						try {
							// Example: a count of "3" gives 3 * 1000 = 3000 in tot_thousand.
							int no_of_thousand = Integer.parseInt(et_no_thousand.getText().toString());
							tot_thousand.setText(String.valueOf(no_of_thousand * 1000));
						} catch (Exception e) {
							et_no_thousand.setText("");
							tot_thousand.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Quantity too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_thousand.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs on every edit, including the error path, so the totals match the current
				// fields and any submit errors on the count fields are cleared.
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern as the thousands watcher with face value 500; for example, "2" gives 1000.
		et_no_five_hund.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_five_hund = 0;
				try {
					if (!et_no_five_hund.getText().toString().equals("")) {

						try {
							no_of_five_hund = Integer.parseInt(et_no_five_hund.getText().toString());

							tot_fiv_hund.setText(String.valueOf(no_of_five_hund * 500));
						} catch (Exception e) {
							et_no_five_hund.setText("");
							tot_fiv_hund.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_fiv_hund.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 100; for example, "4" gives 400.
		et_no_hund.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_hund = 0;
				try {
					if (!et_no_hund.getText().toString().equals("")) {

						try {
							no_of_hund = Integer.parseInt(et_no_hund.getText().toString());
							tot_hund.setText(String.valueOf(no_of_hund * 100));
						} catch (Exception e) {
							et_no_hund.setText("");
							tot_hund.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_hund.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 50.
		et_no_fifty.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_fifty = 0;
				try {
					if (!et_no_fifty.getText().toString().equals("")) {

						try {
							no_of_fifty = Integer.parseInt(et_no_fifty.getText().toString());
							tot_fifty.setText(String.valueOf(no_of_fifty * 50));
						} catch (Exception e) {
							et_no_fifty.setText("");
							tot_fifty.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_fifty.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 20.
		et_no_twenty.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_twenty = 0;
				try {
					if (!et_no_twenty.getText().toString().equals("")) {

						try {
							no_of_twenty = Integer.parseInt(et_no_twenty.getText().toString());

							tot_twenty.setText(String.valueOf(no_of_twenty * 20));
						} catch (Exception e) {
							et_no_twenty.setText("");
							tot_twenty.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_twenty.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 10.
		et_no_ten.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_ten = 0;
				try {
					if (!et_no_ten.getText().toString().equals("")) {

						try {
							no_of_ten = Integer.parseInt(et_no_ten.getText().toString());
							tot_ten.setText(String.valueOf(no_of_ten * 10));
						} catch (Exception e) {
							et_no_ten.setText("");
							tot_ten.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_ten.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 5.
		et_no_five.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_five = 0;
				try {
					if (!et_no_five.getText().toString().equals("")) {

						try {
							no_of_five = Integer.parseInt(et_no_five.getText().toString());
							tot_five.setText(String.valueOf(no_of_five * 5));
						} catch (Exception e) {
							et_no_five.setText("");
							tot_five.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_five.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Same pattern with face value 2.
		et_no_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_two = 0;
				try {
					if (!et_no_two.getText().toString().equals("")) {

						try {
							no_of_two = Integer.parseInt(et_no_two.getText().toString());
							tot_two.setText(String.valueOf(no_of_two * 2));
						} catch (Exception e) {
							et_no_two.setText("");
							tot_two.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_two.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Any edit to the bank name removes error marks left by a failed cheque submit on all
		// three cheque fields.
		bankName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_two = 0;
				setChequeErrorNull();
			}

		});

		// Any edit to the cheque number clears all three cheque error marks, as the bank name
		// watcher does.
		chequeNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					Integer no_of_two = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				setChequeErrorNull();
			}

		});

		// Any edit to the amount clears the cheque error marks as well.
		chequeAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_two = 0;
				setChequeErrorNull();
			}

		});

		// Same pattern with face value 1, so the value shown equals the count.
		et_no_one.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Integer no_of_one = 0;
				try {
					if (!et_no_one.getText().toString().equals("")) {

						try {
							no_of_one = Integer.parseInt(et_no_one.getText().toString());

							tot_one.setText(String.valueOf(no_of_one));
						} catch (Exception e) {
							et_no_one.setText("");
							tot_one.setText("");

							Intent intent=new Intent(PaymentCollection.this,ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description","Amount too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}
					} else {
						tot_one.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

		});

		// Opens the camera screen asking for a resized photo. The result comes back through
		// onActivityResult, which fills img_str_base64; the keyboard is hidden once the camera
		// screen is launched.
		chequePhotoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
					Intent intentChequePic=new Intent(PaymentCollection.this, CameraActivity.class);
					intentChequePic.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
					startActivityForResult(intentChequePic, CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE);
					ProjectUtil.hideSoftKeyboard(PaymentCollection.this);
			}
		});

		// The done button and the Enter key on the ones field both lead to the same submit path.
		TakeOrder_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPaymentData();
			}
		});

	}

	/**
	 * Validates the selected payment type and saves one payment row. Each branch reports only the
	 * first failing check and saves nothing until every check passes. On success it shows the
	 * saved message, which finishes this activity, then starts the upload service.
	 */
	private void sendPaymentData() {
		// 24-hour date such as 2024-05-01 style, and 12-hour time with an AM/PM marker such as
		// 03:45 PM.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeDateFormat = new SimpleDateFormat("hh:mm a");
		String dateString = simpleDateFormat.format(new Date());
		String timeString = simpleTimeDateFormat.format(new Date());
		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			// A total note count of "0" marks every count field invalid and nothing is saved. The
			// count comes from setNoOfTotalCurrency, which writes "0" once any count field has
			// been edited back to empty.
			if (et_no_total.getText().toString().equals("0")) {
				et_no_thousand.setError(getErrorString("Invalid quantity"));
				et_no_five_hund.setError(getErrorString("Invalid quantity"));
				et_no_hund.setError(getErrorString("Invalid quantity"));
				et_no_fifty.setError(getErrorString("Invalid quantity"));
				et_no_twenty.setError(getErrorString("Invalid quantity"));
				et_no_ten.setError(getErrorString("Invalid quantity"));
				et_no_five.setError(getErrorString("Invalid quantity"));
				et_no_two.setError(getErrorString("Invalid quantity"));
				et_no_one.setError(getErrorString("Invalid quantity"));
			} else {
				PaymentCollectionBean paymentCollectionTableBean = new PaymentCollectionBean();
				paymentCollectionTableBean.setPaySalesmanId(app.getSalesmanId());
				paymentCollectionTableBean.setPayRetailerId(app.getRetailerId());
				// Pay type "1" marks a cash payment. The counts are saved as typed and the cheque
				// fields as empty strings.
				paymentCollectionTableBean.setPayType("1");
				paymentCollectionTableBean.setPayThousand("" + et_no_thousand.getText().toString());
				paymentCollectionTableBean.setPayFiveHundred("" + et_no_five_hund.getText().toString());
				paymentCollectionTableBean.setPayHundred("" + et_no_hund.getText().toString());
				paymentCollectionTableBean.setPayFifty("" + et_no_fifty.getText().toString());
				paymentCollectionTableBean.setPayTwenty("" + et_no_twenty.getText().toString());
				paymentCollectionTableBean.setPayTen("" + et_no_ten.getText().toString());
				paymentCollectionTableBean.setPayFive("" + et_no_five.getText().toString());
				paymentCollectionTableBean.setPayTwo("" + et_no_two.getText().toString());
				paymentCollectionTableBean.setPayOne("" + et_no_one.getText().toString());
				paymentCollectionTableBean.setPayDate("" + dateString);
				paymentCollectionTableBean.setPayTime("" + timeString);
				paymentCollectionTableBean.setPayBankName("");
				paymentCollectionTableBean.setPayChequeNo("");
				paymentCollectionTableBean.setPayChequeAmount("");
				paymentCollectionTableBean.setCustomerType(customerType);
				// The returned row id is only printed here; nothing else in the cash path uses it.
				long flag = app.getDbManager().insertIntoPaymentCollectionTable(paymentCollectionTableBean);
				showMessage("Payment Collection info is successfully saved", "10001");
				startUploadService();
				System.out.print(flag);
			}
		}
		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {
			// A trimmed empty name fails. For example, "   " is rejected.
			if (bankName.getText().toString().trim().equals("")) {
				bankName.setError(getErrorString("Invalid Name"));
			} else if (chequeNo.getText().toString().length() != 6) {
				chequeNo.setError(getErrorString("Invalid cheque No."));
			} else if (!chequeAmount.getText().toString().equals("") && isNonZeroWholeAmount(chequeAmount.getText().toString())) {
				
				// When the photo flag is on and no photo has come back yet, a toast is the only
				// response and nothing is saved.
				if(img_str_base64.equals("") && _ischeckphotoornot)
				{
					Toast.makeText(PaymentCollection.this, "Please take photo of cheque", Toast.LENGTH_LONG).show();
				}
				else
				{
					PaymentCollectionBean paymentCollectionTableBean = new PaymentCollectionBean();
					paymentCollectionTableBean.setPaySalesmanId(app.getSalesmanId());
					paymentCollectionTableBean.setPayRetailerId(app.getRetailerId());
					// Pay type "2" marks a cheque payment. The note counts are saved as empty
					// strings and the cheque details as typed.
					paymentCollectionTableBean.setPayType("2");
					paymentCollectionTableBean.setPayThousand("");
					paymentCollectionTableBean.setPayFiveHundred("");
					paymentCollectionTableBean.setPayHundred("");
					paymentCollectionTableBean.setPayFifty("");
					paymentCollectionTableBean.setPayTwenty("");
					paymentCollectionTableBean.setPayTen("");
					paymentCollectionTableBean.setPayFive("");
					paymentCollectionTableBean.setPayTwo("");
					paymentCollectionTableBean.setPayOne("");
					paymentCollectionTableBean.setPayDate("" + dateString);
					paymentCollectionTableBean.setPayTime("" + timeString);
					paymentCollectionTableBean.setPayBankName("" + bankName.getText().toString());
					paymentCollectionTableBean.setPayChequeNo("" + chequeNo.getText().toString());
					paymentCollectionTableBean.setPayChequeAmount("" + chequeAmount.getText().toString());
					paymentCollectionTableBean.setCustomerType(customerType);
					DBManager dbManager = app.getDbManager();
					// The returned row id is reused below as the image's transaction id, linking
					// the photo to this payment row.
					long flag = dbManager.insertIntoPaymentCollectionTable(paymentCollectionTableBean);
					
					if(_ischeckphotoornot){
						ChequeImageBean chequeImageBean=new ChequeImageBean();
						chequeImageBean.setImageTranId(""+flag);//-----flag for rowid come from payment table
						chequeImageBean.setImageDate(""+dateString);
						chequeImageBean.setImageTime(""+timeString);
						chequeImageBean.setImageBase64(""+img_str_base64);
						// Type "7" is the value this screen uses for cheque images.
						chequeImageBean.setImageType("7");//----For cheque Image
						long flagChequeImage=dbManager.insertIntoChequeImageTable(chequeImageBean);
						System.out.print(flagChequeImage);
					}
					showMessage("Payment Collection info is successfully saved", "10001");
					startUploadService();
					
				}
			} else {
				// Reached when the amount is empty, is not a whole number in int range, or is 0.
				chequeAmount.setError(getErrorString("Invalid Amount"));
			}
		}
	}

	/**
	 * Opens the message screen with request code 10001 and finishes this activity straight away,
	 * so the message replaces this screen. savedCode is passed through to the message screen.
	 */
	public void showMessage(String message, String savedCode) {
		Intent intent = new Intent(PaymentCollection.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivityForResult(intent, 10001);
		finish();

	}

	/**
	 * Adds up the note counts in all nine fields and writes the sum to et_no_total. Empty or
	 * unparseable fields are skipped; for example, 2 thousands and 3 tens give 5. The sum is "0"
	 * when every field is empty.
	 */
	public void setNoOfTotalCurrency() {
		Integer no_total = 0;

		if (!et_no_thousand.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_thousand.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_five_hund.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_five_hund.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_hund.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_hund.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_fifty.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_fifty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_twenty.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_twenty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_ten.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_ten.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_five.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_five.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_two.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_two.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_one.getText().toString().equals("")) {
			try {
				no_total = no_total + Integer.parseInt(et_no_one.getText().toString());
			} catch (Exception e) {
			}
		}
		try {
			et_no_total.setText("" + no_total);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds up the nine per-denomination values and writes the sum to tot_amount. For example, 2000
	 * from thousands and 30 from tens give 2030. Empty values, such as those left after a parse
	 * error, are skipped.
	 */
	public void setTotalAmount() {
		Integer tot_total = 0;
		if (!tot_thousand.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_thousand.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_fiv_hund.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_fiv_hund.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_hund.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_hund.getText().toString());
			} catch (Exception e) {
			}
		}

		if (!tot_fifty.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_fifty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_twenty.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_twenty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_ten.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_ten.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_five.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_five.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_two.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_two.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_one.getText().toString().equals("")) {
			try {
				tot_total = tot_total + Integer.parseInt(tot_one.getText().toString());
			} catch (Exception e) {
			}
		}
		try {
			tot_amount.setText("" + tot_total);
		} catch (Exception e) {
		}
	}

	/**
	 * Clearing every count field's error at once means one valid edit removes all the "Invalid
	 * quantity" marks set by a failed cash submit.
	 */
	public void setCashErrornull() {
		et_no_thousand.setError(null);
		et_no_five_hund.setError(null);
		et_no_hund.setError(null);
		et_no_fifty.setError(null);
		et_no_twenty.setError(null);
		et_no_ten.setError(null);
		et_no_five.setError(null);
		et_no_two.setError(null);
		et_no_one.setError(null);
	}

	/**
	 * True only for text that parses as a non-zero int; for example, "500" passes, while "0",
	 * "12.5" and "abc" return false.
	 */
	private boolean isNonZeroWholeAmount(String value) {
		try {
			return Integer.parseInt(value) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Clears the marks set by a failed cheque submit on all three cheque fields.
	 */
	private void setChequeErrorNull() {
		bankName.setError(null);
		chequeNo.setError(null);
		chequeAmount.setError(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.payment_collection, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries extras is read as a photo, whatever the request code; the "data"
		// extra must be a byte array. Base64.DEFAULT wraps the output into lines. If encoding
		// throws, the earlier img_str_base64 is kept.
		if (data != null && data.getExtras() != null) {
			// The returned "data" extra holds the image bytes; stored as Base64 text
			byte[] bytes = (byte[]) data.getExtras().get("data");
			try {
				img_str_base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		// When the message screen returns with result code 0, that code is passed on to this
		// screen's caller and this screen finishes.
		if (requestCode == 10001) {
			if (resultCode == 0) {
				setResult(0);
				finish();
			}
		}
	}

	/**
	 * It Starts the Upload Service to send the data to Server.
	 */
	private void startUploadService() {
		// The service is started after the row is in the local database, so the upload can pick up
		// the new payment.
		Intent intent = new Intent(PaymentCollection.this, Upload.class);
		startService(intent);
	}

	/**
	 * Wraps the passed String in a black foreground color span for use as
	 * an error text.
	 *
	 * @param value
	 * @return editTextErrorVal
	 */
	SpannableStringBuilder getErrorString(String value) {
		// Returns null if building the span fails. The black colour spans the whole text, from 0
		// to its length.
		ForegroundColorSpan fcs = null;
		SpannableStringBuilder editTextErrorVal = null;
		try {
			fcs = new ForegroundColorSpan(Color.BLACK);
			editTextErrorVal = new SpannableStringBuilder(value);
			editTextErrorVal.setSpan(fcs, 0, value.length(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editTextErrorVal;
	}
	@Override
	public void onBackPressed() {
		// Sets a static flag on RouteRetailer. On screens that RouteRetailer does not mark as
		// large, it also makes the retailer detail scroll visible again, if a RouteRetailer
		// instance exists, before the normal back handling.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null)
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		super.onBackPressed();

	}
}
