/*
 * Handles a team-info answer for TeamInfoTeamFragment, and does nothing once the fragment has no
 * activity or that activity is finishing.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

class TeamFragmentCallback implements GenericCallback {
	final TeamInfoTeamFragment fragment;
	
	TeamFragmentCallback(TeamInfoTeamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			if (!success) {
				// A ResponseException shows the not-available text with true as the second
				// argument; other failures show the request-failure text with false.
				if (error instanceof ResponseException) {
					fragment.LoadingController.showMessage(fragment.getResources().getString(R.string.notavailable), true);
				} else {
					fragment.LoadingController.showMessage(fragment.getResources().getString(R.string.request_failure), false);
				}
			} else {
				View parent = fragment.getView();
				// With no fragment view the content is not filled, but showPlaceholder still runs.
				if (parent != null) {
					fragment.populateTeamInfo(parent, DataManager.getInstance()
							.findResult(fragment.teamId, fragment.championshipId));
				}
				fragment.LoadingController.showPlaceholder();
			}
		}
	}

}
