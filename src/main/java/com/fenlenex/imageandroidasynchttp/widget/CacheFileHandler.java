/*
 * Turns an HTTP response into a file in the app cache directory and reports the path, or the
 * error, to a DownloadCallback.
 */
package com.fenlenex.imageandroidasynchttp.widget;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.Header;

import com.fenlenex.net.http.handler.ResponseHandler;

class CacheFileHandler extends ResponseHandler {

    private Context context;

    private DownloadCallback callback;

    CacheFileHandler(Context context, DownloadCallback callback) {

        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {

        try {

            // ImageCache matches the "cachedimage_" prefix when it clears old files on creation.
            File file = File.createTempFile("cachedimage_", ".dat", context.getCacheDir());

            OutputStream stream = new FileOutputStream(file);
            // Closing in finally releases the file even when the write fails; the exception then
            // reaches the catch below.
            try {
                stream.write(data);
                stream.flush();
            } finally {
                stream.close();
            }

            callback.onResult(true, file.getAbsolutePath(), null);

        } catch (Exception e) {

            // Any failure to create or write the file is reported as a failed download, together
            // with its exception.
            callback.onResult(false, null, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] arg2, Throwable e) {

        callback.onResult(false, null, e);
    }
}
