package com.sybelia.model;

import com.fennovex.sybelia2015.DeviceInfo;

import java.util.Hashtable;

/**
 * A video: its preview image (the key), its title, and one URL and duration per language.
 */
public class LocalizedString {

	private final String key;
	private String language;
	private final Hashtable<String, String> values = new Hashtable<String, String>();
	private final Hashtable<String, Integer> numbers = new Hashtable<String, Integer>();

	public LocalizedString(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void putText(String lang, String url) {
		values.put(lang, url);
	}

	/**
	 * The URL in the device's language, else the English one, else any.
	 */
	public String getText() {
		String text = values.get(DeviceInfo.getLanguageCode());
		if (text == null) {
			text = values.get("en");
		}
		if (text == null && !values.isEmpty()) {
			text = values.elements().nextElement();
		}
		return text;
	}

	public Hashtable<String, String> getValues() {
		return values;
	}

	public void putNumber(String lang, int number) {
		numbers.put(lang, number);
	}

	/**
	 * Duration in milliseconds for that language; 0 when it has none.
	 */
	public int getNumber(String lang) {
		Integer number = numbers.get(lang);
		return number == null ? 0 : number;
	}
}
