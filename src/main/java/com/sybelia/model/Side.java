/*
 * Two-value enum stored by Broadcast and returned from its getSide.
 */
package com.sybelia.model;

/**
 * Side.
 *
 */
public enum Side {

    LEFT,
    RIGHT;

}
