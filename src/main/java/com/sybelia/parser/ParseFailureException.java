/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.sybelia.parser;

public class ParseFailureException extends RuntimeException {}
