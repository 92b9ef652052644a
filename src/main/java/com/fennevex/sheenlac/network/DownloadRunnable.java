package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.log.Log;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;
import java.util.List;

/**
 * One download of SyncManager_old: posts the given fields to the url and reports the task as
 * STATE_DOWNLOAD_COMPLETE with the answer's stream. An empty url has nothing to download, and the
 * task is complete at once.
 */
public class DownloadRunnable implements Runnable {

	private static final String TAG = "SyncManagerDownloadRunnable";
	int taskId;
	String url;
	List<NameValuePair> params;

	public DownloadRunnable(int taskId, String url, List<NameValuePair> params) {
		this.taskId = taskId;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		try {
			Log.i(TAG, "taskId " + taskId + " download started");
			if (url != null && url.length() > 0) {
				HttpPost httpPost = new HttpPost(url);
				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}
				inputStream = new DefaultHttpClient().execute(httpPost).getEntity().getContent();
			}
			SyncManager_old.getInstance().updateTaskState(taskId, SyncManager_old.STATE_DOWNLOAD_COMPLETE, inputStream);
		} catch (Exception e) {
			Log.e(TAG, "taskId " + taskId + " download failed " + e);
		}
	}
}
