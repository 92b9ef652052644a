package com.fennevex.sheenlac.utility;

import com.fennevex.sheenlac.application.SoloApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the files that the sync downloads in the folder that the file screens open them from.
 */
public class FileManager {

	private File folder;

	public FileManager(SoloApplication app) {
		folder = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_FILE);
	}

	public boolean isPresentationExists(String name) {
		return new File(folder, name).exists();
	}

	public boolean saveFile(InputStream in, String name) throws IOException {
		if (!folder.exists()) {
			folder.mkdirs();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(new File(folder, name));
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			in.close();
		}
		return true;
	}

	public boolean deleteFile(String name) throws IOException {
		File file = new File(folder, name);
		if (!file.exists()) {
			return false;
		}
		if (!file.delete()) {
			throw new IOException("Unable to delete " + file);
		}
		return true;
	}
}
