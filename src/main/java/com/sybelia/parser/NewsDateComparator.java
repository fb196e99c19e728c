/*
 * Orders NewsItem objects newest first by comparing their pubDate values in reversed operand
 * order. Any other type throws ClassCastException.
 */
package com.sybelia.parser;

import java.util.Comparator;

import com.sybelia.model.NewsItem;

class NewsDateComparator implements Comparator {
	final NewsParser 	owner;

	NewsDateComparator(NewsParser owner) {
		this.owner = owner;
	}

	public int compareByDateDesc(NewsItem r1, NewsItem r2) {
		return r2.getPubDate().compareTo(r1.getPubDate());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByDateDesc((NewsItem) o1, (NewsItem) o2);
	}
}
