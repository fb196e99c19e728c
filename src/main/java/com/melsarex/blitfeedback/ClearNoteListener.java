/*
 * Click handler that erases one report item's text note and hides the layout showing it.
 */
package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.LinearLayout;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;

class ClearNoteListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private LinearLayout layout;
	private ReportItem note;

	public ClearNoteListener(NoteListAdapter adapter, LinearLayout layout, int noteIndex) {

		this.adapter = adapter;
		this.layout = layout;
		
		// The item is fetched once here, so every later click clears this same object.
		note = FeedbackSession.getInstance().getReport().getItems().get(noteIndex); 
	}

	public void onClick(View v) {
		
		note.setTextNote("");
		layout.setVisibility(View.GONE);
	}
}
