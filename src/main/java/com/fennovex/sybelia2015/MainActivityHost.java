/*
 * Exposes the main activity to the data layer as an ActivityHost; setScreen shows the error dialog
 * for the given position once, guarded by the activity's ready flag.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import com.sybelia.data.ActivityHost;

class MainActivityHost implements ActivityHost {

	final MainActivity activity;
	MainActivityHost(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void setScreen(int position) {
		if (!activity.ready) {
			activity.ready = true;
			activity.showErrorDialog(position);
		}
	}

}
