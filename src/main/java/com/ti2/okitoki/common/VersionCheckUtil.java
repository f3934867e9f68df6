package com.ti2.okitoki.common;

/**
 * Compares dotted version names ("1.2.10") part by part as numbers.
 */
public class VersionCheckUtil {

	/**
	 * Negative when version is older than target, 0 when equal, positive when newer. Missing parts
	 * count as 0 ("1.2" equals "1.2.0"); a part's leading digits are its number ("3-beta" is 3);
	 * a null or empty name counts as "0".
	 */
	public static int compareTo(String version, String target) {
		String[] a = split(version);
		String[] b = split(target);
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			long x = i < a.length ? number(a[i]) : 0;
			long y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static String[] split(String version) {
		if (version == null || version.trim().length() == 0) {
			return new String[]{"0"};
		}
		return version.trim().split("\\.");
	}

	private static long number(String part) {
		int end = 0;
		while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
	}
}
