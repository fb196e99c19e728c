/*
 * Parses a circuit-info XML response into a Broadcast and returns it in a map together with the
 * circuit id given at construction. The base fields come from the first circuit_info element.
 * Photo, record, video and winner elements found anywhere in the document are then attached
 * through the Broadcast's add and put methods. Any exception, a missing required attribute
 * included, is wrapped in a ParserException, so callers get either the complete map or nothing.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.Broadcast;
import com.sybelia.model.ChampionshipRecord;
import com.sybelia.model.LocalizedString;
import com.sybelia.model.Photo;
import com.sybelia.model.Side;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CircuitParser extends ResponseParser {

    private int circuitId;

    public CircuitParser(int circuitId) {
        this.circuitId = circuitId;
    }

    @Override
    @SuppressWarnings({"UnusedAssignment", "UnusedDeclaration"})
    public Object parseResponse(int statuscode, Header[] headers, String response) {
        HashMap<String, Object> objectHash = new HashMap<>();
        Broadcast vo = null;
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
            InputSource is = new InputSource(
                    new StringReader(response));
            Document doc = db.parse(is);
            NodeList nl;

            doc.getDocumentElement().normalize();
            // Only the first circuit_info element is read; if there is none, ce is null and the
            // next line throws, failing the whole parse.
            Element ce = (Element) doc.getElementsByTagName("circuit_info").item(0);
            String name = ce.getAttribute("name");
            String place = ce.getAttribute("place");
            // getAttribute returns an empty string for an absent attribute, so each parseInt here
            // makes its attribute required; only modified is optional, defaulting to -1.
            int constructed = Integer.parseInt(ce.getAttribute("constructed"));
            int modified = ce.hasAttribute("modified") ? Integer.parseInt(ce.getAttribute("modified")) : -1;
            int countryId = Integer.parseInt(ce.getAttribute("country_id"));
            String countryName = ce.getAttribute("country_name");
            String countryShortname = ce.getAttribute("country_shortname");
            int length = Integer.parseInt(ce.getAttribute("length"));
            int longestStraight = Integer.parseInt(ce.getAttribute("longest_straight"));
            int width = Integer.parseInt(ce.getAttribute("width"));
            int leftTurns = Integer.parseInt(ce.getAttribute("left_turns"));
            int rightTurns = Integer.parseInt(ce.getAttribute("right_turns"));
            String latitude = ce.getAttribute("gmaps_la");
            String longitude = ce.getAttribute("gmaps_ka");
            String description = ce.getAttribute("description");
            // Only the exact value "R" gives RIGHT; any other value, an absent attribute included,
            // gives LEFT.
            Side pole = "R".equals(ce.getAttribute("pole")) ? Side.RIGHT : Side.LEFT;
            vo = new Broadcast(name, place, constructed, modified, countryId, countryName, countryShortname,
                    length, longestStraight, width, leftTurns, rightTurns, pole, latitude, longitude, description);

            //PHOTOS
            nl = doc.getElementsByTagName("photo");
            // getElementsByTagName searches the whole document in order, so photo elements are
            // collected wherever they are nested.
            for (int i = 0; i < nl.getLength(); i++) {
                ce = (Element) nl.item(i);
                String link = ce.getAttribute("href");
                String category = ce.getAttribute("category");
                int photoWidth = Integer.parseInt(ce.getAttribute("width"));
                int photoHeight = Integer.parseInt(ce.getAttribute("height"));

                vo.addChannel(new Photo(link, category, photoWidth, photoHeight));
            }

            //CHAMPIONSHIP RECORDS
            nl = doc.getElementsByTagName("champ_records");
            for (int i = 0; i < nl.getLength(); i++) {
                Element ce2 = (Element) nl.item(i);
                String championship = ce2.getAttribute("championship");

                NodeList nl2 = ce2.getElementsByTagName("record");
                for (int i2 = 0; i2 < nl2.getLength(); i2++) {
                    Element ce3 = (Element) nl2.item(i2);
                    String type = ce3.getAttribute("type");
                    String sid = ce3.getAttribute("sid");
                    // Records whose sid is empty or absent are skipped instead of failing the
                    // integer parse.
                    if (sid.length() != 0) {
                        int idRider = Integer.parseInt(sid);
                        // Builds initial plus surname, then keeps the first four characters and
                        // lowercases the rest: r_name "Abc" and r_surname "DEFG" give "A. DEFG",
                        // then "A. Defg". An empty first name or surname makes a substring call
                        // throw and fails the whole parse.
                        String rider = ce3.getAttribute("r_name").substring(0, 1) + ". " + ce3.getAttribute("r_surname");
                        rider = rider.substring(0, 4) + rider.substring(4).toLowerCase();
                        String countryText = ce3.getAttribute("country_shortname");
                        String bike = ce3.getAttribute("bike_name");
                        String time = ce3.getAttribute("record_time");
                        String speed = ce3.getAttribute("speed");
                        // Records are grouped under the championship value of their enclosing
                        // champ_records element.
                        vo.addTrack(championship, new ChampionshipRecord(type, idRider, rider, countryText, bike, time, speed));

                    }
                }
            }

            //VIDEOS
            nl = doc.getElementsByTagName("video");
            for (int i = 0; i < nl.getLength(); i++) {
                ce = (Element) nl.item(i);
                String category = ce.getAttribute("category");
                String previewImage = ce.getAttribute("preview_img");
                NodeList nl2 = ce.getElementsByTagName("video_version");
                LocalizedString feed = new LocalizedString(previewImage);
                for (int i2 = 0; i2 < nl2.getLength(); i2++) {
                    Element ce2 = (Element) nl2.item(i2);
                    // Takes the link text as the element's first child; an empty video_version has
                    // no child, so cd is null and the parse fails.
                    CharacterData cd = (CharacterData) ce2.getChildNodes().item(0);
                    String link = cd.getData();

                    String lang = ce2.getAttribute("lang");
                    // Each video gets one LocalizedString holding its preview image and one link
                    // per lang value.
                    feed.putText(lang, link);
                }
                vo.addFeed(category, feed);
            }

            //WINNERS
            nl = doc.getElementsByTagName("winner");
            for (int i = 0; i < nl.getLength(); i++) {
                ce = (Element) nl.item(i);
                String champ = ce.getAttribute("championship");
                // Formats as first name, country code in parentheses, then bike, e.g. "Abc (XY),
                // Bike".
                String winner = ce.getAttribute("rider_fname")
                        + " (" + ce.getAttribute("country_shortname") + "), "
                        + ce.getAttribute("bike_name");
                vo.putAttribute(champ, winner);
            }

        } catch (Exception e) {
            ParserException ex = new ParserException();
            ex.setError(e);
            throw ex;
        }

        // The id comes from the constructor, not from the XML, and is returned unchanged next to
        // the parsed Broadcast.
        objectHash.put("circuitID", circuitId);
        objectHash.put("circuitInfo", vo);
        return objectHash;
    }
}
