package com.fenlenex.imageandroidasynchttp.widget;

/**
 * Posted to the UI thread to call the view's image-loaded listener, which is read at the moment it
 * runs.
 */
class ImageLoadedNotifier implements Runnable {

    final ImageCallback callback;

    ImageLoadedNotifier(ImageCallback callback) {

        this.callback = callback;
    }

    public void run() {

        callback.view.imageLoadedListener.onImageLoaded();
    }
}
