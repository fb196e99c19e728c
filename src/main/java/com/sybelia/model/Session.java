/*
 * Mutable holder of a session's title, venue, code, label, date, time, summary, note and count,
 * plus lists of laps, sectors and flags. Date and time are kept as plain strings, not parsed.
 */
package com.sybelia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Session.
 *
 */
public class Session {

    private String title;
    private int count;
    private String venue;
    private List laps;
    private List sectors;
    private List flags;
    private String code;
    private String label;
    private String date;
    private String time;
    private String summary;
    private String note;

    public String getTitle() {
		return title;
	}

	public void setCount(int count) {
        this.count = count;
    }

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
        return count;
    }

	public void setVenue(String venue) {
		this.venue = venue;
	}

    public String getVenue() {
		return venue;
	}

    public void setCode(String code) {
		this.code = code;
	}

    /**
     * Gets the laps.
     *
     * @return  laps
     */
    public List getLaps() {
        // Created on first access and then reused, so this never returns null, and callers fill
        // the list by adding to the returned object.
        if (laps == null) {
            laps = new ArrayList();
        }

        return laps;
    }

    public void setLabel(String label) {
		this.label = label;
	}

    /**
     * Gets the sectors.
     *
     * @return  sectors
     */
    public List getSectors() {
        // Same lazy creation as getLaps; each call returns the same list.
        if (sectors == null) {
            sectors = new ArrayList();
        }

        return sectors;
    }

    /**
     * Sets the date.
     *
     * @param date  date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Gets the flags.
     *
     * @return  flags
     */
    public List getFlags() {
        // Same lazy creation as getLaps, so flags are added through the returned list.
        if (flags == null) {
            flags = new ArrayList();
        }

        return flags;
    }

    /**
     * Sets the time.
     *
     * @param time  time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
		return date;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

    public String getTime() {
		return time;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
