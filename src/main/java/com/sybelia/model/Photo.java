package com.sybelia.model;

/**
 * A circuit photo; the code is its category, such as "track_layout_corners".
 */
public class Photo {

	private final String url;
	private final String code;

	public Photo(String url, String code, int width, int height) {
		this.url = url;
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public String getCode() {
		return code;
	}
}
