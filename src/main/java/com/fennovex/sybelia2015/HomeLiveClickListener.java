/*
 * Opens MainActivity in live (not on-demand) mode from the home screen. It logs an analytics
 * event, copies a circuit id and two flags from the DataManager singleton into intent extras, then
 * finishes the menu activity.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.sybelia.model.Results;

/**
 * Click listener for 'Live' button on the Home screen.
 */
class HomeLiveClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    HomeLiveClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	com.flurry.android.FlurryAgent.logEvent("Home/Live");
    	DataManager data = DataManager.getInstance();
    	// The index comes from getRetryCount; a value outside the getRiders list throws
    	// IndexOutOfBoundsException, and the element must be a Results.
    	int circuitId = ((Results) data.getRiders().get(data.getRetryCount())).getLapCount();
    	
    	Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP reuses a MainActivity already in the task, closing anything above it, instead
		// of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("com.fennovex.sybelia.onDemand", false);
		intent.putExtra("com.fennovex.sybelia.circuitId", circuitId);
		intent.putExtra("com.fennovex.sybelia.forced", data.isLiveNow());
		intent.putExtra("com.fennovex.sybelia.tkid", data.getWeatherCount());
		activity.startActivity(intent);
		activity.finish();
    }
}
