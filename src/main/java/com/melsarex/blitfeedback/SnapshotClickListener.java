/*
 * When clicked, opens a content picker limited to images through the adapter's activity.
 */
package com.melsarex.blitfeedback;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image picker; SendFeedbackActivity.onActivityResult handles request 1.
 */
class SnapshotClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;

	public SnapshotClickListener(NoteListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Intent in = new Intent(Intent.ACTION_GET_CONTENT);
		in.setType("image/*");
		adapter.activity.startActivityForResult(in, 1);
	}
}
