package com.fenlenex.net;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

import com.fenlenex.http.ResponseParser;
import com.fenlenex.net.http.handler.ResponseHandler;

/**
 * Parses the body on the downloader's thread, then on the main thread gives the result to the
 * data handler and the callback. Parser and data handler may be null.
 */
public class ResultWrapper extends ResponseHandler {

	private ResponseParser parser;

	private DataHandler handler;

	private GenericCallback callback;

	private Object result;

	public ResultWrapper(ResponseParser parser, DataHandler handler, GenericCallback callback) {
		this.parser = parser;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
		if (error == null && parser != null) {
			try {
				result = parser.parseResponse(statusCode, headers, new String(body, StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				error = e;
			}
		}
		super.deliver(statusCode, headers, body, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		if (handler != null) {
			handler.handle(result);
		}
		callback.onResult(true, null, result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		callback.onResult(false, error, null);
	}
}
