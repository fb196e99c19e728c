/*
 * Mutable holder of rider details filled through setters; getName and setName read and write the
 * rider field, and setFeed and setPhotoUrl store their arguments as given.
 */
package com.sybelia.model;

import java.util.Date;

public class Rider {

	private String team;
	private String rider;
	private String bike;
	private LocalizedString feed;
	private String shortName;
	private String code;
	private Date birthDate;
	private int number;
	private String photoUrl;
	private String nationality;

	/**
	 * Returns the value given to setName, or null before that call.
	 */
	public String getName() {
		return rider;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setFeed(LocalizedString feed2) {
		this.feed = feed2;
	}

	public void setName(String riderName) {
		this.rider = riderName;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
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

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setBike(String bike) {
		this.bike = bike;
	}

	public LocalizedString getFeed() {
		return feed;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPhotoUrl(String muspImg) {
		this.photoUrl = muspImg;
	}
}
