package com.sybelia.model;

/**
 * Has no members. It is package-private, so it is visible only inside com.sybelia.model.
 */
class Marker {

}
