package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Click listener in Media that toggles the overlay.
 */
class MediaRefreshClickListener implements View.OnClickListener {
	final MediaFragment fragment;

	MediaRefreshClickListener(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleOverlay();
	}
}
