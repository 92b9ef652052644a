/*
 * Shows, read-only, the reason and comments recorded for a visit where no order was placed. Both
 * values come from the launching intent's extras under KEY_REASON and KEY_COMMENTS, which
 * OrderHistoryActivity fills in. The layout is set for the screen size before super.onCreate runs,
 * and the views are looked up after it.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.sheenlac.R;

/**
 * This activity represent the detail screen of Order which was not placed
 */
public class NoOrderHistory extends Activity
{
	private static final String	TAG				= "No Order";
	/**
	 * Intent extra keys shared with OrderHistoryActivity, which puts the comment and reason under
	 * these names when it starts this screen.
	 */
	public static final String	KEY_COMMENTS	= "comments";
	public static final String	KEY_REASON		= "reason";

	EditText					txtComment;
	TextView					txtReason;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Every branch inflates the same layout, so only orientation varies: large and xlarge or
		// unrecognised sizes are locked to landscape, normal and small to portrait.
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.no_order_history);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.no_order_history);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.no_order_history);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			default:
				setContentView(R.layout.no_order_history);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}

		super.onCreate(savedInstanceState);

		// get views
		txtReason = (TextView) findViewById(R.id.no_order_history_reason);
		txtComment = (EditText) findViewById(R.id.no_order_history_comment);

		Intent intent = getIntent();
		String comments = intent.getStringExtra(KEY_COMMENTS);
		String reason = intent.getStringExtra(KEY_REASON);

		// set reason and comment
		txtReason.setText(reason);
		txtComment.setText(comments);
		// The comment sits in an EditText but is disabled, so it can only be displayed, not
		// changed.
		txtComment.setEnabled(false);

	}
}
