/*
 * Response exception that carries the Throwable behind a failed parse, set through setError.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseException;

public class ParserException extends ResponseException {
	private Throwable 	error;

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}
}
