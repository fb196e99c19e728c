package com.sybelia.data;

import java.util.Hashtable;

/**
 * Aggregated per-rider view maintained by {@link EventSnapshot}.
 * Collects rider static info, cached sector timings, speed, position and per-sector lap times.
 * On each tick, {@link EventSnapshot#update(Message2)} resets and sets the {@link #flags} bitmask
 * to mark which parts were updated.
 */
public class TimingEntry {
    private Rider rider = null;
    private PlaybackState playback = null;
    private StatusFlag statusFlag = null;

    private SpeedSample speedSample = null;
    private SpeedSample2 speedSample2 = null;

    /**
     * Zeroed at the start of each snapshot update, then each applied part ORs in its bit, so it
     * marks only what the latest message touched.
     */
    private int flags = 0;

    /**
     * Keyed by lap index 1 to 4, and cleared whenever a lap-index-1 timing is accepted.
     */
    private Hashtable sectors = new Hashtable();

    private Hashtable<Integer, RiderTiming> riderTimings = new Hashtable<Integer, RiderTiming>();

    /**
     * Set when a playback is looping or finished. The pending sectors are cleared and reloaded at
     * the same moment.
     */
    private PlaybackState endPlayback = null;

    private Hashtable pendingSectors = new Hashtable();

    private PlaybackState pendingPlayback = null; // never assigned

    /** Sector timings loaded for the end playback, keyed by lap index */
    public Hashtable getPendingSectors() {
        return pendingSectors;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRider(Rider rider) {
        this.rider = rider;
    }

    public void setSpeedSample(SpeedSample speedSample) {
        this.speedSample = speedSample;
    }

    public void setStatusFlag(StatusFlag statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setSpeedSample2(SpeedSample2 speedSample2) {
        this.speedSample2 = speedSample2;
    }

    public void setPlayback(PlaybackState playback) {
        this.playback = playback;
    }

    public Hashtable getSectors() {
        return sectors;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public void setEndPlayback(PlaybackState endPlayback) {
        this.endPlayback = endPlayback;
    }

    public int getFlags() {
        return flags;
    }

    public Rider getRider() {
        return rider;
    }

    public PlaybackState getPlayback() {
        return playback;
    }

    public PlaybackState getEndPlayback() {
        return endPlayback;
    }

    public SpeedSample getSpeedSample() {
        return speedSample;
    }

    /** Latest RiderTiming for each sector, updated at each incoming packet */
    public Hashtable<Integer, RiderTiming> getRiderTimings() {
        return riderTimings;
    }

    public StatusFlag getStatusFlag() {
        return statusFlag;
    }

    public SpeedSample2 getSpeedSample2() {
        return speedSample2;
    }

    /** The rider's place on track (tel): getLength() is the fraction of the lap covered. */
    public SpeedSample2 getTrack() {
        return speedSample2;
    }

    public PlaybackState getPendingPlayback() {
        return pendingPlayback;
    }
}
