package com.fennevex.sheenlac.distance_tracking;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends one line per call to the tracking log file in the app's external files directory.
 */
public class WriteToSdCard {

	public static final String FILENAME = "DistanceTracking_Logs.txt";

	Context mContext;

	public WriteToSdCard(Context context) {
		this.mContext = context;
	}

	public void writeToSdCard(String msg, String time, String date) {
		File logFile = new File(mContext.getExternalFilesDir(null), FILENAME);
		try (FileWriter writer = new FileWriter(logFile, true)) {
			writer.append(date + " " + time + " " + msg + "\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
