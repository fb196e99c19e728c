/*
 * Static helpers for device settings: a two-letter language tag from the default locale, a device
 * id read once and then cached, and the unit system, which is always SI.
 */
package com.fennovex.sybelia2015;

import android.content.Context;

import java.util.Locale;

public class DeviceInfo {
	
	protected static String cachedAndroidId;
	
	/**
	 * Maps the three-letter ISO 639-2 code of the default locale to its two-letter tag for seven
	 * languages; any other language, such as "nld", falls back to "en".
	 */
	public static String getLanguageCode() {
		String tag = "en";
		String lang = Locale.getDefault().getISO3Language();
		if (lang != null) {
			if (lang.equals("eng")) {
				tag = "en";
			} else if (lang.equals("spa")) {
				tag = "es";
			} else if (lang.equals("ita")) {
				tag = "it";
			} else if (lang.equals("deu")) {
				tag = "de";
			} else if (lang.equals("fra")) {
				tag = "fr";
			} else if (lang.equals("por")) {
				tag = "pt";
			} else if (lang.equals("jpn")) {
				tag = "ja";
			}
		}
		return tag;
	}
	
	public static String getAndroidId(Context context) {
		// The id is read from Settings.Secure only while the cache is null; later calls return the
		// cached value.
		if (DeviceInfo.cachedAndroidId == null) {
			synchronized (DeviceInfo.class) {
				DeviceInfo.cachedAndroidId = android.provider.Settings.Secure.getString(
						context.getContentResolver(), 
						android.provider.Settings.Secure.ANDROID_ID);
				// a missing id falls back to the well-known shared emulator id
				if (DeviceInfo.cachedAndroidId == null
						|| "9774d56d682e549c".equals(DeviceInfo.cachedAndroidId)) {
					DeviceInfo.cachedAndroidId = "9774d56d682e549c";
				}
			}
		}
		return DeviceInfo.cachedAndroidId;
	}
	
	public static UnitSystem getUnitSystem() {
		return UnitSystem.SI;
	}

}
