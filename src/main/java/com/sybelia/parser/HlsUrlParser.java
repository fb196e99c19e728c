/*
 * Parses the response body as XML and returns the text of the first child node of the first
 * hls_iphone element as a String. A body that is not well-formed XML, a missing element or an
 * element with no children throws, and the error is wrapped in a ParserException.
 */
package com.sybelia.parser;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;

public class HlsUrlParser extends ResponseParser {
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {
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
			// normalize merges adjacent text nodes, so item(0) below holds the whole text rather
			// than just its first piece.
			doc.getDocumentElement().normalize();

			return doc.getElementsByTagName("hls_iphone").item(0).getChildNodes().item(0)
					.getNodeValue();
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);
			throw ex;
		}
	}
}
