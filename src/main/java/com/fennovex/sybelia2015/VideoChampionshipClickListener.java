/*
 * Makes the three championship toggles act as one choice in the videos activity. A click unchecks
 * all three, checks the one for its position (1 checks 03, 2 checks 02, 3 checks 01) and stores
 * the position as mediaType. If DataManager has cached results for the event and type they are
 * drawn at once; otherwise a request is sent and the loader shows the loading state until
 * VideosLoadCallback2 draws the list.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

class VideoChampionshipClickListener implements View.OnClickListener {

    private final int position;
    final MediaVideosActivity activity;

    /**
     * Creates an instance.
     * 
     * @param position
     *            - the position
     */
    public VideoChampionshipClickListener(MediaVideosActivity mediaVideosActivity, int position) {
        activity = mediaVideosActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Uncheck all buttons
        ((ToggleButton) activity.findViewById(R.id.photo_championship_01)).setChecked(false);
        ((ToggleButton) activity.findViewById(R.id.photo_championship_02)).setChecked(false);
        ((ToggleButton) activity.findViewById(R.id.photo_championship_03)).setChecked(false);

        switch (position) {
            case 1:
                ((ToggleButton) activity.findViewById(R.id.photo_championship_03)).setChecked(true);
                break;
            case 2:
                ((ToggleButton) activity.findViewById(R.id.photo_championship_02)).setChecked(true);
                break;
            case 3:
                ((ToggleButton) activity.findViewById(R.id.photo_championship_01)).setChecked(true);
                break;
        }

        // Set before the lookup because VideosLoadCallback2 re-reads results with
        // activity.mediaType when the request succeeds.
        activity.mediaType = position;
        activity.videos = DataManager.getInstance().getResultsFor(activity.eventId,
                activity.mediaType);
        // A null result means nothing is cached for this event and type.
        if (activity.videos == null) {
            DataManager.getInstance().requestContentVideos(activity, activity.eventId,
                    activity.mediaType,
                    new VideosLoadCallback2(activity));
            activity.loader.showContent();
        } else {
            activity.populateList();
            activity.loader.showPlaceholder();
        }
    }
}
