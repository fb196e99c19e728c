/*
 * Requests the fragment's team info again with a new TeamFragmentCallback, then calls showContent
 * on the loading controller without waiting for the answer.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class TeamFragmentReloadClickListener implements View.OnClickListener {
	final TeamInfoTeamFragment fragment;
	
	TeamFragmentReloadClickListener(TeamInfoTeamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DataManager.getInstance().requestTeamInfo(
				fragment.getActivity(), fragment.teamId, new TeamFragmentCallback(fragment));
		fragment.LoadingController.showContent();
	}

}
