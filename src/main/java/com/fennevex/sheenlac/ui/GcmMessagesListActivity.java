/*
 * Shows the messages stored for the current salesman in a list, and reloads them every time the
 * screen resumes. onCreate picks an orientation from the screen size, wires the close icon and
 * sets the background. onResume then starts FetchGcmMessagesList, which reads the list from the
 * application's DBManager on a background thread into the shared mGcmMessagesList field. Back on
 * the main thread, the task either binds that list to the ListView through an adapter or, when
 * nothing was found, shows a blocking alert that closes the screen.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.GcmMessagesListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

import java.util.List;

public class GcmMessagesListActivity extends Activity {
	ListView listviewGcmMessages;
	List<GcmMessageDAO> mGcmMessagesList = null;
	ImageView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* Determine the screen size
		 * 
		 * and define Layout and orientation for it*/
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_gcm_msg_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout. activity_gcm_msg_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_gcm_msg_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_gcm_msg_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.activity_gcm_msg_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		// The findViewById lookups below need the layout chosen in the switch, so they must stay
		// after it.
		super.onCreate(savedInstanceState);
		listviewGcmMessages = (ListView) findViewById(R.id.gcm_messages_listview);
		cancel = (ImageView) findViewById(R.id.gcm_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		/**
		 * Setting background color for layout
		 */
		LinearLayout linLayout = (LinearLayout) findViewById(R.id.lin_gcm_msg_list);
		linLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		// Because this runs on every resume, not only after creation, coming back to the screen
		// re-reads the database; a new task is built each time since one AsyncTask instance can
		// execute only once.
		new FetchGcmMessagesList().execute();

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	class FetchGcmMessagesList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(
					GcmMessagesListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Runs off the main thread and only reads data into mGcmMessagesList, leaving all view
			// changes to onPostExecute.
			SoloApplication application = (SoloApplication) getApplication();

			DBManager dbManager = application.getDbManager();
			mGcmMessagesList = dbManager.getGcmMessagesList(application
					.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The progress dialog is dismissed only while still showing, and a failure there is
			// logged rather than rethrown, so the list or alert below still appears.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception exp) {
					exp.printStackTrace();
					Log.printStackTrack(exp);
				}

			}

			// A null result and an empty list are handled alike: a non-cancellable alert whose OK
			// button finishes the activity.
			if ((mGcmMessagesList == null)
					|| (mGcmMessagesList.size() == 0)) {

				android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
						GcmMessagesListActivity.this).create();

				alert.setTitle("Message");
				alert.setMessage("Messages not available...");
				alert.setCancelable(false);
				alert.setButton("OK",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									android.content.DialogInterface arg0, int arg1) {

								finish();
							}

						});
				alert.show();

			} else {

				// Each row is inflated from activity_gcm_msg_list_item by the adapter.
				listviewGcmMessages
						.setAdapter(new GcmMessagesListAdatper(
								GcmMessagesListActivity.this,
								R.layout.activity_gcm_msg_list_item,
								mGcmMessagesList));
			}

			super.onPostExecute(result);
		}

	}

}
