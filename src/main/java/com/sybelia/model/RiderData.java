/*
 * An immutable rider standings row, set once through the constructor. getRiderId and getId return
 * the same stored identifier, so either can be used to match a rider against other data.
 */
package com.sybelia.model;

/**
 * A rider's row in the world standings.
 */
public class RiderData {

	private final int position;
	private final int riderId;
	private final String name;
	private final String team;
	private final String country;
	private final int points;

	public RiderData(int position, int ordering, int riderId, String name, String team, String country, int points) {
		this.position = position;
		this.riderId = riderId;
		this.name = name;
		this.team = team;
		this.country = country;
		this.points = points;
	}

	public int getPosition() {
		return position;
	}

	public int getRiderId() {
		return riderId;
	}

	public int getId() {
		return riderId;
	}

	public String getName() {
		return name;
	}

	public String getTeam() {
		return team;
	}

	public String getCountry() {
		return country;
	}

	public int getPoints() {
		return points;
	}
}
