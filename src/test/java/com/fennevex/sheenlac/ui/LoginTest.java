package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestCase {

	/** Opens Login as the splash does, past the location disclosure, and signs in. */
	public static Login signIn(String user, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.user_id)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	public static Intent nextScreen(Login login) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void theRightPasswordOpensDashboardWithSessionAndFeaturesStored() throws Exception {
		Login login = signIn("sales1", "sales1pass");

		assertEquals(Dashboard.class.getName(), nextScreen(login).getComponent().getClassName());
		assertEquals("101", app.getSalesmanId());
		assertEquals(server.rows("login").get(0).get("sessionId"), app.getSessionId());
		assertTrue(app.isFeatureAlreadySync());
		assertTrue(app.getDbManager().getViewConfiguration().size() > 0);
	}

	@Test
	public void anEmptyFieldShowsItsErrorAndSendsNothing() throws Exception {
		Login login = signIn("sales1", "");
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(server.rows("login").isEmpty());
	}

	@Test
	public void aWrongPasswordOpensTheAuthenticationFailedScreen() throws Exception {
		Intent error = nextScreen(signIn("sales1", "wrong"));

		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("Authentication Failed", error.getStringExtra("title"));
		assertEquals("", app.getSessionId());
	}
}
