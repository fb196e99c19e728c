/*
 * Describes one broadcast. The constructor fixes its name, category, size, bitrate, language,
 * format, timing values, lane, side, title and links, and these never change afterwards. Callers
 * then fill four Hashtables: channels keyed by each Photo's code, feeds keyed by label, lists of
 * ChampionshipRecord keyed by label, and string attributes by key. Adding feeds also sets
 * primaryFeed, which getPrimaryFeed returns.
 */
package com.sybelia.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Broadcast.
 *
 */
public class Broadcast {

    /**
     * Photos keyed by their getCode value. Hashtable accepts no null keys or values, so a Photo
     * with a null code fails on insert.
     */
    private final Hashtable channels = new Hashtable();
    private final String name;
    private final Hashtable feeds = new Hashtable();

	private final String category;
	private final int width;
	private final int height;
	private final int bitrate;
	private final String language;
	private final String format;
	private final int offset;
	private final int duration;
	private final int priority;
	private final int delay;
	private final int lane;
	private final Side side;
	private final String title;
	private final String url;
	private final String iconUrl;
    /**
     * The only mutable scalar field; addFeed sets it, and it stays null until the first feed is
     * added.
     */
    private LocalizedString primaryFeed;
	/**
	 * Maps a label to a List of ChampionshipRecord, created on the first addTrack for that label.
	 */
	private final Hashtable trackLists = new Hashtable();

	private final Hashtable attributes = new Hashtable();

    /**
     * Creates a new Broadcast object.
     *
     * @param  name
     * @param  category
     * @param  width
     * @param  height
     * @param  bitrate
     * @param  language
     * @param  format
     * @param  offset
     * @param  duration
     * @param  priority
     * @param  delay
     * @param  lane
     * @param  side
     * @param  title
     * @param  url
     * @param  iconUrl
     */
    public Broadcast(String name, String category, int width, int height, int bitrate, String language, String format, int offset, int duration, int priority, int delay, int lane, Side side, String title, String url, String iconUrl) {
        this.name = name;
        this.category = category;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.language = language;
        this.format = format;
        this.offset = offset;
        this.duration = duration;
        this.priority = priority;
        this.delay = delay;
        this.lane = lane;
        this.side = side;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the channel stored under code. When none matches but channels exist, it falls back
     * to whichever element the Hashtable enumerates first, which does not follow insertion order.
     * It returns null only when no channel was added.
     */
    public Photo findChannel(String code) {
        Photo id = (Photo) channels.get(code);
        if (id == null && channels.size() > 0) {
            id = (Photo) channels.elements().nextElement();
        }

        return id;
    }

    /**
     * Gets the name.
     *
     * @return  name
     */
    public String getName() {
        return name;
    }

    /**
     * Adds a channel.
     *
     * @param  id
     */
    public void addChannel(Photo id) {
        // A second Photo with the same code replaces the first.
        channels.put(id.getCode(), id);
    }

    /**
     * Adds a track.
     *
     * @param  label
     * @param  track
     */
    public void addTrack(String label, ChampionshipRecord track) {
        // Repeated calls with one label append to its list in call order rather than replace it.
        List tracks = (List) trackLists.get(label);
        if (tracks == null) {
            tracks = new ArrayList();
            trackLists.put(label, tracks);
        }

        tracks.add(track);
    }

    /**
     * Adds the specified feed.
     *
     * @param  label
     * @param  feed    feed to add
     */
    public void addFeed(String label, LocalizedString feed) {
        feeds.put(label, feed);
        // The first feed added becomes primary, but any feed labeled track_video takes over when
        // added. For example, adding main, then track_video, then extra leaves track_video as
        // primary.
        if (primaryFeed == null || "track_video".equals(label)) {
            primaryFeed = feed;
        }
    }

    /**
     * Hashtable rejects null, so a null key or value throws NullPointerException.
     */
    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the list held in trackLists itself, so later addTrack calls show in it; returns null
     * for a label never passed to addTrack.
     */
    public List getTracks(String label) {
        return (List) trackLists.get(label);
    }

    public int getHeight() {
        return height;
    }

    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    public int getOffset() {
        return offset;
    }

    public int getDuration() {
        return duration;
    }

    public int getPriority() {
        return priority;
    }

    public int getDelay() {
        return delay;
    }

    public int getLane() {
        return lane;
    }

    public Side getSide() {
        return side;
    }

	public String getTitle() {
		return title;
	}

	public String getUrl() {
    	return url;
}

	/**
	 * Gets the primary feed.
	 *
	 * @return  primary feed
	 */
	public LocalizedString getPrimaryFeed() {
		return primaryFeed;
	}

}
