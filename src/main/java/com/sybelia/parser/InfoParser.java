/*
 * Turns each info element of an XML response into a Status, in document order, and returns them as
 * a List. The element's first child gives the message, its date attribute gives the timestamp in
 * milliseconds, and four attributes become boolean flags. Any failure, including one bad date,
 * aborts the whole list with a ParserException.
 */
package com.sybelia.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.Status;

public class InfoParser extends ResponseParser {
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {

		List<Status> items = new ArrayList<Status>();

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

			NodeList nodeLst = doc.getElementsByTagName("info");

			for (int i = 0; i < nodeLst.getLength(); i++) {
				Element p = (Element) nodeLst.item(i);

				Status s = new Status();
				if (p.getChildNodes().getLength() > 0) {
					// The first child is cast to CharacterData, so an element as first child
					// throws ClassCastException, which the catch below wraps.
					s.setMessage(((CharacterData) p.getChildNodes().item(0)).getData());
				} else {
					s.setMessage("");
				}
				// An absent date attribute reads as "", which makes parseLong throw and fails the
				// response.
				s.setTimestamp(new Date(Long.parseLong(p.getAttribute("date"))));

				// Each flag is true for any value but "0", including an absent attribute, because
				// getAttribute then returns "".
				s.setStarted(!p.getAttribute("twitter").equals("0"));
				s.setFinished(!p.getAttribute("crawl").equals("0"));
				s.setRetired(!p.getAttribute("popup").equals("0"));
				s.setDisqualified(!p.getAttribute("historic").equals("0"));

				items.add(s);
			}

			return items;
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);
			throw ex;
		}
	}
}
