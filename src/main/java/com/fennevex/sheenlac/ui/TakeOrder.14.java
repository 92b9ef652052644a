package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteAdapter;
import com.fennevex.sheenlac.adapter.CustomAutoCompleteItemNameAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.RetailerToDistriburorMapDao;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrder extends Activity{

	String retailerId, retailerName, customerType,salesmanId;
	String cityId;

	ListView OrderCategoryList;
	protected boolean isDialogOpenFirstTime = true;
	AutoCompleteTextView inputItemName, inputItemCode;

	CustomAutoCompleteAdapter adapterItemCode;
	CustomAutoCompleteItemNameAdapter adapterItemName;
	boolean checkForAllCategory;
	List<HashMap<String, String>> hashMapList;

	String[] itemName,itemCode,itemPrice,itemId,itemSize,categoryId,itemObjectNumber;

	double totalGrossPrice, totalNetPrice;

	int priceType;
	TextView txtTotalInvoiceAmount;

	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	RetailerToDistriburorMapDao mRetailer = null;

	String selectedCategoryId = "";
	String retailerDistributorId = "";
	String checkId = "";
	
	boolean isSmallLayoutActivated = false;

	int whichLayoutOpen = 1;
	String selectedDivisionId = "";
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	DBManager db = null;

	/**
	 * Loads the current order lines for a category, then shows them and the net invoice total.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute();

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by the user, which blocks input until onPostExecute
			// closes it.
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
		}

		@Override
		protected Void doInBackground ( String... params )
		{
			try {
				// Global application variable
				SoloApplication mApplication = ((SoloApplication) getApplication());

				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory );							
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute ( Void result )
		{
			try {
				// Dismiss is wrapped in a try because it can throw if the activity's window is
				// already gone.
				if(pd != null && pd.isShowing())
				{
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// A null list and an empty list both lead to the no-order branch.
			if((mOrderOfParticularCategory!=null)&& (mOrderOfParticularCategory.size()!=0))
			{
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				setOrderCategoryListAdapter();
				totalGrossPrice = 0;
				totalNetPrice = 0;   
				double totalDiscountAmount = 0;
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					if (mOrderOfParticularCategory.get(i)
							.getItemTotalPrice() != null) {
						if(!mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))
							totalGrossPrice = totalGrossPrice
							+ Double.parseDouble(mOrderOfParticularCategory
									.get(i).getItemTotalPrice()
									.toString());
						// Discount type "1" is a percentage of the item total, "2" is a fixed
						// amount and "3" adds nothing. Discounts are only summed for items whose
						// total price is not null.
						if ((String.valueOf(mOrderOfParticularCategory.get(i)
								.getDiscountType()).equals("2"))) {
							totalDiscountAmount += 
								Double.parseDouble((mOrderOfParticularCategory.get(i)
										.getTotalDiscountAmount()));
						} 
						else if ((String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3"))) {
							totalDiscountAmount += 0;
						} else if ((String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1"))) {
							totalDiscountAmount += (Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
											* Double.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage()) / 100);
						}

						
					}
				}
				// Net is gross minus all discounts. For example, items priced 400 (type 1 at 10%)
				// and 600 (type 2 with 25) give gross 1000, discount 40 + 25 = 65 and net 935.
				totalNetPrice = totalGrossPrice
				- totalDiscountAmount;
				// The total is shown with two decimals.
				txtTotalInvoiceAmount
				.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			}
			else
			{
					confirmOrderScreenShouldOpen = true;
					countforOrder = 0;
					// In the small layout past the first screen, a single placeholder row replaces
					// the list.
					if(isSmallLayoutActivated && whichLayoutOpen>1)
					{
						String[] noItem = new String[1];
						noItem[0] = "No item is added for this category";
						ArrayAdapter<String> noOrderAdapter = new ArrayAdapter<String>(TakeOrder.this, android.R.layout.simple_list_item_1, noItem){
							// The placeholder row returns false here so it cannot be tapped.
							@Override
							public boolean isEnabled(int position)
							{
								return false;
							}	             
						};
						OrderCategoryList.setAdapter(noOrderAdapter);
					}
					else
						setOrderCategoryListAdapter();
					txtTotalInvoiceAmount
					.setText("0");
					// The "No order to send" dialog is skipped on the first open. Pressing OK
					// resets the flag and returns to layout 2 through setLayoout.
					if(!isDialogOpenFirstTime && isSmallLayoutActivated)
					{
						AlertDialog.Builder ad = new AlertDialog.Builder(TakeOrder.this);
				        ad.setTitle( "Message." );
				        ad.setMessage("No order to send");
				        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int arg1) {
				        	  isDialogOpenFirstTime = true;
				        	  if(isSmallLayoutActivated)
				        		  setLayoout(2);
				        	  dialog.dismiss();
				          }
				        });
				        ad.show();
					}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the items that can be ordered in a category, builds the name and code autocomplete
	 * adapters, and then loads the existing order.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute();

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
		}

		@Override
		protected Void doInBackground ( String... params )
		{
			try {
				// Global application variable
				SoloApplication mApplication = ((SoloApplication) getApplication());
				Date todaydate = new Date();
				SimpleDateFormat postFormater = new SimpleDateFormat(
				"yyyy-MM-dd");
				String newDateStr = postFormater.format(todaydate);
				// Key "11" chooses between querying by parent category and querying by the
				// selected division. Today's date goes to the query as yyyy-MM-dd.
				if(configurableParameters.get("11"))
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, newDateStr.toString(), salesmanId,mApplication.getParentCategoryId());
				else 
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType,
							cityId, newDateStr.toString(), salesmanId,selectedDivisionId);
				
				Log.i("TakeOrder", "start"+Calendar.getInstance().getTime()+mSubCategoryList.toString());
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder", "stop"+Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute ( Void result )
		{
			if(pd != null && pd.isShowing())
			{
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}


			// The list is rebuilt on every run so that an empty result gives the adapters an empty
			// list instead of the previous category's items.
			hashMapList = new ArrayList<HashMap<String, String>>();


			if((mSubCategoryList!=null)&& (mSubCategoryList.size()!=0))
			{
				HashMap<String, String> stringHashMap = null;
				itemName = new String[mSubCategoryList.size()];
				itemCode = new String[mSubCategoryList.size()];
				itemPrice = new String[mSubCategoryList.size()];
				itemId = new String[mSubCategoryList.size()];
				categoryId = new String[mSubCategoryList.size()];
				itemObjectNumber = new String[mSubCategoryList.size()];
				itemSize = new String[mSubCategoryList.size()];
				for(int i=0;i<mSubCategoryList.size();i++)
				{

					itemName[i] = mSubCategoryList.get(i)
					.getItemName();
					itemCode[i] = mSubCategoryList.get(i)
					.getItemCode();
					itemPrice[i] = mSubCategoryList
					.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i)
					.getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The index is stored as text so a picked suggestion can be matched back to
					// its position in mSubCategoryList.
					itemObjectNumber[i] = String.valueOf(i);
					itemSize[i] = mSubCategoryList.get(i).getItemSize();


				}

				for(int i=0;i< mSubCategoryList.size();i++)
				{
					stringHashMap = new HashMap<String, String>();
					stringHashMap.put("ITEM_NAME", itemName[i]);
					stringHashMap.put("ITEM_CODE", itemCode[i]);
					stringHashMap.put("ITEM_PRICE", itemPrice[i]);
					stringHashMap.put("ITEM_ID", itemId[i]);
					stringHashMap.put("CATEGORY_ID", categoryId[i]);
					stringHashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					stringHashMap.put("ITEM_SIZE", itemSize[i]);
					hashMapList.add(stringHashMap);
				}
				adapterItemName = new CustomAutoCompleteItemNameAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				adapterItemCode = new CustomAutoCompleteAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
			}else
			{
				adapterItemName = new CustomAutoCompleteItemNameAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				adapterItemCode = new CustomAutoCompleteAdapter(TakeOrder.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, hashMapList);
				// Division "0" gets no toast when it has no items.
				if(!selectedDivisionId.equals("0"))
					Toast.makeText(TakeOrder.this, "No item in this company code", Toast.LENGTH_SHORT).show();
			}

			// Suggestions appear after the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// The order list is fetched only after both item adapters are attached, so the order
			// screen and the item inputs come from the same category load.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the distributor list for the retailer, then starts the category load.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				
				mDefaultDistributorCategoryList = db.getdefaultDistributorIdForCategoryIdByRetailerId(
						retailerId, salesmanId);

				// This branch is taken for any non-null checkId other than "AD". A checkId of "AD"
				// or null goes to the else branch.
				if (checkId != null && (checkId.equals("N")
						|| !checkId.equals("AD"))) {
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();

					mDistributorMasterCategoryList = db
					.getDistributorMasterList(retailerDistributorId);

					DistributorMasterCategoryBean newItemdistributor = new DistributorMasterCategoryBean();
					newItemdistributor.setDistributorId(retailerId);
					newItemdistributor.setDistributorName(retailerName);
					newItemdistributor.setDistributorAddress("");

					// A "D" customer always ends up with itself as the only distributor entry,
					// because the list is emptied here and then refilled with the retailer at the
					// next check.
					if (customerType.equals("D")) {
						mDistributorMasterCategoryList.clear();
					}

					if (mDistributorMasterCategoryList.size() == 0
							&& customerType.equals("D")) {
						mDistributorMasterCategoryList.add(newItemdistributor);
					}
					
					
				} else {
					mRetailer = db.getDistributorId(retailerId);
					String distributorId = mRetailer.getDstId();

					// For "AD", the distributor mapped to the retailer is replaced by
					// retailerDistributorId.
					if (checkId!=null && checkId.equals("AD")) {
						distributorId = retailerDistributorId;
					}

					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();

					mDistributorMasterCategoryList = db
					.getDistributorMasterList(distributorId);

					DistributorMasterCategoryBean newItemdistributor = new DistributorMasterCategoryBean();
					newItemdistributor.setDistributorId(retailerId);
					newItemdistributor.setDistributorName(retailerName);
					newItemdistributor.setDistributorAddress("");

					if (customerType.equals("D")) {
						mDistributorMasterCategoryList.clear();
					}

					if (mDistributorMasterCategoryList.size() == 0
							&& customerType.equals("D")) {
						mDistributorMasterCategoryList.add(newItemdistributor);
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
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// This starts the loading chain. FetchCategoryList runs only after the distributor
			// list is built, and each later task starts from the previous task's onPostExecute.
			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}

	}

}
