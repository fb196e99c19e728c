/*
 * Limits how many image downloads run at once. start either begins the download through
 * FileDownloader, which saves it via CacheFileHandler, or queues this instance in the static
 * waiting list. DownloadFinishListener later frees the slot and starts a queued download.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fenlenex.net.FileDownloader;

class Downloader {

    private final String url;

    private final Context context;

    private final FileDownloader fileDownloader;

    private final Header[] headers;

    final DownloadCompletionHandler handler;

    public Downloader(Context context, String url, DownloadCompletionHandler handler, FileDownloader fileDownloader, Header[] headers) {

        this.context = context;
        this.url = url;
        this.headers = headers;
        this.handler = handler;
        this.fileDownloader = fileDownloader;
    }

    /**
     * Shared by all instances; it is also the lock for itself and for activeCount.
     */
    static ArrayList waiting = new ArrayList();

    public void start() {

        synchronized (waiting) {

            // at most 10 downloads run at once, the rest wait in the queue
            if (activeCount < 10) {

                activeCount++;
                // Without headers, the shorter download overload is used.
                if(headers == null)
                    fileDownloader.download(context, url, new CacheFileHandler(context, new DownloadFinishListener(this)));
                else
                    fileDownloader.download(context, url, headers, null, new CacheFileHandler(context, new DownloadFinishListener(this)));

            } else {

                waiting.add(this);
            }
        }
    }

    /**
     * Number of downloads started and not yet finished; it is changed only while the waiting lock
     * is held.
     */
    static int activeCount = 0;
}
