/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of Google's GCM client library (gcm.jar), which no
 * package registry serves. A device here has no push service: the checks pass, registration stays
 * empty and nothing is ever pushed.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void onDestroy(Context context) {
	}
}
