/*
 * Click handler that moves a voice note to the end of its recording and refreshes its played and
 * recorded time labels. While the note is recording or playing, the click does nothing, so neither
 * one is disturbed.
 */
package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

class StopClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private AudioRecorder voiceNote;
	private TextView playedText;
	private TextView recordedText;

	public StopClickListener(NoteListAdapter adapter, AudioRecorder voiceNote, TextView playedText, TextView recordedText) {
		this.adapter = adapter;
		this.voiceNote = voiceNote;
		this.playedText = playedText;
		this.recordedText = recordedText;
	}

	public void onClick(View v) {
		if (voiceNote.isRecording() || voiceNote.isPlaying()) {
			return;
		}

		voiceNote.seekToRecordedEnd();

		// After the seek, the played label shows the position at the end of the recording.
		playedText.setText(DateFormat.format("mm:ss",voiceNote.getPlaybackSeconds() * 1000));
		recordedText.setText(DateFormat.format("mm:ss",voiceNote.getRecordedSeconds() * 1000));
	}
}
