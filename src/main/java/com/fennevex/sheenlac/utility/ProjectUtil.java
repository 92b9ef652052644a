/*
 * Static helpers for screens. They show non-cancelable one-button dialogs: a plain AlertDialog,
 * one with a caller-supplied listener, one that opens the system date settings, and a full-width
 * custom layout that either just closes or also finishes the host Activity. They also copy the
 * app's order database onto external storage, reduce a screen-id map to one group's ids, and show
 * or hide the soft keyboard. The class holds no state, and each method works only on its
 * arguments. Methods that cast the Context to Activity need an Activity, or the cast throws
 * ClassCastException.
 */
package com.fennevex.sheenlac.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectUtil {

	/**
	 * Shows an AlertDialog with a title, a message and a single Ok button that only dismisses it.
	 * Because setCancelable(false) is set before create(), back presses and outside touches do not
	 * close it.
	 */
	public static void showDilaog(final Context context, final String title, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Shows R.layout.dialog_confirm in a plain Dialog and fills tv_title and tv_message. The
	 * dialog is not cancelable, so btn_ok is the only way to close it.
	 */
	public static void showCustomDialog(final Context context, String title, String msg) {
		final Dialog dialog;
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
		dialog = new Dialog(context);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);

		// Copies the window's current attributes before changing size, so the other window
		// settings are kept. The dialog then spans the screen width and is only as tall as its
		// content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_message);
		Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
		// A transparent window background lets only the inflated layout's own background show.
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		tv_title.setText(title);
		tv_msg.setText(msg);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Same full-width custom dialog, but btn_ok also finishes the Activity behind context. Passing
	 * a Context that is not an Activity makes the click throw ClassCastException.
	 */
	public static void showCustomDialogWithFinishActivity(final Context context, String title, String msg) {
		final Dialog dialog;
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
		dialog = new Dialog(context);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_message);
		Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		tv_title.setText(title);
		tv_msg.setText(msg);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
				// finish() only schedules the Activity's teardown, so the dialog is still
				// cancelled explicitly here.
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Overload that hands the Ok click to the caller's listener, so the follow-up action on Ok is
	 * up to the caller.
	 */
	public static void showDilaog(Context context, DialogInterface.OnClickListener okBtnClick, final String title, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", okBtnClick);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Copies order_taking.db from the app's data directory to sheenlac.db at the external storage
	 * root, replacing any earlier copy. Nothing happens unless the storage root is writable. Every
	 * exception, including I/O failures, is caught and only printed, so callers get no failure
	 * signal.
	 */
	public static void copyFile(Context context) {
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				String currentDBPath = "/data/com.fennevex.sheenlac/databases/order_taking.db";
				String backupDBPath = "sheenlac.db";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				// Any earlier backup is removed before the copy starts.
				if (backupDB.exists()) {
					backupDB.delete();
				}
				if (currentDB.exists()) {
					FileChannel src = null;
					FileChannel dst = null;
					try {
						src = new FileInputStream(currentDB).getChannel();
						dst = new FileOutputStream(backupDB).getChannel();
						// transferFrom copies src.size() bytes into the destination, starting at
						// position 0.
						dst.transferFrom(src, 0, src.size());
					} finally {
						// The nested finally closes dst even when closing src throws.
						try {
							if (src != null) {
								src.close();
							}
						} finally {
							if (dst != null) {
								dst.close();
							}
						}
					}
				}
				// Reached whenever the storage root is writable, whether or not a source database
				// was found and copied.
				Toast.makeText(context, "Backup Complete", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like the basic dialog, but Ok also opens the system date and time settings through the
	 * Activity with request code 0. The result comes back to that Activity's onActivityResult, and
	 * context must be an Activity.
	 */
	public static void showDilaogForEnableAutomaticTimeZone(final Context context, final String title, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
				((Activity) context).startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// Keeps the entries belonging to the given screen group and adds its missing ids as false.
	public static HashMap<String, Boolean> getScreenIds(HashMap<String, Boolean> mapScreenIds, int cmd) {
		// The LinkedHashMap keeps kept entries in input iteration order, then appends missing
		// group ids in the order of arrayList.
		HashMap<String, Boolean> newHashMap = new LinkedHashMap<>();
		// The first pass keeps only entries whose key is in cmd's group. For cmd 10004, the input
		// {"20"=true, "7"=true} keeps just "20"=true. An unknown cmd matches no case, so the
		// method returns an empty map.
		for (Map.Entry<String, Boolean> entry : mapScreenIds.entrySet()) {
			Boolean isFound = false;
			switch (cmd) {
				case 10004:
					if (entry.getKey().equalsIgnoreCase("20")) {
						isFound = true;
					}
					break;

				case 10002:
					if (entry.getKey().equalsIgnoreCase("44") || entry.getKey().equalsIgnoreCase("35") || entry.getKey().equalsIgnoreCase("51")
							|| entry.getKey().equalsIgnoreCase("52") || entry.getKey().equalsIgnoreCase("42") || entry.getKey().equalsIgnoreCase("43")
							|| entry.getKey().equalsIgnoreCase("33") || entry.getKey().equalsIgnoreCase("45") || entry.getKey().equalsIgnoreCase("40")
							|| entry.getKey().equalsIgnoreCase("41") || entry.getKey().equalsIgnoreCase("15") || entry.getKey().equalsIgnoreCase("11")) {
						isFound = true;
					}
					break;

				case 10005:
					if (entry.getKey().equalsIgnoreCase("25")) {
						isFound = true;
					}
					break;

				case 10006:
					if (entry.getKey().equalsIgnoreCase("34")) {
						isFound = true;
					}
					break;

				case 10003:
					if (entry.getKey().equalsIgnoreCase("29") || entry.getKey().equalsIgnoreCase("11") || entry.getKey().equalsIgnoreCase("32")
							|| entry.getKey().equalsIgnoreCase("16") || entry.getKey().equalsIgnoreCase("14")) {
						isFound = true;
					}
					break;

				case 10008:
					if (entry.getKey().equalsIgnoreCase("24")) {
						isFound = true;
					}
					break;

				case 10010:
					if (entry.getKey().equalsIgnoreCase("48")) {
						isFound = true;
					}
					break;

				case 10011:
					if (entry.getKey().equalsIgnoreCase("47")) {
						isFound = true;
					}
					break;

				case 10009:
					if (entry.getKey().equalsIgnoreCase("40") || entry.getKey().equalsIgnoreCase("41")
							|| entry.getKey().equalsIgnoreCase("15") || entry.getKey().equalsIgnoreCase("11")) {
						isFound = true;
					}
					break;

				case 10001:
					if (entry.getKey().equalsIgnoreCase("101") || entry.getKey().equalsIgnoreCase("55") || entry.getKey().equalsIgnoreCase("56")
							|| entry.getKey().equalsIgnoreCase("57") || entry.getKey().equalsIgnoreCase("58") || entry.getKey().equalsIgnoreCase("59")
							|| entry.getKey().equalsIgnoreCase("60") || entry.getKey().equalsIgnoreCase("1") || entry.getKey().equalsIgnoreCase("2")
							|| entry.getKey().equalsIgnoreCase("3") || entry.getKey().equalsIgnoreCase("4") || entry.getKey().equalsIgnoreCase("5")
							|| entry.getKey().equalsIgnoreCase("6") || entry.getKey().equalsIgnoreCase("7") || entry.getKey().equalsIgnoreCase("8")
							|| entry.getKey().equalsIgnoreCase("9") || entry.getKey().equalsIgnoreCase("10")) {
						isFound = true;
					}
					break;
			}

			// Values are copied unchanged, including null.
			if (isFound == true) {
				newHashMap.put(entry.getKey(), entry.getValue());
			}
		}
		// The second pass lists each group's ids again and adds any not in the input as false. For
		// cmd 10004 with an empty input, the result is {"20"=false}. Each list matches the first
		// switch's set for the same cmd, so the returned keys are exactly that group's ids.
		// Changing one switch without the other breaks this.
		ArrayList<String> arrayList = new ArrayList<>();
		String li_id;

		switch (cmd) {
			case 10004:
				li_id = "20";
				arrayList.add(li_id);
				break;
			case 10002:
				li_id = "40";
				arrayList.add(li_id);
				li_id = "41";
				arrayList.add(li_id);
				li_id = "15";
				arrayList.add(li_id);
				li_id = "42";
				arrayList.add(li_id);
				li_id = "43";
				arrayList.add(li_id);
				li_id = "44";
				arrayList.add(li_id);
				li_id = "35";
				arrayList.add(li_id);
				li_id = "33";
				arrayList.add(li_id);
				li_id = "45";
				arrayList.add(li_id);
				li_id = "11";
				arrayList.add(li_id);
				li_id = "51";
				arrayList.add(li_id);
				li_id = "52";
				arrayList.add(li_id);
				break;

			case 10005:
				li_id = "25";
				arrayList.add(li_id);
				break;
			case 10006:
				li_id = "34";
				arrayList.add(li_id);
				break;
			case 10003:
				li_id = "29";
				arrayList.add(li_id);
				li_id = "32";
				arrayList.add(li_id);
				li_id = "16";
				arrayList.add(li_id);
				li_id = "14";
				arrayList.add(li_id);
				li_id = "11";
				arrayList.add(li_id);
				break;
			case 10008:
				li_id = "24";
				arrayList.add(li_id);
				break;

			case 10010:
				li_id = "48";
				arrayList.add(li_id);
				break;
			case 10011:
				li_id = "47";
				arrayList.add(li_id);
				break;

			case 10009:
				li_id = "40";
				arrayList.add(li_id);
				li_id = "41";
				arrayList.add(li_id);
				li_id = "15";
				arrayList.add(li_id);
				li_id = "11";
				arrayList.add(li_id);
				break;

			case 10001:
				li_id = "1";
				arrayList.add(li_id);
				li_id = "2";
				arrayList.add(li_id);
				li_id = "4";
				arrayList.add(li_id);
				li_id = "5";
				arrayList.add(li_id);
				li_id = "6";
				arrayList.add(li_id);
				li_id = "7";
				arrayList.add(li_id);
				li_id = "8";
				arrayList.add(li_id);
				li_id = "9";
				arrayList.add(li_id);
				li_id = "10";
				arrayList.add(li_id);
				li_id = "3";
				arrayList.add(li_id);
				li_id = "55";
				arrayList.add(li_id);
				li_id = "56";
				arrayList.add(li_id);
				li_id = "57";
				arrayList.add(li_id);
				li_id = "58";
				arrayList.add(li_id);
				li_id = "59";
				arrayList.add(li_id);
				li_id = "60";
				arrayList.add(li_id);
				li_id = "101";
				arrayList.add(li_id);
				break;
		}

		// containsKey keeps a value already taken from the input instead of overwriting it with
		// false.
		for (String key : arrayList) {
			if (!newHashMap.containsKey(key)) {
				newHashMap.put(key, false);
			}
		}
		return newHashMap;
	}

	/**
	 * Asks the input method to show the keyboard for view with no flags. Nothing happens if the
	 * service is unavailable.
	 */
	public static void showKeyboard(Context context, View view) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.showSoftInput(view, 0);
		}
	}

	/**
	 * Sets the window's soft-input mode so the keyboard stays hidden when the window gains focus;
	 * it does not close an open keyboard directly. context must be an Activity.
	 */
	public static void hideKeyboard(Context context) {
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Hides the keyboard through the focused view's window token. When nothing has focus there is
	 * no token, and the call is skipped.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
