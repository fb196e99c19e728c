package com.fenlenex.net.http.handler;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Receives a response on the main thread: onSuccess for status below 300, else onFailure.
 */
public abstract class ResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

	/**
	 * Called by the downloader on its worker thread; passes the outcome to the main thread.
	 */
	public void deliver(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error == null) {
					onSuccess(statusCode, headers, body);
				} else {
					onFailure(statusCode, headers, body, error);
				}
			}
		});
	}
}
