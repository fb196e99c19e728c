/*
 * Wraps a MotionEvent for gesture handling. It gives pointer positions, the distance between the
 * first two pointers and their midpoint. This base version accepts only pointer index 0 and throws
 * for higher indexes; ModernTouchPoints overrides the indexed getters to read every pointer.
 */
package com.melsarex.views;

import android.graphics.PointF;
import android.view.MotionEvent;

class TouchPoints {
    final EditView editView;
    protected MotionEvent event;

    protected TouchPoints(EditView view, MotionEvent event) {
        editView = view;
        this.event = event;
    }

    private void checkIndex(int i) {
        if (i > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }

    public float getX() {
        return this.event.getX();
    }

    public float getXAt(int i) {
        checkIndex(i);
        return getX();
    }

    public float getY() {
        return this.event.getY();
    }

    public float getYAt(int i) {
        checkIndex(i);
        return getY();
    }

    /**
     * Euclidean distance between pointers 0 and 1. For example, pointers at (0,0) and (3,4) are 5
     * apart.
     */
    public float getPointerDistance() {
        float x = getXAt(0) - getXAt(1);
        float y = this.event.getY(0) - this.event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public PointF getMidpoint() {
        float x = getXAt(0) + getXAt(1);
        float y = getYAt(0) + getYAt(1);
        return new PointF(x / 2.0f, y / 2.0f);
    }
}
