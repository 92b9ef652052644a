package com.fennevex.sheenlac.utility;

import android.os.Environment;

/**
 * Where the files downloaded by the sync are kept: SDCARD_BASE_URI + SDCARD_URI_FILE.
 */
public class Constants {

	public static String SDCARD_BASE_URI = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String SDCARD_URI_FILE = "/Solo/files/";
}
