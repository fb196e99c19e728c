/*
 * Click handler for the four main rider tabs: profile, summary, bike and biography. It shows the
 * fragment for its URL, unchecks all four toggles, then checks the clicked one and sets the
 * dropScreen button to that tab's title. If the stored rider info has its flag set, it passes that
 * info to the current fragment. It ends by calling toggleOverlay.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.sybelia.model.Session2;

class RiderInfoTabClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;
	private String url;

	public RiderInfoTabClickListener(RiderInfoActivity activity1, String s) {
		super();
		activity = activity1;
		url = s;
	}

	@Override
	public void onClick(View v) {
		// Show fragment
		activity.showFragment(url);

		// Reset all toggle buttons tab
		ToggleButton toggleProfile = (ToggleButton)activity.findViewById(R.id.toggleProfile);
		ToggleButton toggleSummary = (ToggleButton)activity.findViewById(R.id.toggleSummary);
		ToggleButton toggleBike = (ToggleButton)activity.findViewById(R.id.toggleBike);
		ToggleButton toggleBiography = (ToggleButton)activity.findViewById(R.id.toggleBiography);

		toggleProfile.setChecked(false);
		toggleSummary.setChecked(false);
		toggleBike.setChecked(false);
		toggleBiography.setChecked(false);

		// Fetched once before the branch; each tab branch calls getFlag on it, so it must be
		// non-null when a tab toggle is clicked.
		Session2 session = DataManager.getInstance().getRiderInfo(activity.riderId);

		// The tab is chosen by identity with the clicked view; for example, toggleBike sets
		// tab_bike as the label and casts currentFragment to RiderBikeFragment.
		if (v == toggleProfile) {
			toggleProfile.setChecked(true);
			
			Button buttonScreen = (Button)activity.findViewById(R.id.dropScreen);
			buttonScreen.setText(R.string.tab_profile);

			if (session.getFlag()) {
				// The cast relies on showFragment, called at the top, having made currentFragment
				// the profile fragment.
				RiderProfileFragment profileFragment = (RiderProfileFragment)activity.currentFragment;
				profileFragment.setRiderData(session);
			}
		} else if (v == toggleSummary) {
			toggleSummary.setChecked(true);
			
			Button buttonScreen = (Button)activity.findViewById(R.id.dropScreen);
			buttonScreen.setText(R.string.tab_riderdata);
			
			if (session.getFlag()) {
				RiderSummaryFragment summaryFragment = (RiderSummaryFragment)activity.currentFragment;
				summaryFragment.setRiderData(session);
			}
		} else if (v == toggleBike) {
			toggleBike.setChecked(true);
			
			Button buttonScreen = (Button)activity.findViewById(R.id.dropScreen);
			buttonScreen.setText(R.string.tab_bike);
			
			if (session.getFlag()) {
				RiderBikeFragment bikeFragment = (RiderBikeFragment)activity.currentFragment;
				bikeFragment.setRider(session);
			}
		} else if (v == toggleBiography) {
			toggleBiography.setChecked(true);
			
			Button buttonScreen = (Button)activity.findViewById(R.id.dropScreen);
			buttonScreen.setText(R.string.tab_biography);

			if (session.getFlag()) {
				RiderBiographyFragment bioFragment = (RiderBiographyFragment)activity.currentFragment;
				bioFragment.setRider(session);
			}
		}

		// Runs even when the clicked view matched none of the four toggles.
		activity.toggleOverlay();
	}
	
}
