/*
 * Opens a URL held by the application in a full-screen WebView and logs the current user in by
 * POSTing to it. onCreate picks the URL by the application's customer type, "R" or "D", and sets
 * up the WebView and the orientation by screen size. It then posts a form-encoded body carrying
 * the user id, the password and either a retailer_id or a dealer_id field. postData is a separate
 * path: it posts fixed form fields through HttpClient and loads the response as HTML into the
 * WebView it is given.
 */
package com.fennevex.sheenlac.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennevex.sheenlac.application.SoloApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class TakeOrderLoginRequestActivity  extends Activity {
	 WebView webview;
	 SoloApplication app;
	 
	 /**
	  * Stays empty for any customer type other than "R" or "D", and in that case no POST is sent
	  * either.
	  */
	 private String URL_STRING = "";
		
	 
	 
	    @SuppressLint("SetJavaScriptEnabled")
		@Override
	    public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        
	        app =(SoloApplication) getApplication();
	        
	        // getCustomerType must be non-null, since equals is called on it here and again below.
	        if(app.getCustomerType().equals("R"))	{
	        	URL_STRING = app.getECommerceUrl();
	        }else if(app.getCustomerType().equals("D")){
	        	URL_STRING = app.getECommerceUrlForDistributor();
	        }
	        
	        
	        
	        
	        int screenSize = getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;
			// Every branch creates the same WebView with a plain WebViewClient, which keeps link
			// navigation inside this view; only the orientation differs by size.
			switch (screenSize) 
			{
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				 webview = new WebView(this);
			        webview.setWebViewClient(new WebViewClient());
			        setContentView(webview);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				webview = new WebView(this);
			    webview.setWebViewClient(new WebViewClient());
			    setContentView(webview);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				
				 webview = new WebView(this);
			     webview.setWebViewClient(new WebViewClient());
			     setContentView(webview);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				break;
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				
				webview = new WebView(this);
			     webview.setWebViewClient(new WebViewClient());
			     setContentView(webview);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				
				  webview = new WebView(this);
			        webview.setWebViewClient(new WebViewClient());
			        setContentView(webview);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			}
	        
	        // Scripts may run and open windows, and the wide viewport lets the page's viewport
	        // meta tag set its width.
	        WebSettings webSettings = webview.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	        webSettings.setSupportMultipleWindows(true);
	        webSettings.setBuiltInZoomControls(true);
	        webSettings.setUseWideViewPort(true);
	        
	        webview.getSettings().getJavaScriptEnabled();
	        webview.getSettings().getJavaScriptCanOpenWindowsAutomatically();
	        webview.setWebChromeClient(new WebChromeClient());
	        webview.getApplicationWindowToken();
	        webview.getBaseline();
	        
	        
	        
	        if(app.getCustomerType().equals("R"))	{
	        	// Each value is escaped with Uri.encode so that & or = in a value cannot split
	        	// fields. For example, the password "a&b" is sent as "a%26b".
	        	String postData = "logintype=app&username="+Uri.encode(app.getUserId_2())
						+ "&password="+Uri.encode(app.getUserPassword())+"&retailer_id="+Uri.encode(app.getRetailerId());
	        	// postUrl sends the bytes as the body of a POST to URL_STRING, loaded in this
	        	// WebView.
	        	webview.postUrl(URL_STRING, EncodingUtils.getBytes(postData, "base64"));
	        	
	        }
	        else if(app.getCustomerType().equals("D"))	{
	        	// Same body as the retailer case, except the field is named dealer_id; it still
	        	// carries getRetailerId.
	        	String postData = "logintype=app&username="+Uri.encode(app.getUserId_2())
						+ "&password="+Uri.encode(app.getUserPassword())+"&dealer_id="+Uri.encode(app.getRetailerId());
	        	webview.postUrl(URL_STRING, EncodingUtils.getBytes(postData, "base64"));
	        	
	        }
	    }
	    
	    /**
	     * Only calls super, so Back closes the activity rather than stepping back through the
	     * WebView history.
	     */
	    @Override
		public void onBackPressed() {
	    	super.onBackPressed();
		}
	    
	    /**
	     * Blocking network call: it must run off the main thread, where Android throws
	     * NetworkOnMainThreadException. BasicResponseHandler throws HttpResponseException for
	     * status codes of 300 and above, so only a successful body reaches the WebView.
	     */
	    public void postData(WebView view) throws IOException, ClientProtocolException {
	        
	    	List<NameValuePair> pairs = new ArrayList<NameValuePair>();
	        pairs.add(new BasicNameValuePair("login", "yes"));
	        pairs.add(new BasicNameValuePair("txtName", "test"));
	        pairs.add(new BasicNameValuePair("txtPass", "YOUR_PASSWORD"));
	    	
	        // Create a new HttpClient and Post Header
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(URL_STRING);
	        // UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded body.
	        httppost.setEntity(new UrlEncodedFormEntity(pairs));
	        HttpResponse response = httpclient.execute(httppost);
	        ResponseHandler<String> responseHandler = new BasicResponseHandler();
	        final String response2 = responseHandler.handleResponse(response);
	        view.loadData(response2, "text/html", "utf-8");
	    }
	}
