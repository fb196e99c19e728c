/*
 * A named list of Sponsor entries. The getter returns the list itself, so callers add members by
 * changing it in place.
 */
package com.sybelia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A department of a team's staff.
 */
public class Group {

	private String name;
	private final List<Sponsor> entries = new ArrayList<Sponsor>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Sponsor> getEntries() {
		return entries;
	}
}
