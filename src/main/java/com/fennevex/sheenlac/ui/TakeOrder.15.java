package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.CategoryListAdatper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrder extends Activity {
	ListView listviewCategory;
	List<CategoryBean> mCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	CategoryListAdatper mCategoryListAdapter = null;

	String selectedCategoryId = "";
	String selectedCategoryName;
	String selectedDistributorId;
	int priceType;
	String selectedDistributorIdForAllCategory = "";
	boolean checkForAllCategory;

	int colorType = 2;
	boolean isSmallLayoutActivated = false;
	boolean confirmOrderScreenShouldOpen = true;

	String salesmanId;
	AutoCompleteTextView inputItemCode;
	TextView inputItemSize;
	EditText inputItemQty;
	TextView inputPrice;
	Button inputBtnColor;
	AutoCompleteTextView inputItemName;
	String cityId;

	int countforOrder = 0;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<>();

	DBManager db = null;

	/**
	 * Loads the category list off the UI thread, then binds it and wires category selection;
	 * fields written in doInBackground are read back in onPostExecute.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			// The dialog cannot be dismissed, so the screen stays blocked until loading finishes.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication myApp = (SoloApplication) getApplication();
				// Reset before querying, so a failed query leaves an empty list instead of the
				// previous one.
				mCategoryList = new ArrayList<>();
				List<CategoryBean> mTemp;
				// configurable parameter "11" selects which category query is used
				if (configurableParameters.get("11"))
					mTemp = db.getCategoryListForShow(salesmanId, myApp.getParentCategoryId());
				else {
					mTemp = db.getNewCategoryListForShow(salesmanId);
				}
				// When the query returns rows, a synthetic "All" entry with id "0" is put first.
				if (mTemp == null || mTemp.size() != 0) {
					CategoryBean categoryBean = new CategoryBean();
					categoryBean.setCategoryId("0");
					categoryBean.setName("All");
					mCategoryList.add(categoryBean);
					mCategoryList.addAll(mTemp);
					priceType = db.getPriceTypeByCityId(cityId);
					// A price type of 0 from the city lookup falls back to type 1.
					if (priceType == 0) {
						priceType = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			// An empty list here means no categories were found or loading failed.
			if (mCategoryList.size() == 0) {
				showDialog("Message", "Unable to get category.\nContact Administrator.");
				return;
			}
			if (priceType == 0) {
				showDialog("Please Sync Again...", "Unable to get price type.\nContact Administrator.");
				return;
			}
			if (mCategoryList == null || mCategoryList.size() == 0) {
				listviewCategory.setAdapter(new ArrayAdapter<String>(TakeOrder.this,
						android.R.layout.simple_list_item_1, new String[] { "No Category" }));
				showErrorDialog();
			} else {
				mCategoryListAdapter = new CategoryListAdatper(TakeOrder.this, R.layout.category_list_item,
						mCategoryList);
				listviewCategory.setAdapter(mCategoryListAdapter);

				// The first entry, which is "All" whenever it was added, is selected by default.
				selectedCategoryId = mCategoryList.get(0).getCategoryId();
				selectedCategoryName = mCategoryList.get(0).getName();
				if (selectedCategoryId.equals("0")) {
					checkForAllCategory = true;
				} else
					checkForAllCategory = false;

				listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
						selectedCategoryId = mCategoryList.get(position).getCategoryId();
						selectedCategoryName = mCategoryList.get(position).getName();
						if (selectedCategoryId.equals("0")) {
							checkForAllCategory = true;
						} else
							checkForAllCategory = false;

						// The "All" category uses the distributor chosen for all categories.
						if (checkForAllCategory) {
							selectedDistributorId = selectedDistributorIdForAllCategory;
						}

						// Switching category clears the item inputs and the items already entered
						// for the previous category.
						inputItemName.setText("");
						inputItemCode.setText("");
						inputPrice.setText("0");
						inputItemQty.setText("");
						inputBtnColor.setEnabled(false);
						inputItemSize.setText("");

						mOrderOfParticularCategory.clear();
						confirmOrderScreenShouldOpen = true;
						countforOrder = 0;

						setOrderCategoryListAdapter();
						mCategoryListAdapter.setSelectedPosition(position);//update color of selected category
						fillSpinner();
						fillDivision();
						// Sub-categories are loaded for the newly chosen category id.
						new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());
						// The small layout is reset to color type 2 on every category change.
						if (isSmallLayoutActivated) {
							colorType = 2;
							setLayoout(2);
						}
					}
				});
				fillSpinner();
				fillDivision();
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Loads the distinct distributors found in the current order, off the UI thread.
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication myApp = (SoloApplication) getApplication();
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}


	}
}
