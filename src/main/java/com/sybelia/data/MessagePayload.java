/*
 * Holds one packet's contents for EventSnapshot.update. The single-valued parts are null when the
 * packet does not carry them, and update then keeps its previous value. The list parts start empty
 * and are filled by adding to the lists the getters return, so update can iterate every list
 * without null checks. Flags are written with setSequence and can have bits added with orFlags.
 */
package com.sybelia.data;

import java.util.ArrayList;

/**
 * Payload of a {@link Message2}.
 * {@link EventSnapshot#update(Message2)} merges its contents into the snapshot.
 */
public class MessagePayload {
    private String label;
    /**
     * Bit set read by EventSnapshot: it becomes the snapshot flags, 0x20000000 enables status
     * flags and 0x80, 0x40, 4 or 0x20 trigger the lap count.
     */
    private int flags;

    private Clock clock;
    private Progress progress;
    private Channel channel;
    private Event event;
    private SessionInfo session;
    private SessionStatus sessionStatus;
    private PlaceholderTimer placeholderTimer;

    private ArrayList statusFlags;
    private ArrayList items;
    private ArrayList riders;
    private ArrayList playbacks;
    private ArrayList riderTimings;

    private ArrayList speedSamples;
    private ArrayList sectorTimings;

    private ArrayList extras;
    private ArrayList trackLabels;
    private ArrayList speedSamples2;

    /**
     * Every list is created here so each getter returns a non-null list even for a packet that
     * carried none of that kind.
     */
    public MessagePayload() {
        statusFlags = new ArrayList();
        items = new ArrayList();
        riders = new ArrayList();
        playbacks = new ArrayList();
        riderTimings = new ArrayList();

        speedSamples = new ArrayList();
        sectorTimings = new ArrayList();

        extras = new ArrayList();
        trackLabels = new ArrayList();
        speedSamples2 = new ArrayList();
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces the whole flag set, which drops any bits added earlier by orFlags.
     */
    public void setSequence(int flags) {
        this.flags = flags;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    public void setSessionStatus(SessionStatus sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setPlaceholderTimer(PlaceholderTimer placeholderTimer) {
        this.placeholderTimer = placeholderTimer;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Clock getClock() {
        return clock;
    }

    /**
     * Adds bits without clearing ones already set, so calls can be combined in any order after
     * setSequence.
     */
    public void orFlags(int flags) {
        this.flags |= flags;
    }

    public Progress getProgress() {
        return progress;
    }

    public Channel getChannel() {
        return channel;
    }

    public Event getEvent() {
        return event;
    }

    public SessionInfo getSession() {
        return session;
    }

    /**
     * Returns the live list, so adding to it is how the packet is filled.
     */
    public ArrayList getItems() {
        return items;
    }

    public ArrayList getRiders() {
        return riders;
    }

    public ArrayList getPlaybacks() {
        return playbacks;
    }

    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    public PlaceholderTimer getPlaceholderTimer() {
        return placeholderTimer;
    }

    public ArrayList getRiderTimings() {
        return riderTimings;
    }

    public ArrayList getSpeedSamples() {
        return speedSamples;
    }

    public ArrayList getSectorTimings() {
        return sectorTimings;
    }

    public ArrayList getExtras() {
        return extras;
    }

    public ArrayList getTrackLabels() {
        return trackLabels;
    }

    public ArrayList getSpeedSamples2() {
        return speedSamples2;
    }

    public ArrayList getStatusFlags() {
        return statusFlags;
    }
}
