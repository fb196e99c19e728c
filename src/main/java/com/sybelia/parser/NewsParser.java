/*
 * Parses an RSS-style XML feed in which each item element becomes a NewsItem built from its title,
 * link, description, optional summary, pubDate and typed enclosure URLs. The items are sorted
 * newest first with NewsDateComparator. They are returned in a map under listOfNews, next to
 * eventRequested, the event number given at construction.
 */
package com.sybelia.parser;

import android.text.Html;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.NewsItem;

public class NewsParser extends ResponseParser {
	private int	eventRequested;

	/**
	 * Without an event number, eventRequested is -1 in the result map.
	 */
	public NewsParser() {
		eventRequested = -1;
	}

	public NewsParser(int eventRequested) {
		this.eventRequested = eventRequested;
	}

	/**
	 * Joins the direct text children of the first descendant with this tag. It throws
	 * NullPointerException when the tag is absent.
	 */
	private String getTagText(Element p, String tag) {
		// get the text from the tag
		String result = "";
		Node tagNode = p.getElementsByTagName(tag).item(0);

		NodeList children = tagNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node kid = tagNode.getChildNodes().item(i);
			if (kid.getNodeType() == Node.TEXT_NODE) {
				result += ((CharacterData) kid).getData();
			}
		}
		return result;
	}

	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {
		List<NewsItem> news = new ArrayList<NewsItem>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// never load external entities
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource is = new InputSource(new StringReader(responseBody));
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();

			NodeList nodeLst = doc.getElementsByTagName("item");

			for (int i = 0; i < nodeLst.getLength(); i++) {
				Element p = (Element) nodeLst.item(i);
				// Html.fromHtml renders markup and entities in the title, so "A &amp; B" becomes
				// "A & B".
				String title = Html.fromHtml(getTagText(p, "title")).toString();
				String link = getTagText(p, "link");
				String description = getTagText(p, "description");
				String summary = "";
				// Summary is optional: a missing tag throws here, the exception is ignored and
				// summary stays "". Title, link, description and pubDate are required.
				try {
					summary = getTagText(p, "summary");
				} catch (Exception e) {
				}

				// Date(String) throws IllegalArgumentException on text it cannot parse, which
				// fails the whole feed.
				Date pubDate = new Date(getTagText(p, "pubDate"));

				String full = "";
				String thumbnail = "";
				String thumbnail_big = "";
				String image_cropped_big = "";
				String image_cropped = "";

				NodeList enclosureList = p.getElementsByTagName("enclosure");
				// The itype text picks which URL slot an enclosure fills, and unknown types are
				// ignored. A later enclosure with the same itype overwrites an earlier one. An
				// enclosure without itype or url fails the feed.
				for (int e = 0; e < enclosureList.getLength(); e++) {
					Element enclosure = (Element) enclosureList.item(e);
					String itype = getTagText(enclosure, "itype");
					if ("full".equals(itype)) {
						full = getTagText(enclosure, "url");
					} else if ("thumbnail".equals(itype)) {
						thumbnail = getTagText(enclosure, "url");
					} else if ("thumbnail_big".equals(itype)) {
						thumbnail_big = getTagText(enclosure, "url");
					} else if ("image_cropped_big".equals(itype)) {
						image_cropped_big = getTagText(enclosure, "url");
					} else if ("image_cropped".equals(itype)) {
						image_cropped = getTagText(enclosure, "url");
					}
				}

				NewsItem ni =
						new NewsItem(title, summary, link, description, pubDate, full, thumbnail,
								thumbnail_big, image_cropped_big, image_cropped);
				news.add(ni);
			}

			Collections.sort(news, new NewsDateComparator(this));
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);
			throw ex;
		}

		// The map is built only after a successful parse, because failures have already been
		// rethrown above.
		Map<String, Object> res = new HashMap<String, Object>();
		res.put("eventRequested", eventRequested);
		res.put("listOfNews", news);
		return res;
	}
}
