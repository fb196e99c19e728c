/*
 * On click, shows the note popup menu anchored at the clicked view and passes menu choices to a
 * NoteMenuItemListener that holds the same item index, which can remove that item.
 */
package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.PopupMenu;

class NoteMenuClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private int noteIndex;

	public NoteMenuClickListener(NoteListAdapter adapter, int noteIndex) {
		this.adapter = adapter;
		this.noteIndex = noteIndex;
	}

	public void onClick(View v) {
		PopupMenu popupMenu = new PopupMenu(adapter.activity, v);
		popupMenu.getMenuInflater().inflate(R.menu.remote_feedback_note_menu,
				popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new NoteMenuItemListener(adapter, 
				noteIndex));
		popupMenu.show();
	}

}
