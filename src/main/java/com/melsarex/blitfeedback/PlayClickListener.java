/*
 * Click handler that rewinds a voice note and refreshes its played and recorded time labels. While
 * the note is recording or playing, the click does nothing, so a rewind never interrupts either
 * one.
 */
package com.melsarex.blitfeedback;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

class PlayClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private AudioRecorder voiceNote;
	private TextView playedText;
	private TextView recordedText;

	public PlayClickListener(NoteListAdapter adapter, AudioRecorder voiceNote, TextView playedText, TextView recordedText) {
		this.adapter = adapter;
		this.voiceNote = voiceNote;
		this.playedText = playedText;
		this.recordedText = recordedText;
	}

	public void onClick(View v) {		
		if (voiceNote.isRecording() || voiceNote.isPlaying()) {
			return;
		}

		voiceNote.rewindPlayback();

		// Labels show mm:ss built from whole seconds. For example, 5 seconds reads 00:05.
		playedText.setText(DateFormat.format("mm:ss",voiceNote.getPlaybackSeconds() * 1000));
		recordedText.setText(DateFormat.format("mm:ss",voiceNote.getRecordedSeconds() * 1000));
	}
}
