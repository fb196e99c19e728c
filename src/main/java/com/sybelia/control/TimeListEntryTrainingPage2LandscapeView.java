/*
 * Draws one landscape row of a training timing list into an offscreen bitmap, then copies that
 * bitmap to the screen. A static block loads the row artwork once and scales it. It then cuts the
 * plain and first-place row backgrounds into per-cell slices, which every instance shares. The
 * value setters store a new value only when it differs from the old one and mark the matching cell
 * dirty; the lap type setters store their value unconditionally. onDraw either rebuilds the whole
 * buffer through drawAll, or restamps each dirty cell with its background slice and redraws that
 * cell's content. Because the buffer keeps everything drawn earlier, a cell changes on screen only
 * when its flag, redraw or a position change asks for it.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.R;
import com.sybelia.data.TimeFormatter;

public class TimeListEntryTrainingPage2LandscapeView extends TimeListView {
    /**
     * Layout multiplier applied to every dp coordinate and size in this class. It must stay
     * declared above every static initializer that reads it, because Java rejects a forward
     * reference to a static field by simple name inside such an initializer.
     */
    private static final float scaleFactor 					= DeviceUtils.getCurrentScaleFactor();
    /**
     * Extra multiplier used only when the static block resizes the full-row artwork, the highlight
     * overlay and the status badges. The arrow icons, the rider-number icon and all dp coordinates
     * use scaleFactor alone.
     */
    private static final float scaleFactorY 				= DeviceUtils.getDefaultScale();
    /**
     * Full row extent of 533 x 24 dp, measured from the origin. The scaled version below
     * multiplies both sides by scaleFactor, which gives the same dp values that onMeasure reports
     * and the constructors use to size the draw buffer.
     */
    private static final Rect baseBounds                    = new Rect(0,0,DeviceUtils.scaledDpToPixels(533, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(24, SybeLiaApplication.getAppContext()));
    private static final Rect scaledBaseBounds              = new Rect(0,0,DeviceUtils.scaledDpToPixels(533 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(24 * scaleFactor, SybeLiaApplication.getAppContext()));
    private static final Paint bitmapPaint 					= new Paint();
    /**
     * Plain row background, used for every position other than 1. It is assigned in the static
     * block and is the source of every slice that has no First suffix.
     */
    private static final Bitmap baseBackground;
    /**
     * Row background for position 1. The position, name, arrow and rider-number slices with the
     * First suffix are cut from it, and drawAll lays it under the whole row when position is 1.
     */
    private static final Bitmap baseBackgroundAlt;
    /**
     * Icon drawn behind the rider number at (76, 4) dp by drawRiderNumber and drawAll.
     */
    private static final Bitmap riderNumberIcon;
    /**
     * Highlight that onDraw draws over the row while selected is set. It goes onto the view
     * canvas, not into drawBuffer, so toggling selection never needs a cell repaint.
     */
    private static final Bitmap overlayBitmap;
    /**
     * Arrow icons for arrowType 1 and 2 on rows other than first. The Highlight pair below
     * replaces them when position is 1. Both pairs are drawn at (65, 8) dp.
     */
    private static final Bitmap arrowType1Bitmap;
    private static final Bitmap arrowType2Bitmap;
    private static final Bitmap arrowType1Highlight;
    private static final Bitmap arrowType2Highlight;
    /**
     * Badges painted at the row's left edge in place of the plain position slice: finished, with
     * its own first-place variant, plus out and NC. NC takes priority over out, and both of them
     * suppress the position number.
     */
    private static final Bitmap finishedBitmap;
    private static final Bitmap finishedBitmapFirst;
    private static final Bitmap outBitmap;
    private static final Bitmap ncBitmap;
    /**
     * Centre-aligned 15 dp text for the position number. The First variant is configured
     * identically in the static block and is passed only when position is 1.
     */
    private static final Paint positionPaint 				= new Paint();
    private static final Paint positionPaintFirst 			= new Paint();
    /**
     * Bold, left-aligned 13.5 dp name text with a shadow. The First variant is configured the same
     * way and is used for the position 1 row.
     */
    private static final Paint namePaint 					= new Paint();
    private static final Paint namePaintFirst         	    = new Paint();
    /**
     * Bold, centred 11 dp text coloured with shadow_color, drawn on top of riderNumberIcon.
     */
    private static final Paint riderNumberPaint 			= new Paint();
    /**
     * Bold, centred 13.5 dp text shared by the best-lap cell and the speed cell.
     */
    private static final Paint timePaint 					= new Paint();
    /**
     * Centred 12 dp text for the lap count, centred at 192 dp.
     */
    private static final Paint lapNumberPaint 				= new Paint();
    /**
     * Lap time paint chosen from a cell's type value: 1 gives lapTimePaintType1
     * (overall_best_time_color), 2 gives lapTimePaintType2 (rider_best_lap_time_color), and 3 or
     * any other value falls back to this paint (local_best_lap_time_color).
     */
    private static final Paint lapTimePaint 				= new Paint();
    private static final Paint lapTimePaintType2 			= new Paint();
    private static final Paint lapTimePaintType1            = new Paint();
    /**
     * Each cell slice is created at least one dp wider and taller than the region copied into it; for
     * example the 21 x 21 position slice receives a 20 x 20 region. A new ARGB_8888 bitmap starts
     * fully transparent, so the unused edge stays transparent. The slices are filled in the static
     * block.
     */
    private static final Bitmap positionBackground          = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap positionBackgroundFirst    = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap nameBackground              = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(39 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap nameBackgroundFirst        = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(39 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap arrowBackground             = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap arrowBackgroundFirst           = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap riderNumberBackground       = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap riderNumberBackgroundFirst      = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap bestLapBackground           = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(68 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap lapNumberBackground         = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(28 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap lap1Background              = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(59 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap lap2Background              = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(57 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap lap3Background              = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(71 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap flBackground                = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(71 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()), 
            Bitmap.Config.ARGB_8888);
    private static final Bitmap speedBackground             = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(58 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleFactor, SybeLiaApplication.getAppContext()),
            Bitmap.Config.ARGB_8888);
    static {
        bitmapPaint.setFilterBitmap(true);

        // Each resource is first scaled by the device ratio, then by the layout scale factors
        final float scaleRatio = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
        // One matrix serves every resource, so all the artwork gets the same scaleRatio on both
        // axes before the layout factors are applied.
        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleRatio, scaleRatio);

        Bitmap decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_row_landscape_default_1);
        // createBitmap with the matrix and filtering produces the ratio-scaled copy, and
        // createScaledBitmap then applies the layout factors and truncates to int. Example: a 400
        // px wide resource with scaleRatio 1.5, scaleFactor 0.8 and scaleFactorY 1.0 becomes 600
        // px, then (int)(600 * 0.8 * 1.0) = 480 px.
        Bitmap transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        baseBackground = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        // decoded and transformed are reused for each resource, and only the final scaled bitmap
        // is kept in a field.
        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_row_landscape_default_2);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        baseBackgroundAlt = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        // Icons are resized by scaleFactor only, unlike the row-wide artwork, so scaleFactorY has
        // no effect on their size.
        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.dri_nr_2);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        riderNumberIcon = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor), (int)(transformed.getHeight() * scaleFactor), true);

        // Scaled with both factors, matching the row backgrounds it is drawn over.
        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_highlight_line_landscape);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        overlayBitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        // Arrow icons follow the icon rule: scaleRatio, then scaleFactor only.
        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_delta_positive);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        arrowType1Bitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor), (int)(transformed.getHeight() * scaleFactor), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_delta_negative);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        arrowType2Bitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor), (int)(transformed.getHeight() * scaleFactor), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_delta_positive_highlight);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        arrowType1Highlight = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor), (int)(transformed.getHeight() * scaleFactor), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_delta_negative_highlight);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        arrowType2Highlight = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor), (int)(transformed.getHeight() * scaleFactor), true);

        // Status badges are scaled with both factors, like the full row backgrounds, because they
        // are drawn from the same origin at x = 0, 1 dp down.
        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_ff_circle_landscape);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        finishedBitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_ff_circle_landscape_first);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        finishedBitmapFirst = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_out_landscape);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        outBitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        decoded = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_nc_landscape);
        transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
        ncBitmap = Bitmap.createScaledBitmap(transformed, (int)(transformed.getWidth() * scaleFactor * scaleFactorY), (int)(transformed.getHeight() * scaleFactor * scaleFactorY), true);

        // This local hides the static baseBounds field for the rest of the block. It is the 20 x
        // 20 dp corner at the row origin and serves as both source and destination when the
        // position slices are copied.
        final Rect baseBounds = new Rect(0,0,DeviceUtils.scaledDpToPixels(20*scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20*scaleFactor, SybeLiaApplication.getAppContext()));
        // Source regions along the row, all 0 to 20 dp tall. In dp they span 25-63 (this one,
        // which feeds the name slice), 64-75, 76-92, 97-164, 178-205, 206-264, 265-321, 323-393,
        // 394-464 and 472-529. The draw methods stamp each slice back at the same left edge, so
        // moving a region here needs the matching offset changed there.
        final Rect arrowRect1 = new Rect(DeviceUtils.scaledDpToPixels(25 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(63 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		// The 11 dp arrow cell. The arrow icon is drawn 1 dp inside it, at 65 dp.
		final Rect arrowRect2 = new Rect(DeviceUtils.scaledDpToPixels(64 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(75 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect riderNumberRect = new Rect(DeviceUtils.scaledDpToPixels(76 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(92 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		// Best-lap cell, 67 dp wide; drawBestLap centres its text at 130.5 dp, midway between 97
		// and 164.
		final Rect bestLapRect = new Rect(DeviceUtils.scaledDpToPixels(97 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(164 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect lapNumberRect = new Rect(DeviceUtils.scaledDpToPixels(178 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(205 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		// The three lap cells are 58, 56 and 70 dp wide, and their text centres are 235, 293 and
		// 358 dp.
		final Rect lap1Rect = new Rect(DeviceUtils.scaledDpToPixels(206 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(264 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect lap2Rect = new Rect(DeviceUtils.scaledDpToPixels(265 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(321 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect lap3Rect = new Rect(DeviceUtils.scaledDpToPixels(323 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(393 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect flRect 	   = new Rect(DeviceUtils.scaledDpToPixels(394 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(464 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
		final Rect speedRect   = new Rect(DeviceUtils.scaledDpToPixels(472 * scaleFactor, SybeLiaApplication.getAppContext()),
				0,
				DeviceUtils.scaledDpToPixels(529 * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        // One Canvas is pointed at each slice in turn with setBitmap. Every drawBitmap below
        // copies a region of a full background into the slice's top-left corner, and the slice
        // keeps that content for the lifetime of the class. defaultPaint belongs to the
        // superclass, whose static initialization finishes before this block runs.
        final Canvas canvas 				= new Canvas();
        
        canvas.setBitmap(positionBackground);
        // Source and destination are the same 20 x 20 dp rectangle, so the corner is copied
        // without stretching.
        canvas.drawBitmap(baseBackground, baseBounds, baseBounds, defaultPaint);
        
        canvas.setBitmap(positionBackgroundFirst);
        canvas.drawBitmap(baseBackgroundAlt, baseBounds, baseBounds, defaultPaint);
        
        canvas.setBitmap(nameBackground);
        final Rect nameBounds 					= new Rect(0, 0, DeviceUtils.scaledDpToPixels(38 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        // 63 - 25 = 38 dp, the same width as nameBounds, so in dp terms the region is not
        // stretched.
        canvas.drawBitmap(baseBackground, arrowRect1, nameBounds, defaultPaint);
        
        canvas.setBitmap(nameBackgroundFirst);
        canvas.drawBitmap(baseBackgroundAlt, arrowRect1, nameBounds, defaultPaint);
        
        canvas.setBitmap(arrowBackground);
        // 75 - 64 = 11 dp, matching arrowRect2.
        final Rect arrowBounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(11 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, arrowRect2, arrowBounds, defaultPaint);
        
        canvas.setBitmap(arrowBackgroundFirst);
        canvas.drawBitmap(baseBackgroundAlt, arrowRect2, arrowBounds, defaultPaint);
        
        canvas.setBitmap(riderNumberBackground);
        // 92 - 76 = 16 dp, matching riderNumberRect.
        final Rect riderNumberBounds 			= new Rect(0,0,DeviceUtils.scaledDpToPixels(16 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, riderNumberRect, riderNumberBounds, defaultPaint);
        
        canvas.setBitmap(riderNumberBackgroundFirst);
        canvas.drawBitmap(baseBackgroundAlt, riderNumberRect, riderNumberBounds, defaultPaint);
        
        canvas.setBitmap(bestLapBackground);
        // From here on each bounds width equals its source width: 67, 27, 58, 56, 70, 70 and 57
        // dp. Only baseBackground is sliced for these cells.
        final Rect bestLapBounds 				= new Rect(0,0,DeviceUtils.scaledDpToPixels(67 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, bestLapRect, bestLapBounds, defaultPaint);
        
        canvas.setBitmap(lapNumberBackground);
        final Rect lapNumberBounds 				= new Rect(0,0,DeviceUtils.scaledDpToPixels(27 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, lapNumberRect, lapNumberBounds, defaultPaint);
        
        canvas.setBitmap(lap1Background);
        final Rect lap1Bounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(58 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, lap1Rect, lap1Bounds, defaultPaint);
        
        canvas.setBitmap(lap2Background);
        final Rect lap2Bounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(56 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, lap2Rect, lap2Bounds, defaultPaint);
        
        canvas.setBitmap(lap3Background);
        final Rect lap3Bounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(70 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, lap3Rect, lap3Bounds, defaultPaint);
        
        canvas.setBitmap(flBackground);
        final Rect flBounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(70 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, flRect, flBounds, defaultPaint);
        
        canvas.setBitmap(speedBackground);
        final Rect speedBounds 					= new Rect(0,0,DeviceUtils.scaledDpToPixels(57 * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleFactor, SybeLiaApplication.getAppContext()));
        canvas.drawBitmap(baseBackground, speedRect, speedBounds, defaultPaint);

        // These paints are static, so every row shares them. Changing one at runtime would restyle
        // all instances on their next draw.
        positionPaint.setAntiAlias(true);
        positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15*scaleFactor, SybeLiaApplication.getAppContext()));
        positionPaint.setTextAlign(Paint.Align.CENTER);
        positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.dark_time_text_color));
        positionPaintFirst.setAntiAlias(true);
        positionPaintFirst.setTextSize(DeviceUtils.scaledDpToPixels(15*scaleFactor, SybeLiaApplication.getAppContext()));
        positionPaintFirst.setTextAlign(Paint.Align.CENTER);
        positionPaintFirst.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.dark_time_text_color));
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f*scaleFactor, SybeLiaApplication.getAppContext()));
        namePaint.setTextAlign(Paint.Align.LEFT);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.name_color));
        // Shadow with a 1.5 radius, offset 1 right and 1 down, in shadow_color. The other value
        // paints except the rider-number and position paints use the same shadow.
        namePaint.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        namePaintFirst.setAntiAlias(true);
        namePaintFirst.setTextSize(DeviceUtils.scaledDpToPixels(13.5f*scaleFactor, SybeLiaApplication.getAppContext()));
        namePaintFirst.setTextAlign(Paint.Align.LEFT);
        namePaintFirst.setTypeface(Typeface.DEFAULT_BOLD);
        namePaintFirst.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.name_color));
        namePaintFirst.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        riderNumberPaint.setAntiAlias(true);
        riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11*scaleFactor, SybeLiaApplication.getAppContext()));
        riderNumberPaint.setTextAlign(Paint.Align.CENTER);
        riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The rider number uses shadow_color as its fill colour and has no shadow layer.
        riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f*scaleFactor, SybeLiaApplication.getAppContext()));
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.name_color));
        timePaint.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        lapNumberPaint.setAntiAlias(true);
        lapNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(12*scaleFactor, SybeLiaApplication.getAppContext()));
        lapNumberPaint.setTextAlign(Paint.Align.CENTER);
        lapNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.lap_time_color));
        lapNumberPaint.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        lapTimePaint.setAntiAlias(true);
        lapTimePaint.setTextSize(DeviceUtils.scaledDpToPixels(12*scaleFactor, SybeLiaApplication.getAppContext()));
        lapTimePaint.setTextAlign(Paint.Align.CENTER);
        lapTimePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.local_best_lap_time_color));
        lapTimePaint.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        lapTimePaintType2.setAntiAlias(true);
        lapTimePaintType2.setTextSize(DeviceUtils.scaledDpToPixels(12*scaleFactor, SybeLiaApplication.getAppContext()));
        lapTimePaintType2.setTextAlign(Paint.Align.CENTER);
        lapTimePaintType2.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.rider_best_lap_time_color));
        lapTimePaintType2.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
        lapTimePaintType1.setAntiAlias(true);
        lapTimePaintType1.setTextSize(DeviceUtils.scaledDpToPixels(12*scaleFactor, SybeLiaApplication.getAppContext()));
        lapTimePaintType1.setTextAlign(Paint.Align.CENTER);
        lapTimePaintType1.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.overall_best_time_color));
        lapTimePaintType1.setShadowLayer(1.5f,1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow_color));
    }

    /**
     * Per-instance canvas bound to drawBuffer in the constructors. Every draw method paints
     * through it, so cells that are not repainted keep their previous pixels.
     */
    private Canvas drawCanvas 					= null;
    /**
     * Offscreen image of the whole row; onDraw copies it to the view on every call.
     */
    private Bitmap drawBuffer;
    /**
     * One flag per cell. Setters raise it, and either the matching draw method or drawAll clears
     * it. dirtyPosition is also raised by the finished, out and NC setters.
     */
    private boolean dirtyPosition 				= false;
    private boolean dirtyName 					= false;
    private boolean dirtyRiderNumber 			= false;
    private boolean dirtyBestLap 				= false;
    private boolean dirtyLapNumber 				= false;
    private boolean dirtyLap1 					= false;
    private boolean dirtyLap2 					= false;
    private boolean dirtyLap3 					= false;
    private boolean dirtyFl 					= false;
    /**
     * Covers the speed cell, which shows the pit text, the out text or the speed.
     */
    private boolean dirtyTrainingStatus 		= false;
    private boolean dirtyArrow 					= false;
    /**
     * Raised when position moves onto or off 1. The whole row background then changes, so onDraw
     * rebuilds everything instead of single cells.
     */
    private boolean positionChangedToOrFromFirst        = false;

    /**
     * A value of 1 selects the first-place backgrounds, slices, paints and arrow highlights.
     */
    private int position;
    private boolean isOut;
    private boolean isNC;
    private boolean isFinished;
    private String riderName;
    private int riderNumber;
    /**
     * Times are passed to TimeFormatter.formatTime. A value of 0 means no value, and the cell is
     * left blank.
     */
    private long bestLap;
    /**
     * Drawn only when greater than 0.
     */
    private int lapNumber;
    private long lap1Time;
    /**
     * Type values pick the lap time paint when the cell is drawn; see lapTimePaint.
     */
    private int lap1Type;
    private long lap2Time;
    private int lap2Type;
    private long lap3Time;
    private int lap3Type;
    private long flTime;
    private int flType;
    /**
     * 1 and 2 select the two arrow icons. Any other value draws only the arrow cell's background.
     */
    private int arrowType;
    /**
     * 0 leaves the speed cell blank unless one of the pit flags is set.
     */
    private double speed;
    private boolean isInPitTraining;
    private boolean outFromPitTraining;
    /**
     * Kept equal to arrowType by setArrowType; both start at 0.
     */
    private int lastArrowType				;

    /**
     * Sets redraw so the first onDraw runs drawAll. Sizes the buffer to the scaled 533 x 24 dp
     * row, fills it opaque black and lays the plain background 1 dp down, which leaves the top dp
     * black. The other two constructors repeat the same steps.
     */
    public TimeListEntryTrainingPage2LandscapeView(Context context) {
        super(context);
        redraw 			= true;
        positionChangedToOrFromFirst        = false;
        drawBuffer 		= Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533*scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(24*scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas 			= new Canvas(drawBuffer);
        // Opaque black fill, so the strip above the background and any part the background does
        // not reach are black rather than transparent.
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(baseBackground, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
    }

    /**
     * Same buffer setup as the single-argument constructor.
     */
    public TimeListEntryTrainingPage2LandscapeView(Context context,
                                                   AttributeSet attrs) {
        super(context, attrs);
        redraw 			= true;
        positionChangedToOrFromFirst        = false;
        drawBuffer 		= Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533*scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(24*scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas 			= new Canvas(drawBuffer);
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(baseBackground, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
    }

    /**
     * Same buffer setup as the single-argument constructor.
     */
    public TimeListEntryTrainingPage2LandscapeView(Context context,
                                                   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        redraw 			= true;
        positionChangedToOrFromFirst        = false;
        drawBuffer 		= Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533*scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(24*scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas 			= new Canvas(drawBuffer);
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(baseBackground, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
    }

    /**
     * Restamps the best-lap slice at 97 dp to cover the old text, then centres the formatted time
     * at 130.5 dp. A bestLap of 0 leaves only the slice. Clears dirtyBestLap.
     */
    private void drawBestLap() {
        drawCanvas.drawBitmap(bestLapBackground, DeviceUtils.scaledDpToPixels(97*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (bestLap != 0) {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    bestLap), DeviceUtils.scaledDpToPixels(130.5f*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        }

        dirtyBestLap = false;
    }

    /**
     * Stamps the arrow cell slice at 64 dp, then draws the icon for arrowType at (65, 8) dp.
     * Position 1 picks the highlight icons. The caller passes the First slice for position 1, so
     * background and icon come from the same row style.
     */
    private void drawArrow(Bitmap background) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(64*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (position == 1) {

            if (arrowType == 1) {
                drawCanvas.drawBitmap(arrowType1Highlight, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            } else if (arrowType == 2) {
                drawCanvas.drawBitmap(arrowType2Highlight, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            }

        } else {

            if (arrowType == 1) {
                drawCanvas.drawBitmap(arrowType1Bitmap, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            } else if (arrowType == 2) {
                drawCanvas.drawBitmap(arrowType2Bitmap, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            }

        }

        dirtyArrow = false;
    }

    /**
     * Restores the name slice at 25 dp, then draws riderName left-aligned from 29 dp, 4 dp into
     * the cell. The caller supplies a matching slice and paint for first and other rows.
     */
    private void drawRiderName(Bitmap background, Paint paint) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(25*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), paint);

        dirtyName = false;
    }

    /**
     * Chooses the left-edge artwork in priority order: NC, out, finished, plain slice. For
     * example, with isOut and isFinished both true, only outBitmap is drawn and no number. In the
     * finished and plain cases, formatOptionalInteger's text is centred at 11 dp on top, using the
     * given paint.
     */
    private void drawPosition(Paint paint) {

        if (isNC) {

            drawCanvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        } else if (isOut) {

            drawCanvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        } else {

            if (isFinished) {

                if (position == 1) {
                    drawCanvas.drawBitmap(finishedBitmapFirst, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                } else {
                    drawCanvas.drawBitmap(finishedBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                }

            } else {
                if (position == 1) {
                    drawCanvas.drawBitmap(positionBackgroundFirst, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                } else {
                    drawCanvas.drawBitmap(positionBackground, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                }
            }

            drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f*scaleFactor, getContext()), paint);
        }

        dirtyPosition = false;
    }

    /**
     * Restamps the 27 dp slice at 178 dp. It then centres the count at 192 dp, near the middle of
     * 178 to 205. A count of zero or less leaves the cell blank.
     */
    private void drawLapNumber() {
        drawCanvas.drawBitmap(lapNumberBackground, DeviceUtils.scaledDpToPixels(178*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (lapNumber > 0) {
            drawCanvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(192*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapNumberPaint);
        }

        dirtyLapNumber = false;
    }

    /**
     * Draws in three layers: the slice at 76 dp, then the icon 3 dp lower, then formatInteger's
     * text centred at 84 dp, the middle of 76 to 92.
     */
    private void drawRiderNumber(Bitmap background) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(76*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawBitmap(riderNumberIcon, DeviceUtils.scaledDpToPixels(76*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4*scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(84*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), riderNumberPaint);

        dirtyRiderNumber = false;
    }

    /**
     * Reads lap1Type when drawing, so the paint reflects the latest type even though setI1Type
     * raises no flag. Restores the slice at 206 dp and centres the time at 235 dp. A lap1Time of 0
     * draws an empty string, so only the slice shows.
     */
    private void drawLap1() {
        Paint typePaint  = lapTimePaint;

        // Case 3 and unmatched values both end with lapTimePaint, the starting value. For example,
        // lap1Type 7 draws in local_best_lap_time_color.
        switch (lap1Type) {

            case 1:
                typePaint = lapTimePaintType1;
                break;
            case 2:
                typePaint = lapTimePaintType2;
                break;
            case 3:
                typePaint = lapTimePaint;
                break;

        }

        drawCanvas.drawBitmap(lap1Background, DeviceUtils.scaledDpToPixels(206*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (lap1Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(235*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap1Time), DeviceUtils.scaledDpToPixels(235*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        dirtyLap1 = false;
    }

    /**
     * Same steps as drawLap1, for the 265 to 321 dp cell, with the text centred at 293 dp.
     */
    private void drawLap2() {
        Paint typePaint  = lapTimePaint;

        switch (lap2Type) {

            case 1:
                typePaint = lapTimePaintType1;
                break;
            case 2:
                typePaint = lapTimePaintType2;
                break;
            case 3:
                typePaint = lapTimePaint;
                break;

        }

        drawCanvas.drawBitmap(lap2Background, DeviceUtils.scaledDpToPixels(265*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (lap2Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(293*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap2Time), DeviceUtils.scaledDpToPixels(293*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        dirtyLap2 = false;
    }

    /**
     * Same steps as drawLap1, for the 323 to 393 dp cell, with the text centred at 358 dp.
     */
    private void drawLap3() {
        Paint typePaint  = lapTimePaint;

        switch (lap3Type) {

            case 1:
                typePaint = lapTimePaintType1;
                break;
            case 2:
                typePaint = lapTimePaintType2;
                break;
            case 3:
                typePaint = lapTimePaint;
                break;

        }

        drawCanvas.drawBitmap(lap3Background, DeviceUtils.scaledDpToPixels(323*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (lap3Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(358*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap3Time), DeviceUtils.scaledDpToPixels(358*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        dirtyLap3 = false;
    }

    /**
     * Same steps as drawLap1, for the 394 to 464 dp cell, with the text centred at 429 dp and
     * flType choosing the paint.
     */
    private void drawFlTime() {
        Paint typePaint  = lapTimePaint;

        switch (flType) {

            case 1:
                typePaint = lapTimePaintType1;
                break;
            case 2:
                typePaint = lapTimePaintType2;
                break;
            case 3:
                typePaint = lapTimePaint;
                break;

        }

        drawCanvas.drawBitmap(flBackground, DeviceUtils.scaledDpToPixels(394*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (flTime == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(429*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    flTime), DeviceUtils.scaledDpToPixels(429*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        dirtyFl = false;
    }

    /**
     * Restamps the slice at 472 dp, then writes one text centred at 501 dp, near the middle of 472
     * to 529. The pit string wins over the out string, which wins over a non-zero speed. If none
     * of them applies, the cell stays blank.
     */
    private void drawSpeed() {
        drawCanvas.drawBitmap(speedBackground, DeviceUtils.scaledDpToPixels(472*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

        if (isInPitTraining) {
            drawCanvas.drawText(getResources().getString(R.string.ln_PIT_SPEED), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        } else if (outFromPitTraining) {
            drawCanvas.drawText(getResources().getString(R.string.ln_OUT), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        } else if (speed != 0) {
            drawCanvas.drawText(TimeFormatter.formatDecimal(
                    speed), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        }

        dirtyTrainingStatus = false;
    }

    /**
     * Rebuilds the whole buffer: a black fill, then the full row background (the Alt one for
     * position 1), then the status badge, the texts and the icons. No per-cell slices are needed,
     * because nothing stale survives the fill. It ends by clearing every dirty flag, redraw and
     * positionChangedToOrFromFirst, so later onDraw calls repaint only what changes afterwards.
     */
    private void drawAll() {
        drawCanvas.drawARGB(255, 0, 0, 0);

        if (position == 1) {
            drawCanvas.drawBitmap(baseBackgroundAlt, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

            // Same NC, out, finished priority as drawPosition. Only finished draws a badge here,
            // since the full background already supplies the plain position cell.
            if (isNC) {
                drawCanvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
            } else if (isOut) {
                drawCanvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
            } else {   
                if (isFinished) {
                    drawCanvas.drawBitmap(finishedBitmapFirst, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                }

                drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f*scaleFactor, getContext()), positionPaintFirst);
            } 

            // The name is drawn whatever the status, with the first-place paint.
            drawCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), namePaintFirst);

            if (arrowType == 1) {
                drawCanvas.drawBitmap(arrowType1Highlight, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            } else if (arrowType == 2) {
                drawCanvas.drawBitmap(arrowType2Highlight, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            }

        } else {
            // Non-first rows use the plain background, badges, paints and non-highlight arrows.
            drawCanvas.drawBitmap(baseBackground, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);

            if (isNC) {
                drawCanvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
            } else if (isOut) {
                drawCanvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
            } else {   
                if (isFinished) {
                    drawCanvas.drawBitmap(finishedBitmap, 0, DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
                }

                drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position),  DeviceUtils.scaledDpToPixels(11*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f*scaleFactor, getContext()), positionPaint);
            }

            drawCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), namePaint);

            if (arrowType == 1) {
                drawCanvas.drawBitmap(arrowType1Bitmap, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            } else if (arrowType == 2) {
                drawCanvas.drawBitmap(arrowType2Bitmap, DeviceUtils.scaledDpToPixels(65*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8*scaleFactor, getContext()), defaultPaint);
            }
        }

        // Everything from here on is drawn the same for every position and relies on the full
        // background drawn above.
        drawCanvas.drawBitmap(riderNumberIcon, DeviceUtils.scaledDpToPixels(76*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4*scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(84*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), riderNumberPaint);

        if (bestLap != 0) {
            drawCanvas.drawText(TimeFormatter.formatTime(
                    bestLap), DeviceUtils.scaledDpToPixels(130.5f*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        }

        if (lapNumber > 0) {
            drawCanvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(192*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapNumberPaint);
        }

        // A blank lap still goes through lapTimePaint for the empty string. The type paint is
        // chosen only when there is a time.
        if (lap1Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(235*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapTimePaint);
        } else {
            Paint typePaint  = lapTimePaint;

            switch (lap1Type) {

                case 1:
                    typePaint = lapTimePaintType1;
                    break;
                case 2:
                    typePaint = lapTimePaintType2;
                    break;
                case 3:
                    typePaint = lapTimePaint;
                    break;

            }

            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap1Time), DeviceUtils.scaledDpToPixels(235*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        if (lap2Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(293*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapTimePaint);
        } else {
            Paint typePaint  = lapTimePaint;

            switch (lap2Type) {

                case 1:
                    typePaint = lapTimePaintType1;
                    break;
                case 2:
                    typePaint = lapTimePaintType2;
                    break;
                case 3:
                    typePaint = lapTimePaint;
                    break;

            }

            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap2Time), DeviceUtils.scaledDpToPixels(293*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        if (lap3Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(358*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapTimePaint);
        } else {
            Paint typePaint  = lapTimePaint;

            switch (lap3Type) {

                case 1:
                    typePaint = lapTimePaintType1;
                    break;
                case 2:
                    typePaint = lapTimePaintType2;
                    break;
                case 3:
                    typePaint = lapTimePaint;
                    break;

            }

            drawCanvas.drawText(TimeFormatter.formatTime(
                    lap3Time), DeviceUtils.scaledDpToPixels(358*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        if (flTime == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(429*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), lapTimePaint);
        } else {
            Paint typePaint  = lapTimePaint;

            switch (flType) {

                case 1:
                    typePaint = lapTimePaintType1;
                    break;
                case 2:
                    typePaint = lapTimePaintType2;
                    break;
                case 3:
                    typePaint = lapTimePaint;
                    break;

            }

            drawCanvas.drawText(TimeFormatter.formatTime(
                    flTime), DeviceUtils.scaledDpToPixels(429*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f*scaleFactor, getContext()), typePaint);
        }

        // Same pit, out, speed priority as drawSpeed.
        if (isInPitTraining) {
            drawCanvas.drawText(getResources().getString(R.string.ln_PIT_SPEED), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        } else if (outFromPitTraining) {
            drawCanvas.drawText(getResources().getString(R.string.ln_OUT), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        } else if (speed != 0) {
            drawCanvas.drawText(TimeFormatter.formatDecimal(
                    speed), DeviceUtils.scaledDpToPixels(501*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17*scaleFactor, getContext()), timePaint);
        }

        // Every cell has just been drawn, so all pending flags are cleared together with the
        // full-repaint triggers.
        dirtyPosition 	= false;
        dirtyName 		= false;
        dirtyRiderNumber = false;
        dirtyBestLap 	= false;
        dirtyLapNumber 	= false;
        dirtyLap1 		= false;
        dirtyLap2 		= false;
        dirtyLap3 		= false;
        dirtyFl 		= false;
        dirtyTrainingStatus = false;
        dirtyArrow 		= false;
        redraw = false;
        positionChangedToOrFromFirst        = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public long getBestLap() {
        return bestLap;
    }

    public long getFLTime() {
        return flTime;
    }

    public int getFLType() {
        return flType;
    }

    /**
     * The I1, I2 and I3 accessors read the lap1, lap2 and lap3 fields, and the FL accessors read
     * flTime and flType.
     */
    public long getI1Time() {
        return lap1Time;
    }

    public int getI1Type() {
        return lap1Type;
    }

    public long getI2Time() {
        return lap2Time;
    }

    public int getI2Type() {
        return lap2Type;
    }

    public long getI3Time() {
        return lap3Time;
    }

    public int getI3Type() {
        return lap3Type;
    }

    public int getLapNumber() {
        return lapNumber;
    }

    /**
     * Returns null until setName has been called.
     */
    public String getName() {
        return riderName;
    }

    public int getPosition() {
        return position;
    }

    public int getRiderNumber() {
        return riderNumber;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Rebuilds the whole row when redraw is set, the position changed, or a status flag raised
     * dirtyPosition. Otherwise it restamps only the cells whose flags are set. In both cases the
     * buffer is then copied to the view at (0, 0), and the selection overlay goes on top of the
     * copy.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (redraw) {

            drawAll();

        } else if (dirtyPosition || positionChangedToOrFromFirst) {

            // Crossing position 1 changes the background under every left-hand cell, so the whole
            // row is rebuilt.
            drawAll();

        } else {
            // Rows in first place repaint the left-hand cells with the First slices and paints.
            // Other rows use the plain ones.
            if (position == 1) {

                if (dirtyPosition) {
                    drawPosition(positionPaintFirst);
                }

                if (dirtyName) {
                    drawRiderName(nameBackgroundFirst, namePaintFirst);
                }

                if (dirtyArrow) {
                    drawArrow(arrowBackgroundFirst);
                }

                if (dirtyRiderNumber) {
                    drawRiderNumber(riderNumberBackgroundFirst);
                }

            } else {

                if (dirtyPosition) {
                    drawPosition(positionPaint);
                }

                if (dirtyName) {
                    drawRiderName(nameBackground, namePaint);
                }

                if (dirtyArrow) {
                    drawArrow(arrowBackground);
                }

                if (dirtyRiderNumber) {
                    drawRiderNumber(riderNumberBackground);
                }

            }

            // These cells are repainted the same way whatever the position.
            if (dirtyBestLap) {
                drawBestLap();
            }

            if (dirtyLapNumber) {
                drawLapNumber();
            }

            if (dirtyLap1) {
                drawLap1();
            }

            if (dirtyLap2) {
                drawLap2();
            }

            if (dirtyLap3) {
                drawLap3();
            }

            if (dirtyFl) {
                drawFlTime();
            }

            if (dirtyTrainingStatus) {
                drawSpeed();
            }
        }

        // Copied on every call, whether or not any cell was repainted.
        canvas.drawBitmap(drawBuffer, 0, 0, defaultPaint);

        if (selected) {
            // Drawn at (1.5, 1) dp over the copied buffer. Clearing selected removes it on the
            // next draw without any change to the buffer.
            canvas.drawBitmap(overlayBitmap, DeviceUtils.scaledDpToPixels(1.5f*scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1*scaleFactor, getContext()), defaultPaint);
        }
    }

    /**
     * Reports the fixed scaled 533 x 24 dp row size and ignores both measure specs, so the parent
     * cannot make the row larger or smaller.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DeviceUtils.scaledDpToPixels(533 * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24 * scaleFactor, getContext()));
    }

    /**
     * Compares with lastArrowType, which always equals arrowType after a change. Both start at 0,
     * so a first call with 0 marks nothing dirty.
     */
    public void setArrowType(int arrowType) {
        if (arrowType != lastArrowType) {
            lastArrowType   = arrowType;
            this.arrowType = lastArrowType;
            dirtyArrow 		= true;
        }
    }

    /**
     * As with the other value setters, an equal value is ignored, so resending unchanged data
     * causes no repaint. No invalidate call is made here; the new value reaches the screen on the
     * next onDraw.
     */
    public void setBestLap(long bestLap) {
        if (bestLap != this.bestLap) {
            this.bestLap = bestLap;
            dirtyBestLap 	= true;
        }
    }

    /**
     * Only a time change raises dirtyFl. Set the type before or with the time so the paint matches
     * when the cell is drawn.
     */
    public void setFLTime(long flTime) {
        if (flTime != this.flTime) {
            this.flTime = flTime;
            dirtyFl 		= true;
        }
    }

    /**
     * Stores the type without raising dirtyFl. The paint it selects appears when the FL cell is
     * next drawn, after a time change or a full repaint.
     */
    public void setFLType(int flType) {
        this.flType = flType;
    }

    public void setI1Time(long lap1Time) {
        if (lap1Time != this.lap1Time) {
            this.lap1Time = lap1Time;
            dirtyLap1 		= true;
        }
    }

    /**
     * Like setFLType, no flag is raised. The type is read when drawLap1 or drawAll runs.
     */
    public void setI1Type(int lap1Type) {
        this.lap1Type = lap1Type;
    }

    public void setI2Time(long lap2Time) {
        if (lap2Time != this.lap2Time) {
            this.lap2Time = lap2Time;
            dirtyLap2 		= true;
        }
    }

    /**
     * No flag is raised; drawLap2 or drawAll reads the type.
     */
    public void setI2Type(int lap2Type) {
        this.lap2Type = lap2Type;
    }

    public void setI3Time(long lap3Time) {
        if (lap3Time != this.lap3Time) {
            this.lap3Time = lap3Time;
            dirtyLap3 		= true;
        }
    }

    /**
     * No flag is raised; drawLap3 or drawAll reads the type.
     */
    public void setI3Type(int lap3Type) {
        this.lap3Type = lap3Type;
    }

    /**
     * Status changes reuse dirtyPosition, which makes onDraw rebuild the whole row.
     */
    public void setIsFinished(boolean isFinished) {
        if (isFinished != this.isFinished) {
            this.isFinished = isFinished;
            dirtyPosition 	= true;
        }
    }

    /**
     * The pit flag has the highest priority in the speed cell, so setting it hides both the out
     * text and the speed.
     */
    public void setIsInPitTraining(boolean isInPitTraining) {
        if (isInPitTraining != this.isInPitTraining) {
            this.isInPitTraining = isInPitTraining;
            dirtyTrainingStatus = true;
        }
    }

    /**
     * NC takes priority over out and finished when drawn, so clearing it reveals whichever of them
     * is still set.
     */
    public void setIsNC(boolean isNC) {
        if (isNC != this.isNC) {
            this.isNC = isNC;
            dirtyPosition 	= true;
        }
    }

    public void setIsOut(boolean isOut) {
        if (isOut != this.isOut) {
            this.isOut 		= isOut;
            dirtyPosition 	= true;
        }
    }

    /**
     * Values of 0 or below are stored and mark the cell dirty, but they draw as a blank cell.
     */
    public void setLapNumber(int lapNumber) {
        if (lapNumber != this.lapNumber) {
            this.lapNumber 	= lapNumber;
            dirtyLapNumber 	= true;
        }
    }

    /**
     * name must be non-null, because equals is called on it. riderName starts as null, so the
     * first non-null name always marks the cell dirty.
     */
    public void setName(String name) {
        if (!name.equals(riderName)) {
            riderName 		= name;
            dirtyName 		= true;
        }
    }

    /**
     * Shown only while isInPitTraining is false.
     */
    public void setOutFromPitTraining(boolean outFromPitTraining) {
        if (outFromPitTraining != this.outFromPitTraining) {
            this.outFromPitTraining = outFromPitTraining;
            dirtyTrainingStatus = true;
        }
    }

    /**
     * Examples: 3 to 1 and 1 to 2 raise positionChangedToOrFromFirst, and 2 to 3 clears it. Every
     * change also raises dirtyPosition, so the row is rebuilt on the next draw even if a later
     * call clears the first-place flag before that draw.
     */
    public void setPosition(int position) {
        if (position != this.position) {
            // Entering or leaving first place switches the whole row background
            if (position == 1 || this.position == 1) {
                this.positionChangedToOrFromFirst = true;
            } else {
                this.positionChangedToOrFromFirst = false;
            }
            this.position = position;
            dirtyPosition = true;
        }
    }

    /**
     * The number and its icon are redrawn together with the cell slice.
     */
    public void setRiderNumber(int riderNumber) {
        if (riderNumber != this.riderNumber) {
            this.riderNumber 		= riderNumber;
            dirtyRiderNumber = true;
        }
    }

    /**
     * Compared with != on doubles, so any change, however small, marks the speed cell dirty. A NaN
     * speed compares unequal to itself and marks the cell dirty on every call.
     */
    public void setSpeed(double speed) {
        if (speed != this.speed) {
            this.speed 		= speed;
            dirtyTrainingStatus = true;
        }
    }

}
