package android.support.v4.b;

/** The lock that guards the spare-array caches of o. */
class a {
}
