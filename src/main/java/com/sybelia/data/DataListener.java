package com.sybelia.data;

/**
 * Receives each completed Message2. XmlDataParser delivers one when the next data element begins.
 */
public interface DataListener {
	/**
	 * Callback for returned parsed data
	 * @param raceData race data object
	 */
	void onDataParsed(Message2 raceData);
}
