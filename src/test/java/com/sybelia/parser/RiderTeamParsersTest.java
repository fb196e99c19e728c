/*
 * Runs hand-built XML through RiderParser, RiderDetailParser and TeamDetailParser under
 * Robolectric, then checks the maps they return and the model getters each one fills. The entry
 * list is parsed again inside the profile and team tests. Its Session2 and Round objects then take
 * the parsed page through copyFrom, which shows which fields a merge keeps. DATE and assertFails
 * are shared from StartParsersTest. The full PROFILE and TEAM pages are reused by the failure
 * test, which breaks each one by renaming a single section.
 */
package com.sybelia.parser;

import static com.sybelia.parser.StartParsersTest.DATE;
import static com.sybelia.parser.StartParsersTest.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.sybelia.model.Group;
import com.sybelia.model.KeyValue;
import com.sybelia.model.Round;
import com.sybelia.model.Session;
import com.sybelia.model.Session2;
import com.sybelia.model.Standing;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The entry list, a rider's profile and a team's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiderTeamParsersTest {

    /**
     * Every rider built here has a number equal to its id, country ES and color_web FF0000, so a
     * test can expect Color.RED for any of them. Values are pasted between single quotes without
     * escaping, so a name must not contain a quote or an ampersand.
     */
    static String rider(int id, String name, int teamId, String team) {
        return "<rider id='" + id + "' name='" + name + "' surname='Rider' number='" + id + "' team_id='" + teamId + "' team_name='" + team
                + "' country_shortname='ES' country_name='Spain' moto_id='1' moto_name='Beta' color_web='FF0000'/>";
    }

    /**
     * starts='40' is what getPoints() returns below. The podium counts 5, 3 and 2 add up to 10,
     * which is also the last two digits of fgp_season 2010, so the expected 10 and "QAT 10" cannot
     * tell those two sources apart.
     */
    static final String PROFILE = "<r><rider_info name='Ann' surname='Rider' number='46' team_id='5' team='Team Five' country_shortname='ES'"
            + " country_name='Spain' moto_id='1' moto_name='Beta' dob='631152000' pob='Madrid' profile='&lt;p&gt;Bio&lt;/p&gt;' height='170'"
            + " weight='60' worldchamp_pos='2' worldchamp_points='150'/>"
            + "<summary><championship champ_id='3' champ_name='SybeLia' starts='40' fgp_count='5' sgp_count='3' tgp_count='2' pol_count='4'"
            + " fst_count='6' best_pos='1' best_grid='1' fgp_shortname='QAT' fgp_season='2010' fwi_shortname='SPA' fwi_season='2011'"
            + " lwi_shortname='ARG' lwi_season='2015' wcw_count='0'/></summary>"
            + "<media><photo category='rider_portrait_full' href='http://i.example/portrait.jpg'/><photo category='helmet' href='http://i.example/helmet.jpg'/>"
            + "<video preview_img='http://i.example/p.jpg'><video_version lang='other'>http://v.example/other.mp4</video_version>"
            + "<video_version lang='it'>http://v.example/it.mp4</video_version></video></media></r>";

    @Test
    public void entryListGroupsRidersIntoTeams() {
        // Riders 46 and 93 share team 5 and rider 7 is in team 6, so three riders must give two
        // teams.
        String xml = "<r>" + rider(46, "Ann", 5, "Team Five") + rider(93, "Bob", 5, "Team Five") + rider(7, "Cid", 6, "Team Six") + "</r>";

        // The 3 given to RiderParser is the championship: no attribute in the XML carries it, yet
        // getChampionshipId() must return it, and it forms the second half of the "5-3" team key.
        Map<?, ?> map = (Map<?, ?>) new RiderParser(3).parseResponse(200, DATE, xml);

        assertEquals(3, ((List<?>) map.get("ridersList")).size());
        // The lookup uses the int 46, autoboxed to Integer, so riderTable must be keyed by Integer
        // ids; a String key such as "46" would miss.
        Session2 ann = (Session2) ((Map<?, ?>) map.get("riderTable")).get(46);
        assertEquals("Ann", ann.getName());
        assertEquals(3, ann.getChampionshipId());
        assertEquals(5, ann.getDuration());
        assertEquals(Color.RED, ann.getPriority());
        List<?> teams = (List<?>) map.get("teamList");
        assertEquals(2, teams.size());
        Round five = (Round) ((Map<?, ?>) map.get("teamTable")).get("5-3");
        assertEquals(5, five.getSeason());
        assertEquals("Team Five", five.getName());
        assertEquals(2, five.getDrivers().size());
        // assertSame, not assertEquals: the team's driver list must hold the very Session2 object
        // stored in riderTable, so a later change to the rider is also seen from its team.
        assertSame(ann, five.getDrivers().get(0));
    }

    @Test
    public void profileFillsTheRiderAndKeepsItsChampionshipWhenMerged() {
        // The id 46 passed in and number='46' in PROFILE are equal, so getSequence() below passes
        // whichever of the two the parser uses.
        Session2 profile = (Session2) ((Map<?, ?>) new RiderDetailParser(46).parseResponse(200, DATE, PROFILE)).get("riderData");

        assertEquals(46, profile.getSequence());
        assertEquals("<p>Bio</p>", profile.getSourceUrl());
        assertEquals(170, profile.getWidth());
        // dob is in seconds and the Date holds milliseconds: 631152000 × 1000 = 631152000000.
        assertEquals(631152000000L, profile.getDate().getTime());
        assertEquals("http://i.example/portrait.jpg", profile.getCode());
        assertEquals("http://i.example/helmet.jpg", profile.getCategory());
        // no video in the device's language (English): the "other" one is taken
        assertEquals("http://v.example/other.mp4", profile.getNote());
        Standing standing = profile.getItems().get(0);
        assertEquals(40, standing.getPoints());
        assertEquals(10, standing.getLaps());
        assertEquals("QAT 10", standing.getTeam());

        // the rider from the entry list takes the profile but keeps its championship and colour
        Map<?, ?> entryList = (Map<?, ?>) new RiderParser(3).parseResponse(200, DATE, "<r>" + rider(46, "Ann", 5, "Team Five") + "</r>");
        Session2 entry = (Session2) ((Map<?, ?>) entryList.get("riderTable")).get(46);
        // The flag is set before the merge, so the assertTrue below proves that copyFrom leaves it
        // alone.
        entry.setFlag(true);
        // The summary's champ_id is also 3, so the championship check would pass even if copyFrom
        // took that value from the profile. Only the colour check, RED against a profile with no
        // color_web, shows a field being kept.
        entry.copyFrom(profile);
        assertEquals("<p>Bio</p>", entry.getSourceUrl());
        assertEquals(3, entry.getChampionshipId());
        assertEquals(Color.RED, entry.getPriority());
        assertTrue(entry.getFlag());
    }

    /**
     * Unlike PROFILE, the photos here carry their URL as element text rather than an href
     * attribute. Fay has no image_file, and the rider has two Bike Info sections and one Brakes
     * section.
     */
    static final String TEAM = "<r><team color_web='00FF00'/><profile>&lt;p&gt;Team&lt;/p&gt;</profile>"
            + "<media><photo category='team_staff'>http://i.example/staff.jpg</photo><photo category='team_staff_full'>http://i.example/staff_full.jpg</photo>"
            + "<video preview_img='http://i.example/tv.jpg'><video_version lang='en'>http://v.example/team.mp4</video_version></video></media>"
            + "<staff><department name='Management'><member name='Dee' role='Manager' image_file='http://i.example/dee.jpg'/>"
            + "<member name='Fay' role='Engineer'/></department></staff>"
            + "<rider rid='46' name='Ann Rider'><section type='Bike Info' title='Bike'>Beta 1</section><section type='Bike Info' title='Engine'>V4</section>"
            + "<section type='Brakes' title='Front'>Carbon</section><photo category='bike_45_full'>http://i.example/bike.jpg</photo></rider></r>";

    @Test
    public void teamPageFillsStaffBikesAndMedia() {
        Map<?, ?> map = (Map<?, ?>) new TeamDetailParser(5).parseResponse(200, DATE, TEAM);

        Round team = (Round) map.get("teamData");
        // The team's colour comes back through getLaps(): 00FF00 is Color.GREEN.
        assertEquals(Color.GREEN, team.getLaps());
        assertEquals("<p>Team</p>", team.getCircuit());
        assertEquals("http://i.example/staff.jpg", team.getStartDate());
        assertEquals("http://i.example/staff_full.jpg", team.getEndDate());
        assertEquals("http://i.example/tv.jpg", team.getUrl());
        assertEquals("http://v.example/team.mp4", team.getImageUrl());
        Group management = team.getResults().get(0);
        assertEquals("Management", management.getName());
        // A member's role is read through getUrl(). A member without image_file gets an empty logo
        // URL rather than null.
        assertEquals("Manager", management.getEntries().get(0).getUrl());
        assertEquals("", management.getEntries().get(1).getLogoUrl());
        Session bike = team.getSessions().get(0);
        assertEquals(46, bike.getCount());
        // The first Bike Info section is expected as the bike's title and the next one as the
        // first entry of getLaps(). The Brakes section is expected in getFlags().
        assertEquals("Beta 1", bike.getTitle());
        assertEquals("V4", ((KeyValue) bike.getLaps().get(0)).getValue());
        assertEquals("Carbon", ((KeyValue) bike.getFlags().get(0)).getValue());

        // the team from the entry list takes the page but keeps its id, name and riders
        Round entry = (Round) ((Map<?, ?>) ((Map<?, ?>) new RiderParser(3).parseResponse(200, DATE, "<r>" + rider(46, "Ann", 5, "Team Five") + "</r>"))
                .get("teamTable")).get("5-3");
        entry.setFinished(true);
        entry.copyFrom(team);
        // The entry-list team keeps its "5-3" key, its name and its single rider, while
        // getResults() now holds the page's one department.
        assertEquals("5-3", entry.getKey());
        assertEquals("Team Five", entry.getName());
        assertEquals(1, entry.getDrivers().size());
        assertEquals(1, entry.getResults().size());
        assertTrue(entry.getFinished());

        // a team page without media
        map = (Map<?, ?>) new TeamDetailParser(5).parseResponse(200, DATE, TEAM.replaceAll("<media>.*</media>", ""));
        assertEquals("Management", ((Round) map.get("teamData")).getResults().get(0).getName());
    }

    @Test
    public void malformedInputRaisesParserException() {
        // A rider element with only id and name, a profile whose summary is renamed, and a team
        // page whose staff is renamed must each raise ParserException rather than give a
        // half-filled model.
        assertFails(new RiderParser(3), "<r><rider id='1' name='A'/></r>");
        assertFails(new RiderDetailParser(46), PROFILE.replace("<summary>", "<x>").replace("</summary>", "</x>"));
        assertFails(new TeamDetailParser(5), TEAM.replace("<staff>", "<x>").replace("</staff>", "</x>"));
    }
}
