/*
 * Tests the guide section, whose web view must load bundled raw HTML pages chosen by tab, by class
 * button or, on a tablet, by section button, with a device parameter for phone or tablet. It also
 * follows the guide's video button through the loading activity to the video player, first with an
 * unreadable answer and then with a good one. A last test checks that the inside web activity
 * loads the raw page given in its intent. guide() opens the section at the quiet clock, and page()
 * reads which page the web view loaded last.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Clears the proxy properties after each test so none carry over to the next.
	 */
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static MainMenuActivity guide() throws Exception {
		MainMenuActivity menu = ShellTest.menu(ShellTest.QUIET);
		menu.findViewById(R.id.header_btn_guide).performClick();
		ShellTest.run(700);
		assertEquals(Guide2014Fragment.class, ShellTest.section(menu));
		return menu;
	}

	/** The page the guide's web view was last given, which must be one of the app's raw resources. */
	static String page(MainMenuActivity menu) {
		// The resource name is cut from between "/raw/" and ".html" and must resolve to a raw
		// resource id other than 0. For ".../raw/points.html?device=phone" it checks "points" and
		// returns "points.html?device=phone"; a URL that doesn't match the pattern stays whole and
		// fails the check.
		String url = shadowOf((WebView) menu.findViewById(R.id.guideWebContent)).getLastLoadedUrl();
		String name = url.replaceAll(".*/raw/(\\w+)\\.html.*", "$1");
		assertTrue(url, menu.getResources().getIdentifier(name, "raw", menu.getPackageName()) != 0);
		return url.substring(url.lastIndexOf('/') + 1);
	}

	@Test
	public void eachGuideTabAndClassButtonLoadsItsPage() throws Exception {
		MainMenuActivity menu = guide();
		View overlay = menu.findViewById(R.id.menu_layout);
		// The phone guide starts on its general page with the menu overlay hidden.
		assertEquals("what_is_moto_gp.html?device=phone", page(menu));
		assertEquals(View.GONE, overlay.getVisibility());
		// tabs and pages are parallel arrays that must stay the same length; entry i of pages is
		// the file the tab at index i loads.
		int[] tabs = {R.id.the_championship_option, R.id.flags_and_lights_option, R.id.qualifying_option,
				R.id.race_option, R.id.points_option, R.id.what_is_sybelia_option};
		String[] pages = {"the_championship", "flags_and_lights", "qualifying", "races", "points", "what_is_moto_gp"};
		for (int i = 0; i < tabs.length; i++) {
			// Each tab is reached through the selector, which shows the overlay. Choosing a tab
			// hides the overlay, loads the tab's page, checks the tab and copies its label onto
			// the selector.
			menu.findViewById(R.id.menu_selector).performClick();
			assertEquals(View.VISIBLE, overlay.getVisibility());
			menu.findViewById(tabs[i]).performClick();
			assertEquals(View.GONE, overlay.getVisibility());
			assertEquals(pages[i] + ".html?device=phone", page(menu));
			assertTrue(((ToggleButton) menu.findViewById(tabs[i])).isChecked());
			assertEquals(((ToggleButton) menu.findViewById(tabs[i])).getText(), ((Button) menu.findViewById(R.id.menu_selector)).getText());
		}
		// The class buttons load their own pages directly, without opening the overlay.
		menu.findViewById(R.id.moto_2_button).performClick();
		assertEquals("what_is_moto2.html?device=phone", page(menu));
		menu.findViewById(R.id.moto_3_button).performClick();
		assertEquals("what_is_moto3.html?device=phone", page(menu));
		assertTrue(((ToggleButton) menu.findViewById(R.id.moto_3_button)).isChecked());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletEachGuideSectionLoadsItsPage() throws Exception {
		// On an xlarge screen the section buttons load their pages directly, with device=tablet.
		MainMenuActivity menu = guide();
		assertEquals("what_is_moto_gp.html?device=tablet", page(menu));
		int[] sections = {R.id.the_championship_btn, R.id.flags_lights_btn, R.id.qualifyings_btn, R.id.race_btn,
				R.id.points_btn, R.id.what_is_sybelia_btn};
		String[] pages = {"the_championship", "flags_and_lights", "qualifying", "races", "points", "what_is_moto_gp"};
		for (int i = 0; i < sections.length; i++) {
			menu.findViewById(sections[i]).performClick();
			assertEquals(pages[i] + ".html?device=tablet", page(menu));
			assertTrue(((ToggleButton) menu.findViewById(sections[i])).isChecked());
		}
	}

	@Test
	public void theVideoButtonPlaysTheInsideVideoOnceItsRequestAnswers() throws Exception {
		MainMenuActivity menu = guide();
		DataManager.getInstance().events = null; // not loaded yet, whatever another test class asked before
		// the request fails first (an answer that can't be read): the loading screen says so and stays
		new ShellTest.Canned(Map.of("insidevideo", "<videos"));
		menu.findViewById(R.id.guide_video_button).performClick();
		// The click starts the loading activity, which Robolectric only records, so the activity
		// is built from that intent.
		Intent pre = shadowOf(menu).getNextStartedActivity();
		assertEquals(InsideSybeLiaPreVideoActivity.class.getName(), pre.getComponent().getClassName());
		InsideSybeLiaPreVideoActivity loading = Robolectric.buildActivity(InsideSybeLiaPreVideoActivity.class, pre).setup().get();
		ShellTest.run(1500);
		assertEquals(menu.getString(R.string.no_connection_message), ((TextView) loading.findViewById(R.id.reload_text)).getText().toString());
		// After the unreadable answer, no player activity is started.
		assertEquals(null, shadowOf(loading).getNextStartedActivity());
		noProxy();
		// A second loading activity is built from the same intent after the proxy properties are
		// cleared. This time it must start the player with the URL and prefix extras and finish
		// itself.
		loading = Robolectric.buildActivity(InsideSybeLiaPreVideoActivity.class, pre).setup().get();
		ShellTest.run(1500);
		Intent player = shadowOf(loading).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("http://appdata.example/API_KEY/video/inside/en.mp4", player.getStringExtra("URL"));
		assertEquals("IM/", player.getStringExtra("FlurryPrefix"));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void theInsideWebActivityShowsTheRawPageItIsGiven() throws Exception {
		// The raw resource id goes in the "Raw Web Resource" extra, and the activity must load its
		// content with the asset folder as the base URL.
		Intent intent = new Intent().putExtra("Raw Web Resource", R.raw.points);
		InsideSybeLiaWebActivity web = Robolectric.buildActivity(InsideSybeLiaWebActivity.class, intent).setup().get();
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/insideSybeLia/", page.baseUrl);
		assertTrue(page.data.contains("<h1>Points</h1>"));
	}
}
