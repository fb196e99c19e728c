/*
 * Switches the photo fragment between the girls set and the previously chosen championship.
 * Turning it on sets four grid columns, saves the current championshipId in fragment.retryCount
 * and sets championshipId to 3. Turning it off sets three columns and restores championshipId from
 * retryCount. In both cases it flips the girls toggles, then draws cached photos or requests them
 * the same way the championship listener does.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

/**
 * Listens to the girls enable/disable buttons.
 * 
 */
class PhotoGirlsToggleListener implements View.OnClickListener {

    /**
     * Fixed at construction: true for the button that enters the girls set, false for the one that
     * leaves it.
     */
    private final boolean girlsMode;
    final MediaPhotosFragment fragment;

    /**
     * Creates an instance.
     * 
     * @param girlsMode
     *            - the checked state of the button
     */
    public PhotoGirlsToggleListener(MediaPhotosFragment fragment, boolean girlsMode) {
        this.fragment = fragment;
        this.girlsMode = girlsMode;
    }

    @Override
    public void onClick(View view) {

        if (girlsMode) {
            // Notify Flurry
            com.flurry.android.FlurryAgent.logEvent("Media/Photos/Girls");

            ((GridView) fragment.getView().findViewById(R.id.photosGrid))
                            .setNumColumns(4);

            // The save must come before the overwrite. For example, with championship 2 selected,
            // retryCount becomes 2 and championshipId 3, and turning the mode off restores 2.
            fragment.retryCount = fragment.championshipId;
            fragment.championshipId = 3;
            // Update girls buttons
            ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_on))
                            .setChecked(false);
            ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_off))
                            .setChecked(true);

        } else {

            ((GridView) fragment.getView().findViewById(R.id.photosGrid))
                            .setNumColumns(3);

            // Restores whatever retryCount holds; the championship listener does not update it, so
            // this is the value saved when the girls set was last entered.
            fragment.championshipId = fragment.retryCount;
            // Update girls buttons
            ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_on))
                            .setChecked(true);
            ((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_off))
                            .setChecked(false);

        }

        // A null result means nothing is cached for this event and id, so a load is started and
        // the grid is drawn by PhotosReloadCallback.
        fragment.items = DataManager.getInstance().getPhotos(fragment.eventId,
                fragment.championshipId);
        if (fragment.items == null) {
            DataManager.getInstance().loadPhotos(fragment.getActivity(),
                    fragment.eventId, fragment.championshipId, new PhotosReloadCallback(fragment));

            fragment.getView().findViewById(R.id.photo_refresh_layout)
                            .setVisibility(View.GONE);
            fragment.loader.showContent();
        } else {
            fragment.populateGrid(fragment.getView());
            fragment.loader.showPlaceholder();
        }
    }
}
