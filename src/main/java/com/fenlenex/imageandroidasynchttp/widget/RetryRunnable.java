package com.fenlenex.imageandroidasynchttp.widget;

/**
 * Reloads through the cache with the same callback while retries remain.
 */
class RetryRunnable implements Runnable {

    final ImageCallback callback;

    RetryRunnable(ImageCallback callback) {

        this.callback = callback;
    }

    public void run() {

        if (callback.retries > 0) {

            ImageCache.getInstance(callback.view.getContext()).load(callback.view.getContext(), callback.url, callback.cacheKey, callback, callback.headers);
        }

        // retries goes 3, 2, 1 over three reloads. At 0 no reload happens, and the count keeps
        // falling.
        callback.retries--;
    }
}
