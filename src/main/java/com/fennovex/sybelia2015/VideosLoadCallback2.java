/*
 * Handles the end of a video request for MediaVideosActivity. It acts only while the activity is
 * in the foreground and not finishing. A failure shows the play-services message for a
 * ResponseException and the no-news message otherwise. A success re-reads the list from
 * DataManager, teams when latest is set and otherwise the results for eventId and mediaType, then
 * repopulates the list and switches the loader.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;

/**
 * Executes on videos loaded.
 * 
 */
class VideosLoadCallback2 implements GenericCallback {

    final MediaVideosActivity activity;

    VideosLoadCallback2(MediaVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Throwable error, Object data) {
        // The activity's own isForeground flag decides whether the views may be touched; a reply
        // that arrives while it is in the background is dropped.
        if (activity.isForeground && !activity.isFinishing()) {

            if (success == false) {
                if (error instanceof ResponseException)  {
                    activity.loader.showMessage(activity.getResources().getString(
                                    R.string.play_services_message), true);
                } else {
                    activity.loader.showMessage(activity.getResources().getString(R.string.news_no_news_label),
                            false);
                }
            } else {
                if (activity.latest) {
                    activity.videos = DataManager.getInstance().getTeams();
                } else {
                    // mediaType is read now, so a toggle change during the request loads the newly
                    // chosen type's cached results.
                    activity.videos = DataManager.getInstance().getResultsFor(activity.eventId,
                            activity.mediaType);
                }
                activity.populateList();
                activity.loader.showPlaceholder();
            }
        }
    }
}
