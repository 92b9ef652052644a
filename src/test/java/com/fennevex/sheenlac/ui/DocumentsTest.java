package com.fennevex.sheenlac.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.NewPresentationGridAdapter;
import com.fennevex.sheenlac.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DocumentsTest extends AppTestCase {

	FileCategories openCategories() throws Exception {
		// a new process finds its files on this start's storage
		Constants.SDCARD_BASE_URI = Environment.getExternalStorageDirectory().getAbsolutePath();
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, LoginTest.nextScreen(LoginTest.signIn("sales1", "sales1pass")))
				.setup().get();
		DashboardTest.waitForSync();
		dashboard.findViewById(R.id.files_and_folders).performClick();
		return Robolectric.buildActivity(FileCategories.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	ShowFilesActivity openFiles(FileCategories categories, int position) throws Exception {
		ListView list = (ListView) categories.findViewById(R.id.file_category_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, position, 0);
		ShowFilesActivity files = Robolectric
				.buildActivity(ShowFilesActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
		waitFor(() -> grid.getAdapter() != null);
		return files;
	}

	@Test
	public void theSyncDownloadsTheFilesAndACategoryOpensOneInAViewer() throws Exception {
		ShowFilesActivity files = openFiles(openCategories(), 0);
		File stored = new File(Constants.SDCARD_BASE_URI + Constants.SDCARD_URI_FILE, "price_list.txt");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/price_list.txt")), Files.readAllBytes(stored.toPath()));

		GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
		assertEquals(NewPresentationGridAdapter.class, grid.getAdapter().getClass());
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);

		Intent view = shadowOf(files).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertArrayEquals(Files.readAllBytes(stored.toPath()), app.getContentResolver().openInputStream(view.getData()).readAllBytes());
	}

	@Test
	public void anImageWithNoViewerOnThePhoneOffersTheStoreAndTheScreenStays() throws Exception {
		FileCategories categories = openCategories();
		app.getDbManager().getWritableDatabase().execSQL("update table_files set file_extension = 'png'");
		ShowFilesActivity files = openFiles(categories, 1);
		// no app on this phone views images
		shadowOf(app).checkActivities(true);

		((GridView) files.findViewById(R.id.presentation_gridView)).performItemClick(null, 0, 0);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No IMAGE File Viewer", shadowOf(prompt).getTitle());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(files.isFinishing());
	}

	@Test
	public void aFileOfAnUnknownTypeIsNotOpened() throws Exception {
		FileCategories categories = openCategories();
		app.getDbManager().getWritableDatabase().execSQL("update table_files set file_extension = 'xyz'");
		ShowFilesActivity files = openFiles(categories, 1);

		((GridView) files.findViewById(R.id.presentation_gridView)).performItemClick(null, 0, 0);

		assertNull(shadowOf(files).getNextStartedActivity());
		assertEquals("Unsupported File", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}
}
