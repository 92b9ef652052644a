package com.fennevex.sheenlac.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.GCMIntentService;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.ui.GcmMessageActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PushMessageTest extends AppTestCase {

	GcmMessageDAO stored(String messageId) {
		List<GcmMessageDAO> messages = app.getDbManager().getGcmMessagesList("101");
		return messages.stream().filter(m -> messageId.equals(m.getMessageId())).findFirst().orElse(null);
	}

	/** The one notification shown, and the message screen that was opened, with the subject it shows. */
	void assertShownAndOpened(String ticker, String subject) {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(ticker, String.valueOf(notification.tickerText != null ? notification.tickerText
				: notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GcmMessageActivity.class.getName(), open.getComponent().getClassName());
		GcmMessageActivity screen = Robolectric.buildActivity(GcmMessageActivity.class, open).setup().get();
		assertEquals(subject, ((TextView) screen.findViewById(R.id.gcm_details_subject)).getText().toString());
	}

	@Test
	public void aPushWithAnEmptyMessageIsStoredNotifiedAndOpensTheMessageScreen() throws Exception {
		MyFirebaseInstanceIDService fcm = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
		Bundle data = new Bundle();
		data.putString("message", "1603|@|101|@|2026-12-17|@|12:00|@|No|@|Holiday tomorrow|@|");
		fcm.onMessageReceived(new RemoteMessage(data));
		assertEquals("", stored("1603").getMessage());
		assertShownAndOpened("Subject:Holiday tomorrow\tMessage:", "Holiday tomorrow");
	}

	@Test
	public void aPushedMessageIsStoredNotifiedAndOpensTheMessageScreen() throws Exception {
		// GCM: the platform starts the service with the message intent
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", "1601|@|101|@|2026-12-17|@|10:15|@|No|@|Meeting|@|Team meeting at 5 pm.");
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("Team meeting at 5 pm.", stored("1601").getMessage());
		assertShownAndOpened("Subject:Meeting\tMessage:Team meeting at 5 pm.", "Meeting");

		// FCM: past Google's delivery, the client library hands the data of the push to the service
		// as a RemoteMessage
		MyFirebaseInstanceIDService fcm = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
		fcm.onNewToken("token-1");
		assertEquals("token-1", app.getRegistrationId());
		Bundle data = new Bundle();
		data.putString("from", "sender-1");
		data.putString("google.message_id", "0:1602");
		data.putString("message", "1602|@|101|@|2026-12-17|@|11:00|@|No|@|Stock|@|Primer is back.");
		fcm.onMessageReceived(new RemoteMessage(data));
		assertEquals("Primer is back.", stored("1602").getMessage());
		assertShownAndOpened("Subject:Stock\tMessage:Primer is back.", "Stock");
	}
}
