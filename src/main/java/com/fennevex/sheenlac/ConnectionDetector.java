package com.fennevex.sheenlac;

import android.content.Context;

/**
 * Made by the splash screen for the application's context.
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}
}
