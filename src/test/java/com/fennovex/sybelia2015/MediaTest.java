/*
 * Walks the Media and Home sections from the main menu to the viewers they open, against a content
 * server started once for the whole class. menu() runs the splash screen and builds the menu from
 * the MainMenuActivity intent the splash queues; media() then taps the header button, and
 * section() and item() poll until fragments have views and adapters have rows. Each tap that opens
 * a viewer is read back through next(), and the viewer is built from that same intent, so its
 * extras are checked against the list, grid or pager state. await() polls up to 3000 times,
 * sleeping 10 ms and idling the main looper, then asserts the condition.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sybelia.control.PlaybackEventsVideoView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

/** Media: the news, photos and videos of the season or of one grand prix, and their viewers. */
@RunWith(RobolectricTestRunner.class)

public class MediaTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Every test reads its data from a server started at this fixed instant.
		ContentServer.start("2015-04-07T12:00:00Z");
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again after the loop, so a condition still false after about 30 s fails the test
		// instead of letting it go on.
		assertTrue(condition.getAsBoolean());
	}

	static Intent next() {
		// Takes the next activity intent from the shadow application's queue, removing it; returns
		// null when the queue is empty.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The main menu, as the splash screen opens it once the start data is loaded. */
	static MainMenuActivity menu() throws Exception {
		// Building the splash screen starts loading the start data; the menu intent is only queued
		// later.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent[] menu = new Intent[1];
		await(() -> {
			// Empties the whole queue on each poll and keeps only MainMenuActivity intents; if
			// there are several, the last one wins.
			for (Intent i = next(); i != null; i = next()) {
				if (MainMenuActivity.class.getName().equals(i.getComponent().getClassName())) {
					menu[0] = i;
				}
			}
			return menu[0] != null;
		});
		// Built from the splash screen's own intent, so any extras it passed reach the menu.
		return Robolectric.buildActivity(MainMenuActivity.class, menu[0]).setup().get();
	}

	/** The Media section as the main menu's header button shows it. */
	static MediaFragment media() throws Exception {
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.header_btn_media).performClick();
		return (MediaFragment) section(menu, MediaFragment.class);
	}

	static Fragment section(FragmentActivity menu, Class<?> type) throws Exception {
		Fragment[] found = new Fragment[1];
		await(() -> {
			for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
				// A fragment counts only once its view exists; if several match, the last one in
				// the manager's list is returned.
				if (type.isInstance(f) && f.getView() != null) {
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static View item(AbsListView list, int position) throws Exception {
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Returns a fresh row from getView(position, null, list), not one attached to the list, so
		// performClick on it runs only listeners set on the row itself, not the list's item click.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aNewsOfTheListOpensInTheViewer() throws Exception {
		MediaFragment media = media();
		ListView news = (ListView) media.getView().findViewById(R.id.newsList);
		// the first news of a day shows below its date heading
		assertEquals(View.VISIBLE, item(news, 0).findViewById(R.id.news_row_total).getVisibility());
		item(news, 1).performClick();

		// Read right after the click, so the viewer intent has to be queued during the click
		// itself.
		Intent intent = next();
		assertEquals(NewsViewerActivity.class.getName(), intent.getComponent().getClassName());
		NewsViewerActivity viewer = Robolectric.buildActivity(NewsViewerActivity.class, intent).setup().get();
		String title = ((TextView) viewer.findViewById(R.id.newsDetailTitle)).getText().toString();
		assertTrue(title.length() > 0);
		// The HTML extra has to contain the title as TextUtils.htmlEncode escapes it, so for
		// example an ampersand must appear as &amp;.
		assertTrue(intent.getStringExtra("HTML").contains(android.text.TextUtils.htmlEncode(title)));
	}

	@Test
	public void aPhotoOfTheGridOpensInThePager() throws Exception {
		MediaFragment media = media();
		media.getView().findViewById(R.id.photoToggle).performClick();
		assertTrue(((ToggleButton) media.getView().findViewById(R.id.photoToggle)).isChecked());
		GridView grid = (GridView) media.getView().findViewById(R.id.photosGrid);
		// Position 2 is the third photo, and the pager has to open on that same index.
		item(grid, 2).performClick();

		Intent intent = next();
		assertEquals(PhotoViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		PhotoViewPagerActivity pager = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().get();
		assertEquals(2, pager.viewPager.getCurrentItem());
		assertEquals(grid.getAdapter().getCount(), pager.thumbnailGrid.getAdapter().getCount());
		// the strip is scrolled to the third photo once it is laid out
		shadowOf(Looper.getMainLooper()).idle();
		int column = pager.thumbnailGrid.getWidth() / grid.getAdapter().getCount();
		// Centres the third thumbnail: with a strip 1000 px wide for 10 photos, column is 100;
		// with a 300 px scroll view and 80 px thumbnails, the expected scroll is 200 - 150 + 40 =
		// 90.
		assertEquals(2 * column - pager.thumbnailScroll.getWidth() / 2 + pager.thumbnailWidth / 2, pager.thumbnailScroll.getScrollX());
	}

	@Test
	public void aViewerReopenedWithoutItsPhotosShowsNoneAndTurns() throws Exception {
		// as after the app was closed in the background: the photos of grand prix 999 are no longer held
		for (Intent intent : new Intent[] {
				new Intent().putExtra("PhotoEvenId", 999).putExtra("PhotoChampionshipId", 3),
				new Intent().putExtra("PhotoEvenId", 999).putExtra("IsTest", true)}) {
			intent.setClass(RuntimeEnvironment.getApplication(), PhotoViewPagerActivity.class);
			ActivityController<PhotoViewPagerActivity> pager = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup();
			// No photos are held for event 999, so the thumbnail strip is empty.
			assertEquals(0, pager.get().thumbnailGrid.getAdapter().getCount());
			Configuration landscape = new Configuration(pager.get().getResources().getConfiguration());
			landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
			// Rotates the empty viewer; the test passes when recreation completes without
			// throwing.
			pager.configurationChange(landscape);
		}
	}

	@Test
	public void aVideoOfTheListPlaysItsRedirectTarget() throws Exception {
		MediaFragment media = media();
		media.getView().findViewById(R.id.videoToggle).performClick();
		ListView videos = (ListView) media.getView().findViewById(R.id.listview);
		item(videos, 0).performClick();

		Intent intent = next();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		View chooser = player.findViewById(R.id.langlayout);
		// When the language chooser is visible, its picker button is clicked first, and only then
		// does the test wait for the video view's URI.
		if (chooser.getVisibility() == View.VISIBLE) {
			player.findViewById(R.id.language_picker_button).performClick();
		}
		PlaybackEventsVideoView video = (PlaybackEventsVideoView) player.findViewById(R.id.playback_window);
		await(() -> shadowOf(video).getVideoURIString() != null);
		// Only the prefix of the played URI is checked.
		assertTrue(shadowOf(video).getVideoURIString().startsWith("http://appdata.example/API_KEY/media/"));
	}

	@Test
	public void aGrandPrixShowsItsPhotosAndVideosByClass() throws Exception {
		MediaFragment media = media();
		media.getView().findViewById(R.id.photoToggle).performClick();
		// Waits for the current fragment's photo grid to fill before the country panel is used.
		item((GridView) media.currentFragment.getView().findViewById(R.id.photosGrid), 0);
		ViewGroup panel = (ViewGroup) media.getView().findViewById(R.id.motogpsCountryExpandedPanel);
		// Taps the country strip of the panel's second child, which selects a grand prix.
		panel.getChildAt(1).findViewById(R.id.countryStrip).performClick();

		View photos = media.currentFragment.getView();
		assertEquals(View.VISIBLE, photos.findViewById(R.id.champ_layout).getVisibility());
		// The selected position serves as the event id for DataManager.getPhotos(event, class).
		int event = media.selectedPosition;
		await(() -> DataManager.getInstance().getPhotos(event, 3) != null);
		photos.findViewById(R.id.photo_championship_02).performClick();
		// Class 3 photos load first; tapping the championship 02 toggle then has to load the class
		// 2 list, whose size the grid's count must match.
		await(() -> DataManager.getInstance().getPhotos(event, 2) != null);
		GridView grid = (GridView) photos.findViewById(R.id.photosGrid);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == DataManager.getInstance().getPhotos(event, 2).size());
		assertTrue(((ToggleButton) photos.findViewById(R.id.photo_championship_02)).isChecked());

		media.getView().findViewById(R.id.videoToggle).performClick();
		// Switching to videos keeps the class chooser visible for the same grand prix.
		assertEquals(View.VISIBLE, media.currentFragment.getView().findViewById(R.id.champ_layout).getVisibility());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onTabletsANewsOpensInThePopupThatItsCloseBarDismisses() throws Exception {
		MediaFragment media = media();
		// The xlarge-land layout holds the news, photos and videos fragments at once, so the news
		// fragment is reached directly.
		await(() -> media.newsFragment != null && media.newsFragment.getView() != null);
		item((ListView) media.newsFragment.getView().findViewById(R.id.newsList), 1).performClick();

		assertTrue(media.isPanelVisible());
		ViewPager pager = (ViewPager) media.getView().findViewById(R.id.pager);
		await(() -> pager.findViewById(R.id.news_popup_bottom_bar) != null);
		// The popup pager opens on index 1, the news that was tapped.
		assertEquals(1, pager.getCurrentItem());
		pager.findViewById(R.id.news_popup_bottom_bar).performClick();
		assertFalse(media.isPanelVisible());

		item((GridView) media.photosFragment.getView().findViewById(R.id.photosGrid), 0);
		// Photos and videos in the tablet layout must still fill their first rows.
		item((ListView) media.videosFragment.getView().findViewById(R.id.listview), 0);
	}

	@Test
	public void homeShowsTheLatestPhotosAndOpensThemInThePager() throws Exception {
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.header_btn_home).performClick();
		ViewGroup photos = (ViewGroup) section(menu, HomeFragment.class).getView().findViewById(R.id.photo_holder);
		// Waits for more than one child, because the second child is the one tapped.
		await(() -> photos.getChildCount() > 1);
		photos.getChildAt(1).performClick();

		Intent intent = next();
		assertEquals(PhotoViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		PhotoViewPagerActivity pager = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().get();
		assertEquals(1, pager.viewPager.getCurrentItem());
		// The pager gets one thumbnail for each child of the home photo holder.
		assertEquals(photos.getChildCount(), pager.thumbnailGrid.getAdapter().getCount());
	}
}
