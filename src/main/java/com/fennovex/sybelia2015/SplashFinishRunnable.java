/*
 * Runs on the UI thread when SplashThread ends. It opens MainMenuActivity with
 * FLAG_ACTIVITY_CLEAR_TOP only while the splash is still running, and finishes the splash either
 * way.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;

class SplashFinishRunnable implements Runnable {
	final SplashThread thread;
	
	SplashFinishRunnable(SplashThread thread) {
				this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.activity.running) {
			thread.activity.startActivity(new Intent().setClass(
					thread.activity, MainMenuActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		thread.activity.finish();
	}

}
