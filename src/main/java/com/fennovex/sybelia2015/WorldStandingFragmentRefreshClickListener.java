/*
 * Handles a refresh tap on the world standing fragment by requesting the events list from
 * DataManager with a WorldStandingFragmentCallback, then showing the loading panel.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class WorldStandingFragmentRefreshClickListener implements View.OnClickListener {
	final WorldStandingFragment fragment;

	WorldStandingFragmentRefreshClickListener(WorldStandingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		DataManager.getInstance().requestEventsList(fragment.getActivity(),
				new WorldStandingFragmentCallback(fragment));
		fragment.setPanelVisibility(true, fragment.getView());
	}
}
