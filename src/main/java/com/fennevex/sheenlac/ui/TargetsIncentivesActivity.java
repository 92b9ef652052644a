/*
 * Hosts two tabs that both run TargetIncentiveListActivity, told apart only by the
 * KEY_TARGET_INCENTIVE_TYPE extra (KEY_TARGETS or KEY_INCENTIVES). onCreate picks the orientation
 * from the screen size, builds custom TextView tab indicators and adds both tabs. It then fixes
 * the tab heights and installs a listener that swaps the blue and gray backgrounds so the selected
 * tab is blue. The public constants are the contract that the list activity reads back from its
 * intent.
 */
package com.fennevex.sheenlac.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.fennevex.sheenlac.R;

/**
 * Activity class to Set Target Incentive Tab.
 *
 */
public class TargetsIncentivesActivity extends TabActivity {

	//key to identify targets incentive
	public static final String KEY_TARGET_INCENTIVE_TYPE = "targets_incentive_type";
	public static final String KEY_TARGETS = "1"; //key to identify targets
	public static final String KEY_INCENTIVES = "2"; //key to identify incentives
	
	TabHost tabHost;
	TextView targets, incentives;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same size-to-orientation rule as the list screen: large and unrecognised buckets get
		// landscape, while normal and small get portrait.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		
		// TabActivity requires the layout to contain a TabHost with the id android.R.id.tabhost
		// for this call to succeed.
		tabHost = getTabHost();
		
		//Creating targets Tab
		targets = new TextView(this);
		targets.setText("Targets");
		targets.setTextColor(getResources().getColor(R.color.txt_color_white));
		targets.setTextSize(25);
		targets.setTypeface(null, Typeface.BOLD);
		targets.setGravity(Gravity.CENTER);
		// Blue marks the selected tab. The first tab added becomes the current one, so Targets
		// starts out blue and Incentives gray.
		targets.setBackgroundColor(getResources().getColor(R.color.color_blue));
		
		//Creating Incentives Tab
		incentives = new TextView(this);
		incentives.setText("Incentives");
		incentives.setTextColor(getResources().getColor(R.color.txt_color_white));
		incentives.setTextSize(25);
		incentives.setTypeface(null, Typeface.BOLD);
		incentives.setGravity(Gravity.CENTER);
		incentives.setBackgroundColor(getResources().getColor(R.color.color_gray));
		
		//Creating Targets Tab Spec
		TabSpec target = tabHost.newTabSpec("Targets");
		target.setIndicator(targets);
		Intent targetIntent = new Intent(TargetsIncentivesActivity.this, TargetIncentiveListActivity.class);
		targetIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_TARGETS);
		// With an Intent as content, the tab hosts its own instance of TargetIncentiveListActivity
		// that receives this extra.
		target.setContent(targetIntent);
		
		
		//Creating Incentives Tab Spec
		TabSpec incentive = tabHost.newTabSpec("Incentives");
		incentive.setIndicator(incentives);
		Intent incentiveIntent = new Intent(TargetsIncentivesActivity.this, TargetIncentiveListActivity.class);
		incentiveIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_INCENTIVES);
		incentive.setContent(incentiveIntent);
		
		
		
		
		tabHost.addTab(target);
		tabHost.addTab(incentive);
		// Child indices 0 and 1 exist only after both addTab calls above. The value 50 is a layout
		// height in raw pixels, not density-independent units.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
		
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {			
			@Override
			public void onTabChanged(String tabId) {
				// Index 0 is the Targets tab because it was added first. Any other index is
				// treated as Incentives.
				if (tabHost.getCurrentTab()==0) {
					targets.setBackgroundColor(getResources().getColor(R.color.color_blue));
					incentives.setBackgroundColor(getResources().getColor(R.color.color_gray));
				} else {
					targets.setBackgroundColor(getResources().getColor(R.color.color_gray));
					incentives.setBackgroundColor(getResources().getColor(R.color.color_blue));
				}
			}
		});
	}
	
}
