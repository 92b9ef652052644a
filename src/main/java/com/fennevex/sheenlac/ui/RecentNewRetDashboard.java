/*
 * Lists the new customers stored locally for the current salesman and opens screens to add, delete
 * or view one. onCreate inflates the layout, picks an orientation by screen size and wires the two
 * buttons. Each onResume starts FetchRetailerList, which reads the list from DBManager on a
 * background thread into mRetailerList. On the UI thread it then binds either a one-line
 * placeholder or RetailersListAdatper. Tapping a row copies that customer's fields into the shared
 * SoloApplication state before the detail screen starts, so the application object is the channel
 * between this screen and the next.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RecentNewRetDashboard extends Activity {

	SoloApplication app;
	ListView lvRecentRet;
	Button btnAddNewRet, home, logout,btnDeleteCustomer;
	/**
	 * Holds the result of the last IsInternetAvailable call; if the check throws, it keeps
	 * whatever value it had before.
	 */
	boolean connected = false;

	Connection con;
	ConnectivityManager connectivityManager;

	/**
	 * Written by FetchRetailerList.doInBackground on a worker thread, then read on the UI thread
	 * in onPostExecute and in the row click listener; it is replaced on every resume.
	 */
	private List<RetailerBean> mRetailerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The size bits of screenLayout choose only the orientation, since every branch inflates
        // the same layout: 1 (portrait) for small and normal screens, 0 (landscape) for large,
        // extra large and undefined sizes.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // on a small screen device ...
                setContentView(R.layout.new_retailer_dashboard);
                setRequestedOrientation(1);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // on a large screen device ...
                setContentView(R.layout.new_retailer_dashboard);
                setRequestedOrientation(0);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // on a normal screen device ...
                setContentView(R.layout.new_retailer_dashboard);
                setRequestedOrientation(1);
                break;
            default:
                // on an extra large or undefined screen size ...
                setContentView(R.layout.new_retailer_dashboard);
                setRequestedOrientation(0);
                break;
		}

		lvRecentRet = (ListView) findViewById(R.id.new_ret_dashboard_recent_list);
		app = (SoloApplication) getApplication();
		// Resets the route name in shared application state to empty each time this screen is
		// created.
		app.setRouteName("");

		btnAddNewRet = (Button) findViewById(R.id.new_ret_dashboard_addRet);
		btnDeleteCustomer = (Button) findViewById(R.id.delete_customer);

		btnAddNewRet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				// Connectivity is checked at click time; without a connection only a toast appears
				// and no screen opens.
				if (NativeHelper.isDataConnectionAvailable(RecentNewRetDashboard.this)) {

						Intent next = new Intent(RecentNewRetDashboard.this,
								GSTNoVerification.class);
						startActivity(next);

					}

					// if not connected available
					else
					{
						Toast.makeText(
								RecentNewRetDashboard.this,
								"No Internet Connection Available . Please Check Internet Setting.",
								Toast.LENGTH_LONG).show();

					}

				}
			});
			
			btnDeleteCustomer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Unlike the add button, opening the delete screen does not check
						// connectivity first.
						Intent next = new Intent(RecentNewRetDashboard.this,
								DeleteCustomer.class);
						startActivity(next);
					}
				});
			
			super.onCreate(savedInstanceState);

			LinearLayout lin = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
			lin.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the list on every return to this screen,
		// so customers added or deleted on the screens opened from here show up.
		new FetchRetailerList().execute();
	}

	@Override
	public void onBackPressed() {
		// The new-retailer location tracker lives on the application object and may be null when
		// none was started; its updates are stopped before leaving.
		MyLocation l=app.getNewRetailerLocation();
		if(l!=null){
			l.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Sets the salesman's session fields to empty strings and marks the salesman logged out;
	 * LogoutTask calls it after a successful logout.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Shows a progress dialog, then fetches and parses the logout response off the UI thread and
	 * chooses the next screen from its status code.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg) {
			ResponseStatus responseStatus = null;
			try {
				// A network failure opens ErrorScreen straight from the background thread and
				// leaves the result null. A parse failure is only logged, so in both cases
				// onPostExecute just dismisses the dialog.
				String responseXML = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(responseXML)));
				responseStatus = logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(RecentNewRetDashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(RecentNewRetDashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return responseStatus;
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (responseStatus != null) {
				// Status code 0 means the logout succeeded; any other code is turned into a
				// message by ErrorCode and shown on ErrorScreen.
				if (responseStatus.getStatusCode() == 0) {
					// Dashboard opens with CLEAR_TOP and NEW_TASK and the LOGOUT extra. Then the
					// daily sync checkpoint table is cleared, this activity finishes and the
					// session fields are reset.
					Intent pdashboard = new Intent(RecentNewRetDashboard.this,
							Dashboard.class);
					pdashboard
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					pdashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pdashboard.putExtra("LOGOUT", true);
					
					startActivity(pdashboard);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					String message = new ErrorCode()
							.getErrorString(responseStatus.getStatusCode());
					Intent intent = new Intent(RecentNewRetDashboard.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Returns true only when there is an active network that is both available and connected or
	 * connecting; it also stores the result in the connected field.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo connectivity = connectivityManager
					.getActiveNetworkInfo();
			if (connectivity != null) {
				if (connectivity.isAvailable()
						&& connectivity.isConnectedOrConnecting()) {
					connected = true;
				} else {
					connected = false;
				}
			} else {
				connected = false;
			}
		} catch (Exception e) {
			// Only logged; the returned value is then the previous contents of connected.
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Binds each RetailerBean's name, address and location into the three TextViews of the row
	 * layout passed as resource.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		Context context;
		String retailerName, retailerAddress, retailerLocation;
		int resource;
		private int selectedPos = 0;

		/**
		 * Stores the position and calls notifyDataSetChanged so the visible rows are rebound.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> items) {
			super(context, resource, items);
			this.context = context;
			this.resource = resource;
		}

		class ViewHolder {
			public TextView txtRetailerName, txtRetailerAddress,
					txtRetailerLocation;
			public RelativeLayout root;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// View-holder pattern: a new row is inflated and its views are looked up once, with
			// the holder kept as the tag. A recycled row reuses that holder.
			if (row == null) {
				final ViewHolder holder = new ViewHolder();
				// Casting getContext to Activity requires an Activity context; this screen passes
				// itself.
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				row = inflater.inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) row
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) row
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) row
						.findViewById(R.id.retailer_location);

				holder.root = (RelativeLayout) row
						.findViewById(R.id.retailer_list_item_root);
				row.setTag(holder);
			}

			// These fields are overwritten on every getView call and only carry values from the
			// item to its views.
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();

			ViewHolder hold = (ViewHolder) row.getTag();
			hold.txtRetailerName.setText(retailerName);
			hold.txtRetailerAddress.setText(retailerAddress);
			hold.txtRetailerLocation.setText(retailerLocation);

			return row;
		}
	}

	class FetchRetailerList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new customers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// This local shadows the outer app field, but both hold the same application object.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			// Loads the new customers for the current salesman id; the code below allows the
			// result to be null or empty.
			mRetailerList = dbManager.getRetailerListNew(app.getSalesmanId());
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

			// Null or empty shows a single "No Customer Found" row. Removing the click listener
			// keeps a tap on that row from indexing into the empty list.
			if (mRetailerList == null || mRetailerList.size() == 0) {
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						RecentNewRetDashboard.this,
						android.R.layout.simple_list_item_1, new String[] { "No Customer Found" });

				lvRecentRet.setAdapter(adapter);
				lvRecentRet.setOnItemClickListener(null);
			} else {

				final RetailersListAdatper adapter = new RetailersListAdatper(
						RecentNewRetDashboard.this,
						R.layout.route_retailer_list_item, mRetailerList);

				lvRecentRet.setAdapter(adapter);
				// position indexes mRetailerList directly; this holds because the adapter was
				// built from the same list.
				lvRecentRet.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long arg3)

					{
						// Copies the tapped customer's details into shared application state
						// before the detail screen opens.
						app.setRetailerName(mRetailerList.get(position)
								.getName());
						app.setRetailerAddress(mRetailerList.get(position)
								.getAddress());
						app.setRetailerContactPhone(mRetailerList
								.get(position).getContactPersonPhoneNumber());
						app.setRetailerMarket(mRetailerList.get(position)
								.getLocation());

						app.setCityId(mRetailerList.get(position).getCityId());
						app.setStateId(mRetailerList.get(position).getStateId());

						app.setRetailerId(mRetailerList.get(position)
								.getRetailerId());

						app.setRetailerDistributorId(mRetailerList.get(position)
								.getRetailerDistributorId());
						
						// The survey status is copied through unchanged; null is passed on as is.
						String survey= mRetailerList.get(position)
										.getSurveyStatus();
						
						app.setNewRetailerSurveyStatus(survey);
						// Customer type "R" is stored in the application and also sent to the
						// detail screen as the DistRet extra.
						app.setCustomerType("R");
						adapter.setSelectedPosition(position);
						
						Intent next = new Intent(RecentNewRetDashboard.this,
								NewRetailerDetail.class);
						next.putExtra("DistRet", app.getCustomerType());
						startActivity(next);
					}
				});
			}

			super.onPostExecute(result);
		}
	}

}
