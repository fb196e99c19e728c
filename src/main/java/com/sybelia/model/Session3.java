/*
 * An immutable session record built in one constructor call, whose getters are aliases over a few
 * fields. The start time is returned by three getters and the name by two. The results flag backs
 * both hasResults and isFinished, and the category backs four getters. A session therefore counts
 * as finished exactly when results are available.
 */
package com.sybelia.model;

import java.util.Date;

/**
 * One session of a Grand Prix, as the events list gives it.
 */
public class Session3 {

	private final int id;
	private final Date startTime;
	private final Date endTime;
	private final String name;
	private final String shortName;
	private final boolean resultsAvailable;
	private final boolean onDemandAvailable;
	private final boolean live;
	private final int category;
	private final boolean commentaryAvailable;
	private final String commentaryUrl;

	public Session3(int id, Date startTime, Date endTime, String name, String shortName, String gmt, int laps, boolean resultsAvailable, boolean onDemandAvailable, boolean live, int category, boolean commentaryAvailable, String commentaryUrl) {
		this.id = id;
		this.startTime = startTime;
		this.endTime = endTime;
		this.name = name;
		this.shortName = shortName;
		this.resultsAvailable = resultsAvailable;
		this.onDemandAvailable = onDemandAvailable;
		this.live = live;
		this.category = category;
		this.commentaryAvailable = commentaryAvailable;
		this.commentaryUrl = commentaryUrl;
	}

	public int getId() {
		return id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getStartDate() {
		return startTime;
	}

	public Date getDate() {
		return startTime;
	}

	public Date getEndDate() {
		return endTime;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public int getCategory() {
		return category;
	}

	public int getType() {
		return category;
	}

	/**
	 * Returns the raw category number under a resource-id name; no lookup happens here.
	 */
	public int getTitleResId() {
		return category;
	}

	/**
	 * The events list gives no event id inside a session, so the category stands in for it.
	 */
	public int getEventId() {
		return category;
	}

	public boolean isLive() {
		return live;
	}

	public boolean hasResults() {
		return resultsAvailable;
	}

	/**
	 * Finished means the results flag, so a session whose results are not yet available counts as
	 * unfinished even after its end date.
	 */
	public boolean isFinished() {
		return resultsAvailable;
	}

	public boolean hasOnDemand() {
		return onDemandAvailable;
	}

	public boolean hasCommentary() {
		return commentaryAvailable;
	}

	public String getSoundUrl() {
		return commentaryUrl;
	}
}
