/*
 * Handles the reply to the fragment's events-list request. A failure shows a status message, while
 * success hides the loading panel, fills the standings from DataManager's rider list and logs how
 * many milliseconds that took.
 */
package com.fennovex.sybelia2015;

import android.util.Log;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

import java.util.List;

class WorldStandingFragmentCallback implements GenericCallback {
	final WorldStandingFragment fragment;
	
	WorldStandingFragmentCallback(WorldStandingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(boolean success, Throwable t, Object obj) {
		// A null view means the fragment's layout is gone, so the reply is dropped.
		if (fragment.getView() == null) return;
		if (!success) {
			// Only a ResponseException shows the session-finished message, with the flag true.
			if (t instanceof ResponseException) 
				fragment.showStatus(R.string.session_finished, true);
			else 
				fragment.showStatus(R.string.msg_no_data, false);
		} else {
			// Reset the loading state.
			fragment.setPanelVisibility(false, fragment.getView());
			// Populate the standings.
			List rl = DataManager.getInstance().getRiders();
			long timestamp = System.currentTimeMillis();
			fragment.populateStandings(rl, fragment.getView());
			Log.d("WorldStandings", "showWorldStanding: " + (System.currentTimeMillis() - timestamp) + " ms.");
		}
	}
}
