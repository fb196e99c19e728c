/*
 * Makes the three championship toggles act as one choice for the photo fragment. A click unchecks
 * all three, checks the one for this listener's position, logs an analytics event and stores the
 * position as championshipId. It then resets the girls toggles and either draws the cached photos
 * for the event and championship or requests them. The position is fixed when the listener is
 * built.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Listens to the championship selection buttons.
 * 
 */
class PhotoChampionshipClickListener implements View.OnClickListener {

    private final int position;
    final MediaPhotosFragment fragment;

    /**
     * Creates an instance.
     * 
     * @param position
     *            - the position
     */
    public PhotoChampionshipClickListener(MediaPhotosFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Uncheck all buttons
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                        .setChecked(false);
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_02))
                        .setChecked(false);
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_03))
                        .setChecked(false);
        // The mapping is reversed: position 1 checks button 03, position 2 checks 02 and position
        // 3 checks 01. Any other value leaves all three unchecked but is still stored below.
        switch (position) {
            case 1:
                com.flurry.android.FlurryAgent.logEvent("Media/Photos/M3");
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_03))
                                .setChecked(true);
                break;
            case 2:
                com.flurry.android.FlurryAgent.logEvent("Media/Photos/M2");
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_02))
                                .setChecked(true);
                break;
            case 3:
                com.flurry.android.FlurryAgent.logEvent("Media/Photos/MGP");
                ((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                                .setChecked(true);
                break;
        }

        // Stored before the lookup because both getPhotos here and PhotosReloadCallback read
        // championshipId.
        fragment.championshipId = position;
        // Reset girls button
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_on)).setChecked(true);
        ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_off))
                        .setChecked(false);

        // A null result means nothing is cached for this pair, so a load is started. Its callback
        // reads the same eventId and championshipId with getPhotos when it succeeds.
        fragment.items = DataManager.getInstance().getPhotos(fragment.eventId,
                fragment.championshipId);
        if (fragment.items == null) {
            DataManager.getInstance().loadPhotos(fragment.getActivity(),
                    fragment.eventId, fragment.championshipId, new PhotosReloadCallback(fragment));

            // The refresh layout is hidden while the request runs.
            fragment.getView().findViewById(R.id.photo_refresh_layout)
                            .setVisibility(View.GONE);
            fragment.loader.showContent();
        } else {
            // Cached photos are drawn at once with the same populateGrid and showPlaceholder pair
            // the load callbacks use on success.
            fragment.populateGrid(fragment.getView());
            fragment.loader.showPlaceholder();
        }
    }
}
