/*
 * Player listener for the main activity: hides or shows the panel on ready and resume, stores the
 * duration, shows the error dialog once on first progress via the ready flag, and reports
 * cancelled after markDone.
 */
package com.fennovex.sybelia2015;

import com.sybelia.data.PlayerListener;

class PlaybackListener implements PlayerListener {

	final MainActivity activity;
	private boolean done;
	PlaybackListener(MainActivity activity) {
		this.activity = activity;
		done = false;
	}
	
	@Override
	public void onReady() {
		activity.hidePanel(true);
	}

	@Override
	public void onProgress(int position) {
		if (!activity.ready) {
			activity.ready = true;
			activity.showErrorDialog(position);
		}
	}

	@Override
	public void onTimeSet(long newTimeMs) {
		activity.durationMs = newTimeMs;
	}
	
	public void markDone() {
		done = true;
	}

	@Override
	public boolean isCancelled() {
		return done;
	}

	@Override
	public void onResume() {
		activity.hidePanel(false);
	}

}
