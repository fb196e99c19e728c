/*
 * Handles the team-info answer for TeamInfoActivity, and ignores it once the activity is
 * finishing. On success it fills the screen from the team that DataManager.findResult returns for
 * the activity's teamId and championshipId, then shows the content layout and hides the loading
 * box.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.TextView;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

class TeamInfoCallback implements GenericCallback {
	final TeamInfoActivity activity;
	
	TeamInfoCallback(TeamInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		if (!activity.isFinishing()) {
			if (!success) {
				// A response error shows the not-available text and any other failure the
				// request-failure text. Both hide the loading box.
				if (error instanceof ResponseException) {
					activity.findViewById(R.id.error_box).setVisibility(View.VISIBLE);
					((TextView)activity.findViewById(R.id.error_title)).setText(R.string.notavailable);
					activity.findViewById(R.id.loading_box).setVisibility(View.GONE);
				} else {
					activity.findViewById(R.id.error_box).setVisibility(View.VISIBLE);
					((TextView)activity.findViewById(R.id.error_title)).setText(R.string.request_failure);
					activity.findViewById(R.id.loading_box).setVisibility(View.GONE);
				}
			} else {
				// The data comes from DataManager; userState is not read.
				activity.showTeam(DataManager.getInstance()
						.findResult(activity.teamId, activity.championshipId));
				activity.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.loading_box).setVisibility(View.GONE);
			}
		}
	}

}
