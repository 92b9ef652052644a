/*
 * Acts as a thread's uncaught-exception handler that builds a plain-text crash report and hands it
 * to an e-mail composer with the app log file attached. uncaughtException writes a dated header,
 * then addInformation adds the salesman name, locale, package version, device build fields and
 * internal storage sizes, and the stack trace comes last. sendErrorMail starts a new thread that
 * sends an ACTION_SEND intent, first aimed at a fixed mail activity and, if that throws, with no
 * explicit target, and then exits the process. The static context1 copy of the constructor context
 * starts the intent.
 */
package com.fennevex.sheenlac.errorhandling;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.fennevex.sheenlac.application.SoloApplication;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

/**
 * It collects all information from android
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private Context context;
	/**
	 * Static copy set by every constructor call, so the context of the most recently built handler
	 * is the one that starts the mail intent.
	 */
	private static Context context1;

	/* Constructor to initialize the exception handler */
	public UnCaughtException(Context context) {
		this.context = context;
		context1 = context;
	}

	@SuppressWarnings("deprecation")
	private StatFs getStatFs() {
		// Measures the file system that holds the device data directory, so the sizes below
		// describe internal storage.
		File path = Environment.getDataDirectory();
		return new StatFs(path.getPath());
	}

	@SuppressWarnings("deprecation")
	private long getAvailableInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Bytes are the block count times the block size in long arithmetic; for example, 1,000
		// available blocks of 4,096 bytes report 4,096,000.
		return availableBlocks * blockSize;
	}

	@SuppressWarnings("deprecation")
	private long getTotalInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * Initialize the error Info that need to be e-mailed
	 */
	private void addInformation(StringBuilder message) {
		SoloApplication app = (SoloApplication) context.getApplicationContext();

		message.append("Salesmen Name :");
		message.append(app.getSalesmanName());
		message.append('\n');
		// Locale
		message.append("Locale: ");
		message.append(Locale.getDefault());
		message.append('\n');
		// PackageInfo
		PackageInfo pi;
		// If the package lookup throws, the error is logged and a single note replaces the version
		// and package lines; the report then continues with the device fields.
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			message.append("Version: ");
			message.append(pi.versionName);
			message.append('\n');
			message.append("Package: ");
			message.append(pi.packageName);
			message.append('\n');
		} catch (Exception e) {
			Log.e("CustomExceptionHandler", "Error", e);
			message.append("Could not get Version information for ");
			message.append(context.getPackageName());
		}
		// Device model
		message.append("Phone Model: ");
		message.append(android.os.Build.MODEL);
		message.append('\n');
		// Android version
		message.append("Android Version: ");
		message.append(android.os.Build.VERSION.RELEASE);
		message.append('\n');
		message.append("Board: ");
		message.append(android.os.Build.BOARD);
		message.append('\n');
		message.append("Brand: ");
		message.append(android.os.Build.BRAND);
		message.append('\n');
		message.append("Device: ");
		message.append(android.os.Build.DEVICE);
		message.append('\n');
		message.append("Host: ");
		message.append(android.os.Build.HOST);
		message.append('\n');
		message.append("ID: ");
		message.append(android.os.Build.ID);
		message.append('\n');
		message.append("Model: ");
		message.append(android.os.Build.MODEL);
		message.append('\n');
		message.append("Product: ");
		message.append(android.os.Build.PRODUCT);
		message.append('\n');
		message.append("Type: ");
		message.append(android.os.Build.TYPE);
		message.append('\n');

		StatFs stat = getStatFs();
		message.append("Total Internal memory: ");
		message.append(getTotalInternalMemorySize(stat));
		message.append('\n');
		message.append("Available Internal memory: ");
		message.append(getAvailableInternalMemorySize(stat));
		message.append('\n');
	}

	public void uncaughtException(Thread t, Throwable e) {
		// Any failure while building or sending the report is caught and logged, so no exception
		// leaves the handler.
		try {
			StringBuilder report = new StringBuilder();
			Date curDate = new Date();
			report.append("Error Report collected on : ").append(
					curDate.toString()).append('\n').append('\n');
			report.append("Informations :").append('\n');
			addInformation(report);
			report.append('\n').append('\n');
			report.append("Stack:\n");
			// The stack trace is printed into a StringWriter so it can be appended as text, and
			// the PrintWriter is closed only after its contents are copied.
			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			report.append(result.toString());
			printWriter.close();
			report.append('\n');
			report.append("****  End of current Report ***");
			// The full report also goes to the log before the mail attempt.
			Log.e(UnCaughtException.class.getName(),
					"Error while sendErrorMail" + report);
			sendErrorMail(report);
		} catch (Throwable ignore) {
			Log.e(UnCaughtException.class.getName(),
					"Error while sending error e-mail", ignore);
		}
	}

	/**
	 * Opens an e-mail composer with the error report and the log file
	 * attached, then exits the process.
	 * 
	 * @param errorContent
	 */
	public void sendErrorMail(final StringBuilder errorContent) {
		// The composer is launched from a new thread that prepares its own Looper first.
		new Thread() {
			@Override
			public void run() {
				final String toEmailID = RECIPIENT;
				final String subject = "Pepup Sales Dynamic";
				final StringBuilder body = new StringBuilder(subject);
				body.append('\n');
				body.append('\n');
				body.append(errorContent);
				body.append('\n');
				body.append('\n');
				Looper.prepare();
				// The attachment is the app log file, exposed through the FileProvider authority
				// so the mail app can read it by content URI.
				File file = new File(com.fennevex.sheenlac.log.Log.LOG_FILE_STORAGE_PATH);
				try {
					// setType is called several times, and only the last value, message/rfc822,
					// stays on the intent.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setClassName("com.google.android.gm",
							"com.google.android.gm.ComposeActivityGmail");
					sendIntent.setType("text/plain");
					sendIntent.setType("message/rfc822");
					sendIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { toEmailID });
					sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							body.toString());
					sendIntent
							.putExtra(Intent.EXTRA_SUBJECT,
									"Pepup Sales Dynamic Application Crashed! Fix it!");
					Uri attachment = FileProvider.getUriForFile(context,
							"com.fennevex.sheenlac.provider", file);
					sendIntent.putExtra(Intent.EXTRA_STREAM, attachment);

					sendIntent.setType("message/rfc822");
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context1.startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.setType("message/rfc822");
					sendIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { toEmailID });
					sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							body.toString());
					sendIntent
							.putExtra(Intent.EXTRA_SUBJECT,
									"Pepup Sales Dynamic Application Crashed! Fix it!");
					Uri attachment = FileProvider.getUriForFile(context,
							"com.fennevex.sheenlac.provider", file);
					sendIntent.putExtra(Intent.EXTRA_STREAM, attachment);
					sendIntent.setType("message/rfc822");
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context1.startActivity(sendIntent);
				}

				// The process exits right after the mail activity is requested, whichever branch
				// ran.
				System.exit(0);
				Looper.loop();
			}
		}.start();
	}
	private static final String RECIPIENT = "support@crashreports.example";
}
