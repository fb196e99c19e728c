/*
 * Shows an image fetched from a URL, with a solid color and an optional progress bar in place
 * until the file arrives. loadImage cancels the previous ImageCallback, shows the placeholder and
 * hands a new callback to the shared ImageCache, which downloads or reuses the file and later
 * calls the callback back. ImageCallback, ImageLoadTask and ImageLoadedNotifier read the
 * package-private fields to decide how, and whether, to show a result.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.apache.http.Header;

public class AsyncImageView extends ImageView {

    /**
     * Callback of the latest load, kept so that a newer load can cancel it.
     */
    private ImageCallback loader;

    private String imageUrl;

    boolean animate = true;

    private int defaultColor = android.graphics.Color.TRANSPARENT;

    OnImageLoadedListener imageLoadedListener;

    /**
     * Key of the latest load; a result whose key differs from this one is dropped as stale.
     */
    String cacheKey;

    /**
     * When true, even results the cache already holds are decoded on a background task.
     */
    boolean loadInOtherThread = false;

    ProgressBar progressBar;

    public AsyncImageView(Context context, AttributeSet attrs, Bitmap defaultBitmap) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context) {
        super(context);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void loadImage(String imageUrl, String cacheKey, Header[] headers) {

        // A repeat call with the same URL does nothing. imageUrl must not be null, since equals is
        // called on it.
        if (!imageUrl.equals(this.imageUrl)) {

            this.imageUrl = imageUrl;
            this.cacheKey = cacheKey;

            if (loader != null) {

                // Cancelling stops the old callback from touching this view if its file arrives
                // late.
                loader.cancel();
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The default color covers the old image while the new one loads.
            setImageDrawable(new ColorDrawable(defaultColor));

            loader = new ImageCallback(this, imageUrl, cacheKey, headers);
            ImageCache.getInstance(getContext()).load(getContext(), imageUrl, cacheKey, loader, headers);
        }
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setDefaultColor(int defaultColor)
    {
    	this.defaultColor = defaultColor;
    }
    
    /**
     * The URL doubles as the cache key, and no headers are sent.
     */
    public void setImageUrl(String url) {
        loadImage(url, url, null);
    }
    
    public void setLoadImageInOtherThread(boolean loadImageInOtherThread) {
        loadInOtherThread = loadImageInOtherThread;
    }

    public void setOnImageLoadedListener(OnImageLoadedListener imageLoadedListener) {
        this.imageLoadedListener = imageLoadedListener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
