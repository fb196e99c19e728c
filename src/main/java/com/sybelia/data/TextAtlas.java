/*
 * Renders a set of text tokens into two same-sized bitmaps, black for the shadow and white for the
 * text, laid out as equal-width cells in rows. Each token's cell is recorded as an AtlasEntry
 * whose edges are fractions of the bitmap size. The private constructor measures the tokens,
 * places the cells and draws them. The static create method checks that every cell lies within 0
 * to 1 and, if any does not, rebuilds the atlas with the width and height doubled, so callers
 * should use create.
 */
package com.sybelia.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Iterator;

/** Generates two bitmaps with rendered text (black = shadow, white = main), with geometry mapped in the hashmap. */
public class TextAtlas {
    /**
     * Token to AtlasEntry; a repeated token keeps only its last cell.
     */
    private final HashMap entries = new HashMap();
    private final Bitmap shadowBitmap;
    private final Bitmap textBitmap;

    /** Prepares an instance for the proposed parameters */
    private TextAtlas(final int width, final int height, final int size, final String... tokens) {
        shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        final Canvas returnShadowCanvas = new Canvas(shadowBitmap);
        final Canvas returnTextCanvas = new Canvas(textBitmap);

        // Clearing bitmaps
        returnShadowCanvas.drawColor(Color.argb(0, 0, 0, 0));
        returnTextCanvas.drawColor(Color.argb(0, 0, 0, 0));

        // Prepare paints
        final Paint foreColor = new Paint();
        foreColor.setStyle(Paint.Style.FILL);
        foreColor.setAntiAlias(true);
        foreColor.setTextSize(size);
        foreColor.setTextAlign(Paint.Align.CENTER);
        foreColor.setColor(Color.WHITE);
        final Paint backColor = new Paint();
        backColor.setStyle(Paint.Style.FILL);
        backColor.setAntiAlias(true);
        backColor.setTextSize(size);
        backColor.setTextAlign(Paint.Align.CENTER);
        backColor.setColor(Color.BLACK);

        // Retrieving glyph size
        float elementMinY = 0.0f,
              elementMaxY = 0.0f,
              elementMaxX = 0.0f;
        final Rect rawB = new Rect();
        for(String s : tokens) {
            foreColor.getTextBounds(s, 0, s.length(), rawB);
            elementMinY = elementMinY > rawB.top ? rawB.top : elementMinY;
            elementMaxY = elementMaxY < rawB.bottom ? rawB.bottom : elementMaxY;
            // Every cell gets the widest token's width, so narrow tokens are centered in a cell as
            // wide as the largest.
            final float deltaX = rawB.right - rawB.left;
            elementMaxX = elementMaxX < deltaX ? deltaX : elementMaxX;
        }

        // Write the text and directly save the geometry
        float x = 0.0f,
              y = 0.0f;
        final float letterHeight = elementMaxY - elementMinY;
        for(String s : tokens) {
            // Wraps before a cell would cross the right edge, and moves down by 1.25 times the
            // letter height. For example, with width 256 and cell width 40, six cells fit in a
            // row, since the seventh would end at 280.
            if(x + elementMaxX > width) {
                x = 0;
                y += letterHeight * 1.25f;
            }
            // x is the cell center because the paints use centered alignment, and y minus the top
            // bound puts the glyph tops at the cell's top edge.
            returnShadowCanvas.drawText(s, x + elementMaxX * 0.5f, y - elementMinY, backColor);
            returnTextCanvas.drawText(s, x + elementMaxX * 0.5f, y - elementMinY, foreColor);
            // Edges are divided by the bitmap size; a cell drawn past the bottom gets a bottom
            // value above 1, which create uses to detect overflow.
            entries.put(s, new AtlasEntry(s, x / width, y / height, (x + elementMaxX) / width, (y + letterHeight) / height));
            x += elementMaxX;
        }
    }

    /** Returns an atlas in which every entry fits, doubling the bitmap size as needed */
    public static TextAtlas create(final int width, final int height, final int size, final String... tokens) {
        TextAtlas text = new TextAtlas(width, height, size, tokens);
        // One entry outside 0 to 1 is enough to discard this atlas; the text size stays the same,
        // so each doubling gives more cells per row and more rows. With no tokens there are no
        // entries, and the first atlas is returned.
        for(Iterator<AtlasEntry> i = text.entries.values().iterator(); i.hasNext();) {
            final AtlasEntry y = i.next();
            if(y.left < 0.0f || y.left > 1.0f ||
               y.top < 0.0f || y.top > 1.0f ||
               y.right < 0.0f || y.right > 1.0f ||
               y.bottom < 0.0f || y.bottom > 1.0f) {
                text = create(width * 2, height * 2, size, tokens);
                break;
            }
        }

        return text;
    }

    public Bitmap getShadowBitmap() {
        return shadowBitmap;
    }

    public AtlasEntry getEntry(final String tk) {
        return (AtlasEntry) entries.get(tk);
    }

    public Bitmap getTextBitmap() {
        return textBitmap;
    }
}
