package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;

/**
 * Result callback for Media loads; it takes no action on the result.
 */
class MediaLoadCallback implements GenericCallback {
	/**
	 * Implements ResultCallback. Results, errors and data change no state here.
	 */
	final MediaFragment fragment;

	MediaLoadCallback(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean result, Throwable error, Object data) {
		if (fragment.getActivity() != null && !result) {
		}
	}
}
