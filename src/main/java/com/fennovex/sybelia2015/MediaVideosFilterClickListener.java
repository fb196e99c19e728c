package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Handles category filter clicks for the video gallery.
 */
class MediaVideosFilterClickListener implements View.OnClickListener {

    /**
     * A reference to the video gallery.
     */
    final MediaVideosFragment fragment;
    /**
     * The index of the current category
     */
    private final int          filterIndex;

    /**
     * Creates a new handler for the given media category.
     *
     * @param videosFragment a reference to the video gallery.
     * @param index          the index of the selected media category.
     */
    public MediaVideosFilterClickListener(MediaVideosFragment videosFragment, int index) {
        fragment = videosFragment;
        filterIndex = index;
    }

    /**
     * All three toggles are cleared first, so one stays checked for indexes 1 to 3 and none for
     * any other index.
     */
    @Override
    public void onClick(View view) {
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                .setChecked(false);
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_02))
                .setChecked(false);
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_03))
                .setChecked(false);
        // Index 1 checks moto3, 2 checks m2_cc and 3 checks allVideo; VideoItemClickListener2
        // reads these toggles to build its path.
        switch (filterIndex) {
            case 1:
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_03))
                        .setChecked(true);
                break;
            case 2:
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_02))
                        .setChecked(true);
                break;
            case 3:
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                        .setChecked(true);
                break;
            default:
                // No class can be matched.
        }
        // The type is stored before the cache lookup, so the lookup and any request use the new
        // category.
        fragment.mediaType = filterIndex;
        fragment.videos = DataManager.getInstance().getResultsFor(fragment.eventId,
                fragment.mediaType);

        // Null means nothing is cached for this event and category, so the list is requested and
        // later shown by MediaVideosLoadCallback.
        if (fragment.videos == null) {
            DataManager.getInstance().requestContentVideos(fragment.getActivity(), fragment.eventId, fragment.mediaType,
                    new MediaVideosLoadCallback(fragment));

            fragment.loader.showContent();
        } else {
            fragment.populateList(fragment.getView());
            fragment.loader.showPlaceholder();
        }
    }
}
