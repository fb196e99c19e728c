/*
 * Handles the end of one of several photo requests counted in fragment.pendingRequests. It acts
 * only while the fragment has an activity that is not finishing. A failure shows one of two
 * messages. Each success decrements the counter, and once it reaches zero the fragment loads all
 * standings for its event into items and redraws.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

/**
 * Executes on photo list loaded.
 * 
 */
class PhotosLoadCallback2 implements GenericCallback {

    final MediaPhotosFragment fragment;

    PhotosLoadCallback2(MediaPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Throwable error, Object data) {
        if ((fragment.getActivity() != null) && !fragment.getActivity().isFinishing()) {

            if (success == false) {
                if (error instanceof ResponseException) {
                    fragment.loader.showMessage(fragment.getResources().getString(
                                    R.string.play_services_message), true);
                } else {
                    fragment.loader.showMessage(fragment.getResources().getString(R.string.news_no_news_label),
                            false);
                }
            } else {
                // Starting at 3, the first two successes only count down (2, then 1) and the third
                // reaches 0 and draws. Failures do not count down, so after any failure the grid
                // is not drawn from this path.
                fragment.pendingRequests--;
                if (fragment.pendingRequests <= 0) {
                    fragment.items = DataManager.getInstance().getAllStandings(fragment.eventId);

                    fragment.populateGrid(fragment.getView());
                    fragment.loader.showPlaceholder();
                }
            }
        }
    }
}
