/*
 * Runs when a download ends. It reports the result, frees one Downloader slot and starts a queued
 * download if one is waiting.
 */
package com.fenlenex.imageandroidasynchttp.widget;

class DownloadFinishListener implements DownloadCallback {

    final Downloader downloader;

    @Override
    public void onResult(boolean wasOk, String path, Throwable e) {

        // Holding the waiting lock also guards activeCount.
        synchronized (Downloader.waiting) {

            downloader.handler.onResult(wasOk, path, e);

            Downloader.activeCount--;

            if (Downloader.waiting.size() > 0) {

            	// Taking from the end of the list starts the most recently queued download first.
            	Downloader downloader2 = (Downloader) Downloader.waiting.remove(Downloader.waiting.size() - 1);
                downloader2.start();
            }
        }
    }

    DownloadFinishListener(Downloader downloader) {

        this.downloader = downloader;
    }
}
