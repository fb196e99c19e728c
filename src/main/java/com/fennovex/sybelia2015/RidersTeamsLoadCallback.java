package com.fennovex.sybelia2015;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

import java.util.List;

class RidersTeamsLoadCallback implements GenericCallback {
	final RidersTeamsFragment fragment;

	RidersTeamsLoadCallback(RidersTeamsFragment fragment1) {
		super();
		fragment = fragment1;
	}
	
	/**
	 * A null activity or view stops the update. Failures of any type leave the screen unchanged.
	 */
	@Override
	public void onResult(boolean success, Throwable throwable, Object data) {
		// Update the UI with any content
		if (fragment.getActivity() == null || fragment.rootView == null)
		  return; // nothing to do

		if (!success) {
			if (throwable instanceof ResponseException) {
			  // Error
			}
		} else {
			// category is read now, not when the request was made. A tab switched in the meantime
			// gets its own list, or nothing if that list is still null.
			List rider2s = DataManager.getInstance().getRidersFor(fragment.category);
			if (rider2s != null) {
				// Same screen-size split as RidersTeamsTabClickListener, binding to gridView or
				// list.
				if (DeviceUtils.isXLargeScreen((Context) fragment.getActivity())) {
					// Multicolumn view with gridview
					GridView grid = (GridView)fragment.rootView.findViewById(R.id.gridView);
		
					fragment.adapter = new RiderListAdapter2(fragment.getActivity(), fragment.category);
					grid.setAdapter(fragment.adapter);
		
					fragment.adapter.setRiders(rider2s);
				} else {
					// Single column view with listview
					ListView list = (ListView)fragment.rootView.findViewById(R.id.list);
		
					fragment.adapter = new RiderListAdapter2(fragment.getActivity(), fragment.category);
					list.setAdapter(fragment.adapter);
		
					fragment.adapter.setRiders(rider2s);
				}
			}
		}
	}
}
