/*
 * Collects one result entry's scalar details and its sessions. addSession files each Session3
 * twice: by round and short name in sessionsByLap, and by day in one of four dayBuckets. The day
 * is counted from baseDate in a time zone built from kind, so setKind and setBaseDate should come
 * first. The RAC queries read sessionsByLap.
 */
package com.sybelia.model;

import android.annotation.SuppressLint;
import android.util.SparseBooleanArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class Results {

	private String team;
	private String category;
	private boolean flag3;
	private Date lastTime;
	private boolean flag2;
	private boolean flag1;
	private int position;
	private int number;
	private String rider;
	private int lapCount;
	private boolean warning3;
	private boolean warning2;
	private boolean warning1;
	/**
	 * Four lists, indices 0 to 3, one per day counted from baseDate, each kept sorted by start
	 * time.
	 */
	private ArrayList dayBuckets;
	private Date baseDate;
	private String note;
	private Date cutoffDate;
	private String kind;
	private Date startTime;
	private int grid;
	/**
	 * Maps a day index to a live flag; keys 0 to 3 start false.
	 */
	private SparseBooleanArray lapFlags;
	/**
	 * Maps an Integer round to a Hashtable of Session3 keyed by short name.
	 */
	private Hashtable sessionsByLap;
	private Date bestTime;
	private Date endTime;
	private String comment;
	private String status;

	public Results() {
		warning3 = false;
		warning2 = false;
		warning1 = false;
		sessionsByLap = new Hashtable();
		dayBuckets = new ArrayList();
		lapFlags = new SparseBooleanArray();
		lapFlags.put(0, false);
		lapFlags.put(1, false);
		lapFlags.put(2, false);
		lapFlags.put(3, false);
		baseDate = new Date(116, 1, 1);
		cutoffDate = new Date(114, 1, 1);
		dayBuckets.add(new ArrayList());
		dayBuckets.add(new ArrayList());
		dayBuckets.add(new ArrayList());
		dayBuckets.add(new ArrayList());
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Stores an empty table for an unknown round as a side effect, then returns null when label is
	 * absent.
	 */
	public Session3 findSession(int lapCount, String label) {
		Hashtable sessions = (Hashtable) sessionsByLap.get(lapCount);
		if (sessions == null) {
			sessions = new Hashtable();
			sessionsByLap.put(lapCount, sessions);
		}

		Session3 i = (Session3) sessions.get(label);
		return i;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@SuppressLint("SimpleDateFormat")
	public void addSession(int round, Session3 session) {
		Hashtable sessions = (Hashtable) sessionsByLap.get(round);
		if (sessions == null) {
			sessions = new Hashtable();
			sessionsByLap.put(round, sessions);
		}

		// A session with the same short name in the same round replaces the earlier one here, yet
		// is still added to its day bucket.
		sessions.put(session.getShortName(), session);
		// Keeps the earliest start seen. The first start is copied into a new Date and later ones
		// are written into it, so the session's own Date is untouched and a Date obtained earlier
		// from getLastTime moves with it.
		if (lastTime != null) {
			if (lastTime.after(session.getStartTime())) {
				lastTime.setTime(session.getStartTime().getTime());
			}
		} else {
			lastTime = new Date(session.getStartTime().getTime());
		}

		int offset = 0;
		// kind is read as a whole-hour offset; null or non-numeric text leaves 0.
		try {
			offset = Integer.valueOf(kind);
		} catch (NumberFormatException ignored) {
		}

		// For example, kind -5 gives GMT-05:00, kind 2 gives GMT+02:00, and the fallback gives
		// GMT+00:00.
		String tz = "GMT" + (offset < 0 ? "-" : "+") + String.format(Locale.US, "%02d", Math.abs(offset)) + ":00";

		// day index relative to the base date, in the event's time zone
		SimpleDateFormat sdf = new SimpleDateFormat("DD");
		sdf.setTimeZone(TimeZone.getTimeZone(tz));
		// DD is day of year, so a session on day 34 with the base on day 32 lands in bucket 2. A
		// difference outside 0 to 3 makes dayBuckets.get throw IndexOutOfBoundsException.
		int day = Integer.valueOf(sdf.format(session.getStartTime())).intValue() - Integer.valueOf(sdf.format(baseDate)).intValue();
		ArrayList sessionsForDay = (ArrayList) dayBuckets.get(day);
		sessionsForDay.add(session);
		// Re-sorted after each insert to keep ascending start order.
		Collections.sort(sessionsForDay, new SessionTimeComparator(this));
		if (session.isLive()) {
			lapFlags.put(day, true);
		}
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setRider(String rider) {
		this.rider = rider;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getTeam() {
		return team;
	}

	public void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setBaseDate(Date baseDate) {
		this.baseDate = baseDate;
	}

	public String getRider() {
		return rider;
	}

	public void setGrid(int grid) {
		this.grid = grid;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setCutoffDate(Date cutoffDate) {
		this.cutoffDate = cutoffDate;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Only phases 1, 2 and 3 set a warning; other values are ignored, and no call clears one.
	 */
	public void setWarning(int phase) {
		if (phase == 3) {
			warning3 = true;
		} else if (phase == 2) {
			warning2 = true;
		} else if (phase == 1) {
			warning1 = true;
		}
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBestTime(Date bestTime) {
		this.bestTime = bestTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setFlag(int phase) {
		if (phase == 3) {
			flag3 = true;
		} else if (phase == 2) {
			flag2 = true;
		} else if (phase == 1) {
			flag1 = true;
		}
	}

	public void setNote(String note) {
		this.note = note;
	}

	public ArrayList getDayBucket(int day) {
		return (ArrayList) dayBuckets.get(day);
	}

	public Date getBaseDate() {
		return baseDate;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCutoffDate() {
		return cutoffDate;
	}

	/**
	 * Like findSession, registers an empty table for an unknown round; the returned key set is
	 * backed by that table.
	 */
	public Set getSessionKeys(int lapCount) {
		Hashtable sessions = (Hashtable) sessionsByLap.get(lapCount);
		if (sessions == null) {
			sessions = new Hashtable();
			sessionsByLap.put(lapCount, sessions);
		}

		return sessions.keySet();
	}

	public Date getBestTime() {
		return bestTime;
	}

	/**
	 * A RAC2 session takes precedence, and its hasResults decides; RAC is checked only when RAC2
	 * is absent.
	 */
	public boolean hasRacResult(int lapCount) {
		boolean set = false;
		Session3 session = findSession(lapCount, "RAC2");
		if (session != null) {
			set = session.hasResults();
		} else {
			session = findSession(lapCount, "RAC");
			if (session != null) {
				set = session.hasResults();
			}
		}

		return set;
	}

	public int getLapCount() {
		return lapCount;
	}

	/**
	 * True when the round has a RAC2 key, whether or not it has results.
	 */
	public boolean hasRac2(int lapCount) {
		boolean set = false;
		Set sessionKeys = getSessionKeys(lapCount);
		if (sessionKeys.contains("RAC2")) {
			set = true;
		}

		return set;
	}

	public String getKind() {
		return kind;
	}

	/**
	 * SparseBooleanArray returns false for keys never put.
	 */
	public boolean isLapFlagged(int day) {
		return lapFlags.get(day);
	}

	public Date getLastTime() {
		return lastTime;
	}

	public boolean hasAnyLapFlag() {
		return isLapFlagged(0) || isLapFlagged(1) || isLapFlagged(2) || isLapFlagged(3);
	}
}
