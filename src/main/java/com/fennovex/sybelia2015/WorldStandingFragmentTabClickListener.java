/*
 * Handles taps on the fragment's three category toggles by checking the tapped one, clearing the
 * rest, logging an analytics event and showing the matching championship.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.flurry.android.FlurryAgent;

class WorldStandingFragmentTabClickListener implements View.OnClickListener {
	final WorldStandingFragment fragment;

	WorldStandingFragmentTabClickListener(WorldStandingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.firstToggle) {
			FlurryAgent.logEvent("Home/WorldStanding/MGP");
			fragment.firstToggle.setChecked(true);
			fragment.secondToggle.setChecked(false);
			fragment.thirdToggle.setChecked(false);
			// The first toggle means championship 3. The field is stored only after
			// showChampionship returns, so during that call the field still holds the previous
			// selection.
			fragment.showChampionship(3);
			fragment.championship = 3;
		} else if (v == fragment.secondToggle) {
			FlurryAgent.logEvent("Home/WorldStanding/M2");
			fragment.firstToggle.setChecked(false);
			fragment.secondToggle.setChecked(true);
			fragment.thirdToggle.setChecked(false);
			fragment.showChampionship(2);
			fragment.championship = 2;
		} else if (v == fragment.thirdToggle) {
			FlurryAgent.logEvent("Home/WorldStanding/M3");
			fragment.firstToggle.setChecked(false);
			fragment.secondToggle.setChecked(false);
			fragment.thirdToggle.setChecked(true);
			fragment.showChampionship(1);
			fragment.championship = 1;
		}
	}
}
