package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.DiscountEngine;
import com.fennevex.sheenlac.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

// This file holds one section of the TakeOrder activity: its background tasks and list adapters
// for logout, scheme loading, branch stock sync and the order/distributor views.
// Members used here but declared elsewhere in the class:
//   private List<String> generateUserSchemeDescriptionOfCategory(List<DiscountDAO> list)
//   public void branchItemStockDialogItemWise(List<BranchItemStockDao> list)
//   void showAllSchemeDialog(List<String> list)
//   public void clearSharedPreferences()
//   void showSyncStatusDialog(String s, String s1)
public class TakeOrder extends Activity {
	
	public boolean is_Color_dialog_open_or_not = true;
	
	SoloApplication app;
	
	/**
	 * Runs the logout call off the UI thread. A null result means the request or the parse failed.
	 * In that case onPostExecute only closes the dialog and the user stays on this screen.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try
			{
				// Network failures are handled below by opening ErrorScreen with a connection
				// message. Parser errors are only printed.
				String strResponse=con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance(); 
				SAXParser sp = spf.newSAXParser(); 
				XMLReader xr = sp.getXMLReader(); 
				// Do not resolve external entities in the server response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				//create a instance of ParserHandler
				LogoutHandler myXMLHandler = new LogoutHandler(); 
				xr.setContentHandler(myXMLHandler); 
				xr.parse(new InputSource(new StringReader(strResponse)));
				// The handler's status decides the outcome. Status 0 logs out; any other code is
				// shown as a message.
				return myXMLHandler.getStatus();
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);
			} catch (IOException e) {
				e.printStackTrace();
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(result!=null)
			{
				if(result.getStatusCode()==0)
				{
					// CLEAR_TOP and the LOGOUT extra bring Dashboard back with the activities
					// above it removed. Preferences are cleared only after this activity is
					// finished.
					Intent intent=new Intent (TakeOrder.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					TakeOrder.this.finish();
					clearSharedPreferences();
				}
				else
				{
					ErrorCode errCode=new ErrorCode();
					String strMessage=errCode.getErrorString(result.getStatusCode());
					Intent intent=new Intent(TakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description",strMessage);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	List<CategoryBean> mCategoryList = null;
	String selectedCategoryId = "";
	boolean checkForAllCategory;
	String selecteditemId = null;
	String retailerId;
	String customerType;
	List<BranchItemStockDao> mBranchItemStockList = new ArrayList<BranchItemStockDao>();

	DBManager db = null;

	Connection con;
	boolean isSmallLayoutActivated = false;
	ProgressDialog pdBranchItemStockSync;

	/**
	 * Loads the schemes for one category, or for every loaded category when checkForAllCategory is
	 * set. The resulting descriptions are shown in a dialog.
	 */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... params) {
			
			DiscountEngine engin = new DiscountEngine(
					(SoloApplication) getApplication());

			List<DiscountDAO> alllDiscountDAOs = null;

			// Any failure, including a null mCategoryList, leaves alllDiscountDAOs null. That null
			// is still passed to generateUserSchemeDescriptionOfCategory.
			try {
				
					if (checkForAllCategory) {

						// The "all categories" path also overwrites selectedCategoryId with "0",
						// and it does so from the background thread.
						selectedCategoryId = "0";
						// For example, three categories give catIds of length 3, queried in one
						// call.
						String catIds[] = new String[mCategoryList.size()];

						for (int i = 0; i < mCategoryList.size(); i++)
							catIds[i] = mCategoryList.get(i).getCategoryId();

						alllDiscountDAOs = engin.getSchemeOnCategory(catIds,
								app.getStateId(), app.getCityId(), retailerId);

					} else {
						alllDiscountDAOs = engin.getSchemeOnCategory(
								new String[] { selectedCategoryId },
								app.getStateId(), app.getCityId(), retailerId);
						}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return generateUserSchemeDescriptionOfCategory(alllDiscountDAOs);

		}

		@Override
		protected void onPostExecute(List<String> result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			showAllSchemeDialog(result);
			super.onPostExecute(result);
		}

	}

	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int textViewResourceId, List<DistributorMasterCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Recycled views are reused as they are. The cast to TextView holds only because each
		 * inflated layout is a single TextView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
			}
			final DistributorMasterCategoryBean item = (DistributorMasterCategoryBean) getItem(position);
			((TextView) convertView).setText(item.getDistributorName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater   inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The small or platform layout is picked only when a new view is inflated. A
				// recycled view keeps the layout it was first inflated with.
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				}else{
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			final DistributorMasterCategoryBean item = (DistributorMasterCategoryBean) getItem(position);
			((TextView) convertView).setText(item.getDistributorName());
			return convertView;
		}
	}

	/**
	 * Refreshes stock for selecteditemId, then shows what the local database holds for that item,
	 * retailer and customer type.
	 */
	class BranchItemStockSync extends
			AsyncTask<Integer, Integer, Integer> {

		private final static String TAG = "BranchItemStockSync";

		@Override
		protected void onPreExecute() {
			pdBranchItemStockSync = new ProgressDialog(TakeOrder.this);
			// When offline, the dialog can be dismissed because nothing is downloaded. When
			// online, it stays until the sync finishes.
			if (NativeHelper.isDataConnectionAvailable(TakeOrder.this)) {
				pdBranchItemStockSync.setTitle("Downloading Stock");
				pdBranchItemStockSync.setCanceledOnTouchOutside(false);
				pdBranchItemStockSync.setCancelable(false);
			} else {
				pdBranchItemStockSync.setTitle("Fetch Stock Data");
				pdBranchItemStockSync.setCanceledOnTouchOutside(true);
				pdBranchItemStockSync.setCancelable(true);
			}
			pdBranchItemStockSync.setMessage("Please wait...");
			pdBranchItemStockSync.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			SyncManager syncManager = SyncManager.getInstance();
			try {
				// The connection is checked again here because it may have changed since
				// onPreExecute ran.
				if (NativeHelper.isDataConnectionAvailable(TakeOrder.this)) {
					syncManager
							.initialize((SoloApplication) getApplication());
					Log.i(TAG, "BranchItemStockSync "
							+ "TStart: "
							+ Calendar.getInstance().getTime().toString());
					
					int responseCode = syncManager.syncBranchItemStockItemWise(selecteditemId, retailerId, customerType);
					Log.i(TAG, "BranchItemStockSync "
							+ "TStop: "
							+ Calendar.getInstance().getTime().toString());
					return responseCode;
				} else {
					// Offline returns 0, which takes the same path as a successful sync. The
					// dialog then shows whatever stock is already stored.
					return 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// null is returned only when the sync throws. onPostExecute reports it as a failed
				// sync.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pdBranchItemStockSync != null && pdBranchItemStockSync.isShowing()) {
				try {
					pdBranchItemStockSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result == null) {
				Log.i(TAG, "Stock Sync not completed");
				showSyncStatusDialog("Stock Syncing Failed", "No Internet Connection ...");
			} else if (result == 0 || result == 1005) {
				mBranchItemStockList = db.getBranchItemStockByItemId(selecteditemId, retailerId, customerType);
				
				branchItemStockDialogItemWise(mBranchItemStockList);
			} else if (result == 1004 || result == 1001) {
				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Error");
				errorScreen.putExtra("description","Your session has been expired.");
				errorScreen.putExtra("savedCode", "102");
				errorScreen.putExtra("errorButtonText", "Login Again");
				startActivity(errorScreen);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else {
				showSyncStatusDialog("Stock Syncing not completed", "");
			}
			super.onPostExecute(result);
		}
	}

	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		Context context;
		int resource;
		Dialog dialog = null;

		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListAdatper(Context context, int layoutResourceId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, layoutResourceId, mOrderOfParticularCategoryBean);
			this.context = context;
			this.resource = layoutResourceId;
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
			Log.e("TakeOrder", "in parent");
			// Creating this adapter always resets the flag to true, whatever an earlier dialog
			// left in it.
			is_Color_dialog_open_or_not = true;
		}

	}

	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {
		public SchemesOnInvoiceAdapter(Context context, int textViewResourceId,
				List<DiscountDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.layout_customized_textview,
						null);
				convertView = vi.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}

			final DiscountDAO item = getItem(position);

			TextView textView = (TextView) convertView;
			textView.setText(item.getUserSchemeDescription());

			// When the open type is "1", the user description set above is replaced.
			if (item.getIsOpenType().equals("1"))
				textView.setText("Open Scheme.");
			textView.setTextColor(getResources().getColor(R.color.txt_color));
			return convertView;
		}
	}

}
