package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.service.Upload;

/**
 * One message of the inbox with its reply, opened from GcmMessagesListAdatper with the message's
 * fields in the GCM_DETAILS_* extras. A message takes one reply: it is stored with the status
 * "pending", which the upload (SyncManager.sendGcmReplyMessageDetails) sends and marks "uploaded".
 */
public class GcmMessageDetailsActivity extends Activity {

	SoloApplication app;
	String messageId, date, time, subject, message, replyMessage;
	EditText edtReply;
	TextView txtReply;
	Button btnSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcm_message_details);
		app = (SoloApplication) getApplication();
		readExtras(getIntent());
		if (savedInstanceState != null) {
			replyMessage = savedInstanceState.getString("GCM_DETAILS_REPLY_MESSAGE");
		}

		((TextView) findViewById(R.id.gcm_details_date)).setText(date);
		((TextView) findViewById(R.id.gcm_details_time)).setText(time);
		((TextView) findViewById(R.id.gcm_details_subject)).setText(subject);
		((TextView) findViewById(R.id.gcm_details_message)).setText(message);
		txtReply = (TextView) findViewById(R.id.gcm_details_reply);
		edtReply = (EditText) findViewById(R.id.gcm_details_reply_edit);
		btnSend = (Button) findViewById(R.id.gcm_details_send);
		showReply();

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
		findViewById(R.id.gcm_details_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("GCM_DETAILS_REPLY_MESSAGE", replyMessage);
	}

	void readExtras(Intent intent) {
		messageId = intent.getStringExtra("GCM_MESSAGE_ID");
		date = intent.getStringExtra("GCM_DETAILS_DATE");
		time = intent.getStringExtra("GCM_DETAILS_TIME");
		subject = intent.getStringExtra("GCM_DETAILS_SUBJECT");
		message = intent.getStringExtra("GCM_DETAILS_MESSAGE");
		replyMessage = intent.getStringExtra("GCM_DETAILS_REPLY_MESSAGE");
	}

	/**
	 * A given reply is shown in place of the reply box.
	 */
	void showReply() {
		boolean replied = replyMessage != null && !replyMessage.equals("");
		txtReply.setText(replied ? replyMessage : "");
		txtReply.setVisibility(replied ? View.VISIBLE : View.GONE);
		edtReply.setVisibility(replied ? View.GONE : View.VISIBLE);
		btnSend.setVisibility(replied ? View.GONE : View.VISIBLE);
	}

	void sendReply() {
		String reply = edtReply.getText().toString().trim();
		if (reply.equals("")) {
			Toast.makeText(this, "Please enter your reply.", Toast.LENGTH_LONG).show();
			return;
		}
		GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
		gcmMessageDAO.setMessageId(messageId);
		gcmMessageDAO.setSalesmanId(app.getSalesmanId());
		gcmMessageDAO.setReplyMessage(reply);
		gcmMessageDAO.setReplyMessageStatus("pending");
		app.getDbManager().insertReplyMessageIntoGcmMessageTable(gcmMessageDAO);
		// the upload sends the pending reply
		startService(new Intent(this, Upload.class));
		replyMessage = reply;
		showReply();
		Toast.makeText(this, "Reply saved.", Toast.LENGTH_LONG).show();
	}
}
