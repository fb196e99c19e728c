/*
 * Passes a download's outcome to its PendingRequest, either completing it with the file path and
 * key or failing it.
 */
package com.fenlenex.imageandroidasynchttp.widget;

class DownloadCompletionHandler implements DownloadCallback {

    final ImageCache cache;

    private PendingRequest request;

    private String key;

    @Override
    public void onResult(boolean wasOk, String path, Throwable e) {

        if (wasOk) {

            request.complete(path, key);

        } else {

            // The exception is dropped here; the request only learns that the download failed.
            request.fail();
        }
    }

    public DownloadCompletionHandler(ImageCache cache, PendingRequest request, String key) {

        this.cache = cache;
        this.request = request;
        this.key = key;
    }
}
