package com.sybelia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.ContentServer;
import stubs.LiveTimingServer;

/**
 * The track map's own code without OpenGL, which the host lacks: the track of circuit_track_info,
 * its four tiles, and the riders' markers moved along it by the live feed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {
	LiveTimingServer server;

	@After
	public void stop() {
		DataLoader.getInstance().stop();
		server.stop();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long until = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < until);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	@Test
	public void trackAndMarkersOfALiveRace() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentServer.start("2015-03-29T12:00:00Z");
		server = new LiveTimingServer(true, 30);
		server.start();
		final int[] errors = {0};
		MapRenderer renderer = new MapRenderer(false, 1, 1f, new ActivityHost() {
			@Override
			public Activity getActivity() {
				return null;
			}

			@Override
			public void setScreen(int screen) {
				errors[0]++;
			}
		});
		// what the GL thread's onSurfaceCreated does first; the host has no GL to call it
		renderer.surfaceReady = true;
		DataLoader.getInstance().start(false, null, new PlayerListener() {
			public void onReady() {}
			public void onProgress(int percentComplete) {}
			public void onTimeSet(long time) {}
			public boolean isCancelled() { return false; }
			public void onResume() {}
		});
		// the four tiles of the circuit, as ETC1 textures
		waitFor(() -> renderer.isCircuitOpened(1));
		assertEquals(0, errors[0]);
		for (int n = 1; n <= 4; n++) {
			File tile = new File(Environment.getExternalStorageDirectory(), "Android/data/com.fennovex.sybelia2014/files/1-" + n + ".pkm");
			assertEquals("PKM 10", new String(Files.readAllBytes(tile.toPath()), 0, 6, "US-ASCII"));
		}
		// every rider has a marker, which the frames move along the track: the oval of circuit 1,
		// half-axes 0.9 x 0.4 scaled by 1.5
		waitFor(() -> RiderManager.getInstance().copyRiders().size() == server.session.riders.size()
				&& SessionManager.getInstance().getSessionData().getLapNumber() >= 1);
		for (int frame = 0; frame < 30; frame++) {
			RiderManager.getInstance().advanceRiders();
			Thread.sleep(20);
		}
		Hashtable riders = RiderManager.getInstance().copyRiders();
		for (Object o : riders.values()) {
			Rider2 r = (Rider2) o;
			r.step();
			TrackPoint p = r.getMarkerPoint();
			double x = (p.x - 0.006) / 1.35;
			double y = (p.y - 0.006) / 0.6;
			assertEquals(1.0, x * x + y * y, 0.02);
		}
	}
}
