/*
 * Parses the response body as one JSON object and hands it to the subclass's parseJsonResponse. A
 * body that is not a JSON object becomes an unchecked exception, which ResultWrapper reports as a
 * failure.
 */
package com.fenlenex.network;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenlenex.http.ResponseParser;

public abstract class JsonResponseParser extends ResponseParser {

	@Override
	public Object parseResponse(int statusCode, Header[] headers, String responseBody) {
		try {
			return parseJsonResponse(statusCode, headers, new JSONObject(responseBody));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public abstract Object parseJsonResponse(int statusCode, Header[] headers, JSONObject response);
}
