/*
 * Lets the user pick a shop or rack display. Each button stores "shop" or "rack" on the shared
 * SoloApplication and then starts MgbActivity, so the type is set before that screen opens.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;

public class MGBType extends Activity {

	TextView txt_header;
	SoloApplication app;
	Button btnShopDisplay, btnRackDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same mapping as the login screen: normal and small sizes get portrait, large and all
		// other sizes get landscape, always with the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.mgb_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.mgb_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.mgb_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.mgb_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText(R.string.mgb);
		btnShopDisplay = (Button) findViewById(R.id.btn_shop_display);
		btnRackDisplay = (Button) findViewById(R.id.btn_rack_display);

		btnShopDisplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type is stored before startActivity, so it is in place when MgbActivity is
				// created.
				app.setMgbType("shop");
				Intent i = new Intent(MGBType.this, MgbActivity.class);
				startActivity(i);
			}
		});

		btnRackDisplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				app.setMgbType("rack");
				Intent i = new Intent(MGBType.this, MgbActivity.class);
				startActivity(i);
			}
		});

	}

}
