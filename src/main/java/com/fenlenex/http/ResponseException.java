package com.fenlenex.http;

/**
 * Unchecked, so parsers can throw it without a throws clause.
 */
public class ResponseException extends RuntimeException {
}
