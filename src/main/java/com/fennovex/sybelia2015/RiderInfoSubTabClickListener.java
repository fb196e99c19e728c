/*
 * Click handler for the summary, bike and biography sub-tab toggles. It unchecks all three and
 * asks the activity to show the fragment for the URL given at construction. It then checks the
 * clicked toggle and, if the stored rider info has its flag set, hands that info to the
 * now-current fragment.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

import com.sybelia.model.Session2;

class RiderInfoSubTabClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;
	private String url;

	public RiderInfoSubTabClickListener(RiderInfoActivity activity1, String s) {
		super();
		activity = activity1;
		url = s;
	}

	@Override
	public void onClick(View v) {
		// Reset other tab buttons
		ToggleButton toggleSummary = (ToggleButton)activity.findViewById(R.id.subToggleSummary);
		ToggleButton toggleBike = (ToggleButton)activity.findViewById(R.id.subToggleBike);
		ToggleButton toggleBiography = (ToggleButton)activity.findViewById(R.id.subToggleBiography);

		toggleSummary.setChecked(false);
		toggleBike.setChecked(false);
		toggleBiography.setChecked(false);

		// The casts below assume showFragment has made currentFragment match the clicked tab;
		// otherwise they throw ClassCastException.
		activity.showFragment(url);

		// The tab is chosen by comparing the clicked view with each toggle by identity; a view
		// that is none of the three leaves all of them unchecked.
		if (v == toggleSummary) {
			toggleSummary.setChecked(true);

			Session2 session = DataManager.getInstance().getRiderInfo(activity.riderId);
			// Without the flag the toggle stays checked, but the fragment receives no data.
			if (!session.getFlag())
			  return;

			RiderSummaryFragment summaryFragment = (RiderSummaryFragment)activity.currentFragment;
			summaryFragment.setRiderData(session);
		} else if (v == toggleBike) {
			toggleBike.setChecked(true);

			Session2 session = DataManager.getInstance().getRiderInfo(activity.riderId);
			if (!session.getFlag())
			  return;

			RiderBikeFragment bikeFragment = (RiderBikeFragment)activity.currentFragment;
			bikeFragment.setRider(session);
		} else if (v == toggleBiography) {
			toggleBiography.setChecked(true);

			Session2 session = DataManager.getInstance().getRiderInfo(activity.riderId);
			if (!session.getFlag())
			  return;

			
			RiderBiographyFragment bioFragment = (RiderBiographyFragment)activity.currentFragment;
			bioFragment.setRider(session);
		}
	}
}
