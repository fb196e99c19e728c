package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio commentary: a stream played in the background, with an ongoing play/stop notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerServiceTest {

	static final String URL = "http://appdata.example/API_KEY/commentary.m3u8";

	final Context context = RuntimeEnvironment.getApplication();
	final List<Boolean> changes = new ArrayList<Boolean>();
	final OnChangedListener listener = new OnChangedListener() {
		@Override
		public void onChanged(boolean playing) {
			changes.add(playing);
		}
	};

	@After
	public void removeListener() {
		MediaPlayerService.removeListener(listener);
	}

	ServiceController<MediaPlayerService> start(String url, String title) {
		Intent intent = new Intent(context, MediaPlayerService.class);
		intent.putExtra(context.getString(R.string.com_fennovex_sybelia_data_url), url);
		intent.putExtra(context.getString(R.string.com_fennovex_sybelia_category), title);
		MediaPlayerService.addListener(listener);
		return Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1);
	}

	void command(ServiceController<MediaPlayerService> controller, String action) {
		controller.withIntent(new Intent(context, MediaPlayerService.class).setAction(action)).startCommand(0, 2);
	}

	static void settle(MediaPlayerService service, boolean playing) throws InterruptedException {
		for (int i = 0; i < 200 && (service.mediaPlayer.isPlaying() != playing); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void playsTheStreamUnderAnOngoingNotificationThatTogglesIt() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ServiceController<MediaPlayerService> controller = start(URL, "Race - Jerez");
		MediaPlayerService service = controller.get();
		settle(service, true);

		assertTrue(service.playing);
		assertTrue(service.mediaPlayer.isPlaying());
		assertNotNull(shadowOf(notifications()).getNotification(35353535));
		assertTrue((shadowOf(notifications()).getNotification(35353535).flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);

		// the notification's button sends the toggle action
		command(controller, context.getString(R.string.action_stop));
		settle(service, false);
		assertFalse(service.playing);
		command(controller, context.getString(R.string.action_stop));
		assertTrue(service.playing);
		assertEquals(3, changes.size());

		controller.destroy();
		assertNull(shadowOf(notifications()).getNotification(35353535));
	}

	@Test
	public void aStreamThatCannotBeOpenedLeavesThePlayerStopped() throws Exception {
		ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));
		MediaPlayerService service = start(URL, "Race").get();
		for (int i = 0; i < 200 && service.playing; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertFalse(service.playing);
		assertNotNull(shadowOf(notifications()).getNotification(35353535));
	}
}
