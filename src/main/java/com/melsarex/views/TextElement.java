/*
 * Places typed text at a clamped anchor point and draws it with a text size scaled from the image
 * height. The text has two parts: committed text, which commit extends and deleteLast shortens,
 * and composing text, which setComposing replaces whole and commit discards. toString joins the
 * two parts, and both draw and getBounds use that joined string.
 */
package com.melsarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextElement extends DrawElement {
    private transient StringBuilder committedText;
    private transient StringBuilder composingText;
    private transient Paint paint2;
    float x;
    float y;

    public TextElement(int color, float strokeSize) {
        super(color, strokeSize);
        this.paint2 = new Paint();
        this.committedText = new StringBuilder();
        this.composingText = new StringBuilder();
        this.paint2.setAntiAlias(true);
    }

    /**
     * Measures the joined text at its drawn size and position. It extends the top and bottom to
     * the font's ascent and descent, so short glyphs still give a full line height, then pads
     * every side by the base scaled size; the text size is twice that padding.
     */
    public Rect getBounds(Context context, Rect imageRect, Rect viewRect) {
        float scaledsize = scaleDimension(context.getResources(), imageRect.height());
        this.paint2.setTextSize(2.0f * scaledsize);
        String text = toString();
        Rect tmp = new Rect();
        this.paint2.getTextBounds(text, 0, text.length(), tmp);
        float textX = EditView.toImageX(this.x, imageRect, viewRect);
        float textY = EditView.toImageY(this.y, imageRect, viewRect);
        tmp.left = (int) (tmp.left + textX);
        tmp.right = (int) (tmp.right + textX);
        tmp.top = (int) (tmp.top + textY);
        tmp.bottom = (int) (tmp.bottom + textY);
        float a = this.paint2.ascent();
        float d = this.paint2.descent();
        if (tmp.top > a + textY) {
            tmp.top = (int) (a + textY);
        }
        if (tmp.bottom < d + textY) {
            tmp.bottom = (int) (d + textY);
        }
        tmp.left = (int) (tmp.left - scaledsize);
        tmp.right = (int) (tmp.right + scaledsize);
        tmp.top = (int) (tmp.top - scaledsize);
        tmp.bottom = (int) (tmp.bottom + scaledsize);
        return tmp;
    }

    @Override
    public DrawElement finish(long time) {
        return this;
    }

    @Override
    public void addPoint(float touchX, float touchY) {
        // Both coordinates are clamped to the range 0 to 1, so the anchor stays within that range
        // even when the touch falls outside it.
        this.x = touchX;
        this.y = touchY;
        if (this.x > 1.0d) {
            this.x = 1.0f;
        }
        if (this.x < 0.0d) {
            this.x = 0.0f;
        }
        if (this.y > 1.0d) {
            this.y = 1.0f;
        }
        if (this.y < 0.0d) {
            this.y = 0.0f;
        }
    }

    @Override
    public void draw(Canvas c, Context context, Rect imageRect, Rect viewRect) {
        float activeX = EditView.toImageX(this.x, imageRect, viewRect);
        float activeY = EditView.toImageY(this.y, imageRect, viewRect);
        this.paint2.setColor(getColor());
        // Unit 2 passed to TypedValue.applyDimension is sp, so the text also follows the user's
        // font scale. The size is doubled to match getBounds.
        float scaledsize = scaleDimension(context.getResources(), imageRect.height());
        this.paint2.setTextSize(2.0f * scaledsize);
        c.drawText(toString(), activeX, activeY, this.paint2);
    }

    public void setComposing(CharSequence cs) {
        this.composingText = new StringBuilder(cs);
    }

    public void deleteLast() {
        if (this.committedText.length() > 0) {
            this.committedText.delete(this.committedText.length() - 1, this.committedText.length());
        }
    }

    /**
     * Clears the composing part before appending, so text that was shown as composing and is now
     * passed in does not appear twice.
     */
    public void commit(CharSequence cs) {
        this.composingText = new StringBuilder();
        this.committedText.append(cs);
    }

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(this.committedText.toString())).append(this.composingText.toString()).toString();
    }
}
