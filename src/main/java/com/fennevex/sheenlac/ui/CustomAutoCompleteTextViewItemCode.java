/*
 * An AutoCompleteTextView whose suggestions are HashMap<String,String> rows; when the user picks a
 * suggestion, the field shows that row's "ITEM_CODE" value, so the adapter must supply maps with
 * that key.
 */
package com.fennevex.sheenlac.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemCode extends AutoCompleteTextView
{
	
	public CustomAutoCompleteTextViewItemCode(Context context, AttributeSet attrs) 
	{
	    super(context, attrs);
	}
	
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) 
	{
	    /** Each item in the autocompetetextview suggestion list is a hashmap object */
	    HashMap<String, String> hm = (HashMap<String, String>) (selectedItem);
	    return hm.get("ITEM_CODE");
	}
}
