/*
 * Feeds fixed XML and JSON to CircuitParser and WeatherParser and checks the resulting model
 * values, using the shared DATE and assertFails helpers from StartParsersTest.
 */
package com.sybelia.parser;

import static com.sybelia.parser.StartParsersTest.DATE;
import static com.sybelia.parser.StartParsersTest.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.sybelia.model.Broadcast;
import com.sybelia.model.ChampionshipRecord;
import com.sybelia.model.Conditions;
import com.sybelia.model.Side;
import com.sybelia.model.Weather;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The circuit panel and the weather panel of a Grand Prix page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrandPrixPageParsersTest {

    /**
     * The fixture holds one circuit, one zoomed photo, two records (one of which has an empty
     * sid), two videos (only one of which is a track video) and one winner. The malformed-input
     * test removes length or the photo's width from it.
     */
    static final String CIRCUIT = "<r><circuit_info name='Jerez' place='Jerez de la Frontera' constructed='1985' country_id='34' country_name='Spain'"
            + " country_shortname='ES' length='4423' longest_straight='607' width='11' left_turns='5' right_turns='8' gmaps_la='36.7'"
            + " gmaps_ka='-6.0' description='Fast' pole='R'/>"
            + "<photo href='http://i.example/zoom.jpg' category='track_zoomed' width='800' height='600'/>"
            + "<champ_records championship='SybeLia'><record type='circuit_record' sid='46' r_name='ann' r_surname='RIDER' country_shortname='ES'"
            + " bike_name='Beta' record_time='9307' speed='280'/><record type='best_pole' sid=''/></champ_records>"
            + "<video category='other' preview_img='http://i.example/o.jpg'><video_version lang='en'>http://v.example/o.mp4</video_version></video>"
            + "<video category='track_video' preview_img='http://i.example/t.jpg'><video_version lang='en'>http://v.example/t.mp4</video_version></video>"
            + "<winner championship='SybeLia' rider_fname='Ann Rider' country_shortname='ES' bike_name='Beta'/></r>";

    @Test
    public void circuitInfoHoldsPhotosRecordsVideoAndWinners() {
        // With a circuit id, the parser returns a map that echoes the id and holds the parsed
        // circuit.
        Map<?, ?> map = (Map<?, ?>) new CircuitParser(107).parseResponse(200, DATE, CIRCUIT);

        assertEquals(107, map.get("circuitID"));
        Broadcast circuit = (Broadcast) map.get("circuitInfo");
        assertEquals("Jerez", circuit.getName());
        assertEquals(-1, circuit.getHeight());
        // pole='R' becomes Side.RIGHT.
        assertEquals(Side.RIGHT, circuit.getSide());
        assertEquals("http://i.example/zoom.jpg", circuit.findChannel("track_zoomed").getUrl());
        // a record without a rider is left out
        List<?> records = circuit.getTracks("SybeLia");
        assertEquals(1, records.size());
        ChampionshipRecord record = (ChampionshipRecord) records.get(0);
        // The name is built as the first letter of r_name, a dot and a space, then r_surname with
        // only its first letter upper-case.
        assertEquals("a. Rider", record.getRiderName());
        // record_time is read as hundredths: 9307 is 93.07 s, so the whole minutes come to 1.
        assertEquals(1, record.getMinutes());
        assertEquals(9307, record.getTimeInHundredths());
        assertEquals("Beta", record.getDetail());
        // The primary feed is the track video, even though the other video comes first in the XML.
        assertEquals("http://v.example/t.mp4", circuit.getPrimaryFeed().getText());
        // The winner is formatted as first name, country in brackets, then the bike, and keyed by
        // championship.
        assertEquals("Ann Rider (ES), Beta", circuit.getAttribute("SybeLia"));
    }

    @Test
    public void weatherFeedBecomesConditions() throws Exception {
        JSONObject json = new JSONObject("{\"airtemp\":235,\"groundtemp\":380,\"humidity\":40,\"windspeed\":52,\"winddirection\":180,"
                + "\"weathercondition\":\"PARTLYCLOUDY\",\"trackcondition\":\"DRY\",\"time\":0}");

        Conditions conditions = (Conditions) new WeatherParser().parseJsonResponse(200, DATE, json);

        // Temperatures are given in tenths: 235 becomes 23.5 and 380 becomes 38.0.
        assertEquals(23.5, conditions.getTemperature(), 0);
        assertEquals(38.0, conditions.getTrackTemperature(), 0);
        assertEquals(Weather.PARTLYCLOUDY, conditions.getWeather());
    }

    @Test
    public void malformedInputRaisesParserException() throws Exception {
        // Leaving out the circuit's length or the photo's width must raise ParserException.
        assertFails(new CircuitParser(1), CIRCUIT.replace("length='4423'", ""));
        assertFails(new CircuitParser(1), CIRCUIT.replace("width='800'", ""));
        try {
            // JSON with only airtemp and no groundtemp must be rejected with an error attached.
            new WeatherParser().parseJsonResponse(200, DATE, new JSONObject("{\"airtemp\":235}"));
            fail("weather without groundtemp accepted");
        } catch (ParserException e) {
            assertNotNull(e.getError());
        }
    }
}
