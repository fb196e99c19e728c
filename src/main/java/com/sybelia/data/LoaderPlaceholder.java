/*
 * An empty package-private class with no fields or methods.
 */
package com.sybelia.data;

class LoaderPlaceholder {
}
