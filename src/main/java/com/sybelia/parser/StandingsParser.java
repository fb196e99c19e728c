/*
 * Turns an XML standings response into a map holding the championship id, the event name and short
 * name, and separate rider, constructor and team lists. An empty body fails at once with
 * ParseFailureException. Any exception raised while parsing or reading attributes is wrapped in a
 * ParserException. Each list is sorted with its own comparator, built with this parser, before the
 * map is filled. Point totals arrive scaled by ten and are divided back with integer division.
 */
package com.sybelia.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.ConstructorData;
import com.sybelia.model.RiderData;
import com.sybelia.model.TeamData;

public class StandingsParser extends ResponseParser {


	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {
		if (responseBody.length()==0) {
			throw new ParseFailureException();
		}
		// drop a single stray character in front of the XML
		if (responseBody.length()>1 && responseBody.charAt(0)!='<' && responseBody.charAt(1)=='<') {
			responseBody = responseBody.substring(1);
		}
		
		List<RiderData> riderList = new ArrayList<RiderData>();
		List<ConstructorData> constructorList = new ArrayList<ConstructorData>();
		List<TeamData> teamList = new ArrayList<TeamData>();
		int championship = 0;
		String eventName = "";
		String eventShortname = "";
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			try {
				// Rejects any DOCTYPE declaration in the body. Parsing still goes ahead when the
				// implementation lacks the feature.
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser implementation
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputSource inputSource = new InputSource(new StringReader(responseBody));
			Document doc = dBuilder.parse(inputSource);
			
			doc.getDocumentElement().normalize();
			
			// Only the first championship and event elements are read. If either is missing,
			// getAttribute on null throws NullPointerException, which the catch below wraps.
			Element championshipElement = (Element) doc.getElementsByTagName("championship").item(0);
			Element eventElement =  (Element) doc.getElementsByTagName("event").item(0);
			
			// Integer.parseInt throws on an empty or non-numeric attribute, which turns the whole
			// response into a ParserException.
			championship = Integer.parseInt(championshipElement.getAttribute("champ_id"));
			eventName = eventElement.getAttribute("event_name");
			eventShortname = eventElement.getAttribute("event_shortname");
			
			NodeList riderNodeList = doc.getElementsByTagName("worldstanding_rider");
			
			for (int temp = 0; temp < riderNodeList.getLength(); temp++) {
				Element eWorldStandingRider = (Element) riderNodeList.item(temp);
				
				int pos = Integer.parseInt(eWorldStandingRider.getAttribute("pos"));
				int ordering = Integer.parseInt(eWorldStandingRider.getAttribute("ordering"));
				int id = Integer.parseInt(eWorldStandingRider.getAttribute("rider_id"));
				// DOM getAttribute returns "" for an absent attribute, so a missing surname leaves
				// a trailing space.
				String name = eWorldStandingRider.getAttribute("rider_name") + " " + eWorldStandingRider.getAttribute("rider_surname");
				String teamName = eWorldStandingRider.getAttribute("bike_name");
				String country = eWorldStandingRider.getAttribute("country_shortname");
				// Integer division truncates, for example 1255 becomes 125.
				int points = Integer.parseInt(eWorldStandingRider.getAttribute("total_points")) / 10;
				
				RiderData rider = new RiderData(pos, ordering, id, name, teamName, country, points);
				riderList.add(rider);
			}
			Collections.sort(riderList, new RiderComparator(this));
			
			
			
			NodeList constructorNodeList = doc.getElementsByTagName("worldstanding_constructor");
			for (int temp = 0; temp < constructorNodeList.getLength(); temp++) {
				Element eWorldStandingConstructor = (Element) constructorNodeList.item(temp);
				
				int pos = Integer.parseInt(eWorldStandingConstructor.getAttribute("pos"));
				int ordering = Integer.parseInt(eWorldStandingConstructor.getAttribute("ordering"));
				String name = eWorldStandingConstructor.getAttribute("bike_name");
				int points = Integer.parseInt(eWorldStandingConstructor.getAttribute("total_points")) / 10;
				
				ConstructorData constructor = new ConstructorData(pos, ordering, name, points);
				constructorList.add(constructor);
			}
			Collections.sort(constructorList, new ConstructorComparator(this));
			
			
			NodeList teamNodeList = doc.getElementsByTagName("worldstanding_team");
			for (int temp = 0; temp < teamNodeList.getLength(); temp++) {
				Element eDocument = (Element) teamNodeList.item(temp);
				
				int pos = Integer.parseInt(eDocument.getAttribute("pos"));
				int ordering = Integer.parseInt(eDocument.getAttribute("ordering"));
				String name = eDocument.getAttribute("team_name");
				int points = Integer.parseInt(eDocument.getAttribute("total_points")) / 10;
				
				TeamData team = new TeamData(pos, ordering, name, points);
				teamList.add(team);
			}
			Collections.sort(teamList, new StandingsEntryComparator(this));
		
		}
		catch (Exception e) {
			ParserException pe = new ParserException();
			pe.setError(e);
			throw(pe);
		}
		
		// Callers must use these keys exactly as written, including "eventShortName" with a
		// capital N. The declared return type is Object, so callers cast the map.
		HashMap<String, Object> hs = new HashMap<String, Object>();
		hs.put("championship", championship);
		hs.put("eventName", eventName);
		hs.put("eventShortName", eventShortname);
		hs.put("riderDataList", riderList);
		hs.put("constructorDataList", constructorList);
		hs.put("teamDataList", teamList);
		return(hs);
    }

}
