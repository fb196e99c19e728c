package com.fenlenex.imageandroidasynchttp.widget;

/**
 * Told the file path for a key, or that the load failed.
 */
interface LoadCallback {

    void onLoaded(String path, String cacheKey, boolean inLine);

    void onFailed();
}
