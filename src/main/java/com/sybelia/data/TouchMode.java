/*
 * Lists four touch interaction states: NONE, DRAG, ZOOM and PAN.
 */
package com.sybelia.data;

enum TouchMode {
    NONE,
    DRAG,
    ZOOM,
    PAN
  }
