/*
 * Hosts one DetailFragment in R.id.detail_Fragment. On first launch it passes the intent extras
 * "type" and "tagID" to a new fragment as arguments; after recreation it takes the fragment
 * reference saved under "mContent" instead. onSaveInstanceState writes that reference, so the two
 * methods must keep using the same key.
 */
package com.fennevex.sheenlac.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.sheenlac.R;

public class DetailActivity extends FragmentActivity {
	public static String type="";
	DetailFragment detailfragment=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		int size = this.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(size) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		Bundle extras=getIntent().getExtras();
		String id = null;
		// When the activity is started without extras, no fragment is attached and the container
		// stays empty.
		if(extras!=null)
		{
			String headerType=extras.getString("type");
			id=extras.getString("tagID");
			if (savedInstanceState != null) {

				// Retrieves the instance stored by onSaveInstanceState under the same "mContent"
				// key, so a new fragment is not created again.
				detailfragment = (DetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
			} else {
				detailfragment = new DetailFragment();
				Bundle b = new Bundle();
				b.putString("type", headerType);
				b.putString("tagID", id);
				// A retained fragment keeps its fields, such as the captured photo string, across
				// configuration changes.
				detailfragment.setRetainInstance(true);
				detailfragment.setArguments(b); 
			}
			
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.detail_Fragment, detailfragment);
			// commitAllowingStateLoss lets the commit go ahead even after the state has been
			// saved, accepting that this transaction may be lost.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (detailfragment != null) {

			getSupportFragmentManager().putFragment(outState, "mContent", detailfragment);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
