package com.fennevex.sheenlac.validation;

import android.text.InputFilter;
import android.text.Spanned;

	/* This class will implement filter for EditText.
It will filter allow only based on pattern.*/

public class CharacterValidation implements InputFilter {
	String pattern = "";

	public CharacterValidation(String pattern) {
		this.pattern = pattern;

	}

	/**
	 * Only the text from index end - 1 onward is tested against pattern; on a mismatch, that last
	 * character is dropped.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
							   Spanned dest, int dstart, int dend) {
		String chk = String.valueOf(source);
		// An empty source, as on deletion, is never tested, so deleting always passes.
		if (!chk.equals("")) {
			if (!chk.substring(end - 1).matches(pattern)) {
				return chk.substring(0, end - 1);
			}
		}
		// Null tells the EditText to keep the input exactly as typed.
		return null;
	}

}
