/*
 * Callback for the rider bike request that updates the fragment's view once the result arrives. On
 * failure it shows the error layout with the cannot-connect text. On success it fills the
 * fragment's bike list from DataManager, binds the details and shows the bike layout. Both
 * outcomes hide the loading layout.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.TextView;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

class RiderBikeLoadCallback implements GenericCallback {
	final RiderBikeFragment fragment;

	RiderBikeLoadCallback(RiderBikeFragment fragment1) {
		super();
		fragment = fragment1;
	}

	@Override
	public void onResult(boolean success, Throwable throwable, Object data) {
		// Update the UI with any content
		View root = fragment.getView();
		// A result can arrive after the fragment has lost its activity or view; with root null the
		// view lookups below would throw, so the result is dropped.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || root == null)
			return; // nothing to do

		if (!success) {
			if (throwable instanceof ResponseException) {
				root.findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
				((TextView)root.findViewById(R.id.label)).setText(R.string.error_cannotconnect);
				root.findViewById(R.id.loading_layout).setVisibility(View.GONE);
			} else {
				root.findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
				((TextView)root.findViewById(R.id.label)).setText(R.string.error_cannotconnect);
				root.findViewById(R.id.loading_layout).setVisibility(View.GONE);
			}
		} else {
			// Load bike information
			fragment.bikeList = DataManager.getInstance().findResult(fragment.rider.getDuration(), fragment.rider.getStartTime());
			fragment.bindBikeDetails(root);

			root.findViewById(R.id.bike_layout).setVisibility(View.VISIBLE);
			root.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}
}
