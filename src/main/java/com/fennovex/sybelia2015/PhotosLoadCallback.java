/*
 * Result callback for the latest photos request on the home screen. Failures go to the data
 * manager's debug channel; success sets pending1, rebuilds the photo strip from the data manager's
 * Links list, and starts the auto scroll once all six readiness flags are true. Each photo item
 * stores its position so PhotoClickListener2 can open the pager at it.
 */
package com.fennovex.sybelia2015;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Links;
import com.sybelia.parser.ParserException;

import java.util.List;

class PhotosLoadCallback implements com.fenlenex.net.GenericCallback {
    final HomeFragment fragment;

    PhotosLoadCallback(HomeFragment fragment){this.fragment = fragment;}

    public void onResult(boolean success, Throwable error, Object response) {
        // Make sure that we still have a view
        View v = fragment.getView();

        // Results arriving after the view is gone or while the activity is finishing are dropped,
        // failures included.
        if (fragment.viewCreated && v!=null && !fragment.getActivity().isFinishing()) {
            if (!success) {
                if (error instanceof ParserException) {
                    ParserException cause = (ParserException) error;
                    // Debug info
                    DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(cause.getError(), "Platform error in getlatestphotos service.", "HomeFragment"), null);
                } else {
                    // Debug info
                    DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(error, "Unknown (probably connection) error in getlatestphotos service.", "HomeFragment"), null);
                }
            } else {

                // Set before the strip is built, so the readiness check below counts this request
                // as done even when the list is empty.
                fragment.pending1 = true;

                List<Links> list = DataManager.getInstance().getStandings();
                LayoutInflater mInflater = LayoutInflater.from(fragment.getActivity());
                LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.photo_holder);
                // Clearing first stops repeated successes from appending duplicate items.
                itemLayout.removeAllViews();
                int i =0;

                for (Links link : list) {
                    View item = mInflater.inflate(R.layout.list_item, null);
                    AsyncImageView img = (AsyncImageView) item.findViewById(R.id.post_image1);

                    String imageUrl = link.getReplay();
                    // Links without a replay URL get no item and use no index, so indexes count
                    // only shown items: with URLs, null, URLs the two items get 0 and 1.
                    if(imageUrl!=null) {
                        img.setProgressBar((ProgressBar) item.findViewById(R.id.progress_bar1));
                        img.setImageUrl(imageUrl);

                        itemLayout.addView(item);
                        ((FrameLayout) item.findViewById(R.id.list_item_background)).setDrawingCacheBackgroundColor(i++);
                        item.setOnClickListener(new PhotoClickListener2(fragment));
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
