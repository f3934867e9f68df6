package com.ti2.okitoki.ui.contact.util;

/**
 * Hangul helpers for searching names by their initial consonants (chosung): a syllable is split
 * into initial, medial and final jamo by the Unicode composition formula
 * syllable = 0xAC00 + (initial * 21 + medial) * 28 + final.
 */
public class UtilHangul {

	private static final char HANGUL_BEGIN = 0xAC00;
	private static final char HANGUL_END = 0xD7A3;
	private static final char JAMO_BEGIN = 0x3131;
	private static final char JAMO_END = 0x318E;
	private static final char CONSONANT_END = 0x314E;

	/** The 19 initial consonants as compatibility jamo, in composition order. */
	private static final char[] CHOSUNG = {
			'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
			'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
	};

	private static boolean isHangulSyllable(char c) {
		return c >= HANGUL_BEGIN && c <= HANGUL_END;
	}

	/**
	 * A complete syllable or a lone jamo.
	 */
	public static boolean isHangul(char c) {
		return isHangulSyllable(c) || (c >= JAMO_BEGIN && c <= JAMO_END);
	}

	/**
	 * A lone consonant such as 'ㄱ', typed as an initial-sound search.
	 */
	public static boolean isChoSungOnly(char c) {
		return c >= JAMO_BEGIN && c <= CONSONANT_END;
	}

	/**
	 * {initial, medial, final} indices of a syllable (final 0 = none); all 0 for anything else.
	 */
	public static int[] getHangulJaSo(char c) {
		int[] codes = new int[]{0, 0, 0};
		if (!isHangulSyllable(c)) {
			return codes;
		}
		int code = c - HANGUL_BEGIN;
		codes[0] = code / (21 * 28);
		codes[1] = (code % (21 * 28)) / 28;
		codes[2] = code % 28;
		return codes;
	}

	/**
	 * The initial consonant of a syllable; any other char is returned as it is.
	 */
	public static char getHangulInitialSound(char c) {
		if (!isHangulSyllable(c)) {
			return c;
		}
		return CHOSUNG[(c - HANGUL_BEGIN) / (21 * 28)];
	}

	/**
	 * Each char replaced by its initial sound, so the result has the same length as s
	 * ("홍길동" gives "ㅎㄱㄷ"). Null gives "".
	 */
	public static String getHangulInitialSound(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			sb.append(getHangulInitialSound(s.charAt(i)));
		}
		return sb.toString();
	}
}
