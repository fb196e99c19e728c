/*
 * Declares an empty package-private class with no members.
 */
package com.fennovex.sybelia2015;

class Placeholder
{
}
