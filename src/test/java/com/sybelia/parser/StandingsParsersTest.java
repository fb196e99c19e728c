/*
 * Feeds hand-built XML to StandingsParser and ChampionshipResultsParser. The tests check the order
 * of the lists they return, the scaling of points and times, and where riders without a classified
 * position end up. Broken input must raise ParserException, checked through
 * StartParsersTest.assertFails.
 */
package com.sybelia.parser;

import static com.sybelia.parser.StartParsersTest.DATE;
import static com.sybelia.parser.StartParsersTest.assertFails;
import static org.junit.Assert.assertEquals;

import com.sybelia.model.ClassificationEntry;
import com.sybelia.model.ConstructorData;
import com.sybelia.model.RiderData;
import com.sybelia.model.TeamData;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** World standings and session classifications. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandingsParsersTest {

    @Test
    public void worldStandingListsAreSortedByPosition() {
        // The stray x before the root must not stop parsing. Both riders and teams are listed with
        // position 2 first, so finding position 1 at index 0 proves the lists are sorted.
        String xml = "x<r><championship champ_id='3'/><event event_name='Grand Prix of Spain' event_shortname='SPA'/>"
                + "<worldstanding_rider pos='2' ordering='2' rider_id='46' rider_name='Ann' rider_surname='Bell' bike_name='Alpha' country_shortname='IT' total_points='1255'/>"
                + "<worldstanding_rider pos='1' ordering='1' rider_id='93' rider_name='Carl' rider_surname='Dunn' bike_name='Beta' country_shortname='ES' total_points='1500'/>"
                + "<worldstanding_constructor pos='1' ordering='1' bike_name='Beta' total_points='2000'/>"
                + "<worldstanding_team pos='2' ordering='2' team_name='Team Two' total_points='100'/>"
                + "<worldstanding_team pos='1' ordering='1' team_name='Team One' total_points='300'/></r>";

        Map<?, ?> map = (Map<?, ?>) new StandingsParser().parseResponse(200, DATE, xml);

        // The championship id must come back as an Integer; a String "3" would fail this
        // assertEquals.
        assertEquals(3, map.get("championship"));
        assertEquals("SPA", map.get("eventShortName"));
        RiderData leader = (RiderData) ((List<?>) map.get("riderDataList")).get(0);
        assertEquals("Carl Dunn", leader.getName());
        assertEquals(93, leader.getRiderId());
        // The rider's team slot holds the bike_name, Beta.
        assertEquals("Beta", leader.getTeam());
        assertEquals(150, leader.getPoints());
        // points are tenths, cut down
        assertEquals(125, ((RiderData) ((List<?>) map.get("riderDataList")).get(1)).getPoints());
        assertEquals("Beta", ((ConstructorData) ((List<?>) map.get("constructorDataList")).get(0)).getName());
        assertEquals("Team One", ((TeamData) ((List<?>) map.get("teamDataList")).get(0)).getName());
    }

    /**
     * extra is pasted in as given. An empty extra leaves only a trailing space before />, which
     * XML allows.
     */
    static String row(String name, int pos, String extra) {
        return "<classification rider_name='" + name + "' rider_surname='Rider' bike_name='Bike' country_shortname='ES' pos='" + pos
                + "' " + extra + "/>";
    }

    @Test
    public void raceClassificationPutsUnclassifiedRidersLast() {
        // Rows come in scrambled. Dan and Eve both have pos 0, Dan with class_status 14 and Eve
        // with none, and Cid is a lap down. Dan comes before Eve both here and in the expected
        // ABCDE, so this data cannot show how unclassified riders are ordered among themselves.
        String xml = "<r><championship champ_shortname='SybeLia'/><event event_shortname='SPA'/><session session_shortname='RAC'/>"
                + row("Dan", 0, "class_status='14' gap_lap='0' race_time='0' gap_first='0'")
                + row("Bob", 2, "gap_lap='0' race_time='25000000' gap_first='15000'")
                + row("Eve", 0, "gap_lap='0' race_time='0' gap_first='0'")
                + row("Ann", 1, "gap_lap='0' race_time='24985000' gap_first='0'")
                + row("Cid", 3, "gap_lap='1' race_time='25100000' gap_first='0'") + "</r>";

        Map<?, ?> map = (Map<?, ?>) new ChampionshipResultsParser().parseResponse(200, DATE, xml);

        assertEquals("SybeLia", map.get("categoryName"));
        assertEquals("RAC", map.get("sessionShortName"));
        List<?> list = (List<?>) map.get("riderDataList");
        String order = "";
        for (Object o : list) {
            order += ((ClassificationEntry) o).getShortName().charAt(0);
        }
        assertEquals("ABCDE", order);
        ClassificationEntry winner = (ClassificationEntry) list.get(0);
        assertEquals("Ann Rider", winner.getName());
        assertEquals("A. Rider", winner.getShortName());
        // Ann's row has no class_status, yet status 1 is expected. Eve, also without one but at
        // pos 0, must get 2 (below), and Dan keeps his 14.
        assertEquals(1, winner.getStatus());
        // race_time is in 1/10000 s; the screen reads milliseconds
        assertEquals(2498500, winner.getTime());
        // gap_first is scaled like race_time: 15000 becomes 1500.
        assertEquals(1500, ((ClassificationEntry) list.get(1)).getGap());
        // gap_lap='1' on Cid becomes gap type 1.
        assertEquals(1, ((ClassificationEntry) list.get(2)).getGapType());
        assertEquals(14, ((ClassificationEntry) list.get(3)).getStatus());
        assertEquals(2, ((ClassificationEntry) list.get(4)).getStatus());
    }

    @Test
    public void malformedInputRaisesParserException() {
        // Each input leaves out data the parser needs. The first has no championship element. In
        // the second, the team row has only pos. In the third, the championship lacks
        // champ_shortname and the FP1 row carries no time, because extra is empty.
        assertFails(new StandingsParser(), "<r><event event_name='x'/></r>");
        assertFails(new StandingsParser(), "<r><championship champ_id='3'/><event/><worldstanding_team pos='1'/></r>");
        assertFails(new ChampionshipResultsParser(), "<r><championship/><event/><session session_shortname='FP1'/>" + row("A", 1, "") + "</r>");
    }
}
