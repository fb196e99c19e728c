/*
 * Checks the world standings section and WorldStandingActivity by flattening the visible texts
 * under a view with GrandPrixTest.texts and comparing them with the expected strings below. Each
 * class toggle must replace the table with that class's standings. A refresh routed to a port with
 * no listener shows the reload panel. Its retry, made after the proxy is cleared, loads the
 * standings again.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldStandingTest {

	/**
	 * Expected texts in screen order, each followed by "|". It holds rider rows of position, name,
	 * bike, nation and points, then a "Teams" heading followed by rows of position, name and
	 * points.
	 */
	static final String SYBELIA = "1|Marco Velardi|Yamara|ITA|25|2|Marc Quintana|Hondo|SPA|20|3|Jorge Lastra|Yamara|SPA|16|"
			+ "4|Daniel Pereira|Hondo|SPA|13|Teams|1|Blue Star Racing|41|2|Red Arrow Team|33|1|Yamara|25|2|Hondo|20|";
	/**
	 * The Moto2 and Moto3 lists have no Teams block, only rider rows and a single final row of
	 * position, name and points.
	 */
	static final String MOTO2 = "1|Franco Moretti|Kalex|ITA|25|2|Johann Zaric|Kalex|FRA|20|3|Tom Lambert|Kalex|SWI|16|"
			+ "4|Takumi Naka|Kalex|JPN|13|1|Kalex|25|";
	static final String MOTO3 = "1|Enzo Bassi|Ktr|ITA|25|2|Jakub Kral|Ktr|CZE|20|3|Efren Vaz|Ktr|SPA|16|4|Brad Binns|Ktr|RSA|13|1|Ktr|25|";

	/**
	 * Runs after every test, because the refresh test points the proxy at a closed port.
	 */
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Texts of the section shown in the main area.
	 */
	static String shown(MainMenuActivity menu) {
		return GrandPrixTest.texts(menu.findViewById(R.id.main_frag_area));
	}

	@Test
	public void theSectionShowsEachClassStandingsAfterTheLastRace() throws Exception {
		MainMenuActivity menu = ShellTest.menu(ShellTest.WEEKEND);
		menu.findViewById(R.id.header_btn_world_standing).performClick();
		ShellTest.run(2000);
		// The section's header names the Grand Prix of Qatar, while the activity below names the
		// event of the weekend.
		assertEquals("Grand Prix of Qatar|SybeliaGP|Moto2|Moto3|Refresh|" + SYBELIA, shown(menu));
		menu.findViewById(R.id.standing_second_toggle).performClick();
		ShellTest.run(2000);
		// The message argument is the shown text, so a failure prints what was actually on screen.
		assertTrue(shown(menu), shown(menu).endsWith("Refresh|" + MOTO2));
		menu.findViewById(R.id.standing_third_toggle).performClick();
		ShellTest.run(2000);
		assertTrue(shown(menu), shown(menu).endsWith("Refresh|" + MOTO3));
	}

	@Test
	public void aRefreshThatFailsOffersARetryThatLoadsTheStandings() throws Exception {
		MainMenuActivity menu = ShellTest.menu(ShellTest.WEEKEND);
		menu.findViewById(R.id.header_btn_world_standing).performClick();
		ShellTest.run(2000);
		// Binding port 0 and closing it gives a port with no listener, so the refresh fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		menu.findViewById(R.id.standing_refresh).performClick();
		ShellTest.run(2000);
		View reload = menu.findViewById(R.id.standing_reload_panel);
		assertTrue(reload.isShown());
		assertTrue(GrandPrixTest.texts(reload).startsWith(menu.getString(R.string.msg_no_data)));
		// Clears the proxy inside the test so that the retry reaches the server directly.
		noProxy();
		reload.findViewById(R.id.reload_button).performClick();
		ShellTest.run(2000);
		assertTrue(!reload.isShown());
		assertTrue(shown(menu), shown(menu).startsWith("Grand Prix of Qatar|"));
		assertTrue(shown(menu), shown(menu).endsWith("Refresh|" + SYBELIA));
	}

	@Test
	public void theActivityStartedByIntentShowsTheStandingsOfEachClass() throws Exception {
		MainMenuActivity menu = ShellTest.menu(ShellTest.WEEKEND);
		WorldStandingActivity activity = Robolectric.buildActivity(WorldStandingActivity.class,
				new Intent(menu, WorldStandingActivity.class)).setup().get();
		ShellTest.run(2000);
		View content = activity.findViewById(android.R.id.content);
		// the header names the event of the weekend
		assertEquals("Grand Prix of the Americas|SybeliaGP|Moto2|Moto3|" + SYBELIA, GrandPrixTest.texts(content));
		// profiletag_3 selects the Moto3 standings.
		activity.findViewById(R.id.profiletag_3).performClick();
		ShellTest.run(2000);
		assertTrue(GrandPrixTest.texts(content), GrandPrixTest.texts(content).endsWith("|Moto3|" + MOTO3));
	}
}
