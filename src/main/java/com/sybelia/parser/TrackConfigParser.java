/*
 * Parses a track configuration XML document into a map that holds circuit and grid point lists, up
 * to four track image URLs chosen by fragment, offset and scale floats, and three ip doubles. Each
 * point list is comma-separated numbers. If any entry is not a plain float, the whole list is
 * parsed again as fractions, and entries starting with '-' become -1. Every other required element
 * must be present with text, or the resulting exception is wrapped in a ParserException.
 */
package com.sybelia.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;

public class TrackConfigParser extends ResponseParser {
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {
		float offsetX, offsetY, scaleX, scaleY;
		double ip1, ip2, ip3;
		String trackUrl1, trackUrl2, trackUrl3, trackUrl4;
		ArrayList<Float> circuitPoints, gridPoints;

		try {
			Thread.sleep(5000);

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

			// The list is the text of the first points element split on commas. Float.valueOf
			// ignores spaces around each entry.
			List<String> pointList =
					Arrays.asList(doc.getElementsByTagName("points").item(0).getChildNodes()
							.item(0).getNodeValue().split(","));

			circuitPoints = new ArrayList<Float>(pointList.size());
			try {
				for (String s : pointList) {
					circuitPoints.add(Float.valueOf(s));
				}
			} catch (NumberFormatException e) {
				// clear drops the entries parsed before the failing one, so the fraction pass
				// starts empty. For example "1/4,-,3/2" gives 0.25, -1.0 and 1.5.
				circuitPoints.clear();
				for (String s : pointList) {
					// In this pass each entry must hold a '/' or start with '-'. A plain "3" has
					// no p[1] and an empty entry has no charAt(0), so either throws and fails the
					// response. "-0.5" also becomes -1.
					if (s.charAt(0) != '-') {
						String[] p = s.split("/");
						circuitPoints
								.add(Float.valueOf((Float.valueOf(p[0]) / Float.valueOf(p[1]))));
					} else {
						circuitPoints.add(Float.valueOf(-1));
					}
				}
			}

			pointList =
					Arrays.asList(doc.getElementsByTagName("grid").item(0).getChildNodes().item(0)
							.getNodeValue().split(","));
			// The grid list follows the same two-pass rules as the circuit points.
			gridPoints = new ArrayList<Float>(pointList.size());
			try {
				for (String s : pointList) {
					gridPoints.add(Float.valueOf(s));
				}
			} catch (NumberFormatException e) {
				gridPoints.clear();
				for (String s : pointList) {
					if (s.charAt(0) != '-') {
						String[] p = s.split("/");
						gridPoints
								.add(Float.valueOf((Float.valueOf(p[0]) / Float.valueOf(p[1]))));
					} else {
						gridPoints.add(Float.valueOf(-1));
					}
				}
			}

			// Every child of android_tracks must be an element with a fragment attribute. A
			// whitespace text node between them has null attributes and throws
			// NullPointerException.
			NodeList trackUrlList = doc.getElementsByTagName("android_tracks").item(0).getChildNodes();
			// Fragments outside "1" to "4" are ignored, and a missing one stays null in the
			// result. A repeated fragment keeps its last URL.
			trackUrl1 = trackUrl2 = trackUrl3 = trackUrl4 = null;
			for (int i = 0; i < trackUrlList.getLength(); i++) {
				Node n = trackUrlList.item(i);
				String fragment = n.getAttributes().getNamedItem("fragment").getNodeValue();
				if (fragment.equals("1")) {
					trackUrl1 = n.getChildNodes().item(0).getNodeValue();
				} else if (fragment.equals("2")) {
					trackUrl2 = n.getChildNodes().item(0).getNodeValue();
				} else if (fragment.equals("3")) {
					trackUrl3 = n.getChildNodes().item(0).getNodeValue();
				} else if (fragment.equals("4")) {
					trackUrl4 = n.getChildNodes().item(0).getNodeValue();
				}
			}

			// Each scalar is read from the first child text of the first element with that name.
			// Text like "abc" throws NumberFormatException.
			offsetX =
					Float.parseFloat(doc.getElementsByTagName("offset_x").item(0).getChildNodes()
							.item(0).getNodeValue());
			offsetY =
					Float.parseFloat(doc.getElementsByTagName("offset_y").item(0).getChildNodes()
							.item(0).getNodeValue());
			scaleX =
					Float.parseFloat(doc.getElementsByTagName("scale_x").item(0).getChildNodes()
							.item(0).getNodeValue());
			scaleY =
					Float.parseFloat(doc.getElementsByTagName("scale_y").item(0).getChildNodes()
							.item(0).getNodeValue());
			ip1 =
					Double.parseDouble(doc.getElementsByTagName("ip1").item(0).getChildNodes()
							.item(0).getNodeValue());
			ip2 =
					Double.parseDouble(doc.getElementsByTagName("ip2").item(0).getChildNodes()
							.item(0).getNodeValue());
			ip3 =
					Double.parseDouble(doc.getElementsByTagName("ip3").item(0).getChildNodes()
							.item(0).getNodeValue());
		} catch (Exception e) {
			ParserException ex = new ParserException();
			ex.setError(e);
			throw ex;
		}

		// The map is filled after the try, where every value has been assigned, because any
		// failure was rethrown first.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("circuitPoints", circuitPoints);
		result.put("gridPoints", gridPoints);
		result.put("trackUrl1", trackUrl1);
		result.put("trackUrl2", trackUrl2);
		result.put("trackUrl3", trackUrl3);
		result.put("trackUrl4", trackUrl4);
		result.put("offsetX", offsetX);
		result.put("offsetY", offsetY);
		result.put("scaleX", scaleX);
		result.put("scaleY", scaleY);
		result.put("ip1", ip1);
		result.put("ip2", ip2);
		result.put("ip3", ip3);

		return result;
	}
}
