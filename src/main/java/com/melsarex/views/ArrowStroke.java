/*
 * Draws an arrow from the scaled start point to the scaled end point, as a shaft plus two head
 * arms meeting at the end point.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ArrowStroke extends BoundedShape {

	public ArrowStroke(int brushColor, float strokeSize) {
		super(brushColor, strokeSize);
	}

	@Override
	public void draw(Canvas canvas, Context context, Rect source, Rect target) {
		Paint paint = obtainPaint(context.getResources(), source.height());
		paint.setStyle(Paint.Style.STROKE);
		float strokeWidth = paint.getStrokeWidth();
		// The head is ten stroke widths long, cut to the shaft length when the shaft is shorter.
		float strokeSize = strokeWidth*10;
		float x1 = getScaledStartX(source, target);
		float y1 = getScaledStartY(source, target);
		float x2 = getScaledEndX(source, target);
		float y2 = getScaledEndY(source, target);
		float tX = x1- x2;
		float tY = y1- y2;
		canvas.drawLine(x1, y1, x2, y2, paint);
		float length = (float) Math.sqrt(tX*tX+tY*tY);
		float tipSize;
		float sX, sY;
		// A zero-length arrow has no direction, so it points along +x with a head of at most 1.
		if (length ==0){
			sX = 1f;
			sY = 0f;
			tipSize = Math.min(strokeSize, 1f);
		}else{
			tipSize = Math.min(strokeSize, length);
			sX = tX/length;
			sY = tY/length;
		}
		// Each arm is the unit vector back toward the start, turned by +45° and by -45°, with
		// length tipSize/2. For a shaft from (0,0) to (100,0) with stroke width 2, tip is 20 and
		// size is about 7.07, so the arms end near (92.9, -7.1) and (92.9, 7.1).
		float size = .5f*tipSize/1.4142135f;
		final float a1 = (sX-sY)*size, a2 = (sY-sX)*size;
		final float b1 = (sX+sY)*size, b2 = (sX+sY)*size;
		canvas.drawLine(x2, y2, x2+a1, y2+b1, paint);
		canvas.drawLine(x2, y2, x2+b2, y2+a2, paint);
		paint.setStyle(Paint.Style.FILL);
		// Filled dots with a radius of half the stroke width round off the shaft ends and both arm
		// tips.
		float dotSize =.5f*strokeWidth;
		canvas.drawCircle(x1, y1, dotSize, paint);
		canvas.drawCircle(x2, y2, dotSize, paint);
		canvas.drawCircle(x2+a1, y2+b1, dotSize, paint);
		canvas.drawCircle(x2+b2, y2+a2, dotSize, paint);
	}
}
