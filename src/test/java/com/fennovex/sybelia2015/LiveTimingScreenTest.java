package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import com.sybelia.data.DataLoader;
import com.sybelia.data.SessionManager;

import stubs.ContentServer;
import stubs.LiveTimingServer;

/**
 * The live-timing screen as the live and on-demand buttons open it, fed by the live-timing
 * stand-in (or its recording, served by the content stand-in): the pages list what the stand-in
 * computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class LiveTimingScreenTest {
	LiveTimingServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@After
	public void stop() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		DataLoader.getInstance().stop();
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper (and its frames) until the condition holds. */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		long until = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < until);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Opens the screen with the extras of the live (onDemand false) or on-demand buttons. */
	void open(boolean onDemand, String dataUrl) throws Exception {
		ContentServer.start("2015-03-29T12:00:00Z");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.fennovex.sybelia.onDemand", onDemand);
		intent.putExtra("com.fennovex.sybelia.circuitId", 0);
		intent.putExtra("com.fennovex.sybelia.dataUrl", dataUrl);
		intent.putExtra("com.fennovex.sybelia.category", 3);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
	}

	void live(boolean race, double speed) throws Exception {
		server = new LiveTimingServer(race, speed);
		server.start();
		open(false, null);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	List<TimeListFragment> pages() {
		List<TimeListFragment> pages = new ArrayList<TimeListFragment>();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			pages.add((TimeListFragment) f);
		}
		return pages;
	}

	/** The pager has built its pages and each lists every rider. */
	boolean built(int riders) {
		int count = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount();
		if (pages().size() != count) {
			return false;
		}
		for (TimeListFragment page : pages()) {
			if (page.adapter.getCount() != riders) {
				return false;
			}
		}
		return true;
	}

	/** Every page lists the riders in the stand-in's order, with their numbers. */
	void assertPagesShow(List<LiveTimingServer.Session.Rider> order, int pageCount) {
		assertEquals(pageCount, pages().size());
		for (TimeListFragment page : pages()) {
			assertEquals(order.size(), page.adapter.getCount());
			ListView list = (ListView) page.getView().findViewById(R.id.list);
			for (int i = 0; i < order.size(); i++) {
				TimeEntryRow row = (TimeEntryRow) page.adapter.getItem(i);
				assertEquals(i + 1, row.getPosition());
				assertEquals(order.get(i).number, row.getRiderNumber());
			}
			assertTrue(list.getChildCount() > 0);
			// the rows draw themselves
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/** A screen taller than wide: the pagers have three pages. */
	void portrait() {
		activity.getResources().getDisplayMetrics().widthPixels = 320;
		activity.getResources().getDisplayMetrics().heightPixels = 470;
	}

	@Test
	public void liveRaceAfterAPractice() throws Exception {
		live(false, 600);
		portrait();
		waitFor(() -> built(server.session.riders.size()));
		// the feed goes on with the race: the race pages replace the practice ones
		server.stop();
		server = new LiveTimingServer(true, 150);
		server.start();
		LiveTimingServer.Session session = server.session;
		waitFor(() -> server.clock() >= session.end && text(R.id.status).equals("Chequered flag"));
		waitFor(() -> built(session.riders.size()) && pages().get(0).adapter instanceof RaceNewPageAdapter);
		assertEquals("Grand Prix of Qatar/Race", text(R.id.title));
		List<LiveTimingServer.Session.Rider> order = session.order(session.end);
		assertPagesShow(order, 3);
		// the first page's row of the winner: laps and last lap as the stand-in timed them
		TimeEntryRow winner = (TimeEntryRow) pages().get(0).adapter.getItem(0);
		assertEquals(order.get(0).laps(), winner.getLastLapNumber());
		assertEquals(order.get(0).lapTime(order.get(0).laps() - 1), winner.getLastLapTime());
		assertEquals(order.get(0).best(session.end), winner.getBestLapTimeMs());
		assertEquals(order.size(), ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void livePractice() throws Exception {
		live(false, 600);
		portrait();
		LiveTimingServer.Session session = server.session;
		waitFor(() -> server.clock() >= session.end && text(R.id.status).equals("Chequered flag"));
		waitFor(() -> built(session.riders.size()));
		List<LiveTimingServer.Session.Rider> order = session.order(session.end);
		assertPagesShow(order, 3);
		for (int i = 0; i < order.size(); i++) {
			TimeEntryRow row = (TimeEntryRow) pages().get(0).adapter.getItem(i);
			assertEquals(order.get(i).best(session.end), row.getBestLapTime());
			assertEquals(order.get(i).laps(), row.getLastLapNumber());
		}
	}

	@Test
	public void selectingARiderHighlightsItOnEveryPage() throws Exception {
		live(true, 150);
		waitFor(() -> built(server.session.riders.size()));
		ListView list = (ListView) pages().get(0).getView().findViewById(R.id.list);
		TimeEntryRow second = (TimeEntryRow) list.getAdapter().getItem(1);
		list.performItemClick(list.getChildAt(1), 1, 1);
		for (TimeListFragment page : pages()) {
			assertEquals(second.getRiderNumber(), page.adapter.selectedId);
		}
		// a second tap on the same rider clears the selection
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(-1, pages().get(pages().size() - 1).adapter.selectedId);
	}

	@Test
	public void replayDownloadedFromTheContentServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(true, "http://appdata.example/ACCESS_KEY_PLACEHOLDER/od_files/2015/1/3/118");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listpanel).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.language).getVisibility());
		waitFor(() -> activity.findViewById(R.id.listpanel).getVisibility() == View.GONE);
		LiveTimingServer.Session session = LiveTimingServer.Session.load(true);
		waitFor(() -> built(session.riders.size()));
		assertEquals("Grand Prix of Qatar/Race", text(R.id.title));
		// the replay starts with the riders on the grid
		assertPagesShow(session.order(0), pages().size());
		assertEquals(session.end, activity.durationMs);
		// the bar shows the part of the recording played
		waitFor(() -> ((ProgressBar) activity.findViewById(R.id.msr_status)).getProgress() > 0);
		// the toggle beside the exit button pauses the replay, and plays it on
		activity.findViewById(R.id.language_toggle).performClick();
		assertTrue(DataLoader.getInstance().isPlaybackPaused());
		activity.findViewById(R.id.language_toggle).performClick();
		assertFalse(DataLoader.getInstance().isPlaybackPaused());
		// exit goes back to the menu
		activity.findViewById(R.id.exit_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenGoesOnAfterTheServerDropsTheConnection() throws Exception {
		live(false, 20);
		waitFor(() -> server.clientCount() == 1 && !text(R.id.timing_text).isEmpty());
		// the practice counts down its remaining time
		assertTrue(text(R.id.status).matches("0:[0-5]\\d:[0-5]\\d"));
		server.dropClients();
		waitFor(() -> server.clientCount() == 0);
		String before = text(R.id.timing_text);
		waitFor(() -> server.clientCount() == 1);
		waitFor(() -> !text(R.id.timing_text).equals(before));
		assertEquals(server.session.riders.size(), SessionManager.getInstance().getSessionData().getEntries().size());
	}
}
