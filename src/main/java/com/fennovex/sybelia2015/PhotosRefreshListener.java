/*
 * Retries a photo load when clicked. When fragment.latest is set it requests the latest photos,
 * otherwise the photos for the current eventId and championshipId; both report to
 * PhotosReloadCallback. It then hides the refresh layout and switches the loader while the request
 * runs.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class PhotosRefreshListener implements View.OnClickListener {

    final MediaPhotosFragment fragment;

    /**
     * Creates an instance.
     */
    PhotosRefreshListener(MediaPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.latest) {
            DataManager.getInstance().requestLatestPhotos(fragment.getActivity(),
                    new PhotosReloadCallback(fragment));
        } else {
            DataManager.getInstance().loadPhotos(fragment.getActivity(),
                    fragment.eventId, fragment.championshipId, new PhotosReloadCallback(fragment));
        }
        fragment.getView().findViewById(R.id.photo_refresh_layout).setVisibility(View.GONE);
        fragment.loader.showContent();
    }
}
