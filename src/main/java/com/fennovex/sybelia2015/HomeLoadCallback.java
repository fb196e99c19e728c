/*
 * Result callback for the home screen load. On success it marks each home data set as loaded once
 * the data manager holds it, runs that set's one-time setup, and starts the auto scroll when all
 * six readiness flags on the fragment are true. Results that arrive after the view is gone or
 * while the activity is finishing are dropped.
 */
package com.fennovex.sybelia2015;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class HomeLoadCallback implements com.fenlenex.net.GenericCallback {
    final HomeFragment fragment ;

    HomeLoadCallback (HomeFragment fragment) {this.fragment = fragment;}

    public void onResult(boolean success, Throwable error, Object response) {
        // Make sure that we still have a view
        View v = fragment.getView();

        if (fragment.viewCreated && v!=null && !fragment.getActivity().isFinishing()) {

            if (!success) {
                if (error instanceof com.fenlenex.http.ResponseException) {
                }
            } else {
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();

                // Each loaded flag is set at most once, so later results skip setup already done.
                if (!fragment.videosLoaded && DataManager.getInstance().getEventsFor(3) != null) {
                    fragment.videosLoaded = true;
                }

                if (!fragment.calendarLoaded && DataManager.getInstance().getRiders() != null) {
                    fragment.calendarLoaded = true;
                    ((MainMenuActivity)fragment.getActivity()).applyStatusViews();
                    fragment.loadData();
                }

                if (!fragment.newsLoaded && DataManager.getInstance().getUnassignedSessions() != null) {
                    fragment.setupPager(v);
                    fragment.populateNews(v);
                    fragment.newsLoaded = true;
                }

                // Now check to see if all data has been loaded
                if (fragment.videosLoaded && fragment.calendarLoaded && fragment.newsLoaded &&
                        fragment.pending1 && fragment.pending2 && fragment.resumeDone) {
                    // The same six-flag check runs in the photos, videos and world standing
                    // callbacks, so whichever result completes the set starts the scroll.
                    fragment.startAutoScroll();
                }

                transaction.commit();
            }
        }
    }
}
