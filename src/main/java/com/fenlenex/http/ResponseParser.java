package com.fenlenex.http;

import org.apache.http.Header;

/**
 * Turns a response body into the object that the data handler and the callback receive. Runs off
 * the main thread; an exception it throws reaches the callback as itself.
 */
public abstract class ResponseParser {

	public abstract Object parseResponse(int statusCode, Header[] headers, String responseBody);
}
