package com.fennevex.sheenlac;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * A test of the app under Robolectric, with the server stand-in running where app_info.properties points
 * the app. Each test is a fresh start of the app's process: the database helper that a previous test left in
 * its static field is dropped afterwards, and the log file's path, which a process fixes once, is set anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;
	protected SoloApplication app;

	@Before
	public void startServer() throws Exception {
		// a new process finds its log file on this start's storage
		Log.LOG_FILE_STORAGE_PATH = Environment.getExternalStorageDirectory() + "/" + Log.FILENAME;
		server = StubServer.start(8765);
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		// the salesman has allowed the location access that the app asks for
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
	}

	@After
	public void stopServerAndProcess() throws Exception {
		server.stop();
		Field helper = DBManager.class.getDeclaredField("helper");
		helper.setAccessible(true);
		DBManager db = (DBManager) helper.get(null);
		if (db != null) {
			db.close();
		}
		helper.set(null, null);
		// and the storage paths that FileProvider keeps once it has shared a file
		Field paths = FileProvider.class.getDeclaredField("sCache");
		paths.setAccessible(true);
		((Map<?, ?>) paths.get(null)).clear();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The next service that the app started of the given class (earlier ones of other classes are passed over). */
	public static Intent nextStarted(Class<?> service) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (next.getComponent().getClassName().equals(service.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Runs the upload service that the app started, as the device would. */
	protected static void runUpload() throws InterruptedException {
		Robolectric.buildService(Upload.class, nextStarted(Upload.class)).create().startCommand(0, 1);
	}
}
