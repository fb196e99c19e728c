/*
 * Tests the home section of the main menu: the event banner pager, the news list, the photo and
 * video strip and the standings toggle, at ShellTest's quiet and race-weekend clocks. home() opens
 * the section and checks that HomeFragment is shown; the helpers read banner pages by their pager
 * tag, and texts and visibilities by view id. Clicks that start activities are checked through the
 * intents Robolectric records. One test moves the server clock mid-test to watch a banner page go
 * from countdown to next session to live.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import com.sybelia.model.NewsItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static MainMenuActivity home(String clock) throws Exception {
		MainMenuActivity menu = ShellTest.menu(clock);
		menu.findViewById(R.id.header_btn_home).performClick();
		ShellTest.run(1500);
		assertEquals(HomeFragment.class, ShellTest.section(menu));
		return menu;
	}

	/** The banner page shown. */
	static View banner(MainMenuActivity menu) {
		// The current item of the banner pager picks the page, which is then found by its
		// FragmentPagerAdapter tag.
		return page(menu, ((ViewPager) menu.findViewById(R.id.home_grand_prix_pager)).getCurrentItem());
	}

	static View page(MainMenuActivity menu, int i) {
		return menu.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_grand_prix_pager + ":" + i).getView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static boolean shown(View v, int id) {
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Intent started(MainMenuActivity menu) {
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void homeShowsTheNextEventTheNewsTheLatestMediaAndTheStandings() throws Exception {
		MainMenuActivity menu = home(ShellTest.QUIET);
		View banner = banner(menu);
		assertEquals("Grand Prix of Argentina", text(banner, R.id.new_grand_prix_schedule_event_name));
		assertEquals("GP 03", text(banner, R.id.new_grand_prix_schedule_news_category));
		assertEquals("17/18/19", text(banner, R.id.new_grand_prix_schedule_event_dates));
		assertNotNull(((ImageView) banner.findViewById(R.id.new_grand_prix_schedule_text_icon)).getDrawable());
		ViewGroup news = (ViewGroup) menu.findViewById(R.id.home_media_news_layout);
		assertTrue(news.getChildCount() > 3);
		// The first news row must show the title of the first NewsItem DataManager holds.
		assertEquals(((NewsItem) DataManager.getInstance().getUnassignedSessions().get(0)).getTitle(), text(news.getChildAt(0), R.id.media_news_title));
		ViewGroup media = (ViewGroup) menu.findViewById(R.id.home_media_videos_layout);
		int photos = 0, videos = 0;
		// A child counts as a photo when it holds media_image and as a video when it holds
		// media_video_image; three of each are expected.
		for (int i = 0; i < media.getChildCount(); i++) {
			if (media.getChildAt(i).findViewById(R.id.media_image) != null) photos++;
			if (media.getChildAt(i).findViewById(R.id.media_video_image) != null) videos++;
		}
		assertEquals(3, photos);
		assertEquals(3, videos);
		// The standings selector shows the standings layout, and the news selector hides it again.
		menu.findViewById(R.id.selector_standings).performClick();
		assertTrue(shown(menu.findViewById(R.id.main_frag_area), R.id.home_world_standings_layout));
		ListView standings = (ListView) menu.findViewById(R.id.world_standings_list);
		assertTrue(standings.getAdapter().getCount() > 0);
		menu.findViewById(R.id.selector_news).performClick();
		assertFalse(shown(menu.findViewById(R.id.main_frag_area), R.id.home_world_standings_layout));
	}

	@Test
	public void theBannerPageShowsTheStateTheSeasonClockGives() throws Exception {
		MainMenuActivity menu = home(ShellTest.QUIET);
		// before the next event: its countdown; the one before: finished; the test later on: its dates only
		View argentina = page(menu, 2), americas = page(menu, 1), test = page(menu, 3);
		assertTrue(shown(argentina, R.id.new_grand_prix_schedule_countdown_windows));
		assertEquals("001", text(argentina, R.id.days));
		assertTrue(shown(americas, R.id.new_grand_prix_schedule_event_date));
		assertFalse(shown(americas, R.id.new_grand_prix_schedule_countdown_windows));
		assertTrue(shown(test, R.id.new_grand_prix_schedule_text_windows));
		assertEquals("11/12", text(test, R.id.new_grand_prix_schedule_more_text_event_dates));
		// during the event between two sessions: the next session's countdown, set by the 10 s refresh
		ContentServer.start("2015-04-17T19:00:00Z");
		ShellTest.run(61000);
		assertTrue(shown(argentina, R.id.new_grand_prix_schedule_next_session_windows));
		assertFalse(shown(argentina, R.id.new_grand_prix_schedule_countdown_windows));
		assertEquals("Moto3 Free Practice Nr. 3", text(argentina, R.id.new_grand_prix_schedule_session_name));
		assertEquals("16", text(argentina, R.id.hours_begin));
		// a session on: the LIVE button
		ContentServer.start("2015-04-18T12:10:00Z");
		ShellTest.run(61000);
		assertTrue(shown(argentina, R.id.new_grand_prix_schedule_live_timing_button));
		assertEquals("LIVE - Moto3 Free Practice Nr. 3", text(argentina, R.id.new_grand_prix_schedule_live_timing_button));
	}

	@Test
	public void aBannerPageOpensItsEventInGrandPrix() throws Exception {
		MainMenuActivity menu = home(ShellTest.QUIET);
		banner(menu).performClick();
		ShellTest.run(2000);
		assertEquals(GrandPrixFragment.class, ShellTest.section(menu));
		// The banner shown at the quiet clock is page 2, and Grand Prix opens with its pager on
		// the same position.
		assertEquals(2, ((ViewPager) menu.findViewById(R.id.gp_page_container)).getCurrentItem());
	}

	@Test
	public void liveOpensLiveTiming() throws Exception {
		MainMenuActivity menu = home(ShellTest.WEEKEND);
		Button live = (Button) banner(menu).findViewById(R.id.new_grand_prix_schedule_live_timing_button);
		assertEquals(View.VISIBLE, live.getVisibility());
		assertEquals("LIVE - SybeliaGP Qualifying", live.getText().toString());
		live.performClick();
		Intent timing = started(menu);
		assertEquals(MainActivity.class.getName(), timing.getComponent().getClassName());
		// getBooleanExtra is given true as its default, so the check passes only if a forced extra
		// of false is present.
		assertEquals(2, timing.getIntExtra("com.fennovex.sybelia.circuitId", 0));
		assertFalse(timing.getBooleanExtra("com.fennovex.sybelia.forced", true));
		// Opening live timing also finishes the menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aNewsRowOpensTheArticle() throws Exception {
		MainMenuActivity menu = home(ShellTest.QUIET);
		ViewGroup news = (ViewGroup) menu.findViewById(R.id.home_media_news_layout);
		news.getChildAt(1).performClick();
		Intent article = started(menu);
		assertEquals(NewsViewerActivity.class.getName(), article.getComponent().getClassName());
		// The article intent carries the row's title and HTML that contains that title.
		assertEquals(text(news.getChildAt(1), R.id.media_news_title), article.getStringExtra("title"));
		assertTrue(article.getStringExtra("HTML").contains(article.getStringExtra("title")));
	}

	@Test
	public void aPhotoOpensTheViewerAndAVideoThePlayer() throws Exception {
		MainMenuActivity menu = home(ShellTest.QUIET);
		ViewGroup media = (ViewGroup) menu.findViewById(R.id.home_media_videos_layout);
		View photo = null, video = null;
		// Walking the children backwards leaves photo and video pointing at the lowest-index child
		// of each kind.
		for (int i = media.getChildCount() - 1; i >= 0; i--) {
			if (media.getChildAt(i).findViewById(R.id.media_image) != null) photo = media.getChildAt(i);
			if (media.getChildAt(i).findViewById(R.id.media_video_image) != null) video = media.getChildAt(i);
		}
		photo.performClick();
		Intent viewer = started(menu);
		assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		// The photo opens PhotoViewPagerActivity on page 0.
		assertEquals(0, viewer.getIntExtra("PhotoPage", -1));
		video.performClick();
		Intent player = started(menu);
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The VideoIndex extra picks the played item from getTeams, and that item's getLanguage
		// must match the tapped video's title.
		com.sybelia.model.LocalizedString played = (com.sybelia.model.LocalizedString) DataManager.getInstance().getTeams()
				.get(player.getIntExtra("VideoIndex", -1));
		assertEquals(text(video, R.id.media_video_title), played.getLanguage());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletTheMediaAndStandingButtonsSwitchSectionAndLiveShowsTheWeather() throws Exception {
		MainMenuActivity menu = home(ShellTest.WEEKEND);
		View banner = banner(menu);
		assertTrue(shown(banner, R.id.new_grand_prix_schedule_weather_root));
		// The weather's air value is the live session's temperature rounded with Math.round.
		assertEquals(String.valueOf(Math.round(DataManager.getInstance().getLiveSession().getTemperature())),
				text(banner, R.id.new_grand_prix_schedule_weather_air_data));
		// On a tablet the home buttons switch sections: media to MediaFragment, and, after
		// returning home, standings to WorldStandingFragment.
		menu.findViewById(R.id.home_media_button).performClick();
		ShellTest.run(700);
		assertEquals(MediaFragment.class, ShellTest.section(menu));
		menu.findViewById(R.id.header_btn_home).performClick();
		ShellTest.run(1500);
		menu.findViewById(R.id.home_standing_button).performClick();
		ShellTest.run(700);
		assertEquals(WorldStandingFragment.class, ShellTest.section(menu));
	}

	@Test
	public void failedMediaLoadsAreReportedAndTriedAgainWhenHomeShowsAgain() throws Exception {
		ContentServer.start(ShellTest.QUIET);
		// Unreadable answers for the latest elements and photos leave the media strip empty, and
		// server.reported() must then be true.
		ShellTest.Canned server = new ShellTest.Canned(Map.of("getlatestelements", "<elements", "getlatestphotos", "<photos"));
		MainMenuActivity menu = home(ShellTest.QUIET);
		ViewGroup media = (ViewGroup) menu.findViewById(R.id.home_media_videos_layout);
		assertEquals(0, media.getChildCount());
		assertTrue(server.reported());
		// With the proxy properties cleared, leaving home for the guide and coming back reloads
		// the media into six children, three photos and three videos.
		noProxy();
		menu.findViewById(R.id.header_btn_guide).performClick();
		ShellTest.run(700);
		menu.findViewById(R.id.header_btn_home).performClick();
		ShellTest.run(2000);
		media = (ViewGroup) menu.findViewById(R.id.home_media_videos_layout);
		assertEquals(6, media.getChildCount());
	}
}
