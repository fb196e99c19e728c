/*
 * A mutable, all-setter record filled in two steps: one instance carries the values that must
 * survive, and a fuller instance is later merged into it with copyFrom. Every field starts at
 * Java's default (0, null or false), except items, which starts as an empty list. Getters for
 * fields not yet filled therefore return those defaults. The start time doubles as the
 * championship id, read through getChampionshipId.
 */
package com.sybelia.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A rider: the entry list fills the first fields, the rider profile the rest.
 */
public class Session2 {

	private int sequence;
	/**
	 * This field holds the championship id as well as the start time. getStartTime and
	 * getChampionshipId both read it, so setting it changes both.
	 */
	private int startTime;
	/**
	 * The priority survives copyFrom, so it keeps the value set on the receiving instance.
	 */
	private int priority;
	private int endTime;
	private int duration;
	private int count;
	private int width;
	private int height;
	private String name;
	private String description;
	private String location;
	private String country;
	private String city;
	private String venue;
	private String kind;
	private String sourceId;
	private String sourceUrl;
	private String imageUrl;
	private String iconUrl;
	private String label;
	private String note;
	private String author;
	private String category;
	private String color;
	private String source;
	private String extra;
	private String status;
	private String code;
	private String tag;
	private String title;
	private String subtitle;
	private String detail;
	private String summary;
	private String footer;
	private Date date;
	/**
	 * Starts as an empty list, but setItems and copyFrom can replace it with any list, including
	 * null, since neither checks its argument.
	 */
	private List<Standing> items = new ArrayList<Standing>();
	/**
	 * The flag is also kept across copyFrom.
	 */
	private boolean flag;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getStartTime() {
		return startTime;
	}

	/**
	 * Alias of getStartTime, returning the same int under its championship meaning.
	 */
	public int getChampionshipId() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		// Stores the Date reference itself, so a caller that changes that Date later changes this
		// record's date too.
		this.date = date;
	}

	public List<Standing> getItems() {
		return items;
	}

	public void setItems(List<Standing> items) {
		// Replaces the list reference rather than copying its elements, so later changes to the
		// caller's list show up here.
		this.items = items;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Takes what the rider profile gives; the championship and colour come from the entry list and stay.
	 */
	public void copyFrom(Session2 other) {
		// Every field is overwritten from other, colour included, except startTime, priority and
		// flag, which keep this instance's values. A null on other overwrites a value already held
		// here.
		sequence = other.sequence;
		endTime = other.endTime;
		duration = other.duration;
		count = other.count;
		width = other.width;
		height = other.height;
		// The name is overwritten too, so a source with no name leaves this rider with a null
		// name.
		name = other.name;
		description = other.description;
		location = other.location;
		country = other.country;
		city = other.city;
		venue = other.venue;
		kind = other.kind;
		sourceId = other.sourceId;
		sourceUrl = other.sourceUrl;
		imageUrl = other.imageUrl;
		iconUrl = other.iconUrl;
		label = other.label;
		note = other.note;
		author = other.author;
		category = other.category;
		color = other.color;
		source = other.source;
		extra = other.extra;
		status = other.status;
		code = other.code;
		tag = other.tag;
		title = other.title;
		subtitle = other.subtitle;
		detail = other.detail;
		summary = other.summary;
		footer = other.footer;
		date = other.date;
		// Shares other's list instead of copying it. After the merge both objects see the same
		// Standing entries, and an add through one getItems appears in the other.
		items = other.items;
	}
}
