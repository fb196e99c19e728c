package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;

/**
 * Refreshes both time labels on each tick. When playback has ended by itself, it cancels the
 * timer, restores the play image and frees the shared lock.
 */
class PlayProgressRunnable implements Runnable {			

	final PlayProgressTask task;
	
	private final View view;
	
	PlayProgressRunnable(PlayProgressTask task, View v) {
		this.task = task;
		this.view = v;
	}
	
	public void run() {						

		task.parent.playedText.setText(DateFormat.format("mm:ss",task.parent.voiceNote.getPlaybackSeconds() * 1000));
		task.parent.recordedText.setText(DateFormat.format("mm:ss",task.parent.voiceNote.getRecordedSeconds() * 1000));

		// if we have reached the end of playback stop timer
		if (task.parent.voiceNote.isPlaying() == false) {
			// Cancelling here is what stops the ticks once the note reaches its end without a tap.
			task.parent.timer.cancel();

			// change button image
			view.setBackgroundResource(R.drawable.remote_feedback_play_button);

			// toggle global playback lock 
			task.parent.adapter.playbackActive = false;
		}
	}
}
