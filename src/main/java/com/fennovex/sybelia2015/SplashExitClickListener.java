/*
 * Dialog button handler that only finishes the splash activity, whichever button was pressed.
 */
package com.fennovex.sybelia2015;

import android.content.DialogInterface;

class SplashExitClickListener implements DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	
	SplashExitClickListener(SplashActivity activity) {
				this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
