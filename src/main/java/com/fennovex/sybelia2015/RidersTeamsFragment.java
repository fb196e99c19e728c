/*
 * Shows the rider entry list for one category, starting at 3, in a ListView on phones and a
 * GridView on extra-large screens. When DataManager has no cached list for the category, it
 * requests one with a RidersTeamsLoadCallback and leaves the adapter unset. Otherwise it builds a
 * RiderListAdapter2 and hands it the riders. Each of the three tab views gets a listener carrying
 * category 3, 2 or 1.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

public class RidersTeamsFragment extends Fragment {
	
	View rootView;
	RiderListAdapter2 adapter;
	
	private int selectedPosition = -1;
	int category;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rider_teams_layout, container, false);
		
		View classView = rootView.findViewById(R.id.toggleSybeLia);
		classView.setOnClickListener(new RidersTeamsTabClickListener(RidersTeamsFragment.this, 3));
		View moto2View = rootView.findViewById(R.id.toggleMoto2);
		moto2View.setOnClickListener(new RidersTeamsTabClickListener(RidersTeamsFragment.this, 2));
		View moto3View = rootView.findViewById(R.id.toggleMoto3);
		moto3View.setOnClickListener(new RidersTeamsTabClickListener(RidersTeamsFragment.this, 1));
		
		category = 3;
		
		if (!DeviceUtils.isXLargeScreen(getActivity())) {
			List riders = DataManager.getInstance().getRidersFor(category);
			if (riders == null) {
				DataManager.getInstance().requestEntryList(getActivity(), category, new RidersTeamsLoadCallback(RidersTeamsFragment.this));
			} else {
				ListView listView = (ListView) rootView.findViewById(R.id.list);
				adapter = new RiderListAdapter2(getActivity(), category);
				listView.setAdapter(adapter);
				adapter.setRiders(riders);
			}
			
		} else {
			GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
			List riders = DataManager.getInstance().getRidersFor(category);
			if (riders == null) {
				DataManager.getInstance().requestEntryList(getActivity(), category, new RidersTeamsLoadCallback(RidersTeamsFragment.this));
			} else {
				adapter = new RiderListAdapter2(getActivity(), category);
				gridView.setAdapter(adapter);
				adapter.setRiders(riders);
			}
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Drops the view reference once the view is torn down, so rootView is null between
		// onDestroyView and the next onCreateView.
		rootView = null;
		super.onDestroyView();
	}
}
