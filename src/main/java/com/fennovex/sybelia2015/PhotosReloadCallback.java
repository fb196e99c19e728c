/*
 * Handles the end of a photo reload. It acts only while the fragment has an activity that is not
 * finishing. A failure shows the play-services message for a ResponseException and the no-news
 * message otherwise. A success re-reads the photo list from DataManager and redraws the grid.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

/**
 * Executes on photo reload.
 * 
 */
class PhotosReloadCallback implements GenericCallback {

    final MediaPhotosFragment fragment;

    PhotosReloadCallback(MediaPhotosFragment fragment) {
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
                // Photo list
                if (fragment.latest) {
                    // latest is read when the reply arrives, not when the request was made. If it
                    // changed in between, the other list is read.
                    fragment.items = DataManager.getInstance().getStandings();
                } else {
                    // Uses the fragment's current eventId and championshipId, so a selection
                    // changed during the request picks that selection's cached photos.
                    fragment.items = DataManager.getInstance().getPhotos(fragment.eventId,
                            fragment.championshipId);
                }
                fragment.populateGrid(fragment.getView());
                fragment.loader.showPlaceholder();
            }
        }
    }
}
