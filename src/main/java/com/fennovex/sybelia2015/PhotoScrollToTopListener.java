/*
 * Scrolls the photo GridView smoothly back to its first cell when clicked. The grid is looked up
 * on each click, so the fragment must have its view by then.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.GridView;

/**
 * Scrolls the photo list to top.
 * 
 */
class PhotoScrollToTopListener implements View.OnClickListener {

    final MediaPhotosFragment fragment;

    /**
     * Creates an instance.
     */
    PhotoScrollToTopListener(MediaPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((GridView) fragment.getView().findViewById(R.id.photosGrid))
                        .smoothScrollToPosition(0);
    }
}
