/*
 * Base for every drawable element. It stores a colour and a stroke size that is multiplied by the
 * surface height, and it builds a stroke Paint that is reused until that height changes.
 * Subclasses receive touch points through addPoint, are completed by finish, and render through
 * draw with the image and view rectangles. Colour 0 puts the paint in CLEAR mode, so that element
 * erases pixels instead of painting them.
 */
package com.melsarex.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;

import java.io.Serializable;

public abstract class DrawElement implements Serializable {
    private final int color;
    private final float strokeSize;
    /**
     * Surface height the cached paint was built for. The value -1 forces a build on first use.
     */
    private transient int lastSize = -1;
    private transient Paint paint;

    public abstract void addPoint(float f, float f2);

    public abstract void draw(Canvas canvas, Context context, Rect rect, Rect rect2);

    public abstract DrawElement finish(long j);

    public DrawElement(int color, float strokeSize) {
        this.color = color;
        this.strokeSize = strokeSize;
    }

    protected int getColor() {
        return this.color;
    }

    protected Paint obtainPaint(Resources resources, int surfaceHeight) {
        if (this.paint == null || surfaceHeight != this.lastSize) {
            this.lastSize = surfaceHeight;
            this.paint = new Paint();
            this.paint.setColor(this.color);
            if (this.color == 0) {
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            this.paint.setStyle(Paint.Style.STROKE);
            // Unit 1 passed to TypedValue.applyDimension is dip, so the width scales with both the
            // surface height and the screen density.
            this.paint.setStrokeWidth(TypedValue.applyDimension(1, this.strokeSize * surfaceHeight, resources.getDisplayMetrics()));
            this.paint.setAntiAlias(true);
        }
        return this.paint;
    }

    protected float obtainStrokeWidth(Resources resources, int surfaceHeight) {
        return TypedValue.applyDimension(1, this.strokeSize * surfaceHeight, resources.getDisplayMetrics());
    }

    protected float scaleDimension(Resources resources, int scale) {
        return TypedValue.applyDimension(2, this.strokeSize * scale, resources.getDisplayMetrics());
    }
}
