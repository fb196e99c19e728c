/*
 * Startable that always reports running and, on start, posts a UI refresh for the main activity to
 * its UI thread.
 */
package com.fennovex.sybelia2015;

import com.sybelia.data.Startable;

class UiThreadCallback implements Startable {

	final MainActivity activity;
	UiThreadCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isRunning() {
		return true;
	}

	@Override
	public void start() {
		activity.runOnUiThread(new UiRefreshRunnable(this));

	}

}
