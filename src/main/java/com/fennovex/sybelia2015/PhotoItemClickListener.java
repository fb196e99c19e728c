package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.sybelia.model.Results;

import java.util.List;

/**
 * Creates the on-click listener for a photo item.
 * 
 */
class PhotoItemClickListener implements View.OnClickListener {

    private final int position;
    final MediaPhotosFragment fragment;

    /**
     * Creates an instance.
     * 
     * @param position
     *            - the position of the corresponding photo item in the adapter
     */
    public PhotoItemClickListener(MediaPhotosFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Notify Flurry
        if (((ToggleButton) fragment.getView().findViewById(R.id.photo_girls_off)).isChecked()) {
            // girls_off is checked first, so it wins over the championship buttons. With neither
            // 01 nor 02 checked, the M3 name is sent.
            com.flurry.android.FlurryAgent.logEvent("Media/Photos/Girls/FS");
        } else if (((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                        .isChecked()) {
            com.flurry.android.FlurryAgent.logEvent("Media/Photos/MGP/FS");
        } else if (((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_02))
                        .isChecked()) {
            com.flurry.android.FlurryAgent.logEvent("Media/Photos/M2/FS");
        } else {
            com.flurry.android.FlurryAgent.logEvent("Media/Photos/M3/FS");
        }

        List<Results> drivers = DataManager.getInstance().getRiders();
        Results driver = null;
        // There is no break: when several riders match eventId the last one wins, and with none,
        // driver stays null.
        for (Results tmpDriver : drivers) {
            if (tmpDriver.getPosition() == fragment.eventId) {
                driver = tmpDriver;
            }
        }

        // Open full screen photo
        Intent intent = new Intent(fragment.getActivity(), PhotoViewPagerActivity.class);
        // The position
        intent.putExtra("PhotoPage", position);
        // The event
        intent.putExtra("PhotoEvenId", fragment.eventId);
        // Each extra is also set statically on PhotoViewerFragment.
        PhotoViewerFragment.setEventId(fragment.eventId);
        // The championship
        intent.putExtra("PhotoChampionshipId", fragment.championshipId);
        PhotoViewerFragment.setChampionshipId(fragment.championshipId);
        // The 'Show latest' flag
        intent.putExtra("PhotoShowLatest", fragment.latest);
        PhotoViewerFragment.setShowLatest(fragment.latest);
        // The flag indicating whether it's the test version of the list of pictures
        boolean test = (driver != null && driver.getPosition() > 1000);
        // True only for a matching rider with a position above 1000, e.g. 1001 gives true, while
        // 1000 or no match gives false.
        intent.putExtra("IsTest", test);
        PhotoViewerFragment.setTestMode(test);

        fragment.startActivity(intent);
    }
}
