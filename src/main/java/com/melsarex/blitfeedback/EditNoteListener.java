/*
 * Click handler that opens EditActivity for one report item, passing the item's position in the
 * session's item list as an intent extra.
 */
package com.melsarex.blitfeedback;

import android.content.Intent;
import android.view.View;

class EditNoteListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private int noteIndex;

	public EditNoteListener(NoteListAdapter adapter, int noteIndex) {
		this.adapter = adapter;
		this.noteIndex= noteIndex;
	}

	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.activity, EditActivity.class);
		
		intent.putExtra("com.melsarex.blitfeedback.noteIndex", noteIndex);
		
		adapter.activity.startActivity(intent);

	}
}
