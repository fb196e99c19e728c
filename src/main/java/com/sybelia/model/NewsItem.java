/*
 * An immutable article built in a single constructor call. Of the image addresses it receives, it
 * keeps the full one as the image and the plain thumbnail as the thumbnail. Several getters are
 * aliases: summary, intro and body all return the summary, and the two date getters and the two
 * image getters each share one field.
 */
package com.sybelia.model;

import java.util.Date;

/**
 * One news article. The image is the full enclosure, the thumbnail the thumbnail enclosure.
 */
public class NewsItem {

	private final String title;
	private final String summary;
	private final String description;
	private final Date pubDate;
	private final String imageUrl;
	private final String thumbnailUrl;

	public NewsItem(String title, String summary, String link, String description, Date pubDate, String full, String thumbnail, String thumbnailBig, String imageCroppedBig, String imageCropped) {
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.pubDate = pubDate;
		this.imageUrl = full;
		this.thumbnailUrl = thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getIntro() {
		return summary;
	}

	/**
	 * The body is the same summary string; the longer description is only reachable through
	 * getDescription.
	 */
	public String getBody() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public Date getDate() {
		return pubDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImage() {
		return imageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
