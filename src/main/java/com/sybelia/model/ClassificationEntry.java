/*
 * An immutable classification row. The constructor takes all ten values in one call and each
 * getter returns one of them unchanged, so a changed result needs a new instance. Position and
 * ordering are kept as two separate integers, and neither is checked against the other.
 */
package com.sybelia.model;

/**
 * A rider's row in a session classification. Times and gaps are in milliseconds.
 */
public class ClassificationEntry {

	private final String name;
	private final String shortName;
	private final String team;
	private final String country;
	private final int status;
	private final int position;
	private final int ordering;
	private final int time;
	/**
	 * Read this value together with gapType: it is a time in milliseconds only when gapType is 0.
	 */
	private final int gap;
	private final int gapType;

	public ClassificationEntry(String name, String shortName, String team, String country, int status, int position, int ordering, int time, int gap, int gapType) {
		this.name = name;
		this.shortName = shortName;
		this.team = team;
		this.country = country;
		this.status = status;
		this.position = position;
		this.ordering = ordering;
		this.time = time;
		this.gap = gap;
		this.gapType = gapType;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public String getTeam() {
		return team;
	}

	public String getCountry() {
		return country;
	}

	public int getStatus() {
		return status;
	}

	public int getPosition() {
		return position;
	}

	public int getOrdering() {
		return ordering;
	}

	public int getTime() {
		return time;
	}

	public int getGap() {
		return gap;
	}

	/**
	 * Laps behind the winner; 0 when the gap is a time.
	 */
	public int getGapType() {
		return gapType;
	}
}
