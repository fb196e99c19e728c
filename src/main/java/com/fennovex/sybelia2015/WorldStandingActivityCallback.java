/*
 * Handles the reply to the activity's events-list request. A failure shows a status message, while
 * success ends loading and fills the standings from DataManager's rider list.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

import java.util.List;

class WorldStandingActivityCallback implements GenericCallback {
	final WorldStandingActivity activity;
	
	WorldStandingActivityCallback(WorldStandingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success, Throwable t, Object obj) {
		// Replies are ignored once the activity is inactive or finishing.
		if (!activity.isActive || activity.isFinishing()) return;
		if (!success) {
			// Only a ResponseException gets the session-finished message, with the flag true.
			if (t instanceof ResponseException) 
				activity.showStatus(R.string.session_finished, true);
			else 
				activity.showStatus(R.string.msg_no_data, false);
		} else {
			// Reset the loading state.
			activity.setLoadingState(false);
			// Populate the standings.
			List rl = DataManager.getInstance().getRiders();
			activity.populateStandings(rl);
		}
	}
}
