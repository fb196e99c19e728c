/*
 * Cancel button of the update dialog built in SplashUpdateCheckCallback: it marks settings as
 * loaded and calls checkReady, so the splash goes on without updating.
 */
package com.fennovex.sybelia2015;

import android.content.DialogInterface;

class SplashSkipClickListener implements DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	
	SplashSkipClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.settingsLoaded = true;
		activity.checkReady();
	}

}
