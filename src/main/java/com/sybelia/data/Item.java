package com.sybelia.data;

/**
 * Bike of the feed (bik): id and title.
 */
public class Item {
	private int id;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
