package com.fenlenex.net;

/**
 * Stores a parsed response; called on the main thread before the callback.
 */
public interface DataHandler {

	void handle(Object response);
}
