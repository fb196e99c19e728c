/*
 * Keeps a report item's text note in step with an edit field: after each edit the field's full
 * text replaces the note, and the shared feedback session is marked active.
 */
package com.melsarex.blitfeedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;

class NoteTextWatcher implements TextWatcher {
	final NoteListAdapter adapter;
	private ReportItem note;

	public NoteTextWatcher(NoteListAdapter adapter, ReportItem note) {
		this.adapter = adapter;
		this.note = note;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		note.setTextNote(s.toString());
		FeedbackSession.getInstance().setActive(true);
	}
}
