package com.sybelia.data;

/**
 * Receives text one line at a time. XmlDataParser treats each line as one element.
 */
public interface LineListener {
	/**
	 * Callback to return loaded line of text data
	 * @param line text line
	 */
	void onLine(String line);
}
