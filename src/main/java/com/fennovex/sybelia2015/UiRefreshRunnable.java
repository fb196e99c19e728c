/*
 * Runs the activity's UI update on the UI thread, then decrements the timing thread's pending
 * count.
 */
package com.fennovex.sybelia2015;

import com.sybelia.data.TimingThread;

class UiRefreshRunnable implements Runnable {

	final UiThreadCallback callback;
	UiRefreshRunnable(UiThreadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.activity.updateUi();
		TimingThread.decrementPending();
	}

}
