/*
 * Click handler that logs an analytics event, launches the main activity for live rather than
 * on-demand viewing of the page's grand prix, and finishes the current activity.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class GrandPrixLiveClickListener implements View.OnClickListener {
    final HomeGrandPrixPageFragment fragment;

    GrandPrixLiveClickListener(HomeGrandPrixPageFragment fragment) {

        this.fragment = fragment;
    }

    public void onClick(View v) {

        com.flurry.android.FlurryAgent.logEvent("Home/GP/Live");
        int circuitId = fragment.grandPrix.getLapCount();

        Intent intent = new Intent(fragment.getActivity(), com.fennovex.sybelia2015.MainActivity.class);
        // CLEAR_TOP brings back an existing main activity in the task and closes the activities
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("com.fennovex.sybelia.onDemand", false);
        intent.putExtra("com.fennovex.sybelia.circuitId", circuitId);
        // The forced flag is true only when the position is greater than 1000.
        final boolean forcedVideo = fragment.grandPrix.getPosition() > 1000;

        intent.putExtra("com.fennovex.sybelia.forced", forcedVideo);

        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
