/*
 * Result callback for the world standing request. Failures are reported through the data manager's
 * debug channel, with parser errors sending their inner error; success sets resumeDone, fills the
 * championship list if the fragment still has a view, and starts the auto scroll once all six
 * readiness flags are true.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.sybelia.parser.ParserException;

class WorldStandingCallback implements com.fenlenex.net.GenericCallback {

    final HomeFragment fragment;

    WorldStandingCallback(HomeFragment fragment){this.fragment  = fragment;}

    public void onResult(boolean success, Throwable error, Object response) {
        // Unlike the other home callbacks, this one acts without checking viewCreated or whether
        // the activity is finishing.
        if (!success) {
            if (error instanceof ParserException) {
                ParserException cause = (ParserException) error;
                // Debug info
                DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(cause.getError(), "Platform error in worldstanding service.", "HomeFragment"), null);
            } else {
                // Debug info
                DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(error, "Unknown (probably connection) error in worldstanding service.", "HomeFragment"), null);
            }
        } else {

                // resumeDone is set even when there is no view, so the readiness check below can
                // still pass.
                fragment.resumeDone = true;
                // Make sure that we still have a view
                View v = fragment.getView();
                if (v!=null) {
                    // Populate the latest championship view
                    fragment.populateList(v);
                }

            // Now check to see if all data has been loaded
            if (fragment.videosLoaded && fragment.calendarLoaded && fragment.newsLoaded &&
                    fragment.pending1 && fragment.pending2 && fragment.resumeDone) {
                fragment.startAutoScroll();
            }
        }
    }
}
