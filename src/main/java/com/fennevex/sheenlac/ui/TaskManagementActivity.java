/*
 * Shows the two task entry buttons and gates each behind a location check. Both handlers create a
 * MyLocation, store it on the shared SoloApplication and open the next screen only when
 * startFindingLocation returns true. Otherwise they show a confirm dialog that offers the system
 * location settings. The new-task button first reads a timer start time held on SoloApplication.
 * While that value is non-zero it opens ErrorScreen with a wait message instead of starting
 * anything.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.MyLocation;

import java.util.Calendar;

public class TaskManagementActivity extends Activity {

	TextView txt_header;
	Button btnPreDefinedTask;
	Button btnNewTask;

	SoloApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every branch loads the same layout and only the orientation differs: large screens and
		// the default case (extra large or undefined) are locked to landscape, normal and small
		// screens to portrait.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.layout_task_management);
			// ---set the orientation---
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.layout_task_management);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.layout_task_management);
			// ---set the orientation---
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:

			setContentView(R.layout.layout_task_management);
			// ---set the orientation---
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}
		txt_header = (TextView) findViewById(R.id.text_header);

		txt_header.setText("Task Management");

		btnPreDefinedTask = (Button) findViewById(R.id.btn_predefine_task);
		btnNewTask = (Button) findViewById(R.id.btn_new_task);

		app = (SoloApplication) getApplication();

		btnPreDefinedTask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The location object is handed to the application before the search starts,
				// replacing any earlier survey location, and the returned flag alone decides
				// between opening PreDefinedTaskActivity and asking to enable location services.
				MyLocation myLocation = new MyLocation();
				app.setSurveyLocation(myLocation);
				boolean isGPS = myLocation
						.startFindingLocation(TaskManagementActivity.this);
				if (isGPS) {

					Intent objIndent = new Intent(
							TaskManagementActivity.this,
							PreDefinedTaskActivity.class);

					startActivity(objIndent);
				} else {
					// A failure while building or showing the dialog is printed and logged, and
					// the user stays on this screen.
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}

				}

			}
		});
		btnNewTask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				long time1 = Calendar.getInstance().getTimeInMillis();
				long time2 = app.getOtherTaskTimerStartTime();
				// This is the stored start time minus the current time; a stored value of zero
				// means no other task is recorded, so the else branch starts a new one.
				long diff = time2 - time1;

				if (time2 != 0) {
					// Each unit is appended only while the remainder is strictly larger than it,
					// and the remainder is then reduced. Example: a diff of 3,725,000 ms is not
					// over a day, appends "1 hours " leaving 125,000, then "2 minutes " leaving
					// 5,000, then "5 seconds ", so the title reads "Try after 1 hours 2 minutes 5
					// seconds ". A zero or negative diff appends nothing.
					StringBuffer sb = new StringBuffer("");
					if (diff > (24 * 60 * 60 * 1000)) {
						sb.append(diff / (24 * 60 * 60 * 1000));
						sb.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > (60 * 60 * 1000)) {
						sb.append(diff / (60 * 60 * 1000));
						sb.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) {
						sb.append(diff / (60 * 1000));
						sb.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > 1000) {
						sb.append(diff / (1000));
						sb.append(" seconds ");
						diff = diff % (1000);
					}
					Intent showNoPlansFound = new Intent(
							TaskManagementActivity.this,
							ErrorScreen.class);
					showNoPlansFound.putExtra("title", "Try after "+sb+"");
					showNoPlansFound.putExtra("description",
							"Other Task running");
					showNoPlansFound.putExtra("savedCode", "");
					startActivity(showNoPlansFound);

				} else {

					MyLocation myLocation = new MyLocation();
					// Stored under the other-task slot on the application, which is separate from
					// the survey location set by the predefined-task button.
					app.setOtherTaskLocation(myLocation);
					boolean isGPS = myLocation
							.startFindingLocation(TaskManagementActivity.this);
					if (isGPS) {
						Intent objIndent = new Intent(
								TaskManagementActivity.this,
								OtherTaskListActivity.class);

						startActivity(objIndent);
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							com.fennevex.sheenlac.log.Log.printStackTrack(e);
						}
					}
				}

			}
		});

	}

	/**
	 * Builds and shows a custom confirm dialog each time it is called; it returns at once and the
	 * result is handled only by the two button listeners.
	 */
	private void dialogNoProvider() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View subView = inflater.inflate(
				R.layout.alert_custom_dialog_confirm, null);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(subView);

		// Attributes are copied from the dialog window first so that only width and height change:
		// the dialog spans the screen width and wraps its content height.
		WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
		WMLP.copyFrom(dialog.getWindow().getAttributes());
		WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
		WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(WMLP);

		TextView title = (TextView) subView.findViewById(R.id.tv_title);
		TextView message = (TextView) subView.findViewById(R.id.tv_message);
		Button btn_yes = (Button) subView.findViewById(R.id.btn_yes);
		Button btn_no = (Button) subView.findViewById(R.id.btn_no);

		if (dialog.getWindow() != null) {
			// A colour value of 0 is fully transparent, so only the inflated layout's own
			// background shows around the content.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}

		// Back presses and outside taps do not dismiss it, so only the two buttons close it.
		dialog.setCancelable(false);

		title.setText("Confirm...");
		message.setText("Your location services seems to be disabled.\n"
				+ "For better location accuracy, please enable all the options of the location services.\n"
				+ "Do you want to enable it?");

		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Opens the system location settings screen, then closes the dialog without
				// starting any task.
				startActivity(intent);
				dialog.cancel();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();

	}

}
