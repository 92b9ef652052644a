/*
 * Shows either the targets list or the incentives list for the current salesman and date,
 * depending on a type extra set by TargetsIncentivesActivity. onCreate picks the orientation from
 * the screen size, reads the type and sets the heading. On every resume,
 * FetchTargetOrIncentiveList queries DBManager off the UI thread and stores the rows in
 * mTargetsIncentivesList. Back on the UI thread, it numbers the rows and binds an adapter, or
 * shows a single "No Data Available" row when the result is null or empty.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.TargetsIncentivesListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.TargetsIncentivesShowDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;

import java.util.List;

/**
 *Activity class to show the Target List and Incentive List.
 *
 */
public class TargetIncentiveListActivity extends Activity {

	ListView listviewTargetsIncentives;
	
	/**
	 * Written by the task's background step and read in onPostExecute, which AsyncTask runs after
	 * the background step finishes.
	 */
	List<TargetsIncentivesShowDAO> mTargetsIncentivesList = null;
	Utility utility;
	String target_incentive_type, date;
	TextView txtTargetsIncentives,txtIncentiveAmount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Masking screenLayout leaves only the size bucket. Every branch uses the same layout and
		// only the orientation differs: large and any other bucket (such as xlarge) get landscape,
		// while normal and small get portrait.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		
		txtTargetsIncentives = (TextView) findViewById(R.id.txt_targets_incentives);
		
		utility = new Utility(this);
		// The date is read once here, and every later fetch in this activity reuses it.
		date = utility.getCurrentDate();
		
		// The extra must be present, because a null value would throw on the equals call below. A
		// value matching neither key leaves the heading as the layout defines it.
		target_incentive_type = getIntent().getStringExtra(TargetsIncentivesActivity.KEY_TARGET_INCENTIVE_TYPE);
		
		if(target_incentive_type.equals(TargetsIncentivesActivity.KEY_TARGETS)) {
			txtTargetsIncentives.setText("Targets");
		} else if(target_incentive_type.equals(TargetsIncentivesActivity.KEY_INCENTIVES)) {
			txtTargetsIncentives.setText("Incentives");
		}
		
		listviewTargetsIncentives = (ListView) findViewById(R.id.target_incentive_list);
		
		LinearLayout llMainBg = (LinearLayout) findViewById(R.id.lin_targetIncentives);
		llMainBg.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
	}
	
	@Override
	protected void onResume() {
		// Because this runs on every resume, including the first start, the list is reloaded each
		// time the activity returns to the foreground.
		new FetchTargetOrIncentiveList().execute();
		super.onResume();
	}

	class FetchTargetOrIncentiveList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TargetIncentiveListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// This runs on a worker thread, so it touches only the database and the field, never
			// the views.
			SoloApplication app = (SoloApplication)getApplication();
			DBManager dbManager = app.getDbManager();
			mTargetsIncentivesList = dbManager.getTargetIncentiveListBySalesmanId
					(app.getSalesmanId(), date, target_incentive_type);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// A failure while dismissing is logged and swallowed, so the list below still gets
			// bound.
			if(pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
        			Log.printStackTrack(e);
				}
			}
			if(mTargetsIncentivesList!=null && mTargetsIncentivesList.size()!=0){
				// Assigns display numbers starting at 1, so three rows become "1", "2" and "3".
				for (int i = 0; i < mTargetsIncentivesList.size(); i++) {
					mTargetsIncentivesList.get(i).setNumber(""+(i+1));
				}
				
				listviewTargetsIncentives.setAdapter(new TargetsIncentivesListAdatper
						(TargetIncentiveListActivity.this, R.layout.target_incentive_list_item, mTargetsIncentivesList));
			
			}else{
				// A one-item string adapter stands in for the list so that the empty case shows a
				// message instead of a blank view.
				listviewTargetsIncentives.setAdapter(new ArrayAdapter<String>(TargetIncentiveListActivity.this, 
						R.layout.customized_textview, new String[]{"No Data Available"}));
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	
}
