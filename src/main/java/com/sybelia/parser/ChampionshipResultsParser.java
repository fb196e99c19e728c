/*
 * Turns an XML classification response into a map holding the championship, event and session
 * short names and a list of classification entries. parseResponse reads the three short names from
 * the first championship, event and session elements. It then builds one entry per classification
 * element, picking race or lap timing fields by the session short name. The list is sorted by each
 * entry's ordering value through RiderPositionComparator before the map is built. Every exception
 * is rethrown as a ParserException, so a map is returned only when the whole document was read.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.ClassificationEntry;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ChampionshipResultsParser extends ResponseParser {
	
	/**
	 * Sets one parser feature to false and swallows ParserConfigurationException, so a parser that
	 * lacks the feature keeps its default and parsing still goes ahead; the three calls below stop
	 * external entities and external DTDs from being loaded.
	 */
	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
	}
	
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String response) {
		
        List<ClassificationEntry> results = new ArrayList<ClassificationEntry>();
		// These stay unassigned until the try block finishes; because the catch always throws, the
		// map below can read them.
		String categoryId;
		String eventId;
		String sessionId;
		
		try {
		       	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
			disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(response)));	
		            
            doc.getDocumentElement().normalize();	           
		   
            //Prendo i nodi principali per la lettura degli attributi
            Element championship = (Element) doc.getElementsByTagName("championship").item(0);
            Element event = (Element) doc.getElementsByTagName("event").item(0);
            Element session = (Element) doc.getElementsByTagName("session").item(0);
            
            //Attributi dei tag 
            categoryId=championship.getAttribute("champ_shortname");
            // A missing championship, event or session element makes item(0) null, and the
            // attribute read then throws, which fails the whole parse.
            eventId=event.getAttribute("event_shortname");
            sessionId=session.getAttribute("session_shortname");

            NodeList classifications = doc.getElementsByTagName("classification");
            
            for (int i=0;i<classifications.getLength();i++) {

            	//Prendo l'elemento i-esimo
            	Element classification = ((Element)classifications.item(i));
                
                // LEGGO LE INFORMAZIONI DELLA CLASSIFICA
            	String riderName = classification.getAttribute("rider_name") + " " + classification.getAttribute("rider_surname"); 	
            	// Initial plus surname, e.g. rider_name Ada and rider_surname Lee give "A. Lee";
            	// an empty rider_name makes charAt throw and fails the whole parse.
            	String riderAcronym = classification.getAttribute("rider_name").charAt(0) + ". " + classification.getAttribute("rider_surname");
            	String riderTeam = classification.getAttribute("bike_name");
            	String riderNation = classification.getAttribute("country_shortname");
            	// pos is mandatory: a missing attribute reads as an empty string and parseInt
            	// throws.
            	int position = Integer.parseInt(classification.getAttribute("pos"));
            	
            	int classStatus;
            	// A missing or non-numeric class_status falls back to 2 when the position is 0 and
            	// to 1 otherwise.
            	try {
            		classStatus = Integer.parseInt(classification.getAttribute("class_status"));
            	} catch(NumberFormatException nfe) {
            		classStatus = position == 0 ? 2 : 1;
            	}
            	
            	int ordering;
            	try {
            		// Without a numeric ordering, a ranked entry sorts by its position, and an
            		// entry at position 0 gets 1000 plus its document index. For example, the
            		// fourth classification (i = 3) gets 1003, which puts it after positions below
            		// 1000 and keeps document order among such entries.
            		ordering = Integer.parseInt(classification.getAttribute("ordering"));
            	} catch(NumberFormatException nfe) {
            		ordering = position == 0 ? 1000 + i : position;
            	}
            	            	
            	int gapLap=0;
            	int time;
            	int gap;
            	
            	// Only RAC and RAC2 sessions read gap_lap and race_time; other sessions read
            	// lap_time and leave gapLap at 0. Times and gaps are integer-divided by 10, so
            	// 12345 becomes 1234.
            	if ("RAC".equals(sessionId) || "RAC2".equals(sessionId)) {
            		gapLap = Integer.parseInt(classification.getAttribute("gap_lap"));
            		time = Integer.parseInt(classification.getAttribute("race_time"))/10;
            		gap = Integer.parseInt(classification.getAttribute("gap_first"))/10;
            	} else {
            		time= Integer.parseInt(classification.getAttribute("lap_time"))/10;
            		gap = Integer.parseInt(classification.getAttribute("gap_first"))/10;
            	}
            	
            	//Inserimento dati nella lista
            	results.add(new ClassificationEntry(riderName, riderAcronym, riderTeam, riderNation, classStatus, position, ordering, time, gap, gapLap));
            	
            }
            
            // Sorts ascending by the ordering value worked out above.
            Collections.sort(results, new RiderPositionComparator());
            
		} catch (Exception e) {
            // Null elements, bad numbers and parser errors all reach the caller as a
            // ParserException that carries the cause.
            ParserException pe = new ParserException();
            pe.setError(e);
            throw pe;
        }
		      
        Map<String, Object> response2 = new HashMap<String, Object>();
        response2.put("categoryName", categoryId);
        response2.put("eventShortName", eventId);
        response2.put("sessionShortName", sessionId);
        response2.put("riderDataList", results);
        return response2;
    }
}
