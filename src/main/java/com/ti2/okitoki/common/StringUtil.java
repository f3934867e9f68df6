package com.ti2.okitoki.common;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Locale;

/**
 * Text helpers for input and search results.
 */
public class StringUtil {

	/**
	 * Full-width forms turned into their ASCII counterparts (U+FF01..U+FF5E to U+0021..U+007E,
	 * the ideographic space U+3000 to a space), so that an ID or password typed with a Japanese
	 * keyboard reads as typed. Null stays null.
	 */
	public static String toHalfChar(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\uFF01' && c <= '\uFF5E') {
				sb.append((char) (c - 0xFEE0));
			} else if (c == '\u3000') {
				sb.append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The text with every occurrence of the search key (ignoring case) set in bold. A null text
	 * gives "", an empty key the plain text.
	 */
	public static CharSequence getHighlightString(String text, String searchKey) {
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		if (searchKey == null || searchKey.length() == 0) {
			return spannable;
		}
		String lowerText = text.toLowerCase(Locale.ROOT);
		String lowerKey = searchKey.toLowerCase(Locale.ROOT);
		int from = 0;
		int index;
		while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
			spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			from = index + lowerKey.length();
		}
		return spannable;
	}
}
