package com.fennevex.sheenlac.data;

import android.content.Context;

/**
 * The database handler of the old sync screen (ui.MainActivity, with network.SyncManager_old). That
 * screen only creates it; the app's database is DBManager's.
 */
public class DBHandler_old {

	Context context;

	public DBHandler_old(Context context) {
		this.context = context;
	}
}
