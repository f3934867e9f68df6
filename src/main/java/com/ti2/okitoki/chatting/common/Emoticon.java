package com.ti2.okitoki.chatting.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ti2.realtalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticons in chat text. An emoticon is written "(name)" in the text and drawn with the app's
 * drawable of that name; a large emoticon message carries the name alone. Names without such a
 * drawable stay text.
 */
public class Emoticon {

	private static final Pattern CODE = Pattern.compile("\\(([a-z0-9_]+)\\)");

	/** The drawable of an emoticon name, 0 when the app has none. */
	public static int getLargeEmoticon(String name) {
		if (name == null) {
			return 0;
		}
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The text with each "(name)" that names a drawable shown as that image, sized to size
	 * pixels, or to the drawable's own size when size is 0 or less.
	 */
	public static CharSequence getSmiledText(Context context, String text, int size) {
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			int resId = getLargeEmoticon(matcher.group(1));
			if (resId == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			int w = size > 0 ? size : drawable.getIntrinsicWidth();
			int h = size > 0 ? size : drawable.getIntrinsicHeight();
			drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
