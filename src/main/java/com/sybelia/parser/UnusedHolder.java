/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.sybelia.parser;

class UnusedHolder {
}
