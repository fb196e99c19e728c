/*
 * Marks the splash images as loaded and calls checkReady whatever the outcome, so a failed request
 * also counts as finished.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;

class SplashMarkerCallback implements GenericCallback {
	
	final SplashActivity activity;
	
	SplashMarkerCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		activity.imagesLoaded = true;
		activity.checkReady();
	}

}
