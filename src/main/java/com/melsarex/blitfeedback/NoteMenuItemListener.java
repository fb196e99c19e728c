/*
 * Handles a note menu choice. Only the remove entry acts: it removes the item at the stored index
 * and refreshes the list, returning true only in that case.
 */
package com.melsarex.blitfeedback;

import android.view.MenuItem;
import android.widget.PopupMenu;

class NoteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final NoteListAdapter adapter;
	private int noteIndex;

	public NoteMenuItemListener(NoteListAdapter adapter, int noteIndex) {
		this.adapter = adapter;
		this.noteIndex = noteIndex;
	}

	public boolean onMenuItemClick(MenuItem item) {
		boolean result = false;
		
		if (item.getItemId() == R.id.menu_remove) {
			adapter.removeItem(noteIndex);
			adapter.notifyDataSetChanged();
			result = true;
		}
		
		return result;
	}

}
