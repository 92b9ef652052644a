/*
 * Checks a GST number with the server before the add-retailer screen opens. The button first
 * requires a network connection and exactly 15 characters of input, then runs CheckGSTNumber. That
 * task calls SyncManager.verifyGSTNo off the UI thread and maps the returned code to a next step.
 * Code 0 opens AddNewRetailer and finishes this screen, and 1005 reports a duplicate. Codes 1001
 * and 1004 open the session-expired error screen. Other codes and failures show a dialog.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.VerifyGSTNoHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

public class GSTNoVerification extends Activity {
	EditText etGSTNo;
	String gstNo = "";
	SoloApplication app;
	Button btnGSTNoVerify;
	Connection con;
	VerifyGSTNoHandler verifyGSTNoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before super.onCreate here. Each size bucket uses the same layout
		// and differs only in orientation.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (size) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.gst_no_verification);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.gst_no_verification);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.gst_no_verification);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		default: // xlarge and any other size
			setContentView(R.layout.gst_no_verification);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		etGSTNo = (EditText) findViewById(R.id.et_gst_no);
		btnGSTNoVerify = (Button) findViewById(R.id.gst_no_verification);

		gstNo = etGSTNo.getText().toString().trim();

		btnGSTNoVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utility.isNetworkAvailable(GSTNoVerification.this)) {

					// The length is checked on the untrimmed text, so spaces count. For example,
					// 14 characters plus a trailing space passes.
					if (!etGSTNo.getText().toString().equals("")
							&& etGSTNo.getText().toString().length() == 15) {

						new CheckGSTNumber().execute();

					} else {
						etGSTNo.setError(getErrorString("Invalid Number"));
					}
				} else {
					ProjectUtil
							.showDilaog(GSTNoVerification.this, "Message",
									"Please Check your Internet Connection");
				}

			}
		});
	}

	/**
	 * Colours the whole message black with a span from index 0 to its length; an empty string
	 * gives a zero-length span.
	 */
	SpannableStringBuilder getErrorString(String str) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.e("onResume", "onResume");
	}

	class CheckGSTNumber extends AsyncTask<String, Void, Integer> {
		ProgressDialog pd;
		/**
		 * If verifyGSTNo throws, null is returned instead of this value.
		 */
		int syncResultCode;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GSTNoVerification.this,
					R.style.MyAlertDialogStyle);
			pd.setTitle("Connecting to server");
			pd.setMessage("Please wait....Authenticating");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {

				// The EditText is read again here, on the worker thread, instead of reusing the
				// text checked on click.
				syncResultCode = SyncManager.getInstance().verifyGSTNo(
						etGSTNo.getText().toString());

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Any exception becomes null, which onPostExecute reports as a connection failure.
				return null;
			}

			return syncResultCode;
		}

		@Override
		protected void onPostExecute(Integer syncResultCode) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Null must be tested first, because the comparisons after it unbox the Integer.
			if (syncResultCode == null) {
				showSyncStatusDialog("Changing Password Failed",
						"No Internet Connection ...");
			} else if (syncResultCode == 0) {
				
				Intent intent=new Intent(GSTNoVerification.this,AddNewRetailer.class);
				startActivity(intent);
				GSTNoVerification.this.finish();

			} else if (syncResultCode == 1005) {
				ProjectUtil.showCustomDialogWithFinishActivity(GSTNoVerification.this, "Alert",  "This GST Number Already Exist");
			} else if (syncResultCode == 1004
					|| syncResultCode == 1001) {
				// A session-expired error opens ErrorScreen with saved code 102 and a login
				// button. This activity is left running.
				Intent errorIntent = new Intent(GSTNoVerification.this,
						ErrorScreen.class);
				errorIntent.putExtra("title", "Error");
				errorIntent.putExtra("description",
						"Your session has been expired.");
				errorIntent.putExtra("savedCode", "102");
				errorIntent.putExtra("errorButtonText", "Login Again");
				startActivity(errorIntent);

			} else if (syncResultCode == 1007) {
				showSyncStatusDialog("Error Occured...\nPlease Try Again", "");
			} else if (syncResultCode == 1009) {
				showSyncStatusDialog("Today Route is not Assigned",
						"Please Contact Administrator...");
			} 
			
			else {
				showSyncStatusDialog("Please Try Again. ", "");
			}
			super.onPostExecute(syncResultCode);
		}

	}

	void showSyncStatusDialog(String title, String message) {
		// Skips the dialog while the activity is finishing, so a late result does not try to show
		// a dialog on a closing window.
		if (!isFinishing()) {
			ProjectUtil.showDilaog(GSTNoVerification.this, title, message);
		}

	}

}
