/*
 * Callback for the rider profile request, such as the one RiderInfoRetryClickListener sends. On
 * failure it shows the reload control and an error text. On success it passes DataManager's rider
 * info to updateDetails and shows the parent group. Both outcomes hide the update indicator.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.TextView;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

class RiderInfoLoadCallback implements GenericCallback {
	final RiderInfoActivity activity;	

	RiderInfoLoadCallback(RiderInfoActivity activity1) {
		super();
		activity = activity1;
	}
	
	@Override
	public void onResult(boolean success, Throwable throwable, Object data) {
		// Update the UI with any content
		if (!activity.active || activity.isFinishing())
		  return; // nothing to do
		
		if (!success) {
			// A ResponseException gets the cannot-connect text; any other failure, including a
			// null throwable, gets the default error text.
			if (throwable instanceof ResponseException) {
				activity.findViewById(R.id.reload).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.label)).setText(R.string.error_cannotconnect);
				activity.findViewById(R.id.update).setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.reload).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.label)).setText(R.string.default_error);
				activity.findViewById(R.id.update).setVisibility(View.GONE);
			}
		} else {
			// Show rider information
			activity.updateDetails(DataManager.getInstance().getRiderInfo(activity.riderId));
			
			activity.findViewById(R.id.parent_group).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.update).setVisibility(View.GONE);
		}
	}
}
