/*
 * Shows one target or incentive in full, built entirely from intent extras. A bold header holds
 * the short description, converted from HTML to plain text, followed by a sentence giving the date
 * range and duration. The long description follows it, with "&amp;" replaced. The cancel image
 * finishes the activity, and the public key constants name the extras that callers must supply.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;

/**
 * Activity class to view Targets and Incentives Details.
 *
 */
public class TargetsIncentivesDetailsActivity extends Activity {

	public static final String KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION = "targets_incentives_short_description";
	public static final String KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION = "targets_incentives_long_description";
	public static final String KEY_TARGETS_INCENTIVES_FROM_DATE = "targets_incentives_from_date";
	public static final String KEY_TARGETS_INCENTIVES_TO_DATE = "targets_incentives_to_date";
	public static final String KEY_TARGETS_INCENTIVES_DURATION = "targets_incentives_duration";
	
	TextView txtLongDesc;
	ImageView cancel;
	
	String shortDesc, longDesc, fromDate,toDate,duration; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Same size-to-orientation rule as the other target screens: large and unrecognised
		// buckets get landscape, while normal and small get portrait.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		
		txtLongDesc = (TextView) findViewById(R.id.txt_targets_incentives_description);
		
		// Lets the TextView scroll its own content when the text is taller than the view.
		txtLongDesc.setMovementMethod(new ScrollingMovementMethod());
		
		Intent intent = getIntent();
		
		// longDesc must be non-null because it is split and searched below. A missing date or
		// duration extra prints as "null" in the header sentence.
		shortDesc = intent.getStringExtra(KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION);
		longDesc = intent.getStringExtra(KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION);
		fromDate = intent.getStringExtra(KEY_TARGETS_INCENTIVES_FROM_DATE);
		toDate = intent.getStringExtra(KEY_TARGETS_INCENTIVES_TO_DATE);
		duration = intent.getStringExtra(KEY_TARGETS_INCENTIVES_DURATION);
		
		StringBuilder sDesc = new StringBuilder();
		// Appending the parsed HTML to a StringBuilder keeps only its text, so any styling from
		// the markup is dropped.
		sDesc.append(Html.fromHtml(shortDesc));
		sDesc.append("\n");
		// With fromDate "X", toDate "Y" and duration "Monthly", this produces "Effective from X to
		// Y on Monthly basis."
		sDesc.append("Effective from " + fromDate + " to " + toDate + " on " + duration + " basis.");
		sDesc.append("\n\n");
		
		// Splits on the platform line separator and rejoins each piece followed by "\n".
		String[] values = longDesc.split(System.getProperty("line.separator"));
		StringBuilder lDesc = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			lDesc.append(values[i]);
		    lDesc.append("\n");
		}
		
		//Replace escaped ampersands for display.
		String displayDesc = longDesc;
		// Only "&amp;" becomes " & ", with spaces around it. The long description is not otherwise
		// HTML-decoded, so other entities stay literal.
		if (longDesc.indexOf("&amp;") != -1) {
			displayDesc = longDesc.replace("&amp;", " & ");
		}
		String finalDesc = sDesc + displayDesc;
		Spannable wordtoSpan = new SpannableString(finalDesc);
		// Only the header is bold. If sDesc is 60 characters long, characters 0 to 59 are bold and
		// the long description starts unstyled at 60. EXCLUSIVE_EXCLUSIVE keeps text inserted at
		// either edge from taking on the bold style.
		wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, sDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		txtLongDesc.setText(wordtoSpan);
		
		cancel = (ImageView) findViewById(R.id.targets_incentives_details_cancel);
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}

}
