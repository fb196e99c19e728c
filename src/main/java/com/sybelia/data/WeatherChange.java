/*
 * Holds one record of six integer values (a type code, a position, a rider id, a pit-stop count
 * and two gaps), each filled by its own setter and 0 until set.
 */
package com.sybelia.data;

/**
 * Change of conditions of the feed (wch).
 */
public class WeatherChange {
	private int type;
	private int position;
	private int riderId;
	private int pitStops;
	private int gapFirst;
	private int gapPrevious;

	public void setType(int type) {
		this.type = type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRiderId(int riderId) {
		this.riderId = riderId;
	}

	public void setPitStops(int pitStops) {
		this.pitStops = pitStops;
	}

	public void setGapFirst(int gapFirst) {
		this.gapFirst = gapFirst;
	}

	public void setGapPrevious(int gapPrevious) {
		this.gapPrevious = gapPrevious;
	}
}
