/*
 * States of a touch gesture: idle, dragging, or zooming.
 */
package com.melsarex.views;

enum TouchMode {
    NONE,
    DRAG,
    ZOOM
}
