/*
 * Holds an event's id, name and short name as set from the feed; only the name can be read back.
 */
package com.sybelia.data;

/**
 * Event of the feed (evt).
 */
public class Event {
	private int eventId;
	private String name;
	private String shortName;

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
