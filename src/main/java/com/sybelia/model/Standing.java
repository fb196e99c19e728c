/*
 * A mutable row of figures, each set and read one at a time. Nothing here sets -1. A figure that
 * was never set reads 0 and a string reads null, so only an explicit -1 from the caller marks a
 * missing value.
 */
package com.sybelia.model;

/**
 * One row of a rider's career summary, for one championship class; -1 marks a missing figure.
 */
public class Standing {

	/**
	 * A rank of 0 can also mean unset, since the field defaults to 0 and the setter does no check.
	 */
	private int rank;
	private int points;
	private int wins;
	private int podiums;
	private int poles;
	private int laps;
	/**
	 * gap and bestLap are plain ints with no unit fixed here; their setters store any value,
	 * negatives included, without checking.
	 */
	private int gap;
	private int bestLap;
	private int number;
	private String riderName;
	private String team;
	private String bike;
	private String nationality;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getPodiums() {
		return podiums;
	}

	public void setPodiums(int podiums) {
		this.podiums = podiums;
	}

	public int getPoles() {
		return poles;
	}

	public void setPoles(int poles) {
		this.poles = poles;
	}

	public int getLaps() {
		return laps;
	}

	public void setLaps(int laps) {
		this.laps = laps;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getBestLap() {
		return bestLap;
	}

	public void setBestLap(int bestLap) {
		this.bestLap = bestLap;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getRiderName() {
		return riderName;
	}

	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getBike() {
		return bike;
	}

	public void setBike(String bike) {
		this.bike = bike;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
}
