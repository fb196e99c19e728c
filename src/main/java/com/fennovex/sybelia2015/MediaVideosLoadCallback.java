package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

/**
 * Finishes a video request for MediaVideosFragment: it shows an error message or reloads the list
 * from DataManager.
 */
class MediaVideosLoadCallback implements GenericCallback {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;

    /**
     * Builds a new callback for the given fragment.
     *
     * @param videosFragment a reference to the media videos fragment
     */
    MediaVideosLoadCallback(MediaVideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onResult(boolean loaded, Throwable error, Object data) {
        // Discard update if activity is being destroyed.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (!loaded) {

                // Show the error message.
                if (error instanceof ResponseException) {
                    // Only a missing connection passes true to showMessage; every other failure
                    // passes false.
                    fragment.loader.showMessage(
                            fragment.getResources().getString(R.string.error_no_connection), true);
                } else {
                    fragment.loader.showMessage(
                            fragment.getResources().getString(R.string.error_no_data_available), false);
                }
            } else {
                // Retrieve latest videos or event video gallery
                // depending on the latest flag.
                if (fragment.latest) {
                    // With the latest flag the list comes from getTeams rather than from the event
                    // cache.
                    fragment.videos = DataManager.getInstance().getTeams();
                } else {
                    fragment.videos = DataManager.getInstance().getResultsFor(fragment.eventId,
                            fragment.mediaType);
                }
                // The list is assigned first, so showVideoList and its adapter count the new data.
                fragment.populateList(fragment.getView());
                fragment.loader.showPlaceholder();
            }
        }
    }
}
