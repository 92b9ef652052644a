/*
 * Shows the salesman's locally stored temporary customers and lets the user open one or add a new
 * one. onCreate sets the orientation from the screen size and wires the add button. It also reuses
 * or starts the two location trackers held on SoloApplication and derives one location fix from
 * them. Each onResume runs FetchCustomerList, which reads the list from DBManager off the main
 * thread and then binds either a placeholder row or a CustomersListAdapter. Tapping a customer
 * copies its details into SoloApplication before NewTempCustomerDetail starts, so that screen
 * reads the selection from the shared application object.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.NativeHelper;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.util.Calendar;
import java.util.List;

public class RecentNewTempCustomer extends Activity {

    ListView lvRecentCust;
    Button btnAddNewCust;
    SoloApplication app;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    /**
     * locationBean holds the chosen fix, and the other two hold the latest details read from each
     * tracker by setFinalLocationBean.
     */
    LocationBean locationBean, locationBeanMain, locationBeanLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Masking screenLayout leaves only the size class. Small and normal screens are locked to
        // portrait, and large or any other size, including xlarge, to landscape, all with the same
        // layout.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.temp_customer_dashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.temp_customer_dashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.temp_customer_dashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:

                setContentView(R.layout.temp_customer_dashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        app = (SoloApplication) getApplication();
        lvRecentCust = (ListView) findViewById(R.id.new_ret_dashboard_recent_list);
        btnAddNewCust = (Button) findViewById(R.id.new_ret_dashboard_addRet);

        // A new customer can only be added while a data connection exists; otherwise a toast is
        // shown and no screen opens.
        btnAddNewCust.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NativeHelper.isDataConnectionAvailable(RecentNewTempCustomer.this)) {
                    Intent logins1 = new Intent(RecentNewTempCustomer.this, AddTempCustomer.class);

                    startActivity(logins1);
                } else {
                    Toast.makeText(RecentNewTempCustomer.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Both trackers live on SoloApplication so one instance is shared across screens. A new
        // one is started and stored only when none exists yet, so revisiting this screen does not
        // start extra location searches.
        if (app.getCheckLocation() != null) {
            locationLocal = app.getCheckLocation();

        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setCheckLocation(locationLocal);
        }
        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // This fresh bean is kept when no provider rule in setFinalLocationBean matches, so
        // locationBean is not null after onCreate.
        locationBean = new LocationBean();
        setFinalLocationBean();
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks one fix in priority order. First comes a Gps fix from the local tracker. Next comes a
     * Gps fix from the main tracker whose accuracy is not "0.0" and whose time is at most 30 * 60
     * * 1000 = 1,800,000 ms old. Last comes a Network fix from the local tracker. Example: local
     * is Network and main is Gps with accuracy 8.0 taken 10 minutes (600,000 ms) ago, so main
     * wins; at 40 minutes (2,400,000 ms) the local Network fix is used instead.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            // The current time and getTimeOfGPS are compared as doubles, so the stored GPS time
            // must be epoch milliseconds as a numeric string; a non-numeric value throws and lands
            // in the catch below.
            long nowTime = Calendar.getInstance().getTimeInMillis();
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else {
                if (locationBeanMain.getLocationProvider().equals("Gps")) {
                    if (!locationBeanMain.getAccuracy().equals("0.0") && (Double.parseDouble(String.valueOf(nowTime))-Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= (30 * 60 * 1000)) {
                        locationBean = locationBeanMain;
                    } else {
                        if (locationBeanLocal.getLocationProvider().equals("Network")) {
                            locationBean = locationBeanLocal;
                        }
                    }
                } else {
                    if (locationBeanLocal.getLocationProvider().equals("Network")) {
                        locationBean = locationBeanLocal;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a null bean or provider, only logs the stack trace and leaves
            // locationBean at its previous value.
            ex.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the front, so a customer saved in AddTempCustomer appears on return.
        new FetchCustomerList().execute();
    }

    /**
     * Written by doInBackground and read in onPostExecute. Clicks index the list the adapter was
     * built from, not this field.
     */
    private List<TempCustomerBean> mCustomerList;

    class FetchCustomerList extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RecentNewTempCustomer.this);
            pd.setMessage("Please wait...");
            pd.setTitle("Fetching new customers");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            SoloApplication app = (SoloApplication) getApplication();
            DBManager dbmanager = app.getDbManager();
            String salesmanId = app.getSalesmanId();
            // Rows are filtered by the salesman id held on SoloApplication; a null result is
            // treated like an empty list by onPostExecute.
            mCustomerList = dbmanager.getTempCustomerListNew(salesmanId);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dismiss is wrapped because the dialog may no longer be attached if the activity
            // went away while loading; a failure there is logged and binding still continues.
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }
            // With no customers, a single placeholder row is shown and the click listener is
            // removed, so tapping the placeholder cannot index into a customer list.
            if (mCustomerList == null || mCustomerList.size() == 0) {
                String items[] = new String[1];
                items[0] = "No Customer Found";
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(RecentNewTempCustomer.this, android.R.layout.simple_list_item_1, items);
                lvRecentCust.setAdapter(adapter);
                lvRecentCust.setOnItemClickListener(null);
            } else {
                // Copied into a final local so the anonymous listener can use it; the listener
                // stays tied to this adapter even if a later fetch replaces mCustomerList.
                final List<TempCustomerBean> customerList = mCustomerList;
                final CustomersListAdapter mCustomersListAdatper = new CustomersListAdapter(RecentNewTempCustomer.this, R.layout.temp_customer_list_item, customerList);
                lvRecentCust.setAdapter(mCustomersListAdatper);
                lvRecentCust.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        app.setTempCustomerName(customerList.get(position).getName());
                        app.setTempCustomerAddress(customerList.get(position).getAddress());
                        app.setTempCustomerPhone(customerList.get(position).getPhoneNumber());
                        app.setNewCustomerSurveyStatus(customerList.get(position).getSurveyStatus());
                        app.setCustomerLat(customerList.get(position).getLatitude());
                        app.setCustomerLong(customerList.get(position).getLongitude());

                        // A customer with an empty server id is identified by its local id, and
                        // once a server id is set, that id takes precedence. Status is copied the
                        // same way in both branches.
                        if (customerList.get(position).getServerCustomerId().equals("")) {
                            app.setTempCustomerStatus(customerList.get(position).getStatus());
                            app.setTempCustomerId(customerList.get(position).getCustomerId());
                        } else {
                            app.setTempCustomerStatus(customerList.get(position).getStatus());
                            app.setTempCustomerId(customerList.get(position).getServerCustomerId());
                        }
                        mCustomersListAdatper.setSelectedPosition(position);


                        Intent intent = new Intent(RecentNewTempCustomer.this, NewTempCustomerDetail.class);
                        startActivity(intent);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Binds each TempCustomerBean to a row showing its name and address, and reuses rows through a
     * ViewHolder stored as the view tag.
     */
    public class CustomersListAdapter extends ArrayAdapter<TempCustomerBean> {
        Context context;
        int resource;
        private int selectedPos = 0;

        public void setSelectedPosition(int pos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }

        public CustomersListAdapter(Context context, int textViewResourceId, List<TempCustomerBean> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.resource = textViewResourceId;
        }

        String customerName;
        String customerAddress;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and given a holder. A recycled convertView already
            // carries its holder in the tag, and the tag is read back below in both cases.
            if (convertView == null) {
                // The context is cast to Activity to get an inflater, so the adapter must be built
                // with an Activity, as RecentNewTempCustomer does.
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                View row = inflater.inflate(resource, parent, false);
                holder = new ViewHolder();
                holder.txtCustomerName = (TextView) row.findViewById(R.id.customer_name);
                holder.txtCustomerAddress = (TextView) row.findViewById(R.id.customer_address);
                holder.root = (RelativeLayout) row.findViewById(R.id.customer_list_item_root);
                row.setTag(holder);
                convertView = row;

            }
            customerName = getItem(position).getName();
            customerAddress = getItem(position).getAddress();
            holder = (ViewHolder) convertView.getTag();

            holder.txtCustomerName.setText(customerName);
            holder.txtCustomerAddress.setText(customerAddress);

            return convertView;
        }

        class ViewHolder {
            public RelativeLayout root;
            public TextView txtCustomerName, txtCustomerAddress;
        }
    }

    /**
     * Before leaving, stops updates on the customer location tracker held by SoloApplication, if
     * one is stored; the two trackers set up in onCreate are not touched here.
     */
    @Override
    public void onBackPressed() {
        MyLocation location = (MyLocation) app.getCustomerLocation();
        if (location != null) {
            location.removeUpdates();
        }
        super.onBackPressed();
    }
}
