/*
 * Loads the salesman's file categories from the local database, lists them, and opens
 * ShowFilesActivity for the one tapped. The load runs in the static FetchFileCategory task. Its
 * doInBackground fills files through initData, and its onPostExecute calls initView. Across a
 * configuration change, onRetainNonConfigurationInstance detaches the task and returns it. The new
 * instance's onCreate reclaims it, and attach points it at that instance and at once calls
 * onTaskCompleted, which reloads the data and rebuilds the view itself.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.FileCategoryListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FileCategoryDAO;
import com.fennevex.sheenlac.log.Log;

import java.util.ArrayList;
import java.util.List;

public class FileCategory extends Activity {

	SoloApplication app;
	ListView categoryList;
	FileCategoryListAdatper fileCategoryListAdapter;
	ArrayList<FileCategoryDAO> files;
	/**
	 * Held so it can be handed over on a configuration change and so onPause can dismiss its
	 * dialog.
	 */
	FetchFileCategory fetchFileCategory = null;
	private static final String TAG = FileCategory.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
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
		linDashboard.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

		// Reuse the task kept across a configuration change, or start a new one
		// The task reaches this activity only through its fileCategory field
		if (getLastNonConfigurationInstance() instanceof FetchFileCategory) {
			Log.i(TAG, "Reclaiming previous background task.");
			// Gets the object the previous instance returned from
			// onRetainNonConfigurationInstance.
			this.fetchFileCategory = (FetchFileCategory) getLastNonConfigurationInstance();
			// attach calls onTaskCompleted right away, which reads the database on the UI thread
			// and builds the list for this instance.
			fetchFileCategory.attach(this);
		} else {
			Log.i(TAG, "Creating new background task.");
			this.fetchFileCategory = new FetchFileCategory();
			// Must be set before execute, because onPreExecute builds its dialog from
			// fileCategory.
			this.fetchFileCategory.fileCategory = this;
			this.fetchFileCategory.execute();
		}
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// Dismisses the task's dialog when the activity pauses. The reference is kept, so
		// onPostExecute's isShowing check then skips the dismiss.
		if(fetchFileCategory != null
				&& fetchFileCategory.progress != null && fetchFileCategory.progress.isShowing())
		{
			fetchFileCategory.progress.dismiss();
		}
	}
	
	

	/**
	 * As a static nested class, the initView() call in onPostExecute acts on the activity set by
	 * attach(), not on the one that created the task.
	 */
	static class FetchFileCategory extends AsyncTask<Void, Void, Void> {

		ProgressDialog progress = null;
		private boolean completed = false;
		FileCategory fileCategory;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created only if none exists yet.
			if (progress == null) {
				progress = new ProgressDialog(fileCategory);
				progress.setMessage("Please wait");
				progress.show();
			}
		}

		private void attach(FileCategory activity) {
			this.fileCategory = activity;
			notifyActivityTaskCompleted();
		}

		/**
		 * Clearing the references keeps the retained task from reaching the destroyed activity
		 * through fileCategory or its dialog.
		 */
		void detach() {
			fileCategory = null;
			progress = null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Copied to a local variable so that a detach on the UI thread between the null check
			// and the call cannot cause a NullPointerException.
			FileCategory activity = fileCategory;
			if (activity != null) {
				// initData writes the activity's files field from this worker thread. A detached
				// task loads nothing here.
				activity.initData();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progress != null && progress.isShowing())
				progress.dismiss();
			completed = true;
			// If the task is detached and not yet reattached, no view is built here. The
			// reattached activity builds its own through onTaskCompleted.
			if (fileCategory != null) {
				fileCategory.initView();
			}
		}

		private void notifyActivityTaskCompleted() {
			if (null != fileCategory) {
				fileCategory.onTaskCompleted();
			}
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		{
			fetchFileCategory.detach();
			// The same task object is returned so the next instance's onCreate can reclaim it.
			return fetchFileCategory;
		}
	}

	void initData() {
		try {
			// Errors are only printed. files then keeps its earlier value, possibly null, and
			// initView shows the no-data dialog.
			files = app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId());
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void onTaskCompleted() {
		Log.i(TAG, "Activity " + this + " has been notified the task is complete.");
		// Data are reloaded here rather than taken from the task, because files was filled on the
		// old activity instance.
		initData();
		initView();
		
		if(fetchFileCategory != null
				&& fetchFileCategory.progress != null && fetchFileCategory.progress.isShowing())
		{
			fetchFileCategory.progress.dismiss();
		}
		
		
	}

	void initView() {
		categoryList = (ListView) findViewById(R.id.file_category_list);

		// Null or zero categories show a dialog whose OK finishes the activity.
		if (files != null && files.size() > 0) {
			fileCategoryListAdapter = new FileCategoryListAdatper(
					FileCategory.this, R.layout.file_category_list_item, files);
			categoryList.setAdapter(fileCategoryListAdapter);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					FileCategory.this);
			builder.setMessage("Sorry! no data to show");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FileCategory.this.finish();
				}
			});

			builder.show();
		}

		categoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String categoryName = ((FileCategoryDAO)parent.getItemAtPosition(position)).getfCatDesc();
				String categoryId = ((FileCategoryDAO)parent.getItemAtPosition(position)).getfCatId();
				Intent showFilesIntent = new Intent(FileCategory.this, ShowFilesActivity.class);
				showFilesIntent.putExtra("CATNAME", categoryName);
				showFilesIntent.putExtra("CATID", categoryId);
				startActivity(showFilesIntent);
			}
		});
	}

}
