package com.fennevex.sheenlac.utility;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter of a decimal field: refuses an edit whose result would have more than the given number of
 * digits before the decimal point or after it.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private final Pattern pattern;

	public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
		pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		return pattern.matcher(result).matches() ? null : "";
	}
}
