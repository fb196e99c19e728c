package com.fennovex.sybelia2015;

import com.sybelia.control.SelectionListener;
import com.sybelia.model.Results;

/**
 * Listener called when a grand prix is selected in Media.
 * This loads the news, photos and videos of the selected
 * grand prix.
 */
class MediaCircuitSelectListener implements SelectionListener {
    final MediaFragment fragment;

    MediaCircuitSelectListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
    	// Position 0 matches no rider entry. All three loads run with the flag true and id 0, and
    	// selectedPosition keeps its old value.
    	if (position == 0) {
            fragment.newsFragment.loadNews(true, 0);
            fragment.photosFragment.loadContent(true, 0);
            fragment.videosFragment.loadContent(true, 0);
    	} else {
            // Other positions are shifted by one into the rider list, so position 3 reads entry 2.
            // That entry's getPosition() becomes the load id.
            Results r = (Results) DataManager.getInstance().getRiders().get(position - 1);
            fragment.selectedPosition = r.getPosition();

            fragment.newsFragment.loadNews(false, fragment.selectedPosition);
            fragment.photosFragment.loadContent(false, fragment.selectedPosition);
            fragment.videosFragment.loadContent(false, fragment.selectedPosition);
        }
    }
}
