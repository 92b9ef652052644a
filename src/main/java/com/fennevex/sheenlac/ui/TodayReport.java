/*
 * Shows a two-button report menu: one button opens TodayCalls and the other opens TotalSales, and
 * no data is loaded here.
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

public class  TodayReport extends Activity {

	Button today_calls, today_sales;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every branch inflates today_report; only the requested orientation differs, landscape
		// for large, extra-large and unknown sizes and portrait for normal and small. The layout
		// must be set before the buttons are looked up below.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.today_report);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.today_report);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.today_report);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.today_report);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;

		default:
			setContentView(R.layout.today_report);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

		today_calls = (Button) findViewById(R.id.today_calls);
		today_sales = (Button) findViewById(R.id.today_sales);

		// Neither handler finishes this activity, so the menu is still open after the new screen
		// starts.
		today_calls.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent call = new Intent(TodayReport.this, TodayCalls.class);
				startActivity(call);
			}
		});

		today_sales.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent call = new Intent(TodayReport.this, TotalSales.class);
				startActivity(call);
			}
		});
	}

}
