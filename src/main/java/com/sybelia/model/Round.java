/*
 * A mutable record filled in two passes. First the season, round, name and Session2 driver list
 * are set; then a fuller object is merged in with copyFrom. The season and round together form the
 * string key. The three lists are final and created empty, so they are never null and are changed
 * in place through their getters rather than replaced.
 */
package com.sybelia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A team: the entry list fills id, name, championship and riders, the team page the rest.
 */
public class Round {

	private int season;
	private int round;
	private String name;
	private final List<Session2> drivers = new ArrayList<Session2>();
	private String note;
	/**
	 * This flag is set only through its setter; copyFrom leaves it as it was.
	 */
	private boolean finished;
	private int laps;
	private String circuit;
	private String startDate;
	private String endDate;
	private String url;
	private String imageUrl;
	private final List<Group> results = new ArrayList<Group>();
	private final List<Session> sessions = new ArrayList<Session>();

	public int getSeason() {
		return season;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public void setRound(int round) {
		this.round = round;
	}

	/**
	 * Team id and championship id, for example "12-3".
	 */
	public String getKey() {
		// The numbers are joined without padding, so season 1 with round 23 gives "1-23" and
		// season 12 with round 3 gives "12-3"; the dash keeps the two keys distinct.
		return season + "-" + round;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Session2> getDrivers() {
		return drivers;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean getFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public int getLaps() {
		return laps;
	}

	public void setLaps(int laps) {
		this.laps = laps;
	}

	public String getCircuit() {
		return circuit;
	}

	public void setCircuit(String circuit) {
		this.circuit = circuit;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<Group> getResults() {
		return results;
	}

	public List<Session> getSessions() {
		return sessions;
	}

	/**
	 * Takes what the team page gives; id, name and riders come from the entry list and stay.
	 */
	public void copyFrom(Round other) {
		note = other.note;
		laps = other.laps;
		circuit = other.circuit;
		startDate = other.startDate;
		endDate = other.endDate;
		url = other.url;
		imageUrl = other.imageUrl;
		// Clearing and refilling keeps the same list objects, so code already holding getResults
		// or getSessions sees the new contents. The entries themselves are shared with other, not
		// copied.
		results.clear();
		results.addAll(other.results);
		sessions.clear();
		sessions.addAll(other.sessions);
	}
}
