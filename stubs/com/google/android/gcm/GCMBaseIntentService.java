/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService of Google's GCM client library (gcm.jar),
 * which no package registry serves. A device here has no push service, so no registration or
 * error ever reaches this service; a message intent that the platform delivers (action
 * com.google.android.c2dm.intent.RECEIVE) goes to onMessage, or to onDeletedMessages when its
 * message_type is "deleted_messages", as the library does.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			return;
		}
		if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
			onDeletedMessages(getApplicationContext(), Integer.parseInt(intent.getStringExtra("total_deleted")));
		} else {
			onMessage(getApplicationContext(), intent);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
