package com.fenlenex.imageandroidasynchttp.widget;

/**
 * Receives a download's outcome: the saved file path on success, the cause on failure.
 */
interface DownloadCallback {

    void onResult(boolean wasOk, String path, Throwable e);
}
