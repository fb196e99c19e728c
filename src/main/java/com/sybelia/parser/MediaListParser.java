/*
 * Reads every element node of an XML media list into a Rider and returns them in document order.
 * Every item gets nid as number, type as name and title as team. The type then decides what else
 * is filled: motogpimage adds three encoded image URLs from child tags, cms_news adds a summary
 * and a parsed creation time, and motogpvideo adds two encoded preview URLs plus a LocalizedString
 * of per-language video URLs and durations. Other types keep only the shared fields. Any failure
 * aborts the whole list with a ParserException.
 */
package com.sybelia.parser;

import java.io.StringReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.LocalizedString;
import com.sybelia.model.Rider;

public class MediaListParser extends ResponseParser {
	/**
	 * Parses the created attribute of cms_news items: abbreviated weekday, day, abbreviated month,
	 * year, time and zone. Locale.US makes the day and month names English whatever the device
	 * locale is.
	 */
	private static SimpleDateFormat	dateFormat	=
														new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
																Locale.US);

	/**
	 * Joins the direct text-node children of the first descendant with the given tag and skips
	 * CDATA, comments and elements, so <thumb>a<b/>c</thumb> yields "ac". If no such descendant
	 * exists, item(0) is null and the call throws NullPointerException.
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
		ArrayList items = new ArrayList<Rider>();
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

			NodeList nodeLst = doc.getElementsByTagName("element");

			int length = nodeLst.getLength();

			for (int i = 0; i < length; i++) {
				Element p = (Element) nodeLst.item(i);
				NamedNodeMap m = p.getAttributes();

				if (m != null) {
					Rider r = new Rider();

					// If nid, type or title is absent, getNamedItem returns null and the whole
					// list fails. A non-numeric nid throws NumberFormatException.
					r.setNumber(Integer.valueOf(m.getNamedItem("nid").getNodeValue()));
					r.setName(m.getNamedItem("type").getNodeValue());
					r.setTeam(m.getNamedItem("title").getNodeValue());

					// The thumb, thumb_big and big child tags are stored through setNationality,
					// setBike and setShortName. All three tags are required.
					if (r.getName().equals("motogpimage")) {
						String largeImage = getTagText(p, "thumb");
						// Only the last path segment is URL-encoded; e.g. "img/a b.jpg" becomes
						// "img/a%20b.jpg". With no '/', the index is 0 and the whole string is
						// encoded. A trailing '/' or an empty string is left unchanged.
						int url_index = largeImage.lastIndexOf('/') + 1;
						if (url_index < largeImage.length()) {
							// URLEncoder does form encoding, which turns spaces into '+'. The
							// replace changes them to %20, which a URL path needs.
							largeImage =
									largeImage.substring(0, url_index)
											+ URLEncoder.encode(
													largeImage.substring(url_index), "UTF-8").replace("+", "%20");
						}
						r.setNationality(largeImage);

						String mediumImage = getTagText(p, "thumb_big");
						url_index = mediumImage.lastIndexOf('/') + 1;
						if (url_index < mediumImage.length()) {
							mediumImage =
									mediumImage.substring(0, url_index)
											+ URLEncoder.encode(
													mediumImage.substring(url_index), "UTF-8").replace("+", "%20");
						}
						r.setBike(mediumImage);

						String normalImage = getTagText(p, "big");
						url_index = normalImage.lastIndexOf('/') + 1;
						if (url_index < normalImage.length()) {
							normalImage =
									normalImage.substring(0, url_index)
											+ URLEncoder.encode(
													normalImage.substring(url_index), "UTF-8").replace("+", "%20");
						}
						r.setShortName(normalImage);
					} else if (r.getName().equals("cms_news")) {
						// The title is also copied into code. If created does not match
						// dateFormat, ParseException aborts the list.
						r.setCode(m.getNamedItem("title").getNodeValue());
						r.setPhotoUrl(m.getNamedItem("summary").getNodeValue());
						r.setBirthDate(dateFormat.parse(m.getNamedItem("created").getNodeValue()));
					} else if (r.getName().equals("motogpvideo")) {
						// For videos the preview URLs come from attributes rather than child tags,
						// and they are encoded the same way.
						String largeImage = m.getNamedItem("preview_img").getNodeValue();
						int url_index = largeImage.lastIndexOf('/') + 1;
						if (url_index < largeImage.length()) {
							largeImage =
									largeImage.substring(0, url_index)
											+ URLEncoder.encode(
													largeImage.substring(url_index), "UTF-8").replace("+", "%20");
						}
						r.setNationality(largeImage);

						String mediumImage = m.getNamedItem("preview_big_img").getNodeValue();
						url_index = mediumImage.lastIndexOf('/') + 1;
						if (url_index < mediumImage.length()) {
							mediumImage =
									mediumImage.substring(0, url_index)
											+ URLEncoder.encode(
													mediumImage.substring(url_index), "UTF-8").replace("+", "%20");
						}
						r.setBike(mediumImage);

						NodeList videoList = p.getElementsByTagName("video_version");

						// The feed starts from the already encoded large preview URL and takes the
						// item's title as its language.
						LocalizedString feed = new LocalizedString(largeImage);
						feed.setLanguage(r.getTeam());

						for (int v = 0; v < videoList.getLength(); v++) {
							Element version = (Element) videoList.item(v);
							String url = "";
							// An empty video_version element gives the URL "".
							if (version.getChildNodes().getLength() > 0) {
								url = ((CharacterData) version.getChildNodes().item(0)).getData();
							}
							String lang = version.getAttribute("lang");
							String durationStr = version.getAttribute("duration");
							int duration = 0;
							// A missing or non-numeric duration falls back to 0 instead of failing
							// the item.
							try {
								duration = Integer.parseInt(durationStr);
							} catch (NumberFormatException e) {
							}

							feed.putText(lang, url);
							// Duration is multiplied by 1000, so "95" is stored as 95000.
							feed.putNumber(lang, duration * 1000);
						}
						r.setFeed(feed);
					}

					items.add(r);
				}
			}

			return items;
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);

			throw ex;
		}
	}
}
