/*
 * Draws a rectangle outline between the two dragged corners with the element's cached stroke
 * paint. It uses the sorted left, top, right and bottom edges, so any drag direction works.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RectStroke extends BoundedShape {
    public RectStroke(int color, float strokeSize) {
        super(color, strokeSize);
    }

    @Override
    public void draw(Canvas c, Context context, Rect imageRect, Rect viewRect) {
        Paint tempPaint = obtainPaint(context.getResources(), imageRect.height());
        float left = getScaledLeft(imageRect, viewRect);
        float right = getScaledRight(imageRect, viewRect);
        c.drawRect(left, getScaledTop(imageRect, viewRect), right, getScaledBottom(imageRect, viewRect), tempPaint);
    }
}
