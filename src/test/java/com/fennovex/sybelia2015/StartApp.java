package com.fennovex.sybelia2015;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ContentServer;
import stubs.LiveTimingServer;

/**
 * The start command (README, "Start"): the host's part only. With the content and live-timing stand-ins running, the host
 * launches the activity that the manifest names as launcher, and then each activity that the app itself starts
 * in its own package. For every screen reached it prints the visible texts (and those of a dialog on top) and
 * writes a PNG of it to target/start/. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ContentServer.start(System.getProperty("clock", "2015-04-11T19:40:00Z"));
		LiveTimingServer live = new LiveTimingServer(false, 10);
		try {
			live.start();
		} catch (BindException e) {
			System.err.println("LiveTimingServer: port " + LiveTimingServer.PORT + " is taken, another stand-in serves it");
		}
		long seconds = Long.getLong("seconds", 20);
		File dir = new File("target/start");
		dir.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		// Native graphics abort the process when they decode on another thread than the main one (their JNI
		// class lookups fail there), and the app decodes its images in AsyncTasks: the host runs those tasks'
		// background part on the main thread, posted after what is queued.
		ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		int screen = 0;
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			long end = System.currentTimeMillis() + seconds * 1000;
			while (intent == null && System.currentTimeMillis() < end && !activity.isFinishing()) {
				run(100);
				for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && intent == null;
						next = shadowOf(app).getNextStartedActivity()) {
					if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
						intent = next;
					} else {
						System.out.println("(the app asks the system to open " + next + ")");
					}
				}
			}
			show(activity, ++screen, dir);
		}
		live.stop();
	}

	/** Lets the app's threads and the main looper run for about ms milliseconds. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static void show(Activity activity, int screen, File dir) throws Exception {
		String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
		System.out.println("== " + name);
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		texts(root, texts);
		System.out.print(texts);
		png(root, new File(dir, name + ".png"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== " + name + " dialog");
			texts = new StringBuilder();
			texts(dialog.getWindow().getDecorView(), texts);
			System.out.print(texts);
			png(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
		}
	}

	/** The texts of the text views under view that show on the screen, one a line. */
	static void texts(View view, StringBuilder out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static void png(View view, File file) throws Exception {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(" + file + ")");
	}
}
