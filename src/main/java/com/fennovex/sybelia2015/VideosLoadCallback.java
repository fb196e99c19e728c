/*
 * Result callback for the home videos request. Success sets pending2 and, on extra-large screens,
 * rebuilds the video strip from the data manager's LocalizedString list, using each entry's key as
 * the image URL and its language as the caption; it then starts the auto scroll once all six
 * readiness flags are true. Results arriving after the view is gone or while the activity is
 * finishing are dropped.
 */
package com.fennovex.sybelia2015;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.LocalizedString;

import java.util.List;

class VideosLoadCallback implements com.fenlenex.net.GenericCallback {
    final HomeFragment fragment;

    VideosLoadCallback(HomeFragment fragment){this.fragment = fragment;}

    public void onResult(boolean success, Throwable error, Object response) {
        // Make sure that we still have a view
        View v = fragment.getView();

        if (fragment.viewCreated && v!=null && !fragment.getActivity().isFinishing()) {

            if (!success) {
                if (error instanceof com.fenlenex.http.ResponseException) {
                }
            } else {

                // Set on every screen size, so smaller screens, which build no strip, still count
                // this request as done.
                fragment.pending2 = true;

                if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
                    // Only shown on x-large screens
                    List<LocalizedString> list = DataManager.getInstance().getTeams();
                    LayoutInflater mInflater = LayoutInflater.from(fragment.getActivity());
                    LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.video_holder);
                    itemLayout.removeAllViews();
                    int i = 0;

                    for (LocalizedString team : list) {
                        View item = mInflater.inflate(R.layout.list_item_no_text, null);
                        AsyncImageView img = (AsyncImageView) item.findViewById(R.id.post_image2);

                        String imageUrl = team.getKey();
                        // Unlike the photo strip, an entry without an image URL still gets an item
                        // and an index, only with no image loaded.
                        if (imageUrl != null) {
                            img.setProgressBar((ProgressBar) item.findViewById(R.id.progress_bar2));
                            img.setImageUrl(imageUrl);
                        }
                        ((TextView) item.findViewById(R.id.text2)).setText(team.getLanguage());
                        itemLayout.addView(item);
                        ((FrameLayout) item.findViewById(R.id.video_item_background)).setDrawingCacheBackgroundColor(i++);
                        item.setOnClickListener(new VideoClickListener3(fragment));
                    }
                }

                // Now check to see if all data has been loaded
                if (fragment.videosLoaded && fragment.calendarLoaded && fragment.newsLoaded &&
                        fragment.pending1 && fragment.pending2 && fragment.resumeDone) {
                    fragment.startAutoScroll();
                }
            }
        }
    }
}
