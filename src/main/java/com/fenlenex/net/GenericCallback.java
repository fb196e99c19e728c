package com.fenlenex.net;

/**
 * Receives the outcome of a request on the main thread: the parsed data, or the error.
 */
public interface GenericCallback {

	void onResult(boolean ok, Throwable error, Object data);
}
