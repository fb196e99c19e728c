/*
 * Leaves the main activity for the menu activity with CLEAR_TOP, first marking playback done so
 * the player listener reports itself cancelled.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class ExitToMenuClickListener implements View.OnClickListener {

	final MainActivity activity;
	ExitToMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.playbackCallback.markDone();
		activity.finish();
		activity.startActivity(new Intent().setClass(activity, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

}
