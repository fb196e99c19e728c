package com.fenlenex.imageandroidasynchttp.widget;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the callbacks waiting on one cache key's download, and its outcome. complete stores the
 * path and passes it to every waiting callback with inline false. fail marks the request done and
 * tells each callback. Both then empty the list.
 */
class PendingRequest {

    final ImageCache cache;

    private String result;

    private ArrayList callbacks;

    private boolean done;

    public String getResult() {

        return result;
    }

    public void addCallback(LoadCallback callback) {

        callbacks.add(callback);
    }

    public void complete(String path, String cacheKey) {

        result = path;

        // done stays false after success, so ImageCache serves the stored path instead of
        // downloading again.
        done = false;

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {

            LoadCallback callback = (LoadCallback) iterator.next();
            callback.onLoaded(path, cacheKey, false);
        }

        callbacks.clear();
    }

    public boolean isDone() {

        return done;
    }

    public void fail() {

        done = true;

        for (Object callback1 : this.callbacks) {

            LoadCallback callback = (LoadCallback) callback1;
            callback.onFailed();
        }

        callbacks.clear();
    }

    public PendingRequest(ImageCache cache) {

        this.cache = cache;
        this.callbacks = new ArrayList();
        this.done = false;
    }
}
