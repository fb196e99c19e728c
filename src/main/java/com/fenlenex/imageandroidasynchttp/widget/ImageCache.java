/*
 * Single process-wide instance that removes duplicate image downloads by cache key. load looks up
 * the PendingRequest for the key: a missing one starts a download, and one marked done is
 * downloaded again. One still in progress gains another callback, and one that holds a path
 * answers at once. Files left by earlier instances are deleted when the instance is created.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import com.fenlenex.net.FileDownloader;

public class ImageCache {

    /**
     * Maps each cache key to its PendingRequest. Entries are only ever put here, never removed, so
     * a stored path keeps serving later loads.
     */
    private HashMap pending;

    private ArrayList order;

    private FileDownloader downloader;

    private static boolean debug = false;

    private static ImageCache instance = null;

    /**
     * The instance is created on the first call with that call's context; contexts passed later
     * are ignored.
     */
    static ImageCache getInstance(Context context) {

        if (instance == null) {

            instance = new ImageCache(context);
        }

        return instance;
    }

    private ImageCache(Context context) {

        pending = new HashMap();
        order = new ArrayList();
        downloader = new FileDownloader(debug);

        // Files with the cachedimage_ prefix come from CacheFileHandler, so paths stored by an
        // earlier instance stop existing here.
        File[] files = context.getCacheDir().listFiles();

        for (File file : files) {

            if (file.getName().startsWith("cachedimage_")) {

                file.delete();
            }
        }
    }

    private void startDownload(Context context, String imageUrl, DownloadCompletionHandler handler, Header[] headers) {

        Downloader download = new Downloader(context, imageUrl, handler, downloader, headers);
        download.start();
    }

    void load(Context context, String imageUrl, String cacheKey, LoadCallback callback, Header[] headers) {

        PendingRequest request = (PendingRequest) pending.get(cacheKey);

        if (request == null) {

            request = new PendingRequest(this);
            request.addCallback(callback);
            pending.put(cacheKey, request);
            order.add(cacheKey);

            startDownload(context, imageUrl, new DownloadCompletionHandler(this, request, cacheKey), headers);

        } else if (request.isDone()) {

            request.addCallback(callback);

            pending.put(cacheKey, request);
            order.add(cacheKey);

            startDownload(context, imageUrl, new DownloadCompletionHandler(this, request, cacheKey), headers);

        } else {

            String path = request.getResult();

            if (path == null) {

                request.addCallback(callback);

            } else {

                // The path is already known, so the callback runs at once with inline true. An
                // example is a second view that asks for a key whose file arrived earlier.
                callback.onLoaded(path, cacheKey, true);
            }
        }
    }
}
