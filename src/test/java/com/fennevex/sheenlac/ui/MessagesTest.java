package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MessagesTest extends AppTestCase {

	Dashboard openDashboard(String user, String password) throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn(user, password)))
				.setup().get();
		DashboardTest.waitForSync();
		return dashboard;
	}

	GcmMessagesListActivity openInbox(Dashboard dashboard) throws Exception {
		dashboard.findViewById(R.id.messages).performClick();
		GcmMessagesListActivity inbox = Robolectric
				.buildActivity(GcmMessagesListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		// until the list or the notice that there is none
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		return inbox;
	}

	String storedReplyStatus(String messageId) {
		return app.getDbManager().getGcmMessagesDetailsByMessageId("101", messageId).getReplyMessageStatus();
	}

	@Test
	public void theMessagesButtonFollowsItsOwnFeatureAndNotTheSchemeFeature() throws Exception {
		openDashboard("sales1", "sales1pass");
		app.getDbManager().getWritableDatabase().execSQL("update view_config_table set status_to_show = '0' where view_logical_id = '4'");
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.messages).getVisibility());
	}

	@Test
	public void theManualSyncBringsTheMessagesAndAReplyReachesTheServer() throws Exception {
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		ShadowToast.reset();
		dashboard.findViewById(R.id.manual_sync).performClick();
		DashboardTest.waitForSync();

		GcmMessagesListActivity inbox = openInbox(dashboard);
		ListView list = (ListView) inbox.findViewById(R.id.gcm_messages_listview);
		assertEquals(2, list.getAdapter().getCount());
		// the newest first
		list.getAdapter().getView(0, null, list).performClick();
		Intent open = shadowOf(inbox).getNextStartedActivity();
		GcmMessageDetailsActivity details = Robolectric.buildActivity(GcmMessageDetailsActivity.class, open).setup().get();
		assertEquals("Sample bag", ((TextView) details.findViewById(R.id.gcm_details_subject)).getText().toString());

		((EditText) details.findViewById(R.id.gcm_details_reply_edit)).setText("Photo sent.");
		details.findViewById(R.id.gcm_details_send).performClick();
		assertEquals("pending", storedReplyStatus("1502"));
		runUpload();

		waitFor(() -> "uploaded".equals(storedReplyStatus("1502")));
		List<java.util.Map<String, String>> messages = server.rows("message");
		assertTrue(messages.stream().anyMatch(m -> "1502".equals(m.get("msgId")) && "Photo sent.".equals(m.get("rply"))));
		assertFalse(details.findViewById(R.id.gcm_details_send).isShown());
	}

	@Test
	public void aSentReplyStaysInPlaceOfTheReplyBoxWhenTheScreenTurns() throws Exception {
		Intent open = new Intent(app, GcmMessageDetailsActivity.class).putExtra("GCM_MESSAGE_ID", "1501");
		ActivityController<GcmMessageDetailsActivity> screen = Robolectric.buildActivity(GcmMessageDetailsActivity.class, open).setup();
		((EditText) screen.get().findViewById(R.id.gcm_details_reply_edit)).setText("Photo sent.");
		screen.get().findViewById(R.id.gcm_details_send).performClick();

		GcmMessageDetailsActivity details = screen.recreate().get();
		assertFalse(details.findViewById(R.id.gcm_details_send).isShown());
		assertEquals("Photo sent.", ((TextView) details.findViewById(R.id.gcm_details_reply)).getText().toString());
	}

	@Test
	public void anEmptyReplyIsNotStoredAndAnEmptyInboxCloses() throws Exception {
		Intent open = new Intent(app, GcmMessageDetailsActivity.class).putExtra("GCM_MESSAGE_ID", "1501");
		GcmMessageDetailsActivity details = Robolectric.buildActivity(GcmMessageDetailsActivity.class, open).setup().get();
		details.findViewById(R.id.gcm_details_send).performClick();
		assertEquals("Please enter your reply.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getDbManager().getPendingReplyMessagesFromGcmMessagesList().isEmpty());

		// the daily sync brings no messages
		Dashboard dashboard = openDashboard("sales1", "sales1pass");
		GcmMessagesListActivity inbox = openInbox(dashboard);
		AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inbox.isFinishing());
	}
}
