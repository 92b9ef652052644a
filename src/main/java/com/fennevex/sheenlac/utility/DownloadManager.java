package com.fennevex.sheenlac.utility;

import com.fennevex.sheenlac.application.SoloApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches a file that the server offers for download.
 */
public class DownloadManager {

	private SoloApplication app;

	public DownloadManager(SoloApplication app) {
		this.app = app;
	}

	public InputStream getFileInputStream(String url) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = httpclient.execute(new HttpGet(url));
		if (response.getStatusLine().getStatusCode() != 200) {
			httpclient.getConnectionManager().shutdown();
			throw new IOException("Download failed: " + response.getStatusLine());
		}
		return response.getEntity().getContent();
	}
}
