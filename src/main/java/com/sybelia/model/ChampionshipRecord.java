package com.sybelia.model;

/**
 * A circuit record of one class. The time is given in hundredths of a second, for example "9307"
 * for 1'33.07.
 */
public class ChampionshipRecord {

	private final String type;
	private final String riderName;
	private final String bike;
	private final String time;

	public ChampionshipRecord(String type, int riderId, String riderName, String country, String bike, String time, String speed) {
		this.type = type;
		this.riderName = riderName;
		this.bike = bike;
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public String getRiderName() {
		return riderName;
	}

	public String getDetail() {
		return bike;
	}

	public int getTimeInHundredths() {
		return Integer.parseInt(time);
	}

	public int getMinutes() {
		return getTimeInHundredths() / 6000;
	}
}
