/*
 * Starts the older sync manager as soon as the screen opens and shows its progress as a horizontal
 * bar out of 3 steps. Each callback from SyncManager_old sets the bar to the reported state; for
 * example, state 2 shows two of three steps done.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.data.DBHandler_old;
import com.fennevex.sheenlac.network.SyncManager_old;

public class MainActivity extends Activity {

	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		EditText editText = (EditText) findViewById(R.id.editText1);
		final TextView txtDetail = (TextView) findViewById(R.id.txtDetail);
		EditText wtf = (EditText) findViewById(R.id.etQty);
		
		// The views and this database handler are looked up or created here, but the code below
		// reads none of them.
		final DBHandler_old ServiceCentreDB = new DBHandler_old(MainActivity.this);
		final SyncManager_old client = SyncManager_old.getInstance();
		
		client.initialize((SoloApplication) getApplication());
		client.startSyncing();
		
		pd = new ProgressDialog(MainActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(3);
        client.setProgressCallback(new SyncManager_old.ProgressCallback() {
        	
			@Override
			public void onTaskCompleted(int state) {
				pd.setProgress(state);
			}
		});

		// The dialog is dismissed when this screen is destroyed.
		pd.show();
	}

	@Override
	protected void onDestroy() {
		// The callback is cleared before the dialog is dismissed, so later sync steps no longer
		// reach this screen's dialog.
		SyncManager_old.getInstance().setProgressCallback(null);
		pd.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}	
}
