/*
 * Names the drawing, text, eraser and move tools a user can select.
 */
package com.melsarex.views;

public enum DrawTool {
    PENCIL, SQUARE, CIRCLE, ARROW, TEXT, ERASER, MOVE
}
