/*
 * Parses a rider-list XML response for one championship into Session2 rider objects and groups
 * them into Round team objects. Each rider element with attributes goes into riderTable by id,
 * into ridersList in document order, and into its team. The first rider with a given team key
 * creates that team in teamList and the teams table. The championship id from the constructor is
 * stamped on every rider and team and returned with the four collections; any exception becomes a
 * ParserException.
 */
package com.sybelia.parser;

import android.graphics.Color;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.Round;
import com.sybelia.model.Session2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class RiderParser extends ResponseParser {

    private int championshipId;

    public RiderParser(int championshipId) {
        this.championshipId = championshipId;
    }

    @Override
    @SuppressWarnings({"UnusedAssignment", "UnusedDeclaration"})
    public Object parseResponse(int statuscode, Header[] headers, String response) {
        Hashtable<Integer, Session2> riderTable = new Hashtable<Integer, Session2>();
        List<Round> teamList = new ArrayList<Round>();
        List<Session2> ridersList = new ArrayList<Session2>();
        Hashtable<String, Round> teams = new Hashtable<String, Round>();
        Session2 rider;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            InputSource is = new InputSource(
                    new StringReader(response));
            Document doc = db.parse(is);
            NodeList nl;

            doc.getDocumentElement().normalize();

            //RIDER
            nl = doc.getElementsByTagName("rider");
            HashSet<String> riderKeys = new HashSet<String>();
            Round item;
            String key;
            for (int i = 0, size = nl.getLength(); i < size; i++) {
                Node node = nl.item(i);
                NamedNodeMap attrs = node.getAttributes();
                // Only element nodes carry attributes; other nodes are skipped.
                if(attrs != null) {
                    rider = new Session2();
                    // Each attribute read through getNamedItem here is required: if absent,
                    // getNodeValue is called on null and the parse fails.
                    rider.setSequence(Integer.valueOf(attrs.getNamedItem("id").getNodeValue()));
                    rider.setName(attrs.getNamedItem("name").getNodeValue());
                    rider.setDescription(attrs.getNamedItem("surname").getNodeValue());
                    rider.setStartTime(championshipId);
                    rider.setEndTime(Integer.valueOf(attrs.getNamedItem("number").getNodeValue()));
                    rider.setDuration(Integer.valueOf(attrs.getNamedItem("team_id").getNodeValue()));
                    rider.setLocation(attrs.getNamedItem("team_name").getNodeValue());
                    rider.setCountry(attrs.getNamedItem("country_shortname").getNodeValue());
                    rider.setCity(attrs.getNamedItem("country_name").getNodeValue());
                    rider.setCount(Integer.valueOf(attrs.getNamedItem("moto_id").getNodeValue()));
                    rider.setVenue(attrs.getNamedItem("moto_name").getNodeValue());
                    try {
                        // color_web is read only for championship id 3, parsed as a hex colour
                        // after a "#" is prepended; any failure, absence included, sets priority
                        // to 0. Other championships leave priority unset.
                        if(championshipId == 3)
                            rider.setPriority(Color.parseColor("#" + attrs.getNamedItem("color_web").getNodeValue()));
                    } catch (Exception e) {
                        rider.setPriority(0);
                    }

                    // A repeated rider id replaces the earlier entry in riderTable, while
                    // ridersList keeps both.
                    riderTable.put(rider.getSequence(), rider);
                    ridersList.add(rider);

                    // Team key is team id, a dash and championship id: team 12 in championship 3
                    // gives "12-3". teams.get(key) below finds the team only if Round.getKey()
                    // yields this same string.
                    key = rider.getDuration() + "-" + championshipId;
                    if (!riderKeys.contains(key)) {
                        item = new Round();
                        item.setSeason(rider.getDuration());
                        item.setName(rider.getLocation());
                        item.setRound(championshipId);
                        teams.put(item.getKey(), item);
                        teamList.add(item);
                        riderKeys.add(item.getKey());
                    }
                    // Appends the rider to its team's driver list, whether the team was just
                    // created or came from an earlier rider.
                    teams.get(key).getDrivers().add(rider);

                }
            }

        } catch (Exception e) {
            ParserException ex = new ParserException();
            ex.setError(e);
            throw ex;
        }
        HashMap<String, Object> objectHash = new HashMap<String, Object>();
        objectHash.put("championship", championshipId);
        objectHash.put("riderTable", riderTable);
        objectHash.put("teamList", teamList);
        objectHash.put("ridersList", ridersList);
        objectHash.put("teamTable", teams);
        return objectHash;
    }
}
