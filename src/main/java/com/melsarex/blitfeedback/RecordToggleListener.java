/*
 * Record toggle for one voice note, ignored during playback. Starting needs the adapter's
 * playbackActive flag clear: it sets the flag, starts recording, schedules a RunOnUiTask every 300
 * ms after a 300 ms delay, and runs the rec animation on the button. A second click stops
 * recording, cancels the timer, refreshes both time labels, clears the animation and releases the
 * flag.
 */
package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Timer;

class RecordToggleListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	AudioRecorder voiceNote;
	TextView playedText;
	TextView recordedText;
	Timer timer;

	public RecordToggleListener(NoteListAdapter adapter, AudioRecorder voiceNote,
			TextView playedText, TextView recordedText) {

		this.adapter = adapter;
		this.voiceNote = voiceNote;
		this.playedText = playedText;
		this.recordedText = recordedText;
	}

	public void onClick(View v) {

		if (voiceNote.isPlaying()) {
			return;
		}
		// if we're currently performing recording
		if (voiceNote.isRecording()) {
			// stop recording
			voiceNote.stopRecording();
			// stop timer
			timer.cancel();

			playedText.setText(DateFormat.format("mm:ss",voiceNote.getPlaybackSeconds() * 1000));
			recordedText.setText(DateFormat.format("mm:ss",voiceNote.getRecordedSeconds() * 1000));

			v.clearAnimation();

			// toggle playing lock 
			adapter.playbackActive = false;
		} else if (adapter.playbackActive == false) {
			// toggle playing lock 
			adapter.playbackActive = true;
			// start recording
			voiceNote.startRecording();

			// A new Timer is made for each recording because a cancelled Timer cannot be reused.
			// It is kept in the field so the stop branch can cancel it.
			timer = new Timer();

			// schedule timer event
			timer.scheduleAtFixedRate(new RunOnUiTask(RecordToggleListener.this, v), 300, 300);

			Animation anim = AnimationUtils.loadAnimation(adapter.activity, R.anim.rec_animation);
			v.startAnimation(anim);

		}
	}
}
