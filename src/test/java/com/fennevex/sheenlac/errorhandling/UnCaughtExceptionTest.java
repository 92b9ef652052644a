package com.fennevex.sheenlac.errorhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennevex.sheenlac.AppTestCase;

import org.junit.Test;

import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public class UnCaughtExceptionTest extends AppTestCase {

	/**
	 * The handler ends the process once the mail composer is asked to open; here the thread that asks for
	 * the exit is held instead, so the test's process goes on.
	 */
	static class HoldExit extends SecurityManager {
		final CountDownLatch exitAsked = new CountDownLatch(1);

		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkPermission(Permission permission, Object context) {
		}

		@Override
		public void checkExit(int status) {
			exitAsked.countDown();
			while (true) {
				LockSupport.park();
			}
		}
	}

	@Test
	public void aCrashOpensTheMailComposerWithItsReport() throws Exception {
		HoldExit holdExit = new HoldExit();
		System.setSecurityManager(holdExit);
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("stock sheet missing");
			});
			crashing.start();
			crashing.join();

			assertTrue(holdExit.exitAsked.await(20, TimeUnit.SECONDS));
		} finally {
			System.setSecurityManager(null);
		}
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("stock sheet missing"));
		assertEquals("com.fennevex.sheenlac.provider", ((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
	}
}
