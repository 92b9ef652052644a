/*
 * Shows the selected retailer's parent categories in a grid, each with a margin the user can view
 * and change before choosing a category to order from. onCreate sizes the grid by screen class and
 * reads a screen-config flag that decides whether margin buttons appear. It then starts
 * FetchParentCategoryList, which loads categories and saved retailer margins in the background and
 * installs CategoryListAdapter on the UI thread. Margin overrides live in marginChangedValue,
 * keyed by list position and shared by the loader, each row's label, the margin dialog and the row
 * click. The row click copies the chosen category id and margin into the application object and
 * opens the order screen.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.MasterCategoryMarginDao;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the state shared by the loader task and the adapter; the inner classes read and write
 * these fields directly.
 */
public class ParentCategoryList extends Activity {
	String routeName;

	String selectedRetailerId;
	GridView gridview;
	List<MasterCategoryMarginDao> categoryMasterList;
	SoloApplication app;
	Connection con;
	/**
	 * Margin overrides keyed by KEY_NAME plus the row's index in categoryMasterList, e.g.
	 * "margin2" for the third category; a present key takes priority over the category's own
	 * margin wherever a margin is shown or passed on.
	 */
	HashMap<String, String> marginChangedValue;
	String KEY_NAME = "margin";
	/**
	 * Replaced in onCreate by the map for screen id 10006 before it is first read.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * True hides every row's margin button; onCreate clears it when config entry "34" is true.
	 */
	private boolean _ischeckphotoornot = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Small and normal screens get a portrait, single-column grid; large and any other size
		// class, extra-large included, get a landscape, two-column grid. The layout resource is
		// the same in every case.
		switch (getResources().getConfiguration().screenLayout
		& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);

			break;

		default:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);

			break;

		}

		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);

		selectedRetailerId = app.getSelectedRetailerId();
		
		marginChangedValue = new HashMap<String, String>();
		parameters = ProjectUtil.getScreenIds(app.getDbManager().getViewConfiguration(), 10006);
		
		// When entry "34" maps to true the margin buttons become visible; a false value leaves
		// them hidden.
		if(parameters.get("34") )
			_ischeckphotoornot = false;
		
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Loading runs on a background task, and gridview gets its adapter only when that task
		// finishes.
		new FetchParentCategoryList().execute();
	}
	
	@Override
	public void onBackPressed() {
		// Flag read by RouteRetailer. On non-large screens its retailer detail panel is made
		// visible again, but only if that instance still exists.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge)
		{
			if(RouteRetailer.getInstance() != null)
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}

	/**
	 * Loads categories and saved margins off the UI thread, then binds the grid or reports an
	 * empty list.
	 */
	class FetchParentCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ParentCategoryList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
			
			// Runs on a worker thread and writes categoryMasterList and marginChangedValue;
			// onPostExecute reads them only after this method returns.
			categoryMasterList = dbManager.getMasterCategoryList();
			for (int i = 0; i < categoryMasterList.size(); i++) {
				String masterCatId = categoryMasterList.get(i).getParentCatId();
				String savedMargins = dbManager.getRetailerMarginByRetIdAndMasterCatID(
						ParentCategoryList.this.selectedRetailerId, masterCatId);
				// Only a positive saved margin becomes an override. For example, "12.5" is stored
				// under "margin" plus i, while "0" or an empty string leaves the category margin
				// in use.
				if (savedMargins != null && savedMargins.length() > 0
						&& Double.parseDouble(savedMargins) > 0) {
					marginChangedValue.put(KEY_NAME + i, savedMargins);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				// A failing dismiss is caught and logged so the list or the message below is still
				// shown.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			if (categoryMasterList != null && categoryMasterList.size() != 0) {
				gridview.setAdapter(new CategoryListAdapter(ParentCategoryList.this, R.layout.category_margin_list,
						categoryMasterList));
			} else {
				// With no categories the screen has nothing to offer, so OK closes the activity.
				AlertDialog alertDialog = new AlertDialog.Builder(ParentCategoryList.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Category is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialog.show();
			}
		}

	}

	/**
	 * Binds one category per row and gives each row two actions: editing its margin and opening
	 * the order screen for that category.
	 */
	public class CategoryListAdapter extends ArrayAdapter<MasterCategoryMarginDao> {
		String cateName;
		Context mContext;
		int mResources;

		public CategoryListAdapter(Context context, int resource, List<MasterCategoryMarginDao> mListItems) {
			super(context, resource, mListItems);
			mContext = context;
			mResources = resource;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			// A fresh row is inflated on every call and convertView is never reused, so the holder
			// set here is read back at once rather than across calls.
			convertView = inflater.inflate(mResources, parent, false);

			holder.textCategoryName = (TextView) convertView.findViewById(R.id.route_name);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.route_list_item_root);
			holder.btnMargin = (Button) convertView.findViewById(R.id.margin);
			convertView.setTag(holder);

			cateName = getItem(position).getParentCatName();
			ViewHolder holder1 = (ViewHolder) convertView.getTag();
			holder1.textCategoryName.setText(cateName);
			
			// The label prefers the override; for example, it reads "Margin(7)" when
			// marginChangedValue holds "7" at this position, and otherwise it shows the category's
			// own margin value.
			if (marginChangedValue.get(KEY_NAME + String.valueOf(position)) != null) {
				holder1.btnMargin.setText("Margin" + "(" 
			+ marginChangedValue.get(KEY_NAME + String.valueOf(position)) + ")");
			} else {
				holder1.btnMargin.setText("Margin(" + getItem(position).getMarginValue() + ")");
			}
			
			if (_ischeckphotoornot)
				holder1.btnMargin.setVisibility(View.GONE);
			
			holder1.btnMargin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog marginDialog = new Dialog(ParentCategoryList.this);
					marginDialog.setContentView(R.layout.margin_per_dialog);
					marginDialog.setTitle("Fill Margin");
					final EditText marginPerEt = (EditText) marginDialog.findViewById(R.id.margin_et);
					// The dialog starts from the same value the button shows.
					if (marginChangedValue.get(KEY_NAME + String.valueOf(position)) != null) {
						marginPerEt.setText(marginChangedValue.get(KEY_NAME + String.valueOf(position)));
					} else {
						marginPerEt.setText(getItem(position).getMarginValue());
					}
					Button btnOk = (Button) marginDialog.findViewById(R.id.btn_ok);
					// Stores non-empty entered text as is, with no numeric check; empty text falls
					// back to the category margin. Nothing in this class
					// writes it back to the database.
					btnOk.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (marginChangedValue != null) {
								if (marginPerEt.getText().toString().length() > 0) {
									marginChangedValue.put(KEY_NAME + String.valueOf(position),
											marginPerEt.getText().toString());
								} else {
									marginChangedValue.remove(KEY_NAME + String.valueOf(position));
								}
								// The edit text receives the new label, but the dialog is
								// dismissed just below, so the row button is what the user sees.
								if (marginChangedValue.get(KEY_NAME + String.valueOf(position)) != null) {
									marginPerEt.setText(
											"Margin" + "(" + marginChangedValue.get(KEY_NAME + String.valueOf(position))
													+ ")");
								} else {
									marginPerEt.setText("Margin(" + getItem(position).getMarginValue() + ")");
								}
							}

							// A new adapter is set so every row's button label is recomputed from
							// marginChangedValue.
							gridview.setAdapter(new CategoryListAdapter(ParentCategoryList.this,
									R.layout.category_margin_list, categoryMasterList));
							if (marginDialog != null && marginDialog.isShowing()) {
								marginDialog.dismiss();
							}
						}
					});
					marginDialog.show();

				}
			});
			holder1.root.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The category id and the effective margin (override first) are stored on the
					// application object before TakeOrderColorDialogManage starts with the
					// customer type under "DistRet".
					app.setParentCategoryId(getItem(position).getParentCatId().toString());
					if (marginChangedValue.get(KEY_NAME + String.valueOf(position)) != null) {
						app.setCategoryMargin(marginChangedValue.get(KEY_NAME + String.valueOf(position)));
					} else {
						app.setCategoryMargin(getItem(position).getMarginValue());
					}

					Intent intent = new Intent(ParentCategoryList.this, TakeOrderColorDialogManage.class);
					intent.putExtra("DistRet", app.getCustomerType());

					startActivity(intent);
				}
			});
			return convertView;

		}

		/**
		 * Row views looked up once per inflation in getView.
		 */
		class ViewHolder {
			public TextView textCategoryName;
			public RelativeLayout root;
			public Button btnMargin;
		}
	}
}
