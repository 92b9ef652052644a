/*
 * Shows the retailer's stored location on an embedded web map and lets the user confirm it.
 * onCreate reads the location bean, retailer id and database from the application and wires two
 * buttons. Verify starts the Upload service, shows a toast and closes; cancel just closes. Each
 * time the screen resumes, onResume builds the map URL from the bean's latitude and longitude and
 * loads it into the WebView. Its client keeps navigation inside the view and shows a progress
 * dialog while pages load. IsInternetAvailable reports whether an active network is available and
 * connected or connecting.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.RetailerLocationBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;

public class VerifyLocation extends Activity {
	ProgressDialog progressDialog;
	private String retailerId;
	private SoloApplication app;
	private DBManager db;
	private WebView _load_map;
	private RetailerLocationBean _retailerbean;
	/**
	 * Base of the map request; onResume appends the query with coordinates, zoom and embed
	 * options.
	 */
	private String weburl = "https://maps.google.com/maps?";
	ConnectivityManager connectivityManager;
	/**
	 * Last connectivity result, which IsInternetAvailable also returns when the check throws.
	 */
	boolean connected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_location);
		getIntent();
		app = (SoloApplication) getApplication();
		// onResume reads latitude and longitude from this bean, so the application must hold a
		// location before this screen opens.
		_retailerbean = app.getRetailerlocationdata();
		retailerId = app.getRetailerId();
		db = app.getDbManager();
		_load_map = (WebView) findViewById(R.id.verify_map);
		WebSettings webSettings = _load_map.getSettings();
		// JavaScript is enabled for the embedded map page.
		webSettings.setJavaScriptEnabled(true);
		findViewById(R.id.verify_and_send).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(VerifyLocation.this,
								Upload.class);
						startService(intent);
						Toast.makeText(VerifyLocation.this,
								"location has been sent", Toast.LENGTH_LONG)
								.show();
						finish();

					}
				});
		findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	protected void onResume() {
		// For example, latitude 12.97 and longitude 77.59 give the query
		// "q=12.97,77.59&z=18&iwloc=1&output=embed" after the base URL.
		String load_url = weburl + "q=" + _retailerbean.getLatitude() + ","
				+ _retailerbean.getLongitude() + "&z=18&iwloc=1&output=embed";
		_load_map.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps followed links inside
				// this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Only one dialog is shown at a time; further page starts before onPageFinished
				// reuse the existing one.
				if (progressDialog == null) {
					try {
						progressDialog = new ProgressDialog(VerifyLocation.this);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("Loading map...");
						progressDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.sheenlac.log.Log.printStackTrack(e);
					}
					// Cleared so the next load, such as after another resume, creates a fresh
					// dialog.
					progressDialog = null;
				}
			}
		});
		_load_map.loadUrl(load_url);

		super.onResume();
	}

	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// No active network, or one that is neither available nor connected or connecting,
			// yields false.
			if (networkInfo != null) {

				if (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
					connected = true;
				} else {
					connected = false;
				}

			} else {
				connected = false;
			}
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
}
