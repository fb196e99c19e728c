/*
 * Records a freehand stroke as raw touch points, then turns them into a smoothed cubic path when
 * finish is called. Before finish, draw shows straight segments between the raw points, with round
 * dots at each joint. After finish, it draws the smoothed path scaled into the image rectangle and
 * keeps the transformed copy until the view size or offset changes. The start time, the finish
 * time and timeSpan together set how strongly finish smooths the points.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public final class CurveStroke extends DrawElement {
    /**
     * Null until finish runs; its presence switches draw from the raw-line preview to the smoothed
     * path.
     */
    private transient Path activePath;
    private float[] cachedPoints;
    private long animationTime;
    /**
     * Cache keys for transformedPath: the view area and the image offset at the last transform.
     * The value -1 forces the first build.
     */
    private transient float lastArea = -1.0f;
    private transient float lastX = -1.0f;
    private transient float lastY = -1.0f;
    /**
     * Flat list of alternating x and y Floats, so pair i sits at indices 2i and 2i+1.
     */
    private final ArrayList points = new ArrayList();
    private transient Path transformedPath;
    private final long startTime;
    private final float timeSpan;

    public CurveStroke(long startTime, float timeSpan, int colour, float strokeSize) {
        super(colour, strokeSize);
        this.startTime = startTime;
        this.timeSpan = timeSpan;
    }

    // Smooths the points forwards and backwards, averages both passes and
    // builds a cubic path through the averaged points.
    @Override
    public DrawElement finish(long time) {
        this.animationTime = time;
        this.activePath = new Path();
        ArrayList p = this.points;
        int size = p.size() / 2;
        // Average time between samples: the time from startTime to finish divided by the point
        // count. For example, 1000 ms over 50 points gives 20.
        float stepTime = (float) (((double) (this.animationTime - this.startTime)) / ((double) size));
        // Smoothing factor. With 20 ms steps and a timeSpan of 60, alpha is 20/80 = 0.25, so each
        // filtered point moves a quarter of the way toward its raw sample.
        float alpha = stepTime / (this.timeSpan + stepTime);
        float[] x = new float[size];
        float[] y = new float[size];
        float[] x2 = new float[size];
        float[] y2 = new float[size];
        x[0] = ((Float) p.get(0)).floatValue();
        y[0] = ((Float) p.get(1)).floatValue();
        x2[size - 1] = ((Float) p.get((size * 2) - 2)).floatValue();
        y2[size - 1] = ((Float) p.get((size * 2) - 1)).floatValue();
        // One loop runs the filter forward into x and y and backward into x2 and y2 at the same
        // time, with j mirroring i. The two passes therefore lag in opposite directions, and
        // averaging them balances the lag.
        for (int i = 1; i < size - 1; i++) {
            x[i] = x[i - 1] + (((Float) p.get((i * 2) + 0)).floatValue() - x[i - 1]) * alpha;
            y[i] = y[i - 1] + (((Float) p.get((i * 2) + 1)).floatValue() - y[i - 1]) * alpha;
            int j = (size - 1) - i;
            x2[j] = x2[j + 1] + (((Float) p.get((j * 2) + 0)).floatValue() - x2[j + 1]) * alpha;
            y2[j] = y2[j + 1] + (((Float) p.get((j * 2) + 1)).floatValue() - y2[j + 1]) * alpha;
        }
        // Both passes are pinned to the raw first and last points, so the curve starts and ends
        // where the finger did.
        x[size - 1] = ((Float) p.get((size * 2) - 2)).floatValue();
        y[size - 1] = ((Float) p.get((size * 2) - 1)).floatValue();
        x2[0] = ((Float) p.get(0)).floatValue();
        y2[0] = ((Float) p.get(1)).floatValue();
        float[] r1x = new float[size];
        float[] r1y = new float[size];
        float[] r2x = new float[size];
        float[] r2y = new float[size];
        r1x[0] = (x[0] + x2[0]) / 2.0f;
        r1y[0] = (y[0] + y2[0]) / 2.0f;
        r1x[1] = (x[1] + x2[1]) / 2.0f;
        r1y[1] = (y[1] + y2[1]) / 2.0f;
        // r1 holds the averaged points. r2 holds each point's control offset: one sixth of the
        // difference between its two neighbours.
        for (int i2 = 1; i2 < size - 1; i2++) {
            r1x[i2 + 1] = (x[i2 + 1] + x2[i2 + 1]) / 2.0f;
            r1y[i2 + 1] = (y[i2 + 1] + y2[i2 + 1]) / 2.0f;
            r2x[i2] = (r1x[i2 + 1] - r1x[i2 - 1]) / 6.0f;
            r2y[i2] = (r1y[i2 + 1] - r1y[i2 - 1]) / 6.0f;
        }
        // The end points have a neighbour on only one side, so their offsets are derived from the
        // adjacent point and that point's offset.
        r2x[0] = ((r1x[1] - r2x[1]) - r1x[0]) / 2.0f;
        r2y[0] = ((r1y[1] - r2y[1]) - r1y[0]) / 2.0f;
        r2x[size - 1] = ((r1x[size - 1] - r1x[size - 2]) - r2x[size - 2]) / 2.0f;
        r2y[size - 1] = ((r1y[size - 1] - r1y[size - 2]) - r2y[size - 2]) / 2.0f;
        this.activePath.moveTo(r1x[0], r1y[0]);
        // Each segment runs from point i-1 to point i. Its control points are pushed forward along
        // the start offset and back along the end offset, which keeps the joins smooth.
        for (int i3 = 1; i3 < size; i3++) {
            this.activePath.cubicTo(r1x[i3 - 1] + r2x[i3 - 1], r1y[i3 - 1] + r2y[i3 - 1], r1x[i3] - r2x[i3], r1y[i3] - r2y[i3], r1x[i3], r1y[i3]);
        }
        return this;
    }

    @Override
    public void addPoint(float touchX, float touchY) {
        this.points.add(Float.valueOf(touchX));
        this.points.add(Float.valueOf(touchY));
    }

    @Override
    public void draw(Canvas c, Context context, Rect imageRect, Rect viewRect) {
        Paint paint = obtainPaint(context.getResources(), imageRect.height());
        float strokeSize = paint.getStrokeWidth();
        Matrix matrix = new Matrix();
        // Preview before finish. The paint style is restored afterwards because obtainPaint
        // returns the same cached Paint on every call.
        if (this.activePath == null) {
            float[] points = getScreenPoints(imageRect, viewRect);
            c.drawLines(points, paint);
            Paint.Style tmpStyle2 = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.length; i += 2) {
                c.drawCircle(points[i], points[i + 1], 0.45f * strokeSize, paint);
            }
            paint.setStyle(tmpStyle2);
            return;
        }
        float dx = imageRect.left - viewRect.left;
        float dy = imageRect.top - viewRect.top;
        float maxWidth = viewRect.width();
        float maxHeight = viewRect.height();
        // Rebuilds the transformed path only when the view area or the image offset has changed.
        // The matrix scales by the image size and shifts by the image's offset inside the view.
        if (!(this.transformedPath != null && this.lastArea == maxWidth * maxHeight && this.lastX == dx && this.lastY == dy)) {
            this.lastArea = maxWidth * maxHeight;
            this.lastX = dx;
            this.lastY = dy;
            float scale = imageRect.width();
            matrix.setScale(scale, imageRect.height());
            matrix.postTranslate(dx, dy);
            this.transformedPath = new Path();
            this.activePath.transform(matrix, this.transformedPath);
        }
        c.drawPath(this.transformedPath, paint);
        int pointsSize = this.points.size();
        if (pointsSize > 1) {
            float startX = EditView.toImageX(((Float) this.points.get(0)).floatValue(), imageRect, viewRect);
            float startY = EditView.toImageY(((Float) this.points.get(1)).floatValue(), imageRect, viewRect);
            float endX = EditView.toImageX(((Float) this.points.get(pointsSize - 2)).floatValue(), imageRect, viewRect);
            float endY = EditView.toImageY(((Float) this.points.get(pointsSize - 1)).floatValue(), imageRect, viewRect);
            Paint.Style tmpStyle = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            c.drawCircle(startX, startY, 0.5f * strokeSize, paint);
            c.drawCircle(endX, endY, 0.5f * strokeSize, paint);
            paint.setStyle(tmpStyle);
        }
    }

    /**
     * Builds the four-floats-per-segment layout that Canvas.drawLines expects, so n points give
     * n-1 segments; for example, 3 points give 8 floats. A single point becomes a zero-length
     * segment, and no points give an empty array.
     */
    public float[] getScreenPoints(Rect imageRect, Rect viewRect) {
        if (this.points.size() == 0) {
            this.cachedPoints = new float[0];
        } else if (this.points.size() == 2) {
            this.cachedPoints = new float[4];
            this.cachedPoints[0] = EditView.toImageX(((Float) this.points.get(0)).floatValue(), imageRect, viewRect);
            this.cachedPoints[2] = this.cachedPoints[0];
            this.cachedPoints[1] = EditView.toImageY(((Float) this.points.get(1)).floatValue(), imageRect, viewRect);
            this.cachedPoints[3] = this.cachedPoints[1];
        } else {
            this.cachedPoints = new float[((this.points.size() / 2) - 1) * 4];
            for (int i = 0; i < (this.points.size() / 2) - 1; i++) {
                this.cachedPoints[(i * 4) + 0] = EditView.toImageX(((Float) this.points.get(((i + 0) * 2) + 0)).floatValue(), imageRect, viewRect);
                this.cachedPoints[(i * 4) + 1] = EditView.toImageY(((Float) this.points.get(((i + 0) * 2) + 1)).floatValue(), imageRect, viewRect);
                this.cachedPoints[(i * 4) + 2] = EditView.toImageX(((Float) this.points.get(((i + 1) * 2) + 0)).floatValue(), imageRect, viewRect);
                this.cachedPoints[(i * 4) + 3] = EditView.toImageY(((Float) this.points.get(((i + 1) * 2) + 1)).floatValue(), imageRect, viewRect);
            }
        }
        return this.cachedPoints;
    }
}
