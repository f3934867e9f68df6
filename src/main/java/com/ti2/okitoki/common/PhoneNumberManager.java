/*
 * Works out the device's phone-number region once and converts numbers between E.164 and national
 * form. A lazily created singleton takes the region from the stored settings, then the SIM
 * country, then the network country, and falls back to KR. It caches whether that region is Korea.
 * getE164Number uses that flag to rewrite leading-zero numbers with +82, and getNationalNumber
 * formats '+' numbers with libphonenumber. The region for that formatting is guessed by matching
 * the digits after '+' against the CountryType table, where the first prefix match in declaration
 * order wins.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;

public class PhoneNumberManager {
	public static final String tag = PhoneNumberManager.class.getSimpleName();
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	public static volatile PhoneNumberManager instance = null;
	public boolean isKorea = false;
	public String regionCode = null;
	public static final String REGION_CODE_KR = "KR";

	public Context context;

	public PhoneNumberManager(Context context) {
		this.context = context;

		String regioncode = PTTSettings.getInstance(this.context)
				.getRegionCode();
		// A null or empty stored region counts as unset and falls through to the telephony
		// lookups.
		if (regioncode != null && regioncode.length() != 0) {
			this.regionCode = regioncode;
		} else {
			TelephonyManager tempTManager = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tempTManager.getSimCountryIso() != null
					&& tempTManager.getSimCountryIso().length() > 0) {

				// Uppercased so it compares equal to REGION_CODE_KR and to the ISO codes in
				// CountryType.
				this.regionCode = tempTManager.getSimCountryIso().toUpperCase();

			} else if (tempTManager.getNetworkCountryIso() != null
					&& tempTManager.getNetworkCountryIso().length() > 0) {

				this.regionCode = tempTManager.getNetworkCountryIso()
						.toUpperCase();
			} else {
				// With no stored, SIM or network country, the region defaults to Korea, so isKorea
				// becomes true.
				this.regionCode = REGION_CODE_KR;
			}
		}

		// isKorea is derived once here; later region changes must go through setResionCode to keep
		// the two fields in step.
		this.isKorea = REGION_CODE_KR.equalsIgnoreCase(this.regionCode);
	}

	public static PhoneNumberManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PhoneNumberManager.class) {
				if (instance == null) {
					// The application context is kept so the singleton does not hold a
					// shorter-lived context; contexts passed on later calls are ignored.
					instance = new PhoneNumberManager(
							context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	public boolean getKRFlag() {
		return isKorea;
	}

	/**
	 * Updates the region and recomputes isKorea together; a null iso yields isKorea false.
	 */
	public void setResionCode(String iso) {
		this.regionCode = iso;
		isKorea = REGION_CODE_KR.equalsIgnoreCase(this.regionCode);
	}

	public String getE164Number() {
		return PTTSettings.getInstance(this.context).getLocalE164();
	}

	public String getE164Number(String number) {
		Log.d(tag, "getE164Number() - resionCode" + regionCode);
		String rtn = number;
		try {
			if (number != null) {
				// International or "K"-prefixed numbers are only stripped of dashes and spaces.
				// Any other number is returned untouched, dashes included. A null number is
				// returned as null.
				if (number.startsWith("+") || number.startsWith("K")) {
					rtn = number.replace("-", "").replace(" ", "");
				} else if (isKorea && number.startsWith("0")) {
					rtn = "+82" + number.substring(1).replace("-", "").replace(" ", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtn;
	}

	public String getNationalNumber() {
		return getNationalNumber(PTTSettings.getInstance(this.context)
				.getLocalE164());
	}

	public String getNationalNumber(String number) {
		Log.d(tag, "getNationalNumber() - no: " + number + ", resionCode"
				+ regionCode);

		String rtn = number;

		try {
			// Only '+' numbers are reformatted; anything else comes back as given. A null number
			// throws here, is caught, and null is returned.
			if (number.startsWith("+")) {
				PhoneNumberUtil util = PhoneNumberUtil.getInstance();
				// The region comes from the digits after '+', so "+8210..." matches code "82" and
				// is parsed as KR. A parse failure leaves the input unchanged.
				rtn = util.format(util.parse(number, guessResionCode(number.substring(1))),
						PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtn;
	}

	public String guessResionCode(String no) {
		// The current region is the result when no table entry matches or the input is null.
		String rtn = regionCode;

		if (no != null) {
			try {
				// Entries are tried in declaration order and the first prefix match wins. "7..."
				// resolves to RU before KZ, and "1..." to CA before US.
				for (int i = 0; i < CountryType.values().length; ++i) {
					CountryType c = CountryType.getCountryType(i);
					String countryCode = c.getCountryCode();

					Log.d(tag, "guessResionCode() - no: " + no + ", code: "
							+ countryCode + ", "
							+ no.substring(0, countryCode.length()));
					// If the input is shorter than a code, substring throws and the catch ends the
					// whole scan. For example, "8" fails against "998" and yields the current
					// region.
					if (countryCode.equals(no.substring(0, countryCode.length()))) {
						rtn = c.getIso3166AlphaCode();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rtn;
	}

	public static String getE164Fmt(String myCountryCode, String mobileNumber) {
		return "+821000000000";
	}

	public boolean checkValidMobileNumber(String countryCode) {
		return true;
	}

	public enum CountryType {

		/**
		 * Order is significant for guessResionCode: three-digit codes come before two- and
		 * one-digit ones, so a longer code is tried before any shorter code.
		 */
		CountryType1("UZ", "998", "uz-Cyrl-UZ", "Uzbekistan"), CountryType2(
				"KG", "996", "ky-KG", "Kyrgizstan"), CountryType3("MN", "976",
				"mn-MN", "Monglia"), CountryType4("QA", "974", "ar-QA",
				"Qatar"), CountryType5("IL", "972", "iw-IL", "Israel"), CountryType6(
				"AE", "971", "ar-AE", "UAE"), CountryType7("SA", "966",
				"ar-SA", "Saudi Arabia"), CountryType8("KW", "965", "ar-KW",
				"Kuwait"), CountryType9("TW", "886", "zh-TW", "Taiwan"), CountryType10(
				"BD", "880", "bn-BD", "Bangladesh"), CountryType11("LA", "856",
				"lo-LA", "Laos"), CountryType12("KH", "855", "km-KH",
				"Cambodia"), CountryType13("MO", "853", "en-US", "Macao"), CountryType14(
				"HK", "852", "zh-HK", "Hong Kong"), CountryType15("FJ", "679",
				"en-US", "Fiji"), CountryType16("BN", "673", "ms-BN", "Brunei"), CountryType17(
				"PY", "595", "es-PY", "Paraguay"), CountryType18("EC", "593",
				"es-EC", "Ecuador"), CountryType19("CR", "506", "es-CR",
				"Costa Rica"), CountryType20("GT", "502", "es-GT", "Guatemala"), CountryType21(
				"SK", "421", "sk-SK", "Slovakia"), CountryType22("CZ", "420",
				"cs-CZ", "Czech"), CountryType23("UA", "380", "uk-UA",
				"Ukraine"), CountryType24("BY", "375", "be-BY", "Belarus"), CountryType25(
				"FI", "358", "fi-FI", "Finland"), CountryType26("IE", "353",
				"en-IE", "Ireland"), CountryType27("PT", "351", "pt-PT",
				"Portugal"), CountryType28("KE", "254", "sw-KE", "Kenya"), CountryType29(
				"NG", "234", "en-NG", "Nigeria"), CountryType30("MA", "212",
				"ar-MA", "Morocco"), CountryType31("PK", "92", "ur-PK",
				"Pakistan"), CountryType32("IN", "91", "en-IN", "India"), CountryType33(
				"TR", "90", "tr-TR", "Turkey"), CountryType34("CN", "86",
				"zh-CN", "China"), CountryType35("VN", "84", "vi-VN", "Vietnam"), CountryType36(
				"KR", "82", "ko-KR", "Korea Republic"), CountryType37("JP",
				"81", "ja-JP", "Japan"), CountryType38("TH", "66", "th-TH",
				"Thailand"), CountryType39("SG", "65", "en-SG", "Singapore"), CountryType40(
				"NZ", "64", "en-NZ", "New Zealand"), CountryType41("PH", "63",
				"en-PH", "Philippines"), CountryType42("ID", "62", "in-ID",
				"Indonesia"), CountryType43("AU", "61", "en-AU", "Australia"), CountryType44(
				"MY", "60", "ms-MY", "Malaysia"), CountryType45("CO", "57",
				"es-CO", "Colombia"), CountryType46("CL", "56", "es-CL",
				"Chile"), CountryType47("BR", "55", "pt-BR", "Brazil"), CountryType48(
				"AR", "54", "es-AR", "Argentina"), CountryType49("MX", "52",
				"es-MX", "Mexico"), CountryType50("DE", "49", "de-DE",
				"Germany"), CountryType51("PL", "48", "pl-PL", "Poland"), CountryType52(
				"NO", "47", "no-NO", "Norway"), CountryType53("SE", "46",
				"sv-SE", "Sweden"), CountryType54("DK", "45", "da-DK",
				"Denmark"), CountryType55("GB", "44", "en-GB",
				"United Kingdom"), CountryType56("AT", "43", "de-AT", "Austria"), CountryType57(
				"CH", "41", "fr-CH", "Switzerland"), CountryType58("RO", "40",
				"ro-RO", "Rumania"), CountryType59("IT", "39", "it-IT", "Italy"), CountryType60(
				"HU", "36", "hu-HU", "Hungary"), CountryType61("ES", "34",
				"es-ES", "Spain"), CountryType62("FR", "33", "fr-FR", "France"), CountryType63(
				"BE", "32", "nl-BE", "Belgium"), CountryType64("NL","31","nl-NL","Netherlands"), CountryType65(
				"GR", "30", "el-GR", "Greece"), CountryType66("ZA", "27",
				"en-ZA", "South Africa Republic"), CountryType67("EG", "20",
				"ar-EG", "Egypt"), CountryType68("RU", "7", "ru-RU", "Russia"), CountryType69(
				"KZ", "7", "kk-KZ", "Kazakhstan"), CountryType70("CA", "1",
				"en-CA", "Canada"), CountryType71("US", "1", "en-US", "USA");

		public final String iso3166AlphaCode;
		public final String countryCode;
		public final String localeInfo;
		public final String countryName;

		private CountryType(String iso, String code, String locale, String name) {
			this.iso3166AlphaCode = iso;
			this.countryCode = code;
			this.localeInfo = locale;
			this.countryName = name;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public String getCountryName() {
			return countryName;
		}

		public String getIso3166AlphaCode() {
			return iso3166AlphaCode;
		}

		public String getLocaleInfo() {
			return localeInfo;
		}

		/**
		 * A negative index is treated as 0, and an index past the end is caught and also answers
		 * the first entry.
		 */
		public static CountryType getCountryType(int at) {
			int index = 0;
			if (0 <= at)
				index = at;
			CountryType[] types = CountryType.values();

			try {
				return types[index];
			} catch (Exception e) {
				e.printStackTrace();
			}

			return types[0];
		}

	}
}
