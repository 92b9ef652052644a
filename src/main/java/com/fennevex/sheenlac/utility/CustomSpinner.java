package com.fennevex.sheenlac.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The spinner that the allowance screen's layout names for its city list; it is used only
 * through the Spinner members.
 */
public class CustomSpinner extends Spinner
{
	public CustomSpinner(Context context)
	{
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
