/*
 * Tests of the app's shell: the splash, the startup dialogs, the main menu's sections, its header
 * buttons and the like dialogs. Its static helpers (run, launch, next, menu, section) are also
 * used by other tests. They advance the paused main looper in step with real time, so the app's
 * background threads can work against ContentServer started with a chosen clock. Canned becomes
 * the app's HTTP proxy through the http.proxyHost and http.proxyPort system properties. It answers
 * chosen paths itself and forwards the rest to port 80. noProxy clears those properties after each
 * test, so later tests reach the server directly.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/** Qualifying of round 2 is on: a race weekend. */
	static final String WEEKEND = "2015-04-11T19:40:00Z";
	/** Between rounds 2 and 3: nothing on. */
	static final String QUIET = "2015-04-15T12:00:00Z";

	/**
	 * Runs after every test, because several tests point the proxy at Canned or at a closed port.
	 */
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Sleeps in 20 ms steps and advances the looper by the same amount each time, so background
	 * threads make real progress and their posted results run. run(2000) takes 100 steps, and a
	 * duration that is not a multiple of 20 rounds up: run(30) takes two steps.
	 */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Launches the manifest's launcher activity as the host does. */
	static SplashActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launch intent must name SplashActivity; otherwise the test fails here
		// instead of launching the wrong screen.
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	/** Runs the splash until it starts an activity of the app (or 15 s pass) and returns that intent. */
	static Intent next(SplashActivity splash) throws InterruptedException {
		// Polls every 100 ms and returns null when no activity was started in time.
		for (int i = 0; i < 150; i++) {
			run(100);
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/**
	 * Starts ContentServer at the given clock and runs the splash until it starts an activity,
	 * which must be MainMenuActivity. It builds the menu from that intent so its extras pass
	 * through, then gives it two seconds to load.
	 */
	static MainMenuActivity menu(String clock) throws Exception {
		ContentServer.start(clock);
		Intent intent = next(launch());
		assertEquals(MainMenuActivity.class.getName(), intent.getComponent().getClassName());
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
		run(2000);
		return menu;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theSplashShowsItsVersionAndProgressThenOpensTheMainMenu() throws Exception {
		ContentServer.start(WEEKEND);
		SplashActivity splash = launch();
		assertEquals("v1.0", text(splash, R.id.versionTextView));
		run(500);
		// During the first 500 ms the progress indicator stays hidden; it is visible by the time
		// the next activity starts.
		assertTrue(splash.findViewById(R.id.splash_progress).getVisibility() != View.VISIBLE);
		Intent intent = next(splash);
		assertTrue(splash.findViewById(R.id.splash_progress).getVisibility() == View.VISIBLE);
		assertEquals(MainMenuActivity.class.getName(), intent.getComponent().getClassName());
		// The menu is started with FLAG_ACTIVITY_CLEAR_TOP, and the splash finishes.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aSplashSentToTheBackgroundWhileLoadingOpensTheMenuOnReturn() throws Exception {
		ContentServer.start(WEEKEND);
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		// Pausing, stopping and saving state mirror the app being sent to the background. Loading
		// goes on for three seconds while stopped, and the menu opens only after the splash is
		// resumed.
		splash.pause().stop().saveInstanceState(new android.os.Bundle());
		run(3000);
		splash.restart().start().resume();
		assertEquals(MainMenuActivity.class.getName(), next(splash.get()).getComponent().getClassName());
	}

	@Test
	public void aTouchShowsTheProgressAtOnce() throws Exception {
		ContentServer.start(WEEKEND);
		SplashActivity splash = launch();
		// A touch at time 0 and position 0,0. After 300 ms, less than the 500 ms during which the
		// progress stayed hidden, the progress is already visible.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		run(300);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_progress).getVisibility());
	}

	/**
	 * The class of the fragment in the main area tells which section is shown.
	 */
	static Class<?> section(MainMenuActivity menu) {
		return menu.getSupportFragmentManager().findFragmentById(R.id.main_frag_area).getClass();
	}

	@Test
	public void theFirstSectionFollowsTheEventsList() throws Exception {
		// At the QUIET clock the menu opens on Home; at WEEKEND it opens on Grand Prix, with the
		// first Grand Prix header button checked.
		assertEquals(HomeFragment.class, section(menu(QUIET)));
		MainMenuActivity weekend = menu(WEEKEND);
		assertEquals(GrandPrixFragment.class, section(weekend));
		assertTrue(((ToggleButton) weekend.findViewById(R.id.header_btn_grandprix)).isChecked());
		// the events list says the championship is on air
		new Canned(Map.of(), "forced_live=\"0\"", "forced_live=\"1\"");
		MainMenuActivity live = menu(WEEKEND);
		assertEquals(GrandPrixFragment.class, section(live));
		assertTrue(((ToggleButton) live.findViewById(R.id.header_btn_second_grandprix)).isChecked());
		// The live button starts MainActivity with the extras asserted below and finishes the
		// menu.
		live.findViewById(R.id.header_btn_live_now).performClick();
		Intent timing = shadowOf(live).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), timing.getComponent().getClassName());
		assertFalse(timing.getBooleanExtra("com.fennovex.sybelia.onDemand", true));
		assertTrue(timing.getBooleanExtra("com.fennovex.sybelia.forced", false));
		assertEquals(2, timing.getIntExtra("com.fennovex.sybelia.circuitId", 0));
		assertTrue(live.isFinishing());
	}

	@Test
	public void everyMinuteTheHeaderFollowsTheEventsList() throws Exception {
		MainMenuActivity menu = menu(WEEKEND);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.header_btn_play_stop).getVisibility());
		// ContentServer is restarted at the QUIET clock. Idling the looper 60 s fires the minute
		// update, and the run lets its request complete.
		ContentServer.start(QUIET);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		run(2000);
		assertEquals(View.GONE, menu.findViewById(R.id.header_btn_play_stop).getVisibility());
		// the section shown stays
		assertEquals(GrandPrixFragment.class, section(menu));
	}

	@Test
	public void theSevenSectionButtonsShowTheirSectionsAndTheLateralMenuOpensAndCloses() throws Exception {
		MainMenuActivity menu = menu(WEEKEND);
		LinearLayout lateral = (LinearLayout) menu.findViewById(R.id.main_menu_lateral_layout);
		// A width of 0 means the lateral menu is closed; after header_btn_menu and 700 ms it has a
		// positive width.
		assertEquals(0, lateral.getLayoutParams().width);
		menu.findViewById(R.id.header_btn_menu).performClick();
		run(700);
		assertTrue(lateral.getLayoutParams().width > 0);
		// The buttons and sections arrays pair up index by index; both Grand Prix buttons show
		// GrandPrixFragment.
		int[] buttons = {R.id.header_btn_home, R.id.header_btn_grandprix, R.id.header_btn_second_grandprix,
				R.id.header_btn_media, R.id.header_btn_world_standing, R.id.header_btn_riders_teams, R.id.header_btn_guide};
		Class<?>[] sections = {HomeFragment.class, GrandPrixFragment.class, GrandPrixFragment.class, MediaFragment.class,
				WorldStandingFragment.class, RidersTeamsFragment.class, Guide2014Fragment.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			run(700);
			assertEquals(sections[i], section(menu));
		}
		// Picking a section leaves the lateral menu closed.
		assertEquals(0, lateral.getLayoutParams().width);
		// back closes the lateral menu, then the guide's popup menu, then leaves
		menu.findViewById(R.id.menu_selector).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_layout).getVisibility());
		menu.findViewById(R.id.header_btn_menu).performClick();
		run(700);
		// Back acts in order: first it closes the lateral menu, then the popup menu, and only then
		// does it finish the activity.
		menu.onBackPressed();
		run(700);
		assertEquals(0, lateral.getLayoutParams().width);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_layout).getVisibility());
		menu.onBackPressed();
		assertEquals(View.GONE, menu.findViewById(R.id.menu_layout).getVisibility());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theLikeDialogsLeadToTheStorePageOrToFeedbackByMail() throws Exception {
		MainMenuActivity menu = menu(WEEKEND);
		menu.findViewById(R.id.header_btn_like).performClick();
		run(200);
		// Each dialog is looked up by its tag after a short run, which lets the DialogFragment
		// show.
		DialogFragment like = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("LikeDialogMainFragment");
		like.getDialog().findViewById(R.id.like_dialog_btn_left).performClick();
		run(200);
		DialogFragment yes = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("YesLikeDialogMainFragment");
		yes.getDialog().findViewById(R.id.like_dialog_btn_left).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The left button of the yes dialog opens the store page with ACTION_VIEW.
		assertEquals("market://details?id=com.fennovex.sybelia2015", store.getDataString());

		menu.findViewById(R.id.header_btn_like).performClick();
		run(200);
		like = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("LikeDialogMainFragment");
		like.getDialog().findViewById(R.id.like_dialog_btn_right).performClick();
		run(200);
		DialogFragment no = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("NoLikeDialogMainFragment");
		no.getDialog().findViewById(R.id.like_dialog_btn_left).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		// Feedback goes through a chooser; the mail intent it wraps is in EXTRA_INTENT, and its
		// data carries the address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
	}

	/**
	 * Reached as the HTTP proxy: answers the paths given with fixed bodies and asks the content stand-in for
	 * the rest.
	 */
	static class Canned implements Runnable {
		/**
		 * Bound to port 0, so the system picks a free port, which the constructor then publishes
		 * as the proxy port.
		 */
		final ServerSocket socket;
		final Map<String, String> bodies;
		/**
		 * Request lines are added by the accept thread and read by the test thread, so the list is
		 * a CopyOnWriteArrayList.
		 */
		final List<String> requests = new CopyOnWriteArrayList<String>();
		final String from, to;

		/**
		 * With empty from and to strings, forwarded responses pass through unchanged.
		 */
		Canned(Map<String, String> bodies) throws Exception {
			this(bodies, "", "");
		}

		/** from is replaced by to (of the same length) in what the content stand-in answers. */
		Canned(Map<String, String> bodies, String from, String to) throws Exception {
			this.bodies = bodies;
			this.from = from;
			this.to = to;
			// The accept thread is a daemon, so it does not keep the JVM alive. The proxy
			// properties are set only after the socket is listening.
			socket = new ServerSocket(0);
			Thread t = new Thread(this);
			t.setDaemon(true);
			t.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}

		@Override
		public void run() {
			// Serves one connection at a time: it records the request line, discards the headers
			// up to the blank line, and picks the body of any key contained in the request line.
			// When several keys match, the last one in the map's iteration order wins.
			while (true) {
				try (Socket s = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
					String line = in.readLine();
					requests.add(line);
					for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
					}
					String body = null;
					for (Map.Entry<String, String> e : bodies.entrySet()) {
						if (line.contains(e.getKey())) {
							body = e.getValue();
						}
					}
					OutputStream out = s.getOutputStream();
					if (body == null) {
						// anything else is asked of the content stand-in
						try (Socket content = new Socket("127.0.0.1", 80)) {
							content.getOutputStream().write((line + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
							// ISO-8859-1 maps each byte to one char and back, so the response
							// bytes survive the string replacement.
							out.write(new String(content.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1)
									.replace(from, to).getBytes(StandardCharsets.ISO_8859_1));
						}
					} else {
						// The body is encoded as UTF-8 before Content-Length is computed, so the
						// length counts bytes, not chars.
						byte[] b = body.getBytes(StandardCharsets.UTF_8);
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n")
								.getBytes(StandardCharsets.ISO_8859_1));
						out.write(b);
					}
				} catch (Exception e) {
					// Any exception ends the loop, and with it all further proxying by this
					// instance.
					return;
				}
			}
		}

		/**
		 * True once some recorded request line is a POST containing debug_info.
		 */
		boolean reported() {
			for (String r : requests) {
				if (r.startsWith("POST") && r.contains("debug_info")) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * An update reply with needed and recomended both 0, which lets startup go past the update
	 * check.
	 */
	static final String NO_UPDATE = "<update needed=\"0\" recomended=\"0\" trial_expired=\"1\" block_worldstanding=\"0\"/>";

	/**
	 * Polls for up to 10 s (100 runs of 100 ms) for a showing AlertDialog. On timeout it returns
	 * whatever dialog is latest, possibly null or not showing.
	 */
	static AlertDialog dialogAfter(SplashActivity splash) throws InterruptedException {
		for (int i = 0; i < 100 && (ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) {
			run(100);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void anUnreachableServerShowsTheWarningAndOkClosesTheApp() throws Exception {
		// Binding to port 0 and then closing the socket gives a port with no listener, so every
		// proxied connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		SplashActivity splash = launch();
		AlertDialog dialog = dialogAfter(splash);
		assertEquals(splash.getString(R.string.turn_wifi_on), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(100);
		assertTrue(splash.isFinishing());
		// The negative button finishes the splash without starting any activity.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aMalformedEventsListShowsTheErrorAndIsReported() throws Exception {
		ContentServer.start(WEEKEND);
		// The events list is cut off mid-element. NO_UPDATE lets the update check pass, so the
		// events list is reached and fails to parse.
		Canned server = new Canned(Map.of("update_needed", NO_UPDATE, "events_list", "<events_list><championship"));
		SplashActivity splash = launch();
		AlertDialog dialog = dialogAfter(splash);
		assertEquals(splash.getString(R.string.err_code_1), shadowOf(dialog).getMessage().toString());
		run(500);
		// Within 500 ms the app has POSTed its error report through the proxy.
		assertTrue(server.reported());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(100);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aNeededUpdateOnlyOffersTheStorePage() throws Exception {
		ContentServer.start(WEEKEND);
		new Canned(Map.of("update_needed", "<update needed=\"1\" recomended=\"0\" trial_expired=\"1\" block_worldstanding=\"0\"/>"));
		SplashActivity splash = launch();
		AlertDialog dialog = dialogAfter(splash);
		assertEquals(splash.getString(R.string.update_needed), shadowOf(dialog).getMessage().toString());
		// When an update is needed, only the positive button shows; it opens the store page and
		// finishes the splash.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals("market://details?id=com.fennovex.sybelia2015", shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aRecommendedUpdateCanBeSkipped() throws Exception {
		ContentServer.start(WEEKEND);
		new Canned(Map.of("update_needed", "<update needed=\"0\" recomended=\"1\" trial_expired=\"1\" block_worldstanding=\"0\"/>"));
		SplashActivity splash = launch();
		AlertDialog dialog = dialogAfter(splash);
		assertEquals(splash.getString(R.string.base_app_update_needed), shadowOf(dialog).getMessage().toString());
		// Declining the recommended update lets the splash go on to the main menu.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MainMenuActivity.class.getName(), next(splash).getComponent().getClassName());
	}
}
