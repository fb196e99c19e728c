/*
 * Holds a shape defined by two touch points: a fixed start and a moving end, both converted to
 * image coordinates through EditView.toImageX and toImageY. The first addPoint sets both corners,
 * and every later call only moves the end, so dragging stretches the shape from its anchor. The
 * left, right, top and bottom getters sort the corners with min and max, so subclasses draw
 * correctly whichever way the drag went.
 */
package com.melsarex.views;

import android.graphics.Rect;

public abstract class BoundedShape extends DrawElement {
    /**
     * Stays false until the first point arrives; it decides whether addPoint anchors the start or
     * only moves the end.
     */
    private boolean initialized = false;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    protected BoundedShape(int color, float strokeSize) {
        super(color, strokeSize);
    }

    public final float getScaledStartX(Rect imageRect, Rect viewRect) {
        return EditView.toImageX(this.startX, imageRect, viewRect);
    }

    public final float getScaledStartY(Rect imageRect, Rect viewRect) {
        return EditView.toImageY(this.startY, imageRect, viewRect);
    }

    public final float getScaledEndX(Rect imageRect, Rect viewRect) {
        return EditView.toImageX(this.endX, imageRect, viewRect);
    }

    public final float getScaledEndY(Rect imageRect, Rect viewRect) {
        return EditView.toImageY(this.endY, imageRect, viewRect);
    }

    public final float getScaledLeft(Rect imageRect, Rect viewRect) {
        return EditView.toImageX(Math.min(this.startX, this.endX), imageRect, viewRect);
    }

    public final float getScaledRight(Rect imageRect, Rect viewRect) {
        return EditView.toImageX(Math.max(this.startX, this.endX), imageRect, viewRect);
    }

    public final float getScaledTop(Rect imageRect, Rect viewRect) {
        return EditView.toImageY(Math.min(this.startY, this.endY), imageRect, viewRect);
    }

    public final float getScaledBottom(Rect imageRect, Rect viewRect) {
        return EditView.toImageY(Math.max(this.startY, this.endY), imageRect, viewRect);
    }

    /**
     * Returns the same instance, because a two-corner shape needs no processing once the drag
     * ends.
     */
    @Override
    public final DrawElement finish(long time) {
        return this;
    }

    @Override
    public final void addPoint(float touchX, float touchY) {
        if (this.initialized) {
            this.endX = touchX;
            this.endY = touchY;
            return;
        }
        this.endX = touchX;
        this.startX = touchX;
        this.endY = touchY;
        this.startY = touchY;
        this.initialized = true;
    }
}
