/*
 * Receives the outcome of a news request and updates the owning fragment. It acts only while the
 * fragment still has an activity that is not finishing. A failure shows one of two messages. A
 * success re-reads the list from DataManager, the latest news when latestOnly is set and otherwise
 * the news for selectedIndex, refreshes the parent's pages on extra-large screens, repopulates the
 * list and switches the status view.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

/**
 * Executes on news list loaded.
 * 
 */
class NewsLoadCallback implements GenericCallback {

    final MediaNewsFragment fragment;

    NewsLoadCallback(MediaNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Throwable error,  Object data) {
        // The request can finish after the fragment is detached; without an activity the resource
        // and parent lookups below cannot run.
        if ((fragment.getActivity() != null) && !fragment.getActivity().isFinishing()) {
            
            if (success == false) {
                // A ResponseException shows the play-services message with the flag true; any
                // other error, including null, shows the no-news message with false.
                if (error instanceof ResponseException) {
                    fragment.statusViewManager.showMessage(fragment.getResources().getString(
                                    R.string.play_services_message), true);
                } else {
                    fragment.statusViewManager.showMessage(fragment.getResources().getString(R.string.news_no_news_label),
                            false);
                }
            } else {
                // The latest list is passed to the parent with -1 as the index, and a session list
                // with selectedIndex.
                if (fragment.latestOnly) {
                    // Latest news only
                    fragment.newsList = DataManager.getInstance().getUnassignedSessions();
                    // Refresh the detail
                    if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
                        ((MediaFragment) fragment.getParentFragment())
                                        .refreshPages(fragment.newsList, -1);
                    }
                } else {
                    // Session news
                    fragment.newsList = DataManager.getInstance().getSessionsFor(fragment.selectedIndex);
                    // Refresh the detail
                    if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
                        ((MediaFragment) fragment.getParentFragment()).refreshPages(
                                fragment.newsList, fragment.selectedIndex);
                    }
                }

                // Runs only after newsList has been replaced, so the list is drawn from the fresh
                // data.
                fragment.populateList();
                fragment.statusViewManager.showPlaceholder();
            }
        }
    }
}
