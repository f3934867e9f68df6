package com.ti2.mvp.proto.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time to text and back. Without a pattern the text is yyyyMMddHHmmssSSS (callers use it in file
 * names); without a time it is the current time.
 */
public class DateUtil {
	public static final String DEFAULT_PATTERN = "yyyyMMddHHmmssSSS";

	public static String toFormatString() {
		return toFormatString(System.currentTimeMillis(), DEFAULT_PATTERN);
	}

	public static String toFormatString(String pattern) {
		return toFormatString(System.currentTimeMillis(), pattern);
	}

	public static String toFormatString(long timeMillis) {
		return toFormatString(timeMillis, DEFAULT_PATTERN);
	}

	public static String toFormatString(long timeMillis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
	}

	public static long toFormatTimeMillis(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
	}
}
