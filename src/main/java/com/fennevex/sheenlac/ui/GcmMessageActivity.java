package com.fennevex.sheenlac.ui;

import android.content.Intent;

/**
 * A message just pushed (GCMIntentService, MyFirebaseInstanceIDService or a tap on their
 * notification), shown over whatever is open and answered like one of the inbox. The push hands
 * over only its id, subject and message, in GCM_MESSAGE_ID, GCM_SUBJECT and GCM_MESSAGE.
 */
public class GcmMessageActivity extends GcmMessageDetailsActivity {

	@Override
	void readExtras(Intent intent) {
		messageId = intent.getStringExtra("GCM_MESSAGE_ID");
		subject = intent.getStringExtra("GCM_SUBJECT");
		message = intent.getStringExtra("GCM_MESSAGE");
	}
}
