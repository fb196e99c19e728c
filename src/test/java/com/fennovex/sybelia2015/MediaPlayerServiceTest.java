/*
 * Drives MediaPlayerService under Robolectric, with device() doing the system's part: it drains
 * the application's queue of started services, creates the service once, hands it each start
 * intent, and destroys it when a stop was requested. playing(), notification() and buttonImage()
 * read the state left by that pass, while waitFor sleeps real time and advances the paused main
 * looper so that posted callbacks run. ShadowMediaPlayer is primed per URL with either media info
 * or an IOException before anything plays. The shared listener appends each reported playing state
 * to changes, so tests can compare the sequence with lists such as [true, false].
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.fenlenex.net.GenericCallback;
import com.sybelia.data.DataLoader;

import stubs.ContentServer;

/**
 * The audio commentary: a stream played in the background under an ongoing play/stop notification.
 * The host stands in for the device: it runs the service the app starts and stops, and
 * ShadowMediaPlayer plays (or fails to open) the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
	final Application app = RuntimeEnvironment.getApplication();
	final List<Boolean> changes = new ArrayList<Boolean>();
	final OnChangedListener listener = changes::add;
	/**
	 * Null while no service runs; device() sets it on the first start and clears it after destroy.
	 */
	ServiceController<MediaPlayerService> service;

	@After
	public void removeListener() {
		// The listener is registered through a static method on the class rather than on an
		// instance, so it is removed after each test to keep it from recording into a finished
		// test's list.
		MediaPlayerService.removeListener(listener);
	}

	void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 20 s; the real sleep lets background threads progress, and
		// idleFor then runs whatever they posted to the main looper.
		long until = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < until);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** As the device does: runs the service for each start the app asks for, destroys it on stop. */
	void device() {
		// Consumes every queued start; each one reaches onStartCommand with flags 0 and start id
		// 1.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			// Only the first start builds and creates the service; later starts are delivered to
			// the same instance.
			if (service == null) {
				service = Robolectric.buildService(MediaPlayerService.class, i).create();
			}
			service.withIntent(i).startCommand(0, 1);
		}
		// A stop request found while no service runs is consumed without effect.
		if (shadowOf(app).getNextStoppedService() != null && service != null) {
			service.destroy();
			service = null;
		}
	}

	boolean playing() {
		device();
		// Short-circuits, so a destroyed service or one with no player yet counts as not playing.
		return service != null && service.get().mediaPlayer != null && service.get().mediaPlayer.isPlaying();
	}

	Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(35353535);
	}

	/** The notification's view as the status bar shows it. */
	View notificationView() {
		// Inflates the notification's RemoteViews into a new FrameLayout so its title and button
		// can be inspected like ordinary views.
		return notification().contentView.apply(app, new FrameLayout(app));
	}

	int buttonImage() {
		ImageView button = (ImageView) notificationView().findViewById(R.id.btnAudio);
		// getCreatedFromResId gives the resource id the drawable was loaded from, which is
		// compared with R.drawable constants.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuRadioButtonPlaysTheLiveCommentary() throws Exception {
		// Qatar, 14:10 local time: the SybeLia race is on
		ContentServer.start("2015-03-29T11:10:00Z");
		DataManager data = DataManager.getInstance();
		// what the splash screen loads
		List<Boolean> loaded = new ArrayList<Boolean>();
		GenericCallback done = (ok, e, d) -> loaded.add(ok);
		data.requestUpdateNeeded(app, "1.0", "null", done);
		data.requestEventsList(app, done);
		data.requestStreaming(done);
		// Waits until all three callbacks have arrived; the next line then requires every one of
		// them to have reported success.
		waitFor(() -> loaded.size() == 3);
		assertEquals(List.of(true, true, true), loaded);
		// Primes the URL that getWeatherSummary returns, since that is what the radio button asks
		// the service to play here: 60000 ms long and with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data.getWeatherSummary()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Added only now, so changes records just the radio's start and stop.
		MediaPlayerService.addListener(listener);

		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		View radio = menu.findViewById(R.id.header_btn_play_radio);
		assertEquals(View.VISIBLE, radio.getVisibility());
		radio.performClick();
		// playing() calls device() itself, so the service the click started is created inside this
		// wait.
		waitFor(this::playing);

		assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("SybeLia/RAC", ((TextView) notificationView().findViewById(R.id.notification_title)).getText().toString());
		assertEquals(R.drawable.button_stop_xml, buttonImage());
		assertEquals(List.of(true), changes);

		// the same button stops it
		radio.performClick();
		// A single pass without waiting is enough, because the assertions below expect the click
		// to have queued the stop request directly.
		device();
		assertNull(service);
		assertNull(notification());
		assertEquals(List.of(true, false), changes);
	}

	@Test
	public void liveTimingPlaysTheCommentaryAndTheNotificationStopsIt() throws Exception {
		ContentServer.start("2015-03-29T11:10:00Z");
		// This test skips the splash requests, so the stream URL the timing screen asks for is
		// primed here.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://appdata.example/API_KEY/media/commentary-live.m3u8"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MainActivity> timing = Robolectric.buildActivity(MainActivity.class).setup();
		ToggleButton toggle = (ToggleButton) timing.get().findViewById(R.id.setlist_toggle);
		// two seconds after the screen opens, it asks for the stream and starts it
		waitFor(this::playing);
		assertTrue(toggle.isChecked());

		notificationView().findViewById(R.id.btnAudio).performClick();
		waitFor(() -> !playing());
		assertFalse(toggle.isChecked());
		// After a stop from the notification, the button shows the play image.
		assertEquals(R.drawable.button_play_xml, buttonImage());

		// closing the screen stops the service
		timing.pause().stop().destroy();
		DataLoader.getInstance().stop();
		// Consumes the stop request left by the destroyed screen, after which the notification
		// must be gone.
		device();
		assertNull(notification());
	}

	@Test
	public void aStreamThatCannotBeOpenedLeavesPlayInTheNotification() throws Exception {
		String url = "http://appdata.example/API_KEY/media/unreachable.m3u8";
		// Opening this data source throws the IOException instead of preparing.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
		app.startService(new Intent(app, MediaPlayerService.class)
				.putExtra(app.getString(R.string.com_fennovex_sybelia_data_url), url)
				.putExtra(app.getString(R.string.com_fennovex_sybelia_category), "SybeLia/RAC"));
		device();
		// playing is the service's own field; the wait ends once the failed open has set it to
		// false.
		waitFor(() -> !service.get().playing);

		// A failed open leaves a different play image (ic_launcher_play_white) from the one shown
		// after a user stop.
		assertEquals(R.drawable.ic_launcher_play_white, buttonImage());
	}

	@Test
	public void anEmptyStreamStopsThePlayingOneAndDestroyReleasesThePlayer() throws Exception {
		String url = "http://appdata.example/API_KEY/media/commentary-live.m3u8";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayerService.addListener(listener);
		app.startService(new Intent(app, MediaPlayerService.class)
				.putExtra(app.getString(R.string.com_fennovex_sybelia_data_url), url));
		waitFor(this::playing);

		// the stream is gone: the service is asked to play an empty URL
		app.startService(new Intent(app, MediaPlayerService.class)
				.putExtra(app.getString(R.string.com_fennovex_sybelia_data_url), ""));
		// Delivers the second start, with its empty URL, to the instance that is already running.
		device();
		assertFalse(service.get().playing);
		assertNull(notification());
		assertEquals(List.of(true, false), changes);

		// Captured before the stop, because device() nulls the service reference on destroy.
		MediaPlayer player = service.get().mediaPlayer;
		app.stopService(new Intent(app, MediaPlayerService.class));
		device();
		// END is the state ShadowMediaPlayer enters once the player is released.
		waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.END);
	}
}
