package com.sybelia.data;

import java.util.Date;

/**
 * Indicates the session in progress and its lap count.
 *
 */
public class SessionInfo {


    /**
     * The parser fills this class from a session element, and every numeric field that fails to
     * parse is 0.
     */
    private int sessionId;

    public int getType() {
        return type;
    }

    /**
     * Holds 0 to 3, mapped from the feed codes 2, 4, 64 and 256. An unknown code leaves 0.
     */
    private int type;
    private int position;
    private String name;
    private String shortName;
    /**
     * Holds the epoch (time 0) when the feed date or time fails to parse. The same applies to
     * endTime.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Derived by the parser as whole minutes from endTime minus startTime, with truncation.
     */
    private int duration;
    private int numLaps;

    /**
     * True only when the feed value is "true", ignoring case.
     */
    private boolean finished;

    public SessionInfo() {
    }

    /**
     * Sets the session ID.
     *
     * @param sessionId value
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Gets the title.
     *
     * @return title text
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the title.
     *
     * @param name title text
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the short title.
     *
     * @return short title text
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Sets the short title.
     *
     * @param shortName title text
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setType(int k) {
        this.type = k;
    }

    /**
     * Gets the starting date and time.
     *
     * @return date value
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Sets the starting date and time.
     *
     * @param starttime date value
     */
    public void setStartTime(Date starttime) {
        this.startTime = starttime;
    }

    /**
     * Gets the ending date and time.
     *
     * @return date value
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Sets the ending date and time.
     *
     * @param endtime date value
     */
    public void setEndTime(Date endtime) {
        this.endTime = endtime;
    }

    /**
     * Gets the running time of the session.
     *
     * @return time value in minutes
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Sets the running time.
     *
     * @param duration time value in minutes
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Gets the number of laps in the session.
     *
     * @return lap count
     */
    public int getNumLaps() {
        return numLaps;
    }

    /**
     * Sets the number of laps in the session.
     *
     * @param numLaps lap count
     */
    public void setNumLaps(int numLaps) {
        this.numLaps = numLaps;
    }

    public void setPosition(int i) {
        this.position = i;
    }
}
