/*
 * Empty package-private class with no members, state or behavior.
 */
package com.sybelia.parser;

class ResponseMarker {
}
