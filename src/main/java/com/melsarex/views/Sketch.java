/*
 * Holds a saved drawing: a source image path and the elements drawn over it. loadBitmap decodes
 * the image as mutable and renders the elements directly onto it. drawTo fits the image's aspect
 * ratio into the target canvas, draws every element onto a transparent layer the size of the
 * canvas, and composites that layer over the canvas.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.Serializable;

public class Sketch implements Serializable {
    DrawElement[] elements = new DrawElement[0];
    String filePath;
    int revision;

    public Bitmap loadBitmap(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath, options);
        drawTo(context, new Canvas(bitmap), bitmap);
        return bitmap;
    }

    public void drawTo(Context context, Canvas c, Bitmap bitmap) {
        int maxWidth = c.getWidth();
        int maxHeight = c.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Paint tempPaint = new Paint();
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setAntiAlias(true);
        float imageWidth = (float) bitmap.getWidth();
        float imageHeight = (float) bitmap.getHeight();
        // A smaller image is scaled up to the canvas width and a wider one down to it; either may
        // then overflow the height, which the next step fixes. For example, a 400x300 image on an
        // 800x800 canvas grows to 800x600 and is centred with a top of 100.
        if (imageWidth < ((float) maxWidth) && imageHeight < ((float) maxHeight)) {
            float scale = ((float) maxWidth) / imageWidth;
            imageWidth *= scale;
            imageHeight *= scale;
        } else if (imageWidth > ((float) maxWidth)) {
            float scale = ((float) maxWidth) / imageWidth;
            imageWidth *= scale;
            imageHeight *= scale;
        }
        if (imageHeight > ((float) maxHeight)) {
            float scale = ((float) maxHeight) / imageHeight;
            imageWidth *= scale;
            imageHeight *= scale;
        }
        float left = (((float) maxWidth) - imageWidth) * 0.5f;
        float top = (((float) maxHeight) - imageHeight) * 0.5f;
        Rect imageRect = new Rect((int) left, (int) top, (int) (left + imageWidth), (int) (top + imageHeight));
        Rect viewRect = new Rect(0, 0, maxWidth, maxHeight);
        // Elements draw into a separate transparent layer, so elements in CLEAR mode remove only
        // earlier strokes, not the image underneath.
        Bitmap b = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (DrawElement element : this.elements) {
            element.draw(canvas, context, imageRect, viewRect);
        }
        c.drawBitmap(b, null, viewRect, tempPaint);
    }
}
