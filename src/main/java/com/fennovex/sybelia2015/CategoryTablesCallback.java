/*
 * Receives the outcome of a world standings request for a category fragment. A failure becomes a
 * status message, while success rebuilds the fragment's tables and logs how many milliseconds that
 * took.
 */
package com.fennovex.sybelia2015;

import android.util.Log;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;
import com.sybelia.parser.ParseFailureException;

class CategoryTablesCallback implements GenericCallback {
	final WorldStandingCategoryFragment fragment;
	
	CategoryTablesCallback(WorldStandingCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(boolean success, Throwable t, Object obj) {
		// Once the fragment has no activity, the reply is dropped, so a result arriving after
		// detach does nothing.
		if (fragment.getActivity() == null) return;
		if (!success) {
			// A server response error and a parse error both show the not-available message with
			// the flag true; any other failure shows the no-data message with it false.
			if (t instanceof ResponseException) 
				fragment.showStatus(R.string.standings_not_available, true);
			else if (t instanceof ParseFailureException)
				fragment.showStatus(R.string.standings_not_available, true);
			else 
				fragment.showStatus(R.string.msg_no_data, false);
		} else {
			long timestamp = System.currentTimeMillis();
			fragment.loadTables();
			Log.d("WorldStandingCategoryFragment", "updateTables: " + (System.currentTimeMillis() - timestamp) + " ms.");
		}
	}
}
