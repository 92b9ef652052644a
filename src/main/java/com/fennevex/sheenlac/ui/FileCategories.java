/*
 * Lists file categories and opens ShowFilesActivity for the one tapped, passing its description
 * and id as the extras CATNAME and CATID. onCreate sets the orientation from the screen size and
 * starts FileCategorySync with this activity. The TaskListener callbacks onPreExecute and
 * onPostExecute show and remove a progress dialog and then build either the list or a no-data
 * dialog. The startSppiner overloads all funnel into the four-argument form, which creates the
 * dialog once and reuses it.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.TaskListener;
import com.fennevex.sheenlac.adapter.FileCategoryListAdatper;
import com.fennevex.sheenlac.adapter.FileCategorySync;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FileCategoryDAO;

import java.util.ArrayList;

public class FileCategories extends Activity implements TaskListener{

	SoloApplication app;
	ListView categoryList;
	FileCategoryListAdatper fileCategoryListAdapter;
	/**
	 * Stays null if the task result is null. initView then shows the no-data dialog.
	 */
	ArrayList<FileCategoryDAO> files;
	private ProgressDialog _mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// Every size bucket uses the same layout; only the orientation differs.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (size) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default: // xlarge and any other size
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		LinearLayout linDashboard = (LinearLayout) findViewById(R.id.lin_file_cat_dashboard);
		linDashboard.setBackgroundColor(getResources().getColor(R.color.bg_color));
		new FileCategorySync(this, this).execute();
	}

	
	@Override
	public void onPreExecute() {
		startSppiner();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		forceStopSpinner();
		
		// A null result leaves files as it was instead of clearing it.
		if(result != null){
			files = (ArrayList<FileCategoryDAO>) result;
		}
		initView();
	}
	
	void initView() {
		categoryList = (ListView) findViewById(R.id.file_category_list);

		if (files != null && files.size() > 0) {
			fileCategoryListAdapter = new FileCategoryListAdatper(
					FileCategories.this, R.layout.file_category_list_item,
					files);
			categoryList.setAdapter(fileCategoryListAdapter);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					FileCategories.this);
			builder.setMessage("Sorry! no data to show");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FileCategories.this.finish();
				}
			});

			builder.show();
		}

		// The listener is attached even when the list is empty; there are then no rows to tap.
		categoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read back from the adapter and cast to FileCategoryDAO. Its
				// description and id become the extras.
				String categoryName = ((FileCategoryDAO)parent.getItemAtPosition(position)).getfCatDesc();
				String categoryId = ((FileCategoryDAO)parent.getItemAtPosition(position)).getfCatId();
				Intent showFilesIntent = new Intent(FileCategories.this, ShowFilesActivity.class);
				showFilesIntent.putExtra("CATNAME", categoryName);
				showFilesIntent.putExtra("CATID", categoryId);
				startActivity(showFilesIntent);
			}
		});
	}
	
	
	/**
	 * The dialog is created only on the first call. Later calls reuse it and only reshow it,
	 * ignoring any new title or message. The blocking flag goes to setCancelable, so true lets the
	 * back key cancel the dialog.
	 */
	public void startSppiner(View anchor, String title, String mgs,
			boolean blocking) {

		// If the dialog is null, create it
		if (_mProgressDialog == null) {

			_mProgressDialog = ProgressDialog.show(this, title, mgs, true);
			_mProgressDialog.setCancelable(blocking);
			_mProgressDialog.setCanceledOnTouchOutside(false);
			_mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			
			if ( anchor != null)
				_mProgressDialog.setView(anchor);
		}

		// show it if hidden
		if (!_mProgressDialog.isShowing()) {
			_mProgressDialog.show();
		}
	}
	
	public void startSppiner(String title, String mgs, boolean defaultBlocking) {
		startSppiner(null, title, mgs, defaultBlocking);
	}
	
	/**
	 * Dismisses the dialog but keeps the reference, so the next start reshows the same dialog.
	 */
	public void stopSppiner() {
		if (_mProgressDialog != null) _mProgressDialog.dismiss();
	}
	
	public void startSppiner() {
		// Used at task start: empty title, a loading message, and cancellable.
		startSppiner("", "Loading please wait...", true);
	}
	
	/**
	 * Also clears the reference, so the next start builds a new dialog.
	 */
	protected void forceStopSpinner() {
		if (_mProgressDialog != null) _mProgressDialog.dismiss();
		_mProgressDialog = null;
	}
	
}
