/*
 * Parses the photo elements of an XML response into Links objects, each with three encoded image
 * URLs and the title and type attributes. The no-argument constructor makes parseResponse return
 * the bare list. The two-argument constructor makes it wrap the list in a map next to the event
 * and championship ids it was given. Any failure aborts the whole response with a ParserException.
 */
package com.sybelia.parser;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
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
import com.sybelia.model.Links;

public class PhotoParser extends ResponseParser {
	private int	eventId;
	private int	championshipId;
	/**
	 * Chosen by the constructor, it sets the result shape: true gives the bare List and false
	 * gives the map with ids.
	 */
	private boolean listOnly;

	public PhotoParser() {
		listOnly = true;
	}

	public PhotoParser(int eventId, int championshipId) {
		this.eventId = eventId;
		this.championshipId = championshipId;
		listOnly  = false;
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
		List<Links> photos = new ArrayList<Links>();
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

			NodeList nodeLst = doc.getElementsByTagName("photo");

			for (int i = 0; i < nodeLst.getLength(); i++) {
				Element p = (Element) nodeLst.item(i);
				// getAttribute returns "" when title or type is absent, so these two are optional.
				String title = p.getAttribute("title");
				String type = p.getAttribute("type");

				// thumb, thumb_big and big are required; a missing one fails the whole response.
				// Only the file-name segment is encoded, e.g. "img/a b.jpg" becomes "img/a%20b.jpg".
				String thumb = getTagText(p, "thumb");
				int url_index = thumb.lastIndexOf('/') + 1;
				// An empty string or one ending in '/' makes url_index equal the length, so it is
				// left as is; "img/" stays "img/".
				if (url_index < thumb.length()) {
					// The replace turns the '+' that URLEncoder writes for spaces into %20.
					thumb =
							thumb.substring(0, url_index)
									+ URLEncoder.encode(thumb.substring(url_index), "UTF-8").replace("+", "%20");
				}
				String thumb_big = getTagText(p, "thumb_big");
				url_index = thumb_big.lastIndexOf('/') + 1;
				if (url_index < thumb_big.length()) {
					thumb_big =
							thumb_big.substring(0, url_index)
									+ URLEncoder.encode(thumb_big.substring(url_index), "UTF-8").replace("+", "%20");
				}
				String big = getTagText(p, "big");
				url_index = big.lastIndexOf('/') + 1;
				if (url_index < big.length()) {
					big =
							big.substring(0, url_index)
									+ URLEncoder.encode(big.substring(url_index), "UTF-8").replace("+", "%20");
				}

				photos.add(new Links(thumb, thumb_big, big, title, type));
			}
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);
			throw ex;
		}

		Object ret;
		// The ids are included only for the two-argument constructor; with the default one they
		// stay at 0 and are not returned.
		if (listOnly) {
			ret = photos;
		} else {
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("eventId", eventId);
			info.put("championshipId", championshipId);
			info.put("photos", photos);
			ret = info;
		}
		return ret;
	}
}
