/*
 * Focus listener that shows a short toast on the adapter's activity whenever a view gains or loses
 * focus.
 */
package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.Toast;

class FocusToastListener implements View.OnFocusChangeListener {
	final NoteListAdapter adapter;

	FocusToastListener(NoteListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			Toast.makeText(adapter.activity, "No focus", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(adapter.activity, "Focus", Toast.LENGTH_SHORT).show();
		}
	}
}
