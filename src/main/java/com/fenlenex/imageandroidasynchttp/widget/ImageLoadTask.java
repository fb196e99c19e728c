/*
 * Decodes a cached image file on a background thread. Then, on the UI thread, it sets the image on
 * the view if the view still wants that key, fades it in for fresh downloads and notifies the
 * listener. doInBackground and onPostExecute just delegate to decodeBitmap and onBitmapDecoded.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    final AsyncImageView view;

    private Bitmap bitmap;

    private String path;

    private String cacheKey;

    private boolean animate;

    public ImageLoadTask(AsyncImageView imageView, String path, String cacheKey, boolean animate) {

        super();
        this.view = imageView;
        this.path = path;
        this.cacheKey = cacheKey;
        this.animate = animate;
    }

    protected Void decodeBitmap(Void... params) {

        // BitmapFactory.decodeFile returns null for a file it cannot read, and that null then
        // clears the view.
        bitmap = BitmapFactory.decodeFile(path);
        return null;
    }

    protected void onBitmapDecoded(Void x) {

        // animate false marks a fresh download, so the fade plays only for those, and only if the
        // view allows it.
        if (!animate && view.animate) {

            Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                    android.R.anim.fade_in);

            view.startAnimation(animation);
        }

        if (cacheKey.equals(view.cacheKey)) {

            view.setImageBitmap(bitmap);

            if (view.imageLoadedListener != null) {

                view.imageLoadedListener.onImageLoaded();
            }
        }

        // The progress bar is hidden even when the result is dropped as stale.
        if(view.progressBar != null) {
            view.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Void result) {

        onBitmapDecoded(result);
    }
}
