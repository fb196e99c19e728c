/*
 * Makes the splash progress indicator visible; SplashThread posts it with runOnUiThread because
 * views may only be changed on the UI thread.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class SplashShowProgressRunnable implements Runnable {
	
	final SplashThread thread;
	
	SplashShowProgressRunnable(SplashThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
	}

}
