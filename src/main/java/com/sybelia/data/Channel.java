package com.sybelia.data;

/**
 * Channel of the feed (ch): its name is the information text shown above the timing lists.
 */
public class Channel {
	private int channelId;
	private String name;
	private String shortName;

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHtml() {
		return name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
