package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;

/**
 * Refreshes both time labels on each recording tick; recording stops only by a tap.
 */
class TimerUpdater implements Runnable {

	final RunOnUiTask task;

	TimerUpdater(RunOnUiTask task, View v) {
		this.task = task;
	}

	public void run() {
		task.owner.playedText.setText(DateFormat.format("mm:ss",task.owner.voiceNote.getPlaybackSeconds() * 1000));
		task.owner.recordedText.setText(DateFormat.format("mm:ss",task.owner.voiceNote.getRecordedSeconds() * 1000));
	}
}
