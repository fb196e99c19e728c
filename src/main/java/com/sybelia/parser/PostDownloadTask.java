/*
 * Declares an empty package-private class; the annotation suppresses the empty-class warning.
 */
package com.sybelia.parser;

@SuppressWarnings("EmptyClass")
class PostDownloadTask {
}
