/*
 * Play/pause toggle for one voice note, ignored while recording. Starting needs the recording to
 * be stopped and the adapter's playbackActive flag clear: it sets the flag, starts playback, and
 * schedules a progress task every 300 ms after a 300 ms delay. When playback ends, that task
 * cancels the timer and resets the button and flag. Clicking during playback stops it, cancels the
 * timer, refreshes the labels and clears the flag.
 */
package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;

class PlayToggleListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	AudioRecorder voiceNote;
	TextView playedText;
	TextView recordedText;
	Timer timer;

	public PlayToggleListener(NoteListAdapter adapter, AudioRecorder voiceNote, TextView playedText, TextView recordedText) {
		this.adapter = adapter;
		this.voiceNote = voiceNote;
		this.playedText = playedText;
		this.recordedText = recordedText;
	}

	public void onClick(View v) {

		if (voiceNote.isRecording()) {
			return;
		}

		// if we're currently performing playback
		if (voiceNote.isPlaying()) {
			// stop playback
			voiceNote.stopPlayback();
			// stop timer
			timer.cancel();

			playedText.setText(DateFormat.format("mm:ss",voiceNote.getPlaybackSeconds() * 1000));
			recordedText.setText(DateFormat.format("mm:ss",voiceNote.getRecordedSeconds() * 1000));

			// change button image
			v.setBackgroundResource(R.drawable.remote_feedback_play_button);

			// toggle global playback lock 
			adapter.playbackActive = false;
		} else if (voiceNote.isRecordingStopped()
				&& adapter.playbackActive == false) {
			// toggle global playback lock 
			adapter.playbackActive = true;
			// start playback
			voiceNote.startPlayback();

			// A new Timer is made on each start because a cancelled Timer cannot schedule again.
			// The field keeps it so the stop branch can cancel it.
			timer = new Timer();

			// schedule timer event
			timer.scheduleAtFixedRate(new PlayProgressTask(PlayToggleListener.this, v), 300, 300);

			// change button image
			v.setBackgroundResource(R.drawable.remote_feedback_pause_button);
		}

	}
}
