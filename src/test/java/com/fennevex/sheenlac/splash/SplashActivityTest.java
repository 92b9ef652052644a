package com.fennevex.sheenlac.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.ui.Dashboard;
import com.fennevex.sheenlac.ui.Login;
import com.fennevex.sheenlac.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

	@Test
	public void withoutSessionTheLauncherOpensLoginOnceTheDisclosureIsAccepted() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog disclosure = (AlertDialog) ShadowDialog.getLatestDialog();
		disclosure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theOldSplashScreensTimeoutAsksOnlyOnAnOpenScreenAndWaitsForOk() throws Exception {
		ActivityController<SplashScreen> closed = Robolectric.buildActivity(SplashScreen.class).setup();
		Robolectric.buildActivity(SplashScreen.class).setup();
		closed.pause().stop().destroy();

		// both ten-second timeouts run out
		waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
	}

	@Test
	public void withSessionTheLauncherOpensDashboard() {
		app.setSessionId("a-session");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
	}
}
