/*
 * Tests EventListParser and UpdateStatusParser on hand-built XML. It also holds two fixtures the
 * other parser tests import: DATE, a fixed HTTP Date header passed to every parseResponse call,
 * and assertFails. session() and event() build the events_list pieces, so that only ids, names and
 * start times vary from one use to the next.
 */
package com.sybelia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenlenex.http.ResponseParser;
import com.fennovex.sybelia2015.DeviceInfo;
import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the splash screen asks for first: the update check and the events list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartParsersTest {

    /**
     * Its value must come back unchanged as serverDate in the events-list map.
     */
    static final Header[] DATE = { new BasicHeader("Date", "Fri, 01 May 2015 07:00:00 GMT") };

    /**
     * end_time is always start plus 2700 s. The commentary URL is built from the short name, which
     * is why the race's sound URL is expected to end in RAC.m3u8.
     */
    static String session(int id, String shortName, long start, String flags) {
        return "<session id='" + id + "' name='Session " + shortName + "' shortname='" + shortName + "' gmt='2' start_time='" + start
                + "' end_time='" + (start + 2700) + "' laps='20' comentary_url='http://a.example/" + shortName + ".m3u8' " + flags + "/>";
    }

    /**
     * circuit_id is id + 100, which is why event 12 expects getLapCount() 112.
     */
    static String event(int id, int pos, String shortName, String sessions) {
        return "<event id='" + id + "' pos='" + pos + "' name='Grand Prix " + shortName + "' shortname='" + shortName
                + "' gmt='2' date_begin='1430467200' date_finish='1430665200' circuit_id='" + (id + 100) + "' circuit_name='Circuit "
                + shortName + "' country_id='34' country_shortname='" + shortName + "' country='Country'>" + sessions + "</event>";
    }

    @Test
    public void eventsListBecomesGrandPrixWithSessionsByDay() {
        // Event 12 appears under championships 3 and 10 and must come out as one Grand Prix
        // holding the sessions of both. Two distinct events therefore give a list of size 2.
        String xml = "<events_list current_gp_eid='12' show_countdown='1' context='season' tkid='7'>"
                + "<championship id='3'>"
                + event(12, 2, "SPA", session(101, "FP1", 1430467200, "results_available='1' od_available='1'")
                        + session(105, "RAC", 1430654400, "live='1' comentary_available='1'"))
                + event(11, 1, "ARG", session(90, "RAC", 1428652800, "results_available='1'"))
                + "</championship><championship id='10'>"
                + event(12, 2, "SPA", session(205, "RAC", 1430661600, "results_available='1'"))
                + "</championship></events_list>";

        Map<?, ?> map = (Map<?, ?>) new EventListParser().parseResponse(200, DATE, xml);

        assertEquals(12, map.get("currentGpEid"));
        assertEquals(true, map.get("showCountdown"));
        assertEquals(false, map.get("forcedLive"));
        assertEquals(7, map.get("tkid"));
        assertEquals("Fri, 01 May 2015 07:00:00 GMT", map.get("serverDate"));
        List<?> gps = (List<?>) map.get("granPrixList");
        assertEquals(2, gps.size());
        // sorted by first session: Argentina (April) before Spain (May)
        assertEquals("ARG", ((Results) gps.get(0)).getRider());
        Results spain = (Results) gps.get(1);
        // getPosition() holds the event id 12, not pos='2'.
        assertEquals(12, spain.getPosition());
        assertEquals("Grand Prix SPA", spain.getTeam());
        assertEquals(112, spain.getLapCount());

        Session3 fp1 = (Session3) spain.getDayBucket(0).get(0);
        assertEquals("FP1", fp1.getShortName());
        // Championship 3 gives category 3 here while 10 gives 1 below, so the category is not
        // simply the championship id.
        assertEquals(3, fp1.getCategory());
        assertTrue(fp1.hasResults());
        assertTrue(fp1.hasOnDemand());
        // start_time is local time at the circuit: two hours are taken off
        assertEquals((1430467200L - 7200) * 1000, fp1.getStartTime().getTime());
        // FP1's start_time 1430467200 is 08:00 of its day. Races 105 and 205 start 52 and 54 hours
        // later, at 12:00 and 14:00 two days on, so both land in bucket 2. Race 105 comes first by
        // start time as well as by input order.
        List<?> sunday = spain.getDayBucket(2);
        assertEquals(2, sunday.size());
        Session3 race = (Session3) sunday.get(0);
        assertEquals(105, race.getId());
        assertTrue(race.isLive() && race.hasCommentary());
        assertEquals("http://a.example/RAC.m3u8", race.getSoundUrl());
        // championship 10 is class 1
        assertEquals(1, ((Session3) sunday.get(1)).getCategory());
        // Bucket 2 holds the live race and bucket 0 does not. Category 1's race has
        // results_available while category 3's lacks it, which matches these four expectations.
        assertTrue(spain.isLapFlagged(2));
        assertFalse(spain.isLapFlagged(0));
        assertTrue(spain.hasRacResult(1));
        assertFalse(spain.hasRacResult(3));
    }

    @Test
    public void updateCheckReadsItsFlags() {
        // recomended is spelled as the parser reads it. There is no show_riders attribute, so
        // showRiders must be an empty string.
        String xml = "<update needed='0' recomended='1' trial_expired='1' block_worldstanding='worldstanding' sid_worldstanding='4'/>";

        Map<?, ?> map = (Map<?, ?>) new UpdateStatusParser(RuntimeEnvironment.getApplication()).parseResponse(200, DATE, xml);

        assertEquals(false, map.get("isUpdateNeeded"));
        assertEquals(true, map.get("isUpdateRecommended"));
        assertEquals(4, map.get("showWorldStandings"));
        assertEquals("", map.get("showRiders"));
        // only the shared emulator id is let past the trial
        boolean emulator = DeviceInfo.getAndroidId(RuntimeEnvironment.getApplication()).equals("9774d56d682e549c");
        // The expected value is computed rather than fixed, because it depends on the Android id
        // Robolectric reports.
        assertEquals(!emulator, map.get("trialExpired"));
    }

    @Test
    public void malformedInputRaisesParserException() {
        // A root without any championship, an unclosed tag and a non-numeric needed flag must each
        // end in ParserException.
        assertFails(new EventListParser(), "<events_list current_gp_eid='1'/>");
        assertFails(new EventListParser(), "<events_list");
        assertFails(new UpdateStatusParser(RuntimeEnvironment.getApplication()), "<update needed='x'/>");
    }

    /**
     * Passes only when parseResponse throws a ParserException with a non-null error. A normal
     * return fails with the parser's name and the body, and any other exception escapes and fails
     * the test by itself.
     */
    static void assertFails(ResponseParser parser, String body) {
        try {
            parser.parseResponse(200, DATE, body);
            fail(parser.getClass().getSimpleName() + " accepted " + body);
        } catch (ParserException e) {
            assertNotNull(e.getError());
        }
    }
}
