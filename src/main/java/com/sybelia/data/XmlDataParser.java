/*
 * Turns each text line into a RaceParser element: the text before the first space is the element
 * name, and the quoted values after it become SAX attributes. A data element flushes the current
 * Message2 to the listener, except on the first one, and then starts a fresh Message2.
 */
package com.sybelia.data;

import org.xml.sax.helpers.AttributesImpl;

public class XmlDataParser implements LineListener {
	/** Parser */
	private RaceParser builder;

	/** Listener for complete data */
	private DataListener listener;

	/** True after first data chunk has been received */
	private boolean firstDataSeen;

	/**
	 * Create new parser from XML strings
	 */
	public XmlDataParser(DataListener listener) {
		this.listener = listener;
		this.firstDataSeen = false;

		builder = new RaceParser();
		builder.setRaceData(new Message2());
	}

	/**
	 * Parse single element
	 */
	@Override
	public void onLine(String details) {
		int i = details.indexOf(' ');
		if (i != -1) {
			String name = details.substring(0, i);
			if (name.equals("data")) {
				if (firstDataSeen) {
					listener.onDataParsed(builder.getRaceData());
				} else {
					firstDataSeen = true;
				}
				builder.setRaceData(new Message2());
			}
			AttributesImpl atts = new AttributesImpl();
			while (i < details.length()) {
				int j = details.indexOf('\'', i + 1);
				if (j == -1) {
					break;
				}

				int k = details.indexOf('\'', j + 1);
				if (k == -1) {
					break;
				}
				// For "pos x='3'", i=3, j=6 and k=8: the name runs from i+1 up to j-1, which drops
				// the equals sign and gives x, and the value is 3.
				atts.addAttribute("", "", details.substring(i + 1, j - 1).trim(), "", details.substring(j + 1, k));
				i = k + 1;
			}
			builder.handleElement(name, atts);
		} else {
			if (details.equals("data")) {
				if (firstDataSeen) {
					listener.onDataParsed(builder.getRaceData());
				} else {
					firstDataSeen = true;
				}
				builder.setRaceData(new Message2());
			}
			builder.handleElement(details, null);
		}
	}
}
