package com.fenlenex.imageandroidasynchttp.widget;

/**
 * Called after an AsyncImageView sets a newly loaded image.
 */
public interface OnImageLoadedListener {

    void onImageLoaded();
}
