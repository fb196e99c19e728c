/*
 * Declares an empty public class with no fields or methods.
 */
package com.sybelia.data;

public class PlaceholderTimer {
}
