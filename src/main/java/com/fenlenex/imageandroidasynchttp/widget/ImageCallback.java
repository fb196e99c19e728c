/*
 * Connects one AsyncImageView load to the cache. When a file is loaded, it shows the image. Cached
 * results are decoded on the calling thread. Fresh downloads, and loads for a view that asks for
 * background loading, are decoded on an AsyncTask. On failure it posts a RetryRunnable, and once
 * cancelled it ignores every result.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import org.apache.http.Header;

class ImageCallback implements LoadCallback {

    final AsyncImageView view;

    final String url;

    final String cacheKey;

    final Header[] headers;

    /**
     * Retries left, decremented by RetryRunnable; the count starts at 3.
     */
    int retries;

    private boolean cancelled;

    @Override
    public void onFailed() {

        if (!cancelled) {
            // Posting runs the retry on the view's UI thread instead of inside the failure
            // callback.
            view.post(new RetryRunnable(this));
        }
    }

    @Override
    @TargetApi(11)
    public void onLoaded(String path, String cacheKey, boolean animate) {

        if (!cancelled) {

            // animate is true only for results ImageCache already held, so those skip the fade and
            // are set at once.
            if (animate && !view.loadInOtherThread) {

                // A key mismatch means the view has moved on to another image.
                if (this.cacheKey.equals(view.cacheKey)) {

                    if(view.progressBar != null) {
                        view.progressBar.setVisibility(View.GONE);
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    view.setImageBitmap(bitmap);

                    if (view.imageLoadedListener != null) {
                        view.post(new ImageLoadedNotifier(this));
                    }
                }

            } else {

                ImageLoadTask task = new ImageLoadTask(view, path, cacheKey, animate);

                // From API 11 on, the thread pool executor is passed explicitly so that decodes
                // run in parallel.
                if (Build.VERSION.SDK_INT < 11) {

                    task.execute();
                } else {

                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                if (animate && view.progressBar != null){
                    view.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public ImageCallback(AsyncImageView view, String url, String cacheKey, Header[] headers) {

        this.view = view;
        this.cancelled = false;
        this.retries = 3;
        this.url = url;
        this.cacheKey = cacheKey;
        this.headers = headers;
    }

    public void cancel() {

        this.cancelled = true;
        if(view.progressBar != null){
        	view.progressBar.setVisibility(View.GONE);
        }
    }
}
