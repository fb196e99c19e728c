/*
 * Declares an empty package-private class with no members.
 */
package com.sybelia.control;

class Placeholder { }
