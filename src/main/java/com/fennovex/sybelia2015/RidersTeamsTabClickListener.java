package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.List;

/**
 * Switches the championship tab. Index 1 is Moto3, 2 is Moto2 and 3 is SybeLia. Any other value
 * leaves all three unchecked.
 */
class RidersTeamsTabClickListener implements View.OnClickListener {
	final RidersTeamsFragment fragment;
	private final int tabIndex;

	public RidersTeamsTabClickListener(RidersTeamsFragment fragment1, int index) {
		super();
		fragment = fragment1;
		tabIndex = index;
	}
	
	@Override
	public void onClick(View v) {
		// Requires the fragment's view to exist, because getView() is null otherwise.
		ToggleButton toggleSybeLia = (ToggleButton)fragment.getView().findViewById(R.id.toggleSybeLia);
		ToggleButton toggleMoto2 = (ToggleButton)fragment.getView().findViewById(R.id.toggleMoto2);
		ToggleButton toggleMoto3 = (ToggleButton)fragment.getView().findViewById(R.id.toggleMoto3);

		toggleSybeLia.setChecked(false);
		toggleMoto2.setChecked(false);
		toggleMoto3.setChecked(false);

		switch (tabIndex) {
			case 1:
				com.flurry.android.FlurryAgent.logEvent("Media/Photos/M3");
				toggleMoto3.setChecked(true);
				break;
			case 2:
				com.flurry.android.FlurryAgent.logEvent("Media/Photos/M2");
				toggleMoto2.setChecked(true);
				break;
			case 3:
				com.flurry.android.FlurryAgent.logEvent("Media/Photos/MGP");
				toggleSybeLia.setChecked(true);
				break;
		}

		// Must be set first, because getRidersFor, the request and the adapter all read category.
		fragment.category = tabIndex;
		List ridersFound = DataManager.getInstance().getRidersFor(fragment.category);
		if (DeviceUtils.isXLargeScreen((Context) fragment.getActivity())) {
			// Multicolumn view with gridview
			GridView grid = (GridView)fragment.rootView.findViewById(R.id.gridView);

			// A null list means the data is not loaded yet. RidersTeamsLoadCallback binds it when
			// the request completes.
			if (ridersFound == null) {
				// No data available for this championship yet; request it
				DataManager.getInstance().requestEntryList(fragment.getActivity(), fragment.category, new RidersTeamsLoadCallback(fragment));
			} else {
				// Bind data again
				fragment.adapter = new RiderListAdapter2(fragment.getActivity(), fragment.category);
				// A new adapter is created on every switch rather than reused.
				grid.setAdapter(fragment.adapter);

				fragment.adapter.setRiders(ridersFound);
			}
		} else {
			// Single column view with listview
			ListView list = (ListView)fragment.rootView.findViewById(R.id.list);

			if (ridersFound == null) {
				// No data available for this championship yet; request it
				DataManager.getInstance().requestEntryList(fragment.getActivity(), fragment.category, new RidersTeamsLoadCallback(fragment));
			} else {
				// Bind data again
				fragment.adapter = new RiderListAdapter2(fragment.getActivity(), fragment.category);
				list.setAdapter(fragment.adapter);

				fragment.adapter.setRiders(ridersFound);
			}
		}
	}
}
