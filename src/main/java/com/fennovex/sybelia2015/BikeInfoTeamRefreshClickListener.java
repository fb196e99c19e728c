/*
 * Click handler that asks DataManager to reload the fragment's team information and switches the
 * team tabs to their content view.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class BikeInfoTeamRefreshClickListener implements View.OnClickListener {
	final BikeInfoTeamFragment fragment;

	BikeInfoTeamRefreshClickListener(BikeInfoTeamFragment f) {
		super();
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		// Reload team information
		DataManager.getInstance().requestTeamInfo(fragment.getActivity(), fragment.teamId, new TeamInfoServiceCallback(fragment));
		// Runs right after the request is sent; TeamInfoServiceCallback later replaces this with a
		// placeholder or an error message.
		fragment.teamTabs.showContent();
	}
}
