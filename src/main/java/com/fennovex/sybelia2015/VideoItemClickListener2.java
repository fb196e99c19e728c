package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Opens the video player for the tapped row, passing its index and the list it came from.
 */
class VideoItemClickListener2 implements View.OnClickListener {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;
    /**
     * The index of the clicked video.
     */
    private final int videoIndex;

    /**
     * Creates a new handler for the given video position.
     *
     * @param videosFragment a reference to the media videos fragment.
     * @param index          the index of the clicked video.
     */
    public VideoItemClickListener2(MediaVideosFragment videosFragment, int index) {
        fragment = videosFragment;
        videoIndex = index;
    }

    @Override
    public void onClick(View view) {
        String championshipAbbreviation;
        // allVideo gives MGP/ and m2_cc gives M2/; anything else, including no toggle checked,
        // gives M3/.
        if (((ToggleButton) fragment.getView().findViewById(R.id.photo_championship_01))
                .isChecked()) {
            championshipAbbreviation = "MGP/";
        } else {
            if (((ToggleButton) fragment.getView().findViewById(
                    R.id.photo_championship_02))
                    .isChecked()) {
                championshipAbbreviation = "M2/";
            } else {
                championshipAbbreviation = "M3/";
            }
        }

        String eventCodeAndCategory = "Media/Videos/" + championshipAbbreviation;
        String videoItemAbbreviation = "Video";

        // Example: with m2_cc checked the path is Media/Videos/M2/Video.
        String viewId = eventCodeAndCategory + videoItemAbbreviation;
        com.flurry.android.FlurryAgent.logEvent(viewId);
        Intent details = new Intent(fragment.getActivity(),
                VideoPlayerActivity.class);
        details.putExtra("FlurryPrefix", eventCodeAndCategory);
        // The index means something only together with eventId and championshipId, which name the
        // list the row came from.
        details.putExtra("Latest", false);
        details.putExtra("VideoIndex", videoIndex);
        details.putExtra("LatestMedia", fragment.latest);
        details.putExtra("eventId", fragment.eventId);
        details.putExtra("championshipId", fragment.mediaType);
        fragment.startActivity(details);
    }
}
