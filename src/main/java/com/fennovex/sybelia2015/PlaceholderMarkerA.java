/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fennovex.sybelia2015;

class PlaceholderMarkerA {
}
