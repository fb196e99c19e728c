/*
 * Draws an oval filling the scaled bounding box, outlined with the brush's stroke width, or filled
 * solid when the box is too thin for that outline.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CircleStroke extends BoundedShape {

	public CircleStroke(int brushColor, float strokeSize) {
		super(brushColor, strokeSize);
	}

	@Override
	public void draw(Canvas canvas, Context context, Rect source, Rect target) {
		Paint paint = obtainPaint(context.getResources(), source.height());
		float left = getScaledLeft(source, target);
		float right = getScaledRight(source, target);
		float top = getScaledTop(source, target);
		float bottom = getScaledBottom(source, target);
		// The smaller box side picks the mode. A 4×20 box with a 6-pixel maximum stroke is under
		// 6, so it is filled. A 40×20 box is drawn as a 6-pixel outline.
		final float strokeSize = Math.min(right - left, bottom - top);
		final float maxStroke = obtainStrokeWidth(context.getResources(),
				source.height());
		if (strokeSize < maxStroke) {
			paint.setStrokeWidth(strokeSize);
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStrokeWidth(maxStroke);
			paint.setStyle(Paint.Style.STROKE);
		}
		canvas.drawOval(new RectF(left, top, right, bottom), paint);
	}
}
