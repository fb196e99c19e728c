/*
 * Exercises the Grand Prix section of the main menu through its views: the event pager, each
 * page's session list, its day tabs and time-zone toggle, the event selector, the circuit tab and
 * the session results screen opened from a row. Each test builds the menu at a season clock
 * through ShellTest, clicks views and calls ShellTest.run before reading texts and visibilities
 * with the static helpers here. Tests that need other server answers set up a ShellTest.Canned.
 * One test points Java's HTTP proxy properties at a closed port, and the @After method clears them
 * again.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandPrixTest {

	/**
	 * Runs after every test, so proxy properties set to make the server unreachable do not carry
	 * into the next test in the same JVM.
	 */
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Finds a pager page by the tag FragmentPagerAdapter gives its fragments, "android:switcher:"
	 * followed by the pager id and the position. The page must already exist, or getView is called
	 * on null.
	 */
	static View page(MainMenuActivity menu, int i) {
		return menu.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.gp_page_container + ":" + i).getView();
	}

	static boolean shown(View page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The texts of the rows of a page's session list, "time class session" each. */
	static String rows(View page) {
		// Covers only the rows the RecyclerView has laid out as children, not every item of its
		// adapter, so rows scrolled out of view are missing from the result.
		RecyclerView list = (RecyclerView) page.findViewById(R.id.session_list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			b.append(text(row, R.id.date_text)).append(' ').append(text(row, R.id.session_type_text)).append(' ')
					.append(text(row, R.id.gp_session_text)).append('\n');
		}
		return b.toString();
	}

	/**
	 * Returns the first laid-out row that matches both the session and the class. Otherwise it
	 * throws with the whole row list in the message, so a wrong schedule is visible in the
	 * failure.
	 */
	static View row(View page, String session, String category) {
		RecyclerView list = (RecyclerView) page.findViewById(R.id.session_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (text(row, R.id.gp_session_text).equals(session) && text(row, R.id.session_type_text).equals(category)) {
				return row;
			}
		}
		throw new AssertionError(session + " " + category + " not in\n" + rows(page));
	}

	/** The main menu at the season clock, its Grand Prix section shown. */
	static MainMenuActivity grandPrix(String clock) throws Exception {
		// Opens the Grand Prix section from the header and calls ShellTest.run before returning,
		// so the section's content is in place for the caller.
		MainMenuActivity menu = ShellTest.menu(clock);
		menu.findViewById(R.id.header_btn_grandprix).performClick();
		ShellTest.run(1000);
		return menu;
	}

	@Test
	public void eachEventPageShowsTheStateOfItsEventAtTheSeasonClock() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		ViewPager pager = (ViewPager) menu.findViewById(R.id.gp_page_container);
		// At this clock the pager opens on position 1, the live event, and the header names that
		// event.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Grand Prix of the Americas", text(menu.findViewById(R.id.gp_header), R.id.gp_hidden_button));
		// round 1 is over: its winner; round 2 is live: the weather; round 3 is ahead: its dates
		assertTrue(shown(page(menu, 0), R.id.winner_photo_panel));
		View live = page(menu, 1);
		assertTrue(shown(live, R.id.weather_panel));
		assertTrue(text(live, R.id.mAirTemperature).matches("\\d+"));
		View next = page(menu, 2);
		assertTrue(shown(next, R.id.finished_panel));
		assertEquals("17/18/19", text(next, R.id.finished_day));
		// between the rounds the next one counts down to its race
		menu = grandPrix(ShellTest.QUIET);
		assertTrue(shown(page(menu, 2), R.id.race_countdown_panel));
		// to its first session, Friday 17 at 12:00 UTC
		assertEquals("001 23", text(page(menu, 2), R.id.txt_count_days) + " " + text(page(menu, 2), R.id.txt_count_hours));
		// half a minute before a session: the next session's countdown and the reminder toggle on its row,
		// gone at the 10 s refresh that finds it started
		menu = grandPrix("2015-04-11T17:34:30Z");
		View weekend = page(menu, 1);
		assertTrue(shown(weekend, R.id.countdown_panel));
		assertTrue(shown(row(weekend, "QP", "Moto3"), R.id.toggle_favorite));
		// The session starts in 30 s and the refresh that notices it comes up to 10 s later, so
		// the main looper is advanced by 40 s; ShellTest.run is then called before the rows are
		// read again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		ShellTest.run(200);
		// The QP row checked first has started and lost its reminder toggle, while the other QP
		// row keeps its toggle.
		assertTrue(!shown(row(weekend, "QP", "Moto3"), R.id.toggle_favorite));
		assertTrue(shown(row(weekend, "QP", "Moto2"), R.id.toggle_favorite));
	}

	@Test
	public void theDayTabsShowTheirSessionsInRaceTimeOrLocalTime() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View page = page(menu, 1);
		// Saturday is the live day; the rows are in the circuit's time (GMT-5)
		assertTrue(((ToggleButton) page.findViewById(R.id.session_day1)).isChecked());
		assertEquals("11 APRIL 2015", text(page, R.id.sessions_day));
		// rows(page) is passed as the assertion message, so a mismatch prints the whole list.
		assertTrue(rows(page), rows(page).startsWith("09:00 - 09:40 Moto3 FP3\n"));
		page.findViewById(R.id.session_day0).performClick();
		ShellTest.run(300);
		assertEquals("10 APRIL 2015", text(page, R.id.sessions_day));
		assertTrue(rows(page), rows(page).startsWith("09:00 - 09:40 Moto3 FP1\n09:55 - 10:40 Moto2 FP1\n"));
		page.findViewById(R.id.local_time).performClick();
		ShellTest.run(300);
		// The local-time rows are compared with 14:00 UTC formatted in the JVM's default zone.
		// That is the same instant as 09:00 at GMT-5, so the check holds whatever zone the host
		// runs in.
		String fp1 = new SimpleDateFormat("HH:mm").format(Date.from(Instant.parse("2015-04-10T14:00:00Z")));
		assertTrue(rows(page), rows(page).startsWith(fp1 + " - "));
		// Switching back to race time restores the circuit's 09:00 start for the first row.
		page.findViewById(R.id.race_time).performClick();
		ShellTest.run(300);
		assertTrue(rows(page), rows(page).startsWith("09:00 - 09:40 Moto3 FP1\n"));
	}

	@Test
	public void thePhoneSelectorMovesThePagerToTheEventChosen() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View header = menu.findViewById(R.id.main_frag_area);
		// The hidden button in the header opens the selector list, which has one row for each of
		// the three events here.
		header.findViewById(R.id.gp_hidden_button).performClick();
		assertTrue(shown(header, R.id.gp_selector_list_wrapper));
		ViewGroup list = (ViewGroup) header.findViewById(R.id.gp_selector_list);
		assertEquals(3, list.getChildCount());
		// Choosing the third row moves the pager to position 2 and renames the header. It checks
		// that row's toggle, leaves the position-1 toggle unchecked and closes the list.
		list.getChildAt(2).findViewById(R.id.gp_iaem_button).performClick();
		ShellTest.run(300);
		assertEquals(2, ((ViewPager) menu.findViewById(R.id.gp_page_container)).getCurrentItem());
		assertEquals("Grand Prix of Argentina", text(header, R.id.gp_hidden_button));
		assertTrue(((ToggleButton) list.getChildAt(2).findViewById(R.id.gp_iaem_button)).isChecked());
		assertTrue(!((ToggleButton) list.getChildAt(1).findViewById(R.id.gp_iaem_button)).isChecked());
		assertTrue(!shown(header, R.id.gp_selector_list_wrapper));
	}

	@Test
	public void theOfficialTestSectionShowsTheTestEvents() throws Exception {
		MainMenuActivity menu = ShellTest.menu(ShellTest.WEEKEND);
		// The second Grand Prix header button lists the test events instead of the rounds: one
		// selector row, and one finished page with a single session row.
		menu.findViewById(R.id.header_btn_second_grandprix).performClick();
		ShellTest.run(1000);
		View header = menu.findViewById(R.id.main_frag_area);
		assertEquals("Valle Sur Winter Test", text(header, R.id.gp_hidden_button));
		assertEquals(1, ((ViewGroup) header.findViewById(R.id.gp_selector_list)).getChildCount());
		View page = page(menu, 0);
		assertTrue(shown(page, R.id.finished_panel));
		assertEquals("10:00 - 18:00 SybeliaGP FP1\n", rows(page));
	}

	@Test
	public void aSeasonWithoutTestsShowsAnEmptyOfficialTestSection() throws Exception {
		// The server and a Canned are both set up before the menu is built; with them the test
		// expects the selector list to have no rows.
		stubs.ContentServer.start(ShellTest.WEEKEND);
		new ShellTest.Canned(java.util.Map.of(), " id=\"1001\" kind=", " id=\"0999\" kind=");
		MainMenuActivity menu = ShellTest.menu(ShellTest.WEEKEND);
		menu.findViewById(R.id.header_btn_second_grandprix).performClick();
		ShellTest.run(1000);
		assertEquals(0, ((ViewGroup) menu.findViewById(R.id.gp_selector_list)).getChildCount());
	}

	@Test
	public void theCircuitTabShowsItsDataTrackPhotoAndRecords() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View page = page(menu, 1);
		// The nsession control switches the page from its upcoming sessions to the circuit data
		// tab.
		page.findViewById(R.id.nsession).performClick();
		assertTrue(shown(page, R.id.lni_circuit_data));
		assertTrue(!shown(page, R.id.lni_upcoming_sessions));
		View data = page.findViewById(R.id.circuit_info_tab);
		assertTrue(data.isShown());
		assertEquals("5513 m", text(data, R.id.track_offset_label));
		// Tapping the track map starts PhotoViewerActivity. Robolectric only records the intent,
		// so the test checks its URL extra, not a shown photo.
		page.findViewById(R.id.track_map_image).performClick();
		Intent photo = shadowOf(menu).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), photo.getComponent().getClassName());
		assertTrue(photo.getStringExtra("URL"), photo.getStringExtra("URL").startsWith("http"));
		// The records tab replaces the data tab, and the circuit record inside its
		// circuit_records_250 block must contain ", 2'".
		page.findViewById(R.id.circuit_records).performClick();
		assertTrue(!data.isShown());
		View records = page.findViewById(R.id.circuit_records_tab);
		assertTrue(records.isShown());
		String record = text(records.findViewById(R.id.circuit_records_250), R.id.circuit_circuit_record);
		assertTrue(record, record.contains(", 2'"));
		// circuit_info brings the upcoming-sessions list back.
		page.findViewById(R.id.circuit_info).performClick();
		assertTrue(shown(page, R.id.lni_upcoming_sessions));
	}

	@Test
	public void theResultsOfARaceComeInTheirOrderWithTheStandingsBeside() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View page = page(menu, 0);
		// The day-2 tab of round 1's page holds that round's race rows.
		page.findViewById(R.id.session_day2).performClick();
		ShellTest.run(300);
		// A Canned built with an empty map is kept in a variable so its requests list can be read
		// after the results load.
		ShellTest.Canned server = new ShellTest.Canned(java.util.Map.of());
		row(page, "RAC", "SybeliaGP").findViewById(R.id.results_button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// getNextStartedActivity only returns the intent, so the results screen is built and set
		// up from it with Robolectric.buildActivity.
		SessionResultActivity results = org.robolectric.Robolectric.buildActivity(SessionResultActivity.class, intent).setup().get();
		ShellTest.run(2000);
		assertEquals("Grand Prix of Qatar", text(results.findViewById(android.R.id.content), R.id.nameTextView));
		assertEquals("1 M. Velardi\n2 M. Quintana\n3 J. Lastra\n4 D. Pereira\n", classification(results));
		// RAC2 is asked first, then RAC
		String asked = server.requests.toString();
		// indexOf gives -1 for a missing path, so requiring RAC2's index to be above 0 also
		// requires RAC2 to have been asked for at all.
		assertTrue(asked, asked.indexOf("/RAC2/") < asked.indexOf("/RAC/") && asked.indexOf("/RAC2/") > 0);
		results.findViewById(R.id.standingToggleButton).performClick();
		ShellTest.run(2000);
		// After the standings toggle, the fragment container is read through texts, and the first
		// rider's fields and the start of the second rider's must match.
		assertTrue(texts(results.findViewById(R.id.fragmentContainer)).startsWith("1|Marco Velardi|Yamara|ITA|25|2|Marc Quintana|"));
	}

	/** Position and rider of each row of the results shown, one a line. */
	static String classification(SessionResultActivity results) {
		// Reads positionTextView and riderNameTextView of each child of resultsLayout; an empty
		// layout gives an empty string.
		ViewGroup rows = (ViewGroup) results.findViewById(R.id.resultsLayout);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			b.append(text(rows.getChildAt(i), R.id.positionTextView)).append(' ').append(text(rows.getChildAt(i), R.id.riderNameTextView)).append('\n');
		}
		return b.toString();
	}

	@Test
	public void aRiderWhoDidNotFinishComesLast() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View page = page(menu, 0);
		page.findViewById(R.id.session_day2).performClick();
		ShellTest.run(300);
		// A template for one classification element; the format arguments fill class_status, pos,
		// first name, surname and race_time, in that order.
		String rider = "<classification bike_name='Ktr' class_status='%s' pos='%s' rider_name='%s' rider_surname='%s' country_shortname='ITA' gap_lap='0' race_time='%s' gap_first='0'/>";
		// The first element has pos 0, race_time 0 and a class_status other than 1, and comes
		// before the finisher in the XML. The screen must still list the finisher first, then this
		// rider with the dnf string in place of a position.
		new ShellTest.Canned(java.util.Map.of("/Moto3/QAT/RAC/", "<classification_list><championship champ_shortname='Moto3'/><event event_shortname='QAT'/><session session_shortname='RAC'/>"
				+ String.format(rider, 14, 0, "Brad", "Binns", 0) + String.format(rider, 1, 1, "Enzo", "Bassi", 24000000)
				+ "</classification_list>"));
		row(page, "RAC", "Moto3").findViewById(R.id.results_button).performClick();
		SessionResultActivity results = org.robolectric.Robolectric.buildActivity(SessionResultActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ShellTest.run(2000);
		assertEquals("1 E. Bassi\n" + results.getString(R.string.dnf) + " B. Binns\n", classification(results));
	}

	@Test
	public void aRaceWithOnlyItsLaterClassificationShowsItAgainWhenReopened() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		View page = page(menu, 0);
		page.findViewById(R.id.session_day2).performClick();
		ShellTest.run(300);
		// no classification of this race kept from an earlier test
		DataManager.getInstance().groupsByName.clear();
		// Only the RAC2 classification of this race is canned.
		new ShellTest.Canned(java.util.Map.of("/Moto2/QAT/RAC2/", "<classification_list><championship champ_shortname='Moto2'/><event event_shortname='QAT'/>"
				+ "<session session_shortname='RAC2'/><classification bike_name='Kalex' class_status='1' pos='1' rider_name='Enzo' rider_surname='Bassi'"
				+ " country_shortname='ITA' gap_lap='0' race_time='24000000' gap_first='0'/></classification_list>"));
		// The results screen is opened twice from the same row, so the second opening, after the
		// classification has already loaded once, must show the same single row.
		for (int open = 0; open < 2; open++) {
			row(page, "RAC", "Moto2").findViewById(R.id.results_button).performClick();
			SessionResultActivity results = org.robolectric.Robolectric.buildActivity(SessionResultActivity.class,
					shadowOf(menu).getNextStartedActivity()).setup().get();
			ShellTest.run(2000);
			assertEquals("1 E. Bassi\n", classification(results));
		}
	}

	@Test
	public void resultsNotOutYetKeepLoadingAndAFailedLoadOffersARetry() throws Exception {
		MainMenuActivity menu = grandPrix(ShellTest.WEEKEND);
		// the results of round 2's race, which is tomorrow
		Intent intent = new Intent(menu, SessionResultActivity.class).putExtra("Championship", 3)
				.putExtra("Gran Prix Short Name", "AME").putExtra("WorldStandingShortName", "AME")
				.putExtra("Gran Prix Name", "Grand Prix of the Americas").putExtra("Session", "Race")
				.putExtra("Session Short Name", "RAC");
		SessionResultActivity results = org.robolectric.Robolectric.buildActivity(SessionResultActivity.class, intent).setup().get();
		ShellTest.run(2000);
		// With no classification out yet, the progress view stays shown and no rows are added.
		assertTrue(results.findViewById(R.id.progress).isShown());
		assertEquals(0, ((ViewGroup) results.findViewById(R.id.resultsLayout)).getChildCount());
		// round 1's Moto2 race with the server unreachable, then reached again
		View page = page(menu, 0);
		page.findViewById(R.id.session_day2).performClick();
		ShellTest.run(300);
		row(page, "RAC", "Moto2").findViewById(R.id.results_button).performClick();
		// Binding port 0 takes a free port, and closing it leaves nothing listening there.
		// Pointing http.proxyHost and http.proxyPort at that port makes HTTP requests that honour
		// Java's proxy properties fail to connect.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		results = org.robolectric.Robolectric.buildActivity(SessionResultActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ShellTest.run(2000);
		View status = results.findViewById(R.id.statusLayout);
		// The visible texts of the status layout must include the request_failure string.
		assertTrue(texts(status), texts(status).contains(results.getString(R.string.request_failure)));
		// The proxy properties are cleared before the reload, so the retry reaches the server and
		// fills four rows.
		noProxy();
		status.findViewById(R.id.reload_button).performClick();
		ShellTest.run(2000);
		assertEquals(4, ((ViewGroup) results.findViewById(R.id.resultsLayout)).getChildCount());
	}

	/** The texts shown in a view, each followed by "|". */
	static String texts(View v) {
		// A view that is not VISIBLE stops the walk for itself and all its children, so text
		// inside a hidden parent is skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Buttons and toggles are TextViews, so their labels are included in the result.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds nothing, because the loop
		// condition fails at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
