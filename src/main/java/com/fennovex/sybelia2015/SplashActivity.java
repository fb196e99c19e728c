/*
 * Shows a full-screen splash with the app version while DataManager is asked for an update check,
 * the events list, weather and streaming data. Each request carries a callback bound to this
 * activity, and a SplashThread is started afterwards. Four load flags are combined by checkReady,
 * which is the only place ready becomes true. running, skipAllowed and ready are volatile, so a
 * write on one thread is visible to reads on another. An intent carrying "CLOSE APLICATION"
 * finishes the activity before any of this setup.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class SplashActivity extends Activity {
	volatile boolean skipAllowed = true;
	AlertDialog errorDialog;
	AlertDialog warningDialog;
	boolean visible;
	final Thread loaderThread;
	private final int splashDurationMs;
	private final int minDurationMs;
	volatile boolean running;
	boolean eventsLoaded;
	boolean apiLoaded;
	boolean imagesLoaded;
	volatile Boolean ready;
	boolean settingsLoaded;
	String versionName;

	/**
	 * Durations are fixed at 1500 and 1000 ms. The thread is created here but started only in
	 * onCreate.
	 */
	public SplashActivity() {
		this.splashDurationMs = 1500;
		this.minDurationMs = 1000;
		ready = false;
		running = true;
		loaderThread = new SplashThread(this);
		visible = true;
	}

	/**
	 * ready turns true only once settings, API, images and events have all been flagged as loaded.
	 */
	final void checkReady() {
		if (settingsLoaded && apiLoaded && imagesLoaded && eventsLoaded) {
			ready = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ((getIntent() != null) && getIntent().getBooleanExtra("CLOSE APLICATION", false)) {
			finish();
		} else {
			if (DeviceUtils.isXLargeScreen(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// Remove title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Remove notification bar
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Set the splash layout
			setContentView(R.layout.splash_layout);

			TextView versionTextView = (TextView) findViewById(R.id.versionTextView);

			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				versionTextView.setText("v" + versionName);
				DataManager.getInstance().trackScreen(versionName);
				DataManager.getInstance().setDeviceModel(Build.MODEL);
			} catch (PackageManager.NameNotFoundException e) {
				versionTextView.setVisibility(View.GONE);
				DataManager.getInstance().trackScreen("unknown");
			}

			// One builder is reused, and each create() takes the message and buttons set up to
			// that point. So errorDialog has just the OK button, and the last dialog built also
			// carries the settings button.
			final AlertDialog.Builder ab = new AlertDialog.Builder(this).setCancelable(false);
			ab.setMessage(getResources().getString(R.string.err_code_1));
			ab.setNegativeButton(getResources().getString(R.string.ok2), new SplashExitClickListener(
					this));
			errorDialog = ab.create();
			ab.setMessage(getResources().getString(R.string.correct_user));
			warningDialog = ab.create();
			ab.setMessage(getResources().getString(R.string.turn_wifi_on));
			ab.setNeutralButton(getResources().getString(R.string.settings), new WirelessSettingsClickListener2(
					this));
			warningDialog = ab.create();

			DataManager dataManager = DataManager.getInstance();

			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			try {
				// A null installer package is sent as the string "null".
				String installer = getPackageManager().getInstallerPackageName("com.fennovex.sybelia2015");
				if (installer == null) {
					installer = "null";
				}
				dataManager.requestUpdateNeeded(getApplicationContext(), versionName, installer,
						new SplashUpdateCheckCallback(this));
				dataManager.requestEventsList(this, new SplashEventsCallback(this));
				dataManager.requestWeather(this, new SplashMarkerCallback(this));
				dataManager.requestStreaming(new SplashStepCallback(this));

				// Started only after all four requests are issued. An IllegalArgumentException
				// from any of them finishes the activity instead.
				loaderThread.start();

			} catch (IllegalArgumentException e) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		visible = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// visible goes false once state is saved and back to true in onRestart.
		visible = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down clears skipAllowed, and every touch is consumed whether or not it is a
		// press.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			skipAllowed = false;
		}
		// Consume all touches on the splash.
		return true;
	}
}
