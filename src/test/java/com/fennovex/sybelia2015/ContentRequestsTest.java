/*
 * Drives each content request of DataManager against a ContentServer started at a fixed season
 * clock, and checks that the getter read afterwards returns what that request fetched. Every
 * request goes through load, which hands it a callback, pumps the main looper until that callback
 * has run and then requires success. DataManager.getInstance() is also used by the other test
 * classes, so whatever one test loads stays there for the next unless a request replaces it. The
 * second test restarts the server at three clocks in turn and asks for the events list again after
 * each one, to watch one event's state change.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenlenex.net.GenericCallback;
import com.sybelia.model.ClassificationEntry;
import com.sybelia.model.Links;
import com.sybelia.model.LocalizedString;
import com.sybelia.model.NewsItem;
import com.sybelia.model.Results;
import com.sybelia.model.RiderData;
import com.sybelia.model.Status;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

/** The app's content requests against the content server stand-in, at a season clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentRequestsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same DataManager instance every test class here reads, so data cached by earlier tests
	 * is present until a request overwrites it.
	 */
	private final DataManager data = DataManager.getInstance();

	/** Sends one request and waits for its callback, which must report success. */
	private void load(Consumer<GenericCallback> request) throws InterruptedException {
		// A one-element array is used so the lambda can write a result; it stays null until the
		// callback runs, then holds "ok" or the error the callback was given.
		Object[] result = new Object[1];
		request.accept((ok, error, response) -> result[0] = ok ? "ok" : error);
		// Polls at most 1000 times with a 10 ms sleep each, about 10 s, and idles the main looper
		// each round so a callback posted there gets to run. If the callback reports failure with
		// a null error, the holder stays null and the loop waits the full time.
		for (int i = 0; i < 1000 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A timeout shows as "null" through String.valueOf, while a failure shows its error, so
		// the assertion message tells the two apart.
		assertEquals("ok", String.valueOf(result[0]));
	}

	/**
	 * Scans the list getRiders returns for the entry whose getPosition equals id and returns null
	 * if none matches; the callers dereference the result directly.
	 */
	private Results event(int id) {
		for (Results r : data.getRiders()) {
			if (r.getPosition() == id) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void everyRequestDeliversWhatItsScreenReads() throws Exception {
		// qualifying of round 2 is on, round 1 is over
		ContentServer.start("2015-04-11T19:40:00Z");
		// Each load is followed by an assertion on the getter that this request fills, so a
		// request that succeeds but stores nothing still fails here.
		load(cb -> data.requestUpdateNeeded(context, "1.0", "null", cb));
		assertEquals(2015, data.getCurrentIndex());
		load(cb -> data.requestEventsList(context, cb));
		assertEquals(3, data.getNews().size());
		assertEquals(1, data.getSchedule().size());
		assertEquals(2, data.getVersion());
		load(cb -> data.requestLatestPhotos(context, cb));
		assertEquals("Moto2 Qualifying, Grand Prix of the Americas", ((Links) data.getStandings().get(0)).getHighlights());
		load(cb -> data.loadPhotos(context, 1, 3, cb));
		assertEquals(6, data.getPhotos(1, 3).size());
		load(cb -> data.requestLatestVideos(context, cb));
		assertEquals("Highlights: Moto2 Qualifying, Grand Prix of the Americas", ((LocalizedString) data.getTeams().get(0)).getLanguage());
		load(cb -> data.requestContentVideos(context, 1, 2, cb));
		assertEquals(6, data.getResultsFor(1, 2).size());
		load(cb -> data.requestInsideVideo(context, cb));
		assertEquals(1, data.getEvents().size());
		load(cb -> data.requestLatestElements(context, cb));
		assertEquals(15, data.getFavorites().size());
		load(cb -> data.requestWeather(context, cb));
		assertTrue(data.getLiveSession().getTemperature() >= 18);
		load(cb -> data.requestNewsList(context, cb));
		assertEquals("Preview: Grand Prix of the Americas", ((NewsItem) data.getUnassignedSessions().get(0)).getTitle());
		load(cb -> data.requestNews(context, 1, cb));
		assertEquals(4, data.getSessionsFor(1).size());
		load(cb -> data.requestLatestNews(context, cb));
		assertEquals("Live now: SybeLia Qualifying, Grand Prix of the Americas", ((Status) data.getWatchlist().get(0)).getMessage());
		load(cb -> data.requestStreaming(cb));
		assertTrue(data.getWeatherSummary().endsWith(".m3u8"));
		load(cb -> data.requestWorldStanding(context, "SybeLia", "QAT", "RAC", cb));
		RiderData leader = (RiderData) data.findEntryList(3).get(0);
		assertEquals("Marco Velardi", leader.getName());
		assertEquals(25, leader.getPoints());
		// a session no other test asks for, as the classification stays cached
		load(cb -> data.requestClassification(context, "SybeLia", "QAT", "FP2", 106, cb));
		assertEquals(4, data.getGroupItem("SybeLia", "QAT", "FP2").size());
		assertEquals("D. Pereira", ((ClassificationEntry) data.getGroupItem("SybeLia", "QAT", "FP2").get(0)).getShortName());
		load(cb -> data.requestEntryList(context, 3, cb));
		assertEquals(4, data.getRidersFor(3).size());
		load(cb -> data.requestTeamInfo(context, 1, cb));
		assertEquals(2, data.findResult(1, 3).getSessions().size());
		load(cb -> data.requestRiderProfile(context, 101, cb));
		assertEquals(1, data.getRiderInfo(101).getItems().get(0).getWins());
		load(cb -> data.requestCircuit(context, 1, cb));
		assertEquals(3, data.getTeamById(1).getTracks("SybeLia").size());
		load(cb -> data.requestCircuitTrackInfo(1, cb));
		assertEquals(96, data.getGalleryItems().size());
		// The debug report is sent with an empty JSON object, and only the callback's success is
		// checked.
		load(cb -> data.sendDebugInfo(context, new JSONObject(), cb));
	}

	@Test
	public void oneEventIsUpcomingLiveThenFinished() throws Exception {
		// At a clock a week before round 2, event 2 must not have its lap flag set and its base
		// date must lie after the server time.
		ContentServer.start("2015-04-05T12:00:00Z");
		load(cb -> data.requestEventsList(context, cb));
		assertFalse(event(2).hasAnyLapFlag());
		assertTrue(data.getServerTime().before(event(2).getBaseDate()));
		assertEquals(2, data.getVersion());
		assertTrue(data.isEnabled());

		// Each clock change is followed by a fresh events-list request, and event(2) is looked up
		// again afterwards instead of keeping the earlier object.
		ContentServer.start("2015-04-11T19:40:00Z");
		load(cb -> data.requestEventsList(context, cb));
		assertTrue(event(2).hasAnyLapFlag());

		// Two days after round 2's weekend the lap flag is off again, the server time is past the
		// event's cutoff date, and hasRacResult(3) must be true.
		ContentServer.start("2015-04-14T12:00:00Z");
		load(cb -> data.requestEventsList(context, cb));
		assertFalse(event(2).hasAnyLapFlag());
		assertTrue(data.getServerTime().after(event(2).getCutoffDate()));
		assertTrue(event(2).hasRacResult(3));
	}
}
