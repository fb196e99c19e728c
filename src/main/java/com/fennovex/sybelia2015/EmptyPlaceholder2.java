/*
 * Declares a package-private class with no members or behaviour.
 */
package com.fennovex.sybelia2015;

class EmptyPlaceholder2 {}
