/*
 * Runs the distributor's home screen. Three buttons open the new, processed and dispatched order
 * screens, and on creation a background task syncs the order history table, then closes the screen
 * or opens an error screen depending on the returned code. Pressing back asks for confirmation. If
 * a network is reported, it reuses or starts two location trackers held on the application object
 * and runs a logout task. That task picks the best location fix, sends it with the distributor id,
 * parses the XML reply and finishes the activity when the status code is 0. The distributor id is
 * saved to and restored from instance state so the application object gets it back.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.LogoutHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.utility.ErrorCode;
import com.fennevex.sheenlac.utility.MyLocation;
import com.fennevex.sheenlac.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorDashboard extends Activity {

    Button btnProcessedOrders, btnNewOrder, btnDispatchedOrders;
    private String deviceId;
    MyLocation locationLocal;
    /**
     * Candidate fixes from the two trackers, plus the one chosen for logout. The logout task
     * resets locationBean to a new bean before setFinalLocationBean may replace it.
     */
    LocationBean locationBeanLocal, locationBeanMain, locationBean;
    MyLocationAppMain locationMain;
    ConnectivityManager connectivityManager;
    /**
     * Result of the most recent IsInternetAvailable check. It keeps its previous value if a later
     * check throws.
     */
    boolean connected = false;
    SoloApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Masks out only the size bucket. Small and normal screens are locked to portrait, and
        // every other size, including an undefined one, is locked to landscape. All sizes use the
        // same layout.
        int screenLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.distributor_dashboard);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;


            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.distributor_dashboard);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setContentView(R.layout.distributor_dashboard);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.distributor_dashboard);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        app = (SoloApplication) getApplication();


        btnNewOrder = (Button) findViewById(R.id.distributor_btnNew);
        btnProcessedOrders = (Button) findViewById(R.id.distributor_btnProcessed);
        btnDispatchedOrders = (Button) findViewById(R.id.distributor_btnDispatched);

        btnNewOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorDashboard.this, DistributorOrderList.class);
                startActivity(intent);
            }
        });

        btnProcessedOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorDashboard.this, DistributorProcessedOrderHistory.class);
                startActivity(intent);
            }
        });

        btnDispatchedOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorDashboard.this, DistributorDispatchedOrderHistory.class);
                startActivity(intent);
            }
        });

        // Starts the order history sync as soon as the buttons are wired. Its progress dialog
        // stays up until the sync returns a code.
        new SyncOrderHistoryTask().execute();

        LinearLayout linearlay = (LinearLayout) findViewById(R.id.lin_dist_dashboard);
        linearlay.setBackgroundColor(getResources().getColor(R.color.bg_color));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        // Written after the superclass call, so the id travels in the bundle.
        // onRestoreInstanceState copies it back onto the application object when the activity is
        // recreated.
        savedInstanceState.putString("distID", app.getDistributorId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getString returns null when the key is absent, and that null is then stored as
        // the distributor id.
        app.setDistributorId(savedInstanceState.getString("distID"));

    }

    /**
     * Wraps the text in a span that colors its whole length black. An empty string gives a
     * zero-length span.
     */
    SpannableStringBuilder getErrorString(String err) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(err);
        ssbuilder.setSpan(fcs, 0, err.length(), 0);
        return ssbuilder;
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm");
        alert.setMessage("Do you want to exit/logout ?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Logout needs the network. Without it only a toast is shown, and the positive
                // button still closes the dialog.
                if (IsInternetAvailable(DistributorDashboard.this)) {
                    // Reuses trackers already stored on the application object. A newly created
                    // tracker starts finding a location at once and is stored so it can be reused
                    // later. Both locationLocal and locationMain must be set before the logout
                    // task reads them in setFinalLocationBean.
                    if (app.getDistributorLocation() != null) {
                        locationLocal = app.getDistributorLocation();
                    } else {
                        locationLocal = new MyLocation();
                        locationLocal.startFindingLocation(DistributorDashboard.this);
                        app.setDistributorLocation(locationLocal);
                    }
                    if (app.getAppMainLocation() != null) {
                        locationMain = app.getAppMainLocation();
                    } else {
                        locationMain = new MyLocationAppMain();
                        locationMain.startFindingLocation(DistributorDashboard.this);
                        app.setAppMainLocation(locationMain);
                    }


                    // Runs only after both trackers are assigned above, because the task
                    // dereferences them in the background.
                    new LogoutDistributorTask().execute();
                } else {

                    Toast.makeText(DistributorDashboard.this, "Internet not available\nTry again later", Toast.LENGTH_LONG).show();

                }

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Asks the connectivity service for the active network. A network counts only if it is both
     * available and connected or connecting, and no active network gives false. The answer is also
     * stored in the connected field, which is returned even when the lookup throws.
     */
    public boolean IsInternetAvailable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            connected = (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo
                    .isConnectedOrConnecting());

        } catch (Exception e) {
            com.fennevex.sheenlac.log.Log.d("connectivity", e.toString());
        }
        return connected;
    }

    /**
     * Chooses the logout fix in this order: a local GPS fix, else a main GPS fix with nonzero
     * accuracy that is recent enough, else a local network fix. If none match, locationBean keeps
     * the bean the caller set. Any exception, such as a null bean or an unparsable time, is
     * logged, and locationBean is left as it was, because every branch assigns only as its last
     * step.
     */
    private void setFinalLocationBean() {
        try {

            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            // Current epoch milliseconds, compared with the main fix time, which is also read as
            // milliseconds. The limit is 10 * 60 * 3000 = 1,800,000 ms. A fix taken 1,500,000 ms
            // ago passes, and one taken 2,000,000 ms ago falls through to the network check.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();


            // A main GPS fix is used only if it is at most 30 minutes old
            if (locationBeanLocal.getLocationProvider().equals("Gps"))
                locationBean = locationBeanLocal;
            else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && (Double.parseDouble(String.valueOf(timeInMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= (10 * 60 * 3000)))
                locationBean = locationBeanMain;
            else if (locationBeanLocal.getLocationProvider().equals("Network"))
                locationBean = locationBeanLocal;


        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
        }
    }

    /**
     * Performs logout off the main thread behind a non-cancelable progress dialog. It returns the
     * status parsed from the server reply, or null after any caught failure.
     */
    class LogoutDistributorTask extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(DistributorDashboard.this);
            pd.setTitle("Logout...");
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {

            try {

                Connection connection = new Connection(app);
                // Starts from a fresh bean so a fix chosen in an earlier attempt is not reused.
                // setFinalLocationBean replaces it only when a fix qualifies.
                locationBean = new LocationBean();

                setFinalLocationBean();

                String strDistId = app.getDistributorId();

                SimpleDateFormat outputFmt = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFmtTime = new SimpleDateFormat("HH:mm");

                String date = "", time = "", lati = "", longi = "", provider = "", accuracy = "";

                // An accuracy of 0.0 is treated as no usable fix. Only the current date and time
                // are sent, and latitude, longitude, provider and accuracy stay empty strings.
                // Otherwise the date and time come from the fix's own millisecond timestamp,
                // formatted as yyyy-MM-dd and HH:mm.
                if (locationBean.getAccuracy().equals("0.0")) {

                    date = outputFmt.format(new Date());
                    time = outputFmtTime.format(new Date());

                } else {
                    date = outputFmt.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
                    time = outputFmtTime.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
                    accuracy = locationBean.getAccuracy();
                    lati = locationBean.getLatitude();
                    longi = locationBean.getLongitude();
                    provider = locationBean.getLocationProvider();
                }


                // The reply arrives as an XML string and is fed through a SAX reader to
                // LogoutHandler, which collects the status.
                String strSalesManResponse = connection.getDistributorLogoutXML(strDistId, lati, longi, provider, accuracy, time, date);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                LogoutHandler handler = new LogoutHandler();
                xr.setContentHandler(handler);

                InputSource is = new InputSource(new StringReader(strSalesManResponse));
                xr.parse(is);

                // Status read from the handler after parsing. onPostExecute treats status code 0
                // as success.
                return handler.getStatus();


            } catch (ClientProtocolException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                // Connection failures open the error screen with a network message. The method
                // then falls through to return null, so onPostExecute only dismisses the progress
                // dialog.
                Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (IOException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (ParserConfigurationException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                // Parser setup failures, parse failures and any other exception all show the
                // generic logout failure instead of the network message.
                showLogoutFailed();

            } catch (SAXException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                showLogoutFailed();

            } catch (Exception e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                showLogoutFailed();

            }
            return null;
        }

        /**
         * Opens the error screen with a generic logout failure message and an empty savedCode
         * extra.
         */
        private void showLogoutFailed() {
            Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
            intent.putExtra("title", "Message");
            intent.putExtra("description", "Unable to logout. Please try again.");
            intent.putExtra("savedCode", "");
            startActivity(intent);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {

            // The dialog is dismissed before the result is handled. An exception from dismiss is
            // only logged and does not stop the rest.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result != null) {

                // Status 0 means logout succeeded: location updates from the distributor tracker
                // are stopped and the dashboard closes. Any other code is mapped to a message by
                // ErrorCode and shown on the error screen, leaving the dashboard open.
                if (result.getStatusCode() == 0) {

                    MyLocation location = app.getDistributorLocation();
                    if (location != null) {
                        location.removeUpdates();
                    }

                    DistributorDashboard.this.finish();
                } else {
                    ErrorCode errorcode = new ErrorCode();
                    String errorMessage = errorcode.getErrorString(result.getStatusCode());

                    Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                    intent.putExtra("title", "Message");
                    intent.putExtra("description", errorMessage);
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Syncs the order history table through the SyncManager singleton. It returns the sync's
     * integer result code, or null when an exception was caught.
     */
    class SyncOrderHistoryTask extends AsyncTask<Void, Void, Integer> {

        ProgressDialog pd;

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(DistributorDashboard.this);
            pd.setTitle("Please wait....");
            pd.setMessage("Updating Order History");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {

                return SyncManager.getInstance().syncOrderHistoryTable();

            } catch (ClientProtocolException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                // Connection failures open the error screen with a network message, then return
                // null.
                Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (IOException e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (ParserConfigurationException e) {

                // Parser failures and other exceptions are only logged. The null result means
                // onPostExecute does nothing beyond dismissing the dialog.
                e.printStackTrace();
                Log.printStackTrack(e);

            } catch (SAXException e) {

                e.printStackTrace();
                Log.printStackTrack(e);

            } catch (Exception e) {

                e.printStackTrace();
                Log.printStackTrack(e);

            }

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Integer response) {

            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // Codes 1004 and 1001 open the error screen in a new task with savedCode 103 and a
            // "Salesman Login Again" button, and close the dashboard. Any other nonzero code shows
            // a non-cancelable alert whose OK also closes the dashboard. A code of 0 or null
            // leaves the dashboard open. For example, a response of 1002 takes the alert path.
            if (response != null && (response == 1004 || response == 1001)) {

                Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Salesman session has been expired.");
                intent.putExtra("savedCode", "103");
                intent.putExtra("errorButtonText", "Salesman Login Again");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                DistributorDashboard.this.finish();

            } else if (response != null && response != 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DistributorDashboard.this);
                builder.setTitle("Error");
                builder.setMessage("Unable to sync order history table ... please try again");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DistributorDashboard.this.finish();

                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

}
