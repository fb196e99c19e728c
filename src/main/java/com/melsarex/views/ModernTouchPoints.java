/*
 * Reads each pointer's coordinates from the MotionEvent, replacing the base versions that accept
 * only pointer index 0.
 */
package com.melsarex.views;

import android.view.MotionEvent;

class ModernTouchPoints extends TouchPoints {
    protected ModernTouchPoints(EditView view, MotionEvent event) {
        super(view, event);
    }

    @Override
    public float getXAt(int index) {
        return event.getX(index);
    }

    @Override
    public float getYAt(int index) {
        return event.getY(index);
    }
}
