/*
 * Defers the fragment's setupGrandPrixSelector call until this Runnable is run.
 */
package com.fennovex.sybelia2015;

class MediaDeferredRunnable implements Runnable {
	final MediaFragment fragment;

	MediaDeferredRunnable(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setupGrandPrixSelector();
	}
}
